/*
 * Implements the behaviour of a pathway connection as an EJB 2.x CMP entity: the container
 * implements the abstract accessors, and this class copies data between ConnectionVO objects and
 * those accessors. Creation runs in two phases: ejbCreate sets the field values and a generated
 * primary key, then ejbPostCreate writes that key back into the value object and links the owning
 * Pathway. SetPathwayVO turns a PathwayVO into a Pathway entity by finding or creating it through
 * PathwayUtil. Both ejbPostCreate(ConnectionVO) and update route the pathway through it.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.ConnectionVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Activate, load, passivate, remove and store stay abstract here, so a concrete subclass must
 * implement them.
 */
public abstract class PathwayConnectionBean implements javax.ejb.EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. EjbPostCreate reads the new
     * primary key from it.
     */
    private javax.ejb.EntityContext context;

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    Log log = LogFactory.getLog(this.getClass());

    public abstract void ejbActivate()
        throws javax.ejb.EJBException, java.rmi.RemoteException;


    /**
     * Copies the seven non-key fields from data. The VO's own connectionPk is ignored because a
     * fresh key is always generated, and its pathway is handled later in ejbPostCreate. A null
     * data argument throws NullPointerException at the first getter call.
     */
    public Long ejbCreate(ConnectionVO data) throws CreateException {
        log.info("ejbCreate(data): begin data="+data);
        log.debug("ejbCreate(data): data.getFromelement()="+data.getFromelement());
        this.setFromelement(data.getFromelement());

        log.debug("ejbCreate(data): data.getToelement()="+data.getToelement());
        this.setToelement(data.getToelement());

        log.debug("ejbCreate(data): data.getLinewidth()="+data.getLinewidth());
        this.setLinewidth(data.getLinewidth());

        log.debug("ejbCreate(data): data.getLinecolor()="+data.getLinecolor());
        this.setLinecolor(data.getLinecolor());

        log.debug("ejbCreate(data): data.getLinestyle()="+data.getLinestyle());
        this.setLinestyle(data.getLinestyle());

        log.debug("ejbCreate(data): data.getArrowdirection()="+data.getArrowdirection());
        this.setArrowdirection(data.getArrowdirection());

        log.debug("ejbCreate(data): data.getLineendstyle()="+data.getLineendstyle());
        this.setLineendstyle(data.getLineendstyle());

        // Asks the generator registered as "ORACLE" for the next key under the name
        // "PathwayConnection" and stores it in the CMP key field.
        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("PathwayConnection");
        this.setConnectionPk(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        // CMP beans return null; the container takes the key from the persisted fields
        return null;
    }

    /**
     * Field-by-field counterpart of ejbCreate(ConnectionVO), with the same copying and key
     * generation. Its matching ejbPostCreate is empty, so a connection created this way starts
     * with no Pathway.
     */
    public Long ejbCreate(Integer fromelement,Integer toelement,Integer linewidth,java.lang.String linecolor,java.lang.String linestyle,java.lang.String arrowdirection,java.lang.String lineendstyle) throws CreateException {
        log.debug("ejbCreate: fromelement="+fromelement);
        this.setFromelement(fromelement);

        log.debug("ejbCreate: toelement="+toelement);
        this.setToelement(toelement);

        log.debug("ejbCreate: linewidth="+linewidth);
        this.setLinewidth(linewidth);

        log.debug("ejbCreate: linecolor="+linecolor);
        this.setLinecolor(linecolor);

        log.debug("ejbCreate: linestyle="+linestyle);
        this.setLinestyle(linestyle);

        log.debug("ejbCreate: arrowdirection="+arrowdirection);
        this.setArrowdirection(arrowdirection);

        log.debug("ejbCreate: lineendstyle="+lineendstyle);
        this.setLineendstyle(lineendstyle);

        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("PathwayConnection");
        this.setConnectionPk(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        return null;
    }

    public abstract void ejbLoad()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbPassivate()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    /**
     * Runs after ejbCreate(ConnectionVO), once the context knows the new key; writing that key
     * into data lets the caller's value object carry it. The Pathway link is set here rather than
     * in ejbCreate because, under CMP, relationship fields may not be changed before the entity
     * has an identity.
     */
    public void ejbPostCreate(ConnectionVO data) throws CreateException {
        log.debug("ejbPostCreate(data): begin data="+data);
        data.setConnectionPk((Long)context.getPrimaryKey());
        try {
            setPathwayVO(data.getPathway());

        } catch(NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            // Naming and finder failures are rethrown as CreateException carrying only the
            // original message. A CreateException raised while creating a new Pathway passes
            // through unchanged.
            throw new CreateException(namExc.getMessage());
        } catch(FinderException findExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
    }

    public void ejbPostCreate(Integer fromelement,Integer toelement,Integer linewidth,java.lang.String linecolor,java.lang.String linestyle,java.lang.String arrowdirection,java.lang.String lineendstyle) throws CreateException {
    }

    public abstract void ejbRemove()
        throws javax.ejb.RemoveException, javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbStore()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract java.lang.String getArrowdirection();

    public abstract Long getConnectionPk();

    public abstract Integer getFromelement();

    public abstract java.lang.String getLinecolor();

    public abstract java.lang.String getLineendstyle();

    public abstract java.lang.String getLinestyle();

    public abstract Integer getLinewidth();

    public abstract Pathway getPathway();

    public abstract Integer getToelement();

    /**
     * Builds a new ConnectionVO from the eight scalar fields; the Pathway relationship is not
     * copied into it. The argument order must match the ConnectionVO constructor: key, from, to,
     * width, colour, line style, arrow direction, end style.
     */
    public ConnectionVO getValueObject() {
        ConnectionVO result = new ConnectionVO(
            this.getConnectionPk(),
            this.getFromelement(),
            this.getToelement(),
            this.getLinewidth(),
            this.getLinecolor(),
            this.getLinestyle(),
            this.getArrowdirection(),
            this.getLineendstyle());
        log.debug("getValueObject: returned PathwayConnectionVO="+result);
        return result;
    }

    public abstract void setArrowdirection(java.lang.String arrowdirection);

    public abstract void setConnectionPk(Long connectionPk);

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        context = ctx;
    }

    public abstract void setFromelement(Integer fromelement);

    public abstract void setLinecolor(java.lang.String linecolor);

    public abstract void setLineendstyle(java.lang.String lineendstyle);

    public abstract void setLinestyle(java.lang.String linestyle);

    public abstract void setLinewidth(Integer linewidth);

    public abstract void setPathway(Pathway pathway);

    /**
     * Sets the Pathway relationship from a value object. A null VO clears the link, and a VO with
     * a null key creates a new Pathway from the VO. Any other key is resolved with
     * findByPrimaryKey, which throws FinderException if no such Pathway exists. Example: a VO with
     * pathwayPk 42 links to existing Pathway 42, and the VO's other fields are ignored in that
     * branch.
     */
    public void setPathwayVO(PathwayVO pathwayVO)
        throws javax.ejb.FinderException,javax.naming.NamingException,javax.ejb.CreateException {

        log.debug("begin setPathway(PathwayVO) PathwayVO="+pathwayVO);
        if (pathwayVO==null) {
            log.debug("setPathway: vo is NULL");
            setPathway( (Pathway) null);
        } else {
            Long id = pathwayVO.getPathwayPk();

            PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();
            Pathway PathwayRef;

            if( (id == null) || (id.toString().equals("")) ) {
                log.debug("setPathway: create new entity.");
                PathwayRef = PathwayLH.create(pathwayVO);

            } else {
                log.debug("setPathway: find by primKey: id="+id);
                PathwayRef = PathwayLH.findByPrimaryKey( id);

            }
            setPathway(PathwayRef);
        }
    }

    public abstract void setToelement(Integer toelement);

    public void unsetEntityContext() {
        context = null;
    }

    /**
     * Overwrites the seven non-key fields from value, then resolves the pathway again, so a null
     * pathway in value removes the existing link. The primary key is never changed. A null value
     * throws NullPointerException at the first getter.
     */
    public void update(ConnectionVO value) throws FinderException, NamingException, CreateException {

        log.debug("update: begin value="+value);
        log.debug("update:  fromelement="+value.getFromelement());
	   this.setFromelement(value.getFromelement());
        log.debug("update:  toelement="+value.getToelement());
	   this.setToelement(value.getToelement());
        log.debug("update:  linewidth="+value.getLinewidth());
	   this.setLinewidth(value.getLinewidth());
        log.debug("update:  linecolor="+value.getLinecolor());
	   this.setLinecolor(value.getLinecolor());
        log.debug("update:  linestyle="+value.getLinestyle());
	   this.setLinestyle(value.getLinestyle());
        log.debug("update:  arrowdirection="+value.getArrowdirection());
	   this.setArrowdirection(value.getArrowdirection());
        log.debug("update:  lineendstyle="+value.getLineendstyle());
	   this.setLineendstyle(value.getLineendstyle());

	   this.setPathwayVO(value.getPathway());

    }

}
