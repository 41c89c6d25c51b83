package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * One whole-number property of a user's property set: type 1 (BOOLEAN, stored as 1 or 0),
 * 2 (INT) or 3 (LONG).
 */
public class NumberEntityVO implements Serializable
{
    private String key;
    /**
     * Defaults to 3 (LONG); PropertySetVO sets 1 or 3 explicitly.
     */
    private int type = 3;
    private Long number;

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

    public Long getNumber()
    {
        return number;
    }

    /**
     * A null number is accepted; PropertySetVO.getLong treats it as a missing property.
     */
    public void setNumber(Long number)
    {
        this.number = number;
    }
}
