package at.ixdavan.genome.maspectras.remote;

import at.ixdavan.genome.maspectras.exceptions.MaspectrasException;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gives the business facade of the MASPECTRAS server, looked up in the naming service that the
 * JNDI properties point to. The first facade found is kept and handed out again.
 */
public class MaspectrasServiceFactory
{
    /** Name under which the MASPECTRAS server binds its business facade. */
    private static final String JNDI_NAME = "maspectras/MaspectrasBusiness";

    /**
     * The facade from the first lookup that succeeds. Later calls get it back whatever environment
     * they pass.
     */
    private static MaspectrasBusinessInterface instance = null;

    protected static Log log = LogFactory.getLog(MaspectrasServiceFactory.class);

    /**
     * Synchronized, so concurrent first calls do only one lookup. The environment counts only on
     * the call that does the lookup.
     */
    public static synchronized MaspectrasBusinessInterface getInstance(Properties environment) throws MaspectrasException
    {
        if (instance != null)
        {
            return instance;
        }
        try
        {
            InitialContext ctx = new InitialContext(environment);
            instance = (MaspectrasBusinessInterface) ctx.lookup(JNDI_NAME);
            log.info("getInstance: MASPECTRAS business facade found as " + JNDI_NAME);
        }
        catch (NamingException e)
        {
            // A failed lookup leaves instance null, so the next call tries again.
            log.error(e);
            throw new MaspectrasException(e);
        }
        return instance;
    }
}
