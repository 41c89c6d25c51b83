/*
 * Holds one pathway record: its scalar columns, a few related value objects, and four child
 * collections (pathways, connections, elements, texts). Each field has a flag that records whether
 * a value was supplied. Each collection has added, removed and updated lists that log changes made
 * through the add, remove and update methods until the matching clean method starts them over.
 * Equality needs a key on both sides, then compares the key, related objects and collections, but
 * not the scalar columns. Collections passed in through setters, copy methods or the copy
 * constructor are held by reference, so two instances can share the same list.
 */
package at.ixdavan.genome.pathwaydb.ejb.vo;

import at.ixdavan.genome.pathwaydb.vo.ValueObjectInterface;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements Serializable, so the whole graph must be serializable for an instance to be written:
 * every related VO, every object held in the collections, and whatever is stored in literature.
 */
public class PathwayVO implements Serializable, ValueObjectInterface {
    /**
     * A single related PathwayVO. Both isIdentical and hashCode include it, so comparing or
     * hashing this instance also runs that object's equals or hashCode.
     */
    private PathwayVO pathway;
    /**
     * Main list of related pathways. addPathway, removePathway and clearPathways edit it in place.
     * copyPathwaysFrom, setPathways and the copy constructor replace the reference, which may
     * leave it shared with another instance.
     */
    private Collection pathways;
    /**
     * addPathway puts an entry here. removePathway moves it to removedPathways. updatePathway puts
     * it in updatedPathways only if it was not added. cleanPathway replaces all three lists.
     */
    protected Collection addedPathways;
    protected Collection removedPathways;
    protected Collection updatedPathways;
    /**
     * The record key. Assigning it through a constructor, setPathwayPk or setPrimaryKey gives the
     * instance identity.
     */
    private Long pathwayPk;
    private String pathwayId;
    private String name;
    private Date firstupload;
    private Date updatedate;
    /**
     * Declared as Object, so any value can be stored. toString prints it through that value's own
     * toString.
     */
    private Object literature;
    private String version;
    private Integer versionNr;
    private String description;
    private Long userFk;
    private Long instituteFk;
    private Boolean isShared;
    private SubsectionVO subsection;
    private OrganismVO organism;
    /**
     * Connections follow the same main-list-plus-three-trackers pattern as pathways. Elements and
     * texts below follow it too.
     */
    private Collection pathwayConnections;
    protected Collection addedPathwayConnections;
    protected Collection removedPathwayConnections;
    protected Collection updatedPathwayConnections;
    private Collection pathwayElements;
    protected Collection addedPathwayElements;
    protected Collection removedPathwayElements;
    protected Collection updatedPathwayElements;
    private Collection pathwayTexts;
    protected Collection addedPathwayTexts;
    protected Collection removedPathwayTexts;
    protected Collection updatedPathwayTexts;
    private QueryLinkVO queryLink;
    /**
     * Each flag turns true when the matching setter or a value-taking constructor assigns the
     * field, even to null. It records that a value was supplied, not that it is non-null. No
     * method here sets a flag back to false after construction.
     */
    private boolean pathwayHasBeenSet;
    private boolean pathwaysHasBeenSet;
    /**
     * Stays false until the key is assigned. hasIdentity, and through it equals, depends on this
     * flag.
     */
    private boolean pathwayPkHasBeenSet = false;
    private boolean pathwayIdHasBeenSet;
    private boolean nameHasBeenSet;
    private boolean firstuploadHasBeenSet;
    private boolean updatedateHasBeenSet;
    private boolean literatureHasBeenSet;
    private boolean versionHasBeenSet;
    private boolean versionNrHasBeenSet;
    private boolean descriptionHasBeenSet;
    private boolean userFkHasBeenSet;
    private boolean instituteFkHasBeenSet;
    private boolean isSharedHasBeenSet;
    private boolean subsectionHasBeenSet;
    private boolean organismHasBeenSet;
    private boolean pathwayConnectionsHasBeenSet;
    private boolean pathwayElementsHasBeenSet;
    private boolean pathwayTextsHasBeenSet;
    private boolean queryLinkHasBeenSet;

    /**
     * Holds the same value as pathwayPk wherever the code assigns either one, so getPrimaryKey and
     * getPathwayPk agree.
     */
    private Long pk;

