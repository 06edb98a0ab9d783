package de.valnonia.TANE.GUI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.valnonia.TANE.DatabaseConnection;
import de.valnonia.TANE.OracleStandIn;

import javax.swing.text.Document;

import org.junit.Test;

/**
 * Joins export, tool and display as the buttons of tab "Original Werkzeuge" do; needs a display
 */
public class OriginalToolsTest
{
	private String runTool(String tool, String error) throws Exception
	{
		DatabaseConnection db = OracleStandIn.connect();
		db.setTable("EMPLOYEE");
		db.exportDataToCSV("target/temp.csv");
		String command = "stubs/utilities/" + tool + " 4 " + db.getTable_rows() + " " + db.getTableColumns().size()
				+ " target/temp.csv" + error;
		db.closeConnection();
		TANEgui gui = new TANEgui();
		gui.executeProcess(Runtime.getRuntime().exec(command));
		TextEditor pane = new TextEditor();
		gui.displayXMLfile(pane, "output/TaneOutput.xml", "output/TaneOutput.html", "output/transform.xsl");
		// the page loads in the background, its time last
		Document doc = pane.getDocument();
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
		String exact = runTool("tanemem", "");
		assertTrue(exact, exact.contains("14 FDs"));
		assertTrue(exact.contains("2 \u2192 1"));
		assertTrue(exact.contains("1, 5 \u2192 2"));

		String approximate = runTool("taneg3", " 0.15");
		assertTrue(approximate, approximate.contains("13 FDs"));
		assertTrue(approximate.contains("5 \u2192 1"));
		assertFalse(approximate.contains("1, 5 \u2192 2"));
	}
}
