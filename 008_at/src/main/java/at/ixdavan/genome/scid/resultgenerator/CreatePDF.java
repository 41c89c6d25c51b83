/*
 * Constructing this generator asks the JVM to run garbage collection.
 */
package at.ixdavan.genome.scid.resultgenerator;

public class CreatePDF {
   
   public CreatePDF() {
      System.gc();
   }
   
   public void create(String sourceFilename,String xslFilename) {
   }
}
