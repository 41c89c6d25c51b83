/*
 * Local home of the tissue-donor service: create() returns a TissueDonorServiceLocal, and the two
 * constants hold the names it is looked up under.
 */
package at.ixdavan.genome.tma.ejb.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for TissueDonorService.
 */
public interface TissueDonorServiceLocalHome
        extends EJBLocalHome
{
        public final static String COMP_NAME = "java:comp/env/ejb/TissueDonorServiceLocal";
        /**
         * Global name that TissueDonorServiceUtil.getLocalHome() passes to the lookup; COMP_NAME
         * is the component-relative java:comp/env form.
         */
        public final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.service/TissueDonorService/LocalHome";

        public TissueDonorServiceLocal create()
                throws CreateException;
}
