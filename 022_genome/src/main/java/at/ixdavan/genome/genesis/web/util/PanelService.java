/*
 * Builds Swing 3D panels from stored PCA or CA results. Each method rebuilds the expression matrix
 * from a content vector through ExpressionData, constructs a PCA or CA analysis object with newly
 * created Swing components, and copies the saved matrices into its public fields. Only then does
 * it ask that object for a panel. The "New" methods also take a LogPanel and do extra work before
 * building the panel.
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

public class PanelService {

    public static JPanel getPCA3DPanelUsingGenesis(Vector expression_matrix_data, PCAData pca_data) {


        ExpressionData expdata = new ExpressionData();
        expdata.setContentVector(expression_matrix_data);

        // The frame, tree node, tree and menu item are created here only to satisfy the
        // constructor; none of them is kept after the method returns.
        PCA myPca = new PCA(new JFrame(), expdata.getExpressionMatrix(), 0, new DefaultMutableTreeNode(), new JTree(),
                            new JCheckBoxMenuItem());
        // The saved matrices are assigned after construction and before Get3DPanel, so the panel
        // is built from the stored result.
        myPca.S = pca_data.getS();
        myPca.T = pca_data.getT();
        myPca.U = pca_data.getU();

        System.out.println("JO-> [PanelService] @getPCA3DPanelUsingGenesis: s.size: " + myPca.S.getColumnDimension());

        return myPca.Get3DPanel();
    }
    
    public static JPanel getNewPCA3DPanelUsingGenesis(Vector expression_matrix_data, PCAData pca_data,LogPanel infoPanel) {


        ExpressionData expdata = new ExpressionData();
        expdata.setContentVector(expression_matrix_data);

        PCA myPca = new PCA(new JFrame(), expdata.getExpressionMatrix(), 0, new DefaultMutableTreeNode(), new JTree(),
                            new JCheckBoxMenuItem());
        myPca.S = pca_data.getS();
        myPca.T = pca_data.getT();
        myPca.U = pca_data.getU();
        // Mode is copied before CalculateProjection runs, so the projection uses the mode stored
        // with the result.
        myPca.Mode=pca_data.getPcaMode();
       
        myPca.CalculateProjection();
        System.out.println("PCA Mode: "+pca_data.getPcaMode());
        System.out.println("JO-> [PanelService] @getPCA3DPanelUsingGenesis: s.size: " + myPca.S.getColumnDimension());
        return myPca.GetNew3DPanel(infoPanel);
    }

    public static JPanel getNewCA3DPanelUsingGenesis(Vector expression_matrix_data, CAData ca_data,LogPanel infoPanel) {


        ExpressionData expdata = new ExpressionData();
        expdata.setContentVector(expression_matrix_data);
        
        // Unlike the PCA methods, the CA constructor here receives null instead of a new frame.
        CA myCA = new CA(null, expdata.getExpressionMatrix(), new DefaultMutableTreeNode(), new JTree());
        myCA.SampleProjectionMatrix = ca_data.getSampleProjectionMatrix();
        myCA.V = ca_data.getV();
        myCA.U = ca_data.getU();
        myCA.S = ca_data.getS();
        myCA.RowSums = ca_data.getRowSums();
        myCA.ColSums = ca_data.getColSums();
        myCA.CAMatrix = expdata.getExpressionMatrix();
        // Gene coordinates are computed on ca_data first, then passed to the CA object; reversing
        // these two lines would hand over coordinates from an earlier calculation.
        ca_data.calculateGeneCoordinates();
        myCA.GeneProjectionMatrix = ca_data.getGeneCoordinates();
        // An empty 0×0 matrix is assigned so the field is not left unset when the panel is built.
        myCA.MedianSampleMatrix = new ExpressionMatrix(0, 0);

        JPanel panel =myCA.GetNew3DPanel(infoPanel);
        // The panel's UI is refreshed and it is repainted before it is returned.
        panel.updateUI();
        panel.repaint();
      
        return panel;
    }
    
    /**
     * This older variant takes no LogPanel and skips gene coordinates, so GeneProjectionMatrix is
     * never assigned here.
     */
    public static JPanel getCA3DResultUsingGenesis(Vector expression_matrix_data, CAData ca_data) {


        ExpressionData expdata = new ExpressionData();
        expdata.setContentVector(expression_matrix_data);

        CA myCA = new CA(null, expdata.getExpressionMatrix(), new DefaultMutableTreeNode(), new JTree());
        myCA.SampleProjectionMatrix = ca_data.getSampleProjectionMatrix();
        myCA.V = ca_data.getV();
        myCA.U = ca_data.getU();
        myCA.S = ca_data.getS();
        myCA.RowSums = ca_data.getRowSums();
        myCA.ColSums = ca_data.getColSums();
        myCA.CAMatrix = expdata.getExpressionMatrix();

        myCA.MedianSampleMatrix = new ExpressionMatrix(0, 0);

        return myCA.Get3DPanel();
    }
    
}
