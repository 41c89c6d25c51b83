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
 * The Class VCFValidator which will ensure correct VCF format.
 */
public class VCFValidator
{

    protected VCFHeader vcfHeader;

    /**
     * The Constructor.
     *
     * @param vcfHeader
     *            the VCFHeader to validate the entries by
     */
    public VCFValidator(VCFHeader vcfHeader)
    {
        this.vcfHeader = vcfHeader;
    }

    /**
     * Validate the entry.
     *
     * @param entry
     *            VCF data line as a VCF entry
     * @return true, if successful
     * @throws VCFParsingException
     *             VCF parser exception
     */
    public boolean validateVCFEntry(VCFEntry entry) throws VCFParsingException
    {
        // Checks run in this order and the first failure is thrown, so only one error is reported
        // per entry.
        validateInfo(entry.getInfo());
        validateAlt(entry.getAlt());
        validateFilter(entry.getFilter());
        validateFormat(entry);

        // Never returns false; every failure is signalled by an exception.
        return true;
    }

    /**
     * Validate the sample for the format field.
     *
     * @param entry
     *            the VCF entry in data line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void validateFormat(VCFEntry entry) throws VCFParsingException
    {
        ArrayList<String[]> samples = entry.getGenoTypeSamples();
        // An entry with no samples gets no FORMAT checks; it may have no FORMAT column at all.
        for (String[] sample : samples) {
            validateSample(entry.getFormat(), sample);
        }
    }

    /**
     * Validate sample.
     *
     * @param format
     *            String array of the format entries
     * @param sample
     *            String array of sample entry
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void validateSample(String[] format, String[] sample) throws VCFParsingException
    {
        // validate format
        if (sample.length > format.length)
            throw new VCFParsingException(
                    "VALIDATION FORMAT: Length of sampel entries must not exceed length of format entries.");
        // validate individual
        for (int i = 0; i < sample.length; i++) {
            // FORMAT key and sample value are joined into KEY=value, so samples go through the
            // same checks as INFO entries.
            validateSubEntry(format[i] + "=" + sample[i], this.vcfHeader.getHeaderFormat(), VCFColumn.FORMAT);
        }
    }

    /**
     * Validate info field.
     *
     * @param entry
     *            String array of info entries
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void validateInfo(String[] entry) throws VCFParsingException
    {
        for (String info : entry) {
            validateSubEntry(info, this.vcfHeader.getHeaderInfo(), VCFColumn.INFO);
        }
    }

    /**
     * Generalized validation for the sample,info column.
     *
     * @param toValidate
     *            the entry as String
     * @param headerMap
     *            the HashMap with validation declaration for the validate entry
     * @param vcfCol
     *            the VCFColum object
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    protected void validateSubEntry(String toValidate, HashMap<String, ? extends VCFHeaderEntryExtended2> headerMap,
            VCFColumn vcfCol) throws VCFParsingException
    {
        String validation = "VALIDATION " + vcfCol.name() + ": ";
        // A value that itself contains '=' splits into more than two parts and is rejected below.
        String[] parts = toValidate.split("=");
        /*
         * Repeated fields may carry a numeric suffix in the key (like PL_1, PL_2,...).
         * The suffix is removed so that the key matches its header definition.
         */
        String key_trimmed = parts[0].replaceAll("_\\d+$", "");

        // The lookup uses the trimmed key, but the error message reports the key as written. For
        // example, PL_2 is checked against the PL definition.
        if (headerMap.containsKey(key_trimmed)) {
            VCFHeaderEntryExtended2 vcfHeaderEntry = headerMap.get(key_trimmed);
            // check if type is flag
            if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Flag.name())) {
                if (parts.length > 1)
                    throw new VCFParsingException(validation + vcfHeaderEntry.getId() + " is from type "
                            + VCFType.Flag.name() + " and must not contain values!");
                // A Flag must appear as a bare key. "DB" passes and "DB=1" throws.
                return; // flag has no further checks
            }
            if (parts.length != 2)
                throw new VCFParsingException(validation + vcfHeaderEntry.getId()
                        + " must contain at least one value!");
            // split drops trailing empty strings, so "1,2," counts as 2 values.
            String[] content = parts[1].split(",");
            // A Number of -1 allows any count. With Number=2, "1,2" passes and "1" throws.
            if (content.length != vcfHeaderEntry.getNumber().intValue() && vcfHeaderEntry.getNumber().intValue() != -1)
                throw new VCFParsingException(validation + vcfHeaderEntry.getId() + " must contain "
                        + vcfHeaderEntry.getNumber() + " entries!");
            // validate type
            for (String c : content) {
                // ignore dots
                if (c.equalsIgnoreCase("."))
                    continue;
                // The type checks are separate ifs. Types other than Integer, Float and Character
                // accept any value.
                if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Integer.name())) {
                    try {
                        Integer.parseInt(c);
                    } catch (Exception e) {
                        throw new VCFParsingException(validation + "Can't parse " + VCFType.Integer.name() + "!");
                    }
                }
                if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Float.name())) {
                    try {
                        Float.parseFloat(c);
                    } catch (Exception e) {
                        throw new VCFParsingException(validation + "Can't parse " + VCFType.Float.name() + "!");
                    }
                }
                // A Character value must be exactly one char long, so "AB" is rejected.
                if (vcfHeaderEntry.getType().equalsIgnoreCase(VCFType.Character.name()) && c.length() != 1) {
                    throw new VCFParsingException(validation + "Can't parse " + VCFType.Character.name() + "!");
                }
            }
        } else
            throw new VCFParsingException(validation + parts[0] + " is not defined in header !");
    }

    /**
     * Match regex for filter.
     *
     * @param filter
     *            the String array of filter entries
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void validateFilter(String[] filter) throws VCFParsingException
    {
        String validation = "VALIDATION FILTER: ";
        // validate all filter entries
        for (String f : filter) {
            // This needs the regex from VCFHeader.initRegEx, which parseHeader calls. The whole
            // entry must match, not just part of it.
            if (!f.matches(this.vcfHeader.getRegexFilter()))
                throw new VCFParsingException(validation + VCFColumn.FILTER.name() + " must match regex \""
                        + this.vcfHeader.getRegexFilter() + "\"!");
        }
    }

    /**
     * Match regex for alt.
     *
     * @param alt
     *            the String array of alt entries
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void validateAlt(String[] alt) throws VCFParsingException
    {
        String validation = "VALIDATION ALT: ";
        // validate all alt entries
        for (String a : alt) {
            // As for FILTER, each ALT entry must match the whole pattern, so "AC,G" split into
            // "AC" and "G" passes but "AX" fails.
            if (!a.matches(this.vcfHeader.getRegexAlt()))
                throw new VCFParsingException(validation + VCFColumn.ALT.name() + " must match regex \""
                        + this.vcfHeader.getRegexAlt() + "\"!");
        }
    }
}
