/*
 * Builds a derived entry from an entry and a reference entry of the same sample. The value is
 * entry / reference * multiplier, formatted as a two-digit percentage text. The new entry takes
 * the entry's identifier and label with the postfix appended and keeps the entry's row position,
 * so it sits beside the entry it came from.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.definition.reference;

import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.SummaryCategoryIdentifier;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.util.StringUtils;

/**
 * Derives the ratio entry / reference * multiplier as a percentage, labelled with the label of
 * the entry followed by the postfix (e.g. "Reads Passed [% RR]").
 */
public class RatioReferenceCategoryDescription extends ReferenceCategoryDescription {

	private String postfix;
	private double multiplier;

	public RatioReferenceCategoryDescription(SummaryCategoryIdentifier category, String label, String postfix,
			double multiplier) {
		super(category, label);
		this.postfix = postfix;
		this.multiplier = multiplier;
	}

	@Override
	public SummaryEntry buildNewEntry(SummaryEntry reference, SummaryEntry entry) {
		// Null is returned when either entry is missing or the reference is zero or negative,
		// which keeps the division defined. getDoubleValue yields 0 for text it cannot parse, so
		// such a reference also gives no entry.
		if (reference == null || entry == null || reference.getDoubleValue() <= 0.0) {
			return null;
		}
		// For example, entry 450, reference 1000 and multiplier 2.0 give 0.9 before formatting.
		double ratio = entry.getDoubleValue() / reference.getDoubleValue() * multiplier;
		SummaryEntry ratioEntry = new SummaryEntry(entry.getIdentifier() + " " + postfix, entry.getLabel() + " " + postfix,
				StringUtils.formateDoubleToPercentTwoDigits(ratio), entry.getPosition());
		// The ratio entry is marked excluded, so no further ratios are derived from it.
		ratioEntry.setExcludedFromPostProcessing(true);
		return ratioEntry;
	}
}
