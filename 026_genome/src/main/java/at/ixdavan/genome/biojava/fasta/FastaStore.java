package at.ixdavan.genome.biojava.fasta;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Random access to the entries of a FASTA file through its index (written by the comparative
 * genomics DatabaseProcessor): by position or by identifier. The index is a text file: the first
 * line is "#fasta", a tab and the path of the FASTA file; each further line is the identifier, the
 * byte offset and the byte length of one entry, tab separated.
 */
public class FastaStore
{
    private String indexPath;

    private String fastaPath;

    /**
     * ids, offsets and lengths run parallel, by entry position. positions maps each identifier to
     * its first position.
     */
    private Vector ids;

    private long[] offsets;

    private int[] lengths;

    private HashMap positions;

    private RandomAccessFile fasta;

    public FastaStore(String indexPath)
    {
        this.indexPath = indexPath;
    }

    private void readIndex() throws IOException
    {
        // The index is read only once; every later call reuses it.
        if (ids != null)
        {
            return;
        }
        BufferedReader in = new BufferedReader(new FileReader(indexPath));
        try
        {
            String line = in.readLine();
            if (line == null || !line.startsWith("#fasta\t"))
            {
                throw new IOException(indexPath + " is no FASTA index");
            }
            // 7 is the length of "#fasta\t". The rest of the line is the FASTA path.
            fastaPath = line.substring(7);
            Vector entries = new Vector();
            while ((line = in.readLine()) != null)
            {
                // Empty lines are skipped, so positions count only entry lines.
                if (line.length() > 0)
                {
                    // Each line needs the identifier, the offset and the length. A line with fewer
                    // fields makes the loop below throw ArrayIndexOutOfBoundsException, and bad
                    // numbers throw NumberFormatException.
                    entries.add(line.split("\t"));
                }
            }
            ids = new Vector(entries.size());
            offsets = new long[entries.size()];
            lengths = new int[entries.size()];
            positions = new HashMap();
            for (int i = 0; i < entries.size(); i++)
            {
                String[] fields = (String[]) entries.get(i);
                ids.add(fields[0]);
                offsets[i] = Long.parseLong(fields[1]);
                lengths[i] = Integer.parseInt(fields[2]);
                // For a duplicate identifier the first entry is kept, so get returns the earliest
                // one.
                if (!positions.containsKey(fields[0]))
                {
                    positions.put(fields[0], Integer.valueOf(i));
                }
            }
        }
        finally
        {
            in.close();
        }
    }

    public void open() throws IOException
    {
        readIndex();
        // Calling open again keeps the handle that is already open. After close, the next call
        // opens a new one.
        if (fasta == null)
        {
            fasta = new RandomAccessFile(new File(fastaPath), "r");
        }
    }

    public void close() throws IOException
    {
        if (fasta != null)
        {
            fasta.close();
            fasta = null;
        }
    }

    /**
     * The number of entries.
     */
    public int size() throws IOException
    {
        readIndex();
        return ids.size();
    }

    public String getIdAt(int index) throws IOException
    {
        readIndex();
        // An index out of range throws ArrayIndexOutOfBoundsException from Vector.get.
        return (String) ids.get(index);
    }

    /**
     * The entry at the position, as it stands in the FASTA file (header line and sequence lines).
     */
    public String getItemAt(int index) throws IOException
    {
        // Opens the FASTA file if needed and leaves it open; only close releases it.
        open();
        byte[] bytes = new byte[lengths[index]];
        fasta.seek(offsets[index]);
        fasta.readFully(bytes);
        // ISO-8859-1 maps every byte to exactly one character, so the byte offsets and lengths of
        // the index carry over unchanged, and any byte decodes.
        return new String(bytes, "ISO-8859-1");
    }

    /**
     * The entry with the identifier (the first, if several have it).
     *
     * @throws NoSuchElementException if no entry has it
     */
    public String get(String id) throws IOException
    {
        readIndex();
        Integer position = (Integer) positions.get(id);
        if (position == null)
        {
            throw new NoSuchElementException(id + " not in " + indexPath);
        }
        return getItemAt(position.intValue());
    }
}
