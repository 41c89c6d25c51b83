/*
 * Builds a serializable package describing a user to add: a fresh ExtendedUserVO filled from a
 * source user, plus the realm, template user, passwords, admin name, authentication ID, enable
 * flag and password change period. The constructor copies the name, email, full name and start and
 * expire dates through the VO's own setters. It then calls copyData, which writes the source's
 * property set into the new VO's properties one value type at a time. Entries of unrecognised type
 * are logged and left out, so the copy can hold fewer properties than the source. All other
 * members are plain accessors.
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

public class UserVOToAdd implements Serializable {

    /**
     * The new VO built by the constructor; getUserVO hands out this same object, so changes made
     * by a caller show up here too.
     */
    private ExtendedUserVO userVO_;

    /** The realm to which the user belongs */
    private String realm_;

    private String templateUser_;

    private String password_;

    private String authenticationID_;

    private String adminUsername_;

    private String applicationPassword_;

    /** Defines if a user should be enabled in a certain application. */
    private boolean enableInApplication;

    private static final Log logger_ = LogFactory.getLog(UserVOToAdd.class);
    /**
     * Set to a new ChangePeriode in the constructor, so getPeriode does not return null on a newly
     * built object.
     */
    private ChangePeriode periode;

    /**
     * Creates a new UserVOToAdd object.
     *
     * @param vo user whose data is copied
     * @param realm realm of the user
     */
    public UserVOToAdd(ExtendedUserVO vo, String realm) {
        // Only the name goes through the ExtendedUserVO constructor; email, full name and dates
        // are copied with setters afterwards.
        this.userVO_ = new ExtendedUserVO(vo.getName());
        this.userVO_.setEmail(vo.getEmail());
        this.userVO_.setFullname(vo.getFullname());

        this.userVO_.setExpireDate(vo.getExpireDate());
        this.userVO_.setStartDate(vo.getStartDate());
        
        // copyData writes into userVO_.getProperties(), so it must run after userVO_ has been
        // created above.
        this.copyData(vo);
        this.realm_ = realm;
        this.periode = new ChangePeriode();
    }

    public void setPeriode(ChangePeriode periode) {
    }
    public ChangePeriode getPeriode() {
        return this.periode;
    }
    
    /**
     * Copies all properties of the source user into the user to be added.
     */
    private void copyData(ExtendedUserVO src) {
        // The source property set keeps one map per value type; each loop below copies one of
        // these maps.
        PropertySetVO peropertiesSrc = src.getProperties();
        HashMap dataVO = peropertiesSrc.getDataEntityVO();
        HashMap dateVO = peropertiesSrc.getDateEntityVO();
        HashMap decimalVO = peropertiesSrc.getDecimalEntityVO();
        HashMap numberVO = peropertiesSrc.getNumberEntityVO();
        HashMap stringVO = peropertiesSrc.getStringEntityVO();
        
        PropertySetVO properties = this.userVO_.getProperties();
        Vector keys = new Vector(peropertiesSrc.getKeys());
        
        		// These four fixed keys are written before the loops. The string and date loops
        		// run later, so source entries with the same keys overwrite these values.
        		properties.setString("email", src.getEmail());
                properties.setString("fullName", src.getFullname());
                
                properties.setDate("expiredate", src.getExpireDate());
                properties.setDate("startdate", src.getStartDate());
        
        
        Set set = null;
        Iterator iter = null;
        this.logger_.info("update data info");
       
        set = dataVO.keySet();
        iter = set.iterator();

        // Each entry is written under its own getKey(); the map key is used only to look the entry
        // up.
        for (; iter.hasNext();) {
            String key = (String) iter.next();
            DataEntityVO data = (DataEntityVO) dataVO.get(key);
            properties.setData(data.getKey(), data.getBytes());
        }
        this.logger_.info("update decimal info");
        set = decimalVO.keySet();
        iter = set.iterator();

        for (; iter.hasNext();) {
            String key = (String) iter.next();
            DecimalEntityVO data = (DecimalEntityVO) decimalVO.get(key);

            // Only type 4, stored as a double, is copied; for any other type an error is logged
            // and that entry is skipped.
            switch (data.getType()) {
                case 4: // double
                    properties.setDouble(data.getKey(), data.getValue().doubleValue());

                    break;
                default:
                    this.logger_.error("unknown type in userVO => dataType, Key: " + data.getKey());
            }
        }
        this.logger_.debug("update string info");
        set = stringVO.keySet();
        iter = set.iterator();

        for (; iter.hasNext();) {
            String key = (String) iter.next();
            StringEntityVO data = (StringEntityVO) stringVO.get(key);

            // A key that maps to null is logged and skipped, so one missing entry does not stop
            // the rest of the copy.
            if (data == null) {
            	this.logger_.fatal("Stringproperty is null ! with key: " + key);
                continue;
            }

            if ((data.getValue().trim().length() == 0)
                && (!(data.getKey().equals("email")) || !(data.getKey().equals("startdate"))
                    || !(data.getKey().equals("expiredate")) || !(data.getKey().equals("fullName")))) {
                properties.remove(data.getKey());
            }

            properties.setString(data.getKey(), data.getValue());
        }
        this.logger_.info("update date info");
        set = dateVO.keySet();
        iter = set.iterator();

        // Dates are written under the entry's key, replacing any start or expire date set earlier
        // with the same key.
        for (; iter.hasNext();) {
            String key = (String) iter.next();
            DateEntityVO data = (DateEntityVO) dateVO.get(key);
            properties.setDate(data.getKey(), data.getValue());
        }
        this.logger_.info("update number info");
        set = numberVO.keySet();
        iter = set.iterator();

        for (; iter.hasNext();) {
            String key = (String) iter.next();
            NumberEntityVO data = (NumberEntityVO) numberVO.get(key);

            // The number's type code picks how it is stored; the codes are named by the comments
            // on each case.
            switch (data.getType()) {
                case 1: // boolean

                    // The flag is true only when the number equals 1L; 0, 2 or any other value
                    // gives false. In both branches the number is also written as a long under the
                    // same key.
                    if (new Long(1).equals(data.getNumber())) {
                        properties.setBoolean(data.getKey(), true);
                        properties.setLong(data.getKey(), data.getNumber().intValue());
                        properties.setLong(data.getKey(), data.getNumber());

                        break;
                    } else {
                        properties.setBoolean(data.getKey(), false);
                        properties.setLong(data.getKey(), data.getNumber().intValue());
                        properties.setLong(data.getKey(), data.getNumber());
                    }

                    break;
                // Int values are stored through setLong, first truncated with intValue() and then
                // with the full number.
                case 2: // int
                    properties.setLong(data.getKey(), data.getNumber().intValue());
                    properties.setLong(data.getKey(), data.getNumber());
                    break;
                case 3: // long
                    properties.setLong(data.getKey(), data.getNumber());
                    break;
                // Unknown number types are logged and not copied.
                default:
                    this.logger_.error("unknown type in userVO => dataType, Key: " + data.getKey());
            }
        }
        this.logger_.info("copied data successfully for transfer");
    }
    /**
     * @return The user to be added
     */
    public ExtendedUserVO getUserVO() {
        return this.userVO_;
    }

    /**
     * @return Returns the realm_
     */
    public String getRealm() {
        return this.realm_;
    }

    /**
     * @param realm The realm_.
     */
    public void setRealm(String realm) {
        this.realm_ = realm;
    }

    /**
     * @return template_
     */
    public String getTemplateUser() {
        return this.templateUser_;
    }

    /**
     * @param templateUser The template_ to set.
     */
    public void setTemplateUser(String templateUser) {
        this.templateUser_ = templateUser;
    }

    /**
     * @return Returns the password_.
     */
    public String getPassword() {
        return this.password_;
    }

    /**
     * @param password The password_ to set.
     */
    public void setPassword(String password) {
        this.password_ = password;
    }

    public void setAdminUsername(String adminUsername) {
        this.adminUsername_ = adminUsername;
    }

    public String getAdminUsername() {
        return this.adminUsername_;
    }

    public String getApplicationPassword() {
        return this.applicationPassword_;
    }

    public String getAuthenticationID() {
        return this.authenticationID_;
    }

    public void setApplicationPassword(String applicationPassword) {
        this.applicationPassword_ = applicationPassword;
    }

    public void setAuthenticationID(String authenticationID) {
        this.authenticationID_ = authenticationID;
    }

	/**
	 * @return Returns the enableInApplication.
	 */
	public boolean isEnableInApplication() {
		return enableInApplication;
	}

	/**
	 * @param enableInApplication The enableInApplication to set.
	 */
	public void setEnableInApplication(boolean enableInApplication) {
		this.enableInApplication = enableInApplication;
	}
}
