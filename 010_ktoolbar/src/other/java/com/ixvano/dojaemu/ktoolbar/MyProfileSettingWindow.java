/*
 * Builds a profile editing tab for family and given names, their kana forms, two phone numbers,
 * two mail addresses, a postal address and a birth date, with a check box for each saved item. The
 * constructor first reads the profile file under emu.home/lib into String and boolean fields, and
 * those values then fill the text fields and check boxes. When set() runs, makeMyProfFile turns
 * the current widget contents into one "flag,value" line per item, and saveMyProfFile writes all
 * twenty lines in the same fixed order that loadMyProfFile reads them. Four lines hold combined
 * values built from the part fields, and on load only their flags are kept.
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

/**
 * Tab panel whose constructor loads the saved profile before it builds any widget, and whose set()
 * writes the widgets back to disk. cancel() does nothing, so unsaved edits stay in the widgets and
 * the file is left as it was.
 */
@SuppressWarnings("serial")
class MyProfileSettingWindow extends TabPanel {

    /**
     * Editors for the separate part values. Their text is read only in makeMyProfFile, so whatever
     * is on screen when set() runs is what gets saved.
     */
    private JTextField familyNameField;
    private JTextField givenNameField;
    private JTextField familyNameKanaField;
    private JTextField givenNameKanaField;
    private JTextField telNumber1Field;
    private JTextField telNumber2Field;
    private JTextField mail1Field;
    private JTextField mail2Field;
    private JTextField postCodeField;
    private JTextField addrRegionField;
    private JTextField addrLocalityField;
    private JTextField addrStreetField;
    private JTextField addrExtendedField;
    private JTextField birthYearField;
    private JTextField birthMonthField;
    private JTextField birthDayField;
    
    private JButton setButton;

    /**
     * One check box for each saved line. Four of them are for combined items (all name, all kana,
     * all address, all birth date) and have no text field of their own. Each box's isSelected()
     * becomes the flag before the comma in its line.
     */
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
    
    /**
     * Hold the raw values after loadMyProfFile. makeMyProfFile then overwrites them with whole
     * "flag,value" lines ready to write, so after a save they no longer match what the text fields
     * show. The four all* strings are only ever filled there.
     */
    private String familyName = "";
    private String givenName = "";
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
    
    /**
     * Flags read from the file. They start true, so when the file or a line is missing every check
     * box starts selected. They are used only to set the check boxes in the constructor.
     */
    private boolean familyNamebln = true;
    private boolean givenNamebln = true;
    private boolean allNamebln = true;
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
    private boolean allBirthDaybln = true;

    /**
     * Action command given to the set button.
     */
    private static final String SET_COMMAND = "set";

