/*
 * Holds one organism record keyed by a Long, an enzyme reference, and a collection of KeggGeneVO
 * entries. Added, removed and updated lists log the changes made to the gene collection through
 * addKeggGene, removeKeggGene and updateKeggGene, and cleanKeggGene starts a fresh log. Scalar
 * setters raise HasBeenSet flags, but only the key flag feeds hasIdentity, which equals requires
 * on both sides. The key is held in both keggorganismPk and pk, and setKeggorganismPk and
 * setPrimaryKey keep them equal.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class KeggOrganismVO
    implements Serializable, ValueObjectInterface
{
    private KeggEnzymeVO KeggEzyme;
    private boolean KeggEzymeHasBeenSet;
    private Collection KeggGenes;
    private boolean KeggGenesHasBeenSet;
    /**
     * Genes logged by addKeggGene since the last cleanKeggGene; updateKeggGene skips anything
     * listed here.
     */
    protected Collection addedKeggGenes;
    private String description;
    private boolean descriptionHasBeenSet;
    private Long keggorganismPk;
    private boolean keggorganismPkHasBeenSet = false;
    private String name;
    private boolean nameHasBeenSet;
    private String organismId;
    private boolean organismIdHasBeenSet = false;
    /**
     * Copy of the key that getPrimaryKey returns; it stays null after the no-argument constructor
     * until a key setter runs.
     */
    private Long pk;
    /**
     * Appended on every removeKeggGene call without a duplicate check.
     */
    protected Collection removedKeggGenes;
    protected Collection updatedKeggGenes;

    /**
     * Marks the key, organismId, name and description as set regardless of otherValue's flags.
     * KeggEzyme and the KeggGenes collection are shared by reference, so gene additions or
     * removals on either object show in both, while KeggEzymeHasBeenSet stays false and the change
     * logs start empty.
     */
    public KeggOrganismVO(KeggOrganismVO otherValue)
    {
        nameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggEzymeHasBeenSet = false;
        KeggGenes = new ArrayList();
        KeggGenesHasBeenSet = false;
        addedKeggGenes = new ArrayList();
        removedKeggGenes = new ArrayList();
        updatedKeggGenes = new ArrayList();
        keggorganismPk = otherValue.keggorganismPk;
        keggorganismPkHasBeenSet = true;
        organismId = otherValue.organismId;
        organismIdHasBeenSet = true;
        name = otherValue.name;
        nameHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        KeggEzyme = otherValue.KeggEzyme;
        KeggGenes = otherValue.KeggGenes;
        pk = getKeggorganismPk();
    }

    /**
     * Marks every argument as set even when it is null, so a null key still counts as an identity
     * for equals.
     */
    public KeggOrganismVO(Long keggorganismPk, String organismId, String name, String description)
    {
        nameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggEzymeHasBeenSet = false;
        KeggGenes = new ArrayList();
        KeggGenesHasBeenSet = false;
        addedKeggGenes = new ArrayList();
        removedKeggGenes = new ArrayList();
        updatedKeggGenes = new ArrayList();
        this.keggorganismPk = keggorganismPk;
        keggorganismPkHasBeenSet = true;
        this.organismId = organismId;
        organismIdHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        pk = getKeggorganismPk();
    }

    /**
     * Without a key, this object compares equal only to itself until setKeggorganismPk or
     * setPrimaryKey is called.
     */
    public KeggOrganismVO()
    {
        nameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggEzymeHasBeenSet = false;
        KeggGenes = new ArrayList();
        KeggGenesHasBeenSet = false;
        addedKeggGenes = new ArrayList();
        removedKeggGenes = new ArrayList();
        updatedKeggGenes = new ArrayList();
    }

    /**
     * Appends to KeggGenes on every call, but logs the gene in addedKeggGenes at most once, as
     * judged by KeggGeneVO.equals.
     */
    public void addKeggGene(KeggGeneVO added)
    {
        KeggGenes.add(added);
        if(!addedKeggGenes.contains(added))
            addedKeggGenes.add(added);
    }

    /**
     * Replaces the logs with new lists, so collections fetched earlier through the getters keep
     * their old entries; KeggGenes is untouched.
     */
    public void cleanKeggGene()
    {
        addedKeggGenes = new ArrayList();
        removedKeggGenes = new ArrayList();
        updatedKeggGenes = new ArrayList();
    }

    /**
     * Empties the gene collection without logging removals; a collection shared through the copy
     * constructor or copyKeggGenesFrom is emptied for both objects.
     */
    public void clearKeggGenes()
    {
        KeggGenes.clear();
    }

    /**
     * Shares from's collection instance rather than copying its entries; the change logs stay as
     * they are.
     */
    public void copyKeggGenesFrom(KeggOrganismVO from)
    {
        KeggGenes = from.KeggGenes;
    }

    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    /**
     * Needs the key flag set on both sides and equal keys, then compares KeggEzyme and KeggGenes
     * only. name, organismId and description are left out, as in hashCode.
     */
    public boolean equals(Object other)
    {
        if(this == other)
            return true;
        if(!hasIdentity())
            return false;
        if(other instanceof KeggOrganismVO)
        {
            KeggOrganismVO that = (KeggOrganismVO)other;
            if(!that.hasIdentity())
                return false;
            boolean lEquals = true;
            if(keggorganismPk == null)
                lEquals = lEquals && that.keggorganismPk == null;
            else
                lEquals = lEquals && keggorganismPk.equals(that.keggorganismPk);
            // Example: two objects with key 3, no enzyme and empty gene lists are equal even when
            // their names differ; with keys 3 and 4 they are not.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        } else
        {
            return false;
        }
    }

    public Collection getAddedKeggGenes()
    {
        return addedKeggGenes;
    }

    public String getDescription()
    {
        return description;
    }

    public KeggEnzymeVO getKeggEzyme()
    {
        return KeggEzyme;
    }

    public Collection getKeggGenes()
    {
        return KeggGenes;
    }

    public Long getKeggorganismPk()
    {
        return keggorganismPk;
    }

    public String getName()
    {
        return name;
    }

    public String getOrganismId()
    {
        return organismId;
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public Collection getRemovedKeggGenes()
    {
        return removedKeggGenes;
    }

    public Collection getUpdatedKeggGenes()
    {
        return updatedKeggGenes;
    }

    /**
     * True once a key has been stored by a keyed constructor or a key setter, even a null one.
     */
    protected boolean hasIdentity()
    {
        return keggorganismPkHasBeenSet;
    }

    /**
     * Uses the same members as equals, so equal objects hash alike. Example with a null key, a
     * null enzyme and an empty gene list (list hash 1): 17 gives 37*17 = 629, then 37*629 = 23273,
     * then 37*23273 + 1 = 861102.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (keggorganismPk == null ? 0 : keggorganismPk.hashCode());
        result = 37 * result + (KeggEzyme == null ? 0 : KeggEzyme.hashCode());
        // Changing the gene collection changes this hash, so it must not change while the object
        // is stored in a hash-based set or map.
        result = 37 * result + (getKeggGenes() == null ? 0 : getKeggGenes().hashCode());
        return result;
    }

    /**
     * Compares only KeggEzyme and the gene collection, ignoring the key and all three strings. Two
     * default-constructed objects are therefore identical, yet equals on them returns false
     * because neither has a key.
     */
    public boolean isIdentical(Object other)
    {
        if(other instanceof KeggOrganismVO)
        {
            KeggOrganismVO that = (KeggOrganismVO)other;
            boolean lEquals = true;
            if(KeggEzyme == null)
                lEquals = lEquals && that.KeggEzyme == null;
            else
                lEquals = lEquals && KeggEzyme.equals(that.KeggEzyme);
            if(getKeggGenes() == null)
                lEquals = lEquals && that.getKeggGenes() == null;
            else
                lEquals = lEquals && getKeggGenes().equals(that.getKeggGenes());
            return lEquals;
        } else
        {
            return false;
        }
    }

    public boolean keggorganismPkHasBeenSet()
    {
        return keggorganismPkHasBeenSet;
    }

    public boolean nameHasBeenSet()
    {
        return nameHasBeenSet;
    }

    public boolean organismIdHasBeenSet()
    {
        return organismIdHasBeenSet;
    }

    /**
     * Removes one occurrence from KeggGenes and logs the gene as removed even if it was only added
     * in this period, then drops it from the added and updated logs. Example: addKeggGene(g) then
     * removeKeggGene(g) leaves g only in removedKeggGenes.
     */
    public void removeKeggGene(KeggGeneVO removed)
    {
        KeggGenes.remove(removed);
        removedKeggGenes.add(removed);
        if(addedKeggGenes.contains(removed))
            addedKeggGenes.remove(removed);
        if(updatedKeggGenes.contains(removed))
            updatedKeggGenes.remove(removed);
    }

    /**
     * Refills the existing list so its instance stays the same; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setAddedKeggGenes(Collection addedKeggGenes)
    {
        this.addedKeggGenes.clear();
        this.addedKeggGenes.addAll(addedKeggGenes);
    }

    public void setDescription(String description)
    {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    public void setKeggEzyme(KeggEnzymeVO KeggEzyme)
    {
        this.KeggEzyme = KeggEzyme;
        KeggEzymeHasBeenSet = true;
    }

    /**
     * Stores the reference without raising a flag or logging; a null collection is accepted by
     * hashCode and isIdentical, but add, remove and clear calls on it would throw
     * NullPointerException.
     */
    public void setKeggGenes(Collection KeggGenes)
    {
        this.KeggGenes = KeggGenes;
    }

    public void setKeggorganismPk(Long keggorganismPk)
    {
        this.keggorganismPk = keggorganismPk;
        this.pk = keggorganismPk;
        keggorganismPkHasBeenSet = true;
    }

    public void setName(String name)
    {
        this.name = name;
        nameHasBeenSet = true;
    }

    public void setOrganismId(String organismId)
    {
        this.organismId = organismId;
        organismIdHasBeenSet = true;
    }

    /**
     * setKeggorganismPk repeats the pk assignment and also sets keggorganismPk and the key flag.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setKeggorganismPk(pk);
    }

    public void setRemovedKeggGenes(Collection removedKeggGenes)
    {
        this.removedKeggGenes.clear();
        this.removedKeggGenes.addAll(removedKeggGenes);
    }

    public void setUpdatedKeggGenes(Collection updatedKeggGenes)
    {
        this.updatedKeggGenes.clear();
        this.updatedKeggGenes.addAll(updatedKeggGenes);
    }

    /**
     * Prints the key and the three strings only, e.g. {keggorganismPk=3 organismId=null name=null
     * description=null}; the enzyme and genes are not shown.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append((new StringBuffer()).append("keggorganismPk=").append(getKeggorganismPk()).append(" ").append("organismId=").append(getOrganismId()).append(" ").append("name=").append(getName()).append(" ").append("description=").append(getDescription()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Logs the gene as updated unless it is already logged as updated or added; it neither checks
     * nor changes KeggGenes.
     */
    public void updateKeggGene(KeggGeneVO updated)
    {
        if(!updatedKeggGenes.contains(updated) && !addedKeggGenes.contains(updated))
            updatedKeggGenes.add(updated);
    }
}
