/*
 * Runs a one-way analysis of variance on every row of an expression matrix and files each row into
 * a significant, non-significant or uncalculable gene group. calculate reads the group count,
 * p-value threshold and column-to-group assignment from ANOVAInitDialog. computeMeans then fills
 * per-row means and counts, and computeRowStatistics reads them to derive sums of squares, mean
 * squares, degrees of freedom, F and an upper-tail p-value. insertIntoTree hangs a result node
 * with leaves for each group that exists. toXmlNode and parseXmlNode save and restore the arrays
 * and groups, and buildSearchResults maps gene rows onto those group leaves.
 */
package at.ixdavan.genome.genesis.cluster.ANOVA;

import JSci.maths.statistics.FDistribution;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.GeneralComparator;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.XMLHandler;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Frame;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One-way ANOVA over the rows of an expression matrix, splitting the genes into
 * significant, non-significant and uncalculable groups.
 * @see ANOVAInitDialog
 */

public class ANOVA implements ClusteringResult
{
  /**
   * Group indices used by groupByIndex and passed into the tree leaves; buildSearchResults uses
   * the same values 0, 1 and 2 as literals, so the two must stay in step.
   */
  public static final int SIGNIFICANT_GROUP = 0;

  public static final int NON_SIGNIFICANT_GROUP = 1;

  public static final int UNCALCULABLE_GROUP = 2;

  // holds a reference to the parent frame for the dialog and the progress bar
  public Frame frame;

  // holds a reference to the expression matrix
  public ExpressionMatrix expressionMatrix;

  // holds for each column the index of the group it is assigned to (-1 if excluded)
  private int[] groupAssignment = null;

  // holds the number of groups
  private int groupCount;

  /**
   * Sum of squares between groups, one entry per matrix row; rows sent to the uncalculable group
   * by the group-size check keep the default 0 here and in the other per-row arrays below.
   */
  public double[] ssBetween = null;

  /**
   * Sum of squared deviations of each assigned, non-NaN value from the mean of its own group.
   */
  public double[] ssWithin = null;

  /**
   * ssBetween divided by groupCount - 1, the between-group degrees of freedom.
   */
  public double[] msBetween = null;

  /**
   * ssWithin divided by the row's entry in degreesOfFreedom.
   */
  public double[] msWithin = null;

  /**
   * Within-group degrees of freedom, the sum of (group size - 1) over all groups, which equals the
   * counted values of the row minus groupCount.
   */
  public double[] degreesOfFreedom = null;

  /**
   * msBetween divided by msWithin, the value at which the F distribution is evaluated.
   */
  public double[] fStatistic = null;

  /**
   * Upper-tail probability 1 - CDF(F), compared with pValueThreshold to choose the row's group.
   */
  public double[] pValues = null;

  // references pValue filter
  public BigDecimal pValueThreshold;

  // references the tree to add the ANOVA Information to
  private JTree tree;

  // time the calculation was started
  private long startTime;

  // stores the ANOVA calculation time
  private long calculationTime;

  // stores the means per group
  public FloatMatrix groupMeans = null;

  // stores the dimension per group
  public FloatMatrix groupSizes = null;

  //nodes with the tree
  private DefaultMutableTreeNode parentNode;

  /**
   * Child nodes of the result node; they stay null until insertIntoTree runs with both a tree
   * model and a parent node present.
   */
  private DefaultMutableTreeNode generalInfoNode;

  private DefaultMutableTreeNode anovaInfoNode;

  private DefaultMutableTreeNode expressionImagesNode;

  private DefaultMutableTreeNode centroidViewsNode;

  private DefaultMutableTreeNode expressionViewsNode;

  /**
   * Created lazily by computeRowStatistics or restored by parseXmlNode; a group stays null when no
   * row falls into it, and the tree, XML and search code check for that.
   */
  public Group significantGroup;

  public Group nonSignificantGroup;

  public Group uncalculableGroup;

  /**
   * Label of the result node; set by insertIntoTree, setName and parseXmlNode, and written as the
   * title attribute of the XML element.
   */
  private String title;

  private DefaultTreeModel treeModel;

  /**
   * creates an ANOVA object tied to the supplied tree
   * @param frame Frame
   * @param aExpressionMatrix ExpressionMatrix
   * @param parentNode DefaultMutableTreeNode
   * @param tree JTree
   */
  public ANOVA(Frame frame, ExpressionMatrix aExpressionMatrix, DefaultMutableTreeNode parentNode, JTree tree)
  {
    this.frame = frame;
    this.expressionMatrix = aExpressionMatrix;
    this.tree = tree;
    // The cast requires the tree to use a DefaultTreeModel; any other model makes construction
    // fail with a ClassCastException.
    treeModel = (DefaultTreeModel) tree.getModel();
    this.parentNode = parentNode;
  }

