/*
 * Collects database connection settings in a modal dialog. The constructor stores the vendor names
 * and then calls initialize, and because the dialog is modal, setVisible(true) blocks the
 * constructor until Cancel, Connect or Enter in the password field disposes it. After construction
 * returns, the caller checks hasCanceled and then reads the entries through the getter methods.
 */
package de.valnonia.TANE.GUI;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginFrame extends JDialog {
	/**
	 * Starts true, so closing the window from its title bar leaves it true and counts as a cancel,
	 * because the default close operation only disposes the dialog.
	 */
	private boolean hasCanceled=true;
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel lb_DatabaseVendor = null;
	private JComboBox cbox_DatabaseVendor = null;
	private JLabel lb_ServerURL = null;
	private JTextField txt_ServerURL = null;
	private JLabel lb_Username = null;
	private JTextField txt_Username = null;
	private JLabel lb_Password = null;
	private JPasswordField txt_Password1 = null;
	private JLabel lb_Port = null;
	private JTextField txt_Port = null;
	private JButton cmd_Cancel = null;
	private JButton cmd_Connect = null;
	private String [] vendors=null;
	private JLabel lb_Database = null;
	private JTextField txt_Database = null;
	
	
	/**
	 * Vendors must be stored before initialize runs, because the combo box is built from this
	 * array while the content pane is created.
	 */
	public LoginFrame(String[] supportedVendors) {
		super();
		this.vendors=supportedVendors;
		initialize();
	}
	private void initialize() {
        this.setSize(351, 156);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        this.setContentPane(getJContentPane());
        this.setTitle("Login");
        // Modality must be set before setVisible, so that the setVisible call blocks until the
        // dialog is disposed.
        this.setModal(true);
        this.setVisible(true);
	}
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			lb_Database = new JLabel();
			lb_Database.setText("Database you wish to access:");
			lb_Port = new JLabel();
			lb_Port.setText("TCP/IP Port:");
			lb_Password = new JLabel();
			lb_Password.setText("Password:");
			lb_Username = new JLabel();
			lb_Username.setText("Username:");
			lb_ServerURL = new JLabel();
			lb_ServerURL.setText("Database Server URL:");
			lb_DatabaseVendor = new JLabel();
			lb_DatabaseVendor.setText("Database Vendor: ");
			// The 7 by 2 grid fills row by row in add order: six label and field pairs, then
			// Cancel and Connect on the last row, 14 cells in all.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(7);
			gridLayout.setColumns(2);
			jContentPane = new JPanel();
			jContentPane.setLayout(gridLayout);
			jContentPane.add(lb_DatabaseVendor, null);
			jContentPane.add(getCbox_DatabaseVendor(), null);
			jContentPane.add(lb_ServerURL, null);
			jContentPane.add(getTxt_ServerURL(), null);
			jContentPane.add(lb_Port, null);
			jContentPane.add(getTxt_Port(), null);
			jContentPane.add(lb_Database, null);
			jContentPane.add(getTxt_Database(), null);
			
			jContentPane.add(lb_Username, null);
			jContentPane.add(getTxt_Username(), null);
			jContentPane.add(lb_Password, null);
			jContentPane.add(getTxt_Password1(), null);
			jContentPane.add(getCmd_Cancel(), null);
			jContentPane.add(getCmd_Connect(), null);
		}
		return jContentPane;
	}
	private JComboBox getCbox_DatabaseVendor() {
		if (cbox_DatabaseVendor == null) {
			// The combo box shows the given vendor strings, and the first one starts out selected.
			cbox_DatabaseVendor = new JComboBox(vendors);
		}
		return cbox_DatabaseVendor;
	}
	private JTextField getTxt_ServerURL() {
		if (txt_ServerURL == null) {
			txt_ServerURL = new JTextField();
			txt_ServerURL.setText("localhost");
		}
		return txt_ServerURL;
	}
	private JTextField getTxt_Username() {
		if (txt_Username == null) {
			txt_Username = new JTextField();
		}
		return txt_Username;
	}
	
	private JPasswordField getTxt_Password1() {
		if (txt_Password1 == null) {
			txt_Password1 = new JPasswordField();
			txt_Password1.addKeyListener (
					new KeyAdapter() { 
						// Enter in the password field confirms the dialog the same way Connect
						// does, clearing the cancel flag before disposing.
						public void keyPressed(KeyEvent e) {
							if ( e.getKeyCode() == KeyEvent.VK_ENTER)
							{
								hasCanceled=false;
								dispose();
							}
						}
					}
			);
		}
		return txt_Password1;
	}
	
	
	
	private JTextField getTxt_Port() {
		if (txt_Port == null) {
			txt_Port = new JTextField();
			// The default port is plain text, and getPort returns the field text unparsed.
			txt_Port.setText("1521");
		}
		return txt_Port;
	}
	private JButton getCmd_Cancel() {
		if (cmd_Cancel == null) {
			cmd_Cancel = new JButton();
			cmd_Cancel.setText("Cancel");
			cmd_Cancel.addActionListener(
					new ActionListener() { 
						public void actionPerformed(ActionEvent e) {   
							hasCanceled=true;
							dispose();
						}
					}
			);
		}
		return cmd_Cancel;
	}
	private JButton getCmd_Connect() {
		if (cmd_Connect == null) {
			cmd_Connect = new JButton();
			cmd_Connect.setText("Connect");
			cmd_Connect.addActionListener(
					new ActionListener() { 
						public void actionPerformed(ActionEvent e) {   
							hasCanceled=false;
							dispose();
						}
					}
			);
		}
		return cmd_Connect;
	}
	/* Api Methods */
	public boolean hasCanceled() {
		return hasCanceled;
	}
	public String getVendor()
	{
		// Like the other getters, this reads a component created during construction, so it works
		// after the dialog is disposed; the cast holds because the items are the vendor strings.
		return (String)cbox_DatabaseVendor.getSelectedItem();
	}

	public String getServerAddress()
	{
		return txt_ServerURL.getText();
	}

	public String getPort()
	{
		return txt_Port.getText();
	}

	public String getUsername()
	{
		return txt_Username.getText();
	}

	public String getPassword()
	{
		// The password field hands back a char array, which is turned into a String for the
		// caller.
		char[] p=txt_Password1.getPassword();
		return new String(p);
	}
	public String getDatabase() {
		return txt_Database.getText();
		
	}
	private JTextField getTxt_Database() {
		if (txt_Database == null) {
			txt_Database = new JTextField();
			txt_Database.setText("XE");
		}
		return txt_Database;
	}        
}
