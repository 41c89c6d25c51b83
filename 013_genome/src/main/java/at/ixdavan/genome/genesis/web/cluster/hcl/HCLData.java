/*
 * Holds the result of a hierarchical clustering run for a gene axis, a sample axis or both, and
 * reads and writes it to disk. setResultParameters unpacks a result Vector for each axis: it sizes
 * working arrays with initAllArrays, fills them with setValuesFromVector, numbers the leaves with
 * GetTree, and copies the working references into the per-axis fields with SaveTreeValues.
 * loadTreeValues later points the shared working fields (Child1, Position, NodeColor and the rest)
 * back at one axis, and getTreePixelHeight measures whichever axis is loaded. serializeHCLData and
 * loadHCLData write and read a fixed field sequence that must stay identical in both methods.
 */
package at.ixdavan.genome.genesis.web.cluster.hcl;

import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.awt.Color;
import java.awt.Point;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Implementing Serializable lets serializeHCLDataObjectDepracated write the whole object graph;
 * the hand-ordered format of serializeHCLData works without it.
 */
public class HCLData implements Serializable {

    private String dataSetName;

    private String JobId;

    /**
     * Defaults to a single space rather than null, so serializeHCLData writes a String here even
     * if setImageID was never called.
     */
    private String imageID = " ";

    /**
     * Set from flag 0 of the result's boolean array in setResultParameters; it decides whether a
     * gene tree is unpacked and is written to the file.
     */
    private boolean calculateGenes;

    private boolean calculateSamples;

    /**
     * Gene-axis copies of the working arrays: SaveTreeValues(true) fills them and
     * loadTreeValues(true) points the working fields back at them, by reference and not by
     * copying.
     */
    public int[] Child1Genes;

    public int[] Child2Genes;

    public int[] Child1Samples;

    public int[] Child2Samples;

    /**
     * Its length becomes n when the gene axis is initialised or loaded.
     */
    private int[] NodeOrderGenes;

    private int[] NodeOrderSamples;

    public int[] LeafOrderGenes;

    public int[] LeafOrderSamples;

    /**
     * GetTree starts its walk at index length minus 2 of this array, so its length fixes which
     * node is treated as the root.
     */
    private int[] Parent;

    private int[] NodeHeight;

    private int[] MinIndex;

    /**
     * initAllArrays sets 1 for each leaf index below n and leaves the node indices from n up at 0.
     */
    private int[] NumberOfChildren;

    /**
     * Working child arrays for whichever axis is active; -1 means no child, and CreateNode treats
     * a node whose Child2 entry is -1 as a leaf.
     */
    public int[] Child1;

    public int[] Child2;

    /**
     * getTreePixelHeight visits the first n-1 entries in order, so each node must come after both
     * of its children, or those children still count as height 0.
     */
    public int[] NodeOrder;

    /**
     * Starts at -1 from initAllArrays; CreateNode writes each leaf's left-to-right slot (0, 1, 2,
     * ...) here as a float.
     */
    public float[] Position;

    /**
     * The merge height of each node; getTreePixelHeight turns it into pixels through the computed
     * Factor.
     */
    public float[] Height;

    public boolean[] Selected;

    // Configurationvalues

    public Color[] NodeColor;

    /**
     * One Point per node index, each a separate (0,0) instance. The sample branch of
     * setResultParameters replaces this array so that it is not shared with NodePointGenes.
     */
    public Point[] NodePoint;

    /**
     * Lists leaf node ids in display order, so for each leaf LeafOrder[(int) Position[leaf]] ==
     * leaf after GetTree.
     */
    public int[] LeafOrder;

    /**
     * The numerator of the pixel scale in getTreePixelHeight; initAllArrays sets 2.
     */
    public int MinPixelDistance;

    /**
     * The largest number of pixels a single node can add above its taller child; initAllArrays
     * sets 500.
     */
    public int MaxPixelDistance;

    /**
     * Set from the length of the active node-order array; arrays indexed by node are sized 2 * n.
     */
    public int n;

    public double MinDistance;

    public double MaxCorrelation;

    public double MinCorrelation;

    /**
     * The lower bound for the divisor in getTreePixelHeight. With the default 0.05 and a
     * MinDistance of 0, Factor becomes 2 / 0.05 = 40 and not infinity.
     */
    public double ZeroDistance;

    // used to determine sign of input data.
    // DistanceFactor==-1 for correlation-based
    // distances, 1 for Euclidean distance.
    public float DistanceFactor = 1f;

    // Genefunctionvalues

    private int MinPixelDistanceGenes;

    private int MinPixelDistanceSamples;

    private int MaxPixelDistanceGenes;

    private int MaxPixelDistanceSamples;

    /**
     * setValuesFromVector writes this from int slot 2 and then from slot 6, so slot 6 is the value
     * kept.
     */
    private int NodeCounter;

    /**
     * initAllArrays sets both this and Parentless to n; setValuesFromVector replaces them with
     * slots 3 and 4.
     */
    private int Assigned;

    private int Parentless;

    /**
     * Defaults to Integer.MAX_VALUE and is written to the file, but is not read anywhere in these
     * methods.
     */
    private int MaxTreeWidth;

    /**
     * Assign it through setDistanceFunction so that DistanceFactor follows it; writing the public
     * field directly leaves DistanceFactor unchanged.
     */
    public int DistanceFunction;

    private float[] PositionGenes;

    private float[] PositionSamples;

    private float[] HeightGenes;

    private float[] HeightSamples;

    /**
     * A single array for both axes: when both are calculated, the sample pass runs last, so the
     * sample values are the ones saved.
     */
    private float[] Distance;

    private float[] Min;

    private boolean[] SelectedGenes;

    private boolean[] SelectedSamples;

    public Color[] NodeColorGenes;

