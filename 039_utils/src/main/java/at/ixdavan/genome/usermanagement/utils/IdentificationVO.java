/*
 * Holds a username and authentication token as a mutable serializable pair; both start null until
 * the setters fill them, as GenomeUserManagement.login does once the server accepts the
 * credentials.
 */
package at.ixdavan.genome.usermanagement.utils;

/**
 * User identification class
 */
public class IdentificationVO
    implements IdentificationInterface {

    private static final long serialVersionUID = 1L;
    private String username = null;
    private String authtoken = null;

    /**
	 * Constructor
	 */
    public IdentificationVO() {
        this.username = null;
        this.authtoken = null;
    }

    // getter methods
    @Override
    public String getAuthtoken() {
        return authtoken;
    }

    @Override
    public String getUsername() {
        return username;
    }

    // setter methods

    @Override
    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Null fields print as "null", so a fresh object yields "Username: null
        // AuthenticationToken: null " with a trailing space.
        return new StringBuffer("Username: ")
            .append(username)
            .append(" AuthenticationToken: ")
            .append(authtoken)
            .append(" ")
            .toString();
    }
}
