package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP subclass of the Refseq entity bean.
 */
public abstract class RefseqBeanCMP
   extends RefseqBeanImpl
   implements EntityBean
{

	/**
	 * Entity Bean activation.
	 */
	public void ejbActivate() {
    // Each callback only forwards to the superclass. Dropping a call skips whatever the superclass
    // does at that point in the lifecycle.
    super.ejbActivate();
	}

	/**
	 * Entity Bean load.
	 */
	public void ejbLoad() {
		// Called by the container after it has loaded the CMP fields from the database.
		super.ejbLoad();
	} 

	/**
	 * Entity Bean passivate.
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
	} 

	/**
	 * Entity Bean remove.
	 */
	public void ejbRemove()
		throws RemoveException{
		// A RemoveException from the superclass propagates and stops the removal.
		super.ejbRemove();
	} 

	/**
	 * Entity Bean store.
	 */
	public void ejbStore() {
		// Called by the container before it writes the CMP fields to the database.
		super.ejbStore();
	} 

	/**
	 * Set the entity context.
	 *
	 * @param   aContext the entity context
	 */
	public void setEntityContext(EntityContext aContext) {
    // This must stay forwarded, otherwise no superclass receives the context.
    super.setEntityContext(aContext);
  }

	/**
	 * Unset the entity context.
	 */
	public void unsetEntityContext() {
    super.unsetEntityContext();
  }
	

	/**
	 * Access method for the refseqPk property.
	 */
	public abstract Long getRefseqPk();

  /**
   * Sets the value of the refseqPk property.
   *
   * @param aRefseqPk the new value of the refseqPk property
   */
	public abstract void setRefseqPk( Long aRefseqPk );


	/**
	 * Access method for the nucleotideId property.
	 */
	public abstract String getNucleotideId();

  /**
   * Sets the value of the nucleotideId property.
   *
   * @param aNucleotideId the new value of the nucleotideId property
   */
	public abstract void setNucleotideId( String aNucleotideId );


	/**
	 * Access method for the proteinId property.
	 */
	public abstract String getProteinId();

  /**
   * Sets the value of the proteinId property.
   *
   * @param aProteinId the new value of the proteinId property
   */
	public abstract void setProteinId( String aProteinId );


	/**
	 * Access method for the locuslink property.
	 */
	public abstract String getLocuslink();

  /**
   * Sets the value of the locuslink property.
   *
   * @param aLocuslink the new value of the locuslink property
   */
	public abstract void setLocuslink( String aLocuslink );


	/**
	 * Access method for the description property.
	 */
	public abstract String getDescription();

  /**
   * Sets the value of the description property.
   *
   * @param aDescription the new value of the description property
   */
	public abstract void setDescription( String aDescription );

}
