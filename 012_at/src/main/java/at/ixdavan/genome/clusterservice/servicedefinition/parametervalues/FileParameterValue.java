package at.ixdavan.genome.clusterservice.servicedefinition.parametervalues;

/**
 * A file for the cluster program: either an input file sent along with the job (named by the
 * input label), or a file that another cluster job holds (its job id and file name), as an input
 * or a result of that job.
 */
public class FileParameterValue extends AbstractParameterValue {

	private static final long serialVersionUID = 1L;

	/** an input file sent with the job itself, named by its input label */
	public static final int CONTEXT_JOB_INPUTFILE = 1;
	/** an input file of another cluster job */
	public static final int CONTEXT_CLUSTERJOB_INPUTFILE = 5;
	/** a result file of another cluster job */
	public static final int CONTEXT_CLUSTERJOB_RESULTFILE = 6;

	private String job_id_ = null;
	private String file_name_ = null;
	private int context_ = CONTEXT_JOB_INPUTFILE;

	public FileParameterValue() {
		super(ParameterValueFactory.TYPE_FILE);
	}

	/**
	 * @param file_name the label of the file within the job
	 * @param context   where the file is (CONTEXT_...)
	 */
	public FileParameterValue(String file_name, int context) {
		this(null, file_name, context);
	}

	/**
	 * @param job_id    the id of the cluster job holding the file
	 * @param file_name the name of the file within that job
	 * @param context   where the file is (CONTEXT_...)
	 */
	public FileParameterValue(String job_id, String file_name, int context) {
		this();
		job_id_ = job_id;
		file_name_ = file_name;
		context_ = context;
	}

	/**
	 * Sets the file name from the text.
	 */
	public void setParameterValue(Object value) {
		// Only the name changes here; the job id and context keep their values.
		file_name_ = value == null ? null : value.toString();
	}

	/**
	 * @return the file name (the cluster service puts the path of the file in its place)
	 */
	public String getParameterValueString() {
		return file_name_;
	}

	/**
	 * context:jobid:filename (the job id is empty for files of the job itself)
	 */
	@Override
	protected String serializeValue() {
		// Context 5, job "j1" and file "out.txt" give "5:j1:out.txt", or "1:5:j1:out.txt" with the
		// type prefix; a null job id or name is written as "".
		return context_ + SERIALIZATION_DELIMITER + (job_id_ == null ? "" : job_id_) + SERIALIZATION_DELIMITER
				+ (file_name_ == null ? "" : file_name_);
	}

	/**
	 * Reads the value part written by serializeValue.
	 */
	static FileParameterValue fromSerializedValue(String value) {
		// A limit of 3 keeps further colons inside the file name, so "6:j1:a:b" gives the name
		// "a:b".
		String[] parts = value.split(SERIALIZATION_DELIMITER, 3);
		// With fewer than three parts, the whole text is taken as the name of an input file of the
		// job itself.
		if (parts.length < 3) {
			return new FileParameterValue(value, CONTEXT_JOB_INPUTFILE);
		}
		// A non-numeric context throws NumberFormatException, and the factory calls this outside
		// its try block.
		int context = Integer.parseInt(parts[0]);
		// An empty job id becomes null again, which undoes the "" written by serializeValue.
		return new FileParameterValue(parts[1].length() == 0 ? null : parts[1], parts[2], context);
	}
}