    /**
     * Starts with empty ArrayLists for all four collections and their trackers, every value field
     * null and every flag false. hasIdentity is false until setPathwayPk or setPrimaryKey is
     * called.
     */
    public PathwayVO() {
        pathwayIdHasBeenSet = false;
        nameHasBeenSet = false;
        firstuploadHasBeenSet = false;
        updatedateHasBeenSet = false;
        literatureHasBeenSet = false;
        versionHasBeenSet = false;
        versionNrHasBeenSet = false;
        descriptionHasBeenSet = false;
        userFkHasBeenSet = false;
        instituteFkHasBeenSet = false;
        isSharedHasBeenSet = false;
        subsectionHasBeenSet = false;
        organismHasBeenSet = false;
        pathwayConnections = new ArrayList();
        pathwayConnectionsHasBeenSet = false;
        pathwayElements = new ArrayList();
        pathwayElementsHasBeenSet = false;
        pathwayTexts = new ArrayList();
        pathwayTextsHasBeenSet = false;
        queryLinkHasBeenSet = false;
        pathways = new ArrayList();
        pathwaysHasBeenSet = false;
        pathwayHasBeenSet = false;

        // The trackers are created in every constructor, so the add, remove and update methods can
        // use them without null checks.
        addedPathwayConnections = new ArrayList();
        removedPathwayConnections = new ArrayList();
        updatedPathwayConnections = new ArrayList();

        addedPathwayElements = new ArrayList();
        removedPathwayElements = new ArrayList();
        updatedPathwayElements = new ArrayList();

        addedPathwayTexts = new ArrayList();
        removedPathwayTexts = new ArrayList();
        updatedPathwayTexts = new ArrayList();

        addedPathways = new ArrayList();
        removedPathways = new ArrayList();
        updatedPathways = new ArrayList();
    }

    /**
     * Assigns the twelve scalar columns and marks each one as set, even when the argument is null.
     * Related objects and collections start empty, as in the no-argument constructor.
     */
    public PathwayVO(
        Long pathwayPk,
        String pathwayId,
        String name,
        java.sql.Date firstupload,
        java.sql.Date updatedate,
        Object literature,
        String version,
        Integer versionNr,
        String description,
        Long userFk,
        Long instituteFk,
        Boolean isShared
    ) {
        pathwayIdHasBeenSet = false;
        nameHasBeenSet = false;
        firstuploadHasBeenSet = false;
        updatedateHasBeenSet = false;
        literatureHasBeenSet = false;
        versionHasBeenSet = false;
        versionNrHasBeenSet = false;
        descriptionHasBeenSet = false;
        userFkHasBeenSet = false;
        instituteFkHasBeenSet = false;
        isSharedHasBeenSet = false;
        subsectionHasBeenSet = false;
        organismHasBeenSet = false;
        pathwayConnections = new ArrayList();
        pathwayConnectionsHasBeenSet = false;
        pathwayElements = new ArrayList();
        pathwayElementsHasBeenSet = false;
        pathwayTexts = new ArrayList();
        pathwayTextsHasBeenSet = false;
        queryLinkHasBeenSet = false;
        pathways = new ArrayList();
        pathwaysHasBeenSet = false;
        pathwayHasBeenSet = false;

        addedPathwayConnections = new ArrayList();
        removedPathwayConnections = new ArrayList();
        updatedPathwayConnections = new ArrayList();

        addedPathwayElements = new ArrayList();
        removedPathwayElements = new ArrayList();
        updatedPathwayElements = new ArrayList();

        addedPathwayTexts = new ArrayList();
        removedPathwayTexts = new ArrayList();
        updatedPathwayTexts = new ArrayList();

        addedPathways = new ArrayList();
        removedPathways = new ArrayList();
        updatedPathways = new ArrayList();

        // Each assignment is paired with its flag. Passing null for pathwayPk still sets
        // pathwayPkHasBeenSet, so the instance gains identity with a null key. Two such instances
        // then compare keys as null equals null and go on to isIdentical.
        this.pathwayPk = pathwayPk;
        pathwayPkHasBeenSet = true;
        this.pathwayId = pathwayId;
        pathwayIdHasBeenSet = true;
        this.name = name;
        nameHasBeenSet = true;
        this.firstupload = firstupload;
        firstuploadHasBeenSet = true;
        this.updatedate = updatedate;
        updatedateHasBeenSet = true;
        this.literature = literature;
        literatureHasBeenSet = true;
        this.version = version;
        versionHasBeenSet = true;
        this.versionNr = versionNr;
        versionNrHasBeenSet = true;
        this.description = description;
        descriptionHasBeenSet = true;
        this.userFk = userFk;
        userFkHasBeenSet = true;
        this.instituteFk = instituteFk;
        instituteFkHasBeenSet = true;
        this.isShared = isShared;
        isSharedHasBeenSet = true;
        // The key is read back through the getter so pk matches what was just assigned. For
        // example, a pathwayPk of 42 makes getPrimaryKey() return 42.
        pk = getPathwayPk();
    }

