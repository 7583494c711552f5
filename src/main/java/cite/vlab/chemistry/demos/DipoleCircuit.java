/*
 * Draws a fixed 2D circuit schematic on a Swing panel, choosing the layout from the integer state:
 * 0 draws the gas layout, 1 draws the liquid layout, and any other value draws nothing. paint()
 * and drawCircuitDiagram() both dispatch on state to the same two drawing methods. Each drawing
 * method fills its own gray background, then draws wires, capacitor plates and labels at
 * hard-coded pixel positions. setState does not redraw, so a caller must trigger a repaint
 * afterwards.
 */
package cite.vlab.chemistry.demos;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

//This class describes the circuit diagram of the Dipole to momnet Experiment

class DipoleCircuit extends JPanel implements MouseListener, MouseMotionListener
{
	/**
	 * state picks the layout: 0 for gas, 1 for liquid, and anything else leaves the panel
	 * unpainted.
	 */
	int counter=0,state=0;
	/**
	 * Taken from the constructor and used only for the background fill and the heading position;
	 * every shape uses fixed pixel coordinates, so a larger panel does not scale the diagram.
	 */
	int width,height;
	int x_offset=30,y_offset=100;
	String heading ="Displacment Vs Time Trend";
	String x_str="",y_str="",t_interval="",x_unit="",y_unit="";
	Color y_color = Color.BLUE;

	
	
	// construct the panel
	DipoleCircuit(int w,int h,String str_x,String str_y)
	{
		super();

		setPreferredSize(new Dimension(w,h));
		width=w;
		height=h;
		x_str = str_x;
		y_str = str_y;
		state = 0;
		
		addMouseListener(this);
	}
	
	
	public void drawCircuitDiagram()
	{
		// Draws at once, outside the paint cycle. getGraphics returns null until the panel is
		// displayable, so call this only after the panel is shown.
		Graphics graphics = getGraphics();
		Graphics2D g = (Graphics2D)graphics;
		if(state==0)
			drawCircuitDiagramforGas(g);
		else if(state==1)
			drawCircuitDiagramforLiquid(g);
		// This context came from getGraphics, so this method owns it and disposes it; paint()
		// leaves its own context alone because Swing owns that one.
		graphics.dispose();
	}

	public void init()
	{

	}

	// paints the circuit diagram for the current state
	public void paint(Graphics graphics)
	{
		
		// paint is overridden without calling super, so nothing else clears the panel; each layout
		// fills its own background, and a state other than 0 or 1 leaves the old pixels in place.
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(Color.GRAY);
		if(state==0)
			drawCircuitDiagramforGas(g);
		else if(state==1)
			drawCircuitDiagramforLiquid(g);
		
	}
	
