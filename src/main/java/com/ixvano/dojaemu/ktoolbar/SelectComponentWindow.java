/*
 * Provides a window where the user picks which component jars are bundled with the current
 * project, backed by a component.list file in the project folder. The constructor makes sure that
 * file exists and loads it into a ComponentListManager. It then adds the jars under lib/component
 * in the emulator home that pass checkCompJar, and shows the list in a table whose first column is
 * a use checkbox. Registering, removing, toggling a checkbox or the include-all box change the
 * manager and then rewrite the whole file through setList. close deletes the file if it is empty
 * and hands the window back to the parent.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * [プロジェクト]−[コンポーネント設定]によって開かれる画面です<br>
 * EXE作成時に同時にjarに固める必要があるコンポーネントについて
 * ユーザが本ウィンドウを介して設定を行います<br>
 * 当ウィンドウ中のテーブルで使用チェックを入れたコンポーネントのJarファイルが
 * EXE作成時に結合されて出力されます<br>
 */
class SelectComponentWindow extends AbstractWindow{
	
	/**
	 * フレームの幅
	 */
	private final int DEFAULT_FRAME_WIDTH  = 550;
	
	/**
	 * フレームの高さ
	 */
	private final int DEFAULT_FRAME_HEIGHT = 300;

	/**
	 * ボタンの幅
	 */
	private final int BUTTON_WIDTH = 100;
	
	/**
	 * ボタンの高さ
	 */
	private final int BUTTON_HEIGHT = 25;
	
	/**
	 * テーブルに表示される情報毎のカラム幅
	 */
	private final int[] CEL_WIDTH =
		new int[] {30, 150, 70, 120, 90, 90};
	
	/**
	 * 間隔を空けるためのカラム幅
	 */
	private final int TABLE_COLUMN_MARGIN = 18;
	
	/**
	 * カラム名
	 */
	private final String[] columnNames = {
		Resource.getString("SELCT_COMP_COL_USE"),
		Resource.getString("SELCT_COMP_COL_NAME"),
		Resource.getString("SELCT_COMP_COL_VERSION"),
		Resource.getString("SELCT_COMP_COL_AUTHOR"),
		Resource.getString("SELCT_COMP_COL_DOJAPROF"),
		Resource.getString("SELCT_COMP_COL_LASTMODI")};
	
	/**
	 * 親ウィンドウ
	 */
	private MainWindow parent;
	
	private Container cp;
	/**
	 * 「すべてのコンポーネントを必須とする」
	 */
	private JCheckBox requiredTakeInCheck;
	/**
	 *  テーブル
	 */
	private JTable componentJTable;
	
	/**
	 * Shared with registration and cancel, which fire row events on it so that the table refreshes
	 * and the list file is rewritten.
	 */
	SelectCompTblModel tableModel;
	/**
	 * スクロールペイン<br>
	 * テーブル用のスクロール領域を生成するためのパネル
	 */
	private JScrollPane scrollpane;
	
	/**
	 * テーブルクラス
	 */
	private JTable scwTable;
	/**
	 * 現在のフレームの幅
	 */
	private int currentFrameWidth = DEFAULT_FRAME_WIDTH;
	
	/**
	 * コンポーネントリスト名
	 */
	private final String entryListName = "component.list";
	
	/**
	 * ComponentEntryフォルダ以下
	 */
	private final File compEntryDir = 
		new File(System.getProperty("emu.home")
				+File.separator+"lib"+File.separator+"component");
	
	/**
	 * コンポーネントエントリ
	 */
	private File componentPath;
	/**
	 * マネージャークラス
	 */
	ComponentListManager compList = null;
	

