package cite.vlab.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Live graph of whole-pixel samples. Each sample is drawn as an offset from the panel's middle
 * line, two pixels apart, with the newest at the right edge.
 */
public class GraphPlotter extends JPanel {
    private static final int STEP = 2;
    private ArrayList<Integer> m_values = new ArrayList<Integer>();
    private int m_xOffset;

    public GraphPlotter() {
        setPreferredSize(new Dimension(1000, 200));
    }

    /**
     * Starts the graph afresh.
     */
    public void init() {
        m_values.clear();
    }

    /**
     * val is already scaled to pixels; positive values are drawn above the middle line.
     */
    public void addValue(Integer val) {
        m_values.add(val);
    }

    /**
     * xOffset is the left edge of the curve in pixels, so 0 gives the curve the whole width.
     */
    public void drawGraph(int xOffset) {
        m_xOffset = xOffset;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        HorizontalGraph.drawCurve(g, m_values, m_xOffset, getWidth(), getHeight() / 2, STEP, 1,
                                  Color.blue);
    }
}
