/*
 * Simulates how a one- or two-storey shear frame responds to a recorded ground acceleration. Init
 * builds the mass and stiffness matrices and solves the eigenproblem of M⁻¹K. It sorts and scales
 * the mode shapes, integrates each uncoupled mode over the whole record with StepMode, and sums
 * the modes into floor displacements in xu. After Init, callers advance playback with Update and
 * read the getters, checking isDataCompleted first, because every read indexes arrays by
 * Time/(Dt·100).
 */
package cite.vlab.earthquake.demos;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import cite.vlab.common.Resources;

import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

class VibrationControlBody {

	private int N = 2;
	private int TotalValues;
	private boolean Debug = true;

	private double TMass, ZDamping, InitialDisp, InitialVelocity, Dt,
					t1, t2, Time,Gravity, DPC, DU, DVU, DUG;
	

	private double[] Inp1, Inp2, Inp, m1, k1, c1,
                    DP, UG, VU, U, kc, a, b;
  
	private double[][] NewEigenValues,MMatrix, SMatrix, VReference, u, xu;

	private PrintWriter pw = new PrintWriter(System.out);
	private Scanner sc = new Scanner(System.in), dataScanner;
	private Matrix M, K, V, E, I, Mn, Kn, Cn;
	private Matrix[] PF;
	private EigenvalueDecomposition EVD;
	

	/**
	 * Copies column i into a 1×rowDimension row matrix, so a mode shape can be multiplied on the
	 * right by M.
	 */
	private Matrix GetColumnMatrix(double[][] VReference, int i,
                                 int rowDimension) {
		double[][] Const = new double[1][rowDimension];
		for (int j = 0; j < rowDimension; j++) {
			Const[0][j] = VReference[j][i];
		}
		return new Matrix(Const);
	}

	/**
	 * Swaps two columns in place, keeping each eigenvector beside its eigenvalue during sorting.
	 */
	private void SwapColumn(double[][] VReference, int j1, int j2,
                          int rowDimension) {
		for (int i = 0; i < rowDimension; i++) {
			double Temp = VReference[i][j1];
			VReference[i][j1] = VReference[i][j2];
			VReference[i][j2] = Temp;
		}
	}
  

