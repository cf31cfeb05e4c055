/*
 * Builds a settings tab that shows a stored METs value and a read-only table of exercise-energy
 * records, both read from a PhysicalActivityEntry loaded from file. The four buttons share one
 * ActionDispatcher, and each button's action command matches a method here (add, edit, delete,
 * setting); a double click or Enter on the table also calls edit. Each action opens a separate
 * window over the shared entry and afterwards rebuilds the table or the METs label, and edit,
 * delete and setting first reload the entry from file. The table and its scroll pane are replaced
 * as a pair on every rebuild, so the physicalActivityTable and scrollpane fields must always point
 * at the current pair, and changeButtonEnabled must run after each swap.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 運動消費エネルギー設定タブ
 */
public class PhysicalActivityWindows extends TabPanel {
    /** 列数 */
    private static final int GRID_COUNT_COL = 8;
    /** 行数 */
    private static final int GRID_COUNT_ROW = 1;

    /** 運動消費エネルギー設定テーブル */
    private JTable physicalActivityTable;

    /** 運動消費エネルギー設定テーブルスクロールペイン */
    private JScrollPane scrollpane;

    /** 追加ボタン */
    private JButton addButton;

    /** 編集ボタン */
    private JButton editButton;

    /** 削除ボタン */
    private JButton deleteButton;

    /** 設定ボタン */
    private JButton setButton;

    /** METsラベル */
    private JLabel lblMetsData;

    /** セルサイズ */
    private static final int ENABLED_WIDTH = 100;

    /** 運動消費エネルギーデータ */
    private PhysicalActivityEntry pae = null;

    /**
     * コンストラクタ
     * @param window
     */
    PhysicalActivityWindows( AbstractWindow window ){
        // The entry is loaded before anything reads it, because the METs label and
        // createPhysicalActivityTable both use pae, and changeButtonEnabled needs the table to
        // exist, so these steps can't be reordered.
        super( window );
        // レイアウト設定
        this.setLayout( new BorderLayout() );

        // パネル作成
        // ボタンパネル作成
        JPanel buttonPanel = new JPanel();
        // METsパネル作成
        JPanel metsPanel = new JPanel();
        // METsラベル作成
        JLabel lblMets = new JLabel( Resource.getString( "PHYSICAL_LBL_METS" ) );
        lblMetsData = new JLabel();
        // METs単位ラベル作成
        JLabel lblMetsUnit = new JLabel( Resource.getString( "PHYSICAL_LBL_METS_UNIT" ) );

        // 現在設定されているMETsを取得し表示する
        pae = new PhysicalActivityEntry();
        // ファイルの読込
        try {
            // A read failure is swallowed, so the tab still opens and shows whatever the freshly
            // constructed entry holds.
            pae.load();
        } catch( IOException e ) {
            // エラーは無視
        }
        lblMetsData.setText( pae.getMETs() );

        // ボタンの配設
        addButton = new JButton( Resource.getString( "ADD" ) );
        editButton = new JButton( Resource.getString( "EDIT" ) );
        deleteButton = new JButton( Resource.getString( "DELETE" ) );
        setButton = new JButton( Resource.getString( "SET_UP" ) );

        // アクションコマンドを設定
        addButton.setActionCommand( "add" );
        editButton.setActionCommand( "edit" );
        deleteButton.setActionCommand( "delete" );
        // One dispatcher serves all four buttons, and it tells them apart only by these command
        // strings.
        setButton.setActionCommand( "setting" );
        // ディスパッチャーを設定
        ActionDispatcher dispatcher = new ActionDispatcher( this );
        addButton.addActionListener( dispatcher );
        editButton.addActionListener( dispatcher );
        deleteButton.addActionListener( dispatcher );
        setButton.addActionListener( dispatcher );

        // METsパネル設定
        metsPanel.setBorder( new TitledBorder( new EtchedBorder(), "" ) );
        // One row of eight equal cells, and the eight adds below fill it exactly, with blank
        // labels as spacers, so adding or removing a component changes every cell's width.
        metsPanel.setLayout( new GridLayout( GRID_COUNT_ROW, GRID_COUNT_COL ) );
        metsPanel.add( new JLabel( "" ) );
        metsPanel.add( lblMets );
        metsPanel.add( new JLabel( "" ) );
        metsPanel.add( lblMetsData );
        metsPanel.add( lblMetsUnit );
        metsPanel.add( new JLabel( "" ) );
        metsPanel.add( setButton );
        metsPanel.add( new JLabel( "" ) );

        // ボタンパネル設定
        buttonPanel.add( addButton );
        buttonPanel.add( editButton );
        buttonPanel.add( deleteButton );

        // 運動消費エネルギー設定テーブル作成
        physicalActivityTable = createPhysicalActivityTable();
        // テーブルスクロールペイン設定
        scrollpane = new JScrollPane( physicalActivityTable );

        // 編集・削除ボタンの表示切替
        changeButtonEnabled();

        //タブに各コンポーネントを登録
        this.add( "North", metsPanel );
        this.add( "Center", scrollpane );
        this.add( "South", buttonPanel );
    }

