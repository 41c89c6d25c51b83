package at.ixdavan.genome.pathwayeditor.parser.mapping;

/**
 * What a dataset mapping file says about one probe: its RefSeq ids, gene name and description.
 */
public class GeneInfoDO
{
	private String[] refseqIDs;
	private String geneName;
	private String description;

	/**
	 * The array is stored as given, not copied, so the caller and this object share it.
	 */
	public GeneInfoDO(String[] refseqIDs, String geneName, String description)
	{
		this.refseqIDs = refseqIDs;
		this.geneName = geneName;
		this.description = description;
	}

	public String[] getRefseqIDs()
	{
		return refseqIDs;
	}

	public String getDescription()
	{
		return description;
	}
}
