/*
 * Implements the RServer session bean. Long-running work is not done here: callSweave, voidEval
 * and zipDirectory wrap their arguments in a JMS ObjectMessage and send it in a transacted session
 * to queue/R or queue/FileUtil, then return before the work runs. Progress is read back from
 * marker files in the working directory: .ERROR means failed, .FINE means finished, and neither
 * means running. Failures are logged and swallowed, so callers never get an exception.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import at.ixdavan.genome.R.rwebanalysis.ejb.util.RLetter;
import at.ixdavan.genome.R.rwebanalysis.mbean.CheckRServeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.DeliveryMode;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.apache.log4j.Category;

/**
 * Bean implementation class for Enterprise Bean: RServer
 */
public class RServerBean implements SessionBean {
  
	/**
	 * Error status code.
	 */
	public static int ERROR = 2;
	
	/**
	 * Running status code.
	 */
	public static int RUNNING = 1;
	
	/**
	 * Finished status code.
	 */
	public static int FINISHED = 0;

	/**
	 * The container callbacks are empty because the bean holds no instance state; the status codes
	 * are static.
	 */
	public void ejbCreate() throws CreateException {
    	}

	public void ejbRemove() {
    	}

	public void ejbActivate() {
    	}
 
	public void ejbPassivate() {
	}


	public void setSessionContext(SessionContext sessionContext) {
	}


	public void voidEvalExpression(String path){
		

			
	}

