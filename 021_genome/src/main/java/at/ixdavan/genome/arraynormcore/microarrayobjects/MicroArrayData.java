/*
 * Holds one scanned two-channel slide. The constructor takes the spot table and the per-spot
 * metadata arrays from a SlideMatrix and reads the slide's settings from an info vector. It then
 * marks spots as bad, blanks their values and copies the first four data columns into per-channel
 * arrays. The table and metadata fields are the SlideMatrix's own array objects, so every flag
 * change, NaN mark and sort made here also shows through the source object, the grid vector and
 * getDataMatrix(). precalculateImprotantData() must run before the mean, SD and ratio getters
 * return anything but null. The sorts reorder matrix rows and metadata together but never touch
 * the per-channel arrays filled earlier.
 */
package at.ixdavan.genome.arraynormcore.microarrayobjects;

import at.ixdavan.genome.math.MathFunctions;

import java.util.Vector;

/**
 * Each row of DataMatrix_ is one spot, and every metadata array entry at the same index describes
 * that same spot.
 */
public class MicroArrayData extends FloatMatrix {

  /**
   * Column count passed to the FloatMatrix constructor and the number of leading cells per row
   * that both sorts exchange; cells from index 4 onward keep their row position when rows are
   * reordered.
   */
  private static final int NUM_OF_DATA_COLUMS = 4;

  public int num_spots_;
    public int num_reps_;
    public int num_genes_;

  public String short_info_;
  public String slide_name_;
  public Long slide_id_;

  /**
   * Row-by-row copy of the spot table taken before any cell is set to NaN, so it keeps the raw
   * values of spots later flagged bad.
   */
  private float[][] original_data_matrix_;

  private String gal_file_;
  private String date_time_;
  private String temperature_;
  private String barcode_;
  private String scanner_;
  private String type_;
  private String creator_;
  private String wavelenghts_;
  private String laser_powers_;
  private String scan_powers_;
  private String pmt_gains_;
  private String lasers_on_time_;
  private String comment_;
  private String normalization_method_;
  private String normalization_factors_;
  private String imagefiles_;

  /**
   * The four median arrays are filled in the constructor from columns 0 to 3; the mean, SD and
   * ratio arrays are filled by precalculateImprotantData() from columns 4 to 16, and none of them
   * is reordered by the sorts.
   */
  private float[] f635median_;
  private float[] f635mean_;
  private float[] f635sd_;

  private float[] b635median_;
  private float[] b635mean_;
  private float[] b635sd_;

  private float[] f532median_;
  private float[] f532mean_;
  private float[] f532sd_;

  private float[] b532median_;
  private float[] b532mean_;
  private float[] b532sd_;

  private float[] ratioofmedians_ch12_;
  private float[] ratioofmeans_ch12_;
  private float[] medianofratios_ch12_;
  private float[] meanofratios_ch12_;

  private float[] rng_ratios_;

  /**
   * Counts set by setAbsentOrNotFoundSpotsToBad(); bad_spots_ also includes spots already at -100,
   * whether they arrived that way or were set by the foreground check that runs first; num_blocs_
   * is only filled by slideReport().
   */
  public int absent_spots_;
  public int notfound_spots_;
  public int bad_spots_;
  public int num_blocs_;

  /**
   * Holds the same array objects as the metadata fields, so a sort also reorders what
   * getGridObject() returns.
   */
  private Vector grid_object_ = null; //order defined here: blocs, columns(metacolumn), rows(metarows), columns(within metacolumn), rows (within metarows)
    /**
     * Holds a single int[3] of spot, gene and repeat counts.
     */
    private Vector slide_information_vector_ = null;
    /**
     * Incremented on every quickSort() call and set to 0 only in the constructor, so it counts
     * calls across all sorts of this object.
     */
    public int quicksort_level;
    /**
     * Intensity bounds read only by setExtremeSpotsToBad(); the constructor sets 100 and 80000.
     */
    public float min_intens_value_;
    public float max_intens_value_;

    public int src_file_index_;
    public int num_biol_cond_;
    public boolean is_dyeswapped_;
    public boolean has_rep_spots_;
    public boolean has_controls_;
    public int selfnorm_pair_;

