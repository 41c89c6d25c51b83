package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Osprey Network Files (*.osp): folders and the files ending in .osp, in any case.
 */
public class OSPFileFilter extends FileFilter {

    public static final String EXTENSION = ".osp";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased first, so "NET.OSP" passes as well; EXTENSION must stay lower case.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "Osprey Network Files (*.osp)";
    }
}