  /**
   * creates an ANOVA object and adds an icon for the ANOVA to the supplied tree, and rebuilds an already calculated
   * ANOVA
   * @param frame Frame
   * @param aExpressionMatrix ExpressionMatrix
   * @param parentNode DefaultMutableTreeNode
   * @param tree JTree
   * @param xmlNode Node
   * @see parseXmlNode
   */
  public ANOVA(Frame frame, ExpressionMatrix aExpressionMatrix, DefaultMutableTreeNode parentNode, JTree tree, Node xmlNode)
  {
    // The XML must be parsed before the tree insert, because insertIntoTree uses the restored
    // title and adds group leaves only for the groups parseXmlNode rebuilt; passing false keeps
    // the tree from scrolling to the restored result.
    this(frame, aExpressionMatrix, parentNode, tree);

    // rebuilds the ANOVA Object
    parseXmlNode(xmlNode);

    // inserts a node into the tree and ties the icons to this object
    insertIntoTree(title, false);
  }

  /**
   * creates and starts a new thread that calls "calculate"
   */
  public void runInBackground()
  {
    // calculate runs on this new low-priority thread, so the dialog, the progress bar and the tree
    // inserts are all driven from it rather than from the caller's thread.
    Thread t = new Thread()
    {
      public void run()
      {
        calculate();
      }
    };
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

  /**
   * calculates the ANOVA
   */
  public void calculate()
  {
    // Group count, p-value threshold and column assignment all come from the dialog; the returned
    // assignment array is rewritten in place below.
    ANOVAInitDialog dialog = new ANOVAInitDialog(frame, expressionMatrix);
    groupCount = dialog.getGroupCount();
    pValueThreshold = new BigDecimal(dialog.getPValue());
    groupAssignment = dialog.getGroupAssignment();
    // Timing starts after the dialog values are read, so time spent in the dialog is excluded from
    // calculationTime.
    startTime = System.currentTimeMillis();
    // Without an assignment nothing is computed, no result arrays are allocated and no tree node
    // is added.
    if (groupAssignment == null)
      return;
    // columns assigned to the group index equal to the group count are excluded (-1)
    for (int i = 0; i < groupAssignment.length; i++)
      if (groupAssignment[i] == groupCount)
        groupAssignment[i] = -1;

    // One extra column: columns 0 to groupCount - 1 hold each group, and the last column, index
    // groupCount, holds the mean and count over all assigned columns of the row.
    groupMeans = new FloatMatrix(expressionMatrix.getNumberOfRows(), groupCount + 1);
    groupSizes = new FloatMatrix(expressionMatrix.getNumberOfRows(), groupCount + 1);

    int loopRange = expressionMatrix.getNumberOfRows();
    int internalLoopRange = groupMeans.getColumnDimension();
    ssBetween = new double[loopRange];
    ssWithin = new double[loopRange];
    msBetween = new double[loopRange];
    msWithin = new double[loopRange];
    degreesOfFreedom = new double[loopRange];
    fStatistic = new double[loopRange];
    pValues = new double[loopRange];

    int total = 0;
    long totalDone = 0;
    long oldDone = 0;
    // The bar has 200 steps spread over the two loops of loopRange rows each, and it advances at
    // most one step per iteration, whenever the scaled count rises. With 1000 rows multi is 0.1,
    // so the bar steps every tenth row across both loops.
    double multi = 200.0 / (2 * loopRange);

    /* progress bar */
    ProgressBar progressBar = new ProgressBar(frame, "Calculating Means", new Color(0, 0, 128),
        new Color(0, 128, 255), Color.black, 200);

    // calculate means
    for (int i = 0; i < loopRange; i++)
    {
      totalDone = (long) (total * multi);
      if (totalDone > oldDone)
      {
        progressBar.increment(1);
        oldDone = totalDone;
      }
      total++;
      computeMeans(i);
    }

    // computeRowStatistics reads the means and counts that computeMeans stored for its row, so the
    // first loop has to finish before this one starts.
    progressBar.setTitle("Calculating ANOVA");

    // calculate statistics
    for (int i = 0; i < loopRange; i++)
    {
      totalDone = (long) (total * multi);
      if (totalDone > oldDone)
      {
        progressBar.increment(1);
        oldDone = totalDone;
      }
      total++;
      computeRowStatistics(i);
    }
    // The bar is closed before the tree insert, so the new result node appears only after both
    // loops have finished.
    progressBar.dispose();
    calculationTime = System.currentTimeMillis() - startTime;
    // adding a node for the anova information
    insertIntoTree("One-way ANOVA", true);
  }

  /**
   * calculates the means for one row
   * @param row int
   */
  public void computeMeans(int row)
  {
    // Per-row accumulators sized groupCount + 1; the last slot gathers every assigned value of the
    // row for the overall mean.
    double[] means = new double[groupCount + 1];
    int[] dimensions = new int[groupCount + 1];

    // gets the dimension of the matrix storing the means per group
    int internalLoopRange = groupMeans.getColumnDimension();
    // gets the number of columns from the expression matrix
    int loopRange = expressionMatrix.getColumnDimension();

    // determines the means in the the groups and adds the values to the overall mean
    for (int j = 0; j < loopRange; j++)
    {

      // Excluded columns, marked -1 in calculate, are skipped along with missing (NaN) values, so
      // they count toward neither a group nor the overall mean.
      float currentValue = expressionMatrix.get(row, j);
      // calculate means only if value is set
      if (!Float.isNaN(currentValue) && groupAssignment[j] >= 0)
      {
        // internalLoopRange - 1 equals groupCount, the index of the overall column.
        means[internalLoopRange - 1] += currentValue;
        dimensions[internalLoopRange - 1]++;

        means[groupAssignment[j]] += currentValue;
        dimensions[groupAssignment[j]]++;

      }
    }

    // calculates means by dividing the sums through the dimension, and puts
    // them into the matrix
    for (int i = 0; i < groupMeans.getColumnDimension(); i++)
    {
      // A group with no counted values divides 0.0 by 0 and stores NaN as its mean, with size 0.
      // Example: values 1, 3, NaN and 5 assigned to groups 0, 0, 1 and 1 with groupCount 2 give
      // means 2, 5 and overall 3, with sizes 2, 1 and 3.
      groupMeans.set(row, i, (float) (means[i] / dimensions[i]));
      groupSizes.set(row, i, dimensions[i]);
    }
  }

  /**
   * calculates ANOVA statistics for one row
   * @param row int
   */
  public void computeRowStatistics(int row)
  {
    // calculates only if all groups have at least two values
    for (int j = 0; j < groupCount; j++)
      if (groupSizes.get(row, j) < 2)
      {
        // A single group with fewer than two counted values makes the row uncalculable; the method
        // returns before any sums, so the row's statistics stay 0 and it is added to the
        // uncalculable group.
        if (uncalculableGroup == null)
          uncalculableGroup = new Group();
        uncalculableGroup.setType(0);
        uncalculableGroup.setDisplayed(false);
        uncalculableGroup.addGene(row);
        return;
      }

    // the overall mean is stored in the last column
    double generalMean = groupMeans.get(row, groupMeans.getColumnDimension() - 1);
    // Example: group sizes 3 and 3 with means 2 and 4 and an overall mean of 3 give ssBetween 3*1
    // + 3*1 = 6 and degreesOfFreedom 2 + 2 = 4.
    for (int j = 0; j < groupCount; j++)
    {
      ssBetween[row] += groupSizes.get(row, j) * Math.pow((groupMeans.get(row, j) - generalMean), 2);
      degreesOfFreedom[row] += groupSizes.get(row, j) - 1;
    }

    // With groupCount 2 there is one between-group degree of freedom, so msBetween equals
    // ssBetween, 6 in the example.
    msBetween[row] = ssBetween[row] / (groupCount - 1);

    // computes sum of squares within
    for (int i = 0; i < expressionMatrix.getColumnDimension(); i++)
    {
      float currentValue = expressionMatrix.get(row, i);

      // Each value is compared with the mean of its own group, not the overall mean; the NaN and
      // -1 filter matches computeMeans, so the same values are counted.
      if (!Float.isNaN(currentValue) && groupAssignment[i] >= 0)
        ssWithin[row] += Math.pow((currentValue - groupMeans.get(row, groupAssignment[i])), 2);
    }

    msWithin[row] = ssWithin[row] / degreesOfFreedom[row];

    // Continuing the example, an ssWithin of 8 over 4 degrees of freedom gives msWithin 2, and F =
    // 6 / 2 = 3.
    fStatistic[row] = msBetween[row] / msWithin[row];

    // Rows without positive degrees of freedom get no p-value and go to the uncalculable group;
    // the sums, mean squares and F computed above stay stored for them.
    if (degreesOfFreedom[row] <= 0)
    {
      if (uncalculableGroup == null)
        uncalculableGroup = new Group();
      uncalculableGroup.setType(0);
      uncalculableGroup.setDisplayed(false);
      uncalculableGroup.addGene(row);
      return;
    }

    // The numerator degrees of freedom are groupCount - 1 and the denominator degrees the row's
    // within value, so the example evaluates F(1, 4) at 3.
    FDistribution dist = new FDistribution((groupCount - 1), degreesOfFreedom[row]);

    // The upper tail gives the chance of an F at least this large, so a larger F yields a smaller
    // p-value.
    pValues[row] = 1 - dist.cumulative(fStatistic[row]);
    // if p-value is below p-value threshold, put into significant Group
    if (pValues[row] < pValueThreshold.doubleValue())
    {
      // This branch is taken only for a p-value strictly below the threshold, such as 0.03 against
      // 0.05; a p-value exactly equal to the threshold goes to the non-significant group.
      if (significantGroup == null)
        significantGroup = new Group();
      significantGroup.setType(0);
      significantGroup.setDisplayed(false);
      significantGroup.addGene(row);
      significantGroup.setName("Significant");

    }
    else
    {
      if (nonSignificantGroup == null)
        nonSignificantGroup = new Group();
      nonSignificantGroup.setType(0);
      nonSignificantGroup.setDisplayed(false);
      nonSignificantGroup.addGene(row);
      nonSignificantGroup.setName("Non Significant");
    }

  }

  /**
   * inserts the information about the ANOVA as parameter "title" into the tree
   * and refers the icons of the tree to the ANOVA object
   * @param title String
   */
  public void insertIntoTree(String title, boolean scrollToVisible)
  {
    // The title is stored even when no tree model or parent node is available, so toXmlNode still
    // has the label to write.
    this.title = title;
    // adding a node for the anova information
    if (treeModel != null && parentNode != null)
    {
      LeafInfo anovaLeafInfo = new LeafInfo(title, 700, 0, 0);
      // setting a reference to the content for the leafInfo
      anovaLeafInfo.getContent().add(this);
      DefaultMutableTreeNode anovaNode = new DefaultMutableTreeNode(anovaLeafInfo);
      // and inserting the leafInfo into the tree
      treeModel.insertNodeInto(anovaNode, parentNode, parentNode.getChildCount());

      // Category nodes are added in a fixed order, Expression Images, Centroid Views, Expression
      // Views and ANOVA Information, followed by General Information; buildSearchResults relies on
      // Expression Images staying the first child.
      expressionImagesNode = new DefaultMutableTreeNode(new LeafInfo("Expression Images", 0, 0, 0));
      treeModel.insertNodeInto(expressionImagesNode, anovaNode, anovaNode.getChildCount());

      String iconValue = null;

      // Within each category, a leaf appears only for a non-null group, always in significant,
      // non-significant and uncalculable order, each carrying as its third LeafInfo argument the
      // group constant that groupByIndex accepts.
      if (significantGroup != null)
      {
        DefaultMutableTreeNode expressionImagesNodeItem = new DefaultMutableTreeNode(new LeafInfo("Significant Genes",
            702, SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(expressionImagesNodeItem, expressionImagesNode, expressionImagesNode.getChildCount());
      }

      if (nonSignificantGroup != null)
      {
        DefaultMutableTreeNode expressionImagesNodeItem = new DefaultMutableTreeNode(new LeafInfo("Non-significant Genes",
            702, NON_SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(expressionImagesNodeItem, expressionImagesNode, expressionImagesNode.getChildCount());
      }

      if (uncalculableGroup != null)
      {
        DefaultMutableTreeNode expressionImagesNodeItem = new DefaultMutableTreeNode(new LeafInfo("Uncalculable Genes",
            702, UNCALCULABLE_GROUP, 0));
        treeModel.insertNodeInto(expressionImagesNodeItem, expressionImagesNode, expressionImagesNode.getChildCount());
      }

      centroidViewsNode = new DefaultMutableTreeNode(new LeafInfo("Centroid Views", 0, 0, 0));
      treeModel.insertNodeInto(centroidViewsNode, anovaNode, anovaNode.getChildCount());

      if (significantGroup != null)
      {
        DefaultMutableTreeNode centroidViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Significant Genes",
            703, SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(centroidViewNodeItem, centroidViewsNode, centroidViewsNode.getChildCount());
      }

      if (nonSignificantGroup != null)
      {
        DefaultMutableTreeNode centroidViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Non-significant Genes",
            703, NON_SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(centroidViewNodeItem, centroidViewsNode, centroidViewsNode.getChildCount());
      }

      if (uncalculableGroup != null)
      {
        DefaultMutableTreeNode centroidViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Uncalculable Genes",
            703, UNCALCULABLE_GROUP, 0));
        treeModel.insertNodeInto(centroidViewNodeItem, centroidViewsNode, centroidViewsNode.getChildCount());
      }

      expressionViewsNode = new DefaultMutableTreeNode(new LeafInfo("Expression Views", 0, 0, 0));
      treeModel.insertNodeInto(expressionViewsNode, anovaNode, anovaNode.getChildCount());

      if (significantGroup != null)
      {
        DefaultMutableTreeNode expressionViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Significant Genes",
            704, SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(expressionViewNodeItem, expressionViewsNode, expressionViewsNode.getChildCount());
      }

      if (nonSignificantGroup != null)
      {
        DefaultMutableTreeNode expressionViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Non-significant Genes",
            704, NON_SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(expressionViewNodeItem, expressionViewsNode, expressionViewsNode.getChildCount());
      }

      if (uncalculableGroup != null)
      {
        DefaultMutableTreeNode expressionViewNodeItem = new DefaultMutableTreeNode(new LeafInfo("Uncalculable Genes",
            704, UNCALCULABLE_GROUP, 0));
        treeModel.insertNodeInto(expressionViewNodeItem, expressionViewsNode, expressionViewsNode.getChildCount());
      }

      anovaInfoNode = new DefaultMutableTreeNode(new LeafInfo("ANOVA Information", 0, 0, 0));
      treeModel.insertNodeInto(anovaInfoNode, anovaNode, anovaNode.getChildCount());

      if (significantGroup != null)
      {
        DefaultMutableTreeNode anovaInfoNodeItem = new DefaultMutableTreeNode(new LeafInfo("Significant Genes",
            701, SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(anovaInfoNodeItem, anovaInfoNode, anovaInfoNode.getChildCount());
      }

      if (nonSignificantGroup != null)
      {
        DefaultMutableTreeNode anovaInfoNodeItem = new DefaultMutableTreeNode(new LeafInfo("Non-significant Genes",
            701, NON_SIGNIFICANT_GROUP, 0));
        treeModel.insertNodeInto(anovaInfoNodeItem, anovaInfoNode, anovaInfoNode.getChildCount());
      }

      if (uncalculableGroup != null)
      {
        DefaultMutableTreeNode anovaInfoNodeItem = new DefaultMutableTreeNode(new LeafInfo("Uncalculable Genes",
            701, UNCALCULABLE_GROUP, 0));
        treeModel.insertNodeInto(anovaInfoNodeItem, anovaInfoNode, anovaInfoNode.getChildCount());
      }

      // The group assignment leaf is added whether or not any group exists, and it carries 0 as
      // its group value.
      DefaultMutableTreeNode anovaInfoNodeItem = new DefaultMutableTreeNode(new LeafInfo("Group Assingment",
          705, 0, 0));
      treeModel.insertNodeInto(anovaInfoNodeItem, anovaInfoNode, anovaInfoNode.getChildCount());

      // These leaves show the time, group count and threshold as text; after a restore from XML
      // they show the restored values.
      generalInfoNode = new DefaultMutableTreeNode(new LeafInfo("General Information", 0, 0, 0));
      treeModel.insertNodeInto(generalInfoNode, anovaNode, anovaNode.getChildCount());
      DefaultMutableTreeNode timeNode = new DefaultMutableTreeNode(new LeafInfo("Time: " +
          String.valueOf(calculationTime) + " ms", 6));
      treeModel.insertNodeInto(timeNode, generalInfoNode, generalInfoNode.getChildCount());
      DefaultMutableTreeNode groupsNode = new DefaultMutableTreeNode(new LeafInfo("Groups: " + String.valueOf(groupCount), 6));
      treeModel.insertNodeInto(groupsNode, generalInfoNode, generalInfoNode.getChildCount());
      DefaultMutableTreeNode pValueThresholdNode = new DefaultMutableTreeNode(new LeafInfo("p-Value: " +
          String.valueOf(pValueThreshold), 6));
      treeModel.insertNodeInto(pValueThresholdNode, generalInfoNode, generalInfoNode.getChildCount());

      // Only a fresh calculation scrolls to the new node; the XML constructor passes false.
      if (scrollToVisible)
      {
        TreePath anovaPath = new TreePath(anovaNode.getPath());
        tree.scrollPathToVisible(anovaPath);
      }
    }
  }

  /**
   * create a table for the key
   * @param tableItem int
   * @return JTable
   * @see at.ixdavan.genome.genesis.cluster.ANOVA.ANOVATable
   */
  public JTable createTable(int tableItem)
  {
    return new ANOVATable(this, tableItem);
  }

  /**
   * createGroups tables with group information
   * @return JTable
   * @see at.ixdavan.genome.genesis.cluster.ANOVA.ANOVAGroupsTable
   */
  public JTable createGroupsTable()
  {
    // The table is built from groupCount and the stored assignment, in which excluded columns are
    // already -1, and it is disabled so that it only displays.
    ANOVAGroupsTable groupsTable = new ANOVAGroupsTable(groupCount, expressionMatrix);
    groupsTable.setGroupAssignment(groupAssignment);
    // table can not be set active
    groupsTable.setEnabled(false);
    return groupsTable;
  }

  /**
   * gets the group associated to index
   * @param index int
   * @return Group
   */
  public Group groupByIndex(int index)
  {
    // Unknown indices fall back to the significant group, which may be null like any of the
    // others.
    switch (index)
    {
      case SIGNIFICANT_GROUP:
        return significantGroup;
      case NON_SIGNIFICANT_GROUP:
        return nonSignificantGroup;
      case UNCALCULABLE_GROUP:
        return uncalculableGroup;

    }
    return significantGroup;
  }

  public void ignoreRow(int row)
  {
  }

  public int getGroupCount()
  {
    return groupCount;
  }

  public void setGroupCount(int groupCount)
  {
    this.groupCount = groupCount;
  }

  public org.w3c.dom.Node toXmlNode(Document doc)
  {
    // Writes the settings, every per-row array and both matrices as child elements, then each
    // existing group; the element names must match the strings parseXmlNode looks for, including
    // "pVAlues".
    Element element = doc.createElement("ANOVA");
    element.setAttribute("title", title);
    XMLHandler.appendNode(doc, element, "CalculationTime", calculationTime);
    XMLHandler.appendNode(doc, element, "NumberOfGroups", groupCount);
    XMLHandler.appendNode(doc, element, "pValueThreshold", pValueThreshold.toString());
    XMLHandler.appendNode(doc, element, "GroupAssignment", groupAssignment);
    XMLHandler.appendNode(doc, element, "SSA", ssBetween);
    XMLHandler.appendNode(doc, element, "SSE", ssWithin);
    XMLHandler.appendNode(doc, element, "MSA", msBetween);
    XMLHandler.appendNode(doc, element, "MSE", msWithin);
    XMLHandler.appendNode(doc, element, "df", degreesOfFreedom);
    XMLHandler.appendNode(doc, element, "F", fStatistic);
    XMLHandler.appendNode(doc, element, "pVAlues", pValues);
    XMLHandler.appendNode(doc, element, "Means", groupMeans);
    XMLHandler.appendNode(doc, element, "Dimensions", groupSizes);

    // A group already held in the expression matrix's group list is written only as its index
    // there; otherwise the whole group is serialized under the given title. A null group writes
    // nothing.
    if (significantGroup != null)
    {
      if (significantGroup.isStoredIn(expressionMatrix))
      {
        int index = expressionMatrix.getGroups().indexOf(significantGroup);
        XMLHandler.appendNode(doc, element, "SignificantGenes", index);
      }
      else
      {
        Node groupNode = significantGroup.toXmlElement(doc, "SignificantGenes");
        element.appendChild(groupNode);
      }
    }

    if (nonSignificantGroup != null)
    {
      if (nonSignificantGroup.isStoredIn(expressionMatrix))
      {
        int index = expressionMatrix.getGroups().indexOf(nonSignificantGroup);
        XMLHandler.appendNode(doc, element, "NonSignificantGenes", index);
      }
      else
      {
        Node groupNode = nonSignificantGroup.toXmlElement(doc, "NonSignificantGenes");
        element.appendChild(groupNode);
      }
    }

    if (uncalculableGroup != null)
    {
      if (uncalculableGroup.isStoredIn(expressionMatrix))
      {
        int index = expressionMatrix.getGroups().indexOf(uncalculableGroup);
        XMLHandler.appendNode(doc, element, "NonCalculableGenes", index);
      }
      else
      {
        Node groupNode = uncalculableGroup.toXmlElement(doc, "NonCalculableGenes");
        element.appendChild(groupNode);
      }
    }

    return element;
  }

  public int[] parseXmlNode(Node xmlNode)
  {
    // Visits this node and all its descendants recursively and acts on each one whose name matches
    // a saved element name; the root ANOVA element carries the title, and every other value comes
    // from the first child text node of its element. It always returns null, since its result is
    // the fields it sets.
    if (xmlNode.getNodeName().compareTo("ANOVA") == 0)
      title = ((Element) xmlNode).getAttribute("title");

    if (xmlNode.getNodeName().compareTo("CalculationTime") == 0)
    {
      calculationTime = Integer.parseInt(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("NumberOfGroups") == 0)
    {
      groupCount = Integer.parseInt(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("pValueThreshold") == 0)
    {
      pValueThreshold = new BigDecimal(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("GroupAssignment") == 0)
    {
      // The restored assignment keeps -1 for excluded columns, as it was written by toXmlNode.
      groupAssignment = XMLHandler.decodeArrayInt(xmlNode.getFirstChild().getNodeValue());

    }

    if (xmlNode.getNodeName().compareTo("SSA") == 0)
    {
      ssBetween = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("SSE") == 0)
    {
      ssWithin = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("MSA") == 0)
    {
      msBetween = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("MSE") == 0)
    {
      msWithin = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("df") == 0)
    {
      degreesOfFreedom = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("F") == 0)
    {
      fStatistic = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("pVAlues") == 0)
    {
      pValues = XMLHandler.decodeArrayDouble(xmlNode.getFirstChild().getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("Means") == 0)
    {
      // The matrix size comes from the rows and columns attributes of the element.
      groupMeans = XMLHandler.decodeFloatMatrix(Integer.parseInt(xmlNode.getAttributes().getNamedItem("rows").getNodeValue()),
          Integer.parseInt(xmlNode.getAttributes().getNamedItem("columns").getNodeValue()), xmlNode.getFirstChild().
          getNodeValue());
    }

    if (xmlNode.getNodeName().compareTo("Dimensions") == 0)
    {
      groupSizes = XMLHandler.decodeFloatMatrix(Integer.parseInt(xmlNode.getAttributes().getNamedItem("rows").getNodeValue()),
          Integer.parseInt(xmlNode.getAttributes().getNamedItem("columns").getNodeValue()), xmlNode.getFirstChild().
          getNodeValue());
    }

    // A Group element is matched to a field by its title attribute, one of the three names
    // toXmlNode passes to toXmlElement; the significant and non-significant names are then set to
    // the names computeRowStatistics gives those groups.
    if (xmlNode.getNodeName().compareTo("Group") == 0)
    {
      if (xmlNode.getAttributes().getNamedItem("title").getNodeValue().compareTo("SignificantGenes") == 0)
      {
        significantGroup = new Group(xmlNode);
        significantGroup.setName("Significant");
      }
      if (xmlNode.getAttributes().getNamedItem("title").getNodeValue().compareTo("NonSignificantGenes") == 0)
      {
        nonSignificantGroup = new Group(xmlNode);
        nonSignificantGroup.setName("Non Significant");
      }
      if (xmlNode.getAttributes().getNamedItem("title").getNodeValue().compareTo("NonCalculableGenes") == 0)
      {
        uncalculableGroup = new Group(xmlNode);
        uncalculableGroup.setName("Uncalculable Genes");
      }
    }

    // An element with one of these names holds an index into the expression matrix's group list,
    // the form toXmlNode writes for groups stored there; the shared group is then hidden with
    // setDisplayed(false).
    if (xmlNode.getNodeName().compareTo("SignificantGenes") == 0)
    {
      int index = Integer.parseInt(xmlNode.getFirstChild().getNodeValue());
      significantGroup = (Group) expressionMatrix.getGroups().get(index);
      significantGroup.setDisplayed(false);
    }

    if (xmlNode.getNodeName().compareTo("NonSignificantGenes") == 0)
    {
      int index = Integer.parseInt(xmlNode.getFirstChild().getNodeValue());
      if (index >= 0)
      {
        nonSignificantGroup = (Group) expressionMatrix.getGroups().get(index);
        nonSignificantGroup.setDisplayed(false);
      }
    }

    if (xmlNode.getNodeName().compareTo("NonCalculableGenes") == 0)
    {
      int index = Integer.parseInt(xmlNode.getFirstChild().getNodeValue());
      if (index >= 0)
      {
        uncalculableGroup = (Group) expressionMatrix.getGroups().get(index);
        uncalculableGroup.setDisplayed(false);
      }
    }

    // Children are visited in document order, so a later element with the same name overwrites the
    // field set by an earlier one.
    NodeList nodeList = xmlNode.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++)
      parseXmlNode(nodeList.item(i));
    return null;
  }

  public void setName(String newName)
  {
    title = newName;
  }

  public Vector buildSearchResults(Vector results, DefaultMutableTreeNode clusterNode)
  {

    // Turns gene search hits into hits on this result's expression image leaves; each group first
    // gets a map from gene row to its position in the group, so the lookup for each hit needs no
    // scan.
    Vector searchResults = new Vector();
    // lookup on which groups search results can be found

    HashMap significantGroupIndex = null;
    HashMap nonSignificantGroupIndex = null;
    HashMap uncalculableGroupIndex = null;
    if (significantGroup != null)
    {
      significantGroupIndex = new HashMap(significantGroup.getGeneCount());
      for (int i = 0; i < significantGroup.getGeneCount(); i++)
        significantGroupIndex.put(new Integer(significantGroup.getGene(i)), new Integer(i));
    }

    if (nonSignificantGroup != null)
    {
      nonSignificantGroupIndex = new HashMap(nonSignificantGroup.getGeneCount());
      for (int i = 0; i < nonSignificantGroup.getGeneCount(); i++)
        nonSignificantGroupIndex.put(new Integer(nonSignificantGroup.getGene(i)), new Integer(i));
    }

    if (uncalculableGroup != null)
    {
      uncalculableGroupIndex = new HashMap(uncalculableGroup.getGeneCount());
      for (int i = 0; i < uncalculableGroup.getGeneCount(); i++)
        uncalculableGroupIndex.put(new Integer(uncalculableGroup.getGene(i)), new Integer(i));
    }

    for (int i = 0; i < results.size(); i++)
    {
      // Each hit's content must be an Integer gene row held by one of the groups, since the map
      // lookups, the child lookup and the cast below rely on it.
      SearchResult currentResult = (SearchResult) results.get(i);

      int groupIndex = -1;
      int geneIndex = -1;

      if (searchResults == null)
        searchResults = new Vector();
      // Groups are tried in significant, non-significant and uncalculable order; the first map
      // holding the row decides groupIndex 0, 1 or 2, matching the group constants.
      if (significantGroupIndex != null && significantGroupIndex.get(currentResult.getContent()) != null)
      {
        groupIndex = 0;
        geneIndex = ((Integer) significantGroupIndex.get(currentResult.getContent())).intValue();
      }
      else if (nonSignificantGroupIndex != null && nonSignificantGroupIndex.get(currentResult.getContent()) != null)
      {
        groupIndex = 1;
        geneIndex = ((Integer) nonSignificantGroupIndex.get(currentResult.getContent())).intValue();
      }
      else if (uncalculableGroupIndex != null && uncalculableGroupIndex.get(currentResult.getContent()) != null)
      {
        groupIndex = 2;
        geneIndex = ((Integer) uncalculableGroupIndex.get(currentResult.getContent())).intValue();
      }

      // The new content packs group and position into one number, position + groupIndex * number
      // of rows; with 1000 rows, a gene at position 5 of the non-significant group gives 1005. The
      // 700 is the same value given to the result node's LeafInfo in insertIntoTree.
      SearchResult searchResult = new SearchResult(currentResult.getDescription(),
          new Integer(geneIndex + groupIndex * expressionMatrix.getNumberOfRows()),
          700);

      // Expects clusterNode to be the node built by insertIntoTree, whose first child is
      // "Expression Images"; that node must stay first, and its children exist only for non-null
      // groups, so the group index is shifted past the groups that were never created.
      int childIndex = groupIndex - (groupIndex > 0 && significantGroup == null ? 1 : 0)
          - (groupIndex > 1 && nonSignificantGroup == null ? 1 : 0);
      DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) clusterNode.getChildAt(0).getChildAt(childIndex);
      // The result carries, in this order, the result node, the group leaf and the original gene
      // row.
      searchResult.addContent(clusterNode);
      searchResult.addContent(groupNode);
      int geneID = ( (Integer) currentResult.getContent()).intValue();
      searchResult.addContent(new Integer(geneID));
      searchResults.add(searchResult);
    }

    // sorting search results by their content
    Collections.sort(searchResults,
                     new GeneralComparator(SearchResult.class.getName(), "getContent", "java.lang.Integer"));
    return searchResults;
  }

  public void handleSearchResult(SearchResult result)
  {
  }

  public void cleanup()
  {
  }

}
