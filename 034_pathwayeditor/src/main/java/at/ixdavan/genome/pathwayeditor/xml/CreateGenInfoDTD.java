/*
 * Writes a fixed DTD text for gene and protein information files to the path it is given. The
 * whole job runs in the constructor, so creating the object is what writes the file; the object
 * keeps no state. Declarations go out in one pass: the root GENINFO and its direct children first,
 * then the containers, and last the text-only leaf elements and the QueryString attributes. Blank
 * lines only group the output for reading. In a DTD, declarations can come in any order and an
 * element may be used before it is declared.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Creates a DTD file for storing gene and protein information of graphic elements 
 * including internal and external links. It allows to create and transform the
* non-validating XML source file into a validating XML source file by an attached user dtd
 *                      
*/
public class CreateGenInfoDTD {

    /**
     * Creates the file or replaces its contents. IOException and SecurityException are caught and
     * printed to standard output, so the caller gets an object back even when nothing was written
     * and cannot tell success from failure.
     */
    public CreateGenInfoDTD (String filename) {               
        try {
        
            File f = new File (filename);
                      
            // FileWriter without an append flag truncates an existing file. It writes in the
            // platform's default charset.
            FileWriter fw = new FileWriter(f);

            BufferedWriter out = new BufferedWriter(fw);

            // Every string this constructor writes is plain ASCII, so the us-ascii text
            // declaration stays accurate under any ASCII-compatible default charset.
            out.write("<?xml version='1.0' encoding='us-ascii'?>");
            out.newLine();
            out.newLine();            
            
            // Sequence models fix the child order. A valid GENINFO holds exactly one QUERYINFO,
            // PROPERTIES and PATHWAYLITERATURE in that order, followed by zero or more GEN. A
            // validating parse rejects PROPERTIES placed before QUERYINFO.
            out.write("<!ELEMENT GENINFO (QUERYINFO,PROPERTIES,PATHWAYLITERATURE,GEN*) >");
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT GEN (GENSEQUENCE*,PROTEINSEQUENCE*,LOCUSLINKS,ThreeDimensional_PDB,REGULATION,FUNCTION*,LITERATURE*,GENNUMBER)>");
            out.newLine();            
            // Each GEN must carry an AccNr attribute, even when the child element is empty.
            out.write("<!ATTLIST GEN AccNr CDATA #REQUIRED >");
            out.newLine();
            out.write("<!ELEMENT QUERYINFO (GenQueryNCBI,ProteinQueryNCBI,ThreeDimStructureQueryNCBI,PMIDQueryNCBI,ProteinQuerySWISSPROT)>");
            out.newLine();
            out.write("<!ELEMENT PROPERTIES (Date,Version)>");
            out.newLine();
            out.write("<!ELEMENT PATHWAYLITERATURE (Literature)>");
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT GENSEQUENCE (SymbolName,GenName)>");          
            out.newLine();
            out.write("<!ELEMENT PROTEINSEQUENCE (AccNrNCBI,AccNrSWISSPROT,AccNrEC)>");          
            out.newLine();
            out.write("<!ELEMENT LOCUSLINKS (#PCDATA)>");          
            out.newLine();
            out.write("<!ELEMENT ThreeDimensional_PDB (MMDB_ID)>");          
            out.newLine();
            out.write("<!ELEMENT REGULATION (Promotors,TranscriptionFactors)>");
            out.newLine();
            out.write("<!ELEMENT FUNCTION (Location,Classification,Description)>");          
            out.newLine();
            out.write("<!ELEMENT LITERATURE (References,Links)>");            
            out.newLine();
            out.write("<!ELEMENT GENNUMBER (#PCDATA)>");            
            out.newLine();            
            out.newLine();
            // Leaf elements are declared as #PCDATA, so they accept any text and the DTD does no
            // numeric or format checks. Each name may be declared only once in this file, because
            // a second ELEMENT declaration for the same name makes the DTD invalid.
            out.write("<!ELEMENT SymbolName (#PCDATA) >");   
            out.newLine();
            out.write("<!ELEMENT GenName (#PCDATA) >");   
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT AccNrNCBI (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT AccNrSWISSPROT (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT AccNrEC (#PCDATA) >");
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT MMDB_ID (#PCDATA) >");
            out.newLine();            
            out.newLine();
            out.write("<!ELEMENT Promotors (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT TranscriptionFactors (#PCDATA) >");            
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT Location (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Classification (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Description (#PCDATA) >");
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT References (#PCDATA) >");            
            out.newLine();            
            // The order inside Links is fixed: every LinkDescription comes before any Link. For
            // example, Link followed by LinkDescription fails validation.
            out.write("<!ELEMENT Links (LinkDescription*,Link*) >");            
            out.newLine(); 
            out.newLine();
            out.write("<!ELEMENT LinkDescription (#PCDATA) >");            
            out.newLine(); 
            out.write("<!ELEMENT Link (#PCDATA) >");            
            out.newLine(); 
            out.newLine();
            out.write("<!ELEMENT GenQueryNCBI (#PCDATA) >");   
            out.newLine();
            // The same pattern repeats for all five query elements: the QueryString attribute is
            // required, while the element's text may be empty.
            out.write("<!ATTLIST GenQueryNCBI QueryString CDATA #REQUIRED >");
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT ProteinQueryNCBI (#PCDATA) >");   
            out.newLine();
            out.write("<!ATTLIST ProteinQueryNCBI QueryString CDATA #REQUIRED >");           
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT ThreeDimStructureQueryNCBI (#PCDATA) >");   
            out.newLine();
            out.write("<!ATTLIST ThreeDimStructureQueryNCBI QueryString CDATA #REQUIRED >");           
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT PMIDQueryNCBI (#PCDATA) >");   
            out.newLine();
            out.write("<!ATTLIST PMIDQueryNCBI QueryString CDATA #REQUIRED >");             
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT ProteinQuerySWISSPROT (#PCDATA) >");   
            out.newLine();
            out.write("<!ATTLIST ProteinQuerySWISSPROT QueryString CDATA #REQUIRED >");             
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT Literature (#PCDATA) >"); 
            out.newLine();
            out.newLine();
            out.write("<!ELEMENT Date (#PCDATA) >");
            out.newLine();
            out.write("<!ELEMENT Version (#PCDATA) >");
            out.newLine();
            out.newLine();

            // close flushes the BufferedWriter. Without it, the trailing declarations may never
            // reach the file.
            out.close();
        } catch (IOException e) {
            System.out.println("ERROR -- " + e.toString());
        } catch (SecurityException se) {
            System.out.println("ERROR -- " + se.toString());
        }
    }
    
} //end class CreateGenInfoDTD
