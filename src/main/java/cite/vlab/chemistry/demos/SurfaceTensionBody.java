package cite.vlab.chemistry.demos;

import java.util.Random;

class SurfaceTensionBody {

	private float		rho, room_temp, T, g;
	/**
	 * Tube numbers are 1-based, 1 to 4; radius[4] is never set and stays 0.
	 */
	private float[]	radius = new float[5];
	private float		height, base_height;
	private Random 		rnd;
	private double 		error;

	public SurfaceTensionBody() {
		room_temp = 20.0f; // in deg celcius
		g = 9.8f; // m/s^2
		base_height = 0.05f;
		T = 0.0729f;
		rho = 998.23f; // density of liquid kg/m^3
		radius[0] = 0.0002f;
		radius[1] = 0.0004f;
		radius[2] = 0.0008f;
		radius[3] = 0.0016f;
		rnd = new Random();
	}

	public SurfaceTensionBody(int liquid) {
		room_temp = 20.0f; // in deg celcius
		g = 9.8f; // m/s^2
		base_height = 0.05f;

		radius[0] = 0.0002f;
		radius[1] = 0.0004f;
		radius[2] = 0.0008f;
		radius[3] = 0.0016f;

		switch (liquid) {
			case 1:
				T = 0.0729f;
				rho = 998.23f; // density of water kg/m^3
				break;
			case 2:
				T = 0.06314f;
				rho = 1260.0f; // kg/m^3
				break;
			case 3:
				T = 0.0264f;
				rho = 800.0f; // kg/m^3
				break;
			case 4:
				T = 0.0217f;
				rho = 792.0f; // kg/m^3
				break;
			default:
				// water by default
				T = 0.0729f;
				rho = 998.23f; // density of water kg/m^3
				break;
		}
		rnd = new Random();

	}

	public double radiusCapillary(int tube) {
		return radius[tube-1];
	}

	public double baseHeight() {
		error = rnd.nextGaussian();
		error = base_height + (error*0.00025);
		return error;
	}

	public double surfaceT() {
		return T;
	}
	
	public boolean CheckSurfaceT(double t) {
		// t is narrowed to float, so the double 0.0729 matches the float T 0.0729f.
		if((float)t == T)
			return true;
		else
			return false;
		}

	// Capillary rise with a small Gaussian measurement error
	public double heightLiquid(int tube) {
		// Example for water, tube 1: 0.1458/(998.23*9.8*0.0002) is about 0.07452. Minus 0.0000667
		// and plus the 0.05 base, that gives about 0.1245.
		height = (2.0f*T)/(rho*g*radius[tube-1]) - (radius[tube-1]/3.0f);
		height = base_height + height;
		// Gaussian noise with standard deviation 0.00025 is added to each reading.
		error = rnd.nextGaussian();
		error = height + (error*0.00025);
		return error;
	}

	public double getSlope() {
		// Slope of height against 1/r, scaled by 10000; for water it is about 0.149.
		return ((2.0f*T)/(rho*g))*10000.0f;
	}
}
