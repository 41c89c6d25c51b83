package at.ixdavan.genome.biojava.io.vcf.ann;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.vcf.VCFReader;

import java.io.File;
import java.io.IOException;

/**
 * reader for VCF files which are expected to have been annotated by the GATK VariantAnnotator.
 */
public class GATKAnnotatedVCFReader extends VCFReader
{
    /**
     * Create reader
     * @param entryFile
     * @param strongValidation is validation strong?
     * @throws RawEntryReaderException
     * @throws IOException
     */
    public GATKAnnotatedVCFReader(File entryFile, boolean strongValidation) throws RawEntryReaderException, IOException
    {
        // The superclass constructor has already built the header and its default validator before
        // this line replaces it.
        super(entryFile);
        // The strongValidation flag is ignored: the GATK validator is always installed and always
        // adds the GATK header entries.
        this.validator = new GATKAnnotatedVCFValidator(super.getVcfHeader());
    }

    /**
     * Create reader with strong validation
     * @param entryFile
     * @throws RawEntryReaderException
     * @throws IOException
     */
    public GATKAnnotatedVCFReader(File entryFile) throws RawEntryReaderException, IOException
    {
        // Passes true, though with the flag unused both constructors behave the same.
        this(entryFile, true);
    }

}
