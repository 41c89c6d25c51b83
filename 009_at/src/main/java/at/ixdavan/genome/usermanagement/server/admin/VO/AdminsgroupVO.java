package at.ixdavan.genome.usermanagement.server.admin.VO;

import java.io.Serializable;

/**
 * A group whose members are administrators of an application.
 */
public class AdminsgroupVO implements Serializable
{
    private String groupname;

    /**
     * groupname stays null until setGroupname is called on this holder.
     */
    public AdminsgroupVO()
    {
    }

    public String getGroupname()
    {
        return groupname;
    }

    public void setGroupname(String groupname)
    {
        this.groupname = groupname;
    }
}
