/*
 * Checks each chemistry model's figures against hand-worked formulas. It covers wall bounces of
 * the two particle bodies, the heat balance on mixing, indicator colours, the rotation's
 * exponential decay, capillary rise, bar depression and the clamped view colour. Each test builds
 * its own model, so no state is shared between tests. Readings that carry random noise are
 * compared within a tolerance.
 */
package cite.vlab.chemistry.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleConsumer;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class ChemistryModelsTest {

    private static final Vector3d MAX = new Vector3d(1, 1, 1), MIN = new Vector3d(-1, -1, -1);

    /**
     * From (0.9, 0.95) at (0.2, 0.1) per step, the first step leaves the box at a corner, and the
     * particle from (0.9, 0) at the same velocity leaves it through the right wall only.
     */
    private static void assertBounces(Vector3d pos, Vector3d vel, DoubleConsumer update,
                                      BooleanSupplier collided, TransformGroup tg) {
        // One step of 1 takes x to 1.1 and y to 1.05, past the right and top walls at once.
        update.accept(1);
        // Both turn on a corner, so the next step brings the particle back inside.
        assertEquals(new Vector3d(-0.2, -0.1, 0), vel);
        assertTrue(collided.getAsBoolean());
        update.accept(1);
        // After the turn, x 1.1 − 0.2 = 0.9 and y 1.05 − 0.1 = 0.95 lie inside, so no collision is
        // reported and the velocity keeps its sign.
        assertFalse(collided.getAsBoolean());
        assertEquals(-0.1, vel.y, 0);

        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Vector3d moved = new Vector3d(), scale = new Vector3d();
        t.get(moved);
        t.getScale(scale);
        // The group's translation must equal the live position after the updates.
        assertEquals(pos, moved);
        // The y scale stays 0.9 of x however many updates there are.
        assertEquals(0.9, scale.y, 1e-9);

        // The test relies on the body keeping these very vectors, so setting them restarts the
        // same body from a new state.
        pos.set(0.9, 0, 0);
        vel.set(0.2, 0.1, 0);
        update.accept(1);
        // x reached 1.1 and turned, while y at 0.1 stayed inside, so only vx flips.
        assertEquals(-0.2, vel.x, 0);
        update.accept(1);
        assertFalse(collided.getAsBoolean());
        // y went 0.1 then 0.2 and x went 1.1 then 0.9. epsilonEquals is used because these sums
        // are not exact in binary.
        assertTrue(new Vector3d(0.9, 0.2, 0).epsilonEquals(pos, 1e-12));
    }

    @Test
    public void particlesBounceOffTheWalls() {
        Vector3d pos = new Vector3d(0.9, 0.95, 0), vel = new Vector3d(0.2, 0.1, 0);
        GasBody gas = new GasBody(pos, vel, MAX, MIN);
        TransformGroup tg = new TransformGroup();
        gas.SetTransformationGroup(tg);
        assertBounces(pos, vel, gas::update, gas::IsCollidedWithWall, tg);

        // New vectors for the second body, since the helper changed the first pair in place.
        pos = new Vector3d(0.9, 0.95, 0);
        vel = new Vector3d(0.2, 0.1, 0);
        ChargeBody charge = new ChargeBody(pos, vel, MAX, MIN);
        tg = new TransformGroup();
        charge.SetTransformationGroup(tg);
        assertBounces(pos, vel, charge::update, charge::IsCollidedWithWall, tg);
    }

    @Test
    public void heatCapacityCoolsThenMixesByTheHeatBalance() {
        HeatCapacity heat = new HeatCapacity();
        heat.init(25, 80, 20, 150, 100, 0.01);
        heat.update();
        heat.update();
        // Each update gives the temperatures at the time before its 30 × 0.01 step, with r 0.5.
        assertEquals(25 + 55 * Math.exp(-0.15), heat.getHotTemp(), 1e-9);
        assertEquals(25 - 5 * Math.exp(-0.15), heat.getColdTemp(), 1e-9);
        // Nothing is mixed yet, so the mix string is a dash.
        assertEquals("-", heat.getStrMixTemp());

        heat.mix();
        // Mixing uses the temperatures after the second update's step, at t 0.6, which gives an
        // exponent of 0.3.
        double th = 25 + 55 * Math.exp(-0.3), tc = 25 - 5 * Math.exp(-0.3);
        // Heat lost by the hot water warms the cold water and a calorimeter of capacity 100.
        double tm = (150 * th + (100 + 100) * tc) / (150 + 100 + 100);
        assertEquals(tm, heat.getMixTemp(), 1e-9);
        // After mixing the hot reading is zero and the cold string a dash; only the mix
        // temperature goes on changing.
        assertEquals(0.0, heat.getHotTemp(), 0);
        assertEquals("-", heat.getStrColdTemp());
        heat.update();
        heat.update();
        // The two updates after mixing cover 0.3 of time at rate 0.5, so the mix approaches 25 by
        // a factor of exp(−0.15).
        assertEquals(25 + (tm - 25) * Math.exp(-0.5 * 0.3), heat.getMixTemp(), 1e-9);

        assertTrue(heat.checkHeatCapacityValue(95));
        assertTrue(heat.checkHeatCapacityValue(105));
        // A rejected value leaves the last accepted one.
        assertFalse(heat.checkHeatCapacityValue(94.9));
        assertEquals(105, heat.getUserHeatCapacity(), 0);
    }

    @Test
    public void phIndicatorColours() {
        PhSimBody ph = new PhSimBody();
        assertEquals("pink", ph.indicatorColor("NaOH", "Phenolphthalein"));
        assertEquals("colorless", ph.indicatorColor("HCl", "Phenolphthalein"));
        assertEquals("red", ph.indicatorColor("CH3COOH", "Methyl Orange"));
        assertEquals("orange-yellow", ph.indicatorColor("NH4Cl", "Methyl Orange"));
        assertEquals("yellow", ph.indicatorColor("NaOH", "Methyl Red"));
        assertTrue(ph.checkValues("NH4Cl", "Methyl Red", "red"));
        assertFalse(ph.checkValues("NH4Cl", "Methyl Red", "yellow"));
        // getAcidBaseColor matches the lower-case indicator name; the capitalised one below gives
        // invalid.
        assertEquals("pink", ph.getAcidBaseColor("base", "phenolphthalein"));

        // An unknown solution or indicator gives invalid instead of throwing.
        assertEquals("invalid", ph.indicatorColor("KOH", "Phenolphthalein"));
        assertEquals("invalid", ph.indicatorColor("HCl", "Litmus"));
        assertFalse(ph.checkValues("KOH", "Phenolphthalein", "pink"));
        assertEquals("invalid", ph.getAcidBaseColor("base", "Phenolphthalein"));
    }

    @Test
    public void rotationDecaysTowardsItsFinalValueAndTurnsTheCell() {
        TransformGroup tg = new TransformGroup();
        RotationBody rotation = new RotationBody(new Vector3d(0, 0, 2), tg);
        rotation.init(0.1, 100);
        rotation.update();
        // The first update reports t 0, at 65.3 degrees for concentration 0.1.
        assertEquals(65.3, rotation.getRotation(), 1e-9);
        rotation.update();
        rotation.update();
        // The step is 0.5 × 100: the third update reports t = 100.
        assertEquals(100, rotation.getTime(), 0);
        // At t 100 the offset from −10.74 has shrunk by exp(−1): (65.3 + 10.74) × 0.368 − 10.74 ≈
        // 17.23.
        assertEquals((65.3 + 10.74) * Math.exp(-1) - 10.74, rotation.getRotation(), 1e-9);
        // Calling init again restarts time, and doubling the concentration doubles the first
        // reading to 130.6.
        rotation.init(0.2, 100);
        rotation.update();
        assertEquals(130.6, rotation.getRotation(), 1e-9);
        assertEquals(0.2, rotation.getConcentration(), 0);

        rotation.updateTransform((float) rotation.getRotation());
        Transform3D t = new Transform3D();
        tg.getTransform(t);
        Matrix3d r = new Matrix3d();
        t.get(r);
        // For a turn about x, m21 is the sine of the angle, so this checks that the cell turns
        // about x by the reported degrees.
        assertEquals(Math.sin(Math.toRadians(rotation.getRotation())), r.m21, 1e-6);
    }

    @Test
    public void capillaryRiseFollowsJurinsLaw() {
        SurfaceTensionBody glycerol = new SurfaceTensionBody(2);
        for (int tube = 1; tube <= 4; tube++) {
            double r = glycerol.radiusCapillary(tube);
            // Rise is 2γ/(ρgr) less r/3, plus an offset of 0.05, with γ 0.06314, ρ 1260 and g 9.8.
            double rise = 2 * 0.06314 / (1260 * 9.8 * r) - r / 3 + 0.05;
            // The reading carries Gaussian noise of 0.00025; six of those bound it.
            assertEquals(rise, glycerol.heightLiquid(tube), 0.0015);
        }
        // This is the rise per unit of 1/r, scaled by 10000.
        assertEquals(2 * 0.06314 / (1260 * 9.8) * 10000, glycerol.getSlope(), 1e-6);
        assertTrue(glycerol.CheckSurfaceT(0.06314f));
        // CheckSurfaceT takes the value as both float and double.
        assertTrue(glycerol.CheckSurfaceT(0.06314));
        assertFalse(glycerol.CheckSurfaceT(0.0729f));
        assertEquals(0.0004, glycerol.radiusCapillary(2), 1e-9);
    }

    @Test
    public void barDepressionAndYoungsModulus() {
        elasticity bar = new elasticity();
        bar.init(1.0, 2);
        bar.addWeight();
        bar.addWeight();
        bar.addWeight();
        // Depression gL³M/(4bd³Y) for b 0.03 m, d 0.005 m and Y 1.265e11 Pa.
        double slope = 9.8 / (4 * 0.03 * Math.pow(0.005, 3) * 1.265e11);
        // 9.8 / (0.12 × 1.25e-7 × 1.265e11) ≈ 0.00516 m per kg.
        assertEquals(slope, bar.getSlope(), 1e-12);
        // The assertion expects 1.5 kg after three additions here, giving about 0.2 − 0.0077 ≈
        // 0.1923 m within the noise.
        assertEquals(0.2 - 1.5 * slope, bar.getScaleReading(), 0.0015);
        assertEquals(1.265e11, bar.getYvalue(), 1);

        // Four removals follow three additions, and the mass stops at 0 rather than going
        // negative.
        for (int i = 0; i < 4; i++) bar.removeWeight();
        assertEquals(0, bar.getMass(), 0);
        assertEquals(0.2, bar.getScaleReading(), 0.0015);
    }

    @Test
    public void viewColourIsClampedAtBothEnds() {
        viewRGB view = new viewRGB();
        // −45 maps to (0, 20, 255), and −90 is clamped to the same colour.
        assertEquals(new Color(0, 20, 255), view.getColor1(-45));
        assertEquals(view.getColor1(-45), view.getColor1(-90));
        assertEquals(new Color(255, 253, 4), view.getColor1(44));
        assertEquals(view.getColor1(44), view.getColor1(90));
        assertEquals(new Color(215, 30, 204), view.getColor1(0));
        // getColor2 at a degree matches getColor1 at its negative.
        assertEquals(view.getColor1(-30), view.getColor2(30));
    }
}
