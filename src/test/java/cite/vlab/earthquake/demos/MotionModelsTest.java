/*
 * Checks the models that run without a ground record against closed-form solutions: free
 * vibration, pulse loads, the pendulum, a rocking block and a point plot. Each test steps a model
 * a known number of times and compares its state. Where a model owns a TransformGroup, the two
 * helpers read the group's transform back to see where the model moved or turned it.
 */
package cite.vlab.earthquake.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.media.j3d.PointArray;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

/**
 * The models that need no record: each against its closed form.
 */
public class MotionModelsTest {

    /**
     * Copies the group's current transform into a fresh Transform3D so the test can inspect it.
     */
    private static Transform3D transform(TransformGroup tg) {
        Transform3D t = new Transform3D();
        tg.getTransform(t);
        return t;
    }

    private static Vector3d translation(TransformGroup tg) {
        Vector3d v = new Vector3d();
        transform(tg).get(v);
        return v;
    }

    @Test
    public void freeVibBodyFollowsTheDampedClosedFormAndMoves() {
        TransformGroup tg = new TransformGroup();
        FreeVibBody body = new FreeVibBody(new Vector3d(1, 0, 0));
        body.setTransformGroup(tg);
        // m 10 and k 10000 give ω = √1000; the two 0.1 values are the damping ratio and the
        // initial velocity, and 0.01 is the initial displacement.
        body.init(10, 10000, 0.1, 0.1, 0.01, 0);
        // Fifty steps of 0.01 s reach t = 0.5.
        for (int i = 0; i < 50; i++) body.update(0.01f);
        body.updateTransform();
        double w = Math.sqrt(1000), wd = w * Math.sqrt(0.99), t = body.getTime();
        double x = Math.exp(-0.1 * w * t) * (0.01 * Math.cos(wd * t) + (0.1 + 0.1 * w * 0.01) / wd * Math.sin(wd * t));
        assertEquals(0.5, t, 1e-5);
        // getDisplacmentVal reports the displacement times 1000, while the group's translation
        // below uses it unscaled.
        assertEquals(x * 1000, body.getDisplacmentVal(), 1e-4);
        // Its time derivative.
        double v = Math.exp(-0.1 * w * t) * (0.1 * Math.cos(wd * t) - (0.1 * w * 0.1 + w * w * 0.01) / wd * Math.sin(wd * t));
        assertEquals(v, body.getVelocity(), 1e-4);
        assertEquals(1 + x, translation(tg).x, 1e-7);
    }

    private static double impulse(int type, double td, double t) {
        ImpulseBody body = new ImpulseBody();
        // Arguments as the next test reads them: k 100, m 1, po 10, te 2, the pulse length td, a
        // step of 0.001 s, no damping and the pulse type.
        body.Init(100, 1, 10, 2, td, 0.001, 0.0, type);
        while (body.getTime() < t - 1e-9) body.update();
        return body.getDisplacement1();
    }

    @Test
    public void impulsePulseTypesFollowTheirUndampedResponses() {
        // k 100 and m 1 give w 10 rad/s; po/k is 0.1. The pulses last td 0.5 s, the ramp te 2 s.
        double w = 10, st = 0.1, td = 0.5, tol = 2e-3;
        // Type 1 keeps its load past td, so at 0.8 s the response is still st(1 − cos ωt).
        assertEquals(st * (1 - Math.cos(w * 0.8)), impulse(1, td, 0.8), tol);
        // Type 2 rises over te = 2 s, so at 0.3 s it is still on the ramp: st(t/te − sin
        // ωt/(ω·te)).
        assertEquals(st * (0.3 / 2 - Math.sin(w * 0.3) / (w * 2)), impulse(2, td, 0.3), tol);
        // Ramp over td, then free vibration from its displacement and velocity at td.
        double u0 = st * (1 - Math.sin(w * td) / (w * td)), v0 = st * (1 - Math.cos(w * td)) / td;
        assertEquals(st * (0.3 / td - Math.sin(w * 0.3) / (w * td)), impulse(3, td, 0.3), tol);
        assertEquals(u0 * Math.cos(w * 0.3) + v0 / w * Math.sin(w * 0.3), impulse(3, td, 0.8), tol);
        // Rectangular: after the pulse, the step response less a step started at td.
        assertEquals(st * (Math.cos(w * 0.3) - Math.cos(w * 0.8)), impulse(5, td, 0.8), tol);
        // A pulse of 0.35 s still hands its end state on to the free vibration.
        assertEquals(st * (Math.cos(w * 0.45) - Math.cos(w * 0.8)), impulse(5, 0.35, 0.8), tol);
        // Ramp over td, then held at po: the ramp less a ramp started at td.
        assertEquals(st * (0.3 / td - Math.sin(w * 0.3) / (w * td)), impulse(4, td, 0.3), tol);
        assertEquals(st * (1 - (Math.sin(w * 0.8) - Math.sin(w * 0.3)) / (w * td)), impulse(4, td, 0.8), tol);
        // Half sine of frequency π/td.
        double b = Math.PI / td / w;
        // β = (π/0.5)/10 ≈ 0.628, and t = 0.3 lies inside the 0.5 s pulse, so the forced half-sine
        // term still applies.
        assertEquals(st / (1 - b * b) * (Math.sin(Math.PI / td * 0.3) - b * Math.sin(w * 0.3)), impulse(6, td, 0.3), tol);
    }

