/*
 * Stores and reads analysis job settings as XML files, one jobid.xml per job, under
 * PATH_TO_USER_DIR + user + "/" + algorithm code. addJob casts the given MainValueObject to the
 * value-object class for the code (HCL, KMC, SOM, SVM, PCA or CA) and lets that object serialize
 * itself. getJobInfo decodes the same file with XMLDecoder and casts it back to the same class.
 * getAllJobIDs lists the ids present and removeJob deletes one file. removeJob and getJobInfo
 * first use isInside to confirm that the resolved paths stay under the user root. Every method
 * catches all exceptions and prints them instead of throwing.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.ca.CAValueObject;
import at.ixdavan.genome.genesis.web.cluster.hcl.HCLValueObject;
import at.ixdavan.genome.genesis.web.cluster.kmc.KMCValueObject;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAValueObject;
import at.ixdavan.genome.genesis.web.cluster.som.SOMValueObject;
import at.ixdavan.genome.genesis.web.cluster.svm.SVMValueObject;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * jobinfos are saved as xml files in file system
 */

public class JobService implements IJob
{

	public JobService()
	{
	}

	/**
	 * Writes values to url/jobid.xml through the value object's own serializeObjectAsXML. A code
	 * other than the six handled writes nothing and reports nothing. A values object of the wrong
	 * class fails the cast, and the catch only prints the error.
	 */
	public void addJob(String Algo, String user, String name, String jobid, MainValueObject values)
	{		
		String url = Constants.PATH_TO_USER_DIR + user + "/" + Algo;				
		try
		{
			if(Algo.equals("HCL"))
			{
				HCLValueObject hclvalues = (HCLValueObject)values;
				hclvalues.serializeObjectAsXML(url, jobid+ ".xml");
			}
			else if(Algo.equals("KMC"))
			{
				KMCValueObject kmcvalues = (KMCValueObject)values;						
				kmcvalues.serializeObjectAsXML(url, jobid+ ".xml");				
			}
			else if(Algo.equals("SOM"))
			{
				SOMValueObject somvalues = (SOMValueObject)values;
				somvalues.serializeObjectAsXML(url, jobid+ ".xml");
			}			
    		else if (Algo.equals("SVM"))
			{
				SVMValueObject svmvalues = (SVMValueObject) values;
				svmvalues.serializeObjectAsXML(url, jobid + ".xml");
			}    		
			else if (Algo.equals("PCA"))
			{
				PCAValueObject pcavalues = (PCAValueObject) values;						
				pcavalues.serializeObjectAsXML(url, jobid + ".xml");
			}
			else if(Algo.equals("CA"))
			{
				CAValueObject cavalues = (CAValueObject)values;
				cavalues.serializeObjectAsXML(url, jobid+ ".xml");
			}									
		}
		catch(Exception e)
		{
			System.out.println("DEMO -> [JobService]@addJob: AN ERROR OCURRED " + e.getMessage());
		}
	}	
	
	public void removeJob(String algo, String name, String jobid)
	{
		try
		{
			File jobdir = new File(Constants.PATH_TO_USER_DIR + name + "/" + algo);
			File deletefile = new File(jobdir, jobid + ".xml");
			// The algorithm directory must resolve below the user root, and the job file must
			// resolve below that directory. This stops a name, algo or jobid holding ".." or a
			// separator from reaching other files. For example, jobid "../x" lands beside the
			// algorithm directory and is refused.
			if(!isInside(new File(Constants.PATH_TO_USER_DIR).getAbsoluteFile(), jobdir) || !isInside(jobdir, deletefile))
				throw new IllegalArgumentException("job file " + jobid + ".xml is outside the job directory");
			// delete returns false for a missing file, and that case passes without a message.
			if(deletefile.delete())
				System.out.println("DEMO -> [JobService]@removeJob: file " + jobid + ".xml was deleted.");												
		}
		catch(Exception e)
		{
			System.out.println("DEMO -> [JobService]@removeJob: AN ERROR OCURRED " + e.getMessage());			
		}
	}

	public Vector getAllJobIDs (String algo, String name)
	{
		Vector ids = new Vector ();
		
		try
		{			
			File directory = new File(Constants.PATH_TO_USER_DIR + name + "/" + algo);
			// Creating the directory first lets a user with no jobs yet get an empty list rather
			// than a null array from listFiles.
			directory.mkdirs();
			File [] files = directory.listFiles();
			
			for (int i=0; i<files.length;i++)
			{				
				if(!files[i].isDirectory())
				{
					// Each plain file name, with its xml suffix text removed, becomes a job id,
					// matching the jobid + ".xml" names that addJob writes.
					ids.add(files[i].getName().replaceAll(".xml", ""));			    	
				}
			}
			return ids;
		}			
		catch(Exception e)
		{
			System.out.println("DEMO -> [JobService]@getAllJobIDs: AN ERROR OCURRED " + e.getMessage());	
			
			// On failure the ids gathered so far are returned, possibly none.
			return ids;
		}
	}
	
	public MainValueObject getJobInfo (String algo, String name, String jobid)
	{
		try
		{
			File jobdir = new File(Constants.PATH_TO_USER_DIR + name + "/" + algo);
			File jobfile = new File(jobdir, jobid + ".xml");
			if(!isInside(new File(Constants.PATH_TO_USER_DIR).getAbsoluteFile(), jobdir) || !isInside(jobdir, jobfile))
				throw new IllegalArgumentException("job file " + jobid + ".xml is outside the job directory");
			
			XMLDecoder input = new XMLDecoder (
					new BufferedInputStream (
							new FileInputStream (
									jobfile)));
			
			// The code chooses the class the decoded object is cast to. It must match the class
			// addJob used for that code, or the cast fails and the catch returns null.
			if(algo.equals("HCL"))
			{
				HCLValueObject value = (HCLValueObject) input.readObject();				
				input.close();
				return value;
			}	
 			else if(algo.equals("KMC"))
			{
 				KMCValueObject value = (KMCValueObject) input.readObject();
 				
 				input.close();
 				return value;
			}	
 			
 			else if(algo.equals("SOM"))
			{
 				SOMValueObject value = (SOMValueObject)input.readObject();
 				
 				input.close();
 				return value;
			}
 			else if(algo.equals("SVM"))
 			{
 				SVMValueObject value = (SVMValueObject)input.readObject();
 				
 				input.close();
 				return value;
 			}
			else if(algo.equals("PCA"))
			{
				PCAValueObject value = (PCAValueObject) input.readObject();
				
				input.close();
				return value;
			}
			else if(algo.equals("CA"))
			{
				CAValueObject cavalue = (CAValueObject) input.readObject();				
				input.close();
				return cavalue;
			}
									
			// Reached only for an algorithm code outside the six handled.
			return null;			 
		}			
		catch(Exception e)
		{
			System.out.println("DEMO -> [JobService]@getJobInfo: AN ERROR OCURRED " + e.getMessage());
			
			return null;			
		}
	}

	/**
	 * Compares canonical paths, which resolve ".", ".." and symbolic links, so a path is judged by
	 * where it really lands.
	 */
	private static boolean isInside(File base, File file) throws IOException
	{
		String basePath = base.getCanonicalPath();
		// The trailing separator keeps a sibling with the same prefix from passing: base /u/a must
		// not accept /u/ab/x.
		if(!basePath.endsWith(File.separator))
			basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

}
