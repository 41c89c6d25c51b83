package at.ixdavan.genome.genesis.cluster.SVM;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for SVM classification files (tab-delimited text, *.txt): the training
 * class of each gene.
 */
public class ClassificationFileFilter extends FileFilter {

    public boolean accept(File f) {
        // Directories pass so the chooser can browse. The extension test ignores case.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    public String getDescription() {
        return "Classification Files (*.txt)";
    }
}
