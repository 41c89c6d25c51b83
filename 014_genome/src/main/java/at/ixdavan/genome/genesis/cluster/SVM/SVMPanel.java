package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The view of a support vector machine result: the node of the result tree chosen last.
 */
public class SVMPanel extends JPanel {

    private SVM svm;

    private LeafInfo nodeInfo;

    public SVMPanel(SVM svm) {
        this.svm = svm;
    }

    /**
     * Shows the part of the result a tree node stands for.
     */
    public void DrawResult(LeafInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
        repaint();
    }

    public void Update() {
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (nodeInfo != null) {
            g.drawString(nodeInfo.getLeafName(), 20, 20);
        }
    }
}
