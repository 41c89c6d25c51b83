package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Organism;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Serializable value object for an Organism; the id is write-once through setId, and userVO is
 * loaded only when a user id is present.
 */
public class OrganismVO implements Serializable {

	private Long id;
	private String name;
	private String nameabbreviation;
	private String description;
	private Long userid;
	private SubmitterVO userVO;
	private Long instituteid;

	/**
	 * Copies the entity's fields; a ValidationException from setId is rethrown wrapped in a
	 * RuntimeException, so no object with the later fields null is returned.
	 */
	public OrganismVO(Organism entity) {

		try {
			setId(entity.getId());
			setName(entity.getName());
			setNameabbreviation(entity.getNameabbreviation());
			setDescription(entity.getDescription());
			setUserid(entity.getUserid());
			
			// The submitter is fetched only when a user id exists, so userVO stays null for
			// organisms without one.
			if (this.userid != null) {
				try {
					setUserVO(entity.getUserVO());
				} catch (Exception ex) {
	            	ex.printStackTrace();
	            }	
			}

		} catch (ValidationException validationExc) {
			throw new RuntimeException(validationExc);
		}

	}

	/**
	 * this is to create a new Organism
	 * @param name
	 * @param nameabbreviation
	 * @param description
	 * @param userID
	 * @throws ValidationException
	 */
	public OrganismVO(String name, String nameabbreviation, String description, Long userID) throws ValidationException {
		
		if (name == null) {
			throw new ValidationException("name in OrganisVO is NULL", getClass()); 
		}

		if (nameabbreviation == null) {
			throw new ValidationException("nameabbreviation in OrganismVO is NULL", getClass()); 
		}
		
		// The abbreviation must be exactly two characters, e.g. "hs" passes and is stored as "HS";
		// "h" or "hsa" is rejected.
		if (nameabbreviation.length() != 2) {
			throw new ValidationException("nameabbreviation in OrganismVO has to have exactly 2 characters", getClass()); 
		}
		
		setName(name);
		setNameabbreviation(nameabbreviation);
		setDescription(description);
		setUserid(userID);
	}

	public void setUserid(Long userID) {
		this.userid = userID;
	}
	
	public Long getUserid() {
		return this.userid;
	}
	
	public SubmitterVO getUserVO() {
		return userVO;
	}

	public void setUserVO(SubmitterVO userVO) {
		this.userVO = userVO;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getNameabbreviation() {
		return this.nameabbreviation;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * The id may be set once only and never to null; a second call throws even when the value is
	 * the same.
	 */
	public void setId(Long id) throws ValidationException {
		if (id == null) {
			throw new ValidationException("id in OrganismVO is NULL", getClass()); 
		}

		if (this.id != null) {
			throw new ValidationException("is in OrganismVO was already set", getClass()); 
		}
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNameabbreviation(String nameabbreviation) {
		// Upper-cases the value, so a null abbreviation throws NullPointerException here; the
		// entity constructor does not check for null first.
		this.nameabbreviation = nameabbreviation.toUpperCase();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * toString method: creates a String representation of the object
	 * @return the String representation
	 */
	public String toString() {
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.molecule.vo.OrganismVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.lang.String name = ");
		_ret.append(this.name);
		_ret.append("\n");
		_ret.append("java.lang.String nameabbreviation = ");
		_ret.append(this.nameabbreviation);
		_ret.append("\n");
		_ret.append("java.lang.String description = ");
		_ret.append(this.description);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * equals method: tests if the passed object has the same java type as this
	 * object, and if so, tests if all of its fields are equivalent
	 * to the fields of this object
	 * @param o - object to test
	 * @return true if the passed object has the same java type as this object,
	 * and if all of its fields are equivalent
	 * to the fields of this object; otherwise false
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// Fields are compared in order id, name, abbreviation, description; two nulls count as
		// equal, and the comparison stops at the first mismatch.
		if (o instanceof OrganismVO) {
			OrganismVO obj = (OrganismVO) o;
			boolean res = true;
			res = ((this.id == obj.getId()) || ((this.id != null)
					&& (obj.getId() != null)
					&& this.id.equals(obj.getId())));
			if (res) {
				res = ((this.name == obj.getName()) || ((this.name != null)
						&& (obj.getName() != null)
						&& this.name.equals(obj.getName())));
				if (res) {
					res = ((this.nameabbreviation == obj.getNameabbreviation())
							|| ((this.nameabbreviation != null)
							&& (obj.getNameabbreviation() != null)
							&& this.nameabbreviation.equals(obj.getNameabbreviation())));
					if (res) {
						res = ((this.description == obj.getDescription())
								|| ((this.description != null)
								&& (obj.getDescription() != null)
								&& this.description.equals(obj.getDescription())));
					}
				}
			}
			return res;
		} else {
			return false;
		}
	}

	/**
	 * hashCode method: returns a hash code value for the object, used for 
	 * collection type operations
	 * @return the hashCode
	 */
	public int hashCode() {
		// Hashes id, name and abbreviation only, a subset of the fields equals compares, so equal
		// objects still get equal hashes; a null id hashes as the text "null".
		return new StringBuffer()
				.append(String.valueOf(this.id))
				.append(this.name)
				.append(this.nameabbreviation)
				.toString()
				.hashCode();
	}

}