    @Test
    public void impulseRunsOneMillisecondPerStepUntilTheEndTime() {
        ImpulseBody body = new ImpulseBody();
        // With 0.2 as the fourth argument, the run stops after the first step past 0.2 s: 201
        // steps of 0.001 s.
        body.Init(100, 1, 10, 0.2, 0.1, 0.001, 0.05, 1);
        int steps = 0;
        for (; !body.isDataCompleted(); steps++) body.update();
        assertEquals(201, steps);
        assertEquals(0.201, body.getTime(), 1e-12);
    }

    @Test
    public void pendulumSwingsAsCosineAndTurnsItsGroup() {
        TransformGroup tg = new TransformGroup();
        PendulumBody pendulum = new PendulumBody(new Vector3d(0, 1, 0), tg);
        // Length 2 gives ω = √(9.8/2) and amplitude 10; ten steps of 0.1 s reach t = 1.
        pendulum.init(2.0f, 1.0f, 10.0f);
        for (int i = 0; i < 10; i++) pendulum.update(0.1f);
        double w = Math.sqrt(9.8 / 2);
        assertEquals(2 * Math.PI / w, pendulum.Time_Period(), 1e-9);
        assertEquals(10 * Math.cos(w * 1.0), pendulum.getDisplacementVal(), 1e-4);

        pendulum.updateTransform((float) pendulum.getDisplacementVal());
        Matrix3d r = new Matrix3d();
        transform(tg).get(r);
        // The displacement is an angle in degrees, and the rotation it produces has the sine of
        // that angle in m10.
        assertEquals(Math.sin(Math.toRadians(pendulum.getDisplacementVal())), r.m10, 1e-6);
        // The rotation leaves the pivot's translation (0, 1, 0) in place.
        assertEquals(1, translation(tg).y, 1e-12);
    }

    @Test
    public void pendulumScaleStepsMapToScales() {
        TransformGroup tg = new TransformGroup();
        PendulumBody pendulum = new PendulumBody(new Vector3d(), tg);
        float[] steps = {1, 2, 3, 4, 5, 1.5f};
        // Steps 1 to 5 map to 0.8 to 1.2 in tenths, with 3 giving 1.0; the non-integer step 1.5
        // comes out as a scale of 1.5.
        double[] scales = {0.8, 0.9, 1.0, 1.1, 1.2, 1.5};
        for (int i = 0; i < steps.length; i++) {
            pendulum.setScale(steps[i]);
            Vector3d s = new Vector3d();
            transform(tg).getScale(s);
            assertEquals(scales[i], s.y, 1e-6);
            // Only y is scaled; x stays at 1.
            assertEquals(1, s.x, 1e-6);
        }
    }

    private static ShakeBody block(TransformGroup tg) {
        // A block 0.2 wide, from x = −0.1 to 0.1, and 0.5 high, with its corners given
        // counter-clockwise from the bottom left.
        return new ShakeBody(new Vector3d(-0.1, 0, 0), new Vector3d(0.1, 0, 0),
                new Vector3d(0.1, 0.5, 0), new Vector3d(-0.1, 0.5, 0), tg);
    }

    private static double peakTilt(ShakeBody block, int steps) {
        double peak = 0;
        // Stops early once the block has fallen, so the peak covers only tilts up to the fall.
        for (int i = 0; i < steps && !block.isSystemFallDown(); i++) {
            block.update();
            peak = Math.max(peak, Math.abs(block.getAngulardisplacement()));
        }
        return peak;
    }

