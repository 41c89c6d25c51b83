/*
 * Serializable holder pairing a realm string with an XML string; the only constructor sets both
 * together, and the setters can replace either one later.
 */
package at.ixdavan.genome.web.utils.xml;

import java.io.Serializable;

public class RuleFile implements Serializable
{

    private String realm_;
    private String xml_;
    
    public void setRealm(String security_realm) { realm_ = security_realm; }
    public String getRealm() { return realm_; }
        
    public void setXml(String xml) { xml_ = xml; }
    public String getXml() { return xml_; }
    

    public RuleFile(String realm, String xml)
    {
        realm_ = realm;
        xml_ = xml;
    }
}
