/*
 * Simulates a rigid block rocking on its base corners under ground shaking and shows its tilt in a
 * Java 3D scene. init must run first: it sets the geometry, the critical angle alpha, the
 * frequency parameter P and the impact loss factor, and seeds the step history. Each update
 * advances the tilt angle current_dis by one 0.01 s central-difference step, resetting the history
 * when the angle changes sign. updateTransform then rotates the body about the pivot matching the
 * tilt's sign.
 */
package cite.vlab.earthquake.demos;

import java.util.HashMap;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

class ShakeBody 
	{
	private TransformGroup transgp; 
	private Vector3d m_pivot1;
	private Vector3d m_pivot2;
	private Vector3d m_pos1;
	private Vector3d m_pos2;
	private double current_dis;
	private double current_acc;
	private double current_vel;
	private double pre_dis;
	private double pre_acc;
	private double pre_vel;
	/**
	 * Set by add_wave to asin(alpha*G/amplitude) and passed with every time value to
	 * Wave.getWaveAcceleration.
	 */
	private double phase_angle; 
	/**
	 * Factor applied to the angular velocity at each impact; for width 1, height 2,
	 * sin²(alpha)=0.2 gives (1-0.3)² = 0.49.
	 */
	private double rest_coff;
	private double dt;
	private Wave wave;
	private double alpha;
	private double P;
	private double mul_const;
	private int count;
	private double length;
	private double width;
	private double height;
	
	public double G = 9.81;
	/**
	 * The vectors are stored as given, not copied, so setPivotXPostion changes the caller's
	 * objects.
	 */
	public ShakeBody(Vector3d pivot1,Vector3d pivot2,Vector3d pos1,Vector3d pos2,TransformGroup tg)
		{
		m_pivot1 = pivot1;
		m_pivot2 = pivot2;
		m_pos1 = pos1;
		m_pos2 = pos2;
		transgp = tg;
		}
	public void init(double l,double b,double h,Wave w)
		{
		length = l;
		width = b;
		height = h;

		// alpha must be set before add_wave, because phase_angle is derived from it.
		alpha = Math.atan(width/height);
		add_wave(w);	
		
		current_vel = 0.0;
		current_dis = 0.0;
		dt = 0.01;
		count = 0;
	    // P depends on the half-diagonal radius; for width 1, height 2, R≈1.118 and P≈2.565.
	    P = Math.sqrt(3*G/(4*getRadius()));
	    current_acc = P*P*(alpha- w.getWaveAcceleration(0.0,phase_angle)/G);
		
		rest_coff = Math.pow(1- 3*Math.pow(Math.sin(alpha),2)/2,2);				
		// Backward Taylor step: it builds the fictitious previous angle that the
		// central-difference update needs on its first call.
		pre_dis = current_dis - dt*current_vel+dt*dt*current_acc/2;
		mul_const = P*P*dt*dt;		
		}
	public void add_wave(Wave w)
		{
		wave = w;	
		phase_angle = Math.asin((alpha*G)/(w.amplitude));
		}
	
	public double getRadius()
		{
		return Math.sqrt(Math.pow(width,2)/4+Math.pow(height,2)/4);	
		}

	
	/**
	 * Called on an impact: the velocity and acceleration are rebuilt by finite differences, the
	 * velocity is scaled by rest_coff, and pre_dis is regenerated so the next step continues from
	 * the damped velocity.
	 */
	private void reset(double dis)
		{		
		current_vel = (dis - current_dis)/dt;
		current_acc = (dis -2*current_dis + pre_dis)/(dt*dt);			
		current_dis = dis;
		current_vel = rest_coff*current_vel;
		pre_dis = current_dis - dt*current_vel+dt*dt*current_acc/2;			
		}
	
	public void update() // Explicit central-difference step.
		{		
		// Solves theta'' = P²(theta - sign(theta)*alpha - a_g/G) by central differences, where
		// mul_const is P²dt².
		double new_dis = (2+mul_const)*current_dis - pre_dis - wave.getWaveAcceleration(count*dt,phase_angle)*mul_const/G - Math.signum(current_dis)*mul_const*alpha;
		
		// A product below zero means the block passed through upright, which counts as an impact.
		if((new_dis*current_dis) <0)
			this.reset(new_dis);
		else
			{			
			pre_dis = current_dis;
			current_dis = new_dis;
			}
		count++;
	    }

	public double getAngulardisplacement() 
		{
		return (Math.toDegrees(current_dis));
		}
	
	/**
	 * Overturning is assumed once the tilt magnitude exceeds alpha.
	 */
	public boolean isSystemFallDown()
		{
		double val = current_dis/alpha;		
		if(Math.abs(val) > 1)
			return true;
		else
			return false;
		}
	
	public double getTime()
		{
		return dt*count;
		}

	public double getAccerlation() 
		{		
		return wave.getWaveAcceleration(dt*count,phase_angle);
		}
	
	public void setOrientation(int deg) 
		{		
		// Degrees-to-radians factor.
		float rad = 0.017453292f; 
		Transform3D trans = new Transform3D();
		transgp.getTransform(trans);

        Vector3d s = new Vector3d();
        trans.getScale(s);	
    
		// rotZ overwrites the whole matrix, so the scale read above is restored and the
		// translation is set afterwards.
		trans.rotZ(rad*deg);
		trans.setScale(s);
		
		trans.setTranslation(m_pivot1);
		transgp.setTransform(trans);
		}
	
	public void setPivotXPostion(double x) 
		{
		 // Positions the two pivots and block positions symmetrically about x = 0 and returns the
		 // body to upright.
		 m_pivot1.setX(-x); m_pos1.setX(x);
		 m_pivot2.setX(x); m_pos2.setX(-x);
		 current_dis = 0;
		 setOrientation(0);
		}
	
	public double getBlockXPostion()
		{
		return 2*m_pos1.x;
		}
		 
	public void updateTransform(float disp,HashMap hm) 
		{
		Transform3D trans = new Transform3D();
		transgp.getTransform(trans);		
		Vector3d s = new Vector3d();
		trans.getScale(s);
		
		// A positive tilt uses pivot1 and pos1, a negative one pivot2 and pos2, and zero falls
		// back to pivot1/pos1; the block node is looked up in hm under "blocktransgp".
		if(disp>0)
			{
			TransformGroup objtrans = (TransformGroup)hm.get("blocktransgp");	    			
			Transform3D t3d =new Transform3D();
	        objtrans.getTransform(t3d);	
	    
	        Vector3d v = new Vector3d();
	        t3d.getScale(v);	
	    		
	        t3d.setScale(v);
	        Vector3d curPos = new Vector3d();
	        t3d.get(curPos);	              
	        t3d.setTranslation(m_pos1);
	        objtrans.setTransform(t3d);		          	
			}
		else if(disp<0)
			{
			TransformGroup objtrans = (TransformGroup)hm.get("blocktransgp");	    			
			Transform3D t3d =new Transform3D();
	        objtrans.getTransform(t3d);	
	    
	        Vector3d v = new Vector3d();
	        t3d.getScale(v);	
	    		
	        t3d.setScale(v);	              
	        t3d.setTranslation(m_pos2);
	        objtrans.setTransform(t3d);
			}
		else if(disp == 0)
			{
			TransformGroup objtrans = (TransformGroup)hm.get("blocktransgp");	    			
			Transform3D t3d =new Transform3D();
	        objtrans.getTransform(t3d);	
	    
	        Vector3d v = new Vector3d();
	        t3d.getScale(v);	
	    		
	        t3d.setScale(v);	              
	        t3d.setTranslation(m_pos1);
	        objtrans.setTransform(t3d);			
			}
						
		trans.rotZ(current_dis);
		
		if(disp>0)
			trans.setTranslation(m_pivot1);
		else if(disp<0)
			trans.setTranslation(m_pivot2);
		else if(disp == 0)
			trans.setTranslation(m_pivot1);
		
		transgp.setTransform(trans);		
		}
}
