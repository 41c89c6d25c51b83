/*
 * Carries one pathway record as a serializable value object. It holds scalar attributes and keys,
 * an organism, a subsection, a query link and a nested PathwaySOAPVO. It also holds untyped
 * Object[] groups for connections, elements, texts and sub-pathways, each in plain, added, removed
 * and updated form. Each field is filled by the all-arguments constructor or by its setter and
 * read back through its getter, with no checks or conversion. equals and hashCode cover every
 * field and read the other side through its getters. Both are synchronized and guarded by a
 * per-instance flag, so a chain of nested pathways that loops back to an instance ends instead of
 * recursing without limit.
 */
package at.ixdavan.genome.pathwaydb.soap.vo;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Date;

public class PathwaySOAPVO implements java.io.Serializable
{
    /**
     * The Object[] groups may hold elements of any type. equals compares them element by element
     * with Arrays.equals, and hashCode sums the element hashes, so the elements' own equals and
     * hashCode decide both results.
     */
    private Object[] addedPathwayConnections;
    private Object[] addedPathwayElements;
    private Object[] addedPathwayTexts;
    /**
     * The added, removed and updated groups are independent arrays. Nothing in this class keeps
     * them in step with pathwayConnections, pathwayElements, pathwayTexts or pathways.
     */
    private Object[] addedPathways;
    private String description;
    /**
     * Dates are compared with Date.equals and hashed with Date.hashCode, both of which go by the
     * millisecond value, so two separate Date objects for the same instant match.
     */
    private Date firstupload;
    private Long instituteFk;
    /**
     * isShared is a nullable Boolean with three states: null, TRUE and FALSE. It is stored apart
     * from sharedHasBeenSet, and neither setter changes the other field.
     */
    private Boolean isShared;
    /**
     * literature is declared as Object, although the constructor only accepts a String.
     * setLiterature accepts any object, and equals and hashCode then use that object's own equals
     * and hashCode.
     */
    private Object literature;
    private String name;
    /**
     * organism, queryLink and subsection are compared and hashed through their own equals and
     * hashCode, so their rules carry into this class's results.
     */
    private OrganismSOAPVO organism;
    private Object[] pathwayConnections;
    private Object[] pathwayElements;
    private String pathwayId;
    private Long pathwayPk;
    private Object[] pathwayTexts;
    private Object[] pathways;
    private Long primaryKey;
    private QueryLinkSOAPVO queryLink;
    private Object[] removedPathwayConnections;
    private Object[] removedPathwayElements;
    private Object[] removedPathwayTexts;
    private Object[] removedPathways;
    /**
     * sharedHasBeenSet is a primitive, so it is false until set. It is compared and hashed even
     * when every other field is null.
     */
    private boolean sharedHasBeenSet;
    private SubsectionSOAPVO subsection;
    private Object[] updatedPathwayConnections;
    private Object[] updatedPathwayElements;
    private Object[] updatedPathwayTexts;
    private Object[] updatedPathways;
    private Date updatedate;
    private Long userFk;
    private String version;
    private Integer versionNr;
    /**
     * pathway holds another PathwaySOAPVO, which may link back to this one through its own pathway
     * field. equals and hashCode follow this link, which is why both have reentrancy guards.
     */
    private PathwaySOAPVO pathway;

    /**
     * Leaves every reference field null and sharedHasBeenSet false, ready to be filled through the
     * setters.
     */
    public PathwaySOAPVO()
    {
    }