	/**
	 * コンストラクタ<br>
	 * コンポーネント設定ウィンドウの初期化を行う<br>
	 * 
	 * @param parent	親ウィンドウ
	 */
	SelectComponentWindow(MainWindow parent){
		super(parent, Resource.getString("SELCT_COMP_WINDOW_TITLE"));
		
		this.parent = parent;
		
		addWindowListener();
		
		cp = getContentPane();
		cp.setLayout(new BorderLayout());
		JPanel pnlNorth = new JPanel();
		JPanel pnlCenter = new JPanel();
		JPanel pnlSouth = new JPanel();

		pnlNorth.setLayout(new BorderLayout());
		ActionDispatcher ad = new ActionDispatcher(this);
		//「すべてのコンポーネントを必須とする」チェックボックス
		requiredTakeInCheck =
			new JCheckBox(Resource.getString("SELCT_COMP_CHK_REQ_CLS"));
		requiredTakeInCheck.setActionCommand("switchInclude");
		requiredTakeInCheck.addActionListener(ad);
	
		pnlNorth.add(requiredTakeInCheck, BorderLayout.WEST);
		
		//登録・取消・閉じるボタン
		JButton registration =
			new JButton(Resource.getString("SELCT_COMP_BTN_REGIST"));
		JButton cancel =
			new JButton(Resource.getString("SELCT_COMP_BTN_CANCEL"));
		JButton close =
			new JButton(Resource.getString("CLOSE"));
		Dimension btnsize = new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
		registration.setPreferredSize(btnsize);
		cancel.setPreferredSize(btnsize);
		close.setPreferredSize(btnsize);
		registration.setActionCommand("registration");
		cancel.setActionCommand("cancel");
		close.setActionCommand("close");
		registration.addActionListener(ad);
		cancel.addActionListener(ad);
		close.addActionListener(ad);
		
		pnlSouth.add(registration);
		pnlSouth.add(cancel);
		pnlSouth.add(close);
		
		//component.listのファイルパスを取得
		File projectDir = new File(parent.getProjectPath(parent.getProjectName()));
		// A missing project folder only prints a message and construction goes on; any IOException
		// from creating the list file below is ignored.
		if(!projectDir.exists()){
			System.out.println(Resource.getString("STARTUP_ERR"));
		}
		componentPath =
			new File(projectDir, entryListName);
		// The list file is created empty if absent so the manager always has a file to read; close
		// deletes it again if it stays empty.
		if(!componentPath.exists()){
			try {
				componentPath.createNewFile();
			} catch (IOException e) {
			
			}
		}
		
		compList = new ComponentListManager(componentPath);
		// Jars from the shared component folder are added as unchecked entries on every opening,
		// alongside those read from the project's file.
		Iterator it = getCompEntryDir().iterator();
		while(it.hasNext()){
			String compEntry = (String)it.next();
			compList.addItem(compEntry, false);
		}
		
		
		// The table must be built before setSize, because building it can widen currentFrameWidth.
		componentJTable = createComponetTable();
		
		requiredTakeInCheck.setSelected(compList.isAllInclude());
		
		scrollpane  = new JScrollPane(componentJTable);
		
		cp.add("North", pnlNorth);
		cp.add("South", pnlSouth);
		cp.add("Center", scrollpane);
		setResizable(false);
		
		setSize(currentFrameWidth, DEFAULT_FRAME_HEIGHT);
	}
	
