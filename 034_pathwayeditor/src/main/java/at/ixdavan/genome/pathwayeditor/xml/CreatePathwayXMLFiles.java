/*
 * Builds pathway XML by appending one record subtree at a time under the root element of a DOM
 * Document that the caller supplies, and writes the whole document to a file after each append.
 * Every public method follows the same two steps. First it creates elements, attaches them to the
 * root and fills them with text or attributes. Then it runs an identity Transformer that
 * serializes the full tree with indentation and a DOCTYPE naming the document's DTD file. The
 * Document is the only shared state and belongs to the caller: repeated calls add children under
 * the root in call order, and each call overwrites the target file with everything added so far.
 * The methods fall into two groups by parameter, those taking newDoc with saveXMLGraphic and those
 * taking newDoc1 with saveGenInfo, and keeping each document paired with its own file is left to
 * the caller.
 */
package at.ixdavan.genome.pathwayeditor.xml;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xalan.templates.OutputProperties;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Declares no fields, so one instance can serve any number of documents; all state lives in the
 * Document passed to each call.
 */
public class CreatePathwayXMLFiles {
	
	
	
	/**
	 * Nothing to set up, since every method receives its document and output path as arguments.
	 */
	public CreatePathwayXMLFiles() {
		
		
	}
	
	/**
	 * Appends one CONNECTION record with seven children and rewrites saveXMLGraphic with the whole
	 * document. Child order differs from parameter order: lineEndStyle is the sixth argument but
	 * becomes the last child, and arrowDirection is the seventh argument but becomes the sixth
	 * child. Transformer failures are printed and not rethrown, so the caller sees no exception
	 * for them.
	 */
	public void addConnections(String from, String to, String lineWidth, String lineColor, String lineStyle, String lineEndStyle, String arrowDirection, String saveXMLGraphic, Document newDoc) {

		try {
			
			// Each node is created by newDoc, the same document it is attached to. A node owned by
			// another document could not be appended without importing it first.
			Node connectionNode = newDoc.createElement("CONNECTION");
			Element connectionFrom = newDoc.createElement("from");
			Element connectionTo = newDoc.createElement("to");
			Element connectionLineWidth = newDoc.createElement("lineWidth");
			Element connectionLineColor = newDoc.createElement("lineColor");
			Element connectionLineStyle = newDoc.createElement("lineStyle");
			Element connectionArrowDirection = newDoc.createElement("arrowDirection");
			Element connectionLineEndStyle = newDoc.createElement("lineEndStyle");
			// The record is attached to the root before its children are filled, which DOM allows.
			// Only the relative order of sibling appends matters, because append order becomes
			// output order.
			newDoc.getDocumentElement().appendChild(connectionNode);
			connectionNode.appendChild(connectionFrom);
			connectionNode.appendChild(connectionTo);
			connectionNode.appendChild(connectionLineWidth);
			connectionNode.appendChild(connectionLineColor);
			connectionNode.appendChild(connectionLineStyle);
			connectionNode.appendChild(connectionArrowDirection);
			connectionNode.appendChild(connectionLineEndStyle);
			// Each value becomes one text node, so characters such as < or & are escaped by the
			// serializer instead of being read as markup.
			connectionFrom.appendChild(newDoc.createTextNode(from));
			connectionTo.appendChild(newDoc.createTextNode(to));
			connectionLineWidth.appendChild(newDoc.createTextNode(lineWidth));
			connectionLineColor.appendChild(newDoc.createTextNode(lineColor));
			connectionLineStyle.appendChild(newDoc.createTextNode(lineStyle));
			connectionArrowDirection.appendChild(newDoc.createTextNode(arrowDirection));
			connectionLineEndStyle.appendChild(newDoc.createTextNode(lineEndStyle));
			
			
			
			
			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			// newTransformer() with no stylesheet gives an identity transform. It copies the DOM
			// tree to the output unchanged apart from the output properties set below.
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc);
			File myxmlFile = new File(saveXMLGraphic);
			// The document must have a doctype with a system id: getDoctype() returns null
			// otherwise, and the resulting NullPointerException is not caught here. Only the last
			// path segment is kept, e.g. a system id of dtd/pathway.dtd becomes pathway.dtd.
			String systemValue = (new File(newDoc.getDoctype().getSystemId())).getName();
			// An identity transform does not copy the DOM's doctype by itself, so the DOCTYPE line
			// appears in the file only because of this property.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This is Xalan's own indent-amount key. With INDENT on, each nesting level moves two
			// spaces deeper, so a CONNECTION's children sit two spaces in from the CONNECTION tag.
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			// On success the file is created or overwritten in full, so it mirrors the complete
			// in-memory document rather than only the record added by this call.
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			// Raised by newTransformer() when no transformer can be built. The message is printed
			// and the method returns normally, leaving the new record in the document even though
			// no file was written.
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			// getException() returns the wrapped cause when there is one, so the printed stack
			// trace points at the underlying failure rather than at the wrapper.
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		// Covers errors raised while serializing. This catch must stay after the
		// TransformerConfigurationException one, because that type is a subclass and Java rejects
		// a subclass catch placed after its superclass.
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
	
	}
	
