/*
 * Edits one phone book entry in a form window whose text fields are filled from the entry when the
 * window is built. All three buttons share one ActionDispatcher, and their action command strings
 * are the names of the methods groupSelect, set and cancel. groupSelect copies the group ID from a
 * chosen group file into the form. set checks the phone numbers and required names, copies the
 * form into the same entry object it was given, saves it as a file in the phone book folder and
 * closes the window through the parent. The entry is shared by reference, so the caller sees the
 * new values only after set succeeds, because a write error puts the old values back.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * アドレス帳編集用ウィンドウです。<br>
 * 
 */
class PhoneBookEntryWindow extends AbstractWindow {
  /** ウィンドウ横幅。 */
  private static final int FRAME_WIDTH = 480;

  /** ウィンドウ縦幅。 */
  private static final int FRAME_HEIGHT = 200;

  /** 苗字入力テキストフィールド。 */
  private JTextField familyNameField;

  /** 名前入力テキストフィールド。 */
  private JTextField givenNameField;

  /** 苗字カナ入力テキストフィールド。 */
  private JTextField familyKanaField;

  /** 名前カナ入力テキストフィールド。 */
  private JTextField givenKanaField;

  /** 番号1入力テキストフィールド。 */
  private JTextField phoneField1;

  /** 番号2入力テキストフィールド。 */
  private JTextField phoneField2;

  /** 番号3入力テキストフィールド。 */
  private JTextField phoneField3;

  /** メールアドレス1入力テキストフィールド。 */
  private JTextField mailField1;

  /** メールアドレス2入力テキストフィールド。 */
  private JTextField mailField2;

  /** メールアドレス3入力テキストフィールド。 */
  private JTextField mailField3;

  /** GroupID入力テキストフィールド。 */
  private JTextField groupIDField;

  /** 編集中のアドレス帳データ。 */
  private PhoneBookEntry entry;

  /** 親ウィンドウです。 */
  private MainWindow parent = null;

  /**
   * アドレス帳格納フォルダ。
   */
  private static final File phoneBookDir = new File(System.getProperty("emu.home") + File.separator + "lib"
      + File.separator + "phonebook");

  /**
   * グループ情報格納フォルダ。
   */
  private static final File phoneGroupDir = new File(System.getProperty("emu.home") + File.separator + "lib"
      + File.separator + "group");

