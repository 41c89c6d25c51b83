/*
 * Copies one user's property set into a new PropertySetVO, one property type at a time. It looks
 * the user up through the UserManager instance, asks the property set for the keys of each type
 * code, and reads each key with the getter for that type. Bytes from several types share the data
 * entity list, numbers of several types share the number entity list, and dates, strings and
 * doubles each get their own list. The work runs through static fields shared by all callers, so
 * the method is synchronized, and each call resets those fields first. Any failure is logged with
 * the username and rethrown unchecked.
 */
package com.opensymphony.module.propertyset.ejb.types.VOFactory;

import com.opensymphony.module.propertyset.PropertySet;
import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.user.User;
import com.opensymphony.user.UserManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *this class is a helper-class to convert the PropertySet content of a user
 *into a PropertySetVO
 */

public class PropertySetVOFactory
{
    /**
     * Scratch holder for the keys of the type code being processed. It is reassigned for each type
     * and cleared after each loop, so it never carries keys from one type into the next.
     */
    private static Collection helperKey;
    private static Collection helperValues;
    private static final Log logger = 
                   LogFactory.getLog( PropertySetVOFactory.class );
    /**
     * The VO under construction. Because it lives in a static field, only one getData call may use
     * it at a time, which the synchronized modifier guarantees.
     */
    private static PropertySetVO data = null;

    /*
    * use static methods ONLY
    */

    private PropertySetVOFactory() {}

    /**Builds a VO from the PropertySet of the given user
     * @param username 
     * @return returns a PropertySetVO data object
     */

