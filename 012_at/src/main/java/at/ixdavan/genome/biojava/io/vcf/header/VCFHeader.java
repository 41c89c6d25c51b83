package at.ixdavan.genome.biojava.io.vcf.header;

import at.ixdavan.genome.biojava.io.vcf.enums.HeaderType;
import at.ixdavan.genome.biojava.io.vcf.enums.VCFColumn;
import at.ixdavan.genome.biojava.io.vcf.exception.VCFParsingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The Class VCFHeader includes all the information on meta data of the VCF files.
 *
 * It is used for the validation when the VCFValidator is used!
 *
 */
public class VCFHeader implements Cloneable
{
    public static final int NO_INDEX_FOUND = -1;

    private HashMap<String, VCFInfo> headerInfo;
    private HashMap<String, VCFAlt> headerAlt;
    private HashMap<String, VCFFormat> headerFormat;
    private HashMap<String, VCFFilter> headerFilter;
    private HashMap<String, VCFOptional> headerEntries;
    private ArrayList<String> header;
    private ArrayList<String> colNames;

    private String regexAlt;
    private String regexFilter;

    /**
     * The Constructor.
     * Sets header to string array list from all header lines of VCF file.
     *
     * @param header
     *            the VCF header
     */
    public VCFHeader(ArrayList<String> header)
    {
        this.headerInfo = new HashMap<String, VCFInfo>();
        this.headerAlt = new HashMap<String, VCFAlt>();
        this.headerFormat = new HashMap<String, VCFFormat>();
        this.headerFilter = new HashMap<String, VCFFilter>();
        this.headerEntries = new HashMap<String, VCFOptional>();
        // The list is kept by reference, so changes made to it before parseHeader are seen by the
        // parse.
        this.header = header;
    }

    /**
     * The Constructor.
     * Sets header to empty string array list.
     */
    public VCFHeader()
    {
        this.headerInfo = new HashMap<String, VCFInfo>();
        this.headerAlt = new HashMap<String, VCFAlt>();
        this.headerFormat = new HashMap<String, VCFFormat>();
        this.headerFilter = new HashMap<String, VCFFilter>();
        this.headerEntries = new HashMap<String, VCFOptional>();
        this.header = new ArrayList<String>();
    }

