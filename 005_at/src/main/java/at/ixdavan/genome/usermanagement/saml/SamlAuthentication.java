/*
 * Static helpers around IdpServer for SAML single sign-on. checkSamlUrl reads the per-application
 * accept_saml setting through ConfigLoader and, when it is enabled, asks IdpServer for a redirect
 * URL. The other methods read or store the user name linked to a SAML alias for IdpServer's
 * application id. Every method except getSamlApplicationName first calls checkServerConnection and
 * throws SamlAuthenticationException when it reports false. IOException and IDPServerException are
 * rethrown as that same exception type.
 */
package at.ixdavan.genome.usermanagement.saml;

import at.ixdavan.genome.usermanagement.serverconnection.util.ConfigLoader;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import saml.client.sp.IDPServerException;
import saml.client.sp.IdpServer;

public class SamlAuthentication
{
	static final private Log logger_ = LogFactory.getLog(SamlAuthentication.class);
	
	
	/**
	 * Returns null when accept_saml is missing or, after trimming, is neither "yes" nor "true"
	 * (any case), so callers get no URL; when it is enabled and the server is down, it throws
	 * instead.
	 */
	public static String checkSamlUrl(String appName, String returnUrl) throws SamlAuthenticationException
	{
		String url = null;
		
		ConfigLoader config_ = ConfigLoader.getInstance(appName);
		
		String acceptSaml = config_.getProperties().getProperty("accept_saml");
		logger_.info("acceptSaml: " + acceptSaml);
		if (acceptSaml != null && (acceptSaml.trim().equalsIgnoreCase("yes") || acceptSaml.trim().equalsIgnoreCase("true") ))
		{
			if (checkServerConnection())
			{
				url = IdpServer.createSSORedirectUrl(returnUrl);
				logger_.info("Got the url: " + url);
			} else {
				throw new SamlAuthenticationException("The SAML Server is not running; log in normally");
			}	
		}
		
		return url;
	}
	
	
	public static String getAasUsernameFromSaml(String alias) throws SamlAuthenticationException
	{
		try 
		{
			if (checkServerConnection())
			{
				return IdpServer.getFederationUserName(alias, IdpServer.getApplicationId());
			}
			else
			{
				throw new SamlAuthenticationException("The SAML Server is not running;");
			}
		}
		catch (IOException iox)
		{
			throw new SamlAuthenticationException("The SAML config file could not be read");
		}
	}
	
	public static String getSamlApplicationName() throws SamlAuthenticationException
	{
		return IdpServer.getApplicationId();
	}
	
	

	public static boolean setAasUsernameInSaml(String aasUsername, String samlAlias) throws SamlAuthenticationException
	{
		try
		{
			if (checkServerConnection())
			{
				return IdpServer.setFederationUserName(aasUsername, samlAlias, IdpServer.getApplicationId());		
			}
			else
			{
				throw new SamlAuthenticationException("The SAML Server is not running;");
			}
		}
		catch (IOException iox)
		{
			throw new SamlAuthenticationException("The SAML config file could not be read");
		}
		catch (IDPServerException idx)
		{
			// The IDPServerException is wrapped, not replaced by a message, so its details reach
			// the caller.
			throw new SamlAuthenticationException(idx);
		}
	}
	
	public static boolean checkServerConnection() throws SamlAuthenticationException
	{
		try
		{
			return IdpServer.checkServerConnection();
		}
		catch (IOException iox)
		{
			throw new SamlAuthenticationException("The SAML config file could not be read");
		}
	}
	
}
