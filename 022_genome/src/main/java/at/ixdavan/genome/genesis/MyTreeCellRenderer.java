/*
 * Sets the icon, font, colours and tooltip for each node of a JTree. The icons are loaded once
 * from the classpath when the renderer is built. On each call, getTreeCellRendererComponent first
 * lets the default renderer set up the label. It then sets the colours from the selection state,
 * the font weight from the leaf state, and the icon and tooltip from the integer type that
 * GetNodeType reads from the node's LeafInfo. The same label is returned for every cell, so any
 * property one call sets stays in place until a later call sets it again.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MyTreeCellRenderer extends DefaultTreeCellRenderer
  {
    // Usage: renders the tree
    private ImageIcon GeneLeafIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeGeneLeaf.gif"));
    /**
     * Used only for type 151; most other leaf types share GeneLeafIcon.
     */
    private ImageIcon GeneLeafIcon2 = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeGeneLeaf2.gif"));
    private ImageIcon ClosedIcon;
    private ImageIcon OpenIcon;
    private ImageIcon ExpImageIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpImageLeaf.gif"));
    private ImageIcon InfoIcon;
    private ImageIcon HistoryIcon;
    private ImageIcon GenomeIcon;
    private ImageIcon ChromosomeIcon;
    private ImageIcon SequenceIcon;
    private ImageIcon TranskriptionFactorIcon;
    private ImageIcon MotifDiagramIcon;
    private ImageIcon ResultIcon;
    private ImageIcon PluginIcon;
    private ImageIcon ServerJobIcon;
    private ImageIcon ServerInfoIcon;

    public MyTreeCellRenderer() {
		// The paths are absolute classpath names resolved through the Genesis class. Some images
		// are loaded twice: HistoryIcon and MotifDiagramIcon both use Bar.gif, and GenomeIcon and
		// ResultIcon both use GeneIcon.gif.
		ClosedIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Directory.gif"));
		OpenIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeOpenDirectory.gif"));
		InfoIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeInfoLeaf.gif"));
		HistoryIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Bar.gif"));
		GenomeIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif"));
		ChromosomeIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Chromosome16.gif"));
		SequenceIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Sequence616.gif"));
		TranskriptionFactorIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Sequence316.gif"));
		MotifDiagramIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Bar.gif"));
		ResultIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif"));
		PluginIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisPlugin16.gif"));
		ServerJobIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisServerJob16-2.gif"));
		ServerInfoIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/J2EEServer16.gif"));
	
	}


	/**
	 * The JTree calls this for every visible cell on each repaint; it sets up this one label and
	 * returns it.
	 */
	public Component getTreeCellRendererComponent(
                        JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus) {

		// The superclass call sets the label text through the tree's convertValueToText and
		// applies the default selection state and icons. Everything after it overrides those
		// defaults, so this call must stay first.
		super.getTreeCellRendererComponent(
				tree, value, sel,
				expanded, leaf, row,
				hasFocus);


   		// Selected cells get white text on a navy (0, 0, 128) selection colour. The label is left
   		// non-opaque because DefaultTreeCellRenderer paints the selection background itself.
   		if (sel) {
                     setForeground(Color.white);
                     this.setOpaque(false);
                     this.setBackgroundSelectionColor(new Color(0, 0, 128));
                     this.setBorderSelectionColor(new Color(0, 0, 128));
                } else {
                      // Unselected cells are opaque, so the label fills its own background. The
                      // text colour is read from the shared ProgramProperties instance on every
                      // call, so a change there shows on the next repaint.
                      this.setOpaque(true);
                     setForeground(ProgramProperties.GetInstance().TreeFontColor);
                }


		// Leaves are plain and branches bold; a new 11-point Font is created for each cell
		// painted.
		if (leaf) {
                       setFont(new Font("Dialog",Font.PLAIN, 11));
                } else {
                       setFont(new Font("Dialog",Font.BOLD, 11));
                }



                   // Chooses the icon by LeafInfo type. For example, a non-root node whose
                   // LeafInfo.GetType() returns 9 gets SequenceIcon and the tooltip "Sequence".
                   // The root, or a node holding any other user object, gets type 0.
                   switch  (GetNodeType(value))
                   {
                     // Type 0 clears the tooltip to null, so such a cell does not show the tooltip
                     // left by the cell rendered before it.
                     case 0:
                        
                         setIcon(ClosedIcon);
                         setToolTipText(null);
                         
                         
                         break;
                     case 1:
                         setIcon(ExpImageIcon);
                         setToolTipText("Expression Image");
                         break;

                     case 4:
                        setIcon(GeneLeafIcon);
                        setToolTipText("Gene Name");
                        break;
                     case 5:
                         setIcon(InfoIcon);
                         setToolTipText("File Information");
                         break;
                     case 6:
                          setIcon(HistoryIcon);
                          setToolTipText("History Information");
                         break;

                     case 7:
                     	setIcon(GenomeIcon);
                     	setToolTipText("Genomes");
                         break;
                     case 8:
                     	setIcon(ChromosomeIcon);
                     	// Type 8 shows the chromosome icon but uses the same "Genomes" tooltip
                     	// text as type 7.
                     	setToolTipText("Genomes");
                         break;
                     case 9:
                     	setIcon(SequenceIcon);
                     	setToolTipText("Sequence");
                         break;
                     case 10:
                     	setIcon(TranskriptionFactorIcon);
                     	setToolTipText("TranskriptionFactor");
                         break;
                     case 11:
                     	setIcon(MotifDiagramIcon);
                     	setToolTipText("MotifDiagram");
                         break;

                     // From here most types only set an icon and leave the tooltip as it was. The
                     // groups starting at 21, 40, 50, 60, 70, 400 and 500 open with ResultIcon,
                     // and most of the numbers that follow use GeneLeafIcon.
                     case 21:
                        setIcon(ResultIcon);
                        break;
                     case 22:
                        setIcon(GeneLeafIcon);
                        break;
                     case 23:
                        setIcon(GeneLeafIcon);
                        break;

                     case 30:
                        setIcon(HistoryIcon);
                        setToolTipText("Search results");
                        break;

                     case 40:
                        setIcon(ResultIcon);
                        break;

                     case 41:
                        setIcon(GeneLeafIcon);
                        break;

                     case 42:
                        setIcon(GeneLeafIcon);
                        break;

                     case 43:
                        setIcon(GeneLeafIcon);
                        break;

                     case 44:
                        setIcon(GeneLeafIcon);
                        break;

                     // Types 45 and 46 are the only members of the 40 group drawn with
                     // MotifDiagramIcon.
                     case 45:
                        setIcon(MotifDiagramIcon);
                        break;

                     case 46:
                        setIcon(MotifDiagramIcon);
                        break;

                     case 50:
                        setIcon(ResultIcon);
                        break;

                     case 51:
                        setIcon(ExpImageIcon);
                        setToolTipText("Expression Image");
                        break;

                     case 52:
                       setIcon(GeneLeafIcon);
                        break;

                     case 53:
                        setIcon(GeneLeafIcon);
                        break;

                     case 54:
                        setIcon(GeneLeafIcon);
                        break;

                     case 60:
                        setIcon(ResultIcon);
                        break;

                     case 61:
                        setIcon(GeneLeafIcon);
                        break;

                     case 62:
                        setIcon(GeneLeafIcon);
                        break;

                     case 63:
                        setIcon(GeneLeafIcon);
                        break;

                     case 64:
                        setIcon(GeneLeafIcon);
                        break;

                     case 65:
                        setIcon(GeneLeafIcon);
                        break;

                     case 70:
                        setIcon(ResultIcon);
                        break;

                     case 71:
                        setIcon(GeneLeafIcon);
                        break;

                     case 72:
                        setIcon(GeneLeafIcon);
                        break;

                     case 73:
                        setIcon(GeneLeafIcon);
                        break;

                     case 74:
                        setIcon(GeneLeafIcon);
                        break;

                     case 75:
                        setIcon(GeneLeafIcon);
                        break;

                     case 76:
                        setIcon(GeneLeafIcon);
                        break;

                     case 80:
                        setIcon(GeneLeafIcon);
                        setToolTipText("Centroid View");
                        break;

                     case 81:
                        setIcon(GeneLeafIcon);
                        setToolTipText("Expression View");
                        break;

                     case 110:
                        setIcon(GeneLeafIcon);
                        break;

                     case 150:
                        setIcon(GeneLeafIcon);
                        break;

                     case 151:
                        setIcon(GeneLeafIcon2);
                        break;

                     case 152:
                        setIcon(HistoryIcon);
                        break;

                     // Type 200 is the only type drawn with PluginIcon.
                     case 200:
                        setIcon(PluginIcon);
                        break;

                     case 301:
                        setIcon(GeneLeafIcon);
                        break;

                     case 302:
                        setIcon(GeneLeafIcon);
                        break;

                     case 303:
                        setIcon(GeneLeafIcon);
                        break;

                     case 304:
                        setIcon(GeneLeafIcon);
                        break;

                     case 305:
                        setIcon(GeneLeafIcon);
                        break;

                     case 306:
                        setIcon(GeneLeafIcon);
                        break;

                     case 400:
                        setIcon(ResultIcon);
                        setToolTipText("Figure of Merit");
                        break;

                     case 401:
                        setIcon(GeneLeafIcon);
                        break;

                     case 500:
                        setIcon(ResultIcon);
                        break;

                     case 501:
                        setIcon(ExpImageIcon);
                        break;

                     case 610:
                        setIcon(GeneLeafIcon);
                        break;
                     
                     // Types 2000 to 2004 all show ServerJobIcon and leave the tooltip untouched.
                     case 2000:
                     	setIcon(ServerJobIcon);
                         break;

                     case 2001:
                     	setIcon(ServerJobIcon);
                         break;

                     case 2002:
                     	setIcon(ServerJobIcon);
                         break;

                     case 2003:
                     	setIcon(ServerJobIcon);
                         break;

                     case 2004:
                     	setIcon(ServerJobIcon);
                         break;


                     // Unknown types fall back to the folder icon with no tooltip. Both branches
                     // of the expanded test set ClosedIcon, so expanded and collapsed nodes look
                     // the same.
                     default:
                       if (expanded)
			{
				setIcon(ClosedIcon);
			} else {
				setIcon(ClosedIcon);
			}
                         setToolTipText(null);
                       break;

                   }

		// Returning the renderer itself lets the tree paint this label into the cell's bounds.
		return this;
	}






    // Usage: Returns the type of the tree node, 0 if it has no LeafInfo or is the root
    protected int GetNodeType(Object value)
      {
       // The cast assumes the tree model holds DefaultMutableTreeNode nodes; any other node class
       // throws ClassCastException here, and a null value fails on the next line.
       DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode)value;

       // A node whose user object is not a LeafInfo, such as a plain String, falls through to 0.
       if (node.getUserObject() instanceof LeafInfo)
         {
      	  // The root always reports 0, even when it carries a LeafInfo, so it is drawn as a folder
      	  // with no tooltip.
      	  if (!node.isRoot())
      	  	{
         LeafInfo nodeInfo =
                        (LeafInfo)node.getUserObject();

         String Titel = nodeInfo.LeafName;

         // The type is passed on unchanged; a value that no switch case handles gets the default
         // icon and no tooltip.
         return nodeInfo.GetType();
      	  	}
        else
          { // is the root
           return 0;

          }

        }

       return 0;
      }





  }
