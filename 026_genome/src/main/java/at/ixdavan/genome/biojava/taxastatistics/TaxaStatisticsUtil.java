/*
 * Turns per-sample taxonomy classification files into JFreeChart category charts. Subclasses
 * supply parseFile, which maps each normalized taxonomy string (ranks joined by ';') to a sequence
 * count, and buildFileName, which names a sample's result file. createDataset calls both for every
 * sample, cuts each taxonomy down to one rank with aggregateByRank, and lays the counts out as
 * taxon rows against sample columns. The rank charts call createDataset once per level key from
 * the levels map on the properties object. Several chart methods change the level, scale and
 * unclassified flags on the TaxaStatisticsUtilProperties they receive and leave those changes in
 * place for the caller.
 */
package at.ixdavan.genome.biojava.taxastatistics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.CategoryAnnotation;
import org.jfree.chart.annotations.CategoryTextAnnotation;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Basic functions for producing statistics results for a file.
 * 
 * Supported formats:
 * - IGB
 * - RDP
 * 
 * Supported Charts:
 * - Distribution of taxonomic rank
 * - Sequences per sample
 * - Endpoint depth of taxonomic classification
 * - Sequence distribution over all ranks
 *
 */
public abstract class TaxaStatisticsUtil {

  /**
   * Column separator used by the IGB reader to split each result line.
   */
  protected static final String tabSeparator = "\t";

  /**
   * Separator between ranks in a taxonomy string; normalizeTaxonomy writes it after each kept rank
   * and aggregateByRank splits on it.
   */
  protected static final String fieldSeparator = ";";

  /** Name of the artificial taxonomic group that contains sequences that can not be classified */
  public static final String UNCLASSIFIED_LABEL = "Unclassified";

  /**
   * String-to-String copy of the loaded properties file, read only through
   * getPropertiesWithPrefix; each constructor replaces it.
   */
  private Map taxonomyProperties = new HashMap();

  /**
   * Parses a taxonomy classification file of one of the supported file formats.
   * 
   * @param analysisResultFolder
   * @return
   * @throws IOException 
   */
  public abstract HashMap parseFile(File analysisResultFolder) throws IOException;

  /**
   * Returns the full file name of the taxonomy file to be analyzed.
   * 
   * @param inSampleID
   * @param inFormatExtension taxonomy format extension (not used by every implementation)
   * @return
   */
  public abstract String buildFileName(String inSampleID, String inFormatExtension);

  /**
   * Creates an instance using a default file.
   * 
   * @throws IOException 
   */
  public TaxaStatisticsUtil() throws IOException {
    // The path is resolved against the working directory; a missing file throws
    // FileNotFoundException, so no instance is created.
    taxonomyProperties = loadProperties("taxonomy.properties");
  }

  /**
   * Creates an instance using a properties file.
   * 
   * @param inPropertiesFile
   * @throws IOException 
   */
  public TaxaStatisticsUtil(String inPropertiesFile) throws IOException {
    taxonomyProperties = loadProperties(inPropertiesFile);
  }

  /**
   * Shorthand that drops every sequence whose value at the chosen rank is Unclassified.
   */
  public HashMap aggregateByRank(HashMap inTaxaCount, int inRank) throws IOException {
    return aggregateByRank(inTaxaCount, inRank, false);
  }