	/**
	 * M2 and K2 are stored only when Flag is set; the influence row built below matches N of 1 or
	 * 2.
	 */
	public void Init(double M1, double M2, double K1, double K2, double Z,String Input
                   , int N1, boolean Flag) {
    
  System.out.println("M1 =" + M1 + " M2 =" + M2 + " K1 =" + K1
                                         + " K2 =" + K2+ " data =" +  Input + " Num " +N1);
		N = N1;
		Inp1 = new double[N];
		Inp2 = new double[N];
		MMatrix = new double[N][N];
		SMatrix = new double[N][N];
		TMass = 0;
		Gravity = 9.81;
		ZDamping = Z;
		Inp1[0] = M1;
		if (Flag)
			Inp1[1] = M2;

		for (int i = 0; i < N; i++) {
			TMass = TMass + Inp1[i];
		}

		Inp2[0] = K1;
		if (Flag)
			Inp2[1] = K2;

		// The record holds whitespace-separated pairs of time and ground acceleration.
		String data_file = "resources/Data/" + Input +"/data.txt";
		URL url = Resources.getResource(data_file);
		try {
			InputStream in = url.openStream();
			pw = new PrintWriter(System.out, true);
			dataScanner = new Scanner(in);
		} catch (Exception e) {
		}

		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				if (i != j)
					MMatrix[i][j] = 0;
				else
					MMatrix[i][j] = Inp1[i];
			}

		}

		// Shear-building stiffness: each diagonal adds the stiffness of the storey above, e.g.
		// K1=100 and K2=50 give [[150,-50],[-50,50]].
		for (int i = 0; i < N - 1; i++) {
			SMatrix[i][i] = Inp2[i] + Inp2[i + 1];
			SMatrix[i][i + 1] = -Inp2[i + 1];
			SMatrix[i + 1][i] = SMatrix[i][i + 1];
		}

		SMatrix[N - 1][N - 1] = Inp2[N - 1];


		M = new Matrix(MMatrix);
		K = new Matrix(SMatrix);
		pw.println("-- The Mass Matrix-- ");
		M.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		pw.println("-- The StiffNess Matrix-- ");
		K.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		// Eigenvalues are squared natural frequencies ω²; VReference is Jama's internal array, so
		// sorting and scaling it also change V.
		EVD = (M.inverse().times(K)).eig();
		E = EVD.getD();
		V = EVD.getV();
		VReference = V.getArray();
		NewEigenValues = V.getArrayCopy();

    for (int j = 0; j < N; j++) {
      for (int i = 1; i < N; i++) {
        NewEigenValues[i][j] = NewEigenValues[i][j]+ NewEigenValues[i - 1][j];
      }
    }

    // Bubble sort into ascending eigenvalues, swapping columns alongside, so mode 0 is the
    // fundamental mode.
    for (int i = 0; i < N; i++) {
      for (int j = 0; j < N - 1; j++) {
        if (E.get(j, j) > E.get(j + 1, j + 1)) {
          double Temp = E.get(j, j);
          E.set(j, j, E.get(j + 1, j + 1));
          E.set(j + 1, j + 1, Temp);
          SwapColumn(VReference, j, j + 1, V.getRowDimension());
        }
      }
    }

		// Scale each mode shape so its largest component is 1
    for (int i = 0; i < N; i++) {
      // Double.MIN_VALUE is the smallest positive double, so any nonzero entry replaces it.
      double MaxVal = Double.MIN_VALUE;
      for (int j = 0; j < V.getRowDimension(); j++) {
        if (MaxVal < Math.abs(VReference[j][i])) {
          MaxVal = Math.abs(VReference[j][i]);
        }
      }
      for (int j = 0; j < V.getRowDimension(); j++) {
        VReference[j][i] = VReference[j][i] / MaxVal;
      }
    }

		pw.println("-- The Eigen Values -- ");
		E.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		pw.println("-- The Eigen Vectors -- ");
		V.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		// Influence row of ones: every floor feels the full ground acceleration.
		if (N == 2) {
			double[][] All = new double[][] { { 1.0, 1.0 } };
			I = new Matrix(All);
		} else {
			double[][] All = new double[][] { { 1.0 } };
			I = new Matrix(All);
		}
		PF = new Matrix[N];
		pw.println("-- N = " + N);
		pw.println("--The PF Values--");

		for (int i = 0; i < N; i++) {
			PF[i] = GetColumnMatrix(VReference, i, V.getRowDimension());
			// PF[i] = φᵢᵀ·M·1 as a 1×1 matrix; e.g. φ=[1,0.5] with both masses 2 gives 3.
			PF[i] = PF[i].times(M);
			PF[i] = PF[i].times(I.transpose());
			if (Debug)
				PF[i].print(pw, 3, 5);
			pw.println("\n\n");
		}
		pw.println("----------------");

		// Only the diagonals of Mn, Kn and Cn are read when stepping.
		Mn = V.transpose().times(M).times(V);
		Kn = V.transpose().times(K).times(V);
		Cn = new Matrix(N, N);
		// Each mode gets damping 2·Mn·ζ·ω. For example, Mn=1, ζ=0.05 and ω²=100 give 1.
		for (int i = 0; i < N; i++) {
			Cn.set(i, i,2.0 * Mn.get(i, i) * ZDamping* Math.sqrt(E.get(i, i)));
		}
		pw.println("-- Modal Mass Matrix -- ");
		Mn.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		pw.println("-- Modal Stiffness Matrix -- ");
		Kn.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		pw.println("-- Modal Damping Matrix -- ");
		Cn.print(pw, 3, 5);
		pw.println("--------------------\n\n");
		InitialVelocity = 0.0;
		InitialDisp = 0.0;

		Vector TimeStamp = new Vector();
		Vector Values = new Vector();
		while (dataScanner.hasNextDouble()) {
			t1 = dataScanner.nextDouble();
			t2 = dataScanner.nextDouble();
			TimeStamp.add(t1);
			Values.add(t2);
		}
		dataScanner.close();
		TotalValues = Values.size();
		Inp = new double[TotalValues];
		for (int i = 0; i < TotalValues; i++) {
			Inp[i] = (Double) Values.get(i);
		}
		// The step comes from the first two time stamps, so the record needs at least two evenly
		// spaced samples.
		Dt = (Double) TimeStamp.get(1) - (Double) TimeStamp.get(0);
		if (Debug)
			pw.println("Value of Dt = " + Dt + "\nTotalSize " + TotalValues);

		// The Time Stepping Calculation
		DP = new double[N];
		VU = new double[N];
		UG = new double[N];
		U = new double[N];
		m1 = new double[N];
		k1 = new double[N];
		c1 = new double[N];
		kc = new double[N];
		a = new double[N];
		b = new double[N];

		Time = 0;
		for (int s = 0; s < N; s++) {
			m1[s] = Mn.get(s, s);
			k1[s] = Kn.get(s, s);
			c1[s] = Cn.get(s, s);
			// Constants of the incremental average-acceleration Newmark method: the effective
			// stiffness, and the velocity and acceleration coefficients of the effective load.
			kc[s] = k1[s] + 2 * c1[s] / Dt + 4 * m1[s] / (Dt * Dt);
			a[s] = 4 * m1[s] / Dt + 2 * c1[s];
			b[s] = 2 * m1[s];
			// Initial modal acceleration from equilibrium, with load = ground acceleration × PF ×
			// −g.
			UG[s] = (Inp[0] * PF[s].get(0, 0) * -Gravity - c1[s]* InitialVelocity - k1[s] * InitialDisp)
                / m1[s];
			U[s] = InitialDisp;
			VU[s] = InitialVelocity;
		}

		u = new double[TotalValues][N];
		xu = new double[TotalValues][N];
		// Time is the outer loop, so each mode's U, VU and UG advance one step per call; StepMode
		// needs i to increase for each s.
		for (int i = 0; i < TotalValues; i++) {
			for (int j = 0; j < N; j++) {
				u[i][j] = StepMode(i, j);
			}
		}
		// Floor j displacement is the sum over modes s of φ[j][s]·u[i][s].
		for (int j = 0; j < N; j++) {
			for (int i = 0; i < TotalValues; i++) {
				for (int s = 0; s < N; s++) {
					xu[i][j] += VReference[j][s] * u[i][s];
				}
			}
		}

	}

	/**
	 * Returns the displacement at sample i, then advances the mode's state to sample i+1; the last
	 * sample returns without stepping.
	 */
	private double StepMode(int i, int s) {
		double ret = U[s];
		if (i >= TotalValues - 1)
			return ret;

		// Load increment from the change in ground acceleration, e.g. 0.1→0.2 with PF 3 gives
		// 0.1·3·−9.81 ≈ −2.94.
		DP[s] = (Inp[i + 1] - Inp[i]) * (PF[s].get(0, 0) * -Gravity);
		DPC = DP[s] + a[s] * VU[s] + b[s] * UG[s];
		DU = DPC / kc[s];
		// Velocity and acceleration increments follow from DU under constant average acceleration.
		DVU = 2 * DU / Dt - 2 * VU[s];
		DUG = 4 / (Dt * Dt) * (DU - Dt * VU[s]) - 2 * UG[s];

		// Update Values
		U[s] = U[s] + DU;
		VU[s] = VU[s] + DVU;
		UG[s] = UG[s] + DUG;
		return ret;
	}

  
  // returns the displacement of the first floor at the current time.
	public double getDisplacement() {
		// Each Update adds Dt·100, so this counts updates; e.g. Dt=0.02 after 5 updates gives Time
		// 10 and index 5.
		int i = (int) (Time / (Dt * 100));

		return xu[i][0];
	}

	public void Update() {
		// Time holds 100 times the elapsed seconds; getTime divides it back.
		Time += (Dt * 100);
	}

  // returns the earthquake data at current time(Time / 100)
	public double getEarthQuakeData1() {
		return Inp[(int) (Time / (Dt * 100))];
	}

	public double getTime() {
		return (Time / 100);
	}

	public boolean isDataCompleted() {
		// Becomes true once the getters' index would pass the last sample.
		if ((Time / (Dt * 100)) >= TotalValues)
			return true;
		return false;
	}

}
