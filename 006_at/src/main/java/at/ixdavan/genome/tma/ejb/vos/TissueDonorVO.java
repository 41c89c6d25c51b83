/*
 * Carries an uploaded tissue donor CSV file as raw bytes, with its file name, a date and two Long
 * identifiers. All fields are plain get/set pairs with no checks or copying, and toString gives a
 * multi-line summary of part of the state.
 */
package at.ixdavan.genome.tma.ejb.vos;

/**
 * Transfer object for an uploaded tissue donor CSV file.
 */
public class TissueDonorVO
   implements java.io.Serializable
{


   /**
    * Fields
    */
   private byte[] csv;
   private String csvfilename;
   private java.sql.Date date;
   private Long personID;
   private Long userid;

   // *********************************************************************
   // Constructors, Getters, Setters
   // *********************************************************************

   
   //-----
   
   public byte[] getCsv()
   {
      // The stored array itself is returned, so a caller that edits the bytes changes what this
      // object holds.
      return csv;
   }
   //-----
   public void setCsv(byte[] csv)
   {
      this.csv = csv;
   }
   //-----
   public java.lang.String getCsvfilename()
   {
      return csvfilename;
   }
   //-----
   public void setCsvfilename(java.lang.String csvfilename)
   {
      this.csvfilename = csvfilename;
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
   }
   //-----
   public java.lang.Long getPersonID()
   {
      return personID;
   }
   //-----
   public void setPersonID(java.lang.Long personID)
   {
      this.personID = personID;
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
   }
   //-----




   /**
    * Returns the string representation of this object
    * @return a human readable representation of this object
    */
   public String toString()
   {
      // Only the date, the file name and csv are listed; personID and userid never appear in the
      // output.
      StringBuffer _ret = new StringBuffer();
      _ret.append(" at.ixdavan.genome.tma.ejb.vos.TissueDonorVO{");
      _ret.append("\n");
      _ret.append("java.sql.Date date = ");
      _ret.append(this.date);
      _ret.append("\n");
      _ret.append("java.lang.String csvfilename = ");
      _ret.append(this.csvfilename);
      _ret.append("\n");
      _ret.append("byte[] csv = ");
      // Appending a byte array uses its default Object text, the array type and a hash, so the
      // file contents are never printed.
      _ret.append( this.csv);
      _ret.append("\n");
      _ret.append("}");

      return( _ret.toString() );
   }
   //-----


}
