// Stand-in for the DoctypeChanger library (net.socialchange.doctype): a document type declaration.
package net.socialchange.doctype;

/**
 * A document type declaration, as its text (e.g. {@code <!DOCTYPE a SYSTEM "a.dtd">}).
 */
public class Doctype
{
    private final String declaration_;

    public Doctype(String declaration)
    {
        declaration_ = declaration;
    }

    public String toString()
    {
        return declaration_;
    }
}
