/*
 * Forwards clicks on the registration dialog's Commit button to the handler that checks the
 * hospital ID and downloads the registration data.
 */
package at.ixdavan.genome.scid.ui.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommitListener implements ActionListener{
  private final RegistryWindow window;

  CommitListener(RegistryWindow window) {
    this.window = window;
  }

  public void actionPerformed(ActionEvent e) {
    window.commitButton_actionPerformed(e);
  }
}