    /**
     * 運動消費エネルギー設定テーブル作成用メソッド
     * @return　運動消費エネルギー設定テーブル
     */
    private JTable createPhysicalActivityTable(){

        String intervalItem = null;
        String[] rawData = null;

        // ヘッダー文字列を配列に格納
        String[] headerColumn = { Resource.getString( "PHYSICAL_LBL_DATE" ),
        Resource.getString( "PHYSICAL_LBL_INTERVAL" ), Resource.getString( "PHYSICAL_LBL_EXERCISE" ),
        Resource.getString( "PHYSICAL_LBL_AEROBICS_EXERCISE" ) };
        // PhysicalTableModelインスタンス生成
        PhysicalTableModel model = new PhysicalTableModel( headerColumn, 0 );

        // With no records the model stays at zero rows, which later makes changeButtonEnabled
        // disable Edit and Delete.
        if( pae.getCount() > 0 ){
            // 全データを取得
            Hashtable<String, Hashtable<String, String>> table = pae.getData();
            // Rows follow the key order returned by sort, and each key looks up one record whose
            // four fields fill the columns in header order; for example, three keys give three
            // rows of date, interval, exercise and aerobic values.
            ArrayList<String> list = pae.sort();
            for( int i = 0; i < list.size(); i++ ) {
                // 行データを取得
                Vector<String> listRow = new Vector<String>();
                Hashtable<String, String> tableRow = table.get( list.get( i ) );
                listRow.addElement( tableRow.get( "EXERCISE_DATE" ) );
                listRow.addElement( tableRow.get( "INTERVAL" ) );
                listRow.addElement( tableRow.get( "EXERCISE_GROSS" ) );
                listRow.addElement( tableRow.get( "EXERCISE_AEROBICS_GROSS" ) );
                model.addRow( listRow );

            }
        }
        // Jtable作成
        JTable physicalActivityTable = new JTable( model );
        // 列のドラッグによる移動は不可
        physicalActivityTable.getTableHeader().setReorderingAllowed( false );
        // 列幅は変更不可
        physicalActivityTable.getTableHeader().setResizingAllowed( false );
        // 1カラム目の幅を調整
        TableColumn column = physicalActivityTable.getColumnModel().getColumn( 0 );
        // Only the first (date) column is capped at ENABLED_WIDTH pixels, and with resizing and
        // reordering off the other three columns share the rest.
        column.setMaxWidth( ENABLED_WIDTH );
        column.setPreferredWidth( ENABLED_WIDTH );
        // Rendererを設定
        physicalActivityTable.setDefaultRenderer( Object.class, new PhysicalTableCellRenderer() );
        // 複数行の選択は出来ない
        physicalActivityTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // マウスイベントを登録
        physicalActivityTable.addMouseListener( new MouseAdapter() {
			// Only a left double click opens the edit window, and edit itself still checks that
			// exactly one row is selected.
			public void mouseClicked( MouseEvent evt ){
                // 左クリックされたら
                if( SwingUtilities.isLeftMouseButton( evt ) ) {
                    // 選択行をダブルクリックしたら
                    if( evt.getClickCount() == 2 ) {
                        // 編集ボタンも実行する
                        edit();
                    }
                }
            }
        } );
        // キーイベントを登録
        physicalActivityTable.addKeyListener( new KeyAdapter() {
			// Enter opens the edit window for the selected row, the keyboard counterpart of the
			// double click above.
			public void keyPressed( KeyEvent evt ){
                // 選択中にエンターキーを押下したら
                if( evt.getKeyCode() == KeyEvent.VK_ENTER ) {
                    // 編集ボタンを実行する
                    edit();
                }
            }
        } );
        // The caller must store the result in physicalActivityTable, because edit, delete, addRow
        // and changeButtonEnabled read that field rather than this local.
        return physicalActivityTable;
    }

