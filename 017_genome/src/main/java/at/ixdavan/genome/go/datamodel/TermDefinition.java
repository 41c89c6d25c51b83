/*
 * Holds the definition text of one term together with its term id, a dbxref id, a comment and a
 * reference string. Every field is set in the constructor and can be replaced by its setter; Term
 * keeps one such object through setTermDefinition and returns it unchanged.
 */
package at.ixdavan.genome.go.datamodel;

public class TermDefinition {
    private int term_id;
    private String term_definition;
    /**
     * Stored only as an int id; the class does not resolve it to any record.
     */
    private int dbxref_id;
    private String term_comment;
    private String reference;


    public TermDefinition(int term_id, String term_definition, int dbxref_id, String term_comment, String reference) {
        this.term_id = term_id;
        this.term_definition = term_definition;
        this.dbxref_id = dbxref_id;
        this.term_comment = term_comment;
        this.reference = reference;
    }


    public int getDbxrefID() {
        return dbxref_id;
    }


    public void setDbxrefID(int dbxref_id) {
        this.dbxref_id = dbxref_id;
    }


    public String getReference() {
        return reference;
    }


    public void setReference(String reference) {
        this.reference = reference;
    }


    public String getTermComment() {
        return term_comment;
    }


    public void setTermComment(String term_comment) {
        this.term_comment = term_comment;
    }


    public String getTermDefinition() {
        return term_definition;
    }


    public void setTermDefinition(String term_definition) {
        this.term_definition = term_definition;
    }


    public int getTermID() {
        return term_id;
    }


    public void setTermID(int term_id) {
        this.term_id = term_id;
    }
}
