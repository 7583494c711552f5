/*
 * Computes the displacement history of a damped single-degree-of-freedom oscillator under one of
 * six load shapes, chosen by Val in Init. Init stores the parameters, derives the natural and
 * damped frequencies and resets the state. Each update then advances time by 0.001 and rebuilds
 * the displacement by summing a discretised Duhamel integral from zero to the current time. Only
 * the free-vibration start values uo and vo carry over between steps, and they are captured only
 * on the step where time equals td. So update must be called in order after Init, with no steps
 * skipped.
 */
package cite.vlab.earthquake.demos;

class ImpulseBody {

    private double k;
    private double m;
    private double po;
    private double te;
    private double td;
    /**
     * Width of each slice in the Duhamel sum; about t / to + 1 terms are added per step, e.g. t =
     * 0.5 with to = 0.01 gives 51 terms.
     */
    private double to;
    /**
     * Damping ratio; it must be below 1, since otherwise 1 - z * z is zero or negative and wd
     * becomes zero or NaN, and later sums divide by wd.
     */
    private double z;
    private double wn;
    private double wd;
    private double t;
    private double vu;
    /**
     * Displacement and velocity at t == td, which start the free-vibration branch of cases 3, 5
     * and 6; vo is summed with += and is reset only in Init.
     */
    private double uo, vo;
    private int TotalSize;
    /**
     * Step counter; t is recomputed as Time / 1000.0 on each update rather than accumulated, so it
     * does not drift.
     */
    private int Time;
    private int Val1;
    private double u;

