package at.ixdavan.genome.arraynormcore.dataio;

import at.ixdavan.genome.arraynormcore.microarrayobjects.MicroArrayData;

import java.io.File;
import java.util.Vector;

/**
 * One implementation per input file format. Both loaders here catch their own exceptions, so
 * loadFile declares none.
 */
public interface FileLoader
{
	/**
	 * Loads a microarray data file and encapsulates the data in a {@link MicroArrayData} object.
	 * @param input_file the microarray data file
	 * @param info_set additional information passed on to the {@link MicroArrayData} object
	 * @return the {@link MicroArrayData} object with the loaded data, or null if loading failed
	 */
	public abstract MicroArrayData loadFile(File input_file, Vector info_set);
}
