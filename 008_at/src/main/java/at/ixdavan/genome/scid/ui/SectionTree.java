package at.ixdavan.genome.scid.ui;

import at.ixdavan.genome.scid.model.SecTreeLeaf;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * shows the sections of the SCID as a tree
 * the nodes hold SecTreeLeaf objects; once the popup menu is switched on, a right click on a
 * section offers a jump to its first question, reported as the property change
 * "JUMP_TO_QUESTION_FROM_TREE" (the target is read with getJumpTo)
 */
public class SectionTree extends JPanel
{
    /**
     * Property name of the jump event; listeners register for it with addPropertyChangeListener.
     */
    public static final String EVENT = "JUMP_TO_QUESTION_FROM_TREE";

    private DefaultMutableTreeNode rootNode;
    private DefaultTreeModel treeModel;
    private JTree tree;
    private JPopupMenu popupMenu = new JPopupMenu();
    private JMenuItem jumpItem = new JMenuItem();
    /**
     * Off by default: no popup appears until setPopupMenuVisible(true) is called.
     */
    private boolean popupMenuVisible = false;
    /**
     * Section under the last popup, read when the menu item is chosen.
     */
    private SecTreeLeaf target = null;
    private String jumpTo = null;

    public SectionTree( String rootName )
    {
        super( new BorderLayout() );
        rootNode = new DefaultMutableTreeNode( rootName );
        treeModel = new DefaultTreeModel( rootNode );
        tree = new JTree( treeModel );
        // Single selection, so only one section is selected at a time.
        tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
        tree.setShowsRootHandles( true );
        add( new JScrollPane( tree ), BorderLayout.CENTER );

        popupMenu.add( jumpItem );
        jumpItem.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jumpItem_actionPerformed( e );
            }
        } );
        // Both press and release are checked because which of them is the popup trigger depends on
        // the platform.
        tree.addMouseListener( new MouseAdapter()
        {
            public void mousePressed( MouseEvent e )
            {
                showPopup( e );
            }

            public void mouseReleased( MouseEvent e )
            {
                showPopup( e );
            }
        } );
    }

    public DefaultMutableTreeNode getRootNode()
    {
        return rootNode;
    }

    /**
     * removes every section below the root
     */
    public void clear()
    {
        rootNode.removeAllChildren();
        // reload tells the tree the structure changed; without it the removed nodes would still be
        // shown.
        treeModel.reload();
    }

    /**
     * adds child as the last node below parent and returns the new node
     */
    public DefaultMutableTreeNode addObject( DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible )
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( child );
        // Inserted through the model so the tree is notified; parent.add alone would not update
        // the display.
        treeModel.insertNodeInto( childNode, parent, parent.getChildCount() );
        if ( shouldBeVisible )
        {
            tree.scrollPathToVisible( new TreePath( childNode.getPath() ) );
        }
        return childNode;
    }

    /**
     * selects the node of the path and scrolls to it; a null path changes nothing
     */
    public void setSelNode( TreePath path )
    {
        if ( path != null )
        {
            tree.setSelectionPath( path );
            tree.scrollPathToVisible( path );
        }
    }

    /**
     * the first question of the section last chosen from the popup menu
     */
    public String getJumpTo()
    {
        return jumpTo;
    }

    public void setPopupMenuVisible( boolean visible )
    {
        popupMenuVisible = visible;
    }

    private void showPopup( MouseEvent e )
    {
        if ( !e.isPopupTrigger() || !popupMenuVisible )
        {
            return;
        }
        // No popup when the click is not on a node.
        TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
        if ( path == null )
        {
            return;
        }
        Object node = ( ( DefaultMutableTreeNode ) path.getLastPathComponent() ).getUserObject();
        // Only sections with a first question offer a jump; the root and other nodes do not.
        if ( !( node instanceof SecTreeLeaf ) || ( ( SecTreeLeaf ) node ).getQuestionNr() == null )
        {
            return;
        }
        // The clicked node is selected so the menu visibly refers to it.
        tree.setSelectionPath( path );
        target = ( SecTreeLeaf ) node;
        jumpItem.setText( "Jump to " + target.getHeading() );
        popupMenu.show( tree, e.getX(), e.getY() );
    }

    /**
     * target is never null here, since the menu is shown only after it is set.
     */
    final void jumpItem_actionPerformed( ActionEvent e )
    {
        // jumpTo is set before the event, so listeners can read it with getJumpTo.
        jumpTo = target.getQuestionNr();
        // Old and new values must differ, or the event would not be fired.
        firePropertyChange( EVENT, false, true );
    }
}
