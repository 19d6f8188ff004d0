/*
 * Builds and runs the Swing main window of the TabML workbench. A tree on the left chooses which
 * of seven stacked panels appears on the right, and those panels collect source files, a target
 * directory, output formats and per-format settings. Widgets and parameter objects mirror each
 * other: setWorkbenchPara copies parameter values into the widgets, getWorkbenchPara copies the
 * widgets back, and readIniDatei and saveIniDatei move those objects to and from an INI file
 * through ParameterFile. Generating output checks the sources, opens a log in the target
 * directory, runs each selected converter over the same file list and shows the log in a dialog. A
 * second workflow converts print files with Druck2rtf, using static options set just before the
 * run, and settings are saved to tabml.ini whenever the window closes.
 */
package de.quasavik.tabml.layout.gui;

import de.quasavik.drk2rtf.Druck2rtf;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.htm.HtmParameters;
import de.quasavik.tabml.layout.htm.TabmlHtm;
import de.quasavik.tabml.layout.pdf.PdfParameters;
import de.quasavik.tabml.layout.pdf.TabmlPdf;
import de.quasavik.tabml.layout.rtf.RtfParameters;
import de.quasavik.tabml.layout.rtf.TabmlRtf;
import de.quasavik.tabml.layout.util.ParameterFile;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.tabml.layout.xls.TabmlXls;
import de.quasavik.tabml.layout.xls.XlsParameters;
import de.quasavik.util.SelectFileFormat;
import de.quasavik.util.StringToIntVector;
import de.quasavik.util.UnsupportedStringException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Frame für die TabML-Workbench.</p>
 */
public class FrameWorkbench extends JFrame implements ScrollPaneConstants
{
	private static final long serialVersionUID = -8639487737979002486L;

	/**
	 * Each constant is both the preorder index of a tree node and the index of its panel in
	 * panelArray. The preorder runs: root, the TabML node, its four settings children, then the
	 * print-file node. Because of this, aktivatePanel and the tree switch can share one number.
	 * Menu items also pass these values to setSelectionRow, where they equal visible row numbers
	 * only while the TabML node is expanded, as jbInit leaves it.
	 */
	public static final int TREE_TABML = 0;
	public static final int TREE_KONVERTER = 1;
	public static final int TREE_RTF = 2;
	public static final int TREE_HTML = 3;
	public static final int TREE_XLS = 4;
	public static final int TREE_PDF = 5;
	public static final int TREE_DRK = 6;
	
	/**
	 * Shown on the start panel through jLabelTabMLVersion, which is built from this constant.
	 */
	public static final String VERSION = "Version 1.5.2";

	/**
	 * Verschiedene Rahmentypen.
	 */
	Border borderWithMargin;
	Border borderBevelLow;
	Border borderEmpty;
	Border borderWhite;
	
	/**
	 * Zuordungen der Buttons zu Gruppen.
	 * Buttongroup für Pagerendering von Html.
	 */
	ButtonGroup buttonGroupHtmPagerendering  = new ButtonGroup();
	/**
	 * Buttongroup für Rahmen von Html.
	 */
	ButtonGroup buttonGroupHtmRahmen = new ButtonGroup();
	/**
	 * Buttongroup für Seitenformat von Pdf
	 */
	ButtonGroup buttonGroupPdfSeitenformat = new ButtonGroup();
	/**
	 * Buttongroup für Pagerendering von Pdf.
	 */
	ButtonGroup buttonGroupPdfPagerendering = new ButtonGroup();
	/**
	 * Buttongroup für Rahmen von Pdf.
	 */
	ButtonGroup buttonGroupPdfRahmen = new ButtonGroup();
	/**
	 * Buttongroup für Seitenformat von Rtf.
	 */
	ButtonGroup buttonGroupRtfSeitenformat = new ButtonGroup();
	/**
	 * Buttongroup für Pagerendering von Rtf.
	 */
	ButtonGroup buttonGroupRtfPagerendering = new ButtonGroup();
	/**
	 * Buttongroup für Tabellenkopf von Rtf.
	 */
	ButtonGroup buttonGroupRtfTabellenkopf = new ButtonGroup();
	/**
	 * Buttongroup für Rahmen von Rtf.
	 */
	ButtonGroup buttonGroupRtfRahmen = new ButtonGroup();
	/**
	 * Buttongroup für Rahmen von Excel.
	 */
	ButtonGroup buttonGroupXlsRahmen = new ButtonGroup();
	/**
	 * Buttongroup für Pagerendering von Excel.
	 */
	ButtonGroup buttonGroupXlsPagerendering = new ButtonGroup();

	/**
	 * Zwei verschiedene Schriftarten.
	 */
	Font fontLabel;
	Font headerFont;

	/**
	 * Icons für die Toolbuttons.
	 */
	ImageIcon imageOpen;
	ImageIcon imageClose;
	ImageIcon imageHelp;

	/**
	 * Buttons auf dem Frame und den Panels.
	 */
	JButton jButtonEinlesen = new JButton();
	JButton jButtonSpeichern = new JButton();
	JButton jButtonHilfe = new JButton();
	JButton jButtonAuswahlQuelle = new JButton("Auswahl");
	JButton jButtonAuswahlZielverz = new JButton("Auswahl");
	JButton jButtonErzeugenAllgemein = new JButton("Erzeugen");
	JButton jButtonEntfernenAllgemein = new JButton("Entfernen");
	JButton jButtonHinzufuegenAllgemein = new JButton("Hinzufügen");
	JButton jButtonDrkAdd = new JButton("Hinzufügen");
	JButton jButtonDrkRemove = new JButton("Entfernen");
	JButton jButtonDrkSelect= new JButton("Auswahl");
	JButton jButtonDrkKonvert= new JButton("Erzeugen");
	JButton jButtonHtmAuswahlStylesheet = new JButton("Auswahl css-Datei");
	JButton jButtonHtmAuswahlFrame = new JButton("Auswahl Rahmendatei");
	
	/**
	 * Checkboxen auf dem Frame und den Panels.
	 */
	JCheckBox jCheckBoxDrkfett = new JCheckBox("Fett, Größe 8, Skalierung 87%");
	JCheckBox jCheckBoxDrkquer = new JCheckBox("Querformat");
	JCheckBox jCheckBoxHtm = new JCheckBox("HTML");
	JCheckBox jCheckBoxHtmUseStylesheet = new JCheckBox("Stylesheet-Datei benutzen");
	JCheckBox jCheckBoxHtmGeneriereStylesheet = new JCheckBox("Stylesheet-Datei erzeugen");
	JCheckBox jCheckBoxHtmUseFrame = new JCheckBox("Rahmendatei benutzen");
	JCheckBox jCheckBoxHtmLeerzeilen = new JCheckBox("Leerzeilen unterdrücken");
	JCheckBox jCheckBoxHtmKopfWiederholen = new JCheckBox("Tabellenkopf wiederholen");
	JCheckBox jCheckBoxHtmLinienspalten = new JCheckBox("Linienspalten unterdrücken");
	JCheckBox jCheckBoxPdf = new JCheckBox("PDF");
	JCheckBox jCheckBoxPdfLeerzeilen = new JCheckBox("Leerzeilen unterdrücken");
	JCheckBox jCheckBoxPdfDruckbahnen = new JCheckBox("Druckbahnen trennen");
	JCheckBox jCheckBoxPdfLinienspalten = new JCheckBox("Linienspalten unterdrücken");
	JCheckBox jCheckBoxPdfKopfWiederholen = new JCheckBox("Tabellenkopf wiederholen");
	JCheckBox jCheckBoxRtf = new JCheckBox("rtf (Word)");
	JCheckBox jCheckBoxRtfLeerzeilen = new JCheckBox("Leerzeilen unterdrücken");
	JCheckBox jCheckBoxRtfDruckbahnen = new JCheckBox("Druckbahnen trennen");
	JCheckBox jCheckBoxRtfLinienspalten = new JCheckBox("Linienspalten unterdrücken");
	JCheckBox jCheckBoxRtfKopfWiederholen = new JCheckBox("Tabellenkopf wiederholen");
	JCheckBox jCheckBoxXls = new JCheckBox("Excel");
	JCheckBox jCheckBoxXLSDruckbahnen = new JCheckBox("Druckbahnen trennen");
	JCheckBox jCheckBoxXLSLeerzeilen = new JCheckBox("Leerzeilen unterdrücken");
	JCheckBox jCheckBoxXLSLinienspalten = new JCheckBox("Linienspalten unterdrücken");
	JCheckBox jCheckBoxXLSZusammenfassungen = new JCheckBox("Zusammenfassungen unterdrücken");
	JCheckBox jCheckBoxXLSKopfWiederholen = new JCheckBox("Tabellenkopf wiederholen");

	/**
	 * Slice selectors for RTF and PDF. jbInit fills both with "Alle" followed by "Bahn 1" to "Bahn
	 * 9", so the selected index is the slice number, with 0 meaning all slices. getWorkbenchPara
	 * stores that index directly as the output slice, and setWorkbenchPara selects it again from
	 * the stored value.
	 */
	JComboBox jComboBoxPdf = new JComboBox();
	JComboBox jComboBoxRtf = new JComboBox();

	/**
	 * Verschiedene Filechooser für Quelldaen, Zielverzeichnis, Ini-Datei, apl.
	 * usw.
	 */
	JFileChooser jFileChooserXml;
	JFileChooser jFileChooserDirectory;
	JFileChooser jFileChooserIni;
	JFileChooser jFileChooserCss;
	JFileChooser jFileChooserFrame;
	JFileChooser jFileChooserDrk;

	/**
	 * Verschiedene Labels.
	 */
	JLabel jLabelAusgabeformat = new JLabel("Ausgabeformat");
	JLabel jLabelZielverz = new JLabel("Zielverzeichnis");
	JLabel jLabelQuellverz = new JLabel("Quellverzeichnis und Eingabedateinamen");
	JLabel jLabelTabMLText = new JLabel("TabML-Workbench");
	JLabel jLabelTabMLVersion = new JLabel(VERSION);
	JLabel jLabelVorspalten = new JLabel("Vorspalten:");
	JLabel jLabelDrk = new JLabel("Druckausgaben");
	JLabel jLabelDrkfiles = new JLabel("Druckdateien");
	JLabel jLabelDrkLMargin = new JLabel("linker Seitenrand in mm");
	JLabel jLabelHtmSeitengenerierung = new JLabel("     Seitengenerierung");
	JLabel jLabelHtm = new JLabel("Einstellungen HTML");
	JLabel jLabelHtmTabellenrahmen = new JLabel("     Tabellenrahmen");
	JLabel jLabelPdf = new JLabel("Einstellungen PDF");
	JLabel jLabelPdfTabellenrahmen = new JLabel("     Tabellenrahmen");
	JLabel jLabelPdfDruckbahnen = new JLabel("     Auswahl der Druckbahnen");
	JLabel jLabelPdfSeitenausrichtung = new JLabel("     Seitenausrichtung");
	JLabel jLabelPdfSeitengenerierung = new JLabel("     Seitengenerierung");
	JLabel jLabelPdfML = new JLabel("Seitenrand links");
	JLabel jLabelPdfMR = new JLabel("Seitenrand rechts");
	JLabel jLabelPdfMT = new JLabel("Seitenrand oben");
	JLabel jLabelPdfMB = new JLabel("Seitenrand unten");
	JLabel jLabelRtfDruckbahnen = new JLabel("     Auswahl der Druckbahnen");
	JLabel jLabelRtfTabellenrahmen = new JLabel("     Tabellenrahmen");
	JLabel jLabelRtfSeitenausrichtung = new JLabel("     Seitenausrichtung");
	JLabel jLabelRtf = new JLabel("Eintstellungen RTF");
	JLabel jLabelRtfTabellenkopf = new JLabel("     Art des Tabellenkopfes");
	JLabel jLabelRtfSeitengenerierung = new JLabel("     Seitengenerierung");
	JLabel jLabelRtfML = new JLabel("Seitenrand links");
	JLabel jLabelRtfMR = new JLabel("Seitenrand rechts");
	JLabel jLabelRtfMT = new JLabel("Seitenrand oben");
	JLabel jLabelRtfMB = new JLabel("Seitenrand unten");
	JLabel jLabelXLSTabellenrahmen = new JLabel("     Tabellenrahmen");
	JLabel jLabelXls = new JLabel("Einstellungen Excel");
	JLabel jLabelXlsSeitengenerierung = new JLabel("     Seitengenerierung");

	/**
	 * Verschiedene Listen.
	 */
	JList jListQuelldateien = new JList();
	/**
	 * Shows the print files held in vectorDrksources; every handler that changes the vector passes
	 * it to this list again afterwards.
	 */
	JList jListDrksources = new JList();
	
	/**
	 * Menüelemente.
	 */
	JMenuBar jMenuBar1 = new JMenuBar();

	JMenu jMenuFile = new JMenu("Datei");
	JMenu jMenuBearbeiten = new JMenu("Bearbeiten");
	JMenu jMenuAnsicht = new JMenu("Ansicht");
	JMenu jMenuKonverterEinstellungen = new JMenu("Konverter Einstellungen");
	JMenu jMenuExtras = new JMenu("Extras");
	JMenu jMenuHelp = new JMenu("Hilfe");
	JMenu jMenuSettings = new JMenu("Einstellungen");

	JMenuItem jMenuFileExit = new JMenuItem("Beenden");
	JMenuItem jMenuItemRtf = new JMenuItem("RTF");
	JMenuItem jMenuItemHtm = new JMenuItem("HTML");
	JMenuItem jMenuItemXls = new JMenuItem("Excel");
	JMenuItem jMenuItemPdf = new JMenuItem("PDF");
	JMenuItem jMenuItemDrk = new JMenuItem("Druckausgaben");
	JMenuItem jMenuItemDrkErzeugen = new JMenuItem("Druckausgabe erzeugen");
	JMenuItem jMenuHelpAbout = new JMenuItem("Info");
	JMenuItem jMenuSettingsSave = new JMenuItem("speichern");
	JMenuItem jMenuSettingsRead = new JMenuItem("einlesen");
	JMenuItem jMenuItemErzeugen = new JMenuItem("Erzeugen");
	JMenuItem jMenuItemAllgemein = new JMenuItem("Allgemein");

	/**
	 * Panels.
	 */
	JLayeredPane jLayeredPaneRechts = new JLayeredPane();

	JPanel jPanelContentPane;
	JPanel jPanelFensterLinks = new JPanel();
	JPanel jPanelQuellverz = new JPanel();
	JPanel jPanelZielverz = new JPanel();
	JPanel jPanelAusgabeformat = new JPanel();
	JPanel jPanelButtonsQuelle = new JPanel();
	JPanel jPanelZielEintrag = new JPanel();
	JPanel jPanelFormate = new JPanel();
	JPanel jPanelRechtsXls = new JPanel();
	JPanel jPanelRechtsRtf = new JPanel();
	JPanel jPanelRechtsDrk = new JPanel();
	JPanel jPanelRechtsHtm = new JPanel();
	JPanel jPanelRechtsKonverter = new JPanel();
	JPanel jPanelRechtsTabML = new JPanel();
	JPanel jPanelRechtsPdf = new JPanel();

	/**
	 * Array für Umschalter.
	 */
	JPanel[] panelArray =
		{
	jPanelRechtsTabML,jPanelRechtsKonverter,jPanelRechtsRtf,jPanelRechtsHtm,jPanelRechtsXls,jPanelRechtsPdf,jPanelRechtsDrk };

	/**
	 * Radiobuttons.
	 */
	JRadioButton jRadioButtonHtmOhneRahmen = new JRadioButton("Ohne Linien");
	JRadioButton jRadioButtonHtmAuto = new JRadioButton("keine (fortlaufend)");
	JRadioButton jRadioButtonHtmBody = new JRadioButton("Body");
	JRadioButton jRadioButtonHtmMitRahmen = new JRadioButton("Mit Linien");
	JRadioButton jRadioButtonHtmFrame = new JRadioButton("Frame");
	JRadioButton jRadioButtonPdfQuerformat = new JRadioButton("Querformat");
	JRadioButton jRadioButtonPdfHochformat = new JRadioButton("Hochformat");
	JRadioButton jRadioButtonPdfMitRahmen = new JRadioButton("Mit Linien");
	JRadioButton jRadioButtonPdfAuto = new JRadioButton("keine (fortlaufend)");
	JRadioButton jRadioButtonPdfFrame = new JRadioButton("Frame");
	JRadioButton jRadioButtonPdfOhneRahmen = new JRadioButton("Ohne Linien");
	JRadioButton jRadioButtonPdfBody = new JRadioButton("Body");
	JRadioButton jRadioButtonRtfAuto = new JRadioButton("keine (fortlaufend)");
	JRadioButton jRadioButtonRtfQuerformat = new JRadioButton("Querformat");
	JRadioButton jRadioButtonRtfBody = new JRadioButton("Body");
	JRadioButton jRadioButtonRtfHochformat = new JRadioButton("Hochformat");
	JRadioButton jRadioButtonRtfWord = new JRadioButton("Word");
	JRadioButton jRadioButtonRtfMitRahmen = new JRadioButton("Mit Linien");
	JRadioButton jRadioButtonRtfTabelle = new JRadioButton("Tabelle");
	JRadioButton jRadioButtonRtfOhneRahmen = new JRadioButton("Ohne Linien");
	JRadioButton jRadioButtonRtfFrame = new JRadioButton("Frame");
	JRadioButton jRadioButtonXLSOhneRahmen = new JRadioButton("Ohne Linien");
	JRadioButton jRadioButtonXLSMitRahmen = new JRadioButton("Mit Linien");
	JRadioButton jRadioButtonXLSAuto = new JRadioButton("keine (fortlaufend)");
	JRadioButton jRadioButtonXLSFrame = new JRadioButton("Frame");
	JRadioButton jRadioButtonXLSBody = new JRadioButton("Body");

	/**
	 * Verschiedene ScrollPanes.
	 */
	JScrollPane jScrollPaneBaumstruktur =
		new JScrollPane();
	JScrollPane jScrollPaneQuelle =
		new JScrollPane();
	JScrollPane jScrollPaneDrkdateien =
		new JScrollPane();				

	/**
	 * SplitPanes.
	 */
	JSplitPane jSplitPaneGesamt = new JSplitPane();
	JSplitPane jSplitPaneZielverzeichnis = new JSplitPane();
	JSplitPane jSplitPaneEinAus = new JSplitPane();

	/**
	 * Texteingabefelder.
	 */
	JTextField jTextFieldZielverz = new JTextField();
	JTextField jTextFieldVorspalten = new JTextField();

