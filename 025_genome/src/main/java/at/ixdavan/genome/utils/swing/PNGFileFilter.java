package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for PNG Images (*.png): folders and the files ending in .png, in any case.
 */
public class PNGFileFilter extends FileFilter {

    public static final String EXTENSION = ".png";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased first, so "A.PNG" passes too; EXTENSION must stay lower case.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "PNG Images (*.png)";
    }
}
