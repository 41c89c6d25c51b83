/*
 * Forwards clicks on the registration dialog's Cancel button to the dialog's cancel handler, which
 * marks the registration as not finished.
 */
package at.ixdavan.genome.scid.ui.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener{
  private final RegistryWindow window;

  CancelListener(RegistryWindow window) {
    this.window = window;
  }

  public void actionPerformed(ActionEvent e) {
    window.BCaAnf_actionPerformed(e);
  }
}
