/*
 * Dialog that edits the scheduler launch parameters as comma-separated key=value pairs, saves them
 * to the project setting "SchedulerParam" and then starts the application through JAMManager. The
 * constructor builds the field and buttons, then fills the field from the saved setting. The exec
 * button runs the size and format checks, saves, launches and closes the dialog, while cancel only
 * closes it. Splitting into tokens and building pairs are delegated to ExternalDeviceParamWindow.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SchedulerParamWindow extends AbstractWindow {
	private static final int DISP_SIZE_HEIGHT = 150;
	private static final int DISP_SIZE_WIDTH = 650;
	private static final int TXT_COLUMNS_MAX = 50;
	private JLabel paramLabel = null;
	private JTextField paramTextField ;
	/**
	 * Upper bound, in bytes, on the combined length of all keys and values; the separators are not
	 * counted.
	 */
	private static final int MAX_ENTRY = 20 * 1024;
	/**
	 * Most key=value pairs accepted, which means at most 32 tokens after splitting.
	 */
	private static final int LAUNCH_PARM_PAIR_MAX = 16;
	private JButton execButton = null;
	private JButton cancelButton = null;
	private MainWindow parent;
	private String params;
    
	public SchedulerParamWindow(MainWindow parent) {
		super(parent, Resource.getString("SCHEDULER_PARAM_WINDOW_TITLE"));
		this.parent = parent;
		initialize();
		// Must follow initialize, which creates the text field this call fills.
		getSchedulerParam(); // パラメータの取得
		setResizable(true) ; 
		// pack runs after the setSize in initialize, so the final window size comes from the
		// components' preferred sizes.
		pack();      

	}

	void exec() {
		params = paramTextField.getText();

		String[] tmpargs = new String[0];
		/* 初期設定 */
		if(!params.equals("")){
			// Turning each '=' into ',' flattens the pairs into alternating keys and values, e.g.
			// "a=1,bb=22" becomes a, 1, bb, 22.
			tmpargs = convertArray(params.replace("=", ","));} 
		/* 20KByteを超える場合はエラー */
		int argc = 0;
		// Sums the bytes of the keys and values in the platform default charset; the example above
		// counts 1+1+2+2 = 6.
		for(int i = 0; i < tmpargs.length ; i++){
			if(!tmpargs[i].equals("")){
				argc = argc + tmpargs[i].getBytes().length;}}
		if(argc > MAX_ENTRY) 
		{
			parent.showDialog(Resource.getString("SCHEDULER_PARAM_ERROR_MSG"), this, JOptionPane.WARNING_MESSAGE);
			return;
		}
    	
		if(!check(params)){
			parent.showDialog(Resource.getString("SCHEDULER_PARAM_ERROR_MSG"), this, JOptionPane.WARNING_MESSAGE);
			return;}
        
		Hashtable values = ExternalDeviceParamWindow.parse(tmpargs);

		// パラメータ保存
		if (setScheduleParam(params) != 0) {
			// A save failure only warns; the launch below still goes ahead.
			parent.showDialog(Resource.getString("SCHEDULER_PARAM_SAVE_ERR_WNG"), this, JOptionPane.WARNING_MESSAGE);
		}

		/* 実行部 */
		try {
			// Any exception from the launch is shown as an error dialog, and the steps after the
			// try still run.
			JAMManager.invokeApplication(parent.getAppType(), parent.getAdfPath(), parent.getJarPath(), 28, JAMManager.getParams(values),
					parent.getDeviceName(), parent.getAdfUrl(), parent.getProjectNameForBytes(), DebugTraceWindow.getDebugParam());
			// The device menu is disabled only when the launch call returned normally.
			parent.setEnabledDeviceMenu(false);
		} catch (Exception e) {
			parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
		/* ウインドウ遷移部 */
		MainWindowDoButtonControl.start(parent);
		// MainWindowDoButtonControl.start and this close run whether or not the launch succeeded.
		parent.closeWindow(this);
	}

	/**
	 * Empty input passes. Otherwise each comma-separated token must contain exactly one '='. After
	 * also splitting on '=', no token may be empty, and the token count must be even and no more
	 * than 32. For example, "a" and "a=1=2" fail, as do 17 pairs.
	 */
	private boolean check(String str) {
		/* 文字入力がない場合 */
		if(str.length() == 0){return true;}
		/* 設定書式記号の文字列が入力された場合 */
		String[] tmpargs = convertArray(str);
		for(int i = 1;  i <= tmpargs.length; i++){
			if(tmpargs[i-1].indexOf("=") == -1){return false;}
			if(tmpargs[i-1].indexOf("=") != tmpargs[i-1].lastIndexOf("=")){return false;}
		}
		int argcount = 0;
		tmpargs = convertArray(str.replace("=", ","));
		for(int i = 1;  i <= tmpargs.length; i++){
			if(tmpargs[i-1].equals("")){return false;}
			if(i == tmpargs.length && i % 2 != 0){return false;}
			argcount = argcount+1;
		}
		if(argcount > LAUNCH_PARM_PAIR_MAX * 2){return false;}
		/* 上記以外の場合 */
		return true;
	}
    
	/**
	 * Delegates the comma split to ExternalDeviceParamWindow.tokenToArgs, shared by exec and check
	 * so that both see the same tokens.
	 */
	private String[] convertArray(String str) {
		String[] temp = new String[0];
		return ExternalDeviceParamWindow.tokenToArgs(str, ",");
	}

	void cancel() {
		parent.closeWindow(this);
	}
    
	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setSize(DISP_SIZE_WIDTH, DISP_SIZE_HEIGHT);
		this.setContentPane(getJContentPane());
	}
    
	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		JPanel jContentPane = new JPanel();
		jContentPane.setLayout(new BorderLayout());
		jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
		jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		return jContentPane;
	}
    
	/**
	 * This method initializes parameterPanel	
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getParameterPanel() {
		JPanel parameterPanel = new JPanel();
		parameterPanel.setLayout(new GridLayout(2, 1));
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
		parameterPanel.add(labelPanel);
		parameterPanel.add(textPanel);

		paramLabel = new JLabel(Resource.getString("SCHEDULER_PARAM_LABEL"));
		paramLabel.setPreferredSize(new Dimension(80, 30));
		paramLabel.setHorizontalAlignment(SwingConstants.LEFT);
		paramLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		labelPanel.add(paramLabel);
		textPanel.add(getParamTextField());
		return parameterPanel;
	}
    
	/**
	 * This method initializes buttonPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		buttonPanel.add(getExecButton(), null);
		buttonPanel.add(getCancelButton(), null);
		return buttonPanel;
	}

	/**
	 * This method initializes paramTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getParamTextField() {
		paramTextField = new JTextField();
		paramTextField.setPreferredSize(new Dimension(500, 25));
		paramTextField.setColumns(TXT_COLUMNS_MAX);
		paramTextField.setHorizontalAlignment(SwingConstants.LEFT);
		return paramTextField;
	}

	/**
	 * This method initializes execButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getExecButton() {
		execButton = new JButton(Resource.getString("SCHEDULER_PARAM_BUTTON_INVOKE"));
		execButton.setActionCommand("exec");
		ActionDispatcher ad = new ActionDispatcher(this);
		execButton.addActionListener(ad);
		return execButton;
	}
    
	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		cancelButton = new JButton(Resource.getString("SCHEDULER_PARAM_BUTTON_CANCEL"));
		cancelButton.setActionCommand("cancel");
		ActionDispatcher ad = new ActionDispatcher(this);
		cancelButton.addActionListener(ad);
		return cancelButton;
	}
    
	/*
	 * スケジューラ起動パラメータを取得する。
	 */
	private void getSchedulerParam() {
		// Fills the field from the project setting; exec later replaces params with whatever the
		// field then holds.
		params = parent.projectSetting.getProperty("SchedulerParam");
		paramTextField.setText(params);
	}

	/*
	 * スケジューラ起動パラメータを設定する。
	 */
	private int setScheduleParam(String parameter) {
		// Stores the params field, which exec has just set from the text field, and returns the
		// status from saveProjectSetting; exec treats a nonzero status as failure.
		Setting oldSetting = parent.getProjectSetting();
		oldSetting.setProperty("SchedulerParam", params);
		return parent.saveProjectSetting(oldSetting);
	}
}
