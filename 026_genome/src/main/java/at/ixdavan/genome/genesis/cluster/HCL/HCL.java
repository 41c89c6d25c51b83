package at.ixdavan.genome.genesis.cluster.HCL;

/**
 * Hierarchical clustering (HCL) of the expression data. The algorithm is not part of this build;
 * GenesisHCL holds its result.
 */
public class HCL {
}
