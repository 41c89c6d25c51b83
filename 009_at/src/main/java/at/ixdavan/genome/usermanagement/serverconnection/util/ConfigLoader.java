/*
 * Loads the connection settings for one application from a properties file named after that
 * application. It looks for the file next to where ServerConnection's class file was loaded from,
 * and if that file cannot be read and the path contains "jboss", it retries in the JBoss server
 * config directory. Loaders are cached per application name in a static table, so the file is read
 * on a name's first getInstance call and that loader is reused afterwards. After loading, the
 * constructor logs the endpoint for the configured protocol and derives the cookie age and domain.
 * A file that cannot be read is only logged and leaves the properties empty.
 */
package at.ixdavan.genome.usermanagement.serverconnection.util;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loader for Serverdetails from Properties File
 * 
 *  
 */
public class ConfigLoader
{
    // hash containing an instance of this class for every application
    // that uses this connector
    private static Hashtable instanceHash = new Hashtable();

    private Properties serverProperties_ = null;

    /**
     * In seconds; stays 3600 when CookieMaxAgeInSeconds is missing, empty or not a number, and
     * becomes -1 for "NEVER".
     */
    private int cookieAge = 3600;

    /**
     * Stays null unless COOKIEDOMAIN is set to a non-empty value.
     */
    private String cookieDomain = null;

    private final static Log logger_ = LogFactory
    .getLog(ConfigLoader.class);

    /**
     * Holds the file path that was tried; the JBoss fallback checks this same value for "jboss".
     */
    private String path;

