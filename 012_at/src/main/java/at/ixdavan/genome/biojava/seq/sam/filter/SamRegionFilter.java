/*
 * Decides which SAM alignments lie inside regions read from a BED file and collects statistics
 * about them. The constructors load the regions into lists per chromosome, or per chromosome and
 * strand, sort them and total the bases they cover. filterOut then tests each record's aligned
 * blocks against those lists by binary search, and lets a quality-0 read with alternative hits
 * pass only when exactly one hit falls in a region. Given a sequence file, a constructor first
 * runs that test over the whole file and keeps the passing read names, so that a record later also
 * passes when its proper-pair mate did. doClose writes the counts and coverage to the log.
 */
package at.ixdavan.genome.biojava.seq.sam.filter;

import at.ixdavan.genome.biojava.ann.bed.BedEntry;
import at.ixdavan.genome.biojava.ann.bed.BedParser;
import at.ixdavan.genome.biojava.ann.bed.BedReader;
import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.genome.ChromosomeComparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import net.sf.samtools.AlignmentBlock;
import net.sf.samtools.Cigar;
import net.sf.samtools.CigarElement;
import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;
import net.sf.samtools.TextCigarCodec;

public class SamRegionFilter extends SamAbstractFilter{

	/**
	 * Each list is sorted once after loading; the binary search in getContainingBedEntry compares
	 * by start only and relies on that order.
	 */
	protected TreeMap<String, List<BedEntry>> bedEntries; // refName -> [bedEntry]

	/**
	 * When true, keys carry the strand string after the chromosome and lookups pick the list
	 * matching the read's strand.
	 */
	protected boolean consStrand = false;

	/**
	 * Bases covered by the regions, with overlaps counted once per chromosome; the denominator of
	 * the coverage written in doClose.
	 */
	private Long nUniqBases = new Long(0);
	/**
	 * Sum of read lengths of every record that passed, the numerator of that coverage.
	 */
	private Long nPassedBases = new Long(0);
	private SAMFileWriter alteredSamWriter;
	/**
	 * Counts quality-0 records whose alternative hits put exactly one in a region.
	 */
	private long na = 0;
	private HashSet<String> passedRecords = null; //SequenceNames that comply with the filter (are inside the region, single hit), used for paired end correction

	public SamRegionFilter(File bedFile)
			throws FileNotFoundException, RawEntryReaderException,
			BedEntryException {
		this(bedFile, false);
	}

	public SamRegionFilter(File bedFile, SAMFileWriter filteredSamWriter,
			SAMFileWriter alteredSAMWriter, FileOutputStream logStream) throws FileNotFoundException, RawEntryReaderException, BedEntryException {
		this(bedFile, false, filteredSamWriter, alteredSAMWriter, logStream);
	}

	public SamRegionFilter(File bedFile, SAMFileWriter traceFile,
			SAMFileWriter alteredSAMWriter, FileOutputStream logStream,
			File sequenceFile) throws FileNotFoundException,
			RawEntryReaderException, BedEntryException {
		this(bedFile, false, traceFile, alteredSAMWriter, logStream);
		// Runs only after the BED file is parsed, because the first pass over the sequence file
		// needs the region lists.
		this.initPassedRecords(sequenceFile);
	}

	public SamRegionFilter(File bedFile, boolean consStrand) throws FileNotFoundException, RawEntryReaderException, BedEntryException {
		// Must be set before parseBedFile, because getKey reads it to build the map keys.
		this.consStrand = consStrand;
		this.parseBedFile(bedFile);
		this.calcNUniqBases();
	}


	public SamRegionFilter(File bedFile, boolean consStrand, SAMFileWriter filteredSamWriter,
			SAMFileWriter alteredSAMWriter, FileOutputStream logStream)
			throws FileNotFoundException, RawEntryReaderException,
			BedEntryException {
		super(filteredSamWriter, logStream);
		this.alteredSamWriter = alteredSAMWriter;
		this.consStrand = consStrand;
		this.parseBedFile(bedFile);
		this.calcNUniqBases();
	}

