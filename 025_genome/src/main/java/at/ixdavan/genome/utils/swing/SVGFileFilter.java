package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for SVG Images (*.svg): folders and the files ending in .svg, in any case.
 */
public class SVGFileFilter extends FileFilter {

    public static final String EXTENSION = ".svg";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased first, so "A.SVG" passes too; EXTENSION must stay lower case.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "SVG Images (*.svg)";
    }
}
