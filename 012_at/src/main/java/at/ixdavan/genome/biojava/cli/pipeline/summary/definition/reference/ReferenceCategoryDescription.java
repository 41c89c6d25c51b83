package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.reference;

import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.SummaryCategoryIdentifier;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;

/**
 * Names an entry of another category (by category and entry identifier) from which a new entry
 * is derived for each entry of a category, e.g. a share of the input reads.
 */
public abstract class ReferenceCategoryDescription {

	/**
	 * The category in which the referenced entry is looked up.
	 */
	private SummaryCategoryIdentifier category;
	/**
	 * Holds the identifier of the referenced entry, not a printed label.
	 */
	private String label;

	/**
	 * label must be the identifier of an entry in category; see getLabel.
	 */
	public ReferenceCategoryDescription(SummaryCategoryIdentifier category, String label) {
		this.category = category;
		this.label = label;
	}

	public SummaryCategoryIdentifier getCategory() {
		return category;
	}

	/**
	 * @return the identifier of the referenced entry
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param reference the referenced entry of the same sample, null if there is none
	 * @param entry     the entry to derive from
	 * @return the derived entry, null if there is none
	 */
	public abstract SummaryEntry buildNewEntry(SummaryEntry reference, SummaryEntry entry);
}
