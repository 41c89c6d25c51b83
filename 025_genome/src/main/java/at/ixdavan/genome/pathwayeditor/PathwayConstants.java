/*
 * Holds the pathway editor's static settings plus a few stateless text and number helpers used by
 * the Swing code. Paths to flat-file data, the client trust store and the server properties are
 * built once, at class load, from the JVM's working directory. The build string is also computed
 * at that point by reading a jar found through the ProgramProperties singleton, so loading this
 * class depends on that singleton. Most fields are final, but the current and custom size fields
 * are plain static variables that act as shared, changeable editor state. The helpers keep no
 * state and work only on their arguments.
 */
package at.ixdavan.genome.pathwayeditor;

import at.ixdavan.genome.build.JarBuildInfo;
import at.ixdavan.genome.pathwaydb.GlobalPathwayDBConstants;

import java.awt.Color;
import java.io.File;

/**
 * Provides application wide and swing module constants as well as methods
 * to transform data.
 */
public class PathwayConstants
{
  public static final int defaultMarginSize=11;
  public static final String appName="PathwayMapper";
  public static final double unitScale=1000.0;  
  public static final int defaultDpi=20;  
  /**
   * Computed during static initialisation: the jar path is the export path joined to a fixed jar
   * name by a forward slash. Any unchecked exception thrown by ProgramProperties or JarBuildInfo
   * here makes the whole class fail to initialise, so every other constant becomes unreachable
   * too.
   */
  public static final String buildInfo="Build: "+
      new JarBuildInfo(ProgramProperties.getInstance().getExportPath()+"/"+
      "pathway-mapper-client.jar").getBuild();
  
  public final static int defaultGridSize=50; 
  public final static int selectionTolerance=5;         
  public static final int maxLoadedEntries=4000;
  public static final int maxCacheEntries=4000;
  
  /**
   * Read once when the class loads, so a later change of the user.dir property does not move the
   * paths below. Each flat-file path is this directory, then dbflatfiles, then the file name,
   * joined with the platform separator. For example, starting in /opt/app on Unix gives
   * /opt/app/dbflatfiles/enzyme.
   */
  public static final String userDir=System.getProperty("user.dir");
  public static final String enzymeFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"enzyme";
  public static final String loc2refFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"loc2ref";
  public static final String llOutFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"LL.out";
  public static final String compoundFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"compound";
  public static final String glycanFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"glycan";
  public static final String organismsFilePath=userDir+
      File.separator+"dbflatfiles"+File.separator+"organisms";
  
  /**
   * Reads user.dir again instead of reusing userDir; the result is the certs subfolder of the same
   * working directory, next to dbflatfiles.
   */
  public static final String clientTrustPath=System.getProperty("user.dir")+
      File.separator+"certs"+File.separator+"pathwaymapper.clientTrust";
  
  /**
   * Copied from the database-side constant when this class initialises, so both modules start from
   * the same organism id.
   */
  public static final Long defaultOrganism=GlobalPathwayDBConstants.DEFAULT_ORGANISM;
  
  /**
   * Sits directly in the working directory, not under dbflatfiles.
   */
  public static final String serverPropertiesPath=userDir+
      File.separator+"Server.properties";

  public static final int smallImageWidth=200;
  public static final int smallImageHeight=200;

  //     Swing Module Constants   //
  public final static Color highlightColor=Color.cyan;
  
  public final static int doubleClickCount=2;
  public final static int zeroOffset=0;
  public final static int noneSelectionIndex=0;
  public final static int emptyCount=0;
  
  public final static int unsetIndex=-1;

  public final static int baseOffset=54;
  public final static int gridPixelSize=27;
  
  /**
   * Derived from the grid cell size: 27 + 8 gives 35 pixels per scroll step, so changing
   * gridPixelSize also changes the scroll increment.
   */
  public final static int scrollStep=gridPixelSize+8;
  
  
  public final static int fontSizeSmall=3;
  public final static int minFontSize=10;
  public final static int maxFontSize=10;
  /**
   * Not final, unlike the fixed font constants around it: this is one static slot for the whole
   * application, so any reassignment at run time is seen by every reader.
   */
  public static int currentFontSize=25;   
  public final static int defaultFontSize=8;
  public final static int labelFontSize=12;
  public final static int textMargin=36;
  public final static int textLineSpacing=3;
  
  
  public final static int maxPathwayNodes=1000;
  public final static int defaultRowCount=5;
  
