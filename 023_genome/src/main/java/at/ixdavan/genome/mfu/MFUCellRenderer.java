/*
 * Picks the icon for each row of a JTree from the node type of a CustomTreeNodeImplementation, on
 * top of the text and default icons that DefaultTreeCellRenderer sets. All icons are loaded once
 * per renderer and then reused for every row. Some are loaded in field initializers and the rest
 * in the constructor. Swing calls getTreeCellRendererComponent for each row and paints the same
 * returned component each time. So each call first lets the superclass reset the row state, then
 * applies the selection colors, then sets the icon for the node's type. For some types the choice
 * also depends on AccesslevelManager.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.access.AccesslevelManager;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class allows us to set the icon of the tree.
 */
public class MFUCellRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 11L;

	/**
	 * Loaded from classpath resources found relative to ExplorerMFUApplet; field initializers run
	 * before the constructor body, so these icons are ready before any row is rendered.
	 */
	private ImageIcon genomeIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/genome.gif"));
	private ImageIcon serverIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/J2EEServer16.gif"));
	private ImageIcon applicationIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/GenesisProject16.gif"));
	private ImageIcon userIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/singleuser.gif"));
	private ImageIcon projectIcon, sharedProjectIcon, sharedProjectsIcon, experimentIcon, sharedExperimentIcon;
    private ImageIcon fileIcon;
    private ImageIcon rawfileIcon;
	private ImageIcon directoryIcon;
	private ImageIcon uploadIcon;
	private ImageIcon downloadIcon;
	private ImageIcon analysisIcon;
	private ImageIcon analysisInputIcon;
	private ImageIcon analysisOutputIcon;
	private ImageIcon analysisInputsIcon;
	private ImageIcon analysisOutputsIcon;
	private ImageIcon analysisBatchIcon;
	private ImageIcon subAnalysisIcon;
	private ImageIcon analysisStepIcon;

	/** Constructor */
	public MFUCellRenderer()
	{
	 	userIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/singleuser.gif"));
   		projectIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-P.png"));
   		sharedProjectIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-P-shared.gif"));
  		sharedProjectsIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/shared-projects.gif"));
   		experimentIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-E.png"));
   		sharedExperimentIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-E-shared.gif"));
   		fileIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/TreePage.gif"));
   		rawfileIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-R.png"));
   		uploadIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/GenesisRadioButton-2.gif"));
   		downloadIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/GenesisRadioButton-Selected-3.gif"));
   		directoryIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/Directory.gif"));
   		// analysisIcon, subAnalysisIcon and analysisBatchIcon all load analysis-container.png, so
   		// node types 12, 16 and 17 are drawn with the same picture.
   		analysisIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/analysis-container.png"));
   		subAnalysisIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/analysis-container.png"));
   		analysisInputIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/input-item.png"));
   		analysisOutputIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/output-item.png"));
   		analysisStepIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/tree-A.png"));
   		analysisOutputsIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/output-container.png"));
   		analysisInputsIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/input-container.png"));
   		analysisBatchIcon = new ImageIcon(ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/analysis-container.png"));
	}

    /**
     * Overridden method, which sets the icon matching the type
     * of the rendered node.
     */
	@Override
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus)
	{
		// The superclass sets the text, the default leaf/open/closed icon and the selection state
		// for this row; every later step only overrides parts of that, so a row whose type sets no
		// icon keeps this default icon.
		super.getTreeCellRendererComponent(
			tree,
			value,
			sel,
			expanded,
			leaf,
			row,
			hasFocus);

		// IT'S SELECTED
		if (sel)
		 {
			// Set the colors
			setForeground(java.awt.Color.white);
			// A selected label stays non-opaque, and DefaultTreeCellRenderer paints the selection
			// background itself using the selection color set just below.
			setOpaque(false);

			// Selection color of a selected element
			setBackgroundSelectionColor(new Color(0,0,128));
			setBorderSelectionColor(new Color(0,0,128));
		}
	 	 else
	 	{
	 	 	// Unselected rows are opaque, so Swing fills the label's bounds with its background
	 	 	// color before drawing the text and icon.
	 	 	setOpaque(true);
	 	}

		// C A S T
		//avoid a NullPointerException
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		if (node == null)
			return this;

		// CustomTreeNode?
		if( node instanceof CustomTreeNodeImplementation )
		{
			CustomTreeNodeImplementation new_node = (CustomTreeNodeImplementation)node;
			switch(new_node.getNodeType())
			{
				case 0:
           			setIcon(genomeIcon);
					// The tooltip is cleared in each case because one component is shared by all
					// rows, so nothing set for one row may carry over to the next.
					setToolTipText(null);
           			break;
				case 1:
					// For types 1, 4 and 5 an icon is set only when
					// AccesslevelManager.acceptsFiles allows the node; otherwise the default icon
					// from the superclass call remains.
					if( AccesslevelManager.acceptsFiles(new_node) )  setIcon(fileIcon);
					setToolTipText(null);
					break;
				case 2:
					setIcon(serverIcon);
					setToolTipText(null);
					break;
				case 3:
					setIcon(applicationIcon);
					setToolTipText(null);
					break;
				case 4:
					if( AccesslevelManager.acceptsFiles(new_node) )  setIcon(downloadIcon);
					setToolTipText(null);
					break;
				case 5:
					if( AccesslevelManager.acceptsFiles(new_node) )  setIcon(uploadIcon);
					setToolTipText(null);
					break;
				case 6:
					// Type 6 gets an icon either way: the directory icon when acceptsFiles holds,
					// the file icon otherwise.
					if( AccesslevelManager.acceptsFiles(new_node) )  setIcon(directoryIcon);
					else setIcon(fileIcon);
					setToolTipText(null);
					break;
				case 7:
			   	 	setIcon(userIcon);
					setToolTipText(null);
					break;
	            case 9:
	            	// Types 9 and 10 choose the shared variant when AccesslevelManager.isShared
	            	// reports the node as shared; a shared type 9 node is drawn with
	            	// tree-P-shared.gif instead of tree-P.png.
	            	if ( AccesslevelManager.isShared( new_node ) )
	            	{
	            		setIcon( sharedProjectIcon );
	            	}
	            	else
	            	{
		                setIcon( projectIcon );
	            	}
					setToolTipText(null);
	                break;
	            case 10:
	            	if ( AccesslevelManager.isShared( new_node ) )
	            	{
	            		setIcon( sharedExperimentIcon );
	            	}
	            	else
	            	{
			            setIcon( experimentIcon );
	            	}
					setToolTipText(null);
    	            break;
	            case 11:
	            	setIcon( rawfileIcon);
					setToolTipText(null);
	            	break;
	            case 12:
	            	setIcon( analysisIcon);
					setToolTipText(null);
	            	break;
	            case 13:
	            	setIcon( analysisStepIcon);
					setToolTipText(null);
	            	break;
	            case 14:
	            	setIcon( analysisInputIcon);
					setToolTipText(null);
	            	break;
	            case 15:
	            	setIcon( analysisOutputIcon);
					setToolTipText(null);
	            	break;
	            case 16:
	            	setIcon( analysisBatchIcon);
					setToolTipText(null);
	            	break;
	            case 17:
	            	setIcon( subAnalysisIcon);
					setToolTipText(null);
	            	break;
	            case 18:
	            	setIcon( analysisOutputsIcon);
					setToolTipText(null);
	            	break;
	            case 19:
	            	setIcon( analysisInputsIcon);
					setToolTipText(null);
	            	break;
	            case 20:
		            setIcon( sharedProjectsIcon);
					setToolTipText(null);
	            	break;
			}
		}
		// The same label is returned for every row, and JTree stamps it at each row's position.
		return this;
	}
}
