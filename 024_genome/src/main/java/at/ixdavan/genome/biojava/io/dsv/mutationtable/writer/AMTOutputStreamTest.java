/*
 * Tests the writer by writing two AMTEntry rows to a file and comparing the file's MD5 digest with
 * a fixed value. Any change to the header text, the separator, the column order or how entries are
 * written changes the digest and fails the test. Row 0 fills each field with "P" plus that
 * column's POSITIONS ordinal. Row 1 fills each field with "H" plus the header name at that
 * ordinal. So a field written to the wrong column shows up as a mismatched label in the output.
 */
package at.ixdavan.genome.biojava.io.dsv.mutationtable.writer;

import at.ixdavan.genome.alltestsuites.AbstractBioJavaTest;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTEntry;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTFormatDefinition;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.AMTFormatDefinition.POSITIONS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import junit.framework.Assert;

import org.junit.Test;

public class AMTOutputStreamTest extends AbstractBioJavaTest
{
	/**
	 * Fixed name inside the test output directory, so the digest is always taken from the same
	 * known file.
	 */
	private static String OUTPUT_FILENAME = "dsvostest.txt";

	/**
	 * Creates two test entries: one filled with column positions, one filled
	 * with header names.
	 */
	private static AMTEntry[] getTestAMTEntries()
	{
		AMTEntry[] ret = new AMTEntry[2];
		ret[0] = new AMTEntry();
		// Each value is "P" followed by the column's ordinal; for example, ordinal 3 gives "P3".
		ret[0].setChromosome("P" + POSITIONS.CHROMOSOME.ordinal());
		ret[0].set1000GALL("P" + POSITIONS.ONETHOUSANDGALL.ordinal());
		ret[0].setAAChange("P" + POSITIONS.AACHANGE.ordinal());
		ret[0].setConserved("P" + POSITIONS.CONSERVED.ordinal());
		ret[0].setdbSNPIDs("P" + POSITIONS.DBSNP.ordinal());
		ret[0].setdbSNP132("P" + POSITIONS.DBSNP132.ordinal());
		ret[0].setdbSNPFunc("P" + POSITIONS.DBSNPFUNC.ordinal());
		ret[0].setdbSNPValid("P" + POSITIONS.DBSNPVALID.ordinal());
		ret[0].setExonicFunc("P" + POSITIONS.EXONICFUNC.ordinal());
		ret[0].setFunc("P" + POSITIONS.FUNC.ordinal());
		ret[0].setGene("P" + POSITIONS.GENE.ordinal());
		ret[0].setGOids("P" + POSITIONS.GOIDS.ordinal());
		ret[0].setKeggIds("P" + POSITIONS.KEGGIDS.ordinal());
		ret[0].setKeggLinks("P" + POSITIONS.KEGGLINKS.ordinal());
		ret[0].setLJBLRT("P" + POSITIONS.LJBLRT.ordinal());
		ret[0].setLJBMutationTaster("P" + POSITIONS.LJBMUTATIONTASTER.ordinal());
		ret[0].setLJBPhyloP("P" + POSITIONS.LJBPHYLOP.ordinal());
		ret[0].setMutation("P" + POSITIONS.MUTATION.ordinal());
		ret[0].setPolyPhen2("P" + POSITIONS.POLYPHEN2.ordinal());
		ret[0].setRefSeqIDs("P" + POSITIONS.REFSEQID.ordinal());
		ret[0].setRefseqLinks("P" + POSITIONS.REFSQLINK.ordinal());
		ret[0].setRefSeqnames("P" + POSITIONS.REFSEQNAME.ordinal());
		ret[0].setSampleGroup("P" + POSITIONS.SAMPLEGROUP.ordinal());
		ret[0].setSegDup("P" + POSITIONS.SEGDUP.ordinal());
		ret[0].setSIFT("P" + POSITIONS.SIFT.ordinal());
		// The start position gets no letter prefix and is set as a bare number string.
		ret[0].setStartPos(POSITIONS.STARTPOS.ordinal() + "");
		ret[0].setType("P" + POSITIONS.TYPE.ordinal());
		ret[0].setZygosity("P" + POSITIONS.ZYGOSITY.ordinal());
		// Called only after every setter, so the end position is derived from the fields as they
		// were filled in above.
		ret[0].autoCalculateEndPos();

		ret[1] = new AMTEntry();
		// Indexing HEADER by a POSITIONS ordinal gives the right name only if HEADER lists names
		// in the same order as POSITIONS.
		ret[1].setChromosome("H" + AMTFormatDefinition.HEADER[POSITIONS.CHROMOSOME.ordinal()]);
		ret[1].set1000GALL("H" + AMTFormatDefinition.HEADER[POSITIONS.ONETHOUSANDGALL.ordinal()]);
		ret[1].setAAChange("H" + AMTFormatDefinition.HEADER[POSITIONS.AACHANGE.ordinal()]);
		ret[1].setConserved("H" + AMTFormatDefinition.HEADER[POSITIONS.CONSERVED.ordinal()]);
		ret[1].setdbSNPIDs("H" + AMTFormatDefinition.HEADER[POSITIONS.DBSNP.ordinal()]);
		ret[1].setdbSNP132("H" + AMTFormatDefinition.HEADER[POSITIONS.DBSNP132.ordinal()]);
		ret[1].setdbSNPFunc("H" + AMTFormatDefinition.HEADER[POSITIONS.DBSNPFUNC.ordinal()]);
		ret[1].setdbSNPValid("H" + AMTFormatDefinition.HEADER[POSITIONS.DBSNPVALID.ordinal()]);
		ret[1].setExonicFunc("H" + AMTFormatDefinition.HEADER[POSITIONS.EXONICFUNC.ordinal()]);
		ret[1].setFunc("H" + AMTFormatDefinition.HEADER[POSITIONS.FUNC.ordinal()]);
		ret[1].setGene("H" + AMTFormatDefinition.HEADER[POSITIONS.GENE.ordinal()]);
		ret[1].setGOids("H" + AMTFormatDefinition.HEADER[POSITIONS.GOIDS.ordinal()]);
		ret[1].setKeggIds("H" + AMTFormatDefinition.HEADER[POSITIONS.KEGGIDS.ordinal()]);
		ret[1].setKeggLinks("H" + AMTFormatDefinition.HEADER[POSITIONS.KEGGLINKS.ordinal()]);
		ret[1].setLJBLRT("H" + AMTFormatDefinition.HEADER[POSITIONS.LJBLRT.ordinal()]);
		ret[1].setLJBMutationTaster("H" + AMTFormatDefinition.HEADER[POSITIONS.LJBMUTATIONTASTER.ordinal()]);
		ret[1].setLJBPhyloP("H" + AMTFormatDefinition.HEADER[POSITIONS.LJBPHYLOP.ordinal()]);
		ret[1].setMutation("H" + AMTFormatDefinition.HEADER[POSITIONS.MUTATION.ordinal()]);
		ret[1].setPolyPhen2("H" + AMTFormatDefinition.HEADER[POSITIONS.POLYPHEN2.ordinal()]);
		ret[1].setRefSeqIDs("H" + AMTFormatDefinition.HEADER[POSITIONS.REFSEQID.ordinal()]);
		ret[1].setRefseqLinks("H" + AMTFormatDefinition.HEADER[POSITIONS.REFSQLINK.ordinal()]);
		ret[1].setRefSeqnames("H" + AMTFormatDefinition.HEADER[POSITIONS.REFSEQNAME.ordinal()]);
		ret[1].setSampleGroup("H" + AMTFormatDefinition.HEADER[POSITIONS.SAMPLEGROUP.ordinal()]);
		ret[1].setSegDup("H" + AMTFormatDefinition.HEADER[POSITIONS.SEGDUP.ordinal()]);
		ret[1].setSIFT("H" + AMTFormatDefinition.HEADER[POSITIONS.SIFT.ordinal()]);
		// Same bare numeric start position as row 0, so both rows carry the same start value.
		ret[1].setStartPos(POSITIONS.STARTPOS.ordinal() + "");
		ret[1].setType("H" + AMTFormatDefinition.HEADER[POSITIONS.TYPE.ordinal()]);
		ret[1].setZygosity("H" + AMTFormatDefinition.HEADER[POSITIONS.ZYGOSITY.ordinal()]);
		ret[1].autoCalculateEndPos();

		return ret;
	}

	@Test
	public void testSimpleAMT()
	{
		String outputdir = getOutputDirectory();

		File outputfile = new File(outputdir, OUTPUT_FILENAME);

		checkFile(outputfile.getAbsolutePath(), false);

		try
		{
			FileOutputStream fos = new FileOutputStream(outputfile);

			// The constructor already writes the "#"-prefixed header, so the file starts with the
			// header and then the two entry rows.
			AMTOutputStream os = new AMTOutputStream(fos);

			for (AMTEntry entry : getTestAMTEntries())
			{
				os.write(entry);
			}

			// Both streams are closed before the digest is checked, so every buffered byte is in
			// the file when it is read.
			os.close();
			fos.close();

			// The digest covers the header line and both rows together; changing any byte of the
			// output breaks this check.
			checkMD5Sum(outputfile.getAbsolutePath(), "f26614cedc930930ed617afa6b1d09ac");

		}
		catch (IOException e)
		{
			e.printStackTrace();
			// The exception here is never null, so this assertion always fails: any IOException
			// becomes a test failure after its stack trace is printed.
			Assert.assertNull(e);
		}

		// Registers the whole output directory, not just the file, for deletion after the test.
		addFileToDeleteAfterTest(getOutputDirectory());
	}

}
