/*
 * Writes a fixed DTD for pathway graphic files to the given path, in one pass inside the
 * constructor. The root GRAPHIC holds a PROPERTIES block and then repeatable ELEMENT, CONNECTION,
 * TEXT and LEGEND entries. Each of these is declared as a fixed sequence of text-only leaf
 * elements. The comment markers in the code group the leaf declarations by the container that uses
 * them. Write errors are printed rather than passed on.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Creates a DTD file for storing pathway graphic information including
 * entities such as gene, protein, compound, external source or external link. 
 * It allows to create and transform the non-validating XML source file into 
 * a validating XML source file by an attached user dtd.
 *                     
*/
public class CreateGraphicDTD {

    /**
     * Creates or overwrites the file. IOException and SecurityException are caught and printed, so
     * the caller cannot tell whether the DTD was written.
     */
    public CreateGraphicDTD (String filename) {               
        try {
        
            File f = new File (filename);
                      
            FileWriter fw = new FileWriter(f);

            BufferedWriter out = new BufferedWriter(fw);

            out.write("<?xml version='1.0' encoding='us-ascii'?>");
            out.newLine();
            out.newLine();
            // Children must appear in this order: PROPERTIES once, then all ELEMENT entries, then
            // CONNECTION, TEXT and LEGEND. For example, a CONNECTION before an ELEMENT fails a
            // validating parse.
            out.write("<!ELEMENT GRAPHIC (PROPERTIES,ELEMENT*,CONNECTION*,TEXT*,LEGEND*)>");  
            out.newLine();
            out.newLine();
            // Organism may be left out, but if present it must come after Version.
            out.write("<!ELEMENT PROPERTIES (Date, Version, Organism?)>");  
            out.newLine();
            // ELEMENT is used here as an ordinary element name, which the DTD syntax allows. Its
            // children are fixed in order. Label, AccNr and Elementdescription may occur any
            // number of times, including none, in their slots.
            out.write("<!ELEMENT ELEMENT (XPos,YPos,Marked,ElementNR,Form,BgColor,Label*,LbColor,AccNr*,Width,Height,Elementdescription*)>");  
            out.newLine();
            out.write("<!ELEMENT CONNECTION (from,to,lineWidth,lineColor,lineStyle,arrowDirection,lineEndStyle)>");  
            out.newLine();
            // textText may repeat or be absent, and textMode is optional but must come last.
            out.write("<!ELEMENT TEXT (textXPos,textYPos,textMarked,textNR,textText*,textColor,textStyle,textSize,textWidth,textHeight,textMode?)>");
            out.newLine();
            out.write("<!ELEMENT LEGEND (Description,Style,Color)>");
            out.newLine();
            out.newLine();
            // ELEMENT
            out.write("<!ELEMENT XPos \t(#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT YPos \t(#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT Marked   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT ElementNR   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Form \t(#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT BgColor (#PCDATA) >"); 
            out.newLine();        
            out.write("<!ELEMENT Label   (#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT LbColor   (#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT AccNr (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Width   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Height   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Elementdescription (#PCDATA) >");
            out.newLine();
            out.newLine();
            // CONNECTION
            out.write("<!ELEMENT from   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT to   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT lineWidth (#PCDATA) >");
            out.newLine(); 
            out.write("<!ELEMENT lineColor   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT lineStyle   (#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT arrowDirection   (#PCDATA) >");
            out.newLine();            
            out.write("<!ELEMENT lineEndStyle   (#PCDATA) >");
            out.newLine();            
            out.newLine();
            // TEXT
            out.write("<!ELEMENT textXPos (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textYPos (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textMarked (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textNR   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textText (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textColor (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textStyle (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textSize (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textWidth (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textHeight (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT textMode (#PCDATA) >");
            out.newLine();
            out.newLine();
            // LEGEND
            out.write("<!ELEMENT Description   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Style   (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Color (#PCDATA) >");
            out.newLine();
            out.newLine();
            // PROPERTIES
            out.write("<!ELEMENT Date (#PCDATA) >"); 
            out.newLine();
            out.write("<!ELEMENT Version (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Organism (#PCDATA) >");
            out.newLine();
            out.newLine();
            // close flushes the buffered text to disk. The exception handlers below do not close
            // the writer.
            out.close();
        } catch (IOException e) {
            System.out.println("ERROR -- " + e.toString());
        } catch (SecurityException se) {
            System.out.println("ERROR -- " + se.toString());
        }
    }

} //end class CreateGraphicDTD
