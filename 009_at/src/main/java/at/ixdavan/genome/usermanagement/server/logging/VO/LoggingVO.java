package at.ixdavan.genome.usermanagement.server.logging.VO;

import java.io.Serializable;
import java.util.Date;

/**
 * A login record of the user management (who logged in to which application, when and from where), as the server
 * hands it to the console and the SOAP services send it.
 */
public class LoggingVO implements Serializable
{
    private String username;
    private String realm;
    private String ipAddress;
    private Long loginTime;

    /**
     * Leaves every field null, so getDate then returns an empty string.
     */
    public LoggingVO()
    {
    }

    public LoggingVO(String username, String realm, String ipAddress, Long loginTime)
    {
        this.username = username;
        this.realm = realm;
        this.ipAddress = ipAddress;
        this.loginTime = loginTime;
    }

    public String getUsername()
    {
        return username;
    }

    public String getRealm()
    {
        return realm;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    /** @return the time of the login, as text */
    public String getDate()
    {
        // loginTime counts milliseconds since the epoch; Date.toString renders it in the JVM's
        // default time zone, so the text can differ between servers.
        return loginTime == null ? "" : new Date(loginTime.longValue()).toString();
    }
}
