/*
 * Carries the settings of a PCA calculation request as a Struts form bean: distance function,
 * calculation mode, absolute distance and algorithm, plus job, file and paging fields. reset
 * restores the three calculation settings to their defaults before each population. getParameter01
 * and getParameter02 package the job fields into name-to-value maps. The remaining methods only
 * store and return single values.
 */
package at.ixdavan.genome.genesis.web.cluster.pca.form;

import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PCAForm extends ActionForm
{

    private String  distanceFunction   = "Default distance";
    private String  version;
    private String  calculationMode    = "genes";
    private boolean absoluteDistance   = false;
    /**
     * Defaults to "PCA"; reset leaves it unchanged, so a value set by an earlier request stays.
     */
    private String  algorithm          = "PCA";

    /**
     * page starts at "1", and the other fields on this line start null. current has only a setter
     * and leaves the form solely as the node entry of the parameter maps.
     */
    private String  id, file, name, action, action2, link, jspage, page = "1", current;
    private Vector  content;
    private String  first2Components, first3Components;

    public PCAForm( )
    {

    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    /**
     * Builds a new map on each call with the keys file, jobid, action and node, filled from file,
     * id, action and current. Unset fields go in as null values, which HashMap accepts. For
     * example, file "a.txt", id "17", action "show" and current "n3" give file=a.txt, jobid=17,
     * action=show, node=n3.
     */
    public HashMap getParameter01()
    {
        HashMap nameAndId = new HashMap();

        nameAndId.put( "file", file );
        nameAndId.put( "jobid", id );
        nameAndId.put( "action", action );
        nameAndId.put( "node", current );

        return nameAndId;
    }

    /**
     * Same map as getParameter01, except that the action entry comes from action2, so the two maps
     * share file, job and node but carry different action values.
     */
    public HashMap getParameter02()
    {
        HashMap nameAndId = new HashMap();

        nameAndId.put( "file", file );
        nameAndId.put( "jobid", id );
        nameAndId.put( "action", action2 );
        nameAndId.put( "node", current );

        return nameAndId;
    }

    /**
     * Restores the same defaults as the field initializers before Struts copies in request
     * parameters. absoluteDistance must be cleared because an unchecked checkbox is not submitted
     * and would otherwise keep an earlier true. algorithm, page and the job fields are not reset.
     */
    public void reset( ActionMapping mapping, HttpServletRequest request )
    {
        distanceFunction = "Default distance";
        calculationMode = "genes";
        absoluteDistance = false;
    }

    public boolean isAbsoluteDistance()
    {
        return absoluteDistance;
    }

    public String getCalculationMode()
    {
        return calculationMode;
    }

    public String getDistanceFunction()
    {
        return distanceFunction;
    }

    public String getVersion()
    {
        return version;
    }

    public void setAbsoluteDistance( boolean absoluteDistance )
    {
        this.absoluteDistance = absoluteDistance;
    }

    public void setCalculationMode( String calculationMode )
    {
        this.calculationMode = calculationMode;
    }

    public void setDistanceFunction( String distanceFunction )
    {
        this.distanceFunction = distanceFunction;
    }

    public void setVersion( String version )
    {
        this.version = version;
    }

    public String getFile()
    {
        return file;
    }

    public String getId()
    {
        return id;
    }

    public void setFile( String file )
    {
        this.file = file;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getJspage()
    {
        return jspage;
    }

    public String getLink()
    {
        return link;
    }

    public String getPage()
    {
        return page;
    }

    public void setJspage( String jspage )
    {
        this.jspage = jspage;
    }

    public void setLink( String link )
    {
        this.link = link;
    }

    public void setPage( String page )
    {
        this.page = page;
    }

    public void setCurrent( String current )
    {
        this.current = current;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction( String action )
    {
        this.action = action;
    }

    public String getAction2()
    {
        return action2;
    }

    public void setAction2( String action2 )
    {
        this.action2 = action2;
    }

    public Vector getContent()
    {
        return content;
    }

    public void setContent( Vector content )
    {
        this.content = content;
    }

    public String getFirst2Components()
    {
        return first2Components;
    }

    public String getFirst3Components()
    {
        return first3Components;
    }

    public void setFirst2Components( String first2Components )
    {
        this.first2Components = first2Components;
    }

    public void setFirst3Components( String first3Components )
    {
        this.first3Components = first3Components;
    }

    public void setAlgorithm( String algorithm )
    {
        this.algorithm = algorithm;
    }

}
