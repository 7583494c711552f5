/*
 * Runs each earthquake model with fixed parameters, steps it until it reports its data used up,
 * and prints one line of peak or final figures per model. Most models go through peak, which reads
 * a value before each step and keeps the largest magnitude. The three-storey building also feeds
 * each floor's displacement into a FullViewGraph. That graph is shown in a window on the event
 * dispatch thread once all lines are printed. Every model runs before the first line is printed,
 * so no output appears until the last run ends.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.FullViewGraph;
import cite.vlab.common.HorizontalGraph;
import cite.vlab.common.PanelWindowWrapper;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import javax.media.j3d.PointArray;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Drives every earthquake model with fixed inputs and the shipped record, prints one line of
 * figures for each, and shows the floor displacements of a three-storey building.
 */
public class EarthquakeExample {

    /**
     * Name of the record given to every model that reads one.
     */
    private static final String RECORD = "Synthetic";

    /**
     * Each model gets its own group with read and write capabilities, so its transform can be
     * changed once live.
     */
    private static TransformGroup transformGroup() {
        TransformGroup tg = new TransformGroup();
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        return tg;
    }

    /**
     * Steps a model until done, and returns the largest magnitude that value took before each step.
     */
    private static double peak(BooleanSupplier done, DoubleSupplier value, Runnable step) {
        // Starts at 0, so a model that is done before its first step gives 0. The value after the
        // last step is never read.
        double peak = 0;
        // There is no step cap; this returns only when done turns true.
        while (!done.getAsBoolean()) {
            peak = Math.max(peak, Math.abs(value.getAsDouble()));
            step.run();
        }
        return peak;
    }

