/*
 * Stores the fields of one pileup line in a single map under the string keys declared below, and
 * each setter checks its value before storing it. Constructors differ by line kind: a base line, a
 * SNP line with genotype and qualities, and an indel line whose reference base '*' sets the indel
 * flag. The setters for read bases and base qualities read the covering-read count back from the
 * map, so that count must be set first. Getters returning primitives throw NullPointerException
 * for a field that was never set.
 */
package at.ixdavan.genome.biojava.seq.vc;

import at.ixdavan.genome.biojava.exception.PileupEntryException;
import at.ixdavan.genome.biojava.io.ParsedEntry;

import java.util.HashMap;

public class PileupEntry implements ParsedEntry {
	
	private static final String CHROMOSOME = "chr";
	private static final String REFERENCE_COORDINATE = "coord";
	private static final String REFERENCE_BASE = "ref_base";
	private static final String GENOTYPE = "genotype";
	private static final String CONSENUS_QUALITY = "cons_qual";
	private static final String SNP_QUALITY = "snp_qual";
	private static final String RMS_MAPPING_QUALITY = "rms_mq";
	private static final String COVERING_READS = "cov_reads";
	private static final String READ_BASES = "read_bases";
	private static final String BASE_QUALITIES = "base_quals";
	private static final String FST_INDEL_ALLELE = "fst_indel_allele";
	private static final String SND_INDEL_ALLELE = "snd_indel_allele";
	private static final String COVERING_FST_INDELS = "cov_fst_indels";
	private static final String COVERING_SND_INDELS = "cov_fst_indels";
	private static final String COVERING_TRD_INDELS = "cov_fst_indels";
	
	private boolean isIndel = false;
	
	/**
	 * Values are boxed by type: String for the chromosome, genotype and strings, Long for the
	 * coordinate, Character for the reference base, and Integer for counts and qualities; each
	 * getter casts back to that type.
	 */
	private HashMap<String, Object> pileupData = new HashMap<String, Object>();
	
	// Constructor for base entry
	public PileupEntry(String chrom, long coord, char refBase, int covReads, String readBases, String baseQualities) throws PileupEntryException {
		setChrom(chrom);
		setCoordinate(coord);
		setReferenceBase(refBase);
		// Must precede the read-base and base-quality setters, which compare their string lengths
		// against this count.
		setCoveringReads(covReads);
		setReadBases(readBases);
		setBaseQualities(baseQualities);
	}
	
	// constructor for SNP entry
	public PileupEntry(String chrom, long coord, char refBase, String genotype,
			int consQual, int snpQual, int rmsMappingQual, int covReads,
			String readBases, String baseQualities) throws PileupEntryException {
		
		setChrom(chrom);
		setCoordinate(coord);
		setReferenceBase(refBase);
		setGenotype(genotype);
		setConsensusQuality(consQual);
		setSNPQuality(snpQual);
		setRMSMappingQuality(rmsMappingQual);
		setCoveringReads(covReads);
		setReadBases(readBases);
		setBaseQualities(baseQualities);
	}
	
	public PileupEntry(String chrom, long coord, String genotype, int consQual,
			int snpQual, int rmsMappingQual, int covReads,
			String fstIndelAllele, String sndIndelAllele,
			int nFstIndelAllele, int nSndIndelAllele , int nTrdIndelAllele) throws PileupEntryException {
		
		setChrom(chrom);
		setCoordinate(coord);
		// This constructor takes no reference base, so '*' is stored, which marks the entry as an
		// indel.
		setReferenceBase('*');
		setGenotype(genotype);
		setConsensusQuality(consQual);
		setSNPQuality(snpQual);
		setRMSMappingQuality(rmsMappingQual);
		setCoveringReads(covReads);
		
	}

	public String getChrom() {
		return (String) pileupData.get(CHROMOSOME);
	}

	public void setChrom(String chrom) throws PileupEntryException {
		if(chrom == null || chrom.isEmpty()) {
			throw new PileupEntryException("Chromosome name is a required field. Therefore" +
					" variable chrom can not be null or empty.");
		} else {
			pileupData.put(CHROMOSOME, chrom);
		}
	}
	
