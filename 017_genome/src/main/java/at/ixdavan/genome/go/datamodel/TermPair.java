/*
 * Pairs a Term with an integer relationship code; both are fixed at construction because the class
 * has no setters.
 */
package at.ixdavan.genome.go.datamodel;

public class TermPair {
    private Term term;
    private int relationship;


    public TermPair(Term term, int relationship) {
        this.term = term;
        this.relationship = relationship;
    }


    public int getRelationship() {
        return relationship;
    }


    public Term getTerm() {
        return term;
    }
}
