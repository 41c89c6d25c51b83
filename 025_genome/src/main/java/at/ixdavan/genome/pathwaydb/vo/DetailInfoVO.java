package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.math.stattests.FisherExactTest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * Value Object for a DetailInfo object, used for superimpose identifiers form high-throughput experiments into a
 * pathway in the PathwayDB.
 */
public class DetailInfoVO implements Serializable{

    private String currentSection;
    private Hashtable mappedNotPassedUniqIDTable;
    private Hashtable mappedPassedUniqIDTable;
    private Integer noOfAllNotPassedGenes;
    private Integer noOfAllPassedGenes;
    private String organismName;
    private Long organismPk;
    /**
     * Cache for the Fisher p-value; it is never reset, so changing the tables or the gene counts
     * after the first successful getFisherPValue call does not change the returned value.
     */
    private Double pValue;
    private String pathwayId;
    private String pathwayName;
    private Long pathwayPk;
    private String subsectionName;
    /**
     * Both constructors create the three tables, so they are only null if a setter is given null.
     */
    private Hashtable uniqIDTable; // Hashtable with all entities

    /**
     * Creates a new DetailInfoVO object and initialize all object attributes.
     *
     * @param subsectionName holds the pathway's subsection name
     * @param pathwayName the name of the pathway the given parameters belong to
     * @param organismName name of the organism whose pathway was loaded
     * @param organismPk id of the organism in the PathwayDB
     */
    public DetailInfoVO(String subsectionName, String pathwayName, String organismName, Long organismPk){
        this.subsectionName = subsectionName;
        this.pathwayName = pathwayName;
        this.organismName = organismName;
        this.organismPk = organismPk;
        mappedPassedUniqIDTable = new Hashtable();
        mappedNotPassedUniqIDTable = new Hashtable();
        uniqIDTable = new Hashtable();
    }

    /**
     * Creates a new DetailInfoVO object and initialize all object attributes with an empty constructor.
     */
    public DetailInfoVO(){
        mappedPassedUniqIDTable = new Hashtable();
        mappedNotPassedUniqIDTable = new Hashtable();
        uniqIDTable = new Hashtable();
    }

    /**
     * Returns a String representation of the current section, which was used for superimposition.
     *
     * @return a string representing the current section the loaded pathway was superimposed with
     */
    public String getCurrentSection(){
        return currentSection;
    }

    /**
     * Returns the left-sided Fisher's exact test p-value for the mapped passed and not passed entities against all
     * passed and not passed entities.<br>
     * The value is computed once and cached; if it cannot be computed, 0 is returned.
     *
     * @return the Fisher's exact p-value
     */
    public Double getFisherPValue(){
        // Keeps one to three decimals, e.g. 0.0123456 becomes "0.012"; values below 0.0005 are
        // shown as 0.0.
        DecimalFormat formater = new DecimalFormat("##0.0##");

        if(pValue == null){
            try{
                // 2x2 table: first row holds the mapped counts, second the remaining ones, e.g. 5
                // mapped passed and 20 mapped not passed out of 50 passed and 500 not passed give
                // x21 = 45 and x22 = 480.
                int x11 = getMappedPassedUniqIDTable().size();
                int x12 = getMappedNotPassedUniqIDTable().size();
                // The totals are null unless their setters were called; unboxing null throws here
                // and ends in the catch below.
                int x21 = noOfAllPassedGenes.intValue() - x11;
                int x22 = noOfAllNotPassedGenes.intValue() - x12;

                pValue = new Double(FisherExactTest.test(x11, x12, x21, x22, FisherExactTest.LEFT_SIDED));
            } catch(Exception ex){
                // The 0 is not cached, so every later call tries the computation again; it cannot
                // be told apart from a computed value that rounds to 0.0.
                return new Double(0d);
            }
        }
        // The formatter follows the default locale, which may write a comma as decimal separator;
        // replacing it lets the Double constructor parse the text.
        return new Double(formater.format(pValue.doubleValue()).replaceAll(",", "."));
    }

