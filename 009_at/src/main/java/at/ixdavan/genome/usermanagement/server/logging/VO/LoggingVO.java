package at.ixdavan.genome.usermanagement.server.logging.VO;

import java.io.Serializable;

/**
 * A login record of the user management, as the SOAP services send it.
 */
public class LoggingVO implements Serializable
{
    public LoggingVO()
    {
    }
}
