/*
 * Runs PCA locally: executeCommand reads a float matrix from the input file, runs the PCA
 * calculation, and writes the principal-component matrix plus any requested S, U and V matrices,
 * each to its own file. printFloatMatrixToStream does each write and skips outputs whose path was
 * not given. Any exception during reading, calculation or writing is printed and its message
 * returned, and the reader chain is closed in every case.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.charts.FloatMatrix;
import at.ixdavan.genome.charts.pca.PCA;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class PCACalculatorCommand 
extends AbstractCommand
{
	public PCACalculatorCommand()
    {
        super();
    }
				
	/**
	 * Only the input file is validated, and null means it passed; the output paths are not checked
	 * here.
	 */
	public String checkParameters( CommandLine command ) 
	{
		String result = checkFileParameterValidity(command, "i");
		if ( result != null ) return result;
		
		return result;
	}
	
	/**
	 * Opens the named file fresh, truncating any existing content, prints the matrix with the
	 * fixed arguments 1 and 10, and closes the writer even on failure.
	 */
	private void printFloatMatrixToStream(String stream_name, String matrix_name, FloatMatrix matrix){
		// A null path means the option was not given; a null matrix is skipped the same way, with
		// no message.
		if(stream_name == null || matrix == null)
			return;
		System.out.println("Writing "+matrix_name+" matrix to " + stream_name);
		PrintWriter pw = null;
		try 
		{
			pw = new PrintWriter(new File(stream_name));
			matrix.print( pw, 1, 10 );
		} 
		catch (FileNotFoundException e) {
			// Rethrown unchecked so it reaches the catch-all in executeCommand, which returns the
			// message.
			throw new RuntimeException(e.getMessage(), e);
		}
		finally{
			FileUtils.closeResource(pw);
		}
		
	}
	
	public String executeCommand( CommandLine command, Options parameters ) 
	{
		String ret = null;
		
		// Options are read by short name, which commons-cli resolves against the short names
		// declared in getCommandSpecificOptions.
		File input_filename = getParameterFile(command, "i" );
		String output_filename = command.getOptionValue( "o" );
		
		String s_output_filename = command.getOptionValue( "so" );
		String u_output_filename = command.getOptionValue( "uo" );
		String v_output_filename = command.getOptionValue( "vo" );
		
		
		FileInputStream is = null;
		InputStreamReader reader = null;
		BufferedReader br = null;
		
		try 
		{
			System.out.println("Reading input matrix from "+input_filename.getAbsolutePath());
			
			is = new FileInputStream(input_filename);
			reader = new InputStreamReader( is );
			br = new BufferedReader( reader );
	        
	        FloatMatrix inputmatrix = FloatMatrix.read(br);
	        System.out.println("Read matrix " + inputmatrix.m + "x" + inputmatrix.n);
	        PCA pca = new PCA(inputmatrix);
	        System.out.println("Start PCA calculation");
	        // calculate pca
	        pca.calculatePCATask();
	        
	        FloatMatrix result = pca.getPCMatrix();
	        System.out.println("Finished. Resulting matrix " + result.m + "x" + result.n);
	        // write out result	
	        printFloatMatrixToStream(output_filename,"resulting", result);
	        // The main result is written first, so if it throws, the S, U and V files are not
	        // written.
	        printFloatMatrixToStream(s_output_filename,"S", pca.getS());
	        printFloatMatrixToStream(u_output_filename,"U", pca.getU());
	        printFloatMatrixToStream(v_output_filename,"V", pca.getV());
	        
	        
		}
		catch (Exception e) 
		{			
			e.printStackTrace();
			ret = e.getMessage();
		}
		finally
		{
			// Closed from the outermost wrapper inward.
			FileUtils.closeResource(br);
			FileUtils.closeResource(reader);
			FileUtils.closeResource(is);			
		}
		
		// Null signals success; otherwise it holds the caught exception's message, which can
		// itself be null.
		return ret;
	}
	
	
	public Options getCommandSpecificOptions() throws CommandIntegrityException
	{
		Options extract_options = new Options();
        
        Option option = new Option( "i", "inputfile", true, "path to the inputfile" );
        option.setRequired( true );
        extract_options.addOption( option );
        
        option = new Option( "o", "outputfile", true, "path to the outputfile" );
        option.setRequired( true );
        extract_options.addOption( option );
        
        option = new Option( "so", "Soutputfile", true, "path to the outputfile for the S matrix" );
        option.setRequired(false);
        extract_options.addOption( option );
        
        option = new Option( "uo", "Uoutputfile", true, "path to the outputfile for the U matrix" );
        option.setRequired(false);
        extract_options.addOption( option );
        
        option = new Option( "vo", "Voutputfile", true, "path to the outputfile for the V matrix" );        
        option.setRequired(false);
        extract_options.addOption( option );
       	
		
		return extract_options;
	}

		
}
