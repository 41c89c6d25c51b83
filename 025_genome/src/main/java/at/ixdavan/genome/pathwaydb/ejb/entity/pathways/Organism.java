/*
 * Local client view of an organism entity. It exposes four persistent fields, a pathway
 * relationship, a snapshot as OrganismVO, and update. update copies a value object's fields and
 * replaces the linked pathways with ones found or created from its PathwayVOs.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Organism extends EJBLocalObject
{
    public Long getOrganismPk();
    public void setOrganismPk(Long organismPk);

    public String getId();
    public void setId(String id);

    public String getName();
    public void setName(String name);

    public String getDescription();
    public void setDescription(String description);

    public void setPathways(Collection pathways);
    public Collection getPathways();

    public OrganismVO getValueObject();

    public void update(OrganismVO value) throws FinderException, NamingException, CreateException;
}
