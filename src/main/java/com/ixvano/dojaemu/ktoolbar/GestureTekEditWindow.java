/*
 * Dialog that edits one gesture entry in one of two modes chosen by selectVal. Roll mode edits an
 * X value, a Y value and a quality; shake mode edits a single value from 0 to 511. The constructor
 * lays out both groups, prefills and enables only the selected group, and grays out the other. set
 * dispatches to rollSet or shakeSet, which validate the input, build the save string and pass it
 * to the entry's save method with the key "<entryId>.ges" and pFlag. A save error only prints to
 * stderr and leaves the dialog open. After invalid input the dialog shows a warning and stays
 * open; only a successful save disposes it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class GestureTekEditWindow extends AbstractWindow {
	private MainWindow parent=null;
	private GestureTekRollEntry rollEntry;
	private GestureTekShakeEntry shakeEntry;
	/**
	 * Forwarded unchanged to rollSave and shakeSave.
	 */
	private boolean pFlag=true;
	
	// テキストフィールド Objs for entering the ges data
	private JTextField gestureTekXField;
	private JTextField gestureTekYField;
	private JTextField shake2Field;
	
	// コンボボックス Objs for entering the ges data
	private JComboBox qualityCombo;
	/**
	 * Holds ROLL_SELECT or SHAKE_SELECT and decides which fields are enabled and which save path
	 * set takes.
	 */
	private int select;

	// ボタン JButton
	private JButton setButton, cancelButton;

	static int	ROLL_SELECT		= 0;
	static int	SHAKE_SELECT	= 1;
	/**
	 * These codes travel as IllegalArgumentException messages so the handler can name the field
	 * that failed.
	 */
	private	String	ILLEGAL_GESTURETEKX		= "1";
	private	String	ILLEGAL_GESTURETEKY		= "2";
	private	String	ILLEGAL_SHAKE			= "3";

	// quality (RELIABLE / LOW_DETAIL / TOO_FAST / SAME_VALUE)
	public static final	String[] qualityItems =
		{"RELIABLE","LOW_DETAIL","TOO_FAST","SAME_VALUE"};
	/**
	 * Parallel to qualityItems: the item at index i is stored as the string at index i, so
	 * TOO_FAST is stored as "2".
	 */
	public static final	String[] qualityValues =
		{"0","1","2","3"};

	// Contructor
	GestureTekEditWindow(MainWindow parentWindow, GestureTekRollEntry gtre, GestureTekShakeEntry gtse,boolean pFlag, int selectVal) {
		
		super(parentWindow, Resource.getString("GES_SET_TITLE"));
		parent = parentWindow;
		addWindowListener();
		shakeEntry = gtse;
		rollEntry  =gtre;
		this.pFlag = pFlag;
		select = selectVal;	

		// アイテムを生成 Objects for the design of the screen
		JPanel 		panel			= new JPanel();
		JPanel	rollPnls		= new JPanel();	
		JPanel	shakePnls		= new JPanel();	
		JLabel	gesXLbl	 		= new JLabel(Resource.getString("GES_X_AXIS"));
		JLabel	gesYLbl	 		= new JLabel(Resource.getString("GES_Y_AXIS"));
		JLabel	qualityLbl      = new JLabel(Resource.getString("GES_QUALITY"));
		qualityLbl.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel	shakeLbl	 	= new JLabel(Resource.getString("GES_SHAKE"));

		// テキストフィールド
		gestureTekXField = new JTextField(10);
		gestureTekYField  = new JTextField(10);
		gestureTekXField.setDocument(new DecimalDocument(11));
		gestureTekYField.setDocument(new DecimalDocument(11));
		shake2Field  = new JTextField(10);
		shake2Field.setDocument(new HalfNumberDocument(3));

		// リスト
	    qualityCombo = new JComboBox(qualityItems);
		qualityCombo.setPreferredSize(new Dimension(100, 20));

	    //テキスト位置
		gestureTekXField.setHorizontalAlignment(JTextField.RIGHT);
		gestureTekYField.setHorizontalAlignment(JTextField.RIGHT);
		shake2Field.setHorizontalAlignment(JTextField.RIGHT);
	    
		// ボタン
		setButton		= new JButton(Resource.getString("SET"));
		cancelButton	= new JButton(Resource.getString("CANCEL"));

		// レイアウトを作成
	    /* 全体パネル */
		Container editDlg = getContentPane();
		editDlg.setLayout(new BoxLayout(editDlg, BoxLayout.Y_AXIS));
		
		/* 上部パネル (ロール設定) */
		GridLayout rollRight = new GridLayout(3,1); 
		rollPnls.setLayout(new BoxLayout(rollPnls, BoxLayout.X_AXIS));
		rollPnls.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ROLL_MOVE")));

		JPanel	labelPnl	 = new JPanel();
		labelPnl.setLayout(rollRight); 
		labelPnl.add(gesXLbl);
		labelPnl.add(gesYLbl);
		labelPnl.add(qualityLbl);
		JPanel	fieldPnl	 = new JPanel();
		fieldPnl.setLayout(new BoxLayout(fieldPnl, BoxLayout.Y_AXIS));
		JPanel	fieldPnlGesX	 = new JPanel();
		fieldPnlGesX.setLayout(new FlowLayout(FlowLayout.LEFT)); 
		JPanel	fieldPnlGesY	 = new JPanel();
		fieldPnlGesY.setLayout(new FlowLayout(FlowLayout.LEFT)); 
		JPanel	fieldPnlQuality	 = new JPanel();
		fieldPnlQuality.setLayout(new FlowLayout(FlowLayout.LEFT)); 
	    
		fieldPnlGesX.add(gestureTekXField);
		fieldPnlGesY.add(gestureTekYField);
		fieldPnlQuality.add(qualityCombo);
		fieldPnl.add(fieldPnlGesX);
		fieldPnl.add(fieldPnlGesY);
		fieldPnl.add(fieldPnlQuality);
		rollPnls.add(labelPnl);
		rollPnls.add(fieldPnl);

		/* 中央パネル (シェイク設定) */
		shakePnls.setLayout(new BoxLayout(shakePnls, BoxLayout.Y_AXIS));
		shakePnls.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SHAKE_MOVE")));

		JPanel	labelPnl2	 = new JPanel();
		JPanel	fieldPnl2	 = new JPanel();
		labelPnl2.add(shakeLbl);
		fieldPnl2.add(shake2Field);
		
		fieldPnl2.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel	fieldPnl3	 = new JPanel();
		fieldPnl3.setLayout(new FlowLayout());

		// This X_AXIS layout replaces the Y_AXIS layout set earlier on the same panel, so it is
		// the one in effect.
		shakePnls.setLayout(new BoxLayout(shakePnls, BoxLayout.X_AXIS));
		fieldPnl3.add(labelPnl2);
		fieldPnl3.add(fieldPnl2);
		shakePnls.add(fieldPnl3);

		/* 下部パネル (ボタン) */
		panel.add(setButton);
		panel.add(cancelButton);

		editDlg.add(rollPnls);
		editDlg.add(shakePnls);
		editDlg.add(panel);

		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		// 値を設定
		if ( select == ROLL_SELECT ) {
            gestureTekXField.setText(rollEntry.getGestureTekX());
            gestureTekYField.setText(rollEntry.getGestureTekY());
			// A stored quality that matches no value leaves the combo box on its first item,
			// RELIABLE.
			for (int i = 0; i < qualityValues.length; i++) {
				if (qualityValues[i].equals(rollEntry.getQuality())) {
					qualityCombo.setSelectedIndex(i);
					break;
				}
			}
			gestureTekXField.setEnabled(true);
			gestureTekYField.setEnabled(true);
			qualityCombo.setEnabled(true);
			shake2Field.setEnabled(false);
			// The disabled field takes the dialog background so it looks inactive.
			shake2Field.setBackground(getBackground());
		} else if ( select == SHAKE_SELECT ) {
			shake2Field.setText(shakeEntry.getShake());
			gestureTekXField.setEnabled(false);
			gestureTekYField.setEnabled(false);
			qualityCombo.setEnabled(false);
			gestureTekXField.setBackground(getBackground());
			gestureTekYField.setBackground(getBackground());
			shake2Field.setEnabled(true);
		}

		// リスナーを登録
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		setButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);

		// adjsize
		pack();

		// サイズ固定
		setResizable(false);
		
	}
	
	// Ges_Rollチェック
	static	boolean checkRoll(String val) {
		try {
			Integer.parseInt(val);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// Shakeチェック
	static	boolean checkShake(String val) {
		int i = 0;
		try {
			i = Integer.parseInt(val);
		} catch (Exception e) {
			return false;
		}
		if (i < 0 || i > 511 )
			return false;
		return true;
	}

	// セット
void set() {
	if ( select == ROLL_SELECT ) {
		rollSet();
	}else if ( select == SHAKE_SELECT ) {
		shakeSet();
	}
}

// RollSet
void rollSet() {
	String	x = null;
	String	y = null;
	String	fieldName = null;
	String qResult = null;
	String ret3 = null;

	// Text that fails the check leaves the value null, which the block below turns into the
	// matching error code.
	if (checkRoll(gestureTekXField.getText())) {
		x = gestureTekXField.getText();
	}
	if (checkRoll(gestureTekYField.getText())) {
		y = gestureTekYField.getText();
	}

	// The selected item is mapped to its stored code through the parallel arrays.
	qResult = qualityValues[qualityCombo.getSelectedIndex()];

	try{
		// x軸チェック
		if(x == null || x.length() < 1){
			throw new IllegalArgumentException(ILLEGAL_GESTURETEKX);
		}
		// y軸チェック
		if(y == null || y.length() < 1){
			throw new IllegalArgumentException(ILLEGAL_GESTURETEKY);
		}
		// For example, X "120", Y "-30" and TOO_FAST are saved as "120,-30,2".
		ret3 = x + "," + y + "," + qResult;
		// Rollデータ書き出し
		String	save = ret3;
		String	nameKey = String.valueOf(rollEntry.getEntryId());
		// The entry id is turned into a key, so an entry with id 3 is saved under "3.ges".
		fieldName = nameKey + "." + "ges";
		rollEntry.rollSave(save, fieldName, pFlag);
	}	catch (IllegalArgumentException e){
		// A code that matches no field gives an empty field name in the warning.
		if (e.getMessage().equals(ILLEGAL_GESTURETEKX) == true) {
			fieldName = Resource.getString("GES_X_AXIS");
		}else if (e.getMessage().equals(ILLEGAL_GESTURETEKY) == true) {
			fieldName = Resource.getString("GES_Y_AXIS");
		}else{
			fieldName = "";
		}
		parent.showDialog(Resource.format("WRNG_VAL_WNG", fieldName), this, JOptionPane.WARNING_MESSAGE);
		return;
				
	} catch (IOException e){
		// By now fieldName holds the "<id>.ges" key; the dialog stays open.
		System.err.println(Resource.format("WRITE_ERR", fieldName));
		return;
	}
	
	// Reached only after a successful save.
	setVisible(false);
	dispose();
	return;
}

// shakeSet
void shakeSet() {
	String	shake2 = null;
	String fieldName = null;

	if (checkShake(shake2Field.getText())) {
		shake2 = shake2Field.getText();
	}
   
	try{
		// シェイク値チェック
		if(shake2 == null || shake2.length() < 1){
			throw new IllegalArgumentException(ILLEGAL_SHAKE);
		}
	String ret2 = shake2;
	// Shakeデータ書き出し
	String save = ret2;
	String	nameKey = String.valueOf(shakeEntry.getEntryId());
	fieldName = nameKey + "." + "ges";
	shakeEntry.shakeSave(save, fieldName,pFlag);

	} catch (IllegalArgumentException e){
		if (e.getMessage().equals(ILLEGAL_SHAKE) == true) {
			fieldName = Resource.getString("GES_SHAKE");
		}else{
			fieldName = "";
		}
		// Shake errors use their own message key, GES_SHAKE_WNG, rather than the generic
		// invalid-value warning.
		parent.showDialog(Resource.format("GES_SHAKE_WNG", fieldName), this, JOptionPane.WARNING_MESSAGE);
		return;
				
	} catch (IOException e){
		System.err.println(Resource.format("WRITE_ERR", fieldName));
		return;
	}
	
	setVisible(false);
	dispose();
	return;

}

// キャンセル
void cancel() {
	setVisible(false);
	dispose();
}

}
