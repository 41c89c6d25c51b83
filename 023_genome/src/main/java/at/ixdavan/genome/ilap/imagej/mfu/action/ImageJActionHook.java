/*
 * Links an ImageJ plugin to the upload tool's tree actions. Downloading copies each selected node
 * through MFUServiceFacade into a temp file and then opens it. .ics and .zvi files go through the
 * LOCI Importer, and other files through ImageJ's Opener. An .ics node is paired with a selected
 * .ids node that shares its base name. Uploading asks in a GenericDialog for the image, format,
 * name and description, saves the image to a temp file with FileSaver, checks that file and passes
 * it to the facade. Adding and deleting nodes only show a message.
 */
package at.ixdavan.genome.ilap.imagej.mfu.action;

import at.ixdavan.genome.mfu.action.AppletActionHook;
import at.ixdavan.genome.mfu.action.MultiplefileUploaderActionHook;
import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;

import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.GenericDialog;
import ij.io.FileSaver;
import ij.io.Opener;
import ij.plugin.PlugIn;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import loci.plugins.Importer;
import loci.plugins.LociImporter;

public class ImageJActionHook extends AppletActionHook implements MultiplefileUploaderActionHook{
	PlugIn ilap_plugin = null;
	/**
	 * These constants are indices into file_formats and the cases of the save switch in
	 * uploadTreeNode. PGM_FORMAT (6) has no file_formats entry, so the dialog only yields 0 to 5.
	 */
	public final int TIF_FORMAT = 0;
	public final int JPG_FORMAT = 1;
	public final int PNG_FORMAT = 2;
	public final int GIF_FORMAT = 3;
	public final int BMP_FORMAT = 4;
	public final int GMP_FORMAT = 5;
	public final int PGM_FORMAT = 6;

	
	String[] file_formats = {"tif","jpg","png","gif","bmp","gmp"};
	/**
	 * Prefilled text of the name field. If it is left unchanged, the image title becomes the
	 * upload name.
	 */
	String DEFAULT_NAME = "Name of File";
	
	public ImageJActionHook(PlugIn plugin){
		this.ilap_plugin = plugin;
	}
	
	private void openFileInImageJ(JFrame parent_frame, DefaultMutableTreeNode file_node, TreePath[] path) {
		File temp_file = null;
		try {
			// The node name is the suffix, so "cell.ics" gives a path like
			// ".../ilap123imagej_dl_cell.ics", and its .ids companion can be derived by replacing
			// the extension.
			temp_file = File.createTempFile("ilap", "imagej_dl_"
					+ file_node.toString());
		} catch (IOException e) {

		}
		if (temp_file == null) {
			IJ.showMessage("Error",
					"Ilap-Import could not create temproary file for download!");
			return;
		}
		temp_file.deleteOnExit();
		try {
			IJ.showStatus("Starting download of "+file_node.toString());
			// A failed download is only printed, and the code still goes on to open the temp file.
			MFUServiceFacade.getInstance()
					.downloadFile(file_node, temp_file);
		} catch (MFUServiceException e) {
			e.printStackTrace();
		}
		// The checks have no leading dot. An .ids node on its own is downloaded and deleted
		// without being opened, because it is only loaded as the companion of its .ics node.
		if(file_node.toString().endsWith("ics") ||
				file_node.toString().endsWith("ids") ){
			if(file_node.toString().endsWith("ics")){
				// look for the matching .ids file among the selected nodes
				File ids_temp_file = null;
				for (int i = 0; i < path.length; i++) {
					DefaultMutableTreeNode ids_path = (DefaultMutableTreeNode) path[i]
							.getLastPathComponent();
					String current_node_name =  ids_path.toString();
					// Example: for node "cell.ics", candidate "cell.ids" is cut by 3 characters to
					// "cell.", which is a prefix of "cell.ics", and the candidate ends with
					// ".ids", so it matches.
					if(file_node.toString().startsWith(current_node_name.substring(0, current_node_name.length()-3))
							&& ids_path.toString().endsWith(".ids")){
						String ids_path_string = temp_file.getAbsolutePath();
						// The .ids temp file sits beside the .ics temp file with the same base
						// name. String.replace changes every ".ics" in the path.
						ids_path_string = ids_path_string.replace(".ics", ".ids");
						ids_temp_file = new File(ids_path_string);
						ids_temp_file.deleteOnExit();
						
						try {
							IJ.showStatus("Starting IDS download for: "+ids_path.toString());
							MFUServiceFacade.getInstance().downloadFile(ids_path, ids_temp_file);
						} catch (MFUServiceException e) {
							e.printStackTrace();
						}
						IJ.showStatus("ICS/IDS download finished");
						
					}
				}
				
				Importer imp = new Importer(new LociImporter());
				imp.run(temp_file.getAbsolutePath());
				// Both temp files are removed only after the importer run returns.
				temp_file.delete();
				if(ids_temp_file != null){
					ids_temp_file.delete();
				}
				IJ.showStatus("Cleaning temporary files");
			}
			else{
				if(temp_file != null){
					temp_file.delete();
				}
			}
		}
		else{
			// Files opened here are not deleted now and rely on deleteOnExit.
			if(file_node.toString().endsWith("zvi")){
				Importer imp = new Importer(new LociImporter());
				imp.run(temp_file.getAbsolutePath());
			}
			else{
				Opener file_opener = new Opener();
				file_opener.open(temp_file.getAbsolutePath());
			}
		}
	}
	/**
	 * The whole selection is passed on with each node so an .ics node can find its .ids partner. A
	 * null or empty selection does nothing.
	 */
	public void downloadTreeNode(JFrame parent_frame, TreePath[] path) {
		if (path == null || path.length < 1)
			return;
		for (int i = 0; i < path.length; i++) {
			DefaultMutableTreeNode file_node = (DefaultMutableTreeNode) path[i]
					.getLastPathComponent();
			openFileInImageJ(parent_frame, file_node, path);
		}

	}

