/*
 * Reads a comma-separated list of user names from the "ignore" key of IgnoreUser.properties, once,
 * on the first getInstance call. getFilterlist then returns that list.
 */
package at.ixdavan.genome.web.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  load the Filter
 */
public class UserFilter
{
	/**
	 * Filename
	 */
	private final static String FILENAME = "." + File.separator + "WEB-INF" + File.separator  +  "IgnoreUser.properties";
	
	/**
	 * list of properties 
	 */
	Properties serverProperties_ = null;
	
	/**
	 * instance
	 */
	private static UserFilter loader_ = null;
	
	/**
	 * list of users which will be ignored
	 */
	private static Vector userIgnoreList_;

	/**
	 * private constructor to avoid creating an instance outside this class
	 */
	private UserFilter() 
	{
		serverProperties_ = new Properties();
		userIgnoreList_ = new Vector();
		
		// The path is relative, so it is resolved against the working directory of the process,
		// and the printed absolute path shows where it was looked for.
		File f = new File(FILENAME);
		System.out.println("path : " + f.getAbsolutePath());
		
		
		
		try
		{
			FileInputStream in = new FileInputStream(f);
			serverProperties_.load(in);
			in.close();
		
			String ignore = serverProperties_.getProperty("ignore", "");
			System.out.println("will ignore users: " + ignore);  			
			// StringTokenizer drops empty tokens but keeps spaces, so "a,,b" gives two names, and
			// "a, b" gives "a" and " b".
			StringTokenizer st = new StringTokenizer(ignore, ",");
			while (st.hasMoreTokens()) 
			{
				String token = st.nextToken();
				userIgnoreList_.add(token);
			}
			
		}
		catch (IOException ex)
		{
			// If the file cannot be opened, the list stays empty and no user is ignored.
			System.out.println("ERROR: no config file found " + ex.toString());
		}
		
	}
	
	/**
	 * 
	 * @return loader_
	 */
	public static UserFilter getInstance()
	{
		if( loader_ == null )
			loader_ = new UserFilter();
		
		return loader_;
	}
	
	/**
	 * 
	 * @return userIgnoreList_
	 */
	public Vector getFilterlist()
	{
		// The shared Vector itself is returned, so a caller that changes it changes the list for
		// every other caller too.
		return userIgnoreList_;	
	}

	

}
