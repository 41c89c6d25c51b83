package at.ixdavan.genome.R.rwebanalysis.web.vos;

import at.ixdavan.genome.R.rwebanalysis.util.Strings;
import at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm;
import at.ixdavan.genome.R.rwebanalysis.web.UserDataObject;
import at.ixdavan.genome.R.rwebanalysis.web.beans.RWebUserProperties;
import at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * A value object class for the fold change analysis.
 */
public class AffyFoldChangeVO implements IAnalysisForm, Serializable
{	
	/** The name of the comparison. */
	private String comparisonName = "";

	/** The name of the chip used as green channel (g). */
	private String cy3Chip = "";

	/** The name of the chip used as red channel (r). */
	private String cy5Chip = "";

	/** The description of the fold change analysis. */
	private String description = "";

	/** The MA plot should be drawn. */
	private boolean drawMA = false;

	/** The M-cutoff. */
	private double mcutoff = 1.0;

	/** Whether the MAS5 present/absent calls should be used. */
	private boolean useMAS5Calls = false;
	
	/** Whether the regulated probesets should be saved as tab delimited text file. */
	private boolean saveMA = false;
	
	/** Whether the regulated probesets should be saved as html file. */
	private boolean saveMAHtml = false;
	
	/** The name of the result file where the regulated genes are saved in. */
	private String maFileName = "";
	
	/** The probe set identifiers to save for each regulated gene (use the pcg defines for that). */
	private Vector pcgToSave = new Vector();
	
	/** The probe set identifiers to draw in MA plot (use the pcg defines for that). */
	private Vector pcgToDraw = new Vector();
	
	/** The id of the analysis, also used in the key. */
	private String id = System.currentTimeMillis() + "";

	/** The properties of the current user. */
	private RWebUserProperties user_props = null;
	
	/** Save the bioconductor workspace. */
	private boolean saveRImage=false;
	
	/** Whether the output should be less verbose. */ 
	private boolean reduceVerbosity=false;
	
	/**
	 * The identifier of the fold change value object.
	 * 
	 * @return FOLDCHANGE
	 */
	public String getType()
	{
		return "FOLDCHANGE";
	}
	
	/**
	 * The key of the fold change value object.
	 * 
	 * @return FOLDCHANGE followed by the id
	 */
	public String getKey()
	{
		return "FOLDCHANGE" + id;
	}
	
	/**
	 * @see at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm#printInfo(at.ixdavan.genome.R.rwebanalysis.web.util.SweaveFile)
	 */
	public void printInfo(SweaveFile swf)
	{
		swf.printSweaveTag("write(file=\".INFO\",paste(date(),\": " 
								+ "Fold change analysis started.\")" 
								+ ",append=TRUE)\n",
								"echo=FALSE,results=hide");
	}
	
	/**
	 * Escapes a value for use inside a double quoted R string literal.
	 * 
	 * @param value the value
	 * 
	 * @return the escaped value
	 */
	private static String rString(String value)
	{
		return value.replaceAll("\\\\", "\\\\\\\\")
					.replaceAll("\"", "\\\\\"")
					.replaceAll("\n", "\\\\n")
					.replaceAll("\r", "\\\\r");
	}
	
	/**
	 * Quotes a value as a backquoted R name.
	 * 
	 * @param name the name
	 * 
	 * @return the backquoted name
	 */
	private static String rName(String name)
	{
		return "`" + name.replaceAll("\\\\", "\\\\\\\\")
					.replaceAll("`", "\\\\`")
					.replaceAll("\n", "\\\\n")
					.replaceAll("\r", "\\\\r") + "`";
	}
	
	/**
	 * @see at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm#prepareAnalysis(at.ixdavan.genome.R.rwebanalysis.web.UserDataObject, java.lang.String)
	 */
	public void prepareAnalysis(UserDataObject object, String jobid) 
		throws Exception
	{
		user_props = object.getUserProperties();
		reduceVerbosity = object.getUserProperties().isReduceVerbosity();	
		saveRImage = object.getUserProperties().isSaveRImage(); 
	}
	
	/**
	 * @see at.ixdavan.genome.R.rwebanalysis.web.IAnalysisForm#getMap()
	 */
	public HashMap getMap()
	{
		HashMap map = new HashMap();
		
		map.put("name", comparisonName);
		map.put("id",id);
		
		return map;
	}
	
