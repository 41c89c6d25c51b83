package at.ixdavan.genome.maspectras.remote;

import at.ixdavan.genome.maspectras.exceptions.MaspectrasException;
import at.ixdavan.genome.maspectras.sampleGeneration.vos.SampleVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.BandVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.SpotVO;

import com.jenkov.prizetags.tree.itf.ITree;

import javax.servlet.http.HttpServletRequest;

/**
 * Business facade of the MASPECTRAS server as the web application uses it. The finders take the
 * id and a comma separated list of the relations to load with the object (for example
 * "Rectangle,Boundarypoints,Boundarychain.Directionsteps"); the remove methods delete one row by
 * its id. Every failure is reported as MaspectrasException.
 */
public interface MaspectrasBusinessInterface
{
    /**
     * The sample processing tree of a sample, built for the session of the request.
     */
    public ITree loadMenuTree(HttpServletRequest req, SampleVO sampleVO) throws MaspectrasException;

    /**
     * A single exception type lets the web layer catch business failures and failures to reach the
     * service together.
     */
    public SampleVO findSampleById(Long id, String relations) throws MaspectrasException;

    public BandVO findBandById(Long id, String relations) throws MaspectrasException;

    public SpotVO findSpotById(Long id, String relations) throws MaspectrasException;

    /**
     * Each remove takes the id of one row, so rows of several types need one call each.
     */
    public void removeSampleById(Long id) throws MaspectrasException;

    public void removeRectangleById(Long id) throws MaspectrasException;

    public void removeBoundarypointById(Long id) throws MaspectrasException;

    public void removeDirectionstepById(Long id) throws MaspectrasException;

    public void removeBoundarychainById(Long id) throws MaspectrasException;

    public void removeBandById(Long id) throws MaspectrasException;

    public void removeCircleById(Long id) throws MaspectrasException;

    public void removeSpotById(Long id) throws MaspectrasException;

    public void removeFractionById(Long id) throws MaspectrasException;

    public void removeOtheranalyteById(Long id) throws MaspectrasException;

    public void removeTreatedanalyteById(Long id) throws MaspectrasException;

    public void removeDbsearchparametersById(Long id) throws MaspectrasException;

    public void removeAnalyteprocessingstepById(Long id) throws MaspectrasException;

    public void removeGel1dById(Long id) throws MaspectrasException;

    public void removeGel2dById(Long id) throws MaspectrasException;

    public void removeLccolumnById(Long id) throws MaspectrasException;

    public void removeOtheranalytepsById(Long id) throws MaspectrasException;

    public void removeChemicaltreatmentById(Long id) throws MaspectrasException;
}