    /**
     * Sets every field, in the alphabetical order of the field names.
     */
    public PathwaySOAPVO(
           Object[] addedPathwayConnections,
           Object[] addedPathwayElements,
           Object[] addedPathwayTexts,
           Object[] addedPathways,
           String description,
           Date firstupload,
           Long instituteFk,
           Boolean isShared,
           String literature,
           String name,
           OrganismSOAPVO organism,
           PathwaySOAPVO pathway,
           Object[] pathwayConnections,
           Object[] pathwayElements,
           String pathwayId,
           Long pathwayPk,
           Object[] pathwayTexts,
           Object[] pathways,
           Long primaryKey,
           QueryLinkSOAPVO queryLink,
           Object[] removedPathwayConnections,
           Object[] removedPathwayElements,
           Object[] removedPathwayTexts,
           Object[] removedPathways,
           boolean sharedHasBeenSet,
           SubsectionSOAPVO subsection,
           Object[] updatedPathwayConnections,
           Object[] updatedPathwayElements,
           Object[] updatedPathwayTexts,
           Object[] updatedPathways,
           Date updatedate,
           Long userFk,
           String version,
           Integer versionNr)
    {
        // Arrays and objects are stored by reference, not copied. Later changes the caller makes
        // to a passed array show up in this object and in its equals and hashCode results.
        this.addedPathwayConnections = addedPathwayConnections;
        this.addedPathwayElements = addedPathwayElements;
        this.addedPathwayTexts = addedPathwayTexts;
        this.addedPathways = addedPathways;
        this.description = description;
        this.firstupload = firstupload;
        this.instituteFk = instituteFk;
        this.isShared = isShared;
        this.literature = literature;
        this.name = name;
        this.organism = organism;
        this.pathway = pathway;
        this.pathwayConnections = pathwayConnections;
        this.pathwayElements = pathwayElements;
        this.pathwayId = pathwayId;
        this.pathwayPk = pathwayPk;
        this.pathwayTexts = pathwayTexts;
        this.pathways = pathways;
        this.primaryKey = primaryKey;
        this.queryLink = queryLink;
        this.removedPathwayConnections = removedPathwayConnections;
        this.removedPathwayElements = removedPathwayElements;
        this.removedPathwayTexts = removedPathwayTexts;
        this.removedPathways = removedPathways;
        this.sharedHasBeenSet = sharedHasBeenSet;
        this.subsection = subsection;
        this.updatedPathwayConnections = updatedPathwayConnections;
        this.updatedPathwayElements = updatedPathwayElements;
        this.updatedPathwayTexts = updatedPathwayTexts;
        this.updatedPathways = updatedPathways;
        this.updatedate = updatedate;
        this.userFk = userFk;
        this.version = version;
        this.versionNr = versionNr;
    }

    /**
     * Holds the object this instance is currently being compared with, or null when no comparison
     * is running. A nested call on the same instance uses it to detect that a comparison is
     * already under way.
     */
    private Object __equalsCalc = null;

