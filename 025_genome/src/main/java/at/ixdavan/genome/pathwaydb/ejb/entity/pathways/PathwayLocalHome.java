package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * LocalHome interface for Enterprise Bean: Pathway
 */
public interface PathwayLocalHome extends EJBLocalHome {
  /**
   * JNDI_NAME. Does not contain a prefix like java:comp/env
   */
  public final static String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.entity.pathways/Pathway/LocalHome";

  /**
   * COMP_NAME. Name in the component environment.
   */
  public final static String COMP_NAME = "java:comp/env/ejb/PathwayLocal";

  /**
   * Each create method needs an ejbCreate and an ejbPostCreate with the same parameter list in the
   * bean class.
   */
  public Pathway create(PathwayVO pathwayVO) throws CreateException;

  public Pathway create(String name, String description, Date firstupload, Date updatedate,
      Object literature, String pathwayId, Integer versionNr, String version, Long instituteFk, Long userFk,
      Boolean isShared) throws CreateException;

  /**
   * findPathwayByPathwayId.
   *
   * @param pathwayId
   *          String
   * @return Pathway local interface
   * @throws FinderException
   */
  public Pathway findPathwayByPathwayId(String pathwayId) throws FinderException;

  /**
   * findPathwayByName.
   *
   * @param name
   * @return Pathway local interface
   * @throws FinderException
   */
  public Pathway findPathwayByName(String name) throws FinderException;

  /**
   * findByPrimaryKey.
   *
   * @param id
   *          Long
   * @return Pathway
   * @throws FinderException
   */
  public Pathway findByPrimaryKey(Long id) throws FinderException;

  /**
   * findPathwayByNameAndOrganismPk.
   *
   * @param name
   * @param organismPk
   * @return Pathway local interface
   * @throws FinderException
   */
  public Pathway findPathwayByNameAndOrganismPk(String name, Long organismPk) throws FinderException;

  /**
   * Returns a Collection of Pathway local objects; when no row matches it is empty rather than
   * throwing FinderException.
   */
  public Collection findAll() throws FinderException;
}
