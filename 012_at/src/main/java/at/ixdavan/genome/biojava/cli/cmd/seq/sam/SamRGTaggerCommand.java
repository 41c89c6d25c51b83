/*
 * Makes sure every record of a SAM/BAM input carries a read group and writes the result as BAM.
 * The named read group is looked up in the input header and added if absent. It is added either as
 * a copy of the first existing group under the new name, or as a fresh group whose sample and
 * library are the name itself. The header is changed before the writer is made so the output
 * header declares the group. Records lacking a resolvable read group then get its ID as their RG
 * tag, while the others keep theirs.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;

import java.io.File;
import java.util.List;

import net.sf.picard.sam.ReservedTagConstants;
import net.sf.samtools.SAMFileHeader;
import net.sf.samtools.SAMFileReader;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMFileWriterFactory;
import net.sf.samtools.SAMReadGroupRecord;
import net.sf.samtools.SAMRecord;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SamRGTaggerCommand extends AbstractPipelineCommand
{
   public static final String CMD_NAME = "seqsamRGtagger";
   
   public static final String OPTS_READ_GROUP = "rg";
   public static final String OPTL_READ_GROUP = "read-group";
   public static final String OPTL_SAM_INPUT = "sam-input";
   public static final String OPTS_SAM_INPUT = "i";
   public static final String OPTL_SAM_OUTPUT = "sam-output";
   public static final String OPTS_SAM_OUTPUT = "o";
   
   public SamRGTaggerCommand()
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
      
      Option opt = new Option(OPTS_READ_GROUP, OPTL_READ_GROUP, true, "Read group name");
      opt.setRequired(true);
      opts.addOption(opt);
      
      opt = new Option(OPTS_SAM_INPUT, OPTL_SAM_INPUT, true, "SAM input file to be tagged with default read group name");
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
      File samInputFile = getParameterFile(command, OPTS_SAM_INPUT);
         
      SAMFileReader inputSam = new SAMFileReader(samInputFile);
      inputSam.setValidationStringency(SAMFileReader.ValidationStringency.SILENT);
         
      SAMFileHeader samHeader = inputSam.getFileHeader();
      String rgName = command.getOptionValue(OPTS_READ_GROUP);
      // The lookup is by read group ID, so an existing group with that ID is reused untouched.
      SAMReadGroupRecord rg = samHeader.getReadGroup(rgName);
         
      if (rg == null)
      {
         List<SAMReadGroupRecord> rgs = samHeader.getReadGroups();
         if (rgs != null && !rgs.isEmpty())
         {
            // The two-argument constructor copies the first group's attributes under the new ID;
            // an existing group with sample S yields a group rgName that also has sample S.
            rg = new SAMReadGroupRecord(rgName, rgs.get(0));
            samHeader.addReadGroup(rg);
         }
         else 
         {
            rg = new SAMReadGroupRecord(rgName);
            rg.setSample(rgName);
            rg.setLibrary(rgName);
            samHeader.addReadGroup(rg);
         }
      }
         
      // The writer receives the possibly extended header; building it before the header change
      // would leave tagged records pointing at an undeclared group.
      SAMFileWriter outputSamWriter = new SAMFileWriterFactory().makeBAMWriter(samHeader, false, getSamOutputFile(command));
         
      for (SAMRecord rec :inputSam)
      {
         // getReadGroup resolves the record's RG tag against the header, so records with no tag,
         // or with a tag naming an undeclared group, are set to the chosen group.
         if (rec.getReadGroup() == null)
            rec.setAttribute(ReservedTagConstants.READ_GROUP_ID, rg.getId());
         outputSamWriter.addAlignment(rec);
      }
         
      inputSam.close();
      outputSamWriter.close();
      
      return null;
   }
   
   private File getSamOutputFile(CommandLine command)
   {
      String outputDir = "";
      if (command.hasOption("outputdirectory"))
         outputDir = command.getOptionValue("outputdirectory") + File.separator;
      
      return new File(outputDir + command.getOptionValue(OPTS_SAM_OUTPUT));
   }

   @Override
   public String checkParameters(CommandLine command)
   {
      // An empty read group name is rejected before any file check; the first failure is returned,
      // and null means valid.
      if (command.getOptionValue(OPTS_READ_GROUP).isEmpty())
         return "Read group name must not be empty";
      
      String error = null;
      error = checkFileParameterValidity(command, OPTS_SAM_INPUT);
      if (error != null)
         return error;

      File outputFile = getSamOutputFile(command);
      
      // An output path naming an existing directory is rejected.
      if (outputFile == null || outputFile.isDirectory())
         return "Invalid outputfile " + command.getOptionValue(OPTS_SAM_OUTPUT) + " specified";
      
      return null;
   }

}
