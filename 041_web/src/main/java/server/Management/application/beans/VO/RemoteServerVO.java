package server.Management.application.beans.VO;

import java.io.Serializable;

/**
 * A remote user-management server, known by its name.
 */
public class RemoteServerVO implements Serializable
{
    /**
     * Set only in the constructor; nothing in this class changes it afterwards.
     */
    private String servername;

    public RemoteServerVO(String servername)
    {
        this.servername = servername;
    }
}
