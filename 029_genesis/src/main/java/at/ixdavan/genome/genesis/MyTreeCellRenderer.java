/*
 * Renders each node of a JTree with an icon, font, colors and tooltip chosen from the node's type
 * code. getTreeCellRendererComponent first lets DefaultTreeCellRenderer set up the text and
 * defaults. It then sets colors by selection, the font by leaf state, and the icon and tooltip
 * through a switch on the code that GetNodeType reads from the node's LeafInfo. The root, and any
 * node whose user object is not a LeafInfo, gets code 0 and the plain directory icon. The same
 * renderer object is returned for every cell, so any setting not made for one cell carries over
 * from the cell painted before it.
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

/**
 * <p>Title: MyTreeCellRenderer</p>
 *
 * <p>Description:
 * TreeCellRenderer that defines
 * the icons for the tree leaves
 * and directories.</p>
 *
 *
 */

public class MyTreeCellRenderer extends DefaultTreeCellRenderer {

  //Leaf icons
  private ImageIcon leafIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeGeneLeaf.gif"));
  /**
   * Each icon is loaded once per renderer from an absolute classpath path, so the class used for
   * getResource does not change which image is found.
   */
  private ImageIcon leafIcon2 = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeGeneLeaf2.gif"));
  private ImageIcon directoryIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Directory.gif"));
  private ImageIcon openDirectoryIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeOpenDirectory.gif"));
  private ImageIcon expImageLeafIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpImageLeaf.gif"));
  private ImageIcon infoLeafIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeInfoLeaf.gif"));
  private ImageIcon barIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Bar.gif"));

  /**
   * genomeIcon and geneIcon load the same image file, as do barIcon and barIcon2, but each is a
   * separate ImageIcon object.
   */
  private ImageIcon genomeIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif"));
  private ImageIcon chromosomeIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Chromosome16.gif"));

  private ImageIcon sequence616Icon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Sequence616.gif"));
  private ImageIcon sequence316Icon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Sequence316.gif"));
  private ImageIcon barIcon2 = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/Bar.gif"));

  private ImageIcon geneIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif"));

  private ImageIcon pluginIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisPlugin16.gif"));

  private ImageIcon serverJobIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisServerJob16-2.gif"));
  
  private ImageIcon j2eeServerIcon = new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/J2EEServer16.gif"));
  
  public MyTreeCellRenderer() {}

