// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

/**
 * Options for reading a TIFF image; palette images are read with 16-bit entries if asked.
 */
public class TIFFDecodeParam
{
    private boolean decodePaletteAsShorts_ = false;

    /**
     * Only stored here, and nothing reads it; in JAI it changes how the TIFF decoder reads
     * palettes.
     */
    public void setDecodePaletteAsShorts(boolean decodePaletteAsShorts)
    {
        decodePaletteAsShorts_ = decodePaletteAsShorts;
    }
}
