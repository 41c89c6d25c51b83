/*
 * Holds the descriptive record for one gene: identifiers, names, protein accession numbers,
 * location, classification, references and a link. Each string field starts as a single space, and
 * the number starts at -1, until a constructor or setter replaces it. Two getters split the
 * semicolon-separated NCBI protein accession field into a Vector of IDs. Copies come from the copy
 * constructor, which shares the same field values, or from clone, which builds new String
 * instances.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class GeneInfoObject implements Cloneable, Serializable
{
	/**
	 * -1 is the default until a constructor or setNumber assigns a real value.
	 */
	private int number = -1;
	/**
	 * A single space is the default for every text field, so an untouched record is never null.
	 * The list getters below treat a lone space token as empty.
	 */
	private String symbolName = " ";
	private String genAccNrNCBI = " ";
	private String genName = " ";
	private String proteinAccNrNCBI = " ";
	private String proteinAccNrSP = " ";
	private String proteinAccNrEC = " ";
	private String mmdB3D_ID = " ";
	private String promoters = " ";
	private String transcription = " ";
	private String location = " ";
	private String classification = " ";
	private String description = " ";
	private String references = " ";
	private String linkDescription = " ";
	private String link = " ";
	private String locusLinks=" ";

	/**
	 * Copies each field reference from the source. Strings are immutable, so the two objects
	 * cannot affect each other's values through these fields.
	 */
	public GeneInfoObject(GeneInfoObject that)
	{
		this.number = that.number;
		this.symbolName = that.symbolName;
		this.genAccNrNCBI = that.genAccNrNCBI;
		this.genName = that.genName;
		this.proteinAccNrNCBI = that.proteinAccNrNCBI;
		this.proteinAccNrSP = that.proteinAccNrSP;
		this.proteinAccNrEC = that.proteinAccNrEC;
		this.locusLinks = that.locusLinks;
		this.mmdB3D_ID = that.mmdB3D_ID;
		this.promoters = that.promoters;
		this.transcription = that.transcription;
		this.location = that.location;
		this.classification = that.classification;
		this.description = that.description;
		this.references = that.references;
		this.linkDescription = that.linkDescription;
		this.link = that.link;
	}


	public GeneInfoObject()
	{
	}
	/**
	 * The arguments follow the field order, except that locusLinks comes right after
	 * proteinAccNrEC. Null arguments are stored as given.
	 */
	public GeneInfoObject(int number,String symbolName,String genAccNrNCBI,String genName,String proteinAccNrNCBI,
							String proteinAccNrSP,String proteinAccNrEC,String locusLinks,String mmdB3D_ID,
							String promoters,String transcription,String location,String classification,
							String description, String references,String linkDescription,String link)
	{
		this.number = number;
		this.symbolName = symbolName;
		this.genAccNrNCBI = genAccNrNCBI;
		this.genName = genName;
		this.proteinAccNrNCBI = proteinAccNrNCBI;
		this.proteinAccNrSP = proteinAccNrSP;
		this.proteinAccNrEC = proteinAccNrEC;
		this.locusLinks = locusLinks;
		this.mmdB3D_ID = mmdB3D_ID;
		this.promoters = promoters;
		this.transcription = transcription;
		this.location = location;
		this.classification = classification;
		this.description = description;
		this.references = references;
		this.linkDescription = linkDescription;
		this.link = link;
	}
	/**
	 * Builds the copy through the full constructor, passing a new String for each text field and
	 * the same int.
	 */
	public Object clone()
	{
		return(new GeneInfoObject(new Integer(number).intValue(),new String(symbolName),new String(genAccNrNCBI),new String(genName),new String(proteinAccNrNCBI),
		new String(proteinAccNrSP),new String(proteinAccNrEC),new String(locusLinks),new String(mmdB3D_ID),
		new String(promoters),new String(transcription),new String(location),new String(classification),new String(description),
		new String(references),new String(linkDescription),new String(link)));
	}
	
	public String getClassification()
	{
		return classification;
	}
	public String getDescription()
	{
		return description;
	}
	public String getGenAccNrNCBI()
	{
		return genAccNrNCBI;
	}
	public String getGenName()
	{
		return genName;
	}
	
	public String getLink()
	{
		return link;
	}
	public String getLinkDescription()
	{
		return linkDescription;
	}
	public String getLocation()
	{
		return location;
	}
	
	public String getLocusLinks()
	{
		return locusLinks;
	}
	public String getMmdB3D_ID()
	{
		return mmdB3D_ID;
	}
	/**
	 * Returns an empty Vector when link is the empty string. Otherwise it splits proteinAccNrNCBI
	 * exactly as getProtAccsNrs does.
	 */
	public Vector getNCBI_NP_AccsNrs()
	{
		Vector returnIDs=new Vector();
		if(!link.equals(""))
		{
			String currentToken;
			// StringTokenizer skips empty runs between consecutive semicolons, so "NP_1;;NP_2"
			// gives two tokens.
			StringTokenizer stTZ1 = new StringTokenizer(proteinAccNrNCBI,";");
			while ( stTZ1.hasMoreTokens() )
			{
				currentToken=stTZ1.nextToken();
				// Drops the single-space placeholder, so the default value " " gives an empty list
				// and " ;NP_3" gives only "NP_3".
				if(!currentToken.equals(" "))
					returnIDs.add(currentToken);
			}
			return returnIDs;
		}
		else
			return returnIDs;
	}
	public int getNumber()
	{
		return number;
	}
	public String getPromoters()
	{
		return promoters;
	}
	/**
	 * Splits proteinAccNrNCBI on ';' into a Vector of tokens, for example "NP_1;NP_2" becomes
	 * [NP_1, NP_2]. A null field throws NullPointerException at the equals check.
	 */
	public Vector getProtAccsNrs()
	{
		Vector returnIDs=new Vector();
		// An empty string skips tokenizing. The default " " still reaches the loop, where its only
		// token is filtered out.
		if(!proteinAccNrNCBI.equals(""))
		{
			String currentToken;
			StringTokenizer stTZ1 = new StringTokenizer(proteinAccNrNCBI,";");
			while ( stTZ1.hasMoreTokens() )
			{
				currentToken=stTZ1.nextToken();
				if(!currentToken.equals(" "))
					returnIDs.add(currentToken);
			}
			return returnIDs;
		}
		else
			return returnIDs;
	}
	public String getProteinAccNrEC()
	{
		return proteinAccNrEC;
	}
	public String getProteinAccNrNCBI()
	{
		return proteinAccNrNCBI;
	}
	public String getProteinAccNrSP()
	{
		return proteinAccNrSP;
	}
	public String getReferences()
	{
		return references;
	}
	public String getSymbolName()
	{
		return symbolName;
	}
	public String getTranscription()
	{
		return transcription;
	}
	public void setClassification(String classification)
	{
		this.classification = classification;
	}
	public void setDescription(String description)
	{
		this.description = description;
	}
	public void setGenAccNrNCBI(String genAccNrNCBI)
	{
		this.genAccNrNCBI = genAccNrNCBI;
	}
	public void setGenName(String genName)
	{
		this.genName = genName;
	}
	
	public void setLink(String link)
	{
		this.link = link;
	}
	public void setLinkDescription(String linkDescription)
	{
		this.linkDescription = linkDescription;
	}
	public void setLocation(String location)
	{
		this.location = location;
	}
	
	public void setLocusLinks(String locusLinks)
	{
		this.locusLinks=locusLinks;
	}
	public void setMmdB3D_ID(String mmdB3D_ID)
	{
		this.mmdB3D_ID = mmdB3D_ID;
	}
	public void setNumber(int number)
	{
		this.number = number;
	}
	public void setPromoters(String promoters)
	{
		this.promoters = promoters;
	}
	public void setProteinAccNrEC(String proteinAccNrEC)
	{
		this.proteinAccNrEC = proteinAccNrEC;
	}
	public void setProteinAccNrNCBI(String proteinAccNrNCBI)
	{
		this.proteinAccNrNCBI = proteinAccNrNCBI;
	}
	public void setProteinAccNrSP(String proteinAccNrSP)
	{
		this.proteinAccNrSP = proteinAccNrSP;
	}
	public void setReferences(String references)
	{
		this.references = references;
	}
	public void setSymbolName(String symbolName)
	{
		this.symbolName = symbolName;
	}
	public void setTranscription(String transcription)
	{
		this.transcription = transcription;
	}
}
