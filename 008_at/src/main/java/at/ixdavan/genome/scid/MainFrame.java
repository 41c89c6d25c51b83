/*
 * Runs a Swing front end that walks an interviewer through a questionnaire whose structure comes
 * from an XML document. The constructor builds the layout, loads that structure through
 * XMLFileLoader and QuestionXMLParser, and attaches one property listener to the section tree and
 * another to the criteria panel. After that, one current Question moves through the parser: Ok
 * stores the answer in ScidIDs and History and then fetches the next question, the history buttons
 * move along History, and jumps push onto the shared JumpStack singleton. updateDsp must run after
 * every change of question, and New or Open must run before the other handlers, because they
 * create history and scidIDs.
 */
package at.ixdavan.genome.scid;

import at.ixdavan.genome.scid.XML.CreateResultXML;
import at.ixdavan.genome.scid.XML.Demographic_InterviewerXMLParser;
import at.ixdavan.genome.scid.XML.GafScoreParserXML;
import at.ixdavan.genome.scid.XML.OverViewXMLParser;
import at.ixdavan.genome.scid.XML.QuestionXMLParser;
import at.ixdavan.genome.scid.XML.ScoringXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.History;
import at.ixdavan.genome.scid.model.JumpStack;
import at.ixdavan.genome.scid.model.Question;
import at.ixdavan.genome.scid.model.ScidIDs;
import at.ixdavan.genome.scid.model.scoring.GafScoreModel;
import at.ixdavan.genome.scid.model.scoring.ScoreObject;
import at.ixdavan.genome.scid.resultgenerator.CreatePDF;
import at.ixdavan.genome.scid.ui.AnswerSelectionPanel;
import at.ixdavan.genome.scid.ui.CriteriaSelectionPanel;
import at.ixdavan.genome.scid.ui.DialogJump;
import at.ixdavan.genome.scid.ui.SectionTree;
import at.ixdavan.genome.scid.ui.SummaryDialog;
import at.ixdavan.genome.scid.ui.overview.OverviewManager;
import at.ixdavan.genome.scid.ui.result.ResultManager;
import at.ixdavan.genome.scid.ui.server.RegistryWindow;
import at.ixdavan.genome.scid.ui.server.UnsentFiles;
import at.ixdavan.genome.scid.utils.FileFilterXML;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * This class is the main class. It builds the Swing user interface and
 * interacts with the underlying XML-Object model. Basically it consists of building
 * the Swing UI and interact with different UI components.
 *
 */
public class MainFrame extends JFrame
{

    /**
     * The Notes, Criteria and Question labels read their text from this bundle. A missing key
     * makes getString throw a MissingResourceException inside jbInit, and the constructor's catch
     * then skips all of the remaining setup.
     */
    ResourceBundle res = ResourceBundle.getBundle("at.ixdavan.genome.scid.Res");

    JPanel contentPane;
    JMenuBar jMenuBar = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuFileExit = new JMenuItem();
    JMenu jMenuHelp = new JMenu();
    JMenuItem jMenuHelpAbout = new JMenuItem();
    JMenu jMenuOption = new JMenu();
    JCheckBoxMenuItem jCheckBoxMenuItemOptionJump = new JCheckBoxMenuItem();
    JMenuItem jMenuItemFileNew = new JMenuItem();
    JMenuItem jMenuItemFileSave = new JMenuItem();
    JMenu jMenuEdit = new JMenu();
    JMenuItem jMenuItemEditOverview = new JMenuItem();
    JToolBar jToolBar = new JToolBar();

    JButton jButtonOpen = new JButton();
    JButton jButtonSave = new JButton();
    JButton jButtonHelp = new JButton();
    JButton jButtonBack = new JButton();
    JButton jButtonForward = new JButton();
    JButton jButtonEndofHistory = new JButton();
    JButton jButtonContinue = new JButton();
    JButton jButtonTransferFiles = new JButton();

    /**
     * These icons are loaded in jbInit from images that sit beside this class. openIcon, closeIcon
     * and helpIcon are set on the Open, Save and Help buttons.
     */
    ImageIcon openIcon;
    ImageIcon closeIcon;
    ImageIcon helpIcon;
    ImageIcon newIcon;

    GridBagLayout gridBagLayoutPCenter = new GridBagLayout();
    BorderLayout borderLayoutContentPane = new BorderLayout();
    BorderLayout borderLayout = new BorderLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    //Main SplitPane
    JSplitPane jSplitPane = new JSplitPane();
    /**
     * Shows progress text while doLastQuestion builds the summary and writes the result file.
     */
    JLabel statusBar = new JLabel();
    /**
     * Shows the SCID id of the current question; updateDsp refreshes it.
     */
    JLabel jLabelScidID = new JLabel();
    JScrollPane jScrollPaneRight = new JScrollPane();

    /**
     * Gets its node structure from xmlScidParser.getTreeInfo in loadXML, so that call must come
     * after this field exists. Selecting a node here fires the JUMP_TO_QUESTION_FROM_TREE property
     * handled by QuestionPropertyChangeListener.
     */
    SectionTree secTree = new SectionTree( "SCID" );
    JPanel jPanelMain = new JPanel();
    JPanel jPanelButtons = new JPanel();
    JPanel jPanelWest = new JPanel();

    /**
     * The only editable text area. Its trimmed text is stored as the note of the current question
     * when Ok is accepted.
     */
    JTextArea jTextAreaNote = new JTextArea();
    JLabel jLabelNotes = new JLabel();
    JTextArea jTextAreaCr = new JTextArea();
    JLabel jLabelCriteria = new JLabel();
    JTextArea jTextAreaQu = new JTextArea();
    JLabel jLabelQuestion = new JLabel();

    JScrollPane jScrollPaneQu = new JScrollPane();
    JScrollPane jScrollPaneCr = new JScrollPane();
    JScrollPane jScrollPaneNote = new JScrollPane();

    JPanel jPanelCenter = new JPanel();
    JPanel jPanelNorth = new JPanel();

