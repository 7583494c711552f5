/*
 * Simulates the same damped single-degree-of-freedom response driven by a recorded
 * ground-acceleration series, and moves a Java 3D transform group by the computed displacement.
 * init loads the series from a resource file, derives the Newmark coefficients and clears and
 * reseeds the history lists, so a new run can start on the same object. update appends one fixed
 * 0.01 step per call until two seconds before the record ends. updateTransform and the getters
 * read the latest list entries, and updateTransform needs setTransformGroup to have been called
 * first.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.Resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

class ForcedVibBody {

	/**
	 * Set only by setTransformGroup and dereferenced directly in updateTransform.
	 */
	private TransformGroup	transgp;
	private Vector3d m_pos;
	private double time;
	private double dt;
	/**
	 * Overwritten by the first column of the last two-token line in the data file, so the t_range
	 * argument survives only when no such line exists.
	 */
	private double time_range;
	private double m;
	private double k;
	private double gama;
	private double beta;
	private double wn;
	private double zeta;
	private double c;
	private double kcap;
	private double a;
	private double b;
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

	public ForcedVibBody( Vector3d  pos,TransformGroup tg) {
		m_pos = pos;
	}

	public void init(double mass, double stiff, double damping, double t_range,String data){ 
		time_range = t_range;
		time  = 0.01;
		dt    = 0.01;
		m     = mass;
		k     = stiff;
		gama   = 0.5f;
		beta   = 0.25f;
		wn     = Math.sqrt(k/m);
		zeta   = damping;
		c      = 2*zeta*wn*m;
		// Example with m 100, k 2000, damping 0.05 and step 0.01: c is about 44.72, so kcap = 2000
		// + 200*44.72 + 4000000 = 4010944, a = 40000 + 89.44 = 40089.44 and b = 200.
		kcap   = k + (gama/(beta*time))*c + (m/(beta*time*time));
		a      = m/(beta*time) + (gama*c)/(beta);
		b      = (0.5f*m)/beta + time*(0.5f*gama/beta - 1.0f)*c;
		ArrayList<String> acc = new ArrayList<String>() ;
		String data_file = "resources/Data/"+data+"/data.txt";
		URL url = Resources.getResource(data_file);
		try {
			InputStream in = url.openStream();
			BufferedReader bf =new BufferedReader(new InputStreamReader(in));

			StringBuffer contents = new StringBuffer();
			//read file line by line
			String line = null;

			while((line = bf.readLine())!=null){

				// Columns must be separated by exactly two spaces, and lines that split into any
				// other number of tokens are skipped.
				String delims = "  ";
				String[] tokens = line.split(delims);
				if(tokens.length == 2){
					time_range=Double.parseDouble(tokens[0].trim());
					acc.add(tokens[1]);
				} 
			}        
			bf.close();
		} catch (FileNotFoundException e) {
			// A read failure is only printed. The arrays below are then built from the lines
			// already read, and with none of them the dp size is negative and throws.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		p = new Double[acc.size()];
		dp  =  new Double[p.length -1];
		for (int i=0; i < acc.size(); i++){
			p[i]=Double.parseDouble(acc.get(i));
		}		
		for (int i=0; i < p.length-1; i++){
			// Each force increment is mass times the change between neighbouring samples; for
			// example, samples 0.1 and 0.3 with mass 100 give 20.
			dp[i] = mass*((p[i+1]-p[i]));
		}
		
		if((disp.size()!=0)){
			disp.clear();
		}
		disp.add(0.0);
		disp.add(0.0);
		if((vel.size()!=0)){
			vel.clear();
		}
		vel.add(0.0);
		vel.add(0.0);
		if((d_disp.size()!=0)){
			d_disp.clear();
		}
		d_disp.add((disp.get(1)-disp.get(0)));
		if((d_vel.size()!=0)){
			d_vel.clear();
		}
		d_vel.add((vel.get(1)-vel.get(0)));
		if((vel2.size()!=0)){
			vel2.clear();
	    }
		vel2.add(0.0);
		// With zero start values this reduces to p[1]. Fewer than two samples throw here.
		vel2.add((1/m) * (m*p[1] - k * disp.get(0) - c * vel.get(0)));
		if((unit_force.size()!=0)){
			unit_force.clear();
		}
		unit_force.add(0.0);
		if((d_vel2.size()!=0)){
			d_vel2.clear();
		}
		d_vel2.add(0.0);
		System.out.println("Time range="+time_range+" dp range: "+p.length+"dp range"+dp.length);
	}


	public void update() {
		int index;
		// time/dt counts the steps already taken. Rounding keeps floating-point drift such as
		// 2.9999 from truncating to 2.
		index = (int)Math.round(time/dt);
		time = time + dt;
		// The two-second margin is the same bound that isDataCompleted checks.
		if(time < time_range-2)
		{
			unit_force.add(dp[index]+ a*vel.get(vel.size()-1)+b*(vel2.get(vel2.size()-1)));
			d_disp.add(unit_force.get(unit_force.size()-1)/kcap);
			d_vel.add((gama/(beta*dt))*(d_disp.get(d_disp.size()-1))-(gama/beta)*vel.get(vel.size()-1)+dt*(1.0f-0.5f*gama/beta)*(vel2.get(vel2.size()-1)));
			// disp is still one entry longer than d_disp here, so disp.size()-1 picks the
			// displacement increment just added.
			d_vel2.add(((1.0f/(beta*dt*dt))*(d_disp.get(disp.size()-1)) - (1.0f/(beta*dt))*vel.get(vel.size()-1) - ((0.5f/beta)*(vel2.get(vel2.size()-1)))));
			disp.add(d_disp.get(d_disp.size()-1)+disp.get(disp.size()-1));
			vel.add(d_vel.get(d_vel.size()-1)+vel.get(vel.size()-1));
			vel2.add(d_vel2.get(d_vel2.size()-1)+vel2.get(vel2.size()-1));
		}
	}

	public void updateTransform() {
		// Get existing current transforms

		Transform3D trans = new Transform3D();
		transgp.getTransform( trans );

		// Get existing scale

		Vector3d s = new Vector3d();
		trans.getScale( s );

		Vector3d d = new Vector3d(m_pos);
		// Only x moves, by the latest displacement. m_pos is left unchanged because the
		// constructor call above copies it.
		d.x += disp.get(disp.size()-1);
		//Create and store new transform
    trans.setScale( s );
    trans.setTranslation( d );
		transgp.setTransform( trans );
	
	}

	public void setTransformGroup(TransformGroup tgp) {
		transgp = tgp;
	}

public double getDisplacmentVal() {
		if(disp.size()>0){
			return disp.get(disp.size()-1);
		} else
			return 0;
	}
	public double get_prvs_Val() {
		// Needs more than two entries, so right after init, which seeds two, it returns 0.
		if(disp.size()>2){
			return disp.get(disp.size()-2);
		} else
			return 0;
	}
	public double getTime() {
		return time;
	}
	
	public double getVel() {
		if(time<=time_range){
			return vel.get(vel.size()-1);
		} else
			return 0;
	}
	
	public double getAccerlation() {
		int index;
		// Converts the current sample by dividing by 9.81, and returns 0 from the second-to-last
		// sample onward.
		index = (int)Math.round(time/dt);
		if (index < p.length - 2)
			return p[index]/9.81;
		else
			return 0;
	}
	
	public double getKE() {
 
		double ke = 0;
		if(vel.size()>0){
			double vl = vel.get(vel.size()-1);
			// Kinetic energy m*v*v/2 of the latest velocity; for example, m 100 and v 0.2 give 2.
			ke = m*vl*vl/2;
		}
		return ke;
	}
	
	public double getPE(){
		
		double pe = 0;
		if(disp.size()>0){
			double u = disp.get(disp.size()-1);
			// Strain energy k*u*u/2 of the latest displacement; for example, k 2000 and u 0.01
			// give 0.1.
			pe = k*u*u/2;
		}
		return pe;
	}

	boolean  isDataCompleted(){
		
		if(time >= time_range-2){
			return true;
		}
		else
			return false;
	}
}
