package at.ixdavan.genome.pathwayeditor.file;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * listens to property changes on the save dialog (needed for adding new files).
 * Without this class the current filename in the textfield would be deleted after
 * collapsing a sub-directory
 *
 *
 */
public class SaveDialogPropertyChange implements PropertyChangeListener {
    /** the fileChooser */
    JFileChooser saveDlg = null;
    /** the filename */
    String file = null;

    /**
     * sets the jFileChooser and the file name
     * @param saveDlg JFileChooser
     * @param file String
     */
    public SaveDialogPropertyChange(JFileChooser saveDlg, String file) {
        // The name must not be null, because new File(null) throws when a property change arrives.
        this.file = file;
        this.saveDlg = saveDlg;
    }


    /**
     * reacts to a property change.
     * Here only used to set the file name in the text-field
     * @param evt PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // When the user enters or collapses a directory, the chooser clears the name field.
        // Setting the file again puts the stored name back.
        if (evt.getPropertyName() == "directoryChanged") {
            saveDlg.setSelectedFile(new File(file));
        }
        if (evt.getPropertyName() == "SelectedFileChangedProperty"){
            // Clicking a directory makes it the selection. Replacing it with the stored name keeps
            // the text field filled. The replacement is not a directory, so the event it fires
            // ends here.
            if (saveDlg.getSelectedFile().isDirectory()){
                saveDlg.setSelectedFile(new File(file));
            }
        }
    }
}
