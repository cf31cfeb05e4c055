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

/**
 * Launcher起動時のパラメータを指定するための画面.
 * Setting for the parameters when the Launcher starts
 *
 */
@SuppressWarnings("serial")
class ParameterWindow extends AbstractWindow {
	/**
	 * ウィンドウの幅.
	 * width of Window
	 */
    private final static int FRAME_WIDTH = 480;

    /**
     * ウィンドウの高さ.
     * height of Window
     */
    private final static int FRAME_HEIGHT = 130;
    
    /**
     * 親ウィンドウ (MainWindow).
     * Parent window (MainWindow)
     */
    private MainWindow parent;
    
    /**
     * Content Panel.
     */
    private Container cp;
    
    /**
     * local.propertiesの内容が入った、キーだけのSetting.
     * The contents of the key-only of Setting, including local.properties
     *
     */
    private Setting setting;
    
    /**
     * パラメータ入力フィールド.
     * Text field for the launch parameter
     */
    private JTextField parameterTextField;
    
    /**
     * プロジェクトディレクトリのtool_settings.properties内容が入ったキーだけのSetting.
     * The contents of`tool_settings.properties`, including Setting the key only
     *
     */
    private Setting projectSetting;
    
    /**
     * ParameterWindowオブジェクトを生成する.<br>
     * Generates a ParameterWindow object
     * @param c 親ウィンドウ (MainWindow)
     */
    ParameterWindow(MainWindow c, Setting setting, Setting projectSetting) {
        super(c, Resource.getString("PARAMETER_SETTING_WINDOW_TITLE"));
        parent = c;
        addWindowListener();
        cp = getContentPane();
        cp.setLayout(new BorderLayout());
       
        this.setting = setting;
        // With no project setting, a fresh one with an empty remoteParameter is used, so the text
        // field starts blank and setup() has an object to write into.
        if (projectSetting == null) {
        	projectSetting = new Setting();
        	projectSetting.setProperty("remoteParameter", "");
        	this.projectSetting = projectSetting;
        } else {
        	this.projectSetting = projectSetting;
        }
        
        // パーツの追加
        //Add part
        JPanel parameterPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        
        // パネル1 ↓↓
        //Panel 1 ↓↓
        parameterPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5)); 
        JLabel parameterLabel = new JLabel(Resource.getString("PARAM_LABEL")+" : ");
        parameterTextField = new JTextField(30);
        parameterPanel.setBorder(new TitledBorder(Resource.getString("PARAM_SET_TITLE")));
        parameterPanel.add( parameterLabel );
        parameterPanel.add( parameterTextField );
        //プロジェクト設定の対象パラメータを表示する
        //Display the target parameter of the project setting
        parameterTextField.setText( projectSetting.getProperty( "remoteParameter" ) );
        
        // パネル2 ↓↓
        //Panel 2 ↓↓
        JButton setupButton = new JButton(Resource.getString("SET_UP"));
        JButton exitButton = new JButton(Resource.getString("CANCEL"));
        setupButton.setActionCommand( "setup" );
        exitButton.setActionCommand( "close" );
        // リスナを設定する.Set a listener
        ActionDispatcher ad = new ActionDispatcher(this);
        setupButton.addActionListener(ad);
        exitButton.addActionListener(ad);
        setupButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        exitButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(setupButton);
        buttonPanel.add(exitButton);
        // パーツをパネルに追加する.Add parts to the panel
        cp.add( BorderLayout.NORTH, parameterPanel );
        cp.add( BorderLayout.SOUTH, buttonPanel );
        
        setResizable(false);
        // The window has a fixed 480x130 size and cannot be resized.
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }
    
    /**
     * "設定"ボタンが選択された時の処理をする.<br>
     * Performs processing when the "Set" button is selected.
     */
    void setup() {
    	
		String parameterString = parameterTextField.getText();
		// A comma, double quote, CR or LF rejects the whole value before its length is checked.
		if ((parameterString.indexOf(",") != -1) || (parameterString.indexOf("\"") != -1) 
				|| (parameterString.indexOf("\r") != -1) || (parameterString.indexOf("\n") != -1)) {
				// showDialogParam returns 2 for Close and 0 for Retry or a dismissed dialog. Close
				// shuts the window; Retry keeps it open for editing. Neither path saves.
				if (showDialogParam(Resource.getString("PARAM_CHAR_WNG")) != 0) {
					parent.closeWindow(this);
				}
				return;
		}
		
		byte[] parameterBytes;
		try {
			// The limit is counted in Shift_JIS bytes, not characters. A 2-byte kana counts twice,
			// so 127 of them (254 bytes) pass and 128 (256 bytes) fail.
			parameterBytes = parameterString.getBytes("Shift_JIS"); 
			// Shift_JISで255バイトまで
			//Up to 255 bytes in Shift_JIS
	        if (parameterBytes.length > 255) {
	        	if (showDialogParam(Resource.getString("PARAM_OVER_WNG")) != 0) {
	        		parent.closeWindow(this);
	        	}
	        	return;
	        }
        
			// remotePushedTime is stored as epoch milliseconds and saved in the same write as the
			// parameter.
			long millisecond = (new Date()).getTime();
			//remotePushedTime
			projectSetting.setProperty("remotePushedTime", String.valueOf(millisecond)); 

			//対象パラメータを設定する・Set target parameters
			projectSetting.setProperty( "remoteParameter", parameterString );
        
			// The window closes only after the save. If encoding or saving throws, the method ends
			// with the window still open and nothing saved.
			parent.saveRemoteProjectSetting(projectSetting);
			parent.closeWindow( this );
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.toString(), Resource.getString("WNG"),
					JOptionPane.ERROR_MESSAGE);
		}
    }

    /**
     * "閉じる"ボタンが選択された時の処理をする.<br>
     * Performs processing when the "Close" button is selected.
     */
    void close() {
    	parent.closeWindow( this );
    }
    
    /**
     * ダイアログ表示、setup()で利用.<br>
     * Show dialog, used in setup().
     * @param message 表示させるメッセージ・Displayed message
     * @return 選択したボタンの種類.The kind of the button you selected
     */
    private int showDialogParam(String message) {
        JOptionPane optionPane;
        JDialog dialog;
        final String btnString1 = Resource.getString("RETRY");
        final String btnString2 = Resource.getString("CLOSE");
        // The Close button is options[1]; the comparison below depends on this order.
        Object[] options = {btnString1, btnString2};
        optionPane = new JOptionPane(message,
                                    JOptionPane.WARNING_MESSAGE,
                                    JOptionPane.OK_CANCEL_OPTION,
                                    null,
                                    options);
        dialog = optionPane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false); // Showings the dialog window
        // The dialog from createDialog is modal, so this call returns only after a button is
        // pressed or the dialog is closed.
        dialog.setVisible(true); // Waiting for the user to select a button.
        Object r = optionPane.getValue();
        int selectButton = 0; 
        if (r == null) { // ダイアログが閉じられた場合は0を返す・returns 0 when the dialog was closed
           return selectButton;
        }
        // The button is matched by label text. Only Close gives 2; any other value gives 0.
        if (r.toString().equals(options[1].toString())) { // 「閉じる」ボタンによる選択・"Close"Button selection
        	selectButton = 2;
        }
        return selectButton;
    }
}
