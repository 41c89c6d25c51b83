/*
 * Gives Struts LookupDispatchAction subclasses shared helpers for per-user session state,
 * pluggable services and file handling. User state is a UserDataObject kept in the session under
 * UserDataObject.sessionName, holding the navigation tree, security level and username;
 * createNavigationTree stores it, and most session helpers dereference it without a null check, so
 * it must exist first (checkForValidSession tests for it). The tree builder, TKFI user management
 * and calculation service are resolved the same way: a context init parameter names a class, which
 * is created by reflection and cached as a context attribute under that name. The file helpers
 * move uploads into target or trash directories and list directory contents as names or FileBeans.
 */
package at.ixdavan.genome.R.rwebanalysis.web.actions;

import at.ixdavan.genome.R.rwebanalysis.ICalculation;
import at.ixdavan.genome.R.rwebanalysis.exceptions.SessionExpiredException;
import at.ixdavan.genome.R.rwebanalysis.util.ExtensionFilter;
import at.ixdavan.genome.R.rwebanalysis.util.Files;
import at.ixdavan.genome.R.rwebanalysis.web.CARMAwebConstants;
import at.ixdavan.genome.R.rwebanalysis.web.IAccount;
import at.ixdavan.genome.R.rwebanalysis.web.RAnalysis;
import at.ixdavan.genome.R.rwebanalysis.web.UserAccountService;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.beans.AnalysisInfo;
import at.ixdavan.genome.R.rwebanalysis.web.beans.FileBean;
import at.ixdavan.genome.R.rwebanalysis.web.navigationtree.ITreeBuilder;
import at.ixdavan.genome.R.rwebanalysis.web.navigationtree.MutableTreeNode;
import at.ixdavan.genome.applicationserver.genesis.usermanagement.IUserManagement;
import at.ixdavan.genome.tkfi.sum.web.usermanagement.SimpleUserVO;
import at.ixdavan.genome.usermanagement.utils.UsermanagementFactory;
import at.ixdavan.genome.usermanagement.utils.UsermanagementInterface;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * An abstract <code>Action</code> class, which has the
 * primary task to provide basic functionality for its subclasses.
 *
 * @see org.apache.struts.actions.DispatchAction
 * @see org.apache.struts.actions.LookupDispatchAction
 */
public abstract class MainRAction extends LookupDispatchAction
{

    /**
     * Saves a single global ActionError with the given message key.
     * @param request The HTTP request we are processing
     * @param identifier Message key
     * @see org.apache.struts.action.ActionError
     */
    protected void saveErrors(HttpServletRequest request, String identifier)
    {
        // A new ActionErrors is built on every call, so only this single global message is handed
        // to Struts for the request.
        ActionErrors errors = new ActionErrors();
        errors.add(ActionErrors.GLOBAL_MESSAGE,new ActionError(identifier));
        super.saveErrors(request, errors);
    }

    /**
     * Every element equal to ob is inserted at index 0 and all others are appended, so matches
     * move to the front and the rest keep their order. For example, [A,B,C] with ob=B gives
     * [B,A,C]. The input Vector is not modified.
     */
    protected Vector resortVector(Vector vect, Object ob)
    {
        Vector new_vect = new Vector();
        for(int i = 0; i < vect.size(); i++)
        {
            if(vect.get(i).equals(ob))
            {
                new_vect.add(0, vect.get(i));
            }
            else
            {
                new_vect.add(vect.get(i));
            }
        }
        return new_vect;
    }

    protected ServletContext getGenesisContext()
    {
        ServletContext ctx = servlet.getServletContext();
        Category.getInstance(getClass()).debug("RWeb: serverinfo"+ctx.getServerInfo());
        Category.getInstance(getClass()).debug("Rweb: servletcontextname: "+ctx.getServletContextName());
        // Under the Servlet API, getContext may return null when cross-context access is not
        // allowed, so callers must handle a null result.
        ServletContext ctx2 = ctx.getContext("/genesis");
        if(ctx2 != null)
            Category.getInstance(getClass()).debug("not null");

        return ctx2;
    }

