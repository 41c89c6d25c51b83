/*
 * Command-line tool that splits a FASTQ file into a FASTA sequence file and a FASTA-style quality
 * file. main declares the options, parses them with Commons CLI and hands the result to execute.
 * execute checks the paths and the optional accession regex, opens the three streams and runs
 * FastaFromFastqConverter with a parser chosen by inspecting the input file. execute returns null
 * on success or an error text; any non-null text makes main print that text with the usage help.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter;

import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.seq.fasta.converter.FastaFromFastqConverter;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.fastq.FastqParserFactory;
import at.ixdavan.genome.biojava.seq.fastq.GenericFastqParser;
import at.ixdavan.genome.biojava.seq.fastq.reader.FastqReader;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class FastqToFastaConverter {

    public static void main(String[] args)
    {
        Options options = new Options();

        // -i is the only required option; -o and -q default to names derived from the input, -a
        // replaces the detected accession pattern and -s is a flag that takes no value.
        Option opt = new Option("i", true, "input fastq file");
        opt.setRequired(true);
        options.addOption(opt);

        opt = new Option("o", true, "output fasta file");
        opt.setRequired(false);
        options.addOption(opt);

        opt = new Option("q", true, "output quality file");
        opt.setRequired(false);
        options.addOption(opt);

        opt = new Option("a", true, "fastq header accession pattern. default is automatically deteremined");
        opt.setRequired(false);
        options.addOption(opt);

        opt = new Option("s", false,"outputs fasta file with headers unchanged (instead of roche454 format)");
        opt.setRequired(false);
        options.addOption(opt);

        BasicParser parser = new BasicParser();

        try {
            CommandLine line = parser.parse(options, args);

            // execute reports failures as return values, so only parse errors and unexpected
            // throwables reach the catch blocks below.
            String err = execute(line);
            if (err != null)
            {
                printUsage(err, options);
            }
        } catch (ParseException pe)
        {
            printUsage(pe.getMessage(), options);
        } catch (Throwable e){
            e.printStackTrace();
            printUsage(e.getMessage(), options);
        }

    }

    public static void printUsage(String err, Options options)
    {
        HelpFormatter formatter = new HelpFormatter();
        // The error text is placed in the help header, so every failure is shown above the option
        // list.
        formatter.printHelp("Fastq To Fasta Conversion\n\nERROR: " + err + "\n\n", options );
    }

    public static String execute(CommandLine line)
    {
        // The required flag on -i already makes the parser reject a missing input, so this only
        // matters when execute is called directly.
        if (!line.hasOption("i"))
        {
            return "Input file has not been set";
        }

        File sequence_file = new File(line.getOptionValue("i"));
        if (!sequence_file.exists() || !sequence_file.canRead())
        {
            return "Unable to read sequence file " + sequence_file.getAbsolutePath();
        }

        File outputfile = null;

        if (line.hasOption("o"))
        {
            String outputfilepath = line.getOptionValue("o");
            outputfile = new File(outputfilepath);
        } else
        {
            // Without -o the output sits beside the input with its extension swapped:
            // "/data/run.fastq" gives "/data/run.fa". If the file name has no dot, lastIndexOf gives
            // -1, the prefix is empty and the file is just "fa" in the working directory.
            String outputfilepath = sequence_file.getAbsolutePath();
            // The dot test looks only at the file name, so a dot in a directory such as
            // /data.v2/run does not count; the cut position is then taken from the full path.
            outputfilepath = outputfilepath.substring(0, sequence_file.getName().lastIndexOf(".") < 0 ? 0 : outputfilepath.lastIndexOf(".") + 1);
            outputfilepath += "fa";
            outputfile = new File(outputfilepath);

        }

        File qualityfile = null;

        if (line.hasOption("q"))
        {
            String outputfilepath = line.getOptionValue("q");
            qualityfile = new File(outputfilepath);
        } else
        {
            // Same derivation as the sequence output: "/data/run.fastq" gives "/data/run.qual",
            // and a dotless file name gives a bare "qual".
            String outputfilepath = sequence_file.getAbsolutePath();
            outputfilepath = outputfilepath.substring(0, sequence_file.getName().lastIndexOf(".") < 0 ? 0 : outputfilepath.lastIndexOf(".") + 1);
            outputfilepath += "qual";
            qualityfile = new File(outputfilepath);

        }

        // A file that does not exist yet passes this check; it is created when its stream is
        // opened below.
        if ((outputfile.exists() && !outputfile.canWrite()) )
        {
            return "Unable to write to output file " + outputfile.getAbsolutePath();
        }

        if ((qualityfile.exists() && !qualityfile.canWrite()) )
        {
            return "Unable to write to output file " + qualityfile.getAbsolutePath();
        }


        String accession_pattern = null;
        if (line.hasOption("a"))
        {
            accession_pattern = line.getOptionValue("a");

            // Check that the pattern is valid
            try {
                // Compiled only to reject a malformed regex early; the raw string is what is
                // passed on.
                Pattern.compile(accession_pattern);
            } catch (Exception e)
            {
                return "Invalid pattern " + accession_pattern;
            }

        }

        FileInputStream is = null;
        FileOutputStream os_seq = null;
        FileOutputStream os_qual = null;
        FastqReader fis = null;
        FastaSequenceOutputStream fos_seq = null;
        FastaSequenceOutputStream fos_qual = null;
        try
        {
            // Creates any missing parent directories of both outputs before the FileOutputStreams
            // are opened, since opening a file in a missing directory throws
            // FileNotFoundException.
            outputfile.getCanonicalFile().getParentFile().mkdirs();
            qualityfile.getCanonicalFile().getParentFile().mkdirs();

            is = new FileInputStream(sequence_file);
            os_seq = new FileOutputStream(outputfile);
            os_qual = new FileOutputStream(qualityfile);

            fis = new FastqReader(is);
            fos_seq = new FastaSequenceOutputStream(os_seq);
            fos_qual = new FastaSequenceOutputStream(os_qual);

            // The format is determined from the file itself, independently of the reader already
            // opened on it.
            GenericFastqParser fastq_parser = FastqParserFactory.determineFastqFormat(sequence_file);

            if (accession_pattern != null)
            {
                // A user pattern replaces only the accession part; the description and
                // quality-header patterns of the detected format are kept.
                fastq_parser = new GenericFastqParser(accession_pattern, fastq_parser.getDescriptionPattern().pattern(), fastq_parser.getQualityHeaderPattern().pattern(), true);
            }

            System.out.println("Parsing FastQ header using pattern: \"" + fastq_parser.getAccessionPattern().pattern() + "\"");

            FastaFromFastqConverter conv = new FastaFromFastqConverter(fastq_parser);
            // -s is passed as a boolean that selects unchanged headers instead of the roche454
            // style, as its option help states.
            conv.convert(fis, fos_seq, fos_qual, line.hasOption("s"));

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return e.getMessage();
        } catch (RawEntryReaderException e)
        {
            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e)
        {
            e.printStackTrace();
            return e.getMessage();
        } finally
        {
            // Wrappers are closed before the raw file streams they sit on; any of them may still
            // be null here if an earlier step threw.
            FileUtils.closeResource(fis);
            FileUtils.closeResource(fos_seq);
            FileUtils.closeResource(fos_qual);
            FileUtils.closeResource(os_seq);
            FileUtils.closeResource(os_qual);
            FileUtils.closeResource(is);
        }
        // Reached only when nothing was caught, since every catch block returns.
        System.out.println("Done!");

        return null;
    }
}
