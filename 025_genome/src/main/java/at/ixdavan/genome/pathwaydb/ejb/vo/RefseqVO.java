package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;

/**
 * This class is intended to be used as general container for all data associated with a certain
 * reference sequence.
 */
public class RefseqVO implements Serializable, ValueObjectInterface
{
	/**
	 * Mirrors refseqPk for ValueObjectInterface; the constructors, setPrimaryKey and setRefseqPk
	 * keep the two in step.
	 */
	private Long pk;

	/**
	 * Holds value of property nucleotideId.
	 */
	private String nucleotideId;
	/**
	 * The HasBeenSet flags separate a field set to null from one never assigned.
	 */
	private boolean nucleotideIdHasBeenSet = false;

	/**
	 * Holds value of property proteinId.
	 */
	private String proteinId;
	private boolean proteinIdHasBeenSet = false;

	/**
	 * Holds value of property locuslink.
	 */
	private String locuslink;
	private boolean locuslinkHasBeenSet = false;

	/**
	 * Holds value of property description.
	 */
	private String description;
	private boolean descriptionHasBeenSet = false;

	private KeggGeneVO KeggGene;
	/**
	 * Only the setter sets this flag; the copy constructor copies the reference but leaves the
	 * flag false.
	 */
	private boolean KeggGeneHasBeenSet = false;

	private Long refseqPk;
	/**
	 * Drives hasIdentity, so equals is false for any object other than itself until the key is
	 * set.
	 */
	private boolean refseqPkHasBeenSet = false;

	/**
	 * Creates a copy of the specified object; the KeggGene reference is shared.
	 */
	public RefseqVO(RefseqVO otherValue)
	{
		this.refseqPk = otherValue.refseqPk;
		// Flags are forced to true even for null source values.
		this.refseqPkHasBeenSet = true;
		this.nucleotideId = otherValue.nucleotideId;
		this.nucleotideIdHasBeenSet = true;
		this.proteinId = otherValue.proteinId;
		this.proteinIdHasBeenSet = true;
		this.locuslink = otherValue.locuslink;
		this.locuslinkHasBeenSet = true;
		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;
		// The KeggGeneVO reference is shared, not copied.
		this.KeggGene = otherValue.KeggGene;
		// Must come after refseqPk is assigned so that pk picks up the key.
		this.pk = this.getRefseqPk();
	}

	/**
	 * Creates a new <code>RefseqVO</code> object with all values specified.
	 *
	 * @param refseqPk the Refseq PK
	 * @param nucleotideId the REFSEQ id for the nucleotide
	 * @param proteinId  the REFSEQ id for the protein
	 * @param locuslink the locuslink id
	 * @param description a description of this Refseq id
	 */
	public RefseqVO(Long refseqPk, String nucleotideId, String proteinId,
						  String locuslink, String description)
	{
		this.refseqPk = refseqPk;
		this.refseqPkHasBeenSet = true;
		this.nucleotideId = nucleotideId;
		this.nucleotideIdHasBeenSet = true;
		this.proteinId = proteinId;
		this.proteinIdHasBeenSet = true;
		this.locuslink = locuslink;
		this.locuslinkHasBeenSet = true;
		this.description = description;
		this.descriptionHasBeenSet = true;
		this.pk = this.getRefseqPk();
	}

	/**
	 * Creates a new <code>RefseqVO</code> object.
	 */
	public RefseqVO()
	{
	}

