/*
 * A modal dialog lets the user choose which project under the base directory supplies the
 * program-guide ADF, and writes that choice back into the shared DTV parameter object. The
 * constructor fills a combo box from getADFList and preselects the entry matching the parameter's
 * current ADF name. Its Set and Cancel buttons carry the action commands "set" and "cancel",
 * matching the methods that hide the dialog. showWindow blocks on the modal display until one of
 * those runs, copies the selection into the parameter only after Set on a real entry, then
 * disposes the dialog.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 番組ガイド設定用のウィンドウです。
 */
@SuppressWarnings("serial")
class DTVProgramWindow extends JDialog {
	/* Frame Size Settings */
	/** ウィンドウの横サイズ */
    private static final int FRAME_WIDTH = 480;
    /** ウィンドウの縦サイズ */
    private static final int FRAME_HEIGHT = 200;
    /** ADF ファイル選択コンボボックス */
    private JComboBox cmbADFFileName;
    /** DTV パラメータ構造体 */
    private DTVParameter parameter;
    /** プロジェクトの基準ディレクトリパス */
    private String projectPath;
    /** 選択されたADFファイル名 */
    private String adfFileName;
    /** 保存ボタンが押されたか否かのフラグ */
    private boolean saveFlag;

    /**
     * コンストラクタです。
     * @param parent 親フレーム
     * @param projectPath プロジェクトの基準ディレクトリパス
     * @param parameter DTV パラメータ構造体
     */
    DTVProgramWindow(JFrame parent, String projectPath, DTVParameter parameter) {
        super(parent, Resource.getString("DTV_LBL_SET_PROGRAM_GUIDE"), true);
        this.projectPath = projectPath;
        this.parameter = parameter;
        this.saveFlag = false;
        ActionDispatcher al = new ActionDispatcher(this);
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        JLabel lblADFFileName = new JLabel(Resource.getString("DTV_LBL_PROGRAM_GUIDE_ADF"));
        lblADFFileName.setHorizontalAlignment(JLabel.LEFT);
        lblADFFileName.setVerticalAlignment(JLabel.BOTTOM);
        String[] list = this.getADFList(projectPath);
        // With no candidates, the combo holds a single message entry; showWindow compares against
        // that same message so it is never saved as a file name.
        if (list.length == 0) {
            list = new String[1];
            list[0] = Resource.getString("DTV_MSG_NONE_PROGRAM_GUIDE");
        }
        this.cmbADFFileName = new JComboBox<>(list);
        this.cmbADFFileName.setUI(new CustomWindowsComboBoxUI());
        this.adfFileName = this.parameter.getADFFileName();
        if (this.adfFileName.endsWith(".jam")) {
            int idx = 0;
            if (this.adfFileName.startsWith("http://") || this.adfFileName.startsWith("https://")) {
                idx = this.adfFileName.lastIndexOf("/") + 1;
            }
            this.adfFileName = this.adfFileName.substring(idx, this.adfFileName.length() - 4);
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(this.adfFileName)) {
                    this.cmbADFFileName.setSelectedIndex(i);
                }
            }
        }
        JButton btnSave = new JButton(Resource.getString("SET"));
        JButton btnCancel = new JButton(Resource.getString("CANCEL"));
        btnSave.addActionListener(al);
        btnCancel.addActionListener(al);
        btnSave.setActionCommand("set");
        btnCancel.setActionCommand("cancel");
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridLayout(2, 1, 20, 5));
        centerPanel.add(lblADFFileName);
        centerPanel.add(this.cmbADFFileName);
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.add(btnSave);
        bottomPanel.add(btnCancel);
        contentPane.add("North", new JPanel());
        contentPane.add("West", new JPanel());
        contentPane.add("East", new JPanel());
        contentPane.add("Center", centerPanel);
        contentPane.add("South", bottomPanel);
        this.pack();
        // pack fixes the height from the content, while the width is taken from the parent frame.
        this.setSize(new Dimension(parent.getWidth(), this.getHeight()));
        this.setResizable(false);
    }

    /**
     * 基準ディレクトリから ADF ファイルの候補をリストアップします。
     * @param currentDir ユーザプロジェクトの基準ディレクトリ
     * @return ADF ファイルの候補の配列
     */
    private String[] getADFList(String currentDir) {
      ArrayList list = new ArrayList();
      File appDir = new File(currentDir);
      String[] fileList = appDir.list();
      if (fileList == null) {
        return new String[0];
      }
      // Each entry X of the base directory is a candidate only when X/bin/X.jam and X/bin/X.jar
      // both exist; the SDF is read from X/X.
      for (int i = 0; i < fileList.length; i++) {
        String jamPath = currentDir + File.separator + fileList[i]
            + File.separator + "bin" + File.separator
            + fileList[i] + ".jam" ;
        String jarPath = currentDir + File.separator + fileList[i]
            + File.separator + "bin" + File.separator
            + fileList[i] + ".jar";
        String sdfPath = currentDir + File.separator + fileList[i]
            + File.separator + fileList[i];
        File jamFile = new File(jamPath);
        File jarFile = new File(jarPath);
        File sdfFile = new File(sdfPath);
        if (jamFile.exists() && jarFile.exists()) {
          try {
            ADF adf = new ADF(jamFile);
            SDF sdf = new SDF(sdfFile);
            sdf.parseSDF(adf);
            String bookmarkURL = adf.getProperty("BookmarkURL");
            String launchByDTV = sdf.getProperty("LaunchByDTV");
            String trustedAPID = adf.getProperty("TrustedAPID");
            // A project qualifies when BookmarkURL is null or blank, LaunchByDTV is exactly "YES",
            // and TrustedAPID trims to eleven characters that pass StringChecker's isHalfNumber
            // check; for example " 12345678901 " trims to eleven characters.
            if (((bookmarkURL == null) || (bookmarkURL.trim().length() <= 0))
                && (launchByDTV != null) && (launchByDTV.equals("YES"))
                && (trustedAPID != null)
                && (trustedAPID.trim().length() == 11)
                && (new StringChecker(trustedAPID).isHalfNumber())) {
              list.add(fileList[i]);
            }
          } catch (Exception e) {
            // Any failure while reading one project's ADF or SDF drops only that project, so one
            // broken project does not empty the whole list.
            continue;
          }
        }
      }
      return (String[]) list.toArray(new String[0]);
    }

    /**
     * 保存が押下された場合に、保存フラグを立てて画面を閉じます。
     */
    void set() {
        // The flag must be set before hiding, because hiding the modal dialog returns control to
        // showWindow, which reads it at once.
        this.saveFlag = true;
        this.setVisible(false);
    }

    /**
     * キャンセルが押下された場合に、画面を閉じます。
     */
    void cancel() {
        this.setVisible(false);
    }

    /**
     * DTV 番組ガイド設定用のダイアログを表示します。
     * @return 保存ボタンが押された場合は true、それ以外の場合は false
     */
    public boolean showWindow() {
        // setVisible on this modal dialog does not return until set or cancel hides it.
        this.setVisible(true);
        if (this.saveFlag && !Resource.getString("DTV_MSG_NONE_PROGRAM_GUIDE").equals(cmbADFFileName.getSelectedItem())) {
            // The bare name gets ".jam" back, so the parameter now holds a file name even if it
            // held a URL before. The message entry leaves the parameter as it was.
            String adf = (String) cmbADFFileName.getSelectedItem() + ".jam" ;
            this.parameter.setADFFileName(adf);
        }
        // The dialog is disposed only after the selected item has been read from the combo box.
        this.dispose();
        return this.saveFlag;
    }
}
