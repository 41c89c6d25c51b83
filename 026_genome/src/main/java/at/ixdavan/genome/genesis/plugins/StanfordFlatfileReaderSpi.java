/*
 * Describes the Stanford flat-file reader to the plug-in framework. The constant vendor, version,
 * logo and format data are handed to the DataReaderSpi constructor, and createReaderInstance
 * builds the reader for a given parent frame. canDecodeInput accepts every input, so the reader is
 * left to reject a file while it parses it.
 */
package at.ixdavan.genome.genesis.plugins;

import java.awt.Frame;
import java.io.IOException;

/**
 *  Service provider interface (SPI) for the StanfordFlatfileReader
 */
public class StanfordFlatfileReaderSpi extends DataReaderSpi {

  public static final String name = "Stanford Flatfile Reader";
  public static final String vendorName = "Institute for Genomics and Bioinformatics";
  public static final String vendorContact = "";
  public static final String vendorHome = "";
  public static final String version = "1.0";
  public static final String subVersion = "";
  public static final String authors = "";
  public static final String LogoURL = "/at/ixdavan/genome/genesis/images/TUG-Logo.gif";

  public static final String[] formatNames = {"Stanford flat file (tab-delimited text)"};
  /**
   * File extensions offered for this format; both plain tab-delimited text and pcl files are read
   * by the same reader.
   */
  public static final String[] suffixes = {"txt", "pcl"};
  public static final String[] MIMETypes = {"text/plain"};
  public static final String readerClassName = "at.ixdavan.genome.genesis.plugins.StanfordFlatfileReader";
  public static final String[] writerSpiNames = new String[0];

  public StanfordFlatfileReaderSpi() {
    // Passes the static constants in the order the DataReaderSpi constructor expects them;
    // swapping two string arguments compiles but mislabels the plug-in.
    super(name, vendorName, vendorContact, vendorHome, authors, version, subVersion, LogoURL, formatNames, suffixes, MIMETypes, readerClassName, writerSpiNames);
  }

  public String getDescription() {
    return "Reader for tab-delimited flat files in the Stanford format: one gene a row, its unique ID and name, then one column an experiment";
  }

  /**
   * Any text file may hold Stanford data; the reader checks it while reading.
   */
  public boolean canDecodeInput(Object input) throws IOException {
    // Never inspects the input, so this provider claims every input.
    return true;
  }

  /**
   * @param parentFrame the parent of the reader's dialogs, or null
   */
  public DataReader createReaderInstance(Object parentFrame) {
    // A null argument passes the cast and gives a reader without a dialog parent; any non-null
    // object that is not a Frame throws ClassCastException here.
    return new StanfordFlatfileReader(this, (Frame) parentFrame);
  }
}