    public static synchronized PropertySetVO getData(String username)
    {
        // Fresh collections and a fresh VO on every call, so nothing from an earlier call ends up
        // in this result.
        helperKey = new Vector();
        helperValues = new Vector();

        data = new PropertySetVO();

        try
        {
            Iterator iterator = null;

            logger.debug("getData from OsUser: "+username);

            // The user is resolved through the process-wide UserManager instance rather than a
            // manager passed in by the caller.
            UserManager um = UserManager.getInstance();

            //get user to make property set
            User user_ = um.getUser(username);
            // If no user object comes back, this line throws, and getData throws as well.
            PropertySet properties = user_.getPropertySet();


            // property type codes: 10 DATA, 8 OBJECT, 9 XML, 6 TEXT, 7 DATE,
            // 5 STRING, 3 LONG, 2 INT, 1 BOOLEAN, 4 DOUBLE
            helperKey = null;
            // Keys are fetched per type code, so each key is later read with the getter that
            // matches how it was stored.
            helperKey = properties.getKeys(10);
            logger.debug("before DataDATA "+helperKey.size());
            if(helperKey.size() != 0)
            {
                logger.debug("in DataDATA");
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper =(String)iterator.next();
                    logger.debug("add Data.DATA to PropertySet");
                    DataEntityVO dataHelper = new DataEntityVO();
                    // Each entry keeps its key, type code and raw bytes. The type code is the only
                    // thing that later tells data, object, XML and text entries apart, because all
                    // four go into the same data entity list.
                    dataHelper.setkey(helper);
                    dataHelper.setType(10);
                    dataHelper.setBytes(
                        properties.getData(helper));
                    data.addDataEntityVO(dataHelper);
                }
                helperKey = null;

            }
            else logger.debug("no DATA Data found in PropertySet");


            // Object values are also read through getData, so they end up in the VO as bytes just
            // like plain data entries.
            helperKey = properties.getKeys(8);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper =(String)iterator.next();
                    logger.debug("add Data.OBJECT to PropertySet");
                    DataEntityVO dataHelper = new DataEntityVO();
                    dataHelper.setkey(helper);
                    dataHelper.setType(8);
                    dataHelper.setBytes(
                        properties.getData(helper));
                    data.addDataEntityVO(dataHelper);
                }
                helperKey = null;
            }
            else logger.debug("no OBJECT Data found in PropertySet");


            helperKey = properties.getKeys(9);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper =(String)iterator.next();
                    logger.debug("add Data.XML to PropertySet: " + helper);
                    DataEntityVO dataHelper = new DataEntityVO();
                    dataHelper.setkey(helper);
                    dataHelper.setType(9);
                    dataHelper.setBytes(
                        properties.getData(helper));
                    data.addDataEntityVO(dataHelper);
                }
                helperKey = null;
            }
            else logger.debug("no XML Data found in PropertySet");


            helperKey = properties.getKeys(6);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper=(String)iterator.next();
                    logger.debug("add Data.TEXT to PropertySet");
                    DataEntityVO dataHelper = new DataEntityVO();
                    dataHelper.setkey(helper);
                    dataHelper.setType(6);
                    dataHelper.setBytes(
                        properties.getData(helper));
                    data.addDataEntityVO(dataHelper);
                }
                helperKey = null;
            }
            else logger.debug("no TEXT Data found in PropertySet");


            // Dates go into their own list as date values, not as bytes.
            helperKey = properties.getKeys(7);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper = (String)iterator.next();
                    DateEntityVO dateHelper = new DateEntityVO();
                    dateHelper.setKey(helper);
                    dateHelper.setType(7);
                    dateHelper.setValue( 
                        properties.getDate(helper));
                    data.addDateEntityVO( dateHelper);
                }
                helperKey = null;
            }
            else logger.debug("no DATE Data found in PropertySet");


            // String values are copied as they are into the string entity list, one entry per key.
            helperKey = properties.getKeys(5);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper = (String)iterator.next();
                    StringEntityVO stringHelper = new StringEntityVO();
                    stringHelper.setKey(helper);
                    stringHelper.setType(5);
                    stringHelper.setValue( 
                        properties.getString(helper));
                    if(data == null)
                    {
                        logger.fatal("no propertyEntityVO made!");
                    }
                    data.addStringEntityVO(stringHelper);
                }
                helperKey = null;
            }
            else logger.debug("no STRING Data found in PropertySet");


            // Long values are boxed and added to the number entity list, which also receives ints
            // and booleans. Their type codes keep the three kinds apart.
            helperKey = properties.getKeys(3);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper=(String)iterator.next();
                    logger.debug("add Data.LONG to PropertySet " + helper);
                    NumberEntityVO numberHelper = new NumberEntityVO();
                    numberHelper.setKey(helper);
                    numberHelper.setType(3);

                    numberHelper.setNumber(
                        new Long(  
                            properties.getLong(helper)));
                    data.addNumberEntityVO( numberHelper);
                }
                helperKey = null;
            }
            else logger.debug("no LONG Data found in PropertySet");

            helperKey = properties.getKeys(2);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper=(String)iterator.next();
                    logger.debug("add Data.INT to PropertySet");
                    NumberEntityVO numberHelper = new NumberEntityVO();
                    numberHelper.setKey(helper);
                    numberHelper.setType(2);
                    // The int value is widened to a Long. For example, 42 gives 42L.
                    numberHelper.setNumber( 
                        new Long(  
                            properties.getInt(helper)));
                    data.addNumberEntityVO( numberHelper);
                }
                helperKey = null;
            }
            else logger.debug("no INT Data found in PropertySet");


            // Booleans have no list of their own. Each one is stored as a number entity whose type
            // code marks it as a boolean.
            helperKey = properties.getKeys(1);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String key = (String)iterator.next();
                    logger.debug("add Data.BOOLEAN to PropertySet from key: " + key);
                    NumberEntityVO numberHelper = new NumberEntityVO();
                    boolean temp = properties.getBoolean(key);
                    numberHelper.setKey(key);
                    numberHelper.setType(1);
                    {
                        // True becomes 1 and false becomes 0. For example, a stored true is saved
                        // as the number 1L with type code 1.
                        if(temp != false)
                        {
                            numberHelper.setNumber( new Long(1));
                        }
                        else
                        {
                            numberHelper.setNumber( new Long(0));
                        }
                    }
                    data.addNumberEntityVO( numberHelper);
                }
                helperKey = null;
            }
            else logger.debug("no BOOLEAN Data found in PropertySet");

            // Double values go into the decimal entity list, one entry per key, with their type
            // code.
            helperKey = properties.getKeys(4);
            if(helperKey != null)
            {
                iterator = helperKey.iterator();
                while(iterator.hasNext())
                {
                    String helper = (String)iterator.next();
                    logger.debug("add Data.FLOAT to PropertySet");
                    DecimalEntityVO decimalHelper = new DecimalEntityVO();
                    decimalHelper.setKey(helper);
                    decimalHelper.setType(4);
                    // The double value is stored as it is. For example, 2.5 gives 2.5.
                    decimalHelper.setValue( 
                            properties.getDouble(helper));
                    data.addDecimalEntityVO( decimalHelper);
                }
                helperKey = null;
            }
        }
        catch (Exception e)
        {
            // The username is logged together with the cause before the exception is wrapped.
            // Wrapping it in RuntimeException means callers of getData face no checked exception,
            // but any lookup or read failure still ends the call.
            logger.error("could not build PropertySetVO for user: " + username, e);
            throw new RuntimeException(e);
        }

        // Returns the VO built during this call. The static field keeps pointing to it until the
        // next call replaces it, and that replacement does not touch the object already returned.
        return data;
    }
}
