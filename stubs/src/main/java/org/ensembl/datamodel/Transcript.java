// Stand-in for the Ensembl Java API (ensj): a transcript of a gene with its 3' UTR.
package org.ensembl.datamodel;

import java.util.List;

public class Transcript {

    private String accessionID;

    private String bioType;

    /** The status is not kept in current core databases: empty. */
    private String status;

    private String displayName;

    private List threePrimeUTR;

    public Transcript(String accessionID, String bioType, String status, String displayName) {
        this.accessionID = accessionID;
        this.bioType = bioType;
        this.status = status;
        this.displayName = displayName;
    }

    public String getAccessionID() {
        return accessionID;
    }

    public String getBioType() {
        return bioType;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The locations of the 3' untranslated region, or null for a non-coding transcript.
     */
    public List getThreePrimeUTR() {
        return threePrimeUTR;
    }

    public void setThreePrimeUTR(List threePrimeUTR) {
        this.threePrimeUTR = threePrimeUTR;
    }
}