    /**
     * Copies field values, not contents. The trackers are new and empty, so no change history from
     * otherValue is carried over. A null otherValue throws NullPointerException at the first field
     * read.
     */
    public PathwayVO(PathwayVO otherValue) {
        pathwayIdHasBeenSet = false;
        nameHasBeenSet = false;
        firstuploadHasBeenSet = false;
        updatedateHasBeenSet = false;
        literatureHasBeenSet = false;
        versionHasBeenSet = false;
        versionNrHasBeenSet = false;
        descriptionHasBeenSet = false;
        userFkHasBeenSet = false;
        instituteFkHasBeenSet = false;
        isSharedHasBeenSet = false;
        subsectionHasBeenSet = false;
        organismHasBeenSet = false;
        pathwayConnections = new ArrayList();
        pathwayConnectionsHasBeenSet = false;
        pathwayElements = new ArrayList();
        pathwayElementsHasBeenSet = false;
        pathwayTexts = new ArrayList();
        pathwayTextsHasBeenSet = false;
        queryLinkHasBeenSet = false;
        pathways = new ArrayList();
        pathwaysHasBeenSet = false;
        pathwayHasBeenSet = false;

        addedPathwayConnections = new ArrayList();
        removedPathwayConnections = new ArrayList();
        updatedPathwayConnections = new ArrayList();

        addedPathwayElements = new ArrayList();
        removedPathwayElements = new ArrayList();
        updatedPathwayElements = new ArrayList();

        addedPathwayTexts = new ArrayList();
        removedPathwayTexts = new ArrayList();
        updatedPathwayTexts = new ArrayList();

        addedPathways = new ArrayList();
        removedPathways = new ArrayList();
        updatedPathways = new ArrayList();

        // Every scalar flag is set to true here, whatever the source's flags were. The subsection,
        // organism, queryLink, pathway and collection flags stay false, even though their values
        // are copied below.
        pathwayPk = otherValue.pathwayPk;
        pathwayPkHasBeenSet = true;
        pathwayId = otherValue.pathwayId;
        pathwayIdHasBeenSet = true;
        name = otherValue.name;
        nameHasBeenSet = true;
        firstupload = otherValue.firstupload;
        firstuploadHasBeenSet = true;
        updatedate = otherValue.updatedate;
        updatedateHasBeenSet = true;
        literature = otherValue.literature;
        literatureHasBeenSet = true;
        version = otherValue.version;
        versionHasBeenSet = true;
        versionNr = otherValue.versionNr;
        versionNrHasBeenSet = true;
        description = otherValue.description;
        descriptionHasBeenSet = true;
        userFk = otherValue.userFk;
        userFkHasBeenSet = true;
        instituteFk = otherValue.instituteFk;
        instituteFkHasBeenSet = true;
        isShared = otherValue.isShared;
        isSharedHasBeenSet = true;
        subsection = otherValue.subsection;
        organism = otherValue.organism;
        // Reference copies: this instance and otherValue now hold the same collection objects. An
        // add, remove or clear through either one changes what both see.
        pathwayConnections = otherValue.pathwayConnections;
        pathwayElements = otherValue.pathwayElements;
        pathwayTexts = otherValue.pathwayTexts;
        queryLink = otherValue.queryLink;
        pathways = otherValue.pathways;
        pathway = otherValue.pathway;
        // pk is copied from the key here. Later calls to setPathwayPk or setPrimaryKey keep the
        // two in step.
        pk = getPathwayPk();
    }

