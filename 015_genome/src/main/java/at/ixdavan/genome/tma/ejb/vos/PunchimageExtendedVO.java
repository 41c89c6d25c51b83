/*
 * Serializable bean that carries one punch image's bytes and name together with the identifiers of
 * its punch, section image, row and column position, association, array block, donor and section,
 * so a caller gets one flat record instead of a chain of related objects. Every field starts null
 * and is filled only through its setter. Nothing is validated, derived or kept in step between
 * fields.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

/**
 * This VO class corresponds to the database table Punchimage.
 *
 */

public class PunchimageExtendedVO  implements Serializable{

	private Long imageID;
	private Long punchID;
	private Long sectionImageID;
	/**
	 * The getter and setter pass the array reference itself, so a caller that changes the array
	 * after setImage changes what this object holds.
	 */
	private byte[] image;
	private String imageName;
	private Integer row;
	private Integer column;
	private Long apassociationId;
	private Long arrayBlockID;
	private Long donorID;
	private Long sectionID;


	public         PunchimageExtendedVO()
	{
	}


	public Long getImageID() {
		return imageID;
	}
	public void setImageID(Long imageID) {
		this.imageID = imageID;
	}
	public Long getPunchID() {
		return punchID;
	}
	public void setPunchID(Long punchID) {
		this.punchID = punchID;
	}
	public Long getSectionImageID() {
		return sectionImageID;
	}
	public void setSectionImageID(Long sectionImageID) {
		this.sectionImageID = sectionImageID;
	}

	public byte[] getImage() {
		return image;
	}
	public void setImage(byte[] image) {
		this.image = image;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public Integer getRow() {
		return row;
	}
	public void setRow(Integer row) {
		this.row = row;
	}
	public Integer getColumn() {
		return column;
	}
	public void setColumn(Integer column) {
		this.column = column;
	}
	public Long getApassociationId() {
		return apassociationId;
	}
	public void setApassociationId(Long apassociationId) {
		this.apassociationId = apassociationId;
	}
	public Long getArrayBlockID() {
		return arrayBlockID;
	}
	public void setArrayBlockID(Long arrayBlockID) {
		this.arrayBlockID = arrayBlockID;
	}
	public Long getDonorID() {
		return donorID;
	}
	public void setDonorID(Long donorID) {
		this.donorID = donorID;
	}
	public Long getSectionID() {
		return sectionID;
	}
	public void setSectionID(Long sectionID) {
		this.sectionID = sectionID;
	}


	/**
	 * Joins the ten non-binary fields with ", " in declaration order and leaves out the image
	 * bytes; a null field prints as the text null, so an object with only imageID 5 set gives "5,
	 * null, null, …".
	 */
	public String toString()
	{
		return new StringBuffer().append(imageID)
		.append(", ")
		.append(punchID)
		.append(", ")
		.append(sectionImageID)
		.append(", ")
		.append(imageName)
		.append(", ")
		.append(row)
		.append(", ")
		.append(column)
		.append(", ")
		.append(apassociationId)
		.append(", ")
		.append(arrayBlockID)
		.append(", ")
		.append(donorID)
		.append(", ")
		.append(sectionID)
		.toString();
	}





}
