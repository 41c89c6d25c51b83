/*
 * Wraps a server-side job value object together with the attachments a client handles locally:
 * named input files, standard output and error, and named result handlers. Identity, type, status,
 * parameters and input labels live in the value object, and parameters are converted to and from
 * their string serialization through a ParameterValueFactory on every get and set. Every input
 * setter funnels into one private method that stores the input file and rewrites the value
 * object's label list from the map keys. Custom serialization writes only the value object plus
 * emptied maps, then restores the live fields, so attachments never travel in the serialized form.
 */
package at.ixdavan.genome.clusterclient;

import at.garreren.jcs.ws.JClusterJobParameterVO;
import at.garreren.jcs.ws.JClusterJobVO;
import at.ixdavan.genome.cluster.utils.FileUtils;
import at.ixdavan.genome.cluster.utils.OutputUtils;
import at.ixdavan.genome.cluster.utils.datasource.ByteArrayDataSource;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueFactory;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

/**
 * Client representation of a job, which can be performed on a Cluster.
 */
public class ClusterJob implements ClusterJobInterface, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Value object exchanged with the service; id, type, status, parameters and input labels are
	 * read from and written to it directly rather than kept in separate fields.
	 */
	private JClusterJobVO job_vo_ = null;
	private DataHandler std_output_ = null;
	private DataHandler std_error_ = null;
	/**
	 * Result handlers keyed by label; null until setResults is called, and written as an empty map
	 * during serialization if it was non-null.
	 */
	private Map<String, DataHandler> resultfiles_ = null;
	/**
	 * Inputs keyed by label; created on the first input set, and setting a second input under the
	 * same label replaces the first.
	 */
	private Map<String, ClusterServiceInputFile> inputfiles_ = null;

	/**
	 * Set to null by prepareSerialization and rebuilt in readObject.
	 */
	private ParameterValueFactory parameter_value_factory_ = new ParameterValueFactory();

	public ClusterJob(JClusterJobVO job_vo) {
		this.job_vo_ = job_vo;
	}

	public ClusterJob() {
		this.job_vo_ = new JClusterJobVO();
	}

	public String getJobId() {
		checkInternals();
		return job_vo_.getJobId();
	}

	/**
	 * An id may be assigned only while the value object's id is null, so a second call throws even
	 * when it passes the same id; passing null while unset leaves it unset and a later call still
	 * succeeds.
	 */
	public void setJobId(String job_id) throws ClusterJobException {
		checkInternals();
		if (this.job_vo_.getJobId() == null) {
			this.job_vo_.setJobId(job_id);
		} else {
			throw new ClusterJobException("Unable to overwrite an existing ID given by the Server");
		}
	}

	public String getJobType() {
		checkInternals();
		return this.job_vo_.getJobType();
	}

	public void setJobType(String job_type) {
		checkInternals();
		this.job_vo_.setJobType(job_type);
	}

	/**
	 * Builds a new map on each call by deserializing every value-object parameter with the
	 * factory; a repeated name keeps the last value, and a missing list gives an empty map. Edits
	 * to the returned map do not reach the job until setParameters is called.
	 */
	public Map<String, ParameterValueInterface> getParameters() {
		checkInternals();
		HashMap<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		List<JClusterJobParameterVO> parameter_vos = job_vo_.getParameters();
		if (parameter_vos != null) {

			for (int i = 0; i < parameter_vos.size(); i++) {
				JClusterJobParameterVO parameter = parameter_vos.get(i);
				ParameterValueInterface value = parameter_value_factory_
						.getInstanceFromSerializationString(parameter.getValue());
				parameters.put(parameter.getName(), value);
			}
			return parameters;
		} else {
			return parameters;
		}
	}

	/**
	 * Replaces the whole parameter list rather than merging: old entries are cleared and one entry
	 * per map key is added, in the map's key order. A null map leaves the current parameters
	 * untouched.
	 */
	public void setParameters(Map<String, ParameterValueInterface> parameters) throws ClusterJobException {
		checkInternals();

		if (parameters == null) {
			return;
		}

		Iterator<String> parameter_it = parameters.keySet().iterator();

		int i = 0;
		// Sized from the map, so the loop below fills exactly one slot per key.
		JClusterJobParameterVO[] prepared_parameters = new JClusterJobParameterVO[parameters.size()];
		while (parameter_it.hasNext()) {

			String key = parameter_it.next();
			JClusterJobParameterVO converted_parameter = new JClusterJobParameterVO();
			converted_parameter.setName(key);

			ParameterValueInterface current_parameter_ = parameters.get(key);
			if (current_parameter_ != null) {
				converted_parameter.setValue(current_parameter_.performStringSerialization());
			} else {
				// type code of the null parameter value
				ParameterValueInterface null_value = new ParameterValueFactory()
						.getInstance(7);
				converted_parameter.setValue(null_value.performStringSerialization());
			}

			prepared_parameters[i] = converted_parameter;
			i++;
		}

		// Clearing happens only after every value has been serialized, so an exception thrown
		// during conversion leaves the old list in place.
		job_vo_.getParameters().clear();
		job_vo_.getParameters().addAll(Arrays.asList(prepared_parameters));
	}

	/**
	 * Wraps every string as a StringParameterValue and then replaces all parameters through
	 * setParameters; the map must be non-null because its entries are read directly.
	 */
	public void setStringParameters(Map<String, String> stringparms) throws ClusterJobException {

		HashMap<String, ParameterValueInterface> params = new HashMap<String, ParameterValueInterface>();
		for (Map.Entry<String, String> entry : stringparms.entrySet()) {
			params.put(entry.getKey(), new StringParameterValue(entry.getValue()));
		}
		setParameters(params);
	}

	public boolean isDone() {
		checkInternals();
		return checkStatus(ClusterJobInterface.STATUS_DONE);
	}

	public boolean isQueued() {
		checkInternals();
		return checkStatus(ClusterJobInterface.STATUS_QUEUED);
	}

	public boolean isRunning() {
		checkInternals();
		return checkStatus(ClusterJobInterface.STATUS_RUNNING);
	}

	public boolean isUndefined() {
		checkInternals();
		return checkStatus(ClusterJobInterface.STATUS_UNDEFINED);
	}

	/**
	 * Raw code to compare with the STATUS_ constants; only four of them have an isX helper, so
	 * STATUS_FAILED is detected through this value.
	 */
	public int getStatus() {
		checkInternals();
		return this.job_vo_.getStatus();
	}

	private boolean checkStatus(int status) {
		if (job_vo_.getStatus() == status) {
			return true;
		} else {
			return false;
		}
	}

	public byte[] getResult() {
		return FileUtils.getDataHandlerContentAsByteArray(getResultDataHandler());
	}

	public DataHandler getResultDataHandler() {
		return getResultDataHandlerByName(ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL);
	}

	public byte[] getStdInput() {
		return FileUtils.getDataHandlerContentAsByteArray(getStdInputDataHandler());
	}

	/**
	 * Standard input is the input stored under the default input label, so this and
	 * getInputDataHandler return the same handler.
	 */
	public DataHandler getStdInputDataHandler() {
		return getInputDataHandler();
	}

	public byte[] getInput() {
		return FileUtils.getDataHandlerContentAsByteArray(getInputDataHandler());
	}

	public DataHandler getInputDataHandler() {
		return getInputDataHandlerByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL);
	}

	public byte[] getInputByName(String input_name) {
		return FileUtils.getDataHandlerContentAsByteArray(getInputDataHandlerByName(input_name));
	}

	/**
	 * Returns null both when no input was ever set and when the label is unknown.
	 */
	public DataHandler getInputDataHandlerByName(String input_name) {
		checkInternals();
		if (inputfiles_ == null)
			return null;
		ClusterServiceInputFile default_input = inputfiles_.get(input_name);
		if (default_input != null) {
			return default_input.getDataHandler();
		} else {
			return null;
		}

	}

	/**
	 * Collects handlers in the map's key order and, as a side effect, rewrites the value object's
	 * input labels from each input file's own name; returns null, not an empty array, before any
	 * input is set.
	 */
	public DataHandler[] getAllInputDataHandler() {

		if (inputfiles_ == null) {
			return null;
		}

		Iterator<String> it = inputfiles_.keySet().iterator();
		DataHandler[] result = new DataHandler[inputfiles_.size()];
		String[] labels = new String[inputfiles_.size()];

		int i = 0;
		while (it.hasNext()) {
			String inputfile_lable = it.next();
			ClusterServiceInputFile input = inputfiles_.get(inputfile_lable);
			result[i] = input.getDataHandler();
			labels[i] = input.getName();
			i++;
		}

		job_vo_.getInputLabels().clear();
		job_vo_.getInputLabels().addAll(Arrays.asList(labels));
		return result;
	}

	public byte[] getStdOutput() {
		return FileUtils.getDataHandlerContentAsByteArray(getStdOutputDataHandler());
	}

	public DataHandler getStdOutputDataHandler() {
		checkInternals();
		return std_output_;
	}

	public void setStdOutput(byte[] output) throws IOException {
		// Wraps the bytes in an in-memory data source named output; setStdError does the same with
		// the name error.
		setStdOutputDataHandler(new DataHandler(new ByteArrayDataSource("output", output)));
	}

	public void setStdOutputDataHandler(DataHandler output) {
		checkInternals();
		this.std_output_ = output;
	}

	public byte[] getStdError() {
		return FileUtils.getDataHandlerContentAsByteArray(getStdErrorDataHandler());
	}

	public DataHandler getStdErrorDataHandler() {
		checkInternals();
		return std_error_;
	}

	public void setStdError(byte[] error) throws IOException {
		setStdErrorDataHandler(new DataHandler(new ByteArrayDataSource("error", error)));
	}

	public void setStdErrorDataHandler(DataHandler error) {
		checkInternals();
		this.std_error_ = error;
	}

	public JClusterJobVO getClusterJobVO() {
		checkInternals();
		return job_vo_;
	}

	public void setStdInput(byte[] input) throws IOException {
		setInput(input);
	}

	public void setStdInputDataHandler(DataHandler input) throws IOException {
		setInputDataHandler(input);
	}

	/**
	 * Records filename as the input's path and reads the content through a FileDataSource, so
	 * getStdInputFileName can return it later.
	 */
	public void setStdInputFromFile(String filename) throws IOException {
		setInputDataHandlerFromFileByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, filename,
				new DataHandler(new FileDataSource(filename)));
	}

	public void setInputFromFileByName(String input_name, String filename) throws IOException {
		setInputDataHandlerFromFileByName(input_name, filename, new DataHandler(new FileDataSource(filename)));
	}

	public void setInputFromFile(String filename) throws IOException {
		setInputFromFileByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, filename);
	}

	public void setInput(byte[] input) throws IOException {
		setInputDataHandler(new DataHandler(
				new ByteArrayDataSource(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, input)));
	}

	public void setInputDataHandler(DataHandler input) throws IOException {
		setInputDataHandlerByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, input);
	}

	/**
	 * Resolves to the private three-argument overload below with a null filename, so no path is
	 * recorded for byte input.
	 */
	public void setInputByName(String input_name, byte[] input) throws IOException {
		setInputFromFileByName(input_name, null, input);
	}

	public void setInputDataHandlerByName(String input_name, DataHandler input) throws IOException {
		setInputDataHandlerFromFileByName(input_name, null, input);
	}

	private void setInputFromFileByName(String input_name, String filename, byte[] input_data) throws IOException {
		setInputDataHandlerFromFileByName(input_name, filename,
				new DataHandler(new ByteArrayDataSource(input_name, input_data)));
	}

	/**
	 * The single path every input setter takes: builds the input file record, stores it under its
	 * label, then rebuilds the value object's label list from all current keys so the labels and
	 * the stored inputs stay in step.
	 */
	private void setInputDataHandlerFromFileByName(String input_name, String filename, DataHandler input_data)
			throws IOException {
		checkInternals();
		ClusterServiceInputFile inputfile = new ClusterServiceInputFile(input_name, filename, input_data);
		if (inputfiles_ == null) {
			inputfiles_ = new HashMap<String, ClusterServiceInputFile>();
		}
		inputfiles_.put(input_name, inputfile);
		Set<String> keys = inputfiles_.keySet();
		Iterator<String> it = keys.iterator();
		int i = 0;
		String[] new_labels = new String[keys.size()];
		while (it.hasNext()) {
			new_labels[i++] = it.next();
		}
		job_vo_.getInputLabels().clear();
		job_vo_.getInputLabels().addAll(Arrays.asList(new_labels));
	}

	/**
	 * Path recorded for the default-label input; null when nothing is stored there, or when it was
	 * set from bytes or a handler, since those setters pass no filename.
	 */
	public String getStdInputFileName() {
		if (inputfiles_ == null)
			return null;
		ClusterServiceInputFile default_input = inputfiles_.get(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL);
		if (default_input != null) {
			return default_input.getPath();
		} else {
			return null;
		}

	}

	/**
	 * Empty, so the calls to it throughout this class check nothing.
	 */
	private void checkInternals() {
	}

	/**
	 * Puts id, type and status on one line, then a clipped preview of stdout, stderr, each result
	 * and each input, with a newline after every result and input entry.
	 */
	public String toString() {
		StringBuffer return_value = new StringBuffer();
		return_value.append("JOB id: (" + getJobId() + ")");
		return_value.append(" \ttype: (" + getJobType() + ")");
		return_value.append(" \tstatus: (" + getStatus() + ")");

		return_value.append(OutputUtils.createDataHandlerString("\tStdOutput", getStdOutputDataHandler(), 150));
		return_value.append(OutputUtils.createDataHandlerString("\tStdError", getStdErrorDataHandler(), 150));

		Map<String, DataHandler> results = getAllResults();
		Iterator<String> results_it = results.keySet().iterator();
		while (results_it.hasNext()) {
			String result_label = results_it.next();
			return_value.append(OutputUtils.createDataHandlerString("\tResult (" + result_label + ")",
					getResultDataHandlerByName(result_label), 150) + "\n");
		}

		Map<String, DataHandler> input = getAllInputData();
		Iterator<String> input_it = input.keySet().iterator();
		while (input_it.hasNext()) {
			String input_label = input_it.next();
			return_value.append(OutputUtils.createDataHandlerString("\tInput (" + input_label + ")",
					getInputDataHandlerByName(input_label), 150) + "\n");
		}

		return return_value.toString();

	}

	/**
	 * Copies entries into a new map, so adding or removing entries in the returned map does not
	 * change the job, while the handlers themselves are shared; empty when no results were set.
	 */
	public Map<String, DataHandler> getAllResults() {

		HashMap<String, DataHandler> results = new HashMap<String, DataHandler>();
		if (resultfiles_ != null) {
			Iterator<String> result_labels_it = resultfiles_.keySet().iterator();

			while (result_labels_it.hasNext()) {
				String result_label = result_labels_it.next();
				results.put(result_label, getResultDataHandlerByName(result_label));
			}
		}

		return results;
	}

	/**
	 * Label-to-handler view of the inputs in a new map; empty rather than null before any input is
	 * set, unlike getAllInputDataHandler.
	 */
	public Map<String, DataHandler> getAllInputData() {
		HashMap<String, DataHandler> inputfiles = new HashMap<String, DataHandler>();
		if (inputfiles_ != null) {
			Iterator<String> inputfiles_labels_it = inputfiles_.keySet().iterator();
			while (inputfiles_labels_it.hasNext()) {
				String inputfile_label = inputfiles_labels_it.next();
				inputfiles.put(inputfile_label, getInputDataHandlerByName(inputfile_label));
			}
			return inputfiles;
		} else {
			return inputfiles;
		}
	}

	/**
	 * Keeps the given map, not a copy; serialization leaves it as it is.
	 */
	public void setResults(Map<String, DataHandler> results) {
		this.resultfiles_ = results;
	}

	public byte[] getResultByName(String name) {
		return FileUtils.getDataHandlerContentAsByteArray(getResultDataHandlerByName(name));
	}

	/**
	 * Returns null when no result map is set or the label is missing.
	 */
	public DataHandler getResultDataHandlerByName(String name) {
		if (resultfiles_ == null)
			return null;
		if (resultfiles_.containsKey(name)) {
			return resultfiles_.get(name);
		} else {
			return null;
		}

	}

	/**
	 * Deletes all internal (cache) files of this job. Unless the files have
	 * been copied elsewhere, the data is lost after this method call.
	 */
	public void cleanupCacheFiles() {

		// Output, error and every result handler are deleted without any check on their source;
		// only the inputs below are filtered.
		if (std_error_ != null) {
			FileUtils.deleteLocalPersistentDataHandler(std_error_);
		}

		if (std_output_ != null) {
			FileUtils.deleteLocalPersistentDataHandler(std_output_);
		}

		if (resultfiles_ != null) {
			Collection<DataHandler> values = resultfiles_.values();

			if (values != null) {
				Iterator<DataHandler> it = values.iterator();

				while (it.hasNext()) {
					FileUtils.deleteLocalPersistentDataHandler(it.next());
				}
			}

		}

		if (inputfiles_ != null) {

			// This call also rewrites the value object's input labels to each input file's name,
			// so cleanup can change the labels.
			DataHandler[] input_handler = getAllInputDataHandler();

			for (int i = 0; i < input_handler.length; i++) {

				DataHandler dh = input_handler[i];
				if (dh != null) {

					DataSource ds = dh.getDataSource();

					// only locally made attachment copies are removed
					if ((ds != null) && (ds instanceof FileDataSource)) {
						FileDataSource file_ds = (FileDataSource) ds;
						File dh_file = file_ds.getFile();
						if (dh_file != null) {

							// Inputs set from a user file through setInputFromFile keep that file
							// unless its name contains this marker.
							if (dh_file.getName().contains("attachment_copy")) {
								FileUtils.deleteLocalPersistentDataHandler(input_handler[i]);
							}
						}
					}
				}

			}

		}

	}

	/**
	 * Strips all attachments and the factory so that only the value object and labels are
	 * serialized. writeObject restores the stripped fields once the job has been written.
	 */
	private void prepareSerialization() {

		// Replaced with an empty map rather than set to null, so a deserialized job still tells
		// apart a job that had inputs or results from one that never had them.
		if (inputfiles_ != null) {
			inputfiles_ = new HashMap<String, ClusterServiceInputFile>();
		}

		if (resultfiles_ != null) {
			resultfiles_ = new HashMap<String, DataHandler>();
		}

		std_error_ = null;
		std_output_ = null;

		parameter_value_factory_ = null;
	}

	/**
	 * The factory was written as null, so it is rebuilt here; attachment fields stay null or empty
	 * after reading.
	 */
	private void readObject(ObjectInputStream aInputStream) throws ClassNotFoundException, IOException {
		aInputStream.defaultReadObject();
		parameter_value_factory_ = new ParameterValueFactory();

	}

	/**
	 * References are saved before stripping and restored in finally, so the live job keeps its
	 * attachments and factory even if writing throws.
	 */
	private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
		Map<String, ClusterServiceInputFile> inputfiles = inputfiles_;
		Map<String, DataHandler> resultfiles = resultfiles_;
		DataHandler std_error = std_error_;
		DataHandler std_output = std_output_;
		ParameterValueFactory parameter_value_factory = parameter_value_factory_;
		prepareSerialization();
		try {
			aOutputStream.defaultWriteObject();
		} finally {
			inputfiles_ = inputfiles;
			resultfiles_ = resultfiles;
			std_error_ = std_error;
			std_output_ = std_output;
			parameter_value_factory_ = parameter_value_factory;
		}

	}

}
