/*
 * Orders chromosome name strings by chromosome number. Each name loses a leading prefix and is
 * split at the first underscore into a chromosome part and a suffix. The part maps to a number (M
 * to 0, X to 23, Y to 24, Un to 25, digits parsed) and counts as valid from 0 to 25. In strict
 * mode, which the no-argument constructor selects, an invalid name throws
 * IllegalArgumentException. Otherwise valid names sort before invalid ones, and two invalid ones
 * compare as text.
 */
package at.ixdavan.genome.biojava.seq.util;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChromosomeComparator implements Comparator<String> {
	private boolean strict;
	private Pattern chromosome_pattern;
	
	public ChromosomeComparator() {
		this(true);
	}
	
	public ChromosomeComparator(boolean strict) {
        // The brackets form a character class, so any leading run of the characters c, h, r, o, m,
        // s, e and '|' is removed; for 'chr12_b' group 1 is '12_b'.
        this.chromosome_pattern = Pattern.compile("^[chr|chrom|chromsome]*(.*)");
		this.strict = strict;
	}
	
	public int compare(String o1, String o2) throws IllegalArgumentException {
        String cropped1 = this.getCropped(o1);
        String cropped2 = this.getCropped(o2);
        
		String chrom_number1 = this.getChromNum(cropped1);
        String chrom_number2 = this.getChromNum(cropped2);
		
		boolean valid1 = this.validate(chrom_number1);
		boolean valid2 = this.validate(chrom_number2);
		
		// TODO works with strict == false clauses?
		if(!valid1 && strict) {
			throw new IllegalArgumentException("Invalid chromosome " + o1);
		}
		if(!valid2 && strict) {
			throw new IllegalArgumentException("Invalid chromosome " + o2);
		}
		
        // Get _and following for _chromosome_ sorting with unique denotation
        String suffix1 = this.getSuffix(cropped1);
        String suffix2 = this.getSuffix(cropped2);
		
		if(valid1 && valid2) {
			int chrom_num1 = this.getChromNumerical(chrom_number1);
			int chrom_num2 = this.getChromNumerical(chrom_number2);
			if(chrom_num1 == chrom_num2) {
                // When the numbers are equal the suffixes decide, e.g. 'chr2_b' against 'chr2_a'
                // compares 'b' to 'a' and gives a positive result.
                return suffix1.compareTo(suffix2);
            }
			else {
                // For example, 'chrX' against 'chr2' gives 23 - 2 = 21, so X sorts after 2.
                return chrom_num1 - chrom_num2;
            }
		}
		else if(valid1) {
            return -1;
        }
		else if(valid2) {
            return 2;
        }
		else {
            // Both are not valid
            return chrom_number1.compareTo(chrom_number2);
        }
	}

    public String getCropped(String ori) {
        Matcher matcher = this.chromosome_pattern.matcher(ori);

        if(matcher.find()) {
            return matcher.group(1);
        }

        return ori;
    }
	
	private String getChromNum(String cropped) {
        // Drops the first underscore and everything after it, e.g. '12_b' becomes '12'.
        String chrom = cropped.replaceAll("_.*", "").trim();

		return chrom;
	}

    private String getSuffix(String cropped) {
        Pattern pat = Pattern.compile("^[^_]*_(.*)");
        Matcher matcher = pat.matcher(cropped);

        if(matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }
	
	private boolean validate(String chromosome) {
		boolean ret = true;
		
		try {
			Integer chrom_num = this.getChromNumerical(chromosome);
			
			if(chrom_num < 0 || chrom_num > 25) {
				ret = false;
			}
		} catch(NumberFormatException nfe) {
			ret = false;
		}
		
		return ret;
	}
	
	private int getChromNumerical(String chromosome) throws NumberFormatException {
		int ret = 0;
		
		if(chromosome.toLowerCase().equals("m")) {
			
		}
		else if(chromosome.toLowerCase().equals("x")) {
			// x is 23rd
			ret = 23;
		} 
		else if(chromosome.toLowerCase().equals("y")) {
			// y is 24th
			ret = 24;
		}
		else if(chromosome.toLowerCase().equals("un")) {
			ret = 25;
		} 
		else {
            try {
				Integer chrom_num = Integer.parseInt(chromosome);
							
				ret = chrom_num;
			} catch(NumberFormatException nfe) {
				// If it cannot be parsed its either <id> or <id>_<geneid>
				throw nfe;
			}
		}
		
		return ret;
	}

}
