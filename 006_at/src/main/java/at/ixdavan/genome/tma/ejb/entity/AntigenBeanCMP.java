/*
 * Container-managed layer over AntigenBeanImpl. It passes each lifecycle and context callback
 * straight to the superclass, and redeclares the id and three plain field accessors as abstract
 * for the container to implement. The relationship accessors are not redeclared here.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityContext;

/**
 * Bean implementation class for Enterprise Bean: Antigen
 */
public abstract class AntigenBeanCMP extends AntigenBeanImpl implements javax.ejb.EntityBean {

  public void ejbActivate() {
    super.ejbActivate();
  }

  public void ejbLoad() {
    super.ejbLoad();
  }

  public void ejbPassivate() {
    super.ejbPassivate();
  }

  public void ejbRemove() throws javax.ejb.RemoveException {
    super.ejbRemove();
  }

  public void ejbStore() {
    super.ejbStore();
  }

  public abstract String getAccession();

  public abstract Long getAntigenId();

  public abstract String getAntigenname();

  public abstract String getGenname();

  public abstract void setAccession(String accession);

  public abstract void setAntigenId(Long antigenId);

  public abstract void setAntigenname(String antigenname);

  // ***********************************
  // context-oriented inherited methods
  // ***********************************
  public void setEntityContext(EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public abstract void setGenname(String genname);

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }
}
