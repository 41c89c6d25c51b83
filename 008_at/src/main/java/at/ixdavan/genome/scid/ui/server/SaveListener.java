/*
 * Forwards clicks on the registration dialog's Save button to the handler that closes the dialog
 * and keeps the last commit result.
 */
package at.ixdavan.genome.scid.ui.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener{
  private final RegistryWindow window;

  SaveListener(RegistryWindow window) {
    this.window = window;
  }

  public void actionPerformed(ActionEvent e) {
    window.BConAnf_actionPerformed(e);
  }
}
