/*
 * Tab panel that lists every track metadata file from MusicContentsManager.allContentsRead in a
 * five-column table: title, file name without extension, artist, album and genre.
 * musicContentsBeanList holds the beans, and every change rebuilds the table from that list
 * through updateMusicContentsTable. edit and delete map the selected row number straight to a list
 * index, which relies on each bean producing one row in list order. The buttons pass the command
 * strings "add", "edit" and "delete" to an ActionDispatcher2 built on this panel; edit also runs
 * on a left double-click or the Enter key.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * 楽曲情報の一覧を表すウィンドウです。
 * @see com.ixvano.dojaemu.ktoolbar.MusicContentsEditWindow
 */
public class MusicContentsWindow extends TabPanel
{

	/**
	 * Kept as a field because updateMusicContentsTable rebuilds the table through the same
	 * instance with updateBasicTable.
	 */
	private JTableUtil jtu;
    
    // 楽曲の一覧を表すテーブルです。
    private JTable tableMusicContents;

    // テーブルにスクロールバーを付けるためのパネルです。
    private JScrollPane scrollPane;
    
    // 楽曲を追加するボタンです。
    private JButton buttonAdd;
    
    // 楽曲の情報を編集するボタンです。
    private JButton buttonEdit;
    
    // 楽曲の情報を削除するボタンです。
    private JButton buttonDelete;
    
    // テーブルの各項目のサイズです。
    private static final int COLUMN_WIDTH = 100;
    
    // 楽曲情報のリストです。
    private List<MusicContentsBean> musicContentsBeanList = null;

    MusicContentsWindow(AbstractWindow parent){
        super(parent);

        setLayout(new BorderLayout());
        
        // 各種ボタンの設定
        ActionDispatcher2 actlsn =
        	new ActionDispatcher2(this);
        JPanel buttonPanel = new JPanel();

    	buttonAdd = JButtonUtil.createBasicButton(Resource.getString("ADD"), "add", actlsn );
        buttonPanel.add(buttonAdd);
    	buttonEdit = JButtonUtil.createBasicButton(Resource.getString("EDIT"), "edit", actlsn );
        buttonPanel.add(buttonEdit);
    	buttonDelete = JButtonUtil.createBasicButton(Resource.getString("DELETE"), "delete", actlsn );
        buttonPanel.add(buttonDelete);
        
        // 楽曲情報を一覧を取得し、テーブルの作成を行います。
        musicContentsBeanList = MusicContentsManager.allContentsRead();
        // The list must be read first, because createMusicContentsTable converts it into rows and
        // also creates the scrollPane that is added just below.
        createMusicContentsTable();
        
        add(BorderLayout.CENTER, scrollPane);
        add(BorderLayout.SOUTH, buttonPanel);
        
        // ボタンの有効・無効化を行います。
        changeButtonEnabled();
    }

    
    /**
     * テーブルに表示する配列のデータへ楽曲コンテンツのデータを設定します。
     * 
     * @param list　楽曲コンテンツリスト
     */
    private List<Vector<String>> convertData(List<MusicContentsBean> list){
    	
    	List<Vector<String>> listWithData = new ArrayList<Vector<String>>(); 

    	Vector<String> columns;

	    for(int i = 0; i < list.size(); i++){

	    	columns = null;
	        try {
	        	columns = new Vector<String>();
	
	        	columns.addElement(list.get(i).getTitle());
	        	// A bean whose file name is shorter than the extension makes this call throw, and
	        	// that bean then gets no row at all.
	        	columns.addElement(MusicContentsManager.getMusicFileNameWithoutExt( list.get(i).getFileName()));
	        	columns.addElement(list.get(i).getArtist());
	        	columns.addElement(list.get(i).getAlbum());
	        	columns.addElement(list.get(i).getGenre());

	        	listWithData.add(columns);
            } catch(Exception e) {
            }
	    }
	    return listWithData;
    }
    
