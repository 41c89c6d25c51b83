package at.ixdavan.genome.genesis.motif;

/**
 * The order of the element types along the sequences, for a sampler that models the types
 * together. The Gibbs sampler samples each type on its own and passes none.
 */
public class OrderType {
}
