package cite.vlab.earthquake.demos;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.PointArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** Point plot of the given values along the X axis.
   */
  public class PlotGraph extends Shape3D {
      /**
       * Number of x steps from -size/2 to size/2 inclusive; size 2 with step 0.5 gives 5.
       * Floating-point sums can drop the last step.
       */
      int m_vrtx_size = 0;
    
public int setSize() {
        return m_vrtx_size;
    }
  
    public PlotGraph(Vector3d pos, float size, float step, Color3f colr, ArrayList vrtx) {
	double xmin = -size/2.0;
	double xmax = size/2.0;
	double z = 0;
        double x;
        for (x =  xmin; x <= xmax; x+=step) {
            m_vrtx_size++;
        }
        
        int i=0;
        
        // An empty list leaves the shape without geometry.
        if(vrtx.size() >0) {
	PointArray graph = new PointArray(vrtx.size(), PointArray.COORDINATES | PointArray.COLOR_3);
       
	Point3d[] pnt_verts = new Point3d[vrtx.size()];
	
        // One point for each entry, which must be a Float and becomes the Y of point i at the i-th
        // x step; more entries than steps run on past xmax.
        for (x =  xmin,i=0;  i<vrtx.size(); x+=step,i++) {
           pnt_verts[i] = new Point3d( x, ((Float)vrtx.get(i)).floatValue(), z);
                graph.setColor(i, colr);
                    }	
	graph.setCoordinates(0, pnt_verts);
	this.setGeometry(graph);
	this.setAppearance(new Appearance());
        }
    }
    
}
