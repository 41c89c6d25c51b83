package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TranscriptionFactor  extends JPanel{

    public String name;       // Transfac name, or the file name if none is given
    public String accession;    // Accession number for Transfac file
    public String description; // short description
    public Frame frame;

    public int [] [] counts;   // Matrix of counts
    /**
     * informationContent and maxScores stay null until their compute methods run, and the print
     * methods need them.
     */
    public float [] informationContent;
    public float [] maxScores;

    public int totalCount=0;   // sum of the counts of the first column

    // here the sequence logo
    public SequenceLogo logo;
  public int length = 0;

  public boolean fastaLoaded = false; // true if a fasta file is loaded.

  public Vector sequences; // sequences read from a fasta file


    /**
     * Only this constructor creates sequences; with the Frame constructor it stays null until
     * readFasta.
     */
    public TranscriptionFactor(){
      sequences =new Vector();
    }
    public TranscriptionFactor(Frame frame){
        this.frame=frame;
        this.setBackground(Color.white);
    }

    /**
    * reads TranscriptionFactor out of Transfac Matrix compliant format .
    * At the moment its possible to read only a given file, not a string.
    */
    public boolean readTransfac(String filename){
        Vector data=new Vector();
        String tag_id=new String();
        String acc_number = new String();
        String tag_description=new String();
        String aString;

        try{
            BufferedReader textin=new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
            // Get Transfac matrix with count
            // and Add them in a Vector
            aString=textin.readLine();
            // Every line needs at least two characters, because substring(0,2) throws on a shorter
            // one and the whole read returns false.
            while (aString!=null){
                // lines with description
                if ((aString.substring(0,2)).compareTo("NA")==0)
                    name=aString.substring(2, aString.length()).trim();
                if ((aString.substring(0,2)).compareTo("AC")==0)
                    accession=aString.substring(2, aString.length()).trim();
                if ((aString.substring(0,2)).compareTo("DE")==0)
                    description=aString.substring(2, aString.length()).trim();
                if ((aString.substring(0,2)).compareTo("P0")==0){
                    aString=textin.readLine();
                    // Matrix rows run until an XX line or the end of file. The XX line is then
                    // skipped by the read at the end of the outer loop.
                    while (aString!=null && aString.substring(0,2).compareTo("XX") !=0){
                        data.add(new String(aString));
                        aString=textin.readLine();
                    }
                    length=data.size();
                    // Initialize counts
                    counts = new int [4][length];
                    // put Data from vector into array
                    for (int i=0; i<data.size(); i++){
                        aString=(String)data.get(i);
                        // Each row has a two character position field, then A, C, G and T in 7
                        // character fields at offsets 2, 9, 16 and 23. The last field is cut at
                        // the line end, and values must be integers or the read fails.
                        for (int j=0; j<4; j++)
                            counts[j][i]=Integer.valueOf(aString.
                                substring(2+j*7, Math.min(2+7*(j+1), aString.length())).trim()).intValue();
                    }
                }
                // After a matrix that ended at the end of file, this read returns null again and
                // ends the loop.
                aString=textin.readLine();
            } // while read line
            // sometimes you haven't gotten the name to read
            if (name==null){
            //Cut the Filename out of the Whole Filestring
            String filename2 = filename.substring(filename.lastIndexOf("\\")+1,filename.length());
            // cut the .suf end out of name
            name = filename2.substring(0, filename2.indexOf("."));
            }
            // Create the Graphic of the TranscriptionFactor as a logo
            logo= new SequenceLogo(counts);

            // close reading
            textin.close();
        }catch(Exception ex){
            JOptionPane.showMessageDialog(
                null,
                "Can not read file " + filename + "!",
                ex.toString(),
                JOptionPane.ERROR_MESSAGE);
            // On a fresh object, a file without a P0 line leaves counts null. The logo constructor
            // then throws, and the read returns false here.
            return false;
        }
        return true;
    } // readTranscriptionFactor



    /**
    * reads the sequences of a fasta file and counts the nucleotides at each position
    */
    public void readFasta(String filename){
      Vector data=new Vector();
      String tag_id=new String();
      String acc_number = new String();
      String tag_description=new String();
      String aString=new String();
      sequences = new Vector();

      //Cut the Filename out of the Whole Filestring
      String filename2 = filename.substring(filename.lastIndexOf("\\")+1,filename.length());
      // cut the .suf end out of name
      name = filename2.substring(0, filename2.indexOf("."));

      // Only a backslash counts as a path separator. A file name without a dot throws above,
      // outside this try, so the caller gets the exception instead of the dialog.
      try{
        BufferedReader textin=new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
        String line=textin.readLine();
        while (line!=null){
          // a description line ends the previous sequence
          if (line.startsWith(">")){
            // Empty sequences between headers are dropped, but the last one is always added, even
            // when empty.
            if (aString.length() != 0 ) {
              sequences.add(aString);
              aString = "";
            }
          }  else {
            // Lines before the first '>' also join the first sequence.
            aString = aString.concat(line); // appending the line to the current sequence
          }
          line=textin.readLine();
        } // while read line

        sequences.add(aString); // last sequence

        // count the nucleotides at each position of all sequences
        int seqLength = ((String)sequences.get(0)).length();
        int [][] newCounts = new int[4][seqLength];
        for (int i=0; i<seqLength; i++){
          int countA=0;
          int countC=0;
          int countG=0;
          int countT=0;
          for (int k=0; k<sequences.size(); k++){
            switch(((String)sequences.get(k)).charAt(i)) {
              case 'A' :
                countA++;
                break;
              case 'C' :
                countC++;
                break;
              case 'G' :
                countG++;
                break;
              case 'T' :
                countT++;
                break;
              // Only uppercase A, C, G and T are counted, so a column total can be below the
              // number of sequences.
              default :
                break;
            } // switch case
          }
          // Rows 0 to 3 are A, C, G and T, the order SequenceLogo uses for letters and colours.
          newCounts[0][i]=countA;
          newCounts[1][i]=countC;
          newCounts[2][i]=countG;
          newCounts[3][i]=countT;
        }

        logo= new SequenceLogo(newCounts);
        counts = newCounts;
        length = seqLength;
        fastaLoaded = true;

        // close reading
        textin.close();
      }catch(Exception ex){
        JOptionPane.showMessageDialog(
            null,
            "Can not read file " + filename + "!",
            ex.toString(),
            JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
            }
  } // readFasta


  /**
   * Compute the information content of each Column au TranscriptionFactor
   */
  public void computeInformationContent(){
    informationContent=new float[length];
    totalCount=0;
    // Every column is divided by the first column's total, so length must be at least 1. A zero
    // total makes each p NaN, which is skipped, and the result is then 100.
    for (int i=0; i<4; i++) totalCount+=counts[i][0];
    // Example: a column with a single letter gives sum 0 and a value of 100, while four equal
    // letters give sum -ln4 and 100*(1-ln4/ln5), about 14.
    for (int i=0; i<length; i++){
      float sum=0;
      for (int j=0; j<4; j++){
        float p=(float)counts[j][i]/(float)totalCount;
        if (p>0) sum+=p*Math.log(p);
      }
      // scaled to percent of log(5)
      informationContent[i]=(int)Math.round(100 /Math.log(5)*(sum+Math.log(5)));
    }
  }

  /**
   * Compute the maximal Scores of each Column au TranscriptionFactor
   */
  public void computeMaxScores(){
    maxScores=new float[length];
    for (int i=0; i<length; i++){
      // This is the largest raw count of the column, not a probability.
      maxScores[i]=Math.max(Math.max(counts[0][i],counts[1][i]),Math.max(counts[2][i],counts[3][i]));
    }
  }

  /**
   * This needs counts and logo from readTransfac, readFasta or setCounts. The logo goes below the
   * matrix, 400 pixels high, with positions numbered from 1 like the header.
   */
  public void drawMatrix(Graphics2D g){

    Font courier=new Font("Dialog", Font.PLAIN,12);
    Font courierBold=new Font("Dialog", Font.BOLD,12);
    g.setFont(courier);
    g.setFont(courierBold);
    g.setColor(ProgramProperties.getInstance().getFrameColor());
    // Cells are 25 pixels: a header row, then rows A, C, G and T, with column j starting at
    // x0+40+25*j.
    int x0=10, y0=10;
    // background row with numbers
    g.fillRect(x0, y0, 35+25*length, 25);
    // background col with ACGT
    g.fillRect(x0, y0+25, 25, 110);
    // frame around
    g.drawRect(x0, y0, 35+25*length, 135);

    // labelling the bases
    g.setColor(Color.white);
    g.drawString("A", x0+8, y0+50);
    g.drawString("C", x0+8, y0+75);
    g.drawString("G", x0+8, y0+100);
    g.drawString("T", x0+8, y0+125);
    // draw the numbers and the values of the TranscriptionFactor
    for(int j=0;j<length;j++){
      // Numbers
      g.setFont(courierBold);
      g.setColor(Color.white);
      g.drawString(String.valueOf(j+1), x0+40+25*j, y0+18);
      // Values
      g.setColor(ProgramProperties.getInstance().getTextColor());
      g.setFont(courier);
      // The values are drawn before the logo, since drawLogo negates these shared counts while
      // drawing and restores them afterwards.
      for (int i=0; i<4; i++)
        g.drawString(String.valueOf(counts[i][j]), x0+40+25*j, y0+50+25*i);
    } // for length

    // draw sequence logo
    logo.drawLogo(g,x0+15+10,175+y0, 10+25*length, 400,1, true);
    setPreferredSize(new Dimension(10,10));
  } // drawMatrix

  @Override
  protected void paintComponent(Graphics g) {
    // background color of the program
    this.setBackground(ProgramProperties.getInstance().getBackgroundColor());

    // The background is set first so this fill uses the program colour.
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    drawMatrix(g2);
  }

  // for genesis interfaces
  public int [] [] getCounts() { return counts; }
  public void setCounts(int [] [] counts) {
      this.counts = counts;
      this.length = counts[0].length;
      // The logo shares this array, so later changes to it show in the logo.
      logo= new SequenceLogo(counts);
  }

    // Print methods
  public void printCounts(){
    for (int i=0; i<4; i++){
      for (int j=0; j<counts[0].length; j++)
        System.out.print(counts[i][j]+"\t");
      System.out.println();
    }
  }
    public void printInformationContent(){
        System.out.print("CI:\t");
        for (int i=0; i<informationContent.length; i++)
            System.out.print(informationContent[i]+"\t");
        System.out.println();
    }
    public void printMaxScores(){
        System.out.print("MaxScore:\t");
        for (int i=0; i<maxScores.length; i++)
            System.out.print(maxScores[i]+"\t");
        System.out.println();
    }


  /**
   * These override Component's accessors with the factor's name field.
   */
  @Override
  public String getName() {
      return name;
  }
  @Override
  public void setName(String name) {
    this.name = name;
  }

}
