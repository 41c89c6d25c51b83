/*
 * Holds one shared set of Ensembl login settings and a cached CoreDriver for the human core
 * database. The constructor reads the user name, the decrypted password and a host:port URL from
 * ensembl.properties in the config directory. getDriver reuses the cached driver while its
 * connection test passes; otherwise it calls connect and, after a failure, asks for new
 * credentials in a login dialog. saveProperties writes the settings back, including the user name
 * and the encrypted password only when their saved flags are set.
 */
package at.ixdavan.genome.genesis.ensembl;

import at.ixdavan.genome.crypt.DesEncrypter;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GenesisLog;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.LoginDialog;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.ensembl.driver.CoreDriver;
import org.ensembl.driver.CoreDriverFactory;

public class EnsemblDatabaseConnection {
    /**
     * Created on the first getInstance call, which also loads the stored settings through the
     * constructor; later calls return the same object.
     */
    private static EnsemblDatabaseConnection instance;
    private static final String encryptionKey = "YCyxhoDPnr3X94DpI9sFBHmwxwsvf30DDUJxkGlYkeSOJWWQull9GmymoO9mMWnilCNEBZIXrN3PZ1er4358OauNoTeQtKnalSa2";

    /**
     * loadProperties overwrites both flags, setting each to true only when its stored value is
     * non-empty; saveProperties reads them to decide which credentials it writes.
     */
    public boolean userNameSaved = false;
    public boolean passwordSaved = true;
    public String userName;
    public String password;
    public String url;
    public Frame parentFrame = null;
    /**
     * Set only through suppressErrorDialogs; when true, a failed loadProperties prints the stack
     * trace without showing a dialog.
     */
    private boolean silent = false;
    private GenesisLog log;
    private CoreDriver driver;


    private EnsemblDatabaseConnection()
    {
        LogPanel logPanel = new LogPanel();
        log = new GenesisLog(this.getClass(), logPanel);
        loadProperties();
    }

    public static EnsemblDatabaseConnection getInstance()
    {
        if (instance == null)
        {
            instance = new EnsemblDatabaseConnection();
        }
        return instance;
    }

