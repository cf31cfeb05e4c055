/*
 * Shows a small launch dialog that takes an ADF name, looks it up in JAM.properties under
 * emu.home/lib, and asks JAMManager to start the matching application. launch() runs a fixed
 * sequence: read the text field, load the properties, pick a type from the trusted radio buttons,
 * read the optional .param file into parameters, turn them into bytes with JAMManager.getParams,
 * then call JAMManager.check and JAMManager.invokeApplication. The Launch and Cancel buttons carry
 * the action commands "launch" and "cancel" and are wired to an ActionDispatcher built on this
 * window. The parameters table and paramLen are reset and refilled by getConnectParam on every
 * launch.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;


class ConnectWindow extends AbstractFrame {

	private String adfUrl;
	/**
	 * Holds the unquoted key/value pairs from the .param file; getConnectParam clears it first, so
	 * pairs from an earlier launch do not carry over.
	 */
	private Hashtable parameters = new Hashtable();

	private JTextField urlfield;
	private JRadioButton trustedOnRadioButton;
	private JRadioButton trustedOffRadioButton;

	/**
	 * Running total of the key and value byte lengths in the platform default charset, without the
	 * quotes; reset to zero on each getConnectParam call.
	 */
	private int paramLen;
	private byte[] byteParam;
 	private int type;

	private static final int FRAME_WIDTH=300;
	private static final int FRAME_HEIGHT=150;

	private static final int MAX_PARAM_NUM = 16;
	private static final int MAX_PARAM_LEN = 0xFF;
	/**
	 * Built once when the class loads; if emu.home is unset, string concatenation puts the text
	 * "null" at the start of the path.
	 */
	private static final String JAMPropertyPath = System.getProperty("emu.home") + File.separator +"lib" + File.separator + "JAM.properties";

	ConnectWindow(MainWindow parent){
		super(parent, Resource.getString("CONNECT_WINDOW_TITLE"));

		makeConnectWindow();
    }

	private void makeConnectWindow(){

		addWindowListener();

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JButton btn0 = new JButton(Resource.getString("LAUNCH"));
		JButton btn1 = new JButton(Resource.getString("CANCEL"));

		btn0.setActionCommand("launch");
		btn1.setActionCommand("cancel");

		ActionDispatcher dispatcher = new ActionDispatcher(this);
		btn0.addActionListener(dispatcher);
		btn1.addActionListener(dispatcher);

		urlfield = new JTextField(20);

		JPanel pnlURL = new JPanel();
		pnlURL.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JPanel pnlTrustedSelect = new JPanel();
		pnlTrustedSelect.setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel pnlAllOpen = new JPanel();
		pnlAllOpen.setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel jpn_text = new JPanel();
		jpn_text.setLayout(new BoxLayout(jpn_text,BoxLayout.Y_AXIS));

		JPanel jpn_button = new JPanel();

		JPanel pnc = new JPanel();

	    // Trusted defaults to ON, so launch() uses type 3 unless the user picks OFF.
	    trustedOnRadioButton = new JRadioButton("ON",true);
	    trustedOffRadioButton = new JRadioButton("OFF");

		// The group makes ON and OFF mutually exclusive, so exactly one stays selected.
		ButtonGroup group=new ButtonGroup();

		pnlURL.add(new JLabel(Resource.getString("URL_ADF")));
		pnlURL.add(urlfield);

 		pnlTrustedSelect.add(new JLabel(Resource.getString("TRUSTEDAPID")));
 		group.add(trustedOnRadioButton);
 		group.add(trustedOffRadioButton);
 		// The radio buttons go into pnc, centred inside pnlAllOpen, so they appear on their own
 		// row below the label in pnlTrustedSelect.
 		pnc.add(trustedOnRadioButton);
 		pnc.add(trustedOffRadioButton);

		pnlAllOpen.add(pnc);

		jpn_text.add(pnlURL);
		jpn_text.add(pnlTrustedSelect);
		jpn_text.add(pnlAllOpen);
		jpn_button.add(btn0);
		jpn_button.add(btn1);

		contentPane.add("Center", jpn_text);
		contentPane.add("South", jpn_button);

		setResizable(false);
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}

	void launch(){
		adfUrl = getADFPath();
		// A blank field trims to "" and ends the launch silently, leaving the window open.
		if (adfUrl.length() == 0) {
			return;
		}

		Properties properties = new Properties();
		FileInputStream in = null;
		try{
			in = new FileInputStream(JAMPropertyPath);
			properties.load(in);
		}catch (FileNotFoundException e){
			System.err.println(Resource.format("NOT_FOUND_ERR",JAMPropertyPath));
			return;
		}catch (IOException e){
			System.err.println(Resource.format("READ_ERR",JAMPropertyPath));
			return;
		}finally{
			try{
				if(in!=null) in.close();
			}catch(IOException e){}
		}

  	 	// The typed ADF name is the lookup key; the value found becomes the name that getParamPath
  	 	// trims to locate the .param file.
  	 	String path = (String)properties.getProperty(adfUrl);
		if(path == null) {
			String adfPath = Resource.getString("NOT_APPLICATION_WNG");
			String message = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2") + adfPath;
			parent.showDialog(message, this, JOptionPane.WARNING_MESSAGE);
			return;
		}

 		// The type chosen here is passed to both JAMManager.check and setVisibleInvoker: 3 when
 		// trusted is ON, 2 when it is OFF.
 		if (trustedOnRadioButton.isSelected()){
    		type = 3;
    	}
     	else{
    		type = 2;
    	}

    	// read the launch parameters from the application's .param file, if any
    	if(getConnectParam(path)){
			byteParam = JAMManager.getParams(parameters);
		}else{
			// With no readable .param file, a single zero byte is sent as the parameter block.
			byteParam = new byte[1];
			byteParam[0] = (byte)0;
		}

		// check fills aid with text on failure; the else branch compares that text with
		// NOT_APPLICATION_WNG to choose which warning to show.
		StringBuffer aid = new StringBuffer("");
		if (JAMManager.check(type, adfUrl, "", aid)) {
 			try {
				// The invoker is hidden before invoking and shown again if invocation throws, so
				// its visibility matches whether an application started.
				parent.setVisibleInvoker(type, false);
				JAMManager.invokeApplication(
					JAMManager.getAdfPath(),
					JAMManager.getJarPath(),
					7,
					byteParam,
					parent.getDeviceName(),
					parent.getAdfUrl(),
					JAMManager.getProjectName(),
					DebugTraceWindow.getDebugParam());
			} catch ( Exception e) {
				parent.setVisibleInvoker(type, true);
				parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Reached only after invokeApplication returns without an exception.
			parent.setEnabledDeviceMenu(false);
		} else {
			String adfPath = aid.toString();
			if(adfPath.equals(Resource.getString("NOT_APPLICATION_WNG"))){
				String []arg = new String[1];
				arg[0] = adfUrl;
				String message = Resource.format("NOT_LAUNCH_APPLICATION_WNG",arg) + aid.toString();
				parent.showDialog(message , this, JOptionPane.WARNING_MESSAGE);
			}else{
				String message = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2") + aid.toString();
				parent.showDialog(message, this, JOptionPane.WARNING_MESSAGE);

			}
		}

		// Runs after a successful launch or a failed check; the earlier returns (blank field,
		// properties error, unknown ADF, invocation exception) leave the window open.
		parent.closeWindow(this);
	}

	void cancel(){
		parent.closeWindow(this);
	}

	/**
	 * Builds the path of the .param file for the given ADF name
	 * (the last four characters of the name are dropped).
	 */
	private static String getParamPath(String adfname){

		// For example, "game.jam" becomes "game", giving emu.home/apps/game/res/game.param; a name
		// shorter than four characters makes substring throw StringIndexOutOfBoundsException.
		adfname = adfname.substring(0, adfname.length() - 4);

		return 	System.getProperty("emu.home") + File.separator
				+"apps" + File.separator + adfname
				+ File.separator + "res" + File.separator + adfname
				+ ".param";
	}

	private String getADFPath(){
		// Returns the field text with surrounding whitespace trimmed, so "  x.jam " becomes
		// "x.jam".
		String url = new String("");
		url = urlfield.getText().trim();
		return url;
	}

	/**
	 * Reads lines of the form "key"="value" from the .param file into parameters.
	 * @return false if the file is missing or cannot be read
	 */
 	private boolean getConnectParam(String path){

   		BufferedReader br = null;

   		parameters.clear();
   		paramLen = 0;

		String line = "";

		String param_path = getParamPath(path);

		File file = new File(param_path);
		// A missing file returns false, and launch() then sends the single zero byte instead of
		// converted parameters.
		if (!file.exists()) {
			return false;
		}

  		try{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(param_path)));

			while ((line = br.readLine()) != null) {
				int idx = 0;
				// Splits at the first occurrence of the three characters quote, equals, quote; a
				// line without them is reported and skipped.
				if ((idx = line.toLowerCase().indexOf("\"=\"")) == -1) {
					System.err.println(Resource.format("PARAM_ERR",line));
					continue;
				}
				// Trace for the line "a"="b": idx is 2, key is the substring "a" with its quotes,
				// and value is the substring "b" with its quotes, starting at index 4.
				String key = line.substring(0, idx + 1);
				String value = line.substring(idx + 2, line.length());

				// Only the first and last quote positions are checked, so quotes inside a key or
				// value are accepted and kept.
				if (key.indexOf("\"") != 0 || key.lastIndexOf("\"") != key.length() - 1 || value.indexOf("\"") != 0 || value.lastIndexOf("\"") != value.length() - 1) {
					System.err.println(Resource.format("PARAM_ERR",line));
					continue;
				}

				// An empty key is rejected, while an empty value is allowed below and stored as
				// "".
				if (key.equals("\"\"")) {
					System.err.println(Resource.format("PARAM_ERR",line));
					continue;
				}

				key = key.substring(1, key.length() - 1);

				if (value.equals("\"\"")) {
					value = "";
				} else {
					value = value.substring(1, value.length() - 1);
				}

				parameters.put(key, value);
				paramLen += key.getBytes().length + value.getBytes().length;
			}
  		}catch (FileNotFoundException e){
			System.err.println(Resource.format("NOT_FOUND_ERR",file.getPath()));
			return false;
  		}catch (IOException e){
			System.err.println(Resource.format("READ_ERR",file.getPath()));
			return false;
  		}finally{
  			try{
	  			if(br!=null) br.close();
  			}catch(IOException e){}
  		}
 		// Returns true even when every line was rejected, leaving parameters empty.
 		return true;
 	}
}
