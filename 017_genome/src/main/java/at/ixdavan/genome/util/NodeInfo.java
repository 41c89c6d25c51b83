package at.ixdavan.genome.util;

/**
 * What a node of a Genesis tree stands for: its name, its type (which picks its icon) and whether
 * it is marked as selected.
 */
public class NodeInfo {

    private String name;

    private int type;

    private boolean selected;

    public NodeInfo(String name, int type, boolean selected) {
        this.name = name;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns only the name, so anything that shows this node by its string shows the name alone,
     * without type or selection.
     */
    public String toString() {
        return name;
    }
}
