/*
 * Callback that receives an integer progress value through setProgress.
 */
package at.ixdavan.genome.pathwayeditor.utils;

public interface PathwayProgressListener
{
    public void setProgress( int i );
}
