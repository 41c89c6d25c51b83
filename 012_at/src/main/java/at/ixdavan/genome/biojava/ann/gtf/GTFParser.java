package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFEntry;
import at.ixdavan.genome.biojava.ann.gff.GFFParser;
import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.io.EntryCreationException;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.io.StatefulRawEntryParserInterface;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parser to handle objects of type GTF.
 * 
 * 
 */
public class GTFParser implements StatefulRawEntryParserInterface<GTFEntry> {

	/** Default VALIDATION_STRINGENCY for new GTFParser instances */
	private static final String DEFAULT_STRINGENCY = "LENIENT";

	private static final String GENE_ID_PATTERN = "^gene_id \".+\"$";
	private static final String TRANSCRIPT_ID_PATTERN = "^transcript_id \".+\"$";

	private String stringency;

	private final Pattern geneIdPattern;
	private final Pattern transcriptIdPattern;

	private final GFFParser gffParser;

	/**
	 * Constructs a GTFParser with default VALIDATION_STRINGENCY
	 * (LENIENT)
	 */
	public GTFParser() {
		this.stringency = DEFAULT_STRINGENCY;

		this.geneIdPattern = Pattern.compile(GENE_ID_PATTERN);
		this.transcriptIdPattern = Pattern.compile(TRANSCRIPT_ID_PATTERN);

		this.gffParser = new GFFParser();
	}

	/**
	 * Constructor. Creates a GTFParser with the given VALIDATION_STRINGENCY.
	 * The value is defined by the constants {@value #LENIENT},
	 * {@value #SILENT} and {@value #STRICT}.
	 * 
	 * @param stringency
	 */
	public GTFParser(String stringency) {
		// A non-null result is read as a rejection message, so an unknown stringency falls back to
		// LENIENT without error.
		if (ValidationStringencyHelper.checkStringency(stringency) != null) {
			this.stringency = DEFAULT_STRINGENCY;
		} else {
			this.stringency = stringency;
		}

		this.geneIdPattern = Pattern.compile(GENE_ID_PATTERN);
		this.transcriptIdPattern = Pattern.compile(TRANSCRIPT_ID_PATTERN);

		this.gffParser = new GFFParser();
	}

	/**
	 * Creates a GTFEntry out of the given raw entry content.
	 * 
	 * @param content
	 *            the raw entry content
	 * @return the parsed GTFEntry of Null.
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 */
	@Override
	public GTFEntry parseEntry(String content) throws EntryCreationException {

		return this.parseEntry(content, this.stringency);
	}

	/**
	 * Creates a GTFEntry out of the given raw entry content.
	 * 
	 * @param content
	 *            the raw entry content
	 * @param vStringency
	 *            the validation stringency used to check the given entry
	 *            content.
	 *            The value is defined by the constants {@value #LENIENT},
	 *            {@value #SILENT} and {@value #STRICT}.
	 * @return the parsed GTFEntry of Null.
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 */
	@Override
	public GTFEntry parseEntry(String content, String vStringency) throws EntryCreationException {

		if (content == null || content.isEmpty()) {
			return null;
		}

		// The GFF part is parsed with the GFFParser's own stringency, not vStringency.
		GFFEntry gffPart = this.gffParser.parseEntry(content);
		// The ids go through GTFEntry's setters, so a null or empty id throws here even under
		// LENIENT or SILENT.
		GTFEntry newEntry = new GTFEntry(
			gffPart,
			this.getGeneId(gffPart, content, vStringency),
			this.getTranscriptId(gffPart, content, vStringency));

		String key;
		// gene_id and transcript_id are kept only in their own fields, not duplicated in the group
		// map.
		for (Map.Entry<String, String> groupAttributeTouple : gffPart.getAllGroupAttributes().entrySet()) {
			key = groupAttributeTouple.getKey();
			if (!"gene_id".equals(key) && !"transcript_id".equals(key)) {
				newEntry.setGroupAttribute(key, groupAttributeTouple.getValue());
			}
		}

		return newEntry;
	}

	/**
	 * Validates whether the content entry is a valid content of this type.
	 * 
	 * @param content
	 *            the entry content to check
	 * @return true if the entry is valid, false else.
	 */
	@Override
	public boolean isValid(String content) {

		return this.isValid(content, this.stringency);
	}

