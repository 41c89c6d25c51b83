/*
 * Declares the remote client view of a second session bean. It covers seven VO types: antibodies,
 * antigens, array blocks, array types, empty array positions, sections and stainings. Each type
 * gets add, findAll, find by id, remove, update and updateCMP. Antibodies, array blocks, sections
 * and stainings also get an update-Data method that takes fields as separate arguments instead of
 * a VO. insertArrayblockData and insertSectionSeries accept raw values and dates rather than VOs.
 * Instances come from ArrayblockSectionStainingServiceHome.create(), and every method declares
 * java.rmi.RemoteException beside TmaGlobalException.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.AntibodyVO;
import at.ixdavan.genome.tma.ejb.vos.AntigenVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraytypeVO;
import at.ixdavan.genome.tma.ejb.vos.EmptyarraypositionVO;
import at.ixdavan.genome.tma.ejb.vos.SectionVO;
import at.ixdavan.genome.tma.ejb.vos.StainingVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * As an EJBObject, every argument here, including byte arrays and java.sql.Date values, must be
 * serializable to cross RMI.
 */
public interface ArrayblockSectionStainingService extends javax.ejb.EJBObject
{
    /**
     * Every add method takes one VO and returns a boxed Long, while insertArrayblockData returns a
     * String.
     */
    public java.lang.Long addAntibody( AntibodyVO antibody ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addAntigen( AntigenVO antigen ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addArrayblock( ArrayblockVO arrayblock ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addArraytype( ArraytypeVO arraytype ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addEmptyarrayposition( EmptyarraypositionVO emptyArrayPosition ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addSection( SectionVO section ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addStaining( StainingVO staining ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * An array block can be removed two ways: this method takes a whole VO, while
     * removeArrayblockById takes only the id.
     */
    public void deleteArrayblock( ArrayblockVO arrayBlock ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes the barcode as a Long, as findArrayblockByBarcodeID does, and returns a primitive
     * boolean that cannot be null.
     */
    public boolean existArrayblockBarcode( java.lang.Long barcodeID ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * All seven findAll methods take a jndiName string and return a raw Collection whose elements
     * must be cast.
     */
    public java.util.Collection findAllAntibodys( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllAntigens( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllArrayblocks( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllArraytypes( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllEmptyarraypositions( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllSections( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllStainings( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public AntibodyVO findAntibodyById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public AntigenVO findAntigenById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * The only finder keyed by something other than an id; like the others it also takes a
     * trailing jndiName.
     */
    public ArrayblockVO findArrayblockByBarcodeID( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public ArrayblockVO findArrayblockById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public ArraytypeVO findArraytypeById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public EmptyarraypositionVO findEmptyarraypositionById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public SectionVO findSectionById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public StainingVO findStainingById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes the array block id as a String, whereas insertSectionSeries takes arrayBlockID as a
     * Long. It returns a String rather than the Long the add methods return. The scannedImage byte
     * array is serialized whole on each remote call, so its size adds directly to the call's cost.
     */
    public java.lang.String insertArrayblockData( java.lang.Long arrayTypeID, java.lang.String arrayBlockID, java.lang.String arrayblockLocation, byte[] scannedImage, java.sql.Date date, java.lang.Long userID, java.lang.Long positionID, java.lang.Long sectionStatusID ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes eleven arguments in fixed order: ten are boxed and numIntervals is a primitive int. So
     * numIntervals alone cannot be null, and swapping two of the same-typed Long arguments still
     * compiles.
     */
    public void insertSectionSeries( java.lang.Integer startNumber, java.sql.Date startDate, java.lang.Long arrayBlockID, java.lang.Long userID, java.lang.Long startID, java.lang.Long endID, java.lang.Long sectionStatusID, java.lang.Long emptyPositionID, java.lang.Long oddStaining, java.lang.Long evenStaining, int numIntervals ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeAntibodyById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeAntigenById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeArrayblockById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeArraytypeById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeEmptyarraypositionById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeSectionById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeStainingById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateAntibody( AntibodyVO antibody ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * A field-by-field alternative to updateAntibody. Every argument is boxed, so nulls are
     * accepted by the signature. Five of the arguments are Long, so only their order keeps them
     * apart.
     */
    public void updateAntibodyData( java.lang.Long antibodyID, java.lang.String antibodyName, java.lang.String antibodySpecies, java.lang.Long antibodyLibraryID, java.lang.Long antibodyBorderStaining, java.lang.Long antibodyBorderID, java.lang.Long storageID ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateAntigen( AntigenVO antigen ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateArrayblock( ArrayblockVO arrayblock ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes java.sql.Date rather than java.util.Date, so a caller holding a java.util.Date must
     * convert it first.
     */
    public void updateArrayblockData( java.lang.Long arrayblockID, java.lang.Long arraytypeID, java.lang.String arrayblockLocation, java.sql.Date arrayblockDate, java.lang.Long userID ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateArraytype( ArraytypeVO arraytype ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Each of the seven updateCMP methods takes the same VO type as its plain update twin, so only
     * the method name chooses the path.
     */
    public void updateCMPAntibody( AntibodyVO antibody ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPAntigen( AntigenVO antigen ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPArrayblock( ArrayblockVO arrayblock ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPArraytype( ArraytypeVO arraytype ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPEmptyarrayposition( EmptyarraypositionVO emptyArrayPosition ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPSection( SectionVO section ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPStaining( StainingVO staining ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateEmptyarrayposition( EmptyarraypositionVO emptyArrayPosition ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateSection( SectionVO section ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Has nine arguments, seven of them Long. The compiler cannot tell those seven apart, so their
     * order must match the declaration exactly.
     */
    public void updateSectionData( java.lang.Long sectionID, java.lang.Integer sectionNumber, java.sql.Date sectionDate, java.lang.Long sectionStatusID, java.lang.Long arrayblockID, java.lang.Long userID, java.lang.Long stainingID, java.lang.Long antibodyID, java.lang.Long antigenID ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateStaining( StainingVO staining ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Like insertArrayblockData, it carries a scannedImage byte array that travels whole across
     * RMI. stainingID, stainingType, userPlaceID and stainingNameID are all Long, so the compiler
     * cannot tell them apart.
     */
    public void updateStainingData( java.lang.Long stainingID, java.lang.String stainingName, java.lang.String stainingDescription, java.lang.String stainingUser, byte[] scannedImage, java.sql.Date stainingDate, java.lang.Long stainingType, java.lang.Long userPlaceID, java.lang.Long stainingNameID ) throws TmaGlobalException, java.rmi.RemoteException;

}
