/*
 * Implements the persistent side of an array block entity under EJB 2.x container-managed
 * persistence. The scalar fields (barcode id, user id, date, CSV file name and bytes, name) sit
 * behind abstract accessors that the container supplies. Links to punch associations, an array
 * type, sections, a data dictionary entry and donors are rebuilt from value objects. Creation runs
 * in two steps: ejbCreate fills the scalar fields and the key, then ejbPostCreate, which needs the
 * entity context, turns the nested value objects into local entity references. update repeats both
 * steps on an existing entity, updateCMP repeats only the first, and getValueObject reads the
 * scalar fields back out.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.dbutilities.DummyPKGeneratorFactory;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.DatadictionaryVO;
import at.ixdavan.genome.tma.ejb.vos.DonorVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ArrayblockBean implements EntityBean {

  /**
   * Held between setEntityContext and unsetEntityContext. ejbPostCreate and the section and punch
   * association setters read the primary key and the local object from it, so they must only run
   * while it is set.
   */
  private EntityContext context;
  //Logging variable
  Log log = LogFactory.getLog(this.getClass());


  public ArrayblockBean() {
  }

  /**
   * Lifecycle callbacks are left abstract here, and a concrete subclass must supply them.
   */
  public abstract void ejbActivate() throws EJBException, RemoteException;

  /**
   * Copies the six scalar fields from the value object and assigns the key. The nested
   * relationships in the VO are ignored here; ejbPostCreate(data) handles them when the container
   * calls it next with the same VO.
   */
  public Long ejbCreate(ArrayblockVO data) throws CreateException {
    log.info("ejbCreate(data): begin data=" + data);

    log.debug("ejbCreate(data): data.getBarcodeId()=" + data.getBarcodeId());
    this.setBarcodeId(data.getBarcodeId());

    log.debug("ejbCreate(data): data.getUserid()=" + data.getUserid());
    this.setUserid(data.getUserid());

    log.debug("ejbCreate(data): data.getDate()=" + data.getDate());
    this.setDate(data.getDate());

    log.debug("ejbCreate(data): data.getCsvfilename()=" + data.getCsvfilename());
    this.setCsvfilename(data.getCsvfilename());

    log.debug("ejbCreate(data): data.getCsv()=" + data.getCsv());
    this.setCsv(data.getCsv());

    log.debug("ejbCreate(data): data.getName()=" + data.getName());
    this.setName(data.getName());
    Object primaryKey;
    // A key already on the VO is kept, and a fresh Long is drawn from the generator only when it
    // is null. So a VO with key 42 creates entity 42, while a VO with no key gets the generator's
    // next value.
    if (data.getPrimaryKey() == null) {
      primaryKey = this.getPrimaryKey("Arrayblock", "java.lang.Long");
    }
    else {
      primaryKey = data.getPrimaryKey();
    }

    this.setArrayblockId( (Long) primaryKey);
    log.debug(
        "ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);

    // Returning null follows the CMP 2.x convention: the container takes the key from the
    // arrayblockId field set above, not from this return value.
    return null;
  }


  /**
   * Creates the entity field by field. Unlike the VO variant, it always generates a new key, and
   * its matching ejbPostCreate is empty, so no relationships are set.
   */
  public Long ejbCreate(Long barcodeId, Long userid, Date date,
                        String csvfilename, byte[] csv, String name) throws
      CreateException {

    log.debug("ejbCreate: barcodeId=" + barcodeId);
    this.setBarcodeId(barcodeId);

    log.debug("ejbCreate: userid=" + userid);
    this.setUserid(userid);

    log.debug("ejbCreate: date=" + date);
    this.setDate(date);

    log.debug("ejbCreate: csvfilename=" + csvfilename);
    this.setCsvfilename(csvfilename);

    log.debug("ejbCreate: csv=" + csv);
    this.setCsv(csv);

    log.debug("ejbCreate: name=" + name);
    this.setName(name);
    Object primaryKey;
    primaryKey = this.getPrimaryKey("Arrayblock", "java.lang.Long");

    this.setArrayblockId( (Long) primaryKey);
    log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);

    return null;
  }

  public abstract void ejbLoad() throws EJBException, RemoteException;

  public abstract void ejbPassivate() throws EJBException, RemoteException;

  /**
   * Second phase of VO creation, run after the entity has its identity. This is why relationship
   * fields and context.getEJBLocalObject() can be used here but not in ejbCreate. Each
   * relationship setter replaces its whole relation.
   */
  public void ejbPostCreate(ArrayblockVO data) throws CreateException {
    log.debug("ejbPostCreate(data): begin data=" + data);
    // Writes the container's key back into the caller's VO, so after create the VO carries the
    // same id as the new entity, including a generated one.
    data.setArrayblockId( (Long) this.context.getPrimaryKey());
    try {
      this.setArraypunchassociationVOs(data.getArraypunchassociations());
      this.setArraytypeVO(data.getArraytype());
      this.setSectionVOs(data.getSections());
      this.setDatadictionaryCustomerVO(data.getDatadictionaryCustomer());
      this.setDonorVOs(data.getDonors());
    }
    catch (NamingException namExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(namExc);
      // Naming and finder failures are rethrown as CreateException with the original message; the
      // cause object itself is only logged.
      throw new CreateException(namExc.getMessage());
    }
    catch (javax.ejb.FinderException findExc) {
      log.error("ejbPostCreate(data): NamingException thrown");
      log.error(findExc);
      throw new CreateException(findExc.getMessage());
    }
    catch (EJBException ejbExc) {
      log.error("ejbPostCreate(data): EJBException thrown");
      log.error(ejbExc);
      // Only this branch marks the transaction for rollback before turning the failure into a
      // CreateException.
      context.setRollbackOnly();
      throw new CreateException(ejbExc.getMessage());
    }

  }


  /**
   * Counterpart of the six-argument ejbCreate. EJB needs a matching ejbPostCreate for each
   * ejbCreate even when it has nothing to do.
   */
  public void ejbPostCreate(Long barcodeId, Long userid, Date date,
                            String csvfilename, byte[] csv, String name) throws
      CreateException {
  }

  public abstract void ejbRemove() throws RemoveException, EJBException,
      RemoteException;

  public abstract void ejbStore() throws EJBException, RemoteException;

  public abstract Long getArrayblockId();

  public abstract java.util.Collection getArraypunchassociations();

  public abstract Arraytype getArraytype();

  public abstract Long getBarcodeId();

  public abstract byte[] getCsv();

  public abstract String getCsvfilename();

  public abstract Datadictionary getDatadictionaryCustomer();

  public abstract java.sql.Date getDate();

  public abstract java.util.Collection getDonors();

  public abstract String getName();

  /**
   * Only the type "java.lang.Long", compared case-insensitively, asks the generator registered
   * under the fixed name for the next key of className. Any other type prints a message to
   * standard output and returns the plain Object created on the first line.
   */
  private Object getPrimaryKey(String className, String type) {
    Object primaryKey = new Object();
    if (type.equalsIgnoreCase("java.lang.Long")) {
      primaryKey = DummyPKGeneratorFactory.getPKGenerator("THESERVERSIDEGUID").
          getPrimaryKey(className);
    }
    else {
      System.out.println("This Type of PKGenerator must be implemented");
    }
    return primaryKey;
  }

  public abstract java.util.Collection getSections();

  public abstract Long getUserid();

  /**
   * Builds a VO from the key and the six scalar fields only; the relationship references and
   * collections are not passed to the constructor.
   */
  public ArrayblockVO getValueObject() {

    ArrayblockVO result = new ArrayblockVO(this.getArrayblockId(),
                                           this.getBarcodeId(),
                                           this.getUserid(),
                                           this.getDate(),
                                           this.getCsvfilename(),
                                           this.getCsv(),
                                           this.getName());
    log.debug("getValueObject: returned ArrayblockVO=" + result);
    return result;

  }

  public abstract void setArrayblockId(Long arrayblockId);

  /**
   * Rebuilds the punch association relation from VOs. Each VO with an id is looked up by that key,
   * and each VO without one is created from the VO; both kinds are pointed back at this block
   * before being collected. For input [VO id 5, VO id null], the result is a two-element
   * collection holding entity 5 and one new entity, and it replaces the old relation wholesale.
   */
  public void setArraypunchassociationVOs(java.util.Collection
                                          Arraypunchassociations) throws
      javax.ejb.FinderException, NamingException, CreateException {

    log.debug("setArraypunchassociationVOs: begin");
    if (Arraypunchassociations != null) {
      log.debug(
          "begin setArraypunchassociationVOs(Arraypunchassociations) Arraypunchassociations.size=" +
          Arraypunchassociations.size());
      Collection col = new java.util.ArrayList();
      Arraypunchassociation ArraypunchassociationRef;
      Iterator iter = Arraypunchassociations.iterator();
      while (iter.hasNext()) {

        // Every element must be an ArraypunchassociationVO, since any other type fails on this
        // cast.
        ArraypunchassociationVO someVO = (ArraypunchassociationVO) iter.next();

        Long id = someVO.getApassociationId();
        ArraypunchassociationLocalHome ArraypunchassociationLH = null;

        ArraypunchassociationLH = ArraypunchassociationUtil.getLocalHome();
        if (id != null && !id.toString().equals("")) {
          log.debug(
              "setArraypunchassociationVOs: find by primKey: id=" + id);
          // An unknown id makes findByPrimaryKey throw FinderException, which propagates and ends
          // the loop before the relation is replaced.
          ArraypunchassociationRef = ArraypunchassociationLH.findByPrimaryKey(
              id);
          // Sets the link on the child side too, so the association's own arrayblock field points
          // at this block.
          ArraypunchassociationRef.setArrayblock( (Arrayblock) this.context.
                                                 getEJBLocalObject());
        }
        else {
          log.debug("setArraypunchassociationVOs: create new entity.");
          ArraypunchassociationRef = ArraypunchassociationLH.create(someVO);
          ArraypunchassociationRef.setArrayblock( (Arrayblock) this.context.
                                                 getEJBLocalObject());
        }
        col.add(ArraypunchassociationRef);
      }
      setArraypunchassociations(col);
    }
    else {
      log.info("setArraypunchassociationVOs: Arraypunchassociations is NULL");
      // A null collection clears the relation by setting an empty list rather than keeping the old
      // members.
      setArraypunchassociations(new java.util.ArrayList());
    }

  }

  public abstract void setArraypunchassociations(java.util.Collection
      arraypunchassociations);

  public abstract void setArraytype(Arraytype arraytype);

  /**
   * Resolves a single array type reference. A VO with an id is found by key, a VO without one
   * creates a new array type, and a null VO removes the link.
   */
  public void setArraytypeVO(ArraytypeVO arraytypeVO) throws
      javax.ejb.FinderException, NamingException,
      CreateException, EJBException {

    log.debug("begin setArraytype(ArraytypeVO) ArraytypeVO=" + arraytypeVO);
    if (arraytypeVO == null) {
      log.debug("setArraytype: vo is NULL");
      this.setArraytype( (Arraytype) null);
    }
    else {

      Long id = arraytypeVO.getArraytypeId();
      ArraytypeLocalHome ArraytypeLH = null;

      ArraytypeLH = ArraytypeUtil.getLocalHome();
      Arraytype ArraytypeRef;
      if (id != null && !id.toString().equals("")) {
        log.debug(
            "setArraytype: find by primKey: id=" + id);
        ArraytypeRef = ArraytypeLH.findByPrimaryKey(id);
      }
      else {
        log.debug("setArraytype: create new entity.");
        ArraytypeRef = ArraytypeLH.create(arraytypeVO);
      }
      this.setArraytype(ArraytypeRef);
    }

  }

  public abstract void setBarcodeId(Long barcodeId);

  public abstract void setCsv(byte[] csv);

  public abstract void setCsvfilename(String csvfilename);

  public abstract void setDatadictionaryCustomer(Datadictionary
                                                 datadictionaryCustomer);

  /**
   * Follows the same find-or-create rule as setArraytypeVO, keyed on the VO's dataId and stored as
   * the customer data dictionary reference.
   */
  public void setDatadictionaryCustomerVO(DatadictionaryVO datadictionaryVO) throws
      javax.ejb.FinderException, NamingException,
      CreateException, EJBException {

    log.debug(
        "begin setDatadictionaryCustomer(DatadictionaryVO) DatadictionaryVO=" +
        datadictionaryVO);
    if (datadictionaryVO == null) {
      log.debug("setDatadictionaryCustomer: vo is NULL");
      this.setDatadictionaryCustomer( (Datadictionary) null);
    }
    else {

      Long id = datadictionaryVO.getDataId();
      DatadictionaryLocalHome DatadictionaryLH = null;

      DatadictionaryLH = DatadictionaryUtil.getLocalHome();
      Datadictionary DatadictionaryCustomerRef;
      if (id != null && !id.toString().equals("")) {
        log.debug(
            "setDatadictionaryCustomer: find by primKey: id=" + id);
        DatadictionaryCustomerRef = DatadictionaryLH.findByPrimaryKey(id);
      }
      else {
        log.debug("setDatadictionaryCustomer: create new entity.");
        DatadictionaryCustomerRef = DatadictionaryLH.create(datadictionaryVO);
      }
      this.setDatadictionaryCustomer(DatadictionaryCustomerRef);
    }

  }

  public abstract void setDate(java.sql.Date date);

  /**
   * Finds or creates each donor from its VO, as in the other collection setters, but sets no
   * back-reference on the donors. The collected references replace the donor relation, or an empty
   * list does when the input is null.
   */
  public void setDonorVOs(java.util.Collection Donors) throws
      javax.ejb.FinderException, NamingException,
      CreateException {

    log.debug("setDonorVOs: begin");
    if (Donors != null) {
      log.debug("begin setDonorVOs(Donors) Donors.size=" +
                Donors.size());
      Collection col = new java.util.ArrayList();
      Donor DonorRef;
      Iterator iter = Donors.iterator();
      while (iter.hasNext()) {

        DonorVO someVO = (DonorVO) iter.next();

        Long id = someVO.getDonorId();
        DonorLocalHome DonorLH = null;

        DonorLH = DonorUtil.getLocalHome();
        if (id != null && !id.toString().equals("")) {
          log.debug("setDonorVOs: find by primKey: id=" + id);
          DonorRef = DonorLH.findByPrimaryKey(id);
        }
        else {
          log.debug("setDonorVOs: create new entity.");
          DonorRef = DonorLH.create(someVO);
        }
        col.add(DonorRef);
      }
      setDonors(col);
    }
    else {
      log.info("setDonorVOs: Donors is NULL");
      setDonors(new java.util.ArrayList());
    }

  }

  public abstract void setDonors(java.util.Collection donors);

  /**
   * Stores the container-supplied context used later for the key and the local object; it must be
   * in place before ejbPostCreate runs.
   */
  public void setEntityContext(EntityContext ctx) {
    this.context = ctx;
  }

  public abstract void setName(String name);

  /**
   * Follows the same pattern as setArraypunchassociationVOs: each section is found by id or
   * created, then pointed at this block's local object, and the collected references replace the
   * section relation.
   */
  public void setSectionVOs(java.util.Collection Sections) throws
      javax.ejb.FinderException, NamingException,
      CreateException {

    log.debug("setSectionVOs: begin");
    if (Sections != null) {
      log.debug("begin setSectionVOs(Sections) Sections.size=" +
                Sections.size());
      Collection col = new java.util.ArrayList();
      Section SectionRef;
      Iterator iter = Sections.iterator();
      while (iter.hasNext()) {

        SectionVO someVO = (SectionVO) iter.next();

        Long id = someVO.getSectionId();
        SectionLocalHome SectionLH = null;

        SectionLH = SectionUtil.getLocalHome();
        if (id != null && !id.toString().equals("")) {
          log.debug("setSectionVOs: find by primKey: id=" + id);
          SectionRef = SectionLH.findByPrimaryKey(id);
          SectionRef.setArrayblock( (Arrayblock) this.context.
                                   getEJBLocalObject());
        }
        else {
          log.debug("setSectionVOs: create new entity.");
          SectionRef = SectionLH.create(someVO);
          SectionRef.setArrayblock( (Arrayblock) this.context.
                                   getEJBLocalObject());
        }
        col.add(SectionRef);
      }
      setSections(col);
    }
    else {
      log.info("setSectionVOs: Sections is NULL");
      setSections(new java.util.ArrayList());
    }

  }

  public abstract void setSections(java.util.Collection sections);

  public abstract void setUserid(Long userid);

  public void unsetEntityContext() {
    this.context = null;
  }

  /**
   * Full update: copies the six scalar fields, then replaces each of the five relationships from
   * the VO in a fixed order. Finder, naming and create exceptions propagate unchanged to the
   * caller.
   */
  public void update(ArrayblockVO value) throws javax.ejb.FinderException,
      NamingException,
			CreateException{

    log.debug("update: begin value=" + value);

    log.debug("update:  barcodeId=" + value.getBarcodeId());
    this.setBarcodeId(value.getBarcodeId());

    log.debug("update:  userid=" + value.getUserid());
    this.setUserid(value.getUserid());

    log.debug("update:  date=" + value.getDate());
    this.setDate(value.getDate());

    log.debug("update:  csvfilename=" + value.getCsvfilename());
    this.setCsvfilename(value.getCsvfilename());

    log.debug("update:  csv=" + value.getCsv());
    this.setCsv(value.getCsv());

    log.debug("update:  name=" + value.getName());
    this.setName(value.getName());

    // Relationships come after the scalar fields, and each one replaces its whole relation, so a
    // VO with a null collection empties that relation.
    this.setArraypunchassociationVOs(value.getArraypunchassociations());

    this.setArraytypeVO(value.getArraytype());

    this.setSectionVOs(value.getSections());

    this.setDatadictionaryCustomerVO(value.getDatadictionaryCustomer());

    this.setDonorVOs(value.getDonors());

	}

  /**
   * sets the CMP attributes from the valueObject
   *
   * To all logical attributes (dependent elements, that is not CMR
   * attributes) is the value set of the VO.
   * @param value the data
   * @throws FinderException the FinderException
   * @throws NamingException the NamingException
   * @throws CreateException the CreateException
   */
  public void updateCMP(ArrayblockVO value) throws
      javax.ejb.FinderException, NamingException, CreateException {

    // Unlike update, this leaves the relationship fields as they are, so a VO whose collections
    // are null changes nothing beyond the scalar fields.
    log.debug("updateCMP: begin value=" + value);

    log.debug("update:  barcodeId=" + value.getBarcodeId());
    this.setBarcodeId(value.getBarcodeId());

    log.debug("update:  userid=" + value.getUserid());
    this.setUserid(value.getUserid());

    log.debug("update:  date=" + value.getDate());
    this.setDate(value.getDate());

    log.debug("update:  csvfilename=" + value.getCsvfilename());
    this.setCsvfilename(value.getCsvfilename());

    log.debug("update:  csv=" + value.getCsv());
    this.setCsv(value.getCsv());

    log.debug("update:  name=" + value.getName());
    this.setName(value.getName());
  }
}
