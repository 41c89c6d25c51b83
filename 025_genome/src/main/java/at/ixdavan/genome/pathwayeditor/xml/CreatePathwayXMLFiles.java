/*
 * Adds one record subtree for a pathway to the root element of a DOM Document that the caller
 * supplies, then rewrites the whole document to a file. A record is a connection, element, gene,
 * legend, literature entry, properties block, query-info block or text box. Each write method
 * changes the Document it is given, so repeated calls pile up records, and every call
 * re-serializes everything added so far, replacing the file's contents. saveDocument does only the
 * serialization step, with the same output settings. The document passed in must already have a
 * root element and a doctype with a system identifier.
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

import org.apache.xml.serializer.OutputPropertiesFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Has no fields, so one instance can serve any number of documents and files; all state lives in
 * the Document argument.
 */
public class CreatePathwayXMLFiles {

    /**
     * Adds a CONNECTION block with seven text children whose values come straight from the
     * arguments, then saves the document. The file order is from, to, lineWidth, lineColor,
     * lineStyle, arrowDirection, lineEndStyle. This differs from the parameter order, where
     * lineEndStyleValue comes before arrowDirectionValue, so swapping arguments silently swaps the
     * two fields.
     */
    public void writeConnection(String fromValue, String toValue, String lineWidthValue, String lineColorValue,
        String lineStyleValue, String lineEndStyleValue, String arrowDirectionValue, String xmlFile, Document doc) {
        try {
            // Created by the same Document it is added to, because DOM nodes cannot be appended to
            // a different document without importing them.
            Node rootPXE = doc.createElement("CONNECTION");

            Node from = doc.createElement("from");
            Node to = doc.createElement("to");
            Node lineWidth = doc.createElement("lineWidth");
            Node lineColor = doc.createElement("lineColor");
            Node lineStyle = doc.createElement("lineStyle");
            Node arrowDirection = doc.createElement("arrowDirection");
            Node lineEndStyle = doc.createElement("lineEndStyle");

            // The block goes after every existing child of the root, so records appear in the file
            // in the order the write calls were made. If the document has no root element,
            // getDocumentElement() returns null and this line throws.
            doc.getDocumentElement().appendChild(rootPXE);
            // The appendChild calls, not the creation order above, decide the child order written
            // to the file.
            rootPXE.appendChild(from);
            rootPXE.appendChild(to);
            rootPXE.appendChild(lineWidth);
            rootPXE.appendChild(lineColor);
            rootPXE.appendChild(lineStyle);
            rootPXE.appendChild(arrowDirection);
            rootPXE.appendChild(lineEndStyle);

            // Each value becomes a single text node as given, with no trimming or checking. The
            // serializer escapes markup characters such as < and & on output.
            from.appendChild(doc.createTextNode(fromValue));
            to.appendChild(doc.createTextNode(toValue));
            lineWidth.appendChild(doc.createTextNode(lineWidthValue));
            lineColor.appendChild(doc.createTextNode(lineColorValue));
            lineStyle.appendChild(doc.createTextNode(lineStyleValue));
            arrowDirection.appendChild(doc.createTextNode(arrowDirectionValue));
            lineEndStyle.appendChild(doc.createTextNode(lineEndStyleValue));

            // A new factory and transformer are built on every call. With no stylesheet the
            // transformer is an identity copy, so the DOM tree is written unchanged.
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            // Wraps the whole document, not just the new block, so the file always receives every
            // record added so far.
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Keeps only the last path segment of the loaded document's system identifier. For
            // example, a system id ending in /dtd/pathway.dtd is written as pathway.dtd, so the
            // saved file names its DTD relative to its own directory. This needs doc.getDoctype()
            // and its system id to be non-null.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());

            // Turns on line breaks between elements; the amount of indentation is set separately
            // below.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The standard INDENT key does not fix how many spaces are used, so this
            // serializer-specific key sets 2 spaces per nesting level.
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            // Built from a File, so the transformer opens the file itself and writes from its
            // beginning, replacing what was there.
            StreamResult result = new StreamResult(newXML);
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            // getException returns the exception the transformer wrapped, if any. When one exists,
            // it is the one printed and attached as the cause, so the trace shows the underlying
            // failure rather than the wrapper.
            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            // Turns the checked failure into an unchecked one naming the target file. The
            // CONNECTION block stays appended to the DOM even though the file was not written.
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            // Prints before rethrowing, so the trace shows on the console even if a caller catches
            // the RuntimeException.
            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds an ELEMENT block with eleven children in parameter order: XPos, YPos, Marked,
     * ElementNR, Form, BgColor, Label, LbColor, Width, Height and Elementdescription. It then
     * saves the whole document with the same settings and error handling as writeConnection.
     */
    public void writeElement(String xPosValue, String yPosValue, String markedValue, String elementNrValue,
        String formValue, String bgColorValue, String labelValue, String lbColorValue, String widthValue,
        String heightValue, String descriptionValue,
        String xmlFile, Document doc) {
        try {
            // Element names are case-sensitive in XML, so the mixed casing used here (ElementNR,
            // Elementdescription) must match whatever later reads the file.
            Node rootPXE = doc.createElement("ELEMENT");

            Node xPos = doc.createElement("XPos");
            Node yPos = doc.createElement("YPos");
            Node marked = doc.createElement("Marked");
            Node elementNr = doc.createElement("ElementNR");
            Node form = doc.createElement("Form");
            Node bgColor = doc.createElement("BgColor");
            Node label = doc.createElement("Label");
            Node lbColor = doc.createElement("LbColor");
            Node width = doc.createElement("Width");
            Node height = doc.createElement("Height");
            Node elementDescription = doc.createElement("Elementdescription");

            // Attached to the root before its children exist; because the DOM tree is live, the
            // children and text added below still appear in the output.
            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(xPos);
            rootPXE.appendChild(yPos);
            rootPXE.appendChild(marked);
            rootPXE.appendChild(elementNr);
            rootPXE.appendChild(form);
            rootPXE.appendChild(bgColor);
            rootPXE.appendChild(label);
            rootPXE.appendChild(lbColor);
            rootPXE.appendChild(width);
            rootPXE.appendChild(height);
            rootPXE.appendChild(elementDescription);

            // Each value becomes exactly one text node. Numbers such as positions and sizes arrive
            // already formatted as strings and are written unchanged.
            xPos.appendChild(doc.createTextNode(xPosValue));
            yPos.appendChild(doc.createTextNode(yPosValue));
            marked.appendChild(doc.createTextNode(markedValue));
            elementNr.appendChild(doc.createTextNode(elementNrValue));
            form.appendChild(doc.createTextNode(formValue));
            bgColor.appendChild(doc.createTextNode(bgColorValue));
            label.appendChild(doc.createTextNode(labelValue));
            lbColor.appendChild(doc.createTextNode(lbColorValue));
            width.appendChild(doc.createTextNode(widthValue));
            height.appendChild(doc.createTextNode(heightValue));
            elementDescription.appendChild(doc.createTextNode(descriptionValue));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same rule as in writeConnection: only the file name of the current system id goes
            // into the DOCTYPE.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            StreamResult result = new StreamResult(newXML);
            // Rewrites the entire file; an earlier version of the file is lost even if this call
            // adds only one ELEMENT.
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            // Prefers the wrapped cause for both the printed trace and the cause of the
            // RuntimeException.
            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds a GEN element whose AccNr attribute holds accNr, with content nested up to three
     * levels, then saves. Values are grouped as follows. GENSEQUENCE holds the symbol and gene
     * name. PROTEINSEQUENCE holds the NCBI, SWISSPROT and EC accession numbers.
     * ThreeDimensional_PDB holds MMDB_ID. REGULATION holds promoters and transcription factors.
     * FUNCTION holds location, classification and description. LITERATURE holds References and a
     * Links group. GENNUMBER holds the gene number.
     */
    public void writeGen(String accNr, String symbolNameValue, String genNameValue, String accNrNCBIValue,
        String accNrSwissProtValue, String accNrECValue, String locusLinksValue, String mmdbIdValue,
        String promotorsValue, String transFactorsValue, String ignoredValue, String locationValue,
        String classificationValue, String descriptionValue, String referencesValue, String linkDescriptionValue,
        String linkValue, String genNumberValue, String xmlFile,
        Document doc) {
        try {
            // Declared as Element rather than Node because setAttribute exists only on Element.
            Element rootPXE = doc.createElement("GEN");
            // The accession number is stored as an attribute of GEN, not as a child element.
            rootPXE.setAttribute("AccNr", accNr);

            Node genSequence = doc.createElement("GENSEQUENCE");
            Node proteinSequence = doc.createElement("PROTEINSEQUENCE");
            Node locusLinks = doc.createElement("LOCUSLINKS");
            Node dimensionalPDB = doc.createElement("ThreeDimensional_PDB");
            Node regulation = doc.createElement("REGULATION");
            Node function = doc.createElement("FUNCTION");
            Node literature = doc.createElement("LITERATURE");
            Node genNumber = doc.createElement("GENNUMBER");
            // Links is created here with the groups but is not attached to GEN; it is placed
            // inside LITERATURE further down.
            Node links = doc.createElement("Links");

            // Exactly eight group elements sit directly under GEN, in the order appended here.
            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(genSequence);
            rootPXE.appendChild(proteinSequence);
            rootPXE.appendChild(locusLinks);
            rootPXE.appendChild(dimensionalPDB);
            rootPXE.appendChild(regulation);
            rootPXE.appendChild(function);
            rootPXE.appendChild(literature);
            rootPXE.appendChild(genNumber);

            // Leaf elements that carry the values; each is attached to its group below.
            Node symbolName = doc.createElement("SymbolName");
            Node geneName = doc.createElement("GenName");
            Node accNrNCBI = doc.createElement("AccNrNCBI");
            Node accNrSWSissProt = doc.createElement("AccNrSWISSPROT");
            Node accNrEC = doc.createElement("AccNrEC");
            Node mmdbID = doc.createElement("MMDB_ID");
            Node promotors = doc.createElement("Promotors");
            Node transFactors = doc.createElement("TranscriptionFactors");
            Node location = doc.createElement("Location");
            Node classification = doc.createElement("Classification");
            Node description = doc.createElement("Description");
            Node references = doc.createElement("References");
            Node linkDescription = doc.createElement("LinkDescription");
            Node link = doc.createElement("Link");

            genSequence.appendChild(symbolName);
            genSequence.appendChild(geneName);
            proteinSequence.appendChild(accNrNCBI);
            proteinSequence.appendChild(accNrSWSissProt);
            proteinSequence.appendChild(accNrEC);
            // LOCUSLINKS has no leaf child: its value is a text node directly inside the group
            // element.
            locusLinks.appendChild(doc.createTextNode(locusLinksValue));
            dimensionalPDB.appendChild(mmdbID);
            regulation.appendChild(promotors);
            regulation.appendChild(transFactors);
            function.appendChild(location);
            function.appendChild(classification);
            function.appendChild(description);
            literature.appendChild(references);
            // Links goes after References inside LITERATURE, giving the paths
            // GEN/LITERATURE/Links/LinkDescription and GEN/LITERATURE/Links/Link.
            literature.appendChild(links);
            links.appendChild(linkDescription);
            links.appendChild(link);

            // Group elements get no text of their own (except LOCUSLINKS and GENNUMBER); values
            // live only in the leaves.
            symbolName.appendChild(doc.createTextNode(symbolNameValue));
            geneName.appendChild(doc.createTextNode(genNameValue));
            accNrNCBI.appendChild(doc.createTextNode(accNrNCBIValue));
            accNrSWSissProt.appendChild(doc.createTextNode(accNrSwissProtValue));
            accNrEC.appendChild(doc.createTextNode(accNrECValue));
            mmdbID.appendChild(doc.createTextNode(mmdbIdValue));
            promotors.appendChild(doc.createTextNode(promotorsValue));
            transFactors.appendChild(doc.createTextNode(transFactorsValue));
            location.appendChild(doc.createTextNode(locationValue));
            classification.appendChild(doc.createTextNode(classificationValue));
            description.appendChild(doc.createTextNode(descriptionValue));
            references.appendChild(doc.createTextNode(referencesValue));
            linkDescription.appendChild(doc.createTextNode(linkDescriptionValue));
            link.appendChild(doc.createTextNode(linkValue));
            // Only the gene number is trimmed; for example, " 42 " is written as 42. A null
            // genNumberValue throws NullPointerException here, which is not caught, after the GEN
            // block is already attached to the document.
            genNumber.appendChild(doc.createTextNode(genNumberValue.trim()));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            StreamResult result = new StreamResult(newXML);
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            // Any earlier element appended in this call remains in the DOM after this exception.
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds a LEGEND block with Description, Style and Color text children taken from des,
     * styleValue and colorValue, then saves the document.
     */
    public void writeLegend(String des, String styleValue, String colorValue, String xmlFile,
        Document doc) {
        try {
            Node rootPXE = doc.createElement("LEGEND");

            Node description = doc.createElement("Description");
            Node style = doc.createElement("Style");
            Node color = doc.createElement("Color");

            // Each call adds a further LEGEND after all existing root children; earlier legends
            // are kept, not replaced.
            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(description);
            rootPXE.appendChild(style);
            rootPXE.appendChild(color);

            description.appendChild(doc.createTextNode(des));
            style.appendChild(doc.createTextNode(styleValue));
            color.appendChild(doc.createTextNode(colorValue));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            StreamResult result = new StreamResult(newXML);
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            // The wrapped cause, if present, is the exception whose stack trace is printed.
            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                // Same cause choice as above for failures during transform.
                x = te.getException();
            }

            x.printStackTrace();
        }
    }

    /**
     * Serializes doc to xmlFile without adding anything, with the same DOCTYPE, indentation and
     * error handling as the write methods. Any node changes already made to doc are written.
     */
    public void saveDocument(String xmlFile, Document doc) {
        try {
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same DOCTYPE requirement: the document must carry a doctype whose system id is
            // non-null.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            StreamResult result = new StreamResult(newXML);
            // Writes the complete tree in one pass, replacing the file's previous contents.
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            // Wrapped in an unchecked exception that names the file, with the underlying cause
            // kept.
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Wraps a single Literature text element in a PATHWAYLITERATURE block. Each call adds another
     * block rather than replacing an earlier one, so calling it twice leaves two blocks in the
     * file.
     */
    public void writeLiterature(String literatureValue, String xmlFile, Document doc) {
        try {
            Node rootPXE = doc.createElement("PATHWAYLITERATURE");
            Node literature = doc.createElement("Literature");

            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(literature);

            // The literature text is written as one text node, with line breaks and spacing kept
            // as passed.
            literature.appendChild(doc.createTextNode(literatureValue));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                (new File(doc.getDoctype().getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");

            StreamResult result = new StreamResult(newXML);
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds a PROPERTIES block holding Date, Version, Name, Id and Organism text in parameter
     * order, then saves. Like every writer it only appends, so calling it twice leaves two
     * PROPERTIES blocks.
     */
    public void writeProperties(String dateValue, String versionValue, String nameValue, String idValue,
        String organismValue, String xmlFile, Document doc) {
        try {
            Node rootPXE = doc.createElement("PROPERTIES");

            Node date = doc.createElement("Date");
            Node version = doc.createElement("Version");
            Node name = doc.createElement("Name");
            Node id = doc.createElement("Id");
            Node organism = doc.createElement("Organism");

            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(date);
            rootPXE.appendChild(version);
            rootPXE.appendChild(name);
            rootPXE.appendChild(id);
            rootPXE.appendChild(organism);

            // All five values are plain strings; the date and version are written exactly as
            // formatted by the caller.
            date.appendChild(doc.createTextNode(dateValue));
            version.appendChild(doc.createTextNode(versionValue));
            name.appendChild(doc.createTextNode(nameValue));
            id.appendChild(doc.createTextNode(idValue));
            organism.appendChild(doc.createTextNode(organismValue));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, (new File(doc.getDoctype()
                .getSystemId())).getName());

            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");
            

            StreamResult result = new StreamResult(newXML);
            // Saves the whole document, including every record written before this one.
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds a QUERYINFO block with five query elements. Each query string is stored in a
     * QueryString attribute rather than as element text, and the element text is a single space.
     */
    public void writeQueryInfo(String genQuery, String proteinQuery, String structureQuery, String pmidQuery,
        String swissProtQuery, String xmlFile, Document doc) {
        try {
            Node rootPXE = doc.createElement("QUERYINFO");

            // Attributes are set before the elements are attached; this order does not matter to
            // the DOM, since only the appendChild calls below decide position.
            Element genQueryNCBI = doc.createElement("GenQueryNCBI");
            genQueryNCBI.setAttribute("QueryString", genQuery);
            Element proteinQueryNCBI = doc.createElement("ProteinQueryNCBI");
            proteinQueryNCBI.setAttribute("QueryString", proteinQuery);
            Element threeDimStructureQueryNCBI = doc.createElement("ThreeDimStructureQueryNCBI");
            threeDimStructureQueryNCBI.setAttribute("QueryString", structureQuery);
            Element PMIDQueryNCBI = doc.createElement("PMIDQueryNCBI");
            PMIDQueryNCBI.setAttribute("QueryString", pmidQuery);
            Element proteinQuerySWISSPROT = doc.createElement("ProteinQuerySWISSPROT");
            proteinQuerySWISSPROT.setAttribute("QueryString", swissProtQuery);

            doc.getDocumentElement().appendChild(rootPXE);
            rootPXE.appendChild(genQueryNCBI);
            rootPXE.appendChild(proteinQueryNCBI);
            rootPXE.appendChild(threeDimStructureQueryNCBI);
            rootPXE.appendChild(PMIDQueryNCBI);
            rootPXE.appendChild(proteinQuerySWISSPROT);

            // Each query element gets a one-space text node, so it has content and is written with
            // start and end tags rather than as an empty element. The query itself is read from
            // the attribute, not the text.
            genQueryNCBI.appendChild(doc.createTextNode(" "));
            proteinQueryNCBI.appendChild(doc.createTextNode(" "));
            threeDimStructureQueryNCBI.appendChild(doc.createTextNode(" "));
            PMIDQueryNCBI.appendChild(doc.createTextNode(" "));
            proteinQuerySWISSPROT.appendChild(doc.createTextNode(" "));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, (new File(doc.getDoctype()
                .getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");
            
            StreamResult result = new StreamResult(newXML);
            // Replaces the file with the whole document, now ending in this QUERYINFO block.
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

    /**
     * Adds a TEXT block with eleven children, textXPos through textMode, in the same order as the
     * parameters; textValue goes into the element named textText. It then saves the document.
     */
    public void writeText(String textXPosValue, String textYPosValue, String textMarkedValue, String textNRValue,
        String textValue, String textColorValue, String textStyleValue, String textSizeValue, String textWidthValue,
        String textHeightValue, String textModeValue, String xmlFile,
        Document doc) {
        try {
            Node rootPXE = doc.createElement("TEXT");

            Node textXPos = doc.createElement("textXPos");
            Node textYPos = doc.createElement("textYPos");
            Node textMarked = doc.createElement("textMarked");
            Node textNR = doc.createElement("textNR");
            Node text = doc.createElement("textText");
            Node textColor = doc.createElement("textColor");
            Node textStyle = doc.createElement("textStyle");
            Node textSize = doc.createElement("textSize");
            Node textWidth = doc.createElement("textWidth");
            Node textHeight = doc.createElement("textHeight");
            Node textMode = doc.createElement("textMode");

            // The block is attached to the root before being filled; the children and text added
            // afterwards are still part of the saved tree.
            doc.getDocumentElement().appendChild(rootPXE);

            rootPXE.appendChild(textXPos);
            rootPXE.appendChild(textYPos);
            rootPXE.appendChild(textMarked);
            rootPXE.appendChild(textNR);
            rootPXE.appendChild(text);
            rootPXE.appendChild(textColor);
            rootPXE.appendChild(textStyle);
            rootPXE.appendChild(textSize);
            rootPXE.appendChild(textWidth);
            rootPXE.appendChild(textHeight);
            rootPXE.appendChild(textMode);

            // Each value becomes a single text node, unmodified and untrimmed.
            textXPos.appendChild(doc.createTextNode(textXPosValue));
            textYPos.appendChild(doc.createTextNode(textYPosValue));
            textMarked.appendChild(doc.createTextNode(textMarkedValue));
            textNR.appendChild(doc.createTextNode(textNRValue));
            text.appendChild(doc.createTextNode(textValue));
            textColor.appendChild(doc.createTextNode(textColorValue));
            textStyle.appendChild(doc.createTextNode(textStyleValue));
            textSize.appendChild(doc.createTextNode(textSizeValue));
            textWidth.appendChild(doc.createTextNode(textWidthValue));
            textHeight.appendChild(doc.createTextNode(textHeightValue));
            textMode.appendChild(doc.createTextNode(textModeValue));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            File newXML = new File(xmlFile);

            // Same bare-file-name DOCTYPE rule as the other writers.
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, (new File(doc.getDoctype()
                .getSystemId())).getName());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputPropertiesFactory.S_KEY_INDENT_AMOUNT,
                "2");
            
            StreamResult result = new StreamResult(newXML);
            // Writes the full document, so this TEXT block is saved together with all earlier
            // records.
            transformer.transform(source, result);
        } catch (TransformerConfigurationException tce) {
            System.out.println("\n** Transformer Factory error");
            System.out.println("   " + tce.getMessage());

            // Use the contained exception, if any
            Throwable x = tce;

            if (tce.getException() != null) {
                x = tce.getException();
            }

            x.printStackTrace();
            throw new RuntimeException("Could not save document " + xmlFile, x);
        } catch (TransformerException te) {
            System.out.println("\n** Transformation error");
            System.out.println("   " + te.getMessage());

            // Use the contained exception, if any
            Throwable x = te;

            if (te.getException() != null) {
                x = te.getException();
            }

            x.printStackTrace();
            // The unchecked exception carries the file name and the underlying cause; the TEXT
            // block stays in the DOM.
            throw new RuntimeException("Could not save document " + xmlFile, x);
        }
    }

}