    public Color[] NodeColorSamples;

    private Point[] NodePointGenes;

    private Point[] NodePointSamples;

    private double MinDistanceGenes;

    private double MinDistanceSamples;

    private double MaxCorrelationGenes;

    private double MaxCorrelationSamples;

    private double MinCorrelationGenes;

    private double MinCorrelationSamples;

    private double ZeroDistanceGenes;

    private double ZeroDistanceSamples;

    /**
     * Multiplies the pixel scale in getTreePixelHeight; initAllArrays sets 1.
     */
    public double ZoomFactor;

    private double TreeHeight;

    /**
     * Caps the pixel scale in getTreePixelHeight; the default +infinity means no cap.
     */
    public double MaxFactor;

    private double MaxDistance;

    public Color SelectionColor = Color.magenta;

    /**
     * The next free leaf slot during CreateNode; after GetTree it equals the number of leaves
     * reached from the root.
     */
    public int Counter;

    /**
     * Taken from slot 0 of the long array in the result Vector.
     */
    private long CalculationTime;

    // Treeobject
    public Vector Clusters = new Vector();

    public Vector HCLTree = new Vector();

    public Vector SampleTree = new Vector();

    /**
     * initAllArrays appends n null entries here, and setResultParameters does the same for
     * SampleClusterPointer, one per leaf.
     */
    public Vector ClusterPointer = new Vector();

    public Vector SampleClusterPointer = new Vector();

    public Vector SampleClusters = new Vector();

    // Variables for splitted Images
    // need to be serialized!
    private Vector splittedImageTree = new Vector();

    /**
     * Only stored, returned and persisted by serializeHCLData.
     */
    private int genesPerImage = 0;

    /**
     * addtHeaderHeightToTree records its argument here even when addToSamples is false.
     */
    private int headerheight = 0;

    /**
     * Uses only default field deserialization; any extra reads added here must match writeObject
     * in the same order.
     */
    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    /**
     * Default field serialization, so every non-transient field, including the Vectors' contents,
     * must be Serializable.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    /**
     * @param url
     * @param file
     * @param extension
     */
    public void serializeHCLDataXML(String url, String file, String extension) {
        // Unlike the other save and load methods, this one resolves url under
        // Constants.PATH_TO_USER_DIR.
        File urlfile = new File(Constants.PATH_TO_USER_DIR + url);

        // The boolean result is ignored; a directory that cannot be made surfaces as an exception
        // from FileOutputStream below, which is caught.
        urlfile.mkdirs();

        try {
            // XMLEncoder records state through java.beans persistence, i.e. through property
            // accessors, not through the field list that serializeHCLData writes.
            XMLEncoder out = new XMLEncoder(new BufferedOutputStream(
                    new FileOutputStream(new File(urlfile, file + extension))));
            out.writeObject(this);
            out.close();
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal that nothing was saved.
            e.printStackTrace();
        }
    }

