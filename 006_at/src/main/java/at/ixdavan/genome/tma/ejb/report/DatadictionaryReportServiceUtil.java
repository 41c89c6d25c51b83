/*
 * Finds the DatadictionaryReportService home interfaces in JNDI. getHome with an environment does
 * a new lookup every time using those settings. The no-argument getHome and getLocalHome look up
 * once with a default InitialContext and keep the result in static fields for later calls. Every
 * lookup closes its InitialContext in a finally block. The remote reference is narrowed to the
 * home class, which is loaded by name on first use.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DatadictionaryReportServiceUtil {
            /**
             * Filled by the first successful getLocalHome or getHome call and returned from then
             * on. A failed lookup leaves the field null, so the next call tries again.
             */
            private static DatadictionaryReportServiceLocalHome cachedLocalHome = null;
            private static DatadictionaryReportServiceHome cachedRemoteHome = null;
            
            /**
             * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need
             * not declare ClassNotFoundException.
             */
            static Class classForName(String className) {
                try
                {
                    return Class.forName(className);
                }catch(ClassNotFoundException e)
                {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            
            /**
             * Not cached, so each call uses the environment it is given. It neither reads nor
             * updates cachedRemoteHome.
             */
            public static DatadictionaryReportServiceHome getHome(Hashtable environment) throws NamingException {
                InitialContext initialContext = new InitialContext(environment);
                
                try
                {
                    Object ref =  initialContext.lookup("at.ixdavan.genome.tma.ejb.report/DatadictionaryReportService/Home");
                    // The home class is loaded on first use and kept in the static field that
                    // getHome() also uses.
                    return ((DatadictionaryReportServiceHome)PortableRemoteObject.narrow(ref, datadictionaryReportServiceHomeClass == null ? (datadictionaryReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.DatadictionaryReportServiceHome")) : datadictionaryReportServiceHomeClass ));
                }finally
                {
                    initialContext.close();
                }
            }
            
            public static DatadictionaryReportServiceHome getHome() throws NamingException {
                if (cachedRemoteHome == null)
                {
                    InitialContext initialContext = new InitialContext();
    
                    try
                    {
                        Object ref =  initialContext.lookup("at.ixdavan.genome.tma.ejb.report/DatadictionaryReportService/Home");
                        cachedRemoteHome = (DatadictionaryReportServiceHome)PortableRemoteObject.narrow(ref, datadictionaryReportServiceHomeClass == null ? (datadictionaryReportServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.report.DatadictionaryReportServiceHome")) : datadictionaryReportServiceHomeClass );
                    }finally
                    {
                        initialContext.close();
                    }
                }
                
                return cachedRemoteHome;
            }
            
            public static DatadictionaryReportServiceLocalHome getLocalHome() throws NamingException {
                if (cachedLocalHome == null)
                {
                    InitialContext initialContext = new InitialContext();
                    try
                    {
                        cachedLocalHome = (DatadictionaryReportServiceLocalHome)initialContext.lookup("at.ixdavan.genome.tma.ejb.report/DatadictionaryReportService/LocalHome");
                    }finally
                    {
                        initialContext.close();
                    }            
                }
                
                return cachedLocalHome;
            }
            
        /**
         * Null until the first narrow in either getHome method loads it.
         */
        static Class datadictionaryReportServiceHomeClass;
}
