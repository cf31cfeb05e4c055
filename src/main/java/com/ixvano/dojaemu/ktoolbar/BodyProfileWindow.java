/*
 * Builds the body-profile settings tab, with read-only labels for the height and weight step sizes
 * and ranges and two input fields for the profile values themselves. During construction, load
 * reads the profile file under the emu.home lib directory into a new BodyProfileBean and copies
 * its checked values into the labels and fields. When set runs, the bean rounds and clamps the
 * typed entries, and the file is written from the label texts and the bean's profile values. The
 * fields are then refreshed with what was stored. A failed write shows a warning dialog and makes
 * set return false.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * ボディプロフィール設定画面のUIコンポーネントを生成します。
 */
class BodyProfileWindow extends TabPanel {
  /**
   * 入力フィールドの最大桁数
   */
  private static final int MAX_ENTRY = 6;
  /**
   * 設定値見出しの位置
   */
  private static final int POSITION_X_HEAD = 45;
  /**
   * 設定値の位置
   */
  private static final int POSITION_X_DATA = 60;
  /**
   * 単位の位置
   */
  private static final int POSITION_X_SIGN = 40;
  /**
   * その他の位置
   */
  private static final int POSITION_X_OTHER = 30;
  /**
   * 水平方向のスペース
   */
  private static final int POSITION_PANEL_HGAP = 15;
  /**
   * 垂直方向のスペース
   */
  private static final int POSITION_PANEL_VGAP = 5;
  /**
   * 設定値保存用セクション名(分解能と範囲用)
   */
  public static final String SECTION_SETTING = "BODYPROFILESETTING";
  /**
   * 設定値保存用セクション名
   */
  public static final String SECTION_PROFILE = "BODYPROFILE";
  /**
   * 身長のキー名
   */
  public static final String KEY_PROFILE_HEIGHT = "HEIGHT_VALUE";
  /**
   * 体重のキー名
   */
  public static final String KEY_PROFILE_WEIGHT = "WEIGHT_VALUE";
  /**
   * 身長分解能のキー名
   */
  public static final String KEY_SETTING_RESOLUTION_HEIGHT = "HEIGHT_RESOLUTION";
  /**
   * 体重分解能のキー名
   */
  public static final String KEY_SETTING_RESOLUTION_WEIGHT = "WEIGHT_RESOLUTION";
  /**
   * 身長範囲(minのキー名)
   */
  public static final String KEY_SETTING_RANGE_HEIGHT_MIN = "HEIGHT_MIN";
  /**
   * 身長範囲(maxのキー名)
   */
  public static final String KEY_SETTING_RANGE_HEIGHT_MAX = "HEIGHT_MAX";
  /**
   * 体重範囲(minのキー名)
   */
  public static final String KEY_SETTING_RANGE_WEIGHT_MIN = "WEIGHT_MIN";
  /**
   * 体重範囲(maxのキー名)
   */
  public static final String KEY_SETTING_RANGE_WEIGHT_MAX = "WEIGHT_MAX";

  /**
   * プロファイル設定ファイルへのパス
   */
  private static final String BODYPROFILE_PATH = System
      .getProperty("emu.home") + File.separator + "lib" + File.separator
      + "bodyprofiles.dat";
  /**
   * 設定値の分解能の身長ラベル
   */
  private JLabel lblResolutionHeightHead;
  /**
   * Shows the height step loaded from the file. set writes this label's text, not the bean's
   * field, back as the height resolution.
   */
  private JLabel lblResolutionHeightData;
  private JLabel lblResolutionHeightSign;
  /**
   * 設定値の分解能の体重ラベル
   */
  private JLabel lblResolutionWeightHead;
  /**
   * Weight counterpart of the height step label; set writes its text under the weight resolution
   * key.
   */
  private JLabel lblResolutionWeightData;
  private JLabel lblResolutionWeightSign;
  /**
   * 設定値の設定範囲の身長ラベル
   */
  private JLabel lblRangeHeightHead;
  /**
   * Shows the lower height bound as loaded. set writes this text back to the file as the stored
   * minimum.
   */
  private JLabel lblRangeHeightMinData;
  private JLabel lblRangeHeightFromTo;
  private JLabel lblRangeHeightMaxData;
  private JLabel lblRangeHeightSign;
  /**
   * 設定値の設定範囲の体重ラベル
   */
  private JLabel lblRangeWeightHead;
  /**
   * Weight range bounds, shown and written back in the same way as the height bounds.
   */
  private JLabel lblRangeWeightMinData;
  private JLabel lblRangeWeightFromTo;
  private JLabel lblRangeWeightMaxData;
  private JLabel lblRangeWeightSign;
  /**
   * 設定値ラベル(身長)
   */
  private JLabel lblProfileHeightHead;
  private JLabel lblProfileHeightData;
  private JLabel lblProfileHeightSign;
  /**
   * 設定値ラベル(体重)
   */
  private JLabel lblProfileWeightHead;
  private JLabel lblProfileWeightData;
  private JLabel lblProfileWeightSign;
  /**
   * 設定値入力フィールド(身長)
   */
  private JTextField profileHeightField;
  /**
   * 設定値入力フィールド(体重)
   */
  private JTextField profileWeightField;
  /**
   * ボタン
   */
  private JButton setButton;
  /**
   * Holds the checked values. load replaces it with a new instance, and set relies on the range
   * and step state that load left in it.
   */
  private BodyProfileBean bean;

