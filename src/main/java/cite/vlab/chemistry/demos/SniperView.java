/*
 * Draws a red cross-hair with evenly spaced tick marks as a Java 3D line shape. A vertical and a
 * horizontal line pass through the middle of the min-to-max box, and a short horizontal tick is
 * placed every step along y. Everything lies in the plane z = min.z.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Appearance;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

class SniperView  extends Shape3D {


	public SniperView(Vector3d min, Vector3d max, float step, Color3f colr) {

		Color3f red = new Color3f(1.0f, 0.0f, 0.0f);

		// Two cross-hair lines plus one tick mark per step
		int size = 4;
        // This counting loop must step y exactly as the fill loop below does, or the array size
        // and the number of writes will disagree. Example: min.y 0, max.y 1 and step 0.25 give 5
        // ticks and size 14.
        for (double y = min.y; y <= max.y; y+=step) size+=2;
        LineArray xline = new LineArray(size, LineArray.COORDINATES | LineArray.COLOR_3);


	// Make vertices
	Point3d [] line_verts = new Point3d [size];
	double x_mid= (min.x + max.x)/2.0;

	double y_mid= (min.y + max.y)/2.0;

	int k = 0;


	line_verts[k++] = new Point3d(x_mid,min.y, min.z);
	line_verts[k++] = new Point3d(x_mid,max.y, min.z);

	line_verts[k++] = new Point3d(min.x,y_mid, min.z);
	line_verts[k++] = new Point3d(max.x,y_mid, min.z);
	int n=0;
	for (double y = min.y; y <= max.y; y+= step) {
            // Ticks are 0.02 wide and centred on x_mid. Their y comes from n, not from the loop
            // variable.
            line_verts[k++] = new Point3d(x_mid-0.01,min.y + (n*step), min.z);
            line_verts[k++] = new Point3d(x_mid+0.01,min.y + (n*step), min.z);
        n++;
        }

	// Set coordinates
	xline.setCoordinates(0, line_verts);
	// Every vertex is red.
	for (int i=0; i<size; i++) xline.setColor(i, red);

        // Set geometry
        setGeometry(xline);
        setAppearance(new Appearance());
	}


}
