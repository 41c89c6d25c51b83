package at.ixdavan.genome.genesis.cluster.SVM;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for trained support vector machines (*.svm).
 */
public class SVMFileFilter extends FileFilter {

    public boolean accept(File f) {
        // Directories pass so the chooser can browse. The extension test ignores case.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".svm");
    }

    public String getDescription() {
        return "SVM Files (*.svm)";
    }
}
