/*
 * Reads a plain-text resource file into lists of ClusterResourceDefinition entries grouped by
 * namespace. Each line has the form namespace:key=resource, and everything from a # onward is
 * ignored. readAllResources parses the whole file on every call, and getResources and
 * getResourcesAsHashMap pick one namespace from that result. getInstance hands out a shared reader
 * built from the configured URL, while the public constructor reads any given file.
 */
package at.ixdavan.genome.clusterservice.resourcedefinition;

import at.ixdavan.genome.cluster.utils.ConfigurationUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class ClusterResourceDefinitionReader
{

	private File resource_definition_file_ = null;
	private Logger log_ = Logger.getLogger(this.getClass());

	public static final String COMMENT_CHARACTER = "#";
	public static final String NAMESPACE_CHARACTER = ":";
	public static final String VALUE_CHARACTER = "=";

	private static ClusterResourceDefinitionReader myself_ = null;

	/**
	 * Reached only through getInstance; the file path is the path part of the configured URL.
	 */
	private ClusterResourceDefinitionReader()
	{
		// get the default URL of a ClusterResourceDefintion file
		URL file_url = ConfigurationUtils.getInstance().getClusterResourceDefinitionURL();
		resource_definition_file_ = new File(file_url.getFile());
	}

	public ClusterResourceDefinitionReader(File resourcefile)
	{
		resource_definition_file_ = resourcefile;
	}

	/**
	 * The file is reread on each call, so edits show up on the next lookup; each namespace list
	 * keeps file order.
	 */
	private HashMap<String, List<ClusterResourceDefinition>> readAllResources() throws IOException
	{

		HashMap<String, List<ClusterResourceDefinition>> ret = new HashMap<String, List<ClusterResourceDefinition>>();

		FileReader reader = new FileReader(this.resource_definition_file_);
		BufferedReader br = new BufferedReader(reader);
		try
		{
			int i = 0;

			String line = br.readLine();

			while (line != null)
			{
				i++;
				// Cuts the line at the first #, so "global:tmp=/scratch # fast" becomes
				// "global:tmp=/scratch " before trimming.
				if (line.indexOf(COMMENT_CHARACTER) >= 0)
				{
					line = line.substring(0, line.indexOf(COMMENT_CHARACTER));
				}
				line = line.trim();
				if (line.length() > 0)
				{
					// The parts are not trimmed, so spaces around : or = stay in the namespace,
					// key or resource. split drops trailing empty parts, so "ns:" yields one part
					// and is rejected.
					String[] mainsplit = line.split(NAMESPACE_CHARACTER);
					if (mainsplit.length != 2)
					{
						// Bad lines are logged with their 1-based line number and skipped, and
						// reading continues.
						log_.error("Invalid format in line " + i);
					}
					else
					{
						// A resource containing a second = splits into three parts and is
						// rejected.
						String[] keyvalue = mainsplit[1].split(VALUE_CHARACTER);
						if (keyvalue.length != 2)
						{
							log_.error("Invalid format in line " + i);
						}
						else
						{
							// we found a valid line, add it to the resource list
							String namespace = mainsplit[0];
							String key = keyvalue[0];
							String resource = keyvalue[1];

							ClusterResourceDefinition resourcedef = new ClusterResourceDefinition(namespace,
									key, resource);

							// skip to the correct name space by using a hashmap
							List<ClusterResourceDefinition> namespace_resources = ret.get(namespace);
							if (namespace_resources == null)
							{
								// first resource of this namespace, create its list
								namespace_resources = new ArrayList<ClusterResourceDefinition>();
								ret.put(namespace, namespace_resources);
							}
							namespace_resources.add(resourcedef);

						}
					}
				}

				line = br.readLine();
			}

			return ret;
		}
		finally
		{
			br.close();
			reader.close();
		}
	}

	/**
	 * Returns an empty list rather than null for an unknown namespace.
	 */
	public List<ClusterResourceDefinition> getResources(String namespace) throws IOException
	{
		HashMap<String, List<ClusterResourceDefinition>> allresourcs = readAllResources();
		List<ClusterResourceDefinition> ret = allresourcs.get(namespace);
		if (ret == null)
		{
			ret = new ArrayList<ClusterResourceDefinition>();
		}

		return ret;
	}

	/**
	 * When a key appears more than once in the namespace, the later line wins because put
	 * overwrites.
	 */
	public HashMap<String, String> getResourcesAsHashMap(String namespace) throws IOException
	{
		HashMap<String, String> ret = new HashMap<String, String>();
		List<ClusterResourceDefinition> resourcelist = getResources(namespace);

		for (ClusterResourceDefinition resource : resourcelist)
		{
			ret.put(resource.getKey(), resource.getResource());
		}

		return ret;
	}

	/**
	 * Creates the shared reader on the first call and returns that same object afterwards.
	 */
	public static ClusterResourceDefinitionReader getInstance()
	{
		if (myself_ == null)
		{
			myself_ = new ClusterResourceDefinitionReader();
		}
		return myself_;

	}

}
