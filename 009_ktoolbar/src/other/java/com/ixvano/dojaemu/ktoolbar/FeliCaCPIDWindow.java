/*
 * A dialog that takes an ADF URL and derives a FeliCa CPID value from it for the ADF settings
 * window. The URL field is pre-filled from the project setting's "adfUrl" property. On set, the
 * trimmed URL is checked, hashed with SHA-1 and truncated to its first 16 bytes, which gives 32
 * lowercase hex characters. The URL is then stored in the setting and saved to disk through the
 * main window. Only after that save succeeds is the value passed to AttrWindow.setFeliCaCPID and
 * the dialog closed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.security.MessageDigest;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * FeliCa CPID値入力ウィンドウを生成するクラスです。<br>
 */
class FeliCaCPIDWindow extends AbstractWindow
{
	/**
	 * Keeps 16 of SHA-1's 20 digest bytes, which gives a 32-character hex string.
	 */
	private static final int	HASH_BYTE_LENGTH = 16;
	private static final int	TEXT_FIELD_WIDTH = 40;
	/**
	 * The trimmed URL must start with one of these prefixes and end with JAM_EXT.
	 */
	private static final String	HTTP = "http://";
	private static final String	HTTPS = "https://";
	private static final String	JAM_EXT = ".jam";

	private JTextField urlField                = null; // URLフィールド
	private AttrWindow adfWindow               = null; // ADF設定ウィンドウ
	private Setting projectSetting             = null; // プロジェクト設定インスタンス

	/**
	 * 各種フィールドを初期化して、FelicaCPIDコンポーネントを持つ
	 * FeliCa CPID値入力ウィンドウを生成します。
	 * 
	 * @param prt 親ウィンドウのインスタンス
	 * @param adf ADF作成ウィンドウのインスタンス
	 * @param setting プロジェクト設定のインスタンス
	 */
	FeliCaCPIDWindow(MainWindow prt, AttrWindow adf, Setting setting) {

		super(prt, Resource.getString("FELICACPID_WINDOW_TITLE"));
		adfWindow = adf;
		addWindowListener();

		projectSetting = setting;

		ActionListener listener = new ActionDispatcher(this);

		// FeliCa CPID設定用ビューコンポーネント作成
		JLabel urlLabel = new JLabel(Resource.getString("ADF_URL"));
		JButton setButton = new JButton(Resource.getString("SET"));
		setButton.setActionCommand("set");
		setButton.addActionListener(listener);
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(listener);

		urlField = new JTextField(TEXT_FIELD_WIDTH);
		// With a null setting, or with no "adfUrl" property, the field starts blank.
		if (setting != null) {
			String adfUrl = setting.getProperty("adfUrl");
			if (adfUrl != null) {
				urlField.setText(adfUrl);
			}
		}

		Container buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPane.add(urlLabel);
		buttonPane.add(urlField);

		Container button = new JPanel();
		button.setLayout(new FlowLayout(FlowLayout.CENTER));
		button.add(setButton);
		button.add(cancelButton);

		// 子コンポーネント追加
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout() );
		contentPane.add(buttonPane,BorderLayout.CENTER);
		contentPane.add(button,BorderLayout.SOUTH);

		this.pack();
		this.setResizable(false);
	}

	/**
	 * ADFに設定するFeliCa CPID値を算出して、値をADF設定ウィンドウに設定します。<br>
	 *
	 * @see #getHash
	 */
	void set() {
		String urlStr = urlField.getText();

		String felicaCPID = null;
		if (urlStr == null || urlStr.trim().length() == 0) {
			parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (!urlStr.trim().startsWith(HTTP) && !urlStr.trim().startsWith(HTTPS)) {
			parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (!urlStr.trim().endsWith(JAM_EXT)) {
			parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// 印字可能なASCII文字以外の入力時にはエラーとする
		char[] urlCc = urlField.getText().toCharArray();
		for (int i = 0; i < urlCc.length; i++) {
			// Only characters 0x20 to 0x7E are allowed, and this check uses the untrimmed text.
			// Surrounding spaces pass, but a tab or any non-ASCII character, such as a full-width
			// letter, is rejected.
			if (urlCc[i] < 0x20 || urlCc[i] > 0x7e) {
				parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		// ハッシュ値を取得
		felicaCPID = getHash(urlStr.trim().getBytes(), HASH_BYTE_LENGTH);
		// A null result means the digest failed. The dialog stays open with no message beyond the
		// printed stack trace.
		if(felicaCPID == null) {
			return;
		}

		// FeliCa CPID値の保存
		projectSetting.setProperty("adfUrl", urlStr.trim());
		// Any non-zero result is treated as a write failure. In that case the CPID is not passed
		// on and the dialog stays open.
		if(parent.saveProjectSetting(projectSetting) != 0) {
			parent.showDialog(Resource.format("WRITE_ERR", parent.getProjectSettingPath(parent.getProjectName())),
								this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// This runs only after the URL has been saved, so the window and the stored setting stay
		// in step.
		adfWindow.setFeliCaCPID(felicaCPID);

		parent.closeWindow(this);
	}

	/**
	 * 指定されたデータに対するハッシュ値を取得します。<br>
	 * valueがnullの場合はnullを返します。<br>
	 * ハッシュ値計算には、SHA-1を使用します。
	 *
	 * @param value ハッシュ値計算対象となるデータ
	 * @param length ハッシュ値長さ
	 * @return ハッシュ値。ハッシュ値計算に失敗した場合はnull。
	 */
	private String getHash(byte[] value, int length) {
		MessageDigest digest = null;
		byte[] firstValue = null;
		String hash = new String();

		// A null input returns null before any digest is created.
		if(value == null) {
			return null;
		}

		try {
			// If the algorithm lookup fails, the stack trace is printed and null is returned.
			digest = MessageDigest.getInstance("SHA1");
		} catch(Exception exception) {
			exception.printStackTrace();
			return null;
		}
		digest.update(value);
		// The SHA-1 digest is 20 bytes long.
		firstValue = digest.digest();
		int ch;
		try {
			// Only the first length bytes are encoded. A length above 20 would throw
			// ArrayIndexOutOfBoundsException, which is caught here and turned into null.
			for(int j = 0; j < length; j++) {
				// Masking turns a signed byte into 0 to 255. For example, byte -1 becomes 0xFF and
				// so "ff", instead of the sign-extended "ffffffff".
				ch = firstValue[j] & 0x00FF;
				String temp = Integer.toHexString(ch);
				// Single-digit values are zero-padded, so 0x0a becomes "0a". This keeps every byte
				// at two characters, giving 2 × 16 = 32 characters.
				if(temp.length() == 1) {
					temp = "0" + temp;
				}
				hash = hash.concat(temp);
			}
		} catch(Exception exception) {
			exception.printStackTrace();
			return null;
		}

		return hash;
	}

	/**
	 * (機能概要)
	 *   キャンセルボタンによって呼び出されるメソッド
	 */
	 void cancel() {
		parent.closeWindow(this);
	}
}
