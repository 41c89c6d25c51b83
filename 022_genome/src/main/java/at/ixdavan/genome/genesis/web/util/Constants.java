/*
 * Holds application-wide settings as static fields: naming lookup settings, web application paths,
 * result and login codes, tree node labels, file extensions, distance-measure codes and display
 * modes. Most fields are public and non-final, so any caller can change them at runtime. The three
 * setters at the end replace single path fields.
 */
package at.ixdavan.genome.genesis.web.util;

public class Constants {

	public final static String dummy = "hi i'm dummy";
	
    /**
     * Connection settings for a JNDI naming context; the factory class is named only as a string.
     */
    public final static String INITIAL_CONTEXT_FACTORY ="org.jnp.interfaces.NamingContextFactory";
    public final static String PROVIDER_URL = "127.0.0.1:1099";

    public final static String USERDATA = "userdata";

	public static  String WEB_APP_NAME = "/genesis";

    public static  String PATH_TO_WEB_CONTEXT = "../webapps";

    /**
     * Both derived paths are built once, at class initialisation, from the context path and the
     * web app name: "../webapps" + "/genesis" + "/" gives "../webapps/genesis/".
     */
    public static  String PATH_TO_USER_DIR = PATH_TO_WEB_CONTEXT+WEB_APP_NAME+"/";

    public static  String PATH_TO_WEBAPP = PATH_TO_WEB_CONTEXT+WEB_APP_NAME+"/";

    /**
     * It is final but built from the non-final WEB_APP_NAME, so it is fixed at class
     * initialisation to "/genesis/".
     */
    public final static String RELATIVE_PATH_TO_USER_DIR = WEB_APP_NAME+"/";

    /**
     * Result codes
     */
    public static int ALL_OK = 0;

    /**
     * Codes that report the outcome of an operation, with zero meaning success.
     */
    public static int FILE_NOT_FOUND = 1;

    public static int READING_FAILED = 2;

	public static int SERVER_NOT_AVAILABLE = 3;

    public static String HISTORY_TREENODE = "History";

    public static String IMAGE_TREENODE = "Expression Image";

    public static String EXPRESSION_PLOTS_TREENODE = "Expression Plots";

    public static String IMAGE_TYPE = ".gif";

    public static int MODE_EXPRESSION_VIEW = 0;

    public static int MODE_CENTROID_VIEW = 1;

    public static String PLUGIN1 = "at.ixdavan.genome.genesis.web.openfile.plugin.WebStanfordFlatfileReaderSpi";

    /**
     * Distance-measure codes: their numbers do not follow declaration order, so compare against
     * the constants, not against positions.
     */
    public static int PEARSON = 1;

    public static int PEARSONUNCENTERED = 6;

    public static int PEARSONSQUARED = 7;

    public static int COSINE = 2;

    public static int COVARIANCE = 3;

    public static int DOTPRODUCT = 5;

    public static int SPEARMANSRANK = 9;

    public static int KENDALLSTAU = 10;

    public static int EUCLIDIAN = 4;

    public static int MANHATTEN = 8;

    public static int MUTUAL = 11;

    public static int DEFAULT = 0;

    public static int MODE_EXPRESSION_IMAGE = 0;

    public static int MODE_HCL_IMAGE = 1;

    public static int MODE_SOM_IMAGE = 2;

    public static int MODE_KMC_IMAGE = 3;

    public static int MODE_SVM_IMAGE = 4;

    public static String USER_EJB_JNDI_NAME = "Dispatcher";

    public static String USER_EJB_HOME = "at.ixdavan.genome.genesis.web.ejb.DispatcherHome";

    public static String GENESIS_EJB_JNDI_NAME = "Progress";

    public static String GENESIS_EJB_HOME = "at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome";

    public static String ADMIN_EJB_JNDI_NAME = "Administrator";

    public static String ADMIN_EJB_HOME = "at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome";

    public static String ERROR_FILE = "error.file";

    public static String PCA_FILE_EXTENSION = ".pca";

    public static String CA_FILE_EXTENSION = ".ca";

    public static int MODE_PAINT_MEAN_COLORINFORMATION = 0;

    public static int MODE_PAINT_CLUSTER_IF_AVAILABLE = 1;

    public static int LOGIN_OK = 0;

    public static int LOGIN_FAILED = 1;

    /**
     * Axis pairs for 2D projections; PCAData.SelectNearest reads these to choose x and y.
     */
    public static int VIEW_MODE_XY = 0;

    public static int VIEW_MODE_YZ = 1;

    public static int VIEW_MODE_ZX = 2;

	/**
	 * Only this field changes; PATH_TO_USER_DIR and PATH_TO_WEBAPP keep their old values and must
	 * be set through their own setters.
	 */
	public static void setPathToWebContext(String newPath) {
		PATH_TO_WEB_CONTEXT = newPath;
	}

	public static void setPathToWebApp(String newPath) {
		PATH_TO_WEBAPP = newPath;
	}

	public static void setPathToUserDir(String newPath) {
		PATH_TO_USER_DIR = newPath;
	}

}
