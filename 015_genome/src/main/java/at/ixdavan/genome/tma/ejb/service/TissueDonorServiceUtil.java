/*
 * Finds the tissue-donor service homes through JNDI so callers need not repeat the lookup code.
 * The no-argument getHome and getLocalHome store the home they find in static fields and return it
 * on later calls, while getHome(Hashtable) looks it up afresh on each call. Each lookup closes its
 * InitialContext in a finally block, so the context is released even when the lookup throws.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class TissueDonorServiceUtil
{
        private static TissueDonorServiceHome cachedRemoteHome = null;
        private static TissueDonorServiceLocalHome cachedLocalHome = null;

        public static TissueDonorServiceHome getHome()
                throws javax.naming.NamingException
        {
                // Only the first successful call performs the lookup; if it throws NamingException
                // the field stays null and the next call tries again.
                if( cachedRemoteHome == null ){
                        InitialContext lInitialContext  = new InitialContext();
                        try{
                                Object lRef = lInitialContext.lookup( "at.ixdavan.genome.tma.ejb.service/TissueDonorService/Home" );
                                // A remote home reference goes through PortableRemoteObject.narrow
                                // rather than a plain cast, because RMI-IIOP may return a stub
                                // that can only be cast after narrowing.
                                cachedRemoteHome = (TissueDonorServiceHome) PortableRemoteObject.narrow( lRef, TissueDonorServiceHome.class );
                        } finally {
                                lInitialContext.close();
                        }
                }
                return cachedRemoteHome;
        }

        /**
         * Uses the caller's environment, so the result is not cached: a home cached from one
         * environment would be returned wrongly for another.
         */
        public static TissueDonorServiceHome getHome( Hashtable environment )
                throws javax.naming.NamingException
        {
                InitialContext lInitialContext  = new InitialContext( environment );
                try {
                        Object lRef = lInitialContext.lookup( "at.ixdavan.genome.tma.ejb.service/TissueDonorService/Home" );
                        return (TissueDonorServiceHome) PortableRemoteObject.narrow( lRef, TissueDonorServiceHome.class );
                } finally {
                        lInitialContext.close();
                }
        }

        public static TissueDonorServiceLocalHome getLocalHome()
                throws javax.naming.NamingException
        {
                if( cachedLocalHome == null ){
                        InitialContext lInitialContext  = new InitialContext();
                        try {
                                // A local home lives in the same JVM, so a plain cast is enough.
                                // The name comes from TissueDonorServiceLocalHome.JNDI_NAME,
                                // whereas the remote lookup spells its name out.
                                cachedLocalHome = (TissueDonorServiceLocalHome) lInitialContext.lookup( TissueDonorServiceLocalHome.JNDI_NAME );
                        } finally {
                                lInitialContext.close();
                        }
                }
                return cachedLocalHome;
        }
}