  /**
   * PhoneBookEntryWindow コンストラクタ
   * @param parent 親ウィンドウ
   * @param entry 編集するアドレス帳エントリ
   * @param title ウィンドウタイトル。<br>
   *            指定したいウィンドウタイトルがリソースバンドル内 にキーワードとして記述されている文字列を指定します。<br>
   */
  PhoneBookEntryWindow(final MainWindow parent, final PhoneBookEntry entry, final String title) {
    // The title argument is a resource key, which is resolved here to the text shown in the title
    // bar.
    super(parent, Resource.getString(title));

    // Both references are kept because set and cancel call showDialog and closeWindow on the
    // parent, and set writes into this same entry object rather than a copy.
    this.parent = parent;
    this.entry = entry;

    // ウィンドウリスナを登録
    this.addWindowListener();

    // アクションリスナを設定
    final ActionDispatcher listener = new ActionDispatcher(this);

    // The form rows go in the center area and the button row in the south area of this
    // BorderLayout.
    final Container c = this.getContentPane();
    c.setLayout(new BorderLayout());

    final JLabel nameLabel = new JLabel(Resource.getString("PHONEBOOK_NAME"));
    final JLabel familyNameLabel = new JLabel(Resource.getString("PHONEBOOK_FAMILY_NAME"));
    final JLabel givenNameLabel = new JLabel(Resource.getString("PHONEBOOK_GIVEN_NAME"));

    final JLabel kanaLabel = new JLabel(Resource.getString("PHONEBOOK_KANA"));
    final JLabel familyKanaLabel = new JLabel(Resource.getString("PHONEBOOK_FAMILY_KANA"));
    final JLabel givenKanaLabel = new JLabel(Resource.getString("PHONEBOOK_GIVEN_KANA"));

    final JLabel phoneLabel1 = new JLabel(Resource.getString("PHONEBOOK_PHONE1"));
    final JLabel phoneLabel2 = new JLabel(Resource.getString("PHONEBOOK_PHONE2"));
    final JLabel phoneLabel3 = new JLabel(Resource.getString("PHONEBOOK_PHONE3"));

    final JLabel mailLabel1 = new JLabel(Resource.getString("PHONEBOOK_MAIL1"));
    final JLabel mailLabel2 = new JLabel(Resource.getString("PHONEBOOK_MAIL2"));
    final JLabel mailLabel3 = new JLabel(Resource.getString("PHONEBOOK_MAIL3"));

    final JLabel groupIDLabel = new JLabel(Resource.getString("PHONEBOOK_GROUP_ID"));

    // The column counts only set each field's preferred width, which pack uses to size the window.
    // They do not limit how many characters can be typed.
    this.familyNameField = new JTextField(16);
    this.givenNameField = new JTextField(16);
    this.familyKanaField = new JTextField(16);
    this.givenKanaField = new JTextField(16);

    this.phoneField1 = new JTextField(16);
    this.phoneField2 = new JTextField(16);
    this.phoneField3 = new JTextField(16);

    this.mailField1 = new JTextField(16);
    this.mailField2 = new JTextField(16);
    this.mailField3 = new JTextField(16);

    // The group ID field is narrower than the others because it shares its row with the group
    // selection button.
    this.groupIDField = new JTextField(12);

    final JButton groupSelectButton = new JButton(Resource.getString("PHONEBOOK_SELECT_GROUP"));
    final JButton setButton = new JButton(Resource.getString("SET"));
    final JButton cancelButton = new JButton(Resource.getString("CANCEL"));

    // These strings must stay equal to the method names below, because the command string is all
    // that tells the buttons apart inside the shared listener.
    groupSelectButton.setActionCommand("groupSelect");
    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");

    groupSelectButton.addActionListener(listener);
    setButton.addActionListener(listener);
    cancelButton.addActionListener(listener);

    // エントリデータを表示
    this.familyNameField.setText(entry.getFamilyName());
    this.givenNameField.setText(entry.getGivenName());
    this.familyKanaField.setText(entry.getFamilyKana());
    this.givenKanaField.setText(entry.getGivenKana());
    this.entry.setMemoryNo(entry.getMemoryNo());
    this.phoneField1.setText(entry.getPhoneNumber1());
    this.phoneField2.setText(entry.getPhoneNumber2());
    this.phoneField3.setText(entry.getPhoneNumber3());
    this.mailField1.setText(entry.getMailAddress1());
    this.mailField2.setText(entry.getMailAddress2());
    this.mailField3.setText(entry.getMailAddress3());
    this.groupIDField.setText(entry.getGroupID());

    // Each row is a right-aligned FlowLayout, so the fields end at the same right edge and the
    // labels of different widths sit to their left.
    final JPanel p01 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p02 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p03 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p04 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p05 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p06 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p07 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p08 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p09 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p10 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p11 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p12 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    final JPanel p13 = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    // The name section label and the family name label share the first row, while the given name
    // row has only its own label. The kana rows below repeat this pattern.
    p01.add(nameLabel);
    p01.add(familyNameLabel);
    p01.add(this.familyNameField);

    p02.add(givenNameLabel);
    p02.add(this.givenNameField);

    p03.add(kanaLabel);
    p03.add(familyKanaLabel);
    p03.add(this.familyKanaField);

    p04.add(givenKanaLabel);
    p04.add(this.givenKanaField);

    p05.add(phoneLabel1);
    p05.add(this.phoneField1);

    p06.add(phoneLabel2);
    p06.add(this.phoneField2);

    p07.add(phoneLabel3);
    p07.add(this.phoneField3);

    p08.add(mailLabel1);
    p08.add(this.mailField1);

    p09.add(mailLabel2);
    p09.add(this.mailField2);

    p10.add(mailLabel3);
    p10.add(this.mailField3);

    p11.add(groupIDLabel);

    p12.add(this.groupIDField);
    p12.add(groupSelectButton);

    // The group ID label and the nested panel holding the field and its selection button share one
    // row.
    p11.add(p12);

    p13.add(setButton);
    p13.add(cancelButton);

    final JPanel panel = new JPanel();
    // Rows are stacked top to bottom in the order they are added. The Set and Cancel buttons sit
    // in the south area beneath them.
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    panel.add(p01);
    panel.add(p02);
    panel.add(p03);
    panel.add(p04);
    panel.add(p05);
    panel.add(p06);
    panel.add(p07);
    panel.add(p08);
    panel.add(p09);
    panel.add(p10);
    panel.add(p11);

    // Wrapping the button row in a plain JPanel centers it horizontally in the south area.
    final Container southPanel = new JPanel();
    southPanel.add(p13);

    // The strings "Center" and "South" are the same constraint values as BorderLayout.CENTER and
    // BorderLayout.SOUTH.
    c.add("Center", panel);
    c.add("South", southPanel);

    this.setResizable(true);
    // pack sizes the window to the preferred size of its rows.
    this.pack();
  }

