package cite.vlab.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * One live strip graph. Samples are drawn one pixel apart from the middle line, times the strip's
 * magnification, with the newest at the right edge.
 */
public class HorizontalGraph extends JPanel {
    private String m_title;
    private Color m_color;
    private int m_magY = 1;
    private ArrayList<Float> m_values = new ArrayList<Float>();

    public HorizontalGraph(String title, Color color) {
        m_title = title;
        m_color = color;
    }

    /**
     * A strip w by h with the template's title and colour.
     */
    public HorizontalGraph(HorizontalGraph template, int w, int h) {
        this(template.m_title, template.m_color);
        setPreferredSize(new Dimension(w, h));
    }

    void setMagY(int magY) {
        m_magY = magY;
    }

    public void addGraphValue(float val) {
        m_values.add(val);
    }

    public void drawGraph() {
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawCurve(g, m_values, 0, getWidth(), getHeight() / 2, 1, m_magY, m_color);
        g.drawString(m_title, 5, 15);
    }

    /**
     * Draws a gray middle line, and on it the samples in color, step pixels apart and times mag
     * above the line, with the newest at the right edge. When they do not fit between left and
     * right, only the newest are drawn.
     */
    static void drawCurve(Graphics g, ArrayList<? extends Number> values, int left, int right,
                          int mid, int step, float mag, Color color) {
        g.setColor(Color.gray);
        g.drawLine(left, mid, right, mid);
        g.setColor(color);
        int count = Math.min(values.size(), (right - left) / step);
        int first = values.size() - count;
        for (int i = 1; i < count; i++) {
            int x = right - 1 - (count - i) * step;
            g.drawLine(x, mid - (int) (values.get(first + i - 1).floatValue() * mag),
                       x + step, mid - (int) (values.get(first + i).floatValue() * mag));
        }
    }
}