    /**
     * @param url
     * @param file
     * @param extension
     */
    public void serializeHCLDataObjectDepracated(String url, String file,
            String extension) {
        // Uses url as a path exactly as given.
        File urlfile = new File(url);

        urlfile.mkdirs();

        try {
            // Writes the whole object through Java serialization, which runs the writeObject hook
            // above.
            ObjectOutputStream out = new ObjectOutputStream(
                    new BufferedOutputStream(new FileOutputStream(new File(
                            urlfile, file + extension))));
            out.writeObject(this);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param url
     * @param file
     * @param extension
     */
    public void serializeHCLData(String url, String file, String extension) {
        File urlfile = new File(url);

        urlfile.mkdirs();

        try {
            // The file holds a version tag followed by each field in a fixed order; loadHCLData
            // reads the same sequence, so any change has to be made in both methods.
            ObjectOutputStream out = new ObjectOutputStream(
                    new BufferedOutputStream(new FileOutputStream(new File(
                            urlfile, file + extension))));
            // loadHCLData compares this exact string and reads the rest only on a match.
            out.writeObject("HCLData version 1.0"); // important for recancy
            out.writeObject(dataSetName);
            out.writeObject(JobId);
            out.writeBoolean(calculateGenes);
            out.writeBoolean(calculateSamples);
            out.writeObject(Child1Genes);
            out.writeObject(Child2Genes);
            out.writeObject(Child1Samples);
            out.writeObject(Child2Samples);
            out.writeObject(NodeOrderGenes);
            out.writeObject(NodeOrderSamples);
            out.writeObject(LeafOrderGenes);
            out.writeObject(LeafOrderSamples);
            out.writeFloat(DistanceFactor);
            out.writeInt(MinPixelDistanceGenes);
            out.writeInt(MinPixelDistanceSamples);
            out.writeInt(MaxPixelDistanceGenes);
            out.writeInt(MaxPixelDistanceSamples);
            out.writeInt(MaxTreeWidth);
            out.writeInt(DistanceFunction);
            out.writeObject(PositionGenes);
            out.writeObject(PositionSamples);
            out.writeObject(HeightGenes);
            out.writeObject(HeightSamples);
            out.writeObject(Distance);
            out.writeObject(Min);
            out.writeObject(SelectedGenes);
            out.writeObject(SelectedSamples);
            out.writeObject(NodeColorGenes);
            out.writeObject(NodeColorSamples);
            out.writeObject(NodePointGenes);
            out.writeObject(NodePointSamples);
            out.writeDouble(MinDistanceGenes);
            out.writeDouble(MinDistanceSamples);
            out.writeDouble(MaxCorrelationGenes);
            out.writeDouble(MaxCorrelationSamples);
            out.writeDouble(MinCorrelationGenes);
            out.writeDouble(MinCorrelationSamples);
            out.writeDouble(ZeroDistanceGenes);
            out.writeDouble(ZeroDistanceSamples);
            out.writeDouble(ZoomFactor);
            out.writeDouble(TreeHeight);
            out.writeDouble(MaxFactor);
            out.writeDouble(MaxDistance);
            out.writeInt(Counter);
            out.writeLong(CalculationTime);
            // The Vector contents go through Java serialization, so elements that are not
            // Serializable make the write fail.
            out.writeObject(Clusters);
            out.writeObject(HCLTree);
            out.writeObject(ClusterPointer);
            out.writeObject(splittedImageTree);
            out.writeInt(genesPerImage);
            out.writeInt(headerheight);
            out.writeObject(SampleTree);
            out.writeObject(SampleClusterPointer);
            out.writeObject(SampleClusters);
            out.writeObject(imageID);
            // Pushes buffered bytes to the file before closing.
            out.flush();
            out.close();
        } catch (Exception e) {
            // A failed write is printed and rethrown unchecked; a partly written file may remain.
            e.printStackTrace();
            throw new RuntimeException("Could not write cluster result", e);
        }
    }

    /**
     * @param url
     * @param file
     * @param extension
     */
    public void loadHCLData(String url, String file, String extension)
            throws ClusterResultNotFoundException {
        // Reads a file written by serializeHCLData into this object, overwriting fields in the
        // same order they were written.
        File urlfile = new File(url);

        // Creates the directory if it is missing, so an absent directory fails as a missing file
        // and not at this point.
        urlfile.mkdirs();
        try {
            ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(
                            new File(urlfile, file + extension))));
            // If the first object is not a String, the cast throws and the load fails with
            // ClusterResultNotFoundException.
            String version = (String) in.readObject();
            // With any other tag nothing is read: no exception is thrown and every field keeps its
            // previous value.
            if (version.equals("HCLData version 1.0")) {
                this.dataSetName = (String) in.readObject();
                this.JobId = (String) in.readObject();
                this.calculateGenes = in.readBoolean();
                this.calculateSamples = in.readBoolean();
                // Each cast has to match the type written at the same position; a mismatch throws
                // ClassCastException, which becomes the exception below.
                this.Child1Genes = (int[]) in.readObject();
                this.Child2Genes = (int[]) in.readObject();
                this.Child1Samples = (int[]) in.readObject();
                this.Child2Samples = (int[]) in.readObject();
                this.NodeOrderGenes = (int[]) in.readObject();
                this.NodeOrderSamples = (int[]) in.readObject();
                this.LeafOrderGenes = (int[]) in.readObject();
                this.LeafOrderSamples = (int[]) in.readObject();
                this.DistanceFactor = in.readFloat();
                this.MinPixelDistanceGenes = in.readInt();
                this.MinPixelDistanceSamples = in.readInt();
                this.MaxPixelDistanceGenes = in.readInt();
                this.MaxPixelDistanceSamples = in.readInt();
                this.MaxTreeWidth = in.readInt();
                this.DistanceFunction = in.readInt();
                this.PositionGenes = (float[]) in.readObject();
                this.PositionSamples = (float[]) in.readObject();
                this.HeightGenes = (float[]) in.readObject();
                this.HeightSamples = (float[]) in.readObject();
                this.Distance = (float[]) in.readObject();
                this.Min = (float[]) in.readObject();
                this.SelectedGenes = (boolean[]) in.readObject();
                this.SelectedSamples = (boolean[]) in.readObject();
                this.NodeColorGenes = (Color[]) in.readObject();
                this.NodeColorSamples = (Color[]) in.readObject();
                this.NodePointGenes = (Point[]) in.readObject();
                this.NodePointSamples = (Point[]) in.readObject();
                this.MinDistanceGenes = in.readDouble();
                this.MinDistanceSamples = in.readDouble();
                this.MaxCorrelationGenes = in.readDouble();
                this.MaxCorrelationSamples = in.readDouble();
                this.MinCorrelationGenes = in.readDouble();
                this.MinCorrelationSamples = in.readDouble();
                this.ZeroDistanceGenes = in.readDouble();
                this.ZeroDistanceSamples = in.readDouble();
                this.ZoomFactor = in.readDouble();
                this.TreeHeight = in.readDouble();
                this.MaxFactor = in.readDouble();
                this.MaxDistance = in.readDouble();
                this.Counter = in.readInt();
                this.CalculationTime = in.readLong();
                // The stored Vectors replace the current ones, and their old contents are
                // discarded.
                this.Clusters = (Vector) in.readObject();
                this.HCLTree = (Vector) in.readObject();
                this.ClusterPointer = (Vector) in.readObject();
                this.splittedImageTree = (Vector) in.readObject();
                this.genesPerImage = in.readInt();
                this.headerheight = in.readInt();
                this.SampleTree = (Vector) in.readObject();
                this.SampleClusterPointer = (Vector) in.readObject();
                this.SampleClusters = (Vector) in.readObject();
                this.imageID = (String) in.readObject();
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is reported this way, including a missing file, a truncated stream or
            // a bad cast.
            throw new ClusterResultNotFoundException(e.getStackTrace());
        }
    }

    // initialize arrays
    public void initAllArrays(boolean Genes) {
        // Allocates and resets the working arrays for 2 * n node indices; setResultParameters
        // calls it before setValuesFromVector, which then replaces most of these arrays.
        int i;

        // When Genes is true, n comes from NodeOrderGenes, which must already be set. When it is
        // false, n keeps its current value and the arrays are sized from that.
        if (Genes) {
            this.n = this.NodeOrderGenes.length;
            this.NodeColorGenes = new Color[2 * n]; // store node colors in this
            // field for each node.
            for (i = 0; i < 2 * n; i++) {
                NodeColorGenes[i] = null;
            }
        }

        // Node indices run from 0 to 2n-1. With n = 4 leaves each array gets 8 slots.
        int twon = 2 * n;
        Assigned = n; // initialize value
        Parentless = n; // initialize value
        Child1 = new int[twon];
        Child2 = new int[twon];
        Parent = new int[twon];
        Height = new float[twon];
        TreeHeight = 0;
        MinPixelDistance = 2;
        ZoomFactor = 1;
        MaxPixelDistance = 500;
        ZeroDistance = 0.05;
        // +infinity makes Math.min(Factor, MaxFactor) return Factor unchanged.
        MaxFactor = Double.POSITIVE_INFINITY;
        // Integer.MAX_VALUE likewise leaves the width unbounded.
        MaxTreeWidth = Integer.MAX_VALUE;
        MaxCorrelation = 0;
        NodeOrder = new int[n];
        Distance = new float[twon];
        Selected = new boolean[twon];
        LeafOrder = new int[n];
        Position = new float[twon];
        NodeHeight = new int[twon];
        NodePoint = new Point[twon];
        NodeColor = new Color[twon];
        NumberOfChildren = new int[twon];
        // -1 marks no parent, no child or no position yet; height and distance start at 0.
        for (i = 0; i < twon; i++) {
            Height[i] = 0f;
            Parent[i] = -1;
            Child1[i] = -1;
            Child2[i] = -1;
            NodeHeight[i] = 0;
            Position[i] = -1f;
            Distance[i] = 0;
            Selected[i] = false;
            // A new Point for each slot, so moving one node's point does not move another's.
            NodePoint[i] = new Point(0, 0);
        }

        for (i = 0; i < n; i++) {
            NodeOrder[i] = -1;
            LeafOrder[i] = -1;
            // Only the leaf indices below n count one child each.
            NumberOfChildren[i] = 1;
            // On an empty Vector, add(i, null) appends, so ClusterPointer ends with n nulls; a
            // second call inserts another n without clearing the first.
            ClusterPointer.add(i, null);
        }
    }

    /**
     * Unpacks one axis result by fixed slot: 1 to 6 and 9 to 15 hold arrays, 16 holds ints, 17
     * holds doubles and 18 holds a long. Slots 0, 7 and 8 are not read, so a shorter or reordered
     * Vector throws on get or on a cast.
     */
    public void setValuesFromVector(Vector theResult) {
        Child1 = (int[]) theResult.get(1);
        Child2 = (int[]) theResult.get(2);
        NodeOrder = (int[]) theResult.get(3);
        Position = (float[]) theResult.get(4);
        Height = (float[]) theResult.get(5);
        Selected = (boolean[]) theResult.get(6);
        LeafOrder = (int[]) theResult.get(9);
        Distance = (float[]) theResult.get(10);
        Parent = (int[]) theResult.get(11);
        NodeHeight = (int[]) theResult.get(12);
        Min = (float[]) theResult.get(13);
        MinIndex = (int[]) theResult.get(14);
        NumberOfChildren = (int[]) theResult.get(15);

        // Packed scalar slots: ints in the order MinPixelDistance, MaxPixelDistance, NodeCounter,
        // Assigned, Parentless, MaxTreeWidth, NodeCounter.
        int[] i01 = (int[]) theResult.get(16);
        double[] i02 = (double[]) theResult.get(17);
        long[] i03 = (long[]) theResult.get(18);

        MinPixelDistance = i01[0];
        MaxPixelDistance = i01[1];
        NodeCounter = i01[2];
        Assigned = i01[3];
        Parentless = i01[4];
        MaxTreeWidth = i01[5];
        // Overwrites the value just taken from i01[2].
        NodeCounter = i01[6];

        // Doubles in the order MinDistance, MaxCorrelation, MinCorrelation, ZoomFactor,
        // TreeHeight, ZeroDistance, MaxFactor, MaxDistance, MinDistance; slot 8 overwrites slot 0.
        MinDistance = i02[0];
        MaxCorrelation = i02[1];
        MinCorrelation = i02[2];
        ZoomFactor = i02[3];
        TreeHeight = i02[4];
        ZeroDistance = i02[5];
        MaxFactor = i02[6];
        MaxDistance = i02[7];
        MinDistance = i02[8];

        CalculationTime = i03[0];
    }

    /**
     * Reads a clustering result and builds the stored gene and/or sample trees. Slot 0 must be a
     * boolean[2] holding the gene and sample flags.
     */
    public void setResultParameters(Vector result) {
        System.out.println("JO -> [HCLData] setResultParameters called");

        try {
            boolean[] buffer = (boolean[]) result.get(0);
            calculateGenes = buffer[0];
            calculateSamples = buffer[1];
            Vector genebuffer = new Vector();
            Vector samplebuffer = new Vector();

            // With both axes, slots 1 and 2 hold separate sub-vectors. The flags are inserted at
            // index 0 of each so that they share the single-axis slot layout, which also changes
            // the caller's sub-vectors.
            if ((calculateGenes == true) && (calculateSamples == true)) {
                genebuffer = (Vector) result.get(1);
                genebuffer.add(0, buffer);
                samplebuffer = (Vector) result.get(2);
                samplebuffer.add(0, buffer);
            } else if ((calculateGenes == true) && (calculateSamples == false)) {
                // With one axis, the whole result already has that layout.
                genebuffer = result;
            } else if ((calculateGenes == false) && (calculateSamples == true)) {
                samplebuffer = result;
            }

            //set Values which is gathered with Vector
            if (calculateGenes) {
                // Taken before initAllArrays(true), which reads its length to set n.
                NodeOrderGenes = (int[]) genebuffer.get(3);
                initAllArrays(true);
            } else {
                NodeOrderSamples = (int[]) samplebuffer.get(3);
                // Only the sample flag is set here; n is not updated from NodeOrderSamples, so the
                // arrays use the n already held.
                initAllArrays(false);
            }

            // The gene axis runs first, because SaveTreeValues(true) must capture the working
            // references before the sample pass replaces them.
            if (calculateGenes) {
                // 1 GetValues
                setValuesFromVector(genebuffer);
                // 2 Get Tree
                GetTree();
                // 3 SaveTreedata
                SaveTreeValues(true);
            }

            // The sample pass reuses the working fields and then saves them under the sample
            // names.
            if (calculateSamples) {
                // 1 GetValues
                setValuesFromVector(samplebuffer);
                // Samples get their own node points, sized from the sample node order.
                NodePoint = new Point[2 * NodeOrder.length];
                // Each slot gets its own Point, sized at twice the sample node-order length.
                for (int i = 0; i < NodePoint.length; i++) {
                    NodePoint[i] = new Point(0, 0);
                }
                // 2 Get Tree
                GetTree();
                // 3 SaveTreedata
                SaveTreeValues(false);
                // Runs after SaveTreeValues(false) has set NodeOrderSamples, so n ends as the
                // sample leaf count.
                this.n = NodeOrderSamples.length;
                // Sample node colours start as 2n nulls, discarding any earlier array.
                this.NodeColorSamples = new Color[2 * n];

                //initialize
                for (int i = 0; i < (2 * n); i++) {
                    NodeColorSamples[i] = null;
                }

                for (int i = 0; i < n; i++) {
                    // One null pointer per sample leaf, appended as for ClusterPointer.
                    SampleClusterPointer.add(i, null);
                }
            }

            genebuffer = null;
            samplebuffer = null;

            // Only a request; the JVM may ignore it.
            System.gc();
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failure can leave one axis filled and the
            // other untouched.
            e.printStackTrace();
        }
    }

    /**
     * Fills LeafOrder and Position by walking the working child arrays from the root; the tree
     * object that is built is not kept.
     */
    public void GetTree() {
        System.out.println("JO - DefaultMutableTreeNode called");

        Counter = 0;
        // With a Parent array of 2n slots the walk starts at node 2n-2, the last merge; for n = 4
        // that is node 6.
        CreateNode(getParent().length - 2);
    }

    /**
     * Recursive depth-first walk that visits Child1 before Child2, so leaves are numbered left to
     * right; recursion depth equals the tree's depth, up to about n for a chain of merges.
     */
    public DefaultMutableTreeNode CreateNode(int i) {
        DefaultMutableTreeNode Parent = new DefaultMutableTreeNode();

        DefaultMutableTreeNode Child1Node;
        DefaultMutableTreeNode Child2Node;

        if (Child1[i] != -1) {
            Child1Node = CreateNode(Child1[i]);
            Parent.add(Child1Node);
        }

        // A node with no Child2 is taken as a leaf. For leaves 0, 1, 2 with node 3 = (0,1) and
        // node 4 = (3,2), the walk from 4 numbers 0, 1, 2 as slots 0, 1, 2.
        if (Child2[i] != -1) {
            Child2Node = CreateNode(Child2[i]);
            Parent.add(Child2Node);
        } else {
            // Counter is shared state, so GetTree has to reset it before each walk.
            LeafOrder[Counter] = i;
            Position[i] = Counter;
            Counter++;
        }

        // Returns the subtree so that callers can attach it under a parent.
        return Parent;
    }

    /**
     * Points every working field at the stored arrays of one axis. These are references, so later
     * changes through Child1, Position and the other working fields also change the stored axis
     * data.
     */
    public void loadTreeValues(boolean Genes) {
        if (Genes) {
            this.n = this.NodeOrderGenes.length;
            this.Child1 = Child1Genes;
            this.Child2 = Child2Genes;
            this.NodeOrder = NodeOrderGenes;
            this.Position = PositionGenes;
            this.Height = HeightGenes;
            this.Selected = SelectedGenes;
            this.NodeColor = NodeColorGenes;
            System.out.println("LoadTree Values true-> gene ");
            System.out.println("NodeColor length: " + NodeColor.length);
            this.NodePoint = NodePointGenes;
            this.LeafOrder = LeafOrderGenes;
            this.MinDistance = MinDistanceGenes;
            this.MaxCorrelation = MaxCorrelationGenes;
            this.MinCorrelation = MinCorrelationGenes;
            this.MinPixelDistance = MinPixelDistanceGenes;
            this.MaxPixelDistance = MaxPixelDistanceGenes;
            this.ZeroDistance = ZeroDistanceGenes;
        } else {
            this.n = this.NodeOrderSamples.length;
            this.Child1 = Child1Samples;
            this.Child2 = Child2Samples;
            this.NodeOrder = NodeOrderSamples;
            this.Position = PositionSamples;
            this.Height = HeightSamples;
            this.Selected = SelectedSamples;

            // A file or result without sample colours gets 2n null entries so that NodeColor is
            // never null for samples.
            if (NodeColorSamples == null) {
                NodeColorSamples = new Color[2 * n];
            }

            this.NodeColor = NodeColorSamples;
            System.out.println("LoadTree Values false-> samples ");
            System.out.println("NodeColor length: " + NodeColor.length);
            this.NodePoint = NodePointSamples;
            this.LeafOrder = LeafOrderSamples;
            this.MinDistance = MinDistanceSamples;
            this.MaxCorrelation = MaxCorrelationSamples;
            this.MinCorrelation = MinCorrelationSamples;
            this.MinPixelDistance = MinPixelDistanceSamples;
            this.MaxPixelDistance = MaxPixelDistanceSamples;
            this.ZeroDistance = ZeroDistanceSamples;
        }
    }

    /**
     * The reverse of loadTreeValues: stores the working references under the gene or sample names
     * without copying, so the axis shares arrays with the working fields until they are
     * reassigned.
     */
    public void SaveTreeValues(boolean Genes) {
        if (Genes) {
            this.Child1Genes = Child1;
            this.Child2Genes = Child2;
            this.NodeOrderGenes = NodeOrder;
            this.PositionGenes = Position;
            this.HeightGenes = Height;
            this.SelectedGenes = Selected;
            this.NodePointGenes = NodePoint;
            this.LeafOrderGenes = LeafOrder;
            this.MinDistanceGenes = MinDistance;
            this.MaxCorrelationGenes = MaxCorrelation;
            this.MinCorrelationGenes = MinCorrelation;
            this.MinPixelDistanceGenes = MinPixelDistance;
            this.MaxPixelDistanceGenes = MaxPixelDistance;
            this.ZeroDistanceGenes = ZeroDistance;
        } else {
            this.Child1Samples = Child1;
            this.Child2Samples = Child2;
            this.NodeOrderSamples = NodeOrder;
            this.PositionSamples = Position;
            this.HeightSamples = Height;
            this.SelectedSamples = Selected;
            this.NodePointSamples = NodePoint;
            this.LeafOrderSamples = LeafOrder;
            this.MinDistanceSamples = MinDistance;
            this.MaxCorrelationSamples = MaxCorrelation;
            this.MinCorrelationSamples = MinCorrelation;
            this.MinPixelDistanceSamples = MinPixelDistance;
            this.MaxPixelDistanceSamples = MaxPixelDistance;
            this.ZeroDistanceSamples = ZeroDistance;
        }
    }

    /**
     * Shifts each SampleTree entry down by the header height; only the samples side is changed,
     * and a second call shifts the entries again.
     */
    public void addtHeaderHeightToTree(int headerheight, boolean addToSamples) {
        this.headerheight = headerheight;

        System.out.println("starting to add");

        if (addToSamples == true) {
            int[] dummy;

            //getting and adding the Sample Tree Vector
            for (int i = 0; i < SampleTree.size(); i++) {
                dummy = (int[]) SampleTree.get(i);

                // Each entry needs at least 4 ints. For [a, 10, b, 12] and a header height of 30,
                // the entry becomes [a, 40, b, 40], so slot 3 is copied from the new slot 1 and
                // not shifted on its own.
                dummy[1] = dummy[1] + headerheight;
                dummy[3] = dummy[1];
                SampleTree.set(i, dummy);
            }
        }

        System.out.println("stopped to add");
    }

    //##################boilerplates----
    public String getDataSetName() {
        return dataSetName;
    }

    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String JobId) {
        this.JobId = JobId;
    }

