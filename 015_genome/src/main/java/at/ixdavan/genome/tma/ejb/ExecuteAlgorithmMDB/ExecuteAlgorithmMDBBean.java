/*
 * Abstract base of a message-driven bean that also acts as a JMS listener. It keeps a logger named
 * after the runtime subclass and the MessageDrivenContext the container hands in, and leaves
 * creation, removal and message handling to subclasses.
 */
package at.ixdavan.genome.tma.ejb.ExecuteAlgorithmMDB;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class: Enterprise Bean: ExecuteAlgorithmMDB
 */
abstract public class ExecuteAlgorithmMDBBean implements javax.ejb.MessageDrivenBean, javax.jms.MessageListener
{
   Log log=LogFactory.getLog(this.getClass());

   /**
    * MessageDrivenContext
    */
   javax.ejb.MessageDrivenContext messageDrivenContext;

   abstract public void ejbRemove();

   abstract public void onMessage(javax.jms.Message msg);

   public void setMessageDrivenContext(javax.ejb.MessageDrivenContext messageDrivenContext)
   {
      this.messageDrivenContext = messageDrivenContext;
   }

   abstract public void ejbCreate();
}
