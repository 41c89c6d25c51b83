package at.ixdavan.genome.util;

import java.awt.Dimension;

import javax.swing.JFileChooser;

/**
 * The file dialog of Genesis, opened in a given directory and somewhat larger than the default.
 */
public class GenesisFileChooser extends JFileChooser {

    public GenesisFileChooser(String directory) {
        super(directory);
        // This is only the preferred size in pixels; a layout may still give the dialog another
        // size.
        setPreferredSize(new Dimension(600, 450));
    }
}
