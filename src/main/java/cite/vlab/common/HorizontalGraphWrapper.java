/*
 * Wraps a strip graph in a bordered panel with a scale column on its left that labels max at the
 * top, 0 in the middle and -max at the bottom. It also sets the strip's vertical magnification and
 * gives it a white background.
 */
package cite.vlab.common;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a strip on a background, with max and -max marked at its top and bottom edges.
 */
public class HorizontalGraphWrapper extends JPanel {
    public HorizontalGraphWrapper(HorizontalGraph graph, int max, int magY, Color background) {
        setLayout(new BorderLayout());
        setBackground(background);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // magY scales only the drawn curve. The labels are plain text and do not follow it.
        graph.setMagY(magY);
        graph.setBackground(Color.white);

        JPanel scale = new JPanel(new BorderLayout());
        scale.setBackground(background);
        scale.add(new JLabel(Integer.toString(max), JLabel.RIGHT), BorderLayout.NORTH);
        scale.add(new JLabel("0", JLabel.RIGHT), BorderLayout.CENTER);
        scale.add(new JLabel(Integer.toString(-max), JLabel.RIGHT), BorderLayout.SOUTH);
        add(scale, BorderLayout.WEST);
        add(graph, BorderLayout.CENTER);
    }
}
