/*
 * Declares the container-managed persistence layer for an element-detail entity bean. Every
 * lifecycle callback and both entity-context methods forward unchanged to the matching method of
 * ElementdetailBeanImpl. Each persistent field is exposed as an abstract getter/setter pair that
 * the EJB container implements and maps to storage. This class therefore holds no state of its
 * own.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

/**
 * Abstract because, under EJB 2.x CMP, the container generates the concrete subclass that
 * implements the accessor pairs below.
 */
public abstract class ElementdetailBeanCMP extends ElementdetailBeanImpl implements javax.ejb.EntityBean {

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbLoad() {
        super.ejbLoad();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
   }

    public void ejbRemove() throws javax.ejb.RemoveException {
        super.ejbRemove();
    }

    public void ejbStore() {
        super.ejbStore();
    }

    /**
     * Classification, descriptionclob, literature, location, promotors, references and
     * transcriptionfactors are typed as plain Object. Callers must cast them to whatever type the
     * container mapping actually supplies.
     */
    public abstract Object getClassification();

    public abstract Object getDescriptionclob();

    public abstract Long getElementdetailPk();

    public abstract java.lang.String getGenename();

    public abstract java.lang.String getLink();

    public abstract java.lang.String getLinkdescription();

    public abstract Object getLiterature();

    public abstract Object getLocation();

    public abstract java.lang.String getMmdbId();

    public abstract Object getPromotors();

    public abstract java.lang.String getProtIdEnzyme();

    public abstract java.lang.String getProtIdSwissprot();

    public abstract java.lang.String getProteinAccNrNcbi();

    public abstract Object getReferences();

    public abstract java.lang.String getSymbolname();

    public abstract Object getTranscriptionfactors();

    public abstract void setClassification(Object classification);

    public abstract void setDescriptionclob(Object descriptionclob);

    /**
     * The key accessor uses Long, the same type that ElementdetailLocalHome.findByPrimaryKey
     * accepts.
     */
    public abstract void setElementdetailPk(Long elementdetailPk);

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public abstract void setGenename(java.lang.String genename);

    public abstract void setLink(java.lang.String link);

    public abstract void setLinkdescription(java.lang.String linkdescription);

    public abstract void setLiterature(Object literature);

    public abstract void setLocation(Object location);

    public abstract void setMmdbId(java.lang.String mmdbId);

    public abstract void setPromotors(Object promotors);

    public abstract void setProtIdEnzyme(java.lang.String protIdEnzyme);

    public abstract void setProtIdSwissprot(java.lang.String protIdSwissprot);

    public abstract void setProteinAccNrNcbi(java.lang.String proteinAccNrNcbi);

    public abstract void setReferences(Object references);

    public abstract void setSymbolname(java.lang.String symbolname);

    public abstract void setTranscriptionfactors(Object transcriptionfactors);

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

}