    public static void main(String[] args) {
        ContineousSystemsBody1 tower1 = new ContineousSystemsBody1();
        tower1.Init(25, 1, 50, 4.0, 4.0, 0.3, 1.0, 0.05, RECORD, 1);
        // Method references let one loop drive any model that has a done test, a reading and a
        // step.
        double top1 = peak(tower1::isDataCompleted, tower1::getDisplacement, tower1::Update);

        ContineousSystemsBody2 tower2 = new ContineousSystemsBody2();
        tower2.Init(25, 2, 50, 4.0, 6.0, 0.3, 1.0, 0.05, RECORD, 2);
        double top2 = peak(tower2::isDataCompleted, tower2::getDisplacement, tower2::Update);

        ContineousSystemsBody3 tower3 = new ContineousSystemsBody3();
        tower3.Init(25, 3, 50, 8.0, 20.0, 0.3, 1.0, 0.05, RECORD, 3);
        double top3 = peak(tower3::isDataCompleted, tower3::getDisplacement, tower3::Update);

        TransformGroup forcedGroup = transformGroup();
        ForcedVibBody forced = new ForcedVibBody(new Vector3d(), forcedGroup);
        forced.setTransformGroup(forcedGroup);
        forced.init(1000, 40000, 0.05, 0, RECORD);
        // The step updates the model first and its transform second, so the transform follows the
        // state just computed.
        double forcedPeak = peak(forced::isDataCompleted, forced::getDisplacmentVal, () -> {
            forced.update();
            forced.updateTransform();
        });

        FreeVibBody free = new FreeVibBody(new Vector3d());
        free.setTransformGroup(transformGroup());
        free.init(10, 10000, 0.05, 0.1, 0.01, 0);
        // Free vibration has no record to run out, so it takes a fixed 100 steps of 0.01 each.
        // Only the final displacement, velocity and time are printed, not a peak.
        for (int i = 0; i < 100; i++) {
            free.update(0.01f);
            free.updateTransform();
        }

        // Parallel arrays: each pulse code sits at the same index as its printed name.
        int[] pulses = {1, 2, 3, 5, 6};
        String[] pulseNames = {"constant", "ramp", "ramp then free", "rectangular", "half sine"};
        String impulse = "";
        for (int i = 0; i < pulses.length; i++) {
            // A fresh body for each pulse, so nothing carries over between runs.
            ImpulseBody body = new ImpulseBody();
            body.Init(100, 1, 10, 2, 0.5, 0.001, 0.05, pulses[i]);
            // Each entry starts with a comma, which the print line drops with substring(1). For
            // example ", constant 0.2, ramp 0.3" prints as " constant 0.2, ramp 0.3".
            impulse += ", " + pulseNames[i] + " "
                    + peak(body::isDataCompleted, body::getDisplacement1, body::update);
        }

        // Three storeys; each floor's displacement in millimetres feeds one strip.
        MutiDegreeForceBody building = new MutiDegreeForceBody();
        // Each array holds three entries, one per storey, matching the count of 3.
        building.init(3, new double[] {1e5, 1e5, 1e5}, new double[] {1e8, 1e8, 1e8}, 5, RECORD);
        HorizontalGraph[] strips = new HorizontalGraph[3];
        for (int i = 0; i < 3; i++) {
            strips[i] = new HorizontalGraph("Floor " + (i + 1), Color.blue);
        }
        FullViewGraph floors = new FullViewGraph(strips, new int[] {25, 25, 25}, new int[] {1, 1, 1},
                new int[] {4, 4, 4}, 900, 0);
        double[] floorPeak = new double[3];
        while (!building.isDataCompleted()) {
            double[] d = building.getDisplacement();
            // Floors are read before each update, as in peak. Multiplying by 1000 turns metres
            // into millimetres for the strips, so 0.0123 m draws as 12.3.
            floors.updateGraph(new float[] {(float) d[0] * 1000, (float) d[1] * 1000, (float) d[2] * 1000});
            for (int i = 0; i < 3; i++) {
                // Peaks stay in metres and come from the same samples the strips get.
                floorPeak[i] = Math.max(floorPeak[i], Math.abs(d[i]));
            }
            building.update();
        }

        PendulumBody pendulum = new PendulumBody(new Vector3d(), transformGroup());
        pendulum.init(2.0f, 1.0f, 10.0f);
        pendulum.setScale(3);
        ArrayList<Float> swing = new ArrayList<Float>();
        for (int i = 0; i < 100; i++) {
            pendulum.update(0.05f);
            pendulum.updateTransform((float) pendulum.getDisplacementVal());
            // swing collects the horizontal displacement after each of the 100 steps, and
            // PlotGraph draws those samples.
            swing.add((float) pendulum.getXdisp());
        }
        PlotGraph plot = new PlotGraph(new Vector3d(), 2.0f, 0.01f, new Color3f(1, 0, 0), swing);

        String spectrum = "";
        for (float period : new float[] {0.2f, 0.5f, 2.0f}) {
            // A fresh oscillator for each period runs over the whole record. Its largest absolute
            // displacement gives the spectrum value for that period.
            ResponseSpecturmBody oscillator = new ResponseSpecturmBody();
            oscillator.init(period, 1, 0, RECORD);
            while (!oscillator.isDataCompleted()) {
                oscillator.update();
            }
            spectrum += " T " + period + " s: " + oscillator.getAbsMaxDisplacement();
        }

        HashMap<String, TransformGroup> parts = new HashMap<String, TransformGroup>();
        // The map handed to updateTransform holds a single group, under the key blocktransgp.
        parts.put("blocktransgp", transformGroup());
        ShakeBody block = new ShakeBody(new Vector3d(-0.1, 0, 0), new Vector3d(0.1, 0, 0),
                new Vector3d(0.1, 0, 0), new Vector3d(-0.1, 0, 0), transformGroup());
        block.init(0.2, 0.2, 1.0, new Wave(2.0, 10, 5));
        double tilt = 0;
        // Capped at 300 steps and cut short once the block reports it has fallen. Unlike peak,
        // tilt is read after each step.
        for (int i = 0; i < 300 && !block.isSystemFallDown(); i++) {
            block.update();
            block.updateTransform((float) block.getAngulardisplacement(), parts);
            tilt = Math.max(tilt, Math.abs(block.getAngulardisplacement()));
        }

        TorsionBody plan = new TorsionBody();
        plan.init(3, 3, 1, 1, 1, 2, 1, 1, 1, 1, 0.05, RECORD);
        double[] planPeak = new double[3];
        while (!plan.isDataCompleted()) {
            for (int i = 0; i < 3; i++) {
                // Indices 0, 1 and 2 are printed below as x, y and rotation.
                planPeak[i] = Math.max(planPeak[i], Math.abs(plan.getDisplacement(i)));
            }
            plan.update();
        }

        VibrationControlBody absorber = new VibrationControlBody();
        absorber.Init(1000, 50, 40000, 2000, 0.05, RECORD, 2, true);
        double building1 = peak(absorber::isDataCompleted, absorber::getDisplacement, absorber::Update);

        System.out.println("ContineousSystemsBody1: peak top displacement " + top1 + " m, mass "
                + tower1.getMass() + ", stiffness " + tower1.getStiff());
        System.out.println("ContineousSystemsBody2: peak top displacement " + top2 + " m, mass "
                + tower2.getMass() + ", stiffness " + tower2.getStiff());
        System.out.println("ContineousSystemsBody3: peak top displacement " + top3 + " m, mass "
                + tower3.getMass() + ", stiffness " + tower3.getStiff() + ", base radius "
                + tower3.getRadius(0) + " m");
        System.out.println("ForcedVibBody: peak displacement " + forcedPeak + " m at " + forced.getTime()
                + " s, kinetic energy " + forced.getKE() + ", potential energy " + forced.getPE());
        System.out.println("FreeVibBody: displacement " + free.getDisplacmentVal() + " mm, velocity "
                + free.getVelocity() + " at " + free.getTime() + " s");
        System.out.println("ImpulseBody: peak displacement" + impulse.substring(1));
        // The first mode shape is printed at indices 1 to 3, one per storey.
        System.out.println("MutiDegreeForceBody: peak floor displacements " + floorPeak[0] + ", "
                + floorPeak[1] + ", " + floorPeak[2] + " m, first mode " + building.getModeShape(1)[1]
                + ", " + building.getModeShape(1)[2] + ", " + building.getModeShape(1)[3]);
        System.out.println("PendulumBody: period " + pendulum.Time_Period() + " s, angle "
                + pendulum.getDisplacementVal() + " degrees at " + pendulum.getTime() + " s");
        System.out.println("PlotGraph: " + ((PointArray) plot.getGeometry()).getVertexCount() + " points");
        System.out.println("ResponseSpecturmBody: peak displacement" + spectrum);
        System.out.println("ShakeBody: peak tilt " + tilt + " degrees, falls " + block.isSystemFallDown());
        System.out.println("TorsionBody: peak x " + planPeak[0] + ", y " + planPeak[1] + ", rotation "
                + planPeak[2]);
        System.out.println("VibrationControlBody: peak building displacement " + building1 + " m");

        // Declared final so the anonymous Runnable can capture it. floors is captured too, being
        // effectively final.
        final JPanel[] panels = {new JPanel(), floors};
        panels[0].add(new JLabel("Floor displacements (mm), three-storey building"));
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Earthquake models");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(new PanelWindowWrapper(panels, Color.gray));
                frame.pack();
                frame.setVisible(true);
                // All samples are in the strips by now. drawGraph only asks for a repaint once the
                // frame is shown.
                floors.drawGraph();
            }
        });
    }
}
