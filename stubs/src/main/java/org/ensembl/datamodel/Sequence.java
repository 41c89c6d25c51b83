// Stand-in for the Ensembl Java API (ensj): a DNA sequence.
package org.ensembl.datamodel;

public class Sequence {

    private String string;

    public Sequence(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
