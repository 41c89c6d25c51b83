/*
 * Struts action that reports the progress of an SVM calculation job and, once it is done, turns
 * the server's result into a text file in the user's directory. For the "SVM" and "ready" actions,
 * execute resolves a file name and job id, copies the job's stored SVM settings and the service's
 * progress into a session-held SVMForm, and forwards to the calculating page, or to "welcome" with
 * an error if the job was stopped. For "fetch", fetchSVMResult pulls the result vector, makes sure
 * the expression matrix is in the session, and confines the target file to the user's directory.
 * WriteSVMFile then writes the file. After a successful write, the job, the server result and the
 * result tree node are removed, and control forwards to "/svm/loadresult".
 */
package at.ixdavan.genome.genesis.web.cluster.svm.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.svm.SVMValueObject;
import at.ixdavan.genome.genesis.web.cluster.svm.form.SVMForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.exception.WritingFailedException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SVMReadyAction extends MainSVMAction
{
	/**
	 * Returns "logon" when there is no userdata or the user-management check fails, and returns
	 * null when the action parameter is missing or is none of "SVM", "ready" or "fetch".
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception
	{
        System.out.println("JO -> [SVMAction] @execute: SVMReadyAction ");
		HttpSession session = request.getSession();
		UserData userdata = (UserData)session.getAttribute("userdata");
		
		// cleanSession runs before the login check, so it happens on every request, including ones
		// sent on to logon.
		super.cleanSession(session);
		ServletContext servletcontext = servlet.getServletContext();
		// The PLUGIN1 init parameter is only handed on to fetchSVMResult, which passes it to
		// checkExpressionMatrix.
		String plugin1 = servletcontext.getInitParameter("PLUGIN1");
		if (userdata != null && super.checkUserByUserManagement(session))
		{
			// Check the user action that called this action
			String action = request.getParameter("action");
			String file = null;
			String jobid = null;
			if (action != null)
			{
				if (action.equals("SVM") || action.equals("ready"))
				{
					// the user action was calculation SVM or a ready notification
					file = request.getParameter("file");
					jobid = request.getParameter("jobid");
					// If either parameter is missing, both fall back to the current result
					// together, so a file name is never paired with another job's id.
					if (file == null || jobid == null)
					{
						file = userdata.getCurrentResultFile();
						jobid = userdata.getCurrentResultId();
					}
					// The user's current result is replaced only when the job id changes, and
					// userdata is written back into the session under the same key.
					if (!userdata.getCurrentResultId().equals(jobid))
					{
						// there is a new result
						userdata.setCurrentResultFile(file);
						userdata.setCurrentResultId(jobid);
						session.setAttribute("userdata", userdata);
					}
					// The value object stored in the "SVM" result tree under this file and job id
					// holds the settings the job was run with, and these are copied into a fresh
					// form.
					SVMValueObject valueobject = (SVMValueObject)userdata.getClusResults().getChild("SVM").getChild(file, jobid).getValueObject();
					// Positions read from the progress vector: 2 is a boolean[] with ready at [0]
					// and stopped at [1], 3 is the calculation time string and 4 is the progress
					// string.
					Vector progress = super.getCalculationService().getCalculationProgress(jobid);
					SVMForm svmform = new SVMForm();
					valueobject.loadFormWithValues(svmform);
					boolean[] bool = (boolean[])progress.get(2);
					if (bool[0])
					{
						// the result is ready
						svmform.setReady("true");
						// Result name is the file name with ".txt" removed, then the job id, then
						// ".svm": file "data.txt" with job "42" gives "data42.svm".
						svmform.setFile(new StringBuffer().append(file.replaceAll(".txt", "")).append(jobid).append(".svm").toString());
					}
					// Stopped is checked after ready, so a stopped job goes to welcome with an
					// error even if its ready flag is set, and the form is not stored.
					if (bool[1])
					{
						// the calculation was stopped
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.calculation.stopped"));
						super.saveErrors(request, errors);
						return mapping.findForward("welcome");
					}
					svmform.setOwner(userdata.getName());
					svmform.setSelectedfile(file);
					svmform.setCalculationtime((String)progress.get(3));
					svmform.setProgress((String)progress.get(4));
					session.setAttribute("SVMForm", svmform);
					// refresh
					return mapping.findForward("/svm/svmcalculating");
				}
				else
				if (action.equals("fetch"))
				{
					System.out.println("JO -> [SVMReadyAction] @execute: action==fetch");
					// In the fetch branch the target name comes from the file field of the
					// submitted form, not from request parameters.
					SVMForm svmform = (SVMForm)form;				
					String filename = svmform.getFile();
					System.out.println(new StringBuffer().append("JO -> [SVMReadyAction] @execute: action==fetch: file name : ").append(filename).toString());
					try
					{
						this.fetchSVMResult(session, userdata, filename, plugin1);
					}
					catch (GenesisIOException e)
					{
						ActionErrors errors = new ActionErrors();
						// The missing-file message names the user's current result file, not the
						// target file name.
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.missing.file", userdata.getCurrentResultFile()));
						super.saveErrors(request, errors);
						return mapping.findForward("welcome");
					}
					catch (WritingFailedException e)
					{
						ActionErrors errors = new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.writing.failed", filename));
						super.saveErrors(request, errors);
						return mapping.findForward("welcome");
					}
					// Cleanup runs only after the file is written, and it is keyed by the current
					// result id. ServerNotAvailableException and DatasetCorruptException are not
					// caught here, so they leave execute and the job stays in place.
					super.getJobService().removeJob("SVM", userdata.getName(), userdata.getCurrentResultId());
					super.getCalculationService().deleteResult("SVM", userdata.getCurrentResultId());
					userdata.getClusResults().getChild("SVM").removeTreeNode(userdata.getCurrentResultFile(), userdata.getCurrentResultId());
					((SVMForm)form).reset();
					// The written file's name is passed to the load page as request attribute
					// "file".
					request.setAttribute("file", filename);
					return mapping.findForward("/svm/loadresult");
				}
			}
		}
		else
		{
			return mapping.findForward("logon");
		}
		return null;
    }

	/**
	 * Builds a form from a settings vector. Index 0 is a float[] of at least eight values
	 * (constant, coefficient, power, positive and negative constraint, diagonal factor, width
	 * factor, threshold). Index 1 is a boolean[] of at least three flags (normalize, radial,
	 * constraints). Index 2 is the distance function string.
	 */
	private SVMForm getFormFromSettings(Vector settings)
	{
        
		SVMForm svmform = new SVMForm();
		float[] floatarray = (float[])settings.get(0);
		boolean[] boolarray = (boolean[])settings.get(1);
		String distance = (String)settings.get(2);
		svmform.setConstant(Float.toString(floatarray[0]));
		svmform.setCoefficient(Float.toString(floatarray[1]));
		svmform.setPower(Float.toString(floatarray[2]));
		svmform.setPosConstraint(Float.toString(floatarray[3]));
		svmform.setNegConstraint(Float.toString(floatarray[4]));
		svmform.setDiagonalfactor(Float.toString(floatarray[5]));
		svmform.setWidthFactor(Float.toString(floatarray[6]));
		svmform.setThreshold(Float.toString(floatarray[7]));
		svmform.setNormalize(boolarray[0]);
		svmform.setRadial(boolarray[1]);
		svmform.setConstraints(boolarray[2]);
		svmform.setDistanceFunction((String)settings.get(2));
		return svmform;
	}
	
	/**
	 * Steps run in this order: get the result, check for null, ensure the expression matrix,
	 * resolve the target file, write it. The result is fetched for the user's current result id,
	 * not for any id in the request.
	 */
	private void fetchSVMResult(HttpSession session, UserData userdata, String filename, String plugin) throws ServerNotAvailableException, DatasetCorruptException, GenesisIOException, WritingFailedException
	{
		// Fetch the result from the server
		
		System.out.println("JO -> [SVMReadyAction] @fetchSVMResult: fetch the result from the server:");
		
        long time = System.currentTimeMillis();
		
		Vector result = super.getCalculationService().getCalculationResult("SVM", userdata.getCurrentResultId());
		
		System.out.println(new StringBuffer().append("JO -> [SVMReadyAction] @fetchSVMResult: the fetching of the result took ").append(System.currentTimeMillis() - time).append(" ms").toString());

		// A null result from the calculation service is reported as the server being unavailable,
		// before any session or file work.
		if (result == null)
			throw new ServerNotAvailableException();
        System.out.println(new StringBuffer().append("JO -> [SVMReadyAction] @fetchSVMResult: result size: ").append(result.size()).toString());

		// checkExpressionMatrix is called before the "expressionmatrix" session attribute is read
		// on the next line.
		super.checkExpressionMatrix(session, userdata, plugin);
		
		ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
		SVMValueObject svmvalues = (SVMValueObject)userdata.getClusResults().getChild("SVM").getChild(userdata.getCurrentResultFile(), userdata.getCurrentResultId()).getValueObject();
		// The user directory is PATH_TO_USER_DIR followed directly by the user name, with no
		// separator added between them.
		File userDir = new File(new StringBuffer().append(Constants.PATH_TO_USER_DIR).append(userdata.getName()).toString());
		File SVMFile = new File(userDir, filename);
		// The write is refused unless the resolved file lies under the user's directory, so a name
		// such as "../other/x.svm" raises WritingFailedException.
		if (filename == null || !isInsideDirectory(userDir, SVMFile))
			throw new WritingFailedException();
	
		this.WriteSVMFile(expdata, SVMFile, svmvalues, result);
	}

	/**
	 * Compares canonical paths, which resolves ".." and links. The base gets a trailing separator,
	 * so base "/u/ann" accepts "/u/ann/a.svm" but rejects "/u/anna/a.svm" and the base directory
	 * itself. An IOException while resolving counts as outside.
	 */
	private static boolean isInsideDirectory(File base, File target)
	{
		try
		{
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	
	/**
	 * Any failure while unpacking the result is printed and reported as a write failure; no file
	 * is written.
	 */
	protected void WriteSVMFile(ExpressionData expdata, File SVMFile, SVMValueObject svmvalues,Vector result) throws WritingFailedException
	{
		// Square matrix with one row and one column per row of the expression matrix.
		FloatMatrix KernelMatrix= new FloatMatrix(expdata.getExpmatrix().getRowDimension(),expdata.getExpmatrix().getRowDimension());
		float [] Weights;
		
		float Objective1;
		// Expected result layout: 0 is a Vector of row Vectors of Float, 1 is a float[] of
		// self-kernel values, 2 is a long[] with the iteration count first, 3 is a float[] of
		// weights, and 4 is a float[] with the objective first. A wrong type or a short array
		// fails here, before the output file is opened.
		try
		{

		Vector MatrixVector=(Vector)result.get(0);

		 for(int j=0; j<MatrixVector.size(); j++){
             Vector ColumnVector=(Vector)MatrixVector.get(j); 
             for(int i=0; i<ColumnVector.size(); i++) { 
                 // Entry j of the outer vector fills row j, and entry i of that row fills column
                 // i.
                 KernelMatrix.set(j, i, (Float)ColumnVector.get(i)); 
              } 
         } 
		
		float[] SelfKernelValues=(float[])result.get(1);
		long[] iterations=(long[])(result.get(2));
		long Iterations=iterations[0];
		float[] weights=(float[])result.get(3);

		Weights=weights;

		float[] objective=(float[])result.get(4);

		Objective1=objective[0];

		}
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new WritingFailedException();
	       }
// Errors from here on happen after the output stream is opened, and that stream creates or
// truncates the file, so it can exist partly written when WritingFailedException is thrown.
try
{
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(SVMFile)));

		// Header lines are key=value in this fixed order, with keys written exactly as spelled
		// here.
		String Dummy = new String(new StringBuffer().append("NumberOfGenes=").append(Integer.toString(expdata.getNumberofgenes())).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("NumberOfSamples=").append(Integer.toString(expdata.getNumberofsamples())).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("ClassificationFile=").append(svmvalues.getClassificationfile()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Constant=").append(svmvalues.getConstant()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Coefficient=").append(svmvalues.getCoefficient()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Power=").append(svmvalues.getPower()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("DiagonalFactor=").append(svmvalues.getDiagonalfactor()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Threshold=").append(svmvalues.getThreshold()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("WidthFactor=").append(svmvalues.getWidthFactor()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("PositiveConstrain=").append(svmvalues.getPosConstraint()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("NegativeConstrain=").append(svmvalues.getNegConstraint()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		// PositiveDiagonal, NegativeDiagonal and TwoSqaredWidth are always written as 0.0, and
		// Seed as 1, whatever the job used.
		Dummy = new String(new StringBuffer().append("PositiveDiagonal=").append(Float.toString(0)).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("NegativeDiagonal=").append(Float.toString(0)).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("TwoSqaredWidth=").append(Float.toString(0)).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Seed=").append(Long.toString(1)).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Objective=").append(Float.toString(Objective1)).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Normalize=").append(svmvalues.isNormalize()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("Radial=").append(svmvalues.isRadial()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		Dummy = new String(new StringBuffer().append("ConstrainWeidhts=").append(svmvalues.isConstraints()).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		// The distance function is written as the integer code held in the value object.
		Dummy = new String(new StringBuffer().append("Distance function=").append(Integer.toString(svmvalues.getDistance())).toString());
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		
		// Weights table: one row per weight, labelled with the gene unique ID at the same index,
		// so there must be no more weights than genes.
		Dummy = new String("Gene\tWeights");
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		for (int i=0; i<Weights.length; i++)
		{
			Dummy = new String(new StringBuffer().append(expdata.getUniqueID(i)).append("\t").append(Float.toString(Weights[i])).toString());
			out.write(Dummy, 0, Dummy.length());
			out.newLine();
		}
		// The header row is "UniqueID" followed by each sample name, separated by tabs.
		Dummy = new String("UniqueID");
		for (int i=0;i<expdata.getNumberofsamples();i++)
			Dummy = new StringBuffer().append(Dummy).append("\t").append( expdata.getSample(i)).toString();
		out.write(Dummy, 0, Dummy.length());
		out.newLine();
		// Expression rows are also counted by the number of weights, so both tables cover the same
		// genes in the same order.
		for (int i=0; i<Weights.length; i++)
		{
			Dummy=expdata.getUniqueID(i);
			for (int j=0; j<expdata.getNumberofsamples(); j++)
				Dummy = new StringBuffer().append(Dummy).append("\t").append(Float.toString(expdata.get(i, j))).toString();
			out.write(Dummy, 0, Dummy.length());
			out.newLine();
		}
		out.flush();
		out.close();
}
catch (Exception e)
{
	e.printStackTrace();
	throw new WritingFailedException();
}
	}
}