  /**
   * 画面のUIコンポーネントを生成します.
   * @param parent 親ウィンドウ
   */
  BodyProfileWindow(final AbstractWindow parent) {
    // BorderLayout is needed for the North and South string constraints used at the end of the
    // constructor.
    super(parent);
    super.setLayout(new BorderLayout());
    //---画面レイアウト---
    //---設定値画面作成---
    // !!!!!!!!設定値画面部品作成!!!!!
    // パネル
    final JPanel headPanel = new JPanel();
    // The button gets its own panel so it keeps its preferred size in the South area instead of
    // stretching across the tab.
    final JPanel buttonPanel = new JPanel();
    // 設定値テキスト入力フィールド
    profileHeightField = new JTextField(MAX_ENTRY);
    // The six columns only size the field; what may be typed is left to the HalfNumberDocument.
    profileHeightField.setDocument(new HalfNumberDocument(MAX_ENTRY));
    profileWeightField = new JTextField(MAX_ENTRY);
    profileWeightField.setDocument(new HalfNumberDocument(MAX_ENTRY));
    // 設定値の分解能ラベル
    lblResolutionHeightHead = new JLabel(Resource
        .getString("BDYPROF_LBL_HEIGHT"));
    // Only the width is fixed, and the height stays at the label's own preferred height. The
    // shared width constants keep heads, values and units lined up across all rows.
    lblResolutionHeightHead.setPreferredSize(new Dimension(
        POSITION_X_HEAD, lblResolutionHeightHead.getPreferredSize().height));
    // load replaces this text with the loaded step before the constructor returns.
    lblResolutionHeightData = new JLabel(((Integer) 0).toString());
    lblResolutionHeightData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblResolutionHeightData.getPreferredSize().height));
    lblResolutionHeightSign = new JLabel(Resource
        .getString("BDYPROF_LBL_SIGN_H"));
    lblResolutionHeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblResolutionHeightSign.getPreferredSize().height));
    lblResolutionWeightHead = new JLabel(Resource
        .getString("BDYPROF_LBL_WEIGHT"));
    lblResolutionWeightHead.setPreferredSize(new Dimension(
        POSITION_X_HEAD, lblResolutionWeightHead.getPreferredSize().height));
    lblResolutionWeightData = new JLabel(((Integer) 0)
        .toString());
    lblResolutionWeightData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblResolutionWeightData.getPreferredSize().height));
    lblResolutionWeightSign = new JLabel(Resource
        .getString("BDYPROF_LBL_SIGN_W"));
    lblResolutionWeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblResolutionWeightSign.getPreferredSize().height));
    // 設定範囲ラベル
    lblRangeHeightHead = new JLabel(Resource.getString("BDYPROF_LBL_HEIGHT"));
    lblRangeHeightHead.setPreferredSize(new Dimension(POSITION_X_HEAD,
        lblRangeHeightHead.getPreferredSize().height));
    lblRangeHeightMinData = new JLabel(((Integer) 0).toString());
    lblRangeHeightMinData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblRangeHeightMinData.getPreferredSize().height));
    // The separator between minimum and maximum gets the narrower POSITION_X_OTHER width.
    lblRangeHeightFromTo = new JLabel(Resource.getString("BDYPROF_LBL_FROMTO"));
    lblRangeHeightFromTo.setPreferredSize(new Dimension(POSITION_X_OTHER,
        lblRangeHeightFromTo.getPreferredSize().height));
    lblRangeHeightMaxData = new JLabel(((Integer) 0).toString());
    lblRangeHeightMaxData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblRangeHeightMaxData.getPreferredSize().height));
    lblRangeHeightSign = new JLabel(Resource.getString("BDYPROF_LBL_SIGN_H"));
    lblRangeHeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblRangeHeightSign.getPreferredSize().height));
    lblRangeWeightHead = new JLabel(Resource.getString("BDYPROF_LBL_WEIGHT"));
    lblRangeWeightHead.setPreferredSize(new Dimension(POSITION_X_HEAD,
        lblRangeWeightHead.getPreferredSize().height));
    lblRangeWeightMinData = new JLabel(((Integer) 0).toString());
    lblRangeWeightMinData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblRangeWeightMinData.getPreferredSize().height));
    lblRangeWeightFromTo = new JLabel(Resource.getString("BDYPROF_LBL_FROMTO"));
    lblRangeWeightFromTo.setPreferredSize(new Dimension(POSITION_X_OTHER,
        lblRangeWeightFromTo.getPreferredSize().height));
    lblRangeWeightMaxData = new JLabel(((Integer) 0).toString());
    lblRangeWeightMaxData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblRangeWeightMaxData.getPreferredSize().height));
    lblRangeWeightSign = new JLabel(Resource.getString("BDYPROF_LBL_SIGN_W"));
    lblRangeWeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblRangeWeightSign.getPreferredSize().height));
    // 設定値ラベル
    lblProfileHeightHead = new JLabel(Resource.getString("BDYPROF_LBL_HEIGHT"));
    lblProfileHeightHead.setPreferredSize(new Dimension(POSITION_X_HEAD,
        lblProfileHeightHead.getPreferredSize().height));
    // 不必要な初期値セット
    lblProfileHeightData = new JLabel(((Integer) 0).toString());
    lblProfileHeightData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblProfileHeightData.getPreferredSize().height));
    lblProfileHeightSign = new JLabel(Resource.getString("BDYPROF_LBL_SIGN_H"));
    lblProfileHeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblProfileHeightSign.getPreferredSize().height));
    lblProfileWeightHead = new JLabel(Resource.getString("BDYPROF_LBL_WEIGHT"));
    lblProfileWeightHead.setPreferredSize(new Dimension(POSITION_X_HEAD,
        lblProfileWeightHead.getPreferredSize().height));
    // 不必要な初期値セット
    lblProfileWeightData = new JLabel(((Integer) 0).toString());
    lblProfileWeightData.setPreferredSize(new Dimension(POSITION_X_DATA,
        lblProfileWeightData.getPreferredSize().height));
    lblProfileWeightSign = new JLabel(Resource.getString("BDYPROF_LBL_SIGN_W"));
    lblProfileWeightSign.setPreferredSize(new Dimension(POSITION_X_SIGN,
        lblProfileWeightSign.getPreferredSize().height));

    // ---値の読み込み---
    // 設定ファイルから読み込み
    // 各値の保存
    this.load();

    // !!!!!画面レイアウト!!!!
    // 親パネル
    headPanel.setLayout(new BoxLayout(headPanel, BoxLayout.Y_AXIS));
    // 設定値の分解能パネル
    final JPanel pnlResolution = new JPanel();
    // headPanel's vertical BoxLayout stacks three titled groups in this order: steps, ranges,
    // profile values.
    pnlResolution.setBorder(new TitledBorder(new EtchedBorder(), Resource
        .getString("BDYPROF_RESOLUTION_TITLE")));
    pnlResolution.setLayout(new BoxLayout(pnlResolution, BoxLayout.Y_AXIS));
    // 設定値の設定範囲パネル
    final JPanel pnlRange = new JPanel();
    pnlRange.setBorder(new TitledBorder(new EtchedBorder(), Resource
        .getString("BDYPROF_RANGE_TITLE")));
    pnlRange.setLayout(new BoxLayout(pnlRange, BoxLayout.Y_AXIS));
    // 設定値パネル
    final JPanel pnlProfile = new JPanel();
    pnlProfile.setBorder(new TitledBorder(new EtchedBorder(), Resource
        .getString("BDYPROF_PROFILE_TITLE")));
    pnlProfile.setLayout(new BoxLayout(pnlProfile, BoxLayout.Y_AXIS));
    // パネル
    final JPanel pnlResH = new JPanel();
    // Each row is a left-aligned flow with 15-pixel horizontal and 5-pixel vertical gaps, stacked
    // vertically inside its titled group.
    pnlResH.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    final JPanel pnlResW = new JPanel();
    pnlResW.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    final JPanel pnlRangH = new JPanel();
    pnlRangH.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    final JPanel pnlRangW = new JPanel();
    pnlRangW.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    final JPanel pnlProH = new JPanel();
    pnlProH.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    final JPanel pnlProW = new JPanel();
    pnlProW.setLayout(new FlowLayout(FlowLayout.LEFT, POSITION_PANEL_HGAP,
        POSITION_PANEL_VGAP));
    // アタッチ
    pnlResH.add(lblResolutionHeightHead);
    pnlResH.add(lblResolutionHeightData);
    pnlResH.add(lblResolutionHeightSign);
    pnlResW.add(lblResolutionWeightHead);
    pnlResW.add(lblResolutionWeightData);
    pnlResW.add(lblResolutionWeightSign);
    pnlRangH.add(lblRangeHeightHead);
    pnlRangH.add(lblRangeHeightMinData);
    pnlRangH.add(lblRangeHeightFromTo);
    pnlRangH.add(lblRangeHeightMaxData);
    pnlRangH.add(lblRangeHeightSign);
    pnlRangW.add(lblRangeWeightHead);
    pnlRangW.add(lblRangeWeightMinData);
    pnlRangW.add(lblRangeWeightFromTo);
    pnlRangW.add(lblRangeWeightMaxData);
    pnlRangW.add(lblRangeWeightSign);
    // The profile rows put the editable field where the other rows put a value label.
    pnlProH.add(lblProfileHeightHead);
    pnlProH.add(this.profileHeightField);
    pnlProH.add(this.lblProfileHeightSign);
    pnlProW.add(lblProfileWeightHead);
    pnlProW.add(this.profileWeightField);
    pnlProW.add(this.lblProfileWeightSign);
    pnlResolution.add(pnlResH);
    pnlResolution.add(pnlResW);
    pnlRange.add(pnlRangH);
    pnlRange.add(pnlRangW);
    pnlProfile.add(pnlProH);
    pnlProfile.add(pnlProW);

    // 設定ボタン
    setButton = new JButton(Resource.getString("SET"));
    // The button reports the action command set to an ActionDispatcher built on this tab.
    setButton.setActionCommand("set");
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    setButton.addActionListener(dispatcher);
    // パーツ配置
    buttonPanel.add(setButton);
    headPanel.add(pnlResolution);
    headPanel.add(pnlRange);
    headPanel.add(pnlProfile);
    // Settings go at the top and the button at the bottom; the centre area stays empty.
    super.add("North", headPanel);
    super.add("South", buttonPanel);
  }

  /**
   * ボディプロフィールを読み込みます。
   */
  private void load() {
    // Called from the constructor only after all labels and fields exist, because the finally
    // block writes into them. Starting from a new bean means a failed read still shows the bean's
    // defaults.
    this.bean = new BodyProfileBean();
    IniFileEntity entity = null;
    try {
      // A missing or unreadable file, or any other exception before procLoad runs, is swallowed
      // below and leaves the bean at its defaults.
      entity = new IniFileEntity(BodyProfileWindow.BODYPROFILE_PATH);
      entity.read();
      // Arguments follow procLoad's order: profile height and weight, then height min and max,
      // then weight min and max, and finally the two resolutions. Swapping any two would store
      // values in the wrong fields without any error.
      bean.procLoad(entity.getSectionAttribute(SECTION_PROFILE,
          KEY_PROFILE_HEIGHT), entity.getSectionAttribute(SECTION_PROFILE,
          KEY_PROFILE_WEIGHT), entity.getSectionAttribute(SECTION_SETTING,
          KEY_SETTING_RANGE_HEIGHT_MIN), entity.getSectionAttribute(
          SECTION_SETTING, KEY_SETTING_RANGE_HEIGHT_MAX), entity
          .getSectionAttribute(SECTION_SETTING, KEY_SETTING_RANGE_WEIGHT_MIN),
          entity.getSectionAttribute(SECTION_SETTING,
              KEY_SETTING_RANGE_WEIGHT_MAX), entity.getSectionAttribute(
              SECTION_SETTING, KEY_SETTING_RESOLUTION_HEIGHT), entity
              .getSectionAttribute(SECTION_SETTING,
                  KEY_SETTING_RESOLUTION_WEIGHT));
    } catch (final Exception e) {
      // do nothing
    } finally {
      // Runs whether or not reading succeeded, so the tab always shows numbers the bean has
      // checked. A profile that never parsed shows the bean's default text.
      this.profileHeightField.setText(bean.getProfileHeight());
      this.profileWeightField.setText(bean.getProfileWeight());
      this.lblRangeHeightMinData.setText(Integer.toString(bean
          .getRangeHeightMin()));
      this.lblRangeHeightMaxData.setText(Integer.toString(bean
          .getRangeHeightMax()));
      this.lblRangeWeightMinData.setText(Integer.toString(bean
          .getRangeWeightMin()));
      this.lblRangeWeightMaxData.setText(Integer.toString(bean
          .getRangeWeightMax()));
      this.lblResolutionHeightData.setText(Integer.toString(bean
          .getResolutionHeight()));
      this.lblResolutionWeightData.setText(Integer.toString(bean
          .getResolutionWeight()));
    }
  }

  /*
   * キャンセル時の処理はありません。
   */
  @Override
  void cancel() {
  }

  /*
   * 設定画面で設定ボタンを押された時の処理。
   */
  @Override
  boolean set() {
    IniFileEntity props = null;
    try {
      // Rounds and clamps the typed entries in the bean first, so the file and the fields receive
      // the adjusted values rather than the raw text.
      bean.procSave(this.profileHeightField.getText(),
          this.profileWeightField.getText());
      // 設定ファイルへ書き込み
      props = new IniFileEntity(BodyProfileWindow.BODYPROFILE_PATH);
      // Steps and ranges are written from the label texts, which are the values shown since load.
      props.setSectionAttribute(SECTION_SETTING,
          KEY_SETTING_RESOLUTION_HEIGHT, this.lblResolutionHeightData
              .getText());
      props.setSectionAttribute(SECTION_SETTING,
          KEY_SETTING_RESOLUTION_WEIGHT, this.lblResolutionWeightData
              .getText());
      props.setSectionAttribute(SECTION_SETTING, KEY_SETTING_RANGE_HEIGHT_MIN,
          this.lblRangeHeightMinData.getText());
      props.setSectionAttribute(SECTION_SETTING, KEY_SETTING_RANGE_HEIGHT_MAX,
          this.lblRangeHeightMaxData.getText());
      props.setSectionAttribute(SECTION_SETTING, KEY_SETTING_RANGE_WEIGHT_MIN,
          this.lblRangeWeightMinData.getText());
      props.setSectionAttribute(SECTION_SETTING, KEY_SETTING_RANGE_WEIGHT_MAX,
          this.lblRangeWeightMaxData.getText());
      // Profile values come from the bean after procSave. Each holds the rounded, clamped number,
      // or is cleared when the entry was not a number.
      props.setSectionAttribute(SECTION_PROFILE, KEY_PROFILE_HEIGHT, bean
          .getProfileHeight());
      props.setSectionAttribute(SECTION_PROFILE, KEY_PROFILE_WEIGHT, bean
          .getProfileWeight());
      // A failure while saving skips the refresh below, so the fields keep the user's typed text.
      props.save();
      
      // Writing the adjusted values back lets the user see what was stored; for example, 1703
      // becomes 1705 with a step of 5.
      this.profileHeightField.setText(bean.getProfileHeight());
      this.profileWeightField.setText(bean.getProfileWeight());
      return true;
    } catch (final Exception ex) {
      //例外処理
      super.parent.showDialog(Resource.format("WRITE_ERR", Resource
          .getString("BDYPROF_PROFILE_TITLE")),
          super.parent, JOptionPane.WARNING_MESSAGE);
      // Returning false after the warning tells the caller the settings were not stored.
      return false;
    }
  }
}