    /**
     * Two instances are equal when every field matches: scalar and object fields by null-safe
     * equals, Object[] fields by Arrays.equals, and sharedHasBeenSet by ==. The method holds this
     * instance's lock, so a nested call on the same instance can only come from the same thread,
     * through a field that leads back here.
     */
    public synchronized boolean equals(Object obj)
    {
        // instanceof is false for null, so a null argument returns false at this point. A subclass
        // instance passes this test.
        if (!(obj instanceof PathwaySOAPVO))
        {
            return false;
        }

        PathwaySOAPVO other = (PathwaySOAPVO) obj;

        if (obj == null)
        {
            return false;
        }

        // The same instance is equal to itself without any field comparison, and the guard below
        // is not touched.
        if (this == obj)
        {
            return true;
        }

        // This is a nested call, made while this instance is already comparing, and it returns
        // true only for the object of the outer comparison. Example: if a.pathway is a and
        // b.pathway is b, then a.equals(b) reaches a.equals(b) again through the pathway field. It
        // finds b stored and returns true instead of recursing.
        if (__equalsCalc != null)
        {
            return (__equalsCalc == obj);
        }

        // Recorded before the field comparison so that nested calls can see it. It is cleared
        // again below once the result is known.
        __equalsCalc = obj;

        // Null and empty arrays differ here: null matches only null, and an empty array matches
        // only another empty array, because Arrays.equals returns false when one side is null. The
        // && chain stops at the first field that differs, so later fields, including pathway, are
        // then not visited.
        boolean _equals = (((this.addedPathwayConnections == null) && (other.getAddedPathwayConnections() == null))
                                      || ((this.addedPathwayConnections != null)
                                              && Arrays.equals(this.addedPathwayConnections,
                                                  other.getAddedPathwayConnections())))
                              && (((this.addedPathwayElements == null) && (other.getAddedPathwayElements() == null))
                                      || ((this.addedPathwayElements != null)
                                              && Arrays.equals(this.addedPathwayElements,
                                                  other.getAddedPathwayElements())))
                              && (((this.addedPathwayTexts == null) && (other.getAddedPathwayTexts() == null))
                                      || ((this.addedPathwayTexts != null)
                                              && Arrays.equals(this.addedPathwayTexts, other.getAddedPathwayTexts())))
                              && (((this.addedPathways == null) && (other.getAddedPathways() == null))
                                      || ((this.addedPathways != null)
                                              && Arrays.equals(this.addedPathways, other.getAddedPathways())))
                              && ((this.description == null) ? (other.getDescription() == null)
                                                            : this.description.equals(other.getDescription()))
                              && ((this.firstupload == null) ? (other.getFirstupload() == null)
                                                             : this.firstupload.equals(other.getFirstupload()))
                              && ((this.instituteFk == null) ? (other.getInstituteFk() == null)
                                                             : this.instituteFk.equals(other.getInstituteFk()))
                              && ((this.isShared == null) ? (other.getIsShared() == null)
                                                          : this.isShared.equals(other.getIsShared()))
                              && ((this.literature == null) ? (other.getLiterature() == null)
                                                            : this.literature.equals(other.getLiterature()))
                              && ((this.name == null) ? (other.getName() == null) : this.name.equals(other.getName()))
                              && ((this.organism == null) ? (other.getOrganism() == null)
                                                          : this.organism.equals(other.getOrganism()))
                              && ((this.pathway == null) ? (other.getPathway() == null)
                                                          : this.pathway.equals(other.getPathway()))
                              && (((this.pathwayConnections == null) && (other.getPathwayConnections() == null))
                                      || ((this.pathwayConnections != null)
                                              && Arrays.equals(this.pathwayConnections,
                                                  other.getPathwayConnections())))
                              && (((this.pathwayElements == null) && (other.getPathwayElements() == null))
                                      || ((this.pathwayElements != null)
                                              && Arrays.equals(this.pathwayElements, other.getPathwayElements())))
                              && ((this.pathwayId == null) ? (other.getPathwayId() == null)
                                                           : this.pathwayId.equals(other.getPathwayId()))
                              && ((this.pathwayPk == null) ? (other.getPathwayPk() == null)
                                                           : this.pathwayPk.equals(other.getPathwayPk()))
                              && (((this.pathwayTexts == null) && (other.getPathwayTexts() == null))
                                      || ((this.pathwayTexts != null)
                                              && Arrays.equals(this.pathwayTexts, other.getPathwayTexts())))
                              && (((this.pathways == null) && (other.getPathways() == null))
                                      || ((this.pathways != null)
                                              && Arrays.equals(this.pathways, other.getPathways())))
                              && ((this.primaryKey == null) ? (other.getPrimaryKey() == null)
                                                            : this.primaryKey.equals(other.getPrimaryKey()))
                              && ((this.queryLink == null) ? (other.getQueryLink() == null)
                                                           : this.queryLink.equals(other.getQueryLink()))
                              && (((this.removedPathwayConnections == null)
                                      && (other.getRemovedPathwayConnections() == null))
                                      || ((this.removedPathwayConnections != null)
                                              && Arrays.equals(this.removedPathwayConnections,
                                                  other.getRemovedPathwayConnections())))
                              && (((this.removedPathwayElements == null)
                                      && (other.getRemovedPathwayElements() == null))
                                      || ((this.removedPathwayElements != null)
                                              && Arrays.equals(this.removedPathwayElements,
                                                  other.getRemovedPathwayElements())))
                              && (((this.removedPathwayTexts == null) && (other.getRemovedPathwayTexts() == null))
                                      || ((this.removedPathwayTexts != null)
                                              && Arrays.equals(this.removedPathwayTexts,
                                                  other.getRemovedPathwayTexts())))
                              && (((this.removedPathways == null) && (other.getRemovedPathways() == null))
                                      || ((this.removedPathways != null)
                                              && Arrays.equals(this.removedPathways, other.getRemovedPathways())))
                              && (this.sharedHasBeenSet == other.isSharedHasBeenSet())
                              && ((this.subsection == null) ? (other.getSubsection() == null)
                                                            : this.subsection.equals(other.getSubsection()))
                              && (((this.updatedPathwayConnections == null)
                                      && (other.getUpdatedPathwayConnections() == null))
                                      || ((this.updatedPathwayConnections != null)
                                              && Arrays.equals(this.updatedPathwayConnections,
                                                  other.getUpdatedPathwayConnections())))
                              && (((this.updatedPathwayElements == null)
                                      && (other.getUpdatedPathwayElements() == null))
                                      || ((this.updatedPathwayElements != null)
                                              && Arrays.equals(this.updatedPathwayElements,
                                                  other.getUpdatedPathwayElements())))
                              && (((this.updatedPathwayTexts == null) && (other.getUpdatedPathwayTexts() == null))
                                      || ((this.updatedPathwayTexts != null)
                                              && Arrays.equals(this.updatedPathwayTexts,
                                                  other.getUpdatedPathwayTexts())))
                              && (((this.updatedPathways == null) && (other.getUpdatedPathways() == null))
                                      || ((this.updatedPathways != null)
                                              && Arrays.equals(this.updatedPathways, other.getUpdatedPathways())))
                              && ((this.updatedate == null) ? (other.getUpdatedate() == null)
                                                            : this.updatedate.equals(other.getUpdatedate()))
                              && ((this.userFk == null) ? (other.getUserFk() == null)
                                                        : this.userFk.equals(other.getUserFk()))
                              && ((this.version == null) ? (other.getVersion() == null)
                                                         : this.version.equals(other.getVersion()))
                              && ((this.versionNr == null) ? (other.getVersionNr() == null)
                                                           : this.versionNr.equals(other.getVersionNr()));

        // Cleared so that a later comparison with any object starts fresh and is not taken for a
        // nested call.
        __equalsCalc = null;

        return _equals;
    }

