/*
 * A tab panel that lists the playlist files found by PlaylistManager in a one-column table and
 * offers add, edit and delete buttons. playlistBeanList is the shared state: row i of the table is
 * built from element i of the list, and every action changes the list and then rebuilds the table
 * from it. Add and edit open a PlaylistEditWindow and act on its result once setVisible returns,
 * delete removes the file before the list entry, and the edit and delete buttons are enabled only
 * while the list is non-empty.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTableUtil;
import com.ixvano.dojaemu.ktoolbar.swing.WidthBean;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 再生リスト管理（登録・編集・削除）用 Window。
 * 再生リストは1リストにつき1ファイルで保存されている。
 */
public class PlaylistWindow extends TabPanel{

	/** ＪＴａｂｌｅＵｔｉｌ */
    private JTableUtil jtu;

    /** ウィンドウ高さ */
	private static final int DIMENSION_HEIGHT = 500;
    /** ウィンドウ幅 */
    private static final int DIMENSION_WIDTH  = 200;

	/** プレイリストリスト用テーブル */
	private JTable tablePlaylist;
	/** スクロールペイン */
	private JScrollPane scrollPane;
	/** テーブルアラインメント用PANEL */
	private JPanel alignPanel;
	/** 登録ボタン */
	private JButton buttonAdd;
	/** 編集ボタン */
	private JButton buttonEdit;
	/** 除去ボタン */
    private JButton buttonDelete;

	/** プレイリストリストデータ */
	private List<PlaylistBean> playlistBeanList = null;
	
	/** デフォルトデータ幅 */
	private static final int COLUMN_WIDTH = 200;

	/**
	 * コンストラクタ。
	 * @param parent 親Window
	 */
    PlaylistWindow(AbstractWindow parent){
        // parent is passed up to TabPanel; the parent and tabwin fields used later for dialog
        // placement come from there.
        super(parent);

		//表示位置
        setLayout(new BorderLayout());
		JPanel panelTablePlaylist = new JPanel();
		JPanel panelPlaylistButton = new JPanel();

        //オブザバの設定
        ActionDispatcher2 ad = new ActionDispatcher2(this);

		//ボタン表示
		buttonAdd = JButtonUtil.createBasicButton(Resource.getString("ADD"), "add", ad);
		// The command strings "add", "edit" and "delete" given to the dispatcher match by name the
		// methods below.
		panelPlaylistButton.add(buttonAdd);

		buttonEdit = JButtonUtil.createBasicButton(Resource.getString("EDIT"), "edit", ad);
		panelPlaylistButton.add(buttonEdit);

        buttonDelete = JButtonUtil.createBasicButton(Resource.getString("DELETE"), "delete", ad);
		panelPlaylistButton.add(buttonDelete);
        
        //プレイリストデータ読み込み
        playlistBeanList = PlaylistManager.allPlaylistFind();

		//テーブル作成
		createPlaylistTable();
		// createPlaylistTable has already set scrollPane, which the aligning panel wraps here.
		panelTablePlaylist.setLayout(new BoxLayout(panelTablePlaylist, BoxLayout.X_AXIS));
		alignPanel = new JPanel();
        alignPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
		alignPanel.add(scrollPane);
		panelTablePlaylist.add(alignPanel);

        add(BorderLayout.CENTER, panelTablePlaylist);
		add(BorderLayout.SOUTH, panelPlaylistButton);

        //ボタンの設定
        changeButtonEnabled();
    }

	/**
	 * JTable用にデータを固めます
	 * @param data 全プレイリストデータ
	 * @return List<Vector<String>> JTableクラスにまとめられたデータ
	 */
	private List<Vector<String>> convertData(List<PlaylistBean> data){
		// One row per bean, in list order, so a selected row index can be used directly as a list
		// index in edit and delete.
		List<Vector<String>> resultData = new ArrayList<Vector<String>>();

		for(int i=0; i<data.size(); i++){
			Vector<String> rowData = new Vector<String>();
			//Filename
			try {
				// If stripping the extension throws, the row is left empty but still added,
				// keeping rows and list elements aligned.
				rowData.addElement(PlaylistManager.getPlaylistFileNameWithoutExt(data.get(i).getFileName()));
			}catch(Exception e){ }

			resultData.add(rowData);
		}

		return resultData;
	}

