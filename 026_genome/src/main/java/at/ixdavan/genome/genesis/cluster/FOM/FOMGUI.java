package at.ixdavan.genome.genesis.cluster.FOM;

/**
 * Figure of merit (FOM) of a clustering: its view. The analysis is not part of this build.
 */
public class FOMGUI {
}
