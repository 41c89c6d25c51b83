/*
 * Reads and writes a saved experiment as XML: a root element holding a "general" element whose
 * attributes carry the experiment header and the class and slide counts, a "classes" element of
 * "class" entries and a "slides" element of "slide" entries, all values stored as attributes.
 * parseProjectFile turns such a file into a two-element array of a per-slide table and a header
 * vector. saveProject takes that same table and vector and writes them back in the same layout.
 * The vector slot order and the table column order are shared between the two methods, so a change
 * to one must be mirrored in the other.
 */
package at.ixdavan.genome.arraynormgui.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ArrayNormExperimentHandler
{


	/**
	 * Test entry point: parses one fixed file and discards the result.
	 */
	public static void main(String[] args) 
	{
		
		File file1 = new File("D:/Java/ArrayNormGui/experimentsavetest.xml");
		ArrayNormExperimentHandler.parseProjectFile(file1);	
	
	
	}
	
	
	/**
	 * Returns {tabdat, expinfo}, where tabdat is an Object[numslides][7] table and expinfo a
	 * Vector of ten header values; parsing errors surface as unchecked exceptions, since nothing
	 * here catches them.
	 */
	public static Object[] parseProjectFile(File path)
	{
		
		Vector expinfo = null;
		Object[][] tabdat = null;
		Object[] alltogether = null;
		
		Document doc = XMLHandler.readXMLFile(path);

		int numofclasses = 0;
		int numofslides = 0;
		String expname = null;
		String username = null;
		String shortinfo = null;
		String srcfilevendor = null;
		int chipphysio = 0;
		
		int[] classindex = null;
		String[] classname = null;
		Long[] classmarsid = null;
		
		int cnt = 0;
		int[] slideindex = null;
		String[] srcfilename = null;
		Long[] slidemarsid = null;
		int[] src_biocond = null;
		boolean[] is_revlabeled = null;
		int[] pairsindex = null;
		String[] slidealias = null;
		
		
		// retrieve document element
		Element experiment = doc.getDocumentElement();
		// Merges adjacent text nodes, so whitespace between elements appears as single text nodes
		// that the name checks below simply skip.
		experiment.normalize();
	
		
		NodeList allelements = experiment.getChildNodes();
		String dummy;
		
		// First pass reads only the header, because the class and slide arrays can only be sized
		// once numclasses and numslides are known, whatever position "general" has among the
		// children.
		for(int k=0; k<allelements.getLength(); k++)
		{
			
			Node elem = allelements.item(k);
			
			if(elem.getNodeName().compareTo("general") == 0)
			{
				// reading in a general info
				expname = elem.getAttributes().getNamedItem("expname").getNodeValue();
				username = elem.getAttributes().getNamedItem("username").getNodeValue();
				shortinfo = elem.getAttributes().getNamedItem("shortinfo").getNodeValue();
				srcfilevendor = elem.getAttributes().getNamedItem("loaderclass").getNodeValue();
				// getNamedItem returns null for an absent attribute, so any missing header
				// attribute ends in a NullPointerException; a non-numeric count ends in a
				// NumberFormatException.
				dummy = elem.getAttributes().getNamedItem("chipphysio").getNodeValue();
				chipphysio = Integer.parseInt(dummy);
				dummy = elem.getAttributes().getNamedItem("numclasses").getNodeValue();
				numofclasses = Integer.parseInt(dummy);
				dummy = elem.getAttributes().getNamedItem("numslides").getNodeValue();
				numofslides = Integer.parseInt(dummy);
			}
			
		}

		
		// If no "general" element was found, both counts stay 0 and every array is empty.
		classindex = new int[numofclasses];
		classname = new String[numofclasses];
		classmarsid = new Long[numofclasses];
		
		slideindex = new int[numofslides];
		srcfilename = new String[numofslides];
		slidemarsid = new Long[numofslides];
		src_biocond = new int[numofslides];
		is_revlabeled = new boolean[numofslides];
		pairsindex = new int[numofslides];
		slidealias = new String[numofslides];

		
		
		for(int k=0; k<allelements.getLength(); k++)
		{
			
			Node elem = allelements.item(k);
			
			if(elem.getNodeName().compareTo("general") == 0)
			{
				// everything done already
			}
			
			if(elem.getNodeName().compareTo("classes") == 0)
			{
				if(elem.hasChildNodes() == true)
				{
					NodeList classlist = elem.getChildNodes();
					// cnt counts only "class" children and is the array slot used; more "class"
					// entries than numclasses throws ArrayIndexOutOfBoundsException, fewer leave
					// trailing null or 0 slots.
					cnt = 0;
					
					for(int i=0; i<classlist.getLength(); i++)
					{
						Node	snglclas = classlist.item(i);
						if(snglclas.getNodeName().compareTo("class") == 0)
						{
							dummy = snglclas.getAttributes().getNamedItem("classindex").getNodeValue();
							classindex[cnt] = Integer.parseInt(dummy);
							// A missing id is saved as the text "null".
							dummy = snglclas.getAttributes().getNamedItem("classmarsid").getNodeValue();
							classmarsid[cnt] = dummy.equals("null") ? null : Long.valueOf(dummy);
							classname[cnt] = snglclas.getAttributes().getNamedItem("classname").getNodeValue();
							cnt++;
							
						}
					}
				}

			}
			
			
			
			if(elem.getNodeName().compareTo("slides") == 0)
			{
				if(elem.hasChildNodes() == true)
				{
					
					NodeList slideslist = elem.getChildNodes();
					// Same slot rule as for classes, bounded by numslides.
					cnt = 0;
					
					for(int i=0; i<slideslist.getLength(); i++)
					{
						Node	snglslide = slideslist.item(i);
						
						if(snglslide.getNodeName().compareTo("slide") == 0)
						{
							
							dummy = snglslide.getAttributes().getNamedItem("slideindex").getNodeValue();
							slideindex[cnt] = Integer.parseInt(dummy);
							dummy = snglslide.getAttributes().getNamedItem("slidemarsid").getNodeValue();
							slidemarsid[cnt] = dummy.equals("null") ? null : Long.valueOf(dummy);
							
							srcfilename[cnt] = snglslide.getAttributes().getNamedItem("slidename").getNodeValue();
							
							dummy = snglslide.getAttributes().getNamedItem("toclass").getNodeValue();
							src_biocond[cnt] = Integer.parseInt(dummy);
							dummy = snglslide.getAttributes().getNamedItem("revlabeled").getNodeValue();
							boolean dummybool;
							// Only the exact text "true" gives true; any other value, including
							// "TRUE", reads as false.
							if(dummy.compareTo("true") == 0)
							{
								dummybool = true;
							}
							else
							{
								dummybool = false;
							}
							is_revlabeled[cnt] = dummybool;
							dummy = snglslide.getAttributes().getNamedItem("pairsindex").getNodeValue();
							pairsindex[cnt] = Integer.parseInt(dummy);
							slidealias[cnt] = snglslide.getAttributes().getNamedItem("aliasname").getNodeValue();
							
							cnt++;
						}
						
					}
				}

			}
		}
	
	
		// creating the two objects to return
		expinfo = new Vector();
		expinfo.add(expname);		//0
		expinfo.add(username);
		expinfo.add(shortinfo);
		expinfo.add(new Integer(numofclasses));
		expinfo.add(new Integer(numofslides));
		expinfo.add(srcfilevendor);	//5
		expinfo.add(new Integer(chipphysio));
		expinfo.add(classname);
		expinfo.add(classmarsid);
		expinfo.add(slidemarsid);
		
		
		// Columns: 0 slide index, 1 File for the slide name, 2 class index, 3 reverse-labelled
		// flag, 4 pairs index, 5 alias, 6 short info.
		tabdat = new Object[numofslides][7];
		for(int i=0; i<numofslides; i++)
		{
			tabdat[i][0] = new Integer(slideindex[i]);
			tabdat[i][1] = new File(srcfilename[i]);
			tabdat[i][2] = new Integer(src_biocond[i]);
			tabdat[i][3] = new Boolean(is_revlabeled[i]);
			tabdat[i][4] = new Integer(pairsindex[i]);
			tabdat[i][5] = slidealias[i];
			// Short info is not stored in the file, so it comes back as an empty string.
			tabdat[i][6] = new String();
		}
		
		
		alltogether = new Object[2];
		alltogether[0] = tabdat;
		alltogether[1] = expinfo;
		
		return alltogether;
	}
	
	
	/**
	 * Writes the table and vector in the layout parseProjectFile reads; returns 0 on success and 1
	 * after printing any exception, including bad casts or too-short arrays.
	 */
	public static int saveProject(Object[][] table_data, Vector experiment_info, File file)
	{
		
		// 0 on success; 1 if anything went wrong
		int success = 0;
		
		try
		{
			
			// retrieve the arguments from the input
			String expname = (String)experiment_info.get(0);
			String username = (String)experiment_info.get(1);
			String shortinfo = (String)experiment_info.get(2);
	
			Integer fetchint = (Integer)experiment_info.get(3);
			int numclasses = fetchint.intValue();
			fetchint = (Integer)experiment_info.get(4);
			int numslides = fetchint.intValue();
			String srcfilevendor = (String)experiment_info.get(5);
			fetchint = (Integer)experiment_info.get(6);
			int chipphysio = fetchint.intValue();
	
			String[] expclassnames = new String[numclasses];
			// The arrays actually used are the ones stored in the vector, so they must hold at
			// least numclasses and numslides entries.
			expclassnames = (String[])experiment_info.get(7);
			Long[] expclassids = new Long[numclasses];
			Long[] slideids = new Long[numslides];
			expclassids = (Long[])experiment_info.get(8);
			slideids = (Long[])experiment_info.get(9);
	
			int[] src_index_ = new int[numslides];
			File[] src_file_ = new File[numslides];
			String[] src_file_string = new String[numslides];
			int[] src_biocond_ = new int[numslides];
			boolean[] is_dyeswapped_ = new boolean[numslides];
			int[] paired_slides_index_ = new int[numslides];
			String[] src_file_alias_ = new String[numslides];
			String[] src_file_short_info_ = new String[numslides];
	
			// table_data needs at least numslides rows with the column types listed in
			// parseProjectFile; column 6 is read but never written to the file.
			for(int i=0; i<numslides; i++)
			{
				src_index_[i] = ((Integer)table_data[i][0]).intValue();
				src_file_[i] = ((File)table_data[i][1]);
				// The absolute path is stored, so a relative File is resolved against the current
				// working directory when saving.
				src_file_string[i] = ((File)table_data[i][1]).getAbsolutePath();
				src_biocond_[i] = ((Integer)table_data[i][2]).intValue();
				is_dyeswapped_[i] = ((Boolean)table_data[i][3]).booleanValue();
				paired_slides_index_[i] = ((Integer)table_data[i][4]).intValue();
				src_file_alias_[i] = (String)table_data[i][5];
				src_file_short_info_[i] = (String)table_data[i][6];
			}
	
			Element experiment = null;
			Element all_classes = null;
			Element all_slides = null;
			Element generals = null;
			Element singleclass = null;
			Element singleslide = null;
			Comment comment = null;
			
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
	
			
			// the general root element
			experiment = document.createElement("experiment");
			document.appendChild(experiment);
	
			comment = document.createComment("general definitions");
			experiment.appendChild(comment);
			
			// the general arguments
			generals = document.createElementNS(null,"general");
			experiment.appendChild(generals);
				
			generals.setAttribute("expname",expname);
			generals.setAttribute("username",username);
			generals.setAttribute("shortinfo",shortinfo);
			generals.setAttribute("loaderclass",srcfilevendor);
			generals.setAttribute("chipphysio",""+chipphysio);
			generals.setAttribute("numclasses",""+numclasses);
			generals.setAttribute("numslides",""+numslides);
			
	
			
			comment = document.createComment(" classes definition ");
			experiment.appendChild(comment);
			
			// all classes together
			all_classes = document.createElementNS(null,"classes");
			experiment.appendChild(all_classes);
	
			for(int i=0; i<numclasses; i++)
			{
				singleclass = document.createElementNS(null, "class");
				// The index written is the loop position, so on reload classindex matches the
				// array slot.
				singleclass.setAttribute("classindex",""+i);
				singleclass.setAttribute("classname",expclassnames[i]);
				// String concatenation turns a null id into the text "null", which
				// parseProjectFile maps back to null.
				singleclass.setAttribute("classmarsid",""+expclassids[i]);
				all_classes.appendChild(singleclass);
			}
			
			comment = document.createComment("slides definition");
			experiment.appendChild(comment);
			
			// all slides together
			all_slides = document.createElementNS(null,"slides");
			experiment.appendChild(all_slides);
	
			for(int i=0; i<numslides; i++)
			{
				singleslide = document.createElementNS(null, "slide");
				singleslide.setAttribute("slideindex",""+i);
				singleslide.setAttribute("slidename", src_file_string[i]);
				singleslide.setAttribute("slidemarsid",""+slideids[i]);
				singleslide.setAttribute("toclass",""+src_biocond_[i]);
				// Concatenation yields "true" or "false", matching the exact check on reload.
				singleslide.setAttribute("revlabeled",""+is_dyeswapped_[i]);
				singleslide.setAttribute("pairsindex",""+paired_slides_index_[i]);
				singleslide.setAttribute("aliasname",src_file_alias_[i]);
				
				all_slides.appendChild(singleslide);
			}
	
			
	
			
			// final work
			document.normalize();
	
	
			// write the document
			FileOutputStream fos = new FileOutputStream(file);
			// ISO-8859-1 output; setIndenting(true) turns on indentation of one space per nesting
			// level.
			OutputFormat of=new OutputFormat("XML","ISO-8859-1",false);
			of.setIndent(1);
			of.setIndenting(true);
			XMLSerializer serializer=new XMLSerializer(fos,of);
	
			serializer.asDOMSerializer();
	
			// Only the root element is passed to the serializer, so the comments under it are
			// written while document-level nodes are not.
			serializer.serialize(document.getDocumentElement());
	
			fos.close();
			
			return success;
			
		}
		catch(Exception ex)
		{
			// Failure is reported only through the stack trace and the return value 1.
			ex.printStackTrace();
			success = 1;
		}
		
		
		return success;
		
	}

}
