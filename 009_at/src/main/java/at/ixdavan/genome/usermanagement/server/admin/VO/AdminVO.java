package at.ixdavan.genome.usermanagement.server.admin.VO;

import java.io.Serializable;

/**
 * A user who is administrator of an application.
 */
public class AdminVO implements Serializable
{
    private String username;

    /**
     * username stays null until setUsername is called.
     */
    public AdminVO()
    {
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }
}
