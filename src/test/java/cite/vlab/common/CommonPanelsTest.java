/*
 * Puts shared Swing panels on screen and checks how they lay out and paint. The graph test adds a
 * FullViewGraph to a frame and feeds it two samples on the event thread. For each strip it then
 * takes the HorizontalGraph from its wrapper's centre slot and paints it into an image to find its
 * colour at the expected height. The wrapper test only inspects the BorderLayout slots and the
 * child count.
 */
package cite.vlab.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CommonPanelsTest {

    @Test
    public void fullViewGraphStacksOneScaledStripPerGraph() throws Exception {
        HorizontalGraph[] templates = {
            new HorizontalGraph("a", Color.red), new HorizontalGraph("b", Color.green),
            new HorizontalGraph("c", Color.blue)
        };
        FullViewGraph view = new FullViewGraph(templates, new int[] {50, 50, 50},
                new int[] {1, 1, 1}, new int[] {1, 2, 3}, 300, 999);
        JFrame frame = new JFrame();
        // Everything that touches the frame runs on the event thread, and invokeAndWait blocks
        // until it is done, so the strips are sized and hold both samples before any assertion
        // reads them.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(view);
            frame.pack();
            frame.setVisible(true);
            view.updateGraph(new float[] {0, 0, 0});
            view.updateGraph(new float[] {10, -10, 5});
            view.drawGraph();
        });
        // Each offset is the second sample times 1, 2 and 3, as in the fourth array passed to
        // FullViewGraph: 10·1 = 10, −10·2 = −20, 5·3 = 15.
        int[] offsets = {10, -20, 15};
        for (int i = 0; i < 3; i++) {
            // The view's children are one wrapper per template, in template order, so index i
            // reaches strip i.
            HorizontalGraphWrapper wrapper = (HorizontalGraphWrapper) view.getComponent(i);
            HorizontalGraph strip = (HorizontalGraph) ((BorderLayout) wrapper.getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            // The strips share 600 pixels whatever height was asked for.
            assertEquals(200, strip.getHeight());

            BufferedImage img = new BufferedImage(strip.getWidth(), strip.getHeight(),
                    BufferedImage.TYPE_INT_RGB);
            SwingUtilities.invokeAndWait(() -> strip.paint(img.getGraphics()));
            Color expected = new Color[] {Color.red, Color.green, Color.blue}[i];
            // The newest value sits in the last pixel column, offset pixels above the vertical
            // middle; a negative offset lands below it.
            assertEquals(expected.getRGB(),
                    img.getRGB(img.getWidth() - 1, img.getHeight() / 2 - offsets[i]));
        }
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void panelWindowWrapperKeepsOnlyTheFirstThreePanels() {
        // Four panels go in, but the assertions expect only three slots and three children, so the
        // fourth is left out.
        JPanel[] panels = {new JPanel(), new JPanel(), new JPanel(), new JPanel()};
        PanelWindowWrapper wrapper = new PanelWindowWrapper(panels, Color.gray);
        BorderLayout layout = (BorderLayout) wrapper.getLayout();
        assertSame(panels[0], layout.getLayoutComponent(BorderLayout.NORTH));
        assertSame(panels[1], layout.getLayoutComponent(BorderLayout.CENTER));
        assertSame(panels[2], layout.getLayoutComponent(BorderLayout.SOUTH));
        assertEquals(3, wrapper.getComponentCount());
    }
}
