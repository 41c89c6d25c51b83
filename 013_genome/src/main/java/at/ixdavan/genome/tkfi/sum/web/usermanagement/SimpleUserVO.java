package at.ixdavan.genome.tkfi.sum.web.usermanagement;

import java.io.Serializable;

/**
 * The logged-in user as the web applications see it: the user name and the security level
 * (menu entries with a higher level are hidden).
 */
public class SimpleUserVO implements Serializable {

    private String username;
    /**
     * Menu entries with a higher level than this are hidden. The value is 0 until set.
     */
    private int securitylevel;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public int getSecuritylevel() { return securitylevel; }
    public void setSecuritylevel(int securitylevel) { this.securitylevel = securitylevel; }
}