	/**
	 * returns "OK" if the Server is OK and properly runs an R Server, otherwise null
	 */
	public String checkRServe(){
		// A failed JNDI lookup or call also yields null, so null does not tell "R down" apart from
		// "check unreachable".
		try{
			InitialContext ic = new InitialContext();
			CheckRServeUtil rserve = (CheckRServeUtil)ic.lookup("CheckRServe");
			boolean ok = rserve.checkRServe();
			if(ok == true){
				return "OK";
			}else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * returns a value showing if the commander started by this bean is either done or no more running
	 * @return the commanderStatus
	 */
	public int getStatus(String path){
		// The default stays ERROR so that an exception during the file checks reports an error
		// state.
		int ret = ERROR;
		try{
			
			// .ERROR is tested first, so a directory holding both markers reports ERROR (2). With
			// only .FINE the result is FINISHED (0). An empty or nonexistent directory gives
			// RUNNING (1), because neither file exists.
			if((new File(path, ".ERROR")).exists()){
				return ERROR;
			}else if((new File(path,".FINE")).exists()){
				return FINISHED;
			}
			return RUNNING;
		}catch(Exception e){
			e.printStackTrace();
			//if an error occurs - the error status is returned
		}
		return ret;
	}

	
	
	/**
	 * @return null if commander isn't running, else the content of commanderInfoFile as String 
	 */
	public String getInfoString(String path){
		String line = null;
		String ret = null;
		// Reads .INFO only while running; it stays null otherwise or when .INFO is absent. Every
		// line gets "\n" appended, so a file "a\nb" comes back as "a\nb\n", and an empty file
		// gives "".
		if(getStatus(path) == RUNNING){
			try{
				File f = new File(path, ".INFO");
				if(f.exists()){
					ret = "";
					BufferedReader in = new BufferedReader(new FileReader(f));
					try{
						while((line = in.readLine()) != null){
							ret = ret + line + "\n";
						}
					}finally{
						in.close();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * @return the content of errorFile as String if an error occurred, else null
	 */
	public String getErrorMessage(String path){
		String ret = null;
		String line;
		if(getStatus(path) == ERROR){
			try{
				// Set to "" before the file is opened, so a read failure returns the empty or
				// partial text instead of null.
				ret = "";
				File f = new File(path, ".ERROR");

				BufferedReader in = new BufferedReader(new FileReader(f));
				try{
					while((line = in.readLine()) != null){
						ret = ret + line + "\n";
					}
				}finally{
					in.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public void callSweave(String path, String file){
		boolean sent = false;
		Category.getInstance(this.getClass()).info(new StringBuffer().append("[RserverBean]@callSweave: path :").append(path).append(" file: ").append(file).toString());
		try {
			InitialContext ic = new InitialContext();
			QueueConnectionFactory queueFactory = (QueueConnectionFactory) ic.lookup("ConnectionFactory");
			QueueConnection queueConnection = queueFactory.createQueueConnection();
			// The session is transacted, so the acknowledge mode is ignored and the message is
			// only delivered at the commit below.
			QueueSession queueSession = queueConnection.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
			Queue queue = (Queue) ic.lookup("queue/R");
			QueueSender queueSender = queueSession.createSender(queue);
			
			RLetter letter = new RLetter();
			letter.setFile(file);
			letter.setWorking_dir(path);
			// The RLetter carries the file, the working directory and the function name "Sweave"
			// as one serializable message body.
			letter.setFunction("Sweave");


			ObjectMessage message = queueSession.createObjectMessage(letter);
			// The message is persistent with priority 0 and a time-to-live of 100000000 ms, about
			// 27.8 hours, before it expires undelivered.
			queueSender.send(queue, message, DeliveryMode.PERSISTENT, 0, 100000000);
			queueSender.close();
			// The send only takes effect at this commit; an exception before it leaves the message
			// undelivered.
			queueSession.commit();
			queueSession.close();
			queueConnection.close();

		} catch (Exception e1) {
			Category.getInstance(this.getClass()).error(new StringBuffer().append("[RServerBean] ERROR: ").append(e1).toString());
			e1.printStackTrace();
		}
	}

	/**
	 * returns an empty Properties object
	 * @return Properties - the local properties
	 */
	public Properties getLocalProperties(){
		// A new empty Properties object is built on every call.
		return new Properties();
	}

	public void zipDirectory(String directory, String filename){
		try {
			InitialContext ic = new InitialContext();
			QueueConnectionFactory queueFactory = (QueueConnectionFactory) ic.lookup("ConnectionFactory");
			QueueConnection queueConnection = queueFactory.createQueueConnection();
			QueueSession queueSession = queueConnection.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
			Queue queue = (Queue) ic.lookup("queue/FileUtil");
			QueueSender queueSender = queueSession.createSender(queue);

			// The two arguments travel under the keys "directory" and "filename" in a serializable
			// HashMap body.
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("directory", directory);
			map.put("filename", filename);

			ObjectMessage message = queueSession.createObjectMessage(map);
			queueSender.send(queue, message, DeliveryMode.PERSISTENT,0, 100000000);
			queueSender.close();
			queueSession.commit();
			queueSession.close();
			queueConnection.close();

		} catch (Exception e1) {
			Category.getInstance(this.getClass()).error(e1);
			e1.printStackTrace();
		}
	}
	
	public void voidEval(String path, String command){
		boolean sent = false;
		Category.getInstance(this.getClass()).info(new StringBuffer().append("[RserverBean]@voidEval: path :").append(path).append(" command: ").append(command).toString());
		try {
			InitialContext ic = new InitialContext();
			QueueConnectionFactory queueFactory = (QueueConnectionFactory) ic.lookup("ConnectionFactory");
			QueueConnection queueConnection = queueFactory.createQueueConnection();
			QueueSession queueSession = queueConnection.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
			Queue queue = (Queue) ic.lookup("queue/R");
			QueueSender queueSender = queueSession.createSender(queue);

			RLetter letter = new RLetter();
			letter.setWorking_dir(path);
			// The command string goes into the function field, and no file is set, unlike
			// callSweave.
			letter.setFunction(command);

			ObjectMessage message = queueSession.createObjectMessage(letter);
			queueSender.send(queue, message, DeliveryMode.PERSISTENT,0, 100000000);
			queueSender.close();
			queueSession.commit();
			queueSession.close();
			queueConnection.close();

		} catch (Exception e1) {
			Category.getInstance(this.getClass()).error(new StringBuffer().append("[RServerBean] ERROR: ").append(e1).toString());
			e1.printStackTrace();
		}
	}
}
