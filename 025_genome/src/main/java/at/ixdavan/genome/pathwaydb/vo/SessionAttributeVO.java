/*
 * Holds four strings that describe one session attribute: its name, class name, size and value.
 * Size is kept as text, not as a number.
 */
package at.ixdavan.genome.pathwaydb.vo;

import java.io.Serializable;

public class SessionAttributeVO implements Serializable
{
    /**
     * The constructor assigns through the setters. Because the four fields are also public,
     * callers can read or overwrite them directly without going through these methods.
     */
    public SessionAttributeVO (String name, String className, String size, String value)
    {
        setName(name);
        setClassName(className);
        setSize(size);
        setValue(value);
    }
    
    public String getClassName()
    {
        return className_ ;
    }
    
    public String getName()
    {
        return name_ ;
    }
    
    public String getSize()
    {
        return size_ ;
    }
    
    public String getValue()
    {
        return value_ ;
    }
    
    public void setClassName (String className)
    {
        this.className_ = className ;
    }
    
    public void setName (String name)
    {
        this.name_ = name ;
    }
    
    public void setSize (String size)
    {
        this.size_ = size ;
    }
    
    public void setValue (String value)
    {
        this.value_ = value ;
    }
    
    public String className_ = null ;
    public String name_ = null ;
    public String size_ = null ;
    public String value_ = null ;
}
