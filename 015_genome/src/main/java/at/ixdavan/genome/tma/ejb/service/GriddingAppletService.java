package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.ejb.EJBObject;

/**
 * Remote interface for Enterprise Bean: GriddingAppletService
 */
public interface GriddingAppletService extends EJBObject {
    /**
     * Get accessor for attribute: sectionimageId
     */
    public Long getSectionimageId()
        throws RemoteException;

    /**
     * Set accessor for attribute: sectionimageId
     */
    public void setSectionimageId(Long newValue)
        throws RemoteException;

    /**
     * Get accessor for attribute: sectionimageVO
     */
    public SectionimageVO getSectionimageVO()
        throws RemoteException;

    /**
     * Set accessor for attribute: sectionimageVO
     */
    public void setSectionimageVO(SectionimageVO newValue)
        throws RemoteException;

    /**
     * Get accessor for attribute: matrixWidth
     */
    public int getMatrixWidth() throws RemoteException;

    /**
     * Set accessor for attribute: matrixWidth
     */
    public void setMatrixWidth(int newValue)
        throws RemoteException;

    /**
     * This and the calls below add TmaGlobalException to the remote failure. The bean keeps
     * per-client state (image id, value object, width), so calls act on the state set when the
     * instance was created.
     */
    public Dimension getArrayDimension()
        throws TmaGlobalException,
            RemoteException;

    public byte[] getImage()
        throws TmaGlobalException,
            RemoteException;

    public Vector getFullArrayPositions()
        throws TmaGlobalException,
            RemoteException;

    /**
     * The positions and scan settings are handed to the bean as given; their meaning is set by the
     * implementing class.
     */
    public void insertPunchimages(Vector positions, int[] scanSettings)
        throws TmaGlobalException,
            RemoteException;

    public boolean isColored()
        throws TmaGlobalException,
            RemoteException;
}
