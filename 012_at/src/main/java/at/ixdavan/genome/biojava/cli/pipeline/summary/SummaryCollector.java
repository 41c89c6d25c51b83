/*
 * Builds per-pipeline summaries from a directory tree of pipeline runs, then prints them. The scan
 * looks for each report.xml that is not inside a folder whose name starts with "Step", and turns
 * every command in it into a PipelineSummary. For each summary it reads the single *.pipeline.log
 * beside that report into step summaries, each loading its own step report.xml. For every step
 * command that the chosen definition covers, it parses matching files in the step folder into
 * category entries, then post-processes them. Results live in the pipelines map, so buildReport
 * must run before printReport.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.PEPipelineSplicingUtils;
import at.ixdavan.genome.biojava.cli.pipeline.summary.calculator.EstimatedPCRDupsCalculator;
import at.ixdavan.genome.biojava.cli.pipeline.summary.calculator.ExomeStatisticsCalculator;
import at.ixdavan.genome.biojava.cli.pipeline.summary.calculator.StatisticsSummarizer;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.MissingSummaryDefinitionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinitionFactory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.exome.ExomeSummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.pipeline.summary.filter.FileEndsFilter;
import at.ixdavan.genome.biojava.cli.pipeline.summary.printer.SummaryPrinter;
import at.ixdavan.genome.biojava.cli.report.CommandReport;
import at.ixdavan.genome.biojava.cli.report.CommandReportReader;
import at.ixdavan.genome.biojava.genome.GenomeDefinition;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SummaryCollector {
	
	private final Logger log = Logger.getLogger(getClass());
	
	private static final String PIPELINE_LOG_POSTFIX = ".pipeline.log";
	private static final String STEP_PREFIX = "Step";
	private static final String REPORT_NAME = "report.xml";
	
	/**
	 * Keyed by the absolute path of the pipeline's report.xml; because the put happens once per
	 * command, a report with several commands keeps only the summary of the last one.
	 */
	private final HashMap<String, PipelineSummary> pipelines = new HashMap<String, PipelineSummary>();
	
	private final GenomeDefinition genomeDefinition;
	/**
	 * Passed to FastxUtilsFactory and the paired-end name extraction, so key cleaning depends on
	 * the genome prefix given to the constructor.
	 */
	private final boolean isCS;
	
	public SummaryCollector(String genomePrefix) {
		this.genomeDefinition = GenomeReferenceHelper.getGenomeDefinition(genomePrefix);
		this.isCS = GenomeReferenceHelper.isCS(genomePrefix);
	}
	
	/**
	 * A SummaryException is printed and swallowed, so summaries stored before the failure stay in
	 * the map, while an IOException still reaches the caller.
	 */
	public void buildReport(String path) throws IOException {
		try {
			scanPathForPipelineArtefacts(path);
		} catch (SummaryException e) {
			System.err.println("Could not build summary report");
			e.printStackTrace();
		}
	}
	
	public void printReport(String outputfolder) throws IOException{
		
		if (pipelines != null){
			// Each summary is printed by every non-null printer its definition lists, and all
			// printers get the same output folder.
			for (PipelineSummary summary : pipelines.values()){
				SummaryDefinition definition = summary.getSummaryDefinition();
				List<SummaryPrinter> sps = definition.getSummaryPrinters();
				if (sps != null){
					for (SummaryPrinter sp : sps){
						if (sp != null){
							sp.printSummary(summary, outputfolder);
						}
					}
				}
			}
		}else{
			System.err.println("No Pipeline summaries read");
		}
		
	}


	///// private methods
	
	private void scanPathForPipelineArtefacts(String path) throws IOException, SummaryException {
		
		File startFile = new File(path);
		
		// Depth-first walk: directories recurse and plain files are tested for being a pipeline
		// report.
		if (startFile.isDirectory()) {
			for (File subFile : startFile.listFiles()) {
				scanPathForPipelineArtefacts( subFile.getAbsolutePath() );
			}
		}
		else {
			// Matches only the exact name report.xml; for example run/report.xml is taken, while
			// run/Step1/report.xml is skipped because step reports are read later through the
			// pipeline log.
			if (   startFile.getName().compareTo(REPORT_NAME) == 0 && 
					!startFile.getParentFile().getName().startsWith(STEP_PREFIX)) {
				addPipelineFromReportFile( startFile );
			}
		}
	}
	
	private void addPipelineFromReportFile(File reportFile) throws IOException, SummaryException {
		
		CommandReportReader report_reader = new CommandReportReader(reportFile);
		List<CommandReport> commands = report_reader.readReport();
		
		for (CommandReport command : commands) {
			// The summary's path is the report's folder, which is where the pipeline log and step
			// folders are looked up.
			PipelineSummary pipelineSummary = new PipelineSummary( reportFile.getParent(), command );
			readPipelineSummaryDetails(pipelineSummary);
			pipelines.put(reportFile.getAbsolutePath(), pipelineSummary);
		}
		report_reader.close();
	}
	
	private void readPipelineSummaryDetails(PipelineSummary pipelineSummary) throws IOException, SummaryException {
		// Steps must exist before the loop below, which walks getAllStepSummaries.
		pipelineSummary = scanForPipelineLogfileAndBuildStepSummaries(pipelineSummary);
		
		SummaryDefinition summaryDefinition = null;
		
		try {
			// The definition is chosen by the pipeline's command name; a missing one becomes a
			// SummaryException that ends the whole scan.
			summaryDefinition = SummaryDefinitionFactory.getDefinitionByName(pipelineSummary.getReport().getCommandName(), this.genomeDefinition);
			pipelineSummary.setSummaryDefinition(summaryDefinition);
		} catch (MissingSummaryDefinitionException e) {
			throw new SummaryException("Could not get SummaryDefinition", e);
		}
		if (summaryDefinition != null) {
			List<StepSummary> stepSummaries = pipelineSummary.getAllStepSummaries();
			for (StepSummary stepSummary : stepSummaries) {
				for (CommandReport report : stepSummary.getReports()) {
					// Only step commands named in the definition produce entries; all other step
					// reports are ignored.
					if (summaryDefinition.containsCommand(report.getCommandName())) {
						buildEntriesForDefinitionsInStep(summaryDefinition, stepSummary ,report, pipelineSummary);
					}
				}
			}
		}
		postProcessEntries(pipelineSummary, summaryDefinition);
	}

	private void postProcessEntries(PipelineSummary pipelineSummary, SummaryDefinition summaryDefinition) {
		List<SummaryCategory> summaryReport = pipelineSummary.getSummaryReport();
		for (SummaryCategory summaryCategory : summaryReport) {
			// Category hooks run first, the two exome calculators run only for exome definitions,
			// and StatisticsSummarizer runs last, after both.
			summaryCategory.processEntriesAfterParsing(pipelineSummary);
		}
		if(summaryDefinition instanceof ExomeSummaryDefinition){
			ExomeStatisticsCalculator exomeCaptCalculator = new ExomeStatisticsCalculator();
			exomeCaptCalculator.addExomeStatistics(pipelineSummary);
			EstimatedPCRDupsCalculator estDupsCalc = new EstimatedPCRDupsCalculator();			
			estDupsCalc.addEstimatedPCRDups(pipelineSummary);
		}
		StatisticsSummarizer statSummarizer = new StatisticsSummarizer();
		statSummarizer.summarizeStatistics(pipelineSummary);
	}
	
	private void buildEntriesForDefinitionsInStep(SummaryDefinition summaryDefinition, StepSummary stepSummary, CommandReport report, PipelineSummary pipelineSummary) throws IOException {
		List<SummaryDefinitionEntry> definitionEntries = summaryDefinition.getDefinitionEntries(report.getCommandName());
		for (SummaryDefinitionEntry definitionEntry : definitionEntries) {
			
			log.debug("	" + stepSummary.getName() + "	" + report.getKey() + "	" + stepSummary.getPath());
			
			String reportKey = convertReportKey(report.getKey(), summaryDefinition);
			// Searches the whole step folder recursively; a file matches when it passes the
			// entry's filter and its name starts with the cleaned report key, not followed
			// directly by a letter or digit.
			Collection<File> files = listFiles(new File(stepSummary.getPath() ), definitionEntry.getFilter(), true);
			
			for (File file : files) {
				
				log.debug("		" + file.getAbsolutePath());
				
				if (fileNameMatchesReportKey(file, reportKey)) {
					List<SummaryEntry> entries = definitionEntry.getReader().readSummary(file);
					// Entries are filed under the definition entry's identifier and the cleaned
					// key, so each matching file adds its own set.
					pipelineSummary.addCategorySummary(definitionEntry.getIdentifier(), entries, reportKey);
					debugParsingInformation(entries, definitionEntry);
				}
			}
		}
	}
	
	private void debugParsingInformation(List<SummaryEntry> entries, SummaryDefinitionEntry definitionEntry) {
		if (entries!= null) {
			for (SummaryEntry summaryEntry : entries) {
				log.debug("			" + definitionEntry.getIdentifier().getName()+ ": " + summaryEntry.getLabel() + " = " + summaryEntry.getValue());
			}
		}
	}
	
	private String convertReportKey(String reportKey, SummaryDefinition definition) {
		String extractedKey = new String(reportKey);
		// For paired-end definitions, the key first goes through PE name extraction; if that
		// throws, the raw key is kept. The PE suffix is then stripped.
		if (definition.isPairedEnd()) {
			try {
				extractedKey = PEPipelineSplicingUtils.extractCommandSpecificPEName(reportKey, this.isCS);
			}
			catch (Exception e) {
				log.debug("job key probably already in correct format");
			}
			extractedKey = FastxUtilsFactory.instance(this.isCS).removePESuffix(extractedKey);
		}
		// All definitions end with every suffix removed.
		return FastxUtilsFactory.instance(this.isCS).removeAllSuffixes(extractedKey);
	}
	
	private boolean fileNameMatchesReportKey(File file, String reportKey) {
		String cleanedKey = FastxUtilsFactory.instance(this.isCS).removeAllSuffixes(reportKey);
		String name = file.getName();
		// For key "sample1": "sample1" and "sample1.bam" match, since the next character is absent
		// or '.', but "sample10.bam" is rejected because '0' is a digit.
		return name.startsWith(cleanedKey) && (name.length() == cleanedKey.length()
				|| !Character.isLetterOrDigit(name.charAt(cleanedKey.length())));
	}

	private PipelineSummary scanForPipelineLogfileAndBuildStepSummaries(PipelineSummary pipelineSummary) throws IOException {
		File pipelineDirectory = new File( pipelineSummary.getPath() );
		if (pipelineDirectory != null && pipelineDirectory.isDirectory()) {
			// Steps are built only when exactly one such log exists; with none or several, the
			// summary has no steps and no error is raised.
			File[] log_file_list = pipelineDirectory.listFiles( new FileEndsFilter( PIPELINE_LOG_POSTFIX ) );
			
			if (log_file_list != null && log_file_list.length == 1) {
				File log_file = log_file_list[0];
				if (log_file != null && log_file.isFile() && log_file.canRead()) {
					FileInputStream log_stream = new FileInputStream(log_file);
					InputStreamReader reader = new InputStreamReader(log_stream);
					BufferedReader buffered_log_reader = new BufferedReader(reader);
					
					String line = null;
					while (buffered_log_reader.ready() ) {
						line = buffered_log_reader.readLine();
						// Only lines with exactly one colon build a step: "Step1:x" does, "a:b:c"
						// does not, and "Step1:" is skipped because split drops the trailing empty
						// part.
						String[] lineArray = line.split(":");
						if (lineArray!= null && lineArray.length == 2) {
							pipelineSummary = buildStepSummary(pipelineSummary, pipelineDirectory,
									lineArray);
						}
					}
					buffered_log_reader.close();
					reader.close();
					log_stream.close();
				} else {
					// Reached only when the single log exists but is not a readable file.
					throw new IOException("Logfile (" + log_file + ") can't be read");
				}
			}
		}
		return pipelineSummary;
	}

	private PipelineSummary buildStepSummary(PipelineSummary pipelineSummary,
			File pipeline_directory, String[] lineArray) throws IOException {
		// The first field names the step folder under the pipeline directory.
		String stepPath = pipeline_directory.getAbsolutePath()+File.separator+lineArray[0];
		StepSummary stepSummary = new StepSummary( lineArray[0].trim(), lineArray[1].trim(), stepPath);
		
		File stepReportFile = new File(stepPath+File.separator+REPORT_NAME);
		// A step without a readable report.xml is still added, just without reports.
		if (stepReportFile != null && stepReportFile.isFile() && stepReportFile.canRead()) {
			List<CommandReport> stepReports = CommandReportReader.readCommandReports(stepReportFile);
			stepSummary.setReports(stepReports);
		}
		pipelineSummary.addStepSummary(stepSummary);
		return pipelineSummary;
	}
	

	/**
	 * Lists the pipeline count, then each report path with its steps numbered as (pipeline
	 * index)(step index) in HashMap iteration order.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n\t("+pipelines.size()+")\n");
		int lauf =0;
		for (String key : pipelines.keySet()) {
			sb.append("\t");
			sb.append("P: "+key);
			sb.append("\n");
			int lauf_s = 0;
			for (StepSummary step_summary : pipelines.get(key).getAllStepSummaries()) {
				sb.append("\t\t("+lauf+")("+lauf_s++ +")");
				sb.append(step_summary.toString());
				sb.append("\n");
			}
			lauf++;
		}
		sb.append("\n");
		return sb.toString();
	}
	

	public File[] listFilesAsArray(File directory, FileFilter filter, boolean recurse) {
		Collection<File> files = listFiles(directory, filter, recurse);
		
		File[] arr = new File[files.size()];
		return files.toArray(arr);
	}

	/**
	 * The filter only decides inclusion: directories are recursed into even when rejected, and
	 * accepted directories are returned as well. A null filter keeps every entry. Each entry comes
	 * before the contents of its subdirectory.
	 */
	public Collection<File> listFiles(File directory, FileFilter filter, boolean recurse) {
		// List of files / directories
		Vector<File> files = new Vector<File>();
		
		File[] entries = directory.listFiles();
		
		// go over all the files and directories within this directory
		for (File entry : entries) {
			if(filter == null || filter.accept(entry)){
				files.add(entry);
			}
			
			// If recurse, recursively index the sub-directory
			if (recurse && entry.isDirectory()){
				files.addAll(listFiles(entry, filter, recurse));
			}
		}
		return files;
	}
	
	
}
