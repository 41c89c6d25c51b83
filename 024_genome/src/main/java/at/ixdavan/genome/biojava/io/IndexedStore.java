/*
 * Builds and reads a plain-text index that maps entry ids to byte ranges inside a large flat file,
 * then serves entries by seeking to those ranges. createIndex streams entries from an EntryReader,
 * asks the parser for each entry's ids and writes one tab-separated line per id after a header
 * line holding the indexed file's path. open or openRepositoryFilteredByAccessions reload that
 * index into the shared map and keys and open the data file for random access. get, getEntry,
 * getParsedEntry and getItemAt depend on that state until close clears it.
 */
package at.ixdavan.genome.biojava.io;

import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class IndexedStore<T extends ParsedEntry> implements Closeable
{	
	
	private final String indexFile;
	/**
	 * Read-only handle on the data file named in the index header; get seeks in it, so an open
	 * call must run first.
	 */
	private RandomAccessFile rAccFile; 
	/**
	 * Maps each key to the offset and size of its entry; it is filled by createIndex or an open
	 * call and is null before either runs.
	 */
	private HashMap<String, RawEntry> map = null;
		/**
		 * Keys in the order they were first accepted, which gives getItemAt its positions.
		 */
		private Vector<String> keys = null;
	
	protected RawEntryParserInterface<T> entry_parser_ = null;

	/**
	 * Set only when an open call reads the whole index without an exception; getParsedEntry
	 * refuses to work while it is false.
	 */
	private boolean open_ = false;
	
	/**
	 * 
	 * @param indexFile path of the index file
	 * @param entry_parser parser used to read the ids and entries
	 */
	public IndexedStore(String indexFile, RawEntryParserInterface<T> entry_parser)
	{
		this.indexFile = indexFile;
		this.entry_parser_ = entry_parser;
	}	

	public void createIndex(String inputfile) throws ParsingException
	{
		createIndex(inputfile, true);
	}
	
	public void createIndex(EntryReader<T> reader, String inputfile) throws ParsingException
	{
		createIndex(reader, inputfile, true);
	}
	
	public void createIndex(String inputfile, boolean check_uniqueness) throws ParsingException
	{
		try{
		// The reader splits the file into raw entries using the parser's format definition; file
		// and reader errors are rethrown as ParsingException, keeping only the message.
		EntryReader<T> reader = new EntryReader<T>(inputfile, this.entry_parser_.getFormatDefinition());
		
		//	create the index
		createIndex(reader, inputfile, check_uniqueness);

		}
		catch (FileNotFoundException e) {throw new ParsingException(e.getMessage());}
		catch (RawEntryReaderException e) {throw new ParsingException(e.getMessage());}
	}
		
	public void createIndex(EntryReader<T> reader, String inputfile, boolean check_uniqueness) throws ParsingException
	{
		if (this.entry_parser_==null || entry_parser_.getFormatDefinition() == null) {
			throw new ParsingException("FormatDefinition of "+this.entry_parser_+" or entryparser itself equal null");
		}

		if (reader == null) {
			throw new ParsingException("EntryReader equals null");

		}
		
		try
		{
			RawEntry entry = null;
			// Makes sure the index file's directory exists before the file is created or
			// overwritten.
			FileUtils.createDirectory(FileUtils.getDirectory(this.indexFile));
			FileOutputStream out = new FileOutputStream(new File(this.indexFile));
			// first line of the index holds the path of the indexed file
			out.write((inputfile+"\n").getBytes());
			
			// remember all the keys
			keys = new Vector<String>();
			
			map = new HashMap<String, RawEntry>();
			long i=0;
			String[] accessions = null;

			while ((entry = reader.next())!=null)
			{				
				// The parser pulls every id out of the raw text; one entry can yield several ids,
				// and each gets its own index line pointing at the same byte range.
				accessions = entry_parser_.getIds(entry.getContent());
				
				if (accessions == null) {
					throw new ParsingException("No accession could be parsed. Please check the parsing rules");
				}
				
				for (String accession : accessions) {
		    		// The in-memory map and keys are filled only when uniqueness is checked; a
		    		// repeated id is left out of them, but like every id it still gets a line in
		    		// the index file below.
		    		if (check_uniqueness) {
			    		if (map.get(accession) != null) {
				    		System.err.println("Key "+accession+" is not unique! Skipping entry!");
				    	} else {
							i++;
							// Clears the text so the stored RawEntry holds just offset and size,
							// and the map does not keep entry texts.
							entry.setContent(null);
							map.put(accession, entry);
							keys.add(accession);
				    	}
		    		}
		    		
					// An index line holds the id, start offset and size in bytes, separated by
					// tabs; P1, 1024 and 350 mean 350 bytes starting at byte 1024.
					out.write((accession+"\t"+entry.getStartPosition()+"\t"+entry.getSize()+"\n").getBytes());
		    	}
		    	accessions = null;
			}
			
			out.flush();
			out.close();
			reader.close();
		}
		catch (FileNotFoundException e) {
			throw new ParsingException(e.getMessage());
		}
		catch (RawEntryReaderException e)
		{
			System.out.println(e.getMessage());
			throw new ParsingException(e.getMessage());
		}
		catch (IOException e)
		{
			System.out.println(e.getMessage());
			throw new ParsingException(e.getMessage());
		}
		
	}
	
	/**
	 * Rebuilds map and keys from an existing index file; the first line names the data file, which
	 * is opened read-only. Any exception is printed and swallowed, leaving open_ false, so callers
	 * should check isOpen.
	 */
	public void open()
	{
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(this.indexFile)));
			String line = in.readLine();
			
			rAccFile = new RandomAccessFile(line, "r");
			
			String[] parts = null; 

			map = new HashMap<String, RawEntry>();
			
			// remember all the keys
			this.keys = new Vector<String>();
						
			while((line = in.readLine()) != null)
			{
				parts = line.split("\t");
				
				// A repeated id keeps its first range; later lines for it are reported and
				// skipped.
				if (map.get(parts[0]) != null) {
					System.err.println("Key "+parts[0]+" is not unique! Skipping entry!");
					continue;
				}

				// Each line needs at least three tab-separated fields with numeric offset and
				// size; anything else throws, which ends loading through the catch below.
				map.put(parts[0], new RawEntry(Long.parseLong(parts[1]), Integer.parseInt(parts[2])));
				keys.add(parts[0]);
					
			}
			in.close();
			this.open_ = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Works like open, but only ids in the given list are loaded; a null list falls back to a full
	 * open, and an empty list yields an open store with no keys.
	 */
	public void openRepositoryFilteredByAccessions(ArrayList<String> specified_accessions) {
		if (specified_accessions == null) {
			this.open();
			return;
		}
		
		// The map serves as a set for constant-time membership tests; its values are unused.
		HashMap<String, String> specified_accessions_map = new HashMap<String, String>();
		for (String acc : specified_accessions) {
			specified_accessions_map.put(acc, null);
		}
		
		BufferedReader in = null;

		try {
			
			in = new BufferedReader(new InputStreamReader(new FileInputStream(this.indexFile)));
			String line = in.readLine();
			
			rAccFile = new RandomAccessFile(line, "r");
			
			String[] parts = null; 

			map = new HashMap<String, RawEntry>();
			
			// remember all the keys
			this.keys = new Vector<String>();
						
			while((line = in.readLine()) != null)
			{
				parts = line.split("\t");
				
				if (map.get(parts[0]) != null) {
					System.err.println("Key "+parts[0]+" is not unique! Skipping entry!");
					continue;
				}

				if (specified_accessions_map.containsKey(parts[0])) {
					map.put(parts[0], new RawEntry(Long.parseLong(parts[1]), Integer.parseInt(parts[2])));
					keys.add(parts[0]);
				}
					
			}
			this.open_ = true;

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			FileUtils.closeResource(in);
		}
	
	}
	
	/**
	 * Releases the data file and empties map and keys; open_ is reset even if closing the file
	 * fails.
	 */
	public void close()
	{
		try
		{
			rAccFile.close();
			map.clear();
			keys.clear();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		this.open_ = false;
	}
	
	/**
	 * Returns the raw text of an entry by seeking to its start offset and reading size bytes,
	 * decoded with the platform default charset; it gives null for unknown keys or when reading
	 * fails.
	 */
	public String get(String key)
	{
		RawEntry entry = map.get(key);

		if (entry == null) return null;
		
		byte[] buffer = new byte[entry.getSize()];

		// the resulting string
		String result = null;
		
		try
		{
			rAccFile.seek(entry.getStartPosition());
			rAccFile.read(buffer, 0, entry.getSize());
			result = new String(buffer);
						
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Fills in the content of the RawEntry held in the map, so that shared object keeps the text
	 * after this call; it gives null before any index is loaded.
	 */
	public RawEntry getEntry(String key) {
		if (this.map == null) return null;
		
		RawEntry entry = map.get(key);

		if (entry == null) return null;
		
		entry.setContent(this.get(key));
		
		return entry;
	}

	/**
	 * Parses the entry stored under the given key.
	 * @throws IllegalStateException if store has not been opened with open() method
	 */
	
	public T getParsedEntry(String key) throws IllegalStateException {
		
		T result = null;
		
		if (!isOpen()) {
			throw new IllegalStateException("Store is not opened yet");
		}
		
		// After the open check, a null key gives null, as do unknown keys and entries the parser
		// rejects.
		if (key == null) return result;
		RawEntry raw_entry =this.getEntry(key);
		
		if (raw_entry != null && this.entry_parser_ != null)
		{
			try {
				// The entry text is read from the file again here rather than taken from
				// raw_entry's content.
				result = this.entry_parser_.parseEntry(this.get(key));
			} catch (EntryCreationException e) {
				// entries that cannot be parsed are returned as null
				return null;
			}
		} else {
			return null;
		}
		
		return result;
	}
	
	/**
	 * Looks up the key at the given insertion position and returns its text; an index outside 0 to
	 * size-1 makes Vector.get throw.
	 */
	public String getItemAt(int index) {
    	if (this.map==null||keys==null) return null;
    	
    	String key = keys.get(index);
    	
    	return this.get(key); 
	}
	
	/**
	 * Returns the number of distinct keys loaded, or -1 before any index has been built or opened.
	 */
	public int size()
    {
		if (this.map != null) { 
			return this.map.size();
		} else {
			return -1;
		}
    }	

    public Vector<String> getKeys()
    {
    	return this.keys;
    }	

    /**
     * Counts the index lines after the header, one per id written, including repeats that open
     * would skip; it also points rAccFile at a new handle on the data file. On error the count
     * read so far is returned.
     */
    public Long getAmountOfEntries()
    {
		long amount = 0;
		
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(this.indexFile)));
			String line = in.readLine();
			
			rAccFile = new RandomAccessFile(line, "r");

			while((line = in.readLine()) != null)
			{
				amount++;
			}
			in.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return new Long(amount);
    	
    }
    
	/**
	 * True only when the index path is set and that file exists and is readable; the data file is
	 * not checked.
	 */
	public boolean exists() {
		if (this.indexFile != null) {
			File index_file = new File(this.indexFile);
			
			if (index_file != null && index_file.exists() && index_file.canRead()) {
				return true;
			} else {
				return false;
			}	
		} else {
			return false;
		}
	}

	public boolean isOpen() {
		return this.open_;
	}
	
}
