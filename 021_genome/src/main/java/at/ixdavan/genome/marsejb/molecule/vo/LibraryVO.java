package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Library;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Diese Klasse ist eine ValueObject Klasse für die Tabelle library.
 */
public class LibraryVO
	implements Serializable {
	// ------------------------------------------------------------------------
	// Instanzvariablen
	// ------------------------------------------------------------------------

	///Id der library
	private Long id;

	///Name des Libraryeintrags
	private String name;

	///ID der Library
	private String libraryid;

	///Referenz auf Vektorobjekt, welches von der library verwendet wird
	private VectorVO libraryvector;

	///Gap Size
	private BigDecimal gapsize;

	///Antibiotikakonzentration laut BST
	private String bstantibioticsconcentration;

	///Wachstumszeitspanne laut BST
	private String bstgrowthtime;

	///Temperatur laut BST
	private String bsttemperature;

	///Ausführliche Beschreibung der library
	private String description;

	///Collection von molecule Objekten
	private Collection molecule;

	///Referenz auf das Celltype Objekt
	private CelltypeVO celltype;

	///Referenz auf das Cellstage Objekt
	private CellstageVO cellstage;

	///Referenz auf das Media Objekt
	private MediaVO media;

	///Referenz auf das Tissue Objekt
	private TissueVO tissue;

	///Referenz auf das Antibiotics Objekt
	private AntibioticsVO antibiotics;

	///Referenz auf das Primer Objekt
	private PrimerVO primerForward;

	///Referenz auf das Primer Objekt
	private PrimerVO primerSequencing;

	///Referenz auf das Primer Objekt
	private PrimerVO primerReverse;
	
	///Referenz auf das Organism Objekt
	private OrganismVO organism;
	
	
	///Submitter ID
	private Long userid;
	
	///Submitter VO
	private SubmitterVO userVO;
	
	////Institution of Submitter ID
	private Long instituteid;

	// ------------------------------------------------------------------------
	// Konstruktoren
	// ------------------------------------------------------------------------

	/**
	 * Dieser Konstruktor erzeugt ein neues LibraryVO Objekt aus der entity Bean.
	 * Bei level > 0 werden auch die referenzierten Objekte und der Submitter geladen.
	 *
	 * @param entity entity Bean
	 * @param level Ladetiefe
	 */
	public LibraryVO(Library entity, int level) {
		// Scalar fields are always copied from the entity. Referenced objects and the submitter
		// are loaded only when level is greater than 0. At level 0 they remain null, even the
		// vector, organism and primers that the other constructor requires. A ValidationException
		// from a setter is rethrown wrapped in a RuntimeException, so no partly filled object is
		// returned.
		try {
			setId(entity.getId());
			setName(entity.getName());
			setLibraryid(entity.getLibraryid());
			setGapsize(entity.getGapsize());
			setBstantibioticsconcentration(entity.getBstantibioticsconcentration());
			setBstgrowthtime(entity.getBstgrowthtime());
			setBsttemperature(entity.getBsttemperature());
			setDescription(entity.getDescription());
			setUserid(entity.getUserid());
			
			
			// Each reference is wrapped only when the entity returns a non-null value. The fields
			// are assigned directly, bypassing the null checks in setLibraryvector, setOrganism,
			// setPrimerForward and setPrimerReverse.
			if (level>0) {
				if (entity.getAntibiotics()!=null)
					this.antibiotics = new AntibioticsVO(entity.getAntibiotics());
				if (entity.getTissue()!=null)
					this.tissue = new TissueVO(entity.getTissue());
				if (entity.getMedia()!=null)
					this.media = new MediaVO(entity.getMedia());
				if (entity.getCellstage()!=null)
					this.cellstage = new CellstageVO(entity.getCellstage());
				if (entity.getCelltype()!=null)
					this.celltype = new CelltypeVO(entity.getCelltype());
				if (entity.getPrimerForward()!=null)
					this.primerForward = new PrimerVO(entity.getPrimerForward());
				if (entity.getPrimerSequencing()!=null)
					this.primerSequencing = new PrimerVO(entity.getPrimerSequencing());
				if (entity.getPrimerReverse()!=null)
					this.primerReverse = new PrimerVO(entity.getPrimerReverse());
				
				if (entity.getOrganism()!=null)
					this.organism = new OrganismVO(entity.getOrganism());
				
				if (entity.getLibraryvector()!=null)
					this.libraryvector = new VectorVO(entity.getLibraryvector());
				
				// The submitter is fetched only at level greater than 0 and only with a non-null
				// user id. A failed lookup leaves userVO null without affecting the other fields.
				if (userid!=null)
					try {
						setUserVO(entity.getUserVO());
					} catch (EJBFinderException ex) {
						ex.printStackTrace();
					} catch (EJBServerException ex) {
						ex.printStackTrace();
					} 
			}
		} catch (ValidationException validationExc) {
			throw new RuntimeException(validationExc);
		}
	}
	
	/**
	 * Dieser Konstruktor erzeugt ein neues LibraryVO Objekt.
	 *
	 * @throws ValidationException if name is null
	 * @throws ValidationException if libraryid is null
	 * @throws ValidationException if libraryvector is null
	 * @throws ValidationException if organism is null
	 * @throws ValidationException if primerForward is null
	 * @throws ValidationException if primerReverse is null
	 */
	public LibraryVO(
		String name,
		String libraryID,
		VectorVO libraryVector,
		BigDecimal gapSize,
		OrganismVO organism,
		String bstAntibioticsConcentration,
		String bstGrowthTime,
		String bstTemperature,
		String description,
		AntibioticsVO antibioticsVO,
		TissueVO tissueVO,
		MediaVO mediaVO,
		CellstageVO cellstageVO,
		CelltypeVO celltypeVO,
		PrimerVO forwardPrimerVO,
		PrimerVO sequencingPrimerVO,
		PrimerVO reversePrimerVO,
		Long userID)
		throws ValidationException {
		// The setters run in this order, so the first null among name, libraryID, libraryVector,
		// organism, forwardPrimerVO and reversePrimerVO throws. Later fields stay unset. The id
		// remains null and the molecule collection is not set here.
		setName(name);
		setLibraryid(libraryID);
		setLibraryvector(libraryVector);
		setGapsize(gapSize);
		setOrganism(organism);
		setBstantibioticsconcentration(bstAntibioticsConcentration);
		setBstgrowthtime(bstGrowthTime);
		setBsttemperature(bstTemperature);
		setDescription(description);
		setAntibiotics(antibioticsVO);
		setTissue(tissueVO);
		setMedia(mediaVO);
		setCellstage(cellstageVO);
		setCelltype(celltypeVO);
		// Forward and reverse primers are required. The sequencing primer and the other references
		// (antibiotics, tissue, media, cellstage, celltype) may be null.
		setPrimerForward(forwardPrimerVO);
		setPrimerSequencing(sequencingPrimerVO);
		setPrimerReverse(reversePrimerVO);
		setUserid(userID);
	}

	// ------------------------------------------------------------------------
	// Getter & Setter Methoden
	// ------------------------------------------------------------------------

	public void setUserid(Long userID) {
		userid=userID;
	}
	
	public Long getUserid() {
			return userid;
	}

	public SubmitterVO getUserVO() {
		return userVO;
	}
	
	public void setUserVO(SubmitterVO userVO) {
		this.userVO = userVO;
	}
	
	/**
	 * Getter für die Id der library.
	 *
	 * @return Id der library
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Getter für den Namen des Libraryeintrags.
	 *
	 * @return name Name des Libraryeintrags
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Getter für die ID der library.
	 *
	 * @return libraryid ID der library
	 */
	public String getLibraryid() {
		return this.libraryid;
	}

	/**
	 * Getter für das Vektorobjekt welches von der library verwendet wird.
	 *
	 * @return libraryvector der library
	 */
	public VectorVO getLibraryvector() {
		return this.libraryvector;
	}

	/**
	 * Getter für die Gap Size.
	 *
	 * @return Gap Size
	 */
	public BigDecimal getGapsize() {
		return this.gapsize;
	}

	/**
	 * Getter für das Organismusobjekt.
	 *
	 * @return Organismusobjekt
	 */
	public OrganismVO getOrganism() {
		return this.organism;
	}

	/**
	 * Getter für die Antibiotikakonzentration laut BST.
	 *
	 * @return Antibiotikakonzentration laut BST
	 */
	public String getBstantibioticsconcentration() {
		return this.bstantibioticsconcentration;
	}

	/**
	 * Getter für die Wachstumszeitspanne laut BST.
	 *
	 * @return Wachstumszeitspanne laut BST
	 */
	public String getBstgrowthtime() {
		return this.bstgrowthtime;
	}

	/**
	 * Getter für die Temperatur laut BST.
	 *
	 * @return Temperatur laut BST
	 */
	public String getBsttemperature() {
		return this.bsttemperature;
	}

	/**
	 * Getter für die Beschreibung der library.
	 *
	 * @return Ausführliche Beschreibung der library
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Getter für die Collection von molecule Objekten.
	 *
	 * @return Collection von molecule Objekten
	 */
	public Collection getMolecule() {
		return this.molecule;
	}
	
	/**
	 * Getter für das Celltype Objekt.
	 *
	 * @return celltype
	 */
	public CelltypeVO getCelltype() {
		return this.celltype;
	}

	/**
	 * Getter für das Cellstage Objekt.
	 *
	 * @return cellstage
	 */
	public CellstageVO getCellstage() {
		return this.cellstage;
	}

	/**
	 * Getter für das Media Objekt.
	 *
	 * @return media
	 */
	public MediaVO getMedia() {
		return this.media;
	}

	/**
	 * Getter für das Tissue Objekt.
	 *
	 * @return tissue
	 */
	public TissueVO getTissue() {
		return this.tissue;
	}

	/**
	 * Getter für das Antibiotics Objekt.
	 *
	 * @return antibiotics
	 */
	public AntibioticsVO getAntibiotics() {
		return this.antibiotics;
	}

	
	/**
	 * Getter für das forward Primer Objekt.
	 *
	 * @return primerForward
	 */
	public PrimerVO getPrimerForward() {
		return this.primerForward;
	}

	/**
	 * Getter für das sequencing Primer Objekt.
	 *
	 * @return primerSequencing
	 */
	public PrimerVO getPrimerSequencing() {
		return this.primerSequencing;
	}

	/**
	 * Getter für das reverse Primer Objekt.
	 *
	 * @return primerReverse
	 */
	public PrimerVO getPrimerReverse() {
		return this.primerReverse;
	}
	
	
	/**
	 * Setter für die Id der library.
	 *
	 * @param id Id der library
	 *
	 * @throws ValidationException if id is null
	 */
	public void setId(Long id)
		throws ValidationException {
		// The id is write-once: null is refused, and any second assignment throws, even with the
		// same value.
		if (id == null) {
			throw new ValidationException(
				"id in LibraryVO is NULL",
				this.getClass());
		}

		if (this.id != null) {
			throw new ValidationException(
				"is in LibraryVO was already set",
				this.getClass());
		}

		this.id = id;
	}

	/**
	 * Setter für den Namen des Libraryeintrags.
	 *
	 * @param name Name des Libraryeintrags
	 *
	 * @throws ValidationException if name is null
	 */
	public void setName(String name)
		throws ValidationException {
		if (name == null) {
			throw new ValidationException(
				"name in LibraryVO is NULL",
				this.getClass());
		}

		this.name = name;
	}

	/**
	 * Setter für die ID der library.
	 *
	 * @param libraryid ID der library
	 *
	 * @throws ValidationException if libraryid is null
	 */
	public void setLibraryid(String libraryid)
		throws ValidationException {
		// A null library id is refused. An empty string is accepted.
		if (libraryid == null) {
			throw new ValidationException(
				"libraryid in LibraryVO is NULL",
				this.getClass());
		}

		this.libraryid = libraryid;
	}

	/**
	 * Setter für das Vektorobjekt welches von der library verwendet wird.
	 *
	 * @param libraryvector der library
	 *
	 * @throws ValidationException if libraryvector is null
	 */
	public void setLibraryvector(VectorVO libraryvector)
		throws ValidationException {
		// A library must reference a vector, so null is refused here. The entity constructor
		// assigns the field directly and can leave it null at level 0.
		if (libraryvector == null) {
			throw new ValidationException(
				"libraryvector in LibraryVO is NULL",
				this.getClass());
		}

		this.libraryvector = libraryvector;
	}

	/**
	 * Setter für die Gap Size.
	 *
	 * @param gapsize Gap Size
	 */
	public void setGapsize(BigDecimal gapsize) {
		this.gapsize = gapsize;
	}

	/**
	 * Setter für das Organismusobjekt.
	 *
	 * @param organism Organismusobjekt
	 *
	 * @throws ValidationException if organism is null
	 */
	public void setOrganism(OrganismVO organism)
		throws ValidationException {
		// A null organism is rejected here. The entity constructor's direct assignment at level 0
		// can still leave it null.
		if (organism == null) {
			throw new ValidationException(
				"organism in LibraryVO is NULL",
				this.getClass());
		}

		this.organism = organism;
	}

	/**
	 * Setter für die Antibiotikakonzentration laut BST.
	 *
	 * @param bstantibioticsconcentration Antibiotikakonzentration laut BST
	 */
	public void setBstantibioticsconcentration(String bstantibioticsconcentration) {
		this.bstantibioticsconcentration = bstantibioticsconcentration;
	}

	/**
	 * Setter für die Wachstumszeitspanne laut BST.
	 *
	 * @param bstgrowthtime Wachstumszeitspanne laut BST
	 */
	public void setBstgrowthtime(String bstgrowthtime) {
		this.bstgrowthtime = bstgrowthtime;
	}

	/**
	 * Setter für die Temperatur laut BST.
	 *
	 * @param bsttemperature Temperatur laut BST
	 */
	public void setBsttemperature(String bsttemperature) {
		this.bsttemperature = bsttemperature;
	}

	/**
	 * Setter für die Beschreibung der library.
	 *
	 * @param description Beschreibung der library
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Setter für die Collection von molecule Objekten.
	 *
	 * @param molecule Collection von molecule Objekten
	 */
	public void setMolecule(Collection molecule) {
		// The collection is stored as given, not copied, so changes the caller makes later show
		// through this object.
		this.molecule = molecule;
	}
	
	/**
	 * Setter für das Celltype Objekt.
	 *
	 * @param celltype 
	 */
	public void setCelltype(CelltypeVO celltype) {
		this.celltype = celltype;
	}

	/**
	 * Setter für das Cellstage Objekt.
	 *
	 * @param cellstage
	 */
	public void setCellstage(CellstageVO cellstage) {
		this.cellstage = cellstage;
	}

	/**
	 * Setter für das Media Objekt.
	 *
	 * @param media
	 */
	public void setMedia(MediaVO media) {
		this.media = media;
	}

	/**
	 * Setter für das Tissue Objekt.
	 *
	 * @param tissue
	 */
	public void setTissue(TissueVO tissue) {
		this.tissue = tissue;
	}

	/**
	 * Setter für das Antibiotics Objekt.
	 *
	 * @param antibiotics
	 */
	public void setAntibiotics(AntibioticsVO antibiotics) {
		this.antibiotics = antibiotics;
	}

	/**
	 * Setter für das forward Primer Objekt.
	 *
	 * @param forwardPrimer forward Primer
	 * @throws ValidationException if forward Primer is null
	 */
	public void setPrimerForward(PrimerVO forwardPrimer)
			throws ValidationException {
			// A forward primer is mandatory here, but the sequencing primer setter below accepts
			// null.
			if (forwardPrimer == null) {
				throw new ValidationException(
					"forwardPrimer in LibraryVO is NULL",
					this.getClass());
			}
			this.primerForward = forwardPrimer;
	} 
	
	/**
	 * Setter für das sequencing Primer Objekt.
	 *
	 * @param sequencingPrimer sequencing Primer
	 */
	public void setPrimerSequencing(PrimerVO sequencingPrimer) {
		this.primerSequencing = sequencingPrimer;
	} 
		

		
	/**
	 * Setter für das reverse Primer Objekt.
	 *
	 * @param reversePrimer reverse Primer
	 * @throws ValidationException if reverse Primer is null
	 */
	 public void setPrimerReverse(PrimerVO reversePrimer)
			throws ValidationException {
			// A reverse primer is mandatory, just like the forward primer.
			if (reversePrimer == null) {
				throw new ValidationException(
					"reversePrimer in LibraryVO is NULL",
					this.getClass());
			}		
			this.primerReverse = reversePrimer;
	}

	// ------------------------------------------------------------------------
	// java.lang.Object overwrites
	// ------------------------------------------------------------------------

	/**
	 * Diese Methode wird überschrieben von java.lang.Object, so dass mit der toString()
	 * Methode alle Instanzvariablen ausgelesen werden können.
	 *
	 * @return entspricht der toString() Methode von java.lang.Object
	 */
	public String toString() {
		// The sequencing, forward and reverse primers and the submitter fields are not printed.
		// Nested value objects are printed with their own toString, which spans several lines.
		StringBuffer _ret = new StringBuffer();

		_ret.append("at.ixdavan.genome.marsejb.molecule.vo.LibraryVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.lang.String name = ");
		_ret.append(this.name);
		_ret.append("\n");
		_ret.append("java.lang.String libraryid = ");
		_ret.append(this.libraryid);
		_ret.append("\n");
		_ret.append("java.lang.String libraryvector = ");
		_ret.append(this.libraryvector);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal gapsize = ");
		_ret.append(this.gapsize);
		_ret.append("\n");
		_ret.append("java.lang.String organism = ");
		_ret.append(this.organism);
		_ret.append("\n");
		_ret.append("java.lang.String bstantibioticsconcentration = ");
		_ret.append(this.bstantibioticsconcentration);
		_ret.append("\n");
		_ret.append("java.lang.String bstgrowthtime = ");
		_ret.append(this.bstgrowthtime);
		_ret.append("\n");
		_ret.append("java.lang.String bsttemperature = ");
		_ret.append(this.bsttemperature);
		_ret.append("\n");
		_ret.append("java.lang.String description = ");
		_ret.append(this.description);
		_ret.append("\n");
		_ret.append("java.util.Collection molecule = ");
		_ret.append(this.molecule);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.molecule.ejb.Celltype celltype = ");
		_ret.append(this.celltype);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.molecule.ejb.Cellstage cellstage = ");
		_ret.append(this.cellstage);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.molecule.ejb.Media media = ");
		_ret.append(this.media);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.molecule.ejb.Tissue tissue = ");
		_ret.append(this.tissue);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.molecule.ejb.Antibiotics antibiotics = ");
		_ret.append(this.antibiotics);
		_ret.append("\n");
		_ret.append("}");

		return _ret.toString();
	}

	/**
	 * Diese Methode wird überschrieben, so dass zwei LibraryVO Objekte verglichen werden können.
	 *
	 * @param o LibraryVO welches mit diesem Objekt verglichen wird
	 *
	 * @return true/false
	 */
	public boolean equals(Object o) {
		// Compares the scalar fields, vector, organism, molecule collection, celltype, cellstage,
		// media, tissue and antibiotics, stopping at the first mismatch. Each pair is equal when
		// both are null or both non-null and equal. Primers and user fields are ignored, so
		// libraries that differ only in primers compare equal.
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (o instanceof LibraryVO) {
			LibraryVO obj = (LibraryVO)o;
			boolean res = true;

			res = (id == obj.getId() ||
				(id != null && obj.getId() != null && id.equals(obj.getId())));

			if (!res)
				return res;

			res =
				(name == obj.getName() ||
					(name != null && obj.getName() != null &&
						name.equals(obj.getName())));

			if (!res)
				return res;

			res =
				(libraryid == obj.getLibraryid() ||
					(libraryid != null && obj.getLibraryid() != null &&
						libraryid.equals(obj.getLibraryid())));

			if (!res)
				return res;

			res = (libraryvector == obj.getLibraryvector() ||
				(libraryvector != null && obj.getLibraryvector() != null &&
					libraryvector.equals(obj.getLibraryvector())));

			if (!res)
				return res;

			// BigDecimal.equals also compares scale, so a gap size of 1.0 differs from 1.00.
			res = (gapsize == obj.getGapsize() ||
				(gapsize != null && obj.getGapsize() != null &&
					gapsize.equals(obj.getGapsize())));

			if (!res)
				return res;

			res = (organism == obj.getOrganism() ||
				(organism != null && obj.getOrganism() != null &&
					organism.equals(obj.getOrganism())));

			if (!res)
				return res;

			res = (bstantibioticsconcentration == obj.getBstantibioticsconcentration() ||
				(bstantibioticsconcentration != null &&
					obj.getBstantibioticsconcentration() != null &&
					bstantibioticsconcentration.equals(
						obj.getBstantibioticsconcentration())));

			if (!res)
				return res;

			res = (bstgrowthtime == obj.getBstgrowthtime() ||
				(bstgrowthtime != null && obj.getBstgrowthtime() != null &&
					bstgrowthtime.equals(obj.getBstgrowthtime())));

			if (!res)
				return res;

			res = (bsttemperature == obj.getBsttemperature() ||
				(bsttemperature != null && obj.getBsttemperature() != null &&
					bsttemperature.equals(obj.getBsttemperature())));

			if (!res)
				return res;

			res =
				(description == obj.getDescription() ||
					(description != null && obj.getDescription() != null &&
						description.equals(obj.getDescription())));

			if (!res)
				return res;

			// The molecule collections are compared with their own equals. For a List this depends
			// on element order, while other Collection types may fall back to identity.
			res =
				(molecule == obj.getMolecule() ||
					(molecule != null && obj.getMolecule() != null &&
						molecule.equals(obj.getMolecule())));
			if (!res)
				return res;

			// The nested equals methods compare only id, name and description of each referenced
			// object.
			res =
				(celltype == obj.getCelltype() ||
					(celltype != null && obj.getCelltype() != null &&
						celltype.equals(obj.getCelltype())));
			if (!res)
				return res;

			res =
				(cellstage == obj.getCellstage() ||
					(cellstage != null && obj.getCellstage() != null &&
						cellstage.equals(obj.getCellstage())));
			if (!res)
				return res;

			res =
				(media == obj.getMedia() ||
					(media != null && obj.getMedia() != null &&
						media.equals(obj.getMedia())));
			if (!res)
				return res;

			res =
				(tissue == obj.getTissue() ||
					(tissue != null && obj.getTissue() != null &&
						tissue.equals(obj.getTissue())));
			if (!res)
				return res;

			res =
				(antibiotics == obj.getAntibiotics() ||
					(antibiotics != null && obj.getAntibiotics() != null &&
						antibiotics.equals(obj.getAntibiotics())));

			return res;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {
				id, name, libraryid, libraryvector, gapsize, organism, bstantibioticsconcentration,
				bstgrowthtime, bsttemperature, description, molecule, celltype, cellstage, media,
				tissue, antibiotics});
	}
}
