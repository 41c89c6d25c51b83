package at.ixdavan.genome.genesis.clusterclient;

import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsProject;
import at.ixdavan.genome.genesis.promoser.PromoserParsingProcessor;
import at.ixdavan.genome.util.GeneralUtils;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.GenesisLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Compares the promoters of the ortholog pairs of a comparative genomics project: for each pair of
 * ReciprocalBestBlastHits.txt whose genes both have a promoter (the organisms' promoter sequence
 * files written by PromoserParsingProcessor), the promoter of the one organism is aligned to that
 * of the other (the organism compared against) with promoterwise (Wise2, on the path). Each pair
 * gets a directory id0-id1 in Promoser/Comparison with query.fa, target.fa and the promoterwise
 * output promoterwise.txt.
 */
public class ComparePromotersProcessor
{
    private GenesisLog log;

    private String program = "promoterwise";

    public ComparePromotersProcessor(GenesisLog log)
    {
        this.log = log;
    }

    /**
     * The promoter sequences of a sequence file by accession (the first one of an accession).
     */
    static HashMap readPromoters(String sequenceFile) throws IOException
    {
        HashMap promoters = new HashMap();
        BufferedReader in = new BufferedReader(new FileReader(sequenceFile));
        String line;
        String accession = null;
        StringBuffer entry = null;
        while ((line = in.readLine()) != null)
        {
            if (line.startsWith(">"))
            {
                // Only the first entry of an accession is kept; later ones with the same accession
                // are ignored.
                if (accession != null && !promoters.containsKey(accession))
                {
                    promoters.put(accession, entry.toString());
                }
                int bar = line.indexOf('|');
                // The accession ends at the first bar: for ">A1|x" it is "A1". A header without a
                // bar gives its whole trimmed text.
                accession = bar < 0 ? line.substring(1).trim() : line.substring(1, bar);
                entry = new StringBuffer();
            }
            // The stored entry includes its header line; lines before the first header are
            // dropped.
            if (entry != null)
            {
                entry.append(line).append("\n");
            }
        }
        if (accession != null && !promoters.containsKey(accession))
        {
            promoters.put(accession, entry.toString());
        }
        in.close();
        return promoters;
    }

    /**
     * @param project the project
     * @param compareAgainst the organism (0 or 1) whose promoters are the targets
     */
    public void compare(ComparativeGenomicsProject project, int compareAgainst)
    {
        long startTime = System.currentTimeMillis();
        // The query is the other organism: compareAgainst 1 makes organism 0 the query.
        int query = 1 - compareAgainst;
        int pairs = 0;
        int compared = 0;
        try
        {
            HashMap[] promoters = new HashMap[2];
            for (int o = 0; o < 2; o++)
            {
                promoters[o] = readPromoters(PromoserParsingProcessor.getSequenceFile(project, o));
                log.info(promoters[o].size() + " promoters of " + project.getOrganismName(o));
            }
            String comparisonDirectory = PromoserParsingProcessor.getPromoserDirectory(project) + "/Comparison";
            GenesisFileUtils.createDirectory(comparisonDirectory);
            BufferedReader in = new BufferedReader(new FileReader(project.getOutputDirectory() + "/ReciprocalBestBlastHits.txt"));
            // the first line names the columns
            String line = in.readLine();
            while ((line = in.readLine()) != null)
            {
                String[] values = line.split("\t");
                // The columns are tab separated: the organism 0 id is in column 0, the organism 1
                // id in column 2, and the relation in column 4. Only "ortholog" rows are counted.
                if (values.length < 5 || !values[4].equals("ortholog"))
                {
                    continue;
                }
                pairs++;
                // ids is indexed by organism, so a directory is always named organism0-organism1,
                // whichever organism is the target.
                String[] ids = {values[0], values[2]};
                String queryPromoter = (String) promoters[query].get(ids[query]);
                String targetPromoter = (String) promoters[compareAgainst].get(ids[compareAgainst]);
                // A pair without a promoter on either side counts among pairs but not among
                // compared.
                if (queryPromoter == null || targetPromoter == null)
                {
                    continue;
                }
                File directory = new File(comparisonDirectory + "/" + ids[0] + "-" + ids[1]);
                directory.mkdirs();
                write(new File(directory, "query.fa"), queryPromoter);
                write(new File(directory, "target.fa"), targetPromoter);
                // A failure to start promoterwise ends the loop, since it would fail for every
                // later pair; a nonzero exit is only warned and still counted.
                if (!align(directory))
                {
                    break;
                }
                compared++;
            }
            in.close();
        }
        catch (Exception ex)
        {
            // Any exception ends the run; the summary below still reports the counts reached so
            // far.
            log.error("Could not compare the promoters", ex);
        }
        log.info(compared + " of " + pairs + " ortholog pairs' promoters compared in " + GeneralUtils.getTime(startTime));
    }

    /**
     * Same as compare.
     */
    public void execute(ComparativeGenomicsProject project, int compareAgainst)
    {
        compare(project, compareAgainst);
    }

    private static void write(File file, String content) throws IOException
    {
        FileWriter out = new FileWriter(file);
        out.write(content);
        out.close();
    }

    /**
     * Runs promoterwise in the pair's directory; false if it could not run.
     */
    private boolean align(File directory)
    {
        try
        {
            ProcessBuilder builder = new ProcessBuilder(new String[] {program, "query.fa", "target.fa"});
            builder.directory(directory);
            builder.redirectErrorStream(true);
            // Standard output and errors both go to promoterwise.txt, which is replaced on each
            // run.
            builder.redirectOutput(new File(directory, "promoterwise.txt"));
            // Waits for each alignment, so pairs are aligned one at a time.
            int exitCode = builder.start().waitFor();
            if (exitCode != 0)
            {
                log.warn(program + " ended with exit code " + exitCode + " in " + directory);
            }
            return true;
        }
        catch (Exception ex)
        {
            log.error("Could not run " + program + ": " + ex);
            return false;
        }
    }
}
