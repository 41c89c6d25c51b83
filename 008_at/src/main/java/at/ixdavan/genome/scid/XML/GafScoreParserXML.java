/*
 * Builds a GafScoreModel in the constructor from the GAFScore element of a DOM document, and
 * getGafScoreModel returns it. The numeric scale and level attributes are parsed as integers. The
 * text of the Header, Info and each Level child is stored after getText trims it. If the document
 * holds zero or several GAFScore elements, the model stays as newly constructed.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.scid.model.scoring.GafScoreModel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GafScoreParserXML {
	
	private GafScoreModel gafModel = null;
	
	public GafScoreParserXML(Document doc) {
		gafModel = new GafScoreModel();
		NodeList gafNodes = doc.getElementsByTagName("GAFScore");
		
		if(gafNodes.getLength() == 1)
		{
			Node n = gafNodes.item(0);
			System.out.println("n.getAttributes().getNamedItem(Scale)".concat(String.valueOf(String.valueOf(n.getAttributes().getNamedItem("Scale")))));
			// DOM attribute names are case sensitive, and a non-numeric value makes parseInt throw
			// a NumberFormatException.
			if (n.getAttributes().getNamedItem("scale") != null)
				gafModel.setGAFScale(Integer.parseInt(n.getAttributes().getNamedItem("scale").getNodeValue()));
			if (n.getAttributes().getNamedItem("level") != null)
				gafModel.setGAFLevel(Integer.parseInt(n.getAttributes().getNamedItem("level").getNodeValue()));
			
			for(Node child = n.getFirstChild(); child!= null; child = child.getNextSibling())	
			{
				if(child.getNodeName().equalsIgnoreCase("Header"))
					gafModel.setHeader(getText(child));
				if(child.getNodeName().equalsIgnoreCase("Info"))
					gafModel.setInfo(getText(child));
				if(child.getNodeName().equalsIgnoreCase("Level"))
					gafModel.setGafText(child.getAttributes().getNamedItem("scale").getNodeValue(), getText(child));
			}	
		}
	}

	/**
	 * returns the GafScoreModel
	 * @return GafScoreModel
	 */
	public GafScoreModel getGafScoreModel() {
		return gafModel;
	}
	
	private String getText(Node node)
	{
		String text = "";
		// Only the first child is examined, so if it is, for example, a comment or element rather
		// than text, the result is "".
		if(node.getChildNodes().getLength() > 0 && node.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE)
		{
			// Surrounding whitespace is trimmed, so "\n   Severe symptoms\n" becomes "Severe
			// symptoms".
			text = node.getChildNodes().item(0).getNodeValue();
			String val = text.trim();
			boolean flag = true;
			
			while(flag)
			{
				if(val.length()>0)
				{
					if(val.charAt(0) == '\n')
					{
						val = val.substring(1);
						val = val.trim();
					}
					else
					{
						flag = false;
					}
				}
				else
				{
					flag=false;
				}
					
			}
			
			if(val.trim().equals(""))
			{
				return "";
			}
			
			return val;
		}
		return "";
	}

}
