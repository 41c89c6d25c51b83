package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.biojava.fasta.FastaParser;
import at.ixdavan.genome.util.GenesisFileUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;

/**
 * Indexes FASTA sequence databases for the comparative genomics processors: the index (read by
 * biojava.fasta.FastaStore) lists each entry's identifier, as the database's header parser reads
 * it, with the entry's place in the FASTA file.
 */
public class DatabaseProcessor
{
    /** Index the entries by the parser's identifier (the default). */
    public static final String ID_IDENTIFIER = "identifier";

    /** Index the entries by the parser's accession. */
    public static final String ID_ACCESSION = "accession";

    /** Index the entries by the parser's gene name. */
    public static final String ID_GENE_NAME = "genename";

    /** Index the entries by the parser's source id. */
    public static final String ID_SOURCE = "source";

    private boolean quiet;

    /**
     * @param quiet true to write nothing to the log
     */
    public DatabaseProcessor(boolean quiet)
    {
        this.quiet = quiet;
    }

    /**
     * Writes the index of a FASTA file.
     *
     * @param fastaPath the FASTA file
     * @param indexPath the index file to write
     * @param idType which id of the header to index by (ID_* constants); null for the identifier
     * @param parser the header parser of the database
     */
    public void createIndex(String fastaPath, String indexPath, String idType, FastaParser parser) throws IOException
    {
        long startTime = System.currentTimeMillis();
        Log log = ProgramSingleton.getInstance().getLog();
        if (!quiet && log != null)
        {
            log.info("Indexing " + fastaPath + " to " + indexPath + " ...");
        }
        // Creates the index's directory when the path has one.
        String directory = GenesisFileUtils.getDirectory(indexPath);
        if (directory != null && directory.length() > 0)
        {
            GenesisFileUtils.createDirectory(directory);
        }
        InputStream in = new BufferedInputStream(new FileInputStream(fastaPath));
        BufferedWriter out = new BufferedWriter(new FileWriter(indexPath));
        int entries = 0;
        try
        {
            // The first index line names the FASTA file the offsets refer to.
            out.write("#fasta\t" + fastaPath + "\n");
            String id = null;
            long entryStart = 0;
            long lineStart = 0;
            long position = 0;
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b = 0;
            // One more pass follows end of file (b = -1), so a last line without a trailing
            // newline is still handled.
            while (b >= 0)
            {
                b = in.read();
                if (b >= 0)
                {
                    // Offsets count bytes, not characters. A '\r' before '\n' stays in the line,
                    // and trim removes it from headers.
                    position++;
                    if (b != '\n')
                    {
                        line.write(b);
                        continue;
                    }
                }
                // ISO-8859-1 maps every byte to one character, so no content can fail to decode.
                String text = line.toString("ISO-8859-1");
                if (text.startsWith(">"))
                {
                    if (id != null)
                    {
                        // Each index line holds the id, the byte offset of the header line, and
                        // the entry's length up to the next header. Example: ">a\nAC\n>b\nGT\n"
                        // gives a 0 6 and b 6 6.
                        out.write(id + "\t" + entryStart + "\t" + (lineStart - entryStart) + "\n");
                        entries++;
                    }
                    id = getId(text.substring(1).trim(), idType, parser);
                    entryStart = lineStart;
                }
                line.reset();
                lineStart = position;
            }
            // The last entry is written here. A file without any header gives only the #fasta
            // line.
            if (id != null)
            {
                out.write(id + "\t" + entryStart + "\t" + (lineStart - entryStart) + "\n");
                entries++;
            }
        }
        finally
        {
            in.close();
            out.close();
        }
        if (!quiet && log != null)
        {
            log.info(entries + " entries indexed in " + (System.currentTimeMillis() - startTime) + " ms");
        }
    }

    /**
     * Same as createIndex.
     */
    public void execute(String fastaPath, String indexPath, String idType, FastaParser parser) throws IOException
    {
        createIndex(fastaPath, indexPath, idType, parser);
    }

    /**
     * Same as createIndex.
     */
    public void importDatabase(String fastaPath, String indexPath, String idType, FastaParser parser) throws IOException
    {
        createIndex(fastaPath, indexPath, idType, parser);
    }

    private static String getId(String header, String idType, FastaParser parser)
    {
        String id;
        // idType is compared ignoring case. Null or any other value selects the identifier.
        if (ID_ACCESSION.equalsIgnoreCase(idType))
        {
            id = parser.getAccession(header);
        }
        else if (ID_GENE_NAME.equalsIgnoreCase(idType))
        {
            id = parser.getGeneName(header);
        }
        else if (ID_SOURCE.equalsIgnoreCase(idType))
        {
            id = parser.getSourceId(header);
        }
        else
        {
            id = parser.getIdentifier(header);
        }
        // When the parser finds no id, the whole header is used.
        return id == null ? header : id.trim();
    }
}
