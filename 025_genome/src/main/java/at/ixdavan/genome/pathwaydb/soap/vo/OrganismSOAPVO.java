package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

/**
 * An organism as the pathway database SOAP service sends it. Serializable bean with a public no-argument constructor and a getter and setter for each
 * field, so the SOAP bean mapper can build it and fill the fields one by one.
 */
public class OrganismSOAPVO implements Serializable {

    private Long organismPk;

    /**
     * A String identifier, separate from the numeric keys organismPk and primaryKey.
     */
    private String id;

    private String name;

    private String description;

    /**
     * This is kept apart from organismPk. Each setter touches only its own field, so nothing keeps
     * the two keys equal.
     */
    private Long primaryKey;

    public OrganismSOAPVO() {
    }

    public Long getOrganismPk() {
        return organismPk;
    }

    public void setOrganismPk(Long organismPk) {
        this.organismPk = organismPk;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }
}
