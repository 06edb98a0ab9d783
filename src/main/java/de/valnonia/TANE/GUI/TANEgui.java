/*
 * Builds a Swing front end that connects to a relational database, lists its tables and finds
 * functional dependencies in the selected one. Each widget is created by its getter on first use,
 * and initialize reaches them all through getJContentPane. Connecting fills the table tree;
 * choosing a table sets it on the shared DatabaseConnection, clears old results and fills the
 * stop-level combos. The buttons run TANEjava in process, launch programs under utilities on a CSV
 * export, or derive a minimal cover from TANEjava's XML, and displayXMLfile turns each XML result
 * under output into HTML. The flags isConnected and fds_extracted gate these steps, so TANE-java
 * must finish before the minimal cover.
 */
package de.valnonia.TANE.GUI;

import de.valnonia.TANE.AbstractDatabaseConnector;
import de.valnonia.TANE.DatabaseConnection;
import de.valnonia.TANE.TANEjava;
import de.valnonia.TANE.util.ComparableSet;
import de.valnonia.TANE.util.FunctionalDependency;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * This class is a Graphical User Interface (GUI) for all TANE algorithm family.
 * It allow a mouse driven and user friendly access to these algorithms. The
 * user can select and execute all available TANE algorithms as well as refine
 * the found FDs. This class provides also a connection interface to a relational
 * database and display all available tables.
 *
 * GUI supports these TANE/TANE-java algorithms :
 * - TANE-java
 * - TANE (disk)
 * - TANE (RAM)
 * - TANE (approximate)
 */
