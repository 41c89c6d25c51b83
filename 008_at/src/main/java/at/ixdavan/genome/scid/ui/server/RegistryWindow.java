/*
 * Shows a modal dialog where a hospital enters its numeric ID, fetches that hospital's
 * registration, user list and trial list from the server, and shows the registration details read
 * back from a local Registry.txt in the home directory. The constructor builds the layout in
 * jbInit and then blocks while the dialog is visible. The three small listener classes route
 * Cancel, Commit and Save clicks to handler methods here. Commit sets the shared flag cont, Cancel
 * clears it, and Save only closes the dialog. After the constructor returns, the caller reads
 * getForward() to learn whether the last commit succeeded and the user did not cancel afterwards.
 */
package at.ixdavan.genome.scid.ui.server;

import at.ixdavan.genome.scid.Constants;
import at.ixdavan.genome.scid.server.HIORegistry;
import at.ixdavan.genome.scid.server.ServerConversation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RegistryWindow extends JDialog
{
    private boolean cont; // /< variable which is set to true when the registration is finished correctly
    /**
     * Widgets are package-private and are created when the dialog object is built; their text,
     * layout and listener wiring are set later in jbInit.
     */
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel1u = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel Co = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel NamC = new JLabel();
    JPanel jPanel2 = new JPanel();
    JLabel NamHosp = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel2u = new JPanel();
    JLabel Street = new JLabel();
    JLabel Hosp = new JLabel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel Lang = new JLabel();
    JLabel City = new JLabel();
    JLabel Tel = new JLabel();
    JLabel Fax = new JLabel();
    JLabel eMail = new JLabel();
    JLabel province = new JLabel();
    JTextField HospT = new JTextField();
    JTextField StreetT = new JTextField();
    JTextField CityT = new JTextField();
    JTextField TelT = new JTextField();
    JTextField FaxT = new JTextField();
    JTextField eMailT = new JTextField();
    JTextField provinceT = new JTextField();
    JPanel jPanel3 = new JPanel();
    JButton jButtonCancel = new JButton();
    JButton jButton2 = new JButton();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JLabel jHead = new JLabel();
    JLabel jBranch = new JLabel();
    JTextField jBranchT = new JTextField();
    JTextField jHeadT = new JTextField();
    JTextField jCountryT = new JTextField();
    JTextField jLangT = new JTextField();
    JPanel jPanel4 = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JLabel jHospID = new JLabel();
    JTextField jHospIdT = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jZip = new JLabel();
    JTextField jZipT = new JTextField();
    JButton commitButton = new JButton();

    /**
     * Both registry and file point to the same Registry.txt path; registry is used for exists()
     * checks, while only file's bare name is handed to HIORegistry and its full path goes to the
     * server download.
     */
    private File registry = new File(Constants.getInstance().getHomeDirectory()+"Registry.txt");
    private File file;

    /**
     * Set in jbInit when Registry.txt already exists, and replaced after each fully successful
     * commit.
     */
    private HIORegistry hioRegistry;

    /**
     * The title and modal arguments go to JDialog, but jbInit then forces the title to "Registry"
     * and modal to true, so the passed values do not stick.
     */
    public RegistryWindow( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
        System.out.println("RegistryWindow");
        try
        {
            // Must be assigned before jbInit, because jbInit passes file.getName() to HIORegistry
            // when the registry file exists.
            file = new File( Constants.getInstance().getHomeDirectory()+"Registry.txt" );
            jbInit();
            pack();

            // Center the dialog...
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Centering example: on a 1920x1080 screen a 400x600 dialog is placed at
            // ((1920-400)/2, (1080-600)/2) = (760, 240).
            Dimension registryDialogSize = getSize();
            setLocation( ( screenSize.width - registryDialogSize.width ) / 2, ( screenSize.height - registryDialogSize.height ) / 2 );
            // The dialog is modal, so this call blocks until a Cancel or Save handler hides it;
            // only then does the constructor return.
            setVisible( true );    
        }
        catch( Exception ex )
        {
            // Any exception from jbInit or layout is only printed, so the constructor still
            // returns normally; if this happens before setVisible, the dialog never appears and
            // getForward() stays false.
            ex.printStackTrace();
        }
    }

    public RegistryWindow()
    {
        // A null owner frame is allowed by JDialog; jbInit still makes the dialog modal.
        this(null, "", false);
    }

    /**
     * Builds the whole UI in three stacked areas: the ID entry with Commit at the top, the country
     * and hospital details in the centre, and Cancel and Save at the bottom. It also pre-fills the
     * ID from an existing registry file.
     */
    void jbInit() throws Exception
    {
        this.setTitle( "Registry" );
        panel1.setLayout( borderLayout1 );
        // Forcing modal here is what makes setVisible(true) in the constructor block.
        this.setModal( true );
        jPanel1.setLayout( borderLayout2 );
        Co.setText( "Your Country:" );
        jPanel1u.setLayout( gridBagLayout1 );
        // Font style 0 is Font.PLAIN.
        NamC.setFont( new java.awt.Font( "Dialog", 0, 16 ) );
        NamC.setToolTipText( "" );
        NamC.setHorizontalAlignment( SwingConstants.CENTER );
        NamC.setText( "Informations about your country" );
        NamHosp.setFont( new java.awt.Font( "Dialog", 0, 16 ) );
        NamHosp.setHorizontalAlignment( SwingConstants.CENTER );
        NamHosp.setText( "Informations about your Hospital" );
        jPanel2.setLayout( borderLayout3 );
        Street.setText( "The Street of your Hospital:" );
        Hosp.setText( "Name of your Hospital:" );
        jPanel2u.setLayout( gridBagLayout2 );
        Lang.setText( "Your language:" );
        City.setText( "The Name of your City:" );
        Tel.setText( "Telephone Number:" );
        Fax.setText( "Fax Number:" );
        eMail.setText( "e-Mail Adress:" );
        province.setText( "Your Province:" );
        HospT.setColumns( 17 );
        StreetT.setColumns( 17 );
        CityT.setColumns( 17 );
        TelT.setColumns( 17 );
        FaxT.setColumns( 17 );
        eMailT.setColumns( 17 );
        provinceT.setColumns( 17 );
        jBranchT.setColumns( 17 );
        jHeadT.setColumns( 17 );
        jCountryT.setColumns( 17 );
        jLangT.setColumns( 17 );
        jZipT.setColumns( 17 );
        // The ID field is narrower (10 columns) than the 17-column detail fields.
        jHospIdT.setColumns( 10 );
        jPanel3.setLayout( gridBagLayout3 );
        jButtonCancel.setText( "Cancel" );
        jButtonCancel.addActionListener( new CancelListener( this ) );
        jButton2.setText( "Save" );
        jButton2.addActionListener( new SaveListener( this ) );
        // Save stays disabled until a commit succeeds; a failed commit disables it again.
        jButton2.setEnabled( false );
        jHead.setText( "The Head of the Branch:" );
        jBranch.setHorizontalAlignment( SwingConstants.LEFT );
        jBranch.setText( "The Branch:" );
        jPanel4.setLayout( gridBagLayout4 );
        jHospID.setText( "Enter the ID of your Hospital and Press Continue:" );
        jLabel1.setFont( new java.awt.Font( "Dialog", 0, 18 ) );
        jLabel1.setHorizontalAlignment( SwingConstants.CENTER );
        jLabel1.setText( "Hospital Registration" );
        jLabel2.setText( " " );
        jLabel3.setText( " " );
        jLabel4.setText( " " );
        jLabel5.setText( " " );
        jZip.setText( "Zip:" );
        commitButton.setText( "Commit" );
        commitButton.addActionListener( new CommitListener( this ) );
        // The anchor values in these constraints are GridBagConstraints constants: 17 is WEST
        // (labels left-aligned), 10 is CENTER, 13 is EAST, 14 is SOUTHEAST and 16 is SOUTHWEST.
        // The last two numbers are the internal padding.
        jPanel1u.add( Co, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 0 ), 9, 9 ) );
        jPanel1u.add( Lang, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 0 ), 65, 6 ) );
        jPanel1u.add( jCountryT, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel1u.add( jLangT, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel1u.add( province, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 0 ), 0, 0 ) );
        jPanel1u.add( provinceT, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        // The single-space labels (jLabel2 to jLabel5) take up whole grid rows and act as vertical
        // spacers.
        jPanel1u.add( jLabel4, new GridBagConstraints( 0, 3, 2, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        this.getContentPane().add( jPanel3, BorderLayout.SOUTH );
        this.getContentPane().add( jPanel4, BorderLayout.NORTH );
        jPanel4.add( jHospID, new GridBagConstraints( 0, 2, 2, 1, 0.5, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel4.add( jHospIdT, new GridBagConstraints( 2, 2, 1, 1, 0.5, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel4.add( jLabel1, new GridBagConstraints( 1, 0, 2, 1, 1.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 26, 0 ) );
        jPanel4.add( jLabel2, new GridBagConstraints( 0, 1, 3, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel4.add( jLabel3, new GridBagConstraints( 0, 4, 3, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel4.add( commitButton, new GridBagConstraints( 2, 3, 1, 1, 0.0, 0.0, 13, GridBagConstraints.NONE, new Insets( 5, 0, 0, 10 ), 0, 0 ) );
        // The negative left inset and matching right inset shift Cancel 36 pixels to the left
        // inside its cell.
        jPanel3.add( jButtonCancel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 16, GridBagConstraints.NONE, new Insets( 0, -36, 10, 36 ), 0, 0 ) );
        jPanel3.add( jButton2, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, 14, GridBagConstraints.NONE, new Insets( 0, 48, 10, 0 ), 0, 0 ) );
        jPanel1.add( NamC, BorderLayout.NORTH );
        jPanel1.add( jPanel1u, BorderLayout.CENTER );
        panel1.add( jPanel2, BorderLayout.CENTER );
        panel1.add( jPanel1, BorderLayout.NORTH );
        jPanel2u.add( Hosp, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( -5, 20, 0, 20 ), 1, 1 ) );
        jPanel2u.add( City, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 1, 1 ) );
        jPanel2u.add( Tel, new GridBagConstraints( 0, 7, 1, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 1, 1 ) );
        jPanel2u.add( Fax, new GridBagConstraints( 0, 8, 1, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 1, 1 ) );
        jPanel2u.add( eMail, new GridBagConstraints( 0, 9, 1, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 0 ), 1, 1 ) );
        jPanel2u.add( Street, new GridBagConstraints( 0, 6, 1, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 4, 20, 1, 20 ), 1, 1 ) );
        jPanel2u.add( CityT, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( StreetT, new GridBagConstraints( 1, 6, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( FaxT, new GridBagConstraints( 1, 8, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( TelT, new GridBagConstraints( 1, 7, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( eMailT, new GridBagConstraints( 1, 9, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( HospT, new GridBagConstraints( 1, 0, 7, 1, 1.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 0, 0, 5 ), 0, 0 ) );
        jPanel2u.add( jHead, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
        jPanel2u.add( jBranch, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
        jPanel2u.add( jBranchT, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( jHeadT, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( jLabel5, new GridBagConstraints( 0, 10, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2u.add( jZip, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0, 17, GridBagConstraints.NONE, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
        jPanel2u.add( jZipT, new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0, 10, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanel2.add( NamHosp, BorderLayout.NORTH );
        jPanel2.add( jPanel2u, BorderLayout.CENTER );
        this.getContentPane().add( panel1, BorderLayout.CENTER );
        // All detail fields are disabled, so they only display values loaded from the registry;
        // the hospital ID is the only editable field.
        jCountryT.setEnabled( false );
        jLangT.setEnabled( false );
        HospT.setEnabled( false );
        jBranchT.setEnabled( false );
        jHeadT.setEnabled( false );
        StreetT.setEnabled( false );
        CityT.setEnabled( false );
        TelT.setEnabled( false );
        FaxT.setEnabled( false );
        eMailT.setEnabled( false );
        jZipT.setEnabled( false );
        provinceT.setEnabled( false );
        // On a later run, the ID saved under "Hospital-ID" is shown so the user can commit again
        // without retyping it.
        if( registry.exists() )
        {
            hioRegistry = new HIORegistry( file.getName() );
            jHospIdT.setText( hioRegistry.loadParamFile( "Hospital-ID" ) );
        }
    }

    /**
     * Clears cont before hiding, so a cancel after a successful commit still makes getForward()
     * return false.
     */
    void BCaAnf_actionPerformed( ActionEvent e )
    {
        cont = false;
        setVisible( false );
    }

    /**
     * Save only hides the dialog and leaves cont unchanged; getForward() then reports the result
     * of the last commit. Save can only be clicked while that result is true.
     */
    void BConAnf_actionPerformed( ActionEvent e )
    {
        setVisible( false );
    }

    /**
     * Read after the modal dialog closes; true only if the last commit fully succeeded and Cancel
     * was not pressed after it.
     */
    public boolean getForward()
    {
        return cont;
    }

    /**
     * Validates the ID, asks for a login, then downloads three server resources in a fixed order:
     * the registry into Registry.txt, the logins into Login.xml and the trials into Trial.xml.
     * Each download runs only if the one before it succeeded. Success fills the detail fields and
     * enables Save; any failure clears them and shows the message for the step that failed.
     */
    void commitButton_actionPerformed( ActionEvent e )
    {
        String failure;
        try
        {
            // The parsed value is thrown away; parsing only rejects input that is not an int. For
            // example, an empty field, "12a" or "3000000000" (above Integer.MAX_VALUE) jumps to
            // the catch below. The raw text, such as "007", is what gets passed on.
            Integer.parseInt( jHospIdT.getText() );
            
            LoginDialog logDlg = new LoginDialog( jHospIdT.getText() );
            // If the login is not confirmed, the method returns with no message, and cont and the
            // fields keep their previous values.
            if( logDlg.isOk() )
            {
                ServerConversation serverConversation = new ServerConversation();
                // Default message for when the registry download fails; the later steps overwrite
                // it only when they are the step that failed.
                failure = "Your HospitalId is wrong or you have now no connection to the Internet";
                // cont is overwritten at each step, so a failure here also cancels the success of
                // any earlier commit.
                cont = serverConversation.getRegistry( file, jHospIdT.getText() );
                if( cont )
                {
                    File login = new File( Constants.getInstance().getHomeDirectory()+"Login.xml" );
                    cont = serverConversation.getLogins( login, jHospIdT.getText() );
                    if( cont )
                    {
                        File trial = new File( Constants.getInstance().getHomeDirectory()+"Trial.xml" );
                        cont = serverConversation.getTrial( trial, jHospIdT.getText() );
                        if( !cont )
                        {
                            failure = "Could not load a list of actual Trials (Contact vendor!)";
                        }
                    }
                    else
                    {
                        failure = "Could not load a list of the Users (Contact vendor!)";
                    }
                }
                // Any failure wipes the fields from an earlier successful commit, so stale data
                // cannot be saved.
                if( cont == false )
                {
                    jButton2.setEnabled( false );
                    jCountryT.setText( "" );
                    jLangT.setText( "" );
                    HospT.setText( "" );
                    jBranchT.setText( "" );
                    jHeadT.setText( "" );
                    CityT.setText( "" );
                    jZipT.setText( "" );
                    StreetT.setText( "" );
                    TelT.setText( "" );
                    FaxT.setText( "" );
                    eMailT.setText( "" );
                    provinceT.setText( "" );
                    JOptionPane.showConfirmDialog( null, failure, "Registration Error",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
                }
                else
                {
                    // Opening and at once closing a FileOutputStream creates an empty file at this
                    // path, so a file exists there before HIORegistry reads it. Open and close
                    // errors are only logged to the console.
                    if( registry.exists() == false )
                    {
                      FileOutputStream fileOut = null;
                      try
                      {
                          fileOut = new FileOutputStream( Constants.getInstance().getHomeDirectory()+"Registry.txt" );
                      }
                      catch( IOException fe )
                      {
                          System.out.println( "Could_not_open_file" );
                      }
                        try
                        {
                            if( fileOut != null )
                            {
                                fileOut.close();
                            }
                        }
                        catch( IOException fe )
                        {
                            System.out.println( "Could_not_close_file" );
                        }  
                    }
                    // A new HIORegistry is built after the download so that the fields are read
                    // from the freshly written file rather than from the instance made in jbInit.
                    hioRegistry = new HIORegistry( file.getName() );
                    jCountryT.setText( hioRegistry.loadParamFile( "Country" ) );
                    jLangT.setText( hioRegistry.loadParamFile( "Language" ) );
                    HospT.setText( hioRegistry.loadParamFile( "Hospital" ) );
                    jBranchT.setText( hioRegistry.loadParamFile( "Branch" ) );
                    jHeadT.setText( hioRegistry.loadParamFile( "Head" ) );
                    CityT.setText( hioRegistry.loadParamFile( "City" ) );
                    jZipT.setText( hioRegistry.loadParamFile( "Zip" ) );
                    StreetT.setText( hioRegistry.loadParamFile( "Street" ) );
                    TelT.setText( hioRegistry.loadParamFile( "Telephone" ) );
                    FaxT.setText( hioRegistry.loadParamFile( "Fax" ) );
                    eMailT.setText( hioRegistry.loadParamFile( "e-Mail" ) );
                    provinceT.setText( hioRegistry.loadParamFile( "Province" ) );
                    // Save is enabled only here, after all three downloads succeeded and the
                    // fields were filled.
                    jButton2.setEnabled( true );
                    this.repaint();
                }
            }
        }
        catch( NumberFormatException nfe )
        {
            // The entered text is kept, so the user can correct it and press Commit again.
            JOptionPane.showConfirmDialog( null, "Wrong input! It has to be a number", "Input Error Error",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
        }
    }
 
}
