/*
 * Writes a tab-separated text file beside the source file: a five-column header, one row per
 * overview entry, then every cell of the ScidIDs table, row by row. Write errors are only reported
 * on standard error.
 */
package at.ixdavan.genome.scid.resultgenerator;

import at.ixdavan.genome.scid.model.Overviews;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.ui.overview.DemographicDataDialog;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class CreateResultTabFile
{
	public void create(String sourceFilename, ScidIDs scidIDs, DemographicDataDialog demographicData, Overviews overviewData)
	{
		// Drops the last three characters, so "result.xml" becomes "result." and then
		// "result.txt"; names shorter than three characters throw an uncaught
		// StringIndexOutOfBoundsException.
		String destFilename = sourceFilename.substring(0, sourceFilename.length() - 3);
		destFilename = destFilename + "txt";

		try
		{
			BufferedWriter outFile = new BufferedWriter(new FileWriter(destFilename));

			outFile.write("Description");
			outFile.write("\t");
			outFile.write("Id");
			outFile.write("\t");
			outFile.write("Value");
			outFile.write("\t");
			outFile.write("ScidId");
			outFile.write("\t");
			outFile.write("ScidValue");
			outFile.newLine();

			for (int i = 0; i < overviewData.size(); i++)
			{
				outFile.write(overviewData.getDescription(i));
				outFile.write('\t');
				outFile.write(overviewData.getId(i));

				outFile.write('\t');
				outFile.write(overviewData.getValue(i));

				outFile.write('\t');
				outFile.write(overviewData.getScidId(i));

				outFile.write('\t');
				outFile.write(overviewData.getScidValue(i));
				outFile.newLine();
			}

			for (int z = 0; z < scidIDs.size(); z++)
			{
				for (int s = 0; s < scidIDs.getColumnCount(); s++)
				{
					outFile.write((String) scidIDs.getValueAt(z, s));

					// Tabs separate cells and a newline follows only the last cell, so a table
					// with zero columns writes no line breaks.
					if (s < scidIDs.getColumnCount() - 1)
					{
						outFile.write('\t');
					}
					else
					{
						outFile.newLine();
					}
				}
			}

			outFile.close();

		}
		catch (IOException e)
		{
			System.err.println("Error writing file ! " + destFilename);
		}
	}

}
