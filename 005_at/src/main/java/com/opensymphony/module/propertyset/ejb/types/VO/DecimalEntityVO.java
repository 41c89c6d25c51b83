/*
 * Holds one double-valued property as a key, a type code that defaults to 4 and a boxed value.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * One decimal property of a user's property set (type 4, DOUBLE).
 */
public class DecimalEntityVO implements Serializable
{
    private String key;
    /**
     * Defaults to 4; setType can change it without any check.
     */
    private int type = 4;
    private Double value;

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

    public Double getValue()
    {
        return value;
    }

    /**
     * Takes a primitive, so the setter never stores null. getValue returns null only until this is
     * first called.
     */
    public void setValue(double value)
    {
        this.value = new Double(value);
    }
}
