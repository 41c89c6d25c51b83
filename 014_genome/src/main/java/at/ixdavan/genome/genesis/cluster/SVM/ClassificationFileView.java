package at.ixdavan.genome.genesis.cluster.SVM;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File chooser view that names SVM classification files (*.txt).
 */
public class ClassificationFileView extends FileView {

    public String getTypeDescription(File f) {
        if (!f.isDirectory() && f.getName().toLowerCase().endsWith(".txt")) {
            return "Classification file";
        }
        // Returning null lets the look and feel describe all other files.
        return null;
    }
}
