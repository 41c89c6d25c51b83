package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and files with the suffix .xls.
 */
public class ZeptoVIEWFileFilter extends FileFilter {

    public boolean accept(File f) {
        // Folders pass for moving through them; .XLS in any case matches.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
    }

    public String getDescription() {
        return "ZeptoVIEW Files (*.xls)";
    }
}
