package at.ixdavan.genome.scid.server;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The registry for the needed registry entries of the application.
 * The path to the registry file is given in the constructor.
 */
public class HIORegistry
{

	/**
	 * Shared by every writeParamFile call, so concurrent writes to one registry interfere with
	 * each other.
	 */
	private FileOutputStream fileOut;
	private Properties props;
	private String path;

	public HIORegistry(String path)
	{
		this.path = path;
	}

	/**
	 * writeParamFile - writes the given parameter to the Registryfile
	 *
	 * @param addit - is the value which should be stored in the prop-file
	 * @param prop - the key under which the value is stored
	 */

	public void writeParamFile(String addit, String prop)
	{
		// Read, modify, write: the existing entries are loaded first so that storing one key keeps
		// all the others.
		Properties newProps = new Properties();

		try
		{
			FileInputStream fis = new FileInputStream(path);

			newProps.load(fis);

			fis.close();
		}
		catch (FileNotFoundException e)
		{
			// no registry yet, a new one is written
		}
		catch (IOException e2)
		{
			System.err.println(e2);
		}

		// Properties.put rejects null, so a null key or value throws NullPointerException here.
		newProps.put(prop, addit);

		try
		{
			// If opening fails, nothing is written and the registry file is left as it was.
			fileOut = new FileOutputStream(path);
		}
		catch (java.io.IOException ex)
		{
			System.out.println("Could_not_open_file");
			return;
		}

		try
		{
			newProps.store(fileOut, "Registry poperties");
		}
		catch (IOException e)
		{
			System.out.println("Could_not_write");
		}

		try
		{
			fileOut.close();
		}
		catch (java.io.IOException ex)
		{
			System.out.println("Could_not_close_file");

		}

	}

	/**
	 * loadParamFile - reads the registryFile on the given internal savePath
	 *
	 * @return String - the value of th requested parameter
	 */

	public String loadParamFile(String label)
	{

		// Stays "" when the file cannot be read; returns null when the file is read but the label
		// is absent.
		String help = "";

		try
		{
			Properties oldProps = new Properties();
			FileInputStream getIt = new FileInputStream(path);

			oldProps.load(getIt);

			help = oldProps.getProperty(label);

			getIt.close();

		}
		catch (FileNotFoundException e1)
		{
			System.err.println(e1);
		}
		catch (IOException e2)
		{
			System.err.println(e2);
		}

		return help;
	}

}
