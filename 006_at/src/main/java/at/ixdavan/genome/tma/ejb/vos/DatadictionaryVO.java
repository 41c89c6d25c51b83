/*
 * Carries five scalar fields and twenty-five collections of related objects, pairing each
 * relationship with added, removed and updated lists that form a change set. The addX, removeX and
 * updateX methods edit a live collection and its lists together, and cleanX starts a new change
 * set. Scalar setters raise per-field HasBeenSet flags, and the dataId flag decides whether equals
 * sees an identity. Equality and hashing use only dataId and the collection contents. The copy
 * constructor, the copyXFrom methods and the collection setters store references, so two objects
 * can share one live collection.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class DatadictionaryVO
    implements Serializable
{
    /**
     * Identifier of the record, and the only scalar field that equals and hashCode read. The two
     * value constructors and setPrimaryKey also copy it into pk.
     */
    private Long dataId;
    /**
     * Raised by setDataId, setPrimaryKey and the two value constructors, even when the value given
     * is null. hasIdentity returns it, so an object built with the no-argument constructor has no
     * identity until one of those runs.
     */
    private boolean dataIdHasBeenSet = false;
    /**
     * disable and the three string fields below are carried for callers and printed by toString.
     * equals, isIdentical and hashCode ignore them, so two objects that differ only here compare
     * equal and hash alike.
     */
    private Integer disable;
    /**
     * Like the other scalar flags, this says that a value was assigned, not that it is non-null.
     * setDisable(null) also raises it.
     */
    private boolean disableHasBeenSet = false;
    private String datatype;
    private boolean datatypeHasBeenSet = false;
    private String datavalue;
    private boolean datavalueHasBeenSet = false;
    private String datadescription;
    private boolean datadescriptionHasBeenSet = false;
    /**
     * Each relationship collection starts as an empty ArrayList, and every constructor replaces it
     * with a fresh one. A setter, copyXFrom or the copy constructor can later put a caller's
     * collection, or null, in its place.
     */
    private Collection TissueSpeciess = new ArrayList();
    private boolean TissueSpeciessHasBeenSet = false;
    private Collection SectionMicrotometypes = new ArrayList();
    private boolean SectionMicrotometypesHasBeenSet = false;
    private Collection SectionParaffintypes = new ArrayList();
    private boolean SectionParaffintypesHasBeenSet = false;
    private Collection SectionSlidetypes = new ArrayList();
    private boolean SectionSlidetypesHasBeenSet = false;
    private Collection ArrayblockCustomers = new ArrayList();
    private boolean ArrayblockCustomersHasBeenSet = false;
    private Collection SectionimageDyeingmethods = new ArrayList();
    private boolean SectionimageDyeingmethodsHasBeenSet = false;
    private Collection SectionCustomers = new ArrayList();
    private boolean SectionCustomersHasBeenSet = false;
    private Collection StainingColors = new ArrayList();
    private boolean StainingColorsHasBeenSet = false;
    private Collection AntibodyCompanys = new ArrayList();
    private boolean AntibodyCompanysHasBeenSet = false;
    private Collection AntibodyIgtypes = new ArrayList();
    private boolean AntibodyIgtypesHasBeenSet = false;
    private Collection AntibodySpeciess = new ArrayList();
    private boolean AntibodySpeciessHasBeenSet = false;
    private Collection DonorPersons = new ArrayList();
    private boolean DonorPersonsHasBeenSet = false;
    private Collection SectionimageCapturedBys = new ArrayList();
    private boolean SectionimageCapturedBysHasBeenSet = false;
    private Collection SectionCutters = new ArrayList();
    private boolean SectionCuttersHasBeenSet = false;
    private Collection SectionPersons = new ArrayList();
    private boolean SectionPersonsHasBeenSet = false;
    private Collection AntibodyTypes = new ArrayList();
    private boolean AntibodyTypesHasBeenSet = false;
    private Collection DonorimageCapturedBys = new ArrayList();
    private boolean DonorimageCapturedBysHasBeenSet = false;
    private Collection TissueSites = new ArrayList();
    private boolean TissueSitesHasBeenSet = false;
    private Collection TissueSources = new ArrayList();
    private boolean TissueSourcesHasBeenSet = false;
    private Collection TissueStagingRs = new ArrayList();
    private boolean TissueStagingRsHasBeenSet = false;
    private Collection TissueStagingMs = new ArrayList();
    private boolean TissueStagingMsHasBeenSet = false;
    private Collection TissueStagingTs = new ArrayList();
    private boolean TissueStagingTsHasBeenSet = false;
    private Collection TissueStagingNs = new ArrayList();
    private boolean TissueStagingNsHasBeenSet = false;
    private Collection AntigenDatabases = new ArrayList();
    private boolean AntigenDatabasesHasBeenSet = false;
    private Collection SectionStorages = new ArrayList();
    private boolean SectionStoragesHasBeenSet = false;
    /**
     * Change-tracking lists, three per relationship. They have no initialiser and stay null until
     * a constructor runs. All three constructors give each one an empty ArrayList, and the copy
     * constructor does not carry over the source's lists.
     */
    protected Collection addedTissueSpeciess;
    protected Collection removedTissueSpeciess;
    protected Collection updatedTissueSpeciess;
    protected Collection addedSectionMicrotometypes;
    protected Collection removedSectionMicrotometypes;
    protected Collection updatedSectionMicrotometypes;
    protected Collection addedSectionParaffintypes;
    protected Collection removedSectionParaffintypes;
    protected Collection updatedSectionParaffintypes;
    protected Collection addedSectionSlidetypes;
    protected Collection removedSectionSlidetypes;
    protected Collection updatedSectionSlidetypes;
    protected Collection addedArrayblockCustomers;
    protected Collection removedArrayblockCustomers;
    protected Collection updatedArrayblockCustomers;
    protected Collection addedSectionimageDyeingmethods;
    protected Collection removedSectionimageDyeingmethods;
    protected Collection updatedSectionimageDyeingmethods;
    protected Collection addedSectionCustomers;
    protected Collection removedSectionCustomers;
    protected Collection updatedSectionCustomers;
    protected Collection addedStainingColors;
    protected Collection removedStainingColors;
    protected Collection updatedStainingColors;
    protected Collection addedAntibodyCompanys;
    protected Collection removedAntibodyCompanys;
    protected Collection updatedAntibodyCompanys;
    protected Collection addedAntibodyIgtypes;
    protected Collection removedAntibodyIgtypes;
    protected Collection updatedAntibodyIgtypes;
    protected Collection addedAntibodySpeciess;
    protected Collection removedAntibodySpeciess;
    protected Collection updatedAntibodySpeciess;
    protected Collection addedDonorPersons;
    protected Collection removedDonorPersons;
    protected Collection updatedDonorPersons;
    protected Collection addedSectionimageCapturedBys;
    protected Collection removedSectionimageCapturedBys;
    protected Collection updatedSectionimageCapturedBys;
    protected Collection addedSectionCutters;
    protected Collection removedSectionCutters;
    protected Collection updatedSectionCutters;
    protected Collection addedSectionPersons;
    protected Collection removedSectionPersons;
    protected Collection updatedSectionPersons;
    protected Collection addedAntibodyTypes;
    protected Collection removedAntibodyTypes;
    protected Collection updatedAntibodyTypes;
    protected Collection addedDonorimageCapturedBys;
    protected Collection removedDonorimageCapturedBys;
    protected Collection updatedDonorimageCapturedBys;
    protected Collection addedTissueSites;
    protected Collection removedTissueSites;
    protected Collection updatedTissueSites;
    protected Collection addedTissueSources;
    protected Collection removedTissueSources;
    protected Collection updatedTissueSources;
    protected Collection addedTissueStagingRs;
    protected Collection removedTissueStagingRs;
    protected Collection updatedTissueStagingRs;
    protected Collection addedTissueStagingMs;
    protected Collection removedTissueStagingMs;
    protected Collection updatedTissueStagingMs;
    protected Collection addedTissueStagingTs;
    protected Collection removedTissueStagingTs;
    protected Collection updatedTissueStagingTs;
    protected Collection addedTissueStagingNs;
    protected Collection removedTissueStagingNs;
    protected Collection updatedTissueStagingNs;
    protected Collection addedAntigenDatabases;
    protected Collection removedAntigenDatabases;
    protected Collection updatedAntigenDatabases;
    protected Collection addedSectionStorages;
    protected Collection removedSectionStorages;
    protected Collection updatedSectionStorages;
    /**
     * Mirror of dataId used by getPrimaryKey. It is set from getDataId at the end of the value
     * constructors and by setPrimaryKey, but not by setDataId, so the two can differ after a bare
     * setDataId call.
     */
    private Long pk;

    /**
     * Builds an object that takes the other object's scalar values and shares its twenty-five
     * relationship collections by reference. Its added, removed and updated lists start empty. A
     * null otherValue throws NullPointerException when its first field is read.
     */
    public DatadictionaryVO( DatadictionaryVO otherValue )
    {
        // The relationship collections created in this block are replaced further down by
        // otherValue's references. Of the lists made here, only the added, removed and updated
        // ones remain.
        datatypeHasBeenSet = false;
        datavalueHasBeenSet = false;
        datadescriptionHasBeenSet = false;
        TissueSpeciess = new ArrayList();
        TissueSpeciessHasBeenSet = false;
        SectionMicrotometypes = new ArrayList();
        SectionMicrotometypesHasBeenSet = false;
        SectionParaffintypes = new ArrayList();
        SectionParaffintypesHasBeenSet = false;
        SectionSlidetypes = new ArrayList();
        SectionSlidetypesHasBeenSet = false;
        ArrayblockCustomers = new ArrayList();
        ArrayblockCustomersHasBeenSet = false;
        SectionimageDyeingmethods = new ArrayList();
        SectionimageDyeingmethodsHasBeenSet = false;
        SectionCustomers = new ArrayList();
        SectionCustomersHasBeenSet = false;
        StainingColors = new ArrayList();
        StainingColorsHasBeenSet = false;
        AntibodyCompanys = new ArrayList();
        AntibodyCompanysHasBeenSet = false;
        AntibodyIgtypes = new ArrayList();
        AntibodyIgtypesHasBeenSet = false;
        AntibodySpeciess = new ArrayList();
        AntibodySpeciessHasBeenSet = false;
        DonorPersons = new ArrayList();
        DonorPersonsHasBeenSet = false;
        SectionimageCapturedBys = new ArrayList();
        SectionimageCapturedBysHasBeenSet = false;
        SectionCutters = new ArrayList();
        SectionCuttersHasBeenSet = false;
        SectionPersons = new ArrayList();
        SectionPersonsHasBeenSet = false;
        AntibodyTypes = new ArrayList();
        AntibodyTypesHasBeenSet = false;
        DonorimageCapturedBys = new ArrayList();
        DonorimageCapturedBysHasBeenSet = false;
        TissueSites = new ArrayList();
        TissueSitesHasBeenSet = false;
        TissueSources = new ArrayList();
        TissueSourcesHasBeenSet = false;
        TissueStagingRs = new ArrayList();
        TissueStagingRsHasBeenSet = false;
        TissueStagingMs = new ArrayList();
        TissueStagingMsHasBeenSet = false;
        TissueStagingTs = new ArrayList();
        TissueStagingTsHasBeenSet = false;
        TissueStagingNs = new ArrayList();
        TissueStagingNsHasBeenSet = false;
        AntigenDatabases = new ArrayList();
        AntigenDatabasesHasBeenSet = false;
        SectionStorages = new ArrayList();
        SectionStoragesHasBeenSet = false;
        // The tracking lists start empty rather than being taken from otherValue, so a change set
        // recorded on otherValue is not visible through this object.
        addedTissueSpeciess = new ArrayList();
        removedTissueSpeciess = new ArrayList();
        updatedTissueSpeciess = new ArrayList();
        addedSectionMicrotometypes = new ArrayList();
        removedSectionMicrotometypes = new ArrayList();
        updatedSectionMicrotometypes = new ArrayList();
        addedSectionParaffintypes = new ArrayList();
        removedSectionParaffintypes = new ArrayList();
        updatedSectionParaffintypes = new ArrayList();
        addedSectionSlidetypes = new ArrayList();
        removedSectionSlidetypes = new ArrayList();
        updatedSectionSlidetypes = new ArrayList();
        addedArrayblockCustomers = new ArrayList();
        removedArrayblockCustomers = new ArrayList();
        updatedArrayblockCustomers = new ArrayList();
        addedSectionimageDyeingmethods = new ArrayList();
        removedSectionimageDyeingmethods = new ArrayList();
        updatedSectionimageDyeingmethods = new ArrayList();
        addedSectionCustomers = new ArrayList();
        removedSectionCustomers = new ArrayList();
        updatedSectionCustomers = new ArrayList();
        addedStainingColors = new ArrayList();
        removedStainingColors = new ArrayList();
        updatedStainingColors = new ArrayList();
        addedAntibodyCompanys = new ArrayList();
        removedAntibodyCompanys = new ArrayList();
        updatedAntibodyCompanys = new ArrayList();
        addedAntibodyIgtypes = new ArrayList();
        removedAntibodyIgtypes = new ArrayList();
        updatedAntibodyIgtypes = new ArrayList();
        addedAntibodySpeciess = new ArrayList();
        removedAntibodySpeciess = new ArrayList();
        updatedAntibodySpeciess = new ArrayList();
        addedDonorPersons = new ArrayList();
        removedDonorPersons = new ArrayList();
        updatedDonorPersons = new ArrayList();
        addedSectionimageCapturedBys = new ArrayList();
        removedSectionimageCapturedBys = new ArrayList();
        updatedSectionimageCapturedBys = new ArrayList();
        addedSectionCutters = new ArrayList();
        removedSectionCutters = new ArrayList();
        updatedSectionCutters = new ArrayList();
        addedSectionPersons = new ArrayList();
        removedSectionPersons = new ArrayList();
        updatedSectionPersons = new ArrayList();
        addedAntibodyTypes = new ArrayList();
        removedAntibodyTypes = new ArrayList();
        updatedAntibodyTypes = new ArrayList();
        addedDonorimageCapturedBys = new ArrayList();
        removedDonorimageCapturedBys = new ArrayList();
        updatedDonorimageCapturedBys = new ArrayList();
        addedTissueSites = new ArrayList();
        removedTissueSites = new ArrayList();
        updatedTissueSites = new ArrayList();
        addedTissueSources = new ArrayList();
        removedTissueSources = new ArrayList();
        updatedTissueSources = new ArrayList();
        addedTissueStagingRs = new ArrayList();
        removedTissueStagingRs = new ArrayList();
        updatedTissueStagingRs = new ArrayList();
        addedTissueStagingMs = new ArrayList();
        removedTissueStagingMs = new ArrayList();
        updatedTissueStagingMs = new ArrayList();
        addedTissueStagingTs = new ArrayList();
        removedTissueStagingTs = new ArrayList();
        updatedTissueStagingTs = new ArrayList();
        addedTissueStagingNs = new ArrayList();
        removedTissueStagingNs = new ArrayList();
        updatedTissueStagingNs = new ArrayList();
        addedAntigenDatabases = new ArrayList();
        removedAntigenDatabases = new ArrayList();
        updatedAntigenDatabases = new ArrayList();
        addedSectionStorages = new ArrayList();
        removedSectionStorages = new ArrayList();
        updatedSectionStorages = new ArrayList();
        // All five scalar flags are raised whatever otherValue's flags were. The new object
        // therefore has an identity for equals even when otherValue has none.
        this.dataId = otherValue.dataId;
        dataIdHasBeenSet = true;
        this.disable = otherValue.disable;
        disableHasBeenSet = true;
        this.datatype = otherValue.datatype;
        datatypeHasBeenSet = true;
        this.datavalue = otherValue.datavalue;
        datavalueHasBeenSet = true;
        this.datadescription = otherValue.datadescription;
        datadescriptionHasBeenSet = true;
        // From here on both objects point to the same collection objects. addX on either one
        // changes the shared collection, although each object keeps its own added list, and clearX
        // empties the collection for both.
        this.TissueSpeciess = otherValue.TissueSpeciess;
        this.SectionMicrotometypes = otherValue.SectionMicrotometypes;
        this.SectionParaffintypes = otherValue.SectionParaffintypes;
        this.SectionSlidetypes = otherValue.SectionSlidetypes;
        this.ArrayblockCustomers = otherValue.ArrayblockCustomers;
        this.SectionimageDyeingmethods = otherValue.SectionimageDyeingmethods;
        this.SectionCustomers = otherValue.SectionCustomers;
        this.StainingColors = otherValue.StainingColors;
        this.AntibodyCompanys = otherValue.AntibodyCompanys;
        this.AntibodyIgtypes = otherValue.AntibodyIgtypes;
        this.AntibodySpeciess = otherValue.AntibodySpeciess;
        this.DonorPersons = otherValue.DonorPersons;
        this.SectionimageCapturedBys = otherValue.SectionimageCapturedBys;
        this.SectionCutters = otherValue.SectionCutters;
        this.SectionPersons = otherValue.SectionPersons;
        this.AntibodyTypes = otherValue.AntibodyTypes;
        this.DonorimageCapturedBys = otherValue.DonorimageCapturedBys;
        this.TissueSites = otherValue.TissueSites;
        this.TissueSources = otherValue.TissueSources;
        this.TissueStagingRs = otherValue.TissueStagingRs;
        this.TissueStagingMs = otherValue.TissueStagingMs;
        this.TissueStagingTs = otherValue.TissueStagingTs;
        this.TissueStagingNs = otherValue.TissueStagingNs;
        this.AntigenDatabases = otherValue.AntigenDatabases;
        this.SectionStorages = otherValue.SectionStorages;

        // pk follows the copied dataId, not otherValue's pk, so the two agree here even if they
        // differed on otherValue.
        this.pk = this.getDataId();
    }

    /**
     * Builds an object from the five scalar values, with empty relationship collections and empty
     * tracking lists. Every scalar flag ends up true whatever is passed, so even a null dataId
     * gives the object an identity.
     */
    public DatadictionaryVO( Long dataId, Integer disable, String datatype, String datavalue, String datadescription )
    {
        datatypeHasBeenSet = false;
        datavalueHasBeenSet = false;
        datadescriptionHasBeenSet = false;
        TissueSpeciess = new ArrayList();
        TissueSpeciessHasBeenSet = false;
        SectionMicrotometypes = new ArrayList();
        SectionMicrotometypesHasBeenSet = false;
        SectionParaffintypes = new ArrayList();
        SectionParaffintypesHasBeenSet = false;
        SectionSlidetypes = new ArrayList();
        SectionSlidetypesHasBeenSet = false;
        ArrayblockCustomers = new ArrayList();
        ArrayblockCustomersHasBeenSet = false;
        SectionimageDyeingmethods = new ArrayList();
        SectionimageDyeingmethodsHasBeenSet = false;
        SectionCustomers = new ArrayList();
        SectionCustomersHasBeenSet = false;
        StainingColors = new ArrayList();
        StainingColorsHasBeenSet = false;
        AntibodyCompanys = new ArrayList();
        AntibodyCompanysHasBeenSet = false;
        AntibodyIgtypes = new ArrayList();
        AntibodyIgtypesHasBeenSet = false;
        AntibodySpeciess = new ArrayList();
        AntibodySpeciessHasBeenSet = false;
        DonorPersons = new ArrayList();
        DonorPersonsHasBeenSet = false;
        SectionimageCapturedBys = new ArrayList();
        SectionimageCapturedBysHasBeenSet = false;
        SectionCutters = new ArrayList();
        SectionCuttersHasBeenSet = false;
        SectionPersons = new ArrayList();
        SectionPersonsHasBeenSet = false;
        AntibodyTypes = new ArrayList();
        AntibodyTypesHasBeenSet = false;
        DonorimageCapturedBys = new ArrayList();
        DonorimageCapturedBysHasBeenSet = false;
        TissueSites = new ArrayList();
        TissueSitesHasBeenSet = false;
        TissueSources = new ArrayList();
        TissueSourcesHasBeenSet = false;
        TissueStagingRs = new ArrayList();
        TissueStagingRsHasBeenSet = false;
        TissueStagingMs = new ArrayList();
        TissueStagingMsHasBeenSet = false;
        TissueStagingTs = new ArrayList();
        TissueStagingTsHasBeenSet = false;
        TissueStagingNs = new ArrayList();
        TissueStagingNsHasBeenSet = false;
        AntigenDatabases = new ArrayList();
        AntigenDatabasesHasBeenSet = false;
        SectionStorages = new ArrayList();
        SectionStoragesHasBeenSet = false;
        addedTissueSpeciess = new ArrayList();
        removedTissueSpeciess = new ArrayList();
        updatedTissueSpeciess = new ArrayList();
        addedSectionMicrotometypes = new ArrayList();
        removedSectionMicrotometypes = new ArrayList();
        updatedSectionMicrotometypes = new ArrayList();
        addedSectionParaffintypes = new ArrayList();
        removedSectionParaffintypes = new ArrayList();
        updatedSectionParaffintypes = new ArrayList();
        addedSectionSlidetypes = new ArrayList();
        removedSectionSlidetypes = new ArrayList();
        updatedSectionSlidetypes = new ArrayList();
        addedArrayblockCustomers = new ArrayList();
        removedArrayblockCustomers = new ArrayList();
        updatedArrayblockCustomers = new ArrayList();
        addedSectionimageDyeingmethods = new ArrayList();
        removedSectionimageDyeingmethods = new ArrayList();
        updatedSectionimageDyeingmethods = new ArrayList();
        addedSectionCustomers = new ArrayList();
        removedSectionCustomers = new ArrayList();
        updatedSectionCustomers = new ArrayList();
        addedStainingColors = new ArrayList();
        removedStainingColors = new ArrayList();
        updatedStainingColors = new ArrayList();
        addedAntibodyCompanys = new ArrayList();
        removedAntibodyCompanys = new ArrayList();
        updatedAntibodyCompanys = new ArrayList();
        addedAntibodyIgtypes = new ArrayList();
        removedAntibodyIgtypes = new ArrayList();
        updatedAntibodyIgtypes = new ArrayList();
        addedAntibodySpeciess = new ArrayList();
        removedAntibodySpeciess = new ArrayList();
        updatedAntibodySpeciess = new ArrayList();
        addedDonorPersons = new ArrayList();
        removedDonorPersons = new ArrayList();
        updatedDonorPersons = new ArrayList();
        addedSectionimageCapturedBys = new ArrayList();
        removedSectionimageCapturedBys = new ArrayList();
        updatedSectionimageCapturedBys = new ArrayList();
        addedSectionCutters = new ArrayList();
        removedSectionCutters = new ArrayList();
        updatedSectionCutters = new ArrayList();
        addedSectionPersons = new ArrayList();
        removedSectionPersons = new ArrayList();
        updatedSectionPersons = new ArrayList();
        addedAntibodyTypes = new ArrayList();
        removedAntibodyTypes = new ArrayList();
        updatedAntibodyTypes = new ArrayList();
        addedDonorimageCapturedBys = new ArrayList();
        removedDonorimageCapturedBys = new ArrayList();
        updatedDonorimageCapturedBys = new ArrayList();
        addedTissueSites = new ArrayList();
        removedTissueSites = new ArrayList();
        updatedTissueSites = new ArrayList();
        addedTissueSources = new ArrayList();
        removedTissueSources = new ArrayList();
        updatedTissueSources = new ArrayList();
        addedTissueStagingRs = new ArrayList();
        removedTissueStagingRs = new ArrayList();
        updatedTissueStagingRs = new ArrayList();
        addedTissueStagingMs = new ArrayList();
        removedTissueStagingMs = new ArrayList();
        updatedTissueStagingMs = new ArrayList();
        addedTissueStagingTs = new ArrayList();
        removedTissueStagingTs = new ArrayList();
        updatedTissueStagingTs = new ArrayList();
        addedTissueStagingNs = new ArrayList();
        removedTissueStagingNs = new ArrayList();
        updatedTissueStagingNs = new ArrayList();
        addedAntigenDatabases = new ArrayList();
        removedAntigenDatabases = new ArrayList();
        updatedAntigenDatabases = new ArrayList();
        addedSectionStorages = new ArrayList();
        removedSectionStorages = new ArrayList();
        updatedSectionStorages = new ArrayList();
        this.dataId = dataId;
        dataIdHasBeenSet = true;
        this.disable = disable;
        disableHasBeenSet = true;
        this.datatype = datatype;
        datatypeHasBeenSet = true;
        this.datavalue = datavalue;
        datavalueHasBeenSet = true;
        this.datadescription = datadescription;
        datadescriptionHasBeenSet = true;

        // getDataId is read after dataId is stored above, so pk equals the dataId argument. For
        // example, dataId 42L makes getPrimaryKey() return 42L.
        this.pk = this.getDataId();
    }

    /**
     * Builds an object with all scalars null, all flags false and every relationship and tracking
     * list empty. Until setDataId or setPrimaryKey is called, equals returns false for anything
     * but the object itself.
     */
    public DatadictionaryVO()
    {
        datatypeHasBeenSet = false;
        datavalueHasBeenSet = false;
        datadescriptionHasBeenSet = false;
        TissueSpeciess = new ArrayList();
        TissueSpeciessHasBeenSet = false;
        SectionMicrotometypes = new ArrayList();
        SectionMicrotometypesHasBeenSet = false;
        SectionParaffintypes = new ArrayList();
        SectionParaffintypesHasBeenSet = false;
        SectionSlidetypes = new ArrayList();
        SectionSlidetypesHasBeenSet = false;
        ArrayblockCustomers = new ArrayList();
        ArrayblockCustomersHasBeenSet = false;
        SectionimageDyeingmethods = new ArrayList();
        SectionimageDyeingmethodsHasBeenSet = false;
        SectionCustomers = new ArrayList();
        SectionCustomersHasBeenSet = false;
        StainingColors = new ArrayList();
        StainingColorsHasBeenSet = false;
        AntibodyCompanys = new ArrayList();
        AntibodyCompanysHasBeenSet = false;
        AntibodyIgtypes = new ArrayList();
        AntibodyIgtypesHasBeenSet = false;
        AntibodySpeciess = new ArrayList();
        AntibodySpeciessHasBeenSet = false;
        DonorPersons = new ArrayList();
        DonorPersonsHasBeenSet = false;
        SectionimageCapturedBys = new ArrayList();
        SectionimageCapturedBysHasBeenSet = false;
        SectionCutters = new ArrayList();
        SectionCuttersHasBeenSet = false;
        SectionPersons = new ArrayList();
        SectionPersonsHasBeenSet = false;
        AntibodyTypes = new ArrayList();
        AntibodyTypesHasBeenSet = false;
        DonorimageCapturedBys = new ArrayList();
        DonorimageCapturedBysHasBeenSet = false;
        TissueSites = new ArrayList();
        TissueSitesHasBeenSet = false;
        TissueSources = new ArrayList();
        TissueSourcesHasBeenSet = false;
        TissueStagingRs = new ArrayList();
        TissueStagingRsHasBeenSet = false;
        TissueStagingMs = new ArrayList();
        TissueStagingMsHasBeenSet = false;
        TissueStagingTs = new ArrayList();
        TissueStagingTsHasBeenSet = false;
        TissueStagingNs = new ArrayList();
        TissueStagingNsHasBeenSet = false;
        AntigenDatabases = new ArrayList();
        AntigenDatabasesHasBeenSet = false;
        SectionStorages = new ArrayList();
        SectionStoragesHasBeenSet = false;
        addedTissueSpeciess = new ArrayList();
        removedTissueSpeciess = new ArrayList();
        updatedTissueSpeciess = new ArrayList();
        addedSectionMicrotometypes = new ArrayList();
        removedSectionMicrotometypes = new ArrayList();
        updatedSectionMicrotometypes = new ArrayList();
        addedSectionParaffintypes = new ArrayList();
        removedSectionParaffintypes = new ArrayList();
        updatedSectionParaffintypes = new ArrayList();
        addedSectionSlidetypes = new ArrayList();
        removedSectionSlidetypes = new ArrayList();
        updatedSectionSlidetypes = new ArrayList();
        addedArrayblockCustomers = new ArrayList();
        removedArrayblockCustomers = new ArrayList();
        updatedArrayblockCustomers = new ArrayList();
        addedSectionimageDyeingmethods = new ArrayList();
        removedSectionimageDyeingmethods = new ArrayList();
        updatedSectionimageDyeingmethods = new ArrayList();
        addedSectionCustomers = new ArrayList();
        removedSectionCustomers = new ArrayList();
        updatedSectionCustomers = new ArrayList();
        addedStainingColors = new ArrayList();
        removedStainingColors = new ArrayList();
        updatedStainingColors = new ArrayList();
        addedAntibodyCompanys = new ArrayList();
        removedAntibodyCompanys = new ArrayList();
        updatedAntibodyCompanys = new ArrayList();
        addedAntibodyIgtypes = new ArrayList();
        removedAntibodyIgtypes = new ArrayList();
        updatedAntibodyIgtypes = new ArrayList();
        addedAntibodySpeciess = new ArrayList();
        removedAntibodySpeciess = new ArrayList();
        updatedAntibodySpeciess = new ArrayList();
        addedDonorPersons = new ArrayList();
        removedDonorPersons = new ArrayList();
        updatedDonorPersons = new ArrayList();
        addedSectionimageCapturedBys = new ArrayList();
        removedSectionimageCapturedBys = new ArrayList();
        updatedSectionimageCapturedBys = new ArrayList();
        addedSectionCutters = new ArrayList();
        removedSectionCutters = new ArrayList();
        updatedSectionCutters = new ArrayList();
        addedSectionPersons = new ArrayList();
        removedSectionPersons = new ArrayList();
        updatedSectionPersons = new ArrayList();
        addedAntibodyTypes = new ArrayList();
        removedAntibodyTypes = new ArrayList();
        updatedAntibodyTypes = new ArrayList();
        addedDonorimageCapturedBys = new ArrayList();
        removedDonorimageCapturedBys = new ArrayList();
        updatedDonorimageCapturedBys = new ArrayList();
        addedTissueSites = new ArrayList();
        removedTissueSites = new ArrayList();
        updatedTissueSites = new ArrayList();
        addedTissueSources = new ArrayList();
        removedTissueSources = new ArrayList();
        updatedTissueSources = new ArrayList();
        addedTissueStagingRs = new ArrayList();
        removedTissueStagingRs = new ArrayList();
        updatedTissueStagingRs = new ArrayList();
        addedTissueStagingMs = new ArrayList();
        removedTissueStagingMs = new ArrayList();
        updatedTissueStagingMs = new ArrayList();
        addedTissueStagingTs = new ArrayList();
        removedTissueStagingTs = new ArrayList();
        updatedTissueStagingTs = new ArrayList();
        addedTissueStagingNs = new ArrayList();
        removedTissueStagingNs = new ArrayList();
        updatedTissueStagingNs = new ArrayList();
        addedAntigenDatabases = new ArrayList();
        removedAntigenDatabases = new ArrayList();
        updatedAntigenDatabases = new ArrayList();
        addedSectionStorages = new ArrayList();
        removedSectionStorages = new ArrayList();
        updatedSectionStorages = new ArrayList();
    }

    /**
     * Identity means dataId was assigned at least once, not that it is non-null. equals checks
     * this on both sides before it compares dataId.
     */
    protected boolean hasIdentity()
    {
        return dataIdHasBeenSet;
    }

    /**
     * Appends to the live AntibodyCompanys collection on every call, so with the default ArrayList
     * the same element added twice appears there twice. The contains check, which uses the
     * element's equals, lets it into the added list only once. The removed and updated lists are
     * left untouched.
     */
    public void addAntibodyCompany( AntibodyVO added )
    {
        AntibodyCompanys.add( added );
        if( !addedAntibodyCompanys.contains( added ) )
        {
            addedAntibodyCompanys.add( added );
        }
    }

    /**
     * Same two-step pattern for the Igtype relationship. Example: adding one AntibodyVO three
     * times leaves three entries in AntibodyIgtypes and one in the added list.
     */
    public void addAntibodyIgtype( AntibodyVO added )
    {
        AntibodyIgtypes.add( added );
        if( !addedAntibodyIgtypes.contains( added ) )
        {
            addedAntibodyIgtypes.add( added );
        }
    }

    /**
     * If setAntibodySpeciess(null) ran earlier, the first step throws NullPointerException and the
     * added list is never reached.
     */
    public void addAntibodySpecies( AntibodyVO added )
    {
        AntibodySpeciess.add( added );
        if( !addedAntibodySpeciess.contains( added ) )
        {
            addedAntibodySpeciess.add( added );
        }
    }

    /**
     * An element that was removed earlier and is added again also stays in the removed list,
     * because only removeAntibodyType edits that list. The change set then shows it as both added
     * and removed.
     */
    public void addAntibodyType( AntibodyVO added )
    {
        AntibodyTypes.add( added );
        if( !addedAntibodyTypes.contains( added ) )
        {
            addedAntibodyTypes.add( added );
        }
    }

    /**
     * If updateAntigenDatabase recorded the element before this call, it also stays in the updated
     * list, because the duplicate check here looks only at the added list.
     */
    public void addAntigenDatabase( AntigenVO added )
    {
        AntigenDatabases.add( added );
        if( !addedAntigenDatabases.contains( added ) )
        {
            addedAntigenDatabases.add( added );
        }
    }

    /**
     * After cleanArrayblockCustomer the added list is a new empty one. An element added both
     * before and after the clean is therefore recorded again in the new list.
     */
    public void addArrayblockCustomer( ArrayblockVO added )
    {
        ArrayblockCustomers.add( added );
        if( !addedArrayblockCustomers.contains( added ) )
        {
            addedArrayblockCustomers.add( added );
        }
    }

    /**
     * The live collection may be shared with another object through setDonorPersons,
     * copyDonorPersonsFrom or the copy constructor. The element then appears in both objects'
     * collections, but only this object's added list records it.
     */
    public void addDonorPerson( DonorVO added )
    {
        DonorPersons.add( added );
        if( !addedDonorPersons.contains( added ) )
        {
            addedDonorPersons.add( added );
        }
    }

    /**
     * The default ArrayList accepts null in both lists. contains(null) finds an earlier null, so
     * only the first null is recorded as added.
     */
    public void addDonorimageCapturedBy( DonorimageVO added )
    {
        DonorimageCapturedBys.add( added );
        if( !addedDonorimageCapturedBys.contains( added ) )
        {
            addedDonorimageCapturedBys.add( added );
        }
    }

    /**
     * Once the element is in the added list, a later updateSectionCustomer call for it does
     * nothing, because update skips elements that are already in the added list.
     */
    public void addSectionCustomer( SectionVO added )
    {
        SectionCustomers.add( added );
        if( !addedSectionCustomers.contains( added ) )
        {
            addedSectionCustomers.add( added );
        }
    }

    /**
     * Example: addSectionCutter(s) for a new s appends s to SectionCutters and makes the added
     * list [s]. A following removeSectionCutter(s) takes s out of both and puts it in the removed
     * list.
     */
    public void addSectionCutter( SectionVO added )
    {
        SectionCutters.add( added );
        if( !addedSectionCutters.contains( added ) )
        {
            addedSectionCutters.add( added );
        }
    }

    /**
     * After setAddedSectionMicrotometypes the contains check runs against whatever contents that
     * list now holds, because the setter keeps the same list object.
     */
    public void addSectionMicrotometype( SectionVO added )
    {
        SectionMicrotometypes.add( added );
        if( !addedSectionMicrotometypes.contains( added ) )
        {
            addedSectionMicrotometypes.add( added );
        }
    }

    /**
     * The collections are raw, so a setter can put other types into SectionParaffintypes. This
     * method only ever adds SectionVO instances.
     */
    public void addSectionParaffintype( SectionVO added )
    {
        SectionParaffintypes.add( added );
        if( !addedSectionParaffintypes.contains( added ) )
        {
            addedSectionParaffintypes.add( added );
        }
    }

    /**
     * Same pattern for SectionPersons. The added list gains the element only when no equal element
     * is already there, and ArrayList.contains finds that out with a linear scan on each call.
     */
    public void addSectionPerson( SectionVO added )
    {
        SectionPersons.add( added );
        if( !addedSectionPersons.contains( added ) )
        {
            addedSectionPersons.add( added );
        }
    }

    /**
     * Example: with the added list [a], addSectionSlidetype(a) appends a to SectionSlidetypes
     * again but leaves the added list at [a].
     */
    public void addSectionSlidetype( SectionVO added )
    {
        SectionSlidetypes.add( added );
        if( !addedSectionSlidetypes.contains( added ) )
        {
            addedSectionSlidetypes.add( added );
        }
    }

    /**
     * hashCode folds in SectionStorages, so adding here changes the object's hash. An object kept
     * in a HashSet or used as a HashMap key is then no longer found under its old hash.
     */
    public void addSectionStorage( SectionVO added )
    {
        SectionStorages.add( added );
        if( !addedSectionStorages.contains( added ) )
        {
            addedSectionStorages.add( added );
        }
    }

    /**
     * Changes the live SectionimageCapturedBys list, and with it both the change set and what
     * equals and isIdentical compare.
     */
    public void addSectionimageCapturedBy( SectionimageVO added )
    {
        SectionimageCapturedBys.add( added );
        if( !addedSectionimageCapturedBys.contains( added ) )
        {
            addedSectionimageCapturedBys.add( added );
        }
    }

    /**
     * Same pattern for the dyeing-method relationship of SectionimageVO elements. Duplicates build
     * up in the live collection but not in the added list.
     */
    public void addSectionimageDyeingmethod( SectionimageVO added )
    {
        SectionimageDyeingmethods.add( added );
        if( !addedSectionimageDyeingmethods.contains( added ) )
        {
            addedSectionimageDyeingmethods.add( added );
        }
    }

    /**
     * The added list is protected, so a subclass can also write to it. Within this class it
     * changes only here, in removeStainingColor and setAddedStainingColors, and when the
     * constructors or cleanStainingColor assign a new list.
     */
    public void addStainingColor( StainingVO added )
    {
        StainingColors.add( added );
        if( !addedStainingColors.contains( added ) )
        {
            addedStainingColors.add( added );
        }
    }

    /**
     * Example, starting from empty lists: addTissueSite(t1), addTissueSite(t2), addTissueSite(t1)
     * leaves TissueSites as [t1, t2, t1] and the added list as [t1, t2].
     */
    public void addTissueSite( TissueVO added )
    {
        TissueSites.add( added );
        if( !addedTissueSites.contains( added ) )
        {
            addedTissueSites.add( added );
        }
    }

    /**
     * Nothing here looks at the removed list. Adding again after removeTissueSource leaves the
     * element in both the added and the removed list.
     */
    public void addTissueSource( TissueVO added )
    {
        TissueSources.add( added );
        if( !addedTissueSources.contains( added ) )
        {
            addedTissueSources.add( added );
        }
    }

    /**
     * Same pattern for TissueSpeciess, the first relationship that hashCode and isIdentical read,
     * so changing it affects both.
     */
    public void addTissueSpecies( TissueVO added )
    {
        TissueSpeciess.add( added );
        if( !addedTissueSpeciess.contains( added ) )
        {
            addedTissueSpeciess.add( added );
        }
    }

    /**
     * The four staging relationships M, N, R and T each have their own collection and tracking
     * lists. A TissueVO added here is recorded for M only.
     */
    public void addTissueStagingM( TissueVO added )
    {
        TissueStagingMs.add( added );
        if( !addedTissueStagingMs.contains( added ) )
        {
            addedTissueStagingMs.add( added );
        }
    }

    /**
     * Example: after addTissueStagingN(n) and cleanTissueStagingN(), getAddedTissueStagingNs() is
     * empty while TissueStagingNs still holds n.
     */
    public void addTissueStagingN( TissueVO added )
    {
        TissueStagingNs.add( added );
        if( !addedTissueStagingNs.contains( added ) )
        {
            addedTissueStagingNs.add( added );
        }
    }

    /**
     * A null TissueStagingRs collection, which setTissueStagingRs(null) can produce, makes the
     * first step throw NullPointerException before anything is recorded.
     */
    public void addTissueStagingR( TissueVO added )
    {
        TissueStagingRs.add( added );
        if( !addedTissueStagingRs.contains( added ) )
        {
            addedTissueStagingRs.add( added );
        }
    }

    /**
     * Same two-step recording for TissueStagingTs. While the element stays in the added list,
     * updateTissueStagingT ignores it.
     */
    public void addTissueStagingT( TissueVO added )
    {
        TissueStagingTs.add( added );
        if( !addedTissueStagingTs.contains( added ) )
        {
            addedTissueStagingTs.add( added );
        }
    }

    /**
     * Starts a fresh change set by assigning three new lists instead of clearing the old ones.
     * Lists returned earlier by the getAdded, getRemoved and getUpdated getters keep their
     * contents and are no longer linked to this object. The live AntibodyCompanys collection is
     * left as it is.
     */
    public void cleanAntibodyCompany()
    {
        addedAntibodyCompanys = new ArrayList();
        removedAntibodyCompanys = new ArrayList();
        updatedAntibodyCompanys = new ArrayList();
    }

    /**
     * Example: after addAntibodyIgtype(a) and cleanAntibodyIgtype(), AntibodyIgtypes still holds a
     * but all three tracking lists are empty.
     */
    public void cleanAntibodyIgtype()
    {
        addedAntibodyIgtypes = new ArrayList();
        removedAntibodyIgtypes = new ArrayList();
        updatedAntibodyIgtypes = new ArrayList();
    }

    public void cleanAntibodySpecies()
    {
        addedAntibodySpeciess = new ArrayList();
        removedAntibodySpeciess = new ArrayList();
        updatedAntibodySpeciess = new ArrayList();
    }

    public void cleanAntibodyType()
    {
        addedAntibodyTypes = new ArrayList();
        removedAntibodyTypes = new ArrayList();
        updatedAntibodyTypes = new ArrayList();
    }

    /**
     * Calling this before the tracking lists are read loses the recorded additions, removals and
     * updates for AntigenDatabases. This object keeps no other record of them.
     */
    public void cleanAntigenDatabase()
    {
        addedAntigenDatabases = new ArrayList();
        removedAntigenDatabases = new ArrayList();
        updatedAntigenDatabases = new ArrayList();
    }

    public void cleanArrayblockCustomer()
    {
        addedArrayblockCustomers = new ArrayList();
        removedArrayblockCustomers = new ArrayList();
        updatedArrayblockCustomers = new ArrayList();
    }

    public void cleanDonorPerson()
    {
        addedDonorPersons = new ArrayList();
        removedDonorPersons = new ArrayList();
        updatedDonorPersons = new ArrayList();
    }

    /**
     * Each cleanX resets only its own relationship and leaves the other twenty-four change sets as
     * they were.
     */
    public void cleanDonorimageCapturedBy()
    {
        addedDonorimageCapturedBys = new ArrayList();
        removedDonorimageCapturedBys = new ArrayList();
        updatedDonorimageCapturedBys = new ArrayList();
    }

    public void cleanSectionCustomer()
    {
        addedSectionCustomers = new ArrayList();
        removedSectionCustomers = new ArrayList();
        updatedSectionCustomers = new ArrayList();
    }

    public void cleanSectionCutter()
    {
        addedSectionCutters = new ArrayList();
        removedSectionCutters = new ArrayList();
        updatedSectionCutters = new ArrayList();
    }

    public void cleanSectionMicrotometype()
    {
        addedSectionMicrotometypes = new ArrayList();
        removedSectionMicrotometypes = new ArrayList();
        updatedSectionMicrotometypes = new ArrayList();
    }

    public void cleanSectionParaffintype()
    {
        addedSectionParaffintypes = new ArrayList();
        removedSectionParaffintypes = new ArrayList();
        updatedSectionParaffintypes = new ArrayList();
    }

    public void cleanSectionPerson()
    {
        addedSectionPersons = new ArrayList();
        removedSectionPersons = new ArrayList();
        updatedSectionPersons = new ArrayList();
    }

    public void cleanSectionSlidetype()
    {
        addedSectionSlidetypes = new ArrayList();
        removedSectionSlidetypes = new ArrayList();
        updatedSectionSlidetypes = new ArrayList();
    }

    /**
     * A later setAddedSectionStorages call writes into the new list made here, not into any list a
     * caller obtained before the clean.
     */
    public void cleanSectionStorage()
    {
        addedSectionStorages = new ArrayList();
        removedSectionStorages = new ArrayList();
        updatedSectionStorages = new ArrayList();
    }

    public void cleanSectionimageCapturedBy()
    {
        addedSectionimageCapturedBys = new ArrayList();
        removedSectionimageCapturedBys = new ArrayList();
        updatedSectionimageCapturedBys = new ArrayList();
    }

    public void cleanSectionimageDyeingmethod()
    {
        addedSectionimageDyeingmethods = new ArrayList();
        removedSectionimageDyeingmethods = new ArrayList();
        updatedSectionimageDyeingmethods = new ArrayList();
    }

    public void cleanStainingColor()
    {
        addedStainingColors = new ArrayList();
        removedStainingColors = new ArrayList();
        updatedStainingColors = new ArrayList();
    }

    public void cleanTissueSite()
    {
        addedTissueSites = new ArrayList();
        removedTissueSites = new ArrayList();
        updatedTissueSites = new ArrayList();
    }

    public void cleanTissueSource()
    {
        addedTissueSources = new ArrayList();
        removedTissueSources = new ArrayList();
        updatedTissueSources = new ArrayList();
    }

    /**
     * equals, isIdentical and hashCode ignore the tracking lists, so cleaning changes neither
     * equality nor the hash.
     */
    public void cleanTissueSpecies()
    {
        addedTissueSpeciess = new ArrayList();
        removedTissueSpeciess = new ArrayList();
        updatedTissueSpeciess = new ArrayList();
    }

    public void cleanTissueStagingM()
    {
        addedTissueStagingMs = new ArrayList();
        removedTissueStagingMs = new ArrayList();
        updatedTissueStagingMs = new ArrayList();
    }

    public void cleanTissueStagingN()
    {
        addedTissueStagingNs = new ArrayList();
        removedTissueStagingNs = new ArrayList();
        updatedTissueStagingNs = new ArrayList();
    }

    public void cleanTissueStagingR()
    {
        addedTissueStagingRs = new ArrayList();
        removedTissueStagingRs = new ArrayList();
        updatedTissueStagingRs = new ArrayList();
    }

    /**
     * Like the other clean methods, this only assigns new lists and cannot throw.
     */
    public void cleanTissueStagingT()
    {
        addedTissueStagingTs = new ArrayList();
        removedTissueStagingTs = new ArrayList();
        updatedTissueStagingTs = new ArrayList();
    }

    /**
     * Empties the live collection in place and records nothing, so a change set read afterwards
     * does not list these elements as removed. If the collection is shared through a setter,
     * copyAntibodyCompanysFrom or the copy constructor, the other object sees it emptied too. A
     * null collection throws NullPointerException.
     */
    public void clearAntibodyCompanys()
    {
        AntibodyCompanys.clear();
    }

    public void clearAntibodyIgtypes()
    {
        AntibodyIgtypes.clear();
    }

    public void clearAntibodySpeciess()
    {
        AntibodySpeciess.clear();
    }

    public void clearAntibodyTypes()
    {
        AntibodyTypes.clear();
    }

    public void clearAntigenDatabases()
    {
        AntigenDatabases.clear();
    }

    /**
     * The object holds a caller's collection itself after setArrayblockCustomers, so clearing here
     * also empties that caller's collection.
     */
    public void clearArrayblockCustomers()
    {
        ArrayblockCustomers.clear();
    }

    public void clearDonorPersons()
    {
        DonorPersons.clear();
    }

    public void clearDonorimageCapturedBys()
    {
        DonorimageCapturedBys.clear();
    }

    public void clearSectionCustomers()
    {
        SectionCustomers.clear();
    }

    public void clearSectionCutters()
    {
        SectionCutters.clear();
    }

    public void clearSectionMicrotometypes()
    {
        SectionMicrotometypes.clear();
    }

    public void clearSectionParaffintypes()
    {
        SectionParaffintypes.clear();
    }

    public void clearSectionPersons()
    {
        SectionPersons.clear();
    }

    public void clearSectionSlidetypes()
    {
        SectionSlidetypes.clear();
    }

    /**
     * Example: after addSectionStorage(s) and then clearSectionStorages(), SectionStorages is
     * empty but the added list still holds s.
     */
    public void clearSectionStorages()
    {
        SectionStorages.clear();
    }

    public void clearSectionimageCapturedBys()
    {
        SectionimageCapturedBys.clear();
    }

    public void clearSectionimageDyeingmethods()
    {
        SectionimageDyeingmethods.clear();
    }

    public void clearStainingColors()
    {
        StainingColors.clear();
    }

    public void clearTissueSites()
    {
        TissueSites.clear();
    }

    public void clearTissueSources()
    {
        TissueSources.clear();
    }

    public void clearTissueSpeciess()
    {
        TissueSpeciess.clear();
    }

    public void clearTissueStagingMs()
    {
        TissueStagingMs.clear();
    }

    public void clearTissueStagingNs()
    {
        TissueStagingNs.clear();
    }

    public void clearTissueStagingRs()
    {
        TissueStagingRs.clear();
    }

    public void clearTissueStagingTs()
    {
        // hashCode and isIdentical read this collection, so clearing it changes both the hash and
        // the equality result.
        TissueStagingTs.clear();
    }

    /**
     * Takes over the reference to from's collection, not its elements, and leaves both objects'
     * tracking lists as they were. Afterwards addAntibodyCompany or clearAntibodyCompanys on
     * either object changes the same collection. A null from throws NullPointerException.
     */
    public void copyAntibodyCompanysFrom( DatadictionaryVO from )
    {
        this.AntibodyCompanys = from.AntibodyCompanys;
    }

    public void copyAntibodyIgtypesFrom( DatadictionaryVO from )
    {
        this.AntibodyIgtypes = from.AntibodyIgtypes;
    }

    public void copyAntibodySpeciessFrom( DatadictionaryVO from )
    {
        this.AntibodySpeciess = from.AntibodySpeciess;
    }

    public void copyAntibodyTypesFrom( DatadictionaryVO from )
    {
        this.AntibodyTypes = from.AntibodyTypes;
    }

    public void copyAntigenDatabasesFrom( DatadictionaryVO from )
    {
        this.AntigenDatabases = from.AntigenDatabases;
    }

    public void copyArrayblockCustomersFrom( DatadictionaryVO from )
    {
        this.ArrayblockCustomers = from.ArrayblockCustomers;
    }

    public void copyDonorPersonsFrom( DatadictionaryVO from )
    {
        this.DonorPersons = from.DonorPersons;
    }

    public void copyDonorimageCapturedBysFrom( DatadictionaryVO from )
    {
        this.DonorimageCapturedBys = from.DonorimageCapturedBys;
    }

    public void copySectionCustomersFrom( DatadictionaryVO from )
    {
        this.SectionCustomers = from.SectionCustomers;
    }

    public void copySectionCuttersFrom( DatadictionaryVO from )
    {
        this.SectionCutters = from.SectionCutters;
    }

    public void copySectionMicrotometypesFrom( DatadictionaryVO from )
    {
        // If from's collection was set to null, this object's becomes null too, and
        // addSectionMicrotometype and clearSectionMicrotometypes then throw NullPointerException.
        this.SectionMicrotometypes = from.SectionMicrotometypes;
    }

    public void copySectionParaffintypesFrom( DatadictionaryVO from )
    {
        this.SectionParaffintypes = from.SectionParaffintypes;
    }

    public void copySectionPersonsFrom( DatadictionaryVO from )
    {
        this.SectionPersons = from.SectionPersons;
    }

    public void copySectionSlidetypesFrom( DatadictionaryVO from )
    {
        this.SectionSlidetypes = from.SectionSlidetypes;
    }

    public void copySectionStoragesFrom( DatadictionaryVO from )
    {
        this.SectionStorages = from.SectionStorages;
    }

    public void copySectionimageCapturedBysFrom( DatadictionaryVO from )
    {
        this.SectionimageCapturedBys = from.SectionimageCapturedBys;
    }

    public void copySectionimageDyeingmethodsFrom( DatadictionaryVO from )
    {
        this.SectionimageDyeingmethods = from.SectionimageDyeingmethods;
    }

    public void copyStainingColorsFrom( DatadictionaryVO from )
    {
        this.StainingColors = from.StainingColors;
    }

    public void copyTissueSitesFrom( DatadictionaryVO from )
    {
        this.TissueSites = from.TissueSites;
    }

    public void copyTissueSourcesFrom( DatadictionaryVO from )
    {
        this.TissueSources = from.TissueSources;
    }

    public void copyTissueSpeciessFrom( DatadictionaryVO from )
    {
        this.TissueSpeciess = from.TissueSpeciess;
    }

    public void copyTissueStagingMsFrom( DatadictionaryVO from )
    {
        this.TissueStagingMs = from.TissueStagingMs;
    }

    public void copyTissueStagingNsFrom( DatadictionaryVO from )
    {
        this.TissueStagingNs = from.TissueStagingNs;
    }

    public void copyTissueStagingRsFrom( DatadictionaryVO from )
    {
        this.TissueStagingRs = from.TissueStagingRs;
    }

    /**
     * Same reference hand-over for TissueStagingTs. Elements gained this way are not entered in
     * this object's added list.
     */
    public void copyTissueStagingTsFrom( DatadictionaryVO from )
    {
        this.TissueStagingTs = from.TissueStagingTs;
    }

    /**
     * True after setDataId, setPrimaryKey or either value constructor, even when the value given
     * was null. hasIdentity reads the same field.
     */
    public boolean dataIdHasBeenSet()
    {
        return dataIdHasBeenSet;
    }

    /**
     * Says only that a value was assigned, not that it is non-null. No method sets it back to
     * false after construction.
     */
    public boolean datadescriptionHasBeenSet()
    {
        return datadescriptionHasBeenSet;
    }

    public boolean datatypeHasBeenSet()
    {
        return datatypeHasBeenSet;
    }

    public boolean datavalueHasBeenSet()
    {
        return datavalueHasBeenSet;
    }

    public boolean disableHasBeenSet()
    {
        return disableHasBeenSet;
    }

    /**
     * Two distinct objects are equal only when both have an identity, the same dataId (two nulls
     * count as equal) and, through isIdentical, equal relationship collections. disable, datatype,
     * datavalue and datadescription are not compared.
     */
    public boolean equals( Object other )
    {
        if( this == other )
        {
            return true;
        }

        // Checked after the reference test, so an object without identity equals itself but
        // nothing else, not even an object built from it with the copy constructor.
        if( !hasIdentity() )
        {
            return false;
        }

        // instanceof is false for null, so equals(null) reaches the final else and returns false.
        if( other instanceof DatadictionaryVO )
        {
            DatadictionaryVO that = (DatadictionaryVO) other;

            // If the other object has no identity, the result is false even when its dataId and
            // collections match.
            if( !that.hasIdentity() )
            {
                return false;
            }

            boolean lEquals = true;

            // Null-safe comparison: two identity objects whose dataId were both set to null pass
            // this step.
            if( this.dataId == null )
            {
                lEquals = lEquals && ( that.dataId == null );
            }
            else
            {
                // Long.equals compares values, so two separately boxed 5L match.
                lEquals = lEquals && this.dataId.equals( that.dataId );
            }

            // && short-circuits, so when the dataId differ isIdentical is never called and the
            // twenty-five collection comparisons are skipped.
            lEquals = lEquals && isIdentical( that );

            return lEquals;
        }
        else
        {
            // Reached for null and for any object that is not a DatadictionaryVO.
            return false;
        }
    }

    /**
     * Returns the live added list, so a caller who edits it changes the change set directly. After
     * cleanAntibodyCompany, a reference returned earlier no longer points to the object's list.
     */
    public Collection getAddedAntibodyCompanys()
    {
        return addedAntibodyCompanys;
    }

    public Collection getAddedAntibodyIgtypes()
    {
        return addedAntibodyIgtypes;
    }

    public Collection getAddedAntibodySpeciess()
    {
        return addedAntibodySpeciess;
    }

    public Collection getAddedAntibodyTypes()
    {
        return addedAntibodyTypes;
    }

    public Collection getAddedAntigenDatabases()
    {
        return addedAntigenDatabases;
    }

    public Collection getAddedArrayblockCustomers()
    {
        return addedArrayblockCustomers;
    }

    public Collection getAddedDonorPersons()
    {
        return addedDonorPersons;
    }

    public Collection getAddedDonorimageCapturedBys()
    {
        return addedDonorimageCapturedBys;
    }

    public Collection getAddedSectionCustomers()
    {
        return addedSectionCustomers;
    }

    public Collection getAddedSectionCutters()
    {
        return addedSectionCutters;
    }

    public Collection getAddedSectionMicrotometypes()
    {
        return addedSectionMicrotometypes;
    }

    public Collection getAddedSectionParaffintypes()
    {
        return addedSectionParaffintypes;
    }

    public Collection getAddedSectionPersons()
    {
        return addedSectionPersons;
    }

    public Collection getAddedSectionSlidetypes()
    {
        return addedSectionSlidetypes;
    }

    public Collection getAddedSectionStorages()
    {
        return addedSectionStorages;
    }

    public Collection getAddedSectionimageCapturedBys()
    {
        return addedSectionimageCapturedBys;
    }

    public Collection getAddedSectionimageDyeingmethods()
    {
        return addedSectionimageDyeingmethods;
    }

    public Collection getAddedStainingColors()
    {
        return addedStainingColors;
    }

    public Collection getAddedTissueSites()
    {
        return addedTissueSites;
    }

    public Collection getAddedTissueSources()
    {
        return addedTissueSources;
    }

    public Collection getAddedTissueSpeciess()
    {
        return addedTissueSpeciess;
    }

    public Collection getAddedTissueStagingMs()
    {
        return addedTissueStagingMs;
    }

    public Collection getAddedTissueStagingNs()
    {
        return addedTissueStagingNs;
    }

    public Collection getAddedTissueStagingRs()
    {
        return addedTissueStagingRs;
    }

    public Collection getAddedTissueStagingTs()
    {
        return addedTissueStagingTs;
    }

    /**
     * Returns the live collection itself. Adding to it directly skips the added list that
     * addAntibodyCompany maintains. It can be null after setAntibodyCompanys(null).
     */
    public Collection getAntibodyCompanys()
    {
        return AntibodyCompanys;
    }

    public Collection getAntibodyIgtypes()
    {
        return AntibodyIgtypes;
    }

    public Collection getAntibodySpeciess()
    {
        return AntibodySpeciess;
    }

    public Collection getAntibodyTypes()
    {
        return AntibodyTypes;
    }

    public Collection getAntigenDatabases()
    {
        return AntigenDatabases;
    }

    public Collection getArrayblockCustomers()
    {
        return ArrayblockCustomers;
    }

    public Long getDataId()
    {
        return dataId;
    }

    public String getDatadescription()
    {
        return datadescription;
    }

    public String getDatatype()
    {
        return datatype;
    }

    public String getDatavalue()
    {
        return datavalue;
    }

    public Integer getDisable()
    {
        return disable;
    }

    public Collection getDonorPersons()
    {
        return DonorPersons;
    }

    public Collection getDonorimageCapturedBys()
    {
        return DonorimageCapturedBys;
    }

    /**
     * Returns pk, which equals getDataId after either value constructor or setPrimaryKey but can
     * differ after a bare setDataId call.
     */
    public Long getPrimaryKey()
    {
        return pk;
    }

    /**
     * Live list of the elements passed to removeAntibodyCompany since the last clean. It can hold
     * duplicates, and elements that were never in AntibodyCompanys, because removal records each
     * call unconditionally.
     */
    public Collection getRemovedAntibodyCompanys()
    {
        return removedAntibodyCompanys;
    }

    public Collection getRemovedAntibodyIgtypes()
    {
        return removedAntibodyIgtypes;
    }

    public Collection getRemovedAntibodySpeciess()
    {
        return removedAntibodySpeciess;
    }

    public Collection getRemovedAntibodyTypes()
    {
        return removedAntibodyTypes;
    }

    public Collection getRemovedAntigenDatabases()
    {
        return removedAntigenDatabases;
    }

    public Collection getRemovedArrayblockCustomers()
    {
        return removedArrayblockCustomers;
    }

    public Collection getRemovedDonorPersons()
    {
        return removedDonorPersons;
    }

    public Collection getRemovedDonorimageCapturedBys()
    {
        return removedDonorimageCapturedBys;
    }

    public Collection getRemovedSectionCustomers()
    {
        return removedSectionCustomers;
    }

    public Collection getRemovedSectionCutters()
    {
        return removedSectionCutters;
    }

    public Collection getRemovedSectionMicrotometypes()
    {
        return removedSectionMicrotometypes;
    }

    public Collection getRemovedSectionParaffintypes()
    {
        return removedSectionParaffintypes;
    }

    public Collection getRemovedSectionPersons()
    {
        return removedSectionPersons;
    }

    public Collection getRemovedSectionSlidetypes()
    {
        return removedSectionSlidetypes;
    }

    public Collection getRemovedSectionStorages()
    {
        return removedSectionStorages;
    }

    public Collection getRemovedSectionimageCapturedBys()
    {
        return removedSectionimageCapturedBys;
    }

    public Collection getRemovedSectionimageDyeingmethods()
    {
        return removedSectionimageDyeingmethods;
    }

    public Collection getRemovedStainingColors()
    {
        return removedStainingColors;
    }

    public Collection getRemovedTissueSites()
    {
        return removedTissueSites;
    }

    public Collection getRemovedTissueSources()
    {
        return removedTissueSources;
    }

    public Collection getRemovedTissueSpeciess()
    {
        return removedTissueSpeciess;
    }

    public Collection getRemovedTissueStagingMs()
    {
        return removedTissueStagingMs;
    }

    public Collection getRemovedTissueStagingNs()
    {
        return removedTissueStagingNs;
    }

    public Collection getRemovedTissueStagingRs()
    {
        return removedTissueStagingRs;
    }

    public Collection getRemovedTissueStagingTs()
    {
        return removedTissueStagingTs;
    }

    public Collection getSectionCustomers()
    {
        return SectionCustomers;
    }

    public Collection getSectionCutters()
    {
        return SectionCutters;
    }

    public Collection getSectionMicrotometypes()
    {
        return SectionMicrotometypes;
    }

    public Collection getSectionParaffintypes()
    {
        return SectionParaffintypes;
    }

    public Collection getSectionPersons()
    {
        return SectionPersons;
    }

    public Collection getSectionSlidetypes()
    {
        return SectionSlidetypes;
    }

    public Collection getSectionStorages()
    {
        return SectionStorages;
    }

    public Collection getSectionimageCapturedBys()
    {
        return SectionimageCapturedBys;
    }

    public Collection getSectionimageDyeingmethods()
    {
        return SectionimageDyeingmethods;
    }

    public Collection getStainingColors()
    {
        return StainingColors;
    }

    public Collection getTissueSites()
    {
        return TissueSites;
    }

    public Collection getTissueSources()
    {
        return TissueSources;
    }

    public Collection getTissueSpeciess()
    {
        return TissueSpeciess;
    }

    public Collection getTissueStagingMs()
    {
        return TissueStagingMs;
    }

    public Collection getTissueStagingNs()
    {
        return TissueStagingNs;
    }

    public Collection getTissueStagingRs()
    {
        return TissueStagingRs;
    }

    public Collection getTissueStagingTs()
    {
        return TissueStagingTs;
    }

    /**
     * Live list of the elements passed to updateAntibodyCompany that were in neither the updated
     * nor the added list at the time of the call.
     */
    public Collection getUpdatedAntibodyCompanys()
    {
        return updatedAntibodyCompanys;
    }

    public Collection getUpdatedAntibodyIgtypes()
    {
        return updatedAntibodyIgtypes;
    }

    public Collection getUpdatedAntibodySpeciess()
    {
        return updatedAntibodySpeciess;
    }

    public Collection getUpdatedAntibodyTypes()
    {
        return updatedAntibodyTypes;
    }

    public Collection getUpdatedAntigenDatabases()
    {
        return updatedAntigenDatabases;
    }

    public Collection getUpdatedArrayblockCustomers()
    {
        return updatedArrayblockCustomers;
    }

    public Collection getUpdatedDonorPersons()
    {
        return updatedDonorPersons;
    }

    public Collection getUpdatedDonorimageCapturedBys()
    {
        return updatedDonorimageCapturedBys;
    }

    public Collection getUpdatedSectionCustomers()
    {
        return updatedSectionCustomers;
    }

    public Collection getUpdatedSectionCutters()
    {
        return updatedSectionCutters;
    }

    public Collection getUpdatedSectionMicrotometypes()
    {
        return updatedSectionMicrotometypes;
    }

    public Collection getUpdatedSectionParaffintypes()
    {
        return updatedSectionParaffintypes;
    }

    public Collection getUpdatedSectionPersons()
    {
        return updatedSectionPersons;
    }

    public Collection getUpdatedSectionSlidetypes()
    {
        return updatedSectionSlidetypes;
    }

    public Collection getUpdatedSectionStorages()
    {
        return updatedSectionStorages;
    }

    public Collection getUpdatedSectionimageCapturedBys()
    {
        return updatedSectionimageCapturedBys;
    }

    public Collection getUpdatedSectionimageDyeingmethods()
    {
        return updatedSectionimageDyeingmethods;
    }

    public Collection getUpdatedStainingColors()
    {
        return updatedStainingColors;
    }

    public Collection getUpdatedTissueSites()
    {
        return updatedTissueSites;
    }

    public Collection getUpdatedTissueSources()
    {
        return updatedTissueSources;
    }

    public Collection getUpdatedTissueSpeciess()
    {
        return updatedTissueSpeciess;
    }

    public Collection getUpdatedTissueStagingMs()
    {
        return updatedTissueStagingMs;
    }

    public Collection getUpdatedTissueStagingNs()
    {
        return updatedTissueStagingNs;
    }

    public Collection getUpdatedTissueStagingRs()
    {
        return updatedTissueStagingRs;
    }

    public Collection getUpdatedTissueStagingTs()
    {
        return updatedTissueStagingTs;
    }

    /**
     * The hash starts at 17 and folds in dataId and all twenty-five relationship collections in
     * field order, multiplying by 37 each step and using 0 for null. Example: with dataId 1L and
     * everything else null, the first step gives 37 * 17 + 1 = 630, and each later step multiplies
     * by 37; int overflow simply wraps. The hash depends on collection contents, so changing a
     * relationship changes the hash.
     */
    public int hashCode()
    {
        int result = 17;
        // Long.hashCode is the XOR of the high and low 32 bits, so for a small non-negative id
        // such as 1L it is the id itself.
        result = 37 * result + ( ( this.dataId != null ) ? this.dataId.hashCode()
                : 0 );
        // For the default ArrayList, the collection hash depends on element order and on each
        // element's hashCode. The same elements in another order generally give a different
        // result.
        result = 37 * result + ( ( this.getTissueSpeciess() != null ) ? this.getTissueSpeciess()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getSectionMicrotometypes() != null ) ? this.getSectionMicrotometypes()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getSectionParaffintypes() != null ) ? this.getSectionParaffintypes()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getSectionSlidetypes() != null ) ? this.getSectionSlidetypes().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getArrayblockCustomers() != null ) ? this.getArrayblockCustomers().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getSectionimageDyeingmethods() != null ) ? this.getSectionimageDyeingmethods()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getSectionCustomers() != null ) ? this.getSectionCustomers().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getStainingColors() != null ) ? this.getStainingColors().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getAntibodyCompanys() != null ) ? this.getAntibodyCompanys().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getAntibodyIgtypes() != null ) ? this.getAntibodyIgtypes().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getAntibodySpeciess() != null ) ? this.getAntibodySpeciess().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getDonorPersons() != null ) ? this.getDonorPersons().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getSectionimageCapturedBys() != null ) ? this.getSectionimageCapturedBys()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getSectionCutters() != null ) ? this.getSectionCutters().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getSectionPersons() != null ) ? this.getSectionPersons().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getAntibodyTypes() != null ) ? this.getAntibodyTypes().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getDonorimageCapturedBys() != null ) ? this.getDonorimageCapturedBys()
                .hashCode() : 0 );
        result = 37 * result + ( ( this.getTissueSites() != null ) ? this.getTissueSites().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getTissueSources() != null ) ? this.getTissueSources().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getTissueStagingRs() != null ) ? this.getTissueStagingRs().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getTissueStagingMs() != null ) ? this.getTissueStagingMs().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getTissueStagingTs() != null ) ? this.getTissueStagingTs().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getTissueStagingNs() != null ) ? this.getTissueStagingNs().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getAntigenDatabases() != null ) ? this.getAntigenDatabases().hashCode()
                : 0 );
        result = 37 * result + ( ( this.getSectionStorages() != null ) ? this.getSectionStorages().hashCode()
                : 0 );
        return result;
    }

    /**
     * Compares only the twenty-five relationship collections, where null matches only null and
     * otherwise the collection's own equals decides. It ignores dataId, the scalar fields and the
     * tracking lists, and returns false for null or any other type.
     */
    public boolean isIdentical( Object other )
    {
        if( other instanceof DatadictionaryVO )
        {
            DatadictionaryVO that = (DatadictionaryVO) other;
            boolean lEquals = true;

            // When this side is null the other side must be null too. For the default ArrayList,
            // equals requires the same size and equal elements in the same order.
            if( this.getTissueSpeciess() == null )
            {
                lEquals = lEquals && ( that.getTissueSpeciess() == null );
            }
            else
            {
                // The public getters are used rather than the fields, so a subclass that overrides
                // a getter changes what is compared.
                lEquals = lEquals && this.getTissueSpeciess().equals( that.getTissueSpeciess() );
            }

            if( this.getSectionMicrotometypes() == null )
            {
                lEquals = lEquals && ( that.getSectionMicrotometypes() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionMicrotometypes().equals( that.getSectionMicrotometypes() );
            }

            if( this.getSectionParaffintypes() == null )
            {
                lEquals = lEquals && ( that.getSectionParaffintypes() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionParaffintypes().equals( that.getSectionParaffintypes() );
            }

            if( this.getSectionSlidetypes() == null )
            {
                lEquals = lEquals && ( that.getSectionSlidetypes() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionSlidetypes().equals( that.getSectionSlidetypes() );
            }

            if( this.getArrayblockCustomers() == null )
            {
                lEquals = lEquals && ( that.getArrayblockCustomers() == null );
            }
            else
            {
                lEquals = lEquals && this.getArrayblockCustomers().equals( that.getArrayblockCustomers() );
            }

            if( this.getSectionimageDyeingmethods() == null )
            {
                lEquals = lEquals && ( that.getSectionimageDyeingmethods() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionimageDyeingmethods().equals( that.getSectionimageDyeingmethods() );
            }

            if( this.getSectionCustomers() == null )
            {
                lEquals = lEquals && ( that.getSectionCustomers() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionCustomers().equals( that.getSectionCustomers() );
            }

            if( this.getStainingColors() == null )
            {
                lEquals = lEquals && ( that.getStainingColors() == null );
            }
            else
            {
                lEquals = lEquals && this.getStainingColors().equals( that.getStainingColors() );
            }

            if( this.getAntibodyCompanys() == null )
            {
                lEquals = lEquals && ( that.getAntibodyCompanys() == null );
            }
            else
            {
                lEquals = lEquals && this.getAntibodyCompanys().equals( that.getAntibodyCompanys() );
            }

            if( this.getAntibodyIgtypes() == null )
            {
                lEquals = lEquals && ( that.getAntibodyIgtypes() == null );
            }
            else
            {
                lEquals = lEquals && this.getAntibodyIgtypes().equals( that.getAntibodyIgtypes() );
            }

            if( this.getAntibodySpeciess() == null )
            {
                lEquals = lEquals && ( that.getAntibodySpeciess() == null );
            }
            else
            {
                lEquals = lEquals && this.getAntibodySpeciess().equals( that.getAntibodySpeciess() );
            }

            if( this.getDonorPersons() == null )
            {
                lEquals = lEquals && ( that.getDonorPersons() == null );
            }
            else
            {
                lEquals = lEquals && this.getDonorPersons().equals( that.getDonorPersons() );
            }

            if( this.getSectionimageCapturedBys() == null )
            {
                lEquals = lEquals && ( that.getSectionimageCapturedBys() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionimageCapturedBys().equals( that.getSectionimageCapturedBys() );
            }

            if( this.getSectionCutters() == null )
            {
                lEquals = lEquals && ( that.getSectionCutters() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionCutters().equals( that.getSectionCutters() );
            }

            if( this.getSectionPersons() == null )
            {
                lEquals = lEquals && ( that.getSectionPersons() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionPersons().equals( that.getSectionPersons() );
            }

            if( this.getAntibodyTypes() == null )
            {
                lEquals = lEquals && ( that.getAntibodyTypes() == null );
            }
            else
            {
                lEquals = lEquals && this.getAntibodyTypes().equals( that.getAntibodyTypes() );
            }

            if( this.getDonorimageCapturedBys() == null )
            {
                lEquals = lEquals && ( that.getDonorimageCapturedBys() == null );
            }
            else
            {
                lEquals = lEquals && this.getDonorimageCapturedBys().equals( that.getDonorimageCapturedBys() );
            }

            if( this.getTissueSites() == null )
            {
                lEquals = lEquals && ( that.getTissueSites() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueSites().equals( that.getTissueSites() );
            }

            if( this.getTissueSources() == null )
            {
                lEquals = lEquals && ( that.getTissueSources() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueSources().equals( that.getTissueSources() );
            }

            // The staging collections are compared in R, M, T, N order, the same order that
            // hashCode uses.
            if( this.getTissueStagingRs() == null )
            {
                lEquals = lEquals && ( that.getTissueStagingRs() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueStagingRs().equals( that.getTissueStagingRs() );
            }

            if( this.getTissueStagingMs() == null )
            {
                lEquals = lEquals && ( that.getTissueStagingMs() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueStagingMs().equals( that.getTissueStagingMs() );
            }

            if( this.getTissueStagingTs() == null )
            {
                lEquals = lEquals && ( that.getTissueStagingTs() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueStagingTs().equals( that.getTissueStagingTs() );
            }

            if( this.getTissueStagingNs() == null )
            {
                lEquals = lEquals && ( that.getTissueStagingNs() == null );
            }
            else
            {
                lEquals = lEquals && this.getTissueStagingNs().equals( that.getTissueStagingNs() );
            }

            if( this.getAntigenDatabases() == null )
            {
                lEquals = lEquals && ( that.getAntigenDatabases() == null );
            }
            else
            {
                lEquals = lEquals && this.getAntigenDatabases().equals( that.getAntigenDatabases() );
            }

            if( this.getSectionStorages() == null )
            {
                lEquals = lEquals && ( that.getSectionStorages() == null );
            }
            else
            {
                lEquals = lEquals && this.getSectionStorages().equals( that.getSectionStorages() );
            }

            // True only if every one of the twenty-five checks passed. An empty collection on one
            // side and null on the other count as different.
            return lEquals;
        }
        else
        {
            // Reached for null and for any object that is not a DatadictionaryVO.
            return false;
        }
    }

    /**
     * Removes one matching element from the live collection, then records it in the removed list
     * without checking whether it was present or is already listed, so removing the same element
     * twice lists it twice. It is also taken out of the added and updated lists. One removal is
     * enough there, because addX and updateX insert each element at most once.
     */
    public void removeAntibodyCompany( AntibodyVO removed )
    {
        AntibodyCompanys.remove( removed );
        removedAntibodyCompanys.add( removed );

        // Example: addAntibodyCompany(a) followed by removeAntibodyCompany(a) leaves a out of
        // AntibodyCompanys and out of the added list, but in the removed list.
        if( addedAntibodyCompanys.contains( removed ) )
        {
            addedAntibodyCompanys.remove( removed );
        }

        if( updatedAntibodyCompanys.contains( removed ) )
        {
            updatedAntibodyCompanys.remove( removed );
        }
    }

    /**
     * The element is recorded as removed even if it was never in AntibodyIgtypes, because that
     * step does not depend on whether the first step found anything.
     */
    public void removeAntibodyIgtype( AntibodyVO removed )
    {
        AntibodyIgtypes.remove( removed );
        removedAntibodyIgtypes.add( removed );

        if( addedAntibodyIgtypes.contains( removed ) )
        {
            addedAntibodyIgtypes.remove( removed );
        }

        if( updatedAntibodyIgtypes.contains( removed ) )
        {
            updatedAntibodyIgtypes.remove( removed );
        }
    }

    /**
     * Example: calling removeAntibodySpecies(a) twice gives a removed list of [a, a] and takes at
     * most two matching entries out of AntibodySpeciess.
     */
    public void removeAntibodySpecies( AntibodyVO removed )
    {
        AntibodySpeciess.remove( removed );
        removedAntibodySpeciess.add( removed );

        if( addedAntibodySpeciess.contains( removed ) )
        {
            addedAntibodySpeciess.remove( removed );
        }

        if( updatedAntibodySpeciess.contains( removed ) )
        {
            updatedAntibodySpeciess.remove( removed );
        }
    }

    /**
     * After this call, updateAntibodyType(a) would put a back into the updated list, because
     * update checks only the added and updated lists.
     */
    public void removeAntibodyType( AntibodyVO removed )
    {
        AntibodyTypes.remove( removed );
        removedAntibodyTypes.add( removed );

        if( addedAntibodyTypes.contains( removed ) )
        {
            addedAntibodyTypes.remove( removed );
        }

        if( updatedAntibodyTypes.contains( removed ) )
        {
            updatedAntibodyTypes.remove( removed );
        }
    }

    /**
     * Each call takes only one occurrence out of the live collection, so an element added twice
     * through addAntigenDatabase still appears once in AntigenDatabases afterwards.
     */
    public void removeAntigenDatabase( AntigenVO removed )
    {
        AntigenDatabases.remove( removed );
        removedAntigenDatabases.add( removed );

        if( addedAntigenDatabases.contains( removed ) )
        {
            addedAntigenDatabases.remove( removed );
        }

        if( updatedAntigenDatabases.contains( removed ) )
        {
            updatedAntigenDatabases.remove( removed );
        }
    }

    /**
     * Taking the element out of the added list means that an element added and removed within one
     * change set is not reported as added. It still appears in the removed list.
     */
    public void removeArrayblockCustomer( ArrayblockVO removed )
    {
        ArrayblockCustomers.remove( removed );
        removedArrayblockCustomers.add( removed );

        if( addedArrayblockCustomers.contains( removed ) )
        {
            addedArrayblockCustomers.remove( removed );
        }

        if( updatedArrayblockCustomers.contains( removed ) )
        {
            updatedArrayblockCustomers.remove( removed );
        }
    }

    /**
     * If DonorPersons is shared with another object, that object sees the removal too, but only
     * this object's removed list records it.
     */
    public void removeDonorPerson( DonorVO removed )
    {
        DonorPersons.remove( removed );
        removedDonorPersons.add( removed );

        if( addedDonorPersons.contains( removed ) )
        {
            addedDonorPersons.remove( removed );
        }

        if( updatedDonorPersons.contains( removed ) )
        {
            updatedDonorPersons.remove( removed );
        }
    }

    /**
     * A null DonorimageCapturedBys throws NullPointerException on the first step, before the
     * removed list is touched.
     */
    public void removeDonorimageCapturedBy( DonorimageVO removed )
    {
        DonorimageCapturedBys.remove( removed );
        removedDonorimageCapturedBys.add( removed );

        if( addedDonorimageCapturedBys.contains( removed ) )
        {
            addedDonorimageCapturedBys.remove( removed );
        }

        if( updatedDonorimageCapturedBys.contains( removed ) )
        {
            updatedDonorimageCapturedBys.remove( removed );
        }
    }

    /**
     * Example: with the added list [s] and an empty updated list, removeSectionCustomer(s) ends
     * with added [], removed [s] and updated [].
     */
    public void removeSectionCustomer( SectionVO removed )
    {
        SectionCustomers.remove( removed );
        removedSectionCustomers.add( removed );

        if( addedSectionCustomers.contains( removed ) )
        {
            addedSectionCustomers.remove( removed );
        }

        if( updatedSectionCustomers.contains( removed ) )
        {
            updatedSectionCustomers.remove( removed );
        }
    }

    /**
     * Example: with the updated list [c], removeSectionCutter(c) moves c from the updated list to
     * the removed list, so the change set reports only the removal.
     */
    public void removeSectionCutter( SectionVO removed )
    {
        SectionCutters.remove( removed );
        removedSectionCutters.add( removed );

        if( addedSectionCutters.contains( removed ) )
        {
            addedSectionCutters.remove( removed );
        }

        if( updatedSectionCutters.contains( removed ) )
        {
            updatedSectionCutters.remove( removed );
        }
    }

    /**
     * Changes SectionMicrotometypes and therefore this object's hash and equality. The tracking
     * lists take part in neither.
     */
    public void removeSectionMicrotometype( SectionVO removed )
    {
        SectionMicrotometypes.remove( removed );
        removedSectionMicrotometypes.add( removed );

        if( addedSectionMicrotometypes.contains( removed ) )
        {
            addedSectionMicrotometypes.remove( removed );
        }

        if( updatedSectionMicrotometypes.contains( removed ) )
        {
            updatedSectionMicrotometypes.remove( removed );
        }
    }

    /**
     * The default ArrayList allows removing null: the first null entry leaves the collection and
     * null is appended to the removed list.
     */
    public void removeSectionParaffintype( SectionVO removed )
    {
        SectionParaffintypes.remove( removed );
        removedSectionParaffintypes.add( removed );

        if( addedSectionParaffintypes.contains( removed ) )
        {
            addedSectionParaffintypes.remove( removed );
        }

        if( updatedSectionParaffintypes.contains( removed ) )
        {
            updatedSectionParaffintypes.remove( removed );
        }
    }

    /**
     * After cleanSectionPerson the removed list is a new one. Removals recorded before the clean
     * remain only in lists that getRemovedSectionPersons returned earlier.
     */
    public void removeSectionPerson( SectionVO removed )
    {
        SectionPersons.remove( removed );
        removedSectionPersons.add( removed );

        if( addedSectionPersons.contains( removed ) )
        {
            addedSectionPersons.remove( removed );
        }

        if( updatedSectionPersons.contains( removed ) )
        {
            updatedSectionPersons.remove( removed );
        }
    }

    /**
     * Same bookkeeping for SectionSlidetypes: remove from the live collection, record
     * unconditionally, then drop the element from the added and updated lists.
     */
    public void removeSectionSlidetype( SectionVO removed )
    {
        SectionSlidetypes.remove( removed );
        removedSectionSlidetypes.add( removed );

        if( addedSectionSlidetypes.contains( removed ) )
        {
            addedSectionSlidetypes.remove( removed );
        }

        if( updatedSectionSlidetypes.contains( removed ) )
        {
            updatedSectionSlidetypes.remove( removed );
        }
    }

    /**
     * Example: addSectionStorage(s), updateSectionStorage(s), removeSectionStorage(s) leaves s
     * only in the removed list, because update skipped s while it was in the added list.
     */
    public void removeSectionStorage( SectionVO removed )
    {
        SectionStorages.remove( removed );
        removedSectionStorages.add( removed );

        if( addedSectionStorages.contains( removed ) )
        {
            addedSectionStorages.remove( removed );
        }

        if( updatedSectionStorages.contains( removed ) )
        {
            updatedSectionStorages.remove( removed );
        }
    }

    /**
     * SectionimageVO is also the element type of the dyeing-method relationship, but each
     * relationship has its own lists, so removing here leaves SectionimageDyeingmethods alone.
     */
    public void removeSectionimageCapturedBy( SectionimageVO removed )
    {
        SectionimageCapturedBys.remove( removed );
        removedSectionimageCapturedBys.add( removed );

        if( addedSectionimageCapturedBys.contains( removed ) )
        {
            addedSectionimageCapturedBys.remove( removed );
        }

        if( updatedSectionimageCapturedBys.contains( removed ) )
        {
            updatedSectionimageCapturedBys.remove( removed );
        }
    }

    /**
     * Example: removeSectionimageDyeingmethod(d) for a d that was never added or updated leaves
     * SectionimageDyeingmethods unchanged and appends d to the removed list.
     */
    public void removeSectionimageDyeingmethod( SectionimageVO removed )
    {
        SectionimageDyeingmethods.remove( removed );
        removedSectionimageDyeingmethods.add( removed );

        if( addedSectionimageDyeingmethods.contains( removed ) )
        {
            addedSectionimageDyeingmethods.remove( removed );
        }

        if( updatedSectionimageDyeingmethods.contains( removed ) )
        {
            updatedSectionimageDyeingmethods.remove( removed );
        }
    }

    /**
     * Example: if StainingColors holds [c, c], one call leaves [c] and records c once as removed.
     */
    public void removeStainingColor( StainingVO removed )
    {
        StainingColors.remove( removed );
        removedStainingColors.add( removed );

        if( addedStainingColors.contains( removed ) )
        {
            addedStainingColors.remove( removed );
        }

        if( updatedStainingColors.contains( removed ) )
        {
            updatedStainingColors.remove( removed );
        }
    }

    /**
     * getRemovedTissueSites returns this same removed list object, so a caller holding it sees the
     * new entry.
     */
    public void removeTissueSite( TissueVO removed )
    {
        TissueSites.remove( removed );
        removedTissueSites.add( removed );

        if( addedTissueSites.contains( removed ) )
        {
            addedTissueSites.remove( removed );
        }

        if( updatedTissueSites.contains( removed ) )
        {
            updatedTissueSites.remove( removed );
        }
    }

    /**
     * The removed list is appended to without a duplicate check. Apart from cleanTissueSource,
     * only setRemovedTissueSources replaces its contents as a whole.
     */
    public void removeTissueSource( TissueVO removed )
    {
        TissueSources.remove( removed );
        removedTissueSources.add( removed );

        if( addedTissueSources.contains( removed ) )
        {
            addedTissueSources.remove( removed );
        }

        if( updatedTissueSources.contains( removed ) )
        {
            updatedTissueSources.remove( removed );
        }
    }

    /**
     * Same pattern for TissueSpeciess. Removing changes the first collection that hashCode folds
     * in after dataId.
     */
    public void removeTissueSpecies( TissueVO removed )
    {
        TissueSpeciess.remove( removed );
        removedTissueSpeciess.add( removed );

        if( addedTissueSpeciess.contains( removed ) )
        {
            addedTissueSpeciess.remove( removed );
        }

        if( updatedTissueSpeciess.contains( removed ) )
        {
            updatedTissueSpeciess.remove( removed );
        }
    }

    /**
     * Example: addTissueStagingM(m) followed by removeTissueStagingM(m) leaves m out of
     * TissueStagingMs and the added list, and makes the removed list [m].
     */
    public void removeTissueStagingM( TissueVO removed )
    {
        TissueStagingMs.remove( removed );
        removedTissueStagingMs.add( removed );

        if( addedTissueStagingMs.contains( removed ) )
        {
            addedTissueStagingMs.remove( removed );
        }

        if( updatedTissueStagingMs.contains( removed ) )
        {
            updatedTissueStagingMs.remove( removed );
        }
    }

    /**
     * A removed element can be added back with addTissueStagingN. That records it as added again
     * but leaves it in the removed list.
     */
    public void removeTissueStagingN( TissueVO removed )
    {
        TissueStagingNs.remove( removed );
        removedTissueStagingNs.add( removed );

        if( addedTissueStagingNs.contains( removed ) )
        {
            addedTissueStagingNs.remove( removed );
        }

        if( updatedTissueStagingNs.contains( removed ) )
        {
            updatedTissueStagingNs.remove( removed );
        }
    }

    /**
     * If the setter put another Collection type into TissueStagingRs, that type's remove decides
     * which occurrence goes.
     */
    public void removeTissueStagingR( TissueVO removed )
    {
        TissueStagingRs.remove( removed );
        removedTissueStagingRs.add( removed );

        if( addedTissueStagingRs.contains( removed ) )
        {
            addedTissueStagingRs.remove( removed );
        }

        if( updatedTissueStagingRs.contains( removed ) )
        {
            updatedTissueStagingRs.remove( removed );
        }
    }

    /**
     * Like the other remove methods it returns nothing, so a caller cannot tell whether the
     * element was actually present.
     */
    public void removeTissueStagingT( TissueVO removed )
    {
        TissueStagingTs.remove( removed );
        removedTissueStagingTs.add( removed );

        if( addedTissueStagingTs.contains( removed ) )
        {
            addedTissueStagingTs.remove( removed );
        }

        if( updatedTissueStagingTs.contains( removed ) )
        {
            updatedTissueStagingTs.remove( removed );
        }
    }

    /**
     * Replaces the contents of the list, not the reference, so lists obtained earlier from
     * getAddedAntibodyCompanys see the new contents. Passing that same list empties it, because
     * clear runs before addAll. A null argument throws NullPointerException after the list has
     * already been cleared. Duplicates in the argument are kept.
     */
    public void setAddedAntibodyCompanys( Collection addedAntibodyCompanys )
    {
        this.addedAntibodyCompanys.clear();
        this.addedAntibodyCompanys.addAll( addedAntibodyCompanys );
    }

    public void setAddedAntibodyIgtypes( Collection addedAntibodyIgtypes )
    {
        this.addedAntibodyIgtypes.clear();
        this.addedAntibodyIgtypes.addAll( addedAntibodyIgtypes );
    }

    public void setAddedAntibodySpeciess( Collection addedAntibodySpeciess )
    {
        this.addedAntibodySpeciess.clear();
        this.addedAntibodySpeciess.addAll( addedAntibodySpeciess );
    }

    public void setAddedAntibodyTypes( Collection addedAntibodyTypes )
    {
        this.addedAntibodyTypes.clear();
        this.addedAntibodyTypes.addAll( addedAntibodyTypes );
    }

    public void setAddedAntigenDatabases( Collection addedAntigenDatabases )
    {
        this.addedAntigenDatabases.clear();
        this.addedAntigenDatabases.addAll( addedAntigenDatabases );
    }

    public void setAddedArrayblockCustomers( Collection addedArrayblockCustomers )
    {
        this.addedArrayblockCustomers.clear();
        this.addedArrayblockCustomers.addAll( addedArrayblockCustomers );
    }

    public void setAddedDonorPersons( Collection addedDonorPersons )
    {
        this.addedDonorPersons.clear();
        this.addedDonorPersons.addAll( addedDonorPersons );
    }

    public void setAddedDonorimageCapturedBys( Collection addedDonorimageCapturedBys )
    {
        this.addedDonorimageCapturedBys.clear();
        this.addedDonorimageCapturedBys.addAll( addedDonorimageCapturedBys );
    }

    public void setAddedSectionCustomers( Collection addedSectionCustomers )
    {
        this.addedSectionCustomers.clear();
        this.addedSectionCustomers.addAll( addedSectionCustomers );
    }

    public void setAddedSectionCutters( Collection addedSectionCutters )
    {
        this.addedSectionCutters.clear();
        this.addedSectionCutters.addAll( addedSectionCutters );
    }

    /**
     * Unlike setSectionMicrotometypes, this copies the elements, so later changes to the argument
     * do not reach the added list.
     */
    public void setAddedSectionMicrotometypes( Collection addedSectionMicrotometypes )
    {
        this.addedSectionMicrotometypes.clear();
        this.addedSectionMicrotometypes.addAll( addedSectionMicrotometypes );
    }

    public void setAddedSectionParaffintypes( Collection addedSectionParaffintypes )
    {
        this.addedSectionParaffintypes.clear();
        this.addedSectionParaffintypes.addAll( addedSectionParaffintypes );
    }

    public void setAddedSectionPersons( Collection addedSectionPersons )
    {
        this.addedSectionPersons.clear();
        this.addedSectionPersons.addAll( addedSectionPersons );
    }

    public void setAddedSectionSlidetypes( Collection addedSectionSlidetypes )
    {
        this.addedSectionSlidetypes.clear();
        this.addedSectionSlidetypes.addAll( addedSectionSlidetypes );
    }

    public void setAddedSectionStorages( Collection addedSectionStorages )
    {
        this.addedSectionStorages.clear();
        this.addedSectionStorages.addAll( addedSectionStorages );
    }

    public void setAddedSectionimageCapturedBys( Collection addedSectionimageCapturedBys )
    {
        this.addedSectionimageCapturedBys.clear();
        this.addedSectionimageCapturedBys.addAll( addedSectionimageCapturedBys );
    }

    public void setAddedSectionimageDyeingmethods( Collection addedSectionimageDyeingmethods )
    {
        this.addedSectionimageDyeingmethods.clear();
        this.addedSectionimageDyeingmethods.addAll( addedSectionimageDyeingmethods );
    }

    public void setAddedStainingColors( Collection addedStainingColors )
    {
        this.addedStainingColors.clear();
        this.addedStainingColors.addAll( addedStainingColors );
    }

    public void setAddedTissueSites( Collection addedTissueSites )
    {
        this.addedTissueSites.clear();
        this.addedTissueSites.addAll( addedTissueSites );
    }

    public void setAddedTissueSources( Collection addedTissueSources )
    {
        this.addedTissueSources.clear();
        this.addedTissueSources.addAll( addedTissueSources );
    }

    public void setAddedTissueSpeciess( Collection addedTissueSpeciess )
    {
        this.addedTissueSpeciess.clear();
        this.addedTissueSpeciess.addAll( addedTissueSpeciess );
    }

    public void setAddedTissueStagingMs( Collection addedTissueStagingMs )
    {
        this.addedTissueStagingMs.clear();
        this.addedTissueStagingMs.addAll( addedTissueStagingMs );
    }

    public void setAddedTissueStagingNs( Collection addedTissueStagingNs )
    {
        this.addedTissueStagingNs.clear();
        this.addedTissueStagingNs.addAll( addedTissueStagingNs );
    }

    public void setAddedTissueStagingRs( Collection addedTissueStagingRs )
    {
        this.addedTissueStagingRs.clear();
        this.addedTissueStagingRs.addAll( addedTissueStagingRs );
    }

    /**
     * Nothing checks that the given elements are in TissueStagingTs, so the added list can hold
     * any elements.
     */
    public void setAddedTissueStagingTs( Collection addedTissueStagingTs )
    {
        this.addedTissueStagingTs.clear();
        this.addedTissueStagingTs.addAll( addedTissueStagingTs );
    }

    /**
     * Stores the caller's collection itself and leaves the tracking lists alone. After a null
     * argument, addAntibodyCompany, removeAntibodyCompany and clearAntibodyCompanys throw
     * NullPointerException, while hashCode and isIdentical treat the collection as null.
     */
    public void setAntibodyCompanys( Collection AntibodyCompanys )
    {
        this.AntibodyCompanys = AntibodyCompanys;
    }

    public void setAntibodyIgtypes( Collection AntibodyIgtypes )
    {
        this.AntibodyIgtypes = AntibodyIgtypes;
    }

    public void setAntibodySpeciess( Collection AntibodySpeciess )
    {
        this.AntibodySpeciess = AntibodySpeciess;
    }

    public void setAntibodyTypes( Collection AntibodyTypes )
    {
        this.AntibodyTypes = AntibodyTypes;
    }

    public void setAntigenDatabases( Collection AntigenDatabases )
    {
        this.AntigenDatabases = AntigenDatabases;
    }

    public void setArrayblockCustomers( Collection ArrayblockCustomers )
    {
        this.ArrayblockCustomers = ArrayblockCustomers;
    }

    /**
     * Raises the identity flag even for null but leaves pk unchanged. setPrimaryKey changes both.
     */
    public void setDataId( Long dataId )
    {
        this.dataId = dataId;
        dataIdHasBeenSet = true;
    }

    /**
     * Because the flag is raised even for null, datadescriptionHasBeenSet can tell an explicit
     * null apart from a value that was never assigned.
     */
    public void setDatadescription( String datadescription )
    {
        this.datadescription = datadescription;
        datadescriptionHasBeenSet = true;
    }

    public void setDatatype( String datatype )
    {
        this.datatype = datatype;
        datatypeHasBeenSet = true;
    }

    public void setDatavalue( String datavalue )
    {
        this.datavalue = datavalue;
        datavalueHasBeenSet = true;
    }

    /**
     * Same flag rule for disable. equals and hashCode ignore this field, so changing it does not
     * change equality.
     */
    public void setDisable( Integer disable )
    {
        this.disable = disable;
        disableHasBeenSet = true;
    }

    /**
     * Later addDonorPerson calls append to the caller's collection itself, so the caller sees
     * those elements.
     */
    public void setDonorPersons( Collection DonorPersons )
    {
        this.DonorPersons = DonorPersons;
    }

    public void setDonorimageCapturedBys( Collection DonorimageCapturedBys )
    {
        this.DonorimageCapturedBys = DonorimageCapturedBys;
    }

    /**
     * Keeps pk and dataId in step: both become the argument, and setDataId raises the identity
     * flag, even for null.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        this.setDataId( pk );
    }

    /**
     * Same contents-replacing behaviour as the added-list setters: the list object stays, clear
     * runs first, and a null argument throws after clearing.
     */
    public void setRemovedAntibodyCompanys( Collection removedAntibodyCompanys )
    {
        this.removedAntibodyCompanys.clear();
        this.removedAntibodyCompanys.addAll( removedAntibodyCompanys );
    }

    public void setRemovedAntibodyIgtypes( Collection removedAntibodyIgtypes )
    {
        this.removedAntibodyIgtypes.clear();
        this.removedAntibodyIgtypes.addAll( removedAntibodyIgtypes );
    }

    public void setRemovedAntibodySpeciess( Collection removedAntibodySpeciess )
    {
        this.removedAntibodySpeciess.clear();
        this.removedAntibodySpeciess.addAll( removedAntibodySpeciess );
    }

    public void setRemovedAntibodyTypes( Collection removedAntibodyTypes )
    {
        this.removedAntibodyTypes.clear();
        this.removedAntibodyTypes.addAll( removedAntibodyTypes );
    }

    public void setRemovedAntigenDatabases( Collection removedAntigenDatabases )
    {
        this.removedAntigenDatabases.clear();
        this.removedAntigenDatabases.addAll( removedAntigenDatabases );
    }

    public void setRemovedArrayblockCustomers( Collection removedArrayblockCustomers )
    {
        this.removedArrayblockCustomers.clear();
        this.removedArrayblockCustomers.addAll( removedArrayblockCustomers );
    }

    public void setRemovedDonorPersons( Collection removedDonorPersons )
    {
        this.removedDonorPersons.clear();
        this.removedDonorPersons.addAll( removedDonorPersons );
    }

    public void setRemovedDonorimageCapturedBys( Collection removedDonorimageCapturedBys )
    {
        this.removedDonorimageCapturedBys.clear();
        this.removedDonorimageCapturedBys.addAll( removedDonorimageCapturedBys );
    }

    public void setRemovedSectionCustomers( Collection removedSectionCustomers )
    {
        this.removedSectionCustomers.clear();
        this.removedSectionCustomers.addAll( removedSectionCustomers );
    }

    public void setRemovedSectionCutters( Collection removedSectionCutters )
    {
        this.removedSectionCutters.clear();
        this.removedSectionCutters.addAll( removedSectionCutters );
    }

    public void setRemovedSectionMicrotometypes( Collection removedSectionMicrotometypes )
    {
        this.removedSectionMicrotometypes.clear();
        this.removedSectionMicrotometypes.addAll( removedSectionMicrotometypes );
    }

    public void setRemovedSectionParaffintypes( Collection removedSectionParaffintypes )
    {
        this.removedSectionParaffintypes.clear();
        this.removedSectionParaffintypes.addAll( removedSectionParaffintypes );
    }

    public void setRemovedSectionPersons( Collection removedSectionPersons )
    {
        this.removedSectionPersons.clear();
        this.removedSectionPersons.addAll( removedSectionPersons );
    }

    public void setRemovedSectionSlidetypes( Collection removedSectionSlidetypes )
    {
        this.removedSectionSlidetypes.clear();
        this.removedSectionSlidetypes.addAll( removedSectionSlidetypes );
    }

    public void setRemovedSectionStorages( Collection removedSectionStorages )
    {
        this.removedSectionStorages.clear();
        this.removedSectionStorages.addAll( removedSectionStorages );
    }

    public void setRemovedSectionimageCapturedBys( Collection removedSectionimageCapturedBys )
    {
        this.removedSectionimageCapturedBys.clear();
        this.removedSectionimageCapturedBys.addAll( removedSectionimageCapturedBys );
    }

    public void setRemovedSectionimageDyeingmethods( Collection removedSectionimageDyeingmethods )
    {
        this.removedSectionimageDyeingmethods.clear();
        this.removedSectionimageDyeingmethods.addAll( removedSectionimageDyeingmethods );
    }

    public void setRemovedStainingColors( Collection removedStainingColors )
    {
        this.removedStainingColors.clear();
        this.removedStainingColors.addAll( removedStainingColors );
    }

    public void setRemovedTissueSites( Collection removedTissueSites )
    {
        this.removedTissueSites.clear();
        this.removedTissueSites.addAll( removedTissueSites );
    }

    public void setRemovedTissueSources( Collection removedTissueSources )
    {
        this.removedTissueSources.clear();
        this.removedTissueSources.addAll( removedTissueSources );
    }

    public void setRemovedTissueSpeciess( Collection removedTissueSpeciess )
    {
        this.removedTissueSpeciess.clear();
        this.removedTissueSpeciess.addAll( removedTissueSpeciess );
    }

    public void setRemovedTissueStagingMs( Collection removedTissueStagingMs )
    {
        this.removedTissueStagingMs.clear();
        this.removedTissueStagingMs.addAll( removedTissueStagingMs );
    }

    public void setRemovedTissueStagingNs( Collection removedTissueStagingNs )
    {
        this.removedTissueStagingNs.clear();
        this.removedTissueStagingNs.addAll( removedTissueStagingNs );
    }

    public void setRemovedTissueStagingRs( Collection removedTissueStagingRs )
    {
        this.removedTissueStagingRs.clear();
        this.removedTissueStagingRs.addAll( removedTissueStagingRs );
    }

    /**
     * Replacing the removed list leaves TissueStagingTs unchanged; the live collection and its
     * removed list are kept apart.
     */
    public void setRemovedTissueStagingTs( Collection removedTissueStagingTs )
    {
        this.removedTissueStagingTs.clear();
        this.removedTissueStagingTs.addAll( removedTissueStagingTs );
    }

    public void setSectionCustomers( Collection SectionCustomers )
    {
        this.SectionCustomers = SectionCustomers;
    }

    public void setSectionCutters( Collection SectionCutters )
    {
        this.SectionCutters = SectionCutters;
    }

    public void setSectionMicrotometypes( Collection SectionMicrotometypes )
    {
        this.SectionMicrotometypes = SectionMicrotometypes;
    }

    public void setSectionParaffintypes( Collection SectionParaffintypes )
    {
        this.SectionParaffintypes = SectionParaffintypes;
    }

    public void setSectionPersons( Collection SectionPersons )
    {
        this.SectionPersons = SectionPersons;
    }

    public void setSectionSlidetypes( Collection SectionSlidetypes )
    {
        this.SectionSlidetypes = SectionSlidetypes;
    }

    public void setSectionStorages( Collection SectionStorages )
    {
        this.SectionStorages = SectionStorages;
    }

    public void setSectionimageCapturedBys( Collection SectionimageCapturedBys )
    {
        this.SectionimageCapturedBys = SectionimageCapturedBys;
    }

    public void setSectionimageDyeingmethods( Collection SectionimageDyeingmethods )
    {
        this.SectionimageDyeingmethods = SectionimageDyeingmethods;
    }

    public void setStainingColors( Collection StainingColors )
    {
        this.StainingColors = StainingColors;
    }

    public void setTissueSites( Collection TissueSites )
    {
        this.TissueSites = TissueSites;
    }

    public void setTissueSources( Collection TissueSources )
    {
        this.TissueSources = TissueSources;
    }

    public void setTissueSpeciess( Collection TissueSpeciess )
    {
        this.TissueSpeciess = TissueSpeciess;
    }

    public void setTissueStagingMs( Collection TissueStagingMs )
    {
        this.TissueStagingMs = TissueStagingMs;
    }

    public void setTissueStagingNs( Collection TissueStagingNs )
    {
        this.TissueStagingNs = TissueStagingNs;
    }

    public void setTissueStagingRs( Collection TissueStagingRs )
    {
        this.TissueStagingRs = TissueStagingRs;
    }

    /**
     * Any Collection type is accepted. With a Set, addTissueStagingT no longer creates duplicates,
     * and isIdentical then uses that Set's equals.
     */
    public void setTissueStagingTs( Collection TissueStagingTs )
    {
        this.TissueStagingTs = TissueStagingTs;
    }

    /**
     * Overwrites the updated list's contents without the added-list check that
     * updateAntibodyCompany applies, so an element can end up in both the added and the updated
     * list.
     */
    public void setUpdatedAntibodyCompanys( Collection updatedAntibodyCompanys )
    {
        this.updatedAntibodyCompanys.clear();
        this.updatedAntibodyCompanys.addAll( updatedAntibodyCompanys );
    }

    public void setUpdatedAntibodyIgtypes( Collection updatedAntibodyIgtypes )
    {
        this.updatedAntibodyIgtypes.clear();
        this.updatedAntibodyIgtypes.addAll( updatedAntibodyIgtypes );
    }

    public void setUpdatedAntibodySpeciess( Collection updatedAntibodySpeciess )
    {
        this.updatedAntibodySpeciess.clear();
        this.updatedAntibodySpeciess.addAll( updatedAntibodySpeciess );
    }

    public void setUpdatedAntibodyTypes( Collection updatedAntibodyTypes )
    {
        this.updatedAntibodyTypes.clear();
        this.updatedAntibodyTypes.addAll( updatedAntibodyTypes );
    }

    public void setUpdatedAntigenDatabases( Collection updatedAntigenDatabases )
    {
        this.updatedAntigenDatabases.clear();
        this.updatedAntigenDatabases.addAll( updatedAntigenDatabases );
    }

    public void setUpdatedArrayblockCustomers( Collection updatedArrayblockCustomers )
    {
        this.updatedArrayblockCustomers.clear();
        this.updatedArrayblockCustomers.addAll( updatedArrayblockCustomers );
    }

    public void setUpdatedDonorPersons( Collection updatedDonorPersons )
    {
        this.updatedDonorPersons.clear();
        this.updatedDonorPersons.addAll( updatedDonorPersons );
    }

    public void setUpdatedDonorimageCapturedBys( Collection updatedDonorimageCapturedBys )
    {
        this.updatedDonorimageCapturedBys.clear();
        this.updatedDonorimageCapturedBys.addAll( updatedDonorimageCapturedBys );
    }

    public void setUpdatedSectionCustomers( Collection updatedSectionCustomers )
    {
        this.updatedSectionCustomers.clear();
        this.updatedSectionCustomers.addAll( updatedSectionCustomers );
    }

    public void setUpdatedSectionCutters( Collection updatedSectionCutters )
    {
        this.updatedSectionCutters.clear();
        this.updatedSectionCutters.addAll( updatedSectionCutters );
    }

    public void setUpdatedSectionMicrotometypes( Collection updatedSectionMicrotometypes )
    {
        this.updatedSectionMicrotometypes.clear();
        this.updatedSectionMicrotometypes.addAll( updatedSectionMicrotometypes );
    }

    public void setUpdatedSectionParaffintypes( Collection updatedSectionParaffintypes )
    {
        this.updatedSectionParaffintypes.clear();
        this.updatedSectionParaffintypes.addAll( updatedSectionParaffintypes );
    }

    public void setUpdatedSectionPersons( Collection updatedSectionPersons )
    {
        this.updatedSectionPersons.clear();
        this.updatedSectionPersons.addAll( updatedSectionPersons );
    }

    public void setUpdatedSectionSlidetypes( Collection updatedSectionSlidetypes )
    {
        this.updatedSectionSlidetypes.clear();
        this.updatedSectionSlidetypes.addAll( updatedSectionSlidetypes );
    }

    public void setUpdatedSectionStorages( Collection updatedSectionStorages )
    {
        this.updatedSectionStorages.clear();
        this.updatedSectionStorages.addAll( updatedSectionStorages );
    }

    public void setUpdatedSectionimageCapturedBys( Collection updatedSectionimageCapturedBys )
    {
        this.updatedSectionimageCapturedBys.clear();
        this.updatedSectionimageCapturedBys.addAll( updatedSectionimageCapturedBys );
    }

    public void setUpdatedSectionimageDyeingmethods( Collection updatedSectionimageDyeingmethods )
    {
        this.updatedSectionimageDyeingmethods.clear();
        this.updatedSectionimageDyeingmethods.addAll( updatedSectionimageDyeingmethods );
    }

    public void setUpdatedStainingColors( Collection updatedStainingColors )
    {
        this.updatedStainingColors.clear();
        this.updatedStainingColors.addAll( updatedStainingColors );
    }

    public void setUpdatedTissueSites( Collection updatedTissueSites )
    {
        this.updatedTissueSites.clear();
        this.updatedTissueSites.addAll( updatedTissueSites );
    }

    public void setUpdatedTissueSources( Collection updatedTissueSources )
    {
        this.updatedTissueSources.clear();
        this.updatedTissueSources.addAll( updatedTissueSources );
    }

    public void setUpdatedTissueSpeciess( Collection updatedTissueSpeciess )
    {
        this.updatedTissueSpeciess.clear();
        this.updatedTissueSpeciess.addAll( updatedTissueSpeciess );
    }

    public void setUpdatedTissueStagingMs( Collection updatedTissueStagingMs )
    {
        this.updatedTissueStagingMs.clear();
        this.updatedTissueStagingMs.addAll( updatedTissueStagingMs );
    }

    public void setUpdatedTissueStagingNs( Collection updatedTissueStagingNs )
    {
        this.updatedTissueStagingNs.clear();
        this.updatedTissueStagingNs.addAll( updatedTissueStagingNs );
    }

    public void setUpdatedTissueStagingRs( Collection updatedTissueStagingRs )
    {
        this.updatedTissueStagingRs.clear();
        this.updatedTissueStagingRs.addAll( updatedTissueStagingRs );
    }

    /**
     * Elements are copied in the argument's iteration order.
     */
    public void setUpdatedTissueStagingTs( Collection updatedTissueStagingTs )
    {
        this.updatedTissueStagingTs.clear();
        this.updatedTissueStagingTs.addAll( updatedTissueStagingTs );
    }

    /**
     * Prints only the five scalar fields, for example {dataId=7 disable=0 datatype=x datavalue=y
     * datadescription=z}. Null values print as null, and no relationship collection appears.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer( "{" );
        // The inner StringBuffer is turned into a String before being appended, and the
        // surrounding braces come from the outer buffer.
        str.append( new StringBuffer().append( "dataId=" )
                .append( getDataId() )
                .append( " " )
                .append( "disable=" )
                .append( getDisable() )
                .append( " " )
                .append( "datatype=" )
                .append( getDatatype() )
                .append( " " )
                .append( "datavalue=" )
                .append( getDatavalue() )
                .append( " " )
                .append( "datadescription=" )
                .append( getDatadescription() )
                .toString() );
        str.append( '}' );
        return str.toString();
    }

    /**
     * Records an element as changed, skipping it when it is already in the updated list or still
     * in the added list. Neither the live collection nor the removed list is checked, so an
     * element that was never added, or was already removed, can still be recorded.
     */
    public void updateAntibodyCompany( AntibodyVO updated )
    {
        if( !updatedAntibodyCompanys.contains( updated ) && !addedAntibodyCompanys.contains( updated ) )
        {
            updatedAntibodyCompanys.add( updated );
        }
    }

    /**
     * Example: updateAntibodyIgtype(a) twice leaves the updated list as [a]. If a was added since
     * the last clean, the list stays [] instead.
     */
    public void updateAntibodyIgtype( AntibodyVO updated )
    {
        if( !updatedAntibodyIgtypes.contains( updated ) && !addedAntibodyIgtypes.contains( updated ) )
        {
            updatedAntibodyIgtypes.add( updated );
        }
    }

    /**
     * Neither AntibodySpeciess nor the removed list is consulted, so updating an element that is
     * not in the live collection still records it.
     */
    public void updateAntibodySpecies( AntibodyVO updated )
    {
        if( !updatedAntibodySpeciess.contains( updated ) && !addedAntibodySpeciess.contains( updated ) )
        {
            updatedAntibodySpeciess.add( updated );
        }
    }

    /**
     * Example: removeAntibodyType(a) followed by updateAntibodyType(a) records a in both the
     * removed and the updated list.
     */
    public void updateAntibodyType( AntibodyVO updated )
    {
        if( !updatedAntibodyTypes.contains( updated ) && !addedAntibodyTypes.contains( updated ) )
        {
            updatedAntibodyTypes.add( updated );
        }
    }

    /**
     * The updated list stores the same AntigenVO reference the caller passed, and recording does
     * not modify the element.
     */
    public void updateAntigenDatabase( AntigenVO updated )
    {
        if( !updatedAntigenDatabases.contains( updated ) && !addedAntigenDatabases.contains( updated ) )
        {
            updatedAntigenDatabases.add( updated );
        }
    }

    /**
     * Both contains checks use the element's equals, so an equal but different ArrayblockVO
     * instance that is already listed blocks this one.
     */
    public void updateArrayblockCustomer( ArrayblockVO updated )
    {
        if( !updatedArrayblockCustomers.contains( updated ) && !addedArrayblockCustomers.contains( updated ) )
        {
            updatedArrayblockCustomers.add( updated );
        }
    }

    /**
     * Right after cleanDonorPerson both lists checked here are empty, so the next update of any
     * element is recorded.
     */
    public void updateDonorPerson( DonorVO updated )
    {
        if( !updatedDonorPersons.contains( updated ) && !addedDonorPersons.contains( updated ) )
        {
            updatedDonorPersons.add( updated );
        }
    }

    /**
     * Same rule for DonorimageVO elements: at most one entry in the updated list, and none while
     * the element is in the added list.
     */
    public void updateDonorimageCapturedBy( DonorimageVO updated )
    {
        if( !updatedDonorimageCapturedBys.contains( updated ) && !addedDonorimageCapturedBys.contains( updated ) )
        {
            updatedDonorimageCapturedBys.add( updated );
        }
    }

    /**
     * Example: addSectionCustomer(s), cleanSectionCustomer(), updateSectionCustomer(s) records s
     * as updated, because after the clean the added list no longer holds s.
     */
    public void updateSectionCustomer( SectionVO updated )
    {
        if( !updatedSectionCustomers.contains( updated ) && !addedSectionCustomers.contains( updated ) )
        {
            updatedSectionCustomers.add( updated );
        }
    }

    /**
     * equals and hashCode ignore the tracking lists, so recording an update changes neither.
     */
    public void updateSectionCutter( SectionVO updated )
    {
        if( !updatedSectionCutters.contains( updated ) && !addedSectionCutters.contains( updated ) )
        {
            updatedSectionCutters.add( updated );
        }
    }

    /**
     * Each check is a linear scan with ArrayList.contains, so the cost grows with the sizes of
     * both lists.
     */
    public void updateSectionMicrotometype( SectionVO updated )
    {
        if( !updatedSectionMicrotometypes.contains( updated ) && !addedSectionMicrotometypes.contains( updated ) )
        {
            updatedSectionMicrotometypes.add( updated );
        }
    }

    /**
     * Example: with the updated list [p], updateSectionParaffintype(p) leaves it as [p].
     * updateSectionParaffintype(q), for a q that is not in the added list, makes it [p, q].
     */
    public void updateSectionParaffintype( SectionVO updated )
    {
        if( !updatedSectionParaffintypes.contains( updated ) && !addedSectionParaffintypes.contains( updated ) )
        {
            updatedSectionParaffintypes.add( updated );
        }
    }

    /**
     * A later removeSectionPerson for the same element takes it out of the updated list again.
     */
    public void updateSectionPerson( SectionVO updated )
    {
        if( !updatedSectionPersons.contains( updated ) && !addedSectionPersons.contains( updated ) )
        {
            updatedSectionPersons.add( updated );
        }
    }

    /**
     * The default ArrayList handles null in contains and add, so updateSectionSlidetype(null)
     * records null once.
     */
    public void updateSectionSlidetype( SectionVO updated )
    {
        if( !updatedSectionSlidetypes.contains( updated ) && !addedSectionSlidetypes.contains( updated ) )
        {
            updatedSectionSlidetypes.add( updated );
        }
    }

    /**
     * The guard works in one order only. An element added first is never recorded here, but one
     * updated first and added later sits in both lists, because addSectionStorage does not look at
     * the updated list.
     */
    public void updateSectionStorage( SectionVO updated )
    {
        if( !updatedSectionStorages.contains( updated ) && !addedSectionStorages.contains( updated ) )
        {
            updatedSectionStorages.add( updated );
        }
    }

    /**
     * Same guard for SectionimageCapturedBys, based on the element's equals.
     */
    public void updateSectionimageCapturedBy( SectionimageVO updated )
    {
        if( !updatedSectionimageCapturedBys.contains( updated ) && !addedSectionimageCapturedBys.contains( updated ) )
        {
            updatedSectionimageCapturedBys.add( updated );
        }
    }

    /**
     * Example: addSectionimageDyeingmethod(d) then updateSectionimageDyeingmethod(d) leaves the
     * updated list unchanged, and a later removeSectionimageDyeingmethod(d) records d only as
     * removed.
     */
    public void updateSectionimageDyeingmethod( SectionimageVO updated )
    {
        if( !updatedSectionimageDyeingmethods.contains( updated ) &&
                !addedSectionimageDyeingmethods.contains( updated ) )
        {
            updatedSectionimageDyeingmethods.add( updated );
        }
    }

    /**
     * Does not touch the live StainingColors collection, so it changes neither equals nor
     * hashCode.
     */
    public void updateStainingColor( StainingVO updated )
    {
        if( !updatedStainingColors.contains( updated ) && !addedStainingColors.contains( updated ) )
        {
            updatedStainingColors.add( updated );
        }
    }

    /**
     * Example: after addTissueSite(t), updateTissueSite(t) leaves the updated list empty. Calling
     * updateTissueSite(u) twice for a u that was not added leaves u in it once.
     */
    public void updateTissueSite( TissueVO updated )
    {
        if( !updatedTissueSites.contains( updated ) && !addedTissueSites.contains( updated ) )
        {
            updatedTissueSites.add( updated );
        }
    }

    /**
     * getUpdatedTissueSources returns this same list object, so a caller holding it sees the new
     * entry.
     */
    public void updateTissueSource( TissueVO updated )
    {
        if( !updatedTissueSources.contains( updated ) && !addedTissueSources.contains( updated ) )
        {
            updatedTissueSources.add( updated );
        }
    }

    /**
     * After setUpdatedTissueSpeciess has replaced the contents, the duplicate check here runs
     * against those new contents.
     */
    public void updateTissueSpecies( TissueVO updated )
    {
        if( !updatedTissueSpeciess.contains( updated ) && !addedTissueSpeciess.contains( updated ) )
        {
            updatedTissueSpeciess.add( updated );
        }
    }

    /**
     * Each staging relationship keeps its own updated list. A TissueVO updated here is recorded
     * for M only, even if it is also in TissueStagingNs.
     */
    public void updateTissueStagingM( TissueVO updated )
    {
        if( !updatedTissueStagingMs.contains( updated ) && !addedTissueStagingMs.contains( updated ) )
        {
            updatedTissueStagingMs.add( updated );
        }
    }

    /**
     * Example: updateTissueStagingN(n) after removeTissueStagingN(n) puts n in the updated list
     * while it stays in the removed list.
     */
    public void updateTissueStagingN( TissueVO updated )
    {
        if( !updatedTissueStagingNs.contains( updated ) && !addedTissueStagingNs.contains( updated ) )
        {
            updatedTissueStagingNs.add( updated );
        }
    }

    /**
     * && short-circuits, so the added list is scanned only when the element is not already in the
     * updated list.
     */
    public void updateTissueStagingR( TissueVO updated )
    {
        if( !updatedTissueStagingRs.contains( updated ) && !addedTissueStagingRs.contains( updated ) )
        {
            updatedTissueStagingRs.add( updated );
        }
    }

    /**
     * Like the other update methods it returns nothing, so a caller cannot tell whether the
     * element was recorded or skipped.
     */
    public void updateTissueStagingT( TissueVO updated )
    {
        if( !updatedTissueStagingTs.contains( updated ) && !addedTissueStagingTs.contains( updated ) )
        {
            updatedTissueStagingTs.add( updated );
        }
    }
}
