/*
 * Serializable value object for a coated support batch, filled either from a Coatedsupportbatch
 * entity or from caller values for a batch not yet stored. The entity constructor copies the ids
 * first and loads the protocol and submitter VOs where their ids are set. It then copies the
 * remaining fields and wraps the solid support batch and surface type in their own VOs. The value
 * constructor leaves id null and requires a submitter id, a solid support batch and a surface
 * type.
 */
package at.ixdavan.genome.marsejb.arrayplate.vo;

import at.ixdavan.genome.marsejb.arrayplate.ejb.Coatedsupportbatch;
import at.ixdavan.genome.marsejb.utils.vo.ProtocolVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.sql.Date;

public class CoatedsupportbatchVO implements java.io.Serializable
{

	private Long id;

	private Long protocolid;

	private Long submitterid;

	private Date coatingdate;

	private String description;

	private SolidsupportbatchVO solidsupportbatch;

	private SurfacetypeVO surfacetype;

	private ProtocolVO protocolVO;

	private SubmitterVO submitterVO;

	/**
	 * Free-text batch identifier kept apart from the numeric id. It is not validated, printed,
	 * compared or hashed.
	 */
	private String coatedSupportBatchID;

	/**
	 * A ValidationException is rethrown wrapped in a RuntimeException, so no half-built object is
	 * returned; for example, a null submitter id fails the construction.
	 */
	public CoatedsupportbatchVO(Coatedsupportbatch entity)
	{
		try
		{
			this.setId(entity.getId());

			this.setProtocolid(entity.getProtocolid());
			
			this.setCoatedsupportbatchid(entity.getCoatedsupportbatchid());

			// Loading the related VOs is best effort: a failure is printed and swallowed, leaving
			// that VO null, and construction carries on.
			try
			{
				if (entity.getProtocolid() != null)
				{
					this.protocolVO = entity.getProtocolVO();
				}

				if (entity.getSubmitterid() != null)
				{
					this.submitterVO = entity.getSubmitterVO();
				}
			}
			catch (Exception e)
			{
				System.out.println(e);
			}

			// Runs after the VO loading, so a null submitter id still fails the constructor even
			// though loading submitterVO was skipped.
			this.setSubmitterid(entity.getSubmitterid());

			this.setCoatingdate(entity.getCoatingdate());

			this.setDescription(entity.getDescription());

			// These checks bypass setSolidsupportbatch and setSurfacetype, so an entity-built
			// object may hold null here, which the value constructor would reject.
			if (entity.getSolidsupportbatch() != null)
			{
				this.solidsupportbatch = new at.ixdavan.genome.marsejb.arrayplate.vo.SolidsupportbatchVO(entity.getSolidsupportbatch());
			}

			if (entity.getSurfacetype() != null)
			{
				this.surfacetype = new at.ixdavan.genome.marsejb.arrayplate.vo.SurfacetypeVO(entity.getSurfacetype());
			}
		}
		catch (at.ixdavan.genome.marsejb.exception.ValidationException validationExc)
		{
			throw new RuntimeException(validationExc);
		}
	}

	/**
	 * id stays null. A null protocol id is accepted, because setProtocolid declares
	 * ValidationException but performs no check.
	 */
	public CoatedsupportbatchVO(Long protocolID, Long submitterID, Date coatingDate, String description, SolidsupportbatchVO solidsupportbatch, SurfacetypeVO surfacetype, String coatedSupportBatchID) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{

		this.setProtocolid(protocolID);

		// The setters run in this order, so a null submitter id is reported before a missing solid
		// support batch or surface type.
		this.setSubmitterid(submitterID);

		this.setCoatingdate(coatingDate);

		this.setDescription(description);

		this.setSolidsupportbatch(solidsupportbatch);

		this.setSurfacetype(surfacetype);
		
		this.setCoatedsupportbatchid(coatedSupportBatchID);
	}

	public Long getId()
	{
		return this.id;
	}

	public Long getProtocolid()
	{
		return this.protocolid;
	}

	public Long getSubmitterid()
	{
		return this.submitterid;
	}

	public Date getCoatingdate()
	{
		return this.coatingdate;
	}

	public String getDescription()
	{
		return this.description;
	}

	public SolidsupportbatchVO getSolidsupportbatch()
	{
		return this.solidsupportbatch;
	}

	public SurfacetypeVO getSurfacetype()
	{
		return this.surfacetype;
	}

	public SubmitterVO getSubmitterVO()
	{
		return this.submitterVO;
	}

	public ProtocolVO getProtocolVO()
	{
		return this.protocolVO;
	}
	
