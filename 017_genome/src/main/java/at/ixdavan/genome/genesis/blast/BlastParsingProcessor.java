package at.ixdavan.genome.genesis.blast;

import at.ixdavan.genome.biojava.fasta.FastaParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Turns the BLAST output of a task, split in parts (name.partNN.xml in the task directory), into
 * its results file (name.results.txt): for each query a line "&gt;" and the query id, then one
 * line per hit (best first), tab separated: the hit's main id, its id, the best E-value, its
 * length, its definition, its number of HSPs and the protein id its header names (see
 * BlastHitIDPair). Query and hit ids are read from the definition lines by the parsers of the two
 * databases. The parts are BLAST XML output (blastall -m 7), or tabular output (-m 8) when the
 * task's output is not XML.
 */
public class BlastParsingProcessor
{
	private Log log = LogFactory.getLog(getClass());

	/**
	 * Parses the parts of a task.
	 *
	 * @param name the task name: the parts are the files name.partNN.xml of the directory
	 * @param directory the task directory
	 * @param resultFileName the results file to write; null for directory/name.results.txt
	 * @param xml true for BLAST XML parts, false for tabular parts
	 * @param verbose true to log each part
	 * @param queryIds the query ids to keep (its keys); null for all
	 * @param queryParser reads the query ids
	 * @param hitParser reads the hit ids
	 */
	public void parse(String name, String directory, String resultFileName, boolean xml, boolean verbose, Map queryIds,
		FastaParser queryParser, FastaParser hitParser) throws Exception
	{
		long startTime = System.currentTimeMillis();
		// With no parts the results file is still created, and it stays empty.
		File[] parts = getParts(name, directory);
		if (resultFileName == null)
		{
			resultFileName = directory + "/" + name + ".results.txt";
		}
		log.info("Parsing " + parts.length + " part(s) of " + name + " to " + resultFileName);
		// FileWriter truncates an existing results file.
		BufferedWriter out = new BufferedWriter(new FileWriter(resultFileName));
		int queries = 0;
		try
		{
			for (int i = 0; i < parts.length; i++)
			{
				if (verbose)
				{
					log.info("Parsing " + parts[i]);
				}
				// Each part is parsed and written before the next, so only one part's groups are
				// held at a time. A query spread over two parts gives two blocks.
				LinkedHashMap groups = xml ? readXmlPart(parts[i], queryParser, hitParser) : readTabularPart(parts[i], queryParser, hitParser);
				// Counts only the groups actually written: those with hits that are kept by
				// queryIds.
				queries += write(groups, queryIds, out);
			}
		}
		finally
		{
			out.close();
		}
		log.info(queries + " queries with hits parsed in " + (System.currentTimeMillis() - startTime) + " ms");
	}

	/**
	 * execute, parseResults and parseBlastResults only call parse.
	 */
	public void execute(String name, String directory, String resultFileName, boolean xml, boolean verbose, Map queryIds,
		FastaParser queryParser, FastaParser hitParser) throws Exception
	{
		parse(name, directory, resultFileName, xml, verbose, queryIds, queryParser, hitParser);
	}

	public void parseResults(String name, String directory, String resultFileName, boolean xml, boolean verbose, Map queryIds,
		FastaParser queryParser, FastaParser hitParser) throws Exception
	{
		parse(name, directory, resultFileName, xml, verbose, queryIds, queryParser, hitParser);
	}

	public void parseBlastResults(String name, String directory, String resultFileName, boolean xml, boolean verbose,
		Map queryIds, FastaParser queryParser, FastaParser hitParser) throws Exception
	{
		parse(name, directory, resultFileName, xml, verbose, queryIds, queryParser, hitParser);
	}

	/**
	 * The parts of a task, in the order of their numbers.
	 */
	private static File[] getParts(String name, String directory)
	{
		// listFiles gives null for a missing directory; the loop guard then yields no parts.
		File[] files = new File(directory).listFiles();
		Vector parts = new Vector();
		for (int i = 0; files != null && i < files.length; i++)
		{
			// Tabular parts must carry the .xml ending too. The name with ".part" may stand
			// anywhere in the file name.
			if (files[i].isFile() && files[i].getName().endsWith(".xml") && files[i].getName().indexOf(name + ".part") >= 0)
			{
				parts.add(files[i]);
			}
		}
		File[] result = (File[]) parts.toArray(new File[parts.size()]);
		// Sorted by path, so the numbers sort numerically only at equal width: part02 comes before
		// part10, but part10 comes before part2.
		Arrays.sort(result);
		return result;
	}