	public SamRegionFilter(File bedFile, boolean consStrand, SAMFileWriter traceFile,
			SAMFileWriter alteredSAMWriter, FileOutputStream logStream,
			File sequenceFile) throws FileNotFoundException, RawEntryReaderException, BedEntryException {
		this(bedFile, consStrand, traceFile, alteredSAMWriter, logStream);
		this.initPassedRecords(sequenceFile);
	}

	@SuppressWarnings("deprecation")
	private void initPassedRecords(File sequenceFile){
		this.passedRecords = new HashSet<String>();
		SAMFileReader inputSam = new SAMFileReader(sequenceFile);
		// Silent validation keeps malformed records from stopping the read.
		inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
		for(SAMRecord record : inputSam){
			if(this.passesFilter(record)){
				this.passedRecords.add(record.getReadName());
			}
		}
		inputSam.close();
	}

	/**
	 * Groups entries under getKey, passes each through getBedEntry, then sorts each list; throws
	 * when no entry at all was read.
	 */
	private void parseBedFile(File bedFile) throws FileNotFoundException, RawEntryReaderException, BedEntryException{
		bedEntries = new TreeMap<String, List<BedEntry>>(new ChromosomeComparator());


		BedReader bedReader = new BedReader(bedFile, new BedParser());
		for (BedEntry be = bedReader.nextParsedEntry(); be != null; be = bedReader.nextParsedEntry()){

			String key = this.getKey(be);

			if(bedEntries.containsKey(key)){
				bedEntries.get(key).add(this.getBedEntry(be));
			}else{
				List<BedEntry> entries = new ArrayList<BedEntry>();
				entries.add(this.getBedEntry(be));
				bedEntries.put(key, entries);
			}
		}

		//sortiere die Listen ...
		for(List<BedEntry> entries : bedEntries.values())
			Collections.sort(entries);

		if(bedEntries.size() == 0)
			throw new BedEntryException("Empty or unreadable BED file! File: " + bedFile.getAbsolutePath());

	}
	/**
	 * Hook for subclasses to substitute the stored entry; here the parsed entry is kept as it is.
	 */
	protected BedEntry getBedEntry(BedEntry be) throws BedEntryException {
		return be;
	}
	/**
	 * erzeugt einen Key fuer die bedEntries-TreeMap, entweder Chromosom oder Chromosom-Strang
	 */
	protected String getKey(BedEntry be) throws BedEntryException {

		if(be == null || be.getChrom() == null)
			throw new BedEntryException("Sam Region Filter requires bed entry and chromosome information to be set.");

		// With consStrand, the key is the chromosome name followed by the strand string;
		// calcNUniqBases strips exactly one trailing character to get the chromosome back, so it
		// relies on that string being one character long.
		String key = be.getChrom();

		if(this.consStrand){

			if(be.getStrand() == null)
				throw new BedEntryException("Sam Region Filter can't consider consStrand information if this information is not set in the bed file.");

			key += be.getStrand().toString();
		}

		return key;
	}

