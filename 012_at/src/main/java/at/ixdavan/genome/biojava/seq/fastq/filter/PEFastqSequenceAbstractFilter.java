/*
 * Base for paired-end read filters: subclasses judge one read at a time in accept(FastqSequence),
 * and accept(s1, s2) combines the two verdicts by the stringency setting. An accepted pair raises
 * np. A rejected pair goes through traceFilteredSequence, which raises nf and, when tracing is on
 * and a stream exists, writes both reads to it. close() closes the trace stream and writes both
 * counts to the log stream, but only while trace is true.
 */
package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public abstract class PEFastqSequenceAbstractFilter implements PEFastqFilterInterface
{
    private PEFastqSequenceOutputStream filterOS;
    protected FileOutputStream logOS;

    /**
     * Every constructor overwrites this default, either with false or with the trace argument.
     */
    protected boolean trace = true;

    /**
     * Each accept(s1, s2) call raises exactly one of these by one, so they count pairs rather than
     * single reads.
     */
    protected long nf = 0;
    protected long np = 0;

    public enum PEFILTER_STRINGENCY
    {
        ENFORCE_BOTH_PAIRS,    //both sequences must pass the filter
        ENFORCE_ONE_PAIR,      //only one of the sequences has to pass the filter
        ENFORCE_NO_PAIR        //both sequences have to fail
    }

    protected PEFILTER_STRINGENCY peStringency = PEFILTER_STRINGENCY.ENFORCE_BOTH_PAIRS;

    public PEFastqSequenceAbstractFilter()
    {
        trace = false;
    }

    public PEFastqSequenceAbstractFilter(PEFILTER_STRINGENCY peStringency)
    {
        trace = false;
        this.peStringency = peStringency;
    }

    public PEFastqSequenceAbstractFilter(boolean trace)
    {
        this.trace = trace;
    }

    public PEFastqSequenceAbstractFilter(boolean trace, PEFILTER_STRINGENCY peStringency)
    {
        this(trace);
        this.peStringency = peStringency;
    }

    public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS, boolean trace) throws IOException
    {
        this(filterOS, null, trace);
    }

    public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS, boolean trace, PEFILTER_STRINGENCY peStringency) throws IOException
    {
        this(filterOS, null, trace, peStringency);
    }

    /**
     * A null filterOS is allowed only when trace is false; with tracing on it throws. A null
     * logStream leaves logOS null, which turns off the summary in close.
     */
    public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean trace) throws IOException
    {
        this.trace = trace;

        if (filterOS != null)
        {
            this.filterOS = filterOS;
        }
        else if(trace)
        {
            throw new IOException("Invalid Filter Output Stream!");
        }

        if (logStream != null)
        {
            this.logOS = logStream;
        }
    }

    public PEFastqSequenceAbstractFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean trace, PEFILTER_STRINGENCY peStringency) throws IOException
    {
        this(filterOS, logStream, trace);
        this.peStringency = peStringency;
    }

    public PEFILTER_STRINGENCY getPEStringency()
    {
        return peStringency;
    }

    public void setPEStringency(PEFILTER_STRINGENCY peStringency)
    {
        this.peStringency = peStringency;
    }

    public boolean accept(FastqSequence s1, FastqSequence s2)
    {
        // Both reads are always tested, with no short-circuit, before the stringency is applied.
        boolean accept1 = accept(s1);
        boolean accept2 = accept(s2);

        // A null stringency set through setPEStringency makes this switch throw
        // NullPointerException.
        switch (peStringency)
        {
            case ENFORCE_BOTH_PAIRS:
            {
                if (accept1 && accept2)
                {
                    np++;
                    return true;
                }

                break;
            }
            case ENFORCE_ONE_PAIR:
            {
                // At least one read must pass; a pair where both pass is also accepted under this
                // setting.
                if (accept1 || accept2)
                {
                    np++;
                    return true;
                }

                break;
            }
            // Inverted mode: the pair passes only when neither read passes, e.g. false/false is
            // accepted and true/false is rejected.
            case ENFORCE_NO_PAIR:
            {
                if(!accept1 && !accept2)
                {
                    np++;
                    return true;
                }

                break;
            }
        }

        // Reached after any break, e.g. under ENFORCE_BOTH_PAIRS when the first read passes and
        // the second fails.
        traceFilteredSequence(s1, s2);
        return false;
    }

    protected abstract boolean accept(FastqSequence s);

    protected void traceFilteredSequence(FastqSequence s1, FastqSequence s2)
    {
        nf++;

        if(filterOS != null && trace)
        {
            try
            {
                // A write failure is printed and swallowed; nf has already counted the pair.
                filterOS.write(s1, s2);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public boolean isTraceFiltering()
    {
        return trace;
    }

    public void setTraceFiltering(boolean trace)
    {
        this.trace = trace;
    }

    public void close() throws IOException
    {
        this.close(true);
    }

    /**
     * With closeLog false the summary is still written, but logOS stays open for the caller. When
     * trace is false nothing is closed or logged.
     */
    protected void close(boolean closeLog) throws IOException
    {
        if (trace)
        {
            if (filterOS != null)
                filterOS.close();
            if (logOS != null)
            {
                StringBuilder sb = new StringBuilder();
                // Example: 3 rejected and 7 accepted pairs give a failed line ending in 3 and a
                // passed line ending in 7.
                sb.append("Number of sequences which failed filter:\t").append(nf).append("\n");
                sb.append("Number of sequences which passed filter:\t").append(np).append("\n");

                logOS.write(sb.toString().getBytes());

                if (closeLog)
                {
                    FileUtils.closeResource(logOS);
                }
            }
        }
    }
}
