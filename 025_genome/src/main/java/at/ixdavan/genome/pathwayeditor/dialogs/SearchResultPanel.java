/*
 * Builds and shows a tree of search results, with one branch per query under a fixed root.
 * addSearchResults adds a node for the query string. addPathwayNodes then sorts the result rows,
 * groups them by pathway key and adds a "Pathways" node holding a type-4 node per pathway, with
 * type-7 element nodes beneath each. Pressing a type-7 node sends its row to the owning frame. A
 * right-click release on a type-4 node offers to load that pathway, and one on empty space offers
 * to close the panel. The popup actions call back into the frame.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.dbutilities.GeneralComparator;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayTreeCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SearchResultPanel extends JPanel
{
  /**
   * The owning frame, which receives node clicks and popup actions.
   */
  PathwayFrame pathwayFrame;
  JTree resultTree;
  /**
   * All inserts go through insertNodeInto on this model, so the tree is notified of each new node
   * and redraws.
   */
  public DefaultTreeModel treeModel;
  private DefaultMutableTreeNode rootNode;
  private JPopupMenu loadMenu;
  private JPopupMenu closeMenu;

  public SearchResultPanel(PathwayFrame argPathwayFrame)
  {
    pathwayFrame = argPathwayFrame; 
    initTree();
  }

  /**
   * Called once from initTree. The load menu is shown for pathway nodes and the close menu for
   * right-clicks outside any row.
   */
  private void createPopupMenus()
  {
    loadMenu = new JPopupMenu();
    closeMenu = new JPopupMenu();

    AbstractAction closeSearchResults=new AbstractAction("Close", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/RemovePathway16.gif"))){
      public void actionPerformed(ActionEvent e)
      {
        // Passes the frame a synthetic event with id 0 and an empty command, whose source is a new
        // button labelled "Remove SearchResultPanel".
        pathwayFrame.actionPerformed(new ActionEvent(new JButton("Remove SearchResultPanel"),0,""));
      }
    };

    AbstractAction loadPathwayAction=new AbstractAction("Load Pathway", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Download16.gif"))){
      public void actionPerformed(ActionEvent e)
      {
        // Reads the current selection, which mouseReleased has set to the pathway node the menu
        // was opened on. That node's primary key is the pathway key set in addPathwayNodes.
        LeafInfoVO userObject = (LeafInfoVO)((DefaultMutableTreeNode)resultTree.getLastSelectedPathComponent()).getUserObject();
        pathwayFrame.loadPathway(userObject.getPrimaryKey());
      }
    };

    closeMenu.add(closeSearchResults);
    loadMenu.add(loadPathwayAction);
  }

  private void initTree()
  {
    // Every query branch added by addSearchResults is appended under this root.
    rootNode = new DefaultMutableTreeNode(new LeafInfoVO("Seach results", 0, 0, 0));
    treeModel = new DefaultTreeModel(rootNode);
    resultTree = new JTree(treeModel);

    resultTree.setRootVisible(true);
    resultTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // A JTree shows its renderer's tool tips only once it is registered with the shared
    // ToolTipManager.
    ToolTipManager.sharedInstance().registerComponent(resultTree);
    resultTree.setCellRenderer(new PathwayTreeCellRenderer());
    resultTree.putClientProperty("JTree.lineStyle", "None");

    // For any look and feel whose toString text differs from this Motif string, the UI is cast to
    // BasicTreeUI and given custom expand and collapse icons.
    if(UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0)
    {
            BasicTreeUI ui = (BasicTreeUI)resultTree.getUI();
        ui.setCollapsedIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/TreeCollapsedIcon.gif")));
            ui.setExpandedIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/TreeExpandedIcon.gif")));
    }

    resultTree.setEditable(false);
    resultTree.scrollPathToVisible(new TreePath(rootNode.getPath()));

    MouseListener mouseListener = new SearchResultTreeListener();
    resultTree.addMouseListener(mouseListener);

    createPopupMenus();

    setLayout(new BorderLayout());
    add(resultTree, BorderLayout.CENTER);
  }

  /**
   * The input Vector is copied into a list before sorting, so the caller's order is left as it
   * was. The groups are filled in sorted order, so each pathway's elements follow that order.
   */
  private void addPathwayNodes(DefaultMutableTreeNode argParentNode, Vector argResult)
  {
    // Maps a pathway key to the Vector of rows sharing it. The first row for a key creates its
    // Vector, and later rows are appended.
    Hashtable pksHashtable= new Hashtable();
    Vector pathwayPks;
    List resultList= new ArrayList(argResult);
    // The comparator is set up with QueryDetailsVO's getGeneName as a String value.
    Collections.sort(resultList, new GeneralComparator("at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO", "getGeneName", "java.lang.String"));
    Vector sortedResultVector= new Vector(resultList);
    QueryDetailsVO detailsVO;
    LeafInfoVO leafInfoVO;
    LeafInfoVO mainLeafInfoVO;
    DefaultMutableTreeNode pathwaysNode;

    // create the Hashtable
    for(int i=0; i<sortedResultVector.size(); i++)
    {
      detailsVO= ((QueryDetailsVO)sortedResultVector.get(i));

      if(!pksHashtable.containsKey(detailsVO.getPathwayPk()))
      {
        pathwayPks= new Vector();
        pathwayPks.add(detailsVO);
        pksHashtable.put(detailsVO.getPathwayPk(), pathwayPks);
      }
      else
      {
        pathwayPks= (Vector)pksHashtable.get(detailsVO.getPathwayPk());
        pathwayPks.add(detailsVO);
      }
    }


    // add details to the tree
    mainLeafInfoVO= new LeafInfoVO("Pathways", 1);

    // Each query branch gets its own "Pathways" node, appended as its parent's last child.
    pathwaysNode= new DefaultMutableTreeNode(mainLeafInfoVO);
    treeModel.insertNodeInto(pathwaysNode, argParentNode, argParentNode.getChildCount());

    // Hashtable enumeration order is unspecified, so pathway nodes do not follow the sort. For
    // example, rows with pathway keys 5, 9 and 5 give two pathway nodes, with two elements and one
    // element.
    for(Enumeration e= pksHashtable.elements(); e.hasMoreElements();)
    {
      pathwayPks= (Vector)e.nextElement();

      if(pathwayPks.size() > 0)
      {
        // The first row of the group supplies the pathway name, organism and key.
        detailsVO= (QueryDetailsVO)pathwayPks.get(0);
        // Type 4 marks a pathway node, the only type for which the listener offers loading.
        leafInfoVO= new LeafInfoVO(detailsVO.getPathwayName() + "(" + detailsVO.getOrganismName() + ")", 4);
        leafInfoVO.setPrimaryKey(detailsVO.getPathwayPk());

        DefaultMutableTreeNode pathwayNode = new DefaultMutableTreeNode(leafInfoVO);
        pathwayNode.setUserObject(leafInfoVO);
        treeModel.insertNodeInto(pathwayNode, pathwaysNode, pathwaysNode.getChildCount());
        resultTree.expandPath(new TreePath(pathwayNode.getPath()));

        for(int i=0; i<pathwayPks.size(); i++)
        {
          QueryDetailsVO queryDetailsVO= (QueryDetailsVO)pathwayPks.get(i);

          LeafInfoVO pathwayLeafInfoVO;
          // A gene name that is blank or only spaces falls back to the symbol name; otherwise the
          // label is the gene name with the accession number in brackets.
          if(queryDetailsVO.getGeneName().trim().equals(""))
          {
            pathwayLeafInfoVO= new LeafInfoVO(queryDetailsVO.getSymbolName(), 7);
          }
          else
          {
            pathwayLeafInfoVO= new LeafInfoVO(queryDetailsVO.getGeneName() + " [" + queryDetailsVO.getAccNr() + "]", 7);
          }

          pathwayLeafInfoVO.setPrimaryKey(new Long(detailsVO.getElementNr().longValue()));
          // The raw row is kept on the leaf so mousePressed can hand it to showQueryDetails.
          pathwayLeafInfoVO.setUserObject(queryDetailsVO);

          DefaultMutableTreeNode elementNode = new DefaultMutableTreeNode(pathwayLeafInfoVO);
          elementNode.setUserObject(pathwayLeafInfoVO);
          treeModel.insertNodeInto(elementNode, pathwayNode, pathwayNode.getChildCount());
        }
      }
    }
  }

  /**
   * Each call appends a new branch, so earlier results stay in the tree; argQueryString only
   * labels the branch.
   */
  public void addSearchResults(String argQueryString, java.util.Vector argResult)
  {
    LeafInfoVO searchResultInfoVO = new LeafInfoVO("Seach results for '" + argQueryString + "'", 1, 0, 0);
    DefaultMutableTreeNode searchResultNode = new DefaultMutableTreeNode(searchResultInfoVO);
    treeModel.insertNodeInto(searchResultNode, rootNode, rootNode.getChildCount());

    addPathwayNodes(searchResultNode, argResult);
  }

  private class SearchResultTreeListener extends MouseInputAdapter
  {
    /**
     * Selects the node under the cursor, and for a type-7 element node passes its stored row to
     * the frame. A press outside any row does nothing.
     */
    public void mousePressed(MouseEvent e)
    {
      int x = e.getX();
      int y = e.getY();
      TreePath selPath = resultTree.getPathForLocation(x, y);

      if(selPath != null)
      {
        resultTree.setSelectionPath(selPath);
        LeafInfoVO leafInfoVO = (LeafInfoVO)((DefaultMutableTreeNode)resultTree.getLastSelectedPathComponent()).getUserObject();

        switch(leafInfoVO.getType())
        {
          case 7: //gene
                  QueryDetailsVO queryDetailsVO= (QueryDetailsVO)leafInfoVO.getUserObject();
                  pathwayFrame.showQueryDetails(queryDetailsVO);
            break;
            
          default:
        }
      }
    }

    public void mouseReleased(MouseEvent e)
    {
      // A menu opens for either the platform popup trigger or any right-button release.
      if(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
      {
        int x = e.getX();
        int y = e.getY();
        TreePath selPath = resultTree.getPathForLocation(x, y);

        if(selPath != null)
        {
          resultTree.setSelectionPath(selPath);
          LeafInfoVO leafInfoVO = (LeafInfoVO)((DefaultMutableTreeNode)resultTree.getLastSelectedPathComponent()).getUserObject();

          switch(leafInfoVO.getType())
          {
            case 4: //Pathway
        loadMenu.show(resultTree, x, y);
              break;

            default:
          }
        }
        else
        {
      // A right-click outside every row opens the Close menu whatever the tree holds.
      closeMenu.show(resultTree, x, y);
        }
      }
    }
  }
}
