/*
 * Collects a space-separated parameter string for launching the application on an external device,
 * with the last saved value prefilled. Tokens are read as alternating name and value; at most 32
 * tokens are allowed, and every name must be non-empty. When the input passes, the trimmed string
 * is saved to the project setting under "ExternalDeviceParam", and the tokens are paired into a
 * table for JAMManager.invokeApplication. The buttons carry the action commands "invoke" and
 * "cancel", which match the two handler methods here. The window is closed on every path.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 外部デバイス起動時の引数入力
 */
public class ExternalDeviceParamWindow extends AbstractWindow {

	private JPanel jContentPane = null;
	private JPanel parameterPanel = null;
	private JPanel buttonPanel = null;
	private JLabel paramLabel = null;
	private JTextField paramTextField = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private MainWindow parent;
	private String params;

	/**
	 * コンストラクタ
	 */
	ExternalDeviceParamWindow(MainWindow parentWindow, String paramSetting) {
		super(parentWindow, Resource.getString("EXTERNAL_PARAM_WINDOW_TITLE"));
		parent = parentWindow;
		
		// Only a non-null setting is trimmed; params is assigned before initialize so the text
		// field is built with this value.
		if (paramSetting != null) {
			paramSetting = paramSetting.trim();
		}
		params = paramSetting;
		// Must run before the buttons are touched below, because okButton and cancelButton are
		// only created inside the lazy getter chain that initialize starts.
		initialize();
		
		okButton.setActionCommand("invoke");
		cancelButton.setActionCommand("cancel");

		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		okButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);
		
		setResizable(true);
		pack();	// サブコンポーネントから適切なサイズを計算させる
	}
	
	/**
	 * Even indexes are names and must not be empty, while odd indexes are values and may be empty.
	 * For example, "a 1  b" splits into ["a","1","","b"], and the empty token at index 2 is a
	 * name, so the result is false. The counter ends equal to tokens.length, so the limit is 32
	 * tokens.
	 */
	private boolean doValidate(String[] tokens) {
		int length = 0;
		for (int i=0; i<tokens.length; i++) {
			if (i % 2 == 0) {
				// Attribute Name
				// 空文字は不可
				if (tokens[i].equals("")) {
					return false;
				}
			}
			length++;
		}
		// 要素の数は最大32までOK
		return length <= 32;
	}
	
	/**
	 * Splits on every occurrence of delim and keeps the empty pieces between adjacent delimiters,
	 * so n delimiters always give n+1 tokens. For example, "a b" gives ["a","b"], and "" gives
	 * [""].
	 */
	private static String[] tokenToArgs(String delim, String str) {
		int start 	= 0;
		int end		= str.indexOf(delim);
		int count	= 0;
		
		Vector vec = new Vector();
		while (end >= 0) {
			vec.addElement(str.substring(start, end));
			start 	= end + delim.length();
			end		= str.indexOf(delim, start);
			count++;
		}
		vec.addElement(str.substring(start));

		String[] param = new String[vec.size()];
		vec.copyInto((String[])param);
		return param;
	}
	
	/**
	 * Pairs tokens as key and value. With an odd count the last key gets "" through the caught
	 * index exception, so ["a","1","b"] becomes {a=1, b=""}. A repeated key keeps the later value.
	 */
	private Hashtable parse(String[] arg) {
		Hashtable hash = new Hashtable();
		String key;
		String value;
		for (int i=0; i<arg.length; i+=2) {
			key = arg[i];
			value = "";
			try {
				value = arg[i+1];
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			hash.put(key, value);
		}
		
		return hash;
	}
	
	void invoke() {
		params = paramTextField.getText();
		// A null or blank field becomes "", which skips tokenizing below.
		params = (params == null) ? "" : params.trim();
		
		// The empty default matters because tokenToArgs("") would return one empty name and fail
		// validation; with zero tokens the launch goes ahead with an empty table.
		String[] parsedParamter = new String[0];
		if (!params.equals("")) {
			parsedParamter = tokenToArgs(" ", params);
		}
		
		if (!doValidate(parsedParamter)) {
			// On invalid input the only feedback is this stderr line; nothing is saved and the
			// window still closes below.
			System.err.println(Resource.getString("EXTERNAL_PARAM_ERROR_MSG"));
		} else {
			Hashtable hash = parse(parsedParamter);
			
			Setting projectSetting = parent.getProjectSetting();
			// The setting is saved before the launch, so it persists even when the launch fails.
			projectSetting.setProperty("ExternalDeviceParam", params);
			parent.saveProjectSetting(projectSetting);
			
			try {
				JAMManager.invokeApplication(parent.getAdfPath(),
											 parent.getJarPath(),
											 4,
											 JAMManager.getParams(hash),
											 parent.getDeviceName(),
											 parent.getAdfUrl(),
											 parent.getProjectNameForBytes(),
											 DebugTraceWindow.getDebugParam());
				// The device menu is disabled only when the launch returns normally; execWait runs
				// after both success and failure.
				parent.setEnabledDeviceMenu(false);
			} catch (Exception e) {
				parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
			}
			parent.execWait();
		}
		
		// Reached after both a rejected and an accepted input.
		parent.closeWindow(this);
	}
	
	void cancel() {
		parent.closeWindow(this);
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(400, 130);
        this.setContentPane(getJContentPane());
        
	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter builds its component once and returns the cached one afterwards; the content
		// pane pulls in the parameter and button panels.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes parameterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getParameterPanel() {
		if (parameterPanel == null) {
			paramLabel = new JLabel();
			paramLabel.setText(Resource.getString("EXTERNAL_PARAM_LABEL"));
			parameterPanel = new JPanel();
			parameterPanel.setBorder(BorderFactory.createTitledBorder(null, Resource.getString("EXTERNAL_PARAM_BORDER_TITLE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			parameterPanel.add(paramLabel, null);
			parameterPanel.add(getParamTextField(), null);
		}
		return parameterPanel;
	}

	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getOkButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes paramTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getParamTextField() {
		if (paramTextField == null) {
			paramTextField = new JTextField(params);
			paramTextField.setColumns(25);
		}
		return paramTextField;
	}

	/**
	 * This method initializes okButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText(Resource.getString("EXTERNAL_PARAM_BUTTON_INVOKE"));
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText(Resource.getString("EXTERNAL_PARAM_BUTTON_CANCEL"));
		}
		return cancelButton;
	}

}
