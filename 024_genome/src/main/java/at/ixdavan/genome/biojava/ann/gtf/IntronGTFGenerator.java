/*
 * Has two modes, chosen in main. In "intron" mode it reads a GTF, groups exon entries by
 * transcript and writes one entry for the gap between each pair of exons that are listed next to
 * each other. In "simExon" mode it reads an exon BED and merges overlapping runs into groups. It
 * shuffles the groups and drops each one at a random position inside the regions of a second BED.
 * Used regions are split so later groups keep minDist away, and the placed exons are written
 * sorted. Both modes write to the one stream opened by the constructor and close it at the end, so
 * each instance serves one run.
 */
package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.bed.BedEntry;
import at.ixdavan.genome.biojava.ann.bed.BedParser;
import at.ixdavan.genome.biojava.ann.bed.BedReader;
import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.DNAStrand;
import at.ixdavan.genome.biojava.seq.util.ChromosomeComparator;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class IntronGTFGenerator {

	/**
	 * Opened by the constructor and closed in the finally block of either public run method, so a
	 * generator instance produces exactly one output file.
	 */
	private GTFOutputStream gtfOutputStream = null;
	/**
	 * Exon entries of the input GTF keyed by transcript id, each list in file order; filled by
	 * readGTF and consumed by createIntronGTF.
	 */
	private final HashMap<String, ArrayList<GTFEntry>> txExons = new HashMap<String, ArrayList<GTFEntry>>();
	

	public IntronGTFGenerator(String gtfOut) throws FileNotFoundException, RawEntryReaderException, Exception {
		initIO(gtfOut);
	}
	
	private void initIO(String gtfOut) throws Exception {
		File outputFile = new File(gtfOut);
		this.gtfOutputStream = new GTFOutputStream(new BufferedOutputStream(new FileOutputStream(outputFile)));
	}
	
	/**
	 * Keeps only entries whose feature is exactly "exon" and appends each to its transcript's
	 * list, creating that list the first time a transcript id appears.
	 */
	private void readGTF(String gtfIn) throws RawEntryReaderException, FileNotFoundException {
		File gtfFile = new File(gtfIn);
		GTFEntry gtfEntry = null;
		EntryReader<GTFEntry> gtfReader = new EntryReader<GTFEntry>(gtfFile, new GTFParser());
		while ((gtfEntry = gtfReader.nextParsedEntry()) != null) {
			if ("exon".equals(gtfEntry.getFeature())) {
				if (!this.txExons.containsKey(gtfEntry.getTranscriptId()))
					this.txExons.put(gtfEntry.getTranscriptId(), new ArrayList<GTFEntry>());
				this.txExons.get(gtfEntry.getTranscriptId()).add(gtfEntry);
			}
		}
		FileUtils.closeResource(gtfReader);
	}

	/**
	 * Assumes that the exons in the bedFile are sorted.
	 * @param bedIn An exon bed file 
	 * @return an ArrayList<ArrayList<BedEntry>> in shuffled order, where a ArrayList<BedEntry> represents a 
	 *          group of overlapping exonic entries.
	 * @throws FileNotFoundException
	 * @throws RawEntryReaderException
	 */
	private ArrayList<ArrayList<BedEntry>> readExonBed(String bedIn) throws FileNotFoundException,
			RawEntryReaderException {
		File bedFile = new File(bedIn);
		ArrayList<ArrayList<BedEntry>> exons = new ArrayList<ArrayList<BedEntry>>();
		ArrayList<BedEntry> overlappingExons = new ArrayList<BedEntry>();
		EntryReader<BedEntry> bedEntryReader = new BedReader(bedFile, new BedParser());
		BedEntry bedEntry = bedEntryReader.nextParsedEntry();
		String currChr = bedEntry.getChrom();
		long currEnd = bedEntry.getEnd();
		while (bedEntry != null) {
			// An entry joins the current group when it is on the same chromosome and starts before
			// the group's furthest end so far; e.g. 100-200, 150-250, 260-300 give groups
			// {100-200, 150-250} and {260-300}.
			if (currChr.equals(bedEntry.getChrom()) && currEnd > bedEntry.getStart()) {
				overlappingExons.add(bedEntry);
				// Tracking the running maximum end lets one long exon pull later, shorter exons
				// into the same group.
				currEnd = Math.max(currEnd, bedEntry.getEnd());
			} else {
				exons.add(overlappingExons);
				overlappingExons = new ArrayList<BedEntry>();
				overlappingExons.add(bedEntry);
				currChr = bedEntry.getChrom();
				currEnd = bedEntry.getEnd();
			}
			bedEntry = bedEntryReader.nextParsedEntry();
		}
		// Adds the last group, which the loop only adds once a non-joining entry follows it.
		exons.add(overlappingExons);
		FileUtils.closeResource(bedEntryReader);
		// The shuffled order is the order in which simExons places the groups.
		Collections.shuffle(exons);
		return exons;
	}

	/**
	 * Loads every region entry in file order, unmerged; simExons later removes and splits these in
	 * place.
	 */
	private ArrayList<BedEntry> readRegionBed(String bedIn) throws FileNotFoundException,
			RawEntryReaderException {
		File bedFile = new File(bedIn);
		ArrayList<BedEntry> regions = new ArrayList<BedEntry>();
		EntryReader<BedEntry> bedEntryReader = new BedReader(bedFile, new BedParser());
		BedEntry bedEntry = bedEntryReader.nextParsedEntry();
		while (bedEntry != null) {
			regions.add(bedEntry);
			bedEntry = bedEntryReader.nextParsedEntry();
		}

		FileUtils.closeResource(bedEntryReader);
		return regions;
	}

	/**
	 * Span from the smallest start to the largest end in the group, e.g. exons 100-200 and 150-300
	 * give 200.
	 */
	private long getExonGroupLen(ArrayList<BedEntry> exonGroup) {
		long minStart = Long.MAX_VALUE, maxEnd = 0;
		for (BedEntry exon : exonGroup) {
			minStart = Math.min(minStart, exon.getStart());
			maxEnd = Math.max(maxEnd, exon.getEnd());
		}
		return maxEnd - minStart;
	}

	/**
	 * Uses the first entry's start, which is the group minimum only when the exon BED is sorted by
	 * start, as readExonBed requires.
	 */
	private long getExonGroupStart(ArrayList<BedEntry> exonGroup) {
		return exonGroup.get(0).getStart();
	}
	
	/**
	 * Replaces the used region by up to two leftover pieces that keep minExonDist from the placed
	 * group. E.g. region 0-1000, startPos 300, group length 200, minExonDist 100 give a left piece
	 * 0-200 and a right piece 599-1000. The pieces are appended, so index still points at the
	 * original region when it is removed last.
	 */
	private void splitRegion(ArrayList<BedEntry> regions, int index, long startPos, ArrayList<BedEntry> exonGroup, int minExonDist) throws BedEntryException {
		BedEntry intron2split = regions.get(index);
		long end = startPos + getExonGroupLen(exonGroup);
		if (startPos - intron2split.getStart() > minExonDist ) {
			BedEntry i1 = new BedEntry(intron2split);
			i1.setEnd(startPos - minExonDist);
			regions.add(i1);
		}
		if (intron2split.getEnd() - end >= minExonDist) {
			BedEntry i2 = new BedEntry(intron2split);
			i2.setStart(end + minExonDist - 1);
			regions.add(i2);
		}
		regions.remove(index);
	}

	/**
	 * Places one exon group at a random spot inside pickedRegion, adds the shifted exons to
	 * simExons under that region's chromosome and returns the chosen start, which splitRegion then
	 * needs.
	 */
	private long setExonGroupInRegion(BedEntry pickedRegion, ArrayList<BedEntry> exonGroup, int n, HashMap<String, ArrayList<GTFEntry>> simExons, int minDist) throws EntryCreationException {
		long exonGroupLen = getExonGroupLen(exonGroup);
		// Decide start position within bed region.
		Random rand = new Random();
		long minPos = pickedRegion.getStart() + minDist;
		long maxPos = pickedRegion.getEnd() - exonGroupLen - minDist;
		long start = minPos;
		// nextInt picks uniformly from minPos up to but not including maxPos; e.g. region
		// 1000-2000, group length 300 and minDist 100 allow starts 1100 to 1599.
		if (minPos != maxPos)
			start = rand.nextInt((int) (maxPos - minPos)) + minPos;
		
		// Shift exons to start position
		long exonGroupStart = getExonGroupStart(exonGroup);
		if (!simExons.containsKey(pickedRegion.getChrom()))
			simExons.put(pickedRegion.getChrom(), new ArrayList<GTFEntry>());
		for (BedEntry exon : exonGroup) {
			// Shifting by start minus the group's first start keeps the exons' relative spacing;
			// the BED start also gains 1 to form the GTF start.
			long offset = start - exonGroupStart;
			DNAStrand strand = DNAStrand.FORWARD;
			if (rand.nextBoolean())
				strand = DNAStrand.REVERSE;
			GTFEntry simExon = new GTFEntry(pickedRegion.getChrom(), "icbi", "exon", offset
					+ exon.getStart() + 1, offset + exon.getEnd(), Float.NaN, strand, GFFEntry.FRAME.UNKNOWN, Integer.toString(n), Integer.toString(n));
			// Each exon takes its own number, so the caller must advance its counter by the group
			// size.
			n++;
			simExons.get(pickedRegion.getChrom()).add(simExon);
		}
		return start;
	}

	/**
	 * Any exception ends the whole run with a message on stderr, and exons placed before it are
	 * not written.
	 */
	public void simExons(String exonBedFile, String regionBedFile, int minDist) {
		try {
			ArrayList<ArrayList<BedEntry>> exonGroups = readExonBed(exonBedFile);
			ArrayList<BedEntry> regions = readRegionBed(regionBedFile);
			HashMap<String, ArrayList<GTFEntry>> simExons = new HashMap<String, ArrayList<GTFEntry>>();
			Random rand = new Random();
			int id = 1;
			for (ArrayList<BedEntry> exonGroup : exonGroups) {
				// A region must hold the group span plus minDist on each side, e.g. span 500 with
				// minDist 100 needs length 700.
				long minSize = getExonGroupLen(exonGroup) + 2*minDist;
				// Pick an intron, that can hold exonGroup
				// TODO Maybe not 'hard' reject if intron is too small
				// TODO prevent endless loops
				boolean fits = false;
				// Checking first guarantees the random retry loop below ends, since at least one
				// region is long enough.
				for (BedEntry region : regions) {
					if (region.getLength() >= minSize) {
						fits = true;
						break;
					}
				}
				if (!fits) {
					System.err.println("No region can hold exon group of length " + getExonGroupLen(exonGroup));
					continue;
				}
				int numRegions = regions.size();
				int randIndex = rand.nextInt(numRegions);
				// Retries random regions until one is long enough; groups that no region fits
				// are skipped above.
				while (minSize > regions.get(randIndex).getLength()) {
					randIndex = rand.nextInt(numRegions);
				}
				// Set exons inside of picked intron
				long startPos = setExonGroupInRegion(regions.get(randIndex), exonGroup, id, simExons, minDist);
				// Skips the numbers setExonGroupInRegion just used, so no number repeats across
				// groups.
				id = id + exonGroup.size();

				// Split picked intron or delete it
				splitRegion(regions, randIndex, startPos, exonGroup, minDist);
			}

			ArrayList<String> chrs = new ArrayList<String>(simExons.keySet());
			// Chromosomes are ordered by ChromosomeComparator and each chromosome's exons by
			// GTFEntry's own ordering before writing.
			Collections.sort(chrs, new ChromosomeComparator());
			for (String chr : chrs) {
				if (simExons.containsKey(chr)) {
					Collections.sort(simExons.get(chr));
					for (GTFEntry simExon : simExons.get(chr)) {
						gtfOutputStream.write(simExon);
					}
				}
			}
		} catch (IllegalArgumentException ie) {
			System.err.println(ie.getMessage());
		} catch (Exception e) {
			System.err.println("Exception thrown while trying to infer intron gtf.");
			System.err.println(e.getMessage());
		} finally {
			FileUtils.closeResource(gtfOutputStream);
		}
	}


	/**
	 * For each transcript with at least two exons, writes one entry per adjacent pair in file
	 * order, copied from the earlier exon with its coordinates replaced by the gap between the
	 * two.
	 */
	public void createIntronGTF(String gtfIn) {
		try {
			readGTF(gtfIn);
			// Transcripts are visited in HashMap order, so the output is not grouped in input
			// order.
			for (String tx : this.txExons.keySet()) {
				ArrayList<GTFEntry> exons = this.txExons.get(tx);
				if (exons.size() > 1){
					GTFEntry frst = exons.get(0);
					GTFEntry snd = exons.get(0);
					for (int i = 1; i < exons.size(); ++i ) {
						// frst and snd slide along the list, so each pass pairs exon i-1 with exon
						// i.
						frst = snd;
						snd = exons.get(i);
						GTFEntry newEntry = new GTFEntry(frst);
						// The gap runs from one base after the earlier exon to one base before the
						// later one, e.g. exons ending 200 and starting 301 give 201-300; the
						// exons may be listed in either direction along the chromosome.
						newEntry.setStart(Math.min(frst.getEnd(), snd.getEnd()) + 1);
						newEntry.setEnd(Math.max(frst.getStart(), snd.getStart()) - 1);
						newEntry.setFeature("exon");
						this.gtfOutputStream.write(newEntry);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeResource(this.gtfOutputStream);
		}
	}
	

	/**
	 * args[0] picks the mode: intron takes the input GTF and output path in args[1] and args[2];
	 * simExon takes the exon BED, region BED and output path in args[1] to args[3] and uses
	 * minDist 100. Any other mode does nothing.
	 */
	public static void main(String[] args) {
		if (args == null || args.length < 3) {
			System.err.println("Missing required input (cmd_name input.gtf,output.gtf)");
			return;
		}
		try {
			if ("intron".equals(args[0])) {
				IntronGTFGenerator gen = new IntronGTFGenerator(args[2]);
				gen.createIntronGTF(args[1]);
			} else if ("simExon".equals(args[0])) {
				IntronGTFGenerator gen = new IntronGTFGenerator(args[3]);
				gen.simExons(args[1], args[2], 100);
			}
		} catch (Exception e) {
			System.err.println(e.getLocalizedMessage());
		}
	}
}
