/*
 * Holds fixed settings for the pathway editor plus a few static string and array helpers. Integer
 * fields give drawing-area limits, element and circle sizes, and shape, dialog and editing-mode
 * codes. String fields hold web query prefixes, organism codes with their display text, and build
 * text. The helpers do not depend on each other: bubble_sort sorts an array and returns its
 * largest value, checkInput accepts only letters and digits, and checkLabel turns dollar codes
 * into Greek letters. Three lookups turn a color or style name into an index, an AWT Color or a
 * Font style.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.awt.Color;
import java.awt.Font;

public class PathwayConstants{

	public static final int OffSetX = 100;
	public static final int areaXmin = 10;
	public static final int areaYmin = 10;
	public static final int OffSetY = 100;
	/**
	 * Upper and lower bounds on drawing-area size and on counts of elements, legends, connections,
	 * texts and gene-info entries; nothing in this class checks them.
	 */
	public static final int MAX_X_SIZE = 4000;
	public static final int MAX_Y_SIZE = 4000;
	public static final int MIN_X_SIZE = 200;
	public static final int MIN_Y_SIZE = 200;
	public static final int MAX_ELEMENTS = 5000;
	public static final int MAX_LEGENDS = 100;
	public static final int MAX_CONNECTIONS = 10000;
	public static final int MAX_TEXTS = 6000;
	public static final int MAX_GEN_INFO = 5000;
	public static final int elementMiddleWidth = 35;
	public static final int elementMiddleHeight = 18;
	public static final int elementLargeWidth = 54;
	/**
	 * Unlike the final sizes around it, this field can be changed at runtime, and every reader
	 * then sees the new value; the same holds for elementXLargeHeight and circleXLargeDimension.
	 */
	public static int elementXLargeWidth = 25;
	public static final int elementLargeHeight = 27;
	public static int elementXLargeHeight = 15;
	public static final int circleSmallDimension = 11;
	public static final int circleMiddleDimension = 20;
	public static final int circleLargeDimension = 36;
	public static int circleXLargeDimension = 25;
	public static final int jointDimension = 10;
	/**
	 * Shape codes, all distinct; HIDDEN_MODE is negative, so it cannot collide with any of them.
	 */
	public static final int HIDDEN_MODE = -1;
	public static final int CIRCLE = 4;
	public static final int JOINT = 5;
	public static final int ELLIPSE = 3;
	public static final int ROUND_RECTANGLE = 2;
	public static final int RECTANGLE = 1;
	public static final double DefaultValue = 1000;
	/**
	 * Dialog codes 0 to 3, one per dialog, declared out of numeric order.
	 */
	public static final int IMPORT_KEGG_PATWAY_DIALOG = 2;
	public static final int OPEN_PATHWAY_DIALOG = 0;
	public static final int SAVE_PATHWAY_DIALOG = 1;
	public static final int OPEN_EXPRESSION_FILE_DIALOG = 3;
	public static final int FontSize = 8;

	/**
	 * Each query prefix ends in a parameter name and '=', or in '?' for the last one, so an
	 * identifier can be appended directly.
	 */
	public static final String GEN_QUERY_NCBI = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?" +
			"db=Nucleotide&amp;cmd=Search&amp;term=";
	public static final String D3_QUERY_NCBI = "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/mmdbsrv.cgi?" +
			"form=6&db=t&Dopt=s&uid=";
	public static final String PMID_QUERY_NCBI = "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?" +
			"cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
	public static final String PROTEIN_QUERY_NCBI = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?" +
			"db=Protein&amp;cmd=Search&amp;term=";
	public static final String PROTEIN_QUERY_SWISSPROT = "http://us.expasy.org/cgi-bin/sprot-search-ac?";
	/**
	 * Each organism code is paired with a display string, which ends with that code in
	 * parentheses.
	 */
	public static final String COMPOUND_DATA = "compound";
	public static final String ORGANISM_OTHER_DESCRIPTION = "Organism: Unknown (other)";
	public static final String ORGANISM_OTHER = "other";
	public static final String ORGANISM_HSA_DESCRIPTION = "Organism: Homo sapiens (hsa)";
	public static final String ORGANISM_HSA = "hsa";
	public static final String ORGANISM_MMU_DESCRIPTION = "Organism: Mus musculus (mmu)";
	public static final String ORGANISM_MMU = "mmu";
	public static final String ORGANISM_RNO_DESCRIPTION = "Organism: Rattus norvegicus (rno)";
	public static final String ORGANISM_RNO= "rno";
	public static final String ORGANISM_SCE_DESCRIPTION = "Organism: Saccharomyces cerevisae (sce)";
	public static final String ORGANISM_SCE = "sce";

	/**
	 * Editing-mode codes: ELEMENT, CONNECT and TEXT use 0 to 2 and the rest use 10 to 12, so all
	 * six differ.
	 */
	public static final int ELEMENT_MODE = 0;
	public static final int TEXT_MODE = 2;
	public static final int CONNECT_MODE = 1;
	public static final int MOVE_MODE = 10;
	public static final int DELETE_MODE = 11;
	public static final int LINK_MODE = 12;

	public static final String VERSION = "V2.2.0 KEGG KGML_v0.3 Support";
	public static final String RELEASE = "Release: 2.3.0";
	public static final String DATE = "22 February 2004";
	public static final String FEATURES = "KEGG KGML_v0.3 Support &";
	public static final String FEATURES_NEW = "Mapping of Expression Images";
	/**
	 * Read once, when the class is initialised, from the working-directory system property; later
	 * changes to that property are not seen here.
	 */
	public static final String ROOT_PATH = System.getProperty("user.dir");

	/**
	 * Sorts the array in place in ascending order, then returns its last and largest element. Each
	 * pass swaps neighbours that are out of order, and the loop stops after a pass with no swap.
	 * For {3, 1, 2}, the first pass gives {1, 2, 3}, the second makes no swap, and 3 is returned.
	 * The caller's array stays sorted afterwards. An empty array throws
	 * ArrayIndexOutOfBoundsException at the final read.
	 */
	public static int bubble_sort( int[] sort )
	{
		int zw;
		final int SORTMAX = sort.length;

		boolean ok;
		do
		{
			ok = true;
			for( int i = 0; i < SORTMAX - 1; i++ )
				if( sort[i] > sort[i+1] )
				{
					zw = sort[i];
					sort[i] = sort[i+1];
					sort[i+1] = zw;
					ok = false;
				}
		} while( ok != true );

		zw = sort.length - 1;
		return sort[zw];
	}


	/**
	 * Returns true only if the trimmed string is not empty and every character upper-cases to one
	 * of A to Z or is a digit 0 to 9. Each character is checked first against the letter table,
	 * then against the digit table, and the first one that matches neither returns false at once.
	 * For example, "abc12" gives true, "ab-1" fails at '-', and "a b" fails because the inner
	 * space trims to an empty string. A null argument throws NullPointerException.
	 */
	public static boolean checkInput(String str){

		String alphabet[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M", "N","O","P","Q", "R","S","T","U","V","W","X","Y", "Z"};
		String number[] = {"1","2","3","4","5","6","7","8","9","0"};

		String strRes = null;
		boolean upper = true;
		boolean lower = true;

		if(!(str.trim().equals(""))){

			for(int w = 0; w < str.length() ; w++){

				strRes = str.substring(w,(w+1)).toUpperCase().trim();
				for(int v = 0; v < alphabet.length; v++ ){
					if(strRes.equals(alphabet[v])){
						lower = true;
						break;
					}
					else lower = false;
				}

				// Reached only for a character that is not a letter; upper ends up true only if a
				// digit matched.
				if(!(lower)){
					for(int u = 0; u < number.length; u++){
						if(strRes.equals(number[u]))
						{
							upper = true;
							lower = true;
							break;
						}
						else upper = false;
					}
					if(!(upper)) return false;
				}
			}

			// Reached only when every character passed, and then both flags are true.
			if(lower && upper) return true;
		}
		return false;
	}

	/**
	 * Replaces each two-character code, a dollar sign followed by a letter, with a Greek letter.
	 * Lower-case code letters give small Greek letters and upper-case ones give capitals, so
	 * "TGF-$b" becomes "TGF-β" and "$D" becomes "Δ". Codes not handled here, such as "$q", and a
	 * lone "$" are left unchanged. Each code gets its own block, run in a fixed order, and a null
	 * label throws NullPointerException.
	 */
	public static String checkLabel(String strLabel)
	{
		StringBuffer b = new StringBuffer(strLabel);
		int w=b.length();
		int pos = b.toString().indexOf("$a");
		// Each replacement shortens the buffer by one character, so the search restarts on the new
		// text and w is refreshed; a found pos is always below w, so only -1 ends the loop.
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B1");
			w=b.length();
			pos = b.toString().indexOf("$a");
		}

		w=b.length();
		pos = b.toString().indexOf("$b");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B2");
			w=b.length();
			pos = b.toString().indexOf("$b");
		}

		w=b.length();
		pos = b.toString().indexOf("$c");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C7");
			w=b.length();
			pos = b.toString().indexOf("$c");
		}

		w=b.length();
		pos = b.toString().indexOf("$d");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B4");
			w=b.length();
			pos = b.toString().indexOf("$d");
		}

		pos = b.toString().indexOf("$D");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u0394");
			w=b.length();
			pos = b.toString().indexOf("$D");
		}

		w=b.length();
		pos = b.toString().indexOf("$e");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B5");
			w=b.length();
			pos = b.toString().indexOf("$e");
		}

		w=b.length();
		pos = b.toString().indexOf("$f");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C6");
			w=b.length();
			pos = b.toString().indexOf("$f");
		}

		w=b.length();
		pos = b.toString().indexOf("$F");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03A6");
			w=b.length();
			pos = b.toString().indexOf("$F");
		}

		w=b.length();
		pos = b.toString().indexOf("$g");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B3");
			w=b.length();
			pos = b.toString().indexOf("$g");
		}

		pos = b.toString().indexOf("$G");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u0393");
			w=b.length();
			pos = b.toString().indexOf("$G");
		}

		w=b.length();
		pos = b.toString().indexOf("$k");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03BA");
			w=b.length();
			pos = b.toString().indexOf("$k");
		}

		w=b.length();
		pos = b.toString().indexOf("$l");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03BB");
			w=b.length();
			pos = b.toString().indexOf("$l");
		}

		w=b.length();
		pos = b.toString().indexOf("$L");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u039B");
			w=b.length();
			pos = b.toString().indexOf("$L");
		}

		w=b.length();
		pos = b.toString().indexOf("$m");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03BC");
			w=b.length();
			pos = b.toString().indexOf("$m");
		}

		w=b.length();
		pos = b.toString().indexOf("$n");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03BD");
			w=b.length();
			pos = b.toString().indexOf("$n");
		}

		w=b.length();
		pos = b.toString().indexOf("$o");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C9");
			w=b.length();
			pos = b.toString().indexOf("$o");
		}

		pos = b.toString().indexOf("$O");
		w=b.length();
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03A9");
			w=b.length();
			pos = b.toString().indexOf("$O");
		}

		w=b.length();
		pos = b.toString().indexOf("$p");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C8");
			w=b.length();
			pos = b.toString().indexOf("$p");
		}

		w=b.length();
		pos = b.toString().indexOf("$P");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03A8");
			w=b.length();
			pos = b.toString().indexOf("$P");
		}
		w=b.length();
		pos = b.toString().indexOf("$r");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C1");
			w=b.length();
			pos = b.toString().indexOf("$r");
		}

		w=b.length();
		pos = b.toString().indexOf("$s");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03C3");
			w=b.length();
			pos = b.toString().indexOf("$s");
		}

		w=b.length();
		pos = b.toString().indexOf("$S");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03A3");
			w=b.length();
			pos = b.toString().indexOf("$S");
		}

		w=b.length();
		pos = b.toString().indexOf("$t");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03D1");
			w=b.length();
			pos = b.toString().indexOf("$t");
		}

		w=b.length();
		pos = b.toString().indexOf("$T");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u0398");
			w=b.length();
			pos = b.toString().indexOf("$T");
		}
		w=b.length();
		pos = b.toString().indexOf("$x");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03BE");
			w=b.length();
			pos = b.toString().indexOf("$x");
		}

		w=b.length();
		pos = b.toString().indexOf("$X");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u039E");
			w=b.length();
			pos = b.toString().indexOf("$X");
		}

		w=b.length();
		pos = b.toString().indexOf("$z");
		while (pos < w && pos!=-1)
		{
			b.replace(pos, pos+2 ,"\u03B6");
			w=b.length();
			pos = b.toString().indexOf("$z");
		}
		return b.toString();
	}

	/**
	 * Maps a color name to a small index by exact, case-sensitive comparison without trimming; any
	 * name not listed gives 0. The indices are not unique: "blue" and "lightgreen" both give 3,
	 * "red" and "lightgrey" both give 1, and "black" and "white" both give 0. Names that
	 * getMatchingColor accepts, such as "cyan", are missing here and so give 0.
	 */
	public static int getColorInt(String str){

		if(str.equals("black")) return 0;
		else if(str.equals("blue")) return 3;
		else if(str.equals("green")) return 2;
		else if(str.equals("red")) return 1;
		else if(str.equals("lightgreen")) return 3;
		else if(str.equals("lightred")) return 7;
		else if(str.equals("lightblue")) return 10;
		else if(str.equals("lightyellow")) return 2;
		else if(str.equals("lightbrown")) return 9;
		else if(str.equals("lightgrey")) return 1;
		else if(str.equals("orange")) return 6;
		else if(str.equals("turquoise")) return 5;
		else if(str.equals("olive")) return 4;
		else if(str.equals("purple")) return 12;
		else if(str.equals("violetred")) return 8;
		else if(str.equals("steelblue")) return 11;
		else if(str.equals("white")) return 0;

		return 0;
	}

	/**
	 * Trims the name, then matches it case-sensitively. "Bold+Italic" adds the two AWT style
	 * values, which are separate bits, so the sum equals Font.BOLD | Font.ITALIC. Any other text,
	 * such as "bold", gives Font.PLAIN.
	 */
	public static int getFontStyle(String str){

		if(str.trim().equals("Bold")) return Font.BOLD;
		else if(str.trim().equals("Italic")) return Font.ITALIC;
		else if(str.trim().equals("Bold+Italic")) return ((Font.BOLD) + (Font.ITALIC));

		return Font.PLAIN;
	}


	/**
	 * Exact, case-sensitive lookup: some names return Color constants, others return a new Color
	 * built from fixed RGB values, and "transparent" is white with alpha 0. Unlisted names,
	 * "white" among them, fall through to Color.white, and null throws NullPointerException.
	 */
	public static Color getMatchingColor (String colorname)
    {
        if (colorname.equals("black")) return Color.black;
        else if (colorname.equals("blue")) return Color.blue;
        else if (colorname.equals("cyan")) return Color.cyan;
        else if (colorname.equals("green")) return new Color(48,116,51);
        else if (colorname.equals("magenta")) return Color.magenta;
        else if (colorname.equals("red")) return Color.red;
        else if (colorname.equals("brown")) return new Color(198, 117, 57);
        else if (colorname.equals("darkyellow")) return new Color(242, 207, 13);
        else if (colorname.equals("yellow")) return Color.yellow;
        else if (colorname.equals("lightgreen")) return new Color(167, 224, 124);
        else if (colorname.equals("lightred")) return new Color(253, 217, 196);
        else if (colorname.equals("lightblue")) return new Color(216, 235, 254);
        else if (colorname.equals("lightyellow")) return new Color(255, 255, 206);
        else if (colorname.equals("lightbrown")) return new Color(214, 173, 143);
        else if (colorname.equals("orange")) return new Color(249, 225, 170);
        else if (colorname.equals("transparent")) return new Color(255, 255, 255, 0);
        else if (colorname.equals("turquoise")) return new Color(173, 226, 215);
        else if (colorname.equals("lightgrey")) return new Color(223, 223, 223);
        else if (colorname.equals("violetred")) return new Color(210, 89, 135);
        else if (colorname.equals("steelblue")) return new Color(165, 192, 207);
        else if (colorname.equals("olive")) return new Color(193, 193, 0);
        else if (colorname.equals("purple")) return new Color(199, 174, 213);
        else return Color.white;
    }
}
