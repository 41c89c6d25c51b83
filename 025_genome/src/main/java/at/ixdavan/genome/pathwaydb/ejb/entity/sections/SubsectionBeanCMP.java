/*
 * Persistent-field layer for the subsection entity: each lifecycle callback forwards unchanged to
 * the superclass, while the name, description and key accessors stay abstract so that, under EJB
 * container-managed persistence, the container supplies their storage.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import javax.ejb.EntityBean;

public abstract class SubsectionBeanCMP extends SubsectionBeanImpl implements EntityBean
{
  public void ejbActivate()
  {
    super.ejbActivate();
  }

  public void ejbLoad()
  {
    super.ejbLoad();
  }

  public void ejbPassivate()
  {
    super.ejbPassivate();
  }

  /**
   * A failed removal in the superclass surfaces as RemoveException, the only checked exception
   * these callbacks declare.
   */
  public void ejbRemove() throws javax.ejb.RemoveException
  {
    super.ejbRemove();
  }

  public void ejbStore()
  {
    super.ejbStore();
  }

  public abstract java.lang.String getDescription();

  public abstract java.lang.String getName();

  public abstract java.lang.Long getSubsectionPk();

  public abstract void setDescription(java.lang.String description);

  public void setEntityContext(javax.ejb.EntityContext ctx)
  {
    super.setEntityContext(ctx);
  }

  public abstract void setName(java.lang.String name);

  public abstract void setSubsectionPk(java.lang.Long subsectionPk);

  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }
}
