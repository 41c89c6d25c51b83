package at.ixdavan.genome.usermanagement.server.unixserver.VO;

import java.io.Serializable;

/**
 * The LDAP account of a user on a Unix server, as the SOAP services send it.
 */
public class LdapAccountVO implements Serializable
{
    /**
     * Has no fields, so every instance carries the same empty state.
     */
    public LdapAccountVO()
    {
    }
}