	public void drawCircuitDiagramforGas(Graphics graphics)
	{
		
		Graphics2D g = (Graphics2D)graphics;
		
		g.setColor(Color.GRAY);
		//draw a filled rectangle as the background. 
		g.fillRect(0, 0, width-1, height);
		// With rx 70 and ry 90 the red rectangle spans x 20 to 120 and y 60 to 120. Later strokes
		// use absolute numbers matched to these values, so changing rx or ry alone misaligns them.
		int rx = 70, ry = 90;
		g.setColor(Color.GREEN);
		g.drawOval( rx-10,ry+55,20,20);
		g.drawOval( rx-5,ry+60,10,10);
		g.setColor(Color.RED);
		g.drawRect( rx-50, ry-30, 100, 60 );
		// The path runs from (70,150) up to (70,120), then from (70,60) to (70,30) and right to
		// (220,30), then from (170,30) down to (170,150).
		int xpoints[]= {rx,rx,rx,rx,rx+150,rx+100,rx+100};
		int ypoints[]= {ry+60,ry+30,ry-30,ry-60,ry-60,ry-60,ry+60};
		GeneralPath Shape = new GeneralPath();
        Shape.moveTo(xpoints[0], ypoints[0]);
        Shape.lineTo(xpoints[1], ypoints[1]);
        Shape.moveTo(xpoints[2], ypoints[2]);
        Shape.lineTo(xpoints[3], ypoints[3]);
        Shape.lineTo(xpoints[4], ypoints[4]);
        Shape.moveTo(xpoints[5], ypoints[5]);
        Shape.lineTo(xpoints[6], ypoints[6]);
		g.draw(Shape);
			
		// Six black bars form three plate pairs: at y 85 and 95 across the left edge x 20, at y 85
		// and 95 across the right edge x 120, and at y 110 and 120 across the wire x 170.
		xpoints=new int[] {rx-60,rx-40,rx-60,rx-40,rx+60,rx+40,rx+60,rx+40,rx+90,rx+110,rx+90,rx+110};
		ypoints=new int[] {ry+5,ry+5,ry-5,ry-5,ry+5,ry+5,ry-5,ry-5,ry+20,ry+20,ry+30,ry+30};
		g.setColor(Color.BLACK);
		Shape = new GeneralPath();
		Shape.moveTo(xpoints[0], ypoints[0]);
        Shape.lineTo(xpoints[1], ypoints[1]);
        Shape.moveTo(xpoints[2], ypoints[2]);
        Shape.lineTo(xpoints[3], ypoints[3]);
		Shape.moveTo(xpoints[4], ypoints[4]);
        Shape.lineTo(xpoints[5], ypoints[5]);
        Shape.moveTo(xpoints[6], ypoints[6]);
        Shape.lineTo(xpoints[7], ypoints[7]);
		Shape.moveTo(xpoints[8], ypoints[8]);
        Shape.lineTo(xpoints[9], ypoints[9]);
		Shape.moveTo(xpoints[10], ypoints[10]);
        Shape.lineTo(xpoints[11], ypoints[11]);
        g.draw(Shape);
        
        
		g.setColor(Color.GREEN);
			
		g.drawOval(rx+150,ry-62,5,5);
		g.drawOval(rx+170,ry-62,5,5);
		g.drawOval(rx+150,ry-50,5,5);
		g.drawOval(rx+170,ry-50,5,5);
		// Redrawing in the background gray erases each wire between its plates. For example, x 120
		// from y 84 to 94 lies between the plates at 85 and 95, which leaves a gap.
		g.setColor(Color.GRAY);
		g.drawLine(120, 84, 120, 94);
		g.drawLine(170, 110, 170, 118);
		g.drawLine(20, 86, 20, 95);

		g.setColor(Color.yellow);
		g.drawLine(13, 101, 25, 76);
		g.drawLine(165, 124, 175, 103);

		// The dash cycle is 8 on, 3 off, 2 on, 3 off, which is 16 pixels.
		Stroke thindashed = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[]{8f,3f,2f,3},0f);
		// The stroke stays on this context, so the orange box drawn below is dashed too; the text
		// is not affected.
		g.setStroke(thindashed);
		g.setColor(Color.white);
		g.drawLine(60, 24, 215, 24);
		g.drawLine(78, 35, 162, 35);
		g.drawLine(177, 35, 215, 35);
		g.drawLine(162, 35, 162, 100);
		g.drawLine(177, 35, 177, 80);
		g.drawLine(60, 24, 60, 54);
		g.drawLine(78, 53, 78, 35);
		g.drawLine(60, 54, 8, 54);
		g.drawLine(78, 54, 140, 54);
		g.drawLine(140, 54, 140, 129);
		g.drawLine(8, 54, 8, 129);
		g.drawLine(8, 129, 62, 129);
		g.drawLine(78, 129, 140, 129);
		g.drawLine(62, 129, 62, 145);
		g.drawLine(78, 129, 78, 145);

		g.drawLine(162, 100, 151, 108);
		g.drawLine(151, 108, 151, 130);
		g.drawLine(151, 130, 170, 148);

		g.setColor(Color.orange);
		g.drawRect( rx+165, ry-70, 100, 130 );
		
		g.setColor(Color.blue);
        g.drawString("Circuit Diagram", 100, 180);
        
        //Cp
		g.setColor(Color.BLACK);
	g.drawString("Cp", 33, 90);
	//Ci
	g.drawString("Ci", 96, 91);
	//Ct
	g.drawString("Ct", 191, 115);
	//C
	g.drawString("C", 35, 154);
	 
