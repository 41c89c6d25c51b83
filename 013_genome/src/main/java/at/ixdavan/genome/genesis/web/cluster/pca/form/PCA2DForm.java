/*
 * Holds the request parameters and display state of a two-dimensional PCA view as a Struts form
 * bean. Struts calls reset, copies request parameters in through the setters, then calls validate,
 * which only checks that the nearest-gene count parses as an integer. Every other property is
 * plain storage that the page and its actions read back, and each setter replaces the stored value
 * or reference as given.
 */
package at.ixdavan.genome.genesis.web.cluster.pca.form;

import at.ixdavan.genome.genesis.web.util.Constants;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PCA2DForm extends ActionForm
{

    private String  radius             = "2";
    private boolean calculateGenes     = true;
    private boolean clusterAvailable   = false;
    private String  selectedGene       = "";
    private String  uniqueID           = "";
    private String  nearestGenes       = "0";
    private String  image              = "";
    /**
     * The mode constant is joined with an empty string so the form holds it as text, like the
     * other request-bound fields.
     */
    private String  mode               = Constants.MODE_PAINT_CLUSTER_IF_AVAILABLE + "";
    private String  algo               = "PCA";
    /**
     * colors has no default and stays null until setColors is called, whereas clusters and
     * sampleCluster start as empty Vectors.
     */
    private Vector  colors;
    /**
     * Default target path used when the form supplies no other link.
     */
    private String  link               = "/genesis/pca/pcamarkclusteraction.do";
    private Vector  clusters           = new Vector();
    private Vector  sampleCluster      = new Vector();
    private boolean drawText           = false;
    private String  viewMode           = "0";

    public PCA2DForm()
    {
    }

    /**
     * Struts calls reset before copying request parameters into the form, and a browser leaves an
     * unchecked checkbox out of the submission, so drawText is cleared here; without this a box
     * once ticked would stay true. All other fields keep their values from earlier requests served
     * by the same form instance.
     */
    public void reset( ActionMapping mapping, HttpServletRequest request )
    {
        drawText = false;
    }

    public String getRadius()
    {
        return radius;
    }

    public void setRadius( String radius )
    {
        this.radius = radius;
    }

    public void setCalculateGenes( boolean calculateGenes )
    {
        this.calculateGenes = calculateGenes;
    }

    public boolean isCalculateGenes()
    {
        return calculateGenes;
    }

    public String getSelectedGene()
    {
        return selectedGene;
    }

    public String getUniqueID()
    {
        return uniqueID;
    }

    public void setSelectedGene( String selectedGene )
    {
        this.selectedGene = selectedGene;
    }

    public void setUniqueID( String uniqueID )
    {
        this.uniqueID = uniqueID;
    }

    public String getNearestGenes()
    {
        return nearestGenes;
    }

    public void setNearestGenes( String nearestGenes )
    {
        this.nearestGenes = nearestGenes;
    }

    public boolean isClusterAvailable()
    {
        return clusterAvailable;
    }

    public void setClusterAvailable( boolean clusterAvailable )
    {
        this.clusterAvailable = clusterAvailable;
    }

    /**
     * Returns null when nearestGenes parses with Integer.parseInt, which Struts treats as no
     * errors. Any failure, including null or text such as "abc" or " 5", yields one global error
     * keyed errors.not.a.number that carries the rejected text. The field is then reset to "0" and
     * this form is stored in the request under PCA2DForm, so the redisplayed page shows the reset
     * value rather than the bad input.
     */
    public ActionErrors validate( ActionMapping mapping, HttpServletRequest request )
    {
        boolean allOk = true;

        try
        {
            Integer.parseInt( nearestGenes );
        }
        catch ( Exception e )
        {
            ActionErrors errors = new ActionErrors();
            errors.add( ActionErrors.GLOBAL_MESSAGE, new ActionError(
                    "errors.not.a.number", nearestGenes ) );
            nearestGenes = "0";
            request.setAttribute( "PCA2DForm", this );
            return errors;
        }
        return null;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage( String image )
    {
        this.image = image;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode( String mode )
    {
        this.mode = mode;
    }

    public String getAlgo()
    {
        return algo;
    }

    public void setAlgo( String algo )
    {
        this.algo = algo;
    }

    public Vector getColors()
    {
        return colors;
    }

    public void setColors( Vector colors )
    {
        this.colors = colors;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink( String link )
    {
        this.link = link;
    }

    public Vector getClusters()
    {
        return clusters;
    }

    public void setClusters( Vector clusters )
    {
        this.clusters = clusters;
    }

    public boolean isDrawText()
    {
        return drawText;
    }

    public void setDrawText( boolean drawText )
    {
        this.drawText = drawText;
    }

    public Vector getSampleCluster()
    {
        return sampleCluster;
    }

    public void setSampleCluster( Vector sampleCluster )
    {
        this.sampleCluster = sampleCluster;
    }

    public String getViewMode()
    {
        return viewMode;
    }

    public void setViewMode( String viewMode )
    {
        this.viewMode = viewMode;
    }

}
