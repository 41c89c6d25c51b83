package at.ixdavan.genome.util.swing;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * File chooser view that names files with the suffix .xls as "ZeptoVIEW File".
 */
public class ZeptoViewFileView extends FileView {

    public String getTypeDescription(File f) {
        if (!f.isDirectory() && f.getName().toLowerCase().endsWith(".xls")) {
            return "ZeptoVIEW File";
        }
        // Null lets the chooser's own view describe directories and all other files.
        return null;
    }
}
