package at.ixdavan.genome.tma.ejb.report;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DonorReportServiceUtil
{
	/**
	 * The homes are kept for the life of the class, so a redeploy is not seen until it reloads.
	 */
	private static DonorReportServiceHome cachedRemoteHome = null;			 
	private static DonorReportServiceLocalHome cachedLocalHome = null;
	
	static Class donorReportServiceHomeClass;
	static Class loadClass(String hibernate) 
	{
        Class hibernateClass = null;
        try {
            hibernateClass = Class.forName(hibernate);
        } 
        catch (ClassNotFoundException e) 
        {
            // Turns a checked lookup failure into an Error, since the home interface must be on
            // the classpath.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return hibernateClass;
    }	
    
	public static DonorReportServiceHome getHome(Hashtable env) throws NamingException{
		// The environment-specific lookup is never cached, so a different server can be named on
		// each call.
		InitialContext iniCtx = new InitialContext(env);
		try{
			Object objRef = iniCtx.lookup("at.ixdavan.genome.tma.ejb.report/DonorReportService/Home");	

			//return this home converted to the remote type 
			return (DonorReportServiceHome)PortableRemoteObject.narrow(objRef, donorReportServiceHomeClass == null ? 
																(donorReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.DonorReportServiceHome")) : donorReportServiceHomeClass);
		}
		finally{
			// Closing the context does not make the narrowed home reference invalid.
			iniCtx.close();
		}
	}
	/**
	 * Returns a cached remote home
	 */
	public static DonorReportServiceHome getHome() throws NamingException{
		// Not synchronized; two threads may both look up, and the last one wins, which gives the
		// same result.
		if(cachedRemoteHome == null){
			//home has not yet been looked up, create an InitialContext for JNDI lookup
			//with no arguments, the context will use the appserver”s JNDI naming context
			InitialContext initCtx = new InitialContext();
			try{
				//use JNDI to look up the appserver reference to the home
				Object objRef = initCtx.lookup
					("at.ixdavan.genome.tma.ejb.report/DonorReportService/Home");	
					
				//now have ref to remote home, but need to convert ref to the type expected
				//by the calling code, using the PortableRemoteObject.narrow utility
				Object objref = objRef;
				cachedRemoteHome = (DonorReportServiceHome) javax.rmi.PortableRemoteObject.narrow(
											objref, donorReportServiceHomeClass == null ? 
											(donorReportServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.report.DonorReportServiceHome")): donorReportServiceHomeClass);
			}
			finally{
				initCtx.close();
			}
	}
	return cachedRemoteHome;
	}
		
	/**
	 * Returns a cached local home
	 */
	public static DonorReportServiceLocalHome getLocalHome() throws NamingException{
	if(cachedLocalHome == null){
		InitialContext initCtx = new InitialContext();
		try{
		// Local homes need no narrow; a plain cast is enough inside the same VM.
		cachedLocalHome = (DonorReportServiceLocalHome) initCtx.lookup("at.ixdavan.genome.tma.ejb.report/DonorReportService/LocalHome"
			);
		}
		finally{
			initCtx.close();
		}
	}
	return cachedLocalHome;
	}
	
}
