/*
 * Builds a Swing settings tab for FeliCa networking: a host and port to connect to, a port to
 * listen on, a data file path, and a table of node entries kept in a properties file under
 * emu.home/lib. The constructor builds the panels through lazy getters, then loadValue fills the
 * fields from JAMManager and only afterwards attaches this object as document listener, so later
 * typing reports change events to the inherited listener. set() validates the fields, stores them
 * in JAMManager and writes the node rows back to the file. The add, edit and del methods change
 * the shared compItemVector and then rebuild the table with setList. When emuFelicaDiv is 4, the
 * file path field and node list are never built, and set() neither validates nor saves them.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Tab panel that watches the documents of its own text fields and forwards every change to the
 * listener inherited from TabPanel.
 */
public class VirtualFeliCaSettingWindow extends TabPanel implements DocumentListener {
	private javax.swing.JPanel mainContainer = null;
	private javax.swing.JPanel serverSettingPanel = null;
	private javax.swing.JPanel listenSettingPanel = null;
	private javax.swing.JLabel felicaFilePathLabel = null;
	private javax.swing.JTextField felicaFilePathInfo = null;
	private javax.swing.JButton fileChooserButton = null;
	private javax.swing.JPanel portPanel = null;
	private javax.swing.JLabel listenPortLabel = null;
	private javax.swing.JTextField listenPortInfo = null;

	private javax.swing.JPanel connectHostPanel = null;
	private javax.swing.JPanel connectPortPanel = null;

	private javax.swing.JLabel hostLabel = null;
	private javax.swing.JTextField hostInfo = null;
	private javax.swing.JLabel portLabel = null;
	private javax.swing.JTextField portInfo = null;
	/**
	 * Path read once in loadValue and used as the start point of the file chooser; choosing a file
	 * updates only the text field, not this value.
	 */
	private String fcFilePath; 
	
	private final int TAB_WIDTH = 350;
	
	private static final int TYPE_NOT_INPUT = 0;	// 未入力
	private static final int TYPE_INVALID_FORMAT = 1;	// 不正な形式
	
	private AbstractWindow tabwin;

	private static final String DEFAULT_PATH = "external.fc";
	
	/**
	 * Mode value from the creator; the value 4 removes the data file path field and the node list,
	 * changes the panel titles and drops the fixed panel sizes.
	 */
	private int emuFelicaDiv;

	private final int EXTERNAL_PORT = 28080;

	private javax.swing.JPanel nodeSettingPanel = null;

	private javax.swing.JPanel listPanel = null;	// 外付FeliCa用利用可能ノード設定リストパネル

	private javax.swing.JButton addButton = null;	// 追加ボタン

	private javax.swing.JButton editButton = null;	// 編集ボタン

	private javax.swing.JButton delButton = null;	// 削除ボタン

	private final int NODE_SETTING_PANEL_HEIGHT = 260;// 「利用可能ノード設定」パネルのデフォルト高さ

	private final int LIST_SCROLL_PANE_WIDTH = 400;	// スクロールパネルデフォルト幅

	private final int LIST_SCROLL_PANE_HEIGHT = 150; // スクロールパネルデフォルト高さ

	/**
	 * Preferred widths for the system code, service ID and node code columns, in that order; the
	 * third also pins the node code column width when the list has rows.
	 */
	private final int[] COLUMN_WIDTH = {85, 135, 1340}; // 各カラムの横幅
	
	/**
	 * Used instead of the third COLUMN_WIDTH when the list is empty.
	 */
	private final int NODE_CODE_COLUMN_MIN_WIDTH = 177;// ノードコードカラムの最小幅

	/**
	 * Section names in the node file are this prefix plus a 1-based row number, e.g. "Entry 1" for
	 * the first row.
	 */
	private final String SEC_NAME = "Entry ";

	/**
	 * Keys inside each section, in the same order as the table columns and the entries of each
	 * String[] row.
	 */
	private final String[] ITEM_KEY = {
		"system_code",
		"service_id",
		"node_code",
	};

	/**
	 * getNodeSetting looks up only sections Entry 1 to Entry 100, and add() opens no dialog once
	 * 100 rows exist.
	 */
	private final int MAX_NODE_CODE_COUNT = 100;

	/**
	 * A system code must be exactly 4 hex characters, and only one value is allowed; see
	 * valueCheck.
	 */
	private final int SYSTEM_CODE_LENGTH = 4;

	private final int SYSTEM_CODE_NUM = 1;

	/**
	 * Service IDs are 8 hex characters each, at most 2 comma-separated values.
	 */
	private final int SERVIVE_ID_LENGTH = 8;

	private final int SERVIVE_ID_NUM = 2;

	/**
	 * Node codes are 8 hex characters each, at most 20 comma-separated values.
	 */
	private final int NODE_CODE_LENGTH = 8;
	
	private final int NODE_CODE_NUM = 20;

	//「利用可能ノード設定」ファイルパス
	private final String NODE_SETTING_FILE_PATH = System.getProperty("emu.home") + File.separator + "lib" + File.separator + "locked_node_list.properties";
	
	//編集しているコンポーネント情報のベクタ
	private Vector compItemVector;

	/**
	 * Replaced by a new table every time setList runs, so after add, edit or del it must be read
	 * again from this field rather than from an older reference.
	 */
	private JTable scwTable;

