/*
 * Typed meta-line kinds; VCFHeader sends lines starting "##NAME" to each parser.
 */
package at.ixdavan.genome.biojava.io.vcf.enums;

public enum HeaderType {
	INFO, ALT, FORMAT, FILTER
}
