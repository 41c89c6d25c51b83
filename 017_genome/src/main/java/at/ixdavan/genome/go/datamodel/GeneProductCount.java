/*
 * Holds one count record: a product count tied to a term id, a code and a species database name,
 * all set in the constructor and each replaceable through its setter, with no validation or
 * computation of its own.
 */
package at.ixdavan.genome.go.datamodel;

public class GeneProductCount {
    private int term_id;
    private String code;
    private String speciesdbname;
    private int product_count;

    public GeneProductCount(int term_id, String code, String speciesdbname, int product_count) {
        this.term_id = term_id;
        this.code = code;
        this.speciesdbname = speciesdbname;
        this.product_count = product_count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored product_count; Term.getTotalGoGeneProductCounts sums these values across
     * its list of records to build its total.
     */
    public int getProductCcount() {
        return product_count;
    }

    public void setProductCount(int product_count) {
        this.product_count = product_count;
    }

    public String getSpeciesDbName() {
        return speciesdbname;
    }

    public void setSpeciesDbName(String speciesdbname) {
        this.speciesdbname = speciesdbname;
    }

    public int getTermId() {
        return term_id;
    }

    public void setTermId(int term_id) {
        this.term_id = term_id;
    }
}