    public boolean getCalculateGenes() {
        return calculateGenes;
    }

    public boolean getCalculateSamples() {
        return calculateSamples;
    }

    public int getAssigned() {
        return Assigned;
    }

    public long getCalculationTime() {
        return CalculationTime;
    }

    public int[] getChild1Genes() {
        // Returns the stored array itself, so a caller's edits show up here; the other array
        // getters below behave the same way.
        return Child1Genes;
    }

    public void setChild1Genes(int[] Child1Genes) {
        this.Child1Genes = Child1Genes;
    }

    public void setCalculationTime(long CalculationTime) {
        this.CalculationTime = CalculationTime;
    }

    public void setCalculateSamples(boolean calculateSamples) {
        this.calculateSamples = calculateSamples;
    }

    public void setCalculateGenes(boolean calculateGenes) {
        this.calculateGenes = calculateGenes;
    }

    public void setAssigned(int Assigned) {
        this.Assigned = Assigned;
    }

    public int[] getChild1Samples() {
        return Child1Samples;
    }

    public void setChild1Samples(int[] Child1Samples) {
        this.Child1Samples = Child1Samples;
    }

    public int[] getChild2Genes() {
        return Child2Genes;
    }

    public void setChild2Genes(int[] Child2Genes) {
        this.Child2Genes = Child2Genes;
    }

