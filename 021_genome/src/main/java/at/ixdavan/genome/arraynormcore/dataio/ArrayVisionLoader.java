package at.ixdavan.genome.arraynormcore.dataio;

import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;
import at.ixdavan.genome.arraynormcore.microarrayobjects.SlideMatrix;
import at.ixdavan.genome.utils.StringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads a cy5 file and a cy3 file with the same layout. The cy5 values go to matrix columns 0 and
 * 1, and the cy3 values go to columns 2 and 3.
 */
public class ArrayVisionLoader implements FileLoader
{
	private static int num_data_lines_=0;
	private static int geneid_col_;
	private static int f635_col_;
	private static int b635_col_;
	private static int xcoord_col_;
	private static int ycoord_col_;
	private static int flag_col_;
	private static int data_line_count_;
	private static int data_start_line_;
	private static SlideMatrix slide_matrix_;
	private String geneid_;
	private String cy5_file_name_;
	private String cy3_file_name_;
	/**
	 * Counts every line and takes column indices from the line containing "Spot labels". The
	 * parsers count lines from 0, so a start line of 1 skips exactly the first line.
	 */
	private void getInputFileInfo(File file_name)
		throws Exception
	{
		String read_line;
		BufferedReader file_reader;
		StringTokenizer tokenizer;
		int gpr_cols;
		data_start_line_ = 1;
		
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
				
				num_data_lines_++;
				
				if(!(read_line.indexOf("Spot labels")!=-1)) //here we only need the indices
					continue;
				
				tokenizer = new StringTokenizer(read_line);
				gpr_cols = tokenizer.getCount();
				for (int i = 0; i < gpr_cols; ++i)
				{
					String col_name = tokenizer.nextToken();
					if (col_name.equals("Spot labels"))
						geneid_col_ = i;
					if (col_name.equals("ARM Dens - Levels"))
						f635_col_ = i;
					if (col_name.equals("Bkgd"))
						b635_col_ = i;
					// the cy3 values are read from the separate cy3 file
					if (col_name.equals("Flag"))
						flag_col_ = i;
					if (col_name.equals("Pos X - µm"))
						xcoord_col_ = i;
					if (col_name.equals("Pos Y - µm"))
						ycoord_col_ = i;
				}
			}
			file_reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public MicroArrayData loadFile(File input_file, Vector info_set)
	{
		cy5_file_name_=input_file.getAbsolutePath();
		cy3_file_name_=input_file.getAbsolutePath();
		// Every "cy5" in the absolute path is replaced, including those in directory names. For
		// example, "/d/slide_cy5.txt" becomes "/d/slide_cy3.txt".
		cy3_file_name_=cy3_file_name_.replaceAll("cy5", "cy3");
		
		num_data_lines_=0;
		data_line_count_ = 0;
		// The indices are static: a column missing from this file must not keep the index of an
		// earlier file. -1 makes the first read of a missing column fail, so the load returns null.
		geneid_col_ = f635_col_ = b635_col_ = xcoord_col_ = ycoord_col_ = flag_col_ = -1;
		

		MicroArrayData dummy_ma = null;
		
		data_start_line_ = 0;
		data_line_count_ = 0;
		dummy_ma = null;

		try
		{
			// The cy3 merge writes into slide_matrix_, which only the cy5 pass creates, so this
			// order is required.
			getInputFileInfo(input_file);
			parseCy5ArrayVisionFile(cy5_file_name_);
			parseCy3ArrayVisionFileAndMerge(cy3_file_name_);
			slide_matrix_.findColsAndRowsForArrayVision();
			dummy_ma = new MicroArrayData(slide_matrix_, info_set);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return dummy_ma;
	}
	
	/**
	 * Rows are matched to the cy5 rows by position only, not by gene id. The column indices come
	 * from the cy5 header.
	 */
	private void parseCy3ArrayVisionFileAndMerge(String file_name)
	throws Exception
	{
		BufferedReader file_reader;
		StringTokenizer tokenizer;
		String read_line;
		int line = 0;
		data_line_count_ = 0;
		
		file_reader = new BufferedReader(new FileReader(file_name));
		while (true) 
		{
			read_line = file_reader.readLine();
			if(read_line == null)//no more lines to read
				break;

			if(line>=data_start_line_) {
			read_line.replaceAll(".", ",");
			tokenizer = new StringTokenizer(read_line);
			try{
				//write the newly found columns to slide_matrix
				slide_matrix_.setValue(
				data_line_count_, 2, Float.parseFloat(tokenizer.getToken(f635_col_)));
				slide_matrix_.setValue(
				data_line_count_, 3, Float.parseFloat(tokenizer.getToken(b635_col_)));
			} catch (NumberFormatException ex){
				// a field that is no number fails the load, so loadFile returns null
				file_reader.close();
				throw ex;
			}
			data_line_count_++;
			}
			line++;
		}
		file_reader.close();
	}

	private void parseCy5ArrayVisionFile(String file_name)
	throws Exception
	{
		BufferedReader file_reader;
		StringTokenizer tokenizer;
		String read_line;
		int line = 0;
		data_line_count_ = 0;
		int cnt_bads=0; //counts the flagged spots
		
		// A 101-line file gives 100 rows.
		slide_matrix_ = new SlideMatrix(num_data_lines_-1, 4); //-1 to exclude the header
		slide_matrix_.spot_nbr_[0] = 0;
		
		file_reader = new BufferedReader(new FileReader(file_name));
		while (true) 
		{
			read_line = file_reader.readLine();
			if(read_line == null)//no more lines to read
				break;

			if(line>=data_start_line_) {
			slide_matrix_.spot_nbr_[data_line_count_] = data_line_count_+1;
			read_line.replaceAll(".", ",");
			tokenizer = new StringTokenizer(read_line);
			int flag=0;

			try
			{
				slide_matrix_.bloc_[data_line_count_]=1; // constant 1
				slide_matrix_.meta_column_[data_line_count_]=1; // constant 1
				slide_matrix_.meta_row_[data_line_count_]=1; // constant 1
				slide_matrix_.column_[data_line_count_]=1; // constant 1
				slide_matrix_.row_[data_line_count_]=1; // constant 1
				geneid_ = tokenizer.getToken(geneid_col_);
				slide_matrix_.gene_name_[data_line_count_]=geneid_;
				slide_matrix_.gene_id_[data_line_count_]=geneid_;
				
				flag = Integer.parseInt(tokenizer.getToken(flag_col_));
				if (flag!=0) //any non-zero flag marks the spot as bad
				{
					flag = -100;
					cnt_bads++;
				}
				
				slide_matrix_.flag_[data_line_count_]=flag;
				// Rounds to nearest, so 12.5 becomes 13.
				slide_matrix_.x_coord_[data_line_count_] = Math.round((Float.parseFloat(tokenizer.getToken(xcoord_col_))));
				slide_matrix_.y_coord_[data_line_count_] = Math.round((Float.parseFloat(tokenizer.getToken(ycoord_col_))));
				//write the newly found columns to slide_matrix
				slide_matrix_.setValue(
						data_line_count_, 0, Float.parseFloat(tokenizer.getToken(f635_col_)));
				slide_matrix_.setValue(
						data_line_count_, 1, Float.parseFloat(tokenizer.getToken(b635_col_)));
				} catch (NumberFormatException ex){
					// a field that is no number fails the load, so loadFile returns null
					file_reader.close();
					throw ex;
				}
			data_line_count_++;
			}
			line++;
		}
		file_reader.close();
	}

	
	private void printSomeValues()
	{
		for (int i=0;i<50;++i)
		System.out.println("geneid = "+slide_matrix_.gene_id_[i]+",  f635 = "+slide_matrix_.getValue(i, 0)+",   f532 = "+slide_matrix_.getValue(i, 2));

	}

	
}