    /**
     * 楽曲一覧を表すテーブルを作ります。
     */
    private void createMusicContentsTable()
    {
    	String[] header = {Resource.getString("MusicPlayer.common.caption.title"),
    						Resource.getString("MusicPlayer.common.caption.filename"),
    						Resource.getString("MusicPlayer.common.caption.artist"),
    						Resource.getString("MusicPlayer.common.caption.album"),
    						Resource.getString("MusicPlayer.common.caption.genre")};

        List<WidthBean> widthList = new ArrayList<WidthBean>();
        widthList.add(new WidthBean(COLUMN_WIDTH, COLUMN_WIDTH));

        jtu = new JTableUtil();
        tableMusicContents = jtu.createBasicTable(header,widthList,0,convertData(musicContentsBeanList));
        tableMusicContents.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a left-button double-click opens the editor; single clicks just change the
                // selection.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                	// ダブルクリックで編集画面を表示します。
                	edit();
                }
            }
        });
        tableMusicContents.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
                	// エンターキーを押しても編集画面を表示します。
                	edit();
                }
            }
        });
        scrollPane = new JScrollPane(tableMusicContents);
    }

    /**
     * 楽曲一覧テーブルの再作成を行います。
     */
    private void updateMusicContentsTable()
    {
    	// The old scroll pane is taken out of the CENTER slot and a new one wrapping the rebuilt
    	// table is added there, with the panel hidden during the swap and shown again afterwards.
    	this.setVisible(false);
    	remove(scrollPane);
        tableMusicContents = jtu.updateBasicTable(convertData(musicContentsBeanList));
    	scrollPane = new JScrollPane(tableMusicContents);
        add(BorderLayout.CENTER, scrollPane);
        this.setVisible(true);
    }

	/**
	 * 楽曲追加ボタンを押された時の処理です。
	 */
	void add()
	{
		MusicContentsEditWindow mcew = new MusicContentsEditWindow(parent);
		mcew.setLocation(parent.getShowLocation(mcew.getWidth(), mcew.getHeight(), tabwin));
		mcew.setVisible(true);
		// On confirmation the edit window's bean is appended to the list and the table rebuilt;
		// this method writes no file itself.
		if(!mcew.isCanceled()){
			// キャンセルボタンが押されなかった場合、楽曲追加画面に入力した情報を楽曲情報リストに追加します。
			musicContentsBeanList.add(mcew.getMusicContentsBean());
			updateMusicContentsTable();
		}
		
		// ボタンの有効・無効化を行います。
		changeButtonEnabled();
	}
	
	/**
	 * 楽曲編集ボタンを押された時の処理です。
	 */
	void edit()
	{
		int[] selected = tableMusicContents.getSelectedRows();
		
		// Works only with exactly one selected row; with none or several selected, nothing is
		// edited.
		if(tableMusicContents.getSelectedRowCount() == 1){
			
			// The list's own bean is handed to the editor, and on confirmation only the table is
			// rebuilt from the list, so changes have to reach this same object to appear.
			MusicContentsBean mcb = musicContentsBeanList.get(selected[0]);
			
			// 選択した楽曲を編集画面に送って選択した楽曲、1曲の情報を編集させます。
			MusicContentsEditWindow mcew = new MusicContentsEditWindow(parent, mcb);
			mcew.setLocation(parent.getShowLocation(mcew.getWidth(), mcew.getHeight(), tabwin));
			mcew.setVisible(true);
			if(!mcew.isCanceled()){
				// キャンセルボタンが押されなかった場合、編集画面で編集した情報でテーブルを更新します。
				updateMusicContentsTable();
			}
		}
		
		// ボタンの有効・無効化を行います。
		changeButtonEnabled();
	}
	
	/**
	 * 楽曲削除ボタンを押された時の処理です。
	 */
	void delete()
	{
		int[] selected = tableMusicContents.getSelectedRows();
		
		if(tableMusicContents.getSelectedRowCount() == 1){
			
			// 楽曲削除確認メッセージ窓を表示します。
			JOptionPane pane = new JOptionPane(
					Resource.getString("MusicPlayer.common.message.delete.info.musicContents"),
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
			JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
			dialog.setResizable(false);
		    dialog.setVisible(true);
	
			// getValue is an Integer only when a button was pressed; closing the dialog another
			// way gives a non-Integer value and nothing is deleted.
			Object yesno = pane.getValue();
	
		    if(yesno instanceof Integer	&& (Integer)yesno == JOptionPane.YES_OPTION){

				try {
					
					// 楽曲情報を削除します。
			    	MusicContentsManager.delete(musicContentsBeanList.get(selected[0]));
					musicContentsBeanList.remove(selected[0]);
					updateMusicContentsTable();
				} catch (Exception ex) {
					System.err.println(Resource.format("WRITE_ERR", musicContentsBeanList.get(selected[0]).getFileName()));
				}
		    }
		}
		
		// ボタンの有効・無効化を行います。
		changeButtonEnabled();
	}


	/**
	 * キャンセルメソッド。
	 * MusicContentsWindowではこのメソッドを利用する必要はありません。
	 * 
	 */
	void cancel(){}

	/**
	 * 設定メソッド。
	 * MusicContentsWindowではこのメソッドを利用する必要はありません。
	 * 
	 */
	boolean set(){
		return true;
	}

	/**
	 * ボタンの有効・無効化を行います。
	 */
	private void changeButtonEnabled(){
		// With no beans nothing can be selected, so Edit and Delete are disabled while Add stays
		// enabled.
		if(musicContentsBeanList == null || 0 == musicContentsBeanList.size()) {
			buttonEdit.setEnabled(false);
			buttonDelete.setEnabled(false);
		}
		else {
			buttonEdit.setEnabled(true);
			buttonDelete.setEnabled(true);
		}
	}
}
