/*
 * Edits the name and URL of a BookmarkEntry passed in by the parent and saves it as a file under
 * lib/bookmark in the emulator home. Both fields start empty. set() rejects an empty field, copies
 * the text into the entry, saves it, and closes the window only when the save succeeds. cancel()
 * closes without touching the entry.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class BookmarkEntryWindow extends AbstractWindow {

	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;

	private JTextField nameField;
	private JTextField urlField;
	/**
	 * Built once, when the class loads, from the emu.home system property.
	 */
	private static final File bookmarkDir
			= new File(System.getProperty("emu.home") + File.separator
					+ "lib" + File.separator + "bookmark");
	/**
	 * The caller's object; set() changes it in place before saving, so its name and URL are
	 * updated even when the write fails.
	 */
	private BookmarkEntry entry;
	
	BookmarkEntryWindow(MainWindow parent, BookmarkEntry entry) {
		super(parent, Resource.getString("BOOKMARK_ENTRY_WINDOW_TITLE"));
		this.entry = entry;
		
		//ウィンドウリスナを呼び出す
		addWindowListener();
		
		//アクションディスパッチャ
		ActionDispatcher event = new ActionDispatcher(this);
		
		//このウィンドウのコンテナを取得する
		Container con = getContentPane();
		con.setLayout(new BorderLayout());
		
		//ラベル 
		JLabel nameLabel = new JLabel(Resource.getString("BOOKMARK_NAME"));
		JLabel urlLabel = new JLabel(Resource.getString("BOOKMARK_URL"));
		// Both fields start empty and are not filled from the entry.
		this.nameField = new JTextField(16);
		this.urlField = new JTextField(16);
	
		//ボタン  
		JButton set = new JButton ( Resource.getString ("SET") );
		JButton cancel = new JButton ( Resource.getString ("CANCEL") );
		set.setActionCommand("set");
		cancel.setActionCommand("cancel");
		
		set.addActionListener(event);
		cancel.addActionListener(event);
		
		//ペインの生成
		Container namePane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		Container urlPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		Container buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		//コンポーネントの配置
		namePane.add(nameLabel);
		namePane.add(nameField);
		urlPane.add(urlLabel);
		urlPane.add(urlField);
		buttonPane.add(set);
		buttonPane.add(cancel);
		
		//BoxLayout
		Container pane = new JPanel();
		// Stacks the name row above the URL row.
		pane.setLayout ( new BoxLayout (pane, BoxLayout.Y_AXIS) );
		pane.add(namePane);
		pane.add(urlPane);
		
		Container scrollPane = new JPanel();
		scrollPane.add(buttonPane);
		
		//コンテナへのコンポーネントの配置
		con.add("Center", pane);
		con.add("South", scrollPane);
		
		setResizable(true);
		pack();

	}

	void set() {
		
		// Only zero length is rejected, so text of spaces alone passes; the message goes to
		// standard output and the window stays open.
		if (this.nameField.getText().length() == 0) {
			System.out.println(Resource.format(
					"INPUT_EMPTY_ERR",
					Resource.getString("BOOKMARK_NAME")));
			return;
		}
		
		if (this.urlField.getText().length() == 0) {
			System.out.println(Resource.format(
					"INPUT_EMPTY_ERR",
					Resource.getString("BOOKMARK_URL")));
			return;
		}
		
		this.entry.setBookmarkName(this.nameField.getText());
		this.entry.setUrl(this.urlField.getText());
		// With number 3 and name "Docs" this gives "3_Docs.bmk" inside bookmarkDir; the name goes
		// into the file name exactly as typed.
		String fileName = bookmarkDir + File.separator
				+ this.entry.getNo() + "_" + this.entry.getBookmarkName() + ".bmk";
		try {
			this.entry.save(fileName);
			// Runs only when save returns without an exception.
			this.parent.closeWindow(this);
		} catch (IOException e) {
			System.err.println(Resource.format(
					"WRITE_ERR", fileName));
			// The window stays open when the write fails, so the input is kept.
			JOptionPane.showMessageDialog(null, Resource.format(
					"WRITE_ERR", fileName));
		}
	}
	
	/**
	 * Closes without changing the entry.
	 */
	void cancel() {
		this.parent.closeWindow(this);
	}

}
