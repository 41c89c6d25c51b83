package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggGeneVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;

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
 * KeggGene instance by calling abstract get- and set-
 * methods.
 *
 * @see KeggGene
 */
public abstract class KeggGeneBean implements EntityBean {
    /**
     * Held only between setEntityContext and unsetEntityContext. ejbPostCreate and setRefseqVOs
     * read it, so neither may run while it is null.
     */
    private EntityContext context;

    /**
     * getClass() returns the concrete class the container generates from this abstract bean, so
     * log output is filed under that subclass name rather than KeggGeneBean.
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
    public Long ejbCreate(KeggGeneVO data)
            throws CreateException {

        // First step of creation: copies the scalar fields and assigns a new key. data must not be
        // null. Relations are not set here, because CMR fields may only be set in ejbPostCreate.
        log.info("ejbCreate(data): begin data=" + data);

        // setting gene specific fields
        log.debug("ejbCreate(data): data.getGeneId()=" + data.getGeneId());
        setGeneId(data.getGeneId());
        log.debug("ejbCreate(data): data.getGeneAlias()=" + data.getGeneAlias());
        setGeneAlias(data.getGeneAlias());
        log.debug("ejbCreate(data): data.getGeneName()=" + data.getGeneName());
        setGeneName(data.getGeneName());
        log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
        setDescription(data.getDescription());

        // get PK from PK-Generator
        Long primaryKey = PKGeneratorFactory
                .getPKGenerator("ORACLE")
                .getPrimaryKey("KeggGene");

        // set PK
        this.setKegggenePk(primaryKey);

        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        // Under CMP, ejbCreate returns null and the container takes the identity from the
        // kegggenePk field. That field must therefore be set before this return.
        return null; // always return null
    }

    /**
     * ejbCreate
     *
     * @param geneId        geneId
     * @param geneAlias     geneAlias
     * @param geneName      geneName
     * @param description   description
     * @return Long
     * @throws javax.ejb.CreateException
     */
    public Long ejbCreate(
            String geneId,
            String geneAlias,
            String geneName,
            String description)
            throws CreateException {

        // set object properties
        log.debug("ejbCreate: geneId=" + geneId);
        // Like the value-object variant, but with no related entities. The matching ejbPostCreate
        // is empty, so a gene created this way has no organism and no refseqs linked.
        setGeneId(geneId);
        log.debug("ejbCreate: geneAlias=" + geneAlias);
        setGeneAlias(geneAlias);
        log.debug("ejbCreate: geneName=" + geneName);
        setGeneName(geneName);
        log.debug("ejbCreate: description=" + description);
        setDescription(description);

        // get PK from PK-Generator
        Long primaryKey = PKGeneratorFactory
                .getPKGenerator("ORACLE")
                .getPrimaryKey("KeggGene");

        // set PK
        this.setKegggenePk(primaryKey);

        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        return null; // always return null
    }


    /**
     * ejbLoad
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbLoad()
            throws EJBException, RemoteException;

    /**
     * ejbPassivate
     *
     * @throws EJBException
     * @throws RemoteException
     */
    public abstract void ejbPassivate()
            throws EJBException, RemoteException;