  public final static int maxTextLength=11;
  
  public final static int defaultStrokeWidth=1;
  public final static int defaultPenSize=10;
  public final static int defaultEdgeWidth=1;
  public final static int nodeBorderWidth=4;
  /**
   * Like currentFontSize, currentBorderWidth and currentMargin are non-final statics; readers
   * always get whatever value was stored last, starting from 25 and 15.
   */
  public static int currentBorderWidth=25;
  public static int currentMargin=15;
  // User-defined element size of the draw options (W and H spinners): width and height of
  // boxes, round boxes and ovals, and the diameter of circles.
  public static int customWidth=25;
  public static int customHeight=15;
  public static int customCircleSize=25;
  
  //Default graph node shapes:
  public final static int defaultNodeWidth=100;
  public final static int defaultNodeHeight=100;  
  public final static int defaultShapeType=1; 
  public final static int shapeCornerRadius=5; 
  public static final int defaultNodeStyle=1;
  /**
   * In the numbering used by parseFontStyle, 2 is the value returned for Italic.
   */
  public static final int defaultFontStyle=2;
  public static final int defaultLineStyle=4;
  public final static int defaultArrowStyle=2; 
  
  public final static int arrowHeadSize=18;
  
  /**
   * Each of the following lookup prefixes ends where the caller appends an identifier or search
   * term to form the full request, so the text is concatenated directly without a separator.
   */
  public final static String pubmedUrl=
      "http://www3.ncbi.nlm.nih.gov:80/entrez/query.fcgi?" +
      "cmd=Retrieve&db=PubMed&dopt=Abstract&list_uids=";
  
  public final static String proteinSearchUrl=
      "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?" +
      "db=Protein&amp;cmd=Search&amp;term=";

  public final static String nucleotideSearchUrl=
      "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?" +
      "db=Nucleotide&amp;cmd=Search&amp;term=";

  public final static String structureViewerUrl=
      "http://www3.ncbi.nlm.nih.gov/Structure/mmdb/" +
      "mmdbsrv.cgi?form=6&db=t&Dopt=s&uid=";
  
  public final static String expasyUrl=
      "http://us.expasy.org/cgi-bin/sprot-search-ac?";

  public final static String expressionImagesTitle="Mapping of Expression Images";
  public static final String compoundType="compound";  
  public final static String keggBiocartaSupportLabel="KEGG/BioCarta Support &";
  
  public final static String versionNumber="3.0b";
  public final static String developedByText="Developed by Jane Example (c) 2003-2004";
  /**
   * Both labels embed versionNumber, giving Release: 3.0b and V3.0b KEGG/BioCarta Support;
   * changing versionNumber updates them together.
   */
  public final static String releaseLabel="Release: "+versionNumber;
  public final static String versionTitle="V"+versionNumber+" KEGG/BioCarta Support";
  
  /**
   * Each organism pairs a short code with a display label that repeats the code in parentheses,
   * e.g. Organism: Homo sapiens (hsa). The last pair uses the code other with the label Unknown.
   */
  public static final String humanOrgCode="hsa";
  public static final String humanOrgLabel=
      "Organism: Homo sapiens ("+humanOrgCode+")";
  
  public static final String mouseOrgCode="mmu";
  public static final String mouseOrgLabel=
      "Organism: Mus musculus ("+mouseOrgCode+")";

  public static final String ratOrgCode="rno";
  public static final String ratOrgLabel=
      "Organism: Rattus norvegicus ("+ratOrgCode+")";

  public static final String yeastOrgCode="sce";
  public static final String yeastOrgLabel=
      "Organism: Saccharomyces cerevisae ("+yeastOrgCode+")";

  public static final String otherOrgCode="other";
  public static final String otherOrgLabel=
      "Organism: Unknown ("+otherOrgCode+")";
  
