package com.opensymphony.module.propertyset.ejb.types.VO;

import java.io.Serializable;

/**
 * One binary property of a user's property set: type 10 (DATA), 8 (OBJECT), 9 (XML) or 6 (TEXT).
 */
public class DataEntityVO implements Serializable
{
    private String key;
    /**
     * Defaults to 10 (DATA). Types 8, 9 and 6 must be set through setType.
     */
    private int type = 10;
    private byte[] bytes;

    public String getKey()
    {
        return key;
    }

    public void setkey(String key)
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

    public byte[] getBytes()
    {
        return bytes;
    }

    /**
     * The array is stored as given, not copied.
     */
    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
    }
}
