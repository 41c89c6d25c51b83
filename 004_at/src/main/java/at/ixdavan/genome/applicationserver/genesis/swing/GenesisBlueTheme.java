package at.ixdavan.genome.applicationserver.genesis.swing;

/**
 * The blue Metal theme of the administrator client (the Genesis blue theme).
 */
public class GenesisBlueTheme extends at.ixdavan.genome.util.swing.GenesisBlueTheme {
}
