// Stand-in for the DoctypeChanger library (net.socialchange.doctype): chooses the new doctype.
package net.socialchange.doctype;

/**
 * Gives the document type declaration that replaces the one of a document.
 */
public interface DoctypeGenerator
{
    /**
     * @param old the declaration found in the document, or null if it has none
     * @return the declaration to use instead, or null for none
     */
    public Doctype generate(Doctype old);
}
