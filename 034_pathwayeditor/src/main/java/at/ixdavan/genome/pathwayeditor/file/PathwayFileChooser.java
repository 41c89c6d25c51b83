package at.ixdavan.genome.pathwayeditor.file;

import at.ixdavan.genome.utils.swing.ImageFileView;
import at.ixdavan.genome.utils.swing.JPGFileFilter;
import at.ixdavan.genome.utils.swing.PNGFileFilter;
import at.ixdavan.genome.utils.swing.SVGFileFilter;
import at.ixdavan.genome.utils.swing.TXTFileFilter;
import at.ixdavan.genome.utils.swing.XMLFileFilter;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Specialized JFileChooser that is customized for use with Pathway File
 * choosers.
 */

public class PathwayFileChooser extends JFileChooser 
{
	/**
	 * Creates new FileChooser with given type
	 * @param type the type of the file chooser (0=OPEN,1=SAVE,2=import KEGG XML,3=import KEGG TXT)
	 * @param currentDirectory the initial directory
	 */
	public PathwayFileChooser(int type,File currentDirectory)
	{
		// Initialize the filechooser FilePreviewer
		FilePreviewer fp = new FilePreviewer(this);

		// A null directory makes the chooser start in its default directory.
		this.setCurrentDirectory(currentDirectory);
		// Set the initial fileview
		this.setFileView(new ImageFileView());
		
		// A type outside 0 to 3 adds no filters and leaves the dialog type at its default.
		if(type == 0) /*type open*/
		{
			this.setName("Open Pathway");	
			this.setDialogType(OPEN_DIALOG);
			// Each added filter becomes the selected one, so the JPG filter is preselected.
			this.addChoosableFileFilter(new PNGFileFilter());
			this.addChoosableFileFilter(new SVGFileFilter());
			this.addChoosableFileFilter(new JPGFileFilter());
			// The previewer is only attached to the open dialog.
			this.setAccessory(fp);
		}
		else if(type == 1)/*type save*/
		{
			this.setName("Save Pathway");			
			this.setDialogType(SAVE_DIALOG);
			this.addChoosableFileFilter(new PNGFileFilter());
			this.addChoosableFileFilter(new SVGFileFilter());
			this.addChoosableFileFilter(new JPGFileFilter());
		}
		else if(type == 2)/*import kegg pathway*/
		{
			this.setDialogType(OPEN_DIALOG);		
			this.setName("Import KEGG Pathway");
			this.addChoosableFileFilter(new XMLFileFilter());
		}
		else if(type == 3)/*import kegg pathway*/
		{
			this.setDialogType(OPEN_DIALOG);		
			this.setName("Import KEGG Pathway");
			this.addChoosableFileFilter(new TXTFileFilter());
		}
	}
	
	/**
	 * Returns the path of the selected Image without the extension.
	 */
	public String getExtensionFreeImagePath()
	{
	    // Call only after a file was selected, because getSelectedFile() returns null otherwise.
	    String imageFilePath=this.getSelectedFile().getAbsolutePath();
	    // only a dot inside the file name itself starts the extension
	    int dotIndex = imageFilePath.lastIndexOf('.');
	    // Only a dot after the last separator counts, so "/a.b/c" stays unchanged and "/a/c.png"
	    // becomes "/a/c". "/a/.png" becomes "/a/".
	    if(dotIndex > imageFilePath.lastIndexOf(File.separatorChar))
	    {
	        imageFilePath = imageFilePath.substring(0, dotIndex);
	    }
	    return imageFilePath;
	}
}
