/*
 * A Windows file-chooser UI delegate that rebuilds the bottom area into one grid. File-name and
 * file-type labels sit in column 0, their field and combo box in column 1, and the approve and
 * cancel buttons, when present, in column 2. It finds these parts by their child positions in the
 * bottom panel built by the superclass.
 */
package at.ixdavan.genome.utils;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;

public class FileChooserUIFix
    extends WindowsFileChooserUI {
  public FileChooserUIFix(JFileChooser filechooser) {
    super(filechooser);
    // Each new delegate writes the operating system name to standard error.
    System.err.println("FileChooserUIFix(JFileChooser) " + System.getProperty("os.name"));
  }

  /**
   * Adds one cell to the bottom grid with a top gap of 4 pixels and the given left gap, anchored
   * west and filling horizontally.
   */
  private void add(JPanel panel, JComponent component, int x, int y, int weightX,
                   int leftInset) {
    GridBagConstraints gbc = new GridBagConstraints(x, y, 1, 1, weightX, 0, GridBagConstraints.
                                                    WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(4, leftInset, 0, 0), 0, 0);
    panel.add(component, gbc);
  }

  //creates the UI delegate for the given file chooser
  public static ComponentUI createUI(JComponent c) {
    return new FileChooserUIFix( (JFileChooser) c);
  }

  //install components of the UI and rearrange the bottom panel in a grid
  public void installComponents(JFileChooser fc) {
    // The superclass must build its components first, because the code below takes its parts apart
    // by position.
    super.installComponents(fc);
    JPanel bottomPanel = null;
    JPanel labelPanel = null;
    JPanel filePanel = null;
    JLabel fileNameLabel = null;
    JLabel fileTypeLabel = null;
    JTextField fileNameField = null;
    JComboBox fileTypeBox = null;
    JButton approveButton = null;
    JButton cancelButton = null;

    try {
      // Children 0, 2 and 4 of the bottom panel are taken as the label panel, the file panel and
      // the button panel, and only their even-numbered children are reused. The other children are
      // not added back to the new grid.
      bottomPanel = getBottomPanel();
      labelPanel = (JPanel) bottomPanel.getComponent(0);
      filePanel = (JPanel) bottomPanel.getComponent(2);
      fileNameLabel = (JLabel) labelPanel.getComponent(0);
      fileTypeLabel = (JLabel) labelPanel.getComponent(2);
      fileNameField = (JTextField) filePanel.getComponent(0);
      fileTypeBox = (JComboBox) filePanel.getComponent(2);
      // The button panel is read only when the bottom panel has more than four children. Otherwise
      // approveButton stays null and no buttons are placed.
      if (bottomPanel.getComponentCount() > 4) {
        JPanel buttonPanel = (JPanel) bottomPanel.getComponent(4);
        approveButton = (JButton) buttonPanel.getComponent(1);
        cancelButton = (JButton) buttonPanel.getComponent(3);
        buttonPanel.removeAll();
      }
      labelPanel.removeAll();
      filePanel.removeAll();
      bottomPanel.removeAll();
    }
    catch (Exception e) {
      // Every lookup and cast happens before the first removeAll, so a failed lookup returns with
      // the superclass layout untouched.
      return;
    }
    bottomPanel.setLayout(new GridBagLayout());
    add(bottomPanel, fileNameLabel, 0, 0, 0, 0);
    add(bottomPanel, fileTypeLabel, 0, 1, 0, 0);
    // A weight of 100 against 0 for the labels and buttons gives the field and combo box all the
    // extra width.
    add(bottomPanel, fileNameField, 1, 0, 100, 4);
    add(bottomPanel, fileTypeBox, 1, 1, 100, 4);
    if (approveButton != null) {
      add(bottomPanel, approveButton, 2, 0, 0, 10);
      add(bottomPanel, cancelButton, 2, 1, 0, 10);
    }
  } //end installComponents(JFileChooser fc)
}
