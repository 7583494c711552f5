/*
 * Builds the pendulum demo: a Pause/Resume bar with a graph that stays hidden at first, a drawing
 * area and three labelled sliders. Each slider copies its integer into a text field that is never
 * added to the layout and only carries the value. Resume parses the three fields, maps them to
 * length, gravity and initial displacement, passes them to the drawing area's init and shows the
 * graph. A 50 ms Swing timer calls update on every tick. While flag is set, update advances the
 * pendulum and plots its displacement; it repaints in every case. The panel runs inside an applet
 * or, through main, in a frame.
 */
package cite.vlab.earthquake.demos;

import cite.vlab.common.GraphPlotter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>The Pendulum2D demonstrates the concept of a Simple pendulum.</p>
 * <p/>
 * <p>Users have following options:</p>
 * <ul>
 * <li>1. Change the length of pendulum.</li>
 * <li>2. Change Acceleration due to Gravity.</li>
 * <li>3. Change Initial Displacement.</li>
 * </ul>
 * The program plots the Time V/s Displacement graph.
 * <p/>
 */
public class Pendulum2D extends JPanel {

    private Pendulum2DDrawingArea simulationPanel;
    private JPanel bottomPanel;
    private JPanel topPanel;
    private JButton resumeButton = null;
    private JButton pauseButton = null;
    /**
     * Index 0 holds the length slider value, 1 the gravity value and 2 the initial displacement,
     * each as integer text read back by the Resume handler.
     */
    private javax.swing.JTextField fields[];
    private GraphPlotter graphPlotter;
    private ArrayList m_vrtx = new ArrayList();
    private Timer timer = null;
    /**
     * True while the pendulum runs. It starts false, so nothing moves and nothing is plotted until
     * Resume is pressed.
     */
    private boolean flag = false;

    /**
     * Needs the timer created in initComponents; the applet calls this from its own destroy so
     * ticks stop.
     */
    private void destroy() {
        timer.stop();
    }

    public Pendulum2D(Container container) {
        initComponents();
    }

    /**
     * Applet entry point: it embeds one Pendulum2D and stops its timer when the applet is
     * destroyed.
     */
    public static class MyApplet extends JApplet {
        Pendulum2D mainPanel;

        public void init() {
            setLayout(new BorderLayout());
            mainPanel = new Pendulum2D(this);

            Container cp = this.getContentPane();
            cp.add(mainPanel, BorderLayout.CENTER);
        }

        public void destroy() {
            mainPanel.destroy();
        }
    }


    private static class MyFrame extends JFrame {

        MyFrame() {

            this.setLayout(new BorderLayout());
            this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            this.setTitle("Simple 2D Applet");
            this.getContentPane().add(new Pendulum2D(this), BorderLayout.CENTER);
            this.pack();
        }
    }

