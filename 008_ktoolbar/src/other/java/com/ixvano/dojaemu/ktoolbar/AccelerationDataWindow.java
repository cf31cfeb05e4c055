/*
 * Dialog that shows an acceleration entry's three axis values, its roll and pitch angles and its
 * screen orientation, lets the user edit them and writes them back. The constructor fills the
 * fields from the AccelerationEntry and wires both buttons to one ActionDispatcher under the
 * commands set and cancel, which match the two methods at the end. set validates the text fields
 * with checkAcceleration and checkAngle, joins the six values into one comma-separated string and
 * passes it to the entry's save under the entry id plus .acc. On invalid input or a write error
 * the dialog stays open; it is disposed only after a successful save or on cancel.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 加速度データの変更を行うダイアログボックス。
 */
class AccelerationDataWindow extends AbstractWindow {
  /** 親ウィンドウ */
  private MainWindow parent = null;
  /**
   * Supplies the initial field values and the id, and receives the saved data in set.
   */
  private AccelerationEntry entry = null;
  /**
   * Not read here except to pass it unchanged to entry.save.
   */
  private boolean pFlag = true;

  /** 加速度入力テキストフィールド */
  private JTextField accelerationXField;
  private JTextField accelerationYField;
  private JTextField accelerationZField;

  /** 端末傾き入力テキストフィールド */
  private JTextField rollAngleField;
  private JTextField pitchAngleField;

  /** 画面向き選択コンボボックス */
  private JComboBox screenDirectionCombo;
  /** ボタン */
  private JButton setButton;
  private JButton cancelButton;
  /** 入力エラー項目の識別子 */
  private String ILLEGAL_ACCELERATIONX = "1";
  private String ILLEGAL_ACCELERATIONY = "2";
  private String ILLEGAL_ACCELERATIONZ = "3";
  private String ILLEGAL_ROLLANGLE = "4";
  private String ILLEGAL_PITCHANGLE = "5";
  /** 画面向きの選択肢 */
  private static final String[] screenDirectionItems = {"0", "90", "180", "270", "-1"};

