/*
 * Local home for the subsection entity, with two create paths (from a value object, or from a name
 * and description) and finders for all rows, by key and by name.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

/**
 * Local Home interface for Subsection.
 */
public interface SubsectionLocalHome extends javax.ejb.EJBLocalHome
{
  /**
   * SubsectionUtil looks the home up through JNDI_NAME and caches it, so changing that string
   * changes where every caller finds this home.
   */
  public static String COMP_NAME = "java:comp/env/ejb/SubsectionLocal";
  public static String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.entity.sections/Subsection/LocalHome";
  public at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection create(at.ixdavan.genome.pathwaydb.ejb.vo.SubsectionVO Subsection) throws javax.ejb.CreateException;
  public at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection create(java.lang.String name, java.lang.String description) throws javax.ejb.CreateException;
  public java.util.Collection findAll() throws javax.ejb.FinderException;
  public at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection findByPrimaryKey(java.lang.Long primaryKey) throws javax.ejb.FinderException;
  public at.ixdavan.genome.pathwaydb.ejb.entity.sections.Subsection findSubSectionByName(java.lang.String name) throws javax.ejb.FinderException;
}
