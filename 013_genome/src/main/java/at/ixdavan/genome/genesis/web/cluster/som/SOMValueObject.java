/*
 * Carries the settings of a SOM job between the SOM form and stored job data. loadWithFormValues
 * converts the form's text fields to numbers, and loadFormWithValues converts them back to text.
 * serializeObjectAsXML writes the object as JavaBean XML through its getter and setter pairs, so
 * the property names form the stored layout. SOMData.loadWithValues reads the grid and training
 * settings from it.
 */
package at.ixdavan.genome.genesis.web.cluster.som;

import at.ixdavan.genome.genesis.web.beans.MainValueObject;
import at.ixdavan.genome.genesis.web.cluster.som.form.SOMForm;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

 public class SOMValueObject extends MainValueObject
 {

     private String  jobname;

     private String  file;

     private String  jobid;

     private String  topology;

     private String  neighborhood;

     private String  initialisation;

     private String  distanceFunction;

     private boolean absolutDistance;

     /**
      * distance holds the parsed distance field of the form, while distanceFunction keeps the
      * form's distance function text; the two are stored separately.
      */
     private int     distance;

     private int     somdimensionx;

     private int     somdimensiony;

     /**
      * dimension does not come from the form; the caller passes it to loadWithFormValues.
      */
     private int     dimension;

     private long    iterations;

     private float   alpha;

     private float   radius;

     /**
      * Method to serialize the Object SOMValueObject
      * 
      * @param url
      * @param file
      * @throws FileNotFoundException
      */
     public void serializeObjectAsXML( String url, String file ) throws FileNotFoundException
     {
         // Creates any missing directories of url before opening url/file. XMLEncoder records
         // properties through matching get or is and set methods and writes only values that
         // differ from a freshly constructed instance, so renaming an accessor changes what is
         // written.
         File dirfile = new File( url );
         dirfile.mkdirs();
         XMLEncoder out = new XMLEncoder( new BufferedOutputStream( new FileOutputStream( new File( url, file ) ) ) );
         out.writeObject( this );
         out.flush();
         out.close();
     }

     /**
      * Method to load the object SOMValueObject with the form values
      */
     public void loadWithFormValues(SOMForm form, String file, String jobid, String owner, int dimension )
     {
         this.file = file;
         this.jobid = jobid;
         // jobname is set to the file name rather than taken from the form, and the owner is
         // stored on the superclass.
         this.jobname = file;
         super.setOwner(owner);
         this.topology = form.getTopology();
         this.neighborhood = form.getNeighborhood();
         this.initialisation = form.getInitialisation();
         this.distanceFunction = form.getDistanceFunctionString();
         this.absolutDistance = form.getAbsoluteDistance();
         // This and the following parses throw NumberFormatException for text such as "10x" or "",
         // uncaught here; fields assigned before the failing parse keep their new values.
         this.distance = Integer.parseInt( form.getDistance() );
         this.somdimensionx = Integer.parseInt( form.getSomdimensionx() );
         this.somdimensiony = Integer.parseInt( form.getSomdimensiony() );
         this.iterations = Long.parseLong( form.getIterations() );
         this.alpha = Float.parseFloat( form.getAlpha() );
         this.radius = Float.parseFloat( form.getRadius() );
         this.dimension = dimension;
     }

     /**
      * Method to load the form object with some other values
      */
     public void loadFormWithValues(SOMForm form )
     {
         // Copies stored values back into the form as text, so alpha 0.05f becomes "0.05" and
         // iterations 1000 becomes "1000". file, owner, distanceFunction and dimension are not
         // copied to the form.
         form.setJobId( this.jobid );
         form.setJobName( this.jobname );
         form.setAbsoluteDistance( absolutDistance );
         form.setTopology( this.topology );
         form.setNeighborhood( this.neighborhood );
         form.setInitialisation( this.initialisation );
         form.setDistance( Integer.toString( this.distance ) );
         form.setSomdimensionx( Integer.toString( this.somdimensionx ) );
         form.setSomdimensiony( Integer.toString( this.somdimensiony ) );
         form.setAlpha( Float.toString( this.alpha ) );
         form.setRadius( Float.toString( this.radius ) );
         form.setIterations( Long.toString( this.iterations ) );
     }

     public boolean isAbsolutDistance()
     {
         return absolutDistance;
     }

     public float getAlpha()
     {
         return alpha;
     }

     public int getDistance()
     {
         return distance;
     }

     public String getDistanceFunction()
     {
         return distanceFunction;
     }

     public String getFile()
     {
         return file;
     }

     public String getInitialisation()
     {
         return initialisation;
     }

     public long getIterations()
     {
         return iterations;
     }

     public String getJobid()
     {
         return jobid;
     }

     public String getJobname()
     {
         return jobname;
     }

     public String getNeighborhood()
     {
         return neighborhood;
     }

     public float getRadius()
     {
         return radius;
     }

     public int getSomdimensionx()
     {
         return somdimensionx;
     }

     public int getSomdimensiony()
     {
         return somdimensiony;
     }

     public String getTopology()
     {
         return topology;
     }

     public void setAbsolutDistance( boolean absolutDistance )
     {
         this.absolutDistance = absolutDistance;
     }

     public void setAlpha( float alpha )
     {
         this.alpha = alpha;
     }

     public void setDistance( int distance )
     {
         this.distance = distance;
     }

     public void setDistanceFunction( String distanceFunction )
     {
         this.distanceFunction = distanceFunction;
     }

     public void setFile( String file )
     {
         this.file = file;
     }

     public void setInitialisation( String initialisation )
     {
         this.initialisation = initialisation;
     }

     public void setIterations( long iterations )
     {
         this.iterations = iterations;
     }

     public void setJobid( String jobid )
     {
         this.jobid = jobid;
     }

     public void setJobname( String jobname )
     {
         this.jobname = jobname;
     }

     public void setNeighborhood( String neighborhood )
     {
         this.neighborhood = neighborhood;
     }

     public void setRadius( float radius )
     {
         this.radius = radius;
     }

     public void setSomdimensionx( int somdimensionx )
     {
         this.somdimensionx = somdimensionx;
     }

     public void setSomdimensiony( int somdimensiony )
     {
         this.somdimensiony = somdimensiony;
     }

     public void setTopology( String topology )
     {
         this.topology = topology;
     }

     public int getDimension()
     {
         return dimension;
     }

     public void setDimension( int dimension )
     {
         this.dimension = dimension;
     }

 }
