package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is intended to be used as general container for all data associated with a certain
 * query-link.
 */
public class QueryLinkVO implements Serializable, ValueObjectInterface
{
	/**
	 * Mirrors querylinkPk for the ValueObjectInterface key accessors; the constructors,
	 * setPrimaryKey and setQuerylinkPk keep both in step.
	 */
	private Long pk;

	/**
	 * Holds value of property nucleotideNcbi.
	 */
	private String nucleotideNcbi;
	/**
	 * Each HasBeenSet flag records that the matching setter or a constructor ran, so a field that
	 * was set to null can be told apart from one never touched.
	 */
	private boolean nucleotideNcbiHasBeenSet = false;

	/**
	 * Holds value of property proteinNcbi.
	 */
	private String proteinNcbi;
	private boolean proteinNcbiHasBeenSet = false;

	/**
	 * Holds value of property protein3dNcbi.
	 */
	private String protein3dNcbi;
	private boolean protein3dNcbiHasBeenSet = false;

	/**
	 * Holds value of property pubmed.
	 */
	private String pubmed;
	private boolean pubmedHasBeenSet = false;

	/**
	 * Holds value of property swissprot.
	 */
	private String swissprot;
	private boolean swissprotHasBeenSet = false;

	/**
	 * Holds value of property description.
	 */
	private String description;
	private boolean descriptionHasBeenSet = false;

	/**
	 * Holds value of property pathways of this query-link.
	 */
	private Collection Pathways = new ArrayList();
	private boolean PathwaysHasBeenSet = false;

	/**
	 * A collection of added pathways. This collection is not part of the key.
	 */
	protected Collection addedPathways = new ArrayList();

	/**
	 * A collection of removed pathways. This collection is not part of the key.
	 */
	protected Collection removedPathways = new ArrayList();

	/**
	 * A collection of updated pathways. This collection is not part of the key.
	 */
	protected Collection updatedPathways = new ArrayList();

	private Long querylinkPk;
	/**
	 * Drives hasIdentity, and through it equals: an object whose key was never set is equal only
	 * to itself.
	 */
	private boolean querylinkPkHasBeenSet = false;

	/**
	 * Creates a copy of the specified object; the pathways collection is shared.
	 */
	public QueryLinkVO(QueryLinkVO otherValue)
	{
		this.querylinkPk = otherValue.querylinkPk;
		// All flags are forced to true even where the source value is null, so the copy always
		// reports an identity.
		this.querylinkPkHasBeenSet = true;
		this.nucleotideNcbi = otherValue.nucleotideNcbi;
		this.nucleotideNcbiHasBeenSet = true;
		this.proteinNcbi = otherValue.proteinNcbi;
		this.proteinNcbiHasBeenSet = true;
		this.protein3dNcbi = otherValue.protein3dNcbi;
		this.protein3dNcbiHasBeenSet = true;
		this.pubmed = otherValue.pubmed;
		this.pubmedHasBeenSet = true;
		this.swissprot = otherValue.swissprot;
		this.swissprotHasBeenSet = true;
		this.description = otherValue.description;
		this.descriptionHasBeenSet = true;
		// The pathways list is shared, not copied; the change-tracking lists are left empty in the
		// copy.
		this.Pathways = otherValue.Pathways;
		// Must run after querylinkPk is assigned, or pk would stay null.
		this.pk = this.getQuerylinkPk();
	}

