package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File chooser view that names files with the suffix .gpr as "GenePix Results File".
 */
public class GenePixFileView extends FileView {

    public String getTypeDescription(File f) {
        if (!f.isDirectory() && f.getName().toLowerCase().endsWith(".gpr")) {
            return "GenePix Results File";
        }
        // null keeps the look-and-feel's description for folders and other files.
        return null;
    }
}
