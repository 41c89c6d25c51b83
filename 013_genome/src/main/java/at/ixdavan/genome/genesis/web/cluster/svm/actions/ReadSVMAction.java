/*
 * Struts action that dispatches on the "action" request parameter. Without an action it lists the
 * user's .svm model files. "open" and "readsvm" classify the session's expression matrix with a
 * chosen model and forward to the result view. "expimage", "centroid" and "expression" draw images
 * or plots for the positive (suffix 1) or negative (suffix 2) genes of a stored result.
 * classifySVM stores positive and negative gene vectors at indices 0 and 1 of a result node, and
 * the drawing methods read them back by those indices. Failures become global ActionErrors
 * forwarded to "welcome"; a missing user or failed user-management check goes to "logon".
 */
package at.ixdavan.genome.genesis.web.cluster.svm.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.beans.DatasetList;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.svm.WebSVM;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.SVMClassificationError;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;
import at.ixdavan.genome.genesis.web.worker.TreeNodeWorker;

import java.io.File;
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

public class ReadSVMAction extends MainSVMAction
{
    /*
     * (non-Javadoc)
     * 
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward execute( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
            throws Exception
    {
        System.out.println( "JO -> [ReadSVMAction] @execute: "  );
        HttpSession session = request.getSession();
        UserData userdata = ( UserData ) session.getAttribute( "userdata" );
        // The session is cleaned before the login check, so it happens even when the request is
        // then sent to logon.
        super.cleanSession( session );
        ServletContext context = servlet.getServletContext();
        // The PLUGIN1 context init parameter is the plugin name handed to every expression-matrix
        // check below.
        String plugin1 = context.getInitParameter( "PLUGIN1" );
        
        // check if the user is logged in
        if ( userdata == null || !super.checkUserByUserManagement( session ) ) return ( mapping.findForward( "logon" ) );
        
        String action = request.getParameter( "action" );
        
        if ( action == null )
        {
            // looking for all SVM files
            String url = Constants.PATH_TO_USER_DIR + userdata.getName();
            File[] files = FileWorker.readFilesInDirectory( url, ".svm" );
            // With no model files the view still gets a "files" attribute, an empty array, next to
            // the error message.
            if ( files == null || files.length < 1 )
            {

                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "error.no.svm.files" ) );
                super.saveErrors( request, errors );
                DatasetList svmfiles[] = new DatasetList[0];
                request.setAttribute( "files", svmfiles );
                return ( mapping.findForward( "open" ) );
            }
            DatasetList svmfiles[] = new DatasetList[files.length];
            DatasetList file;
            for ( int i = 0; i < files.length; i++ )
            {
                file = new DatasetList();
                file.setName( files[i].getName() );
                // Each listed model links to the classify action.
                file.setLink( "/svm/classifysvmaction.do" );
                file.setImage( "images.file.svm" );
                svmfiles[i] = file;
            }
            request.setAttribute( "files", svmfiles );

            request.setAttribute( "information", "svm.open.svm.file" );
            return ( mapping.findForward( "open" ) );
        }
        if ( action.equals( "open" ) )
        {
            String file = request.getParameter( "file" );
            // Falls back to a request attribute so another action that forwards here can supply
            // the file name.
            if ( file == null ) file = ( String ) request.getAttribute( "file" );
            System.out.println( "JO -> [ReadSVMAction] @execute, action=open"  );
            System.out.println( "JO -> [ReadSVMAction] @execute, action=open file: " + file  );
            System.out.println( "JO -> [ReadSVMAction] @execute, action=open"  );
            // Here the new result is added to the cluster tree.
            int ok = classifySVM( response, request, session, userdata, file, true );
            // FILE_NOT_FOUND from classifySVM means the session has no expression matrix, hence
            // this message key.
            if ( ok == Constants.FILE_NOT_FOUND )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "errors.no.expressiondata.in.session" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( ok == WebSVM.EXPERIMENT_MISSMATCH )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "error.svm.experiment.missmatch" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( ok == WebSVM.READING_FAILED )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "error.svm.reading.failed" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            // Any status not matched above, including success, forwards to the classified view.
            return ( mapping.findForward( "/svm/classified" ) );
        }
        if ( action.equals( "readsvm" ) )
        {
            String file = request.getParameter( "file" );
            // In this branch the "node" parameter names the SVM model file, while "file" becomes
            // the current result file.
            String svmfile = request.getParameter( "node" );
            
            userdata.setCurrentResultFile( file );
            session.setAttribute( "userdata", userdata );
            
            // check expression matrix
            try
            {
                // The matrix is checked before classifying; its two exception types map to
                // separate messages.
                super.checkExpressionMatrix( session, userdata, plugin1 );
            }
            catch ( GenesisIOException e )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "errors.no.expressiondata.in.session" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            catch ( DatasetCorruptException e )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "errors.dataset.corrupt" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            
            // Passing false leaves the cluster tree unchanged.
            int ok = classifySVM( response, request, session, userdata, svmfile, false );
            if ( ok == Constants.FILE_NOT_FOUND )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "errors.no.expressiondata.in.session" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( ok == WebSVM.EXPERIMENT_MISSMATCH )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "error.svm.experiment.missmatch" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( ok == WebSVM.READING_FAILED )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( "error.svm.reading.failed" ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            return ( mapping.findForward( "/svm/classified" ) );
        }
        if ( action.equals( "expimage1" ) || action.equals( "expimage2" ) )
        {
            int mode = 1;
            // The suffix picks the gene vector: "expimage1" draws the positive genes (index 0),
            // "expimage2" the negative ones (index 1).
            if ( action.equals( "expimage1" ) ) mode = 0;
            
            String file = request.getParameter( "file" );
            String treeid = request.getParameter( "jobid" );
            request.getParameter( "node" );
            // The current result file and id are stored in userdata and the session entry is set
            // again before drawing.
            userdata.setCurrentResultFile( file );
            userdata.setCurrentResultId( treeid );
            session.setAttribute( "userdata", userdata );
            
            // Exceptions from drawing are not caught here and leave execute as declared.
            String error_string = drawSVMExpressionImages( request, session, userdata, treeid, file, plugin1, mode );
            
            if ( error_string != null )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( error_string ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( error_string == null )
            {
                return ( mapping.findForward( "/svm/clusterimage" ) );
            }
            
            return null;
        }
        if ( action.equals( "centroid1" ) || action.equals( "centroid2" ) )
        {
            int mode = 1;
            if ( action.equals( "centroid1" ) ) mode = 0;
            
            String file = request.getParameter( "file" );
            String treeid = request.getParameter( "jobid" );
            // drawExpressionPlot looks the result up by the current result file, so it has to be
            // set first.
            userdata.setCurrentResultFile( file );
            
            // The view mode chooses the centroid plot, and mode is the gene-vector index.
            String error_string = drawExpressionPlot( session, userdata, "expressionplot", treeid, plugin1, Constants.MODE_CENTROID_VIEW, mode );
            
            if ( error_string != null )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( error_string ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( error_string == null )
            {
                return ( mapping.findForward( "expressionplots" ) );
            }
            
            return null;
        }
        if ( action.equals( "expression1" ) || action.equals( "expression2" ) )
        {
            int mode = 1;
            if ( action.equals( "expression1" ) ) mode = 0;
            
            String file = request.getParameter( "file" );
            String treeid = request.getParameter( "jobid" );
            
            userdata.setCurrentResultFile( file );
            
            // Same as the centroid branch but with the full expression view.
            String error_string = drawExpressionPlot( session, userdata, "expressionplot", treeid, plugin1, Constants.MODE_EXPRESSION_VIEW, mode );
            
            if ( error_string != null )
            {
                ActionErrors errors = new ActionErrors();
                errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError( error_string ) );
                super.saveErrors( request, errors );
                return ( mapping.findForward( "welcome" ) );
            }
            if ( error_string == null )
            {
                return ( mapping.findForward( "expressionplots" ) );
            }
            
            return null;
        }
        // An unrecognised action yields a null forward, so Struts forwards nowhere.
        return null;
    }
    
    /**
     * Starts classification with a given svm file and optionally adds the result to the tree
     * 
     * @return status code of the classification
     */
    protected int classifySVM( HttpServletResponse response, HttpServletRequest request, HttpSession session, UserData userdata, String svmfile,
            boolean addtotree ) throws SVMClassificationError
    {
        // only the plain file name is used so the file stays inside the user directory
        File SVMFile = new File( Constants.PATH_TO_USER_DIR + userdata.getName(), new File( svmfile ).getName() );
        
        // The matrix is read before the model file is used, and its absence is reported with the
        // FILE_NOT_FOUND code.
        ExpressionData expdata = ( ExpressionData ) session.getAttribute( "expressionmatrix" );
        if ( expdata == null ) { return ( Constants.FILE_NOT_FOUND ); }
        WebSVM svm_data = new WebSVM( expdata );
        
        // ClassifySVMTask returns a status code; only WebSVM.ALL_OK leads to the gene vectors
        // being collected.
        int ok = svm_data.ClassifySVMTask( SVMFile );
        
        if ( ok == WebSVM.ALL_OK )
        {
            Vector positiveClassifiedGenes = svm_data.getPositiveClassifiedGenes();
            System.out.println("JO -> [ReadSVMAction]@classifySVM: positive Classified genes: " +positiveClassifiedGenes.size());
            Vector negativeClassifiedGenes = svm_data.getNegativeClassifiedGenes();
            // The index order is a contract: position 0 holds the positive genes and 1 the
            // negative ones, and the drawing code reads them back by these indices.
            Vector content = new Vector();
            content.add( 0, positiveClassifiedGenes );
            content.add( 1, negativeClassifiedGenes );
            System.out.println("JO -> [ReadSVMAction]@classifySVM: negative classified genes: " +negativeClassifiedGenes.size());
            System.out.println("JO -> [ReadSVMAction]@classifySVM: everything was fine while reading");

            if ( addtotree )
            {
                // The current time in milliseconds, as a string, becomes the id of the new result
                // entry.
                String id = Long.toString( System.currentTimeMillis() );
                // The result is recorded under the current data set as result file, with the model
                // file name passed along to the tree.
                userdata.setCurrentResultFile( userdata.getCurrentDataSet() );
                userdata.setCurrentResultId( id );
                TreeNodeWorker.addSVMResultToTree( session, userdata, svmfile, userdata.getCurrentDataSet(), id, content );
            }
            // The view reads the WebSVM from the "websvm" request attribute.
            request.setAttribute( "websvm", svm_data );
            // Success is reported as Constants.ALL_OK, which callers do not test, so it reaches
            // their default forward.
            return ( Constants.ALL_OK );
        }
        
        // Failure codes from WebSVM are passed through unchanged for execute to compare.
        return ( ok );
    }
    