    /**
     * Appends to the main list every time but records in addedPathways only once. Adding X twice
     * gives pathways [X, X] and addedPathways [X]. contains uses equals, so two distinct objects
     * that compare equal count as one tracked entry.
     */
    public void addPathway(PathwayVO added) {
        pathways.add(added);
        if (!addedPathways.contains(added)) {
            addedPathways.add(added);
        }
    }

    /**
     * Works like addPathway, for connections: the main list keeps duplicates, the added tracker
     * holds each equal value once.
     */
    public void addPathwayConnection(ConnectionVO added) {
        pathwayConnections.add(added);
        if (!addedPathwayConnections.contains(added)) {
            addedPathwayConnections.add(added);
        }
    }

    /**
     * Works like addPathway, for elements.
     */
    public void addPathwayElement(ElementVO added) {
        pathwayElements.add(added);
        if (!addedPathwayElements.contains(added)) {
            addedPathwayElements.add(added);
        }
    }

    /**
     * Works like addPathway, for texts.
     */
    public void addPathwayText(TextVO added) {
        pathwayTexts.add(added);
        if (!addedPathwayTexts.contains(added)) {
            addedPathwayTexts.add(added);
        }
    }

    /**
     * Replaces the three lists with new ones instead of clearing them. A list obtained earlier
     * from getAddedPathways or the other getters keeps its old entries. The main pathways list is
     * left as it is.
     */
    public void cleanPathway() {
        addedPathways = new ArrayList();
        removedPathways = new ArrayList();
        updatedPathways = new ArrayList();
    }

    /**
     * Resets the connection trackers the same way as cleanPathway.
     */
    public void cleanPathwayConnection() {
        addedPathwayConnections = new ArrayList();
        removedPathwayConnections = new ArrayList();
        updatedPathwayConnections = new ArrayList();
    }

    /**
     * Resets the element trackers the same way as cleanPathway.
     */
    public void cleanPathwayElement() {
        addedPathwayElements = new ArrayList();
        removedPathwayElements = new ArrayList();
        updatedPathwayElements = new ArrayList();
    }

    /**
     * Resets the text trackers the same way as cleanPathway.
     */
    public void cleanPathwayText() {
        addedPathwayTexts = new ArrayList();
        removedPathwayTexts = new ArrayList();
        updatedPathwayTexts = new ArrayList();
    }

    /**
     * Empties the main list in place and leaves the trackers alone. If the list is shared through
     * the copy constructor or copyPathwayConnectionsFrom, the other instance sees it emptied too.
     */
    public void clearPathwayConnections() {
        pathwayConnections.clear();
    }

    public void clearPathwayElements() {
        pathwayElements.clear();
    }

    public void clearPathwayTexts() {
        pathwayTexts.clear();
    }

    public void clearPathways() {
        pathways.clear();
    }

    /**
     * Takes the other instance's list by reference rather than copying its entries, so later edits
     * through either side affect both. The trackers of this instance are unchanged.
     */
    public void copyPathwayConnectionsFrom(PathwayVO from) {
        pathwayConnections = from.pathwayConnections;
    }

    public void copyPathwayElementsFrom(PathwayVO from) {
        pathwayElements = from.pathwayElements;
    }

    public void copyPathwayTextsFrom(PathwayVO from) {
        pathwayTexts = from.pathwayTexts;
    }

    public void copyPathwaysFrom(PathwayVO from) {
        pathways = from.pathways;
    }

    public boolean descriptionHasBeenSet() {
        return descriptionHasBeenSet;
    }

    /**
     * The same reference is always equal. Otherwise both sides need identity, so two distinct
     * instances with no key assigned are never equal. When both have keys, the keys must match and
     * isIdentical must hold. Scalar fields such as name or version are not compared, so two
     * records with key 7 that differ only in name are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!hasIdentity()) {
            return false;
        }

        if (other instanceof PathwayVO) {
            PathwayVO that = (PathwayVO)other;
            if (!that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            // Long.equals compares values, so two separate Long objects holding 7 match.
            if (pathwayPk == null) {
                lEquals = lEquals && (that.pathwayPk == null);
            } else {
                lEquals =
                    lEquals && pathwayPk.equals(that.pathwayPk);
            }

            // Short-circuits: isIdentical runs only when the keys already match.
            lEquals = lEquals && isIdentical(that);

            return lEquals;
        } else {
            return false;
        }
    }

    public boolean firstuploadHasBeenSet() {
        return firstuploadHasBeenSet;
    }

    /**
     * Tracker getters return the live list, not a copy. After a clean call the instance holds a
     * new list, and a reference taken earlier no longer shows later changes.
     */
    public Collection getAddedPathwayConnections() {
        return addedPathwayConnections;
    }

