/*
 * Holds one synonym of a term: the term id, the synonym text and an accession synonym string, each
 * set in the constructor and replaceable through its setter.
 */
package at.ixdavan.genome.go.datamodel;

public class TermSynonym {
    private int term_id;
    private String term_synonym;
    private String acc_synonym;


    public TermSynonym(int term_id, String term_synonym, String acc_synonym) {
        this.term_id = term_id;
        this.term_synonym = term_synonym;
        this.acc_synonym = acc_synonym;
    }


    public String getAccessionSynonym() {
        return acc_synonym;
    }


    public void setAccessionSynonym(String acc_synonym) {
        this.acc_synonym = acc_synonym;
    }


    public int getTermID() {
        return term_id;
    }


    public void setTermID(int term_id) {
        this.term_id = term_id;
    }


    /**
     * This text is what Term.getTermSynonymsString joins with the delimiter.
     */
    public String getTermSynonym() {
        return term_synonym;
    }


    public void setTermSynonym(String term_synonym) {
        this.term_synonym = term_synonym;
    }
}
