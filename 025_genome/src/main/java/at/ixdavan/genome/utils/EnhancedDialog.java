package at.ixdavan.genome.utils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Dialog that hands the Enter and Escape keys, pressed anywhere in the dialog, to
 * performEnterAction and performEscapeAction. Subclasses override the ones they need.
 */
public class EnhancedDialog extends JDialog {

  public EnhancedDialog(Frame parent) {
    super(parent);
  }

  public EnhancedDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
  }

  protected JRootPane createRootPane() {
    JRootPane rootPane = super.createRootPane();
    // WHEN_IN_FOCUSED_WINDOW binds the key for the whole dialog, but the focused component's own
    // bindings are tried first, so a component that consumes Enter or Escape keeps it.
    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enhancedDialog.enter");
    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "enhancedDialog.escape");
    rootPane.getActionMap().put("enhancedDialog.enter", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // The action event carries no key, so a key event is rebuilt from its time and modifiers,
        // with the dialog as source.
        performEnterAction(new KeyEvent(EnhancedDialog.this, KeyEvent.KEY_PRESSED, e.getWhen(),
            e.getModifiers(), KeyEvent.VK_ENTER, '\n'));
      }
    });
    rootPane.getActionMap().put("enhancedDialog.escape", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        performEscapeAction(new KeyEvent(EnhancedDialog.this, KeyEvent.KEY_PRESSED, e.getWhen(),
            e.getModifiers(), KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
      }
    });
    return rootPane;
  }

  /** Called when Enter is pressed in the dialog. */
  public void performEnterAction(KeyEvent e) {
  }

  /** Called when Escape is pressed in the dialog. */
  public void performEscapeAction(KeyEvent e) {
  }
}
