/*
 * Lists the ToruCa files found in the ToruCa directory and opens the one the user picks in a
 * viewer window. The constructor builds a single-selection list and two buttons whose action
 * commands, "read" and "cancel", match the names of the two methods below. read() closes this
 * window, then stores a new viewer in parent.tvw, places it and shows it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * ToruCaフォルダ(emu.home/lib/toruca)のToruCaファイルを一覧し、選んだものをToruCaViewerWindowで開く。
 */
@SuppressWarnings("serial")
class ToruCaSelectWindow extends AbstractWindow {

	private JList readList;

	ToruCaSelectWindow(MainWindow parent) {
		super(parent, Resource.getString("TORUCA_WINDOW_TITLE"));
		addWindowListener();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// File.list returns null when the directory is missing or cannot be read, so the next line
		// falls back to an empty list.
		String[] names = new File(ToruCaEntity.TORUCA_DIR).list(new ToruCaFilenameFilter(ToruCaEntity.TORUCA_EXT));
		readList = new JList(names != null ? names : new String[0]);
		readList.setVisibleRowCount(12);
		readList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JButton btnRead = new JButton(Resource.getString("READ2"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));
		btnRead.setActionCommand("read");
		btnCancel.setActionCommand("cancel");
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		btnRead.addActionListener(dispatcher);
		btnCancel.addActionListener(dispatcher);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btnRead);
		buttonPanel.add(btnCancel);

		contentPane.add("Center", new JScrollPane(readList));
		contentPane.add("South", buttonPanel);

		pack();
	}

	/**
	 * 選んだToruCaファイルをToruCaViewerWindowで開く。未選択の場合は何もしない。
	 */
	void read() {
		String name = (String) readList.getSelectedValue();
		// With no selection, this window stays open.
		if (name == null) {
			return;
		}
		parent.closeWindow(this);
		// The directory constant is joined straight to the file name, with no separator added
		// here.
		parent.tvw = new ToruCaViewerWindow(parent, ToruCaEntity.TORUCA_DIR + name);
		// The position is worked out after construction because it depends on the viewer's own
		// size.
		parent.tvw.setLocation(parent.getShowLocation(parent.tvw.getWidth(), parent.tvw.getHeight(), parent));
		parent.tvw.setVisible(true);
	}

	void cancel() {
		parent.closeWindow(this);
	}
}