    public Collection getAddedPathwayElements() {
        return addedPathwayElements;
    }

    public Collection getAddedPathwayTexts() {
        return addedPathwayTexts;
    }

    public Collection getAddedPathways() {
        return addedPathways;
    }

    public String getDescription() {
        return description;
    }

    public Date getFirstupload() {
        return firstupload;
    }

    public Long getInstituteFk() {
        return instituteFk;
    }

    public Boolean getIsShared() {
        return isShared;
    }

    public Object getLiterature() {
        return literature;
    }

    public String getName() {
        return name;
    }

    public OrganismVO getOrganism() {
        return organism;
    }

    public PathwayVO getPathway() {
        return pathway;
    }

    /**
     * Returns the live list, so a caller that adds to it directly bypasses the added tracker.
     */
    public Collection getPathwayConnections() {
        return pathwayConnections;
    }

    public Collection getPathwayElements() {
        return pathwayElements;
    }

    public String getPathwayId() {
        return pathwayId;
    }

    public Long getPathwayPk() {
        return pathwayPk;
    }

    public Collection getPathwayTexts() {
        return pathwayTexts;
    }

    public Collection getPathways() {
        return pathways;
    }

    /**
     * Returns pk, which is filled in by the constructors, setPrimaryKey and setPathwayPk.
     */
    public Long getPrimaryKey() {
        return pk;
    }

    public QueryLinkVO getQueryLink() {
        return queryLink;
    }

    public Collection getRemovedPathwayConnections() {
        return removedPathwayConnections;
    }

    public Collection getRemovedPathwayElements() {
        return removedPathwayElements;
    }

    public Collection getRemovedPathwayTexts() {
        return removedPathwayTexts;
    }

    public Collection getRemovedPathways() {
        return removedPathways;
    }

    public SubsectionVO getSubsection() {
        return subsection;
    }

    public Collection getUpdatedPathwayConnections() {
        return updatedPathwayConnections;
    }

    public Collection getUpdatedPathwayElements() {
        return updatedPathwayElements;
    }

    public Collection getUpdatedPathwayTexts() {
        return updatedPathwayTexts;
    }

    public Collection getUpdatedPathways() {
        return updatedPathways;
    }

    public Date getUpdatedate() {
        return updatedate;
    }

    public Long getUserFk() {
        return userFk;
    }

    public String getVersion() {
        return version;
    }

    public Integer getVersionNr() {
        return versionNr;
    }

    /**
     * Identity only means a key was assigned, not that the key is non-null.
     */
    protected boolean hasIdentity() {
        return pathwayPkHasBeenSet;
    }

    /**
     * Hashes the fields that equals compares: the key, subsection, organism, query link, the
     * collections and the parent pathway. The result changes whenever any of them changes, so
     * avoid mutating an instance while it is a key in a hash-based collection.
     */
    public int hashCode() {
        // With pathwayPk 5, the first step gives 37*17+5 = 634. Each null field then multiplies by
        // 37 and adds 0, and int overflow wraps silently. An empty ArrayList hashes to 1, so even
        // empty collections change the result.
        int result = 17;
        result = 37 * result + ((pathwayPk != null) ? pathwayPk.hashCode() : 0);
        result =
            37 * result + ((subsection != null) ? subsection.hashCode() : 0);
        result =
            37 * result + ((organism != null) ? organism.hashCode() : 0);
        result =
            37 * result
            + ((getPathwayConnections() != null)
            ? getPathwayConnections().hashCode() : 0);
        result =
            37 * result
            + ((getPathwayElements() != null) ? getPathwayElements()
            .hashCode() : 0);
        result =
            37 * result
            + ((getPathwayTexts() != null) ? getPathwayTexts().hashCode()
            : 0);
        result =
            37 * result + ((queryLink != null) ? queryLink.hashCode() : 0);
        result =
            37 * result + ((getPathways() != null) ? getPathways().hashCode()
            : 0);
        result =
            37 * result + ((pathway != null) ? pathway.hashCode() : 0);
        return result;
    }

    public boolean instituteFkHasBeenSet() {
        return instituteFkHasBeenSet;
    }

