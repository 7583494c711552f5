/*
 * Computes the undamped displacement response of a single-degree-of-freedom oscillator with period
 * m_T to a recorded ground acceleration, using the central difference method. init reads the time
 * and acceleration columns, turns each acceleration into an effective force, sets the method's
 * constants and takes the first step. Each update takes one more step and records the largest
 * absolute displacement. Callers step until isDataCompleted and then read getAbsMaxDisplacement.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.Resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A Body which computes the displacement response of a single degree of
 * freedom system to ground acceleration data read from a data file.
 */

class ResponseSpecturmBody {

    // Transformation Group of the SM object,
    // which is the geometry of this body.
    private TransformGroup transgp;
    // Position of the SM object.
    private Vector3d m_pos;
    // Scale for the object.
    private Vector3f m_scale;

    float dt, m_time, m_time_range, m_T;
    /**
     * Set to -1 so the first absolute displacement, which is never negative, replaces it.
     */
    double m_absmax_disp = -1;
    double abs_pcap, wn, kcap, k, pcap, au, var, aa, bb;
    double m_mass = 2000.0, i_val = 0, z = 0, c_damping;

    ArrayList<Double> a = new ArrayList<Double>();
    ArrayList<Double> b = new ArrayList<Double>();
    ArrayList<Double> po = new ArrayList<Double>();

    double m_disp = 0;

    /**
     * val1 and val2 hold the latest two displacements, u(i) and u(i-1).
     */
    double val1 = 0, val2 = 0;

    ArrayList<Double> max_d = new ArrayList<Double>();


    public ResponseSpecturmBody() {
        m_mass = 1;
        m_absmax_disp = -1;
        m_scale = new Vector3f(1.0f, 1.0f, 1.0f);
    }

    public void init(float tperiod, float mass, float disp, String datafolder) {
        m_T = tperiod;
        m_disp = disp;
        m_mass = 2000;
        m_absmax_disp = -1;


        String data_file = "resources/Data/" + datafolder + "/data.txt";

        URL url = Resources.getResource(data_file);


        float t[] = new float[2];
        b.clear();
        try {
            InputStream in = url.openStream();
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            String line = null;
            int i = 0;
            // i counts every line, data or not, so t ends holding the times of the last
            // even-indexed and last odd-indexed data lines. The dt derived below is their gap,
            // which equals the sampling step when the last two lines are both data lines.
            while ((line = bf.readLine()) != null) {
                String delimit = "  ";
                String[] tokens = line.split(delimit);

                if (tokens.length == 2) {

                    double val = Double.parseDouble(tokens[0].trim());
                    t[i % 2] = (float) val;

                    val = Double.parseDouble(tokens[1].trim());
                    b.add(val);
                }

                i++;
            }
            bf.close();
        } catch (Exception e) {
            // After a failure b may be empty; po.get(0) below then throws
            // IndexOutOfBoundsException.
            System.out.println("Some Error in opening file " + e);
        }

        po.clear();
        // Assign the values

        for (int j = 0; j < b.size(); j++) {
            // Effective earthquake force -m·a·g, with a read in g: 0.1 becomes -2000 × 0.1 × 9.81
            // = -1962.
            po.add(-m_mass * b.get(j) * 9.81);
        }

        dt = Math.abs(t[1] - t[0]);
        m_time = dt;
        m_time_range = t[1];
        // 9.86965056 is 3.1416², so k = m·wn² with wn = 2 × 3.1416 / T; for T 1, k is about 78957.
        k = (4 * m_mass * 9.86965056) / (m_T * m_T);
        wn = (6.2832) / m_T;
        // z is 0, so there is no damping and kcap equals aa = m/dt²; for dt 0.02 both are
        // 5,000,000.
        c_damping = 2 * m_mass * wn * z;
        kcap = (m_mass / (dt * dt)) + (c_damping / (2.0f * dt));
        aa = (m_mass / (dt * dt)) - (c_damping / (2.0f * dt));
        bb = k - (2 * m_mass / (dt * dt));
        // Starting values: the initial acceleration comes from equilibrium with i_val as the
        // initial velocity. Then the fictitious displacement one step before zero is u(-1) = u0 -
        // dt·v0 + dt²·a0/2, and pcap/kcap gives u(1).
        au = (po.get(0) - (c_damping * i_val) - (k * m_disp)) / m_mass;
        var = ((0.5) * (au * dt * dt)) - (dt * i_val) + m_disp;
        pcap = po.get(0) - bb * (m_disp) - aa * var;
        m_disp = (pcap / kcap);
        val2 = disp;
        val1 = m_disp;

    }

    // Advance one time step and compute the new displacement.
    public void update() {

        // After init, m_time = dt matches u(1). The first update sets ti to 2 and uses po[1] to
        // reach u(2).
        m_time += dt;


        // ti counts the steps taken, rounded so that the float sum of dt does not drop one.
        int ti = (int) Math.round(m_time / dt);

        // Stepping stops two time units before the last recorded time. After that m_disp holds
        // still, and the peak check repeats on the same value.
        if (m_time < m_time_range - 2) {

            pcap = po.get(ti - 1) - bb * val1 - aa * val2;
            m_disp = pcap / kcap;
            val2 = val1;
            val1 = m_disp;

            if (m_T == 1) {
                System.out.println("Displecement = " + m_disp);
            }
        }
        if (Math.abs(m_disp) > m_absmax_disp)
            m_absmax_disp = Math.abs(m_disp);


    }

    public void setTransformGroup(TransformGroup tgp) {
        transgp = tgp;
    }

    public void setPosiition(Vector3d pos) {
        m_pos = pos;
    }

    public void setScale(Vector3f s) {
        m_scale = s;
    }

    public double getDisplacementVal() {
        return m_disp;
    }

    public double getAbsMaxDisplacement() {
        return m_absmax_disp;
    }

    public Vector3d getPosition() {
        return new Vector3d(m_pos.x, m_pos.y, m_pos.z);
    }

    public Vector3d getDisplacePosition(float dt) {

        // The argument shadows the field dt and shifts only x.
        return new Vector3d(m_pos.x + dt, m_pos.y, m_pos.z);
    }

    public Vector3f getScale() {
        // Returns the stored vector itself, so a caller's changes to it reach this body.
        return m_scale;
    }

    public double getTimePeriod() {
        return m_T;
    }

    /**
     * Converts the force back to the ground acceleration in g, so 0.1 g reads as 0.1.
     */
    public double getAccerlation() {
        // Uses the same step index as update; returns 0 for the last steps of the record.
        int ti = (int) Math.round(m_time / dt);
        if (ti < po.size() - 2)
            return -po.get(ti - 1) / (9.81 * m_mass);
        else
            return 0;
    }

    public double getMass() {
        return m_mass;
    }

    public double getTime() {
        return m_time;
    }

    boolean isDataCompleted() {
        // Same cutoff as the one that stops stepping in update.
        if (m_time >= m_time_range - 2)
            return true;
        else
            return false;
    }
}
