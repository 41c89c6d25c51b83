package at.ixdavan.genome.biojava.seq.fasta;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence that stands for all reads with the same bases. Its header is the header of the
 * first read; when duplicates were found " duplicates=n" (the number of further reads) and,
 * unless their accessions were skipped, " duplicate_accessions=a,b,..." are appended.
 */
public class UniqSequence extends FastaSequence
{

    private int duplicates_ = 0;
    private List<String> duplicate_accessions_ = new ArrayList<String>();

    public UniqSequence(String header, String sequence, String accession)
    {
        super(header, sequence);
        setAccession(accession);
    }

    /**
     * Counts one more read with this sequence.
     * @param skip_accession if true only the count is kept, not the accession
     */
    public void addDuplicateAccession(String accession, boolean skip_accession)
    {
        // Counted even when the accession is skipped, so "duplicates=n" can exceed the number of
        // listed accessions.
        duplicates_++;
        if (!skip_accession)
        {
            duplicate_accessions_.add(accession);
        }
    }

    @Override
    public String getHeader()
    {
        // Built on each call from the unchanged stored header, so calling it twice never appends
        // the suffix twice.
        String header = super.getHeader();
        if (duplicates_ > 0)
        {
            // Two further reads a and b give " duplicates=2 duplicate_accessions=a,b".
            header += " duplicates=" + duplicates_;
            if (!duplicate_accessions_.isEmpty())
            {
                StringBuilder accessions = new StringBuilder();
                for (String accession : duplicate_accessions_)
                {
                    // Commas go only between accessions, never before the first.
                    if (accessions.length() > 0)
                    {
                        accessions.append(',');
                    }
                    accessions.append(accession);
                }
                header += " duplicate_accessions=" + accessions;
            }
        }
        return header;
    }
}
