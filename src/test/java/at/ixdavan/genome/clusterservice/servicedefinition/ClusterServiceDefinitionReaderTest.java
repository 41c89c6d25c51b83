/*
 * Parses a two-service definition document from an in-memory stream with the singleton reader. It
 * checks how each XML attribute and element lands on the definition objects. A document with a tag
 * the reader does not know gives null rather than a partial map. A file parameter value is also
 * checked to round-trip through its string form.
 */
package at.ixdavan.genome.clusterservice.servicedefinition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.FileParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ResourceParameterValue;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import org.junit.Test;

/**
 * Service definitions, as the cluster service sends them: services with their program, nodes,
 * ordered parameters and allowed values, input and result files.
 */
public class ClusterServiceDefinitionReaderTest {

	/**
	 * LS uses parameters, allowed values, input files and result files, while CAT has only
	 * attributes and no child elements.
	 */
	private static final String DEFINITIONS = "<clusterservice-definition>"
			+ "<clusterservice name=\"LS\" program-path=\"/bin/ls\" nodes=\"1\" queuetype=\"jms\">"
			+ "<description>lists a directory</description>"
			+ "<parameterlist>"
			+ "<parameter name=\"options\" position=\"0\" mandatory=\"false\" switch=\"-l\"><value type=\"string\" default=\"true\">-a</value><value>-R</value></parameter>"
			+ "<parameter name=\"directory\" position=\"1\" mandatory=\"true\" resource-namespace=\"dirs\"><value type=\"resource\">home</value></parameter>"
			+ "</parameterlist>"
			+ "<inputfilelist><inputfile name=\"default\">##-STD_INPUTFILE-##</inputfile></inputfilelist>"
			+ "<resultfilelist><resultfile name=\"listing\">out/listing.txt</resultfile></resultfilelist>"
			+ "</clusterservice>"
			+ "<clusterservice name=\"CAT\" program-path=\"/bin/cat\" nodes=\"2\"></clusterservice>"
			+ "</clusterservice-definition>";

	@Test
	public void readsServices() {
		// The returned map is keyed by each service's name attribute.
		HashMap<String, ClusterServiceDefinition> definitions = ClusterServiceDefinitionReader.getInstance()
				.getClusterServiceDefinitionFromInputStream(new ByteArrayInputStream(DEFINITIONS.getBytes()));
		assertEquals(2, definitions.size());

		ClusterServiceDefinition ls = definitions.get("LS");
		assertEquals("/bin/ls", ls.getCommand());
		// The queuetype attribute jms is read as the number 3.
		assertEquals(3, ls.getQueuetype());
		assertEquals("lists a directory", ls.getDescritption());
		assertEquals(2, ls.getAllParameters().size());
		// Parameters are looked up by their position attribute, 0 and 1 here.
		ClusterServiceDefinitionParameter options = ls.getParameter(0);
		assertEquals("-l", options.getParameterSwitch());
		// The value marked default="true" is the default, and allowed values keep document order,
		// so -R is the second one.
		assertEquals("-a", options.getDefaultAllowedValue().getParameterValueString());
		assertEquals("-R", options.getAllowedValues().get(1).getParameterValueString());
		ClusterServiceDefinitionParameter directory = ls.getParameter(1);
		assertEquals("dirs", directory.getNamespace());
		// type="resource" makes a ResourceParameterValue, and resource-namespace becomes the
		// parameter's namespace.
		assertTrue(directory.getAllowedValues().get(0) instanceof ResourceParameterValue);
		// Input and result files are keyed by their name attribute and keep their path text as
		// written, placeholder included.
		assertEquals("##-STD_INPUTFILE-##", ls.getInputFileDefinitions().get("default").getPath());
		assertEquals("out/listing.txt", ls.getResultFileDefinitions().get("listing").getPath());

		assertEquals(2, definitions.get("CAT").getNodes());
	}

	@Test
	public void refusesUnknownTags() {
		// Only the tag name changes, so the null comes from the unknown remark element alone.
		String broken = DEFINITIONS.replace("<description>", "<remark>").replace("</description>", "</remark>");
		assertNull(ClusterServiceDefinitionReader.getInstance()
				.getClusterServiceDefinitionFromInputStream(new ByteArrayInputStream(broken.getBytes())));
	}

	@Test
	public void parameterValuesSurviveTheirSerialization() {
		FileParameterValue file = new FileParameterValue("job42", "result:1.txt", FileParameterValue.CONTEXT_CLUSTERJOB_RESULTFILE);
		String serialized = file.performStringSerialization();
		// getInstanceFromSerializationString is called on an existing value and returns a new one,
		// and the file name must come back whole with its colon.
		assertEquals(serialized, file.getInstanceFromSerializationString(serialized).performStringSerialization());
		assertEquals("result:1.txt", file.getInstanceFromSerializationString(serialized).getParameterValueString());
	}
}