	JTextField jTextFieldDrkdateien = new JTextField();
	/**
	 * The stylesheet and frame path fields are disabled by setWorkbenchPara, so they are filled
	 * only through their chooser buttons or a loaded INI file. The stylesheet field holds a path
	 * relative to the target directory; the frame field holds the path the chooser returned.
	 */
	JTextField jTextFieldHtmStylesheet = new JTextField();
	JTextField jTextFieldHtmFrame = new JTextField();
	/**
	 * Margin fields hold millimetre values as text. getIntFromTextField rounds them to whole
	 * numbers when settings are taken over, and non-numeric text stops the current generation or
	 * save after a message.
	 */
	JTextField jTextFieldPdfML = new JTextField();
	JTextField jTextFieldPdfMR = new JTextField();
	JTextField jTextFieldPdfMT = new JTextField();
	JTextField jTextFieldPdfMB = new JTextField();
	JTextField jTextFieldRtfML = new JTextField();
	JTextField jTextFieldRtfMR = new JTextField();
	JTextField jTextFieldRtfMT = new JTextField();
	JTextField jTextFieldRtfMB = new JTextField();
	JTextField jTextFieldDrkML = new JTextField();
	
	/**
	 * Backs the Excel column-width spinner with steps of 1 between 10 and 100, starting from the
	 * static factor in XlsParameters. SpinnerNumberModel rejects a start value outside that range
	 * with an IllegalArgumentException, which would escape from the field initializers before the
	 * constructor's try block. The factor is static, so writing it back in getWorkbenchPara
	 * changes it for every XlsParameters instance.
	 */
	SpinnerNumberModel factorNumberModel = new SpinnerNumberModel(XlsParameters.getColumnWidthFactor(),10,100,1);
	
	JSpinner jSpinnerXlsFactor = new JSpinner(factorNumberModel);
	JLabel jLabelXlsFactor = new JLabel("Faktor für Spaltenbreiten (Standard: 27)");
	
	/**
	 * Baum.
	 */
	JTree jTreeFenster1;

	/**
	 * ToolBar.
	 */
	JToolBar jToolBar = new JToolBar();

	/**
	 * File filters for the choosers: sources accept the two TabML extensions shown, print files
	 * accept drk and druck, and settings accept ini. The directory filter is added to the
	 * target-directory chooser, which is also restricted to directories.
	 */
	SimpleFilter simpleFilterXml_filter =
		new SimpleFilter("tml", "xml", "TabML-Dateien (*.tml, *.xml)");
	SimpleFilter simpleFilterDrk_filter =
		new SimpleFilter("drk", "druck", "Druck-Dateien (*.drk, *.druck)");
	SimpleFilter simpleFilterIni_filter =
		new SimpleFilter("ini", "INI-Dateien (*.ini)");
	SimpleFilter simpleFilterVerzeichnis_filter =
		new SimpleFilter(" ", "Verzeichnis-Auswahl");
	
	/**
	 * Source files for the TabML conversion and print files for Druck2rtf. Each list widget is
	 * refilled from its vector after every change. The TabML vector is copied into the general
	 * parameters before each generation or save, and handed directly to each format's parameters
	 * when generating.
	 */
	Vector<File> vectorQuelldateien = new Vector <File>();
	Vector<File> vectorDrksources = new Vector <File>();
	
	/**
	 * Parameterobjekte für die Konvertierung.
	 */	
	ParameterFile parameterFile = new ParameterFile();
	/**
	 * Parameter objects read by the converters and by ParameterFile. readIniDatei replaces all
	 * five with the objects ParameterFile returns. getWorkbenchPara overwrites their fields from
	 * the widgets, so between those calls the widgets hold the current values.
	 */
	Parameters parametersAllgemein = new Parameters();
	RtfParameters parametersRtf = new RtfParameters();
	XlsParameters parametersXls = new XlsParameters();
	HtmParameters parametersHtm = new HtmParameters();
	PdfParameters parametersPdf = new PdfParameters();