    /**
     * Compares related objects and collections only, with no key or identity check, so it can
     * return true for two unkeyed instances that equals would reject. Collections use their own
     * equals; for the default ArrayList that means the same elements in the same order, so [A, B]
     * and [B, A] differ. A non-PathwayVO argument, including null, gives false.
     */
    public boolean isIdentical(Object other) {
        if (other instanceof PathwayVO) {
            PathwayVO that = (PathwayVO)other;
            boolean lEquals = true;
            if (subsection == null) {
                lEquals = lEquals && (that.subsection == null);
            } else {
                lEquals =
                    lEquals && subsection.equals(that.subsection);
            }
            if (organism == null) {
                lEquals = lEquals && (that.organism == null);
            } else {
                lEquals = lEquals && organism.equals(that.organism);
            }
            if (getPathwayConnections() == null) {
                lEquals =
                    lEquals && (that.getPathwayConnections() == null);
            } else {
                lEquals =
                    lEquals
                    && getPathwayConnections().equals(that
                        .getPathwayConnections());
            }
            if (getPathwayElements() == null) {
                lEquals =
                    lEquals && (that.getPathwayElements() == null);
            } else {
                lEquals =
                    lEquals
                    && getPathwayElements().equals(that.getPathwayElements());
            }
            if (getPathwayTexts() == null) {
                lEquals = lEquals && (that.getPathwayTexts() == null);
            } else {
                lEquals =
                    lEquals && getPathwayTexts().equals(that.getPathwayTexts());
            }
            if (queryLink == null) {
                lEquals = lEquals && (that.queryLink == null);
            } else {
                lEquals =
                    lEquals && queryLink.equals(that.queryLink);
            }
            if (getPathways() == null) {
                lEquals = lEquals && (that.getPathways() == null);
            } else {
                lEquals =
                    lEquals && getPathways().equals(that.getPathways());
            }
            // Comparing pathway calls its equals, which again requires identity on both sides and
            // then runs isIdentical on their related objects.
            if (pathway == null) {
                lEquals = lEquals && (that.pathway == null);
            } else {
                lEquals =
                    lEquals && pathway.equals(that.pathway);
            }
            return lEquals;
        } else {
            return false;
        }
    }

    public boolean isSharedHasBeenSet() {
        return isSharedHasBeenSet;
    }

    public boolean literatureHasBeenSet() {
        return literatureHasBeenSet;
    }

    public boolean nameHasBeenSet() {
        return nameHasBeenSet;
    }

    public boolean pathwayIdHasBeenSet() {
        return pathwayIdHasBeenSet;
    }

    public boolean pathwayPkHasBeenSet() {
        return pathwayPkHasBeenSet;
    }

    /**
     * Removes one matching occurrence from the main list, then always appends to removedPathways,
     * even if the item was not in the list, so calling it twice records it twice. An item that was
     * added and not yet cleaned is dropped from addedPathways but still ends up in
     * removedPathways.
     */
    public void removePathway(PathwayVO removed) {
        pathways.remove(removed);
        removedPathways.add(removed);
        if (addedPathways.contains(removed)) {
            addedPathways.remove(removed);
        }
        if (updatedPathways.contains(removed)) {
            updatedPathways.remove(removed);
        }
    }

    /**
     * Works like removePathway, for connections.
     */
    public void removePathwayConnection(ConnectionVO removed) {
        pathwayConnections.remove(removed);
        removedPathwayConnections.add(removed);
        if (addedPathwayConnections.contains(removed)) {
            addedPathwayConnections.remove(removed);
        }
        if (updatedPathwayConnections.contains(removed)) {
            updatedPathwayConnections.remove(removed);
        }
    }

    /**
     * Works like removePathway, for elements.
     */
    public void removePathwayElement(ElementVO removed) {
        pathwayElements.remove(removed);
        removedPathwayElements.add(removed);
        if (addedPathwayElements.contains(removed)) {
            addedPathwayElements.remove(removed);
        }
        if (updatedPathwayElements.contains(removed)) {
            updatedPathwayElements.remove(removed);
        }
    }

    /**
     * Works like removePathway, for texts.
     */
    public void removePathwayText(TextVO removed) {
        pathwayTexts.remove(removed);
        removedPathwayTexts.add(removed);
        if (addedPathwayTexts.contains(removed)) {
            addedPathwayTexts.remove(removed);
        }
        if (updatedPathwayTexts.contains(removed)) {
            updatedPathwayTexts.remove(removed);
        }
    }

