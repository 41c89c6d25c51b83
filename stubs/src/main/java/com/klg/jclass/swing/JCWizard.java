// Stand-in for the KL Group JClass swing wizard: pages shown one at a time with Back/Next/Finish/Cancel/Help.
package com.klg.jclass.swing;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Pages are added in order with add(page); the first one is shown. Next and Back tell the
 * listeners (nextBegin/previousBegin, which may veto) and then change the page
 * (nextComplete/previousComplete); Finish, Cancel and Help only tell the listeners.
 */
public class JCWizard extends JPanel {

    private final List<JCWizardPage> pages = new ArrayList<JCWizardPage>();
    private final List<JCWizardListener> listeners = new ArrayList<JCWizardListener>();
    private final CardLayout cards = new CardLayout();
    private final JPanel pagePanel = new JPanel(cards);
    private final JButton back = new JButton("< Back");
    private final JButton next = new JButton("Next >");
    private final JButton finish = new JButton("Finish");
    private final JButton cancel = new JButton("Cancel");
    private final JButton help = new JButton("Help");
    private int current = -1;

    public JCWizard() {
        super(new BorderLayout());
        JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonBar.add(back);
        buttonBar.add(next);
        buttonBar.add(finish);
        buttonBar.add(cancel);
        buttonBar.add(help);
        super.add(pagePanel, BorderLayout.CENTER);
        super.add(buttonBar, BorderLayout.SOUTH);
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                turn(-1);
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                turn(1);
            }
        });
        finish.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCWizardEvent ev = new JCWizardEvent(JCWizard.this, currentPage());
                for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
                    l.finished(ev);
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCWizardEvent ev = new JCWizardEvent(JCWizard.this, currentPage());
                for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
                    l.canceled(ev);
            }
        });
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCWizardEvent ev = new JCWizardEvent(JCWizard.this, currentPage());
                for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
                    l.help(ev);
            }
        });
        updateButtons();
    }

    public void addWizardListener(JCWizardListener l) {
        listeners.add(l);
    }

    /**
     * A wizard page becomes the next page; other components are added to the wizard itself.
     */
    public Component add(Component comp) {
        if (!(comp instanceof JCWizardPage))
            return super.add(comp);
        pages.add((JCWizardPage) comp);
        pagePanel.add(comp, String.valueOf(pages.size() - 1));
        if (current < 0)
            show(0);
        updateButtons();
        return comp;
    }

    private JCWizardPage currentPage() {
        return current < 0 ? null : pages.get(current);
    }

    /**
     * One page forward (step 1) or back (step -1), unless a listener vetoes the change.
     */
    private void turn(int step) {
        int target = current + step;
        if (current < 0 || target < 0 || target >= pages.size())
            return;
        JCWizardEvent begin = new JCWizardEvent(this, currentPage());
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners)) {
            if (step > 0)
                l.nextBegin(begin);
            else
                l.previousBegin(begin);
        }
        if (!begin.isAllowChange())
            return;
        show(target);
        JCWizardEvent complete = new JCWizardEvent(this, currentPage());
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners)) {
            if (step > 0)
                l.nextComplete(complete);
            else
                l.previousComplete(complete);
        }
    }

    private void show(int index) {
        current = index;
        cards.show(pagePanel, String.valueOf(index));
        updateButtons();
        pagePanel.revalidate();
        pagePanel.repaint();
    }

    private void updateButtons() {
        JCWizardPage page = currentPage();
        back.setVisible(page != null && page.hasButton(JCWizardPage.BACK));
        next.setVisible(page != null && page.hasButton(JCWizardPage.NEXT));
        finish.setVisible(page != null && page.hasButton(JCWizardPage.FINISH));
        cancel.setVisible(page != null && page.hasButton(JCWizardPage.CANCEL));
        help.setVisible(page != null && page.hasButton(JCWizardPage.HELP));
        back.setEnabled(current > 0);
        next.setEnabled(current >= 0 && current < pages.size() - 1);
    }
}
