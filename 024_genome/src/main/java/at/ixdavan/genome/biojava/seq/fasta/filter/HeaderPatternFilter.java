/*
 * Accepts FASTA records whose whole header matches a regular expression given at construction. The
 * pattern is compiled once and reused for every record.
 */
package at.ixdavan.genome.biojava.seq.fasta.filter;

import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceAbstractFilter;

import java.io.IOException;
import java.util.regex.Pattern;

public class HeaderPatternFilter
			   extends BioSequenceAbstractFilter<FastaSequence> {

	private String pattern_string_ = null;
	private Pattern pattern_       = null;

	public HeaderPatternFilter(String pattern_string) throws IOException 
	{
        // Builds a filter with no downstream output stream and tracing off, useful when only
        // accept is called directly.
        this((BioSequenceOutputStream<FastaSequence>)null,false,pattern_string);
    }
	
	public HeaderPatternFilter(BioSequenceOutputStream<FastaSequence> filter_output_stream, boolean trace_filtering,
				String pattern_string) throws IOException {
		super(filter_output_stream, trace_filtering);
		pattern_string_ = pattern_string;
		// Compiling here makes an invalid regex fail at construction with PatternSyntaxException,
		// not on the first record.
		pattern_        = Pattern.compile(pattern_string_);
	}

	public boolean accept(FastaSequence sequence)
 	{
        // Only null records or null sequences are traced; a header that fails to match is rejected
        // without a trace call.
        if(sequence == null || sequence.getSequence() == null)
        {
        	traceFilteredSequence(sequence);
        	return false;
        }
	    // matches() requires the entire header to match, so "abc" rejects header ">abc def" unless
	    // the pattern allows the leading '>' and the trailing text.
	    return pattern_.matcher(sequence.getHeader()).matches();
    }
}
