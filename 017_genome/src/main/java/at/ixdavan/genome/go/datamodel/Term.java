/*
 * Models one term through identity fields plus mutable collections that callers fill and later
 * read back for display. Per-term gene product count records are appended with addGeneProcuctCount
 * and summed by getTotalGoGeneProductCounts, while genes and totalGenes act as string sets whose
 * sizes feed getDescription. reset clears the gene sets and the gene product count so the term can
 * be reused, but keeps the appended count records, synonyms, definition, graph path and p-value.
 * Display methods turn underscores in the name and type into spaces.
 */
package at.ixdavan.genome.go.datamodel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GO term class
 */
public class Term {
    private int id;
    /**
     * Stays -1 until setRelationshipType is called.
     */
    private int relationshipType = -1;
    private int geneProductCount;
    private int leafPosition;
    private int leafDistance;


    private String name;
    private String type;
    private String accession;

    private boolean isObsolete;
    private boolean isRoot;

    /**
     * The constructor configures this to print integers with exactly six digits and no grouping,
     * so 42 becomes 000042; DecimalFormat drops any high-order digits beyond six.
     */
    private DecimalFormat format = new DecimalFormat();
    /**
     * Scientific notation with up to three fraction digits, so 0.000123 becomes 1.23E-4; the
     * constructor fixes the decimal separator to a dot so the output does not depend on the
     * default locale.
     */
    private DecimalFormat pValueFormat = new DecimalFormat("0.###E0");


    private TermDefinition termDefinition;
    private Vector synonyms;
    /**
     * Stays null until setGraphPath is called, because the constructor does not create it.
     */
    private Vector graphPath;
    private Vector goGeneProcuctCounts;

    /**
     * Used as a set: keys are gene names and values are empty strings, so adding the same gene
     * twice leaves one entry and the count stays the same.
     */
    private Hashtable genes;
    private Hashtable totalGenes;

    /**
     * NaN until setPValue stores a value.
     */
    private double pValue = Double.NaN;



    public Term(int id, String name, String type, String accession, boolean isObsolete, boolean isRoot) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.accession = accession;
        this.isObsolete = isObsolete;
        this.isRoot = isRoot;

        format.setMaximumIntegerDigits(6);
        format.setMinimumIntegerDigits(6);
        format.setGroupingUsed(false);

        synonyms = new Vector();

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(".".charAt(0));
        pValueFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        goGeneProcuctCounts = new Vector();

