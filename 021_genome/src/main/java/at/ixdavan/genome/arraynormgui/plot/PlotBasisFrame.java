package at.ixdavan.genome.arraynormgui.plot;

import at.ixdavan.genome.arraynormgui.gui.ArrayNormGUI;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Internal frame on the ArrayNorm desktop that holds one plot.
 */
public class PlotBasisFrame extends JInternalFrame
{
    ArrayNormGUI parent_gui_;

    public PlotBasisFrame(ArrayNormGUI parent, String title)
    {
        // Resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
        parent_gui_ = parent;
        setSize(500, 400);
        // Shown when made: the per-slide and per-class plots add their frames to the desktop without
        // a setVisible of their own.
        setVisible(true);
    }

    /**
     * Puts the plot into the centre of the frame.
     */
    public void addPlot(JPanel plot)
    {
        // A second call takes the centre slot for layout in place of the first plot.
        getContentPane().add(plot, BorderLayout.CENTER);
        validate();
    }

    public String toString()
    {
        // Lists of frames show the frame's title.
        return getTitle();
    }
}
