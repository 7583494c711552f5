/*
 * Models a simple pendulum with gravity fixed at 9.8 and drives a Java 3D TransformGroup. init
 * fixes length, mass and amplitude. Each update advances time, takes the speed from energy
 * conservation using the previous displacement, then sets the displacement to amplitude times
 * cos(ωt), treating the angle as degrees. The getters derive the bob's offsets from that angle.
 * updateTransform, setOrientation and setScale rewrite the group's transform, keeping it at
 * position m_pos.
 */
package cite.vlab.earthquake.demos;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * A Body which represents/applies the simple harmonic motion.
 * A PendulumBody contains length, mass, and displacement values of Pendulum.
 */

class PendulumBody {

    // Transformation Group of the SM object,
    // which is the geometry of this body.
    private TransformGroup transgp;

    // Position of the SM object.
    private Vector3d m_pos;

    private float m_mass;
    private float m_dt;
    private float length;

    private double m_disp;
    private double m_vel;

    private double m_d0;
    private double ang_fr;
    private double time_pr;


    public PendulumBody(Vector3d pos, TransformGroup tg) {

        m_pos = pos;
        transgp = tg;
        m_mass = 1;
        length = 2.0f;
        m_disp = 0;
        m_vel = 0;
        m_dt = 0;
        ang_fr = 0;
        m_d0 = 0;
        time_pr = 0;
    }

    public void init(float l, float mass, float in_disp) {
        m_dt = 0;
        m_mass = mass;
        length = l;
        // For l 2.0: ω = sqrt(4.9) = 2.214 rad/s and the period is 2π/ω = 2.838 s.
        ang_fr = Math.sqrt(9.8 / l);
        m_d0 = in_disp;
        m_disp = m_d0;

        time_pr = 2 * Math.PI * Math.sqrt(l / 9.8);

    }

    public void update(float dt) {

        m_dt += dt;

        // Uses m_disp from the previous step, because it is overwritten just below. The square
        // root's argument stays non-negative while |m_disp| ≤ |m_d0|.
        m_vel = Math.sqrt(2 * 9.8 * length * (Math.cos(m_disp * Math.PI / 180) - Math.cos(m_d0 * Math.PI / 180)));

        m_disp = m_d0 * Math.cos(ang_fr * m_dt);
    }

    // Rotate the body about the Z axis by the given angle in degrees.
    public void updateTransform(float deg) {

        float rad = 0.017453292f;

        Transform3D trans = new Transform3D();

        transgp.getTransform(trans);

        Vector3d s = new Vector3d();
        trans.getScale(s);

        // rotZ replaces the whole matrix with a pure rotation, dropping scale and translation, so
        // both are saved and restored around it.
        trans.rotZ(rad * deg);
        trans.setScale(s);
        trans.setTranslation(m_pos);

        transgp.setTransform(trans);


    }

    public void setTransformGroup(TransformGroup tgp) {
        transgp = tgp;
    }

    public double getDisplacementVal() {
        return m_disp;
    }

    public double Time_Period() {
        return time_pr;

    }


    public double getMass() {
        return m_mass;
    }

    public double getAngle() {
        // Returns the phase ωt in radians, not the swing angle.
        return (m_dt * ang_fr);

    }

    public double getVel() {
        return m_vel;

    }

    public double getXdisp() {

        return (length * Math.sin(m_disp * Math.PI / 180));

    }

    public double getYdisp() {

        // Height of the bob above its lowest point; for length 2 at 10 degrees it is 2 × (1 -
        // 0.9848) = 0.030.
        return (length * (1 - Math.cos(m_disp * Math.PI / 180)));

    }


    public double getTime() {
        return m_dt;
    }

    public double getDisplacment() {

        // Squared straight-line distance from the rest point; no square root is taken.
        return (getYdisp() * getYdisp() + getXdisp() * getXdisp());
    }

    public void setScale(float s) {
        // Slider steps 1 to 5 become Y scales 0.8 to 1.2 in steps of 0.1; any other value is used
        // as given. Only Y is scaled, which stretches the body along its length.
        if (s == 1) s = 0.8f;
        else if (s == 2) s = 0.9f;
        else if (s == 3) s = 1.0f;
        else if (s == 4) s = 1.1f;
        else if (s == 5) s = 1.2f;

        Transform3D trans = new Transform3D();
        transgp.getTransform(trans);
        trans.setScale(new Vector3d(1.0, s, 1.0));
        trans.setTranslation(m_pos);

        transgp.setTransform(trans);
    }

    public void setOrientation(int deg) {
        float rad = 0.017453292f;

        Transform3D trans = new Transform3D();
        transgp.getTransform(trans);

        Vector3d s = new Vector3d();
        trans.getScale(s);

        trans.rotZ(rad * deg);
        trans.setScale(s);
        trans.setTranslation(m_pos);
        transgp.setTransform(trans);

    }

}
