/*
 * Provides a dialog for choosing VM trace options: off, all, or a chosen subset of 17 named trace
 * items. Settings live in static fields, so they outlive each window instance and are restored
 * when the next one is built. set() commits the radio choice and list selection to those fields,
 * and cancel() closes without touching them. getDebugParam() is static and turns the committed
 * choice into a NUL-terminated byte string, which ConnectWindow passes to
 * JAMManager.invokeApplication.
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
	private final int FRAME_HEIGHT = 270;

	private JList trace_list;
	private ButtonGroup traceButtonGroup;
	private JRadioButton traceOffRadioButton;
	private JRadioButton traceOnAllRadioButton;
	private JRadioButton traceOnSelectRadioButton;
	private JScrollPane jspn;
	private MainWindow parent;
	private JButton setButton;
	private JButton cancelButton;
	private String[] debug_items = null;
	// options passed to the VM, or null when tracing is off
	private static String debug_param = null;
	// 0: off, 1: all, 2: selected items
	private static int selected_item = 0;
	// list selection at the last SET
	private static int[] selected_index = null;
	
	DebugTraceWindow(MainWindow parent) {
		super(parent, Resource.getString("DEBUG_TRACE_WINDOW_TITLE"));
		
		this.parent = parent;
		
		addWindowListener();
		
		trace_list = new JList();
	    // The order of these names fixes the indices saved in selected_index; reordering them
	    // would restore a different selection next time.
	    debug_items = new String[17];
	    debug_items[0] = new String("traceallocation");
	    debug_items[1] = new String("tracegc");
	    debug_items[2] = new String("tracegcverbose");
	    debug_items[3] = new String("traceclassloading");
	    debug_items[4] = new String("traceclassloadingverbose");
	    debug_items[5] = new String("traceverifier");
	    debug_items[6] = new String("tracestackmaps");
	    debug_items[7] = new String("tracebytecodes");
	    debug_items[8] = new String("tracemethods");
	    debug_items[9] = new String("tracemethodsverbose");
	    debug_items[10] = new String("tracestackchunks");
	    debug_items[11] = new String("traceframes");
	    debug_items[12] = new String("traceexceptions");
	    debug_items[13] = new String("traceevents");
	    debug_items[14] = new String("tracemonitors");
	    debug_items[15] = new String("tracethreading");
	    debug_items[16] = new String("tracenetworking");
	    
	    trace_list.setListData(debug_items);
	    trace_list.setVisibleRowCount(5);
	    trace_list.setFixedCellWidth(160);
	    
	    // restore the selection from the last SET
	    if (selected_index != null) {
	    	// The saved selection is restored even when the list is then disabled below, so it
	    	// reappears if the user switches back to selected items.
	    	trace_list.setSelectedIndices(selected_index);
	    }
	    
	    jspn = new JScrollPane(trace_list);
	    
		JLabel outputTraceLabel = new JLabel(Resource.getString("OUTPUT_DEBUG_TRACE"));
		JLabel traceTypeLabel = new JLabel(Resource.getString("DEBUG_TRACE_TYPE"));
		
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		traceOffRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_OFF"));
		traceOnAllRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_ON_ALL"));
		traceOnSelectRadioButton = new JRadioButton(Resource.getString("DEBUG_TRACE_ON_SELECT"));
		
		traceButtonGroup = new ButtonGroup();
		traceButtonGroup.add(traceOffRadioButton);
		traceButtonGroup.add(traceOnAllRadioButton);
		traceButtonGroup.add(traceOnSelectRadioButton);
		
		// Rebuilds the radio state from the last SET; the list is enabled only in case 2, and any
		// other value falls back to off.
		switch(selected_item) {
		case 1:
			traceOnAllRadioButton.setSelected(true);
			trace_list.setEnabled(false);
			break;
		case 2:
			traceOnSelectRadioButton.setSelected(true);
			trace_list.setEnabled(true);
			break;
		default:
			traceOffRadioButton.setSelected(true);
			trace_list.setEnabled(false);
			break;
		}
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new FlowLayout());
		
		JPanel pnc = new JPanel();
		JPanel traceOutputJpn = new JPanel();
		JPanel traceListJpn = new JPanel();
		JPanel traceButtonJpn = new JPanel();
		JPanel dbJpn1 = new JPanel();
		
		pnc.setLayout(new BorderLayout());
		traceOutputJpn.setLayout(new BorderLayout());
		traceListJpn.setLayout(new BorderLayout());
		traceButtonJpn.add(traceOffRadioButton);
		traceButtonJpn.add(traceOnAllRadioButton);
		traceButtonJpn.add(traceOnSelectRadioButton);
		traceOutputJpn.add("North", getFlowPanel(outputTraceLabel, FlowLayout.LEFT));
		traceOutputJpn.add("South", traceButtonJpn);
		traceListJpn.add("North", getFlowPanel(traceTypeLabel, FlowLayout.LEFT));
		traceListJpn.add("South", jspn);
		dbJpn1.add(setButton);
		dbJpn1.add(cancelButton);
		
		pnc.add("North", traceOutputJpn);
		pnc.add("Center", traceListJpn);
		pnc.add("South", dbJpn1);
		contentPane.add(pnc);
		
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		// The radio buttons also dispatch commands, so the list is enabled or disabled
		// immediately, before SET is pressed.
		traceOffRadioButton.setActionCommand("traceoff");
		traceOnAllRadioButton.setActionCommand("traceall");
		traceOnSelectRadioButton.setActionCommand("tracesel");
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		setButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);
		traceOffRadioButton.addActionListener(dispatcher);
		traceOnAllRadioButton.addActionListener(dispatcher);
		traceOnSelectRadioButton.addActionListener(dispatcher);
		
		setResizable(false);
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
	}
		
	/**
	 * Example: choosing selected items with tracegc and tracemethods produces " -tracegc
	 * -tracemethods", including the leading space.
	 */
	void set() {
		if (traceOffRadioButton.isSelected()) {
			selected_item = 0;
			debug_param = null;
		} else if (traceOnAllRadioButton.isSelected()) {
			selected_item = 1;
			debug_param = new String("-traceall");
		} else if (traceOnSelectRadioButton.isSelected()) {

			selected_item = 2;

			if (!trace_list.isSelectionEmpty()) {
				debug_param = new String();
				Object[] selected_debug_items = trace_list.getSelectedValues();
				for (int i = 0; i < selected_debug_items.length; i++) {
					debug_param = debug_param + new String(" -" + (String)selected_debug_items[i]);
				}
			} else {
				// Selected mode with nothing selected stores null, just like off, but
				// selected_item stays 2, so the next window reopens in selected mode.
				debug_param = null;
			}
		}
		// Indices are saved in every mode, so a selection made before switching to off or all is
		// still restored next time.
		selected_index = trace_list.getSelectedIndices();
		parent.closeWindow(this);
	}
	
	/**
	 * The static settings are left as they were, so getDebugParam keeps returning the value from
	 * the last SET.
	 */
	void cancel(){
		parent.closeWindow(this);
	}
	
	/**
	 * Disables the list without clearing its selection; set() still saves those indices.
	 */
	void traceoff() {
		trace_list.setEnabled(false);
	}
	
	void traceall() {
		trace_list.setEnabled(false);
	}
	
	void tracesel() {
		trace_list.setEnabled(true);
	}

	private JPanel getFlowPanel(JComponent jc, int align) {
		JPanel jp = new JPanel();
		jp.setLayout(new FlowLayout(align));
		jp.add(jc);
		return jp;
	}

	public static byte[] getDebugParam() {
    	// When tracing is off, a single zero byte is returned.
    	byte[] params = {(byte)0};
    	
    	if(debug_param != null) {
    		StringBuffer title = new StringBuffer();
    		title.append(debug_param);
    		title.append('\0');    // needs a NULL string terminator
    		// Example: "-traceall" becomes 9 bytes in the platform default charset plus the
    		// trailing NUL, giving 10 bytes.
    		params = title.toString().getBytes();
    	}
    	
    	return params;
	}
}
