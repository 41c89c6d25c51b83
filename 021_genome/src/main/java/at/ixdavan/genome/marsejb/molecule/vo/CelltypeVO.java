package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Celltype;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Diese Klasse ist eine ValueObject Klasse für die Tabelle celltype. (Zelltype)
 */

public class CelltypeVO
	implements Serializable {
	// ------------------------------------------------------------------------
	// Instanzvariablen
	// ------------------------------------------------------------------------

	///Id des Zelltype
	private Long id;

	///Name des Zelltype
	private String name;

	///Beschreibung des Zelltype
	private String description;
	
	///Submitter ID
	private Long userid;
	
	///Submitter VO
	private SubmitterVO userVO;
	
	//Institution of Submitter ID
	private Long instituteid;
	

	// ------------------------------------------------------------------------
	// Konstruktoren
	// ------------------------------------------------------------------------

	/**
	 * Dieser Konstruktor erzeugt ein neues CelltypeVO Objekt.
	 *
	 * @param entity entity Bean
	 */
	public CelltypeVO(Celltype entity) {
		// A ValidationException from a setter is rethrown wrapped in a RuntimeException, so a null
		// id or name from the entity fails the call instead of leaving the remaining fields unset.
		try {
			setId(entity.getId());
			setName(entity.getName());
			setDescription(entity.getDescription());
			setUserid(entity.getUserid());
			
			// The submitter is loaded only when a user id is present. A finder or server error is
			// printed and userVO stays null.
			if (userid!=null)
				try {
					setUserVO(entity.getUserVO());
				} catch (EJBFinderException ex) {
					ex.printStackTrace();
				} catch (EJBServerException ex) {
					ex.printStackTrace();
				} 
		} catch (ValidationException validationException) {
			throw new RuntimeException(validationException);
		}
	}
	
	/**
	 * Dieser Konstruktor erzeugt ein neues CelltypeVO Objekt.
	 *
	 */
	public CelltypeVO(
		String name,
		String description,
		Long userID)
		throws ValidationException {
		// Creates an object with no id yet. setId may be called exactly once later. A null name
		// throws before the other fields are set.
		setName(name);
		setDescription(description);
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
	 * Getter für die Id des Zelltype.
	 *
	 * @return Id des Zelltype
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Getter für den Namen des Zelltype.
	 *
	 * @return Name des Zelltype
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Getter für die Beschreibung des Zelltype.
	 *
	 * @return description Beschreibung des Zelltype
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Setter für die Id des Zelltype.
	 *
	 * @param id Id des Zelltype
	 *
	 * @throws ValidationException if id is null
	 */
	public void setId(Long id)
		throws ValidationException {
		// The id must be non-null and can be assigned only once. A repeated call throws even when
		// the value is unchanged.
		if (id == null) {
			throw new ValidationException(
				"id in CelltypeVO is NULL",
				this.getClass());
		}

		if (this.id != null) {
			throw new ValidationException(
				"is in CelltypeVO was already set",
				this.getClass());
		}

		this.id = id;
	}

	/**
	 * Setter für den Namen des Zelltype.
	 *
	 * @param name Name des Zelltype
	 */
	public void setName(String name)
		throws ValidationException {
		if (name == null) {
			throw new ValidationException(
				"name in CelltypeVO is NULL",
				this.getClass());
		}

		this.name = name;
	}

	/**
	 * Setter für die Beschreibung des Zelltype.
	 *
	 * @param description Beschreibung des Zelltype
	 */
	public void setDescription(String description) {
		this.description = description;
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
		// Lists id, name and description only. The submitter fields are not printed.
		StringBuffer _ret = new StringBuffer();

		_ret.append(
			"at.ixdavan.genome.marsejb.molecule.vo.CelltypeVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.lang.String name = ");
		_ret.append(this.name);
		_ret.append("\n");
		_ret.append("java.lang.String description = ");
		_ret.append(this.description);
		_ret.append("\n");
		_ret.append("}");

		return _ret.toString();
	}

	/**
	 * Diese Methode wird überschrieben, so dass zwei CelltypeVO Objekte
	 * verglichen werden können.
	 *
	 * @param o CelltypeVO welches mit diesem Objekt verglichen wird
	 *
	 * @return true/false
	 */
	public boolean equals(Object o) {
		// Compares id, name and description, each null-safe. The user fields are ignored.
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (o instanceof CelltypeVO) {
			CelltypeVO obj = (CelltypeVO)o;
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
					(description == obj.getDescription() ||
						(description != null && obj.getDescription() != null &&
							description.equals(obj.getDescription())));

			return res;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {id, name, description});
	}
}
