/*
 * Pipeline command that copies a FASTA file into an output file while rejecting sequences by
 * maximum length, minimum length and count of N bases. executeCommandImplementation builds a
 * FilteringBioSequenceOutputStream over the output and adds one filter for each threshold given.
 * It then streams every entry parsed by EntryReader into that stream. Unless -skip is set, each
 * filter gets its own file in the output directory for the sequences it rejects. checkParameters
 * and initializeCommandImplementation accept everything, so all checking happens in the execute
 * step.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.EntryReader;
import at.ixdavan.genome.biojava.seq.fasta.FastaSequence;
import at.ixdavan.genome.biojava.seq.fasta.parser.SimpleFastaSequenceParser;
import at.ixdavan.genome.biojava.seq.fasta.writer.FastaSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceNFilter;
import at.ixdavan.genome.biojava.seq.io.filter.FilteringBioSequenceOutputStream;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ApplyFastaFilterCommand extends AbstractPipelineCommand {

    @Override
    public String checkParameters(CommandLine command) {
        return null;
    }

    /**
     * Cuts the text at the last delimiter and appends the replacement: ("out.fa", '.',
     * "n_max_filter.fa") gives "out.n_max_filter.fa". A null replacement just drops the suffix.
     * With no delimiter, the whole text is kept and the replacement is appended.
     */
    private String replaceSuffix(String source_string, char delimiter, String replacement) {
        int last_dot = source_string.lastIndexOf(delimiter);
        String replaced_string = last_dot < 0 ? source_string : source_string.substring(0, last_dot);
        if (replacement != null) {
            replaced_string += delimiter + replacement;
        }
        return replaced_string;
    }

    /**
     * The main method which performs the command implementation.
     *
     * @param command commandline attributes
     * @param parameters parameters object with additional global attributes
     * @return error string or null if no error occured
     */
    @Override
    protected String executeCommandImplementation(CommandLine command, Options parameters) {
        File sequence_file = getParameterFile(command, "i");
        String output_filename = command.getOptionValue("o");

        boolean skip_trace = false;
        if(command.hasOption("skip")){
            skip_trace = true;
        }

        // Checked here even though -o is required, because new File(null) below would throw a
        // NullPointerException.
        if(output_filename == null){
            return "Mandatory outputfile is not specified";
        }

        File output_file = new File(output_filename);

        // Only an existing directory is rejected. The name is tested as given, while the file
        // actually written lies under the output directory.
        if(output_file == null || output_file.isDirectory()){
            return "Invalid outputfile " + output_filename + " specified";
        }

        // Each threshold enables its filter only when it is above -1, so 0 is a real limit; for -N
        // it means no N at all.
        int amount_of_ns = this.getParameterInt(command, "N");
        int minLength = this.getParameterInt(command, "m");
        int maxLength = this.getParameterInt(command, "M");

        SimpleFastaSequenceParser simple_parser = new SimpleFastaSequenceParser();
        FastaSequence parsed_sequence = null;

        FilteringBioSequenceOutputStream<FastaSequence> output_stream = null;

        try{

            // The -o value is resolved against the output directory: -o filtered1.fa sends the
            // accepted sequences to <outputdirectory>/filtered1.fa.
            output_stream = new FilteringBioSequenceOutputStream<FastaSequence>(new FastaSequenceOutputStream(new FileOutputStream(getOutputDirectory() + File.separator + output_file)));

            if(maxLength > -1){
                // Use the standard name or overwrite it by the user specified one
                OutputStream filter_os = null;
                // skip writing of the filtered sequences to the output file
                if(!skip_trace){
                    // The default trace name swaps the last suffix: out.fa gives
                    // out.max_length_filter.fa.
                    String filter_os_name = getOutputDirectory() + File.separator + replaceSuffix(output_filename, '.', "max_length_filter.fa");
                    if(command.hasOption("maxlf")){
                        // A -maxlf value is appended to the whole output name instead of replacing
                        // its suffix, so out.fa with .long gives out.fa.long.
                        filter_os_name = getOutputDirectory() + File.separator + output_filename + command.getOptionValue("maxlf");
                    }
                    // false truncates an earlier trace file instead of appending to it.
                    filter_os = new FileOutputStream(new File(filter_os_name), false);
                }
                // With -skip, filter_os is still null here and the filter is built with false as
                // its trace flag.
                BioSequenceLengthFilter<FastaSequence> maxlength_filter = new BioSequenceLengthFilter<FastaSequence>(new FastaSequenceOutputStream(filter_os), !skip_trace, maxLength, BioSequenceLengthFilter.LENGTH_IS.MAXIMUM);
                output_stream.addFilter(maxlength_filter);
            }

            if(minLength > -1){
                // Use the standard name or overwrite it by the user specified one
                OutputStream filter_os = null;
                // skip writing of the filtered sequences to the output file
                if(!skip_trace){
                    String filter_os_name = getOutputDirectory() + File.separator + replaceSuffix(output_filename, '.', "min_length_filter.fa");
                    if(command.hasOption("minlf")){
                        filter_os_name = getOutputDirectory() + File.separator + output_filename + command.getOptionValue("minlf");
                    }
                    filter_os = new FileOutputStream(new File(filter_os_name), false);
                }
                // Same steps as the maximum filter, with LENGTH_IS.MINIMUM and the
                // min_length_filter.fa default name.
                BioSequenceLengthFilter<FastaSequence> minlength_filter = new BioSequenceLengthFilter<FastaSequence>(new FastaSequenceOutputStream(filter_os), !skip_trace, minLength, BioSequenceLengthFilter.LENGTH_IS.MINIMUM);
                output_stream.addFilter(minlength_filter);
            }

            if(amount_of_ns > -1){
                // Use the standard name or overwrite it by the user specified one
                OutputStream filter_os = null;
                // skip writing of the filtered sequences to the output file
                if(!skip_trace){
                    String filter_os_name = getOutputDirectory() + File.separator + replaceSuffix(output_filename, '.', "n_max_filter.fa");
                    if(command.hasOption("nmaxf")){
                        filter_os_name = getOutputDirectory() + File.separator + output_filename + command.getOptionValue("nmaxf");
                    }
                    filter_os = new FileOutputStream(new File(filter_os_name), false);
                }
                // Unlike the length filters, this one takes only the N limit and no direction
                // argument.
                BioSequenceNFilter<FastaSequence> nmax_filter = new BioSequenceNFilter<FastaSequence>(new FastaSequenceOutputStream(filter_os), !skip_trace, amount_of_ns);
                output_stream.addFilter(nmax_filter);
            }

            // The reader is created inside the try, so failures while opening or reading the input
            // become the returned error text through the catches below.
            EntryReader<FastaSequence> sequence_file_reader = new EntryReader<FastaSequence>(sequence_file, simple_parser);

            printMessage("\tProgress:");
            long seq_counter = 0;
            while((parsed_sequence = sequence_file_reader.nextParsedEntry()) != null){
                output_stream.write(parsed_sequence);

                // Post-increment tests the count before adding one, so a dot is printed for the
                // 1st, 10001st, 20001st sequence and so on.
                if(seq_counter++ % 10000 == 0 && !isQuiet()){
                    System.out.print(".");
                }
            }
            printMessage("\tdone");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return e.getMessage();
        } catch (RawEntryReaderException e) {
            e.printStackTrace();
            return e.getMessage();
        } catch (Exception e){
            e.printStackTrace();
            // Some exceptions carry no message. toString still gives at least the class name, so
            // the caller never receives null, which would read as success.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }         finally {
            // The filtering stream is the only resource closed here; it is null only if its own
            // FileOutputStream could not be opened.
            FileUtils.closeResource(output_stream);
        }

        return null;
    }

    @Override
    public String getCommandName() {
        return "ApplyFilter";
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation() {
        Options filter_options = new Options();

        Option option = new Option("i","inputfile", true, "path to the sequence inputfile");
        option.setRequired(true);
        filter_options.addOption(option);

        option = new Option("o","outputfile", true, "path to the outputfile");
        option.setRequired(true);
        filter_options.addOption(option);

        // Each of the -N, -m and -M thresholds has a companion option naming the trace file for
        // the sequences it rejects.
        option = new Option("N","nmax", true, "maximal amount of N in a sequences");
        option.setRequired(false);
        filter_options.addOption(option);

        option = new Option("nmaxf", "nmax-file", true, "files for outsorted N sequences");
        option.setRequired(false);
        filter_options.addOption(option);

        option = new Option("m","minlength", true, "minimal length of a sequence");
        option.setRequired(false);
        filter_options.addOption(option);

        option = new Option("minlf", "minlength-file", true, "files for outsorted sequences with less than m bases");
        option.setRequired(false);
        filter_options.addOption(option);

        option = new Option("M","maxlength", true, "maximal length of a sequence");
        option.setRequired(false);
        filter_options.addOption(option);

        option = new Option("maxlf", "maxlength-file", true, "files for outsorted sequences with more than M bases");
        option.setRequired(false);
        filter_options.addOption(option);

        filter_options.addOption(option);
        // -skip takes no value; when it is present, no trace file is opened for any filter.
        option = new Option("skip","skip-trace", false, "skip writing to the filters output");
        option.setRequired(false);
        filter_options.addOption(option);

        return filter_options;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command, Options parameters) {
        return null;
    }


}
