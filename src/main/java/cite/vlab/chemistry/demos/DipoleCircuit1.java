/*
 * Builds a flat Java 3D schematic as one LineArray of 48 vertices, where each consecutive pair
 * (0-1, 2-3 and so on) is one straight segment in the z = 0 plane. Black segments form a loop from
 * x -0.2 to 0.2 and y -0.2 to 0, with three vertical wires broken where red plate pairs or a red
 * zigzag sit. All vertex colours are set before the coordinates are loaded in a single call. The
 * geometry is then attached with a default Appearance.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

class DipoleCircuit1 extends Shape3D
{
	public DipoleCircuit1()
	{
		Color3f red = new  Color3f(0.612f, 0.000f, 0.000f); 
		// Every vertex starts black, and red is then set by index.
		Color3f black = new Color3f(0.000f, 0.000f, 0.000f);
		// This must stay even, because LineArray pairs vertices into segments and rejects an odd
		// count. Adding a segment means raising this by 2 and filling both new slots, since
		// setCoordinates reads every entry.
		int size=48;
		LineArray xline= new LineArray(size,GeometryArray.COORDINATES|GeometryArray.COLOR_3);
		Point3d line_verts[]=new Point3d[size];	
	
		for(int i=0;i<size;i++)
		{
			xline.setColor(i,black);
		}
		line_verts[0]=new Point3d(0.20,0.00,0.00);
		line_verts[1]=new Point3d(-0.20,0.0,0.00);
		line_verts[2]=new Point3d(-0.20,-0.20,0.0);
		line_verts[3]=new Point3d(0.20,-0.20,0.00);
		/* Cp */
		/*Inner*/
		line_verts[4]=new Point3d(0.20,0.00,0.0);
		// The right edge at x 0.2 stops at -0.07 and resumes at -0.11, leaving a gap that plates
		// 28 to 31 bridge; the wire at x 0.07 does the same for plates 32 to 35.
		line_verts[5]=new Point3d(0.20,-0.07,0.0);
		line_verts[6]=new Point3d(0.20,-0.11,0.0);
		line_verts[7]=new Point3d(0.20,-0.2,0.0);
		/*External*/
		line_verts[8]=new Point3d(0.07,0.0,0.0);
		line_verts[9]=new Point3d(0.07,-0.07,0.0);
		line_verts[10]=new Point3d(0.07,-0.11,0.0);
		line_verts[11]=new Point3d(0.07,-0.2,0.00);

		
		/*Ct*/
		line_verts[12]=new Point3d(-0.04,0.0,0.0);
		// The wire at x -0.04 leaves a gap from -0.04 to -0.14, which the red zigzag of vertices
		// 16 to 27 fills; each segment starts where the previous one ended.
		line_verts[13]=new Point3d(-0.04,-0.04,0.0);
		line_verts[14]=new Point3d(-0.04,-0.14,0.0);
		line_verts[15]=new Point3d(-0.04,-0.20,0.0);
		line_verts[16]=new Point3d(-0.04,-0.04,0.0);
		// Both vertices of every red segment are set red, because colour is interpolated along a
		// line and a pair with one black end would fade.
		xline.setColor(16,red);
		line_verts[17]=new Point3d(-0.02,-0.05,0.0);
		xline.setColor(17,red);
		line_verts[18]=new Point3d(-0.02,-0.05,0.0);
		xline.setColor(18,red);
		line_verts[19]=new Point3d(-0.06,-0.07,0.0);
		xline.setColor(19,red);
		line_verts[20]=new Point3d(-0.06,-0.07,0.0);
		xline.setColor(20,red);
		line_verts[21]=new Point3d(-0.02,-0.08,0.0);
		xline.setColor(21,red);
		line_verts[22]=new Point3d(-0.02,-0.08,0.0);
		xline.setColor(22,red);
		line_verts[23]=new Point3d(-0.06,-0.1,0.0);
		xline.setColor(23,red);
		line_verts[24]=new Point3d(-0.06,-0.1,0.0);
		xline.setColor(24,red);
		line_verts[25]=new Point3d(-0.02,-0.12,0.0);
		xline.setColor(25,red);
		line_verts[26]=new Point3d(-0.02,-0.12,0.0);
		xline.setColor(26,red);
		line_verts[27]=new Point3d(-0.04,-0.14,0.0);
		xline.setColor(27,red);
		/*Ct ends*/
		/*Ci*/
		line_verts[28]=new Point3d(0.16,-0.07,0.0);
		xline.setColor(28,red);
		line_verts[29]=new Point3d(0.24,-0.07,0.0);
		xline.setColor(29,red);
		line_verts[30]=new Point3d(0.16,-0.11,0.0);
		xline.setColor(30,red);
		line_verts[31]=new Point3d(0.24,-0.11,0.0);
		xline.setColor(31,red);
		line_verts[32]=new Point3d(0.03,-0.07,0.0);
		xline.setColor(32,red);
		line_verts[33]=new Point3d(0.11,-0.07,0.0);
		xline.setColor(33,red);
		line_verts[34]=new Point3d(0.03,-0.11,0.00);
		xline.setColor(34,red);
		line_verts[35]=new Point3d(0.11,-0.11,0.00);
		xline.setColor(35,red);
		line_verts[36]=new Point3d(0.03,-0.05,0.00);
		// A black diagonal from (0.03,-0.05) to (0.1,-0.14) crosses the plates on x 0.07, with two
		// short strokes leaving its lower end.
		line_verts[37]=new Point3d(0.1,-0.14,0.00);
		line_verts[38]=new Point3d(0.1,-0.14,0.00);
		line_verts[39]=new Point3d(0.075,-0.14,0.00);
		line_verts[40]=new Point3d(0.1,-0.14,0.00);
		line_verts[41]=new Point3d(0.11,-0.11,0.00);
		/*Ci Ends*/
		/*C*/
		line_verts[42]=new Point3d(-0.2,-0.20,0.00);
		line_verts[43]=new Point3d(-0.2,-0.00,0.00);
		// The left edge is drawn unbroken, and the long and short red bars lie across it.
		line_verts[44]=new Point3d(-0.17,-0.12,0.00);
		xline.setColor(44,red);
		line_verts[45]=new Point3d(-0.23,-0.12,0.00);
		xline.setColor(45,red);
		line_verts[46]=new Point3d(-0.19,-0.10,0.00);
		xline.setColor(46,red);
		line_verts[47]=new Point3d(-0.21,-0.10,0.00);
		xline.setColor(47,red);

	
		
/*C ends*/
		xline.setCoordinates(0,line_verts);
		setGeometry(xline);
		// An Appearance with no Material leaves the lines unlit, so the per-vertex colours show.
		setAppearance(new Appearance());
		
	}
}
