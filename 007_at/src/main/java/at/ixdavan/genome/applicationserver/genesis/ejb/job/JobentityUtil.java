package at.ixdavan.genome.applicationserver.genesis.ejb.job;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the local home of the Jobentity bean.
 */
public class JobentityUtil {

    private static JobentityHome home = null;

    /**
     * The local home is looked up once through the component environment name and then kept in a
     * static field for all later calls.
     */
    public static JobentityHome getLocalHomeInterface() throws NamingException {

        if (home == null) {
            Context ic = new InitialContext(); // initial context for local call
            home = (JobentityHome) ic.lookup("java:comp/env/ejb/Jobentity");
            // Closing the context frees it; the home already looked up is kept in the field.
            ic.close();
        }

        return home;
    }

}
