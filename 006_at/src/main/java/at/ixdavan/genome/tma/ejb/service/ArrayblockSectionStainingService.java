/*
 * Declares the remote operations on antibodies, antigens, array blocks, array types, empty array
 * positions, sections and stainings. add methods take a value object and return a Long, find
 * methods return one value object or a Collection, remove methods take an id, and update methods
 * take either a value object or separate field values. As an EJBObject it is reached through
 * ArrayblockSectionStainingServiceHome, which ArrayblockSectionStainingServiceUtil.getHome looks
 * up. Every method can throw RemoteException for transport failures as well as TmaGlobalException.
 * ArrayblockSectionStainingServiceLocal declares methods of the same names without
 * RemoteException.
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

import javax.ejb.EJBObject;

public interface ArrayblockSectionStainingService extends EJBObject {

	/**
	 * Arguments and results cross an RMI boundary, so AntibodyVO and the other value object types
	 * must be serializable for these calls to work.
	 */
	public Long addAntibody(AntibodyVO antibody) throws TmaGlobalException,
			java.rmi.RemoteException;

	public Long addAntigen(AntigenVO antigen) throws TmaGlobalException,
			java.rmi.RemoteException;

	public Long addArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Long addArraytype(ArraytypeVO arraytype) throws TmaGlobalException,
			java.rmi.RemoteException;

	public Long addEmptyarrayposition(EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Long addSection(SectionVO sectionVO) throws TmaGlobalException,
			java.rmi.RemoteException;

	public Long addStaining(StainingVO staining) throws TmaGlobalException,
			java.rmi.RemoteException;

	/**
	 * Takes the whole ArrayblockVO, while removeArrayblockById takes only the id.
	 */
	public void deleteArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * The barcode ID is a Long here and in findArrayblockByBarcodeID, but a String in
	 * insertArrayblockData, so callers must convert between the two forms.
	 */
	public boolean existArrayblockBarcode(Long barcodeID)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * orderBy is a free-form String; the interface sets no allowed values for it.
	 */
	public Collection findAllAntibodys(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Collection findAllAntigens(String orderBy) throws TmaGlobalException,
			java.rmi.RemoteException;

	public Collection findAllArrayblocks(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Collection findAllArraytypes(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Collection findAllEmptyarraypositions(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Collection findAllSections(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public Collection findAllStainings(String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * The single-entity finders take an orderBy String as well, the same type the collection
	 * finders use.
	 */
	public AntibodyVO findAntibodyById(Long antibodyId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public AntigenVO findAntigenById(Long antigenId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public ArrayblockVO findArrayblockByBarcodeID(Long barcodeID,
			String orderBy) throws TmaGlobalException, java.rmi.RemoteException;

	public ArrayblockVO findArrayblockById(Long arrayblockId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public ArraytypeVO findArraytypeById(Long arraytypeId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public EmptyarraypositionVO findEmptyarraypositionById(
			Long emptyarraypositionId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public SectionVO findSectionById(Long sectionId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	public StainingVO findStainingById(Long stainingId, String orderBy)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * Unlike addArrayblock, which takes an ArrayblockVO and returns a Long, this takes the block
	 * fields one by one and returns a String. created is java.sql.Date, so a java.util.Date must
	 * be converted first.
	 */
	public String insertArrayblockData(Long arrayTypeId, String blockName,
			String barcodeID, byte[] barcode, Date created, Long userId,
			Long customerId, Long esId)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * sections is an Integer and may be null, while time is a primitive int and cannot be.
	 * thicknessId, userId and time have no counterpart in updateSectionData.
	 */
	public void insertSectionSeries(Integer sections, Date created, Long tissueId, Long stainingId, Long paraffinId,
              Long cutterId, Long microtomeId, Long blocksId, Long paraffinTempId, Long thicknessId, Long userId, int time)
	                  throws TmaGlobalException, java.rmi.RemoteException;

	public void removeAntibodyById(Long antibodyId) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void removeAntigenById(Long antigenId) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void removeArrayblockById(Long arrayblockId)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void removeArraytypeById(Long arraytypeId)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void removeEmptyarraypositionById(Long emptyarraypositionId)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void removeSectionById(Long sectionId) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void removeStainingById(Long stainingId) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void updateAntibody(AntibodyVO antibody) throws TmaGlobalException,
			java.rmi.RemoteException;

	/**
	 * The four Long parameters after clonename come in the order antigen, buffer, dyingmethod,
	 * isotype. The local interface lists isotype before dyingmethod, so positional arguments must
	 * be reordered when switching views.
	 */
	public void updateAntibodyData(Long antibodyId, String name,
			String clonename, Long antigenName, Long bufferName,
			Long dyingmethodName, Long isotypeName) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void updateAntigen(AntigenVO antigen) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void updateArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateArrayblockData(Long arrayblockId, Long arraytypeId,
			String blockName, Date created, Long userId)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateArraytype(ArraytypeVO arraytype)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPAntibody(AntibodyVO antibody)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPAntigen(AntigenVO antigen) throws TmaGlobalException,
			java.rmi.RemoteException;

	public void updateCMPArrayblock(ArrayblockVO arrayblock)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPArraytype(ArraytypeVO arraytype)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPEmptyarrayposition(
			EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPSection(SectionVO sectionVO)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateCMPStaining(StainingVO staining)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateEmptyarrayposition(
			EmptyarraypositionVO emptyarraypositionVO)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateSection(SectionVO sectionVO) throws TmaGlobalException,
			java.rmi.RemoteException;

	/**
	 * Takes a sectionId plus the section fields. Unlike insertSectionSeries, it has no
	 * thicknessId, userId or time.
	 */
	public void updateSectionData(Long sectionId, Integer sections,
			Date created, Long tissueId, Long stainingId, Long paraffinId,
			Long cutterId, Long microtomeId, Long blocksId, Long paraffinTempId)
			throws TmaGlobalException, java.rmi.RemoteException;

	public void updateStaining(StainingVO staining)
			throws TmaGlobalException, java.rmi.RemoteException;

	/**
	 * Like insertArrayblockData, it carries the barcode both as a String barcodeID and as raw
	 * bytes.
	 */
	public void updateStainingData(Long stainingId, String name,
			String stainingRemark, String barcodeID, byte[] barcode, Date created,
			Long userId, Long stainingtype, Long esId)
			throws TmaGlobalException, java.rmi.RemoteException;

}
