/*
 * Reads the ExtendedUserVO kept in the session under WebConstants.USER and copies its name, full
 * name, picture URL, email, start date and expire date into the form, using "not available" or 0
 * when a value is missing. It then walks each of the five typed property maps (string, number,
 * data, date, decimal) and, for every non-null entry, adds a KeyVO of type name, key and value
 * text plus a key to a separate list. The ten resulting lists are put on the request as "data_*"
 * and "key_*" attributes for the view. If the session object is missing or of another type, the
 * request goes to "failure" with an error message.
 */
package at.ixdavan.genome.web.actions.admin;

import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.web.WebConstants;
import at.ixdavan.genome.web.forms.admin.ShowuserdataForm;
import at.ixdavan.genome.web.utils.KeyVO;
import at.ixdavan.genome.web.utils.TypeWrapper;
import at.ixdavan.genome.web.utils.date.DateHandler;

import com.opensymphony.module.propertyset.ejb.types.VO.DataEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DateEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.DecimalEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.NumberEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.StringEntityVO;
import com.opensymphony.module.propertyset.ejb.types.VO.exception.PropertyException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ShowuserdataAction extends Action
{
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        ArrayList data_String_ = new ArrayList();
        ArrayList data_Data_ = new ArrayList();
        ArrayList data_Date_ = new ArrayList();
        ArrayList data_Number_ = new ArrayList();
        ArrayList data_Decimal_ = new ArrayList();
        Vector allKeysOfUser_String_ = new Vector();
        Vector allKeysOfUser_Data_ = new Vector();
        Vector allKeysOfUser_Date_ = new Vector();
        Vector allKeysOfUser_Number_ = new Vector();
        Vector allKeysOfUser_Decimal_ = new Vector();
        ShowuserdataForm showUserDataForm = (ShowuserdataForm)form;
        ExtendedUserVO userVO_ = null;
        try
        {
            // The cast throws ClassCastException when the session holds another type; a missing
            // attribute gives null, which is handled just below.
            userVO_ = (ExtendedUserVO)request.getSession().getAttribute(WebConstants.USER);
        }
        catch(ClassCastException ex1)
        {
            request.setAttribute("ErrorMessage", "no UserValueObject to show!");
            return mapping.findForward("failure");
        }

        if(userVO_ == null)
        {
            request.setAttribute("ErrorMessage", "no UserValueObject to show!");
            return mapping.findForward("failure");
        }
        allKeysOfUser_String_.clear();
        allKeysOfUser_Data_.clear();
        allKeysOfUser_Number_.clear();
        allKeysOfUser_Date_.clear();
        allKeysOfUser_Decimal_.clear();
        data_String_.clear();
        data_Number_.clear();
        data_Decimal_.clear();
        data_Date_.clear();
        data_Data_.clear();
        String name;
        if((name = userVO_.getName()) == null)
            name = "not available";
        showUserDataForm.setUsername(name);
        String fullname;
        // A null full name is shown as "not available", like a null user name.
        if((fullname = userVO_.getProperties().getFullname()) == null)
            fullname = "not available";
        showUserDataForm.setFullname(fullname);
        String pictureUrl = null;
        try
        {
            // getString throws PropertyException when the key cannot be read, and the form then
            // gets the placeholder text.
            pictureUrl = userVO_.getProperties().getString("picture_url");
        }
        catch(PropertyException ex)
        {
            pictureUrl = "not available";
        }
        showUserDataForm.setPictureUrl(pictureUrl);
        try
        {
            // The same property is read again for a request attribute; if it fails, the attribute
            // is not set at all, so the view sees no value here rather than the placeholder.
            request.setAttribute("picture_url", userVO_.getProperties().getString("picture_url"));
        }
        catch(PropertyException ex) { }
        String email = null;
        try
        {
            email = userVO_.getProperties().getString("email");
        }
        catch(PropertyException ex)
        {
            email = "not available";
        }
        showUserDataForm.setEmail(email);
        Long begin = null;
        try
        {
            // A missing date falls back to 0, and that 0 is still passed to DateHandler.toString,
            // so the form always receives a formatted string.
            begin = userVO_.getProperties().getDate("startdate");
        }
        catch(PropertyException ex)
        {
            begin = new Long(0L);
        }
        showUserDataForm.setBeginDate(DateHandler.toString(begin.longValue()));
        Long end = null;
        try
        {
            end = userVO_.getProperties().getDate("expiredate");
        }
        catch(PropertyException ex)
        {
            end = new Long(0L);
        }
        showUserDataForm.setExpireDate(DateHandler.toString(end.longValue()));
        // Each map is walked by its keys and each value is looked up again; a null value is
        // skipped. getIntTypeToString turns the entry's numeric type into the type name stored in
        // the KeyVO.
        Iterator entitys = userVO_.getProperties().getStringEntityVO().keySet().iterator();
        while(entitys.hasNext())
        {
            String key = (String)entitys.next();
            StringEntityVO vo = (StringEntityVO)userVO_.getProperties().getStringEntityVO().get(key);
            if(vo == null)
                continue;
            data_String_.add(new KeyVO(TypeWrapper.getInstance().getIntTypeToString(vo.getType()), vo.getKey().toString(), vo.getValue().toString()));
            // The "fullName" property still appears in data_string but is left out of key_string.
            if(!vo.getKey().toString().equals("fullName"))
                allKeysOfUser_String_.add(vo.getKey().toString());
        }

        entitys = userVO_.getProperties().getNumberEntityVO().keySet().iterator();
        while(entitys.hasNext())
        {
            String key = (String)entitys.next();
            NumberEntityVO vo = (NumberEntityVO)userVO_.getProperties().getNumberEntityVO().get(key);
            if(vo == null)
                continue;
            data_Number_.add(new KeyVO(TypeWrapper.getInstance().getIntTypeToString(vo.getType()), vo.getKey().toString(), vo.getNumber().toString()));
            allKeysOfUser_Number_.add(vo.getKey().toString());
        }

        entitys = userVO_.getProperties().getDataEntityVO().keySet().iterator();
        while(entitys.hasNext())
        {
            String key = (String)entitys.next();
            DataEntityVO vo = (DataEntityVO)userVO_.getProperties().getDataEntityVO().get(key);
            if(vo == null)
                continue;
            data_Data_.add(new KeyVO(TypeWrapper.getInstance().getIntTypeToString(vo.getType()), vo.getKey().toString(), vo.getBytes().toString()));
            allKeysOfUser_Data_.add(vo.getKey().toString());
        }

        entitys = userVO_.getProperties().getDateEntityVO().keySet().iterator();
        while(entitys.hasNext())
        {
            String key = (String)entitys.next();
            DateEntityVO vo = (DateEntityVO)userVO_.getProperties().getDateEntityVO().get(key);
            if(vo == null)
                continue;
            data_Date_.add(new KeyVO(TypeWrapper.getInstance().getIntTypeToString(vo.getType()), vo.getKey().toString(), vo.getValue().toString()));
            allKeysOfUser_Date_.add(vo.getKey().toString());
        }

        entitys = userVO_.getProperties().getDecimalEntityVO().keySet().iterator();
        while(entitys.hasNext())
        {
            String key = (String)entitys.next();
            DecimalEntityVO vo = (DecimalEntityVO)userVO_.getProperties().getDecimalEntityVO().get(key);
            if(vo == null)
                continue;
            data_Decimal_.add(new KeyVO(TypeWrapper.getInstance().getIntTypeToString(vo.getType()), vo.getKey().toString(), vo.getValue().toString()));
            // The decimal key list gets two elements per property, the type name and then the key;
            // one property "rate" adds [type name, "rate"], so this list is twice as long as
            // data_decimal.
            allKeysOfUser_Decimal_.add(TypeWrapper.getInstance().getIntTypeToString(vo.getType()));
            allKeysOfUser_Decimal_.add(vo.getKey().toString());
        }

        // The view reads these ten attribute names; each "key_*" list is set next to its matching
        // "data_*" list.
        request.setAttribute("data_date", data_Date_);
        request.setAttribute("key_date", allKeysOfUser_Date_);
        request.setAttribute("data_data", data_Data_);
        request.setAttribute("key_data", allKeysOfUser_Data_);
        request.setAttribute("data_decimal", data_Decimal_);
        request.setAttribute("key_decimal", allKeysOfUser_Decimal_);
        request.setAttribute("data_string", data_String_);
        request.setAttribute("key_string", allKeysOfUser_String_);
        request.setAttribute("data_number", data_Number_);
        request.setAttribute("key_number", allKeysOfUser_Number_);
        return mapping.findForward("success");
    }
}
