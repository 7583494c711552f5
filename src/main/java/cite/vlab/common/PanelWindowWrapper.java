/*
 * Places the first three given panels at north, center and south of a BorderLayout on the given
 * background; further panels are not added.
 */
package cite.vlab.common;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

public class PanelWindowWrapper extends JPanel {
    public PanelWindowWrapper(JPanel[] panel, Color bkg){
        setLayout(new BorderLayout());
        setBackground(bkg);
        
        for(int i=0; i<panel.length; i++){
            if(i == 0) add(panel[i], BorderLayout.NORTH);
            else if(i == 1) add(panel[i], BorderLayout.CENTER);
            else if(i == 2) add(panel[i], BorderLayout.SOUTH);
        }
    }
}
