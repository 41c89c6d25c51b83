/*
 * Splits a grid-aligned image into one subimage per grid cell. Inside each cell it then finds the
 * two strongest row borders and the two strongest column borders, which give the exact rectangle
 * of the punch. The constructor copies the sorted grid lines from GlobalSearch, so GlobalSearch
 * must have produced them first. fillPunchVector builds punch_vector_, blanks the cells MainClass
 * does not list as occupied, and then calls findExactPunch. The results go into the static
 * neighbour_vector_ and cut_punches_array_, which other classes read through the static getters
 * until the reset methods clear them.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.Vector;

/* Fill PunchVector with an Vectors containing an subimage and the found neighbours of each punch<br>
   Calculate the rowSums and colSums for every single punch<br>
   Find the exact neighbours of each single punch */
public class LocalSearch {

 //temporary neighbour arrays
 protected int[] row_array_;
 protected int[] col_array_;

 //raster to calculate intensities
 public WritableRaster raster_;

 //temporary image neighbour points of a current punch converted into one image
 private int top_neighbour_;
 private int bottom_neighbour_;
 private int left_neighbour_;
 private int right_neighbour_;

 //vector that contains the not reconsize positions in the complete array
 private Vector empty_array_pos_;

 //vector that will contain a vector. Each vector contains a subimage and the neighbours as an array.
 public Vector punch_vector_;

 //vector that contains the exact neighbours of each punch
 public static Vector neighbour_vector_;

 //array that contains the occupied index positons in the full size array
 public static int[] cut_punches_array_;

 //size of punch_vector_
 protected int vector_size_;

 //MinMaxSearch object
 protected MinMaxSearch min_max_;

 //Buffered image and its subimages (exact punch images)
 public BufferedImage buff_image_;
 public BufferedImage punch_vector_image_;
 public BufferedImage calc_punch_;

 //neighbourhood around a found punch border
 public static final int NEIGHBOURHOOD = 100;
 private int neighbourhood_;

 private int num_images_;

 //used to detect the exact punches
 public int[] punch_row_array_;
 /**
  * Holds two border offsets per axis, relative to the cell subimage origin; each fillRowArray or
  * fillColArray call writes one slot, and fillNeighbourVector sorts them so slot 0 is the smaller.
  */
 public int[] punch_col_array_;

 //used to store the intensities of each subimage (punch). Size depents on width/height of each subimage
 public int[] row_sum_array_;
 /**
  * These intensity profiles are reallocated for every cell and hold one sum per pixel row and one
  * per pixel column of the subimage.
  */
 public int[] col_sum_array_;

 private boolean DEBUG=true;

 /**
  * Each construction replaces the static neighbour_vector_, so exact borders from an earlier
  * instance are dropped. num_images_ selects the border search: 1 takes profile maxima as borders,
  * 2 takes minima.
  */
 public LocalSearch(BufferedImage buff_image,int num_images){
   row_array_=GlobalSearch.getSortedRowArray();
   col_array_=GlobalSearch.getSortedColArray();
   num_images_=num_images;

   buff_image_=buff_image;
   raster_=buff_image_.getRaster();

   punch_vector_=new Vector();
   neighbour_vector_=new Vector();

   //used to store the exact position of the punch
   punch_row_array_=new int[2];
   punch_col_array_=new int[2];

   for(int x_count=0;x_count<punch_row_array_.length;x_count++){
    punch_row_array_[x_count]=0;
   }
   for(int y_count=0;y_count<punch_col_array_.length;y_count++){
    punch_col_array_[y_count]=0;
   }
   min_max_=new MinMaxSearch();
 }