	public String getCoatedsupportbatchid()
	{
		return this.coatedSupportBatchID;
	}

	public void setId(Long id) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (id == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("id in CoatedsupportbatchVO is NULL", this.getClass());
		}

		// Write-once: a second call throws even when it passes the same value.
		if (this.id != null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("id in CoatedsupportbatchVO was already set", this.getClass());
		}

		this.id = id;
	}
	
	public void setCoatedsupportbatchid(String coatedSupportBatchID) 
	{
		this.coatedSupportBatchID = coatedSupportBatchID;
	}

	public void setProtocolid(Long protocolid) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		this.protocolid = protocolid;
	}

	public void setSubmitterid(Long submitterid) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{
		if (submitterid == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("submitterid in CoatedsupportbatchVO is NULL", this.getClass());
		}

		this.submitterid = submitterid;
	}

	public void setCoatingdate(Date coatingdate)
	{
		this.coatingdate = coatingdate;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setSolidsupportbatch(SolidsupportbatchVO solidsupportbatch) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{

		if (solidsupportbatch == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("solidsupportbatch in CoatedsupportbatchVO is NULL", this.getClass());
		}

		this.solidsupportbatch = solidsupportbatch;

	}

	public void setSurfacetype(SurfacetypeVO surfacetype) throws at.ixdavan.genome.marsejb.exception.ValidationException
	{

		if (surfacetype == null)
		{
			throw new at.ixdavan.genome.marsejb.exception.ValidationException("surfacetype in CoatedsupportbatchVO is NULL", this.getClass());
		}

		this.surfacetype = surfacetype;

	}

	/**
	 * Prints the nested solid support batch and surface type through their own toString; the
	 * loaded VOs and the batch identifier string are omitted.
	 */
	public String toString()
	{
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.arrayplate.vo.CoatedsupportbatchVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal protocolid = ");
		_ret.append(this.protocolid);
		_ret.append("\n");
		_ret.append("java.math.BigDecimal submitterid = ");
		_ret.append(this.submitterid);
		_ret.append("\n");
		_ret.append("java.sql.Date coatingdate = ");
		_ret.append(this.coatingdate);
		_ret.append("\n");
		_ret.append("java.lang.String description = ");
		_ret.append(this.description);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.arrayplate.ejb.Solidsupportbatch solidsupportbatch = ");
		_ret.append(this.solidsupportbatch);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.arrayplate.ejb.Surfacetype surfacetype = ");
		_ret.append(this.surfacetype);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}

	/**
	 * Checks field by field, where each pair matches when both are null or equal. protocolVO,
	 * submitterVO and coatedSupportBatchID are not compared, so two batches that differ only in
	 * the identifier string are equal.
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
		else if (o instanceof at.ixdavan.genome.marsejb.arrayplate.vo.CoatedsupportbatchVO)
		{
			at.ixdavan.genome.marsejb.arrayplate.vo.CoatedsupportbatchVO obj = (at.ixdavan.genome.marsejb.arrayplate.vo.CoatedsupportbatchVO) o;
			boolean res = true;
			res = (id == obj.getId() || (id != null && obj.getId() != null && id.equals(obj.getId())));
			if (res)
			{
				res = (protocolid == obj.getProtocolid() || (protocolid != null && obj.getProtocolid() != null && protocolid.equals(obj.getProtocolid())));
				if (res)
				{
					res = (submitterid == obj.getSubmitterid() || (submitterid != null && obj.getSubmitterid() != null && submitterid.equals(obj.getSubmitterid())));
					if (res)
					{
						res = (coatingdate == obj.getCoatingdate() || (coatingdate != null && obj.getCoatingdate() != null && coatingdate.equals(obj.getCoatingdate())));
						if (res)
						{
							res = (description == obj.getDescription() || (description != null && obj.getDescription() != null && description.equals(obj.getDescription())));
							if (res)
							{
								res = (solidsupportbatch == obj.getSolidsupportbatch() || (solidsupportbatch != null && obj.getSolidsupportbatch() != null && solidsupportbatch.equals(obj.getSolidsupportbatch())));
								if (res)
								{
									res = (surfacetype == obj.getSurfacetype() || (surfacetype != null && obj.getSurfacetype() != null && surfacetype.equals(obj.getSurfacetype())));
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
		// Arrays.hashCode over exactly the seven fields equals compares, counting null as 0. Equal
		// objects therefore hash alike, provided the nested VOs keep their own equals and hashCode
		// consistent.
		return java.util.Arrays.hashCode(new Object[] {
				id, protocolid, submitterid, coatingdate, description, solidsupportbatch,
				surfacetype});
	}
}
