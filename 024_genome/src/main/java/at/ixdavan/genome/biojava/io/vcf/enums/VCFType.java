/*
 * Allowed Type values for INFO and FORMAT lines, matched case-sensitively by name.
 */
package at.ixdavan.genome.biojava.io.vcf.enums;

public enum VCFType {
	Integer, Float, Flag, Character, String
}
