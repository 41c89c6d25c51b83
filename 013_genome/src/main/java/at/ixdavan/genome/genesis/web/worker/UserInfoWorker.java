package at.ixdavan.genome.genesis.web.worker;

import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome;
import at.ixdavan.genome.genesis.web.ejb.Dispatcher;
import at.ixdavan.genome.genesis.web.ejb.DispatcherHome;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Thin client for the Dispatcher and Progress beans. Every public method catches Exception, prints
 * the stack trace and returns an empty Vector, null or nothing instead of throwing.
 */
public class UserInfoWorker
{
	private Progress ProgressBean = null;
	private Dispatcher DispatherBean = null;
	static Class progressHomeClass;
	static Class dispatcherHomeClass;


	/**
	 * the constructor
	 */
	public UserInfoWorker()
	{

	}

	/**
	 * Returns the user data for the given user.
	 * @param name
	 * @return
	 */
	public Vector getUserInfo(String name)
	{
		// Starts as an empty Vector, so a failed lookup or remote call gives callers an empty
		// result rather than null.
		Vector vector = new Vector();
		try
		{
			Dispatcher d = this.getConnectionToDispatcher();
			vector = d.getUserData(name);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return vector;
	}

	/**
	 * Set the values of the user.
	 * @param username
	 * @param data
	 */
	public void setUserInfo(String username, Vector data)
	{
		try
		{
			Dispatcher d = this.getConnectionToDispatcher();
			d.setUserData(username,data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a connection to the ProgressBean.
	 * @return
	 */
	public Progress getConnectionToProgress()
	{
		if(ProgressBean == null)
		{
			try
			{
				Properties prop = new Properties();
				try
				{
					// JNDI settings come from jndi.properties under the web app's WEB-INF/classes.
					// If that file cannot be read, the JNP naming factory on the local host, port
					// 1099, is used instead.
					prop.load(new FileInputStream(new File(Constants.PATH_TO_WEBAPP + "WEB-INF/classes", "jndi.properties")));
				}catch(Exception e)
				{
					e.printStackTrace();
					prop.put(Context.INITIAL_CONTEXT_FACTORY,"org.jnp.interfaces.NamingContextFactory");
					prop.put(Context.PROVIDER_URL,"127.0.0.1:1099");
				}

				InitialContext ic = new InitialContext(prop);
				Object ob = ic.lookup("Progress");
				// The home class is resolved by name on first use and kept in the static field for
				// later narrows. A missing class surfaces as NoClassDefFoundError, which the catch
				// below does not intercept.
				ProgressHome pr =  (ProgressHome) PortableRemoteObject.narrow(ob, progressHomeClass==null ? (progressHomeClass = loadClass("at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome")) : progressHomeClass);
				Progress p = pr.create();
				// The context is closed only after create() has produced the bean reference that
				// is returned.
				ic.close();
				return p;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any lookup or create failure yields null, so every caller must handle a null
				// bean.
				return null;
			}
		}
		return ProgressBean;
	}

	/**
	 * Returns a connection to the DispatcherBean.
	 * @return
	 */
	public Dispatcher getConnectionToDispatcher()
	{
		if(DispatherBean == null)
		{
			try
			{
				Properties prop = new Properties();
				try
				{
					prop.load(new FileInputStream(new File(Constants.PATH_TO_WEBAPP + "WEB-INF/classes", "jndi.properties")));
				}catch(Exception e)
				{
					e.printStackTrace();
					prop.put(Context.INITIAL_CONTEXT_FACTORY,"org.jnp.interfaces.NamingContextFactory");
					prop.put(Context.PROVIDER_URL,"127.0.0.1:1099");
				}
				InitialContext ic = new InitialContext(prop);
				Object ob = ic.lookup("Dispatcher");
				DispatcherHome pr =  (DispatcherHome) PortableRemoteObject.narrow(ob, dispatcherHomeClass==null ? (dispatcherHomeClass = loadClass("at.ixdavan.genome.genesis.web.ejb.DispatcherHome")) : dispatcherHomeClass);
				Dispatcher p = pr.create();
				ic.close();
				return p;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return DispatherBean;
	}

	/**
	 * Starts the clustering in the backend.
	 * @param DataVector
	 * @return
	 */
	public String startCalculation(Vector DataVector)
	{
		// If no bean could be obtained, p is null and the call below throws inside the try, so the
		// method returns null.
		Progress p = this.getConnectionToProgress();
		String jobid = null;
		try
		{
			jobid = p.startCalculation(DataVector);
			System.out.println("JO -> [UserInfoWorker] called the bean for calculating; the id. " + jobid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return jobid;
	}

	/**
	 * Returns the progress of an active clustering.
	 * @param jobid
	 * @return
	 */
	public Vector getCalculationProgress(String jobid)
	{
		Vector vec = null;
		Progress p = this.getConnectionToProgress();
		try
		{
			System.out.println("JO -> [UserInfoWorker] try to get the progress; id " + jobid);
			vec = p.getJobProgress(jobid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return vec;
	}


	/**
	 * Returns the job properties for the given job id.
	 * @param jobid
	 * @return
	 */
	public Vector getJobProperties(String jobid)
	{
		try
		{
			Dispatcher d = this.getConnectionToDispatcher();
			return d.getJobSettings(jobid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Calls the Progress bean for loading the saved result of a job
	 * calculated with the given algorithm.
	 *
	 * @param algorithm
	 * @param jobid
	 * @return
	 */
	public Vector getCalculationResult(String algorithm, String jobid)
	{
		try
		{
			Progress p = this.getConnectionToProgress();


			// Names are compared case-sensitively. An unknown name gives null, and so does any
			// exception, including a null algorithm, because the catch below prints nothing.
			if(algorithm.equals("HCL"))
			{
				Dispatcher d = this.getConnectionToDispatcher();
				Vector buffer = d.getJobSettings(jobid);
				// Element 4 of the job settings must be a boolean array. Flags 3 and 4, logged as
				// CalculateGenes and CalculateSamples, select what loadSavedHCLResult loads.
				boolean[] bool =  (boolean[]) buffer.get(4);

				System.out.println("JO -> [UserInfoWorker] called getCalculationResult-----------");
				System.out.println("JO -> [UserInfoWorker] boolean CalculateGenes   : " + bool[3]);
				System.out.println("JO -> [UserInfoWorker] boolean CalculateSamples : " + bool[4]);
				System.out.println("JO -> [UserInfoWorker] --------------------------------------");

				buffer = null;
				Vector ResultVector = p.loadSavedHCLResult(bool[3], bool[4], jobid);
				System.out.println("JO -> [UserInfoWorker] the size of the ResultVector : "+ResultVector.size());
				System.out.println("JO -> [UserInfoWorker] ---------------------------------------");
				// The flag array is inserted at index 0, so HCL result data starts at index 1,
				// unlike the other algorithms.
				ResultVector.add(0,bool);
				return ResultVector;
			}

			if(algorithm.equals("KMC"))
			{
				Vector ResultVector = p.loadSavedKMCResult(jobid);
				return ResultVector;
			}

			if(algorithm.equals("SOM"))
			{
				Vector ResultVector = p.loadSavedSOMResult(jobid);
				return ResultVector;
			}

			if(algorithm.equals("SVM"))
			{
				Vector ResultVector = p.loadSavedSVMResult(jobid);
				return ResultVector;
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}


	/**
	 * Returns the user settings for te user as a vector.
	 * @param username
	 * @return
	 */
	public Vector getUserSettings(String username)
	{
		try
		{
			Dispatcher d = this.getConnectionToDispatcher();
			Vector appprop = d.getUserSettings(username);
			return appprop;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets the application properties for a user.
	 * @param username
	 * @param prop
	 */
	public void setUserSettings(String username, Vector prop)
	{
		try
		{
			Dispatcher d = this.getConnectionToDispatcher();
			d.setUserSettings(username,prop);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Calls appropriate delete method in ProgressBean
	 * for the specified algorithm and Job ID.
	 *
	 * @param algorithm
	 * @param jobid
	 */
	public void deleteResult(String algorithm, String jobid)
	{
		try
		{
			Progress p = this.getConnectionToProgress();

			if(algorithm.equals("HCL"))
			{
				// For HCL both flags are passed as true.
				p.deleteHCLResult(true, true, jobid);
			}
			if(algorithm.equals("SOM"))
			{
				p.deleteSOMResult(jobid);
			}
			if(algorithm.equals("KMC"))
			{
				p.deleteKMCResult(jobid);
			}
			if(algorithm.equals("SVM"))
			{
				p.deleteSVMResult(jobid);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The user name and password are not checked;
	 * always returns SERVER_NOT_AVAILABLE.
	 *
	 * @param username
	 * @param password
	 * @return
	 */
	public int checkUser(String username, String password)
	{
		int isvalid = Constants.SERVER_NOT_AVAILABLE;

		return isvalid;
	}

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError, an Error that escapes the
     * catch(Exception) blocks of the connection methods.
     */
    static Class loadClass(String name)
    {

        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
