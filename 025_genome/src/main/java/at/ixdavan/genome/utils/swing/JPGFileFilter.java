package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for JPEG Images (*.jpg, *.jpeg): folders and the files ending in .jpg, in any case.
 */
public class JPGFileFilter extends FileFilter {

    public static final String EXTENSION = ".jpg";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        // EXTENSION covers only ".jpg", so ".jpeg" is tested here too; both tests run on the
        // lower-cased name.
        return name.endsWith(EXTENSION) || name.endsWith(".jpeg");
    }

    public String getDescription() {
        return "JPEG Images (*.jpg, *.jpeg)";
    }
}
