/*
 * Carries one account's user name, password, e-mail and token as a serializable bean, with a plain
 * getter and setter per field and no checks, so a field is null until set.
 */
package at.ixdavan.genome.R.rwebanalysis.web;

import java.io.Serializable;

/**
 * A CARMAweb account: user name, (hashed) password, e-mail and the token of the user.
 */
public class AccountVO implements Serializable {

    /**
     * No serialVersionUID is declared, so serialization uses the default one computed from the
     * class.
     */
    private String username;
    private String password;
    private String email;
    private String aasToken;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAasToken() { return aasToken; }
    public void setAasToken(String aasToken) { this.aasToken = aasToken; }
}