    JLabel jLabelHeader = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabelOK_West = new JLabel();
    JButton jButtonUpdateRegistry = new JButton();

    /**
     * Starts a new questionnaire; it is disabled while a session runs and enabled again when the
     * session ends.
     */
    private JButton jButtonNewScid = new JButton();

    /**
     * Accepts the current answer. It is disabled until New or Open starts a session, and again
     * after the last question.
     */
    JButton jButtonOk = new JButton();

    CriteriaSelectionPanel criteriaSelPanel = new CriteriaSelectionPanel();
    AnswerSelectionPanel answerSelPanel = new AnswerSelectionPanel();

    /**
     * Parser over the structure document. It resolves question ids into the shared question object
     * and tree paths for the section tree.
     */
    QuestionXMLParser xmlScidParser = null;
    XMLFileLoader scidXMLFile = null;
    /**
     * One Question object is reused for the whole session: each getQuestionByID call is passed the
     * current object and its result replaces this field.
     */
    Question question = new Question();
    /**
     * history, scidIDs and demographicOverviewModel stay null until New or Open creates them.
     * Handlers that use them (updateDsp, Ok, Back, Forward, the jump listener) assume a session is
     * running.
     */
    History history = null;
    ScidIDs scidIDs = null;
    DemographicDataModel demographicOverviewModel = null;
    GafScoreModel gafModel = null;
    /**
     * True after a patient file is opened and false after New. doLastQuestion stores the overview
     * form data only when this is false, because an opened file already brought its own overview
     * data.
     */
    boolean loadedXML = false;

    /**
     * Creates the frame and loads the Scid Structure XML file
     */
    public MainFrame()
    {
        // jbInit must run before loadXML, because loadXML fills secTree, which jbInit has already
        // placed in the split pane.
        try
        {
            jbInit();
            loadXML( "Scid.xml" );
            // Open later builds the results folder from this home directory.
            Constants.getInstance().setHomeDirectory( System.getProperty( "user.dir" ) );
            //Adds the special property listener to the panels
            secTree.addPropertyChangeListener( new QuestionPropertyChangeListener() );
            criteriaSelPanel.addPropertyChangeListener( new QuestionPropertyChangeListener() );
            //initialise values for overview manager
            //and initialise Gaf score parser
            OverviewManager.getInstance( scidXMLFile.getDocument() ).setNull();
            gafModel = new GafScoreModel();
            // The GAF score definitions are read from the structure document here. Open replaces
            // them with the values stored in a patient file.
            GafScoreParserXML gsp = new GafScoreParserXML( scidXMLFile.getDocument() );
            gafModel = gsp.getGafScoreModel();
            // Idle state: only New, Open, Transfer, Update and Help are usable. Ok, Save and the
            // history buttons stay off until a session starts.
            jButtonOk.setEnabled( false );
            jButtonOpen.setEnabled( true );
            jButtonNewScid.setEnabled( true );
            jMenuItemFileNew.setEnabled( true );
            jButtonSave.setEnabled( false );
            jMenuItemFileSave.setEnabled( false );
            jButtonBack.setEnabled( false );
            jButtonForward.setEnabled( false );
            jButtonEndofHistory.setEnabled( false );
            jButtonTransferFiles.setEnabled( true );
            //now wait user input
        }

        catch( Exception e )
        {
            // Any setup failure is only printed, and the frame is still returned. If loadXML
            // failed silently, scidXMLFile is still null and the first document access above
            // throws, which lands here.
            e.printStackTrace();
        }
    }

