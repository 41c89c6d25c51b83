// Stand-in for the Ensembl Java API (ensj): a gene with its cross references and transcripts.
package org.ensembl.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what this stub's GeneAdaptor reads for one gene; the cross-reference and transcript lists
 * start empty and the setters replace them whole.
 */
public class Gene {

    private String accessionID;

    private String bioType;

    private String source;

    private String description;

    private String displayName;

    /** The status is not kept in current core databases: empty. */
    private String status;

    private List externalRefs = new ArrayList();

    private List transcripts = new ArrayList();

    public Gene(String accessionID, String bioType, String source, String description, String displayName, String status) {
        this.accessionID = accessionID;
        this.bioType = bioType;
        this.source = source;
        this.description = description;
        this.displayName = displayName;
        this.status = status;
    }

    public String getAccessionID() {
        return accessionID;
    }

    public String getBioType() {
        return bioType;
    }

    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public List getExternalRefs() {
        return externalRefs;
    }

    public void setExternalRefs(List externalRefs) {
        this.externalRefs = externalRefs;
    }

    public List getTranscripts() {
        return transcripts;
    }

    public void setTranscripts(List transcripts) {
        this.transcripts = transcripts;
    }
}
