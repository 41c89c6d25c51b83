package at.ixdavan.genome.pathwaydb.soap.vo;

import java.io.Serializable;

/**
 * A global section as the pathway database SOAP service sends it, with its sections (SectionSOAPVO). Serializable bean with a public no-argument constructor and a getter and setter for each
 * field, so the SOAP bean mapper can build it and fill the fields one by one.
 */
public class GlobalsectionSOAPVO implements Serializable {

    private Long globalsectionPk;

    private String name;

    private String description;

    /**
     * Holds the SectionSOAPVO objects as a plain Object[], so each element needs a cast before
     * use. It stays null when the setter was never called.
     */
    private Object[] sections;

    /**
     * This is kept apart from globalsectionPk. Each setter touches only its own field, so nothing
     * keeps the two keys equal.
     */
    private Long primaryKey;

    public GlobalsectionSOAPVO() {
    }

    public Long getGlobalsectionPk() {
        return globalsectionPk;
    }

    public void setGlobalsectionPk(Long globalsectionPk) {
        this.globalsectionPk = globalsectionPk;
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

    public Object[] getSections() {
        return sections;
    }

    public void setSections(Object[] sections) {
        this.sections = sections;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }
}