	/**
	 * Adds the save R image function to the Sweave output.
	 * 
	 * @param swf the sweave file
	 */
	private void saveImage(SweaveFile swf)
	{
		if(saveRImage)
		{
			String filename = "FoldChange.RData";
			String r_call = "Filename <- checkExistantFile(\""+filename+"\")\n";			
			r_call += "save.image(Filename)\n";
			swf.printSweaveTag(r_call,"echo=FALSE,results=hide");
			swf.printText("The R workspace with all objects created during " +
					"the analysis described in this chapter is saved to the " + 
					"file: \\Sexpr{Filename}. This workspace can be " +
					"transferred to an other computer and reloaded into R " +
					"using the \\texttt{load} R function.");	
		}
	}
	
	/**
	 * The sweave chapter containing all steps to generate all output generated during this
	 * fold change analysis.
	 * 
	 * @param file the sweave file containing the part of the Sweave Chapter
	 * @param append whether to append the output to the file specified by "file" (append = true)
	 * 
	 * @throws FileNotFoundException in case the file cannot be opened for writing
	 */
	public void writeToSweave(File file, boolean append)
		throws FileNotFoundException
	{
		Category.getInstance(this.getClass()).info("[AffyFoldChangeVO]@writeToSweave: called on vo with the id:" + id + " writing to file " + file.getAbsoluteFile());
		
		SweaveFile swf = new SweaveFile(file, append);
		
		swf.printText("\n\n");
		
		// print the headlines of the analysis
		swf.printChapter("Fold change analysis: " + Strings.formatLatex(getComparisonName()));
		
		// print the description of the analysis
		swf.printText(Strings.formatLatex(getDescription()));
		
		// print the basic information about the fold change analysis (time, ...)
		printInfo(swf);
		
		// find the regulated genes by the M cutoff condition
		swf.printSweaveTag("source(\"utils.R\")\n" 
								+ "library(annaffy)\n\n" 
								+ "r <- myGrep(colnames(exprs(Chips.norm))" 
								+ ",pattern=\"" + rString(getCy5Chip()) + "\"" + ")" 
								+ "\n" 
								+ "g <- myGrep(colnames(exprs(Chips.norm))" 
								+ ",pattern=" + "\"" + rString(getCy3Chip()) + "\"" + ")" 
								+ "\n" 
								+ "reg.affyIDs <- rownames(exprs(Chips.norm))" 
								+ "[getM(Chips.norm,r=r,g=g) >" + mcutoff
								+ " | getM(Chips.norm,r=r,g=g) < -" + mcutoff + "]\n");
		
		// print the number of probe sets regulated
		swf.printText("From the \\Sexpr{nrow(exprs(Chips.norm))} probe sets on the chip \\Sexpr{length(reg.affyIDs)} were found regulated by the M cut off condition.");
		
		// draw the MA plot only if requested
		if(drawMA)
		{
			String plot_reg_string = "points(getA(Chips.norm,r=r,g=g)[reg.affyIDs,],getM(Chips.norm," +
					"r=r,g=g)[reg.affyIDs,],col=2,pch=16,cex=0.5)\n";
			String legend = "";
			
			for(int i=0;i<pcgToDraw.size();i++)
			{
				String current = (String)pcgToDraw.get(i);
				plot_reg_string += "points(getA(Chips.norm,r=r,g=g)[" + rName(current) + ",],getM(Chips.norm,r=r,g=g)["+rName(current)+",],col=" + (i+3) + ",pch=16,cex=0.5)\n";
				
				legend += " the " + current.replaceAll(".affyIDs","") + " control genes are drawn as " + (i+3) + " colored points.";
			}
			
			// check whether the ma color is set by an user property
			String ma_color = "";
			if(!user_props.getMaPlotColorstyle().equals("NULL"))
				ma_color = ",colramp=" + user_props.getMaPlotColorstyle();
			
			// plot the MA with the cutoff lines and mark the regulated probe sets
			swf.printFigure(SweaveFile.sweaveTag("drawMA(Chips.norm,r=r,g=g" + ma_color + ")\n" 
											+ "abline(h=" + mcutoff + ")\n" 
											+ "abline(h=-" + mcutoff + ")\n" 
											+ plot_reg_string , "fig=TRUE"),
											null,
											"MA plot of the fold change analysis " + Strings.formatLatex(this.comparisonName),
											"MA plot of the fold change analysis " + Strings.formatLatex(this.comparisonName) +
											". The turquoise colored line represents the lowess fit curve, red marked points represent the regulated genes. " + legend,
											"MA" + this.id);
		}
		
		// is the saveMA file flag set
		if(saveMA | saveMAHtml)
		{
			String file_name = maFileName.replaceAll(".txt","");
			
			if(file_name.startsWith(" "))
				file_name = file_name.replaceFirst(" ","");
			
			// build the R calls that save the result table
			String save_string = "";

			save_string = "Filename.txt <- checkExistantFile(\""+rString(file_name)+".txt\")\n";
			save_string += "Filename.html <- checkExistantFile(\""+rString(file_name)+".html\")\n";
			
			if(saveMA)
				save_string += "saveText(reg.table,Filename.txt)\n";				
			if(saveMAHtml)
				save_string += "saveHTML(reg.table,Filename.html)\n";
						
			// do not check for other geneids of genes to save
			if(pcgToSave.size() == 0)	
			{					
				// create the result table
				String create_result_table = "if(isAnnotationAvailable(Chips.norm@annotation)){\n";
				create_result_table += "	reg.table <- .createResultTable(affyIDs=reg.affyIDs,chip=Chips.norm@annotation," +
						"anncols=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
				create_result_table += "}else{\n";
				create_result_table += "	reg.table <- aafTable(as.matrix(rownames(exprs(Chips.norm))[reg.affyIDs]),colnames=\"Probe\")\n";
				create_result_table += "}\n";
				
				// add A- and M- values
				String create_values_table = "values.table <- aafTable(getM(Chips.norm,r=r,g=g)[reg.affyIDs,],colnames=\"M\")\n" 
					+ "values.table <- merge(values.table,aafTable(getA(Chips.norm,r=r,g=g)[reg.affyIDs,],colnames=\"A\"))\n";
				
				String merge = "reg.table <- merge(reg.table,values.table)\n";									
				
				swf.printSweaveTag("if(length(reg.affyIDs)>0){\n" + create_result_table + create_values_table + merge + save_string + "}\n");
			}
			// check also for the genes to highlights
			else
			{				
				// combine the differentially regulated affyids with the ones of the PCGs				
				String reg_affyIDs = "reg.affyIDsNPCG <- unique(c(reg.affyIDs";
				String columns = "";
				String merge = "reg.table <- merge(reg.table,values.table)\n";
				
				for(int i=0;i<pcgToSave.size();i++)
				{
					reg_affyIDs += "," + rName((String)pcgToSave.get(i));
				}
				
				for(int i=0;i<pcgToSave.size();i++)
				{
					// create a column for every control geneid group
					columns += rName((String)pcgToSave.get(i) + ".col") + " <- rep(\" \",length(reg.affyIDsNPCG))\n"; 
					columns += rName((String)pcgToSave.get(i) + ".col") 
						+ "[multiGrep(reg.affyIDsNPCG,pattern=" 
						+ rName((String)pcgToSave.get(i)) 
						+ ",exact.match=TRUE)] <- \""
						+ rString((String)pcgToSave.get(i)) 
						+ "\"\n";					
					merge += "reg.table <- merge(reg.table,aafTable(" + rName((String)pcgToSave.get(i) + ".col") + ",colnames=\"" + rString(((String)pcgToSave.get(i)).replaceAll(".affyIDs","")) + "\"))\n";
				}

				columns += "regulated.column <- rep(\"FALSE\",length(reg.affyIDsNPCG))\n";
				columns += "regulated.column[multiGrep(reg.affyIDsNPCG,pattern=reg.affyIDs,exact.match=TRUE)] <- \"TRUE\"\n";
				
				// add the regulation column
				merge += "reg.table <- merge(reg.table,aafTable(regulated.column,colnames=\"Regulated\"))\n";
				
				reg_affyIDs += "))\n";
				
				// create the result table with the new affy identifiers
				String create_result_table = "if(isAnnotationAvailable(Chips.norm@annotation)){\n";
				create_result_table += "	reg.table <- .createResultTable(affyIDs=reg.affyIDsNPCG,chip=Chips.norm@annotation," +
						"anncols=c(\"Probe\",\"GenBank\",\"UniGene\",\"Description\",\"Symbol\",\"LocusLink\"))\n";
				create_result_table += "}else{\n";
				create_result_table += "	reg.table <- aafTable(as.matrix(rownames(exprs(Chips.norm))[reg.affyIDsNPCG]),colnames=\"Probe\")\n";
				create_result_table += "}\n";
				
				// add A- and M- values
				String create_values_table = "values.table <- aafTable(getM(Chips.norm,r=r,g=g)[reg.affyIDsNPCG,],colnames=\"M\")\n" 
					+ "values.table <- merge(values.table,aafTable(getA(Chips.norm,r=r,g=g)[reg.affyIDsNPCG,],colnames=\"A\"))\n";
				
				swf.printSweaveTag("if(length(reg.affyIDs)>0){\n" + reg_affyIDs + columns + create_result_table + create_values_table + merge + save_string + "}\n");
			}			
		}
		
		saveImage(swf);
		
		swf.printText("\n\n");
		swf.flush();
		swf.close();
	}
	