	/**
	 * テーブルを作成します
	 */
	private void createPlaylistTable(){
		//JTable用の行
		String[] tableHeaderStr = {Resource.getString("MusicPlayer.common.caption.playlistTitle")};
		// One width entry for the single column, using the same value as the scroll pane width.
		List<WidthBean> tableColumnWidth = new ArrayList<WidthBean>();
		//データ幅設定
		tableColumnWidth.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));

		jtu = new JTableUtil();
		// jtu is kept in a field because updatePlaylistTable rebuilds the table through the same
		// instance.
		tablePlaylist = jtu.createBasicTable(tableHeaderStr, tableColumnWidth, JTable.AUTO_RESIZE_OFF, convertData(playlistBeanList));
		// リスナー処理
		// リストを左ダブルクリック時：編集処理
		tablePlaylist.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent me) {
		        // Only a left double-click opens the editor; single clicks just change the
		        // selection.
		        if ((SwingUtilities.isLeftMouseButton(me)) && (me.getClickCount() == 2)) {
					edit();
				}
			}
		});
		//リスト選択中にEnter押下：編集処理
		tablePlaylist.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent ke) {
				// Enter opens the editor for the selected row, like a double-click.
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});
		//スクロールペイン作成
		scrollPane = JTableUtil.createBasicScrollPane(tablePlaylist, COLUMN_WIDTH, DIMENSION_HEIGHT);
	}

	/**
	 * テーブルを更新します
	 */
	private void updatePlaylistTable(){
		//テーブル再描画
		setVisible(false);
		// The old scroll pane is removed and a new one wrapping the rebuilt table is added; hiding
		// the panel around the swap avoids showing a half-updated layout.
		alignPanel.remove(scrollPane);
		tablePlaylist = jtu.updateBasicTable(convertData(playlistBeanList));
		scrollPane = JTableUtil.createBasicScrollPane(tablePlaylist, COLUMN_WIDTH, DIMENSION_HEIGHT);
		alignPanel.add(scrollPane);
		setVisible(true);
	}

	/**
	 * 登録処理
	 */
	void add(){
		// The window's state is read right after setVisible returns, when it reports whether the
		// user cancelled.
		PlaylistEditWindow ew = new PlaylistEditWindow(parent, this);
		ew.setLocation(parent.getShowLocation(ew.getWidth(), ew.getHeight(),tabwin));
		ew.setVisible(true);
		if(!ew.isCanceled()){
			//追加されたデータを表示
			playlistBeanList.add(ew.getPlaylistBean());
			updatePlaylistTable();
		}
		changeButtonEnabled();
	}

	/**
	 * 編集処理
	 */
	void edit(){
		// Nothing is edited unless exactly one row is selected; with none or several, only the
		// button state is refreshed.
		int[] selectedRow = tablePlaylist.getSelectedRows();

		//選択一項目のみの編集
		if(tablePlaylist.getSelectedRowCount() == 1){
			PlaylistBean editPlBean = playlistBeanList.get(selectedRow[0]);

			// The bean from the list is passed itself and the table is rebuilt from the same list,
			// so changes only show if the editor updates that object.
			PlaylistEditWindow ew = new PlaylistEditWindow(parent, this, editPlBean);
			ew.setLocation(parent.getShowLocation(ew.getWidth(), ew.getHeight(),tabwin));
			ew.setVisible(true);

			if(!ew.isCanceled()){
				updatePlaylistTable();
			}
		}
		changeButtonEnabled();
	}

	/**
	 * 削除処理
	 */
	void delete(){
		// As with edit, deletion happens only when exactly one row is selected.
		int[] selectedRow = tablePlaylist.getSelectedRows();

		//選択一項目のみの削除
		if(tablePlaylist.getSelectedRowCount() == 1){
			JOptionPane confirm = new JOptionPane(Resource.getString("MusicPlayer.common.message.delete.info.playlist"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog dialog = confirm.createDialog(this, Resource.getString("CONFIRM"));
			dialog.setResizable(false);
			dialog.setVisible(true);

			// getValue is an Integer only when a button was pressed; closing the dialog gives
			// another value, and nothing is deleted.
			if (confirm.getValue() instanceof Integer) {
				int answer = ((Integer) confirm.getValue()).intValue();
				if (answer == JOptionPane.YES_OPTION) {
					try{
						// The file is deleted first; the list entry is removed and the table
						// refreshed only if that succeeds, so list and directory stay matched.
						PlaylistManager.delete(playlistBeanList.get(selectedRow[0]));
						playlistBeanList.remove(selectedRow[0]);
						updatePlaylistTable();
					}catch(Exception e){
						// On failure the list entry is still present at the same index, so its
						// file name can be shown in the error.
						System.err.println(Resource.format("WRITE_ERR", playlistBeanList.get(selectedRow[0]).getFileName()));
					}
				}
			}
		}
		changeButtonEnabled();
	}

	/**
	 * Part of the TabPanel interface; this tab keeps no pending changes to discard.
	 */
	void cancel(){
		// 何も処理しない
	}

	/**
	 * Returns true since every change has already been written by the actions above.
	 */
	boolean set(){
		// 何も処理しない
		return true;
	}

	/**
	 * ボタン状態変更副プログラム
	 */
	private void changeButtonEnabled(){
		// Edit and delete need at least one playlist; add stays enabled at all times.
		if(playlistBeanList != null && playlistBeanList.size() > 0){
			buttonEdit.setEnabled(true);
			buttonDelete.setEnabled(true);
		}else{
			buttonEdit.setEnabled(false);
			buttonDelete.setEnabled(false);
		}
	}

	/**
	 * プレイリストリストデータを返す。
	 * @return プレイリストデータリスト
	 */
	public List<PlaylistBean> getPlaylistBeanList(){
		// Returns the live list that backs the table, not a copy, so changes by callers affect the
		// next rebuild.
		return playlistBeanList;
	}
}
