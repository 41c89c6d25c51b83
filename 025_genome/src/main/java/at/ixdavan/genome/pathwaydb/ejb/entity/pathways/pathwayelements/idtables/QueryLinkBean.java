package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.Pathway;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayLocalHome;
import at.ixdavan.genome.pathwaydb.ejb.entity.pathways.PathwayUtil;
import at.ixdavan.genome.pathwaydb.ejb.vo.PathwayVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.QueryLinkVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CMP entity bean. The container supplies the abstract getters and setters, so persistent state
 * exists only behind them. The lifecycle methods stay abstract here and are implemented further
 * down the class hierarchy.
 */
public abstract class QueryLinkBean implements EntityBean {

    private javax.ejb.EntityContext context;

    /**
     * The logger is named after the runtime class, so output carries the concrete subclass name
     * rather than QueryLinkBean.
     */
    Log log = LogFactory.getLog(this.getClass());

    /**
     *
     * Populates the CMP fields with the passed in data values.
     * @param data QueryLinkVO
     *
     *@return java.lang.Long
     * @throws CreateException exception
     *
     */
    public java.lang.Long ejbCreate(QueryLinkVO data) throws javax.ejb.CreateException {
        log.info("ejbCreate(data): begin data=" + data);

        log.debug("ejbCreate(data): data.getNucleotideNcbi()=" + data.getNucleotideNcbi());
        setNucleotideNcbi(data.getNucleotideNcbi());

        log.debug("ejbCreate(data): data.getProteinNcbi()=" + data.getProteinNcbi());
        setProteinNcbi(data.getProteinNcbi());

        log.debug("ejbCreate(data): data.getProtein3dNcbi()=" + data.getProtein3dNcbi());
        setProtein3dNcbi(data.getProtein3dNcbi());

        log.debug("ejbCreate(data): data.getPubmed()=" + data.getPubmed());
        setPubmed(data.getPubmed());

        log.debug("ejbCreate(data): data.getSwissprot()=" + data.getSwissprot());
        setSwissprot(data.getSwissprot());

        log.debug("ejbCreate(data): data.getDescription()=" + data.getDescription());
        setDescription(data.getDescription());

        // The key always comes from the "QueryLink" generator, and any querylinkPk already in data
        // is ignored.
        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("QueryLink");
        setQuerylinkPk(primaryKey);
        log.debug("ejbCreate(data): finished successfuly new primaryKey=" + primaryKey);
        // Under the CMP contract ejbCreate returns null, and the container takes the key from the
        // querylinkPk field set just above.
        return null;
    }


    /**
     *
     * Populates the CMP fields with the passed in data values.
     * @param nucleotideNcbi String
     * @param proteinNcbi String
     * @param protein3dNcbi String
     * @param pubmed String
     * @param swissprot String
     * @param description String
     *
     *@return java.lang.Long
     * @throws CreateException exception
     *
     */
    public java.lang.Long ejbCreate(String nucleotideNcbi, String proteinNcbi, String protein3dNcbi, String pubmed, String swissprot, String description) throws javax.ejb.CreateException {
        log.debug("ejbCreate: nucleotideNcbi=" + nucleotideNcbi);
        setNucleotideNcbi(nucleotideNcbi);

        log.debug("ejbCreate: proteinNcbi=" + proteinNcbi);
        setProteinNcbi(proteinNcbi);

        log.debug("ejbCreate: protein3dNcbi=" + protein3dNcbi);
        setProtein3dNcbi(protein3dNcbi);

        log.debug("ejbCreate: pubmed=" + pubmed);
        setPubmed(pubmed);

        log.debug("ejbCreate: swissprot=" + swissprot);
        setSwissprot(swissprot);

        log.debug("ejbCreate: description=" + description);
        setDescription(description);

        // Keys come from the same generator as in the value-object create, so both create paths
        // share one key source.
        Long primaryKey = PKGeneratorFactory.getPKGenerator("ORACLE").getPrimaryKey("QueryLink");
        setQuerylinkPk(primaryKey);
        log.debug("ejbCreate: finished successfuly new primaryKey=" + primaryKey);
        return null;
    }


    /**
     *
     * @param data QueryLinkVO
     *
     *@throws CreateException exception
     *
     */
    public void ejbPostCreate(QueryLinkVO data) throws javax.ejb.CreateException {
        // Relationships can only be set here, after the entity exists, because
        // context.getPrimaryKey() and getEJBLocalObject() are not usable in ejbCreate. The new key
        // is also written back into the caller's value object.
        log.debug("ejbPostCreate(data): begin data=" + data);

        //set this object reference on all the reference sets
        data.setQuerylinkPk((Long)context.getPrimaryKey());
        // Naming and finder failures become a CreateException carrying only the message. Creation
        // then fails, and the original cause is kept only in the log.
        try{
            setPathwayVOs(data.getPathways());

        }catch (javax.naming.NamingException namExc){
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(namExc);
            throw new javax.ejb.CreateException(namExc.getMessage());

        }catch (javax.ejb.FinderException findExc){
            log.error("ejbPostCreate(data): NamingException thrown");
            log.error(findExc);
            throw new javax.ejb.CreateException(findExc.getMessage());
        }
    }


