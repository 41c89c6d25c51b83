package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Tissue;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Serializable value object for a Tissue; the id is write-once through setId, and userVO is loaded
 * only when a user id is present.
 */
public class TissueVO implements Serializable {


	private Long id;
	private String name;
	private String description;
	private Long userid;
	private SubmitterVO userVO;
    private Long instituteid;


	/**
	 * Unlike the other value objects, name and description are copied after the try block; a
	 * failing setId ends the construction before them.
	 */
	public TissueVO(Tissue entity) {

		try
		{
			this.setId(entity.getId());
			this.setUserid(entity.getUserid());
			
			// The submitter is fetched only when a user id exists; any failure is printed and
			// leaves userVO null.
			if (this.userid != null) {
	            try {	
	                this.setUserVO(entity.getUserVO());
	            } catch (Exception ex) {
	            	ex.printStackTrace();
	            }	
			}
			
		}
        catch(ValidationException validationExc)
        {
            throw new RuntimeException(validationExc);
        }

    	this.setName(entity.getName());
    	this.setDescription(entity.getDescription());
	}

	/**
	 * this is to update and create a TissueVO
	 * @param name
	 * @param description
	 * @param userID
	 * @throws ValidationException
	 */
	public TissueVO(String name, String description, Long userID) throws ValidationException {
		
		if (name == null) {
			throw new ValidationException("name in TissueVO is NULL", getClass()); 
		}
		
		this.setName(name);
		this.setDescription(description);
		this.setUserid(userID);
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
    
    public Long getId()
    {
        return this.id;
    }
	
	public String getName()
	{
		return this.name;
	}

	public String getDescription()
	{
		return this.description;
	}

    /**
     * The id may be set once only and never to null; a second call throws even when the value is
     * the same.
     */
    public void setId(Long id) throws ValidationException
    {
        if (id == null) {
            throw new ValidationException("id in TissueVO is NULL", getClass()); 
        }
	
       if (this.id != null) {
            throw new ValidationException("is in TissueVO was already set", getClass()); 
        }
        this.id = id;
    }
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

 
	/**
	 * toString method: creates a String representation of the object
	 * @return the String representation
	 */
	public String toString()
	{
		StringBuffer _ret = new StringBuffer();
		_ret.append( "at.ixdavan.genome.marsejb.molecule.vo.TissueVO {" );
		_ret.append( "\n" );
		_ret.append( "java.lang.Long id = " );
		_ret.append( this.id );
		_ret.append( "\n" );
		_ret.append( "java.lang.String name = " );
		_ret.append( this.name );
		_ret.append( "\n" );
		_ret.append( "java.lang.String description = " );
		_ret.append( this.description );
		_ret.append( "\n" );
		_ret.append( "}" );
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
	public boolean equals(Object o)
	{
		if (this == o) 
		{
			return true;
		}
		if (o == null) 
		{
			return false;
		}
		if (o instanceof TissueVO) 
		{
			TissueVO obj = (TissueVO) o;
			boolean res = true;
			// Compares id, then name, then description; two nulls count as equal.
			res = ((this.id == obj.getId()) || ((this.id != null) && (obj.getId() != null) && this.id.equals(obj.getId())));
			if (res) 
			{
				res = ((this.name == obj.getName()) || ((this.name != null) && (obj.getName() != null) && this.name.equals(obj.getName())));
				if (res) 
				{
					res = ((this.description == obj.getDescription()) || ((this.description != null) && (obj.getDescription() != null) && this.description.equals(obj.getDescription())));
				}
			}
			return res;
		}
		else 
		{
			return false;
		}
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new Object[] {this.id, this.name, this.description});
	}

}
