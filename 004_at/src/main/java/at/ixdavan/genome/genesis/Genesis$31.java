/*
 * Action listener that creates a new AboutBox for the Genesis window each time it fires and shows
 * it centered on the screen.
 */
package at.ixdavan.genome.genesis;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Genesis$31 implements ActionListener {
  private final Genesis genesis;

  Genesis$31(Genesis genesis) { this.genesis = genesis;
  }

  public void actionPerformed(ActionEvent e) {
    AboutBox aboutBox = new AboutBox(genesis);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension aboutSize = aboutBox.getSize();
    // Half the leftover space sets the corner, so a 1280x1024 screen and a 400x200 box give (440,
    // 412).
    aboutBox.setLocation((screenSize.width - aboutSize.width) / 2, (screenSize.height - aboutSize.height) / 2);

    aboutBox.setVisible(true);
  }
}