	/**
	 * In strand mode both strand lists of a chromosome are merged and re-sorted before counting,
	 * so a base covered on both strands counts once; the chroms set keeps the second key of the
	 * same chromosome from counting it again.
	 */
	private void calcNUniqBases(){
		if(this.bedEntries == null)	return;

		if(this.consStrand){
			Set<String> keySet = this.bedEntries.keySet();
			Set<String> chroms = new HashSet<String>();
			for(String key : keySet){
				String chrom =key.substring(0, key.length()-1);
				if(!chroms.contains(chrom)){
					// A chromosome with regions on one strand only has no list for the other
					// strand.
					List<BedEntry> entries = new ArrayList<BedEntry>();
					List<BedEntry> strandEntries = this.bedEntries.get(chrom + BedEntry.STRAND_TYPE.FORWARD.toString());
					if(strandEntries != null)
						entries.addAll(strandEntries);
					strandEntries = this.bedEntries.get(chrom + BedEntry.STRAND_TYPE.REVERSE.toString());
					if(strandEntries != null)
						entries.addAll(strandEntries);
					Collections.sort(entries);
					this.calcNUniqBases(entries);
					chroms.add(chrom);
				}
			}
		}
		else{
			for(List<BedEntry> entries :this.bedEntries.values())
				this.calcNUniqBases(entries);
		}
	}
	/**
	 * Sweeps a sorted list, adding for each entry only the part past the end of the entry just
	 * before it. Example [0,10), [5,20), [30,40): 10, then 20-10 = 10, then 40-30 = 10, total 30.
	 */
	private void calcNUniqBases(List<BedEntry> entries){
		if(entries == null) return;

		Iterator<BedEntry> it = entries.iterator();
		if(!it.hasNext())	return;

		BedEntry b1 = it.next();
		BedEntry b2 = null;

		this.nUniqBases += b1.getEnd() - b1.getStart();

		while(it.hasNext()){
			b2 = it.next();

			Long len = b2.getEnd();

			// On overlap only the bases past the previous end count; otherwise the whole entry
			// does.
			if(b1.getEnd() > b2.getStart())
				len -= b1.getEnd();
			else
				len -= b2.getStart();

			// Zero or negative when the entry ends inside the previous one, which then adds
			// nothing.
			if(len > 0)
				this.nUniqBases += len;

			b1 = b2;
		}
	}

	/**
	 * Returns true to drop the record. With a pass-one set, a record passes when its own name or,
	 * for a proper pair, its mate's name is in the set, and failing records are not traced;
	 * without one, each record is tested on its own and failing ones go to traceFilteredSequence.
	 * Each passing record increases np and nPassedBases.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public boolean filterOut(SAMRecord record) {

		if(this.passedRecords != null){//match actual paired SAMRecords (requires two pass filtering as this is already prepared in the initialization)
			if(passedRecords.contains(record.getReadName()) || (record.getProperPairFlag() && passedRecords.contains(this.getPairName(record.getReadName())))){
				this.nPassedBases += record.getReadLength();
				this.np += 1;
				return false;
			}
		} else {//match single SAMRecords, when no pairing is required
			if(this.passesFilter(record)){
			this.nPassedBases += record.getReadLength();
			this.np += 1;
			return false;
			}else{
				this.traceFilteredSequence(record);
			}
		}
		return true;
	}

	/**
	 * Swaps the last character of a name ending in "/1" or "/2", e.g. "r7/1" gives "r7/2"; any
	 * other name comes back unchanged, so the mate lookup equals the record's own lookup.
	 */
	private Object getPairName(String readName) {
		String pairName = readName.substring(0, readName.length()-1);
		if(readName.endsWith("/1"))
			return pairName + '2';
		if(readName.endsWith("/2"))
			return pairName + '1';
		return readName;
	}

	/**
	 * A nonzero mapping quality decides by the primary alignment blocks alone. At quality 0 the
	 * primary hit and each XA alternative are counted; e.g. a primary hit in a region plus one
	 * alternative in a region gives 2, and the record fails.
	 */
	private boolean passesFilter(SAMRecord record){//null records pass, unmapped records fail
		if(record != null){

			if(record.getReadUnmappedFlag())
				return false;

			//wenn Qual > 0 außerhalb der Region oder nicht in einer Region
			//wenn Qual = 0, untersuche die XA-Tags; 1 in Region -> in Region : sonst Intersektion (>1 oder 0) -> raus
			if(record.getMappingQuality() != 0){
				return isReadInRegion(record.getReferenceName(), !record.getReadNegativeStrandFlag(), record.getAlignmentBlocks());
			}

			String alternHits = (String) record.getStringAttribute("XA");

			//hat keine Alternative oder ist doch nicht quality 0
			if(alternHits == null)
				return false;

			int nRegions = 0;

			if(this.isReadInRegion(record.getReferenceName(), !record.getReadNegativeStrandFlag(),record.getAlignmentBlocks()))
				nRegions++;

			// Each XA item reads chrom,±pos,CIGAR,NM; substring(1) drops the sign, and the sign
			// gives the alternative's strand.
			String[] alns = alternHits.split(";");
			String[] split;

			for(String aln : alns){
				split = aln.split(",");
				// The sign before the position gives the strand, split[2] is the CIGAR, and the
				// position is parsed without its sign.
				if(isReadInRegion(split[0], !split[1].startsWith("-"), Integer.parseInt(split[1].substring(1)), split[2]))
					nRegions++;
			}

			if(1 == nRegions){
				this.traceAlteredSequence(record);
				return true;
			}else
				return false;

		}

		return true;
	}


