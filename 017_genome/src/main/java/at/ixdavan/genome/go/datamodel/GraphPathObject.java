/*
 * Holds the same two term ids and distance as GraphPath, plus an integer relationship code, each
 * stored and returned exactly as given with no validation.
 */
package at.ixdavan.genome.go.datamodel;

public class GraphPathObject {
    private int term1_id;
    private int term2_id;
    private int distance;
    /**
     * An integer code passed in by the caller; the class attaches no meaning to its values and
     * does not check them against any list of relationship types.
     */
    private int relationship;

    public GraphPathObject(int term1_id, int term2_id, int distance, int relationship) {
        this.term1_id = term1_id;
        this.term2_id = term2_id;
        this.distance = distance;
        this.relationship = relationship;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTerm1Id() {
        return term1_id;
    }

    public void setTerm1Id(int term1_id) {
        this.term1_id = term1_id;
    }

    public int getTerm2Id() {
        return term2_id;
    }

    public void setTerm2Id(int term2_id) {
        this.term2_id = term2_id;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }
}
