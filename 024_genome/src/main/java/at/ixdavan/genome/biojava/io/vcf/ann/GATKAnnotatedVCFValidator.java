package at.ixdavan.genome.biojava.io.vcf.ann;

import at.ixdavan.genome.biojava.io.vcf.annotations.GATKVCFAnnotations;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.io.vcf.header.VCFFormat;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeader;
import at.ixdavan.genome.biojava.io.vcf.header.VCFHeaderEntryExtended2;
import at.ixdavan.genome.biojava.io.vcf.header.VCFInfo;
import at.ixdavan.genome.biojava.io.vcf.validation.VCFValidator;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * validator for VCF files written by GATK 
 */

public class GATKAnnotatedVCFValidator extends VCFValidator
{
    /**
     * pattern used to recognise numbered keys (X_1=Y, X_2=Y, ...)
     */
    private static final Pattern numbered_keys_pattern = Pattern.compile("(.+)_\\d+$");

    /**
     * create Validator which auto generates missing entries
     * @param vcfHeader
     * @throws VCFParsingException
     */
    public GATKAnnotatedVCFValidator(VCFHeader vcfHeader) throws VCFParsingException
    {
        // Defaults to adding the GATK INFO and FORMAT entries, so annotations that the file header
        // lacks still validate.
        this(vcfHeader, true);
    }

    /**
     * 
     * @param vcfHeader
     * @param imagineHeaders generate missing entries?
     * @throws VCFParsingException
     */
    public GATKAnnotatedVCFValidator(VCFHeader vcfHeader, boolean imagineHeaders) throws VCFParsingException
    {
        // The header must be set by the superclass first, since addMissingHeaderEntries writes
        // into this.vcfHeader.
        super(vcfHeader);
        if (imagineHeaders)
        {
            // This changes the VCFHeader passed in, so the reader that owns it sees the added
            // entries as well.
            addMissingHeaderEntries();
        }
    }

    /**
     * add missing header keys
     * @throws VCFParsingException 
     */
    protected void addMissingHeaderEntries() throws VCFParsingException
    {
        // How a key the header already defines is handled is decided by addInfo and addFormat.
        for (VCFInfo info : GATKVCFAnnotations.getGATKAnnotationSpecificInfoHeaderEntries())
        {
            this.vcfHeader.addInfo(info);
        }

        for (VCFFormat formatEntry : GATKVCFAnnotations.getGATKAnnotationSpecificFormatHeaderEntries())
        {
            this.vcfHeader.addFormat(formatEntry);
        }
    }

    @Override
    protected void validateSubEntry(String toValidate, HashMap<String, ? extends VCFHeaderEntryExtended2> headerMap, VCFColumn vcfCol) throws VCFParsingException
    {
        /*
         * strip a numeric suffix from the key before validating
         */
        String[] i = toValidate.split("=");
        // Only the part before the first '=' is matched, e.g. "dbsnp.name_2=rs1" gives key
        // "dbsnp.name" and value "rs1".
        Matcher mitch = numbered_keys_pattern.matcher(i[0]);
        // A key without a trailing "_digits" suffix is passed on unchanged, including a value that
        // contains '='.
        if (mitch.matches())
        {
            toValidate = mitch.group(1);
            // A flag such as "X_3" has no value, so only the stripped key "X" is validated.
            if (i.length > 1)
            {
                // Only the first '=' segment is kept, so "K_1=a=b" is validated as "K=a".
                toValidate = toValidate + "=" + i[1];
            }
        }
        super.validateSubEntry(toValidate, headerMap, vcfCol);
    }
}
