package server.Management.samba.vo;

import java.io.Serializable;

/**
 * A Samba (LDAP) group: its id, its name and the name shown to the user.
 */
public class SambaGroupVO implements Serializable
{
    /**
     * All three values are set only in the constructor. The id is a Long, so it may be null.
     */
    private Long id;
    private String name;
    private String displayName;

    public SambaGroupVO(Long id, String name, String displayName)
    {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
