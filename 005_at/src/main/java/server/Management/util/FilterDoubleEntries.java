/*
 * Removes duplicates from vectors of users, groups and applications, keeping the first occurrence
 * of each entry in its original order and returning a new vector without changing the input.
 */
package server.Management.util;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Hashtable;
import java.util.Vector;

public class FilterDoubleEntries {
    public FilterDoubleEntries() {
    }

    public static Vector filterUsers(Vector userList) {
        Vector filteredList = new Vector();

        Hashtable inFilteredList = new Hashtable();

        int size = userList.size();

        for (int i = 0; i < size; i++) {
            UserVO user = (UserVO) userList.get(i);
            // Users are matched by ID, not by object equality, so two different UserVO objects
            // with the same ID count as one; IDs 1, 2, 1 give users 1 and 2. A null ID makes
            // Hashtable throw NullPointerException.
            if (!inFilteredList.containsKey(user.getID())) {
                filteredList.add(user);
                inFilteredList.put(user.getID(), user);
            }
        }

        return filteredList;
    }

    public static Vector filterGroups(Vector groupList) {
        Vector filteredList = new Vector();

        int size = groupList.size();

        for (int i = 0; i < size; i++) {
            SmallGroupVO group = (SmallGroupVO) groupList.get(i);
            // contains relies on SmallGroupVO's equals and scans the whole result each time, so
            // the cost grows with the square of the list size.
            if (!filteredList.contains(group))
                filteredList.add(group);
        }

        return filteredList;
    }

    public static Vector filterApplications(Vector appList) {
        Vector filteredList = new Vector();

        int size = appList.size();

        for (int i = 0; i < size; i++) {
            ApplicationVO app = (ApplicationVO) appList.get(i);
            if (!filteredList.contains(app))
                filteredList.add(app);
        }

        return filteredList;
    }
}
