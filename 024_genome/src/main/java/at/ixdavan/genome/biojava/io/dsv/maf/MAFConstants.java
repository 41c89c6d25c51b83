/*
 * Maps the text of MAF Variant_Classification and Variant_Type columns to enum constants. One
 * lazily created instance holds a string-to-classification table, filled once in the private
 * constructor. MAFEntry asks it to turn raw column text into enums, and the reverse lookup turns a
 * constant back into its column text. Variant types need no table because their constants are
 * spelled exactly as the column text.
 */
package at.ixdavan.genome.biojava.io.dsv.maf;

import java.util.HashMap;
import java.util.Map;

public class MAFConstants {
	
	/**
	 * Constant names match the column text except threeUTR, threeFlank, fiveUTR and fiveFlank.
	 * Their text contains an apostrophe, which a Java name can't hold, so conversion goes through
	 * the table rather than valueOf or name().
	 */
	static public enum VariantClassification {
    	Frame_Shift_Del,
    	Frame_Shift_Ins,
    	In_Frame_Del,
    	In_Frame_Ins,
    	Missense_Mutation,
    	Nonsense_Mutation,
    	Silent,
    	Splice_Site,
    	Translation_Start_Site,
    	Nonstop_Mutation,
    	threeUTR,
    	threeFlank,
    	fiveUTR,
    	fiveFlank,
    	IGR1,
    	Intron,
    	RNA,
    	Targeted_Region,
    	De_novo_Start_InFrame,
    	De_novo_Start_OutOfFrame,
    	}

    /**
     * Constants for the Variant_Type column.
     */
    static public enum VariantType {
    	SNP,
    	DNP,
    	TNP,
    	ONP,
    	INS,
    	DEL,
    	Consolidated
    }
    
    private static MAFConstants instance = null;
    /**
     * Holds one entry per classification constant, keyed by the exact, case-sensitive column text.
     */
    private HashMap<String, VariantClassification> variantClassificationStrings;
    
    private MAFConstants(){
    	variantClassificationStrings = new HashMap<String, VariantClassification>();
    	
    	variantClassificationStrings.put("Frame_Shift_Del", VariantClassification.Frame_Shift_Del);
    	variantClassificationStrings.put("Frame_Shift_Ins", VariantClassification.Frame_Shift_Ins);
    	variantClassificationStrings.put("In_Frame_Del", VariantClassification.In_Frame_Del);
    	variantClassificationStrings.put("In_Frame_Ins", VariantClassification.In_Frame_Ins);
    	variantClassificationStrings.put("Missense_Mutation", VariantClassification.Missense_Mutation);
    	variantClassificationStrings.put("Nonsense_Mutation", VariantClassification.Nonsense_Mutation);
    	variantClassificationStrings.put("Silent", VariantClassification.Silent);
    	variantClassificationStrings.put("Splice_Site", VariantClassification.Splice_Site);
    	variantClassificationStrings.put("Translation_Start_Site", VariantClassification.Translation_Start_Site);
    	variantClassificationStrings.put("Nonstop_Mutation", VariantClassification.Nonstop_Mutation);
    	variantClassificationStrings.put("3'UTR", VariantClassification.threeUTR);
    	variantClassificationStrings.put("3'Flank", VariantClassification.threeFlank);
    	variantClassificationStrings.put("5'UTR", VariantClassification.fiveUTR);
    	variantClassificationStrings.put("5'Flank", VariantClassification.fiveFlank);
    	variantClassificationStrings.put("IGR1", VariantClassification.IGR1);
    	variantClassificationStrings.put("Intron", VariantClassification.Intron);
    	variantClassificationStrings.put("RNA", VariantClassification.RNA);
    	variantClassificationStrings.put("Targeted_Region", VariantClassification.Targeted_Region);
    	variantClassificationStrings.put("De_novo_Start_InFrame", VariantClassification.De_novo_Start_InFrame);
    	variantClassificationStrings.put("De_novo_Start_OutOfFrame", VariantClassification.De_novo_Start_OutOfFrame);
    	
    }
	
	/**
	 * Created on the first call; later calls return that same object.
	 */
	public static MAFConstants getInstance() {
		if (instance == null) {
			instance = new MAFConstants();
		}
		return instance;
	}
	
	/**
	 * Scans the table for the key whose value is c. Each constant appears exactly once, so
	 * threeUTR, for example, yields "3'UTR". Null is returned only when c matches no entry, such
	 * as a null argument.
	 */
	public String getStringForVariantClassification(VariantClassification c) {
		for (Map.Entry<String, VariantClassification> entry: variantClassificationStrings.entrySet()) {
			if (entry.getValue() == c) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Returns null for text missing from the table, including a null argument or a different case
	 * such as "silent".
	 */
	public VariantClassification getVariantClassificationForString(String c) {
		return variantClassificationStrings.get(c);
	}
	
	/**
	 * Matches the constant name exactly: "SNP" gives SNP, while "snp", unknown text or null give
	 * null instead of an exception.
	 */
	public VariantType getVariantTypeFromString(String v){
		try{
			return Enum.valueOf(VariantType.class, v);
		}catch(IllegalArgumentException | NullPointerException e){
			return null;
		}
	}
}
