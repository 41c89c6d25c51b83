/*
 * Describes one cluster service: its command, queue type, node count, ordered parameters and named
 * input and result files. Parameters must be added in position order, because addParameter only
 * appends a parameter whose position equals the current list size. File definitions are kept in
 * maps keyed by file name, so adding one with an existing name replaces the earlier one. The
 * getters hand out the live collections, so callers that change them change this definition.
 */
package at.ixdavan.genome.clusterservice.servicedefinition;

import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;

import java.util.ArrayList;
import java.util.HashMap;

public class ClusterServiceDefinition {
    private String name_ = null;
    private String command_ = null;
    private String description_ = null;
    private String queuetype_ = null;
    private String service_specific_job_template_path_ = null;
    private boolean validate_ = true;
    /**
     * Stays -1 unless setNodes is called.
     */
    private int nodes_ = -1;

    public static final String REPLACEMENT_STDINPUT = "##-STD_INPUTFILE-##";
    public static final String REPLACEMENT_RESULT = "##-RESULTFILE-##";

    /**
     * Index i holds the parameter whose position is i.
     */
    private ArrayList<ClusterServiceDefinitionParameter> parameter_definitions_ = new ArrayList<ClusterServiceDefinitionParameter>();

    public static String DEFAULT_RESULT_FILELABEL = "default";
    private HashMap<String, ClusterServiceResultFile> resultfiles_ = new HashMap<String, ClusterServiceResultFile>();
    public static String DEFAULT_INPUT_FILELABEL = "default";
    private HashMap<String, ClusterServiceInputFile> inputfiles_ = new HashMap<String, ClusterServiceInputFile>();

    public ClusterServiceDefinition(String name) {
        this.name_ = name;
    }

    public String getCommand() {
        return this.command_;
    }

    public void setCommand(String command_) {
        this.command_ = command_;
    }

    public String getName() {
        return this.name_;
    }

    public int getNodes() {
        return this.nodes_;
    }

    public void setNodes(int nodes) {
        nodes_ = nodes;
    }

    /**
     * Example: with two parameters stored, a parameter with position 2 is appended, while position
     * 1 or 3 is reported on standard error and dropped.
     */
    public void addParameter(ClusterServiceDefinitionParameter parameter) {
        if (parameter.getPosition() == this.parameter_definitions_.size()) {
            this.parameter_definitions_.add(parameter.getPosition(), parameter);
        } else {
            System.err.println("ERROR: Invalid Parameter " + parameter.getName() + " in Service " + this.name_
                + " check its position atttribute value " + parameter.getPosition());
        }
    }

    public ArrayList<ClusterServiceDefinitionParameter> getAllParameters() {
        return this.parameter_definitions_;
    }

    public ClusterServiceDefinitionParameter getParameter(int parameter_id) {
        return this.parameter_definitions_.get(parameter_id);
    }

    /**
     * Replaces the entry at an existing index; an index at or beyond the list size throws
     * IndexOutOfBoundsException.
     */
    public void setParameter(int parameter_id, ClusterServiceDefinitionParameter parameter) {
        this.parameter_definitions_.set(parameter_id, parameter);
    }

    /**
     * Shows the queue type both as text and as its numeric code, then the parameters, input files
     * and result files in map order, and an empty description when none is set.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("ServiceDefinition: " + this.name_ + " QT: (" + this.getQueuetypeAsString() + ")=("
            + this.getQueuetype() + ")\n\t\t" + "Command: " + this.command_ + "\t" + "Nodes: " + nodes_ + "\n");
        for (ClusterServiceDefinitionParameter parameter : this.getAllParameters()) {
            buffer.append("\t" + parameter.toString() + "\n");
        }
        buffer.append("\t\tInputfiles: " + "\n");
        for (ClusterServiceInputFile inputfile : this.getInputFileDefinitions().values()) {
            buffer.append("\t\t\t" + inputfile.toString() + "\n");
        }
        buffer.append("\t\tResultfiles: " + "\n");
        for (ClusterServiceResultFile resultfile : this.getResultFileDefinitions().values()) {
            buffer.append("\t\t\t" + resultfile.toString() + "\n");
        }
        buffer.append("\n" + "\t\tDescription: ");
        if (this.description_ != null) {
            buffer.append(this.description_);
        }
        buffer.append("\n");
        return buffer.toString();
    }

    public boolean toValidate() {
        return this.validate_;
    }

    public void setValidate(boolean validate_) {
        this.validate_ = validate_;
    }

    public String getDescritption() {
        return this.description_;
    }

    /**
     * Appends to any existing description, so text delivered in several pieces ends up joined;
     * null is ignored.
     */
    public void addDescritption(String description) {
        if (description == null) {
            return;
        }
        if (this.description_ != null) {
            this.description_ = this.description_.concat(description);
        } else {
            this.description_ = new String(description);
        }
    }

    public void addResultFileDefintion(ClusterServiceResultFile result) {
        if (result != null) {
            this.resultfiles_.put(result.getName(), result);
        }
    }

    public HashMap<String, ClusterServiceResultFile> getResultFileDefinitions() {
        return this.resultfiles_;
    }

    public void addInputFileDefintion(ClusterServiceInputFile input) {
        if (input != null) {
            this.inputfiles_.put(input.getName(), input);
        }
    }

    public HashMap<String, ClusterServiceInputFile> getInputFileDefinitions() {
        return this.inputfiles_;
    }

    /**
     * Works like addResultFileDefintion: the file is stored again under its name, replacing the
     * earlier entry.
     */
    public void updateResultfile(ClusterServiceResultFile current_resultfile) {
        this.addResultFileDefintion(current_resultfile);

    }

    public void updateInputfile(ClusterServiceInputFile current_resultfile) {
        this.addInputFileDefintion(current_resultfile);

    }

    /**
     * Returns "default" when no queue type was set, while getQueuetype maps the same unset case to
     * 1.
     */
    public String getQueuetypeAsString() {
        if (this.queuetype_ == null) {
            return "default";
        }
        return this.queuetype_;

    }

    /**
     * Matches the name case-insensitively: pbs gives 0, sge 1, lsf 2, jms 3 and any other text -1,
     * while an unset queue type gives 1 like sge. For example "LSF" gives 2 and "condor" gives -1.
     */
    public int getQueuetype() {
        int ret = -1;
        if (queuetype_ == null) {
            // no queue type given, the default is treated like sge
            return 1;
        } else if (queuetype_.equalsIgnoreCase("lsf")) {
            ret = 2;
        } else if (queuetype_.equalsIgnoreCase("pbs")) {
            ret = 0;
        } else if (queuetype_.equalsIgnoreCase("sge")) {
            ret = 1;
        } else if (queuetype_.equalsIgnoreCase("jms")) {
            ret = 3;
        }

        return ret;
    }

    public void setQueuetype(String queuetype_) {
        this.queuetype_ = queuetype_;
    }

    public String getServiceSpecificJobTemplatePath() {
        return this.service_specific_job_template_path_;
    }

    public void setServiceSpecificJobTemplate(String service_specific_job_template_path_) {
        this.service_specific_job_template_path_ = service_specific_job_template_path_;
    }

}
