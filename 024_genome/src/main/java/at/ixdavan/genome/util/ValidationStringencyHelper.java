/*
 * Validates and tests stringency settings that must be STRICT, LENIENT or SILENT, compared without
 * regard to case. The check methods return null when the value is acceptable or the option is
 * absent, and otherwise return an error message for the caller to report. The is-methods return
 * false for null.
 */
package at.ixdavan.genome.util;

import org.apache.commons.cli.CommandLine;

public class ValidationStringencyHelper
{
	
	public final static String STRICT = "STRICT";
	public final static String LENIENT = "LENIENT";
	public final static String SILENT = "SILENT";
	/**
	 * Joins the three names with | in the order LENIENT|SILENT|STRICT.
	 */
	public final static String VALUES = LENIENT + "|" + SILENT + "|" + STRICT;
	
	
	/**
	 * Only longOption is looked up on the command line; shortOption appears only in the message.
	 * Values strict or Lenient pass, while LAX yields a message listing the allowed values.
	 */
	public static String checkParameter(CommandLine command,
	                                    String shortOption, String longOption)
	{
		if (command.hasOption(longOption))
		{
			String valString = command.getOptionValue(longOption);
			// Reached when the option is present but carries no value.
			if (valString == null)
			{
				return "Invalid option value: Option " + shortOption + "|"
				    + longOption + "must not be null.";
			}
			else if (!STRICT.equalsIgnoreCase(valString)
			    && !LENIENT.equalsIgnoreCase(valString)
			    && !SILENT.equalsIgnoreCase(valString))
			{
				return "Invalid option value: Option " + shortOption + "|"
				    + longOption + " must be either of value " + STRICT + ", "
				    + LENIENT + " or " + SILENT + ".";
			}
		}
		return null;
	}
	
	
	/**
	 * Same checks as the three-argument form, but looking up and naming a single option.
	 */
	public static String checkParameter(CommandLine command, String option)
	{
		if (command.hasOption(option))
		{
			String valString = command.getOptionValue(option);
			if (valString == null)
			{
				return "Invalid option value: Option " + option
				    + "must not be null.";
			}
			else if (!STRICT.equalsIgnoreCase(valString)
			    && !LENIENT.equalsIgnoreCase(valString)
			    && !SILENT.equalsIgnoreCase(valString))
			{
				return "Invalid option value: Option " + option
				    + " must be either of value " + STRICT + ", "
				    + LENIENT + " or " + SILENT + ".";
			}
		}
		return null;
	}
	
	
	/**
	 * Unlike checkParameter, null is reported as an error here, because there is no absent-option
	 * case to allow.
	 */
	public static String checkStringency(String value)
	{
		if (value == null)
		{
			return "Stringency must not be null.";
		}
		else if (!STRICT.equalsIgnoreCase(value)
		    && !LENIENT.equalsIgnoreCase(value)
		    && !SILENT.equalsIgnoreCase(value))
		{
			return "Invalid stringency value: " + value + ", possible values: "
			    + STRICT + ", " + LENIENT + " or " + SILENT + ".";
		}
		return null;
	}
	
	
	/**
	 * Case-insensitive, so silent also returns true.
	 */
	public static boolean isSilent(String value)
	{
		if (value != null && SILENT.equalsIgnoreCase(value))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	public static boolean isLenient(String value)
	{
		if (value != null && LENIENT.equalsIgnoreCase(value))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	public static boolean isStrict(String value)
	{
		if (value != null && STRICT.equalsIgnoreCase(value))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
