/*
 * Shows the project directories found under a project home as a seven-column table (icon, app type
 * icon, compatibility icon, name, date, size, info) and lets the user pick one. DirectoryModel
 * scans the directory into the outer files list, one Object[] per row indexed by the ORDER_
 * constants, and sorts it with MyConparator using the shared orderNo and sortFlag. A header click
 * changes those two fields and installs a new model that only re-sorts files, while resetModel and
 * actionPerformed rescan the disk. Each model swap is wrapped in saveColumnWidth and
 * loadColumnWidth so the widths the user set survive.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 読み込みダイアログ表のロジック。<br>
 * テーブル表にデータを表記したり、データの各種チェックを行う。<br>
 * ヘッダクリックでソートする。<br>
 */
class ReadWindowTable extends JTable{

	/*** デフォルト列サイズ(列の順番に指定すること) ***/
	private final static int ORDER_ICON       = 0;		//アイコン領域設定
	private final static int ORDER_APPICON    = 1;		//アプリタイプアイコン領域設定
	private final static int ORDER_COMPATIICON= 2;		//互換アイコン領域設定
	private final static int ORDER_NAME       = 3;		//名前領域設定
	private final static int ORDER_DATE       = 4;		//日付領域設定
	private final static int ORDER_SIZE       = 5;		//サイズ領域設定
	private final static int ORDER_INFO       = 6;		//情報領域設定
	private final static int ICON_WIDTH       = 34;		//アイコン列設定
	private final static int NAME_WIDTH       = 143;	//名前列設定
	private final static int DATE_WIDTH       = 97;		//日付列設定
	private final static int SIZE_WIDTH       = 84;		//サイズ列設定
	private final static int INFO_WIDTH       = 248;	//情報
	// 列順とデフォルトサイズの紐づけ
	private final static int[] COLUMN_MAX = new int[]{
		ICON_WIDTH,
		ICON_WIDTH,
		ICON_WIDTH,
		NAME_WIDTH * 2,
		DATE_WIDTH,
		SIZE_WIDTH,
		INFO_WIDTH
	};
	/**
	 * Added to the header text width so each icon column is at least as wide as its caption plus
	 * this padding; the larger of that and 34 wins.
	 */
	private final static int ICON_COLUMN_MARGIN = 18;	//アイコン列マージン

	/*** I/F ***/
	//要素ソートするための重み
	private final static int WEIGHT_NAME = 0;
	/**
	 * Weights turn a sort column into the 1-8 status code of setSortStatus and getSortStatus:
	 * status = direction (1 ascending, 2 descending) + weight, e.g. date descending is 2 + 2 = 4.
	 */
	private final static int WEIGHT_DATE = 2;
	private final static int WEIGHT_SIZE = 4;
	private final static int WEIGHT_INFO = 6;

	/*** I/F ***/
	private final static int SORT_UP   = -1;
	/**
	 * Used both as a flag and as a multiplier in MyConparator for date and size, where SORT_UP
	 * (-1) reverses Long.compareTo, so the up direction lists larger values first.
	 */
	private final static int SORT_DOWN = 1;

	/*** メンバ変数 ***/
	private String projectHome;		//プロジェクトホーム
	/**
	 * Column currently sorted, one of the ORDER_ values; read by MyConparator at compare time and
	 * by DirectoryModel.getColumnName to mark the header.
	 */
	private int orderNo;			//順番変数
	private int sortFlag;			//ソートフラグ
	/**
	 * Row data shared by every DirectoryModel: each element is an Object[] of length
	 * columnWidth.length. Models clear and refill this list instead of keeping their own, so it
	 * must exist before any DirectoryModel is built.
	 */
	private ArrayList files;	//プロジェクトファイル一覧
	/**
	 * Last committed selection, set by ReadWindowListSelectionListener; it keeps its old value
	 * when the selection is cleared, which lets a header re-sort reselect the same row.
	 */
	private String projectName;		//選択したプロジェクトファイル名
	private StarDoJaChecker sdc;
	/**
	 * Preferred widths per column, copied from the live columns by saveColumnWidth and pushed back
	 * by loadColumnWidth; its length (7) also fixes the model's column count.
	 */
	private int[] columnWidth;		//列サイズ
	/**
	 * Initialized here so the constructor's first scan can lowercase it; a project is listed only
	 * when its directory name contains it, ignoring case.
	 */
	private String filterStr = "";	//フィルタ文字列
	
