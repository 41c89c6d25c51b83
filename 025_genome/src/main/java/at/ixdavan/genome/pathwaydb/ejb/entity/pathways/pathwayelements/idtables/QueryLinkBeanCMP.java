/*
 * Declares the container-managed persistence layer of the query link entity. Each lifecycle
 * callback and both context methods forward unchanged to QueryLinkBeanImpl, adding no logic of
 * their own. The scalar field accessors stay abstract, so the EJB container generates their
 * storage and reads and writes the persistent columns behind them.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

public abstract class QueryLinkBeanCMP extends QueryLinkBeanImpl implements javax.ejb.EntityBean{


   public void ejbActivate() {
      super.ejbActivate();
   }

   public void ejbLoad() {
      super.ejbLoad();
   }

   public void ejbPassivate() {
      super.ejbPassivate();
   }

   /**
    * The RemoveException from the superclass passes straight through, so a refused removal still
    * aborts the caller's remove call.
    */
   public void ejbRemove() throws javax.ejb.RemoveException {
      super.ejbRemove();
   }

   public void ejbStore(){
      super.ejbStore();
   }

   /**
    * These accessors are redeclared abstract only; their concrete bodies come from the container
    * at deployment.
    */
   public abstract String getDescription();

   public abstract String getNucleotideNcbi();

   public abstract java.lang.String getProtein3dNcbi();

   public abstract java.lang.String getProteinNcbi();

   public abstract java.lang.String getPubmed();

   public abstract java.lang.Long getQuerylinkPk();

   public abstract java.lang.String getSwissprot();


   public abstract void setDescription(String description);

   /**
    *
    * @param ctx The javax.ejb.EntityContext that is to be used by the bean.
    *
    */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
      // This only forwards; keeping or using the context is left entirely to the superclass.
      super.setEntityContext(ctx);
    }


   public abstract void setNucleotideNcbi(String nucleotideNcbi);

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
      super.unsetEntityContext();
    }


}
