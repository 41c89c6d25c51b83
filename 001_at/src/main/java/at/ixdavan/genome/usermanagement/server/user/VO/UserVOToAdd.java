/*
 * Builds a serializable bundle for creating a user. The constructor copies the given
 * ExtendedUserVO's id, name, email, full name and dates into a fresh ExtendedUserVO, then copyData
 * replays each typed entry of the source property set into that copy. Alongside the copy the
 * object carries the realm, template user, password, authentication and admin credentials, an
 * enable flag, a password change period and a version, each set through plain setters. Callers
 * read the prepared copy back through getUserVO.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.PropertySetVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.util.ServerConstants;

public class UserVOToAdd implements Serializable//value object to add a user
   {
   /**
    * A separate object built in the constructor, so the property writes made by copyData land here
    * and not in the caller's ExtendedUserVO.
    */
   private ExtendedUserVO userVO_;

   private String realm_;
   /**
    * These stay null, and the enable flag false, until their setters are called; the constructor
    * fills only the user copy, the realm and the period.
    */
   private String templateUser_;
   private String password_;
   private String authenticationID_,adminUsername_,applicationPassword_;
   private boolean enableInApplication;

   private final static Log logger_=LogFactory.getLog(UserVOToAdd.class);
	/**
	 * Starts as ServerConstants.PERIODE_WEEKLY in the constructor and can be replaced through
	 * setPeriode.
	 */
	private String periode;
	/**
	 * Null unless setVersion is called.
	 */
	private String version;

   public UserVOToAdd(ExtendedUserVO vo,String realm)
      {
       // The copy must exist before copyData runs, because copyData writes into
       // userVO_.getProperties().
       userVO_=new ExtendedUserVO(vo.getID(),vo.getName());
       userVO_.setEmail(vo.getEmail());
       userVO_.setFullname(vo.getFullname());
       userVO_.setExpireDate(vo.getExpireDate());
       userVO_.setStartDate(vo.getStartDate());
       
       copyData(vo);
       realm_=realm;
       
       // Default period, so a caller that never calls setPeriode sends the weekly value.
       periode = ServerConstants.PERIODE_WEEKLY;
      }

	/**
	 * Sets the password change period sent with the new user.
	 */
	public void setPeriode(String periode) {
		this.periode = periode;
	}

	public String getPeriode() {
		return periode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

   private void copyData(ExtendedUserVO src)
     {
       /**
       * Values are copied 1:1. A String with an empty value is removed first and then set again,
       * so that the current value (if available inside the database) gets replaced.
       *
       **/
       PropertySetVO peropertiesSrc=src.getProperties();
       // Each typed map of the source is read separately, and the loops below walk them in the
       // order data, decimal, string, date, number, so a key that appears in two maps ends up with
       // the value written last.
       HashMap dataVO=peropertiesSrc.getDataEntityVO();
       HashMap dateVO=peropertiesSrc.getDateEntityVO();
       HashMap decimalVO=peropertiesSrc.getDecimalEntityVO();
       HashMap numberVO=peropertiesSrc.getNumberEntityVO();
       HashMap stringVO=peropertiesSrc.getStringEntityVO();
       PropertySetVO properties=userVO_.getProperties();
       Vector<String> keys                =new Vector<String>(peropertiesSrc.getKeys());
       
       
       //die primitive felder ...
       properties.setString("email"   ,src.getEmail());
       // Together with the email line above, the four plain fields are mirrored into the property
       // set under fixed keys; because the string and date loops run afterwards, a source property
       // with one of these keys overwrites the mirrored value.
       properties.setString("fullName" ,src.getFullname());
       properties.setDate("expiredate",src.getExpireDate());
       properties.setDate("startdate" ,src.getStartDate());

       // One Set and Iterator pair is reused for every map walk below.
       Set set=null;
       Iterator iter=null;

       logger_.info("update data info");
       set=dataVO.keySet();
       iter=set.iterator();
       while (iter.hasNext())
        {
        //get the data object
        String key=(String)iter.next();
        // Entries are written under the entity's own getKey(), not under the map key they were
        // found by, and the same holds in every loop below.
        DataEntityVO data=(DataEntityVO)dataVO.get(key);
        //set it
        properties.setData(data.getKey(),data.getBytes());
        }

       logger_.info("update decimal info");
       set=decimalVO.keySet();
       iter=set.iterator();
       while (iter.hasNext())
        {
        //get the data object
        String key=(String)iter.next();
        // Only type 4 is copied, as a double; an entry of any other type is logged as an error and
        // left out, so the copy can hold fewer decimals than the source.
        DecimalEntityVO data=(DecimalEntityVO)decimalVO.get(key);
        //set it
        if ( data.getType()==4)
           {
           properties.setDouble(data.getKey(),data.getValue());
           }
        else
           {
           logger_.error ( "unknown type in userVO => dataType, Key: "+data.getKey() );
           }
        }

       logger_.debug("update string info");
       set=stringVO.keySet();
       iter=set.iterator();
       while (iter.hasNext())
        {
        //get the data object
        String key=(String)iter.next();
        StringEntityVO data=(StringEntityVO)stringVO.get(key);
        // A null map value is logged at fatal level and skipped, and the walk goes on with the
        // next key.
        if (data==null)
           {
           logger_.fatal ( "Stringproperty is null ! with key: "+key );
           }
        else
           {
           //set it
           if ( data.getValue().trim().length() == 0  &&
             (  ! data.getKey().equals("email")
            ||  ! data.getKey().equals("startdate")
            ||  ! data.getKey().equals("expiredate")
            ||  ! data.getKey().equals("fullName")))
              {
               //if we have a empty value we have to delete this value before inserting it again
               properties.remove(data.getKey());
              }
           	// The value is written whether or not it was removed first, so a blank value such as "
           	// " is stored after the old entry is dropped.
           	properties.setString(data.getKey(),data.getValue());
           }
        }
       logger_.info("update date info");
       set=dateVO.keySet();
       iter=set.iterator();
       while (iter.hasNext())
        {
        //get the data object
        String key=(String)iter.next();
        DateEntityVO data=(DateEntityVO)dateVO.get(key);
        //set it
        properties.setDate(data.getKey(),data.getValue());
        }
       logger_.info("update number info");
       set=numberVO.keySet();
       iter=set.iterator();
       while (iter.hasNext())
        {
        //get the data object
        String key=(String)iter.next();
        // Type 1 becomes a boolean that is true only for a number above zero: 5 gives true, while
        // 0 and -3 give false.
        NumberEntityVO data=(NumberEntityVO)numberVO.get(key);
        //set it
        if(data.getType()==1)
           {
           if (data.getNumber()>0)           properties.setBoolean(data.getKey(),true);
           else                              properties.setBoolean(data.getKey(),false);
           }
        else
        if(data.getType()==2)
           {
           // Type 2 passes through intValue before being stored as a long, so only the low 32 bits
           // are kept: 7 stays 7, while 4294967303 also becomes 7.
           properties.setLong(data.getKey(),(data.getNumber().intValue()));
           }
        else
        if(data.getType()==3)
           {
           // Type 3 is stored as a long unchanged; any other type is logged as an error and
           // skipped.
           properties.setLong(data.getKey(),(data.getNumber()));
           }
        else
           {
           logger_.error("unknown data type in UserVOToAdd for key: "+data.getKey());
           }
        }
         logger_.info("copied data successfully for transfer");
     }

   public ExtendedUserVO getUserVO()
     {
     // Returns the internal copy itself, so changes made through it alter what this object
     // carries.
     return userVO_;
     }

   public String getRealm()
     {
     return realm_;
     }

   public void setRealm(String realm)
      {
      realm_=realm;
      }

   public String getTemplateUser()
     {
     return templateUser_;
     }

   public void setTemplateUser(String templateUser)
     {
     templateUser_=templateUser;
     }

   public String getPassword()
     {
     return password_;
     }

   public void setPassword(String password)
     {
     password_=password;
     }

   public void setAdminUsername(String adminUsername)
      {
      adminUsername_=adminUsername;
      }
   public String getAdminUsername()
     {
     return adminUsername_;
     }
   public String getApplicationPassword()
     {
     return applicationPassword_;
     }
   public String getAuthenticationID()
   {
     return authenticationID_;
   }

   public void setApplicationPassword(String applicationPassword)
     {
     applicationPassword_=applicationPassword;
     }
   public void setAuthenticationID(String authenticationID)
   {
     authenticationID_=authenticationID;
   }
/**
* @return Returns the enableInApplication.
*/
public boolean isEnableInApplication()
{
   return enableInApplication;
}
/**
* @param enableInApplication The enableInApplication to set.
*/
public void setEnableInApplication(boolean enableInApplication)
{
   this.enableInApplication = enableInApplication;
}

 }