    @Test
    public void shakeBodyGivesTheSameTiltOnASecondInitAndForAnyLength() {
        ShakeBody once = block(null);
        once.init(0.2, 0.2, 1.0, new Wave(2.0, 10, 5));
        ShakeBody twice = block(null);
        twice.init(0.2, 0.2, 1.0, new Wave(2.0, 10, 5));
        // A second init on the same block must reset all motion, giving exactly the first block's
        // tilt.
        twice.init(0.2, 0.2, 1.0, new Wave(2.0, 10, 5));
        // The length lies across the rocking plane, so a longer block rocks the same.
        ShakeBody longer = block(null);
        longer.init(0.5, 0.2, 1.0, new Wave(2.0, 10, 5));
        double tilt = peakTilt(once, 300);
        assertEquals(tilt, peakTilt(twice, 300), 1e-12);
        assertEquals(tilt, peakTilt(longer, 300), 1e-12);
    }

    @Test
    public void shakeBodyStandsUnderAWeakWaveAndFallsUnderAStrongOne() {
        // A block 0.2 wide and 1.0 high rocks once the ground passes g·tan(alpha), about 1.93.
        ShakeBody weak = block(null);
        weak.init(0.2, 0.2, 1.0, new Wave(2.0, 5, 5));
        assertTrue(peakTilt(weak, 1000) > 0.1);
        assertFalse(weak.isSystemFallDown());
        // A block that stays up reports an acceleration of exactly zero after its run.
        assertEquals(0, weak.getAccerlation(), 0);

        ShakeBody strong = block(null);
        strong.init(0.2, 0.2, 1.0, new Wave(4.0, 5, 5));
        peakTilt(strong, 1000);
        assertTrue(strong.isSystemFallDown());
        // atan(0.2) ≈ 11.3°; tilts are in degrees, and a fallen block must exceed this one.
        assertTrue(Math.abs(strong.getAngulardisplacement()) > Math.toDegrees(Math.atan(0.2)));
    }

    @Test
    public void shakeBodyRocksAboutThePivotOnTheSideOfItsTilt() {
        TransformGroup pivot = new TransformGroup(), part = new TransformGroup();
        HashMap<String, TransformGroup> parts = new HashMap<String, TransformGroup>();
        // updateTransform looks the block's part up under this key.
        parts.put("blocktransgp", part);
        ShakeBody block = block(pivot);
        block.init(0.2, 0.2, 1.0, new Wave(2.0, 10, 5));
        peakTilt(block, 100);
        double tilt = Math.toRadians(block.getAngulardisplacement());

        // With −1 the pivot moves to the bottom-right corner (0.1, 0, 0) and the part to the
        // top-left (−0.1, 0.5, 0); with 1 both are mirrored.
        block.updateTransform(-1, parts);
        assertEquals(new Vector3d(0.1, 0, 0), translation(pivot));
        assertEquals(new Vector3d(-0.1, 0.5, 0), translation(part));
        Matrix3d r = new Matrix3d();
        transform(pivot).get(r);
        // The pivot carries the rotation, with m10 equal to the sine of the tilt in radians.
        assertEquals(Math.sin(tilt), r.m10, 1e-9);

        block.updateTransform(1, parts);
        assertEquals(new Vector3d(-0.1, 0, 0), translation(pivot));
        assertEquals(new Vector3d(0.1, 0.5, 0), translation(part));
    }

    @Test
    public void plotGraphPlacesOneValuePerStep() {
        ArrayList<Float> values = new ArrayList<Float>(Arrays.asList(0.5f, -0.25f, 1.0f));
        // With 2 and 0.5 as here, value i lands at x = −1 + 0.5·i with y equal to the value: i = 1
        // gives −0.5 and i = 5 gives 1.5.
        PlotGraph plot = new PlotGraph(new Vector3d(), 2, 0.5f, new Color3f(), values);
        PointArray points = (PointArray) plot.getGeometry();
        assertEquals(3, points.getVertexCount());
        Point3d p = new Point3d();
        points.getCoordinate(1, p);
        assertEquals(new Point3d(-0.5, -0.25, 0), p);
        // As many values as the five x steps, and more, are all plotted.
        values.addAll(Arrays.asList(0f, 0f, 0.75f));
        points = (PointArray) new PlotGraph(new Vector3d(), 2, 0.5f, new Color3f(), values).getGeometry();
        assertEquals(6, points.getVertexCount());
        points.getCoordinate(5, p);
        assertEquals(new Point3d(1.5, 0.75, 0), p);

        // No values means no geometry at all, rather than an empty PointArray.
        assertNull(new PlotGraph(new Vector3d(), 2, 0.5f, new Color3f(), new ArrayList()).getGeometry());
    }
}
