/*
 * Builds a BlastResult tree from BLAST XML output as a SAX parser streams it. startElement creates
 * a new BlastIteration, BlastHit or BlastHSP at each container tag and records which leaf tag is
 * open in currentElement. characters collects that tag's text, and endElement hands it to the
 * matching setter. At each closing container tag, endElement attaches the finished HSP to its hit,
 * the hit to its iteration and the iteration to the result. The current-object fields are state
 * shared between these callbacks, so the input must nest Hsp inside Hit inside Iteration.
 * endDocument only walks the finished tree to write debug logs, and only when verbose is positive.
 */
package at.ixdavan.genome.genesis.blast;

import at.ixdavan.genome.biojava.fasta.FastaParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BlastResultHandler extends DefaultHandler
{
	/**
	 * Value currentElement takes after every closing tag; it matches no switch case, so text seen
	 * outside a recognised leaf element is never assigned.
	 */
	private static final int NOT_DEFINED = -1;

	/**
	 * Leaf-element codes are grouped by level: 1-6 for the BlastOutput header, 101-104 for
	 * Iteration fields, 201-205 for Hit fields and 301-317 for Hsp fields. The switch in
	 * endElement only needs them to be distinct.
	 */
	private static final int BLAST_OUTPUT_PROGRAM = 1;
	private static final int BLAST_OUTPUT_VERSION = 2;
	private static final int BLAST_OUTPUT_REFERENCE = 3;
	private static final int BLAST_OUTPUT_DB = 4;
	private static final int BLAST_OUTPUT_QUERY_DEF = 5;
	private static final int BLAST_OUTPUT_QUERY_LENGTH = 6;

	private static final int ITERATION_NUMBER = 101;
	private static final int ITERATION_QUERY_ID = 102;
	private static final int ITERATION_QUERY_DEFINITION = 103;
	private static final int ITERATION_QUERY_LENGTH = 104;

	private static final int HIT_NUMBER = 201;
	private static final int HIT_ID = 202;
	private static final int HIT_DEFINITION = 203;
	private static final int HIT_ACCESSION = 204;
	private static final int HIT_LENGTH = 205;

	private static final int HSP_NUMBER = 301;
	private static final int HSP_BIT_SCORE = 302;
	private static final int HSP_SCORE = 303;
	private static final int HSP_EVALUE = 304;
	private static final int HSP_QUERY_FROM = 305;
	private static final int HSP_QUERY_TO = 306;
	private static final int HSP_HIT_FROM = 307;
	private static final int HSP_HIT_TO = 308;
	private static final int HSP_QUERY_FRAME = 309;
	private static final int HSP_HIT_FRAME = 310;
	private static final int HSP_IDENTITY = 311;
	private static final int HSP_POSITIVE = 312;
	private static final int HSP_GAPS = 313;
	private static final int HSP_ALIGNMENT_LENGTH = 314;
	private static final int HSP_QUERY_SEQUENCE = 315;
	private static final int HSP_HIT_SEQUENCE = 316;
	private static final int HSP_MIDDLE_LINE = 317;

	/**
	 * Any value above zero turns on the debug dump in endDocument; zero or below keeps it silent.
	 */
	private int verbose = 0;

	/**
	 * Code of the leaf element whose text is being collected, or NOT_DEFINED between leaves; set
	 * in startElement, read and reset in endElement.
	 */
	private int currentElement;

	private Log log;
	private BlastResult blastResult;

	/**
	 * Objects under construction for the open Iteration, Hit and Hsp tags; each is replaced by a
	 * new instance at its start tag and linked to its parent only at its end tag.
	 */
	private BlastIteration currentIteration;

	private BlastHit currentHit;

	private BlastHSP currentHSP;

	/**
	 * Text of the most recent element; startElement replaces the buffer, so only characters after
	 * the last opening tag reach a setter.
	 */
	private StringBuffer stringBuffer;

	/**
	 * Header query definition and length, kept as raw text so each Iteration can be checked
	 * against them when it closes.
	 */
	private String currentBlastOutputQueryDef;
	private String currentBlastOutputQueryLength;


	@Override
	public void startDocument()
		throws SAXException
	{
		// Created here, so startDocument must run before endElement can log a failing setter.
		log = LogFactory.getLog(this.getClass());

		// A fresh result replaces whatever setBlastResult installed, so each parse starts from an
		// empty tree.
		blastResult = new BlastResult();
	} // startDocument()
	
	
	/**
	 * Maps each recognised tag to a code or to a new container object; an unrecognised tag matches
	 * nothing and leaves currentElement as the previous endElement set it.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException
	{
		// Reset before the tag match so container tags also start with an empty buffer; whitespace
		// between sibling tags lands here but is dropped, because currentElement is NOT_DEFINED
		// then.
		stringBuffer = new StringBuffer();

		if (qName.equals("BlastOutput_program"))
		{
			currentElement = BLAST_OUTPUT_PROGRAM;
			return;
		}

		if (qName.equals("BlastOutput_version"))
		{
			currentElement = BLAST_OUTPUT_VERSION;
			return;
		}

		if (qName.equals("BlastOutput_reference"))
		{
			currentElement = BLAST_OUTPUT_REFERENCE;
			return;
		}

		if (qName.equals("BlastOutput_db"))
		{
			currentElement = BLAST_OUTPUT_DB;
			return;
		}

		if (qName.equals("BlastOutput_query-def"))
		{
			currentElement = BLAST_OUTPUT_QUERY_DEF;
			return;
		}

		if (qName.equals("BlastOutput_query-len"))
		{
			currentElement = BLAST_OUTPUT_QUERY_LENGTH;
			return;
		}

		// Container tags create the object but leave currentElement alone; their fields are filled
		// by the child leaf tags that follow.
		if (qName.equals("Iteration"))
		{
			currentIteration = new BlastIteration();
			return;
		}

		if (qName.equals("Iteration_iter-num"))
		{
			currentElement = ITERATION_NUMBER;
			return;
		}

		if (qName.equals("Iteration_query-ID"))
		{
			currentElement = ITERATION_QUERY_ID;
			return;
		}

		if (qName.equals("Iteration_query-def"))
		{
			currentElement = ITERATION_QUERY_DEFINITION;
			return;
		}

		if (qName.equals("Iteration_query-len"))
		{
			currentElement = ITERATION_QUERY_LENGTH;
			return;
		}

		if (qName.equals("Hit"))
		{
			currentHit = new BlastHit();
			return;
		}

		if (qName.equals("Hit_num"))
		{
			currentElement = HIT_NUMBER;
			return;
		}

		if (qName.equals("Hit_id"))
		{
			currentElement = HIT_ID;
			return;
		}

		if (qName.equals("Hit_def"))
		{
			currentElement = HIT_DEFINITION;
			return;
		}

		if (qName.equals("Hit_accession"))
		{
			currentElement = HIT_ACCESSION;
			return;
		}

		if (qName.equals("Hit_len"))
		{
			currentElement = HIT_LENGTH;
			return;
		}


		if (qName.equals("Hsp"))
		{
			currentHSP = new BlastHSP();
			return;
		}

		if (qName.equals("Hsp_num"))
		{
			currentElement = HSP_NUMBER;
			return;
		}

		if (qName.equals("Hsp_bit-score"))
		{
			currentElement = HSP_BIT_SCORE;
			return;
		}

		if (qName.equals("Hsp_score"))
		{
			currentElement = HSP_SCORE;
			return;
		}

		if (qName.equals("Hsp_evalue"))
		{
			currentElement = HSP_EVALUE;
			return;
		}

		if (qName.equals("Hsp_query-from"))
		{
			currentElement = HSP_QUERY_FROM;
			return;
		}

		if (qName.equals("Hsp_query-to"))
		{
			currentElement = HSP_QUERY_TO;
			return;
		}

		if (qName.equals("Hsp_hit-from"))
		{
			currentElement = HSP_HIT_FROM;
			return;
		}

		if (qName.equals("Hsp_hit-to"))
		{
			currentElement = HSP_HIT_TO;
			return;
		}

		if (qName.equals("Hsp_query-frame"))
		{
			currentElement = HSP_QUERY_FRAME;
			return;
		}

		if (qName.equals("Hsp_hit-frame"))
		{
			currentElement = HSP_HIT_FRAME;
			return;
		}

		if (qName.equals("Hsp_identity"))
		{
			currentElement = HSP_IDENTITY;
			return;
		}

		if (qName.equals("Hsp_positive"))
		{
			currentElement = HSP_POSITIVE;
			return;
		}
		
		if (qName.equals("Hsp_gaps"))
		{
			currentElement = HSP_GAPS;
			return;
		}
		
		if (qName.equals("Hsp_align-len"))
		{
			currentElement = HSP_ALIGNMENT_LENGTH;
			return;
		}
		
		if (qName.equals("Hsp_qseq"))
		{
			currentElement = HSP_QUERY_SEQUENCE;
			return;
		}

		if (qName.equals("Hsp_hseq"))
		{
			currentElement = HSP_HIT_SEQUENCE;
			return;
		}

		if (qName.equals("Hsp_midline"))
		{
			currentElement = HSP_MIDDLE_LINE;
			return;
		}

	} // startElement(String, String, String, Attributes)


	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException
	{
		// SAX may deliver one element's text in several chunks, so the chunks are appended rather
		// than assigned.
		stringBuffer.append(ch, start, length);
	} // characters()


	/**
	 * Steps run in a fixed order: header consistency check, leaf value assignment, linking of a
	 * finished container, then reset of currentElement.
	 */
	@Override
	public void endElement(java.lang.String uri, java.lang.String localName,
		java.lang.String qName )
		throws SAXException
	{
		// check if the query definitions and the query lengths are equal
		// between the iteration and the whole BLAST output
		if (qName.equals("Iteration"))
		{
			// Uses header values captured earlier, so BlastOutput_query-def and
			// BlastOutput_query-len must appear before an Iteration closes; otherwise the fields
			// are still null when passed.
			currentIteration.checkQueryDefinition(currentBlastOutputQueryDef);
			currentIteration.checkQueryLength(currentBlastOutputQueryLength);
		}

		try
		{
			// At a container's closing tag currentElement is already NOT_DEFINED from the last
			// child's end, so no case fires and only the linking below applies.
			switch (currentElement)
			{
				case BLAST_OUTPUT_PROGRAM:
					blastResult.setProgram(stringBuffer.toString());
					break;

				case BLAST_OUTPUT_VERSION:
					blastResult.setVersion(stringBuffer.toString());
					break;

				case BLAST_OUTPUT_REFERENCE:
					blastResult.setReference(stringBuffer.toString());
					break;

				case BLAST_OUTPUT_DB:
					blastResult.setDB(stringBuffer.toString());
					break;

				// The header query fields are only stored here, not on blastResult, for the checks
				// made at each closing Iteration.
				case BLAST_OUTPUT_QUERY_DEF:
					currentBlastOutputQueryDef = stringBuffer.toString();
					break;

				case BLAST_OUTPUT_QUERY_LENGTH:
					currentBlastOutputQueryLength = stringBuffer.toString();
					break;

				case ITERATION_NUMBER:
					currentIteration.setIterationNumber(stringBuffer.toString());
					break;

				case ITERATION_QUERY_ID:
					currentIteration.setQueryID(stringBuffer.toString());
					break;

				case ITERATION_QUERY_DEFINITION:
					currentIteration.setQueryDefinition(stringBuffer.toString());
					break;

				case ITERATION_QUERY_LENGTH:
					currentIteration.setQueryLength(stringBuffer.toString());
					break;

				case HIT_NUMBER:
					currentHit.setNumber(stringBuffer.toString());
					break;

				case HIT_ID:
					currentHit.setID(stringBuffer.toString());
					break;

				case HIT_DEFINITION:
					currentHit.setDefinition(stringBuffer.toString());
					break;

				case HIT_ACCESSION:
					currentHit.setAccession(stringBuffer.toString());
					break;

				case HIT_LENGTH:
					currentHit.setLength(stringBuffer.toString());
					break;

				case HSP_NUMBER:
					currentHSP.setNumber(stringBuffer.toString());
					break;

				case HSP_BIT_SCORE:
					currentHSP.setBitScore(stringBuffer.toString());
					break;

				case HSP_SCORE:
					currentHSP.setScore(stringBuffer.toString());
					break;

				case HSP_EVALUE:
					currentHSP.setEvalue(stringBuffer.toString());
					break;

				case HSP_QUERY_FROM:
					currentHSP.setQueryFrom(stringBuffer.toString());
					break;

				case HSP_QUERY_TO:
					currentHSP.setQueryTo(stringBuffer.toString());
					break;

				case HSP_HIT_FROM:
					currentHSP.setHitFrom(stringBuffer.toString());
					break;

				case HSP_HIT_TO:
					currentHSP.setHitTo(stringBuffer.toString());
					break;

				case HSP_QUERY_FRAME:
					currentHSP.setQueryFrame(stringBuffer.toString());
					break;

				case HSP_HIT_FRAME:
					currentHSP.setHitFrame(stringBuffer.toString());
					break;

				case HSP_IDENTITY:
					currentHSP.setIdentity(stringBuffer.toString());
					break;

				case HSP_POSITIVE:
					currentHSP.setPositive(stringBuffer.toString());
					break;
				
				case HSP_GAPS:
					currentHSP.setGaps(stringBuffer.toString());
					break;
				
				case HSP_ALIGNMENT_LENGTH:
					currentHSP.setAlignmentLength(stringBuffer.toString());
					break;
				
				case HSP_QUERY_SEQUENCE:
					currentHSP.setQuerySequence(stringBuffer.toString());
					break;

				case HSP_HIT_SEQUENCE:
					currentHSP.setHitSequence(stringBuffer.toString());
					break;

				case HSP_MIDDLE_LINE:
					currentHSP.setMiddleLine(stringBuffer.toString());
					break;
			}
		}
		catch (Exception ex)
		{
			// A setter that throws is logged with the offending text and, once any Hsp tag has
			// been seen, the current HSP's E-value; parsing then continues with the next element.
			log.error("\"" + stringBuffer.toString() + "\" " + ex.getMessage()
				+ (currentHSP != null ? " , E-Value=" + currentHSP.getEvalue() : ""));
		}

		// Linking happens at end tags, so a child is added only after all its own fields and
		// children are set; a container whose end tag never arrives is never added.
		if (qName.equals("Iteration"))
		{
			blastResult.addIteration(currentIteration);
		}

		if (qName.equals("Hit"))
		{
			currentIteration.addHit(currentHit);
		}

		if (qName.equals("Hsp"))
		{
			currentHit.addHSP(currentHSP);
		}


		// Resetting here keeps the next closing tag, usually a container's, from writing this text
		// into a field again.
		currentElement = NOT_DEFINED;
	} // endElement()
	
	
	/**
	 * The result is complete before this runs. The loops reuse the current-object fields as
	 * cursors even when verbose is zero, so afterwards those fields point at the last objects of
	 * the tree walk.
	 */
	@Override
	public void endDocument()
		throws SAXException
	{
		if (verbose > 0)
		{
			log.debug("=======================================");
			log.debug("BLAST Program    = " + blastResult.getProgram());
			log.debug("BLAST Version    = " + blastResult.getVersion());
			log.debug("BLAST Reference  = " + blastResult.getReference());
			log.debug("BLAST DB         = " + blastResult.getDB());
			log.debug("BLAST Iterations = " + blastResult.getIterations().size());
		}

		for (int i = 0; i < blastResult.getIterations().size(); i++)
		{
			if (verbose > 0)
			{
				log.debug("=======================================");
			}
			
			currentIteration = blastResult.getIteration(i);

			if (verbose > 0)
			{
				log.debug("   Iteration Number           = " + currentIteration.getIterationNumber());
				log.debug("   Iteration Query ID         = " + currentIteration.getQueryID());
				log.debug("   Iteration Query Definition = " + currentIteration.getQueryDefinition());
				log.debug("   Iteration Query Length     = " + currentIteration.getQueryLength());
				log.debug("   Iteration Hits             = " + currentIteration.getNumberOfHits());
			}

			for (int j = 0; j < currentIteration.getNumberOfHits(); j++)
			{
				currentHit = currentIteration.getHit(j);

				if (verbose > 0)
				{
					log.debug("   ------------------------------------");

					log.debug("   Hit number                 = " + currentHit.getNumber());
					log.debug("   Hit id                     = " + currentHit.getID());
					log.debug("   Hit definition             = " + currentHit.getDefinition());
					log.debug("   Hit accession              = " + currentHit.getAccession());
					log.debug("   Hit length                 = " + currentHit.getLength());
					
					// Derived from the hit definition through a parser from FastaParserFactory; it
					// is computed only for this log line.
					String refSeqNumber = FastaParserFactory.create(1).getProteinIDfromNucleotideHeader(currentHit.getDefinition());
	                log.debug("   Hit RefSeq number          = " + refSeqNumber);
				}

				for (int k = 0; k < currentHit.getNumberOfHSPs(); k++)
				{
					currentHSP = currentHit.getHSP(k);

					if (verbose > 0)
					{
						log.debug("      ------------------------------------");

						log.debug("      HSP number              = " + currentHSP.getNumber());
						log.debug("      HSP bit score           = " + currentHSP.getBitScore());
						log.debug("      HSP score               = " + currentHSP.getScore());
						log.debug("      HSP E-value             = " + currentHSP.getEvalue());
						log.debug("      HSP query from          = " + currentHSP.getQueryFrom());
						log.debug("      HSP query to            = " + currentHSP.getQueryTo());
						log.debug("      HSP hit from            = " + currentHSP.getHitFrom());
						log.debug("      HSP hit to              = " + currentHSP.getHitTo());
						log.debug("      HSP query frame         = " + currentHSP.getQueryFrame());
						log.debug("      HSP hit frame           = " + currentHSP.getHitFrame());
						log.debug("      HSP identity            = " + currentHSP.getIdentity());
						log.debug("      HSP positive            = " + currentHSP.getPositive());
						log.debug("      HSP gaps                = " + currentHSP.getGaps());
						log.debug("      HSP alignment length    = " + currentHSP.getAlignmentLength());
						log.debug("      HSP query sequence      = " + currentHSP.getQuerySequence());
						log.debug("      HSP hit sequence        = " + currentHSP.getHitSequence());
						log.debug("      HSP middle line         = " + currentHSP.getMiddleLine());			
					}
				}
			}
		}

		if (verbose > 0)
		{
			log.debug("=======================================");
		}
	} // endDocument()


	public BlastResult getBlastResult()
	{
		return blastResult;
	} // getBlastResult()


	/**
	 * A result set here before parsing is replaced in startDocument; only one set afterwards
	 * stays.
	 */
	public void setBlastResult(BlastResult blastResult)
	{
		this.blastResult = blastResult;
	} // setBlastResult()


	public int getVerbose()
	{
		return verbose;
	} // getVerbose()


	public void setVerbose(int verbose)
	{
		this.verbose = verbose;
	} // setVerbose()

} // BlastResultHandler
