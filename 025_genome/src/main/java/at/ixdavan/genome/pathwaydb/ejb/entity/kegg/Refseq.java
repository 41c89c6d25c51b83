package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local object for Refseq entity data.
 */
public interface Refseq 
   extends EJBLocalObject
{

	/**
	 * This method returns the appropriate value object for this entity bean.
	 *
	 * @return the value object with the bean's data
	 */
	public RefseqVO getValueObject();

	/**
	 * Access method for the refseqPk property.
	 *
	 * @return   the current value of the refseqPk property
	 */
	public Long getRefseqPk();

	/**
	 * Sets the value of the refseqPk property.
	 *
	 * @param aRefseqPk the new value of the refseqPk property
	 */
	public void setRefseqPk( Long aRefseqPk );

	/**
	 * Access method for the nucleotideId property.
	 *
	 * @return   the current value of the nucleotideId property
	 */
	public String getNucleotideId();

	/**
	 * Sets the value of the nucleotideId property.
	 *
	 * @param aNucleotideId the new value of the nucleotideId property
	 */
	public void setNucleotideId( String aNucleotideId );

	/**
	 * Access method for the proteinId property.
	 *
	 * @return   the current value of the proteinId property
	 */
	public String getProteinId();

	/**
	 * Sets the value of the proteinId property.
	 *
	 * @param aProteinId the new value of the proteinId property
	 */
	public void setProteinId( String aProteinId );

	/**
	 * Access method for the locuslink property.
	 *
	 * @return   the current value of the locuslink property
	 */
	public String getLocuslink();

	/**
	 * Sets the value of the locuslink property.
	 *
	 * @param aLocuslink the new value of the locuslink property
	 */
	public void setLocuslink( String aLocuslink );

	/**
	 * Access method for the description property.
	 *
	 * @return   the current value of the description property
	 */
	public String getDescription();

	/**
	 * Sets the value of the description property.
	 *
	 * @param aDescription the new value of the description property
	 */
	public void setDescription( String aDescription );

	/**
	 * Returns the related KeggGene.
	 *
	 * @return the related KeggGene
	 */
	public KeggGene getKeggGene();

	/**
	 * Sets the related KeggGene.
	 *
	 * @param aKeggGene the related KeggGene
	 */
	public void setKeggGene( KeggGene aKeggGene );

	/**
	 * Updates the bean with the data contained in the value object.
	 * The simple attributes and the related KeggGene are copied to
	 * this entity bean.
	 * 
	 */
	public void update( RefseqVO vo )
		throws FinderException, NamingException, CreateException;

}
