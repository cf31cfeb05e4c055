/*
 * Dialog that edits the remote parameter string in a project setting and hands it to the parent
 * for saving. The constructor falls back to a new setting with an empty parameter when none is
 * given, then builds a text field prefilled from it. setup checks the text's characters and
 * encoded length before saving. close and the Cancel button only close the window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

class ParameterWindow extends AbstractWindow {

	private static final int FRAME_WIDTH = 480;

	private static final int FRAME_HEIGHT = 130;

	private MainWindow parent;

	private Container cp;

	private JTextField parameterTextField;

	private Setting projectSetting;

	private Setting setting;

	ParameterWindow(MainWindow parent, Setting setting, Setting projectSetting) {
		super(parent, Resource.getString("PARAMETER_SETTING_WINDOW_TITLE"));

		this.parent = parent;

		addWindowListener();

		cp = getContentPane();
		cp.setLayout(new BorderLayout());

		this.setting = setting;
		// With no project setting, a fresh one is created with an empty remoteParameter so that
		// the field starts empty.
		if (projectSetting == null) {
			projectSetting = new Setting();
			projectSetting.setProperty("remoteParameter", "");
			this.projectSetting = projectSetting;
		} else {
			this.projectSetting = projectSetting;
		}

		makeComponent(projectSetting);

		setResizable(false);
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}

	void setup() {
		String parameter = parameterTextField.getText();
		// Commas, double quotes and line breaks are refused. In the Retry/Close prompt, Retry
		// keeps the dialog open for editing and Close shuts it without saving.
		if (parameter.indexOf(",") != -1
				|| parameter.indexOf("\"") != -1
				|| parameter.indexOf("\r") != -1
				|| parameter.indexOf("\n") != -1) {
			if (showDialogParam(Resource.getString("PARAM_CHAR_WNG")) == JOptionPane.OK_OPTION) {
				return;
			} else {
				parent.closeWindow(this);
				return;
			}
		}

		try {
			// The limit of 255 is in Shift_JIS bytes, not characters. Double-byte characters count
			// twice, so 128 of them make 256 bytes and are refused.
			byte[] parameterByte = parameter.getBytes("Shift_JIS");
			if (parameterByte.length <= 255) {
				long currentTimeMillis = new java.util.Date().getTime();
				// The push time, in epoch milliseconds, is stored together with the parameter
				// before the parent saves the setting.
				projectSetting.setProperty("remotePushedTime", String.valueOf(currentTimeMillis));
				projectSetting.setProperty("remoteParameter", parameter);
				parent.saveRemoteProjectSetting(projectSetting);
				parent.closeWindow(this);
			} else {
				if (showDialogParam(Resource.getString("PARAM_OVER_WNG")) == JOptionPane.CANCEL_OPTION) {
					parent.closeWindow(this);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			// An unsupported encoding or a failure while saving shows the exception text and
			// leaves the window open.
			JOptionPane.showMessageDialog(this, e.toString(), Resource.getString("WNG"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	void close() {
		parent.closeWindow(this);
	}

	/**
	 * Shows a Retry/Close warning and maps Close to CANCEL_OPTION. Anything else, including
	 * dismissing the dialog so that the value is null, maps to OK_OPTION, which callers treat as
	 * retry.
	 */
	private int showDialogParam(String str) {
		Object[] options = {Resource.getString("RETRY"), Resource.getString("CLOSE")};
		JOptionPane jp = new JOptionPane(str, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options);
		JDialog dialog = jp.createDialog(this, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);

		Object value = jp.getValue();
		if (value != null) {
			if (value.toString().equals(options[1].toString())) {
				return JOptionPane.CANCEL_OPTION;
			}
		}

		return JOptionPane.OK_OPTION;
	}

	private void makeComponent(Setting projectSetting) {
		JPanel parameterPanel = new JPanel();
		JPanel buttonPanel = new JPanel();

		parameterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		JLabel parameterLabel = new JLabel(Resource.getString("PARAM_LABEL") + " : ");
		parameterTextField = new JTextField(30);
		parameterPanel.setBorder(new TitledBorder(Resource.getString("PARAM_SET_TITLE")));
		parameterPanel.add(parameterLabel);
		parameterPanel.add(parameterTextField);
		parameterTextField.setText(projectSetting.getProperty("remoteParameter"));

		JButton setupButton = new JButton(Resource.getString("SET_UP"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		setupButton.setActionCommand("setup");
		cancelButton.setActionCommand("close");
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		setupButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);

		setupButton.setLayout((new FlowLayout(FlowLayout.RIGHT)));
		cancelButton.setLayout((new FlowLayout(FlowLayout.RIGHT)));

		buttonPanel.add(setupButton);
		buttonPanel.add(cancelButton);

		cp.add(BorderLayout.NORTH, parameterPanel);
		cp.add(BorderLayout.SOUTH, buttonPanel);
	}
}
