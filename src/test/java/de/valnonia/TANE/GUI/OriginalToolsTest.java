/*
 * Runs the command-line tools under stubs/utilities on a CSV export of EMPLOYEE and checks what
 * TANEgui shows of their XML output. runTool exports the table, runs the process through
 * executeProcess and then renders output/TaneOutput.xml as HTML in a TextEditor. shown waits for
 * that page to fill. One test compares an exact run with an error-tolerant run. The other makes
 * the tool write no output and catches the resulting message dialog on a helper thread.
 */
package de.valnonia.TANE.GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.valnonia.TANE.DatabaseConnection;
import de.valnonia.TANE.OracleStandIn;

import java.awt.Window;
import java.util.concurrent.locks.LockSupport;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.Test;

/**
 * Joins export, tool and display as the buttons of tab "Original Werkzeuge" do; needs a display
 */
public class OriginalToolsTest
{
	/**
	 * Old output files are deleted first, so the page shown can only come from this run. The
	 * command gets the row count, the column count and the CSV path. The error argument is
	 * appended after the path and is empty for an exact run.
	 */
	private TextEditor runTool(String tool, String error) throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		db.setTable("EMPLOYEE");
		TANEgui gui = new TANEgui();
		gui.deleteOutputFiles();
		db.exportDataToCSV("target/temp.csv");
		String command = "stubs/utilities/" + tool + " 4 " + db.getTable_rows() + " " + db.getTableColumns().size()
				+ " target/temp.csv" + error;
		db.closeConnection();
		// Runtime.exec splits the command at spaces, so no path or argument may contain a space.
		gui.executeProcess(Runtime.getRuntime().exec(command));
		TextEditor pane = new TextEditor();
		gui.displayXMLfile(pane, "output/TaneOutput.xml", "output/TaneOutput.html", "output/transform.xsl");
		return pane;
	}

	private String shown(TextEditor pane) throws Exception
	{
		// the page loads in the background, its time last
		Document doc = pane.getDocument();
		// Up to 200 polls, 50 ms apart, allow about 10 seconds. The document is fetched again on
		// each poll because loading a page may replace it.
		for (int i = 0; i < 200 && !doc.getText(0, doc.getLength()).contains("Zeit"); i++)
		{
			Thread.sleep(50);
			doc = pane.getDocument();
		}
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void exactAndApproximateDependenciesByColumnNumber() throws Exception
	{
		String exact = shown(runTool("tanemem", ""));
		assertTrue(exact, exact.contains("14 FDs"));
		// Attributes appear as column numbers, so 2 → 1 and 1, 5 → 2 refer to column positions in
		// the exported CSV.
		assertTrue(exact.contains("2 \u2192 1"));
		assertTrue(exact.contains("1, 5 \u2192 2"));

		// With the tolerance 0.15 the run is expected to report 13 FDs, to show 5 → 1, and to no
		// longer show 1, 5 → 2.
		String approximate = shown(runTool("taneg3", " 0.15"));
		assertTrue(approximate, approximate.contains("13 FDs"));
		assertTrue(approximate.contains("5 \u2192 1"));
		assertFalse(approximate.contains("1, 5 \u2192 2"));
	}

	@Test
	public void failedRunIsReported() throws Exception
	{
		// the message dialog blocks the run until it is closed
		JOptionPane[] message = new JOptionPane[1];
		// The dialog blocks the test thread, so this thread polls the windows every 50 ms. It
		// stores the dialog's option pane for the assertion and disposes the window on the event
		// thread.
		Thread closer = new Thread(() -> {
			while (message[0] == null)
			{
				for (Window w : Window.getWindows())
				{
					if (w instanceof JDialog && w.isShowing())
					{
						message[0] = TANEguiTest.find((JDialog) w, JOptionPane.class).get(0);
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				LockSupport.parkNanos(50000000);
			}
		});
		// Making the thread a daemon keeps it from holding the JVM open if no dialog ever appears.
		closer.setDaemon(true);
		closer.start();
		// no error tolerance: taneg3 only prints its usage and writes no output
		runTool("taneg3", "");
		// The dialog is expected to name the output file that the failed run did not write.
		assertTrue(message[0].getMessage().toString().contains("output/TaneOutput.xml"));
	}
}
