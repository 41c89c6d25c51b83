/*
 * Fixed VCF columns; each ordinal is the index the column line must use.
 */
package at.ixdavan.genome.biojava.io.vcf.enums;

public enum VCFColumn {
	CHROM, POS, ID, REF, ALT, QUAL, FILTER, INFO, FORMAT
}
