/*
 * Builds a fixed-size help window with nine localized text lines in one column and an OK button
 * below them. Pressing OK asks the parent MainWindow to close the window. All text comes from
 * Resource keys, and the window keeps no state beyond its components.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * GUI が提供する JAM ファイル、JAD ファイル関連の説明を行うウィンドウ
 * キーと値の説明
 */
@SuppressWarnings("serial")
class HelpInfoWindow extends AbstractWindow {
	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 */
	HelpInfoWindow(MainWindow parent) {
		super(parent, Resource.getString("HELP_INFO_WINDOW_TITLE"));
		addWindowListener();

		// container
		Container cp = this.getContentPane();
		// The 10-pixel gaps and the empty panels placed NORTH, WEST and EAST give the label block
		// a margin on three sides.
		cp.setLayout(new BorderLayout(10, 10));

		JLabel lblSetComment1 = new JLabel(Resource.getString("HELP_INFO_1"), JLabel.LEFT);
		JLabel lblSetComment2 = new JLabel(Resource.getString("HELP_INFO_2"), JLabel.LEFT);
		JLabel lblSetComment3 = new JLabel(Resource.getString("HELP_INFO_3"), JLabel.LEFT);
		JLabel lblSetComment4 = new JLabel(Resource.getString("HELP_INFO_4"), JLabel.LEFT);
		JLabel lblSetComment6 = new JLabel(Resource.getString("HELP_INFO_6"), JLabel.LEFT);
		JLabel lblSetComment7 = new JLabel(Resource.getString("HELP_INFO_7"), JLabel.LEFT);
		JLabel lblSetComment9 = new JLabel(Resource.getString("HELP_INFO_9"), JLabel.LEFT);
		JLabel lblSetComment10 = new JLabel(Resource.getString("HELP_INFO_10"), JLabel.LEFT);
		JLabel lblSetComment8 = new JLabel(Resource.getString("HELP_INFO_8"), JLabel.LEFT);
		JButton btnOk = new JButton(Resource.getString("OK"));
		// The command string "ok" matches the name of the ok() method below.
		btnOk.setActionCommand("ok");
		btnOk.addActionListener(new ActionDispatcher(this));

		// header
		JPanel pnlHeader = new JPanel();
		JPanel pnlFooter1 = new JPanel();
		JPanel pnlFooter2 = new JPanel();

		// main content
		JPanel pnlMain = new JPanel();
		JPanel pnlBtn = new JPanel();
		// The nine rows match the nine labels added below, which appear in key order 1, 2, 3, 4,
		// 6, 7, 9, 10, 8. Adding or removing a label means changing the row count as well.
		pnlMain.setLayout(new GridLayout(9, 1, 5, 5));
		pnlMain.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		pnlMain.add(lblSetComment1);
		pnlMain.add(lblSetComment2);
		pnlMain.add(lblSetComment3);
		pnlMain.add(lblSetComment4);
		pnlMain.add(lblSetComment6);
		pnlMain.add(lblSetComment7);
		pnlMain.add(lblSetComment9);
		pnlMain.add(lblSetComment10);
		pnlMain.add(lblSetComment8);
		pnlBtn.add(btnOk);

		cp.add(BorderLayout.NORTH, pnlHeader);
		cp.add(BorderLayout.WEST, pnlFooter1);
		cp.add(BorderLayout.EAST, pnlFooter2);
		cp.add(BorderLayout.CENTER, pnlMain);
		cp.add(BorderLayout.SOUTH, pnlBtn);

		// setting window size
		setResizable(false);
		// pack() sizes the window from the labels' preferred sizes, so the width follows the
		// longest localized line.
		this.pack();
	}

	/**
	 * OK ボタンを押した時の処理
	 */
	void ok() {
		parent.closeWindow(this);
	}
}
