package at.ixdavan.genome.R.rwebanalysis.web;

/**
 * Paths, names and keys of the CARMAweb application; the paths and names are set from the
 * init parameters by RWebAnalysisServlet.
 */
public class CARMAwebConstants {

    /**
     * Mutable statics shared by the whole application; anything read before the servlet sets them
     * sees these defaults.
     */
    public static String WEB_APP_NAME = "/CARMAweb";
    public static String APPLICATION_KEY = "";
    /** the root of the web application, ends with a separator */
    public static String PATH_TO_WEBAPP = "";
    /** the directory holding one directory per user, ends with a separator */
    public static String PATH_TO_USER_DIRS = "";

    /** session key of the current RAnalysis */
    public static final String ANALYSIS_KEY = "RAnalysis";

    /** subdirectories of a user directory */
    public static final String UPLOAD_DIRECTORY_NAME = "uploads";
    /**
     * These names are appended directly to a user directory path, so that path must end with a
     * separator.
     */
    public static final String ANALYSIS_DIRECTORY_NAME = "analysis";
    public static final String TREE_DIRECTORY_NAME = "tree";

    /** the key that the Genesis web application accepts for a user handed over by CARMAweb */
    public static final String GENESIS_WEB_APPLICATION_KEY = "CHANGE_ME_SHARED_KEY";

    /**
     * These setters store the value as given and do not check the trailing separator that the
     * field comments require.
     */
    public static void setWebAppName(String name) {
        WEB_APP_NAME = name;
    }

    public static void setApplicatonKey(String key) {
        APPLICATION_KEY = key;
    }

    public static void setPathToWebApp(String path) {
        PATH_TO_WEBAPP = path;
    }

    public static void setPathToUserDir(String path) {
        PATH_TO_USER_DIRS = path;
    }
}
