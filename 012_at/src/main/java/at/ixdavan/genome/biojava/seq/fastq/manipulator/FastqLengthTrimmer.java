/*
 * Cuts reads in place, either to a fixed maximum length (seqLenTotal above zero) or by removing
 * fixed counts of bases from the 5' and 3' ends, and gives the quality string the same cut. Before
 * the first cut on a read, trace counts it in nt and hands the read to the optional trimmerOS.
 * Reads left uncut are counted in nnt. close() writes both counts to the log.
 */
package at.ixdavan.genome.biojava.seq.fastq.manipulator;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class FastqLengthTrimmer implements BioSequenceManipulatorInterface<FastqSequence>
{
    /**
     * A value above zero selects fixed-length mode. The two-end constructors store -1, and a total
     * of 0 or less also falls into end mode with both end counts 0.
     */
    protected int seqLenTotal;
    protected int seqLenFivePrime;
    protected int seqLenThreePrime;

    /**
     * nt rises once per read passed to trace, even when both ends are cut; nnt counts reads that
     * apply leaves whole.
     */
    protected int nt = 0;
    protected int nnt = 0;

    protected BioSequenceOutputStream<FastqSequence> trimmerOS;
    protected FileOutputStream logF;

    public FastqLengthTrimmer(int seqLenTotal)
    {
        this.seqLenTotal = seqLenTotal;
        this.seqLenFivePrime = 0;
        this.seqLenThreePrime = 0;
    }

    public FastqLengthTrimmer(int seqLenFivePrime, int seqLenThreePrime)
    {
        this.seqLenTotal = -1;
        this.seqLenFivePrime = seqLenFivePrime;
        this.seqLenThreePrime = seqLenThreePrime;
    }

    public FastqLengthTrimmer(int seqLenFivePrime, int seqLenThreePrime, BioSequenceOutputStream<FastqSequence> trimmerOS, FileOutputStream logF)
    {
        this.seqLenTotal = -1;
        this.seqLenFivePrime = seqLenFivePrime;
        this.seqLenThreePrime = seqLenThreePrime;
        this.trimmerOS = trimmerOS;
        this.logF = logF;
    }

    public FastqLengthTrimmer(int seqLenTotal, BioSequenceOutputStream<FastqSequence> trimmerOS, FileOutputStream logF)
    {
        this.seqLenTotal = seqLenTotal;
        this.seqLenFivePrime = 0;
        this.seqLenThreePrime = 0;
        this.trimmerOS = trimmerOS;
        this.logF = logF;
    }

    @Override
    public boolean apply(FastqSequence bioSequence)
    {
        // Null or empty input is rejected without touching either counter.
        if (bioSequence == null || bioSequence.getSequence() == null ||
                bioSequence.getSequence().isEmpty())
        {
            return false;
        }

        boolean trimmed = false;

        if (seqLenTotal > 0)
        {
            // Example: a total of 50 and a 76-base read keep bases 0 to 49 of both sequence and
            // quality. The quality string is cut with bounds taken from the sequence, so it must
            // be at least as long.
            if (bioSequence.getSequence().length() > seqLenTotal)
            {
                trace(bioSequence);

                bioSequence.setSequence(bioSequence.getSequence().substring(0, seqLenTotal));
                bioSequence.setQualityString(bioSequence.getQualityString().substring(0, seqLenTotal));

                trimmed = true;
            }
        }
        else
        {
            // Example: 5' count 3, 3' count 2, 10-base read: this cut leaves 7, the next test sees
            // 7 > 2 and leaves 5. With a 5' count of 0, any non-empty read enters here and counts
            // as trimmed.
            if (bioSequence.getSequence().length() > seqLenFivePrime)
            {
                trace(bioSequence);

                bioSequence.setSequence(bioSequence.getSequence().substring(seqLenFivePrime,
                        bioSequence.getSequence().length()));
                bioSequence.setQualityString(bioSequence.getQualityString().substring(seqLenFivePrime,
                        bioSequence.getQualityString().length()));

                trimmed = true;
            }
            // Tested on the length after the 5' cut, so a read no longer than the 3' count keeps
            // its tail.
            if (bioSequence.getSequence().length() > seqLenThreePrime)
            {
                if (!trimmed)
                    trace(bioSequence);

                bioSequence.setSequence(bioSequence.getSequence().substring(0,
                        bioSequence.getSequence().length() - seqLenThreePrime));
                bioSequence.setQualityString(bioSequence.getQualityString().substring(0,
                        bioSequence.getQualityString().length() - seqLenThreePrime));

                trimmed = true;
            }
        }

        if (!trimmed)
            nnt++;

        // Any non-empty read returns true, whether it was cut or not.
        return true;
    }

    /**
     * Unlike the pair filter, this always closes the log stream after writing the counts.
     */
    @Override
    public void close() throws IOException
    {
        if (trimmerOS != null)
            trimmerOS.close();

        if (logF != null)
        {
            String mgs = "Number of trimmed sequences:\t" + nt + "\n" + "Number of not trimmed sequences:\t" + nnt + "\n";

            logF.write(mgs.getBytes());
            logF.close();
        }
    }

    protected void trace(FastqSequence bioSequence)
    {
        nt++;

        if (trimmerOS != null)
        {
            try
            {
                trimmerOS.write(bioSequence);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
