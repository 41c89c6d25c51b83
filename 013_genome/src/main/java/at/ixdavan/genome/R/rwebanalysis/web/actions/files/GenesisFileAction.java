/*
 * Turns a tab-separated text file picked by the user into a reduced copy that genesis-web can
 * load, and copies files back from genesis-web. readFilesFromUploas lists the upload directory and
 * puts the form in the session. preview reads the first five lines and fills the form with the
 * header, candidate id and name columns and include flags. processAdjustement checks the flags,
 * writes the transformed copy into the user's folder below PATH_TO_USER_DIR and registers the user
 * in the genesis context. fetchFileFromGenesisWeb copies a file from that folder into the upload
 * directory, and getKeyMethodMap ties button keys to these methods. The form, kept in the session
 * as "GenesisFileForm", carries file, directory, header and flags from preview to
 * processAdjustement.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions.files;

import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.actions.MainRAction;
import at.ixdavan.genome.R.rwebanalysis.web.forms.analysis.GenesisFileForm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 *  This action class takes a file and transforms it into the Genesis file format
 *  so that it can be rendered in genesis-web
 *
 */


public class GenesisFileAction extends MainRAction
{


    /**
     *  rendering the preview(columns correct selected? ids corret ?)
     */
    public ActionForward preview(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
           throws Exception
    {
        super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[GenesisFileAction]@preview: ");

        HttpSession session = request.getSession();

        String file = request.getParameter("file");
        String job_id = request.getParameter("id");

        // Default source folder is the analysis folder of the job given by the "id" parameter:
        // user directory + analysis directory name + "/" + job id.
        String path = super.getUserData(session).getUserDirectory() + CARMAwebConstants.ANALYSIS_DIRECTORY_NAME + "/" + job_id;


        GenesisFileForm g_form = (GenesisFileForm)form;

        // Without an id parameter, the file and directory already held by the form
        // (readFilesFromUploas sets the directory) take over. The job id becomes "0", the same
        // value readFilesFromUploas puts in the request.
        if (job_id == null && g_form.getFile() != null)
        {
            file = g_form.getFile();
            path = g_form.getDirectory();
            Category.getInstance(this.getClass()).debug("got file: " + file + "directory:" + path);
            job_id = "0";
        }

        /**
         *  The file will be shown without changes
         */
         
        try
        {
            // Paths are resolved canonically, so a name such as "../../x" that leaves both the
            // user directory and the upload directory is rejected. The thrown
            // FileNotFoundException ends in the error forward of the catch below.
            File source = new File(path, file);
            if (!isInside(new File(super.getUserData(session).getUserDirectory()), source)
                && !isInside(new File(super.getUploadDirectory(session)), source))
            {
                throw new java.io.FileNotFoundException(file);
            }
            BufferedReader in = new BufferedReader(new FileReader(source));
            // Holds at most five rows, each a Vector of the cell strings of one line.
            Vector lines = new Vector();
            String line_ = "";

            /**
             *  reading only the first 5 lines for preview
             */
            for (int i = 0; i < 5; i++)
            {
                line_ = in.readLine();
                Vector cells_ = new Vector();
                // A file shorter than five lines just gives fewer rows. An empty file leaves lines
                // empty, so lines.get(0) below throws and the catch forwards to "error".
                if (line_ == null) break;
                // StringTokenizer collapses consecutive tabs, so "a\t\tb" gives two cells, not
                // three. Columns after an empty cell move left in the preview.
                StringTokenizer tk = new StringTokenizer(line_, "\t");
                while (tk.hasMoreTokens()) cells_.add(tk.nextToken());
                    // Runs once per line, after the whole line is tokenized; the inner while
                    // covers only the add to cells_.
                    lines.add(cells_);

            } // for lines

            /**
             * alle columns are initially excluded
             */
            Boolean[] includes = new Boolean[((Vector)lines.get(0)).size()];
            // One flag per cell of the header row, all false until preSelectForTestFile sets some.
            for (int i=0;i<includes.length;i++) includes[i]=new Boolean(false);


            // From here on only the buffered rows are used, so the reader can be closed.
            in.close();

            /**
             * always pre-select defined columns in this method
             */
            includes = super.preSelectForTestFile(includes,(Vector)lines.get(0),file);

            // processAdjustement rebuilds the source file from getDirectory and getFile, so these
            // three values must describe the file just read.
            g_form.setFile(file);
            g_form.setJobid(job_id);
            g_form.setDirectory(path);

             /**
             *  creating list head columns to choose an id from
             */

            /**
             *  IDS: a combobox with choice should consist of all columns containing id or probe
             */
            String[] pattern = new String[2];
            pattern[0] = "id";
            pattern[1] = "probe";
            g_form.setIds(super.resort((Vector)lines.get(0),pattern));
            
            /**
             *  NAMES: a combobox should consist of all columns containing name or description, this is just to transfer the data,
             *  it does not have to be presented in the view
             */

            pattern = new String[2];
            pattern[0] = "name";
            pattern[1] = "description";

            g_form.setNames(super.resort((Vector)lines.get(0),pattern));


            // The header row is later indexed in parallel with the include flags, and the chosen
            // id and name columns are looked up in it by exact text.
            g_form.setHeader((Vector)lines.get(0));
            g_form.setLines(lines);
            g_form.setToInclude(includes);

            request.setAttribute("jobid", job_id);
            // Stored in the session so the preview page and the next submit work on the same form
            // object.
            session.setAttribute("GenesisFileForm", g_form);

            return (mapping.findForward("/file/genesis/preview"));

        } // try
        catch (Exception e)
        {
            // Any failure, from the path check to a missing or empty file, ends here with the
            // "error.during.reading" message.
            e.printStackTrace();
            super.saveErrors(request, "error.during.reading");
            return (mapping.findForward("error"));
        } // catch





    } // preview


    /**
     *  just returning to old page
     */
    public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
           throws Exception
    {
        super.checkForValidSession(request);
        Category.getInstance(this.getClass()).info("[GenesisFileAction]@cancel: ");
        request.getSession();


        GenesisFileForm g_form = (GenesisFileForm)form;
        // Passes the form's job id on so the "/back" forward returns to that job.
        request.setAttribute("jobid", g_form.getJobid());
        return (mapping.findForward("/back"));

    } // cancel



    /**
     * Second step after preview: checks the column selection, writes the transformed file for
     * genesis-web and hands the page the data for the genesis-web link.
     */
    public ActionForward processAdjustement(ActionMapping mapping,
                                            ActionForm form,
                                            HttpServletRequest request,
                                            HttpServletResponse response)
        throws Exception
    {
        super.checkForValidSession(request);
        Category cat =Category.getInstance(this.getClass());
        cat.info("[GenesisFileAction]@processAdjustement: ");
        HttpSession session = request.getSession();

        GenesisFileForm g_form = (GenesisFileForm)form;


        cat.debug("[GenesisFileAction] file  :      " + g_form.getFile());
        cat.debug("[GenesisFileAction] jobid :      " + g_form.getJobid());
        cat.debug("[GenesisFileAction] uniqueId :   " + g_form.getUniqueId());
        cat.debug("[GenesisFileAction] name     :   " + g_form.getName());


        /**
         *  check if at least one thing has been checked
         */

        Vector header = g_form.getHeader();
        // One flag per header column. The loop below reads inc[i] for every header index, so inc
        // must be at least as long as header.
        Boolean[] inc =    g_form.getToInclude();

        boolean one_include = false;
        for (int i=0;i<header.size();i++)
        {
            cat.debug("[GenesisFileAction] header : " + header.get(i) + " include " + inc[i]);
            if (inc[i]) one_include = true;
        }

        // With no column selected, the preview is shown again with an error. The form is stored
        // again so the same columns and flags reappear.
        if (!one_include)
        {
            super.saveErrors(request, "errors.no.columns.selected");
            request.setAttribute("jobid", g_form.getJobid());
            session.setAttribute("GenesisFileForm", g_form);
            return (mapping.findForward("/file/genesis/preview"));

        }




        // name and uniqueId hold header texts chosen by the user; getIndexOf turns them into
        // column indexes before the transformation.
        String name = g_form.getName();
        String id = g_form.getUniqueId();
        String path = g_form.getDirectory();
        String file = g_form.getFile();



        /**
         *   files must be transformed suitable for import into genesis
         */
        ServletContext ctx = getGenesisContext();

        /**
         *  file is written to the user's directory below PATH_TO_USER_DIR
         *  a PATH starting with ".." is relative to the jboss/bin directory; the real path is only logged
         */

        String genesis_user_dir = ctx.getInitParameter("PATH_TO_USER_DIR");
        cat.debug("genesis_user_dir: "+genesis_user_dir);
        // A relative setting is only logged next to the context's real path; the value itself is
        // used unchanged.
        if (genesis_user_dir.startsWith(".."))
        {
            cat.debug("directory is relative to jboss bin!!!");
            cat.debug(ctx.getRealPath("/"));
        }

        UserDataObject userdata = super.getUserData(session);
        
        // The user name is appended without a separator, so PATH_TO_USER_DIR must end with one to
        // give a per-user folder: "users/" + "u1" gives "users/u1".
        genesis_user_dir = genesis_user_dir + userdata.getUsername();

        /**
         *  creating user dir when it does not yet exist
         */
        File directory = new File(genesis_user_dir);
        // mkdirs also creates missing parent folders; its result is ignored, so an existing folder
        // is fine.
        directory.mkdirs();

        // Every ".txt" is removed from the name before "-g.txt" is added: "data.txt" becomes
        // "data-g.txt". The candidate goes through Files.checkExists before use.
        File new_file = Files.checkExists(new File(genesis_user_dir, file.replace(".txt", "") + "-g.txt"), 0);


        /**
         *  remember in servletcontext that file may be deleted on exit
         */

        if ((session.getAttribute("DELETE_ON_EXIT")) != null)
        {
           // The flag is kept in the genesis context under "<user>_DEL" only when the session
           // carries DELETE_ON_EXIT.
           ctx.setAttribute(userdata.getUsername() + "_DEL", "DELETE_ON_EXIT");
        }

        /**
         *  register the user for genesis-web in the servletcontext
         */

        ctx.setAttribute(userdata.getUsername(), CARMAwebConstants.GENESIS_WEB_APPLICATION_KEY);

        cat.debug("in context" + ctx.getAttribute(userdata.getUsername()));

        try
        {
            // The target name comes from the request-supplied file name, so the target must also
            // stay inside the per-user genesis folder, and the source inside the user or upload
            // directory.
            File source = new File(path, file);
            if ((!isInside(new File(userdata.getUserDirectory()), source)
                 && !isInside(new File(super.getUploadDirectory(session)), source))
                || !isInside(directory, new_file))
            {
                throw new java.io.FileNotFoundException(file);
            }
            // getIndexOf returns 0 for a name it cannot find. If neither column is found, both
            // indexes are 0 and the output gets no Name column, with column 0 as the id.
            transformFileNew(source, new_file, inc, getIndexOf(header, id), getIndexOf(header, name));
        } // try
        catch (Exception e)
        {
            e.printStackTrace();
            super.saveErrors(request, "error.during.transformation");
            return (mapping.findForward("error"));
        } // catch

        /**
         * cookie carrying the user name
         */
        Cookie c = new Cookie("user",userdata.getUsername());
        // No max age is set, so the cookie lasts only for the browser session.
        response.addCookie(c);




        // Holds only the file name without folder, plus the user name; the page reads it under
        // "GenesisLink".
        HashMap map = new HashMap();

        map.put("file", new_file.getName());
        map.put("user", userdata.getUsername());

        request.setAttribute("jobid", g_form.getJobid());
        request.setAttribute("GenesisLink", map);

        // Success returns to the same forward as a missing selection; here GenesisLink is set and
        // no error is saved.
        return (mapping.findForward("/file/genesis/preview"));

    }





    /**
     * Copies a file named by the form from the user's folder below PATH_TO_USER_DIR into the
     * upload directory.
     */
    public ActionForward fetchFileFromGenesisWeb(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
           throws Exception
    {
        super.checkForValidSession(request);
        Category cat = Category.getInstance(this.getClass());
        cat.info("[GenesisFileAction]@fetchFileFromGenesisWeb: ");
        HttpSession session = request.getSession();

        DynaActionForm the_form = (DynaActionForm)form;
        // The file name arrives in the dyna form property "dummy".
        String file = (String)the_form.get("dummy");

        ServletContext ctx = getGenesisContext();


        /**
         *  file will be copied from the user's directory below PATH_TO_USER_DIR
         */

        String genesis_user_dir = ctx.getInitParameter("PATH_TO_USER_DIR");
        cat.debug("genesis_user_dir: "+genesis_user_dir);
        if (genesis_user_dir.startsWith(".."))
        {
            cat.debug("directory is relative to jboss bin!!!");
            cat.debug(ctx.getRealPath("/"));
        }


        UserDataObject userdata = super.getUserData(session);
        // Same per-user folder as in processAdjustement, built the same way, so a file written
        // there can be fetched again.
        genesis_user_dir = genesis_user_dir + userdata.getUsername();


        File from_file = new File(genesis_user_dir,file);
        File to_file   = new File(super.getUploadDirectory(session),file);

        // Both ends are checked canonically, so a name with ".." can neither read outside the
        // genesis folder nor write outside the upload directory.
        if (!isInside(new File(genesis_user_dir), from_file)
            || !isInside(new File(super.getUploadDirectory(session)), to_file))
        {
            super.saveErrors(request, "error.during.reading");
            return (mapping.findForward("error"));
        }

        /**
         *  copy file from genesis-web to the upload directory
         */
        Files.copyFile(from_file,to_file,true);

        return mapping.findForward("gotfile");

    }


    /**
     * Entry point for choosing a file from the upload directory; it leads to preview with the
     * form's directory set.
     */
    public ActionForward readFilesFromUploas(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        super.checkForValidSession(request);

        Category.getInstance(this.getClass()).info("[GenesisFileAction]@readFilesFromUpload: ");

        HttpSession session = request.getSession();

        GenesisFileForm g_form = (GenesisFileForm)form;
        // Clears any earlier selection before the form is reused for a new file.
        g_form.resetAll(mapping, request);

        Vector files = super.readFilesFromDirectory(super.getUploadDirectory(session), null);
        // The list is reordered with "GOanalysis.txt" as the argument before it goes to the page.
        files = super.resortVector(files, "GOanalysis.txt");
        request.setAttribute("files", files);
        
        // preview falls back to this directory when no job id is given.
        g_form.setDirectory(super.getUploadDirectory(session));
        session.setAttribute("GenesisFileForm", g_form);
        request.setAttribute("jobid","0");

        return mapping.findForward("/choosegfile");

    } // readFilesFromUploas


    /**
     *  finding out index in the file line of "column_name", 0 if not found
     */

    private boolean isInside(File base, File target) throws IOException
    {
        // Canonical paths resolve ".." and symbolic links, so "base/../other" does not count as
        // inside base.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps "/data/u1" from matching "/data/u10/f".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // The base itself counts as inside.
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    } // isInside

    private int getIndexOf(Vector header, String name)
    {

        // Exact, case-sensitive match; the first matching column wins.
        for (int i = 0; i < header.size(); i++)
            if (((String)header.get(i)).equals(name)) return i;


        // A missing name gives 0, the same result as a real match in the first column.
        return 0;
    } // getIndexOf

    /**
     *
     * transforms file with
     * (a) columns to be included only
     * (b) and column header in the format required by Genesis
     *
     */
    private void transformFileOld(File oldfile, File newfile, Boolean[] includes, int id_idx, int name_idx) throws Exception
    {
        /*oldfile... file to be transfomed
          newfile... transforemd file
          includes...include flags for the columns of oldfile
          id_idx.....column index of the unique id
          name_idx...column index of the name
        */

        Category.getInstance(this.getClass()).debug("id idx" + id_idx + " name idx " + name_idx);


        BufferedReader in = new BufferedReader(new FileReader(oldfile));
        PrintWriter out   = new PrintWriter(new FileOutputStream(newfile));

        boolean noName = false;

        // Equal id and name indexes mean no separate Name column is written.
        if (id_idx == name_idx) noName = true;

        String line = null;
        String id_string = "";
        String name_string = "";
        String data_string = "";
        StringTokenizer tk = null;
        String token = "";

        String[] cells = null;
        int counter = 0;
        boolean first_line = true;


        while (true)
        {
            counter = 0;
            name_string = "";
            id_string   = "";
            data_string = "";

            line = in.readLine();

            if (line == null)
            {
                Category.getInstance(this.getClass()).debug("[GenesisFileAction]@transformFile: ce fini");
                in.close();
                out.close();
                return;
            } // if



            // StringTokenizer skips empty fields, so counter follows non-empty cells only.
            tk = new StringTokenizer(line,"\t");

            /**
             *  first line is the line with column names only
             */

            if (first_line)
            {
                first_line = false;
                // The header row becomes "UniqueID", then "\tName" when a name column is used,
                // then the names of the included columns.
                if (!noName) name_string = "\tName";
                id_string = "UniqueID";
                while (tk.hasMoreTokens())
                {
                    token = tk.nextToken();
                    // Skips the id column, skips the name column when one is used, and keeps only
                    // columns flagged for inclusion.
                    if (counter != id_idx && !(counter == name_idx && !noName) && includes[counter])
                    {
                        // Only exact "NA" is blanked here, in header and data rows alike.
                        if (token.equals("NA")) token = "";
                         data_string += "\t" + token;
                } // if
                    counter++;
                } // while
            } // if
            else
            {

            while (tk.hasMoreTokens())
            {
                token = tk.nextToken();
                if (counter == id_idx)
                     id_string = token;
                else if (((counter == name_idx) & (!noName)))
                     name_string = "\t" + token;
                else if (includes[counter])
                {
                    if (token.equals("NA")) token="";
                     data_string += "\t" + token;

                }
                counter++;
            } // while 1
            } // else


            // Each output row is the id, then the optional name, then the included cells, all
            // tab-separated.
            out.println(id_string + name_string + data_string);
        } // while loop


    }


    /**
     * Writes newfile from oldfile: the id column first, the name column next when it differs from
     * the id, then only the included columns, with "na" cells blanked.
     */
    private void transformFileNew(File oldfile, File newfile, Boolean[] includes, int id_idx, int name_idx) throws Exception
    {
        /*oldfile... file to be transfomed
          newfile... transforemd file
          includes...include flags for the columns of oldfile
          id_idx.....column index of the unique id
          name_idx...column index of the name
        */

        Category.getInstance(this.getClass()).debug("id idx" + id_idx + " name idx " + name_idx);


        BufferedReader in = new BufferedReader(new FileReader(oldfile));
        PrintWriter out   = new PrintWriter(new FileOutputStream(newfile));

        boolean noName = false;

        // Equal id and name indexes, as from two failed getIndexOf lookups, drop the Name column.
        if (id_idx == name_idx) noName = true;

        String line = null;
        String id_string = "";
        String name_string = "";
        String data_string = "";

        String[] cells = null;
        boolean first_line = true;


        while (true)
        {
            name_string = "";
            id_string   = "";
            data_string = "";

            line = in.readLine();

            if (line == null)
            {
                // Both streams are closed only when the end of the input is reached.
                Category.getInstance(this.getClass()).debug("[GenesisFileAction]@transformFile: ce fini");
                in.close();
                out.close();
                return;
            } // if



            // split keeps empty cells inside the line, so "a\t\tb" gives three cells. Trailing
            // empty cells are dropped, so rows may be shorter than the header.
            cells = line.split("\\t");

            
            /**
             *  first line is the line with column names only
             */

            if (first_line)
            {
                // The header row gets the fixed names "UniqueID" and, when used, "Name" in place
                // of the id and name columns.
                first_line = false;
                if (!noName) name_string = "\tName";
                id_string = "UniqueID";
                for (int i = 0; i < cells.length; i++)    
                {
                    if (i != id_idx && !(i == name_idx && !noName) && includes[i])
                    {
                        // The comparison ignores case, so "NA", "na" and "Na" all become empty
                        // cells.
                        if (cells[i].toLowerCase().equals("na")) cells[i] = "";
                         data_string += "\t" + cells[i];
                } // if
                    
                } // for
            } // if
            else
            {

            for (int i=0;i<cells.length;i++)
            {
                // Id and name columns always go to their fixed places, whatever their include flag
                // says.
                if (i == id_idx)
                     id_string = cells[i];
                else if (((i == name_idx) & (!noName)))
                     name_string = "\t" + cells[i];
                else if (includes[i])
                {
                    if (cells[i].toLowerCase().equals("na")) cells[i]="";
                     data_string += "\t" + cells[i];

                } // else
                
            } // for
            } // else


            // Example: header "ID\tName\tA\tB", id index 0, name index 1, flags [f,f,t,f] gives
            // "UniqueID\tName\tA"; the row "p1\tgeneX\t2.5\tNA" gives "p1\tgeneX\t2.5".
            out.println(id_string + name_string + data_string);
        } // while loop


    }





    /**
     *
     *  resolves the user's Genesis-Web directory, forwards nowhere
     *
     */

    public ActionForward prepareGenesisWeb(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response)
                                           throws Exception {
       super.checkForValidSession(request);
       Category cat = Category.getInstance(this.getClass());
       cat.info("[GenesisFileAction]@prepareGenesisWeb");
       HttpSession session = request.getSession();

       ServletContext ctx = getGenesisContext();
       String genesis_user_dir = ctx.getInitParameter("PATH_TO_USER_DIR");

       cat.info("genesis_user_dir: "+genesis_user_dir);


       GenesisFileForm g_form = (GenesisFileForm)form;

       if (genesis_user_dir.startsWith(".."))
       {
           cat.debug("directory is relative to jboss bin!!!");
           cat.debug(ctx.getRealPath("/"));
       }

       UserDataObject userdata = super.getUserData(session);
       genesis_user_dir = genesis_user_dir + userdata.getUsername();

        // A null forward tells Struts the response is complete, so no page is forwarded to.
        return null;


    }

    /**
     * Returns a Map of String keys and String values.
     * Maps the text in the "button" HTML parameter in the
     * web browser call with a suitable method name in this Action
     * class extension.
     */
    protected Map getKeyMethodMap()
    {
        // Keys are the button texts' message keys; "button.preview" and "button.select" both lead
        // to preview.
        Map map = new HashMap();
        map.put("button.preview", "preview");
        map.put("button.select", "preview");
        map.put("button.cancel", "cancel");
        map.put("button.next", "processAdjustement");
        map.put("button.togenesisweb", "prepareGenesisWeb");
        // The target keeps the method's spelling "readFilesFromUploas", because the name must
        // match exactly.
        map.put("button.readFile", "readFilesFromUploas");
        map.put("button.fetch", "fetchFileFromGenesisWeb");
        return (map);
    } // getKeyMethodMap

} // class
