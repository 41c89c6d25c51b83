/*
 * Carries one punch image with the ids that place it: its image record, punch, section image,
 * array-punch association, array block, donor and section, plus its grid row and column, name and
 * raw bytes. Each field has a plain getter and setter with no checks, so any field may be null.
 */
package at.ixdavan.genome.tma.ejb.vos;

import java.io.Serializable;

public class PunchimageExtendedVO
	implements Serializable
{
  private Long     apassociationId;
  private Long     arrayBlockID;
  private Integer  column;
  private Long     donorID;
  private byte[]   image;
  private Long     imageID;
  private String   imageName;
  private Long     punchID;
  private Integer  row;
  private Long     sectionID;
  private Long     sectionImageID;
  
  public Long getApassociationId()
  {
    return apassociationId;
  }
  public Long getArrayBlockID()
  {
    return arrayBlockID;
  }
  public Integer getColumn()
  {
    return column;
  }
  public Long getDonorID()
  {
    return donorID;
  }
  /**
   * Returns the stored array itself, not a copy, so changes made through it show in this object;
   * setImage likewise keeps the caller's array.
   */
  public byte[] getImage()
  {
    return image;
  }
  public Long getImageID()
  {
    return imageID;
  }    
  public String getImageName()
  {
    return imageName;
  }
  public Long getPunchID()
  {
    return punchID;
  }
  public Integer getRow()
  {
    return row;
  }
  public Long getSectionID()
  {
    return sectionID;
  }
  public Long getSectionImageID()
  {
    return sectionImageID;
  }
  public void setApassociationId(Long apassociationId)
  {
    this.apassociationId = apassociationId;
  }
  public void setArrayBlockID(Long arrayBlockID)
  {
    this.arrayBlockID = arrayBlockID;
  }
  public void setColumn(Integer column)
  {
    this.column = column;
  }
  public void setDonorID(Long donorID)
  {
    this.donorID = donorID;
  }
  public void setImage(byte[] image)
  {
    this.image = image;
  }
  public void setImageID(Long imageID)
  {
    this.imageID = imageID;
  }
  public void setImageName(String imageName)
  {
    this.imageName = imageName;
  }
  public void setPunchID(Long punchID)
  {
    this.punchID = punchID;
  }
  public void setRow(Integer row)
  {
    this.row = row;
  }
  public void setSectionID(Long sectionID)
  {
    this.sectionID = sectionID;
  }
  public void setSectionImageID(Long sectionImageID)
  {
    this.sectionImageID = sectionImageID;
  }
  
  /**
   * Lists ten fields comma-separated and leaves out the image bytes; with only imageID 3 and
   * punchID 7 set it gives 3, 7, null, null, null, null, null, null, null, null.
   */
  public String toString()
  {
    return imageID+", "+punchID+", "+sectionImageID+", "+imageName+", "+row+", "+column+", "+apassociationId+", "+arrayBlockID+", "+donorID+", "+sectionID;
  }
}
