package at.ixdavan.genome.genesis.web.cluster.svm.form;

import at.ixdavan.genome.genesis.web.beans.FileBean;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for an SVM run: it carries the selected input file and the SVM parameters as
 * strings, and later the job state of that run.
 */
public class SVMForm extends ActionForm
{
    // select file
    /**
     * Holds value of property filearray.
     */
    private FileBean[] filearray;

    /**
     * Holds value of property selectedfile.
     */
    private String selectedfile;

    /**
     * Holds value of property absoluteDistance.
     */
    private boolean absoluteDistance = false;

    /**
     * Holds value of property algo.
     */
    private String algo = "SVM";

    /**
     * Holds value of property coefficient.
     */
    private String coefficient = "1.0";

    /**
     * Holds value of property constant.
     */
    private String constant = "1.0";

    /**
     * Holds value of property constraints.
     */
    private boolean constraints = true;

    /**
     * Holds value of property diagonalfactor.
     */
    private String diagonalfactor = "0.0";

    /**
     * Holds value of property distanceFunction.
     */
    private String distanceFunction = "Default distance";

    /**
     * Holds value of property negConstraint.
     */
    private String negConstraint = "1.0";

    /**
     * Holds value of property normalize.
     */
    private boolean normalize = false;

    /**
     * Holds value of property posConstraint.
     */
    private String posConstraint = "1.0";

    /**
     * Holds value of property power.
     */
    private String power = "1.0";

    /**
     * Holds value of property radial.
     */
    private boolean radial = false;

    /**
     * Holds value of property threshold.
     */
    private String threshold = "1.0E-5";

    /**
     * Holds value of property widthFactor.
     */
    private String widthFactor = "1.0";

    /**
     * Holds value of property ready.
     */
    private String ready = "false";

    /**
     * Holds value of property progress.
     */
    private String progress;

    /**
     * Holds value of property calculationtime.
     */
    private String calculationtime;

    /**
     * Holds value of property jobId.
     */
    private String jobId;


    /**
     * Holds value of property file.
     */
    private String file;

    /**
     * Holds value of property owner.
     */
    private String owner;

    /**
     * Holds value of property progressstring.
     */
    private String progressstring;


    public SVMForm()
    {
    }

    /**
     * Puts every parameter back to its field default, so a reused form starts clean; algo,
     * filearray, selectedfile, jobId, file, progress and calculationtime are kept as they are.
     */
    public void reset()
    {
    	System.out.println("JO -> [SVMForm] reset called.");
    	this.distanceFunction = "Default distance";
    	this.absoluteDistance = false;
    	this.constant = "1.0";
    	this.coefficient = "1.0";
    	this.power = "1.0";
    	this.diagonalfactor = "0.0";
    	this.threshold = "1.0E-5";
    	this.posConstraint = "1.0";
    	this.negConstraint = "1.0";
    	this.widthFactor = "1.0";
    	this.radial = false;
    	this.normalize = false;
    	this.constraints = true;
    	this.ready = "false";
    	// Owner becomes empty rather than null, so the path joins in validate never contain the
    	// text "null".
    	this.owner = "";
    	this.progressstring = null;
    }

    public String getAlgo()
    {
        return this.algo;
    }

    public FileBean[] getFilearray()
    {
        return this.filearray;
    }

    public void setAlgo(String algo)
    {
        this.algo = algo;
    }

    public void setFilearray(FileBean[] filearray)
    {
        this.filearray = filearray;
    }

    /**
     * Getter for property selectedfile.
     * @return Value of property selectedfile.
     */
    public String getSelectedfile()
    {

        return this.selectedfile;
    }

    /**
     * Setter for property selectedfile.
     * @param selectedfile New value of property selectedfile.
     */
    public void setSelectedfile(String selectedfile)
    {

        this.selectedfile = selectedfile;
        System.out.println("JO -> [SVMForm] @setSelectedfile: " + selectedfile);
    }


