/*
 * Tracks one simple pendulum as a closed-form sine of elapsed time and draws it. init sets length,
 * gravity and amplitude and derives the angular frequency and period from them. Each update adds a
 * time step and recomputes the displacement. paint renders through an offscreen image; render
 * draws the ground, the support, the rotated rod and bob, and a table of values. init never resets
 * the elapsed time m_dt, so a new init carries on from the time already accumulated.
 */
package cite.vlab.earthquake.demos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Panel that draws a swinging simple pendulum together with its
 * mass, length, gravity, initial displacement and time period.
 */

class Pendulum2DDrawingArea extends JPanel {

    /**
     * Offscreen buffer, recreated whenever the panel size changes.
     */
    private Image mImage;
    private int mXOffset;
    /**
     * Total simulated time: the sum of every step passed to update.
     */
    private float m_dt;
    private float length;
    private double m_disp;
    private double m_d0;
    private double m_mass;
    private double ang_fr;
    private double time_pr;
    private double acc;

    public Pendulum2DDrawingArea(int xOffset) {

        setBackground(Color.white);
        mXOffset = xOffset;
        length = 2.0f;
        m_disp = 0;
        m_dt = 0.0f;
        // Only displayed; no formula uses the mass.
        m_mass = 25;		// Mass In KG
        ang_fr = 0;
        m_d0 = 0;
        time_pr = 0;
    }

    public void init(float l, float ac_gr, float in_disp) {

        acc = ac_gr;
        length = l;
        // This is ten times sqrt(g/l), while time_pr uses the unscaled value. For l 1.9 and g 9.8:
        // ang_fr = 10 × 2.271 = 22.71, and time_pr = 2π × 0.4403 = 2.77 s.
        ang_fr = 10 * Math.sqrt(ac_gr / l);
        m_d0 = in_disp;
        time_pr = 2 * Math.PI * Math.sqrt(l / ac_gr);
    }

    public void update(float dt) {

        m_dt += dt;
        // Displacement starts at zero at time zero and swings between -m_d0 and +m_d0.
        m_disp = m_d0 * Math.sin(ang_fr * m_dt);

    }

    public void render(Graphics graphics) {

        // Draw the image
        Graphics2D g = (Graphics2D) graphics;

        java.awt.Font font = new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 15);
        g.setFont(font);

        g.setPaint(getBackground());
        // Clear the previous drawings

        int w = getWidth();
        int h = getHeight();

        g.fill(new Rectangle2D.Double(0, 0, w, h));

        g.setColor(Color.black);

        // The ground line is anchored at 40% of the width and 30% of the height. Its 21 hatch
        // marks are 20 px apart, each slanting 10 px.
        int x = (int) (w * 0.4);
        int y = (int) (h * 0.3);


        g.drawLine(x - 90, y + 130, x + 310, y + 130);

        for (int i = 0; i < 21; i++)
            g.drawLine(x - 90 + 20 * i, y + 130, x - 100 + 20 * i, y + 140);

        g.setColor(Color.blue);
        // The blue support is 55 px wide; the pivot at w/2 + 25 sits near its centre.
        g.fill(new Rectangle2D.Double(w / 2, 0, 55, 20));

        // One degree in radians. Displacement times 18 gives the drawn angle in degrees, so an
        // amplitude of 0.30 swings the rod 5.4 degrees each way.
        float rad = 0.017453292f;
        float val = (float) m_disp * 18;


        // The transform is saved so the rotation affects only the rod and bob, and the text table
        // is drawn unrotated.
        AffineTransform saveAT = g.getTransform();
        Color c = new Color(0.54509807f, 0.5137255f, 0.47058824f);

        g.setColor(Color.black);
        g.translate(w / 2 + 25, 20);
        g.rotate(rad * val);

        // The rod is 50 px per unit of length. The 30 px bob at its end is offset by -12 so it
        // sits roughly centred on the 5 px rod.
        g.fill(new Rectangle2D.Double(0, 0, 5, length * 50));
        c = new Color(0.54509807f, 0.5137255f, 0.47058824f);
        g.setColor(c);

        g.fill(new Ellipse2D.Double(-12, length * 50, 30, 30));

        g.setTransform(saveAT);

        int ix = 20, iy = 30;

        g.drawLine(ix - 10, iy - 20, ix - 10, iy + 130);
        g.drawLine(ix - 10, iy - 20, ix + 270, iy - 20);
        g.drawLine(ix + 270, iy - 20, ix + 270, iy + 130);
        g.drawLine(ix - 10, iy + 130, ix + 270, iy + 130);

        g.setColor(Color.red);
        g.drawString("Mass(kg)", ix, iy);
        g.drawString("Length(m)", ix, iy + 30);
        g.drawString("Acc. Due to Gravity(m/s2)", ix, iy + 60);
        g.drawString("Initial Displacement(m)", ix, iy + 90);

        g.setColor(Color.green);
        g.drawString("Time Period(s)", ix, iy + 120);


        g.setColor(Color.red);

        // Each value is rounded to two decimals and written back into its field, so later updates
        // use the rounded m_d0 and length. For example, time_pr 2.767 becomes 2.77. ang_fr was set
        // in init and is not affected.
        // The root locale writes a decimal point, which valueOf reads back.
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
        m_mass = Double.valueOf(twoDForm.format(m_mass));
        String m = Double.toString(m_mass);
        g.drawString("= " + m, ix + 210, iy);

        length = Float.valueOf(twoDForm.format(length));
        String lt = Float.toString(length);
        g.drawString("= " + lt, ix + 210, iy + 30);

        acc = Double.valueOf(twoDForm.format(acc));
        String ac_gr = Double.toString(acc);
        g.drawString("= " + ac_gr, ix + 210, iy + 60);

        m_d0 = Double.valueOf(twoDForm.format(m_d0));
        String in_disp = Double.toString(m_d0);
        g.drawString("= " + in_disp, ix + 210, iy + 90);

        g.setColor(Color.green);

        time_pr = Double.valueOf(twoDForm.format(time_pr));
        String pr = Double.toString(time_pr);
        g.drawString("= " + pr, ix + 210, iy + 120);

    }


    /**
     * Sends update straight to paint, so every repaint redraws the whole buffered image.
     */
    public void update(Graphics g) {
        paint(g);
    }


    /**
     * Drawing goes into the offscreen image first and is then copied to the screen in a single
     * drawImage call, which avoids flicker.
     */
    public void paint(Graphics g) {
        Dimension d = getSize();

        checkOffscreenImage();
        Graphics offG = mImage.getGraphics();

        offG.setColor(getBackground());
        offG.fillRect(0, 0, d.width, d.height);

        render(offG);
        offG.dispose();
        g.drawImage(mImage, 0, 0, null);
    }

    private void checkOffscreenImage() {
        Dimension d = getSize();
        if (mImage == null ||
                mImage.getWidth(null) != d.width ||
                mImage.getHeight(null) != d.height) {
            mImage = createImage(d.width, d.height);
        }
    }

    /**
     * Displacement in the units given to init, always between -m_d0 and m_d0.
     */
    public double getDispVal() {
        return m_disp;
    }
}
