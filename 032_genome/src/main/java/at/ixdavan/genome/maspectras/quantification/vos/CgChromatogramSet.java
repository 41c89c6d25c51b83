package at.ixdavan.genome.maspectras.quantification.vos;

import java.io.Serializable;

/**
 * VO for the chromatograms of one charge state.
 */
public class CgChromatogramSet implements Serializable
{
}
