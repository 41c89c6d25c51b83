package at.ixdavan.genome.genesis.cluster.SVM;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File chooser view that names trained support vector machines (*.svm).
 */
public class SVMFileView extends FileView {

    public String getTypeDescription(File f) {
        if (!f.isDirectory() && f.getName().toLowerCase().endsWith(".svm")) {
            return "Support vector machine";
        }
        // Returning null lets the look and feel describe all other files.
        return null;
    }
}
