package at.ixdavan.genome.applicationserver.genesis.ejb.SOM;

import java.io.Serializable;
import java.util.Vector;

/**
 * ServerSideSOMMatrix holds a single SOM as a 2D Vector of cells, each cell being a Vector of Float values.
 */

public class ServerSideSOMMatrix implements Serializable {

    /**
     * Holds height rows, each with width cells, each cell a Vector of Float. Access is always
     * get(y).get(x).
     */
    private Vector RowVector;

    /** constructor taking width, height and objectDimension 
     * @param Width SOM dimension
     * @param Height SOM dimension
     * @param Dimension Object dimension
     */
    public ServerSideSOMMatrix(int Width, int Height, int Dimension) {
        int i,j,k;
        Vector Dummy1;
        Vector Dummy2;

        RowVector = new Vector();
        // With Dimension 0 every cell starts empty.
        for (i=0;i<Height;i++) {
            Dummy1 = new Vector(Width);
            for (j=0;j<Width;j++) {
                Dummy2 = new Vector(Dimension);
                for (k=0;k<Dimension;k++) {
                    Dummy2.add(new Float(0.0f));
                }
                Dummy1.add(Dummy2);
            }
            RowVector.add(Dummy1);
        }
    }

    /** constructor taking Vector which is used as inner 2D Vector
    * @param content 2D Float Vector
    */
    public ServerSideSOMMatrix(Vector content) {
        // The given Vector is stored itself, not copied.
        RowVector = content;
    }

    /** returns inner vector of this ServerSideSOMMatrix
     * @return Vector of actual object
     */
    public Vector GetContent() {
        // The live structure, so changes through it affect this matrix.
        return RowVector;
    }

    /** 
     * sets inner vector of actual ServerSideSOMMatrix
     * @param content new 2D Float Vector
     */
    public void SetContent(Vector content) {
        RowVector = content;
    }

    /** add a value to cell x,y
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @param Value float value which should be added
     */
    public void AddValue(int x, int y, float Value) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);
        Dummy2.add(new Float(Value));
    }

    /** insert a value to cell x,y. An index larger than the current vector dimension causes an exception
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @param Index then new Index of object
     * @param Value float value which should be inserted 
     */
    public void InsertValue(int x, int y, int Index, float Value) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);

        // Index may range from 0 to the current cell size. Later entries move up by one.
        Dummy2.insertElementAt(new Float(Value), Index);
    }

    /** returns the dimension of cell (x,y)
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @return dimension of Vector at cell x,y
     */
    public int GetDimension(int x, int y) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);
        return Dummy2.size();
    }

    /** returns value of cell x,y at index z
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @param z subindex vector value 
     * @return value at coordinate x,y and index z
     */
    public float GetValue(int x, int y, int z) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);
        return ( (Float) Dummy2.get(z)).floatValue();
    }

    /** returns value vector at cell coordinate x,y 
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @return vector value at coordinate x,y
     */
    public Vector GetVector(int x, int y) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);
        // The live cell Vector, not a copy.
        return Dummy2;
    }

    /** 
     * sets value to cell coordinate x,y at index z
     * @param x x coordinate of cell
     * @param y y coordinate of cell
     * @param z index int vector cell
     * @param Value new float value
     */
    public void SetValue(int x, int y, int z, float Value) {
        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);
        // Index z must already exist, because the cell does not grow here.
        Dummy2.set(z, new Float(Value));
    }

    /** print vector value of cell coordinate to System.out
     * @param x x coordinate of cell
     * @param y y coordinate of cell 
     */
    public void PrintVector(int x, int y) {

        Vector Dummy1;
        Vector Dummy2;

        Dummy1 = (Vector)RowVector.get(y);
        Dummy2 = (Vector)Dummy1.get(x);

        System.out.println("Vector " + Dummy2);
    }
}
