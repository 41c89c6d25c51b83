/*
 * Checks logins and keeps each user's display settings. checkUser accepts only two fixed username
 * and password pairs and returns a Constants login code. getUserProperties and setUserProperties
 * read and write a UserProperties bean as settings.xml under the user's conf directory using
 * java.beans XML encoding, and create that directory when needed. Reading falls back to a fresh
 * UserProperties when the file is missing or cannot be decoded, so callers always receive an
 * object.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.UserProperties;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class UserService {


	public UserService()
	{

	}

	/**
	 * checks the login against fixed demonstration accounts
	 */

	public int checkUser(String username, String password) throws Exception
	{
		int isvalid = Constants.SERVER_NOT_AVAILABLE;
		
		// A null username or password throws NullPointerException out of the method, because
		// equals is called on them. Any other mismatch gives LOGIN_FAILED.
		if((username.equals("demo")&& password.equals("PASSWORD_PLACEHOLDER")) || 
				(username.equals("test")&& password.equals("PASSWORD_PLACEHOLDER")))
			isvalid = Constants.LOGIN_OK;
		else
			isvalid = Constants.LOGIN_FAILED;
			
		return isvalid;
	}


	public UserProperties getUserProperties(String username)
	{
		try
		{
			File dir = new File(Constants.PATH_TO_USER_DIR + username + "/conf");
			dir.mkdirs();
			
			XMLDecoder input = new XMLDecoder (
			new BufferedInputStream (
			new FileInputStream (
			new File(dir,"settings.xml"))));
							
			UserProperties userproperties;
			try
			{
				userproperties = (UserProperties)input.readObject();
			}
			finally
			{
				// finally closes the decoder even when the read or cast fails, before the outer
				// catch turns that failure into the default object.
				input.close();
			}
			
			// A file that decodes to null is treated like a missing one.
			if (userproperties == null)
				userproperties = new UserProperties();
			
			return userproperties;
		}
		catch(Exception e)
		{
			System.out.println("DEMO -> [UserService]@getUserProperties: AN ERROR OCURRED " + e.getMessage());
		}
		
		System.out.println("DEMO -> [UserService]@getUserProperties: creating a default UserProperties object instead.");
		
		UserProperties userproperties = new UserProperties();
		
		return userproperties;
	}

	public void setUserProperties(String username, UserProperties userproperties)
	{
		try
		{			
			File dir = new File(Constants.PATH_TO_USER_DIR + username + "/conf");
			dir.mkdirs();						
			
			XMLEncoder out = new XMLEncoder (
			new BufferedOutputStream (
			new FileOutputStream (
			new File(dir,"settings.xml"))));
			
		    // An existing settings.xml is overwritten. A failed write is only printed, so the
		    // caller's copy and the file can differ.
		    out.writeObject(userproperties);		    
		    out.flush();
		    out.close();
		}
		catch(Exception e)
		{
			System.out.println("DEMO -> [UserService]@setUserProperties: AN ERROR OCURRED " + e.getMessage());		
		}
	}


}
