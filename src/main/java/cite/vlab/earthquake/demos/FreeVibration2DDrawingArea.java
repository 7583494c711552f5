/*
 * Models the damped free vibration of a mass on a spring in closed form and draws the result. init
 * stores the mass, stiffness, damping ratio and initial velocity and displacement, computes the
 * natural and damped frequencies, and resets elapsed time. Each update(dt) adds dt to the total
 * time and evaluates the underdamped response directly. m_disp is the shared state: update writes
 * it, while render and getDispVal read it. paint draws through an offscreen image: render draws
 * the ground, the displaced slab, two tilted columns and a table of values.
 */
package cite.vlab.earthquake.demos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JPanel;

class FreeVibration2DDrawingArea extends JPanel{
 
  private int mXOffset;

  private float m_dt;
  private double m_disp;
  
  private double m_v0; 
  private double m_d0;
  private double m_mass;
  private double c_damping;
  private double m_K;
  
  private double d_freq;
  /**
   * n_freq is sqrt(k/m) in rad/s; d_freq is n_freq*sqrt(1 - c*c) for damping ratio c.
   */
  private double n_freq;
   
 //For the Offscreen buffers (double-buffering)
  private Image mImage;

  public FreeVibration2DDrawingArea(int xOffset) 
  {
   setBackground(Color.white);
   mXOffset = xOffset;
   m_disp = 0;
   m_dt = 0; 
   m_mass = 10;
   m_K = 0;
   c_damping = 0;    
   m_v0 = 0 ;
   m_d0 = 0;
   // The constructor leaves stiffness at 0, so both frequencies start at 0 until init supplies
   // real values.
   n_freq =  Math.sqrt(m_K/m_mass);
   d_freq = n_freq*Math.sqrt(1 - c_damping*c_damping);
  }
  

/**
 * Example with the demo defaults: k/m ≈ 3872.98/6.378 ≈ 607.2, so n_freq ≈ 24.64 rad/s. With c =
 * 0.0005, d_freq is almost the same value.
 */
public void init(double m, double k, double c, double v, double d)      
{
  m_dt = 0;
  m_disp = 0;
  
  m_mass = m;
  m_K = k;
  c_damping= c;
  m_v0 = v;
  m_d0= d;
  
  n_freq = Math.sqrt(m_K/m_mass);
  d_freq = n_freq*Math.sqrt(1 - c_damping*c_damping);
}//function


/**
 * Recomputes displacement from the total time instead of stepping the previous value. d_freq must
 * be nonzero: with the constructor's values, the sine coefficient is 0/0, which gives NaN in
 * double arithmetic.
 */
public void update(float dt) 
{
	m_dt+=dt;
	double wn = n_freq*m_dt;
	double wd = d_freq*m_dt;
	double decay = Math.exp(-(float)c_damping*wn);
	// x(t) = e^(-c*wn*t) * (x0*cos(wd*t) + (v0 + c*wn*x0)/wd * sin(wd*t)), where the decay factor
	// is applied on the next line.
	m_disp = m_d0*Math.cos(wd) + ( (m_v0 + c_damping*n_freq*m_d0)/d_freq )*Math.sin(wd);
	m_disp = decay*m_disp;
}//function

//Setting the rendering here
public void render(Graphics graphics)
{ 
    Graphics2D g;
    g=(Graphics2D)graphics;
    g.setPaint(getBackground());
    Font font = new Font("Times New Roman",Font.BOLD, 15);
    g.setFont(font);
  
    int w = getWidth();
    int h = getHeight();
  
    g.setColor(Color.black);
    int x = (int)(w * 0.4);
    int y = (int)(h * 0.3);

    //Draw ground
    g.drawLine(x-90, y+110, x+310, y+110);
    // Twenty-one hatch marks, 20 px apart, cover the 400 px ground line from x-90 to x+310.
    for (int i =0 ; i < 21 ; i++)
    {
      g.drawLine(x-90+20*i, y+110, x-100+20*i, y+120);
    }
    
   //Draw mass
     g.setColor(Color.blue);
     // Shifts the slab horizontally by m_disp*10000 px. For example, 0.00005 moves it 0.5 px.
     g.fill(new Rectangle2D.Double(w * 0.4+m_disp*10000, h * 0.3, 150, 10));
    
    //Draw columns
     AffineTransform saveAT = g.getTransform();
     Color cl = new Color(0.54509807f, 0.5372549f, 0.5372549f);
     g.setColor(cl);	
     
    
     
     
     // Moves the origin to the column base on the ground line. The half-turn makes the 100 px
     // rectangle rise to y+10, the slab's underside. The extra rotation of m_disp*100 rad tilts
     // the column with the slab.
     g.translate(w * 0.4+20, h * 0.3+110);
     g.rotate(Math.PI);  
     g.rotate(m_disp*100);  
     g.fill(new Rectangle2D.Double(0, 0, 5, 100));
        
     // Restores the saved transform so the second column's translation and rotations don't
     // compound on the first's.
     g.setTransform(saveAT);
        
     g.translate(w * 0.4+130, h * 0.3+110);
     g.rotate(Math.PI);  
     g.rotate(m_disp*100);
     g.fill(new Rectangle2D.Double(0, 0, 5, 100)); 
    
    g.setTransform(saveAT);
    // The value table sits at a fixed spot near the top left, whatever the panel size.
    int ix = 20;
    int iy = 30;
    g.drawLine(ix-10, iy-20, ix-10, iy+160);
    g.drawLine(ix-10, iy-20, ix+290, iy-20);
    g.drawLine(ix+290, iy-20, ix+290, iy+160);  
    g.drawLine(ix-10, iy+160, ix+290, iy+160);
         
    
    g.drawString("Mass(kg)", ix, iy);
    g.drawString("Stiffness(N/m)", ix, iy+30);
    g.drawString("Critical Damping", ix, iy+60);
    g.drawString("Initial Velocity(m/s)", ix, iy+90);
    g.drawString("Initial Displacement(m)", ix, iy+120);
    g.setColor(Color.green);
    g.drawString("Final Displacement(m)", ix, iy+150);

   
    g.setColor(Color.red);  
    // The root locale writes a decimal point, which valueOf reads back.
    DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
    // Rounds the stored mass and stiffness themselves to two decimals. The frequencies were
    // already computed in init, so the motion is unaffected.
    m_mass=Double.valueOf(twoDForm.format(m_mass));
    String m = Double.toString(m_mass);
    g.drawString("= "+m, ix+ 210, iy);

    m_K=Double.valueOf(twoDForm.format(m_K));
    String k = Double.toString(m_K);
    g.drawString("= "+k, ix+ 210, iy+ 30);

    // Display scales: damping x1000, velocity x100, displacement x10000. The defaults 0.0005,
    // 0.005 and 0.00005 each show as 0.5.
    double c_d = c_damping*1000;
    c_d= Double.valueOf(twoDForm.format(c_d));
    String c = Double.toString(c_d);
    g.drawString("= "+c, ix+ 210, iy+ 60);

    double v = m_v0*100;
    v=Double.valueOf(twoDForm.format(v));
    String v0 = Double.toString(v);
    g.drawString("= "+v0, ix+ 210, iy+ 90);

    double d = m_d0*10000;
    d= Double.valueOf(twoDForm.format(d));
    String d0 = Double.toString(d);
    g.drawString("= "+d0, ix+ 210, iy+ 120);

    g.setColor(Color.green);  
    double fd = m_disp*10000;
    fd= Double.valueOf(twoDForm.format(fd));
    String fid = Double.toString(fd);
    g.drawString("= "+fid, ix+ 210, iy+ 150);
}//Render function ends here

/**
 * Sends any update call straight to paint, which already clears the buffer itself.
 */
@Override 
public void update(Graphics g){
    paint(g);
}

@Override
public void paint(Graphics g) 
{
        Dimension d = getSize();
        // A fresh buffer is filled with the background, rendered into, then copied to the screen
        // in one drawImage call.
        checkOffscreenImage();
        Graphics offG = mImage.getGraphics();
        offG.setColor(getBackground());
        offG.fillRect(0, 0, d.width, d.height);
        render(offG);
        offG.dispose();
        g.drawImage(mImage, 0, 0, null);
}//paint()

private void checkOffscreenImage() 
{
        Dimension d = getSize();
        // Recreates the buffer on first use or whenever the panel size changes.
        if (mImage == null || mImage.getWidth(null) != d.width
                        || mImage.getHeight(null) != d.height)
                mImage = createImage(d.width, d.height);
}

public double getDispVal()
{
 return m_disp;
}

}//class
//END OF CLASS
