package at.ixdavan.genome.genesis.motif;

/**
 * The residue alphabet of the Gibbs sampler: n letters with the codes 0 to n-1. A letter outside
 * the alphabet gets the code n (an unknown residue, such as N in a DNA sequence).
 */
public class Alphabet {

    /** number of letters */
    public int n;

    private String letters;

    private String synonyms;

    /**
     * @param letters the letters, in the order of their codes ("ACGT")
     * @param synonyms pairs of letters of which the first is read as the second ("UT" reads U as
     *            T), or null for none
     */
    public Alphabet(String letters, String synonyms) {
        this.letters = letters.toUpperCase();
        this.synonyms = synonyms == null ? "" : synonyms.toUpperCase();
        this.n = this.letters.length();
    }

    /**
     * The code of a residue letter (upper or lower case), n for an unknown one.
     */
    public int code(char letter) {
        char c = Character.toUpperCase(letter);
        // Synonyms are read in pairs, and an odd last letter is ignored. A later pair can map the
        // result of an earlier one again, so "UTTA" reads U as T and then as A.
        for (int i = 0; i + 1 < synonyms.length(); i += 2) {
            if (synonyms.charAt(i) == c) {
                c = synonyms.charAt(i + 1);
            }
        }
        int code = letters.indexOf(c);
        // Every letter outside the alphabet, after synonyms are applied, shares the one code n.
        return code < 0 ? n : code;
    }

    /**
     * The letter of a code, 'N' for the unknown residue.
     */
    public char letter(int code) {
        // Any code from n up gives 'N', not only n itself.
        return code < n ? letters.charAt(code) : 'N';
    }
}
