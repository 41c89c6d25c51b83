package at.ixdavan.genome.crypt;

import at.ixdavan.genome.usermanagement.UserManagementConstants;
import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a service to encrypt and decrypt cookies
 */
public class SecurityFactory
{
  /**
   * Created lazily by getInstance; the synchronized getter keeps it to one instance.
   */
  private static SecurityFactory factory_ = null;
  private DesEncrypter cookieEncrypter = null;

  /**
   * An empty key means no key has been fetched yet, so the first successful fetch takes the else
   * branch.
   */
  private String cookieKey_ = "";

  private DesEncrypter actualInstance_ = null;
  private DesEncrypter oldInstance_ = null;
  /**
   * Five characters, the same length as the version suffix split off in decryptCookieKey; kept
   * until the first successful fetch.
   */
  private String actualVersion_ = "00000";
  private String applicationName = "";

  private final static Log logger_ = LogFactory.getLog(SecurityFactory.class);

  // Singelton
  public static synchronized SecurityFactory getInstance()
  {
    if (factory_ == null)
    {
      factory_ = new SecurityFactory();
    }
    return factory_;
  }

  /**
   * Fetches the newest cookie key from the server and
   * updates the actual and the old encrypter.
   *
   * @return the actual des encrypter instance, unchanged if there was an exception
   */
  public synchronized DesEncrypter getNewestCookieEncrypter(String application)
  {
    try
    {
      // Set before the server call, so it changes even when the fetch fails.
      applicationName = application;
      // get the new key from the server
      // this will always get the newest cookie key
      String encryptedKey = ServerConnectionManager.getInstance().getConnection(application).getCookieKey(application);
      String applicationKey = ConfigLoader.getInstance(application).getProperties().getProperty(UserManagementConstants.APP_PASSWORD_PROPERTY);

      //decrypt key and give out key and version
      String[] keyAndVersion = decryptCookieKey(encryptedKey, applicationKey);
      String newCookieKey = keyAndVersion[0];
      String version = keyAndVersion[1];

      // get old cookieKey if there is one
      if (cookieKey_ != null && cookieKey_.length() >=1)
      {
        // check if the key is the actual one
        if (!newCookieKey.equalsIgnoreCase(cookieKey_))
        {
          // put the old key into the oldInstance

          oldInstance_ = new DesEncrypter(cookieKey_);
          // put the new key into the instance
          actualInstance_ = new DesEncrypter(newCookieKey);
          // On a new key the previous one moves to oldInstance_, so cookies written with it can
          // still be decrypted. Keys differing only in case count as unchanged.
          cookieKey_ = newCookieKey;
        }
      }
      else
      {
        // For first case
        cookieKey_ = newCookieKey;
        actualInstance_ = new DesEncrypter(cookieKey_);
      }
      // The version is updated even when the key stayed the same.
      actualVersion_ = version;
    }
    catch (UserSecurityException usx)
    {
      // On failure only applicationName has changed; the caller gets the previous encrypter, which
      // is null before the first success.
      usx.printStackTrace();
    }
		//if an exception occours, actualInstance_ shall keep to its old value
		return actualInstance_;
  }



  // getCookieEncrypter
  public DesEncrypter getCookieEncrypter() {
    // Null until getNewestCookieEncrypter has succeeded once.
    return actualInstance_;
  }

  // get the old encrypter, needed to logout users automatically
  public DesEncrypter getOldCookieEncrypter()
  {
    return oldInstance_;
  }

  // return the actual version of the cookie
  public String getActualVersion()
  {
    return actualVersion_;
  }
  /**
   * Decrypts the encrypted cookie key with the application password
   * and splits it into the key and the five-character version.
   *
   * @return the string array with the cookiekey and the version
   */
  public String[] decryptCookieKey(String encryptedKey, String applicationPassword) {
    // Example: decrypted "abcdefgh12345" gives key "abcdefgh" and version "12345". A decrypted
    // string shorter than five characters makes substring throw.
    String[] keyAndVersion = new String[2];
    // the application password is the key for the encrypted cookie key
    DesEncrypter cookieKeyEncrypter = new DesEncrypter(applicationPassword);
    // decrypt the key received from the server
    String newCookieKeyAndVersion = cookieKeyEncrypter.decrypt(encryptedKey);
    // extract the key and the version from the string
    String newCookieKey = newCookieKeyAndVersion.substring(0, newCookieKeyAndVersion.length() - 5);
    String version = newCookieKeyAndVersion.substring(newCookieKeyAndVersion.length() - 5);
    // print out the version
    logger_.debug("Received decrypted cookie key");
    logger_.debug("Received decrypted version: "+version);
    keyAndVersion[0] = newCookieKey;
    keyAndVersion[1] = version;
    return keyAndVersion;
    
  }

  public String getApplicationName()
  {
    return applicationName;
  }

}
