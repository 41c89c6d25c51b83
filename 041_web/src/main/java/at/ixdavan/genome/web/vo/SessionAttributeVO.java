/*
 * Serializable record of one session attribute's name, class name, size and value, all kept as
 * strings.
 */
package at.ixdavan.genome.web.vo;

import java.io.Serializable;

public class SessionAttributeVO implements Serializable{
    /**
     * The fields are public, so they can be read or written directly as well as through the
     * accessors; each starts as null.
     */
    public String name_ = null;
    public String className_ = null;
    public String size_ = null;
    public String value_ = null;   
    
    public SessionAttributeVO(String name, String className,
                              String size, String value) 
    {
       // The constructor assigns through the setters, so any logic later added to them also
       // applies at construction.
       this.setName(name);
       this.setClassName(className);
       this.setSize(size);
       this.setValue(value);
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public String getName() {
        return name_;
    }


    public void setClassName(String size) {
        this.className_ = size;
    }

    public String getClassName() {
        return className_;
    }

    public void setSize(String size) {
        this.size_ = size;
    }

    public String getSize() {
        return size_;
    }

    public void setValue(String value) {
        this.value_ = value;
    }

    public String getValue() {
        return value_;
    }

}