	public void uploadTreeNode(JFrame parent_frame, DefaultMutableTreeNode target_node){
		// get the version
		if (IJ.versionLessThan("1.32c")) {
			IJ.showMessage("ImageJ Exporter for iLAP", "The Version of ImageJ must be higher than 1.32c");
			return;
		}
		// Collect the existing images in ImageJ
		int[] wList = WindowManager.getIDList();
		// getIDList returns null when no image window is open.
		if (wList==null) {
			IJ.noImage();
			return;
		}
		// construct the image list
		String[] titles = new String[wList.length];
		for (int i=0; i<wList.length; i++) {
			ImagePlus imp = WindowManager.getImage(wList[i]);
			if (imp!=null)  titles[i] = imp.getTitle();
			else  titles[i] = "";
		}
		// Dialog with the available settings
		int imageChoice = 0;
		GenericDialog gd = new GenericDialog("Upload to iLAP", IJ.getInstance());
		gd.addChoice("Image", titles, titles[imageChoice]);
		// Both choices carry the label "Image" and are read back by position, so the getNext calls
		// below must follow the order of the add calls.
		gd.addChoice("Image", file_formats, file_formats[imageChoice]);
		gd.addStringField("Alternative Name of File", DEFAULT_NAME, 40);
		gd.addStringField("Description", "",40);
		gd.showDialog();
		if (gd.wasCanceled()) {
			IJ.showStatus("iLAP Upload canceled");
			return;
		}
		IJ.showStatus("Uploading to Smile ...target: (.../"+target_node.toString()+")");
		// get the variables from the dialogue
		int image_index = gd.getNextChoiceIndex();
		int format_index = gd.getNextChoiceIndex();
		String file_name = gd.getNextString();
		String description = gd.getNextString();
		// if no file name was set get one by default
		String upload_name = null;
		// Example: if the name is left as "Name of File" for image "blobs.gif" with png chosen,
		// the title "blobs.gif" is used and becomes "blobs.gif.png".
		if(DEFAULT_NAME.compareTo(file_name) !=0){
			upload_name = file_name;
		}
		else{
			upload_name = titles[image_index];
		}
		// if image hasn't the file extension of format then add it
		if(!upload_name.endsWith(file_formats[format_index])){
			upload_name += "."+file_formats[format_index];
		}
		// The image is looked up by its title, not by its window id.
		ImagePlus imp = WindowManager.getImage(titles[image_index]);
		FileSaver file_saver = new FileSaver(imp);
		// create a temporary file for upload then delete it later on
		File temp_file = null;
		try {
			// The upload name is the suffix, so the temp file carries the chosen extension.
			temp_file = File.createTempFile("smile",upload_name);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (temp_file == null) {
			IJ.showMessage("Error",
					"IlapImport could not create temproary file for upload!");
			return;
		}
		String path = temp_file.getAbsolutePath();
		IJ.showStatus("Uploading to Smile ...target: (.../"+target_node.toString()+" "+path+")");
		// save the image with the proper ImageJ function
		switch(format_index){
		
			case TIF_FORMAT: 
				// Multi-slice images are written as a TIFF stack.
				if(imp.getStackSize()==1)
					file_saver.saveAsTiff(path);
				else{
					file_saver.saveAsTiffStack(path);
				}
				break;
				case JPG_FORMAT: file_saver.saveAsJpeg(path);
					break;
				case PNG_FORMAT:
					file_saver.saveAsPng(path);
					break;
				case GIF_FORMAT:
					file_saver.saveAsGif(path);
					break;
				case BMP_FORMAT:
					file_saver.saveAsBmp(path);
					break;
				// GMP falls through to PGM and is saved as PGM.
				case GMP_FORMAT:
				case PGM_FORMAT:
					file_saver.saveAsPgm(path);
					break;
			// The dialog indices 0 to 5 all have cases, so dialog input never reaches this branch.
			default: 
					IJ.showMessage("Error",
					"IlapImport could not create temproary file for upload!");
					return;
		}
		
		//check if save was successful
		try {
			temp_file = new File(path);
			// Only an existing, readable, regular, non-empty file is uploaded. Otherwise the
			// problem is just printed and nothing is sent.
			if (temp_file == null || !temp_file.exists() || !temp_file.canRead() || !temp_file.isFile() || temp_file.length()<=0){
				System.out.println("Problems with temporary file: ("+path+") !");
			}
			else
				MFUServiceFacade.getInstance().uploadFile(target_node, upload_name, description, temp_file);
		} catch (MFUServiceException e) {
			e.printStackTrace();
			IJ.showMessage("Error", "Upload to iLAP failed: " + e.getMessage());
		}
		// The temp file is deleted after the upload attempt, whether it succeeded, failed or was
		// skipped.
		temp_file.delete();

		
		
	}
	void showAbout() {
		IJ.showMessage("ImageJ Exporter for iLAP","Saves the Image to iLAP");
	}
	/**
	 * Only shows a message and leaves the tree unchanged, as deleteTreeNode does too.
	 */
	public void addTreeNode(JTree arg0, DefaultMutableTreeNode arg1) {
		IJ.showMessage("ImageJ Exporter for iLAP","Sorry this feature is not implemented yet in this version of ImageJ Explorer");
		
	}
	public void deleteTreeNode(TreePath[] arg0) {
		IJ.showMessage("ImageJ Exporter for iLAP","Sorry this feature is not implemented yet in this version of ImageJ Explorer");
		
	}
	
}
