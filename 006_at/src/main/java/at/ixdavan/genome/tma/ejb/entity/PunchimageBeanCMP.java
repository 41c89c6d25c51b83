/*
 * Abstract CMP layer for punch images that redeclares the container-managed accessors for the key,
 * image bytes and image name, and passes each entity lifecycle callback straight through to
 * PunchimageBeanImpl.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class PunchimageBeanCMP extends PunchimageBeanImpl implements EntityBean {

  public abstract void setPunchimageId( Long punchimageId );

  public abstract Long getPunchimageId();

  public abstract void setImage( byte[] image );

  public abstract byte[] getImage();

  public abstract void setImagename( String imagename );

  public abstract String getImagename();

  public void setEntityContext( EntityContext ctx ) {
    super.setEntityContext( ctx );
  }

  public void unsetEntityContext() {
    super.unsetEntityContext();
  }

  /**
   * These overrides declare no RemoteException, and only ejbRemove keeps RemoveException.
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
}
