package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.AccessionnumberNcbiVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.ElementdetailVO;
import at.ixdavan.genome.pathwaydb.ejb.vo.LocusLinkVO;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class is necessary to transfer and store all information attibutes from the gene information sidebar.
 */
public class GeneInfoObject extends ElementdetailVO implements Cloneable, Serializable{
    /**
     * -1 means no element number was given; the ElementdetailVO and no-argument constructors leave
     * it at -1.
     */
    private int number = -1;

    /**
     * Creates a new GeneInfoObject object and initialize it with information from a elementDetailVO object.
     *
     * @param elementdetailVO a object which encapsulates information which can be found in a elementdetail table
     */
    public GeneInfoObject(ElementdetailVO elementdetailVO){
        super(elementdetailVO);
    }

    /**
     * Creates a new GeneInfoObject object and initialize it with information from a geneInfoObject object.
     *
     * @param geneInfoObject
     */
    public GeneInfoObject(GeneInfoObject geneInfoObject){
        this.number = geneInfoObject.number;
        super.setSymbolname(geneInfoObject.getSymbolname());
        // The accession number collection is handed on as returned by the getter, whereas the
        // locus links below are rebuilt from their joined string.
        super.setAccessionnumberNcbis(geneInfoObject.getAccessionnumberNcbis());
        super.setGenename(geneInfoObject.getGenename());
        super.setProteinAccNrNcbi(geneInfoObject.getProteinAccNrNcbi());
        super.setProtIdSwissprot(geneInfoObject.getProtIdSwissprot());
        super.setProtIdEnzyme(geneInfoObject.getProtIdEnzyme());
        super.setMmdbId(geneInfoObject.getMmdbId());
        super.setPromotors(geneInfoObject.getPromotors());
        super.setTranscriptionfactors(geneInfoObject.getTranscriptionfactors());
        super.setLocation(geneInfoObject.getLocation());
        super.setDescriptionclob(geneInfoObject.getDescriptionclob());
        super.setClassification(geneInfoObject.getClassification());
        super.setReferences(geneInfoObject.getReferences());
        super.setLinkdescription(geneInfoObject.getLinkdescription());
        super.setLink(geneInfoObject.getLink());
        // The round trip through the joined string keeps only the locus link IDs; empty IDs are
        // dropped and the other values of each LocusLinkVO are reset.
        this.setLocusLinkIds(geneInfoObject.getLocusLinkIds());
    }

    /**
     * Creates a new GeneInfoObject object and initialize it with " " strings and a negative number.
     */
    public GeneInfoObject(){
        // " " matches the placeholder clone() uses for null fields; accession numbers and locus
        // links are not set here.
        super.setSymbolname(" ");
        super.setGenename(" ");
        super.setProteinAccNrNcbi(" ");
        super.setProtIdEnzyme(" ");
        super.setProtIdSwissprot(" ");
        super.setMmdbId(" ");
        super.setPromotors(" ");
        super.setLocation(" ");
        super.setTranscriptionfactors(" ");
        super.setClassification(" ");
        super.setDescriptionclob(" ");
        super.setReferences(" ");
        super.setLinkdescription(" ");
        super.setLink(" ");
    }

    /**
     * Creates a new GeneInfoObject object and initialize it with information from a elementdetail table.
     *
     * @param number the id of the element
     * @param symbolName the gene symbol from the donated gene
     * @param geneAccNrNCBI link to NCBI for this gene (accession number inc. version number)
     * @param geneName the name of a gene in its full desription
     * @param proteinAccNrNCBI link to NCBI for the protein which is coded by the corresponding gene (accession number
     *        inc. version number)
     * @param proteinAccNrSP link to Swissprot for the protein which is coded by the corresponding gene
     * @param proteinAccNrEC link to Enzyme for the protein which is coded by the corresponding gene
     * @param locusLinks link to LocuLinks for the protein which is coded by the corresponding gene
     * @param mmdB3D_ID 3Dstructure biopolymers DB id (= the entry id), also known as PDB ID
     * @param promotors information about promotor
     * @param transcription information about transcriptionfactors
     * @param location chromosomal location of a gene
     * @param classification information about the classification of a gene
     * @param description a text description for the protein
     * @param references references about the gene
     * @param linkDescription link description for the current element
     * @param link link for the current element
     */
    public GeneInfoObject(int number, String symbolName, String geneAccNrNCBI, String geneName, String proteinAccNrNCBI,
                          String proteinAccNrSP, String proteinAccNrEC, String locusLinks, String mmdB3D_ID,
                          String promotors, String transcription, String location, String classification,
                          String description, String references, String linkDescription, String link){
        this.number = number;
        super.setSymbolname(symbolName);
        // The ";" separated string is split into one AccessionnumberNcbiVO per ID.
        this.setNucleotideAccNrNcbi(geneAccNrNCBI);
        super.setGenename(geneName);
        super.setProteinAccNrNcbi(proteinAccNrNCBI);
        super.setProtIdSwissprot(proteinAccNrSP);
        super.setProtIdEnzyme(proteinAccNrEC);
        this.setLocusLinkIds(locusLinks);
        super.setMmdbId(mmdB3D_ID);
        super.setPromotors(promotors);
        super.setTranscriptionfactors(transcription);
        super.setLocation(location);
        super.setClassification(classification);
        super.setDescriptionclob(description);
        super.setReferences(references);
        super.setLinkdescription(linkDescription);
        super.setLink(link);
    }

