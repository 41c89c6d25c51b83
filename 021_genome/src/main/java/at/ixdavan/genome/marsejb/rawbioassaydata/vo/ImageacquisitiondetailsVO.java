/*
 * Holds one type-and-value detail of an image acquisition as a serializable value object, created
 * from an Imageacquisitiondetails entity or from a type, a value and an existing
 * ImageacquisitionVO. The setters require a non-blank type and value and a non-null acquisition,
 * and the id can be set only once; the argument constructor leaves the id null. equals, hashCode
 * and toString all cover the four fields, and for the acquisition they defer to
 * ImageacquisitionVO.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.vo;

import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisitiondetails;

import java.io.Serializable;

public class ImageacquisitiondetailsVO implements Serializable{

    // fields
	private Long id;
	private String detailstype;
	private String detailsvalue;

	private ImageacquisitionVO imageacquisitionVO;


    /**
     * Constructor, that takes an Imageacquisitiondetails object.
     */
	public ImageacquisitiondetailsVO(Imageacquisitiondetails entity) {
		// A ValidationException stops the copy and is rethrown wrapped in a RuntimeException. The
		// acquisition is wrapped in a new ImageacquisitionVO directly, bypassing the null check in
		// setImageacquisition.
		try {
			this.setId(entity.getId());
			this.setDetailstype(entity.getDetailstype());
			this.setDetailsvalue(entity.getDetailsvalue());

			// A fresh ImageacquisitionVO is made for every details object, so two details built
			// from the same entity hold different acquisition instances and compare equal only
			// through ImageacquisitionVO.equals.
			this.imageacquisitionVO = new ImageacquisitionVO(entity.getImageacquisition());
		}
		catch(ValidationException validationExc) {
			// this should not occur here
			throw new RuntimeException(validationExc);
		}
	}

    /**
     * Constructor, that takes the details type, the details value and the image acquisition.
     */
	 public ImageacquisitiondetailsVO(String detailsType, String detailsValue, ImageacquisitionVO imageAcquisitionVO) throws ValidationException {
		// Checks run type, then value, then acquisition; when several are invalid the exception
		// names the first, for example detailstype when both strings are blank.
		this.setDetailstype(detailsType);
		this.setDetailsvalue(detailsValue);
		this.setImageacquisition(imageAcquisitionVO);
	}


	// getters

	public Long getId() {
		return this.id;
	}

	public String getDetailstype() {
		return this.detailstype;
	}

	public String getDetailsvalue() {
		return this.detailsvalue;
	}

	public ImageacquisitionVO getImageacquisition() {
		return this.imageacquisitionVO;
	}

    // setters

	public void setId(Long id) throws ValidationException {
		// A null id always throws; after the first successful call any further call throws and the
		// stored id stays unchanged.
		if (id == null)
			throw new ValidationException("id in ImageacquisitiondetailsVO is NULL", this.getClass());
		if (this.id != null)
			throw new ValidationException("id in ImageacquisitiondetailsVO was already set", this.getClass());
		this.id = id;
	}

	public void setDetailstype(String detailstype) throws ValidationException {
		if (detailstype == null)
			throw new ValidationException("detailstype in ImageacquisitiondetailsVO is NULL", this.getClass());
		// A type made only of whitespace, such as a single tab, trims to length 0 and is rejected,
		// while an accepted string is stored untrimmed.
		if (detailstype.trim().length() < 1)
			throw new ValidationException("detailstype in ImageacquisitiondetailsVO must be longer than 0 characters", this.getClass());
		this.detailstype = detailstype;
	}

	public void setDetailsvalue(String detailsvalue) throws ValidationException {
		if (detailsvalue == null)
			throw new ValidationException("detailsvalue in ImageacquisitiondetailsVO is NULL", this.getClass());
		// Same rule as for the type: blank after trimming is refused, surrounding spaces are kept.
		if (detailsvalue.trim().length() < 1)
			throw new ValidationException("detailsvalue in ImageacquisitiondetailsVO must be longer than 0 characters", this.getClass());
		this.detailsvalue = detailsvalue;
	}

	public void setImageacquisition(ImageacquisitionVO imageacquisition) throws ValidationException {
		// Only the argument constructor and direct calls go through this check; the entity
		// constructor assigns the field itself.
		if (imageacquisition == null)
			throw new ValidationException("imageacquisition in ImageacquisitiondetailsVO is NULL", this.getClass());
		this.imageacquisitionVO = imageacquisition;
	}

  public String toString() {
		StringBuffer _ret = new StringBuffer();
		_ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO {");
		_ret.append("\n");
		_ret.append("java.lang.Long id = ");
		_ret.append(this.id);
		_ret.append("\n");
		_ret.append("java.lang.String detailstype = ");
		_ret.append(this.detailstype);
		_ret.append("\n");
		_ret.append("java.lang.String detailsvalue = ");
		_ret.append(this.detailsvalue);
		_ret.append("\n");
		_ret.append("at.ixdavan.genome.marsejb.rawbioassaydata.ejb.Imageacquisition imageacquisition = ");
		// Prints the acquisition through its own toString, or null when none is set.
		_ret.append(this.imageacquisitionVO);
		_ret.append("\n");
		_ret.append("}");
		return _ret.toString();
	}


  public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null)) {
			return false;
		}
		if (o instanceof ImageacquisitiondetailsVO) {
			ImageacquisitiondetailsVO obj = (ImageacquisitiondetailsVO) o;
			boolean res = true;
			// Each field matches when the references are identical, including both null, or when
			// both are non-null and equal; the first mismatch ends the comparison.
			res = this.id == obj.getId() || this.id != null && obj.getId() != null && this.id.equals(obj.getId());
			if (res) {
				res = this.detailstype == obj.getDetailstype() || this.detailstype != null && obj.getDetailstype() != null && this.detailstype.equals(obj.getDetailstype());
				if (res) {
					res = this.detailsvalue == obj.getDetailsvalue() || this.detailsvalue != null && obj.getDetailsvalue() != null && this.detailsvalue.equals(obj.getDetailsvalue());
					if (res) {
						res = this.imageacquisitionVO == obj.getImageacquisition() || this.imageacquisitionVO != null && obj.getImageacquisition() != null && this.imageacquisitionVO.equals(obj.getImageacquisition());
					}
				}
			}
			return res;
		} else {
			return false;
		}
	}

  public int hashCode() {
      // Hashes the same four fields that equals compares, so equal objects get equal hashes; null
      // fields count as 0.
      return java.util.Arrays.hashCode(new Object[] {
              this.id, this.detailstype, this.detailsvalue, this.imageacquisitionVO});
  }
}
