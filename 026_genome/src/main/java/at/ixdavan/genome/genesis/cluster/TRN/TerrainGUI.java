package at.ixdavan.genome.genesis.cluster.TRN;

/**
 * The terrain map of the expression data: its view. The analysis is not part of this build.
 */
public class TerrainGUI {
}