    /**
     * Returns the Hashtable with the mapped GeneIDs/Probes that did not pass.
     *
     * @return Hashtable with all GeneIDs/Probes of the current subsection not previously tested with superimpose.
     */
    public Hashtable getMappedNotPassedUniqIDTable(){
        return mappedNotPassedUniqIDTable;
    }

    /**
     * Returns the Hashtable with only the GeneIDs/Probes used in the current pathway.
     *
     * @return Hashtable with all GeneIDs/Probes of the current subsection previously tested with superimpose.
     */
    public Hashtable getMappedPassedUniqIDTable(){
        return mappedPassedUniqIDTable;
    }

    /**
     * Returns the name of the organism of the pathway the superimpose was applied to.
     *
     * @return organism name
     */
    public String getOrganismName(){
        return organismName;
    }

    /**
     * Returns the uniq id of the organism of the pathway the superimpose was applied to.
     *
     * @return organism identifier from the DB
     */
    public Long getOrganismPk(){
        return organismPk;
    }

    /**
     * Returns the string ID of the pathway this DetailInfoVO object holds information for.
     *
     * @return the pathway's id in string format
     */
    public String getPathwayId(){
        return pathwayId;
    }

    /**
     * Returns the name of the pathway this DetailInfoVO object holds information for.
     *
     * @return the pathway's name
     */
    public String getPathwayName(){
        return pathwayName;
    }

    /**
     * Returns the uniq id of the pathway this DetailInfoVO object holds information for.
     *
     * @return pathway identifier from the DB
     */
    public Long getPathwayPk(){
        return pathwayPk;
    }

    /**
     * Get the percentage of all entities found in the experiment to the entities used for superimpose into the pathway.
     *
     * @return percentage of all entities used/found DB
     */
    public Float getPercentageAllUniqToMappedUniq(){
        // Keeps one or two decimals, e.g. 1 of 3 gives 33.333... and is returned as 33.33.
        DecimalFormat formater = new DecimalFormat("##0.0#");

        // An empty uniqIDTable returns 0 so the division below never divides by zero.
        if(uniqIDTable.size() > 0){
            // Only the mapped passed table counts toward the percentage; the not-passed entries
            // are left out.
            return new Float(formater.format((100 * new Double(mappedPassedUniqIDTable.size()).doubleValue()) /
                                     (new Double(uniqIDTable.size()).doubleValue())).replaceAll(",", "."));
        } else{
            return new Float(0f);
        }
    }

    /**
     * Returns the number of all mapped GeneIDs/Probes to the currenc pathway.
     *
     * @return number all mapped GeneIDs/Probes
     */
    public Integer getSizeAllMappedUniqueIds(){
        return new Integer(mappedPassedUniqIDTable.size());
    }

    /**
     * Returns the number of all mapped GeneIDs/Probes that did not pass.
     *
     * @return number all mapped GeneIDs/Probes, that not went through superimpose in the pathway
     */
    public Integer getSizeAllNotMappedUniqueIds(){
        return new Integer(mappedNotPassedUniqIDTable.size());
    }

    /**
     * Returns the number of all GeneIDs/Probes in the current subsection.
     *
     * @return number all GeneIDs/Probes in the current subsection
     */
    public Integer getSizeAllUniqueIds(){
        return new Integer(uniqIDTable.size());
    }

    /**
     * Returns the name of the subsection.
     *
     * @return subsectionName
     */
    public String getSubsectionName(){
        return subsectionName;
    }

    /**
     * Returns the Hashtable with all GeneIDs/Probes of the current subsection.
     *
     * @return Hashtable with all GeneIDs/Probes of the current subsection
     */
    public Hashtable getUniqIDTable(){
        return uniqIDTable;
    }

    // uses default deserialization
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException{
        // The tables are read back with their contents, so the key and value objects must be
        // serializable classes.
        ois.defaultReadObject();
    }

    /**
     * Set the current section, which was used for superimposition.
     *
     * @param currentSection the current section
     */
    public void setCurrentSection(String currentSection){
        this.currentSection = currentSection;
    }

