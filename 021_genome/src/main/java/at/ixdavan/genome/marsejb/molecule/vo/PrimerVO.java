package at.ixdavan.genome.marsejb.molecule.vo;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.molecule.ejb.Primer;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable value object for a Primer; the id is write-once through setId, and userVO is loaded
 * only when a user id is present.
 */
public class PrimerVO implements Serializable 
{
    private Long id;
    private String name;
    private String sequence;
    private BigDecimal primerlength;
    private String description;
    private Long userid;
	private SubmitterVO userVO;
    private Long instituteid;


	/**
	 * Copies the entity's fields; if setId throws, the exception is rethrown wrapped in a
	 * RuntimeException, so no object with the later fields null is returned.
	 */
	public PrimerVO(Primer entity) 
	{                   
      try
      {
        this.setId(entity.getId());
        this.setName(entity.getName());
        this.setSequence(entity.getSequence());
        this.setPrimerlength(entity.getPrimerlength());
        this.setDescription(entity.getDescription());
        this.setUserid(entity.getUserid());
        
        // The submitter is fetched only when a user id exists; finder and server failures are
        // printed and leave userVO null.
        if (this.userid != null) {
            try {	
                this.setUserVO(entity.getUserVO());
            } catch (EJBFinderException ex) {
                ex.printStackTrace();                
            } catch (EJBServerException ex) {
            	ex.printStackTrace();
            }
        }
      }
      catch(ValidationException validationExc)
      {
      	throw new RuntimeException(validationExc);
      }    
		
	}

	/**
	 * this is to insert/update a Primer
	 * @param name
	 * @param sequence
	 * @param primerLength
	 * @param description
	 * @param userID
	 * @throws ValidationException
	 */
	public PrimerVO(String name, String sequence, BigDecimal primerLength, String description, Long userID) throws ValidationException 
	{
		if (name == null) 
		{
			throw new ValidationException("name in PrimerVO is NULL", getClass()); 
		}
	
		if (sequence == null) 
		{
			throw new ValidationException("sequence in PrimerVO is NULL", getClass()); 
		}
	
		// Name, sequence and length are required here, but no check relates the length to the
		// sequence's actual length.
		if (primerLength == null) 
		{
			throw new ValidationException("primerlength in PrimerVO is NULL", getClass()); 
		}
		
		this.setName(name);
		this.setSequence(sequence);
		this.setPrimerlength(primerLength);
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

	public String getSequence()
	{
		return this.sequence;
	}

	public BigDecimal getPrimerlength()
	{
		return this.primerlength;
	}

	public String getDescription()
	{
		return this.description;
	}

	/**
	 * The id may be set once only and never to null; a second call throws even when the value is
	 * the same.
	 */
	public void setId(Long id)
		throws ValidationException
	{
		if (id == null) 
		{
			throw new ValidationException("id in PrimerVO is NULL", getClass()); 
		}
	
		if (this.id != null) 
		{
			throw new ValidationException("is in PrimerVO was already set", getClass()); 
		}
		this.id = id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public void setSequence(String sequence)
	{
		this.sequence = sequence;
	}

	public void setPrimerlength(BigDecimal primerlength)
	{
		this.primerlength = primerlength;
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
		_ret.append( "at.ixdavan.genome.marsejb.molecule.vo.PrimerVO {" );
		_ret.append( "\n" );
		_ret.append( "java.lang.Long id = " );
		_ret.append( this.id );
		_ret.append( "\n" );
		_ret.append( "java.lang.String name = " );
		_ret.append( this.name );
		_ret.append( "\n" );
		_ret.append( "java.lang.String sequence = " );
		_ret.append( this.sequence );
		_ret.append( "\n" );
		_ret.append( "java.math.BigDecimal primerlength = " );
		_ret.append( this.primerlength );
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
		if (o instanceof PrimerVO) 
		{
			PrimerVO obj = (PrimerVO) o;
			boolean res = true;
			// Fields are compared in order id, name, sequence, length, description; two nulls
			// count as equal.
			res = ((this.id == obj.getId()) || ((this.id != null) && (obj.getId() != null) && this.id.equals(obj.getId())));
			if (res) 
			{
				res = ((this.name == obj.getName()) || ((this.name != null) && (obj.getName() != null) && this.name.equals(obj.getName())));
				if (res) 
				{
					res = ((this.sequence == obj.getSequence()) || ((this.sequence != null) && (obj.getSequence() != null) && this.sequence.equals(obj.getSequence())));
					if (res) 
					{
						// BigDecimal.equals also compares scale, so a length of 20 and one of 20.0
						// make two primers unequal.
						res = ((this.primerlength == obj.getPrimerlength()) || ((this.primerlength != null) && (obj.getPrimerlength() != null) && this.primerlength.equals(obj.getPrimerlength())));
						if (res) 
						{
							res = ((this.description == obj.getDescription()) || ((this.description != null) && (obj.getDescription() != null) && this.description.equals(obj.getDescription())));
						}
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
				this.id, this.name, this.sequence, this.primerlength, this.description});
	}

}