    /**
     * Joins an Object array containing IDs to a String separated by ";"
     *
     * @param ids Object array containing IDs
     *
     * @return the created string
     */
    private String appendIDs(Object[] ids){
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < ids.length; i++){
            // Empty IDs are skipped and every kept ID is followed by ";", including the last, e.g.
            // {"A", "", "B"} gives "A;B;"; a null element throws a NullPointerException.
            if(!ids[i].equals("")){
                buffer.append(ids[i] + ";");
            }
        }

        return buffer.toString();
    }

    /**
     * Creates and returns a copy of this GeneInfoObject.
     *
     * @return a clone of this GeneInfoObject
     *
     * @see java.lang.Cloneable
     */
    public Object clone(){
        // Rebuilt through the string constructor, so accession numbers and locus links are
        // recreated from their joined IDs and their other values are not copied.
        return new GeneInfoObject(new Integer(this.number).intValue(),
                                  (new String((this.getSymbolname() != null) ? this.getSymbolname() : " ")),
                                  (new String((this.getNucleotideAccNrNcbi() != null) ? this.getNucleotideAccNrNcbi()
                                                                                      : " ")),
                                  (new String((this.getGenename() != null) ? this.getGenename() : " ")),
                                  (new String((this.getProteinAccNrNcbi() != null) ? this.getProteinAccNrNcbi() : " ")),
                                  (new String((this.getProtIdSwissprot() != null) ? this.getProtIdSwissprot() : " ")),
                                  (new String((this.getProtIdEnzyme() != null) ? this.getProtIdEnzyme() : " ")),
                                  (new String((this.getLocusLinkIds() != null) ? this.getLocusLinkIds() : " ")),
                                  (new String((this.getMmdbId() != null) ? this.getMmdbId() : " ")),
                                  (new String((this.getPromotors() != null) ? (String)this.getPromotors() : " ")),
                                  (new String((this.getTranscriptionfactors() != null)
                                                  ? (String)this.getTranscriptionfactors() : " ")),
                                  (new String((this.getLocation() != null) ? (String)this.getLocation() : " ")),
                                  (new String((this.getClassification() != null)
                                                  ? (String)this.getClassification() : " ")),
                                  (new String((this.getDescriptionclob() != null)
                                                  ? (String)this.getDescriptionclob() : " ")),
                                  (new String((this.getReferences() != null) ? (String)this.getReferences() : " ")),
                                  (new String((this.getLinkdescription() != null)
                                                  ? this.getLinkdescription() : " ")),
                                  (new String((this.getLink() != null) ? this.getLink() : " ")));
    }

    /**
     * Returns all LocusLink IDs of this object in the String format separated by ";"
     *
     * @return LocusLinkIDs as a String separated by ";"
     */
    public String getLocusLinkIds(){
        // The Vector copy constructor throws a NullPointerException if the inherited collection is
        // null.
        Vector locusLinkCollection = new Vector(super.getLocusLinks());
        Vector locusLinkVector = new Vector();

        for(int i = 0; i < locusLinkCollection.size(); i++){
            locusLinkVector.add(((LocusLinkVO)locusLinkCollection.get(i)).getLocuslink());
        }

        return appendIDs(locusLinkVector.toArray());
    }

    /**
     * Returns all NCBI Nucleotide Accession Numbers of this object
     *
     * @return all NCBI Nucleotide Accession Numbers
     */
    public Vector getNCBI_NM_AccsNrsVector(){
        // The trailing ";" from appendIDs is harmless because String.split drops trailing empty
        // strings, e.g. "A;B;" gives ["A", "B"].
        return splitIDs(this.getNucleotideAccNrNcbi());
    }

    /**
     * Returns all NCBI Protein Accession Numbers of this object
     *
     * @return all NCBI Protein Accession Numbers
     */
    public Vector getNCBI_NP_AccsNrsVector(){
        return splitIDs(super.getProteinAccNrNcbi());
    }

    /**
     * Returns all NCBI Nucleotide Accession Numbers of this object in the String format separated by ";"
     *
     * @return NCBI Nucleotide Accession Numbers as a String separated by ";"
     */
    public String getNucleotideAccNrNcbi(){
        Vector accNrNCBICollection = new Vector(super.getAccessionnumberNcbis());
        Vector nucleotideAccNrVector = new Vector();

        for(int i = 0; i < accNrNCBICollection.size(); i++){
            nucleotideAccNrVector.add(((AccessionnumberNcbiVO)accNrNCBICollection.get(i)).getNucleotideAccNrNcbi());
        }

        return appendIDs(nucleotideAccNrVector.toArray());
    }

    /**
     * getter method for number of a <code>GeneInfoObject</code> object
     *
     * @return the id of the corresponding <code>ElementObject</code>
     */
    public int getNumber(){
        return this.number;
    }

    /**
     * Returns the Pathway Id extracted from the link field
     *
     * @return Pathway Id
     */
    public String getPathwayId(){
        try{
            // Takes the last "/" segment up to its first ".", e.g. "a/b/xyz.html" gives "xyz"; a
            // null link or a segment without "." ends in the catch and returns "".
            String[] tokens = super.getLink().split("/");
            String lastToken = tokens[tokens.length - 1];

            return lastToken.substring(0, lastToken.indexOf("."));
        } catch(Exception ex){
            return "";
        }
    }

    /**
     * Setter method for locusLinks attribute.
     *
     * @param locusLinks String representation of locuslinks of the coded protein for a gene
     */
    public void setLocusLinkIds(String locusLinks){
        Vector locuslinkCollection = new Vector();

        // null clears the locus links to an empty collection instead of keeping the old ones.
        if(locusLinks == null){
            locusLinks = "";
        }

        Vector locusLinkVector = this.splitIDs(locusLinks);

        for(int i = 0; i < locusLinkVector.size(); i++){
            String locusLink = (String)locusLinkVector.get(i);
            // Only the ID is carried; the other two constructor arguments are always null and "".
            locuslinkCollection.add(new LocusLinkVO(null, locusLink, ""));
        }

        super.setLocusLinks(locuslinkCollection);
    }

    /**
     * Setter method for geneAccNrNCBIs attribute.
     *
     * @param geneAccNrNCBI String representation of gene accession number from NCBI
     */
    public void setNucleotideAccNrNcbi(String geneAccNrNCBI){
        if(geneAccNrNCBI == null){
            geneAccNrNCBI = "";
        }

        Vector geneAccNrNCBIVector = this.splitIDs(geneAccNrNCBI);
        Vector accNrNCBICollection = new Vector();

        for(int i = 0; i < geneAccNrNCBIVector.size(); i++){
            String nucleotideID = (String)geneAccNrNCBIVector.get(i);
            accNrNCBICollection.add(new AccessionnumberNcbiVO(null, nucleotideID, ""));
        }

        super.setAccessionnumberNcbis(accNrNCBICollection);
    }

    /**
     * setter method for number attribute
     *
     * @param number a uniq number for an object
     */
    public void setNumber(int number){
        this.number = number;
    }

    /**
     * Splits an ids string separated by ";" to a Vector containing individual IDs as values
     *
     * @param ids ids separated by ";"
     *
     * @return Vector containing single IDs.
     */
    private Vector splitIDs(String ids){
        Vector returnIDs = new Vector();

        if(ids == null){
            return returnIDs;
        }

        // Whitespace-only input, such as the " " placeholder, gives an empty Vector; parts are not
        // trimmed, and empty parts between ";;" are kept as "".
        if(!ids.trim().equals("")){
            String[] idArray = ids.split(";");

            for(int i = 0; i < idArray.length; i++){
                returnIDs.add(idArray[i]);
            }

            return returnIDs;
        } else{
            return returnIDs;
        }
    }
}
