// Stand-in for the KL Group JClass swing wizard: one page of a JCWizard.
package com.klg.jclass.swing;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * A page with a content pane (BorderLayout) and the buttons the wizard shows on it, given as bit
 * flags: 1 Back, 2 Next, 4 Finish, 8 Cancel, 16 Help (the callers give 10 for a first page,
 * 11 for a middle page and 13 for the last page).
 */
public class JCWizardPage extends JPanel {

    static final int BACK = 1;
    static final int NEXT = 2;
    static final int FINISH = 4;
    static final int CANCEL = 8;
    static final int HELP = 16;

    private final int buttons;
    private final JPanel contentPane = new JPanel(new BorderLayout());

    public JCWizardPage(int buttons) {
        super(new BorderLayout());
        this.buttons = buttons;
        super.add(contentPane, BorderLayout.CENTER);
    }

    public Container getContentPane() {
        return contentPane;
    }

    boolean hasButton(int button) {
        return (buttons & button) != 0;
    }
}
