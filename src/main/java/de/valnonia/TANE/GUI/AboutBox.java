/*
 * Shows a non-modal information dialog with fixed HTML text and an Ok button that closes it. The
 * constructor calls initialize, which sizes the dialog, pulls in the lazily built content pane,
 * text pane and button, and makes the dialog visible, so creating an instance also displays it.
 */
package de.valnonia.TANE.GUI;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class AboutBox extends JDialog {
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTextPane jTextPane = null;
	private JButton cmd_Close = null;
	/**
	 * Holds this dialog so the anonymous button listener can dispose it, since inside the listener
	 * class a plain this refers to the listener.
	 */
	private AboutBox frame=this;
	public AboutBox(Frame owner) {
		super(owner);
		initialize();
	}		
	private void initialize() {
        this.setSize(442, 247);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle("Info über TANE-java");
        this.setContentPane(getJContentPane());
        // Making the dialog visible here means callers never need a separate show call after
        // constructing it.
        this.setVisible(true);
	}	
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// With a null layout, children appear only through their setBounds rectangles; a child
			// without bounds would have zero size.
			jContentPane.setLayout(null);
			jContentPane.add(getJTextPane(), null);
			jContentPane.add(getCmd_Close(), null);
		}
		return jContentPane;
	}
	private JTextPane getJTextPane() {
		if (jTextPane == null) {
			jTextPane = new JTextPane();
			jTextPane.setBounds(new Rectangle(4, 9, 415, 165));
			jTextPane.setBackground(new Color(238, 238, 238));
			jTextPane.setEditable(false);
			// HTML content type makes the br and p tags in the text below render as line and
			// paragraph breaks.
			jTextPane.setContentType("text/html");
			
			StringBuffer sb = new StringBuffer();
			sb.append("TANE-java Version1.0<br>");
			sb.append("(C) 2008 by Max Mustermann <p>");
			sb.append("Dieses Programm ist lizensiert unter der GPLv2 Lizenz ");
			sb.append("und ist im Rahmen einer Diplomarbeit an der HTWG Konstanz entstanden.");
			sb.append("Der Autor haftet nicht für verlorengegangene Daten, die auf Grund des komplexen, ");
			sb.append("zugrundeliegenden Algorithmus das System bedienunfähig machen und zu einem Neustart führen.");
			
			jTextPane.setText(sb.toString());
		}
		return jTextPane;
	}
	private JButton getCmd_Close() {
		if (cmd_Close == null) {
			cmd_Close = new JButton();
			// The button's absolute bounds sit below the text pane, whose bounds end at y 174.
			cmd_Close.setBounds(new Rectangle(169, 183, 54, 21));
			cmd_Close.setText("Ok");
			cmd_Close.addActionListener(
					new ActionListener() { 
						public void actionPerformed(ActionEvent e) {   
							frame.dispose();
						}
					}
			);
		}
		return cmd_Close;
	}
}
