package at.ixdavan.genome.biojava.db.io.utils;

import at.ixdavan.genome.biojava.db.FormatDefinitionInterface;
import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.util.BufferedRAFReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/**
 * A simple reader that reads data and returns for each read entry a <code>GenericEntry</code> objects
 * that holds position data about where the information about the current El was read
 */
public class GenericEntryInputStreamReader {
	private BufferedRAFReader reader = null;
	private int entryCount;
	private StringBuffer pendingContent = null;
	private long entryStart;
	private long lastPosition;
	private InputStream entryIN = null;
	private FormatDefinitionInterface elFormatDef = null;
	private boolean isUseHeader = false;

    /**
	 * creates a new reader based on the given datahandler.
	 * @param dh datahandler providing the data
	 * @param formatDef formatdefinition to get the document delimiter
	 * @throws GenericEntryFileReaderException if the datahandler is null or cannot be read
	 */
	public GenericEntryInputStreamReader(DataHandler dh, FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException {
        if(dh == null){
			throw new GenericEntryFileReaderException("ilepath == null");
		}else{
			try {
                entryIN = dh.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
                throw new GenericEntryFileReaderException("ilepath == null");
            }
        }
		init(formatDef);
    }


    /**
	 * creates a new reader based on the given input stream.
	 * @param fileIn stream providing the data
	 * @param formatDef formatdefinition to get the document delimiter
	 * @throws GenericEntryFileReaderException if the stream is null
	 */
	public GenericEntryInputStreamReader(InputStream fileIn, FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException {
        if(fileIn == null){
			throw new GenericEntryFileReaderException("ilepath == null");
		}else{
			entryIN = fileIn;
        }
		init(formatDef);
	}


    /**
	 * creates a new reader based on the given datasource.
	 * @param ds datasource providing the data
	 * @param formatDef formatdefinition to get the document delimiter
	 * @throws GenericEntryFileReaderException if the datasource is null or cannot be read
	 */
	public GenericEntryInputStreamReader(DataSource ds, FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException {
        if(ds == null){
			throw new GenericEntryFileReaderException("ilepath == null");
		}else{
			try {
                entryIN = ds.getInputStream();
            } catch (IOException e) {
                throw new GenericEntryFileReaderException(e.getMessage());
            }
        }
		init(formatDef);
    }

    private void init(FormatDefinitionInterface formatDef) throws GenericEntryFileReaderException {
        if(formatDef != null && entryIN != null){
			try {
				// Uses the platform default charset, so the positions only match the file bytes
				// for single-byte encodings.
				reader = new BufferedRAFReader(new InputStreamReader(entryIN));
				reader.checkLineTermination();
				elFormatDef = formatDef;
				isUseHeader = elFormatDef.isStartDelimited();
				// Without a header, entries are end-delimited: content collects from offset 0
				// until a delimiter line closes the entry.
				if(isUseHeader){
					// The first line is taken as the start of the first entry, at offset 0.
					String header = reader.readLine();
					entryStart = 0;
					lastPosition = 0;
					pendingContent = new StringBuffer();
					pendingContent.append(header+"\n");
				}else{
					entryStart = 0;
					lastPosition = -1;
					pendingContent = new StringBuffer();
				}
				entryCount = 0;
			} catch (FileNotFoundException e) {
				throw new GenericEntryFileReaderException("initGenericEntryFileReader failed! Reason: "+ e.getMessage(), e);
			} catch (IOException e) {
				throw new GenericEntryFileReaderException("initGenericEntryFileReader failed! Reason: "+ e.getMessage(), e);
			}
		}else{
			throw new GenericEntryFileReaderException("Specified FormatDefinitionInterface or file is null");
		}

    }


    /**
	 * reads the next entry from the inputstream.
	 * @return <code>GenericEntry</code> holding information about the position of (and) the current entry
	 */
	public GenericEntry nextEntry(){
		String currentLine = null;
		GenericEntry nextEl = null;
		try{
			while((currentLine = reader.readLine()) != null){
				// A line starting with the delimiter closes the pending entry and begins the next
				// one. The delimiter line itself belongs to the new entry.
				if(currentLine.startsWith(elFormatDef.getEntryDelimiter()) && isUseHeader){
					// lastPosition is the offset of the last byte of the previous line, so +1
					// makes the length inclusive. E.g. start 0 and last byte 41 give length 42. A
					// gap above Integer.MAX_VALUE throws and ends reading with null.
					nextEl = new GenericEntry(pendingContent.toString(), entryStart, (Integer.parseInt(String.valueOf(lastPosition-entryStart)))+1);
					// The next entry starts right after the previous entry's last byte, which is
					// where the delimiter line begins.
					entryStart = lastPosition+1;
					entryCount++;
					pendingContent = new StringBuffer();
					pendingContent.append(currentLine+"\n");
					break;

				}else{
					pendingContent.append(currentLine+"\n");
					// Assumes getFilePointer is the offset just past this line's terminator.
					lastPosition = reader.getFilePointer()-1;
					// Without a header, the delimiter line is the last line of the current entry.
					if(!isUseHeader && currentLine.startsWith(elFormatDef.getEntryDelimiter())){
						nextEl = new GenericEntry(pendingContent.toString(), entryStart, (Integer.parseInt(String.valueOf(lastPosition-entryStart)))+1);
						entryStart = lastPosition+1;
						entryCount++;
						pendingContent = new StringBuffer();
						break;
					}
				}

			}
			if(currentLine == null){
				// At end of input the remaining content becomes the last entry. pendingContent is
				// then set to null, so later calls return null.
				if(pendingContent != null && (isUseHeader || pendingContent.length() > 0)){
					nextEl = new GenericEntry(pendingContent.toString(), entryStart, (Integer.parseInt(String.valueOf(lastPosition-entryStart)))+1);
					pendingContent = null;
				}
			}

		}catch(Exception e){
			// Any failure ends iteration just like end of input, returning null.
			e.printStackTrace();
			nextEl = null;
		}

		
			
		return nextEl;
	}



	public void close(){
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
