package at.ixdavan.genome.biojava.db.io.utils;

import at.ixdavan.genome.biojava.exception.GenericEntryFileReaderException;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.seq.ParserInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class holds an index structure to a data file similar to the unix index files (.ndx, *.index). Its
 * sole purpose is to hold the structure in an open state and store the index on disk for later use. This
 * index allows retrieving data records from the database in nearly constant time O(1).
 */
public class IndexedStore {
    private String path;
    private RandomAccessFile file;
    private HashMap index = null;
    private Vector keys = null;
    protected ParserInterface parser = null;

    /**
     * @param filepath the file where to store the index
     * @param parser the parser is used to parse of the indexing strings
     */
    public IndexedStore(String filepath, ParserInterface parser) {
        this.path = filepath;
        this.parser = parser;
    }

    /**
     * Parses the specified data file with a parser. The parser needs te be specified for each
     * database type. It is used to retrieve the entry key that is used to index the file.
     *
     * @param datafile file holding the datarecords in a sequential structur like fasta files,
     *        genbank files, seq files, etc.
     * @throws ParsingException The parser might throw an exception here, if it encounters unspecified
     *         behavior.
     */
    public void createIndex(String datafile) throws ParsingException {
        buildIndex(datafile, true);
    }

    /**
     * Parses the specified data file with a parser. The parser needs te be specified for each
     * database type. It is used to retrieve the entry key that is used to index the file.
     *
     * @param datafile file holding the datarecords in a sequential structur like fasta files,
     *        genbank files, seq files, etc.
     * @param unique ensures unique keys if yes
     * @throws ParsingException The parser might throw an exception here, if it encounters unspecified
     *         behavior.
     */
    public void buildIndex(String datafile, boolean unique)
        throws ParsingException {
        if (parser != null && parser.getFormatDefinition() != null) {
            try {
                GenericEntryFileReader reader = new GenericEntryFileReader(datafile,
                        parser.getFormatDefinition());
                GenericEntry currentEntry = null;
                // The index file starts with the data file path on its first line. loadIndex opens
                // the data from that path, so a relative path depends on the working directory.
                FileUtils.createDirectory(FileUtils.getDirectory(path));
                FileOutputStream out = new FileOutputStream(new File(path));
                out.write((datafile + "\n").getBytes());
                index = new HashMap();
                keys = new Vector();
                long ecount = 0;
                String[] parsedKeys = null;
                while ((currentEntry = reader.nextEntry()) != null) {
                    // Each entry may give several keys, and every key is written with that entry's
                    // offset and length.
                    parsedKeys = parser.parseAccessions(currentEntry.getContent());

                    if (parsedKeys == null) {
                        throw new ParsingException(
                            "No accession could be parsed. Please check the parsing rules");
                    }

                    for (String k : parsedKeys) {
                        // With unique false the in-memory index and keys stay empty, and every key
                        // is written to the file.
                        if (unique) {
                            if (index.get(k) != null) {
                                System.err.println(
                                    "Key " + k +
                                    " is not unique! Skipping entry!");
                            } else {
                                ecount++;
                                index.put(k, "");
                                keys.add(k);
                            }
                        }

                        // Duplicate keys are still written to the file even when unique is set.
                        // loadIndex skips them again and keeps the first one.
                        out.write((k + "\t" + currentEntry.getPosition() + "\t" +
                            currentEntry.getLength() + "\n").getBytes());
                    }

                    parsedKeys = null;
                }

                out.flush();
                out.close();
                // The stream and reader are not closed if parsing throws partway.
                reader.close();
            } catch (FileNotFoundException e) {
                throw new ParsingException(e.getMessage());
            } catch (GenericEntryFileReaderException e) {
                System.out.println(e.getMessage());
                throw new ParsingException(e.getMessage());
            } catch (IOException e) {
                System.out.println(e.getMessage());
                throw new ParsingException(e.getMessage());
            }

        } else {
            throw new ParsingException(new StringBuffer()
                                                    .append("FormatDefinition of ")
                                                    .append(parser)
                                                    .append(" or entryparser itself equal null")
                                                    .toString());
        }
    }

