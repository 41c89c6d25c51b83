package at.ixdavan.genome.pathwayeditor.utils;

import java.text.DateFormat;
import java.util.Date;

public class GetDate{
 
    String date = null;
 
    /**
     * The date is fixed at construction, in long date style for the default locale. The time
     * formatter is replaced before it is used.
     */
    public GetDate(){
        //Defining a DateFormat object of a particular style   
        DateFormat df = DateFormat.getTimeInstance(DateFormat.LONG);
        //Getting the date  
        df = DateFormat.getDateInstance(DateFormat.LONG);
        //Creating a Date object 
        Date dat = new Date();
        //Formatiing the date  
        date = df.format(dat).toString();
    }
 
    public String getDate(){
        return date;
    }
}
