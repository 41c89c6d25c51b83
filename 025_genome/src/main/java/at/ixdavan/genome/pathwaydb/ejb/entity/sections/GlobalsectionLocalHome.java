/*
 * Local home through which callers create, find and list global section entities; each create
 * method pairs with the bean's ejbCreate and ejbPostCreate that take the same arguments.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import at.ixdavan.genome.pathwaydb.ejb.vo.GlobalsectionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface GlobalsectionLocalHome extends EJBLocalHome
{
  /**
   * Name of the reference in the component environment, as opposed to the global name below.
   */
  static final String COMP_NAME = "java:comp/env/ejb/GlobalsectionLocal";

  static final String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.entity.sections/Globalsection/LocalHome";

  Globalsection create(String name, String description)
    throws CreateException;

  Globalsection create(GlobalsectionVO data)
    throws CreateException;

  /**
   * A single-result finder, so a missing match ends in a FinderException.
   */
  Globalsection findGlobalSectionByName(String name)
    throws FinderException;

  Collection findAll()
    throws FinderException;

  Globalsection findByPrimaryKey(Long primaryKey)
    throws FinderException;
}
