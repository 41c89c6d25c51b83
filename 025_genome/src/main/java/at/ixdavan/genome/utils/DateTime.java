/*
 * Static helpers that format the current moment, or a given millisecond time, as a short date,
 * date-and-time or time string in the default locale, building a new DateFormat on every call so
 * no formatter is shared between callers.
 */
package at.ixdavan.genome.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  Formats dates and times as short strings in the default locale
 */

public class DateTime
{

	public static String getDateAsString ()
	{
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * time counts milliseconds since the epoch, as the Date constructor expects.
	 */
	public static String getDateTimeAsString (long time)
	{

        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Date date = new Date(time);
        return df.format(date);
	}

	public static String getDateTimeAsString ()
	{

        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return df.format(Calendar.getInstance().getTime());
	}


	public static String getTimeAsString ()
	{
        DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
        return df.format(Calendar.getInstance().getTime());
    }

}