  /**
   * Aggregates the sequence counts by the given taxonomic rank.
   * 
   * @param inTaxaCount
   * @param inRank
   * @return
   */
  public HashMap aggregateByRank(HashMap inTaxaCount, int inRank, boolean includeUnclassified) {

    // Maps the rank value (for example a phylum name) to the summed count of every full taxonomy
    // that has it.
    HashMap lResult = new HashMap();

    for (String taxonomy : (Set<String>) inTaxaCount.keySet()) {
      Integer seqCount = (Integer) inTaxaCount.get(taxonomy);

      // Kept when the taxonomy has fewer than inRank ranks or when inRank is below 1.
      String desiredPart = new String(UNCLASSIFIED_LABEL);
      // get the classification for the rank
      StringTokenizer stringTokenizer = new StringTokenizer(taxonomy, fieldSeparator);
      // Ranks are counted from 1; StringTokenizer skips empty segments, so ";;" does not count as
      // a rank.
      int taxoPart = 1;
      while (stringTokenizer.hasMoreTokens()) {
        String token = stringTokenizer.nextToken();
        // For example, "Bacteria;Firmicutes;Bacilli;" with inRank 2 yields "Firmicutes", and with
        // inRank 4 the default Unclassified remains.
        if (taxoPart == inRank) {
          desiredPart = token.trim();
        }
        taxoPart++;
      }

      // A literal Unclassified token written by normalizeTaxonomy lands in the same bucket as the
      // default, so both are filtered together.
      if (!desiredPart.equals(UNCLASSIFIED_LABEL) || includeUnclassified){
        if (!lResult.containsKey(desiredPart)) {
          // now we have a new result
          lResult.put(desiredPart, seqCount);
        } else {
          // add the count to the result
          int count = (Integer) lResult.get(desiredPart);
          // Counts of distinct taxonomies sharing a rank are added: "A;B;C;"=5 and "A;B;D;"=3 at
          // rank 2 give B=8.
          lResult.put(desiredPart, new Integer(count + seqCount));
        }
      }
    }

    return lResult;
  }

  /**
   * Replaces the used Classification System by the NCBI System
   * 
   * @param inTaxa
   * @return
   */
  protected static String normalizeTaxonomy(String inTaxa) {
    // Stays empty if the input has no tokens or every token is ignored.
    String lResult = "";

    StringTokenizer stringTokenizer = new StringTokenizer(inTaxa.trim(), fieldSeparator);

    // Each pattern is tested with matches(), so it must match the whole trimmed, unquoted token.
    Vector ignoreTaxa = new Vector();
    ignoreTaxa.add(Pattern.compile(".*idae$"));
    ignoreTaxa.add(Pattern.compile(".*ineae$"));
    ignoreTaxa.add(Pattern.compile(".*aceae [1-9]$"));
    ignoreTaxa.add(Pattern.compile(".*inae$"));
    ignoreTaxa.add(Pattern.compile(".*stramenopiles$"));
    ignoreTaxa.add(Pattern.compile("^eurosids "));
    ignoreTaxa.add(Pattern.compile(".*Nannocystinea$"));
    ignoreTaxa.add(Pattern.compile(".*Rickettsieae$"));
    ignoreTaxa.add(Pattern.compile(".*Vandeae$"));
    ignoreTaxa.add(Pattern.compile(".*subgen. "));
    ignoreTaxa.add(Pattern.compile(".*group$"));
    ignoreTaxa.add(Pattern.compile(".*plantae$"));
    ignoreTaxa.add(Pattern.compile(".*edons$"));
    ignoreTaxa.add(Pattern.compile(".*oideae$"));
    ignoreTaxa.add(Pattern.compile("^[0-9]*\\.[0-9]*$"));
    ignoreTaxa.add(Pattern.compile("^Root$"));
    ignoreTaxa.add(Pattern.compile("^environmental samples$"));

    // Maps each pattern to whether a matching rank was already kept; only the first token ending
    // in "phyta" survives.
    HashMap seenTaxa = new HashMap();
    seenTaxa.put(Pattern.compile(".*phyta$"), false);

    boolean quitProcessing = false;
    int taxoPart = 1;
    // Trace: "Root;Bacteria;Firmicutes;Bacillales;unclassified_x" drops Root, keeps three ranks,
    // then gives "Bacteria;Firmicutes;Bacillales;Unclassified".
    while (stringTokenizer.hasMoreTokens() && !quitProcessing) {
      String token = stringTokenizer.nextToken().trim();

      boolean useTaxonomyShortcut = true;

      // Processing stops here, so deeper ranks are discarded and the result ends with Unclassified
      // without a trailing separator.
      if (token.startsWith("otu_") || token.startsWith("unclassified") || token.startsWith("Unclassified")) {
        lResult += UNCLASSIFIED_LABEL;
        useTaxonomyShortcut = false;
        quitProcessing = true;
      } else {
        // Strips one quote from each end before the pattern tests.
        if (token.startsWith("\"")) {
          token = token.substring(1);
        }
        if (token.endsWith("\"")) {
          token = token.substring(0, token.length() - 1);
        }
        // now we have a taxonomy entry - what to take and what to ignore?
        // first ignore the ignore taxa list
        if (useTaxonomyShortcut) {
          boolean ignore = false;
          for (Pattern testItem : (Vector<Pattern>) ignoreTaxa) {
            if (testItem.matcher(token).matches()) {
              ignore = true;
              break;
            }
          }
          if (ignore) {
            useTaxonomyShortcut = false;
          }
        }
        // now "*phyta$" will only be used once
        if (useTaxonomyShortcut) {
          for (Pattern testItem : (Set<Pattern>) seenTaxa.keySet()) {
            if (testItem.matcher(token).matches()) {
              if ((Boolean) seenTaxa.get(testItem)) {
                useTaxonomyShortcut = false;
              } else {
                seenTaxa.put(testItem, true);
              }
            }
          }
        }

        // Each kept rank gets a trailing separator, so a fully classified result always ends with
        // ';'.
        if (useTaxonomyShortcut) {
          // so this is not a shortcut - just add it to the result string
          lResult += token + fieldSeparator;
        }
      }

      taxoPart++;
    }

    return lResult;
  }

