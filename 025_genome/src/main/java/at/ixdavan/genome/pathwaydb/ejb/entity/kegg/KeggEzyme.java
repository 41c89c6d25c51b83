/*
 * Local view of a stored KEGG enzyme. It exposes the key, enzyme id, name, sysname and
 * description, plus a collection of related KeggOrganism entities, with copy-out and copy-in
 * through KeggEnzymeVO.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/** 
* Local Interface for KeggEzyme 
*/
public interface KeggEzyme extends EJBLocalObject 
{

    public String getDescription();
    public String getEnzymeId();
    public Collection getKeggOrganisms();
    public Long getKeggenzymePk();
    public String getName();
    public String getSysname();
    public KeggEnzymeVO getValueObject();
    public void setDescription(String value);
    public void setEnzymeId(String value);
    public void setKeggOrganisms(Collection value);
    public void setKeggenzymePk(Long value);
    public void setName(String value);
    public void setSysname(String value);    
    
    /**
     * Besides the scalar fields, the shown bean also rebuilds the organism relation from the value
     * object's organism list here, which is why lookup and create exceptions are declared.
     */
    public void update(KeggEnzymeVO value)
        throws FinderException, NamingException, CreateException;

}