 /**
  * Walks the grid row by row and column by column, so cell (r,c) lands at index r*cols+c. A cell's
  * rectangle runs from the previous grid line to the next one, spanning both intervals around its
  * own line, and the image edges stand in for missing neighbours. Example: row lines {100,300,500}
  * in a 600-pixel-high image give vertical spans 0..300, 100..500 and 300..600.
  */
 public void fillPunchVector(){
   System.out.println("fillPunchVector: ["+col_array_.length+","+row_array_.length+"]");
   int vector_count=0;
   for(int row_count=0;row_count<row_array_.length;row_count++){
     for(int col_count=0;col_count<col_array_.length;col_count++){
       if(row_count-1<0){
         top_neighbour_=0;
       }else{
         top_neighbour_ = row_array_[row_count-1];
       }
       if(col_count-1<0){
         left_neighbour_=0;
       }else{
         left_neighbour_=col_array_[col_count-1];
       }
       if(row_count+1==row_array_.length){
         bottom_neighbour_=raster_.getHeight();
       }else{
         bottom_neighbour_ = row_array_[row_count+1];
       }
       if(col_count+1==col_array_.length){
         right_neighbour_=raster_.getWidth();
       }else{
         right_neighbour_=col_array_[col_count+1];
       }

       if(DEBUG && row_count==0 && col_count==0){
       System.out.println("top_neighbour_: "+top_neighbour_);
       System.out.println("bottom_neighbour_: "+bottom_neighbour_);
       System.out.println("left_neighbour_: "+left_neighbour_);
       System.out.println("right_neighbour_: "+right_neighbour_);
       }

       // The order is top, bottom, left, right, and fillNeighbourVector reads the entries by these
       // positions.
       int[] neighbour_array={top_neighbour_,bottom_neighbour_,left_neighbour_,right_neighbour_};

       //calculate one single subimage
       try{
         // getSubimage throws if the rectangle leaves the image or has zero size. Such cells are
         // logged and kept as null entries, so later cells keep their indexes.
         punch_vector_image_=buff_image_.getSubimage(left_neighbour_,top_neighbour_,
                                       Math.abs(left_neighbour_-right_neighbour_),
                                       Math.abs(top_neighbour_-bottom_neighbour_));

         Vector punch_prop=new Vector();
         punch_prop.add(punch_vector_image_);
         punch_prop.add(neighbour_array);

         // vector_count counts every cell, so the vector index equals row*cols+col.
         punch_vector_.add(vector_count,punch_prop);
         vector_count++;
       }catch (Exception ex){
         System.out.println("No subimage: ["+left_neighbour_+","+top_neighbour_+"]  ["+(left_neighbour_-right_neighbour_)+","+(top_neighbour_-bottom_neighbour_)+"]");
         punch_vector_.add(vector_count,null);
         vector_count++;
       }

       if(DEBUG){
        System.out.println("punch_vector_.size(): "+punch_vector_.size());
        System.out.println("vector_count: "+vector_count);
       }
     } //for col_count=0..col_array_.length()

   } //for row_count=0..row_array_.length()

   // Must run after every cell is added, because it overwrites unoccupied indexes with set(), and
   // before findExactPunch, so that those cells are skipped.
   setEmptyArrayPositions();
   findExactPunch();
 } //fillPunchVector()

 /**
  * Null entries, from failed subimages or unoccupied cells, are skipped, so neighbour_vector_ gets
  * one entry per remaining cell in ascending cell index rather than one per grid index.
  */
 public void findExactPunch(){

   for(int vector_index=0;vector_index<punch_vector_.size();vector_index++){
    if(punch_vector_.get(vector_index)!=null){

       Vector punch_prop=(Vector)punch_vector_.get(vector_index);

       BufferedImage punch_image=(BufferedImage)punch_prop.get(0);
       int[] neighbour_array=(int[])punch_prop.get(1);
         if(DEBUG){
           System.out.println("neighbour_array[0]: "+neighbour_array[0]);
           System.out.println("neighbour_array[1]: "+neighbour_array[1]);
           System.out.println("neighbour_array[2]: "+neighbour_array[2]);
           System.out.println("neighbour_array[3]: "+neighbour_array[3]);
         }
        fillNeighbourVector(punch_image,neighbour_array);
     }
   }
 }

