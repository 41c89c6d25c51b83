/*
 * Entity bean logic for a LocusLink record: a locuslink string, a description, a generated Long
 * key and a relation to Elementdetail entities. An ejbCreate overload sets the fields and a key
 * from the key generator. The matching ejbPostCreate copies that key into the value object and
 * builds the relation via setElementdetailVOs, which update also calls. getValueObject copies the
 * stored fields back out, while persistence and the lifecycle callbacks stay abstract.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.Elementdetail;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.ElementdetailLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.ElementdetailUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity Bean for LocusLink
 *
 *
 */
public abstract class LocusLinkBean
    implements javax.ejb.EntityBean
    {
  public LocusLinkBean() {
  } // LocusLinkBean

  /**
   * Assigned in setEntityContext and nulled in unsetEntityContext; ejbPostCreate depends on it to
   * read the new key.
   */
  private javax.ejb.EntityContext context;

  /**
   * Get an instance of Log for this class.
   */
  Log log = LogFactory.getLog(this.getClass());

  public abstract void ejbActivate() throws javax.ejb.EJBException,
      java.rmi.RemoteException;

  /**
   * Sets locuslink and description from the value object, then a generated key; element details
   * wait for ejbPostCreate. A null data throws NullPointerException at the first getter.
   */
  public java.lang.Long ejbCreate(LocusLinkVO data) throws
      javax.ejb.CreateException {

    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getLocuslink()=" + data.getLocuslink());
    this.setLocuslink(data.getLocuslink());

    log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
    this.setDescription(data.getDescription());

    // The key is requested from the generator named ORACLE under the entity name and must be
    // stored before returning, since the return value is null.
    java.lang.Long primaryKey =
        PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("LocusLink");
    this.setLocuslinkPk(primaryKey);

    log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
    // Null is the return value container-managed persistence expects; the key reaches callers
    // through the entity itself.
    return null;

  } // ejbCreate


  public abstract void ejbLoad() throws javax.ejb.EJBException,
      java.rmi.RemoteException;

  /**
   * Field-based overload with no element details, which is why its ejbPostCreate is empty.
   */
  public java.lang.Long ejbCreate(java.lang.String locuslink,
                                  java.lang.String description) throws
      javax.ejb.CreateException {

    log.debug("ejbCreate: locuslink=" + locuslink);
    this.setLocuslink(locuslink);

    log.debug("ejbCreate: description=" + description);
    this.setDescription(description);

    java.lang.Long primaryKey =
        PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("LocusLink");
    this.setLocuslinkPk(primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
    return null;
  } // ejbCreate


  public abstract void ejbPassivate() throws javax.ejb.EJBException,
      java.rmi.RemoteException;

  /**
   * Only at this point can the key be read from the context and the relation be set. The key is
   * copied into data, so the caller's value object holds it afterwards. NamingException and
   * FinderException become CreateException with the same message, and a CreateException propagates
   * as is.
   */
  public
    void ejbPostCreate(LocusLinkVO data) throws javax.ejb.CreateException {

  log.debug("ejbPostCreate(data): begin data=" + data);
  data.setLocuslinkPk( (java.lang.Long) context.getPrimaryKey());
  try {
    setElementdetailVOs(data.getElementdetails());
  }
  catch (NamingException namExc) {
    log.error("ejbPostCreate(data): NamingException thrown");
    log.error(namExc);
    throw new CreateException(namExc.getMessage());
  }
  catch (FinderException findExc) {
    log.error("ejbPostCreate(data): NamingException thrown");
    log.error(findExc);
    throw new CreateException(findExc.getMessage());
  }
} //ejbPostCreate


    public
    void ejbPostCreate(java.lang.String locuslink, java.lang.String description) throws
        javax.ejb.CreateException {}


    public abstract void ejbRemove() throws javax.ejb.RemoveException,
          javax.ejb.EJBException, java.rmi.RemoteException;


    public abstract void ejbStore() throws javax.ejb.EJBException,
        java.rmi.RemoteException;


    public abstract java.lang.Long getLocuslinkPk();


    public abstract java.lang.String getLocuslink();


    public abstract java.lang.String getDescription();


    public abstract Collection getElementdetails();


    /**
     * The value object gets the key and the two strings only; the element detail relation is not
     * handed to its constructor.
     */
    public LocusLinkVO getValueObject() {
      LocusLinkVO data = new LocusLinkVO(getLocuslinkPk(),
                                         getLocuslink(),
                                         getDescription());
      log.debug("getValueObject: returned LocusLinkVO=" + data);
      return data;
    } //getValueObject

    public abstract void setLocuslinkPk(java.lang.Long locuslinkPk);

     public abstract void setLocuslink(java.lang.String locuslink);

     public abstract void setDescription(java.lang.String description);

     public abstract void setElementdetails(java.util.Collection elementdetails);


    /**
     * Replaces the element detail relation. Value objects carrying a key are found by that key,
     * and FinderException propagates when none matches. Those without a key are created as new
     * Elementdetail entities. A null collection clears the relation.
     */
    public void setElementdetailVOs(java.util.Collection Elementdetails) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
      log.debug("setElementdetailVOs: begin");
      if (Elementdetails != null) {
        log.debug("begin setElementdetailVOs(Elementdetails) Elementdetails.size="
                  + Elementdetails.size());
        // setElementdetails runs only after every lookup and create has succeeded, so an exception
        // inside the loop leaves the previous relation in place; entities already created are not
        // undone here.
        java.util.Collection col = new java.util.ArrayList();
        Elementdetail ElementdetailRef;
        Iterator iter = Elementdetails.iterator();

    while (iter.hasNext()) {
      ElementdetailVO someVO = (ElementdetailVO) iter.next();
      java.lang.Long id = someVO.getElementdetailPk();
      ElementdetailLocalHome ElementdetailLH =
          ElementdetailUtil.getLocalHome();
          if (id != null && (!id.toString().equals(""))) {
        log.debug("setElementdetailVOs: find by primKey: id=" + id);
        ElementdetailRef = ElementdetailLH.findByPrimaryKey(id);
      }
      else {
        log.debug("setElementdetailVOs: create new entity.");
        ElementdetailRef = ElementdetailLH.create(someVO);
      }
      // Input iteration order is kept, and a repeated key adds the same entity twice to the list.
      col.add(ElementdetailRef);
    }
    this.setElementdetails(col);
  }
  else {
    log.info("setElementdetailVOs: Elementdetails is NULL");
    this.setElementdetails(new java.util.ArrayList());
  }
}
//setElementdetailvos


     public void setEntityContext(javax.ejb.EntityContext ctx) {
        context = ctx;
    }


    public void unsetEntityContext() {
        context = null;
    }

    /**
     * Changes locuslink and description first and the relation last, so a failure in
     * setElementdetailVOs comes after the new field values are set. The key in value is ignored. A
     * null value throws NullPointerException at the first getter.
     */
    public void update(LocusLinkVO value) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
      log.debug("update: begin value="+value);

    log.debug("update:  locuslink="+value.getLocuslink());
    this.setLocuslink(value.getLocuslink());

    log.debug("update:  description="+value.getDescription());
    this.setDescription(value.getDescription());
    setElementdetailVOs(value.getElementdetails());

     }//update


} //LocusLinkBean (end)
