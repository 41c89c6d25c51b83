/*
 * Handles a Struts request for principal component analysis of the session's expression matrix.
 * With no "action" parameter it makes sure the matrix is loaded, then sends the user either to a
 * save page, when the dataset has an edit history, or back to the input page. With action "start"
 * it stamps the user with a new result id, and calculatePCA builds a PCA through the inherited
 * getDefaultPCA, runs it, serializes its S, T and U matrices into the user's temp directory, adds
 * result tree nodes, registers a job and, for the 2D view, paints a first image into request
 * attributes. A returned message key becomes a global ActionError and a forward to "welcome".
 */
package at.ixdavan.genome.genesis.web.cluster.pca.actions;

import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCADrawer;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAValueObject;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCA2DForm;
import at.ixdavan.genome.genesis.web.cluster.pca.form.PCAForm;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.openfile.FileForm;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.util.EmailSender;
import at.ixdavan.genome.genesis.web.worker.ExpressionDataWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PCAAction extends MainPCAAction
{
   
	public ActionForward execute(ActionMapping mapping, ActionForm form,
								HttpServletRequest request, HttpServletResponse response)
		throws Exception
	{
		System.out.println("JO -> [PCAAction] @execute: ");
		
		HttpSession session=request.getSession();
		UserData user=(UserData)session.getAttribute("userdata");
		super.cleanSession(session);		
            ServletContext context = this.servlet.getServletContext();
          			
            // The plugin name comes from the servlet context's PLUGIN1 init parameter and is used
            // both for loading the matrix here and for the PCA setup in calculatePCA.
            String plugin1=context.getInitParameter("PLUGIN1");
		
			
		// Only a session user who also passes the user-management check gets past this point;
		// everyone else is forwarded to "logon".
		if (user!=null && super.checkUserByUserManagement(session))
		{	
			String action=request.getParameter("action");
			
			if (action==null)
			{
				ExpressionData expData=(ExpressionData)session.getAttribute("expressionmatrix");
				if (expData==null)
				{
						//load the ExpressionMatrix if it has not already been loaded
					ExpressionDataWorker.loadExpressionData(session,user,plugin1);
					// The matrix is read again from the session attribute after the worker call,
					// so the freshly loaded copy is the one checked below.
					expData=(ExpressionData)session.getAttribute("expressionmatrix");
				}
				
				// A non-empty history means the dataset has been changed, so the user is sent to
				// save it first. Example: dataset "yeast.txt" with a history of size 2 proposes
				// "yeast_2.txt". replaceAll treats ".txt" as a regex, so any character followed by
				// "txt" is removed.
				if (expData.getHistory()!=null && expData.getHistory().size()>0)
				{
					FileForm fileform=new FileForm();
					fileform.setAlgorithmus("PCA");
					String file=user.getCurrentDataSet().replaceAll(".txt","")+"_"+
					expData.getHistory().size()+".txt";
					fileform.setFile(file);
					request.setAttribute("FileForm",fileform);
					super.readFilesInDirectory(request,user,file);
					return mapping.findForward("havetosave");
				}
				else
				{
					return mapping.getInputForward();
				}
			}
			else
				if (action.equals("start"))
					{
						PCAForm pcaform=(PCAForm)form;
						int Mode=0;
						System.out.println("request version"+request.getParameter("version"));
						System.out.println("version: "+pcaform.getVersion());
						String DistanceFunction=pcaform.getDistanceFunction();
						String Mode_s=pcaform.getCalculationMode();
						
						String version=request.getParameter("version");
						// threeD is true only for the exact text "3D Version"; the version request
						// parameter has to be present for this call.
						boolean threeD=version.equals("3D Version");
						// "genes" gives Mode 1 and "experiments" gives Mode 3; any other value
						// leaves Mode at 0. Mode 3 later stops the 2D form from calculating genes.
						if (Mode_s.equals("genes"))
							Mode=1;
						else
							if (Mode_s.equals("experiments"))
								Mode=3;
                            
							
						// The result file and the millisecond result id are set before
						// calculatePCA because both form the base name of the serialized .pca file
						// and of the painted images.
						user.setCurrentResultFile(user.getCurrentDataSet());
						user.setCurrentResultId(Long.toString((new java.util.Date()).getTime()));
						session.setAttribute("userdata",user);
						System.out.println("JO -> [PCAAction]@execute: action=start");
						System.out.println("JO -> [PCAAction]@execute: DistanceFunction "+DistanceFunction);
						System.out.println("JO -> [PCAAction]@execute: Mode "+Mode_s);
						System.out.println("JO -> [PCAAction]@execute: version (from request) "+version);
						System.out.println("JO -> [PCAAction]@execute: java.awt.headless: "+System.getProperty("java.awt.headless"));
						String error=calculatePCA(request,session,user,
								pcaform,Mode,threeD,plugin1);
						
						// A non-null value is a message key from calculatePCA.
						if (error!=null)
						{
							ActionErrors errors = new ActionErrors();
							errors.add(ActionErrors.GLOBAL_MESSAGE, new ActionError(error));
							super.saveErrors(request, errors);
							return mapping.findForward("welcome");
						}
						else
							if (threeD)
							{
								// The applet page receives the dataset, result id and user name
								// through the "information" attribute.
								pcaform.setFile(user.getCurrentDataSet());
								pcaform.setId(user.getCurrentResultId());
								pcaform.setName(user.getName());
								request.setAttribute("information",pcaform);
								return mapping.findForward("/pca/3dapplet");
							}
							else
								return mapping.findForward("/pca/2dview");
					}
		}
		else
		{
			return mapping.findForward("logon");
		}
		
		// Reached only when action is neither null nor "start"; Struts then gets no forward.
		return null;
	}
		
		

		/**
		 * Returns null on success, or a message key when no PCA could be built or the calculation
		 * threw. Failures after the calculation are only logged, and the method still returns
		 * null.
		 */
		private String calculatePCA(HttpServletRequest request, 
                            			 	HttpSession session,
                                        	UserData userdata, 
                                            PCAForm pcaform,
                                            int Mode,
                                            boolean threeD,
                                            String plugin) 
    		throws GenesisIOException, DatasetCorruptException 
		{
				
				
				// Defining the PCA object
				PCA myPCA;
				String DistanceFunction=pcaform.getDistanceFunction();
				// The mapped name goes only into the value object and PCAData; getDefaultPCA below
				// receives the unmapped form string.
				if (DistanceFunction.equals("Default distance"))
				DistanceFunction="Covariance";
				
				myPCA=super.getDefaultPCA(session,userdata,Mode,pcaform
						.getDistanceFunction(),pcaform.isAbsoluteDistance(),
						plugin);
				// getDefaultPCA returns null when no expression matrix is in the session or when
				// the PCA constructor threw.
				if (myPCA==null)
				{
					return "error.svm.nofile";
				}
		

				//Settings for the newly created object
				PCAValueObject pca_values=new PCAValueObject();
				pca_values.setCalculateOverGenes(Mode==1);
				
				pca_values.setOwner(userdata.getName());
				pca_values.setFile(userdata.getCurrentDataSet());
				pca_values.setJobid(userdata.getCurrentResultId());
				pca_values.setJobname(userdata.getCurrentDataSet());
				pca_values.setThreeD(threeD);
				pca_values.setAbsolutDistance(pcaform.isAbsoluteDistance());
				pca_values.setDistanceFuncion(DistanceFunction);
				// The numeric distance code is derived from the mapped name, so "Default distance"
				// yields the code for "Covariance".
				pca_values.setDistance(super.getDistanceFunctionFromstring(DistanceFunction));
				pca_values.setMode(Mode);
				//The main task, the PCACalculation
				try
				{
					myPCA.PCATask();
				}
				catch (Exception e)
				{
					super.logError(session,e);
					ServletContext context = this.servlet.getServletContext();
					Properties prop=(Properties)context.getAttribute("emailsettings");
					if (prop!=null)
					{
						// Mail goes out only when email settings exist in the context and
						// UseErrorEmail is "true". A failed send is only printed, so the
						// calculation error key is still returned.
						if (context.getInitParameter("UseErrorEmail").equals("true"))
						{
							String text="---------------GenesisWeb Error----------------- \n\n"; 
								
							text += "Username: "+pca_values.getOwner()+
								"\t DataSet: "+userdata.getCurrentDataSet()+
								"\t Result-Dataset: "+pca_values.getFile()+
								"\t Result-ID: "+pca_values.getJobid()+
								"\n\n";
							
							
							try
							{
								EmailSender.sendMail(prop,e,text);
							}
							catch (Exception e2)
							{
								e2.printStackTrace();
							}
						}
					}
					return "error.calculation.failed";
				}
				
				PCAData pca_data=new PCAData();
		
				pca_data.setPcaMode(Mode);
				pca_data.setAbsoluteDistance(pcaform.isAbsoluteDistance());
				pca_data.setDistanceFunction(DistanceFunction);
				// U is what paint2DResult checks to decide whether a stored result exists, and the
				// number of rows of S is taken as the number of components.
				pca_data.setS(myPCA.S);
				pca_data.setT(myPCA.T);
				pca_data.setU(myPCA.U);
				
				// Dropping the reference and requesting garbage collection lets the PCA object's
				// memory be reclaimed before serialization and painting.
				myPCA=null;
				System.gc();
				Runtime.getRuntime().gc();
				//serialize the result
				String url = Constants.PATH_TO_USER_DIR + pca_values.getOwner() + "/temp";
				// Example: dataset "data.txt" with job id "1000" gives "data1000" plus the
				// extension. paint2DResult rebuilds this name with the literal ".pca" from the
				// same directory.
				String file = pca_values.getFile().replaceAll(".txt","")+
							pca_values.getJobid()+Constants.PCA_FILE_EXTENSION;
		
				try
				{
					File theFile = new File(url,file);
					pca_data.serializeContent(theFile);
				}
				catch (Exception e)
				{
					// A failed write is only printed; a later paint2DResult call then finds no
					// file and throws ClusterResultNotFoundException.
					e.printStackTrace();
				}

				
				try
				{
						//add the result tree nodes to the user's directory tree
					userdata=(UserData)session.getAttribute("userdata");
					TreeNodeWorker.addPCAResultToTree(userdata, pca_data.getS().getRowDimension(), threeD, Mode);
					session.setAttribute("userdata",userdata);
				}
				catch (Exception e)
				{
					super.logError(" Error performing: "+e.toString()+
							" user: "+pca_values.getOwner()+
							" dataset: "+pca_values.getFile());
				}
				
				//Register the new job in the JobService

		        pca_values.setComponents(pca_data.getS().getRowDimension());
				// The job is filed under "PCA" together with its owner, name and id.
				super.getJobService().addJob("PCA",
													   pca_values.getOwner(),
													   pca_values.getJobname(),pca_values.getJobid(),
                                                       pca_values);
				
				try
				{
					// Only the 2D view is painted here; the 3D applet takes its data elsewhere.
					if (!threeD)
					{
						String imageid=System.currentTimeMillis()+"";
						String filename = userdata.getCurrentResultFile().replaceAll(".txt","")+
						userdata.getCurrentResultId();
						// The size 4 matches what paint2DResult passes for radius 2, since it
						// doubles the radius. The view mode is 0 and clusters are painted when
						// available.
						FloatMatrix coordinates=PCADrawer.paint2DPCAResult(pca_data,
								(ExpressionData)session.getAttribute("expressionmatrix"),
                                userdata,
                                4,
                                Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE,
                                0,
                                filename+imageid);
						
						request.setAttribute("coordinates",coordinates);
						PCA2DForm pca_form=new PCA2DForm();
						if (pca_data.getPcaMode()==3)
							pca_form.setCalculateGenes(false);
						request.setAttribute("PCA2DForm",pca_form);
						request.setAttribute("imageID",imageid+"");
					}
				}
				catch (Exception e)
				{
					// A painting failure is logged and maybe emailed, but execute still forwards
					// to the 2D view, without coordinates or an image id.
					super.logError(" Error performing: "+e.toString()+
							" user: "+pca_values.getOwner()+
							" dataset: "+pca_values.getFile());
					ServletContext context = this.servlet.getServletContext();
					
					Properties prop=(Properties)context.getAttribute("emailsettings");
					if (prop!=null)
					{
						if (context.getInitParameter("UseErrorEmail").equals("true"))
						{
							String text="---------------GenesisWeb Error----------------- \n\n"; 
								
							text += "Username: "+pca_values.getOwner()+
								"\t DataSet: "+userdata.getCurrentDataSet()+
								"\t Result-Dataset: "+pca_values.getFile()+
								"\t Result-ID: "+pca_values.getJobid()+
								"\n\n";
							
							
							try
							{
								EmailSender.sendMail(prop,e,text);
							}
							catch (Exception e2)
							{
								e2.printStackTrace();
							}
						}
					}
				}				
				return null;
		}
}
