/*
 * Modal dialog that edits the service ID, frequency and affiliation ID held in a DTVParameter. The
 * constructor copies the parameter's values into two text fields and a combo box, showing -1 as an
 * empty field or "--". set validates the fields and writes them back, cancel discards, and
 * showWindow blocks until the dialog closes and reports whether set completed. Only set writes to
 * the parameter.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 選局設定ダイアログ
 */
class DTVSelectWindow extends JDialog {
	// サービスID
	private JTextField tfdServiceId;
	// 周波数
	private JTextField tfdFrequency;
	// 事業者ID
	private JComboBox cmbAffiliationId;
	// パラメータ
	private DTVParameter parameter;
	// 保存処理実行フラグ
	private boolean saveFlag;

	/**
	 * DTV選局設定画面の作成を行う。
	 * 
	 * @param p 親ウィンドウのオブジェクト
	 * */
	DTVSelectWindow(final JFrame p, DTVParameter parameter) {
		// The true argument makes the dialog modal, which showWindow relies on to wait for the
		// user.
		super(p, Resource.getString("DTV_LBL_SELECT_PROGRAM"), true);
		this.parameter = parameter;
		saveFlag = false;

		// パネルのアクション定義
		ActionListener actionDispatcher = new ActionDispatcher(this);

		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		JLabel lblServiceId = new JLabel(Resource
				.getString("DTV_LBL_SERVICE_ID"));
		JLabel lblFrequency = new JLabel(Resource.getString("DTV_LBL_FREQUENCY"));
		JLabel lblAffiliationId = new JLabel(Resource
				.getString("DTV_LBL_AFFILIATION_ID"));
		lblServiceId.setHorizontalAlignment(SwingConstants.RIGHT);
		lblFrequency.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAffiliationId.setHorizontalAlignment(SwingConstants.RIGHT);

		tfdServiceId = new JTextField(6);
		tfdFrequency = new JTextField(3);

		tfdServiceId.setDocument(new HalfNumberDocument(5));
		tfdFrequency.setDocument(new HalfNumberDocument(2));
		// -1 means unset and shows as an empty field; getInputValue turns an empty field back into
		// -1.
		int serviceId = parameter.getServiceId();
		if (serviceId == -1) {
			tfdServiceId.setText("");
		} else {
			tfdServiceId.setText(Integer.toString(serviceId));
		}
		int frequency = parameter.getFrequency();
		if (frequency == -1) {
			tfdFrequency.setText("");
		} else {
			tfdFrequency.setText(Integer.toString(frequency));
		}

		// 選局設定画面の事業者IDの登録
		String[] strItems = new String[13];
		int affId = parameter.getAffiliationId();
		strItems[0] = "--";
		for (int i = 0; i < strItems.length - 1; i++) {
			strItems[i + 1] = Integer.toString(i);
		}
		cmbAffiliationId = new JComboBox(strItems);
		if (affId < 0) {
			cmbAffiliationId.setSelectedIndex(0);
		} else {
			cmbAffiliationId.setSelectedIndex(affId + 1);
		}

		// ボタンの設定
		JButton bSet = new JButton(Resource.getString("SET"));
		JButton bCancel = new JButton(Resource.getString("CANCEL"));
		bSet.addActionListener(actionDispatcher);
		bCancel.addActionListener(actionDispatcher);
		bSet.setActionCommand("set");
		bCancel.setActionCommand("cancel");

		JPanel pane = new JPanel();
		pane.setLayout(new GridLayout(3, 2, 10, 5));
		pane.add(lblServiceId);
		pane.add(tfdServiceId);
		pane.add(lblFrequency);
		pane.add(tfdFrequency);
		pane.add(lblAffiliationId);
		pane.add(cmbAffiliationId);

		JPanel parentPane = new JPanel();

		parentPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		parentPane.add(bSet);
		parentPane.add(bCancel);

		contentPane.add("North", new JPanel());
		contentPane.add("West", new JPanel());
		contentPane.add("Center", pane);
		contentPane.add("East", new JPanel());
		contentPane.add("South", parentPane);

		pack();
		// The width follows the parent frame and the height is what pack computed.
		Dimension ckSize = new Dimension(p.getWidth(), this.getHeight());
		this.setSize(ckSize);

		// 表示サイズ固定
		this.setResizable(false);
	}

	/**
	 * 各オプションでの設定が実行された場合の処理です。
	 */
	void set(){
		try{
			// Each field is validated and stored in turn; an error shows its message in a dialog
			// titled with that field's label and returns, leaving this dialog open and saveFlag
			// false. Service ID accepts 0 to SERVICE_ID_MAX and frequency 13 to 62.
			int serviceId = getInputValue(tfdServiceId, 0, DTVParameter.SERVICE_ID_MAX);
			parameter.setServiceId(serviceId);
		}
		 catch (Exception e) {
				JOptionPane op = new JOptionPane(e.getMessage(),
						JOptionPane.ERROR_MESSAGE);
				JDialog dialog = op.createDialog(this, Resource
						.getString("DTV_LBL_SERVICE_ID"));
				dialog.setResizable(false);
				dialog.setVisible(true);
				return;
			}
			try{
				int frequency = getInputValue(tfdFrequency, 13, 62);				
				parameter.setFrequency(frequency);
			}catch (Exception e) {
				JOptionPane op = new JOptionPane(e.getMessage(),
						JOptionPane.ERROR_MESSAGE);
				JDialog dialog = op.createDialog(this, Resource.getString("DTV_LBL_FREQUENCY"));
				dialog.setResizable(false);
				dialog.setVisible(true);
				return;
			}
				
			// Index 0 ("--") stores -1 and other indexes store index - 1, reversing the
			// constructor's mapping.
			int affIndex = cmbAffiliationId.getSelectedIndex();
			if (affIndex <= 0) {
				parameter.setAffiliationId(-1);
			} else {
				parameter.setAffiliationId(affIndex - 1);
			}
			// Set only here, after all three values are stored, so showWindow returns true only
			// for a completed set.
			saveFlag = true;
			dispose();
	}

	/**
	 * 入力値を取得します。未入力の場合は-1を返します。
	 * @param tf テキストフィールド
	 * @param min 最小値
	 * @param max 最大値
	 * @return 入力値
	 * @throws Exception 入力値が範囲外の場合に例外を発する。
	 */
	private int getInputValue(JTextField tf, int min, int max) throws Exception{
		// Empty text returns -1 without a range check; text that is not an integer, or lies
		// outside min..max, throws an Exception carrying a localized warning, e.g. "70" against 13
		// and 62 fails the range check.
		int value = -1;
		String str = tf.getText();

		if (str == null || str.equals("")) {
			return -1;
		}
		try{
			value = Integer.parseInt(str);
		} catch (Exception e) {
			throw new Exception(Resource.getString("DTV_WNG_INVALID_INPUT_VALUE"));
		}
		if (value < min || max < value) {
			throw new Exception(Resource.format("DTV_WNG_OVER_RANGE", new String[] {
						String.valueOf(min), String.valueOf(max) }));
		}
		return value;
	}
	
	/**
	 * ウィンドウをキャンセルします。
	 */
	void cancel(){
		dispose();
	}
	
	/**
	 * ウィンドウを表示します。
	 * @return 選局設定状態フラグ(Trueの場合は設定有り実行)
	 */
	public boolean showWindow(){
		// setVisible blocks on a modal dialog until set or cancel disposes it; the extra dispose
		// releases the dialog when it was closed another way, and saveFlag is read afterwards.
		this.setVisible(true);
		this.dispose();
		return saveFlag;
	}
}
