/*
 * Shows one mail in a window for adding or editing it. The constructor copies the MailInfo into
 * the fields, and mail type 0 (received) gets a From field plus a read-state choice while other
 * types get a To field. set() checks the date strictly, copies the fields back into the same
 * MailInfo, fills a missing header with the app's address, saves through MailFileManager and
 * closes only when the save succeeds. The static helpers format header addresses and zero-padded
 * numbers.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * メール1通を追加・編集するウィンドウ(モーダル)。
 * 受信メールは差出人と既読状態を、送信済み・未送信メールは宛先を編集する。
 */
@SuppressWarnings("serial")
class MailEditWindow extends AbstractWindow {

	/** 日付の書式(MailFileManager のファイル名と対応する) */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm";

	/** 編集するメール */
	private MailInfo mailInfo;

	/** アプリのメールアドレス */
	private String mailAddress;

	/** アプリのメッセージコード */
	private String messageCode;

	private JTextField addressField = new JTextField(30);
	private JTextField subjectField = new JTextField(30);
	private JTextField dateField = new JTextField(30);
	private JComboBox stateBox;
	private JTextArea messageArea = new JTextArea(10, 30);

	/**
	 * 新しいメールを追加するウィンドウ。
	 * @param mailBoxState メールボックス 0:受信 1:送信済み 2:未送信
	 */
	MailEditWindow(MainWindow parent, String mailAddress, int mailBoxState, String messageCode,
			int receivedNum, int sentNum, String title) {
		this(parent, new MailInfo(null, mailBoxState), mailAddress, mailBoxState, messageCode,
				receivedNum, sentNum, title);
		// The delegated constructor has already filled this field from the new MailInfo, so the
		// current time replaces that value here.
		dateField.setText(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
	}

	/**
	 * メールを編集するウィンドウ。
	 */
	MailEditWindow(MainWindow parent, MailInfo mailInfo, String mailAddress, int mailBoxState,
			String messageCode, int receivedNum, int sentNum, String title) {
		super(parent, title);
		this.mailInfo = mailInfo;
		this.mailAddress = mailAddress;
		this.messageCode = messageCode;
		addWindowListener();

		String[] states = {Resource.getString("NOT_READ_YET_SHORT"), Resource.getString("ALREADY_READ_SHORT")};
		stateBox = new JComboBox(states);
		// This one flag picks the address header, both labels and whether the state choice
		// appears.
		boolean received = (mailInfo.getMailType() == 0);
		addressField.setText(received ? mailInfo.getFromHeader() : mailInfo.getToHeader());
		subjectField.setText(mailInfo.getSubjectHeader());
		dateField.setText(mailInfo.getDate());
		// Any state other than 1 shows as the first choice, so set() later stores 0 or 1.
		stateBox.setSelectedIndex(mailInfo.getState() == 1 ? 1 : 0);
		messageArea.setText(mailInfo.getMessage());

		// Single-column grids with rows added as needed; labels and fields are added in pairs so
		// each label lines up with its field.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
		labelPanel.add(new JLabel(Resource.getString(received ? "FROM" : "TO")));
		fieldPanel.add(addressField);
		labelPanel.add(new JLabel(Resource.getString("SUBJECT")));
		fieldPanel.add(subjectField);
		labelPanel.add(new JLabel(Resource.getString(received ? "RECEIVE_DATE" : "SEND_DATE")));
		fieldPanel.add(dateField);
		if (received) {
			labelPanel.add(new JLabel(Resource.getString("MAIL_STATE")));
			fieldPanel.add(stateBox);
		}
		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.add("West", labelPanel);
		headerPanel.add("Center", fieldPanel);

		JButton okButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		// The command strings match the set and cancel methods that the dispatcher invokes.
		okButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher ad = new ActionDispatcher(this);
		okButton.addActionListener(ad);
		cancelButton.addActionListener(ad);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add("North", headerPanel);
		content.add("Center", new JScrollPane(messageArea));
		content.add("South", buttonPanel);
		pack();
	}

	/**
	 * 入力内容をメールファイルに保存してウィンドウを閉じる。
	 */
	void set() {
		String date = dateField.getText().trim();
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Non-lenient parsing rejects a month of 13 or a minute of 61 instead of rolling them
		// over.
		format.setLenient(false);
		try {
			// The parse-then-format round trip stores the date in canonical form, so an hour typed
			// as "9" is saved as "09" and any text after the minutes is dropped.
			date = format.format(format.parse(date));
		} catch (ParseException e) {
			parent.showDialog(Resource.format("WRNG_VAL_WNG",
					Resource.getString(mailInfo.getMailType() == 0 ? "RECEIVE_DATE" : "SEND_DATE")), this, JOptionPane.WARNING_MESSAGE);
			// Nothing is copied into mailInfo yet, and the window stays open for correction.
			return;
		}
		mailInfo.setDate(date);
		mailInfo.setSubjectHeader(subjectField.getText());
		mailInfo.setMessage(messageArea.getText());
		if (mailInfo.getMailType() == 0) {
			mailInfo.setFromHeader(addressField.getText());
			// The recipient is filled only when missing, so an edited received mail keeps its To
			// header and a new one gets the app's address.
			if (mailInfo.getToHeader() == null) {
				mailInfo.setToHeader(mailAddress);
			}
			mailInfo.setState(stateBox.getSelectedIndex());
		} else {
			mailInfo.setToHeader(addressField.getText());
			if (mailInfo.getFromHeader() == null) {
				mailInfo.setFromHeader(mailAddress);
			}
		}
		// By this point mailInfo has already been changed; on failure the dialog names the date
		// and the window stays open.
		if (!new MailFileManager(mailAddress, messageCode).saveMail(mailInfo, null, 0, 0)) {
			parent.showDialog(Resource.format("WRITE_ERR", date), this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		parent.closeWindow(this);
	}

	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * To ヘッダのアドレス一覧から、表示用にメールアドレス部分("名前 &lt;アドレス&gt;" の &lt;&gt; の中)を
	 * ", " でつないで返す。
	 */
	static String getAddressString(String header) {
		// A null header gives an empty string.
		if (header == null) {
			return "";
		}
		StringBuffer addresses = new StringBuffer();
		// Each comma-separated part is trimmed and reduced to the text inside its last angle
		// brackets, so "A <a@x>, b@y" becomes "a@x, b@y".
		StringTokenizer st = new StringTokenizer(header, ",");
		while (st.hasMoreTokens()) {
			String address = st.nextToken().trim();
			int open = address.lastIndexOf('<');
			int close = address.lastIndexOf('>');
			if (open >= 0 && close > open) {
				address = address.substring(open + 1, close).trim();
			}
			// The separator goes only between addresses, never before the first.
			if (addresses.length() > 0) {
				addresses.append(", ");
			}
			addresses.append(address);
		}
		return addresses.toString();
	}

	/**
	 * 表示可能なASCII文字だけからなるかを調べる。
	 */
	static boolean checkASCIICharacters(String str) {
		return new StringChecker(str).isAscii();
	}

	/**
	 * 数値を桁数に満たない分だけ先頭を0で埋めた文字列にする。例 intToString(7, 3) は "007"。
	 */
	static String intToString(int value, int digits) {
		String str = String.valueOf(value);
		// Values already as long as digits come back unchanged, so intToString(1234, 3) gives
		// "1234".
		while (str.length() < digits) {
			str = "0" + str;
		}
		return str;
	}
}
