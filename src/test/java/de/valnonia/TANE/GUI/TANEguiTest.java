/*
 * Builds TANEgui on the event thread, checks its buttons, tabs and table tree, then opens and
 * closes the about box. find and button are static so that OriginalToolsTest can use them to
 * search component trees too.
 */
package de.valnonia.TANE.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display (xvfb-run)
 */
public class TANEguiTest
{
	/**
	 * Searches depth-first, also inside components that already matched, so controls nested in
	 * panels are found in getComponents order.
	 */
	static <T extends Component> List<T> find(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents())
		{
			if (type.isInstance(c))
			{
				found.add(type.cast(c));
			}
			if (c instanceof Container)
			{
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first button with exactly this text and throws AssertionError if there is none,
	 * so a bare call such as button(gui, "Speichern") asserts that the button exists.
	 */
	static AbstractButton button(Container container, String text)
	{
		for (AbstractButton b : find(container, AbstractButton.class))
		{
			if (text.equals(b.getText()))
			{
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void windowBuildsWithItsPartsAndAboutBoxCloses() throws Exception
	{
		// invokeAndWait runs all Swing work on the event thread and rethrows a failed assertion
		// wrapped in an exception, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			TANEgui gui = new TANEgui();
			gui.setVisible(true);
			assertEquals("TANE-java GUI", gui.getTitle());
			assertTrue(button(gui, "Verbinden").isEnabled());
			assertFalse(button(gui, "Trennen").isEnabled());
			button(gui, "Speichern");
			JTabbedPane tabs = find(gui, JTabbedPane.class).get(0);
			assertEquals(4, tabs.getTabCount());
			assertEquals("Original Werkzeuge", tabs.getTitleAt(3));
			assertEquals("Tabellen\u00FCbersicht", find(gui, JTree.class).get(0).getModel().getRoot().toString());

			button(gui, "Info \u00FCber").doClick();
			// The about box is expected to be the first window that the frame owns.
			Window about = gui.getOwnedWindows()[0];
			assertTrue(about.isShowing());
			button(about, "Ok").doClick();
			// isDisplayable being false shows that Ok disposed the dialog instead of only hiding
			// it.
			assertFalse(about.isDisplayable());
		});
	}
}
