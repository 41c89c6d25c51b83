package at.ixdavan.genome.biojava.taxastatistics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Implementation for taxonomic classification results produced by the "RDP classifier"
 *
 */
public class TaxaStatisticsUtilImplRDP extends TaxaStatisticsUtil {

  /** Creates an instance using a properties file. */
  public TaxaStatisticsUtilImplRDP(String inPropertiesFile) throws IOException {
    super(inPropertiesFile);
  }

  /** Creates an instance using a default properties file. */
  public TaxaStatisticsUtilImplRDP() throws IOException {
    super();
  }

  @Override
  public HashMap parseFile(File analysisResultFolder) throws IOException {
    HashMap lResult = new HashMap();
    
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
        // Every header line counts as one sequence. The taxonomy must be on the very next line.
        if (line.startsWith(">")) {
          // this is a description line, get the next one to read the taxonomies from
          String taxa = lBufferedReader.readLine();
          
          taxa = normalizeTaxonomy(taxa);

          if (!lResult.containsKey(taxa)) {
            // now we have a new result
            lResult.put(taxa, 1);
          } else {
            // add the count to the result
            int count = (Integer) lResult.get(taxa);
            lResult.put(taxa, new Integer(count + 1));
          }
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
   * The format extension is ignored. Sample "CG01" gives "CG01.classified".
   */
  public String buildFileName(String inSampleID, String inFormatExtension){
    StringBuilder lResult = new StringBuilder();
    lResult.append(inSampleID);
    lResult.append(".classified");
    return lResult.toString();
  }

}
