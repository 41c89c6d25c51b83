package at.ixdavan.genome.go;

import at.ixdavan.genome.util.swing.GenesisTreeCellRenderer;

/**
 * The renderer of the Gene Ontology tree: the Genesis tree renderer, with its root and folder
 * icons.
 */
public class GOTreeCellRenderer extends GenesisTreeCellRenderer {
}