    /**
     * Copies the entries into the existing tracker list rather than storing the argument, so later
     * changes to the argument do not reach this instance. A null argument makes addAll throw
     * NullPointerException.
     */
    public void setAddedPathwayConnections(Collection addedPathwayConnections) {
        this.addedPathwayConnections.clear();
        this.addedPathwayConnections.addAll(addedPathwayConnections);
    }

    /**
     * Fills the element tracker the same way as setAddedPathwayConnections.
     */
    public void setAddedPathwayElements(Collection addedPathwayElements) {
        this.addedPathwayElements.clear();
        this.addedPathwayElements.addAll(addedPathwayElements);
    }

    public void setAddedPathwayTexts(Collection addedPathwayTexts) {
        this.addedPathwayTexts.clear();
        this.addedPathwayTexts.addAll(addedPathwayTexts);
    }

    /**
     * Fills the pathway tracker the same way as setAddedPathwayConnections.
     */
    public void setAddedPathways(Collection addedPathways) {
        this.addedPathways.clear();
        this.addedPathways.addAll(addedPathways);
    }

    /**
     * Marks the field as set even when the value is null. The other scalar setters below do the
     * same.
     */
    public void setDescription(String description) {
        this.description = description;
        descriptionHasBeenSet = true;
    }

    public void setFirstupload(Date firstupload) {
        this.firstupload = firstupload;
        firstuploadHasBeenSet = true;
    }

    public void setInstituteFk(Long instituteFk) {
        this.instituteFk = instituteFk;
        instituteFkHasBeenSet = true;
    }

    public void setIsShared(Boolean isShared) {
        this.isShared = isShared;
        isSharedHasBeenSet = true;
    }

    public void setLiterature(Object literature) {
        this.literature = literature;
        literatureHasBeenSet = true;
    }

    public void setName(String name) {
        this.name = name;
        nameHasBeenSet = true;
    }

    public void setOrganism(OrganismVO organism) {
        this.organism = organism;
        organismHasBeenSet = true;
    }

    /**
     * Sets pathwayHasBeenSet, which no method here reads back.
     */
    public void setPathway(PathwayVO pathway) {
        this.pathway = pathway;
        pathwayHasBeenSet = true;
    }

    /**
     * Stores the reference and sets no flag. A null collection here is accepted by equals,
     * hashCode and isIdentical, but addPathwayConnection, removePathwayConnection and
     * clearPathwayConnections would then throw NullPointerException.
     */
    public void setPathwayConnections(Collection pathwayConnections) {
        this.pathwayConnections = pathwayConnections;
    }

    public void setPathwayElements(Collection pathwayElements) {
        this.pathwayElements = pathwayElements;
    }

    public void setPathwayId(String pathwayId) {
        this.pathwayId = pathwayId;
        pathwayIdHasBeenSet = true;
    }

    /**
     * Also writes pk so getPrimaryKey stays in step, and gives the instance identity even for a
     * null key.
     */
    public void setPathwayPk(Long pathwayPk) {
        this.pathwayPk = pathwayPk;
        this.pk = pathwayPk;
        pathwayPkHasBeenSet = true;
    }

    public void setPathwayTexts(Collection pathwayTexts) {
        this.pathwayTexts = pathwayTexts;
    }

    public void setPathways(Collection pathways) {
        this.pathways = pathways;
    }

    /**
     * Sets both pk and pathwayPk and marks the key as set, so hasIdentity becomes true.
     */
    public void setPrimaryKey(Long pk) {
        this.pk = pk;
        setPathwayPk(pk);
    }

    public void setQueryLink(QueryLinkVO queryLink) {
        this.queryLink = queryLink;
        queryLinkHasBeenSet = true;
    }

    /**
     * Copies the entries into the existing list, the same way as setAddedPathwayConnections.
     */
    public void setRemovedPathwayConnections(Collection removedPathwayConnections) {
        this.removedPathwayConnections.clear();
        this.removedPathwayConnections.addAll(removedPathwayConnections);
    }

    public void setRemovedPathwayElements(Collection removedPathwayElements) {
        this.removedPathwayElements.clear();
        this.removedPathwayElements.addAll(removedPathwayElements);
    }