  /**
   * After construction index_ is the source's spot_nbr_ array and meta_bloc_ its bloc_ array; the
   * rest share the source arrays of the same name.
   */
  public int index_[];
  public int meta_bloc_[];
  public int meta_column_[];
  public int meta_row_[];

    public int column_[];
    public int row_[];
  public String gene_id_[];
  public String gene_name_[];
  /**
   * Flags -50, -75 and -100 are read here as not found, absent and bad; the constructor turns the
   * first two into -100.
   */
  public int flag_[];
  public int mars_id_[];


    //splitting of the matrixes according to the MicroArrays elements
    // info_set contains first of all: index of datafile, number of biological conditions
    // than whether: dyeswap, repspots,  controlspots are there
    // last part of the vector are the slide name, a short explanation about the dataset of the slide and the slide id
    public MicroArrayData(SlideMatrix src_matrix, Vector info_set){
       // The FloatMatrix part is sized num_spots_ by four, but DataMatrix_ is replaced below by
       // the source table, whose rows may be wider.
       super(src_matrix.num_spots_,NUM_OF_DATA_COLUMS);

        this.quicksort_level = 0;
        this.grid_object_ = null;
        this.min_intens_value_ = 100;
        this.max_intens_value_ = 80000;

        {

            // info_set is read by position at entries 0, 2, 3, 4 and 5 and cast, so a missing
            // entry or another type throws; entry 0 needs at least two ints and entry 2 at least
            // three booleans.
            int[] fetch_int = (int[]) info_set.get(0);
            boolean[] fetch_bool = (boolean[]) info_set.get(2);

            this.src_file_index_ = fetch_int[0];
            this.num_biol_cond_= fetch_int[1];
            this.is_dyeswapped_ = fetch_bool[0];
            this.has_rep_spots_ = fetch_bool[1];
            this.has_controls_ = fetch_bool[2];

            this.slide_name_ = (String)info_set.get(3);
            this.short_info_ = (String)info_set.get(4);
            this.slide_id_ = (Long)info_set.get(5);

            //set important values once for all:
            num_spots_ = src_matrix.num_spots_;
            // With one repeat per spot num_genes_ equals num_spots_, e.g. 9600 spots give 9600
            // genes.
            num_reps_ = 1;
            num_genes_ = num_spots_/num_reps_;

            index_ = new int[num_spots_];
            meta_bloc_ = new int[num_spots_];
            meta_column_ = new int[num_spots_];
            meta_row_ = new int[num_spots_];
            column_ = new int[num_spots_];
            row_ = new int[num_spots_];
            gene_id_ = new String[num_spots_];
            gene_name_ = new String[num_spots_];
            flag_ = new int[num_spots_];
            mars_id_ = new int[num_spots_];

            original_data_matrix_ = new float[num_spots_][4];

            //overtake the details from SlideMatrix object to the MicroArrayData obj.
            index_ = src_matrix.spot_nbr_;
            meta_bloc_ = src_matrix.bloc_;
            meta_column_ = src_matrix.meta_column_;
            meta_row_ = src_matrix.meta_row_;
            column_ = src_matrix.column_;
            row_ = src_matrix.row_;
            gene_id_ = src_matrix.gene_id_;
            gene_name_ = src_matrix.gene_name_;
            flag_ = src_matrix.flag_;
            mars_id_ = src_matrix.mars_id_;

            // DataMatrix_ now refers to the source table itself, so the NaN marking and the sorts
            // change the SlideMatrix's data too.
            DataMatrix_ = src_matrix.DataMatrix_;
            // Every row is cloned, so cell writes into DataMatrix_ rows, such as the NaN marking
            // below and the element swaps in the sorts, do not show in getOriginalMatrix().
            original_data_matrix_ = new float[DataMatrix_.length][];
            for (int cnt = 0; cnt < DataMatrix_.length; cnt++) {
                original_data_matrix_[cnt] = DataMatrix_[cnt].clone();
            }


            //set up the slide grid object
            grid_object_ = new Vector();
            grid_object_.add(meta_bloc_);
            grid_object_.add(meta_column_);
            grid_object_.add(meta_row_);
            grid_object_.add(column_);
            grid_object_.add(row_);

            //set up the slide information vector
            int[] add_ints = new int[3];
            // Order in this array: spot count, gene count, repeat count.
            add_ints[0] = num_spots_;
            add_ints[1] = num_genes_;
            add_ints[2] = num_reps_;

            slide_information_vector_ = new Vector();
            slide_information_vector_.add(add_ints);

    //check is foreground is larger than background

        checkIfForegroundHigherThanBackground();

        // Order matters: the foreground check runs first so its -100 marks are counted in
        // bad_spots_, and NaN marking runs after both so every spot flagged -100 by either step
        // has its whole row blanked.
        setAbsentOrNotFoundSpotsToBad();
        setValuesOfBadSpotsToNaN();

        {
            //do the columns
            {
                // These arrays are filled after NaN marking, so bad spots hold NaN; columns 0 to 3
                // are taken as F635, B635, F532 and B532 medians.
                f635median_ = new float[lines_];
                for (int cnt = 0; cnt < lines_; cnt++) {
                    f635median_[cnt] = DataMatrix_[cnt][0];
                }

                b635median_ = new float[lines_];
                for (int cnt = 0; cnt < lines_; cnt++) {
                    b635median_[cnt] = DataMatrix_[cnt][1];
                }

                f532median_ = new float[lines_];
                for (int cnt = 0; cnt < lines_; cnt++) {
                    f532median_[cnt] = DataMatrix_[cnt][2];
                }

                b532median_ = new float[lines_];
                for (int cnt = 0; cnt < lines_; cnt++) {
                    b532median_[cnt] = DataMatrix_[cnt][3];
                }

            }
        }
        }
    }

