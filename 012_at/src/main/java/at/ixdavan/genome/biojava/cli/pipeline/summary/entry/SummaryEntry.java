package at.ixdavan.genome.biojava.cli.pipeline.summary.entry;

/**
 * One value of a pipeline summary: what it is (identifier, used for lookups), how it is printed
 * (label), its value as text, and its row position within its category.
 */
public class SummaryEntry {

	private String identifier;
	private String label;
	private String value;
	private int position;
	/**
	 * New entries are printed unless a reader hides them.
	 */
	private boolean print = true;
	private boolean excludedFromPostProcessing = false;

	public SummaryEntry(String identifier, String label, String value, int position) {
		this.identifier = identifier;
		this.label = label;
		this.value = value;
		this.position = position;
	}

	/**
	 * Copies the print and post-processing flags too, so a copied hidden entry stays hidden.
	 */
	public SummaryEntry(SummaryEntry entry) {
		this(entry.identifier, entry.label, entry.value, entry.position);
		this.print = entry.print;
		this.excludedFromPostProcessing = entry.excludedFromPostProcessing;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return true if the entry is printed in its category
	 */
	public boolean isPrint() {
		return print;
	}

	public void setPrint(boolean print) {
		this.print = print;
	}

	/**
	 * @return true if no further entries (e.g. ratios) are derived from this entry
	 */
	public boolean isExcludedFromPostProcessing() {
		return excludedFromPostProcessing;
	}

	public void setExcludedFromPostProcessing(boolean excludedFromPostProcessing) {
		this.excludedFromPostProcessing = excludedFromPostProcessing;
	}

	/**
	 * @return the value as a number (a trailing "%" is dropped), 0 if it is none
	 */
	public double getDoubleValue() {
		// A null value counts as 0, like an unparsable one.
		if (value == null) {
			return 0.0;
		}
		String number = value.trim();
		// Lets percentages parse, e.g. "45.5 %" gives 45.5.
		if (number.endsWith("%")) {
			number = number.substring(0, number.length() - 1).trim();
		}
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			// Callers cannot tell a stored 0 from a value that is not a number.
			return 0.0;
		}
	}

	/**
	 * @return the value as a whole number, 0 if it is none
	 */
	public int getIntegerValue() {
		// Truncates toward zero (2.9 gives 2, -2.9 gives -2); values beyond the int range clamp to
		// Integer.MIN_VALUE or MAX_VALUE.
		return (int) getDoubleValue();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SummaryEntry)) {
			return false;
		}
		SummaryEntry other = (SummaryEntry) obj;
		// The print and post-processing flags are not compared.
		return position == other.position && same(identifier, other.identifier) && same(label, other.label)
				&& same(value, other.value);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals compares, so equal entries hash alike; because position is
		// part of the hash, do not call setPosition on an entry held in a hash-based set or as a
		// map key.
		return (identifier == null ? 0 : identifier.hashCode()) * 31 + position;
	}

	@Override
	public String toString() {
		return label + "=" + value;
	}
}
