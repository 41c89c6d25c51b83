/*
 * Serves a user's files through Struts button keys. It handles uploads into the user's upload
 * directory and lists uploaded files, plus files from a GenesisWeb user directory when the
 * "INCLUDE_GENESISWEB" context attribute is "TRUE". It also deletes files, copies a job's analysis
 * file into uploads, and streams files back as downloads, as HTML tables built from tab-separated
 * text, or as raw HTML or PDF. Each handler calls checkForValidSession, builds its paths from the
 * user data object, and passes the resolved file through isInside or checkInside, which
 * canonicalize paths and refuse any that leave the given root.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.files;

import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.DiskFile;
import org.apache.struts.upload.FormFile;

public class FileAction extends MainRAction {

    /**
     * Writes the uploaded form file under PATH_TO_USER_DIRS + username + "/" + the upload
     * directory name. FileOutputStream replaces an existing file of the same name. Any exception,
     * including a rejected name, is only printed, and the success forward is returned in every
     * case.
     */
    public ActionForward uploadFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
       /* check for a valid session
       * and throw an exception if session belongs to no one         */
        super.checkForValidSession(request);
        UserDataObject uo = super.getUserData(request.getSession());

        Category.getInstance(this.getClass()).info("uploadFiles called");
        ServletContext ctx = servlet.getServletContext();
        String directory = CARMAwebConstants.PATH_TO_USER_DIRS+uo.getUsername()+"/"+CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        FileUploadForm theForm = (FileUploadForm) form;      
        FormFile file = theForm.getFile();
        
        try{
            // File Upload

             File fi = new File( directory );
             fi.mkdirs();

             // The destination is checked before the output stream is opened, so a name that
             // resolves outside the upload directory creates no file.
             checkInside(directory, new File(fi +"/"+ file.getFileName()));
             OutputStream out = new FileOutputStream(fi +"/"+ file.getFileName());
             InputStream in = null;
             // in stays null if getInputStream fails; the finally block still closes the output
             // stream.
             try {

             // Retrieve the file data
             in = file.getInputStream();

             int bytesRead = 0;
             byte[] buffer = new byte[8192];
             int counter = 0;
             // Copies in chunks of up to 8192 bytes until read returns -1; a 20000-byte file takes
             // three reads of 8192, 8192 and 3616 bytes.
             while ( (bytesRead = in.read(buffer, 0, 8192)) != -1) {
               counter ++;
               out.write(buffer, 0, bytesRead);
             }

             } finally {
             // Close the streams
             if (in != null) in.close();
             out.close();
             }

             Category.getInstance(this.getClass()).info( "JO -> fileuploadAction: the file has be written to: " + directory +"/"+ file.getFileName());
         } catch(Exception e){
             e.printStackTrace();
         } 
        return mapping.findForward ("/file/success-upload");
    }
    
    
    
    public ActionForward readFiles(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("readFiles called");
        UserDataObject uo = super.getUserData(request.getSession());
        
        String directory = CARMAwebConstants.PATH_TO_USER_DIRS+uo.getUsername()+"/"+CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        // downloadFile falls back to this session value when the request has neither a directory
        // parameter nor a directory attribute.
        request.getSession().setAttribute("directory", directory);
        Vector uploadedFiles = new Vector();

        // If reading fails, the empty Vector created above is placed in the request, so the view
        // shows no files.
        try {
            uploadedFiles = super.readFileBeansFromDirectory(directory, null, null);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        request.setAttribute("Files",uploadedFiles);
        
        Vector genesisFiles = new Vector();
        Object includeGW = servlet.getServletContext().getAttribute("INCLUDE_GENESISWEB");
        // The attribute must equal the String "TRUE"; any other value skips this block and leaves
        // GenesisWebFiles empty.
        if ((includeGW!=null)&&(includeGW.equals("TRUE"))){
            Category.getInstance(this.getClass()).info("reading files from GenesisWeb");
            ServletContext ctx=getGenesisContext();
            String genesis_user_dir = (String)ctx.getInitParameter("PATH_TO_USER_DIR");
            Category.getInstance(this.getClass()).debug("genesis_user_dir: "+genesis_user_dir);
            // The username is appended without a separator, so the PATH_TO_USER_DIR init parameter
            // must end with one. The directory is created so that the listing has something to
            // read.
            genesis_user_dir+=uo.getUsername();
            File gen_directory = new File(genesis_user_dir);
            gen_directory.mkdirs();
            genesisFiles = super.readFilesFromDirectory(genesis_user_dir, null);
        }
        request.setAttribute("GenesisWebFiles",genesisFiles);
        return mapping.findForward("/file/ViewFiles");
    }
    
    
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        super.checkForValidSession(request);
        
        String file = request.getParameter("file");
        // The file name comes from the parameter, or from a request attribute when an action
        // forwards here. checkInside resolves the name against the upload directory and throws
        // before anything is deleted.
        if (file==null) file = (String) request.getAttribute("file");
        Category.getInstance(this.getClass()).info("Delete called: file "+file+" from the upload directory...");
        String path = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
        Files.deleteFile(checkInside(path, new File(path, file)));
        
        return mapping.findForward("/file/success-delete");
    }
    
    
    public ActionForward deleteAnalysisFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        super.checkForValidSession(request);
        
        String file = request.getParameter("file");
        
        String job_id = request.getParameter("id");
        
        Category.getInstance(this.getClass()).info("[FileAction]@deleteAnalysisFile: Delete called: file "+file);
        // Without an id nothing is deleted, but the forward still carries a null jobid.
        if (job_id==null){
            Category.getInstance(this.getClass()).error("[FileAction]@deleteAnalysisFile: PANIC!!!! no jobid submitted!!!!!");
        }
        else{
            String path = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id;
            // Containment is checked against the user's whole analysis directory, with the name
            // resolved inside the job's folder.
            File toDelete = checkInside(super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME, new File(path, file));
            Files.deleteFile(toDelete);
        }
        
        request.setAttribute("jobid", job_id);
        
        return mapping.findForward("directory");
    }
    
    
    public ActionForward copyFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        
        super.checkForValidSession(request);
        String file = request.getParameter("file");
        
        String job_id = request.getParameter("id");
        
        HttpSession session = request.getSession();
        
        String where = request.getParameter("where");
        // Only where=uploads copies anything; any other value just returns to the job's directory
        // view. Both ends are checked before the copy, and a copy failure is only printed.
        if ((where!=null) && (where.equals("uploads"))) {
            File fromFile = new File(super.getUserData(session).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME+"/"+job_id, file);
            File toFile = new File (super.getUploadDirectory(session), file);
            checkInside(super.getUserData(session).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME, fromFile);
            checkInside(String.valueOf(super.getUploadDirectory(session)), toFile);
            try{
                Files.copyFile(fromFile, toFile,true);
            } catch (Exception e){ 
                e.printStackTrace();
            }
        }
        
        request.setAttribute("jobid", job_id);
        return mapping.findForward("directory");
    }
    
    
    /**
     * Streams a file as an attachment. file, directory and id are looked up as parameter, then
     * request attribute; directory finally falls back to the session value set by readFiles.
     * Returns null because the response is written directly.
     */
    public ActionForward downloadFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        Category.getInstance(this.getClass()).info("[FileAction]@downloadFile: file "+request.getParameter("file"));
        super.checkForValidSession(request);
        String forward = null;
        if (request.getParameter("forward") != null) {
            forward = request.getParameter("forward");
        }

        String file = request.getParameter("file");
        String directory = request.getParameter("directory");
        String job_id = request.getParameter("id");
        
        if (file==null) file = (String)request.getAttribute("file");
        if (directory==null) directory = (String)request.getAttribute("directory");
        if (job_id==null) job_id = (String)request.getAttribute("id");
        
        if (directory==null) {
            directory = (String)request.getSession().getAttribute("directory");
        }

        if(file != null) {
            try {
                UserDataObject uo = super.getUserData(request.getSession());
                File target = new File(directory+"/"+file);
                // Access is allowed under the user directory, under PATH_TO_USER_DIRS + username,
                // or, when enabled, under the GenesisWeb user directory. The last root is checked
                // only when the first two fail.
                boolean allowed = isInside(uo.getUserDirectory(), target)
                        || isInside(CARMAwebConstants.PATH_TO_USER_DIRS+uo.getUsername(), target);
                Object includeGW = servlet.getServletContext().getAttribute("INCLUDE_GENESISWEB");
                if (!allowed && (includeGW!=null) && (includeGW.equals("TRUE"))) {
                    ServletContext ctx = getGenesisContext();
                    String genesis_user_dir = (String)ctx.getInitParameter("PATH_TO_USER_DIR");
                    allowed = isInside(genesis_user_dir+uo.getUsername(), target);
                }
                if (!allowed) {
                    throw new IOException("File not accessible: " + file);
                }
                DiskFile df = new DiskFile(directory+"/"+file);
                // f is used only for its name, so for "sub/a.txt" the attachment is offered as
                // a.txt.
                File f = new File(file);
                response.setHeader("Pragma", "public");
                response.setHeader("Cache-Control", "cache");
                response.setHeader("Cache-Control", "must-revalidate");

                response.setContentType("APPLICATION/OCTET-STREAM");
                String disHeader = "attachment; Filename=\"" + f.getName() + "\"";

                response.setHeader("Content-Disposition", disHeader);
                OutputStream out = response.getOutputStream();

                InputStream in = df.getInputStream();
                try {
                int bytesRead = 0;
                byte[] buffer = new byte[8192];
                int counter = 0;
                while ((bytesRead = in.read(buffer, 0, 8192)) != -1) {

                    counter++;
                    out.write(buffer, 0, bytesRead);
                }
                } finally {
                    in.close();
                }

                out.close();

            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        
        return null;
    }
    
    
    /**
     * Renders a tab-separated file from the job's directory as an HTML table. row starts at 1 and
     * is incremented before each line, so the first line gets row 2, which makes it bold with the
     * grey background #e9e9e9. The second line gets row 3 and a white background, and the colors
     * alternate after that.
     */
    public ActionForward displayTxtAsHTML(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        
        String file = request.getParameter("file");
        String job_id = request.getParameter("id");
        Category.getInstance(this.getClass()).info("[FileAction]@displayTxtAsHTML: file "+file+ " job id: "+job_id);
        super.checkForValidSession(request);
        String directory = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME;
        BufferedReader in = new BufferedReader(new FileReader(new File(directory+"/"+job_id, file)));
        response.setContentType("text/html");
        ServletOutputStream out = response.getOutputStream();
        String line;
        String out_line = "";
        int row = 1;
        String bgColor = "#FFFFFF";
        String prefix = "<td> ";
        String postfix = " </td>";
        // Throws before any HTML is written if the file lies outside the analysis directory.
        checkInside(directory, new File(directory+"/"+job_id, file));
        out.println("<html>");
            out.println("<head>");
                out.println("<link rel=\"stylesheet\" type=\"text/css\" href=\"<html:rewrite page='/css/Genome.css'/>\">");
                out.println("<link rel=\"stylesheet\" href=\"<html:rewrite page='/css/common_table.css'/>\" type=\"text/css\">");
            out.println("</head>");
            out.println("<body>");
                out.println("<table class=\"StandardTable\">");
                    // the first line is rendered bold as table header
                    while((line=in.readLine()) != null){
                        row++;
                        if (row%2==0) bgColor = "#e9e9e9";
                        else bgColor="#FFFFFF";
                        out_line="";
                        // split keeps empty cells between adjacent tabs but drops trailing ones.
                        // "a\t\tb" gives three cells, with an empty middle one, and "a\tb\t" gives
                        // two.
                        String[] cells = line.split("\\t");
                        for (int i=0; i<cells.length; i++) {
                            if(row == 2) out_line = out_line + prefix +"<strong>"+ cells[i]+"</strong>" + postfix;
                            else out_line = out_line + prefix + cells[i] + postfix;
                        }
                        out.println("<tr bgcolor=\""+bgColor+"\">"+out_line+"</tr>");
                    }
                out.println("</table>");
            out.println("</body>");
        out.println("</html>");
        in.close();
        out.flush();
        out.close();
        return null;
    }
    
    
    /**
     * Renders the same table with StringTokenizer, which skips empty fields, so "a\t\tb" gives two
     * cells. The containment check here runs before the reader is opened. This method has no
     * button key in getKeyMethodMap.
     */
    public ActionForward displayTxtAsHTML_old(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
        
        String file = request.getParameter("file");
        String job_id = request.getParameter("id");
        Category.getInstance(this.getClass()).info("[FileAction]@displayTxtAsHTML: file "+file+ " job id: "+job_id);
        super.checkForValidSession(request);
        String directory = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME;
        checkInside(directory, new File(directory+"/"+job_id, file));
        BufferedReader in = new BufferedReader(new FileReader(new File(directory+"/"+job_id, file)));
        response.setContentType("text/html");
        ServletOutputStream out = response.getOutputStream();
        String line;
        String out_line = "";
        int row = 1;
        String bgColor = "#FFFFFF";
        String prefix = "<td>";
        String postfix = "</td>";
        out.println("<html>");
            out.println("<head>");
                out.println("<link rel=\"stylesheet\" type=\"text/css\" href=\"<html:rewrite page='/css/Genome.css'/>\">");
                out.println("<link rel=\"stylesheet\" href=\"<html:rewrite page='/css/common_table.css'/>\" type=\"text/css\">");
            out.println("</head>");
            out.println("<body>");
                out.println("<table class=\"StandardTable\">");
                    while((line=in.readLine()) != null){
                        row++;
                        if (row%2==0) bgColor = "#e9e9e9";
                        else bgColor="#FFFFFF";
                        out_line="";
                        StringTokenizer tk = new StringTokenizer(line, "\t");
                        while(tk.hasMoreTokens()){
                            if(row == 2) out_line = out_line + prefix +"<strong>"+ tk.nextToken()+"</strong>" + postfix;
                            else out_line = out_line + prefix + tk.nextToken() + postfix;
                        }
                        out.println("<tr bgcolor=\""+bgColor+"\">"+out_line+"</tr>");
                    }
                out.println("</table>");
            out.println("</body>");
        out.println("</html>");
        in.close();
        out.flush();
        out.close();
        return null;
    }
    
    
    /**
     * Copies the file from the job's directory to the response byte for byte as text/html. file
     * and id fall back to request attributes when forwarded.
     */
    public ActionForward openHTML(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        
        String file = request.getParameter("file");
        String job_id = request.getParameter("id");
        
        if (file==null) file = (String)request.getAttribute("file");
        if (job_id==null) job_id = (String)request.getAttribute("id");
        
        Category.getInstance(this.getClass()).info("[FileAction]@openHTML: file "+file+ " job id: "+job_id);
        super.checkForValidSession(request);
        String directory = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME;
        checkInside(directory, new File(directory+"/"+job_id+"/"+file));
        response.setContentType("text/html");
        OutputStream out = response.getOutputStream();
        DiskFile df = new DiskFile(directory+"/"+job_id+"/"+file);
        InputStream in = df.getInputStream();
        int bytesRead =0;
        byte[] buffer = new byte[8192];
        int counter = 0;
        while((bytesRead = in.read(buffer, 0, 8192)) != -1){
            counter++;
            out.write(buffer, 0, bytesRead);
        }
        out.close();
        in.close();
        return null;
    }
    
    /**
     * Does the same as openHTML with the application/pdf content type, and flushes the output
     * before closing it.
     */
    public ActionForward openPDF(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        
        String file = request.getParameter("file");
        String job_id = request.getParameter("id");
        
        if (file==null) file = (String)request.getAttribute("file");
        if (job_id==null) job_id = (String)request.getAttribute("id");
        
        Category.getInstance(this.getClass()).info("[FileAction]@openHTML: file "+file+ " job id: "+job_id);
        super.checkForValidSession(request);
        String directory = super.getUserData(request.getSession()).getUserDirectory()+CARMAwebConstants.ANALYSIS_DIRECTORY_NAME;
        checkInside(directory, new File(directory+"/"+job_id+"/"+file));
        OutputStream out = response.getOutputStream();
        response.setContentType("application/pdf");
        DiskFile df = new DiskFile(directory+"/"+job_id+"/"+file);
        InputStream in = df.getInputStream();
        int bytesRead =0;
        byte[] buffer = new byte[8192];
        int counter = 0;
        while((bytesRead = in.read(buffer, 0, 8192)) != -1){
            counter++;
            out.write(buffer, 0, bytesRead);
        }
        in.close();
        out.flush();
        out.close();
        return null;
    }
    
    
    /**
     * Canonical paths resolve "." and "..", so "/data/u1/up/../x" becomes "/data/u1/x". The
     * separator is appended so that root /data/u1 does not match /data/u10/x. The root itself does
     * not count as inside: "/data/u1" does not start with "/data/u1/".
     */
    private static boolean isInside(String root, File target) throws IOException {
        String rootPath = new File(root).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator);
    }
    
    /**
     * Returns the target unchanged so that callers can check and use it in one expression, as
     * delete does. The message names only the file, not the resolved path.
     */
    private static File checkInside(String root, File target) throws IOException {
        if (!isInside(root, target)) {
            throw new IOException("File not accessible: " + target.getName());
        }
        return target;
    }
    
    
    /**
     * Maps the button resource keys to the action methods.
     * @return Map
     */
    protected Map getKeyMethodMap() {
        // Each key names a method for the dispatch; displayTxtAsHTML_old has no key here.
        Map map = new HashMap();
        map.put("button.delete", "delete");
        map.put("button.upload", "uploadFile");
        map.put("button.read.files", "readFiles");
        map.put("button.copyfile", "copyFile");
        map.put("button.download.file", "downloadFile");
        map.put("button.delete.analysis", "deleteAnalysisFile");
        map.put("button.html", "openHTML");
        map.put("button.pdf", "openPDF");
        map.put("button.txt", "displayTxtAsHTML");
        return map;
    }
    
}