    /**
     * Parses the header information.
     *
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    public void parseHeader() throws VCFParsingException
    {
        // Any line not starting with "##" is treated as the column line. colNames is rebuilt on
        // every such line, so the last one wins.
        for (String header_line : this.header) {
            if (header_line.startsWith("##"))
                metaHeader(header_line);
            else
                columnsHeader(header_line);
        }
        // The regexes are built only after every line has been read, so they cover all ALT and
        // FILTER ids that were parsed.
        initRegEx();
    }

    /**
     * Stores columns of data lines in array list.
     * Checks if the mandatory columns are available.
     *
     * @param line
     *            the header line which will be split by tab
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void columnsHeader(String line) throws VCFParsingException
    {
        // Removes the single leading '#' of the column line, so "#CHROM" is compared as "CHROM".
        line = line.substring(1);
        this.colNames = new ArrayList<String>();
        for (String s : line.split("\t")) {
            colNames.add(s);
        }
        // validate column names
        for (VCFColumn col : VCFColumn.values()) {
            // The VCFColumn declaration order is taken as the required column order, because each
            // ordinal is used as a list index. The match ignores case. FORMAT may be absent when
            // the file has no genotype data; if the line has fewer than the eight fixed columns,
            // get throws IndexOutOfBoundsException instead of VCFParsingException.
            if ((col != VCFColumn.FORMAT || col.ordinal() < colNames.size())
                    && !colNames.get(col.ordinal()).equalsIgnoreCase(col.name())) {
                throw new VCFParsingException("Column " + col.name() + " must be on position " + col.ordinal() + "!");
            }
        }
    }

    /**
     * Extracts meta information from the header line.
     *
     * @param line
     *            the header line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void metaHeader(String line) throws VCFParsingException
    {
        // This is a prefix test, so the first branch whose "##TYPE" prefix matches takes the line.
        // Everything else goes to the general entries.
        if (line.startsWith("##" + (HeaderType.INFO.name()))) {
            addInfo(line);
        } else if (line.startsWith("##" + HeaderType.ALT.name())) {
            addAlt(line);
        } else if (line.startsWith("##" + HeaderType.FORMAT.name())) {
            addFormat(line);
        } else if (line.startsWith("##" + HeaderType.FILTER.name())) {
            addFilter(line);
        } else
            addHeaderEntry(line);
    }

    /**
     * Creates a new VCFInfo and put this object into info map.
     *
     * @param line
     *            the header line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void addInfo(String line) throws VCFParsingException
    {
        VCFInfo info = new VCFInfo(line);
        // A repeated id replaces the earlier definition, so the last line for an id wins.
        this.getHeaderInfo().put(info.getId(), info);
    }

    public void addInfo(VCFInfo info){
        this.getHeaderInfo().put(info.getId(), info);
    }

    /**
     * Creates a new VCFAlt and put this object into alt map.
     *
     * @param line
     *            the line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void addAlt(String line) throws VCFParsingException
    {
        VCFAlt alt = new VCFAlt(line);
        this.getHeaderAlt().put(alt.getId(), alt);
    }

    public void addAlt(VCFAlt alt)
    {
        this.getHeaderAlt().put(alt.getId(), alt);
    }

    /**
     * Creates a new VCFFormat and put this object into format map.
     *
     * @param line
     *            the header line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void addFormat(String line) throws VCFParsingException
    {
        VCFFormat format = new VCFFormat(line);
        this.getHeaderFormat().put(format.getId(), format);
    }

    public void addFormat(VCFFormat format)
    {
        this.getHeaderFormat().put(format.getId(), format);
    }

    /**
     * Creates a new VCFFilter and put this object into filter map.
     *
     * @param line
     *            the header line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void addFilter(String line) throws VCFParsingException
    {
        VCFFilter filter = new VCFFilter(line);
        this.getHeaderFilter().put(filter.getId(), filter);
    }

    public void addFilter(VCFFilter filter)
    {
        this.getHeaderFilter().put(filter.getId(), filter);
    }

    /**
     * Creates a new VCFOptional and put this object into optional map.
     * This object is a header entry which is not added in any validation
     *
     * @param line
     *            the header line
     * @throws VCFParsingException
     *             the VCF parsing exception
     */
    private void addHeaderEntry(String line) throws VCFParsingException
    {
        VCFOptional entry = new VCFOptional(line);
        // Entries are keyed by getKey, so a repeated key keeps only the last line.
        this.getHeaderEntries().put(entry.getKey(), entry);
    }

    public void addHeaderEntry(VCFOptional entry)
    {
        this.getHeaderEntries().put(entry.getKey(), entry);
    }


    /**
     * Creates regular expressions for the ALT and FILTER fields.
     */
    public void initRegEx()
    {
        // init regex for ALT,FILTER
        regexAlt = "[AGCTN]+";
        if (!this.getHeaderAlt().isEmpty()) {
            this.regexAlt += "|\\<(:";
            for (String key : this.getHeaderAlt().keySet()) {

                this.regexAlt += "|" + Pattern.quote(key);
            }
            this.regexAlt += ")+>";
        }
        // ALT accepts one or more of A, G, C, T, N, or a single ".".
        this.regexAlt += "|\\.";
        // With filter ids q10 and s50 this gives PASS|\.|(;|\Qq10\E|\Qs50\E)+. Since
        // String.matches needs a whole-string match, a value passes if it is "PASS", ".", or a run
        // of ";" and known ids such as "q10;s50".
        this.regexFilter = "PASS|\\.";
        if (!this.getHeaderFilter().isEmpty()) {
            this.regexFilter += "|(;";
            for (String key : this.getHeaderFilter().keySet()) {
                // Pattern.quote makes ids containing regex metacharacters match literally.
                this.regexFilter += "|" + Pattern.quote(key);
            }
            this.regexFilter += ")+";
        }
    }

