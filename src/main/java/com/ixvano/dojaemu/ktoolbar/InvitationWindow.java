/*
 * Dialog that launches the current project's application with a saved text parameter. The
 * constructor builds a text field and two buttons, fills the field from the project setting
 * "invitationParameter", and sends both buttons' actions to an ActionDispatcher with the commands
 * "invitationRun" and "cancel", which match the names of the two package-level methods here.
 * invitationRun stores the trimmed text back into the project setting, then calls
 * JAMManager.invokeApplication with values read from the parent MainWindow and disposes the
 * window; cancel hands the window to the parent's closeWindow.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class InvitationWindow extends AbstractWindow {

    private JPanel jContentPane = null;
    private JPanel parameterPanel = null;
    private JLabel paramLabel = null;
    private JPanel buttonPanel = null;
    private JTextField paramTextField = null;
    private JButton invitationRunButton = null;
    private JButton cancelButton = null;

    private MainWindow parent = null;

    InvitationWindow(MainWindow parent) {
        super(parent, Resource.getString("DISP_INVITATION"));
        this.parent = parent;
        // Must run before the action commands are set, because the buttons are created by the lazy
        // getters it triggers; earlier, the button fields would still be null.
        this.initialize();
        invitationRunButton.setActionCommand("invitationRun");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        invitationRunButton.addActionListener(dispatcher);
        cancelButton.addActionListener(dispatcher);
        setResizable(true);
        // pack recomputes the size from preferred sizes, overriding the 400x130 set in initialize.
        pack();
    }

    void invitationRun() {
        // Saved before launching, so the parameter is kept even when the launch fails.
        setInvitationParam();
        try {
            JAMManager.invokeApplication(parent.getAppType(), parent.getAdfPath(), parent.getJarPath(), 25, new byte[]{0}, parent.getDeviceName(),
                    parent.getAdfUrl(), parent.getProjectNameForBytes(), DebugTraceWindow.getDebugParam());
            // Reached only when no exception was thrown; a failure shows the error dialog instead.
            parent.setEnabledDeviceMenu(false);
        } catch (Exception e) {
            parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        // Runs after success and failure alike, before the window is disposed.
        MainWindowDoButtonControl.start(parent);
        dispose();
    }

    // 招待アプリ起動時パラメータの設定
    private void setInvitationParam() {
        String param = paramTextField.getText();
        if (param == null) {
            param = "";
        } else {
            // Surrounding spaces are dropped, e.g. "  abc " is stored as "abc".
            param = param.trim();
        }
        Setting setting = parent.projectSetting;
        setting.setProperty("invitationParameter", param);
        parent.saveProjectSetting(setting);
    }

    // 招待アプリ起動時パラメータの取得
    private void getInvitationParam() {
        Setting setting = parent.projectSetting;
        String param = setting.getProperty("invitationParameter");
        paramTextField.setText(param);
    }

    void cancel() {
        parent.closeWindow(this);
    }

    private void initialize() {
        this.setSize(400, 130);
        this.setContentPane(getJContentPane());
        // Runs after the content pane is built, since the text field is created there.
        getInvitationParam();
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
            jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    private JPanel getParameterPanel() {
        if (parameterPanel == null) {
            paramLabel = new JLabel();
            paramLabel.setText(Resource.getString("INVITATION_PARAM"));
            parameterPanel = new JPanel();
            parameterPanel.add(paramLabel, null);
            parameterPanel.add(getParamTextField(), null);
        }
        return parameterPanel;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.add(getInvitationRunButton(), null);
            buttonPanel.add(getCancelButton(), null);
        }
        return buttonPanel;
    }

    private JTextField getParamTextField() {
        if (paramTextField == null) {
            paramTextField = new JTextField();
            paramTextField.setDocument(new AsciiDocument(50));
            paramTextField.setHorizontalAlignment(SwingConstants.LEFT);
            // The column count sets only the preferred width, not a length limit.
            paramTextField.setColumns(25);
        }
        return paramTextField;
    }

    private JButton getInvitationRunButton() {
        if (invitationRunButton == null) {
            invitationRunButton = new JButton();
            invitationRunButton.setText(Resource.getString("DISP_INVITATION"));
        }
        return invitationRunButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(Resource.getString("CANCEL"));
        }
        return cancelButton;
    }
}
