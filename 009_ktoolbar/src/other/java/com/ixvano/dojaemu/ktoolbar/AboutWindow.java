/*
 * Builds a fixed-size about dialog with an icon on the left, two lines of text in the centre and
 * an OK button below. The button's "ok" command goes to an ActionDispatcher bound to this window,
 * and ok() asks the parent MainWindow to close it.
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

class AboutWindow extends AbstractWindow {

	/**
	 * AboutWindow(MainWindow parent)
	 * コンストラクタです。
	 * 親のインスタンスを引数として与えてやると、このウィンドウを使用・作成することが可能になります。
	 */
	AboutWindow(MainWindow parent) {
		super(parent, Resource.getString("ABOUT_WINDOW_TITLE"));

		//ウィンドウリスナを呼び出す
		addWindowListener();

		//このウィンドウのコンテナを取得する
		Container con = getContentPane();
		con.setLayout(new BorderLayout());

		//ラベル（アイコンレイアウト）
		String iconPath = System.getProperty("emu.home")
		+ File.separator
		+ "lib" + File.separator + "icons" + File.separator + "i.gif";
		
		
		// The icon path is made from the emu.home system property plus lib/icons/i.gif.
		JLabel icon = new JLabel(new ImageIcon(iconPath), JLabel.LEFT);

		//ラベル（キャッチフレーズ）
		JLabel label1 = new JLabel(Resource.getString("ABOUT_1"), JLabel.CENTER);
		JLabel label2 = new JLabel(Resource.getString("ABOUT_2"), JLabel.CENTER);

		//ボタン
		JButton ok = new JButton ( Resource.getString ("OK") );
		// The command string matches the name of ok() below.
		ok.setActionCommand("ok");

		//アクションディスパッチャ
		ok.addActionListener(new ActionDispatcher(this));
		
		//ペインの生成
		Container textPane = new JPanel();
		Container imagePane = new JPanel();
		Container buttonPane = new JPanel();
		
		//レイアウト
		textPane.setLayout ( new GridLayout (2, 1) );
		
		
		//コンポーネントの配置
		imagePane.add(icon);
		textPane.add(label1);
		textPane.add(label2);
		buttonPane.add(ok);
		
		//コンテナへのコンポーネントの配置
		con.add("West", imagePane);
		con.add("Center", textPane);
		con.add("South", buttonPane);
		
		setResizable(false);
		// pack runs after every component is added, so the size fits all of them.
		pack();
	}
	
	/**
	 * void ok()
	 * 親にメソッドを実行させることでこのウィンドウを閉じます。
	 */
	void ok() {
		this.parent.closeWindow(this);
	}

}
