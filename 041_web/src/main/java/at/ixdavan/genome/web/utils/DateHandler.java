package at.ixdavan.genome.web.utils;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *  Provides methods for the date transformation
 */
public class DateHandler
{
	/**
	 *  Constructor
	 */
	private DateHandler()
	{}


	/**
	 *  Gets the date from <code>String</code> as <code>long</code>
	 *
	 *@param  date  <code>String</code> that contains the <code>date</code>
	 *@return       date as <code>long</code>
	 */
	public static long parseDate(String date)
	{
		Calendar calendar = new GregorianCalendar();
		// clear() resets every field, so the result is midnight in the default time zone.
		calendar.clear();
		// Expects day first, then month, then year, split on dots; for "dd.mm.yyyy" Position1 is 2
		// and Position2 is 5.
		int Position1 = date.indexOf(".");
		int Position2 = date.indexOf(".", Position1 + 1);

		// we have to subtract 1 from month in order to get Januar 0 ... December 11 as GregorianCalendar expects
		calendar.set(Integer.parseInt(date.substring(Position2 + 1, date.length())),
			Integer.parseInt(date.substring(Position1 + 1, Position2)) - 1,
			Integer.parseInt(date.substring(0, Position1)));
		// Milliseconds since the epoch.
		return calendar.getTimeInMillis();
	}


	/**
	 *  Gets the date from <code>java.sql.Date</code> as <code>String</code>
	 *  
	 *@param  date  date as <code>java.sql.Date</code> that should be converted
	 *@return       date as <code>String</code>
	 */
	public static String toString(java.sql.Date date)
	{
		// Produces "dd.mm.yyyy" in the default time zone, the format parseDate reads back.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		// Pads single digits, so 5 becomes "05".
		if (day.length() == 1)
		{
			day = "0" + day;
		}
		// we have to add 1 to the month variable, as gregorian calendar starts field month with 0
		// but we want to display nicely Januar to December
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1)
		{
			month = "0" + month;
		}
		// The year is not padded.
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		return day + "." + month + "." + year;
	}


	/**
	 *  Gets the date from <code>long</code> as <code>String</code>
	 *  
	 *@param  time  date as <code>long</code> that should be converted
	 *@return       date as <code>String</code>
	 */
	public static String toString(long time)
	{
		// Same day format as above plus a 24-hour "HH:mm:ss" time.
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(time);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (day.length() == 1)
		{
			day = "0" + day;
		}
		// we have to add 1 to the month variable, as gregorian calendar starts field month with 0
		// but we want to display nicely Januar to December
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (month.length() == 1)
		{
			month = "0" + month;
		}
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		
		String hours = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		if (hours.length() == 1)
		{
			hours = "0" + hours;
		}
		String minutes = String.valueOf(calendar.get(Calendar.MINUTE));
		if (minutes.length() == 1)
		{
			minutes = "0" + minutes;
		}
		String seconds = String.valueOf(calendar.get(Calendar.SECOND));
		if (seconds.length() == 1)
		{
			seconds = "0" + seconds;
		}
		
		return day + "." + month + "." + year + " " + hours+":"+minutes+":"+seconds;
	}
}
