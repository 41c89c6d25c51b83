package at.ixdavan.genome.genesis.motif;

/**
 * Keeps the hpsz smallest keys inserted into it, in a d-ary heap with the largest kept key on
 * top: a new key replaces the top one when the heap is full and the new key is smaller.
 */
public class MinMaxHeap {

    private double[] keys;

    private int size;

    private int d;

    /**
     * @param hpsz the number of keys kept
     * @param d the number of children of a heap node
     */
    public MinMaxHeap(int hpsz, int d) {
        this.keys = new double[hpsz];
        // A d below 2 is raised to 2; a d of 0 would divide by zero in the parent index.
        this.d = Math.max(d, 2);
    }

    /**
     * Inserts a key; returns false if the heap is full and the key is not smaller than all kept
     * ones.
     */
    public boolean InsertMheap(double key) {
        // A heap of size 0 keeps no key.
        if (keys.length == 0) {
            return false;
        }
        if (size < keys.length) {
            int i = size++;
            // Sift up: the parent of node i is (i - 1) / d, so with d 3 node 7 has parent 2.
            while (i > 0 && keys[(i - 1) / d] < key) {
                keys[i] = keys[(i - 1) / d];
                i = (i - 1) / d;
            }
            keys[i] = key;
            return true;
        }
        // A key equal to the top is rejected, so among equal keys the earlier ones stay.
        if (key >= keys[0]) {
            return false;
        }
        int i = 0;
        while (true) {
            int largest = -1;
            // Sift down from the root. The children of i are i*d+1 to i*d+d, and the largest child
            // above key moves up.
            for (int c = i * d + 1; c <= i * d + d && c < size; c++) {
                if (keys[c] > key && (largest < 0 || keys[c] > keys[largest])) {
                    largest = c;
                }
            }
            if (largest < 0) {
                break;
            }
            keys[i] = keys[largest];
            i = largest;
        }
        keys[i] = key;
        return true;
    }
}
