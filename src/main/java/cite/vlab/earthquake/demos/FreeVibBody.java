package cite.vlab.earthquake.demos;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/** a small class to replice a free vobrating massless beam on 2 columns
 * here the mass of the slab is considered too less to take considered.*/
class FreeVibBody {

    private TransformGroup transgp;
    private Vector3d m_pos;
    private float m_dt;
    private double m_disp;
    private double m_vel;
    private double m_v0, m_d0;
    private double m_mass, c_damping, m_K, d_freq, n_freq, T;

    public void setTransformGroup(TransformGroup tgp) {
        transgp = tgp;
    }

    public double getDisplacmentVal() {
        // Displacement is reported scaled by 1000.
        return m_disp * 1000;
    }

    public double getTime() {
        return m_dt;
    }

    public double getVelocity() {
        return m_vel;
    }

    /** Places the body at the given position with default parameters. */
    public FreeVibBody(Vector3d pos){
        m_pos = pos;
        m_disp = 0.0;
        m_vel = 0.0;
        m_dt = 0;
        m_mass = 10;
        m_K =  10000;
        c_damping = 0;
        m_v0 = 0.031623;
        m_d0 = 0.0;

        // With the defaults, n_freq = sqrt(10000/10), about 31.62.
        n_freq = Math.sqrt(m_K/m_mass);
        d_freq = n_freq*Math.sqrt(1 - c_damping*c_damping); // actuall damped frequency
    }

    public void init(double m, double k, double c, double v, double d, int chk_play) {
        m_dt = 0;
        m_disp = 0;
        m_vel = v;

        m_mass = m;
        m_K = k;
        c_damping = c;

        m_v0 = v;
        m_d0 = d;

        n_freq = Math.sqrt(m_K/m_mass);
        d_freq = n_freq*Math.sqrt(1 - c_damping*c_damping); // actuall damped frequency

        T = 2*Math.PI*Math.sqrt(m/k);
    }

    public void update(float dt) {

        // for some calculation it is essential to call it here and not before
        m_dt += dt;
        // m_dt is the total elapsed time, so the motion is worked out in closed form instead of
        // stepped; the first call evaluates at t = dt.
        double wn = n_freq*m_dt;
        double wd = d_freq*m_dt;

        // c_damping acts as a damping ratio: at 1 d_freq is zero, and above 1 it is NaN. With c =
        // 0 this reduces to d0*cos(wn*t) + (v0/wn)*sin(wn*t).
        double decay = Math.exp((float) -c_damping*wn);
        m_disp = (m_d0)*Math.cos(wd) + ((m_v0+ c_damping*n_freq*m_d0)/d_freq)*Math.sin(wd);
        m_disp = decay*m_disp;

        // The time derivative of m_disp: v0*cos(wd) - ((c*wn*v0 + wn²*d0)/d_freq)*sin(wd), times the
        // same decay.
        m_vel = (-m_d0*d_freq - Math.pow((c_damping*n_freq),2)*m_d0/d_freq - (c_damping*n_freq*m_v0/d_freq))*Math.sin(wd)
                + m_v0*Math.cos(wd);
        m_vel *= decay;
    }

    public void updateTransform() {

        Transform3D trans = new Transform3D();
        transgp.getTransform(trans);

        Vector3d s = new Vector3d();
        trans.getScale(s);

        // The translation is rebuilt from the fixed base position each call, so displacement does
        // not build up; the scale is read and written back unchanged.
        Vector3d d = new Vector3d(m_pos);
        d.x += m_disp;
        trans.setScale(s);
        trans.setTranslation(d);
        transgp.setTransform(trans);
    }
}
