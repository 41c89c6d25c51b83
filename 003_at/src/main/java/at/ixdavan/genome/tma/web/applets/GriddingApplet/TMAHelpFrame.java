package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
* TMAHelpFrame Class.
* <p>
* This is the frame window containing the Help file
* </p>
*/
public class TMAHelpFrame  extends JFrame
{

	/** configurable HTML display */
	protected JEditorPane editor_pane_;
	
	/** scroll pane */
	protected JScrollPane scroll_pane_;

	/** Creates the help frame and initiates it. */

	public TMAHelpFrame()
	{
	setTitle("TMA-Tutorial");
	editor_pane_ = new JEditorPane();
	}

	protected  void prepareNewHelpFrame()
	{
		
		editor_pane_.setEditable(false);	
		
		// getResource returns null if the file is not on the classpath, and setPage(null) may not
		// raise the IOException handled here.
		URL url = getClass().getResource("/help/helpfile.html");
		
		try
		{
			editor_pane_.setPage(url);
		}
		catch (IOException exc)
		{
			editor_pane_.setContentType("text/html");
			editor_pane_.setText("<html>Sorry, can not open helpfile in '/help/helpfile.html'.</html>");
			exc.printStackTrace();
		}

		scroll_pane_ = new JScrollPane(editor_pane_);		
		// Each call adds another scroll pane to the content pane, so showHelp is meant to run only
		// once per frame.
		getContentPane().add(scroll_pane_, BorderLayout.CENTER);
		
		// Hiding keeps the frame for reuse instead of disposing it.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	
	/** Shows the help frame at a fixed position and size */
	
	protected  void showFrame()
	{
			
		// Fixed 590x430 window at 50,50, and not resizable.
		setBounds(50, 50, 590, 430);
		setResizable(false);
		setVisible(true);
	}
	
	/** Prepares and shows the help frame */
	
	public void showHelp()
	{
		prepareNewHelpFrame();
		showFrame();
	}

}
