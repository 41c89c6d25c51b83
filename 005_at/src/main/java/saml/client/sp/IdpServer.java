/*
 * Calls an identity provider server over plain HTTP GET, building every endpoint URL from Idp_Host
 * and context_root in a properties file that a static initializer loads once from the classpath.
 * The set and get methods each open a connection through doConnect, read only the first response
 * line and map it to a result, and rethrow I/O problems as IOException. The setter also turns the
 * server's negative status codes into IDPServerException. createSSORedirectUrl only builds a URL
 * string through Util.createQueryString, and checkServerConnection reports whether the server
 * answers as a boolean instead of throwing.
 */
package saml.client.sp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;

public class IdpServer {
	
	/**
	 * Resolved through the class loader, so the file is looked up from the classpath root rather
	 * than as a file-system path.
	 */
	private static String CONFIG_FILE = "sourceid-client-sp.properties";
	
	
	/**
	 * Shared by every static method; filled once during class initialization and not reloaded by
	 * any shown code.
	 */
	private static Properties clientProperties;
	private static Logger logger;
	
	
	// static initializer to dynamically load the config file
	static {
		if (clientProperties==null) {
			clientProperties = new Properties();
			
			// getResource returns null when the file is absent, which shows up below as a
			// NullPointerException from url.openStream().
			java.net.URL url = IdpServer.class.getClassLoader().getResource(CONFIG_FILE);
			logger = Logger.getLogger(IdpServer.class);
			logger.debug("Loading properties via classloader from " + url);
			try {
				clientProperties.load(url.openStream());
			}catch (IOException e) {
				logger.error("Cannot load jdbc properties file from"+url);
				// Both failures abort class initialization, so any later use of the class fails
				// rather than running with empty settings.
				throw new RuntimeException(e);
			} catch (NullPointerException e) {
				logger.error("Cannot find the specified properties file 'sourceid-client-sp'!");
				throw new RuntimeException(e);
			}		
						
		}
	
	}
	
	/**
	 * 
	 * @return the serverside applicationId as specified in the clientside-config
	 */
	public static String getApplicationId() {
		return clientProperties.getProperty("ApplicationId");
	}
	
    /**
     * Returns the raw Idp_Host value, the same prefix the request methods put in front of
     * context_root.
     */
    public static String getFederationServerHostName() {
    	return clientProperties.getProperty("Idp_Host");
    }
    
