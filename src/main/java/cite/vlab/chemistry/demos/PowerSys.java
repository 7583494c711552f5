/*
 * Builds a fixed line drawing as a Java 3D shape. Its sixteen vertices form eight separate
 * segments, because a LineArray joins vertices in pairs. All coordinates lie in the z = 0 plane,
 * within x -0.12 to 0.1 and y -0.125 to 0, and lines are drawn 2 pixels wide.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Appearance;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class PowerSys  extends Shape3D {


public PowerSys() {
        Color3f delCol = new Color3f(0.612f, 0.612f, 0.612f);
		// Every vertex is red except 10 to 13.
		Color3f red = new Color3f(1.0f, 0.0f, 0.0f);

		int size = 16;
        // size must be even and equal the number of vertices set below, because LineArray reads
        // them two at a time.
        LineArray xline = new LineArray(size, LineArray.COORDINATES | LineArray.COLOR_3);

        // Set line colors
		for (int i=0; i<size; i++) xline.setColor(i, red);

		// Make vertices
		Point3d [] line_verts = new Point3d [size];


      // Segments 0-1 and 2-3 are the top and bottom horizontals. Segment 4-5 rises on the left
      // from the bottom to y -0.06, and 6-7 is a short vertical between y -0.04 and -0.02.
      line_verts[0] = new Point3d( 0.1, 0.0 , 0);
		line_verts[1] = new Point3d(-0.1,  0, 0);

        line_verts[2] = new Point3d(-0.1,-0.125, 0);
		line_verts[3] = new Point3d(0.1, -0.125, 0);

        line_verts[4] = new Point3d(-0.1, -0.125 , 0);
        line_verts[5] = new Point3d(-0.1, -0.06, 0);

        line_verts[6] = new Point3d(-0.1, -0.04 , 0);
        line_verts[7] = new Point3d(-0.1, -0.02, 0);

		line_verts[8] = new Point3d(-0.1, -0.04 , 0);
        line_verts[9] = new Point3d(-0.1, -0.03, 0);

		// The grey segments form two parallel bars centred on x -0.1, with 10-11 wider than 12-13.
		// Segment 8-9 comes up from below, and 14-15 runs from the upper bar to the top line.
		line_verts[10] = new Point3d(-0.12, -0.01 , 0);
        xline.setColor(10, delCol);
		line_verts[11] = new Point3d(-0.08, -0.01, 0);
		xline.setColor(11, delCol);

        line_verts[12] = new Point3d(-0.11, -0.02 , 0);
        xline.setColor(12, delCol);
		line_verts[13] = new Point3d(-0.09, -0.02, 0);
		xline.setColor(13, delCol);
		line_verts[14] = new Point3d(-0.1, -0.01 , 0);
		line_verts[15] = new Point3d(-0.1, -0.0, 0);

		// Set coordinates
		xline.setCoordinates(0, line_verts);

        // Set geometry
		setGeometry(xline);

		// Set appearance
		Appearance app = new Appearance();
		LineAttributes la = new LineAttributes();
		la.setLineWidth(2.0f);
		app.setLineAttributes(la);
		setAppearance(app);
	}


}
