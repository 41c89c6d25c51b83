/*
 * Returns a new pair-name utility on each call: color-space (_F3/_F5) if isCS is true, otherwise
 * nucleotide-space (_R1/_R2).
 */
package at.ixdavan.genome.biojava.seq.fastx.utils;

public class FastxUtilsFactory {
	
	public static FastxUtils instance() {
		return (instance(false));
	}
	
	public static FastxUtils instance(boolean isCS) {
		if (isCS) {
			return new FastCSUtils();
		}
		else {
			return new FastNSUtils();
		}
	}

}