    public int[] getChild2Samples() {
        return Child2Samples;
    }

    public void setChild2Samples(int[] Child2Samples) {
        this.Child2Samples = Child2Samples;
    }

    public float[] getDistance() {
        return Distance;
    }

    public void setDistance(float[] Distance) {
        this.Distance = Distance;
    }

    public float[] getHeightGenes() {
        return HeightGenes;
    }

    public void setHeightGenes(float[] HeightGenes) {
        this.HeightGenes = HeightGenes;
    }

    public float[] getHeightSamples() {
        return HeightSamples;
    }

    public void setHeightSamples(float[] HeightSamples) {
        this.HeightSamples = HeightSamples;
    }

    public int[] getLeafOrderGenes() {
        return LeafOrderGenes;
    }

    public void setLeafOrderGenes(int[] LeafOrderGenes) {
        this.LeafOrderGenes = LeafOrderGenes;
    }

    public int[] getLeafOrderSamples() {
        return LeafOrderSamples;
    }

    public void setLeafOrderSamples(int[] LeafOrderSamples) {
        this.LeafOrderSamples = LeafOrderSamples;
    }

    public double getMaxCorrelationGenes() {
        return MaxCorrelationGenes;
    }

    public void setMaxCorrelationGenes(double MaxCorrelationGenes) {
        this.MaxCorrelationGenes = MaxCorrelationGenes;
    }

