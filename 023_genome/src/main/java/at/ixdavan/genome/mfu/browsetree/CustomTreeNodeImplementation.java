/*
 * A Swing tree node that also carries browse-tree metadata: an integer type code, server and
 * application ids, a string id and an access level. Each isXxxnode predicate compares the type
 * code with one fixed value, so a node's kind depends only on what setNodeType last stored.
 */
package at.ixdavan.genome.mfu.browsetree;

import at.ixdavan.genome.mfu.transfer.CustomTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

public class CustomTreeNodeImplementation extends DefaultMutableTreeNode
    implements CustomTreeNode
{

  /**
   * Passes the user object and the allowsChildren flag straight to DefaultMutableTreeNode; the
   * user object's toString becomes the text shown for the node.
   */
  public CustomTreeNodeImplementation(Object userobject, boolean bol)
  {
    super(userobject, bol);
  }

  public CustomTreeNodeImplementation(Object userobject)
  {
    super(userobject);
  }

  public CustomTreeNodeImplementation()
  {
  }


  public boolean isApplicationnode()
  {
    return mfu_nodetype == 3;
  }

  public boolean isDownloadnode()
  {
    return mfu_nodetype == 4;
  }

  public boolean isServernode()
  {
    return mfu_nodetype == 2;
  }

  public boolean isUploadenode()
  {
    return mfu_nodetype == 5;
  }

  public boolean isFilenode()
  {
    return mfu_nodetype == 6;
  }

  public boolean isUsernode()
  {
    return mfu_nodetype == 7;
  }

  public boolean isOrganizationnode()
  {
    return mfu_nodetype == 8;
  }

  public boolean isExperimentnode()
  {
    return mfu_nodetype == 10;
  }

  public boolean isProjectnode()
  {
    return mfu_nodetype == 9;
  }

  public boolean isRawfilenode()
  {
    return mfu_nodetype == 11;
  }

  public void setNodeType(int type)
  {
    mfu_nodetype = type;
  }

  public int getNodeType()
  {
    return mfu_nodetype;
  }

  public void setServerId(int serverid)
  {
    this.serverid = serverid;
  }

  public int getServerId()
  {
    return serverid;
  }

  public int getApplicationId()
  {
    return applicationid;
  }

  public void setApplicationId(int applicationid)
  {
    this.applicationid = applicationid;
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public int getAccessLevel()
  {
    return accessLevel;
  }

  public void setAccessLevel(int accessLevel)
  {
    this.accessLevel = accessLevel;
  }

  private static final long serialVersionUID = 1L;

  /**
   * Starts at -1, which none of the predicates match, so a node that was never given a type
   * answers false to all of them.
   */
  private int mfu_nodetype = -1;
  private int serverid = -1;
  private int applicationid = -1;
  private String id = null;
  private int accessLevel = 0;

}
