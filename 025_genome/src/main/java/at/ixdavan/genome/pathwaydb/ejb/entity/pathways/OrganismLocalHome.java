/*
 * Local home for the organism entity: creates organisms from a value object or three strings, and
 * finds them by key, name, organism id, or all at once.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.pathwaydb.ejb.vo.OrganismVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface OrganismLocalHome extends EJBLocalHome
{
    /**
     * Reference name under the component's own java:comp/env environment.
     */
    final String COMP_NAME="java:comp/env/ejb/OrganismLocal";
    /**
     * Global name that OrganismUtil.getLocalHome looks up and caches.
     */
    final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.pathways/Organism/LocalHome";

    public Organism create(OrganismVO data) throws CreateException;

    public Organism create(String organism, String id, String description) throws CreateException;

    public Organism findByPrimaryKey(Long primaryKey) throws FinderException;

    public Organism findOrganismByName(String name) throws FinderException;

    public Organism findOrganismByOrganismId(String id) throws FinderException;

    public Collection findAll() throws FinderException;
}
