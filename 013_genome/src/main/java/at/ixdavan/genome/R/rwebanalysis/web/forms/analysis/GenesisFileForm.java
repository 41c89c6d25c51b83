/*
 * Struts form bean that holds the header, lines, ids and names as Vectors, plus file, job and
 * directory strings and an array of include flags. reset clears the flags before each bind, and
 * resetAll drops all state.
 */
package at.ixdavan.genome.R.rwebanalysis.web.forms.analysis;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class GenesisFileForm
		extends ActionForm
		implements Serializable
{
	
	public static String FORM_NAME =
			"GenesisFileForm";	
	
	/**
	 * Its length is fixed by setToInclude. reset and request binding change only existing entries.
	 */
	private Boolean[] toInclude = null;

	private Vector header = null;
	private Vector lines = null;
	private String file = null;

	private String jobid = null;
	private String directory = null;
	private String name = null;
	private String uniqueId = null;

	private Vector ids = null;
	private Vector names = null;

	/**
	 * Sets every existing flag to false before binding, so boxes left unticked stay false. A null
	 * array is skipped.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request)
	{
		if (toInclude != null)
		for (int i=0;i<toInclude.length;i++)
			toInclude[i] = new Boolean(false);
	}

	/**
	 * Sets every field back to null, including the include flags.
	 */
	public void resetAll(ActionMapping mapping, HttpServletRequest request)
	{
		toInclude = null;

		header = null;
		lines = null;
		file = null;

		jobid = null;
		directory = null;
		name = null;
		uniqueId = null;

		ids = null;
		names = null;
	}

	/**
	 * Default serialization. The Vectors serialize only if their elements are serializable.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject() ;
	}

	private void readObject(ObjectInputStream ois) throws ClassNotFoundException,IOException
	{
		ois.defaultReadObject();
	}

	public String getDirectory() {
		return directory;
	}

	public String getFile() {
		return file;
	}

	public Vector getHeader() {
		return header;
	}

	public Vector getIds() {
		return ids;
	}

	public String getJobid() {
		return jobid;
	}

	public Vector getLines() {
		return lines;
	}

	public String getName() {
		return name;
	}

	public Vector getNames() {
		return names;
	}

	public Boolean[] getToInclude() {
		return toInclude;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setHeader(Vector header) {
		this.header = header;
	}

	public void setIds(Vector ids) {
		this.ids = ids;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public void setLines(Vector lines) {
		this.lines = lines;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNames(Vector names) {
		this.names = names;
	}

	public void setToInclude(Boolean[] toInclude) {
		this.toInclude = toInclude;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
}
