/*
 * Draws each node of a JTree built from DefaultMutableTreeNode objects, many of which carry a
 * LeafInfoVO as user object. The default renderer first sets the text and state. This class then
 * applies its own selection colours, a plain or bold 11-point Dialog font depending on whether the
 * node is a leaf, and an icon and tooltip chosen by the LeafInfoVO type code. For pathway nodes it
 * reads the object the LeafInfoVO wraps and picks the icon from that pathway's organism id. Three
 * helpers read the node and return a neutral value for the root or for nodes without a LeafInfoVO.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.soap.vo.PathwaySOAPVO;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class PathwayTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Each image is loaded from the classpath when the renderer is built. getResource returns null
	 * for a missing file and the ImageIcon(URL) constructor then fails, so every image must be
	 * present or construction fails.
	 */
	private ImageIcon closedIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/TreeClosedDirectory.gif"));

	private ImageIcon openIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/TreeOpenDirectory.gif"));
	/**
	 * Shared by the "rno" and "sce" organism ids in getTreeCellRendererComponent.
	 */
	private ImageIcon organismIcon;
	private ImageIcon humanIcon;
	private ImageIcon mouseIcon;
	
	
	private ImageIcon logoIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif"));
	private ImageIcon searchIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Search16.gif"));

	public PathwayTreeCellRenderer()
	{
		organismIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/organism_16.gif"));
		humanIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/human_16.jpg"));
		mouseIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/mouse16x16.gif"));
	}

    /**
     * Casts value to DefaultMutableTreeNode, so any other node class throws ClassCastException.
     * Returns the LeafInfoVO leaf name, or an empty string for the root or for a node whose user
     * object is not a LeafInfoVO.
     */
    protected String  getLeafName2(Object value )
    { 
        DefaultMutableTreeNode    treeNode;        
             
        treeNode = (DefaultMutableTreeNode)value;
            
        if ( treeNode.getUserObject( ) instanceof LeafInfoVO )
        {
            if (treeNode.isRoot() == false)
                return (((LeafInfoVO)treeNode.getUserObject()).getLeafName());
            else return("");
        }            
            
        else return ("");
    }

	
	 /**
	  * Uses the same cast and checks as getLeafName2 but returns the LeafInfoVO type code. It
	  * returns 0 for the root or for a node without a LeafInfoVO, so a LeafInfoVO on the root
	  * itself is ignored and case 4 is reached only by non-root nodes.
	  */
	 protected int  getLeafType(Object value )
	 { 
	     DefaultMutableTreeNode    treeNode;           
	     
	        
	     treeNode = (DefaultMutableTreeNode)value;
	        
	     if ( treeNode.getUserObject( ) instanceof LeafInfoVO )
	     {
	            
	            
	            if (treeNode.isRoot() == false)
	            
	                return (((LeafInfoVO)treeNode.getUserObject()).getType());
	            else
	            	return (0);
	     }
	        
	     else
				return (0);
	 }

	 public Component getTreeCellRendererComponent(JTree tree,
	         Object value,
	         boolean sel,
	         boolean expanded,
	         boolean leaf,
	         int row,
	         boolean hasFocus
	 )
	 {
	
	     // Runs first so the default renderer sets the text and the default leaf or folder icon;
	     // everything below overrides parts of that result.
	     super.getTreeCellRendererComponent( tree, value, sel,
	             expanded, leaf, row,
	             hasFocus );
         
      
	    // Selected cells get white text on a navy (0,0,128) selection background and border;
	    // unselected cells are opaque with black text.
	    if (sel)
	    {    
	            setForeground(Color.white);
	            
	            setOpaque(false);
	             
                setBackgroundSelectionColor(new Color(0,0,128));                 
	            
	            setBorderSelectionColor(new Color(0,0,128));                 
	    }
	    else
	    {
	    	setOpaque(true);
	        setForeground(Color.black);
	    }
	    
	    // Style 0 is Font.PLAIN, so leaves are plain and inner nodes bold.
	    if (leaf == true)
            this.setFont(new java.awt.Font("Dialog", 0, 11));
        else
            this.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
	    
	    // we have to determine which icon should be displayed based on the type of the leaf
	    switch (getLeafType(value))
	    {	    	
	    	// Codes 1 to 3 draw the same open or closed folder icon as 0 and differ only in
	    	// showing the leaf name as tooltip.
	    	case 0: //Node is no leaf
		        if (expanded == true)
		            this.setIcon(openIcon);
		        else	
		            this.setIcon(closedIcon);
		        setToolTipText(null);
		        break;
	    	case 1: // Node is systems folder
		        if (expanded == true)
		            this.setIcon(openIcon);
		        else	
		            this.setIcon(closedIcon);
		        setToolTipText(getLeafName2(value));
		        break;
	    	case 2: //Node is compounds folder
		        if (expanded == true)
		            this.setIcon(openIcon);
		        else	
		            this.setIcon(closedIcon);
		        setToolTipText(getLeafName2(value));
		        break;
	    	case 3: //Node is maps folder
		        if (expanded == true)
		            this.setIcon(openIcon);
		        else	
		            this.setIcon(closedIcon);
		        setToolTipText(getLeafName2(value));
		        break;
	    	case 4:	//Node is root
	    		this.setIcon(logoIcon);
	    		break;
	    	case 5:	//Node is a pathway, icon depends on its organism
	    		// A pathway node may wrap either PathwayVO or PathwaySOAPVO, and both branches
	    		// read the organism the same way. For organism ids other than the four checked, no
	    		// setIcon call is made and the default icon from the super call remains. A user
	    		// object of neither class leaves both the icon and the tooltip as they were.
	    		if(getLeafUserObject(value) instanceof PathwayVO){
	    			PathwayVO currPathway = (PathwayVO) getLeafUserObject(value);
	    			this.setToolTipText(currPathway.getOrganism().getName());
	    			if(currPathway.getOrganism().getId().equals("hsa")){
	    				setIcon(humanIcon);
	    			}else if(currPathway.getOrganism().getId().equals("mmu")){
	    				setIcon(mouseIcon);
	    			}
	    			else if(currPathway.getOrganism().getId().equals("rno")){
	    				setIcon(organismIcon);
	    			}else if(currPathway.getOrganism().getId().equals("sce")){
	    				setIcon(organismIcon);
	    			}
	    		}else if(getLeafUserObject(value) instanceof PathwaySOAPVO){
	    			PathwaySOAPVO currPathway = (PathwaySOAPVO) getLeafUserObject(value);
	    			this.setToolTipText(currPathway.getOrganism().getName());
	    			if(currPathway.getOrganism().getId().equals("hsa")){
	    				setIcon(humanIcon);
	    			}else if(currPathway.getOrganism().getId().equals("mmu")){
	    				setIcon(mouseIcon);
	    			}
	    			else if(currPathway.getOrganism().getId().equals("rno")){
	    				setIcon(organismIcon);
	    			}else if(currPathway.getOrganism().getId().equals("sce")){
	    				setIcon(organismIcon);
	    			}
	    		}	    		
	    		break;
	    	case 7://Node represents the search entry mask
	    		setIcon(searchIcon);
	    		break;
	    	// Reached for type 6 and for any code outside 0 to 5 and 7; like case 0 it clears the
	    	// tooltip.
	    	default:	//Node is a standard node
				if (expanded == true)
					setIcon(openIcon);
				else
					setIcon(closedIcon);
				this.setToolTipText(null);
				break;
	    	}

	     // Returns the renderer itself, since JTree reuses one renderer component to paint every
	     // row.
	     return this;
	 }
	 
	 /**
	  * Returns the user object of the node's LeafInfoVO, or null if the node is the root or holds no LeafInfoVO.
	  */
	 protected Object  getLeafUserObject(Object value )
	 {
		 DefaultMutableTreeNode    treeNode;
		        
		 treeNode = (DefaultMutableTreeNode)value;
		 

		 if ( treeNode.getUserObject( ) instanceof LeafInfoVO )
		 {
		     if (treeNode.isRoot() == false)
		     {
		    	 return (((LeafInfoVO)treeNode.getUserObject()).getUserObject()) ;
		     }
		     else return(null);
		 }			    
		    
		 else
			 return (null);
	}
}
