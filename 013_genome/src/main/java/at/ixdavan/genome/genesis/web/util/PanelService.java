/*
 * Builds Swing 3D panels from stored PCA or CA results. Each method makes an ExpressionData from
 * the raw vector and creates the analysis object around its matrix. It then overwrites that
 * object's result matrices with the saved ones from PCAData or CAData before asking for the panel.
 * The "New" variants also take a LogPanel; the new PCA variant recomputes the projection and the
 * new CA variant adds gene coordinates.
 */
package at.ixdavan.genome.genesis.web.util;

import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.web.beans.ExpressionData;
import at.ixdavan.genome.genesis.web.cluster.ca.CAData;
import at.ixdavan.genome.genesis.web.cluster.pca.PCAData;
import at.ixdavan.genome.util.swing.LogPanel;

import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * class which offers services for building 3D panels with the genesis PCA and CA classes
 */

public class PanelService
{
    public static JPanel getPCA3DPanelUsingGenesis(Vector expression_matrix_data, PCAData pca_data)
    {
	ExpressionData expdata = new ExpressionData();
	expdata.setContentVector(expression_matrix_data);
	// The frame, tree node, tree and menu item are fresh objects made only for this call; none of
	// them is shown or kept here.
	PCA myPca = new PCA(new JFrame(), expdata.getExpressionMatrix(),0,new DefaultMutableTreeNode(), new JTree(), new JCheckBoxMenuItem());
	// The saved S, T and U replace what the constructor set, so the panel draws the stored
	// decomposition.
	myPca.S = pca_data.getS();
	myPca.T = pca_data.getT();
	myPca.U = pca_data.getU();
	System.out.println("JO-> [PanelService] @getPCA3DPanelUsingGenesis: s.size: "+myPca.S.getColumnDimension());
	return myPca.Get3DPanel();
    }

    public static JPanel getNewPCA3DPanelUsingGenesis(Vector expression_matrix_data, PCAData pca_data, LogPanel infoPanel)
    {
	ExpressionData expdata = new ExpressionData();
	expdata.setContentVector(expression_matrix_data);
	PCA myPca = new PCA(new JFrame(), expdata.getExpressionMatrix(),0,new DefaultMutableTreeNode(), new JTree(), new JCheckBoxMenuItem());
	myPca.S = pca_data.getS();
	myPca.T = pca_data.getT();
	myPca.U = pca_data.getU();
	// The stored mode is copied in, after S, T and U are set, before CalculateProjection runs.
	myPca.Mode = pca_data.getPcaMode();
	myPca.CalculateProjection();
	System.out.println("PCA Mode: "+pca_data.getPcaMode());
	System.out.println("JO-> [PanelService] @getPCA3DPanelUsingGenesis: s.size: "+myPca.S.getColumnDimension());
	return myPca.GetNew3DPanel(infoPanel);
    }

    public static JPanel getNewCA3DPanelUsingGenesis(Vector expression_matrix_data, CAData ca_data, LogPanel infoPanel)
    {
	ExpressionData expdata = new ExpressionData();
	expdata.setContentVector(expression_matrix_data);
	// Unlike the PCA constructor, this one gets null where a frame would go.
	CA myCA = new CA(null, expdata.getExpressionMatrix(),new DefaultMutableTreeNode(), new JTree());
	myCA.SampleProjectionMatrix = ca_data.getSampleProjectionMatrix();
	myCA.V = ca_data.getV();
	myCA.U = ca_data.getU();
	myCA.S = ca_data.getS();
	myCA.RowSums = ca_data.getRowSums();
	myCA.ColSums = ca_data.getColSums();
	myCA.CAMatrix = expdata.getExpressionMatrix();
	// This mutates the passed CAData, and it must run before getGeneCoordinates is read on the
	// next line.
	ca_data.calculateGeneCoordinates();
	myCA.GeneProjectionMatrix = ca_data.getGeneCoordinates();
	// An empty 0 by 0 matrix is assigned as the median sample matrix.
	myCA.MedianSampleMatrix = new ExpressionMatrix(0,0);
	JPanel panel = myCA.GetNew3DPanel(infoPanel);
	// The panel's look is refreshed and a repaint is requested before it is returned.
	panel.updateUI();
	panel.repaint();
	return panel;
    }

    /**
     * Older variant without gene coordinates or an info panel, returning Get3DPanel directly.
     */
    public static JPanel getCA3DResultUsingGenesis(Vector expression_matrix_data, CAData ca_data)
    {
	ExpressionData expdata = new ExpressionData();
	expdata.setContentVector(expression_matrix_data);
	CA myCA = new CA(null, expdata.getExpressionMatrix(),new DefaultMutableTreeNode(), new JTree());
	myCA.SampleProjectionMatrix = ca_data.getSampleProjectionMatrix();
	myCA.V = ca_data.getV();
	myCA.U = ca_data.getU();
	myCA.S = ca_data.getS();
	myCA.RowSums = ca_data.getRowSums();
	myCA.ColSums = ca_data.getColSums();
	myCA.CAMatrix = expdata.getExpressionMatrix();
	myCA.MedianSampleMatrix = new ExpressionMatrix(0,0);
	return myCA.Get3DPanel();
    }
}