  /**
   * Sorts the array ascending in place (bubble sort) and returns its
   * largest value.
   */
  public static int sortAndGetMax(int[] array)
  {   
    boolean sorted;
    int temp;
    int arrayLength=array.length;
    
    // Each pass swaps adjacent out-of-order pairs and clears sorted; passes repeat until one makes
    // no swap. Example [3,1,2]: pass one gives [1,3,2] and then [1,2,3]; pass two swaps nothing,
    // so 3 is returned.
    do
    {        
        sorted=true;        
        // The bound stops at length-2 so array[i+1] stays in range; a one-element array runs no
        // comparisons and returns its only value.
        for (int i=0;i<(arrayLength-1);i++)
        {
            if (array[i]>array[i+1])
            {
                temp=array[i];
                array[i]=array[i+1];
                array[i+1]=temp;                
                sorted=false;
            }                    
        }        
    }while (sorted!=true);
    
    // After sorting, the last slot holds the maximum, and the caller's array stays reordered. An
    // empty array skips the loop and then fails here with ArrayIndexOutOfBoundsException; a null
    // array fails earlier, on array.length.
    return array[array.length-1];    
  } 
    
  /**
   * Returns true only if the label is non-blank and every character, compared case-insensitively,
   * is one of A-Z or 0-9. Each character is upper-cased and trimmed, so a space becomes an empty
   * string that matches neither table and makes the result false. A null label throws
   * NullPointerException at the trim call. Example: ab12 gives true, a-b stops at the hyphen and
   * gives false, and an all-space label is rejected by the blank check.
   */
  public static boolean isAlphanumeric(String nodeLabel)   
  {
    final String capitalLetters[]={"A","B","C","D","E","F","G","H","I","J","K",
                                   "L","M","N","O","P","Q","R","S","T","U","V",
                                   "W","X","Y","Z"};
    
    final String numbers[]={"1","2","3","4","5","6","7","8","9","0"};
    
    boolean alphanumeric=true;
    
    boolean equalsLetters=true;
    boolean equalsNumbers=true;
    String checkLetter=null;
    if (!(nodeLabel.trim().equals("")))
    {
      for (int i=0;i<nodeLabel.length();i++)
      {
        // Takes a one-character substring; upper-casing lets lower-case letters match the capital
        // table.
        checkLetter=nodeLabel.substring(i,i+1).toUpperCase().trim();              
        for (int j=0;j<capitalLetters.length;j++)
        {
          if (checkLetter.equals(capitalLetters[j]))
          {            
            equalsLetters=true;
            break;
          }
          else
          {
            equalsLetters=false;
          }
        }      

        // Digits are tried only when the letter search failed. A digit match resets both flags to
        // true so the final test passes, while a miss leaves equalsNumbers false and the break
        // ends the scan at once.
        if (equalsLetters==false)
        {
          for (int j=0;j<numbers.length;j++)
          {
            if (checkLetter.equals(numbers[j]))
            {            
              equalsNumbers=true;
              equalsLetters=true;
              break;
            }
            else
            {
              equalsNumbers=false;
            }
          }      
          if (equalsNumbers==false) break;
        }
      }  
          
      // Both flags are true exactly when the loop ran to the end without a miss; equalsNumbers
      // keeps its initial true when the label holds letters only.
      if (!((equalsLetters)&&(equalsNumbers)))
      {
        alphanumeric=false;        
      }    
    }
    else
    {
      alphanumeric=false;
    }
    
    return alphanumeric;    
  }
  