	/**
	 * Walks the CIGAR in 0-based reference coordinates starting at alnStart - 1. Example: position
	 * 101 with 10M5D20M tests [100,110), skips 5 deleted bases and tests [115,135). Returns true
	 * at the first aligned block that hits a region.
	 */
	private boolean isReadInRegion(String refName, boolean forward, int alnStart, String cigarStr) {

		if(refName == null || cigarStr == null)
			return false;

        Cigar cigar = TextCigarCodec.getSingleton().decode(cigarStr);
        if(cigar == null)
        	return false;

        int refBase = alnStart - 1;
		for (CigarElement e : cigar.getCigarElements()) {

            switch (e.getOperator()) {
                case M:
                case EQ:
                case X:
    				if(isInRegion(refName, forward, refBase, e.getLength()))
    					return true;
                	refBase += e.getLength();
                    break;
                // These operators consume no reference bases, so refBase stays put.
                case I:
                case S:
                case H:
                case P:
                    //softclip and insertion shouldn't count against the length we align against
                    break;
                case D:
                	refBase += e.getLength();
                    break;
                case N:
                	refBase += e.getLength();
                    break;
                default: 			    	throw new IllegalStateException("Case statement didn't deal with cigar op: " + e.getOperator());
            }
        }
        return false;
	}

	private boolean isReadInRegion(String refName, boolean forward, List<AlignmentBlock> alnBlocks) {
		if (refName == null || refName.isEmpty()  || alnBlocks == null)
			return false;

		for(AlignmentBlock alnBlock : alnBlocks)
			if(isInRegion(refName, forward, alnBlock))
				return true;

		return false;
	}

	/**
	 * Converts the block's 1-based reference start to the 0-based half-open coordinates used for
	 * BED entries.
	 */
	private boolean isInRegion(String alnChrom, boolean strand, AlignmentBlock alnBlock) {
		return isInRegion(alnChrom, strand, alnBlock.getReferenceStart() - 1, alnBlock.getLength());
	}

