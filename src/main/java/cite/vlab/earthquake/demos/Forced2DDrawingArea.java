/*
 * Integrates a damped single-degree-of-freedom oscillator under a stepwise force with the
 * incremental Newmark average-acceleration scheme (gamma 0.5, beta 0.25), and draws the result on
 * a double-buffered Swing panel. init derives the stiffness and damping coefficients, turns the
 * given acceleration strings into force samples and seeds the history lists. Each update(float)
 * call then appends one step to disp, vel and vel2. paint renders a ground line, block and legs
 * plus a table of inputs from the first and last history entries, and getDispVal reports the
 * latest displacement.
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
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JPanel;

class Forced2DDrawingArea extends JPanel {

	/**
	 * Off-screen buffer that paint draws into; checkOffscreenImage recreates it whenever the panel
	 * size changes.
	 */
	private Image mImage;
	private int mXOffset;
	/**
	 * Holds the step size while init computes the coefficients, then update reuses it as
	 * accumulated elapsed time and compares it against time.
	 */
	private double dt;
	private double m;
	private double k;
	private double gama;
	private double beta;
	private double wn;
	private double zeta;
	private double c;
	/**
	 * kcap, a and b are the Newmark effective stiffness and the multipliers of the previous
	 * velocity and acceleration in the effective force increment.
	 */
	private double kcap;
	private double a;
	private double b;
	private double time;
	/**
	 * Stays 0 until the first init fills the force arrays and history lists, so later init calls
	 * only recompute the coefficients.
	 */
	private int flag;
	
	Double[] p;
	Double[] dp;
	ArrayList<Double> disp = new ArrayList<Double>();
	ArrayList<Double> vel  = new ArrayList<Double>();
	ArrayList<Double> d_disp  = new ArrayList<Double>();
	ArrayList<Double> d_vel  = new ArrayList<Double>();
	ArrayList<Double> vel2 = new ArrayList<Double>();
	ArrayList<Double> unit_force = new ArrayList<Double>();
	ArrayList<Double> d_vel2 = new ArrayList<Double>();

	public Forced2DDrawingArea(int xOffset) {
		setBackground(Color.white);
		mXOffset = xOffset;
		flag = 0;
		time = 0;
		dt = 0;
		m = 100.0;
		k = 2000.0;
		gama   = 0.5f;
		beta   = 0.25f;
		wn     = Math.sqrt(k/m);
		zeta   = 0.05;
		c      = 2*zeta*wn*m;
		kcap   = k + (gama/(beta*dt))*c + (m/(beta*dt*dt));
		a      = m/(beta*dt) + (gama*c)/(beta);
		b      = (0.5f*m)/beta + dt*(0.5f*gama/beta - 1.0f)*c;

		p   = new Double[20];
		dp  = new Double[p.length -1];
	}

	public void init(double mass, double stiff, double t, double v, double d, String[] vals) { 
		time  = 5;
		dt    = 0.02;
		m     = mass;
		k     = stiff;
		gama   = 0.5f;
		beta   = 0.25f;
		wn     = Math.sqrt(k/m);
		zeta   = 0.05;
		c      = 2*zeta*wn*m;
		// Example with m 100, k 2000 and dt 0.02: wn is about 4.472 and c about 44.72, giving kcap
		// = 2000 + 100*44.72 + 1000000 = 1006472, a = 20000 + 89.44 = 20089.44 and b = 200.
		kcap   = k + (gama/(beta*dt))*c + (m/(beta*dt*dt));
		a      = m/(beta*dt) + (gama*c)/(beta);
		b      = (0.5f*m)/beta + dt*(0.5f*gama/beta - 1.0f)*c;

		if(flag == 0) {

			for (int i=0; i < 20; i++){
				// Each acceleration string is scaled by mass and 9.81, and shorter arrays repeat
				// cyclically; for example, with 3 strings p[3] comes from vals[0]. An empty array
				// makes the modulo throw ArithmeticException, and a non-numeric string throws
				// NumberFormatException.
				p[i] = Double.parseDouble(vals[i % vals.length]) * mass * 9.81;
			}
			for (int i=0; i < 19; i++){
				dp[i] = (p[i+1] - p[i]);
			}
			
			// Two equal seed entries make the first increment zero, and they keep disp and vel one
			// entry longer than d_disp and d_vel.
			disp.add(d);
			disp.add(d);
			vel.add(v);
			vel.add(v);
			d_disp.add((disp.get(1)-disp.get(0)));
			d_vel.add((vel.get(1)-vel.get(0)));
			vel2.add(0.0);
			// Initial acceleration from the equation of motion, (p[1] - k*u0 - c*v0)/m; with zero
			// start values it is p[1]/m.
			vel2.add((1/m) * (p[1] - k * disp.get(0) - c * vel.get(0)));
			unit_force.add(0.0);
			d_vel2.add(0.0);
			flag = 1;
		}
	}

	
	public void update(float t) {
		int index;
		// dt is the elapsed time here, so index counts the steps taken; with t 0.02 the first call
		// after init gives index 1.
		index = (int)(dt/t);
		dt = dt + t;
		if(dt < time){
			// The force increment cycles through dp[0] to dp[17] by taking the index modulo 18.
			unit_force.add(dp[index%18]+ a*vel.get(vel.size()-1)+b*(vel2.get(vel2.size()-1)));
			d_disp.add(unit_force.get(unit_force.size()-1)/kcap);
			d_vel.add((gama/(beta*t))*(d_disp.get(d_disp.size()-1))-(gama/beta)*vel.get(vel.size()-1)+t*(1.0f-0.5f*gama/beta)*(vel2.get(vel2.size()-1)));
			// disp.size()-1 equals the index of the d_disp entry just added, because disp is still
			// one entry longer than d_disp at this point.
			d_vel2.add(((1.0f/(beta*t*t))*(d_disp.get(disp.size()-1)) - (1.0f/(beta*t))*vel.get(vel.size()-1) - ((0.5f/beta)*(vel2.get(vel2.size()-1)))));
			disp.add(d_disp.get(d_disp.size()-1)+disp.get(disp.size()-1));
			vel.add(d_vel.get(d_vel.size()-1)+vel.get(vel.size()-1));
			vel2.add(d_vel2.get(d_vel2.size()-1)+vel2.get(vel2.size()-1));
		}
	}

	public void render(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		g.setPaint( getBackground() );
		Font font = new Font("Times New Roman", Font.BOLD, 15);
		g.setFont(font);
		int w = getWidth(), h = getHeight();

		g.setColor(Color.black);
		int x = (int)(w*0.4);
		int y = (int)(h*0.3);
		g.drawLine(x-90,y+110,x+310,y+110);
		for(int i = 0; i < 21; i++){
			g.drawLine(x-90+20*i,y+110,x-100 + 20*i,y+120);
		}
		double m_disp;
		double f_disp;
		double in_vel;
		
		// Before init the lists are empty, so the drawing falls back to zeros.
		if(disp.size() > 0) {
			m_disp = disp.get(0);
			f_disp = disp.get(disp.size()-1);
		} else {
			m_disp = 0;
			f_disp = 0;
		}
		
		if(vel.size() > 0) {
			in_vel = vel.get(0);
		} else {
			in_vel = 0;
		}
		g.setColor(Color.blue);
		// The block is offset by the first displacement at 10000 pixels per unit.
		g.fill( new Rectangle2D.Double(w*0.4+m_disp*10000, h*0.3, 150, 10) );
		AffineTransform saveAT = g.getTransform();
		// Each leg is turned a half turn to hang downward, then by 100 times the displacement in
		// radians. Restoring saveAT between the two legs stops the second translation from adding
		// to the first.
		Color cl = new Color((float)139/(float)255, (float)137/(float)255, (float)137/(float)255);
		g.setColor(cl);
		g.translate(w*0.4+20,h*0.3+110);
		g.rotate(Math.PI);
		g.rotate(m_disp*100.0);
		g.fill( new Rectangle2D.Double(0, 0,5,100) );
		g.setTransform(saveAT);
		g.translate(w*0.4+130,h*0.3+110);
		g.rotate(Math.PI);
		g.rotate(m_disp*100.0);
		g.fill( new Rectangle2D.Double(0, 0,5,100) );

		g.setTransform(saveAT);
		int ix = 20;
		int iy = 30;
		g.drawLine(ix-10,iy-20,ix-10,iy+160);
		g.drawLine(ix-10,iy-20,ix+290,iy-20);
		g.drawLine(ix+290,iy-20,ix+290,iy+160);
		g.drawLine(ix-10,iy+160,ix+290,iy+160);
		g.drawString("Mass(kg)", ix, iy);
		g.drawString("Stiffness(N/m)", ix,iy+30);
		g.drawString("Time",ix,iy+60);
		g.drawString("Initial Velocity(m/s)",ix,iy+90);
	    g.drawString("Initial Displacement(m)" ,ix,iy+120); 
	    g.setColor(Color.green);
	    g.drawString("Final Displacement(m)" ,ix,iy+150); 
		g.setColor(Color.red);
		
		// The root locale writes a decimal point, which valueOf reads back.
		DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
		// The rounded values are written back into m and k; for example, 123.456 becomes 123.46 in
		// the field itself.
		m = Double.valueOf(twoDForm.format(m));
		String mass;
		mass = Double.toString(m);
		g.drawString(mass, ix+210,iy);
			
		k = Double.valueOf(twoDForm.format(k));
		String st;
		st = Double.toString(k);
		g.drawString(st,ix+210,iy+30); 
		
		
	    
		String t;
		t = Double.toString(time);
		g.drawString(t, ix+210,iy+60);
		
		
		

		in_vel = Double.valueOf(twoDForm.format(in_vel));
		String v0 = Double.toString(in_vel);
		g.drawString(v0, ix+210,iy+90); 
		
		m_disp = m_disp * 10000.0;
		m_disp = Double.valueOf(twoDForm.format(m_disp));
		String d0 = Double.toString(m_disp);
		g.drawString(d0, ix+210,iy+120);
		
		g.setColor(Color.green);
		f_disp = Double.valueOf(twoDForm.format(f_disp));
		String fd = Double.toString(f_disp);
		g.drawString(fd, ix+210,iy+150);
	}

	/**
	 * Draws straight through paint, which clears its own buffer before rendering.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		checkOffscreenImage();
		Graphics offG = mImage.getGraphics();
		offG.setColor( getBackground() );
		offG.fillRect( 0, 0, d.width, d.height );
		render(offG);
		offG.dispose();
		g.drawImage(mImage, 0, 0, null);
	}

	private void checkOffscreenImage() {
		Dimension d = getSize();
		if (mImage == null || mImage.getWidth(null) != d.width ||
			mImage.getHeight(null) != d.height) {
			mImage = createImage(d.width, d.height);
		}
	}

	public double getDispVal() {
		// After the run ends, a fixed 100000 is returned. Before init, disp is empty and the else
		// branch throws.
		if(dt > time){
			return 100000;
		} else {
			return disp.get(disp.size()-1);
		}
	}
}