	/**
	 * Sets a username for a given name identifier and applicationId. 
	 * 
	 * @param username
	 * @param idpNameId
	 * @param applicationId
	 * @return
	 * @throws IOException
	 * @throws IDPServerException
	 */
	public static boolean setFederationUserName(String username, String idpNameId, String applicationId) throws IOException, IDPServerException {
		boolean success = false;
		String host = clientProperties.getProperty("Idp_Host");
		String contextRoot = clientProperties.getProperty("context_root");
		
		BufferedReader in = null;
		
		try {
			String url = (host + contextRoot + "/sp/SetFederationUserName")+"?username="+encodeParam(username)+"&alias="+encodeParam(idpNameId)+"&appId="+encodeParam(applicationId);
			logger.debug("Redirecting to URL " + url);
			
			
			HttpURLConnection serverc = doConnect(url);


			in = new BufferedReader(new InputStreamReader(serverc.getInputStream()));
			String decodedString;
			
			String returnedSuccess = null;
			
			// Only the first line counts: "0" means success, "-1", "-2" and "-3" each become an
			// IDPServerException, and any other line or an empty body leaves success false.
			if ((decodedString = in.readLine()) != null) {
				// wait for a single line
			    returnedSuccess	= decodedString;
			    
			    if (returnedSuccess.equals("0")) {
			    	success = true;
			    	logger.info("Call to 'SetFederationUserName' successful!");
			    } else if (returnedSuccess.equals("-1")) {
			    	logger.error("No federation entry found for the specified name identifier!");
			    	throw new IDPServerException("No federation entry found for the specified name identifier!");
			    } 	else if (returnedSuccess.equals("-2")) {
			    	 logger.error("A username has already been set for the given name identifier: cannot overwrite existing username with username '"+username+"'!");   
			    	 throw new IDPServerException("A username has already been set for the given name identifier: cannot overwrite existing username with username '"+username+"'!");
			    } else if (returnedSuccess.equals("-3")) {
			    	logger.error("The user with name"+username+" has already been federated with the IDP! Cannot create another federation for this user!");
			    	throw new IDPServerException("The user with name"+username+" has already been federated with the IDP! Cannot create another federation for this user!");
			    }
			}

		    
		} catch (IOException e) {
			// IDPServerException is not an IOException, so it passes through this catch; only I/O
			// failures are rewrapped, keeping just the text of the cause.
			throw new IOException("An Error occured while connecting to the IDP Server: "+e);
		}		
		finally {
			if (in!=null) {
				in.close();
			}	
		}

		return success;

	}
	
	
	/**
	 * Returns the username for a given name identifier and an application identifier
	 * 
	 * @param alias (NameIdentifier)
	 * @param applicationId
	 * @return
	 * @throws IOException
	 */
	public static String getFederationUserName(String alias, String applicationId) throws IOException {
		
		String appId = applicationId;
		
		String host = clientProperties.getProperty("Idp_Host");
		String contextRoot = clientProperties.getProperty("context_root");

		String username = null;
		BufferedReader in = null;
		
		try {
		    String url = (host + contextRoot + "/sp/GetFederationUserName")+"?alias="+encodeParam(alias)+"&appId="+encodeParam(appId);
		    HttpURLConnection serverc = doConnect(url);

		    in = new BufferedReader(new InputStreamReader(serverc.getInputStream()));
		    String decodedString;

		    // The first response line is taken unchanged as the username; an empty body leaves the
		    // result null.
		    if ((decodedString = in.readLine()) != null) {
		    	// wait for a single line
		    	username = decodedString;
		    }

		    
		} catch (Exception e) {
			throw new IOException("An Error occured while connecting to the IDP Server: "+e);
		} finally {
			if (in!=null) {
				in.close();
			}

		}
		
		return username;
	}
	
	
	/**
	 * Constructs a redirect URL to start SSO and return to the SP based on the current application identifier
	 * 
	 * @param returnUrl
	 * @return
	 */
	public static String createSSORedirectUrl(String returnUrl) {
		String applicationId = clientProperties.getProperty("ApplicationId");
		
		String host = clientProperties.getProperty("Idp_Host");
		String contextRoot = clientProperties.getProperty("context_root");

		
		StringBuffer redirect = new StringBuffer(1024);

		redirect.append(host);
		redirect.append(contextRoot);
		redirect.append("/sp/SSOInitiate?");
		
		// Parameter order in the built query follows HashMap iteration, not insertion order.
		HashMap params = new HashMap();
        // Without a return URL the url parameter is left out entirely rather than sent empty.
        if(returnUrl != null) {
            params.put("url", returnUrl);
        }

        params.put("Action", "authenticate");
        params.put("ProviderID", "http://sourceid-idff-demo2");
        params.put("IsPassive", "true");
        params.put("ForcedProfile", "artifact");
        params.put("localProvider", applicationId);
        
        // append query string to the redirect url
        String returnParam = null;
        // Encoding failures are printed and not rethrown, so this method declares no checked
        // exception.
        try {
            returnParam = Util.createQueryString(params);
        } catch (Exception e) {
           e.printStackTrace();  
        }
        
        redirect.append(returnParam);
        
        return redirect.toString();
	}
	
	
	public static boolean checkServerConnection() throws IOException {
		
		String host = clientProperties.getProperty("Idp_Host");
		String contextRoot = clientProperties.getProperty("context_root");
		String url = host + contextRoot;
		
		boolean success = false;
		BufferedReader in = null;
		
		try {
			// try to connect to the IDP server
			HttpURLConnection serverc = doConnect(url);
			
			in = new BufferedReader(new InputStreamReader(serverc.getInputStream()));
			
			if (in!=null) {
				in.close();
				serverc.disconnect();
			}
			
			success = true;
			
			
			
		} catch (Exception e) {
			success = false;
			logger.warn(e);

		} 

		return success;
	}
	
	
	/**
	 * Encodes as UTF-8 so non-ASCII names survive the query string; null is passed through
	 * unencoded.
	 */
	private static String encodeParam(String value) throws IOException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}
	
	/**
	 * Opens a GET connection and connects at once; a malformed URL and a refused connection both
	 * come back as IOException holding only the cause's toString text.
	 */
	private static HttpURLConnection doConnect(String url) throws IOException {
		 try {

			 URL server = new URL(url);
			 HttpURLConnection  serverc = (HttpURLConnection)server.openConnection();
			 serverc.setAllowUserInteraction(true);
			 serverc.setRequestMethod("GET");
			 serverc.setDoInput(true);
			 serverc.connect();

			 return serverc;
		 }
		 catch(Exception e) {
			 throw new IOException(e.toString());
		 }
	}

}
