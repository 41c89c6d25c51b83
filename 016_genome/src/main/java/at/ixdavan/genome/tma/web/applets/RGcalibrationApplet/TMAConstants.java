/*
 * Integer constants shared by the applet's classes. Fields of an interface are implicitly public,
 * static and final, so a class such as TMAFrame gets them by name just by implementing it.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

public interface TMAConstants
{
  public final int FIRST_COMPONENT_X_COORD = 0;
  /**
   * Each x coordinate is the previous one plus its width: 0 + 256 = 256 and 256 + 512 = 768, so
   * the three components sit edge to edge.
   */
  public final int SECOND_COMPONENT_X_COORD = 256;
  public final int THIRD_COMPONENT_X_COORD = 768;
  public final int FIRST_COMPONENT_WIDTH = 256;
  public final int SECOND_COMPONENT_WIDTH = 512;
  public final int THIRD_COMPONENT_WIDTH = 512;
  public final int COMPONENT_HEIGHT = 700;
  public final int FIRST_COMPONENT_Y_COORD = 0;
  public final int SECOND_COMPONENT_Y_COORD = 0;
  public final int THIRD_COMPONENT_Y_COORD = 0;
  public final int NUM_IMAGE_CHANNELS = 2;
  public final int NUM_IMAGES = 4;
  public final int CY3 = 0;
  public final int CY5 = 1;
  public final int THRESHOLD_MIN = 0;
  public final int THRESHOLD_MAX = 65535;
  public final int THRESHOLD_INIT = 30000;
  public final int STATE_SELECTED = 1;
  public final int STATE_NOT_SELECTED = 0;
  public final int NEIGHBOURHOOD_CONSTANT = 9;
}
