/*
 * Keeps a user's properties in five maps, one for each kind of value (string, date, number,
 * decimal, binary), each keyed by property key. Every add method first removes the key from all
 * five maps, so a key lives in at most one map. The typed setters build an entity VO with its type
 * code and pass it to the matching add method. The getters throw the unchecked PropertyException
 * when the key is not in the map of that kind.
 */
package com.opensymphony.module.propertyset.ejb.types.VO;

import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * The properties of a user (the OSUser PropertySet) as a value object that can be sent to a
 * client. Each property is one entity VO in the map of its kind, keyed by the property key; a key
 * stands in one map only, so setting a key of another type replaces it.
 */
public class PropertySetVO implements Serializable
{
    /**
     * The key under which the full name is kept as a string property.
     */
    private static final String FULLNAME = "fullName";

    /**
     * The five maps share one key space; only the add methods and remove keep a key in a single
     * map.
     */
    private HashMap stringEntityVO = new HashMap();
    private HashMap dateEntityVO = new HashMap();
    private HashMap numberEntityVO = new HashMap();
    private HashMap decimalEntityVO = new HashMap();
    private HashMap dataEntityVO = new HashMap();

    /**
     * Each getter returns the map itself, not a copy. Puts made through it skip the
     * one-map-per-key rule.
     */
    public HashMap getStringEntityVO()
    {
        return stringEntityVO;
    }

    public HashMap getDateEntityVO()
    {
        return dateEntityVO;
    }

    public HashMap getNumberEntityVO()
    {
        return numberEntityVO;
    }

    public HashMap getDecimalEntityVO()
    {
        return decimalEntityVO;
    }

    public HashMap getDataEntityVO()
    {
        return dataEntityVO;
    }

    public void addStringEntityVO(StringEntityVO vo)
    {
        // Removing first keeps the key in one map only: setLong("age", 5) and then
        // setString("age", "five") leave "age" only in the string map.
        remove(vo.getKey());
        stringEntityVO.put(vo.getKey(), vo);
    }

    public void addDateEntityVO(DateEntityVO vo)
    {
        remove(vo.getKey());
        dateEntityVO.put(vo.getKey(), vo);
    }

    public void addNumberEntityVO(NumberEntityVO vo)
    {
        remove(vo.getKey());
        numberEntityVO.put(vo.getKey(), vo);
    }

    public void addDecimalEntityVO(DecimalEntityVO vo)
    {
        remove(vo.getKey());
        decimalEntityVO.put(vo.getKey(), vo);
    }

    public void addDataEntityVO(DataEntityVO vo)
    {
        remove(vo.getKey());
        dataEntityVO.put(vo.getKey(), vo);
    }

    /**
     * @return the keys of all properties, of every type
     */
    public Collection getKeys()
    {
        // Keys are gathered map by map in the order string, date, number, decimal, data. A key
        // appears at most once while the one-map rule holds, and the order inside each map is
        // HashMap order.
        Vector keys = new Vector();
        keys.addAll(stringEntityVO.keySet());
        keys.addAll(dateEntityVO.keySet());
        keys.addAll(numberEntityVO.keySet());
        keys.addAll(decimalEntityVO.keySet());
        keys.addAll(dataEntityVO.keySet());
        return keys;
    }

    public void remove(String key)
    {
        stringEntityVO.remove(key);
        dateEntityVO.remove(key);
        numberEntityVO.remove(key);
        decimalEntityVO.remove(key);
        dataEntityVO.remove(key);
    }

    /**
     * A key held under another kind, such as a number, still throws here, because only the string
     * map is searched.
     */
    public String getString(String key) throws PropertyException
    {
        StringEntityVO vo = (StringEntityVO) stringEntityVO.get(key);
        if (vo == null)
        {
            throw new PropertyException("no string property " + key);
        }
        return vo.getValue();
    }

    public void setString(String key, String value)
    {
        StringEntityVO vo = new StringEntityVO();
        vo.setKey(key);
        vo.setType(5);
        vo.setValue(value);
        addStringEntityVO(vo);
    }

    public Long getDate(String key) throws PropertyException
    {
        DateEntityVO vo = (DateEntityVO) dateEntityVO.get(key);
        if (vo == null)
        {
            throw new PropertyException("no date property " + key);
        }
        // May return null when the date entity was stored with a null value.
        return vo.getValue();
    }

    public void setDate(String key, Long value)
    {
        DateEntityVO vo = new DateEntityVO();
        vo.setKey(key);
        vo.setType(7);
        vo.setValue(value);
        addDateEntityVO(vo);
    }

    /**
     * @return the number of a LONG, INT or BOOLEAN (1 or 0) property
     */
    public long getLong(String key) throws PropertyException
    {
        NumberEntityVO vo = (NumberEntityVO) numberEntityVO.get(key);
        if (vo == null || vo.getNumber() == null)
        {
            throw new PropertyException("no number property " + key);
        }
        return vo.getNumber().longValue();
    }

    public void setLong(String key, long value)
    {
        NumberEntityVO vo = new NumberEntityVO();
        vo.setKey(key);
        vo.setType(3);
        vo.setNumber(new Long(value));
        addNumberEntityVO(vo);
    }

    public void setBoolean(String key, boolean value)
    {
        NumberEntityVO vo = new NumberEntityVO();
        vo.setKey(key);
        vo.setType(1);
        // A boolean is stored as a number entity with type 1: true becomes 1 and false becomes 0.
        vo.setNumber(new Long(value ? 1 : 0));
        addNumberEntityVO(vo);
    }

    public void setDouble(String key, double value)
    {
        DecimalEntityVO vo = new DecimalEntityVO();
        vo.setKey(key);
        vo.setType(4);
        vo.setValue(value);
        addDecimalEntityVO(vo);
    }

    public void setData(String key, byte[] bytes)
    {
        DataEntityVO vo = new DataEntityVO();
        // The array is stored as given, so later changes to it by the caller show up in the
        // property.
        vo.setkey(key);
        vo.setType(10);
        vo.setBytes(bytes);
        addDataEntityVO(vo);
    }

    /**
     * @return the full name of the user, or null if none is set
     */
    public String getFullname()
    {
        // Unlike getString, a missing full name gives null instead of an exception.
        StringEntityVO vo = (StringEntityVO) stringEntityVO.get(FULLNAME);
        return (vo == null) ? null : vo.getValue();
    }

    public void setFullname(String fullname)
    {
        setString(FULLNAME, fullname);
    }
}
