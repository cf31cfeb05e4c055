/*
 * Version dialog with an icon on the left, an OK button below and a centre column of rows: a fixed
 * set of resource strings, one optional row for the version from JAMManager.getFeliCaVersion, and
 * one row per sound library that reports a version. The row count for the centre GridLayout is
 * worked out first, with the same conditions the code later uses to add the optional rows, so the
 * grid has one row per added component.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * バージョン情報を表示するダイアログボックス。
 */
class AboutWindow extends AbstractWindow {

  /**
   * コンストラクタ
   */
  AboutWindow(MainWindow parent) {
    super(parent, Resource.getString("ABOUT_WINDOW_TITLE"));
    addWindowListener();

    //コンポーネントの生成
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    // 18 equals the fixed components added to center below (labels, spacers and the separator);
    // e.g. a non-empty version from getFeliCaVersion and two sound libraries, one with an empty
    // version, give 18 + 1 + 1 = 20.
    int rowNum = 18;
    byte[] feliCaVersion = JAMManager.getFeliCaVersion();
    if (feliCaVersion.length != 0) {
      rowNum += 1;
    }
    // Allocated only when libnum is positive; the later loop over libnum then never reads it while
    // it is null.
    byte[][] libVersions = null;
    int libnum = JAMManager.getSoundLibNum();
    if (libnum > 0) {
      libVersions = new byte[libnum][];
      for (int i = 0; i < libnum; i++) {
        libVersions[i] = JAMManager.getSoundLibVersion(i);
        if (libVersions[i] != null && libVersions[i].length > 0) {
          rowNum += 1;
        }
      }
    }
    // The path is emu.home/lib/icons/i.gif; if the emu.home property is unset, StringBuffer.append
    // writes the text null in its place.
    String iconName = new StringBuffer().append(System.getProperty("emu.home")).append(File.separator)
        .append("lib").append(File.separator).append("icons").append(File.separator).append("i.gif").toString();
    JLabel iconLabel = new JLabel(new ImageIcon(iconName), JLabel.LEFT);
    JLabel about1Label = new JLabel(Resource.getString("ABOUT_1"), JLabel.CENTER);
    JLabel about2Label = new JLabel(Resource.getString("ABOUT_2"), JLabel.CENTER);
    JSeparator separator1 = new JSeparator();
    JLabel about3Label = new JLabel(Resource.getString("ABOUT_3"), JLabel.LEFT);
    // Single-space labels act as blank spacer rows in the grid and count toward the 18.
    JLabel seMessage0 = new JLabel(" ", JLabel.LEFT);
    JLabel about4Label = new JLabel(Resource.getString("ABOUT_4"), JLabel.LEFT);
    JLabel about5Label = new JLabel(Resource.getString("ABOUT_5"), JLabel.CENTER);
    JLabel seMessage2 = new JLabel(" ", JLabel.LEFT);
    JLabel about6Label = new JLabel(Resource.getString("ABOUT_6"), JLabel.LEFT);
    JLabel about7Label = new JLabel(Resource.getString("ABOUT_7"), JLabel.LEFT);
    JLabel about8Label = new JLabel(Resource.getString("ABOUT_8"), JLabel.LEFT);
    JLabel seMessageMA = new JLabel(" ", JLabel.LEFT);
    JLabel about9Label = new JLabel(Resource.getString("ABOUT_9"), JLabel.LEFT);
    JLabel about10Label = new JLabel(Resource.getString("ABOUT_10"), JLabel.LEFT);
    JLabel about11Label = new JLabel(Resource.getString("ABOUT_11"), JLabel.LEFT);
    JLabel about12Label = new JLabel(Resource.getString("ABOUT_12"), JLabel.LEFT);
    JLabel about13Label = new JLabel(Resource.getString("ABOUT_13"), JLabel.LEFT);
    JLabel seMessageMContor = new JLabel(" ", JLabel.LEFT);
    JButton okButton = new JButton(Resource.getString("OK"));

    // このウィンドウが閉じられることを、この JFrame に登録されたコマンドで
    // ActionDispatcherクラスのactionPerformedメソッドで実行させる。
    okButton.setActionCommand("ok");
    okButton.addActionListener(new ActionDispatcher(this));


    //パネルの生成
    JPanel west = new JPanel();
    JPanel center = new JPanel();
    JPanel south = new JPanel();

    //パネルの組み立て
    center.setLayout(new GridLayout(rowNum, 1));
    west.add(iconLabel);
    center.add(about1Label);
    center.add(about2Label);
    center.add(separator1);
    center.add(about3Label);
    center.add(seMessage0);
    center.add(about4Label);
    center.add(about5Label);
    center.add(seMessage2);
    center.add(about6Label);
    center.add(about7Label);
    center.add(about8Label);
    center.add(seMessageMA);
    center.add(about9Label);
    center.add(about10Label);
    center.add(about11Label);
    center.add(about12Label);
    center.add(about13Label);
    center.add(seMessageMContor);
    if (feliCaVersion.length != 0) {
      // Bytes become text with the platform default charset; the row is added only when the
      // version is non-empty, matching the rowNum increment above.
      String ver = new String(feliCaVersion, 0, feliCaVersion.length);
      JLabel feliCaLabel = new JLabel(Resource.format("ABOUT_14", ver), JLabel.LEFT);
      center.add(feliCaLabel);
    }
    for (int i = 0; i < libnum; i++) {
      // Same test as in the counting loop, so each label added here has a row reserved for it.
      if (libVersions[i] != null && libVersions[i].length > 0) {
  JLabel libLabel;
        byte[] import_info = JAMManager.getSoundLibInfo(i, 2);
  String ver = new String(libVersions[i], 0, libVersions[i].length);
  // A result that is exactly the single character 1 adds a suffix after the version; any other
  // result shows the plain version.
  if (import_info.length == 1 && new String(import_info).equals("1")) {
    libLabel = new JLabel("+ " + ver + "(Fuetrek Ver)", JLabel.LEFT);
  } else {
    libLabel = new JLabel("+ " + ver, JLabel.LEFT);
  }
        center.add(libLabel);
      }
    }
    south.add(okButton);

    //ウィンドウの組み立て
    contentPane.add("West", west);
    contentPane.add("Center", center);
    contentPane.add("South", south);
    setResizable(false);
    pack();
  }
  /**
   * ウィンドウを閉じる。
   */
  void ok() {
    parent.closeWindow(this);
  }

}
