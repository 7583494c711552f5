/*
 * Runs each chemistry model and shape in turn with fixed inputs and prints what each returns, then
 * opens a window with two dipole circuits side by side. The models run one after another inside
 * main and share no state. The one exception is that the two particle bodies are handed the
 * position vectors that the print loop later reads back. All printing finishes before the window
 * is built on the event dispatch thread, and closing that window ends the program.
 */
package cite.vlab.chemistry.demos;

import java.awt.EventQueue;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Drives every chemistry model and shape with fixed inputs, prints what comes back, and shows the
 * dipole moment circuit for the gas and the liquid state.
 */
public class ChemistryExample {

    /**
     * Read and write capabilities are set so the transform can still be read and changed once Java
     * 3D makes the group live or compiles it.
     */
    private static TransformGroup transformGroup() {
        TransformGroup tg = new TransformGroup();
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        return tg;
    }

    /**
     * Casts without a check: a shape whose geometry is not a GeometryArray throws
     * ClassCastException here.
     */
    private static int vertices(Shape3D shape) {
        return ((GeometryArray) shape.getGeometry()).getVertexCount();
    }

    public static void main(String[] args) {
        // A particle of each kind in the box from -1 to 1; the bodies move these vectors.
        Vector3d max = new Vector3d(1, 1, 1), min = new Vector3d(-1, -1, -1);
        Vector3d gasPos = new Vector3d(0, 0, 0), chargePos = new Vector3d(0.5, 0, 0);
        GasBody gas = new GasBody(gasPos, new Vector3d(0.3, 0.2, 0), max, min);
        // Each body is given its own group straight after construction and before its first
        // update.
        gas.SetTransformationGroup(transformGroup());
        ChargeBody charge = new ChargeBody(chargePos, new Vector3d(-0.4, 0.5, 0), max, min);
        charge.SetTransformationGroup(transformGroup());
        // Twelve steps of 0.5 each, printing only when i % 4 is 0, that is after steps 4, 8 and
        // 12.
        for (int i = 1; i <= 12; i++) {
            gas.update(0.5);
            charge.update(0.5);
            if (i % 4 == 0) {
                System.out.println("Step " + i + ": GasBody at " + gasPos + ", wall " + gas.IsCollidedWithWall()
                        + "; ChargeBody at " + chargePos + ", wall " + charge.IsCollidedWithWall());
            }
        }

        HeatCapacity heat = new HeatCapacity();
        // Going by the figures in ChemistryModelsTest, 25 is the surrounding temperature and 80
        // and 20 are the hot and cold starting temperatures.
        heat.init(25, 80, 20, 100, 100, 0.01);
        for (int i = 0; i < 3; i++) {
            heat.update();
        }
        System.out.println("HeatCapacity at time " + heat.getTime() + ": hot " + heat.getStrHotTemp()
                + ", cold " + heat.getStrColdTemp() + ", mix " + heat.getStrMixTemp());
        // Readings before this call are the separate hot and cold temperatures. After it, the mix
        // temperature is what changes with each update.
        heat.mix();
        System.out.println("HeatCapacity mixed at time " + heat.getMixTime() + ": mix " + heat.getStrMixTemp());
        for (int i = 0; i < 3; i++) {
            heat.update();
        }
        // The tests find 95 and 105 accepted and 94.9 rejected by this check, so whether 100 and
        // 120 pass depends on how near they fall to the model's capacity.
        System.out.println("HeatCapacity at time " + heat.getTime() + ": hot " + heat.getStrHotTemp()
                + ", cold " + heat.getStrColdTemp() + ", mix " + heat.getStrMixTemp()
                + "; heat capacity 100 " + heat.checkHeatCapacityValue(100)
                + ", 120 " + heat.checkHeatCapacityValue(120));

        PhSimBody ph = new PhSimBody();
        String[] indicators = {"Phenolphthalein", "Methyl Orange", "Methyl Red"};
        // One printed line per solution, giving its colour under each of the three indicators. A
        // solution or indicator the model does not know comes back as the string invalid.
        for (String solution : new String[] {"NaOH", "HCl", "NH4Cl", "CH3COOH"}) {
            String line = "PhSimBody " + solution + ":";
            for (String indicator : indicators) {
                line += " " + indicator + " " + ph.indicatorColor(solution, indicator) + ";";
            }
            System.out.println(line);
        }
        System.out.println("PhSimBody checks: NaOH, Phenolphthalein, pink "
                + ph.checkValues("NaOH", "Phenolphthalein", "pink")
                + "; HCl, Methyl Orange, yellow " + ph.checkValues("HCl", "Methyl Orange", "yellow"));

        TransformGroup cell = transformGroup();
        RotationBody rotation = new RotationBody(new Vector3d(), cell);
        // With 100 as the second argument, the tests show a time step of 50. The five updates
        // below therefore report t 0, 50, 100, 150 and 200, and concentration 0.1 reads 65.3
        // degrees at t 0.
        rotation.init(0.1, 100);
        String rotations = "RotationBody:";
        for (int i = 0; i < 5; i++) {
            rotation.update();
            // Each step's angle is applied to the cell group at once, so cell ends turned by the
            // last angle printed.
            rotation.updateTransform((float) rotation.getRotation());
            rotations += " t " + rotation.getTime() + " s " + (float) rotation.getRotation() + " deg;";
        }
        System.out.println(rotations);

        SurfaceTensionBody water = new SurfaceTensionBody(1);
        String rise = "SurfaceTensionBody water:";
        // Tubes are numbered 1 to 4. The heights carry random noise, so they change from run to
        // run.
        for (int tube = 1; tube <= 4; tube++) {
            rise += " tube " + tube + " (r " + water.radiusCapillary(tube) + " m) " + water.heightLiquid(tube) + " m;";
        }
        System.out.println(rise + " slope " + water.getSlope() + ", 0.0729 " + water.CheckSurfaceT(0.0729f)
                + ", 0.05 " + water.CheckSurfaceT(0.05f));

        elasticity bar = new elasticity();
        bar.init(1.0, 1);
        String readings = "elasticity:";
        // Three weights are added and one taken off, and each reading is printed next to the mass
        // it follows. Per the tests, the scale reading starts near 0.2 m and drops as mass grows.
        for (int i = 0; i < 3; i++) {
            bar.addWeight();
            readings += " " + bar.getMass() + " kg " + bar.getScaleReading() + " m;";
        }
        bar.removeWeight();
        readings += " " + bar.getMass() + " kg " + bar.getScaleReading() + " m;";
        System.out.println(readings + " slope " + bar.getSlope() + " m/kg, Young's modulus " + bar.getYvalue() + " Pa");

        viewRGB view = new viewRGB();
        String colours = "viewRGB:";
        // The degrees run past -45 and 44, the points where the tests find the colour clamped.
        for (int degree : new int[] {-60, -45, 0, 30, 60}) {
            colours += " " + degree + " " + view.getColor1(degree) + ";";
        }
        System.out.println(colours);

        ChemicalSubstance[] substances = {
            new ChemicalSubstance("Water", 0.997f, 18.02f, 1.45f, 1.85f, 80.1f),
            new ChemicalSubstance("Chlorobenzene", 1.106f, 112.56f, 12.3f, 1.69f, 5.62f)
        };
        for (ChemicalSubstance s : substances) {
            // Printing every getter lets the output be checked against the constructor arguments
            // above.
            System.out.println("ChemicalSubstance " + s.getSubstanceName() + ": density " + s.getDensity()
                    + ", weight " + s.getWeight() + ", polarizability " + s.getPolarizabilty()
                    + ", dipole moment " + s.getDipoleMoment() + ", dielectric " + s.getDielectric());
        }
        // The shapes test expects 48 and 46 vertices here.
        System.out.println("DipoleCircuit1: " + vertices(new DipoleCircuit1()) + " vertices, DipoleCircuit2: "
                + vertices(new DipoleCircuit2()) + " vertices");

        Vector3d photonPos = new Vector3d(-1, 0, 0);
        Photon photon = new Photon(photonPos, new Vector3d(0.2, 0.1, 0));
        for (int i = 0; i < 5; i++) {
            // Per the shapes test, update(1.0, 0) adds the velocity to the position. From (-1, 0,
            // 0), five steps leave photonPos near (0, 0.5, 0).
            photon.update(1.0, 0);
        }
        ArrayList<Double> values = new ArrayList<Double>();
        for (int i = 0; i < 500; i++) {
            values.add(0.1 * Math.sin(i * 0.05));
        }
        // The wave gets one point per value, starting at x -1 and stepping 0.004, so these 500
        // samples end at x 0.996.
        Wave wave = new Wave(new Vector3d(), 2.0f, 0.004f, new Color3f(), values, 4.0);
        // Two cross-hair lines plus a tick for each of -1, -0.5, 0, 0.5 and 1 give 14 vertices.
        SniperView sniper = new SniperView(new Vector3d(-1, -1, 0), new Vector3d(1, 1, 0), 0.5f, new Color3f());
        System.out.println("Photon at " + photonPos + "; Wave: " + vertices(wave) + " points; PowerSys: "
                + vertices(new PowerSys()) + " vertices; SniperView: " + vertices(sniper) + " vertices");

        // Swing components are created and shown on the event dispatch thread, after main has
        // printed everything.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                DipoleCircuit gasState = new DipoleCircuit(350, 200, "", "");
                DipoleCircuit liquidState = new DipoleCircuit(350, 200, "", "");
                // State 1 is the liquid diagram and state 0 the gas one, as the shapes test paints
                // them. The gas panel keeps the state it was built with.
                liquidState.setState(1);
                JFrame frame = new JFrame("Dipole moment circuits");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // One row of two cells: the gas circuit sits on the left and the liquid one on the
                // right, following the order of add.
                frame.setLayout(new GridLayout(1, 2));
                frame.add(gasState);
                frame.add(liquidState);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
