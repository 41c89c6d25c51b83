// Stand-in for the KL Group JClass swing wizard: the listener told of every step of a JCWizard.
package com.klg.jclass.swing;

import java.util.EventListener;

/**
 * nextBegin and previousBegin run before the wizard leaves the current page (the listener can
 * veto the change with setAllowChange(false)); the Complete calls run after the change.
 */
public interface JCWizardListener extends EventListener {

    void nextBegin(JCWizardEvent e);

    void nextComplete(JCWizardEvent e);

    void previousBegin(JCWizardEvent e);

    void previousComplete(JCWizardEvent e);

    void finished(JCWizardEvent e);

    void canceled(JCWizardEvent e);

    void help(JCWizardEvent e);
}
