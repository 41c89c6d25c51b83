package at.ixdavan.genome.biojava.cli.mbiom.util;

import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class TaxonomyStatistics {

	private ArrayList lines=null;
	
	private HashMap counts=null;
	
	
	/**
	 * creates a string containing the taxa statistics for the specified sample and taxa
	 * and writes one count file per taxonomic rank
	 * 
	 * @param latest tab separated file with the counts in the third column and the taxonomic ranks from the fifth column on
	 * @param sample sample name
	 * @param output output directory where to store the count files
	 * @param taxa taxa ranks to include seperated with new lines
	 * @return formatted statistics (sample name and number of distinct taxa per rank)
	 * @throws IOException
	 */
	public String writeTaxonomyReports(String latest, String sample, String output, String taxa) throws IOException{
		StringBuffer sb=new StringBuffer();
		Formatter formatter = new Formatter(sb, Locale.getDefault());
		formatter.format("%1$10s",sample);
		
		// Leaves lines null when the file is missing or unreadable, and the loop over lines below
		// then throws a NullPointerException.
		loadLines(latest);
		
		ArrayList taxaAl=splitLines(taxa);
		int pos=4; //taxonomic rank starts in 5th column;
		// Ranks are matched to columns by position only: the first listed rank reads column 5, the
		// second column 6, and so on. The rank text only names the output file.
		for(String rank: (ArrayList<String>)taxaAl){
			counts=null;
			counts=new HashMap();
			
			double lc=0;
			// Every row adds its third column to the taxon found in the current rank column. A
			// non-numeric count throws NumberFormatException and ends the whole report.
			for(String[] row:(ArrayList<String[]>)lines){
				if(pos<row.length){
					String taxon =row[pos];
					Integer c=(Integer)counts.get(taxon);
					if(c==null){
						counts.put(taxon,Integer.parseInt(row[2]));
					}else{
						counts.put(taxon,(c.intValue()+Integer.parseInt(row[2])));
					}
				}else{
					// Rows too short for this rank are skipped. Printing the array shows its
					// identity, not its content.
					System.out.println("WARNING: problems getting "+row+" at line "+lc);
				}
				lc++;
			}
			// One column per rank holds the number of distinct taxa, e.g. rows "Bacteria",
			// "Bacteria", "Archaea" give 2.
			formatter.format("%1$10s ",counts.keySet().size());
			
			String targetDir=output+File.separator+sample;
			String targetFile=targetDir+File.separator+sample+".taxonomy."+rank;
			FileUtils.createDirectory(targetDir);
			// Overwrites any existing file. Each rank gets its own file,
			// output/sample/sample.taxonomy.rank.
			FileOutputStream fos=new FileOutputStream(new File(targetFile));
			BufferedWriter tfile=new BufferedWriter(new OutputStreamWriter(fos));
			
			// HashMap order, so the lines come out in no fixed order.
			for(String currTaxon:(Set<String>)counts.keySet()){
				tfile.append(((Integer)counts.get(currTaxon)).toString());
				tfile.append("\t");
				tfile.append(currTaxon);
				tfile.newLine();
			}
			tfile.flush();
			tfile.close();
			pos++; // next rank column
		}
		return sb.toString();
	}
	
	
	
	/**
	 * loads the tab separated lines of the specified file into lines
	 * 
	 * @param file2load
	 * @throws IOException
	 */
	private void loadLines(String file2load)throws IOException{
		File f=new File(file2load);
		
		lines=null;
		if(f==null || !f.exists() || !f.isFile() || !f.canRead()) return;
		
    	BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
    	BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
    	String currLine=null;
    	String[] currValues=null;
    	
    	lines=new ArrayList();
    	
    	while((currLine=reader.readLine())!=null){
    		// A trailing empty field is dropped by split, so a row may have fewer columns than the
    		// line shows.
    		currValues=currLine.split("\t");
    		lines.add(currValues);
    	}
    	reader.close();
	}
	
	/**
	 * utility method to load data into arraylist
	 * 
	 * @param text
	 * @return
	 */
	public static ArrayList splitLines(String text){
		ArrayList result=new ArrayList();
		if(text!=null){
			// A trailing newline adds no empty rank. A blank line in the middle becomes an empty
			// rank and shifts the columns after it.
			String[] lines=text.split("\n");
			if(lines!=null){
				for(String line:lines){
					result.add(line.trim());
				}
			}
		}
		return result;
	}

}
