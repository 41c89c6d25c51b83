/*
 * Implements IUser by checking credentials against a remote Administrator bean and by storing each
 * user's UserProperties as settings.xml in a conf directory under the user base path. checkUser
 * returns a new, empty value object on success and null when the credentials are rejected; any
 * exception resets EJBHomeFactory and becomes ServerNotAvailableException. Properties are read
 * with XMLDecoder and written with XMLEncoder, and both go through userConfDir, which rejects
 * names that resolve outside the user base directory.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.Administrator;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class GenesisEJBUserService implements IUser
{
 
    // cached home interface class, loaded on first use
    static Class administratorHomeClass;
    
    public GenesisEJBUserService() {}
    
    /**
     * Validates the given username and password. If they are valid an empty
     * GenesisExtendedUserVO object is returned, otherwise null.
     */
    public GenesisExtendedUserVO checkUser(String username, String password, String ip) throws Exception
    {
        int valid = Constants.SERVER_NOT_AVAILABLE;
        GenesisExtendedUserVO vo = null;

        try
        {
            // The home is looked up under the literal JNDI name Administrator rather than a
            // Constants value, and the conditional expression loads the class only while the
            // static field is still null.
            AdministratorHome home = (AdministratorHome) EJBHomeFactory.getInstance().lookupHome(
                        	"Administrator", administratorHomeClass == null ? administratorHomeClass = loadClass("at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome") : administratorHomeClass);
           
            Administrator admin = home.create();
            // Rejected credentials return null without resetting the factory; only an exception
            // leads to the reset below.
            if (!admin.checkUser(username, password)) return null;
            vo = new GenesisExtendedUserVO();
            return vo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // This reset is not wrapped in its own try, so a NamingException thrown here reaches
            // the caller instead of ServerNotAvailableException.
            EJBHomeFactory.getInstance().clearAllHomes();
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * Never return null. Use default values if a user does not have any settings.
     */
    public UserProperties getUserProperties(String username)
    {
        // Every failure ends in a fresh default UserProperties: an invalid name, a missing file,
        // unreadable XML, or a decoded object that is not a UserProperties and so throws
        // ClassCastException.
        UserProperties userproperties = null;

        try
        {
            File dir = userConfDir(username);
            // The conf directory is created even when only reading, so the first read for a new
            // user leaves an empty directory behind.
            dir.mkdirs();
            // The decoder is closed once the settings have been read, which also releases the
            // file handle.
            XMLDecoder input = new XMLDecoder(new BufferedInputStream(new FileInputStream(new File(dir,
                        "settings.xml"))));
            try
            {
                userproperties = (UserProperties) input.readObject();
            }
            finally
            {
                input.close();
            }
            // A decoded null also falls back to defaults, which keeps the rule that this method
            // never returns null.
            if (userproperties == null)
                userproperties = new UserProperties();
        }
        catch (Exception exception)
        {
            System.out.println("JO -> [UserService]@getUserProperties: AN ERROR OCURRED " + exception.getMessage());
            System.out.println(
                "JO -> [UserService]@getUserProperties: creating a default UserProperties object instead.");
            userproperties = new UserProperties();
        }

        return userproperties;
    }

    public void setUserProperties(String username, UserProperties userproperties)
    {

        // Any existing settings.xml is overwritten. Errors are only printed, so the caller cannot
        // tell that a save failed.
        try
        {
            File dir = userConfDir(username);
            dir.mkdirs();
            XMLEncoder xmlencoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(
                        new File(dir, "settings.xml"))));
            xmlencoder.writeObject(userproperties);
            xmlencoder.flush();
            xmlencoder.close();
        }
        catch (Exception exception)
        {
            System.out.println("JO -> [UserService]@setUserProperties: AN ERROR OCURRED " + exception.getMessage());
        }
    }

    /**
     * Example: with PATH_TO_USER_DIR "/data/users/", the prefix is "/data/users/". The name
     * "alice" resolves to "/data/users/alice/conf" and passes, while "../x" resolves to
     * "/data/x/conf", fails the prefix check and throws IOException. Because the name is appended
     * directly, the base path must end with a separator.
     */
    private static File userConfDir(String username) throws IOException
    {
        String basePath = new File(Constants.PATH_TO_USER_DIR).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File dir = new File(Constants.PATH_TO_USER_DIR + username + "/conf").getCanonicalFile();
        if (!dir.getPath().startsWith(prefix))
            throw new IOException("invalid user name: " + username);
        return dir;
    }

    /**
     * Loads the class with the given name; a missing class is rethrown as NoClassDefFoundError.
     * 
     * @param s the fully qualified class name
     * @return the loaded class
     */
   static Class loadClass(String s) {
		try {
			// Class.forName uses the class loader of this class.
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
   
}