	private static int write(LinkedHashMap groups, Map queryIds, BufferedWriter out) throws IOException
	{
		int written = 0;
		for (java.util.Iterator it = groups.values().iterator(); it.hasNext();)
		{
			BlastHitIDGroup group = (BlastHitIDGroup) it.next();
			// Groups without hits, or with an id missing from queryIds, are skipped and not
			// counted.
			if (group.size() == 0 || (queryIds != null && !queryIds.containsKey(group.getId())))
			{
				continue;
			}
			out.write(">" + group.getId() + "\n");
			for (int i = 0; i < group.size(); i++)
			{
				out.write(group.get(i).toString() + "\n");
			}
			written++;
		}
		return written;
	}

	private static BlastHitIDPair createPair(String definition, double eValue, int length, int hsps, FastaParser hitParser)
	{
		return new BlastHitIDPair(hitParser.getNucleotideIDfromNucleotideHeader(definition), hitParser.getIdentifier(definition),
			eValue, length, definition, hsps, hitParser.getProteinIDfromNucleotideHeader(definition));
	}

	/**
	 * The queries of a BLAST XML part with their hits (read by BlastResultHandler).
	 */
	private LinkedHashMap readXmlPart(File part, FastaParser queryParser, FastaParser hitParser) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		SAXParser parser = factory.newSAXParser();
		XMLReader reader = parser.getXMLReader();
		BlastResultHandler handler = new BlastResultHandler();
		reader.setContentHandler(handler);
		// the NCBI DTD named in the DOCTYPE is not fetched
		reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		FileInputStream in = new FileInputStream(part);
		try
		{
			reader.parse(new InputSource(in));
		}
		finally
		{
			in.close();
		}
		BlastResult result = handler.getBlastResult();
		LinkedHashMap groups = new LinkedHashMap();
		for (int i = 0; i < result.getIterations().size(); i++)
		{
			BlastIteration iteration = result.getIteration(i);
			// If two iterations give the same query id, the later group replaces the earlier one
			// but keeps its place in the LinkedHashMap.
			String queryId = queryParser.getIdentifier(iteration.getQueryDefinition());
			BlastHitIDGroup group = new BlastHitIDGroup(queryId);
			for (int j = 0; j < iteration.getNumberOfHits(); j++)
			{
				BlastHit hit = iteration.getHit(j);
				// A hit without HSPs keeps Double.MAX_VALUE as its E-value.
				double eValue = Double.MAX_VALUE;
				for (int k = 0; k < hit.getNumberOfHSPs(); k++)
				{
					eValue = Math.min(eValue, hit.getHSP(k).getEvalue());
				}
				String definition = getDefinitionLine(hit);
				group.add(createPair(definition, eValue, hit.getLength(), hit.getNumberOfHSPs(), hitParser));
			}
			groups.put(queryId, group);
		}
		return groups;
	}

	/**
	 * The hit's header line as it stands in the database: its id and definition; formatdb's own
	 * ids ("gnl|BL_ORD_ID|n" when the ids were not parsed, "lcl|" for local ids) are left out.
	 */
	private static String getDefinitionLine(BlastHit hit)
	{
		// A null id or definition counts as empty.
		String id = hit.getID() == null ? "" : hit.getID();
		String definition = hit.getDefinition() == null ? "" : hit.getDefinition();
		// "gnl|BL_ORD_ID|17" with definition "abc def" gives "abc def". "lcl|x1" gives "x1 abc
		// def".
		if (id.startsWith("gnl|BL_ORD_ID|") || id.length() == 0)
		{
			return definition;
		}
		if (id.startsWith("lcl|"))
		{
			id = id.substring(4);
		}
		return definition.length() == 0 ? id : id + " " + definition;
	}

	/**
	 * The queries of a tabular part (query id, hit id, identity, alignment length, mismatches, gap
	 * openings, query start and end, hit start and end, E-value, bit score) with their hits; the
	 * HSPs of a hit follow one another.
	 */
	private LinkedHashMap readTabularPart(File part, FastaParser queryParser, FastaParser hitParser) throws IOException
	{
		LinkedHashMap groups = new LinkedHashMap();
		BufferedReader in = new BufferedReader(new FileReader(part));
		try
		{
			String line;
			String lastQuery = null;
			String lastHit = null;
			double eValue = 0;
			int hsps = 0;
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith("#") || line.trim().length() == 0)
				{
					continue;
				}
				String[] fields = line.split("\t");
				// A short line aborts the whole part. Blocks already written for earlier parts
				// stay in the results file.
				if (fields.length < 12)
				{
					throw new IOException("Not a tabular BLAST line in " + part + ": " + line);
				}
				// Adjacent lines with the same query and hit are HSPs of one hit. A repeat that is
				// not adjacent becomes a separate pair.
				if (fields[0].equals(lastQuery) && fields[1].equals(lastHit))
				{
					eValue = Math.min(eValue, Double.parseDouble(fields[10]));
					hsps++;
					continue;
				}
				// Stores the previous hit before starting the next. On the first line lastQuery is
				// null, and addTabularHit ignores it.
				addTabularHit(groups, lastQuery, lastHit, eValue, hsps, queryParser, hitParser);
				lastQuery = fields[0];
				lastHit = fields[1];
				// Field 10 is the E-value in the twelve-column layout.
				eValue = Double.parseDouble(fields[10]);
				hsps = 1;
			}
			// Stores the last hit. An empty part adds nothing.
			addTabularHit(groups, lastQuery, lastHit, eValue, hsps, queryParser, hitParser);
		}
		finally
		{
			in.close();
		}
		return groups;
	}

	private static void addTabularHit(LinkedHashMap groups, String query, String hit, double eValue, int hsps,
		FastaParser queryParser, FastaParser hitParser)
	{
		if (query == null)
		{
			return;
		}
		String queryId = queryParser.getIdentifier(query);
		// Groups are keyed by parsed query id, so non-adjacent lines of one query join one group.
		BlastHitIDGroup group = (BlastHitIDGroup) groups.get(queryId);
		if (group == null)
		{
			group = new BlastHitIDGroup(queryId);
			groups.put(queryId, group);
		}
		// Tabular output gives no hit length, hence -1. The hit id alone serves as the definition.
		group.add(createPair(hit, eValue, -1, hsps, hitParser));
	}

	/**
	 * Reads a results file: the hits of each query, by query id.
	 */
	public HashMap readResults(String resultFileName)
	{
		HashMap groups = new HashMap();
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(resultFileName));
			String line;
			BlastHitIDGroup group = null;
			while ((line = in.readLine()) != null)
			{
				if (line.startsWith(">"))
				{
					// Each ">" line starts a group; a repeated query id replaces the earlier
					// group. Hit lines before the first header are skipped.
					group = new BlastHitIDGroup(line.substring(1));
					groups.put(group.getId(), group);
				}
				else if (line.length() > 0 && group != null)
				{
					// The limit -1 keeps trailing empty fields, so an empty protein id still
					// yields seven fields. Lines with five fields get -1 HSPs and a null protein
					// id.
					String[] fields = line.split("\t", -1);
					group.add(new BlastHitIDPair(fields[0], fields[1], Double.parseDouble(fields[2]), Integer.parseInt(fields[3]),
						fields[4], fields.length > 5 ? Integer.parseInt(fields[5]) : -1,
						fields.length > 6 && fields[6].length() > 0 ? fields[6] : null));
				}
			}
			in.close();
		}
		catch (Exception ex)
		{
			// Any error is logged, and the groups read so far are returned. A missing file gives
			// an empty map.
			log.error("Could not read results file " + resultFileName + ": " + ex);
		}
		log.info(groups.size() + " queries read from " + resultFileName);
		return groups;
	}
}
