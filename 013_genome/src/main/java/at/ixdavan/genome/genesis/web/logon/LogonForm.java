package at.ixdavan.genome.genesis.web.logon;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean of the logon page: user name and password. LogonAction resets it once it has
 * read them, so the password does not stay in the form.
 */
public class LogonForm extends ActionForm {

    private String username;

    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Struts calls this before filling the form from a request. LogonAction calls it after reading
     * the values, so neither value stays in the form.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        username = null;
        password = null;
    }
}
