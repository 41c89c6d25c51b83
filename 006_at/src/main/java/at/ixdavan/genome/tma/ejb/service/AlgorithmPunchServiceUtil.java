/*
 * Looks up the AlgorithmPunchService home objects in JNDI under fixed names ending in /Home and
 * /LocalHome. getHome(Hashtable) builds a context from the given environment and looks up again on
 * each call. getHome() and getLocalHome() use the default context and store the first result in a
 * static field, so later calls return it without a lookup. The remote reference goes through
 * PortableRemoteObject.narrow with the home class, which classForName loads once into
 * algorithmPunchServiceHomeClass; the local reference is only cast. Each context is closed in a
 * finally block, whether or not the lookup succeeds.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;

public class AlgorithmPunchServiceUtil
	{
		
		 /**
		  * Null until getLocalHome first succeeds; nothing here ever resets it, so a failed lookup
		  * leaves it null and the next call tries again.
		  */
		 private static AlgorithmPunchServiceLocalHome cachedLocalHome = null;
		 private static AlgorithmPunchServiceHome       cachedRemoteHome = null;

		 
		
		/**
		 * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so it can be
		 * called inline from methods that declare only NamingException.
		 */
		static Class classForName(String s) { 
			try {
				return java.lang.Class.forName(s);
			} catch (ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
		}
			
	static Class algorithmPunchServiceHomeClass;
		
	public static AlgorithmPunchServiceHome getHome(Hashtable aSet)
            throws javax.naming.NamingException {
                InitialContext context = new javax.naming.InitialContext(aSet);
                try {
                  Object ref = context.lookup("at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/Home");
                  // narrow converts the looked-up reference to the home class as RMI-IIOP
                  // requires, where a plain cast could fail.
                  return (AlgorithmPunchServiceHome) javax.rmi.PortableRemoteObject.narrow(
                    ref,
                    algorithmPunchServiceHomeClass==null ? algorithmPunchServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome") : algorithmPunchServiceHomeClass);
                } finally {
                  context.close();
                }
              }
          
              public static AlgorithmPunchServiceHome getHome()
                throws javax.naming.NamingException {
                	
                	if(cachedRemoteHome==null) {

                	InitialContext context = new javax.naming.InitialContext();
                  try {
                    Object ref = context.lookup("at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/Home");
                    cachedRemoteHome = (AlgorithmPunchServiceHome) javax.rmi.PortableRemoteObject.narrow(
                      ref,
                      algorithmPunchServiceHomeClass==null ? algorithmPunchServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.service.AlgorithmPunchServiceHome") : algorithmPunchServiceHomeClass);
                  } finally {
                    context.close();
                  }
              }
			
			return cachedRemoteHome;	
                
              }   
      
      
          public static AlgorithmPunchServiceLocalHome getLocalHome()
            throws javax.naming.NamingException {
          	
          	if(cachedLocalHome==null) {

            InitialContext context = new javax.naming.InitialContext();
            try {
              cachedLocalHome = (AlgorithmPunchServiceLocalHome) context.lookup("at.ixdavan.genome.tma.ejb.service/AlgorithmPunchService/LocalHome");
            } finally {
              context.close();
            }
        }
      
				return cachedLocalHome;	
            
          }      
}
