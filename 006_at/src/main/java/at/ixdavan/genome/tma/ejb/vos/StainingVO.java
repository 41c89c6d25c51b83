package at.ixdavan.genome.tma.ejb.vos;

import at.ixdavan.genome.usermUtilities.remote.vos.SubmitterVO;

/**
 * Transfer object for a staining.
 */
public class StainingVO
   implements java.io.Serializable
{
   /**
    * Primary Key
    */
   private Long pk;

   /**
    * Fields
    */
   private AntibodyVO Antibody;
   private AntigenVO Antigen;
   private DatadictionaryVO DatadictionaryColor;
   private String comment;
   private java.sql.Date date;
   private String protocolfilename;
   /**
    * Starts as an empty list, so a fresh instance reports no section images and counts as
    * deletable in StainingReportVO.
    */
   private java.util.Collection Sectionimages = new java.util.ArrayList();
   private Long stainingId;
   private String stainingname;
   private byte[] stainingprotocol;
   private Long userid;
   
   private SubmitterVO userVO = null;

   private boolean stainingIdHasBeenSet = false;
   private boolean useridHasBeenSet = false;
   private boolean stainingnameHasBeenSet = false;
   private boolean commentHasBeenSet = false;
   private boolean dateHasBeenSet = false;
   private boolean stainingprotocolHasBeenSet = false;
   private boolean protocolfilenameHasBeenSet = false;
   private boolean SectionimagesHasBeenSet = false;
   private boolean AntigenHasBeenSet = false;
   private boolean AntibodyHasBeenSet = false;
   private boolean DatadictionaryColorHasBeenSet = false;


   /**
    * For Transactions
    */
   protected java.util.Collection addedSectionimages = new java.util.ArrayList();
   protected java.util.Collection removedSectionimages = new java.util.ArrayList();
   protected java.util.Collection updatedSectionimages = new java.util.ArrayList();


   // *********************************************************************
   // Constructors, Getters, Setters
   // *********************************************************************

   /**
    * Empty Constructor
    */
   public StainingVO()
   {
   }

   /**
    * Full Constructor
    */
   public StainingVO(
      java.lang.Long stainingId,
      java.lang.Long userid,
      java.lang.String stainingname,
      java.lang.String comment,
      java.sql.Date date,
      byte[] stainingprotocol,
      java.lang.String protocolfilename
   )
   {
      this.stainingId = stainingId;
      this.stainingIdHasBeenSet = true;
      this.userid = userid;
      this.useridHasBeenSet = true;
      this.stainingname = stainingname;
      this.stainingnameHasBeenSet = true;
      this.comment = comment;
      this.commentHasBeenSet = true;
      this.date = date;
      this.dateHasBeenSet = true;
      this.stainingprotocol = stainingprotocol;
      this.stainingprotocolHasBeenSet = true;
      this.protocolfilename = protocolfilename;
      this.protocolfilenameHasBeenSet = true;

      // The primary key mirrors stainingId at construction; later calls to setStainingId do not
      // update pk, only setPrimaryKey keeps both in step.
      pk = getStainingId();
   }

   /**
    * Copy Constructor
    *
    * @param otherValue
    */
   public StainingVO(StainingVO otherValue)
   {
      this.stainingId = otherValue.stainingId;
      this.stainingIdHasBeenSet = true;
      this.userid = otherValue.userid;
      this.useridHasBeenSet = true;
      this.stainingname = otherValue.stainingname;
      this.stainingnameHasBeenSet = true;
      this.comment = otherValue.comment;
      this.commentHasBeenSet = true;
      this.date = otherValue.date;
      this.dateHasBeenSet = true;
      this.stainingprotocol = otherValue.stainingprotocol;
      this.stainingprotocolHasBeenSet = true;
      this.protocolfilename = otherValue.protocolfilename;
      this.protocolfilenameHasBeenSet = true;

      // The collection and the related objects are shared with the source, not copied, so adding
      // an image to one instance changes the other's list too.
      this.Sectionimages = otherValue.Sectionimages;
      this.Antigen = otherValue.Antigen;
      this.Antibody = otherValue.Antibody;
      this.DatadictionaryColor = otherValue.DatadictionaryColor;

      pk = getStainingId();
   }

   //-----
   // Special Method to get PK

   /**
    * Returns the Primary Key
    *
    * @return primary key
    */
   public java.lang.Long getPrimaryKey()
   {
      return pk;
   }
   
   /**
    * @param pk Setzt pk neu
    */
   public void setPrimaryKey(Long pk)
   {
      this.pk = pk;
      // Also sets the stainingId flag, so an object keyed this way gains identity for equals.
      setStainingId(pk);
   }
   //-----

   public java.lang.Long getStainingId()
   {
      return stainingId;
   }
   //-----
   public void setStainingId(java.lang.Long stainingId)
   {
      this.stainingId = stainingId;
      stainingIdHasBeenSet = true;
   }
   //-----
   public java.lang.Long getUserid()
   {
      return userid;
   }
   //-----
   public void setUserid(java.lang.Long userid)
   {
      this.userid = userid;
      useridHasBeenSet = true;
   }
   //-----
   public java.lang.String getStainingname()
   {
      return stainingname;
   }
   //-----
   public void setStainingname(java.lang.String stainingname)
   {
      this.stainingname = stainingname;
      stainingnameHasBeenSet = true;
   }
   //-----
   public java.lang.String getComment()
   {
      return comment;
   }
   //-----
   public void setComment(java.lang.String comment)
   {
      this.comment = comment;
      commentHasBeenSet = true;
   }
   //-----
   public java.sql.Date getDate()
   {
      return date;
   }
   //-----
   public void setDate(java.sql.Date date)
   {
      this.date = date;
      dateHasBeenSet = true;
   }
   //-----
   public byte[] getStainingprotocol()
   {
      return stainingprotocol;
   }
   //-----
   public void setStainingprotocol(byte[] stainingprotocol)
   {
      this.stainingprotocol = stainingprotocol;
      stainingprotocolHasBeenSet = true;
   }
   //-----
   public java.lang.String getProtocolfilename()
   {
      return protocolfilename;
   }
   //-----
   public void setProtocolfilename(java.lang.String protocolfilename)
   {
      this.protocolfilename = protocolfilename;
      protocolfilenameHasBeenSet = true;
   }
   //-----


   // Dependents Section

   /**
    * @return Sectionimages
    */
   public java.util.Collection getSectionimages()
   {
      return Sectionimages;
   }
   //-----
   /**
    * @param Sectionimages
    */
   public void setSectionimages(java.util.Collection Sectionimages)
   {
      // Replaces the list without touching the added, removed or updated lists.
      this.Sectionimages = Sectionimages;
   }
   //-----

   /**
    * Clears Collection
    */
   public void clearSectionimages()
   {
      // Empties the list in place, which also empties any StainingVO sharing it through the copy
      // constructor; the pending-change lists are left as they were.
      this.Sectionimages.clear();
   }
   //-----

   /**
    * @param added
    */
   public void addSectionimage(SectionimageVO added)
   {
      // The image goes into the current list even if it is already there, but it is recorded as
      // added only once.
      this.Sectionimages.add(added);

      // Add for Updates
      if(!this.addedSectionimages.contains(added))
      {
         this.addedSectionimages.add(added);
      }
   }
   //-----

   /**
    * @param removed
    */
   public void removeSectionimage(SectionimageVO removed)
   {
      // The removal is always recorded, even for an image that was only added in this session; it
      // is also dropped from the added and updated lists so no insert or update survives it.
      this.Sectionimages.remove(removed);

      // Add for Updates
      this.removedSectionimages.add(removed);
      if(this.addedSectionimages.contains(removed))
      {
         this.addedSectionimages.remove(removed);
      }
      if(this.updatedSectionimages.contains(removed))
      {
         this.updatedSectionimages.remove(removed);
      }
   }
   //-----

   /**
    * @param updated
    */
   public void updateSectionimage(SectionimageVO updated)
   {
      // Add for Updates
      if(!this.updatedSectionimages.contains(updated)
            && !this.addedSectionimages.contains(updated))
      {
         this.updatedSectionimages.add(updated);
      }
   }
   //-----

   /**
    * Copies the Dependents from another StainingVO 
    *
    * @param from
    */
   public void copySectionimagesFrom(StainingVO from)
   {
      // Shares the other object's list instead of copying its elements.
      this.Sectionimages = from.Sectionimages;
   }
   //-----


   /**
    * for Transaction
    */
   public java.util.Collection getAddedSectionimages()
   {
      return addedSectionimages;
   }
   //-----
   /**
    * for Transaction
    */
   public java.util.Collection getRemovedSectionimages()
   {
      return removedSectionimages;
   }
   //-----
   /**
    * for Transaction
    */
   public java.util.Collection getUpdatedSectionimages()
   {
      return updatedSectionimages;
   }
   //-----

   public void setAddedSectionimages(java.util.Collection addedSectionimages)
   {
      // Copies the elements into the existing list, so the caller's collection is not kept; a null
      // argument throws in addAll.
      this.addedSectionimages.clear();
      this.addedSectionimages.addAll(addedSectionimages);
   }
   //-----
   public void setRemovedSectionimages(java.util.Collection removedSectionimages)
   {
      this.removedSectionimages.clear();
      this.removedSectionimages.addAll(removedSectionimages);
   }
   //-----
   public void setUpdatedSectionimages(java.util.Collection updatedSectionimages)
   {
      this.updatedSectionimages.clear();
      this.updatedSectionimages.addAll(updatedSectionimages);
   }
   //-----

   /**
    * Clears the transaction collections
    */
   public void cleanSectionimage()
   {
      // Fresh lists replace the old ones, so callers still holding the previous lists keep the old
      // contents.
      this.addedSectionimages = new java.util.ArrayList();
      this.removedSectionimages = new java.util.ArrayList();
      this.updatedSectionimages = new java.util.ArrayList();
   }
   //-----



   public AntigenVO getAntigen()
   {
      return Antigen;
   }
   //-----
   /**
    * @param Antigen
    */
   public void setAntigen(AntigenVO Antigen)
   {
      this.Antigen = Antigen;
      AntigenHasBeenSet = true;
   }
   //-----


   public AntibodyVO getAntibody()
   {
      return Antibody;
   }
   //-----
   /**
    * @param Antibody
    */
   public void setAntibody(AntibodyVO Antibody)
   {
      this.Antibody = Antibody;
      AntibodyHasBeenSet = true;
   }
   //-----


   public DatadictionaryVO getDatadictionaryColor()
   {
      return DatadictionaryColor;
   }
   //-----
   /**
    * @param DatadictionaryColor
    */
   public void setDatadictionaryColor(DatadictionaryVO DatadictionaryColor)
   {
      this.DatadictionaryColor = DatadictionaryColor;
      DatadictionaryColorHasBeenSet = true;
   }
   //-----


   /**
    * Is attribute stainingId been set.
    *
    * @return true if attribute stainingId has been set
    */
   public boolean stainingIdHasBeenSet()
   {
      return(stainingIdHasBeenSet);
   }
   //-----

   /**
    * Is attribute userid been set.
    *
    * @return true if attribute userid has been set
    */
   public boolean useridHasBeenSet()
   {
      return(useridHasBeenSet);
   }
   //-----

   /**
    * Is attribute stainingname been set.
    *
    * @return true if attribute stainingname has been set
    */
   public boolean stainingnameHasBeenSet()
   {
      return(stainingnameHasBeenSet);
   }
   //-----

   /**
    * Is attribute comment been set.
    *
    * @return true if attribute comment has been set
    */
   public boolean commentHasBeenSet()
   {
      return(commentHasBeenSet);
   }
   //-----

   /**
    * Is attribute date been set.
    *
    * @return true if attribute date has been set
    */
   public boolean dateHasBeenSet()
   {
      return(dateHasBeenSet);
   }
   //-----

   /**
    * Is attribute stainingprotocol been set.
    *
    * @return true if attribute stainingprotocol has been set
    */
   public boolean stainingprotocolHasBeenSet()
   {
      return(stainingprotocolHasBeenSet);
   }
   //-----

   /**
    * Is attribute protocolfilename been set.
    *
    * @return true if attribute protocolfilename has been set
    */
   public boolean protocolfilenameHasBeenSet()
   {
      return(protocolfilenameHasBeenSet);
   }
   //-----


   /**
    * Returns the string representation of this object
    *
    * @return a human readable representation of this object
    */
   public String toString()
   {
      StringBuffer str = new StringBuffer("{");

      str.append(
         "stainingId=" +
         getStainingId() +
         " " +
         "userid=" +
         getUserid() +
         " " +
         "stainingname=" +
         getStainingname() +
         " " +
         "comment=" +
         getComment() +
         " " +
         "date=" +
         getDate() +
         " " +
         "stainingprotocol=" +
         getStainingprotocol() +
         " " +
         "protocolfilename=" +
         getProtocolfilename());

      str.append('}');

      return(str.toString());
   }
   //-----

   /**
    * Returns information about whether 
    * all primary key attributes have been set
    *
    * @return true if all primary keys attributes have been set
    */
   protected boolean hasIdentity()
   {
      // Only stainingId counts as identity; an object built with the empty constructor equals
      // nothing but itself.
      return(
         stainingIdHasBeenSet);
   }
   //-----

   /**
    * Checks if two objects are equal: the primary keys must be the same
    * and the dependents and referenced beans must be identical.
    *
    * @return  <code>true</code> if the objects are equal
    */
   public boolean equals(Object other)
   {
      if ( this == other ) return true;

      // Checked before the type test, so an object without identity is unequal even to a copy of
      // itself.
      if(!this.hasIdentity()) return false;

      if ( other instanceof StainingVO )
      {
         StainingVO that = (StainingVO) other;
         if(!that.hasIdentity()) return false;

         boolean lEquals = true;

         // Primary Keys must be the same
         {
            if(this.stainingId == null)
            {
               lEquals = lEquals && (that.stainingId == null);
            }
            else
            {
               lEquals = lEquals && (this.stainingId.equals(that.stainingId));
            }
         }


         // Compare non-primary key identity attributes
         lEquals = lEquals && this.isIdentical(that);

         return( lEquals );

      }
      else
      {
         return( false );
      }
   }
   //-----

   /**
    * Compares the dependents and the referenced beans of two objects.
    * The primary keys and simple attributes are excluded from this comparison.
    *
    * @return  <code>true</code> if the dependents and referenced beans are identical
    */
   public boolean isIdentical(Object other)
   {
      if (other instanceof StainingVO)
      {
         StainingVO that = (StainingVO) other;
         boolean lEquals = true;

         // Dependents
         {
            if(this.getSectionimages() == null)
            {
               lEquals = lEquals && (that.getSectionimages() == null);
            }
            else
            {
               // List equality is element by element and follows order.
               lEquals = lEquals && (this.getSectionimages().equals(that.getSectionimages()));
            }

         }
         // Reference-Beans
         {
            if(this.Antigen == null)
            {
               lEquals = lEquals && (that.Antigen == null);
            }
            else
            {
               lEquals = lEquals && (this.Antigen.equals(that.Antigen));
            }
         }
         // Reference-Beans
         {
            if(this.Antibody == null)
            {
               lEquals = lEquals && (that.Antibody == null);
            }
            else
            {
               lEquals = lEquals && (this.Antibody.equals(that.Antibody));
            }
         }
         // Reference-Beans
         {
            if(this.DatadictionaryColor == null)
            {
               lEquals = lEquals && (that.DatadictionaryColor == null);
            }
            else
            {
               lEquals = lEquals && (this.DatadictionaryColor.equals(that.DatadictionaryColor));
            }
         }

         return( lEquals );
      }
      else
      {
         return(false);
      }

   }
   //-----

   /**
    * Returns a combination of the id and the relations that equals compares
    *
    * @return a hashcode
    */
   public int hashCode()
   {
      int result = 17;
      result = 37*result + ((this.stainingId != null) ? this.stainingId.hashCode() : 0);
      // Dependents
      result = 37*result + ((this.getSectionimages() != null) ? getSectionimages().hashCode() : 0);
      // Reference-Beans
      result = 37*result + ((this.Antigen != null) ? this.Antigen.hashCode() : 0);
      // Reference-Beans
      result = 37*result + ((this.Antibody != null) ? this.Antibody.hashCode() : 0);
      // Reference-Beans
      result = 37*result + ((this.DatadictionaryColor != null) ? this.DatadictionaryColor.hashCode() : 0);

      return( result );
   }
   //-----


/**
 * @return the userVO
 */
public SubmitterVO getUserVO() {
	return userVO;
}

/**
 * @param userVO the userVO to set
 */
public void setUserVO(SubmitterVO userVO) {
	this.userVO = userVO;
}

}