  /**
   * Flags as bad (-100) any spot with a flag above -50 whose foreground does not exceed background
   * in column pair 0/1 or pair 2/3; e.g. 500 against 600 in columns 0 and 1 gives -100. Spots at
   * -50, -75 or -100 are skipped, and a NaN cell never triggers it because any comparison with NaN
   * is false.
   */
  private void checkIfForegroundHigherThanBackground(){
        
      for (int cnt = 0; cnt < num_spots_; cnt++) {
          if (flag_[cnt] > -50) {
              //chech channel 1:
              if (DataMatrix_[cnt][0] <= DataMatrix_[cnt][1]) {
                  flag_[cnt] = -100;
              }
              //chech channel 2:
              if (DataMatrix_[cnt][2] <= DataMatrix_[cnt][3]) {
                  flag_[cnt] = -100;
              }
          }
      }

  }


    /**
     * Mean, SD and ratio getters return null until precalculateImprotantData() runs; the median
     * getters are set by the constructor.
     */
    public float[] getB532mean_() {
        return b532mean_;
    }

    public float[] getB532median_() {
        return b532median_;
    }

    public float[] getB532sd_() {
        return b532sd_;
    }

    public float[] getB635mean_() {
        return b635mean_;
    }

    public float[] getB635median_() {
        return b635median_;
    }

    public float[] getB635sd_() {
        return b635sd_;
    }

    public String getBarcode_() {
        return barcode_;
    }

    public String getComment_() {
        return comment_;
    }

    public String getCreator_() {
        return creator_;
    }

    /**
     * Returns the live table, shared with the source SlideMatrix and reordered by the sorts.
     */
    public float[][] getDataMatrix() {
        return DataMatrix_;
    }

    public String getDate_time_() {
        return date_time_;
    }

    public float[] getF532mean_() {
        return f532mean_;
    }

    public float[] getF532median_() {
        return f532median_;
    }

    public float[] getF532sd_() {
        return f532sd_;
    }

    public float[] getF635mean_() {
        return f635mean_;
    }

    public float[] getF635median_() {
        return f635median_;
    }

    public float[] getF635sd_() {
        return f635sd_;
    }

    public String getGal_file_() {
        return gal_file_;
    }

    /**
     * Returns the five metadata arrays in the order the constructor added them.
     */
    public Vector getGridObject(){
    return this.grid_object_;
  }

    public String getImagefiles_() {
        return imagefiles_;
    }

    public String getLaser_powers_() {
        return laser_powers_;
    }

    public String getLasers_on_time_() {
        return lasers_on_time_;
    }

    public float getMax_intens_value_() {
        return max_intens_value_;
    }

    public float[] getMeanofratios_ch12_() {
        return meanofratios_ch12_;
    }

    public float[] getMedianofratios_ch12_() {
        return medianofratios_ch12_;
    }

