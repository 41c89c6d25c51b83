package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Value object for a section, passed between tiers (hence Serializable). Each scalar field has a
 * HasBeenSet flag, so a field set to null can be told apart from one never set. The three relation
 * collections each have added, removed and updated lists that record pending changes.
 */
public class SectionVO
implements Serializable
{
    /*
     * attributes
     */
    private Long pk;
    
    /*
     * hasBeenSet flags
     */
    private boolean sectionIdHasBeenSet = false;
    private boolean counterHasBeenSet = false;
    private boolean stainedHasBeenSet = false;
    private boolean sectionnumberHasBeenSet = false;
    private boolean barcodeIdHasBeenSet = false;
    private boolean thicknessHasBeenSet = false;
    private boolean useridHasBeenSet = false;
    private boolean dateHasBeenSet = false;
    private boolean seriesHasBeenSet = false;
    /**
     * Plain relation collections start as empty ArrayLists, so add and clear work on a fresh
     * object. They become null only if a setter or copy*From passes null in, and then the add,
     * remove and clear methods throw NullPointerException.
     */
    private Collection Sectionimages = new ArrayList();
    /**
     * The collection setters never set this flag or the other collection HasBeenSet flags; only
     * setArrayblock and the Datadictionary setters set their flags.
     */
    private boolean SectionimagesHasBeenSet = false;
    private Collection Punchs = new ArrayList();
    private boolean PunchsHasBeenSet = false;
    private ArrayblockVO Arrayblock;
    private boolean ArrayblockHasBeenSet = false;
    private Collection Algorithmspersections = new ArrayList();
    private boolean AlgorithmspersectionsHasBeenSet = false;
    private DatadictionaryVO DatadictionaryMicrotometype;
    private boolean DatadictionaryMicrotometypeHasBeenSet = false;
    private DatadictionaryVO DatadictionaryParaffintype;
    private boolean DatadictionaryParaffintypeHasBeenSet = false;
    private DatadictionaryVO DatadictionarySlidetype;
    private boolean DatadictionarySlidetypeHasBeenSet = false;
    private DatadictionaryVO DatadictionaryCustomer;
    private boolean DatadictionaryCustomerHasBeenSet = false;
    private DatadictionaryVO DatadictionaryCutter;
    private boolean DatadictionaryCutterHasBeenSet = false;
    private DatadictionaryVO DatadictionaryPerson;
    private boolean DatadictionaryPersonHasBeenSet = false;
    private DatadictionaryVO DatadictionaryStorage;
    private boolean DatadictionaryStorageHasBeenSet = false;

    /**
     * The submitter is kept apart from the persisted fields. It is not copied by the copy
     * constructor and takes no part in equals, hashCode, isIdentical or toString.
     */
    private SubmitterVO userVO = null;
    
    
    /**
     * Track which objects were added, removed or updated in each relation
     * collection, for transfer and persistence purposes.
     */

    protected Collection addedSectionimages;
    protected Collection removedSectionimages;
    protected Collection updatedSectionimages;
    
    protected Collection addedPunchs;
    protected Collection removedPunchs;
    protected Collection updatedPunchs;
    
    protected Collection addedAlgorithmspersections;
    protected Collection removedAlgorithmspersections;
    protected Collection updatedAlgorithmspersections;
    

    /**
     * All nine tracking lists must exist before any add, remove or update call, because those
     * methods call contains on them without a null check.
     */
    public SectionVO()
    {
        // initialize collections so standard methods will work
        // begin collections initialization
    	addedSectionimages = new ArrayList();
    	removedSectionimages = new ArrayList();
    	updatedSectionimages = new ArrayList();
    	addedPunchs = new ArrayList();
    	removedPunchs = new ArrayList();
    	updatedPunchs = new ArrayList();
    	addedAlgorithmspersections = new ArrayList();
    	removedAlgorithmspersections = new ArrayList();
    	updatedAlgorithmspersections = new ArrayList();
        // end collections initialization
    }


    /**
     * Every scalar field given here, including a null one, is marked as set. The object therefore
     * has identity for equals even when argSectionId is null.
     */
    public SectionVO(java.lang.Long argSectionId, java.lang.Integer argCounter, java.lang.Integer argStained, java.lang.Integer argSectionnumber, java.lang.Long argBarcodeId, java.lang.Integer argThickness, java.lang.Long argUserid, java.sql.Date argDate, java.lang.Integer argSeries )
    {
    	addedSectionimages = new ArrayList();
    	removedSectionimages = new ArrayList();
    	updatedSectionimages = new ArrayList();
    	addedPunchs = new ArrayList();
    	removedPunchs = new ArrayList();
    	updatedPunchs = new ArrayList();
    	addedAlgorithmspersections = new ArrayList();
    	removedAlgorithmspersections = new ArrayList();
    	updatedAlgorithmspersections = new ArrayList();
        this.sectionId = argSectionId;
        sectionIdHasBeenSet = true;
        this.counter = argCounter;
        counterHasBeenSet = true;
        this.stained = argStained;
        stainedHasBeenSet = true;
        this.sectionnumber = argSectionnumber;
        sectionnumberHasBeenSet = true;
        this.barcodeId = argBarcodeId;
        barcodeIdHasBeenSet = true;
        this.thickness = argThickness;
        thicknessHasBeenSet = true;
        this.userid = argUserid;
        useridHasBeenSet = true;
        this.date = argDate;
        dateHasBeenSet = true;
        this.series = argSeries;
        seriesHasBeenSet = true;
        // This must run after sectionId is assigned, or pk would stay null. From here on pk and
        // sectionId stay in step only through setPrimaryKey; setSectionId alone leaves pk
        // unchanged.
        pk = getSectionId();
    }

    /* 
     * copy constructor. The relation collections and related objects are
     * shared with the source, not copied.
     */
    public SectionVO( SectionVO argCopy )
    {
    	// The copy gets fresh, empty tracking lists, so pending added, removed and updated records
    	// of the source are not carried over.
    	addedSectionimages = new ArrayList();
    	removedSectionimages = new ArrayList();
    	updatedSectionimages = new ArrayList();
    	addedPunchs = new ArrayList();
    	removedPunchs = new ArrayList();
    	updatedPunchs = new ArrayList();
    	addedAlgorithmspersections = new ArrayList();
    	removedAlgorithmspersections = new ArrayList();
    	updatedAlgorithmspersections = new ArrayList();
        this.sectionId = argCopy.sectionId;
        // All scalar flags become true whatever the source's flags were. A field the source never
        // set is copied as null but counts as set here.
        sectionIdHasBeenSet = true;
        this.counter = argCopy.counter;
        counterHasBeenSet = true;
        this.stained = argCopy.stained;
        stainedHasBeenSet = true;
        this.sectionnumber = argCopy.sectionnumber;
        sectionnumberHasBeenSet = true;
        this.barcodeId = argCopy.barcodeId;
        barcodeIdHasBeenSet = true;
        this.thickness = argCopy.thickness;
        thicknessHasBeenSet = true;
        this.userid = argCopy.userid;
        useridHasBeenSet = true;
        this.date = argCopy.date;
        dateHasBeenSet = true;
        this.series = argCopy.series;
        seriesHasBeenSet = true;
        // These assignments share the source's collection instances. Adding to or clearing one
        // object's relation changes the other's. Their HasBeenSet flags are not copied and stay
        // false.
        Sectionimages = argCopy.Sectionimages;
        Punchs = argCopy.Punchs;
        Arrayblock = argCopy.Arrayblock;
        Algorithmspersections = argCopy.Algorithmspersections;
        DatadictionaryMicrotometype = argCopy.DatadictionaryMicrotometype;
        DatadictionaryParaffintype = argCopy.DatadictionaryParaffintype;
        DatadictionarySlidetype = argCopy.DatadictionarySlidetype;
        DatadictionaryCustomer = argCopy.DatadictionaryCustomer;
        DatadictionaryCutter = argCopy.DatadictionaryCutter;
        DatadictionaryPerson = argCopy.DatadictionaryPerson;
        DatadictionaryStorage = argCopy.DatadictionaryStorage;

        // pk is taken from the copied sectionId, not from argCopy.pk. If the source's pk was
        // changed apart from its sectionId, the two can differ.
        this.pk = getSectionId();
    }

    /**
     * Sets the value of field 'sectionId'.
     *
     * @param sectionId the value of field 'sectionId'
     */
    public void setSectionId( java.lang.Long sectionId )
    {
        // Changing the id here does not update pk; use setPrimaryKey to keep both in step.
        this.sectionId = sectionId;
        sectionIdHasBeenSet = true;
    }

    /**
     * Returns true if the field sectionId has been set, otherwise false.
     *
     * @return true if the field sectionId has been set, otherwise false
     */
    public boolean sectionIdHasBeenSet()
    {
        // hasIdentity and equals depend on this flag, not on whether the id is non-null.
        return sectionIdHasBeenSet;
    }

    /**
     * Returns the value of field 'sectionId'.
     *
     * @return the value of field 'sectionId'.
     */
    public java.lang.Long getSectionId()
    {
        return this.sectionId;
    }

    private java.lang.Long sectionId;

    /**
     * Sets the value of field 'counter'.
     *
     * @param counter the value of field 'counter'
     */
    public void setCounter( java.lang.Integer counter )
    {
        this.counter = counter;
        counterHasBeenSet = true;
    }

    /**
     * Returns true if the field counter has been set, otherwise false.
     *
     * @return true if the field counter has been set, otherwise false
     */
    public boolean counterHasBeenSet()
    {
        return counterHasBeenSet;
    }

    /**
     * Returns the value of field 'counter'.
     *
     * @return the value of field 'counter'.
     */
    public java.lang.Integer getCounter()
    {
        return this.counter;
    }

    private java.lang.Integer counter;

    /**
     * Sets the value of field 'stained'.
     *
     * @param stained the value of field 'stained'
     */
    public void setStained( java.lang.Integer stained )
    {
        this.stained = stained;
        stainedHasBeenSet = true;
    }

    /**
     * Returns true if the field stained has been set, otherwise false.
     *
     * @return true if the field stained has been set, otherwise false
     */
    public boolean stainedHasBeenSet()
    {
        return stainedHasBeenSet;
    }

    /**
     * Returns the value of field 'stained'.
     *
     * @return the value of field 'stained'.
     */
    public java.lang.Integer getStained()
    {
        return this.stained;
    }

    private java.lang.Integer stained;

    /**
     * Sets the value of field 'sectionnumber'.
     *
     * @param sectionnumber the value of field 'sectionnumber'
     */
    public void setSectionnumber( java.lang.Integer sectionnumber )
    {
        this.sectionnumber = sectionnumber;
        sectionnumberHasBeenSet = true;
    }

    /**
     * Returns true if the field sectionnumber has been set, otherwise false.
     *
     * @return true if the field sectionnumber has been set, otherwise false
     */
    public boolean sectionnumberHasBeenSet()
    {
        return sectionnumberHasBeenSet;
    }

    /**
     * Returns the value of field 'sectionnumber'.
     *
     * @return the value of field 'sectionnumber'.
     */
    public java.lang.Integer getSectionnumber()
    {
        return this.sectionnumber;
    }

    private java.lang.Integer sectionnumber;

    /**
     * Sets the value of field 'barcodeId'.
     *
     * @param barcodeId the value of field 'barcodeId'
     */
    public void setBarcodeId( java.lang.Long barcodeId )
    {
        this.barcodeId = barcodeId;
        barcodeIdHasBeenSet = true;
    }

    /**
     * Returns true if the field barcodeId has been set, otherwise false.
     *
     * @return true if the field barcodeId has been set, otherwise false
     */
    public boolean barcodeIdHasBeenSet()
    {
        return barcodeIdHasBeenSet;
    }

    /**
     * Returns the value of field 'barcodeId'.
     *
     * @return the value of field 'barcodeId'.
     */
    public java.lang.Long getBarcodeId()
    {
        return this.barcodeId;
    }

    private java.lang.Long barcodeId;

    /**
     * Sets the value of field 'thickness'.
     *
     * @param thickness the value of field 'thickness'
     */
    public void setThickness( java.lang.Integer thickness )
    {
        this.thickness = thickness;
        thicknessHasBeenSet = true;
    }

    /**
     * Returns true if the field thickness has been set, otherwise false.
     *
     * @return true if the field thickness has been set, otherwise false
     */
    public boolean thicknessHasBeenSet()
    {
        return thicknessHasBeenSet;
    }

    /**
     * Returns the value of field 'thickness'.
     *
     * @return the value of field 'thickness'.
     */
    public java.lang.Integer getThickness()
    {
        return this.thickness;
    }

    private java.lang.Integer thickness;

    /**
     * Sets the value of field 'userid'.
     *
     * @param userid the value of field 'userid'
     */
    public void setUserid( java.lang.Long userid )
    {
        this.userid = userid;
        useridHasBeenSet = true;
    }

    /**
     * Returns true if the field userid has been set, otherwise false.
     *
     * @return true if the field userid has been set, otherwise false
     */
    public boolean useridHasBeenSet()
    {
        return useridHasBeenSet;
    }

    /**
     * Returns the value of field 'userid'.
     *
     * @return the value of field 'userid'.
     */
    public java.lang.Long getUserid()
    {
        return this.userid;
    }

    private java.lang.Long userid;

    /**
     * Sets the value of field 'date'.
     *
     * @param date the value of field 'date'
     */
    public void setDate( java.sql.Date date )
    {
        this.date = date;
        dateHasBeenSet = true;
    }

    /**
     * Returns true if the field date has been set, otherwise false.
     *
     * @return true if the field date has been set, otherwise false
     */
    public boolean dateHasBeenSet()
    {
        return dateHasBeenSet;
    }

    /**
     * Returns the value of field 'date'.
     *
     * @return the value of field 'date'.
     */
    public java.sql.Date getDate()
    {
        return this.date;
    }

    private java.sql.Date date;

    /**
     * Sets the value of field 'series'.
     *
     * @param series the value of field 'series'
     */
    public void setSeries( java.lang.Integer series )
    {
        this.series = series;
        seriesHasBeenSet = true;
    }

    /**
     * Returns true if the field series has been set, otherwise false.
     *
     * @return true if the field series has been set, otherwise false
     */
    public boolean seriesHasBeenSet()
    {
        return seriesHasBeenSet;
    }

    /**
     * Returns the value of field 'series'.
     *
     * @return the value of field 'series'.
     */
    public java.lang.Integer getSeries()
    {
        return this.series;
    }

    private java.lang.Integer series;

    /**
     * Sets the value of field 'Sectionimages'.
     *
     * @param Sectionimages the value of field 'Sectionimages'
     */
    public void setSectionimages( java.util.Collection Sectionimages )
    {
        // Stores the given reference as is; a later clean or add on this object works on the
        // caller's collection.
        this.Sectionimages = Sectionimages;
    }

    /**
     * Returns the value of field 'Sectionimages'.
     *
     * @return the value of field 'Sectionimages'.
     */
    public java.util.Collection getSectionimages()
    {
        return this.Sectionimages;
    }

    /**
    * Takes over the relation collection of the argument
    */
    public void copySectionimagesFrom( SectionVO argSource )
    {
        // Shares, not copies, the source collection. Changes made through either object are seen
        // by both.
        this.Sectionimages = argSource.Sectionimages;
    }

    /**
    * Clears all relations pointing to this object
    */
    public void clearSectionimages()
    {
        // Empties the collection in place, so every object sharing it through the copy constructor
        // or copy*From sees it empty. No entries go into removedSectionimages.
        this.Sectionimages.clear();
    }

    /**
     * Sets the value of field 'Punchs'.
     *
     * @param Punchs the value of field 'Punchs'
     */
    public void setPunchs( java.util.Collection Punchs )
    {
        this.Punchs = Punchs;
    }

    /**
     * Returns the value of field 'Punchs'.
     *
     * @return the value of field 'Punchs'.
     */
    public java.util.Collection getPunchs()
    {
        return this.Punchs;
    }

    /**
    * Takes over the relation collection of the argument
    */
    public void copyPunchsFrom( SectionVO argSource )
    {
        this.Punchs = argSource.Punchs;
    }

    /**
    * Clears all relations pointing to this object
    */
    public void clearPunchs()
    {
        // Empties the shared collection in place; nothing is recorded in removedPunchs.
        this.Punchs.clear();
    }

    /**
     * Sets the value of field 'Arrayblock'.
     *
     * @param Arrayblock the value of field 'Arrayblock'
     */
    public void setArrayblock( ArrayblockVO Arrayblock )
    {
        // Unlike the collection setters, this marks its flag as set, including for a null
        // argument.
        this.Arrayblock = Arrayblock;
        ArrayblockHasBeenSet = true;
    }

    /**
     * Returns the value of field 'Arrayblock'.
     *
     * @return the value of field 'Arrayblock'.
     */
    public ArrayblockVO getArrayblock()
    {
        return this.Arrayblock;
    }

    /**
     * Sets the value of field 'Algorithmspersections'.
     *
     * @param Algorithmspersections the value of field
     * 'Algorithmspersections'
     */
    public void setAlgorithmspersections( java.util.Collection Algorithmspersections )
    {
        this.Algorithmspersections = Algorithmspersections;
    }

    /**
     * Returns the value of field 'Algorithmspersections'.
     *
     * @return the value of field 'Algorithmspersections'.
     */
    public java.util.Collection getAlgorithmspersections()
    {
        return this.Algorithmspersections;
    }

    /**
    * Takes over the relation collection of the argument
    */
    public void copyAlgorithmspersectionsFrom( SectionVO argSource )
    {
        this.Algorithmspersections = argSource.Algorithmspersections;
    }

    /**
    * Clears all relations pointing to this object
    */
    public void clearAlgorithmspersections()
    {
        // Empties the shared collection in place; nothing is recorded in
        // removedAlgorithmspersections.
        this.Algorithmspersections.clear();
    }

    /**
     * Sets the value of field 'DatadictionaryMicrotometype'.
     *
     * @param DatadictionaryMicrotometype the value of field
     * 'DatadictionaryMicrotometype'
     */
    public void setDatadictionaryMicrotometype( DatadictionaryVO DatadictionaryMicrotometype )
    {
        this.DatadictionaryMicrotometype = DatadictionaryMicrotometype;
        DatadictionaryMicrotometypeHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryMicrotometype'.
     *
     * @return the value of field 'DatadictionaryMicrotometype'.
     */
    public DatadictionaryVO getDatadictionaryMicrotometype()
    {
        return this.DatadictionaryMicrotometype;
    }

    /**
     * Sets the value of field 'DatadictionaryParaffintype'.
     *
     * @param DatadictionaryParaffintype the value of field
     * 'DatadictionaryParaffintype'
     */
    public void setDatadictionaryParaffintype( DatadictionaryVO DatadictionaryParaffintype )
    {
        this.DatadictionaryParaffintype = DatadictionaryParaffintype;
        DatadictionaryParaffintypeHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryParaffintype'.
     *
     * @return the value of field 'DatadictionaryParaffintype'.
     */
    public DatadictionaryVO getDatadictionaryParaffintype()
    {
        return this.DatadictionaryParaffintype;
    }

    /**
     * Sets the value of field 'DatadictionarySlidetype'.
     *
     * @param DatadictionarySlidetype the value of field
     * 'DatadictionarySlidetype'
     */
    public void setDatadictionarySlidetype( DatadictionaryVO DatadictionarySlidetype )
    {
        this.DatadictionarySlidetype = DatadictionarySlidetype;
        DatadictionarySlidetypeHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionarySlidetype'.
     *
     * @return the value of field 'DatadictionarySlidetype'.
     */
    public DatadictionaryVO getDatadictionarySlidetype()
    {
        return this.DatadictionarySlidetype;
    }

    /**
     * Sets the value of field 'DatadictionaryCustomer'.
     *
     * @param DatadictionaryCustomer the value of field
     * 'DatadictionaryCustomer'
     */
    public void setDatadictionaryCustomer( DatadictionaryVO DatadictionaryCustomer )
    {
        this.DatadictionaryCustomer = DatadictionaryCustomer;
        DatadictionaryCustomerHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryCustomer'.
     *
     * @return the value of field 'DatadictionaryCustomer'.
     */
    public DatadictionaryVO getDatadictionaryCustomer()
    {
        return this.DatadictionaryCustomer;
    }

    /**
     * Sets the value of field 'DatadictionaryCutter'.
     *
     * @param DatadictionaryCutter the value of field
     * 'DatadictionaryCutter'
     */
    public void setDatadictionaryCutter( DatadictionaryVO DatadictionaryCutter )
    {
        this.DatadictionaryCutter = DatadictionaryCutter;
        DatadictionaryCutterHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryCutter'.
     *
     * @return the value of field 'DatadictionaryCutter'.
     */
    public DatadictionaryVO getDatadictionaryCutter()
    {
        return this.DatadictionaryCutter;
    }

    /**
     * Sets the value of field 'DatadictionaryPerson'.
     *
     * @param DatadictionaryPerson the value of field
     * 'DatadictionaryPerson'
     */
    public void setDatadictionaryPerson( DatadictionaryVO DatadictionaryPerson )
    {
        this.DatadictionaryPerson = DatadictionaryPerson;
        DatadictionaryPersonHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryPerson'.
     *
     * @return the value of field 'DatadictionaryPerson'.
     */
    public DatadictionaryVO getDatadictionaryPerson()
    {
        return this.DatadictionaryPerson;
    }

    /**
     * Sets the value of field 'DatadictionaryStorage'.
     *
     * @param DatadictionaryStorage the value of field 'DatadictionaryStorage'
     */
    public void setDatadictionaryStorage( DatadictionaryVO DatadictionaryStorage )
    {
        this.DatadictionaryStorage = DatadictionaryStorage;
        DatadictionaryStorageHasBeenSet = true;
    }

    /**
     * Returns the value of field 'DatadictionaryStorage'.
     *
     * @return the value of field 'DatadictionaryStorage'.
     */
    public DatadictionaryVO getDatadictionaryStorage()
    {
        return this.DatadictionaryStorage;
    }

    
    /**
     * Compares the relationship end points
     * @return boolean
     */
    public boolean isIdentical(Object other) 
    {
        // Compares only the relation collections, Arrayblock and the Datadictionary references,
        // never the scalar fields. Two sections with different ids but equal relations count as
        // identical here. A null on this side matches only a null on the other. Otherwise the
        // element's own equals decides, so for two ArrayLists the element order and count must
        // match. Any argument that is not a SectionVO, including null, gives false.
        if (other instanceof SectionVO) 
        {
            SectionVO that = (SectionVO) other;
            boolean lEquals = true;
            if( this.getSectionimages() == null )
            {
                lEquals = lEquals && that.getSectionimages() == null;
            }
            else 
            {
                lEquals = lEquals && this.getSectionimages().equals( that.getSectionimages() );
            }

            if( this.getPunchs() == null )
            {
                lEquals = lEquals && that.getPunchs() == null;
            }
            else 
            {
                lEquals = lEquals && this.getPunchs().equals( that.getPunchs() );
            }

            // Reads the fields directly rather than through getters, so an overriding getter in a
            // subclass would not take part in this check.
            if( this.Arrayblock == null )
            {
                lEquals = lEquals && that.Arrayblock == null;
            }
            else 
            {
                lEquals = lEquals && this.Arrayblock.equals( that.Arrayblock );
            }

            if( this.getAlgorithmspersections() == null )
            {
                lEquals = lEquals && that.getAlgorithmspersections() == null;
            }
            else 
            {
                lEquals = lEquals && this.getAlgorithmspersections().equals( that.getAlgorithmspersections() );
            }

            if( this.DatadictionaryMicrotometype == null )
            {
                lEquals = lEquals && that.DatadictionaryMicrotometype == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryMicrotometype.equals( that.DatadictionaryMicrotometype );
            }

            if( this.DatadictionaryParaffintype == null )
            {
                lEquals = lEquals && that.DatadictionaryParaffintype == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryParaffintype.equals( that.DatadictionaryParaffintype );
            }

            if( this.DatadictionarySlidetype == null )
            {
                lEquals = lEquals && that.DatadictionarySlidetype == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionarySlidetype.equals( that.DatadictionarySlidetype );
            }

            if( this.DatadictionaryCustomer == null )
            {
                lEquals = lEquals && that.DatadictionaryCustomer == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryCustomer.equals( that.DatadictionaryCustomer );
            }

            if( this.DatadictionaryCutter == null )
            {
                lEquals = lEquals && that.DatadictionaryCutter == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryCutter.equals( that.DatadictionaryCutter );
            }

            if( this.DatadictionaryPerson == null )
            {
                lEquals = lEquals && that.DatadictionaryPerson == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryPerson.equals( that.DatadictionaryPerson );
            }

            if( this.DatadictionaryStorage == null )
            {
                lEquals = lEquals && that.DatadictionaryStorage == null;
            }
            else 
            {
                lEquals = lEquals && this.DatadictionaryStorage.equals( that.DatadictionaryStorage );
            }

            return lEquals;
        }
        return false;
    }

    /**
     * Returns the SectionimageVO objects added to the relation
     * since the last clean.
     *
     * @return the value of field 'AddedSectionimages'.
     */
    public java.util.Collection getAddedSectionimages()
    {
    	 // Returns the live list, not a copy. Changes made through it affect the tracking. A
    	 // reference taken before cleanSectionimage keeps the old contents, because clean installs
    	 // a new list.
    	 return this.addedSectionimages;
    }

    /**
    * Replaces the content of field 'addedSectionimages'.
    * @param argCol the collection containing objects of type SectionimageVO
    */
    public void setAddedSectionimages( Collection argCol )
    {
        // Replaces contents in place, so references from earlier getAddedSectionimages calls see
        // the new contents. A null argCol throws NullPointerException from addAll after the list
        // has already been cleared. Duplicates in argCol are kept.
        this.addedSectionimages.clear();
        this.addedSectionimages.addAll( argCol );
    }

    /**
    * Adds a single object of type SectionimageVO to the relation
    * and records it as added.
    *
    */
    public void addSectionimage( SectionimageVO addedSectionimage )
    {
         // ArrayList allows duplicates, so adding an object already present puts a second entry in
         // the relation. The added record holds it only once.
         this.Sectionimages.add( addedSectionimage);
         if( !addedSectionimages.contains( addedSectionimage) )
         {
             this.addedSectionimages.add( addedSectionimage);
         }
    }

    /**
     * Returns the SectionimageVO objects removed from the relation
     * since the last clean.
     *
     * @return the value of field 'RemovedSectionimages'.
     */
    public java.util.Collection getRemovedSectionimages()
    {
        return this.removedSectionimages;
    }

    /**
    * Replaces the content of field 'removedSectionimages'.
    * @param argCol the collection containing objects of type SectionimageVO
    */
    public void setRemovedSectionimages( Collection argCol )
    {
        this.removedSectionimages.clear();
        this.removedSectionimages.addAll( argCol );
    }

    /**
    * Removes a single object of type SectionimageVO from the relation
    * and records it as removed.
    *
    */
    public void removeSectionimage( SectionimageVO removedSectionimage )
    {
         // The object is recorded as removed even if it was not in the relation. Removing an
         // object that was added since the last clean leaves it in the removed list and takes it
         // out of the added list. Collection.remove drops only the first equal entry.
         this.Sectionimages.remove( removedSectionimage);
         this.removedSectionimages.add( removedSectionimage);
         
         // a removed object is no longer pending as added or updated
         if (addedSectionimages.contains( removedSectionimage))
         {
	         // Only the first equal entry is removed; the guard keeps the added list free of
	         // duplicates, so one is enough.
	         this.addedSectionimages.remove( removedSectionimage);
         }
         
         if(updatedSectionimages.contains( removedSectionimage))
         {
	         this.updatedSectionimages.remove( removedSectionimage);
         }
    }
    /**
     * Returns the SectionimageVO objects updated in the relation
     * since the last clean.
     * @return the value of field 'UpdatedSectionimages'.
     */
    public java.util.Collection getUpdatedSectionimages()
    {
        return this.updatedSectionimages;
    }

    /**
    * Replaces the content of field 'updatedSectionimages'.
    * @param argCol the collection containing objects of type SectionimageVO
    */
    public void setUpdatedSectionimages( Collection argCol )
    {
        // Replaces contents in place; a null argCol throws after clearing.
        this.updatedSectionimages.clear();
        this.updatedSectionimages.addAll( argCol );
    }

    /**
    * Records a single object of type SectionimageVO as updated,
    * unless it is already recorded as updated or added.
    *
    */
    public void updateSectionimage( SectionimageVO updatedSectionimage )
    {
         // An object already pending as added is not also listed as updated; the add will carry
         // its current state. Once it has been removed, the update call records it again, because
         // remove took it out of both lists.
         if( !updatedSectionimages.contains( updatedSectionimage) 
             && !addedSectionimages.contains( updatedSectionimage) ) 
         {
             this.updatedSectionimages.add( updatedSectionimage);
         }
    }

    /**
    * Resets the added, removed and updated SectionimageVO records.
    *
    */
    public void cleanSectionimage()
    {
        // Installs new lists instead of clearing the old ones, so lists returned earlier by the
        // getters keep their entries. The relation collection itself is untouched.
        this.addedSectionimages = new ArrayList();
        this.removedSectionimages = new ArrayList();
        this.updatedSectionimages = new ArrayList();
    }

    /**
    * Returns the PunchVO objects added to the relation
    * since the last clean.
    *
    * @return the value of field 'AddedPunchs'.
    */
    public java.util.Collection getAddedPunchs()
    {
    	 return this.addedPunchs;
    }

    /**
    * Replaces the content of field 'addedPunchs'.
    * @param argCol the collection containing objects of type PunchVO
    */
    public void setAddedPunchs( Collection argCol )
    {
        // Replaces contents in place; a null argCol throws after the list has been cleared.
        this.addedPunchs.clear();
        this.addedPunchs.addAll( argCol );
    }

    /**
    * Adds a single object of type PunchVO to the relation
    * and records it as added.
    *
    */
    public void addPunch( PunchVO addedPunch )
    {
         // A second add of the same punch duplicates it in the relation but not in addedPunchs.
         this.Punchs.add( addedPunch);
         if( !addedPunchs.contains( addedPunch) )
         {
             this.addedPunchs.add( addedPunch);
         }
    }

    /**
     * Returns the PunchVO objects removed from the relation
     * since the last clean.
     *
     * @return the value of field 'RemovedPunchs'.
     */
    public java.util.Collection getRemovedPunchs()
    {
        return this.removedPunchs;
    }

    /**
    * Replaces the content of field 'removedPunchs'.
    * @param argCol the collection containing objects of type PunchVO
    */
    public void setRemovedPunchs( Collection argCol )
    {
        this.removedPunchs.clear();
        this.removedPunchs.addAll( argCol );
    }

    /**
    * Removes a single object of type PunchVO from the relation
    * and records it as removed.
    *
    */
    public void removePunch( PunchVO removedPunch )
    {
         // Recorded as removed even if absent from the relation; removedPunchs may get duplicates
         // on repeated calls.
         this.Punchs.remove( removedPunch);
         this.removedPunchs.add( removedPunch);
         
         // a removed object is no longer pending as added or updated
         if (addedPunchs.contains( removedPunch))
         {
	         this.addedPunchs.remove( removedPunch);
         }
         
         if(updatedPunchs.contains( removedPunch))
         {
	         this.updatedPunchs.remove( removedPunch);
         }
    }
    /**
     * Returns the PunchVO objects updated in the relation
     * since the last clean.
     * @return the value of field 'UpdatedPunchs'.
     */
    public java.util.Collection getUpdatedPunchs()
    {
        return this.updatedPunchs;
    }

    /**
    * Replaces the content of field 'updatedPunchs'.
    * @param argCol the collection containing objects of type PunchVO
    */
    public void setUpdatedPunchs( Collection argCol )
    {
        // Replaces contents in place; a null argCol throws after clearing.
        this.updatedPunchs.clear();
        this.updatedPunchs.addAll( argCol );
    }

    /**
    * Records a single object of type PunchVO as updated,
    * unless it is already recorded as updated or added.
    *
    */
    public void updatePunch( PunchVO updatedPunch )
    {
         // Punches pending as added are not also listed as updated.
         if( !updatedPunchs.contains( updatedPunch) 
             && !addedPunchs.contains( updatedPunch) ) 
         {
             this.updatedPunchs.add( updatedPunch);
         }
    }

    /**
    * Resets the added, removed and updated PunchVO records.
    *
    */
    public void cleanPunch()
    {
        // New lists are installed; lists obtained earlier from the getters keep their old entries.
        this.addedPunchs = new ArrayList();
        this.removedPunchs = new ArrayList();
        this.updatedPunchs = new ArrayList();
    }

    /**
    * Returns the AlgorithmspersectionVO objects added to the relation
    * since the last clean.
    *
    * @return the value of field 'AddedAlgorithmspersections'.
    */
    public java.util.Collection getAddedAlgorithmspersections()
    {
    	 return this.addedAlgorithmspersections;
    }

    /**
    * Replaces the content of field 'addedAlgorithmspersections'.
    * @param argCol the collection containing objects of type AlgorithmspersectionVO
    */
    public void setAddedAlgorithmspersections( Collection argCol )
    {
        // Replaces contents in place; a null argCol throws after clearing.
        this.addedAlgorithmspersections.clear();
        this.addedAlgorithmspersections.addAll( argCol );
    }

    /**
    * Adds a single object of type AlgorithmspersectionVO to the relation
    * and records it as added.
    *
    */
    public void addAlgorithmspersection( AlgorithmspersectionVO addedAlgorithmspersection )
    {
         // A repeated add duplicates the entry in the relation but not in the added record.
         this.Algorithmspersections.add( addedAlgorithmspersection);
         if( !addedAlgorithmspersections.contains( addedAlgorithmspersection) )
         {
             this.addedAlgorithmspersections.add( addedAlgorithmspersection);
         }
    }

    /**
     * Returns the AlgorithmspersectionVO objects removed from the relation
     * since the last clean.
     *
     * @return the value of field 'RemovedAlgorithmspersections'.
     */
    public java.util.Collection getRemovedAlgorithmspersections()
    {
        return this.removedAlgorithmspersections;
    }

    /**
    * Replaces the content of field 'removedAlgorithmspersections'.
    * @param argCol the collection containing objects of type AlgorithmspersectionVO
    */
    public void setRemovedAlgorithmspersections( Collection argCol )
    {
        this.removedAlgorithmspersections.clear();
        this.removedAlgorithmspersections.addAll( argCol );
    }

    /**
    * Removes a single object of type AlgorithmspersectionVO from the relation
    * and records it as removed.
    *
    */
    public void removeAlgorithmspersection( AlgorithmspersectionVO removedAlgorithmspersection )
    {
         // Recorded as removed even if the object was not in the relation.
         this.Algorithmspersections.remove( removedAlgorithmspersection);
         this.removedAlgorithmspersections.add( removedAlgorithmspersection);
         
         // a removed object is no longer pending as added or updated
         if (addedAlgorithmspersections.contains( removedAlgorithmspersection))
         {
	         this.addedAlgorithmspersections.remove( removedAlgorithmspersection);
         }
         
         if(updatedAlgorithmspersections.contains( removedAlgorithmspersection))
         {
	         this.updatedAlgorithmspersections.remove( removedAlgorithmspersection);
         }
    }
    /**
     * Returns the AlgorithmspersectionVO objects updated in the relation
     * since the last clean.
     * @return the value of field 'UpdatedAlgorithmspersections'.
     */
    public java.util.Collection getUpdatedAlgorithmspersections()
    {
        return this.updatedAlgorithmspersections;
    }

    /**
    * Replaces the content of field 'updatedAlgorithmspersections'.
    * @param argCol the collection containing objects of type AlgorithmspersectionVO
    */
    public void setUpdatedAlgorithmspersections( Collection argCol )
    {
        // Replaces contents in place; a null argCol throws after clearing.
        this.updatedAlgorithmspersections.clear();
        this.updatedAlgorithmspersections.addAll( argCol );
    }

    /**
    * Records a single object of type AlgorithmspersectionVO as updated,
    * unless it is already recorded as updated or added.
    *
    */
    public void updateAlgorithmspersection( AlgorithmspersectionVO updatedAlgorithmspersection )
    {
         // An object pending as added is not also listed as updated.
         if( !updatedAlgorithmspersections.contains( updatedAlgorithmspersection) 
             && !addedAlgorithmspersections.contains( updatedAlgorithmspersection) ) 
         {
             this.updatedAlgorithmspersections.add( updatedAlgorithmspersection);
         }
    }

    /**
    * Resets the added, removed and updated AlgorithmspersectionVO records.
    *
    */
    public void cleanAlgorithmspersection()
    {
        // New lists are installed; earlier references to the old lists are not cleared.
        this.addedAlgorithmspersections = new ArrayList();
        this.removedAlgorithmspersections = new ArrayList();
        this.updatedAlgorithmspersections = new ArrayList();
    }

    
     /**
      * Identity means the section id was set at some point, even to null, by the setter,
      * setPrimaryKey, or either non-default constructor.
      */
     protected boolean hasIdentity() 
     {
        return sectionIdHasBeenSet;
     }

    /** @see java.lang.Object#hashCode() */
    public int hashCode() {
        // Mixes the id and every relation into the hash, using 17 as the seed and 37
        // as the multiplier; a null field adds 0, and int arithmetic wraps on overflow. With
        // sectionId 5 the first step gives 37 * 17 + 5 = 634 (Long.hashCode(5) is 5). Because
        // relation collections take part, the hash changes when one is added to or cleared. An
        // object held in a HashSet or as a HashMap key must not have its relations changed while
        // there.
        int result = 17;
        result = 37 * result + (sectionId != null ? sectionId.hashCode() : 0);
        result = 37 * result + (getSectionimages() != null ? getSectionimages().hashCode() : 0);
        result = 37 * result + (getPunchs() != null ? getPunchs().hashCode() : 0);
        result = 37 * result + (Arrayblock != null ? Arrayblock.hashCode() : 0);
        result = 37 * result + (getAlgorithmspersections() != null ? getAlgorithmspersections().hashCode() : 0);
        result = 37 * result + (DatadictionaryMicrotometype != null ? DatadictionaryMicrotometype.hashCode() : 0);
        result = 37 * result + (DatadictionaryParaffintype != null ? DatadictionaryParaffintype.hashCode() : 0);
        result = 37 * result + (DatadictionarySlidetype != null ? DatadictionarySlidetype.hashCode() : 0);
        result = 37 * result + (DatadictionaryCustomer != null ? DatadictionaryCustomer.hashCode() : 0);
        result = 37 * result + (DatadictionaryCutter != null ? DatadictionaryCutter.hashCode() : 0);
        result = 37 * result + (DatadictionaryPerson != null ? DatadictionaryPerson.hashCode() : 0);
        result = 37 * result + (DatadictionaryStorage != null ? DatadictionaryStorage.hashCode() : 0);
        return result;
    }

    /**
     * Equality needs both objects to have identity, equal sectionIds (two nulls count as equal),
     * and isIdentical relations. Other scalar fields are not compared. A default-constructed
     * object equals only itself.
     */
    public boolean equals(Object other) 
    {
        if (this == other) 
        {
            return true;
        }
        // Checked after the reference test, so an object without identity is still equal to
        // itself.
        if( !hasIdentity() )
        {
            return false;
        }
        if (other instanceof SectionVO) 
        {
             SectionVO that = (SectionVO) other;
             if( !that.hasIdentity() )
             { 
                 return false;
             }
             boolean lEquals = true;
             if( this.sectionId == null )
             {
                 lEquals = lEquals && that.sectionId == null;
             }
             else 
             {
                 lEquals = lEquals && this.sectionId.equals( that.sectionId );
             }

             // The relation comparison runs even when the ids already differ; the && leaves the
             // result false either way.
             lEquals = lEquals && isIdentical(that); // compare the relations
             return lEquals;
        }
        return false;
    }

    public String toString() 
    {
        // Prints only scalar fields, each as its getter returns it, with null shown as "null".
        // Relations and pk are left out, so large collections are never walked.
        StringBuffer str = new StringBuffer();
        str.append("{");
        str.append( new StringBuffer()
                    .append("sectionId=").append(getSectionId())
                    .append(" ")
                    .append("counter=").append(getCounter())
                    .append(" ")
                    .append("stained=").append(getStained())
                    .append(" ")
                    .append("sectionnumber=").append(getSectionnumber())
                    .append(" ")
                    .append("barcodeId=").append(getBarcodeId())
                    .append(" ")
                    .append("thickness=").append(getThickness())
                    .append(" ")
                    .append("userid=").append(getUserid())
                    .append(" ")
                    .append("date=").append(getDate())
                    .append(" ")
                    .append("series=").append(getSeries())
                    .toString());
        str.append('}');
        return str.toString();
    }




    /**
     * Returns the value of field 'primaryKey'.
     *
     * @return the value of field 'PrimaryKey'.
     */
    public Long getPrimaryKey()
    {
        // pk is set by the non-default constructors and setPrimaryKey. It is null on a
        // default-constructed object until setPrimaryKey is called, even after setSectionId.
        return pk;
    }

    /**
     * Sets the value of field 'primaryKey' and the section id.
     *
     * @param pk the value of field 'primaryKey'.
     */
    public void setPrimaryKey( Long pk )
    {
        this.pk = pk;
        // Calling setSectionId keeps the id equal to pk and marks it set, giving the object
        // identity for equals. Passing null still gives identity.
        setSectionId( pk );
    }
    
    /**
	 * Sets the submitter of this section.
	 */
	public void setUserVO(SubmitterVO userVO) {
		// The submitter is held by reference and is ignored by equality, hashing and the copy
		// constructor.
		this.userVO = userVO;
	}

    /**
	 * Returns the submitter of this section.
	 */
	public SubmitterVO getUserVO() {
		return userVO;
	}
    


}
