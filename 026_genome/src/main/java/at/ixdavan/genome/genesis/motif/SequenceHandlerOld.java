package at.ixdavan.genome.genesis.motif;

/**
 * The sequences opened from a sequence file, shown in the sequence panel. Sequence files are not
 * part of this build.
 */
public class SequenceHandlerOld {
}
