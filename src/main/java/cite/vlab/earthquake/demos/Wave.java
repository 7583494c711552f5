package cite.vlab.earthquake.demos;

class Wave{
  public double amplitude, frequency,up_time;
  
  public Wave(double a, double fre, double t){
		amplitude = a; 
    frequency = fre;
    up_time = t;
  }
  
  public double getWaveAcceleration(double t_time, double phase_angle){
    //if time exceeds up time, there is no wave.
    if(t_time > up_time){
      return 0;
    }
		// Math.sin works in radians, so frequency acts as an angular rate.
		return amplitude*Math.sin(frequency*t_time+phase_angle);
  }
}
