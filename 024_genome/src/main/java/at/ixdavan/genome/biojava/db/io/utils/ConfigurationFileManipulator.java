/*
 * Gives subclasses loading and saving of one XML configuration at a URL. initConfiguration reads
 * it, or starts empty when asked to create one. saveConfiguration writes it back as a local file,
 * with the subclass's VERSION under "version". The URL is fixed at construction and must not be
 * null. Each read, URL or write failure surfaces as a FileManipulationException naming the URL and
 * the cause.
 */
package at.ixdavan.genome.biojava.db.io.utils;

import at.ixdavan.genome.biojava.exception.FileManipulationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;

/**
 * Base of the classes that keep their data in an XML configuration file. The file carries the
 * format version of the subclass in its "version" element.
 */
public abstract class ConfigurationFileManipulator
{
    /** the format version the subclass writes */
    protected String VERSION = null;

    /**
     * Set once by the constructor and never null after it returns.
     */
    protected URL xmlfile_url_ = null;

    protected Logger log_ = null;

    public ConfigurationFileManipulator(URL xmlfile_url) throws FileManipulationException
    {
        // Falls back to the logger of this base class, not of the subclass.
        this(xmlfile_url, Logger.getLogger(ConfigurationFileManipulator.class));
    }

    public ConfigurationFileManipulator(URL xmlfile_url, Logger log) throws FileManipulationException
    {
        if (xmlfile_url == null)
        {
            throw new FileManipulationException("No configuration file given");
        }
        xmlfile_url_ = xmlfile_url;
        log_ = log;
    }

    /**
     * Loads the configuration file.
     *
     * @param create if true a missing file gives an empty configuration, otherwise an exception
     */
    protected XMLConfiguration initConfiguration(boolean create) throws FileManipulationException
    {
        XMLConfiguration configuration = new XMLConfiguration();
        // Existence is probed by opening the URL, so loading works for any URL scheme, while
        // saving needs a file URL.
        if (exists())
        {
            try
            {
                configuration.load(xmlfile_url_);
            }
            catch (ConfigurationException e)
            {
                throw new FileManipulationException("Configuration " + xmlfile_url_ + " could not be read: " + e.getMessage());
            }
        }
        else if (!create)
        {
            throw new FileManipulationException("Configuration " + xmlfile_url_ + " does not exist");
        }
        return configuration;
    }

    /**
     * Writes the configuration (with the format version) to the file, creating its directory.
     */
    protected void saveConfiguration(XMLConfiguration configuration) throws FileManipulationException
    {
        try
        {
            // toURI throws URISyntaxException for a URL that is not a valid URI. The File
            // constructor throws IllegalArgumentException for a URI that is not an absolute file
            // URI, such as an http or jar URL. Both cases are mapped below.
            File file = new File(xmlfile_url_.toURI());
            if (file.getParentFile() != null)
            {
                // Creates missing parent folders so that saving a new configuration can succeed.
                // The result of mkdirs is not checked, so a failure only shows when save fails.
                file.getParentFile().mkdirs();
            }
            if (VERSION != null)
            {
                // Replaces any version loaded with the file, so a saved file carries the format of
                // the subclass that writes it.
                configuration.setProperty("version", VERSION);
            }
            configuration.save(file);
        }
        catch (URISyntaxException e)
        {
            throw new FileManipulationException("Configuration " + xmlfile_url_ + " can not be written: " + e.getMessage());
        }
        catch (IllegalArgumentException e)
        {
            throw new FileManipulationException("Configuration " + xmlfile_url_ + " is no file: " + e.getMessage());
        }
        catch (ConfigurationException e)
        {
            throw new FileManipulationException("Configuration " + xmlfile_url_ + " could not be written: " + e.getMessage());
        }
    }

    private boolean exists()
    {
        try
        {
            // Any IOException, a missing file included, counts as absent. The stream is only a
            // probe and is closed at once.
            InputStream stream = xmlfile_url_.openStream();
            stream.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
