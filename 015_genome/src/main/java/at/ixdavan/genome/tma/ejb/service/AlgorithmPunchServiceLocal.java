/*
 * Declares the in-container local view of the same bean. It has the operations of the remote
 * AlgorithmPunchService under identical names and parameter types, but declares only
 * TmaGlobalException. Callers in the same application get it from
 * AlgorithmPunchServiceLocalHome.create(), a home that AlgorithmPunchServiceUtil.getLocalHome()
 * locates. With no RemoteException declared, a container-level failure reaches a local caller as
 * an unchecked javax.ejb.EJBException.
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
 * Extending EJBLocalObject limits this view to callers in the same JVM. Its parameters need not be
 * serializable, and an instance cannot be handed to remote clients.
 */
public interface AlgorithmPunchServiceLocal extends javax.ejb.EJBLocalObject
{

    /**
     * Returns a boxed Long, as do the other five add methods, which matches the remote view so
     * code can switch views without changing result handling.
     */
    public java.lang.Long addAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException;

    public java.lang.Long addAlgorithmspersection( AlgorithmspersectionVO algorithmspersection ) throws TmaGlobalException;

    public java.lang.Long addArraypunchassociation( ArraypunchassociationVO arraypunchassociation ) throws TmaGlobalException;

    public java.lang.Long addPunch( PunchVO punch ) throws TmaGlobalException;

    public java.lang.Long addPunchimage( PunchimageVO punchImage ) throws TmaGlobalException;

    public java.lang.Long addResult( ResultVO result ) throws TmaGlobalException;

    public boolean canStartRGCalibration( java.lang.Long sectionID ) throws TmaGlobalException;

    public void deleteSectionResults( java.lang.Long sectionID ) throws TmaGlobalException;

    /**
     * The parameter is named jndiName here and jndiname in the remote view. Parameter names play
     * no part in calls, so the two views still match.
     */
    public boolean existsAlgorithmJndi( java.lang.String jndiName ) throws TmaGlobalException;

    public boolean existsAlgorithmName( java.lang.String algorithmname ) throws TmaGlobalException;

    /**
     * Like every find method in this view, it takes a trailing jndiName string beside the lookup
     * key. The exists methods above take only their single string.
     */
    public AlgorithmVO findAlgorithmByAlgorithmname( java.lang.String algorithmname, java.lang.String jndiName ) throws TmaGlobalException;

    public AlgorithmVO findAlgorithmById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    public AlgorithmspersectionVO findAlgorithmspersectionById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllAlgorithms( java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllAlgorithmspersections( java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllArraypunchassociations( java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllPunchimages( java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllPunchs( java.lang.String jndiName ) throws TmaGlobalException;

    public java.util.Collection findAllResults( java.lang.String jndiName ) throws TmaGlobalException;

    public ArraypunchassociationVO findArraypunchassociationById( java.lang.Long id, java.lang.String jndiName )
    throws TmaGlobalException;

    public java.util.Collection findByAlgorithmId( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    public PunchVO findPunchById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    public PunchimageVO findPunchimageById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    public ResultVO findResultById( java.lang.Long id, java.lang.String jndiName ) throws TmaGlobalException;

    /**
     * Returns a raw Hashtable with undeclared key and value types, so callers cast both.
     */
    public java.util.Hashtable getAlgorithmInfoPerSection( java.lang.Long sectionID ) throws TmaGlobalException;

    public java.util.Collection getAllPunchimageExtendedVOs( java.lang.Long sectionImageID )
    throws TmaGlobalException;

    /**
     * Gives two routes to a Dimension: from an ArrayblockVO the caller holds, or from a section
     * id. getArrayblockVOBySectionID supplies the VO for a section when only the id is known.
     */
    public java.awt.Dimension getArrayDimension( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException;

    public java.awt.Dimension getArrayDimensionBySectionID( java.lang.Long sectionID )
    throws TmaGlobalException;

    public ArrayblockVO getArrayblockVOBySectionID( java.lang.Long sectionID )
    throws TmaGlobalException;

    public java.util.Vector getEmptyArrayPositions( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException;

    public java.util.Vector getOccupiedArrayPositions( ArrayblockVO arrayBlockVO )
    throws TmaGlobalException;

    public java.util.Collection getPunchImagesByPunchID( java.lang.Long id )
    throws TmaGlobalException;

    /**
     * The only method in this view declared to return ArrayList rather than Collection or Vector,
     * so its result can be indexed directly.
     */
    public java.util.ArrayList getPunchImagesBySectionimageID( java.lang.Long sectionImageID )
    throws TmaGlobalException;

    public java.util.Hashtable getSectionImageIDs( java.lang.Long sectionID )
    throws TmaGlobalException;

    public java.util.Collection getSectionResults( java.lang.Long sectionID )
    throws TmaGlobalException;

    /**
     * Takes the algorithm and punch as whole VOs rather than ids, and the values as a raw
     * ArrayList. It returns nothing, so success means only that no exception was thrown.
     */
    public void insertResult( AlgorithmVO algorithm, PunchVO punch, java.util.ArrayList values, java.lang.String tmendUser, java.lang.String processID )
    throws TmaGlobalException;

    public void removeAlgorithmById( java.lang.Long id ) throws TmaGlobalException;

    public void removeAlgorithmspersectionById( java.lang.Long id ) throws TmaGlobalException;

    public void removeArraypunchassociationById( java.lang.Long id ) throws TmaGlobalException;

    public void removePunchById( java.lang.Long id ) throws TmaGlobalException;

    public void removePunchimageById( java.lang.Long id ) throws TmaGlobalException;

    public void removeResultById( java.lang.Long id ) throws TmaGlobalException;

    /**
     * The three start methods share a raw Hashtable parameter for original section images, and its
     * key and value types are undeclared.
     */
    public void startAnalysisOnPunch( java.lang.String algorithm_name, java.lang.Long punchID, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException;

    public void startAnalysisOnPunches( java.lang.String algorithm_name, java.util.Vector punchVOs, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException;

    /**
     * The section id is a String here, while sectionID parameters elsewhere in this view are Long,
     * so callers convert before the call.
     */
    public void startAnalysisOnSection( java.lang.Long algorithmID, java.lang.String sectionID, java.util.Hashtable originalsectionimages )
    throws TmaGlobalException;

    public void updateAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException;

    public void updateAlgorithmspersection( AlgorithmspersectionVO algorithmspersection ) throws TmaGlobalException;

    public void updateArraypunchassociation( ArraypunchassociationVO arraypunchassociation ) throws TmaGlobalException;

    /**
     * Takes the same parameter type as updateAlgorithm, so only the method name selects between
     * the two update paths.
     */
    public void updateCMPAlgorithm( AlgorithmVO algorithm ) throws TmaGlobalException;

    public void updateCMPAlgorithmspersection( AlgorithmspersectionVO algorithmspersection )
    throws TmaGlobalException;

    public void updateCMPArraypunchassociation( ArraypunchassociationVO arraypunchassociation )
    throws TmaGlobalException;

    public void updateCMPPunch( PunchVO punch ) throws TmaGlobalException;

    public void updateCMPPunchimage( PunchimageVO punchImage ) throws TmaGlobalException;

    public void updateCMPResult( ResultVO result ) throws TmaGlobalException;

    public void updatePunch( PunchVO punch ) throws TmaGlobalException;

    public void updatePunchimage( PunchimageVO punchImage ) throws TmaGlobalException;

    public void updateResult( ResultVO result ) throws TmaGlobalException;

}