        genes = new Hashtable();
        totalGenes = new Hashtable();
    }


    /**
     * Replaces the two gene tables instead of clearing them, so key sets returned earlier by
     * getGenes or getTotalGenes keep showing the old contents.
     */
    public void reset() {
        genes = new Hashtable();
        totalGenes = new Hashtable();
        geneProductCount = 0;
    }


    public String getDescription() {
        String totalGoGeneProductCountsString = "";
        // The total and its trailing comma appear only when at least one count record exists; for
        // example, name cell_cycle, records of 3 and 5, gene product count 2 and one gene give
        // cell cycle (8,2,1) after the accession, while with no records the part reads (2,1).
        if(getTotalGoGeneProductCounts() >= 0) totalGoGeneProductCountsString = String.valueOf(getTotalGoGeneProductCounts())+",";
        return getAccession() + " : " + getName().replaceAll("_", " ")+" ("+totalGoGeneProductCountsString+getGeneProductCount()+","+getNumberOfNonRedundandGenes()+")";
    }


    public String getNameString() {
        return getName().replaceAll("_", " ");
    }


    public String getAccession() {
        return accession;
    }


    public void setAccession(String accession) {
        this.accession = accession;
    }


    public int getId() {
        return id;
    }


    public String getIdString() {
        return String.valueOf(id);
    }


    public void setId(int id) {
        this.id = id;
    }


    public boolean isObsolete() {
        return isObsolete;
    }


    public void setObsolete(boolean isObsolete) {
        this.isObsolete = isObsolete;
    }


    public boolean isRoot() {
        return isRoot;
    }


    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getType() {
        return type;
    }


    public String getTypeString() {
        return getType().replaceAll("_", " ");
    }


    public void setType(String type) {
        this.type = type;
    }


    public Vector getSynonyms() {
        return synonyms;
    }


    public void setSynonyms(Vector synonyms) {
        this.synonyms = synonyms;
    }


    public void addSynonyms(TermSynonym synonym) {
        synonyms.add(synonym);
    }


    public TermSynonym getSynonym(int index) {
        return (TermSynonym) synonyms.get(index);
    }


    public String getTermSynonymsString(String delimiter) {
        String string = "";

        // The delimiter goes only between entries, so synonyms a and b with ", " give "a, b", and
        // an empty list gives an empty string.
        for(int i=0; i<synonyms.size(); i++) {
            string = string+getSynonym(i).getTermSynonym();
            if(i < synonyms.size()-1 ) {
                string = string+delimiter;
            }
        }

        return string;
    }


    public TermDefinition getTermDefinition() {
        return termDefinition;
    }


    public void setTermDefinition(TermDefinition termDefinition) {
        this.termDefinition = termDefinition;
    }


    public Vector getGraphPath() {
        return graphPath;
    }


    public void setGraphPath(Vector graphPath) {
        this.graphPath = graphPath;
    }


    public int getRelationshipType() {
        return relationshipType;
    }


    public void setRelationshipType(int relationshipType) {
        this.relationshipType = relationshipType;
    }


    public Vector getGoGeneProcuctCounts() {
        return goGeneProcuctCounts;
    }


    public GeneProductCount getGoGeneProcuctCount(int index) {
        return (GeneProductCount) goGeneProcuctCounts.get(index);
    }


    public void setGoGeneProcuctCounts(Vector goGeneProcuctCounts) {
        this.goGeneProcuctCounts = goGeneProcuctCounts;
    }


    public void addGeneProcuctCount(GeneProductCount goGeneProcuctCount) {
        goGeneProcuctCounts.add(goGeneProcuctCount);
    }


    public int getTotalGoGeneProductCounts() {
        // -1 signals that there are no count records at all, which getDescription uses to leave
        // out the total; any record switches the start value to 0, so records summing to 0 still
        // return 0.
        int totalGoGeneProductCounts = -1;

        if(goGeneProcuctCounts.size()>0) totalGoGeneProductCounts = 0;

        for(int i=0; i<goGeneProcuctCounts.size(); i++) {
            GeneProductCount current = getGoGeneProcuctCount(i);
            totalGoGeneProductCounts = totalGoGeneProductCounts+current.getProductCcount();
        }

        return totalGoGeneProductCounts;
    }


    public int getGeneProductCount() {
        return geneProductCount;
    }


    public void setGeneProductCount(int geneProductCount) {
        this.geneProductCount = geneProductCount;
    }


    public int getNumberOfNonRedundandGenes() {
        return genes.size();
    }


    public int getNumberOfTotalNonRedundandGenes() {
        return totalGenes.size();
    }


    public void addGene(String gene) {
        // Hashtable rejects null keys, so adding a null gene here or in addTotalGene throws
        // NullPointerException.
        genes.put(gene, "");
    }


    public void addTotalGene(String gene) {
        totalGenes.put(gene, "");
    }


    /**
     * Returns the live key set of the current table, not a copy.
     */
    public Collection getGenes() {
        return genes.keySet();
    }


    public Collection getTotalGenes() {
        return totalGenes.keySet();
    }


    public void calculateStatistics() {
    }


    public String toString() {
        return getAccession() +" : "+ getName().replaceAll("_", " ");
    }


    public int getLeafPosition() {
        return leafPosition;
    }


    public void setLeafPosition(int leafPosition) {
        this.leafPosition = leafPosition;
    }


    public int getLeafDistance() {
        return leafDistance;
    }


    public void setLeafDistance(int leafDistance) {
        this.leafDistance = leafDistance;
    }


    public double getPValue() {
        return pValue;
    }


    public void setPValue(double pValue) {
        this.pValue = pValue;
    }
}
