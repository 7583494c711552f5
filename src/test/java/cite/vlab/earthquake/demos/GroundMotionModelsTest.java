/*
 * Checks the record-driven earthquake models against a reference solver written here. The shipped
 * record is read once into AG and interpolated by ag. It drives peaks, a fourth-order Runge–Kutta
 * integration of an undamped shear building that returns each floor's largest displacement. Each
 * test builds a model with init or Init, runs it to completion through peak or its own loop, and
 * compares the model's peak with the reference to within one percent. Other tests check
 * closed-form masses, stiffnesses, mode shapes, radii and where each model stops. peak leaves its
 * step count in the static steps, which a test may read right after the call.
 */
package cite.vlab.earthquake.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cite.vlab.common.Resources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * The models that read the shipped record, checked against an independent integration of the
 * same undamped equations of motion.
 */
public class GroundMotionModelsTest {

    /**
     * Folder name under resources/Data that every model's init below receives; the record itself
     * is read from its data.txt.
     */
    private static final String RECORD = "Synthetic";
    /**
     * Loaded when the class initialises, before any test runs; a read failure surfaces as an
     * AssertionError thrown from the static initialiser.
     */
    private static final double[] AG = record();

    private static double[] record() {
        // Resources.getResource returns null for a missing path, as the first test checks, so a
        // missing record makes openStream throw and ends in the AssertionError below.
        try (InputStream in = Resources.getResource("resources/Data/" + RECORD + "/data.txt").openStream()) {
            Scanner sc = new Scanner(in);
            ArrayList<Double> values = new ArrayList<Double>();
            // Values come in pairs: the first of each pair is read and dropped, and the second is
            // kept as a ground sample. An odd count makes the second nextDouble throw, which also
            // ends as an AssertionError.
            while (sc.hasNextDouble()) {
                sc.nextDouble();
                values.add(sc.nextDouble());
            }
            double[] ag = new double[values.size()];
            for (int i = 0; i < ag.length; i++) ag[i] = values.get(i);
            return ag;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Linear interpolation between samples 0.01 s apart. The index is capped at length − 2 so that
     * i + 1 stays in range. For t = 0.015, i = 1 and the result lies halfway from AG[1] to AG[2].
     * Past the cap the fraction exceeds 1 and the last two samples are extrapolated.
     */
    private static double ag(double t) {
        int i = Math.min((int) (t / 0.01), AG.length - 2);
        return AG[i] + (AG[i + 1] - AG[i]) * (t / 0.01 - i);
    }

    /** Undamped shear building m u'' + K u = m·scale·ag, by RK4; the peak of each floor. */
    static double[] peaks(double[] m, double[] k, double scale) {
        // u, v and peak start at zero, so every floor begins at rest and peak only grows from
        // there.
        int n = m.length;
        double[] u = new double[n], v = new double[n], peak = new double[n];
        // A step of 0.001 s gives ten steps per record interval; the loop runs (1501 − 1)·10 =
        // 15000 steps, covering 0 to 15 s.
        double h = 0.001;
        for (int s = 0; s < (AG.length - 1) * 10; s++) {
            double t = s * h;
            double[][] ku = new double[4][], kv = new double[4][];
            double[] uu = u, vv = v;
            // Stage 0 takes the slope at the start of the step, stages 1 and 2 at the midpoint
            // from the previous stage's slope, and stage 3 at the end, as in the classic RK4
            // scheme.
            for (int stage = 0; stage < 4; stage++) {
                double dt = stage == 0 ? 0 : stage == 3 ? h : h / 2;
                if (stage > 0) {
                    uu = new double[n];
                    vv = new double[n];
                    for (int i = 0; i < n; i++) {
                        uu[i] = u[i] + dt * ku[stage - 1][i];
                        vv[i] = v[i] + dt * kv[stage - 1][i];
                    }
                }
                // The displacement slope is the trial velocity itself. At stage 0 it is v, not a
                // copy, so v must stay unchanged until every slope has been read.
                ku[stage] = vv;
                kv[stage] = new double[n];
                for (int i = 0; i < n; i++) {
                    // Spring i joins floor i to floor i − 1, with the ground fixed at zero below
                    // floor 0. Spring i + 1 pulls from the floor above, when there is one.
                    double f = -k[i] * (uu[i] - (i > 0 ? uu[i - 1] : 0));
                    if (i + 1 < n) f += k[i + 1] * (uu[i + 1] - uu[i]);
                    // The ground term is sampled at the stage's own time t + dt, so the midpoint
                    // stages see ag(t + h/2).
                    kv[stage][i] = f / m[i] + scale * ag(t + dt);
                }
            }
            for (int i = 0; i < n; i++) {
                // For each index u is updated before v, and ku[0][i] is v[i]; swapping the two
                // lines would feed the new velocity into the displacement update.
                u[i] += h / 6 * (ku[0][i] + 2 * ku[1][i] + 2 * ku[2][i] + ku[3][i]);
                v[i] += h / 6 * (kv[0][i] + 2 * kv[1][i] + 2 * kv[2][i] + kv[3][i]);
                // Peaks are taken only after each full step, never at the intermediate stage
                // points.
                peak[i] = Math.max(peak[i], Math.abs(u[i]));
            }
        }
        return peak;
    }

    /**
     * Written by peak and left holding the count of its last run; tests read it right after the
     * call they care about.
     */
    static int steps;

    /** Steps a model until done and returns the largest magnitude value took before each step. */
    static double peak(BooleanSupplier done, DoubleSupplier value, Runnable step) {
        double peak = 0;
        // done is checked before each step and value is read before stepping. The state after the
        // final step is therefore never sampled, and steps ends equal to the number of step.run
        // calls.
        for (steps = 0; !done.getAsBoolean(); steps++) {
            peak = Math.max(peak, Math.abs(value.getAsDouble()));
            step.run();
        }
        return peak;
    }

    @Test
    public void shippedRecordIsFoundThroughResources() {
        // 1501 samples at 0.01 s span 0 to 15 s.
        assertEquals(1501, AG.length);
        assertNull(Resources.getResource("resources/Data/NoSuchRecord/data.txt"));
    }

    @Test
    public void uniformTowerHasTheClosedFormMassStiffnessAndResponse() {
        ContineousSystemsBody1 tower = new ContineousSystemsBody1();
        tower.Init(25, 1, 50, 4.0, 4.0, 0.3, 1.0, 0.0, RECORD, 1);
        // Shape sin(πz/2L): the integral of its square is L/2, and the segment length x = 5 m
        // multiplies the mass.
        double area = Math.PI / 4 * (16 - 3.4 * 3.4), inertia = Math.PI / 64 * (256 - Math.pow(3.4, 4));
        // E = 2.5e10, the same value the next test writes out directly.
        double e = 5000 * 5 * 1e6;
        assertEquals(area * 2548.41997961264 * 5 * 25, tower.getMass(), 1e-6 * tower.getMass());
        // With L = 50, π/2L = π/100, so the integral of φ''² is (π/100)⁴·L/2 = (π/100)⁴·25,
        // multiplied by E·I.
        assertEquals(e * inertia * Math.pow(Math.PI / 100, 4) * 25, tower.getStiff(), 1e-6 * tower.getStiff());
        // Runs the tower to the end of the record and compares it with a single-mass reference of
        // the same generalized mass and stiffness, driven by 9.81 times the record.
        double peak = peak(tower::isDataCompleted, tower::getDisplacement, tower::Update);
        double expected = peaks(new double[] {tower.getMass()}, new double[] {tower.getStiff()}, 9.81)[0];
        assertEquals(expected, peak, 0.01 * expected);
    }

    @Test
    public void towerShapeFunctionsGiveTheirIntegrals() {
        // Shape 1 − cos(πz/2L): ∫φ² = L(3/2 − 4/π) and ∫φ''² = (π/2L)⁴·L/2.
        ContineousSystemsBody2 second = new ContineousSystemsBody2();
        // 0.5 in the seventh slot, where the test reads the response halfway up and checks the
        // shape value there below.
        second.Init(25, 1, 50, 4.0, 4.0, 0.3, 0.5, 0.0, RECORD, 2);
        double area = Math.PI / 4 * (16 - 3.4 * 3.4), inertia = Math.PI / 64 * (256 - Math.pow(3.4, 4));
        double rho = 2548.41997961264, e = 2.5e10;
        assertEquals(area * rho * 5 * 50 * (1.5 - 4 / Math.PI), second.getMass(), 1e-6 * second.getMass());
        // Same stiffness as the first tower: (π/2L)⁴·L/2 with L = 50 gives (π/100)⁴·25.
        assertEquals(e * inertia * Math.pow(Math.PI / 100, 4) * 25, second.getStiff(), 1e-6 * second.getStiff());
        // Shape ½(1 − cos(πz/L)): ∫φ² = 3L/8 and ∫φ''² = (π/L)⁴·L/8.
        ContineousSystemsBody3 third = new ContineousSystemsBody3();
        third.Init(25, 1, 50, 4.0, 4.0, 0.3, 0.5, 0.0, RECORD, 3);
        assertEquals(area * rho * 5 * 50 * 3 / 8, third.getMass(), 1e-6 * third.getMass());
        // (π/L)⁴·L/8 with L = 50 gives (π/50)⁴·50/8.
        assertEquals(e * inertia * Math.pow(Math.PI / 50, 4) * 50 / 8, third.getStiff(), 1e-6 * third.getStiff());

        // Halfway up, each shape scales the generalized displacement by its own value.
        for (int i = 0; i < 300; i++) {
            second.Update();
            third.Update();
        }
        ContineousSystemsBody2 secondTop = new ContineousSystemsBody2();
        // The same towers with 1.0 in the seventh slot; both shapes equal 1 at the top, since 1 −
        // cos(π/2) = 1 and ½(1 − cos π) = 1.
        secondTop.Init(25, 1, 50, 4.0, 4.0, 0.3, 1.0, 0.0, RECORD, 2);
        ContineousSystemsBody3 thirdTop = new ContineousSystemsBody3();
        thirdTop.Init(25, 1, 50, 4.0, 4.0, 0.3, 1.0, 0.0, RECORD, 3);
        for (int i = 0; i < 300; i++) {
            secondTop.Update();
            thirdTop.Update();
        }
        // Halfway up, at z = L/2, the second shape is 1 − cos(π/4) ≈ 0.293 and the third is ½(1 −
        // cos(π/2)) = 0.5.
        assertEquals((1 - Math.cos(Math.PI / 4)) * secondTop.getDisplacement(), second.getDisplacement(), 1e-12);
        assertEquals(0.5 * (1 - Math.cos(Math.PI / 2)) * thirdTop.getDisplacement(), third.getDisplacement(), 1e-12);
        // Guards against both sides being zero, which would pass the two equalities trivially.
        assertTrue(Math.abs(secondTop.getDisplacement()) > 0);
    }

    @Test
    public void coolingTowerProfileRadius() {
        ContineousSystemsBody3 tower = new ContineousSystemsBody3();
        tower.Init(25, 3, 50, 8.0, 20.0, 0.3, 1.0, 0.05, RECORD, 3);
        // 10.0 is 20.0/2 and, at index 9, 4.0 is 8.0/2.
        assertEquals(10.0, tower.getRadius(0), 1e-12);
        // tanh(0.2π) ≈ 0.557, so index 4 gives about 10 − 4.32 = 5.68.
        assertEquals(10.0 - 7.75 * Math.tanh(Math.PI / 2 * 0.4), tower.getRadius(4), 1e-12);
        assertEquals(4.0, tower.getRadius(9), 1e-12);
    }

    @Test
    public void forcedVibBodyFollowsTheRecordAndMovesItsGroup() {
        TransformGroup tg = new TransformGroup();
        ForcedVibBody body = new ForcedVibBody(new Vector3d(1, 2, 3), tg);
        // The same group is handed over again after construction; the test reads the translation
        // back from tg below.
        body.setTransformGroup(tg);
        body.init(1000, 40000, 0.0, 0, RECORD);
        double peak = peak(body::isDataCompleted, body::getDisplacmentVal, () -> {
            body.update();
            body.updateTransform();
        });
        // The reference uses scale 1, because this model's record is not multiplied by 9.81.
        double expected = peaks(new double[] {1000}, new double[] {40000}, 1)[0];
        assertEquals(expected, peak, 0.01 * expected);

        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Vector3d moved = new Vector3d();
        t.get(moved);
        // After the run the group sits at the start point (1, 2, 3), moved along x by the last
        // displacement; y is untouched.
        assertEquals(1 + body.getDisplacmentVal(), moved.x, 1e-12);
        assertEquals(2, moved.y, 1e-12);
        // Potential energy k·u²/2 with k = 40000.
        assertEquals(body.getDisplacmentVal() * body.getDisplacmentVal() * 40000 / 2, body.getPE(), 1e-12);

        // The test record holds 0.1 from the start, so the load acts from the first step and u
        // peaks at 2·0.1/ω².
        ForcedVibBody step = new ForcedVibBody(new Vector3d(), null);
        step.init(1000, 40000, 0.0, 0, "Step");
        // ω² = 40000/1000 = 40, so 2·0.1/40 = 0.005.
        assertEquals(0.005, peak(step::isDataCompleted, step::getDisplacmentVal, step::update), 1e-4);
    }

    @Test
    public void twoStoreyBuildingHasTheKnownModesAndResponse() {
        MutiDegreeForceBody building = new MutiDegreeForceBody();
        // A rerun keeps nothing of the first run's building or record.
        building.init(3, new double[] {2e5, 1e5, 1e5}, new double[] {1e8, 1e8, 1e8}, 0, "Step");
        building.init(2, new double[] {1e5, 1e5}, new double[] {1e8, 1e8}, 0, RECORD);
        // For two equal masses and springs, the first mode has u1/u2 = (√5 − 1)/2 ≈ 0.618 and the
        // second has u2/u1 = −0.618.
        double golden = (Math.sqrt(5) - 1) / 2;
        double[] first = building.getModeShape(1), second = building.getModeShape(2);
        // Index 0 of a shape is the fixed ground and holds exactly zero; the top entry is scaled
        // to magnitude 1.
        assertEquals(0, first[0], 0);
        assertEquals(golden, first[1] / first[2], 1e-9);
        assertEquals(1, Math.abs(first[2]), 1e-9);
        assertEquals(-golden, second[2] / second[1], 1e-9);
        // There are only as many modes as storeys, so the third mode of a two-storey building is
        // null.
        assertNull(building.getModeShape(3));

        double[] peak = new double[2];
        while (!building.isDataCompleted()) {
            for (int i = 0; i < 2; i++) peak[i] = Math.max(peak[i], Math.abs(building.getDisplacement(i)));
            building.update();
        }
        // Each storey's peak is matched against the reference floor with the same index, driven by
        // 9.81 times the record.
        double[] expected = peaks(new double[] {1e5, 1e5}, new double[] {1e8, 1e8}, 9.81);
        assertEquals(expected[0], peak[0], 0.01 * expected[0]);
        assertEquals(expected[1], peak[1], 0.01 * expected[1]);
    }

    @Test
    public void modesAreSortedFromTheFundamental() {
        // Unequal masses make M⁻¹K unsymmetric; mode n must change sign n − 1 times up the height.
        MutiDegreeForceBody building = new MutiDegreeForceBody();
        building.init(3, new double[] {3e5, 1e5, 2e5}, new double[] {3e8, 1e8, 2e8}, 5, RECORD);
        for (int mode = 1; mode <= 3; mode++) {
            double[] shape = building.getModeShape(mode);
            int changes = 0;
            // Starting at index 2 compares floor 1 upward and leaves the ground's zero out. The
            // first mode then shows no sign change and the third shows two.
            for (int i = 2; i < shape.length; i++) if (shape[i] * shape[i - 1] < 0) changes++;
            assertEquals(mode - 1, changes);
        }
    }

    @Test
    public void responseSpectrumPeakOfAnUndampedOscillator() {
        for (float period : new float[] {0.2f, 2.0f}) {
            ResponseSpecturmBody oscillator = new ResponseSpecturmBody();
            oscillator.init(period, 1, 0, RECORD);
            while (!oscillator.isDataCompleted()) oscillator.update();
            // For T = 0.2 s, ω ≈ 31.4 rad/s; for T = 2 s, ω = π. The reference spring is ω² with
            // mass 1.
            double w = 2 * Math.PI / period;
            double expected = peaks(new double[] {1}, new double[] {w * w}, 9.81)[0];
            assertEquals(expected, oscillator.getAbsMaxDisplacement(), 0.01 * expected);
        }
    }

    @Test
    public void responseSpectrumStartsFromTheInitialDisplacementOnEachInit() {
        ResponseSpecturmBody oscillator = new ResponseSpecturmBody();
        oscillator.init(2.0f, 1, 0, "Step");
        while (!oscillator.isDataCompleted()) oscillator.update();
        // The second init reads the shipped record alone, whose ground is still for 0.5 s: free
        // vibration from 0.01 m.
        oscillator.init(2.0f, 1, 0.01f, RECORD);
        // Twenty steps stay within the still first 0.5 s, so the motion is pure free vibration.
        for (int i = 0; i < 20; i++) oscillator.update();
        // ω = 2π/2 = π, so u = 0.01·cos(πt) at whatever time the model reports.
        assertEquals(0.01 * Math.cos(Math.PI * oscillator.getTime()), oscillator.getDisplacementVal(), 1e-5);
    }

    @Test
    public void symmetricPlanDoesNotTwist() {
        TorsionBody plan = new TorsionBody();
        // Every plan parameter is 1, so the plan is symmetric: the rotation at index 2 stays zero
        // and both translations match.
        plan.init(3, 3, 1, 1, 1, 1, 1, 1, 1, 1, 0.0, RECORD);
        double[] peak = new double[3];
        while (!plan.isDataCompleted()) {
            for (int i = 0; i < 3; i++) peak[i] = Math.max(peak[i], Math.abs(plan.getDisplacement(i)));
            plan.update();
        }
        assertEquals(0, peak[2], 1e-12 * peak[0]);
        assertEquals(peak[0], peak[1], 1e-9 * peak[0]);
        // Displacements carry a factor 0.01. Each corner mass is mp, and the plan mass is their
        // sum times (L/2)(B/2); the x stiffness is two corner stiffnesses kf.
        double mp = 1.5 * 1.5 * 0.120 * 2548.41997961264, kf = 60000 * Math.sqrt(20) * 81e+8 / 12 / 27e+9 * 1000;
        // (L/2)(B/2) = 1.5·1.5 = 2.25; the reference peak is scaled by the 0.01 factor to match
        // the model's displacements.
        double expected = 0.01 * peaks(new double[] {4 * mp * 2.25}, new double[] {2 * kf}, 9.81)[0];
        assertEquals(expected, peak[0], 0.01 * expected);

        TorsionBody uneven = new TorsionBody();
        // Only the eighth argument changes, from 1 to 2, which breaks the symmetry.
        uneven.init(3, 3, 1, 1, 1, 1, 1, 2, 1, 1, 0.0, RECORD);
        double twist = 0;
        while (!uneven.isDataCompleted()) {
            twist = Math.max(twist, Math.abs(uneven.getDisplacement(2)));
            uneven.update();
        }
        // The twist must exceed a thousandth of the translation peak, well clear of the 1e-12
        // bound above.
        assertTrue(twist > 1e-3 * peak[0]);
    }

    @Test
    public void vibrationControlBuildingWithAbsorber() {
        VibrationControlBody body = new VibrationControlBody();
        // Two masses, 1000 and 50, with springs 40000 and 2000 and no damping; the storey's peak
        // matches floor 0 of the reference.
        body.Init(1000, 50, 40000, 2000, 0.0, RECORD, 2, true);
        double peak = peak(body::isDataCompleted, body::getDisplacement, body::Update);
        double expected = peaks(new double[] {1000, 50}, new double[] {40000, 2000}, 9.81)[0];
        assertEquals(expected, peak, 0.01 * expected);

        // A damped single storey steps as ForcedVibBody does, whose record is not scaled by 9.81.
        VibrationControlBody storey = new VibrationControlBody();
        storey.Init(1000, 0, 40000, 0, 0.05, RECORD, 1, false);
        ForcedVibBody forced = new ForcedVibBody(new Vector3d(), null);
        forced.init(1000, 40000, 0.05, 0, RECORD);
        assertEquals(9.81 * peak(forced::isDataCompleted, forced::getDisplacmentVal, forced::update),
                peak(storey::isDataCompleted, storey::getDisplacement, storey::Update), 1e-6);
    }

    @Test
    public void dataCompletionCutOffs() {
        // 1501 samples, 0.01 s apart, from 0 to 15 s. MutiDegreeForceBody stops four samples short.
        ContineousSystemsBody1 tower = new ContineousSystemsBody1();
        // With damping 0.05 the tower still takes one step per sample, 1501 in all.
        tower.Init(25, 1, 50, 4.0, 4.0, 0.3, 1.0, 0.05, RECORD, 1);
        peak(tower::isDataCompleted, tower::getDisplacement, tower::Update);
        assertEquals(1501, steps);

        MutiDegreeForceBody building = new MutiDegreeForceBody();
        building.init(2, new double[] {1e5, 1e5}, new double[] {1e8, 1e8}, 5, RECORD);
        peak(building::isDataCompleted, () -> building.getDisplacement(1), building::update);
        // 15.00 − 0.03 = 14.97; the 0.011 tolerance allows one step of slack either way.
        assertEquals(14.97, building.getTime(), 0.011);

        // Two seconds short of the last time: the clock starts one step in.
        ForcedVibBody forced = new ForcedVibBody(new Vector3d(), null);
        forced.init(1000, 40000, 0.05, 0, RECORD);
        peak(forced::isDataCompleted, forced::getDisplacmentVal, forced::update);
        // 15 − 2 = 13 s, the same cut-off the response spectrum oscillator shows below.
        assertEquals(13.0, forced.getTime(), 0.011);

        ResponseSpecturmBody oscillator = new ResponseSpecturmBody();
        oscillator.init(0.5f, 1, 0, RECORD);
        peak(oscillator::isDataCompleted, oscillator::getDisplacementVal, oscillator::update);
        assertEquals(13.0, oscillator.getTime(), 0.011);

        TorsionBody plan = new TorsionBody();
        plan.init(3, 3, 1, 1, 1, 1, 1, 1, 1, 1, 0.05, RECORD);
        peak(plan::isDataCompleted, () -> plan.getDisplacement(0), plan::update);
        // Like the tower, the plan takes one step per sample.
        assertEquals(1501, steps);
    }
}
