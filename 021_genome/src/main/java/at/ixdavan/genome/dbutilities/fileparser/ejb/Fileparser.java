/*
 * Local EJB view of one parser definition: its name, group type, format identifier, data header
 * text and column count, the name of the header value-object class, and collections of its
 * data-class and header-field beans; the id has a getter but no setter.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 *
 * This is the local business interface for Fileparser enterprise bean.
 */
public interface Fileparser extends EJBLocalObject {
    
    Long getId();
    
    void setName(String name);
    String getName();
    
    void setGrouptype(String grouptype);
    String getGrouptype();
    
    void setFileformatidentifier(String fileformatidentifier);
    String getFileformatidentifier();
    
    void setDataheader(String dataheader);
    String getDataheader();
    
    void setDataheadercolumns(Long dataheadercolumns);
    Long getDataheadercolumns();
    
    /**
     * ParsingFileTypeInformationVO treats the literal text "null" here as "no header object" and
     * otherwise loads the named class by reflection.
     */
    void setHeadervoclassname(String headervoclassname);
    String getHeadervoclassname();
    
    void setFileparserdataclass(Collection fileparserdataclass);
    Collection getFileparserdataclass();
    
    void setFileparserheaderfields(Collection fileparserheaderfields);
    Collection getFileparserheaderfields();
    
}
