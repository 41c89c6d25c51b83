package at.ixdavan.genome.web.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides files for downloading
 */
public class FileProviderServlet extends HttpServlet
{

	private Log log; 

	/**
	 * Initializes the servlet
	 */
	public void init() throws ServletException
	{
		log = LogFactory.getLog(this.getClass());
		log.debug("Initializing");
	}

	/**
	 * Handle the HTTP GET method by sending the requested file as attachment.
	 * 
	 * @param request the Servlet Request
	 * @param response the Servlet Response
	 * @exception ServletException If a servlet exception occurs
	 * @exception IOException If an IO Exception occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// get the file ...
		
		String filePath = request.getParameter("FilePath");
		log.info("Providing file = " + filePath);
		
		// ContentType is only logged; the response is always sent as octet-stream.
		String contentType = request.getParameter("ContentType");
		log.info("Content type = " + contentType);
	
		try
		{
			File file = new File(filePath);
			// The working directory is used only in the error message.
			File currentDirectory =  new File(".");
			String currentDirectoryString = currentDirectory.getCanonicalPath();
			// the console hands out only the files it writes to <jboss.server.config.url>/../export
			File exportDirectory = new File(System.getProperty("jboss.server.config.url").replaceFirst("file:", ""), ".." + File.separator + "export");
			
			// Canonical paths resolve ".." and links before the prefix check; the appended
			// separator keeps a sibling such as "export2" from matching. Empty or missing files
			// report length 0 and are refused too.
			if (file.length() == 0 || !file.getCanonicalPath().startsWith(exportDirectory.getCanonicalPath() + File.separator))
			{
				request.setAttribute("ExceptionMessage", "File " + filePath + " not found!<br>Current path = " + currentDirectoryString);
				request.getRequestDispatcher("/jsps/error.jsp").forward(request, response);
				log.error("File " + file.getAbsolutePath() + " not found!");
				return;
			}
			
			ServletOutputStream out = null;
			
			out = response.getOutputStream();
	
			log.debug("File " + filePath + " successfully opened!");
	
			FileInputStream in = new FileInputStream(file);
			// The returned value is not used.
			in.available();		
			
			// set the headers
			
			response.setContentType("APPLICATION/OCTET-STREAM"); 		
			// Only the file name is sent to the client, not its directory.
			response.setHeader("Content-Disposition","attachment; filename=\"" + file.getName() + "\""); 		
			
			// The file is opened a second time by its raw path and copied one byte at a time.
			BufferedInputStream fis=new BufferedInputStream(new FileInputStream(filePath));
			int aBoolean;
			while ((aBoolean=fis.read())!=-1)
			{
				out.write(aBoolean);
			}
	
			fis.close();
			in.close();
			out.close();
		}
		catch (Exception ex)
		{
			// Errors after output has started are only logged, so the client may get a partial
			// file.
			log.error(ex);
		}            
		
	}

	/**
	 * Handle the HTTP POST method by delegating to doGet.
	 * 
	 * @param request the Servlet Request
	 * @param response the Servlet Response
	 * @exception ServletException If a servlet exception occurs
	 * @exception IOException If an IO Exception occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// POST is served exactly like GET.
		doGet(request, response);
	}
	
	
	
	public void destroy()
	{
		// do nothing
	}

}