    /**
     * Works in two modes chosen by the ready string. With "false" it checks the input: a file must
     * be selected and each numeric field must parse as a float. Otherwise it checks the result
     * file name, refusing a path outside the owner's directory and renaming the file if it exists.
     */
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request)
    {
        System.out.println("JO -> [SVMForm] @validate");
        ActionErrors errors = new ActionErrors();
        // Only the exact text "false" selects input checking; any other value, including "FALSE",
        // goes to the file branch. A null ready throws here.
        if (this.ready.equals("false"))
        {
            // Both null and empty count as no file selected.
            if (selectedfile == null || selectedfile.length() < 1)
            {
                errors.add("nofile", new ActionError("svm.no.file"));
            }
           // floats
            float dummy;

            // Parsing only checks the format; the value is thrown away and its range is never
            // checked, so "-5" or "NaN" pass. A null field is rejected, since Float.parseFloat
            // throws on null.
            try
            {
                dummy = Float.parseFloat(this.constant);
            }
            catch (Exception e)
            {
                // All errors share the "nofile" property key, so they are shown together under one
                // key and the message key tells them apart.
                errors.add("nofile", new ActionError("svm.constant.error"));
                // Puts the form on the request under "SVMForm" so the input page can show the
                // values entered.
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.coefficient);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.coefficient.error"));
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.power);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.power.error"));
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.diagonalfactor);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.diag.error"));
                request.setAttribute("SVMForm",this);
            }

            try
            {
                dummy = Float.parseFloat(this.threshold);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.threshold.error"));
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.widthFactor);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.width.error"));
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.posConstraint);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.poscon.error"));
                request.setAttribute("SVMForm",this);
            }
            try
            {
                dummy = Float.parseFloat(this.negConstraint);
            }
            catch (Exception e)
            {
                errors.add("nofile", new ActionError("svm.negcon.error"));
                request.setAttribute("SVMForm",this);
            }
        }
        else
        {
        	// rename file, if it already exists.
        	System.out.println("JO -> [SVMForm] @validate, ready=true");
        	// check if file exists:
        	File testfile = new File(Constants.PATH_TO_USER_DIR + this.owner, this.file);
        	// Checked before any existence test, so names such as "../x" cannot lead outside the
        	// owner's directory or be renamed.
        	if (!isInUserDir(testfile))
        	{
                errors.add("nofile", new ActionError("svm.no.file"));
                return errors;
        	}
        	// An existing file is never overwritten. The form gets a free numbered name and
        	// validation fails once, so the user sees the new name before sending the form again.
        	if (testfile.exists())
        	{
        		// rename file ...
        		int counter = 0;
        		boolean run = true;
        		while (run)
        		{
        			counter++;
            		// Example: "run.svm" becomes "run(1).svm", then "run(2).svm", until one is
            		// free. Every ".svm" in the name is removed, not only a final one, and a name
            		// without ".svm" still gets ".svm" added.
            		testfile = new File(Constants.PATH_TO_USER_DIR + this.owner, this.file.replace(".svm","") + "(" + counter + ").svm");
                	if (!testfile.exists())
                	{
                		this.file = this.file.replace(".svm","") + "(" + counter + ").svm";
                		run = false;
                		break;
                	}
        		}
                // Reported as an error only to stop processing and tell the user; sending again
                // with the new name passes unless that file has been made in the meantime.
                errors.add("nofile", new ActionError("svm.file.was.renamed"));
                return errors;
        	}
        }
        return errors;
    }

    /**
     * True only if the candidate's canonical parent is the owner's directory and that directory is
     * the user root or lies below it. Canonical paths resolve ".." and symbolic links, so an owner
     * or file name with ".." cannot climb out. Any IOException counts as outside.
     */
    private boolean isInUserDir(File candidate)
    {
        try
        {
            File base = new File(Constants.PATH_TO_USER_DIR).getCanonicalFile();
            File userDir = new File(Constants.PATH_TO_USER_DIR + this.owner).getCanonicalFile();
            // Walks up from the owner's directory to the filesystem root, looking for the user
            // root among its ancestors.
            for (File f = userDir; f != null; f = f.getParentFile())
            {
                if (f.equals(base))
                {
                    // Only files directly in the owner's directory are accepted; subdirectories
                    // are refused.
                    return userDir.equals(candidate.getCanonicalFile().getParentFile());
                }
            }
            return false;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Getter for property absoluteDistance.
     * @return Value of property absoluteDistance.
     */
    public boolean isAbsoluteDistance()
    {
        return this.absoluteDistance;
    }

    /**
     * Setter for property absoluteDistance.
     * @param absoluteDistance New value of property absoluteDistance.
     */
    public void setAbsoluteDistance(boolean absoluteDistance)
    {
        this.absoluteDistance = absoluteDistance;
    }

    /**
     * Getter for property coefficient.
     * @return Value of property coefficient.
     */
    public String getCoefficient()
    {
        return this.coefficient;
    }

    /**
     * Setter for property coefficient.
     * @param coefficient New value of property coefficient.
     */
    public void setCoefficient(String coefficient)
    {
        this.coefficient = coefficient;
    }

    /**
     * Getter for property constant.
     * @return Value of property constant.
     */
    public String getConstant()
    {
        return this.constant;
    }

    /**
     * Setter for property constant.
     * @param constant New value of property constant.
     */
    public void setConstant(String constant)
    {
        this.constant = constant;
    }

    /**
     * Getter for property constraints.
     * @return Value of property constraints.
     */
    public boolean isConstraints()
    {
        return this.constraints;
    }

    /**
     * Setter for property constraints.
     * @param constraints New value of property constraints.
     */
    public void setConstraints(boolean constraints)
    {
        this.constraints = constraints;
    }

    /**
     * Getter for property diagonalfactor.
     * @return Value of property diagonalfactor.
     */
    public String getDiagonalfactor()
    {
        return this.diagonalfactor;
    }

    /**
     * Setter for property diagonalfactor.
     * @param diagonalfactor New value of property diagonalfactor.
     */
    public void setDiagonalfactor(String diagonalfactor)
    {
        this.diagonalfactor = diagonalfactor;
    }

    /**
     * Getter for property distanceFunction.
     * @return Value of property distanceFunction.
     */
    public String getDistanceFunction()
    {
        return this.distanceFunction;
    }

    /**
     * Setter for property distanceFunction.
     * @param distanceFunction New value of property distanceFunction.
     */
    public void setDistanceFunction(String distanceFunction)
    {
        this.distanceFunction = distanceFunction;
    }

    /**
     * Getter for property negConstraint.
     * @return Value of property negConstraint.
     */
    public String getNegConstraint()
    {
        return this.negConstraint;
    }

    /**
     * Setter for property negConstraint.
     * @param negConstraint New value of property negConstraint.
     */
    public void setNegConstraint(String negConstraint)
    {
        this.negConstraint = negConstraint;
    }

    /**
     * Getter for property normalize.
     * @return Value of property normalize.
     */
    public boolean isNormalize()
    {
        return this.normalize;
    }

    /**
     * Setter for property normalize.
     * @param normalize New value of property normalize.
     */
    public void setNormalize(boolean normalize)
    {
        this.normalize = normalize;
    }

    /**
     * Getter for property posConstraint.
     * @return Value of property posConstraint.
     */
    public String getPosConstraint()
    {
        return this.posConstraint;
    }

    /**
     * Setter for property posConstraint.
     * @param posConstraint New value of property posConstraint.
     */
    public void setPosConstraint(String posConstraint)
    {
        this.posConstraint = posConstraint;
    }

    /**
     * Getter for property power.
     * @return Value of property power.
     */
    public String getPower()
    {
        return this.power;
    }

    /**
     * Setter for property power.
     * @param power New value of property power.
     */
    public void setPower(String power)
    {
        this.power = power;
    }

    /**
     * Getter for property radial.
     * @return Value of property radial.
     */
    public boolean isRadial()
    {
        return this.radial;
    }

    /**
     * Setter for property radial.
     * @param radial New value of property radial.
     */
    public void setRadial(boolean radial)
    {
        this.radial = radial;
    }

    /**
     * Getter for property threshold.
     * @return Value of property threshold.
     */
    public String getThreshold()
    {
        return this.threshold;
    }

    /**
     * Setter for property threshold.
     * @param threshold New value of property threshold.
     */
    public void setThreshold(String threshold)
    {
        this.threshold = threshold;
    }

    /**
     * Getter for property widthFactor.
     * @return Value of property widthFactor.
     */
    public String getWidthFactor()
    {
        return this.widthFactor;
    }

    /**
     * Setter for property widthFactor.
     * @param widthFactor New value of property widthFactor.
     */
    public void setWidthFactor(String widthFactor)
    {
        this.widthFactor = widthFactor;
    }

    /**
     * Getter for property ready.
     * @return Value of property ready.
     */
    public String getReady()
    {
        return this.ready;
    }

    /**
     * Setter for property ready.
     * @param ready New value of property ready.
     */
    public void setReady(String ready)
    {
        this.ready = ready;
    }

    /**
     * Getter for property progress.
     * @return Value of property progress.
     */
    public String getProgress()
    {
        return this.progress;
    }

    /**
     * Setter for property progress.
     * @param progress New value of property progress.
     */
    public void setProgress(String progress)
    {
        this.progress = progress;
    }


    /**
     * Getter for property calculationtime.
     * @return Value of property calculationtime.
     */
    public String getCalculationtime()
    {
        return this.calculationtime;
    }

    /**
     * Setter for property calculationtime.
     * @param calculationtime New value of property calculationtime.
     */
    public void setCalculationtime(String calculationtime)
    {
        this.calculationtime = calculationtime;
    }

    /** Getter for property jobId.
     * @return Value of property jobId.
     *
     */
    public String getJobId()
    {
        return this.jobId;
    }

    /** Setter for property jobId.
     * @param jobId New value of property jobId.
     *
     */
    public void setJobId(String jobId)
    {
        this.jobId = jobId;
    }

    /** Getter for property file.
     * @return Value of property file.
     */
    public String getFile()
    {
        return this.file;
    }

    /** Setter for property file.
     * @param file New value of property file.
     *
     */
    public void setFile(String file)
    {
        this.file = file;
    }

    /** Getter for property owner.
     * @return Value of property owner.
     *
     */
    public String getOwner()
    {
        return this.owner;
    }

    /** Setter for property owner.
     * @param owner New value of property owner.
     *
     */
    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    /** Getter for property progressstring.
     * @return Value of property progressstring.
     *
     */
    public String getProgressstring()
    {
        return this.progressstring;
    }

    /** Setter for property progressstring.
     * @param progressstring New value of property progressstring.
     *
     */
    public void setProgressstring(String progressstring)
    {
        this.progressstring = progressstring;
    }

}
