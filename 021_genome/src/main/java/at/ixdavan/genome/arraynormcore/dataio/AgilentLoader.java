/*
 * Reads a microarray feature export in two passes and wraps the result in a MicroArrayData.
 * loadFile resets the static column indices and counters, then getInputFileInfo scans the whole
 * file to find the header line, map column names to token positions and count the lines after it.
 * uploadAgilentFileAdaptive reads the file again, sizes a SlideMatrix and parallel per-row arrays
 * by that count, and fills one row per line from data_start_line_ on. setControlTypes then
 * prefixes control spot names, so the three steps must run in this order; any exception makes
 * loadFile return null.
 */
package at.ixdavan.genome.arraynormcore.dataio;

import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;
import at.ixdavan.genome.arraynormcore.microarrayobjects.SlideMatrix;
import at.ixdavan.genome.utils.StringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class AgilentLoader implements FileLoader
{
	private static int max_lines_ = 0;
	/**
	 * 1-based number of the line right after the header; the second pass skips every line before
	 * it.
	 */
	private static int data_start_line_ = 0;
	private static int columns_header_line_ = 0;
	private static int data_lines_ = 0;
	SlideMatrix dummy_1;
	/**
	 * Rows written so far by the second pass, which is also the index of the next row to fill.
	 */
	private static int data_line_count_;

	private static int zone_col_; 
	private static int ctrltype_col_;
	private static int f635_col_;
	private static int b635_col_;
	private static int f532_col_;
	private static int b532_col_;
	private static int flag_col_;
	
	private static int g_issaturatedcol_;
	private static int r_issaturatedcol_;
	private static int g_iswellabovbkg_col_;
	private static int r_iswellabovbkg_col_;
	private static int pval_lograt_col_;
	private static int xpos_col_;
	private static int ypos_col_;
	/**
	 * Per-row values from the second pass, indexed like the SlideMatrix rows; setControlTypes
	 * reads ctrl_type_.
	 */
	int ctrl_type_[]; 
	int g_is_satur_[];
	int r_is_satur_[];
	int g_is_wellabovebkg_[];
	int r_is_wellabovebkg_[];
	float pval_logratio_[]; 
	private static boolean import_ok_ = true;
	/**
	 * Rows flagged for their p-value; loadFile does not reset it, so it keeps counting over loads
	 * on the same instance.
	 */
	int cnt = 0;
	

	/**
	 * First pass. It counts every line and treats each line containing "FeatureNum" as the column
	 * header, so the last such line wins. Column indices are 0-based token positions. A name that
	 * is not found leaves its index at -1; if it is a column that the second pass reads, the load
	 * fails.
	 */
	private void getInputFileInfo(File file_name)
		throws Exception
	{
		String read_line;
		BufferedReader file_reader;
		StringTokenizer tokenizer;
		int count=0;
		int gpr_cols;

		try
		{
			file_reader = new BufferedReader(new FileReader(file_name));

			while (true) 
			{
				read_line = file_reader.readLine();
				if(read_line == null)
				{
					break;
				}
				if(read_line.equals(null))
					continue;
				
				max_lines_++;
				tokenizer = new StringTokenizer(read_line);
				
				gpr_cols = tokenizer.getCount();
				// The header line is still counted in max_lines_, so data_start_line_ is the line
				// just after it.
				if(!(read_line.indexOf("FeatureNum")>-1))
					continue;
				else {
					data_start_line_ = max_lines_+1;
					columns_header_line_ = max_lines_;
					count++;
					
					gpr_cols = tokenizer.getCount();
					for (int i = 0;i < gpr_cols; ++i)
					{
						String col_name = tokenizer.nextToken();
						if (col_name.equals("rProcessedSignal") )
							f635_col_ = i;
						if (col_name.equals("rBGMeanSignal"))
							b635_col_ = i;
						if (col_name.equals("gProcessedSignal") )
							f532_col_ = i;
						if (col_name.equals("gBGMeanSignal"))
							b532_col_ = i;
						if (col_name.equals("ErrorModel"))
							flag_col_ = i;
						if (col_name.equals("ControlType"))
							ctrltype_col_ = i;
						if (col_name.equals("gIsSaturated"))
							g_issaturatedcol_ = i;
						if (col_name.equals("rIsSaturated"))
							r_issaturatedcol_ = i;
						if (col_name.equals("gIsWellAboveBG"))
							g_iswellabovbkg_col_ = i;
						if (col_name.equals("rIsWellAboveBG"))
							r_iswellabovbkg_col_ = i;
						if (col_name.equals("Zone"))
							zone_col_ = i;
						if (col_name.equals("PValueLogRatio"))
							pval_lograt_col_ = i;
						if (col_name.equals("PositionX"))
							xpos_col_ = i;
						if (col_name.equals("PositionY"))
							ypos_col_ = i;
					}
				}
			}
			max_lines_++;
			file_reader.close();
			// The ErrorModel index is not part of this check; the second pass does not read it.
			if (zone_col_ < 0 || ctrltype_col_ < 0 || f635_col_ < 0 || b635_col_ < 0 || f532_col_ < 0
					|| b532_col_ < 0 || g_issaturatedcol_ < 0 || r_issaturatedcol_ < 0
					|| g_iswellabovbkg_col_ < 0 || r_iswellabovbkg_col_ < 0 || pval_lograt_col_ < 0
					|| xpos_col_ < 0 || ypos_col_ < 0)
				throw new Exception("Required column missing in " + file_name);

		
		
			data_lines_ = max_lines_ - data_start_line_;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			import_ok_ = false;
		}
	}


	/**
	 * The indices are static, so they are reset to -1 first; a column absent from this file then
	 * fails the check in getInputFileInfo instead of keeping an earlier file's position.
	 */
	public MicroArrayData loadFile(File input_file, Vector info_set)
	{
		max_lines_ = 0;
		data_start_line_ = 0;
		data_lines_ = 0;
		data_line_count_ = 0;
		zone_col_ = ctrltype_col_ = f635_col_ = b635_col_ = f532_col_ = b532_col_ = flag_col_ = -1;
		g_issaturatedcol_ = r_issaturatedcol_ = g_iswellabovbkg_col_ = r_iswellabovbkg_col_ = -1;
		pval_lograt_col_ = xpos_col_ = ypos_col_ = -1;
		MicroArrayData dummy_ma = null;

		try
		{
			getInputFileInfo(input_file);
			dummy_1 = uploadAgilentFileAdaptive(input_file);
			setControlTypes();
			dummy_ma = new MicroArrayData(dummy_1, info_set);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			import_ok_ = false;
		}

		return dummy_ma;
	}
	
	/**
	 * ControlType 1 adds the prefix CP_ and -1 adds CN_; any other value leaves the name as it is.
	 * It needs ctrl_type_ and dummy_1 from the second pass.
	 */
	private void setControlTypes()
	{
		int i;
		
		for(i=0;i<data_lines_;i++)
		{
			if(ctrl_type_[i]==1)
				dummy_1.gene_name_[i]="CP_"+dummy_1.gene_name_[i];
			else if (ctrl_type_[i]==-1)
				dummy_1.gene_name_[i]="CN_"+dummy_1.gene_name_[i];
		}
	}
	
	

	private SlideMatrix uploadAgilentFileAdaptive(File file_name)
    	throws Exception
    {
        int line = 0;
        data_line_count_ = 0;
        String read_line = null;
        StringTokenizer tokenizer=null;
        //one row per data line of the file, four intensity columns
        SlideMatrix dummy_slide_matrix = new SlideMatrix(data_lines_, 4);
        dummy_slide_matrix.spot_nbr_[0] = 0;
        BufferedReader file_reader;
        ctrl_type_ = new int[data_lines_];
        g_is_satur_ = new int[data_lines_];
        r_is_satur_ = new int[data_lines_];
        g_is_wellabovebkg_ = new int[data_lines_];
        r_is_wellabovebkg_ = new int[data_lines_];
        pval_logratio_ = new float[data_lines_]; 
        
        
        file_reader = new BufferedReader(new FileReader(file_name));
        while (true) 
		{
			read_line = file_reader.readLine();
			if(read_line == null)
			//no more lines to read
			{
				break;
			}
			
			if(read_line.equals(null))
				continue;
			line++;
			
			// Lines before the data also write index 0 with 1, which the first data row writes
			// again.
			dummy_slide_matrix.spot_nbr_[data_line_count_] = data_line_count_+1;
			tokenizer = new StringTokenizer(read_line);
			int gpr_cols = tokenizer.getCount();
			
			if(!(line>=data_start_line_))
			{
				continue;
			}
           			
			try 
			{
				// Zone goes to the block, but row, column, gene name and gene id come from the
				// fixed token positions 2, 3, 16 and 17, not from the header.
				dummy_slide_matrix.bloc_[data_line_count_] = Integer.parseInt(tokenizer.getToken(zone_col_));
				dummy_slide_matrix.column_[data_line_count_] = Integer.parseInt(tokenizer.getToken(3));
				dummy_slide_matrix.row_[data_line_count_] = Integer.parseInt(tokenizer.getToken(2));
				dummy_slide_matrix.gene_name_[data_line_count_] = tokenizer.getToken(16); //gene_name; 
				dummy_slide_matrix.gene_id_[data_line_count_] = tokenizer.getToken(17); // gene_id
				// The cast truncates, so a position of 12.9 is stored as 12.
				dummy_slide_matrix.x_coord_[data_line_count_] = (int)Float.parseFloat(tokenizer.getToken(xpos_col_)); // x_coord
				dummy_slide_matrix.y_coord_[data_line_count_] = (int)Float.parseFloat(tokenizer.getToken(ypos_col_)); //y_coord
				// Intensity columns 0 and 1 take the r processed signal and background, 2 and 3
				// the g ones.
				dummy_slide_matrix.setValue(data_line_count_, 0, Float.parseFloat(tokenizer.getToken(f635_col_)));
				dummy_slide_matrix.setValue(data_line_count_, 1, Float.parseFloat(tokenizer.getToken(b635_col_)));
				dummy_slide_matrix.setValue(data_line_count_, 2, Float.parseFloat(tokenizer.getToken(f532_col_)));
				dummy_slide_matrix.setValue(data_line_count_, 3, Float.parseFloat(tokenizer.getToken(b532_col_)));
								
				// set the flag column								
				dummy_slide_matrix.flag_[data_line_count_] = 0;
				ctrl_type_[data_line_count_] = Integer.parseInt(tokenizer.getToken(ctrltype_col_));
				g_is_satur_[data_line_count_] = Integer.parseInt(tokenizer.getToken(g_issaturatedcol_));
				r_is_satur_[data_line_count_] = Integer.parseInt(tokenizer.getToken(r_issaturatedcol_));
				g_is_wellabovebkg_[data_line_count_] = Integer.parseInt(tokenizer.getToken(g_iswellabovbkg_col_));
				r_is_wellabovebkg_[data_line_count_] = Integer.parseInt(tokenizer.getToken(r_iswellabovbkg_col_));
				pval_logratio_[data_line_count_] = Float.parseFloat(tokenizer.getToken(pval_lograt_col_)); 
				// A p-value of 0.06 sets the flag to -100; 0.05 or less keeps the flag 0.
				if (pval_logratio_[data_line_count_]>0.05F) //set the quality flag to insufficient
				{				
					dummy_slide_matrix.flag_[data_line_count_] = -100;
					cnt++;
				}
				
			}
			catch (NumberFormatException ex)
			{
				// A field that is no number fails the load, so loadFile returns null rather than a
				// row left partly filled.
				System.out.println("crashed while reading file _ " + ex);
				import_ok_ = false;
				// The stream is closed here because the throw skips the close after the loop.
				file_reader.close();
				throw ex;
			}
			data_line_count_++;
		}
		file_reader.close();
		return dummy_slide_matrix;
    }
	
}
