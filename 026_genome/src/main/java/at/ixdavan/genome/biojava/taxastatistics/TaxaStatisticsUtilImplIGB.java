/*
 * Reads a tab-separated classification result and adds up the sequence counts of all lines per
 * normalized taxonomy string. The count and taxonomy columns are 1-based positions taken from the
 * READER_SEQUENCES_COL and READER_TAXA_COL properties, and the file name is built from the sample
 * ID and the taxonomy system name.
 */
package at.ixdavan.genome.biojava.taxastatistics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Implementation for taxonomic classification results produced by the IGB Taxonomic Classifier
 *
 */
public class TaxaStatisticsUtilImplIGB extends TaxaStatisticsUtil {

  /** Creates an instance using a properties file. */
  public TaxaStatisticsUtilImplIGB(String inPropertiesFile) throws IOException {
    super(inPropertiesFile);
  }


  /** Creates an instance using a default properties file. */
  public TaxaStatisticsUtilImplIGB() throws IOException{
    super();
  }
  @Override
  public HashMap parseFile(File analysisResultFolder) throws IOException {
    HashMap lResult = new HashMap();
    
    Map readerProperties = getPropertiesWithPrefix("READER_");
    // A missing property reaches parseInt as null and throws NumberFormatException before the file
    // is opened.
    int lSequencesColumn = Integer.parseInt((String)readerProperties.get("SEQUENCES_COL"));
    int lTaxonomyColumn = Integer.parseInt((String)readerProperties.get("TAXA_COL"));

    String fileName = analysisResultFolder.getName();
    InputStream lInputStream = null;
    InputStreamReader lInputStreamReader = null;
    BufferedReader lBufferedReader = null;
    String line;
    
    lInputStream = new FileInputStream(analysisResultFolder);
    lInputStreamReader = new InputStreamReader(lInputStream);
    lBufferedReader = new BufferedReader(lInputStreamReader);
    line = lBufferedReader.readLine();
    while (line != null) {
      // ignore comments
      if (!line.startsWith("#")) {
        // StringTokenizer merges adjacent tabs, so an empty field does not advance the column
        // number.
        StringTokenizer stringTokenizer = new StringTokenizer(line, tabSeparator);
        // the sequence count and taxonomy columns are configured in the properties file
        Integer seqCount = 0;
        // Lines without a taxonomy column fall under this key, which differs from the bare
        // Unclassified that normalizeTaxonomy writes, yet both give Unclassified at rank 1.
        String taxa = UNCLASSIFIED_LABEL+";";
        try {
          int countFields = 1;
          while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            if (countFields == lSequencesColumn) {
              seqCount = Integer.parseInt(token.trim());
            }
            if (countFields == lTaxonomyColumn) {
              taxa = token;
              // normalize the taxonomy - how deep is it?
              taxa = normalizeTaxonomy(taxa);
            }
            countFields++;
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

        // Repeated taxonomy strings are summed, e.g. lines of 4 and 6 under one key give 10.
        if (!lResult.containsKey(taxa)) {
          // now we have a new result
          lResult.put(taxa, seqCount);
        } else {
          // add the count to the result
          int count = (Integer) lResult.get(taxa);
          lResult.put(taxa, new Integer(count + seqCount));
        }

      }      
      line = lBufferedReader.readLine();
    }
    lInputStream.close();
    lInputStreamReader.close();
    lBufferedReader.close();
    return lResult;
  }
  
  /**
   * For example, sample CG01 with taxonomy ncbi gives CG01.taxonomy.ncbi_tax_string_format_2.
   */
  public String buildFileName(String inSampleID, String inFormatExtension){
    StringBuilder lResult = new StringBuilder();
    lResult.append(inSampleID);
    lResult.append(".taxonomy.");
    lResult.append(inFormatExtension);
    lResult.append("_tax_string_format_2");
    return lResult.toString();
  }
}