    /**
     * Draws the expression or centroid plot of the positive (index 0) or negative classified genes.
     * 
     * @return error message key, or null if everything was fine
     */
    private String drawExpressionPlot( HttpSession session, UserData userdata, String plotname, String treeid, String plugin, int mode, int index )
            throws DatasetCorruptException, GenesisIOException
    {
        NewPictureDrawer drawer = super.getPictureDrawer( session );
        String url = Constants.PATH_TO_WEBAPP + userdata.getName();
        // Removes older plot images whose names contain the plot name from the user's temp
        // directory.
        FileWorker.deleteAllFilesContainingString( plotname, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp", Constants.IMAGE_TYPE,
                true );
        // The image type is stripped and the time appended, e.g. "expressionplot" at 1234567890123
        // gives "expressionplot1234567890123".
        plotname = plotname.replaceAll( Constants.IMAGE_TYPE, "" ) + System.currentTimeMillis();
        String plot = Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + plotname + Constants.IMAGE_TYPE;
        // The relative URL is stored in userdata and the session entry is set again so the plot
        // page can show it.
        userdata.setExpressionplot( plot );
        session.setAttribute( "userdata", userdata );
        
        // check expression matrix
        super.checkExpressionMatrix( session, userdata, plugin );
        ExpressionData expdata = ( ExpressionData ) session.getAttribute( "expressionmatrix" );
        
        // Looks the node up by the current result file set by the caller and by treeid; index 0 or
        // 1 picks positive or negative genes.
        Vector genes = ( Vector ) userdata.getClusResults().getChild( "SVM" ).getChild( userdata.getCurrentResultFile(), treeid ).getContent().get( index );
        if ( genes == null ) return "error.svm.tree.problem";
        // paintExpression is static and draws with the given view mode, so the drawer fetched
        // above is only used to be reset.
        NewPictureDrawer.paintExpression( expdata, mode, url, plotname, genes, null );
        
        drawer.reset();
        
        // Null tells execute the plot was drawn.
        return ( null );
    }
}
