/*
 * Stacks a HorizontalGraph built from each given graph in a one-column grid, each inside a
 * HorizontalGraphWrapper, and forwards values and redraws to every one. The no-argument
 * constructor leaves m_visible false, so both calls then return at once.
 */
package cite.vlab.common;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class FullViewGraph extends JPanel{
    private HorizontalGraph[] m_Graph;
    private boolean m_visible;
    
    public FullViewGraph(){
        m_visible = false;
    }
    public FullViewGraph(HorizontalGraph[] graph,
                         int max[],
                         int magX[], 
                         int magY[],
                         int w,
                         int h){
        
        m_visible = true;
        m_Graph = new HorizontalGraph[graph.length];
        setLayout(new GridLayout(graph.length, 1));        
        setBackground(Color.GRAY);
        // The h argument is replaced by 600 divided by the graph count, for example 200 for three
        // graphs; an empty array throws ArithmeticException here.
        h = 600/graph.length;
        for(int i=0; i<graph.length; i++) {
            m_Graph[i] = new HorizontalGraph(graph[i], w, h);
            add(new HorizontalGraphWrapper(m_Graph[i], max[i], magY[i], Color.GRAY));
        } 
    }
    
    public void updateGraph(float [] val) { 
        
        if (!m_visible)
            return;
        for(int i=0; i<m_Graph.length; i++)
            m_Graph[i].addGraphValue(val[i]);

    }
    
    public void drawGraph(){
        
        if (!m_visible)
            return;
        for(int i=0; i<m_Graph.length; i++) m_Graph[i].drawGraph();
        
    }
 
}