  //****************
  // Public Methods 
  //****************

  /**
   * Test method
   * 
   * @param args
   */
  public static void main(String[] args) {
    // The test value selects one of two demo runs; each fills a properties object, builds a chart
    // and writes it as an 800 by 800 GIF.
    int test = 1;
    if (test == 0) {
      TaxaStatisticsUtilProperties taxaStatisticsUtilProperties = new TaxaStatisticsUtilProperties();
      taxaStatisticsUtilProperties.setChartType(Integer.valueOf(0));
      taxaStatisticsUtilProperties.setScale(Integer.valueOf(0));

      HashMap deltaC = new HashMap();
      deltaC.put("1.TCA.454Reads.fa_CG01", "analysis/1234420571885/output/1.TCA.454Reads.fa/Step5/CG01");
      deltaC.put("1.TCA.454Reads.fa_CG02", "analysis/1234420571885/output/1.TCA.454Reads.fa/Step5/CG02");
      taxaStatisticsUtilProperties.setSamples(deltaC);

      taxaStatisticsUtilProperties.setIncludeUnclassified(true);
      taxaStatisticsUtilProperties.setTaxonomy("ncbi");
      try {
        TaxaStatisticsUtil taxaStatistics = new TaxaStatisticsUtilImplIGB("D:/Development/SnoWMAn/war/war-ressources/WEB-INF/classes/taxonomy.properties");
        taxaStatisticsUtilProperties.setLevels(taxaStatistics.getLevels());
        JFreeChart chart = taxaStatistics.createSequencesPerSampleChart(taxaStatisticsUtilProperties, "C:/Java/jboss-4.0.2/server/default/data/users/guest/");
        BufferedImage bufferedImage = chart.createBufferedImage(800, 800);
        taxaStatistics.writeImage(bufferedImage, "C:/Documents and Settings/user/Desktop/test2.gif", "GIF");
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (test == 1) {
      TaxaStatisticsUtilProperties taxaStatisticsUtilProperties = new TaxaStatisticsUtilProperties();
      taxaStatisticsUtilProperties.setChartType(Integer.valueOf(0));
      taxaStatisticsUtilProperties.setScale(Integer.valueOf(0));

      HashMap deltaC = new HashMap();
      deltaC.put("Run1Reg1_CG01", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_CG02", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_CG03", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_CG04", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_GG01", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_GG02", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_GG03", "analysis/1235641033801/output/Run1Reg1/Step8");
      deltaC.put("Run1Reg1_GG04", "analysis/1235641033801/output/Run1Reg1/Step8");
      taxaStatisticsUtilProperties.setSamples(deltaC);

      taxaStatisticsUtilProperties.setIncludeUnclassified(true);
      taxaStatisticsUtilProperties.setTaxonomy("ncbi");
      taxaStatisticsUtilProperties.setLevel("4");
      try {
        TaxaStatisticsUtil taxaStatistics = new TaxaStatisticsUtilImplRDP("D:/Development/SnoWMAn/war/war-ressources/WEB-INF/classes/taxonomy.properties");
        taxaStatisticsUtilProperties.setLevels(taxaStatistics.getLevels());
        JFreeChart chart = taxaStatistics.createEndpointDepthChart(taxaStatisticsUtilProperties, "C:/Java/jboss-4.0.2/server/default/data/users/guest/");
        BufferedImage bufferedImage = chart.createBufferedImage(800, 800);
        taxaStatistics.writeImage(bufferedImage, "C:/Documents and Settings/user/Desktop/test2.gif", "GIF");
      } catch (IOException e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Loads all levels defined in the taxonomy metadata file.
   * 
   * @return
   */
  public HashMap getLevels() {
    // Keys are the text after the prefix, such as "2" for LEVEL_2, and values are the level names.
    return getPropertiesWithPrefix("LEVEL_");
  }

  /**
   * Loads all taxonomy systems defined in the taxonomy metadata file.
   * 
   * @return
   */
  public HashMap getTaxonomies() {
    return getPropertiesWithPrefix("TAXONOMY_");
  }

  /**
   * Loads all properties that have a given prefix from the taxonomy metadata file.
   * 
   * @param inPrefix
   * @return
   */
  public HashMap getPropertiesWithPrefix(String inPrefix) {
    // For example, a property TAXONOMY_ncbi=NCBI with prefix "TAXONOMY_" is returned as ncbi
    // mapped to NCBI.
    HashMap lResult = new HashMap();
    for (String key : (Set<String>) taxonomyProperties.keySet()) {
      if (key.startsWith(inPrefix)) {
        lResult.put(key.substring(inPrefix.length()), (String) taxonomyProperties.get(key));
      }
    }
    return lResult;
  }

  /** Loads a properties file. */
  private Map loadProperties(String inPropertiesFile) throws IOException {
    Map lResult = new HashMap();
    FileInputStream fis = new FileInputStream(new File(inPropertiesFile));
    Properties miniarrayProperties = new Properties();
    miniarrayProperties.load(fis);
    fis.close();
    // Only entries whose key and value are both Strings are copied.
    Iterator iter = miniarrayProperties.keySet().iterator();
    Object key;
    while (iter.hasNext()) {
      key = iter.next();
      if (key instanceof String && miniarrayProperties.get(key) instanceof String)
        lResult.put((String) key, (String) miniarrayProperties.get((String) key));
    }
    return lResult;
  }

  /**
   * Writes an image into a file.
   * 
   * @param image
   * @param fileName
   * @param format
   * @throws IOException
   */
  public void writeImage(BufferedImage image, String fileName, String format) throws IOException {
    ImageIO.write(image, format, new File(fileName));
  }

  /**
   * Writes a distribution chart.
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @param fileName
   * @param format
   * @param width
   * @param height
   * @throws IOException
   */
  public void writeChart(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled, String fileName, String format, int width, int height)
      throws IOException {
    // Renders the distribution chart at the given pixel size and writes it through writeImage.
    JFreeChart jFreeChart = createDistributionChart(taxonomyProperties, folderFilled);
    BufferedImage bufferedImage = jFreeChart.createBufferedImage(width, height);
    writeImage(bufferedImage, fileName, format);
  }

  /**
   * Creates a distribution chart.
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @return
   * @throws IOException
   */
  public JFreeChart createDistributionChart(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled) throws IOException {
    JFreeChart taxonomyDistributionChart = new JFreeChart(new CategoryPlot());

    DefaultCategoryDataset categoryDataset = createDataset(taxonomyProperties, folderFilled);
    // The level key is looked up in this instance's LEVEL_ entries; an unknown key puts "null"
    // into the title.
    String level = (String) getLevels().get(taxonomyProperties.getLevel());
    String isScaled = (taxonomyProperties.getScale().intValue()==0 ? "unscaled" : "scaled");
    // Chart type 0 gives stacked bars; any other value gives a line chart whose renderer draws
    // both lines and shapes.
    if (taxonomyProperties.getChartType().intValue()==0) {
      taxonomyDistributionChart = ChartFactory.createStackedBarChart("Sequence distribution at the " + level + " level (" + isScaled + ")", "Samples", "Sequences", categoryDataset, PlotOrientation.VERTICAL, true, false, false);
    } else {
      LineAndShapeRenderer lineAndShapeRenderer = new LineAndShapeRenderer(true,true);
      taxonomyDistributionChart = ChartFactory.createLineChart("Sequence distribution at the " + level + " level (" + isScaled + ")", "Samples", "Sequences", categoryDataset, PlotOrientation.VERTICAL, true, false, false);
      ((CategoryPlot)taxonomyDistributionChart.getPlot()).setRenderer(lineAndShapeRenderer);
    }

    // Series are taxon names, so a colour scheme keyed by taxon styles the same taxon alike in
    // every sample.
    Iterator series = taxonomyDistributionChart.getCategoryPlot().getDataset().getRowKeys().iterator();
    while (series.hasNext()) {
      String key = (String) series.next();
      int index = taxonomyDistributionChart.getCategoryPlot().getDataset().getRowIndex(key);
      Paint color = taxonomyProperties.getColorScheme().getPaint(key);
      Shape shape = taxonomyProperties.getColorScheme().getShape(key);
      // A null paint or shape leaves the renderer's default for that series.
      if (color != null) {
        taxonomyDistributionChart.getCategoryPlot().getRenderer().setSeriesPaint(index, color);
      }
      if (shape != null) {
        taxonomyDistributionChart.getCategoryPlot().getRenderer().setSeriesShape(index, shape);
      }
    }
    taxonomyDistributionChart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
    taxonomyDistributionChart.getLegend().setPosition(RectangleEdge.RIGHT);

    return taxonomyDistributionChart;
  }

  /**
   * Creates a data set for charts.
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @return
   * @throws IOException
   */
  public DefaultCategoryDataset createDataset(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled) throws IOException {
    DefaultCategoryDataset lResult = new DefaultCategoryDataset();

    // No samples gives an empty dataset.
    if (taxonomyProperties.getSamples().size()>0) {
      // Sorting the sample keys fixes the column order.
      for (String sample : new TreeSet<String>(taxonomyProperties.getSamples().keySet())) {
        String lResultFolderPath = (String)taxonomyProperties.getSamples().get(sample);
        File lResultFolder = new File(folderFilled+lResultFolderPath);

        // The sample key must contain an underscore: "Run1Reg1_CG01" gives ID "CG01" and series
        // "CG01 (Run1Reg1)"; with "A_B_C" the ID is "B_C".
        String lSelectedCGSampleID = sample.substring(sample.indexOf("_")+1);
        String lSeriesName = lSelectedCGSampleID + " ("+sample.substring(0, sample.length()-(lSelectedCGSampleID.length()+1))+")";

        String lFileName = buildFileName(lSelectedCGSampleID, taxonomyProperties.getTaxonomy());
        // folderFilled and the sample path are joined by plain concatenation, so folderFilled must
        // end with a path separator.
        HashMap lTaxaCount = parseFile(new File(folderFilled+lResultFolderPath, lFileName));
        // The level key is parsed as an int rank, so it must be numeric.
        lTaxaCount = aggregateByRank(lTaxaCount, Integer.parseInt(taxonomyProperties.getLevel()), taxonomyProperties.isIncludeUnclassified());

        int samplesTotal = 0;
        for (Iterator iter = new TreeSet<String>(lTaxaCount.keySet()).iterator(); iter.hasNext();) {
          String taxonomy = (String) iter.next();
          Integer samples = (Integer) lTaxaCount.get(taxonomy);
          // The taxon is the row key and the sample series name is the column key.
          lResult.addValue(samples, taxonomy, lSeriesName);
          samplesTotal += samples;
        }

        // Scale 1 turns this column into percentages of the sample total: counts 50 and 150 become
        // 25.0 and 75.0. Taxa seen only in earlier samples return null here and are skipped.
        if (taxonomyProperties.getScale().intValue()==1){
          //aggregate to percentages
          for (Object taxonomy : lResult.getRowKeys()){
            Number samples = lResult.getValue((Comparable)taxonomy, lSeriesName);
            if (samples!=null){
              lResult.setValue((100f/((Float)new Float(samplesTotal)))*((Float)new Float(samples.intValue())), (Comparable)taxonomy, lSeriesName);
            }
          }
        }
      }
    }

    return lResult;
  }

  /**
   * Creates a chart displaying how many sequences were available per sample.
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @return
   * @throws IOException
   */
  public JFreeChart createSequencesPerSampleChart(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled) throws IOException {
    JFreeChart lResult = new JFreeChart(new CategoryPlot());

    // Picks the lexicographically smallest level key (so "10" sorts before "2"), and with
    // Unclassified included every parsed sequence falls into some row.
    taxonomyProperties.setLevel(new TreeSet<String>(taxonomyProperties.getLevels().keySet()).iterator().next());
    taxonomyProperties.setIncludeUnclassified(true);
    taxonomyProperties.setScale(Integer.valueOf(0));
    DefaultCategoryDataset lInDataSet = createDataset(taxonomyProperties, folderFilled);
    DefaultCategoryDataset lDataSet = new DefaultCategoryDataset();

    Vector annotations = new Vector();
    double maxVal = 0;
    // Each column total is the sequence count of one sample.
    for (Comparable column : (List<Comparable>)lInDataSet.getColumnKeys()){
      Double columnTotal = 0.0;
      for (Comparable row : (List<Comparable>)lInDataSet.getRowKeys()){
        Number x = lInDataSet.getValue(row, column);
        if (x!=null){
          columnTotal += x.doubleValue();
        }
      }
      // A single unnamed series holds one bar per sample, with the legend turned off.
      lDataSet.setValue(columnTotal, "", column);
      maxVal = Math.max(columnTotal, maxVal);
      CategoryTextAnnotation cta = new CategoryTextAnnotation(columnTotal.toString(), column, maxVal);
      annotations.add(cta);
    }

    lResult = ChartFactory.createBarChart("Sequences per Sample", "Samples", "Sequences", lDataSet, PlotOrientation.VERTICAL, false, false, false);

    for (CategoryTextAnnotation a : (Vector<CategoryTextAnnotation>)annotations){
      // Every label is moved to 15% of the tallest bar, e.g. a tallest total of 1200 puts all
      // labels at 180.
      a.setValue(maxVal*0.15);
      a.setFont(new Font("Arial", Font.BOLD, 12));
      a.setPaint(Color.BLUE);
      lResult.getCategoryPlot().addAnnotation(a);
    }
    lResult.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

    return lResult;
  }

  /**
   * Creates a chart displaying the sequence counts for different depths (levels).
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @return
   * @throws IOException
   */
  public JFreeChart createEndpointDepthChart(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled) throws IOException {
    JFreeChart lResult = new JFreeChart(new CategoryPlot());

    // Forced to 0 because createRankDataset reapplies the scale it sees on entry; this way it
    // returns raw counts, and the caller's scale is restored afterwards.
    int lSavedScale = taxonomyProperties.getScale();
    taxonomyProperties.setScale(Integer.valueOf(0));    

    DefaultCategoryDataset lDataSet = createRankDataset(taxonomyProperties, folderFilled, null, true);

    taxonomyProperties.setScale(Integer.valueOf(lSavedScale));    

    DefaultCategoryDataset lOutDataSet = new DefaultCategoryDataset();
    Vector annotations = new Vector();

    // Level keys are sorted as strings; at least one level must exist or next() throws
    // NoSuchElementException.
    Iterator it = new TreeSet(lDataSet.getColumnKeys()).iterator();
    Comparable prevItem = (Comparable)it.next();
    double maxVal = 0;
    while (it.hasNext()){
      Comparable tmp = prevItem;
      prevItem = (Comparable)it.next();
      Number left = lDataSet.getValue("", tmp);
      Number right = lDataSet.getValue("", prevItem);
      // Sequences classified at this level but not at the next one end here: 1000 at level 1 and
      // 900 at level 2 give 100; a negative difference is clamped to 0.
      Double fw = left.doubleValue()-(right.doubleValue());
      if (fw<0) fw=0d;
      lOutDataSet.addValue(fw, "", (Comparable)taxonomyProperties.getLevels().get(tmp));

      maxVal = Math.max(fw, maxVal);
      CategoryTextAnnotation cta = new CategoryTextAnnotation(fw.toString(), (Comparable)taxonomyProperties.getLevels().get(tmp), maxVal);
      annotations.add(cta);
    }
    // The last level has no deeper one to subtract, so its full classified count is shown.
    lOutDataSet.addValue(lDataSet.getValue("", prevItem).doubleValue(), "", (Comparable)taxonomyProperties.getLevels().get(prevItem));
    CategoryTextAnnotation cta = new CategoryTextAnnotation(lDataSet.getValue("", prevItem).toString(), (Comparable)taxonomyProperties.getLevels().get(prevItem), maxVal);
    annotations.add(cta);

    lResult = ChartFactory.createBarChart("Endpoint depth of taxonomic classification", "Ranks", "Sequences", lOutDataSet, PlotOrientation.VERTICAL, false, false, false);
    for (CategoryTextAnnotation a : (Vector<CategoryTextAnnotation>)annotations){
      a.setValue(maxVal*0.15);
      a.setFont(new Font("Arial", Font.BOLD, 12));
      a.setPaint(Color.BLUE);
      lResult.getCategoryPlot().addAnnotation(a);
    }

    return lResult;
  }

  /**
   * Creates a dataset with the classified sequence counts for every taxonomic level (depth).
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @param annotations
   * @param useFullSampleNames true=use the level keys as column names; false=use the level names
   * @return
   * @throws IOException
   */
  public DefaultCategoryDataset createRankDataset(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled, Vector annotations, boolean useFullSampleNames) throws IOException {
    DefaultCategoryDataset lResult = new DefaultCategoryDataset();
    HashMap sampleSizes = new HashMap();
    int lMaxVal = 0;
    int lsizeSum = 0;
    int lSavedScale = taxonomyProperties.getScale();
    taxonomyProperties.setScale(Integer.valueOf(0));
 
    // Loops over level keys in string order, rebuilding the whole sample dataset once per level.
    TreeSet<String> sampleNames = new TreeSet<String>(taxonomyProperties.getLevels().keySet());
    for (String lWellCoordinate : sampleNames){
      taxonomyProperties.setLevel(lWellCoordinate);
      // Holds the level name from the levels map, used as the column key when useFullSampleNames
      // is false.
      String lSelectedCGSampleID = (String) taxonomyProperties.getLevels().get(lWellCoordinate);

      // Stays true on the caller's properties after return, as does the last level key set above.
      taxonomyProperties.setIncludeUnclassified(true);
      CategoryDataset lDataSet = createDataset(taxonomyProperties, folderFilled);

      int rowKeysTotal = 0;
      int rowKeysUnclassified = 0;
      for (Comparable column : (List<Comparable>)lDataSet.getColumnKeys()){
        for (Comparable row : (List<Comparable>)lDataSet.getRowKeys()){
          Number x = lDataSet.getValue(row, column);
          if (x!=null){
            // Despite its name, rowKeysUnclassified adds up every row other than Unclassified,
            // i.e. the classified count; rowKeysTotal adds up all rows.
            if (!row.equals(UNCLASSIFIED_LABEL)){
              rowKeysUnclassified += x.intValue();
            }
            rowKeysTotal += x.intValue();
          }
        }
      }

      // Remembers the level with the most classified sequences and its total, for placing the
      // annotations.
      if (lMaxVal < rowKeysUnclassified){
        lMaxVal = rowKeysUnclassified;
        lsizeSum = rowKeysTotal;
      }

      // With level names as keys, two levels of the same name share one column and sampleSizes
      // entry, and the later value replaces the earlier one.
      if (useFullSampleNames) {
        sampleSizes.put(lWellCoordinate, rowKeysTotal);
        lResult.addValue(rowKeysUnclassified, "", lWellCoordinate);
      } else {
        sampleSizes.put(lSelectedCGSampleID, rowKeysTotal);
        lResult.addValue(rowKeysUnclassified, "", lSelectedCGSampleID);
      }
    }

    for (Comparable column : (List<Comparable>)lResult.getColumnKeys()){
      // Read before rescaling, so the annotation shows the raw count even on a percentage chart.
      int value = lResult.getValue("", column).intValue();
      // Scale 1 gives the percentage of the level total; scale 0, 2 and any other value keep raw
      // counts.
      switch(lSavedScale){
      case 0:
        lResult.setValue(value, "", column);
        break;
      case 1:
        // For example, 900 classified out of 1000 at a level gives 90.0.
        lResult.setValue((100f/((Integer)sampleSizes.get(column)).intValue())*((Float)new Float(value)), "", column);
        break;
      case 2:
        break;
      }

      // The best level as a percentage: 900 of 1000 gives 90, so labels sit at 13.5 on a
      // percentage axis.
      float correctMaxVal = (100f/((Float)new Float(lsizeSum)))*((Float)new Float(lMaxVal));
      if (annotations!=null) {
        CategoryTextAnnotation cta = new CategoryTextAnnotation(Integer.toString(value), column, correctMaxVal*0.15f);
        cta.setFont(new Font("Arial", Font.BOLD, 12));
        cta.setPaint(Color.BLUE);
        annotations.add(cta);
      }
    }

    // Restores the caller's scale after every createDataset call has run.
    taxonomyProperties.setScale(Integer.valueOf(lSavedScale));    
    return lResult;
  }

  /**
   * Creates a chart displaying the sequence distribution over all ranks.
   * 
   * @param taxonomyProperties
   * @param folderFilled
   * @return
   * @throws IOException
   */
  public JFreeChart createAllRanksChart(TaxaStatisticsUtilProperties taxonomyProperties, String folderFilled) throws IOException {
    JFreeChart lResult = new JFreeChart(new CategoryPlot());
    Vector annotations = new Vector();

    // Stays at 1 on the caller's properties after return, because createRankDataset restores the
    // scale it saw.
    taxonomyProperties.setScale(Integer.valueOf(1));    

    // Columns are level names and values are percentages; the annotations carry raw counts.
    DefaultCategoryDataset lDataSet = createRankDataset(taxonomyProperties, folderFilled, annotations, false);

    lResult = ChartFactory.createBarChart("Sequence distribution over all ranks", 
                                          "Ranks", "Sequences", 
                                          lDataSet, PlotOrientation.VERTICAL, 
                                          false, false, false);

    // The annotations already have their position, font and colour from createRankDataset.
    for (CategoryAnnotation a : (Vector<CategoryAnnotation>)annotations){
      lResult.getCategoryPlot().addAnnotation(a);
    }

    return lResult;

  }

}
