/*
 * Configures a Swing file chooser for one of several pathway-editor tasks, chosen by an int code,
 * and can return the selected path without its extension. The constructor sets the start directory
 * and the image file view for every code. One branch then sets the component name, the dialog type
 * and the filters offered. Codes 0 and 1 are matched through JFileChooser.OPEN_DIALOG and
 * SAVE_DIALOG, which hold those values. Codes outside 0 to 6 leave the chooser with only the
 * directory and file view set. getExtensionFreeImagePath needs a selected file.
 */
package at.ixdavan.genome.pathwayeditor.file;

import at.ixdavan.genome.utils.swing.GIFFileFilter;
import at.ixdavan.genome.utils.swing.ImageFileView;
import at.ixdavan.genome.utils.swing.JPGFileFilter;
import at.ixdavan.genome.utils.swing.OSPFileFilter;
import at.ixdavan.genome.utils.swing.PNGFileFilter;
import at.ixdavan.genome.utils.swing.SVGFileFilter;
import at.ixdavan.genome.utils.swing.TXTFileFilter;
import at.ixdavan.genome.utils.swing.XMLFileFilter;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Class used for choosing Pathway files
 *
 *
 */
public class PathwayFileChooser extends JFileChooser{


    /**
     * Creates a new PathwayFileChooser object.
     *
     * @param dialogType  the kind of dialog to show (0 open pathway, 1 save pathway,
     *                    2 import KEGG XML, 3 import KEGG text, 4 save ranking,
     *                    5 open background image, 6 save mapped genes)
     * @param currentPath the directory the chooser starts in
     */
    public PathwayFileChooser(int dialogType, File currentPath)
    {
        super();

        // The previewer is built for every code, but only the open-pathway branch attaches it as
        // the accessory.
        FilePreviewer previewer = new FilePreviewer(this);

        this.setCurrentDirectory(currentPath);
        this.setFileView(new ImageFileView());

        // Each addChoosableFileFilter call also makes that filter the current one, so the last
        // filter added in a branch is selected when the dialog opens, e.g. JPG for open pathway.
        if (dialogType == JFileChooser.OPEN_DIALOG)
        {
            this.setName("Open Pathway");
            this.setDialogType(JFileChooser.OPEN_DIALOG);
            this.addChoosableFileFilter(new OSPFileFilter());
            this.addChoosableFileFilter(new PNGFileFilter());
            this.addChoosableFileFilter(new SVGFileFilter());
            this.addChoosableFileFilter(new JPGFileFilter());
            this.setAccessory(previewer);
        }
        else if (dialogType == JFileChooser.SAVE_DIALOG)
        {
            this.setName("Save Pathway");
            this.setDialogType(JFileChooser.SAVE_DIALOG);

            this.addChoosableFileFilter(new PNGFileFilter());
            this.addChoosableFileFilter(new SVGFileFilter());
            this.addChoosableFileFilter(new JPGFileFilter());
        }
        else if (dialogType == 4)
        {
            this.setName("Save Pathway Ranking");
            this.setDialogType(JFileChooser.SAVE_DIALOG);

            this.addChoosableFileFilter(new TXTFileFilter());
        }
        else if (dialogType == 6)
        {
            this.setName("Save Mapped Genes");
            this.setDialogType(JFileChooser.SAVE_DIALOG);

            this.addChoosableFileFilter(new TXTFileFilter());            
        }        
        else if (dialogType == 2)
        {
            this.setDialogType(JFileChooser.OPEN_DIALOG);
            this.setName("Import KEGG Pathway");
            this.addChoosableFileFilter(new XMLFileFilter());
        }
        else if (dialogType == 3)
        {
            this.setDialogType(JFileChooser.OPEN_DIALOG);
            this.setName("Import KEGG Pathway");
            this.addChoosableFileFilter(new TXTFileFilter());
        }
        else if (dialogType == 5)
        {
            this.setDialogType(JFileChooser.OPEN_DIALOG);
            this.setName("Open Background Image");

            this.addChoosableFileFilter(new PNGFileFilter());
            this.addChoosableFileFilter(new GIFFileFilter());
            this.addChoosableFileFilter(new JPGFileFilter());
        }
    }

    /**
     * Gets the extensionFreeImagePath attribute of the PathwayFileChooser object
     *
     * @return The extensionFreeImagePath value
     */
    public String getExtensionFreeImagePath()
    {
        // getSelectedFile returns null when nothing is selected, so this line then throws
        // NullPointerException.
        String imageFilePath = getSelectedFile().getAbsolutePath();

        // only dots in the file name itself start the extension
        int nameStart = imageFilePath.lastIndexOf(File.separatorChar) + 1;
        int extensionStart = imageFilePath.indexOf('.', nameStart);

        // For "/data/map.v2.png" the name starts at 6, the first dot is at 9 and the result is
        // "/data/map"; with no dot in the name indexOf returns -1 and the whole path is returned.
        if (extensionStart > 0)
        {
            imageFilePath = imageFilePath.substring(0, extensionStart);
        }

        return imageFilePath;
    }
}
