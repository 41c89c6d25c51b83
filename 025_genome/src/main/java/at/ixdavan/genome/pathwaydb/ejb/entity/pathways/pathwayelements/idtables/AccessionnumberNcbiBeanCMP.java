/*
 * Container-managed entity class for accession records, built on AccessionnumberNcbiBeanImpl. Each
 * lifecycle callback and both context methods forward to the superclass, with throws clauses that
 * leave out RemoteException. The key and the two string accessors are declared abstract again, so
 * the deployed subclass must supply their storage.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import javax.ejb.EntityContext;

/**
 * Entity Bean (Container Managed) to handle the NCBI Accession Numbers in
 * Pathway Database
 *
 *
 */
public abstract class AccessionnumberNcbiBeanCMP extends AccessionnumberNcbiBeanImpl implements javax.ejb.EntityBean {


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


    public abstract java.lang.Long getAccessionnumberncbiPk();


    public abstract java.lang.String getNucleotideAccNrNcbi();


    public abstract java.lang.String getDescription();


    public abstract void setAccessionnumberncbiPk(java.lang.Long accessionnumberncbiPk);


    public abstract void setNucleotideAccNrNcbi(java.lang.String nucleotideAccNrNcbi);


    public abstract void setDescription(java.lang.String description);


    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }


    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


}//AccessionNumberNcbiBeanCMP (end)
