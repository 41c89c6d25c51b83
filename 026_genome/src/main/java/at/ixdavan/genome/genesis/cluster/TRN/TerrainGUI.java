/*
 * Keeps the layout parameters and turns them into a height grid and gene positions. calculate must
 * run before getView, since the 3D scene and the flat MapPanel both read heights, and MapPanel
 * also reads points. insertIntoTree places this panel under a root leaf with the parameters as
 * child leaves. getView builds the display once, either a Java 3D scene or a flat fallback. In the
 * scene, the mouse rotates an outer transform group, and the control panel's sliders move the
 * inner map group and change the landscape's transparency.
 */
package at.ixdavan.genome.genesis.cluster.TRN;

import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.FRC.FRC;
import at.ixdavan.genome.util.swing.LeafInfo;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingLeaf;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * The expression terrain map: the genes are laid out in the plane by the Fruchterman/Reingold
 * method (similar genes gather), and the density of the genes, a gaussian of the given width
 * around each (DomainUtil.computeDensityMap), becomes the height of a landscape. The view shows
 * the landscape in Java 3D with key and mouse navigation and the map position and transparency
 * sliders (GenesisControlPanel). Where Java 3D cannot run (no native libraries), it shows the map
 * from above in the landscape colours.
 */
public class TerrainGUI extends JPanel implements ClusteringResult {

    /** grid points of the map along each side */
    public static final int RESOLUTION = 50;

    private ExpressionMatrix matrix;

    private float threshold;

    private int iterations;

    /**
     * Passed to DomainUtil.computeDensityMap as the width of each gene's peak.
     */
    private float range;

    /**
     * One [x, y] pair per gene, in the gene order of the matrix; set by calculate.
     */
    private float[][] points;

    private float[][] heights;

    private String name = "Terrain Map";

    /**
     * Set before the first build attempt, so a failed 3D build is not retried on later calls.
     */
    private boolean viewBuilt;

    public TerrainGUI(ExpressionMatrix matrix, float threshold, int iterations, float range) {
        super(new BorderLayout());
        this.matrix = matrix;
        this.threshold = threshold;
        this.iterations = iterations;
        this.range = range;
    }

