/*
 * Writes a fixed DTD for a gene-information XML document to the file the caller names, doing all
 * the work inside the constructor, so creating the object is the whole operation. One buffered
 * writer emits the declarations in a fixed order: the GENINFO root first, then its children and
 * the per-gene GEN structure, then the leaf text elements. Failures are printed to standard output
 * instead of being thrown, so that message is the caller's only sign of them.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CreateGenInfoDTD
{

	/**
	 * The filename goes to a plain FileWriter, which replaces any existing file of that name
	 * rather than appending to it.
	 */
	public CreateGenInfoDTD(String strFilename)
	{

		try
		{
			File file = new File(strFilename);
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);

			// newLine() writes the platform line separator, so the file's line endings depend on
			// the host system.
			bw.write("<?xml version='1.0' encoding='us-ascii'?>");
			bw.newLine();
			bw.newLine();

			// GENINFO needs exactly one QUERYINFO, PROPERTIES and PATHWAYLITERATURE, in that
			// order, followed by zero or more GEN entries, so a document with no genes still
			// validates.
			bw.write("<!ELEMENT GENINFO (QUERYINFO,PROPERTIES,PATHWAYLITERATURE,GEN*) >");
			bw.newLine();
			bw.newLine();

			bw.write("<!ELEMENT GEN (GENSEQUENCE*,PROTEINSEQUENCE*,LOCUSLINKS,ThreeDimensional_PDB,REGULATION,FUNCTION*,LITERATURE*,GENNUMBER)>");
			bw.newLine();

			// Because AccNr is #REQUIRED, a validating parser rejects any GEN without it.
			bw.write("<!ATTLIST GEN AccNr CDATA #REQUIRED >");
			bw.newLine();

			bw.write("<!ELEMENT QUERYINFO (GenQueryNCBI,ProteinQueryNCBI,ThreeDimStructureQueryNCBI,PMIDQueryNCBI,ProteinQuerySWISSPROT)>");
			bw.newLine();

			bw.write("<!ELEMENT PROPERTIES (Date,Version)>");
			bw.newLine();

			// The mixed-case Literature element is declared further down, and XML names are
			// case-sensitive, so it is a different element from the LITERATURE used inside GEN.
			bw.write("<!ELEMENT PATHWAYLITERATURE (Literature)>");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT GENSEQUENCE (SymbolName,GenName)>");
			bw.newLine();

			bw.write("<!ELEMENT PROTEINSEQUENCE (AccNrNCBI,AccNrSWISSPROT,AccNrEC)>");
			bw.newLine();

			bw.write("<!ELEMENT LOCUSLINKS (#PCDATA)>");
			bw.newLine();

			bw.write("<!ELEMENT ThreeDimensional_PDB (MMDB_ID)>");
			bw.newLine();

			bw.write("<!ELEMENT REGULATION (Promotors,TranscriptionFactors)>");
			bw.newLine();

			bw.write("<!ELEMENT FUNCTION (Location,Classification,Description)>");
			bw.newLine();

			bw.write("<!ELEMENT LITERATURE (References,Links)>");
			bw.newLine();

			bw.write("<!ELEMENT GENNUMBER (#PCDATA)>");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT SymbolName (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT GenName (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT AccNrNCBI (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT AccNrSWISSPROT (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT AccNrEC (#PCDATA) >");
			bw.newLine();

			bw.newLine();
			bw.write("<!ELEMENT MMDB_ID (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Promotors (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT TranscriptionFactors (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Location (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Classification (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Description (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT References (#PCDATA) >");
			bw.newLine();

			// The content model puts all LinkDescription elements before all Link elements, so a
			// document cannot alternate the two.
			bw.write("<!ELEMENT Links (LinkDescription*,Link*) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT LinkDescription (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Link (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			// Each of the five query elements holds text and also needs a QueryString attribute.
			bw.write("<!ELEMENT GenQueryNCBI (#PCDATA) >");
			bw.newLine();

			bw.write("<!ATTLIST GenQueryNCBI QueryString CDATA #REQUIRED >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT ProteinQueryNCBI (#PCDATA) >");
			bw.newLine();

			bw.write("<!ATTLIST ProteinQueryNCBI QueryString CDATA #REQUIRED >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT ThreeDimStructureQueryNCBI (#PCDATA) >");
			bw.newLine();

			bw.write("<!ATTLIST ThreeDimStructureQueryNCBI QueryString CDATA #REQUIRED >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT PMIDQueryNCBI (#PCDATA) >");
			bw.newLine();

			bw.write("<!ATTLIST PMIDQueryNCBI QueryString CDATA #REQUIRED >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT ProteinQuerySWISSPROT (#PCDATA) >");
			bw.newLine();

			bw.write("<!ATTLIST ProteinQuerySWISSPROT QueryString CDATA #REQUIRED >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Literature (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Date (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Version (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			// close() flushes the buffer, and content reaches the file only once it runs.
			bw.close();
		}
		catch (IOException e)
		{
			// The constructor still returns normally here, and whatever was flushed before the
			// failure stays in the file.
			System.out.println("ERROR -- " + e.toString());
		}
		catch (SecurityException e)
		{
			System.out.println("ERROR -- " + e.toString());
		}
	}
	
}
