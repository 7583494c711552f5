package cite.vlab.earthquake.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cite.vlab.common.GraphPlotter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

/**
 * Drives each program's panel the way a user does: Resume, ticks of update(), Pause. The panel's
 * own timer is stopped so that the number of steps is known.
 */
public class ProgramsTest {

    private JFrame frame;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    private JPanel show(JPanel panel) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame();
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            ((Timer) field(panel, "timer")).stop();
        });
        return panel;
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    private static void press(JPanel panel, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (AbstractButton b : find(panel, AbstractButton.class))
                if (b.getText().equals(text)) b.doClick();
        });
    }

    private static void tick(JPanel panel, int n) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < n; i++) {
                if (panel instanceof Pendulum2D) ((Pendulum2D) panel).update();
                else if (panel instanceof FreeVibration2D) ((FreeVibration2D) panel).update();
                else ((ForcedVibration2D) panel).update();
            }
        });
    }

    /**
     * The curve ends in the graph's rightmost column, offset pixels above the middle line: that
     * pixel is blue and one of its neighbours in the column is not.
     */
    private static void assertNewestAt(JPanel panel, int offset) throws Exception {
        GraphPlotter plotter = find(panel, GraphPlotter.class).get(0);
        BufferedImage img = new BufferedImage(plotter.getWidth(), plotter.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> plotter.paint(img.getGraphics()));
        int x = img.getWidth() - 1, y = img.getHeight() / 2 - offset, blue = Color.blue.getRGB();
        assertEquals(blue, img.getRGB(x, y));
        assertTrue(img.getRGB(x, y - 1) != blue || img.getRGB(x, y + 1) != blue);
    }

    /** The drawing writes its rounded figures under a locale whose decimal mark is a comma. */
    private static void assertPaintsUnderGermanLocale(JPanel panel) throws Exception {
        JPanel area = (JPanel) field(panel, "simulationPanel");
        BufferedImage img = new BufferedImage(area.getWidth(), area.getHeight(), BufferedImage.TYPE_INT_RGB);
        Locale old = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SwingUtilities.invokeAndWait(() -> area.paint(img.getGraphics()));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void pendulumSwingsAsSineAndTakesTheNewLength() throws Exception {
        JPanel panel = show(new Pendulum2D(null));
        press(panel, "Resume");
        // 603 ticks are more than the 1000-pixel graph holds, so it must show the newest.
        tick(panel, 603);
        double disp = ((Pendulum2DDrawingArea) field(panel, "simulationPanel")).getDispVal();
        assertEquals(0.3 * Math.sin(10 * Math.sqrt(9.8 / 1.9) * 12.06), disp, 5e-3);
        assertNewestAt(panel, (int) (disp * 90));
        assertPaintsUnderGermanLocale(panel);

        press(panel, "Pause");
        SwingUtilities.invokeAndWait(() -> find(panel, JSlider.class).get(0).setValue(20));
        press(panel, "Resume");
        tick(panel, 10);
        disp = ((Pendulum2DDrawingArea) field(panel, "simulationPanel")).getDispVal();
        // The time runs on from 12.06 s with the length 0.9 + 20/10.
        assertEquals(0.3 * Math.sin(10 * Math.sqrt(9.8 / 2.9) * 12.26), disp, 5e-3);
    }

    @Test
    public void freeVibrationFollowsTheDampedClosedForm() throws Exception {
        JPanel panel = show(new FreeVibration2D(null));
        press(panel, "Resume");
        tick(panel, 28);
        double m = 5 * 5 * 5 * 5 / 9.8 / 10, k = 240000 * Math.sqrt(15) * 5 / 12 / 100;
        double z = 5e-4, v0 = 5e-3, d0 = 5e-5, t = 0.56;
        double wn = Math.sqrt(k / m), wd = wn * Math.sqrt(1 - z * z);
        double x = Math.exp(-z * wn * t) * (d0 * Math.cos(wd * t) + (v0 + z * wn * d0) / wd * Math.sin(wd * t));
        double disp = ((FreeVibration2DDrawingArea) field(panel, "simulationPanel")).getDispVal();
        assertEquals(x, disp, 1e-6);
        assertNewestAt(panel, (int) (disp * 90000));
        assertPaintsUnderGermanLocale(panel);
    }

    @Test
    public void forcedVibrationStopsAfterFiveSecondsInEquilibrium() throws Exception {
        JPanel panel = show(new ForcedVibration2D(null));
        press(panel, "Resume");
        tick(panel, 300);
        assertFalse((Boolean) field(panel, "flag"));
        Forced2DDrawingArea area = (Forced2DDrawingArea) field(panel, "simulationPanel");
        // Two starting entries and one per 0.02 s step below 5 s.
        assertEquals(2 + 249, area.disp.size());

        // Newmark's increments keep m·a + c·v + k·u equal to the applied load, which starts at
        // p[1] and then takes the increments of the load factors in turn.
        float mass = (5 * 5 * 5 * 5) / 9.8f / 10.0f;
        float k = (float) (240000.0 * Math.sqrt(15) * 5 * 125) / (12.0f * 125) / 100.0f;
        double c = 2 * 0.05 * Math.sqrt(k / (double) mass) * mass;
        double[] f = {.5, .3, .2, .4, .1, .04, .7, .2, .1, .2, .5, .03, .05, .0004, .02, .03, .07, .09, .1, -.2};
        double load = f[1];
        for (int j = 1; j <= 249; j++) load += f[j % 18 + 1] - f[j % 18];
        int n = area.disp.size() - 1;
        double lhs = mass * area.vel2.get(n) + c * area.vel.get(n) + k * area.disp.get(n);
        assertEquals(load * mass * 9.81, lhs, 1e-6 * Math.abs(lhs) + 1e-6);
        assertNewestAt(panel, (int) (area.disp.get(n) * 900));
        assertPaintsUnderGermanLocale(panel);
    }
}
