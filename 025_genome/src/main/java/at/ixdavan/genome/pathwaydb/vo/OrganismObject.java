/*
 * Wraps an organism value object so that, when shown as text, it shows only the organism's name.
 */
package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;

/**
 * This class represents the organism information
 */
public class OrganismObject extends OrganismVO
{
    public OrganismObject (String name, Long newPk)
    {
        super();
        // The same key is stored both as the primary key and as the organism key.
        super.setPrimaryKey(newPk);
        super.setOrganismPk(newPk);
        super.setName(name);
    }
    
    public OrganismObject (OrganismVO anOrganism)
    {
        super(anOrganism);
    }
    
    public OrganismObject()
    {
        super();
    }
    
    public String toString()
    {
        return (this.getName());
    }
    
} /* end class OrganismObject */