    /**
     * True only while hashCode is running on this instance.
     */
    private boolean __hashCodeCalc = false;

    /**
     * Adds up the hashes of all non-null fields, starting from 1, with int addition that wraps on
     * overflow. Because it is a plain sum, the order of elements in an array does not change the
     * result. Equal arrays hold equal elements and so give equal sums, as equals requires.
     * Example: description "a" (hash 97), sharedHasBeenSet false (hash 1237) and every other field
     * null gives 1 + 97 + 1237 = 1335.
     */
    public synchronized int hashCode()
    {
        // A nested call while this instance is already hashing, for example through a pathway link
        // back to it, contributes 0 instead of recursing.
        if (__hashCodeCalc)
        {
            return 0;
        }

        __hashCodeCalc = true;

        int _hashCode = 1;

        // Each array field adds the hash of every element, skipping null elements and elements
        // that are themselves arrays. A null array and an empty array both add nothing, even
        // though equals tells them apart.
        if (getAddedPathwayConnections() != null)
        {
            for (int i = 0; i < Array.getLength(getAddedPathwayConnections()); i++)
            {
                Object obj = Array.get(getAddedPathwayConnections(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getAddedPathwayElements() != null)
        {
            for (int i = 0; i < Array.getLength(getAddedPathwayElements()); i++)
            {
                Object obj = Array.get(getAddedPathwayElements(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getAddedPathwayTexts() != null)
        {
            for (int i = 0; i < Array.getLength(getAddedPathwayTexts()); i++)
            {
                Object obj = Array.get(getAddedPathwayTexts(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getAddedPathways() != null)
        {
            for (int i = 0; i < Array.getLength(getAddedPathways()); i++)
            {
                Object obj = Array.get(getAddedPathways(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        // A single-valued field adds its own hashCode when it is non-null; a null field adds
        // nothing.
        if (getDescription() != null)
        {
            _hashCode += getDescription().hashCode();
        }

        if (getFirstupload() != null)
        {
            _hashCode += getFirstupload().hashCode();
        }

        if (getInstituteFk() != null)
        {
            _hashCode += getInstituteFk().hashCode();
        }

        if (getIsShared() != null)
        {
            _hashCode += getIsShared().hashCode();
        }

        if (getLiterature() != null)
        {
            _hashCode += getLiterature().hashCode();
        }

        if (getName() != null)
        {
            _hashCode += getName().hashCode();
        }

        if (getOrganism() != null)
        {
            _hashCode += getOrganism().hashCode();
        }

        // Follows the nested pathway into its own hashCode. If that chain returns to this
        // instance, the guard above makes that step add 0.
        if (getPathway() != null)
        {
            _hashCode += getPathway().hashCode();
        }

        if (getPathwayConnections() != null)
        {
            for (int i = 0; i < Array.getLength(getPathwayConnections()); i++)
            {
                Object obj = Array.get(getPathwayConnections(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getPathwayElements() != null)
        {
            for (int i = 0; i < Array.getLength(getPathwayElements()); i++)
            {
                Object obj = Array.get(getPathwayElements(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getPathwayId() != null)
        {
            _hashCode += getPathwayId().hashCode();
        }

        if (getPathwayPk() != null)
        {
            _hashCode += getPathwayPk().hashCode();
        }

        if (getPathwayTexts() != null)
        {
            for (int i = 0; i < Array.getLength(getPathwayTexts()); i++)
            {
                Object obj = Array.get(getPathwayTexts(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getPathways() != null)
        {
            for (int i = 0; i < Array.getLength(getPathways()); i++)
            {
                Object obj = Array.get(getPathways(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getPrimaryKey() != null)
        {
            _hashCode += getPrimaryKey().hashCode();
        }

        if (getQueryLink() != null)
        {
            _hashCode += getQueryLink().hashCode();
        }

        if (getRemovedPathwayConnections() != null)
        {
            for (int i = 0; i < Array.getLength(getRemovedPathwayConnections()); i++)
            {
                Object obj = Array.get(getRemovedPathwayConnections(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getRemovedPathwayElements() != null)
        {
            for (int i = 0; i < Array.getLength(getRemovedPathwayElements()); i++)
            {
                Object obj = Array.get(getRemovedPathwayElements(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getRemovedPathwayTexts() != null)
        {
            for (int i = 0; i < Array.getLength(getRemovedPathwayTexts()); i++)
            {
                Object obj = Array.get(getRemovedPathwayTexts(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getRemovedPathways() != null)
        {
            for (int i = 0; i < Array.getLength(getRemovedPathways()); i++)
            {
                Object obj = Array.get(getRemovedPathways(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        // sharedHasBeenSet always contributes, 1231 when true and 1237 when false. An instance
        // with every other field null therefore hashes to 1232 or 1238.
        _hashCode += new Boolean(isSharedHasBeenSet()).hashCode();

        if (getSubsection() != null)
        {
            _hashCode += getSubsection().hashCode();
        }

        if (getUpdatedPathwayConnections() != null)
        {
            for (int i = 0; i < Array.getLength(getUpdatedPathwayConnections()); i++)
            {
                Object obj = Array.get(getUpdatedPathwayConnections(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getUpdatedPathwayElements() != null)
        {
            for (int i = 0; i < Array.getLength(getUpdatedPathwayElements()); i++)
            {
                Object obj = Array.get(getUpdatedPathwayElements(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getUpdatedPathwayTexts() != null)
        {
            for (int i = 0; i < Array.getLength(getUpdatedPathwayTexts()); i++)
            {
                Object obj = Array.get(getUpdatedPathwayTexts(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        if (getUpdatedPathways() != null)
        {
            for (int i = 0; i < Array.getLength(getUpdatedPathways()); i++)
            {
                Object obj = Array.get(getUpdatedPathways(), i);

                if ((obj != null) && !obj.getClass().isArray())
                {
                    _hashCode += obj.hashCode();
                }
            }
        }

        // Date.hashCode is derived from the millisecond value, matching the Date.equals check used
        // in equals.
        if (getUpdatedate() != null)
        {
            _hashCode += getUpdatedate().hashCode();
        }

        if (getUserFk() != null)
        {
            _hashCode += getUserFk().hashCode();
        }

        if (getVersion() != null)
        {
            _hashCode += getVersion().hashCode();
        }

        if (getVersionNr() != null)
        {
            _hashCode += getVersionNr().hashCode();
        }

        // Reset so that the next top-level call computes a fresh sum instead of returning 0.
        __hashCodeCalc = false;

        return _hashCode;
    }

    /**
     * Returns the stored array itself, not a copy. Changing its elements changes what equals and
     * hashCode see for this instance.
     */
    public Object[] getAddedPathwayConnections()
    {
        return this.addedPathwayConnections;
    }

    public Object[] getAddedPathwayElements()
    {
        return this.addedPathwayElements;
    }

    public Object[] getAddedPathwayTexts()
    {
        return this.addedPathwayTexts;
    }

    public Object[] getAddedPathways()
    {
        return this.addedPathways;
    }

    public String getDescription()
    {
        return this.description;
    }

    public Date getFirstupload()
    {
        return this.firstupload;
    }

    public Long getInstituteFk()
    {
        return this.instituteFk;
    }

    public Boolean getIsShared()
    {
        return this.isShared;
    }

    /**
     * Returns whatever was stored, typed as Object. A String passed to the constructor comes back
     * as Object and needs a cast to be used as a String.
     */
    public Object getLiterature()
    {
        return this.literature;
    }

    public String getName()
    {
        return this.name;
    }

    public OrganismSOAPVO getOrganism()
    {
        return this.organism;
    }

    /**
     * May return null, or a PathwaySOAPVO whose own pathway field links back to this one.
     */
    public PathwaySOAPVO getPathway()
    {
        return this.pathway;
    }

    public Object[] getPathwayConnections()
    {
        return this.pathwayConnections;
    }

    public Object[] getPathwayElements()
    {
        return this.pathwayElements;
    }

    public String getPathwayId()
    {
        return this.pathwayId;
    }

    public Long getPathwayPk()
    {
        return this.pathwayPk;
    }

    public Object[] getPathwayTexts()
    {
        return this.pathwayTexts;
    }

    public Object[] getPathways()
    {
        return this.pathways;
    }

    public Long getPrimaryKey()
    {
        return this.primaryKey;
    }

    public QueryLinkSOAPVO getQueryLink()
    {
        return this.queryLink;
    }

    public Object[] getRemovedPathwayConnections()
    {
        return this.removedPathwayConnections;
    }

    public Object[] getRemovedPathwayElements()
    {
        return this.removedPathwayElements;
    }

    public Object[] getRemovedPathwayTexts()
    {
        return this.removedPathwayTexts;
    }

    public Object[] getRemovedPathways()
    {
        return this.removedPathways;
    }

    public SubsectionSOAPVO getSubsection()
    {
        return this.subsection;
    }

    public Object[] getUpdatedPathwayConnections()
    {
        return this.updatedPathwayConnections;
    }

    public Object[] getUpdatedPathwayElements()
    {
        return this.updatedPathwayElements;
    }

    public Object[] getUpdatedPathwayTexts()
    {
        return this.updatedPathwayTexts;
    }

    public Object[] getUpdatedPathways()
    {
        return this.updatedPathways;
    }

    public Date getUpdatedate()
    {
        return this.updatedate;
    }

    public Long getUserFk()
    {
        return this.userFk;
    }

    public String getVersion()
    {
        return this.version;
    }

    public Integer getVersionNr()
    {
        return this.versionNr;
    }

    /**
     * Reports only the flag set by the constructor or by setSharedHasBeenSet. It is not derived
     * from isShared.
     */
    public boolean isSharedHasBeenSet()
    {
        return this.sharedHasBeenSet;
    }

    /**
     * Stores the caller's array by reference. A null argument is kept as null, which equals treats
     * as different from an empty array.
     */
    public void setAddedPathwayConnections(Object[] addedPathwayConnections)
    {
        this.addedPathwayConnections = addedPathwayConnections;
    }

    public void setAddedPathwayElements(Object[] addedPathwayElements)
    {
        this.addedPathwayElements = addedPathwayElements;
    }

    public void setAddedPathwayTexts(Object[] addedPathwayTexts)
    {
        this.addedPathwayTexts = addedPathwayTexts;
    }

    public void setAddedPathways(Object[] addedPathways)
    {
        this.addedPathways = addedPathways;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setFirstupload(Date firstupload)
    {
        this.firstupload = firstupload;
    }

    public void setInstituteFk(Long instituteFk)
    {
        this.instituteFk = instituteFk;
    }

    /**
     * Changes only isShared; sharedHasBeenSet keeps its value until setSharedHasBeenSet is called.
     */
    public void setIsShared(Boolean isShared)
    {
        this.isShared = isShared;
    }

    /**
     * Accepts any object, unlike the constructor parameter for this field, which is a String.
     */
    public void setLiterature(Object literature)
    {
        this.literature = literature;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOrganism(OrganismSOAPVO organism)
    {
        this.organism = organism;
    }

    /**
     * Nothing stops this instance from being passed as its own pathway. equals and hashCode handle
     * such a loop through their reentrancy guards.
     */
    public void setPathway(PathwaySOAPVO pathway)
    {
        this.pathway = pathway;
    }

    public void setPathwayConnections(Object[] pathwayConnections)
    {
        this.pathwayConnections = pathwayConnections;
    }

    public void setPathwayElements(Object[] pathwayElements)
    {
        this.pathwayElements = pathwayElements;
    }

    public void setPathwayId(String pathwayId)
    {
        this.pathwayId = pathwayId;
    }

    public void setPathwayPk(Long pathwayPk)
    {
        this.pathwayPk = pathwayPk;
    }

    public void setPathwayTexts(Object[] pathwayTexts)
    {
        this.pathwayTexts = pathwayTexts;
    }

    public void setPathways(Object[] pathways)
    {
        this.pathways = pathways;
    }

    public void setPrimaryKey(Long primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public void setQueryLink(QueryLinkSOAPVO queryLink)
    {
        this.queryLink = queryLink;
    }

    public void setRemovedPathwayConnections(Object[] removedPathwayConnections)
    {
        this.removedPathwayConnections = removedPathwayConnections;
    }

    public void setRemovedPathwayElements(Object[] removedPathwayElements)
    {
        this.removedPathwayElements = removedPathwayElements;
    }

    public void setRemovedPathwayTexts(Object[] removedPathwayTexts)
    {
        this.removedPathwayTexts = removedPathwayTexts;
    }

    public void setRemovedPathways(Object[] removedPathways)
    {
        this.removedPathways = removedPathways;
    }

    public void setSharedHasBeenSet(boolean sharedHasBeenSet)
    {
        this.sharedHasBeenSet = sharedHasBeenSet;
    }

    public void setSubsection(SubsectionSOAPVO subsection)
    {
        this.subsection = subsection;
    }

    public void setUpdatedPathwayConnections(Object[] updatedPathwayConnections)
    {
        this.updatedPathwayConnections = updatedPathwayConnections;
    }

    public void setUpdatedPathwayElements(Object[] updatedPathwayElements)
    {
        this.updatedPathwayElements = updatedPathwayElements;
    }

    public void setUpdatedPathwayTexts(Object[] updatedPathwayTexts)
    {
        this.updatedPathwayTexts = updatedPathwayTexts;
    }

    public void setUpdatedPathways(Object[] updatedPathways)
    {
        this.updatedPathways = updatedPathways;
    }

    public void setUpdatedate(Date updatedate)
    {
        this.updatedate = updatedate;
    }

    public void setUserFk(Long userFk)
    {
        this.userFk = userFk;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * No range check is made, so any Integer, including null, is stored as given.
     */
    public void setVersionNr(Integer versionNr)
    {
        this.versionNr = versionNr;
    }
}
