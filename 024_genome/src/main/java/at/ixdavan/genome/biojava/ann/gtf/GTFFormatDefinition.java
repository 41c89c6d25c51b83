package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFFormatDefintion;
import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;

/**
 * GTF format is GFF with extra information. We make it simple here by
 * reusing the GFF format definition, but providing also specific strings.
 *
 */
public class GTFFormatDefinition extends GFFFormatDefintion 
                                 implements FormatDefinitionInterface {
    /**
     * These keys are written first, in this order, ahead of the other group attributes.
     */
    public static final String GENE_ID_KEY = "gene_id";
    public static final String TRANSCRIPT_ID_KEY = "transcript_id";
}