    /**
     * Must run before update; it resets the step counter and all state, so calling it again
     * restarts a run with new parameters.
     */
    public void Init(double k1, double m1, double po1, double te1,
            double td1, double to1, double z1, int Val) {
        System.out.println(
                "k1= " + k1 + " mass= " + m1 + " force = " + po1
                + " te1 =" + te1 + " td1 =" + td1 + "to1 =" + to1
                + "damping = " + z1 + "val= " + Val);
        k = k1;
        m = m1;
        po = po1;
        te = te1;
        td = td1;
        to = to1;
        z = z1;
        Val1 = Val;

        // wn is sqrt(k / m), e.g. k = 400 and m = 1 give 20; wd scales it by sqrt(1 - z * z), so z
        // = 0.05 gives about 19.975.
        wn = Math.sqrt(k / m);
        wd = wn * Math.sqrt(1 - z * z);
        Time = 0;
        // te is the run length; te = 2 gives 2001, so isDataCompleted turns true after 2001
        // updates, when t is 2.001.
        TotalSize = (int) (te * 1000) + 1;
        u = 0;
        uo = 0;
        vo = 0;
        t = 0;

        // At t = 0 each loop below runs once with tou = 0, where sin(wd * (t - tou)) is 0, so with
        // td above 0 u stays 0.
        switch (Val) {
            case 1:
                // Constant force po from t = 0: each slice adds the damped unit-impulse response
                // e^(-z wn s) sin(wd s) / (m wd), with s = t - tou, times the impulse po * to.
                for (double tou = 0.0; tou <= t; tou = tou + to) {
                    u = u + (po * Math.sin(wd * (t - tou))) / (Math.exp(z * wn * (t - tou)) * m * wd) * to;
                }
                break;
            case 2:
                // Linearly rising force po * tou / te, which reaches po at the end of the run, t =
                // te.
                for (double tou = 0.0; tou <= t; tou = tou + to) {
                    u = u + (po * tou * Math.sin(wd * (t - tou)) * to) / (Math.exp(z * wn * (t - tou)) * te * m * wd);
                }
                break;
            case 3:
                // Up to td the integral runs over the loaded phase. After td the body vibrates
                // freely from the displacement uo and velocity vo taken at t == td. These are set
                // only on a step where t equals td exactly, so td has to be a whole number of
                // milliseconds, which Time / 1000.0 reproduces.
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += (po * tou * Math.sin(wd * (t - tou))) / (Math.exp(z * wn * (t - tou)) * td * m * wd) * to;
                        if (t == td) {
                            // vo is the time derivative of the same sum: each slice's response
                            // differentiates to e^(-z wn s)(wd cos(wd s) - z wn sin(wd s)) / (m
                            // wd), with s = t - tou.
                            vo += (po * Math.exp(-z * wn * (t - tou)) * tou
                                    * (wd * Math.cos(wd * (t - tou)) - z * wn * Math.sin(wd * (t - tou)))) * to / (td * m * wd);
                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    // Free damped vibration after td: u = e^(-z wn s)(uo cos(wd s) + (vo + z wn
                    // uo) sin(wd s) / wd) with s = t - td, which equals uo at s = 0.
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }
                break;
            case 4:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += po * tou * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * td * m * wd);

                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    // The force rises as po * tou / td up to td and then stays at po.
                    for (double tou = 0.0; tou <= t; tou += to) {
                        // After td the whole history is summed again rather than continued from
                        // uo; with td = 0.2, a slice at tou = 0.1 carries half of po and one at
                        // tou = 0.3 carries all of it.
                        u += po * Math.min(tou / td, 1.0) * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * m * wd);
                    }
                }
                break;
            //Rectangular pulse
            case 5:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        // Rectangular pulse of height po lasting td; after td the load is zero, so
                        // the free-vibration formula below applies.
                        u += po * Math.sin(wd * (t - tou)) / (Math.exp(z * wn * (t - tou)) * m * wd) * to;
                        if (t == td) {
                            vo += po * Math.exp(-z * wn * (t - tou))
                                    * (wd * Math.cos(wd * (t - tou)) - z * wn * Math.sin(wd * (t - tou))) * to / (m * wd);
                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }
                break;

            //Half_Sine_Pulse
            case 6:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        // Half-sine load po sin(pi tou / td), which is zero at both ends of the
                        // pulse and peaks at po when tou = td / 2.
                        u += po * Math.sin(tou * Math.PI / td)
                                * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * m * wd);
                        if (t == td) {
                            vo += po * Math.sin(tou * Math.PI / td) * Math.exp(-z * wn * (t - tou))
                                    * ((wd * Math.cos(wd * (t - tou))) - (z * wn * Math.sin(wd * (t - tou)))) * to / (m * wd);

                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }

        }
    }

    public double getDisplacement1() {
        return u;
    }

    /**
     * Advances one step of 0.001 and recomputes u for the new t, reusing only the uo and vo
     * captured earlier.
     */
    public void update() {

        Time++;
        // u is rebuilt on each step, so it must be zeroed before the sums below add into it.
        u = 0.0;
        t = Time / 1000.0;

        switch (Val1) {
            case 1:

                for (double tou = 0.0; tou <= t; tou = tou + to) {
                    u = u + (po * Math.sin(wd * (t - tou))) / (Math.exp(z * wn * (t - tou)) * m * wd) * to;
                }
                break;

            case 2:
                for (double tou = 0.0; tou <= t; tou = tou + to) {
                    u = u + (po * tou * Math.sin(wd * (t - tou)) * to) / (Math.exp(z * wn * (t - tou)) * te * m * wd);
                }
                break;

            case 3:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += (po * tou * Math.sin(wd * (t - tou))) / (Math.exp(z * wn * (t - tou)) * td * m * wd) * to;
                        if (t == td) {
                            vo += (po * Math.exp(-z * wn * (t - tou)) * tou
                                    * (wd * Math.cos(wd * (t - tou)) - z * wn * Math.sin(wd * (t - tou)))) * to / (td * m * wd);
                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }
                break;

            case 4:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += po * tou * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * td * m * wd);

                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    // The force rises as po * tou / td up to td and then stays at po.
                    for (double tou = 0.0; tou <= t; tou += to) {
                        u += po * Math.min(tou / td, 1.0) * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * m * wd);
                    }
                }
                break;
            //Rectangular pulse
            case 5:
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += po * Math.sin(wd * (t - tou)) / (Math.exp(z * wn * (t - tou)) * m * wd) * to;
                        if (t == td) {
                            vo += po * Math.exp(-z * wn * (t - tou))
                                    * (wd * Math.cos(wd * (t - tou)) - z * wn * Math.sin(wd * (t - tou))) * to / (m * wd);
                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }
                break;

            case 6:

//Half Sine Pulse
                if (t <= td) {
                    for (double tou = 0.0; tou <= t; tou = tou + to) {
                        u += po * Math.sin(tou * Math.PI / td)
                                * Math.sin(wd * (t - tou)) * to / (Math.exp(z * wn * (t - tou)) * m * wd);
                        if (t == td) {
                            vo += po * Math.sin(tou * Math.PI / td) * Math.exp(-z * wn * (t - tou))
                                    * ((wd * Math.cos(wd * (t - tou))) - (z * wn * Math.sin(wd * (t - tou)))) * to / (m * wd);

                        }
                    }
                    if (t == td) {
                        uo = u;
                    }
                } else {
                    u = (Math.exp(-z * wn * (t - td)) * (uo * Math.cos(wd * (t - td)) + (vo + z * wn * uo) * Math.sin(wd * (t - td)) / wd));
                }

        }
    }

    public boolean isDataCompleted() {
        // With TotalSize = 2001 this first holds after the 2001st update.
        if (Time >= TotalSize) {
            return true;
        } else {
            return false;
        }
    }

    public double getTime() {
        // Same value as t after the latest update, e.g. Time 250 gives 0.25.
        return Time * 0.001;

    }
}
