package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

/**
 * A subsection as the pathway database SOAP service sends it, with its pathways (PathwaySOAPVO). Serializable bean with a public no-argument constructor and a getter and setter for each
 * field, so the SOAP bean mapper can build it and fill the fields one by one.
 */
public class SubsectionSOAPVO implements Serializable {

    private Long subsectionPk;

    private String name;

    private String description;

    /**
     * Holds the PathwaySOAPVO objects as a plain Object[], so each element needs a cast before
     * use. It stays null when the setter was never called.
     */
    private Object[] pathways;

    /**
     * This is kept apart from subsectionPk. Each setter touches only its own field, so nothing
     * keeps the two keys equal.
     */
    private Long primaryKey;

    public SubsectionSOAPVO() {
    }

    public Long getSubsectionPk() {
        return subsectionPk;
    }

    public void setSubsectionPk(Long subsectionPk) {
        this.subsectionPk = subsectionPk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object[] getPathways() {
        return pathways;
    }

    public void setPathways(Object[] pathways) {
        this.pathways = pathways;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }
}