  /**
   * グループ選択ボタンを押したときに呼び出されます。<br>
   * 
   */
  void groupSelect() {
    // グループフォルダ
    final JFileChooser fc = new JFileChooser(phoneGroupDir);
    // The chooser opens in the group folder. If the dialog is cancelled, the group ID field keeps
    // its current text.
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      // The absolute path is used both to load the group file and to name it in any error message.
      final String pathname = fc.getSelectedFile().getAbsolutePath();
      final PhoneGroupEntry pge = new PhoneGroupEntry();
      try {
        pge.load(pathname);
        // Only the group ID from the chosen file is copied into the field. On a read error the
        // field keeps its text and the error goes to standard error.
        this.groupIDField.setText(pge.getGroupID());
      } catch (final FileNotFoundException fnf) {
        // ファイル読み出しでのエラー処理
        System.err.println(Resource.format("NOT_FOUND_ERR", pathname));

      } catch (final IOException ioe) {
        // ファイル読み出しでのエラー処理
        System.err.println(Resource.format("READ_ERR", pathname));
      }
    }
  }

  /**
   * 「Set」ボタンを押したときに呼び出されます。<br>
   * 
   */
  void set() {
    // Declared before the checks and the try block so that the catch block can name the file in
    // its error message.
    String pathname = "";

    final String family = this.familyNameField.getText();
    final String given = this.givenNameField.getText();
    final String fkana = this.familyKanaField.getText();
    final String gkana = this.givenKanaField.getText();
    final String phone1 = this.phoneField1.getText();
    final String phone2 = this.phoneField2.getText();
    final String phone3 = this.phoneField3.getText();
    final String mail1 = this.mailField1.getText();
    final String mail2 = this.mailField2.getText();
    final String mail3 = this.mailField3.getText();
    final String groupID = this.groupIDField.getText();

    // 電話番号入力チェック
    for (int i = 0; i < phone1.length(); i++) {
      if (Character.isDigit(phone1.charAt(i)) == false) {
        this.parent.showDialog(Resource.format("INPUT_FORMAT_ERR", Resource.getString("PHONEBOOK_PHONE1")), this,
            2);
        // Returning here leaves the window open with the entered text so the user can correct it.
        return;
      }
    }
    for (int i = 0; i < phone2.length(); i++) {
      if (Character.isDigit(phone2.charAt(i)) == false) {
        this.parent.showDialog(Resource.format("INPUT_FORMAT_ERR", Resource.getString("PHONEBOOK_PHONE2")), this,
            2);
        return;
      }
    }
    for (int i = 0; i < phone3.length(); i++) {
      if (Character.isDigit(phone3.charAt(i)) == false) {
        this.parent.showDialog(Resource.format("INPUT_FORMAT_ERR", Resource.getString("PHONEBOOK_PHONE3")), this,
            2);
        return;
      }
    }

    // 名前未入力チェック
    if (family.length() == 0) {
      // Only the family name and the family kana are required. The given name, the given kana, the
      // mail addresses and the group ID may be left empty.
      this.parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PHONEBOOK_NAME")), this,
          2);

      // カナ未入力チェック
    } else if (fkana.length() == 0) {
      this.parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PHONEBOOK_KANA")), this,
          2);

      // 電話番号入力長さチェック
    } else if (phone1.length() > 11) {
      this.parent.showDialog(Resource.format("INPUT_LENGTH_ERR", Resource.getString("PHONEBOOK_PHONE1")), this,
          2);

    } else if (phone2.length() > 11) {
      this.parent.showDialog(Resource.format("INPUT_LENGTH_ERR", Resource.getString("PHONEBOOK_PHONE2")), this,
          2);

    } else if (phone3.length() > 11) {
      this.parent.showDialog(Resource.format("INPUT_LENGTH_ERR", Resource.getString("PHONEBOOK_PHONE3")), this,
          2);

    } else {
      // The old family name is captured before the entry is updated, because the old file name is
      // built from it.
      final String oldfamily = this.entry.getFamilyName();
      final String oldgiven = this.entry.getGivenName();
      final String oldfkana = this.entry.getFamilyKana();
      final String oldgkana = this.entry.getGivenKana();
      final String oldphone1 = this.entry.getPhoneNumber1();
      final String oldphone2 = this.entry.getPhoneNumber2();
      final String oldphone3 = this.entry.getPhoneNumber3();
      final String oldmail1 = this.entry.getMailAddress1();
      final String oldmail2 = this.entry.getMailAddress2();
      final String oldmail3 = this.entry.getMailAddress3();
      final String oldgroupID = this.entry.getGroupID();

      // エントリデータを設定
      this.entry.setFamilyName(family);
      this.entry.setGivenName(given);
      this.entry.setFamilyKana(fkana);
      this.entry.setGivenKana(gkana);
      // Phone numbers and mail addresses are trimmed before they are stored, while names and the
      // group ID are stored as typed.
      this.entry.setPhoneNumber1(phone1.trim());
      this.entry.setPhoneNumber2(phone2.trim());
      this.entry.setPhoneNumber3(phone3.trim());
      this.entry.setMailAddress1(mail1.trim());
      this.entry.setMailAddress2(mail2.trim());
      this.entry.setMailAddress3(mail3.trim());
      this.entry.setGroupID(groupID);

      try {
        // 苗字を変更した場合はファイル名も変える
        if (this.entry.getFamilyName().equals(oldfamily) == false && this.entry.getFamilyName().length() > 0) {
          final String oldpath = phoneBookDir + File.separator + this.entry.getMemoryNo() + "_" + oldfamily + ".tel";
          // The field text equals the family name just stored, because the text is non-null and
          // the setter stores it unchanged.
          pathname = phoneBookDir + File.separator + this.entry.getMemoryNo() + "_" + this.familyNameField.getText()
              + ".tel";
          final File oldfile = new File(oldpath);
          oldfile.renameTo(new File(pathname));
          // save writes the new path whether or not renameTo succeeded, because its boolean result
          // is not checked.
          this.entry.save(pathname);
        } else {
          // 上書き保存
          pathname = phoneBookDir + File.separator + this.entry.getMemoryNo() + "_" + this.entry.getFamilyName()
              + ".tel";
          this.entry.save(pathname);
        }
        // The window closes only after save returns without an exception.
        this.parent.closeWindow(this);
      } catch (final IOException ioe) {
        // ファイル書き込みでのエラー処理
        System.err.println(Resource.format("WRITE_ERR", pathname));
        // When writing fails, the entry keeps its previous data and the window stays open.
        this.entry.setFamilyName(oldfamily);
        this.entry.setGivenName(oldgiven);
        this.entry.setFamilyKana(oldfkana);
        this.entry.setGivenKana(oldgkana);
        this.entry.setPhoneNumber1(oldphone1);
        this.entry.setPhoneNumber2(oldphone2);
        this.entry.setPhoneNumber3(oldphone3);
        this.entry.setMailAddress1(oldmail1);
        this.entry.setMailAddress2(oldmail2);
        this.entry.setMailAddress3(oldmail3);
        this.entry.setGroupID(oldgroupID);
        // The same message goes to standard error and to a dialog, and the window stays open so
        // the user can try again.
        this.parent.showDialog(Resource.format("WRITE_ERR", pathname), this, 2);
      }
    }
  }

  /**
   * 「Cancel」ボタンを押したときに呼び出されます。<br>
   * 
   */
  void cancel() {
    // Closing without calling set leaves the entry unchanged, because form edits reach the entry
    // only in set.
    this.parent.closeWindow(this);
  }
}
