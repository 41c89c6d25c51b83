// Stand-in for the KL Group JClass field package: shows the prompt of the field being edited.
package com.klg.jclass.field;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Whenever a field below the container gets the focus, its tool tip text is shown in the label.
 */
public class JCPromptHelper {

    public JCPromptHelper(final Container container, final JLabel label) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner",
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        Object owner = evt.getNewValue();
                        if (owner instanceof JCFieldComponent
                                && SwingUtilities.isDescendingFrom((Component) owner, container)) {
                            String prompt = ((JComponent) owner).getToolTipText();
                            label.setText(prompt == null ? "" : prompt);
                        }
                    }
                });
    }
}
