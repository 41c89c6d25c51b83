package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

/**
 * A section as the pathway database SOAP service sends it, with its subsections (SubsectionSOAPVO). Serializable bean with a public no-argument constructor and a getter and setter for each
 * field, so the SOAP bean mapper can build it and fill the fields one by one.
 */
public class SectionSOAPVO implements Serializable {

    private Long sectionPk;

    private String name;

    private String description;

    /**
     * Holds the SubsectionSOAPVO objects as a plain Object[], so each element needs a cast before
     * use. It stays null when the setter was never called.
     */
    private Object[] subsections;

    /**
     * This is kept apart from sectionPk. Each setter touches only its own field, so nothing keeps
     * the two keys equal.
     */
    private Long primaryKey;

    public SectionSOAPVO() {
    }

    public Long getSectionPk() {
        return sectionPk;
    }

    public void setSectionPk(Long sectionPk) {
        this.sectionPk = sectionPk;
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

    public Object[] getSubsections() {
        return subsections;
    }

    public void setSubsections(Object[] subsections) {
        this.subsections = subsections;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }
}
