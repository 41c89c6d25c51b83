/*
 * Adds the container persistence layer over GlobalsectionBeanImpl: each lifecycle callback, from
 * load and store through removal, only forwards to the superclass. The key, name and description
 * accessor pairs are declared abstract again so the container can implement them.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.sections;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GlobalsectionBeanCMP extends GlobalsectionBeanImpl
  implements EntityBean
{
  public void ejbLoad()
  {
    super.ejbLoad();
  }

  public void ejbStore()
  {
    super.ejbStore();
  }

  public void ejbActivate()
  {
    super.ejbActivate();
  }

  public void ejbPassivate()
  {
    super.ejbPassivate();
  }

  public void setEntityContext(EntityContext ctx)
  {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }

  public void ejbRemove()
    throws RemoveException
  {
    super.ejbRemove();
  }

  public abstract Long getGlobalsectionPk();
  public abstract void setGlobalsectionPk(Long globalsectionPk);

  public abstract String getName();
  public abstract void setName(String name);

  public abstract String getDescription();
  public abstract void setDescription(String description);
}
