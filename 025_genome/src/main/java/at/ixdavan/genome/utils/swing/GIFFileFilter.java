package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for GIF Images (*.gif): folders and the files ending in .gif, in any case.
 */
public class GIFFileFilter extends FileFilter {

    public static final String EXTENSION = ".gif";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // The name is lower-cased before the test, so "PIC.GIF" passes too; EXTENSION has to stay
        // lower case for this to hold.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "GIF Images (*.gif)";
    }
}
