/*
 * Collects one entry made of a name, a file, an identifier, a column and a description, plus a
 * list of PCGVO objects built up through addVO. validate checks the input only when the action is
 * "Add": the name must not be blank and the column must parse as an integer. getVO turns the
 * fields into a PCGVO, and loadWithVO copies one back into the fields. reset clears the entry
 * fields but leaves the vos list, so the list persists for as long as the form instance does.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.PCGVO;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PCGForm extends ActionForm
{
    private String name = "";
    private String file = "";
    private String identifier = "";
    private String column = "1";
    private String description = "";
    private Vector  vos = new Vector();

    public PCGForm()
    {
    }

    public void addVO(PCGVO vo)
    {
        vos.add(vo);
    }

    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request)
    { 
        // The action comes from the request parameter, or failing that from a request attribute;
        // one of them must be present, because action is dereferenced next.
        String action = request.getParameter("action");
        if(action == null)
            action = (String)request.getAttribute("action");

        if(action.equals("Add"))
        {
             // Only space characters are removed, so "   " counts as empty while a name made only
             // of tabs does not.
             String name_ = name.replaceAll(" ","");
			  if ( name_.equals(""))
			  {
				  ActionErrors errors = new ActionErrors();
					errors
						.add(
							"org.apache.struts.action.GLOBAL_MESSAGE",
							new ActionError("error.pcg.no.name"));
					return errors;
			  }

            // column must be an integer
            try
            {
                // The parsed value is discarded; the call only proves that the later parse in
                // getVO will succeed. For example, "3" passes, while "3.0" or "" fails.
                Integer.parseInt(column);
            }
            catch (Exception e)
            {

                ActionErrors errors = new ActionErrors();
                Category.getInstance(this.getClass()).error(e);
                errors
                    .add(
                        "org.apache.struts.action.GLOBAL_MESSAGE",
                        new ActionError("error.pcg.column"));
                return errors;
            }
        }

        // Struts treats a null result as no validation errors, and this is also the result for any
        // action other than "Add".
        return null;
    }

    /**
     * vos is not touched here, so the collected entries survive from one request to the next.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        name = "";
        column = "1";
        description = "";
        file = "";
        identifier = "";
    }

    public PCGVO getVO()
    {
        PCGVO vo = new PCGVO();
        // Throws NumberFormatException if column was never validated as an integer.
        vo.setColumn(Integer.parseInt(column));
        vo.setDescription(description);
        vo.setFile(file);
        vo.setIdentifier(identifier);
        vo.setName(name);
        return vo;
    }
    
    /**
     * The entry count as text; for example, three collected entries give "3".
     */
    public String getNrVos()
    {
        return Integer.toString(vos.size());    
    }
    
    /**
     * Copies a value object back into the entry fields, turning the int column into text so the
     * form can show and edit it.
     */
    public void loadWithVO(PCGVO vo)
    {
        column = Integer.toString(vo.getColumn());
        description = vo.getDescription();
        file = vo.getFile();
        identifier = vo.getIdentifier();
        name = vo.getName();
    }
    
    public String getColumn()
    {
        return column;
    }

    public String getDescription()
    {
        return description;
    }

    public String getFile()
    {
        return file;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public String getName()
    {
        return name;
    }

    public void setColumn(String i)
    {
        column = i;
    }

    public void setDescription(String string)
    {
        description = string;
    }

    public void setFile(String string)
    {
        file = string;
    }

    public void setIdentifier(String string)
    {
        identifier = string;
    }

    public void setName(String string)
    {
        name = string;
    }

    public Vector getVos()
    {
        return vos;
    }

    public void setVos(Vector vector)
    {
        vos = vector;
    }

}
