package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and files with the suffix .gpr.
 */
public class GenePixFileFilter extends FileFilter {

    public boolean accept(File f) {
        // Folders pass for moving through them; .GPR in any case matches.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".gpr");
    }

    public String getDescription() {
        return "GenePix Results Files (*.gpr)";
    }
}
