/*
 * Declares the remote client view of a session bean. It has add, find, update and remove
 * operations for six VO types: algorithms, per-section algorithm records, array-punch
 * associations, punches, punch images and results. It also has section-level queries and three
 * analysis starters. A client obtains an instance from AlgorithmPunchServiceHome.create(), for
 * example after AlgorithmPunchServiceUtil.getHome(), and then calls across RMI. Every method
 * declares java.rmi.RemoteException beside TmaGlobalException, so transport failures and
 * application failures arrive separately. Results use raw Collection, Vector, Hashtable and
 * ArrayList types, so callers cast elements themselves.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.AlgorithmVO;
import at.ixdavan.genome.tma.ejb.vos.AlgorithmspersectionVO;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;
import at.ixdavan.genome.tma.ejb.vos.ArraypunchassociationVO;
import at.ixdavan.genome.tma.ejb.vos.PunchVO;
import at.ixdavan.genome.tma.ejb.vos.PunchimageVO;
import at.ixdavan.genome.tma.ejb.vos.ResultVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

/**
 * Extending javax.ejb.EJBObject makes this a remote component interface, so getHandle, remove and
 * isIdentical are also available on each instance. Every parameter and return value must be legal
 * for RMI to cross the boundary.
 */
public interface AlgorithmPunchService extends javax.ejb.EJBObject
{

    /**
     * Each of the six add methods takes one VO and returns a boxed Long rather than a primitive,
     * so callers unbox it themselves.
     */
    public java.lang.Long addAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addAlgorithmspersection( AlgorithmspersectionVO algorithmspersection ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addArraypunchassociation( ArraypunchassociationVO arraypunchassociation ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addPunch( PunchVO punch ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addPunchimage( PunchimageVO punchImage ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.lang.Long addResult( ResultVO result ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Returns a primitive boolean, so unlike the Long-returning methods it cannot hand back null.
     */
    public boolean canStartRGCalibration( java.lang.Long sectionID ) throws TmaGlobalException, java.rmi.RemoteException;

    public void deleteSectionResults( java.lang.Long sectionID ) throws TmaGlobalException, java.rmi.RemoteException;

    public boolean existsAlgorithmJndi( java.lang.String jndiname ) throws TmaGlobalException, java.rmi.RemoteException;

    public boolean existsAlgorithmName( java.lang.String algorithmname ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Every method whose name starts with find takes a trailing jndiName string beside its key.
     * The exists, get and remove methods take only their own arguments.
     */
    public AlgorithmVO findAlgorithmByAlgorithmname( java.lang.String algorithmname, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public AlgorithmVO findAlgorithmById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public AlgorithmspersectionVO findAlgorithmspersectionById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * The raw Collection leaves the element type undeclared, so each element must be cast. The
     * same holds for the other five findAll methods and for findByAlgorithmId.
     */
    public java.util.Collection findAllAlgorithms( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllAlgorithmspersections( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllArraypunchassociations( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllPunchimages( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllPunchs( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findAllResults( java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public ArraypunchassociationVO findArraypunchassociationById( java.lang.Long id, java.lang.String jndiName )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection findByAlgorithmId( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public PunchVO findPunchById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public PunchimageVO findPunchimageById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    public ResultVO findResultById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Neither the key type nor the value type of the Hashtable is declared, as with
     * getSectionImageIDs, so callers cast both.
     */
    public java.util.Hashtable getAlgorithmInfoPerSection( java.lang.Long sectionID ) throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection getAllPunchimageExtendedVOs( java.lang.Long sectionImageID )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * java.awt.Dimension is Serializable, which lets it return over RMI. This overload starts from
     * an ArrayblockVO already in hand, and the next one starts from a section id.
     */
    public java.awt.Dimension getArrayDimension( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.awt.Dimension getArrayDimensionBySectionID( java.lang.Long sectionID )
    throws TmaGlobalException, java.rmi.RemoteException;

    public ArrayblockVO getArrayblockVOBySectionID( java.lang.Long sectionID )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * The empty-position query and the occupied-position query both take an ArrayblockVO and
     * return a raw Vector, so each element needs a cast.
     */
    public java.util.Vector getEmptyArrayPositions( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Vector getOccupiedArrayPositions( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection getPunchImagesByPunchID( java.lang.Long id )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Declared as ArrayList rather than Collection, so the result can be indexed directly.
     */
    public java.util.ArrayList getPunchImagesBySectionimageID( java.lang.Long sectionImageID )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Hashtable getSectionImageIDs( java.lang.Long sectionID )
    throws TmaGlobalException, java.rmi.RemoteException;

    public java.util.Collection getSectionResults( java.lang.Long sectionID )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes the values as a raw ArrayList, so their type is not checked at compile time. It
     * returns nothing, so a failed insert shows only as an exception.
     */
    public void insertResult( AlgorithmVO algorithm, PunchVO punch, java.util.ArrayList values, java.lang.String tmendUser, java.lang.String processID )
    throws TmaGlobalException, java.rmi.RemoteException;

    public void removeAlgorithmById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeAlgorithmspersectionById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeArraypunchassociationById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removePunchById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removePunchimageById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    public void removeResultById( java.lang.Long id ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Names the algorithm by string and the punch by id. Like the other two start methods it
     * returns void, so failure reaches the caller only as TmaGlobalException or RemoteException.
     */
    public void startAnalysisOnPunch( java.lang.String algorithm_name, java.lang.Long punchID, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes whole punch VOs in a raw Vector rather than ids, so every element crosses RMI and must
     * be serializable.
     */
    public void startAnalysisOnPunches( java.lang.String algorithm_name, java.util.Vector punchVOs, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Takes the algorithm as a Long id but the section id as a String, unlike the Long sectionID
     * parameters elsewhere here, so callers convert the id first.
     */
    public void startAnalysisOnSection( java.lang.Long algorithmID, java.lang.String sectionID, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException, java.rmi.RemoteException;

    public void updateAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateAlgorithmspersection( AlgorithmspersectionVO algorithmspersection ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateArraypunchassociation( ArraypunchassociationVO arraypunchassociation ) throws TmaGlobalException, java.rmi.RemoteException;

    /**
     * Each updateCMP method takes the same VO type as its plain update twin, so the compiler
     * cannot catch a call to the wrong one of the pair.
     */
    public void updateCMPAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPAlgorithmspersection( AlgorithmspersectionVO algorithmspersection )
    throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPArraypunchassociation( ArraypunchassociationVO arraypunchassociation )
    throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPPunch( PunchVO punch ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPPunchimage( PunchimageVO punchImage ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateCMPResult( ResultVO result ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updatePunch( PunchVO punch ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updatePunchimage( PunchimageVO punchImage ) throws TmaGlobalException, java.rmi.RemoteException;

    public void updateResult( ResultVO result ) throws TmaGlobalException, java.rmi.RemoteException;

}
