package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggEnzymeVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

import java.rmi.RemoteException;
import java.util.ArrayList;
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

/**
 * This Bean implementation class implements the logic of the
 * KeggOrganism instance by calling abstract get- and set-
 * methods.
 *
 * @see KeggOrganism
 */
public abstract class KeggOrganismBean implements EntityBean {
    /**
     * Held only between setEntityContext and unsetEntityContext. ejbPostCreate and setKeggGeneVOs
     * read it, so neither may run while it is null.
     */
    private EntityContext context;

    /**
     * getClass() returns the container-generated concrete class, so log output is filed under that
     * subclass name rather than KeggOrganismBean.
     */
    Log log = LogFactory.getLog(getClass());

    /**
     * ejbActivate
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbActivate()
            throws EJBException, RemoteException;

    /**
     * ejbCreate
     *
     * @param data data
     * @return Long
     * @throws javax.ejb.CreateException
     */
    public Long ejbCreate(KeggOrganismVO data)
            throws CreateException {

        // First step of creation: copies the scalar fields and assigns a new key. data must not be
        // null. Relations wait for ejbPostCreate, because CMR fields cannot be set before it.
        log.info("ejbCreate(data): begin data=" + data);

        // setting organism specific fields
        log.debug("ejbCreate(data): data.getOrganismId()=" + data.getOrganismId());
        setOrganismId(data.getOrganismId());
        log.debug("ejbCreate(data): data.getName()=" + data.getName());
        setName(data.getName());
        log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
        setDescription(data.getDescription());

        // get PK from PK-Generator
        Long primaryKey = PKGeneratorFactory
                .getPKGenerator("ORACLE")
                .getPrimaryKey("KeggOrganism");

        // set PK
        this.setKeggorganismPk(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        // Under CMP the container takes the identity from keggorganismPk, so the key must be set
        // before this null return.
        return null; // always return null
    }

    /**
     * ejbCreate
     *
     * @param organismId organismId
     * @param name name
     * @param description description
     * @return Long
     * @throws javax.ejb.CreateException
     */
    public Long ejbCreate(
            String organismId,
            String name,
            String description)
            throws CreateException {

        // set object properties
        log.debug("ejbCreate: organismId=" + organismId);
        // No related entities here. The matching ejbPostCreate is empty, so the organism starts
        // with no KeggEzyme and no genes.
        setOrganismId(organismId);
        log.debug("ejbCreate: name=" + name);
        setName(name);
        log.debug("ejbCreate: description=" + description);
        setDescription(description);

        // get PK from PK-Generator
        Long primaryKey = PKGeneratorFactory
                .getPKGenerator("ORACLE")
                .getPrimaryKey("KeggOrganism");

        // set PK
        this.setKeggorganismPk(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        return null; // always return null
    }


    /**
     * ejbLoad
     */
    public abstract void ejbLoad()
            throws EJBException, RemoteException;

    /**
     * ejbPassivate
     */
    public abstract void ejbPassivate()
            throws EJBException, RemoteException;

    /**
     * ejbPostCreate
     *
     * @param data data
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(KeggOrganismVO data)
            throws CreateException {

        // set the value object's primary key
        log.debug("ejbPostCreate(data): begin data=" + data);
        // The context has the key only after ejbCreate. Writing it into data lets a local caller,
        // which holds the same object, read the new key.
        data.setKeggorganismPk( (Long) context.getPrimaryKey() );

        // KeggEzyme is linked before the genes. NamingException and FinderException become
        // CreateException with only the message text. A CreateException from a nested create
        // passes through unchanged.
        try {
            this.setKeggEzymeVO( data.getKeggEzyme() );
            this.setKeggGeneVOs( data.getKeggGenes() );

        } catch (NamingException namExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new CreateException(namExc.getMessage());
        } catch (FinderException findExc) {
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new CreateException(findExc.getMessage());
        }
    }

    /**
     * ejbPostCreate
     *
     * @param organismId organismId
     * @param name name
     * @param description description
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(
            String organismId,
            String name,
            String description)
            throws CreateException {

    }

    /**
     * ejbRemove
     *
     * @throws RemoveException
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbRemove()
            throws RemoveException, EJBException, RemoteException;

    /**
     * ejbStore
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbStore()
            throws EJBException, RemoteException;


    /**
     * get description
     *
     * @return String
     */
    public abstract String getDescription();

    /**
     * getKeggEzyme
     *
     * @return KeggEzyme
     */
    public abstract KeggEzyme getKeggEzyme();


    /**
     * getKeggGenes
     *
     * @return Collection
     */
    public abstract Collection getKeggGenes();

    /**
     * get keggorganismPk
     *
     * @return Long
     */
    public abstract Long getKeggorganismPk();

	/**
     * get name
     *
     * @return String
     */
    public abstract String getName();


    /**
     * get organismId
     *
     * @return String
     */
    public abstract String getOrganismId();

    /**
     * getValueObject
     *
     * @return KeggOrganismVO
     */
    public KeggOrganismVO getValueObject() {
        // Only the key and the scalar fields are copied. KeggEzyme and the genes are not placed in
        // the result.
        KeggOrganismVO result = new KeggOrganismVO(
                this.getKeggorganismPk(),
                this.getOrganismId(),
                this.getName(),
                this.getDescription());
        log.debug("getValueObject: returned KeggOrganismVO=" + result);
        return result;
    }

	/**
     * set description
     *
     * @param description description
     */
    public abstract void setDescription(String description);


    /**
     * setEntityContext
     *
     * @param ctx EntityContext
     */
    public void setEntityContext(EntityContext ctx) {
        // Stored for ejbPostCreate and setKeggGeneVOs, which need the primary key and the local
        // object.
        this.context = ctx;
    }

    /**
     * set keggEzyme
     *
     * @param keggEzyme KeggEzyme
     */
    public abstract void setKeggEzyme(KeggEzyme keggEzyme);

  /**
     * setKeggEzymeVO
     *
     * @param keggEzymeVO  KeggEnzymeVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setKeggEzymeVO (KeggEnzymeVO keggEzymeVO)
            throws FinderException, NamingException, CreateException {

        // A null VO clears the KeggEzyme link. A VO without a key creates a new entity, and a VO
        // with a key links the existing row. FinderException is thrown if no row has that key.
        log.debug("begin setKeggEzyme(KeggEzymeVO) KeggEzymeVO=" + keggEzymeVO);

        // check if vo is null?
        if (keggEzymeVO == null)
        {
            log.debug("setKeggEzyme: vo is NULL");
            this.setKeggEzyme( (KeggEzyme) null);
        }
        else
        {
            // check if an object with that pk exists
            Long id = keggEzymeVO.getKeggenzymePk();
            KeggEzymeLocalHome keggEzymeLH = KeggEzymeUtil.getLocalHome();
            KeggEzyme keggEzymeRef = null;

            // does value object contains pk
            if (id == null || id.toString().equals(""))
            {
                log.debug("setKeggEzyme: create new entity.");
                keggEzymeRef = keggEzymeLH.create(keggEzymeVO);
            }
            else
            {
                log.debug("setKeggEzyme: find by primKey: id=" + id);
                keggEzymeRef = keggEzymeLH.findByPrimaryKey(id);
            }

            // link the found or created entity
            this.setKeggEzyme( keggEzymeRef );
        }
    }

    /**
     * set keggGenes
     *
     * @param keggGenes Collection
     */
    public abstract void setKeggGenes(Collection keggGenes);

    /**
     * setKeggGeneVOs
     *
     * @param keggGenes  Collection of KeggGeneVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setKeggGeneVOs (Collection keggGenes)
            throws FinderException, NamingException, CreateException {

        // Replaces the whole gene relation with the entities named in keggGenes. Every element
        // must be a KeggGeneVO, or the cast throws ClassCastException. A null collection sets an
        // empty list, as does an empty one.
        log.debug("setKeggGeneVOs: begin");

        // check if vo is null?
        if (keggGenes != null)
        {
            log.debug("begin setKeggGeneVOs(KeggGenes) KeggGenes.size=" + keggGenes.size());
            Collection col = new ArrayList();
            Iterator iter = keggGenes.iterator();
            while (iter.hasNext()) {
                KeggGeneVO someVO = (KeggGeneVO) iter.next();

                // check if an object with that pk exists
                Long id = someVO.getKegggenePk();
                KeggGeneLocalHome keggGeneLH = KeggGeneUtil.getLocalHome();
                KeggGene keggGeneRef = null;

                // does value object contains pk
                if (id == null || id.toString().equals(""))
                {
                    log.debug("setKeggGeneVOs: create new entity.");
                    // This create runs KeggGeneBean.ejbPostCreate, which first links or creates
                    // the organism carried in someVO and that VO's refseqs.
                    keggGeneRef = keggGeneLH.create(someVO);
                    // Re-points the new gene to this organism, overriding any organism linked
                    // during its own post-create.
                    keggGeneRef.setKeggOrganism((KeggOrganism) context.getEJBLocalObject() );
                }
                else
                {
                    log.debug("setKeggGeneVOs: find by primKey: id=" + id);
                    keggGeneRef = keggGeneLH.findByPrimaryKey(id);
                    // An existing gene is moved to this organism even if it belonged to another
                    // one.
                    keggGeneRef.setKeggOrganism((KeggOrganism) context.getEJBLocalObject() );
                }

                // collect the found or created entity
                col.add(keggGeneRef);
            }

            // Assigned only after the loop. If any element throws, the relation keeps its previous
            // members.
            this.setKeggGenes( col );
        }
        else
        {
            log.info("setKeggGeneVOs: KeggGenes is NULL");
            this.setKeggGenes(new ArrayList());
        }
    }

    /**
     * set keggorganismPk
     *
     * @param keggorganismPk Long
     */
    public abstract void setKeggorganismPk(Long keggorganismPk);

    /**
     * set name
     *
     * @param name String
     */
    public abstract void setName(String name);

   	/**
     * set organismId
     *
     * @param organismId String
     */
    public abstract void setOrganismId(String organismId);

    /**
     * unsetEntityContext
     */
    public void unsetEntityContext() {
        // Cleared when the container discards the instance. Later use of the context fails with
        // NullPointerException.
        this.context = null;
    }


    /**
     * update
     *
     * @param value  KeggOrganismVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void update(KeggOrganismVO value)
    throws FinderException, NamingException, CreateException {

        // set organism specific properties  (not primary key)
        log.debug("update: begin value=" + value);
        // Overwrites every scalar field, including with null. The primary key is never changed.
        log.debug("update:  organismId=" + value.getOrganismId());
        this.setOrganismId(value.getOrganismId());
        log.debug("update:  name=" + value.getName());
        this.setName(value.getName());
        log.debug("update:  description=" + value.getDescription());
        this.setDescription(value.getDescription());

        // setting associated objects
        this.setKeggEzymeVO(value.getKeggEzyme());
        // Associations are replaced from the VO. A gene VO without a key always creates a new
        // gene, so repeating an update with unsaved gene VOs adds new rows each time.
        this.setKeggGeneVOs( value.getKeggGenes() );
    }

}