	/**
	 * Serializes the fold change value object as an xml encoded object. Requires public getter
	 * and setter methods or a BeanInfo object to work properly.
	 * 
	 * @param file the file to save this object in
	 * 
	 * @throws FileNotFoundException in case the file cannot be opened for writing
	 */
	public void serializeObjectAsXML(File file)
		throws FileNotFoundException
	{		
		XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));	   
		out.writeObject(this);
		out.flush();
		out.close();		
	}
	
	/**
	 * Custom object output for the object serialization.
	 * 
	 * @param oos the object output
	 * 
	 * @throws IOException in case something went wrong in the output stream
	 */
	private void writeObject(ObjectOutputStream oos)
		throws IOException 
	{
		oos.defaultWriteObject();		
	}
	
	/**
	 * Custom object input for the object serialization.
	 * 
	 * @param ois the object input
	 * 
	 * @throws ClassNotFoundException in case problems with finding the classes occured
	 * @throws IOException in case something went wrong in the object input stream
	 */
	private void readObject(ObjectInputStream ois)
		throws ClassNotFoundException, IOException 
	{
		ois.defaultReadObject();		
	}
	
	/**
	 * Returns the comparison name.
	 * 
	 * @return the comparison name
	 */
	public String getComparisonName()
	{
		return(this.comparisonName);
	}

	public String getCy3Chip()
	{
		return(this.cy3Chip);
	}
	
	public String getCy5Chip()
	{
		return(this.cy5Chip);
	}
	
	public boolean isDrawMA()
	{
		return(this.drawMA);
	}
	
	public String getMcutoff()
	{
		return Double.toString(this.mcutoff);
	}
	
	public boolean isUseMAS5Calls()
	{
		return(this.useMAS5Calls);
	}
	
	public void setComparisonName(String comparisonName)
	{
		this.comparisonName = comparisonName;
	}
	
	public void setCy3Chip(String cy3Chip)
	{
		this.cy3Chip = cy3Chip;
	}
	
	public void setCy5Chip(String cy5Chip)
	{
		this.cy5Chip = cy5Chip;
	}
	
	public void setDrawMA(boolean drawMA)
	{
		this.drawMA = drawMA;
	}
	
	public void setMcutoff(String mCutoff)
	{
		this.mcutoff = Double.parseDouble(mCutoff);
	}
	
	public void setUseMAS5Calls(boolean useMAS5Calls)
	{
		this.useMAS5Calls = useMAS5Calls;
	}

	public String getDescription()
	{
		return(this.description);
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public boolean isSaveMA()
	{
		return(this.saveMA);
	}
	
	public void setSaveMA(boolean bool)
	{
		this.saveMA = bool;
	}

	public String getId()
	{
		return(this.id);
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getMaFileName()
	{
		return this.maFileName;
	}
	
	public void setMaFileName(String maFileName)
	{
		this.maFileName = maFileName;
	}
	
	public boolean isSaveMAHtml()
	{
		return saveMAHtml;
	}
	
	public void setSaveMAHtml(boolean saveMAHtml)
	{
		this.saveMAHtml = saveMAHtml;
	}

	public Vector getPcgToDraw()
	{
		return this.pcgToDraw;
	}

	public Vector getPcgToSave()
	{
		return this.pcgToSave;
	}

	public void setPcgToDraw(Vector pcgToDraw)
	{
		this.pcgToDraw = pcgToDraw;
	}

	public void setPcgToSave(Vector pcgToSave)
	{
		this.pcgToSave = pcgToSave;
	}
}