    public String getNormalization_factors_() {
        return normalization_factors_;
    }

    public String getNormalization_method_() {
        return normalization_method_;
    }

    /**
     * Not reordered by the sorts, so after a sort its row i need not match DataMatrix_ row i.
     */
    public float[][] getOriginalMatrix(){
        return this.original_data_matrix_;
    }

    public String getPmt_gains_() {
        return pmt_gains_;
    }

    public float[] getRatioofmeans_ch12_() {
        return ratioofmeans_ch12_;
    }

    public float[] getRatioofmedians_ch12_() {
        return ratioofmedians_ch12_;
    }

    public float[] getRng_ratios_() {
        return rng_ratios_;
    }

    public String getScan_powers_() {
        return scan_powers_;
    }

    public String getScanner_() {
        return scanner_;
    }

    public Vector getSlide_information_vector_() {
        return slide_information_vector_;
    }

    public String getTemperature_() {
        return temperature_;
    }

    public String getType_() {
        return type_;
    }

    public String getWavelenghts_() {
        return wavelenghts_;
    }


    /**
     * Copies columns 4 to 16 of each row into the mean, SD and ratio arrays; every row needs at
     * least 17 cells or this throws ArrayIndexOutOfBoundsException. Values are taken as they stand
     * at call time, so bad spots already read NaN here.
     */
    public void precalculateImprotantData(){

        //do the columns
        {
            f635mean_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                f635mean_[cnt] = DataMatrix_[cnt][4];
            }

            b635mean_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                b635mean_[cnt] = DataMatrix_[cnt][5];
            }

