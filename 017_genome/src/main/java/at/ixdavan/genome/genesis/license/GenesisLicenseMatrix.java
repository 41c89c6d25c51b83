/*
 * Supplies the fixed data that a license-key routine from the jlk library reads through the
 * LicenseMatrix interface. That data is an application name, a table of 32 permutation strings, a
 * checksum number, a roll count and a reordering of the indices 0 to 31. Every value is a static
 * constant, so all instances return the same data, and the getters can be called in any order.
 */
package at.ixdavan.genome.genesis.license;

import jlk.LicenseMatrix;

/**
 * Permutation data for License key
 */
public class GenesisLicenseMatrix implements LicenseMatrix {
	/**
	 * The name reported through getApplicationName. It is a compile-time constant shared by every
	 * instance.
	 */
	private final static String APPLICATION_NAME = "Genesis";
	
	
    /**
     * Returns the constant name directly and never yields null.
     */
    public String getApplicationName() {
		return (APPLICATION_NAME);
	}


	/**
     * PermArray values used for the license key permutation
     */
    private static final String[] PERM_ARRAY = new String[]{
        "W@PxJqCk6e}X$RyKsEl7f1Y%S[LtFn9g2a&T]NvGoAi3b|V!OwIpBj5d{#QrD0zm",
        "8f1Z^S[MuFn9h2a&U]NvHpAi4c|V@PwIqCj5d}W#QyJrDl7e0Y%RzLtEmgTGo3b!",
        "OvHpBi4c{V@PxJqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a^T]NuGoAh3b|U!wIj5W#r",
        "Ck6e}X$RzKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwIqBj5d{W#QyJrDl0YL8^",
        "T[MuGn9h3a&U!NvHpAi4c{V@PxIqCk5d}X#QyKrDl7e0Y%SzLtFm8g2Z^]ob|OwB",
        "j4c{W@PxJqCk6e}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvGoAi3b|V!OwIpB5d#QrD0",
        "X$RzKsEm8f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5d}W#QyJrDl7e0Y%LtgTG",
        "o9h3b&U!OvHpBi4c{V@PxJqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a^T]NuGA|wIj5W",
        "#PxJrCk6e}X$RzKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwIqBj5d{WQyDl0YL",
        "sEm8f1Z^T[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QyKrDl7e0Y%SzLtFg2]ob",
        "|U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvGoAi3bVI5#QrD",
        "k6e0X$RzKsEm8f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5d}W#QyJrDl7Y%Ltg",
        "1Z^T[MuGo9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDl7f0Y%SzLtFn8g2a]NA|w",
        "IpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4b|V@OwqdQDl0Y",
        "$RzLsEm8f1Z^T[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QyKrDl7e0Y%StFg2]",
        "MuGo9h3b|U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2a&T]NvAiVI5",
        "d{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PwIqCj5}ylY%Lt",
        "Em8g1Z^T[MuGo9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDl7f0Y%SzLtFn2a]NA",
        "h3b|U!OwIpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]NvHoAi4V@qdQ",
        "yJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PxIqCk5d}X#QK7%tFg2",
        "Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%S[LtFn8g2aNvAi|V",
        "!OwIpBj5d{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4c|V@PqC}yl",
        "7e0Y%RzLtEm8g1Z^T[MuGn9h3b&U!OvHpBi4c{V@PxIqCk6d}X$QyKsDlfSF2a]N",
        "uGoAh3b|U!OwHpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtFn9g2a&T]Nvi4V@Iq",
        "Bj5d{W#QyJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PxIqCk}XK7%",
        "SzLtFm8g2Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$RyKsEl7f1Y%[naNvAi",
        "3b|V!OwIpBj5c{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2a&U]NvHoAi4@PqCd}",
        "W#QyJrDl6e0Y%RzLtEm8g1Z^T[MuGn9h3b&U!OvHpBi4c{V@PxIqCkd}X$Ks7fSF",
        "n8g2a^T]NuGoAh3b|U!OwHpBj5c{W#PxJrCk6e}X$RyKsEm7f1Z%S[MtF9&vi4V@",
        "OwIqBj5d{W#QxJrDl6e0Y$RzLsEm8f1Z^S[MuGn9h3a&U!NvHpAi4c|V@PCk}XyK",
        "rDl7e0Y%RzLtFm8g2Z^T]MuGo9h3b&U!OwHpBj4c{W@PxJqCk6d}X$yKsEf1S[na",
        "&T]NvGoAi3b|V!OwIpBj5c{W#QxJrDk6e0X$RzKsEm7f1Z^S[MuFn9h2aUH4@PqC"
    };


    /**
     * A fixed number handed out by getPermArrayChecksum. Nothing in this class computes it from
     * PERM_ARRAY or checks it against PERM_ARRAY.
     */
    private static final int PERM_ARRAY_CHECKSUM = 173748;
    /**
     * Handed out unchanged by getRollPermArray. This class itself never uses it.
     */
    private static final int ROLL_PERM_ARRAY = 39;
    /**
     * Holds 32 entries, the same count as the strings in PERM_ARRAY.
     */
    private static final int[] HEX_ARRAY = new int[]{//an array containing the numbers [0..31] in another order
            2, 17, 31, 14, 28, 11, 26, 8, 23, 5, 20, 3, 0, 29, 12, 9,
            6, 21, 18, 15, 30, 27, 24, 7, 4, 1, 16, 13, 10, 25, 22, 19
    };



	/**
	 * Returns the single shared static array itself. Any element a caller changes is seen by every
	 * later caller, in this instance and all others.
	 */
	public String[] getPermArray() {
		return (PERM_ARRAY);
	}



 	/**
 	 * Returns the stored constant as is, with no calculation.
 	 */
 	public int getPermArrayChecksum() {
		 return (PERM_ARRAY_CHECKSUM);
	 }



 	/**
 	 * Returns the stored roll constant.
 	 */
 	public int getRollPermArray() {
		return (ROLL_PERM_ARRAY);
	}





  
 	/**
 	 * Returns the shared HEX_ARRAY instance, not a copy, so callers should treat it as read-only.
 	 */
 	public int[] getHexArray() {
		return (HEX_ARRAY);
	}
 	

}
