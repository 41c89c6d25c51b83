package at.ixdavan.genome.cytoscapeplugin.cluego.io;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * Reads ClueGO's files from the plug-in's class path and writes the text files of a saved
 * project.
 */
public class ClueGOFileIO
{
	/**
	 * Opens a file of the plug-in jar (a class path resource, e.g. "/at/.../files/x.obo").
	 */
	public static InputStream jarInputStreamReader(String path) throws FileNotFoundException
	{
		// A path starting with "/" is read from the class path root. Without it, the path is
		// relative to this class's package.
		InputStream in = ClueGOFileIO.class.getResourceAsStream(path);
		// Turned into an exception so callers never get a null stream.
		if (in == null)
			throw new FileNotFoundException(path + " is not in the ClueGO jar");
		return in;
	}

	public static void writeClueGOLogToFileSystem(String clueGOLogging, String path) throws IOException
	{
		// FileWriter overwrites the file and uses the platform's default charset.
		FileWriter writer = new FileWriter(path);
		writer.write(clueGOLogging);
		writer.close();
	}

	/**
	 * One line per group: group, its leading term (empty if none) and its genes, tab separated.
	 */
	public static void writeGOGroupGenesToFileSystem(SortedMap<String, SortedSet<String>> groupGeneMap, SortedMap<String, String> leadingGroupTermMap,
			String path) throws IOException
	{
		FileWriter writer = new FileWriter(path);
		writer.write("GOGroups\tLeading Term\tGenes\n");
		Iterator<String> groupIterator = groupGeneMap.keySet().iterator();
		while (groupIterator.hasNext())
		{
			String group = groupIterator.next();
			String leadingTerm = leadingGroupTermMap.containsKey(group) ? leadingGroupTermMap.get(group) : "";
			// The gene set is written with its toString, e.g. "[A, B]".
			writer.write(group + "\t" + leadingTerm + "\t" + groupGeneMap.get(group) + "\n");
		}
		writer.close();
	}

	/**
	 * One gene per line.
	 */
	public static void writeGeneListToFileSystem(SortedSet<String> genes, String path) throws IOException
	{
		FileWriter writer = new FileWriter(path);
		for (String gene : genes)
			writer.write(gene + "\n");
		writer.close();
	}
}