  /**
   * Replaces two-character escapes, a dollar sign followed by a letter, with Greek characters, one
   * escape kind after another in a fixed order. Lower-case and capital forms are separate escapes,
   * e.g. $d and $D. Each loop searches again from the start after every replacement, so all
   * occurrences are replaced: TGF-$b and $b2 becomes TGF-β and β2. Escapes not in the table, such
   * as $q, stay as written, and a null argument throws NullPointerException from the StringBuffer
   * constructor.
   */
  public static String replaceGreekEscapes(String processingText)
  {
      StringBuffer processingBuffer=new StringBuffer(processingText); 
      
      int offSet=processingBuffer.length();
      int indexEscapeSequence=processingBuffer.toString().indexOf("$a");
      // offSet is refreshed after each replacement because the buffer shrinks by one character
      // each time. A found index is always below the length, so the loop in effect ends only when
      // indexOf returns -1.
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
        processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"α");   
        offSet=processingBuffer.length();
        indexEscapeSequence=processingBuffer.toString().indexOf("$a");
      }
      
      // Each later block works on the output of the earlier ones. Because none of the inserted
      // Greek characters contains a dollar sign, a replacement never creates a new escape; a
      // doubled sign such as $$a still leaves one $ followed by α.
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$b"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"β"); 
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$b");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$c");
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"χ");      
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$c");
      }
      
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$d"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"δ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$d");
      }
      
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$D");
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Δ"+"");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$D");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$e");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ε");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$e");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$f");   
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"φ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$f");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$F"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Φ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$F");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$g"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"γ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$g");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$G"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Γ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$G");
      }
  
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$k"); 
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"κ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$k");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$l");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"λ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$l");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$L");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Λ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$L");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$m");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"\u03bc");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$m");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$n");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ν");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$n");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$o");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ω");      
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$o");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$O");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Ω");      
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$O");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$p");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ψ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$p");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$P");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Ψ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$P");
      } 

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$r");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ρ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$r");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$s");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"σ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$s");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$S");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Σ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$S");
      }  

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$t");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ϑ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$t");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$T");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Θ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$T");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$x");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ξ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$x");
      }

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$X");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"Ξ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$X");
      }     

      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$z");  
      while (indexEscapeSequence<offSet&&indexEscapeSequence!=-1)
      {
      processingBuffer.replace(indexEscapeSequence,indexEscapeSequence+2,"ζ");
      offSet=processingBuffer.length();
      indexEscapeSequence=processingBuffer.toString().indexOf("$z");
      }
      
      return processingBuffer.toString();            
  }  
    
   /**
    * Maps a colour name to a small integer index by exact, case-sensitive comparison, and the
    * first matching branch wins. Unlisted names, black and white all give 0, and several names
    * share an index, e.g. green and lightyellow both give 2. A null name throws
    * NullPointerException at the first equals call. Example: orange gives 6, while Orange gives 0.
    */
   public static int colorNameToIndex(String color)
    {
      int index=0;
    if (color.equals("black"))
    {
      index=0;
    }
    else if (color.equals("blue"))
    {
      index=3;
    }
    else if (color.equals("green"))
    {
      index=2;
    }
    else if (color.equals("red"))
    {
      index=1;
    }
    else if (color.equals("lightgreen"))
    {
      index=3;
    }
    else if (color.equals("lightred"))
    {
      index=7;
    }
    else if (color.equals("lightblue"))
    {
      index=10;
    }
    else if (color.equals("lightyellow"))
    {
      index=2;
    }
    else if (color.equals("lightbrown"))
    {
      index=9;
    }
    else if (color.equals("lightgrey"))
    {
      index=1;
    }
    else if (color.equals("orange"))
    {
      index=6;
    }
    else if (color.equals("turquoise"))
    {
      index=5;
    }
    else if (color.equals("olive"))
    {
      index=4;
    }
    else if (color.equals("purple"))
    {
      index=12;
    }
    else if (color.equals("violetred"))
    {
      index=8;
    }
    else if (color.equals("steelblue"))
    {
      index=11;
    }
    else if (color.equals("white"))
    {
      index=0;
    }    
    else
    {
      index=0;
    }
      
      return index;      
    }
    
  /**
   * Turns a style name into an int after trimming surrounding whitespace. Matching is
   * case-sensitive, so bold or BOLD fall through to 0, and a null name throws
   * NullPointerException. The values 0, 1, 2 and 3 equal java.awt.Font's PLAIN, BOLD, ITALIC and
   * BOLD|ITALIC, so the result fits a Font constructor's style argument.
   */
  public static int parseFontStyle(String fontStyle)
  {
    int style;
    if (fontStyle.trim().equals("Bold"))
    {
      style=1;
    }
    else if (fontStyle.trim().equals("Italic"))
    {
      style=2;
    }
    else if (fontStyle.trim().equals("Bold+Italic"))
    {
      style=3;
    }
    else
    {
      style=0;
    }
    return style; 
  }  
}
