/*
 * Implements UserCache without checked exceptions; the constructor calls update once, and getUsers
 * returns null.
 */
package at.ixdavan.genome.usermanagement.serverconnection.cache;

import java.util.Vector;

public class UserVOExtendedCache extends Exception implements UserCache {

    private Vector userlist_ = new Vector();

    public UserVOExtendedCache() {


        update();
    }

    public void update(){

    }

    public Vector getUsers() {
        return null;
    }

}
