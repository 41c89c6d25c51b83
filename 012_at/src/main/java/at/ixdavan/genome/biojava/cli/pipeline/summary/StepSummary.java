package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.report.CommandReport;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a pipeline run, as listed in the pipeline log: its folder name ("Step3"), what it
 * does, its folder, and the reports of the commands it ran.
 */
public class StepSummary {

	private String name;
	private String description;
	private String path;
	private List<CommandReport> reports = new ArrayList<CommandReport>();

	public StepSummary(String name, String description, String path) {
		this.name = name;
		this.description = description;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this summary.
	 */
	public List<CommandReport> getReports() {
		return reports;
	}

	public void setReports(List<CommandReport> reports) {
		// Null becomes an empty list, so toString can always call reports.size().
		this.reports = reports == null ? new ArrayList<CommandReport>() : reports;
	}

	@Override
	public String toString() {
		return name + ": " + description + " (" + reports.size() + " reports) " + path;
	}
}
