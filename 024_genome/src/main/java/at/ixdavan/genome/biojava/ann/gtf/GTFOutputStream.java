/*
 * Writes GTFEntry objects as GTF lines: the GFF writer emits its part first, then gene_id,
 * transcript_id and the remaining group attributes are appended before the line ends.
 */
package at.ixdavan.genome.biojava.ann.gtf;

import at.ixdavan.genome.biojava.ann.gff.GFFOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

public class GTFOutputStream extends GFFOutputStream <GTFEntry> {
    
    public GTFOutputStream(OutputStream outputStream) throws Exception {
        super(outputStream);
    }
    

    public GTFOutputStream(OutputStream outputStream, String delimiter) throws Exception {
        super(outputStream, delimiter);
    }
    
    @Override
    public boolean write (GTFEntry entry) throws IOException
    {
      super.write(entry);
      
      writeAttribute (GTFFormatDefinition.GENE_ID_KEY,
                      entry.getGeneId(),
                      false	);
      
      TreeMap<String, String> attributeList = entry.getAllGroupAttributes();
      int attributeCounter = 0;
      int attributeCount = attributeList.size();

      writeAttribute (GTFFormatDefinition.TRANSCRIPT_ID_KEY,
                      entry.getTranscriptId(),
                      (attributeCount == 0) ? true : false
                      );
      
      // The third writeAttribute argument is true only for the last attribute on the line. That is
      // transcript_id when there are no group attributes, and otherwise the group attribute whose
      // 1-based position equals attributeCount. Example with two group attributes: counters 1 and
      // 2 give false, then true.
      attributeCounter++;
      
      for (Map.Entry<String, String> groupElement : 
      attributeList.entrySet()) {
             
         writeAttribute (groupElement.getKey(),
                       groupElement.getValue(),
                       (attributeCount == attributeCounter) ? true : false	);
  
         attributeCounter++;
      }
      
      addNewLine();
     
      return true;
    }
}
