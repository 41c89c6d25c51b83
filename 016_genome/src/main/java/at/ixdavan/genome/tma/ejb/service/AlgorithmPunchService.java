/*
 * Declares the remote business interface that clients of the genome TMA module use to manage
 * algorithms, per-section algorithm records, array-punch associations, punches, punch images and
 * results, and to start analyses. Because it extends EJBObject, callers reach it through a
 * container stub, so every method declares RemoteException besides the application's
 * TmaGlobalException. Arguments and results of a remote EJB interface are passed by value, so a
 * caller's changes to a returned VO reach the server only through one of the add or update
 * methods. The calibration applet calls getArrayblockVOBySectionID, passes that ArrayblockVO to
 * getArrayDimension, and then fetches punch images per section image.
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

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Methods are grouped by verb (add, find, get, remove, start, update) rather than by entity, and
 * the collection-returning ones use raw types, so callers must cast the elements themselves.
 */
public interface AlgorithmPunchService
extends EJBObject {

    // SECTION: Declaration, template of EJB Session Facade Pattern methods.
    
	
	public Long addAlgorithm(AlgorithmVO inst) throws TmaGlobalException, RemoteException;
	public Long addAlgorithmspersection(AlgorithmspersectionVO inst) throws TmaGlobalException, RemoteException;
	public Long addArraypunchassociation(ArraypunchassociationVO inst) throws TmaGlobalException, RemoteException;
	public Long addPunch(PunchVO inst) throws TmaGlobalException, RemoteException;
	public Long addPunchimage(PunchimageVO inst) throws TmaGlobalException, RemoteException;
	public Long addResult(ResultVO inst) throws TmaGlobalException, RemoteException;
	/**
	 * Takes only a section id and answers yes or no; the signature carries no reason for a
	 * negative answer.
	 */
	public boolean canStartRGCalibration(Long sectionId) throws TmaGlobalException, RemoteException;
	public void deleteSectionResults(Long sectionId) throws TmaGlobalException, RemoteException;
	public boolean existsAlgorithmJndi(String jndiName) throws TmaGlobalException, RemoteException;
	public boolean existsAlgorithmName(String name) throws TmaGlobalException, RemoteException;
  
	/**
	 * Single-row finders take the numeric id together with a String pk, while the findAll methods
	 * take the pk string alone.
	 */
	public AlgorithmVO findAlgorithmById(Long id, String pk) throws TmaGlobalException, RemoteException;
	public AlgorithmspersectionVO findAlgorithmspersectionById(Long id, String pk) throws TmaGlobalException, RemoteException;
	/**
	 * The raw Collection return fixes no element type; each caller casts the elements to the VO
	 * class it expects.
	 */
	public Collection findAllAlgorithms(String pk) throws TmaGlobalException, RemoteException;
	public Collection findAllAlgorithmspersections(String pk) throws TmaGlobalException, RemoteException;
	public Collection findAllArraypunchassociations(String pk) throws TmaGlobalException, RemoteException;
	public Collection findAllPunchimages(String pk) throws TmaGlobalException, RemoteException;
	public Collection findAllPunchs(String pk) throws TmaGlobalException, RemoteException;
	public Collection findAllResults(String pk) throws TmaGlobalException, RemoteException;
	public ArraypunchassociationVO findArraypunchassociationById(Long id, String pk) throws TmaGlobalException, RemoteException;
	/**
	 * Unlike findByAlgorithmname, which yields one AlgorithmVO, this finder yields a Collection
	 * for one algorithm id.
	 */
	public Collection findByAlgorithmId(Long algorithmId, String pk) throws TmaGlobalException, RemoteException;
	public AlgorithmVO findByAlgorithmname(String algorithmname, String pk) throws TmaGlobalException, RemoteException;
	public PunchVO findPunchById(Long id, String pk) throws TmaGlobalException, RemoteException;
	public PunchimageVO findPunchimageById(Long id, String pk) throws TmaGlobalException, RemoteException;
	public ResultVO findResultById(Long id, String pk) throws TmaGlobalException, RemoteException;

	/**
	 * Both the Hashtable returned here and the one from getSectionImageIDs leave key and value
	 * types to the implementation.
	 */
	public Hashtable getAlgorithmInfoPerSection(Long sectionId) throws TmaGlobalException, RemoteException;
	public Collection getAllPunchimageExtendedVOs(Long id) throws TmaGlobalException, RemoteException;
	/**
	 * The applet stores this Dimension and hands it to its galleries as the size of the tissue
	 * array.
	 */
	public Dimension getArrayDimension(ArrayblockVO arrayblock) throws TmaGlobalException, RemoteException;
	/**
	 * The applet passes its static section id here and feeds the returned block straight into
	 * getArrayDimension.
	 */
	public ArrayblockVO getArrayblockVOBySectionID(Long sectionId) throws TmaGlobalException, RemoteException;
	/**
	 * The empty and occupied position queries both take the same ArrayblockVO and return raw
	 * Vectors.
	 */
	public Vector getEmptyArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException, RemoteException;
	public Vector getOccupiedArrayPositions(ArrayblockVO arrayblock) throws TmaGlobalException, RemoteException;
	/**
	 * The applet calls this once with the red and once with the green section image id, and passes
	 * each ArrayList to CreateImages.
	 */
	public ArrayList getPunchImagesBySectionimageID(Long sectionimageId) throws TmaGlobalException, RemoteException;
	public Hashtable getSectionImageIDs(Long sectionId) throws TmaGlobalException, RemoteException;
	public Collection getSectionResults(Long sectionId) throws TmaGlobalException, RemoteException;

	/**
	 * Each remove method takes only the id; none of them returns a value.
	 */
	public void removeAlgorithmById(Long id) throws TmaGlobalException, RemoteException;
	public void removeAlgorithmspersectionById(Long id) throws TmaGlobalException, RemoteException;
	public void removeArraypunchassociationById(Long id) throws TmaGlobalException, RemoteException;
	public void removePunchById(Long id) throws TmaGlobalException, RemoteException;
	public void removePunchimageById(Long id) throws TmaGlobalException, RemoteException;
	public void removeResultById(Long id) throws TmaGlobalException, RemoteException;

	/**
	 * Analysis starters return void, so a caller learns nothing about the outcome beyond a thrown
	 * exception.
	 */
	public void startAnalysisOnPunch(String algorithm, Long punchId, Hashtable parameters) throws TmaGlobalException, RemoteException;
	public void startAnalysisOnPunches(String algorithm, Vector punchIds, Hashtable parameters) throws TmaGlobalException, RemoteException;
	/**
	 * Argument order differs from the two punch variants: the section id comes first and the
	 * algorithm name second.
	 */
	public void startAnalysisOnSection(Long sectionId, String algorithm, Hashtable parameters) throws TmaGlobalException, RemoteException;

	public void updateAlgorithm(AlgorithmVO inst) throws TmaGlobalException, RemoteException;
	public void updateAlgorithmspersection(AlgorithmspersectionVO inst) throws TmaGlobalException, RemoteException;
	public void updateArraypunchassociation(ArraypunchassociationVO inst) throws TmaGlobalException, RemoteException;
	/**
	 * Every entity has both an update method and an updateCMP method with the same parameter; the
	 * signatures alone do not tell them apart.
	 */
	public void updateCMPAlgorithm(AlgorithmVO inst) throws TmaGlobalException, RemoteException;
	public void updateCMPAlgorithmspersection(AlgorithmspersectionVO inst) throws TmaGlobalException, RemoteException;
	public void updateCMPArraypunchassociation(ArraypunchassociationVO inst) throws TmaGlobalException, RemoteException;
	public void updateCMPPunch(PunchVO inst) throws TmaGlobalException, RemoteException;
	public void updateCMPPunchimage(PunchimageVO inst) throws TmaGlobalException, RemoteException;
	public void updateCMPResult(ResultVO inst) throws TmaGlobalException, RemoteException;
	public void updatePunch(PunchVO inst) throws TmaGlobalException, RemoteException;
	public void updatePunchimage(PunchimageVO inst) throws TmaGlobalException, RemoteException;
	public void updateResult(ResultVO inst) throws TmaGlobalException, RemoteException;
    
}
