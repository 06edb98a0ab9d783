/*
 * Editor pane whose getPage always returns null instead of a loaded page.
 */
package de.valnonia.TANE.GUI;

import java.net.URL;

import javax.swing.JEditorPane;

public class TextEditor extends JEditorPane 
{
		public URL getPage() {
			return null;
		}
}