	public boolean descriptionHasBeenSet()
	{
		return this.descriptionHasBeenSet;
	}

	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		// Without an identity the receiver equals only itself.
		if (!this.hasIdentity())
		{
			return false;
		}
		if (other instanceof RefseqVO)
		{
			RefseqVO that = (RefseqVO) other;
			if (!that.hasIdentity())
			{
				return false;
			}
			boolean lEquals = true;
			// Two set-but-null keys compare as equal.
			if (this.refseqPk == null)
			{
				lEquals = lEquals && that.refseqPk == null;
			}
			else
			{
				lEquals = lEquals && this.refseqPk.equals(that.refseqPk);
			}
			// Apart from the key, only KeggGene decides equality; the id strings and description
			// are ignored.
			lEquals = lEquals && this.isIdentical(that);
			return lEquals;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Gets the description of this reference sequence.
	 *
	 * @return Description of this reference sequence
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Gets the KeggGene attribute of the RefseqVO object.
	 */
	public KeggGeneVO getKeggGene()
	{
		return this.KeggGene;
	}

	/**
	 * Gets the NCBI number of the locuslink.
	 *
	 * @return locuslink NCBI number of locuslink
	 */
	public String getLocuslink()
	{
		return this.locuslink;
	}

	/**
	 * Gets the REFSEQ id of the nucleotide.
	 *
	 * @return REFSEQ id of the nucleotide
	 */
	public String getNucleotideId()
	{
		return this.nucleotideId;
	}

	/**
	 * Gets the primary key of this object.
	 */
	public Long getPrimaryKey()
	{
		return this.pk;
	}

	/**
	 * Gets the REFSEQ id for the protein.
	 *
	 * @return REFSEQ id for the protein
	 */
	public String getProteinId()
	{
		return this.proteinId;
	}

	/**
	 * Gets the refseqPk attribute of the RefseqVO object.
	 */
	public Long getRefseqPk()
	{
		return this.refseqPk;
	}

	/**
	 * Returns true if the primary key has been set.
	 */
	protected boolean hasIdentity()
	{
		return this.refseqPkHasBeenSet;
	}

	public int hashCode()
	{
		int result = 17;
		result = 37 * result + ((this.refseqPk != null) ? this.refseqPk.hashCode() : 0);
		// Hashes only the fields that equals compares.
		result = 37 * result + ((this.KeggGene != null) ? this.KeggGene.hashCode() : 0);
		return result;
	}

	public boolean isIdentical(Object other)
	{
		if (other instanceof RefseqVO)
		{
			RefseqVO that = (RefseqVO) other;
			boolean lEquals = true;
			if (this.KeggGene == null)
			{
				lEquals = lEquals && that.KeggGene == null;
			}
			else
			{
				// Depends on KeggGeneVO.equals; a KeggGene without its own identity can make this
				// false.
				lEquals = lEquals && this.KeggGene.equals(that.KeggGene);
			}
			return lEquals;
		}
		else
		{
			return false;
		}
	}

	public boolean locuslinkHasBeenSet()
	{
		return this.locuslinkHasBeenSet;
	}

	public boolean nucleotideIdHasBeenSet()
	{
		return this.nucleotideIdHasBeenSet;
	}

	public boolean proteinIdHasBeenSet()
	{
		return this.proteinIdHasBeenSet;
	}

	public boolean refseqPkHasBeenSet()
	{
		return this.refseqPkHasBeenSet;
	}

	/**
	 * Sets the description of this reference sequence.
	 *
	 * @param description Description of this reference sequence
	 */
	public void setDescription(String description)
	{
		this.description = description;
		this.descriptionHasBeenSet = true;
	}

	/**
	 * Sets the KeggGene attribute of the RefseqVO object.
	 */
	public void setKeggGene(KeggGeneVO KeggGene)
	{
		this.KeggGene = KeggGene;
		this.KeggGeneHasBeenSet = true;
	}

	/**
	 * Sets the NCBI number of the locuslink.
	 *
	 * @param locuslink NCBI number of the locuslink
	 */
	public void setLocuslink(String locuslink)
	{
		this.locuslink = locuslink;
		this.locuslinkHasBeenSet = true;
	}

	/**
	 * Sets the REFSEQ id of the nucleotide.
	 *
	 * @param nucleotideId REFSEQ id of the nucleotide
	 */
	public void setNucleotideId(String nucleotideId)
	{
		this.nucleotideId = nucleotideId;
		this.nucleotideIdHasBeenSet = true;
	}

	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		// Sets the identity flag even when pk is null.
		setRefseqPk(pk);
	}

	/**
	 * Sets the REFSEQ id of the protein.
	 *
	 * @param proteinId REFSEQ id of the protein
	 */
	public void setProteinId(String proteinId)
	{
		this.proteinId = proteinId;
		this.proteinIdHasBeenSet = true;
	}

	/**
	 * Sets the refseqPk attribute of the RefseqVO object.
	 */
	public void setRefseqPk(Long refseqPk)
	{
		this.refseqPk = refseqPk;
		this.refseqPkHasBeenSet = true;
		this.pk = refseqPk;
	}

	public String toString()
	{
		StringBuffer str = new StringBuffer("{");
		// KeggGene is left out so the output does not depend on the gene's own toString.
		str.append(new StringBuffer()
			.append("refseqPk=")
			.append(this.getRefseqPk())
			.append(" ")
			.append("nucleotideId=")
			.append(this.getNucleotideId())
			.append(" ")
			.append("proteinId=")
			.append(this.getProteinId())
			.append(" ")
			.append("locuslink=")
			.append(this.getLocuslink())
			.append(" ")
			.append("description=")
			.append(this.getDescription()).toString());
		str.append('}');
		return str.toString();
	}
}
