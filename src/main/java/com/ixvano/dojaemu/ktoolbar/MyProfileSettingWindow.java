/*
 * Builds a Swing settings panel where the user edits a personal profile and picks which items are
 * selected. The profile covers names with readings, two phone numbers, two mail addresses, address
 * parts and a birth date, and it is stored in myprofile.dat under the emu.home directory. The
 * constructor first calls loadMyProfFile, which fills the String and boolean fields from the file,
 * and only then creates the text fields and check boxes from those fields, so the load has to stay
 * ahead of the widget setup. set saves through saveMyProfFile, which calls makeMyProfFile to turn
 * each widget into a "flag,value" line and then writes twenty lines in the same order the loader
 * reads them. That shared line order is the only contract between load and save, so adding or
 * moving an item means changing both methods.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/* 
 * 概要   ：MyProfileSettingWindowクラス
 * 機能   ：KToolBar上にマイプロファイル設定画面を表示する。
 */
class MyProfileSettingWindow extends TabPanel{

    /*********************************
     * フィールド
     *********************************/
    
    //姓名入力フィールド
    private JTextField familyNameField;
    private JTextField givenNameField;
    
    //セイメイ入力フィールド
    private JTextField familyNameKanaField;
    private JTextField givenNameKanaField;
    
    //電話番号入力フィールド
    private JTextField telNumber1Field;
    private JTextField telNumber2Field;
    
    //メールアドレス入力フィールド
    private JTextField mail1Field;
    private JTextField mail2Field;
    
    //住所入力フィールド
    private JTextField postCodeField;
    private JTextField addrRegionField;
    private JTextField addrLocalityField;
    private JTextField addrStreetField;
    private JTextField addrExtendedField;
    
    //生年月日入力フィールド
    private JTextField birthYearField;
    private JTextField birthMonthField;
    private JTextField birthDayField;
    
    //Setボタン
    private JButton setButton;
    
    //設定個人情報チェックボックス
    private JCheckBox familyNameCheckBox;
    private JCheckBox givenNameCheckBox;
    private JCheckBox allNameCheckBox;
    
    private JCheckBox familyNameKanaCheckBox;
    private JCheckBox givenNameKanaCheckBox;
    private JCheckBox allNameKanaCheckBox;
    
    private JCheckBox telNumber1CheckBox;
    private JCheckBox telNumber2CheckBox;
	
    private JCheckBox mail1CheckBox;
	private JCheckBox mail2CheckBox;
	
    private JCheckBox postCodeCheckBox;
	private JCheckBox addrRegionCheckBox;
	private JCheckBox addrLocalityCheckBox;
	private JCheckBox addrStreetCheckBox;
	private JCheckBox addrExtendedCheckBox;
	private JCheckBox allAddressCheckBox;
	
    private JCheckBox birthYearCheckBox;
	private JCheckBox birthMonthCheckBox;
	private JCheckBox birthDayCheckBox;
	private JCheckBox allBirthDayCheckBox;
	
    //設定情報保持用文字列
	private String familyName = "";
	/**
	 * Value fields hold plain text after loading, ready for setText in the constructor, but
	 * makeMyProfFile later overwrites them with whole "flag,value" lines for writing, so their
	 * meaning depends on whether a save has run.
	 */
	private String givenName = "";
	/**
	 * The combined values (allName, allNameKana, allAddress, allBirthDay) are never filled by the
	 * loader, which reads only their flags; makeMyProfFile builds their text from the part fields
	 * just before a save.
	 */
	private String allName = "";
	
	private String familyNameKana = "";
	private String givenNameKana = "";
	private String allNameKana = ""; 
	
	private String telNumber1 = "";
	private String telNumber2 = "";
	
	private String mail1 = "";
	private String mail2 = "";

	private String postCode = "";	
	private String addrRegion = "";
	private String addrLocality = "";
	private String addrStreet = "";
	private String addrExtended = "";	
	private String allAddress = "";
	
	private String birthYear = "";
	private String birthMonth = "";
	private String birthDay = "";
	private String allBirthDay = "";
	
    //チェックboolean値保持用
	private boolean familyNamebln = true;
	/**
	 * Each flag starts true, so an item stays selected when the file or its line is absent.
	 * loadMyProfFile overwrites the flags, and the constructor copies each one into its check box
	 * once; after that only the check boxes hold the selection, and saving does not update these
	 * fields.
	 */
	private boolean givenNamebln = true;
	private boolean allNamebln  = true;
	
