package at.ixdavan.genome.genesis.UCSC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A UCSC pairwise genome alignment listed in the program tree: its title and its directory, which
 * holds the primary genome's chromosome sequences (chrN.fa) and the alignment blocks of each
 * chromosome (axt files chrN.*.axt).
 */
public class UCSCAlignment {

    public Log logger = LogFactory.getLog(UCSCAlignment.class);

    private String title;

    private String path;

    /**
     * The blocks of the chromosome read last, ordered by start.
     */
    private HashMap cachedEntries = new HashMap();

    public UCSCAlignment(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getDataDirectory() {
        return path;
    }

    /**
     * The axt files of a chromosome (name without "chr").
     */
    public File[] getAlignmentFiles(String chromosomeName) {
        // The trailing dot keeps chromosomes apart. For "1" the prefix is "chr1.", which matches
        // chr1.x.axt but not chr10.x.axt.
        final String prefix = "chr" + chromosomeName + ".";
        File[] files = new File(path).listFiles((directory, name) -> name.startsWith(prefix) && name.endsWith(".axt"));
        // listFiles gives null when the directory is missing or cannot be read, so callers get an
        // empty array instead.
        return files == null ? new File[0] : files;
    }

    /**
     * Reads the blocks of an axt file.
     */
    public static Vector readEntries(File axtFile) throws IOException {
        Vector entries = new Vector();
        BufferedReader in = new BufferedReader(new FileReader(axtFile));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                // Comment and blank lines are skipped only between blocks. Any other line is taken
                // as a block header.
                if (line.startsWith("#") || line.trim().length() == 0) {
                    continue;
                }
                // The two lines after a header are the block's rows and are taken as they come,
                // even when blank.
                String primary = in.readLine();
                String aligned = in.readLine();
                if (primary == null || aligned == null) {
                    // A block cut short at the end of the file fails the whole file, not only that
                    // block.
                    throw new IOException("Incomplete alignment block in " + axtFile + ": " + line);
                }
                entries.add(new UCSCAlignmentEntry(line, primary.trim(), aligned.trim()));
            }
        } finally {
            in.close();
        }
        return entries;
    }

    /**
     * The alignment blocks of the chromosome (name without "chr") that overlap start to end
     * (1-based, inclusive), ordered by start.
     */
    public Vector getEntries(String chromosomeName, long start, long end) {
        Vector all = (Vector) cachedEntries.get(chromosomeName);
        if (all == null) {
            all = new Vector();
            File[] files = getAlignmentFiles(chromosomeName);
            for (int i = 0; i < files.length; i++) {
                try {
                    logger.info("Reading alignment " + files[i]);
                    // A file that cannot be read is logged and skipped, so the cached list can
                    // hold only part of a chromosome's blocks.
                    all.addAll(readEntries(files[i]));
                } catch (IOException e) {
                    logger.error("Could not read " + files[i] + ": " + e.getMessage());
                }
            }
            // Collections.sort is stable, so blocks with the same start keep their file order.
            Collections.sort(all, new Comparator() {
                public int compare(Object first, Object second) {
                    return Long.compare(((UCSCAlignmentEntry) first).getStart(), ((UCSCAlignmentEntry) second).getStart());
                }
            });
            // Clearing first keeps only the chromosome asked for last in memory.
            cachedEntries.clear();
            cachedEntries.put(chromosomeName, all);
        }
        Vector entries = new Vector();
        for (int i = 0; i < all.size(); i++) {
            UCSCAlignmentEntry entry = (UCSCAlignmentEntry) all.get(i);
            // The ends count as inside: a block ending at 100 overlaps a query starting at 100.
            if (entry.getEnd() >= start && entry.getStart() <= end) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public String toString() {
        return title;
    }
}
