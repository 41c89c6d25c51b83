/*
 * Local view of a stored KEGG gene. It exposes the key, gene id, gene name, alias and description,
 * the KeggOrganism it belongs to, and a refseqs collection, with copy-out and copy-in through
 * KeggGeneVO.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/** 
* Local Interface for KeggGene 
*/
public interface KeggGene extends EJBLocalObject 
{

    public String getDescription();
    public String getGeneAlias();
    public String getGeneId();
    public String getGeneName();
    public KeggOrganism getKeggOrganism();
    public Long getKegggenePk();
    public Collection getRefseqs();
    public KeggGeneVO getValueObject();
    public void setDescription(String value);
    public void setGeneAlias(String value);
    public void setGeneId(String value);
    public void setGeneName(String value);
    public void setKeggOrganism(KeggOrganism value);
    public void setKegggenePk(Long value);
    public void setRefseqs(Collection value);
    
    /**
     * Declares the same checked exceptions as the compound and enzyme update methods. In the
     * enzyme bean these come from finding or creating related entities.
     */
    public void update(KeggGeneVO value)
        throws FinderException, NamingException, CreateException;

}
