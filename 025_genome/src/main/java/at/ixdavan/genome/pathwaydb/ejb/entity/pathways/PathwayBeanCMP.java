/*
 * Declares the persistent fields of the Pathway entity as abstract get/set pairs, and inherits its
 * behaviour from PathwayBeanImpl. Under EJB container-managed persistence, the container
 * implements these accessors. Each lifecycle callback at the bottom only forwards to the same
 * method in PathwayBeanImpl. Any work done on activation, load, store, removal or context changes
 * therefore lives in PathwayBeanImpl and in the container, not here.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: Pathway
 */
public abstract class PathwayBeanCMP extends PathwayBeanImpl implements EntityBean {
  /**
   * getPathwayPk
   *
   * @return Long
   */
  public abstract Long getPathwayPk();

  /**
   * setPathwayPk
   *
   * @param pathwayPk
   *          Long
   */
  public abstract void setPathwayPk(Long pathwayPk);

  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  /**
   * Dates are typed as java.sql.Date, so a caller holding a java.util.Date has to convert it
   * before calling the setter.
   */
  public abstract Date getFirstupload();

  public abstract void setFirstupload(Date firstupload);

  public abstract Date getUpdatedate();

  public abstract void setUpdatedate(Date updatedate);

  public abstract Object getLiterature();

  public abstract void setLiterature(Object literature);

  public abstract String getPathwayId();

  public abstract void setPathwayId(String pathwayId);

  public abstract Integer getVersionNr();

  public abstract void setVersionNr(Integer versionNr);

  public abstract String getVersion();

  public abstract void setVersion(String version);

  public abstract Long getInstituteFk();

  public abstract void setInstituteFk(Long instituteFk);

  public abstract Long getUserFk();

  public abstract void setUserFk(Long userFk);

  public abstract Boolean getIsShared();

  public abstract void setIsShared(Boolean isShared);

  /**
   * Each callback below passes straight to PathwayBeanImpl with no work of its own, so changing
   * lifecycle behaviour means changing the superclass.
   */
  public void ejbActivate() {
    super.ejbActivate();
  }

  public void ejbLoad() {
    super.ejbLoad();
  }

  public void ejbPassivate() {
    super.ejbPassivate();
  }

  public void ejbRemove() throws RemoveException {
    super.ejbRemove();
  }

  public void ejbStore() {
    super.ejbStore();
  }

  /**
   * The context is passed on unchanged to PathwayBeanImpl; this class keeps no reference of its
   * own.
   */
  public void setEntityContext(EntityContext entityContext) {
    super.setEntityContext(entityContext);
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }
}
