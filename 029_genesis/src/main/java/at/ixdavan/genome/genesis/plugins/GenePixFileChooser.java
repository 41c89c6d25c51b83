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
 *  File chooser for import of GenePix files with columnflag
 */

public class GenePixFileChooser extends MultipleFileChooser {

  public JComboBox List1;

  private Frame parentFrame;

  public Vector InputColumns = new Vector();

  public boolean Error = false;

  public GenePixFileChooser(Frame parentFrame, String ParentDirectory) {

    super(parentFrame, ParentDirectory);
    this.parentFrame = parentFrame;
    JLabel MyLabel = new JLabel("Select Data Column");
    MyLabel.setVerticalAlignment(SwingConstants.BOTTOM);
    // The label goes into the inherited panel3, above the column combo box added below.
    panel3.add(MyLabel);

    // Properties are read before the combo box is built, so the box lists the columns found. On
    // failure Error is set and the list stays empty.
    if (!ReadProperties()){
		Error = true;
	}
    
    List1 = new JComboBox(InputColumns);
    panel3.add(List1);

  }

  public int showDialog(){
	  
	  // If the properties file could not be read, the dialog is never shown and the inherited
	  // returnValue is returned unchanged.
	  if (!Error){
		  setVisible(true);
	  }
	  
	  return returnValue;  
  }
  
  public String GetColumnName() {
    // With an empty list the selected index is -1, and Vector.get throws
    // ArrayIndexOutOfBoundsException.
    return ((String) InputColumns.get(List1.getSelectedIndex()));
  }


  public boolean ReadProperties() {
    try {

    	// The file is looked up in the working directory (user.dir), not in the chooser's
    	// directory.
    	FileInputStream in = new FileInputStream(System.getProperty("user.dir") + "/GenePixFlatfileReader.properties");

    	Properties MyProperties = new Properties(); 
    	MyProperties.load(in);
    	in.close();

    	// Keys are read as InputColumn1, InputColumn2, ... and reading stops at the first gap. For
    	// example, keys 1, 2 and 4 load only two columns.
    	int counter = 1;
    	String Dummy = MyProperties.getProperty("InputColumn1", "");
    	while (Dummy != "") {
    		InputColumns.add(Dummy);
    		counter++;
    		Dummy = MyProperties.getProperty("InputColumn" + String.valueOf(counter), "");
    	}
    	return (true);
    } 
    catch (Exception e) {
    	JOptionPane.showMessageDialog(parentFrame, "Can not read file GenePixFlatfileReader.properies!",
    			e.toString(), JOptionPane.ERROR_MESSAGE);
    	return (false);
    }
  }

}
