/*
 * Runs an algorithm on request: each JMS message names, in its "Algorithm" string property, the
 * JNDI name of an EJB home. The bean looks that home up, creates a bean through its no-argument
 * create() and passes the whole message to that bean's start(ObjectMessage), logging the String it
 * returns. Checked failures from JMS, JNDI or reflection are logged at debug level and rethrown as
 * EJBException.
 */
package at.ixdavan.genome.tma.ejb.ExecuteAlgorithmMDB;

/**
 * Bean implementation class for Enterprise Bean: ExecuteAlgorithmMDB
 */
public class ExecuteAlgorithmMDBBeanImpl extends ExecuteAlgorithmMDBBean implements javax.ejb.MessageDrivenBean, javax.jms.MessageListener
{
   /**
    * Nothing is set up here because onMessage builds a fresh InitialContext and looks up the home
    * for every message.
    */
   public void ejbCreate()
   {
   }

   public void ejbRemove()
   {
   }

   public void onMessage(javax.jms.Message msg)
   {
      log.debug("inside ExecuteAlgorithmMDBBean:onMessage");
      // The message must be an ObjectMessage; any other type fails this cast with a
      // ClassCastException, which none of the catch blocks below handle.
      javax.jms.ObjectMessage objectMessage=(javax.jms.ObjectMessage)msg;

      try
      {
         // JNDI name of the algorithm bean's home
         String algorithm=objectMessage.getStringProperty("Algorithm");
         try
         {
            //get local context
            javax.naming.InitialContext ctx=new javax.naming.InitialContext();
            Object innerObj=ctx.lookup(algorithm);
            javax.ejb.EJBHome objhome=(javax.ejb.EJBHome)javax.rmi.PortableRemoteObject.narrow(innerObj,javax.ejb.EJBHome.class);
            try
            {
               // create the bean via its home and call start(ObjectMessage) reflectively
               java.lang.reflect.Method currank=objhome.getClass().getDeclaredMethod("create",new Class[]{});
               Object remobj=currank.invoke(objhome,(Object[])null);
               // The parameter type must be exactly javax.jms.ObjectMessage; a start method taking
               // Message or Object would not match and raises NoSuchMethodException.
               java.lang.reflect.Method method=remobj.getClass().getDeclaredMethod("start",new Class[]{Class.forName("javax.jms.ObjectMessage")});
               // start must return a String or null; any other return type fails this cast.
               String succes=(String)method.invoke(remobj,new Object[]{objectMessage});
               log.debug(succes);
            }
            catch(java.lang.ClassNotFoundException cnfex)
            {
               // Every failure is logged and rethrown so the container can roll back and
               // redeliver the message.
               log.debug("caught ClassNotFoundException: "+cnfex.getMessage());
               throw new javax.ejb.EJBException(cnfex);
            }
            catch(java.lang.reflect.InvocationTargetException itex)
            {
               log.debug("caught InvocationTargetException: "+itex.getMessage());
               throw new javax.ejb.EJBException(itex);
            }
            catch(java.lang.IllegalArgumentException iaex)
            {
               log.debug("caught IllegalArgumentException: "+iaex.getMessage());
               throw new javax.ejb.EJBException(iaex);
            }
            catch(java.lang.IllegalAccessException iaex)
            {
               log.debug("caught IllegalAccessException: "+iaex.getMessage());
               throw new javax.ejb.EJBException(iaex);
            }
            catch(java.lang.SecurityException sex)
            {
               log.debug("caught SecurityException: "+sex.getMessage());
               throw new javax.ejb.EJBException(sex);
            }
            catch(java.lang.NoSuchMethodException nsmex)
            {
               log.debug("caught NoSuchMethodException: "+nsmex.getMessage());
               throw new javax.ejb.EJBException(nsmex);
            }
         }
         catch(javax.naming.NamingException nex)
         {
            log.debug("caught NamingException: "+nex.getMessage());
            throw new javax.ejb.EJBException(nex);
         }
      }
      catch(javax.jms.JMSException e)
      {
         log.debug("caught JMSException: "+e.getMessage());
         throw new javax.ejb.EJBException(e);
      }
   }
}