 /**
  * Sums the cell's pixel rows and columns, takes two border offsets per axis from those profiles,
  * and converts them to image coordinates by adding the cell's top or left edge. Example: top 200
  * with row offsets 140 and 15 sorts to 15,140 and gives an exact top of 215 and an exact bottom
  * of 340.
  */
 private void fillNeighbourVector(BufferedImage punch_image,int[] neighbour_array){
   //point to punchimage raster
   WritableRaster raster=punch_image.getRaster();
   row_sum_array_=new int[raster.getHeight()];
   col_sum_array_=new int[raster.getWidth()];
   if(DEBUG){
    System.out.println("raster.getHeight(): "+raster.getHeight());
    System.out.println("raster.getWidth(): "+raster.getWidth());
   }

   CalculateIntensities calc_int=new CalculateIntensities();

   calc_int.calculateRowPixelSum(raster, row_sum_array_);
   calc_int.calculateColumnPixelSum(raster, col_sum_array_);
     if(DEBUG){
      System.out.println("row_sum_array_[0]: "+row_sum_array_[0]);
      System.out.println("row_sum_array_[raster.getHeight()-1]: "+row_sum_array_[raster.getHeight()-1]);
      System.out.println("col_sum_array_[0]: "+col_sum_array_[0]);
      System.out.println("col_sum_array_[raster.getWidth()-1]: "+col_sum_array_[raster.getWidth()-1]);
     }

   // Each call masks the window around its own border in place, so the next call on the same
   // profile looks for a border elsewhere.
   for(int count=0;count<punch_row_array_.length;count++){
    fillRowArray(count,row_sum_array_);
   }
   for(int count2=0;count2<punch_col_array_.length;count2++){
    fillColArray(count2,col_sum_array_);
   }

   // Sorting makes slot 0 the top or left border, whichever call found it.
   Arrays.sort(punch_row_array_);
   Arrays.sort(punch_col_array_);

   int exact_top_neighbour=neighbour_array[0]+punch_row_array_[0];
   int exact_bottom_neighbour=neighbour_array[0]+punch_row_array_[1];
   int exact_left_neighbour=neighbour_array[2]+punch_col_array_[0];
   int exact_right_neighbour=neighbour_array[2]+punch_col_array_[1];

   int[] exact_neighbour_array={exact_top_neighbour,exact_bottom_neighbour,exact_left_neighbour,exact_right_neighbour};

   neighbour_vector_.add(exact_neighbour_array);
 }

 /**
  * Turns each occupied position from MainClass into a flat index row*array_width+col, using the
  * Dimension height as row and width as col; for example, row 2, col 3 in a 10-wide array gives
  * 23. The indexes are kept, sorted, in cut_punches_array_, and every grid index not among them is
  * set to null in punch_vector_. They line up with punch_vector_ only when the grid has
  * array_width columns.
  */
 public void setEmptyArrayPositions(){
   Vector full_pos=MainClass.getFullArrayPositions();
   Vector cut_punches_vector=new Vector();
   int array_width=(int)MainClass.getArrayDimension().getWidth();
   int array_height=(int)MainClass.getArrayDimension().getHeight();
   System.out.println("array_width:"+array_width);
   int row,col;
   cut_punches_array_=new int[full_pos.size()];

   for(int vector_count2=0;vector_count2<full_pos.size();vector_count2++){
     Dimension dim=(Dimension)full_pos.get(vector_count2);
     row=(int)dim.getHeight();
     col=(int)dim.getWidth();
     int index=(row*array_width)+col;
     cut_punches_vector.add(new Integer(index));
     cut_punches_array_[vector_count2]=index;
   }
   if(DEBUG){
     for(int count=0;count<cut_punches_array_.length;count++){
      System.out.println("cut_punches_array: "+cut_punches_array_[count]);
     }
   }
   // Ascending order matches the order in which findExactPunch walks the cells.
   Arrays.sort(cut_punches_array_);
   if(DEBUG){
     for(int count=0;count<cut_punches_array_.length;count++){
      System.out.println("cut_punches_array after sort: "+cut_punches_array_[count]);
     }
   }
   for(int count=0;count<array_width*array_height;count++){
     if(!cut_punches_vector.contains(new Integer(count))){
       // set throws if punch_vector_ holds fewer than array_width*array_height entries.
       punch_vector_.set(count, null);
     }
   }

 }

