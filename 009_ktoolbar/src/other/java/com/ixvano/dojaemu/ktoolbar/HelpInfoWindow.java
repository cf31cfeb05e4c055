/*
 * An information window that shows six lines of text from the resource bundle in a single column.
 * Blank labels on its west and east sides act as margins, and an OK button closes it through the
 * owning main window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 情報ウィンドウをオープンするためのクラスです。<br>
 * 
 * @see MainWindow
 */
class HelpInfoWindow extends AbstractWindow {

	/**
	 * 情報ウィンドウを操作するためのサブウィンドウ<br>
	 */
	HelpInfoWindow(MainWindow prt) {

		super(prt, Resource.getString("HELP_INFO_WINDOW_TITLE"));
		this.addWindowListener();

		// コンテナからレイアウトマネージャを生成
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		JLabel label1 = new JLabel(Resource.getString("HELP_INFO_1"), JLabel.LEFT);
		JLabel label2 = new JLabel(Resource.getString("HELP_INFO_2"), JLabel.LEFT);
		JLabel label3 = new JLabel(Resource.getString("HELP_INFO_3"), JLabel.LEFT);
		JLabel label4 = new JLabel(Resource.getString("HELP_INFO_4"), JLabel.LEFT);
		JLabel label5 = new JLabel(Resource.getString("HELP_INFO_5"), JLabel.LEFT);
		JLabel label6 = new JLabel(Resource.getString("HELP_INFO_6"), JLabel.LEFT);
		// A label made of four spaces gives the text a fixed left margin. An identical label
		// created below gives the right margin.
		JLabel oneWhiteSpace = new JLabel("    ", JLabel.LEFT);

		// OKボタンの設定
		JButton okButton = new JButton(Resource.getString("OK"));
		// The command "ok" matches the handler method ok().
		okButton.setActionCommand("ok");
		ActionListener listener1 = new ActionDispatcher(this);
		okButton.addActionListener(listener1);

		Container containerWhiteSpace = new JPanel();
		Container containerWhiteSpace2 = new JPanel();
		Container containerInfomation = new JPanel();
		Container containerButton = new JPanel();

		// Six rows and one column with no gaps, so each label gets the same height. Because
		// GridLayout gives the row count priority, a seventh label would make it open a second
		// column.
		containerInfomation.setLayout(new GridLayout(6, 1, 0, 0));

		containerWhiteSpace.add(oneWhiteSpace);
		containerWhiteSpace2.add(new JLabel("    ", JLabel.LEFT));
		containerInfomation.add(label1);
		containerInfomation.add(label2);
		containerInfomation.add(label3);
		containerInfomation.add(label4);
		containerInfomation.add(label5);
		containerInfomation.add(label6);
		containerButton.add(okButton);

		contentPane.add(BorderLayout.WEST, containerWhiteSpace);
		contentPane.add(BorderLayout.EAST, containerWhiteSpace2);
		contentPane.add(BorderLayout.CENTER, containerInfomation);
		contentPane.add(BorderLayout.SOUTH, containerButton);

		// The window is made non-resizable before packing, so its size comes from the labels'
		// preferred widths.
		this.setResizable(false);
		this.pack();
	}

	/**
	 * （機能概要）<br>
	 * 情報ウィンドウを閉じるメソッドを呼び出すメソッド<br>
	 * 
	 * @see MainWindow#closeWindow
	 */
	void ok() {

		// Closing is delegated to the owning MainWindow rather than disposing the window directly.
		parent.closeWindow(this);
	}
}