	protected boolean isInRegion(String alnChrom, boolean forward, int alnRefStart, int alnLen){
		if(this.getContainingBedEntry(alnChrom, forward, alnRefStart, alnLen) != null)
			return true;

		return false;
	}
	/**
	 * An alignment [s, s+len) hits an entry when s < end and s+len > start.
	 */
	protected BedEntry getContainingBedEntry(String alnChrom, boolean forward, int alnRefStart, int alnLen){
		//Binaere Suche in this.bedEntries fuer den jeweiligen Chromosom-Liste -> alnRefStart liegt zwischen end1 und start2
		List<BedEntry> entries = null;

		if(this.consStrand){
			if(forward)
				entries = this.bedEntries.get(alnChrom + BedEntry.STRAND_TYPE.FORWARD.toString());
			else
				entries = this.bedEntries.get(alnChrom + BedEntry.STRAND_TYPE.REVERSE.toString());
		}else
			entries = this.bedEntries.get(alnChrom);

		if(entries == null)
			return null;

		try {

			// A miss returns -(insertion point)-1, and (-i)-2 turns it into the last entry whose
			// start lies before the alignment start. Example with starts 0, 50, 100 and
			// alnRefStart 70: binarySearch gives -3, so i = 1, the entry at 50. An alignment
			// before all entries gives -1 and is clamped to 0.
			int i = Collections.binarySearch(entries, new BedEntry(alnChrom, alnRefStart, alnRefStart + alnLen) , new BedEntryComparator());

			if(i < 0)
				i = (-i) -2;

			if(i < 0)
				i = 0;

			// Scans forward until an entry starts at or past the alignment end, since no later
			// entry can overlap.
			while(i < entries.size()){ //wird nur maximal 3-4 mal durchlaufen ...
				BedEntry bedEntry = entries.get(i++);
				if(alnRefStart + alnLen <= bedEntry.getStart())
					break;

				if(alnRefStart < bedEntry.getEnd())
					return bedEntry;
			}

			// Entries starting earlier may be long enough to span the alignment start.
			int start = Collections.binarySearch(entries, new BedEntry(alnChrom, alnRefStart, alnRefStart + alnLen) , new BedEntryComparator());
			start = start < 0 ? (-start) - 2 : start;
			// Walks back from the entry before the search position to index 0, returning the first
			// one whose end passes the alignment start.
			for(int j = start - 1; j >= 0; j--){
				if(alnRefStart < entries.get(j).getEnd())
					return entries.get(j);
			}
		} catch (BedEntryException e) {
			return null;
		}

		return null;
	}

	/**
	 * Orders entries by start alone, matching the search key, which only sets start and end.
	 */
	protected class BedEntryComparator implements Comparator<BedEntry> {
		public int compare(BedEntry b1, BedEntry b2){
			return b1.getStart().compareTo(b2.getStart());
		}
	}

	/**
	 * Counts every call, but writes the record only when tracing is on and an altered-record
	 * writer was given.
	 */
	private void traceAlteredSequence(SAMRecord record) {
		this.na++;
		if(this.alteredSamWriter != null && this.trace){
			this.alteredSamWriter.addAlignment(record);
		}
	}

	@Override
	protected void doClose() throws IOException {
		super.doClose();

		if(this.trace) {
			if(this.logStream != null){
				String logMsg = null;
				if(this.passedRecords != null)
					logMsg = "Filter required both mates matching the filter to pass filter.\n";
				else
					logMsg = "Filter did not require mates matching the filter to pass filter.\n";

				this.logStream.write(logMsg.getBytes());

				if(this.consStrand)
					logMsg = "Filter considered strand information.\n";
				else
					logMsg = "Filter did not consider strand information.\n";

				this.logStream.write(logMsg.getBytes());

				logMsg = "Number of sequences with > 1 best hit, whereby just 1 best hit lies in one region:\t" + this.na + "\n";
				this.logStream.write(logMsg.getBytes());
				logMsg = "Complete regions - size:\t" + this.nUniqBases + "\n";
				this.logStream.write(logMsg.getBytes());
				// Percentage of examined records that passed, e.g. np = 90 and nf = 10 give 90%.
				logMsg = "Capture specificity:\t" + ((double)this.np / ((double)this.np + this.nf)) * 100.0 + "%\n";
				this.logStream.write(logMsg.getBytes());
				// Passed read bases divided by unique region bases, e.g. 3000 over 1000 gives 3.0.
				logMsg = this.getCoverageName() + ":\t" + ((double)this.nPassedBases / (double)this.nUniqBases) + "\n";
				this.logStream.write(logMsg.getBytes());
			}

			// Reached whenever tracing is on; skipped if no altered-record writer was given.
			if(this.alteredSamWriter != null)
				this.alteredSamWriter.close();

		}
	}

	/**
	 * Label for the coverage line in the log; subclasses can override it.
	 */
	protected String getCoverageName(){
		return "Region coverage";
	}
}
