/*
 * Copies every record of a SAM/BAM input to a BAM output and adds SOLiD colour-space CS and
 * quality CQ tags where a matching entry is found. Each csfasta and quality fasta input is opened
 * through an IndexedStore, which builds a .idx file beside it on first use. Each record is looked
 * up by its read name with the part up to the first colon removed. With the paired-end flag a
 * second pair of fasta inputs is indexed, and second-of-pair reads are looked up in it.
 * checkParameters validates the files and executeCommandImplementation picks the mode; errors come
 * back as message strings, and null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.ParsingException;
import at.ixdavan.genome.biojava.io.IndexedStore;
import at.ixdavan.genome.biojava.seq.BioSequenceParserInterface;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.CSFastaSequenceParser;
import at.ixdavan.genome.util.QualityStringUtil;

import java.io.File;

import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMRecord;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SamCSTaggerCommand extends AbstractPipelineCommand
{
   public static final String CMD_NAME = "seqsamCStagger";
   
   /**
    * Each option has a long name (OPTL_) and a short name (OPTS_); this class always looks values
    * up by the short name.
    */
   public static final String OPTL_CS_FASTA = "cs-fasta-input";
   public static final String OPTS_CS_FASTA = "cs";
   public static final String OPTL_QUAL_FASTA = "qual-fasta-input";
   public static final String OPTS_QUAL_FASTA = "qual";
   
   /**
    * A flag without an argument; its presence alone switches execution to paired-end mode.
    */
   public static final String OPTL_PAIRED = "paired-end";
   public static final String OPTS_PAIRED = "pe";
   
   /**
    * These are not marked required, because they are needed only with the paired-end flag;
    * checkParameters enforces them in that case.
    */
   public static final String OPTL_CS_FASTA2 = "cs-fasta-input-p2";
   public static final String OPTS_CS_FASTA2 = "csp2";
   public static final String OPTL_QUAL_FASTA2 = "qual-fasta-input-p2";
   public static final String OPTS_QUAL_FASTA2 = "qualp2";
   
   public static final String OPTL_SAM_INPUT = "sam-input";
   public static final String OPTS_SAM_INPUT = "sam";
   public static final String OPTL_SAM_OUTPUT = "sam-output";
   public static final String OPTS_SAM_OUTPUT = "o";
   
   public SamCSTaggerCommand()
   {
      super(false);
   }

   @Override
   public String getCommandName() 
   {
      return CMD_NAME;
   }

   @Override
   protected Options getCommandSpecificOptionsImplementation() 
   {
      Options opts = new Options();
      
      Option opt = new Option(OPTS_CS_FASTA, OPTL_CS_FASTA, true, "SOLiD csfasta input file");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_QUAL_FASTA, OPTL_QUAL_FASTA, true, "SOLiD quality fasta input file");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_PAIRED, OPTL_PAIRED, false, "If given paired end SOLiD data is processed");
      opts.addOption(opt);
      
      opt = new Option(OPTS_CS_FASTA2, OPTL_CS_FASTA2, true, "SOLiD csfasta input file of 2nd pair");
      opts.addOption(opt);
      
      opt = new Option(OPTS_QUAL_FASTA2, OPTL_QUAL_FASTA2, true, "SOLiD quality fasta input file of 2nd pair");
      opts.addOption(opt);
      
      opt = new Option(OPTS_SAM_INPUT, OPTL_SAM_INPUT, true, "SAM input file to be tagged with CS and CQ tags");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_SAM_OUTPUT, OPTL_SAM_OUTPUT, true, "resulting SAM file");
      opt.setRequired(true);
      opts.addOption(opt);
      
      return opts;
   }

   @Override
   protected String initializeCommandImplementation(CommandLine command, Options parameters)
   {
      return null;
   }

   @Override
   protected String executeCommandImplementation(CommandLine command, Options parameters)
   {
      // Dispatch depends on the paired-end flag alone, so second-pair files are ignored in
      // single-end mode even if given.
      if (command.hasOption(OPTS_PAIRED))
         return executePE(command, parameters);
      return executeSE(command, parameters);
   }
   
   private String executePE(CommandLine command, Options parameters)
   {
      File samInputFile = getParameterFile(command, OPTS_SAM_INPUT);
      
      File cs1File = getParameterFile(command, OPTS_CS_FASTA);
      File qual1File = getParameterFile(command, OPTS_QUAL_FASTA);
      
      File cs2File = getParameterFile(command, OPTS_CS_FASTA2);
      File qual2File = getParameterFile(command, OPTS_QUAL_FASTA2);
      
      try 
      {
         // Quality files go through the same CSFastaSequenceParser as the colour-space files; tag
         // later turns their numeric text into a Phred string.
         IndexedStore<FastaSequence> cs1Index = createIndex(cs1File, new CSFastaSequenceParser());
         IndexedStore<FastaSequence> qual1Index = createIndex(qual1File, new CSFastaSequenceParser());
         
         IndexedStore<FastaSequence> cs2Index = createIndex(cs2File, new CSFastaSequenceParser());
         IndexedStore<FastaSequence> qual2Index = createIndex(qual2File, new CSFastaSequenceParser());
         
         // SILENT validation keeps records that fail strict SAM validation from aborting the read.
         SAMFileReader inputSam = new SAMFileReader(samInputFile);
         inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
         
         // makeBAMWriter writes BAM whatever extension the output name has; the input header is
         // reused unchanged, and false tells the writer the records are not presorted.
         SAMFileWriter outputSamWriter = new SAMFileWriterFactory().makeBAMWriter(
                                              inputSam.getFileHeader(), false, getSamOutputFile(command));
         
         for (SAMRecord samRecord : inputSam)
         {
            // Each record is tagged in place and written straight away, so the file passes through
            // in a single streaming pass.
            tag(samRecord, cs1Index, qual1Index, cs2Index, qual2Index);
            outputSamWriter.addAlignment(samRecord);
         }
         
         inputSam.close();
         outputSamWriter.close();
         cs1Index.close();
         qual1Index.close();
         cs2Index.close();
         qual2Index.close();
      }
      catch (ParsingException e) 
      {
         // A null input or a failing index build is reported as the command's error message
         // instead of propagating as an exception.
         return e.getMessage();
      }
      
      return null;
   }
   
   private String executeSE(CommandLine command, Options parameters)
   {
      File samInputFile = getParameterFile(command, OPTS_SAM_INPUT);
      
      File csFile = getParameterFile(command, OPTS_CS_FASTA);
      File qualFile = getParameterFile(command, OPTS_QUAL_FASTA);
      
      try 
      {
         IndexedStore<FastaSequence> csIndex = createIndex(csFile, new CSFastaSequenceParser());
         IndexedStore<FastaSequence> qualIndex = createIndex(qualFile, new CSFastaSequenceParser());
         
         SAMFileReader inputSam = new SAMFileReader(samInputFile);
         inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
         
         SAMFileWriter outputSamWriter = new SAMFileWriterFactory().makeBAMWriter(
                                              inputSam.getFileHeader(), false, getSamOutputFile(command));
         
         for (SAMRecord samRecord : inputSam)
         {
            // Single-end mode looks every record up in the one pair of indexes, including records
            // flagged as second of pair.
            tag(samRecord, csIndex, qualIndex);
            outputSamWriter.addAlignment(samRecord);
         }
         
         inputSam.close();
         outputSamWriter.close();
         csIndex.close();
         qualIndex.close();
      }
      catch (ParsingException e) 
      {
         return e.getMessage();
      }
      
      return null;
   }
   
   /**
    * Returns an opened store for one fasta input and keeps its index in a sibling file named after
    * the source plus .idx; for example, reads.csfasta gets reads.csfasta.idx.
    */
   private IndexedStore<FastaSequence> createIndex(File fileToIndex, BioSequenceParserInterface<FastaSequence> parser) throws ParsingException
   {
      // A null file is turned into a ParsingException, so the caller returns its message.
      if (fileToIndex == null)
         throw new ParsingException("Input file for index is null");
      
      String sourcePath = fileToIndex.getAbsolutePath();
      String indexPath = sourcePath + ".idx";
      IndexedStore<FastaSequence> store = new IndexedStore<FastaSequence>(indexPath, parser);
         
      // An existing .idx file is reused as it is, so the index is built only the first time a
      // given input path is seen; the store must be opened in either case before lookups.
      if (!store.exists())
      {
         System.out.println("Creating Index for: " + sourcePath + " at: " + indexPath);
         store.createIndex(sourcePath, false);
      }
      store.open();
      return store;
   }
   
   /**
    * Chooses the index pair from the record's pair flags, then sets CS from the colour-space entry
    * and CQ from the converted quality entry.
    */
   private void tag(SAMRecord record, IndexedStore<FastaSequence> cs1Index, IndexedStore<FastaSequence> qual1Index, 
         IndexedStore<FastaSequence> cs2Index, IndexedStore<FastaSequence> qual2Index)
   {
      // the index key is the read name without any prefix up to the first colon
      String storeIndex = record.getReadName();
      // For example, a read named run1:12_34_56 is looked up as 12_34_56 and a:b:c as b:c, while a
      // name with no colon is used whole.
      int idx = storeIndex.indexOf(":");
      if (idx > -1)
         storeIndex = storeIndex.substring(idx+1);
      
      FastaSequence csEntry = null;
      FastaSequence qualEntry = null;
      
      // Only reads flagged both paired and second of pair use the second indexes; first-of-pair
      // and unpaired reads use the first pair.
      if (record.getReadPairedFlag() && record.getSecondOfPairFlag())
      {
         csEntry = cs2Index.getParsedEntry(storeIndex);
         qualEntry = qual2Index.getParsedEntry(storeIndex);
      }
      else
      {
         csEntry = cs1Index.getParsedEntry(storeIndex);
         qualEntry = qual1Index.getParsedEntry(storeIndex);
      }
      
      // A read with no matching index entry is passed through without the corresponding tag.
      if (csEntry != null)
         record.setAttribute("CS", csEntry.getSequence());
      // The CQ value is the quality entry's text after
      // QualityStringUtil.fromNumberStringToPhredString; CS and CQ are set independently, so a
      // read can get one tag without the other.
      if (qualEntry != null)
         record.setAttribute("CQ", QualityStringUtil.fromNumberStringToPhredString(qualEntry.getSequence()));
   }
   
   /**
    * This single-end lookup derives the key the same way but always searches the one pair of
    * indexes.
    */
   private void tag(SAMRecord record, IndexedStore<FastaSequence> csIndex, IndexedStore<FastaSequence> qualIndex)
   {
      // the index key is the read name without any prefix up to the first colon
      String storeIndex = record.getReadName();
      int idx = storeIndex.indexOf(":");
      if (idx > -1)
         storeIndex = storeIndex.substring(idx+1);
      
      FastaSequence csEntry = csIndex.getParsedEntry(storeIndex);
      FastaSequence qualEntry = qualIndex.getParsedEntry(storeIndex);
      
      
      if (csEntry != null)
         record.setAttribute("CS", csEntry.getSequence());
      if (qualEntry != null)
         record.setAttribute("CQ", QualityStringUtil.fromNumberStringToPhredString(qualEntry.getSequence()));
   }
   
   /**
    * Joins the optional outputdirectory value and the output name with the platform separator, so
    * out and tagged.bam give out/tagged.bam on Unix; without that option the name is relative to
    * the working directory.
    */
   private File getSamOutputFile(CommandLine command)
   {
      String outputDir = "";
      if (command.hasOption("outputdirectory"))
         outputDir = command.getOptionValue("outputdirectory") + File.separator;
      
      return new File(outputDir + command.getOptionValue(OPTS_SAM_OUTPUT));
   }

   /**
    * Checks run in a fixed order and the first failure's message is returned; null means all
    * checks passed.
    */
   @Override
   public String checkParameters(CommandLine command)
   {
      String error = null;
      error = checkFileParameterValidity(command, OPTS_CS_FASTA);
      if (error != null)
         return error;
      
      error = checkFileParameterValidity(command, OPTS_QUAL_FASTA);
      if (error != null)
         return error;
      
      // Second-pair inputs are required only with the paired-end flag, and each must be present
      // before its file validity is checked.
      if (command.hasOption(OPTS_PAIRED))
      {
         if (!command.hasOption(OPTS_CS_FASTA2))
            return "2nd input csfasta file is required for paired end data";
         
         error = checkFileParameterValidity(command, OPTS_CS_FASTA2);
         if (error != null)
            return error;
         
         if (!command.hasOption(OPTS_QUAL_FASTA2))
            return "2nd input quality fasta file is required for paired end data";
         
         error = checkFileParameterValidity(command, OPTS_QUAL_FASTA2);
         if (error != null)
            return error;
      }
      
      error = checkFileParameterValidity(command, OPTS_SAM_INPUT);
      if (error != null)
         return error;
      
      File outputFile = getSamOutputFile(command);
      
      // An output path naming an existing directory is rejected; a missing file is accepted since
      // the writer creates it.
      if (outputFile == null || outputFile.isDirectory())
         return "Invalid outputfile " + command.getOptionValue(OPTS_SAM_OUTPUT) + " specified";
      
      return null;
   }

}
