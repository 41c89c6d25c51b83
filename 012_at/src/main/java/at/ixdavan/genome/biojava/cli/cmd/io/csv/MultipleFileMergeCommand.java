/*
 * Merges two or more delimited files row by row: the nth entry of every file is read together,
 * optionally checked for a matching join value, and written as one output line. Options are first
 * parsed into per-file InputFileInformation objects and fields, then executeCommand loops over
 * readNextEntryies and one of two printers. Output is either every column of every file in order
 * or, with an output format, only the listed columns, where significance and test-ok columns can
 * replace a value with a configured placeholder. Reading stops at the first round in which any
 * file yields a null entry.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.csv;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MultipleFileMergeCommand extends
        AbstractCommand {

    /**
     * Files are given as one comma-separated list; fewer than two files are rejected.
     */
    @CommandOption(longOption = "inputfiles", required = true, description = "defines the input files")
    public final static String OPT_INPUT_FILES = "i";

    @CommandOption(longOption = "skip-input-header", required = false, description = "skips first line of each input file", isSwitch = true)
    public final static String OPT_SKIP_HEADER = "S";

    @CommandOption(longOption = "delimiter", required = false, description = "delimiter used for separating columns in inputlines, Default value is tab")
    public final static String OPT_DELIMITER = "d";

    @CommandOption(longOption = "outputfile", required = true, description = "defines the output file")
    public final static String OPT_OUTPUT_FILE = "O";

    /**
     * Each comma-separated token becomes an OutputColumn naming a file index and a column; when
     * this option is absent every column of every file is written.
     */
    @CommandOption(longOption = "output-format", required = false, description = "defines the output format e.g. 0.1,0.2,1.3s,2.3,3.3,4.2,5.3")
    public final static String OPT_OUTPUT_FORMAT = "o";

    @CommandOption(longOption = "force-overwriting", required = false, description = "forces the overwriting of the outputfile", isSwitch = true)
    public final static String OPT_FORCE_OVERWRITING = "f";

    @CommandOption(longOption = "header-line", required = false, description = "defines the output header e.g. common row,file1.r1,file1.r2,file1.r3,file2.r3,file3.r3")
    public final static String OPT_HEADER_LINE = "l";

    @CommandOption(longOption = "join-columns", required = false, description = "defines the join column for each file format e.g. 1,1,3,1")
    public final static String OPT_JOIN_COLUMNS = "j";

    @CommandOption(longOption = "significance-columns", required = false, description = "defines for each file the column which contains the significance value yes/no")
    public final static String OPT_SIGNIFICANCE_COLUMNS = "s";

    @CommandOption(longOption = "not-significant-value", required = false, description = "defines the value of a field if significance is not given, default is NaN")
    public final static String OPT_NOT_SIGNIFICANT_VALUE = "ns";

    @CommandOption(longOption = "testok-columns", required = false, description = "defines for each file the column which contains the test ok value OK")
    public final static String OPT_TEST_OK_COLUMNS = "t";

    @CommandOption(longOption = "test-not-ok-value", required = false, description = "defines the value of a field if test is NOT OK, default is NaN")
    public final static String OPT_TESTNOT_OK_VALUE = "nok";

    /**
     * One entry per input file in command-line order; the array index is the file id used by
     * output columns and by the join check, which treats index 0 as the reference.
     */
    private InputFileInformation[] input_files = null;

    /**
     * Stays null unless the header option is given, in which case printHeaderLine writes it before
     * any data.
     */
    List<String> header_line_list = null;

    private OutputStream output_stream = null;

    private String delimiter = "\t";

    /**
     * Also acts as a marker: a value equal to it is not subjected to the test-ok check.
     */
    private String not_significant_value = "NaN";

    private String test_not_ok_value = "NaN";

    /**
     * Chooses between the restricted and the all-columns printer in executeCommand.
     */
    private boolean output_format_set = false;

    private ArrayList<OutputColumn> output_column_list = new ArrayList<OutputColumn>();

    /**
     * These flags record whether the matching per-file column option was given; without them the
     * stored column indices are never consulted.
     */
    private boolean join_check_set = false;

    private boolean significance_check_set = false;

    private boolean testok_check_set = false;

    /**
     * Splits with a regular expression, so special characters such as a dot or pipe would need
     * escaping; a null input gives an empty list, and String.split drops trailing empty tokens, so
     * a,b, yields two entries.
     */
    private List<String> parseStringList(String input_string, String regex) {

        ArrayList<String> return_list = new ArrayList<String>();

        if (input_string != null) {

            String[] input_array = input_string.split(regex);
            if (input_array != null && input_array.length > 0) {
                for (String input_array_entry : input_array) {
                    return_list.add(input_array_entry);
                }
                return return_list;
            }
        }
        return return_list;
    }

    /**
     * Returns null when every option is valid, otherwise the message to report; validation stops
     * at the first problem found.
     */
    private String initializeVariablesWithParameters(CommandLine command,
                                                     Options parameters) {

        // The delimiter is read before the files are wrapped, because each InputFileInformation
        // hands it to its parser.
        String delimiter_string = command.getOptionValue(OPT_DELIMITER);

        if (delimiter_string != null) {
            delimiter = delimiter_string;
        }

        List<File> input_file_list = this.getParameterFiles(command, OPT_INPUT_FILES, ",");

        if (input_file_list == null || input_file_list.size() <= 1) {
            return "Invalid input files specified at parameter : -" + OPT_INPUT_FILES + " ["
                    + command.getOptionValue(OPT_INPUT_FILES) + "]";
        }

        input_files = new InputFileInformation[input_file_list.size()];

        int counter = 0;
        for (File input_file : input_file_list) {
            input_files[counter++] = new InputFileInformation(input_file, delimiter);
        }

        // Each per-file column list must hold exactly one index per input file, e.g. 1,1,3 with
        // four files fails because three values do not match four files.
        String join_columns_string = command.getOptionValue(OPT_JOIN_COLUMNS);
        if (join_columns_string != null) {
            join_check_set = true;
            String[] join_columns = join_columns_string.split(",");
            if (join_columns == null || join_columns.length != input_files.length) {
                return "Invalid join columns or not specified join column for each file";
            }

            for (int i = 0; i < input_files.length; i++) {
                input_files[i].setJoinColumn(Integer.parseInt(join_columns[i]));
            }
        }

        String significance_columns_string = command.getOptionValue(OPT_SIGNIFICANCE_COLUMNS);
        if (significance_columns_string != null) {
            significance_check_set = true;
            String[] significance_columns = significance_columns_string.split(",");
            if (significance_columns == null || significance_columns.length != input_files.length) {
                return "Invalid significance columns or not specified join column for each file";
            }

            for (int i = 0; i < input_files.length; i++) {
                input_files[i].setSignificantColumn(Integer.parseInt(significance_columns[i]));
            }
        }

        String testok_columns_string = command.getOptionValue(OPT_TEST_OK_COLUMNS);
        if (testok_columns_string != null) {
            testok_check_set = true;
            String[] testok_columns = testok_columns_string.split(",");
            if (testok_columns == null || testok_columns.length != input_files.length) {
                return "Invalid significance columns or not specified join column for each file";
            }

            for (int i = 0; i < input_files.length; i++) {
                input_files[i].setTestOKColumn(Integer.parseInt(testok_columns[i]));
            }
        }

        String not_significant_value_string = command.getOptionValue(OPT_NOT_SIGNIFICANT_VALUE);

        if (not_significant_value_string != null) {
            not_significant_value = not_significant_value_string;
        }

        String test_not_ok_value_string = command.getOptionValue(OPT_TESTNOT_OK_VALUE);

        if (test_not_ok_value_string != null) {
            test_not_ok_value = test_not_ok_value_string;
        }

        // A single unparsable token aborts the whole command, and the message quotes the full
        // format string.
        String output_columns_string = command.getOptionValue(OPT_OUTPUT_FORMAT);
        if (output_columns_string != null) {

            output_format_set = true;
            String[] output_columns = output_columns_string.split(",");
            if (output_columns != null && output_columns.length > 0) {
                for (int i = 0; i < output_columns.length; i++) {
                    OutputColumn oc = OutputColumn.parseOutputColumn(output_columns[i]);
                    if (oc == null) {
                        return "Invalid column specification in outputformat [" + output_columns_string + "]";
                    }
                    output_column_list.add(oc);

                }
            }
        }

        String output_file_name = command.getOptionValue(OPT_OUTPUT_FILE);

        if (output_file_name == null) {
            return "Invalid outputfile " + output_file_name;
        }

        // The output file is opened, and thus created or truncated, before any input is read; an
        // existing file is only replaced when the force switch is set.
        try {
            File output_file = new File(output_file_name);
            if (output_file.exists() && !command.hasOption(OPT_FORCE_OVERWRITING)) {
                return "Outputfile [" + output_file_name
                        + "] already exists! Stop writing or use the option " + OPT_FORCE_OVERWRITING
                        + " for forced over writing!";
            }
            output_stream = new BufferedOutputStream(new FileOutputStream(output_file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "output file invalid " + output_file_name;
        }

        // Header entries are split on commas here and joined with tabs later in printHeaderLine.
        String header_line_string = command.getOptionValue(OPT_HEADER_LINE);
        if (header_line_string != null) {
            header_line_list = this.parseStringList(header_line_string, ",");
        }

        return null;
    }

    /**
     * Runs in a fixed order: options, optional header skip, header line, then one loop round per
     * input row. Every return after the output stream has been opened goes through
     * closeAllOpenFiles.
     */
    @Override
    public String executeCommand(CommandLine command,
                                 Options parameters) {

        String return_value = initializeVariablesWithParameters(command, parameters);

        if (return_value != null) {
            return return_value;
        }

        // Skipping reads and discards one entry from every file; it fails only when a reader
        // throws, so an entry that comes back null does not stop it here.
        if (command.hasOption(OPT_SKIP_HEADER) && this.readNextEntryies() == null) {
            closeAllOpenFiles();
            return "Error while reading header line of input files";
        }

        return_value = this.printHeaderLine();
        if (return_value != null) {
            this.closeAllOpenFiles();
            return return_value;
        }

        // Files are read in lockstep, so the nth line of each file forms one row; lines beyond the
        // shortest file are never read.
        DSVEntry[] entries = this.readNextEntryies();
        while (this.checkEntriesForNotBeeingNull(entries)) {
            // A row whose join values differ is dropped with a warning, and the files are not
            // realigned, so the next row is still the next line of every file.
            if (checkJoinField(entries)) {
                if (output_format_set) {
                    return_value = this.printRestrictedEntriesToOutputstream(entries);
                } else {
                    return_value = this.printAllColumnsEntriesToOutputstream(entries);

                }

                if (return_value != null) {
                    this.closeAllOpenFiles();
                    return return_value;
                }

            }
            entries = this.readNextEntryies();
        }

        this.closeAllOpenFiles();
        // Null here means readNextEntryies hit an exception; an array with a null element is the
        // normal end of the loop and counts as success.
        if (entries == null) {
            return "Error while reading input files";
        }
        return null;
    }

    /**
     * Writes every column of every file in file order. The endsWith check strips the trailing
     * delimiter. Blank lines are not written.
     */
    private String printAllColumnsEntriesToOutputstream(DSVEntry[] entries) {

        if (output_stream == null) {
            return "Outputstream is not initialized";
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < entries.length; i++) {
            for (String col : entries[i].getColumns()) {
                sb.append(col);
                sb.append(delimiter);
            }
        }

        // Example with a tab delimiter: columns a and b from file 0 and c from file 1 give a, b, c
        // each followed by a tab, and removing the last delimiter leaves a tab-separated a b c.
        String line = sb.toString();
        if (line.endsWith(delimiter)) {
            line = line.substring(0, line.lastIndexOf(delimiter));
        }

        if (line == null || line.isEmpty()) {
            return null;
        }

        try {
            // getBytes uses the platform default charset, and each line ends with a single
            // newline.
            output_stream.write((line + "\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return "Error writing to outputstream! Reason: " + e.getMessage();
        }
        return null;
    }

    /**
     * Builds the line from the configured output columns in their listed order, checking only that
     * each column index exists in its file's entry. Significance is applied first: the value is
     * kept when the file's significance column reads yes in any case, otherwise the
     * not-significant placeholder is used. The test-ok step runs only if the value is not that
     * placeholder, keeping it when the test-ok column reads OK in any case and using the
     * test-not-ok placeholder otherwise. Example with defaults: significance no and test status
     * FAIL gives NaN from the first step, and the second step is skipped.
     */
    private String printRestrictedEntriesToOutputstream(DSVEntry[] entries) {

        if (output_stream == null) {
            return "Outputstream is not initialized";
        }

        StringBuffer sb = new StringBuffer();

        for (OutputColumn output_column : output_column_list) {
            int gt_col = output_column.getColumn();
            int file_id = output_column.getFileId();

            DSVEntry current_entry = entries[file_id];
            String current_entry_columns[] = current_entry.getColumns();

            if (gt_col < 0 || gt_col > current_entry_columns.length - 1) {
                return "Error while splitting expected output colum [" + gt_col
                        + "] is not present in inputfile nr[" + file_id + "]" + "[" +
                        input_files[file_id].getFile().getAbsolutePath() + "]";
            }

            String value = current_entry_columns[gt_col];
            if (this.significance_check_set && output_column.isCheckSignificance()) {
                int sig_col = input_files[file_id].getSignificantColumn();
                if ("yes".compareToIgnoreCase(current_entry_columns[sig_col]) == 0) {
                    value = current_entry_columns[gt_col];
                } else {
                    value = not_significant_value;
                }
            }

            if (this.testok_check_set && not_significant_value.compareTo(value) != 0
                    && output_column.isCheckTestOk()) {
                int testok_col = input_files[file_id].getTestOKColumn();
                if ("OK".compareToIgnoreCase(current_entry_columns[testok_col]) == 0) {
                    value = current_entry_columns[gt_col];
                } else {
                    value = test_not_ok_value;
                }
            }

            sb.append(value);
            sb.append(delimiter);
        }

        // trim also strips whitespace around the whole line, so with the default tab delimiter the
        // trailing tab is already gone before the endsWith check.
        String line = sb.toString().trim();
        if (line.endsWith(delimiter)) {
            line = line.substring(0, line.lastIndexOf(delimiter));
        }

        if (line == null || line.isEmpty()) {
            return null;
        }

        try {
            output_stream.write((line + "\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            return "Error writing to outputstream! Reason:" + e.getMessage();
        }
        return null;
    }

    /**
     * Writes nothing when no header option was given. Entries are always joined with tabs whatever
     * the delimiter option says, and trim drops the last tab, e.g. common row,file1.r1 becomes
     * common row, a tab, then file1.r1.
     */
    private String printHeaderLine() {
        if (output_stream == null) {
            return "Outputstream is not initialized";
        }

        if (header_line_list != null) {

            StringBuffer sb = new StringBuffer();

            for (String header_entry : header_line_list) {
                sb.append(header_entry);
                sb.append("\t");
            }
            String line = sb.toString().trim();

            try {
                output_stream.write((line + "\n").getBytes());
            } catch (IOException e) {
                e.printStackTrace();
                return "Error writing header line! Reason: " + e.getMessage();
            }

        }

        return null;
    }

    /**
     * Returns a fresh array holding the next entry of each file, in file order; the first call
     * also opens each reader. The whole result is null if a reader cannot be opened or fails to
     * parse, while a single null element is passed on and the caller treats it as end of input.
     */
    private DSVEntry[] readNextEntryies() {

        DSVEntry[] entries = new DSVEntry[input_files.length];

        for (int i = 0; i < input_files.length; i++) {

            try {
                entries[i] = input_files[i].getEntryReader().nextParsedEntry();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (RawEntryReaderException e) {
                e.printStackTrace();
                return null;
            }
        }
        return entries;
    }

    /**
     * The output stream is buffered, so lines may not reach the file until it is closed here;
     * input readers are reset, so a later read would reopen them.
     */
    private void closeAllOpenFiles() {
        for (int i = 0; i < input_files.length; i++) {
            input_files[i].closeFiles();
        }

        FileUtils.closeResource(output_stream);
    }

    /**
     * Compares the join column of file 0 with that of each other file by exact, case-sensitive
     * string comparison and stops at the first mismatch. With join columns 1,1,3, file 0 column 1
     * is compared with file 1 column 1 and with file 2 column 3. Returns true without comparing
     * when no join columns were given.
     */
    private boolean checkJoinField(DSVEntry[] entries) {
        if (entries == null) {
            return false;
        }

        if (!this.join_check_set) {
            return true;
        }
        boolean isOK = true;

        for (int i = 1; isOK && i < input_files.length; i++) {
            if (entries[0].getColumns()[input_files[0].getJoinColumn()].compareTo(entries[i].getColumns()[input_files[i]
                    .getJoinColumn()]) != 0) {
                isOK = false;
            }
        }

        if (!isOK) {
            System.err.println("Warning: join column don't match!");
        }

        return isOK;
    }

    /**
     * True only if the array exists and every file produced an entry; one missing entry ends the
     * merge loop.
     */
    private boolean checkEntriesForNotBeeingNull(DSVEntry[] entries) {
        if (entries == null) {
            return false;
        }

        boolean isOK = true;

        for (int i = 0; isOK && i < entries.length; i++) {
            if (entries[i] == null) {
                isOK = false;
            }
        }

        return isOK;
    }

    /**
     * Diese Methode bietet die Möglichkeit Parameter, die aus den Optionen resultieren zu validieren. Dabei kann z.B. überprüft werden: - Vorhandensein mehrerer nicht kompatibler Optionen - Ob eine
     * Datei geöffnet werden kann ...
     * 
     * @param command Hält die geparsten Optionen (ausführbares Command)
     * @return Falls ein Fehler auftritt wird ein entsprechender Meldungsstring geliefert ansonsten null.
     */
    @Override
    public String checkParameters(CommandLine command) {
        // Option validation is done in initializeVariablesWithParameters when the command runs, so
        // this hook accepts every command line.
        return null;
    }

}