            f532mean_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                f532mean_[cnt] = DataMatrix_[cnt][6];
            }

            b532mean_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                b532mean_[cnt] = DataMatrix_[cnt][7];
            }

            f635sd_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                f635sd_[cnt] = DataMatrix_[cnt][8];
            }

            b635sd_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                b635sd_[cnt] = DataMatrix_[cnt][9];
            }

            f532sd_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                f532sd_[cnt] = DataMatrix_[cnt][10];
            }

            b532sd_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                b532sd_[cnt] = DataMatrix_[cnt][11];
            }

            ratioofmedians_ch12_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                ratioofmedians_ch12_[cnt] = DataMatrix_[cnt][12];
            }

            ratioofmeans_ch12_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                ratioofmeans_ch12_[cnt] = DataMatrix_[cnt][13];
            }

            medianofratios_ch12_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                medianofratios_ch12_[cnt] = DataMatrix_[cnt][14];
            }

            meanofratios_ch12_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                meanofratios_ch12_[cnt] = DataMatrix_[cnt][15];
            }

            rng_ratios_ = new float[lines_];
            for (int cnt = 0; cnt < lines_; cnt++) {
                rng_ratios_[cnt] = DataMatrix_[cnt][16];
            }
        }
    }

  /**
   * Debug output of F635 and F532 medians for spots 100 to 119; needs at least 120 spots.
   */
  public void printSomeValues(){

    System.out.println("[MicroArrayData::printsomevalues]-----------------------");

    for(int i = 100; i < 120; i++){
       System.out.println("f635med["+i+"] = "+this.getF635median_()[i]);
     }


     for(int i = 100; i < 120; i++){
       System.out.println("f532med["+i+"] = "+this.getF532median_()[i]);
     }
  }

  /**
   * Sorts elements[low_index..high_index] ascending around the middle element's value and applies
   * every swap to the same two rows of DataMatrix_ and of all metadata arrays, so rows stay
   * aligned with the sort keys. Float.compare orders NaN above every number, so NaN keys end up
   * last.
   */
  private void quickSort(float[] elements, int sort_index, int low_index, int high_index){
    float pivotValue;
    float temp;
    float parking;
    int low_to_high_index;
    int high_to_low_index;
    int pivot_index;
    int new_low_index;
    int new_high_index;

    float[] trans;
    trans = new float[4];

    int meta_column_trans;
    int meta_row_trans;
    int column_trans;
    int row_trans;
    String gene_id_trans;
    String gene_name_trans;
    int flag_trans;

    quicksort_level++;

    low_to_high_index = low_index;
    high_to_low_index = high_index;

    // Middle slot as pivot, e.g. low 0 and high 9 give index 4.
    pivot_index = (low_to_high_index + high_to_low_index)/2;
    pivotValue = elements[pivot_index];
    // These start just outside the range and close in on the split point; the loop ends when no
    // unpartitioned slot lies between them, and they then bound the two recursive calls.
    new_low_index = high_index + 1;
    new_high_index = low_index - 1;

    while(new_high_index + 1 < new_low_index) {
      temp = elements[low_to_high_index];
      // Scan from the left past keys below the pivot, recording the last such slot as the end of
      // the low part.
      while((low_to_high_index < new_low_index) & (Float.compare(temp, pivotValue) < 0)) {
        new_high_index = low_to_high_index;
        low_to_high_index++;
        temp = elements[low_to_high_index];
      }
      temp = elements[high_to_low_index];
      // Scan from the right past keys above the pivot, recording the first such slot as the start
      // of the high part.
      while((new_high_index <= high_to_low_index) & (Float.compare(temp, pivotValue) > 0)) {
        new_low_index = high_to_low_index;
        high_to_low_index--;
        temp = elements[high_to_low_index];
      }
      // When both scans stop on one slot it ends the low part; otherwise a left key not below the
      // pivot and a right key not above it are exchanged.
      if(low_to_high_index == high_to_low_index) {
        new_high_index = low_to_high_index;
      } else if((low_to_high_index < high_to_low_index) && (Float.compare(elements[low_to_high_index], elements[high_to_low_index]) >= 0)) {

         //echten wert vertauschen
        parking = elements[low_to_high_index];
        elements[low_to_high_index] = elements[high_to_low_index];
        elements[high_to_low_index] = parking;

              //stage 2 in der matrix
          for(int col_cnt = 0; col_cnt < this.NUM_OF_DATA_COLUMS; col_cnt++){
              trans[col_cnt] = DataMatrix_[low_to_high_index][col_cnt];
              DataMatrix_[low_to_high_index][col_cnt] = DataMatrix_[high_to_low_index][col_cnt];
              DataMatrix_[high_to_low_index][col_cnt] = trans[col_cnt];
          }

           //stage 3: vertausche metadata
           {
             meta_column_trans = this.meta_column_[low_to_high_index];
             meta_row_trans = this.meta_row_[low_to_high_index];
             column_trans = this.column_[low_to_high_index];
             row_trans = this.row_[low_to_high_index];
             gene_id_trans = this.gene_id_[low_to_high_index];
             gene_name_trans = this.gene_name_[low_to_high_index];
             flag_trans = this.flag_[low_to_high_index];

             this.meta_column_[low_to_high_index] = this.meta_column_[high_to_low_index];
             this.meta_row_[low_to_high_index] = this.meta_row_[high_to_low_index];
             this.column_[low_to_high_index] = this.column_[high_to_low_index];
             this.row_[low_to_high_index] = this.row_[high_to_low_index];
             this.gene_id_[low_to_high_index] = this.gene_id_[high_to_low_index];
             this.gene_name_[low_to_high_index] = this.gene_name_[high_to_low_index];
             this.flag_[low_to_high_index] = this.flag_[high_to_low_index];

             this.meta_column_[high_to_low_index] = meta_column_trans;
             this.meta_row_[high_to_low_index] = meta_row_trans;
             this.column_[high_to_low_index] = column_trans;
             this.row_[high_to_low_index] = row_trans;
             this.gene_id_[high_to_low_index] = gene_id_trans;
             this.gene_name_[high_to_low_index] = gene_name_trans;
             this.flag_[high_to_low_index] = flag_trans;
             // With the block above, all ten per-spot arrays move with the row; these three go
             // through the int helper.
             swapSpotEntries(this.meta_bloc_, low_to_high_index, high_to_low_index);
             swapSpotEntries(this.index_, low_to_high_index, high_to_low_index);
             swapSpotEntries(this.mars_id_, low_to_high_index, high_to_low_index);

           }

        // Both swapped slots now belong to their parts, so the bounds move onto them and both
        // scans step past.
        new_low_index = high_to_low_index;
        new_high_index = low_to_high_index;
        low_to_high_index++;
        high_to_low_index--;
      }
    }

    // Recurse only on parts holding at least two slots.
    if(low_index < new_high_index) {
      this.quickSort(elements, sort_index, low_index, new_high_index);
    }

    if(new_low_index < high_index) {
      this.quickSort(elements, sort_index, new_low_index, high_index);
    }
  }



  /**
   * Sorts all rows ascending by column col_index through quickSort(); the keys are copied into a
   * separate array that is sorted alongside, and only cells 0 to 3 of each row move with them.
   */
  public void quickSortEntire(int col_index){

    float[] sort_input;
    sort_input = new float[this.num_spots_];

     for(int i = 0; i < this.num_spots_; i++){
        sort_input[i] = DataMatrix_[i][col_index];
     }

     //!Important: quickSort() reorders the rows of DataMatrix_[][] and the spot metadata DIRECTLY!!!
     this.quickSort(sort_input, col_index, 0, sort_input.length-1);
  }


  /**
   * Exchanges two entries of one int array, keeping int metadata in step with a row swap.
   */
  private void swapSpotEntries(int[] values, int first, int second){
    int parked = values[first];
    values[first] = values[second];
    values[second] = parked;
  }

  /**
   * Strips every double-quote character from each gene id and name; replaceAll reads the pattern
   * as a regex, where a quote matches itself. A failure on one spot, e.g. a null entry giving
   * NullPointerException, is printed with its index and the loop goes on.
   */
  private void renameGeneIDsAndNames(){
    for(int i = 0; i < this.num_spots_;i++){
      try{
        gene_id_[i] = gene_id_[i].replaceAll("\"","");
        gene_name_[i] = gene_name_[i].replaceAll("\"","");
      }
      catch(Exception ex){
        System.out.println("aufgehauen in line:: "+i);
        ex.printStackTrace();
      }
    }
  }

  /**
   * Resets the three counters, turns -50 (not found) and -75 (absent) into -100 and counts them,
   * and counts spots already at -100; other flags such as 0 or -60 are left and not counted.
   * Example: flags 0, -50, -75, -100 give not found 1, absent 1, bad 3.
   */
  private void setAbsentOrNotFoundSpotsToBad(){
    notfound_spots_ = 0;
    bad_spots_ = 0;
    absent_spots_ = 0;

    for(int cnt=0; cnt < num_spots_; cnt++){
      if(flag_[cnt] == -50){
        flag_[cnt] = -100; //we consider not_found spots as bad
        notfound_spots_++;
        bad_spots_++;
      }
      else if(flag_[cnt] == -75){
        flag_[cnt] = -100; //we consider  absent spots as bad
        absent_spots_++;
        bad_spots_++;
      }
      else if(flag_[cnt] == -100){
        bad_spots_++;
      }
    }

  }


    public void setBarcode_(String barcode_) {
        this.barcode_ = barcode_;
    }

    public void setComment_(String comment_) {
        this.comment_ = comment_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setDate_time_(String date_time_) {
        this.date_time_ = date_time_;
    }

    /**
     * Flags as -100 each spot whose column 0 or 2 lies below min_intens_value_ or above
     * max_intens_value_, e.g. 50 or 90000 against the defaults. Only flag_ changes: bad_spots_ and
     * the NaN cells stay as they were, and NaN cells pass because any comparison with NaN is
     * false.
     */
    private void setExtremeSpotsToBad(){
      int down_spots = 0;
      int up_spots = 0;

      for(int i=0; i < this.num_spots_; i++){
        if(DataMatrix_[i][0] < min_intens_value_ ||
           DataMatrix_[i][2] < min_intens_value_){
          //set to bad
          flag_[i] = -100;
          down_spots++;
        }
        if(DataMatrix_[i][0] > max_intens_value_ ||
           DataMatrix_[i][2] > max_intens_value_){
        //set this spot to Bad
        flag_[i] = -100;
        }

      }



    }

    public void setGal_file_(String gal_file_) {
        this.gal_file_ = gal_file_;
    }

    public void setImagefiles_(String imagefiles_) {
        this.imagefiles_ = imagefiles_;
    }

    public void setLaser_powers_(String laser_powers_) {
        this.laser_powers_ = laser_powers_;
    }

    public void setLasers_on_time_(String lasers_on_time_) {
        this.lasers_on_time_ = lasers_on_time_;
    }

    public void setNormalization_factors_(String normalization_factors_) {
        this.normalization_factors_ = normalization_factors_;
    }

    public void setNormalization_method_(String normalization_method_) {
        this.normalization_method_ = normalization_method_;
    }

    public void setPmt_gains_(String pmt_gains_) {
        this.pmt_gains_ = pmt_gains_;
    }

    public void setScan_powers_(String scan_powers_) {
        this.scan_powers_ = scan_powers_;
    }

    public void setScanner_(String scanner_) {
        this.scanner_ = scanner_;
    }

    public void setTemperature_(String temperature_) {
        this.temperature_ = temperature_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    /**
     * Blanks every cell of each row flagged -100, using row 0's length for all rows, so rows must
     * be at least that long and an empty table throws here; the original copy keeps the raw
     * values.
     */
    private void setValuesOfBadSpotsToNaN(){

      int len;
      len = DataMatrix_[0].length;
      int cnt;

      for(cnt=0;cnt < this.num_spots_;cnt++){
        if(flag_[cnt] == -100){ //is a bad spot
           for(int i=0; i< len;i++){
               DataMatrix_[cnt][i] = Float.NaN;
           }
        }
      }
    }

    public void setWavelenghts_(String wavelenghts_) {
        this.wavelenghts_ = wavelenghts_;
    }


  /**
   * Returns a three-element Vector: float[8] with mean, median and SD of the F635 and F532 median
   * arrays and mean and SD of their ratio from MathFunctions.ratioOfArrays, then int[6], then
   * boolean[3].
   */
  public Vector slideReport(){

    Vector slide_rep_;

    slide_rep_ = new Vector();
    int add_int[] = new int[6];
    boolean add_bool[] = new boolean[3];
    float add_float[] = new float[8];

    float f635_mean;
    float f635_med;
    float f635_stddev;
    float f532_mean;
    float f532_med;
    float f532_stddev;
    float ratio_mean;
    float ratio_stddev;

    float[] dummy_ratio;

    f635_mean = MathFunctions.mean(this.getF635median_());
    f635_med = MathFunctions.median(this.getF635median_());
    f635_stddev = MathFunctions.stddeviation(this.getF635median_());

    f532_mean = MathFunctions.mean(this.getF532median_());
    f532_med = MathFunctions.median(this.getF532median_());
    f532_stddev = MathFunctions.stddeviation(this.getF532median_());

    dummy_ratio = MathFunctions.ratioOfArrays(this.getF635median_(), this.getF532median_());
    ratio_mean = MathFunctions.mean(dummy_ratio);
    ratio_stddev = MathFunctions.stddeviation(dummy_ratio);

    add_float[0] = f635_mean;
    add_float[1] = f635_med;
    add_float[2] = f635_stddev;
    add_float[3] = f532_mean;
    add_float[4] = f532_med;
    add_float[5] = f532_stddev;
    add_float[6] = ratio_mean;
    add_float[7] = ratio_stddev;


    float dum_flo1, dum_flo2, bad_to_all;
    dum_flo1 = this.num_spots_ + 0.0F;
    dum_flo2 = this.bad_spots_ + 0.0F;
    // Side effect: num_blocs_ becomes the largest bloc number.
    num_blocs_ = MathFunctions.max(meta_bloc_);

    //calc percentage of bad spots
   if(dum_flo2 > 0.0F){
     bad_to_all = (dum_flo2 / dum_flo1) * 100;
   }
   else{
     bad_to_all = 0f;
   }

    int bad_percent;

    bad_percent = Math.round(bad_to_all);

    // Int layout: blocs, spots, absent, not found, bad, bad percent.
    add_int[0] = num_blocs_;
    add_int[1] = this.num_spots_;
    add_int[2] = this.absent_spots_;
    add_int[3] = this.notfound_spots_;
    add_int[4] = this.bad_spots_;
    add_int[5] = bad_percent;

    // Order here is dyeswap, controls, repeat spots, unlike info_set's dyeswap, repeat spots,
    // controls.
    add_bool[0] = this.is_dyeswapped_;
    add_bool[1] = this.has_controls_;
    add_bool[2] = this.has_rep_spots_;

    slide_rep_.add(add_float);
    slide_rep_.add(add_int);
    slide_rep_.add(add_bool);


    return  slide_rep_;
  }

  /**
   * Bubble sort of all rows ascending by column col_index, with the same row and metadata swaps as
   * quickSort() but O(n²) comparisons. It compares with <, which is false whenever NaN is
   * involved, so a NaN key never moves and no key passes it: keys 3, NaN, 1 stay in that order.
   */
  public void sortMicroArrayByColumn(int col_index){

    float[] dummy;
    float[] trans;
    float dummy_trans;
    int meta_column_trans;
    int meta_row_trans;
    int column_trans;
    int row_trans;
    String gene_id_trans;
    String gene_name_trans;
    int flag_trans;

    dummy = new float[this.num_spots_];
    trans = new float[4];

    //bubble sort on a copy of the sort column
    for(int i = 0; i < num_spots_; i++){
      dummy[i] = DataMatrix_[i][col_index];
    }

    for(int i = 0; i < num_spots_-1; i++ ){
      // Each pass carries the smallest remaining key from the end down to slot i.
      for(int j = num_spots_ -1 ; j > i; j--){
        if(dummy[j] < dummy[j-1]){
          //keep the sort column copy in step with the matrix rows
          dummy_trans = dummy[j];
          dummy[j] = dummy[j-1];
          dummy[j-1] = dummy_trans;

          //stage 2 in der matrix
          for(int col_cnt = 0; col_cnt < this.NUM_OF_DATA_COLUMS; col_cnt++){
              trans[col_cnt] = DataMatrix_[j][col_cnt];
              DataMatrix_[j][col_cnt] = DataMatrix_[j-1][col_cnt];
              DataMatrix_[j-1][col_cnt] = trans[col_cnt];
          }

           //stage 3: vertausche metadata
           {
             meta_column_trans = this.meta_column_[j];
             meta_row_trans = this.meta_row_[j];
             column_trans = this.column_[j];
             row_trans = this.row_[j];
             gene_id_trans = this.gene_id_[j];
             gene_name_trans = this.gene_name_[j];
             flag_trans = this.flag_[j];

             this.meta_column_[j] = this.meta_column_[j-1];
             this.meta_row_[j] = this.meta_row_[j-1];
             this.column_[j] = this.column_[j-1];
             this.row_[j] = this.row_[j-1];
             this.gene_id_[j] = this.gene_id_[j-1];
             this.gene_name_[j] = this.gene_name_[j-1];
             this.flag_[j] = this.flag_[j-1];

             this.meta_column_[j-1] = meta_column_trans;
             this.meta_row_[j-1] = meta_row_trans;
             this.column_[j-1] = column_trans;
             this.row_[j-1] = row_trans;
             this.gene_id_[j-1] = gene_id_trans;
             this.gene_name_[j-1] = gene_name_trans;
             this.flag_[j-1] = flag_trans;
             swapSpotEntries(this.meta_bloc_, j, j-1);
             swapSpotEntries(this.index_, j, j-1);
             swapSpotEntries(this.mars_id_, j, j-1);

           }
        }
      }
    }

  }

  /**
   * Regroups a per-spot array into one row per bloc of max column times max row slots, e.g. blocs
   * of 12 columns and 20 rows give 240. Bloc b (numbered from 1) is read from flat index (b-1)*240
   * on and stops at the first spot whose meta_bloc_ differs or at the end of the data, so spots
   * must lie in bloc order with full blocs; slots not reached stay 0.
   */
  public float[][] splitSlideIntoBlocs(float[] dummy_array){

    int max_blocs = 0;
    int spots_per_bloc = 0;
    int max_cols, max_rows;

    max_blocs = MathFunctions.max(this.meta_bloc_);
    max_cols = MathFunctions.max(column_);
    max_rows = MathFunctions.max(row_);

    spots_per_bloc = max_cols * max_rows;

    float[][] meta_array;
    meta_array = new float[max_blocs][spots_per_bloc];

    //loop over all blocs and cols
    for(int bloc_cnt = 0; bloc_cnt < max_blocs; bloc_cnt++){
        for(int spot_cnt = 0; (spot_cnt + bloc_cnt * spots_per_bloc) < this.num_spots_; spot_cnt++){
            if(this.meta_bloc_[spot_cnt + bloc_cnt * spots_per_bloc] == bloc_cnt + 1){
              meta_array[bloc_cnt][spot_cnt] = dummy_array[spot_cnt + bloc_cnt * spots_per_bloc];
            }
            else
              break;

        }
    }


    return meta_array;
  }




}
