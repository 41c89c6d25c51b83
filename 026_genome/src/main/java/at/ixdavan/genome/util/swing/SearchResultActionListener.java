package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.util.SearchResult;

/**
 * Is told when the user picks a hit in the search panel, to show it.
 */
public interface SearchResultActionListener {

    /**
     * Called on a double click, always with a hit, never a heading.
     */
    public void onDisplayResult(SearchResult result);
}
