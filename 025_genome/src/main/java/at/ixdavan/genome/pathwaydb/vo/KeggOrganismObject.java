package at.ixdavan.genome.pathwaydb.vo;

import at.ixdavan.genome.pathwaydb.ejb.vo.KeggOrganismVO;

/**
 * The <code>KeggOrganismObject</code> simply holds two strings with necessary information about one species, whose
 * pathway can be loaded from the Kegg Network.
 */
public class KeggOrganismObject extends KeggOrganismVO{

    /**
     * Creates a new KeggOrganismObject object and initialize it with information from a keggOrganismVO
     * object.
     *
     * @param keggOrganismVO a object which encapsulates information for a kegg organism
     */
    public KeggOrganismObject(KeggOrganismVO keggOrganismVO){
        super(keggOrganismVO);
    }

    /**
     * Creates a new KeggOrganismObject object.
     *
     * @param name holds a name of a species, whose pathways also could be downloaded from the kegg network e.g. Homo
     *        sapiens
     * @param organismId holds a organism id of a species, whose pathways also could be downloaded from the kegg network
     *        e.g. hsa
     */
    public KeggOrganismObject(String name, String organismId){
        // The organism id and name are simply stored; the order of the two calls has no effect.
        super.setOrganismId(organismId);
        super.setName(name);
    }

    /**
     * Creates a new KeggOrganismObject object.
     */
    public KeggOrganismObject(){
    }

    /**
     * is used to print out the contents from one species (e.g. to fill a list containing all species, whose pathways
     * also could be downloaded)
     *
     * @return formatted string of a species name and an organism id
     */
    public String toString(){
        // Unset fields are printed as "null" by string concatenation, so an object from the
        // no-argument constructor shows "(null) null".
        return "(" + super.getOrganismId() + ") " + super.getName();
    }
}
