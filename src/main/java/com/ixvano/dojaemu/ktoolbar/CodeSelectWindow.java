/*
 * Lists the .dat files in emu.home/lib/multimedia and opens the chosen one in a CodeReaderWindow.
 * A list selection listener keeps the chosen name in datName. read() requires that name, closes
 * this window, builds the reader and positions it against the parent, calls JAMManager.exitChild,
 * and then shows the reader.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


class CodeSelectWindow extends AbstractWindow{

	private JList readList;

	private String datName=null;
	private String datPath=null;

	private static final Dimension SCREEN_SIZE =
				Toolkit.getDefaultToolkit().getScreenSize();

	CodeSelectWindow(MainWindow parent){
		super(parent, Resource.getString("CODE_SELECT_WINDOW_TITLE"));
		addWindowListener();
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
	    // list the .dat files in the multimedia directory
	    datPath = System.getProperty("emu.home") + File.separator +"lib" + File.separator + "multimedia";

	    FilenameFilter filter =
			new AndFilenameFilter(new FileFilenameFilter(), new SuffixFilenameFilter("dat"));

	    File dir = new File(datPath);
	    String[] list = dir.list(filter);
	    // File.list returns null when the directory is missing or unreadable; an empty array keeps
	    // JList from receiving null.
	    if (list == null) {
	    	list = new String[0];
	    }
		readList = new JList(list);
		readList.setVisibleRowCount(12);
		// Single selection means datName always holds at most one file name.
		readList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane jspn_read_list = new JScrollPane(readList);


		JButton btnRead = new JButton(Resource.getString("READ2"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));

		btnRead.setActionCommand("read");
		btnCancel.setActionCommand("cancel");

		readList.addListSelectionListener(new WindowListSelectionListener());

		ActionDispatcher dispatcher = new ActionDispatcher(this);
		btnRead.addActionListener(dispatcher);
		btnCancel.addActionListener(dispatcher);

		JPanel dbJpn_0 = new JPanel();
		dbJpn_0.add(btnRead);
		dbJpn_0.add(btnCancel);

		contentPane.add("Center", jspn_read_list);
		contentPane.add("South", dbJpn_0);

		pack();
    }

	void read(){
		// datName stays null until the user selects an entry, so pressing Read first shows a
		// warning and keeps the window open.
		if (datName==null){
			parent.showDialog(Resource.getString("SELECT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
			return;
		}
		parent.closeWindow(this);

		// Any exception thrown while building or showing the reader is caught here without a
		// message, after this window has already closed.
		try{
	 		parent.crw = new CodeReaderWindow(parent, datPath + File.separator + datName);
	 		parent.crw.setLocation(parent.getShowLocation(parent.crw.getWidth(), parent.crw.getHeight(), parent));
	 		JAMManager.exitChild();
	 		parent.crw.setVisible(true);
		}catch (Exception e){
		}
	}

	void cancel(){
		parent.closeWindow(this);
	}

	class WindowListSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events fired while the selection is still changing are ignored; only
			// the settled value is stored, and it is null if the selection is cleared.
			if (!e.getValueIsAdjusting() ){
				datName = (String)readList.getSelectedValue();
    		}
		}
	}
	
}