    /**
     * ejbPostCreate
     *
     * @param data data
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(KeggGeneVO data)
            throws CreateException {

        // set the value object's primary key
        log.debug("ejbPostCreate(data): begin data=" + data);
        // The context has the primary key only after ejbCreate. Writing it back into data lets a
        // local caller, which passes the object by reference, read the new key.
        data.setKegggenePk( (Long) context.getPrimaryKey() );

        // The organism is linked before the refseqs. NamingException and FinderException are
        // rethrown as CreateException carrying only the message text. A CreateException from a
        // nested create passes through unchanged.
        try {
            this.setKeggOrganismVO( data.getKeggOrganism() );
            this.setRefseqVOs( data.getRefseqs() );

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
     * @param geneId        geneId
     * @param geneAlias     geneAlias
     * @param geneName      geneName
     * @param description   description
     * @throws javax.ejb.CreateException
     */
    public void ejbPostCreate(
            String geneId,
            String geneAlias,
            String geneName,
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
     * get geneAlias
     *
     * @return String
     */
    public abstract String getGeneAlias();

    /**
     * get geneId
     *
     * @return geneId
     */
    public abstract String getGeneId();

    /**
     * get geneName
     *
     * @return String
     */
    public abstract String getGeneName();

    /**
     * getKeggOrganism
     *
     * @return KeggOrganism
     */
    public abstract KeggOrganism getKeggOrganism();


    /**
     * get kegggenePk
     *
     * @return Long
     */
    public abstract Long getKegggenePk();

    /**
     * getRefseqs
     *
     * @return Collection
     */
    public abstract Collection getRefseqs();

    /**
     * getValueObject
     *
     * @return KeggGeneVO
     */
    public KeggGeneVO getValueObject() {
        // Only the key and the scalar fields are copied. The linked organism and refseqs are not
        // placed in the result.
        KeggGeneVO result = new KeggGeneVO(
                this.getKegggenePk(),
                this.getGeneId(),
                this.getGeneAlias(),
                this.getGeneName(),
                this.getDescription());
        log.debug("getValueObject: returned KeggGeneVO=" + result);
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
        // Stored for ejbPostCreate and the relation setters, which need the primary key and the
        // local object.
        this.context = ctx;
    }


    /**
     * set geneAlias
     *
     * @param geneAlias String
     */
    public abstract void setGeneAlias(String geneAlias);


    /**
     * set geneId
     *
     * @param geneId geneId
     */
    public abstract void setGeneId(String geneId);

    /**
     * set geneName
     *
     * @param geneName String
     */
    public abstract void setGeneName(String geneName);

    /**
     * set keggOrganism
     *
     * @param keggOrganism KeggOrganism
     */
    public abstract void setKeggOrganism(KeggOrganism keggOrganism);

     /**
     * set kegggenePk
     *
     * @param kegggenePk Long
     */
    public abstract void setKegggenePk(Long kegggenePk);

    /**
     * setKeggOrganismVO
     *
     * @param keggOrganismVO  KeggOrganismVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setKeggOrganismVO (KeggOrganismVO keggOrganismVO)
            throws FinderException, NamingException, CreateException {

        // A null VO clears the organism link. Otherwise a VO without a key creates a new organism,
        // and a VO with a key links the existing row. findByPrimaryKey throws FinderException when
        // no row has that key.
        log.debug("begin setKeggOrganism(KeggOrganismVO) KeggOrganismVO=" + keggOrganismVO);

        // check if vo is null?
        if (keggOrganismVO == null)
        {
            log.debug("setKeggOrganism: vo is NULL");
            this.setKeggOrganism( (KeggOrganism) null);
        }
        else
        {
            // check if an object with that pk exists
            Long id = keggOrganismVO.getKeggorganismPk();
            KeggOrganismLocalHome keggOrganismLH = KeggOrganismUtil.getLocalHome();
            KeggOrganism keggOrganismRef = null;

            // does value object contains pk
            if (id == null || id.toString().equals(""))
            {
                log.debug("setKeggOrganism: create new entity.");
                // This create runs KeggOrganismBean.ejbPostCreate, so genes nested in the organism
                // VO are created or looked up as well.
                keggOrganismRef = keggOrganismLH.create(keggOrganismVO);
            }
            else
            {
                log.debug("setKeggOrganism: find by primKey: id=" + id);
                keggOrganismRef = keggOrganismLH.findByPrimaryKey(id);
            }

            // link the found or created entity
            this.setKeggOrganism( keggOrganismRef );
        }
    }

    /**
     * set refseqs
     *
     * @param refSeqs refseq
     */
    public abstract void setRefseqs(Collection refSeqs);

    /**
     * setRefseqVO
     *
     * @param refseqs  Collection of Refseq
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void setRefseqVOs (Collection refseqs)
            throws FinderException, NamingException, CreateException {

        // Replaces the whole refseq relation with the entities named in refseqs. An entry without
        // a key becomes a new Refseq, and an entry with a key must already exist. Every element
        // must be a RefseqVO, or the cast throws ClassCastException. A null collection sets an
        // empty list, as does an empty one.
        log.debug("setRefseqVOs: begin");

        // check if vo is null?
        if (refseqs != null)
        {
            log.debug("begin setRefseqVOs(Refseqs) Refseqs.size=" + refseqs.size());
            Collection col = new ArrayList();
            Iterator iter = refseqs.iterator();
            while (iter.hasNext()) {
                RefseqVO someVO = (RefseqVO) iter.next();

                // check if an object with that pk exists
                Long id = someVO.getRefseqPk();
                RefseqLocalHome refseqLH = RefseqUtil.getLocalHome();
                Refseq refseqRef = null;

                // does value object contains pk
                if (id == null || id.toString().equals(""))
                {
                    log.debug("setRefseqVOs: create new entity.");
                    refseqRef = refseqLH.create(someVO);
                    // Each refseq is pointed at this gene's local object from the context. For
                    // that reason this method cannot be called from ejbCreate.
                    refseqRef.setKeggGene((KeggGene) context.getEJBLocalObject() );
                }
                else
                {
                    log.debug("setRefseqVOs: find by primKey: id=" + id);
                    refseqRef = refseqLH.findByPrimaryKey(id);
                    // An existing refseq is re-pointed to this gene even if it was linked to
                    // another one.
                    refseqRef.setKeggGene((KeggGene) context.getEJBLocalObject() );
                }

                // collect the found or created entity
                col.add(refseqRef);
            }

            // Assigned only after the loop. If any element throws, the relation keeps its previous
            // members.
            this.setRefseqs( col );
        }
        else
        {
            log.info("setRefseqVOs: Refseqs is NULL");
            this.setRefseqs(new ArrayList());
        }
    }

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
     * @param value  KeggGeneVO
     * @throws javax.ejb.FinderException
     * @throws javax.naming.NamingException
     * @throws javax.ejb.CreateException
     */
    public void update(KeggGeneVO value)
    throws FinderException, NamingException, CreateException {

        // set gene specific properties  (not primary key)
        log.debug("update: begin value=" + value);
        // Overwrites every scalar field, including with null when the VO field is null. The
        // primary key is never changed.
        log.debug("update:  geneId=" + value.getGeneId());
        this.setGeneId(value.getGeneId());
        log.debug("update:  geneAlias=" + value.getGeneAlias());
        this.setGeneAlias(value.getGeneAlias());
        log.debug("update:  geneName=" + value.getGeneName());
        this.setGeneName(value.getGeneName());
        log.debug("update:  description=" + value.getDescription());
        this.setDescription(value.getDescription());

        // setting associated objects
        this.setKeggOrganismVO(value.getKeggOrganism());
        // Associations are replaced from the VO, and a null organism unlinks the organism. Nested
        // VOs without a key always create new entities, so sending the same unsaved VO twice
        // creates two rows.
        this.setRefseqVOs( value.getRefseqs() );
    }

}
