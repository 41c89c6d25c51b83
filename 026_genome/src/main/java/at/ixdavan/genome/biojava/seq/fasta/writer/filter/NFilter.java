/*
 * Rejects sequences whose combined count of n and N characters exceeds a limit, writing rejected
 * ones to the optional file; a null sequence or null sequence data is also rejected.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaFilterInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

public class NFilter extends AbstractFilter implements FastaFilterInterface {

    /**
     * Inclusive limit: zero accepts only sequences containing no n or N at all.
     */
    private int maxNCount = 0;

    //regular expression pattern
    private Pattern lowerNPattern = null;
    private Pattern upperNPattern = null;


    public NFilter (int maxNCount) throws FileNotFoundException, Exception {
        super(null,false);

        this.maxNCount = maxNCount;

        this.lowerNPattern = Pattern.compile("n");
        this.upperNPattern = Pattern.compile("N");
    }

    public NFilter(int maxNCount, File fileWrongHits) throws FileNotFoundException, Exception {
        super(fileWrongHits,true);

        this.maxNCount = maxNCount;

        this.lowerNPattern = Pattern.compile("n");
        this.upperNPattern = Pattern.compile("N");
    }

    public boolean accept(FastaSequence sequence) {

        if (sequence != null && sequence.getSequence() != null) {
            // limit -1 keeps trailing empty parts, so every N is counted
            String [] arrUperNMatches = this.upperNPattern.split(sequence.getSequence(), -1);
            // Splitting on one character gives one more part than occurrences, e.g. ACNNT on N
            // gives AC, empty and T, so 3 parts mean 2 N.
            String [] arrLowerNMatches = this.lowerNPattern.split(sequence.getSequence(), -1);

            // For ACNNT: 3 - 1 for N plus 1 - 1 for n gives a count of 2.
            int nCount = arrUperNMatches.length - 1 + arrLowerNMatches.length - 1;

            // The count decides: a limit of 2 accepts ACNNT, a limit of 1 rejects it.
            if (arrLowerNMatches != null && (nCount) <= this.maxNCount) {
                return  true;
            }

        }

        this.write(sequence);
        return false;

    }
}
