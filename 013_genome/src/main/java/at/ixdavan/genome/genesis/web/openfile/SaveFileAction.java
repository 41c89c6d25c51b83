/*
 * Handles the "save" and "savecluster" requests of the dataset save dialog, after the user has
 * passed the session and user-management check. Both branches turn the form's filename into one
 * ending in ".txt" and keep it inside the user's own directory. They then refuse to replace a file
 * already in the session's "files" listing unless overwrite is set. "save" stores the current
 * dataset, reloads it through the configured reader plugin and forwards to the chosen algorithm.
 * "savecluster" writes the session's "cluster" against the loaded expression matrix. On a
 * validation error the form is put back in the request with its submit target, so the error page
 * can resubmit it.
 */
package at.ixdavan.genome.genesis.web.openfile;

import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.DatasetList;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;
import java.io.IOException;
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

/** 
 *
 * Called when the user selects a filename for his dataset and clicks "Save as"; the dataset name can be specified
 * with the .txt file extension or without.
 * If a file with the same name already exists and overwrite is not set, an error is shown.
 * With action "save" the dataset is saved and loaded, then it forwards to the selected algorithm or to openfile.
 * With action "savecluster" the cluster stored in the session is written to the user directory.
 */

public class SaveFileAction extends SuperAction
{
	public ActionForward execute(ActionMapping mapping,ActionForm actionform,HttpServletRequest request,HttpServletResponse response)throws Exception
	{
		ActionErrors errors;
		FileForm theForm = (FileForm) request.getAttribute("FileForm");
		HttpSession session = request.getSession();
		String dummyfile;
		String file;
		String action = request.getParameter("action");

		ServletContext servletContext = getServlet().getServletContext(); 
		// The reader plugin class comes from the "PLUGIN1" servlet init parameter and falls back
		// to the Stanford flatfile reader provider when that parameter is unset.
		String plugin = servletContext.getInitParameter("PLUGIN1");
		// default reader plugin
		if (plugin==null)
			plugin="at.ixdavan.genome.genesis.web.openfile.plugin.WebStanfordFlatfileReaderSpi";
		
		UserData userdata =(UserData) session.getAttribute("userdata");
		
		// Without a "userdata" session entry, or when the user-management check fails, the request
		// goes to the logon page before any parameter is used.
		if (userdata==null || !super.checkUserByUserManagement(session)) return mapping.findForward("logon");
		if (action==null)
		{
			theForm.getFile();
			theForm.getAlgorithmus();
		} 
		else 
		{
			if(action.equals("save"))
			{		
				dummyfile=theForm.getFile();
				String algo = theForm.getAlgorithmus();
				boolean overwrite=theForm.getOverwrite();
				// The resubmit target is set first so that every error return below sends the user
				// back to this same save action.
				theForm.setAction("/savefile.do?action=save");

				// remove any .txt from the filename and append ".txt"
				file = dummyfile.replaceAll("\\.txt", "");
				// Every ".txt" anywhere in the name is stripped before one is appended; for
				// example "a.txt" gives "a.txt", "a.txt.b" gives "a.b.txt" and ".txt" gives "",
				// which the next check rejects.
				dummyfile = file;
				file = dummyfile + ".txt";
				if (dummyfile.length()<1)
				{
					errors=new ActionErrors();
					errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.noname"));
					this.saveErrors(request,errors);
					request.setAttribute("FileForm",theForm);
					return mapping.findForward("error");		
				}		
				// Rejects names that resolve outside the user's directory, for example "../x.txt",
				// before anything is written.
				if (!isInsideDirectory(new File(Constants.PATH_TO_USER_DIR + userdata.getName()), file))
				{
					errors=new ActionErrors();
					errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.writing.problem"));
					this.saveErrors(request,errors);
					request.setAttribute("FileForm",theForm);
					return mapping.findForward("error");
				}

				// A name found in the cached listing aborts the save unless overwrite is set; with
				// overwrite set, the first match ends the search.
				DatasetList[] filelist=(DatasetList[]) session.getAttribute("files");
				for(int i=0;i<filelist.length;i++)
				{
					if(file.equals(filelist[i].getName())) 
						if (!overwrite)
						{
							errors=new ActionErrors();
							errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.already.exists"));
							this.saveErrors(request,errors);
							request.setAttribute("FileForm",theForm);
							return mapping.findForward("error");
						}
						else break;
				}
				// saves the file 
				ExpressionDataWorker.saveFile(session,file,userdata.getName());
				// remove any leftover temp files
				ExpressionDataWorker.removeAllTempFiles(session,userdata);
				// set the file as the current dataset
				userdata.setCurrentDataSet(file);
				
				// remove the old exp matrix
				session.removeAttribute("expressionmatrix");
				// load new exp matrix
				if(plugin==null) plugin="at.ixdavan.genome.genesis.web.openfile.plugin.WebStanfordFlatfileReaderSpi";
				// The old matrix was removed just before, so this loads the newly saved file, now
				// the current dataset, through the plugin chosen above.
				ExpressionDataWorker.loadExpressionData(session,userdata,plugin);				
				// add a treenode for image building 
				TreeNodeWorker.addExpressionImageTreeNode(session,userdata.getCurrentDataSet(),true,true,null);
				session.setAttribute("userdata",userdata);
				// The cached file listing is dropped because it does not contain the file just
				// saved.
				session.removeAttribute("files");
				// forward to the selected algorithm
				if (algo.equals("HCL")) return mapping.findForward("HCL");
				if (algo.equals("SOM")) return mapping.findForward("SOM");
				if (algo.equals("KMC")) return mapping.findForward("KMC");
				if (algo.equals("SVM")) return mapping.findForward("SVM");
				if (algo.equals("PCA")) return mapping.findForward("PCA");
				if (algo.equals("CA")) return mapping.findForward("CA");				
				return mapping.findForward("openfile");
			}
			if(action.equals("savecluster"))
			{
				// The cluster is taken out of the session here and put back on every validation
				// error below, so the user can retry; after a successful save it stays removed.
				Vector cluster = (Vector)session.getAttribute("cluster");
				// we no longer need the cluster
				session.removeAttribute("cluster");
				
				boolean overwrite;
				dummyfile=theForm.getFile();
				file = dummyfile.replaceAll("\\.txt", "") + ".txt";
				overwrite=theForm.getOverwrite();
				// The name must be longer than the appended ".txt", that is, non-empty once
				// stripped; for example "x" passes and ".txt" does not.
				if (file.length()>".txt".length())
				{
					if (!isInsideDirectory(new File(Constants.PATH_TO_USER_DIR + userdata.getName()), file))
					{
						errors=new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.writing.problem"));
						this.saveErrors(request,errors);
						session.setAttribute("cluster",cluster);
						theForm.setAction("/savefile.do?action=savecluster");
						request.setAttribute("FileForm",theForm);
						return mapping.findForward("error");
					}
					DatasetList[] filelist=(DatasetList[]) session.getAttribute("files");
					for(int i=0;i<filelist.length;i++)
					{
						if(file.equals(filelist[i].getName())) if (!overwrite)
						{
							errors=new ActionErrors();
							errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.already.exists"));
							this.saveErrors(request,errors);
							session.setAttribute("cluster",cluster);
									theForm.setAction("/savefile.do?action=savecluster");
							request.setAttribute("FileForm",theForm);
							return mapping.findForward("error");
						}
						else break; //nur ein Mahl
					}
					session.removeAttribute("files");				
					// With no cluster in the session there is nothing to write, so the user is
					// sent to the welcome page.
					if(cluster==null)
					{
						errors=new ActionErrors();
						errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.writing.problem"));
						this.saveErrors(request,errors);
						return mapping.findForward("welcome");					
					}
					else
					{
						// The target file sits directly in the user's directory, already checked
						// by isInsideDirectory above.
						File ClusterFile = new File(Constants.PATH_TO_USER_DIR + userdata.getName(),file);	
					
						ExpressionData expdata = (ExpressionData)session.getAttribute("expressionmatrix");
						if(expdata==null)
						{
							errors = new ActionErrors();
							errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("errors.nofile"));							saveErrors(request,errors);
							return mapping.findForward("welcome");		
						}	
						else
						{
							// depending upong what we shall save we call 
							// different saves methods
							if(theForm.getProperty01().equals("experiments"))
								super.saveExperimentCluster(expdata, cluster, ClusterFile);
							else super.SaveCluster(expdata, cluster, ClusterFile);
								
							return mapping.findForward("saved");					
						}					
					}
				}
				else
				{
					errors=new ActionErrors();
					errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError("file.noname"));
					this.saveErrors(request,errors);
					session.setAttribute("cluster",cluster);
					theForm.setAction("/savefile.do?action=savecluster");
					request.setAttribute("FileForm",theForm);
					return mapping.findForward("error");				
				}
			}
		}
		// Reached when the action parameter is missing or names neither known action; no forward
		// is returned.
		return null;
    }

	/**
	 * Compares canonical paths, so "..", "." and links are resolved first. A separator is appended
	 * to the base so that a sibling such as "/users/bob2" does not pass as inside "/users/bob". It
	 * throws IOException when a path cannot be canonicalized.
	 */
	private static boolean isInsideDirectory(File dir, String name) throws IOException
	{
		String base = dir.getCanonicalPath();
		String path = new File(dir, name).getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
