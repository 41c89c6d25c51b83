/*
 * Local home for creating, finding and listing section entities; each create method pairs with the
 * bean's ejbCreate and ejbPostCreate that take the same arguments.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.pathwaydb.ejb.vo.SectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SectionLocalHome extends EJBLocalHome
{
  static final String COMP_NAME = "java:comp/env/ejb/SectionLocal";

  static final String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.entity.sections/Section/LocalHome";

  Section create(String name, String description)
    throws CreateException;

  Section create(SectionVO data)
    throws CreateException;

  /**
   * Single-result finder: no match ends in a FinderException.
   */
  Section findSectionByName(String name)
    throws FinderException;

  Collection findAll()
    throws FinderException;

  Section findByPrimaryKey(Long primaryKey)
    throws FinderException;
}
