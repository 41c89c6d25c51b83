package server.Management.util;

import at.ixdavan.genome.usermanagement.server.application.VO.ApplicationVO;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Vector;

/**
 * This Class contains static helper methods to remove double entries in vectors containing ApplicationVOs, UserVOs or SmallGroupVOs.
 *
 */
public class FilterDoubleEntries {

    /**
     *
     * removes double entries in a Vector of UserVOs
     * @param userList
     * @return  filtered Vector with unique UserVOs
     */
    public static Vector filterUsers(final Vector userList) {

        // The list is built fresh, so the input Vector is never changed.
        final Vector filteredList = new Vector();

        // The size is read once before the loop. A null list throws NullPointerException, and an
        // empty list gives an empty result.
        for (int i = 0, size = userList.size(); i < size; i++) {
            // The cast throws ClassCastException on any element that is not a UserVO.
            final UserVO entrie = (UserVO) userList.get(i);
            // Duplicates are judged by equals(), so VOs that do not override it are only removed
            // when they are the same instance. The first occurrence is kept and order is
            // preserved. contains() scans the whole list, so the cost is quadratic.
            if (!filteredList.contains(entrie)) {
                filteredList.add(entrie);
            }
        }
        return filteredList;
    }

    /**
     * removes double entries in a Vector of SmallGroupVOs
     * @param groupList
     * @return filtered Vector with unique SmallGroupVOs
     */
    public static Vector filterGroups(final Vector groupList) {

        final Vector filteredList = new Vector();

        for (int i = 0, size = groupList.size(); i < size; i++) {
            // The same equals-based, order-keeping filter as filterUsers, applied to SmallGroupVO.
            final SmallGroupVO entrie = (SmallGroupVO) groupList.get(i);
            if (!filteredList.contains(entrie)) {
                filteredList.add(entrie);
            }
        }
        return filteredList;
    }

    /**
     * removes double entries in a Vector of ApplicationVOs
     * @param appList
     * @return filtered Vector with unique ApplicationVOs
     */
    public static Vector filterApplications(final Vector appList) {

        final Vector filteredList = new Vector();

        for (int i = 0, size = appList.size(); i < size; i++) {
            // The same equals-based, order-keeping filter as filterUsers, applied to
            // ApplicationVO.
            final ApplicationVO entrie = (ApplicationVO) appList.get(i);
            if (!filteredList.contains(entrie)) {
                filteredList.add(entrie);
            }
        }
        return filteredList;
    }

    /**
     * Manual check that five equal-named groups collapse to one, which holds only if SmallGroupVO
     * equality compares names.
     */
    public static void main(final String[] args) {
        Vector a = new Vector();

        a.add(new SmallGroupVO("groupA"));
        a.add(new SmallGroupVO("groupA"));
        a.add(new SmallGroupVO("groupA"));
        a.add(new SmallGroupVO("groupA"));
        a.add(new SmallGroupVO("groupA"));


        a = filterGroups(a);

        System.out.println("a" + a.toString());

    }
}
