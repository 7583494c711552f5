/*
 * Checks the line and point shapes by their vertex counts and chosen coordinates, and checks the
 * photon's move. The dipole circuit is checked by painting it on an off-screen image and sampling
 * pixels. Vertices are read back through GeometryArray and compared within 1e-6.
 */
package cite.vlab.chemistry.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class ChemistryShapesTest {

    private static Point3d vertex(Shape3D shape, int i) {
        Point3d p = new Point3d();
        ((GeometryArray) shape.getGeometry()).getCoordinate(i, p);
        return p;
    }

    /** Coordinates are kept as floats. */
    private static void assertVertex(Point3d expected, Shape3D shape, int i) {
        // On failure the message shows the actual vertex and its index.
        assertTrue(vertex(shape, i) + " at " + i, expected.epsilonEquals(vertex(shape, i), 1e-6));
    }

    private static int count(Shape3D shape) {
        return ((GeometryArray) shape.getGeometry()).getVertexCount();
    }

    @Test
    public void lineShapesHaveTheirVertexCountsAndEnds() {
        DipoleCircuit1 circuit1 = new DipoleCircuit1();
        assertEquals(48, count(circuit1));
        assertVertex(new Point3d(0.2, 0, 0), circuit1, 0);
        assertVertex(new Point3d(-0.21, -0.1, 0), circuit1, 47);
        DipoleCircuit2 circuit2 = new DipoleCircuit2();
        assertEquals(46, count(circuit2));
        assertVertex(new Point3d(0.24, -0.085, 0), circuit2, 45);
        PowerSys power = new PowerSys();
        assertEquals(16, count(power));
        assertVertex(new Point3d(-0.1, 0, 0), power, 15);

        // Two cross-hair lines and one tick per step from -1 to 1 by 0.5.
        SniperView sniper = new SniperView(new Vector3d(-1, -1, 0), new Vector3d(1, 1, 0), 0.5f, new Color3f());
        // The two lines take 4 vertices and each of the five ticks at −1, −0.5, 0, 0.5 and 1 takes
        // 2, for 14 in all.
        assertEquals(4 + 2 * 5, count(sniper));
        // Index 13, the last vertex, ends the top tick at y 1.
        assertVertex(new Point3d(0.01, 1, 0), sniper, 13);
    }

    @Test
    public void wavePlotsOnePointPerValueInItsColour() {
        ArrayList<Double> values = new ArrayList<Double>();
        for (int i = 0; i < 500; i++) values.add(0.001 * i);
        Wave wave = new Wave(new Vector3d(), 2, 0.004f, new Color3f(), values, 4.0);
        assertEquals(500, count(wave));
        Point3d last = vertex(wave, 499);
        // x starts at −1 and steps 0.004 per point, so point 499 sits at 0.996.
        assertEquals(-1 + 499 * 0.004, last.x, 1e-6);
        // y is the value itself: 0.001 × 499.
        assertEquals(0.499, last.y, 1e-6);
        // Wavelength 4 gives t 0.5: no red, green 0.6 − t/1.5, blue 1.4 − t.
        Color3f c = new Color3f();
        ((GeometryArray) wave.getGeometry()).getColor(0, c);
        // Green is 0.6 − 0.5/1.5 ≈ 0.267 and blue is 1.4 − 0.5 = 0.9.
        assertTrue(new Color3f(0, 0.6f - 0.5f / 1.5f, 0.9f).epsilonEquals(c, 1e-6f));
        values.add(0.5);
        // There is no cap at 500: a 501st value gives 501 points, and 300 values give 300.
        assertEquals(501, count(new Wave(new Vector3d(), 2, 0.004f, new Color3f(), values, 4.0)));
        assertEquals(300, count(new Wave(new Vector3d(), 2, 0.004f, new Color3f(),
                new ArrayList<Double>(values.subList(0, 300)), 4.0)));
    }

    @Test
    public void photonMovesItsSphere() {
        Vector3d pos = new Vector3d(-1, 0, 0);
        Photon photon = new Photon(pos, new Vector3d(0.2, 0.1, 0));
        photon.update(1.0, 0);
        // Flag 1 moves the position but leaves the scene graph alone.
        photon.update(1.0, 1);
        assertTrue(new Vector3d(-0.6, 0.2, 0).epsilonEquals(pos, 1e-12));
        // The second step was made without touching the scene graph.
        Transform3D t = new Transform3D();
        photon.transgp.getTransform(t);
        Vector3d moved = new Vector3d();
        t.get(moved);
        // The transform stays at the first step's position, (−0.8, 0.1).
        assertTrue(new Vector3d(-0.8, 0.1, 0).epsilonEquals(moved, 1e-12));
    }

    private static BufferedImage paint(int state) {
        DipoleCircuit circuit = new DipoleCircuit(350, 200, "", "");
        circuit.setState(state);
        BufferedImage img = new BufferedImage(350, 200, BufferedImage.TYPE_INT_RGB);
        // Painting onto an image's graphics needs no window, and the state is set before painting.
        circuit.paint(img.getGraphics());
        return img;
    }

    @Test
    public void dipoleCircuitDrawsTheDiagramOfItsState() {
        BufferedImage gas = paint(0), liquid = paint(1);
        int orange = Color.orange.getRGB(), green = Color.green.getRGB();
        // The liquid state's orange zigzag starts at (120, 52).
        assertEquals(orange, liquid.getRGB(120, 52));
        // Each pixel is checked in the other state too, so the test fails if both states draw the
        // same diagram.
        assertTrue(gas.getRGB(120, 52) != orange);
        // The gas state's green source circle reaches (60, 155) on its left.
        assertEquals(green, gas.getRGB(60, 155));
        assertTrue(liquid.getRGB(60, 155) != green);
    }
}