    /**
     * 追加ボタン押下時処理
     */
    public void add(){

        // Any JAMManager state other than 4 stops the action with a warning; edit and delete use
        // the same guard, but setting has none.
        if( JAMManager.getState() != 4 ){
                parent.showDialog( Resource.getString( "PEDOMETER_WNG_APP_RUNNING" ), this, JOptionPane.WARNING_MESSAGE );
                return;

        }

        // 運動消費エネルギー設定編集Winを表示
        PhysicalActivityEditWindows PhysicalEditWin = new PhysicalActivityEditWindows( parent, pae, null);
        // センターに表示する
        PhysicalEditWin.setLocation( this.parent.getShowLocation( PhysicalEditWin.getWidth(),
                PhysicalEditWin.getHeight(), tabwin ) );
        // Unlike edit and delete, the rebuild below reads the shared pae as the edit window left
        // it, without reloading the file.
        PhysicalEditWin.setVisible( true );

        // テーブルのリロード
        this.setVisible( false );
        // Hiding the tab, swapping a new table and scroll pane into Center and showing it again
        // makes Swing lay out the replacement; the old table and its listeners go with the removed
        // scroll pane.
        this.remove( scrollpane  );
        scrollpane = null;
        physicalActivityTable = null;
        physicalActivityTable = createPhysicalActivityTable();
        scrollpane = new JScrollPane( physicalActivityTable );
        this.add( "Center", scrollpane );
        // 編集・削除ボタンの表示切替
        changeButtonEnabled();
        this.setVisible( true );
    }

    /**
     * 編集ボタン押下時処理
     */
    public void edit(){

        if( JAMManager.getState() != 4 ){
                parent.showDialog( Resource.getString( "PEDOMETER_WNG_APP_RUNNING" ), this, JOptionPane.WARNING_MESSAGE );
                return;

        }

        // 選択中でなければ何もしない
        if( physicalActivityTable.getSelectedRowCount() != 1 ) {
            // Nothing happens unless exactly one row is selected; otherwise column 0 of that row,
            // the record's EXERCISE_DATE value, is passed to the edit window as its identifier.
            return;
        }
        // テーブルの選択位置を取得する
        int selectPosition = physicalActivityTable.getSelectedRow();
        // 対象番号を取得
        String intervalNo = (String)physicalActivityTable.getValueAt( selectPosition, 0 );

        // 運動消費エネルギー設定編集Winを表示
        PhysicalActivityEditWindows PhysicalEditWin = new PhysicalActivityEditWindows( parent, pae, intervalNo );
        // センターに表示する
        PhysicalEditWin.setLocation( this.parent.getShowLocation( PhysicalEditWin.getWidth(),
                PhysicalEditWin.getHeight(), tabwin ) );
        PhysicalEditWin.setVisible( true );

        // データを再読み込み
        pae = new PhysicalActivityEntry();
        // ファイルの読込
        try {
            // A fresh entry is loaded so the table shows what the edit window stored; a read
            // failure is ignored here as in the constructor.
            pae.load();
        } catch( IOException e ) {
            // エラーは無視
        }

        // テーブルをリロードする
        this.setVisible( false );
        this.remove( scrollpane  );

        scrollpane = null;
        physicalActivityTable = null;
        physicalActivityTable = createPhysicalActivityTable();
        scrollpane = new JScrollPane( physicalActivityTable );
        this.add( "Center", scrollpane );
        // 編集・削除ボタンの表示切替
        changeButtonEnabled();
        this.setVisible( true );

    }

    /**
     * 削除ボタン押下時処理
     */
    public void delete(){

        if( JAMManager.getState() != 4 ){
                parent.showDialog( Resource.getString( "PEDOMETER_WNG_APP_RUNNING" ), this, JOptionPane.WARNING_MESSAGE );
                return;

        }

        // 選択中行がない場合は何もしない
        if( this.physicalActivityTable.getSelectedRowCount() != 1 ) {
            // Without one selected row nothing is asked; the row index is taken before the confirm
            // dialog, and column 0 again supplies the identifier.
            return;
        }
        // テーブルの選択位置を取得する
        int selectPosition = physicalActivityTable.getSelectedRow();
        // 削除確認ダイアログを出力
        int selectNumber = JOptionPane.showConfirmDialog( this,
                Resource.getString( "PHYSICAL_DELETE_WNG" ), Resource.getString( "CONFIRM" ),
                JOptionPane.YES_NO_OPTION );
        // Only an explicit Yes deletes, so No or closing the dialog leaves the data and table
        // unchanged.
        if( selectNumber == JOptionPane.YES_OPTION ) {
            // 対象番号を取得
            String intervalNo = (String)physicalActivityTable.getValueAt( selectPosition, 0 );

            // パラメータのファイルから当該行を削除
            try {
                pae.delete( intervalNo );
            } catch( IOException e ) {
                // A write failure is reported with the file name physicalactivity.dat, but the
                // reload and rebuild below still run.
                parent.showDialog( Resource.format( "WRITE_ERR", "physicalactivity.dat" ), this, JOptionPane.WARNING_MESSAGE );

            }
            // テーブルをリロードする
            pae = new PhysicalActivityEntry();
            // ファイルの読込
            try {
                pae.load();
            } catch( IOException e ) {
                // エラーは無視
            }
            this.setVisible( false );
            this.remove( scrollpane  );
            scrollpane = null;
            physicalActivityTable = null;
            physicalActivityTable = createPhysicalActivityTable();
            scrollpane = new JScrollPane( physicalActivityTable );
            this.add( "Center", scrollpane );
            // 編集・削除ボタンの表示切替
            changeButtonEnabled();
            this.setVisible( true );
        }
    }

