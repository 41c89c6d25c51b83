package at.ixdavan.genome.genesis.plugins;

/**
 * The base of the Genesis plug-in providers: who made the plug-in, its version and logo, and a
 * description for the plug-in view.
 */
public abstract class GenesisServiceProvider {

    protected String name;

    protected String vendorName;

    protected String vendorContact;

    protected String vendorHome;

    protected String authors;

    protected String version;

    protected String subVersion;

    protected String logoURL;

    /**
     * Leaves every field null; a subclass that uses this constructor sets the fields itself.
     */
    public GenesisServiceProvider() {
    }

    /**
     * @param name name of the plug-in
     * @param vendorName vendor name
     * @param vendorContact vendor contact information or null
     * @param vendorHome vendor home page
     * @param authors authors of the plug-in
     * @param version version
     * @param subVersion sub version
     * @param logoURL resource path of the plug-in's logo
     */
    public GenesisServiceProvider(String name, String vendorName, String vendorContact, String vendorHome, String authors,
            String version, String subVersion, String logoURL) {
        // The values are stored as given and none is checked, so null or empty strings come back
        // from the getters unchanged.
        this.name = name;
        this.vendorName = vendorName;
        this.vendorContact = vendorContact;
        this.vendorHome = vendorHome;
        this.authors = authors;
        this.version = version;
        this.subVersion = subVersion;
        this.logoURL = logoURL;
    }

    public String getName() {
        return name;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A description of the plug-in for the user.
     */
    public abstract String getDescription();
}
