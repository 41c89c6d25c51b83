package at.ixdavan.genome.applicationserver.genesis;

/**
 * Shared string constants only. JOBS through MAXRUNNINGJOBS name fields of the account information
 * vector.
 */
public class GenesisServerConstants {

	/**
	 * Groupname at Server
	 */
	public static final String GROUP_NAME = "genesisServerUsers";

	/**
	 * Jobs in the AccountInformationVector
	 */
	public static final String JOBS = "jobs";

	/**
	 * Runningjobs in the AccountInformationVector
	 */
	public static final String RUNNINGJOBS = "runningjobs";

	/**
	 * Maxjobs in the AccountInformationVector
	 */
	public static final String MAXJOBS = "maxjobs";

	/**
	 * Maxrunningjobs in the AccountInformationVector
	 */
	public static final String MAXRUNNINGJOBS = "maxrunningjobs";

	/**
	 * For a new Accountname in PostgreSQL Database, if the default Accountname is set (Administrator)
	 * the default Administrator-Accountname 
	 */
	public static final String ADMINISTRATOR_NAME = "Administrator";		

	/**
	 * To be able to distinguish a normal user from the Genesis Web Frontend with other GENOME applications
	 */
	public static final String APPLICATION = "genesisWeb";

	/**
	 * The key for the genesis web frontend
	 */
	public static final String APPLICATION_KEY = "APPLICATION_KEY_PLACEHOLDER";

	/**
	 * The property name, where the JBoss directory is saved
	 */	
	public static final String JBOSS_SERVER_HOME = "jboss.server.home.dir";

	/**
	 * The name of the file, where the known JNDI-Ports of Node Services are saved to
	 * This has to be saved in DEPLOY JBoss Dir!
	 */
	public static final String CLUSTER_NODE_FILE_NAME = "clusternodes.properties";
	
	/**
	 * NamingContextFactory is the way to read the cluster part into the Master
	 * The standard for JBoss Applications (also for Clients) is org.jnp.interfaces.NamingContextFactory
	 */
	public static final String JBOSS_NAMING_CONTEXT_FACTORY = "org.jnp.interfaces.NamingContextFactory";

	/**
	 * Every user logged on to the system is saved in the progress object as a session object,
	 *  the progress object has to be fetched from the Local Naming
	 */
	public static final String PROGRESS_JNDI_NAME = "Progress";
	
	/**
	 * The name of the master node, used to connect a node in the cluster to the master (only one)
	 */
	public static final String MASTER_NODE = "MasterNode";
	
	/**
	 * The default class name of service, used to get the right jboss-service.xml properties
	 * file (mapping information for the EJBs (JNDI Names, Datasources, etc.) ) to the already logged on user.
	 * Currently implemented:<br/>
	 * --> default (<b>at.ixdavan.genome.applicationserver.genesis.service.RoundRobin</b>), which
	 * uses one properties file after another (wit replacement), so that every user, independent
	 * of his session has the same properties.
	 */
	public static final String DEFAULT_PROPERTIES_SERVICE = "at.ixdavan.genome.applicationserver.genesis.service.RoundRobin";

    /**
     * JNDI names and home interface class names of the beans. ClusterService looks up
     * ADMINISTRATOR_JNDI_NAME on every node, so changing a value here changes which binding is
     * found.
     */
    public static final String JOBENTITY_REMOTE_HOME_INTERFACE = "at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome";
    public static final String JOBENTITY_LOCAL_JNDI_NAME = "Jobentity";
    public static final String JOBENTITY_REMOTE_JNDI_NAME = "JobentityRemote";
    
	public static final String USER_REMOTE_HOME_INTERFACE = "at.ixdavan.genome.applicationserver.genesis.ejb.UserEntity.UserRemoteHome";
	
	public static final String USER_JNDI_NAME = "User";
	
	public static final String FILE_JNDI_NAME = "File";
	
	public static final String FILE_REMOTE_HOME_INTERFACE = "at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome";
	
	/**
	 * Same string as ADMINISTRATOR_NAME, but used as a JNDI name rather than an account name.
	 */
	public static final String ADMINISTRATOR_JNDI_NAME = "Administrator";
	
	public static final String ADMINISTRATOR_REMOTE_HOME_INTERFACE = "at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome";
	
    /**
     * These three are not final, so they can be reassigned at run time. ClusterService keeps its
     * own defaults with the same strings for the properties service and user management names. It
     * binds the path under the literal "genesisweb.Path".
     */
    public static String PROPERTIES_JNDI_NAME = "genesisweb.Properties";
    public static String USERMANAGEMENT_JNDI_NAME = "genesisweb.UserManagement";
    public static String PATH_JNDI_NAME = "genesisweb.Path";

}
