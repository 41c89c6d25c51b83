/*
 * Local view of the gridding session bean: it reads the section image, the array size and occupied
 * positions, and stores cut punch images. The sectionimage id, value object and matrix width are
 * per-session state that ejbCreate(Long) fills in.
 */
package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

/**
 * Local interface for GriddingAppletService
 */
public interface GriddingAppletServiceLocal extends javax.ejb.EJBLocalObject {

    public byte[] getImage() throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
    public void setSectionimageId(java.lang.Long id);
    public Long getSectionimageId();
    public void setSectionimageVO(SectionimageVO vo);
    public SectionimageVO getSectionimageVO();
    public void setMatrixWidth(int matrix_width);
    public int getMatrixWidth();
	public java.awt.Dimension getArrayDimension( ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
    public java.util.Vector getFullArrayPositions( ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
    /**
     * Each int in the array is the one-dimensional position of the image at the same Vector index,
     * so it needs at least as many entries.
     */
    public void insertPunchimages( java.util.Vector punchimages,  int [] punchimage_point_array ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
    public boolean isColored( ) throws at.ixdavan.genome.tma.exceptions.TmaGlobalException;
}
