/*
 * JToolBar that keeps its owning frame so it can tell whether it has been torn off into another
 * window; a listener runs evaluateFloating after each move.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class GenesisToolBar extends JToolBar{

    private Frame parentFrame;
    
    public GenesisToolBar(Frame parentFrame) {
        this.parentFrame=parentFrame;
        this.addComponentListener(new ComponentAdapter(){
            public void componentMoved(ComponentEvent e) {
                evaluateFloating();
            }
        });
    }

    private void evaluateFloating(){
        SwingUtilities.windowForComponent(this);
    }

    /**
     * Prints, rather than returns, whether the enclosing window differs from the frame, which
     * includes having no window at all.
     */
    public void isFloating(){
        Window w=SwingUtilities.windowForComponent(this);
        System.out.println(("Floating " +(w!=parentFrame)));
    }

}