 /**
  * Finds one border in a profile and masks it: with num_images_ 1 the border is the largest sum,
  * with 2 the smallest, and any other value logs an error and keeps index 0. The index goes into
  * slot array_count. Then every entry within 100 of it (the NEIGHBOURHOOD value), clamped to the
  * profile, is overwritten with the opposite extreme, so that region cannot win again. Example:
  * border 30 in an 80-entry profile masks entries 0 to 79.
  */
 public void fillRowArray(int array_count,int[] row_sum_array){
   int min_index=0;
   switch(num_images_){
     case 1:
            min_index=min_max_.findImageMax(row_sum_array);
            break;
     case 2:
            min_index=min_max_.findImageMin(row_sum_array);
            break;
     default:System.out.println("InternalError"); break;
   }
   punch_row_array_[array_count]=min_index;
   if(DEBUG){
     System.out.println("min_index row: "+min_index);
   }
   int right_neighbourhood=min_index+100;
   int left_neighbourhood=min_index-100;
   if(right_neighbourhood>row_sum_array.length){
     right_neighbourhood=row_sum_array.length;
   }
   if(left_neighbourhood<0){
     left_neighbourhood=0;
   }
   // Entries already overwritten hold the opposite extreme, so looking it up again on each pass
   // keeps the same fill value.
   for(int count=left_neighbourhood;count<right_neighbourhood;count++){
    int max_index=0;
    switch(num_images_){
      case 1: max_index=min_max_.findImageMin(row_sum_array);
              break;
      case 2: max_index=min_max_.findImageMax(row_sum_array);
              break;
      default:System.out.println("Internal Error!");
              break;
    }
    int max_num=row_sum_array[max_index];
    row_sum_array[count]=max_num;
   }
 }

 /**
  * Uses the same search and masking as fillRowArray, applied to the column profile, and writes
  * into punch_col_array_.
  */
 public void fillColArray(int array_count,int[] col_sum_array){
   int min_index=0;
   switch(num_images_){
     case 1:
            min_index=min_max_.findImageMax(col_sum_array);
            break;
     case 2:
            min_index=min_max_.findImageMin(col_sum_array);
            break;
     default:System.out.println("InternalError"); break;
   }
   punch_col_array_[array_count]=min_index;
   if(DEBUG){
     System.out.println("min_index col: "+min_index);
   }
   int right_neighbourhood=min_index+100;
   int left_neighbourhood=min_index-100;
   if(right_neighbourhood>col_sum_array.length){
     right_neighbourhood=col_sum_array.length;
   }
   if(left_neighbourhood<0){
     left_neighbourhood=0;
   }
   for(int count=left_neighbourhood;count<right_neighbourhood;count++){
    int max_index=0;
    switch(num_images_){
      case 1: max_index=min_max_.findImageMin(col_sum_array_);
              break;
      case 2: max_index=min_max_.findImageMax(col_sum_array_);
              break;
      default:System.out.println("Internal Error!");
              break;
    }
    int max_num=col_sum_array[max_index];
    col_sum_array[count]=max_num;
   }
 }

 /**
  * Returns null after resetNeighbourVector until a new LocalSearch is constructed.
  */
 public static Vector getNeighbourVector(){
   return neighbour_vector_;
 }

 /**
  * Returns null before setEmptyArrayPositions has run and after resetCutPunchesArray.
  */
 public static int[] getCutPunchesArray(){
   return cut_punches_array_;
 }

 public static void resetNeighbourVector(){
   if(neighbour_vector_!=null){
     neighbour_vector_=null;
   }
 }

 public static void resetCutPunchesArray(){
   if(cut_punches_array_!=null){
     cut_punches_array_=null;
   }
 }

}
