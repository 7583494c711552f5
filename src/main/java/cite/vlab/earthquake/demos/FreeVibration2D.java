/*
 * Runs an interactive free-vibration demo of a slab carried on two columns. A 50 ms Swing timer
 * calls update(). While flag is set, update() advances the drawing area's model by 0.02 s and
 * feeds a scaled displacement to the graph, and on every tick it repaints. Sliders and a grade
 * choice in the bottom panel write their values as text into the fields array. Resume parses that
 * text into mass, stiffness, damping and initial conditions, restarts the model and shows the
 * graph; Pause clears flag and brings the inputs back. MyFrame runs the panel as an application,
 * and MyApplet embeds it in an applet.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.GraphPlotter;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FreeVibration2D extends JPanel{

    /**
     * Holds the model state and draws it: Resume calls its init, and each running tick calls its
     * update and reads its displacement.
     */
    private FreeVibration2DDrawingArea simulationPanel;  
  
    private JPanel bottomPanel;  
    private JPanel topPanel;
    private JButton resumeButton = null;   
    private JButton pauseButton = null;   
    /**
     * The eleven fields serve only as a text store for the inputs, indexed as listed in
     * bottomPanel. Resume reads them by index, so a slider listener and the parsing code must
     * agree on each index.
     */
    private JTextField[] fields;
    private GraphPlotter graphPlotter; 
   
    private ArrayList m_vrtx = new ArrayList();
     
    private Timer timer = null;
    /**
     * Set by Resume and cleared by Pause. update() advances the model and adds graph points only
     * while it is true.
     */
    private boolean flag = false;
    
    /**
     * Stops the tick timer so no more update() calls fire. MyApplet.destroy calls this when the
     * applet is torn down.
     */
    private void destroy(){
    timer.stop();
    }

    //Constructor
    public  FreeVibration2D(Container container) {
        initComponents();
    }//constructor

    //Inner class  MyApplet 
    public static class MyApplet extends JApplet{
        
    FreeVibration2D mainPanel;

        public MyApplet()
        {//MyApplet()
    
        }//MyApplet()

        @Override
        public void init(){
        setLayout(new BorderLayout());
        // Constructing the panel builds the whole interface and starts its timer.
        mainPanel=new FreeVibration2D(this);
        Container cp=getContentPane();
        cp.add(mainPanel,BorderLayout.CENTER);
  
        }//init

        @Override
        public void destroy(){
        mainPanel.destroy();
        }//destroy
    }//MyApplet class
    //End

    //Inner class MyFrame

    private static class MyFrame extends JFrame{

        MyFrame() {
            setLayout(new BorderLayout());
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            setTitle("Simple 2D Applet");
            getContentPane().add(new FreeVibration2D(this),BorderLayout.CENTER);
            // Sizes the frame from the preferred sizes, including the 1000x400 drawing area plus
            // the top and bottom panels.
            pack();
        }//constructor
    }//MyFrame class
    //End

    //Main function
     public static void main(String[] args) {

      // Builds and shows the frame on the event dispatch thread, where Swing components must be
      // created.
      EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {

            new MyFrame().setVisible(true);
            }//inner class run
        });
    }//main
     //End
    private void initComponents() 
    {
    setLayout(new BorderLayout());
    bottomPanel = new JPanel();
    simulationPanel = new FreeVibration2DDrawingArea(500);
    topPanel=new JPanel();
    topPanel();
      
    simulationPanel.setPreferredSize(new Dimension(1000 , 400));
    simulationPanel.setLayout(new BorderLayout()); 
    // Fills the bottom panel created above and creates fields. Resume reads fields only when
    // clicked, so calling topPanel() first is fine.
    bottomPanel();  
    add(topPanel,BorderLayout.NORTH);
    add(simulationPanel, BorderLayout.CENTER);  
    add(bottomPanel, BorderLayout.SOUTH);  
     
    // Each 50 ms tick advances simulated time by 0.02 s, so while the timer keeps pace the motion
    // plays at 0.4 times real speed. Swing timers fire on the event dispatch thread, so update()
    // never runs alongside a button handler.
    timer = new Timer(50, new ActionListener()
      {
	@Override
	public void actionPerformed(ActionEvent evt) 
	  {
	  update(); 	 
	  }
     });
    // The timer starts with flag false, so until the first Resume a tick only repaints and redraws
    // the empty graph.
    timer.start();
    }//initComponents()
    
    private void topPanel()
    {
    JPanel guiPanel=new JPanel();
    guiPanel.setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    pauseButton = new JButton();
    
    
    
    resumeButton = new JButton();
    
    pauseButton.setText("Pause");
    resumeButton.setText("Resume");
    
    guiPanel.add(pauseButton, gridBagConstraints);
    
    guiPanel.add(resumeButton,gridBagConstraints);
    
    
    graphPlotter = new GraphPlotter();
    graphPlotter.setLayout(new BorderLayout());
    graphPlotter.setBackground(Color.white); 
    
    topPanel.setLayout(new BorderLayout());
    topPanel.add(guiPanel,BorderLayout.NORTH);
    topPanel.add(graphPlotter, BorderLayout.CENTER);
    
    // Hidden until the first Resume makes it visible.
    graphPlotter.setVisible(false);
    
    pauseButton.addActionListener(new ActionListener() 
	   {
	    @Override
	    public void actionPerformed(ActionEvent evt) 
	    {
	    // Pause only clears flag. The timer keeps running, so the last state stays on screen while
	    // the inputs are shown for editing.
	    bottomPanel.setVisible(true);   
	    pauseButton.setVisible(false);
	    resumeButton.setVisible(true);
	    flag = false;
	    }
    	}  );
    
    resumeButton.addActionListener(new ActionListener() 
	   { 
	    @Override
	    public void actionPerformed(ActionEvent evt) 
	      {	
		// Resume hides the inputs and shows Pause, so no slider value changes during a run.
		bottomPanel.setVisible(false);
		resumeButton.setVisible(false);
		pauseButton.setVisible(true); 
		flag = true;	
		
		//M= length * width * height * Density/g
		
		
	        float sl = Float.parseFloat(fields[0].getText());
		float sb = Float.parseFloat(fields[1].getText());
		float sh = Float.parseFloat(fields[2].getText());
		float density = Float.parseFloat(fields[3].getText());
		// With every default of 5, mass = 5*5*5*5/9.8 ≈ 63.78, and the division by 10 gives ≈
		// 6.378.
		float mass = (sl*sb*sh*density)/9.8F;
		mass = mass/10;
		
		//Stiffness= 240000*sqrt(grade)*L*b^3/(12*h^3)
		
		float cl = Float.parseFloat(fields[4].getText());
		float cb = Float.parseFloat(fields[5].getText());
		float ch = Float.parseFloat(fields[6].getText());
		String grade = fields[7].getText();
		String delims = "[M]";
		String[] tokens = grade.split(delims);
		// Splitting on the letter M leaves an empty first token, so "M15" becomes ["", "15"] and
		// tokens[1] holds the number.
		float gr = Float.parseFloat(tokens[1]);
		// Defaults with grade M15: 240000*sqrt(15)*5*125/(12*125) ≈ 387298, and the division by
		// 100 gives ≈ 3872.98. Column breadth enters cubed and column height enters inverse-cubed.
		float stiffness = (float)(240000.0*Math.sqrt(gr)*cl*cb*cb*cb)/(12*ch*ch*ch);
		stiffness = stiffness/100;
		
		//initial condition       
		float crt_damp = Float.parseFloat(fields[10].getText());
		// A slider range of 0..10 maps to 0..0.001, which keeps the ratio far below 1, so sqrt(1 -
		// c*c) in the drawing area stays real. The default 5 gives 0.0005.
		crt_damp = crt_damp/10000;
		
		float in_vel   = Float.parseFloat(fields[9].getText());
		in_vel   = in_vel/1000;
		
		float in_disp  = Float.parseFloat(fields[8].getText());
		// Default velocity 5 becomes 0.005, and default displacement 5 becomes 0.00005.
		in_disp = in_disp/100000;
		
        
		// init zeroes elapsed time, so each Resume restarts the motion from t = 0 with the current
		// inputs rather than continuing the previous run.
		simulationPanel.init(
				   mass,stiffness,crt_damp,
				   in_vel, in_disp);
		if(!graphPlotter.isVisible()) {graphPlotter.setVisible(true);}
		graphPlotter.init();
	      }
            }  );
    }//topPanel()
   

    private void bottomPanel()
    {
    //Create the input panel
    fields = new JTextField[11];
    // Index map: 0-2 slab length, breadth and height; 3 density; 4-6 column length, breadth and
    // height; 7 grade; 8 initial displacement; 9 initial velocity; 10 critical damping.
    for(int i=0;i<11;i++)
    {
	fields[i]= new JTextField();
	// "5" matches every slider's starting value, so pressing Resume without touching a slider
	// reads what the sliders show.
	fields[i].setText("5");
    }
    
    // Matches the first Choice item, which the Choice shows selected before any change.
    fields[7].setText("M15");

    // Each row of six cells holds three label/slider pairs: slab, column, initial condition. The
    // fourth row holds density, grade and two filler labels.
    bottomPanel.setLayout(new java.awt.GridLayout(4,6));
   
    JPanel inputPanel = new javax.swing.JPanel(new GridBagLayout());
  
    JLabel lab = new JLabel("Solute", SwingConstants.CENTER);
    
    lab = new JLabel("Slab Length", SwingConstants.CENTER);
    // This is a horizontal slider from 1 to 10 that starts at 5, so the field text is always a
    // whole number in that range. Sizes and density start at 1, so mass and stiffness stay finite
    // and above zero.
    JSlider slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    
    
    slider.addChangeListener
    (
        new ChangeListener()
        {      
      	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[0].setText(str);
	    }
        }
    ); 
    bottomPanel.add(lab);    
    bottomPanel.add(slider);
    
    lab = new JLabel("Column Length", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[4].setText(str);
	    }
        }
    ); 
    
    bottomPanel.add(lab);  
    bottomPanel.add(slider);
    
    lab = new JLabel("Initial Displacement", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,0,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[8].setText(str);
	    }
        }
    ); 
    
    bottomPanel.add(lab); 
    bottomPanel.add(slider);
    
    lab = new JLabel("Slab Breadth", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[1].setText(str);
	    }
        }
    ); 
    bottomPanel.add(lab); 
    bottomPanel.add(slider);
    
    lab = new JLabel("Column Breadth", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	   public void stateChanged(ChangeEvent e)
           {
           String str = Integer.toString(((JSlider)e.getSource()).getValue());
           fields[5].setText(str);
           }
        }
    ); 
    bottomPanel.add(lab);  
    bottomPanel.add(slider);
    
    lab = new JLabel("Initial Velocity", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,0,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[9].setText(str);
	    }
        }
    ); 
    
    bottomPanel.add(lab); 
    bottomPanel.add(slider);
    
    lab = new JLabel("Slab Height", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[2].setText(str);
	    }
        }
    ); 
    
    bottomPanel.add(lab);  
    bottomPanel.add(slider);
    
    lab = new JLabel("Column Height", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[6].setText(str);
	    }
        }
    ); 
    
    bottomPanel.add(lab);  
    bottomPanel.add(slider);
    
    lab = new JLabel("Critical Damping", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,0,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	   public void stateChanged(ChangeEvent e)
           {
           String str = Integer.toString(((JSlider)e.getSource()).getValue());
           fields[10].setText(str);
           }
        }
    ); 
    bottomPanel.add(lab); 
    bottomPanel.add(slider);
    
    lab = new JLabel("Density", SwingConstants.CENTER);
    slider = new JSlider(SwingConstants.HORIZONTAL,1,10,5);
    slider.addChangeListener
    (
        new ChangeListener()
        {   
	    @Override
	    public void stateChanged(ChangeEvent e)
	    {
	    String str = Integer.toString(((JSlider)e.getSource()).getValue());
	    fields[3].setText(str);
	    }
        }
    ); 
    bottomPanel.add(lab);  
    bottomPanel.add(slider);
    
    lab = new JLabel("Cement Grade", SwingConstants.CENTER);
    final Choice choice = new Choice();
    // Adds M15 through M50 in steps of 5, eight items in all. Resume strips the M prefix and
    // parses the number.
    for (int i=3; i<=10; i++) {
	choice.addItem("M" + Integer.toString(5*i));
    }
    
    choice.addItemListener
    (
     new ItemListener()
     {
	@Override
        public void itemStateChanged(ItemEvent ie) 
        {
		Choice c = (Choice)ie.getItemSelectable();
		String str = c.getSelectedItem();
		fields[7].setText(str);		
        }
     }
    );    
    bottomPanel.add(lab);  
    bottomPanel.add(choice);
    
    // The two dash labels fill the last two of the 4x6 = 24 grid cells.
    lab = new JLabel("-", SwingConstants.CENTER);
    bottomPanel.add(lab);
    
    lab = new JLabel("-", SwingConstants.CENTER);
    bottomPanel.add(lab);
  
    }//end of bottomPanel function
  
    private void resumeButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
     
	
    }
    
    private void pauseButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        timer.stop();
    }


    public void update()
    {
       double val = 0; 
       if( flag )
       {
	 simulationPanel.update(0.02f);
	 val = simulationPanel.getDispVal();
	 // Scales the small displacement for the integer graph. For example, 0.00005 becomes 4.5, and
	 // the cast truncates it to 4.
	 val = 90000*val;
	 graphPlotter.addValue((int)val);
       }
     
       simulationPanel.repaint();
       // Runs on every tick, whether or not the model is advancing.
       graphPlotter.drawGraph(0);
        
   }//UPDATE	
}
