package at.ixdavan.genome.maspectras.msResultsAnalysis.vos;

import java.io.Serializable;

/**
 * VO for the settings of the chromatogram viewer.
 */
public class ViewersettingVO implements Serializable
{
}
