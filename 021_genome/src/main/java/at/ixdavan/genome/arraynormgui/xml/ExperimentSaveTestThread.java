/*
 * A thread that builds a fixed sample experiment document and writes it to a fixed file path when
 * run. Unlike ArrayNormExperimentHandler, it stores each value as the text of a child element
 * rather than as an attribute, so the same names appear as element names here. The header, four
 * classes and two slides are built in that order under one root, the tree is normalized, and it is
 * then serialized with indentation and a doctype. Any exception is printed and the thread ends.
 */
package at.ixdavan.genome.arraynormgui.xml;

import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class ExperimentSaveTestThread extends Thread
{
	
	/**
	 * Builds and writes the whole document in one pass; nothing is returned or shared with other
	 * threads.
	 */
	public void run()
	{
		
		try
		{
			Element experiment = null;
			Element all_classes = null;
			Element all_slides = null;
			Element generals = null;
			Element dummy_element = null;
			Element subdummy_element = null;
			Comment comment = null;
			Node n = null;
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			
	 
			// the general root element
			experiment = document.createElement("experiment");
			document.appendChild(experiment);
	
			comment = document.createComment("-------------- general definitions ---------------");
			experiment.appendChild(comment);
			
			// the general arguments
			generals = document.createElementNS(null,"general");
			experiment.appendChild(generals);
				
			// Each header value becomes its own element holding one text node, instead of an
			// attribute on "general".
			dummy_element = document.createElementNS(null,"expname");
			n = document.createTextNode("test");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);
	
			dummy_element = document.createElementNS(null,"username");
			n = document.createTextNode("testuser");
			dummy_element.appendChild(n);
			// appendChild first removes a node from its current parent, so appending the same text
			// node again still leaves one text child.
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);

			dummy_element = document.createElementNS(null,"shortinfo");
			n = document.createTextNode("nix");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);

			dummy_element = document.createElementNS(null,"loaderclass");
			n = document.createTextNode("GenePixPro");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);
			
			dummy_element = document.createElementNS(null,"chipphysio");
			n = document.createTextNode("cDNA");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);

			dummy_element = document.createElementNS(null,"numclasses");
			n = document.createTextNode("1");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);

			dummy_element = document.createElementNS(null,"numslides");
			n = document.createTextNode("1");
			dummy_element.appendChild(n);
			generals.appendChild(dummy_element);
			
			
			
			comment = document.createComment("----------- classes definition ---------------");
			experiment.appendChild(comment);
			
			// all classes together
			all_classes = document.createElementNS(null,"classes");
			experiment.appendChild(all_classes);
	
			// Four classes with text values "c_0" to "c_3" and ids "mars_0" to "mars_3", each as a
			// child element of "class".
			for(int i=0; i<4; i++)
			{
				dummy_element = document.createElementNS(null,"class");
				
				subdummy_element = document.createElementNS(null,"classindex");
				n = document.createTextNode(""+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"classname");
				n = document.createTextNode("c_"+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"classmarsid");
				n = document.createTextNode("mars_"+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				all_classes.appendChild(dummy_element);
			}
			
			
			
			
			
			comment = document.createComment("---------- slides definition ---------------");
			experiment.appendChild(comment);
			
			// all slides together
			all_slides = document.createElementNS(null,"slides");
			experiment.appendChild(all_slides);
	
			// Two slides, each named by a path ending in its loop index and all assigned to class
			// 0.
			for(int i=0; i<2; i++)
			{
				dummy_element = document.createElementNS(null,"slide");
	
				subdummy_element = document.createElementNS(null,"slideindex");
				n = document.createTextNode(""+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"slidename");
				n = document.createTextNode("D:/Java/hurra/slide_"+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"slidemarsid");
				n = document.createTextNode("mars_"+i);
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"toclass");
				n = document.createTextNode("0");
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"toclass");
				n = document.createTextNode("0");
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				subdummy_element = document.createElementNS(null,"revlabeled");
				n = document.createTextNode("false");
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);

				subdummy_element = document.createElementNS(null,"pairsindex");
				n = document.createTextNode("0");
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);

				subdummy_element = document.createElementNS(null,"aliasname");
				// An empty text node gives the alias element no visible content when written.
				n = document.createTextNode("");
				subdummy_element.appendChild(n);
				dummy_element.appendChild(subdummy_element);
				
				all_slides.appendChild(dummy_element);
			}


			
			// final work
			document.normalize();
	
			
			// write the document
			String file = new String("D:/Java/ArrayNormGui/experimentsavetest.xml");
			FileOutputStream fos = new FileOutputStream(file);
			// ISO-8859-1 output, indented one space per level.
			OutputFormat of=new OutputFormat("XML","ISO-8859-1",true);
			of.setIndent(1);
			of.setIndenting(true);
			// Adds a doctype naming "users.dtd" as the system id with no public id.
			of.setDoctype(null,"users.dtd");
			XMLSerializer serializer=new XMLSerializer(fos,of);
	
			serializer.asDOMSerializer();
	
			serializer.serialize(document.getDocumentElement());
	
			fos.close();
			
		}
		catch(Exception ex)
		{
			// Errors are only printed; the caller of the thread gets no result or signal.
			ex.printStackTrace();
		}
		
		
		
	}

}
