/*
 * Builds a second flat schematic the same way, as one LineArray of 46 vertices read in pairs as 23
 * segments in the z = 0 plane. A black rectangle from x -0.1 to 0.1 and y -0.1 to 0 has both side
 * wires broken between y -0.04 and -0.07, where red plate pairs lie. A third wire at x 0.24 is
 * broken the same way. A bottom line at y -0.15 joins the rectangle to that wire, and black
 * diagonals with short end strokes cross the left and rightmost plate pairs.
 */
package cite.vlab.chemistry.demos;

import javax.media.j3d.Appearance;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

// **************************************************************
//This class describes the circuit diagram  which is visuale in
//the main application rendered in Java3D
// **************************************************************

class DipoleCircuit2 extends Shape3D
{
	public DipoleCircuit2()
	{
		Color3f red = new  Color3f(0.612f, 0.000f, 0.000f); 
		Color3f black = new Color3f(0.000f, 0.000f, 0.000f);
		// The count must be even because LineArray takes vertices in pairs; all 46 slots are
		// filled before setCoordinates loads them.
		int size=46;
		LineArray xline= new LineArray(size,LineArray.COORDINATES|LineArray.COLOR_3);
		for(int i=0;i<size;i++)
		{
			xline.setColor(i,black);
		}
		Point3d line_verts[]=new Point3d[size];
		line_verts[0]=new Point3d(0.10,0.00,0.00);
		line_verts[1]=new Point3d(-0.10,0.0,0.00);
		line_verts[2]=new Point3d(-0.10,-0.10,0.0);
		line_verts[3]=new Point3d(0.10,-0.10,0.00);
		/* Cp */
		/*Inner*/
		line_verts[4]=new Point3d(-0.10,0.00,0.0);
		line_verts[5]=new Point3d(-0.10,-0.04,0.0);
		line_verts[6]=new Point3d(-0.10,-0.07,0.0);
		line_verts[7]=new Point3d(-0.10,-0.1,0.0);
		/*External*/
		line_verts[8]=new Point3d(0.10,0.0,0.0);
		line_verts[9]=new Point3d(0.10,-0.04,0.0);
		line_verts[10]=new Point3d(0.10,-0.07,0.0);
		line_verts[11]=new Point3d(0.10,-0.1,0.00);


		// Red plates 0.06 wide at y -0.04 and -0.07 are centred on the left wire x -0.1 and bridge
		// its gap; vertices 16 to 19 repeat this on x 0.1.
		line_verts[12]=new Point3d(-0.13,-0.04,0.00);
		xline.setColor(12,red);
		line_verts[13]=new Point3d(-0.07,-0.04,0.00);
		xline.setColor(13,red);

		line_verts[14]=new Point3d(-0.13,-0.07,0.00);
		xline.setColor(14,red);
		line_verts[15]=new Point3d(-0.07,-0.07,0.00);
		xline.setColor(15,red);
		/*Cp ends*/
		/*Ct*/
		line_verts[16]=new Point3d(0.13,-0.04,0.0);
		xline.setColor(16,red);
		line_verts[17]=new Point3d(0.07,-0.04,0.0);
		xline.setColor(17,red);

		line_verts[18]=new Point3d(0.13,-0.07,0.0);
		xline.setColor(18,red);
		line_verts[19]=new Point3d(0.07,-0.07,0.0);
		xline.setColor(19,red);

		/*Ci*/
		line_verts[20]=new Point3d(0.24,0.0,0.0);
		line_verts[21]=new Point3d(0.24,-0.04,0.0);
		line_verts[22]=new Point3d(0.24,-0.07,0.0);
		line_verts[23]=new Point3d(0.24,-0.15,0.00);

		line_verts[24]=new Point3d(0.21,-0.04,0.00);
		xline.setColor(24,red);
		line_verts[25]=new Point3d(0.27,-0.04,0.00);
		xline.setColor(25,red);
		line_verts[26]=new Point3d(0.21,-0.07,0.00);
		xline.setColor(26,red);
		line_verts[27]=new Point3d(0.27,-0.07,0.00);
		xline.setColor(27,red);
		/*Ci Ends*/

		/*C*/
		line_verts[28]=new Point3d(0.0,-0.15,0.00);
		// Segments 28-29 and 30-31 share the point (0,-0.15), which joins the bottom line to the
		// rectangle's lower edge at x 0.
		line_verts[29]=new Point3d(0.35,-0.15,0.00);
		line_verts[30]=new Point3d(0.0,-0.15,0.00);
		line_verts[31]=new Point3d(0.0,-0.1,0.00);
		/*C ends*/

		line_verts[32]=new Point3d(0.0,0.0,0.00);
		// A short stub rises 0.03 above the midpoint of the top edge.
		line_verts[33]=new Point3d(0.0,0.03,0.00);
		// This diagonal runs from (-0.12,-0.025) to (-0.08,-0.08) across the left plates, and the
		// next two segments leave its lower end.
		line_verts[34]=new Point3d(-0.12,-0.025,0.00);
		line_verts[35]=new Point3d(-0.08,-0.08,0.00);
		line_verts[36]=new Point3d(-0.08,-0.08,0.00);
		line_verts[37]=new Point3d(-0.075,-0.05,0.00);
		line_verts[38]=new Point3d(-0.08,-0.08,0.00);
		line_verts[39]=new Point3d(-0.11,-0.075,0.00);
		/*Cp Ends*/

		/*Ct*/
		line_verts[40]=new Point3d(0.26,-0.09,0.00);
		line_verts[41]=new Point3d(0.22,-0.025,0.00);
		line_verts[42]=new Point3d(0.26,-0.09,0.00);
		line_verts[43]=new Point3d(0.27,-0.07,0.00);
		line_verts[44]=new Point3d(0.26,-0.09,0.00);
		line_verts[45]=new Point3d(0.24,-0.085,0.00);

		xline.setCoordinates(0,line_verts);
		setGeometry(xline);
		// The default Appearance has no Material, so the lines stay unlit and show their vertex
		// colours.
		setAppearance(new Appearance());

	}
}
