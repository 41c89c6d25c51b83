/*
 * Renders SVM classification results for a web request. One method streams a WebSVM's textual
 * results into the HTTP response. The other draws expression images for the positive (mode 0) or
 * negative (mode 1) genes of an SVM result stored in the user's cluster-results tree under "SVM",
 * keyed by file and tree id. It packs the image data into a KMCForm request attribute named
 * "clusterform" for the view, and needs the session's expression matrix and picture drawer.
 */
package at.ixdavan.genome.genesis.web.cluster.svm.actions;

import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.web.action.SuperAction;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.beans.UserData;
import at.ixdavan.genome.genesis.web.cluster.kmc.form.KMCForm;
import at.ixdavan.genome.genesis.web.cluster.svm.WebSVM;
import at.ixdavan.genome.genesis.web.drawer.NewPictureDrawer;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.OutOfMemoryException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.genesis.web.worker.FileWorker;

import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MainSVMAction extends SuperAction
{
    /**
     * Writes the classification results of the given SVM to the response.
     */
    public void writeSVMClassificationToStream( HttpServletResponse response, WebSVM websvm )
    {
        // Any failure, including getting the writer, is only printed, so the caller gets no signal
        // and the response may be empty or partial.
        try
        {
            PrintWriter out = response.getWriter();
            websvm.ShowClassificationResults( out );
            out.close();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Draws the expression images of the positive (mode 0) or negative classified genes.
     * 
     * @return error message key, or null if everything was fine
     */
    protected String drawSVMExpressionImages( HttpServletRequest request, HttpSession session, UserData userdata, String treeid, String file,
            String plugin, int mode ) throws OutOfMemoryException, DatasetCorruptException, GenesisIOException
            
    {
        // Runs before the session lookup below, which expects the expression matrix to be present
        // under "expressionmatrix".
        checkExpressionMatrix( session, userdata, plugin );
        ExpressionData expdata = ( ExpressionData ) session.getAttribute( "expressionmatrix" );
        
        // Removes earlier images for this file and tree id from the user's temp directory before a
        // new one is written.
        FileWorker
                .deleteAllFilesContainingString( file.replaceAll( ".txt", "" ) + treeid, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp",
                        Constants.IMAGE_TYPE, true );
        String imageid = "" + System.currentTimeMillis();
        // Keeps the last five digits of the current time, e.g. 1234567890123 gives "90123", so the
        // new image name differs from the one just deleted.
        imageid = imageid.substring( imageid.length() - 5, imageid.length() );
        // only the plain file name is used so the image stays inside the user temp directory
        String newimagefilename = new java.io.File( file.replaceAll( ".txt", "" ) + treeid + imageid ).getName();
        
        // Index mode selects the gene vector: 0 is the positive genes and 1 the negative ones, the
        // order classifySVM stores them in.
        Vector genes = ( Vector ) userdata.getClusResults().getChild( "SVM" ).getChild( file, treeid ).getContent().get( mode );
        if ( genes == null ) return "error.svm.tree.problem";
        
        NewPictureDrawer drawer = super.getPictureDrawer( session );
        
        // The returned header height is passed on to the page as a string.
        int headerheight = drawer.drawImage( Constants.MODE_SVM_IMAGE, expdata, Constants.PATH_TO_WEBAPP + userdata.getName() + "/temp",
                newimagefilename, userdata.getUserproperties(), genes, NewPictureDrawer.IMAGE_TYPE_GIF );
        
        KMCForm kmcform = new KMCForm();
        if ( mode == 0 )
            kmcform.setInfo( "Positive Classified Genes" );
        else
            kmcform.setInfo( "Negative Classified Genes" );
        
        kmcform.setGenesPerSubImage( drawer.getNumberOfGenesInSubImage() );
        
        kmcform.setExpressionImageNames( drawer.getImageNames() );
        kmcform.setHeaderheight( Integer.toString( headerheight ) );
        
        String url = Constants.RELATIVE_PATH_TO_USER_DIR + userdata.getName() + "/temp/" + newimagefilename + Constants.IMAGE_TYPE;
        kmcform.setClusterurl( url );
        kmcform.setOrder( genes );
        kmcform.setUniqueids( super.getVector( "uniqueids", genes, expdata ) );
        kmcform.setGenenames( super.getVector( "genenames", genes, expdata ) );
        kmcform.setSetlink( Constants.WEB_APP_NAME + "/svm/svmclusteraction.do" );    
        // Carries mode, file and tree id back to the cluster action, e.g.
        // "node=0&file=a.txt&id=42".
        kmcform.setClusterparameter( "node=" + mode + "&file=" + file + "&id=" + treeid );
        
        request.setAttribute( "clusterform", kmcform );
        
        // Resets the session's shared drawer so the next request starts without this image's
        // state; null then signals success.
        drawer.reset();
        return ( null );
    }
}
