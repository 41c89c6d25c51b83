package at.ixdavan.genome.applicationserver.genesis.swing;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the nodes of the administrator client's tree: the views (type other than 0) with the
 * server icon, folders with the folder icon.
 */
public class MyTreeCellRenderer extends DefaultTreeCellRenderer {

    private ImageIcon viewIcon = new ImageIcon(MyTreeCellRenderer.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/EnterpriseJavaBean16.gif"));

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // The base call sets the text and the default folder or leaf icon first. Only views get
        // that icon replaced afterwards.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
        // Nodes whose user object is not a LeafInfo, or whose type is 0, keep the default icon.
        // The cast above requires every node to be a DefaultMutableTreeNode.
        if (userObject instanceof LeafInfo && ((LeafInfo) userObject).getType() != 0) {
            setIcon(viewIcon);
        }
        return this;
    }
}