    public double getMaxCorrelationSamples() {
        return MaxCorrelationSamples;
    }

    public void setMaxCorrelationSamples(double MaxCorrelationSamples) {
        this.MaxCorrelationSamples = MaxCorrelationSamples;
    }

    public double getMaxDistance() {
        return MaxDistance;
    }

    public void setMaxDistance(double MaxDistance) {
        this.MaxDistance = MaxDistance;
    }

    public double getMaxFactor() {
        return MaxFactor;
    }

    public void setMaxFactor(double MaxFactor) {
        this.MaxFactor = MaxFactor;
    }

    public int getMaxPixelDistanceGenes() {
        return MaxPixelDistanceGenes;
    }

    public void setMaxPixelDistanceGenes(int MaxPixelDistanceGenes) {
        this.MaxPixelDistanceGenes = MaxPixelDistanceGenes;
    }

    public int getMaxPixelDistanceSamples() {
        return MaxPixelDistanceSamples;
    }

    public void setMaxPixelDistanceSamples(int MaxPixelDistanceSamples) {
        this.MaxPixelDistanceSamples = MaxPixelDistanceSamples;
    }

    public int getMaxTreeWidth() {
        return MaxTreeWidth;
    }

    public void setMaxTreeWidth(int MaxTreeWidth) {
        this.MaxTreeWidth = MaxTreeWidth;
    }

