package at.ixdavan.genome.scid.model;

import java.util.Vector;

/**
 * Container class for Overview data fields in the editor (demographic data, study data + Screening data)
 * id: data identifier
 * scidId : reference to scid elements - for mapping in scid
 * description: description of id
 * value: value of the field in the GUI - everything is possible: TextFields, DropDowns or CheckBox
 * scidValue: value for mapping in SCID
 */
public class Overviews {
	private Vector overviewVec = null;
	
	public Overviews () {
		overviewVec = new Vector(); 
	}

	public void add (String id, String description, String value) {
		Overview ov = new Overview(id, description, value);
		overviewVec.add(ov);
	}	
	public void add (String id, String scidId, String description, String value) {
		Overview ov = new Overview(id, scidId, description, value);
		overviewVec.add(ov);
	}	
	
	public void add (String id, String scidId, String description, String value, String scidValue) {
		Overview ov = new Overview(id, scidId, description, value, scidValue);
		overviewVec.add(ov);
	}
	//@return number of elements
	public int size() {
		return overviewVec.size();
	}
	
	/**
	 * Out-of-range indexes return an empty string instead of throwing, as do the other indexed
	 * getters.
	 */
	public String getId(int index) {
		if (index >= 0 && index <overviewVec.size()) {
			Overview ov = (Overview) overviewVec.get(index);
			return ov.getId();
		}else
			return "";
	}

	public String getScidId(int index) {
		if (index >= 0 && index <overviewVec.size()) {
			Overview ov = (Overview) overviewVec.get(index);
			return ov.getScidId();
		}else
			return "";
	}

	public String getDescription(int index) {
		if (index >= 0 && index <overviewVec.size()) {
			Overview ov = (Overview) overviewVec.get(index);
			return ov.getDescription();
		}else
			return "";
	}


	public String getValue(int index) {
		if (index >= 0 && index <overviewVec.size()) {
			Overview ov = (Overview) overviewVec.get(index);
			return ov.getValue();
		}else
			return "";
	}
	
	public String getScidValue(int index) {
		if (index >= 0 && index <overviewVec.size()) {
			Overview ov = (Overview) overviewVec.get(index);
			return ov.getScidValue();
		}else
			return "";
	}
}
