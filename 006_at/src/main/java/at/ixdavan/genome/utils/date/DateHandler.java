/*
 * Converts between day.month.year text and millisecond time values, using a GregorianCalendar in
 * the default time zone. parseDate reads the text, and the two toString methods write it with day
 * and month padded to two digits.
 */
package at.ixdavan.genome.utils.date;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Diese Klasse kuemmert sich um Datumsangelegenheiten
 */
public class DateHandler {
    //******************************************************************
    //Constructor
    //******************************************************************

	private DateHandler () {
	}



    //******************************************************************
    //Public Methods
    //******************************************************************

	public static long parseDate (String date) {
		
		//Handle Exceptions
		if (date == null)
			return 0;
		
		// clear() zeroes every field, so the result is midnight local time of the parsed day.
		Calendar calendar = new GregorianCalendar();
		calendar.clear();
		// Text without two dots, or with non-numeric parts, throws a runtime exception from
		// substring or parseInt; only null returns 0.
		int Position1 = date.indexOf(".");							//Der erste '.'
		int Position2 = date.indexOf(".", Position1 + 1);			//Der zweite '.'
		
		// Example: "5.3.2004" has dots at 1 and 3, so it gives year 2004, month 2 (March) and day
		// 5.
		calendar.set(
			Integer.parseInt(date.substring(Position2 + 1, date.length())),		//year
			Integer.parseInt(date.substring(Position1 + 1, Position2)) - 1,		//month is 0 based!!!
			Integer.parseInt(date.substring(0, Position1)));					//day
			
		return calendar.getTimeInMillis();
	}


	public static String toString (long time) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(time);
		
		//Tag
		String tag = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (tag.length() == 1) 
			tag = "0" + tag;
		
		//Monat
		String monat = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		// MONTH is 0-based, so March gives 2, which becomes 3 and is padded to "03".
		if (monat.length() == 1)
			monat = "0" + monat;
		
		//Jahr
		String jahr = String.valueOf(calendar.get(Calendar.YEAR));
		
		//Stunde
		String stunde = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		if (stunde.length() == 1)
			stunde = "0" + stunde;
		
		//Minute
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		if (minute.length() == 1)
			minute = "0" + minute;
		
		//Sekunde
		String sekunde = String.valueOf(calendar.get(Calendar.SECOND));
		if (sekunde.length() == 1)
			sekunde = "0" + sekunde;

		// Only the date is returned, e.g. "05.03.2004"; the year is not padded.
		return tag + "." + monat + "." + jahr;
	}

	/**
	 * Gives the same output as toString(long) for the same instant.
	 */
	public static String toString (Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		
		
		//Minute
		String minute = String.valueOf(calendar.get(Calendar.MINUTE));
		if (minute.length() == 1)
			minute = "0" + minute;
		
		//Stunde
		String stunde = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		if (stunde.length() == 1)
			stunde = "0" + stunde;


		//Tag
		String tag = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		if (tag.length() == 1) 
			tag = "0" + tag;
		
		//Monat
		String monat = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		if (monat.length() == 1)
			monat = "0" + monat;
		
		//Jahr
		String jahr = String.valueOf(calendar.get(Calendar.YEAR));
		
		return tag + "." + monat + "." + jahr;
	}


}
