// Stand-in for the Java Advanced Imaging (JAI) 1.1 codec package com.sun.media.jai.codec (no registry serves it): the called members, doing the work with javax.imageio.
package com.sun.media.jai.codec;

/**
 * Options for writing an image in one format.
 */
public interface ImageEncodeParam
{
}