    public float[] getMin() {
        return Min;
    }

    public void setMin(float[] Min) {
        this.Min = Min;
    }

    public double getMinCorrelationGenes() {
        return MinCorrelationGenes;
    }

    public void setMinCorrelationGenes(double MinCorrelationGenes) {
        this.MinCorrelationGenes = MinCorrelationGenes;
    }

    public double getMinCorrelationSamples() {
        return MinCorrelationSamples;
    }

    public void setMinCorrelationSamples(double MinCorrelationSamples) {
        this.MinCorrelationSamples = MinCorrelationSamples;
    }

    public double getMinDistance() {
        return MinDistance;
    }

    public void setMinDistance(double MinDistance) {
        this.MinDistance = MinDistance;
    }

    public double getMinDistanceGenes() {
        return MinDistanceGenes;
    }

    public void setMinDistanceGenes(double MinDistanceGenes) {
        this.MinDistanceGenes = MinDistanceGenes;
    }

    public double getMinDistanceSamples() {
        return MinDistanceSamples;
    }

    public void setMinDistanceSamples(double MinDistanceSamples) {
        this.MinDistanceSamples = MinDistanceSamples;
    }

    public int[] getMinIndex() {
        return MinIndex;
    }

    public void setMinIndex(int[] MinIndex) {
        this.MinIndex = MinIndex;
    }

    public int getMinPixelDistanceGenes() {
        return MinPixelDistanceGenes;
    }

    public void setMinPixelDistanceGenes(int MinPixelDistanceGenes) {
        this.MinPixelDistanceGenes = MinPixelDistanceGenes;
    }

    public int getMinPixelDistanceSamples() {
        return MinPixelDistanceSamples;
    }

    public void setMinPixelDistanceSamples(int MinPixelDistanceSamples) {
        this.MinPixelDistanceSamples = MinPixelDistanceSamples;
    }

    public Color[] getNodeColorGenes() {
        return NodeColorGenes;
    }

    public void setNodeColorGenes(Color[] NodeColorGenes) {
        this.NodeColorGenes = NodeColorGenes;
    }

    public Color[] getNodeColorSamples() {
        return NodeColorSamples;
    }

    public void setNodeColorSamples(Color[] NodeColorSamples) {
        this.NodeColorSamples = NodeColorSamples;
    }

    public int getNodeCounter() {
        return NodeCounter;
    }

    public void setNodeCounter(int NodeCounter) {
        this.NodeCounter = NodeCounter;
    }

    public int[] getNodeHeight() {
        return NodeHeight;
    }

    public void setNodeHeight(int[] NodeHeight) {
        this.NodeHeight = NodeHeight;
    }

    public int[] getNodeOrderGenes() {
        return NodeOrderGenes;
    }

    public void setNodeOrderGenes(int[] NodeOrderGenes) {
        this.NodeOrderGenes = NodeOrderGenes;
    }

    public int[] getNodeOrderSamples() {
        return NodeOrderSamples;
    }

    public void setNodeOrderSamples(int[] NodeOrderSamples) {
        this.NodeOrderSamples = NodeOrderSamples;
    }

    public Point[] getNodePointGenes() {
        return NodePointGenes;
    }

    public void setNodePointGenes(Point[] NodePointGenes) {
        this.NodePointGenes = NodePointGenes;
    }

    public Point[] getNodePointSamples() {
        return NodePointSamples;
    }

    public void setNodePointSamples(Point[] NodePointSamples) {
        this.NodePointSamples = NodePointSamples;
    }

    public int[] getNumberOfChildren() {
        return NumberOfChildren;
    }

    public void setNumberOfChildren(int[] NumberOfChildren) {
        this.NumberOfChildren = NumberOfChildren;
    }

    public int[] getParent() {
        return Parent;
    }

    public void setParent(int[] Parent) {
        this.Parent = Parent;
    }

    public int getParentless() {
        return Parentless;
    }

    public void setParentless(int Parentless) {
        this.Parentless = Parentless;
    }

    public float[] getPositionGenes() {
        return PositionGenes;
    }

    public void setPositionGenes(float[] PositionGenes) {
        this.PositionGenes = PositionGenes;
    }

    public float[] getPositionSamples() {
        return PositionSamples;
    }

    public void setPositionSamples(float[] PositionSamples) {
        this.PositionSamples = PositionSamples;
    }

    public boolean[] getSelectedGenes() {
        return SelectedGenes;
    }

    public void setSelectedGenes(boolean[] SelectedGenes) {
        this.SelectedGenes = SelectedGenes;
    }

    public boolean[] getSelectedSamples() {
        return SelectedSamples;
    }

    public void setSelectedSamples(boolean[] SelectedSamples) {
        this.SelectedSamples = SelectedSamples;
    }