  /**
   * Returns the component  (=node)
   * with specific icons
   * for the tree cell.
   *
   * @param tree JTree
   * @param value Object
   * @param sel boolean
   * @param expanded boolean
   * @param leaf boolean
   * @param row int
   * @param hasFocus boolean
   * @return Component
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {

    // This call must come first: the superclass sets the text, default icon and selection state,
    // which the code below then overrides.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                                       hasFocus);

    // Selected cells get white text, and the selection background and border are set to the dark
    // blue 0, 0, 128, the same color as the filter dialog's title label.
    if (sel){
      setForeground(Color.white);
      setOpaque(false);
      setBackgroundSelectionColor(new Color(0,0,128));
      setBorderSelectionColor(new Color(0,0,128));

    }else{
      // Unselected cells are drawn opaque with the tree font color from ProgramProperties; these
      // calls undo what a previously rendered selected cell left on this shared object.
      setOpaque(true);
      setForeground(ProgramProperties.GetInstance().TreeFontColor);
    }

    // Directories are bold; Font.BOLD | Font.PLAIN equals Font.BOLD because PLAIN is 0.
    if (leaf)
      setFont(new Font("Dialog",Font.PLAIN, 11));
    else
      setFont(new Font("Dialog",Font.BOLD | Font.PLAIN, 11));

    // node type codes as returned by LeafInfo.GetType()
    switch (this.GetNodeType(value)){

      // Code 0 also covers the root and nodes without a LeafInfo, so it clears the tooltip the
      // same way the default branch does.
      case 0:

        setIcon(directoryIcon);
        setToolTipText(null); //no tool tip

        break;

      case 1:

        setIcon(expImageLeafIcon);
        setToolTipText("Expression Image");

        break;

      case 4:

        setIcon(leafIcon);
        setToolTipText("Gene Name");

        break;

      case 5:

        setIcon(infoLeafIcon);
        setToolTipText("File Information");

        break;

      case 6:

        setIcon(barIcon);
        setToolTipText("History Information");

        break;

      case 7:

        setIcon(genomeIcon);
        setToolTipText("Genomes");

        break;

      case 8:

        setIcon(chromosomeIcon);
        setToolTipText("Genomes");

        break;

      case 9:

        setIcon(sequence616Icon);
        setToolTipText("Sequence");

        break;

      case 10:

        setIcon(sequence316Icon);
        setToolTipText("TranskriptionFactor");

        break;

      case 11:

        setIcon(barIcon2);
        setToolTipText("MotifDiagram");

        break;

      // Cases that call only setIcon, like this one, leave the tooltip text from whichever cell
      // was rendered last.
      case 21:

        setIcon(geneIcon);

        break;

      case 22:

        setIcon(leafIcon);
        break;

      case 23:

        setIcon(leafIcon);
        break;

      case 30:

        setIcon(barIcon);
        setToolTipText("Search results");

        break;

      // Codes 40 to 46 form one group: 40 gets the gene icon, 41 to 44 the leaf icon, and 45 and
      // 46 the bar image.
      case 40:

        setIcon(geneIcon);

        break;

      case 41:

        setIcon(leafIcon);
        break;

      case 42:

        setIcon(leafIcon);
        break;

      case 43:

        setIcon(leafIcon);
        break;

      case 44:

        setIcon(leafIcon);
        break;

      case 45:

        setIcon(barIcon2);
        break;

      case 46:

        setIcon(barIcon2);
        break;

      case 50:

        setIcon(geneIcon);

        break;

      case 51:

        setIcon(expImageLeafIcon);
        setToolTipText("Expression Image");

        break;

      case 52:

        setIcon(leafIcon);

        break;

      case 53:

        setIcon(leafIcon);

        break;

      case 54:

        setIcon(leafIcon);

        break;

      case 60:

        setIcon(geneIcon);

        break;

      case 61:

        setIcon(leafIcon);

        break;

      case 62:

        setIcon(leafIcon);

        break;

      case 63:

        setIcon(leafIcon);

        break;

      case 64:

        setIcon(leafIcon);

        break;

      case 65:

        setIcon(leafIcon);

        break;

      case 70:

        setIcon(geneIcon);

        break;

      case 71:

        setIcon(leafIcon);

        break;

      case 72:

        setIcon(leafIcon);

        break;

      case 73:

        setIcon(leafIcon);

        break;

      case 74:

        setIcon(leafIcon);

        break;

      case 75:

        setIcon(leafIcon);

        break;

      case 76:

        setIcon(leafIcon);

        break;

      case 80:

        setIcon(leafIcon);
        setToolTipText("Centroid View");

        break;

      case 81:

        setIcon(leafIcon);
        setToolTipText("Expression View");

        break;

      case 110:

        setIcon(leafIcon);

        break;

      case 150:

        setIcon(leafIcon);

        break;

      // Code 151 is the only one that uses the second leaf image.
      case 151:

        setIcon(leafIcon2);

        break;

      case 152:

        setIcon(barIcon);

        break;

      // Code 200 is the only one that uses pluginIcon.
      case 200:

        setIcon(pluginIcon);

        break;

      case 301:

        setIcon(leafIcon);

        break;

      case 302:

        setIcon(leafIcon);

        break;

      case 303:

        setIcon(leafIcon);

        break;

      case 304:

        setIcon(leafIcon);

        break;

      case 305:

        setIcon(leafIcon);

        break;

      case 306:

        setIcon(leafIcon);

        break;

      case 400:

        setIcon(geneIcon);
        setToolTipText("Figure of Merit");

        break;

      case 401:

        setIcon(leafIcon);

        break;

      case 500:

        setIcon(geneIcon);

        break;

      case 501:

        setIcon(expImageLeafIcon);

        break;

      case 600:

        setIcon(geneIcon);

        break;

      case 601:

        setIcon(leafIcon);

        break;

      case 610:

        setIcon(leafIcon);

        break;

      // Codes 2000 to 2004 all share the server job icon and set no tooltip.
      case 2000:

      	  setIcon(serverJobIcon);

      	  break;

      case 2001:

      	  setIcon(serverJobIcon);

      	  break;

      case 2002:

      	  setIcon(serverJobIcon);

      	  break;

      case 2003:

      	  setIcon(serverJobIcon);

      	  break;

      case 2004:

      	  setIcon(serverJobIcon);

      	  break;
      // Any code not listed, for example 3 or 12, falls here and gets the directory icon with no
      // tooltip; the expanded flag does not change the icon.
      default:

        if (expanded){
          setIcon(directoryIcon);
        }else{
          setIcon(directoryIcon);
        }

        setToolTipText(null); //no tool tip

        break;

    }

    // Returns the renderer itself, configured for this one cell; the tree paints it before asking
    // for the next cell.
    return this;

  }

  /**
   * Returns the type of Node,
   * as defined in LeafInfo.
   *
   * @param value Object
   * @return int
   */
  protected int GetNodeType(Object value) {

    // The cast assumes the tree's model holds DefaultMutableTreeNode objects; any other node class
    // throws ClassCastException here.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

    if (node.getUserObject() instanceof LeafInfo) {

      // The root returns 0 even when it carries a LeafInfo, so it always draws as a directory.
      if (!node.isRoot()) {

        LeafInfo nodeInfo = (LeafInfo) node.getUserObject();

        String title = nodeInfo.LeafName;

        // The code comes straight from LeafInfo.GetType; a new code needs its own case in the
        // switch above, or it falls to the default directory icon.
        return nodeInfo.GetType();

      }else{
        return 0;
      }

    } else {

      // A user object that is not a LeafInfo, including null, gives 0.
      return 0;

    }

  }

}
