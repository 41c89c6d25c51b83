package at.ixdavan.genome.mfu.chooser;

import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The accessory of the upload chooser: shows the remote folder the files go to, and uploads the
 * chosen files there when the chooser's Upload button is pressed, one after the other with a
 * progress dialog. A failed file is shown to the user and the next one still goes.
 */
public class FindAccessory extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private JFileChooser chooser;
	private DefaultMutableTreeNode targetNode;

	public FindAccessory(JFileChooser chooser, DefaultMutableTreeNode targetNode)
	{
		super(new BorderLayout());
		this.chooser = chooser;
		this.targetNode = targetNode;
		setBorder(BorderFactory.createTitledBorder("Upload to"));
		add(new JLabel(String.valueOf(targetNode)), BorderLayout.NORTH);
		// Registers on the chooser itself, so the upload runs on the chooser's approve action.
		chooser.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Cancel and every other command do nothing.
		if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
			return;
		File[] files = chooser.getSelectedFiles();
		// Without multi-selection getSelectedFiles may be empty; falls back to the single selected
		// file, or to no file.
		if (files == null || files.length == 0)
			files = chooser.getSelectedFile() == null ? new File[0] : new File[] {chooser.getSelectedFile()};
		ProgressDialog progress = new ProgressDialog();
		progress.createProgressDialog();
		for (int i = 0; i < files.length; i++)
		{
			// Counts from 1: the first of three files shows as 1 of 3.
			progress.setProgress(i + 1, files.length);
			try
			{
				// Runs on the event thread, so the interface waits for each upload.
				MFUServiceFacade.getInstance().uploadFile(targetNode, files[i]);
			}
			catch (MFUServiceException ex)
			{
				ex.printStackTrace();
				// A failure is reported and the loop carries on with the next file.
				JOptionPane.showMessageDialog(this, "Upload failed for " + files[i].getName() + ": " + ex.getMessage(),
						"Upload", JOptionPane.ERROR_MESSAGE);
			}
		}
		// Closed once after all files, failed ones included.
		progress.closeProgressDialog();
	}
}
