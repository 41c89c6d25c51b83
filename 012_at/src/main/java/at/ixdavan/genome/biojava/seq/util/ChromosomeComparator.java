package at.ixdavan.genome.biojava.seq.util;

import java.util.Comparator;

public class ChromosomeComparator implements Comparator<String> {

	/**
	 * Compares Chromosomes starting with the smaller chromosome translated to Integer.
	 * Translation: chr1->1, chr2->2, chr21->21, chr22->22, chrX->23, chrY->24
	 * <p>
	 * String has to be at least an Integer for example: "21" => 21
	 * or alternatively to a translated String: X -> 23, y -> 24
	 * 
	 * @return if object1 comes before object2 Integer value is <0
	 * 		if object1 comes after object2 Integer value is >0
	 * 		if object1 equals object2 Integer value is ==0
	 * @throws IllegalArgumentException 	if not a Chromosome 
	 */ 
	public int compare(String o1, String o2) throws IllegalArgumentException{ 
		String chromosome1 = this.getCropped(o1);
		String chromosome2 = this.getCropped(o2);
		
		if(!this.validate(chromosome1))
			throw new IllegalArgumentException("Invalid chromosome " +o1);
		if(!this.validate(chromosome2))
			throw new IllegalArgumentException("Invalid chromosome " +o2);
		
		int chrom_num1 = this.getChromNumerical(chromosome1);
		int chrom_num2 = this.getChromNumerical(chromosome2);
		
        // The difference never overflows because validate limits both values to 1..24, so the
        // result lies between -23 and 23.
        return chrom_num1 - chrom_num2; 
	}
	
	/**
	 * removes whitespaces from beginning and end of the string as well as Chromosome, chrom and chr words
	 * 
	 * @param ori original string
	 * @return cropped string
	 */
	private String getCropped(String ori){
		String chrom = ori.toLowerCase();
		// The longest word is removed first; stripping "chr" first would leave "omosome" or "om"
		// behind and fail validation.
		chrom = chrom.replace("chromosome", "").trim();
		chrom = chrom.replace("chrom", "").trim();
		chrom = chrom.replace("chr", "").trim();
		return chrom;
	}

	/**
	 * Tests if the passed String is an integer between 1 and 24
	 * or X or Y
	 * 
	 * @param chromosome chromosome String to be tested
	 * @return true if it translates to an Integer between 1 and 24, else false
	 */
	private boolean validate(String chromosome){
		boolean ret = true;
		try{
			Integer chrom_num = getChromNumerical(chromosome);
			// Values outside 1..24, such as "0", "25" or "-3", parse fine but are rejected here.
			if(chrom_num < 1 || chrom_num > 24) return false;
		}catch(NumberFormatException nfe){
			return false;
		}
		return ret;
	}

	/**
	 * Translation: 1-22->Integer value, X->23, Y->24
	 * 
	 * @param chromosome to be translated
	 * @return Integer representing the Chromosome
	 */
	private int getChromNumerical(String chromosome) throws NumberFormatException{
		// Only the exact letters x and y map to 23 and 24; any other letter makes parseInt throw.
		if(chromosome.toLowerCase().equals("x")) return 23;
		if(chromosome.toLowerCase().equals("y")) return 24;
		Integer chrom_num = Integer.parseInt(chromosome);
		return chrom_num;
	}

}
