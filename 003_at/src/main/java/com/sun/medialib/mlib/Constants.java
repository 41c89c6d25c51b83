/*
 * Groups constants for an imaging and signal library's Java binding: status and error codes, data
 * type tags, interpolation and edge modes, value ranges per sample type, blend factors, DFT
 * scaling modes, median mask shapes and DTW options. Interface fields are implicitly public static
 * final, and these are compile-time constants, so their values are inlined into each class that
 * reads them; a changed value only takes effect once those classes are recompiled. Numbering
 * restarts in each group, so a value only has meaning together with the parameter it is passed as.
 */
package com.sun.medialib.mlib;

public interface Constants {

    int MLIB_SUCCESS                                        = (0);
    int MLIB_FAILURE                                        = (1);
    
    /**
     * The detailed error codes count up from 1, so MLIB_ZEROLENGTHINPUTVECTOR has the same value
     * as MLIB_FAILURE, and a check against MLIB_FAILURE alone also matches this code.
     */
    int MLIB_ZEROLENGTHINPUTVECTOR                          = (1);
    int MLIB_BADLENGTHINPUTVECTOR                           = (2);
    int MLIB_BADSIZEINPUTMATRIX                             = (3);
    int MLIB_BADTYPEINPUTIMAGE                              = (4);
    int MLIB_BADCHANNELINPUTIMAGE                           = (5);
    int MLIB_BADWIDTHINPUTIMAGE                             = (6);
    int MLIB_BADHEIGHTINPUTIMAGE                            = (7);
    int MLIB_BADSTRIDEINPUTIMAGE                            = (8);
    int MLIB_BADOFFSETINPUTIMAGE                            = (9);
    int MLIB_BADLENGTHINPUTIMAGE                            = (10);
    int MLIB_BADINPUTPARAMETER                              = (11);
    int MLIB_BADTYPEINPUTCOLORMAP                           = (12);

    /**
     * Type tags run 0 to 6; MLIB_USHORT sits at 6 after MLIB_DOUBLE rather than next to
     * MLIB_SHORT, so the numbers do not follow sample size.
     */
    int MLIB_BIT                                            = (0);
    int MLIB_BYTE                                           = (1);
    int MLIB_SHORT                                          = (2);
    int MLIB_INT                                            = (3);
    int MLIB_FLOAT                                          = (4);
    int MLIB_DOUBLE                                         = (5);
        int MLIB_USHORT                                                         = (6);

        /**
         * Interpolation modes 0 to 3 and edge modes 0 to 8 overlap: for example, 1 is both
         * MLIB_BILINEAR and MLIB_EDGE_DST_FILL_ZERO.
         */
        int MLIB_NEAREST                                        = (0);
        int MLIB_BILINEAR                                       = (1);
        int MLIB_BICUBIC                                        = (2);
        int MLIB_BICUBIC2                                       = (3);
        int MLIB_EDGE_DST_NO_WRITE                      = (0);
        int MLIB_EDGE_DST_FILL_ZERO                     = (1);
        int MLIB_EDGE_DST_COPY_SRC                      = (2);
        int MLIB_EDGE_OP_NEAREST                        = (3);
        int MLIB_EDGE_OP_DEGRADED                       = (4);
        int MLIB_EDGE_SRC_EXTEND                        = (5);
        int MLIB_EDGE_SRC_EXTEND_ZERO           = (6);
        int MLIB_EDGE_SRC_EXTEND_MIRROR         = (7);
        int MLIB_EDGE_SRC_PADDED                        = (8);

        int MLIB_U1_MIN                                         = (0);
        int MLIB_U1_MAX                                         = (1);

        /**
         * Signed 8- and 16-bit bounds fit byte and short. The unsigned 8- and 16-bit bounds need
         * int because 255 and 65535 exceed byte and short. The unsigned 32-bit bounds need long
         * because 4294967295 is larger than int's 2147483647.
         */
        byte MLIB_S8_MIN                                        = (-128);
        byte MLIB_S8_MAX                                        = (127);

        int MLIB_U8_MIN                                         = (0);
        int MLIB_U8_MAX                                         = (255);

        short MLIB_S16_MIN                                      = (-32768); 
        short MLIB_S16_MAX                                      = (32767);  

        int MLIB_U16_MIN                                        = (0);
        int MLIB_U16_MAX                                        = (65535);

        /**
         * Java accepts the literal 2147483648 only directly after a unary minus, so this bound
         * compiles and equals Integer.MIN_VALUE.
         */
        int MLIB_S32_MIN                                        = (-2147483648);
        int MLIB_S32_MAX                                        = (2147483647); 

        long MLIB_U32_MIN                                       = (0);
        long MLIB_U32_MAX                                       = (4294967295L); 

        /**
         * These MIN bounds are the negatives of the largest finite values, equal to
         * -Float.MAX_VALUE and -Double.MAX_VALUE, unlike Float.MIN_VALUE, which is the smallest
         * positive float.
         */
        float MLIB_F32_MIN                                      = (-3.40282347e+38f);
        float MLIB_F32_MAX                                      = (3.40282347e+38f);

        double MLIB_D64_MIN                                     = (-1.79769313486231570e+308);
        double MLIB_D64_MAX                                     = (1.79769313486231570e+308);

        /**
         * Blend factors form one unbroken run from 0 to 10.
         */
        int MLIB_BLEND_ZERO                                     = (0);
        int MLIB_BLEND_ONE                                      = (1);
        int MLIB_BLEND_DST_COLOR                        = (2);
        int MLIB_BLEND_SRC_COLOR                        = (3);
        int MLIB_BLEND_ONE_MINUS_DST_COLOR      = (4);
        int MLIB_BLEND_ONE_MINUS_SRC_COLOR      = (5);
        int MLIB_BLEND_DST_ALPHA                        = (6);
        int MLIB_BLEND_SRC_ALPHA                        = (7);
        int MLIB_BLEND_ONE_MINUS_DST_ALPHA      = (8);
        int MLIB_BLEND_ONE_MINUS_SRC_ALPHA      = (9);
        int MLIB_BLEND_SRC_ALPHA_SATURATE       = (10);

        /**
         * Forward scaling uses 0 to 2 and inverse scaling continues at 3 to 5, so one value
         * selects both direction and scaling.
         */
        int MLIB_DFT_SCALE_NONE                         = (0);
        int MLIB_DFT_SCALE_MXN                          = (1);
        int MLIB_DFT_SCALE_SQRT                         = (2);
        int MLIB_IDFT_SCALE_NONE                        = (3);
        int MLIB_IDFT_SCALE_MXN                         = (4);
        int MLIB_IDFT_SCALE_SQRT                        = (5);

        /**
         * Median mask shapes are numbered 0 to 3.
         */
        int MLIB_MEDIAN_MASK_RECT                       = (0);
        int MLIB_MEDIAN_MASK_PLUS                       = (1);
        int MLIB_MEDIAN_MASK_X                          = (2);
        int MLIB_MEDIAN_MASK_RECT_SEPARABLE     = (3);

        /**
         * MLIB_DTW_ITAKURA, MLIB_DTW_NONE and MLIB_DTW_L1NORM all equal 0, so these three cannot
         * be told apart by value.
         */
        int MLIB_DTW_ITAKURA                            = (0);

        int MLIB_DTW_NONE                                       = (0);
        int MLIB_DTW_L1NORM                                     = (0);
        int MLIB_DTW_L2NORM                                     = (1);

        String MLIB_VERSION                                  = ("mediaLib:0220:20030116:");
}
