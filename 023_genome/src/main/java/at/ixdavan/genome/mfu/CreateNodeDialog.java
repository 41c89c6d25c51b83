/*
 * Provides a small window that asks for the name of a new child under a given tree node. The OK
 * button and the Enter key both call getNewNode. getNewNode trims the text, rejects a blank name,
 * and rejects a name that matches an existing child ignoring case. Otherwise it asks the service
 * facade to create the node and then closes the window. Cancel and the window's close button just
 * dispose the frame. The parent node and the text field are the only state the handlers share.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;
import at.ixdavan.genome.mfu.service.MFUServiceInterface;
import at.ixdavan.genome.util.swing.GenesisTheme;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;

public class CreateNodeDialog extends JFrame implements ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;

	JButton okButton            = new JButton();
	JButton cancelButton        = new JButton();
	JPanel panel1 				= new JPanel(); 
	JPanel panel2 				= new JPanel();
	JPanel panel3 				= new JPanel();
	JTextField tf 				= new JTextField();
	
	/**
	 * Node that receives the new child; it must be a CustomTreeNodeImplementation, or the cast in
	 * getNewNode throws ClassCastException.
	 */
	DefaultMutableTreeNode parent;
	
	JTree tree_;

	/******************************************************************************************/
	/* CONSTRUCTOR                                                                            */
	/******************************************************************************************/
	public CreateNodeDialog(JTree tree, DefaultMutableTreeNode node)
	{	
		tree_ = tree;
		
		this.parent = node;

		// Set the size of the frame
		this.setSize(new Dimension(300, 120));
		
		// Position the frame relative to the screen size
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Offsets from a fixed 1000x800 box rather than from the frame's own size; on a 1920x1080
		// screen this gives x = (1920-1000)/2 = 460 and y = (1080-800)/2 = 140.
		this.setLocation((int)(screenDim.getWidth() - 1000)/2, (int)(screenDim.getHeight() - 800)/2);
		
		okButton.setText("Ok");
		okButton.setFocusPainted(true);
		okButton.addActionListener(this);
		
		cancelButton.setText("Cancel");
		cancelButton.setFocusPainted(true);
		cancelButton.addActionListener(this);
		
		tf.setPreferredSize(new Dimension(200, 20));
		// Listening on the text field lets Enter submit the name without clicking OK.
		tf.addKeyListener(this);
		
		JLabel label = new JLabel();
		label.setText("Please specify the name of the new node: ");
		
		// Mac OS X gets the native look and feel; everything else gets Metal with the GenesisTheme
		// colours. Any failure here leaves the look and feel as it was.
		try {
			String osname = System.getProperty("os.name");
			if (osname.startsWith("Mac OS X")){
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else {
				MetalLookAndFeel.setCurrentTheme( new GenesisTheme() );
		        UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
			}
		} catch (Exception ex) {
			// Keep the current look and feel if it cannot be set
		}
		
		panel1.add(label, BorderLayout.NORTH);
		panel2.add(tf);
		panel3.add(okButton);
		panel3.add(cancelButton);
		
		// The frame's content pane uses BorderLayout: prompt on top, text field in the centre,
		// buttons at the bottom.
		add(panel1, BorderLayout.NORTH);
		add(panel3, BorderLayout.SOUTH);
		add(panel2, BorderLayout.CENTER);
	}
	
	
	/******************************************************************************************/
	/* METHOD TO GET THE INSERTED STRING                                                      */
	/******************************************************************************************/
	public String getInsertedId()
	{
		return tf.getText();
	}
	
	
	/******************************************************************************************/
	/* CREATE THE NEW NODE                                                                    */
	/******************************************************************************************/
	public void getNewNode()
	{
		String nodeName = this.getInsertedId();
		// Whitespace-only input trims to "" and falls to the "valid name" message at the bottom,
		// leaving the window open.
		if(!nodeName.trim().equalsIgnoreCase(""))
		{
			String newNodeName = nodeName.trim();
			
	    	// Cast the node to the costum node type
	    	CustomTreeNodeImplementation casted_node = null;
	    	casted_node = (CustomTreeNodeImplementation)this.parent;
	    	
	    	// Reference to the MFU Service
	    	MFUServiceInterface mfu_service = MFUServiceFacade.getInstance();

	    	boolean found = false;
	    	// The new name is compared against each child's toString ignoring case, so "Data" is
	    	// refused when a child "data" exists.
	    	int nrChildren = this.parent.getChildCount();
	    	for(int i = 0; i < nrChildren; i++)
	    	{
	    		// Node already exists
	    		if(newNodeName.equalsIgnoreCase(this.parent.getChildAt(i).toString()))
	    		{	
	    			found = true;
	    			break;
	    		}
	    	}
	    	
	    	if(found)
	    	{
				// On a duplicate the window stays open so another name can be typed.
				MessageDialog mg = new MessageDialog(null, "This folder name already exist. Please choose another one.", "Informations","Informations", JOptionPane.OK_OPTION);
		  	    mg.toString();
	    	}
	    	
	    	if(!found)
	    	{
	    		try 
					{
	    			// A failed creation only prints the stack trace; the window is still disposed
	    			// below.
	    			mfu_service.createNewFileContainerNode(casted_node, newNodeName);
					} 
	    		catch (MFUServiceException e) 
					{
	    			e.printStackTrace();
					}
	    			
	    		// The window is disposed only on the non-duplicate path, after the service call
	    		// has returned or failed.
	    		this.dispose();
	    	}
			
		}
		else
		{
			MessageDialog mg = new MessageDialog(null, "Please insert a valid name","Informations","Informations",JOptionPane.OK_OPTION);
	  	    mg.toString();
		}
		
	}
	

	/******************************************************************************************/
	/* CLOSE THE DIALOG                                                                       */
	/******************************************************************************************/
	@Override
    protected void processWindowEvent(WindowEvent e) 
		{
        // Disposing here releases the frame on close instead of relying on the default close
        // operation, which only hides it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) 
			this.dispose();
	 
        super.processWindowEvent(e);
    }
	
	
	/******************************************************************************************/
	/* ACTIONS LISTENER                                                                       */
	/******************************************************************************************/
	public void actionPerformed(ActionEvent e) 
		{
    	// The two buttons share this listener and are told apart by source identity.
    	if(e.getSource() == okButton)
			{
    		this.getNewNode();
			}
    	if(e.getSource() == cancelButton)
			{
    		this.dispose();
			}
    }
	
	
	/******************************************************************************************/
	/* KEY LISTENER METHODS                                                                   */
	/******************************************************************************************/
	public void keyTyped(KeyEvent e)
	  {
	  }
	  
	  public void keyPressed(KeyEvent e) 
		  {
		  // Enter behaves like OK and can be pressed again after a duplicate or blank-name
		  // message.
		  if(e.getKeyCode() == KeyEvent.VK_ENTER)
			  this.getNewNode();
	  }
	  
	  public void keyReleased(KeyEvent e) 
		  {
	  }
}
