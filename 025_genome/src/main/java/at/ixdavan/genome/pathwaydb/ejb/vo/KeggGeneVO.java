/*
 * Holds one gene record keyed by a Long, its organism, and a collection of RefseqVO entries. Three
 * side lists (added, removed, updated) log the changes made to that collection through addRefseq,
 * removeRefseq and updateRefseq. Each scalar setter raises a matching HasBeenSet flag, but only
 * the key flag feeds hasIdentity, which equals needs on both sides. The key is held twice, in
 * kegggenePk and pk, and setKegggenePk and setPrimaryKey keep the two equal. A caller reads the
 * change lists through their getters and calls cleanRefseq to start a fresh log.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class KeggGeneVO
    implements Serializable, ValueObjectInterface
{
    private KeggOrganismVO KeggOrganism;
    private boolean KeggOrganismHasBeenSet;
    private Collection Refseqs;
    private boolean RefseqsHasBeenSet;
    /**
     * Entries logged by addRefseq since the last cleanRefseq; updateRefseq skips anything listed
     * here, so an entry added in this period is not also logged as updated.
     */
    protected Collection addedRefseqs;
    private String description;
    private boolean descriptionHasBeenSet;
    private String geneAlias;
    private boolean geneAliasHasBeenSet;
    private String geneId;
    private boolean geneIdHasBeenSet;
    private String geneName;
    private boolean geneNameHasBeenSet;
    private Long kegggenePk;
    private boolean kegggenePkHasBeenSet = false;
    /**
     * Copy of kegggenePk that getPrimaryKey returns; the keyed constructors fill it through
     * getKegggenePk, and the no-argument constructor leaves it null.
     */
    private Long pk;
    /**
     * Entries passed to removeRefseq, appended without a duplicate check, so removing the same
     * entry twice lists it twice.
     */
    protected Collection removedRefseqs;
    protected Collection updatedRefseqs;

    /**
     * Marks the key and the four strings as set even when otherValue had not set them.
     * KeggOrganism and the Refseqs collection are taken by reference, so adding to or removing
     * from Refseqs on either object changes both. The change logs start empty and
     * KeggOrganismHasBeenSet stays false.
     */
    public KeggGeneVO(KeggGeneVO otherValue)
    {
        geneIdHasBeenSet = false;
        geneAliasHasBeenSet = false;
        geneNameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganismHasBeenSet = false;
        Refseqs = new ArrayList();
        RefseqsHasBeenSet = false;
        addedRefseqs = new ArrayList();
        removedRefseqs = new ArrayList();
        updatedRefseqs = new ArrayList();
        kegggenePk = otherValue.kegggenePk;
        kegggenePkHasBeenSet = true;
        geneId = otherValue.geneId;
        geneIdHasBeenSet = true;
        geneAlias = otherValue.geneAlias;
        geneAliasHasBeenSet = true;
        geneName = otherValue.geneName;
        geneNameHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        KeggOrganism = otherValue.KeggOrganism;
        // Replaces the fresh list made above with otherValue's own collection instance.
        Refseqs = otherValue.Refseqs;
        // Reads the key just copied, so pk ends up equal to otherValue.kegggenePk rather than to
        // otherValue.pk.
        pk = getKegggenePk();
    }

    /**
     * Marks each argument as set even when it is null; a null kegggenePk still makes hasIdentity
     * true, and equals then matches it only against another null key.
     */
    public KeggGeneVO(Long kegggenePk, String geneId, String geneAlias, String geneName, String description)
    {
        geneIdHasBeenSet = false;
        geneAliasHasBeenSet = false;
        geneNameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganismHasBeenSet = false;
        Refseqs = new ArrayList();
        RefseqsHasBeenSet = false;
        addedRefseqs = new ArrayList();
        removedRefseqs = new ArrayList();
        updatedRefseqs = new ArrayList();
        this.kegggenePk = kegggenePk;
        kegggenePkHasBeenSet = true;
        this.geneId = geneId;
        geneIdHasBeenSet = true;
        this.geneAlias = geneAlias;
        geneAliasHasBeenSet = true;
        this.geneName = geneName;
        geneNameHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        pk = getKegggenePk();
    }

    /**
     * Leaves every field null and every flag false, so until setKegggenePk or setPrimaryKey is
     * called, equals returns true only for the same instance.
     */
    public KeggGeneVO()
    {
        geneIdHasBeenSet = false;
        geneAliasHasBeenSet = false;
        geneNameHasBeenSet = false;
        descriptionHasBeenSet = false;
        KeggOrganismHasBeenSet = false;
        Refseqs = new ArrayList();
        RefseqsHasBeenSet = false;
        addedRefseqs = new ArrayList();
        removedRefseqs = new ArrayList();
        updatedRefseqs = new ArrayList();
    }

    /**
     * Appends to Refseqs on every call, so adding one entry twice puts it there twice, but it goes
     * into addedRefseqs at most once; contains decides this with RefseqVO.equals.
     */
    public void addRefseq(RefseqVO added)
    {
        Refseqs.add(added);
        if(!addedRefseqs.contains(added))
            addedRefseqs.add(added);
    }

    /**
     * Swaps in new empty lists rather than clearing the old ones, so a collection returned earlier
     * by one of the three change-log getters keeps its entries; Refseqs itself is untouched.
     */
    public void cleanRefseq()
    {
        addedRefseqs = new ArrayList();
        removedRefseqs = new ArrayList();
        updatedRefseqs = new ArrayList();
    }

    /**
     * Empties Refseqs without logging anything in removedRefseqs, and if the collection is shared
     * with another object, that object's list is emptied too.
     */
    public void clearRefseqs()
    {
        Refseqs.clear();
    }

    /**
     * Shares from's collection instance instead of copying its entries, and leaves the change logs
     * alone.
     */
    public void copyRefseqsFrom(KeggGeneVO from)
    {
        Refseqs = from.Refseqs;
    }

    public boolean descriptionHasBeenSet()
    {
        return descriptionHasBeenSet;
    }

    /**
     * Equal only when both sides have had their key set and keys match, plus the scalar fields,
     * KeggOrganism and Refseqs match.
     */
    public boolean equals(Object other)
    {
        // Identity is the only way an object without a key can be equal to anything.
        if(this == other)
            return true;
        if(!hasIdentity())
            return false;
        if(other instanceof KeggGeneVO)
        {
            KeggGeneVO that = (KeggGeneVO)other;
            if(!that.hasIdentity())
                return false;
            boolean lEquals = true;
            if(kegggenePk == null)
                lEquals = lEquals && that.kegggenePk == null;
            else
                lEquals = lEquals && kegggenePk.equals(that.kegggenePk);
            // Example: two objects with key 7 and matching strings, organism and Refseqs are
            // equal; with keys 7 and 8 they are not, though isIdentical still returns true for
            // them.
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        } else
        {
            return false;
        }
    }

    public boolean geneAliasHasBeenSet()
    {
        return geneAliasHasBeenSet;
    }

    public boolean geneIdHasBeenSet()
    {
        return geneIdHasBeenSet;
    }

    public boolean geneNameHasBeenSet()
    {
        return geneNameHasBeenSet;
    }

    public Collection getAddedRefseqs()
    {
        return addedRefseqs;
    }

    public String getDescription()
    {
        return description;
    }

    public String getGeneAlias()
    {
        return geneAlias;
    }

    public String getGeneId()
    {
        return geneId;
    }

    public String getGeneName()
    {
        return geneName;
    }

    public KeggOrganismVO getKeggOrganism()
    {
        return KeggOrganism;
    }

    public Long getKegggenePk()
    {
        return kegggenePk;
    }

    public Long getPrimaryKey()
    {
        return pk;
    }

    public Collection getRefseqs()
    {
        return Refseqs;
    }

    public Collection getRemovedRefseqs()
    {
        return removedRefseqs;
    }

    public Collection getUpdatedRefseqs()
    {
        return updatedRefseqs;
    }

    /**
     * True once the keyed constructors, setKegggenePk or setPrimaryKey have run, even if the key
     * they stored is null.
     */
    protected boolean hasIdentity()
    {
        return kegggenePkHasBeenSet;
    }

    /**
     * Covers the key plus every field equals compares; each step is 37 times the running result
     * plus the field's hash, so a null key turns the starting 17 into 37*17+0 = 629.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (kegggenePk == null ? 0 : kegggenePk.hashCode());
        result = 37 * result + (geneId == null ? 0 : geneId.hashCode());
        result = 37 * result + (geneAlias == null ? 0 : geneAlias.hashCode());
        result = 37 * result + (geneName == null ? 0 : geneName.hashCode());
        result = 37 * result + (description == null ? 0 : description.hashCode());
        result = 37 * result + (KeggOrganism == null ? 0 : KeggOrganism.hashCode());
        // Refseqs contributes its collection hash, so adding or removing an entry changes this
        // hash; an object must not have its Refseqs changed while it sits in a hash-based set or
        // map.
        result = 37 * result + (getRefseqs() == null ? 0 : getRefseqs().hashCode());
        return result;
    }

    /**
     * Compares the scalar fields, KeggOrganism and Refseqs; the key is ignored.
     */
    public boolean isIdentical(Object other)
    {
        if(other instanceof KeggGeneVO)
        {
            KeggGeneVO that = (KeggGeneVO)other;
            boolean lEquals = true;
            lEquals = lEquals && (geneId == null ? that.geneId == null : geneId.equals(that.geneId));
            lEquals = lEquals && (geneAlias == null ? that.geneAlias == null : geneAlias.equals(that.geneAlias));
            lEquals = lEquals && (geneName == null ? that.geneName == null : geneName.equals(that.geneName));
            lEquals = lEquals && (description == null ? that.description == null : description.equals(that.description));
            if(KeggOrganism == null)
                lEquals = lEquals && that.KeggOrganism == null;
            else
                lEquals = lEquals && KeggOrganism.equals(that.KeggOrganism);
            if(getRefseqs() == null)
                lEquals = lEquals && that.getRefseqs() == null;
            else
                lEquals = lEquals && getRefseqs().equals(that.getRefseqs());
            return lEquals;
        } else
        {
            return false;
        }
    }

    public boolean kegggenePkHasBeenSet()
    {
        return kegggenePkHasBeenSet;
    }

    /**
     * Removes one occurrence from Refseqs and logs the entry as removed even if it was only added
     * since the last cleanRefseq, then drops it from the added and updated logs. Example:
     * addRefseq(r) then removeRefseq(r) leaves r only in removedRefseqs.
     */
    public void removeRefseq(RefseqVO removed)
    {
        Refseqs.remove(removed);
        removedRefseqs.add(removed);
        if(addedRefseqs.contains(removed))
            addedRefseqs.remove(removed);
        if(updatedRefseqs.contains(removed))
            updatedRefseqs.remove(removed);
    }

    /**
     * Copies the entries into the existing list, so the instance returned by getAddedRefseqs stays
     * the same; a null argument makes addAll throw NullPointerException.
     */
    public void setAddedRefseqs(Collection addedRefseqs)
    {
        this.addedRefseqs.clear();
        this.addedRefseqs.addAll(addedRefseqs);
    }

    public void setDescription(String description)
    {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    public void setGeneAlias(String geneAlias)
    {
        this.geneAlias = geneAlias;
        geneAliasHasBeenSet = true;
    }

    public void setGeneId(String geneId)
    {
        this.geneId = geneId;
        geneIdHasBeenSet = true;
    }

    public void setGeneName(String geneName)
    {
        this.geneName = geneName;
        geneNameHasBeenSet = true;
    }

    public void setKeggOrganism(KeggOrganismVO KeggOrganism)
    {
        this.KeggOrganism = KeggOrganism;
        KeggOrganismHasBeenSet = true;
    }

    public void setKegggenePk(Long kegggenePk)
    {
        this.kegggenePk = kegggenePk;
        this.pk = kegggenePk;
        kegggenePkHasBeenSet = true;
    }

    /**
     * setKegggenePk assigns pk again and also sets kegggenePk and the key flag, so both key fields
     * end up holding the same value.
     */
    public void setPrimaryKey(Long pk)
    {
        this.pk = pk;
        setKegggenePk(pk);
    }

    /**
     * Stores the reference as given, without raising a flag or touching the change logs. hashCode
     * and isIdentical accept a null here, but addRefseq, removeRefseq and clearRefseqs would then
     * throw NullPointerException.
     */
    public void setRefseqs(Collection Refseqs)
    {
        this.Refseqs = Refseqs;
    }

    public void setRemovedRefseqs(Collection removedRefseqs)
    {
        this.removedRefseqs.clear();
        this.removedRefseqs.addAll(removedRefseqs);
    }

    /**
     * Like setAddedRefseqs, this fills the existing list rather than replacing it.
     */
    public void setUpdatedRefseqs(Collection updatedRefseqs)
    {
        this.updatedRefseqs.clear();
        this.updatedRefseqs.addAll(updatedRefseqs);
    }

    /**
     * Prints only the key and the four strings, e.g. {kegggenePk=5 geneId=null geneAlias=null
     * geneName=null description=null}; the organism and Refseqs are left out.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        str.append((new StringBuffer()).append("kegggenePk=").append(getKegggenePk()).append(" ").append("geneId=").append(getGeneId()).append(" ").append("geneAlias=").append(getGeneAlias()).append(" ").append("geneName=").append(getGeneName()).append(" ").append("description=").append(getDescription()).toString());
        str.append('}');
        return str.toString();
    }

    /**
     * Logs the entry as updated unless it is already in the updated or added log; it neither
     * checks nor changes Refseqs.
     */
    public void updateRefseq(RefseqVO updated)
    {
        if(!updatedRefseqs.contains(updated) && !addedRefseqs.contains(updated))
            updatedRefseqs.add(updated);
    }
}
