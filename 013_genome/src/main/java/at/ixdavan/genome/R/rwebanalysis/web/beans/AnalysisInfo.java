package at.ixdavan.genome.R.rwebanalysis.web.beans;

import java.io.Serializable;

/**
 * An analysis that is due to be deleted: its id, name and the days left.
 */
public class AnalysisInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Kept as text, like the deleteIn of MutableTreeNode; no check is made that it is a number.
     */
    private String deleteIn;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDeleteIn() { return deleteIn; }
    public void setDeleteIn(String deleteIn) { this.deleteIn = deleteIn; }
}
