package at.ixdavan.genome.dbutilities.fileparser.ejb;

import javax.ejb.EJBLocalObject;

/**
 *
 * This is the local business interface for Fileparserdfallowedvalue enterprise bean.
 */
public interface Fileparserdfallowedvalue extends EJBLocalObject {
    
    /**
     * Returns the primary key, which has no setter.
     */
    Long getId();
    
    void setFileparserdatafieldsid(Long fileparserdatafieldsid);
    Long getFileparserdatafieldsid();
    
    /**
     * The raw value found in the file, mapped to mappedvalue.
     */
    void setAllowedvalue(String allowedvalue);
    String getAllowedvalue();
    
    void setMappedvalue(String mappedvalue);
    String getMappedvalue();
    
}
