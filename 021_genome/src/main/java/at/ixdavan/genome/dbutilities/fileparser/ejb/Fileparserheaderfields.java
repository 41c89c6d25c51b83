/*
 * Local EJB view of one header field: display name, required flag, data type, the suffix that is
 * prefixed with "set" to find the header-class setter, and the keyword, delimiter and regular
 * expression copied into a HeaderFieldVO.
 */
package at.ixdavan.genome.dbutilities.fileparser.ejb;

import javax.ejb.EJBLocalObject;

/**
 *
 * This is the local business interface for Fileparserheaderfields enterprise bean.
 */
public interface Fileparserheaderfields extends EJBLocalObject {
    
    Long getId();
    
    void setDisplayname(String displayname);
    String getDisplayname();
    
    void setRequired(String required);
    String getRequired();
    
    void setDatatype(String datatype);
    String getDatatype();
    
    void setMethod(String method);
    String getMethod();
    
    void setKeyword(String keyword);
    String getKeyword();
    
    void setDelimiter(String delimiter);
    String getDelimiter();
    
    void setRegexpression(String regexpression);
    String getRegexpression();
    
}
