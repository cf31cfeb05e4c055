/*
 * Lets the user choose which JVM verbose traces (none, all, or those picked from a list) to add to
 * a launch parameter string, and keeps the choice in static fields so it outlives the dialog. The
 * constructor rebuilds the radio buttons and list selection from that static state. The radio
 * handlers only enable or disable the list, and set() turns the current widgets into debug_param
 * before closing through the parent. getDebugParam() is read statically and combines debug_param
 * with MainWindow's start-time parameter into a NUL-terminated byte string, leaving out the trace
 * part while mini-app mode is on.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

class DebugTraceWindow extends AbstractWindow {

    private final int FRAME_WIDTH = 270;

    private final int FRAME_HEIGHT = 230;

    // MainWindow本体
    private MainWindow parent = null;


    // displayリスト
    private JList trace_list = null;

    /**
     * When true, getDebugParam leaves out the trace options even if some are chosen; it changes
     * only through setMiniApp.
     */
    private static boolean  isMini = false;

    private JScrollPane jspn = null;
    
    // 出力デバッグトレース
    private ButtonGroup traceButtonGroup = null;
    private JRadioButton traceOffRadioButton = null;
    private JRadioButton traceOnAllRadioButton = null;
    private JRadioButton traceOnSelectRadioButton = null;

    private JButton setButton = null;
    private JButton cancelButton = null;


    /**
     * Fixed list entries; set() compares its length (2) with the selection size to detect that
     * every entry is chosen.
     */
    private String[] debug_items = null;
    
    // 指定されたデバッグパラメータ
    static private String debug_param = null;    
    // 選択パターン
    static private int selected_item = 0;
    /**
     * List indices chosen at the last set(), restored by the constructor; null until set() first
     * runs. They are saved in every mode, so the list selection survives switching to Off and
     * back.
     */
    static private int[] selected_index = null;

	DebugTraceWindow(MainWindow parent) {
		super(parent, Resource.getString("DEBUG_TRACE_WINDOW_TITLE"));
		
		// 親のMainWindowを設定
		this.parent = parent;
		// WindowListener設定
		addWindowListener();

		trace_list = new JList();
		debug_items = new String[2];
		debug_items[0] = new String("-verbose:class");
		debug_items[1] = new String("-verbose:gc");
		trace_list.setListData(debug_items);
		trace_list.setVisibleRowCount(5);
        trace_list.setFixedCellWidth(160);
        
        if( selected_index != null ) {
            trace_list.setSelectedIndices(selected_index);
        }

		jspn = new JScrollPane(trace_list);

        JLabel trace_label = new JLabel(Resource.getString("OUTPUT_DEBUG_TRACE"));
		JLabel type_label = new JLabel(Resource.getString("DEBUG_TRACE_TYPE"));
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));

		// デバッグ出力
        traceOffRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_OFF"));
        traceOnAllRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_ON_ALL"));
        traceOnSelectRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_ON_SELECT"));
		traceButtonGroup = new ButtonGroup();
		traceButtonGroup.add(traceOffRadioButton);
		traceButtonGroup.add(traceOnAllRadioButton);
		traceButtonGroup.add(traceOnSelectRadioButton);
		
		// 0 is off, 1 is all, 2 is selected, matching the values set() writes; the list is enabled
		// only in mode 2, the same rule the radio handlers apply.
		switch(selected_item) {
		case 1:
			traceOnAllRadioButton.setSelected(true);
			trace_list.setEnabled(false);
			break;
		case 2:
			traceOnSelectRadioButton.setSelected(true);			
			trace_list.setEnabled(true);
			break;
		default: // 0
			traceOffRadioButton.setSelected(true);
			trace_list.setEnabled(false);
			break;
		}

		Container c = getContentPane();
		// コンテナ設定
		c.setLayout(new FlowLayout());

		JPanel pNorth = new JPanel();
		JPanel pCenter = new JPanel();
		JPanel pSouth = new JPanel();
		JPanel pSub1 = new JPanel();
		JPanel pSub2 = new JPanel();
		
		pSub2.setLayout(new BorderLayout());
		pNorth.setLayout(new BorderLayout());
		pCenter.setLayout(new BorderLayout());

		pSub1.add(traceOffRadioButton);
		pSub1.add(traceOnAllRadioButton);
		pSub1.add(traceOnSelectRadioButton);
		
		pNorth.add("North",getFlowPanel(trace_label,FlowLayout.LEFT));
		pNorth.add("South",pSub1);
		
		pCenter.add("North",getFlowPanel(type_label,FlowLayout.LEFT));
		pCenter.add("South",jspn);

		pSouth.add(setButton);
		pSouth.add(cancelButton);

        pSub2.add("North", pNorth);
        pSub2.add("Center", pCenter);
        pSub2.add("South", pSouth);						
		c.add(pSub2);

		// entry,command設定
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		traceOffRadioButton.setActionCommand("traceoff");
		traceOnAllRadioButton.setActionCommand("traceall");
		traceOnSelectRadioButton.setActionCommand("tracesel");
		// ActionListener設定
		ActionDispatcher eventDispatcher = new ActionDispatcher(this);
		setButton.addActionListener(eventDispatcher);
		cancelButton.addActionListener(eventDispatcher);
		traceOffRadioButton.addActionListener(eventDispatcher);
		traceOnAllRadioButton.addActionListener(eventDispatcher);
		traceOnSelectRadioButton.addActionListener(eventDispatcher);
		// Windowサイズ設定
		setResizable(false);
		setSize(FRAME_WIDTH, FRAME_HEIGHT);

	}

	// Set
	void set() {	
		if(traceOffRadioButton.isSelected() == true) {
			selected_item = 0;
			debug_param = null;
		}
		if(traceOnAllRadioButton.isSelected() == true) {
			selected_item = 1;
			debug_param = new String("-verbose:class,gc");
		}
		if(traceOnSelectRadioButton.isSelected() == true) {
			selected_item = 2;
			// An empty selection in mode 2 counts as off, so debug_param becomes null.
			if(!trace_list.isSelectionEmpty()) {
				debug_param = new String();
				Object[] vals = trace_list.getSelectedValues();
				// Selected strings are joined with no separator; with two entries a partial
				// selection is a single option, e.g. only -verbose:gc gives "-verbose:gc", and
				// choosing both is replaced by the combined form below.
				for(int i = 0; i < vals.length; i++) {
					debug_param += new String((String)vals[i]);					
				}
				if(vals.length == debug_items.length) {
					debug_param = "-verbose:class,gc";
				}
			} else {
				debug_param = null;
			}
		}
		selected_index = trace_list.getSelectedIndices();	
		parent.closeWindow(this);
	}
	

	// Cancel
	void cancel() {
		parent.closeWindow(this);
	}
	
	// Trace Off
	void traceoff() {
		trace_list.setEnabled(false);
	}

	// Trace On ALL
	void traceall() {
		trace_list.setEnabled(false);
	}

	// Select
	void tracesel() {
		trace_list.setEnabled(true);
	}
	
	// 指定されたコンポーネントを含んだパネルを返す
	private JPanel getFlowPanel(JComponent comp, int align){
		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(align));
		p.add(comp);
		return p;
	}

	/**
	 * 指定されたデバッグパラメータをバイト列で返す
	 */
	static public byte[] getDebugParam() {
		byte[] debug = new byte[] {0};
		// Example: with start-time parameter S and debug_param "-verbose:gc" the result is the
		// bytes of "S -verbose:gc" plus a trailing 0 byte; with no trace or in mini-app mode it is
		// only "S" and the 0 byte, encoded in the platform default charset.
		if((debug_param != null) && (isMini == false)) {
			debug = new String(MainWindow.getStartTimeParam() + " " +  debug_param + '\0').getBytes();
		} else {
			debug = new String(MainWindow.getStartTimeParam() + '\0').getBytes();			
		}
		return debug;
	}

	/**
	 * ミニアプリモードを指定
	 */
	static void setMiniApp(boolean isMiniApp) {
		isMini = isMiniApp;
	}
	
}
