package at.ixdavan.genome.arraynormcore.microarrayobjects;

import java.io.Serializable;
import java.util.Vector;

/**
* <p>Description: Class for handling float data in matrix form, is used to transform microarray data to a singular matrix</p>
*/

public class FloatMatrix implements Cloneable, Serializable {

    /**
     * lines_ and colums_ must equal DataMatrix_'s dimensions, because copy, getArrayCopy and
     * getIndexedColumn loop over them. These public fields are not checked against the array.
     */
    public int lines_;

    public int colums_;

    public float[][] DataMatrix_;


    /**
     * Generates a FloatMatrix object filled with a single value
     * @param m number of lines of the FloatMatrix to be generated
     * @param n number of colums of the FloatMatrix to be generated
     * @param s data to fill each value in the matrix with
     */
    public FloatMatrix(int m, int n, float s) {
        // A zero dimension gives an empty matrix. A negative one throws
        // NegativeArraySizeException.
        lines_ = m;
        colums_ = n;
        DataMatrix_ = new float[lines_][colums_];
        for (int i=0; i<lines_; i++)
        {
           for (int j=0; j<colums_; j++)
           {
              DataMatrix_[i][j] = s;
           }
        }
     }


      /**
       * Generates empty FloatMatrix object
       * @param lines_ number of lines of the FloatMatrix to be generated
       * @param colums_ number of colums of the FloatMatrix to be generated
       */
      public FloatMatrix(int lines_, int colums_) {
          this.lines_ = lines_;
          this.colums_ = colums_;
          // Java zero-fills new arrays, so every element starts at 0.0f.
          this.DataMatrix_ = new float[lines_ ][ colums_ ];
      }

    /**
     *  gets the ratio column from float matrix
     * @return Returns a Vector holding the ratio column of the float matrix
     */
     public Vector GetRatioColumn( )
     {
        // Returns a one-element Vector whose single entry is a float[] holding column 4 of every
        // line. If lines_ > 0, the matrix needs at least 5 columns.
        Vector RatioCol = new Vector();
        float[] addto = new float[lines_];
        for (int i=0; i<lines_; i++){
           addto[i] = DataMatrix_[i][4]; // ratio is stored in column 4
        }
        RatioCol.add(addto);
        return RatioCol;
     }

    /**
     * @param B matrix whose dimensions must match this matrix
     */
    private void checkMatrixDimensions(FloatMatrix B) {
        // Compares only the size fields, not the contents.
        if (B.lines_ != this.lines_ || B.colums_ != this.colums_) {
           throw new IllegalArgumentException("Matrix dimensions must agree.");
        }
    }

    /**
     * clones a FloatMatrix
     * @return Returns a FloatMatrix that is a clone of the given FloatMatrix
     */
    public Object clone() {
        // Goes through copy, so rows are never shared with the clone and no
        // CloneNotSupportedException can occur.
        return this.copy();
    }

    /**
     * Makes a deep copy of a FloatMatrix
     * @return Returns a FloatMatrix that is a copy of the given FloatMatrix
     */
    public FloatMatrix copy() {
        FloatMatrix X = new FloatMatrix(lines_,colums_);
        float[][] C = X.getArray();
        for (int i = 0; i < lines_; i++) {
            for (int j = 0; j < colums_; j++) {
                C[i][j] = this.DataMatrix_[i][j];
            }
        }
        return X;
    }


    /**
     * Get the value from the given line and column
     * @return Returns a matrix element
     */
    public float get(int i, int j) {
        return this.DataMatrix_[i][j];
    }

    /**
     * Returns the underlying two-dimensional float-array
     * @return Returns the two-dimensional float-array of this FloatMatrix
     */
    public float[][] getArray() {
        // This is the live array, so writes through it change this matrix.
        return DataMatrix_;
    }


    /**
     * Returns a deep copy of the underlying two-dimensional float-array
     * @return Returns a two-dimensional copied float-array from a FloatMatrix
     */
    public float[][] getArrayCopy() {
       float[][] C = new float[lines_][colums_];
       for (int i = 0; i < lines_; i++) {
          for (int j = 0; j < colums_; j++) {
             C[i][j] = DataMatrix_[i][j];
          }
       }
       return C;
    }

    /**
     * Get column dimensinon
     * @return returns the number of colums
     */
    public int getColumnDimension() {
        return colums_;
    }




    /**
     *  gets the indexed column from float matrix
     * @param col_index column index
     * @return Returns indexed column from float matrix
     */
     public float[] getIndexedColumn(int col_index){
        float[] addto = new float[lines_];
        for (int i=0; i<lines_; i++){
           // col_index must be in [0, colums_), and every row must be at least that long.
           addto[i] = DataMatrix_[i][col_index];
        }
        return addto;
     }


   /**
    * Get row dimension
    * @return returns the number of lines
    */
    public int getRowDimension() {
        return lines_;
    }




    /**
     * Set a given elemnt of the matrix to a new value
     * @param i line index
     * @param j column index
     * @param s new float value to be set
     */
    public void set(int i, int j, float s) {
        DataMatrix_[i][j]= s;
    }


}
