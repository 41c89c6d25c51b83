/*
 * Copies a browse-tree node's fields into a new NodeDTO, the reverse of
 * TreeNodeFactory.getTreeNodeFromNodeDTO.
 */
package at.ixdavan.genome.mfu.browsetree;

import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.mfu.transfer.soap.NodeDTO;

public class NodeDTOFactory
{

  public static NodeDTO createNodeDTOfromTreeNode(CustomTreeNode treenode)
  {
      // The argument must be the concrete node class, or this cast throws ClassCastException.
      CustomTreeNodeImplementation treenode_impl = (CustomTreeNodeImplementation) treenode;
      NodeDTO node_dto = new NodeDTO();      
      node_dto.setNodetype(treenode_impl.getNodeType());
      node_dto.setApplicationid(treenode_impl.getApplicationId());
      node_dto.setServerid(treenode_impl.getServerId());
      node_dto.setId(treenode_impl.getId());
      // The display name is taken from toString, which is the user object's text.
      node_dto.setDisplayname(treenode_impl.toString());
      node_dto.setAccessLevel(treenode.getAccessLevel());
      return node_dto;
  }

}
