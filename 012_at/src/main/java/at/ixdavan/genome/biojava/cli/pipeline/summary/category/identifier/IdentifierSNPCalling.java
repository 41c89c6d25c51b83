/*
 * Category "SNP calling", whose reader parses ".vcf" files; entries are kept as parsed.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier;

import at.ixdavan.genome.biojava.cli.pipeline.summary.reader.snp.SNPCallingReader;

public class IdentifierSNPCalling extends NoProcessingSummaryCategoryIdentifier{

    public IdentifierSNPCalling() {
        super("SNP calling", new SNPCallingReader(), ".vcf");
    }
}