    private ConfigLoader(String applicationName)
    {
        logger_.info("Usermangement Version " + UserManagementConstants.VERSION);
        logger_.info("ConfigLoader " + applicationName);
        serverProperties_ = new Properties();
        // Application Properties File must have the same name as the current
        // application
        String appFile = applicationName + ".properties";
        logger_.info("Loading File :" + appFile);
        try
        {
            path = new String();
            try
            {
                // The relative name resolves inside ServerConnection's package, so from a jar the
                // URL path looks like file:/srv/app/lib/um.jar!/at/.../ServerConnection.class.
                path = ServerConnection.class.getResource(
                "ServerConnection.class").getPath();
                logger_.info("ResourcePath: " + path);
                if (path == null)
                {
                    logger_.error("no path found for config file");
                    path = "";
                }
                else
                {
                    // A '+' is first escaped to %2B so that URLDecoder keeps it as a literal plus
                    // instead of turning it into a space; escapes such as %20 become spaces.
                    path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
                    // "!" separates the jar file from the entry inside it, so its presence means
                    // the class came from a jar.
                    int sign = path.indexOf("!");
                    if (sign != -1) {
                        logger_.info("found lib");
                        // Example: file:/srv/app/lib/um.jar becomes file:/srv/app/lib, then
                        // file:/srv/app, then /srv/app/myapp.properties, which is the parent of
                        // the jar's directory.
                        path = path.substring(0, sign);
                        int slash = path.lastIndexOf("/");
                        if (slash != -1)
                            path = path.substring(0, slash);
                        slash = path.lastIndexOf("/");
                        if (slash != -1) {
                            path = path.substring(0, slash);
                        }
                        path = path.replaceFirst("file:", "");
                        path = path.concat(File.separator + appFile);
                        logger_.info(path);
                    }
                    else {
                        logger_.info("path " + path + "---------check buggy Doe Code ");
                        path = path.replaceAll("at.ixdavan.genome.usermanagement.serverconnection.ServerConnection.class", "");
                        path = path.replaceAll("classes/", "");
                        path = path.concat(appFile);
                        path = path.replaceFirst("file:", "");
                    }       
                }
            }
            catch (Exception e)
            {
            	// If anything above throws, path keeps whatever value it had last. Opening the
            	// file then usually fails, and the IOException branch below runs.
            	e.printStackTrace();
                logger_.error("ERROR in configfile loader" + e.toString());
            }

            logger_.info("will load Usermanagement-Client connection setup from file: "
                            + path.trim());
            FileInputStream in = new FileInputStream(path.trim());

            serverProperties_.load(in);
            in.close();
            logger_.info(" ...done");
        }
        catch (IOException ex)
        {
            logger_.info("ex:" + ex);
            logger_.info("File " + path + " not found");

            // ----------------------------------------------------------------------------------------
            // JBoss settings:

            logger_.info("=======> new try at <=========");
            // The retry runs only when the failed path contains "jboss" and the
            // jboss.server.config.url system property is set; otherwise the properties stay empty.
            int jbossIndex = path.lastIndexOf("jboss");
            if (jbossIndex != -1 && System.getProperty("jboss.server.config.url") != null)
            {
                logger_.info("JBoss server.config.url");
                // Only reached when the system property is set.
                path = System.getProperty("jboss.server.config.url");
                // appFile is appended directly, so the property value needs a trailing separator
                // for the file name to land in that directory.
                path = path.replaceAll("file:", "");
                logger_.info("load configfile for config ejb server from : "
                                + path + appFile);
                FileInputStream in = null;
                try
                {
                    in = new FileInputStream(path + appFile);
                    serverProperties_.load(in);
                    in.close();
                    logger_
                    .info("load configfile for config ejb server from : "
                                    + path + appFile + "...done");

                }
                catch (Exception x)
                {
                    // This failure is only logged, so getInstance still returns a loader with
                    // empty properties.
                    logger_.info("Could not find ConfigFile " + path + appFile);
                }

            }
            // --------------------------------------------------------------------------------------------
        }

        // Always true, because serverProperties_ is set in the constructor; with an empty file,
        // getProperty("protocol") returns null and no protocol branch below matches.
        if (serverProperties_ != null)
        {
            logger_.info("Usermanagement Serverconnection: will use Protocol: "
                    + serverProperties_.getProperty( "protocol" ));
            // Calling equalsIgnoreCase on the constant avoids a NullPointerException when protocol
            // is missing.
            if ("EJB".equalsIgnoreCase(
                serverProperties_.getProperty("protocol")))
            {
                logger_.info("with port: "
                                + serverProperties_
                                .getProperty("java.naming.provider.url"));
            }
            else if ("HTTP"
                            .equalsIgnoreCase(serverProperties_.getProperty("protocol")))
            {
                logger_.info("with port: "
                                + serverProperties_.getProperty("http_port")
                                + " at "
                                + serverProperties_.getProperty("http_url"));
            }
            else if ("HTTPS"
                            .equalsIgnoreCase(serverProperties_.getProperty("protocol")))
            {
                logger_.info("with port: "
                                + serverProperties_.getProperty("https_port")
                                + " at "
                                + serverProperties_.getProperty("https_url"));
            }


            //Look if Coockie AgeParam set 
            String age = getProperties().getProperty("CookieMaxAgeInSeconds");
            if ( age == null || age.length() == 0) {
                logger_.info("no coockie age set! will use expire after 60 Minutes (3600 seconds)");
                logger_.info("Usage (e.g.5 Minutes): CookieMaxAgeInSeconds=300 or CookieMaxAgeInSeconds=Never");
            }
            else {
                try
                {
                    // Example: "300" gives 300 and "never" gives -1. A value like "5min" throws
                    // NumberFormatException, which is caught, so 3600 stays.
                    if (age.equalsIgnoreCase("NEVER"))
                        cookieAge = -1;
                    else
                        cookieAge = Integer.parseInt( age );
                }
                catch (Exception e)
                {
                    logger_.info("invalid coockie age set! will use expire after 60 Minutes");

                }
            }

            //Look if Coockie DomainParam set
            String cookieDomain__ = getProperties().getProperty("COOKIEDOMAIN");
            if ( cookieDomain__ == null || cookieDomain__.length() == 0) {
                logger_.info("no coockie domain set in properties file usage: COOKIEDOMAIN=cookies.example");
            }
            else  cookieDomain = cookieDomain__;

        }

    }

    /**
     * The first call for a name runs the constructor and caches the result, so a later change to
     * the file is not seen by that name. Hashtable rejects a null key, so a null name throws
     * NullPointerException.
     */
    public static ConfigLoader getInstance(String applicationName)
    {
        ConfigLoader loader = (ConfigLoader) instanceHash.get( applicationName );
        if (loader == null) {
            loader = new ConfigLoader( applicationName );
            instanceHash.put( applicationName, loader);
        }
        return loader;
    }

    /** returns the maximal age for a coockie sec. */
    public int getCookieMaxAge() {
        return cookieAge;
    }
    /** returns the domain for a coockie */
    public String getCookieDomain() {
        return cookieDomain;
    }


    public Properties getProperties()
    {
        // The cached object itself is returned, so changes made by one caller are seen by every
        // later user of this application's loader.
        return serverProperties_;
    }
}
