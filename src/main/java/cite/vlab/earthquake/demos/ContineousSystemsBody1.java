/*
 * Simulates the earthquake response of a hollow column cut into ten segments of length L/10. Init
 * picks segment diameters by taper type x1 and sums shape-weighted segment mass, stiffness and
 * damping for shape y1. It then reads a time and ground-acceleration record and integrates the
 * whole displacement history into u. Callers then step with Update and read values, checking
 * isDataCompleted first.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.Resources;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.Vector;

class ContineousSystemsBody1{
    
    /**
     * dt holds the diameter difference for the linear taper and is later overwritten with the
     * record's time step; the arrays are used from index 1 to 10.
     */
    private double n,L,x,dt,Z,D,Db[],M[],I[],K[],C[],t,E,DT,DB;
    private double pi=Math.PI;
    private double TM,TK,TC;
    private double u[],uo,vuo,Dt,vu,ug;
    private double dpc,du,dvu,dug;
    private double Time;
    private double Inp[];
    private int TotalValues;
    private Scanner dataScanner ;
    private int y1;
    private double xval;
    
    
    public void Init(int concGD, int x1, int L1, double D1, double D2, double THI, double RESX, double damp, String Input, int y1){
       
        
       System.out.println("Concrete Grade :"+concGD+"X1= "+x1+"height :"+ L1+"Top dia :"+D1+"bottom dia :"+D2);
       System.out.println("Thickness :"+THI+"Responce x= "+RESX+"damping :"+damp+"input data :"+Input) ; 
      
        this.y1=y1;
        xval=RESX;
        L=L1;
        n=10;
        
        x=L/n;
        Z=damp;
        Db=new double[11];
        M=new double[11];
        I=new double[11];
        K=new double[11];
        C=new double[11];
        t=THI;
        
        switch(x1)
        {
        case 1:
            DT=D1;
            DB=D2;
            // The modulus is 5000·sqrt(grade) scaled by 10^6. Any x1 other than 1 to 3 leaves E
            // and every diameter at zero.
            E=5000*Math.sqrt(concGD)*1000000;
            
            for(int i=1;i<=10;++i)Db[i]=D1;
            
           break;
        case 2:
            DT=D1;
            DB=D2;
            dt=(-DT+DB);
            E=5000*Math.sqrt(concGD)*1000000;
            // Linear taper: with DB 4 and DT 2, dt is 2, segment 1 gets 3.8 and segment 10 gets
            // exactly DT.
            for(int i=1;i<=10;++i)Db[i]=DB-i*dt/10;
            break;
        case 3:
            DT=D1;
            DB=D2;
            E=5000*Math.sqrt(concGD)*1000000;
            for(int i=1;i<=10;++i)
            {
                if(i<=10-3)
                {
                    // Segments 1 to 7 shrink the bottom radius along a tanh curve, and segments 8
                    // to 10 keep the top radius; the next line doubles both back to diameters.
                    double ky=7.75*Math.tanh(pi/2*i*(x/L));
                    Db[i]=DB/2-ky;
                }
                else
                    Db[i]=DT/2;
                
                Db[i]*=2;
                System.out.println(i+" "+Db[i]);
            }
            
            
        }
        
        
        
        // A y1 outside 1 to 3 leaves M, K and C at zero, so the integration below divides by a
        // zero mass.
        switch(y1)
        {
        case 1:
            for(int i=1;i<=10;++i)
            {
            // The bracket integrates sin²(πz/2L), the y1 = 1 shape used in getDisplacement, from
            // (i-1)x to ix. Stiffness takes the same integral times (π/2L)^4.
            M[i]=pi/4*(Db[i]*Db[i]-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*((0.5)*x-(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));
            System.out.println("Db"+Db[i]+" t= "+t+"L = "+L);
            System.out.println("Mass[i]"+M[i]);
            I[i]=pi/64*(Math.pow(Db[i],4)-Math.pow((Db[i]-2*t),4));
            K[i]=E*I[i]*(Math.pow((pi/(2*L)),4)*((0.5)*x-(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)))));
            double T1=pi/4*(Math.pow(Db[i],2)-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264;
            double T2=E*I[i];
            C[i]=2*Z*Math.sqrt(T1*T2)*Math.pow((pi/(2*L)),2)*((0.5)*x+(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));
            }
            
        break;
        case 2:
            for(int i=1;i<=10;++i)
            {
            M[i]=pi/4*(Db[i]*Db[i]-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*((1.5)*x+(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x)))-4*(L/pi)*(Math.sin((pi/2)*i*x/L)-Math.sin((pi/2)*(i-1)*x/L)));
            I[i]=pi/64*(Math.pow(Db[i],4)-Math.pow((Db[i]-2*t),4));
            K[i]=E*I[i]*Math.pow((pi/(2*L)),4)*(0.5*x+(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));
            double T1=pi/4*(Math.pow(Db[i],2)-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264;
            double T2=E*I[i];
            C[i]=2*Z*Math.sqrt(T1*T2)*Math.pow((pi/(2*L)),2)*((0.5)*x-(0.5*(L/pi)*(Math.sin((pi/L)*i*x)-Math.sin((pi/L)*(i-1)*x))));
            }
            
        break;
        case 3:
            for(int i=1;i<=10;++i)
            {
            M[i]=pi/4*(Db[i]*Db[i]-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264*0.25*((1.5)*x+(0.25*(L/pi)*(Math.sin((2*pi/L)*i*x)-Math.sin((2*pi/L)*(i-1)*x)))-2*(L/pi)*(Math.sin(pi*i*x/L)-Math.sin(pi*(i-1)*x/L)));
            I[i]=pi/64*(Math.pow(Db[i],4)-Math.pow((Db[i]-2*t),4));
            K[i]=E*I[i]*Math.pow((pi/L),4)*0.25*(0.5*x+(0.5*(L/(2*pi))*(Math.sin((2*pi/L)*i*x)-Math.sin((2*pi/L)*(i-1)*x))));
            double T1=pi/4*(Math.pow(Db[i],2)-(Math.pow((Db[i]-2*t),2)))*x*2548.41997961264;
            double T2=E*I[i];
            C[i]=2*Z*Math.sqrt(T1*T2)*Math.pow((pi/L),2)*0.25*((0.5)*x-(0.5*(L/(2*pi))*(Math.sin((2*pi/L)*i*x)-Math.sin((2*pi/L)*(i-1)*x))));
            }
        break;
        }
    
        TC=0;
        TK=0;
        TM=0;
        // The ten segment sums become the single mass, stiffness and damping used by the
        // integration and by getMass and getStiff.
        for(int i=0;i<10;++i)
        {
            TM+=M[i+1];
            TK+=K[i+1];
            TC+=C[i+1];
        }
	
        Vector TimeStamp=new Vector();
        Vector Values=new Vector();
        String data_file =  "resources/Data/"+Input+"/data.txt" ;
       URL url = Resources.getResource(data_file);
       InputStream in;  
       // A failure to open the stream is swallowed, leaving dataScanner unset for the loop below.
       try {
           in = url.openStream();    
           dataScanner = new Scanner(in); 
        } catch (Exception e) {
        }

      // each record is a time stamp followed by a ground acceleration value
      while (dataScanner.hasNextDouble())
     {   
         double T1=dataScanner.nextDouble();
         double T2=dataScanner.nextDouble();
         
         TimeStamp.add(T1);
         Values.add(T2);    
     }      
      dataScanner.close();
        
	TotalValues=Values.size();
	Inp=new double[TotalValues];
	for(int i=0;i<TotalValues;++i)
	{
		Inp[i]=(Double)Values.get(i);
	}

        // The step comes from the first two stamps only, so the record needs at least two rows and
        // even spacing.
        dt=(Double)TimeStamp.get(1)-(Double)TimeStamp.get(0);
	u=new double[TotalValues];

        double m=TM;
        double k=TK;
        double c=TC;
        // uo and vuo keep their default zero, so the starting acceleration is -9.81 times the
        // first record value.
        ug=(-m*Inp[0]*9.81-c*vuo-k*uo)/m;
        // These are the average-acceleration Newmark coefficients: each step solves du from the
        // load increment, then updates velocity vu and acceleration ug from du.
        double kc=k+2*c/dt+4*m/Math.pow(dt,2);
        double a=(4*m/dt)+2*c;
        double b=2*m;
        u[0]=uo;
        vu=vuo;
        
        
   // incremental time stepping of the response to the ground acceleration
   for(int i=0;i<(TotalValues-1);++i)
        {
        double dp=(Inp[i+1]-Inp[i])*-m*9.81;
        dpc=dp+a*vu+ b*ug;
        if(i==0) System.out.println("m "+m);
        du=dpc/kc;   
        dvu=2*du/dt-2*vu;
        dug=4/(dt*dt)*(du-dt*vu)-2*ug;
        u[i+1]=u[i]+du;
        vu+=dvu;
        ug+=dug;
        }
    Time=0;
                }
    public double getMass(){
        return TM;
}
      public double getStiff(){
        return TK;
}
    public double getDisplacement(){
        // After k Updates, Time is k·dt·100, so this index is k, or k-1 if the floating quotient
        // truncates low. Any y1 outside 1 to 3 falls back to the first shape.
        int i=((int)(Time/(dt*100)));
        if(y1==1)
            return u[i]*Math.sin((Math.PI)/2*xval);
        else if(y1==2)
        return u[i]*(1.0-Math.cos((Math.PI)*xval/2));
        else if(y1==3)
        return u[i]*0.5*(1.0-Math.cos((Math.PI)*xval));
        else
        return u[i]*Math.sin((Math.PI)/2*xval);
    }

    public void Update(){
        Time+=dt*100;// advance 100 samples per step
    } 

   public double getEarthQuakeData1(){ return Inp[(int)(Time/(dt*100))]; }
    

     /**
      * With dt 0.02, 50 updates give Time 100, and this returns 1.0.
      */
     public double getTime(){
        return Time/100;
    }

    
     /**
      * Check this before getDisplacement or getEarthQuakeData1, since both index the arrays with
      * the same quotient.
      */
     public boolean isDataCompleted(){
         if(Time/(dt*100)>=TotalValues) return true;
         else return false;
     }

   

}
