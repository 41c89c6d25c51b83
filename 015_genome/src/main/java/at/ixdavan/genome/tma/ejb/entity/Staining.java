/*
 * Declares the local view of a Staining entity: getters and setters for its id, name, comment,
 * user id, date and protocol, held as a file name plus raw bytes, links to its Antibody, Antigen
 * and colour Datadictionary entry, and a collection of section images. Value-object methods let
 * callers read or write the entity in one call; update and updateCMP declare finder, naming and
 * create exceptions.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

public interface Staining extends EJBLocalObject {

	public Antibody getAntibody() ;
	public Datadictionary getDatadictionaryColor() ;
	public Antigen getAntigen() ;
	public java.lang.Long getStainingId() ;
        public java.lang.String getComment() ;
        public java.lang.String getStainingname() ;
        public java.lang.Long getUserid() ;
        /**
         * Typed as java.sql.Date, so callers must pass that subclass rather than a plain
         * java.util.Date.
         */
        public Date getDate() ;
        public java.lang.String getProtocolfilename() ;
        public byte[]  getStainingprotocol() ;
        
	public Collection getSectionimages() ;

	public void setAntibody(Antibody antibody) ;	
	public void setDatadictionaryColor(Datadictionary datadictionaryColor) ;	
	public void setAntigen(Antigen antigen) ;	
	public void setStainingId(java.lang.Long stainingId) ;
        public void setComment(java.lang.String comment) ;
        public void setStainingname(java.lang.String stainingname) ;
        public void setUserid(java.lang.Long userid) ;
        public void setDate(Date date) ;
        public void setProtocolfilename(java.lang.String protocolfilename);
        public void setStainingprotocol(byte[] stainingprotocol) ;
        
	/**
	 * Replaces the whole section image relationship with the given collection.
	 */
	public void setSectionimages(Collection sectionimages) ;

	/**
	* @param value - the value object. 
	*/
	public void update(StainingVO value)
                    throws  FinderException, NamingException,
                        CreateException; 
      

        public StainingVO getValueObject();
        
        public void updateCMP(StainingVO data) 
            throws FinderException, NamingException, CreateException ;
}
