/*
 * Shows every ADF key as a labelled text field in a scrolled form, lets the user edit the values
 * and hands the result to the parent MainWindow. The constructor copies values from the given ADF
 * into the text fields of the static adfArray table, making AppSize and FeliCaCPID read-only. The
 * FeliCaCPID row has a button that leads to editFeliCaCPID, which passes this window to the
 * parent, and setFeliCaCPID writes the chosen value back. set() checks the required rows, builds a
 * new ADF from the non-empty fields, calls parent.saveProject and closes the window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

class AttrWindow extends AbstractWindow {
	
	/**
	 * The frame has a fixed size, so the 32 rows are reached through the vertical scroll bar.
	 */
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 590;
	
	/**
	 * Each row is {key name, required flag, text field}; AppName, PackageURL, AppClass and
	 * LastModified are required. The table is static, so every AttrWindow shares these fields, and
	 * the code relies on row order: index 3 is AppSize and index 29 is RemoteControl.
	 */
	private static Object adfArray[][] = {
		{ADFProperty.APPLICATION_NAME,         new Boolean(true),	new JTextField("", 30)},
		{ADFProperty.APPLICATION_VERSION,      new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.PACKAGE_URL,              new Boolean(true),   new JTextField("", 30)},
		{ADFProperty.APPLICATION_SIZE,         new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.CONFIGURATION_VERSION,    new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.PROFILE_VERSION,          new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.SCRATCHPAD_SIZE,          new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.APPLICATION_CLASS,        new Boolean(true),   new JTextField("", 30)},
		{ADFProperty.APPLICATION_PARAMETER,    new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAST_MODIFIED,            new Boolean(true),   new JTextField("", 30)},
		{ADFProperty.USE_NETWORK,              new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.TARGET_DEVICE,            new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAUNCH_AT,                new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.MY_CONCIERGE,             new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.USE_TELEPHONE,            new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.USE_BROWSER,              new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAUNCH_BY_MAIL,           new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAUNCH_BY_BROWSER,        new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.ALLOW_PUSH_BY,            new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.APPLICATION_TRACE,        new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.DRAW_AREA,                new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.GET_SYS_INFO,             new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.TRUSTED_APID,             new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAUNCH_BY_APP,            new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.MESSAGE_CODE,             new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.ACCESS_USER_INFO,         new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.GET_UTN,                  new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.ILET_PRESERVE,            new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.LAUNCH_APP,               new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.REMOTE_CONTROL,           new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.FELICA_CPID,              new Boolean(false),   new JTextField("", 30)},
		{ADFProperty.FELICA_PIN,               new Boolean(false),   new JTextField("", 30)},
	};

	/**
	 * Inside this constructor the name ADF means the parameter, so ADF.getProperty is an instance
	 * call on the ADF being edited.
	 */
	AttrWindow(MainWindow parent, ADF ADF) {
		super(parent, Resource.getString("ATTR_WINDOW_TITLE"));
		
		// ウィンドウリスナを呼び出す
		addWindowListener();
		
		// このウィンドウのコンテナを取得する
		Container con = getContentPane();
		con.setLayout(new BorderLayout());

		// ボタン  
		JButton set = new JButton ( Resource.getString ("SET") );
		JButton cancel = new JButton ( Resource.getString ("CANCEL") );
		set.setActionCommand("set");
		cancel.setActionCommand("cancel");
		
		// アクションディスパッチャ  
		ActionDispatcher event = new ActionDispatcher(this);
		set.addActionListener(event);
		cancel.addActionListener(event);
		
		// ペインの生成
		Container pane = new JPanel();
		Container buttonPane = new JPanel();
		
		
		// One column with a row per key, and every row has the same height.
		pane.setLayout ( new GridLayout (adfArray.length, 1) );
		
		buttonPane.add(set);
		buttonPane.add(cancel);
		
		for (int i = 0; i < adfArray.length; i++) {

			Container textPane = new JPanel();
			textPane.setLayout ( new FlowLayout (FlowLayout.RIGHT) );
			// The FeliCaCPID row shows a button with the command "editFeliCaCPID" in place of a
			// plain label, wired to the same dispatcher as Set and Cancel.
			if (((String)adfArray[i][0]).equals(ADFProperty.FELICA_CPID)) {
				new ActionDispatcher(this);
				JButton button = new JButton((String)adfArray[i][0]);
				button.setActionCommand("editFeliCaCPID");
				button.addActionListener(event);
				textPane.add(button);
			} else {
				textPane.add(new JLabel ((String)adfArray[i][0]));
			}
			// A missing key becomes "", so a shared field loses any text left over from an earlier
			// window.
			String value = null;
			if(ADF.getProperty((String)adfArray[i][0]) == null){
				value = "";
			} else {
				value = ADF.getProperty((String)adfArray[i][0]);
			}
			((JTextField)adfArray[i][2]).setText(value);
			// Adding a shared field to this new panel removes it from any panel it was in before,
			// because a Swing component has only one parent.
			textPane.add((JTextField)adfArray[i][2]);
			pane.add(textPane);
			
			// FeliCaCPIDは専用の編集ボタンからのみ設定する
			if (((String)adfArray[i][0]).equals(ADFProperty.FELICA_CPID)) {
				((JTextField)adfArray[i][2]).setEditable(false);
				((JTextField)adfArray[i][2]).setBackground(getBackground());
			}
		}
		
		// The vertical bar is always shown and the horizontal bar never, since the width is fixed.
		JScrollPane jSP = new JScrollPane(pane,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		con.add("Center", jSP);
		con.add("South", buttonPane);
		
		// AppSizeは編集不可
		((JTextField)adfArray[3][2]).setEditable(false);
		((JTextField)adfArray[3][2]).setBackground(getBackground());
		
		setResizable(false);
		// setSize is used instead of pack, so the frame keeps its fixed size.
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}

	void set() {
		
		String item[] = new String[ADFProperty.ADF_NUM];
	    
	    // For each required row whose trimmed text is empty, a warning names the key. OK returns
	    // without saving, and Continue moves on, so two empty required rows can raise two dialogs.
	    for (int i = 0; i < adfArray.length; i++) {
			if (((Boolean)adfArray[i][1]).booleanValue() &&
					((JTextField)adfArray[i][2]).getText().trim().equals("")){
				String out = Resource.getString("SET_ADF_WNG");
				out = out + "    " + "-" + (String)adfArray[i][0] + "\n";
				int r = showDialogADF(out);
				if (r == JOptionPane.OK_OPTION) {
					return;
				}
			}
		}
	    // A fresh ADF holds only the keys in the table, and only those whose field is not empty;
	    // values are stored trimmed.
	    ADF adf = new ADF();
	    for (int i = 0; i < adfArray.length; i++) {
	    	if (!((JTextField)adfArray[i][2]).getText().equals("")) {
	    		adf.setProperty((String)adfArray[i][0],
	    				((JTextField)adfArray[i][2]).getText().trim());
	    	}
		}
	    // Only a return of 0 prints the update notice; the RemoteControl check and the close run
	    // for any return value.
	    int r = this.parent.saveProject(adf);
	    if (r == 0) {
	    	System.out.println(Resource.getString ("UPDATE_ADF"));
	    }
	    
	    // RemoteControl
	    if (((JTextField)adfArray[29][2]).getText().trim().toLowerCase()
	    		.equals("yes")) {
	    	// Row 29 is RemoteControl; its text is trimmed and lower-cased first, so " YES " also
	    	// counts.
	    	this.parent.setRemotoParameter();
	    }
	    
	    this.parent.closeWindow(this);
	}
	
	/**
	 * Returns CANCEL_OPTION only when the Continue button is chosen, matched by its label; any
	 * other value, null included, gives OK_OPTION. createDialog makes a modal dialog, so getValue
	 * runs after the user answers.
	 */
	private int showDialogADF(String m) {
		Object[] options = {
				Resource.getString("OK"),
				Resource.getString("CONTINUE")};
		JOptionPane op = new JOptionPane(
				m,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION,
				null,
				options);
		JDialog dialog = op.createDialog (
				this, Resource.getString ("WNG"));
	    dialog.setResizable(false);
		dialog.setVisible(true);
		Object value = op.getValue();
		if (value != null && value.toString().equals(options[1].toString())) {
			return JOptionPane.CANCEL_OPTION;
		}
		return JOptionPane.OK_OPTION;
	}
	
	/**
	 * Exceptions from the parent are printed and not passed on, so the window stays open.
	 */
	void editFeliCaCPID() {
		try {
			this.parent.feliCaCPID(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the field of every row whose key is FeliCaCPID; that field is read-only, so only this
	 * method and the constructor change its text.
	 */
	void setFeliCaCPID(String value) {
		for (int i = 0; i < adfArray.length; i++) {
			if (adfArray[i][0].equals(ADFProperty.FELICA_CPID)) {
				((JTextField)adfArray[i][2]).setText(value);
			}
		}
	}
	
	/**
	 * Closes without saving; the typed text stays in the shared fields until the next constructor
	 * overwrites it.
	 */
	void cancel() {
		this.parent.closeWindow(this);
	}

}