	/**
	 * Validates whether the content entry is a valid content of this type.
	 * Values of validationStringency and their meanings are:
	 * <dl compact>
	 * <dt>Strict</dt>
	 * <dd>Allows only "correct" data: e.g. the READMEs have been followed
	 * precisely, all mandatory keys must be present, strictly enforce format of
	 * types</dd>
	 * <dt>Lenient</dt>
	 * <dd>The processor conforms to the HTML principle of being as generous as
	 * possible in what it accepts: e.g. no missing mandatory keys, some values
	 * such as quality scores can be out of range etc.</dd>
	 * <dt>Silent</dt>
	 * <dd>All errors are ignored, minimum validation</dd>
	 * </dl>
	 * 
	 * @param content
	 *            the entry content to check
	 * @param vStringency
	 *            the validation stringency used to check the given entry
	 *            content.
	 *            The value is defined by the constants {@value #LENIENT},
	 *            {@value #SILENT} and {@value #STRICT}.
	 * @return true if the entry is valid, false else.
	 */
	@Override
	public boolean isValid(String content, String vStringency) {

		// Valid means a full parse succeeds; the parsed entry is discarded.
		if (this.getValidationMsg(content, vStringency) == null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a validation message for the given entry content.
	 * 
	 * @param content
	 *            the entry content to check
	 * @return the validation message - or null if the entry content is valid.
	 */
	@Override
	public String getValidationMsg(String content) {

		return this.getValidationMsg(content, this.stringency);
	}

	/**
	 * Returns a validation message for the given entry content.
	 * Values of validationStringency and their meanings are:
	 * <dl compact>
	 * <dt>Strict</dt>
	 * <dd>Allows only "correct" data: e.g. the READMEs have been followed
	 * precisely, all mandatory keys must be present, strictly enforce format of
	 * types</dd>
	 * <dt>Lenient</dt>
	 * <dd>The processor conforms to the HTML principle of being as generous as
	 * possible in what it accepts: e.g. no missing mandatory keys, some values
	 * such as quality scores can be out of range etc.</dd>
	 * <dt>Silent</dt>
	 * <dd>All errors are ignored, minimum validation</dd>
	 * </dl>
	 * 
	 * @param content
	 *            the entry content to check
	 * @param vStringency
	 *            the validation stringency used to check the given entry
	 *            content.
	 *            The value is defined by the constants {@value #LENIENT},
	 *            {@value #SILENT} and {@value #STRICT}.
	 * @return the validation message - or null if the entry content is valid.
	 */
	@Override
	public String getValidationMsg(String content, String vStringency) {

		if (content == null || content.isEmpty()) {
			return "No content given.";
		}

		try {
			// Only EntryCreationException becomes a message; any other exception from parsing
			// propagates.
			this.parseEntry(content, vStringency);
		} catch (EntryCreationException ece) {
			return ece.getMessage();
		}

		return null;
	}

	/**
	 * Returns the gene_id of the given raw gff content.
	 * 
	 * @param gffPart
	 *            the parsed GFFEntry
	 * @param content
	 *            the entry content to check
	 * @param vStringency
	 *            the validation stringency used to check the given entry
	 *            content.
	 *            The value is defined by the constants {@value #LENIENT},
	 *            {@value #SILENT} and {@value #STRICT}.
	 * @return the gene_id
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 */
	private String getGeneId(GFFEntry gffPart, String content, String vStringency) throws EntryCreationException {

		String geneIdValue = gffPart.getGroupAttribute("gene_id");

		// SILENT replaces only a missing value with "NA"; an empty value stays empty and is
		// rejected by GTFEntry.setGeneId.
		if (ValidationStringencyHelper.isSilent(vStringency)) {
			if (geneIdValue == null) {
				geneIdValue = "NA";
			}
		} else if (ValidationStringencyHelper.isStrict(vStringency)) {
			if (geneIdValue == null || geneIdValue.isEmpty()) {
				throw new EntryCreationException("Gene_id is missing.");
			}

			if (content != null && !content.isEmpty()) {
				// Strict mode also requires gene_id to be the first attribute in column nine.
				// Example: 'gene_id "g1"; transcript_id "t1"' splits on ';' into 'gene_id "g1"'
				// and ' transcript_id "t1"'.
				String[] columns = content.trim().split("\t");
				String[] groups = columns[8].split(";");
				final String geneId = groups[0];

				// Trimmed, so spaces around the ';' separator are allowed; the quoted value must
				// hold at least one character.
				if (!geneIdPattern.matcher(geneId.trim()).matches()) {
					throw new EntryCreationException(
						"Attribute list does not begin with the mandatory attribute gene_id. "
						+ "(Observed attribute entry: '" + geneId + "')");
				}
			}
		}

		return geneIdValue;
	}

	/**
	 * Returns the transcript_id of the given raw gff content.
	 * 
	 * @param gffPart
	 *            the parsed GFFEntry
	 * @param content
	 *            the entry content to check
	 * @param vStringency
	 *            the validation stringency used to check the given entry
	 *            content.
	 *            The value is defined by the constants {@value #LENIENT},
	 *            {@value #SILENT} and {@value #STRICT}.
	 * @return the transcript_id
	 * @throws at.ixdavan.genome.biojava.io.EntryCreationException
	 */
	private String getTranscriptId(GFFEntry gffPart, String content, String vStringency) throws EntryCreationException {

		String transcriptIdValue = gffPart.getGroupAttribute("transcript_id");

		if (ValidationStringencyHelper.isSilent(vStringency)) {
			if (transcriptIdValue == null) {
				transcriptIdValue = "NA";
			}
		} else if (ValidationStringencyHelper.isStrict(vStringency)) {
			if (transcriptIdValue == null || transcriptIdValue.isEmpty()) {
				throw new EntryCreationException("Transcript_id is missing.");
			}

			if (content != null && !content.isEmpty()) {
				String[] columns = content.trim().split("\t");
				// transcript_id must be the second ';'-separated attribute, directly after
				// gene_id.
				String[] groups = columns[8].split(";");
				final String transcriptId = groups[1];

				if (!transcriptIdPattern.matcher(transcriptId.trim()).matches()) {
					throw new EntryCreationException(
						"Attribute list does not show the mandatory attribute transcript_id after gene_id. "
						+ "(Observed attribute entry: '" + transcriptId + "')");
				}
			}
		}

		return transcriptIdValue;
	}

	@Override
	public FormatDefinitionInterface getFormatDefinition() {

		return new GTFFormatDefinition();
	}

	@Override
	public String[] getIds(String content) {

		return null;
	}

	@Override
	public GTFEntry parseEntry(RawEntry entry) throws EntryCreationException {

		return this.parseEntry(entry, this.stringency);
	}

	@Override
	public GTFEntry parseEntry(RawEntry entry, String vStringency) throws EntryCreationException {

		if (entry == null) {
			return null;
		}

		return this.parseEntry(entry.getContent(), vStringency);
	}
}