	/**
	 * Creates a new <code>QueryLinkVO</code> object with all values specified.
	 *
	 * @param querylinkPk the Query link PK
	 * @param nucleotideNcbi the Nucleotide accession number
	 * @param proteinNcbi  the protein accession number
	 * @param protein3dNcbi the 3D-protein accession number
	 * @param pubmed the PubMed id number
	 * @param swissprot the Swissprot accession number
	 * @param description a description of this link
	 */
	public QueryLinkVO(Long querylinkPk, String nucleotideNcbi, String proteinNcbi,
						  String protein3dNcbi, String pubmed, String swissprot, String description)
	{
		this.querylinkPk = querylinkPk;
		this.querylinkPkHasBeenSet = true;
		this.nucleotideNcbi = nucleotideNcbi;
		this.nucleotideNcbiHasBeenSet = true;
		this.proteinNcbi = proteinNcbi;
		this.proteinNcbiHasBeenSet = true;
		this.protein3dNcbi = protein3dNcbi;
		this.protein3dNcbiHasBeenSet = true;
		this.pubmed = pubmed;
		this.pubmedHasBeenSet = true;
		this.swissprot = swissprot;
		this.swissprotHasBeenSet = true;
		this.description = description;
		this.descriptionHasBeenSet = true;
		// Keeps pk in step with querylinkPk; the pathways list starts empty.
		this.pk = this.getQuerylinkPk();
	}

	/**
	 * Creates a new <code>QueryLinkVO</code> object.
	 */
	public QueryLinkVO()
	{
	}

	/**
	 * Adds a value object to the pathways collection.
	 */
	public void addPathway(PathwayVO added)
	{
		this.Pathways.add(added);
		// Pathways itself may take duplicates, but the added list records each object only once.
		if(!this.addedPathways.contains(added))
		{
			this.addedPathways.add(added);
		}
	}

	/**
	 * Cleans (sets to 0) all added, updated, and removed pathways collections.
	 */
	public void cleanPathway()
	{
		// Replaces the lists instead of clearing them, so collections handed out earlier by the
		// getters keep their old contents.
		this.addedPathways = new ArrayList();
		this.removedPathways = new ArrayList();
		this.updatedPathways = new ArrayList();
	}

	/**
	 * Clears all value objects from the pathways collection.
	 */
	public void clearPathways()
	{
		// Clears the shared list in place, so every object sharing it through copying sees it
		// emptied.
		this.Pathways.clear();
	}

