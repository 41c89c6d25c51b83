/*
 * Obtains a remote object through a JNDI lookup and reflection. instanciate narrows the looked-up
 * home to EJBHome and calls its no-argument create method through invokeMethod. Naming and
 * reflection failures are printed to standard error and yield null.
 */
package at.ixdavan.genome.tma;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class AlgorithmUtil{

  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Loaded on the first call to instanciate and reused afterwards.
   */
  static Class ejbHomeClass;

  public static Object instanciate(String jndi_name){


    Object alg = null;

    try{
      Context ctx = new InitialContext();
      Object home = ctx.lookup(jndi_name);

      EJBHome obHome = (EJBHome)PortableRemoteObject.narrow( 
							    home, 
							    ejbHomeClass==null ? 
							    (ejbHomeClass = loadClass(
								"javax.ejb.EJBHome")) : ejbHomeClass ); 

      alg = AlgorithmUtil.invokeMethod(obHome, "create", new String[]{}, new Object[]{});
    }
    catch (NamingException ex1) {
      System.err.println("caught NamingException: " + ex1.getMessage());
    } 

    System.err.println("AlgorithmUtil.instanciate(): "+alg);
    return alg;

  }

  /**
   * Resolves each parameter type by its fully qualified class name, then looks only among methods
   * declared by the object's own runtime class, so inherited methods are not found. Any exception
   * leaves the result null.
   */
  public static Object invokeMethod(Object alg, String method, 
				    String[] par_classes, Object[] parameters){
    Object result = null;




    try{
      Class[] classes = new Class[par_classes.length];

      for(int i=0; i<par_classes.length; i++){
	classes[i] = Class.forName(par_classes[i]);
      }


      Method m_create = alg.getClass().getDeclaredMethod(method, 
							 classes);

      result = m_create.invoke(alg, 
			       parameters
			       );
    }


    catch(Exception  e){
      System.err.println("AlgorithmUtil.invoke("+method+"): "+e.getClass()+" - "+e.getMessage());
    } 



    return result;
  }
}
