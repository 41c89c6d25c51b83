package at.ixdavan.genome.genesis.UCSC;

/**
 * A UCSC genome alignment listed in the program tree: its title and the file it is kept in.
 */
public class UCSCAlignment {

    private String title;

    private String path;

    public UCSCAlignment(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public String toString() {
        return title;
    }
}
