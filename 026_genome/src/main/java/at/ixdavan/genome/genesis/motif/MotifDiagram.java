package at.ixdavan.genome.genesis.motif;

/**
 * A diagram of the motifs found in the sequences of the genes. Motif diagrams are not part of
 * this build.
 */
public class MotifDiagram {
}