	//Beat Frequency Oscillator
		g.drawString("Beat", 240, 79);
		g.drawString("Frequency", 230, 90);
		g.drawString("Oscillator", 230, 100);
		
	}
	
	/**
	 * Draws the liquid layout inside a red rectangle spanning x 50 to 250 and y 30 to 150.
	 */
	public void drawCircuitDiagramforLiquid(Graphics graphics)
	{
		Graphics2D g = (Graphics2D)graphics;
		
		g.setColor(Color.GRAY);
		//draw a filled rectangle as the background. 
		g.fillRect(0, 0, width-1, height);
		int rx = 150, ry = 90;
		g.setColor(Color.RED);
		g.drawRect( rx-100, ry-60, 200, 120 );
		// The wire at x 120 leaves a gap from y 50 to 120, which the orange zigzag fills; the wire
		// at x 180 leaves a gap from y 80 to 100, which a plate pair spans.
		int xpoints[]= {rx-30,rx-30,rx-30,rx-30,rx+30,rx+30,rx+30,rx+30};
		int ypoints[]= {ry+60,ry+30,ry-40,ry-60,ry+60,ry+10,ry-10,ry-60};
		GeneralPath Shape = new GeneralPath();
        Shape.moveTo(xpoints[0], ypoints[0]);
        Shape.lineTo(xpoints[1], ypoints[1]);
        Shape.moveTo(xpoints[2], ypoints[2]);
        Shape.lineTo(xpoints[3], ypoints[3]);
        Shape.moveTo(xpoints[4], ypoints[4]);
        Shape.lineTo(xpoints[5], ypoints[5]);
        Shape.moveTo(xpoints[6], ypoints[6]);
        Shape.lineTo(xpoints[6], ypoints[7]);
		g.draw(Shape);
		
		// The plates at y 80 and 100 form one pair across x 180 and a wider pair across the right
		// edge x 250; that edge is then erased in gray between them.
		xpoints=new int[] {rx+20,rx+40,rx+20,rx+40,rx+85,rx+115,rx+85,rx+115};
		ypoints=new int[] {ry-10,ry-10,ry+10,ry+10,ry-10,ry-10,ry+10,ry+10};
		g.setColor(Color.BLACK);
		Shape = new GeneralPath();
		Shape.moveTo(xpoints[0], ypoints[0]);
        Shape.lineTo(xpoints[1], ypoints[1]);
        Shape.moveTo(xpoints[2], ypoints[2]);
        Shape.lineTo(xpoints[3], ypoints[3]);
		Shape.moveTo(xpoints[4], ypoints[4]);
        Shape.lineTo(xpoints[5], ypoints[5]);
        Shape.moveTo(xpoints[6], ypoints[6]);
        Shape.lineTo(xpoints[7], ypoints[7]);
        g.draw(Shape);
        
        g.setColor(Color.white);
		g.drawLine(38, 80, 62, 80);
		g.drawLine(45, 85, 55, 85);

		g.setColor(Color.yellow);
		g.drawLine(190, 66, 171, 111);

		g.setColor(Color.orange);
		g.drawLine(120, 52, 109, 67);
		g.drawLine(109, 67, 130, 77);
		g.drawLine(130, 77, 112, 90);
		g.drawLine(112, 90, 128, 101);
		g.drawLine(128, 101, 119, 118);
		g.setColor(Color.GRAY);
		g.drawLine(250, 80, 250, 99);
		g.setColor(Color.blue);
        g.drawString("Circuit Diagram", 100, 180);
        
        //V
		g.setColor(Color.BLACK);
	g.setColor(Color.BLACK);
	g.drawString("V", 33, 90);
	//R
	g.drawString("R", 96, 91);
	//Variable Capacitor
	g.drawString("Variable", 133, 115);
	g.drawString("Capacitor", 133, 125);
	 
	//Fixed Cell Capacitor
		g.drawString("Fixed Cell", 198, 115);
		g.drawString("Capacitor", 198, 125);
	}
	
	public void removeGraph(Graphics g)
	{
	}
	
	// draws the heading text
	private void drawAllText(Graphics g)
	{
		g.setColor(Color.BLACK);
		
		Font cur_Font= g.getFont();
		// The 10-point font is replaced before any text is drawn, so only the bold 16-point font
		// reaches the heading.
		cur_Font = new Font("Book Antiqua", Font.BOLD, 10);
		g.setFont(cur_Font);
		
		g.setColor(Color.orange);
		cur_Font = new Font("Book Antiqua", Font.BOLD, 16);
		g.setFont(cur_Font);
		// The heading starts a quarter of the width in, for example at x 75 on a 300-wide panel,
		// with its baseline at y 15.
		g.drawString(heading,(int)(width*0.25),15);

	}
	// set methods
	public void setHeading(String h)
	{
		heading =h;
	}
	public void setTimeInterval(String intrval)
	{
		t_interval=intrval;
	}
	public void setAxisUnit(String x_unit,String y_unit)
	{
		this.x_unit=x_unit;
		this.y_unit=y_unit;
	}
	public void setYAxisColor(Color c)
	{
		y_color = c;
	}
	
	/**
	 * This does not redraw; call repaint() or drawCircuitDiagram() to show the new layout.
	 */
	public void setState(int s)
	{
		state = s;
	}
	
	/****** Mouse Event Handlers *********/
	public void mouseEntered(MouseEvent e){	}
	public void mouseExited(MouseEvent e){}
	public void mouseClicked(MouseEvent e){} 
	public void mousePressed(MouseEvent e)
	{
		System.out.println("x:" + e.getX() + " y:" + e.getY());
	}
	public void mouseReleased(MouseEvent e){}
	public void mouseMoved(MouseEvent e) {}
	public void mouseDragged(MouseEvent e)	{}
	
}
