/*
 * Keeps one shared set of cookie encrypters, built from a cookie key that the user management
 * server hands out in encrypted form. getNewestCookieEncrypter fetches that key over the server
 * connection and unwraps it with the application password from the config through
 * decryptCookieKey. That step also splits off a five-character version. When the key differs from
 * the one already held, the previous encrypter moves into the old slot. The getters that take an
 * application fetch first only when no current encrypter exists; the others return the stored
 * fields as they are.
 */
package at.ixdavan.genome.crypt;

import at.ixdavan.genome.usermanagement.serverconnection.ServerConnectionManager;
import at.ixdavan.genome.usermanagement.serverconnection.exception.UserSecurityException;
import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityFactory {

    /**
     * Created lazily on first request; getInstance is synchronized, so concurrent first calls get
     * the same object.
     */
    private static SecurityFactory factory_;
    private DesEncrypter cookieEncrypter = null;
    /**
     * An empty string means no key has been loaded yet; the first successful fetch fills it.
     */
    private String cookieKey_ = "";
    private DesEncrypter actualInstance_ = null;
    /**
     * Encrypter for the key that was replaced at the last rotation; stays null until the key has
     * changed at least once.
     */
    private DesEncrypter oldInstance_ = null;
    /**
     * Holds "00000" until a fetch succeeds, then holds the last five characters of the decrypted
     * key string.
     */
    private String actualVersion_ = "00000";
    private String applicationName = "";

	private final static Log logger_ = LogFactory
			.getLog(at.ixdavan.genome.crypt.SecurityFactory.class);

    public synchronized static SecurityFactory getInstance() {
        if (factory_ == null) {
            factory_ = new SecurityFactory();
        }
        return factory_;
    }

    /**
     * The application name is recorded before the fetch, so it changes even if the fetch fails.
     * The first key only sets the current encrypter. A different key, compared ignoring case,
     * moves the held key into oldInstance_ and builds a new current one. The same key leaves both
     * encrypters alone but still updates the version. On UserSecurityException the trace is
     * printed and the previous state is returned, which is null before any successful fetch.
     */
    public synchronized DesEncrypter getNewestCookieEncrypter(String application) {
        try {
            applicationName = application;
            String encryptedKey = ServerConnectionManager.getInstance().getConnection(application).getCookieKey(application);
            String applicationKey = ConfigLoader.getInstance(application).getProperties().getProperty("applicationPassword");
            String[] keyAndVersion = decryptCookieKey(encryptedKey, applicationKey);
            String newCookieKey = keyAndVersion[0];
            String version = keyAndVersion[1];
            if (cookieKey_ == null || cookieKey_.length() < 1) {
                cookieKey_ = newCookieKey;
                actualInstance_ = new DesEncrypter(cookieKey_);
            } else {
                if (!newCookieKey.equalsIgnoreCase(cookieKey_)) {
                    oldInstance_ = new DesEncrypter(cookieKey_);
                    actualInstance_ = new DesEncrypter(newCookieKey);
                    cookieKey_ = newCookieKey;
                }
            }
            actualVersion_ = version;
        } catch (UserSecurityException usx) {
            usx.printStackTrace();
        }
        return actualInstance_;
    }

    /**
     * Fetches only while no current encrypter exists; after that the cached one is returned
     * whatever application is passed.
     */
    public DesEncrypter getCookieEncrypter(String application) {
        if (actualInstance_ == null) {
            getNewestCookieEncrypter(application);
        }
        return actualInstance_;
    }

    /**
     * Returns null until some fetch has succeeded.
     */
    public DesEncrypter getCookieEncrypter() {
        return actualInstance_;
    }


    /**
     * Right after the first fetch this still returns null, because the old encrypter is set only
     * when a later fetch brings a different key.
     */
    public DesEncrypter getOldCookieEncrypter(String application) {
        if (actualInstance_ == null) {
            getNewestCookieEncrypter(application);
        }
        return oldInstance_;
    }

    // get the old encrypter, needed to logout users automatically
    public DesEncrypter getOldCookieEncrypter() {
        return oldInstance_;
    }

    // return the actual version of the cookie
    public String getActualVersion() {
        return actualVersion_;
    }

    public String getActualVersion(String application) {
        if (actualInstance_ == null) {
            getNewestCookieEncrypter(application);
        }
        return actualVersion_;
    }

    /**
     * Example: a decrypted string "abcdefgh00012" of 13 characters yields key "abcdefgh" and
     * version "00012". A string of exactly five characters yields an empty key. A null result or
     * one shorter than five characters throws.
     */
    public String[] decryptCookieKey(String encryptedKey, String applicationPassword) throws UserSecurityException {
        String[] keyAndVersion = new String[2];
        DesEncrypter cookieKeyEncrypter = new DesEncrypter(applicationPassword);
        String newCookieKeyAndVersion = cookieKeyEncrypter.decrypt(encryptedKey);
        if (newCookieKeyAndVersion == null || newCookieKeyAndVersion.length() < 5) {
            throw new UserSecurityException("Not able to receive cookie key. Check if your usermanagement is running and your settings are correct!");
        }
        // the last five characters hold the key version
        String newCookieKey = newCookieKeyAndVersion.substring(0, newCookieKeyAndVersion.length() - 5);
        String version = newCookieKeyAndVersion.substring(newCookieKeyAndVersion.length() - 5);

        logger_.debug("Received decrypted cookie key");
        logger_.debug("Received decrypted version: " + version);
        keyAndVersion[0] = newCookieKey;
        keyAndVersion[1] = version;
        return keyAndVersion;
    }

    /**
     * Name passed to the most recent getNewestCookieEncrypter call, empty before any call;
     * CookieManager uses it to pick the connection for logout.
     */
    public String getApplicationName() {
        return applicationName;
    }
}