    /**
     *
     * Populates the CMP fields with the passed in data values.
     * @param nucleotideNcbi String
     * @param proteinNcbi String
     * @param protein3dNcbi String
     * @param pubmed String
     * @param swissprot String
     * @param description String
     *
     *@throws CreateException exception
     *
     */
    public void ejbPostCreate(String nucleotideNcbi, String proteinNcbi, String protein3dNcbi, String pubmed, String swissprot, String description) throws javax.ejb.CreateException {
        //nothing to do here, but it is a relationship field so we cannot initialize it in
        // the ejbCreate structure
    }


    public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbLoad() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbStore() throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract String getDescription();

    public abstract String getNucleotideNcbi();

    public abstract Collection getPathways();

    public abstract java.lang.String getProtein3dNcbi();

    public abstract java.lang.String getProteinNcbi();

    public abstract java.lang.String getPubmed();

    public abstract java.lang.Long getQuerylinkPk();

    public abstract java.lang.String getSwissprot();

    /**
     * Pathways are not copied into the value object, so callers who need them must read
     * getPathways().
     */
    public QueryLinkVO getValueObject(){
        QueryLinkVO result = new QueryLinkVO(getQuerylinkPk(), getNucleotideNcbi(), getProteinNcbi(), getProtein3dNcbi(), getPubmed(), getSwissprot(), getDescription());
        log.debug("getValueObject: returned QueryLinkVO=" + result);
        return result;
    }


    public abstract void setDescription(String description);

    /**
     *
     * @param ctx The javax.ejb.EntityContext that is to be used by the bean.
     *
     */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
        // ejbPostCreate and setPathwayVOs need this context for the primary key and the local
        // object. After unsetEntityContext, calling them throws NullPointerException.
        context = ctx;
    }


    public abstract void setNucleotideNcbi(String nucleotideNcbi);

    /**
     * This replaces the whole pathway relationship, and pathways missing from the given collection
     * are no longer linked. An empty collection leaves the relationship empty, and so does
     * null.
     */
    public void setPathwayVOs(java.util.Collection Pathways) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException{
        log.debug("setPathwayVOs: begin");
        if (Pathways != null) {
            log.debug("begin setPathwayVOs(Pathways) Pathways.size="+Pathways.size());
            Collection col = new ArrayList();
            Iterator iter = Pathways.iterator();
            while (iter.hasNext()){
                PathwayVO someVO = (PathwayVO) iter.next(); //get next value object

                //get the primary key ID
                java.lang.Long id = someVO.getPathwayPk();

                Pathway PathwayRef;
                PathwayLocalHome PathwayLH = PathwayUtil.getLocalHome();
                // An entry with a key is treated as an existing pathway and looked up. If the key
                // is unknown, a FinderException ends the loop midway, and pathways already handled
                // stay pointed at this link. An entry without a key is created as a new Pathway.
                if (id != null && !id.toString().equals("")) {
                    log.debug("setPathwayVOs: find by primKey: id=" + id);
                    PathwayRef = PathwayLH.findByPrimaryKey(id);
                    // The other side of the relationship is set on both branches, whether the
                    // pathway was found or newly created.
                    PathwayRef.setQueryLink((QueryLink)context.getEJBLocalObject());
                }else{
                    log.debug("setPathwayVOs: create new entity.");
                    PathwayRef = PathwayLH.create(someVO);
                    PathwayRef.setQueryLink((QueryLink)context.getEJBLocalObject());
                }
                col.add(PathwayRef);
            }
            // The new collection is installed only after every entry has been resolved.
            setPathways(col);
        }else{
            log.info("setPathwayVOs: Pathways is NULL");
            setPathways(new ArrayList());
        }
    }


    public abstract void setPathways(Collection pathways);

    public abstract void setProtein3dNcbi(java.lang.String protein3dNcbi);

    public abstract void setProteinNcbi(java.lang.String proteinNcbi);

    public abstract void setPubmed(java.lang.String pubmed);

    public abstract void setQuerylinkPk(java.lang.Long querylinkPk);

    public abstract void setSwissprot(java.lang.String swissprot);

    /**
     *
     * Resets the EJB object context to null, thereby allowing
     * the reuse of a bean from the instance pool.
     *
     */
    public void unsetEntityContext() {
        context = null;
    }


    /**
     *
     * Updates the CMP fields with the passed in values.
     * @param value QueryLinkVO
     *
     */
    public void update(QueryLinkVO value) throws javax.ejb.FinderException, javax.naming.NamingException, javax.ejb.CreateException{
        // Every field is overwritten, including with null, so this is never a partial update. The
        // pathway set is then replaced just as in setPathwayVOs.
        log.debug("update: begin value="+ value);

        log.debug("update:  nucleotideNcbi="+value.getNucleotideNcbi());
        setNucleotideNcbi(value.getNucleotideNcbi());

        log.debug("update:  proteinNcbi="+value.getProteinNcbi());
        setProteinNcbi(value.getProteinNcbi());

        log.debug("update:  protein3dNcbi="+value.getProtein3dNcbi());
        setProtein3dNcbi(value.getProtein3dNcbi());

        log.debug("update:  pubmed="+value.getPubmed());
        setPubmed(value.getPubmed());

        log.debug("update:  swissprot="+value.getSwissprot());
        setSwissprot(value.getSwissprot());

        log.debug("update:  description="+value.getDescription());
        setDescription(value.getDescription());

        setPathwayVOs(value.getPathways());
    }

}
