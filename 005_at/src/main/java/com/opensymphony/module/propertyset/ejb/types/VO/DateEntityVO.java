/*
 * Holds one date property as a key, a type code that defaults to 7 and a millisecond value that
 * may be null. The Date overload converts for callers that hold a java.util.Date.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * One date property of a user's property set (type 7, DATE), held as milliseconds.
 */
public class DateEntityVO implements Serializable
{
    private String key;
    /**
     * Defaults to 7; setType can change it, and nothing here checks the value.
     */
    private int type = 7;
    private Long value;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Long getValue()
    {
        return value;
    }

    public void setValue(Long value)
    {
        this.value = value;
    }

    public void setValue(java.util.Date date)
    {
        // Stores milliseconds since the epoch (Date.getTime), and a null date gives a null value.
        this.value = (date == null) ? null : new Long(date.getTime());
    }
}