	/**
	 * Hauptkonstruktor.
	 */
	public FrameWorkbench()
	{
		// Window events must be enabled so the overridden processWindowEvent receives
		// WINDOW_CLOSING and can save settings before the process ends.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// All widgets are built first, because readIniDatei and setWorkbenchPara both write
			// into them.
			jbInit();

			// readIniDatei appends the stored source files to this vector instead of replacing
			// them, so it is emptied first.
			vectorQuelldateien.removeAllElements();
			// The name is relative, so tabml.ini is looked up in the process's working directory,
			// the same file endWb writes on exit. Without that file, setWorkbenchPara fills the
			// widgets from the default values of the freshly created parameter objects.
			File paraDatei = new File("tabml.ini");
			if (paraDatei.exists())
				this.readIniDatei(paraDatei.toString());
			else
				setWorkbenchPara();
		}
		catch (Exception e)
		{
			// Any failure while building or loading is only printed to the error stream. The
			// constructor still completes, so the frame may come up with part of its widgets or
			// settings unset.
			System.err.println("Fehler beim Initialisieren des Frames.");
		}

	}

	/**
	 * Komponenteninitialisierung und an richtigen Ort bringen (Frame hier
	 * dargestellt als Border-Layout).
	 */
	private void jbInit() throws Exception
	{
		// These two fonts are shared by nearly every label, check box, radio button and text field
		// set up below; headerFont is used for the panel titles.
		fontLabel = new Font("Dialog", Font.PLAIN, 12);
		headerFont = new Font("Dialog", Font.BOLD, 14);
		// The toolbar icons are loaded as class-path resources, resolved relative to the package
		// of this class.
		imageOpen =
			new ImageIcon(
				FrameWorkbench.class.getResource("images/openFile.gif"));
		imageClose =
			new ImageIcon(
				FrameWorkbench.class.getResource("images/closeFile.gif"));
		imageHelp =
			new ImageIcon(FrameWorkbench.class.getResource("images/help.gif"));
		jListQuelldateien.setFont(fontLabel);
		// The content pane is cast to JPanel so it can take a layout and preferred sizes. JFrame's
		// default content pane is a JPanel, which makes the cast valid as long as no other content
		// pane is set.
		jPanelContentPane = (JPanel) this.getContentPane();
		borderWithMargin =
			BorderFactory
			.createEmptyBorder(30, 30, 30, 30);
		borderBevelLow =
			BorderFactory.createBevelBorder(
					BevelBorder.LOWERED,
					Color.white,
					Color.white,
					new Color(134, 134, 134),
					new Color(93, 93, 93));
		borderEmpty =
			BorderFactory.createEmptyBorder();
		borderWhite =
			BorderFactory.
			createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(134, 134, 134)),
					BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Initial window size, the same 800 by 600 later given to the content pane as its minimum
		// and preferred size.
		this.setSize(new Dimension(800, 600));
		this.setTitle("TabML-Workbench");
		// The print-file add, remove and convert controls start disabled.
		// jButtonDrkSelect_actionPerformed enables them only after at least one file has been
		// chosen. Add depends on this, because it reuses the chooser that select creates and
		// preselects the first listed file.
		jButtonDrkAdd.setEnabled(false);
		jButtonDrkAdd.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDrkAdd_actionPerformed(e);
			}
				});
		jButtonDrkRemove.setEnabled(false);
		jButtonDrkRemove.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDrkRemove_actionPerformed(e);
			}
				});

		// Selecting print files is the only print-file action available from the start, and it
		// creates the chooser that add reuses.
		jButtonDrkSelect.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDrkSelect_actionPerformed(e);
			}
				});

		jButtonDrkKonvert.setEnabled(false);
		jButtonDrkKonvert.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonDrkKonvert_actionPerformed(e);
			}
				});

		// Exit goes through jMenuFileExit_actionPerformed, which ends in endWb: save tabml.ini,
		// then terminate the process.
		jMenuFileExit.addActionListener(new ActionListener()
				{

			public void actionPerformed(ActionEvent e)
			{
				jMenuFileExit_actionPerformed(e);
			}
				});
		jMenuBearbeiten.setEnabled(false);
		// Save and read menu entries, also reached from the toolbar buttons. Both share one lazily
		// created INI chooser.
		jMenuSettingsSave.addActionListener(new ActionListener()
				{

			public void actionPerformed(ActionEvent e)
			{
				jMenuSettingsSave_actionPerformed(e);
			}
				});
		jMenuSettingsRead.addActionListener(new ActionListener()
				{

			public void actionPerformed(ActionEvent e)
			{
				jMenuSettingsRead_actionPerformed(e);
			}
				});
		jTextFieldZielverz.setFont(fontLabel);
		jTextFieldVorspalten.setFont(fontLabel);

		// Generating from the menu starts disabled. The tree handler enables it when the converter
		// node or one of the format nodes is selected, and disables it again on the root and the
		// print-file node.
		jMenuItemErzeugen.setEnabled(false);
		jMenuItemErzeugen.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemErzeugen_actionPerformed(e);
			}
				});
		// Print-file generation from the menu is enabled and disabled together with the convert
		// button on the print-file panel.
		jMenuItemDrkErzeugen.setEnabled(false);
		jMenuItemDrkErzeugen.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemDrk_actionPerformed(e);
			}
				});

		jMenuAnsicht.addSeparator();
		// Row 1 is the TabML node while the root is shown, so this opens the general converter
		// panel through the tree listener, which switches the panel.
		jMenuItemAllgemein.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent event)
			{
				jTreeFenster1.setSelectionRow(1);
			}});
		
		// Each right-hand panel gets explicit bounds because a JLayeredPane has no layout manager
		// by default; without setBounds a panel would keep zero size and never appear. All panels
		// share the same origin and are stacked, and aktivatePanel makes one visible at a time.
		jPanelRechtsDrk.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsDrk.setMinimumSize(new Dimension(600, 500));
		jPanelRechtsDrk.setPreferredSize(new Dimension(600, 500));
		jPanelRechtsDrk.setLayout(new GridBagLayout());
		jPanelRechtsDrk.setVisible(true);
		jPanelRechtsDrk.setBounds(0, 0, 570, 500);
		jLabelDrk.setFont(headerFont);
		jLabelDrk.setBorder(BorderFactory.createRaisedBevelBorder());
		jLabelDrk.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelDrk.setHorizontalTextPosition(SwingConstants.CENTER);
		jScrollPaneDrkdateien.setBorder(borderBevelLow);
		jScrollPaneDrkdateien.setMinimumSize(new Dimension(100, 100));
		jScrollPaneDrkdateien.setPreferredSize(new Dimension(260, 100));
		jListDrksources.setFont(fontLabel);
		jCheckBoxDrkfett.setSelected(false);
		jCheckBoxDrkquer.setSelected(false);

		jPanelRechtsXls.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsXls.setMinimumSize(new Dimension(600, 500));
		jPanelRechtsXls.setPreferredSize(new Dimension(600, 500));
		jPanelRechtsXls.setLayout(new GridBagLayout());
		jPanelRechtsXls.setVisible(true);
		jPanelRechtsXls.setBounds(0, 0, 570, 500);
		jLabelXls.setFont(headerFont);
		jLabelXls.setBorder(BorderFactory.createRaisedBevelBorder());
		jLabelXls.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelXls.setHorizontalTextPosition(SwingConstants.CENTER);
		jCheckBoxXLSDruckbahnen.setToolTipText(
				"Druckbahnen trennen und auf mehreren Seiten ausgebens");
		jCheckBoxXLSLeerzeilen.setToolTipText("Leerzeilen nicht ausgeben");
		jCheckBoxXLSLinienspalten.setToolTipText(
				"Kolonen die ein Zeichen breit sind werden unterdrückt");
		jCheckBoxXLSZusammenfassungen.setToolTipText(
				"Alle Zusammenfassungen in Excel unterdrücken");
		jCheckBoxXLSKopfWiederholen.setToolTipText(
				"Wiederholen des Tabellenkopfes für jede Seite");
		jCheckBoxXLSDruckbahnen.setFont(fontLabel);
		jCheckBoxXLSLeerzeilen.setFont(fontLabel);
		jCheckBoxXLSLinienspalten.setFont(fontLabel);
		jCheckBoxXLSZusammenfassungen.setFont(fontLabel);
		jCheckBoxXLSDruckbahnen.setFont(fontLabel);
		jCheckBoxXLSKopfWiederholen.setFont(fontLabel);
		// The two border radio buttons are transparent, so the framed section label that occupies
		// the same grid cells shows through behind them.
		jRadioButtonXLSOhneRahmen.setOpaque(false);
		jRadioButtonXLSOhneRahmen.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonXLSMitRahmen.setOpaque(false);
		jRadioButtonXLSMitRahmen.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonXLSFrame.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonXLSBody.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonXLSAuto.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonXLSMitRahmen.setFont(fontLabel);
		jRadioButtonXLSOhneRahmen.setFont(fontLabel);
		jRadioButtonXLSFrame.setFont(fontLabel);
		jRadioButtonXLSBody.setFont(fontLabel);
		jRadioButtonXLSAuto.setFont(fontLabel);
		jLabelXLSTabellenrahmen.setBorder(borderWhite);
		jLabelXLSTabellenrahmen.setFont(fontLabel);
		jLabelXLSTabellenrahmen.setVerifyInputWhenFocusTarget(false);
		jLabelXlsSeitengenerierung.setToolTipText(
				"Seitenwechsel erfolgt nach Frame, Body oder keine (fortlaufend)");
		jLabelXlsSeitengenerierung.setFont(fontLabel);
		jLabelXlsSeitengenerierung.setBorder(borderWhite);
		jLabelXlsFactor.setFont(fontLabel);
		jSpinnerXlsFactor.setFont(fontLabel);
		jSpinnerXlsFactor.setToolTipText("Verändert die Spaltenbreite relativ zur Anzahl der Zeichen in der Spalte");
				
		jPanelRechtsRtf.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsRtf.setMinimumSize(new Dimension(600, 500));
		jPanelRechtsRtf.setPreferredSize(new Dimension(600, 500));
		jPanelRechtsRtf.setLayout(new GridBagLayout());
		jPanelRechtsRtf.setVisible(true);
		jPanelRechtsRtf.setBounds(0, 0, 570, 500);
		jRadioButtonRtfFrame.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonRtfBody.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonRtfAuto.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonRtfHochformat.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonRtfQuerformat.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonRtfTabelle.setToolTipText("fortlaufend in Textkörper");
		jRadioButtonRtfWord.setToolTipText("als Kopf-/Fußzeile");
		jRadioButtonRtfFrame.setFont(fontLabel);
		jRadioButtonRtfBody.setFont(fontLabel);
		jRadioButtonRtfAuto.setFont(fontLabel);
		jRadioButtonRtfHochformat.setFont(fontLabel);
		jRadioButtonRtfQuerformat.setFont(fontLabel);
		jRadioButtonRtfTabelle.setFont(fontLabel);
		jRadioButtonRtfWord.setFont(fontLabel);
		jRadioButtonRtfMitRahmen.setFont(fontLabel);
		jRadioButtonRtfOhneRahmen.setFont(fontLabel);
		// The slice combo boxes are editable, so text can be typed in. Only getSelectedIndex is
		// read back, and JComboBox reports -1 when typed text matches none of the items.
		jComboBoxRtf.setFont(fontLabel);
		jComboBoxRtf.setMaximumRowCount(6);
		jComboBoxRtf.setEditable(true);
		jCheckBoxRtfLeerzeilen.setToolTipText("Leerzeilen nicht ausgeben");
		jCheckBoxRtfDruckbahnen.setToolTipText(
				"Druckbahnen trennen und auf mehreren Seiten ausgeben");
		jCheckBoxRtfLinienspalten.setToolTipText(
				"Kolonen die ein Zeichen breit sind werden unterdrückt");
		jCheckBoxRtfKopfWiederholen.setToolTipText(
				"Wiederholen des Tabellenkopfes für jede Seite");
		jCheckBoxRtfLeerzeilen.setFont(fontLabel);
		jCheckBoxRtfLinienspalten.setFont(fontLabel);
		jCheckBoxRtfDruckbahnen.setFont(fontLabel);
		jCheckBoxRtfKopfWiederholen.setFont(fontLabel);
		jLabelRtf.setFont(headerFont);
		jLabelRtf.setBorder(BorderFactory.createRaisedBevelBorder());
		jLabelRtf.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelRtf.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelRtfDruckbahnen.setToolTipText("auszugebende Bahnen");
		jLabelRtfDruckbahnen.setFont(fontLabel);
		jLabelRtfDruckbahnen.setBorder(borderWhite);
		jLabelRtfTabellenrahmen.setToolTipText("Tabelle mit oder ohne Rahmen");
		jLabelRtfTabellenrahmen.setFont(fontLabel);
		jLabelRtfTabellenrahmen.setBorder(borderWhite);
		jLabelRtfSeitenausrichtung.setFont(fontLabel);
		jLabelRtfSeitenausrichtung.setBorder(borderWhite);
		jLabelRtfSeitenausrichtung.setToolTipText(
				"Seitenausrichtung in Hochformat oder Querformat");
		jLabelRtfTabellenkopf.setToolTipText(
				"Tabellenkopfart: Tabelle(fortlaufend in der Tabelle), Word(als Kopf-/Fußzeile)");
		jLabelRtfTabellenkopf.setFont(fontLabel);
		jLabelRtfTabellenkopf.setBorder(borderWhite);
		jLabelRtfSeitengenerierung.setToolTipText(
				"Seitenwechsel erfolgt nach Frame, Body oder keine (fortlaufend)");
		jLabelRtfSeitengenerierung.setFont(fontLabel);
		jLabelRtfSeitengenerierung.setBorder(borderWhite);
		jLabelRtfML.setToolTipText("Seitenrand links in Millimeter");
		jLabelRtfML.setAlignmentX((float) 1.0);
		jLabelRtfMR.setToolTipText("Seitenrand rechts in Millimeter");
		jLabelRtfMR.setAlignmentX((float) 1.0);
		jLabelRtfMT.setToolTipText("Seitenrand oben in Millimeter");
		jLabelRtfMT.setAlignmentX((float) 1.0);
		jLabelRtfMB.setToolTipText("Seitenrand unten in Millimeter");
		jLabelRtfMB.setAlignmentX((float) 1.0);
		jLabelRtfML.setFont(fontLabel);
		jLabelRtfMR.setFont(fontLabel);
		jLabelRtfMT.setFont(fontLabel);
		jLabelRtfMB.setFont(fontLabel);
		// Margin fields are right-aligned because they hold numbers; the print-file margin field
		// gets the same treatment here.
		jTextFieldRtfML.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldRtfMR.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldRtfMT.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldRtfMB.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldDrkML.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldRtfML.setFont(fontLabel);
		jTextFieldRtfMR.setFont(fontLabel);
		jTextFieldRtfMT.setFont(fontLabel);
		jTextFieldRtfMB.setFont(fontLabel);
		jTextFieldDrkML.setFont(fontLabel);

		jPanelRechtsHtm.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsHtm.setMinimumSize(new Dimension(600, 500));
		jPanelRechtsHtm.setPreferredSize(new Dimension(600, 500));
		jPanelRechtsHtm.setLayout(new GridBagLayout());
		jPanelRechtsHtm.setVisible(true);
		jPanelRechtsHtm.setBounds(0, 0, 570, 500);
		jCheckBoxHtmLinienspalten.setToolTipText(
				"Kolonnen die ein Zeichen breit sind, werden unterdrückt");
		jCheckBoxHtmLeerzeilen.setToolTipText("Leerzeilen nicht ausgeben");
		jCheckBoxHtmKopfWiederholen.setToolTipText(
				"Wiederholen des Tabellenkopfes für jede Seite");
		jCheckBoxHtmLinienspalten.setFont(fontLabel);
		jCheckBoxHtmLeerzeilen.setFont(fontLabel);
		jCheckBoxHtmKopfWiederholen.setFont(fontLabel);
		jCheckBoxHtmUseFrame.setFont(fontLabel);
		jCheckBoxHtmUseStylesheet.setFont(fontLabel);
		jCheckBoxHtmGeneriereStylesheet.setFont(fontLabel);
		jRadioButtonHtmOhneRahmen.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonHtmMitRahmen.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonHtmOhneRahmen.setFont(fontLabel);
		jRadioButtonHtmMitRahmen.setFont(fontLabel);
		jRadioButtonHtmAuto.setFont(fontLabel);
		jRadioButtonHtmFrame.setFont(fontLabel);
		jRadioButtonHtmBody.setFont(fontLabel);
		jLabelHtm.setFont(headerFont);
		jLabelHtm.setBorder(BorderFactory.createRaisedBevelBorder());
		jLabelHtm.setDisplayedMnemonic('0');
		jLabelHtm.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelHtm.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelHtmSeitengenerierung.setBorder(borderWhite);
		jLabelHtmSeitengenerierung.setFont(fontLabel);
		jLabelHtmSeitengenerierung.setToolTipText(
				"Seitenwechsel erfolgt nach Frame, Body oder keine (fortlaufend)");
		jLabelHtmTabellenrahmen.setBorder(borderWhite);
		jLabelHtmTabellenrahmen.setFont(fontLabel);
		jLabelHtmTabellenrahmen.setToolTipText("Tabelle mit oder ohne Linien");
		jButtonHtmAuswahlFrame.setFont(fontLabel);
		jButtonHtmAuswahlStylesheet.setFont(fontLabel);
		// HTML chooser buttons and the "use file" check boxes. The check box handlers enable or
		// disable the matching chooser button, so a file can be picked only while its option is
		// on.
		jButtonHtmAuswahlFrame.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonHtmAuswahlFrame_actionPerformed(e);
			}
				});
		jButtonHtmAuswahlStylesheet.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				jButtonHtmAuswahlStylesheet_actionPerformed(e);
			}
				});
		jCheckBoxHtmUseStylesheet.addActionListener(new ActionListener()
		{
	public void actionPerformed(ActionEvent e)
	{
		jCheckBoxHtmUseStylesheet_actionPerformed(e);
	}
		});
		jCheckBoxHtmUseFrame.addActionListener(new ActionListener()
		{
	public void actionPerformed(ActionEvent e)
	{
		jCheckBoxHtmUseFrame_actionPerformed(e);
	}
		});


		jPanelRechtsPdf.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsPdf.setMinimumSize(new Dimension(600, 500));
		jPanelRechtsPdf.setPreferredSize(new Dimension(600, 500));
		jPanelRechtsPdf.setLayout(new GridBagLayout());
		jPanelRechtsPdf.setVisible(true);
		jPanelRechtsPdf.setBounds(0, 0, 570, 500);
		jLabelPdf.setFont(headerFont);
		jLabelPdf.setBorder(BorderFactory.createRaisedBevelBorder());
		jLabelPdf.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelPdf.setHorizontalTextPosition(SwingConstants.CENTER);
		jRadioButtonPdfHochformat.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonPdfQuerformat.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonPdfAuto.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonPdfFrame.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonPdfBody.setHorizontalAlignment(SwingConstants.LEADING);
		jRadioButtonPdfHochformat.setFont(fontLabel);
		jRadioButtonPdfQuerformat.setFont(fontLabel);
		jRadioButtonPdfAuto.setFont(fontLabel);
		jRadioButtonPdfFrame.setFont(fontLabel);
		jRadioButtonPdfBody.setFont(fontLabel);
		jRadioButtonPdfMitRahmen.setFont(fontLabel);
		jRadioButtonPdfOhneRahmen.setFont(fontLabel);
		jCheckBoxPdfLeerzeilen.setToolTipText("Leerzeilen nicht ausgeben");
		jCheckBoxPdfDruckbahnen.setToolTipText(
				"Druckbahnen trennen und auf mehreren Seiten ausgeben");
		jCheckBoxPdfLinienspalten.setToolTipText(
				"Kolonen die ein Zeichen breit sind werden unterdrückt");
		jCheckBoxPdfKopfWiederholen.setToolTipText(
				"Wiederholen des Tabellenkopfes für jede Seite");
		jCheckBoxPdfLeerzeilen.setFont(fontLabel);
		jCheckBoxPdfLinienspalten.setFont(fontLabel);
		jCheckBoxPdfDruckbahnen.setFont(fontLabel);
		jCheckBoxPdfKopfWiederholen.setFont(fontLabel);
		jComboBoxPdf.setFont(fontLabel);
		jComboBoxPdf.setMaximumRowCount(6);
		jComboBoxPdf.setEditable(true);
		jLabelPdfTabellenrahmen.setToolTipText("Tabelle mit oder ohne Linien");
		jLabelPdfTabellenrahmen.setFont(fontLabel);
		jLabelPdfTabellenrahmen.setBorder(borderWhite);
		jLabelPdfDruckbahnen.setToolTipText("auszugebende Bahnen");
		jLabelPdfDruckbahnen.setFont(fontLabel);
		jLabelPdfDruckbahnen.setBorder(borderWhite);
		jLabelPdfSeitenausrichtung.setFont(fontLabel);
		jLabelPdfSeitenausrichtung.setBorder(borderWhite);
		jLabelPdfSeitenausrichtung.setToolTipText(
				"Seitenausrichtung in Hochformat oder Querformat");
		jLabelPdfSeitengenerierung.setToolTipText(
				"Seitenwechsel erfolgt nach Frame, Body oder keine (fortlaufend)");
		jLabelPdfSeitengenerierung.setFont(fontLabel);
		jLabelPdfSeitengenerierung.setBorder(borderWhite);
		jLabelPdfML.setToolTipText("Seitenrand links in Millimeter");
		jLabelPdfML.setAlignmentX((float) 1.0);
		jLabelPdfMR.setToolTipText("Seitenrand rechts in Millimeter");
		jLabelPdfMR.setAlignmentX((float) 1.0);
		jLabelPdfMT.setToolTipText("Seitenrand oben in Millimeter");
		jLabelPdfMT.setAlignmentX((float) 1.0);
		jLabelPdfMB.setToolTipText("Seitenrand unten in Millimeter");
		jLabelPdfMB.setAlignmentX((float) 1.0);
		jLabelPdfML.setFont(fontLabel);
		jLabelPdfMR.setFont(fontLabel);
		jLabelPdfMT.setFont(fontLabel);
		jLabelPdfMB.setFont(fontLabel);
		jTextFieldPdfML.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldPdfMR.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldPdfMT.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldPdfMB.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldPdfML.setFont(fontLabel);
		jTextFieldPdfMR.setFont(fontLabel);
		jTextFieldPdfMT.setFont(fontLabel);
		jTextFieldPdfMB.setFont(fontLabel);
		jMenuKonverterEinstellungen.setText("Konverter Einstellungen");
		// Each view-menu entry selects a tree row instead of switching panels directly. The tree
		// listener therefore runs the same format check and confirmation question as a click in
		// the tree.
		jMenuItemRtf.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_RTF);
			}
		});
		jMenuAnsicht.add(jMenuItemAllgemein);
		jMenuAnsicht.addSeparator();
		jMenuAnsicht.add(jMenuItemRtf);
		jMenuItemHtm.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_HTML);
			}
		});
		jMenuAnsicht.add(jMenuItemHtm);
		jMenuItemXls.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_XLS);
			}
		});
		jMenuAnsicht.add(jMenuItemXls);
		jMenuItemPdf.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_PDF);
			}
		});
		jMenuAnsicht.add(jMenuItemPdf);
		jMenuAnsicht.addSeparator();
		jMenuItemDrk.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_DRK);
			}
		});
		jMenuAnsicht.add(jMenuItemDrk);
		jMenuAnsicht.addSeparator();
		jMenuHelpAbout.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		// Toolbar buttons only forward to the menu handlers for reading settings, saving settings
		// and the info dialog.
		jButtonEinlesen.setIcon(imageOpen);
		jButtonEinlesen.setMargin(new Insets(2, 5, 2, 5));
		jButtonEinlesen.setToolTipText("Einstellungen einlesen");
		jButtonEinlesen.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonEinlesen_actionPerformed(e);
			}
		});
		jButtonSpeichern.setIcon(imageClose);
		jButtonSpeichern.setMargin(new Insets(2, 5, 2, 5));
		jButtonSpeichern.setToolTipText("Einstellungen speichern");
		jButtonSpeichern.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonSpeichern_actionPerformed(e);
			}
		});
		jButtonHilfe.setIcon(imageHelp);
		jButtonHilfe.setMargin(new Insets(2, 5, 2, 5));
		jButtonHilfe.setToolTipText("Hilfe");
		jButtonHilfe.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonHilfe_actionPerformed(e);
			}
		});

		jPanelContentPane.setLayout(new BorderLayout());
		// The default target directory is the file-system root: a path of only the separator
		// becomes the root of the current drive through getAbsoluteFile, for example "/" or "C:\".
		// The field is read-only and changes only through the directory chooser or a loaded INI
		// file.
		File zielvz = new File(File.separator);
		jTextFieldZielverz.setEditable(false);
		jTextFieldZielverz.setText(zielvz.getAbsoluteFile().toString());
		jPanelFensterLinks.setLayout(new BorderLayout());
		jScrollPaneBaumstruktur.setVerticalScrollBarPolicy(
				VERTICAL_SCROLLBAR_AS_NEEDED);
		// The tree on the left starts 200 pixels wide; the divider can still be moved by the user.
		jSplitPaneGesamt.setDividerLocation(200);
		jSplitPaneGesamt.setMaximumSize(new Dimension(300, 100));
		jSplitPaneGesamt.setMinimumSize(new Dimension(200, 100));
		jSplitPaneGesamt.setPreferredSize(new Dimension(200, 100));
		jSplitPaneGesamt.setLastDividerLocation(200);
		jLayeredPaneRechts.setMinimumSize(new Dimension(500, 200));
		jLayeredPaneRechts.setPreferredSize(new Dimension(500, 200));
		jPanelContentPane.setMinimumSize(new Dimension(800, 600));
		jPanelContentPane.setPreferredSize(new Dimension(800, 600));
		jPanelFensterLinks.setMaximumSize(new Dimension(200, 100));
		jPanelFensterLinks.setMinimumSize(new Dimension(200, 100));
		jPanelFensterLinks.setPreferredSize(new Dimension(200, 100));
		jButtonAuswahlZielverz.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonAuswahlZielverz_actionPerformed(e);
			}

		});
		jButtonAuswahlZielverz.setMaximumSize(new Dimension(100, 25));
		jButtonAuswahlZielverz.setMinimumSize(new Dimension(100, 25));
		jButtonAuswahlZielverz.setPreferredSize(new Dimension(100, 25));
		jButtonAuswahlZielverz.setFont(fontLabel);
		jButtonErzeugenAllgemein.setMaximumSize(new Dimension(100, 25));
		jButtonErzeugenAllgemein.setMinimumSize(new Dimension(100, 25));
		jButtonErzeugenAllgemein.setPreferredSize(new Dimension(100, 25));
		jButtonErzeugenAllgemein.setFont(fontLabel);
		jButtonErzeugenAllgemein.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonErzeugenAllgemein_actionPerformed(e);
			}

		});
		jPanelRechtsTabML.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsTabML.setMinimumSize(new Dimension(200, 100));
		jPanelRechtsTabML.setPreferredSize(new Dimension(200, 100));
		jPanelRechtsTabML.setLayout(new BorderLayout());
		jPanelRechtsTabML.setVisible(true);
		jPanelRechtsTabML.setBounds(0, 0, 570, 500);
		jButtonAuswahlQuelle.setFont(fontLabel);
		jButtonAuswahlQuelle.setPreferredSize(new Dimension(100, 25));
		jButtonAuswahlQuelle.setMinimumSize(new Dimension(100, 25));
		jButtonAuswahlQuelle.setMaximumSize(new Dimension(100, 25));
		jButtonAuswahlQuelle.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonAuswahlQuelle_actionPerformed(e);
			}

		});
		jPanelQuellverz.setLayout(new BorderLayout());
		jPanelQuellverz.setBorder(borderWithMargin);
		jPanelQuellverz.setMinimumSize(new Dimension(200, 200));
		jPanelQuellverz.setMaximumSize(new Dimension(500, 500));
		jPanelQuellverz.setPreferredSize(new Dimension(500, 500));
		jScrollPaneQuelle.setBorder(borderBevelLow);
		jScrollPaneQuelle.setMinimumSize(new Dimension(100, 100));
		jScrollPaneQuelle.setPreferredSize(new Dimension(260, 150));
		jPanelRechtsKonverter.setBorder(BorderFactory.createEtchedBorder());
		jPanelRechtsKonverter.setMinimumSize(new Dimension(200, 100));
		jPanelRechtsKonverter.setPreferredSize(new Dimension(200, 100));
		jPanelRechtsKonverter.setLayout(new BorderLayout());
		jPanelRechtsKonverter.setVisible(true);
		jPanelRechtsKonverter.setBounds(0, 0, 570, 510);
		// The split between target directory and output formats is fixed: setEnabled(false) keeps
		// the user from dragging its divider.
		jSplitPaneZielverzeichnis.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPaneZielverzeichnis.setEnabled(false);
		jSplitPaneZielverzeichnis.setBorder(null);
		jSplitPaneZielverzeichnis.setMaximumSize(new Dimension(100, 300));
		jSplitPaneZielverzeichnis.setMinimumSize(new Dimension(100, 300));
		jSplitPaneZielverzeichnis.setPreferredSize(new Dimension(100, 300));
		jSplitPaneZielverzeichnis.setLastDividerLocation(100);
		jSplitPaneEinAus.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPaneEinAus.setMaximumSize(new Dimension(200, 800));
		jSplitPaneEinAus.setMinimumSize(new Dimension(200, 800));
		jSplitPaneEinAus.setPreferredSize(new Dimension(200, 800));
		jSplitPaneEinAus.setLastDividerLocation(200);
		jPanelButtonsQuelle.setLayout(new GridBagLayout());
		jPanelButtonsQuelle.setMinimumSize(new Dimension(520, 90));
		jPanelButtonsQuelle.setPreferredSize(new Dimension(520, 90));
		jPanelZielEintrag.setLayout(new GridBagLayout());
		jPanelZielEintrag.setBorder(borderWithMargin);
		jPanelZielEintrag.setMinimumSize(new Dimension(520, 150));
		jPanelZielEintrag.setPreferredSize(new Dimension(520, 150));
		jPanelFormate.setLayout(new GridBagLayout());
		jPanelFormate.setBorder(borderWithMargin);
		jPanelFormate.setMinimumSize(new Dimension(220, 150));
		jPanelFormate.setPreferredSize(new Dimension(220, 150));
		// Format check boxes get a fixed 90 by 20 size, and their captions are replaced by the
		// shorter forms set here.
		jCheckBoxRtf.setMaximumSize(new Dimension(90, 20));
		jCheckBoxRtf.setMinimumSize(new Dimension(90, 20));
		jCheckBoxRtf.setPreferredSize(new Dimension(90, 20));
		jCheckBoxRtf.setFont(fontLabel);
		jCheckBoxRtf.setText("Rtf (Word)");
		jCheckBoxXls.setMaximumSize(new Dimension(90, 20));
		jCheckBoxXls.setMinimumSize(new Dimension(90, 20));
		jCheckBoxXls.setPreferredSize(new Dimension(90, 20));
		jCheckBoxXls.setFont(fontLabel);
		jCheckBoxXls.setText("Excel");
		jCheckBoxPdf.setMaximumSize(new Dimension(90, 20));
		jCheckBoxPdf.setMinimumSize(new Dimension(90, 20));
		jCheckBoxPdf.setPreferredSize(new Dimension(90, 20));
		jCheckBoxPdf.setFont(fontLabel);
		jCheckBoxPdf.setText("Pdf");
		jCheckBoxHtm.setMaximumSize(new Dimension(90, 20));
		jCheckBoxHtm.setMinimumSize(new Dimension(90, 20));
		jCheckBoxHtm.setPreferredSize(new Dimension(90, 20));
		jCheckBoxHtm.setFont(fontLabel);
		jCheckBoxHtm.setText("Html");
		jButtonEntfernenAllgemein.setFont(fontLabel);
		jButtonEntfernenAllgemein.setPreferredSize(new Dimension(100, 25));
		jButtonEntfernenAllgemein.setMinimumSize(new Dimension(100, 25));
		jButtonEntfernenAllgemein.setEnabled(false);
		jButtonEntfernenAllgemein.setMaximumSize(new Dimension(100, 25));
		jButtonEntfernenAllgemein.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonEntfernenAllgemein_actionPerformed(e);
			}

		});
		jPanelZielverz.setLayout(new BorderLayout());
		jPanelZielverz.setMinimumSize(new Dimension(100, 150));
		jPanelZielverz.setPreferredSize(new Dimension(100, 150));
		jButtonHinzufuegenAllgemein.setFont(fontLabel);
		jButtonHinzufuegenAllgemein.setPreferredSize(new Dimension(100, 25));
		jButtonHinzufuegenAllgemein.setMinimumSize(new Dimension(100, 25));
		jButtonHinzufuegenAllgemein.setEnabled(false);
		jButtonHinzufuegenAllgemein.setMaximumSize(new Dimension(100, 25));
		jButtonHinzufuegenAllgemein.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				jButtonHinzufuegenAllgemein_actionPerformed(e);
			}

		});
		jTextFieldZielverz.setBorder(borderBevelLow);
		jTextFieldZielverz.setMinimumSize(new Dimension(30, 30));
		jTextFieldZielverz.setPreferredSize(new Dimension(30, 30));
		jPanelAusgabeformat.setLayout(new BorderLayout());
		jPanelAusgabeformat.setBorder(borderEmpty);
		jPanelAusgabeformat.setMinimumSize(new Dimension(200, 150));
		jPanelAusgabeformat.setPreferredSize(new Dimension(200, 150));

		jLabelTabMLText.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 48));
		jLabelTabMLText.setMaximumSize(new Dimension(450, 250));
		jLabelTabMLText.setMinimumSize(new Dimension(450, 250));
		jLabelTabMLText.setPreferredSize(new Dimension(450, 250));
		jLabelTabMLText.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTabMLText.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelTabMLText.setText("TabML-Workbench");
		jLabelTabMLText.setVerticalAlignment(SwingConstants.BOTTOM);
		jLabelTabMLVersion.setFont(new Font("Serif", Font.ITALIC, 36));
		jLabelTabMLVersion.setMaximumSize(new Dimension(295, 300));
		jLabelTabMLVersion.setMinimumSize(new Dimension(295, 300));
		jLabelTabMLVersion.setPreferredSize(new Dimension(295, 300));
		jLabelTabMLVersion.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTabMLVersion.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelTabMLVersion.setVerticalAlignment(SwingConstants.TOP);
		jLabelAusgabeformat.setFont(fontLabel);
		jLabelAusgabeformat.setText("  Ausgabeformat:");
		jLabelAusgabeformat.setVerticalAlignment(SwingConstants.TOP);
		jLabelZielverz.setFont(fontLabel);
		jLabelVorspalten.setFont(fontLabel);
		jLabelZielverz.setMaximumSize(new Dimension(84, 20));
		jLabelZielverz.setMinimumSize(new Dimension(84, 20));
		jLabelZielverz.setPreferredSize(new Dimension(84, 20));
		jLabelZielverz.setText("  Zielverzeichnis:");
		jLabelQuellverz.setFont(fontLabel);
		jLabelQuellverz.setText("  Quellverzeichnis und Eingabe-Dateinamen");
		jLabelQuellverz.setVerticalAlignment(SwingConstants.TOP);
		jToolBar.add(jButtonEinlesen);
		jToolBar.add(jButtonSpeichern);
		jToolBar.add(jButtonHilfe);

		// Content pane layout: the main split pane fills the centre, and the toolbar is added to
		// the top further down.
		jPanelContentPane.add(jSplitPaneGesamt, BorderLayout.CENTER);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuBearbeiten);
		jMenuBar1.add(jMenuAnsicht);
		jMenuBar1.add(jMenuExtras);
		jMenuBar1.add(jMenuHelp);

		jMenuFile.add(jMenuSettings);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileExit);

		jMenuHelp.add(jMenuHelpAbout);

		setJMenuBar(jMenuBar1);

		// Builds the navigation tree. Its preorder is root, TabML, Rtf, Html, Excel, Pdf, then
		// print files, giving the indices 0 to 6 that the TREE_ constants and panelArray follow.
		// Adding or reordering nodes therefore means changing the constants and the panel array
		// too.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Konverter");
		DefaultMutableTreeNode tabmlNode = new DefaultMutableTreeNode("TabML");
		tabmlNode.add(new DefaultMutableTreeNode("Rtf-Einstellungen"));
		tabmlNode.add(new DefaultMutableTreeNode("Html-Einstellungen"));
		tabmlNode.add(new DefaultMutableTreeNode("Excel-Einstellungen"));
		tabmlNode.add(new DefaultMutableTreeNode("Pdf-Einstellungen"));
		DefaultMutableTreeNode drk = new DefaultMutableTreeNode("Druckdateien");
		root.add(tabmlNode);
		root.add(drk);
		jTreeFenster1 = new JTree(root);
		jTreeFenster1.setFont(fontLabel);
		// The first row is selected before the listener is attached, so no handler runs for it.
		// The start panel is instead brought to the front at the end of this method.
		jTreeFenster1.setSelectionRow(0);
		// Expanding the TabML node puts its four children on rows 2 to 5 and the print-file node
		// on row 6. This makes the row numbers used by the menu items equal the TREE_ constants.
		jTreeFenster1.expandRow(1);
		// Every selection change, whether from a click, a menu item or code, goes to one handler
		// that swaps the visible panel.
		jTreeFenster1.addTreeSelectionListener(
				new TreeSelectionListener()
				{

					public void valueChanged(TreeSelectionEvent e)
					{
						jTreeFensterSelectionRow_actionPerformed(e);
					}
				});

		jSplitPaneGesamt.add(jPanelFensterLinks, "left");

		jPanelFensterLinks.add(jScrollPaneBaumstruktur, BorderLayout.CENTER);
		jPanelContentPane.add(jToolBar, BorderLayout.NORTH);
		jSplitPaneGesamt.add(jLayeredPaneRechts, "right");

		jScrollPaneBaumstruktur.getViewport().add(jTreeFenster1, null);

		jPanelRechtsKonverter.add(jSplitPaneEinAus, BorderLayout.CENTER);
		
		// All panels go on the same default layer. Which one is seen is decided by visibility and
		// by moveToFront in aktivatePanel.
		jLayeredPaneRechts.add(jPanelRechtsHtm, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsXls, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsPdf, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsRtf, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsDrk, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsKonverter, JLayeredPane.DEFAULT_LAYER);
		jLayeredPaneRechts.add(jPanelRechtsTabML, JLayeredPane.DEFAULT_LAYER);

		// Initial divider positions: 110 pixels for the target-directory area above the formats,
		// and 250 pixels for the source area above the rest.
		jSplitPaneZielverzeichnis.setDividerLocation(110);
		jSplitPaneEinAus.setDividerLocation(250);
		// Target-directory section: the label is in row 0, the field in row 1 taking all extra
		// width, and the choose button in row 2 anchored to the right.
		jPanelZielEintrag.add(
				jButtonAuswahlZielverz,
				new GridBagConstraints(
						0,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 30),
						0,
						0));
		jPanelZielEintrag.add(
				jTextFieldZielverz,
				new GridBagConstraints(
						0,
						1,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 10, 5, 10),
						0,
						3));
		jPanelZielEintrag.add(
				jLabelZielverz,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 5, 0),
						0,
						0));
		// HTML panel grid: column 0 holds section labels and check boxes, column 1 the radio
		// buttons. Each section label spans two columns and the rows of its radio buttons, so its
		// white frame surrounds that group. Swing paints components added earlier on top of later
		// ones, so the buttons, added before their label, stay visible over it.
		jPanelRechtsHtm.add(
				jLabelHtm,
				new GridBagConstraints(
						0,
						0,
						2,
						1,
						1.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0),
						20,
						6));
		jPanelRechtsHtm.add(
				jRadioButtonHtmFrame,
				new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						49,
						-5));
		jPanelRechtsHtm.add(
				jRadioButtonHtmBody,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 20),
						58,
						-5));
		jPanelRechtsHtm.add(
				jRadioButtonHtmAuto,
				new GridBagConstraints(
						1,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 5, 20),
						26,
						-5));
		jPanelRechtsHtm.add(
				jLabelHtmSeitengenerierung,
				new GridBagConstraints(
						0,
						1,
						2,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						44));
		jPanelRechtsHtm.add(
				jRadioButtonHtmMitRahmen,
				new GridBagConstraints(
						1,
						4,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 50),
						19,
						0));
		jPanelRechtsHtm.add(
				jRadioButtonHtmOhneRahmen,
				new GridBagConstraints(
						1,
						5,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 50),
						4,
						0));
		jPanelRechtsHtm.add(
				jLabelHtmTabellenrahmen,
				new GridBagConstraints(
						0,
						4,
						2,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 35, 10),
						30,
						24));
		jPanelRechtsHtm.add(
				jCheckBoxHtmLinienspalten,
				new GridBagConstraints(
						0,
						6,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		jPanelRechtsHtm.add(
				jCheckBoxHtmLeerzeilen,
				new GridBagConstraints(
						0,
						7,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		jPanelRechtsHtm.add(
				jCheckBoxHtmKopfWiederholen,
				new GridBagConstraints(
						0,
						8,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		jPanelRechtsHtm.add(
				jCheckBoxHtmUseStylesheet,
				new GridBagConstraints(
						0,
						9,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(10, 25, 0, 0),
						0,
						0));
		jPanelRechtsHtm.add(
				jCheckBoxHtmGeneriereStylesheet,
				new GridBagConstraints(
						1,
						9,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(10, 25, 0, 0),
						0,
						0));
		// The stylesheet chooser button and its path field share row 10, with the field in column
		// 1. The frame-page pair follows the same pattern in row 12.
		jPanelRechtsHtm.add(
				jButtonHtmAuswahlStylesheet,
				new GridBagConstraints(
						0,
						10,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(10, 25, 0, 0),
						0,
						-5));
		jPanelRechtsHtm.add(
				jTextFieldHtmStylesheet,
				new GridBagConstraints(
						1,
						10,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(10, 25, 0, 10),
						0,
						-5));
		jPanelRechtsHtm.add(
				jCheckBoxHtmUseFrame,
				new GridBagConstraints(
						0,
						11,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(10, 25, 0, 0),
						0,
						0));
		jPanelRechtsHtm.add(
				jButtonHtmAuswahlFrame,
				new GridBagConstraints(
						0,
						12,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 25, 0, 0),
						0,
						-5));
		// Only this last field has vertical weight 1.0, so spare height collects in the bottom row
		// and the rows above keep their natural heights at the top.
		jPanelRechtsHtm.add(
				jTextFieldHtmFrame,
				new GridBagConstraints(
						1,
						12,
						1,
						1,
						0.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 25, 0, 10),
						0,
						0));
		// The Excel panel follows the HTML grid pattern: a title, page-rendering and border
		// sections, four check boxes, and the column-width label and spinner in row 10.
		jPanelRechtsXls.add(
				jLabelXls,
				new GridBagConstraints(
						0,
						0,
						2,
						1,
						1.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						20,
						6));
		jPanelRechtsXls.add(
				jRadioButtonXLSFrame,
				new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						49,
						-5));
		jPanelRechtsXls.add(
				jRadioButtonXLSBody,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 20),
						58,
						-5));
		jPanelRechtsXls.add(
				jRadioButtonXLSAuto,
				new GridBagConstraints(
						1,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 5, 20),
						26,
						-5));
		jPanelRechtsXls.add(
				jLabelXlsSeitengenerierung,
				new GridBagConstraints(
						0,
						1,
						2,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						44));
		jPanelRechtsXls.add(
				jRadioButtonXLSMitRahmen,
				new GridBagConstraints(
						1,
						4,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 50),
						19,
						0));
		jPanelRechtsXls.add(
				jRadioButtonXLSOhneRahmen,
				new GridBagConstraints(
						1,
						5,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 50),
						4,
						0));
		jPanelRechtsXls.add(
				jLabelXLSTabellenrahmen,
				new GridBagConstraints(
						0,
						4,
						2,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 35, 10),
						30,
						24));
		jPanelRechtsXls.add(
				jCheckBoxXLSLinienspalten,
				new GridBagConstraints(
						0,
						6,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		jPanelRechtsXls.add(
				jCheckBoxXLSLeerzeilen,
				new GridBagConstraints(
						0,
						7,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		jPanelRechtsXls.add(
				jCheckBoxXLSZusammenfassungen,
				new GridBagConstraints(
						0,
						8,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						0));
		
		// The last rows get vertical weight 1.0 with anchor NORTHWEST, so spare height is split
		// between row 9 and row 10 while the controls stay at their upper left.
		jPanelRechtsXls.add(
				jCheckBoxXLSKopfWiederholen,
				new GridBagConstraints(
						0,
						9,
						1,
						1,
						0.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(15, 25, 0, 0),
						0,
						0));
		
		jPanelRechtsXls.add(
				jLabelXlsFactor,
				new GridBagConstraints(
						0,
						10,
						1,
						1,
						0.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(15, 25, 0, 0),
						0,
						0));
		
		jPanelRechtsXls.add(
				jSpinnerXlsFactor,
				new GridBagConstraints(
						1,
						10,
						1,
						1,
						0.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(15, 25, 0, 0),
						0,
						0));
		
		// The PDF panel uses three columns: check boxes in column 0, radio buttons and margin
		// labels in column 1, margin fields in column 2. Section labels span all three columns and
		// the rows of their buttons.
		jPanelRechtsPdf.add(
				jLabelPdf,
				new GridBagConstraints(
						0,
						0,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						20,
						6));
		jPanelRechtsPdf.add(
				jRadioButtonPdfHochformat,
				new GridBagConstraints(
						1,
						1,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						21,
						-5));
		jPanelRechtsPdf.add(
				jRadioButtonPdfQuerformat,
				new GridBagConstraints(
						1,
						2,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 3, 20),
						23,
						-5));
		jPanelRechtsPdf.add(
				jLabelPdfSeitenausrichtung,
				new GridBagConstraints(
						0,
						1,
						3,
						2,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						24));
		jPanelRechtsPdf.add(
				jRadioButtonPdfFrame,
				new GridBagConstraints(
						1,
						3,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						49,
						-5));
		jPanelRechtsPdf.add(
				jRadioButtonPdfBody,
				new GridBagConstraints(
						1,
						4,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 20),
						58,
						-5));
		jPanelRechtsPdf.add(
				jRadioButtonPdfAuto,
				new GridBagConstraints(
						1,
						5,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 5, 20),
						26,
						-5));
		jPanelRechtsPdf.add(
				jLabelPdfSeitengenerierung,
				new GridBagConstraints(
						0,
						3,
						3,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						44));
		jPanelRechtsPdf.add(
				jRadioButtonPdfMitRahmen,
				new GridBagConstraints(
						1,
						6,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						19,
						-5));
		jPanelRechtsPdf.add(
				jRadioButtonPdfOhneRahmen,
				new GridBagConstraints(
						1,
						7,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 10, 20),
						4,
						-5));
		jPanelRechtsPdf.add(
				jLabelPdfTabellenrahmen,
				new GridBagConstraints(
						0,
						6,
						3,
						2,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						24));
		// The slice combo sits in column 1 of row 8, inside the area of the slice label, which
		// spans the full width of that row.
		jPanelRechtsPdf.add(
				jComboBoxPdf,
				new GridBagConstraints(
						1,
						8,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(10, 55, 10, 20),
						4,
						4));
		jPanelRechtsPdf.add(
				jLabelPdfDruckbahnen,
				new GridBagConstraints(
						0,
						8,
						3,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(15, 10, 10, 10),
						20,
						24));
		jPanelRechtsPdf.add(
				jCheckBoxPdfLinienspalten,
				new GridBagConstraints(
						0,
						9,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						0,
						-5));
		jPanelRechtsPdf.add(
				jCheckBoxPdfLeerzeilen,
				new GridBagConstraints(
						0,
						10,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						13,
						-5));
		jPanelRechtsPdf.add(
				jCheckBoxPdfDruckbahnen,
				new GridBagConstraints(
						0,
						11,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						22,
						-5));
		jPanelRechtsPdf.add(
				jCheckBoxPdfKopfWiederholen,
				new GridBagConstraints(
						0,
						12,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 25, 0, 0),
						22,
						-5));
		// Margin labels and fields have weight 1.0 in both directions, so the four margin rows and
		// the two right columns receive the spare space.
		jPanelRechtsPdf.add(
				jLabelPdfML,
				new GridBagConstraints(
						1,
						9,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 0),
						0,
						0));
		jPanelRechtsPdf.add(
				jLabelPdfMR,
				new GridBagConstraints(
						1,
						10,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 0),
						0,
						0));
		jPanelRechtsPdf.add(
				jLabelPdfMT,
				new GridBagConstraints(
						1,
						11,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 0),
						0,
						0));
		jPanelRechtsPdf.add(
				jLabelPdfMB,
				new GridBagConstraints(
						1,
						12,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 0),
						0,
						0));
		jPanelRechtsPdf.add(
				jTextFieldPdfML,
				new GridBagConstraints(
						2,
						9,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsPdf.add(
				jTextFieldPdfMR,
				new GridBagConstraints(
						2,
						10,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsPdf.add(
				jTextFieldPdfMT,
				new GridBagConstraints(
						2,
						11,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsPdf.add(
				jTextFieldPdfMB,
				new GridBagConstraints(
						2,
						12,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		// The RTF panel repeats the PDF layout with one more section, the header type. That
		// section moves the slices to row 10 and the check boxes and margins to rows 11 to 14.
		jPanelRechtsRtf.add(
				jLabelRtf,
				new GridBagConstraints(
						0,
						0,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0),
						20,
						6));
		jPanelRechtsRtf.add(
				jRadioButtonRtfHochformat,
				new GridBagConstraints(
						1,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						21,
						-5));
		jPanelRechtsRtf.add(
				jRadioButtonRtfQuerformat,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 3, 20),
						23,
						-5));
		jPanelRechtsRtf.add(
				jLabelRtfSeitenausrichtung,
				new GridBagConstraints(
						0,
						1,
						3,
						2,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						24));
		jPanelRechtsRtf.add(
				jRadioButtonRtfFrame,
				new GridBagConstraints(
						1,
						3,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						49,
						-5));
		jPanelRechtsRtf.add(
				jRadioButtonRtfBody,
				new GridBagConstraints(
						1,
						4,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 0, 20),
						58,
						-5));
		jPanelRechtsRtf.add(
				jRadioButtonRtfAuto,
				new GridBagConstraints(
						1,
						5,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 5, 20),
						26,
						-5));
		jPanelRechtsRtf.add(
				jLabelRtfSeitengenerierung,
				new GridBagConstraints(
						0,
						3,
						3,
						3,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						44));
		jPanelRechtsRtf.add(
				jRadioButtonRtfTabelle,
				new GridBagConstraints(
						1,
						6,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						44,
						-5));
		jPanelRechtsRtf.add(
				jRadioButtonRtfWord,
				new GridBagConstraints(
						1,
						7,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 3, 20),
						56,
						-5));
		jPanelRechtsRtf.add(
				jLabelRtfTabellenkopf,
				new GridBagConstraints(
						0,
						6,
						3,
						2,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						24));
		jPanelRechtsRtf.add(
				jRadioButtonRtfMitRahmen,
				new GridBagConstraints(
						1,
						8,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(15, 55, 0, 20),
						19,
						-5));
		jPanelRechtsRtf.add(
				jRadioButtonRtfOhneRahmen,
				new GridBagConstraints(
						1,
						9,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 55, 10, 20),
						4,
						-5));
		jPanelRechtsRtf.add(
				jLabelRtfTabellenrahmen,
				new GridBagConstraints(
						0,
						8,
						3,
						2,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 0, 10),
						20,
						24));
		jPanelRechtsRtf.add(
				jComboBoxRtf,
				new GridBagConstraints(
						1,
						10,
						1,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(10, 55, 10, 20),
						4,
						4));
		jPanelRechtsRtf.add(
				jLabelRtfDruckbahnen,
				new GridBagConstraints(
						0,
						10,
						3,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(10, 10, 10, 10),
						20,
						24));
		jPanelRechtsRtf.add(
				jCheckBoxRtfLinienspalten,
				new GridBagConstraints(
						0,
						11,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 25, 0, 0),
						0,
						-5));
		jPanelRechtsRtf.add(
				jCheckBoxRtfLeerzeilen,
				new GridBagConstraints(
						0,
						12,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 25, 0, 0),
						13,
						-5));
		jPanelRechtsRtf.add(
				jCheckBoxRtfDruckbahnen,
				new GridBagConstraints(
						0,
						13,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 25, 0, 0),
						22,
						-5));
		jPanelRechtsRtf.add(
				jCheckBoxRtfKopfWiederholen,
				new GridBagConstraints(
						0,
						14,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 25, 0, 0),
						22,
						-5));
		jPanelRechtsRtf.add(
				jLabelRtfML,
				new GridBagConstraints(
						1,
						11,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 10),
						0,
						0));
		jPanelRechtsRtf.add(
				jLabelRtfMR,
				new GridBagConstraints(
						1,
						12,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 10),
						0,
						0));
		jPanelRechtsRtf.add(
				jLabelRtfMT,
				new GridBagConstraints(
						1,
						13,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 10),
						0,
						0));
		jPanelRechtsRtf.add(
				jLabelRtfMB,
				new GridBagConstraints(
						1,
						14,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 10, 0, 10),
						0,
						0));
		jPanelRechtsRtf.add(
				jTextFieldRtfML,
				new GridBagConstraints(
						2,
						11,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsRtf.add(
				jTextFieldRtfMR,
				new GridBagConstraints(
						2,
						12,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsRtf.add(
				jTextFieldRtfMT,
				new GridBagConstraints(
						2,
						13,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		jPanelRechtsRtf.add(
				jTextFieldRtfMB,
				new GridBagConstraints(
						2,
						14,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 10, 0, 20),
						0,
						0));
		// Print-file panel: title and caption rows, the file list filling three columns in row 2,
		// the add, remove and select buttons in row 3, then options, the margin field and the
		// convert button in the right column.
		jPanelRechtsDrk.add(
				jLabelDrk,
				new GridBagConstraints(
						0,
						0,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 20, 0),
						0,
						0));
		jPanelRechtsDrk.add(
				jLabelDrkfiles,
				new GridBagConstraints(
						0,
						1,
						3,
						1,
						1.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 10, 20, 0),
						0,
						0));
		jPanelRechtsDrk.add(
				jScrollPaneDrkdateien,
				new GridBagConstraints(
						0,
						2,
						3,
						1,
						1.0,
						1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 10, 10),
						0,
						0));
		jPanelRechtsDrk.add(
				jButtonDrkAdd,
				new GridBagConstraints(
						0,
						3,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jButtonDrkRemove,
				new GridBagConstraints(
						1,
						3,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jButtonDrkSelect,
				new GridBagConstraints(
						2,
						3,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jCheckBoxDrkfett,
				new GridBagConstraints(
						0,
						4,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jCheckBoxDrkquer,
				new GridBagConstraints(
						0,
						5,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jLabelDrkLMargin,
				new GridBagConstraints(
						0,
						6,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jTextFieldDrkML,
				new GridBagConstraints(
						1,
						6,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jPanelRechtsDrk.add(
				jButtonDrkKonvert,
				new GridBagConstraints(
						2,
						7,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTH,
						GridBagConstraints.HORIZONTAL,
						new Insets(0,10,0,10),
						0,
						0));
		jScrollPaneDrkdateien.getViewport().add(jListDrksources, null);
		// In the fixed vertical split, the output formats go to the bottom and the target
		// directory to the top.
		jSplitPaneZielverzeichnis.add(jPanelAusgabeformat, "bottom");
		jPanelAusgabeformat.add(jPanelFormate, BorderLayout.NORTH);
		jSplitPaneZielverzeichnis.add(jPanelZielverz, "top");
		jPanelZielverz.add(jPanelZielEintrag, BorderLayout.CENTER);
		jPanelFormate.add(
				jLabelAusgabeformat,
				new GridBagConstraints(
						0,
						0,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0),
						0,
						0));
		// Format check boxes are indented by 200 pixels in column 0. The generate button shares
		// the PDF row in column 1.
		jPanelFormate.add(
				jCheckBoxRtf,
				new GridBagConstraints(
						0,
						1,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL,
						new Insets(0, 200, 0, 0),
						0,
						0));
		jPanelFormate.add(
				jCheckBoxHtm,
				new GridBagConstraints(
						0,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL,
						new Insets(0, 200, 0, 0),
						0,
						0));
		jPanelFormate.add(
				jCheckBoxXls,
				new GridBagConstraints(
						0,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL,
						new Insets(0, 200, 0, 0),
						0,
						0));
		jPanelFormate.add(
				jCheckBoxPdf,
				new GridBagConstraints(
						0,
						4,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.VERTICAL,
						new Insets(0, 200, 5, 0),
						0,
						0));
		jPanelFormate.add(
				jButtonErzeugenAllgemein,
				new GridBagConstraints(
						1,
						4,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL,
						new Insets(0, 50, 0, 30),
						0,
						0));
		// Converter panel: the sources fill the top of jSplitPaneEinAus, and the target-directory
		// and format split fills the bottom.
		jSplitPaneEinAus.add(jPanelQuellverz, "top");
		jPanelQuellverz.add(jPanelButtonsQuelle, BorderLayout.CENTER);
		jSplitPaneEinAus.add(jSplitPaneZielverzeichnis, "bottom");
		jPanelButtonsQuelle.add(
				jButtonHinzufuegenAllgemein,
				new GridBagConstraints(
						1,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 10),
						0,
						0));
		jPanelButtonsQuelle.add(
				jButtonAuswahlQuelle,
				new GridBagConstraints(
						0,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(0, 10, 0, 10),
						0,
						0));
		jPanelButtonsQuelle.add(
				jButtonEntfernenAllgemein,
				new GridBagConstraints(
						2,
						2,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 0, 10),
						0,
						0));
		// The source list spans all three button columns and grows in both directions; the
		// internal width padding of 500 widens it well beyond its natural width.
		jPanelButtonsQuelle.add(
				jScrollPaneQuelle,
				new GridBagConstraints(
						0,
						1,
						3,
						1,
						1.0,
						1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH,
						new Insets(0, 10, 10, 10),
						500,
						3));
		jPanelButtonsQuelle.add(
				jLabelQuellverz,
				new GridBagConstraints(
						0,
						0,
						3,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 5, 0),
						200,
						0));
		// The Vorspalten entry spans two columns next to its label. getWorkbenchPara parses its
		// text with StringToIntVector, and readIniDatei writes stored values back into it.
		jPanelButtonsQuelle.add(
				jTextFieldVorspalten,
				new GridBagConstraints(
						1,
						3,
						2,
						1,
						0.0,
						0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(10, 5, 5, 10),
						0,
						0));
		jPanelButtonsQuelle.add(
				jLabelVorspalten,
				new GridBagConstraints(
						0,
						3,
						1,
						1,
						0.0,
						0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(10, 5, 5, 10),
						0,
						0));
		jScrollPaneQuelle.getViewport().add(jListQuelldateien, null);
		jPanelRechtsTabML.add(jLabelTabMLText, BorderLayout.NORTH);
		jPanelRechtsTabML.add(jLabelTabMLVersion, BorderLayout.CENTER);
		// Button groups make each set of radio buttons mutually exclusive. getWorkbenchPara relies
		// on this when it reads each group as an if-else chain ending in its last option.
		buttonGroupRtfSeitenformat.add(jRadioButtonRtfHochformat);
		buttonGroupRtfSeitenformat.add(jRadioButtonRtfQuerformat);
		buttonGroupRtfPagerendering.add(jRadioButtonRtfFrame);
		buttonGroupRtfPagerendering.add(jRadioButtonRtfBody);
		buttonGroupRtfPagerendering.add(jRadioButtonRtfAuto);
		buttonGroupXlsPagerendering.add(jRadioButtonXLSFrame);
		buttonGroupXlsPagerendering.add(jRadioButtonXLSBody);
		buttonGroupXlsPagerendering.add(jRadioButtonXLSAuto);
		buttonGroupRtfTabellenkopf.add(jRadioButtonRtfTabelle);
		buttonGroupRtfTabellenkopf.add(jRadioButtonRtfWord);
		buttonGroupRtfRahmen.add(jRadioButtonRtfMitRahmen);
		buttonGroupRtfRahmen.add(jRadioButtonRtfOhneRahmen);
		buttonGroupPdfSeitenformat.add(jRadioButtonPdfHochformat);
		buttonGroupPdfSeitenformat.add(jRadioButtonPdfQuerformat);
		buttonGroupPdfPagerendering.add(jRadioButtonPdfFrame);
		buttonGroupPdfPagerendering.add(jRadioButtonPdfBody);
		buttonGroupPdfPagerendering.add(jRadioButtonPdfAuto);
		buttonGroupPdfRahmen.add(jRadioButtonPdfMitRahmen);
		buttonGroupPdfRahmen.add(jRadioButtonPdfOhneRahmen);
		buttonGroupHtmPagerendering.add(jRadioButtonHtmFrame);
		buttonGroupHtmPagerendering.add(jRadioButtonHtmBody);
		buttonGroupHtmPagerendering.add(jRadioButtonHtmAuto);
		buttonGroupHtmRahmen.add(jRadioButtonHtmMitRahmen);
		buttonGroupHtmRahmen.add(jRadioButtonHtmOhneRahmen);
		buttonGroupXlsRahmen.add(jRadioButtonXLSMitRahmen);
		buttonGroupXlsRahmen.add(jRadioButtonXLSOhneRahmen);
		jMenuSettings.add(jMenuSettingsRead);
		jMenuSettings.add(jMenuSettingsSave);
		jMenuExtras.add(jMenuItemErzeugen);
		jMenuExtras.add(jMenuItemDrkErzeugen);
		// Index 0 is all slices and index n is slice n. A stored slice number outside 0 to 9
		// cannot be shown, and JComboBox.setSelectedIndex rejects it with an
		// IllegalArgumentException.
		jComboBoxRtf.addItem("Alle");
		jComboBoxRtf.addItem("Bahn 1");
		jComboBoxRtf.addItem("Bahn 2");
		jComboBoxRtf.addItem("Bahn 3");
		jComboBoxRtf.addItem("Bahn 4");
		jComboBoxRtf.addItem("Bahn 5");
		jComboBoxRtf.addItem("Bahn 6");
		jComboBoxRtf.addItem("Bahn 7");
		jComboBoxRtf.addItem("Bahn 8");
		jComboBoxRtf.addItem("Bahn 9");
		jComboBoxPdf.addItem("Alle");
		jComboBoxPdf.addItem("Bahn 1");
		jComboBoxPdf.addItem("Bahn 2");
		jComboBoxPdf.addItem("Bahn 3");
		jComboBoxPdf.addItem("Bahn 4");
		jComboBoxPdf.addItem("Bahn 5");
		jComboBoxPdf.addItem("Bahn 6");
		jComboBoxPdf.addItem("Bahn 7");
		jComboBoxPdf.addItem("Bahn 8");
		jComboBoxPdf.addItem("Bahn 9");

		// Puts the start panel in front and hides all others, the same state
		// aktivatePanel(TREE_TABML) would produce.
		jLayeredPaneRechts.moveToFront(jPanelRechtsTabML);
		
//	die unteren Panels werden unsichtbar geschaltet
		jPanelRechtsDrk.setVisible(false);
		jPanelRechtsHtm.setVisible(false);
		jPanelRechtsXls.setVisible(false);
		jPanelRechtsPdf.setVisible(false);
		jPanelRechtsRtf.setVisible(false);
		jPanelRechtsKonverter.setVisible(false);
	}

	/**
	 * Einstellungen | einlesen action performed.
	 */
	public void jMenuSettingsRead_actionPerformed(ActionEvent e)
	{
		// The INI chooser is created on first use and shared with the save action. Whichever
		// action runs first sets its filters: reading adds only the INI filter, while saving also
		// adds FileFilterAll and turns off the accept-all filter.
		if (jFileChooserIni == null)
		{
			jFileChooserIni = new JFileChooser();
			jFileChooserIni.setSelectedFile(new File(File.separator));
			jFileChooserIni.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserIni.addChoosableFileFilter(simpleFilterIni_filter);
		}
		jFileChooserIni.setDialogTitle("Einstellungen einlesen");
		if (JFileChooser.APPROVE_OPTION == jFileChooserIni.showOpenDialog(this))
		{
			// File.length() is the file size and is 0 for a file that does not exist. So an empty
			// or missing file counts as no valid choice, a warning is shown, and the chooser opens
			// again.
			if (jFileChooserIni.getSelectedFile().length() > 0)
			{
				try
				{
					// Sources are cleared first because readIniDatei appends the stored files
					// instead of replacing them.
					vectorQuelldateien.removeAllElements();

					// Einlesen der ausgewählten INI-Datei
					this.readIniDatei(
						jFileChooserIni.getSelectedFile().toString());
				}
				catch (Exception ex)
				{
					JOptionPane.showMessageDialog(
						this,
						"Ini-Datei konnte nicht gelesen werden!",
						"Fehler",
						JOptionPane.ERROR_MESSAGE);
					// On failure the handler calls itself to reopen the chooser. This repeats
					// until a file loads or the dialog is cancelled.
					jMenuSettingsRead_actionPerformed(e);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(
					this,
					"Keine gültige Datei ausgewählt!",
					"Warnung",
					JOptionPane.WARNING_MESSAGE);
				jMenuSettingsRead_actionPerformed(e);
			}
		}
	}

	/**
	 * Einstellungen | speichern action performed.
	 */
	public void jMenuSettingsSave_actionPerformed(ActionEvent e)
	{
		if (jFileChooserIni == null)
		{
			jFileChooserIni = new JFileChooser();
			jFileChooserIni.setSelectedFile(new File(File.separator));
			jFileChooserIni.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserIni.addChoosableFileFilter(new FileFilterAll());
			jFileChooserIni.addChoosableFileFilter(simpleFilterIni_filter);
			jFileChooserIni.setAcceptAllFileFilterUsed(false);
		}
		jFileChooserIni.setDialogTitle("Einstellungen speichern");
		// showSaveDialog accepts names of files that do not exist yet, so a new settings file can
		// be named here. saveIniDatei adds the .ini ending when it is missing.
		if (JFileChooser.APPROVE_OPTION == jFileChooserIni.showSaveDialog(this))
		{
			// hinschreiben in die Datei
			try
			{
				saveIniDatei(jFileChooserIni.getSelectedFile().toString());
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(
					this,
					"Ini-Datei konnte nicht gesichert werden!",
					"Fehler",
					JOptionPane.ERROR_MESSAGE);
				jMenuSettingsRead_actionPerformed(e);
			}
		}
	}

	/**
	 * Saves the current settings to tabml.ini in the working directory and ends the process.
	 * Because the exit is in the finally block, it happens even when saving throws.
	 */
	private void endWb()
	{
		// hinschreiben in die Datei tabml.ini
		try
		{
			saveIniDatei("tabml.ini");
		}
		finally
		{
			System.exit(0);
		}
	}

	/**
	 * File | Exit action performed.
	 */
	public void jMenuFileExit_actionPerformed(ActionEvent e)
	{
		// Calls JFrame's own processWindowEvent rather than the override, so the usual closing
		// handling runs without the override calling endWb a second time. endWb is then called
		// once here.
		super.processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		endWb();
	}

	/**
	 * Help | About action performed.
	 */
	public void jMenuHelpAbout_actionPerformed(ActionEvent e)
	{
		// Centres the modal info dialog over the frame with x = (frame width - dialog width) / 2 +
		// frame x, and the same for y. An 800-pixel-wide frame at x 100 with a 300-pixel-wide
		// dialog gives x 350.
		Frame1_Infodialog dlg = new Frame1_Infodialog(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = this.getSize();
		Point loc = this.getLocation();
		dlg.setLocation(
			(frmSize.width - dlgSize.width) / 2 + loc.x,
			(frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.setVisible(true);
	}

	/**
	 * Überwachung der Ereignisse des jFrameWorkbench.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e)
	{
		// Default handling runs first; on closing, settings are then saved and the process ends
		// through endWb.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			this.endWb();
		}
	}

	/**
	 * Removes the selected source files. The new selection is based on the lowest selected index:
	 * if it is at least the number of selected entries, the selection goes one row above it,
	 * otherwise to 0. For example, with entries 3 and 4 selected, 3 >= 2, so index 2 is selected
	 * afterwards. With nothing selected the index is -1, which gives 0 and removes nothing.
	 */
	void jButtonEntfernenAllgemein_actionPerformed(ActionEvent e)
	{
		if (vectorQuelldateien.size() > 0)
		{
			int listIndex = 0;
			if (jListQuelldateien.getSelectedIndex()
				>= jListQuelldateien.getSelectedIndices().length)
			{
				listIndex = jListQuelldateien.getSelectedIndex() - 1;
			}
			else
			{
				listIndex = 0;
			}
			int[] r = jListQuelldateien.getSelectedIndices();
			// Removes from the highest selected index downward, so lower indices stay valid.
			// getSelectedIndices returns indices in ascending order, so with [a, b, c, d] and
			// indices 1 and 3, removing 3 and then 1 leaves [a, c].
			for (int num = jListQuelldateien.getSelectedIndices().length - 1;
			num >= 0;
			num--)
			{
				vectorQuelldateien.remove(r[num]);
			}
			jListQuelldateien.setListData(vectorQuelldateien.toArray());
			jListQuelldateien.setSelectedIndex(listIndex);
			jListQuelldateien.ensureIndexIsVisible(listIndex);
			// An empty list disables both remove and add. Add preselects an existing entry, so
			// only choosing new sources with the select button enables them again.
			if (vectorQuelldateien.size() == 0)
			{
				jButtonEntfernenAllgemein.setEnabled(false);
				jButtonHinzufuegenAllgemein.setEnabled(false);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(
				this,
				"Keine XML-Datei ausgewählt!",
				"Warnung",
				JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Adds chosen files to the source list and skips any already present by File equality, meaning
	 * the same path. It preselects the first current source, so it expects a non-empty list. Its
	 * button is enabled when sources are chosen or loaded, and disabled when removal or generation
	 * empties the list.
	 */
	void jButtonHinzufuegenAllgemein_actionPerformed(ActionEvent e)
	{
		if (jFileChooserXml == null)
		{
			jFileChooserXml = new JFileChooser();
			jFileChooserXml.setCurrentDirectory(new File(File.separator));
			jFileChooserXml.setMultiSelectionEnabled(true);
			jFileChooserXml.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserXml.addChoosableFileFilter(new FileFilterAll());
			jFileChooserXml.addChoosableFileFilter(simpleFilterXml_filter);
			jFileChooserXml.setAcceptAllFileFilterUsed(false);
			jFileChooserXml.setDialogTitle("Auswahl der XML-Dateien");
		}
		jFileChooserXml.setSelectedFiles(
			new File[] {vectorQuelldateien.get(0)});
		if (JFileChooser.APPROVE_OPTION == jFileChooserXml.showOpenDialog(this))
		{
			if (jFileChooserXml.getSelectedFiles().length > 0)
			{
				for (int i = 0; i < jFileChooserXml.getSelectedFiles().length; i++)
				{
					if (!vectorQuelldateien.contains(
						jFileChooserXml.getSelectedFiles()[i]))
					{
						vectorQuelldateien.addElement(
							jFileChooserXml.getSelectedFiles()[i]);
					}
				}
				// toArray gives the list widget a snapshot, so the widget must be refilled after
				// every change to the vector. Afterwards the last entry is selected and scrolled
				// into view.
				jListQuelldateien.setListData(vectorQuelldateien.toArray());
				jListQuelldateien.setSelectedIndex(
					vectorQuelldateien.size() - 1);
				jListQuelldateien.ensureIndexIsVisible(
					vectorQuelldateien.size() - 1);
			}
			else
			{
				JOptionPane.showMessageDialog(
					this,
					"Keine XML-Datei ausgewählt!",
					"Warnung",
					JOptionPane.WARNING_MESSAGE);
			}

		}
	}

	/**
	 * Runs the TabML conversion for all selected formats, in this order: check that sources and a
	 * format exist, copy widget values into the parameters, open the log, drop unusable source
	 * files, run each converter, and show the log. The log is tabml.log in the target directory,
	 * so C:\out gives C:\out\tabml.log.
	 */
	void jButtonErzeugenAllgemein_actionPerformed(ActionEvent e)
	{
		File logfile = new File(jTextFieldZielverz.getText()
				+ File.separator
				+ "tabml.log");
		if (vectorQuelldateien.size() == 0)
		{
			JOptionPane.showMessageDialog(
				this,
				"Es wurden keine XML-Dateien ausgewählt",
				"Dateifehler",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		else if (
			!jCheckBoxRtf.isSelected()
				&& !jCheckBoxHtm.isSelected()
				&& !jCheckBoxXls.isSelected()
				&& !jCheckBoxPdf.isSelected())
		{
			JOptionPane.showMessageDialog(
				this,
				"Es wurde keine Ausgabeformt (Rtf, Htm, Xls oder Pdf) ausgewählt",
				"Warnung",
				JOptionPane.WARNING_MESSAGE);
			return;
		}
		// Übernahme der Parameter, Warnung bei Feherhaften Daten
		try
		{
			// A WorkbenchGuiException means a margin field was not numeric. getIntFromTextField
			// has already shown the message, so the run stops here without another dialog. The
			// exception is unchecked, since getWorkbenchPara declares no throws clause.
			this.getWorkbenchPara();							
		}
		catch (WorkbenchGuiException ex) {return;}
		// Erzeugen der logfile
		try
		{
			// Opens the log that LogFile.getLogfile() returns to the code below. It must exist
			// before printLogStart and the converters write to it; if it cannot be created, the
			// run stops with an error dialog.
			LogFile.createLogFile(logfile);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(
				this,
				"Die Logdatei " + new File(jTextFieldZielverz.getText())
						+ File.separator
						+ "tabml.log"
						+ " kann nicht erzeugt werden!",
				"Dateifehler",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		TabmlAll.printLogStart();
		for (int i = 0; i < vectorQuelldateien.size(); i++)
		{
			// Each source is checked in turn. Files that are missing, not regular files, or of
			// undefined format are reported and removed from the vector.
			File testFile =
				new File(vectorQuelldateien.get(i).toString());
			if (testFile.exists() && testFile.isFile())
			{
				// SelectFileFormat decides the input format. An undefined format drops the file.
				// The SPLVML and SHT formats are first passed to PreConvert.convertToTabml with
				// false as the last argument, and any other defined format is used as it is.
				int format =
					SelectFileFormat.getFileFormat(testFile);
				if (format == SelectFileFormat.FILEFORMAT_UNDEFINED)
				{
					JOptionPane.showMessageDialog(
						this,
						"Die angegebene Datei "
							+ vectorQuelldateien.get(i).toString()
							+ " besitzt kein gültiges Dateiformat!",
						"Dateifehler",
						JOptionPane.ERROR_MESSAGE);
					vectorQuelldateien.removeElementAt(i);
					// Stepping back one makes up for the removal, so the element that moved into
					// slot i is checked next. With [a, b, c] and b missing, i goes back to 0, the
					// loop increments it to 1, and c is checked.
					i--;
				}
				else if (format == SelectFileFormat.FILEFORMAT_SPLVML || format == SelectFileFormat.FILEFORMAT_SHT)
				{
					// Vorkonvertierung der Formate 1 und 2 nach TabML
					PreConvert.convertToTabml(
						testFile,
						format,
						false);
				}
			}
			else
			{
				JOptionPane.showMessageDialog(
					this,
					"Die angegebene Datei "
						+ vectorQuelldateien.get(i).toString()
						+ " existiert nicht. \nBitte wählen Sie eine gültige Datei!",
					"Dateifehler",
					JOptionPane.ERROR_MESSAGE);
				vectorQuelldateien.removeElementAt(i);
				i--;
			}

		}
		// bei fehlerhaften Dateien wird die Quellliste aktualisiert
		jListQuelldateien.setListData(vectorQuelldateien.toArray());
		// If nothing usable is left, the open log is closed and no converter runs. Remove and add
		// are disabled, as after emptying the list by hand.
		if (vectorQuelldateien.size() == 0)
		{
			jButtonEntfernenAllgemein.setEnabled(false);
			jButtonHinzufuegenAllgemein.setEnabled(false);
			LogFile.closeLogfile();
			return;
		}
		else
		{

			// Each selected format gets the target directory and the same source vector, then
			// runs. A converter's exception is only logged inside its create method, so the
			// remaining formats still run.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (jCheckBoxRtf.isSelected())
			{
				parametersRtf.setOutputDirectory(new File(jTextFieldZielverz.getText()));			
				parametersRtf.setInputFiles(vectorQuelldateien);
				createRtf();
			}
			if (jCheckBoxHtm.isSelected())
			{
				parametersHtm.setOutputDirectory(new File(jTextFieldZielverz.getText()));			
				parametersHtm.setInputFiles(vectorQuelldateien);
				createHtm();
			}
			if (jCheckBoxXls.isSelected())
			{
				parametersXls.setOutputDirectory(new File(jTextFieldZielverz.getText()));			
				parametersXls.setInputFiles(vectorQuelldateien);
				createXls();
			}
			if (jCheckBoxPdf.isSelected())
			{
				parametersPdf.setOutputDirectory(new File(jTextFieldZielverz.getText()));			
				parametersPdf.setInputFiles(vectorQuelldateien);
				createPdf();
			}
			// Protokoll in einem Bildschirm-Fenster anzeigen
			TabmlAll.printLogEnd();
			// The log is flushed and closed before being read back, so the dialog shows everything
			// written to it.
			LogFile.getLogfile().flush();
			LogFile.closeLogfile();
			try
			{
				// Reads the whole log line by line into one string with newline endings and shows
				// it in a non-modal protocol dialog centred on the frame. A read error shows a
				// message instead, and the cursor is reset in both cases.
				BufferedReader inp =
					new BufferedReader(new FileReader(logfile));
				String inhalt = "";
				String lesezeile = inp.readLine();
				while (lesezeile != null)
				{
					inhalt += lesezeile + "\n";
					lesezeile = inp.readLine();
				}
				DialogMeldung dlgMeldung =
					new DialogMeldung(this, "Protokoll", false);
				Dimension dlgSize = dlgMeldung.getPreferredSize();
				Dimension frmSize = this.getSize();
				Point loc = this.getLocation();
				dlgMeldung.setLocation(
					(frmSize.width - dlgSize.width) / 2 + loc.x,
					(frmSize.height - dlgSize.height) / 2 + loc.y);
				dlgMeldung.setVisible(true);
				dlgMeldung.setMeldung(inhalt);
				inp.close();
			}
			catch (IOException ex)
			{
				JOptionPane.showMessageDialog(
					this,
					"Die Logdatei " + logfile + " existiert nicht!",
					"Dateifehler",
					JOptionPane.ERROR_MESSAGE);
			}
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * The target-directory chooser is created on first use. It starts in the directory from the
	 * text field, or at the file-system root if the field is empty. Later calls reuse it, so it
	 * opens where it was last left, not at the current field value.
	 */
	void jButtonAuswahlZielverz_actionPerformed(ActionEvent e)
	{
		if (jFileChooserDirectory == null)
		{
			jFileChooserDirectory = new JFileChooser();
			String akt_vz = jTextFieldZielverz.getText();
			if (akt_vz == null || akt_vz.length() < 1)
			{
				jFileChooserDirectory.setCurrentDirectory(
					new File(File.separator));
			}
			else
			{
				jFileChooserDirectory.setCurrentDirectory(new File(akt_vz));
				jFileChooserDirectory.setSelectedFile(new File(akt_vz));
			}
			jFileChooserDirectory.addChoosableFileFilter(
				simpleFilterVerzeichnis_filter);
			jFileChooserDirectory.setFileSelectionMode(
				JFileChooser.DIRECTORIES_ONLY);
			jFileChooserDirectory.setAcceptAllFileFilterUsed(false);
			jFileChooserDirectory.setDialogTitle("Zielverzeichnis");
		}
		if (JFileChooser.APPROVE_OPTION == jFileChooserDirectory.showOpenDialog(this))
		{
			// A typed name that does not exist is refused. Only an existing path becomes the
			// target directory, and it is stored as an absolute path.
			if (jFileChooserDirectory.getSelectedFile().exists())
			{
				jTextFieldZielverz.setText(
					jFileChooserDirectory
						.getSelectedFile()
						.getAbsolutePath());
			}
			else
			{
				JOptionPane.showMessageDialog(
					this,
					"Ausgewähltes Verzeichnis "
						+ jFileChooserDirectory.getSelectedFile().toString()
						+ " existiert nicht",
					"Error",
					JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Replaces the whole source list with the chosen files, unlike the add action, which appends.
	 * The chooser is shared with the add action, and its filter order depends on which of the two
	 * ran first.
	 */
	void jButtonAuswahlQuelle_actionPerformed(ActionEvent e)
	{
		if (jFileChooserXml == null)
		{
			jFileChooserXml = new JFileChooser();
			jFileChooserXml.setCurrentDirectory(new File(File.separator));
			jFileChooserXml.setMultiSelectionEnabled(true);
			jFileChooserXml.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserXml.addChoosableFileFilter(simpleFilterXml_filter);
			jFileChooserXml.addChoosableFileFilter(new FileFilterAll());
			jFileChooserXml.setAcceptAllFileFilterUsed(false);
			jFileChooserXml.setDialogTitle("Auswahl der XML-Dateien");
		}
		// The chooser opens at the first current source, or at the file-system root when the list
		// is empty.
		if (vectorQuelldateien.size() > 0)
		{
			jFileChooserXml.setSelectedFile(vectorQuelldateien.get(0));
		}
		else
		{
			jFileChooserXml.setSelectedFile(new File(File.separator));
		}
		if (JFileChooser.APPROVE_OPTION == jFileChooserXml.showOpenDialog(this))
		{
			if (jFileChooserXml.getSelectedFiles().length > 0)
			{
				vectorQuelldateien.removeAllElements();
				for (int i = 0; i < jFileChooserXml.getSelectedFiles().length; i++)
				{
					vectorQuelldateien.addElement(
						jFileChooserXml.getSelectedFiles()[i]);
				}
				jListQuelldateien.setListData(vectorQuelldateien.toArray());
				jListQuelldateien.setSelectedIndex(0);
				jListQuelldateien.ensureIndexIsVisible(0);
				// A non-empty list enables remove and add, and the Vorspalten entry is cleared for
				// the new set of files.
				jButtonEntfernenAllgemein.setEnabled(true);
				jButtonHinzufuegenAllgemein.setEnabled(true);
//				die Eingabe der Vorspalten wird zurückgesetzt
				jTextFieldVorspalten.setText("");
			}
			else
			{
				JOptionPane.showMessageDialog(
					this,
					"Keine XML-Datei ausgewählt!",
					"Warnung",
					JOptionPane.WARNING_MESSAGE);
			}

		}
	}

	/**
	 * Each create method builds its converter with its parameter object, and construction performs
	 * the conversion. Any exception is written to the log when one is open and otherwise dropped,
	 * so one failing format does not stop the others.
	 */
	void createRtf()
	{
		try
		{
			new TabmlRtf(parametersRtf);
		}
		catch (Exception ex)
		{
			if (LogFile.getLogfile() != null)
			{
				LogFile.getLogfile().println(
					"!!! Fehler beim Erzeugen der RTF-Datei !!!");
				LogFile.getLogfile().println(ex.getMessage());
			}
		}
	}

	/**
	 * Same pattern as createRtf, for HTML output with parametersHtm.
	 */
	void createHtm()
	{
		try
		{
			new TabmlHtm(parametersHtm);
		}
		catch (Exception ex)
		{
			if (LogFile.getLogfile() != null)
			{
				LogFile.getLogfile().println(
					"!!! Fehler beim Erzeugen der HTML-Ausgabe !!!");
				LogFile.getLogfile().println(ex.getMessage());
			}
		}
	}

	/**
	 * Same pattern as createRtf, for Excel output with parametersXls.
	 */
	void createXls()
	{
		try
		{
			new TabmlXls(parametersXls);
		}
		catch (Exception ex)
		{
			if (LogFile.getLogfile() != null)
			{
				LogFile.getLogfile().println(
					"!!! Fehler beim Erzeugen der Excel-Datei !!!");
				LogFile.getLogfile().println(ex.getMessage());
			}
		}
	}

	/**
	 * Same pattern as createRtf, for PDF output with parametersPdf.
	 */
	void createPdf()
	{
		try
		{
			new TabmlPdf(parametersPdf);
		}
		catch (Exception ex)
		{
			if (LogFile.getLogfile() != null)
			{
				LogFile.getLogfile().println(
					"!!! Fehler beim Erzeugen der PDF-Datei !!!");
				LogFile.getLogfile().println(ex.getMessage());
			}
		}
	}
	
	/**
	 * Shows the panel at the given index of panelArray, hides all others, and moves the shown one
	 * to the front of the layered pane. The index follows the TREE_ constants; an index outside 0
	 * to 6 hides every panel.
	 */
	private void aktivatePanel(int index)
	{
		for (int i=0;i<panelArray.length;i++)
		{
			if (index==i)
			{
				panelArray[i].setVisible(true);
				jLayeredPaneRechts.moveToFront(panelArray[i]);
			}
			else
			{
				panelArray[i].setVisible(false);				
			}
		}
	}

	/**
	 * Finds the selected node by its position in the root's preorder enumeration. That enumeration
	 * counts collapsed children too, so the index is the same whichever nodes are expanded.
	 */
	void jTreeFensterSelectionRow_actionPerformed(TreeSelectionEvent e)
	{
		// je nach gewählter Baumzeile wird das passende Panel angezeigt
		
		// Nummer der Baumzeile bei aufgeklapptem Baum, auch wenn ein Knoten zugeklappt ist
		switch (Collections.list(((DefaultMutableTreeNode) jTreeFenster1.getModel().getRoot()).preorderEnumeration())
				.indexOf(jTreeFenster1.getLastSelectedPathComponent()))
		{
			// The root node shows the start panel, and generating from the menu is disabled there.
			case TREE_TABML :
				jMenuItemErzeugen.setEnabled(false);
					aktivatePanel(TREE_TABML);
				break;
			// The TabML node shows the converter panel with sources, target directory and formats,
			// and enables generating from the menu.
			case TREE_KONVERTER:
			{
				jMenuItemErzeugen.setEnabled(true);
				aktivatePanel(TREE_KONVERTER);
				break;
			}
			// Format settings can be shown only while that format is selected. If it is not, the
			// user is asked. NO restores the previous selection and returns. Any other answer,
			// including closing the dialog, which yields CLOSED_OPTION, selects the format and
			// shows its panel.
			case TREE_RTF :
				jMenuItemErzeugen.setEnabled(true);
				if (!jCheckBoxRtf.isSelected())
				{
					int choice =
						JOptionPane.showConfirmDialog(
								this,
								"Anzeige der Rtf-Einstellungen nur möglich, wenn das Ausgabeformat Rtf ausgewählt wurde.\nSoll das Ausgabeformat rtf aktiviert werden?",
								"Frage",
								JOptionPane.YES_NO_OPTION);
					if (choice == JOptionPane.NO_OPTION)
					{
						// Restoring the old path changes the selection again, so this handler runs
						// once more for the previous node and shows its panel again.
						jTreeFenster1.setSelectionPath(e.getOldLeadSelectionPath());
						return;
					}
					jCheckBoxRtf.setSelected(true);
				}
				aktivatePanel(TREE_RTF);
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_RTF);
				break;
			case TREE_HTML :
				jMenuItemErzeugen.setEnabled(true);
				if (!jCheckBoxHtm.isSelected())
				{
					int choice =
						JOptionPane.showConfirmDialog(
									this,
									"Anzeige der HTML-Einstellungen nur möglich, wenn das Ausgabeformat HTML ausgewählt wurde.\nSoll das Ausgabeformat HTML aktiviert werden?",
									"Frage",
									JOptionPane.YES_NO_OPTION);
					if (choice == JOptionPane.NO_OPTION)
					{
						jTreeFenster1.setSelectionPath(e.getOldLeadSelectionPath());
						return;
					}
					jCheckBoxHtm.setSelected(true);
				}
				aktivatePanel(TREE_HTML);
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_HTML);
				break;
			case TREE_XLS :
				jMenuItemErzeugen.setEnabled(true);
				if (!jCheckBoxXls.isSelected())
				{
					int choice =
						JOptionPane.showConfirmDialog(
						  this,
						  "Anzeige der Excel-Einstellungen nur möglich, wenn das Ausgabeformat Excel ausgewählt wurde.\nSoll das Ausgabeformat Excel aktiviert werden?",
						  "Frage",
						  JOptionPane.YES_NO_OPTION);
					if (choice == JOptionPane.NO_OPTION)
					{
						jTreeFenster1.setSelectionPath(e.getOldLeadSelectionPath());
						return;
					}
					jCheckBoxXls.setSelected(true);
				}
				aktivatePanel(TREE_XLS);
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_XLS);
				break;
			case TREE_PDF :
				jMenuItemErzeugen.setEnabled(true);
				if (!jCheckBoxPdf.isSelected())
				{
					int choice =
						JOptionPane.showConfirmDialog(
							this,
							"Anzeige der PDF-Einstellungen nur möglich, wenn das Ausgabeformat PDF ausgewählt wurde.\nSoll das Ausgabeformat PDF aktiviert werden?",
							"Frage",
							JOptionPane.YES_NO_OPTION);
					if (choice == JOptionPane.NO_OPTION)
					{
						jTreeFenster1.setSelectionPath(e.getOldLeadSelectionPath());
						return;
					}
					jCheckBoxPdf.setSelected(true);
				}
				aktivatePanel(TREE_PDF);
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_PDF);
				break;
			// The print-file node disables TabML generation from the menu; print files have their
			// own menu entry for conversion.
			case TREE_DRK :
				jMenuItemErzeugen.setEnabled(false);
				aktivatePanel(TREE_DRK);
				jTreeFenster1.setSelectionRow(FrameWorkbench.TREE_DRK);
				break;
			// A cleared selection gives index -1 and lands here, leaving the current panel as it
			// is.
			default:
				break;
		}
		
		// Revalidates the frame after the visible panel changed.
		this.validate();
	}

	/**
	 * The toolbar help, save and open buttons only forward to the matching menu handlers.
	 */
	void jButtonHilfe_actionPerformed(ActionEvent e)
	{
		jMenuHelpAbout_actionPerformed(e);
	}

	void jButtonSpeichern_actionPerformed(ActionEvent e)
	{
		jMenuSettingsSave_actionPerformed(e);
	}

	void jButtonEinlesen_actionPerformed(ActionEvent e)
	{
		jMenuSettingsRead_actionPerformed(e);
	}

	/**
	 * Aktualisierung der Formularfelder.
	 * 
	 */
	void setWorkbenchPara()
	{
		// Copies the parameter objects into the widgets, the reverse of getWorkbenchPara, which
		// reads back every widget set here. The slice number becomes the combo index, with 0 for
		// all slices.
		jComboBoxRtf.setSelectedIndex(parametersRtf.getOutputSlice());
		// Orientation and border are booleans, so one button of each pair is always set. For page
		// rendering and header type, a stored value that matches none of the constants selects no
		// new button, and the group keeps whatever it had selected before.
		jRadioButtonRtfHochformat.setSelected(!parametersRtf.getLandscape());
		jRadioButtonRtfQuerformat.setSelected(parametersRtf.getLandscape());
		jRadioButtonRtfFrame.setSelected(
			parametersRtf.getPageRendering() == Constants.PAGEFRAME);
		jRadioButtonRtfBody.setSelected(
			parametersRtf.getPageRendering() == Constants.PAGEBODY);
		jRadioButtonRtfAuto.setSelected(
			parametersRtf.getPageRendering() == Constants.PAGENONE);
		jRadioButtonRtfTabelle.setSelected(
			parametersRtf.getHeaderType() == Constants.HEADERTABLE);
		jRadioButtonRtfWord.setSelected(
			parametersRtf.getHeaderType() == Constants.HEADERAPPLICATION);
		jRadioButtonRtfMitRahmen.setSelected(
			parametersRtf.getBorderOutput());
		jRadioButtonRtfOhneRahmen.setSelected(
			!parametersRtf.getBorderOutput());
		jCheckBoxRtfLinienspalten.setSelected(
			parametersRtf.getIgnoreLineColumns());
		jCheckBoxRtfLeerzeilen.setSelected(
			parametersRtf.getIgnoreEmptyRows());
		jCheckBoxRtfDruckbahnen.setSelected(
			parametersRtf.getCutSlices());
		jCheckBoxRtfKopfWiederholen.setSelected(
			parametersRtf.isRepeatHead());
		jTextFieldRtfML.setText(
			Integer.toString(parametersRtf.getMarginLeft()));
		jTextFieldRtfMR.setText(
			Integer.toString(parametersRtf.getMarginRight()));
		jTextFieldRtfMT.setText(
			Integer.toString(parametersRtf.getMarginTop()));
		jTextFieldRtfMB.setText(
			Integer.toString(parametersRtf.getMarginBottom()));
		
		jRadioButtonXLSFrame.setSelected(
			parametersXls.getPageRendering() == Constants.PAGEFRAME);
		jRadioButtonXLSBody.setSelected(
			parametersXls.getPageRendering() == Constants.PAGEBODY);
		jRadioButtonXLSAuto.setSelected(
			parametersXls.getPageRendering() == Constants.PAGENONE);
		jRadioButtonXLSMitRahmen.setSelected(
			parametersXls.getBorderOutput());
		jRadioButtonXLSOhneRahmen.setSelected(
			!parametersXls.getBorderOutput());
		jCheckBoxXLSLinienspalten.setSelected(
			parametersXls.getIgnoreLineColumns());
		jCheckBoxXLSLeerzeilen.setSelected(
			parametersXls.getIgnoreEmptyRows());
		jCheckBoxXLSZusammenfassungen.setSelected(
			parametersXls.isIgnoreRegions());
		jCheckBoxXLSKopfWiederholen.setSelected(
			parametersXls.isRepeatHead());
		
		// The column-width factor is static in XlsParameters, not per object. new Integer boxes it
		// for the spinner model.
		factorNumberModel.setValue(new Integer(XlsParameters.getColumnWidthFactor()));
		
		// PDF settings mirror the RTF ones, without the header type.
		jComboBoxPdf.setSelectedIndex(parametersPdf.getOutputSlice());
		jRadioButtonPdfHochformat.setSelected(!parametersPdf.getLandscape());
		jRadioButtonPdfQuerformat.setSelected(parametersPdf.getLandscape());
		jRadioButtonPdfFrame.setSelected(
			parametersPdf.getPageRendering() == Constants.PAGEFRAME);
		jRadioButtonPdfBody.setSelected(
			parametersPdf.getPageRendering() == Constants.PAGEBODY);
		jRadioButtonPdfAuto.setSelected(
			parametersPdf.getPageRendering() == Constants.PAGENONE);
		jRadioButtonPdfMitRahmen.setSelected(
			parametersPdf.getBorderOutput());
		jRadioButtonPdfOhneRahmen.setSelected(
			!parametersPdf.getBorderOutput());
		jCheckBoxPdfLinienspalten.setSelected(
			parametersPdf.getIgnoreLineColumns());
		jCheckBoxPdfLeerzeilen.setSelected(
			parametersPdf.getIgnoreEmptyRows());
		jCheckBoxPdfDruckbahnen.setSelected(
			parametersPdf.getCutSlices());
		jCheckBoxPdfKopfWiederholen.setSelected(
			parametersPdf.isRepeatHead());
		jTextFieldPdfML.setText(
			Integer.toString(parametersPdf.getMarginLeft()));
		jTextFieldPdfMR.setText(
			Integer.toString(parametersPdf.getMarginRight()));
		jTextFieldPdfMT.setText(
			Integer.toString(parametersPdf.getMarginTop()));
		jTextFieldPdfMB.setText(
			Integer.toString(parametersPdf.getMarginBottom()));
		
		// HTML settings include the stylesheet and frame-page options; a null stylesheet or frame
		// file shows as an empty field.
		jRadioButtonHtmFrame.setSelected(
			parametersHtm.getPageRendering() == Constants.PAGEFRAME);
		jRadioButtonHtmBody.setSelected(
			parametersHtm.getPageRendering() == Constants.PAGEBODY);
		jRadioButtonHtmAuto.setSelected(
			parametersHtm.getPageRendering() == Constants.PAGENONE);
		jRadioButtonHtmMitRahmen.setSelected(
			parametersHtm.getBorderOutput());
		jRadioButtonHtmOhneRahmen.setSelected(
			!parametersHtm.getBorderOutput());
		jCheckBoxHtmLinienspalten.setSelected(
			parametersHtm.getIgnoreLineColumns());
		jCheckBoxHtmLeerzeilen.setSelected(
			parametersHtm.getIgnoreEmptyRows());
		jCheckBoxHtmKopfWiederholen.setSelected(
			parametersHtm.isRepeatHead());
		jCheckBoxHtmUseStylesheet.setSelected(
			parametersHtm.isUseStylesheetFile());
		jTextFieldHtmStylesheet.setText(
			parametersHtm.getStylesheetFile() == null ? ""	: parametersHtm.getStylesheetFile());
		jCheckBoxHtmGeneriereStylesheet.setSelected(
			parametersHtm.isGenerateStylesheetFile());
		jCheckBoxHtmUseFrame.setSelected( parametersHtm.isUseFramepageFile());
		jTextFieldHtmFrame.setText( parametersHtm.getFramepageFile()==null ? "" :
			parametersHtm.getFramepageFile().getPath());
		// The stylesheet and frame text fields stay disabled in every case. Their chooser buttons
		// and the generate-stylesheet box follow the use flags, matching what the check box
		// handlers do when clicked.
		boolean stylesheetIsActive = parametersHtm.isUseStylesheetFile();
		jTextFieldHtmStylesheet.setEnabled(false);
		jCheckBoxHtmGeneriereStylesheet.setEnabled(stylesheetIsActive);
		jButtonHtmAuswahlStylesheet.setEnabled(stylesheetIsActive);
		boolean frameIsActive = parametersHtm.isUseFramepageFile();
		jTextFieldHtmFrame.setEnabled(false);
		jButtonHtmAuswahlFrame.setEnabled(frameIsActive);
		
		// The print-file margin is read from Druck2rtf's static setting rather than from a
		// parameter object.
		jTextFieldDrkML.setText(
				Integer.toString(Druck2rtf.getLeftMarginInMM()));
			
	}

	/**
	 * Loads settings from an INI file into the parameter objects and the widgets. A read error is
	 * only printed, and the method continues with whatever ParameterFile returns. Stored source
	 * files are appended to vectorQuelldateien, so callers clear it first.
	 */
	void readIniDatei(String tabmlIniFile)
	{
		try
		{
			parameterFile.readIniDatei(tabmlIniFile);
		}
		catch (Exception e)
		{
			System.out.println(
				"Die Datei " + tabmlIniFile + " ist nicht vorhanden oder konnte");
			System.out.println("nicht geöffnet werden.");
		}
		parametersAllgemein = parameterFile.getParametersAllgemein();
		// Log writing is switched on for the general parameters regardless of what the file says.
		parametersAllgemein.setWriteLog(true);
		if (parametersAllgemein.getInputFiles() != null)
		{
			// Each stored entry is turned into a File through its string form.
			for (int j = 0; j < parametersAllgemein.getInputFiles().size(); j++)
			{
				String stringfile =
					parametersAllgemein.getInputFiles().get(j).toString();
				vectorQuelldateien.addElement(new File(stringfile));
			}
			// Only a non-empty stored list enables the source buttons and selects the first entry.
			if (parametersAllgemein.getInputFiles().size() > 0)
			{
				jButtonEntfernenAllgemein.setEnabled(true);
				jButtonHinzufuegenAllgemein.setEnabled(true);
				jListQuelldateien.setListData(vectorQuelldateien.toArray());
				jListQuelldateien.setSelectedIndex(0);
				jListQuelldateien.ensureIndexIsVisible(0);
			}
		}
		if (parametersAllgemein.getOutputDirectory() != null)
		{
			jTextFieldZielverz.setText(
				parametersAllgemein.getOutputDirectory().toString());
		}
		// Stored row-header columns are turned back into the text shown in the Vorspalten field.
		if (parametersAllgemein.getRowHeaderColumns() != null){		
						jTextFieldVorspalten.setText(
					StringToIntVector.getStringFromArray(
							parametersAllgemein.getRowHeaderColumns(),true));
		}
		// Each format's parameter object is replaced by the loaded one, and its check box is set
		// from the general flags. setWorkbenchPara runs last so the widgets show the newly loaded
		// objects.
		parametersRtf	= parameterFile.getParametersRtf();
		jCheckBoxRtf.setSelected(parametersAllgemein.isOutputRtf());
		parametersPdf	= parameterFile.getParametersPdf();
		jCheckBoxPdf.setSelected(parametersAllgemein.isOutputPdf());
		parametersXls	= parameterFile.getParametersXls();
		jCheckBoxXls.setSelected(parametersAllgemein.isOutputXls());
		parametersHtm	= parameterFile.getParametersHtm();
		jCheckBoxHtm.setSelected(parametersAllgemein.isOutputHtm());
		setWorkbenchPara();
	}

	/**
	 * Aktualisierung der Klassen Parametern von den Formularfeldern.
	 * 
	 */
	void getWorkbenchPara()
	{
		// Copies the sources into a new vector so the parameters do not share the vector the GUI
		// keeps editing. An empty list is stored as a vector holding one File with an empty path.
		if (vectorQuelldateien.size() > 0)
		{
			Vector<File> vectorQuelldateien1 = new Vector <File>();
			for (int j = 0; j < vectorQuelldateien.size(); j++)
			{
				vectorQuelldateien1.add(vectorQuelldateien.get(j));
			}
			parametersAllgemein.setInputFiles(vectorQuelldateien1);
		}
		else
		{
			if (vectorQuelldateien.size() == 0)
			{
				// This local vector shadows the field of the same name; only the local one, with
				// its single empty-path File, goes into the parameters.
				Vector<File> vectorQuelldateien =	new Vector <File>();
				vectorQuelldateien.add(0, new File(""));
				parametersAllgemein.setInputFiles(vectorQuelldateien);
			}
		}
		parametersAllgemein.setOutputDirectory(
				new File(jTextFieldZielverz.getText()));
// Nutzeingaben der Vorspalten einlesen, ungültige Eingaben werden gelöscht
				
		StringToIntVector stiVector = new StringToIntVector();
		// Parses the Vorspalten text into column numbers and gives the same array to all five
		// parameter objects. Text that StringToIntVector rejects with UnsupportedStringException
		// sets the setting to null for all of them.
		try
		{
			stiVector.setIntegers(jTextFieldVorspalten.getText());
			int[] intArray= stiVector.getIntArray();
			parametersAllgemein.setRowHeaderColumns(intArray);
			parametersHtm.setRowHeaderColumns(intArray);
			parametersRtf.setRowHeaderColumns(intArray);
			parametersXls.setRowHeaderColumns(intArray);
			parametersPdf.setRowHeaderColumns(intArray);
		}
		catch (UnsupportedStringException fehler)
		{
			parametersAllgemein.setRowHeaderColumns(null);
			parametersHtm.setRowHeaderColumns(null);
			parametersRtf.setRowHeaderColumns(null);
			parametersXls.setRowHeaderColumns(null);
			parametersPdf.setRowHeaderColumns(null);
		}
		// The format flags in the general parameters follow the check boxes. saveIniDatei also
		// uses the check boxes to decide which format sections it keeps.
		parametersAllgemein.setOutputRtf(jCheckBoxRtf.isSelected());
		parametersAllgemein.setOutputPdf(jCheckBoxPdf.isSelected());
		parametersAllgemein.setOutputXls(jCheckBoxXls.isSelected());
		parametersAllgemein.setOutputHtm(jCheckBoxHtm.isSelected());

		// The combo index is stored as the slice number; it is -1 when an edited entry matches no
		// item.
		parametersRtf.setOutputSlice(jComboBoxRtf.getSelectedIndex());
		parametersRtf.setLandscape(jRadioButtonRtfQuerformat.isSelected());
		// Each radio group is read as an if-else chain. The last option is stored whenever neither
		// earlier button is selected, including when the group has no selection at all.
		if (jRadioButtonRtfFrame.isSelected())
		{
			parametersRtf.setPageRendering(Constants.PAGEFRAME);
		}
		else if (jRadioButtonRtfBody.isSelected())
		{
			parametersRtf.setPageRendering(Constants.PAGEBODY);
		}
		else
		{
			parametersRtf.setPageRendering(Constants.PAGENONE);
		}
		if (jRadioButtonRtfTabelle.isSelected())
		{
			parametersRtf.setHeaderType(Constants.HEADERTABLE);
		}
		else
		{
			parametersRtf.setHeaderType(Constants.HEADERAPPLICATION);
		}
		parametersRtf.setBorderOutput(jRadioButtonRtfMitRahmen.isSelected());
		parametersRtf.setIgnoreLineColumns(
			jCheckBoxRtfLinienspalten.isSelected());
		parametersRtf.setIgnoreEmptyRows(jCheckBoxRtfLeerzeilen.isSelected());
		parametersRtf.setCutSlices(jCheckBoxRtfDruckbahnen.isSelected());
		parametersRtf.setRepeatHead(jCheckBoxRtfKopfWiederholen.isSelected());
		// Margins go through getIntFromTextField, which rounds decimals and throws
		// WorkbenchGuiException on non-numeric text. Values set before the failing field stay
		// updated; later ones keep their old values.
		parametersRtf.setMarginLeft(getIntFromTextField(jTextFieldRtfML));
		parametersRtf.setMarginRight(getIntFromTextField(jTextFieldRtfMR));
		parametersRtf.setMarginTop(getIntFromTextField(jTextFieldRtfMT));
		parametersRtf.setMarginBottom(getIntFromTextField(jTextFieldRtfMB));
		
		if (jRadioButtonXLSFrame.isSelected())
		{
			parametersXls.setPageRendering(Constants.PAGEFRAME);
		}
		else if (jRadioButtonXLSBody.isSelected())
		{
			parametersXls.setPageRendering(Constants.PAGEBODY);
		}
		else
		{
			parametersXls.setPageRendering(Constants.PAGENONE);
		}
		parametersXls.setBorderOutput(jRadioButtonXLSMitRahmen.isSelected());
		parametersXls.setIgnoreLineColumns(
			jCheckBoxXLSLinienspalten.isSelected());
		parametersXls.setIgnoreEmptyRows(jCheckBoxXLSLeerzeilen.isSelected());
		parametersXls.setRepeatHead(jCheckBoxXLSKopfWiederholen.isSelected());
		parametersXls.setIgnoreRegions(
			jCheckBoxXLSZusammenfassungen.isSelected());
		
		// Writes the static factor shared by all XlsParameters objects.
		XlsParameters.setColumnWidthFactor(factorNumberModel.getNumber().intValue());
					
		parametersPdf.setOutputSlice(jComboBoxPdf.getSelectedIndex());
		parametersPdf.setLandscape(jRadioButtonPdfQuerformat.isSelected());
		if (jRadioButtonPdfFrame.isSelected())
		{
			parametersPdf.setPageRendering(Constants.PAGEFRAME);
		}
		else if (jRadioButtonPdfBody.isSelected())
		{
			parametersPdf.setPageRendering(Constants.PAGEBODY);
		}
		else
		{
			parametersPdf.setPageRendering(Constants.PAGENONE);
		}
		parametersPdf.setBorderOutput(jRadioButtonPdfMitRahmen.isSelected());
		parametersPdf.setIgnoreLineColumns(
			jCheckBoxPdfLinienspalten.isSelected());
		parametersPdf.setIgnoreEmptyRows(jCheckBoxPdfLeerzeilen.isSelected());
		parametersPdf.setCutSlices(jCheckBoxPdfDruckbahnen.isSelected());
		parametersPdf.setRepeatHead(jCheckBoxPdfKopfWiederholen.isSelected());
		parametersPdf.setMarginLeft(getIntFromTextField(jTextFieldPdfML));
		parametersPdf.setMarginRight(getIntFromTextField(jTextFieldPdfMR));
		parametersPdf.setMarginTop(getIntFromTextField(jTextFieldPdfMT));
		parametersPdf.setMarginBottom(getIntFromTextField(jTextFieldPdfMB));
		
		if (jRadioButtonHtmFrame.isSelected())
		{
			parametersHtm.setPageRendering(Constants.PAGEFRAME);
		}
		else if (jRadioButtonHtmBody.isSelected())
		{
			parametersHtm.setPageRendering(Constants.PAGEBODY);
		}
		else
		{
			parametersHtm.setPageRendering(Constants.PAGENONE);
		}
		parametersHtm.setBorderOutput(jRadioButtonHtmMitRahmen.isSelected());
		parametersHtm.setIgnoreLineColumns(
			jCheckBoxHtmLinienspalten.isSelected());
		parametersHtm.setIgnoreEmptyRows(jCheckBoxHtmLeerzeilen.isSelected());
		parametersHtm.setRepeatHead(jCheckBoxHtmKopfWiederholen.isSelected());
		parametersHtm.setUseStylesheetFile(
			jCheckBoxHtmUseStylesheet.isSelected());
		parametersHtm.setGenerateStylesheetFile(
			jCheckBoxHtmGeneriereStylesheet.isSelected());
		// The stylesheet path is stored as the text shown, which is relative to the target
		// directory when it was chosen through the button. The frame page becomes a File even when
		// its field is empty.
		parametersHtm.setStylesheetFile( jTextFieldHtmStylesheet.getText());
		parametersHtm.setUseFramepageFile( jCheckBoxHtmUseFrame.isSelected());
		parametersHtm.setFramepageFile(new File(jTextFieldHtmFrame.getText()));
	}

	/**
	 * Speichert die letzten Einstellungen in die ini-Datei.
	 */
	void saveIniDatei(String parameterfile)
	{
		// A name not ending in ini gets .ini appended: "settings" becomes "settings.ini", while a
		// name such as "fooini" is left as it is.
		if (!parameterfile.endsWith("ini"))
		{
			parameterfile += ".ini";
		}
		// Übernahme der Parameter, Warnung bei Feherhaften Daten
		try
		{
			// Widget values are copied first. A bad margin ends the save here, without writing,
			// after the message from getIntFromTextField.
			this.getWorkbenchPara();
		}
		catch (WorkbenchGuiException wgex) {return;}
		// Only formats whose check box is selected keep their parameter section; deselected ones
		// are set to null on the ParameterFile before writing.
		parameterFile.setParametersAllgemein(parametersAllgemein);
		
		if (!jCheckBoxRtf.isSelected())
		{
			parameterFile.setParametersRtf(null);
		}
		else
		{
			parameterFile.setParametersRtf(parametersRtf);
		}
		if (!jCheckBoxXls.isSelected())
		{
			parameterFile.setParametersXls(null);
		}
		else
		{
			parameterFile.setParametersXls(parametersXls);
		}
		if (!jCheckBoxHtm.isSelected())
		{
			parameterFile.setParametersHtm(null);
		}
		else
		{
			parameterFile.setParametersHtm(parametersHtm);
		}
		if (!jCheckBoxPdf.isSelected())
		{
			parameterFile.setParametersPdf(null);
		}
		else
		{
			parameterFile.setParametersPdf(parametersPdf);
		}
		try
		{
			parameterFile.saveIniDatei(parameterfile);
		}
		catch (Exception e)
		{
			System.err.println(
					"Die ini-Datei " + parameterfile + " konnte nicht gesichert werden!");
			// Write failures are wrapped in an unchecked exception and rethrown, so the save
			// handler can show its error dialog. When called from endWb, the exception passes
			// through the finally block that exits.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The Extras menu entry runs the same generation as the converter panel's button.
	 */
	void jMenuItemErzeugen_actionPerformed(ActionEvent e)
	{
		jButtonErzeugenAllgemein_actionPerformed(e);
	}

	/**
	 * Picks the HTML frame page. The chooser opens at the current field value, or in the target
	 * directory when the field is empty. The chosen file's path is stored as the chooser returns
	 * it, not made relative.
	 */
	void jButtonHtmAuswahlFrame_actionPerformed(ActionEvent e)
	{
		if (jFileChooserFrame == null)
		{
			jFileChooserFrame = new JFileChooser();
			jFileChooserFrame.setMultiSelectionEnabled(false);
			jFileChooserFrame.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserFrame.addChoosableFileFilter(new FileFilterAll());
			jFileChooserFrame.addChoosableFileFilter(
				new SimpleFilter("htm", "html","HTML-Dateien (*.htm, *.html)"));
			jFileChooserFrame.setAcceptAllFileFilterUsed(false);
			jFileChooserFrame.setDialogTitle("Auswahl der HTML-Rahmendatei");
		}
		String dateiname = jTextFieldHtmFrame.getText();
		if (dateiname != null && dateiname.length() > 0)
			jFileChooserFrame.setSelectedFile(new File(dateiname));
		else
			jFileChooserFrame.setCurrentDirectory(new File(jTextFieldZielverz.getText()));
		if (JFileChooser.APPROVE_OPTION == jFileChooserFrame.showOpenDialog(this))
		{
			if (jFileChooserFrame.getSelectedFile() != null)
			{
				jTextFieldHtmFrame.setText(jFileChooserFrame.getSelectedFile().getPath());			
			}
			else
			{
				JOptionPane.showMessageDialog(
						this,
						"Keine HTML-Datei ausgewählt!",
						"Warnung",
						JOptionPane.WARNING_MESSAGE);				
			}
		}
	}

	void jButtonHtmAuswahlStylesheet_actionPerformed(ActionEvent e)
	{
		if (jFileChooserCss == null)
		{
			jFileChooserCss = new JFileChooser();
			jFileChooserCss.setMultiSelectionEnabled(false);
			jFileChooserCss.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserCss.addChoosableFileFilter(new FileFilterAll());
			jFileChooserCss.addChoosableFileFilter(
				new SimpleFilter("css","Stylesheet-Dateien (*.css)"));
			jFileChooserCss.setAcceptAllFileFilterUsed(false);
			jFileChooserCss.setDialogTitle("Auswahl der HTML-Stylesheetdatei");
		}
		// Picks the stylesheet. The field holds a path relative to the target directory, so it is
		// joined to that directory to preselect the file, using the canonical form first and the
		// absolute form if that throws. With an empty field the chooser opens in the target
		// directory with nothing preselected.
		String fname = jTextFieldHtmStylesheet.getText();
		if (fname != null && fname.length() > 0)
			try { jFileChooserCss.setSelectedFile( new File( 
					jTextFieldZielverz.getText()+File.separator+fname).getCanonicalFile()); }catch(IOException ex) 
			{jFileChooserCss.setSelectedFile( new File(
					jTextFieldZielverz.getText()+File.separator+fname).getAbsoluteFile());}
		else
			{jFileChooserCss.setCurrentDirectory( new File(jTextFieldZielverz.getText()));
			jFileChooserCss.setSelectedFile(null);}
		if (JFileChooser.APPROVE_OPTION == jFileChooserCss.showOpenDialog(this))
		{
			// The chosen file is converted back to a string relative to the target directory,
			// keeping the field in the same form it is read in above.
			jTextFieldHtmStylesheet.setText( getCssfileStringRelative(jFileChooserCss.getSelectedFile()));
		}
	}
	
	/**
	 * Turning the frame option on enables the frame chooser button; the text field itself stays
	 * disabled.
	 */
	void jCheckBoxHtmUseFrame_actionPerformed(ActionEvent e)
	{
		boolean isActive = jCheckBoxHtmUseFrame.isSelected();
		jButtonHtmAuswahlFrame.setEnabled(isActive);
	}

	/**
	 * The stylesheet option toggles both the chooser button and the generate-stylesheet box.
	 */
	void jCheckBoxHtmUseStylesheet_actionPerformed(ActionEvent e)
	{
		boolean isActive = jCheckBoxHtmUseStylesheet.isSelected();
		jCheckBoxHtmGeneriereStylesheet.setEnabled(isActive);
		jButtonHtmAuswahlStylesheet.setEnabled(isActive);
	}
	
    /**
     * Liefert den Pfad der css-Datei relativ zum Zielverzeichnis.
     */
    private String getCssfileStringRelative( File f)
    {
      // Builds a stylesheet reference relative to the target directory, using canonical paths for
      // both. Returns an empty string for a blank name, for a directory, or when any IOException
      // occurs.
      try
      {
        StringBuffer sb=new StringBuffer();
        char sc=File.separatorChar;       
        // A backslash separator marks Windows-style paths, where the first character is the drive
        // letter.
        boolean bBackslash=sc=='\\';
        String bname= new File(jTextFieldZielverz.getText()).getCanonicalPath(); 
         String fname=f.getName();
        if(fname==null||fname.trim().length()==0 || f.isDirectory()) return ""; 
        File f1=f.getCanonicalFile(); 
        String fpath=f1.getCanonicalPath();               
        if(bBackslash)  //   unterschiedliche Laufwerke: absolute file-URL
        { if(fpath.charAt(0)!=bname.charAt(0)) return "file:///"+fpath.replace('\\','/'); }
        else            //   unterschiedliches erstes Verzeichnis: absoluter Pfad
        {
          // On other systems, the first directory below the root is compared; if it differs, the
          // absolute path is returned. Target /home/u/out and stylesheet /opt/a.css give
          // /opt/a.css.
          String restFpath=fpath.substring(1);
          String restBpath=bname.substring(1);
          int indSepFpath=restFpath.indexOf(sc);
          int indSepBpath=restBpath.indexOf(sc);
          if(indSepFpath!=indSepBpath&&indSepFpath>-1||
            !restFpath.substring(0,indSepFpath).equals(restBpath.substring(0,indSepBpath))) return fpath ; 
        }  
//      falls gleiches Directory für base und f
        String pname=f1.getParentFile().getCanonicalPath();
        // If the file is in the target directory itself, the bare file name is returned, for
        // example a.css.
        if(pname.equals(bname)) return f1.getName();
// falls f enthält bname        
        if(fpath.startsWith(bname))
        {
          // If the path starts with the target path, the rest after the separator is returned with
          // forward slashes. /home/u/out/css/a.css gives css/a.css.
          return fpath.substring(bname.length()+1).replace('\\','/');
        }   
// suche nach tieferliegenden übereinstimmende Directories
        pname=pname.replace('\\','/');
        bname=bname.replace('\\','/');      
        String[] pa=pname.split("/");
        String[] ba=bname.split("/");
        // Otherwise the leading directory names both paths share are counted. One ../ is added per
        // remaining target directory, then the file's remaining directories and its name. Target
        // /home/u/out and stylesheet /home/u/css/a.css split into [, home, u, out] and [, home, u,
        // css]; three names are shared, so the result is ../css/a.css.
        int ii=0;
        while(ii<pa.length&&ii<ba.length&&pa[ii].equals(ba[ii]))ii++;      
        for(int jj=ii;jj<ba.length;jj++) sb.append("../");            
        for(int jj=ii;jj<pa.length;jj++) sb.append(pa[jj]).append('/');
        sb.append(f1.getName());
        return sb.toString();
      }
      catch(IOException e)
      {
        return "";
      }
    }	
	
	/**
    * Starten der Drk2rtf-Konvertierung.
    * 
    * @param e ActionEvent
    */
	void jMenuItemDrk_actionPerformed(ActionEvent e)
	{
		// The Extras menu entry runs the same print-file conversion as the convert button.
		jButtonDrkKonvert_actionPerformed(e);
	}
	
	/**
	 * Appends print files that are not already listed. It reuses the chooser created by
	 * jButtonDrkSelect_actionPerformed and preselects the first listed file, so it needs both; its
	 * button is enabled only after select has chosen at least one file.
	 */
	void jButtonDrkAdd_actionPerformed(ActionEvent e)
	{
		jFileChooserDrk.setSelectedFiles(
				new File[] {vectorDrksources.get(0)});
			if (JFileChooser.APPROVE_OPTION == jFileChooserDrk.showOpenDialog(this))
			{
				File newSelectedFiles[] = jFileChooserDrk.getSelectedFiles();
				if (newSelectedFiles.length > 0)
				{
					for (int i = 0; i < newSelectedFiles.length; i++)
					{
						if (!vectorDrksources.contains(
							newSelectedFiles[i]))
						{
							vectorDrksources.add(
								newSelectedFiles[i]);
						}
					}
					// After adding, the selection moves to the first entry and the list scrolls
					// there.
					jListDrksources.setListData(vectorDrksources);
					jListDrksources.setSelectedIndex(0);
					jListDrksources.ensureIndexIsVisible(0);
				}
			}
	}

	/**
	 * Removes the selected print files from the highest index down, so lower indices stay valid.
	 * With nothing selected it returns without changing anything.
	 */
	void jButtonDrkRemove_actionPerformed(ActionEvent e)
	{
		int[] indices = jListDrksources.getSelectedIndices();
		if (indices.length == 0)
		{
			return;
		}
		for (int num = indices.length - 1; num >= 0; num--)
		{
			vectorDrksources.remove(indices[num]);
		}
		// An empty list disables add, remove, convert and the menu entry, so only select can start
		// a new list.
		if (vectorDrksources.isEmpty())
		{
			jButtonDrkRemove.setEnabled(false);
			jButtonDrkAdd.setEnabled(false);
			jButtonDrkKonvert.setEnabled(false);
			jMenuItemDrkErzeugen.setEnabled(false);
		}
		jListDrksources.setListData(vectorDrksources);
		// Selects the highest removed index, which now holds the entry that followed it. Removing
		// index 2 from [a, b, c, d] leaves [a, b, d] and selects index 2, now d.
		jListDrksources.setSelectedIndex(
				(indices[indices.length - 1]) == 0
					? 0
					: indices[indices.length - 1]);
		jListDrksources.ensureIndexIsVisible(0);
	}

	/**
	 * Replaces the print-file list with the chosen files. The chooser is created here on first use
	 * and reused by the add action.
	 */
	void jButtonDrkSelect_actionPerformed(ActionEvent e)
	{
		if (jFileChooserDrk == null)
		{
			jFileChooserDrk = new JFileChooser();
			jFileChooserDrk.setCurrentDirectory(new File(File.separator));
			jFileChooserDrk.setMultiSelectionEnabled(true);
			jFileChooserDrk.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooserDrk.setDialogTitle("Auswahl der Druckdateien");
			jFileChooserDrk.addChoosableFileFilter(simpleFilterDrk_filter);
			jFileChooserDrk.addChoosableFileFilter(new FileFilterAll());
			jFileChooserDrk.setAcceptAllFileFilterUsed(false);
		}

		if (vectorDrksources.size() > 0)
		{
			jFileChooserDrk.setSelectedFile(vectorDrksources.get(0));
		}
		else
		{
			jFileChooserDrk.setSelectedFile(new File(File.separator));
		}
		if (JFileChooser.APPROVE_OPTION == jFileChooserDrk.showOpenDialog(this))
		{
			File[] newSelectedFiles = jFileChooserDrk.getSelectedFiles();
			// The list is cleared on approval before the count is checked. The controls are
			// enabled only when at least one file was chosen.
			vectorDrksources.clear();
			if (newSelectedFiles.length > 0)
			{
				for (int i = 0; i < newSelectedFiles.length; i++)
				{
					vectorDrksources.add(newSelectedFiles[i]);
				}
				jListDrksources.setListData(vectorDrksources);
				jListDrksources.setSelectedIndex(0);
				jListDrksources.ensureIndexIsVisible(0);
				jButtonDrkRemove.setEnabled(true);
				jButtonDrkAdd.setEnabled(true);
				jButtonDrkKonvert.setEnabled(true);
				jMenuItemDrkErzeugen.setEnabled(true);
			}
		}
	}

	/**
	 * Converts every listed print file with Druck2rtf. The log goes next to the first listed file,
	 * so /data/a.drk gives /data/drk2rtf.log. A log that cannot be created is only reported on the
	 * error stream, and the run continues.
	 */
	void jButtonDrkKonvert_actionPerformed(ActionEvent e)
	{
		String drk2rtfLog="drk.log";
		File drkSource=vectorDrksources.get(0); 
		drk2rtfLog=drkSource.getParent()+File.separator+"drk2rtf.log";
		try
		{
			LogFile.createLogFile(new File(drk2rtfLog));
		}
		catch (IOException ex)
		{
			System.err.println(
				"Die Logdatei " + drk2rtfLog + " konnte nicht geöffnet werden.");
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Iterator<File> allSources = vectorDrksources.iterator();
		// The options are static on Druck2rtf and are set once before the loop, so every file in
		// this run uses the same bold, landscape and margin settings.
		Druck2rtf.setFAT(jCheckBoxDrkfett.isSelected());
		Druck2rtf.setQUERFORMAT(jCheckBoxDrkquer.isSelected());
		try
		{
			// A non-numeric margin stops the run: the message has already been shown, so the log
			// is closed and the cursor restored before returning.
			Druck2rtf.setLeftMargin(getIntFromTextField(jTextFieldDrkML));
		}
		catch (WorkbenchGuiException wgex) 
		{
			LogFile.closeLogfile();
			this.setCursor(Cursor.getDefaultCursor());
			return;
		}
		while (allSources.hasNext())
		{
			File source = allSources.next();
			// Constructing Druck2rtf with the absolute path converts that file.
			new Druck2rtf(source.getAbsolutePath());
		}
		// The log is flushed and closed before it is read back, so the dialog shows the complete
		// protocol.
		LogFile.getLogfile().flush();
		LogFile.closeLogfile();
		this.setCursor(Cursor.getDefaultCursor());
		try
		{
			// The log contents are shown in the same non-modal, centred protocol dialog as the
			// TabML run.
			BufferedReader inp =
				new BufferedReader(new FileReader(drk2rtfLog));
			StringBuffer sb= new StringBuffer();
			String lesezeile = inp.readLine();
			while (lesezeile != null)
			{
				sb.append(lesezeile).append("\n");
				lesezeile = inp.readLine();
			}
			DialogMeldung dlgMeldung =
				new DialogMeldung(this, "Protokoll", false);
			Dimension dlgSize = dlgMeldung.getPreferredSize();
			Dimension frmSize = this.getSize();
			Point loc = this.getLocation();
			dlgMeldung.setLocation(
					(frmSize.width - dlgSize.width) / 2 + loc.x,
					(frmSize.height - dlgSize.height) / 2 + loc.y);
			dlgMeldung.setVisible(true);
			dlgMeldung.setMeldung(sb.toString());
			inp.close();
		}
		catch (IOException ex)
		{
			JOptionPane.showMessageDialog(
				this,
				"Die Logdatei " + drk2rtfLog + " existiert nicht!",
				"Dateifehler",
				JOptionPane.ERROR_MESSAGE);
		}

	}
	
	/**
	 * Parses a margin field as a float and rounds to the nearest int: 12.6 gives 13, 12.5 gives
	 * 13, and -0.5 gives 0, and Float.parseFloat ignores surrounding blanks. Empty or non-numeric
	 * text shows a message and throws WorkbenchGuiException, which callers catch to stop the
	 * current action.
	 */
	private int getIntFromTextField( JTextField tf )
	{
		String wert= tf.getText()	;	
		try
		{
			return Math.round( Float.parseFloat( wert)); 
		}
		catch(NumberFormatException ncfe)
		{
			JOptionPane.showMessageDialog(
					this,
					"Der Wert "+wert+" ist ungültig für einen Seitenrand. Nur ganze Zahlen möglich.");
			throw new WorkbenchGuiException(
					"Der Wert "+wert+" ist ungültig für einen Seitenrand. Nur ganze Zahlen möglich.");
		}
		
	}
}