	/**
	* コンストラクタ
	*
	* @param projectHome プロジェクトホーム
	*/
	public ReadWindowTable(String projectHome) {
		this.projectHome = projectHome;							//プロジェクトホーム設定
		// orderNo, sortFlag and files must be set before setModel, because the DirectoryModel
		// constructor fills files and sorts it with MyConparator, which reads both fields.
		orderNo = ORDER_NAME;									//デフォルトソート順番選択
		sortFlag = SORT_UP;										//デフォルトソートフラグ
		files = new ArrayList();
		projectName = null;
		// A copy, so the widening and halving below never alter COLUMN_MAX, which loadColumnWidth
		// still uses as each column's maximum.
		columnWidth = COLUMN_MAX.clone();
		setModel(new DirectoryModel(this.projectHome));			//データモデル読み込み
		setShowHorizontalLines(false);							//罫線 false
		setShowVerticalLines(false);							//罫線 false
		setRowHeight(28);										//行幅
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);		//リサイズ設定
		getSelectionModel().addListSelectionListener(new ReadWindowListSelectionListener());
		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseListener(new SelectionHeader());
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(true);
		// One renderer serves every column and chooses between icon and text by column index.
		setDefaultRenderer(Object.class,new ReadWindowCellRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	//マルチセレクト禁止
		// アイコンサイズ調整
		int len;
		// Widens an icon column to fit its header text; e.g. a 30-pixel caption gives 30 + 18 =
		// 48, which replaces the default 34.
		len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("ICONORDER"))+ICON_COLUMN_MARGIN;
		if(len > columnWidth[ORDER_ICON]) {
			columnWidth[ORDER_ICON] = len;
		}
		len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("APPTYPEICONORDER"))+ICON_COLUMN_MARGIN;
		if(len > columnWidth[ORDER_APPICON]) {
			columnWidth[ORDER_APPICON] = len;
		}
		// The compatibility column has an empty header but is sized from the app type caption.
		len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("APPTYPEICONORDER"))+ICON_COLUMN_MARGIN;
		if(len > columnWidth[ORDER_COMPATIICON]) {
			columnWidth[ORDER_COMPATIICON] = len;
		}
		// 初期化の表示ではNAMEの領域を1/2に
		columnWidth[ORDER_NAME] = columnWidth[ORDER_NAME] / 2;
		// Applies the adjusted widths to the columns created by setModel above; the info column is
		// left to AUTO_RESIZE_LAST_COLUMN.
		loadColumnWidth();
	}
	/**
	* コンストラクタ
	*
	* @param projectHome プロジェクトホーム
	* @param appType 表示するアプリタイプ
	*/
	public ReadWindowTable(String projectHome,int appType) {
		this.projectHome = projectHome;							//プロジェクトホーム設定
		orderNo = ORDER_NAME;									//デフォルトソート順番選択
		sortFlag = SORT_UP;										//デフォルトソートフラグ
		files = new ArrayList();
		projectName = null;
		columnWidth = COLUMN_MAX.clone();
		// Lists only projects whose app type equals appType, without the FullApp/MiniApp path
		// check and without opening the jar for the compatibility icon.
		setModel(new DirectoryModel(this.projectHome,appType));	//データモデル読み込み
		sdc = new StarDoJaChecker(projectHome);
		setShowHorizontalLines(false);							//罫線 false
		setShowVerticalLines(false);							//罫線 false
		setRowHeight(28);										//行幅
		setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);		//リサイズ設定
		getSelectionModel().addListSelectionListener(new ReadWindowListSelectionListener());
		JTableHeader tableHeader = getTableHeader();
		tableHeader.addMouseListener(new SelectionHeader());
		tableHeader.setReorderingAllowed(false);
		tableHeader.setResizingAllowed(true);
		setDefaultRenderer(Object.class,new ReadWindowCellRenderer());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	//マルチセレクト禁止
		// アイコンサイズ調整
		int len;
		len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("ICONORDER"))+ICON_COLUMN_MARGIN;
		if(len > columnWidth[ORDER_ICON]) {
			columnWidth[ORDER_ICON] = len;
		}
		len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("APPTYPEICONORDER"))+ICON_COLUMN_MARGIN;
		if(len > columnWidth[ORDER_APPICON]) {
			columnWidth[ORDER_APPICON] = len;
		}
		//互換アイコン列は表示しない
		columnWidth[ORDER_COMPATIICON] = 0;
		// 初期化の表示ではNAMEの領域を1/2に
		columnWidth[ORDER_NAME] = columnWidth[ORDER_NAME] / 2;
		// The compatibility column's preferred width of 0 is clamped by TableColumn up to its
		// minimum width, while its maximum still comes from the caption.
		loadColumnWidth();
	}
	/**
	* <b>概要</b><br>
	*   ソートステータスの設定<br>
	* <b>機能</b><br>
	*   引数のステータスに応じて、各種設定を行う。<br>
	*   1:名前 昇順 2:名前 降順<br>
	*   3:日付 昇順 4:日付 降順<br>
	*   5:サイズ 昇順 6:サイズ 降順<br>
	*   7:情報 昇順 8:情報 降順<br>
	*
	* @param data ステータス
	* 
	*/
	public void setSortStatus(int data) {
		// Takes the largest weight below data to pick the column, leaving 1 or 2 for the
		// direction; e.g. 6 is above 4 but not above 6, so size with 6 - 4 = 2, descending. Any
		// remainder other than 1, including input outside 1-8, selects descending.
		if(data > WEIGHT_INFO){
			orderNo = ORDER_INFO;
			data -= WEIGHT_INFO;
		}else if(data > WEIGHT_SIZE){
			orderNo = ORDER_SIZE;
			data -= WEIGHT_SIZE;
		}else if(data > WEIGHT_DATE){
			orderNo = ORDER_DATE;
			data -= WEIGHT_DATE;
		}else{
			orderNo = ORDER_NAME;
			data += WEIGHT_NAME;
		}
		if(data == 1){
			sortFlag = SORT_UP;
		}else{
			sortFlag = SORT_DOWN;
		}
		return;
	}
	/**
	* <b>概要</b><br>
	*   ソートステータスの取得<br>
	* <b>機能</b><br>
	*   orderNoとsortFlagから現在ソートのステータスを返す<br>
	*   1:名前 昇順 2:名前 降順<br>
	*   3:日付 昇順 4:日付 降順<br>
	*   5:サイズ 昇順 6:サイズ 降順<br>
	*   7:情報 昇順 8:情報 降順<br>
	*
	* @return int ステータス
	*/
	public int getSortStatus(){
		// Inverse of setSortStatus: direction 1 or 2 plus the column's weight, e.g. date ascending
		// gives 1 + 2 = 3. Icon columns, which a header click can select, have no weight and
		// report as name.
		int i=0;

		if(sortFlag == SORT_UP){
			i = 1;
		}else{
			i = 2;
		}

		if(orderNo == ORDER_DATE){
			i += WEIGHT_DATE;
		}else if(orderNo == ORDER_SIZE){
			i += WEIGHT_SIZE;
		}else if(orderNo == ORDER_INFO){
			i += WEIGHT_INFO;
		}else{
			i += WEIGHT_NAME;
		}
		return i;
	}
	/**
	* <b>概要</b><br>
	*   プロジェクト名からインデックスの取得<br>
	* <b>機能</b><br>
	*   名前からプロジェクトが現在いくつ目にあるかを返す<br>
	*
	* @param projectName    プロジェクト名
	* @return int            インデックス(マイナス:エラー)
	*/
	public int getProjectIndex(String projectName){
		// Searches files in its current sorted order, which is also the table's row order because
		// the model reads rows straight from files; returns -1 when no row has that name.
		int index = -1;
		Object[] files1;
		for(int i=0; i<files.size(); i++){
			files1 = (Object[]) files.get(i);
			// プロジェクトの名前まで検索
			if((String)files1[ORDER_NAME] != null && ((String)files1[ORDER_NAME]).equals(projectName)){
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	* <b>概要</b><br>
	*   プロジェクトインデックス設定<br>
	* <b>機能</b><br>
	*   指定したプロジェクトインデックスを選択状態にする<br>
	*
	* @param indexNo インデックス
	*/
	public void setProjectIndex(int indexNo){
		try{
			// An index equal to the row count, or a negative one, passes this test but makes
			// setRowSelectionInterval throw IllegalArgumentException, which is swallowed, so any
			// out-of-range index leaves the selection unchanged.
			if(indexNo > getRowCount()){
				//テーブルサイズ越えを指定したら何もしない
				return;
			}
			setRowSelectionInterval(indexNo,indexNo);
		} catch(IllegalArgumentException e){
		}
	}
	/**
	* <b>概要</b><br>
	*   カラムサイズセーブ<br>
	* <b>機能</b><br>
	*   現在設定されているカラムサイズを格納<br>
	*/
	void saveColumnWidth(){
		// Must run while the old model's columns still exist, since installing a model rebuilds
		// the column objects at default widths.
		TableColumn aColumn;
		for(int i=0; i < columnWidth.length; i++){
			aColumn = getColumnModel().getColumn(i);
			columnWidth[i] = aColumn.getWidth();
		}
	}
	/**
	* <b>概要</b><br>
	*   カラムサイズロード<br>
	* <b>機能</b><br>
	*   デフォルト列幅を上限としてサイズ設定<br>
	*   ただしアイコン列については見出し文字幅＋マージンの方が大きければそれを上限とする<br>
	*/
	void loadColumnWidth(){
		TableColumn aColumn;
		int maxd;
		// Stops one short of the last column so the info column's width stays under
		// AUTO_RESIZE_LAST_COLUMN.
		for(int i=0; i < columnWidth.length-1; i++){
			aColumn = getColumnModel().getColumn(i);
			maxd = COLUMN_MAX[i];
			if(i == ORDER_ICON){
				int len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("ICONORDER"))+ICON_COLUMN_MARGIN;
				if(len > maxd){
					maxd = len;
				}
			}else if(i == ORDER_APPICON){
				int len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("APPTYPEICONORDER"))+ICON_COLUMN_MARGIN;
				if(len > maxd){
					maxd = len;
				}
			}else if(i == ORDER_COMPATIICON){
				int len = this.getFontMetrics(this.getFont()).stringWidth(Resource.getString("APPTYPEICONORDER"))+ICON_COLUMN_MARGIN;
				if(len > maxd){
					maxd = len;
				}
			}
			// Maximum is COLUMN_MAX or, for the three icon columns, caption width plus margin when
			// larger; TableColumn then clamps the preferred width between its minimum and this
			// maximum.
			aColumn.setMaxWidth(maxd);
			aColumn.setPreferredWidth(columnWidth[i]);
		}
	}
	/**
	* 選択されたファイル名取得
	*
	* @return projectName プロジェクトネーム
	*/
	public String getSelectedProject(){
		// Null until a row has been selected.
		return projectName;
	}
	/**
	* 表のモデルをリセット
	*
	* @param path プロジェクトへのパス
	*/
	public void resetModel(String path) {
		this.projectHome = path;								//プロジェクトホーム設定
		// Rescans path and sorts with the current orderNo and sortFlag; a filter set beforehand
		// takes effect here.
		saveColumnWidth();
		setModel(new DirectoryModel(this.projectHome));
		loadColumnWidth();
	}
	/**
	* 表のモデルをリセット(オーバーロード)
	*
	* @param path プロジェクトへのパス
	* @param appType 表示するアプリタイプ
	*/
	public void resetModel(String path,int appType) {
		this.projectHome = path;								//プロジェクトホーム設定
		saveColumnWidth();
		setModel(new DirectoryModel(this.projectHome,appType));
		loadColumnWidth();
	}
	/**
	* フィルタ文字列設定
	*
	* @param filterStr フィルタ文字列
	*/
	public void setFilterText(String filterStr) {
		// Takes effect only on the next disk scan, not on a header re-sort, which reuses the rows
		// already in files.
		this.filterStr = filterStr;
	}
	/**
	* フィルタ文字列取得
	*
	* @return filterStr フィルタ文字列
	*/
	public String getFilterText() {
		return filterStr;
	}

	/**
	* リスナークラス.<br>
	* 
	*/
	class ReadWindowListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent lse) {
			//選択確定時のみ処理する
			if (!lse.getValueIsAdjusting()) {
				int row = getSelectedRow();
				if (row != -1) {
					projectName = (String)getValueAt(row,ORDER_NAME);
				}
			}
		}
	}

	/**
	* セルのカスタムオブジェクト<br>
	*
	*/
	class ReadWindowCellRenderer extends JLabel implements TableCellRenderer {
		//セルのレンダラ返却关数
		public Component getTableCellRendererComponent(JTable table, Object obj,
										boolean isSelected, boolean hasFocus, int row, int col) {
			// The same JLabel paints every cell, so alignment and colors are set on each call and
			// whichever of text or icon the column does not use is cleared.
			if(col == ORDER_SIZE){
				setHorizontalAlignment(SwingConstants.RIGHT);
			}else if(col == ORDER_ICON || col == ORDER_APPICON || col == ORDER_COMPATIICON){
				setHorizontalAlignment(SwingConstants.CENTER);
			}else{
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			// JLabel is transparent by default; it must be opaque for the row background to paint.
			setOpaque(true);
			if(isSelected){
				setBackground(Color.black);
				setForeground(Color.white);				
			}else{
				// Even rows white, odd rows light gray, giving striped rows; the selected row is
				// white text on black instead.
				if(row % 2 == 0){
					setBackground(Color.white);
				} else {
					//奇数行は薄い灰色
					setBackground(new Color(238,238,238));
				}
				setForeground(Color.black);				
			}
			if(col == ORDER_ICON || col == ORDER_APPICON || col == ORDER_COMPATIICON){
				setText(null);
				if (obj != null) {
					this.setIcon((ImageIcon)obj);
				}
			}else{
				setIcon(null);
				if (obj != null) {
					setText( (String) obj);
				}
			}
			return this;
		}
	}

	//ソート用のMouse(ヘッダクリック)
	class SelectionHeader extends MouseAdapter{
		//クリックで関数を呼び出す
		public void mouseClicked(MouseEvent ae) {
			JTableHeader header = (JTableHeader)ae.getSource();
			// columnAtPoint returns -1 when the click is not over a column.
			int index = header.columnAtPoint(ae.getPoint());
			//列の範囲外は無視
			if(index < 0 || index >= columnWidth.length){
				return;
			}
			//同じ列なら昇順・降順を反転、違う列なら昇順に
			if(orderNo == index){
				if(sortFlag == SORT_UP){
					sortFlag = SORT_DOWN;
				}else{
					sortFlag = SORT_UP;
				}
			}else{
				orderNo = index;
				sortFlag = SORT_UP;
			}
			//表示 モデルの再設定
			saveColumnWidth();
			// The no-argument model skips the disk scan and only re-sorts files with the new
			// orderNo and sortFlag, so app-type filtering from the last scan is kept; the rebuilt
			// headers also read the new state, moving the sort marker.
			setModel(new DirectoryModel());
			loadColumnWidth();
			// Reselects the chosen project by name because installing the model cleared the
			// selection; names come from one directory listing, so at most one row matches.
			for(int i=0;i<getRowCount();i++){
				if(((String)getValueAt(i,ORDER_NAME)).equals(projectName)){
					setRowSelectionInterval(i,i);
				}
			}
		}
	}
	
	//文字列の比較を行う
	class MyConparator implements Comparator {
		public int compare(Object o1, Object o2) {
			int hash1;
			int hash2;
			Object[] oldRec = (Object[])o1;
			Object[] newRec = (Object[])o2;
			// Reads orderNo and sortFlag on each comparison, so the outer state at sort time
			// decides the order.
			if(orderNo == ORDER_NAME){
				if(sortFlag == SORT_UP){
						return ((String)oldRec[orderNo]).compareToIgnoreCase(
															(String)newRec[orderNo]);
				}else{
						return ((String)newRec[orderNo]).compareToIgnoreCase(
															(String)oldRec[orderNo]);
				}
			}else if(orderNo == ORDER_DATE){
				// Dates and sizes are stored as decimal strings and compared as longs; multiplying
				// by SORT_UP (-1) reverses the result, e.g. sizes 100 and 200 give -1 * -1 = 1,
				// placing 200 first.
				return Long.valueOf((String)oldRec[orderNo]).compareTo(
									Long.valueOf((String)newRec[orderNo]))*sortFlag;
			}else if(orderNo == ORDER_SIZE){
				return Long.valueOf((String)oldRec[orderNo]).compareTo(
									Long.valueOf((String)newRec[orderNo]))*sortFlag;
			}else if(orderNo == ORDER_ICON || orderNo == ORDER_APPICON || orderNo == ORDER_COMPATIICON){
				// Icons have no natural order; comparing hash codes only groups rows whose icon
				// objects share a hash code, and the direction flips the order of the groups.
				hash1 = oldRec[orderNo].hashCode(); 
				hash2 = newRec[orderNo].hashCode(); 
				if(hash1 == hash2){
					return 0;
				}
				if(hash1 > hash2){
					if(sortFlag == SORT_UP){
						return 1;
					}else{
						return -1;
					}
				} else {
					if(sortFlag == SORT_UP){
						return -1;
					} else{
						return 1;
					}
				}
			}else{
				// The remaining case is the info column, compared ignoring case like the name.
				if(sortFlag == SORT_UP){
					return  ((String)oldRec[orderNo]).compareToIgnoreCase((String)newRec[orderNo]);
				}else{
					return  ((String)newRec[orderNo]).compareToIgnoreCase((String)oldRec[orderNo]);
				}
			}
		}
	}
	
	/**
	* テーブル表のデータモデル.<br>
	*
	*/
	class DirectoryModel extends AbstractTableModel
								implements ActionListener {
		private ProjectFilesPath projectFilesPath;	//プロジェクトパス情報
		private AppIcon appIcon = null;				//アイコン

		/**
		 * コンストラクタ(何もなし) __ディレクトリ変更なし(ファイル更新)<br>
		 *
		 */
		public DirectoryModel() {
			// Passes null so no scan happens; the model only re-sorts the rows already in files.
			this(null);
		}

		/**
		 * コンストラクタ<br>
		 *
		 */
		public DirectoryModel(String projectList) {
			super();
			// Uses the outer projectHome as it is now, which is why resetModel assigns it before
			// building a model.
			projectFilesPath = new ProjectFilesPath(projectHome);
			appIcon = new AppIcon(projectHome);
			if (projectList != null) {
				readProjectElements(projectList);
			}
			// ソート実施
			Object[] projectArray = files.toArray();
			Arrays.sort(projectArray,new MyConparator());
			files.clear();
			for(int i=0;i<projectArray.length;i++){
				files.add(projectArray[i]);
			}
		}

		/**
		 * コンストラクタ<br>
		 *
		 */
		public DirectoryModel(String projectList,int appType) {
			super();
			projectFilesPath = new ProjectFilesPath(projectHome);
			appIcon = new AppIcon(projectHome);
			if (projectList != null) {
				readProjectElements(projectList,appType,projectHome);
			}
			// ソート実施
			Object[] projectArray = files.toArray();
			Arrays.sort(projectArray,new MyConparator());
			files.clear();
			for(int i=0;i<projectArray.length;i++){
				files.add(projectArray[i]);
			}
		}

		/**
		* JAR ファイルサイズの取得.
		*
		* @param projectName プロジェクト名
		* @return String ファイルサイズ
		*/
		private String getJarSize(String projectName) {
			// Returned as a decimal string, "0" when the jar is absent, because getValueAt and
			// MyConparator parse it as a long.
			String ret = "0";
			File file = new File(projectFilesPath.getJarPath(projectName));
			if (file.exists()) {
				ret = String.valueOf(file.length());
			}
			return ret;
		}

		/**
		* JAR ファイル互換チェック.
		*
		* @param projectName プロジェクト名
		* @return マニフェストのpreverifiedがfalseならfalse
		*/
		private boolean isCompati(String projectName) {
			JarFile jarFile = null;
			// Defaults to true; only a manifest whose preverified attribute is exactly "false"
			// yields false. A missing attribute makes getValue return null and toString throw,
			// which the catch absorbs, so that case and an unreadable jar also stay true.
			boolean r = true;
			File file = new File(projectFilesPath.getJarPath(projectName));
			if (file.exists()) {
				try {
					// Opened read-only without signature verification, and closed in finally
					// whether or not reading succeeds.
					jarFile = new JarFile(file,false,JarFile.OPEN_READ);
					Manifest ma = jarFile.getManifest();
					if (ma != null) {
						String ret = ma.getMainAttributes().getValue("preverified").toString();
						r = !("false".equals(ret));
					}
				} catch(Exception e){
				} finally {
					try {
						if (jarFile != null) {
							jarFile.close();
						}
					} catch (IOException e) {}
				}
			}
			return r;
		}

		/**
		* プロジェクト情報取得.
		*
		* @param projectName プロジェクト名
		* @return プロジェクト情報
		*/
		private String getProjectInfo(String projectName) {
			String ret = null;
			File file = new File(projectFilesPath.getPrpPath(projectName));
			try {
				Setting setting = new Setting(file);
				ret = setting.getProperty("projectInfo");
				// projectInfo未設定ならAppNameを表示
				if(ret == null || ret.length() == 0){
					// Falls back to the AppName entry of the jam file when projectInfo is missing
					// or empty.
					ADF adpAttr = new ADF(new File(projectFilesPath.getJamPath(projectName)));
					ret = adpAttr.getProperty("AppName");
				}
			} catch (Exception e) {
				//読み込みできないときの表示なし
			}
			// Any read failure leaves null, shown as an empty cell; otherwise three spaces are
			// prefixed, e.g. "Demo" becomes "   Demo".
			ret = (ret == null) ? "" : "   "+ret;
			return ret;
		}

		/**
		* AppType確認.
		*
		* @param projectName プロジェクト名
		* @param appType 選択されたアプリタイプ
		* @param houm プロジェクトホーム
		* @return アプリタイプが一致すればtrue
		*/
		private boolean checkAppType(String projectName,int appType,String houm) {
			// 現在処理しているプロジェクトのAppType値取得
			sdc = new StarDoJaChecker(houm);
			boolean ret = true;
			try{
				// The outer sdc is replaced by a fresh checker for houm on each call; a differing
				// app type or any exception from the check excludes the project.
				if(appType != sdc.checkAppType(projectName)) {
					//AppTypeが違う(自動除外)
					ret = false;
				}
			}catch(Exception e){
				//AppTypeを確認できない(自動除外)
				ret = false;
			}
			return ret;
		}

		/**
		* 内部のfiles変数にテーブルデータを格納.<br>
		* 配下にプロジェクトがあるときに限る<br>
		* アイコン アプリタイプ 互換 名前 日付 サイズ 情報<br>
		*/
		public void readProjectElements(String rootDir) {
			int len = columnWidth.length;
			// File.list returns null when rootDir cannot be listed as a directory; that becomes an
			// empty listing, so files ends up empty.
			String[] list = new File(rootDir).list();
			String path;
			String tmpAppName;
			File file;
			if (list == null) {
				list = new String[0];
			}
			// Clears the shared rows first, so a rescan replaces them instead of appending.
			files.clear();
			//フィルタ文字列が入っている場合はそれをチェック
			String projectFilter = getFilterText().toLowerCase();
			StarDoJaChecker checker = new StarDoJaChecker(projectHome);
			int tmpAppType = -1;
			for (int i=0; i < list.length; i++) {
				// 対象となるjadファイルがあるプロジェクトのみ表示
				file = new File(projectFilesPath.getJamPath(list[i]));
				// Only entries whose jam file exists are candidates; that file also supplies the
				// row's date.
				if(file.exists()) {
					// フィルタ文字列が指定されている場合はフィルタチェック
					if(list[i].toLowerCase().indexOf(projectFilter) < 0){
						continue;
					}
					Object[] project = new Object[len];
					// AppTypeをみてアイコン取得

					tmpAppType = checker.checkAppType(list[i]);
					// Entries for which the checker reports -1 are skipped.
					if(tmpAppType != -1){
						// FullApp・MiniAppの指定先が両方存在する場合のみ表示
						if((tmpAppType == 8 || tmpAppType == 16)) {
							try {
								File prpFile = new File(projectFilesPath.getPrpPath(list[i]));
								Setting setting = new Setting(prpFile);
								tmpAppName = setting.getProperty("FullApp");
								if(tmpAppName != "" && tmpAppName.length() != 0) {
									path = rootDir + tmpAppName.substring(2);
									if(!(new File(path)).exists()){
										//指定先がない
										continue;
									}
								}else{
									//マウントパス未設定
									continue;
								}
								tmpAppName = setting.getProperty("MiniApp");
								if(tmpAppName != "" && tmpAppName.length() != 0) {
									path = rootDir + tmpAppName.substring(2);
									if(!(new File(path)).exists()){
										//指定先がない
										continue;
									}
								}else{
									//マウントパス未設定
									continue;
								}
							} catch(Exception e){
								//NGは無表示
								continue;
							}
						}
					} else {
						//AppTypeを取得できない
						continue;
					}
					// アイコン
					project[ORDER_ICON] = appIcon.getImageIcon(list[i]);
					// アプリタイプアイコン
					project[ORDER_APPICON] = appIcon.getAppTypeImageIcon(list[i]);
					// DoJa互換性
					project[ORDER_COMPATIICON] = appIcon.getIconCompati(isCompati(list[i]));
					// 名前
					project[ORDER_NAME] = list[i];
					// 日付
					project[ORDER_DATE] = new Long(file.lastModified()).toString();
					// サイズ(jar側)
					tmpAppName = getJarSize(list[i]);
					// Size comes from the jar file, while the date came from the jam file.
					project[ORDER_SIZE] = tmpAppName;
					// その他情報(プロパティのprojectInfo)
					project[ORDER_INFO] = getProjectInfo(list[i]);

					// Rows are added in listing order; the calling constructor sorts them
					// afterwards.
					files.add(project);
				}
			}
		}

		/**
		* 内部のfiles変数にテーブルデータを格納.<br>
		* 配下にプロジェクトがあるときに限る<br>
		* アイコン アプリタイプ 互換 名前 日付 サイズ 情報<br>
		*/
		public void readProjectElements(String rootDir,int appType,String houm) {
			int len = columnWidth.length;
			String[] list = new File(rootDir).list();
			File file;
			if (list == null) {
				list = new String[0];
			}
			files.clear();
			//フィルタ文字列が入っている場合はそれをチェック
			String projectFilter = getFilterText().toLowerCase();
			for (int i=0; i < list.length; i++) {
				// 対象となるjadファイルがあるプロジェクトのみ表示
				file = new File(projectFilesPath.getJamPath(list[i]));
				// Unlike the one-argument scan, the app type must equal appType, no
				// FullApp/MiniApp paths are checked, and the jar is never opened: every row gets
				// getIconCompati(true).
				if(!file.exists() || !checkAppType(list[i],appType,houm)) continue;
				// フィルタ文字列が指定されている場合はフィルタチェック
				if(list[i].toLowerCase().indexOf(projectFilter) < 0){
					continue;
				}
				Object[] project = new Object[len];

				// アイコン
				project[ORDER_ICON] = appIcon.getImageIcon(list[i]);
				// アプリタイプアイコン
				project[ORDER_APPICON] = appIcon.getAppTypeImageIcon(list[i]);
				// DoJa互換性
				project[ORDER_COMPATIICON] = appIcon.getIconCompati(true);
				// 名前
				project[ORDER_NAME] = list[i];
				// 日付
				project[ORDER_DATE] = new Long(file.lastModified()).toString();
				// サイズ(jar側)
				project[ORDER_SIZE] = getJarSize(list[i]);
				// その他情報(プロパティのprojectInfo)
				project[ORDER_INFO] = getProjectInfo(list[i]);

				files.add(project);
			}
		}

		/**
		 * 表の行数取得
		 *
		 * @return 行数
		 */
		public int getRowCount() {
			return (files != null ? files.size() : 0);
		}

		/**
		 * 表の列数取得
		 *
		 * @return 列数
		 */
		public int getColumnCount() {
			// Seven columns, taken from columnWidth's length, matching the ORDER_ indices.
			return (files != null ? columnWidth.length : 0);
		}

		/**
		 * 指定の行・列の値を返す
		 *
		 * @return Object
		 */
		public Object getValueAt(int row, int col) {
			// Guards only the empty case; a row beyond the list still throws from files.get.
			if (files == null || files.size() == 0) {
				return null;
			}
			Object[] record = (Object[]) files.get(row);
			switch (col) {
				case ORDER_ICON:
					return record[ORDER_ICON];
				case ORDER_APPICON:
					return record[ORDER_APPICON];
				case ORDER_COMPATIICON:
					return record[ORDER_COMPATIICON];
				case ORDER_NAME:
					return (String)record[ORDER_NAME];
				case ORDER_DATE:
					// Stored milliseconds are formatted as year/month/day hour:minute in the
					// default time zone.
					return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(
						new Date(Long.parseLong((String)record[ORDER_DATE])));
				case ORDER_SIZE:
					// Uses the default locale's digit grouping, e.g. 12345 shows as 12,345 where
					// commas group digits; raw strings stay in files for sorting.
					return NumberFormat.getNumberInstance().format(
						Long.parseLong((String)record[ORDER_SIZE]));
				case ORDER_INFO:
					return (String)record[ORDER_INFO];
				default:
					return null;
			}
		}

		/**
		 * 列見出し名取得
		 *
		 * @return 見出し文字列
		 */
		public String getColumnName(int index) {
			String ret = "";
			String cnt = "";
			if (index == ORDER_ICON)
				return Resource.getString("ICONORDER");
			if (index == ORDER_APPICON)
				return Resource.getString("APPTYPEICONORDER");
			else if (index == ORDER_COMPATIICON)
				return "";
			else if (index == ORDER_NAME)
				ret = "NAMEORDER";
			else if (index == ORDER_DATE)
				ret = "DATEORDER";
			else if (index == ORDER_SIZE)
				ret = "SIZEORDER";
			else if (index == ORDER_INFO)
				ret = "INFOORDER";
			// Only the sorted column gets a direction suffix, e.g. name ascending looks up
			// NAMEORDER_UP while the date header uses plain DATEORDER; the icon headers return
			// earlier and never show one.
			if(orderNo == index){
				if(sortFlag == SORT_UP){
					cnt = "_UP";
				}else{
					cnt = "_DOWN";
				}
			}
			return Resource.getString(ret+cnt);
		}
		
		/**
		 * 表のモデルをリセット
		 *
		 * @param ae アクションイベント
		 */
		public void actionPerformed(ActionEvent ae) {
			// Rescans projectHome with the one-argument reader, so app-type filtering from the
			// two-argument constructor is not reapplied; widths are saved and restored around the
			// swap.
			DirectoryModel dmodel = new DirectoryModel(projectHome);
			ReadWindowTable.this.saveColumnWidth();
			ReadWindowTable.this.setModel(dmodel);
			ReadWindowTable.this.loadColumnWidth();
		}
	}
}