    /**
     * Builds the frame on the event dispatch thread through invokeLater, as Swing requires.
     */
    public static void main(String[] args) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyFrame().setVisible(true);
            }
        });

    }

    private void initComponents() {
        setLayout(new BorderLayout());

        bottomPanel = new JPanel();
        simulationPanel = new Pendulum2DDrawingArea(500);
        topPanel = new JPanel();

        // The button listeners built here read fields only when clicked, so fields may be created
        // later by bottomPanel.
        topPanel();

        simulationPanel.setPreferredSize(new java.awt.Dimension(1000, 400));
        simulationPanel.setLayout(new java.awt.BorderLayout());

        bottomPanel();

        add(topPanel, BorderLayout.NORTH);
        add(simulationPanel, BorderLayout.CENTER);
        add(bottomPanel, BorderLayout.SOUTH);


        // The Swing timer fires on the event dispatch thread. Each tick advances simulated time by
        // 0.02 s every 0.05 s, so the animation runs at 0.4 of real time.
        timer = new Timer(50, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                update();
            }
        });
        timer.start();

    }

    private void topPanel() {
        JPanel guiPanel = new JPanel();
        guiPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);

        pauseButton = new JButton();
        resumeButton = new JButton();

        pauseButton.setText("Pause");
        resumeButton.setText("Resume");

        guiPanel.add(pauseButton, gridBagConstraints);
        guiPanel.add(resumeButton, gridBagConstraints);

        graphPlotter = new GraphPlotter();
        graphPlotter.setLayout(new BorderLayout());
        graphPlotter.setBackground(Color.white);


        topPanel.setLayout(new BorderLayout());
        topPanel.add(guiPanel, BorderLayout.NORTH);
        topPanel.add(graphPlotter, BorderLayout.CENTER);


        // The graph stays hidden until the first Resume.
        graphPlotter.setVisible(false);

        // Pause only clears flag. The timer keeps firing, so repaints go on while time stands
        // still, and the sliders reappear so new values can be chosen.
        pauseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bottomPanel.setVisible(true);
                pauseButton.setVisible(false);
                resumeButton.setVisible(true);
                flag = false;
            }
        });

        resumeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                flag = true;
                bottomPanel.setVisible(false);
                resumeButton.setVisible(false);
                pauseButton.setVisible(true);


                // The length slider gives 10 to 20, which maps to 1.9 to 2.9; the default 10 gives
                // 0.9 + 1.0 = 1.9. The result is passed to init as the length.
                float m = Float.parseFloat(fields[0].getText());
                m = 0.9f + m / 10;

                // The gravity slider gives 1 to 10, which maps to 9.1 to 10.0; the default 8 gives
                // 9.0 + 0.8 = 9.8.
                float l = Float.parseFloat(fields[1].getText());
                l = 9.0f + l / 10;


                // The displacement slider gives 1 to 100, scaled to 0.01 to 1.0; the default 30
                // gives 0.30.
                float d0 = Float.parseFloat(fields[2].getText());
                d0 = d0 / 100;

                simulationPanel.init(m, l, d0);

                if (!graphPlotter.isVisible()) {
                    graphPlotter.setVisible(true);
                }
                graphPlotter.init();

            }
        });


    }


    private void bottomPanel() {
        fields = new javax.swing.JTextField[3];
        fields[0] = new javax.swing.JTextField();
        fields[0].setText("10");

        fields[1] = new javax.swing.JTextField();
        fields[1].setText("8");

        fields[2] = new javax.swing.JTextField();
        fields[2].setText("30");

        // GridLayout ignores the column count when rows is non-zero, so the six components fill 3
        // rows of 2: one label and one slider per parameter.
        bottomPanel.setLayout(new java.awt.GridLayout(3, 6));

        JPanel label_0 = new JPanel( new GridBagLayout() );
        JLabel lab = new JLabel("Solute", SwingUtilities.CENTER);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);


        lab = new JLabel("Length", SwingUtilities.CENTER);


        // Each slider listener only copies the new value into its field. The change takes effect
        // at the next Resume.
        JSlider slider = new JSlider(javax.swing.SwingConstants.HORIZONTAL, 10, 20, 10);
        slider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                String str = Integer.toString(((JSlider) e.getSource()).getValue());
                fields[0].setText(str);
            }
        });

        bottomPanel.add(lab);
        bottomPanel.add(slider);

        lab = new JLabel("Acc . due to gravity", SwingUtilities.CENTER);
        slider = new JSlider(javax.swing.SwingConstants.HORIZONTAL, 1, 10, 8);
        slider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                String str = Integer.toString(((JSlider) e.getSource()).getValue());
                fields[1].setText(str);
            }
        });

        bottomPanel.add(lab);
        bottomPanel.add(slider);


        lab = new JLabel("Initial Displacement", SwingUtilities.CENTER);
        slider = new JSlider(javax.swing.SwingConstants.HORIZONTAL, 1, 100, 30);
        slider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                String str = Integer.toString(((JSlider) e.getSource()).getValue());
                fields[2].setText(str);
            }
        });


        bottomPanel.add(lab);
        bottomPanel.add(slider);
    }

    private void resumeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void pauseButtonActionPerformed(java.awt.event.ActionEvent evt) {
        timer.stop();
    }

    /**
     * Displacement times 90 gives graph units, so a peak of 0.30 plots 27. The int cast truncates
     * toward zero, so 0.05 gives 4.5 and plots 4. The repaint and drawGraph(0) calls run even
     * while paused, which keeps the current picture on screen.
     */
    public void update() {
        double val = 0;

        if (flag) {
            simulationPanel.update(0.02f);

            val = simulationPanel.getDispVal();

            val *= 90;

            graphPlotter.addValue((int) val);
        }
        simulationPanel.repaint();
        graphPlotter.drawGraph(0);
    }

}
