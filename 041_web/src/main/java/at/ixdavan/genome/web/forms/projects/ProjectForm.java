/*
 * Holds the input of a project form: name, description, uid, the read and write group ids, allowed
 * and not-allowed user and group lists for read and write access, five selection flags and a
 * formAction string. Struts fills the fields through the setters and then calls validate, which
 * only requires a non-empty name. setAll and setDefault put the selection flags into one of two
 * preset states, so calling one after population overwrites whatever the request supplied for
 * those flags.
 */
package at.ixdavan.genome.web.forms.projects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ProjectForm extends ActionForm 
{
    private static final Log logger_ = LogFactory.getLog( ProjectForm.class );
    
	private String name;
    private String description;
    private String uid;
    
    private String readGroupId;
    private String writeGroupId;
    
    /**
     * The eight String[] fields each pair an allowed or not-allowed list with read or write
     * access; the setters store the array reference they receive, so later changes to that array
     * show through the matching getter.
     */
    private String[] notAllowedUsersRead;
    private String[] notAllowedUsersWrite;
    
    private String[] allowedUsersRead;
    private String[] allowedUsersWrite;
    
    private String[] notAllowedGroupsRead;
    private String[] notAllowedGroupsWrite;
    
    private String[] allowedGroupsRead;
    private String[] allowedGroupsWrite;
    
    /**
     * These five flags hold either "on" or null as set by setAll and setDefault; "on" is also what
     * a browser submits for a checked checkbox that has no value attribute.
     */
    private String idSelected;
    private String nameSelected;
    private String descriptionSelected;
    private String groupsSelected;
    private String usersSelected;
    
    private String formAction;
    
    /**
     * Struts calls this after populating the form; an empty result lets the request go on, while
     * the one possible error sends it back to the input page.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) 
    {
        ActionErrors errors = new ActionErrors();
        
        // reset old errors
        errors.clear();
        // The name is not trimmed, so a single space passes while null or "" fails.
        if (name == null || name.length() < 1) 
        {
        	// The message key is resolved against the application's resource bundle, and the error
        	// is filed under the "ProjectError" property so a page can show it next to the name
        	// field.
        	errors.add("ProjectError", new ActionError("project.error.projectnameRequired"));
        }
        
        return errors;
    }
    
    public String[] getAllowedGroupsRead()
    {
        return allowedGroupsRead;
    }
    
    public void setAllowedGroupsRead( String[] allowedGroupsRead )
    {
        this.allowedGroupsRead = allowedGroupsRead;
    }
    
    public String[] getAllowedGroupsWrite()
    {
        return allowedGroupsWrite;
    }
    
    public void setAllowedGroupsWrite( String[] allowedGroupsWrite )
    {
        this.allowedGroupsWrite = allowedGroupsWrite;
    }
    
    public String[] getAllowedUsersRead()
    {
        return allowedUsersRead;
    }
    
    public void setAllowedUsersRead( String[] allowedUsersRead )
    {
        this.allowedUsersRead = allowedUsersRead;
    }
    
    public String[] getAllowedUsersWrite()
    {
        return allowedUsersWrite;
    }
    
    public void setAllowedUsersWrite( String[] allowedUsersWrite )
    {
        this.allowedUsersWrite = allowedUsersWrite;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription( String description )
    {
        this.description = description;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
    }
    
    public String[] getNotAllowedGroupsRead()
    {
        return notAllowedGroupsRead;
    }
    
    public void setNotAllowedGroupsRead( String[] notAllowedGroupsRead )
    {
        this.notAllowedGroupsRead = notAllowedGroupsRead;
    }
    
    public String[] getNotAllowedGroupsWrite()
    {
        return notAllowedGroupsWrite;
    }
    
    public void setNotAllowedGroupsWrite( String[] notAllowedGroupsWrite )
    {
        this.notAllowedGroupsWrite = notAllowedGroupsWrite;
    }
    
    public String[] getNotAllowedUsersRead()
    {
        return notAllowedUsersRead;
    }
    
    public void setNotAllowedUsersRead( String[] notAllowedUsersRead )
    {
        this.notAllowedUsersRead = notAllowedUsersRead;
    }
    
    public String[] getNotAllowedUsersWrite()
    {
        return notAllowedUsersWrite;
    }
    
    public void setNotAllowedUsersWrite( String[] notAllowedUsersWrite )
    {
        this.notAllowedUsersWrite = notAllowedUsersWrite;
    }

	public String getDescriptionSelected() {
		return descriptionSelected;
	}

	public void setDescriptionSelected(String descriptionSelected) {
		this.descriptionSelected = descriptionSelected;
	}

	public String getGroupsSelected() {
		return groupsSelected;
	}

	public void setGroupsSelected(String groupsSelected) {
		this.groupsSelected = groupsSelected;
	}

	public String getIdSelected() {
		return idSelected;
	}

	public void setIdSelected(String idSelected) {
		this.idSelected = idSelected;
	}

	public String getNameSelected() {
		return nameSelected;
	}

	public void setNameSelected(String nameSelected) {
		this.nameSelected = nameSelected;
	}

	public String getUsersSelected() {
		return usersSelected;
	}

	public void setUsersSelected(String usersSelected) {
		this.usersSelected = usersSelected;
	}

	public String getFormAction() {
		return formAction;
	}

	public void setFormAction(String formAction) {
		this.formAction = formAction;
	}

	/**
	 * After this call every *Selected getter returns "on".
	 */
	public void setAll()
	{
        this.idSelected = "on";
        this.nameSelected = "on";
        this.descriptionSelected = "on";
        this.groupsSelected = "on";
        this.usersSelected = "on";
	}
	/**
	 * Only the id and name flags end up "on"; description, groups and users are cleared to null,
	 * so two of the five flags remain set.
	 */
	public void setDefault()
	{
        this.idSelected = "on";
        this.nameSelected = "on";
        this.descriptionSelected = null;
        this.groupsSelected = null;
        this.usersSelected = null;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getReadGroupId() {
		return readGroupId;
	}

	public void setReadGroupId(String readGroupId) {
		this.readGroupId = readGroupId;
	}

	public String getWriteGroupId() {
		return writeGroupId;
	}

	public void setWriteGroupId(String writeGroupId) {
		this.writeGroupId = writeGroupId;
	}
}