    public void setRemovedPathwayTexts(Collection removedPathwayTexts) {
        this.removedPathwayTexts.clear();
        this.removedPathwayTexts.addAll(removedPathwayTexts);
    }

    public void setRemovedPathways(Collection removedPathways) {
        this.removedPathways.clear();
        this.removedPathways.addAll(removedPathways);
    }

    public void setSubsection(SubsectionVO subsection) {
        this.subsection = subsection;
        subsectionHasBeenSet = true;
    }

    /**
     * Copies the entries into the existing list, the same way as setAddedPathwayConnections.
     */
    public void setUpdatedPathwayConnections(Collection updatedPathwayConnections) {
        this.updatedPathwayConnections.clear();
        this.updatedPathwayConnections.addAll(updatedPathwayConnections);
    }

    public void setUpdatedPathwayElements(Collection updatedPathwayElements) {
        this.updatedPathwayElements.clear();
        this.updatedPathwayElements.addAll(updatedPathwayElements);
    }

    public void setUpdatedPathwayTexts(Collection updatedPathwayTexts) {
        this.updatedPathwayTexts.clear();
        this.updatedPathwayTexts.addAll(updatedPathwayTexts);
    }

    public void setUpdatedPathways(Collection updatedPathways) {
        this.updatedPathways.clear();
        this.updatedPathways.addAll(updatedPathways);
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
        updatedateHasBeenSet = true;
    }

    public void setUserFk(Long userFk) {
        this.userFk = userFk;
        userFkHasBeenSet = true;
    }

    public void setVersion(String version) {
        this.version = version;
        versionHasBeenSet = true;
    }

    public void setVersionNr(Integer versionNr) {
        this.versionNr = versionNr;
        versionNrHasBeenSet = true;
    }

    /**
     * Lists only the twelve scalar fields, space-separated inside braces, such as {pathwayPk=5 ...
     * isShared=null}. Null values print as null, and collections and related objects are left out.
     */
    public String toString() {
        StringBuffer str = new StringBuffer("{");
        str.append(
            "pathwayPk=" + getPathwayPk() + " " + "pathwayId=" + getPathwayId()
            + " " + "name=" + getName() + " " + "firstupload="
            + getFirstupload() + " " + "updatedate=" + getUpdatedate() + " "
            + "literature=" + getLiterature() + " " + "version=" + getVersion()
            + " " + "versionNr=" + getVersionNr() + " " + "description="
            + getDescription() + " " + "userFk=" + getUserFk() + " "
            + "instituteFk=" + getInstituteFk() + " " + "isShared="
            + getIsShared()
        );
        str.append('}');
        return (str.toString());
    }

    /**
     * Records an item as updated only if it is in neither updatedPathways nor addedPathways, so a
     * newly added item stays only in the added list. The main pathways list is not touched, and
     * the item does not need to be in it.
     */
    public void updatePathway(PathwayVO updated) {
        if (
            !updatedPathways.contains(updated)
                    && !addedPathways.contains(updated)
        ) {
            updatedPathways.add(updated);
        }
    }

    /**
     * Works like updatePathway, for connections.
     */
    public void updatePathwayConnection(ConnectionVO updated) {
        if (
            !updatedPathwayConnections.contains(updated)
                    && !addedPathwayConnections.contains(updated)
        ) {
            updatedPathwayConnections.add(updated);
        }
    }

    /**
     * Works like updatePathway, for elements.
     */
    public void updatePathwayElement(ElementVO updated) {
        if (
            !updatedPathwayElements.contains(updated)
                    && !addedPathwayElements.contains(updated)
        ) {
            updatedPathwayElements.add(updated);
        }
    }

    /**
     * Works like updatePathway, for texts.
     */
    public void updatePathwayText(TextVO updated) {
        if (
            !updatedPathwayTexts.contains(updated)
                    && !addedPathwayTexts.contains(updated)
        ) {
            updatedPathwayTexts.add(updated);
        }
    }

    public boolean updatedateHasBeenSet() {
        return updatedateHasBeenSet;
    }

    public boolean userFkHasBeenSet() {
        return userFkHasBeenSet;
    }

    public boolean versionHasBeenSet() {
        return versionHasBeenSet;
    }

    public boolean versionNrHasBeenSet() {
        return versionNrHasBeenSet;
    }
}
