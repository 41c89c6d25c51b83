/*
 * Creates browse-tree nodes, each a CustomTreeNodeImplementation whose user object is the display
 * text and whose type code is fixed by the method called. Server and application nodes also take
 * the server id from a ServerDefinition. The other named builders set only the name and type, so
 * their ids stay -1 and their string id stays null. getTreeNodeFromNodeDTO instead copies every
 * field from a server DTO, and NodeDTOFactory performs the reverse copy.
 */
package at.ixdavan.genome.mfu.browsetree;

import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

import javax.swing.tree.TreeNode;

public class TreeNodeFactory
{

    public TreeNode getTreeNode(int node_type)
    {
        return null;
    }

    public TreeNode getServerTreeNode(ServerDefinition definition)
    {
        // Type 2 is the code isServernode tests; the tree shows the definition's name.
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(definition.getName());
        node.setNodeType(2);
        node.setServerId(definition.getServerid());
        return node;
    }

    public TreeNode getApplicationTreeNode(String display_name, ServerDefinition server)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        // Type 3 matches isApplicationnode; the application id is not set here and stays -1.
        node.setNodeType(3);
        node.setServerId(server.getServerid());
        return node;
    }

    public TreeNode getRootTreeNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        // Type 0 is matched by none of the node predicates.
        node.setNodeType(0);
        return node;
    }

    public TreeNode getFileNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(6);
        return node;
    }

    public TreeNode getUserNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(7);
        return node;
    }

    public TreeNode getOrganizationNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(8);
        return node;
    }

    public TreeNode getProjectNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(9);
        return node;
    }

    public TreeNode getExperimentNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(10);
        return node;
    }

    public TreeNode getRawfileNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(11);
        return node;
    }

    /**
     * Codes 12 to 15, used by the analysis builders, have no predicate in
     * CustomTreeNodeImplementation, so callers must compare getNodeType directly.
     */
    public TreeNode getAnalysisNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(12);
        return node;
    }

    public TreeNode getAnalysisStepNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(13);
        return node;
    }

    public TreeNode getAnalysisStepInputNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(14);
        return node;
    }

    public TreeNode getAnalysisStepOutputNode(String display_name)
    {
        CustomTreeNodeImplementation node = new CustomTreeNodeImplementation(display_name);
        node.setNodeType(15);
        return node;
    }

    /**
     * Converts the DTOs in order, one tree node for each; an empty array yields an empty array.
     */
    public CustomTreeNode[] getTreeNodesFromNodeDTOs(NodeDTO[] nodes)
    {
        CustomTreeNode[] treenodes = new CustomTreeNode[nodes.length];
        for (int i = 0; i < nodes.length; i++)
            treenodes[i] = getTreeNodeFromNodeDTO(nodes[i]);
        return treenodes;
    }

    public CustomTreeNode getTreeNodeFromNodeDTO(NodeDTO node)
    {
        // The type code comes straight from the DTO, so a fetched node's kind depends only on what
        // the server sent, not on which factory method would normally build it.
        CustomTreeNodeImplementation treenode = new CustomTreeNodeImplementation(node.getDisplayname());
        treenode.setNodeType(node.getNodetype());
        treenode.setApplicationId(node.getApplicationid());
        treenode.setServerId(node.getServerid());
        treenode.setId(node.getId());
        treenode.setAccessLevel(node.getAccessLevel());
        return treenode;
    }

}
