package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import at.ixdavan.genome.R.rwebanalysis.web.vos.AffyNormalizationVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form Implementation for the affy normalization dialog.
 **/
public class AffyNormalizationForm extends ActionForm
{

    /**
     * The declared default is an empty string, while reset sets a single space. A view that
     * compares against either value will see different results before and after the first reset.
     */
    private String normMethod = "";
    public static String FORM_NAME="AffyNormForm";
    private String mas5Scaling = "200";
    private boolean mas5Calls=false;
    
    
    private boolean preHisto=false;
    private boolean preBox=false;
    private boolean postBox=false;
    private boolean preImage=false;
    private boolean postHisto=false;
    
    private String custom_bg="mas";
    private String custom_norm="quantiles";
    private String custom_pmc="pmonly";
    private String custom_exp="medianpolish";
   
    private boolean saveExpression = false;
    
    /**
     * Implements the reset method.
     * Resets all required values to standard values.
     * <p>
     * This method should initialize all the form data for every new visit of the page.
     * @param ActionMapping mapping
     * @param HttpServletRequest request
     **/
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // This is a single space, not an empty string. It matches the value resetAll in the test
        // form gives nrGroups, so code that checks for "no method chosen" must expect a blank
        // string here.
        normMethod=" ";
        mas5Calls=false;
        mas5Scaling="200";
        
        preBox=false;
        preHisto=false;
        preImage=false;
        
        postHisto=false;
        postBox=false;
        
        custom_bg = "mas";
        custom_norm = "quantiles";
        custom_pmc = "pmonly";
        custom_exp = "medianpolish";
		
		saveExpression = false;
    }
    
    /**
     * Only mas5Scaling is checked. Returning null tells Struts there are no errors, so every other
     * field reaches the action unchecked.
     */
    public ActionErrors validate(ActionMapping mapping,HttpServletRequest request) {
        try
        {
            // The parsed value is discarded. This call only proves that getVO can parse the same
            // string later without throwing NumberFormatException.
            Integer.parseInt(this.mas5Scaling);
            return null;
        }
        catch (Exception ex)
        {
            // the scaling value is not a number
            ActionErrors errors= new ActionErrors();
            // A blank, decimal or out-of-range scaling value lands here as one global message. The
            // same message is used whatever caused the failure.
            errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("error.submit.numbers"));
            return errors;
        }

    }
    
    /**
     * This assumes validate has already accepted mas5Scaling. Called on an unvalidated form with,
     * say, "2.5", the parseInt here throws instead of yielding a value object.
     */
    public AffyNormalizationVO getVO()
    {
        AffyNormalizationVO vo = new AffyNormalizationVO();
        vo.setMethod(normMethod);
        vo.setMas5Calls(this.mas5Calls);
        vo.setMas5Scaling(Integer.parseInt(this.mas5Scaling));
        
        vo.setPostHisto(this.postHisto);
        vo.setPreBox(this.preBox);
        vo.setPostBox(this.postBox);
        vo.setPreHisto(this.preHisto);
        vo.setPreImage(this.preImage);
        
        vo.setCustom_bg(custom_bg);
        vo.setCustom_exp(custom_exp);
        vo.setCustom_norm(custom_norm);
        vo.setCustom_pmc(custom_pmc);
        
        vo.setSaveExpression(this.isSaveExpression());
        
        return vo;
    }
    
    /**
     * This copies every field of the value object back into the form. mas5Scaling is turned back
     * into text, so 200 becomes "200", and the result always passes validate again.
     */
    public void loadWithVO(AffyNormalizationVO vo)
    {
        normMethod = vo.getMethod();
        this.mas5Calls=vo.isMas5Calls();
        // Any int written by getVO survives this round trip unchanged, because Integer.toString
        // and Integer.parseInt are inverses for int values.
        this.mas5Scaling = Integer.toString(vo.getMas5Scaling());
        
        postHisto = vo.isPostHisto();
        preBox = vo.isPreBox();
        postBox = vo.isPostBox();
        preHisto = vo.isPreHisto();
        preImage=vo.isPreImage();
        
        custom_bg=vo.getCustom_bg();
        custom_exp=vo.getCustom_exp();
        custom_norm=vo.getCustom_norm();
        custom_pmc=vo.getCustom_pmc();
        
        saveExpression = vo.isSaveExpression();
    }

    /**
     * @return Returns the postBox.
     */
    public boolean isPostBox()
    {
        return postBox;
    }

    /**
     * @param b The postBox to set.
     */
    public void setPostBox(boolean b)
    {
        postBox = b;
    }
    /**
     * @return Returns the normMethod.
     */
    public String getNormMethod()
    {
        return normMethod;
    }

    /**
     * @param normMethod The normMethod to set.
     */
    public void setNormMethod(String normMethod)
    {
        this.normMethod = normMethod;
    }
    /**
     * @return Returns the mas5Calls.
     */
    public boolean isMas5Calls()
    {
        return mas5Calls;
    }
    /**
     * @param mas5Calls The mas5Calls to set.
     */
    public void setMas5Calls(boolean mas5Calls)
    {
        this.mas5Calls = mas5Calls;
    }

           /**
     * @return Returns the mas5Scaling.
     */
    public String getMas5Scaling()
    {
        return mas5Scaling;
    }
    /**
     * @param mas5Scaling The mas5Scaling to set.
     */
    public void setMas5Scaling(String mas5Scaling)
    {
        this.mas5Scaling = mas5Scaling;
    }

    public boolean isPostHisto()
    {
        return postHisto;
    }
    
    public boolean isPreBox()
    {
        return preBox;
    }
    
    public boolean isPreHisto()
    {
        return preHisto;
    }
    /**
     * @return Returns the preImage.
     */
    public boolean isPreImage()
    {
        return preImage;
    }
    /**
     * @param preImage The preImage to set.
     */
    public void setPreImage(boolean preImage)
    {
        this.preImage = preImage;
    }

    /**
     * @param preHisto The preHisto to set.
     */
    public void setPreHisto(boolean preHisto)
    {
        this.preHisto = preHisto;
    }
    /**
     * @param preBox The preBox to set.
     */
    public void setPreBox(boolean preBox)
    {
        this.preBox = preBox;
    }
    /**
     * @param postHisto The postHisto to set.
     */
    public void setPostHisto(boolean postHisto)
    {
        this.postHisto = postHisto;
    }

    public String getCustom_bg()
    {
        return custom_bg;
    }

    public String getCustom_exp()
    {
        return custom_exp;
    }

    public String getCustom_norm()
    {
        return custom_norm;
    }

    public String getCustom_pmc()
    {
        return custom_pmc;
    }

    public void setCustom_pmc(String string)
    {
        custom_pmc = string;
    }

    public void setCustom_norm(String string)
    {
        custom_norm = string;
    }

    public void setCustom_exp(String string)
    {
        custom_exp = string;
    }

    public void setCustom_bg(String string)
    {
        custom_bg = string;
    }
	/**
	 * @return Returns the saveExpression.
	 */
	public boolean isSaveExpression()
	{
		return saveExpression;
	}
	/**
	 * @param saveExpression The saveExpression to set.
	 */
	public void setSaveExpression(boolean saveExpression)
	{
		this.saveExpression = saveExpression;
	}
}
