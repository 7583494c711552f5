package cite.vlab.chemistry.demos;

import java.util.Random;

class elasticity {
	
	private double			g, b, d, M, L, Y, scale_reading;
	private double 			l = 0.0;
	private double			M_addl, slope;
	private Random      	rnd;
	private double      	error;

	
	public elasticity()	{
		g = 9.8; // m/s^2
		b = 0.03; // m
		d = 0.005; // m
		M = 0.0; // kg
		L = 0.1; // m
		// 10E10 is 1e11, so this is 1.95e11 Pa. The values in init are likewise ten times their
		// leading factor times 1e9.
		Y = 1.95*10E10; // Pa
		scale_reading = 0.2; // m
		M_addl = 0.5; // kg
		rnd = new Random();
	}

	public void init(double length, int material) {
		g = 9.8; // m/s^2
		b = 0.03; // m
		d = 0.005; // m
		M = 0.0; // kg
		l = 0.0;
		M_addl = 0.5; // kg
		scale_reading = 0.2; // m
		L = length;

		switch (material) {
			case 1:
				Y = 9.95*10E9; // in Pa
				break;
			case 2:
				Y = 12.65*10E9; // in Pa
				break;
			case 3:
				Y = 19.5*10E9; // in Pa
				break;
			case 4:
				Y = 20.05*10E9; // in Pa
				break;
			default:
				Y = 19.5*10E9; // in Pa
				break;
		}
		rnd = new Random();
	}
    
    // Depression of a bar loaded at its centre
    private void depression() {
		// Example: M 0.5, L 0.1, Y 1.95e11 gives 0.0049/2925, about 1.68e-6 m.
		l = (g*L*L*L*M)/(4.0*b*d*d*d*Y);
	}
    
	public void addWeight() {
		 M = M + M_addl;
		 
		 depression();
		 
	}

	public void removeWeight() {
		// The removal is skipped when it would make M negative, so M never drops below 0; the
		// depression is recomputed either way.
		if(M - M_addl >= 0) M = M - M_addl;
		 
		 depression();
		 	 
	}

	public double getScaleReading() {
		double h = 0.0;
		// The reading falls as the depression grows, with Gaussian noise of standard deviation
		// 0.00025.
		h = scale_reading - l;
		error = rnd.nextGaussian();
		h = h + (error*0.00025);
		return h;
		
	}
	
	public double getMass() {
		return M;
	}
	
	public double getSlope() {
		// Depression per kilogram, so l equals slope times M.
		slope = (g*L*L*L)/(4.0*b*d*d*d*Y);
		return slope;
	}
	
	public double getYvalue() {
		return Y;
	}
}
