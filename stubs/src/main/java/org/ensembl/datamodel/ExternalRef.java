// Stand-in for the Ensembl Java API (ensj): a cross reference of a gene to another database.
package org.ensembl.datamodel;

public class ExternalRef {

    private String displayID;

    public ExternalRef(String displayID) {
        this.displayID = displayID;
    }

    public String getDisplayID() {
        return displayID;
    }
}