    /**
     * コンストラクタ。
     * 
     * @param parent 親ウィンドウ
     */
    MyProfileSettingWindow(AbstractWindow parent) {
        super(parent);

        // Must run before the widgets are created, because the setText and setSelected calls below
        // read the fields it fills. If reading fails partway, the fields it has not reached keep
        // their defaults of empty text and true.
        loadMyProfFile();

        JLabel nameLabel = new JLabel(Resource.getString("MYPROF_NAME"));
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
        JLabel blankLabel1 = new JLabel(" ");
        JLabel blankLabel2 = new JLabel(" ");
        JLabel postCodeLabel = new JLabel(Resource.getString("MYPROF_POSTAL_CODE"));
        JLabel addrRegionLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_REGION"));
        JLabel addrLocalityLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_LOCALITY"));
        JLabel addrStreetLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_STREET"));
        JLabel addrExtendedLabel = new JLabel(Resource.getString("MYPROF_ADDRESS_EXTENDED"));
        JLabel birthLabel = new JLabel(Resource.getString("MYPROF_BIRTH"));
        birthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel birthAdLabel = new JLabel(Resource.getString("MYPROF_BIRTH_AD"));
        JLabel birthYearLabel = new JLabel(Resource.getString("MYPROF_BIRTH_YEAR"));
        JLabel birthMonthLabel = new JLabel(Resource.getString("MYPROF_BIRTH_MONTH"));
        JLabel birthDayLabel = new JLabel(Resource.getString("MYPROF_BIRTH_DAY"));

        setButton = new JButton(Resource.getString("SET"));

        /* フィールド */
        familyNameField = new JTextField(20);
        // Text fields start with the raw values that loadMyProfFile stored. The number passed to
        // JTextField is a column count that only affects preferred width; it does not limit how
        // much can be typed.
        familyNameField.setText(familyName);
        givenNameField = new JTextField(20);
        givenNameField.setText(givenName);
        familyNameKanaField = new JTextField(20);
        familyNameKanaField.setText(familyNameKana);
        givenNameKanaField = new JTextField(20);
        givenNameKanaField.setText(givenNameKana);
        telNumber1Field = new JTextField(20);
        telNumber1Field.setText(telNumber1);
        telNumber2Field = new JTextField(20);
        telNumber2Field.setText(telNumber2);
        mail1Field = new JTextField(20);
        mail1Field.setText(mail1);
        mail2Field = new JTextField(20);
        mail2Field.setText(mail2);
        postCodeField = new JTextField(8);
        postCodeField.setText(postCode);
        addrRegionField = new JTextField(10);
        addrRegionField.setText(addrRegion);
        addrLocalityField = new JTextField(20);
        addrLocalityField.setText(addrLocality);
        addrStreetField = new JTextField(15);        
        addrStreetField.setText(addrStreet);
        addrExtendedField = new JTextField(15);        
        addrExtendedField.setText(addrExtended);
        
        // The birth fields use a HalfNumberDocument whose size matches the 4 and 2 digits that
        // getZeroString pads to on save. A year saved as "0000", or a month or day saved as "00",
        // has already been turned into empty text before it reaches these fields.
        birthYearField = new JTextField(4);
        birthYearField.setDocument(new HalfNumberDocument(4));
        birthYearField.setHorizontalAlignment(SwingConstants.RIGHT);
        birthYearField.setText(birthYear);
        birthMonthField = new JTextField(2);
        birthMonthField.setDocument(new HalfNumberDocument(2));
        birthMonthField.setHorizontalAlignment(SwingConstants.RIGHT);
        birthMonthField.setText(birthMonth);
        birthDayField = new JTextField(2);
        birthDayField.setDocument(new HalfNumberDocument(2));
        birthDayField.setHorizontalAlignment(SwingConstants.RIGHT);
        birthDayField.setText(birthDay);
        
        setLayout(new BorderLayout());
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        JPanel namePanel = new JPanel();
        namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel namekanaPanel = new JPanel();
        namekanaPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel telPanel = new JPanel();
        telPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel mailPanel = new JPanel();
        mailPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel addressPanel = new JPanel();
        addressPanel.setLayout(new BoxLayout(addressPanel, BoxLayout.Y_AXIS));
        JPanel postCodePanel = new JPanel();
        postCodePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel regionPanel = new JPanel();
        regionPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel streetPanel = new JPanel();
        streetPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel birthPanel = new JPanel();
        birthPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel buttonPanel = new JPanel();
        JPanel creatorPanel = new JPanel();
        // Puts the column of section labels to the left of the column of input rows.
        creatorPanel.setLayout(new BoxLayout(creatorPanel, BoxLayout.X_AXIS));
        JPanel labelPanel = new JPanel();
        labelPanel.setBorder(new TitledBorder(new EtchedBorder()));
        // Eight rows to match the input column: addressPanel stacks three rows (postal code,
        // region, street), so two blank labels fill the rows beside region and street. This keeps
        // the birth label level with birthPanel.
        labelPanel.setLayout(new GridLayout(8,1));
        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setBorder(new TitledBorder(new EtchedBorder()));
        JPanel selectionPanel = new JPanel();
        // Selection section, with the check boxes grouped into name, contact, address and birth
        // rows.
        selectionPanel.setBorder(new TitledBorder(new EtchedBorder(),Resource.getString("MYPROF_SELECT_ITEM")));
        selectionPanel.setLayout(new BoxLayout(selectionPanel, BoxLayout.Y_AXIS));
        
        /* パネルに部品を配置 */
        namePanel.add(familyNameLabel);
        namePanel.add(familyNameField);
        namePanel.add(givenNameLabel);
        namePanel.add(givenNameField);
        namekanaPanel.add(familyNameKanaLabel);
        namekanaPanel.add(familyNameKanaField);
        namekanaPanel.add(givenNameKanaLabel);
        namekanaPanel.add(givenNameKanaField);
        telPanel.add(telNumber1Label);
        telPanel.add(telNumber1Field);
        telPanel.add(telNumber2Label);
        telPanel.add(telNumber2Field);
        mailPanel.add(mail1Label);
        mailPanel.add(mail1Field);
        mailPanel.add(mail2Label);
        mailPanel.add(mail2Field);
        postCodePanel.add(postCodeLabel);
        postCodePanel.add(postCodeField);
        regionPanel.add(addrRegionLabel);
        regionPanel.add(addrRegionField);
        regionPanel.add(addrLocalityLabel);
        regionPanel.add(addrLocalityField);
        streetPanel.add(addrStreetLabel);
        streetPanel.add(addrStreetField);
        streetPanel.add(addrExtendedLabel);
        streetPanel.add(addrExtendedField);
        addressPanel.add(postCodePanel);
        addressPanel.add(regionPanel);
        addressPanel.add(streetPanel);
        birthPanel.add(birthAdLabel);
        birthPanel.add(birthYearField);
        birthPanel.add(birthYearLabel);
        birthPanel.add(birthMonthField);
        birthPanel.add(birthMonthLabel);
        birthPanel.add(birthDayField);
        birthPanel.add(birthDayLabel);
        labelPanel.add(nameLabel);
        labelPanel.add(nameKanaLabel);
        labelPanel.add(telNumberLabel);
        labelPanel.add(mailLabel);
        labelPanel.add(addressLabel);
        labelPanel.add(blankLabel1);
        labelPanel.add(blankLabel2);
        labelPanel.add(birthLabel);
        fieldPanel.add(namePanel);
        fieldPanel.add(namekanaPanel);
        fieldPanel.add(telPanel);
        fieldPanel.add(mailPanel);
        fieldPanel.add(addressPanel);
        fieldPanel.add(birthPanel);
        creatorPanel.add(labelPanel);
        creatorPanel.add(fieldPanel);

        // Each check box starts in the state loaded from the flag of its line.
        familyNameCheckBox = new JCheckBox(Resource.getString("MYPROF_FAMILY_NAME"));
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
        telNumber1CheckBox= new JCheckBox(Resource.getString("MYPROF_TEL_NUMBER") + 
                Resource.getString("MYPROF_1"));
        telNumber1CheckBox.setSelected(telNumber1bln);
        telNumber2CheckBox = new JCheckBox(Resource.getString("MYPROF_TEL_NUMBER") + 
                Resource.getString("MYPROF_2"));
        telNumber2CheckBox.setSelected(telNumber2bln);
        mail1CheckBox= new JCheckBox(Resource.getString("MYPROF_MAIL") + 
                Resource.getString("MYPROF_1"));
        mail1CheckBox.setSelected(mail1bln);
        mail2CheckBox = new JCheckBox(Resource.getString("MYPROF_MAIL") + 
                Resource.getString("MYPROF_2"));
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
        
        
        // The combined item's box goes first in each row, ahead of its parts. telPanel2 holds both
        // phone boxes and both mail boxes in one row.
        JPanel namePanel2 = new JPanel();
        namePanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel telPanel2 = new JPanel();
        telPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel addressPanel2 = new JPanel();
        addressPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel birthPanel2 = new JPanel();
        birthPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        namePanel2.add(allNameCheckBox);   
        namePanel2.add(familyNameCheckBox);        
        namePanel2.add(givenNameCheckBox);
        namePanel2.add(allNameKanaCheckBox);   
        namePanel2.add(familyNameKanaCheckBox);        
        namePanel2.add(givenNameKanaCheckBox);
        telPanel2.add(telNumber1CheckBox);
        telPanel2.add(telNumber2CheckBox);
        telPanel2.add(mail1CheckBox);
        telPanel2.add(mail2CheckBox);
        addressPanel2.add(allAddressCheckBox);
        addressPanel2.add(postCodeCheckBox);
        addressPanel2.add(addrRegionCheckBox);
        addressPanel2.add(addrLocalityCheckBox);
        addressPanel2.add(addrStreetCheckBox);
        addressPanel2.add(addrExtendedCheckBox);
        birthPanel2.add(allBirthDayCheckBox);
        birthPanel2.add(birthYearCheckBox);
        birthPanel2.add(birthMonthCheckBox);
        birthPanel2.add(birthDayCheckBox);
        selectionPanel.add(namePanel2);
        selectionPanel.add(telPanel2);        
        selectionPanel.add(addressPanel2);
        selectionPanel.add(birthPanel2);
        buttonPanel.add(setButton);
        // The input section goes above the selection section in the vertical BoxLayout.
        mainPanel.add(creatorPanel);
        mainPanel.add(selectionPanel);
        add(BorderLayout.NORTH, mainPanel);
        add(BorderLayout.SOUTH, buttonPanel);
        
        setButton.setActionCommand(SET_COMMAND);
        ActionDispatcher listener = new ActionDispatcher(this);
        setButton.addActionListener(listener);

    }