	/**
	 * Appends one ELEMENT record with twelve children and rewrites saveXMLGraphic. The children
	 * cover position, marked flag, number, form, colours, label, link, size and description.
	 * Values are stored as the given strings without parsing, so an x position of "120" is written
	 * as <XPos>120</XPos> and a non-numeric value is written the same way.
	 */
	public void addElements(String xpos, String ypos, String marked, String elementNr, String elementForm, String elementBgColor, String elementLabel, String elementLbColor, String elementLink, String elementWidth, String elementHeight, String elementDescription, String saveXMLGraphic, Document newDoc) {
	
	
		try {
			
			Node elementNode = newDoc.createElement("ELEMENT");
			Element elementXpos = newDoc.createElement("XPos");
			Element elementYpos = newDoc.createElement("YPos");
			Element elementMarked = newDoc.createElement("Marked");
			Element elementNrNode = newDoc.createElement("ElementNR");
			Element elementFormNode = newDoc.createElement("Form");
			Element elementBgColorNode = newDoc.createElement("BgColor");
			Element elementLabelNode = newDoc.createElement("Label");
			Element elementLbColorNode = newDoc.createElement("LbColor");
			// The elementLink argument is stored under this AccNr tag, so readers of the file find
			// the link value there.
			Element elementAccNrNode = newDoc.createElement("AccNr");
			Element elementWidthNode = newDoc.createElement("Width");
			Element elementHeightNode = newDoc.createElement("Height");
			Element elementDescriptionNode = newDoc.createElement("Elementdescription");
			// As in addConnections, the record goes to the end of the root's children, after any
			// CONNECTION, LEGEND or TEXT records appended earlier to the same document.
			newDoc.getDocumentElement().appendChild(elementNode);
			elementNode.appendChild(elementXpos);
			elementNode.appendChild(elementYpos);
			elementNode.appendChild(elementMarked);
			elementNode.appendChild(elementNrNode);
			elementNode.appendChild(elementFormNode);
			elementNode.appendChild(elementBgColorNode);
			elementNode.appendChild(elementLabelNode);
			elementNode.appendChild(elementLbColorNode);
			elementNode.appendChild(elementAccNrNode);
			elementNode.appendChild(elementWidthNode);
			elementNode.appendChild(elementHeightNode);
			elementNode.appendChild(elementDescriptionNode);
			elementXpos.appendChild(newDoc.createTextNode(xpos));
			elementYpos.appendChild(newDoc.createTextNode(ypos));
			elementMarked.appendChild(newDoc.createTextNode(marked));
			elementNrNode.appendChild(newDoc.createTextNode(elementNr));
			elementFormNode.appendChild(newDoc.createTextNode(elementForm));
			elementBgColorNode.appendChild(newDoc.createTextNode(elementBgColor));
			elementLabelNode.appendChild(newDoc.createTextNode(elementLabel));
			elementLbColorNode.appendChild(newDoc.createTextNode(elementLbColor));
			elementAccNrNode.appendChild(newDoc.createTextNode(elementLink));
			elementWidthNode.appendChild(newDoc.createTextNode(elementWidth));
			elementHeightNode.appendChild(newDoc.createTextNode(elementHeight));
			elementDescriptionNode.appendChild(newDoc.createTextNode(elementDescription));

			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc);
			File myxmlFile = new File(saveXMLGraphic);
			// Same serialization as addConnections: the DOCTYPE is reduced to the DTD file name,
			// indentation is two spaces, and the whole document is written to the path.
			String systemValue = (new File(newDoc.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
			

	}
	

	
	/**
	 * Appends one GEN record keyed by an AccNr attribute and rewrites saveGenInfo. Unlike the flat
	 * graphic records, values are nested two levels deep. GENSEQUENCE holds the names and
	 * PROTEINSEQUENCE the three protein accession numbers. REGULATION holds promoters and the
	 * transcription-factor description, and FUNCTION holds location, classification and
	 * description. LITERATURE holds references plus a nested Links element.
	 */
	public void addGenInfo(String accNr, String symbolName, String genName, String protAccNCBI, String protAccSWISSPROT, String protAccEC, String keggAccNrs, String mmDB_ID, String promotors, String transFacDescription, String transFacID, String location, String classification, String description, String references, String linkDescription, String link, String num, String saveGenInfo, Document newDoc1) {
	
	
		try {
			
			Element genNode = newDoc1.createElement("GEN");
			// The accession number is an attribute rather than a child element, so it appears
			// inside the GEN start tag.
			genNode.setAttribute("AccNr", accNr);
			Node genSequence = newDoc1.createElement("GENSEQUENCE");
			Node proteinSequence = newDoc1.createElement("PROTEINSEQUENCE");
			Node keggUpdateAccNr = newDoc1.createElement("LOCUSLINKS");
			Node d3_PDB  = newDoc1.createElement("ThreeDimensional_PDB");
			Node regulation = newDoc1.createElement("REGULATION");
			Node function = newDoc1.createElement("FUNCTION");
			Node literature = newDoc1.createElement("LITERATURE");
			Node number = newDoc1.createElement("GENNUMBER");
			// Links is created with the other groups but never becomes a direct child of GEN; it
			// is attached inside LITERATURE further down.
			Node genLinks = newDoc1.createElement("Links");
			newDoc1.getDocumentElement().appendChild(genNode);
			genNode.appendChild(genSequence);
			genNode.appendChild(proteinSequence);
			genNode.appendChild(keggUpdateAccNr);
			genNode.appendChild(d3_PDB);
			genNode.appendChild(regulation);
			genNode.appendChild(function);
			genNode.appendChild(literature);
			genNode.appendChild(number);
			

			Element genSymbolName = newDoc1.createElement("SymbolName");
			Element genGenName = newDoc1.createElement("GenName");
			Element protAccNrNCBI = newDoc1.createElement("AccNrNCBI");
			Element protAccNrSWISSPROT = newDoc1.createElement("AccNrSWISSPROT");
			Element protAccNrEC = newDoc1.createElement("AccNrEC");
			Element protMMDB_ID = newDoc1.createElement("MMDB_ID");
			Element genPromotors = newDoc1.createElement("Promotors");
			Element genTransFacDesc = newDoc1.createElement("TranscriptionFactors");
			Element genLocation = newDoc1.createElement("Location");
			Element genClassification = newDoc1.createElement("Classification");
			Element genDescription = newDoc1.createElement("Description");
			Element genReferences = newDoc1.createElement("References");
			Element literatureLinkDesc = newDoc1.createElement("LinkDescription");
			Element literatureLink = newDoc1.createElement("Link");
			
			genSequence.appendChild(genSymbolName);
			genSequence.appendChild(genGenName);
			proteinSequence.appendChild(protAccNrNCBI);
			proteinSequence.appendChild(protAccNrSWISSPROT);
			proteinSequence.appendChild(protAccNrEC);
			// LOCUSLINKS gets its text directly with no wrapping element, so the keggAccNrs string
			// is the whole content of that group.
			keggUpdateAccNr.appendChild(newDoc1.createTextNode(keggAccNrs));
			d3_PDB.appendChild(protMMDB_ID);
			regulation.appendChild(genPromotors);
			regulation.appendChild(genTransFacDesc);
			function.appendChild(genLocation);
			function.appendChild(genClassification);
			function.appendChild(genDescription);
			literature.appendChild(genReferences);
			// After this step LITERATURE contains References followed by Links, and Links holds
			// LinkDescription then Link.
			literature.appendChild(genLinks);
  		    genLinks.appendChild(literatureLinkDesc);
			genLinks.appendChild(literatureLink);
			genSymbolName.appendChild(newDoc1.createTextNode(symbolName));
			genGenName.appendChild(newDoc1.createTextNode(genName));
			protAccNrNCBI.appendChild(newDoc1.createTextNode(protAccNCBI));
			protAccNrSWISSPROT.appendChild(newDoc1.createTextNode(protAccSWISSPROT));
			protAccNrEC.appendChild(newDoc1.createTextNode(protAccEC));
			protMMDB_ID.appendChild(newDoc1.createTextNode(mmDB_ID));
			genPromotors.appendChild(newDoc1.createTextNode(promotors));
			genTransFacDesc.appendChild(newDoc1.createTextNode(transFacDescription));
			genLocation.appendChild(newDoc1.createTextNode(location));
			genClassification.appendChild(newDoc1.createTextNode(classification));
			genDescription.appendChild(newDoc1.createTextNode(description));
			genReferences.appendChild(newDoc1.createTextNode(references));
			literatureLinkDesc.appendChild(newDoc1.createTextNode(linkDescription));
			literatureLink.appendChild(newDoc1.createTextNode(link));
			// Only the number is trimmed, so " 12 " is written as 12. A null num throws a
			// NullPointerException here, before any output, and the catch blocks below do not
			// handle it.
			number.appendChild(newDoc1.createTextNode(num.trim()));
			

			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			// The serialized source is newDoc1, the same document the GEN record was added to, so
			// the saveGenInfo file receives this document's full tree.
			DOMSource source = new DOMSource(newDoc1);
			File myxmlFile = new File(saveGenInfo);
			String systemValue = (new File(newDoc1.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
			

	}
	
	/**
	 * Appends one LEGEND record with Description, Style and Color children and rewrites
	 * saveXMLGraphic. Several calls produce several sibling LEGEND elements in call order.
	 */
	public void addLegend(String Description, String Style, String Color, String saveXMLGraphic, Document newDoc) {
	
	
		try {
			
			Node legendNode = newDoc.createElement("LEGEND");
			Element legendDescription = newDoc.createElement("Description");
			Element legendStyle = newDoc.createElement("Style");
			Element legendColor = newDoc.createElement("Color");
			newDoc.getDocumentElement().appendChild(legendNode);
			legendNode.appendChild(legendDescription);
			legendNode.appendChild(legendStyle);
			legendNode.appendChild(legendColor);
			legendDescription.appendChild(newDoc.createTextNode(Description));
			legendStyle.appendChild(newDoc.createTextNode(Style));
			legendColor.appendChild(newDoc.createTextNode(Color));


			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc);
			File myxmlFile = new File(saveXMLGraphic);
			String systemValue = (new File(newDoc.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
			

	}
	
	/**
	 * Writes the document to saveXMLGraphic without changing it, with the same DOCTYPE and
	 * indentation settings as the append methods. A document built elsewhere, or one holding only
	 * its root, can therefore be saved in the same format.
	 */
	public void addNothing(String saveXMLGraphic, Document newDoc) {
	
	
		try {
			
			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			// The whole tree is serialized, so the output includes records added directly to the
			// DOM as well as those added through this class.
			DOMSource source = new DOMSource(newDoc);
			File myxmlFile = new File(saveXMLGraphic);
			String systemValue = (new File(newDoc.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
			

	}
	
	/**
	 * Appends a PATHWAYLITERATURE wrapper holding one Literature element with the given text, then
	 * rewrites saveGenInfo. Each call adds a new wrapper rather than extending an existing one.
	 */
	public void addPathwayLiterature(String pwLiterature,  String saveGenInfo, Document newDoc1) {
	
	
		try {
			
			Node pathwayLiteratureNode = newDoc1.createElement("PATHWAYLITERATURE");
			Element pathwayLiterature = newDoc1.createElement("Literature");
			// The wrapper goes at the end of the root's children, so its place in the file depends
			// only on when this method is called relative to the other newDoc1 methods.
			newDoc1.getDocumentElement().appendChild(pathwayLiteratureNode);
			pathwayLiteratureNode.appendChild(pathwayLiterature);
			pathwayLiterature.appendChild(newDoc1.createTextNode(pwLiterature));


			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc1);
			File myxmlFile = new File(saveGenInfo);
			String systemValue = (new File(newDoc1.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}			
	}

	/**
	 * Appends a PROPERTIES record with Date and Version children and rewrites saveGenInfo. Both
	 * values are plain strings written as given, so whatever date format the caller passes is
	 * kept. Repeated calls add further PROPERTIES siblings instead of replacing the first.
	 */
	public void addPathwayProperties(String pwDate,  String pwVersion, String saveGenInfo, Document newDoc1) {
	
	
		try {
			
			Node pathwayPropertiesNode = newDoc1.createElement("PROPERTIES");
			Element pathwayDate = newDoc1.createElement("Date");
			Element pathwayVersion = newDoc1.createElement("Version");
			newDoc1.getDocumentElement().appendChild(pathwayPropertiesNode);
			pathwayPropertiesNode.appendChild(pathwayDate);
			pathwayPropertiesNode.appendChild(pathwayVersion);
			pathwayDate.appendChild(newDoc1.createTextNode(pwDate));
			pathwayVersion.appendChild(newDoc1.createTextNode(pwVersion));


			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc1);
			File myxmlFile = new File(saveGenInfo);
			String systemValue = (new File(newDoc1.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}			
	}
	
	/**
	 * Appends a QUERYINFO record whose five children carry their query text in a QueryString
	 * attribute instead of element content, then rewrites saveGenInfo.
	 */
	public void addQueryStrings(String genQueryNCBI,  String proteinQueryNCBI, String d3QueryNCBI, String pmidQueryNCBI, String proteinQuerySWISSPROT, String saveGenInfo, Document newDoc1) {
		
		try {
			Node queryNode = newDoc1.createElement("QUERYINFO");
			Element queryGen = newDoc1.createElement("GenQueryNCBI");
			// Attribute values are escaped by the serializer, so query strings containing & or
			// quotes are written as entity references and read back unchanged.
			queryGen.setAttribute("QueryString",genQueryNCBI);
			Element queryProtein = newDoc1.createElement("ProteinQueryNCBI");
			queryProtein.setAttribute("QueryString",proteinQueryNCBI);
			Element query3D = newDoc1.createElement("ThreeDimStructureQueryNCBI");
			query3D.setAttribute("QueryString", d3QueryNCBI);
			Element queryPMID = newDoc1.createElement("PMIDQueryNCBI");
			queryPMID.setAttribute("QueryString", pmidQueryNCBI);
			Element queryProteinSP = newDoc1.createElement("ProteinQuerySWISSPROT");
			queryProteinSP.setAttribute("QueryString",proteinQuerySWISSPROT);
			newDoc1.getDocumentElement().appendChild(queryNode);
			queryNode.appendChild(queryGen);
			queryNode.appendChild(queryProtein);
			queryNode.appendChild(query3D);
			queryNode.appendChild(queryPMID);
			queryNode.appendChild(queryProteinSP);
			// Each query element gets a single space as content. It is therefore written with a
			// start and end tag around that space, e.g. <GenQueryNCBI QueryString="...">
			// </GenQueryNCBI>, rather than as an empty element.
			queryGen.appendChild(newDoc1.createTextNode(" "));
			queryProtein.appendChild(newDoc1.createTextNode(" "));
			query3D.appendChild(newDoc1.createTextNode(" "));
			queryPMID.appendChild(newDoc1.createTextNode(" "));
			queryProteinSP.appendChild(newDoc1.createTextNode(" "));

			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc1);
			File myxmlFile = new File(saveGenInfo);
			String systemValue = (new File(newDoc1.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);
		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}			
	
		
		
		
		
		
		
	}
	/**
	 * Appends one TEXT record with eleven children, each tag prefixed with text, and rewrites
	 * saveXMLGraphic. Here parameter order matches child order, from textXPos through textMode.
	 */
	public void addText(String textXPos, String textYPos, String textMarked, String textNr, String textText, String textColor, String textStyle, String textSize, String textWidth, String textHeight, String textMode, String saveXMLGraphic, Document newDoc) {
		
		try {
			
			Node textNode = newDoc.createElement("TEXT");
			Element textXposNode = newDoc.createElement("textXPos");
			Element textYposNode = newDoc.createElement("textYPos");
			Element textMarked1Node = newDoc.createElement("textMarked");
			Element textNrNode = newDoc.createElement("textNR");
			Element textTextNode = newDoc.createElement("textText");
			Element textColorNode = newDoc.createElement("textColor");
			Element textStyleNode = newDoc.createElement("textStyle");
			Element textSizeNode = newDoc.createElement("textSize");
			Element textWidthNode = newDoc.createElement("textWidth");
			Element textHeightNode = newDoc.createElement("textHeight");
			Element textModeNode = newDoc.createElement("textMode");
			newDoc.getDocumentElement().appendChild(textNode);
			textNode.appendChild(textXposNode);
			textNode.appendChild(textYposNode);
			textNode.appendChild(textMarked1Node);
			textNode.appendChild(textNrNode);
			textNode.appendChild(textTextNode);
			textNode.appendChild(textColorNode);
			textNode.appendChild(textStyleNode);
			textNode.appendChild(textSizeNode);
			textNode.appendChild(textWidthNode);
			textNode.appendChild(textHeightNode);
			textNode.appendChild(textModeNode);
			textXposNode.appendChild(newDoc.createTextNode(textXPos));
			textYposNode.appendChild(newDoc.createTextNode(textYPos));
			textMarked1Node.appendChild(newDoc.createTextNode(textMarked));
			textNrNode.appendChild(newDoc.createTextNode(textNr));
			textTextNode.appendChild(newDoc.createTextNode(textText));
			textColorNode.appendChild(newDoc.createTextNode(textColor));
			textStyleNode.appendChild(newDoc.createTextNode(textStyle));
			textSizeNode.appendChild(newDoc.createTextNode(textSize));
			textWidthNode.appendChild(newDoc.createTextNode(textWidth));
			textHeightNode.appendChild(newDoc.createTextNode(textHeight));
			textModeNode.appendChild(newDoc.createTextNode(textMode));

			//Use a Transformer for output
			TransformerFactory tFactory =
				TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(newDoc);
			File myxmlFile = new File(saveXMLGraphic);
			// If this line throws because the doctype is missing, the TEXT record is already
			// attached, so the document keeps it even though no file was written.
			String systemValue = (new File(newDoc.getDoctype().getSystemId())).getName();
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,systemValue);
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputProperties.S_KEY_INDENT_AMOUNT, "2");
			StreamResult result = new StreamResult(myxmlFile);
			transformer.transform(source, result);

		} catch (TransformerConfigurationException tce) {
			System.out.println("\n** Transformer Factory error");
			System.out.println("   " + tce.getMessage());

			// Use the contained exception, if any
			Throwable x = tce;
			if (tce.getException() != null)
				x = tce.getException();
			x.printStackTrace();

		} 
	
	    catch (TransformerException te) {
		// The messages go to standard output while printStackTrace() writes to standard error, so
		// the two parts of one report can appear in different streams.
		System.out.println("\n** Transformation error");
		System.out.println("   " + te.getMessage());

		// Use the contained exception, if any
		Throwable x = te;
		if (te.getException() != null)
			x = te.getException();
		x.printStackTrace();
	}		
			
			
		
	}

}
