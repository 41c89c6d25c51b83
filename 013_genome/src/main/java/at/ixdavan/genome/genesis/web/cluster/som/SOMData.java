/*
 * Holds the parameters and results of one SOM run for the web layer: grid size, vector dimension,
 * training settings, three result matrices and per-cell display grids. Settings arrive through
 * loadWithValues or setSettings, which fix the grid size and allocate the per-cell int arrays.
 * initializeSOMMatrizes must then run before setCalculationResult fills the matrices.
 * serializeSOMData and loadSOMData write and read a fixed sequence of fields to a file of their
 * own, separate from the default Java serialization the class also supports.
 */
package at.ixdavan.genome.genesis.web.cluster.som;

import at.ixdavan.genome.applicationserver.genesis.ejb.SOM.ServerSideSOMMatrix;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.exception.ClusterResultNotFoundException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

 public class SOMData
     implements Serializable
 {

     // SOM Parameters
     private String               Owner;

     private String               jobID;

     private String[][]           imageID;

     private String               DataSet;

     private String               topology;
     private String               neighborhood;
     private String               initialisation;

     private int                  somDimensionX;
     private int                  somDimensionY;
     /**
      * numberOfCodes is derived only in setParameter; loading values, settings or a stored file
      * leaves it unchanged.
      */
     private int                  numberOfCodes;
     private int                  CurrentClusterX;
     private int                  CurrentClusterY;

     private long                 iterations;

     private int                  dimension;

     private float                alpha;

     private float                radius;

     private ServerSideSOMMatrix      SOMClusters;

     private ServerSideSOMMatrix      SOMUmatrix;

     private ServerSideSOMMatrix      SOMCodes;

     private int                  distanceFunction;

     private long                 calculationTime;

     private boolean              absolutDistance;

     private boolean              RVInit;

     /**
      * Public and replaced as a whole by setParameter, which fills it with null cells, or by
      * loadSOMData; its cells stay null until a cluster is stored in them.
      */
     public WebGeneCluster[][] GeneClusterPointer;

     private int[][]              genesPerSubImage; //x*y -> Number of Genes

     /**
      * Like genesPerSubImage, headerheight and imagesPerCluster are sized somDimensionX by
      * somDimensionY when settings are loaded, and are indexed [x][y].
      */
     private int[][]              headerheight;

     private int[][]              imagesPerCluster;
     
     /**
      * The cell accessors need an allocated grid, with x from 0 to somDimensionX-1 and y from 0 to
      * somDimensionY-1; otherwise the array access throws.
      */
     public int getGenesPerSubImage(int x, int y )
     {
         return genesPerSubImage[x][y];
     }

     public void setGenesPerSubImage( int x, int y,int genesPerSubImage )
     {
         this.genesPerSubImage[x][y] = genesPerSubImage;
     }

     public int getHeaderheight(int x, int y )
     {
         return headerheight[x][y];
     }

     public void setHeaderheight( int x, int y, int headerheight )
     {
         this.headerheight[x][y] = headerheight;
     }
     
     public int getImagesPerCluster(int x, int y )
     {
         return imagesPerCluster[x][y];
     }

     public void setImagesPerCluster(int x, int y, int imagesPerCluster )
     {
         this.imagesPerCluster[x][y] = imagesPerCluster;
     }
     
     
     /**
      * Derives the code count from the grid size, so 10 by 8 gives 80. It then replaces
      * GeneClusterPointer with a fresh grid of null cells, dropping any clusters stored earlier.
      * The dimensions must be set first; an x size of 0 yields an empty grid.
      */
     public void setParameter()
     {
         numberOfCodes = somDimensionX*somDimensionY;
         GeneClusterPointer = new WebGeneCluster[somDimensionX][somDimensionY];
     }
     
     
     /**
      * Default serialization of every non-transient field; this path is independent of the file
      * layout used by serializeSOMData and loadSOMData.
      */
     private void readObject( java.io.ObjectInputStream ois ) throws ClassNotFoundException, java.io.IOException
     {
         ois.defaultReadObject();
     }

     private void writeObject( java.io.ObjectOutputStream oos ) throws IOException
     {
         oos.defaultWriteObject();
     }

     /**
      * Unpacks a result vector by position: 0 is the codes content, 1 the clusters content and 2
      * the SOMUmatrix content. Entry 3 is an int array whose first element is the distance
      * function, entry 5 a boolean array whose first element is the absolute-distance flag, and
      * entry 6 the data set name; entry 4 is not read. initializeSOMMatrizes must have run first,
      * or the matrix fields are null.
      */
     public void setCalculationResult( Vector vector )
     {
         SOMCodes.SetContent( (Vector) vector.get( 0 ) );
         SOMClusters.SetContent( (Vector) vector.get( 1 ) );
         SOMUmatrix.SetContent( (Vector) vector.get( 2 ) );
         int[] dummyInt = (int[]) vector.get( 3 );
         distanceFunction = dummyInt[0];
         boolean[] dummyBoolean = (boolean[]) vector.get( 5 );
         absolutDistance = dummyBoolean[0];
         DataSet = (String) vector.get( 6 );
     }

     public void initializeSOMMatrizes()
     {
         // The codes matrix receives dimension as its third constructor argument, while the other
         // two receive 0. The current size fields are passed at construction, so call this after
         // they are set; calling it again replaces all three matrices and discards their content.
         SOMCodes = new ServerSideSOMMatrix( somDimensionX, somDimensionY, dimension );
         SOMClusters = new ServerSideSOMMatrix( somDimensionX, somDimensionY, 0 );
         SOMUmatrix = new ServerSideSOMMatrix( somDimensionX, somDimensionY, 0 );

     }

     /**
      * Copies the settings from a value object and allocates every per-cell grid at the new size,
      * with each imageID cell set to a single space rather than null. Distance function, absolute
      * distance and the matrices are not taken from the value object, so initializeSOMMatrizes is
      * still needed before results are stored.
      */
     public void loadWithValues( SOMValueObject values )
     {
         setJobID( values.getJobid() );
         topology = values.getTopology();
         neighborhood = values.getNeighborhood();
         initialisation = values.getInitialisation();
         setSOMDimensionX( values.getSomdimensionx() );
         setSOMDimensionY( values.getSomdimensiony() );
         dimension = values.getDimension();
         setAlpha( values.getAlpha() );
         setRadius( values.getRadius() );
         setIterations( values.getIterations() );
         genesPerSubImage = new int[somDimensionX][somDimensionY];
         headerheight = new int[somDimensionX][somDimensionY];
         imagesPerCluster = new int[somDimensionX][somDimensionY];
         imageID = new String[somDimensionX][somDimensionY];

         for ( int i = 0; i < somDimensionX; i++ )
             for ( int j = 0; j < somDimensionY; j++ )
                 imageID[i][j] = " ";

     }

     /**
      * Reads settings from a vector by position. Entries 0 to 3 are job id, topology, neighborhood
      * and initialisation, and entry 4 is skipped. Entry 5 is an int array with the x size at [0],
      * the y size at [1] and the dimension at [5]. Entry 6 is a float array holding alpha then
      * radius, and entry 7 a long array holding iterations. The three int grids are allocated at
      * the new size, but imageID is not.
      */
     public void setSettings( Vector somSettings )
     {
         setJobID( (String) somSettings.get( 0 ) );
         setTopology( (String) somSettings.get( 1 ) );
         setNeighborhood( (String) somSettings.get( 2 ) );
         setInitialisation( (String) somSettings.get( 3 ) );
         int[] dummyInt = (int[]) somSettings.get( 5 );
         float[] dummyFloat = (float[]) somSettings.get( 6 );
         long[] dummyLong = (long[]) somSettings.get( 7 );
         setSOMDimensionX( dummyInt[0] );
         setSOMDimensionY( dummyInt[1] );
         setDimension( dummyInt[5] );
         setAlpha( dummyFloat[0] );
         setRadius( dummyFloat[1] );
         setIterations( dummyLong[0] );
         genesPerSubImage = new int[somDimensionX][somDimensionY];
         headerheight = new int[somDimensionX][somDimensionY];
         imagesPerCluster = new int[somDimensionX][somDimensionY];
     }

     /**
      * Writes to the file named file plus extension inside directory url, creating missing
      * directories; url "results", file "job7" and extension ".som" give results/job7.som. The
      * order of the writes below is the file layout and must match the reads in loadSOMData one
      * for one.
      */
     public void serializeSOMData( String url, String file, String extension )
     {
         File urlfile = new File( url );
         urlfile.mkdirs();
         try
         {
             ObjectOutputStream out = new ObjectOutputStream( new BufferedOutputStream( new FileOutputStream( new File( urlfile,
                                                                                                                        file
                                                                                                                                + extension ) ) ) );

             // The text header comes first so that loadSOMData, which reads it before any value,
             // stays aligned with the values that follow.
             out.writeObject( "SOMData version 1.0" );
             //Object for the SOMValues

             out.writeInt( somDimensionX );
             out.writeInt( somDimensionY );
             out.writeInt( dimension );
             out.writeInt( distanceFunction );
             out.writeFloat( alpha );
             out.writeFloat( radius );
             out.writeLong( iterations );
             out.writeObject( initialisation );
             out.writeObject( jobID );
             out.writeObject( neighborhood );
             out.writeObject( topology );
             out.writeBoolean( absolutDistance );

             //object for SOM and info-parameter
             out.writeObject( SOMClusters.GetContent() );
             out.writeObject( SOMCodes.GetContent() );
             out.writeObject( SOMUmatrix.GetContent() );
             //take care of initializing parameters if they are not set
             if ( GeneClusterPointer == null || GeneClusterPointer.length < 1 )
             {
                 // This also recomputes numberOfCodes, and with an x size of 0 it runs on every
                 // save because the grid stays empty.
                 setParameter();
             }
             // Non-null cells must be Serializable, as must the matrix contents written above;
             // otherwise writeObject throws NotSerializableException, which surfaces as the
             // RuntimeException below.
             out.writeObject( GeneClusterPointer );
             out.writeObject( genesPerSubImage );
             out.writeObject( headerheight );
             out.writeObject( imagesPerCluster );
             out.writeObject( imageID );

             out.close();
         }
         catch ( Exception e )
         {
             // Any failure, including a file that cannot be opened, is printed and rethrown
             // unchecked with the cause attached.
             e.printStackTrace();
             throw new RuntimeException( "Could not write cluster result", e );
         }
     }

     /**
      * Reads back a file written by serializeSOMData in the same order, overwriting the settings,
      * matrices and grids. The directory is created even though this method only reads. A missing
      * file, a truncated stream and a cast mismatch all end in ClusterResultNotFoundException.
      * Fields outside the layout, such as numberOfCodes, calculationTime, DataSet and the current
      * cluster, keep their previous values.
      */
     public void loadSOMData( String url, String file, String extension ) throws ClusterResultNotFoundException
     {
         File urlfile = new File( url );
         urlfile.mkdirs();
         try
         {
             ObjectInputStream in = new ObjectInputStream( new BufferedInputStream( new FileInputStream( new File( urlfile,
                                                                                                                   file
                                                                                                                           + extension ) ) ) );
             String version = (String) in.readObject();
             somDimensionX = in.readInt();
             somDimensionY = in.readInt();
             dimension = in.readInt();
             distanceFunction = in.readInt();
             alpha = in.readFloat();
             radius = in.readFloat();
             iterations = in.readLong();
             initialisation = (String) in.readObject();
             jobID = (String) in.readObject();
             neighborhood = (String) in.readObject();
             topology = (String) in.readObject();
             absolutDistance = in.readBoolean();
             // The matrices are rebuilt only after the sizes and dimension have been read, so they
             // are constructed with the loaded values before their content is set.
             initializeSOMMatrizes();
             SOMClusters.SetContent( (Vector) in.readObject() );
             SOMCodes.SetContent( (Vector) in.readObject() );
             SOMUmatrix.SetContent( (Vector) in.readObject() );
             GeneClusterPointer = (WebGeneCluster[][]) in.readObject();
             genesPerSubImage = (int[][]) in.readObject();
             headerheight = (int[][]) in.readObject();
             imagesPerCluster = (int[][]) in.readObject();
             imageID = (String[][]) in.readObject();

             in.close();
         }
         catch ( Exception e )
         {
             e.printStackTrace();
             throw new ClusterResultNotFoundException( e.getStackTrace() );
         }
     }

     public boolean isAbsolutDistance()
     {
         return absolutDistance;
     }

     public void setAbsolutDistance( boolean AbsolutDistance )
     {
         this.absolutDistance = AbsolutDistance;
     }

     public float getAlpha()
     {
         return alpha;
     }

     public void setAlpha( float Alpha )
     {
         this.alpha = Alpha;
     }

     public long getCalculationTime()
     {
         return calculationTime;
     }

     public void setCalculationTime( long CalculationTime )
     {
         this.calculationTime = CalculationTime;
     }

     public int getDistanceFunction()
     {
         return distanceFunction;
     }

     public void setDistanceFunction( int DistanceFunction )
     {
         this.distanceFunction = DistanceFunction;
     }

     public WebGeneCluster[][] getGeneClusterPointer()
     {
         return GeneClusterPointer;
     }

     public void setGeneClusterPointer( WebGeneCluster[][] GeneClusterPointer )
     {
         this.GeneClusterPointer = GeneClusterPointer;
     }

     public long getIterations()
     {
         return iterations;
     }

     public void setIterations( long Iterations )
     {
         this.iterations = Iterations;
     }

     public String getJobID()
     {
         return jobID;
     }

     public void setJobID( String JobID )
     {
         this.jobID = JobID;
     }

     public String getNeighborhood()
     {
         return neighborhood;
     }

     public void setNeighborhood( String Neighborhood )
     {
         this.neighborhood = Neighborhood;
     }

     public int getNumberOfCodes()
     {
         return numberOfCodes;
     }

     public void setNumberOfCodes( int NumberOfCodes )
     {
         this.numberOfCodes = NumberOfCodes;
     }

     public float getRadius()
     {
         return radius;
     }

     public void setRadius( float Radius )
     {
         this.radius = Radius;
     }

     public boolean isRVInit()
     {
         return RVInit;
     }

     public void setRVInit( boolean RVInit )
     {
         this.RVInit = RVInit;
     }

     public ServerSideSOMMatrix getSOMClusters()
     {
         return SOMClusters;
     }

     public void setSOMClusters( ServerSideSOMMatrix SOMClusters )
     {
         this.SOMClusters = SOMClusters;
     }

     public ServerSideSOMMatrix getSOMCodes()
     {
         return SOMCodes;
     }

     public void setSOMCodes( ServerSideSOMMatrix SOMCodes )
     {
         this.SOMCodes = SOMCodes;
     }

     public int getSOMDimensionX()
     {
         return somDimensionX;
     }

     public void setSOMDimensionX( int SOMDimensionX )
     {
         this.somDimensionX = SOMDimensionX;
     }

     public int getSOMDimensionY()
     {
         return somDimensionY;
     }

     public void setSOMDimensionY( int SOMDimensionY )
     {
         this.somDimensionY = SOMDimensionY;
     }

     public ServerSideSOMMatrix getSOMUmatrix()
     {
         return SOMUmatrix;
     }

     public void setSOMUmatrix( ServerSideSOMMatrix SOMUmatrix )
     {
         this.SOMUmatrix = SOMUmatrix;
     }

     public String getTopology()
     {
         return topology;
     }

     public void setTopology( String Topology )
     {
         this.topology = Topology;
     }

     public String getInitialisation()
     {
         return initialisation;
     }

     public void setInitialisation( String Initialisation )
     {
         this.initialisation = Initialisation;
     }

     public int getDimension()
     {
         return dimension;
     }

     public void setDimension( int Dimension )
     {
         this.dimension = Dimension;
     }

     public int getCurrentClusterX()
     {
         return CurrentClusterX;
     }

     public int getCurrentClusterY()
     {
         return CurrentClusterY;
     }

     public void setCurrentClusterX( int CurrentClusterX )
     {
         this.CurrentClusterX = CurrentClusterX;
     }

     public void setCurrentClusterY( int CurrentClusterY )
     {
         this.CurrentClusterY = CurrentClusterY;
     }

     public String getImageID( int x, int y )
     {
         return imageID[x][y];
     }

     public void setImageID( int x, int y, String imageID )
     {
         this.imageID[x][y] = imageID;
     }

 }
