package at.ixdavan.genome.biojava.db.io.utils;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GenericEntryFileReader extends GenericEntryInputStreamReader {

	
	/**
	 * creates a new reader based on the given path to the source file.
	 * @param filePath path where the datafile is located
	 * @param formatDef formatdefinition to get the document delimiter
	 * @throws GenericEntryFileReaderException
	 * @throws FileNotFoundException
	 */
	public GenericEntryFileReader(String filePath, FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException, FileNotFoundException {
		// The String path is opened before the null check runs, so a null path is reported by
		// openFileStream with "file_path is null".
		super(openFileStream(filePath), formatDef);
		if(filePath == null){
			throw new GenericEntryFileReaderException("filepath == null");
		}
	}

	/**
	 * creates a new reader based on the given source file.
	 * @param f the datafile
	 * @param formatDef formatdefinition to get the document delimiter
	 * @throws GenericEntryFileReaderException
	 * @throws FileNotFoundException
	 */
	public GenericEntryFileReader(File f, FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException, FileNotFoundException {
		super(openFileStream(f), formatDef);
	}

    private static FileInputStream openFileStream(File f) throws FileNotFoundException, GenericEntryFileReaderException{
        FileInputStream fis = null;

        if(f != null){
            fis = new FileInputStream(f);
        }else{
            throw new GenericEntryFileReaderException("entryfile is null");
        }
        return fis;
    }


    private static FileInputStream openFileStream(String filePath) throws FileNotFoundException, GenericEntryFileReaderException{
		FileInputStream fis = null;
		
		if(filePath != null){
			fis = new FileInputStream(new File(filePath));
		}else{
			throw new GenericEntryFileReaderException("file_path is null");
		}
		return fis;
	}
}
