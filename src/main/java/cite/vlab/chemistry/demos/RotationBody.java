/*
 * Simulates a rotation reading that decays exponentially from r_zero toward r_inf over simulated
 * time, and applies an angle as a rotation of a Java 3D node about the x axis. Call init before
 * update, since only init sets a, the gap that SimulatedRotation multiplies. Each update evaluates
 * the reading at the current time and then advances the clock.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

class RotationBody {

	private TransformGroup	transgp;
	private Vector3d	m_pos;
	private double		k;
	private double 		real_time, r_zero, r_inf, r_t, time_scale, t;
	private double 		time_inc;
	private double		conc_zero,conc_t;
	private double		a,c;

	// Constructor
	public RotationBody(Vector3d pos, TransformGroup tg) {
		m_pos = pos;
		transgp = tg;

		k = 0.00006;
		real_time = 0.0;
		r_zero = -10.0;
		r_inf = 13.29;
		r_t = r_zero;
		time_scale = 1.0;
		t = real_time;
		time_inc = 300.0;
		conc_zero = 1.0;
		conc_t = conc_zero;
	}

	public void init(double conc, double t_scale) {
		// Example: conc 0.1 gives r_zero = 65.3 and a = 65.3 + 10.74 = 76.04.
		k = 0.01;
		r_zero = 653.0*conc;
		r_inf = -10.74;
		a = r_zero - r_inf;
		real_time = 0.0;
		time_inc = 0.5;
		t = real_time;
		r_t = r_zero;
		conc_zero = conc;
		conc_t = conc_zero;
		SetTimeScale(t_scale);
	}

	private void SimulatedRotation() {
		// Example: after init with conc 0.1, t 100 gives 76.04*e^-1 - 10.74, about 17.23.
		r_t = a*Math.exp(-1.0*0.01*t) + r_inf;
	}

	public void update() {
		// t takes the time before the step, so the first update after init reports time 0 and
		// r_zero. The clock then moves by time_inc times time_scale, which is 0.5 per call at
		// scale 1.
		t = real_time;
		SimulatedRotation();
		real_time += time_inc*time_scale;
	}

	public double getTime() {
		return t;
	}

	public double getRotation() {
		return r_t;
	}

	public double getConcentration() {
		return conc_t;
	}

	// Rotate about x-axis by angle 'rotation'
	public void updateTransform(float rotation) {
		// Degrees-to-radians factor, pi/180.
		float rad = 0.017453292f;

		Transform3D trans = new Transform3D();
		transgp.getTransform(trans);

		// Scaling
		Vector3d s = new Vector3d();
		// rotX replaces the whole matrix, so the scale is read first and restored afterwards, and
		// the translation is set again from m_pos.
		trans.getScale(s);
		trans.rotX(rad*rotation);
		trans.setScale(s);
		trans.setTranslation(m_pos);
		transgp.setTransform(trans);

	}

	public void SetTimeScale(double t_scale) {
		time_scale = t_scale;
	}
}
