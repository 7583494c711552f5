/*
 * Reduces a hollow column split into ten equal segments to one mass, stiffness and damping, steps
 * that system through a ground-motion record, and replays the computed displacements one sample
 * per Update. Init sets segment diameters by x1 and the mass, stiffness and damping shape by y1,
 * reads the record, and fills u with the full history. It also keeps the grade and end diameters
 * so that getRadius can later rebuild a tapered profile. Every other method depends on arrays, dt,
 * x and L that only Init sets.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.Resources;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

class ContineousSystemsBody3 {
  /**
   * Segment count n stays at 10 and x is one segment's length. In case 2 of x1, dt briefly holds
   * DB - DT before the record overwrites it with the sample interval.
   */
  private double n, L, x, dt, Z, D, t,E ;
  private double DT, DB;
  private double pi = Math.PI;
  private double TM, TK, TC;
  private double uo, vuo, Dt, vu, ug, dpc, du, dvu, dug, Time;
  /**
   * Indices 1 to 10 of the segment arrays are used and slot 0 stays zero. Inp and u match the
   * record length.
   */
  private double Db[],M[], I[],K[],C[], Inp[],u[]; 
  private int TotalValues; 
  private Scanner dataScanner;
  private int y1;
  private double xval;
  /**
   * Init's concGD, D1 and D2 are copied here for use by getRadius alone.
   */
  int concGD1; 
  double D1fin;
  double D2fin;
  /**
   * Half-diameter table of 20 positions, rebuilt by each getRadius call.
   */
  double dia[]=new double[20]; 

  public void Init(int concGD,int x1,int L1,double D1 ,double D2 ,double THI, double RESX,double damp,String Input,int y1) {

    System.out.println("Concrete Grade :"+concGD+"X1= "+x1+"height :"+L1+"Top dia :"+D1+"bottom dia :"+D2);
    System.out.println("Thickness :"+THI+"Responce x= "+RESX+"damping :"+damp+"input data :"+Input);
    xval=RESX;
    this.y1 = y1;
    // Floating-point division by n gives a fractional segment length, for example L1 = 25 gives x
    // = 2.5.
    L = L1;n=10;x = L1/n;Z = damp;
    Db = new double[11];M = new double[11];I = new double[11];K = new double[11];C = new double[11];
    t=THI;
    concGD1=concGD;
    D1fin=D1;
    D2fin=D2;
    switch(x1){
      case 1: 
        DT = D1; DB = D2;
        E = 5000*Math.sqrt(concGD)*1000000;
        for(int i = 1; i<=10; i++){
          Db[i] = D1;
        }
      break;
      case 2: 
        DT = D1; DB = D2;
        dt = (DB-DT);
        E = 5000*Math.sqrt(concGD)*1000000;
        for(int i = 1; i<=10; i++){
          // Linear taper: DB = 3 and DT = 2 step down by 0.1 per segment to Db[10] = 2.0.
          Db[i] = DB - ((i*dt)/10);
        }

      break;
      case 3:
        DT = D1; DB = D2;
        E=5000*Math.sqrt(concGD)*1000000;
        for(int i=1;i<=10;i++){
        if(i<8){
        // x/L is 0.1, so segment i uses tanh((pi/2)*i/10). Segments from 8 up use DT, and the
        // result is doubled after the branch.
        Db[i] = (DB)/2-5*1.55*Math.tanh((pi/2)*i*(x/L));}
        else{
        Db[i]=(DT)/2;}
        Db[i]=2*Db[i];
        System.out.println(i+" "+Db[i]);}

      break;
      // An unmatched x1 keeps Db and E at zero.
      default:
      break;
    }


    switch(y1) {

      case 1:

        for(int i=1; i<=10;i++){

          M[i] = (pi/4)*(((Db[i])*(Db[i]))-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*((x/2)-((L/(2*pi))*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)))); 
          System.out.println("Db"+ Db[i]+" t= "+t+"L = "+L);
          System.out.println("Mass[i]"+M[i] );

          // Hollow circular section's second moment of area, from outer diameter Db and wall t.
          I[i] = (pi/64)*((Math.pow(Db[i],4))- (Math.pow((Db[i]-2*t),4)));

          K[i] = E*I[i]*((Math.pow((pi/(2*L)),4))*((x/2)-((L/2)/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));

          double T1 = (pi/4)*((Math.pow((Db[i]),2))-( Math.pow((Db[i]-2*t),2)))*(x)*2548.41997961264;
          double T2 = E*I[i];
          // Scales 2*Z*sqrt(T1*T2) by a per-segment shape term; a zero damping ratio zeroes C.
          C[i] = 2*Z*Math.sqrt(T1*T2)*(Math.pow((pi/(2*L)),2))*((x/2)+((L/2)/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)));
        }
        break;

      case 2:


        for(int i=1; i<=10;i++){

          M[i] = (pi/4)*(((Db[i])*(Db[i]))-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*((((3*x)/2)+(((L/(2*pi)))*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)))-(4*(1*L/pi)*(Math.sin((pi/2)*i*(x/L))-Math.sin((pi/2)*(i-1)*(x/L))))));

          I[i] = (pi/64)*((Math.pow(Db[i],4))- (Math.pow((Db[i]-2*t),4)));

          K[i] = E*I[i]*(Math.pow((pi/(2*L)),4))*(((x/2)+((L/2)/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));

          double T1 = (pi/4)*((Math.pow((Db[i]),2))-( Math.pow((Db[i]-2*t),2)))*(x)*2548.41997961264;
          double T2 = E*I[i];
          C[i] = 2*Z*Math.sqrt(T1*T2)*(Math.pow((pi/(2*L)),2))*(((x/2)-((L/2)/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));

        }
        break;

      case 3:

        for(int i=1; i<=10;i++){

          M[i] = (pi/4)*(((Db[i])*(Db[i]))-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*(0.25*((3*x/2)+(0.25*(L/pi)*((Math.sin((((2*pi)/L)*i*x))-Math.sin(((2*pi)/L)*(i-1)*x))))-((2*L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)))));

          I[i] = (pi/64)*((Math.pow(Db[i],4))- (Math.pow((Db[i]-2*t),4)));

          K[i] = E*I[i]*(Math.pow((pi/L),4))*0.25*(((x/2)+((L/2)/(2*pi))*(Math.sin((((2*pi)/L)*i*x))-Math.sin(((2*pi)/L)*(i-1)*x))));

          double T1 = (pi/4)*((Math.pow((Db[i]),2))-( Math.pow((Db[i]-2*t),2)))*(x)*2548.41997961264;
          double T2 = E*I[i];
          C[i] = 2*Z*Math.sqrt(T1*T2)*(Math.pow((pi/L),2))*0.25*(((x/2)-((L/2)/(2*pi))*(Math.sin((((2*pi)/L)*i*x))-Math.sin(((2*pi)/L)*(i-1)*x))));

       }

      break;

      default:
      break;
    } 

    TC = 0;
    TK = 0;
    TM = 0;
    // Adds segments 1 to 10 into TM, TK and TC, the single-degree values used below and by getMass
    // and getStiff.
    for(int i=0; i<10; i++){
      TM =TM + M[i+1];
      TK = TK + K[i+1];
      TC = TC + C[i+1];
    } 

    vuo =0 ;uo = 0;

    Vector TimeStamp = new Vector();

    Vector Values = new Vector();

    String data_file = "resources/Data/" + Input + "/data.txt";           
    
    URL url = Resources.getResource(data_file);

    try {
      InputStream in = url.openStream();
      dataScanner = new Scanner(in);
    } 
    catch (Exception e) {
    }
    // Takes numbers two at a time as timestamp and amplitude until a non-numeric token. An odd
    // total throws on the second read.
    while (dataScanner.hasNextDouble()) {
      double T1 = dataScanner.nextDouble();
      double T2 = dataScanner.nextDouble();
      TimeStamp.add(T1);
      Values.add(T2);
      
    }
    dataScanner.close();
    
    TotalValues = Values.size();

    Inp = new double[TotalValues];

    for (int i = 0; i < TotalValues; i++) {
      Inp[i] = (Double) Values.get(i);
      
    }

    // The interval is taken from the first two timestamps alone, so at least two rows are needed
    // and uniform spacing is assumed.
    dt = (Double) TimeStamp.get(1) -  (Double) TimeStamp.get(0); 

   
    u=new double[TotalValues];
    double m = TM;
    double k = TK;
    double c = TC;

    // Starting acceleration from the equation of motion at rest, which equals -Inp[0]*9.81 while
    // uo and vuo are zero.
    ug = (-1*Inp[0]*m*9.81 - c*vuo - k*uo)/m;

    // Incremental step-by-step integration of the equation of motion
    double kc = (k + (2*c/dt) + ((4*m)/(Math.pow(dt,2))));
    // Constant-average-acceleration terms: kc divides each effective load, and a and b add the
    // current velocity and acceleration to it.
    double a= ((4*m/dt) + (2*c)) ;
    double b = 2*m;
    u[0] = uo;
    vu = vuo;
   
    for(int i=0;i<TotalValues-1;i++)
    {
      // The input change is multiplied by -m*9.81, so an increase of 0.1 gives dp = -0.981*m.
      double dp = ((Inp[i+1]-Inp[i])*(-1*m*9.81));
      dpc = dp + (a*vu) + (b * ug);
       if(i==0)
        System.out.println("m "+m);
      du = dpc/kc;
      // Both increments must use vu from before this step, which is why vu and ug are updated only
      // after dug is found.
      dvu = ((2*du/dt)-(2*vu));
      dug = (((4/(dt*dt))*(du-(dt*vu))) - (2*ug));
      u[i+1]=u[i]+du;
      vu = vu+dvu;
      ug = ug + dug;
    }
    
    Time=0.0;
    
  }

  public double getMass()
  {
    return TM;
  }
  public double getStiff()
  {
    return TK;
  }

  public double getDisplacement() {
    // Time grows by dt*100 per Update, so i equals the number of Update calls, for example 3 after
    // three calls.
    int i=(int)(Time/(dt*100));
    // Each shape gives a factor of 1 at xval = 1. At xval = 0.5, case 2 gives 1 - cos(pi/4), about
    // 0.293. Other y1 values reuse case 1.
    if(y1==1) return u[i]*Math.sin((pi/2)*(xval));
    else if(y1==2) return (u[i]*(1-Math.cos((pi/2)*xval)));
    else if(y1==3) return(u[i]*0.5*(1-Math.cos(pi*xval)));
    else return u[i]*Math.sin((pi/2)*(xval));
  }
  public void Update() {
    Time = Time + dt*100;
   }
   public double getEarthQuakeData1() {
    int i=(int)(Time/(dt*100));
    return Inp[i];
  }
  public double getTime() {
    // Removes the factor of 100, giving i*dt of record time.
    return Time/100;
  }

  public boolean isDataCompleted() {
    int i=(int)(Time/(dt*100));
    // Becomes true once i passes the last sample. Reading getDisplacement or getEarthQuakeData1
    // after that would go past the arrays, so check this first.
    if (i>=TotalValues) {
      return true;
    }
    else {
      return false;
    }
  }
  /**
   * Returns position j (0 to 19) of the tanh half-diameter profile from case 3 of x1, whatever x1
   * Init received. It needs x and L from Init and, as a side effect, overwrites DT, DB and E.
   */
  public double getRadius(int j){
    for(int i=0;i<20;i++){dia[i]=1;}
    DT = D1fin; DB = D2fin;
    E=5000*Math.sqrt(concGD1)*1000000;
    for(int i=0;i<20;i++){
      if(i<8){
        // Below 8 the argument is (pi/2)*i/10, so j = 0 gives DB/2, and every j from 8 gives DT/2.
        // Unlike Init, these values are not doubled.
        dia[i] = (DB)/2-5*1.55*Math.tanh((pi/2)*i*(x/L));}
      else{
        dia[i]=(DT)/2;}
    }
    // A j outside 0 to 19 throws ArrayIndexOutOfBoundsException.
    return dia[j];
  }

}
