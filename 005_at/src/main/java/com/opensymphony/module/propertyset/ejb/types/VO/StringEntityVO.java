/*
 * Holds one text property as a key, a type code that defaults to 5 and a string value.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * One text property of a user's property set (type 5, STRING).
 */
public class StringEntityVO implements Serializable
{
    private String key;
    /**
     * Defaults to 5; setType can change it without any check.
     */
    private int type = 5;
    private String value;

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

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