public class TANEgui extends javax.swing.JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * The checkbox state is read by the "FDs vorschlagen" handler and passed to
	 * TANEjava.setTANEdisk. Only setBounds affects placement, because its parent jPanel has a null
	 * layout.
	 */
	private JCheckBox getChk_UseTaneSQL() {
		if (chk_UseTaneSQL == null) {
			chk_UseTaneSQL = new JCheckBox();
			chk_UseTaneSQL.setText("Speicher schonen");
			chk_UseTaneSQL.setMaximumSize(new java.awt.Dimension(235,30));
			chk_UseTaneSQL.setBounds(new java.awt.Rectangle(5,5,128,24));
			chk_UseTaneSQL.setPreferredSize(new java.awt.Dimension(235,30));
		}
		return chk_UseTaneSQL;
	}

	/**
	 * This method initializes jUtilitiesPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJUtilitiesPane() {
		// Passing getJUtilitiesPane() to the BoxLayout constructor does not recurse: the field is
		// already assigned, so the getter returns the same panel. The Y_AXIS box stacks the three
		// run buttons above the settings panel.
		if (jUtilitiesPane == null) {
			jUtilitiesPane = new JPanel();
			jUtilitiesPane.setLayout(new BoxLayout(getJUtilitiesPane(),BoxLayout.Y_AXIS));
			jUtilitiesPane.setPreferredSize(new java.awt.Dimension(170,0));
			jUtilitiesPane.setMaximumSize(new java.awt.Dimension(170,0));
			jUtilitiesPane.setAlignmentY(0.5F);
			jUtilitiesPane.add(getCmd_TANEmem(), null);
			jUtilitiesPane.add(getCmd_TANE_disk(), null);
			jUtilitiesPane.add(getCmd_TANE_approximate(), null);
			jUtilitiesPane.add(getUtilitySettingsPane(), null);
		}
		return jUtilitiesPane;
	}

	/**
	 * This method initializes cmd_TANEmem
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_TANEmem() {
		if (cmd_TANEmem == null) {
			cmd_TANEmem = new JButton();
			cmd_TANEmem.setText("TANE/memory");
			cmd_TANEmem.setMaximumSize(new java.awt.Dimension(170,26));
			cmd_TANEmem.setPreferredSize(new java.awt.Dimension(170,26));
			// The handler clears old result files, exports the current table to
			// utilities/temp.csv, runs the external program and shows the XML it leaves in
			// output/TaneOutput.xml. It runs on the event dispatch thread, so the window does not
			// respond until the process exits and the finally block restores the cursor.
			cmd_TANEmem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						deleteOutputFiles(); // clear the output
						jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// export of all tuple
						db_connection.exportDataToCSV("utilities/temp.csv");
						// Row and column counts come from the same DatabaseConnection that wrote
						// the CSV, so the arguments match the exported file.
						int tuples = db_connection.getTable_rows();
						int columns = db_connection.getTableColumns().size();
						// The combo holds Integer items added when a table is selected; toString
						// and parseInt turn the selection back into an int. If no table was chosen
						// the combo is empty, getSelectedItem returns null, and the resulting
						// exception ends in the dialog below.
						int stoplevel = Integer.parseInt(combo_StopLevel_Tools.getSelectedItem().toString());
						StringBuffer args = new StringBuffer();
						// The command line is program, stop level, tuples, columns, CSV path. For
						// stop level 3, 1000 rows and 5 columns it reads "utilities/tanemem 3 1000
						// 5 utilities/temp.csv"; Runtime.exec(String) splits it at whitespace into
						// arguments.
						args.append("utilities/tanemem ");
						args.append(stoplevel + " ");
						args.append(tuples + " ");
						args.append(columns + " ");
						args.append("utilities/temp.csv");
						System.out.println(args);
						Runtime rt = Runtime.getRuntime();
						Process p = rt.exec(args.toString());
						// executeProcess blocks until the program exits and only logs a non-zero
						// exit code, so display is attempted either way.
						executeProcess(p);
						String htmlfile = "output/TaneOutput.html";
						String xmlfile = "output/TaneOutput.xml";
						// deleteOutputFiles removed any earlier TaneOutput.xml, so if the program
						// wrote none, the transformation fails and displayXMLfile shows an error
						// instead of an old result.
						displayXMLfile(UtilitiesOutput, xmlfile,htmlfile, "output/transform.xsl");
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}
		return cmd_TANEmem;
	}

	/**
	 * This method initializes cmd_TANE_disk
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_TANE_disk() {
		if (cmd_TANE_disk == null) {
			cmd_TANE_disk = new JButton();
			cmd_TANE_disk.setText("TANE/disk");
			cmd_TANE_disk.setMaximumSize(new java.awt.Dimension(170,26));
			cmd_TANE_disk.setPreferredSize(new java.awt.Dimension(170,26));
			// Same sequence as the TANE/memory button; only the program under utilities differs,
			// and it takes the same four arguments.
			cmd_TANE_disk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						deleteOutputFiles(); // clear the output
						jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// export of all tuple
						db_connection.exportDataToCSV("utilities/temp.csv");
						int tuples = db_connection.getTable_rows();
						int columns = db_connection.getTableColumns().size();
						int stoplevel = Integer.parseInt(combo_StopLevel_Tools.getSelectedItem().toString());
						StringBuffer args = new StringBuffer();
						args.append("utilities/tane ");
						args.append(stoplevel + " ");
						args.append(tuples + " ");
						args.append(columns + " ");
						args.append("utilities/temp.csv");
						System.out.println(args);
						Runtime rt = Runtime.getRuntime();
						Process p = rt.exec(args.toString());
						executeProcess(p);
						String htmlfile = "output/TaneOutput.html";
						String xmlfile = "output/TaneOutput.xml";
						displayXMLfile(UtilitiesOutput, xmlfile, htmlfile, "output/transform.xsl");
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}
		return cmd_TANE_disk;
	}

	/**
	 * This method initializes cmd_TANE_approximate
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_TANE_approximate() {
		if (cmd_TANE_approximate == null) {
			cmd_TANE_approximate = new JButton();
			cmd_TANE_approximate.setText("TANE/approximate");
			cmd_TANE_approximate.setPreferredSize(new java.awt.Dimension(170,26));
			cmd_TANE_approximate.setMaximumSize(new java.awt.Dimension(170,26));
			// Same sequence as the other utility buttons, except that the text of txt_Error is
			// appended as a fifth argument after the CSV path.
			cmd_TANE_approximate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						deleteOutputFiles(); // clear the output
						jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// export of all tuple
						db_connection.exportDataToCSV("utilities/temp.csv");
						int tuples = db_connection.getTable_rows();
						int columns = db_connection.getTableColumns().size();
						int stoplevel = Integer.parseInt(combo_StopLevel_Tools.getSelectedItem().toString());
						// The field text is passed on unparsed; with stop level 2, 500 rows, 4
						// columns and "0.05" the command becomes "utilities/taneg3 2 500 4
						// utilities/temp.csv 0.05".
						String error = txt_Error.getText();
						StringBuffer args = new StringBuffer();
						args.append("utilities/taneg3 ");
						args.append(stoplevel + " ");
						args.append(tuples + " ");
						args.append(columns + " ");
						args.append("utilities/temp.csv ");
						args.append(error);
						System.out.println(args);
						Runtime rt = Runtime.getRuntime();
						Process p = rt.exec(args.toString());
						executeProcess(p);
						String htmlfile = "output/TaneOutput.html";
						String xmlfile = "output/TaneOutput.xml";
						displayXMLfile(UtilitiesOutput, xmlfile, htmlfile, "output/transform.xsl");
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}
		return cmd_TANE_approximate;
	}

	/**
	 * This method initializes jScrollPane1
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		// Wraps the utilities output pane so long HTML results scroll.
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getUtilitiesOutput());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes UtilitiesOutput
	 *
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getUtilitiesOutput() {
		// The field is typed TextEditor so it can be handed to displayXMLfile, while the getter
		// exposes it as a JEditorPane.
		if (UtilitiesOutput == null) {
			UtilitiesOutput = new TextEditor();
		}
		return UtilitiesOutput;
	}

	/**
	 * This method initializes UtilitySettingsPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getUtilitySettingsPane() {
		// The panel uses a null layout, so each label, field and combo is positioned only by its
		// setBounds rectangle; the description pane sits below them at y=97.
		if (UtilitySettingsPane == null) {
			jLabel2 = new JLabel();
			jLabel2.setBounds(new java.awt.Rectangle(5,44,66,16));
			jLabel2.setText("StopLevel:");
			jLabel = new JLabel();
			jLabel.setBounds(new java.awt.Rectangle(3,12,88,19));
			jLabel.setText("Fehlertoleranz: ");
			UtilitySettingsPane = new JPanel();
			UtilitySettingsPane.setLayout(null);
			UtilitySettingsPane.add(getTxt_description_Approximate(), null);
			UtilitySettingsPane.add(jLabel, null);
			UtilitySettingsPane.add(getTxt_Error(), null);
			UtilitySettingsPane.add(jLabel2, null);
			UtilitySettingsPane.add(getCombo_StopLevel_Tools(), null);
		}
		return UtilitySettingsPane;
	}

	/**
	 * This method initializes txt_description_Approximate
	 *
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getTxt_description_Approximate() {
		// A read-only text pane painted in the panel's grey so it reads as a label.
		if (txt_description_Approximate == null) {
			txt_description_Approximate = new JTextPane();
			txt_description_Approximate.setBounds(new java.awt.Rectangle(5,97,168,190));
			txt_description_Approximate.setBackground(new java.awt.Color(238,238,238));
			txt_description_Approximate.setEditable(false);
			txt_description_Approximate.setText("Approximierte funktionale Abh\u00E4ngigkieten sind funktionale Abh\u00E4ngigkeiten, die in einer Relation \"fast\" erf\u00FCllt sind. "
							+ " Je kleiner die Fehlertoleranz gew\u00E4hlt wird, desto eher stimmt die Aussage, dass die "
							+ " funktionalen Abh\u00E4ngigkeiten \"fast\" erf\u00FCllt ist.");
		}
		return txt_description_Approximate;
	}

	/**
	 * This method initializes txt_Error
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxt_Error() {
		// Its initial text "0.0" is what the approximate run passes when the user changes nothing.
		if (txt_Error == null) {
			txt_Error = new JTextField();
			txt_Error.setBounds(new java.awt.Rectangle(94,11,65,21));
			txt_Error.setText("0.0");
		}
		return txt_Error;
	}

	/**
	 * This method initializes cmd_About
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_About() {
		// Icons are loaded as classpath resources next to this class; the about box gets thisFrame
		// as its owner.
		if (cmd_About == null) {
			cmd_About = new JButton();
			cmd_About.setText("Info \u00FCber");
			cmd_About.setIcon(new ImageIcon(getClass().getResource("/de/valnonia/TANE/GUI/info.png")));
			cmd_About.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					AboutBox box = new AboutBox(thisFrame);
					box.show();
				}
			});
		}
		return cmd_About;
	}

	/**
	 * This method initializes jDataViewPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDataViewPanel() {
		// Data view tab: the button sidebar on the east, the scrollable table filling the rest.
		if (jDataViewPanel == null) {
			jDataViewPanel = new JPanel();
			jDataViewPanel.setLayout(new BorderLayout());
			jDataViewPanel.add(getJDataViewSideBar(), BorderLayout.EAST);
			jDataViewPanel.add(getJScrollPane2(), BorderLayout.CENTER);
		}
		return jDataViewPanel;
	}

	/**
	 * This method initializes jMinimalCoverPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMinimalCoverPanel() {
		// Minimal cover tab: the result pane in the centre, the button and its description on the
		// east.
		if (jMinimalCoverPanel == null) {
			jMinimalCoverPanel = new JPanel();
			jMinimalCoverPanel.setLayout(new BorderLayout());
			jMinimalCoverPanel.add(getJScrollPane3(), BorderLayout.CENTER);
			jMinimalCoverPanel.add(getJMinimalCoverPanel2(), BorderLayout.EAST);
		}
		return jMinimalCoverPanel;
	}

	/**
	 * This method initializes jScrollPane2
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane();
			jScrollPane2.setViewportView(getJDataTable());
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jDatatable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getJDataTable() {
		// AUTO_RESIZE_OFF keeps each column at its own width, so a table with many columns scrolls
		// horizontally inside jScrollPane2 instead of being squeezed.
		if (jDataTable == null) {
			jDataTable = new JTable();
			jDataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jDataTable.setRowSelectionAllowed(false);
		}
		return jDataTable;
	}

	/**
	 * This method initializes jDataViewSideBar
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJDataViewSideBar() {
		// Same self-referencing BoxLayout pattern as the other side panels; the field is set
		// before the getter is called again.
		if (jDataViewSideBar == null) {
			jDataViewSideBar = new JPanel();
			jDataViewSideBar.setLayout(new BoxLayout(getJDataViewSideBar(),BoxLayout.Y_AXIS));
			jDataViewSideBar.setPreferredSize(new java.awt.Dimension(170,20));
			jDataViewSideBar.add(getCmd_GetData(), null);
		}
		return jDataViewSideBar;
	}

	/**
	 * This method initializes cmd_GetData
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_GetData() {
		if (cmd_GetData == null) {
			cmd_GetData = new JButton();
			cmd_GetData.setText("Dateninhalt zeigen");
			cmd_GetData.setMinimumSize(new java.awt.Dimension(170,26));
			cmd_GetData.setMaximumSize(new java.awt.Dimension(170,26));
			// Does nothing unless connected. It builds a fresh read-only model, copies every row
			// of the selected table into it and then swaps it into jDataTable, so the old model
			// stays visible until loading completes.
			cmd_GetData.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						if (isConnected) {
							jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							// create table model
							String[] tableColumnsName = db_connection.getTableColumns().toArray(new String[db_connection.getTableColumns().size()]);
							// Immutable table models
							DefaultTableModel aModel = new DefaultTableModel() {
								public boolean isCellEditable(int row, int column) {
									return false;
								}
							};
							// Column headers come from getTableColumns, while the per-row value
							// count comes from the result set's metadata.
							aModel.setColumnIdentifiers(tableColumnsName);
							aModel.setRowCount(0);
							ResultSet rs = db_connection.getTableData();
							ResultSetMetaData rsmd = rs.getMetaData();
							int colNo = rsmd.getColumnCount();
							while (rs.next()) {
								Object[] objects = new Object[colNo];
								for (int i = 0; i < colNo; i++) {
									// JDBC columns are 1-based, so array slot i receives column i
									// + 1.
									objects[i] = rs.getObject(i + 1);
								}
								aModel.addRow(objects);
							}
							// Closing the statement also closes its result set under JDBC,
							// releasing both once all rows are copied.
							rs.getStatement().close();
							jDataTable.setModel(aModel);
							jContentPane.setCursor(Cursor.getDefaultCursor());
						}
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}
		return cmd_GetData;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Settings panel of the TANE-java tab with a null layout: the checkbox, the stop-level
		// label and combo, and the HTML description, each placed by its bounds.
		if (jPanel == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new java.awt.Rectangle(8,34,62,25));
			jLabel1.setText("StopLevel:");
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getChk_UseTaneSQL(), null);
			jPanel.add(jLabel1, null);
			jPanel.add(getTxt_Description(), null);
			jPanel.add(getCombo_StopLevel(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes txt_Description
	 *
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getTxt_Description() {
		if (txt_Description == null) {
			txt_Description = new JTextPane();
			txt_Description.setBounds(new java.awt.Rectangle(3,66,163,264));
			// HTML content type makes the <p> in the text render as a paragraph break.
			txt_Description.setContentType("text/html");
			txt_Description.setBackground(new java.awt.Color(238,238,238));
			txt_Description.setEditable(false);
			txt_Description.setText("Die Option \"Speicher schonen\" lagert s\u00E4mtliche Daten, "
									+ "die f\u00FCr die Validierung funktionaler Abh\u00E4ngigkeiten (FD) "
									+ "ben\u00F6tigt werden, auf die Festplatte aus.<p> Durch das \u00C4ndern "
									+ "des Parameters \"StopLevel\" berechnet TANE nur FDs, dessen linke Seite "
									+ "h\u00F6chstens \"Stoplevel\" Attribute enthalten.   ");
		}
		return txt_Description;
	}

	/**
	 * This method initializes combo_StopLevel
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCombo_StopLevel() {
		// Empty until a table is chosen; the tree listener then fills it with 1 up to the column
		// count minus one.
		if (combo_StopLevel == null) {
			combo_StopLevel = new JComboBox();
			combo_StopLevel.setBounds(new java.awt.Rectangle(74,36,85,21));
		}
		return combo_StopLevel;
	}

	/**
	 * This method initializes combo_StopLevel_Tools
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCombo_StopLevel_Tools() {
		// The utilities tab's own stop-level combo, filled together with combo_StopLevel by the
		// tree listener.
		if (combo_StopLevel_Tools == null) {
			combo_StopLevel_Tools = new JComboBox();
			combo_StopLevel_Tools.setBounds(new java.awt.Rectangle(78,44,79,20));
		}
		return combo_StopLevel_Tools;
	}

	/**
	 * This method initializes jScrollPane3
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane3() {
		if (jScrollPane3 == null) {
			jScrollPane3 = new JScrollPane();
			jScrollPane3.setViewportView(getTxt_MinimalCover());
		}
		return jScrollPane3;
	}

	/**
	 * This method initializes jMinimalCoverPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJMinimalCoverPanel2() {
		// Minimum, preferred and maximum sizes are all 169 by 27, fixing the side panel's width in
		// the BorderLayout east slot.
		if (jMinimalCoverPanel2 == null) {
			jMinimalCoverPanel2 = new JPanel();
			jMinimalCoverPanel2.setLayout(new BoxLayout(getJMinimalCoverPanel2(),BoxLayout.Y_AXIS));
			jMinimalCoverPanel2.setMinimumSize(new java.awt.Dimension(169,27));
			jMinimalCoverPanel2.setPreferredSize(new java.awt.Dimension(169,27));
			jMinimalCoverPanel2.setMaximumSize(new java.awt.Dimension(169,27));
			jMinimalCoverPanel2.add(getCmd_MinimalCover(), null);
			jMinimalCoverPanel2.add(getJPanel1(), null);
		}
		return jMinimalCoverPanel2;
	}

	/**
	 * This method initializes txt_MinimalCover
	 *
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getTxt_MinimalCover() {
		if (txt_MinimalCover == null) {
			txt_MinimalCover = new TextEditor();
		}
		return txt_MinimalCover;
	}

	/**
	 * This method initializes cmd_MinimalCover
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_MinimalCover() {
		if (cmd_MinimalCover == null) {
			cmd_MinimalCover = new JButton();
			cmd_MinimalCover.setText("Minimale H\u00FClle");
			cmd_MinimalCover.setMinimumSize(new java.awt.Dimension(169,27));
			cmd_MinimalCover.setMaximumSize(new java.awt.Dimension(169,27));
			// Reads the dependencies TANE-java wrote to output/TanejavaOutput.xml, reduces them
			// with TANEjava.minimalCover, writes output/MinimalCover.xml by hand and shows it
			// through transform_minimal.xsl.
			cmd_MinimalCover.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
					// Declared outside the try so the finally block can still close the writer
					// when a step fails.
					BufferedWriter output = null;
					try {
						// fds_extracted turns true only after TANEjava.getFD returns and is reset
						// on table change or disconnect, so the XML read below comes from the
						// current table.
						if(!fds_extracted)
							throw new Exception("Please run TANEjava first");
						
						jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						
						// 1. Extract the functional dependencies with Xpath
						Document doc = new SAXBuilder().build("output/TanejavaOutput.xml");

						// "//fd" selects every fd element at any depth of the document.
						XPath xpath = XPath.newInstance("//fd");
						List fd = xpath.selectNodes(doc);

						ComparableSet<FunctionalDependency> FD_SET = new ComparableSet<FunctionalDependency>();
						Iterator i = fd.iterator();
						while(i.hasNext()) {
							FunctionalDependency fdnew = new FunctionalDependency();
							Element tag = (Element) i.next();

							// Each fd must have lhs and rhs children; JDOM getChild returns null
							// when one is absent, and the resulting exception ends in the dialog.
							// For lhs attributes A and B and rhs attribute C, addX and addY build
							// the dependency AB -> C.
							List lhsAttr = tag.getChild("lhs").getChildren("attribute");
							Iterator i2 = lhsAttr.iterator();
							while(i2.hasNext()) {
								Element attribut = (Element) i2.next();
								fdnew.addX(attribut.getValue());
							}

							List rhsAttr = tag.getChild("rhs").getChildren("attribute");
							Iterator i3 = rhsAttr.iterator();
							while(i3.hasNext()) {
								Element attribut = (Element) i3.next();
								fdnew.addY(attribut.getValue());
							}
							FD_SET.add(fdnew);
						}
						// minimalCover receives the complete set; the loop below writes whatever
						// set it returns.
						ComparableSet<FunctionalDependency> result = TANEjava.minimalCover(FD_SET);
						
						// 2. Write Results in XML output file 
						output = new BufferedWriter(new FileWriter("output/MinimalCover.xml"));
						// The stylesheet processing instruction names transform_minimal.xsl, the
						// same stylesheet displayXMLfile applies to this file.
						output.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
						
						output.write("<?xml-stylesheet type=\"text/xsl\" href=\"transform_minimal.xsl\" ?>\n");
						output.write("<configuration>\n");

						// database configuration information
						output.write("\t<dbConfig>\n");
						// The URL comes from the live JDBC connection's metadata, not from the
						// login dialog's fields.
						output.write("\t\t<dbUrl>" + db_connection.getDBConnection().getConnection().getMetaData().getURL()+ "</dbUrl>\n");
						output.write("\t\t<username>" + db_connection.getUsername()+ "</username>\n");
						output.write("\t\t<driverClassName>" + db_connection.getDBConnection().getDriverClassName()+ "</driverClassName>\n");
						// driver information
						String driverFileName = "YOUR DRIVER FILE NAME";
						// find the path to the driver file
						File f = new File(db_connection.getDBConnection().getConnection().getClass().getProtectionDomain().getCodeSource().getLocation().getFile());
						driverFileName = f.getAbsolutePath();
						output.write("\t\t<driverFileName>" + driverFileName + "</driverFileName>\n");
						output.write("\t</dbConfig>\n");

						// schema information
						output.write("\t<schema name=\"" + db_connection.getUsername().toUpperCase()+ "\">\n");
						// table information
						output.write("\t\t<tableInfo>\n");
						output.write("\t\t\t<table name=\"" + db_connection.getTable().toUpperCase()+ "\">\n");
						
						// functional dependencies
						output.write("\t\t\t\t<fds>\n");
						// One fd element per dependency in the cover, with lhs attributes from
						// getX and rhs attributes from getY, each cast to String.
						Iterator it = result.iterator();
						while (it.hasNext()) {
							FunctionalDependency dep = (FunctionalDependency) it.next();
							output.write("\t\t\t\t\t\t<fd>\n");
							output.write("\t\t\t\t\t\t\t<lhs>\n");
							Iterator it2 = dep.getX().iterator();
							while (it2.hasNext()) {
								String attr = (String) it2.next();
								output.write("\t\t\t\t\t\t\t\t<attribute>" + attr + "</attribute>\n");
							}
							output.write("\t\t\t\t\t\t\t</lhs>\n");
							output.write("\t\t\t\t\t\t\t<rhs>\n");
							it2 = dep.getY().iterator();
							while (it2.hasNext()) {
								String attr = (String) it2.next();
								output.write("\t\t\t\t\t\t\t\t<attribute>" + attr + "</attribute>\n");
							}
							output.write("\t\t\t\t\t\t\t</rhs>\n");
							output.write("\t\t\t\t\t\t</fd>\n");
						}
						output.write("\t\t\t\t</fds>\n");
						output.write("\t\t\t</table>\n");
						
						output.write("\t\t</tableInfo>\n");
						output.write("\t</schema>\n");

						// The time block is always written with zero values.
						output.write("\t<time>\n");
						output.write("\t\t<hours>0</hours>\n");
						output.write("\t\t<minutes>0</minutes>\n");
						output.write("\t\t<seconds>0</seconds>\n");
						output.write("\t\t<milliseconds>0</milliseconds>\n");
						output.write("\t</time>\n");

						// The writer is closed before displayXMLfile so its buffered content is on
						// disk when the transformer reads the file.
						output.write("</configuration>\n");
						// close this file
						output.close();
						// done.. display information
						displayXMLfile(txt_MinimalCover, "output/MinimalCover.xml", "output/MinimalCover.html", "output/transform_minimal.xsl");
						
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
						// a write that failed leaves the file open; closing it again does nothing
						if (output != null) {
							try {
								output.close();
							} catch (IOException ex) {
							}
						}
					}
				}
			});
		}
		return cmd_MinimalCover;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// Null layout; the single text pane is placed by its own bounds.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setLayout(null);
			jPanel1.add(getJTextPane(), null);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextPane
	 *
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getJTextPane() {
		if (jTextPane == null) {
			jTextPane = new JTextPane();
			jTextPane.setBounds(new java.awt.Rectangle(7,14,157,296));
			// HTML content type so the <p> in the description renders as a paragraph break.
			jTextPane.setContentType("text/html");
			jTextPane.setBackground(new java.awt.Color(238,238,238));
			jTextPane.setFont(new java.awt.Font("Dialog",java.awt.Font.PLAIN,10));
			jTextPane.setText("Die Menge F von funktionalen Abh\u00E4ngigkeiten heist minimal, "
							+ "wenn in ihr keine \u00FCberfl\u00FCssigen FDs existieren. <p> Bevor "
							+ "die minimale H\u00FClle berechnet werden kann, mussen die FDs mit \"Tane-java\" "
							+ "berechnet werden.");
		}
		return jTextPane;
	}

	/**
	 * This method initializes cmd_SaveAsFile
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_SaveAsFile() {
		if (cmd_SaveAsFile == null) {
			cmd_SaveAsFile = new JButton();
			cmd_SaveAsFile.setText("Speichern");
			// What gets saved depends on the selected tab index, so the cases below must follow
			// the tab order in getJTabbedPane: 0 TANE-java, 1 data view, 2 minimal cover, 3
			// original tools.
			cmd_SaveAsFile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						int index = jTabbedPane.getSelectedIndex();
						// The data view has no result file, so it is refused with a message shown
						// by the catch block.
						if (index == 1) { // Daten Ansicht wird nicht unterst\u00FCtzet
							throw new Exception("Das Speichern der Auspr\u00E4gung wird nicht unterst\u00FCtzt.");
						} else {
							//Create a file chooser
						    JFileChooser fc = new JFileChooser();
						    
						    // set filter for output xml data.
						    MyFileFilter filter = new MyFileFilter(); 			    
						    fc.setFileFilter(filter);
						    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

						    // Show the JSave dialog
	                        String workingDir = System.getProperty("user.home");  
	                        // The dialog opens in the user's home directory with result.xml
	                        // already proposed.
	                        fc.setSelectedFile(new File(workingDir+"/result.xml"));
						    // modal dialog
						    int state = fc.showSaveDialog(thisFrame);
						    
						    if (state == JFileChooser.APPROVE_OPTION){
						    	File file = fc.getSelectedFile();
						    
						    	switch(index){
						    		// copy throws when the source does not exist yet, for example
						    		// before any run, and the catch block shows the message.
						    		case 0: copy(new File("output/TanejavaOutput.xml"), file); break;
						    		case 2: copy(new File("output/MinimalCover.xml"), file); break;
						    		case 3: copy(new File("output/TaneOutput.xml"), file); break;
						    		default: ;
						    	}
						    }									  
						}						
					} catch (Exception ex) {
						JOptionPane.showMessageDialog(getJContentPane().getParent(),ex.getMessage());
					}
				}
			});
		}
		return cmd_SaveAsFile;
	}

	/**
	 * Main method to start the TANEgui
	 */
	public static void main(String[] args) {
		// run GUI
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			// The frame is built on the event dispatch thread. DISPOSE_ON_CLOSE makes closing the
			// window fire windowClosed, whose listener in initialize closes the connection and
			// exits the JVM.
			public void run() {
				TANEgui thisClass = new TANEgui();
				thisClass.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				thisClass.setVisible(true);
			}
		});
	}

	// global declaration
	private boolean isConnected = false;
	/**
	 * Created once in initialize and reused for every connect and disconnect; all handlers read
	 * the selected table through it.
	 */
	private DatabaseConnection db_connection = null;
	/**
	 * Holds the most recent login dialog; login reads the vendor and credentials from it.
	 */
	private LoginFrame login = null;
	/**
	 * Set after a successful TANE-java run; cleared on table change and disconnect. Guards the
	 * minimal cover button.
	 */
	private boolean fds_extracted = false;
	
	// GUI items...
	private JPanel jContentPane = null;
	private JSplitPane jHorizontalSplitPane = null;
	private JSplitPane jVerticalSplitPane = null;
	private JTextPane jInformationPane = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jEnterFunctionalDependenciesPanel = null;
	private JPanel jNormalizationPanel = null;
	private JToolBar jJToolBarBar = null;
	private JButton jConnectButton = null;
	/**
	 * Lets the anonymous listeners reach the frame as owner of the file chooser and about box.
	 */
	private JFrame thisFrame = this;
	private JButton jDisconnectButton = null;
	/**
	 * Root node of the table tree, created in getJTablesTree2 and refilled by updateTableTree.
	 */
	DefaultMutableTreeNode top = null;
	private JScrollPane jScrollPane = null;
	private JTree jTablesTree = null;
	private JPanel task_Panel = null;
	private JScrollPane fd_scrollPanel = null;
	private JButton cmd_ComputeFDs = null;
	private TextEditor fd_Editor_Pane = null;
	private JCheckBox chk_UseTaneSQL = null;
	// utilities
	private JPanel jUtilitiesPane = null;
	private JButton cmd_TANEmem = null;
	private JButton cmd_TANE_disk = null;
	private JButton cmd_TANE_approximate = null;
	private JScrollPane jScrollPane1 = null;
	private TextEditor UtilitiesOutput = null;
	private JPanel UtilitySettingsPane = null;
	private JTextPane txt_description_Approximate = null;
	private JLabel jLabel = null;
	private JTextField txt_Error = null;
	private JButton cmd_About = null;
	private JPanel jDataViewPanel = null;
	private JPanel jMinimalCoverPanel = null;
	private JScrollPane jScrollPane2 = null;
	private JTable jDataTable = null;
	private JPanel jDataViewSideBar = null;
	private JButton cmd_GetData = null;
	private JPanel jPanel = null;
	private JLabel jLabel1 = null;
	private JTextPane txt_Description = null;
	private JComboBox combo_StopLevel = null;
	private JLabel jLabel2 = null;
	private JComboBox combo_StopLevel_Tools = null;
	private JScrollPane jScrollPane3 = null;
	private JPanel jMinimalCoverPanel2 = null;
	private TextEditor txt_MinimalCover = null;
	private JButton cmd_MinimalCover = null;
	private JPanel jPanel1 = null;
	private JTextPane jTextPane = null;
	private JButton cmd_SaveAsFile = null;

	/**
	 * This is the default constructor
	 */
	public TANEgui() {
		// initialize main frame
		initialize();
	}

	/**
	 * This method initializes cmd_ComputeFDs
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCmd_ComputeFDs() {
		if (cmd_ComputeFDs == null) {
			cmd_ComputeFDs = new JButton();
			cmd_ComputeFDs.setText("FDs vorschlagen");
			cmd_ComputeFDs.setPreferredSize(new java.awt.Dimension(169,26));
			cmd_ComputeFDs.setMinimumSize(new java.awt.Dimension(169,26));
			cmd_ComputeFDs.setMaximumSize(new java.awt.Dimension(169,26));
			cmd_ComputeFDs.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			// Clears the result pane and old output files, then runs TANEjava on the selected
			// table only when connected; otherwise the click just leaves the pane empty.
			cmd_ComputeFDs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getFd_Editor_Pane().setText("");
					try {
						// clear old files 
						deleteOutputFiles();
						// run TANE-java
						if (isConnected) {
							// TANEjava reads the table through the shared db_connection, so the
							// table set by the tree listener is the one analysed.
							TANEjava tane = new TANEjava(db_connection);

							// tane_java configuration...
							tane.setTaneResultFile("output/TanejavaOutput.xml");
							tane.setTANEdisk(chk_UseTaneSQL.isSelected());
							tane.setTempFolder("temp/");
							int stoplevel = Integer.parseInt(combo_StopLevel.getSelectedItem().toString());
							tane.setStoplevel(stoplevel);
							tane.setConsoleOutput(true);
							
							//run TANE
							jContentPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							// fds_extracted is set only when getFD returns normally, and the XML
							// is displayed only after that.
							tane.getFD();
							fds_extracted = true;
							jContentPane.setCursor(Cursor.getDefaultCursor());

							// display result
							String htmlfile = "output/TanejavaOutput.html";
							String xmlfile = "output/TanejavaOutput.xml";
							displayXMLfile(fd_Editor_Pane, xmlfile, htmlfile,"output/transform.xsl");
							System.gc();
						}
					} catch (Exception ex) {
						javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
						ex.printStackTrace();
					}catch (OutOfMemoryError ex) {
						// show error message
						StringBuffer text = new StringBuffer();
						text.append("<font size='4' color='red'>Die Java Virtual Machine (JVM) konnte keinen weiteren ");
						text.append("Arbeitsspeicher reservieren: <p><br>");
						text.append("Zu Probleml&ouml;sung kann folgendes versucht werden:<br>");
						text.append("<ul>");
						text.append("<li> Klicken Sie auf 'Speichenschonend nach FDs suchen'<br> Dieser Modus ist sinnvoll f\u00FCr sehr grosse ");
						text.append("relationale Auspr&auml;gungen und/oder sehr grosse Relationenschemata.</li>");
						text.append("<li>Setzten Sie die maximale Menge an Arbeitsspeicher, die die JVM f\u00FCr Applikationen reserviert nach oben.<br>");
						text.append("Mit dem Parameter -Xmx1024m f&uuml;r java.exe wird Java der Applikation max. 1024MB an Arbeitsspeicher zur Verf&uuml;gung stellen</li>");
						text.append("</ul></font>");
						getFd_Editor_Pane().setText(text.toString());
						ex.printStackTrace();
					} finally {
						jContentPane.setCursor(Cursor.getDefaultCursor());
					}
				}
			});
		}

		return cmd_ComputeFDs;
	}

	/**
	 * This method initializes fd_Editor_Pane
	 *
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getFd_Editor_Pane() {
		// HTML content type and no editing, so transformed results show as rendered, read-only
		// pages.
		if (fd_Editor_Pane == null) {
			fd_Editor_Pane = new TextEditor();
			fd_Editor_Pane.setContentType("text/html");
			fd_Editor_Pane.setEditable(false);
			fd_Editor_Pane.setBorder(null);
			fd_Editor_Pane.setAutoscrolls(false);
		}
		return fd_Editor_Pane;
	}

	/**
	 * This method initializes fd_scrollPanel
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getFd_scrollPanel() {
		if (fd_scrollPanel == null) {
			fd_scrollPanel = new JScrollPane();
			fd_scrollPanel.setViewportView(getFd_Editor_Pane());
		}
		return fd_scrollPanel;
	}

	/**
	 * This method initializes jConnectButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJConnectButton() {
		if (jConnectButton == null) {
			jConnectButton = new JButton();
			jConnectButton.setText("Verbinden");
			jConnectButton.setIcon(new ImageIcon(getClass().getResource("/de/valnonia/TANE/GUI/connect_no.png")));
			// SQLException from connecting is shown in a dialog; the connect button then stays
			// enabled for another try.
			jConnectButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						login();
					} catch (SQLException ex) {
						JOptionPane.showMessageDialog(getJContentPane().getParent(),ex.getMessage());
					}
				}
			});
		}
		return jConnectButton;
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) 
		{
			// Toolbar on top and the split panes below. Dialogs across the class use this panel's
			// parent, the frame's root pane, as their owner.
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJHorizontalSplitPane(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getJJToolBarBar(), java.awt.BorderLayout.NORTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jDisconnectButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJDisconnectButton() {
		// Starts disabled; login enables it once a connection exists.
		if (jDisconnectButton == null) {
			jDisconnectButton = new JButton();
			jDisconnectButton.setText("Trennen");
			jDisconnectButton.setIcon(new ImageIcon(getClass().getResource("/de/valnonia/TANE/GUI/exit.png")));
			jDisconnectButton.setEnabled(false);
			jDisconnectButton.addActionListener(new ActionListener() {
				// Closes the connection, swaps the enabled buttons and empties the table tree. If
				// closing throws, isConnected stays true and the buttons stay as they were, but
				// fds_extracted is still reset.
				public void actionPerformed(ActionEvent e) {
					try {
						if (isConnected) {
							db_connection.closeConnection();
							jDisconnectButton.setEnabled(false);
							jConnectButton.setEnabled(true);
							System.out.println("Disconnected");
							isConnected = false;
							// clear Tree 
							top.removeAllChildren();
					        jTablesTree.collapseRow(0);
					        fds_extracted = false;
						}
					} catch (SQLException ex) {
						JOptionPane.showMessageDialog(getJContentPane().getParent(),ex.getMessage());
						fds_extracted = false;
					}
				}
			});
		}
		return jDisconnectButton;
	}

	/**
	 * This method initializes jEnterFunctionalDependenciesPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJEnterFunctionalDependenciesPanel() {
		if (jEnterFunctionalDependenciesPanel == null) {

			// The TANE-java tab: the settings side panel on the east and the scrollable result
			// pane in the centre.
			jEnterFunctionalDependenciesPanel = new JPanel();
			jEnterFunctionalDependenciesPanel.setLayout(new BorderLayout());
			jEnterFunctionalDependenciesPanel.setPreferredSize(new java.awt.Dimension(400,22));
			jEnterFunctionalDependenciesPanel.setMinimumSize(new java.awt.Dimension(2,2));
			jEnterFunctionalDependenciesPanel.add(getTask_Panel(), java.awt.BorderLayout.EAST);
			jEnterFunctionalDependenciesPanel.add(getFd_scrollPanel(), BorderLayout.CENTER);

		}
		return jEnterFunctionalDependenciesPanel;
	}

	/**
	 * This method initializes jHorizontalSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJHorizontalSplitPane() {
		if (jHorizontalSplitPane == null) {
			jHorizontalSplitPane = new JSplitPane();
			// VERTICAL_SPLIT places the tree and tabs above and the information pane below; the
			// resize listener in initialize then keeps the lower part about 100 pixels high.
			jHorizontalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jHorizontalSplitPane.setDividerLocation(400);
			jHorizontalSplitPane.setTopComponent(getJVerticalSplitPane());

			JScrollPane scrollPane = new JScrollPane(getJInformationPane());
			jHorizontalSplitPane.setBottomComponent(scrollPane);
			jHorizontalSplitPane.setDividerSize(2);
		}
		return jHorizontalSplitPane;
	}

	/**
	 * This method initializes jInformationPane
	 *
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getJInformationPane() {
		if (jInformationPane == null) {
			// The background image is read from a path relative to the working directory, not from
			// the classpath like the icons.
			ImageIcon imageIcon = new ImageIcon("src/de/valnonia/TANE/GUI/background.jpg");

			// The instance initializer runs during construction, loading the image and turning off
			// opaque painting. paintComponent draws the image scaled to the pane first, so
			// super.paintComponent then paints the text over it without filling a background.
			jInformationPane = new JTextPane(){
		           Image image;
		           {
		              image = imageIcon.getImage();
		              setOpaque(false);
		           }
		           public void paintComponent(Graphics g) {
		              g.drawImage(image,0,0,jInformationPane.getWidth(),jInformationPane.getHeight(),this);
		              super.paintComponent(g);
		           }
			};
			jInformationPane.setText("");
			jInformationPane.setEditable(false);
			// The content type is set after the empty text, so later text such as the table
			// metadata is rendered as HTML.
			jInformationPane.setContentType("text/html");
		}
		return jInformationPane;
	}

	/**
	 * This method initializes jJToolBarBar
	 *
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getJJToolBarBar() {
		if (jJToolBarBar == null) {
			// Toolbar order left to right: connect, disconnect, save, about.
			jJToolBarBar = new JToolBar();
			jJToolBarBar.setToolTipText("ToolBar");
			jJToolBarBar.add(getJConnectButton());
			jJToolBarBar.add(getJDisconnectButton());
			jJToolBarBar.add(getCmd_SaveAsFile());
			jJToolBarBar.add(getCmd_About());
			
		}
		return jJToolBarBar;
	}

	/**
	 * This method initializes jNormalizationPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJNormalizationPanel() {
		// The original tools tab: the three program buttons and their settings on the east, their
		// HTML output in the centre.
		if (jNormalizationPanel == null) {
			jNormalizationPanel = new JPanel();
			jNormalizationPanel.setLayout(new BorderLayout());
			jNormalizationPanel.add(getJUtilitiesPane(), BorderLayout.EAST);
			jNormalizationPanel.add(getJScrollPane1(), BorderLayout.CENTER);
		}
		return jNormalizationPanel;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		// Uses getJTablesTree2, the getter that actually constructs the tree and its listener.
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTablesTree2());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTabbedPane
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		// The insertion order fixes the tab indices that the save button relies on.
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();

			jTabbedPane.addTab("TANE-java", null, getJEnterFunctionalDependenciesPanel(), null);
			jTabbedPane.addTab("Datenansicht", null, getJDataViewPanel(), null);
			jTabbedPane.addTab("Minimale H\u00FClle", null, getJMinimalCoverPanel(), null);
			jTabbedPane.addTab("Original Werkzeuge", null, getJNormalizationPanel(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jTablesTree
	 *
	 * @return javax.swing.JTree
	 */
	private JTree getJTablesTree() {
		if (jTablesTree == null) {
			top = new DefaultMutableTreeNode("My tables");
		}
		return jTablesTree;
	}

	/**
	 * This method initializes jTablesTree
	 *
	 * @return javax.swing.JTree
	 */
	private JTree getJTablesTree2() {
		// Builds the tree over the root node top, which updateTableTree later refills after each
		// login.
		if (jTablesTree == null) {
			top = new DefaultMutableTreeNode("Tabellen\u00FCbersicht");
			jTablesTree = new JTree(top);
			jTablesTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
				public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
					TreePath path = e.getNewLeadSelectionPath();
					// Path count 2 means root plus one table node, so clicks on the root or on
					// column nodes (count 3) are ignored, as is everything while disconnected.
					if (path != null && path.getPathCount() == 2 && isConnected) {
						try {
							String value = path.getLastPathComponent().toString();
							// Table nodes are labelled "name (rows)" by updateTableTree. For
							// "ORDERS (1200)" the last '(' is at index 7, so substring(0, 6)
							// yields "ORDERS", dropping the space too. Using the last '(' keeps
							// names that themselves contain '(' intact.
							int lastPos = value.lastIndexOf('(');
							String table = value.substring(0,lastPos - 1);
							db_connection.setTable(table);
							// clear gui
							getFd_Editor_Pane().setText("");
							UtilitiesOutput.setText("");
							jInformationPane.setText("");
							txt_MinimalCover.setText("");
							// Selecting a table clears every result view and the data table,
							// because they all belonged to the previous table.
							fds_extracted = false;
							// clear table Data
							DefaultTableModel aModel = (DefaultTableModel) jDataTable.getModel();
							aModel.setRowCount(0);
							aModel.setColumnCount(0);
							// clear combo items
							combo_StopLevel.removeAllItems();
							combo_StopLevel_Tools.removeAllItems();

							// Stop levels run from 1 to the column count minus one; with 5 columns
							// the items are 1, 2, 3 and 4 and 4 is preselected. With a single
							// column the combos stay empty and nothing is selected.
							for (int i = 1; i < db_connection.getTableColumns().size(); i++) {
								combo_StopLevel.addItem(i);
								combo_StopLevel_Tools.addItem(i);
							}
							combo_StopLevel.setSelectedItem(db_connection.getTableColumns().size() - 1);
							combo_StopLevel_Tools.setSelectedItem(db_connection.getTableColumns().size() - 1);
							// get meta data for this table and ...
							// ui the gui
							StringBuffer metadata = new StringBuffer();
							metadata.append("<b><u><font color='green'>Metadaten f\u00FCr die Relation</font></u></b> ");
							metadata.append(table + " : ");
							// get primary keys
							ComparableSet<String> pk = db_connection.getDBConnection().getPrimaryKey(table);
							metadata.append("<p><b>Prim\u00E4rschl\u00FCssel:</b> ");
							if (!pk.isEmpty())
								metadata.append("{" + pk.serializeWithoutBrackets() + "}</p>");
							else
								metadata.append("Es ist kein Prim\u00E4rschl\u00FCssel gesetzt.</p>");
							// get uniques
							ComparableSet<String> unique = db_connection.getDBConnection().getUniqueConstraints(table);
							metadata.append("<p><b>Unique Constraint:</b> ");
							if (!unique.isEmpty())
								metadata.append("{"+ unique.serializeWithoutBrackets() + "}</p>");
							else
								metadata.append("Es sind keine Unique's gesetzt.</p>");
							jInformationPane.setText(metadata.toString());
						} catch (SQLException ex) {
							javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), ex.getMessage());
						}
					}
				}
			});
			// set icons for tree node
			Icon openIcon = new ImageIcon(getClass().getResource("/de/valnonia/TANE/GUI/table.png"));
			Icon closedIcon = new ImageIcon(getClass().getResource("/de/valnonia/TANE/GUI/table.png"));
			DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
			renderer.setLeafIcon(null);
			renderer.setClosedIcon(closedIcon);
			renderer.setOpenIcon(openIcon);
			jTablesTree.setCellRenderer(renderer);

		}
		return jTablesTree;
	}

	/**
	 * This method initializes jVerticalSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJVerticalSplitPane() {
		// Table tree on the left, tabs on the right, with the divider starting 200 pixels from the
		// left.
		if (jVerticalSplitPane == null) {
			jVerticalSplitPane = new JSplitPane();
			jVerticalSplitPane.setDividerSize(2);
			jVerticalSplitPane.setRightComponent(getJTabbedPane());
			jVerticalSplitPane.setLeftComponent(getJScrollPane());
			jVerticalSplitPane.setDividerLocation(200);
		}
		return jVerticalSplitPane;
	}

	/**
	 * This method initializes task_Panel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTask_Panel() {
		// Same self-referencing BoxLayout pattern; the FD button sits above the settings panel.
		if (task_Panel == null) {
			task_Panel = new JPanel();
			task_Panel.setLayout(new BoxLayout(getTask_Panel(), BoxLayout.Y_AXIS));
			task_Panel.setPreferredSize(new java.awt.Dimension(170,0));
			task_Panel.add(getCmd_ComputeFDs(), null);
			task_Panel.add(getJPanel(), null);
		}
		return task_Panel;
	}
	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// Preferred and minimum sizes equal the initial size, so the frame is not shrunk below it.
		this.setSize(796,558);
		this.setPreferredSize(new java.awt.Dimension(796,558));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/de/valnonia/TANE/GUI/db.png")));
		this.setMinimumSize(new java.awt.Dimension(796,558));
		// getJContentPane triggers creation of the whole component tree through the chained
		// getters.
		this.setContentPane(getJContentPane());
		this.setTitle("TANE-java GUI");
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// On every resize the divider moves to 100 pixels above the split pane's bottom;
				// at a height of 500 it sits at 400.
				int height = getJHorizontalSplitPane().getSize().height;
				getJHorizontalSplitPane().setDividerLocation(height - 100);
			}
		});
		// initialize TANE connection
		db_connection = new DatabaseConnection();
		
		// on closing the window
		addWindowListener(new WindowAdapter() {
			// windowClosing disposes the window, which fires windowClosed; this closes an open
			// connection and exits the JVM with 0, or with 1 if closing the connection throws.
			public void windowClosed(WindowEvent e) {
				try {
					if (isConnected) {
						db_connection.closeConnection();
					}

				} catch (SQLException ex) {
					System.exit(1);
				}
				System.exit(0);
			}

			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
	}

	/**
	 * Does nothing when already connected. The login dialog's values are read right after it is
	 * constructed. The vendor string must match a DBvendors constant exactly, since valueOf throws
	 * otherwise. If connect throws, isConnected and the buttons stay unchanged.
	 */
	private void login() throws SQLException {
		if (!isConnected) {
			login = new LoginFrame(db_connection.supportedVendors());

			if (!login.hasCanceled()) {
				db_connection.connect(DatabaseConnection.DBvendors.valueOf(login.getVendor()),
								login.getServerAddress(), login.getPort(),
								login.getDatabase(), login.getUsername(),
								login.getPassword());
				isConnected = true;
				// disable connect button
				getJConnectButton().setEnabled(false);
				getJDisconnectButton().setEnabled(true);
				updateTableTree();
			}
		}
	}

	/**
	 * Rebuilds the table tree from the connection's accessible tables. The root is detached and
	 * set again so the model reports a structure change, then every table becomes a node labelled
	 * "name (rows)" with its columns numbered from 1. For ORDERS with 1200 rows and columns ID and
	 * DATE this gives "ORDERS (1200)" with children "1: ID" and "2: DATE". The tree listener
	 * parses the table label, so the two formats must stay in sync.
	 */
	private void updateTableTree() throws SQLException {
		// show tables in a tree
		// print the table names with their number of rows and their columns
		if (isConnected) {
			AbstractDatabaseConnector dbCon = db_connection.getDBConnection();
			// remove old root
			((DefaultTreeModel) jTablesTree.getModel()).setRoot(null);
			top.removeAllChildren();
			// set new root
			((DefaultTreeModel) jTablesTree.getModel()).setRoot(top);

			for (String t : dbCon.getAccessibleTables()) {
				int nTuple = dbCon.getNumberOfRows(t);
				DefaultMutableTreeNode table = new DefaultMutableTreeNode(t
								+ " (" + nTuple + ")");
				int i = 1;
				for (String r : dbCon.getColumns(t)) {
					DefaultMutableTreeNode relation = new DefaultMutableTreeNode(i + ": " + r);
					table.add(relation);
					i++;
				}
				top.add(table);
			}
			// Expand first node
			jTablesTree.expandRow(0);
		}
	}

	/**
	 * This method transforms an XML file with the given XSLT into an HTML file
	 * and displays it in a Text Editor.
	 */
	public void displayXMLfile(TextEditor texteditor, String xmlFile, String HTMLfile, String XSLTfile) {
		// Both streams are opened in try-with-resources and closed on every path, even when the
		// transformation fails.
		try (FileInputStream xmlStream = new FileInputStream(xmlFile);
				FileOutputStream htmlStream = new FileOutputStream(HTMLfile)) {
			Source xmlSource = new StreamSource(xmlStream);
			Result transResult = new StreamResult(htmlStream);
			// Initialize the transformation subject
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The stylesheet is compiled from its file on each call; the transform writes the HTML
			// straight into HTMLfile.
			Transformer transformer = tFactory.newTransformer(new StreamSource(XSLTfile));
			transformer.transform(xmlSource, transResult);

			// The working directory exists, so File.toURL gives it a trailing slash and the
			// relative HTMLfile resolves inside it; "output/TaneOutput.html" under /work becomes
			// file:/work/output/TaneOutput.html.
			String workingDir = System.getProperty("user.dir");
			File f = new File(workingDir);
			URL codeBase = f.toURL();
			URL p = new URL(codeBase,HTMLfile);
			texteditor.setPage(p);

		} catch (Exception e) {
			// Errors are only shown in a dialog, never rethrown, so callers carry on after a
			// failed display.
			javax.swing.JOptionPane.showMessageDialog(getJContentPane().getParent(), e.getMessage());
		}
	}

	/**
	 * <p> This method launches a OS process </p>
	 * @param p instance of Process class
	 * @throws Exception Process error
	 */
	public void executeProcess(Process p) throws Exception {
		// Each of the process's output and error streams is handed to its own StreamReaderThread
		// with a buffer, and both threads start before waitFor so the streams are read while the
		// process runs; a child whose pipe buffer fills would otherwise block.
		StringBuffer err = new StringBuffer();
		StringBuffer out = new StringBuffer();
		StreamReaderThread outThread = new StreamReaderThread(p.getInputStream(), out);
		StreamReaderThread errThread = new StreamReaderThread(p.getErrorStream(), err);

		outThread.start();
		errThread.start();

		int result = p.waitFor();
		// Joining after waitFor ensures the reader threads are done before the buffers are
		// printed.
		outThread.join();
		errThread.join();

		// A non-zero exit code is only logged, never thrown, so callers go on to display whatever
		// output exists.
		if (result != 0) {
			System.out.println("Process returned non-zero value:" + result);
			System.out.println("Process output:\n" + out.toString());
			System.out.println("Process error:\n" + err.toString());
		} else {
			System.out.println("Process executed successfully");
			System.out.println("Process output:\n" + out.toString());
			System.out.println("Process error:\n" + err.toString());
		}
	}

	/**
	 * This method copies source file to dest file
	 * 
	 * @param source Source file
	 * @param dest Destination file
	 * @throws IOException
	 */
	public static void copy(File source, File dest) throws IOException {
		// Maps the whole source file read-only and writes the mapping into the destination
		// channel, which FileOutputStream truncates first. An empty source gives an empty
		// destination. FileChannel.map rejects sizes above Integer.MAX_VALUE. Closing each channel
		// also closes the stream it came from; if the source cannot be opened, nothing has to be
		// closed.
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(dest).getChannel();

			long size = in.size();
			MappedByteBuffer buf = in.map(FileChannel.MapMode.READ_ONLY, 0, size);
			out.write(buf);

		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * This method deletes all output result files 
	 * from the output directory
	 */
	public void deleteOutputFiles() {
		// Removes the fixed result files of the CSV export, the utility programs and TANE-java;
		// files that do not exist are skipped. The MinimalCover files are not in the list, so an
		// earlier minimal cover stays on disk.
		File[] file = new File[5];
		file[0] = new File("utilities/temp.csv");
		file[1] = new File("output/TaneOutput.html");
		file[2] = new File("output/TaneOutput.xml");
		file[3] = new File("output/TanejavaOutput.xml");
		file[4] = new File("output/TanejavaOutput.html");
		
		for(int i=0; i < file.length; i++)
		{
			if(file[i].exists())
				file[i].delete();
		}			
	}
}