	public long getCoordinate() {
		return (Long) pileupData.get(REFERENCE_COORDINATE);
	}
	
	public void setCoordinate(long coord) throws PileupEntryException {
		// Coordinates are one-based, so 0 and negatives are rejected and 1 is the first position.
		if(coord < 1) {
			throw new PileupEntryException("Reference coordinate must be one-based.");
		} else {
			pileupData.put(REFERENCE_COORDINATE, new Long(coord));
		}
	}
	
	public char getReferenceBase() {
		return (Character) pileupData.get(REFERENCE_BASE);
	}
	
	public void setReferenceBase(char refBase) throws PileupEntryException {
		// '*' bypasses the nucleotide check and sets the indel flag; any other character must be
		// A, C, G, T or N in either case, e.g. 'g' passes and 'X' throws.
		if('*' == refBase) {
			isIndel = true;
			pileupData.put(REFERENCE_BASE, new Character(refBase));
		}
		else if(!checkRefBase(refBase)) {
			throw new PileupEntryException("Invalid reference base. " +
					"Allowed values: [ACGTNacgtn]");
		}
		else {
			pileupData.put(REFERENCE_BASE, new Character(refBase));
		}
	}
	
	public boolean isIndel() {
		return isIndel;
	}
	
	public String getGenotype() {
		return (String) pileupData.get(GENOTYPE);
	}
	
	public void setGenotype(String genotype) throws PileupEntryException {
		// checkGenotype returns false for null, so a null genotype throws here.
		if(checkGenotype(genotype)) {
			pileupData.put(GENOTYPE, genotype);
		} else {
			throw new PileupEntryException("Invalid genotype " + genotype);
		}
	}
	
	public int getConsensusQuality() {
		return (Integer) pileupData.get(CONSENUS_QUALITY);
	}
	
	public void setConsensusQuality(int consQual) throws PileupEntryException {
		if(consQual < 0) {
			throw new PileupEntryException("Invalid consensus quality.");
		} else {
			pileupData.put(CONSENUS_QUALITY, new Integer(consQual));
		}
	}
	
	public int getSNPQuality() {
		return (Integer) pileupData.get(SNP_QUALITY);
	}

	public void setSNPQuality(int snpQual) throws PileupEntryException {
		if(snpQual < 0) {
			throw new PileupEntryException("Invalid SNP quality.");
		} else {
			pileupData.put(SNP_QUALITY, snpQual);
		}
	}
	
	public int getRMSMappingQuality() {
		return (Integer) pileupData.get(RMS_MAPPING_QUALITY);
	}
	
	public void setRMSMappingQuality(int rmsMappingQual) throws PileupEntryException {
		if(rmsMappingQual < 0) {
			throw new PileupEntryException("Invalid RMS mapping quality");
		} else {
			pileupData.put(RMS_MAPPING_QUALITY, rmsMappingQual);
		}
	}
	
	public int getCoveringReads() {
		return (Integer) pileupData.get(COVERING_READS);
	}
	
	public void setCoveringReads(int covReads) throws PileupEntryException {	
		if(covReads < 0) {
			// Zero is allowed; only negative counts throw.
			throw new PileupEntryException("Number of reads covering a site must be positive.");
		} else {
			pileupData.put(COVERING_READS, new Integer(covReads));
		}
	}
	
	public String getReadBases() {
		return (String) pileupData.get(READ_BASES);
	}
	
	public void setReadBases(String readBases) throws PileupEntryException {
		int nCovReads = this.getCoveringReads();
		
		// This is only a lower bound, because start and end markers, mapping-quality characters
		// and indel notations add characters; e.g. two reads written as '^~.,' give a length of 4.
		if(readBases.length() < nCovReads) {
			throw new PileupEntryException("Wrong number of read bases.");
		} else {
			if(this.checkReadBases(readBases)) {
				pileupData.put(READ_BASES, readBases);
			} else {
				throw new PileupEntryException("Invalid read bases string.");
			}
		}
	}
	
