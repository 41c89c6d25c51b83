/*
 * Shows the experiment header of one expression matrix above the scrolling gene view, or two
 * matrices side by side with a 20-pixel gap. Each setter stores its matrix and recomputes the
 * preferred size, and paintComponent then draws the headers at the same offsets that were used to
 * size the panel.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The column header of the main view: the experiment names of the expression matrix (its
 * drawHeader()), so that they stay in view while the genes scroll. In the
 * comparative view a second matrix is drawn beside the first.
 */
public class HeaderPanel extends JPanel {

    private ExpressionMatrix expressionMatrix;

    private ExpressionMatrix secondaryMatrix;

    public HeaderPanel() {
        // A 10 by 0 size is what updateSize gives with no matrix set, so an empty header takes no
        // height.
        setPreferredSize(new Dimension(10, 0));
    }

    public void setExpressionMatrix(ExpressionMatrix expressionMatrix) {
        this.expressionMatrix = expressionMatrix;
        updateSize();
    }

    public ExpressionMatrix getExpressionMatrix() {
        return expressionMatrix;
    }

    public void setSecondaryMatrix(ExpressionMatrix secondaryMatrix) {
        this.secondaryMatrix = secondaryMatrix;
        updateSize();
    }

    public ExpressionMatrix getSecondaryMatrix() {
        return secondaryMatrix;
    }

    private void updateSize() {
        int height = 0;
        int width = 10;
        // The headers are drawn once into a throwaway 1x1 image so that getDrawnHeaderHeight can
        // be read after a draw; the pixels are discarded.
        Graphics2D g2 = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        if (expressionMatrix != null) {
            expressionMatrix.drawHeader(g2, 0, 0);
            height = expressionMatrix.getDrawnHeaderHeight();
            // For example, 12 experiments at 20 pixels give a width of 240. A second matrix of 8
            // experiments adds 20 + 160, for 420 in total, and the height is the taller of the two
            // headers.
            width = expressionMatrix.getExperimentCount() * expressionMatrix.getGeneWidth();
        }
        if (secondaryMatrix != null) {
            secondaryMatrix.drawHeader(g2, 0, 0);
            height = Math.max(height, secondaryMatrix.getDrawnHeaderHeight());
            width += 20 + secondaryMatrix.getExperimentCount() * secondaryMatrix.getGeneWidth();
        }
        g2.dispose();
        setPreferredSize(new Dimension(width, height));
        // revalidate makes the enclosing layout take up the new preferred size.
        revalidate();
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        setBackground(ProgramProperties.getInstance().getPanelBackgroundColor());
        Graphics2D g2 = (Graphics2D) g;
        if (expressionMatrix != null) {
            expressionMatrix.drawHeader(g2, 0, 0);
            if (secondaryMatrix != null) {
                // This offset repeats the width-plus-20 from updateSize, so the two must change
                // together. The second header is drawn only when a first matrix is set.
                secondaryMatrix.drawHeader(g2, expressionMatrix.getExperimentCount() * expressionMatrix.getGeneWidth() + 20, 0);
            }
        }
    }
}
