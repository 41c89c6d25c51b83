/*
 * Static helpers that convert between "dd.mm.yyyy" text and times, using a GregorianCalendar in
 * the default time zone. parseDate turns text into epoch milliseconds. The two toString overloads
 * turn a java.sql.Date or epoch milliseconds back into "dd.mm.yyyy", adding a leading zero to
 * one-digit days and months.
 */
package at.ixdavan.genome.utils.date;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateHandler {
	
	private DateHandler() {
		super();
	}

	   // parses a date in the form dd.mm.yyyy
	   public static long parseDate (String date) {
	    	// Null input yields 0L, the epoch instant.
	    	if (date == null)
	    		return 0L;
	    	
	    	Calendar calendar = new GregorianCalendar();
	    	// Clearing leaves hours, minutes and seconds at zero, so the result is local midnight
	    	// of the parsed day.
	    	calendar.clear();
	    	int Position1;
	    	int Position2;
	    	
	    	// For text of the form "dd.mm.yyyy", Position1 = 2 and Position2 = 5, giving day
	    	// substring(0,2), month substring(3,5) and year substring(6); a non-numeric part
	    	// throws NumberFormatException.
	    	Position1 = date.indexOf (".");
	    	Position2 = date.indexOf (".", Position1 + 1);
	    	
	    	// Calendar months start at 0, hence the -1; a lenient calendar rolls over out-of-range
	    	// values, so day 32 of month 1 becomes day 1 of month 2.
	    	calendar.set (Integer.parseInt (date.substring (Position2 + 1, date.length())),
	    		 		  Integer.parseInt (date.substring (Position1 + 1, Position2)) - 1,
	    		 		  Integer.parseInt (date.substring (0, Position1)));
	    	
	    	return calendar.getTimeInMillis();
	    }

	   public static String toString (Date date) {
	   	Calendar calendar = new GregorianCalendar();
	   	calendar.setTime (date);
	   	
	   	String minute = String.valueOf(calendar.get (Calendar.MINUTE));
	   	
	   	if (minute.length() == 1)
	   		minute = "0" + minute;
	   	
	   	String hour = String.valueOf(calendar.get (Calendar.HOUR_OF_DAY));
	   	
	   	if (hour.length() == 1)
	   		hour = "0" + hour;
	   	
	   	String day = String.valueOf (calendar.get (Calendar.DAY_OF_MONTH));
	   	
	   	if (day.length() == 1) 
	   		day = "0" + day;
	   	
	   	String month = String.valueOf ((calendar.get (Calendar.MONTH) + 1));
	   	
	   	if (month.length() == 1)
	   		month = "0" + month;
	   	
	   	String year = String.valueOf (calendar.get (Calendar.YEAR));
	   	
	   	// Output is day, month and year only, for example "07.03.yyyy"-shaped text.
	   	return day + "." + month + "." + year;
	   }

	   public static String toString (long date) {
	    	Calendar calendar = new GregorianCalendar();
	    	calendar.setTimeInMillis (date);
	    	
	    	String day = String.valueOf (calendar.get (Calendar.DAY_OF_MONTH));
	    	
	    	if (day.length() == 1) 
	    		day = "0" + day;
	    	
	    	String month = String.valueOf ((calendar.get (Calendar.MONTH) + 1));
	    	
	    	if (month.length() == 1)
	    		month = "0" + month;
	    	
	    	String year = String.valueOf (calendar.get (Calendar.YEAR));
	    	
	    	String hours = String.valueOf(calendar.get (Calendar.HOUR_OF_DAY));
	    	
	    	if (hours.length() == 1)
	    		hours = "0" + hours;
	    	
	    	String minutes = String.valueOf(calendar.get (Calendar.MINUTE));
	    	
	    	if (minutes.length() == 1)
	    		minutes = "0" + minutes;
	    	
	    	String seconds = String.valueOf(calendar.get (Calendar.SECOND));
	    	
	    	if (seconds.length() == 1)
	    		seconds = "0" + seconds;
	    	
	    	// The result has the same "dd.mm.yyyy" shape as the Date overload.
	    	return day + "." + month + "." + year;
	    }	
}
