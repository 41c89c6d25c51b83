/*
 * Asks for confirmation before deleting the selected tree nodes. The constructor lists the last
 * node of every path in a message and immediately shows a modal yes/no box. If "yes" is chosen,
 * each selected CustomTreeNodeImplementation is deleted together with its subnodes through the
 * service facade. Other node types are skipped, and a failing deletion prints its stack trace
 * while the loop goes on.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/******************************************************************************************/
/* CREATE THE MESSAGE DIALOG WITH CONFIRMATION BUTTONS YES/NO                             */
/******************************************************************************************/
public class DeleteNodesDialog 
{
	private String message;
	DefaultMutableTreeNode node;
	
	public DeleteNodesDialog (TreePath[] nodes)
	{
		
		// For selections "a" and "b" the text becomes "Do you want to delete:\na\nb\n".
		message = "Do you want to delete:" + "\n";
		String[] filesToDelete = new String[nodes.length];

		for(int i = 0; i < nodes.length; i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes[i].getLastPathComponent();
			filesToDelete[i] = node.toString();
			message += filesToDelete[i] + "\n";
		}

		getMessageDialog(nodes, message);

	}
	
	
	/******************************************************************************************/
	/* METHOD TO CREATE THE MESSAGE DIALOG                                                    */
	/******************************************************************************************/
	public void getMessageDialog(TreePath[] nodes, String m)
	{
	  // Create the dialog
	  Object[] options = {"yes","no"};
	  JOptionPane pane = new JOptionPane(m, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
	  JDialog dialog = pane.createDialog(null, "Information");
	  // The dialog is modal, so setVisible blocks until a button is chosen or the window closes.
	  // getValue then reads that choice.
	  dialog.setVisible(true);
	  
	  Object selectedValue = pane.getValue();
	  // Any other result, including closing the window (which yields null), deletes nothing.
	  if(selectedValue == "yes")
  	{ 
	    for(int i = 0; i < nodes.length; i++)
	    	{
	    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes[i].getLastPathComponent();
  	  	
	    	// Only custom nodes are sent to the service; other selected nodes are left alone.
	    	if(node instanceof CustomTreeNodeImplementation)
	    		{
          try 
	      		{
	    			MFUServiceFacade.getInstance().deleteNodeAndAllSubNodes(node);
	      		} 
          catch (MFUServiceException e) 
	      		{
	      		e.printStackTrace();
	      		}
	    	  }
	      }
  	} 
	}
}
