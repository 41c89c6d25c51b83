/*
 * Renders JTree nodes whose user objects may be NodeInfo, picking icon, font and text colour per
 * node and painting its own blue gradient behind selected cells. getTreeCellRendererComponent lets
 * DefaultTreeCellRenderer set up the label first, then overrides it and records the leaf flag that
 * paintComponent reads when that cell is drawn.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.go.GOTreeCellRenderer;
import at.ixdavan.genome.util.NodeInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class GenesisTreeCellRenderer extends DefaultTreeCellRenderer{
    private ImageIcon rootIcon;
    private ImageIcon defaultIcon;
    /**
     * Set per cell in getTreeCellRendererComponent and read in paintComponent, since this one
     * instance returns itself for every cell.
     */
    private boolean isLeaf;
    private int currentLeafIconWidth;
    private int currentTextWidth;

    private Color lineColor=new Color(61,123,218);
    private Color gradientColor1=new Color(89,153,229);
    private Color gradientColor2=new Color(31,92,207);

    public GenesisTreeCellRenderer() {
	rootIcon=new ImageIcon(GOTreeCellRenderer.class.getResource("/at/ixdavan/genome/genesis/images/Desktop16.gif"));
        defaultIcon=new ImageIcon(GOTreeCellRenderer.class.getResource("/at/ixdavan/genome/genesis/images/Directory.gif"));
        
    }
    
     public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {
        super.getTreeCellRendererComponent(
                            tree, value, sel,
                            expanded, leaf, row,
                            hasFocus);
                
        isLeaf=leaf;
        if(sel){
            setForeground(Color.white);
            // When selected, the label stops filling its own background, leaving that area to the
            // gradient drawn in paintComponent.
            setOpaque(false);
            setBackgroundSelectionColor(new Color(0,92,185));
            setBorderSelectionColor(new Color(0,92,185));
        }else{
            setOpaque(true);
        }
        setIcons(getNodeType(value));
        // Runs after the selection colours, so a NodeInfo marked selected keeps magenta text even
        // on a highlighted row.
        if(isNodeSelected(value)){
            setForeground(Color.magenta);
        }
        // Leaves get plain and inner nodes get bold 11-point Dialog; paintComponent likewise turns
        // text antialiasing on only for inner nodes.
        if(leaf){
            setFont(new Font("Dialog", Font.PLAIN, 11));
        }else{
            setFont(new Font("Dialog", Font.BOLD, 11));
        }
        return this;
    }

    public void setIcons (int nodeType){       
        // Type 1000 gets the root icon; any other type, including the 0 returned when there is no
        // NodeInfo, gets the default icon and has its tooltip cleared.
        switch (nodeType) {
            // root node type
            case 1000: setIcon(rootIcon);break;
            default:setIcon(defaultIcon);setToolTipText(null);break;
        }
    }
    
    protected int getNodeType (Object value) {
        // Casts without a check, so every tree value must be a DefaultMutableTreeNode; the same
        // holds for the two methods below.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (node.getUserObject() instanceof NodeInfo) {
            NodeInfo nodeInfo = (NodeInfo) node.getUserObject();
            return nodeInfo.getType();
        }
        return 0;
    }
    
    protected String getNodeName (Object value) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (node.getUserObject() instanceof NodeInfo) {
            NodeInfo nodeInfo = (NodeInfo) node.getUserObject();
            return nodeInfo.getName();
        }
        return null;
    }
    
    
    protected boolean isNodeSelected (Object value) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        if (node.getUserObject() instanceof NodeInfo) {
            NodeInfo nodeInfo = (NodeInfo) node.getUserObject();
            return nodeInfo.isSelected();
        }
        return false;
    }

        
    protected void paintComponent(Graphics g){
        Graphics2D g2=(Graphics2D)g;
        if(isLeaf){
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }else{
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
        int width=getWidth();
        int height=getHeight();
        if(selected){
            g2.setColor(lineColor);
            // A one-pixel line at the top and a gradient from lighter to darker blue below it
            // cover the cell from x=17 to the right edge.
            g2.drawLine(17,0,width,0);

            GradientPaint gp = new GradientPaint(0,1, gradientColor1, 
                                                 0, height, gradientColor2,
                                                 false);
            g2.setPaint(gp);        
            g2.drawRect(17, 1, getWidth(), getHeight()-1);
            g2.fillRect(17, 1, getWidth(), getHeight()-1);
        }
        // Called last so the icon and text are drawn over the highlight.
        super.paintComponent(g);
    }
}
