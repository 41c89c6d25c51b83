/*
 * Declares the local view of the array block, section and staining operations, with the same
 * method names as ArrayblockSectionStainingService. It is reached in the same JVM through
 * ArrayblockSectionStainingServiceLocalHome, which
 * ArrayblockSectionStainingServiceUtil.getLocalHome looks up and caches. As an EJBLocalObject its
 * methods throw only TmaGlobalException, with no RemoteException, and the home needs no
 * PortableRemoteObject.narrow.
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

import java.sql.Date;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface ArrayblockSectionStainingServiceLocal extends EJBLocalObject {

	public Long addAntibody(AntibodyVO antibody) throws TmaGlobalException;

	public Long addAntigen(AntigenVO antigen) throws TmaGlobalException;

	/**
	 * add methods return a Long for each value object passed in, while insertArrayblockData
	 * returns a String.
	 */
	public Long addArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException;

	public Long addArraytype(ArraytypeVO arraytype) throws TmaGlobalException;

	public Long addEmptyarrayposition(EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException;

	public Long addSection(SectionVO sectionVO) throws TmaGlobalException;

	public Long addStaining(StainingVO staining) throws TmaGlobalException;

	public void deleteArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException;

	/**
	 * Takes the barcode ID as a Long, whereas insertArrayblockData takes it as a String.
	 */
	public boolean existArrayblockBarcode(Long barcodeID)
			throws TmaGlobalException;

	public Collection findAllAntibodys(String orderBy)
			throws TmaGlobalException;

	public Collection findAllAntigens(String orderBy) throws TmaGlobalException;

	public Collection findAllArrayblocks(String orderBy)
			throws TmaGlobalException;

	public Collection findAllArraytypes(String orderBy)
			throws TmaGlobalException;

	public Collection findAllEmptyarraypositions(String orderBy)
			throws TmaGlobalException;

	public Collection findAllSections(String orderBy)
			throws TmaGlobalException;

	public Collection findAllStainings(String orderBy)
			throws TmaGlobalException;

	public AntibodyVO findAntibodyById(Long antibodyId, String orderBy)
			throws TmaGlobalException;

	public AntigenVO findAntigenById(Long antigenId, String orderBy)
			throws TmaGlobalException;

	public ArrayblockVO findArrayblockByBarcodeID(Long barcodeID,
			String orderBy) throws TmaGlobalException;

	public ArrayblockVO findArrayblockById(Long arrayblockId, String orderBy)
			throws TmaGlobalException;

	public ArraytypeVO findArraytypeById(Long arraytypeId, String orderBy)
			throws TmaGlobalException;

	public EmptyarraypositionVO findEmptyarraypositionById(
			Long emptyarraypositionId, String orderBy)
			throws TmaGlobalException;

	public SectionVO findSectionById(Long sectionId, String orderBy)
			throws TmaGlobalException;

	public StainingVO findStainingById(Long stainingId, String orderBy)
			throws TmaGlobalException;

	/**
	 * created is java.sql.Date, so callers holding a java.util.Date must convert it. The barcode
	 * is passed both as a String ID and as a byte array.
	 */
	public String insertArrayblockData(Long arrayTypeId, String blockName,
			String barcodeID, byte[] barcode, Date created, Long userId,
			Long customerId, Long esId) throws TmaGlobalException;

	/**
	 * time is a primitive int and cannot be null, unlike the Integer sections and the Long ids.
	 */
	public void insertSectionSeries(Integer sections, Date created, Long tissueId, Long stainingId, Long paraffinId,
              Long cutterId, Long microtomeId, Long blocksId, Long paraffinTempId, Long thicknessId, Long userId, int time)
	                  throws TmaGlobalException;

	public void removeAntibodyById(Long antibodyId) throws TmaGlobalException;

	public void removeAntigenById(Long antigenId) throws TmaGlobalException;

	public void removeArrayblockById(Long arrayblockId)
			throws TmaGlobalException;

	public void removeArraytypeById(Long arraytypeId)
			throws TmaGlobalException;

	public void removeEmptyarraypositionById(Long emptyarraypositionId)
			throws TmaGlobalException;

	public void removeSectionById(Long sectionId) throws TmaGlobalException;

	public void removeStainingById(Long stainingId) throws TmaGlobalException;

	public void updateAntibody(AntibodyVO antibody) throws TmaGlobalException;

	/**
	 * isotypeName comes before dyingmethodName, the reverse of the remote interface's order.
	 * Because both are Long, a call written for one view compiles against the other with the two
	 * values silently swapped.
	 */
	public void updateAntibodyData(Long antibodyId, String name,
			String clonename, Long antigenName, Long bufferName,
		  Long isotypeName, Long dyingmethodName) throws TmaGlobalException;

	public void updateAntigen(AntigenVO antigen) throws TmaGlobalException;

	public void updateArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException;

	/**
	 * Takes the block fields one by one. Unlike insertArrayblockData, it has no barcode,
	 * customerId or esId.
	 */
	public void updateArrayblockData(Long arrayblockId, Long arraytypeId,
			String blockName, Date created, Long userId)
			throws TmaGlobalException;

	public void updateArraytype(ArraytypeVO arraytype)
			throws TmaGlobalException;

	public void updateCMPAntibody(AntibodyVO antibody)
			throws TmaGlobalException;

	public void updateCMPAntigen(AntigenVO antigen) throws TmaGlobalException;

	public void updateCMPArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException;

	public void updateCMPArraytype(ArraytypeVO arraytype)
			throws TmaGlobalException;

	public void updateCMPEmptyarrayposition(
			EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException;

	public void updateCMPSection(SectionVO sectionVO)
			throws TmaGlobalException;

	public void updateCMPStaining(StainingVO staining)
			throws TmaGlobalException;

	public void updateEmptyarrayposition(
			EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException;

	public void updateSection(SectionVO sectionVO) throws TmaGlobalException;

	/**
	 * Has no thicknessId, userId or time, which insertSectionSeries takes, so those fields cannot
	 * be changed through this method.
	 */
	public void updateSectionData(Long sectionId, Integer sections,
			Date created, Long tissueId, Long stainingId, Long paraffinId,
			Long cutterId, Long microtomeId, Long blocksId, Long paraffinTempId)
			throws TmaGlobalException;

	public void updateStaining(StainingVO staining)
			throws TmaGlobalException;

	public void updateStainingData(Long stainingId, String name,
			String stainingRemark, String barcodeID, byte[] barcode, Date created,
			Long userId, Long stainingtype, Long esId)
			throws TmaGlobalException;

}
