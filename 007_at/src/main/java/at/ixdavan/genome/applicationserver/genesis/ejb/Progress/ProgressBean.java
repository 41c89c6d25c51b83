/*
 * Implements the remote Progress operations. It registers a calculation job as an entity, raises
 * the owner's job counters, and hands the job data to the algorithm's JMS queue on a node taken
 * from a properties service, dropping nodes that cannot be reached. Other calls read or stop a job
 * through the same entity by its ID, return a server message text file, and load or delete result
 * vectors serialized to files under a directory found through JNDI. Every result file name passes
 * through getSavedFile, which keeps it inside that directory. Failures are mostly printed and
 * turned into null or empty results rather than thrown.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.Progress;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;
import at.ixdavan.genome.applicationserver.genesis.VO.GenesisUserVO;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.Jobentity;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityUtil;
import at.ixdavan.genome.applicationserver.genesis.service.PropertiesService;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.UserManagementFactory;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ProgressBean implements SessionBean
{

	/**
	 * Container-supplied context, stored by setSessionContext.
	 */
	private SessionContext sessionContext;

	/**
	 * Written only by readLong, from the first entry of a saved result's long array; it stays 0
	 * until then.
	 */
	private long calctime = 0;

	/**
	 * The job ID is the decimal digits of the current time in milliseconds; startCalculation
	 * inserts it at the front of the job vector and returns it to the client.
	 */
	private String CreateJOBID()
	{
		// Pin + " " + Date beruecksichtigen
		return "" + System.currentTimeMillis();
	}
	
	/** get a message and send it to the queue  */
	private void sendMessage(String messagestring)
	{
		try
		{
			InitialContext ic = new InitialContext();
			
			// Each call opens its own connection and session, puts the text into a string property
			// named test on an otherwise empty object message for queue/HCL, then closes sender,
			// session and connection in that order.
			QueueConnectionFactory queueFactory = (QueueConnectionFactory) ic.lookup("ConnectionFactory");
			QueueConnection queueConnection = queueFactory.createQueueConnection();
			QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			Queue queue = (Queue) ic.lookup("queue/HCL");
			
			// send the a message to the queue
			QueueSender queueSender = queueSession.createSender(queue);
			Message message = queueSession.createObjectMessage();
			message.setObjectProperty("test","hello hello i say yes"+ messagestring);
			queueSender.send(queue, message);
						
			// clean up queueconnetion
			queueSender.close();
			queueSession.close();
			queueConnection.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void testMessage()
	{
	}
	
	/**
	 * Creates a default context when none is passed. Returns null on any lookup or cast failure,
	 * so callers must expect null.
	 */
	private PropertiesService getPropertiesService(InitialContext ctx){
		try{
			if (ctx == null) {
				ctx = new InitialContext();			
			}
			Object obj = ctx.lookup(GenesisServerConstants.PROPERTIES_JNDI_NAME);
			System.out.println("JNDI Name: " + GenesisServerConstants.PROPERTIES_JNDI_NAME + " class " + obj.toString());
			return (PropertiesService) obj;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The caller's vector is changed in place: the new ID is inserted at index 0 and every element
	 * shifts up by one, so [algo, a, owner, ...] becomes [ID, algo, a, owner, ...]. That is why
	 * the owner is then read at 3 and the algorithm at 1. The ID is returned even when entity
	 * creation or dispatch fails.
	 */
	public String startCalculation( java.util.Vector JobVector )
	{
		System.out.println("Starting calculation");
		String ID = CreateJOBID();

		JobVector.add( 0, ID );
		try
		{
			String jobowner = (String)JobVector.get(3);
			
			// The entity is created from the full vector, ID included; if this throws, the counter
			// update and the dispatch below are skipped.
			JobentityUtil.getLocalHomeInterface().create(JobVector);
			System.out.println("Entity created!");
			
			// jobnumber for user have to incrase
			try
			{

				// Increments both the owner's running and total job counts and writes the account
				// back. A failure here is only printed and does not stop the dispatch.
				GenesisUserVO VO = UserManagementFactory.getInstance().getUserManagement().getAccountVO(jobowner);
				int runningJobs = VO.getRunningjobs().intValue();
				runningJobs++;
				int jobs = VO.getJobs().intValue();
				jobs++;
				VO.setRunningjobs(new Integer(runningJobs));
				VO.setJobs(new Integer(jobs));
				UserManagementFactory.getInstance().getUserManagement().changeAccount(VO);

				System.out.println("Running jobs: " + jobs);
				System.out.println("Running jobs: " + runningJobs);
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			//find out calculation method:
			String algorithm = (String)JobVector.get(1);

			//sending the message to start the calculation on the algorithm's queue
			if (algorithm!=null){
				// A null algorithm leaves the job stored but never queued.
				startCalculationOnMDB(ID, algorithm, JobVector);	
			}					

		}
		catch ( CreateException ce )
		{
			ce.printStackTrace();
		}
		catch ( NamingException ex )
		{
			ex.printStackTrace();
		}
		catch ( SecurityException ex )
		{
			ex.printStackTrace();
		}

		return ID;
	};
	
	/**
	 * Method to send message to the jms queue of the algorithm. Nodes that cannot
	 * be reached are removed from the properties service and the next one is tried.
	 * @param id the id of the calculation
	 * @param algo name of the algorithm
	 * @param data the data to calculate
	 */
	private void startCalculationOnMDB(String id, String algo, Vector data){
		// Loops until one send succeeds. The node properties are fetched afresh each round, so a
		// node that was removed is not tried again.
		boolean sent = false;
		try {
			while (!sent){
				Properties prop = (getPropertiesService(null)).getProperties();
				prop.list(System.out);			
			
				// nodeFault decides which failures blame the node. Errors while building the
				// context, connection or session count as an unreachable node. Errors from the
				// queue lookup through message creation are rethrown and end the method. Errors
				// from sending or closing again count against the node.
				boolean nodeFault = true;
				try {
					InitialContext ic = new InitialContext(prop);

					QueueConnectionFactory queueFactory = (QueueConnectionFactory) ic.lookup("ConnectionFactory");
					
					QueueConnection queueConnection = queueFactory.createQueueConnection();		
					QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
					nodeFault = false;
					Queue queue = (Queue) ic.lookup("queue/"+algo);
					
					//send the a message to the queue
					QueueSender queueSender = queueSession.createSender(queue);
					ObjectLetter letter = new ObjectLetter(prop.getProperty("MasterNode"), data);
					ObjectMessage message = queueSession.createObjectMessage(letter);
					nodeFault = true;
					// Per the JMS send signature: persistent delivery, priority 0 and a
					// time-to-live of 100000000 milliseconds.
					queueSender.send(queue, message, DeliveryMode.PERSISTENT, 0, 100000000);
					//clean up queuecnnection
					queueSender.close();
					queueSession.close();
					queueConnection.close();
					sent = true;
				}catch (Exception e1){
					System.out.println("[ProgressBean] "+"ERROR: "+e1.getMessage());
					if (!nodeFault) {
						// The outer handler prints this and gives up without sending.
						throw e1;
					}
					// The failed node's properties are removed from the service before the loop
					// fetches the next set. If the service lookup yields null, the resulting
					// exception ends the loop through the outer handler.
					System.out.println("[ProgressBean] node " + prop.getProperty(Context.PROVIDER_URL)+" is not availabel. " +
							"have to delete it.");;
					(getPropertiesService(null)).removeProperties(prop);
					
				}
			}
		} catch (Exception e2){
			e2.printStackTrace();
		}
		
	}

	/**
	 * Returns the progress vector held by the job entity with this ID, or null when the job is not
	 * found or the entity home cannot be looked up.
	 */
	public Vector getJobProgress( String ID )
	{
		Vector data = null;
		try
		{
			// Find the jobentity
			Jobentity JobEntityBean = JobentityUtil.getLocalHomeInterface().findByPrimaryKey( ID );
			data = JobEntityBean.getProgress();
		}
		catch ( FinderException ex )
		{
			ex.printStackTrace();
		}
		catch ( NamingException ex )
		{
			ex.printStackTrace();
		}
		catch ( SecurityException ex )
		{
			ex.printStackTrace();
		}

		return data;
	};

	/**
	 * Reads ../message.txt, resolved against the process working directory. Lines are joined with
	 * newlines and the final newline is dropped, so lines a and b give a, newline, b, and an empty
	 * file gives an empty string. Any read error returns null.
	 */
	public String getServerMessage()
	{

		String Message = new String();
		try
		{
			final File MessageFile = new File( "../message.txt" );
			System.out.println( "Current Path: " + System.getProperty( "user.home" ) );
			BufferedReader in = new BufferedReader( new InputStreamReader( new FileInputStream( MessageFile ) ) );
			String Dummy = in.readLine();
			while ( Dummy != null )
			{
				Message += Dummy + "\n";
				Dummy = in.readLine();
			}
			//Remove the last Return in a String
			if ( Message.endsWith( "\n" ) ) Message = Message.substring( 0, Message.length() - 1 );
			in.close();
		}
		catch ( Exception ex )
		{
			Message = null;
		}

		return Message;
	}

	/**
	 * Sets the stop flag on the job entity. A missing job is only printed; nothing is reported to
	 * the caller.
	 */
	public void setStop(String ID) {
		try
			{
				// Find the Job
				Jobentity JobEntityBean = JobentityUtil.getLocalHomeInterface().findByPrimaryKey(ID);
				JobEntityBean.setStop(new Boolean(true));  
			} 
			catch (FinderException ex) 
			{
				ex.printStackTrace();
			}
			catch (NamingException ex) 
			{
				ex.printStackTrace();
			}
			catch (SecurityException ex) 
			{
				ex.printStackTrace();
			}
	}

	/**
	 * Gene-only reads HCL<id>GenData.save and sample-only reads HCL<id>SamData.save. Both flags
	 * return a two-element vector, gene result then sample result. With neither flag, or when any
	 * read fails, an empty vector comes back, because result is replaced only after all reads
	 * succeed.
	 */
	public Vector loadSavedHCLResult(boolean calcgenes, boolean calcsamples, String id) {
		Vector result = new Vector();
		Vector erg01 = new Vector();
		Vector erg02 = new Vector();
		if (calcgenes && !calcsamples) {
			try
			{
				File pathName = new File(getPathToSavedFiles());
				File SavedFile = getSavedFile(pathName, "HCL"+id+"GenData.save" );
				ObjectInputStream in = new ObjectInputStream( new FileInputStream( SavedFile ) );
				erg01 = (Vector) in.readObject();
				in.close();
				result = erg01;
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}


		}
		if (calcsamples && !calcgenes) {
			try
			{
				File pathName = new File(getPathToSavedFiles());
				File SavedFile = getSavedFile(pathName, "HCL"+id+"SamData.save" );
				ObjectInputStream in = new ObjectInputStream( new FileInputStream( SavedFile ) );
				erg02 = (Vector) in.readObject();
				in.close();
				result = erg02;
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
			}


		}
		if (calcgenes && calcsamples) {
			try
			{
				File pathName = new File(getPathToSavedFiles());
				File SavedFile = getSavedFile(pathName, "HCL"+id+"GenData.save" );
				ObjectInputStream in1 = new ObjectInputStream( new FileInputStream( SavedFile ) );
				erg01 = (Vector) in1.readObject();
				in1.close();
				File SavedFile2 = getSavedFile(pathName, "HCL"+id+"SamData.save" );
				ObjectInputStream in2 = new ObjectInputStream( new FileInputStream( SavedFile2 ) );
				erg02 = (Vector) in2.readObject();
				in2.close();

				result = new Vector();
				result.add(0,erg01);
				result.add(1,erg02);
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}

		}


		return result;
	};
	
	/**
	 * Reads a saved result vector and copies the first value of the long array at element 17 into
	 * calctime. Any failure leaves calctime unchanged.
	 */
	private void readLong(File Sav) {
		try
		{
			ObjectInputStream in1 = new ObjectInputStream( new FileInputStream( Sav ) );
			Vector vec = (Vector) in1.readObject();
			long [] lon = (long [])vec.get(17);
			calctime = lon[0];
			in1.close();

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

	}

	/*
	 * Delete a HCL Result from the sharp
	 */
	public void deleteHCLResult(boolean calcgenes, boolean calcsamples, String id) {
		// Each flagged file is deleted on its own. File.delete reports a missing file only through
		// its boolean, which is ignored here. A gene name rejected by getSavedFile skips the
		// sample deletion after it.
		File pathName = new File(getPathToSavedFiles());
		try {
			if (calcgenes) {
				File SavedFile = getSavedFile(pathName, "HCL"+id+"GenData.save" );
				SavedFile.delete();
			}

			if (calcsamples) {
				File SavedFile2 = getSavedFile(pathName, "HCL"+id+"SamData.save" );
				SavedFile2.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	};

	/**
	 * Deserializes the whole vector stored in <JOBID>.save. The KMC and SVM loaders read the same
	 * file name, so the algorithm plays no part in the lookup. Returns an empty vector on any
	 * failure.
	 */
	public Vector loadSavedSOMResult(String JOBID)
	{
		Vector SOMReturnData = new Vector();

		try
		{
			File pathName = new File(getPathToSavedFiles());
			File SavedFile = getSavedFile( pathName, JOBID + ".save" );
			ObjectInputStream in = new ObjectInputStream( new FileInputStream( SavedFile ) );
			SOMReturnData = (Vector) in.readObject();
			in.close();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}

		return SOMReturnData;
	}

	/**
	 * Removes <JOBID>.save, the same file the KMC and SVM deletes target.
	 */
	public void deleteSOMResult(String JOBID) {
		File pathName = new File(getPathToSavedFiles());
		try {
			File SavedFile = getSavedFile(pathName, JOBID + ".save" );
			SavedFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same file name and failure behaviour as loadSavedSOMResult.
	 */
	public Vector loadSavedKMCResult(String JOBID)
	{
		Vector KMCReturnData = new Vector();

		try
		{
			File pathName = new File(getPathToSavedFiles());
			File SavedFile = getSavedFile( pathName, JOBID + ".save" );
			ObjectInputStream in = new ObjectInputStream( new FileInputStream( SavedFile ) );
			KMCReturnData = (Vector) in.readObject();
			in.close();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}

		return KMCReturnData;
	}

	/*
	 * Delete a KMC Result from the sharp
	 */
	public void deleteKMCResult(String JOBID) {
		File pathName = new File(getPathToSavedFiles());
		try {
			File SavedFile = getSavedFile(pathName,  JOBID + ".save" );
			SavedFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	};

	public Vector loadSavedSVMResult(String JOBID) {
		Vector BeanData = new Vector();
		
		try {
			File svmpath = new File(getPathToSavedFiles());
            File flatfile = getSavedFile(svmpath, JOBID+".save");
			ObjectInputStream ois = new ObjectInputStream( new FileInputStream( flatfile ) );
			BeanData = (Vector)ois.readObject();
			ois.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return BeanData;
	};
	
	public void deleteSVMResult(String JOBID) {
		File pathName = new File(getPathToSavedFiles());
		try {
			File SavedFile = getSavedFile(pathName,  JOBID + ".save" );
			SavedFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	};
	
	/**
	 * Takes the save directory from JNDI. A null entry or any lookup failure falls back to
	 * ../SavedFiles, relative to the working directory.
	 */
	private String getPathToSavedFiles(){
	try{
		InitialContext ctx = new InitialContext();
		String path  = (String) ctx.lookup(GenesisServerConstants.PATH_JNDI_NAME);
		if (path == null){
			return "../SavedFiles";
		}
		return path;
	}catch(Exception e){
		e.printStackTrace();
	}
	return "../SavedFiles";
}

	/**
	 * Rejects any name whose canonical path leaves base. With base /data/SavedFiles, the name
	 * ../x.save canonicalizes to /data/x.save and throws. The separator is appended so a sibling
	 * such as /data/SavedFilesOld fails the prefix test. A name that resolves to base itself also
	 * throws, because its canonical path lacks the trailing separator.
	 */
	private File getSavedFile(File base, String name) throws IOException {
		File file = new File(base, name);
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}
	
	
	
	


	public void ejbCreate()
	{
		// Ist eigentlich leer, wird aber benötigt
	}


public void ejbRemove()
	throws RemoteException
	{
	}


	public void ejbActivate()
		throws RemoteException
	{
	}


	public void ejbPassivate()
		throws RemoteException
	{
	}


	/**
	 * The container calls this before ejbCreate; the context is only stored.
	 */
	public void setSessionContext( SessionContext sessionContext )
		throws RemoteException
	{
		this.sessionContext = sessionContext;
	}
}
