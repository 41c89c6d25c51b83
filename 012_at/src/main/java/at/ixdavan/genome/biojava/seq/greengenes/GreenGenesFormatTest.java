/*
 * JUnit 3 tests that run the GreenGenes reader and IndexedStore against data files at fixed
 * absolute paths. testReading streams every entry through GreenGenesInputStreamReader and
 * GreenGenesParser and counts them. The two Pyro tests each build an index file for one FASTA
 * file, one with each Roche454 parser. testIndex opens an existing index, fetches one raw entry
 * and parses it. Checked exceptions are printed rather than rethrown.
 */
package at.ixdavan.genome.biojava.seq.greengenes;

import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.biojava.io.RawEntry;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.Roche454PlateIDParser;
import at.ixdavan.genome.biojava.seq.fasta.parser.Roche454SequenceParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import junit.framework.TestCase;

public class GreenGenesFormatTest extends TestCase {

	public final String green_genes_db = "/home/MicroBiom/greengenes/greengenes16SrRNAgenes.txt";
	public final String pyro_files_db = "/home/MicroBiom/greengenes/1tca_2tca_uniq2.fa";



    public void testCreateIndex() {
    }

    public void testReading() {

    	try {
			BufferedInputStream input_stream = new BufferedInputStream(new FileInputStream(new File(green_genes_db)));

	    	GreenGenesInputStreamReader reader = new GreenGenesInputStreamReader(input_stream, new GreenGenesParser());

	    	GreenGenesSequence g_seq = null;
	    	GreenGenesSequence g_seq_previous = null;

	    	assertNotNull("Reader is null", reader);

	    	long count = 0;

	    	System.out.print("Entries: ");

			while ((g_seq = reader.nextParsedEntry()) != null) {

				count++;

            	// Prints one progress dot for each 10,000 entries read, e.g. 25,000 entries give
            	// two dots.
            	if (count % 10000 == 0) {
            		System.out.print(".");
            	}
            	// Only the last parsed entry is kept, so its accession can be printed with the
            	// final count once the loop ends.
            	g_seq_previous = g_seq;
			}
			System.out.println(" (" + count + ")" + g_seq_previous.getAccession());


		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (RawEntryReaderException e) {
			e.printStackTrace();
		}
    }

    /**
     * Create an index
     */
    public void testCreatePyroindex() {
    	Roche454PlateIDParser parser = new Roche454PlateIDParser();
        IndexedStore<FastaSequence> store = new IndexedStore<FastaSequence>("/home/MicroBiom/greengenes/1tca_2tca_uniq2.faplate_id.idx", parser);

        assertNotNull(store);

        try {
        	// The index is written to the path given to the IndexedStore constructor; the false
        	// flag is passed through to createIndex unchanged.
        	store.createIndex(pyro_files_db,false);
		} catch (ParsingException e) {
			e.printStackTrace();
		}
    }

    public void testCreatePyroSequenceindex() {
    	Roche454SequenceParser parser = new Roche454SequenceParser();
        IndexedStore<FastaSequence> store = new IndexedStore<FastaSequence>("/home/MicroBiom/greengenes/1tca_2tca_uniq2.faseq.idx", parser);


        assertNotNull(store);

        try {
        	store.createIndex(pyro_files_db,false);
		} catch (ParsingException e) {
			e.printStackTrace();
		}
    }

    /**
     * Test an Index and the correct member function
     */
    public void testIndex() {



        GreenGenesParser parser = new GreenGenesParser();
        IndexedStore<GreenGenesSequence> store = new IndexedStore<GreenGenesSequence>("/home/MicroBiom/greengenes/greengenes16SrRNAgenes.txt.idx", parser);
        GreenGenesSequence g_seq = null;

        // The store must be opened before getEntry and closed afterwards; the raw entry stored
        // under key "7" is parsed separately with the same parser the store was given.
        store.open();

        RawEntry entry = store.getEntry("7");

       	g_seq = parser.parseEntry(entry.getContent());

       	System.out.println(g_seq.getAccession() + " => (" + g_seq.getAttribute("ncbi_tax_string_format_2") + ")");

        store.close();
    }
}