	/**
	 * Model of the current table; it reads rows directly from compItemVector instead of holding
	 * its own copy.
	 */
	private SelectCompTblModel tableModel;

	private JScrollPane listScrollPane;

	/**
	 * Localized header texts; their count of 3 sets the column count and the size of every row
	 * array.
	 */
	private final String[] columnNames=
	{
		Resource.getString("SET_FELICA_SYSTEM_CODE"),
		Resource.getString("SET_FELICA_SERVICE_ID"),
		Resource.getString("SET_FELICA_NODE_CODE"),
	};

	/**
	 * Creates the FeliCa setting tab
	 */
	public VirtualFeliCaSettingWindow(AbstractWindow tabwin, int emuFelicaDiv) {
		super(tabwin);
		this.tabwin = tabwin;
		this.emuFelicaDiv = emuFelicaDiv;
		// initialize must come first, because loadValue writes into the text fields that the
		// getters create.
		initialize();
		loadValue();
	}

	/**
	 * Loads the current settings into the input fields
	 */
	private void loadValue() {
		String loadPort = "";
		hostInfo.setText(JAMManager.getFeliCaServerHost());
		int port = JAMManager.getFeliCaServerPort();
		// A port of -1 is shown as an empty field instead of the text "-1".
		if(port != -1) {
			loadPort = port + "";
		}
		portInfo.setText(loadPort);

		int listenPort = JAMManager.getFeliCaListenPort();
		loadPort = "";
		if(listenPort != -1){
			loadPort = listenPort + "";
		}
		listenPortInfo.setText(loadPort);
		// felicaFilePathInfo exists only when emuFelicaDiv is not 4, so every use of it sits
		// behind this check.
		if(emuFelicaDiv != 4) {
			fcFilePath = new String(JAMManager.getFeliCaDataFilePath());
			// An empty stored path is replaced by external.fc under emu.home/lib and written back
			// at once, so JAMManager has a path as soon as the tab opens.
			if(fcFilePath == null || "".equals(fcFilePath)) {
				fcFilePath = System.getProperty("emu.home") + File.separator + "lib" + File.separator + DEFAULT_PATH;
				// The path goes to JAMManager as bytes with a trailing NUL character, the same
				// form set() writes.
				JAMManager.setFeliCaDataFilePath((fcFilePath + '\00').getBytes());
			}
			felicaFilePathInfo.setText(fcFilePath);
			// Listeners are attached only after the fields are filled, so loading the stored
			// values raises no change events.
			felicaFilePathInfo.getDocument().addDocumentListener(this);
		}
		listenPortInfo.getDocument().addDocumentListener(this);
		hostInfo.getDocument().addDocumentListener(this);
		portInfo.getDocument().addDocumentListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent arg0) {
		// Every change, whichever watched field it comes from and whatever its kind, is forwarded
		// as the same event (1, 0); the insert and remove callbacks below do the same.
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent arg0) {
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent arg0) {
		if(listener != null){
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/* (non-Javadoc)
	 * @see TabPanel#set()
	 */
	boolean set() {
		// Returns true only when validation passes and every store succeeds; each failure shows
		// its own dialog before false is returned.
		boolean result = true;
		// Nothing is checked or stored unless JAMManager.getState() returns 4; any other state
		// shows the app-running warning.
		if(JAMManager.getState() != 4){
			parent.showDialog(Resource.getString("SET_FELICA_WNG_APP_RUNNING"), tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// doValidate has already shown its own dialog on failure, so this branch falls through to
		// the final return false.
		if(doValidate()){
			try{
				String host = hostInfo.getText();
				// Both ports parse here because doValidate ran checkNumber on them; any exception
				// is still caught below and counted as failure.
				int port = Integer.parseInt(portInfo.getText());
				int listenPort = Integer.parseInt(listenPortInfo.getText());
				// Port 28080 is refused for both the connect port and the listen port, before
				// anything is stored.
				if(port == EXTERNAL_PORT){
					parent.showDialog(Resource.format("PORT_ERR", portInfo.getText()), this, JOptionPane.WARNING_MESSAGE);
					return false;
				} else if(listenPort == EXTERNAL_PORT) {
					parent.showDialog(Resource.format("PORT_ERR", listenPortInfo.getText()), this, JOptionPane.WARNING_MESSAGE);
					return false;
				} else {
					// Host and connect port are stored together, and only after both ports pass
					// the 28080 check, so a refused port leaves all stored values unchanged.
					JAMManager.setFeliCaServerInfo(host, port);
				}
				// The path is stored with a trailing NUL, matching loadValue.
				if(emuFelicaDiv != 4) {
					JAMManager.setFeliCaDataFilePath(
							(felicaFilePathInfo.getText() + '\00').getBytes());
				}

				// A non-zero return counts as failure, as does any exception in this block; both
				// lead to the registry error dialog below.
				if(JAMManager.setFeliCaListenPort(listenPort) != 0){
					result = false;
				}
			} catch(Exception e){
				// エラーの場合はフラグを立てておく
				result = false;
			}
			if(!result) {
				parent.showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
			}
			// The node list is written even when the registry step failed, so a false result can
			// still come with a saved list.
			if(emuFelicaDiv != 4) {
				try {
					// A new IniFileEntity is filled from compItemVector in table order, so the
					// second row becomes section "Entry 2" with keys system_code, service_id and
					// node_code.
					IniFileEntity ife = new IniFileEntity(NODE_SETTING_FILE_PATH);
					for(int i = 0 ; i < compItemVector.size() ; i++) {
						String[] item = (String[])compItemVector.get(i);
						for(int j = 0 ; j < ITEM_KEY.length ; j ++) {
							ife.setSectionAttribute(SEC_NAME + (i + 1), ITEM_KEY[j], item[j]);
						}
					}
					ife.save();
				} catch (Exception e) {
					// A write failure shows a warning and returns false even when the registry
					// step succeeded.
					parent.showDialog(Resource.getString("SET_FELICA_NODE_WNG_WRITE_ERR"), this, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			return result;
		}
		return false;
	}
	
	/**
	 * 入力値チェック
	 * @return true チェックが成功した場合
	 */
	private boolean doValidate(){
		// Fields are checked in the order host, connect port, listen port, file path, and only the
		// first failure is reported.
		String input = hostInfo.getText();
		if(!checkInput(input)){
			showDialog(TYPE_NOT_INPUT);
			return false;
		} else {
			// The host must be non-blank and must not contain characters that encode to more than
			// one byte; see checkHalf.
			if(!checkHalf(input)){
				showDialog(TYPE_INVALID_FORMAT);
				return false;
			}
		}

		input = portInfo.getText();
		if(!checkInput(input)){
			showDialog(TYPE_NOT_INPUT);
			return false;
		} else {
			if(!checkNumber(input)){
				showDialog(TYPE_INVALID_FORMAT);
				return false;
			}
		}

		input = listenPortInfo.getText();
		if(!checkInput(input)){
			showDialog(TYPE_NOT_INPUT);
			return false;
		} else {
			if(!checkNumber(input)){
				showDialog(TYPE_INVALID_FORMAT);
				return false;
			}
		}
		// The file path only has to be non-blank; whether the file exists is not checked.
		if(emuFelicaDiv != 4) {
			input = felicaFilePathInfo.getText();
			if(!checkInput(input)){
				showDialog(TYPE_NOT_INPUT);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Maps a TYPE_ constant to a localized warning shown over tabwin; any other value shows an
	 * empty message.
	 */
	private void showDialog(int state){
		String message = null;
		switch(state){
			case TYPE_INVALID_FORMAT:	
				message = Resource.getString("SET_FELICA_WNG_INVALID_INPUT");
				break;
			case TYPE_NOT_INPUT:
				message = Resource.getString("SET_FELICA_WNG_NOT_INPUT");
				break;
			default:
				message = "";
		}
		JOptionPane.showMessageDialog(tabwin, message, Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * @see TabPanel#cancel()
	 */
	void cancel() {

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// All content sits in BorderLayout.NORTH, so it keeps its preferred height instead of
		// stretching to fill the tab.
		setLayout(new BorderLayout());
		this.add(getMainContainer(), BorderLayout.NORTH);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getMainContainer() {
		// Stacks the panels in one column: server settings at row 0, listen settings at row 1 and,
		// unless emuFelicaDiv is 4, the node list at row 3; only the node list has vertical weight
		// (2), so it takes any spare height.
		if (mainContainer == null) {
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.gridheight = 1;
			gridBagConstraints1.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weighty = 0.0D;
			gridBagConstraints1.gridy = 1;

			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.ipady = 0;
			gridBagConstraints.anchor = GridBagConstraints.NORTH;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weighty = 0.0D;
			gridBagConstraints.weightx = 0.5D;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.gridy = 0;

			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.ipadx = 0;
			gridBagConstraints2.ipady = 0;
			gridBagConstraints2.gridheight = 1;
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weighty = 2D;
			gridBagConstraints2.gridy = 3;

			mainContainer = new javax.swing.JPanel();
			mainContainer.setLayout(new GridBagLayout());
			mainContainer.add(getServerSettingPanel(), gridBagConstraints);
			mainContainer.add(getListenSettingPanel(), gridBagConstraints1);
			if(emuFelicaDiv != 4) {
				mainContainer.add(getNodeSettingPanel(), gridBagConstraints2);
			}
		}
		return mainContainer;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getServerSettingPanel() {
		// The host row spans grid row 2 and the port row sits under it at row 3, column 2; the
		// mode picks the border title, and outside mode 4 the panel gets a fixed 350 by 100
		// preferred size.
		if (serverSettingPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.ipadx = 0;
			gridBagConstraints5.weightx = 0.0D;
			gridBagConstraints5.insets = new java.awt.Insets(0,5,0,0);
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;

			java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.ipadx = 0;
			gridBagConstraints4.weightx = 0.1;
			gridBagConstraints4.insets = new java.awt.Insets(0,5,0,0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;

			serverSettingPanel = new javax.swing.JPanel();
			serverSettingPanel.setLayout(new java.awt.GridBagLayout());
			if(emuFelicaDiv == 4) {
				serverSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
						Resource.getString("SET_FELICA_ADHOC_CLIENT_TITLE"), 
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
						javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			} else {
				serverSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
						Resource.getString("SET_FELICA_EXT_ADHOC_CLIENT_TITLE"), 
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
						javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
				serverSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH, 100));
			}
			serverSettingPanel.add(getConnectHostPanel(), gridBagConstraints4);
			serverSettingPanel.add(getConnectPortPanel(), gridBagConstraints5);
		}
		return serverSettingPanel;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getListenSettingPanel() {
		// In mode 4 the port row is widened by an ipadx of TAB_WIDTH; otherwise the label takes
		// row 1 and the path field and chooser button share row 2, while the port panel keeps
		// RELATIVE gridx and gridy and so is placed after the components added before it.
		if (listenSettingPanel == null) {
			java.awt.GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridwidth = 2;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(5,5,0,0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			if(emuFelicaDiv == 4) {
				gridBagConstraints3.ipadx = TAB_WIDTH;
			}

			java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.insets = new java.awt.Insets(0,2,2,2);
			gridBagConstraints.gridy = 2;

			java.awt.GridBagConstraints labelConstraint = new GridBagConstraints();
			labelConstraint.gridx = 0;
			labelConstraint.gridwidth = 3;
			labelConstraint.anchor = GridBagConstraints.WEST;
			labelConstraint.insets = new java.awt.Insets(0,10,0,0);
			labelConstraint.gridy = 1;

			GridBagConstraints filePathConstraint = new GridBagConstraints();

			filePathConstraint.fill = GridBagConstraints.HORIZONTAL;
			filePathConstraint.gridx = 0;
			filePathConstraint.gridy = 2;
			filePathConstraint.gridwidth = 2;
			filePathConstraint.insets = new Insets(0,10,0,0);
			filePathConstraint.weightx = 1.0;

			// The label is created in every mode but added to the panel only when emuFelicaDiv is
			// not 4.
			felicaFilePathLabel = new javax.swing.JLabel();
			felicaFilePathLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_FILEPATH"));

			listenSettingPanel = new javax.swing.JPanel();
			listenSettingPanel.setLayout(new java.awt.GridBagLayout());
			if(emuFelicaDiv == 4) {
				listenSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
						Resource.getString("SET_FELICA_ADHOC_SERVER_TITLE"), 
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
						javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			} else {
				listenSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, 
						Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_TITLE"), 
						javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
						javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
				listenSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH, 100));
			}
			if(emuFelicaDiv != 4) {
				// 外付FeliCa用コンポーネント
				listenSettingPanel.add(felicaFilePathLabel, labelConstraint);
				listenSettingPanel.add(getFelicaFilePathInfo(), filePathConstraint);
				listenSettingPanel.add(getFileChooserButton(), gridBagConstraints);
			}
			listenSettingPanel.add(getPortPanel(), gridBagConstraints3);
		}
		return listenSettingPanel;
	}

	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private javax.swing.JTextField getFelicaFilePathInfo() {
		// Setting 22 columns affects only the preferred width; the text length is not limited.
		if (felicaFilePathInfo == null) {
			felicaFilePathInfo = new javax.swing.JTextField();
			felicaFilePathInfo.setColumns(22);
		}
		return felicaFilePathInfo;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private javax.swing.JButton getFileChooserButton() {
		if (fileChooserButton == null) {
			fileChooserButton = new javax.swing.JButton();
			fileChooserButton.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_REF_BUTTON"));
			fileChooserButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// The chooser starts from fcFilePath, the path loaded at startup, not from the
					// current field text; when that path does not exist it opens at the default
					// location.
					File dir = new File(fcFilePath);
					JFileChooser chooser = null;
					if(dir.exists()) {
						chooser = new JFileChooser(dir);
					} else {
						chooser = new JFileChooser();
					}
					chooser.setDialogTitle(Resource.getString("FELICA_DATAFILE_DIALOG"));
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);					
					// Directories can be picked as well as files, and FeliCaFileFilter controls
					// which entries are listed.
					chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					chooser.setFileFilter(new FeliCaFileFilter());
					chooser.setMultiSelectionEnabled(false);
					int choice = chooser.showOpenDialog(VirtualFeliCaSettingWindow.this);
					// Only an approved choice changes the field, and that change fires the
					// document listener just as typing would.
					if(choice == JFileChooser.APPROVE_OPTION){
						felicaFilePathInfo.setText(chooser.getSelectedFile().toString());
					}
				}
			});
		}
		return fileChooserButton;
	}

	/**
	 * Under BoxLayout.Y_AXIS the list panel and the button panel stack top to bottom in the order
	 * they are added.
	 */
	private javax.swing.JPanel getNodeSettingPanel() {
		if (nodeSettingPanel == null) {
			nodeSettingPanel = new javax.swing.JPanel();
			nodeSettingPanel.setLayout(new BoxLayout(nodeSettingPanel, BoxLayout.Y_AXIS));
			nodeSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder
			(	
				null, 
				Resource.getString("SET_FELICA_NODE_LIST_TITLE"), 
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
				javax.swing.border.TitledBorder.DEFAULT_POSITION, 
				null, 
				null
			));
			nodeSettingPanel.setPreferredSize(new Dimension(TAB_WIDTH, NODE_SETTING_PANEL_HEIGHT));
			nodeSettingPanel.add(BorderLayout.CENTER, getListPanel());
			nodeSettingPanel.add(BorderLayout.SOUTH, getButtonPanel());
		}
		return nodeSettingPanel;
	}

	private javax.swing.JPanel getListPanel() {
		// compItemVector is loaded here before setList, because the table model reads its rows
		// from that vector; this is the only place it is loaded, so in mode 4 it stays null.
		if (listPanel == null) {
			listPanel = new javax.swing.JPanel();
			listPanel.setLayout(new FlowLayout(java.awt.FlowLayout.CENTER));
			compItemVector = getNodeSetting();
			setList();
		}
		return listPanel;
	}

	/**
	 * コンポーネント選択用テーブルの生成
	 * @return JTable 
	 */
	private JTable createComponetTable(){
		// The model has no rows of its own; it reads compItemVector every time the table asks.
		tableModel = new SelectCompTblModel();
		scwTable = new JTable(tableModel);
		// カラムの移動禁止
		scwTable.getTableHeader().setReorderingAllowed(false);
		// カラムのリサイズ禁止
		scwTable.getTableHeader().setResizingAllowed(false);
		// 表示フォーマット用クラス
		scwTable.setDefaultRenderer(Object.class, new SelectCompTblRenderer());
		// 一行選択を設定
		scwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// ヘッダ左揃え
		scwTable.getTableHeader().setDefaultRenderer(new HeaderRenderer(scwTable.getTableHeader().getDefaultRenderer()));
		// カラムのサイズ設定
		for(int i = 0 ; i < columnNames.length ; i++) {
			// Each column gets its fixed preferred width and cannot be resized by the user.
			TableColumn tc = scwTable.getColumnModel().getColumn(i);
			tc.setPreferredWidth(COLUMN_WIDTH[i]);
			tc.setResizable(false);
		}
		
		scwTable.setShowGrid(false);
		// A left double-click opens the edit dialog; the first click of the pair has already
		// selected the row that edit() reads.
		scwTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)){
					if (e.getClickCount() == 2) {
						edit();
					}
				}
			}
		});
		// Enter on the table opens the same edit dialog as a double-click.
		scwTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				if(keyCode == KeyEvent.VK_ENTER){
					edit();
				}
			}
		});

		return scwTable;
	}

	/**
	 * Reads the node file and returns one String[3] per valid section; if the read fails, the list
	 * starts empty.
	 */
	private Vector getNodeSetting(){
		IniFileEntity ife = new IniFileEntity(NODE_SETTING_FILE_PATH);
		try{
			ife.read();
		}catch(Exception e){
			// Runtime errors are only logged; a FileNotFoundException instead writes an empty file
			// at the same path and logs if that write fails.
			if(e instanceof RuntimeException){
				System.err.println(Resource.format("READ_ERR", ife.getName()));
			}
			if(e instanceof FileNotFoundException){
				IniFileEntity ife2 = new IniFileEntity(NODE_SETTING_FILE_PATH);
				try{
					ife2.save();
					ife = ife2;
				}catch(IOException ioe){
					System.err.println(Resource.format
														("WRITE_ERR", ife.getName()));
				}
			}
			// Every failure path returns an empty list, so no rows are shown for a file that could
			// not be read.
			return new Vector();
		}

		Vector result = new Vector();

		// Sections are looked up by number from Entry 1 to Entry 100, so a missing Entry 3 is just
		// skipped and later entries still load, while sections above Entry 100 are ignored.
		for(int i = 0 ; i < MAX_NODE_CODE_COUNT ; i ++) {
			String sectionName = SEC_NAME + (i + 1);
			if(ife.getSection(sectionName) != null) {
				String[] item = new String[columnNames.length];
				item[0] = ife.getSectionAttribute(sectionName, ITEM_KEY[0]);
				item[1] = ife.getSectionAttribute(sectionName, ITEM_KEY[1]);
				item[2] = ife.getSectionAttribute(sectionName, ITEM_KEY[2]);
				// A section is dropped entirely if any of its three values fails valueCheck; for
				// example a system_code of "12345" has 5 characters and removes the whole row.
				if(!valueCheck(item[0], SYSTEM_CODE_LENGTH, SYSTEM_CODE_NUM) 
					|| !valueCheck(item[1], SERVIVE_ID_LENGTH, SERVIVE_ID_NUM)
					|| !valueCheck(item[2], NODE_CODE_LENGTH, NODE_CODE_NUM)) {
					continue;
				}
				// Each value is joined again with the spaces around commas trimmed: " 0001 , 0002"
				// splits into " 0001 " and " 0002" and becomes "0001,0002", and a trailing comma
				// as in "0001," disappears because split drops trailing empty pieces.
				for(int j = 0 ; j < item.length ; j ++) {
					String str = "";
					String[] ary = item[j].split(",");
					for(int k = 0 ; k < ary.length ; k ++) {
						str += ary[k].trim();
						if(k < (ary.length - 1)) {
							str += ",";
						}
					}
					item[j] = str;
				}
				result.addElement(item);
			}
		}
		return result;
	}

	/**
	 * 入力値チェック
	 * @param input
	 * @param digitNum
	 * @param typeNum
	 * @return
	 */
	private boolean valueCheck(String input, int digitNum, int typeNum){
		// Returns true when input holds at most typeNum comma-separated values and each one, after
		// trimming, has exactly digitNum characters and parses as hexadecimal.
		int length = typeNum * (digitNum + ",".length()) - ",".length();
		if(input == null || input.equals("")){
			//入力なし
			return false;
		} else {
			boolean rez = true;
			String[] item = input.split(",");
			// Three service IDs fail against typeNum 2 here, before any value is examined.
			if(item.length > typeNum) {
				return false;
			}
			for(int j = 0 ; j < item.length ; j++){
				item[j] = item[j].trim();
				// An empty piece, as in "0001,,0002", has length 0 and fails here; "ABCD" passes
				// the length and hex checks for a system code, while "ABCG" fails the parse.
				if(item[j].length() != digitNum){
					rez = false;
					break;
				} else {
					try{
						// 入力文字列のチェック(今のところ16進数のみで動作)
						Long.parseLong(item[j],16);
					} catch(Exception e){
						rez = false;
						break;
					}
				}
			}
			return rez;
		}
	}

	/**
	 * ボタンパネルの生成
	 * @return JPanel ボタンパネル
	 */
	private JPanel getButtonPanel(){
		// All three buttons share one ActionDispatcher built on this panel and are told apart by
		// the action command strings "add", "edit" and "del".
		JButton add		= new JButton(Resource.getString("ADD"));
		JButton edit	= new JButton(Resource.getString("EDIT"));
		JButton del		= new JButton(Resource.getString("DELETE"));

		add.setActionCommand("add");
		edit.setActionCommand("edit");
		del.setActionCommand("del");

		ActionDispatcher ac = new ActionDispatcher(this);

		add.addActionListener(ac);
		edit.addActionListener(ac);
		del.addActionListener(ac);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
		buttonPanel.add(add);
		buttonPanel.add(edit);
		buttonPanel.add(del);

		return buttonPanel;
	}

	/**
	 * リストの初期化
	 */
	private void setList(){
		// Builds a fresh table and scroll pane and adds them to listPanel; callers must remove the
		// previous scroll pane first, as add, edit and del do, or two lists would be shown.
		scwTable = createComponetTable();
		// With auto-resize off the fixed column widths hold, and the wide node code column scrolls
		// horizontally.
		scwTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		listScrollPane = new JScrollPane(scwTable);
		listScrollPane.setVerticalScrollBarPolicy(
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		listScrollPane.setHorizontalScrollBarPolicy(
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// With rows, the node code column is pinned to 1340 pixels to give room for long comma
		// lists; with no rows it is pinned to 177, and 85 + 135 + 177 = 397 pixels fits inside the
		// 400-pixel scroll pane.
		if(compItemVector.size() > 0) {
			scwTable.getColumnModel().getColumn(2).setMinWidth(COLUMN_WIDTH[2]);
			scwTable.getColumnModel().getColumn(2).setMaxWidth(COLUMN_WIDTH[2]);
		} else {
			scwTable.getColumnModel().getColumn(2).setMinWidth(NODE_CODE_COLUMN_MIN_WIDTH);
			scwTable.getColumnModel().getColumn(2).setMaxWidth(NODE_CODE_COLUMN_MIN_WIDTH);	
		}
		listScrollPane.setPreferredSize
			(new Dimension(LIST_SCROLL_PANE_WIDTH, LIST_SCROLL_PANE_HEIGHT));
		listPanel.add(listScrollPane);
		// Refreshes the panel after the swap so the new scroll pane is painted.
		listPanel.updateUI();
	}
	
	/**
	 * ノード設定をリストに追加する
	 */
	void add(){
		// 追加しようとする時点で100個ノードが登録されていたら表示しない
		if(compItemVector.size() >= MAX_NODE_CODE_COUNT) {
			return;
		}
		// The same array goes to the dialog and, after OK, is appended as the row, so the row
		// holds whatever the dialog left in it.
		String[] currentSetComponent = new String[columnNames.length];
		currentSetComponent[0] = "";
		currentSetComponent[1] = "";
		currentSetComponent[2] = "";

		VirtualFeliCaEditWindow win = new VirtualFeliCaEditWindow(
				Resource.getString("SET_FELICA_NODE_LIST_ADD_TITLE"), 
				parent, 
				currentSetComponent
		);
		win.setLocation(parent.getShowLocation(win.getWidth(), win.getHeight(), tabwin));
		
		boolean okPressed = win.showWindow();
		if(!okPressed) {
			return;
		}
		// The new row goes to the end and becomes section Entry n, where n is the row count, on
		// the next set().
		compItemVector.addElement(currentSetComponent);
		int selectedRowIndex = compItemVector.size() - 1;// 編集中の行番号
		// The old scroll pane is removed and a whole new table is built instead of firing a model
		// change.
		listPanel.remove(listScrollPane);
		listScrollPane = null;
		scwTable = null;
		setList();
		// Selection and scrolling use the new scwTable from setList; scrolling to row height times
		// the row count brings the new last row into view.
		scwTable.setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
		listScrollPane.getVerticalScrollBar();
		listScrollPane.getViewport().setViewPosition(new Point(0,scwTable.getRowHeight() * compItemVector.size()));
		// Reports the change with the same event the text fields send.
		listener.tabPanelEvent(this, 1, 0);
	}

	/**
	 * リストの選択している項目を変更する
	 */
	void edit(){
		// Works on the selection of the current table; -1 means nothing is selected and the method
		// does nothing.
		int selectedRowIndex = scwTable.getSelectedRow();//編集中の行番号
		if(selectedRowIndex == -1 || selectedRowIndex > compItemVector.size()) {
			return;
		}
		String[] item = (String[]) compItemVector.get(selectedRowIndex);
		// The dialog gets a copy of the row, so Cancel leaves the stored row untouched.
		String[] currentSetComponent = new String[columnNames.length];
		currentSetComponent[0] = "" + item[0];
		currentSetComponent[1] = "" + item[1];
		currentSetComponent[2] = "" + item[2];

		VirtualFeliCaEditWindow win = new VirtualFeliCaEditWindow(
				Resource.getString("SET_FELICA_NODE_LIST_EDIT_TITLE"), 
				parent, 
				currentSetComponent
		);
		win.setLocation(parent.getShowLocation(win.getWidth(), win.getHeight(), tabwin));
		
		boolean okPressed = win.showWindow();
		if(!okPressed) {
			return;
		}
		// On OK the new values are copied into the existing array rather than replacing it, so the
		// vector keeps the same object at this index.
		String[] beforeChangeSCM = (String[]) compItemVector.get(selectedRowIndex);
		for(int i = 0 ; i < beforeChangeSCM.length ; i++) {
			beforeChangeSCM[i] = currentSetComponent[i];
		}
		listPanel.remove(listScrollPane);
		listScrollPane = null;
		scwTable = null;
		setList();
		scwTable.setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
		// Scrolls to row height times the index, which is the top of the edited row.
		listScrollPane.getViewport().setViewPosition(new Point(0,scwTable.getRowHeight() * selectedRowIndex));
		listener.tabPanelEvent(this, 1, 0);
	}

	/**
	 * リストの選択項目を削除する
	 */
	void del(){
		// A row is removed at once, without confirmation, when one is selected.
		int selectedRow = scwTable.getSelectedRow();
		if(selectedRow < 0){
			return;
		}
		compItemVector.removeElementAt(selectedRow);
		listPanel.remove(listScrollPane);
		listScrollPane = null;
		scwTable = null;
		setList();
		// The same index stays selected and now shows the following row; if the last row was
		// removed, for example index 4 of 5 rows, the size becomes 4 and the selection moves to
		// index 3.
		if(compItemVector.size() > 0){
			if(compItemVector.size() < selectedRow + 1){
				selectedRow = compItemVector.size() - 1;
			}
			scwTable.setRowSelectionInterval(selectedRow, selectedRow);
			listScrollPane.getViewport().setViewPosition(new Point(0,scwTable.getRowHeight() * selectedRow));
		}
		// The change is reported even when the list is now empty.
		listener.tabPanelEvent(this, 1, 0);
	}

	/**
	 * This method initializes portPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getPortPanel() {
		// Left-aligned row with the listen port label and field.
		if (portPanel == null) {

			FlowLayout listenPortElementsLayout = new FlowLayout();
			listenPortElementsLayout.setAlignment(FlowLayout.LEFT);

			listenPortLabel = new javax.swing.JLabel();
			listenPortLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_SERVER_PORT"));

			portPanel = new javax.swing.JPanel();
			portPanel.setLayout(listenPortElementsLayout);
			portPanel.add(listenPortLabel, null);
			portPanel.add(getListenPortInfo(), null);
		}
		return portPanel;
	}

	/**
	 * This method initializes listenPortInfo	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private javax.swing.JTextField getListenPortInfo() {
		if (listenPortInfo == null) {
			listenPortInfo = new javax.swing.JTextField();
			listenPortInfo.setColumns(5);
			// The document is swapped here, before loadValue attaches this panel as listener to
			// the field's document, so the listener ends up on the HalfNumberDocument.
			listenPortInfo.setDocument(new HalfNumberDocument(5));
		}
		return listenPortInfo;
	}

	/**
	 * This method initializes connectHostPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getConnectHostPanel() {
		if (connectHostPanel == null) {
			FlowLayout hostPanelElementsLayout = new FlowLayout();
			hostPanelElementsLayout.setAlignment(FlowLayout.LEFT);

			hostLabel = new javax.swing.JLabel();
			hostLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_CLIENT_HOST"));

			connectHostPanel = new javax.swing.JPanel();
			connectHostPanel.setLayout(hostPanelElementsLayout);
			// Host and connect port rows each get a fixed 200 by 30 preferred size.
			connectHostPanel.setPreferredSize(new Dimension(200, 30));
			connectHostPanel.add(hostLabel, null);
			connectHostPanel.add(getHostInfo(), null);
		}
		return connectHostPanel;
	}

	/**
	 * This method initializes connectPortPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getConnectPortPanel() {
		if (connectPortPanel == null) {
			FlowLayout portPanelElementsLayout = new FlowLayout();
			portPanelElementsLayout.setAlignment(FlowLayout.LEFT);

			portLabel = new javax.swing.JLabel();
			portLabel.setText(Resource.getString("SET_FELICA_EXT_ADHOC_CLIENT_PORT"));

			connectPortPanel = new javax.swing.JPanel();
			connectPortPanel.setLayout(portPanelElementsLayout);
			connectPortPanel.setPreferredSize(new Dimension(200, 30));
			connectPortPanel.add(portLabel, null);
			connectPortPanel.add(getPortInfo(), null);
		}
		return connectPortPanel;
	}

	/**
	 * This method initializes hostInfo	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private javax.swing.JTextField getHostInfo() {
		if (hostInfo == null) {
			hostInfo = new javax.swing.JTextField();
			// As with the port fields, HostInfoDocument is set before loadValue attaches the
			// listener to hostInfo's document.
			hostInfo.setDocument(new HostInfoDocument(255));
			hostInfo.setColumns(15);
		}
		return hostInfo;
	}

	/**
	 * This method initializes portInfo	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private javax.swing.JTextField getPortInfo() {
		if (portInfo == null) {
			portInfo = new javax.swing.JTextField();
			portInfo.setColumns(5);
			portInfo.setDocument(new HalfNumberDocument(5));
		}
		return portInfo;
	}

	/**
	 * PlainDocument that drops any insert which would push the total length past limit; a refused
	 * insert adds nothing at all, not even part of the text.
	 */
	public class LimitedDocument extends PlainDocument{
		int limit;
		LimitedDocument(int limit){
			this.limit = limit;
		}

		public void insertString(int off, String str, AttributeSet at){
			// The length after the insert is checked, so pasting 5 characters into 3 of a limit
			// of 5 is refused.
			if(getLength() + (str == null ? 0 : str.length()) > limit){
				return;
			}
			try{
				super.insertString(off, str, at);
			}catch(BadLocationException e){
				// A BadLocationException is only printed, and the text stays as it was.
				System.out.println(e);
			}
		}
	}
	
	/**
	 * Returns false for text that is not an int, for example "8O80" or "99999999999", which
	 * overflows int, and for values above 65535 such as 70000.
	 */
	private static boolean checkNumber(String input){
		boolean result = false;
		try{
			// Any int up to 65535 is accepted; negative values are not checked here.
			result = Integer.parseInt(input) <= 65535; 
		} catch (NumberFormatException e){
		}
		return result;
	}
	
	/**
	 * Compares the character count with the byte count in the platform default charset;
	 * "localhost" gives 9 and 9 and passes, while any character encoded as several bytes makes the
	 * counts differ.
	 */
	private static boolean checkHalf(String input){
		byte[] bytes = input.getBytes();
		if(input.length() == bytes.length){
			return true;
		}
		return false;
	}
	
	/**
	 * False for null, empty or whitespace-only text such as "   ".
	 */
	public boolean checkInput(String input){
		boolean result = false;
		if(input != null && !"".equals(input)){
			if(!(input.trim()).equals("")){
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * リスト表示用テーブルのレンダラ
	 */
	class SelectCompTblRenderer extends JLabel implements TableCellRenderer {
		/**
		 * One JLabel is reused for every cell, so opacity, colors and text are set on every call
		 * to keep state from the last painted cell from carrying over.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value, 
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {
			// setOpaque for SEL_BACK_COLOR 	
			setOpaque(true);	
			// 文字の左寄せ表示	
			setHorizontalAlignment(LEFT);
			// selectedCell色にする
			if(isSelected){
				setBackground(Color.black);
				setForeground(Color.white);
			// 通常行
			} else {
				// 偶数行＝白色
				if(row % 2 ==0) {
					setBackground(Color.white);
				// 奇数行＝グレー
				} else {
					setBackground(new Color(238,238,238));
				}
				setForeground(Color.black);
			}
			// 中身を反映
			setText((String)value);
			// ツールチップを表示
			setToolTipText((String)value);
			// 本クラスを返す
			return this;
		}
	}

	/**
	 * JTableのヘッダ用レンダラ
	 */
	class HeaderRenderer implements TableCellRenderer {  
		/**
		 * The wrapped default header renderer; only the alignment of its component is changed.
		 */
		private final TableCellRenderer tcr;  

		public HeaderRenderer(TableCellRenderer tcr) {  
			this.tcr = tcr;  
		}  

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {  
			// The component from the wrapped renderer is cast to JLabel, as the standard Swing
			// header renderer returns a JLabel, and set to left alignment.
			final JLabel lbl = (JLabel) tcr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);  
			lbl.setHorizontalAlignment(SwingConstants.LEFT);
			return lbl;  
		}  
	}  
	
	/**
	 * リスト表示用テーブルのモデル
	 */
	class SelectCompTblModel extends AbstractTableModel implements TableModelListener{
		/**
		 * Registers itself as its own listener, so fireTableCellUpdated from setValueAt reaches
		 * tableChanged.
		 */
		SelectCompTblModel(){
			this.addTableModelListener(this);
		}

		/**
		 * Cells are read-only; rows change only through the add, edit and delete dialogs.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public int getRowCount(){
			// The row count follows compItemVector directly and is 0 while it is null.
			return (compItemVector != null)? compItemVector.size() : 0;
		}

		public int getColumnCount(){
			return columnNames.length;
		}

		public String getColumnName(int columnIndex){
			if(columnIndex  < columnNames.length){
				return columnNames[columnIndex];
			} else {
				return null;
			}
		}

		public Object getValueAt(int rowIndex, int columnIndex){
			// A row index past the end of the vector yields a plain Object instead of a cell
			// value.
			if(rowIndex < compItemVector.size()){
				return (((String[]) compItemVector.get(rowIndex))[columnIndex]);
			} else {
				return new Object();
			}
		}

		public Class getColumnClass(int columnIndex){
			// The column class comes from row 0: String when rows exist and Object for an empty
			// list; either way JTable finds the Object renderer set in createComponetTable, as
			// String has no default renderer of its own.
			return (getValueAt(0, columnIndex).getClass());
		}

		public void setValueAt(Object obj, int rowIndex, int columnIndex){
			// Writes into the shared row array, so the change also shows in compItemVector.
			String[] temp = (String[]) compItemVector.get(rowIndex);
			temp[columnIndex] = (String) obj;
			fireTableCellUpdated(rowIndex, columnIndex);
		}

		public void tableChanged(TableModelEvent e){
			@SuppressWarnings("unused")
			int col = e.getColumn();
			int row = e.getLastRow();

			if(row < compItemVector.size()){
				String[] check = (String[]) compItemVector.get(row);
			}
		}
	}
}