    protected IAccount getUserAccountService()
    {
        ServletContext ctx = servlet.getServletContext();

        IAccount account = null;

        // A shared IAccount registered in the context takes precedence; otherwise a new
        // UserAccountService is created on each call and is not stored.
        if(ctx.getAttribute("IAccount")!= null)
        {
            account = (IAccount)ctx.getAttribute("IAccount");
        }
        else
        {
          account = new UserAccountService();
        }

        return account;
    }

    protected ITreeBuilder getTreeBuilder()
    {
        ServletContext context = servlet.getServletContext();

        // The init parameter is used both as the class name to load and as the context attribute
        // key that caches the instance. The class needs a public no-argument constructor for
        // newInstance. On any failure the stack trace is printed and null is returned.
        String definition = context.getInitParameter("TreeBuilderInterface");
        ITreeBuilder builder = null;
        builder = (ITreeBuilder)context.getAttribute(definition);
        if(builder==null)
        {
            try{
                Class userinfoclass = Class.forName(definition);
                builder = (ITreeBuilder)userinfoclass.newInstance();
                context.setAttribute(definition,builder);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return builder;
    }

    protected UsermanagementInterface getUserManagement() throws UsermanagementException
    {
        return UsermanagementFactory.getInstance();
    }

    protected IUserManagement getTKFIUserManagement()
    {
        ServletContext context = servlet.getServletContext();
        // Uses the same lookup-or-create-and-cache pattern as getTreeBuilder, keyed by the
        // UsermanagementInterface init parameter.
        String definition = context.getInitParameter("UsermanagementInterface");
        IUserManagement management = null;
        management = (IUserManagement)context.getAttribute(definition);
        if(management==null)
        {
          try{
              Class userinfoclass = Class.forName(definition);
              management = (IUserManagement)userinfoclass.newInstance();
              context.setAttribute(definition,management);
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
       }
       return management;
    }

    protected void addAnalysisTreeNode(MutableTreeNode node, HttpSession session)
    {
        // Assumes the tree has a "menu.analysis.title" child. setShowChildren(true) expands that
        // menu so the new node is visible.
        getUserData(session).getNavigationTree().getChild("menu.analysis.title").addChild(node);
        getUserData(session).getNavigationTree().getChild("menu.analysis.title").setShowChildren(true);
    }

    protected void addGOMappingTreeNode(MutableTreeNode node, HttpSession session)
    {
        // Same as addAnalysisTreeNode, but under the "menu.gomapping.title" menu.
        getUserData(session).getNavigationTree().getChild("menu.gomapping.title").addChild(node);
        getUserData(session).getNavigationTree().getChild("menu.gomapping.title").setShowChildren(true);
    }

    protected UserDataObject getUserData(HttpSession session)
    {
        return (UserDataObject)session.getAttribute(UserDataObject.sessionName);
    }

    protected void setUserData(HttpSession session, UserDataObject userdata)
    {
        session.setAttribute(UserDataObject.sessionName,userdata);
    }

    protected void createNavigationTree(HttpSession session, SimpleUserVO userVo)
    {
        UserDataObject user = new UserDataObject();
        // menu.xml is read from the deployed WEB-INF directory through getRealPath. Any
        // UserDataObject already in the session is replaced.
        String xmlfile = servlet.getServletContext().getRealPath("/WEB-INF")+"/menu.xml";
        user.setNavigationTree(getTreeBuilder().getTree(userVo,xmlfile));
        // The level is stored as a String; getSecurityLevel parses it back to an int.
        user.setSecurityLevel(Integer.toString(userVo.getSecuritylevel()));
        user.setUsername(userVo.getUsername());
        setUserData(session, user);
    }

    protected Vector getAnalysisToGetDeleted(HttpSession session)
    {
        Vector todelete = new Vector();
        // Collects an AnalysisInfo for each analysis-menu child and then each GO-mapping-menu
        // child whose deleteIn is not "never", so analysis entries come first. getDeleteIn must
        // not return null, because equals is called on it.
        MutableTreeNode node = getUserData(session).getNavigationTree();
        
        Iterator NodesIt = node.getChild("menu.analysis.title").getChildCollection().iterator();
         
        while(NodesIt.hasNext())
        {
           MutableTreeNode currentNode = (MutableTreeNode)NodesIt.next();
            
            if(!currentNode.getDeleteIn().equals("never"))
            {
                AnalysisInfo info = new AnalysisInfo();
                info.setDeleteIn(currentNode.getDeleteIn());
                info.setName(currentNode.getNodeName());
                info.setId(currentNode.getNodeID());
                todelete.add(info);
            }
        }
        
        NodesIt = node.getChild("menu.gomapping.title").getChildCollection().iterator();
         
        while(NodesIt.hasNext())
        {
           MutableTreeNode currentNode = (MutableTreeNode)NodesIt.next();
           if(!currentNode.getDeleteIn().equals("never"))
            {
                AnalysisInfo info = new AnalysisInfo();
                info.setDeleteIn(currentNode.getDeleteIn());
                info.setName(currentNode.getNodeName());
                info.setId(currentNode.getNodeID());
                todelete.add(info);
            }
        }
        
        return todelete;
    }

    protected int getSecurityLevel(HttpSession session)
    {
       UserDataObject userdata = getUserData(session);
       // Throws NumberFormatException if the stored level is not numeric, and NullPointerException
       // if the session holds no user data.
       return Integer.parseInt(userdata.getSecurityLevel());
    }

    /**
     * Throws a SessionExpiredException if the session holds no user data.
     */
    protected void checkForValidSession(HttpServletRequest request) throws SessionExpiredException
    {
        // The session counts as expired whenever it lacks the UserDataObject attribute, including
        // a session that getSession() has just created.
        if(request.getSession() == null)
          throw new SessionExpiredException();

        HttpSession session = request.getSession();

        if(session.getAttribute(UserDataObject.sessionName) == null)
            throw new SessionExpiredException();
    }

    protected String getPathToUserDir()
    {
        return CARMAwebConstants.PATH_TO_USER_DIRS;
    }

    protected String getUploadDirectory(HttpSession session)
    {
        // The constant is appended directly to the user directory string; no separator is added
        // here.
        return getUserData(session).getUserDirectory()+CARMAwebConstants.UPLOAD_DIRECTORY_NAME;
    }

    /**
     * On pass i, ret already holds i elements, so inserting at i appends, while a case-insensitive
     * match with any pattern entry inserts at 0. For example, [a,B,c] with pattern {"b"} gives
     * [a], then [B,a], then [B,a,c].
     */
    protected Vector resort(Vector tosort, String[] pattern)
    {
        Vector ret = new Vector();
        int position = 0;
       for(int i=0; i<tosort.size(); i++)
        {
            position=i;
            String current = (String)tosort.get(i);
            for(int j=0;j<pattern.length; j++)
            {
              if(current.equalsIgnoreCase(pattern[j]))
              {
                 position=0;
              }
            }
            ret.add(position,current);
        }
        return ret;
    }

    protected Boolean[] preSelectForTestFile(Boolean[] includes, Vector header, String file)
    {
        // This only acts for the file named "GOanalysis.txt", marking each header column that
        // starts with "B-ALL" as included. includes is changed in place, must be at least as long
        // as header, and keeps its other entries.
        if(file.equals("GOanalysis.txt"))
        {
          for(int i=0; i<header.size(); i++)
          {
              String current = (String)header.get(i);
              if(current.startsWith("B-ALL"))
              {
                  includes[i] = new Boolean(true);
              }
          }
        }
        return includes;
    }

    protected File moveFileTo(File sourceFile, File destFile) throws Exception
    {
        Category.getInstance(getClass()).debug("fromFile path "+sourceFile.getAbsolutePath()+" toFile path "+destFile.getAbsolutePath());

        try
        {
            // Any exception from the move is printed and rethrown unchanged to the caller.
            return Files.moveFile(sourceFile,destFile,true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
    }

    private String getFileName(String filename, String toDirectory,int counter)
    {
        // Inserts "(counter)" before the last four characters, treating them as the extension. For
        // example, "data.txt" with counter 1 becomes "data(1).txt". Names shorter than four
        // characters make substring throw.
        String newfilename = filename.substring(0,filename.length()-4)+"("+counter+")"+filename.substring(filename.length()-4, filename.length());
        //next try: change name
        File toFile = new File(toDirectory, newfilename);
        if(toFile.exists())
        {
            // Recurses with counter+1 until it finds a name that does not yet exist in
            // toDirectory.
            return getFileName(filename, toDirectory, counter+1);
        }
        return newfilename;
    }

    protected File moveFileTo(HttpSession session, String toDirectory, String filename) throws Exception
    {
        Category.getInstance(getClass()).debug("[MainRAction]@moveFileTo: file name: "+filename);
        String org_filename = filename;

        //make sure the target directory exists
        File directory = new File(toDirectory);
        // Creates the target directory chain if it is missing, so the move has somewhere to land.
        // The file keeps its name and is taken from the user's upload directory.
        directory.mkdirs();

        File sourceFile = new File(getUploadDirectory(session),org_filename);
        File destFile = new File(toDirectory, filename);
        
        return moveFileTo(sourceFile,destFile);
    }

    protected RAnalysis getCurrentAnalysis(HttpSession session)
    {
        return (RAnalysis)session.getAttribute(CARMAwebConstants.ANALYSIS_KEY);
    }

    protected void moveFileToTrash(String path, String file)
    {
        // Moves the file into the trash directory named by the TRASH_DIRECTORY init parameter,
        // creating that directory if needed. Any exception is caught and discarded, so callers get
        // no signal if the move fails.
        try
        {
            File toDelete = new File(path,file);
            File trash = new File(getTrashDirectory());
            trash.mkdirs();
            File toFile = new File(trash,file);
            moveFileTo(toDelete,toFile);
        }
        catch( Exception e)
        {

        }
    }

    protected String getTrashDirectory()
    {
        return servlet.getServletContext().getInitParameter("TRASH_DIRECTORY");
    }

    protected Vector readFilesFromDirectory(String directory, String pattern)
    {
        Vector fileVector = new Vector();
        File dir = new File(directory);
        // Creating the directory means a missing one yields an empty Vector rather than an error.
        // listFiles can still return null on an I/O error, which the null check below handles.
        dir.mkdirs();

        File[] files = null;

        if(pattern != null)
        {
            ExtensionFilter filter = new ExtensionFilter(pattern);
            files = dir.listFiles(filter);
        }
        else
            files = dir.listFiles();

        if(files != null)
        {
            // File ordering sorts by pathname, so names come back in path order. Subdirectories
            // are skipped and only plain file names are returned.
            Arrays.sort(files);

            for (int i = 0; i < files.length; i++)
            {
                if (!files[i].isDirectory())
                {
                    fileVector.addElement( files[i].getName());
                }
            }
        }

        return fileVector;
    }

    protected Vector readFileBeansFromDirectory(String directory, String[] pattern, String id)
    {
        Vector all = new Vector();

        // With a null pattern, every file is listed once. Otherwise the directory is scanned once
        // per pattern entry and the results are concatenated in pattern order. The id is set on
        // each bean only when it is non-null.
        if(pattern == null)
        {
            Vector files = readFilesFromDirectory(directory,null);
            for(int i=0;i<files.size(); i++)
            {
                FileBean fbean = new FileBean();
                fbean.setFileName((String)files.get(i));
                fbean.setDirectory(directory);
                if(id != null)
                    fbean.setId(id);
                all.add(fbean);
            }
        }
        else
        {
            for(int i=0; i<pattern.length; i++)
            {
                Vector files = readFilesFromDirectory(directory,pattern[i]);
                for(int j=0;j<files.size(); j++)
                {
                    FileBean fbean = new FileBean();
                    fbean.setFileName((String)files.get(j));
                    fbean.setDirectory(directory);
                    if(id != null)
                      fbean.setId(id);
                    all.add(fbean);
                }
            }
        }
        return all;
    }

    protected ICalculation getCalculationService()
    {
        ServletContext context = servlet.getServletContext();
        // Uses the same lookup-or-create-and-cache pattern as getTreeBuilder, keyed by the
        // CalculationInterface init parameter.
        String definition = context.getInitParameter("CalculationInterface");
        ICalculation calculation = null;
        calculation = (ICalculation)context.getAttribute(definition);
        if(calculation==null)
        {
            try{
                Class userinfoclass = Class.forName(definition);
                calculation = (ICalculation)userinfoclass.newInstance();
                context.setAttribute(definition,calculation);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return calculation;
    }

    protected String getConfigPath()
    {
        ServletContext context = servlet.getServletContext();
        // Returns null if CONFIG_FILE_PATH is not defined as a context init parameter.
        String path = context.getInitParameter("CONFIG_FILE_PATH");
        return path;
     }
}