	private boolean familyNameKanabln = true;
	private boolean givenNameKanabln = true;
	private boolean allNameKanabln = true;
	
	private boolean telNumber1bln = true;
	private boolean telNumber2bln = true;
	
	private boolean mail1bln = true;
	private boolean mail2bln = true;
	
	private boolean postCodebln = true;
	private boolean addrRegionbln = true;
	private boolean addrLocalitybln = true;
	private boolean addrStreetbln = true;
	private boolean addrExtendedbln = true;
	private boolean allAddressbln = true;
	
	private boolean birthYearbln = true;
	private boolean birthMonthbln = true;
	private boolean birthDaybln = true;
	private boolean allBirthDaybln = true;;
	
    /*********************************
     * コンストラクタ
     * @param abstractWindow テンプレート
     * MyProfileSettingWindow生成
     *********************************/
    MyProfileSettingWindow(AbstractWindow abstractWindow) {
        super(abstractWindow);
        	
    	// 設定ファイルのロード
    	loadMyProfFile();
    	
		// ラベル作成
    	JLabel nameLabel = new JLabel(Resource.getString("MYPROF_NAME"));
    	// Only the left-column section labels are right-aligned, because they sit in labelPanel's
    	// grid next to the rows they name.
    	nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	JLabel familyNameLabel = new JLabel(Resource.getString("MYPROF_FAMILY_NAME"));
    	JLabel givenNameLabel = new JLabel(Resource.getString("MYPROF_GIVEN_NAME"));
    	
    	JLabel nameKanaLabel = new JLabel(Resource.getString("MYPROF_NAME_KANA"));
    	nameKanaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	JLabel familyNameKanaLabel = new JLabel(Resource.getString("MYPROF_FAMILY_NAME_KANA"));
    	JLabel givenNameKanaLabel = new JLabel(Resource.getString("MYPROF_GIVEN_NAME_KANA"));
    	
    	JLabel telNumberLabel = new JLabel(Resource.getString("MYPROF_TEL_NUMBER"));
    	telNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	JLabel telNumber1Label = new JLabel(Resource.getString("MYPROF_1"));
    	JLabel telNumber2Label = new JLabel(Resource.getString("MYPROF_2"));
    	
    	JLabel mailLabel = new JLabel(Resource.getString("MYPROF_MAIL"));
    	mailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	JLabel mail1Label = new JLabel(Resource.getString("MYPROF_1"));
    	JLabel mail2Label = new JLabel(Resource.getString("MYPROF_2"));
    	
    	JLabel addressLabel = new JLabel(Resource.getString("MYPROF_ADDRESS"));
    	addressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	// The two blank labels fill the grid cells beside the second and third address rows, so
    	// the eight-row labelPanel lines up with the eight stacked rows in fieldPanel1: name,
    	// kana, tel, mail, three address rows and birth.
    	JLabel space_label1 = new JLabel(" ");
    	JLabel space_label2 = new JLabel(" ");

    	JLabel postCodeLabel = new JLabel(Resource.getString("MYPROF_POSTAL_CODE"));
    	JLabel addrRegionLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_REGION"));
    	JLabel addrLocalityLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_LOCALITY"));
    	JLabel addrStreetLabel= new JLabel(Resource.getString("MYPROF_ADDRESS_STREET"));
    	JLabel addrExtendedLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_EXTENDED"));

    	JLabel birthLabel = new JLabel(Resource.getString("MYPROF_BIRTH"));
    	birthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    	JLabel birthAdLabel = new JLabel(Resource.getString("MYPROF_BIRTH_AD"));
    	JLabel birthYearLabel = new JLabel(Resource.getString("MYPROF_BIRTH_YEAR"));
    	JLabel birthMonthLabel = new JLabel(Resource.getString("MYPROF_BIRTH_MONTH"));
    	JLabel birthDayLabel = new JLabel(Resource.getString("MYPROF_BIRTH_DAY"));
    	
		// Setボタン作成
		setButton = new JButton(Resource.getString("SET"));
		
		//テキストフィールド作成
		// 姓
		familyNameField = new JTextField(20);
		// The text comes from the value loadMyProfFile stored, which is why the load runs at the
		// top of the constructor; if the file could not be read it is the empty default.
		familyNameField.setText(familyName);
		
		// 名
		givenNameField = new JTextField(20);
		givenNameField.setText(givenName);

		// 姓かな
		familyNameKanaField = new JTextField(20);
		familyNameKanaField.setText(familyNameKana);
		
		// 名かな
		givenNameKanaField = new JTextField(20);
		givenNameKanaField.setText(givenNameKana);
		
		// 電話番号１
		telNumber1Field = new JTextField(20);
		telNumber1Field.setText(telNumber1);
		
		// 電話番号２
		telNumber2Field = new JTextField(20);
		telNumber2Field.setText(telNumber2);
		
		// メールアドレス１
		mail1Field = new JTextField(20);
		mail1Field.setText(mail1);
		
		// メールアドレス２
		mail2Field = new JTextField(20);
		mail2Field.setText(mail2);
		
		// 郵便番号
		postCodeField = new JTextField(8);
		postCodeField.setText(postCode);
		
		// 都道府県
		addrRegionField = new JTextField(10);
		addrRegionField.setText(addrRegion);
		
		// 市区郡
		addrLocalityField = new JTextField(20);
		addrLocalityField.setText(addrLocality);
		
		// 町村丁目番地
		addrStreetField = new JTextField(15);
		addrStreetField.setText(addrStreet);
		
		// 建物名
		addrExtendedField = new JTextField(15);
		addrExtendedField.setText(addrExtended);
		
		//西暦年
		birthYearField = new JTextField(4);
		// The document is replaced before setText so that the loaded year is inserted into the
		// HalfNumberDocument; setting the document afterwards would drop text already placed in
		// the old one.
		birthYearField.setDocument(new HalfNumberDocument(4));
		birthYearField.setHorizontalAlignment(SwingConstants.RIGHT);
		// An empty year here means the file held 0000 or had no line for it, since loadMyProfFile
		// turns 0000 back into empty text.
		birthYearField.setText(birthYear);
		
		//月
		birthMonthField = new JTextField(2);
		birthMonthField.setDocument(new HalfNumberDocument(2));
		birthMonthField.setHorizontalAlignment(SwingConstants.RIGHT);
		birthMonthField.setText(birthMonth);
		
		//日
		birthDayField = new JTextField(2);
		birthDayField .setDocument(new HalfNumberDocument(2));
		birthDayField.setHorizontalAlignment(SwingConstants.RIGHT);
		birthDayField.setText(birthDay);
		
		// パネル作成
		// メインパネル
    	setLayout(new BorderLayout());
    	
    	JPanel panel = new JPanel();  
    	panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    
    	//設定ファイル閲覧パネル    	
    	// フィールドパネル
    	JPanel nameRowPanel = new JPanel();
    	nameRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel nameKanaRowPanel = new JPanel();
    	nameKanaRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel telRowPanel = new JPanel();
    	telRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel mailRowPanel = new JPanel();
    	mailRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel addressPanel = new JPanel();
    	addressPanel.setLayout(new BoxLayout(addressPanel, BoxLayout.Y_AXIS));
    	JPanel postCodeRowPanel = new JPanel();
    	postCodeRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel addrRegionLocalityRowPanel = new JPanel();
    	addrRegionLocalityRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel addrStreetExtendedRowPanel = new JPanel();
    	addrStreetExtendedRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel birthRowPanel = new JPanel();
    	birthRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    	// Setボタンパネル
    	JPanel setButtonPanel = new JPanel();    	
    	
        //選択個人情報パネル
    	JPanel contentPanel = new JPanel();
    	contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));    	
    	JPanel labelPanel = new JPanel();
    	labelPanel.setBorder(new TitledBorder(new EtchedBorder()));    	
    	// Eight rows, one for each label added below, including the two blank ones.
    	labelPanel.setLayout(new GridLayout(8,1)); 
    	JPanel fieldPanel1 = new JPanel();    	
    	fieldPanel1.setLayout(new BoxLayout(fieldPanel1, BoxLayout.Y_AXIS));
    	fieldPanel1.setBorder(new TitledBorder(new EtchedBorder()));
    	
    	
        //選択項目パネル        
    	JPanel selectItemPanel2 = new JPanel();
    	selectItemPanel2.setBorder(new TitledBorder(new EtchedBorder(),
    						Resource.getString("MYPROF_SELECT_ITEM")));
    	selectItemPanel2.setLayout(new BoxLayout(selectItemPanel2, BoxLayout.Y_AXIS));
  	
    	// 入力ラベル・フィールド設定
    	// 姓名フィールド
    	nameRowPanel.add(familyNameLabel);
    	nameRowPanel.add(familyNameField);
    	nameRowPanel.add(givenNameLabel);
    	nameRowPanel.add(givenNameField);

    	// セイメイフィールド
    	nameKanaRowPanel.add(familyNameKanaLabel);
    	nameKanaRowPanel.add(familyNameKanaField);
    	nameKanaRowPanel.add(givenNameKanaLabel);
    	nameKanaRowPanel.add(givenNameKanaField);
    	
    	// 電話番号フィールド
    	telRowPanel.add(telNumber1Label);
    	telRowPanel.add(telNumber1Field);
    	telRowPanel.add(telNumber2Label);
    	telRowPanel.add(telNumber2Field);

    	// メールアドレスフィールド
    	mailRowPanel.add(mail1Label);
    	mailRowPanel.add(mail1Field);
    	mailRowPanel.add(mail2Label);
    	mailRowPanel.add(mail2Field);

    	// 住所フィールド
    	// 郵便番号
    	postCodeRowPanel.add(postCodeLabel);
    	postCodeRowPanel.add(postCodeField);
    	
    	// 都道府県、市区町村
    	addrRegionLocalityRowPanel.add(addrRegionLabel);
    	addrRegionLocalityRowPanel.add(addrRegionField);
    	addrRegionLocalityRowPanel.add(addrLocalityLabel);
    	addrRegionLocalityRowPanel.add(addrLocalityField);
    	
    	// 通り名、建物名
    	addrStreetExtendedRowPanel.add(addrStreetLabel);
    	addrStreetExtendedRowPanel.add(addrStreetField);
    	addrStreetExtendedRowPanel.add(addrExtendedLabel);
    	addrStreetExtendedRowPanel.add(addrExtendedField);

    	addressPanel.add(postCodeRowPanel);
    	addressPanel.add(addrRegionLocalityRowPanel);
    	addressPanel.add(addrStreetExtendedRowPanel);
    	
    	// 誕生日フィールド
    	birthRowPanel.add(birthAdLabel);
    	birthRowPanel.add(birthYearField);
    	birthRowPanel.add(birthYearLabel);
    	birthRowPanel.add(birthMonthField);
    	birthRowPanel.add(birthMonthLabel);
    	birthRowPanel.add(birthDayField);
    	birthRowPanel.add(birthDayLabel);
    	 
    	labelPanel.add(nameLabel);
    	labelPanel.add(nameKanaLabel);
    	labelPanel.add(telNumberLabel); 
    	labelPanel.add(mailLabel);
    	labelPanel.add(addressLabel); 
    	labelPanel.add(space_label1);
    	labelPanel.add(space_label2);
    	labelPanel.add(birthLabel);
    	   	
    	fieldPanel1.add(nameRowPanel);
    	fieldPanel1.add(nameKanaRowPanel);
    	fieldPanel1.add(telRowPanel);
    	fieldPanel1.add(mailRowPanel);
    	fieldPanel1.add(addressPanel);
    	fieldPanel1.add(birthRowPanel);

    	contentPanel.add(labelPanel);
    	contentPanel.add(fieldPanel1);

    	// チェックボックス設定
    	familyNameCheckBox = new JCheckBox(Resource.getString("MYPROF_FAMILY_NAME"));
    	// Each check box starts from its loaded flag, or from true when the file line was missing,
    	// empty or unreadable.
    	familyNameCheckBox.setSelected(familyNamebln);
    	
    	givenNameCheckBox = new JCheckBox(Resource.getString("MYPROF_GIVEN_NAME"));
    	givenNameCheckBox.setSelected(givenNamebln);
    	
    	allNameCheckBox = new JCheckBox(Resource.getString("MYPROF_NAME"));
    	allNameCheckBox.setSelected(allNamebln);
    	
    	familyNameKanaCheckBox = new JCheckBox(Resource.getString("MYPROF_FAMILY_NAME_KANA"));
    	familyNameKanaCheckBox.setSelected(familyNameKanabln);
    	
    	givenNameKanaCheckBox = new JCheckBox(Resource.getString("MYPROF_GIVEN_NAME_KANA"));
    	givenNameKanaCheckBox.setSelected(givenNameKanabln);
    	
    	allNameKanaCheckBox = new JCheckBox(Resource.getString("MYPROF_NAME_KANA"));
    	allNameKanaCheckBox.setSelected(allNameKanabln);
    	
    	telNumber1CheckBox = new JCheckBox(Resource.getString("MYPROF_TEL_NUMBER")
    			+ Resource.getString("MYPROF_1"));
    	telNumber1CheckBox.setSelected(telNumber1bln);
    	
    	telNumber2CheckBox = new JCheckBox(Resource.getString("MYPROF_TEL_NUMBER")
    			+ Resource.getString("MYPROF_2"));
    	telNumber2CheckBox.setSelected(telNumber2bln);
    	
    	mail1CheckBox = new JCheckBox(Resource.getString("MYPROF_MAIL")
    			+ Resource.getString("MYPROF_1"));
    	mail1CheckBox.setSelected(mail1bln);
    	
    	mail2CheckBox = new JCheckBox(Resource.getString("MYPROF_MAIL")
    			+ Resource.getString("MYPROF_2"));
    	mail2CheckBox.setSelected(mail2bln);
    	
    	postCodeCheckBox = new JCheckBox(Resource.getString("MYPROF_POSTAL_CODE"));
    	postCodeCheckBox.setSelected(postCodebln);
    	
    	addrRegionCheckBox = new JCheckBox(Resource.getString("MYPROF_ADDRESS_REGION"));
    	addrRegionCheckBox.setSelected(addrRegionbln);
    	
    	addrLocalityCheckBox = new JCheckBox(Resource.getString("MYPROF_ADDRESS_LOCALITY"));
    	addrLocalityCheckBox.setSelected(addrLocalitybln);
    	
    	addrStreetCheckBox = new JCheckBox(Resource.getString("MYPROF_ADDRESS_STREET"));
    	addrStreetCheckBox.setSelected(addrStreetbln);
    	
    	addrExtendedCheckBox = new JCheckBox(Resource.getString("MYPROF_ADDRESS_EXTENDED"));
    	addrExtendedCheckBox.setSelected(addrExtendedbln);
    	
    	allAddressCheckBox = new JCheckBox(Resource.getString("MYPROF_ADDRESS"));
    	allAddressCheckBox.setSelected(allAddressbln);
    	
    	birthYearCheckBox = new JCheckBox(Resource.getString("MYPROF_BIRTH_YEAR"));
    	birthYearCheckBox.setSelected(birthYearbln);
    	
    	birthMonthCheckBox = new JCheckBox(Resource.getString("MYPROF_BIRTH_MONTH"));
    	birthMonthCheckBox.setSelected(birthMonthbln);
    	
    	birthDayCheckBox = new JCheckBox(Resource.getString("MYPROF_BIRTH_DAY"));
    	birthDayCheckBox.setSelected(birthDaybln);

    	allBirthDayCheckBox = new JCheckBox(Resource.getString("MYPROF_BIRTH"));
    	allBirthDayCheckBox.setSelected(allBirthDaybln);
    	
    	// チェックボックス配置
    	JPanel allNameCheckRowPanel = new JPanel();
    	allNameCheckRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel telMailCheckRowPanel = new JPanel();
    	telMailCheckRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel addressCheckRowPanel = new JPanel();
    	addressCheckRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	JPanel birthCheckRowPanel = new JPanel();
    	birthCheckRowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    	
    	// Each combined box (whole name, whole kana, whole address, whole birth date) is placed
    	// ahead of its part boxes, and its state is saved on a line of its own, separate from the
    	// parts.
    	allNameCheckRowPanel.add(allNameCheckBox);
    	allNameCheckRowPanel.add(familyNameCheckBox);
    	allNameCheckRowPanel.add(givenNameCheckBox);
    	allNameCheckRowPanel.add(allNameKanaCheckBox);
    	allNameCheckRowPanel.add(familyNameKanaCheckBox);
    	allNameCheckRowPanel.add(givenNameKanaCheckBox);
    	
    	telMailCheckRowPanel.add(telNumber1CheckBox);
    	telMailCheckRowPanel.add(telNumber2CheckBox);
    	telMailCheckRowPanel.add(mail1CheckBox);
    	telMailCheckRowPanel.add(mail2CheckBox);
    	
    	addressCheckRowPanel.add(allAddressCheckBox);
    	addressCheckRowPanel.add(postCodeCheckBox);
    	addressCheckRowPanel.add(addrRegionCheckBox);
    	addressCheckRowPanel.add(addrLocalityCheckBox);
    	addressCheckRowPanel.add(addrStreetCheckBox);
    	addressCheckRowPanel.add(addrExtendedCheckBox);
    	
    	birthCheckRowPanel.add(allBirthDayCheckBox);
    	birthCheckRowPanel.add(birthYearCheckBox);
    	birthCheckRowPanel.add(birthMonthCheckBox);
    	birthCheckRowPanel.add(birthDayCheckBox);
    	
    	selectItemPanel2.add(allNameCheckRowPanel);
    	selectItemPanel2.add(telMailCheckRowPanel);
    	selectItemPanel2.add(addressCheckRowPanel);
    	selectItemPanel2.add(birthCheckRowPanel);
    	// パーツ配置

    	// Set
    	setButtonPanel.add(setButton);

    	// 全体パネルに各パーツを追加
    	panel.add(contentPanel);
    	panel.add(selectItemPanel2);

    	// メインパネルに全体パネルを追加
    	add(BorderLayout.NORTH, panel);
    	add(BorderLayout.SOUTH, setButtonPanel);
	
    	//アクションコマンド登録
    	setButton.setActionCommand("set");
    	
		//アクション登録
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		setButton.addActionListener(actionDispatcher);
}
    
   
    
    /*********************************
     * マイプロ情報ファイルの絶対パスを
     * 返す
     *********************************/
    private String getProfileInfo(){
    	// Built afresh on each call from the emu.home system property, so load, save and both
    	// error messages use the same lib/myprofile.dat path under that directory.
    	return new StringBuffer().append(System.getProperty("emu.home")).
		    append(File.separator).
		    append("lib").append(File.separator).
		    append("myprofile.dat").toString();
    }
    
    
    /*********************************
     * myprofile.datを読み込む
     *********************************/
    private void loadMyProfFile() {
    	
	// 読み込み準備
		BufferedReader r = null;
		String line = null;
	
		// A missing file throws here and is caught below, leaving every field at its default. A
		// short file throws nothing, because readLine returns null past the end and
		// getMyprofileValue turns that into a selected, empty item.
		try {
	    r = new BufferedReader(new InputStreamReader(
	    		new FileInputStream(getProfileInfo())));
	    
	    // 選択項目パネル
	    // 氏名
	    line = r.readLine();
	    // Only the flag of the combined-name line is used and its text part is ignored, because
	    // makeMyProfFile rebuilds that text from the two name fields on the next save.
	    allNamebln = Boolean.valueOf(getMyprofileValue(line)[0]);	    

	    line = r.readLine();
	    // Boolean.valueOf gives true only for the text true in any letter case, so a line such as
	    // ",abc" loads with the item unchecked and the value abc.
	    familyNamebln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    familyName = getMyprofileValue(line)[1];

	    line = r.readLine();
	    givenNamebln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    givenName = getMyprofileValue(line)[1];
	    
	    // セイメイ
	    line = r.readLine();
	    allNameKanabln = Boolean.valueOf(getMyprofileValue(line)[0]);	    
	    
	    line = r.readLine();
	    familyNameKanabln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    familyNameKana = getMyprofileValue(line)[1];	    
	    line = r.readLine();

	    givenNameKanabln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    givenNameKana = getMyprofileValue(line)[1];
	    
	    // 電話番号
	    line = r.readLine();
	    telNumber1bln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    telNumber1 = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    telNumber2bln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    telNumber2 = getMyprofileValue(line)[1];

	    //メールアドレス
	    
	    line = r.readLine();
	    mail1bln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    mail1 = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    mail2bln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    mail2 = getMyprofileValue(line)[1];
	    
	    // 住所フィールド
	    line = r.readLine();
	    // The postal code line comes before the combined-address line, matching the order in which
	    // saveMyProfFile writes them.
	    postCodebln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    postCode = getMyprofileValue(line)[1];
  
	    line = r.readLine();
	    // As with the names, only the flag of the combined address is read and its joined text is
	    // discarded.
	    allAddressbln = Boolean.valueOf(getMyprofileValue(line)[0]);

	    line = r.readLine();
	    addrRegionbln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    addrRegion = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    addrLocalitybln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    addrLocality = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    addrStreetbln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    addrStreet = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    addrExtendedbln = Boolean.valueOf(getMyprofileValue(line)[0]);
	    addrExtended = getMyprofileValue(line)[1];
	    
	    // 誕生日フィールド
	    line = r.readLine();
	    allBirthDaybln = Boolean.valueOf(getMyprofileValue(line)[0]);

	    line = r.readLine();
	    birthYearbln = Boolean.valueOf(getMyprofileValue(line)[0]);
        // saveMyProfFile pads an empty year to 0000 through getZeroString, so that value is turned
        // back into an empty field; any other text is kept as stored, leading zeros included.
        if ("0000".equals(getMyprofileValue(line)[1]))
        	birthYear = "";
        else
        	birthYear = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    birthMonthbln = Boolean.valueOf(getMyprofileValue(line)[0]);
        // An empty month was saved as 00 and loads as empty again, while a month typed as 3 was
        // saved as 03 and loads as 03.
        if ("00".equals(getMyprofileValue(line)[1]))	
        	birthMonth = "";
        else
        	birthMonth = getMyprofileValue(line)[1];
	    
	    line = r.readLine();
	    birthDaybln = Boolean.valueOf(getMyprofileValue(line)[0]);
        if ("00".equals(getMyprofileValue(line)[1]))
        	birthDay = "";
        else
        	birthDay = getMyprofileValue(line)[1];

		} catch (Exception e) {
		    System.err.println(Resource.format("READ_ERR",
		    		getProfileInfo()));
		} finally {
		    // The reader is closed whether or not reading succeeded, and a failure while closing
		    // is ignored.
		    try { if (r != null) r.close(); } catch (IOException e) {}
		}
    }

    /*********************************
     * myprofile.datの値を文字列配列に変換
     * @param line テキストファイルの１行分
     * @return String[] 文字列配列
     *********************************/
    private String[] getMyprofileValue(String line){
   	// 初期化
   	String[] values = new String[2];

    // 行が空の場合は既定値を返す
    if(line == null|| line.length()<1){
    	// A null line, which readLine returns past the end of a short file, or an empty line gives
    	// flag true and an empty value, so missing lines leave the item selected and blank.
    	values[0] = String.valueOf(true);
    	values[1] = "";	
    	return values;
    }
    	// 情報を分割する。
    	String[] vals = line.split(",", 2);
	
	    // Only the first comma separates the flag from the value, so a line such as "false," gives
	    // an empty value and the value itself may hold commas:
	    // "true,a,b" loads as "a,b".
	    if(vals.length > 1){
	        	values[0] = vals[0];
	        	values[1] = vals[1];
	    }else{
	        	// With no comma the whole line becomes the flag, so a line reading false gives an
	        	// unchecked item with an empty value.
	        	values[0] = vals[0];
	        	values[1] = "";
	    }
	
        return values;
    }

    /*********************************
     * 設定パネルの情報を保存する。
     *********************************/
    private void saveMyProfFile() {
	// 設定情報をメンバに保存
	makeMyProfFile();
	
	// 書き込み準備
	BufferedWriter w = null;
	
	try {
	    // FileOutputStream replaces any existing file. Reader and writer both use the platform
	    // default charset, so loadMyProfFile decodes this text with the same charset when run on
	    // the same platform.
	    w = new BufferedWriter(new OutputStreamWriter(
		    new FileOutputStream(getProfileInfo())));
	    
	    // Twenty lines in exactly the order loadMyProfFile reads them; by now each field holds a
	    // whole "flag,value" line, so no separator is added here.
	    w.write(allName + "\n");       // 氏名 
	    w.write(familyName + "\n");    // 姓
	    w.write(givenName + "\n");     // 名
	   
	    w.write(allNameKana + "\n");       // セイメイ
	    w.write(familyNameKana + "\n");    // セイ
	    w.write(givenNameKana + "\n");     // メイ

	    w.write(telNumber1 + "\n");    // 電話番号１
	    w.write(telNumber2 + "\n");    // 電話番号２
	   
	    w.write(mail1 + "\n");    // メールアドレス１
	    w.write(mail2 + "\n");   // メールアドレス２
	
	    // 住所
	    w.write(postCode + "\n");        // 郵便番号
	    // The combined-address line sits between the postal code and the address parts, where the
	    // loader expects it.
	    w.write(allAddress + "\n");    // 住所
	    w.write(addrRegion + "\n");    // 都道府県
	    w.write(addrLocality + "\n");	  // 市区町村	        
	    w.write(addrStreet + "\n");	  // 通り名、丁目、番地
	    w.write(addrExtended + "\n");	  // 建物名
	
	    // 生年月日
	    w.write(allBirthDay + "\n");
	    w.write(birthYear  + "\n");     // 西暦年
	    w.write(birthMonth + "\n");     // 月
	    w.write(birthDay  + "\n");      // 日
	    	    	    
	    // 書き込み終了
	    w.close();
	
	} catch (IOException e) {
	    // On failure only a message is printed, the file may already be truncated or partly
	    // written, and set still returns true.
	    System.err.println(Resource.format("WRITE_ERR",
		    getProfileInfo()));
	} finally {
	    // The writer is closed again in finally so that it is released even when a write throws
	    // before the close in the try block.
	    try { if (w != null) w.close(); } catch (IOException e) {}
	}
    }

    /*********************************
     * 設定パネルの情報をメンバに保存する。
     *********************************/
    private void makeMyProfFile(){
	    // 設定パネル上の情報を保存
	    // 選択項目
	    allName = Boolean.toString(allNameCheckBox.isSelected())+","+ familyNameField.getText()+givenNameField.getText();
	    familyName = Boolean.toString(familyNameCheckBox.isSelected())+","+ familyNameField.getText();
	    givenName = Boolean.toString(givenNameCheckBox.isSelected())+","+ givenNameField.getText();
	    
	    // The combined kana is joined the same way, from the two kana fields with no separator.
	    allNameKana = Boolean.toString(allNameKanaCheckBox.isSelected())+","+ familyNameKanaField.getText()+givenNameKanaField.getText();	
	    familyNameKana = Boolean.toString(familyNameKanaCheckBox.isSelected())+","+ familyNameKanaField.getText();	
	    givenNameKana = Boolean.toString(givenNameKanaCheckBox.isSelected())+","+ givenNameKanaField.getText();
	    
	    telNumber1 = Boolean.toString(telNumber1CheckBox.isSelected())+","+ telNumber1Field.getText();	
	    telNumber2 = Boolean.toString(telNumber2CheckBox.isSelected())+","+ telNumber2Field.getText();
	    
	    mail1 = Boolean.toString(mail1CheckBox.isSelected())+","+ mail1Field.getText();	
	    mail2 = Boolean.toString(mail2CheckBox.isSelected())+","+ mail2Field.getText();
	    
	    postCode = Boolean.toString(postCodeCheckBox.isSelected())+","+ postCodeField.getText();	
	    // The address parts are joined as region, locality, street and extended, with no spaces;
	    // the postal code is left out of this combined value.
	    allAddress = Boolean.toString(allAddressCheckBox.isSelected())+","+ addrRegionField.getText()+ addrLocalityField.getText()+
	    	addrStreetField.getText()+ addrExtendedField.getText();
	    addrRegion = Boolean.toString(addrRegionCheckBox.isSelected())+","+ addrRegionField.getText();	
	    addrLocality = Boolean.toString(addrLocalityCheckBox.isSelected())+","+ addrLocalityField.getText();	
	    addrStreet = Boolean.toString(addrStreetCheckBox.isSelected())+","+ addrStreetField.getText();	
	    addrExtended = Boolean.toString(addrExtendedCheckBox.isSelected())+","+ addrExtendedField.getText();
	    
	    // Each birth part is padded before joining: an empty year pads to 0000 and a month of 3 to
	    // 03, so an empty birth date is stored as 00000000 after the flag.
	    allBirthDay = Boolean.toString(allBirthDayCheckBox.isSelected())+","+ 
	    	getZeroString(birthYearField.getText(),4)+getZeroString(birthMonthField.getText(),2)+getZeroString(birthDayField.getText(),2);
	    // The stored year is always padded, which lets loadMyProfFile treat 0000 as empty; the
	    // same holds for 00 in the month and day lines below.
	    birthYear = Boolean.toString(birthYearCheckBox.isSelected())+","+ getZeroString(birthYearField.getText(),4);	
	    birthMonth = Boolean.toString(birthMonthCheckBox.isSelected())+","+ getZeroString(birthMonthField.getText(),2);	
	    birthDay = Boolean.toString(birthDayCheckBox.isSelected())+","+ getZeroString(birthDayField.getText(),2);
    }
    
    
    /*********************************
     * 指定した文字数になるまで先頭の
     * 0を増やす
     * @param str 編集前文字列
     * @param num 0を含めた文字列の文字数
     * @return 編集後文字列
     *********************************/
    private String getZeroString(String str, int num){
    	// 初期化
    	String newstr = null;
    	// 文字列チェック
    	if(str.length() < 0 || num < 1){
    		
    		return newstr;
    	}
    	newstr = str;
    	// 0を含めた文字数になるまで"0"を追加する
    	while(newstr.length() < num)
    		newstr="0"+ newstr;
    	// 編集済み文字列を返す
    	return newstr;
    }
    
    /*********************************
     * Setボタン押下時処理
     * @return boolean true
     *********************************/
    boolean set() {
    	saveMyProfFile();
    	return true;
    }
    
    
    /*********************************
     * Cancelボタン押下時処理
     *********************************/
    void cancel() {
    }    
    
    
    
}
