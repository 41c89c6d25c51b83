/*
 * Wraps the tab-split columns of one VCF data line and reads and writes each field by the ordinal
 * of a VCFColumn constant. Multi-valued fields are split on their separators on read and joined
 * back on write. The INFO helpers rebuild the whole INFO column: they take the fragments from
 * getInfo, edit the key=value or flag fragments, and write the result back through setInfo.
 * Samples are the columns after FORMAT, each split on ':' and indexed by the position of a key in
 * FORMAT. Entries sort by chromosome, then position, then reference length.
 */
package at.ixdavan.genome.biojava.io.vcf;

import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;
import at.ixdavan.genome.biojava.seq.util.ChromosomeComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An entry of a vcf (Variant Call Format) file.<br/>
 * VCF 4.0:<br/>
 * 1. CHROM 2. POS 3. ID 4. REF 5. ALT 6. QUAL 7. FILTER 8. INFO 9. FORMAT 10.
 * ... 11. ...<br/>
 * <br/>
 * VCF 4.1:<br/>
 * 1. CHROM 2. POS 3. ID 4. REF 5. ALT 6. QUAL 7. FILTER 8. INFO 9. FORMAT 10.
 * cols:INT
 */
public class VCFEntry extends DSVEntry implements Cloneable,
		Comparable<VCFEntry> {

	public static final String SEPERATOR_ALT = ",";
	public static final String SEPERATOR_FILTER = ";";
	public static final String SEPERATOR_FORMAT = ":";
	public static final String SEPERATOR_ID = ";";
	public static final String SEPERATOR_INFO = ";";
	public static final String SUBSEPARTOR = ",";
	public static final String NA = ".";

	public VCFEntry(String[] columns) {
		super(columns);
	}

	public String getChromosome() {
		return getColumn(VCFColumn.CHROM.ordinal());
	}

	public void setChromosome(String chrom) {
		setColumn(VCFColumn.CHROM.ordinal(), chrom);
	}

	public int getPosition() {
		// Throws NumberFormatException if POS is not an integer, and compareTo and toString
		// inherit this because both call it.
		return Integer.parseInt(getColumn(VCFColumn.POS.ordinal()));
	}

	public void setPosition(int pos) {
		setColumn(VCFColumn.POS.ordinal(), Integer.toString(pos));
	}

	public String[] getID() {
		return getColumn(VCFColumn.ID.ordinal()).split(";");
	}

	public void setID(String[] id) throws VCFParsingException {
		boolean containMissing = false;
		for (String s : id) {
			if (s.equalsIgnoreCase(NA))
				containMissing = true;
		}
		// Only a lone missing marker is accepted: {"."} passes, while {".", "rs1"} throws.
		if (containMissing && id.length > 1) {
			throw new VCFParsingException(
					"ID-Array contains missing value but more than one entry!");
		}
		// The array must hold at least one element, since its first element seeds the joined
		// string; setAlt, setFilter, setInfo and setFormat follow the same rule.
		String tmp = id[0];
		for (int j = 1; j < id.length; j++) {
			tmp += SEPERATOR_ID + id[j];
		}
		setColumn(VCFColumn.ID.ordinal(), tmp);

	}

	public String getRef() {
		return getColumn(VCFColumn.REF.ordinal());
	}

	public void setRef(String ref) {
		setColumn(VCFColumn.REF.ordinal(), ref);
	}

	public String[] getAlt() {
		return getColumn(VCFColumn.ALT.ordinal()).split(",");
	}

	public void setAlt(String[] alt) {
		String tmp = alt[0];
		for (int i = 1; i < alt.length; i++) {
			tmp += SEPERATOR_ALT + alt[i];
		}
		setColumn(VCFColumn.ALT.ordinal(), tmp);
	}

	public float getQual() {
		// A QUAL of "." cannot be parsed as a float, so this throws NumberFormatException for it.
		return Float.parseFloat(getColumn(VCFColumn.QUAL.ordinal()));
	}

	public void setQual(float qual) {
		setColumn(VCFColumn.QUAL.ordinal(), Float.toString(qual));
	}

	public String[] getFilter() {
		return getColumn(VCFColumn.FILTER.ordinal()).split(";");
	}

	public void setFilter(String[] filter) {
		String tmp = filter[0];
		for (int i = 1; i < filter.length; i++) {
			tmp += SEPERATOR_FILTER + filter[i];
		}
		setColumn(VCFColumn.FILTER.ordinal(), tmp);
	}

	public String[] getInfo() {
		return getColumn(VCFColumn.INFO.ordinal()).split(";");
	}

	public void setInfo(String[] info) {
		String tmp = info[0];
		for (int i = 1; i < info.length; i++) {
			tmp += SEPERATOR_INFO + info[i];
		}
		setColumn(VCFColumn.INFO.ordinal(), tmp);
	}

	public String[] getFormat() {
		return getColumn(VCFColumn.FORMAT.ordinal()).split(":");
	}

	public void setFormat(String[] format) {
		String tmp = format[0];
		for (int i = 1; i < format.length; i++) {
			tmp += SEPERATOR_FORMAT + format[i];
		}
		setColumn(VCFColumn.FORMAT.ordinal(), tmp);
	}

	public ArrayList<String[]> getGenoTypeSamples() {

		int nCols = getNumberOfColumns();
		ArrayList<String[]> sample = new ArrayList<String[]>(nCols
				- VCFColumn.FORMAT.ordinal());
		// With FORMAT at ordinal f, columns f+1 through the last are returned in column order, one
		// split array per sample.
		for (int i = VCFColumn.FORMAT.ordinal() + 1; i < nCols; i++) {
			sample.add(getSample(i));
		}
		return sample;
	}

	private String[] getSample(int index) {
		return getColumn(index).split(":");
	}

	/**
	 * sample is a raw column index, not a 0-based sample number, so the first sample is at
	 * FORMAT.ordinal() + 1.
	 */
	public String getSampleInfo(int sample, String info) {
		// The FORMAT key match ignores case; if info is absent, infoIndex stays -1 and the array
		// access in the overload throws.
		int infoIndex = -1;
		String[] format = getFormat();
		for (int i = 0; i < format.length; i++) {
			if (format[i].equalsIgnoreCase(info)) {
				infoIndex = i;
				break;
			}
		}
		return getSampleInfo(sample, infoIndex);
	}

	public String getSampleInfo(int sample, int info) {
		return getSample(sample)[info];
	}

	public void setGenoTypeSamples(ArrayList<String[]> sample) {
		for (int i = 0; i < sample.size(); i++) {
			String tmp = "";
			for (int j = 0; j < sample.get(i).length; j++) {
				if (j > 0)
					tmp += ":";
				tmp += sample.get(i)[j];
			}
			// List element i goes to column FORMAT.ordinal() + 1 + i, the inverse of
			// getGenoTypeSamples; columns past the list's size are left as they were.
			setColumn(i + 1 + VCFColumn.FORMAT.ordinal(), tmp);
		}
	}

	public String[] getInfoValues(String key) {
		String[] info = getInfo();
		List<String> valueList = new ArrayList<String>();
		for (String infostr : info) {
			String[] split = infostr.split("=");
			if (split.length == 2) {
				// Matches the exact key and its numbered copies, so key "DP" also picks up "DP_2"
				// but not "DPX". The values of every match are collected in INFO order.
				if (split[0].equals(key) || split[0].matches(Pattern.quote(key) + "_\\d+")) {
					// A comma list adds one value per item, so key DP over "DP=1,2;DP_2=3" gives
					// {"1","2","3"}.
					for (String val : split[1].split(",")) {
						valueList.add(val);
					}
				}
			}
		}
		return valueList.toArray(new String[0]);
	}

	public String getInfoValue(String key) {
		String[] infoValues = getInfoValues(key);
		// Flags have no '=' and never match, so a key present only as a flag also yields null.
		if (infoValues.length > 0) {
			return infoValues[0];
		} else {
			return null;
		}
	}

	public void setInfoValue(String key, String value) {
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();

		boolean found = false;
		for (String infostr : info) {
			// Empty fragments are dropped. An empty INFO column splits into {""}, so this keeps
			// the result from starting with a stray ";". The missing marker is dropped as well.
			if (infostr.length() > 0 && !infostr.equals(NA)) {
				String[] split = infostr.split("=");
				if (split.length == 2) {
					// Every fragment with exactly this key is replaced, not just the first, while
					// numbered copies such as DP_2 stay unchanged.
					if (split[0].equals(key)) {
						newInfo.add(key + "=" + value);
						found = true;
					} else {
						newInfo.add(infostr);
					}
				} else {
					newInfo.add(infostr);
				}
			}
		}
		// A new key is appended at the end, so INFO "." with key DP and value 5 becomes "DP=5".
		if (!found) {
			newInfo.add(key + "=" + value);
		}
		setInfo(newInfo.toArray(new String[0]));
	}

	public void setInfoFlag(String key) {
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();

		for (String infostr : info) {
			// The missing marker is dropped, as in setInfoValue.
			if (infostr.length() > 0 && !infostr.equals(NA)) {
				String[] split = infostr.split("=");
				if (split.length == 2) {
					newInfo.add(infostr);
				} else {
					if (infostr.equals(key)) {
						// The flag is already present, so returning here leaves the INFO column
						// exactly as it was.
						return;
					}
					newInfo.add(infostr);
				}
			}

		}

		newInfo.add(key);
		setInfo(newInfo.toArray(new String[0]));
	}

	public void unsetInfoFlag(String key) {
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();

		for (String infostr : info) {
			// Key=value fragments are kept even when their key equals the flag; only a bare
			// fragment equal to key is removed.
			if (infostr.length() > 0) {
				String[] split = infostr.split("=");
				if (split.length == 2) {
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
		if (value == null || value.equals("")) {
			return;
		}
		String[] info = getInfo();
		ArrayList<String> newInfo = new ArrayList<String>();

		int found_the_same = 0;
		for (String infostr : info) {
			// The missing marker is dropped, as in setInfoValue.
			if (infostr.length() > 0 && !infostr.equals(NA)) {
				newInfo.add(infostr);
				String[] split = infostr.split("=");
				if (split.length == 2) {
					// Counts key=value fragments whose key starts with key: with "DP=1;DP_2=4",
					// adding DP=7 counts 2 and appends "DP_3=7".
					if (split[0].startsWith(key)) {
						found_the_same++;
					}
				}
			}
		}
		if (found_the_same > 0) {
			key += "_" + (found_the_same + 1);
		}
		newInfo.add(key + "=" + value);
		setInfo(newInfo.toArray(new String[0]));
	}

	@Override
	public VCFEntry clone() {
		// The new entry gets the same column count, and each of this entry's column values is
		// copied into it by index.
		VCFEntry clone = new VCFEntry(new String[getNumberOfColumns()]);

		for (int i = 0; i < clone.getNumberOfColumns(); i++) {
			clone.setColumn(i, this.getColumn(i));
		}
		return clone;
	}

	@Override
	public int compareTo(VCFEntry o) {
		int chrom_sort = new ChromosomeComparator().compare(getChromosome(),
				o.getChromosome());
		if (chrom_sort != 0) {
			return chrom_sort;
		}

		// Positions 100 and 250 give -150, so the lower position sorts first.
		int start_sort = getPosition() - o.getPosition();
		if (start_sort != 0) {
			return start_sort;
		}

		// At equal chromosome and position, the shorter REF sorts first; if either REF is null,
		// this step is skipped and the entries compare equal.
		if (getRef() != null && o.getRef() != null) {
			int end_sort = getRef().length() - o.getRef().length();
			if (end_sort != 0) {
				return end_sort;
			}
		}

		return 0;
	}

	@Override
	public String toString() {
		String s = "VCFEntry: " + getChromosome() + ":" + getPosition()
				+ " -> " + getRef() + "/";
		for (String a : getAlt()) {
			s += a + ",";
		}
		// Each ALT value is followed by a comma, and this strips the last one, so ALT "A,G" ends
		// the string as "/A,G".
		s = s.substring(0, s.length() - SUBSEPARTOR.length());
		return s;
	}
}
