/*
 * Computes the floor displacement, velocity and acceleration histories of an n-storey shear
 * building under a recorded ground acceleration, using modal superposition. init builds diagonal
 * mass and tridiagonal stiffness matrices and solves the eigenproblem for sorted, normalised mode
 * shapes. It then reads the record, integrates each modal equation with Newmark
 * average-acceleration steps and maps the modal results back to floors in xu, xv and xa. The whole
 * history is stored by init. update only advances c_time by dt, and the getters read row (int)
 * (c_time / dt), so init must run before any other call.
 */
package cite.vlab.earthquake.demos;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import cite.vlab.common.Resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

class MutiDegreeForceBody {

    /**
     * Times from the first column of the data file; only the first two are read, to derive dt.
     */
    private ArrayList<Double> inp1 = new ArrayList<Double>();
    /**
     * Ground accelerations from the second column, multiplied by 9.81 wherever they enter the
     * modal forces.
     */
    private ArrayList<Double> inp2 = new ArrayList<Double>();
    private ArrayList<Double> ps = new ArrayList<Double>();
    /**
     * Modal participation factors phi^T M 1, one per mode in sorted order.
     */
    private ArrayList<Double> arr2 = new ArrayList<Double>();
    /**
     * Modal acceleration history of the mode being integrated; vu and u hold its velocity and
     * displacement, and the d-prefixed lists hold per-step increments.
     */
    private ArrayList<Double> ug = new ArrayList<Double>();
    private ArrayList<Double> vu = new ArrayList<Double>();
    private ArrayList<Double> dug = new ArrayList<Double>();
    private ArrayList<Double> dvu = new ArrayList<Double>();
    private ArrayList<Double> u = new ArrayList<Double>();
    private ArrayList<Double> du = new ArrayList<Double>();
    private ArrayList<Double> dpc = new ArrayList<Double>();
    private ArrayList<Double> disp = new ArrayList<Double>();
    private double data, data1;
    private int n;
    private double[][] pts1, pts2, pts3;
    /**
     * Shapes of the first three modes with a leading 0 for the ground, so each has n + 1 entries.
     */
    private double[] mode1, mode2, mode3;
    private double c_time = 0;
    /**
     * Floor histories indexed by time step and then floor, e.g. xu[10][2] is the third floor's
     * displacement at step 10.
     */
    private double[][] xu, xv, xa;
    private double dt;

    public MutiDegreeForceBody() {

    }

