package at.ixdavan.genome.util;

import java.util.Vector;

/**
 * One hit of a search, as listed in the search panel: a description for the list, the kind of
 * search that found it (mode) and its content. The first content element is the hit itself (for
 * a gene search the gene index); further elements say where it was found (the result node, the
 * group node, a data point).
 */
public class SearchResult {

    private String description;

    private int mode;

    /**
     * Never empty: the constructor puts the hit at index 0, and elements are only ever added after
     * it.
     */
    private Vector content = new Vector();

    public SearchResult(String description, Object hit, int mode) {
        this.description = description;
        this.mode = mode;
        content.add(hit);
    }

    public String getDescription() {
        return description;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The hit itself: the first content element.
     */
    public Object getContent() {
        return content.get(0);
    }

    public Object getContent(int index) {
        // An index outside 0 to getContentSize() - 1 makes Vector.get throw
        // ArrayIndexOutOfBoundsException.
        return content.get(index);
    }

    public int getContentSize() {
        return content.size();
    }

    public void addContent(Object element) {
        content.add(element);
    }

    /**
     * Swing lists show the description because they display toString.
     */
    public String toString() {
        return description;
    }
}