  /**
   * コンストラクタ
   */
  AccelerationDataWindow(MainWindow parent, AccelerationEntry entry, boolean pFlag) {
    //親クラスのコンストラクタを呼び出す（Javaにおけるsuper）
    super(parent, Resource.getString("ACC_SET_TITLE"));
    //メインウィンドウの格納
    this.parent = parent;
    //WindowListenerの登録
    addWindowListener();
    this.entry = entry;
    this.pFlag = pFlag;

    //ウィンドウに配置するパーツ(JXxxxx)の生成
    JPanel buttonPanel = new JPanel();

    JPanel accPanel = new JPanel();
    JPanel angleDataPanel = new JPanel();
    JPanel screenDirectionPanel = new JPanel();

    JLabel accelerationXLabel = new JLabel(Resource.getString("ACC_X_AXIS"));
    JLabel accelerationXSignLabel = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
    JLabel accelerationYLabel = new JLabel(Resource.getString("ACC_Y_AXIS"));
    JLabel accelerationYSignLabel = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
    JLabel accelerationZLabel = new JLabel(Resource.getString("ACC_Z_AXIS"));
    JLabel accelerationZSignLabel = new JLabel(Resource.getString("ACC_ACCELERATION_SIGN"));
    JLabel rollAngleLabel = new JLabel(Resource.getString("ACC_ROLL_ANGLE"));
    JLabel rollAngleUnitLabel = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
    JLabel pitchAngleLabel = new JLabel(Resource.getString("ACC_PITCH_ANGLE"));
    JLabel pitchAngleUnitLabel = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
    JLabel screenDirectionLabel = new JLabel(Resource.getString("ACC_DIRECTION"));
    JLabel screenDirectionUnitLabel = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));

    accelerationXField = new JTextField(10);
    accelerationYField = new JTextField(10);
    accelerationZField = new JTextField(10);
    rollAngleField = new JTextField(10);
    pitchAngleField = new JTextField(10);

    // setDocument replaces each field's model, so it must come before the setText calls below;
    // text set earlier would be dropped with the old document.
    accelerationXField.setDocument(new DecimalDocument(11));
    accelerationYField.setDocument(new DecimalDocument(11));
    accelerationZField.setDocument(new DecimalDocument(11));

    rollAngleField.setDocument(new DecimalDocument(4));
    pitchAngleField.setDocument(new DecimalDocument(4));

    // A non-editable combo, so getSelectedItem in set yields one of the five strings above.
    screenDirectionCombo = new JComboBox<String>(screenDirectionItems);
    screenDirectionCombo.setPreferredSize(new Dimension(70, 18));

    accelerationXField.setHorizontalAlignment(JTextField.RIGHT);
    accelerationYField.setHorizontalAlignment(JTextField.RIGHT);
    accelerationZField.setHorizontalAlignment(JTextField.RIGHT);
    rollAngleField.setHorizontalAlignment(JTextField.RIGHT);
    pitchAngleField.setHorizontalAlignment(JTextField.RIGHT);

    accelerationXField.setText(entry.getAccelerationX());
    accelerationYField.setText(entry.getAccelerationY());
    accelerationZField.setText(entry.getAccelerationZ());

    rollAngleField.setText(entry.getRoll());
    pitchAngleField.setText(entry.getPitch());

    // Selects the index whose string equals the entry's orientation; if none matches, the combo
    // keeps its default first item, 0.
    for (int i = 0; i < screenDirectionItems.length; i++) {
      if (entry.getScreenOrientation().equals(screenDirectionItems[i])) {
        screenDirectionCombo.setSelectedIndex(i);
      }
    }

    setButton = new JButton(Resource.getString("SET"));
    cancelButton = new JButton(Resource.getString("CANCEL"));


    //ウィンドウに配置するパーツ(JXxxxx)の組み立て
    //ペインの生成
    Container contentPane = getContentPane();
    //ペインにボックスレイアウトを割り当て、Y軸方向にボックスを並べていく。
    contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

    //加速度入力パネルのボックスレイアウトを割り当て、Y軸方向にコンポーネントを配置する。
    accPanel.setLayout(new BoxLayout(accPanel, BoxLayout.Y_AXIS));
    accPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_ACCELERATION_NAME")));

    //角度データ入力パネルのボックスレイアウトを割り当て、Y軸方向にコンポーネントを配置する。
    angleDataPanel.setLayout(new BoxLayout(angleDataPanel, BoxLayout.Y_AXIS));
    angleDataPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_TERMINAL_INCLINATION")));

    //画面向き設定パネルのボックスレイアウトを割り当て、Y軸方向にコンポーネントを配置する。
    screenDirectionPanel.setLayout(new BoxLayout(screenDirectionPanel, BoxLayout.Y_AXIS));
    screenDirectionPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ACC_MAINSCREEN_DIRECTION")));

    //X軸入力パネルを生成しフローレイアウトを割り当てる。
    JPanel accelerationXPanel = new JPanel();
    accelerationXPanel.setLayout(new FlowLayout());
    //Y軸入力パネルを生成しフローレイアウトを割り当てる。
    JPanel accelerationYPanel = new JPanel();
    accelerationYPanel.setLayout(new FlowLayout());
    //Z軸入力パネルを生成しフローレイアウトを割り当てる。
    JPanel accelerationZPanel = new JPanel();
    accelerationZPanel.setLayout(new FlowLayout());

    // 各アイテムのパネル追加
    accelerationXPanel.add(accelerationXLabel);
    accelerationXPanel.add(accelerationXField);
    accelerationXPanel.add(accelerationXSignLabel);

    accelerationYPanel.add(accelerationYLabel);
    accelerationYPanel.add(accelerationYField);
    accelerationYPanel.add(accelerationYSignLabel);

    accelerationZPanel.add(accelerationZLabel);
    accelerationZPanel.add(accelerationZField);
    accelerationZPanel.add(accelerationZSignLabel);

    accPanel.add(accelerationXPanel);
    accPanel.add(accelerationYPanel);
    accPanel.add(accelerationZPanel);

    //Roll入力パネルを生成しフローレイアウトを割り当てる。
    JPanel rollAngleInputPanel = new JPanel();
    rollAngleInputPanel.setLayout(new FlowLayout());
    //Pitch入力パネルを生成しフローレイアウトを割り当てる。
    JPanel pitchAngleInputPanel = new JPanel();
    pitchAngleInputPanel.setLayout(new FlowLayout());
    rollAngleInputPanel.add(rollAngleLabel);
    rollAngleInputPanel.add(rollAngleField);
    rollAngleInputPanel.add(rollAngleUnitLabel);
    pitchAngleInputPanel.add(pitchAngleLabel);
    pitchAngleInputPanel.add(pitchAngleField);
    pitchAngleInputPanel.add(pitchAngleUnitLabel);
    angleDataPanel.add(rollAngleInputPanel);
    angleDataPanel.add(pitchAngleInputPanel);

    JPanel screenDirectionInputPanel = new JPanel();
    screenDirectionInputPanel.setLayout(new FlowLayout());
    screenDirectionInputPanel.add(screenDirectionLabel);
    screenDirectionInputPanel.add(screenDirectionCombo);
    screenDirectionInputPanel.add(screenDirectionUnitLabel);
    screenDirectionPanel.add(screenDirectionInputPanel);
    buttonPanel.add(setButton);
    buttonPanel.add(cancelButton);


    contentPane.add(accPanel);
    contentPane.add(angleDataPanel);
    contentPane.add(screenDirectionPanel);
    contentPane.add(buttonPanel);

    // ボタンの押下を、このJFrameに登録されたコマンドで
    // ActionDispatcherクラスのactionPerformedメソッドで実行させる。
    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");

    // One dispatcher serves both buttons; they are told apart only by the action commands set just
    // above.
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    setButton.addActionListener(dispatcher);
    cancelButton.addActionListener(dispatcher);

    // 推奨サイズに合わせてウィンドウのサイズを調節
    pack();
    // サイズ変更を禁止する。
    setResizable(false);
  }

  /**
   * True for anything Integer.parseInt accepts: an optional sign and decimal digits within int
   * range. '-980' passes; '1.5', an empty string and '2147483648' (one past the int maximum) fail,
   * and so does null, since every exception maps to false.
   */
  static boolean checkAcceleration(String value) {
    try {
      // 使用するパラメータは整数
      Integer.parseInt(value);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
  /**
   * Accepts integers from -180 up to 179: '-180' passes and '180' fails; non-numeric text fails as
   * in checkAcceleration.
   */
  static boolean checkAngle(String value) {
    try {
      int tmp = Integer.parseInt(value);
      if (tmp >= -180 && tmp < 180) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 加速度データの設定を行う。
   */
  void set() {
    // Each value stays null unless its field passes its check, so a null below means invalid or
    // empty input.
    String accelerationX = null;
    String accelerationY = null;
    String accelerationZ = null;
    String roll = null;
    String pitch = null;
    String screenOrientation = null;
    String entryId = null;
    String entryDatas = null;

    // 値の確定
    if (checkAcceleration(accelerationXField.getText())) {
      accelerationX = accelerationXField.getText();
    }
    if (checkAcceleration(accelerationYField.getText())) {
      accelerationY = accelerationYField.getText();
    }
    if (checkAcceleration(accelerationZField.getText())) {
      accelerationZ = accelerationZField.getText();
    }
    if (checkAngle(rollAngleField.getText())) {
      roll = rollAngleField.getText();
    }
    if (checkAngle(pitchAngleField.getText())) {
      pitch = pitchAngleField.getText();
    }
    // The orientation needs no check because the combo offers only the fixed items.
    screenOrientation = (String)screenDirectionCombo.getSelectedItem();

    // Stays empty if the exception message matches none of the codes, in which case the warning
    // names no field.
    String checkedItem = "";
    try {
      // 入力値を検査して保存
      if (accelerationX == null || accelerationX.length() < 1) {
        throw new IllegalArgumentException(ILLEGAL_ACCELERATIONX);
      }
      if (accelerationY == null || accelerationY.length() < 1) {
        throw new IllegalArgumentException(ILLEGAL_ACCELERATIONY);
      }
      if (accelerationZ == null || accelerationZ.length() < 1) {
        throw new IllegalArgumentException(ILLEGAL_ACCELERATIONZ);
      }
      if (roll == null || roll.length() < 1) {
        throw new IllegalArgumentException(ILLEGAL_ROLLANGLE);
      }
      if(pitch == null || pitch.length() < 1) {
        throw new IllegalArgumentException(ILLEGAL_PITCHANGLE);
      }
      // Six values joined in the fixed order X, Y, Z, roll, pitch, orientation, e.g.
      // 0,-980,0,10,-20,90; validated values are plain integers and the orientation items hold no
      // comma, so the string splits back into exactly six parts.
      entryDatas = accelerationX+","+accelerationY+","+accelerationZ+","+roll+","+pitch+","+screenOrientation;
      entryId = entry.getEntryId();
      // An entry id of foo yields foo.acc, which is also the name printed if the write fails.
      entryId = entryId + ".acc";
      entry.save(entryDatas, entryId, pFlag);
    } catch (IllegalArgumentException e) {
      if(e.getMessage().equals(ILLEGAL_ACCELERATIONX)) {
        checkedItem = Resource.getString("ACC_X_AXIS");
      } else if (e.getMessage().equals(ILLEGAL_ACCELERATIONY)) {
        checkedItem = Resource.getString("ACC_Y_AXIS");
      } else if (e.getMessage().equals(ILLEGAL_ACCELERATIONZ)) {
        checkedItem = Resource.getString("ACC_Z_AXIS");
      } else if (e.getMessage().equals(ILLEGAL_ROLLANGLE)) {
        checkedItem = Resource.getString("ACC_ROLL_ANGLE");
      } else if (e.getMessage().equals(ILLEGAL_PITCHANGLE)) {
        checkedItem = Resource.getString("ACC_PITCH_ANGLE");
      }
      parent.showDialog(Resource.format("WRNG_VAL_WNG", checkedItem), this, 2);
      return;
    } catch (IOException e) {
      System.err.println(Resource.format("WRITE_ERR", entryId));
      return;
    }
    // Reached only after entry.save returned normally.
    this.setVisible(false);
    this.dispose();
  }

  /**
   * 設定ダイアログを閉じる。
   */
  void cancel() {
    // Closes without saving and leaves the entry unchanged; it disposes itself directly instead of
    // going through parent.closeWindow.
    this.setVisible(false);
    this.dispose();
  }
}
