package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.Genesis;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The view of opened sequences with its control panel below the main area. Sequence files are
 * not part of this build, so the panel stays empty.
 */
public class SequencePanelOld extends JPanel {

    private JPanel controlPanel = new JPanel();

    public SequencePanelOld(Genesis genesis, SequenceHandlerOld sequenceHandler, DefaultMutableTreeNode sequencesNode) {
    }

    public JPanel getControlPanel() {
        return controlPanel;
    }

    public void refresh() {
        repaint();
    }
}
