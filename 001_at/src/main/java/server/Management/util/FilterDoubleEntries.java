/*
 * Static helpers that drop repeated entries from a Vector of users, groups or applications,
 * keeping the first occurrence of each in its original order; for example [a, b, a, c] becomes [a,
 * b, c]. contains finds duplicates through the element class's equals and scans the growing result
 * on every step, so the work grows quadratically with input size. A wrong element type throws
 * ClassCastException.
 */
package server.Management.util;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Vector;

public class FilterDoubleEntries
{

  public static Vector filterUsers(Vector userList)
  {
    Vector filteredList = new Vector();
    int size = userList.size();
    for (int i = 0; i < size; i++)
    {
      UserVO user = (UserVO) userList.get(i);
      if (!filteredList.contains(user))
        filteredList.add(user);
    }
    return filteredList;
  }

  public static Vector filterGroups(Vector groupList)
  {
    Vector filteredList = new Vector();
    int size = groupList.size();
    for (int i = 0; i < size; i++)
    {
      SmallGroupVO group = (SmallGroupVO) groupList.get(i);
      if (!filteredList.contains(group))
        filteredList.add(group);
    }
    return filteredList;
  }

  public static Vector filterApplications(Vector appList)
  {
    Vector filteredList = new Vector();
    int size = appList.size();
    for (int i = 0; i < size; i++)
    {
      ApplicationVO app = (ApplicationVO) appList.get(i);
      if (!filteredList.contains(app))
        filteredList.add(app);
    }
    return filteredList;
  }


}
