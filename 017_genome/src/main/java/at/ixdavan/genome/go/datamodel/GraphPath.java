/*
 * Holds a link between two terms, given by their ids, together with an integer distance; the class
 * only stores the three values and checks none of them, so the order of term1 and term2 and the
 * range of the distance rest with the caller.
 */
package at.ixdavan.genome.go.datamodel;

public class GraphPath {
    private int term1_id;
    private int term2_id;
    private int distance;

    public GraphPath(int term1_id, int term2_id, int distance) {
        this.term1_id = term1_id;
        this.term2_id = term2_id;
        this.distance = distance;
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
}
