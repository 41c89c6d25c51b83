package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import at.ixdavan.genome.pathwaydb.ejb.vo.RefseqVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Refseq entity data.
 */
public interface RefseqLocalHome
   extends EJBLocalHome
{

    /**
     * Component Name
     */
    public static final String COMP_NAME="java:comp/env/ejb/RefseqLocal";

    /**
     * JNDI Name
     */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.kegg/Refseq/LocalHome";

	/**
	 * Creates a new valueobject local view based on data contained in aRefseqVO.
	 *
	 */
	public Refseq create(RefseqVO aRefseqVO)
		throws CreateException;

	/**
	 * Creates a new local view and bean based on specified data.
	 * 
	 */
	public Refseq create(String argNucleotideId, String argProteinId, String argLocuslink, String argDescription)
		throws CreateException;

	/**
	 * Finds the local view of Refseq by its primary key and returns the object reference.
	 * 
	 */
	public Refseq findByPrimaryKey(Long id)
		throws FinderException;

	/**
	 * Finds all local view of Refseq and return a collection with the
	 * local objects.
	 * 
	 */
	public Collection findAll()
		throws FinderException;

}
