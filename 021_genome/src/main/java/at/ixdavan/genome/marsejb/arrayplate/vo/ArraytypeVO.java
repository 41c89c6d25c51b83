/*
 * Serializable value object that carries one array type's data out of an Arraytype entity, or
 * collects the data for a new array type. The entity constructors copy each scalar through the
 * setters, so the same null checks apply. They then load the submitter, protocol, main organism
 * and upload VOs only where the matching id is set, and wrap each of the entity's array blocks in
 * an ArrayblockVO. The value constructors build an object with no id. equals and hashCode ignore
 * the blocks, the related VOs, the commercial flag and the organism and upload ids.
 */
package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.marsejb.arrayplate.ejb.Arrayblock;
import at.ixdavan.genome.marsejb.arrayplate.ejb.Arraytype;
import at.ixdavan.genome.marsejb.molecule.vo.OrganismVO;
import at.ixdavan.genome.marsejb.utils.vo.FileUploadVO;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class ArraytypeVO implements java.io.Serializable
{

	private Long id;

	private Long userid;

	private String name;

	private String platform;

	private BigDecimal rownumber;

	private BigDecimal columnnumber;

	private BigDecimal blocknumber;

	private Long protocol;

	private String descr;

	private Date addeddate;

	private Boolean printed;

	private String printmapname;

	/**
	 * Holds ArrayblockVO objects, and getArrayblock casts each element to that type. It is null
	 * after the reduced constructor until setArrayblocks is called.
	 */
	private Collection arrayBlocks;

	private SubmitterVO submitterVO;

	private ProtocolVO protocolVO;

	private OrganismVO mainOrganismVO;

	private Long mainOrganismID;

	/**
	 * Defaults to false, but every constructor overwrites it, so a null passed to a value
	 * constructor is stored as null.
	 */
	private Boolean commercial = new Boolean(false);

	private FileUploadVO uploadVO = null;

	/**
	 * The entity constructors set this from the entity's upload id, while setFileUploadVO copies
	 * it from a non-null VO, so it can be known without uploadVO being loaded.
	 */
	private Long uploadID = null;

	/**
	 * A ValidationException from any setter is rethrown wrapped in a RuntimeException, so no
	 * half-built object is returned.
	 */
	public ArraytypeVO(Arraytype entity)
	{
		try
		{
			// Runs first, so a missing entity id fails before any other field is copied.
			this.setId(entity.getId());

			this.setUserid(entity.getUserid());

			this.setName(entity.getName());

			this.setPlatform(entity.getPlatform());

			this.setRownumber(entity.getRownumber());

			this.setColumnnumber(entity.getColumnnumber());

			this.setBlocknumber(entity.getBlocknumber());

			this.setProtocol(entity.getProtocol());

			this.setDescr(entity.getDescr());

			// A null added date fails here, which lets hashCode rely on addeddate being set on
			// every constructed object.
			this.setAddeddate(entity.getAddeddate());

			this.setPrinted(new Boolean(entity.getPrinted()));

			this.setPrintmapname(entity.getPrintmapname());

			this.setMainorganismid(entity.getMainorganismid());

			this.setCommercial(new Boolean(entity.getCommercial()));
			
			// The upload id comes straight from the entity, while the matching VO is loaded
			// separately below and may stay null if that load fails.
			this.setFileUploadID(entity.getUpload());

			// Created fresh so the block loop always has a collection to add to; an entity with no
			// blocks leaves it empty, not null.
			this.arrayBlocks = new Vector();

			// Loading the related VOs is best effort. Any failure is printed and swallowed, which
			// leaves that VO and any VO not yet loaded as null, and the block copy still runs.
			try
			{
				if (entity.getUserid() != null)
				{
					this.submitterVO = entity.getSubmitterVO();
				}

				if (entity.getProtocol() != null)
				{
					this.protocolVO = entity.getProtocolVO();
				}

				if (entity.getMainorganismid() != null)
				{
					this.mainOrganismVO = entity.getMainorganismVO();
				}
				
				if (entity.getUpload() != null)
				{
					this.uploadVO = entity.getFileUploadVO();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// for each array block of the entity add the corresponding VO
			for (Iterator iter = entity.getArrayblock().iterator(); iter.hasNext();)
			{
				Arrayblock arrayBlock = (Arrayblock) iter.next();

				this.arrayBlocks.add(new at.ixdavan.genome.marsejb.arrayplate.vo.ArrayblockVO(arrayBlock));
			}

		}
		catch (at.ixdavan.genome.marsejb.exception.ValidationException validationExc)
		{
			throw new RuntimeException(validationExc);
		}
	}

	/**
	 * Does the same copy as the single-argument constructor, but hands the elements flag to each
	 * ArrayblockVO and prints a progress line per block. A ValidationException is likewise
	 * rethrown inside a RuntimeException.
	 */
	public ArraytypeVO(Arraytype entity, boolean elements)
	{
		try
		{
			this.setId(entity.getId());

			this.setUserid(entity.getUserid());

			this.setName(entity.getName());

			this.setPlatform(entity.getPlatform());

			this.setRownumber(entity.getRownumber());

			this.setColumnnumber(entity.getColumnnumber());

			this.setBlocknumber(entity.getBlocknumber());

			this.setProtocol(entity.getProtocol());

			this.setDescr(entity.getDescr());

			this.setAddeddate(entity.getAddeddate());

			this.setPrinted(new Boolean(entity.getPrinted()));

			this.setPrintmapname(entity.getPrintmapname());

			this.setMainorganismid(entity.getMainorganismid());

			this.setCommercial(new Boolean(entity.getCommercial()));
			
			this.setFileUploadID(entity.getUpload());

			this.arrayBlocks = new Vector();

			try
			{
				if (entity.getUserid() != null)
				{
					this.submitterVO = entity.getSubmitterVO();
				}

				if (entity.getProtocol() != null)
				{
					this.protocolVO = entity.getProtocolVO();
				}

				if (entity.getMainorganismid() != null)
				{
					this.mainOrganismVO = entity.getMainorganismVO();
				}
				
				if (entity.getUpload() != null)
				{
					this.uploadVO = entity.getFileUploadVO();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			/*
			 * for each array block of the entity add the corresponding VO;
			 * the elements flag is passed on to each ArrayblockVO
			 */
			int nrOfArrayBlocks = entity.getArrayblock().size();
			int currArrayBlock = 0;

			for (Iterator iter = entity.getArrayblock().iterator(); iter.hasNext();)
			{
				currArrayBlock++;
				
				// Prints, for example, "ArrayBlock : 2 of 5" for the second of five blocks. The
				// total is read from the same block collection before the loop starts.
				System.out.println("ArrayBlock : " + currArrayBlock+ " of " + nrOfArrayBlocks);
				
				Arrayblock arrayBlock = (Arrayblock) iter.next();

				this.arrayBlocks.add(new at.ixdavan.genome.marsejb.arrayplate.vo.ArrayblockVO(arrayBlock, elements));
			}

		}
		catch (at.ixdavan.genome.marsejb.exception.ValidationException validationExc)
		{
			throw new RuntimeException(validationExc);
		}
	}

	/**
	 * Builds an object that is not yet persisted, so id stays null. Unlike the entity
	 * constructors, a ValidationException from a setter reaches the caller unwrapped. The arrayBlocks
	 * collection is stored by reference, not copied.
	 */
	public ArraytypeVO(Long userID, String name, String platform, BigDecimal rowNumber, BigDecimal columnNumber, BigDecimal blockNumber, Long protocol, String description, Date addedDate, Boolean printed, String printMapName, Collection arrayBlocks,
			Long mainOrganismID, Boolean commercial, FileUploadVO uploadVO) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{

		// The setters run in this order, so the first failing check decides the exception: a null
		// user id is reported before a null name, a blank platform or a null added date.
		this.setUserid(userID);

		this.setName(name);

		this.setPlatform(platform);

		this.setRownumber(rowNumber);

		this.setColumnnumber(columnNumber);

		this.setBlocknumber(blockNumber);

		this.setProtocol(protocol);

		this.setDescr(description);

		this.setAddeddate(addedDate);

		this.setPrinted(printed);

		this.setPrintmapname(printMapName);

		this.setArrayblocks(arrayBlocks);

		this.setMainorganismid(mainOrganismID);

		this.setCommercial(commercial);
		
		// Copies the VO's id into uploadID only when uploadVO is non-null; otherwise uploadID
		// keeps its initial null.
		this.setFileUploadVO(uploadVO);

	}

	/*
	 * Reduced constructor for creating a new array type
	 */
	public ArraytypeVO(Long userID, String name, String platform, Long protocol, String description, String printMapName, Boolean commercial, FileUploadVO uploadVO) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{

		// Passes null for the row, column and block numbers, the printed flag, the block
		// collection and the main organism id. It stamps the added date with the current time, so
		// the added-date check always passes here.
		this(userID, name, platform, null, null, null, protocol, description, new Date(System.currentTimeMillis()), null, printMapName, null, null, commercial, uploadVO);
	}

	public void setCommercial(Boolean commercial)
	{
		this.commercial = commercial;
	}

	public Boolean getCommercial()
	{
		return this.commercial;
	}

	public OrganismVO getMainorganismVO()
	{
		return this.mainOrganismVO;
	}

	public Long getMainorganismid()
	{
		return this.mainOrganismID;
	}

	public void setMainorganismid(Long id)
	{
		this.mainOrganismID = id;
	}

	public Long getId()
	{
		return this.id;
	}

	public Long getUserid()
	{
		return this.userid;
	}

	public String getName()
	{
		return this.name;
	}

	public String getPlatform()
	{
		return this.platform;
	}

	public BigDecimal getRownumber()
	{
		return this.rownumber;
	}

	public BigDecimal getColumnnumber()
	{
		return this.columnnumber;
	}

	public BigDecimal getBlocknumber()
	{
		return this.blocknumber;
	}

	public Long getProtocol()
	{
		return this.protocol;
	}

	public String getDescr()
	{
		return this.descr;
	}

	public Date getAddeddate()
	{
		return this.addeddate;
	}

	public Boolean getPrinted()
	{
		return this.printed;
	}

	public String getPrintmapname()
	{
		return this.printmapname;
	}

	public Collection getArrayblocks()
	{
		return this.arrayBlocks;
	}

	/**
	 * Linear search that returns the first block whose number equals blockNumber once both are
	 * reduced to int, or null when none matches. blockNumber must not be null, and arrayBlocks
	 * must have been set.
	 */
	public ArrayblockVO getArrayblock(Long blockNumber)
	{
		for (Iterator iter = this.arrayBlocks.iterator(); iter.hasNext();)
		{
			ArrayblockVO arrayBlockVO = (ArrayblockVO) iter.next();

			if (arrayBlockVO.getBlocknum().intValue() == blockNumber.intValue())
			{
				return arrayBlockVO;
			}
		}

		return null;
	}

	public SubmitterVO getSubmitterVO()
	{
		return this.submitterVO;
	}

	public ProtocolVO getProtocolVO()
	{
		return this.protocolVO;
	}

	public void setId(Long id) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		// The id is write-once: null is rejected, and a second call throws even with the same
		// value, so an entity-built object keeps the entity's id.
		if (id == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("id in ArraytypeVO is NULL", this.getClass());
		}

		if (this.id != null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("id in ArraytypeVO was already set", this.getClass());
		}

		this.id = id;
	}

	public void setUserid(Long userid) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (userid == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("userid in ArraytypeVO is NULL", this.getClass());
		}

		this.userid = userid;
	}

	public void setName(String name) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (name == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("name in ArraytypeVO is NULL", this.getClass());
		}

		this.name = name;
	}

	public void setPlatform(String platform) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (platform == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("platform in ArraytypeVO is NULL", this.getClass());
		}

		// Only blank input is rejected: "  " trims to length 0 and throws, while " A1 " passes and
		// is stored untrimmed.
		if (platform.trim().length() < 1)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("platform in ArraytypeVO must have more than 0 characters", this.getClass());
		}

		this.platform = platform;
	}

	public void setRownumber(BigDecimal rownumber)
	{
		this.rownumber = rownumber;
	}

	public void setColumnnumber(BigDecimal columnnumber)
	{
		this.columnnumber = columnnumber;
	}

	public void setBlocknumber(BigDecimal blocknumber)
	{
		this.blocknumber = blocknumber;
	}

	public void setProtocol(Long protocol)
	{
		this.protocol = protocol;
	}

	public void setDescr(String descr)
	{
		this.descr = descr;
	}

	public void setAddeddate(Date addeddate) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (addeddate == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("addeddate in ArraytypeVO is NULL", this.getClass());
		}

		this.addeddate = addeddate;
	}

	public void setPrinted(Boolean printed)
	{
		this.printed = printed;
	}

	public void setPrintmapname(String printmapname)
	{
		this.printmapname = printmapname;
	}

	public void setArrayblocks(Collection arrayBlockVOs)
	{
		this.arrayBlocks = arrayBlockVOs;
	}
	
	public void setFileUploadVO(FileUploadVO uploadVO)
	{
		this.uploadVO = uploadVO;
		// A null VO leaves uploadID unchanged, so passing null does not clear an upload id set
		// earlier.
		if(this.uploadVO != null)
		{
			uploadID = uploadVO.getId();			
		}
	}
	
	public FileUploadVO getFileUploadVO()
	{
		return this.uploadVO;
	}
	
	public void setFileUploadID(Long id)
	{
		this.uploadID = id;
	}
	
	public Long getFileUploadID()
	{
		return this.uploadID;
	}

	/**
	 * Lists the twelve fields that equals compares, one per line; the related VOs, the blocks, the
	 * commercial flag and the upload and organism ids are left out.
	 */
	public String toString()
	{
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.ArrayTypeVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal userid = ");
		_ret.append(this.userid);
		_ret.append("\n");
		_ret.append("java.lang.String name = ");
		_ret.append(this.name);
		_ret.append("\n");
		_ret.append("java.lang.String platform = ");
		_ret.append(this.platform);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal rownumber = ");
		_ret.append(this.rownumber);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal columnnumber = ");
		_ret.append(this.columnnumber);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal blocknumber = ");
		_ret.append(this.blocknumber);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal protocol = ");
		_ret.append(this.protocol);
		_ret.append("\n");
		_ret.append("java.lang.String descr = ");
		_ret.append(this.descr);
		_ret.append("\n");
		_ret.append("java.sql.Date addeddate = ");
		_ret.append(this.addeddate);
		_ret.append("\n");
		_ret.append("java.lang.String printed = ");
		_ret.append(this.printed);
		_ret.append("\n");
		_ret.append("java.lang.String printmapname = ");
		_ret.append(this.printmapname);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * Compares id, userid, name, platform, the row, column and block numbers, protocol,
	 * description, added date, printed flag and print map name. An entity-built object with an id
	 * therefore never equals one built by a value constructor, whose id is null.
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
		else if (o instanceof at.ixdavan.genome.marsejb.arrayplate.vo.ArraytypeVO)
		{
			at.ixdavan.genome.marsejb.arrayplate.vo.ArraytypeVO obj = (at.ixdavan.genome.marsejb.arrayplate.vo.ArraytypeVO) o;
			boolean res = true;
			// Each field matches when both sides are the same reference, including both null, or
			// are equal by equals. Every later check runs only while res is still true, so the
			// first mismatch decides the result.
			res = (id == obj.getId() || (id != null && obj.getId() != null && id.equals(obj.getId())));
			if (res)
			{
				res = (userid == obj.getUserid() || (userid != null && obj.getUserid() != null && userid.equals(obj.getUserid())));
				if (res)
				{
					res = (name == obj.getName() || (name != null && obj.getName() != null && name.equals(obj.getName())));
					if (res)
					{
						res = (platform == obj.getPlatform() || (platform != null && obj.getPlatform() != null && platform.equals(obj.getPlatform())));
						if (res)
						{
							res = (rownumber == obj.getRownumber() || (rownumber != null && obj.getRownumber() != null && rownumber.equals(obj.getRownumber())));
							if (res)
							{
								res = (columnnumber == obj.getColumnnumber() || (columnnumber != null && obj.getColumnnumber() != null && columnnumber.equals(obj.getColumnnumber())));
								if (res)
								{
									res = (blocknumber == obj.getBlocknumber() || (blocknumber != null && obj.getBlocknumber() != null && blocknumber.equals(obj.getBlocknumber())));
									if (res)
									{
										res = (protocol == obj.getProtocol() || (protocol != null && obj.getProtocol() != null && protocol.equals(obj.getProtocol())));
										if (res)
										{
											res = (descr == obj.getDescr() || (descr != null && obj.getDescr() != null && descr.equals(obj.getDescr())));
											if (res)
											{
												res = (addeddate == obj.getAddeddate() || (addeddate != null && obj.getAddeddate() != null && addeddate.equals(obj.getAddeddate())));
												if (res)
												{
													res = (printed == obj.getPrinted() || (printed != null && obj.getPrinted() != null && printed.equals(obj.getPrinted())));
													if (res)
													{
														res = (printmapname == obj.getPrintmapname() || (printmapname != null && obj.getPrintmapname() != null && printmapname.equals(obj.getPrintmapname())));
													}
												}
											}
										}
									}
								}
							}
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
		// Hashes a subset of the fields that equals compares, so equal objects share a hash code.
		// A null name, platform or print map name adds the text "null", and addeddate.toString()
		// always has a value because no constructor finishes with a null date.
		return new StringBuffer().append(name).append(platform).append(addeddate.toString()).append(printmapname).toString().hashCode();
	}
}
