// Stand-in for TIGR MultiExperiment Viewer (MeV): the display settings of the host program as seen by an analysis module.
package org.tigr.microarray.mev.cluster.gui;

/**
 * Declares no members here, unlike the MeV interface.
 */
public interface IDisplayMenu {
}
