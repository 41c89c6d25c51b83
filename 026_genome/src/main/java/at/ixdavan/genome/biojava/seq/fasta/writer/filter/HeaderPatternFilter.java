/*
 * Accepts a sequence only when its whole header matches a regular expression; each rejected
 * sequence goes to write, which copies it to the optional rejected-hits file.
 */
package at.ixdavan.genome.biojava.seq.fasta.writer.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaFilterInterface;

import java.io.File;
import java.util.regex.Pattern;

public class HeaderPatternFilter extends AbstractFilter implements FastaFilterInterface {

    private String headerPattern = null;

    private Pattern pattern = null;

    public HeaderPatternFilter(String pattern) throws java.io.FileNotFoundException, Exception{
        super(null,false);
        this.headerPattern = pattern;
        // An invalid expression raises PatternSyntaxException here, at construction.
        this.pattern = Pattern.compile(this.headerPattern);
    }

    public HeaderPatternFilter(String pattern, File fileWrongHits) throws java.io.FileNotFoundException, Exception {
        // With a file given, rejected sequences are appended to it rather than overwriting it.
        super(fileWrongHits,true);
        this.headerPattern = pattern;
        this.pattern = Pattern.compile(this.headerPattern);
    }


    public boolean accept(FastaSequence sequence) {
        if (sequence != null && sequence.getSequence() != null) {
            // matches needs the entire header to fit: pattern abc accepts header abc but not xabc.
            // A sequence with null data is rejected without its header being checked.
            if (this.pattern.matcher(sequence.getHeader()).matches() == true) {
                 return true;
            }
        }

        this.write(sequence);
        return false;
    }

}
