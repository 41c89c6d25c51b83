/*
 * Serializable value object for one Unix server, built by UnixServerManagerBean from each table
 * row. It has no setters and no password field, so the password is never carried with it.
 */
package server.Management.unixServer;

import java.io.Serializable;

/**
 * A Unix server: its name, address and description.
 */
public class UnixServerVO implements Serializable
{
    private String servername;
    private String ip;
    private String description;

    public UnixServerVO(String servername, String ip, String description)
    {
        this.servername = servername;
        this.ip = ip;
        this.description = description;
    }

    public String getServername()
    {
        return servername;
    }

    public String getIp()
    {
        return ip;
    }

    public String getDescription()
    {
        return description;
    }
}
