package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Text Files (*.txt): folders and the files ending in .txt, in any case.
 */
public class TXTFileFilter extends FileFilter {

    public static final String EXTENSION = ".txt";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased first, so "A.TXT" passes too; EXTENSION must stay lower case.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "Text Files (*.txt)";
    }
}
