package at.ixdavan.genome.usermanagement.utils.genome;

import at.ixdavan.genome.usermanagement.utils.simple.SimpleUser;

import java.util.HashMap;

/**
 * This is a simple entity-Store holding the users read from a user file.
 */
public class UserStore {

    /**
	 * Number of users added to the store
	 */

    private int nr = 0;

    /**
	 * HashMap with Type String (Username) and SimpleUser-Object
	 */

    private HashMap users_ = null;

    public UserStore() {
        users_ = new HashMap();
    }

    /**
     * Users are keyed by username, so a duplicate name replaces the earlier entry while nr still
     * counts both; nr can then exceed the map size.
     */
    public void addUser(SimpleUser user) {
        users_.put(user.getUsername(), user);
        nr++;
    }

    public HashMap getAllUsers() {
        return users_;
    }

    public String toString() {

        return new StringBuffer("Users: ").append(nr).append(" in the Store").toString();
    }

}
