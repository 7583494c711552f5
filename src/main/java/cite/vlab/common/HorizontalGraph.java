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
        int w = getWidth();
        int mid = getHeight() / 2;

        g.setColor(Color.gray);
        g.drawLine(0, mid, w, mid);
        g.setColor(m_color);
        g.drawString(m_title, 5, 15);

        // When the strip is full, only the newest samples are drawn.
        int count = Math.min(m_values.size(), w);
        int first = m_values.size() - count;
        for (int i = 1; i < count; i++) {
            int x = w - 1 - (count - i);
            g.drawLine(x, mid - (int) (m_values.get(first + i - 1) * m_magY),
                       x + 1, mid - (int) (m_values.get(first + i) * m_magY));
        }
    }
}
