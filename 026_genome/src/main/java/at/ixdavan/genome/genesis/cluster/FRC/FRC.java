package at.ixdavan.genome.genesis.cluster.FRC;

/**
 * Fruchterman/Reingold clustering (FRC): its result. The analysis is not part of this build.
 */
public class FRC {
}
