package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Cellstage;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Diese Klasse ist eine ValueObject Klasse für die Tabelle cellstage.
 */

public class CellstageVO
	implements Serializable {
	// ------------------------------------------------------------------------
	// Instanzvariablen
	// ------------------------------------------------------------------------

	///Id des Zellstadium
	private Long id;

	///Name des Zellstadium
	private String name;

	///Beschreibung des Zellstadium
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
	 * Dieser Konstruktor erzeugt ein neues CellstageVO Objekt.
	 *
	 * @param entity entity Bean
	 */
	public CellstageVO(Cellstage entity) {
		// Same rules as the other entity constructors: a ValidationException is rethrown wrapped
		// in a RuntimeException, so a null id or name fails the construction. Here every exception
		// from the submitter lookup is caught, not only the finder and server exceptions.
		try {
			setId(entity.getId());
			setName(entity.getName());
			setDescription(entity.getDescription());
			setUserid(entity.getUserid());
			
			// Only a non-null user id triggers the submitter lookup. If the lookup fails, userVO
			// stays null.
			if (userid!=null)
				try {
					setUserVO(entity.getUserVO());
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
		} catch (ValidationException validationExc) {
			throw new RuntimeException(validationExc);
		}
	}
	
	/**
	 * Dieser Konstruktor erzeugt ein neues CellstageVO Objekt.
	 *
	 * @param name Name des Zellstadium
	 * @param description Beschreibung zum Zellstadium
	 */
	public CellstageVO(
		String name,
		String description,
		Long userID)
		throws ValidationException {
		// The id stays null until setId is called. If name is null, the constructor throws before
		// description and user id are stored.
		setName(name);
		setDescription(description);
		setUserid(userID);
		
	}

	/**
	 * The no-argument constructor leaves every field null, including name, which the setter would
	 * refuse. Code reading such an object must allow a null name.
	 */
	public CellstageVO() {};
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
	 * Getter für die Id des Zellstadium.
	 *
	 * @return Id des Zellstadium
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Getter für den Namen des Zellstadium.
	 *
	 * @return Name des Zellstadium
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Getter für die Beschreibung des Zellstadium.
	 *
	 * @return description Beschreibung des Zellstadium
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Setter für die Id des Zellstadium.
	 *
	 * @param id Id des Zellstadium
	 *
	 * @throws ValidationException if id is null
	 */
	public void setId(Long id)
		throws ValidationException {
		// The id is write-once: null is rejected, and once an id is set any further setId call
		// throws.
		if (id == null) {
			throw new ValidationException(
				"id in CellstageVO is NULL",
				this.getClass());
		}

		if (this.id != null) {
			throw new ValidationException(
				"is in CellstageVO was already set",
				this.getClass());
		}

		this.id = id;
	}

	/**
	 * Setter für den Namen des Zellstadium.
	 *
	 * @param name Name des Zellstadium
	 */
	public void setName(String name)
		throws ValidationException {
		if (name == null) {
			throw new ValidationException(
				"name in CellstageVO is NULL",
				this.getClass());
		}

		this.name = name;
	}

	/**
	 * Setter für die Beschreibung des Zellstadium.
	 *
	 * @param description Beschreibung des Zellstadium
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
		// Prints only id, name and description, the same fields that equals uses.
		StringBuffer _ret = new StringBuffer();

		_ret.append(
			"at.ixdavan.genome.marsejb.molecule.vo.CellstageVO {");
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
	 * Diese Methode wird überschrieben, so dass zwei CellstageVO Objekte
	 * verglichen werden können.
	 *
	 * @param o CellstageVO welches mit diesem Objekt verglichen wird
	 *
	 * @return true/false
	 */
	public boolean equals(Object o) {
		// Equal when id, name and description are both null or equal. User and submitter fields do
		// not count.
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (o instanceof CellstageVO) {
			CellstageVO obj = (CellstageVO)o;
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
