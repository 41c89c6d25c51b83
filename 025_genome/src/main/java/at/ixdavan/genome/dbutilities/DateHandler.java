/*
 * Converts between dotted day.month.year text and time values: parseDate turns such text into
 * epoch milliseconds, and both toString overloads format a time back into zero-padded dotted text
 * through a calendar in the default time zone.
 */
package at.ixdavan.genome.dbutilities;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateHandler {
    private DateHandler() {
        //do nothing
    }

    /**
     * Time, in milliseconds, since January 1, 1970 00:00 AM GMT
     */
    public static long parseDate(String date){
//GregorianCalendar(year,month,day)
        GregorianCalendar gc2= new GregorianCalendar();
        // Clearing all fields first leaves hour, minute, second and millisecond at zero, so the
        // result is midnight in the default time zone.
        gc2.clear();
        int punkt1=date.indexOf(".");
        int punkt2=date.indexOf(".",punkt1+1);
        // The day is the text before the first dot, the month the text between the dots and the
        // year the text after the second dot; the month is reduced by one because Calendar months
        // start at 0, so a month field of 3 becomes index 2.
        gc2.set(Integer.parseInt(date.substring(punkt2+1,date.length())),Integer.parseInt(date.substring(punkt1+1,punkt2))-1,Integer.parseInt(date.substring(0,punkt1)));
        return gc2.getTimeInMillis();
    }

    public static String toString(long date){
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(date);
        String tag=String.valueOf(gc.get(Calendar.DATE));
        if (tag.length()==1) tag="0"+tag;

        String monat=String.valueOf((gc.get(Calendar.MONTH)+1));
        if (monat.length()==1) monat="0"+monat;
        String jahr=String.valueOf(gc.get(Calendar.YEAR));

        String hour=String.valueOf(gc.get(Calendar.HOUR_OF_DAY));
        if (hour.length()==1) hour="0"+hour;
        String minute=String.valueOf(gc.get(Calendar.MINUTE));
        if (minute.length()==1) minute="0"+minute;
        String second=String.valueOf(gc.get(Calendar.SECOND));
        if (second.length()==1) second="0"+second;

        return tag+"."+monat+"."+jahr+" "+hour+":"+minute+":"+second;
    }

    public static String toString(Date date){

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        String tag=String.valueOf(gc.get(Calendar.DATE));
        if (tag.length()==1) tag="0"+tag;

        String monat=String.valueOf((gc.get(Calendar.MONTH)+1));
        if (monat.length()==1) monat="0"+monat;
        String jahr=String.valueOf(gc.get(Calendar.YEAR));
        return tag+"."+monat+"."+jahr;
    }

}