    /**
     * Builds the profile file path, emu.home/lib/myprofile.dat, again on every call from the
     * system property. If the property is unset, System.getProperty returns null and the path
     * starts with the text "null". Loading, saving and both error messages all use this path.
     */
    private String getProfileInfo() {

        return System.getProperty("emu.home")
                + File.separator + "lib" + File.separator + "myprofile.dat";
    }

    // プロファイルの読み込み
    private void loadMyProfFile() {

        BufferedReader in = null;

        // Reads exactly twenty lines, in the order saveMyProfFile writes them. A line missing at
        // the end of the file comes back as null, which getMyprofileValue turns into flag true
        // with an empty value. The reader uses the platform default charset, and so does the
        // writer.
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(getProfileInfo())));
         
            // For the combined name line only the flag is kept. Its value is dropped because
            // makeMyProfFile rebuilds it from the part fields on save. Boolean.valueOf gives true
            // only for "true" in any letter case, so any other flag text reads as false.
            allNamebln = Boolean.valueOf(getMyprofileValue(in.readLine())[0]);     //名前allの読み込み
            
            String[] value = getMyprofileValue(in.readLine());      //姓の読み込み
            familyNamebln = Boolean.valueOf(value[0]);
            familyName = value[1];
            
            String[] value1 = getMyprofileValue(in.readLine());
            givenNamebln = Boolean.valueOf(value1[0]); 
            givenName = value1[1];
            
            allNameKanabln = Boolean.valueOf(getMyprofileValue(in.readLine())[0]); //名前のカナallの読み込み

            String[] value4 = getMyprofileValue(in.readLine());
            familyNameKanabln = Boolean.valueOf(value4[0]); 
            familyNameKana = value4[1];
            
            String[] value5 = getMyprofileValue(in.readLine());
            givenNameKanabln = Boolean.valueOf(value5[0]); 
            givenNameKana = value5[1];
            
            String[] value6 = getMyprofileValue(in.readLine());
            telNumber1bln = Boolean.valueOf(value6[0]); 
            telNumber1 = value6[1];
            
            String[] value7 = getMyprofileValue(in.readLine());
            telNumber2bln = Boolean.valueOf(value7[0]); 
            telNumber2 = value7[1];
            
            String[] value8 = getMyprofileValue(in.readLine());
            mail1bln = Boolean.valueOf(value8[0]); 
            mail1 = value8[1];
            
            String[] value9 = getMyprofileValue(in.readLine());
            mail2bln = Boolean.valueOf(value9[0]); 
            mail2 = value9[1];
            
            String[] value10 = getMyprofileValue(in.readLine());
            postCodebln = Boolean.valueOf(value10[0]); 
            postCode = value10[1];
            
            allAddressbln = Boolean.valueOf(getMyprofileValue(in.readLine())[0]); //住所allの読み込み
            
            String[] value11 = getMyprofileValue(in.readLine());
            addrRegionbln = Boolean.valueOf(value11[0]); 
            addrRegion = value11[1];
            
            String[] value12 = getMyprofileValue(in.readLine());
            addrLocalitybln = Boolean.valueOf(value12[0]); 
            addrLocality = value12[1];
            
            String[] value13 = getMyprofileValue(in.readLine());
            addrStreetbln = Boolean.valueOf(value13[0]); 
            addrStreet = value13[1];
            
            String[] value14 = getMyprofileValue(in.readLine());
            addrExtendedbln = Boolean.valueOf(value14[0]); 
            addrExtended = value14[1];
            
            allBirthDaybln = Boolean.valueOf(getMyprofileValue(in.readLine())[0]); //誕生日allの読み込み
            
            String[] value15 = getMyprofileValue(in.readLine());
            birthYearbln = Boolean.valueOf(value15[0]); 
            // On save an empty year is padded to "0000" and an empty month or day to "00", so
            // those exact values are turned back into empty text here. A year that was typed as
            // "0000" therefore also comes back empty.
            if ("0000".equals(value15[1])){
                birthYear = "";
            } else {
                birthYear = value15[1];
            }

            
            String[] value16 = getMyprofileValue(in.readLine());
            birthMonthbln = Boolean.valueOf(value16[0]); 
            if ("00".equals(value16[1])){
                birthMonth = "";
            } else {
                birthMonth = value16[1];
            }
            
            String[] value17 = getMyprofileValue(in.readLine());
            birthDaybln = Boolean.valueOf(value17[0]); 
            if ("00".equals(value17[1])){
                birthDay = "";
            } else {
                birthDay = value17[1];
            }

        } catch (Exception ex) {
            // Any failure only prints READ_ERR, including a missing file on first run. Fields read
            // before the failure keep their loaded values, and the rest keep their defaults.
            System.err.println(Resource.format("READ_ERR", getProfileInfo()));
        } finally {
            // Closing here releases the stream whether or not reading failed. An error while
            // closing is ignored.
            try { if (in != null) in.close(); } catch (IOException ex) {}
        }
    }

    /**
     * Splits one saved line into a two-element array holding the flag text and the value. It never
     * returns null or a shorter array, so callers can use [0] and [1] without checks.
     */
    private String[] getMyprofileValue(final String str) {
        String[] splitByComma = null;

        String[] strArray = new String[2];

        // A null line (end of file) or an empty line counts as selected with no value, matching
        // the field defaults.
        if (str == null || str.length() < 1) {
            strArray[0] = "true";
            strArray[1] = "";
            return strArray;
        }

        // Only the first comma separates the flag from the value, so a value may hold commas:
        // "true,a,b" gives "a,b". "false," yields ["false", ""], an empty value.
        splitByComma = str.split(",", 2);

        // A line with no comma, such as "false", keeps the whole line as the flag and gets an
        // empty value.
        if (splitByComma.length > 1) {    //配列に値2つ以上あるか
            strArray[0] = splitByComma[0];    //配列の1つ目をbool値に
            strArray[1] = splitByComma[1]; //配列の2つ目をStringに
        } else {
            strArray[0] = splitByComma[0];    //配列の1つ目をbool値に
            strArray[1] = ""; //配列の2つ目をStringに
        }
        return strArray;
    }

    // プロファイルの保存
    private void saveMyProfFile() {

        // Must come first, because it replaces the String fields with the lines to write.
        makeMyProfFile();  //保存する内容を生成
        BufferedWriter out = null;

        try {
            // FileOutputStream truncates any existing file, so every save rewrites all twenty
            // lines. The order of these writes must stay the same as the reads in loadMyProfFile.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getProfileInfo())));
            out.write(allName + "\n");
            out.write(familyName + "\n");
            out.write(givenName + "\n");
            out.write(allNameKana + "\n");
            out.write(familyNameKana + "\n");
            out.write(givenNameKana + "\n");
            out.write(telNumber1 + "\n");
            out.write(telNumber2 + "\n");
            out.write(mail1 + "\n");
            out.write(mail2 + "\n");
            out.write(postCode + "\n");
            out.write(allAddress + "\n");
            out.write(addrRegion + "\n");
            out.write(addrLocality + "\n");
            out.write(addrStreet + "\n");
            out.write(addrExtended + "\n");
            out.write(allBirthDay + "\n");
            out.write(birthYear + "\n");
            out.write(birthMonth + "\n");
            out.write(birthDay + "\n");
            // Closing inside the try flushes the buffer, so a failure while flushing is still
            // reported as WRITE_ERR. The close in finally covers an exception thrown by an earlier
            // write; closing an already closed BufferedWriter has no effect.
            out.close();
        } catch (IOException ex) {
            System.err.println(Resource.format("WRITE_ERR", getProfileInfo()));
        } finally {
            try { if (out != null) out.close(); } catch (IOException ex) {}
        }

    }

    // MyProfileファイルに保存する各行の内容を生成
    private void makeMyProfFile() {
        // The combined name joins the family and given text with no separator. For example, family
        // "Yamada" and given "Taro" with the box checked give "true,YamadaTaro". A comma typed
        // into a field is kept, because the loader splits only at the first comma.
        allName = Boolean.toString(allNameCheckBox.isSelected()) + "," +  familyNameField.getText() + givenNameField.getText();
        familyName = Boolean.toString(familyNameCheckBox.isSelected()) + "," + familyNameField.getText();
        givenName = Boolean.toString(givenNameCheckBox.isSelected()) + "," + givenNameField.getText();
        allNameKana = Boolean.toString(allNameKanaCheckBox.isSelected()) + "," + familyNameKanaField.getText() + givenNameKanaField.getText();
        familyNameKana = Boolean.toString(familyNameKanaCheckBox.isSelected()) + "," + familyNameKanaField.getText();
        givenNameKana = Boolean.toString(givenNameKanaCheckBox.isSelected()) + "," + givenNameKanaField.getText();
        telNumber1 = Boolean.toString(telNumber1CheckBox.isSelected()) + "," + telNumber1Field.getText();
        telNumber2 = Boolean.toString(telNumber2CheckBox.isSelected()) + "," + telNumber2Field.getText();
        mail1 = Boolean.toString(mail1CheckBox.isSelected()) + "," + mail1Field.getText();
        mail2 = Boolean.toString(mail2CheckBox.isSelected()) + "," + mail2Field.getText();
        postCode = Boolean.toString(postCodeCheckBox.isSelected()) + "," + postCodeField.getText();
        // The combined address joins the region, locality, street and extended text in that order.
        // The postal code is not part of it.
        allAddress = Boolean.toString(allAddressCheckBox.isSelected()) + "," + addrRegionField.getText() + addrLocalityField.getText()
                + addrStreetField.getText() + addrExtendedField.getText();
        addrRegion = Boolean.toString(addrRegionCheckBox.isSelected()) + "," + addrRegionField.getText();
        addrLocality = Boolean.toString(addrLocalityCheckBox.isSelected()) + "," + addrLocalityField.getText();
        addrStreet = Boolean.toString(addrStreetCheckBox.isSelected()) + "," + addrStreetField.getText();
        addrExtended = Boolean.toString(addrExtendedCheckBox.isSelected()) + "," + addrExtendedField.getText();
        // The combined birth date runs together the zero-padded year, month and day. Year "1990",
        // month "3" and day "7" give "19900307", and empty fields give "00000000".
        allBirthDay = Boolean.toString(allBirthDayCheckBox.isSelected()) + "," + getZeroString(birthYearField.getText(),4) 
                + getZeroString(birthMonthField.getText(),2) + getZeroString(birthDayField.getText(),2);
        // The separate date parts use the same padding, so month "3" is saved as "03" and an empty
        // year as "0000", which loadMyProfFile turns back into empty text.
        birthYear = Boolean.toString(birthYearCheckBox.isSelected()) + "," + getZeroString(birthYearField.getText(),4);
        birthMonth = Boolean.toString(birthMonthCheckBox.isSelected()) + "," + getZeroString(birthMonthField.getText(),2);
        birthDay = Boolean.toString(birthDayCheckBox.isSelected()) + "," + getZeroString(birthDayField.getText(),2);
               
    }
    
    /**
     * Adds '0' to the left of str until it is at least digits long. Text already that long or
     * longer is returned unchanged, so ("12345", 4) stays "12345". str must not be null, because
     * its length is read first. It returns null when digits is below 1; the callers here pass only
     * 4 or 2.
     */
    private String getZeroString(String str, int digits) {

        String str1 = null;

        if (str.length() >= 0 && digits >= 1) {
            str1 = str;
            while (str1.length() < digits) {
                str1 = "0" + str1;
            }
        }

        return str1;

    }
    
    /**
     * Saves the current widget contents to the profile file. It reports true even when writing
     * failed, because saveMyProfFile only prints errors.
     */
    @Override
    boolean set() {
        saveMyProfFile();
        return true;
    }

    /**
     * Nothing is undone: edits stay in the widgets and the file keeps its last saved contents.
     */
    @Override
    void cancel() {
        // nothing to do.
    }
}
