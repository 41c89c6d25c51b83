package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.Databases;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.io.File;

/**
 * Settings of the MARS server beans: the database type, the directory that holds the uploaded and
 * downloadable files, and the name and key under which MARS calls the user management.
 */
public class GlobalConstants
{
    /**
     * Application name of MARS at the user management; also the name of its properties file.
     */
    public static final String MYAPPLICATIONNAME = "mars";

    /**
     * Application password of MARS at the user management, read from the "applicationPassword"
     * property of the application's configuration (null when there is none).
     */
    public static final String MYAPPLICATIONKEY = readApplicationKey();

    /**
     * System property that names the data root directory.
     */
    public static final String DATAROOT_PROPERTY = "mars.dataroot";

    /**
     * A RuntimeException from the loader gives null rather than failing the class initialisation.
     */
    private static String readApplicationKey()
    {
        try
        {
            return ConfigLoader.getInstance(MYAPPLICATIONNAME).getProperties().getProperty("applicationPassword");
        }
        catch (RuntimeException ex)
        {
            return null;
        }
    }

    /**
     * @return the database type the MARS tables live in
     */
    public static String getDatabase()
    {
        // The database type is always Oracle.
        return Databases.ORACLE;
    }

    /**
     * Root directory of the stored files, ending with a file separator; set by the system property
     * mars.dataroot, else the directory "marsdata" in the user's home.
     * @return the data root directory
     */
    public static String getDataRootDirectory()
    {
        // The property is read on every call. With no property and home /home/x, the result is
        // "/home/x/marsdata/" on a system whose separator is "/".
        String root = System.getProperty(DATAROOT_PROPERTY, System.getProperty("user.home") + File.separator + "marsdata");
        return root.endsWith(File.separator) ? root : root + File.separator;
    }
}
