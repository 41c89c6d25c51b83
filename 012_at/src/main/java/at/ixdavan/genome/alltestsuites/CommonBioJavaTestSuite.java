package at.ixdavan.genome.alltestsuites;

import at.ixdavan.genome.biojava.ann.gff.GFFEntryTest;
import at.ixdavan.genome.biojava.ann.gtf.GTFCopyTest;
import at.ixdavan.genome.biojava.ann.gtf.GTFEntryTest;
import at.ixdavan.genome.biojava.db.definition.FastaDatabaseDefinitionTestCase;
import at.ixdavan.genome.biojava.db.io.utils.RawEntryFileReaderTestCase;
import at.ixdavan.genome.biojava.db.repository.flatfiles.DatabaseDefinitionManagerTestCase;
import at.ixdavan.genome.biojava.fasta.FastaStoreTestCase;
import at.ixdavan.genome.biojava.io.ParsingRawEntryReaderTest;
import at.ixdavan.genome.biojava.io.RawEntryFileReaderTest;
import at.ixdavan.genome.biojava.io.dsv.DSVEntryTest;
import at.ixdavan.genome.biojava.io.dsv.mutationtable.writer.AMTOutputStreamTest;
import at.ixdavan.genome.biojava.io.dsv.writer.DSVOutputStreamTest;
import at.ixdavan.genome.biojava.io.vcf.VCFReaderTest;
import at.ixdavan.genome.biojava.io.vcf.writer.VCFOutputStreamTest;
import at.ixdavan.genome.biojava.seq.fasta.GenericFastaDataSourceReaderTest;
import at.ixdavan.genome.biojava.seq.fasta.converter.FastaFromFastqConverterTest;
import at.ixdavan.genome.biojava.seq.fasta.filter.Roche454QualityFilterTest;
import at.ixdavan.genome.biojava.seq.fastq.FastqIOTest;
import at.ixdavan.genome.biojava.seq.fastq.converter.FastqFromFastaConverterTest;
import at.ixdavan.genome.biojava.seq.fastq.converter.FastqVariantsConverterTest;
import at.ixdavan.genome.biojava.seq.fastq.utils.FastqUtilsTest;
import at.ixdavan.genome.biojava.seq.io.GenericParsedIndexedBioStoreTestCase;
import at.ixdavan.genome.biojava.seq.io.IndexedBioStoreTestCase;
import at.ixdavan.genome.biojava.seq.io.IndexedStoreTestCase;
import at.ixdavan.genome.biojava.seq.io.MultipleEntriesIndexedBioStoreTestCase;

import junit.framework.TestSuite;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * @brief A TestSuite containing all tests for the commonbiojava project.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({DatabaseDefinitionManagerTestCase.class,
               DSVEntryTest.class,
               IndexedBioStoreTestCase.class,
               IndexedStoreTestCase.class,               
               GFFEntryTest.class,
               GTFEntryTest.class,
               FastaDatabaseDefinitionTestCase.class, 
               FastaFromFastqConverterTest.class,
               FastaStoreTestCase.class, 
               FastqFromFastaConverterTest.class,
               FastqIOTest.class,
               FastqUtilsTest.class,
               FastqVariantsConverterTest.class,
               RawEntryFileReaderTest.class,
               RawEntryFileReaderTestCase.class, 
               GenericFastaDataSourceReaderTest.class,
               GenericParsedIndexedBioStoreTestCase.class,
               GTFCopyTest.class,
               MultipleEntriesIndexedBioStoreTestCase.class,
               ParsingRawEntryReaderTest.class, 
               Roche454QualityFilterTest.class,
               DSVOutputStreamTest.class,
               AMTOutputStreamTest.class,
               VCFOutputStreamTest.class,
               VCFReaderTest.class
})
public class CommonBioJavaTestSuite extends TestSuite
{}
