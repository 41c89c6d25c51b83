/*
 * Shows a small always-on-top window with a progress bar and a label that counts transferred
 * files. createProgressDialog must run first, because it creates the frame, bar and label that
 * setProgress updates and closeProgressDialog disposes. setProgress paints both widgets
 * synchronously instead of waiting for a queued repaint, so each new count appears as soon as it
 * is set.
 */
package at.ixdavan.genome.mfu.chooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class  ProgressDialog {
	
	private JProgressBar progress;
	private JLabel progressLabel;
	JFrame progressFrame;
		
	
	/**
	 * Creates and shows the progress window.
	 */		
	public void createProgressDialog(){
	
		this.progressFrame = new JFrame("Transferring files");
		final JPanel progressPanel = new JPanel();
		
		//create the label
		this.progressLabel = new JLabel();
		this.progressLabel.setPreferredSize(new Dimension(250,25));
		
		// create the progress bar
		this.progress = new JProgressBar();
		this.progress.setSize(new Dimension(300,20));
		this.progress.setMinimum(0);
		this.progress.setValue(0);
		
		//add everything to windows
		progressPanel.setBackground(Color.WHITE);
		progressPanel.add(progress);
		progressPanel.add(progressLabel);
		
		progressFrame.setBackground(Color.WHITE);
		progressFrame.setSize(new Dimension(400,100));
		progressFrame.add(progressPanel);
		progressFrame.setLocation(500, 500);
		progressFrame.setAlwaysOnTop(true);
		progressFrame.setVisible(true);
				
	}
	
	
	/**
	 * The maximum is reset to filesNo on every call and the value set to fileNo. With 1 and 4 the
	 * bar is a quarter full and the label reads "1 out of 4 selected files were transferred.";
	 * only the pair 1 and 1 gets the singular text.
	 */
	public void setProgress(int fileNo, int filesNo) {
		if(fileNo == 1 & filesNo==1){
			progressLabel.setText("The selected file was transferred.");
		}else
		progressLabel.setText(fileNo+" out of "+filesNo+" selected files were transferred.");
		progress.setMaximum(filesNo);
		
		//To visualize the new label:
		Rectangle textbounds = progressLabel.getBounds();
		// getBounds is in the parent's coordinates while paintImmediately takes the component's
		// own, so the origin is moved to 0,0 to cover the whole label.
		textbounds.x = 0; textbounds.y = 0;
		progressLabel.paintImmediately(textbounds);
		
		
		progress.setValue(fileNo);
		
		//To visualize the new progression value:
		Rectangle progbounds = progress.getBounds();
		progbounds.x = 0; progbounds.y = 0;
		progress.paintImmediately(progbounds);
			
	}
	
	//close the progress dialog
	public void closeProgressDialog(){
		progressFrame.dispose();
	}

}
