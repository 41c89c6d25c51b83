/*
 * Once started, a background thread reloads a properties file of node JNDI URLs every ScanPeriod
 * milliseconds. It asks each node's Administrator bean whether the node is alive, then hands the
 * living nodes' connection properties to a PropertiesService, which it rebinds in JNDI. The
 * setters for the user-management class, the properties-service class, the JNDI names and the
 * saved-files path each unbind the old JNDI entry and bind a new one. When nothing is bound, a
 * fresh PropertiesService is built from the configured class, or RoundRobin if that fails. status_
 * is the shared flag that keeps the scan loop running until stop().
 */
package at.ixdavan.genome.applicationserver.genesis.mbean;

import at.ixdavan.genome.applicationserver.genesis.GenesisServerConstants;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.Administrator;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.applicationserver.genesis.service.PropertiesService;
import at.ixdavan.genome.applicationserver.genesis.service.RoundRobin;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.IUserManagement;
import at.ixdavan.genome.applicationserver.genesis.util.PropertiesVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.ServiceUnavailableException;
import javax.rmi.PortableRemoteObject;

/**
 * This is the class for the jboss service, which
 * deployes with the AppServer the right JBoss ejb references
 * 
 * This one may run really often so it has to be very stable !
 */
public class ClusterService implements ClusterServiceMBean, Serializable {
	/**
	 * Set by the constructor to the most recently created instance.
	 */
	private static ClusterService service = null;

	private static final int STARTED = 1;

	private static final int STOPPED = 0;

	/**
	 * STARTED or STOPPED; the listener thread checks it on every pass, so start and stop control
	 * when the loop ends.
	 */
	int status_ = STOPPED;

	private Thread runner_ = null;

	private String jndiName_ = "genome/cluster";
	
	private String usermanagementClass = "at.ixdavan.genome.applicationserver.genesis.usermanagement.GenesisServerUsermanagement";
	
	private String usermanagementConfigFile = "none";
	
	private String usermanagementJNDI = "genesisweb.UserManagement";
	
	/**
	 * Starts out holding the construction time in milliseconds; it is only read and replaced
	 * through its getter and setter.
	 */
	private String testParameter = "Time " + System.currentTimeMillis();
	
	private String PathToSavedFiles = "../SavedJOBS";
	
	/**
	 * Until setNodeListLocation runs, readClusterNodeUrls tries to open a file literally named
	 * "not known".
	 */
	private String NodeListLocation = "not known";
	
	/**
	 * This node's own address, given to every PropertiesService built here and stored under the
	 * MasterNode key in each node's connection properties.
	 */
	private String MyIPandJNDIPort = "localhost:1099";
	
	// in milliseconds
	long ScanPeriod = 120000;
	
	private String propertiesServiceJNDI = "genesisweb.Properties";
	
	/**
	 * Empty by default, so Class.forName("") fails in creatInstanceOfPropertiesService and a
	 * RoundRobin is used instead.
	 */
	private String propertiesServiceClass = "";

	private InitialContext i_ctx = null;
	
	/**
	 * Replaced with a new object on each scan; each value is one node's JNDI provider URL, and the
	 * keys only serve to enumerate them.
	 */
	private Properties ClusterNodes_;

	public String getPathToSavedFiles() {
		return PathToSavedFiles;
	}

	/**
	 * The unbind comes first because InitialContext.bind fails when the name is still bound;
	 * bindPath then publishes the new value.
	 */
	public void setPathToSavedFiles(String pathToSavedFiles) {
		this.unbindPath();
		PathToSavedFiles = pathToSavedFiles;
		this.bindPath();
	}
	
	/**
	 * The field is set first so that bindUsermanagement instantiates the new class; a bad class
	 * name leaves nothing bound under usermanagementJNDI and only prints a stack trace.
	 */
	public void setUsermanagementClass(String userm) {
		this.usermanagementClass = userm;
		this.unbindUserManagement();
		bindUsermanagement();
	}

	public String getUsermanagementClass() {
		return usermanagementClass;
	}