    /**
     * Builds the swing layout containing initialisation of all ui components
     * Sets some layout constraints
     * and inits some of different listeners needed for correct property change event
     * handling
     */
    private void jbInit() throws Exception
    {

        // getResource resolves these names relative to this class's package. A missing image gives
        // a null URL, the ImageIcon constructor then fails, and jbInit aborts.
        openIcon = new ImageIcon( MainFrame.class.getResource( "openFile.gif" ) );
        closeIcon = new ImageIcon( MainFrame.class.getResource( "closeFile.gif" ) );
        helpIcon = new ImageIcon( MainFrame.class.getResource( "help.gif" ) );
        newIcon = new ImageIcon( MainFrame.class.getResource( "new.gif" ) );

        // The cast holds because a JFrame's default content pane is a JPanel.
        contentPane = ( JPanel ) this.getContentPane();
        contentPane.setLayout( borderLayoutContentPane );
        secTree.setMinimumSize( new Dimension( 100, 24 ) );
        secTree.setPreferredSize( new Dimension( 200, 324 ) );
        jPanelMain.setLayout( borderLayout );
        jTextAreaNote.setWrapStyleWord( true );
        jTextAreaNote.setLineWrap( true ); // NOTES
        // In these Font calls a style of 0 is plain and 1 is bold, so the content text is plain 15
        // point and the section labels are bold 14 point.
        jTextAreaNote.setFont( new java.awt.Font( "Dialog", 0, 15 ) );
        jLabelNotes.setFont( new java.awt.Font( "Dialog", 1, 14 ) );
        jLabelNotes.setForeground( Color.red );
        jLabelNotes.setText( res.getString( "notes" ) );
        jTextAreaCr.setWrapStyleWord( true );
        jTextAreaCr.setLineWrap( true ); // Criteria
        // The question and criteria areas are read-only and take the frame background, so they
        // read like labels. Only the note area accepts typing.
        jTextAreaCr.setBackground( this.getBackground() );
        jTextAreaCr.setEditable( false );
        jTextAreaCr.setTabSize( 2 );
        jTextAreaCr.setFont( new java.awt.Font( "Dialog", 0, 15 ) );
        jLabelCriteria.setFont( new java.awt.Font( "Dialog", 1, 14 ) );
        jLabelCriteria.setForeground( Color.red );
        jLabelCriteria.setText( res.getString( "criteria" ) );
        jTextAreaQu.setWrapStyleWord( true );
        jTextAreaQu.setLineWrap( true );
        jTextAreaQu.setTabSize( 2 );
        jTextAreaQu.setBackground( this.getBackground() );
        jTextAreaQu.setEditable( false );
        jTextAreaQu.setFont( new java.awt.Font( "Dialog", 0, 15 ) ); // Question
        jLabelQuestion.setFont( new java.awt.Font( "Dialog", 1, 14 ) );
        jLabelQuestion.setForeground( Color.red );
        jLabelQuestion.setText( res.getString( "Question" ) );
        jScrollPaneQu.setMinimumSize( new Dimension( 500, 200 ) );
        jScrollPaneQu.setPreferredSize( new Dimension( 500, 200 ) );
        jScrollPaneQu.setToolTipText( "" );
        jScrollPaneCr.setMinimumSize( new Dimension( 500, 200 ) );
        jScrollPaneCr.setPreferredSize( new Dimension( 500, 200 ) );
        // The Ok button is made large, 175 by 100 preferred, because it is the main control for
        // each answer.
        jButtonOk.setMinimumSize( new Dimension( 75, 50 ) );
        jButtonOk.setPreferredSize( new Dimension( 175, 100 ) );
        jButtonOk.setText( "Ok" );
        // Each anonymous listener only forwards to a named handler method, so the handlers can
        // also be called directly, as this_keyPressed does with null.
        jButtonOk.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonOk_actionPerformed( e );
            }
        } );
        jScrollPaneNote.setMinimumSize( new Dimension( 500, 70 ) );
        jScrollPaneNote.setPreferredSize( new Dimension( 500, 70 ) );
        jPanelCenter.setLayout( gridBagLayoutPCenter );
        jLabelHeader.setFont( new java.awt.Font( "Dialog", 1, 16 ) );
        jLabelHeader.setForeground( Color.blue );
        jLabelHeader.setHorizontalAlignment( SwingConstants.LEFT );
        jLabelHeader.setHorizontalTextPosition( SwingConstants.LEFT );
        jLabelHeader.setText( "Header" );
        jPanelNorth.setLayout( borderLayout1 );
        jPanelNorth.setBorder( BorderFactory.createRaisedBevelBorder() );
        jMenuOption.setText( "Options" );
        jCheckBoxMenuItemOptionJump.setText( "Jump" );
        jButtonBack.setToolTipText( "Back" );
        jButtonBack.setText( "  <  " );
        jButtonBack.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonBack_actionPerformed( e );
            }
        } );
        jButtonForward.setToolTipText( "Forward" );
        jButtonForward.setText( "  >  " );
        jButtonForward.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonForward_actionPerformed( e );
            }
        } );
        jButtonEndofHistory.setToolTipText( "End of History" );
        jButtonEndofHistory.setText( " >| " );
        jButtonEndofHistory.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonEndofHistory_actionPerformed( e );
            }
        } );
        jButtonContinue.setActionCommand( "jButtonContinue" );
        jButtonContinue.setText( "jump Back" );
        // Jump Back starts disabled; updateDsp enables it only while JumpStack holds an entry.
        jButtonContinue.setEnabled( false );
        jButtonContinue.setToolTipText( "Jump Back " );
        jButtonContinue.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonContinue_actionPerformed( e );
            }
        } );
        jButtonTransferFiles.setToolTipText( "Transfer Files to Database" );
        jButtonTransferFiles.setText( "Transfer" );
        jButtonTransferFiles.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonTransferFiles_actionPerformed( e );
            }
        } );
        jButtonHelp.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonHelp_actionPerformed( e );
            }
        } );
        jButtonOpen.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonOpen_actionPerformed( e );
            }
        } );
        jButtonSave.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonSave_actionPerformed( e );
            }
        } );
        jLabelScidID.setFont( new java.awt.Font( "Dialog", 1, 14 ) );
        jLabelScidID.setForeground( Color.blue );
        jPanelButtons.setLayout( borderLayout2 );
        jLabelOK_West.setText( "    " );
        jButtonUpdateRegistry.setToolTipText( "Update your Registry and the Users" );
        jButtonUpdateRegistry.setText( "Update" );
        jButtonUpdateRegistry.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonUpdateRegistry_actionPerformed( e );
            }
        } );
        // Typed keys either select an answer button or press Ok; see this_keyPressed.
        this.addKeyListener( new java.awt.event.KeyAdapter()
        {
            public void keyPressed( KeyEvent e )
            {
                this_keyPressed( e );
            }
        } );
        jButtonNewScid.setActionCommand( "jButtonNewScid" );
        jButtonNewScid.setText( "newScid" );
        jButtonNewScid.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonNewScid_actionPerformed( e );
            }
        } );
        jMenuItemFileNew.setText( "New" );
        jMenuItemFileNew.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jMenuItemFileNew_actionPerformed( e );
            }
        } );
        jMenuItemFileSave.setText( "Save" );
        jMenuItemFileSave.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jMenuItemFileSave_actionPerformed( e );
            }
        } );
        jMenuEdit.setText( "Edit" );
        // The overview editor item starts disabled.
        jMenuItemEditOverview.setEnabled( false );
        jMenuItemEditOverview.setText( "Overview" );
        jMenuItemEditOverview.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jMenuItemEditOverview_actionPerformed( e );
            }
        } );
        contentPane.add( jToolBar, BorderLayout.NORTH );
        contentPane.add( statusBar, BorderLayout.SOUTH );
        // The default frame size is 889 by 587 pixels.
        this.setSize( new Dimension( 889, 587 ) );
        this.setTitle( "SCID" );
        statusBar.setText( " " );
        jMenuFile.setText( "File" );
        jMenuFileExit.setText( "Exit" );
        jMenuFileExit.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jMenuFileExit_actionPerformed( e );
            }
        } );
        jMenuHelp.setText( "Help" );
        jMenuHelpAbout.setText( "About" );
        jMenuHelpAbout.addActionListener( new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jMenuHelpAbout_actionPerformed( e );
            }
        } );
        // The toolbar order sets the left-to-right order of the buttons: New, Open, Save, Back,
        // Forward, End, Jump Back, Transfer, Update, Help.
        jToolBar.add( jButtonNewScid, null );
        jToolBar.add( jButtonOpen );
        jButtonOpen.setIcon( openIcon );
        jButtonOpen.setToolTipText( "Open Patient File" );
        jToolBar.add( jButtonSave );
        jToolBar.add( jButtonBack, null );
        jButtonSave.setIcon( closeIcon );
        jButtonSave.setToolTipText( "End Questionaire" );
        jToolBar.add( jButtonForward, null );
        jToolBar.add( jButtonEndofHistory, null );
        jToolBar.add( jButtonContinue, null );
        jToolBar.add( jButtonTransferFiles, null );
        jToolBar.add( jButtonUpdateRegistry, null );
        jToolBar.add( jButtonHelp );
        jButtonHelp.setIcon( helpIcon );
        jButtonHelp.setToolTipText( "Help" );
        jMenuFile.add( jMenuItemFileNew );
        jMenuFile.add( jMenuItemFileSave );
        jMenuFile.add( jMenuFileExit );
        jMenuHelp.add( jMenuHelpAbout );
        jMenuBar.add( jMenuFile );
        jMenuBar.add( jMenuEdit );
        jMenuBar.add( jMenuOption );
        jMenuBar.add( jMenuHelp );
        jMenuOption.add( jCheckBoxMenuItemOptionJump );
        this.setJMenuBar( jMenuBar );
        contentPane.add( jSplitPane, BorderLayout.CENTER );
        jSplitPane.add( secTree, "left" );
        jSplitPane.add( jScrollPaneRight, "right" );
        jScrollPaneRight.getViewport().add( jPanelMain, null );
        jPanelMain.add( jPanelNorth, BorderLayout.NORTH );
        jPanelNorth.add( jLabelHeader, BorderLayout.NORTH );
        jPanelMain.add( jPanelCenter, BorderLayout.CENTER );
        // GridBag layout of the centre panel. Column 0 holds the labels and text areas, and column
        // 2 holds the answer panel, the criteria panel and Ok. Rows run question label 0, question
        // text 1, criteria label 2, criteria text 3, notes label 4, notes text 5. The question and
        // notes areas span two columns with weightx 1.0, so they absorb extra width. The column 2
        // panels have weightx 0 and keep their preferred width.
        jPanelCenter.add( jScrollPaneQu,
                          new GridBagConstraints( 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( jLabelCriteria,
                          new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 20, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( jScrollPaneCr,
                          new GridBagConstraints( 0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( jLabelNotes,
                          new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 20, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( jScrollPaneNote,
                          new GridBagConstraints( 0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( answerSelPanel,
                          new GridBagConstraints( 2, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( criteriaSelPanel,
                          new GridBagConstraints( 2, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        // The 25-pixel right inset keeps the Ok button off the right edge of the panel.
        jPanelCenter.add( jPanelButtons,
                          new GridBagConstraints( 2, 5, 1, 1, 0.0, 1.0, GridBagConstraints.EAST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets( 0, 0, 0, 25 ), 0, 0 ) );
        jPanelButtons.add( jButtonOk, BorderLayout.CENTER );
        jPanelButtons.add( jLabelOK_West, BorderLayout.WEST );
        jPanelCenter.add( jLabelQuestion,
                          new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 20, 0, 0 ), 0, 0 ) );
        jPanelCenter.add( jLabelScidID,
                          new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        jPanelMain.add( jPanelWest, BorderLayout.WEST );
        jScrollPaneNote.getViewport().add( jTextAreaNote, null );
        jScrollPaneCr.getViewport().add( jTextAreaCr, null );
        jScrollPaneQu.getViewport().add( jTextAreaQu, null );
        jMenuEdit.add( jMenuItemEditOverview );
        // An 8-pixel divider starts 350 pixels from the left and can collapse either side with one
        // click.
        jSplitPane.setDividerSize( 8 );
        jSplitPane.setOneTouchExpandable( true );
        jSplitPane.setDividerLocation( 350 );
    }

    /**
     * here the different main view components have to be updated corresponding to Question entries and
     * History entries stored in the data model
     */
    private void updateDsp()
    {
        // Forward and End of History share the isSuccessor condition: both make sense only when
        // the cursor is not on the newest history entry.
        jButtonBack.setEnabled( history.isPredecessor() );
        jButtonForward.setEnabled( history.isSuccessor() );
        jButtonEndofHistory.setEnabled( history.isSuccessor() );
        jButtonContinue.setEnabled( !( JumpStack.getInstance() ).isEmpty() );
        jTextAreaQu.setText( question.getQuestionTxt() );
        jTextAreaCr.setText( question.getCriteriaTxt() );
        // The note area is cleared first and then refilled from scidIDs, so a question without a
        // stored note shows whatever getNote returns for it, not the previous question's text.
        jTextAreaNote.setText( "" );
        // Resetting the carets scrolls long question and criteria texts back to their first line.
        jTextAreaQu.setCaretPosition( 0 );
        jTextAreaCr.setCaretPosition( 0 );
        secTree.setSelNode( xmlScidParser.getTreePath4Question( question.getQuId() ) );
        // Both panels rebuild from the current question together with the answers already in
        // scidIDs, so a revisited question shows its earlier selection.
        answerSelPanel.show( question, scidIDs );
        criteriaSelPanel.show( question, scidIDs );
        jTextAreaNote.setText( scidIDs.getNote( question.getQuId() ) );
        jLabelQuestion.setText( "" + res.getString( "Question" ) + " " + question.getQuId() );
        String treePathText = xmlScidParser.getTreePath4Question( question.getQuId() ).toString();
        // The path string is cut from index 6 up to its last character. If the path prints as
        // "[SCID, A, A1]", this drops "[SCID," and the closing bracket and leaves " A, A1" as the
        // header. A string shorter than 7 characters would make substring throw.
        jLabelHeader.setText( treePathText.substring( 6, treePathText.length() - 1 ) );
        jLabelScidID.setText( "ScidID: " + question.getQuestionScidId() );
        treePathText = null;
        // Focus goes back to Ok, so the next Enter or answer key reaches this_keyPressed and not a
        // text area.
        jButtonOk.grabFocus();
    }

    /**
     * Loads the Structural Part of the SCID Questionaire saved as an XML file
     */
    public void loadXML( String filename )
    {
        try
        {
            // A relative name such as "Scid.xml" resolves against the working directory. If
            // loading fails, the empty catch leaves these fields as they were, which on the first
            // call is null.
            scidXMLFile = new XMLFileLoader( new File( filename ) );
            xmlScidParser = new QuestionXMLParser( scidXMLFile.getDocument() );
            xmlScidParser.getTreeInfo( secTree );
        }
        catch( Exception e )
        {}
    }

    public void jMenuFileExit_actionPerformed( ActionEvent e )
    {
        // YES_OPTION and OK_OPTION are both 0 in JOptionPane, so the Yes answer passes the test
        // below. Closing the dialog returns CLOSED_OPTION and does not exit.
        int dresult = JOptionPane.showOptionDialog( null, "Really exit eSCID ???",
                                                    "Confirm exit", JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.WARNING_MESSAGE, null, null, null );
        if ( dresult == JOptionPane.OK_OPTION )
        {
            scidXMLFile = null;
            xmlScidParser = null;
            Question question = null;
            History history = null;
            ScidIDs scidIDs = null;
            DemographicDataModel demographicOverviewModel = null;
            // Ends the whole JVM with status 0; no session data is saved on this path.
            System.exit( 0 );
        }
    }

    public void jMenuHelpAbout_actionPerformed( ActionEvent e )
    {
        // Centres the about box over the frame. For example, a frame 889 wide at x 100 and a
        // dialog 400 wide gives (889 - 400) / 2 + 100 = 344.
        MainFrame_AboutBox dlg = new MainFrame_AboutBox( this );
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation( ( frmSize.width - dlgSize.width ) / 2 + loc.x,
                         ( frmSize.height - dlgSize.height ) / 2 + loc.y );
        // Being modal, the about box blocks input to this frame until it is closed.
        dlg.setModal( true );
        dlg.show();
    }

    /**
     * Here the Ok Button gets evaluated.
     * <br>
     * First there is a check about the validity of the answer
     * Only if it was valid it is possible to continue.
     * In that case first of all all elements get stored in the model
     * as they were selected in the ui.
     * Depending on the next question, where it should continue in
     * the model the corresponding UI component is updated or in case of the
     * last question the last question case is executed.
     */
    void jButtonOk_actionPerformed( ActionEvent e )
    {
        // When the selection is invalid, nothing is stored and the same question stays on screen.
        if ( isUserSelectionValid() )
        {
            System.out.println( "User Selection was valid" );
            // The question is recorded in history before the answer is stored and the question
            // changes, so Back can return to it.
            history.add( question.getQuId(), true, false );
            // The answer, the chosen criteria and the trimmed note are saved together, keyed by
            // the current question.
            scidIDs.addAnswer( question, answerSelPanel, criteriaSelPanel,
                               ( jTextAreaNote.getText() ).trim() );
            jTextAreaNote.setText( "" );
            // Invisible questions are passed over one at a time. Each step goes through
            // getNewQuestion, so their branch rules still apply, but they get no history entry and
            // no answer.
            this.getNewQuestion();
            while ( question.isInvisible() )
            {
                System.out.println( "Was invisible: " + question.getQuId() );
                this.getNewQuestion();
            }
            // The last-question test runs only after the invisible questions are skipped, so an
            // invisible question just before the end still leads to doLastQuestion.
            if ( question.isLastQuestion() )
            {
                this.doLastQuestion();
            }
            else
            {
                this.updateDsp();
            }
        }
        else
        {
            System.out.println( "Click on Button" );
        }
    }

    /**
     * gets a new question from the XML model. This depends on whether
     * the current question has a jump entry or not.
     */
    private void getNewQuestion()
    {
        // The branch decision uses the answers already in scidIDs, including the one Ok has just
        // stored.
        if ( question.isBranch( scidIDs ) )
        {
            // peekGoto reads the jump target without consuming it. The target's heading can then
            // be compared before the choice between popGoto and popNext is made.
            Question brancher = new Question();
            brancher = xmlScidParser.getQuestionByID( question.peekGoto(), brancher );
            String brachHeading = xmlScidParser.getFullHeading4Question( brancher.getQuId() );
            String questionHeading = xmlScidParser.getFullHeading4Question( question.getQuId() );
            // The user is asked only when the jump leaves the current heading and the question
            // asks for verification. Otherwise the jump is taken without a prompt.
            if ( !brachHeading.equalsIgnoreCase( questionHeading ) &&
                 question.isVerifyBranch() )
            {
                // The dialog is created modal, and its Yes or No answer is read right after
                // construction.
                DialogJump dlgJump = new DialogJump( null, "Goto " +
                                                     xmlScidParser.getHeading4Question(
                        brancher.getQuId() ) + " ?", true,
                        xmlScidParser.getHeading4Question( brancher.getQuId() ) );

                // Yes follows the jump target; No takes the normal next question instead.
                if ( dlgJump.isYes() )
                {
                    question = xmlScidParser.getQuestionByID( question.popGoto(),
                                                              question );
                }
                else
                {
                    question = xmlScidParser.getQuestionByID( question.popNext(),
                                                              question );
                }
            }
            else
            {
                question = xmlScidParser.getQuestionByID( question.popGoto(), question );
            }
            brancher = null;
        }
        else
        {
            // A question without an active branch always moves to its popNext successor.
            question = xmlScidParser.getQuestionByID( question.popNext(), question );
        }
    }

    /**
     * checks the validity of the users selection.
     * First asks the AnswerSelectPanel about the
     * pressed Button
     * If it is buttons not selectable continues
     * If no button was selected returns false
     * If a button was pressed continues
     */
    private boolean isUserSelectionValid()
    {
        System.out.println( "Pressed Button:" + answerSelPanel.getPressedButton() );
        // The answer panel reports -2 when the question has no selectable buttons, -1 when none is
        // pressed, and a button index otherwise. For example, a question with no buttons gives -2
        // and Ok proceeds, while an unanswered one gives -1 and is refused.
        switch ( answerSelPanel.getPressedButton() )
        {
            case -2: // buttons not selectable
                System.out.println( "Buttons not selectable" );
                return true;

            case -1: // no button selected
                System.out.println( "Buttons not selected" );
                return false;

            default:
                return true;
        }
    }

    /**
     * This method gets called if the last question was
     * answered. In this case first of all the overviews
     * have to be saved in the data model if they were not
     * loaded from a XML file ...
     * Next a summary and the scoring results get shown and after that
     * the data model has to be converted to a database similar XML-file.
     */
    private void doLastQuestion()
    {
        // In a new session the overview form data lives only in OverviewManager until this store
        // copies it into demographicOverviewModel for the result file.
        if ( !loadedXML )
        {
            OverviewManager.getInstance( scidXMLFile.getDocument() ).store(
                    demographicOverviewModel );
        }
        // Ok is disabled first, so no further answers can be added while the summary and scoring
        // dialogs are open.
        jButtonOk.setEnabled( false );
        statusBar.setText( "Building Summary ..." );
        // The summary of all stored answers is shown before scoring begins.
        new SummaryDialog( this, "Result Set", true, scidIDs );
        // Scoring combines the rules in the structure document with the answers in scidIDs.
        ScoringXMLParser scoringParser = new ScoringXMLParser( scidXMLFile.getDocument(),
                scidIDs );
        ScoreObject scoreObject = scoringParser.getScoringInfo();
        ResultManager resultDialog = new ResultManager( scidXMLFile.getDocument(),
                scoreObject,
                gafModel );
        scoreObject.buildScoreVector();
        statusBar.setText( "Building XML File ...." );
        // The result file gets the answers, the structure, the overview data, the scored result
        // from the ResultManager and the GAF values.
        CreateResultXML resXML = new CreateResultXML( true );
        resXML.build_Full_XML( scidIDs, scidXMLFile.getDocument(), demographicOverviewModel,
                               resultDialog.getScoredScid(), gafModel );
        resXML = null;
        JOptionPane.showMessageDialog( this, "Finished Saving Patient Data !", "Done!",
                                       JOptionPane.INFORMATION_MESSAGE );
        statusBar.setText( "Finished ...." );
        // The session is closed: answer and save controls are off, and New, Open, Transfer and
        // Update return to their idle state.
        jButtonOk.setEnabled( false );
        jButtonBack.setEnabled( false );
        jButtonSave.setEnabled( false );
        jMenuItemFileSave.setEnabled( false );
        jButtonNewScid.setEnabled( true );
        jMenuItemFileNew.setEnabled( true );
        jButtonOpen.setEnabled( true );
        jButtonTransferFiles.setEnabled( true );
        jButtonUpdateRegistry.setEnabled( true );
    }

    /**
     * If forward button is pushed the next question in the
     * history gets loaded.
     */
    void jButtonForward_actionPerformed( ActionEvent e )
    {
        // Moving through history only changes the displayed question; nothing is written to
        // scidIDs until Ok is pressed.
        question = xmlScidParser.getQuestionByID( history.getSuccessor(), question );
        updateDsp();
    }

    /**
     * if end of history is pushed the last stored Question
     * gets loaded as the current question.
     */
    void jButtonEndofHistory_actionPerformed( ActionEvent e )
    {
        question = xmlScidParser.getQuestionByID( history.getLastStored(), question );
        updateDsp();
    }

    /**
     * if back button is pushed the current question is added to the
     * history when it is the last stored one. Then the predecessor is loaded.
     */
    void jButtonBack_actionPerformed( ActionEvent e )
    {
        // When the user is on the newest entry, the current unanswered question is added first, so
        // Forward or End of History can come back to it.
        if ( history.isLastStored() )
        {
            history.add( question.getQuId(), false, false );
        }
        question = xmlScidParser.getQuestionByID( history.getPredecessor(), question );
        updateDsp();
    }

    /**
     * The jump back button returns to the question on top of the jump stack
     * and records the jump back in the history.
     */
    void jButtonContinue_actionPerformed( ActionEvent e )
    {
        // The four-argument add records this step as a jump back. The id on top of JumpStack is
        // read with peek for the history and then removed with pop to load it, so both refer to
        // the same question.
        history.add( question.getQuId(), false, false, true );
        history.pushJumpBack( ( String ) ( JumpStack.getInstance() ).peek() );
        question = xmlScidParser.getQuestionByID( ( String ) ( JumpStack.getInstance() ).pop(),
                question );
        updateDsp();
    }

    /**
     * Here all UnsentFiles are tried to be transmitted to the
     * Database Server
     */

    void jButtonTransferFiles_actionPerformed( ActionEvent e )
    {
        // UnsentFiles finds the pending result files and tries to send them; this frame keeps no
        // state about the outcome.
        UnsentFiles uFiles = new UnsentFiles();
        uFiles.checkAndSend();
    }

    /**
     * Creates a PDF from a fixed result file using the PDF form stylesheet.
     */
    void jButtonHelp_actionPerformed( ActionEvent e )
    {
        CreatePDF pdf = new CreatePDF();
        // The input file and stylesheet are fixed here, so the output does not depend on the
        // current session.
        pdf.create( "D:/dev/Java/ScidApp/Results/test.xml", "Scid_Form_PDF.xsl" );
    }

    /**
     * If open button is pressed a new SCID XML file with
     * already scored questions can be loaded. That File needs
     * to be loaded and the according data structures need new initialisation
     */

    void jButtonOpen_actionPerformed( ActionEvent e )
    {
        JFileChooser openDlg = new JFileChooser();
        openDlg.setDialogTitle( "Reopen Patient File" );
        // Only XML files are offered, starting in the results folder under the home directory.
        openDlg.setCurrentDirectory( new File( Constants.getInstance().getHomeDirectory() + "Results" ) );
        openDlg.setFileFilter( new FileFilterXML() );

        if ( openDlg.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
        {
            loadedXML = true;
            XMLFileLoader ploader = new XMLFileLoader( openDlg.getSelectedFile() );
            // Reads the SENT_PROPERLY attribute of the first TRANSMISSION element. A file without
            // that element or attribute fails here with a null dereference.
            String sent = ploader.getDocument().getElementsByTagName(
                    "TRANSMISSION" ).item( 0 ).getAttributes().getNamedItem( "SENT_PROPERLY" ).getNodeValue();
            // Only files marked NOT_SENT, in any letter case, can be resumed. A file that was
            // already transmitted is refused below.
            if ( sent.equalsIgnoreCase( "NOT_SENT" ) )
            {
                // The button state matches a running session, the same as after a successful New.
                jButtonTransferFiles.setEnabled( false );
                jButtonNewScid.setEnabled( false );
                jMenuItemFileNew.setEnabled( false );
                jButtonOpen.setEnabled( false );
                jButtonUpdateRegistry.setEnabled( false );
                jButtonSave.setEnabled( true );
                jMenuItemFileSave.setEnabled( true );
                jButtonOk.setEnabled( true );
                // The overview manager is reset only when an earlier session left a model behind.
                if ( demographicOverviewModel != null )
                {
                    OverviewManager.getInstance( scidXMLFile.getDocument() ).setNull();
                }
                demographicOverviewModel = null;
                history = null;
                scidIDs = null;
                ( JumpStack.getInstance() ).setNull();
                QuestionXMLParser pxp = new QuestionXMLParser( ploader.getDocument() );
                // The answers and the history are rebuilt from the patient file, not from the
                // structure document.
                scidIDs = pxp.getScoredQuestions();
                history = pxp.getHistory();
                history.deleteLastEntry();
                gafModel.reset();
                // The GAF values come from the patient file and replace the definitions loaded at
                // startup.
                GafScoreParserXML gsp = new GafScoreParserXML( ploader.getDocument() );
                gafModel = gsp.getGafScoreModel();
                demographicOverviewModel = new DemographicDataModel();
                // The overview layout comes from the structure document. Its demographic and
                // interviewer values are then filled in from the patient file with decryption
                // switched on.
                OverViewXMLParser oxp = new OverViewXMLParser( scidXMLFile.getDocument() );
                demographicOverviewModel = oxp.getOverviews();
                Demographic_InterviewerXMLParser dip = new Demographic_InterviewerXMLParser(
                        ploader.getDocument() );
                dip.setDemographicDataModel( demographicOverviewModel );
                dip.setDecryption( true );
                demographicOverviewModel = dip.getDemographicDataModel();
                OverviewManager.getInstance( scidXMLFile.getDocument() );
                //show/store data
                secTree.setPopupMenuVisible( true );
                // Resumes at the last answered question. For example, with 12 stored answers,
                // index 11 gives its question number.
                question = xmlScidParser.getQuestionByID( scidIDs.getQuNr( scidIDs.size() -
                        1 ), question );

                updateDsp();
            }
            else
            {
                // The error is shown with a confirm dialog that has only a default option, and no
                // session state is set up.
                JOptionPane.showConfirmDialog( null, "Error loading File " +
                                               openDlg.getSelectedFile() +
                                               "! \n File was already sent", "File already sent Error",
                                               JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    /**
     * Handles the press of the save button.
     * Pressing the save button asks for confirmation and,
     * if confirmed, finishes the questionaire and saves
     * the results.
     * After that the app is like reinitialised to start
     * a new SCID Questionaire.
     */

    void jButtonSave_actionPerformed( ActionEvent e )
    {
        // showConfirmDialog returns 0 for Yes. Finishing here runs doLastQuestion even when the
        // current question is not the last one, which ends the questionnaire early.
        int value = JOptionPane.showConfirmDialog( this, "Really finish ", "FINISH?",
                JOptionPane.YES_NO_OPTION );
        // 0 is YES_OPTION. Only then is the questionnaire finished and the buttons reset to the
        // idle state; answering No leaves the session running.
        if ( value == 0 )
        {
            this.doLastQuestion();
            jButtonSave.setEnabled( false );
            jMenuItemFileSave.setEnabled( false );
            jButtonNewScid.setEnabled( true );
            jMenuItemFileNew.setEnabled( true );
            jButtonOpen.setEnabled( true );
            jButtonTransferFiles.setEnabled( true );
            jButtonUpdateRegistry.setEnabled( true );
        }
    }

    /**
     * Pressing of Update Button only loads the
     * Database Server Registry for user setup with a
     * dialog.
     * After finishing the update the dialog gets closed.
     */
    void jButtonUpdateRegistry_actionPerformed( ActionEvent e )
    {
        // The registry dialog is created and then disposed once its constructor returns.
        RegistryWindow registryDialog = new RegistryWindow();
        registryDialog.dispose();
    }

    /**
     * pressing a key on keyboard leads to
     * two cases. User wants to jump to a question or
     * want to enter a value.
     * Here listener is placed at application
     * level which leads to the fact that user always has
     * to deactivate the answer panel
     */
    void this_keyPressed( KeyEvent e )
    {
        // While the note area or the criteria panel holds the key focus, keys are left to them, so
        // typing a note never selects an answer or presses Ok.
        if ( jTextAreaNote.hasFocus() || criteriaSelPanel.hasKeyFocus() )
        {
            // keys go to the note area or the criteria panel
        }
        else
        {
            // Every other key moves focus to Ok, so the text areas lose focus until the user
            // clicks them again.
            jButtonOk.grabFocus();
            if ( e.getKeyCode() == KeyEvent.VK_ENTER )
            {
                // Enter runs the Ok handler only while Ok is enabled. The handler does not use the
                // event, so null is enough.
                if ( jButtonOk.isEnabled() )
                {
                    jButtonOk_actionPerformed( null );
                }
            }
            // Every key, Enter included, is then handed to the answer panel. After an Enter the
            // handler has already run, so this key reaches the panel of the new question.
            answerSelPanel.setPressedButton( e );
        }
    }

    /**
     * Initialises all data for the start of a new
     * SCID questionaire.
     * Starting the new Questionaire needs the
     * initialisation of all data structs.
     * First there is a call to the "Overview Manager" dialog
     * to fill out the overview form.
     * After finishing the overview a new questionaire gets started.
     */
    void jButtonNewScid_actionPerformed( ActionEvent e )
    {
        // New, Open, Transfer and Update are disabled before the overview dialog opens, so no
        // second session can start while it is showing.
        loadedXML = false;
        jButtonUpdateRegistry.setEnabled( false );
        jButtonTransferFiles.setEnabled( false );
        jButtonNewScid.setEnabled( false );
        jMenuItemFileNew.setEnabled( false );
        jButtonOpen.setEnabled( false );
        // OverviewManager data from an earlier session is cleared only when such a session
        // existed.
        if ( demographicOverviewModel != null )
        {
            OverviewManager.getInstance( scidXMLFile.getDocument() ).setNull();
        }

        demographicOverviewModel = null;
        history = null;
        scidIDs = null;
        ( JumpStack.getInstance() ).setNull();
        // start returns false when the overview form is not completed. The questionnaire then does
        // not begin and the idle buttons are restored.
        boolean ok = OverviewManager.getInstance( scidXMLFile.getDocument() ).
                start();
        if ( ok )
        {
            MainFrame.this.secTree.setPopupMenuVisible( true );
            // Fresh history, answer and overview models are created. The overview values are
            // copied into demographicOverviewModel later by doLastQuestion.
            demographicOverviewModel = new DemographicDataModel();
            history = new History();
            scidIDs = new ScidIDs();
            gafModel.reset();
            jButtonOk.setEnabled( true );
            jButtonSave.setEnabled( true );
            jMenuItemFileSave.setEnabled( true );
            // "FIRST" is the id the structure document uses for the entry question.
            question = xmlScidParser.getQuestionByID( "FIRST",
                    question );
            updateDsp();
        }
        else
        {
            jButtonTransferFiles.setEnabled( true );
            jButtonNewScid.setEnabled( true );
            jMenuItemFileNew.setEnabled( true );
            jButtonOpen.setEnabled( true );
            jButtonUpdateRegistry.setEnabled( true );
        }
    }

    /**
     * New Menu Item
     * gets handled with the new action command for button
     */
    void jMenuItemFileNew_actionPerformed( ActionEvent e )
    {
        // Keeps the menu and the toolbar button on one code path, including the button states.
        jButtonNewScid_actionPerformed( e );
    }

    /**
     * Save Menu Item
     * gets handled with the save action command for button
     */
    void jMenuItemFileSave_actionPerformed( ActionEvent e )
    {
        jButtonSave_actionPerformed( e );
    }

    /**
     * Edit overview file
     */
    void jMenuItemEditOverview_actionPerformed( ActionEvent e )
    {
        // store first copies the manager's current overview values into demographicOverviewModel.
        // If the edit is cancelled (start returns false), setData puts that saved model back into
        // the manager.
        OverviewManager.getInstance( scidXMLFile.getDocument() ).store(
                demographicOverviewModel );
        boolean ok = OverviewManager.getInstance( scidXMLFile.getDocument() ).
                start();
        if ( !ok )
        {
            OverviewManager.getInstance( scidXMLFile.getDocument() ).setData( demographicOverviewModel );
        }
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent( WindowEvent e )
    {
        // The superclass handles the event first, so the window's own close behaviour and any
        // listeners run before the exit confirmation.
        super.processWindowEvent( e );
        if ( e.getID() == WindowEvent.WINDOW_CLOSING )
        {
            jMenuFileExit_actionPerformed( null );
        }
    }

    /**
     * special property change listener
     * recognising different events done in
     * different UI Components
     */
    protected class QuestionPropertyChangeListener implements PropertyChangeListener
    {
        /**
         * An inner class, so it can read and replace the frame's question, history and parser
         * fields directly.
         */
        public QuestionPropertyChangeListener()
        {}

        /**
         * Two events are acted on: a node chosen in the tree and a jump button pressed in a panel.
         * Any other property name is ignored.
         */
        public void propertyChange( PropertyChangeEvent pEvt )
        {
            //reaction changing the tree selection
            if ( pEvt.getPropertyName().equals( "JUMP_TO_QUESTION_FROM_TREE" ) )
            {
                // Before leaving, the current question id is pushed onto JumpStack so Jump Back
                // can return to it, and a history entry is added for it.
                System.out.println( "Jump because of Tree property: " +
                                    secTree.getJumpTo() );
                ( JumpStack.getInstance() ).push( question.getQuId() );
                history.add( question.getQuId(), false, true );
                question = xmlScidParser.getQuestionByID( secTree.getJumpTo(),
                        question );
                //check for invisibles
                while ( question.isInvisible() )
                {
                    System.out.println( "Was invisible: " + question.getQuId() );
                    question = xmlScidParser.getQuestionByID( question.popNext(),
                            question );
                }
                if ( question.isLastQuestion() )
                {
                    doLastQuestion();
                }
                else
                {
                    updateDsp();
                }
            }
            else if ( pEvt.getPropertyName().equals( "JUMP_TO_QUESTION_FROM_BUTTON" ) )
            {
                //reaction changing a button containing a jump
                System.out.println( "Jump because of Jump Button pushing :" +
                                    question.getQuId() );
                ( JumpStack.getInstance() ).push( question.getQuId() );
                question = xmlScidParser.getQuestionByID( question.getJumpButtonAddress(),
                        question );
                updateDsp();
            }
        }
    }
}
