package at.ixdavan.genome.R.rwebanalysis.web;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One step of an analysis (normalization, replicate handling, test statistics, ...): it copies
 * what it needs into the analysis directory and writes its part of the Sweave file.
 */
public interface IAnalysisForm {

    /** the key of the step within its analysis */
    public String getKey();

    /** the kind of step (NORMALIZATION, REPLICATEHANDLING, POSITIVECONTROLGENES, FOLDCHANGE, ...) */
    public String getType();

    /** copies the files of this step into the directory of the analysis job_id */
    public void prepareAnalysis(UserDataObject user_o, String job_id) throws Exception;

    /** writes the Sweave code of this step to the file (appended or new) */
    public void writeToSweave(File file, boolean append) throws FileNotFoundException;

    /**
     * Like writeToSweave, a file that cannot be opened is reported as FileNotFoundException.
     */
    public void serializeObjectAsXML(File file) throws FileNotFoundException;
}
