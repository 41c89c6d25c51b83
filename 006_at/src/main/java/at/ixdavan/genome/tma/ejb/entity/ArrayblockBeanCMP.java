/*
 * Presents the array block entity to the container. Each lifecycle callback and both context
 * setters pass the call straight to the superclass. The seven scalar persistent fields are
 * declared again as abstract getter and setter pairs, which the container implements.
 */
package at.ixdavan.genome.tma.ejb.entity;

import java.sql.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ArrayblockBeanCMP extends ArrayblockBeanImpl implements EntityBean {
  public ArrayblockBeanCMP() {
  }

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
   * Only scalar fields are declared again here; no relationship accessors appear in this class.
   */
  public abstract Long getArrayblockId();

  public abstract java.lang.Long getBarcodeId();

  public abstract byte[] getCsv();

  public abstract java.lang.String getCsvfilename();

  public abstract Date getDate();

  public abstract String getName();

  public abstract java.lang.Long getUserid();

  public abstract void setArrayblockId(Long arrayblockId);

  public abstract void setBarcodeId(java.lang.Long barcodeId);

  public abstract void setCsv(byte[] csv);

  public abstract void setCsvfilename(java.lang.String csvfilename);

  public abstract void setDate(Date date);

  public void setEntityContext(
      EntityContext ctx) {
    super.setEntityContext(ctx);
  }

  public abstract void setName(String name);

  public abstract void setUserid(java.lang.Long userid);

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }


}