    /**
     * Makes at most three connect attempts. After each failed attempt, a login dialog shows the
     * current user name and password for correction. Returns null when the user cancels, when all
     * three attempts fail, or when an exception escapes the loop.
     */
    public CoreDriver getDriver() {
    	if(driver!=null&&driver.testConnection()) return this.driver;
        try
        {
        	// i is declared outside the loop so that i == 3 afterwards tells three failed attempts
        	// apart from a break on success.
        	int i = 0;
        	for(i=0;i<3;i++)
        	{
        		boolean connected = false;
        		try
        		{
        			// connect either returns true or throws, so connected stays false only after
        			// an exception, for example on a URL with no port.
        			connected = connect();
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        		if(connected) break;
        		else
        		{
                    LoginDialog loginDialog = new LoginDialog(parentFrame, "Login", this.userName, this.password);
                    if(loginDialog.isOk())
                    {
                        // New credentials replace the fields and are used by the next attempt;
                        // they are not saved to disk here.
                        this.userName = loginDialog.getLoginName();
                        this.password = loginDialog.getPassword();
                    }    else return null; // user canceled the login dialog
        		}
        		
        	}
        	if(i==3) {
                MessageDialog msg = new MessageDialog(parentFrame, "Login to database "+url+" failed!", "Error", 
                		10);
                return null;
        	} else return this.driver;
        	
        	
        	
        }catch (SecurityException t) {
            // A SecurityException leaving the loop is reported as wrong credentials, and any other
            // exception as a failed connection; both then return null.
            MessageDialog msg = new MessageDialog(parentFrame, "Wrong username or password!", "Error", 
            10);
        }   catch (Exception t) {
        	t.printStackTrace();
        	MessageDialog msg = new MessageDialog(parentFrame, "Could not establish connection!", "Error", 
                10);
        }
    	return null;
    }
    
    
    /**
     * Builds a new driver for the "homo_sapiens_core" prefix from url, userName and password,
     * replacing the cached one. url must be host:port: "db.host:3306" gives host "db.host" and
     * port 3306, while a missing or non-numeric port makes the call throw.
     */
    public boolean connect() throws Exception
    {
        long time = System.currentTimeMillis();
        log.info("Connecting to database");
        // the server of the URL setting (host:port), with the user and password of the settings
        String[] server = url.split(":");
        driver  = CoreDriverFactory.createCoreDriverUsingDatabasePrefix(server[0], Integer.parseInt(server[1]), "homo_sapiens_core", userName, password);
        log.info("Connection done in "+(System.currentTimeMillis()-time)+" ms");
        return true;
    }

    /**
     * Needs a driver from an earlier connect; before that, driver is null and this throws a
     * NullPointerException.
     */
    public boolean isConnected()
    {
        return driver.testConnection();
    }
        

    /**
     * Keys missing from the file default to the empty string. If the file cannot be read, the
     * fields keep their current values.
     */
    public void loadProperties()
    {
        DesEncrypter encrypter = new DesEncrypter(encryptionKey);
        try
        {
            FileInputStream istream = new FileInputStream(ProgramProperties.getInstance().getConfigDirectory()+"/ensembl.properties");

            Properties properties = new Properties();
            properties.load(istream);
            istream.close();

            userName = properties.getProperty("UserName", "");
            password = encrypter.decrypt(properties.getProperty("Password", ""));
            userNameSaved = (userName.length() > 0);
            passwordSaved = (password.length() > 0);
            url = properties.getProperty("URL", "");
        }   catch (Exception t)
        {
        	if (!silent)
        	{
                MessageDialog msg = new MessageDialog(ProgramProperties.getInstance().getMainFrame(), "Could not read Ensembl properies!", "Error", 
                        "ensembl.properties",
                        10);
        	}
        	t.printStackTrace();
        }
    }

    /**
     * Clearing a saved flag drops that entry from the file on the next save, while URL is always
     * written. A failed open shows a dialog and returns at once; a failed write still tries to
     * close the stream.
     */
    public void saveProperties()
    {
    	DesEncrypter encrypter = new DesEncrypter(encryptionKey);
        Properties properties = new Properties();
        FileOutputStream fos = null;
        if (userNameSaved)
        {
        	properties.put("UserName", userName);
        }
        if (passwordSaved)
        {
        	properties.put("Password", encrypter.encrypt(password));
        }
        properties.put("URL", url);
           String fileName = ProgramProperties.getInstance().getConfigDirectory()+"/ensembl.properties";
           try
           {
               fos = new FileOutputStream(fileName);
           }
           catch(IOException ioe)
           {
               JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(), "Can not open file "+fileName+"!",
                                             ioe.toString(), JOptionPane.ERROR_MESSAGE);
               return;
           }
           try
           {
               properties.store(fos, "Genesis Cluster Properties");
           }
           catch(IOException ioe)
           {
               JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(), "Can not write file "+fileName+"!",
                                             ioe.toString(), JOptionPane.ERROR_MESSAGE);
           }
           try
           {
               fos.close();
           }
           catch(IOException ioe)
           {
               JOptionPane.showMessageDialog(ProgramProperties.getInstance().getMainFrame(), "Can not close file "+fileName+"!",
                                             ioe.toString(), JOptionPane.ERROR_MESSAGE);
           }

    }
    public void suppressErrorDialogs()
    {
    	silent = true;
    }

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isPasswordSaved() {
		return passwordSaved;
	}

	public void setPasswordSaved(boolean passwordSaved) {
		this.passwordSaved = passwordSaved;
	}

	public boolean isUserNameSaved() {
		return userNameSaved;
	}

	public void setUserNameSaved(boolean userNameSaved) {
		this.userNameSaved = userNameSaved;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
