/*
 * Entity bean logic for an NCBI nucleotide accession record. The record holds two string fields, a
 * generated Long key and a relation to Elementdetail entities. Creation runs in two phases. An
 * ejbCreate overload fills the fields and takes a key from the key generator. The matching
 * ejbPostCreate then writes that key into the value object and builds the relation through
 * setElementdetailVOs, which update also reuses. getValueObject turns the stored fields back into
 * a value object, while the accessors and lifecycle callbacks stay abstract.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.Elementdetail;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.ElementdetailLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.ElementdetailUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;

import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity Bean for NCBI nucleotide accession numbers
 *
 *
 */
public abstract class AccessionnumberNcbiBean
    implements javax.ejb.EntityBean

{

    public AccessionnumberNcbiBean() {
    } // AccessionnumberNcbiBean

    /**
     * Set by setEntityContext and cleared by unsetEntityContext; ejbPostCreate reads the new
     * entity's key from it, so it must be set before a create runs.
     */
    private javax.ejb.EntityContext context;

    /**
     * Get an instance of Log for this class.
     */
    Log log = LogFactory.getLog(this.getClass());


    public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;


    /**
     * Copies the two scalar fields from the value object and then stores a generated key; any
     * element details in data are left for ejbPostCreate. A null data fails with
     * NullPointerException at the first getter call.
     */
    public java.lang.Long ejbCreate(AccessionnumberNcbiVO data)
                           throws javax.ejb.CreateException {

        log.info("ejbCreate(data): begin data=" + data);

        log.debug("ejbCreate(data): data.getNucleotideAccNrNcbi()=" + data.getNucleotideAccNrNcbi());
        setNucleotideAccNrNcbi(data.getNucleotideAccNrNcbi());
        log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
        setDescription(data.getDescription());

        // A generator is picked by the name ORACLE and asked for a key under the entity name; the
        // key must be set here because the returned value is null.
        java.lang.Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("AccessionnumberNcbi");
        setAccessionnumberncbiPk(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey="+ primaryKey);
        // Container-managed persistence expects null here; the caller gets the key from the
        // created entity, not from this return value.
        return null;
     } // ejbCreate


    public abstract void ejbLoad() throws javax.ejb.EJBException, java.rmi.RemoteException;


    /**
     * Same steps as the value-object overload, but it takes the fields directly and has no element
     * details, so its ejbPostCreate has nothing to do.
     */
    public java.lang.Long ejbCreate(java.lang.String nucleotideAccNrNcbi, java.lang.String description)
                           throws javax.ejb.CreateException {
        log.debug("ejbCreate: nucleotideAccNrNcbi="+nucleotideAccNrNcbi);
        setNucleotideAccNrNcbi(nucleotideAccNrNcbi);
        log.debug("ejbCreate: description="+description);
        setDescription(description);


        java.lang.Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("AccessionnumberNcbi");
        setAccessionnumberncbiPk(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        return null;
    }//ejbCreate


    public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;


    /**
     * The relation is built here rather than in ejbCreate because only now is the entity's key
     * available from the context. Writing the key into data means the caller's value object
     * carries the generated key after create returns. NamingException and FinderException are
     * rethrown as CreateException with the same message, and a CreateException passes through
     * unchanged.
     */
    public void ejbPostCreate(AccessionnumberNcbiVO data) throws javax.ejb.CreateException {

        log.debug("ejbPostCreate(data): begin data=" + data);
        data.setAccessionnumberncbiPk((java.lang.Long) context.getPrimaryKey());
        try{
            setElementdetailVOs(data.getElementdetails());
       	}catch(NamingException namExc){
    		log.error("ejbPostCreate(data): NamingException thrown");
   			log.error(namExc);
   			throw new CreateException(namExc.getMessage());
       	}catch(FinderException findExc){
       		log.error("ejbPostCreate(data): NamingException thrown");
   			log.error(findExc);
   			throw new CreateException(findExc.getMessage());
       	}
       }//ejbPostCreate


    public void ejbPostCreate(java.lang.String nucleotideAccNrNcbi, java.lang.String description)
                           throws javax.ejb.CreateException {}


    public abstract void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException, java.rmi.RemoteException;


    public abstract void ejbStore() throws javax.ejb.EJBException, java.rmi.RemoteException;


    public abstract java.lang.Long getAccessionnumberncbiPk();


    public abstract java.lang.String getNucleotideAccNrNcbi();


    public abstract java.lang.String getDescription();


    public abstract java.util.Collection getElementdetails();


    /**
     * Only the key and the two string fields go into the new value object; the element detail
     * relation is not passed to its constructor.
     */
    public AccessionnumberNcbiVO getValueObject() {
        AccessionnumberNcbiVO data = new AccessionnumberNcbiVO(
                        getAccessionnumberncbiPk(),
                        getNucleotideAccNrNcbi(),
                        getDescription());

        log.debug("getValueObject: returned AccessionnumberNcbiVO=" + data);
        return data;
    }//getValueObject


    public abstract void setAccessionnumberncbiPk(java.lang.Long accessionnumberncbiPk);


    public abstract void setNucleotideAccNrNcbi(java.lang.String nucleotideAccNrNcbi);


    public abstract void setDescription(java.lang.String description);


    public abstract void setElementdetails(java.util.Collection elementdetails);


    /**
     * Replaces the element detail relation with the entities for the given value objects. A value
     * object with a key is looked up, and FinderException propagates if no such entity exists. One
     * without a key creates a new Elementdetail. For example, two value objects with keys 5 and
     * null give one found entity and one newly created entity. A null collection clears the
     * relation.
     */
    public void setElementdetailVOs(java.util.Collection Elementdetails) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
        log.debug("setElementdetailVOs: begin");
        if(Elementdetails != null) {
            log.debug("begin setElementdetailVOs(Elementdetails) Elementdetails.size=" + Elementdetails.size());
            // The new list is assigned only after the loop ends, so a lookup or create that throws
            // midway leaves the relation as it was, though entities created in earlier iterations
            // are not removed here.
            java.util.Collection col = new java.util.ArrayList();
            Elementdetail ElementdetailRef;
            Iterator iter = Elementdetails.iterator();

            while(iter.hasNext()){
                ElementdetailVO someVO = (ElementdetailVO) iter.next();
                java.lang.Long id = someVO.getElementdetailPk();
                ElementdetailLocalHome ElementdetailLH =
                ElementdetailUtil.getLocalHome();
            	if(id != null && (!id.toString().equals(""))) {
                    log.debug("setElementdetailVOs: find by primKey: id=" + id);
                    ElementdetailRef = ElementdetailLH.findByPrimaryKey(id);
                }else{
                    log.debug("setElementdetailVOs: create new entity.");
                    ElementdetailRef = ElementdetailLH.create(someVO);
                }
                // The list keeps the input's iteration order, and a key that appears twice is
                // added twice.
                col.add(ElementdetailRef);
            }
            setElementdetails(col);
        }else{
            log.info("setElementdetailVOs: Elementdetails is NULL");
            setElementdetails(new java.util.ArrayList());
        }
    } //setElementdetailvos


    public void setEntityContext(javax.ejb.EntityContext ctx) {context = ctx;}


    public void unsetEntityContext() {context = null;}


    /**
     * Both string fields are overwritten before the relation is replaced, so if
     * setElementdetailVOs throws, the new field values have already been applied by this method.
     * The key inside value is never read. A null value fails with NullPointerException at the
     * first getter.
     */
    public void update(AccessionnumberNcbiVO value)
        throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException {
        log.debug("update: begin value="+value);

        log.debug("update:  nucleotideAccNrNcbi="+value.getNucleotideAccNrNcbi());
        setNucleotideAccNrNcbi(value.getNucleotideAccNrNcbi());

        log.debug("update:  description="+value.getDescription());
        setDescription(value.getDescription());
        setElementdetailVOs(value.getElementdetails());

    }//update


} //AccessionnumberNcbiBean (end)
