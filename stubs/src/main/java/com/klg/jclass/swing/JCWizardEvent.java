// Stand-in for the KL Group JClass swing wizard: the event of a wizard step.
package com.klg.jclass.swing;

import java.util.EventObject;

/**
 * Names the page the step starts from (for the Begin calls) or arrives at (for the Complete
 * calls), and carries the listener's consent to the page change.
 */
public class JCWizardEvent extends EventObject {

    private final JCWizardPage currentPage;
    private boolean allowChange = true;

    public JCWizardEvent(JCWizard source, JCWizardPage currentPage) {
        super(source);
        this.currentPage = currentPage;
    }

    public JCWizardPage getCurrentPage() {
        return currentPage;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }

    boolean isAllowChange() {
        return allowChange;
    }
}
