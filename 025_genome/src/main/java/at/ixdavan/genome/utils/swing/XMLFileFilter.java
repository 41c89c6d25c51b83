package at.ixdavan.genome.utils.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for XML Files (*.xml): folders and the files ending in .xml, in any case.
 */
public class XMLFileFilter extends FileFilter {

    public static final String EXTENSION = ".xml";

    public boolean accept(File f) {
        // Folders always pass, so the chooser can still move through the tree.
        if (f.isDirectory()) {
            return true;
        }
        // Lower-cased first, so "A.XML" passes too; EXTENSION must stay lower case.
        String name = f.getName().toLowerCase();
        return name.endsWith(EXTENSION);
    }

    public String getDescription() {
        return "XML Files (*.xml)";
    }
}