	/**
	 * Loads classname, creates it through its no-arg constructor and hands it this node's address;
	 * an exception such as an unknown name or a class that is not a PropertiesService prints a
	 * trace and yields a RoundRobin instead.
	 */
	private PropertiesService creatInstanceOfPropertiesService(String classname) {
		try {
			Class serviceclass = Class.forName(classname);
			
			PropertiesService propertiesService_ = (PropertiesService)serviceclass.newInstance();
			
			propertiesService_.setLocalIPAndPort(MyIPandJNDIPort);
			
			return propertiesService_; 
		} catch (Exception e) {
			e.printStackTrace();
			
			PropertiesService propertiesService_ = new RoundRobin();
			
			propertiesService_.setLocalIPAndPort(MyIPandJNDIPort);
			
			return propertiesService_;
		}
	}	
	
	/**
	 * Order matters: the old entry is unbound before getPropertiesService runs, so its lookup
	 * fails and it builds a fresh instance of the new class rather than returning the old bound
	 * object.
	 */
	public void setPropertiesServiceClass(String cl) {
		this.unbindPropertiesService();
		propertiesServiceClass = cl;
		this.bindPropertiesService(getPropertiesService());
	}

	public String getPropertiesServiceClass() {
		return propertiesServiceClass;
	}
	
	/**
	 * "60000" gives one minute between scans; text such as "abc" throws NumberFormatException,
	 * which resets the period to 120000.
	 */
	public void setScanPeriod(String period) {
		try {
			ScanPeriod = Long.parseLong(period);
		} catch (Exception e) {
			e.printStackTrace();
			ScanPeriod = 120000;
		}
	}

	public String getScanPeriod() {
		return ""+ScanPeriod;
	}

	public String getNodeListLocation() {
		return NodeListLocation;
	}

	/**
	 * Joins the server home and location with no separator added: "/srv/jboss" plus
	 * "/deploy/clusternodes.properties" gives "/srv/jboss/deploy/clusternodes.properties", and a
	 * missing system property yields "null" followed by the location.
	 */
	public void setNodeListLocation(String location) {
		String path = System.getProperty(GenesisServerConstants.JBOSS_SERVER_HOME);
		NodeListLocation = path+location;
	}
	
	public void setMyIPandJNDIPort(String ip) {
		MyIPandJNDIPort = ip;
	}

	public String getMyIPandJNDIPort() {
		return MyIPandJNDIPort;
	}

	public ClusterService() {
		service = this;
		System.out.println(
				"[ClusterService] constructor call................................................");
	}

	public String getProperty() {
		return "dummy";
	}

	public void setJNDIName(String jndiName) {
		jndiName_ = jndiName;
	}

	public String getJNDIName() {
		return jndiName_;
	}

	public String getStatusString() {
		if (status_ == STOPPED)
			return "SERVICE STOPPED";
		else
			return "SERVUS STARTED";
	}
	
	public int getStatus() {
		return status_;
	}

