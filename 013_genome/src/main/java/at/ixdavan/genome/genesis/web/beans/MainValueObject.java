package at.ixdavan.genome.genesis.web.beans;

import java.io.Serializable;

/**
 * Base of the value objects that keep the settings of a clustering job (HCLValueObject,
 * KMCValueObject, ...) in the user's job files: the owner of the job. The subclasses are written
 * with XMLEncoder, so the owner is a bean property.
 */
public class MainValueObject implements Serializable {

    /**
     * The owner is a bean property so that XMLEncoder writes it with the subclass. CAAction fills
     * it with the user's name, which is the name it registers the job under.
     */
    private String owner;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
