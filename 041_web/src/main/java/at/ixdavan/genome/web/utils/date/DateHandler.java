/*
 * Converts between day.month.year strings and calendar time in the default time zone. parseDate
 * reads a dotted date into epoch milliseconds, and both toString overloads render a date as a
 * zero-padded dd.mm.yyyy string. The class holds no state and its constructor is private, so it is
 * used only through static calls.
 */
package at.ixdavan.genome.web.utils.date;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateHandler {

    
   private  DateHandler(){
     
   }
  

   /**
    * Expects d.m.yyyy with single dots. For "7.3." followed by a year, the dots sit at index 1 and
    * 3, so the day parses as 7 and the month as 3-1=2, because Calendar months start at 0. Null
    * yields 0, while a string without two dots or with non-digits throws.
    */
   public static long parseDate(String date){
         if(date==null)
           return 0;
         // The calendar starts at the current moment, and set(year, month, day) leaves the
         // time-of-day fields as they were, so the result carries the time of the call.
         Calendar calendar=new GregorianCalendar();
         int Position1=date.indexOf(".");
         int Position2=date.indexOf(".",Position1+1);
         calendar.set(Integer.parseInt(date.substring(Position2+1,date.length())),
                      Integer.parseInt(date.substring(Position1+1,Position2))-1,
                      Integer.parseInt(date.substring(0,Position1)));
        return calendar.getTimeInMillis();
   }

   public static String toString(Date date){
         Calendar calendar=new GregorianCalendar();
         calendar.setTime(date);

         String minute=String.valueOf(calendar.get(Calendar.MINUTE));
         if(minute.length()==1){
            minute=new StringBuffer().append("0").append(minute).toString();
         }

         String hour=String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
         if(hour.length()==1){
            hour=new StringBuffer().append("0").append(hour).toString();
         }

         String day=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
         if(day.length()==1){
            day=new StringBuffer().append("0").append(day).toString();
         }
         // Calendar.MONTH is zero-based, so the third month comes back as 2 and prints as 03.
         String month=String.valueOf(calendar.get(Calendar.MONTH)+1);
         if(month.length()==1){
            month=new StringBuffer().append("0").append(month).toString();
         }
         String year=String.valueOf(calendar.get(Calendar.YEAR));
         return new StringBuffer().append(day).append(".").append(month).append(".").append(year).toString();
    }


    
    /**
     * Gives the same dd.mm.yyyy output as the Date overload, starting from epoch milliseconds
     * instead; day 5 of month 3 prints as "05.03." followed by the year.
     */
    public static String toString(long time){
         Calendar calendar=new GregorianCalendar();
         calendar.setTimeInMillis(time);
         String day=String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
         if(day.length()==1){
            day=new StringBuffer().append("0").append(day).toString();
         }
         String month=String.valueOf(calendar.get(Calendar.MONTH)+1);
         if(month.length()==1){
            month=new StringBuffer().append("0").append(month).toString();
         }
         String year=String.valueOf(calendar.get(Calendar.YEAR));

         String hours=String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
         if(hours.length()==1){
            hours=new StringBuffer().append("0").append(hours).toString();
         }
         String minutes=String.valueOf(calendar.get(Calendar.MINUTE));
         if(minutes.length()==1){
            minutes=new StringBuffer().append("0").append(minutes).toString();
         }
         String seconds=String.valueOf(calendar.get(Calendar.SECOND));
         if(seconds.length()==1){
            seconds=new StringBuffer().append("0").append(seconds).toString();
         }
        return new StringBuffer().append(day).append(".").append(month).append(".").append(year).toString();
    }
}