    /**
     * Lays out the genes and computes the heights of the map.
     */
    public void calculate() {
        FRC layout = new FRC(matrix, threshold, iterations);
        layout.calculate();
        int n = matrix.getGeneCount();
        // Bounding box of the FRC positions, used to fit them into the unit square.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            double[] p = layout.getPosition(i);
            minX = Math.min(minX, p[0]);
            maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]);
            maxY = Math.max(maxY, p[1]);
        }
        // One scale for both axes keeps the layout's shape: a width of 4 and a height of 2 give y
        // values from 0 to 0.5. The 1e-9 floor avoids division by zero when all genes share one
        // position.
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-9);
        points = new float[n][2];
        for (int i = 0; i < n; i++) {
            double[] p = layout.getPosition(i);
            points[i][0] = (float) ((p[0] - minX) / size);
            points[i][1] = (float) ((p[1] - minY) / size);
        }
        heights = DomainUtil.computeDensityMap(points, RESOLUTION, range);
    }

    /**
     * The heights of the map: [row (y)][column (x)], from 0 to 0.2.
     */
    public float[][] getHeights() {
        return heights;
    }

    /**
     * The place of each gene on the map, x and y from 0 to 1.
     */
    public float[][] getPoints() {
        return points;
    }

    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        // The root leaf carries this panel as its content, which is how the tree reaches the view.
        LeafInfo rootInfo = new LeafInfo(name, Genesis.VIEW_TIGR_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        // Appended as the parent's last child; the info node then becomes the root's first child,
        // holding the three parameters.
        model.insertNodeInto(root, parent, parent.getChildCount());
        DefaultMutableTreeNode info = new DefaultMutableTreeNode(new LeafInfo("General Information", 0, 0, 0));
        model.insertNodeInto(info, root, 0);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Similarity threshold: " + threshold, 6, 0, 0)), info, 0);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Iterations: " + iterations, 6, 0, 0)), info, 1);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Peak width: " + range, 6, 0, 0)), info, 2);
        return root;
    }

    /**
     * The view of the map, built on the first call.
     */
    public JComponent getView(LeafInfo leaf) {
        if (!viewBuilt) {
            viewBuilt = true;
            try {
                // Missing native libraries show up as Errors rather than Exceptions, so the catch
                // is on Throwable.
                build3DView();
            } catch (Throwable t) {
                // Clears anything build3DView added before it failed, so the note and the map are
                // the only content.
                removeAll();
                JLabel note = new JLabel(" The 3D terrain needs Java 3D with its native libraries (" + t + "); the map is shown from above.");
                note.setFont(new Font("Dialog", Font.PLAIN, 11));
                add(note, BorderLayout.NORTH);
                add(new MapPanel(), BorderLayout.CENTER);
            }
        }
        return this;
    }

    private void build3DView() {
        Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        SimpleUniverse universe = new SimpleUniverse(canvas);
        BranchGroup scene = new BranchGroup();
        // One bounding leaf centred on the map, radius 100, serves as the scheduling bounds of
        // each behaviour and the influencing bounds of both lights, keeping them active wherever
        // the viewer moves.
        BoundingLeaf boundingLeaf = new BoundingLeaf(new BoundingSphere(new Point3d(0.5, 0, 0.5), 100));
        scene.addChild(boundingLeaf);

        // Read and write permission is needed because MouseRotate and the slider change these
        // transforms after the scene is compiled and live.
        TransformGroup rotateGroup = new TransformGroup();
        rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        rotateGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        TransformGroup mapGroup = new TransformGroup();
        mapGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        mapGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        Landscape landscape = new Landscape(heights, Landscape.MODE_LANDSCAPE);
        // The map sits inside the rotated group, so the height slider moves it within the rotated
        // frame.
        mapGroup.addChild(landscape);
        rotateGroup.addChild(mapGroup);
        scene.addChild(rotateGroup);

        MouseRotate rotate = new MouseRotate(rotateGroup);
        rotate.setSchedulingBoundingLeaf(boundingLeaf);
        scene.addChild(rotate);

        AmbientLight ambient = new AmbientLight(new Color3f(0.5f, 0.5f, 0.5f));
        ambient.setInfluencingBoundingLeaf(boundingLeaf);
        scene.addChild(ambient);
        DirectionalLight light = new DirectionalLight(new Color3f(1f, 1f, 1f), new Vector3f(-0.5f, -1f, -0.5f));
        light.setInfluencingBoundingLeaf(boundingLeaf);
        scene.addChild(light);

        TransformGroup viewTransform = universe.getViewingPlatform().getViewPlatformTransform();
        Transform3D view = new Transform3D();
        // lookAt builds the world-to-eye transform, while the view platform needs eye-to-world,
        // hence invert. The eye is at (0.5, 1.2, 2.0), looking at the map centre (0.5, 0, 0.5).
        view.lookAt(new Point3d(0.5, 1.2, 2.0), new Point3d(0.5, 0, 0.5), new Vector3d(0, 1, 0));
        view.invert();
        viewTransform.setTransform(view);
        KeyMotionBehavior keys = new KeyMotionBehavior(viewTransform);
        keys.setSchedulingBoundingLeaf(boundingLeaf);
        scene.addChild(keys);

        // The control panel gets the map group for the height slider, the landscape's appearance
        // for transparency, and the key behaviour.
        GenesisControlPanel controlPanel = new GenesisControlPanel(mapGroup, landscape.getAppearance(), keys, boundingLeaf);
        // The slider behaviours are added before compile and addBranchGraph, because a live branch
        // takes no new children here.
        scene.addChild(controlPanel.getSliderBehavior());
        scene.addChild(controlPanel.getTransparencyBehavior());
        scene.compile();
        universe.addBranchGraph(scene);

        add(canvas, BorderLayout.CENTER);
        add(controlPanel, BorderLayout.SOUTH);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The map from above: each grid point in the colour of its height on the landscape scale,
     * the genes as points.
     */
    private class MapPanel extends JPanel {

        MapPanel() {
            setBackground(Color.white);
            setPreferredSize(new Dimension(500, 500));
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g;
            int n = heights.length;
            // A square drawing area with a 10-pixel margin, never smaller than one pixel per cell:
            // a 500x400 panel with n = 50 gives size 380 and cell 7.6.
            int size = Math.max(Math.min(getWidth(), getHeight()) - 20, n);
            float cell = (float) size / n;
            // The highest point sets the top of the colour scale.
            float max = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    max = Math.max(max, heights[i][j]);
                }
            }
            BufferedImage scale = DomainUtil.createLandscapeScaleImage(n);
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Height scaled into the scale image's n columns: with max 0.2, height 0.1 and
                    // n = 50, the index is 24. An all-zero map uses index 0.
                    int index = max > 0 ? (int) (heights[i][j] / max * (n - 1)) : 0;
                    g2.setColor(new Color(scale.getRGB(index, 0)));
                    // Row i runs down as y and column j across as x; rounding the cell size up
                    // leaves no gaps between cells.
                    g2.fillRect(10 + (int) (j * cell), 10 + (int) (i * cell), (int) Math.ceil(cell), (int) Math.ceil(cell));
                }
            }
            g2.setFont(new Font("Dialog", Font.PLAIN, 10));
            for (int k = 0; k < points.length; k++) {
                // the grid spans the map with a margin of a tenth on each side
                int x = 10 + (int) ((points[k][0] + 0.1f) / 1.2f * size);
                // A point at 0 lands at 10 + size/12, and a point at 1 at 10 + 11·size/12.
                int y = 10 + (int) ((points[k][1] + 0.1f) / 1.2f * size);
                g2.setColor(Color.black);
                g2.fillOval(x - 2, y - 2, 5, 5);
                // Above 100 genes, the names are left out.
                if (points.length <= 100) {
                    // Index k matches the matrix gene index, because calculate filled points in
                    // gene order.
                    g2.drawString(matrix.getUniqueID(k), x + 4, y - 2);
                }
            }
        }
    }
}
