/*
 * Plots a list of y values as coloured points in a Java 3D shape, spaced step apart in x starting
 * from -size/2, with every point coloured from the wavelength. When the list is empty, no geometry
 * or appearance is set. setSize returns m_vrtx_size, which the constructor leaves at 360.
 */
package cite.vlab.chemistry.demos;

import java.util.ArrayList;

import javax.media.j3d.Appearance;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

class Wave  extends Shape3D {

	int			m_vrtx_size =0;

    public int setSize()
    {
        return this.m_vrtx_size;
    }


	/**
	 * vrtx holds Double y values, one point for each.
	 */
	public Wave(Vector3d pos, float size, float step, Color3f colr, ArrayList vrtx, double wavelength) {
        double xmin,xmax,z;
		double y;

        xmin = -size/2.0;
        xmax = size/2.0;
        z = 0.0;

        float red=0.0f;
        float green=0.0f;
        float blue=0.0f;
        // Map the wavelength to a display colour
        float t=(float)wavelength/8.0f;
		
		// Three bands of t = wavelength/8 choose the colour. Example: wavelength 4 gives t 0.5 in
		// the first band, with blue 0.9, green about 0.267 and red 0.
		if ( t<=0.6f){
        blue = 1.40f-t;
        green = 0.60f-t/1.50f;
        red = Math.abs(0.5f-t);
        }
        if ( t>0.6f &&  t<=0.72f){
        green = 1.70f-t;
        red = Math.abs(0.35f-t);
        blue = Math.abs(0.5f-t);
        }
        if ( t>0.72f){
        red = 1.35f-t/2.00f;
        blue = 0.05f+(t-0.72f);
        green = 0.10f+(t-0.72f);
        }

        for (double x = xmin; x <= xmax; x+=step) m_vrtx_size++;

		m_vrtx_size = 360;
		if (vrtx.size()>0) {
			// The point count comes from the list size, not from size and step.
			PointArray graph = new PointArray(vrtx.size(), PointArray.COORDINATES | PointArray.COLOR_3);
			Point3d[] pnt_verts = new Point3d[vrtx.size()];

			int i = 0;
			// x starts at xmin and rises by step for each point. Example: size 2, step 0.01 and 500
			// values run from -1 to 3.99, past xmax.
			double x = xmin;
			for ( int ii = 0; ii<vrtx.size(); ii++){
					// Each element is cast to Double, so any other element type throws
					// ClassCastException.
					y = ((Double)vrtx.get(ii)).doubleValue();

					pnt_verts[i] = new Point3d(x, y, z);
					graph.setColor(i,new Color3f(red,green,blue));
					x += step;
					i++;
			}
	 
			graph.setCoordinates(0,pnt_verts);
			Appearance app = new Appearance();
			PointAttributes pa = new PointAttributes();
			pa.setPointSize(2.0f);
			app.setPointAttributes(pa);
			setAppearance(app);

			setGeometry(graph);
		}
	}
}
