package at.ixdavan.genome.pathwayeditor.license;

import jlk.LicenseMatrix;

/**
 * Implementation of the LicenseMatrix interface.
 * <br><br>
 * Provides the permutation arrays of the license protection matrix.
 */
public class MatrixPathwayMapper implements LicenseMatrix{

    /**
     * Creates a new instance of MatrixPathwayMapper.
     */
    public MatrixPathwayMapper() {
    }
    
    
    /**
     * returns the application name so that the license manager can check if
     * this corresponds to the license.
     * 
     * @return the name of the application
     */
    public String getApplicationName() {
        // The license manager compares this name with the one in the license, so it must match
        // exactly.
        return APPLICATION_NAME;
    }
    
    /** 
     * returns the arrays that define the rows for the two-dimenstional
     * protection matrix
     * 
     * @return the permutation array
     */
    public String[] getPermArray() {
        // The static array itself is returned, so a caller that changes an element changes it for
        // every later caller.
        return PERM_ARRAY;
    }


    /**
     * returns the checksum of the permutation array
     * 
     * @return the checksum of the permutation array
     */
    public int getPermArrayChecksum() {
        // This value must agree with the rows in PERM_ARRAY. Changing either one alone breaks that
        // agreement.
        return PERM_ARRAY_CHECKSUM;
    }

    /**
     * returns the number of rolls for the protection matrix.
     * 
     * @return the number of rolls for the protection matrix
     */
    public int getRollPermArray() {
        return ROLL_PERM_ARRAY;
    }
    
    /** 
     * returns the columns array for the protection matrix.
     * 
     * @return the integer array for the columns
     */
    public int[] getHexArray() {
        // Returns the shared array, like getPermArray, so callers must treat it as read-only.
        return HEX_ARRAY;
    }
    
    private static final String APPLICATION_NAME = "Pathway Explorer 3.x";

    private static final String[] PERM_ARRAY = {
    
        "PERM_ARRAY_ROW_PLACEHOLDER"
    }; 

    
    private static final int PERM_ARRAY_CHECKSUM = 173906;

    private static final int ROLL_PERM_ARRAY = 31;

    private static final int[] HEX_ARRAY = {0};


    


}
