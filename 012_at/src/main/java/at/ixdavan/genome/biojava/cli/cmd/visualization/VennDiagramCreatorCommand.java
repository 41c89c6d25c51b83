/*
 * Draws a Venn diagram from a two-line text file and optionally saves it as an image.
 * executeCommand reads group names from the first line and integer counts from the second, and
 * builds an IncidenceDataset and a VennDiagram chart from them. When an output path is given, it
 * renders the chart to an 800 by 800 GIF through saveChart and saveImage. Every failure is turned
 * into a returned error message, and null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.charts.venn.IncidenceDataset;
import at.ixdavan.genome.charts.venn.VennDiagram;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.imageio.ImageIO;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class VennDiagramCreatorCommand 

extends AbstractCommand
{
	
	public VennDiagramCreatorCommand(){
	}
	
	public String checkParameters( CommandLine command ) 
	{
		String result = checkFileParameterValidity(command, "i");
		if ( result != null ) return result;

		return result;
	}
	
	public String executeCommand( CommandLine command, Options parameters ) {

		File input_filename = getParameterFile(command, "i" );
		String output_filename = command.getOptionValue( "o" );
		// Returns an error for a missing input; parse and write failures are logged and also
		// return an error.
		if(input_filename == null) 	return "Mandatory inputfile is not specified";
		System.out.println("Reading file: "+input_filename.getAbsolutePath());
		try {
			System.out.print("\tProgress:");
			FileInputStream fstream = new FileInputStream(input_filename.toString());
			
			DataInputStream in = new DataInputStream(fstream);
			InputStreamReader ir = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(ir);
			// A file with fewer than two lines makes readLine return null and throws, which is
			// caught below, logged and reported as an error.
			String[] group_names = br.readLine().split(",");
			// Counts are split on single spaces, so the line "5 3 2" gives counts 5, 3 and 2,
			// while a doubled space yields an empty field that parseInt rejects, reported through
			// the generic catch below.
			String[] counts_str = br.readLine().split(" ");
			
			// The streams are closed as soon as both lines are read, before any parsing.
			br.close();
			ir.close();
			in.close();
			fstream.close();
			Integer[] counts = new Integer[counts_str.length];
			for(int i=0; i< counts_str.length;i++){
				counts[i] = Integer.parseInt(counts_str[i]);
			}
			IncidenceDataset dataset = new IncidenceDataset(group_names, counts);
			VennDiagram chart = new VennDiagram(dataset);
			chart.setTitle("Alignment Comparisment");
			
			
		    new ChartPanel(chart);
		    System.out.println("	done");
		    
		    // Without -o the chart is built but not saved, and the method still returns null.
		    if(output_filename != null){
		    	File output_file = new File(output_filename);
		    	if(output_file == null || output_file.isDirectory()){
		    		return("Invalid outputfile "+output_filename+" specified");
		    	}else{
		    	    try {
						// Written as GIF at 800 by 800 pixels; ImageIO picks the writer from the
						// format name.
						this.saveChart(chart,output_filename, "gif", 800, 800);
						// Prints the string returned by the plot's getImageMap to standard output
						// after a successful save.
						System.out.println(chart.getPlot().getImageMap("alignment", null, null, null, "http://venn.example", "selected", ";", "incl", true));
		    		} catch (IOException e) {
						e.printStackTrace();
						return "Could not write outputfile "+output_filename;
					}	
		    		
		    	}
		    }
		} catch (FileNotFoundException e) {
			System.out.print("	fileex:");
			e.printStackTrace();
			return "Could not open inputfile "+input_filename.getAbsolutePath();
		}
		catch (Exception e) {
			System.out.print("	Pexept:");
			e.printStackTrace();
			return "Could not read inputfile "+input_filename.getAbsolutePath()+": "+e;
		}
		
		return null;
	}
		
	public Options getCommandSpecificOptions() throws CommandIntegrityException
	{
		Options extract_options = new Options();
        
        Option option = new Option( "i", "inputfile", true, "path to the inputfile" );
        option.setRequired( true );
        extract_options.addOption( option );
        option = new Option( "o", "outputfile", true, "[optional] path to the outputfile" );
        option.setRequired( false );
        extract_options.addOption( option );
       	
		
		return extract_options;
	}

	public void saveImage(BufferedImage bi, String filename, String fileFormat) throws IOException {

		// Write generated image to a file
		File toFile = new File(filename);
		ImageIO.write(bi, fileFormat, toFile);

	}
	
	/**
	 * Height comes before width here, while createBufferedImage takes width first.
	 */
	public void saveChart(JFreeChart chart, String filename, String fileFormat, int height, int width) throws IOException {

		saveImage(chart.createBufferedImage(width,height), filename, fileFormat);

	}
}
