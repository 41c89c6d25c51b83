package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.seq.BioSequence;

/**
 * An entry of the Greengenes 16S rRNA database: each "name=value" line of the entry is an
 * attribute; the accession is the prokMSA_id and the sequence the aligned sequence.
 */
public class GreenGenesSequence extends BioSequence
{
}
