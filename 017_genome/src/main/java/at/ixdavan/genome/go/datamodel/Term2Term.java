/*
 * Stores one relationship row linking term1_id to term2_id, with its own id and a relationship
 * type id; all four are plain ints set in the constructor and changeable through setters, with no
 * check that the ids refer to existing terms.
 */
package at.ixdavan.genome.go.datamodel;

/**
 * Term to term relationship
 */
public class Term2Term {
    private int id;
    /**
     * An integer code for the relationship type, stored as given.
     */
    private int relationship_type_id;
    private int term1_id;
    private int term2_id;


    public Term2Term(int id, int relationship_type_id, int term1_id, int term2_id) {
        this.id = id;
        this.relationship_type_id = relationship_type_id;
        this.term1_id = term1_id;
        this.term2_id = term2_id;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getRelationship_type_id() {
        return relationship_type_id;
    }


    public void setRelationship_type_id(int relationship_type_id) {
        this.relationship_type_id = relationship_type_id;
    }


    public int getTerm1_id() {
        return term1_id;
    }


    public void setTerm1_id(int term1_id) {
        this.term1_id = term1_id;
    }


    public int getTerm2_id() {
        return term2_id;
    }


    public void setTerm2_id(int term2_id) {
        this.term2_id = term2_id;
    }
}
