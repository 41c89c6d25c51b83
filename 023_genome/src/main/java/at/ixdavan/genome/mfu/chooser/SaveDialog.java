/*
 * Runs a modal save chooser that is pre-filled with one file name per selected tree node, then
 * downloads each node from the service into the chosen folder. All of the work happens in the
 * constructor. As long as any chosen name matches an entry already in the folder, ignoring case,
 * it shows a message and reopens the chooser, stopping on Cancel. Once no clash remains, it pairs
 * the chosen files with nodes and passes each pair to the facade's downloadFile while a
 * ProgressDialog counts them. A service error is printed, and the loop goes on with the next file.
 */
package at.ixdavan.genome.mfu.chooser;

import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class SaveDialog extends JDialog {

	private static final long serialVersionUID = 1L;
private JFileChooser fc = new JFileChooser();
	private JPanel wizardPanel = new JPanel();
	static JFrame frame;
	boolean foundFile=false;
	
	public SaveDialog(Frame frame, TreePath[] selected_nodes) {
		super(frame, " SaveDialog");
		setResizable(true);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setModal(true);
		final MatteBorder border1 = new MatteBorder(0, 0, 1, 0, Color.white);
		final MatteBorder border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
		final CompoundBorder wizardBorder = new CompoundBorder(border1, border2);
		wizardPanel.setLayout(new BorderLayout());
		wizardPanel.setBorder(wizardBorder);
		int retval;
		
		fc.setMultiSelectionEnabled(true);
		fc.isDirectorySelectionEnabled();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		// The names are built from the chooser's current directory, so the chooser opens with
		// every node's name already filled in.
		File[] files = getSelectedFiles(selected_nodes);
		
		  fc.setSelectedFiles(files);
		  
		  
		
		  retval = fc.showSaveDialog(this);
		  
		  if (retval == JFileChooser.APPROVE_OPTION) 
			  {
			    foundFile = checkExistingFiles(fc.getCurrentDirectory().list(), fc.getSelectedFiles());
			    while (foundFile)
			    	{
			    	getMessage();
			    	retval = fc.showSaveDialog(this);
			    	foundFile = checkExistingFiles(fc.getCurrentDirectory().list(), fc.getSelectedFiles());
			    	 // Cancel ends the loop early, and foundFile keeps the result of the check
			    	 // that was just made.
			    	 if (retval == JFileChooser.CANCEL_OPTION)
			    		
				    	break;
			    	}
			    	
			if (!foundFile)
				{
				File[] changedFiles = fc.getSelectedFiles();
				
				//create a new ProgressDialog
				ProgressDialog pd = new ProgressDialog();
				pd.createProgressDialog();
				int noFile=0;
				// The chooser gives the typed names sorted, not in the order of the nodes: each file
				// gets the node it is named after, a renamed file the next node left over.
				TreePath[] nodeOfFile = new TreePath[changedFiles.length];
				// Example: for nodes a, b, c and chosen files a, x, file a takes node a by name; x
				// matches no node and then takes b, the first node left over; c stays unpaired and
				// is not downloaded.
				List leftNodes = new ArrayList(Arrays.asList(selected_nodes));
				for(int i=0; i<changedFiles.length; i++)
					for(int n=0; changedFiles[i]!=null && nodeOfFile[i]==null && n<leftNodes.size(); n++)
						if (((TreePath) leftNodes.get(n)).getLastPathComponent().toString().equals(changedFiles[i].getName()))
							nodeOfFile[i] = (TreePath) leftNodes.remove(n);
				for(int i=0; i<changedFiles.length; i++)
					if (changedFiles[i]!=null && nodeOfFile[i]==null && !leftNodes.isEmpty())
						nodeOfFile[i] = (TreePath) leftNodes.remove(0);
				for(int i=0; i<changedFiles.length; i++){
					 if (changedFiles[i]!=null && nodeOfFile[i]!=null){
						
//						mark the current number of file that is beeing downloaded
						noFile++;
						Object fileName = nodeOfFile[i].getLastPathComponent();
						// The local target carries the chosen name, while the node passed to
						// downloadFile is the paired one, so a renamed file receives the content
						// of its node.
						File file = new File(fc.getCurrentDirectory()+File.separator+changedFiles[i].getName());
						
						// The total shown is the count of chosen files, whereas noFile counts only
						// the files that were paired with a node.
						try {
//							set the progress
							pd.setProgress(noFile, changedFiles.length);
							MFUServiceFacade.getInstance().downloadFile((DefaultMutableTreeNode) fileName, file);
						} catch (MFUServiceException e) {
							e.printStackTrace();
						}
					 }
				}
			    	pd.closeProgressDialog();
			    	
				}
			  }
		
		  
		 // Only Cancel disposes the dialog here; after an approved save the constructor returns
		 // without disposing it.
		 if (retval == JFileChooser.CANCEL_OPTION)
		 dispose();
	}
	
	
	/**
	   * 
	   * @return return an array of selected files from tree
	   * 
	   */
	public File[] getSelectedFiles(TreePath[] selected_nodes){
		 File file =null;
		  
		  // Gives one File per path, in path order, named by the toString of the last path
		  // component and placed in the chooser's current directory.
		  File[] files = new File[selected_nodes.length];
		  for (int i=0; i<selected_nodes.length; i++)
		  		{
			  file = new File(fc.getCurrentDirectory()+File.separator+selected_nodes[i].getLastPathComponent().toString());
			  files[i] =file;
		  		}
		  return files;
	}
	
	/**
	   * 
	   * @return true if the name of any selected file already exists in the folder
	   * 
	   */
	public boolean checkExistingFiles(String[] existingFiles, File[] selectedFiles){
		  // Compares every folder entry with every chosen name, ignoring case, so a chosen
		  // "Data.txt" clashes with an existing "data.txt"; if either array is empty the result is
		  // false.
		  boolean found = false;
		  
		  for (int k=0; k<existingFiles.length; k++)
		  		{
			  for (int m=0; m<selectedFiles.length; m++)
			  		{
				  			if (selectedFiles[m].getName().equalsIgnoreCase(existingFiles[k]))
				  				{
				  				found = true;
				  				break;
				  				}
			  		}
		  		}
		  return found;
	}
	
	
	/**
	 * Builds a MessageDialog with no parent component that tells the user a chosen name already
	 * exists in the folder.
	 */
	public void getMessage()
	  	{
		  MessageDialog messageDialog = new MessageDialog(null, 
			      "The selected file already exists in the destination folder. \nPlease rename the file.", 
			      "Information",
			      "Information",
			      0);
		  messageDialog.toString();
	  	}
}
