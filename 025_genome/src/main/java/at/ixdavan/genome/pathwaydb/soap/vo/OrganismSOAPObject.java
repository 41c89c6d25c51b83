/*
 * Organism value object built either from a name and key or from another OrganismSOAPVO; its
 * toString shows the name.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

public class OrganismSOAPObject extends OrganismSOAPVO {
    /**
     * Uses newPk as both the primary key and the organism key.
     */
    public OrganismSOAPObject(String name, Long newPk) {
        super.setPrimaryKey(newPk);
        super.setOrganismPk(newPk);
        super.setName(name);
    }

    public OrganismSOAPObject(OrganismSOAPVO that) {
        super.setPrimaryKey(that.getPrimaryKey());
        super.setOrganismPk(that.getOrganismPk());
        super.setName(that.getName());
    }

    public String toString() {
        return super.getName();
    }
}
