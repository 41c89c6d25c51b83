/*
 * Writes a fixed DTD for pathway drawings to the given file, doing all the work from the
 * constructor. The GRAPHIC root holds one PROPERTIES block followed by any number of drawn
 * elements, connections, text boxes and legend entries. Those container elements are declared
 * next, and then each leaf is declared as plain text. Write errors are printed to standard output
 * and swallowed, so the constructor returns normally even when no usable file was produced.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CreateGraphicDTD
{

	/**
	 * FileWriter truncates any existing file at this path before anything is written.
	 */
	public CreateGraphicDTD(String strFilename)
	{

		try
		{
			File file = new File(strFilename);
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);

			bw.write("<?xml version='1.0' encoding='us-ascii'?>");
			bw.newLine();
			bw.newLine();

			// The sequence forces grouping: every ELEMENT must come before any CONNECTION, every
			// CONNECTION before any TEXT, and so on, so interleaved entries fail validation.
			bw.write("<!ELEMENT GRAPHIC (PROPERTIES,ELEMENT*,CONNECTION*,TEXT*,LEGEND*)>");
			bw.newLine();
			bw.newLine();

			// Only Date and Version are mandatory, and Name, Id and Organism may each appear at
			// most once.
			bw.write("<!ELEMENT PROPERTIES (Date, Version, Name?, Id?, Organism?)>");
			bw.newLine();

			// Label and Elementdescription may repeat or be absent and AccNr is optional, while
			// every other child must appear exactly once in this order.
			bw.write("<!ELEMENT ELEMENT (XPos,YPos,Marked,ElementNR,Form,BgColor,Label*,LbColor,AccNr?,Width,Height,Elementdescription*)>");
			bw.newLine();

			bw.write("<!ELEMENT CONNECTION (from,to,lineWidth,lineColor,lineStyle,arrowDirection,lineEndStyle)>");
			bw.newLine();

			// textText may repeat and textMode is an optional final child.
			bw.write("<!ELEMENT TEXT (textXPos,textYPos,textMarked,textNR,textText*,textColor,textStyle,textSize,textWidth,textHeight,textMode?)>");
			bw.newLine();

			bw.write("<!ELEMENT LEGEND (Description,Style,Color)>");
			bw.newLine();
			bw.newLine();

			// DTD syntax ignores the tabs and extra spaces in these declarations, so they do not
			// change the declared content.
			bw.write("<!ELEMENT XPos \t(#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT YPos \t(#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Marked   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT ElementNR   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Form \t(#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT BgColor (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Label   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT LbColor   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT AccNr (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Width   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Height   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Elementdescription (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			// from and to are plain text, and the DTD itself does not check that they match any
			// ElementNR value.
			bw.write("<!ELEMENT from   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT to   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT lineWidth (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT lineColor   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT lineStyle   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT arrowDirection   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT lineEndStyle   (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT textXPos (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textYPos (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textMarked (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textNR   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textText (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textColor (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textStyle (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textSize (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textWidth (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textHeight (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT textMode (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Description   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Style   (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Color (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			bw.write("<!ELEMENT Date (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Version (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Name (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Id (#PCDATA) >");
			bw.newLine();

			bw.write("<!ELEMENT Organism (#PCDATA) >");
			bw.newLine();

			bw.newLine();

			// Closing flushes the buffered declarations to disk.
			bw.close();

		}
		catch (IOException e)
		{
			// Covers failures both in opening the file and in writing it.
			System.out.println("ERROR -- " + e.toString());
		}
		catch (SecurityException e)
		{
			System.out.println("ERROR -- " + e.toString());
		}
	}
	
}
