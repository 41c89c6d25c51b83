/*
 * Reads Data elements from a DOM document, each described by its Id, ScidId, Description, Value
 * and ScidValue attributes. The constructor adds every one of them to a DemographicDataModel.
 * getOViewById searches the kept document again and builds a single Overview for a matching Id.
 */
package at.ixdavan.genome.scid.XML;

import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.Overview;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class OverViewXMLParser {

	private Document doc = null;
	private DemographicDataModel overviews = null;

	public OverViewXMLParser(Document doc) {
		// Kept so that getOViewById can search the same document later.
		this.doc = doc;
		overviews = new DemographicDataModel();

		NodeList nodes = doc.getElementsByTagName("Data");
		// All five attributes are required on each Data element; if one is missing, getNamedItem
		// returns null and the call throws.
		for (int i = 0; i != nodes.getLength(); i++) {
			String id_ = nodes.item(i).getAttributes().getNamedItem("Id")
					.getNodeValue();
			String scidId_ = nodes.item(i).getAttributes().getNamedItem(
					"ScidId").getNodeValue();
			String desc_ = nodes.item(i).getAttributes()
					.getNamedItem("Description").getNodeValue();
			String value = nodes.item(i).getAttributes()
					.getNamedItem("Value").getNodeValue();
			String scidValue = nodes.item(i).getAttributes()
					.getNamedItem("ScidValue").getNodeValue();

			overviews.add(id_, scidId_, desc_, value, scidValue);
		}
	}

	/**
	 * @return Returns the Overviews.
	 */
	public DemographicDataModel getOverviews() {
		return overviews;
	}

	public Overview getOViewById(String id) {
		Overview overview = null;
		String result = "";
		NodeList nodes = doc.getElementsByTagName("Data");
		// Ids are matched ignoring case and the loop does not stop at a hit, so when two elements
		// share an Id the last one is returned; with no match the method returns null.
		for (int i = 0; i != nodes.getLength(); i++) {
			if (id.equalsIgnoreCase(nodes.item(i).getAttributes()
					.getNamedItem("Id").getNodeValue())) {
				String id_ = nodes.item(i).getAttributes().getNamedItem("Id")
						.getNodeValue();
				String scidId_ = nodes.item(i).getAttributes().getNamedItem(
						"ScidId").getNodeValue();
				String desc_ = nodes.item(i).getAttributes()
						.getNamedItem("Description").getNodeValue();
				String value = nodes.item(i).getAttributes()
						.getNamedItem("Value").getNodeValue();
				String scidValue = nodes.item(i).getAttributes()
						.getNamedItem("ScidValue").getNodeValue();

				overview = new Overview(id_, scidId_, desc_, value, scidValue);
			}
		}
		return overview;
	}
}
