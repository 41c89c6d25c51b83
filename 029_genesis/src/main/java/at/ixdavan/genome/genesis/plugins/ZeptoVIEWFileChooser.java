/*
 * Extends the multiple file chooser with a combo box of data columns, which it fills from a
 * properties file in the working directory before the box is built. If that file cannot be read,
 * the error flag is set and showDialog never shows the dialog.
 */
package at.ixdavan.genome.genesis.plugins;

import at.ixdavan.genome.util.swing.MultipleFileChooser;

import java.awt.Frame;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 *  File chooser for the import of ZeptoVIEW files: several files and the data column to read
 *  from them. The columns offered are read from ZeptoVIEWFlatfileReader.properties in the working
 *  directory (InputColumn1, InputColumn2, ...).
 */
public class ZeptoVIEWFileChooser extends MultipleFileChooser {

  private JComboBox columnList;

  private Frame parentFrame;

  private Vector inputColumns = new Vector();

  private boolean error = false;

  public ZeptoVIEWFileChooser(Frame parentFrame, String parentDirectory) {
    super(parentFrame, parentDirectory);
    this.parentFrame = parentFrame;
    JLabel label = new JLabel("Select Data Column");
    label.setVerticalAlignment(SwingConstants.BOTTOM);
    panel3.add(label);
    // readProperties has to fill inputColumns before the combo box is built at 905, because the
    // box is made from that Vector.
    if (!readProperties()) {
      error = true;
    }
    columnList = new JComboBox(inputColumns);
    panel3.add(columnList);
  }

  public int showDialog() {
    if (!error) {
      setVisible(true);
    }
    // After a failed read the dialog stays hidden, and the inherited returnValue is returned as it
    // stands.
    return returnValue;
  }

  public String getColumnName() {
    // Maps the selected entry back through inputColumns; with no entry selected, the index is -1
    // and get throws.
    return (String) inputColumns.get(columnList.getSelectedIndex());
  }

  private boolean readProperties() {
    try {
      FileInputStream in = new FileInputStream(System.getProperty("user.dir") + "/ZeptoVIEWFlatfileReader.properties");
      Properties properties = new Properties();
      properties.load(in);
      in.close();
      // Keys are numbered from 1, and reading stops at the first missing number: with only
      // InputColumn1 and InputColumn3, just the first is offered.
      for (int counter = 1; properties.getProperty("InputColumn" + counter) != null; counter++) {
        inputColumns.add(properties.getProperty("InputColumn" + counter));
      }
      return true;
    } catch (Exception e) {
      // Any failure, including a missing file, ends here with an error dialog whose title is the
      // exception text.
      JOptionPane.showMessageDialog(parentFrame, "Can not read file ZeptoVIEWFlatfileReader.properties!", e.toString(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }
}
