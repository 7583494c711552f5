/*
 * Maps an integer angle to a color by reading fixed red, green and blue tables at the same index.
 * The index is the angle plus 45, clamped to 0–89, so angles -45 to 44 each pick their own entry.
 * getColor2 uses the negated angle and so mirrors the scale.
 */
package cite.vlab.chemistry.demos;

import java.awt.Color;

class viewRGB{
 
    /**
     * Red rises from 0 at index 0 to 255 at index 89 while blue falls from 255, so low angles come
     * out blue and high ones red.
     */
    private int R[]=new int[]{
    0,
    2,4,6,9,11,14,17,19,23,26,
    30,34,38,40,44,48,53,57,61,65,
    69,74,78,83,88,91,96,101,105,112,
    121,127,135,144,152,162,168,173,181,188,
    199,201,207,210,215,220,224,227,231,233,
    236,238,241,243,245,246,247,248,249,250,
    251,251,252,252,252,251,252,253,251,253,
    253,253,253,253,253,253,253,253,253,253,
    253,254,254,254,254,254,254,255,255
    };

   private int G[]=new int[]{
    20,20,20,20,20,20,20,20,20,20, 
    20,20,20,20,20,20,20,20,20,20, 
    20,20,20,20,20,20,20,20,20,20, 
    20,20,20,20,20,20,20,20,20,20,
    20,20,22,25,27,30,33,37,
    42,48,52,58,65,72,81,88,94,102,
    111,120,129,139,145,180,155,160,165,171,
    174,179,184,189,193,198,201,206,210,215,
    219,223,225,229,233,236,240,243,245,248,
    250,253,254
    };

    private int B[]=new int[] {
    255,
    254,254,254,254,253,252,252,251,251,250,
    250,249,248,248,248,247,246,246,245,245,
    244,243,243,242,241,241,241,240,239,238,
    237,235,234,232,230,228,226,223,222,219,
    216,213,210,206,204,200,196,192,187,181,
    178,172,165,158,151,144,139,132,124,116,
    108,100,95,90,86,81,77,72,70,65,
    61,57,53,49,46,42,39,35,31,28,
    26,22,19,16,13,11,9,6,4,2,1
};

   /**
    * Example: degree 0 gives index 45, and the three lookups yield (215, 30, 204); degree -60
    * clamps to index 0, giving (0, 20, 255).
    */
   private int viewR(int degree){
       int val=degree+45;
        
        if(val<=0) val=0;
        else if(val>=90) val=89;
        return R[val];
    }

    private int viewG(int degree){
     int val=degree+45;
       
       if(val<=0) val=0;
       else if(val>=90) val=89;
        return G[val];
    }

    private int viewB(int degree){
       int val=degree+45;

       if(val<=0) val=0;
       else if(val>=90) val=89;
        return B[val];
    }
    
   
   public Color getColor1(int degree){
    return new Color(viewR(degree),viewG(degree),viewB(degree));
        
    }
           
    public Color getColor2(int degree){
            System.out.println(degree+"  ");
            return new Color(viewR(-degree),viewG(-degree),viewB(-degree));
        }
    
}
