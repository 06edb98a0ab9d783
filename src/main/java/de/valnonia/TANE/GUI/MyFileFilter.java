package de.valnonia.TANE.GUI;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and XML files in the save dialog.
 */
public class MyFileFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
	}

	public String getDescription() {
		return "XML (*.xml)";
	}
}
