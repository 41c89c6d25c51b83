package at.ixdavan.genome.go;

import java.util.Vector;

/**
 * The mapping of the genes of the open data set to Gene Ontology terms, shown in a GO panel.
 * Closing a data set clears it.
 */
public class GOMapping {

    private static GOMapping instance;

    private GOPanel panel;

    private Vector mapping;

    private GOMapping() {
    }

    public static GOMapping getInstance() {
        if (instance == null) {
            instance = new GOMapping();
        }
        return instance;
    }

    /**
     * @param panel the panel that shows the mapping, or null
     * @param mapping the mapped genes, or null
     */
    public void setMapping(GOPanel panel, Vector mapping) {
        // Panel and mapping are replaced together; either may be null.
        this.panel = panel;
        this.mapping = mapping;
    }
}