	/**
	 * Takes over the pathways collection of the specified value object.
	 */
	public void copyPathwaysFrom(QueryLinkVO from)
	{
		this.Pathways = from.Pathways;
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
		// A receiver without an identity is never equal to anything but itself, even to an
		// otherwise matching object.
		if (!this.hasIdentity())
		{
			return false;
		}
		if (other instanceof QueryLinkVO)
		{
			QueryLinkVO that = (QueryLinkVO) other;
			if (!that.hasIdentity())
			{
				return false;
			}
			boolean lEquals = true;
			// Two set-but-null keys count as equal here.
			if (this.querylinkPk == null)
			{
				lEquals = lEquals && that.querylinkPk == null;
			}
			else
			{
				lEquals = lEquals && this.querylinkPk.equals(that.querylinkPk);
			}
			// Besides the key, only the pathways list is compared; the string fields play no part
			// in equality.
			lEquals = lEquals && this.isIdentical(that);
			return lEquals;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Gets a collection of added domain objects for this object.
	 */
	public Collection getAddedPathways()
	{
		return this.addedPathways;
	}

	/**
	 * Gets the description of this link.
	 *
	 * @return Description of this link
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Gets the NCBI number of the nucleotide.
	 *
	 * @return Nuceotide NCBI number
	 */
	public String getNucleotideNcbi()
	{
		return this.nucleotideNcbi;
	}

	/**
	 * Gets the pathways collection of value objects.
	 */
	public Collection getPathways()
	{
		return this.Pathways;
	}

	/**
	 * Gets the primary key of this object.
	 */
	public Long getPrimaryKey()
	{
		return this.pk;
	}

	/**
	 * Gets the NCBI number of the 3D-protein.
	 *
	 * @return NCBI number of the 3D-protein
	 */
	public String getProtein3dNcbi()
	{
		return this.protein3dNcbi;
	}

	/**
	 * Gets the NCBI number of the protein.
	 *
	 * @return NCBI number of the protein
	 */
	public String getProteinNcbi()
	{
		return this.proteinNcbi;
	}

	/**
	 * Gets the id of PubMed for this link.
	 *
	 * @return PubMed id of this link
	 */
	public String getPubmed()
	{
		return this.pubmed;
	}

	/**
	 * Gets the querylinkPk attribute of the QueryLinkVO object.
	 */
	public Long getQuerylinkPk()
	{
		return this.querylinkPk;
	}

	/**
	 * Gets a collection of removed domain objects for this object.
	 */
	public Collection getRemovedPathways()
	{
		return this.removedPathways;
	}

	/**
	 * Gets the accession number of Swissprot for this link.
	 *
	 * @return The accession number of Swissprot for this link
	 */
	public String getSwissprot()
	{
		return this.swissprot;
	}

	/**
	 * Gets a collection of updated domain objects for this object.
	 */
	public Collection getUpdatedPathways()
	{
		return this.updatedPathways;
	}

	/**
	 * Returns true if the primary key has been set.
	 */
	protected boolean hasIdentity()
	{
		return this.querylinkPkHasBeenSet;
	}

	public int hashCode()
	{
		int result = 17;
		result = 37 * result + ((this.querylinkPk != null) ? this.querylinkPk.hashCode() : 0);
		result = 37 * result + ((this.getPathways() != null) ? this.getPathways().hashCode() : 0);
		return result;
	}

	public boolean isIdentical(Object other)
	{
		if (other instanceof QueryLinkVO)
		{
			QueryLinkVO that = (QueryLinkVO) other;
			boolean lEquals = true;
			// Reachable as null only through setPathways(null); the default value is an empty
			// list.
			if (this.getPathways() == null)
			{
				lEquals = lEquals && that.getPathways() == null;
			}
			else
			{
				// Collection equality here means element order and PathwayVO.equals decide the
				// result.
				lEquals = lEquals && this.getPathways().equals(that.getPathways());
			}
			return lEquals;
		}
		else
		{
			return false;
		}
	}

	public boolean nucleotideNcbiHasBeenSet()
	{
		return this.nucleotideNcbiHasBeenSet;
	}

	public boolean protein3dNcbiHasBeenSet()
	{
		return this.protein3dNcbiHasBeenSet;
	}

	public boolean proteinNcbiHasBeenSet()
	{
		return this.proteinNcbiHasBeenSet;
	}

	public boolean pubmedHasBeenSet()
	{
		return this.pubmedHasBeenSet;
	}

	public boolean querylinkPkHasBeenSet()
	{
		return this.querylinkPkHasBeenSet;
	}

	/**
	 * Removes a value object from the pathways collection.
	 */
	public void removePathway(PathwayVO removed)
	{
		this.Pathways.remove(removed);
		// Recorded even when the pathway was not in the list, and duplicates are not filtered.
		this.removedPathways.add(removed);
		// A pathway added and then removed in the same cycle ends up only in the removed list.
		if(this.addedPathways.contains(removed))
		{
			this.addedPathways.remove(removed);
		}
		if(this.updatedPathways.contains(removed))
		{
			this.updatedPathways.remove(removed);
		}
	}

	/**
	 * Sets the collection of all added domain objects for this object.
	 */
	public void setAddedPathways(Collection addedPathways)
	{
		// Fills the existing list in place, so a caller's collection is copied rather than kept;
		// passing the list's own reference would empty it.
		this.addedPathways.clear();
		this.addedPathways.addAll(addedPathways);
	}

	/**
	 * Sets the description of this link.
	 *
	 * @param description Description of this link
	 */
	public void setDescription(String description)
	{
		this.description = description;
		this.descriptionHasBeenSet = true;
	}

	/**
	 * Sets the NCBI number of the nucleotide.
	 *
	 * @param nucleotideNcbi NCBI nucleotide accession number
	 */
	public void setNucleotideNcbi(String nucleotideNcbi)
	{
		this.nucleotideNcbi = nucleotideNcbi;
		this.nucleotideNcbiHasBeenSet = true;
	}

	/**
	 * Sets all value objects contained in the specified collection (each value object in the collection
	 * should be of type <code>PathwayVO</code>).
	 */
	public void setPathways(Collection Pathways)
	{
		// Stores the caller's collection as is; the tracking lists are not touched.
		this.Pathways = Pathways;
	}

	public void setPrimaryKey(Long pk)
	{
		this.pk = pk;
		// Sets the identity flag, so even setPrimaryKey(null) makes the object take part in key
		// comparison.
		setQuerylinkPk(pk);
	}

	/**
	 * Sets the NCBI number of the 3D-protein.
	 *
	 * @param protein3dNcbi NCBI 3D-protein accession number
	 */
	public void setProtein3dNcbi(String protein3dNcbi)
	{
		this.protein3dNcbi = protein3dNcbi;
		this.protein3dNcbiHasBeenSet = true;
	}

	/**
	 * Sets the NCBI number of the protein.
	 *
	 * @param proteinNcbi NCBI protein accession number
	 */
	public void setProteinNcbi(String proteinNcbi)
	{
		this.proteinNcbi = proteinNcbi;
		this.proteinNcbiHasBeenSet = true;
	}

	/**
	 * Sets the id of the PubMed article for this link.
	 *
	 * @param pubmed PubMed id
	 */
	public void setPubmed(String pubmed)
	{
		this.pubmed = pubmed;
		this.pubmedHasBeenSet = true;
	}

	/**
	 * Sets the querylinkPk attribute of the QueryLinkVO object.
	 */
	public void setQuerylinkPk(Long querylinkPk)
	{
		this.querylinkPk = querylinkPk;
		this.pk = querylinkPk;
		this.querylinkPkHasBeenSet = true;
	}

	/**
	 * Sets the collection of all removed domain objects for this object.
	 */
	public void setRemovedPathways(Collection removedPathways)
	{
		// Same in-place refill as setAddedPathways.
		this.removedPathways.clear();
		this.removedPathways.addAll(removedPathways);
	}

	/**
	 * Sets the accession number of Swissprot for this link.
	 *
	 * @param swissprot Swissprot accession number of this Link
	 */
	public void setSwissprot(String swissprot)
	{
		this.swissprot = swissprot;
		this.swissprotHasBeenSet = true;
	}

	/**
	 * Sets the collection of all updated domain objects for this object.
	 */
	public void setUpdatedPathways(Collection updatedPathways)
	{
		// Same in-place refill as setAddedPathways.
		this.updatedPathways.clear();
		this.updatedPathways.addAll(updatedPathways);
	}

	public boolean swissprotHasBeenSet()
	{
		return this.swissprotHasBeenSet;
	}

	public String toString()
	{
		// Pathways are left out, so the output stays the same size however many pathways are
		// attached.
		StringBuffer str = new StringBuffer("{");
		str.append(new StringBuffer()
			.append("querylinkPk=")
			.append(this.getQuerylinkPk())
			.append(" ")
			.append("nucleotideNcbi=")
			.append(this.getNucleotideNcbi())
			.append(" ")
			.append("proteinNcbi=")
			.append(this.getProteinNcbi())
			.append(" ")
			.append("protein3dNcbi=")
			.append(this.getProtein3dNcbi())
			.append(" ")
			.append("pubmed=")
			.append(this.getPubmed())
			.append(" ")
			.append("swissprot=")
			.append(this.getSwissprot())
			.append(" ")
			.append("description=")
			.append(this.getDescription()).toString());
		str.append('}');
		return str.toString();
	}

	/**
	 * Updates a value object in the pathways collection.
	 */
	public void updatePathway(PathwayVO updated)
	{
		// A pathway that is already pending as added needs no separate update entry; the main list
		// is left unchanged.
		if(!this.updatedPathways.contains(updated)
			&& !this.addedPathways.contains(updated))
		{
			this.updatedPathways.add(updated);
		}
	}
}
