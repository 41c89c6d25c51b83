package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import javax.swing.JOptionPane;

/**
 * Finds the promoter sequences of the genes (through the PromoSer service). The promoter search
 * is not part of this build: the dialog tells the user so.
 */
public class FindPromotorsDialog {

    public FindPromotorsDialog(Genesis genesis, ExpressionMatrix expressionMatrix) {
        JOptionPane.showMessageDialog(genesis, "The promoter search is not available in this build of Genesis.", "Find Promotors",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
