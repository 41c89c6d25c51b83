/*
 * Implements IUser by logging in through the user-management library's factory instead of an EJB,
 * and stores UserProperties as settings.xml per user with the same file layout as the EJB-based
 * service. On success, checkUser returns a value object with the user name as both name and id,
 * plus the identification handle from login. Any login exception is wrapped in
 * ServerNotAvailableException along with its cause. The properties methods never throw: reads fall
 * back to defaults and write errors are only printed.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.user.GenesisExtendedUserVO;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.usermanagement.utils.IdentificationInterface;
import at.ixdavan.genome.usermanagement.utils.UsermanagementFactory;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Category;

public class GenomeUserManagementService implements IUser
{
    public GenomeUserManagementService() {}

    public GenesisExtendedUserVO checkUser(String username, String password, String ip) throws Exception
    {
        try
        {
            // A usermanagement instance is obtained on every login, and printing its class shows
            // at run time which implementation the factory returned.
            UsermanagementInterface ui = UsermanagementFactory.getInstance(0,
                    "GenesisWeb");
            System.out.println("the usermanagement used: " + ui.toString() + " " + ui.getClass().toString());

            // Whatever login returns, including null, is stored in the value object. Only an
            // exception prevents the object from being built, and a rejected login therefore
            // reaches the caller as ServerNotAvailableException.
            IdentificationInterface ii = ui.login(username, password, ip);

            GenesisExtendedUserVO evo = new GenesisExtendedUserVO();
            evo.setName(username);
            evo.setUserID(username);
            evo.setIdentificationInterface(ii);
            return evo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ServerNotAvailableException(e);
        }
    }

    /**
     * Never return null. Use default values if a user does not have any settings.
     */
    public UserProperties getUserProperties(String username)
    {
        // Creates the conf directory before reading. A missing or unreadable file, a name outside
        // the base directory, or a decoded null all yield a default UserProperties.
        UserProperties userproperties = null;

        try
        {
            File dir = userConfDir(username);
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

            if (userproperties == null)
            {
                userproperties = new UserProperties();
            }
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
        // Overwrites settings.xml, and only prints an error when the name is rejected or writing
        // fails.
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
     * Uses the same containment rule as GenesisEJBUserService: the canonical conf path must start
     * with the canonical base path plus a separator, so a name such as "../other" is rejected with
     * IOException.
     */
    private static File userConfDir(String username) throws IOException
    {
        String basePath = new File(Constants.PATH_TO_USER_DIR).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        File dir = new File(Constants.PATH_TO_USER_DIR + username + "/conf").getCanonicalFile();
        if (!dir.getPath().startsWith(prefix))
        {
            throw new IOException("invalid user name: " + username);
        }
        return dir;
    }

    /**
     * Logs the message at error level through the log4j Category for the runtime class.
     */
    private void logError(String logString)
    {
        Category cat = Category.getInstance(this.getClass());
        cat.error(logString);
    }
}
