/*
 * Builds a list of ClusterServiceDefinition objects from SAX events using a state pattern. Each
 * SAX callback is forwarded to the state object registered under current_status_. Those state
 * objects drive the parse by calling back into this handler: they switch the status, start and
 * finalize services and parameters, and add values, descriptions and files. The handler keeps
 * cursors for the current service, parameter, value text and file names, so calls must come in
 * document order: a service before its parameters and files, a parameter before its values, a file
 * before its path text.
 */
package at.ixdavan.genome.clusterservice.servicedefinition;

import at.ixdavan.genome.clusterservice.servicedefinition.exception.ClusterServiceDefinitionParseException;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ClusterServiceDefinitionBaseState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ClusterServiceDefinitionState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ClusterServiceDefinitionStatusInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ClusterServiceState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.DescriptionState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.EndState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.InputFileListState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.InputFileState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ParameterListState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ParameterState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ParameterValueState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ResultFileListState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.ResultFileState;
import at.ixdavan.genome.clusterservice.servicedefinition.status.StartState;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ClusterServiceDefinitionHandler extends DefaultHandler {
    public static String START_STATE = "start_state";
    public static String END_STATE = "end_state";
    public static String CLUSTERSERVICEDEFINITION_STATE = "clusterservicedefinition_state";
    public static String CLUSTERSERVICE_STATE = "clusterservice_state";
    public static String PARAMETERLIST_STATE = "parameterlist_state";
    public static String PARAMETER_STATE = "parameter_state";
    public static String PARAMETERVALUE_STATE = "parametervalue_state";
    public static String DESCRIPTION_STATE = "description_state";
    public static String RESULTFILELIST_STATE = "resultfilelist_state";
    public static String RESULTFILE_STATE = "resultfile_state";
    public static String INPUTFILELIST_STATE = "inputfilelist_state";
    public static String INPUTFILE_STATE = "inputfile_state";
    public static String UNDEFINED_STATE = "undefined_state";

    /**
     * Grows by one entry per addNewService; the entry at current_service_ is the service being
     * built.
     */
    private ArrayList<ClusterServiceDefinition> service_definitions_ = null;

    /**
     * Key into parse_stati_ naming the state that receives the next SAX event.
     */
    private String current_status_ = null;

    private HashMap<String, ClusterServiceDefinitionBaseState> parse_stati_ = null;

    /**
     * Index of the service under construction; only finalizeNewService advances it, so it also
     * counts the finished services.
     */
    private int current_service_ = 0;
    /**
     * Index of the parameter under construction within the current service; addNewService resets
     * it and finalizeNewParameter advances it.
     */
    private int current_parameter_ = 0;

    /**
     * Names of the last added result and input file, used to find those entries again when their
     * path text arrives.
     */
    private String current_resultfile_name_ = null;
    private String current_inputfile_name_ = null;
    /**
     * Text gathered for the current allowed value; null until the first chunk arrives and again
     * after finalizeNewParameterValue.
     */
    private String current_parametervalue_ = null;

    /**
     * Each state object is created once and reused for every element it handles, and parsing
     * starts in START_STATE.
     */
    public ClusterServiceDefinitionHandler() {
        this.service_definitions_ = new ArrayList<ClusterServiceDefinition>();

        // create all statuses required by the state pattern
        this.parse_stati_ = new HashMap<String, ClusterServiceDefinitionBaseState>();
        this.parse_stati_.put(START_STATE, new StartState());
        this.parse_stati_.put(END_STATE, new EndState());
        this.parse_stati_.put(CLUSTERSERVICEDEFINITION_STATE, new ClusterServiceDefinitionState());
        this.parse_stati_.put(CLUSTERSERVICE_STATE, new ClusterServiceState());
        this.parse_stati_.put(PARAMETERLIST_STATE, new ParameterListState());
        this.parse_stati_.put(PARAMETER_STATE, new ParameterState());
        this.parse_stati_.put(PARAMETERVALUE_STATE, new ParameterValueState());
        this.parse_stati_.put(DESCRIPTION_STATE, new DescriptionState());
        this.parse_stati_.put(RESULTFILELIST_STATE, new ResultFileListState());
        this.parse_stati_.put(RESULTFILE_STATE, new ResultFileState());
        this.parse_stati_.put(INPUTFILELIST_STATE, new InputFileListState());
        this.parse_stati_.put(INPUTFILE_STATE, new InputFileState());

        this.current_status_ = START_STATE;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The state object may call setStatus during this call, so the next event is routed to the
        // new state.
        ClusterServiceDefinitionStatusInterface status = this.parse_stati_.get(this.current_status_);
        status.startElement(uri, localName, qName, attributes, this);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        ClusterServiceDefinitionStatusInterface status = this.parse_stati_.get(this.current_status_);
        status.endElement(uri, localName, qName, this);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX can split one text node over several characters calls, which is why text is fed into
        // accumulating methods such as addStringValueToCurrentParameterValue and
        // addDescriptionToCurrentService.
        ClusterServiceDefinitionStatusInterface status = this.parse_stati_.get(this.current_status_);
        status.characters(ch, start, length, this);
    }

    public ArrayList<ClusterServiceDefinition> getServiceDefinitions() {
        return this.service_definitions_;
    }

    public void setStatus(String status_id) {
        this.current_status_ = status_id;
    }

    public String getCurrentStatus() {
        return this.current_status_;
    }

    public void addNewService(ClusterServiceDefinition service) {
        // Inserting at current_service_ appends, because finalizeNewService leaves the index equal
        // to the list size; the parameter cursor restarts at 0 for the new service.
        this.service_definitions_.add(this.current_service_, service);
        this.current_parameter_ = 0;
    }

    public void finalizeNewService() throws ClusterServiceDefinitionParseException {
        // Reading the service and storing it back at the same index leaves the list unchanged, so
        // the effect here is advancing current_service_. After that, getCurrentService throws
        // IndexOutOfBoundsException until the next addNewService.
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);

        this.service_definitions_.set(this.current_service_, service);
        this.current_service_++;
    }

    public ClusterServiceDefinition getCurrentService() {
        if (current_service_ >= 0) {
            return this.service_definitions_.get(this.current_service_);
        }
        return null;
    }

    public void addNewParameterToCurrentService(ClusterServiceDefinitionParameter parameter) {
        // The service is changed in place through its own method, and the set call writes the same
        // object back. The parameter is kept only if its position equals the number of parameters
        // already stored.
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        service.addParameter(parameter);
        this.service_definitions_.set(this.current_service_, service);
    }

    public void addDescriptionToCurrentService(String description) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        service.addDescritption(description);
        this.service_definitions_.set(this.current_service_, service);
    }

    public void finalizeNewParameterValue() {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        // Puts the gathered text on the allowed value added last to the current parameter, then
        // clears the buffer so the next value starts empty. If no text was gathered, null is
        // passed.
        ClusterServiceDefinitionParameter parameter = service.getParameter(this.current_parameter_);
        parameter.setStringValueOfCurrentAllowedValue(this.current_parametervalue_);
        service.setParameter(this.current_parameter_, parameter);
        this.service_definitions_.set(this.current_service_, service);
        this.current_parametervalue_ = null;
    }

    public void finalizeNewParameter() {
        this.current_parameter_++;
    }

    /**
     * The new value becomes the parameter's current allowed value, which later gathered text is
     * applied to.
     */
    public void addNewParameterValueToCurrentParameter(ParameterValueInterface value) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        ClusterServiceDefinitionParameter parameter = service.getParameter(this.current_parameter_);
        parameter.addAllowedValue(value);
        service.setParameter(this.current_parameter_, parameter);
        this.service_definitions_.set(this.current_service_, service);
    }

    /**
     * Example: chunks "fa" and "st" give "fast".
     */
    public void addStringValueToCurrentParameterValue(String value) {
        if (this.current_parametervalue_ == null) {
            this.current_parametervalue_ = value;
        } else {
            this.current_parametervalue_ = this.current_parametervalue_ + value;
        }
    }

    public void addResultfileToCurrentService(ClusterServiceResultFile resultfile) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        service.addResultFileDefintion(resultfile);
        // Remembering the name lets addPathToCurrentResultfile find this entry; a second file with
        // the same name replaces the first in the service's map.
        this.current_resultfile_name_ = resultfile.getName();
        this.service_definitions_.set(this.current_service_, service);
    }

    /**
     * Needs a prior addResultfileToCurrentService; otherwise the lookup finds no entry and
     * addToPath is called on null. Path text arriving in several chunks is passed to addToPath one
     * chunk at a time.
     */
    public void addPathToCurrentResultfile(String value) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        HashMap<String, ClusterServiceResultFile> outputfiles = service.getResultFileDefinitions();
        ClusterServiceResultFile current_outputfile = outputfiles.get(this.current_resultfile_name_);
        current_outputfile.addToPath(value);
        service.updateResultfile(current_outputfile);
        this.service_definitions_.set(this.current_service_, service);
    }

    public void addInputfileToCurrentService(ClusterServiceInputFile inputfile) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        service.addInputFileDefintion(inputfile);
        this.current_inputfile_name_ = inputfile.getName();
        this.service_definitions_.set(this.current_service_, service);
    }

    /**
     * Works like the result file case, using the remembered input file name.
     */
    public void addPathToCurrentInputfile(String value) {
        ClusterServiceDefinition service = this.service_definitions_.get(this.current_service_);
        HashMap<String, ClusterServiceInputFile> inputfiles = service.getInputFileDefinitions();
        ClusterServiceInputFile current_inputfile = inputfiles.get(this.current_inputfile_name_);
        current_inputfile.addToPath(value);
        service.updateInputfile(current_inputfile);
        this.service_definitions_.set(this.current_service_, service);
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        System.out.println("A DTD-validation ERROR occured: " + e.getMessage());

        // DefaultHandler.error does nothing, so a validation error is only reported on standard
        // output and parsing carries on.
        super.error(e);
    }
}