	/**
	 * Periodically tries to connect to every node to have a current overview of the jndi port assignments
	 * and puts the living nodes into the properties service
	 */
	private void startListenerThread() {
        // The thread sleeps before each scan, so the first scan happens one ScanPeriod after
        // start. An exception ends only that pass. When stop interrupts the sleep, the
        // InterruptedException is caught, the loop sees STOPPED and exits.
        runner_ = new Thread() {
            public void run() {
            	while (status_ == STARTED) {
            		try {
            			Thread.sleep(ClusterService.this.ScanPeriod);

            			readClusterNodeUrls();
            			
            			PropertiesVector vect = checkLivingNodes();
            			
            			setPropertiesInService(vect);
            		}
            		catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            }
        };

        runner_.start();
    }
    
	/**
	 * Gets the file where the JNDI Ports per node is saved
	 * 
	 * called by Method startListenerThread()
	 */
	final void readClusterNodeUrls() {
		try {
			File propertyfile = new File(NodeListLocation);
	    	// A new Properties is created before loading, so if the file cannot be read the set is
	    	// empty and the following scan reports no living nodes.
	    	ClusterNodes_ = new Properties();
			ClusterNodes_.load(new FileInputStream(propertyfile));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * gets a properties vector
	 * 
	 * called by method startListenerThread()
	 */
	final PropertiesVector checkLivingNodes() {
		// For an entry node1=host:1099, the node is probed with the JBoss naming factory, provider
		// URL host:1099 and MasterNode set to this node's address.
		Enumeration enu = ClusterNodes_.propertyNames();
		PropertiesVector vect = new PropertiesVector();

		int counter = 0;

		while (enu.hasMoreElements()) {
			Properties prop = new Properties();
			prop.setProperty("java.naming.factory.initial",
					GenesisServerConstants.JBOSS_NAMING_CONTEXT_FACTORY);
			prop.setProperty("java.naming.provider.url", 
					ClusterNodes_.getProperty((String)enu.nextElement()));
			prop.setProperty(GenesisServerConstants.MASTER_NODE, MyIPandJNDIPort);

			boolean add = false;
			
			// Every failure type gives add=false with a one-line message; only a true answer from
			// askNode puts the node's properties into the result.
			try {
				add = askNode(prop);
			} catch(NoInitialContextException e2) {
				add = false;
				System.out.println("[ClusterService] Error e2: "+e2);
			} catch(CommunicationException e3) {
				add = false;
				System.out.println("[ClusterService] Error e3: "+e3);
			} catch(ServiceUnavailableException e4) {
				add = false;
				System.out.println("[ClusterService] Error e4: "+e4);
			} catch(ConnectException e5) {
				add = false;
				System.out.println("[ClusterService] Error e5: "+e5);
			} catch(NamingException e1) {
				add = false;
				System.out.println("[ClusterService] Error e1: "+e1);
			} catch(RemoteException e6) {
				System.out.println("[ClusterService] Error e6: "+e6);
				add = false;
			} catch(Exception e7) {
				System.out.println("[ClusterService] Error e7: "+e7);
				add = false;
			}
			
			if (add == true)
				vect.addProperty(prop);
		}
		
		writePropertiesToConsole(vect);
		
		return vect;		
	}
	
	/**
	 * Takes the bound service, or a new one, replaces its node list with propVector, then unbinds
	 * and binds it again under propertiesServiceJNDI.
	 */
	final void setPropertiesInService(PropertiesVector propVector) {
		PropertiesService propertiesService_ = this.getPropertiesService();
		
		propertiesService_.replaceProperties(propVector);

		this.unbindPropertiesService();
		this.bindPropertiesService(propertiesService_);
	}
	
	/**
	 * Returns the object bound at propertiesServiceJNDI; on any failure, including an unbound
	 * name, it builds one from propertiesServiceClass, which this method does not bind.
	 */
	public PropertiesService getPropertiesService() {
		try {
			InitialContext ctx = new InitialContext(); 
			PropertiesService prop = (PropertiesService)ctx.lookup(propertiesServiceJNDI);
			ctx.close();
			return prop;
		} catch(Exception e) {
			return creatInstanceOfPropertiesService(this.propertiesServiceClass);
		}			
	}

	
	public void start() {
		// The flag is set before the thread starts, so the loop condition holds on its first
		// check.
		status_ = STARTED;

		System.out.println(
				"[ClusterService] start called................................................");
		startListenerThread();
	}
	
	/**
	 * The configured class must implement IUserManagement and have a no-arg constructor; any
	 * failure only prints a stack trace and leaves the name unbound.
	 */
	private void bindUsermanagement() {
		try {			
			IUserManagement user = 
				(IUserManagement)Class.forName(this.getUsermanagementClass()).newInstance();
			
			InitialContext ctx = new InitialContext();
			ctx.bind(usermanagementJNDI, user);
			ctx.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Errors are ignored, so unbinding a name that is not bound does no harm; callers rely on this
	 * to unbind before every bind.
	 */
	private void unbindPropertiesService() {
		try {
			InitialContext ctx=new InitialContext();
			ctx.unbind(this.propertiesServiceJNDI);
			ctx.close();
		} catch (Exception e) {
		}		
	}
	
	private void unbindUserManagement() {
		try {
			InitialContext ctx=new InitialContext();
			ctx.unbind(this.usermanagementJNDI);
			ctx.close();
		} catch (Exception e) {
		}		
	}

	private void bindPropertiesService(PropertiesService prop) {
		try {
			InitialContext ctx = new InitialContext();
			ctx.bind(this.propertiesServiceJNDI, prop);
			ctx.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The literal name matches GenesisServerConstants.PATH_JNDI_NAME.
	 */
	private void bindPath() {
		try {
			InitialContext ctx = new InitialContext();
			ctx.bind("genesisweb.Path", PathToSavedFiles);
			ctx.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unbindPath() {
		try {
			InitialContext ctx=new InitialContext();
			ctx.unbind("genesisweb.Path");
			ctx.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Clearing the flag and then interrupting wakes the thread from its sleep, so it exits without
	 * waiting out the rest of ScanPeriod.
	 */
	public void stop() {
		status_ = STOPPED;
		System.out.println(
				"[ClusterService] stop called................................................");
		runner_.interrupt();
	}
	
	public String getTestParameter() {
		return testParameter;
	}

	public void setTestParameter(String newone) {
		testParameter = newone;
	}
	

	private void writePropertiesToConsole(Vector vect) {
		
		 for (int i = 0; i < vect.size(); i++) {
			 Properties prop = (Properties)vect.get(i);
		 }
	}	

	/**
	 * Filled on the first askNode call and reused after that.
	 */
	private static Class administratorHomeClass;
	
	/**
	 * Builds a context on the node's URL, narrows the "Administrator" lookup to AdministratorHome,
	 * creates the bean and returns its isServerAlive answer, or false when that is null. Lookup,
	 * narrowing and remote failures go up to checkLivingNodes.
	 */
	private boolean askNode(Properties prop) throws Exception {
		InitialContext ic = new InitialContext(prop);
		
		Object obj = ic.lookup(GenesisServerConstants.ADMINISTRATOR_JNDI_NAME);		
	
		AdministratorHome home = (AdministratorHome) PortableRemoteObject.narrow(obj,
	             (administratorHomeClass == null) 
	                     ? (administratorHomeClass = classForName("at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome"))
	                     : administratorHomeClass);
	
		Administrator prog = home.create();
	
		boolean test = false;
		Boolean response = null;

		response  = prog.isServerAlive();
		
		if (response != null) {
			test =  response.booleanValue();
		}				
		ic.close();
		return test;
	}
	
	public String getUsermanagementConfigFile() {
		return usermanagementConfigFile;
	}

	/**
	 * Joined in the same way as setNodeListLocation, with no separator added.
	 */
	public void setUsermanagementConfigFile(String Config) {
		String path = System.getProperty(GenesisServerConstants.JBOSS_SERVER_HOME);
		this.usermanagementConfigFile = path+Config;
	}
	
	private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	}

	public String getPropertiesServiceJNDI() {
		return propertiesServiceJNDI;
	}

	/**
	 * The old name is unbound first; the lookup then uses the new name and falls back to a fresh
	 * instance when nothing is bound there.
	 */
	public void setPropertiesServiceJNDI(String propertiesServiceJNDI) {
		this.unbindPropertiesService();
		this.propertiesServiceJNDI = propertiesServiceJNDI;
		this.bindPropertiesService(getPropertiesService());
	}

	public String getUsermanagementJNDI() {
		return usermanagementJNDI;
	}

	/**
	 * The old name must be unbound while the field still holds it; the new instance is then bound
	 * under the new name.
	 */
	public void setUsermanagementJNDI(String usermanagementJNDI) {
		this.unbindUserManagement();
		this.usermanagementJNDI = usermanagementJNDI;
		this.bindUsermanagement();
	}
	
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the conditional expression in
     * askNode needs no checked-exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
           throw new  NoClassDefFoundError(ex.getMessage());
        }
    }
	
}
