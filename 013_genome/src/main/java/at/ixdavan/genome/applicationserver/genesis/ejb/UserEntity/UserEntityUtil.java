/*
 * Caches the local UserHome in a static field and looks it up under java:comp/env/ejb/User only
 * while that field is null.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class UserEntityUtil {

    private static UserHome home = null;	
		
	
	  	  
	public static UserHome getLocalHomeInterface() throws NamingException {
		
		// Only the first call does the lookup; every later call returns the cached home.
		if(home==null){
			System.out.println("UserEntityUtil: home is NULL.");
			Context ic = new InitialContext(); //initial context for local call		
			home = (UserHome)ic.lookup("java:comp/env/ejb/User");
			ic.close();
		}
		
		return home;
	}
	
}
