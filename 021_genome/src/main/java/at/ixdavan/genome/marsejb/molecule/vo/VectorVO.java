package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Vector;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;

/**
 * Serializable value object for a Vector with an optional link; the id is write-once through
 * setId.
 */
public class VectorVO implements Serializable {


	private Long id;
	private String name;
	private String httplink;
	private String description;
	private Long userid;
	private SubmitterVO userVO;
    private Long instituteid;


	/**
	 * this is to construct a VectorVO out of a Vector EntityBean
	 * @param entity
	 */
	public VectorVO(Vector entity) 
	{                   
      try
      {
        // If setId throws, the exception is rethrown wrapped in a RuntimeException.
        this.setId(entity.getId());
        this.setName(entity.getName());
        this.setHttplink(entity.getHttplink());
        this.setDescription(entity.getDescription());
        this.setUserid(entity.getUserid());
        
        // The submitter is fetched only when a user id exists; finder and server failures are
        // printed and leave userVO null.
        if (this.userid != null) 
        {
            try 
            {	
                this.setUserVO(entity.getUserVO());
            } 
            catch (EJBFinderException ex) 
            {
                ex.printStackTrace();                
            }
            catch (EJBServerException ex) 
            {
                ex.printStackTrace();
            }
        }
      }
      catch(ValidationException e)
      {
          throw new RuntimeException(e);
      }
    }
   
	/**
	 * this is to construct a new VectorVO for an insert or update into the database
	 * @param name
	 * @param httplink
	 * @param description
	 * @param userID
	 * @throws ValidationException
	 */
	public VectorVO(String name, String httplink, String description, Long userID) throws ValidationException 
	{
		// Only the name is required; the link, description and user id may be null.
		if (name == null) 
		{
			throw new ValidationException("name in VectorVO is NULL", getClass()); 
		}
		
		this.setName(name);
		this.setHttplink(httplink);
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

	public String getHttplink()
	{
		return this.httplink;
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
        if (id == null) 
        {
            throw new ValidationException("id in VectorVO is NULL", getClass()); 
        }
	
       if (this.id != null) 
       {
            throw new ValidationException("is in VectorVO was already set", getClass()); 
       }
        this.id = id;
    }
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void setHttplink(String httplink)
	{
		this.httplink = httplink;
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
		_ret.append( "at.ixdavan.genome.marsejb.molecule.vo.VectorVO {" );
		_ret.append( "\n" );
		_ret.append( "java.lang.Long id = " );
		_ret.append( this.id );
		_ret.append( "\n" );
		_ret.append( "java.lang.String name = " );
		_ret.append( this.name );
		_ret.append( "\n" );
		_ret.append( "java.lang.String httplink = " );
		_ret.append( this.httplink );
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
		if (o instanceof VectorVO) 
		{
			VectorVO obj = (VectorVO) o;
			boolean res = true;
			// Compares id, name, link, then description; two nulls count as equal.
			res = ((this.id == obj.getId()) || ((this.id != null) && (obj.getId() != null) && this.id.equals(obj.getId())));
			if (res) 
			{
				res = ((this.name == obj.getName()) || ((this.name != null) && (obj.getName() != null) && this.name.equals(obj.getName())));
				if (res) 
				{
					res = ((this.httplink == obj.getHttplink()) || ((this.httplink != null) && (obj.getHttplink() != null) && this.httplink.equals(obj.getHttplink())));
					if (res) 
					{
						res = ((this.description == obj.getDescription()) || ((this.description != null) && (obj.getDescription() != null) && this.description.equals(obj.getDescription())));
					}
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
		return java.util.Arrays.hashCode(new Object[] {
				this.id, this.name, this.httplink, this.description});
	}

}