    /**
     * Loads index created by createIndex. This is needed before reading entreies can be read from the
     * index.
     */
    public void loadIndex() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(path)));
            String fpath = reader.readLine();
            // The data file stays open for reading until close.
            file = new RandomAccessFile(fpath, "r");
            String[] d = null;
            index = new HashMap();
            keys = new Vector();

            String line = null;

            while ((line = reader.readLine()) != null) {
                // Each line is key, offset, length. A malformed line throws, and the rest of the
                // index stays unloaded because the exception is only printed.
                d = line.split("\t");

                // The first occurrence of a key wins.
                if (index.get(d[0]) != null) {
                    System.err.println("Key " + d[0] +
                        " is not unique! Skipping entry!");

                    continue;
                }

                index.put(d[0],
                    new GenericEntry(Long.parseLong(d[1]),
                        Integer.parseInt(d[2])));
                keys.add(d[0]);
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads index created by createIndex. This is needed before entries can be read from the index.
     *
     * @param keysToLoad list of keys that shall be read from the index. If this is set to
     *        <code>null</code> a genuine <code>loadIndex</code> call is made.
     */
    public void loadIndexFiltered(ArrayList keysToLoad) {
        // just load all
        if (keysToLoad == null) {
            loadIndex();
        } else {
            // This shadows the keys field, which is why the field is reached through this.keys
            // below.
            HashMap keys = new HashMap();
            Iterator it = keysToLoad.iterator();

            while (it.hasNext()) {
                keys.put((String) it.next(), null);
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                            new FileInputStream(path)));
                String fpath = reader.readLine();
                file = new RandomAccessFile(fpath, "r");
                String[] d = null;
                index = new HashMap();
                this.keys = new Vector();

                String line = null;

                while ((line = reader.readLine()) != null) {
                    d = line.split("\t");

                    if (index.get(d[0]) != null) {
                        System.err.println("Key " + d[0] +
                            " is not unique! Skipping entry!");

                        continue;
                    }

                    //Filter based on key availability 
                    if (keys.containsKey(d[0])) {
                        index.put(d[0],
                            new GenericEntry(Long.parseLong(d[1]),
                                Integer.parseInt(d[2])));
                        this.keys.add(d[0]);
                    }
                }

                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Close the reader
     */
    public void close() {
        try {
            // If the index was never loaded, file is null, and the NullPointerException is not
            // caught here.
            file.close();
            index.clear();
            keys.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets an entry from the database based on a key
     *
     * @param key key specifying the entry that shall be retrieved
     * @return entry with the specified key
     */
    public String readEntry(String key) {
        // Throws NullPointerException unless loadIndex or a build ran before. After buildIndex the
        // stored values are "" strings, so this cast fails.
        GenericEntry e = (GenericEntry) index.get(key);

        if (e == null){
        	return null;
        }

        byte[] buff = new byte[e.getLength()];
        String result = null;

        try {
            file.seek(e.getPosition());
            // A single read may return fewer bytes than asked. Any bytes not filled stay zero in
            // the resulting string.
            file.read(buff, 0, e.getLength());

            // Decodes with the platform default charset.
            result = new String(buff);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return result;
    }

    /**
     * Gets an entry from the database based on a key. Returns a <code>GenericEntry</code> object that
     * holds the data
     *
     * @param key key specifying the entry that shall be retrieved
     * @return entry with the specified key
     */
    public GenericEntry getEntry(String key) {
        if (index == null) {
            return null;
        }

        GenericEntry result = (GenericEntry) index.get(key);

        if (result == null) {
            return null;
        }

        // This fills in the content on the shared indexed object, so it is kept for later callers.
        result.setContent(readEntry(key));

        return result;
    }

    /**
     * Retrieves an entry from the database based on the number that corresponds to the sequential order
     * of the entries in the database file. The first entry will be returned with a call to
     * <code>readEntryAt(0)</code>
     *
     * @param index the number in the sequence of entries in the database file
     * @return the entry with the specified key
     */
    public String readEntryAt(int index) {
        if ((this.index != null) && (keys != null)) {
            // Throws ArrayIndexOutOfBoundsException for a position outside 0..size-1.
            return readEntry((String) keys.get(index));
        }

        return null;
    }

    /**
     * @return amount of indexed entries
     */
    public int size() {
        return index.size();
    }

    /**
     * @return vector holding all keys
     */
    public Vector getKeys() {
        return keys;
    }

    /**
     * Counts the entries listed in the index file
     *
     * @return amount of entries in the index file
     */
    public Long countEntries() {
        long ecount = 0;

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(path)));
            String fpath = reader.readLine();
            // Opens the data file and replaces any file handle already held, without closing it.
            file = new RandomAccessFile(fpath, "r");

            String line = null;

            // Counts every line after the path line, duplicates included, so the result can be
            // larger than size().
            while ((line = reader.readLine()) != null) {
                ecount++;
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Long(ecount);
    }

    /**
     * checks if the file on which this store is operating exists and is readable
     *
     * @return <code>true</code> if the file exists and seems to be readable
     */
    public boolean fileExists() {
        if (path != null) {
            File f = new File(path);

            if ((f == null) || !f.exists() || !f.canRead()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}