    /**
     * 設定ボタン押下時処理
     */
    public void setting(){

        // METs設定Winを表示
        PhysicalActivityMetsWindows physicalMets = new PhysicalActivityMetsWindows( parent, pae);
        // センターに表示する
        physicalMets.setLocation( this.parent.getShowLocation( physicalMets.getWidth(),
                physicalMets.getHeight(), tabwin ) );
        // Once this window is closed, the entry is reloaded and only the METs label is refreshed,
        // while the table keeps rows built from the previous entry.
        physicalMets.setVisible( true );

        // 反映する
        this.setVisible( false );

        pae = new PhysicalActivityEntry();
        // ファイルの読込
        try {
            pae.load();
        } catch( IOException e ) {
            // エラーは無視
        }
        lblMetsData.setText( pae.getMETs() );
        this.setVisible( true );

    }

    /**
     * 運動消費エネルギー設定テーブル用Renderer
     */
    class PhysicalTableCellRenderer extends JLabel implements TableCellRenderer {
        /**
        * テーブルセルの描画時のメソッド上書きメソッド
        */
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col ) {

            // 透過不可
            setOpaque( true );
            // 中央揃え
            setHorizontalAlignment( SwingConstants.CENTER );
            // セルの選択状態で色を変える
            if( isSelected ) {
                // Selected cells are white on black; other rows alternate by view row index, so
                // rows 0 and 2 are white and row 1 is light gray (238, 238, 238), always with
                // black text.
                setBackground( Color.black );
                setForeground( Color.white );
            } else {
                // １つ置きに色を変える
                if( row % 2 == 0 ) {
                    setBackground( Color.white );
                } else {
                    setBackground( new Color( 238, 238, 238 ) );
                }
                // 文字色は黒
                setForeground( Color.black );
            }
            setText( (String)value );

            // One label instance serves every cell, so each call must set everything it depends
            // on; setOpaque(true) is needed for the background color to be painted at all.
            return this;
        }
    }

    /**
     * 運動消費エネルギーテーブル用モデル
     */
    class PhysicalTableModel extends DefaultTableModel {

        /**
         * コンストラクタ
         */
        PhysicalTableModel( String[] headerColumn, int sise ){
            super( headerColumn, sise );
        }

        // セル編集不可
        public boolean isCellEditable( int row, int column ) {
            // Every cell is read-only, so a double click never starts an in-place editor and is
            // left to the mouse listener that calls edit.
            return false;
        }
    }

    public void cancel(){
        // PASS
    }

    public boolean set(){
        // PASS
        return true;
    }

    /**
     * Edit and Delete are enabled exactly when the current table has rows, so the field must
     * already hold the rebuilt table when this runs.
     */
    private void changeButtonEnabled(){
        // テーブルが空の場合
        if( this.physicalActivityTable.getRowCount() == 0 ) {
            // 編集・削除ボタンは押下不可にする
            this.editButton.setEnabled( false );
            this.deleteButton.setEnabled( false );
        } else {
            // それ以外では編集・削除ボタンを押下可にする
            this.editButton.setEnabled( true );
            this.deleteButton.setEnabled( true );
        }
    }

    public void addRow( final JTable table, final Object[] data ) {
        // The row is added later on the event thread, and only if the given table is still the one
        // on screen; a null table, or one replaced by a rebuild in the meantime, is ignored.
        SwingUtilities.invokeLater( new Runnable() {

            @Override
            public void run(){

                // テーブルが生成されていなければ処理しない
                if( table == null || physicalActivityTable == null ) {
                    return;
                }
                // JTable does not override equals, so this is an identity test and only the
                // current instance passes.
                if( table.equals( physicalActivityTable ) ){
                    ( (DefaultTableModel)table.getModel() ).addRow( data );
                }
            }
        } );

    }
}
