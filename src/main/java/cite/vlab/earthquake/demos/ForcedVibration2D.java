/*
 * Builds a Swing panel, hosted by an applet or a standalone frame, that drives a
 * Forced2DDrawingArea simulation and plots its displacement over time. Sliders and a grade choice
 * in the bottom panel write their values as text into an array of text fields that is never
 * displayed. Resume parses those fields and the newline-separated numbers in the text area,
 * derives mass and stiffness from them, and passes everything to the drawing area's init. A 50 ms
 * Swing timer calls update on every tick. update steps the simulation only while the shared flag
 * is set, feeds scaled displacement to the GraphPlotter, and repaints both; Pause clears the flag
 * and shows the controls again.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.GraphPlotter;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ForcedVibration2D extends javax.swing.JPanel {

    /**
     * Created with 500 in initComponents. It receives its parameters through init on each resume
     * and is stepped and repainted from update.
     */
    private Forced2DDrawingArea simulationPanel;
    private JPanel bottomPanel;
    private JPanel topPanel;

    private JButton resumeButton = null;
    private JButton pauseButton = null;
    private JScrollPane dataPanel = null;
    /**
     * One value per line. On each resume the whole text is split on "\n" and passed unparsed to
     * the drawing area's init, so edits made while paused are picked up at the next resume.
     */
    private JTextArea dataArea = new JTextArea(".5\n.3\n.2\n.4\n.1\n.04\n.7\n.2\n.1\n.2\n.5\n.03\n.05\n.0004\n.02\n.03\n.07\n.09\n.1\n-.2\n",6, 20);
    /**
     * Eleven text fields used only as string holders for slider and choice values; they are never
     * added to a panel. Indices: 0–2 slab length, breadth and height, 3 density, 4–6 column
     * length, breadth and height, 7 cement grade such as "M15", 8 initial displacement, 9 initial
     * velocity, 10 time.
     */
    private JTextField[] fields;
    private GraphPlotter graphPlotter;

    private ArrayList m_vrtx = new ArrayList();
    private Timer timer = null;
    /**
     * True while the simulation advances. Resume sets it; Pause clears it, and so does update when
     * it sees the stop value. The timer and button callbacks all run on the Swing event thread, so
     * no synchronization is involved.
     */
    private boolean flag = false;

    /**
     * Stops the timer. The applet's destroy calls this so ticks stop once the applet is torn down.
     */
    private void destroy() {
        timer.stop();
    }

    /** Creates new form GUI */
    public ForcedVibration2D(java.awt.Container container) {
        initComponents();
    }

    public static class MyApplet extends javax.swing.JApplet {

        ForcedVibration2D mainPanel;

        @Override
        public void init() {
            setLayout(new BorderLayout());
            mainPanel = new ForcedVibration2D(this);
            java.awt.Container cp = getContentPane();
            cp.add(mainPanel, BorderLayout.CENTER);
        }

        @Override
        public void destroy() {
            mainPanel.destroy();
        }
    }

    private static class MyFrame extends javax.swing.JFrame {

        MyFrame() {
            setLayout(new BorderLayout());
            setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            setTitle("Simple 2D Applet");
            getContentPane().add(new ForcedVibration2D(this), BorderLayout.CENTER);
            // pack sizes the frame from the children's preferred sizes, chiefly the 1000×400
            // simulation area.
            pack();
        }
    }

    /** Main function is only required for stand alone version of this GUI. */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, where Swing components are
        // meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyFrame().setVisible(true);
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form. */
    private void initComponents() {

        setLayout(new BorderLayout());

        //{{{{{{ bottom panel initialization
        bottomPanel = new JPanel();

        simulationPanel = new Forced2DDrawingArea(500);

        //{{{{{{ top panel initialization
        topPanel = new JPanel();
        topPanel();



        //{{{{{{ Simulation Panel initialization
        simulationPanel.setPreferredSize(new java.awt.Dimension(1000, 400));
        simulationPanel.setLayout(new BorderLayout());


        bottomPanel();

        //{{{{{{ adding everything to main content pane
        add(topPanel, BorderLayout.NORTH);
        add(simulationPanel, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);


        // Started last, after every component and the fields array exist, because update
        // dereferences simulationPanel and graphPlotter from the first tick on. Ticks keep firing
        // while paused; update then only repaints.
        timer = new javax.swing.Timer(50, new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                update();
            }
        });
        timer.start();

    }

    /**
     * Stacks the pause/resume bar, the graph and the scrollable data area north, center and south
     * in topPanel. The graph stays hidden until the first resume. Also wires the two buttons that
     * toggle the simulation.
     */
    private void topPanel(){
        // first make gui Panel and add pauseButton and startButton to guiPanel
        JPanel guiPanel = new JPanel();

        guiPanel.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);

        pauseButton = new JButton();
        resumeButton = new JButton();
        pauseButton.setText("Pause");
        resumeButton.setText("Resume");
        guiPanel.add(pauseButton, gridBagConstraints);
        guiPanel.add(resumeButton, gridBagConstraints);

        // now add graphing panel
        graphPlotter = new GraphPlotter();
        graphPlotter.setLayout(new java.awt.BorderLayout());
        graphPlotter.setBackground(java.awt.Color.white);

        // now add that guiPanel and graphing panel to panel on top.
        topPanel.setLayout(new BorderLayout());
        topPanel.add(guiPanel, BorderLayout.NORTH);
        topPanel.add(graphPlotter, BorderLayout.CENTER);
        dataPanel = new JScrollPane(dataArea);
        topPanel.add(dataPanel, BorderLayout.SOUTH);

        // disable graphPlotter initially
        graphPlotter.setVisible(false);

        // Reveals the parameter sliders, swaps the visible button and clears flag. update then
        // stops stepping but keeps repainting the last state.
        pauseButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bottomPanel.setVisible(true);
                pauseButton.setVisible(false);
                resumeButton.setVisible(true);
                flag = false;
            }
        });

        // Hides the sliders, then rereads every parameter and calls the drawing area's init with
        // the new values before stepping resumes.
        resumeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bottomPanel.setVisible(false);
                resumeButton.setVisible(false);
                pauseButton.setVisible(true);

                flag = true;

                String text = dataArea.getText();
                String parser = "\n";
                String []vals = text.split(parser);

                // The sliders write only integer strings, and each field starts as "5", so these
                // parses see numeric text.
                float sl = Float.parseFloat(fields[0].getText());
                float sb = Float.parseFloat(fields[1].getText());
                float sh = Float.parseFloat(fields[2].getText());
                float density = Float.parseFloat(fields[3].getText());

                // Mass is slab volume times density, divided by 9.8 and then by 10. With every
                // default of 5: 5·5·5·5 = 625, /9.8 ≈ 63.78, /10 ≈ 6.38.
                float mass = ((sl*sb*sh)*density)/9.8f;
                mass /= 10.0f;

                float cl = Float.parseFloat(fields[4].getText());
                float cb = Float.parseFloat(fields[5].getText());
                float ch = Float.parseFloat(fields[6].getText());
                String grade = fields[7].getText();

                String delims = "[M]";
                // Splitting a grade like "M15" on the character class [M] yields {"", "15"}, so
                // tokens[1] is the numeric grade. Every Choice item has this form.
                String [] tokens = grade.split(delims);
                float gr = Float.parseFloat(tokens[1]);
                // Stiffness is 240000·√grade·cl·cb³/(12·ch³), then divided by 100. With M15 and
                // column sizes of 5: √15 ≈ 3.873, 240000·3.873·5·125 ≈ 5.81e8, /(12·125) ≈
                // 387,300, /100 ≈ 3873. The column height slider starts at 1, so ch is never zero;
                // a column length or breadth of 0 gives zero stiffness.
                float stiffness = (float)(240000.0*Math.sqrt(gr)*cl*cb*cb*cb)/(12.0f*ch*ch*ch);
                stiffness /= 100.0f;

                float tm = Float.parseFloat(fields[10].getText());

                // Slider values are integers 0–10. Velocity therefore arrives as 0–0.01 after
                // dividing by 1000, and displacement as 0–0.0001 after dividing by 100000; the
                // defaults give 0.005 and 0.00005.
                float in_vel = Float.parseFloat(fields[9].getText());
                in_vel /= 1000.0f;
                float in_disp = Float.parseFloat(fields[8].getText());
                in_disp /= 100000.0f;

                // Argument order is mass, stiffness, time, velocity, displacement, then the raw
                // data strings. The last three numbers come from field indices 10, 9 and 8.
                simulationPanel.init(mass, stiffness, tm, in_vel, in_disp, vals);

                // The graph starts hidden and is shown on the first resume. Its init runs on every
                // resume.
                if (!graphPlotter.isVisible()) {
                    graphPlotter.setVisible(true);
                }
                graphPlotter.init();
            }
        });

    }

    /**
     * Creates the eleven holder fields, then fills a 4×6 grid with ten label/control pairs plus
     * two dash labels as padding. Each control writes its value as text into one fixed field
     * index, which is read only when Resume is pressed.
     */
    private void bottomPanel() {

        fields = new JTextField[11];
        for(int i=0; i<11; i++) {
            fields[i] = new JTextField();
            // Every field starts at "5", matching each slider's initial value, so Resume works
            // before any slider is moved. The grade field is then overwritten with "M15", the
            // first Choice item.
            fields[i].setText("5");
        }
        //initialize cement grade string.
        fields[7].setText("M15");
        //initialization is over

        bottomPanel.setLayout(new GridLayout(4, 6));
        JPanel tempPanel;
        JLabel lab;
        JSlider slider;

        tempPanel = new JPanel(new java.awt.GridBagLayout());
        lab = new JLabel("Solute", JLabel.CENTER);

        lab = new JLabel("Slab Length", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 5);

        // Each local listener class copies its slider's integer value into one fixed field index;
        // this one feeds fields[0], the slab length.
        class SliderListener implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();
                String str = Integer.toString(source.getValue());
                fields[0].setText(str);
            }
        }
        ;
        SliderListener sl = new SliderListener();
        slider.addChangeListener(sl);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Column Length", JLabel.CENTER);
        // The column length, column breadth, initial displacement, initial velocity and time
        // sliders allow 0. The slab size, column height and density sliders start at 1.
        slider = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
        class SliderListener1 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[4].setText(str);

            }
        }
        ;
        SliderListener1 s1 = new SliderListener1();
        slider.addChangeListener(s1);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Initial Displacement", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
        class SliderListener2 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[8].setText(str);

            }
        }
        ;
        SliderListener2 s2 = new SliderListener2();
        slider.addChangeListener(s2);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Slab Breadth", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 5);
        class SliderListener3 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[1].setText(str);

            }
        }
        ;
        SliderListener3 s3 = new SliderListener3();
        slider.addChangeListener(s3);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Column Breadth", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
        class SliderListener4 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[5].setText(str);

            }
        }
        ;
        SliderListener4 s4 = new SliderListener4();
        slider.addChangeListener(s4);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Initial Velocity", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
        class SliderListener5 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[9].setText(str);

            }
        }
        ;
        SliderListener5 s5 = new SliderListener5();
        slider.addChangeListener(s5);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Slab Height", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 5);
        class SliderListener6 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[2].setText(str);

            }
        }
        ;
        SliderListener6 s6 = new SliderListener6();
        slider.addChangeListener(s6);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Column Height", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 5);
        class SliderListener7 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[6].setText(str);

            }
        }
        ;
        SliderListener7 s7 = new SliderListener7();
        slider.addChangeListener(s7);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Time", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 0, 10, 5);
        class SliderListener8 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[10].setText(str);

            }
        }
        ;
        SliderListener8 s8 = new SliderListener8();
        slider.addChangeListener(s8);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Density", JLabel.CENTER);
        slider = new JSlider(JSlider.HORIZONTAL, 1, 10, 5);
        class SliderListener9 implements ChangeListener {

            public void stateChanged(ChangeEvent e) {

                JSlider source = (JSlider) e.getSource();

                String str = Integer.toString(source.getValue());

                fields[3].setText(str);

            }
        }
        ;
        SliderListener9 s9 = new SliderListener9();
        slider.addChangeListener(s9);

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Cement Grade", JLabel.CENTER);
        Choice choice = new Choice();

        // i runs 3..10, and i·5 gives grades M15 through M50 in steps of 5.
        for (int i = 3; i <= 10; i++) {
            choice.addItem("M" + (i * 5));
        }

        class CustomItemListener implements ItemListener {

            public void itemStateChanged(ItemEvent e) {
                Choice choice = (Choice) e.getItemSelectable();
                String str = choice.getSelectedItem();
                fields[7].setText(str);
            }
        }
        ;
        choice.addItemListener(new CustomItemListener());

        bottomPanel.add(lab);
        bottomPanel.add(choice);

        // Two dash labels fill the last cells, bringing the grid to 22 components.
        lab = new JLabel("-", JLabel.CENTER);
        bottomPanel.add(lab);
        lab = new JLabel("-", JLabel.CENTER);
        bottomPanel.add(lab);
    }

    private void resumeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void pauseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        timer.stop();
    }

    /**
     * Called on every timer tick. While flag is set it advances the drawing area by 0.02 per tick
     * and appends the displacement to the graph. Otherwise it only repaints, so the last frame and
     * graph stay on screen.
     */
    public void update() {
        double val = 0.0;
        if (flag) {
            simulationPanel.update(0.02f);
            val = simulationPanel.getDispVal();
            // Truncating to int makes the check match any displacement in [100000, 100001). Such a
            // value clears flag and is not plotted, which ends stepping until the next resume.
            int v = (int) val;
//  change the flag value here.
            if (v == 100000) {
                flag = false;
            } else {
                // Displacement is scaled by 900 and truncated for the plotter; for example, 0.012
                // becomes 10.8 and is plotted as 10.
                val = val * 900;
                graphPlotter.addValue((int) val);
            }
        }
        simulationPanel.repaint();
        // The graph is redrawn on every tick, including while paused.
        graphPlotter.drawGraph(0);
    }
}
