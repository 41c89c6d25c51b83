package at.ixdavan.genome.mfu.chooser;

import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.tree.DefaultMutableTreeNode;

public class SimpleUploadDialog  extends JDialog {
	
	private static final long serialVersionUID = 1L;
private JFileChooser fc = new JFileChooser();
	private JPanel wizardPanel = new JPanel();
	static JFrame frame;
	
	/**
	 * Modal dialog that uploads the files or folders the user picks into the given tree node.
	 */
	public SimpleUploadDialog(Frame parentFrame, DefaultMutableTreeNode selected_node) {
		super(parentFrame, " UploadDialog");
		setResizable(true);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setModal(true);
		final MatteBorder border1 = new MatteBorder(0, 0, 1, 0, Color.white);
		final MatteBorder border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
		final CompoundBorder wizardBorder = new CompoundBorder(border1, border2);
		wizardPanel.setLayout(new BorderLayout());
		wizardPanel.setBorder(wizardBorder);
		
//		null lets the chooser start in the user's default directory
		File selectedFile = null;
		
		fc.setMultiSelectionEnabled(true);
		fc.isDirectorySelectionEnabled();
		
		fc.setCurrentDirectory(selectedFile);
		
	    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    	
	    // frame is a static field never assigned here, so the chooser is shown without the dialog
	    // as parent.
	    int retval = fc.showOpenDialog(frame);
	    
	    if (retval == JFileChooser.APPROVE_OPTION) {
	       // ...this is the selected file in the JFileChooser...
	      File file = fc.getSelectedFile();
	      
	      
	      File[] files = fc.getSelectedFiles();
	      // Each selected entry is uploaded on its own; a failure is shown to the user and the next
	      // entry still goes.
	      if (files != null)
		  for (int i=0; i<files.length; i++)
			    {
			      System.out.println("You selected: " + files[i].getName());
			      try {
			    	  //upload the selected file to the server
			    	  MFUServiceFacade.getInstance().uploadFile(selected_node, files[i]);
			      
			      } catch (MFUServiceException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(parentFrame,
							"Upload failed for " + files[i].getName() + ": " + e.getMessage(),
							"Upload", JOptionPane.ERROR_MESSAGE);
	    }
	    }
	    }
	    
	 }

}