	/**
	 * フォルダにあるコンポーネントエントリを取得します
	 * 
	 * @return		コンポーネントエントリのリスト
	 */
	private ArrayList getCompEntryDir(){
		// getJarInDir returns all files below the folder, so the jar test happens here; a file
		// whose check throws is skipped like a rejected one.
		File[] files = getJarInDir(compEntryDir);
		ArrayList result = new ArrayList();
		if(files!=null){
			for(int i=0; i<files.length; i++){
				String p = files[i].getPath();
				try {
					if(ComponentListManager.checkCompJar(p)){
						result.add(files[i].getPath());
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * sourceの下にあるファイルをすべて取得します
	 * 
	 * @param 	source	ソースのファイル
	 * @return	source以下のすべてのファイル
	 * 			ファイルが存在しない場合はnull
	 */
	private File[] getJarInDir(File source){
		Vector allfile = new Vector();
		File[] dirChana = source.listFiles();
		// Null stands for an unreadable folder, an empty folder and a tree holding only empty
		// folders, so callers test for null, not for a zero length.
		if(dirChana == null){
			return null;
		}
		if(dirChana.length==0){
			return null;
		}
		for(int i=0; i<dirChana.length; i++){
			// Subfolders are walked recursively and their files are flattened into one list.
			if(dirChana[i].isDirectory()){
				File[] dirFile =
					getJarInDir(dirChana[i]);
				if(dirFile == null){
					continue;
				}
				for(int j=0; j<dirFile.length; j++){
					allfile.addElement(dirFile[j]);
				}
			}else{
				allfile.addElement(dirChana[i]);
			}
		}
		allfile.trimToSize();
		if(allfile.size()==0){
			return null;
		}
		return (File[])allfile.toArray(new File[0]);
	}
	
	/**
	 * テーブルを作成して返します<br>
	 * コーディネートテーブル上で、各コンポーネントのエントリを選択(チェック)した
	 * かどうかをユーザが指定します<br>
	 * プロジェクトに含める必要があるコンポーネントにチェックを入れます
	 * チェックを入れていないファイルはプロジェクトに含まれません
	 * 
	 * @return				作成したコンポーネントテーブル
	 */
	private JTable createComponetTable(){
		
		int tableWidth = 0;
		int count = compList.size();
		
		tableModel = new SelectCompTblModel();
		
		scwTable = new JTable(tableModel);
		scwTable.getTableHeader().setReorderingAllowed(false);
		scwTable.getTableHeader().setResizingAllowed(false);
		scwTable.setDefaultRenderer(Object.class,new SelectCompTblRenderer());
		scwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Each column gets a fixed width: its CEL_WIDTH default, or the header text width plus the
		// 18-pixel margin if that is larger. For example, a header measuring 160 pixels in a
		// 150-wide column gives 178.
		for(int i=0; i < columnNames.length ; ++i){
			int width = CEL_WIDTH[i];
			int valueWidth     = getFontMetrics(getFont())
			                    .stringWidth(columnNames[i])
					+ TABLE_COLUMN_MARGIN;
			if(valueWidth > width)
				width  = valueWidth;
			tableWidth += width;
			
			
			TableColumn tableColumn = scwTable.getColumnModel().getColumn(i);
			tableColumn.setMinWidth(width);
			tableColumn.setMaxWidth(width);
			tableColumn.setResizable(false);
		}
		
		// The six defaults add up to 550, equal to DEFAULT_FRAME_WIDTH, so the frame widens only
		// when a header pushes a column past its default; the 178-wide column above makes it 578.
		if(tableWidth > DEFAULT_FRAME_WIDTH){
			currentFrameWidth = tableWidth;
		}

		//セルの罫線を削除
		scwTable.setShowGrid(false);

		return scwTable;
	}
	
	/**
	 * 「すべてのコンポーネントを必須とする」チェックボックス押下時の処理<br>
	 * チェック状態をリストに反映して保存する
	 */
	public void switchInclude(){
		// setList takes the first-line value from the checkbox itself, while the manager keeps the
		// same flag for later reads.
		compList.setAllInclude(requiredTakeInCheck.isSelected());
		setList();
	}
	
	/**
	 * 登録ボタン押下時の処理を行う<br>
	 * 外部ファイルチューザーを用いて、ユーザに新規追加するコンポーネントを
	 * 選択させます
	 */
	public void registration(){
		// The chooser opens in the folder remembered from the last registration, or in the default
		// folder if that path does not exist.
		File file = new File(parent.getSelectCompPath());
		JFileChooser fileChooser = null;
		if(file.exists()){
			fileChooser = new JFileChooser(file);
		}else{
			fileChooser = new JFileChooser();
		}
		fileChooser.setDialogTitle
			(Resource.getString("SELCT_COMP_DLG_SEL_JAR"));
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new CompJarFilter());
		fileChooser.setMultiSelectionEnabled(false);
		
		//選択が行われたときの処理
		int returnVal = fileChooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION){
			String fullPath =
				fileChooser.getSelectedFile().toString();
			// Write access is checked before any other test so that no entry is added which could
			// not be saved.
			if (!componentPath.canWrite()){
				showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
							   Resource.getString("WNG"));
				return;
			}
			// The folder is remembered even when the jar is refused by the checks that follow.
			this.parent.setSelectCompPath
				(fileChooser.getCurrentDirectory().getPath());
			//KToolBar-i上で生成したJarと同一かを確認
			if((this.parent.getBuildSwitch()==1)
					&&this.isCreatingComp(fullPath)){
				showInfoMessage
				(Resource.getString("SELCT_COMP_EDLG_M_SAME"),
						Resource.getString("SELCT_COMP_EDLG_T_NO_LJ"));
				return;
			}
			if(this.compList.contains(fullPath)){
				showInfoMessage
				(Resource.getString("SELCT_COMP_EDLG_M_OL"),
						Resource.getString("SELCT_COMP_EDLG_T_OL"));
				return;
			}else{
				JarAccess jarAccess = new JarAccess(fullPath);
				if(!jarAccess.isManifest()){
					showInfoMessage
					(Resource.getString("SELCT_COMP_EDLG_M_NO_LJ"),
							Resource.getString("SELCT_COMP_EDLG_T_NO_LJ"));
					return;
				}else{
					try {
						// A jar with a manifest must still pass checkCompJar, and an exception
						// from that check counts as a failed check.
						if(!ComponentListManager.checkCompJar(jarAccess)){
							showInfoMessage
							(Resource.getString("SELCT_COMP_EDLG_M_NO_NV"),
									Resource.getString("SELCT_COMP_EDLG_T_NO_NV"));
							return;
						}
					} catch (Exception e1) {
						showInfoMessage
						(Resource.getString("SELCT_COMP_EDLG_M_NO_NV"),
								Resource.getString("SELCT_COMP_EDLG_T_NO_NV"));
						return;
					}
				}
			}
			// New entries are pushed unchecked and saved before the table hears of them; the
			// row-insert event carries ALL_COLUMNS, so tableChanged only rewrites the file and
			// toggles no flag.
			compList.pushItem(fullPath, false);
			setList();
			tableModel.fireTableRowsInserted(0,this.compList.size());
			scwTable.repaint();
			return;
		}
		return;
	}
	
	/**
	 * キャンセルボタン処理<br>
	 * 選択されたコンポーネントをこのプロジェクトのリストから削除するだけで、
	 * componentEntryからの削除は行わない
	 */
	public void cancel(){
		if(!this.componentPath.canWrite()){
			showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
						   Resource.getString("WNG"));
			return;
		}
		// -1 means no row is selected. Table rows map one to one onto manager indexes, so the row
		// number removes the matching entry.
		int row = scwTable.getSelectedRow();
		if(row == -1) return;
		compList.remove(row);
		tableModel.fireTableRowsDeleted(0,this.compList.size());
		scwTable.repaint();
		setList();
	}
	
	/**
	 * 本プロジェクトのcomponent.listにコーディネートテーブルの内容を保存する<br>
	 * すべてのコンポに適用するかどうかも記録する
	 */
	public void setList(){
		BufferedWriter writer = null;
		try {
			if(!componentPath.canWrite()){
				throw new Exception();
			}
			// Opening the stream truncates the file, so an empty list returns here with a
			// zero-length file, which close later deletes.
			writer =
				new BufferedWriter(new OutputStreamWriter
					(new FileOutputStream(componentPath)));
			String state = "false";
			if(this.compList.size()==0){
				return;
			}
			if(this.requiredTakeInCheck.isSelected()){
				state = "true";
			}
			// The first line is true or false from the include-all checkbox, followed by one "path
			// use" line per entry; entries with a null path or flag are skipped.
			writer.write(state);
			writer.newLine();
			for(int i=0; i < this.compList.size(); ++i){
				String path = compList.getJarPath(i);
				String use  = compList.getUse(i);
				if(path==null||use==null) continue;
				StringBuffer sb = new StringBuffer();
				sb.append(path).append(" ").append(use);
				writer.write(sb.toString());
				writer.newLine();
			}
		} catch (Exception e) {
			this.showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
					   Resource.getString("WNG"));
		} finally{
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * [Close]ボタン押下時の処理を行う<br>
	 * リストファイルが空なら削除し、このサブフレームを閉じる
	 */
	public void close(){
		try {
			// length() is 0 for a missing file too; any exception is ignored so the window still
			// closes.
			if(this.componentPath.length()==0){
				this.componentPath.delete();
			}
		} catch (Exception e) {
		}
		this.parent.closeWindow(this);
	}
	
	/**
	 * 指定されたjarが本プロジェクトで生成されるコンポーネントかを判定する
	 * @param jarPath	判定するjarのパス
	 * @return	trueの場合、本プロジェクトで生成されているjarとファイルパスが一致
	 */
	boolean isCreatingComp(String jarPath){
		try {
			// The component name comes from the project settings file. With name Foo the output is
			// <project>/bin/Foo.jar, matched against the chosen path by plain string equality. A
			// missing name or any exception gives false.
			File projectSetting =
				new File(parent.getProjectSettingPath(parent.getProjectName()));
			Setting setting = new Setting(projectSetting);
			String compName = setting.getProperty("componentName");
			if(compName==null||compName.length()==0){
				return false;
			}
			String projectPath = parent.getProjectPath(parent.getProjectName());
			String compPath =
				projectPath+File.separator+"bin"
				+File.separator+compName+".jar";
			if(jarPath.equals(compPath)){
				return true;
			}
		} catch (FileNotFoundException e) {
			return false;
		} catch (Exception exe){
			return false;
		}
		return false;
	}
	
	/**
	 * このウィンドウ下での警告メッセージを表示します
	 * 
	 * @param s			メッセージ
	 * @param titlename	メッセージダイアログのタイトル
	 */
	private void showWngMessage(String s, String titlename){
		JOptionPane.showMessageDialog(this, s, titlename, 
				JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * このウィンドウ下での情報メッセージを表示します
	 * 
	 * @param s			メッセージ
	 * @param titlename	メッセージダイアログのタイトル
	 */
	private void showInfoMessage(String s, String titlename){
		JOptionPane.showMessageDialog(this, s, titlename,
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * テーブルの各テキストセルに対するTableCellRendererの実装
	 */
	class SelectCompTblRenderer extends JLabel	implements TableCellRenderer {

		/**
	     * コンストラクタ
	     */
		public SelectCompTblRenderer() {
			
		}
		
	    /*
	     * (非 Javadoc)
	     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	     */
	    public Component getTableCellRendererComponent( JTable table, Object value,
				    boolean isSelected, boolean hasFocus, int rowIndex,
				    int colIndex ) {
				
				    // Opaque so that the backgrounds show: selected rows are black with white
				    // text, others alternate white for even rows and light grey for odd rows.
				    setOpaque( true );

				    setHorizontalAlignment(LEFT);
				   
				    if ( isSelected ) {
				        setBackground( Color.black );
					setForeground( Color.white );
				    } else {
				        if ( ( rowIndex % 2 ) == 0 ) {
				            setBackground( Color.white );
				        } else {
				            setBackground( new Color(238, 238, 238) );
				        }
					setForeground( Color.black );
				    }
				    // Text is set only for the string columns; column 0 reports Boolean through
				    // getColumnClass, so JTable draws it with its own checkbox renderer.
				    if ( colIndex != 0 ) {
					setText( (String)value );
					setToolTipText( (String)value );
				    }

				    return this;
				}
	}
	
	/**
	 * コーディネートテーブルのモデルクラス<br>
	 * 
	 * <br>
	 * 
	 * (変更可否, 各カラムのテーブルセルのサイズ変更)などの<br>
	 * 有効/無効化を制御します。
	 */
	class SelectCompTblModel extends AbstractTableModel implements TableModelListener{
		
		SelectCompTblModel(){
			// The model listens to its own events, so every fired change, row inserts and deletes
			// included, reaches tableChanged.
			this.addTableModelListener(this);
		}
		
		/*
		 * (非 Javadoc)
		 * @see javax.swing.table.TableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col) {
			if(col != 0){
				return false;
			}else{
				return true;
			}
		}
		/*
		 * (非 Javadoc)
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			return (compList != null)?
			compList.size() : 0;
		}
	
		/*
		 * (非 Javadoc)
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return columnNames.length;
		}
	
		/*
		 * (非 Javadoc)
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		public String getColumnName(int column) {
			if (column < columnNames.length) {
				return columnNames[column];
			} else {
				return null;
			}
		}
	
		/*
		 * (非 Javadoc)
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int column) {
			// Columns 1 to 5 map to item[0] to item[4] of the manager entry; a row past the end
			// yields a bare Object.
			Object result = new Object();
			String[] item =
				compList.getItem(row);
			if(row < compList.size()){
				switch(column){
					case 0:		result = new Boolean(
							compList.isUse(row));	break;
					case 1:		result = item[0]; break;
					case 2:		result = item[1];	break;
					case 3:		result = item[2]; break;
					case 4:		result = item[3];break;
					case 5:		result = item[4]; break;
				}
			}
			return result;
		}

		public Class getColumnClass(int col) {
			// Types come from row 0, so column 0 reports Boolean and gets a checkbox editor.
			return getValueAt(0, col).getClass();
		}
		
		public void setValueAt(Object value, int row, int col) {
			// The flag set here is inverted again by tableChanged, which runs from the
			// fireTableCellUpdated call below.
			if(col == 0 && value instanceof Boolean){
				if(new Boolean(true).equals(value)){
					compList.setUse(row,"0");
				}else{
					compList.setUse(row,"1");
				}
			}
			fireTableCellUpdated(row, col);
		}

		/**
		 * このタイミングでユーザが設定した使用・未使用のフラグをファイルに記述する
		 */
		public void tableChanged(TableModelEvent e) {
			// A cell update carries the edited row and column, while row insert and delete events
			// carry ALL_COLUMNS, so only checkbox edits flip a flag. If the file is unwritable
			// after an edit, the flag from setValueAt stays and nothing is saved.
			int col = e.getColumn();
			int rowIndex = e.getLastRow();
			if(rowIndex < compList.size()){
				if(col == 0){
					if(!componentPath.canWrite()){
						showWngMessage
						(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
								   Resource.getString("WNG"));
						return;
					}
					String use = 
						compList.getUse(rowIndex).equals("0")
						?"1":"0";
					compList.setUse(rowIndex, use);
				}
			}
			setList();
			return;
		}
	}
	
	/**
	 * Jarかフォルダを表示する外部ファイルチューザーのフィルタ
	 * フォルダは表示上必須(必要)です
	 */
	class CompJarFilter extends FileFilter{
		/**
		 * Jarファイルもしくはフォルダのみ表示します
		 */
		public boolean accept(File f){
			// Directories are accepted so the user can move through them; the lower-cased path
			// lets ".JAR" match too.
			if(f.isDirectory()){
				return true;
			}
			if(f.isFile()&&
			   (f.getPath().toLowerCase().endsWith
				(".jar"))){
				return true;
			}
			return false;
		}
		/**
		 * [コンポーネントファイルを選択]をリターンします
		 */
		public String getDescription(){
			return 
				Resource.getString("SELCT_COMP_FILTER_DESC");
		}
	}
}
