package at.ixdavan.genome.genesis.web.openfile.plugin;

import at.ixdavan.genome.genesis.DynamicExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.genesis.plugins.GenesisIOException;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * WebStanford file parser reads a tab-delimited file in Stanford file format into an
 * DynamicExpressionMatrix.
 */
public class WebStanfordFlatfileReader
        extends WebDataReader {
    
    /** The file to read */
	private File InputFile;

	/** The BufferedReader*/
	private BufferedReader in;

	/** Progress-Listener	*/
	private GenesisDataReadProgressListener MyGenesisDataReadProgressListener;

	/**
	 * Null until ReadFile runs; each call of ReadFile creates a new matrix.
	 */
	private DynamicExpressionMatrix DynamicExpMatrix;
	/**
	 * Set by Abbort; ReadFile checks it once per data line.
	 */
	private boolean AbbortFlag = false;

	/**
	 * Starts true and is only ever set to false, so after one failed read this instance keeps
	 * reporting false.
	 */
	private boolean allOk = true;



	/**
	 * This method sets the GenesisDataReadProgressListener which is to be used.
	 *
	 * @param MyListener	The listener which shall be added
	 */
	public void AddGenesisDataReadProgressListener(GenesisDataReadProgressListener MyListener)
	{
		MyGenesisDataReadProgressListener = MyListener;
	}




	/**
	 * Creates the reader; the provider is not used.
	 *
	 * @param originatingProvider	The provider which created this reader
	 */



	public WebStanfordFlatfileReader (DataReaderSpi originatingProvider)
	{
   	}




	/**
	 * Opens the file given by its complete path.
	 *
	 * @param   DatasetLocation  Not used; overwritten locally with the parent directory.
	 * @param   Dataset  The complete path to the file to read in.
	 * @exception   GenesisIOException  Is thrown if the file could not be opened
	 */
	public void EstablishConnection(String DatasetLocation, String Dataset)
	             throws GenesisIOException
	{
		// as 'file' is now the complete path to a file already
		// get the file itself by making an inputstream
		if (Dataset==null) {System.out.println("ERROR");}
		else InputFile = new File(Dataset);
		
		// Test if a file has been set
		if (InputFile != null)
		{
			// Make the Directory from the complete path
			DatasetLocation = InputFile.getParent();

			// Make a BufferedReader from the inputstream
			try
			{
				in = new BufferedReader(new InputStreamReader(
						               new FileInputStream(InputFile)));
			}
			catch (Exception e)
			{
				// Any failure while opening is rethrown with its message only.
				throw new GenesisIOException(e.getMessage());
			}
		}
	}



	/**
	 * Informs about the status of the connection. True means, the connection
	 * is established properly and that datatransfer should be possible.
	 *
	 * @return True: Everything is ok; False: Some problem occured
	 */
	public boolean isConnectionStable()
	{
		// Reflects only whether EstablishConnection opened the field reader.
		if(in == null) return false;
		else return true;
	}




	/**
	 * Closes the reader opened by EstablishConnection.
	 *
	 * @exception   GenesisIOException  Is thrown if some close-problem occured.
	 */

	public void CloseConnection() throws GenesisIOException
	{
		try
		{
			in.close();
		}
		catch (Exception e)
		{
			throw new GenesisIOException(e.getMessage());
		}
	}


	/**
	 * Starts the import of data in a separate low priority thread.
	 */
	public void StartDataImport()
	{
		Thread runner = new Thread()
		{
		  public void run()
		  {
		      ReadFile();
		  }
		};

		// StartDataImport returns before reading finishes; allOk and the matrix are filled on the
		// runner thread.
		runner.setPriority(Thread.MIN_PRIORITY);

		runner.start();

	}








	/**
	 * Starts the import of data in the calling thread.
	 *
	 * @return True if the file was read without problems
	 */
	public boolean StartWebDataImport()
	{
	 
		// ReadFile has finished when it returns, so allOk is final at this point.
		ReadFile();

		System.out.println("JO reading started");

		return allOk;
	}

	/**
	 * Header example: "UID\tNAME\tGWEIGHT\tS1\tS2" sets NameFlag and GeneWeightFlag and adds
	 * samples S1 and S2. The keywords are recognised only in the order NAME, GWEIGHT, GORDER.
	 */
	final void ReadFile()
	{

		/** The original string delivered by the readLine() method	*/
		String WorkString = "";
		/** Position in dataset	*/
		int Position = 0;
		/** Abfangvariable for last known position	*/
		int oldcurrent = 0;
		/** Current Position in dataset	*/
		int current = 0;
		/** Index-counter for each sample	*/
		int CurrentGene = 0;

		// Create the holder-object of the data
		DynamicExpMatrix = new DynamicExpressionMatrix();



		//Open input-file
		try
        {
          // This local reader shadows the field opened by EstablishConnection. Reading uses
          // InputFile's path, so only InputFile must be set beforehand.
          BufferedReader in = new BufferedReader(new InputStreamReader(
                                new FileInputStream(InputFile.getPath())));


	      //Variable for the read Strings
	      String Dummy;

          	// Catch all errors at once

          try
          {
				// Read First line:
				/**  Now the first line with the sample names will be read in
				 *   The format of this line should be:
				 *   NULL | NAME | GWEIGHT* | GORDER* | [x]... SAMPLE
				 *
				 *   [x]... means to go x times, if there a more samples than one
				 *
				 *   * - means that this column can be missing
				*/


				Dummy = in.readLine();

				if(Dummy != null)
				{

					// Use TAB as delimiter:

					// In the first place remove the first-column of the first row
					WorkString = Dummy;
					Position  = WorkString.indexOf('\t');
					WorkString = WorkString.substring(Position + 1, WorkString.length());


					// Now see, what is in the first column
					Position  = WorkString.indexOf('\t');
					// The header needs at least two tabs. Otherwise substring throws, and the read
					// ends with allOk false.
					String Value = WorkString.substring(0, Position);


					WorkString = WorkString.substring(Position + 1, WorkString.length());


					// There could be a NAME-column now
					if(Value.compareToIgnoreCase("NAME") == 0)
					{
						DynamicExpMatrix.NameFlag = true;

						// Now get the first Sample
						Position  = WorkString.indexOf('\t');
						if(Position != -1)
						{
							Value = WorkString.substring(0, Position);

							// und raus damit aus dem String
							WorkString = WorkString.substring(Position + 1, WorkString.length());

						}
						else
						{
							// Only one Sample was read in
							Value = WorkString;

							// Add the sample
							DynamicExpMatrix.AddSample(Value);

							WorkString = "";
						}



					}




			/** Check, if GWEIGHT column exists now or not
					 *  GWEIGHT (Optional) defines a weight on the corresponding expression vector
					*/
					if(Value.compareToIgnoreCase("GWEIGHT")==0)
					{
						DynamicExpMatrix.GeneWeightFlag = true;

						// jump to next value which should be a sample
						Position  = WorkString.indexOf('\t');
						Value = WorkString.substring(0, Position);

						// und raus damit aus dem String
						WorkString = WorkString.substring(Position + 1, WorkString.length());

					}


					/** Check, if GORDER column exists now or not
					 *  GORDER (Optional) is an integer column that defines the order of the
					 *  expression vectors.
					*/

					if(Value.compareToIgnoreCase("GORDER")==0)
					{
						DynamicExpMatrix.GeneOrderFlag = true;

						// jump to next value which should be a sample
						Position  = WorkString.indexOf('\t');
						Value = WorkString.substring(0, Position);

						// und raus damit aus dem String
						WorkString = WorkString.substring(Position + 1, WorkString.length());


					}





					// So loop for trailing samples
					WorkString=WorkString.trim();
					// The trim drops a trailing tab or carriage return, so a header ending in a
					// tab adds no empty sample name.
					while( WorkString.length() > 0)
					{

						// Add this sample	
						DynamicExpMatrix.AddSample(Value);

						// Search for next
						Position  = WorkString.indexOf('\t');
						if(Position != -1)
						{
							Value = WorkString.substring(0, Position);
							// und raus damit aus dem String
							WorkString = WorkString.substring(Position + 1, WorkString.length());
						}
						else
						{
							// Last sample
							Value = WorkString;
							// Add the sample
							DynamicExpMatrix.AddSample(Value);
							WorkString = "";
						}
					}

 				}




		   /**  Now read in the full expressionFile. One Gene-line at a time
		    *   The format of this line should be:
		    *   ID* ||  [NAME*]  ||  [GWEIGHT*] | [GORDER*] | [abbreviation]...[value]... NEXT NULL
		    *
		    *   * - means that this column can be missing
			*	[x]... means to go x times, if there a more samples values than one
		   */


          CurrentGene = 0;
          Dummy = in.readLine();

          
		  while(Dummy != null)
	      {

			   // An abort stops before the next line and leaves the matrix partly filled, with
			   // allOk false.
			   if (AbbortFlag)
			   {
			   	allOk = false;
				return;
			   }

				// Now start processing this line
				// First check ID


				WorkString = Dummy;
				Position  = WorkString.indexOf('\t');
				// A data line without any tab throws here and fails the whole read.
				String Value = WorkString.substring(0, Position);


				WorkString = WorkString.substring(Position + 1, WorkString.length());


				// Lines starting with EWEIGHT are skipped
				if(Value.compareToIgnoreCase("EWEIGHT")!=0)
				{


					CurrentGene++;
				
					// The first column is on all occasions the GeneID
					DynamicExpMatrix.AddUniqueID(Value);


					// Now just check, if there is a name-column
					if(DynamicExpMatrix.NameFlag)
						{


							Position  = WorkString.indexOf('\t');
						    DynamicExpMatrix.AddGeneName(WorkString.substring(0, Position));

							// Remove
							WorkString = WorkString.substring(Position + 1, WorkString.length());
						}




					// Now just check, if there is a GWEIGHT-column
					if(DynamicExpMatrix.GeneWeightFlag)
					{
						Position  = WorkString.indexOf('\t');
						// Unlike sample values, a non-numeric GWEIGHT makes Float.valueOf throw,
						// which ends the whole read with allOk false.
						Value = WorkString.substring(0, Position);


						// Since now we know, that there is an float saved
						DynamicExpMatrix.AddGeneWeight(Float.valueOf(Value));

						// Remove
						WorkString = WorkString.substring(Position + 1, WorkString.length());

					}




					// Now just check, if there is a GORDER-column
					if(DynamicExpMatrix.GeneOrderFlag)
					{

						Position  = WorkString.indexOf('\t');
						Value = WorkString.substring(0, Position);

						// Remove
						WorkString = WorkString.substring(Position + 1, WorkString.length());

					}



					// Now start loading the gene-values

		      		for(int i = 0;i < DynamicExpMatrix.GetNumberOfSamples(); i++)
		      		{

						/* Now read in Value-by-Value; the last value has no
						 *  trailing TAB
						*/
						Position  = WorkString.indexOf('\t');
						if(Position != -1)
						{
							Value = WorkString.substring(0, Position);
							WorkString = WorkString.substring(Position + 1, WorkString.length());
						}
						else
						{
							// Last value of the line
							Value = WorkString;
							WorkString = "";
						}

		      			Double DoubleDummy;

						// unparsable values are stored as missing
						try
						{
							// Empty or non-numeric text such as "NA" is stored as null;
							// GetMatrixValue later returns it as NaN.
							DoubleDummy = Double.valueOf(Value);
						}
		          		catch(Exception e1)
		          		{
		          			DoubleDummy = null;
		          		}

					 	// Values are stored by sample index i, one per sample per gene.
					 	DynamicExpMatrix.AddValue(i,DoubleDummy);

						

		        	}

				// End of EWEIGHT-Check
				}



		      // Now read in the next line
			  
			  Dummy = in.readLine();
		 }
	}

    catch(Exception e)
    {
      // Any parse or read error ends the import at once; genes read so far stay in the matrix.
      allOk = false;
      return;
    }
    finally
    {
      try
      {
        in.close();
      }
      catch(IOException e2)
      {
      }
    }
  }


  //File could not be opened
  catch(IOException e)
  {
    allOk = false;
  }


  //Also an Outofmemory possible
  catch(OutOfMemoryError E)
  {
    // Too large a file reports failure through allOk instead of propagating the error.
    allOk = false;
  }


		// Now show the information
		System.out.println("JO reading completed");
  }



	/**
	 * Returns the number of samples.
	 *
	 * @return The number of samples
	 */
	public int GetNumberOfSamples()
	{
		return DynamicExpMatrix.GetNumberOfSamples();
	}




	/**
	 * This method returns the number of genes in the read file.
	 *
	 * @return The number of Gene in the read file
	 */
	public int GetNumberOfGenes()
	{
		return DynamicExpMatrix.GetNumberOfGenes();
	}




	 /**
	  * This method returns a Vector with all the ProbeIDs of the genes from the original datafile
	  *
	  * @return A Vector with all the ProbeIDs
	  */
	 public Vector GetUniqueIDs()
	 {
	 	return DynamicExpMatrix.GetUniqueIDs();
	 }




     /**
      * This method returns a Vector with all the GeneNames of the genes from the original datafile
      *
      * @return A Vector with all the GeneNames
      */
     public Vector GetGeneNames()
     {
	 	return DynamicExpMatrix.GetGeneNames();
     }





     /**
      * This method returns a Vector with all the SampleNames of the samples from the original datafile
      *
      * @return A Vector with all the SampleNames
      */
     public Vector GetSampleNames()
     {
	 	return DynamicExpMatrix.GetSampleNames();
     }






	/**
	 * Determines if GeneNames was part of the original datafile. Simply returns the status of the
	 * name flag
	 */
	public boolean GeneNamesSupported()
	{
		return DynamicExpMatrix.NameFlag;
	}




	/**
	 * Gets the name of the dataset.
	 *
	 * @return Returns the datasetname, without the path
	 */
	public String GetDatasetName()
	{
		return InputFile.getName();
	}



	/**
	 * Gets the url from which the dataset can be read in
	 *
	 * @return Returns the fullpath of the dataset
	 */
	public String GetDatasetURL()
	{
		return InputFile.getPath();
	}



	/**
	 * Gets the directory of the file
	 *
	 * @return Returns the directory of the file
	 */
	public String GetDirectory()
	{
		return InputFile.getParent();
	}





  /**
   * Returns the value of the given row and column in the matrix.
   * Missing values are returned as NaN.
   *
   * @param    Row                   Index of row to get
   * @param    Column                Index of column to get
   * @return   value of matrix corresponding to row and column
   */

  public float GetMatrixValue(int Row, int Column)
  {

  	// The matrix is indexed sample first, as in AddValue(i, ...), so Row and Column are swapped
  	// here.
  	Double DoubleDummy = (Double) DynamicExpMatrix.GetValue(Column,Row);

	if(DoubleDummy==null) return Float.NaN;

	else return DoubleDummy.floatValue();
  }






	/**
	* Tells this reader to stop reading the data
	*/

	public void Abbort()
	{
		AbbortFlag = true;
	}






}