	public String getBaseQualities() {
		return (String) pileupData.get(BASE_QUALITIES);
	}
	
	public void setBaseQualities(String baseQualities) throws PileupEntryException {
		int nCovReads = this.getCoveringReads();
		
		// Unlike read bases, qualities must have exactly one character per covering read, e.g. 3
		// reads need a string of length 3.
		if(baseQualities.length() != nCovReads) {
			throw new PileupEntryException("Wrong number of base qualities" +
					" - expected length is: " + nCovReads);
		} else {
			//TODO check base qualities string
			pileupData.put(BASE_QUALITIES, baseQualities);
		}
	}
	
	private boolean checkRefBase(char base) {
		char nt = Character.toUpperCase(base);
		if('A' != nt && 'C' != nt && 'G' != nt && 'T' != nt && 'N' != nt) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * After upper-casing, accepts the listed IUPAC nucleotide codes plus '.' and ',';
	 * checkReadBases calls it once per plain character.
	 */
	private boolean checkReadBase(char base) {
		char nt = Character.toUpperCase(base);
		if('A' != nt && 'C' != nt && 'G' != nt && 'T' != nt && 'N' != nt &&
		   'M' != nt && 'R' != nt && 'W' != nt && 'S' != nt &&
		   'Y' != nt && 'K' != nt && 'V' != nt && 'H' != nt &&
		   'D' != nt && 'B' != nt &&
		   '.' != nt && ',' != nt) {
			return false;
		} else {
			return true;
		}
	}
	
	private boolean checkReadBases(String readBases) {
		// Walks the string once, skipping markers and what belongs to them and validating the
		// rest. For '^F.$,', '^' at 0 skips 'F', '.' passes, '$' is skipped and ',' passes, so the
		// result is true.
		for(int i = 0; i < readBases.length(); i++ ) {
			char readBase = readBases.charAt(i);
			if('^' == readBase) {
				// the next character denotes the mapping quality of this read-base
				i++;
			} else if('+' == readBase || '-' == readBase || '$' == readBase) {
				// Indel and end-of-read markers are skipped, as are the length digits after '+' or '-'.
				while(('+' == readBase || '-' == readBase) && i + 1 < readBases.length()
						&& Character.isDigit(readBases.charAt(i + 1))) {
					// Every digit after '+' or '-' is consumed, so multi-digit lengths work, e.g.
					// '+12' skips both '1' and '2'; the inserted bases that follow are then
					// checked like ordinary read bases.
					i++;
				}
				continue;
			} else if(!checkReadBase(readBase)) {
				return false;
			}
		}
		return true;
	}
	
	private boolean checkGenotype(String genotype) {
		if(genotype == null) {
			return false;
		}
		
		int length = genotype.length();
		
		if(length == 0) {
			return false;
		} else if(length == 1) {
			char nt = Character.toUpperCase(genotype.charAt(0));
			if('A' != nt && 'C' != nt && 'G' != nt && 'T' != nt && 'N' != nt &&
			   'M' != nt && 'R' != nt && 'W' != nt && 'S' != nt &&
			   'Y' != nt && 'K' != nt) {
				return false;
			} else {
				return true;
			}
		} else if(length > 1) {
			if(genotype.indexOf('/') != -1 && (genotype.indexOf('+') != -1 || genotype.indexOf('-') != -1)) {
				for(char ch : genotype.toCharArray()) {
					ch = Character.toUpperCase(ch);
					if(!(ch == 'A' || ch == 'C' || ch == 'G' || ch == 'T' || ch == 'N' ||
					     ch == 'M' || ch == 'R' || ch == 'W' || ch == 'S' || ch == 'Y' ||
					     ch == 'K' || ch == '/' || ch == '+'|| ch == '-' || ch == '*')) {
						return false;
					}
				}
			} else {
				return false;
			}
			return true;
		}
		return true;
	}
}