    public double getTreeHeight() {
        return TreeHeight;
    }

    public void setTreeHeight(double TreeHeight) {
        this.TreeHeight = TreeHeight;
    }

    public double getZeroDistanceGenes() {
        return ZeroDistanceGenes;
    }

    public void setZeroDistanceGenes(double ZeroDistanceGenes) {
        this.ZeroDistanceGenes = ZeroDistanceGenes;
    }

    public double getZeroDistanceSamples() {
        return ZeroDistanceSamples;
    }

    public void setZeroDistanceSamples(double ZeroDistanceSamples) {
        this.ZeroDistanceSamples = ZeroDistanceSamples;
    }

    public double getZoomFactor() {
        return ZoomFactor;
    }

    public void setZoomFactor(double ZoomFactor) {
        this.ZoomFactor = ZoomFactor;
    }

    /**
     * Computes the pixel height of the loaded tree bottom-up: each node sits above its taller
     * child by its own scaled merge height, and the value of the last node in NodeOrder is
     * returned.
     */
    public int getTreePixelHeight() {
        int Node = 0;
        double Factor;

        // Indexed by node id, zero-filled, so leaves count as height 0.
        int[] PixelNodeHeight = new int[2 * n];
        int CurrentChild1;
        int CurrentChild2;
        double Offset;

        // consider distance function in calculation.
        if ((this.DistanceFunction == Constants.PEARSON) ||
                (this.DistanceFunction == Constants.PEARSONUNCENTERED) ||
                (this.DistanceFunction == Constants.PEARSONSQUARED) ||
                (this.DistanceFunction == Constants.COSINE) ||
                (this.DistanceFunction == Constants.COVARIANCE) ||
                (this.DistanceFunction == Constants.DOTPRODUCT) ||
                (this.DistanceFunction == Constants.SPEARMANSRANK) ||
                (this.DistanceFunction == Constants.KENDALLSTAU)) { // correlation distance.
            // Correlation distances are shifted by -MaxCorrelation, and the scale divides by
            // MinCorrelation + Offset. With MaxCorrelation 0.9 and MinCorrelation 0.95, the
            // divisor is max(0.05, 0.05), so Factor = 2 / 0.05 * 1 = 40.
            Offset = -1 * (this.MaxCorrelation); // this is to move up negative
            // values into the visual display
            // area.
            Factor = this.MinPixelDistance / Math.max((Offset +
                this.MinCorrelation), this.ZeroDistance) * this.ZoomFactor;
        } else {
            // Euclidean example: MinPixelDistance 2, MinDistance 0.5 and ZoomFactor 1 give Factor
            // = 2 / 0.5 * 1 = 4.
            Offset = 0; // no offset for Euclidean distance.
            Factor = this.MinPixelDistance / Math.max(this.MinDistance,
                    this.ZeroDistance) * this.ZoomFactor;
        }

        Factor = Math.min(Factor, this.MaxFactor);

        // A tree with n leaves has n-1 merges; for n of 1 or less the loop does not run and the
        // method returns 0.
        for (int i = 0; i < (n - 1); i++) {
            Node = NodeOrder[i];
            CurrentChild1 = Child1[Node];
            CurrentChild2 = Child2[Node];
            // With Factor 4, a node of height 2.0 whose children stand at 5 and 0 pixels gets 5 +
            // min(round(8.0), 500) = 13. Math.abs makes negative shifted heights count by their
            // size.
            PixelNodeHeight[Node] = (Math.max(PixelNodeHeight[CurrentChild1],
                    PixelNodeHeight[CurrentChild2])) +
                (Math.min((int) Math.round(Math.abs((Offset + this.Height[Node]) * Factor)),
                    this.MaxPixelDistance));
        }

        // The last visited node is the root when NodeOrder ends with the final merge.
        return PixelNodeHeight[Node];
    }

    //set the Distance Factor: -1 for correlation-based distances, 1 otherwise
    public void setDistanceFactor(int distance) {
        // The same eight distance constants as the correlation branch of getTreePixelHeight; keep
        // the two lists in step.
        if ((distance == Constants.PEARSON) || (distance == Constants.COSINE) ||
                (distance == Constants.COVARIANCE) ||
                (distance == Constants.DOTPRODUCT) ||
                (distance == Constants.PEARSONUNCENTERED) ||
                (distance == Constants.PEARSONSQUARED) ||
                (distance == Constants.SPEARMANSRANK) ||
                (distance == Constants.KENDALLSTAU)) { //&&&check pearson abs and adopt it
            DistanceFactor = -1;
        } else {
            DistanceFactor = 1;
        }
    }

    /**
     * Sets DistanceFactor together with DistanceFunction, so the two always agree when this setter
     * is used.
     */
    public void setDistanceFunction(int DistanceFunction) {
        this.DistanceFunction = DistanceFunction;
        setDistanceFactor(this.DistanceFunction);
    }

    public int getGenesPerImage() {
        return genesPerImage;
    }

    /**
     * @param genesPerImage
     */
    public void setGenesPerImage(int genesPerImage) {
        this.genesPerImage = genesPerImage;
    }

    /**
     * @return headerehight
     */
    public int getHeaderheight() {
        return headerheight;
    }

    /**
     * @param headerheight
     */
    public void setHeaderheight(int headerheight) {
        this.headerheight = headerheight;
    }

    public Vector getSplittedImageTree() {
        // Returns the live Vector, not a copy.
        return splittedImageTree;
    }

    /**
     * @param splittedImageTree
     */
    public void setSplittedImageTree(Vector splittedImageTree) {
        this.splittedImageTree = splittedImageTree;
    }

    public String getImageID() {
        return imageID;
    }

    /**
     * @param imageID
     */
    public void setImageID(String imageID) {
        this.imageID = imageID;
    }
}
