package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 *
 * This is the local business interface for Fileparserdataclass enterprise bean.
 */
public interface Fileparserdataclass extends EJBLocalObject {
    
    /**
     * Returns the primary key, which has no setter.
     */
    Long getId();
    
    /**
     * Used as the key of this data object in the table given to the parser VO.
     */
    void setHashkey(String hashkey);
    String getHashkey();
    
    /**
     * Must name a class with a public no-argument constructor.
     */
    void setClassname(String classname);
    String getClassname();
    
    void setFileparserdatafields(Collection fileparserdatafields);
    Collection getFileparserdatafields();
}
