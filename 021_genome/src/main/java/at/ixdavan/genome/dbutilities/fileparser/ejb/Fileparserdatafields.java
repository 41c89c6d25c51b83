/*
 * Local EJB view of one field of a parser data class: display name, prefix, required flag, data
 * type, file column, index, setter suffix and its allowed-value beans.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 *
 * This is the local business interface for Fileparserdatafields enterprise bean.
 */
public interface Fileparserdatafields extends EJBLocalObject {
    
    Long getId();
    
    void setDisplayname(String displayname);
    String getDisplayname();
    
    /**
     * Kept as text; the value object turns it into a Boolean with new Boolean(String), so only
     * "true" in any letter case counts as required.
     */
    void setRequired(String required);
    String getRequired();
    
    void setDatatype(String datatype);
    String getDatatype();
    
    void setFilecolumn(Long filecolumn);
    Long getFilecolumn();
    
    void setDisplaynameprefix(String displaynameprefix);
    String getDisplaynameprefix();
    
    /**
     * Prefixed with "set" to find the setter on the data class that receives this field.
     */
    void setMethod(String method);
    String getMethod();
    
    void setIndex(Long index);
    Long getIndex();
    
    void setFileparserdfallowedvalue(Collection fileparserdfallowedvalue);
    Collection getFileparserdfallowedvalue();
}
