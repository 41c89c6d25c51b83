/*
 * Local view of a stored KEGG compound record. Callers read and write its primary key, compound
 * id, name, formula and description, or copy all of them out and back in through a KeggCompoundVO.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggCompoundVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/** 
* Local Interface for KeggCompound 
*/
public interface KeggCompound extends EJBLocalObject 
{

    
    public String getCompoundId();
    public String getDescription();
    public String getFormula();
    public Long getKeggcompoundPk();
    public String getName();
    public KeggCompoundVO getValueObject();
    public void setCompoundId(String value);
    public void setDescription(String value);
    public void setFormula(String value);
    public void setKeggcompoundPk(Long value);
    public void setName(String value);
    /**
     * In the shown bean this copies the value object's four scalar fields onto the entity and
     * leaves the primary key as it is.
     */
    public void update(KeggCompoundVO value)
        throws FinderException, NamingException, CreateException;

}