    /**
     * Num is the storey count; MassB and StiffB need at least Num entries, where StiffB[0] is the
     * only spring tied to the ground.
     */
    public void init(int Num, double[] MassB, double[] StiffB, double DampingB, String datafile) {
        c_time = 0;
        for (int i = 0; i < MassB.length; i++) {
            System.out.println("Mass " + MassB[i]);
            System.out.println("Stiffness " + StiffB[i]);
        }
        System.out.println("Damping : " + DampingB);
        System.out.println(datafile);
        System.out.println("Number : " + Num);
        n = Num;
        pts1 = new double[n][1];
        pts2 = new double[n][1];
        pts3 = new double[n][1];
        // A rerun with fewer storeys must not keep the modes of the last one.
        mode2 = null;
        mode3 = null;
        double[][] vals = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (i == j) {
                    vals[i][j] = MassB[i];
                } else {
                    vals[i][j] = 0.0;
                }
            }
        }
        Matrix Mass = new Matrix(vals);
        double[][] ArrK = new double[n][n];
        double[] ArrP = new double[n];
        for (int p = 0; p < n; p++) {
            ArrP[p] = StiffB[p];
        }
        // Storey spring i + 1 joins floors i and i + 1, so springs 10, 20, 30 give [30 -20 0; -20
        // 50 -30; 0 -30 30].
        for (int i = 0; i < ArrP.length - 1; i++) {
            ArrK[i][i] = ArrP[i] + ArrP[i + 1];
            ArrK[i][i + 1] = -ArrP[i + 1];
            ArrK[i + 1][i] = ArrK[i][i + 1];
            ArrK[ArrP.length - 1][ArrP.length - 1] = ArrP[ArrP.length - 1];
        }
        Matrix Stiff = new Matrix(ArrK);
        // Solves Mass * X = Stiff, giving M^-1 K, whose eigenvalues are the squared circular
        // frequencies and whose eigenvectors are the mode shapes.
        Matrix x = Mass.solve(Stiff);
        EigenvalueDecomposition e = x.eig();
        Matrix V = e.getV();
        Matrix D1 = e.getD();

        System.out.print("V =");
        V.print(9, 6);
        System.out.print("D =");
        D1.print(9, 6);
        double[][] arrV = V.getArray();
        double[][] arrD = D1.getArray();
        double[] max = new double[n];
        double[] array3 = new double[n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (i == j) {
                    array3[j] = arrD[i][j];
                }
            }
        }
        double y = 0;
        // Bubble sort into ascending order, swapping the matching columns of arrV alongside so
        // each shape stays paired with its eigenvalue; mode 1 ends up with the lowest frequency.
        for (int i = 0; i < n; i++) {
            for (int j = 1; j < n - i; j++) {
                if (array3[j - 1] > array3[j]) {
                    y = array3[j - 1];
                    array3[j - 1] = array3[j];
                    array3[j] = y;
                    for (int m = 0; m < n; m++) {
                        double temp = arrV[m][j - 1];
                        arrV[m][j - 1] = arrV[m][j];
                        arrV[m][j] = temp;
                    }
                }
            }
        }
        // Scales each mode so its largest component has magnitude 1, keeping signs, e.g. a column
        // (0.3, -0.6) becomes (0.5, -1.0).
        for (int i8 = 0; i8 < n; i8++) {
            for (int j8 = 0; j8 < n; j8++) {
                if (max[i8] < Math.abs(arrV[j8][i8])) {
                    max[i8] = Math.abs(arrV[j8][i8]);
                }
            }
            System.out.println(max[i8]);
        }
        for (int i10 = 0; i10 < n; i10++) {
            for (int j10 = 0; j10 < n; j10++) {
                arrV[j10][i10] = arrV[j10][i10] / max[i10];
            }
        }

        Matrix eigenVectors = new Matrix(arrV);
        System.out.println("Sorted =");
        eigenVectors.print(9, 6);
        // Writes the sorted eigenvalues back onto the diagonal so arrD matches the reordered
        // columns of arrV.
        for (int ii = 0; ii < n; ii++) {
            for (int jj = 0; jj < n; jj++) {
                if (ii == jj) {
                    arrD[ii][jj] = array3[ii];
                }
            }
        }
        Matrix eigenValues = new Matrix(arrD);
        System.out.println("Sorted =");
        eigenValues.print(9, 6);
        double[][] ones = new double[n][1];
        double[][] array4 = new double[n][n];
        for (int ii = 0; ii < 1; ii++) {
            for (int pp = 0; pp < n; pp++) {
                if (ii == 0) {
                    ones[pp][ii] = 1.0;
                }
            }
        }
        Matrix Unit = new Matrix(ones);
        arr2.clear();
        for (int zz = 0; zz < n; zz++) {
            double[][] arr4 = new double[n][1];
            for (int yy = 0; yy < n; yy++) {
                arr4[yy][0] = arrV[yy][zz];
            }
            Matrix p1 = new Matrix(arr4);
            if (zz == 0) {
                pts1 = p1.getArray();
                mode1 = new double[n + 1];
                mode1[0] = 0;
                for (int m = 1; m < n + 1; m++) {
                    mode1[m] = pts1[m - 1][0];
                }
            }
            if (zz == 1) {
                pts2 = p1.getArray();
                mode2 = new double[n + 1];
                mode2[0] = 0;
                for (int m = 1; m < n + 1; m++) {
                    mode2[m] = pts2[m - 1][0];
                }
            }
            if (zz == 2) {
                pts3 = p1.getArray();
                mode3 = new double[n + 1];
                mode3[0] = 0;
                for (int m = 1; m < n + 1; m++) {
                    mode3[m] = pts3[m - 1][0];
                }
            }
            System.out.println("p1 =");
            p1.print(9, 6);
            Matrix Parti = p1.transpose().times(Mass).times(Unit);
            System.out.println("parti =");
            Parti.print(9, 6);
            array4 = Parti.getArray();
            arr2.add(array4[0][0]);
            System.out.println(arr2.get(zz));
        }
        for (int len = 0; len < arr2.size(); len++) {
            System.out.println("This is just for arr2 " + arr2.get(len));
        }
        // DampingB is a percentage, so 5 gives a ratio of 0.05.
        double z = DampingB / 100;
        Matrix Kn = eigenVectors.transpose().times(Stiff.times(eigenVectors));
        Matrix Mn = eigenVectors.transpose().times(Mass.times(eigenVectors));
        System.out.print("Kn =");
        Kn.print(9, 6);
        System.out.print("Mn =");
        Mn.print(9, 6);
        double[][] arrD2 = new double[n][n];
        for (int iii = 0; iii < n; iii++) {
            for (int jjj = 0; jjj < n; jjj++) {
                if (iii == jjj) {
                    arrD2[iii][jjj] = Math.sqrt(arrD[iii][jjj]);

                }
                System.out.println(arrD2[iii][jjj]);
            }
        }
        Matrix sqrEV = new Matrix(arrD2);
        // Cn = 2 z Mn sqrt(lambda); since sqrEV is diagonal, its diagonal entry for mode i is 2 z
        // Mn[i][i] wi, and only that diagonal entry is used below.
        Matrix Cn = Mn.times(2.0).times(z).times(sqrEV);
        System.out.print("Cn =");
        Cn.print(9, 6);

        double dip = 0.0;
        double vel = 0.0;
        double[][] Mn1 = Mn.getArray();
        double[][] Kn1 = Kn.getArray();
        double[][] Cn1 = Cn.getArray();
        String data_file = "resources/Data/" + datafile + "/data.txt";
        URL url = Resources.getResource(data_file);
        inp1.clear();
        inp2.clear();
        try {
            InputStream in = url.openStream();
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            StringBuffer sb = new StringBuffer();
            System.out.println("Reading File" + datafile);
            String str;
            while ((str = bf.readLine()) != null) {
                // Columns are split on two spaces, and only lines giving exactly two tokens are
                // kept; a line starting with two spaces yields an empty first token, so it is
                // skipped.
                String delimit = "  ";
                String[] tokens = str.split(delimit);
                if (tokens.length == 2) {
                    data = Double.parseDouble(tokens[0].trim());
                    inp1.add(data);
                    data1 = Double.parseDouble(tokens[1].trim());
                    inp2.add(data1);

                }
            }
            bf.close();
        } catch (Exception e2) {
            System.out.println("Some Error in opening file " + e2);
        }
        double[][] uu = new double[inp2.size()][n];
        double[][] vuvu = new double[inp2.size()][n];
        double[][] ugug = new double[inp2.size()][n];
        // Each mode is integrated on its own; the shared lists are cleared so no values carry over
        // from the previous mode.
        for (int i2 = 0; i2 < n; i2++) {
            u.clear();
            ps.clear();
            vu.clear();
            ug.clear();
            dpc.clear();
            dvu.clear();
            dug.clear();
            du.clear();
            for (int j = 0; j < inp2.size() - 1; j++) {
                // Incremental modal force between consecutive samples: -Gamma * (ag[j + 1] -
                // ag[j]) * 9.81.
                ps.add((-arr2.get(i2) * (inp2.get(j + 1) - inp2.get(j)) * 9.81));
            }
            double m11 = Mn1[i2][i2];
            double k11 = Kn1[i2][i2];
            double c11 = Cn1[i2][i2];
            // Initial modal acceleration from equilibrium; dip and vel are 0 here, so it reduces
            // to -Gamma * ag[0] * 9.81 / m11.
            ug.add(((-arr2.get(i2) * inp2.get(0) * 9.81) - (c11 * vel) - (k11 * dip)) / m11);
            // The step is taken from the first two times and treated as constant, so the record
            // needs at least two lines.
            dt = inp1.get(1) - inp1.get(0);
            // Newmark constants for gamma 1/2 and beta 1/4: m11 = 1, c11 = 0.2, k11 = 100 and dt =
            // 0.02 give kc = 100 + 20 + 10000 = 10120, a = 200.4 and b11 = 2.
            double kc = (k11 + ((2.0 * c11) / dt) + ((4.0 * m11) / (dt * dt)));
            System.out.println("kc =" + kc);
            double a = ((4.0 * m11) / dt) + 2.0 * c11;
            double b11 = 2.0 * m11;
            dip = 0;
            vel = 0;
            u.add(dip);
            vu.add(vel);
            // Newmark average-acceleration step in modal coordinates
            for (int i3 = 0; i3 < inp2.size() - 2; i3++) {
                // Effective incremental load; dividing by kc gives the displacement increment,
                // from which the velocity and acceleration increments follow.
                dpc.add(ps.get(i3) + (a * (vu.get(i3))) + (b11 * (ug.get(i3))));

                du.add(dpc.get(i3) / kc);
                dvu.add(2 * (du.get(i3)) / dt - 2 * (vu.get(i3)));
                dug.add(((4 / Math.pow(dt, 2)) * (du.get(i3) - (dt * vu.get(i3)))) - ((2 * ug.get(i3))));

                u.add(i3 + 1, u.get(i3) + du.get(i3));
                vu.add(i3 + 1, vu.get(i3) + dvu.get(i3));
                ug.add(i3 + 1, ug.get(i3) + dug.get(i3));
            }
            // The loop above runs size - 2 times, so u, vu and ug hold size - 1 entries, exactly
            // what is copied here; the last row of each array stays 0.
            for (int i4 = 0; i4 < inp2.size() - 1; i4++) {
                uu[i4][i2] = u.get(i4);
                vuvu[i4][i2] = vu.get(i4);
                ugug[i4][i2] = ug.get(i4);
            }
        }
        xu = new double[inp2.size()][n];
        xv = new double[inp2.size()][n];
        xa = new double[inp2.size()][n];
        for (int i15 = 0; i15 < inp2.size() - 1; i15++) {
            for (int j15 = 0; j15 < n; j15++) {
                xu[i15][j15] = 0;
                xv[i15][j15] = 0;
                xa[i15][j15] = 0;
            }
        }
        // Floor j is the sum over modes k of arrV[j][k] times modal response k, using the sorted,
        // normalised shapes.
        for (int j6 = 0; j6 < n; j6++) {
            for (int i6 = 0; i6 < inp2.size() - 1; i6++) {
                for (int k6 = 0; k6 < n; k6++) {
                    xu[i6][j6] = xu[i6][j6] + arrV[j6][k6] * uu[i6][k6];
                    xv[i6][j6] = xv[i6][j6] + arrV[j6][k6] * vuvu[i6][k6];
                    xa[i6][j6] = xa[i6][j6] + arrV[j6][k6] * ugug[i6][k6];
                }
            }
        }
        System.out.println("Init Over");

    }

    public double getDisplacement(int floor) {

        // The row index is the step count; it stays within the computed rows while isDataCompleted
        // is false.
        return xu[(int) (c_time / dt)][floor];
    }

    public double[] getDisplacement() {

        // Returns the stored row itself, so writing into the returned array changes xu.
        return xu[(int) (c_time / dt)];
    }

    public double getVelocity(int floor) {

        return xv[(int) (c_time / dt)][floor];
    }

    public double getAcceleration(int floor) {
        return xa[(int) (c_time / dt)][floor];
    }

    /**
     * Only moves the clock; every value was already computed in init.
     */
    public void update() {

        c_time += dt;

    }

    public double getTime() {
        return c_time;
    }

    boolean isDataCompleted() {
        // Stops four rows before the end; with 1000 samples it reports done at index 996, while
        // rows up to 998 hold computed values.
        int index = (int) (c_time / dt);

        if (index >= inp2.size() - 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any index other than 1 to 3 gives null, as do modes 2 and 3 when there are fewer storeys,
     * because init resets them.
     */
    public double[] getModeShape(int index) {
        if (index == 1) {
            return mode1;
        } else if (index == 2) {
            return mode2;
        } else if (index == 3) {
            return mode3;
        }
        return null;
    }

    public double getAccerlation() {

        // Returns the raw ground value from the file for the current step, without the 9.81
        // factor.
        return inp2.get((int) (c_time / dt));
    }

}
