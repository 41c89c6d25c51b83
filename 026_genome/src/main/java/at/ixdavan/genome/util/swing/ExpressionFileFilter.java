package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for expression data files: tab-delimited text files (*.txt), and folders
 * so that the user can move through them.
 */
public class ExpressionFileFilter extends FileFilter {

    public boolean accept(File f) {
        // Folders pass so the chooser can move through them; the suffix is compared in lower case,
        // so .TXT matches.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    public String getDescription() {
        return "Expression Files (*.txt)";
    }
}
