package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Antibiotics;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Diese Klasse ist eine ValueObject Klasse für die Tabelle antibiotics. (Antibiotika)
 */

public class AntibioticsVO
	implements Serializable {
	// ------------------------------------------------------------------------
	// Instanzvariablen
	// ------------------------------------------------------------------------

	///Id des Antibiotikums
	private Long id;

	///Name des Antibiotikums
	private String name;

	///Beschreibung des Antibiotikums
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
	 * Dieser Konstruktor erzeugt ein neues AntibioticsVO Objekt.
	 *
	 * @param entity entity Bean
	 */
	public AntibioticsVO(Antibiotics entity) {
		// Builds the value object from the entity bean. Any ValidationException from a setter is
		// rethrown wrapped in a RuntimeException, so no half-filled object comes out: a null id or
		// a null name fails the construction.
		try {
			setId(entity.getId());
			setName(entity.getName());
			setDescription(entity.getDescription());
			setUserid(entity.getUserid());
			// The submitter is looked up only when a user id exists. A finder or server failure is
			// printed and leaves userVO null while the rest of the object stays valid.
			if (userid!=null)
				try {
					setUserVO(entity.getUserVO());
				} catch (EJBFinderException ex) {
					ex.printStackTrace();
				} catch (EJBServerException ex) {
					ex.printStackTrace();
				}
		} catch (ValidationException validationExc) {
			throw new RuntimeException(validationExc);
		}
		
		
	}
	
	/**
	 * Dieser Konstruktor erzeugt ein neues AntibioticsVO Objekt.
	 *
	 * @param name Name des Antibiotikums
	 */
	public AntibioticsVO(
		String name,
		String description,
		Long userID)
		throws ValidationException {
		// No id is set here, so an object made this way has a null id until setId is called once.
		// A null name throws before description or user id are stored.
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
	 * Getter für die Id des Antibiotikums.
	 *
	 * @return Id des Antibiotikums
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Getter für den Namen des Antibiotikums.
	 *
	 * @return Name des Antibiotikums
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Getter für die Beschreibung des Antibiotikums.
	 *
	 * @return description Beschreibung des Antibiotikums
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Setter für die Id des Antibiotikums.
	 *
	 * @param id Id des Antibiotikums
	 *
	 * @throws ValidationException if id is null
	 */
	public void setId(Long id)
		throws ValidationException {
		// The id is write-once: it must be non-null and can be set only while the current id is
		// still null. A second call throws even with the same value.
		if (id == null) {
			throw new ValidationException(
				"id in AntibioticsVO is NULL",
				this.getClass());
		}

		if (this.id != null) {
			throw new ValidationException(
				"is in AntibioticsVO was already set",
				this.getClass());
		}

		this.id = id;
	}
	
	/**
	 * Setter für den Namen des Antibiotikums.
	 *
	 * @param name Name des Antibiotikums
	 */
	public void setName(String name)
		throws ValidationException {
			
		// Name is the only required field besides the id. Description and user id accept null.
		if (name == null) {
			throw new ValidationException(
				"name in AntibioticsVO is NULL",
				this.getClass());
		}

		this.name = name;
	}

	/**
	 * Setter für die Beschreibung des Antibiotikums.
	 *
	 * @param description Beschreibung des Antibiotikums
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
		// Only id, name and description are printed. User id, submitter and institute id are left
		// out, matching the fields equals compares.
		StringBuffer _ret = new StringBuffer();

		_ret.append(
			"at.ixdavan.genome.marsejb.molecule.vo.AntibioticsVO {");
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
	 * Diese Methode wird überschrieben, so dass zwei AntibioticsVO Objekte
	 * verglichen werden können.
	 *
	 * @param o AntibioticsVO welches mit diesem Objekt verglichen wird
	 *
	 * @return true/false
	 */
	public boolean equals(Object o) {
		// Equality compares only id, name and description. Two fields are equal when both are null
		// or both are non-null and equal. User id and submitter are ignored, so objects from
		// different submitters with the same values are equal.
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (o instanceof AntibioticsVO) {
			AntibioticsVO obj = (AntibioticsVO)o;
			boolean res = true;

			// Two objects built with the String constructor both have a null id, so they are equal
			// whenever name and description match.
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
