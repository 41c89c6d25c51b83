/*
 * Turns the version string stored in the user file into an internal number and runs the migration
 * steps for older versions. It then stamps the file with SimpleUsermanagement.VERSION through the
 * shared XMLFileManipulator.
 */
package at.ixdavan.genome.usermanagement.utils.simple;

import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;

import org.apache.log4j.Logger;

public class MigrationManager
{
	public final static int VERSION_PRE_0_2_2_INT = 0;
	public static String VERSION_PRE_0_2_2_STR = "pre.0.2.2";

	public final static int VERSION_0_2_2_INT = 1;
	public static String VERSION_0_2_2_STR = "0.2.2";

	private XMLFileManipulator xml_handler_ = null;
	
	private Logger log_;
	
	public MigrationManager(XMLFileManipulator manipulator, Logger log)
	{
		this.xml_handler_ = manipulator;
		this.log_ = log;
	}
	
	/**
	 * Based on the old version the corresponding migration tasks are called.
	 * 
	 * @param old_version
	 * @throws UsermanagementException 
	 */
	public void migrateConfiguration(String old_version) throws UsermanagementException
	{
		// The case has no break, so it would fall into any case added below it. Unrecognised
		// strings map to -1 and run no step.
		switch (this.convertToInternalVersioning(old_version))
		{
			case VERSION_PRE_0_2_2_INT:
				this.migrateFromPre022To022();
		}
		
		// Runs for every input, including unrecognised versions, so the file always ends up with
		// the current version.
		this.xml_handler_.setVersion(SimpleUsermanagement.VERSION);
	}
	
	private int convertToInternalVersioning(String old_version)
	{
		if (VERSION_PRE_0_2_2_STR.compareTo(old_version) == 0)
		{
			return VERSION_PRE_0_2_2_INT;
		}
		
		if (VERSION_0_2_2_STR.compareTo(old_version) == 0)
		{
			return VERSION_0_2_2_INT;
		}
		
		return -1;
	}

	private void migrateFromPre022To022()
	{		
	}
}
