/*
 * Local component interface for a punch association entity. It gives in-JVM clients accessors for
 * its key, row, column, core index and core x and y values, and for its links to one Arrayblock,
 * one Donor and a collection of punches. It also offers value-object export and two update
 * methods.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

public interface Arraypunchassociation extends EJBLocalObject {

  public Long getApassociationId();
  public Arrayblock getArrayblock();
  public Integer getCol();
  public Integer getCoreindex();
  public Integer getCorex();
  public Integer getCorey();
  public Donor getDonor();
  public java.util.Collection getPunchs();
  public Integer getRow();
  public ArraypunchassociationVO getValueObject();
  public void setApassociationId(Long apassociationId);
  /**
   * ArrayblockBean calls this on each association it finds or creates, so the association points
   * back at the block whose relation it is joining.
   */
  public void setArrayblock(Arrayblock arrayblock);
  public void setCol(Integer col);
  public void setCoreindex(Integer integer);
  public void setCorex(Integer integer);
  public void setCorey(Integer integer);
  public void setDonor(Donor donor);
  public void setPunchs(java.util.Collection punchs);
  public void setRow(Integer row);
  public void update(ArraypunchassociationVO arraypunchassociationVO) throws javax.ejb.FinderException, NamingException, CreateException;
  public void updateCMP(ArraypunchassociationVO arraypunchassociationVO) throws javax.ejb.FinderException, NamingException, CreateException;
}
