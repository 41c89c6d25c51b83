package at.ixdavan.genome.biojava.ann.bed;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.StatefulRawEntryParserInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Parses single BED entries.
 * 
 * Once an instance of {@code BedParser} has been initialized, you can continuously 
 * call {@code parseEntry} for all of the BED lines in a given file.
 * The state of that instance carries an eventually changed track name/description.
 */
public class BedParser implements StatefulRawEntryParserInterface<BedEntry> {

	/** The tabulator as the default column delimiter. */
	private static final String DEFAULT_COL_DELIMITER = "\t";
	
	/** If a line starts with "track", then it is considered a track line. */
	private static final String TRACK_DELIMITER = "track";

	/** Prefix of the value in track line before track name (regex). */
	private static final String TRACK_NAME_PREFIX = "^.*name=";
	/** Postfix of the value in track line after track name (regex).
	 * Following can lead to trouble if space is part of name. */
	private static final String TRACK_NAME_POSTFIX = " .*";

	/** Prefix of the value in track line before track description, delimited by "" (regex). */
	private static final String TRACK_DSC_PREFIX = "^.*description=\\\"";
	/** Postfix of the value in track line after track description, delimited by "" (regex). */
	private static final String TRACK_DSC_POSTFIX = "\\\".*";
	
	/** Represents the name of the track the individual BED lines here / currently being parsed belong to. */
	private String trackName = "default";
	
	/** Represents the description of the track the individual BED lines here / currently being parsed belong to. */
	private String trackDescription = "default track";

	/** Compiled regex removing everything up to the track name. */
	private final Pattern trackNamePrefix = Pattern.compile(BedParser.TRACK_NAME_PREFIX);

	/** Compiled regex removing everything after the track name. */
	private final Pattern trackNamePostfix = Pattern.compile(BedParser.TRACK_NAME_POSTFIX);
	
	/** Compiled regex removing everything up to the track description. */
	private final Pattern trackDscPrefix = Pattern.compile(BedParser.TRACK_DSC_PREFIX);

	/** Compiled regex removing everything after the track description. */
	private final Pattern trackDscPostfix = Pattern.compile(BedParser.TRACK_DSC_POSTFIX);

	@Override
	public FormatDefinitionInterface getFormatDefinition() {
		return new BedFormatDefinition();
	}

	/** Chromosome name, i.e. the first tab-delimited column. */
	@Override
	public String[] getIds(String content) {		
		if (content==null || content.isEmpty()) {
			return null;
		} else {
			// A line with no tab yields the whole line as the single id.
			String[] cols = content.split(DEFAULT_COL_DELIMITER);
			return new String[] {cols[0]};
		}
	}

	/**
	 * track line has the keyword "track" at the very beginning
	 * @param content
	 * @return
	 */
	private boolean isTrackLine(String content) {
		if (content!=null && content.startsWith(TRACK_DELIMITER)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Takes name of a track line
	 * 
	 * @param content
	 * 			the string from which the track name is extracted
	 * @return track name
	 */
	private String getTrackName(String content) {
		// Greedy prefix removal keeps the text after the last "name=" on the line; the postfix
		// then cuts at the first space, so a name with a space is truncated.
		String trackName = trackNamePrefix.matcher(content).replaceAll("");
		trackName = trackNamePostfix.matcher(trackName).replaceAll("");
		return trackName;
	}
	
	/**
	 * Takes the description of a <track> line
	 * 
	 * @param content
	 * 			the string from which the track description is extracted
	 * @return the description of a <track> line
	 */
	private String getTrackDescription(String content) {
		// A line without description="..." comes back unchanged, so the whole track line becomes
		// the description.
		String trackDescription = trackDscPrefix.matcher(content).replaceAll("");
		trackDescription = trackDscPostfix.matcher(trackDescription).replaceAll("");
		return trackDescription;
	}
	
	/** Given a valid data string, creates {@link BedEntry} objects from that input.
	 * Track lines update the track state and are signalled by a {@link BedTrackEntryException}.
	 */
	@Override
	public BedEntry parseEntry(String content) throws BedTrackEntryException {
		if (content==null) return null;
		
		// Remove end of lines for further treatment of content
		content = content.replaceAll("\n", "");
		
		// Blank, browser and comment lines carry no entry; they are skipped like track lines.
		if (content.trim().isEmpty() || content.startsWith("browser") || content.startsWith("#")) {
			throw new BedTrackEntryException("skipped line:\t"+content);
		}
		
		if (isTrackLine( content )) {
			// The track state carries over to all following lines until the next track line.
			this.trackName = getTrackName(content);
			this.trackDescription = getTrackDescription(content);
			
			// Track lines are reported by exception rather than by return value; BedReader relies
			// on this to skip them.
			throw new BedTrackEntryException("track info:\tname:\t"+trackName+"\tdescription:\t"+this.trackDescription);
		}
		
		// Retrieve all columns
		String[] cols = content.split(DEFAULT_COL_DELIMITER);
		final int nCols = cols.length; 
		
		// Quit if too few columns are in file to enable parsing
		if (nCols < 3) return null;
		
		// Prepare required BED fields to create a BedEntry object
		BedEntry bedEntry = null;

		// Parse all details of entry that were found by chance
		try {
			// Columns 0 to 2 are required
			bedEntry = new BedEntry(cols[0],Long.parseLong(cols[1]),Long.parseLong(cols[2]),
									this.trackName,this.trackDescription);
			
			// Following line(s) are optional fields
			int i = 3;
			if (i < nCols) {
				bedEntry.setName( cols[i++] );
			}
			if (i < nCols) {
				bedEntry.setScore( Long.parseLong(cols[i++]) ) ;
			}
			if (i < nCols) {
				// Transform string to char and hence to DNAStrand
				bedEntry.setStrand( cols[i++].charAt(0) );
			}
			if (i < nCols) {
				bedEntry.setThickStart( Long.parseLong(cols[i++]) ) ;
			}
			if (i < nCols) {
				bedEntry.setThickEnd( Long.parseLong(cols[i++]) ) ;
			}
			if (i < nCols) {
				bedEntry.setItemRgb( cols[i++] );
			}
			if (i < nCols) {
				bedEntry.setBlockCount( Integer.parseInt( cols[i++] ) );
			}
			if (i < nCols) {
				// Transform String to array of Integers
				List<Integer> blockSizes = new ArrayList<Integer>();
				String[] blockSizeStrs = cols[i++].split(",");
				for (String blockSizeStr : blockSizeStrs) {
					blockSizes.add( Integer.parseInt( blockSizeStr ) );				
				}
				bedEntry.setBlockSizes( blockSizes );
			}
			if (i < nCols) {
				// Transform String to array of Integers
				List<Integer> blockStarts = new ArrayList<Integer>();
				String[] blockStartStrs = cols[i++].split(",");
				for (String blockStartStr : blockStartStrs) {
					blockStarts.add( Integer.parseInt( blockStartStr ) );
				}
				bedEntry.setBlockStarts( blockStarts );
			}

		} catch (NumberFormatException e) { // Thrown by Integer.parseInt(String s) and Long.parseLong(String s)
			e.printStackTrace();
		} catch (BedEntryException e) {
			e.printStackTrace();
		}
		
		return bedEntry;		
	}

	@Override
	public BedEntry parseEntry(RawEntry entry) throws BedTrackEntryException {
		if (entry == null) return null;
		else return parseEntry(entry.getContent());
	}

}
