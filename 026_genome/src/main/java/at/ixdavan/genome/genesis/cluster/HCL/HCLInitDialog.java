package at.ixdavan.genome.genesis.cluster.HCL;

import java.awt.Frame;

/**
 * The set-up dialog of the hierarchical clustering: linkage (average, complete, single) and what
 * is clustered (genes, experiments). It shows itself; its OK button is reported to the HCL.
 */
public class HCLInitDialog extends OldHCLInitDialog {

    public HCLInitDialog(Frame frame, HCL hcl) {
        // All set-up and showing is done by the superclass.
        super(frame, hcl);
    }
}
