/*
 * Backs a Struts admin page that shows and edits access rights as a grid of checkboxes. The grid
 * has one row per resource right and five flags (R, W, U, D, N) for each of the user, group and
 * combined levels. setForm fills the grid from a Vector of RightOfResourceVO objects, turning each
 * letter found in an access-level string into "on" at that row's index. On submit, Struts calls
 * reset first, which empties every array, and then calls the indexed setters for each checked box,
 * so unchecked boxes stay null. All fifteen arrays share one row numbering and hold at most 200
 * rows.
 */
package at.ixdavan.genome.web.forms.admin;

import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ShowAndSetUserRightsForm extends ActionForm
{
  /**
   * Neither reset nor setForm touches realm, so it keeps whatever the request or a caller last
   * set.
   */
  private String realm;
  /**
   * Each array is indexed by row number, and a slot holds "on" when the flag is set and null
   * otherwise. The fixed length of 200 caps the rows that any method here can address.
   */
  private String[] userReadAccess = new String[200];
  private String[] userWriteAccess = new String[200];
  private String[] userUpdateAccess = new String[200];
  private String[] userDeleteAccess = new String[200];
  private String[] userNewAccess = new String[200];
  private String[] groupReadAccess = new String[200];
  private String[] groupWriteAccess = new String[200];
  private String[] groupUpdateAccess = new String[200];
  private String[] groupDeleteAccess = new String[200];
  private String[] groupNewAccess = new String[200];
  private String[] combinedReadAccess = new String[200];
  private String[] combinedWriteAccess = new String[200];
  private String[] combinedUpdateAccess = new String[200];
  private String[] combinedDeleteAccess = new String[200];
  private String[] combinedNewAccess = new String[200];
  

  /**
   * Clears all arrays, so a checkbox that is not submitted ends up null rather than keeping the
   * value set by setForm or by earlier request parameters.
   */
  public void reset(ActionMapping mapping, HttpServletRequest request) 
  {
    // Passing 0 makes each helper allocate a fresh 200-slot array and skip its loop, so every flag
    // of every row is cleared.
    resetUserReadAccess(0);
    resetUserWriteAccess(0);
    resetUserUpdateAccess(0);
    resetUserDeleteAccess(0);
    resetUserNewAccess(0);
    resetGroupReadAccess(0);
    resetGroupWriteAccess(0);
    resetGroupUpdateAccess(0);
    resetGroupDeleteAccess(0);
    resetGroupNewAccess(0);
    resetCombinedReadAccess(0);
    resetCombinedWriteAccess(0);
    resetCombinedUpdateAccess(0);
    resetCombinedDeleteAccess(0);
    resetCombinedNewAccess(0);
  }
  
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
  { 
    // Returning null tells Struts there are no errors, so every submission passes through to the
    // action.
    return null;
  }

  /**
   * This is a mapped getter whose key is the row number as text, so "3" reads slot 3. A
   * non-numeric key throws NumberFormatException, and a key outside 0 to 199 throws
   * ArrayIndexOutOfBoundsException; the same holds for every accessor of this shape below.
   */
  public String getUserReadAccess(String field)
  {
    return userReadAccess[Integer.parseInt(field)];
  }

  /**
   * Struts calls this once for each submitted checkbox named with its row key, storing the
   * submitted value (usually "on" for a checkbox) at that row.
   */
  public void setUserReadAccess(String field, String userReadAccess)
  {
    this.userReadAccess[Integer.parseInt(field)] = userReadAccess;
  }

  /**
   * The array is replaced rather than cleared in place, so earlier values are dropped whatever
   * numberOfItems is, and numberOfItems only bounds the loop. A value above 200 makes the loop
   * reach index 200 and throw ArrayIndexOutOfBoundsException, and a negative value also runs past
   * the end.
   */
  public void resetUserReadAccess(int numberOfItems)
  {
    userReadAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      userReadAccess[i] = null;
  }


  /**
   * The write column repeats the read pattern on its own array, and so do the update, delete and
   * new columns below.
   */
  public String getUserWriteAccess(String field)
  {
    return userWriteAccess[Integer.parseInt(field)];
  }

  public void setUserWriteAccess(String field, String userWriteAccess)
  {
    this.userWriteAccess[Integer.parseInt(field)] = userWriteAccess;
  }

  public void resetUserWriteAccess(int numberOfItems)
  {
    userWriteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      userWriteAccess[i] = null;
  }


  public String getUserUpdateAccess(String field)
  {
    return userUpdateAccess[Integer.parseInt(field)];
  }

  public void setUserUpdateAccess(String field, String userUpdateAccess)
  {
    this.userUpdateAccess[Integer.parseInt(field)] = userUpdateAccess;
  }

  public void resetUserUpdateAccess(int numberOfItems)
  {
    userUpdateAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      userUpdateAccess[i] = null;
  }


  public String getUserDeleteAccess(String field)
  {
    return userDeleteAccess[Integer.parseInt(field)];
  }

  public void setUserDeleteAccess(String field, String userDeleteAccess)
  {
    this.userDeleteAccess[Integer.parseInt(field)] = userDeleteAccess;
  }

  public void resetUserDeleteAccess(int numberOfItems)
  {
    userDeleteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      userDeleteAccess[i] = null;
  }


  public String getUserNewAccess(String field)
  {
    return userNewAccess[Integer.parseInt(field)];
  }

  public void setUserNewAccess(String field, String userNewAccess)
  {
    this.userNewAccess[Integer.parseInt(field)] = userNewAccess;
  }

  public void resetUserNewAccess(int numberOfItems)
  {
    userNewAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      userNewAccess[i] = null;
  }

  /**
   * The group columns mirror the user columns on separate arrays, so a row's user and group flags
   * are stored and cleared independently.
   */
  public String getGroupReadAccess(String field)
  {
    return groupReadAccess[Integer.parseInt(field)];
  }

  public void setGroupReadAccess(String field, String groupReadAccess)
  {
    this.groupReadAccess[Integer.parseInt(field)] = groupReadAccess;
  }

  public void resetGroupReadAccess(int numberOfItems)
  {
    groupReadAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      groupReadAccess[i] = null;
  }


  public String getGroupWriteAccess(String field)
  {
    return groupWriteAccess[Integer.parseInt(field)];
  }

  public void setGroupWriteAccess(String field, String groupWriteAccess)
  {
    this.groupWriteAccess[Integer.parseInt(field)] = groupWriteAccess;
  }

  public void resetGroupWriteAccess(int numberOfItems)
  {
    groupWriteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      groupWriteAccess[i] = null;
  }


  public String getGroupUpdateAccess(String field)
  {
    return groupUpdateAccess[Integer.parseInt(field)];
  }

  public void setGroupUpdateAccess(String field, String groupUpdateAccess)
  {
    this.groupUpdateAccess[Integer.parseInt(field)] = groupUpdateAccess;
  }

  public void resetGroupUpdateAccess(int numberOfItems)
  {
    groupUpdateAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      groupUpdateAccess[i] = null;
  }


  public String getGroupDeleteAccess(String field)
  {
    return groupDeleteAccess[Integer.parseInt(field)];
  }

  public void setGroupDeleteAccess(String field, String groupDeleteAccess)
  {
    this.groupDeleteAccess[Integer.parseInt(field)] = groupDeleteAccess;
  }

  public void resetGroupDeleteAccess(int numberOfItems)
  {
    groupDeleteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      groupDeleteAccess[i] = null;
  }


  public String getGroupNewAccess(String field)
  {
    return groupNewAccess[Integer.parseInt(field)];
  }

  public void setGroupNewAccess(String field, String groupNewAccess)
  {
    this.groupNewAccess[Integer.parseInt(field)] = groupNewAccess;
  }

  public void resetGroupNewAccess(int numberOfItems)
  {
    groupNewAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      groupNewAccess[i] = null;
  }




  
  /**
   * The combined columns follow the same pattern and are filled in setForm from their own
   * access-level string.
   */
  public String getCombinedReadAccess(String field)
  {
    return combinedReadAccess[Integer.parseInt(field)];
  }

  public void setCombinedReadAccess(String field, String combinedReadAccess)
  {
    this.combinedReadAccess[Integer.parseInt(field)] = combinedReadAccess;
  }

  public void resetCombinedReadAccess(int numberOfItems)
  {
    combinedReadAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      combinedReadAccess[i] = null;
  }


  public String getCombinedWriteAccess(String field)
  {
    return combinedWriteAccess[Integer.parseInt(field)];
  }

  public void setCombinedWriteAccess(String field, String combinedWriteAccess)
  {
    this.combinedWriteAccess[Integer.parseInt(field)] = combinedWriteAccess;
  }

  public void resetCombinedWriteAccess(int numberOfItems)
  {
    combinedWriteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      combinedWriteAccess[i] = null;
  }

  public String getCombinedUpdateAccess(String field)
  {
    return combinedUpdateAccess[Integer.parseInt(field)];
  }

  public void setCombinedUpdateAccess(String field, String combinedUpdateAccess)
  {
    this.combinedUpdateAccess[Integer.parseInt(field)] = combinedUpdateAccess;
  }

  public void resetCombinedUpdateAccess(int numberOfItems)
  {
    combinedUpdateAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      combinedUpdateAccess[i] = null;
  }


  public String getCombinedDeleteAccess(String field)
  {
    return combinedDeleteAccess[Integer.parseInt(field)];
  }

  public void setCombinedDeleteAccess(String field, String combinedDeleteAccess)
  {
    this.combinedDeleteAccess[Integer.parseInt(field)] = combinedDeleteAccess;
  }

  public void resetCombinedDeleteAccess(int numberOfItems)
  {
    combinedDeleteAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      combinedDeleteAccess[i] = null;
  }


  public String getCombinedNewAccess(String field)
  {
    return combinedNewAccess[Integer.parseInt(field)];
  }

  public void setCombinedNewAccess(String field, String combinedNewAccess)
  {
    this.combinedNewAccess[Integer.parseInt(field)] = combinedNewAccess;
  }

  public void resetCombinedNewAccess(int numberOfItems)
  {
    combinedNewAccess = new String[200];
    
    for(int i = 0; i != numberOfItems; i++)
      combinedNewAccess[i] = null;
  }

  
  /**
   * Rebuilds all fifteen arrays from rightsOfUser so that row i of each array describes element i
   * of the Vector. Each element must be a RightOfResourceVO or the cast throws ClassCastException.
   * The Vector may hold at most 200 elements, or the resets throw.
   */
  public void setForm(Vector rightsOfUser)
  {
    // Clearing first keeps flags from an earlier fill from surviving. An empty Vector leaves every
    // array null-filled, and the loop below then does nothing.
    resetUserReadAccess(rightsOfUser.size());
    resetUserWriteAccess(rightsOfUser.size());
    resetUserUpdateAccess(rightsOfUser.size());
    resetUserDeleteAccess(rightsOfUser.size());
    resetUserNewAccess(rightsOfUser.size());
    
    resetGroupReadAccess(rightsOfUser.size());
    resetGroupWriteAccess(rightsOfUser.size());
    resetGroupUpdateAccess(rightsOfUser.size());
    resetGroupDeleteAccess(rightsOfUser.size());
    resetGroupNewAccess(rightsOfUser.size());
    
    resetCombinedReadAccess(rightsOfUser.size());
    resetCombinedWriteAccess(rightsOfUser.size());
    resetCombinedUpdateAccess(rightsOfUser.size());
    resetCombinedDeleteAccess(rightsOfUser.size());
    resetCombinedNewAccess(rightsOfUser.size());
    
    
    

    // The index advances in step with the Vector, which gives the row numbering shared by all
    // arrays and by the page's checkbox keys.
    for(int i = 0; i  != rightsOfUser.size(); i++)
    {
      RightOfResourceVO rightVO = (RightOfResourceVO)rightsOfUser.get(i);

      // Flags are set by whether a letter is present, not by its position, so "WR" and "RW" give
      // the same result. For example, "RW" sets read and write to "on" at row i and leaves update,
      // delete and new null. Letters other than these five are ignored, and a null string would
      // throw NullPointerException at indexOf.
      String userAcl = rightVO.getUserAccessLevel();
      
      if(userAcl.indexOf("R") != -1) userReadAccess[i] = "on";
      if(userAcl.indexOf("W") != -1) userWriteAccess[i] = "on";
      if(userAcl.indexOf("U") != -1) userUpdateAccess[i] = "on";
      if(userAcl.indexOf("D") != -1) userDeleteAccess[i] = "on";
      if(userAcl.indexOf("N") != -1) userNewAccess[i] = "on";
      
      // Group flags use the same letter test against the group access level, independent of the
      // user result above.
      String groupAcl = rightVO.getGroupAccessLevel();
      
      if(groupAcl.indexOf("R") != -1) groupReadAccess[i] = "on";
      if(groupAcl.indexOf("W") != -1) groupWriteAccess[i] = "on";
      if(groupAcl.indexOf("U") != -1) groupUpdateAccess[i] = "on";
      if(groupAcl.indexOf("D") != -1) groupDeleteAccess[i] = "on";
      if(groupAcl.indexOf("N") != -1) groupNewAccess[i] = "on";

      // The combined flags come straight from getAllAccessLevel. This method never derives them
      // from the user and group strings, so the three sets can differ for the same row.
      String combinedAcl = rightVO.getAllAccessLevel();
      
      if(combinedAcl.indexOf("R") != -1) combinedReadAccess[i] = "on";
      if(combinedAcl.indexOf("W") != -1) combinedWriteAccess[i] = "on";
      if(combinedAcl.indexOf("U") != -1) combinedUpdateAccess[i] = "on";
      if(combinedAcl.indexOf("D") != -1) combinedDeleteAccess[i] = "on";
      if(combinedAcl.indexOf("N") != -1) combinedNewAccess[i] = "on";
    }
}

  /**
   * Realm is a plain property outside the row grid and is not indexed.
   */
  public String getRealm()
  {
    return realm;
  }

  public void setRealm(String realm)
  {
    this.realm = realm;
  }
}
