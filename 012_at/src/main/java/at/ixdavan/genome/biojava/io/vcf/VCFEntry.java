package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.seq.util.ChromosomeComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VCFEntry extends DSVEntry implements Cloneable, Comparable<VCFEntry> {
	public static final String SEPERATOR_ID = ";";
	public static final String SEPERATOR_FILTER = ";";
	public static final String SEPERATOR_INFO = ";";
	public static final String SEPERATOR_ALT = ",";
	public static final String SEPERATOR_FORMAT = ":";
	public static final String SUBSEPARTOR = ",";
	
	/*
	 * 1. CHROM 	( Chromosome
	 * 2. POS 		( Base Position (valid from 1 - )
	 * 3. ID		(Semi-colon separated list of unique identifiers where available.
	 * 			( SNP identifiers from dbSNP (e.g. "rs6057") and integrated databases (e.g. "COSM5663190" for COSMIC).
	 * 			( If more than one ID exists, duplicates entries must be listed.
	 * 			( An entry w/o ID information is represented by a "."
	 * 4. REF		( reference base from genome build. Based on the forward strand.
	 * 			( Multiple bases also possible.
	 * 5. ALT		( comma separated Array to represent reference-alternate base pair differences
	 * 			( If entry represents a base event/previously undescribed, ALT must equal "."
	 * 6. QUAL		( phred-scaled quality score for the assertion that ALT is a true polymorphism.
	 * 			( can be used for filtering out sites.
	 * 7. FILTER	( All filters that have been applied or ".", if no filter was applied
	 * 		( PASS if a site passed all filters or another string if the filter failed.
	 * 		( Multiple filter conditions have been applied
	 * 8. INFO
	 * 9. Optional Genotype Data
	 **/
	
	/** Constructor
	 * @param entries
	 */
	public VCFEntry(String[] entries) {
		super(entries);
	}
	
	/** Chromosome
	 * Corresponds to first column.
	 * @return chrom;
	 */
	public String getChromosome() {
		return this.getColumn(VCFColumn.CHROM.ordinal());
	}

	public void setChromosome(String chrom) {
		this.setColumn(VCFColumn.CHROM.ordinal(), chrom);
	}
	
	/** Position on the Chromosome
	 * @return
	 */
	public int getPosition() {
		// Throws NumberFormatException if POS holds a non-numeric value such as ".".
		return Integer.parseInt(this.getColumn(VCFColumn.POS.ordinal()));
	}
	
	/** Set Position 
	 * @param pos
	 */
	public void setPosition(int pos) {
		this.setColumn(VCFColumn.POS.ordinal(), Integer.toString(pos));
	}
	
	/** Identificator list, using a "SEPERATOR_ID"
	 * @return
	 */
	public String[] getID() {
		return this.getColumn(VCFColumn.ID.ordinal()).split(SEPERATOR_ID);
	}
	
	/** Sets an Id array, on invalid values a VCFParsingExecption is thrown.
	 * @param id
	 * @throws VCFParsingException
	 */
	public void setID(String[] id) throws VCFParsingException {
		boolean containMissing = false;
		for(String s : id) {
			if(s.equalsIgnoreCase(VCFFormatDefinition.MISSING_VALUE)) {
				containMissing = true;
			}
		}
		
		// A lone "." is allowed, but "." mixed with real IDs is rejected before anything is
		// written.
		if(containMissing && id.length > 1) {
			throw new VCFParsingException("ID-Array contains missing value but more than one entry!");
		}
		
		// An empty array fails here with an index exception; the same holds for the other array
		// setters.
		String tmp = id[0];
		for(int i = 1; i < id.length ; i++)
			tmp += SEPERATOR_ID + id[i];
		
		this.setColumn(VCFColumn.ID.ordinal(), tmp);
		
		return;
	}
	
	/** Reference Sequence
	 * @return
	 */
	public String getRef() {
		return this.getColumn(VCFColumn.REF.ordinal());
	}
	
	/** set Reference Sequence
	 * @param ref
	 */
	public void setRef(String ref) {
		this.setColumn(VCFColumn.REF.ordinal(), ref);
	}
	
	/** Alteration sequences
	 * @return
	 */
	public String[] getAlt() {
		return this.getColumn(VCFColumn.ALT.ordinal()).split(SEPERATOR_ALT);
	}
	
	/** Sets alteration sequences
	 * @param alt
	 */
	public void setAlt(String[] alt) {
		String tmp = alt[0];
		for(int i = 1; i < alt.length; i++) {
			tmp += SEPERATOR_ALT + alt[i];
		}
		
		this.setColumn(VCFColumn.ALT.ordinal(), tmp);
	}
	
	/** Phred-Scaled Quality Score
	 * @return
	 */
	public float getQual() {
		// Throws NumberFormatException on a missing QUAL written as ".".
		return Float.parseFloat(this.getColumn(VCFColumn.QUAL.ordinal()));
	}
	
	/** set is Phred-Scaled quality Score
	 * @param qual
	 */
	public void setQual(float qual) {
		this.setColumn(VCFColumn.QUAL.ordinal(), Float.toString(qual));
	}
	
	
	/** get filters (like those  corresponding to the "--hard-filter" of gatk with the filter name as key)
	 * @return
	 */
	public String[] getFilter() {
		return this.getColumn(VCFColumn.FILTER.ordinal()).split(SEPERATOR_FILTER);
	}
	
	/** Sets the filters
	 * @param filter
	 */
	public void setFilter(String [] filter) {
		
		String tmp = filter[0];
		for(int i = 1; i < filter.length; i++) {
			tmp += SEPERATOR_FILTER + filter[i];
		}
		
		this.setColumn(VCFColumn.FILTER.ordinal(), tmp);
	}
	
	/** get info Values
	 * @return
	 */
	public String[] getInfo() {	
		return this.getColumn(VCFColumn.INFO.ordinal()).split(SEPERATOR_INFO);
	}
	
	/** Sets Info Values
	 * @param info
	 */
	public void setInfo(String[] info) {
		String tmp = info[0];
		for(int i = 1; i < info.length; i++) {
			tmp += SEPERATOR_INFO + info[i];
		}
		
		this.setColumn(VCFColumn.INFO.ordinal(), tmp);
	}
	
	/** Return array of Format-Strings
	 * @return
	 */
	public String[] getFormat() {
		return this.getColumn(VCFColumn.FORMAT.ordinal()).split(SEPERATOR_FORMAT);
	}
	
	/** Sets format strings
	 * @param format
	 */
	public void setFormat(String[] format) {
		String tmp = format[0];
		for(int i = 1; i < format.length; i++) {
			tmp += SEPERATOR_FORMAT + format[i];
		}
		
		this.setColumn(VCFColumn.FORMAT.ordinal(), tmp);
	}
	
	/** Gets the Genotype Information from the later columns
	 * @OutArray True the ith array value represents the ith Sample
	 * @return
	 */
	public ArrayList<String[]> getGenoTypeSamples() {
		int nCols = this.getNumberOfColumns();
		// Capacity only; genotype columns start just after FORMAT, one per sample.
		ArrayList<String[]> sample = new ArrayList<String[]>(nCols - VCFColumn.FORMAT.ordinal());
		for(int i = VCFColumn.FORMAT.ordinal() + 1; i < nCols; i++) {
			sample.add(getColumn(i).split(SEPERATOR_FORMAT));
		}
		
		return sample;
	}
	
	/** Sets the values of the Genotype-Information columns
	 * @param sample First Array represents different columns, second ":"-Seperated Information
	 */
	public void setGenoTypeSamples(ArrayList<String[]> sample) {
		for(int i = 0; i < sample.size(); i++) {
			String tmp = new String();
			for(int j = 0; j < sample.get(i).length; j++) {
				if(j > 0) {tmp += SEPERATOR_FORMAT;}
				tmp += sample.get(i)[j];
			}
			// Sample i is written to the column right after FORMAT plus i; an empty sample array
			// writes an empty column.
			this.setColumn(i + 1 + VCFColumn.FORMAT.ordinal(), tmp);
		}
	}

	public String[] getInfoValues(String key)
	{
		String[] info = getInfo();

		List<String> valueList = new ArrayList<String>();
		for (String infostr : info) {
			String[] split = infostr.split("=");
			// Matches the exact key and its numbered copies, so the key "DP" also collects values
			// from "DP_2" but not "DPX"; items without exactly one "=" are skipped.
			if (split.length == 2 && (split[0].equals(key) || split[0].matches(Pattern.quote(key) + "_\\d+"))) {
				// Multi-valued entries such as "AF=0.1,0.2" give one array element per value.
				for (String val : split[1].split(",")) {
					valueList.add(val);
				}
			}
		}

		return valueList.toArray(new String[0]);
	}

	public String getInfoValue(String key)
	{
		String [] infoValues = getInfoValues(key);
		if (infoValues.length > 0) {
			return infoValues[0];
		} else {
			return null;
		}
	}

	public void setInfoValue(String key, String value)
	{
		String[] info = getInfo();

		ArrayList<String> newInfo = new ArrayList<String>();
		boolean found = false; //if already found with Value

		for (String infostr : info) {
			// The missing marker "." is dropped, so it is not kept before the new pair.
			if (infostr.length() > 0 && !infostr.equals(".")) {
				String [] split = infostr.split("=");
				// Only well-formed key=value pairs are candidates for replacement; flags and
				// malformed items are kept as they are.
				if (split.length == 2) {
					// Exact key match here, unlike getInfoValues, which also takes numbered copies,
					// and addInfoValue, which matches by prefix.
					if(split[0].equals(key)) {
						found = true;
						newInfo.add(key + "=" + value);
					} else {
						newInfo.add(infostr);
					}
				} else {
				newInfo.add(infostr);
				}
			}
		}

		// Appends the pair when no existing key matched, so the call both updates and inserts.
		if(!found) newInfo.add(key + "=" + value);

		setInfo(newInfo.toArray(new String[0]));
	}

	public void setInfoFlag(String key)
	{
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();
		for (String infostr : info) {
			// The missing marker "." is dropped, as in setInfoValue.
			if (infostr.length() > 0 && !infostr.equals(".")) {
				// Only bare items without "=" count as flags; key=value pairs are never treated as
				// the flag.
				if (infostr.split("=").length == 2) {
					newInfo.add(infostr);
				} else  {
					// Returns before setInfo, so an already set flag leaves the column text
					// unchanged.
					if (infostr.equals(key)) {
						//already set
						return;
					} else {
						newInfo.add(infostr);
					}
				}
			}
		}
		newInfo.add(key);
		setInfo(newInfo.toArray(new String[0]));
	}

	public void unsetInfoFlag(String key)
	{
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();
		for (String infostr : info) {
			if (infostr.length() > 0) {
				if (infostr.split("=").length == 2) {
					newInfo.add(infostr);
				} else {
					if (!infostr.equals(key)) {
						newInfo.add(infostr);
					}
				}
			}
		}
		setInfo(newInfo.toArray(new String[0]));
	}

	public void addInfoValue(String key, String value) {
		// Null or empty values leave INFO untouched.
		if (value == null || value.equals("")) return;
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();
		int found_the_same = 0;
		for (String infostr : info){
			// The missing marker "." is dropped, as in setInfoValue.
			if (infostr.length() > 0 && !infostr.equals(".")) {
				newInfo.add(infostr);
				String [] split = infostr.split("=");
				// Prefix match counts earlier numbered copies too: with "K=a" and "K_2=b" present,
				// the new pair becomes "K_3".
				if (split.length == 2 && split[0].startsWith(key)) {
					found_the_same++;
				}
			}
		}

		if (found_the_same > 0) {
			key += "_" + (found_the_same + 1);
		}

		newInfo.add(key + "=" + value);
		setInfo(newInfo.toArray(new String[0]));
	}
	
	public VCFEntry clone() {
		// Copies column by column, so later changes to the clone's columns do not alter this
		// entry.
		VCFEntry clone = new VCFEntry(new String[this.getNumberOfColumns()]);
		for(int i = 0; i < clone.getNumberOfColumns(); i++ ) {
			clone.setColumn(i, this.getColumn(i));
		}
		
		return clone;
	}
	
	/**
	 *
	 * @param o
	 * @return chromosome sort or if it is the same, anywho it is same
	 */
    public int compareTo(VCFEntry o)
    {
        int chrom_sort = new ChromosomeComparator().compare(this.getChromosome(), o.getChromosome());
        if(chrom_sort != 0) return chrom_sort;

        // Subtraction stays within int range for non-negative positions and avoids overflow for
        // realistic values.
        int start_sort = this.getPosition() - o.getPosition();
        if(start_sort != 0) return start_sort;

        //even if it is same, choice whom put first
        if(this.getRef() != null && o.getRef() != null) {
             int end_sort = this.getRef().length() - o.getRef().length();
             if(end_sort != 0) return end_sort;
        }

        return 0;
    }
}
