package at.ixdavan.genome.pathwayeditor.file;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/** This is a property change listener for the save dialog
 *  If the current directory changed, this class write
 *  the default name to the default directory
 *
 */

public class SaveDialogPropertyChange implements PropertyChangeListener
{   
    /**
     * file must not be null, because new File(null) throws.
     */
    String file=null;
    JFileChooser saveDlg=null;  
    public SaveDialogPropertyChange(JFileChooser saveDlg , String file)
    {
        this.file = file;
        this.saveDlg =saveDlg;
    }
    
	/** watch the directory
	 */    
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Compares by identity, which works only because the chooser fires events with these same
        // constant strings.
        if (evt.getPropertyName()==JFileChooser.DIRECTORY_CHANGED_PROPERTY)
        {
            // Every directory change puts the default name back into the selection.
            saveDlg.setSelectedFile(new File(file));   
        }
        if (evt.getPropertyName()==JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)
        {
            // The replacement fires this listener again. The chain stops because the new file is
            // not a directory, unless the default name itself names an existing directory.
            if (saveDlg.getSelectedFile().isDirectory())
            {
               saveDlg.setSelectedFile(new File(file));   
            }
        }        
    }
}
