/*
 * Computes the seismic response of a floor with three degrees of freedom (two translations and a
 * rotation) resting on four supports, then replays it one sample at a time. init scales the
 * inputs, finds the centres of mass and stiffness, builds 3×3 mass and stiffness matrices and
 * solves the eigenproblem of M⁻¹K for the modes. Each mode is integrated over the whole
 * ground-motion record with incremental Newmark steps, and the modal results are summed back into
 * displacement, velocity and acceleration tables. update then moves Counter through those tables,
 * and the getters read the current row.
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

class TorsionBody
	{
		private int N;
		private double[] M;
		private double TMass;
		private double[] K;
		private boolean Debug;
		private double InitialVelocity;
		private double InitialDisp;
		private double ZDamping;
		private double L;
		private double B;
		private double mp;
		private double kf;
		private double[] Inp;
		private double k1x;
		private double k1y;
		private double k2x;
		private double k2y;
		private double r1x;
		private double r1y;
		private double r2x;
		private double r2y;
		private double MomentofInertia; 
		private Point CenterofMass;
		private Point CenterofStiffness;
		private String DataFile;
		
		private PrintWriter pw;
		private Scanner sc;
		private Scanner dataScanner;
		private double Dt;
		private Matrix[] PF;
		private int TotalValues;
		private double Gravity;
		/**
		 * Modal histories, indexed [sample][mode]: U displacement, VU velocity, UG acceleration.
		 */
		private double[][] U;
		private double[][] VG;
		private double[][] UG;
		private double[][] VU;
		/**
		 * Physical histories, indexed [sample][degree of freedom], built from the modal ones.
		 */
		private double[][] xu;
		private double[][] xv;
		private double[][] xa;
		private double Time;
		private int Counter;
		
		private double[][] pts1;
		private double[][] pts2;
		private double[][] pts3;
		private double[][] pts4;
		
		private double[] mode1;
		private double[] mode2;
		private double[] mode3;
		private double[] mode4;
	TorsionBody()
		{
		N = 4;
		M = new double[N];
		TMass = 0;
		K = new double[4];
		Debug = true;
		
		L = 3;
		B = 3;
		sc = new Scanner(System.in);
		}
	
	private void SwapColumn
		(double[][] VReference, int j1, int j2,int rowDimension)
		{			
			for(int i=0;i<rowDimension;i++)
					{
					double t1 = VReference[i][j1];
					VReference[i][j1] = VReference[i][j2];
					VReference[i][j2] = t1;
					}
		}

	private Matrix GetColumnMatrix(double [][] VReference, int i, int rowDimension)
		{
			double[][] Const = new double[1][rowDimension]; 
			for(int j=0;j<rowDimension;j++)
			Const[0][j] = VReference[j][i];
			return new Matrix(Const);
		}
	
	private Matrix PowerMatrix(Matrix E,double d)
		{
			int x = E.getRowDimension();
			int y = E.getColumnDimension();
			for(int i=0;i<x;i++)
				for(int j=0;j<y;j++)
				E.set(i, j, Math.pow(E.get(i,j),d));
			return E;
		}
	private class Point
		{
			double x;
			double y;
			public Point()
				{x = 0; y = 0;}
			public Point(double x1,double y1)
				{x = x1; y = y1;}
			private double GetX()
				{return this.x;}
			private double GetY()
				{return this.y;}
			private void Print()
				{pw.println("X :: "+x+"\nY :: "+y+"\n\n");}
		}
	/**
	 * With equal masses m, total is 4m and x1 = L/4 + 2m(L/2)/4m = L/2, so the centre of mass sits
	 * mid-plan; likewise equal stiffnesses give x2 = L/2. If K[1] and K[3] are both zero, x2 is
	 * not a finite number.
	 */
	private void CalculateCenters()
		{
			double total = 0;
			
			for(int i=0;i<N;i++)
				total += M[i];
			
			double x1 = (total*(L/4)+(M[2]+M[3])*(L/2))/total;
			double y1 = (total*(B/4)+(M[2]+M[0])*(B/2))/total;
			
			CenterofMass = new Point(x1,y1);
			double x2 = (K[3]*L/(K[3]+K[1]));
			double y2 = (K[0]*B/(K[0]+K[2]));
			
			CenterofStiffness = new Point(x2,y2);
			if(Debug)
				{
				pw.println("The Co-ordinates of the CenterofMass are - ");
				CenterofMass.Print();
				pw.println("The Co-ordinates of the CenterofStiffness are - ");
				CenterofStiffness.Print();
				}
			
			// The lever arms are measured from the centre of mass to each support line, so they
			// feed the coupling terms of the stiffness matrix.
			k1x = K[0]; k2x = K[2]; k1y = K[1]; k2y = K[3];
			r1x = B - CenterofMass.GetY();
			r1y = CenterofMass.GetX();
			r2x = CenterofMass.GetY();
			r2y = L - CenterofMass.GetX();
			// Rectangular plate moment of inertia about its centre, using the total mass.
			MomentofInertia = TMass*(L*L+B*B)/12;			
		}
	private Matrix GetMassMatrix(double Tm1,double Tm2,double MI)
		{
			Matrix MassMatrix = Matrix.identity(3, 3);
			MassMatrix.set(0,0, Tm1);
			MassMatrix.set(1,1,Tm2);
			MassMatrix.set(2,2, MI);
			if(Debug)
				{
				pw.println("--Printing the Mass Matrix--");
				MassMatrix.print(pw,3,6); 
				}
			return MassMatrix;				
		}
	private double Sqr(double t)
		{
			return Math.pow(t, 2);
		}
	private double[] m1 = new double[3];
	private double[] k1 = new double[3];
	private double[] c1 = new double[3];
	private double[] kc1 = new double[3];
	
	/**
	 * The off-diagonal terms couple translation with rotation and vanish when the stiffness is
	 * balanced about the centre of mass, for example when k1x equals k2x and r1x equals r2x.
	 */
	private Matrix GetStiffnessMatrix()
		{
			if(Debug)
				{
				pw.println("k1y "+k1y+" k2y "+k2y+" k1x "+k1x+" k2x "+k2x);
				pw.println("r1x "+r1x+" r1y "+r1y+" r2x "+r2x+" r2y "+r2y);
				}
			
			double[][] t = 
				{
				{k1x+k2x,0,r2x*k2x-r1x*k1x},
				{0,k1y+k2y,r2y*k2y-r1y*k1y},
				{r2x*k2x-r1x*k1x,r2y*k2y-r1y*k1y,Sqr(r2x)*k2x+Sqr(r1x)*k1x+Sqr(r2y)*k2y+Sqr(r1y)*k1y}
				};
			Matrix StiffNessMatrix = new Matrix(t);
			if(Debug)
				StiffNessMatrix.print(pw,3,6);
			return StiffNessMatrix;					
		}

	public void init(double L1,double B1,double Mx,double M2,double M3,double M4,double K1,double K2,double K3,double K4,double Z,String Input)
		{	
			DataFile = Input;		
			L = L1;
			B = B1;
			Counter = 0;

			// The record is loaded as a classpath resource, and its folder is named by Input.
			String data_file = "resources/Data/" + Input + "/data.txt";
			URL url = Resources.getResource(data_file);
			
			try 
				{
				// On failure only a message is printed. pw and dataScanner are then used below
				// without a check.
				InputStream in = url.openStream();
				pw = new PrintWriter("./ShmOutput");		            					           						
				dataScanner = new Scanner(in);
				}
			catch (Exception e) 
				{
				System.out.println("Unable to open File");
				}
			  
		
			mp = (L/2)*(B/2)*0.120*2548.41997961264;
			kf = 60000*Math.sqrt(20)*81e+8 /12/27e+9*1000;

			// The masses and stiffnesses passed in act as multipliers of the base values mp and
			// kf.
			Mx = Mx*mp;
			M2 = M2*mp;
			M3 = M3*mp;
			M4 = M4*mp;
			K1 = K1*kf;
			K2 = K2*kf;
			K3 = K3*kf;
			K4 = K4*kf;
			
			System.out.println("Mass1 "+Mx+"Mass2 "+M2+"Mass3 "+M3+"Mass4 "+M4+"Stiff 1 "+K1+"Stiff 2 "+K2+"Stiff 3 "+K3+"Stiff 4 "+K4+"Damping "+Z+"Datafile "+Input);

			TMass = 0;
			Time = 0;
			M[0] = Mx;
			M[1] = M2;
			M[2] = M3;
			M[3] = M4;
			
			TMass = (Mx+M2+M3+M4)*((L/2)*(B/2));
			
			K[0] = K1;
			K[1] = K2;
			K[2] = K3;
			K[3] = K4;
			
			ZDamping = Z;
			CalculateCenters();
			Matrix MassMatrix = GetMassMatrix(TMass,TMass,MomentofInertia);
			Matrix StiffNessMatrix = GetStiffnessMatrix();
			Matrix Inverse = MassMatrix.inverse();
			Inverse = Inverse.times(StiffNessMatrix);
			// The eigenvalues of M⁻¹K are the squared circular frequencies, and the eigenvectors
			// are the mode shapes.
			EigenvalueDecomposition EVD = Inverse.eig();
			if(Debug) 
				{
				pw.print("Inverse Matrix");
				Inverse.print(pw, 5, 3);
				}
		
			
			Matrix E = EVD.getD();
			Matrix V = EVD.getV();
			V.print(3, 5);
			// getArray exposes V's internal storage, so column swaps and the scaling below also
			// change V, which is used again in ModalM and ModalS.
			double[][] VReference = V.getArray();

			// Sort eigenvalues ascending, keeping eigenvector columns aligned
			for(int i=0;i<3;i++)
				{
				for(int j=0;j<2;j++)
					{
					if(E.get(j,j)>E.get(j+1, j+1))
						{
						double t1 = E.get(j,j);
						E.set(j, j, E.get(j+1, j+1));
						E.set(j+1,j+1, t1);
						SwapColumn(VReference, j, j+1,V.getRowDimension());
						}
					}
				}
			
			int n = 3;
			
			for(int zz=0;zz<n;zz++)
				{

				double[][] arr4 = new double[n][1];

				for(int yy=0;yy<n;yy++)
					arr4[yy][0] = VReference[yy][zz];
			
				Matrix p1 = new Matrix(arr4);
				

			   // The mode arrays take a leading 0 followed by the three unnormalised eigenvector
			   // components; zz stops at 2, so mode1 to mode3 are filled.
			   if(zz == 0)
					{
					pts1 = p1.getArray();
					mode1 = new double[n+1];
					mode1[0] = 0.0;
					for(int m=1;m<n+1;m++)
						mode1[m] = pts1[m-1][0];					
					}
			   if(zz == 1)
					{
					pts2 = p1.getArray();
					mode2 = new double[n+1];
					mode2[0] = 0.0;
					for(int m=1;m<n+1;m++)
						mode2[m] = pts2[m-1][0];
					}
			   if(zz == 2)
					{
					pts3 = p1.getArray();	
					mode3 = new double[n+1];
					mode3[0] = 0.0;
					for(int m=1;m<n+1;m++)
						mode3[m] = pts3[m-1][0];
					}
			   if(zz == 3)
					{					
					pts4 = p1.getArray();
					mode4 = new double[n+1];
					mode4[0] = 0.0;
					for(int m=1;m<n+1;m++)
						mode4[m] = pts4[m-1][0];
					}
				}
			// Normalise each mode shape by its largest absolute component
			for(int i=0;i<3;i++)
				{
				// After scaling, the largest component of each mode has magnitude 1.
				double MaxVal = Double.MIN_VALUE;

				for(int j=0;j<V.getRowDimension();j++)
					{
					if(MaxVal < Math.abs(VReference[j][i]))
						MaxVal = Math.abs(VReference[j][i]);
					}

				for(int j=0;j<V.getRowDimension();j++)
					VReference[j][i]/=MaxVal;					
				}
			
			// The rotational inertia is zeroed, so the participation factor uses only the
			// translational masses; each PF[i] is the 1×1 product φᵢᵀ·M1·[1,1,1]ᵀ.
			Matrix M1 = GetMassMatrix(TMass,TMass,0);

			double[][] All = {{1,1,1}}; 
			Matrix I = new Matrix(All); 

			PF = new Matrix[3];
			if(Debug)
				pw.println("Printing the so - called PF[i] Matrices");
			
			for(int i=0;i<3;i++)
				{
				PF[i] = GetColumnMatrix(VReference,i,V.getRowDimension()); 
				PF[i] = PF[i].times(M1);
				PF[i] = PF[i].times(I.transpose());
				if(Debug)
					PF[i].print(pw, 3, 5);
				pw.println("\n\n");
				}
						
			Matrix ModalM = V.transpose().times(MassMatrix).times(V);
			Matrix ModalS = V.transpose().times(StiffNessMatrix).times(V);
			// PowerMatrix squares-roots E in place, so E then holds frequencies and each diagonal
			// of ModalD is 2·ζ·ωᵢ·mᵢ.
			Matrix ModalD = ModalM.times(PowerMatrix(E, 0.5)).times(2*ZDamping);
	
			InitialVelocity = 0;
			InitialDisp = 0;
			Vector TimeStamp = new Vector(),Values = new Vector();
		
			// Each record line gives a time and a ground value. nextDouble is called twice per
			// loop, so the pairs must be complete, and Dt below needs at least two pairs.
			while(dataScanner.hasNextDouble())
				{
				double t1 = dataScanner.nextDouble();
				double t2 = dataScanner.nextDouble();				
				
				TimeStamp.add(t1);
				Values.add(t2);				
				}
			dataScanner.close();
			TotalValues = TimeStamp.size();
			Inp = new double[TotalValues];
			for(int i=0;i<TotalValues;i++)
				{
				Inp[i] = (Double)Values.get(i);
				}
			Dt = (Double)TimeStamp.get(1) - (Double)TimeStamp.get(0);					

			Gravity = 9.81;
			
			if(Debug)
				pw.println("Value of Dt = "+Dt+"\n"+"TotalSize "+TotalValues);

			VU = new double[TotalValues][3];
			UG = new double[TotalValues][3];
			U = new double[TotalValues][3];

			// Incremental Newmark integration of each modal equation
			for(int s=0;s<3;s++)
				{
				m1[s] = ModalM.get(s, s);
				k1[s] = ModalS.get(s, s);
				c1[s] = ModalD.get(s, s);
				// Average-acceleration Newmark in incremental form: kc is the effective stiffness,
				// and a and b weight the previous velocity and acceleration in the effective load
				// increment.
				double kc = k1[s] + 2*c1[s]/Dt + 4*m1[s]/(Dt*Dt);
				double a = 4*m1[s]/Dt+2*c1[s];
				double b = 2*m1[s];
				
				// The starting acceleration comes from the equation of motion with zero initial
				// displacement and velocity.
				UG[0][s] = (Inp[0]*PF[s].get(0,0)*(-Gravity) - c1[s]*InitialVelocity - k1[s]*InitialDisp)/m1[s];
				U[0][s] = InitialDisp;
				VU[0][s] = InitialVelocity;
				
				for(int i=0;i<TotalValues-1;i++)
					{
					// The load increment is the change in ground value times the participation
					// factor and -g.
					double DP = (Inp[i+1]-Inp[i])*(PF[s].get(0, 0)*(-Gravity));
					double DPC = (DP + a*VU[i][s] + b*UG[i][s]);
					double DU = DPC/kc;
					double DVU = (2*DU/Dt - 2*VU[i][s]); 
					double DUG = 4/(Dt*Dt)*(DU - Dt*VU[i][s]) - 2*UG[i][s];
					
					U[i+1][s] = U[i][s] + DU;
					VU[i+1][s] = VU[i][s] + DVU;
					UG[i+1][s] = UG[i][s] + DUG;
					}
				}
			xu = new double[TotalValues][3];
			xv = new double[TotalValues][3];
			xa = new double[TotalValues][3];
			
			// Transform modal responses back to physical coordinates
			for(int j=0;j<3;j++)
				for(int i=0;i<TotalValues;i++)
					for(int s=0;s<3;s++)
						{
						// Superposition x = Σ φ_s·q_s; only the displacement is scaled by 0.01.
						xu[i][j] += VReference[j][s]*U[i][s]*0.01;
						xv[i][j] += VReference[j][s]*VU[i][s];
						xa[i][j] += VReference[j][s]*UG[i][s];
						}
			
			for(int i=0;i<TotalValues;i++)
				pw.println(xa[i][0]+" "+xa[i][1]+" "+xa[i][2]);
			pw.flush();
			pw.close();
		}
		
	
	/**
	 * Counter must stay below TotalValues, so callers check isDataCompleted before reading.
	 */
	public double[] getDisplacement()
		{
		return xu[Counter];
		}
	public double getDisplacement(int i)
		{
		assert(i<3);
		return xu[Counter][i];
		}
	public double getVelocity(int i)
		{
		assert(i<3);
		return xv[Counter][i];
		}
	public double getAcceleration(int i)
		{
		assert(i<3);
		return xa[Counter][i];
		}
	public double[] getAcceleration()
		{
		return xa[Counter];
		}
	
	public void update()
		{
		Time+=Dt;
		Counter++;		
		}
	public boolean isDataCompleted()
		{
		if(Counter>=TotalValues)
			return true;
		else
			return false;
		}

	
	/**
	 * Indices 1 to 3 select a mode; any other index returns null.
	 */
	public double[] getModeShape(int index) 
		{
		if(index == 1)
			{
			return mode1;
			}
		else if(index == 2)
			{
			return mode2;
			}	
		else if(index == 3)
			{
			return mode3;
			}
		else
			return null;
		}

	public String getDataFile() 
		{
		return DataFile;		
		}	
	public double getEarthQuakeData()
		{
		return Inp[Counter];
		}
	public double getTime()
		{
		return Time;
		}
	}
