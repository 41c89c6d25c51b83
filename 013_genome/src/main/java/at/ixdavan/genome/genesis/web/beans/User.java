package at.ixdavan.genome.genesis.web.beans;

import java.io.Serializable;

/**
 * The logged-on user, kept in the session under "user".
 */
public class User implements Serializable {

    private String username;

    /**
     * This field has no getter. Once set, the password cannot be read back through this bean.
     */
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
