/*
 * Builds a fixed-size window with one row per SDF attribute, twelve Yes/No radio pairs and two
 * text fields, filled from the static native SDF getters. The constructor and set() walk sdfArray
 * in the same order with two counters, inun for display items and upml for URLs, so the row order
 * must match the native index order. set() writes every row back through the static setters,
 * stamps Lmd, passes a new SDF to the parent to parse and save, then closes the window. When
 * felicaEmuDiv is 4, the three FeliCa rows and the download URL row are not shown, and set()
 * writes them as false and empty.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * SDFの各属性を表示、操作するウィンドウクラス
 */
class SDFWindow extends AbstractWindow {
	/** ウィンドウ横サイズ */
	final static int FRAME_WIDTH = 512;

	/** ウィンドウ縦サイズ */
	final static int FRAME_HEIGHT = 405;

	/** テキストボックスの列 */
	private static final int TEXT_WIDTH = 26;

	/**
	 * Stripe colour derived from centerPanel's background by backColor(); odd visible rows use it.
	 */
	private Color evenNumColor;

	/** コンテントウィンドウ中央部 */
	private JPanel centerPanel;

	/** 表示、操作する項目リスト */
	private Object [][] sdfArray = {
			//表示名						入力コンポーネント
			{ Resource.getString("DISP_GET_PRIVATE_INFO"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_MAILER"),					new JRadioButton("Yes") },
			{ Resource.getString("DISP_MESSAGE_APP"),					new JRadioButton("Yes") },
			{ Resource.getString("DISP_SET_PHONE_THEME"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_SET_LAUNCH_TIME"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_GET_LOCATION_INFO"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_BLUETOOTH"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_LAUNCH_BY_DTV"),					new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_FELICA_ONLINE"),				new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_FELICA_OFFLINE"),			new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_FELICA_RW"),					new JRadioButton("Yes") },
			{ Resource.getString("DISP_USE_OPENGL"),					new JRadioButton("Yes") },
			{ Resource.getString("DISP_ALLOWED_HOST"),					new JTextField ("", TEXT_WIDTH) },
			{ Resource.getString("DISP_DOWNLOAD_URL"),					new JTextField ("", TEXT_WIDTH) },
		};

	/**
	 * Read once per window; the value 4 turns on the hiding of the FeliCa and download URL rows.
	 */
	private final int felicaEmuDiv = JAMManager.getFeliCaEmuDiv();

	/**
	 * コンストラクタ
	 * 
	 * @param parent 親ウィンドウ
	 * @param sdf 現在の SDF
	 */
	SDFWindow(MainWindow parent, SDF sdf) {
		super(parent, Resource.getString("SDF_WINDOW_TITLE"));

		/* ウィンドウリスナ登録 */
		addWindowListener();

		/* コンテントウィンドウ作成 */
		Container contentWindow = getContentPane();
		contentWindow.setLayout(new BorderLayout());

		/* コンポーネント作成 */
		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		/* ボタンにアクションコマンドを作成 */
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		// The commands "set" and "cancel" match the names of this class's set() and cancel()
		// methods.
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		setButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);

		// コンポーネント作成
		centerPanel = new JPanel();
		JPanel southPanel = new JPanel();

		if(felicaEmuDiv == 4){
			// Four rows are skipped in the loop below (three FeliCa and the download URL), so 14 -
			// 4 = 10 grid rows.
			centerPanel.setLayout(new GridLayout(sdfArray.length - 4, 1));
		}
		else{
			centerPanel.setLayout(new GridLayout(sdfArray.length, 1));
		}

		// ボタンを配置
		southPanel.add(setButton);
		southPanel.add(cancelButton);

		// x is the grid column inside a row, y counts rows actually added so striping ignores
		// skipped ones, upml indexes URLs and inun indexes display items.
		int x = 0;
		int y = 0;
		int upml = 0;
		int inun = 0;

		JTextField textfield = new JTextField("", TEXT_WIDTH);

		int width = textfield.getPreferredSize().width;
		int height = textfield.getPreferredSize().height;
		// Must run after centerPanel exists, because backColor() reads its background.
		backColor();
		for (int i = 0; i < sdfArray.length; i++) {
			// Skipped rows still advance inun or upml, so later rows read the right native index.
			// For example, after rows 0 to 7 and the three skipped FeliCa rows, inun is 11 for the
			// OpenGL row.
			if(felicaEmuDiv == 4){

				 // Rows are matched by their resource label text, so the labels must be distinct.
				 if ( (
						( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_ONLINE")  )
					 )||(
						( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_OFFLINE") )
					 )|| (
						( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_RW")  )
					 ) ){
					inun++;
					continue;
				 }else if(
						( (String) sdfArray[i][0]).equals( Resource.getString("DISP_DOWNLOAD_URL") )
					 ){
					upml++;
					continue;
				 }
			}

			JPanel non_all = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();

			non_all.setLayout(layout);
		    constraints.insets = new Insets(1, 12, 1, 12);

		    constraints.gridx = x;
			constraints.weightx = 1;
			constraints.anchor = GridBagConstraints.WEST;

			non_all.add(new JLabel((String) sdfArray[i][0]),constraints);
			if( y % 2 != 0 ){
				non_all.setBackground(evenNumColor);
			}
			// 真偽フラグを持つ項目はラジオボタンを配置
			if (sdfArray[i][1] instanceof JRadioButton) {
				GridBagConstraints consRadio = new GridBagConstraints();

				// SDFから読み込んだ値を取得
				String value = new String(SDF.getDispItem(inun));

				// ラジオボタン生成
				ButtonGroup radioGroup = new ButtonGroup();
				JRadioButton radioNo = new JRadioButton("No");
				// "Yes" の JRadioButton は、sdfArray[i][1] に作成済み

				// ボタンを排他的にする
				radioGroup.add((JRadioButton) sdfArray[i][1]);
				if( y % 2 != 0 ){
					((JRadioButton) sdfArray[i][1]).setBackground(evenNumColor);
				}
				radioGroup.add(radioNo);
				if( y % 2 != 0 ){
					radioNo.setBackground(evenNumColor);
				}
				// SDFから読み込んだ値をもとに真偽値セット
				if (value.toUpperCase().equals("YES")) {
					((JRadioButton) sdfArray[i][1]).setSelected(true);
				} else {
					radioNo.setSelected(true);
				}

				//コンテントウィンドウ配置
				JPanel all = new JPanel();
				all.setLayout(new BoxLayout(all, BoxLayout.X_AXIS));
				consRadio.anchor = GridBagConstraints.EAST;
				// ++x puts the control in column 1; x goes back to 0 at the end of each row.
				consRadio.gridx = ++x;
			    consRadio.insets = new Insets(1, 12, 1, 12);

				all.add((JRadioButton) sdfArray[i][1]);
				all.add(radioNo);
				if( y % 2 != 0 ){
					all.setBackground(evenNumColor);
				}
				non_all.add(all,consRadio);

				inun++;
			} else {
				// SDFから読み込んだ値を取得
				String value = new String(SDF.getURL(upml));

				//コンテントウィンドウ配置
				GridBagConstraints consTextField = new GridBagConstraints();
				consTextField.gridwidth = GridBagConstraints.RELATIVE;
				consTextField.anchor=	GridBagConstraints.EAST;
				consTextField.gridx		 = ++x;
			    consTextField.insets	 = new Insets(1, 12, 1, 12);

				// テキストボックス値セット
				((JTextField) sdfArray[i][1]).setText(value);
				non_all.add((JTextField) sdfArray[i][1],consTextField);
				upml++;
			}

			centerPanel.add(non_all);
			// Reset so the next row's label starts again in column 0.
			x = 0;
			y++;
		}

		// ウィンドウに各コンポーネント配置
		contentWindow.add("Center", centerPanel);
		contentWindow.add("South", southPanel);

		/* ウィンドウをリサイズできなくする */
		setResizable(false);

		/* ウィンドウサイズを設定 */
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * SDF値セットボタン押下処理<br>
	 * SDFにユーザが設定した値を保存します。
	 */
	void set() {
		int inun = 0;
		int upml = 0;

		// Created before the loop so initSDF runs before the static setters write entries.
		SDF sdf = new SDF();

		//ラジオボタンの選択によって変更したSDFの値をsdfArrayから取得して保存
		for (int i = 0; i < sdfArray.length; i++) {
			if (sdfArray[i][1] instanceof JRadioButton) {

				if(felicaEmuDiv == 4){
					//FeliCa系を off にする。
					 if ( (
							( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_ONLINE") )
						 ) || (
							( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_OFFLINE") )
						 ) || (
							( (String) sdfArray[i][0]).equals( Resource.getString("DISP_USE_FELICA_RW")  )
						 ) ){
						// A hidden FeliCa row is still written as false and still takes its index,
						// keeping the following OpenGL row at index 11.
						SDF.setDispItem(inun ,false);
						inun++;
						continue;
					 }
				}

				// "Yes" でなければ "No"
				if (((JRadioButton) sdfArray[i][1]).isSelected()) {
					SDF.setDispItem(inun ,true);
				} else {
					SDF.setDispItem(inun ,false);
				}
				inun++;

			} else {
				if(felicaEmuDiv == 4){
					//ダウンロードURL は空にする。
					 if (( (String) sdfArray[i][0]).equals( Resource.getString("DISP_DOWNLOAD_URL") ) ){
						// The hidden download URL is written as empty bytes at index 1.
						SDF.setURL(upml,"".getBytes());
						upml++;
						continue;
					 }
				}
				// Text is trimmed and converted with the default charset.
				SDF.setURL(upml,((JTextField) sdfArray[i][1]).getText().trim().getBytes());
				upml++;
			}
		}

		//更新日時を設定
		String lmd = getDate();
		sdf.setDispProperty(SDFProperty.LMD, lmd);
		SDF.setLmd(lmd.getBytes());

		//SDFをパースし、保存
		parent.parseSDF(sdf);
		// The success message prints only when the return value is 0, but the window closes in
		// every case.
		int ret = parent.saveSdf(sdf);
		// ここでconsoleに表示
		if (ret == 0) {
			System.out.println(Resource.getString("UPDATE_SDF"));
		}

		parent.closeWindow(this);
	}

	/**
	 * キャンセルボタン押下処理<br>
	 * SDFウィンドウを閉じる
	 */
	void cancel() {
		parent.closeWindow(this);
	}

	private String getDate() {
		// The pattern gives a 14-digit local time string, formatted with the emulator's locale.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss", Environment.getLocale());
		String nowdate = simpledateformat.format(new Date());
		return nowdate;
	}

	/**
	 * A background with every channel at or below 220 is lightened, otherwise it is darkened. For
	 * example, 238,238,238 becomes 203,203,203; 100,100,100 becomes 113,113,113; and 50,50,50
	 * becomes 120,120,120.
	 */
	void backColor(){
		Color col = centerPanel.getBackground();
		int red = col.getRed();
		int green = col.getGreen();
		int blue = col.getBlue();

		if(red <= 220 && green <= 220 && blue <=220 ){
			if (red >= 70 && green >= 70 && blue >=70 ){
				red = red + 13;
				green = green + 13;
				blue = blue + 13;
			}else{
				red = red + 70;
				green = green + 70;
				blue = blue + 70;
			}
		}else{
			red = red - 35;
			green = green - 35;
			blue = blue - 35;
		}
		evenNumColor = new Color( red, green, blue );
	}
}