    public HashMap<String, VCFInfo> getHeaderInfo() {
        return headerInfo;
    }

    public HashMap<String, VCFAlt> getHeaderAlt() {
        return headerAlt;
    }

    public HashMap<String, VCFFormat> getHeaderFormat() {
        return headerFormat;
    }

    public HashMap<String, VCFFilter> getHeaderFilter() {
        return headerFilter;
    }

    public HashMap<String, VCFOptional> getHeaderEntries() {
        return headerEntries;
    }

    /**
     * Gets the column names of the VCF.
     * @return the column names
     */
    public ArrayList<String> getColNames(){
        return colNames;
    }

    public void setColNames(ArrayList<String> colNames){
        this.colNames = colNames;
    }
    /**
     * Gets the position of the given column as seen in the VCF file. If the column is not found,
     * VCFHeader.NO_INDEX_FOUND is returned.
     *
     * @param column The column to get the index for.
     * @return the index of the column
     */
    public int getIndexForColumn(String column){
        // This requires colNames to have been set by parseHeader or setColNames; otherwise it is
        // null.
        for(int i = 0; i < colNames.size(); i++) {
            if (this.colNames.get(i).equalsIgnoreCase(column)) {
                return i;
            }
        }

        return VCFHeader.NO_INDEX_FOUND;
    }

    public String getRegexAlt()
    {
        return this.regexAlt;
    }

    public String getRegexFilter()
    {
        return this.regexFilter;
    }

    /**
     * Map values are cloned one by one, so changes to the clone's header definitions do not reach
     * this header. Strings are immutable and are shared.
     */
    @Override
    public VCFHeader clone(){
        try{
            VCFHeader clone = (VCFHeader)super.clone();

            // clone everything
            if(this.headerInfo != null) {
                clone.headerInfo = new HashMap<>();
                for (Map.Entry<String, VCFInfo> entry : this.headerInfo.entrySet()) {
                    clone.headerInfo.put(entry.getKey(), entry.getValue().clone());
                }
            }

            if(this.headerAlt != null) {
                clone.headerAlt = new HashMap<>();
                for (Map.Entry<String, VCFAlt> entry : this.headerAlt.entrySet()) {
                    clone.headerAlt.put(entry.getKey(), entry.getValue().clone());
                }
            }

            if(this.headerFormat != null) {
                clone.headerFormat = new HashMap<>();
                for (Map.Entry<String, VCFFormat> entry : this.headerFormat.entrySet()) {
                    clone.headerFormat.put(entry.getKey(), entry.getValue().clone());
                }
            }

            if(this.headerFilter != null) {
                clone.headerFilter = new HashMap<>();
                for (Map.Entry<String, VCFFilter> entry : this.headerFilter.entrySet()) {
                    clone.headerFilter.put(entry.getKey(), entry.getValue().clone());
                }
            }

            if(this.headerEntries != null) {
                clone.headerEntries = new HashMap<>();
                for (Map.Entry<String, VCFOptional> entry : this.headerEntries.entrySet()) {
                    clone.headerEntries.put(entry.getKey(), entry.getValue().clone());
                }
            }

            clone.regexAlt = this.regexAlt;
            clone.regexFilter = this.regexFilter;

            if(this.header != null) {
                clone.header = new ArrayList<>();
                for (String headerentry : this.header) {
                    clone.header.add(headerentry);
                }
            }

            if(this.colNames != null) {
                clone.colNames = new ArrayList<>();
                for (String colName : this.colNames) {
                    clone.colNames.add(colName);
                }
            }

            return clone;
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
            // Not reached in practice, since this class implements Cloneable.
            return null;
        }
    }
}
