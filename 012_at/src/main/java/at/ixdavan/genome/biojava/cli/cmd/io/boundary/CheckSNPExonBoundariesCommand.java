/*
 * Annotates each row of a tab-separated SNP file with the exons that contain its position and the
 * exons whose start or end lies near it. buildExonTree first loads a tab-separated CCDS exon table
 * into the chromosomes map. The SNP loop in executeCommand then queries that map through
 * getExonesIfSNPIsIn and the two boundary lookups, joins exon names with
 * getSortedCommaSeparatedListOfExons, and writes the row plus two columns through
 * writeLineToOutput. The four window sizes are set before the map is built and are read by the
 * boundary checks.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.boundary;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.biojava.io.dsv.DSVParser;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CheckSNPExonBoundariesCommand extends AbstractCommand {

	@CommandOption(longOption = "inputfile", required = true, description = "the SNP input file in txt format (ICBI)")
	public static final String OPT_SNP_FILE = "i";

	@CommandOption(longOption = "ccdsfile", required = true, description = "defines the ccds file in bed format")
	public static final String OPT_CCDS_FILE = "c";

	@CommandOption(longOption = "outputfile", required = true, description = "defines the output file")
	public static final String OPT_OUTPUT_FILE = "o";

	@CommandOption(longOption = "regionbeforeexonstart", description = "defines how many NT should be used to consider a SNP in exon region - before exon starts")
	public static final String OPT_REGION_BEFORE_EXON_START = "bs";

	@CommandOption(longOption = "regionafterexonstart", description = "defines how many NT should be used to consider a SNP in exon region - after exon started")
	public static final String OPT_REGION_AFTER_EXON_START = "as";

	@CommandOption(longOption = "regionbeforeexonend", description = "defines how many NT should be used to consider a SNP in exon region - before exon ends")
	public static final String OPT_REGION_BEFORE_EXON_END = "be";

	@CommandOption(longOption = "regionafterexonend", description = "defines how many NT should be used to consider a SNP in exon region - after exon ended")
	public static final String OPT_REGION_AFTER_EXON_EDN = "ae";

	/**
	 * Chromosome name mapped to exon trees keyed by start and by end position. The name must match
	 * the SNP file's column 0 exactly; an unknown chromosome yields no exons in the lookups.
	 */
	private HashMap<String, TreeHolder> chromosomes;

	/**
	 * Nucleotides before an exon start that still count as its start boundary; this and the three
	 * window fields below come from options or fall back to DEFAULT_BOUNDARY.
	 */
	private long regionBeforeStart;

	private long regionAfterStart;

	private long regionBeforeEnd;

	private long regionAfterEnd;

	/**
	 * the default boundary considered for checking if NT position is in exon region (used if none specified)
	 */
	private static final long DEFAULT_BOUNDARY = 5;

	/**
	 * Returns null on success or an error message; chromosomes is rebuilt here, so a call never
	 * sees exons from an earlier run.
	 */
	@SuppressWarnings("resource")
	@Override
	public String executeCommand(CommandLine command, final Options parameters) {
		chromosomes = new HashMap<String, TreeHolder>();

		// read parameter
		try {
			// Long.parseLong also throws NumberFormatException for null, so both a missing and a
			// non-numeric option give the default.
			regionBeforeStart = Long.parseLong(command.getOptionValue(OPT_REGION_BEFORE_EXON_START));
		} catch (NumberFormatException e) {
			regionBeforeStart = DEFAULT_BOUNDARY;
		}
		try {
			regionAfterStart = Long.parseLong(command.getOptionValue(OPT_REGION_AFTER_EXON_START));
		} catch (NumberFormatException e) {
			regionAfterStart = DEFAULT_BOUNDARY;
		}
		try {
			regionBeforeEnd = Long.parseLong(command.getOptionValue(OPT_REGION_BEFORE_EXON_END));
		} catch (NumberFormatException e) {
			regionBeforeEnd = DEFAULT_BOUNDARY;
		}
		try {
			regionAfterEnd = Long.parseLong(command.getOptionValue(OPT_REGION_AFTER_EXON_EDN));
		} catch (NumberFormatException e) {
			regionAfterEnd = DEFAULT_BOUNDARY;
		}

		File ccdsFile = getParameterFile(command, OPT_CCDS_FILE);
		// The exon table is loaded before the output file is opened, so a CCDS error returns
		// without creating or truncating it.
		String error = buildExonTree(ccdsFile);
		if (error != null)
			return error;
		File snpFile = getParameterFile(command, OPT_SNP_FILE);
		EntryReader<DSVEntry> genericEntryReader = null;
		BufferedOutputStream outputStream = null;
		try {
			String outputFileName = command.getOptionValue(OPT_OUTPUT_FILE);
			File outputFile = new File(outputFileName);
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
			genericEntryReader = new EntryReader<DSVEntry>(snpFile, new DSVParser("\t"));
			DSVEntry nextParsedEntry = null;
			while ((nextParsedEntry = genericEntryReader.nextParsedEntry()) != null) {
				// A row whose first column starts with "#" is copied as the header with the titles
				// "Exon(s)" and "BoundaryExon(s)", and the row after it is processed in the same
				// pass.
				if (nextParsedEntry.getColumn(0) != null && nextParsedEntry.getColumn(0).trim().startsWith("#")) {
					 writeLineToOutput(outputStream, nextParsedEntry, new String[]{"Exon(s)", "BoundaryExon(s)"});
					 nextParsedEntry = genericEntryReader.nextParsedEntry();
				}
				long pos;
				try{
					// Column 1 holds the SNP position; a single unparsable value ends the whole
					// command with an error message.
					pos = Long.parseLong(nextParsedEntry.getColumn(1));
				}catch(NumberFormatException e) {
					e.printStackTrace();
					return "SNP file is wrongly formatted - could not read start position";
				}
				// Column 0 must equal a CCDS chromosome name exactly; otherwise all three lookups
				// find nothing and both new columns become ".".
				String exones = getExonesIfSNPIsIn(nextParsedEntry.getColumn(0), pos);
				ArrayList<Region> startRegionExones = getExonesIfSNPIsInStartBoundary(nextParsedEntry.getColumn(0), pos);
				ArrayList<Region> endRegionExones = getExonesIfSNPIsInEndBoundary(nextParsedEntry.getColumn(0), pos);
				// The set merges start and end hits, so an exon found by both is listed once as
				// far as Region's equals and hashCode treat it as one; the null placeholders
				// collapse to one null, which the formatter skips.
				Set<Region> startEndRegions = new HashSet<Region>();
				startEndRegions.addAll(startRegionExones);
				startEndRegions.addAll(endRegionExones);
				String boundaryExones = getSortedCommaSeparatedListOfExons(new ArrayList<Region>(startEndRegions));
				if(exones == null || exones.isEmpty()) exones = ".";
				if(boundaryExones == null || boundaryExones.isEmpty()) boundaryExones = ".";
				writeLineToOutput(outputStream, nextParsedEntry, new String[]{exones, boundaryExones});
				System.out.println("");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "SNP or CCDS file not found";
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
			return "Error while parsing files for Exon Boundary Command";
		} catch (IOException e) {
			e.printStackTrace();
			return "Error while parsing files for Exon Boundary Command";
		} finally {
			FileUtils.closeResource(genericEntryReader);
			FileUtils.closeResource(outputStream);
		}

		return null;
	}
	
	/**
	 * Returns null after loading every row, or a message when the file is missing or unparsable;
	 * the reader is closed in all cases. A header whose first two columns start with "chrom" and
	 * "chromStart" is skipped, and columns 0 to 3 give chromosome, start, end and exon name.
	 */
	private String buildExonTree(File ccdsFile) {
		EntryReader<DSVEntry> genericEntryReader = null;
		try {
			genericEntryReader = new EntryReader<DSVEntry>(ccdsFile, new DSVParser("\t"));
			DSVEntry nextParsedEntry = null;
			while((nextParsedEntry = genericEntryReader.nextParsedEntry()) != null) {
				if(nextParsedEntry.getColumn(0) != null && nextParsedEntry.getColumn(0).trim().startsWith("chrom")
						&& nextParsedEntry.getColumn(1) != null && nextParsedEntry.getColumn(1).trim().startsWith("chromStart")) {
					 nextParsedEntry = genericEntryReader.nextParsedEntry();
				}
				String chrom = nextParsedEntry.getColumn(0);
				Long start = Long.parseLong(nextParsedEntry.getColumn(1));
				Long end = Long.parseLong(nextParsedEntry.getColumn(2));
				String name = nextParsedEntry.getColumn(3);
				addToTreeSet(chrom, new Region(start, end, name));
			}
			return null;
		} catch (FileNotFoundException e) {
			return "ccds file not found";
		} catch (RawEntryReaderException e) {
			return "error during parsing ccds file";
		}finally {
			FileUtils.closeResource(genericEntryReader);
		}
	}
	
	/**
	 * The first exon of a chromosome creates its TreeHolder, seeded through putInStartAndEndTree
	 * with a one-element list; later exons go through addRegionToTrees.
	 */
	private void addToTreeSet(String chrom, Region exon) {
		TreeHolder chromTrees = chromosomes.get(chrom);
		if(chromTrees!= null) {
			chromTrees.addRegionToTrees(exon);
		}else {
			chromTrees = new TreeHolder();
			ArrayList<Region> list = new ArrayList<Region>();
			list.add(exon);
			chromTrees.putInStartAndEndTree(exon, list);
			chromosomes.put(chrom, chromTrees);
		}
	}
	
	/**
	 * Returns null for an unknown chromosome, an empty string when no exon covers the SNP, and
	 * otherwise the sorted, comma-joined names; bounds are inclusive, so SNP 100 lies in exon
	 * 50-100.
	 */
	private String getExonesIfSNPIsIn(final String chromosome, final long snpPos) {
		TreeHolder chromTrees = chromosomes.get(chromosome);
		if(chromTrees == null) return null;
		TreeMap<Long, ArrayList<Region>> treeMap = chromTrees.getStartPositionTree();
		ArrayList<Region> exones = new ArrayList<Region>();
		// All exons starting at or below the SNP are checked, so an exon that starts earlier but
		// still covers the SNP is found, e.g. exons 10-100 and 50-60 with SNP 80.
		for(ArrayList<Region> startRegions : treeMap.headMap(snpPos, true).values()) for(Region region : startRegions) {
			// Non-covering exons are added as null rather than left out; the formatter drops them.
			exones.add(checkIfSNPIsInExon(snpPos, region)?region:null);
		}
		String exonesToSNP = getSortedCommaSeparatedListOfExons(exones);
		return exonesToSNP;
	}
	
	/**
	 * Tests only exons stored under the nearest start key at or below the SNP and the nearest at
	 * or above it: with starts 98 and 100, SNP 101 and window 5, only exons starting at 100 are
	 * checked. Non-matches appear as null entries.
	 */
	private ArrayList<Region> getExonesIfSNPIsInStartBoundary(final String chromosome, final long snpPos) {
		TreeHolder chromTrees = chromosomes.get(chromosome);
		if(chromTrees == null) return new ArrayList<Region>();
		TreeMap<Long, ArrayList<Region>> treeMap = chromTrees.getStartPositionTree();
		ArrayList<Region> exonsInBoundaries = new ArrayList<Region>();
		ArrayList<Region> floorRegions = (treeMap.floorEntry(snpPos)!=null? treeMap.floorEntry(snpPos).getValue():new ArrayList<Region>());
		ArrayList<Region> ceilingRegions = (treeMap.ceilingEntry(snpPos)!=null? treeMap.ceilingEntry(snpPos).getValue():new ArrayList<Region>());
		Set<Region> combinedRegion = new HashSet<Region>();
		combinedRegion.addAll(floorRegions);
		combinedRegion.addAll(ceilingRegions);
		for(Region region : combinedRegion) {
			exonsInBoundaries.add(checkIfSNPIsInStartBoundary(snpPos, region)?region:null);
		}
		return exonsInBoundaries;
	}
	
	/**
	 * Mirrors the start lookup on the end-keyed tree: only exons at the nearest end key on each
	 * side of the SNP are tested.
	 */
	private ArrayList<Region> getExonesIfSNPIsInEndBoundary(final String chromosome, final long snpPos) {
		TreeHolder chromTrees = chromosomes.get(chromosome);
		if(chromTrees == null) return new ArrayList<Region>();
		TreeMap<Long, ArrayList<Region>> treeMap = chromTrees.getEndPositionTree();
		ArrayList<Region> exonsInBoundaries = new ArrayList<Region>();
		ArrayList<Region> ceilingRegions = (treeMap.ceilingEntry(snpPos)!=null? treeMap.ceilingEntry(snpPos).getValue():new ArrayList<Region>());
		ArrayList<Region> floorRegions = (treeMap.floorEntry(snpPos)!=null? treeMap.floorEntry(snpPos).getValue():new ArrayList<Region>());
		Set<Region> combinedRegion = new HashSet<Region>();
		combinedRegion.addAll(floorRegions);
		combinedRegion.addAll(ceilingRegions);
		for(Region region : combinedRegion) {
			exonsInBoundaries.add(checkIfSNPIsInEndBoundary(snpPos, region)?region:null);
		}
		return exonsInBoundaries;
	}
	
	private boolean checkIfSNPIsInExon(final long snpPos, final Region region) {
		if(snpPos >= region.getStart() && snpPos <= region.getEnd()) return true;
		return false;
	}
	
	private boolean checkIfSNPIsInStartBoundary(final long snpPos, final Region region) {
		// Inclusive window: start 1000 with before and after both 5 accepts SNPs 995 to 1005.
		if(snpPos >= region.getStart()-regionBeforeStart && snpPos <= region.getStart()+regionAfterStart) return true;
		return false;
	}
	
	private boolean checkIfSNPIsInEndBoundary(final long snpPos, final Region region) {
		// End 2000 with before 3 and after 10 accepts SNPs 1997 to 2010.
		if(snpPos >= region.getEnd()-regionBeforeEnd && snpPos <= region.getEnd()+regionAfterEnd) return true;
		return false;
	}
	
	/**
	 * Sorts the passed list in place with RegionNameComparator, so the comparator also receives
	 * the null placeholders; null regions are skipped, the trailing comma is removed, and a list
	 * without regions gives an empty string.
	 */
	private String getSortedCommaSeparatedListOfExons(List <Region> regions) {
		if(regions == null) return null;
		Collections.sort(regions, new RegionNameComparator());
		StringBuffer exones = new StringBuffer();
		for(Region region : regions) {
			if(region != null) {
				exones.append(region.getName());
				exones.append(",");
			}
		}
		if(exones.length()>0) exones.deleteCharAt(exones.length()-1);
		return exones.toString();
	}
	
	/**
	 * Writes every column tab-separated, then each extra string after a tab, then a line end; e.g.
	 * columns "chr1" and "500" with extras "E1" and "." give "chr1\t500\tE1\t.\n". A row with no
	 * columns writes nothing.
	 */
	private void writeLineToOutput(BufferedOutputStream outputStream, final DSVEntry nextParsedEntry, final String[] strings) throws IOException {
		StringBuffer sb = new StringBuffer();
		int colIndex = 0;
		int colSize = nextParsedEntry.getColumns().length;
		for(colIndex=0; colIndex< colSize;colIndex++) {
			sb.append(nextParsedEntry.getColumn(colIndex));
			// after the last column the additional values are appended
			if((colIndex+1) >= colSize) {
				for(String string : strings) {
					sb.append("\t");
					sb.append(string);
				}
				sb.append("\n");
			}else sb.append("\t");
		}
		outputStream.write(sb.toString().getBytes());
	}

	@Override
	public String checkParameters(final CommandLine command) {
		if (command.getOptionValue(OPT_OUTPUT_FILE) == null)
			return "please specify an output file";
		if (command.getOptionValue(OPT_SNP_FILE) == null)
			return "please specify an SNP input file";
		if (command.getOptionValue(OPT_CCDS_FILE) == null)
			return "please specify a CCDS input file";
		return null;
	}
}
