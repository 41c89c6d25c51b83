/*
 * Checks one VCF data line against the field definitions held by a header and throws
 * VCFParsingException at the first rule it breaks. validateVCFEntry runs the INFO, ALT, FILTER and
 * FORMAT checks in that order. INFO values and each per-sample FORMAT value go through
 * validateSubEntry, which looks up the key in the matching header map and checks whether values
 * are present, how many there are and their type. ALT and FILTER values are only matched against
 * regexes read from the header.
 */
package at.ixdavan.genome.biojava.io.vcf.validation;

import at.ixdavan.genome.biojava.io.vcf.VCFEntry;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFType;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeaderEntryExtended2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Validates VCF entries against the definitions of a VCFHeader.
 */
public class VCFValidator {

	/**
	 * The VCFHeader to validate data with.
	 */
	protected VCFHeader vcfHeader;

	/**
	 * Public Constructor.
	 *
	 * @param header VCFHeader this validator uses for validation tasks.
	 */
	public VCFValidator (VCFHeader header) {
		// The header is held by reference, and its maps and regexes are read again on every
		// validation call.
		this.vcfHeader = header;
	}

	/**
	 * Validates a VCFEntry.
	 *
	 * @param entry The VCFEntry to validate.
	 * @return boolean True if method completed without Exception.
	 *
	 * @throws VCFParsingException if some validation fails.
	 */
	public boolean validateVCFEntry (VCFEntry entry)
		throws VCFParsingException {

		this.validateInfo (entry.getInfo());
		this.validateAlt (entry.getAlt());
		this.validateFilter (entry.getFilter());
		this.validateFormat (entry);

		// Only reached when no check threw, so the result is always true; failures arrive as
		// exceptions.
		return true;
	}

	private void validateFormat(VCFEntry variantEntry)
		throws VCFParsingException {

		ArrayList<String[]> values = variantEntry.getGenoTypeSamples();

		// Without genotype data there is no FORMAT column, so there is nothing to check.
		if (values.isEmpty())
			return;

		// Format keys and each sample's values are matched by position.
		String[] keys = variantEntry.getFormat();

		for (String[] valuearr : values)
			this.validateSample(keys, valuearr);
	}

	private void validateSample (String[] keys, String[] values)
		throws VCFParsingException {

		// A sample may list fewer values than there are keys, leaving trailing ones out, but never
		// more: keys {GT,DP} with values {0/1,30,99} throws.
		if (keys.length < values.length)
			throw new VCFParsingException (
				"VALIDATION FORMAT: Length of sampel entries must be smaller or " +
				"equal to length of format entries.");

		// Each pair is rebuilt as key=value so FORMAT data goes through the same check as INFO;
		// for example, GT and 0/1 become GT=0/1.
		for (int i = 0; i < values.length; i ++)
			this.validateSubEntry (
				keys[i] + "=" + values[i], this.vcfHeader.getHeaderFormat(),
				VCFColumn.FORMAT);
	}

	private void validateInfo(String[] infos)
		throws VCFParsingException {

		for (String info : infos)
			this.validateSubEntry (
				info, this.vcfHeader.getHeaderInfo(), VCFColumn.INFO);
	}

	protected void validateSubEntry (
		String toValidate, HashMap<String, ? extends VCFHeaderEntryExtended2> headerMap,
		VCFColumn vcfCol) throws VCFParsingException {

		String validation = "VALIDATION " + vcfCol.name() + ": ";

		// String.split drops trailing empty strings, so DP= gives one part and a=b=c gives three;
		// both fail the two-part check below for non-Flag keys.
		String[] parts = toValidate.split("=");
		
		// Strip a trailing numeric suffix (e.g. "_2") before looking up the key
		String key_trimmed = parts[0].replaceAll("_\\d+$", "");

		if (!headerMap.containsKey (key_trimmed))
			throw new VCFParsingException (
				validation + parts[0] + " is not defined in header !");

		VCFHeaderEntryExtended2 vcfHeaderEntry = headerMap.get(key_trimmed);

		// Type names are compared case-insensitively with the enum names; a Flag is valid only as
		// a bare key such as DB.
		if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Flag.name())) {

			if (parts.length > 1)
				throw new VCFParsingException (
					validation + vcfHeaderEntry.getId() + " is from type " +
					VCFType.Flag.name() + " and must not contain values!");

			return;
		}

		// Non-Flag keys need exactly one '=' followed by a non-empty value.
		if (parts.length != 2)
			throw new VCFParsingException (
				validation + vcfHeaderEntry.getId() + " must contain at least one value!");

		String[] content = parts[1].split(",");

		// A Number of -1 lifts the count check; otherwise the comma-separated count must match
		// exactly, so GL with Number 3 accepts -53.06,-9.03,-70.09 but not -53.06,-9.03.
		if (content.length != vcfHeaderEntry.getNumber().intValue() && vcfHeaderEntry.getNumber().intValue() != -1)
			throw new VCFParsingException (
				validation + vcfHeaderEntry.getId() + " must contain " +
				vcfHeaderEntry.getNumber() + " entries!");

		for (String c : content) {

			// A single dot marks a missing value and skips the type checks.
			if (c.equalsIgnoreCase ("."))
				continue;

			// Only Integer, Float and Character values are parsed; values of any other type, such
			// as String, pass once the count is right.
			if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Integer.name())) {

				try {
					Integer.parseInt(c);

				} catch (Exception e) {
					throw new VCFParsingException (
						validation + "Can't parse " + VCFType.Integer.name() + "!");
				}
			}

			if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Float.name())) {

				try {
					Float.parseFloat(c);

				} catch (Exception e) {
					throw new VCFParsingException (
						validation + "Can't parse " + VCFType.Float.name() + "!");
				}
			}

			if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Character.name()))
				if (c.length() != 1)
					throw new VCFParsingException (
						validation + "Can't parse " + VCFType.Character.name() + "!");
		}
	}

	private void validateFilter (String[] filters)
		throws VCFParsingException {

		String validation = "VALIDATION FILTER: ";

		for (String filter : filters) {

			// String.matches needs the whole filter to match the header regex, not just a part of
			// it.
			if (!filter.matches(this.vcfHeader.getRegexFilter()))
				throw new VCFParsingException (
					validation + VCFColumn.FILTER.name() + " must match regex \"" +
					this.vcfHeader.getRegexFilter() + "\"!");
		}
	}

	private void validateAlt (String[] alts)
		throws VCFParsingException {

		String validation = "VALIDATION ALT: ";

		for (String alt : alts) {

			if (!alt.matches(this.vcfHeader.getRegexAlt()))
				throw new VCFParsingException (
					validation + VCFColumn.ALT.name() + " must match regex \"" +
					this.vcfHeader.getRegexAlt() + "\"!");
		}
	}
}
