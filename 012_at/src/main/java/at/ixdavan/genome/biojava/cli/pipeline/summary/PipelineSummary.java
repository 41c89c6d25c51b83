/*
 * Holds everything collected about one pipeline run: its output path, the command report, the step
 * summaries in the order they were added, an optional summary definition, and a report made of
 * summary categories. Category data arrives through addCategorySummary, which groups sample
 * entries by category identifier, so each identifier appears once in the report as long as
 * categories are added only through that method. getSamplesInReport then reads the sample names
 * back from the report's first category.
 */
package at.ixdavan.genome.biojava.cli.pipeline.summary;

import at.ixdavan.genome.biojava.cli.pipeline.summary.category.SummaryCategory;
import at.ixdavan.genome.biojava.cli.pipeline.summary.category.identifier.SummaryCategoryIdentifier;
import at.ixdavan.genome.biojava.cli.pipeline.summary.definition.SummaryDefinition;
import at.ixdavan.genome.biojava.cli.pipeline.summary.entry.SummaryEntry;
import at.ixdavan.genome.biojava.cli.report.CommandReport;

import java.util.ArrayList;
import java.util.List;

/**
 * A pipeline summary object of a specific pipeline
 * it is the central collection point for a pipelines including all summary data
 *
 */
public class PipelineSummary
{


	private String path;
	// the original command report
	private CommandReport report;

	// individual step summaries
	// a pipeline summary object might contain multiple step summaries
	private ArrayList<StepSummary> stepSummaryList;

	private SummaryDefinition summaryDefinition;

	/**
	 * Starts empty and never null after construction; addCategorySummary fills it and
	 * findCategorySummary searches it.
	 */
	private List<SummaryCategory> summaryReport;


	public PipelineSummary(String path, CommandReport report)
	{
		this.path = path;
		this.report = report;
		stepSummaryList = new ArrayList<StepSummary>();

		summaryReport = new ArrayList<SummaryCategory>();
	}


	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}


	public CommandReport getReport()
	{
		return report;
	}

	public void setReport(CommandReport report)
	{
		this.report = report;
	}


	public void addStepSummary(StepSummary stepSummary)
	{
		stepSummaryList.add(stepSummary);
	}

	/**
	 * Returns the internal list itself, not a copy, so a caller's changes alter this summary.
	 */
	public List<StepSummary> getAllStepSummaries()
	{
		return stepSummaryList;
	}


	public SummaryDefinition getSummaryDefinition()
	{
		return summaryDefinition;
	}

	public void setSummaryDefinition(SummaryDefinition summaryDefinition)
	{
		this.summaryDefinition = summaryDefinition;
	}


	public List<SummaryCategory> getSummaryReport()
	{
		return summaryReport;
	}

	/**
	 * Merges into the category whose identifier is equal, or appends a new category if none
	 * matches, so repeated calls for one identifier with different samples build a single
	 * category.
	 */
	public void addCategorySummary(SummaryCategoryIdentifier identifier, List<SummaryEntry> sampleEntries, String sampleName)
	{
		SummaryCategory catSum = findCategorySummary(identifier);
		if (catSum != null)
		{
			catSum.addSummaryEntries(sampleEntries, sampleName);
		}
		else
		{
			summaryReport.add(new SummaryCategory(identifier,
					sampleEntries,
					sampleName)
			);
		}
	}

	/**
	 * Linear scan using equals on the identifiers; returns the first match, or null if none
	 * matches.
	 */
	public SummaryCategory findCategorySummary(SummaryCategoryIdentifier identifier)
	{
		for (SummaryCategory catSum : summaryReport)
		{
			if (catSum.getIdentifier().equals(identifier))
			{
				return catSum;
			}
		}

		return null;
	}

	/**
	 * Sample names come only from the first category's entry keys, which assumes every category
	 * holds the same samples; returns null for an empty report or when that category has no
	 * entries.
	 */
	public List<String> getSamplesInReport()
	{
		if (summaryReport == null || summaryReport.isEmpty())
		{
			return null;
		}

		SummaryCategory summaryCategory = summaryReport.get(0);
		if (summaryCategory.getSampleEntries() != null)
		{
			return new ArrayList<String>(summaryCategory.getSampleEntries().keySet());
		}
		else
		{
			return null;
		}

	}
}
