/*
 * Scans a GenBank flat file line by line. For each /protein_id qualifier it writes one
 * tab-separated pair of locus name and protein id, with any version suffix removed, and returns
 * the number of pairs written. The locus name is held from its LOCUS header until the "//" record
 * terminator, so each protein line is paired with the record it sits in. For inputs over 100000
 * bytes, unless noProgressBar is set, a 250-step progress bar advances as characters are read and
 * is disposed when parsing ends.
 */
package at.ixdavan.genome.genesis.GenBank;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class GenbankProteinParser
{
   /**
    * Parses a genbank file for protein ids and writes LocusID-ProteinId pairs to the output file
    * @param inputFile Genbank file path
    * @param outputFile Output file path
    * @return Parsed protein count
    */
   public static int extractProteinIds(String inputFile, String outputFile, String progressBarTitle,
                                       boolean noProgressBar)
   {
      BufferedReader br = null;
      FileOutputStream fos = null;
      int parsedProteinCount = 0;
      ProgressBar pb = null;
      // Stays false when noProgressBar is set or the file is 100000 bytes or smaller; in that case
      // no bar is created and pb stays null.
      boolean trackProgress = false;
      try
      {
         File input = new File(inputFile);
         br = new BufferedReader(new InputStreamReader(new FileInputStream(input)));
         fos = new FileOutputStream(outputFile);

         String line;
         String locusId = null;
         String proteinId = null;
         double scale = 0;
         int currentPos = 0;
         int lastPos = 0;

         if(noProgressBar)
            trackProgress = false;
         else if(input.length() > 100000L)
            trackProgress = true;

         if(trackProgress)
         {
            // Maps the file length onto the bar's 250 steps: a 1,000,000-byte file gives a scale
            // of 0.00025, so after 400,000 characters the bar stands at 100.
            scale = 250.0 / ((double) (input).length());
            pb = new ProgressBar(ProgramProperties.getInstance().getMainFrame(), "Parsing file", new Color(0, 0, 128),
                                 new Color(0, 128, 255), Color.black, Color.black, 250);
         }

         while ((line = br.readLine()) != null)
         {
            if(trackProgress)
            {
               // The added 1 counts the line terminator that readLine strips. Characters, not
               // bytes, are counted, so the position only approximates the file offset.
               currentPos += line.length() + 1;

               int currentBarPos = (int) (currentPos * scale);

               // set is called only when the integer step has grown, so lines that stay within one
               // step cause no update.
               if(currentBarPos > lastPos)
               {
                  pb.set(currentBarPos);
                  lastPos = currentBarPos;
               }
            }

            if (line.startsWith("//"))
            {
               //end of locus
               locusId = null;
               // Clearing proteinId here limits the NOT UNIQUE message to repeats within a single
               // record.
               proteinId = null;
               continue;
            }

            // LOCUS entry
            if (line.startsWith("LOCUS"))
            {
               // Takes the text after the first space and trims it, then cuts at the next space:
               // "LOCUS       ABC123   500 bp" yields "ABC123".
               locusId = line.substring(line.indexOf(" ")).trim();
               locusId = locusId.substring(0, locusId.indexOf(" "));
               continue;
            }

            if (line.trim().startsWith("/protein_id"))
            {
               // proteinId is reset only at "//", so a second /protein_id in the same record
               // prints this message, and that pair is still written.
               if(proteinId != null)
                  System.out.println("NOT UNIQUE: " + line);

               // The id is the text between the first and second double quote on the line.
               int firstQuot = line.indexOf("\"");
               int lastQuot = line.indexOf("\"", firstQuot + 1);
               proteinId = line.substring(firstQuot + 1, lastQuot);

               // strip the version suffix
               int dotIndex = proteinId.indexOf(".");
               // The dot must lie past index 0, so "XYZ1.2" becomes "XYZ1", while an id that
               // starts with a dot is kept whole.
               if(dotIndex > 0)
                  proteinId = proteinId.substring(0, dotIndex);

               // getBytes encodes with the platform default charset.
               fos.write((locusId + "\t" + proteinId + "\n").getBytes());
               parsedProteinCount++;
               continue;
            }
         }

         // These closes run only when the loop finishes without an IOException. After an
         // exception, the count gathered so far is still returned.
         br.close();
         fos.flush();
         fos.close();
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
      finally
      {
         // Runs both on success and after an IOException, so a bar that was shown is disposed
         // either way.
         if(trackProgress)
            pb.dispose();
      }

      return parsedProteinCount;

   }
}
