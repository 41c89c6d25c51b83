/*
 * Handles a CA request in two passes, chosen by the "action" parameter. Without it, the user sees
 * the input form, or the save page if the session's expression data has an edit history. With
 * "start", the result is computed, written to the user's temp folder, added to the result tree and
 * job list, and then shown. The session attributes "userdata" and "expressionmatrix" carry the
 * user and the data between requests. A new result id is set on the user before the file name,
 * tree entry and job record are built, because all three read it.
 */
package at.ixdavan.genome.genesis.web.cluster.ca.actions;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAValueObject;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action that starts a CA (computed here with the desktop's CA), stores the result as the
 * .ca file that CADrawAction loads, registers the job and forwards to the 2D view or the 3D applet.
 */
public class CAAction extends MainCAAction
{

	public ActionForward execute(ActionMapping mapping, ActionForm form,
								HttpServletRequest request, HttpServletResponse response)
		throws Exception
	{
		HttpSession session=request.getSession();
		UserData user=(UserData)session.getAttribute("userdata");
		super.cleanSession(session);
		String plugin1=this.servlet.getServletContext().getInitParameter("PLUGIN1");

		// With no session user, or a failed user-management check, the request goes to logon
		// before any parameter is read.
		if (user==null || !super.checkUserByUserManagement(session))
			return mapping.findForward("logon");

		String action=request.getParameter("action");
		// as for PCA: the form, unless the data set was changed and has to be saved first
		if (action==null)
		{
			ExpressionData expData=(ExpressionData)session.getAttribute("expressionmatrix");
			if (expData==null)
			{
				// The worker puts the loaded data into the session, so it is read back from there.
				ExpressionDataWorker.loadExpressionData(session,user,plugin1);
				expData=(ExpressionData)session.getAttribute("expressionmatrix");
			}
			if (expData.getHistory()!=null && expData.getHistory().size()>0)
			{
				FileForm fileform=new FileForm();
				fileform.setAlgorithmus("CA");
				// Proposes a save name from the data set and the history length; for example,
				// "leuk.txt" with 3 history entries gives "leuk_3.txt".
				String file=user.getCurrentDataSet().replaceAll(".txt","")+"_"+expData.getHistory().size()+".txt";
				fileform.setFile(file);
				request.setAttribute("FileForm",fileform);
				super.readFilesInDirectory(request,user,file);
				return mapping.findForward("havetosave");
			}
			return mapping.getInputForward();
		}
		// Any other action value returns null, so Struts forwards nowhere.
		if (!action.equals("start"))
			return null;

		PCAForm caform=(PCAForm)form;
		// 3D is used only when the version parameter is exactly "3D Version"; a missing or
		// different value gives the 2D view.
		boolean threeD="3D Version".equals(request.getParameter("version"));
		user.setCurrentResultFile(user.getCurrentDataSet());
		// The id is the current time in milliseconds, and the result file, tree node and job all
		// use it.
		user.setCurrentResultId(Long.toString(System.currentTimeMillis()));
		session.setAttribute("userdata",user);

		CA myCA=super.getDefaultCA(session,user,caform.getDistanceFunction(),caform.isAbsoluteDistance(),plugin1);
		CAData cadata=new CAData();
		try
		{
			// CAData is filled and its gene coordinates are computed inside the try, so a failure
			// at any of these steps also counts as a failed calculation.
			myCA.calculate();
			cadata.setAbsoluteDistance(caform.isAbsoluteDistance());
			cadata.setDistanceFunction(caform.getDistanceFunction());
			cadata.setU(myCA.U);
			cadata.setS(myCA.S);
			cadata.setV(myCA.V);
			cadata.setSampleProjectionMatrix(myCA.SampleProjectionMatrix);
			cadata.setRowSums(myCA.RowSums);
			cadata.setColSums(myCA.ColSums);
			cadata.calculateGeneCoordinates();
		}
		catch (Exception e)
		{
			// On failure nothing is written or registered; the error is logged and the user goes
			// to welcome with error.calculation.failed.
			super.logError(session,e);
			ActionErrors errors=new ActionErrors();
			errors.add(ActionErrors.GLOBAL_MESSAGE,new ActionError("error.calculation.failed"));
			super.saveErrors(request,errors);
			return mapping.findForward("welcome");
		}
		// For example, data set "a.txt" with id "123" is written as "a123" plus CA_FILE_EXTENSION
		// in the user's temp folder.
		cadata.serializeContent(new File(Constants.PATH_TO_USER_DIR+user.getName()+"/temp",
				user.getCurrentDataSet().replaceAll(".txt","")+user.getCurrentResultId()+Constants.CA_FILE_EXTENSION));
		TreeNodeWorker.addCAResultToTree(user,threeD);
		// The user is stored in the session again after the tree update.
		session.setAttribute("userdata",user);

		// The job record repeats the form's distance settings and uses the data set name as job
		// name, keyed by owner, name and id under "CA".
		CAValueObject ca_values=new CAValueObject();
		ca_values.setOwner(user.getName());
		ca_values.setFile(user.getCurrentDataSet());
		ca_values.setJobid(user.getCurrentResultId());
		ca_values.setJobname(user.getCurrentDataSet());
		ca_values.setThreeD(threeD);
		ca_values.setAbsolutDistance(caform.isAbsoluteDistance());
		ca_values.setDistanceFuncion(caform.getDistanceFunction());
		ca_values.setDistance(super.getDistanceFunctionFromstring(caform.getDistanceFunction()));
		super.getJobService().addJob("CA",ca_values.getOwner(),ca_values.getJobname(),ca_values.getJobid(),ca_values);

		if (threeD)
		{
			// In 3D the form is reused to pass algorithm, file, id and user name to the applet
			// page as the request attribute "information"; no 2D drawing is done.
			caform.setAlgorithm("CA");
			caform.setFile(user.getCurrentDataSet());
			caform.setId(user.getCurrentResultId());
			caform.setName(user.getName());
			request.setAttribute("information",caform);
			return mapping.findForward("/ca/3dapplet");
		}
		// If drawing returns errors, they are saved and the user goes to welcome instead of the 2D
		// view.
		ActionErrors errors=super.draw2DCAResult(session,request,user,cadata,Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE,2,false,
				plugin1,Constants.VIEW_MODE_XY);
		if (errors!=null)
		{
			super.saveErrors(request,errors);
			return mapping.findForward("welcome");
		}
		return mapping.findForward("ca2d");
	}
}