    /**
     * Puts all mapped GeneIDs/Probes which didn't pass.
     *
     * @param mappedNotPassedUniqIDTable with all GeneIDs/Probes of the current subsection not previously tested with
     *        superimpose.
     */
    public void setMappedNotPassedUniqIDTable(Hashtable mappedNotPassedUniqIDTable){
        this.mappedNotPassedUniqIDTable = mappedNotPassedUniqIDTable;
    }

    /**
     * Puts the GeneIDs/Probes used in the current pathway.
     *
     * @param mappedPassedUniqIDTable with all GeneIDs/Probes of the current subsection previously tested with
     *        superimpose.
     */
    public void setMappedPassedUniqIDTable(Hashtable mappedPassedUniqIDTable){
        this.mappedPassedUniqIDTable = mappedPassedUniqIDTable;
    }

    /**
     * Sets the number of all GeneIDs/Probes in the current subsection which did not pass.
     *
     * @param noOfAllNotPassedGenes number of all not passed GeneIDs/Probes
     */
    public void setNoOfAllNotPassedGenes(Integer noOfAllNotPassedGenes){
        this.noOfAllNotPassedGenes = noOfAllNotPassedGenes;
    }

    /**
     * Sets the number of all GeneIDs/Probes in the current subsection which passed.
     *
     * @param noOfAllPassedGenes number of all passed GeneIDs/Probes
     */
    public void setNoOfAllPassedGenes(Integer noOfAllPassedGenes){
        this.noOfAllPassedGenes = noOfAllPassedGenes;
    }

    /**
     * Sets the name of the organism of the pathway the superimpose was applied to.
     *
     * @param organismName organism name
     */
    public void setOrganismName(String organismName){
        this.organismName = organismName;
    }

    /**
     * Sets the uniq id of the organism of the pathway the superimpose was applied to.
     *
     * @param organismPk organism identifier from the DB
     */
    public void setOrganismPk(Long organismPk){
        this.organismPk = organismPk;
    }

    /**
     * Sets the string ID of the pathway this DetailInfoVO object holds information for.
     *
     * @param pathwayId the pathway's id in string format
     */
    public void setPathwayId(String pathwayId){
        this.pathwayId = pathwayId;
    }

    /**
     * Sets the name of the pathway this DetailInfoVO object holds information for.
     *
     * @param pathwayName the pathway's name
     */
    public void setPathwayName(String pathwayName){
        this.pathwayName = pathwayName;
    }

    /**
     * Sets the uniq id of the pathway this DetailInfoVO object holds information for.
     *
     * @param pathwayPk the pathway's pk from the database
     */
    public void setPathwayPk(Long pathwayPk){
        this.pathwayPk = pathwayPk;
    }

    /**
     * Sets the name of the current subsection.
     *
     * @param subsectionName
     */
    public void setSubsectionName(String subsectionName){
        this.subsectionName = subsectionName;
    }

    /**
     * Puts all GeneIDs/Probes of the current subsection.
     *
     * @param uniqIDTable with all GeneIDs/Probes of the current subsection
     */
    public void setUniqIDTable(Hashtable uniqIDTable){
        this.uniqIDTable = uniqIDTable;
    }

    /**
     * Returns a String representation of a DetailInfoVO, which holds the number of the whole and mapped IDs and their
     * percentage.
     *
     * @return string representation of the DetailInfoVO object
     */
    public String toString(){
        DecimalFormat formater = new DecimalFormat("##0.0#");

        // Without mapped entries only the total is shown, e.g. " (120)"; with 30 of 120 mapped it
        // reads " (120|30|25.0%)".
        if(mappedPassedUniqIDTable.size() == 0){
            return " (" + uniqIDTable.size() + ")";
        } else{
            // The percentage is already rounded to two decimals and is formatted a second time
            // here with the same pattern.
            return " (" + uniqIDTable.size() + "|"
                    + mappedPassedUniqIDTable.size() + "|" + formater.format(getPercentageAllUniqToMappedUniq()) +
                   "%)";
        }
    }

    // uses default serialization
    private void writeObject(ObjectOutputStream oos) throws IOException{
        // Hashtables are written with all entries; a non-serializable key or value makes this
        // throw a NotSerializableException.
        oos.defaultWriteObject();
    }
}
