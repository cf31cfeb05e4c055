/*
 * Builds the sound settings tab: a mode chooser, sound library and output device choosers, and
 * per-channel sound group and instrument choosers paired with a 16-row table of the channel
 * assignments. A shared SoundDefinition supplies the names and lists, and a shared SoundSetting
 * holds the values that the handlers write into and that set() saves. Before a handler changes
 * other choosers by code, it turns listeners off with enableEvent or enableSelectionListener, so
 * the combo boxes and the table can drive each other without re-entering. The old* fields keep a
 * snapshot that cancel() writes back and set() refreshes after saving.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class SoundSettingWindow extends TabPanel {
    /**
     * Receives the action events of all six combo boxes. enableEvent adds and removes it as a
     * pair, and adding it twice without a remove would deliver each event twice.
     */
    private ActionDispatcher actionListener;
    private SelectionListener selectionListener;
	private JTable scwTable;
	private SelectCompTblModel tableModel;
	private JScrollPane scrollpane;
	private JComboBox instrumentComboBox;
	private JComboBox soundGroupComboBox;
	private JComboBox channelComboBox;

	/**
	 * Selection model of the table, assigned in createComponetTable. enableSelectionListener
	 * dereferences it, so it must not be called before the table exists.
	 */
	ListSelectionModel lsmodel;
	/**
	 * Stores the chosen mode in curMode and in the setting, then re-applies the enabled state.
	 * enableComponent unlocks channel editing only for mode index 0.
	 */
	public  void selectMode(){
		int sel = modeChangeComboBox.getSelectedIndex();
		if(sel<0){
			sel = 0;
		}
		curMode = sel;

		enableComponent();
		setting.setPlayMode(sel);

		if(listener!=null){
			listener.tabPanelEvent(this, 2,0);
		}
	}
	/**
	 * The library combo and the strings from getSoundLibIndexString are parallel arrays. When no
	 * index string exists for the chosen position, the setting is left unchanged and the listener
	 * is not notified, although curSoundLib and the enabled state have already changed.
	 */
	public void selectSoundLib(){
		int sel = soundLibComboBox.getSelectedIndex();
		if(sel<0){
			sel = 0;
		}
		curSoundLib = sel;
		enableComponent();
		String[] idx = def.getSoundLibIndexString();
		if(idx!=null && sel<idx.length && idx[sel]!=null){
			setting.setLibraryIndex(idx[sel]);
		}else{
			return;
		}
		if(listener!=null){
			listener.tabPanelEvent(this, 2,0);
		}
	}
	/**
	 * The combo position also indexes the GUID array, so the device names and the GUIDs must share
	 * order and length. With no GUIDs, only the listener is notified.
	 */
	public void selectDevice(){
		int sel = deviceComboBox.getSelectedIndex();
		if(sel<0){
			sel = 0;
		}
		String[] guid = def.getSoundDeviceGUID();
		if(guid!=null){
			setting.setDevice(guid[sel]);
		}
		if(listener!=null){
			listener.tabPanelEvent(this, 2,0);
		}
	}

	/**
	 * Mode 0 unlocks the library chooser, and also the channel editing widgets unless the current
	 * library reports UCS enabled. Any other mode locks all of them. The device combo is not
	 * touched when devEnableFlag is false, so it stays disabled when there are no devices. The
	 * final repaint lets the renderer redraw with the new colours.
	 */
	private void enableComponent(){
		if(curMode == 0){
			if(devEnableFlag){
				deviceComboBox.setEnabled(true);
			}
			soundLibComboBox.setEnabled(true);
			if(def.isUcsEnabled(curSoundLib)){
				channelComboBox.setEnabled(false);
				soundGroupComboBox.setEnabled(false);
				instrumentComboBox.setEnabled(false);
				scrollpane.getVerticalScrollBar().setEnabled(false);
				scrollpane.setWheelScrollingEnabled(false);
				scwTable.setEnabled(false);
			}else {
				channelComboBox.setEnabled(true);
				soundGroupComboBox.setEnabled(true);
				instrumentComboBox.setEnabled(true);
				scrollpane.getVerticalScrollBar().setEnabled(true);
				scrollpane.setWheelScrollingEnabled(true);
				scwTable.setEnabled(true);
			}
		}else{
			if(devEnableFlag){
				deviceComboBox.setEnabled(false);
			}
			soundLibComboBox.setEnabled(false);
			channelComboBox.setEnabled(false);
			soundGroupComboBox.setEnabled(false);
			instrumentComboBox.setEnabled(false);
			scrollpane.getVerticalScrollBar().setEnabled(false);
			scrollpane.setWheelScrollingEnabled(false);
			scwTable.setEnabled(false);
		}
		scwTable.repaint();
	}
	public void selectChannel(){
		// Removing the table listener first keeps addRowSelectionInterval from calling back into
		// SelectionListener, which would repeat this same loading. Under single selection the new
		// row replaces the old one.
		enableSelectionListener(false);
		int sel = channelComboBox.getSelectedIndex();
		if(sel<0){
			sel = 0;
		}

		if(sel != scwTable.getSelectedRow()){
			scwTable.addRowSelectionInterval(sel,sel);

			enableEvent(false);
			int[] setting0 = setting.getCurrentSetting(sel);
			// The group combo has one entry ahead of the groups, so a stored group g sits at index
			// g+1 and unset (-1) sits at 0. For example, group 2 is index 3. This must happen
			// before getComboBoxList(2), which reads the group combo.
			soundGroupComboBox.setSelectedIndex(setting0[0]+1);
			String[] insList = getComboBoxList(2);
			instrumentComboBox.removeAllItems();
			for(int i=0;i<insList.length;i++){
				instrumentComboBox.addItem(insList[i]);
			}
			// Reverses the packing in update. Group 16 stores the instrument position directly,
			// and other groups store group*8+position. For example, a stored 21 in group 2 gives
			// 21%8 = 5.
			if(setting0[0]==-1){
				instrumentComboBox.setSelectedIndex(0);
			}else if(setting0[0]==16){
				instrumentComboBox.setSelectedIndex(setting0[1]);
			}else{
				instrumentComboBox.setSelectedIndex(setting0[1]%8);
			}
			enableEvent(true);
		}
		enableSelectionListener(true);
	}
	/**
	 * Rebuilds the instrument list for the new group. After removeAllItems, the first added item
	 * becomes selected, so the channel gets the group's first instrument, and the row cells and
	 * stored pair follow. Events stay off so addItem does not trigger selectInstrument.
	 */
	public void selectSoundGroup(){
		enableEvent(false);
		String[] insList = getComboBoxList(2);
		instrumentComboBox.removeAllItems();
		for(int i=0;i<insList.length;i++){
			instrumentComboBox.addItem(insList[i]);
		}

		int idx = soundGroupComboBox.getSelectedIndex();
		if(idx<0){
			idx = 0;
		}
		String[] group = def.getSoundGroupAll();

		// Indexes the same array that filled the combo, so group_name matches the combo text.
		String group_name = group[idx];

		String inst_name = (String)instrumentComboBox.getSelectedItem();

		int chIdx = channelComboBox.getSelectedIndex();
		if(chIdx<0){
			chIdx = 0;
		}

		tableModel.setValueAt(group_name ,chIdx,1);
		tableModel.setValueAt(inst_name,chIdx,2);

		update(chIdx);
		enableEvent(true);
		if(listener!=null){
			listener.tabPanelEvent(this, 2,0);
		}
	}
	public void selectInstrument(){
		enableEvent(false);
		int idx = soundGroupComboBox.getSelectedIndex();
		if(idx<0){
			idx = 0;
		}
		int ins_idx = instrumentComboBox.getSelectedIndex();
		if(ins_idx<0){
			ins_idx = 0;
		}

		// Group index 0 is the combined list (the ALL case). Position 0 means unset, positions 1
		// to 128 cover groups 0 to 15 at eight each, and higher positions belong to group 16. For
		// example, position 10 gives group 9/8 = 1 and instrument 9%8 = 1, and position 130 gives
		// group 16 and instrument 1. The combos are then switched to that group, so update packs a
		// group rather than a combined index.
		if(idx==0){
			int group;
			int inst;
			// SoundGroupComboBoxがALLの時の計算
			if(ins_idx<=0){
				group = -1;
				inst = 0;
			}else if(ins_idx<=128){
				group = (ins_idx-1)/8;
				inst = ((ins_idx-1)%8);
			}else{
				group = 16;
				inst = ((ins_idx-128)-1);
			}
			soundGroupComboBox.setSelectedIndex(group+1);
			String[] insList = def.getInstrumentGropuInfo(group);
			instrumentComboBox.removeAllItems();
			for(int i=0;i<insList.length;i++){
				instrumentComboBox.addItem(insList[i]);
			}
			instrumentComboBox.setSelectedIndex(inst);
		}
		String group_name = (String)soundGroupComboBox.getSelectedItem();
		int chIdx = channelComboBox.getSelectedIndex();
		if(chIdx<0){
			chIdx = 0;
		}

		tableModel.setValueAt(group_name ,chIdx,1);

		String inst_name = (String)instrumentComboBox.getSelectedItem();

		tableModel.setValueAt(inst_name,chIdx,2);

		update(chIdx);

		enableEvent(true);

		if(listener!=null){
			listener.tabPanelEvent(this, 2,0);
		}
	}
	/**
	 * Packs the two combos into the {group, value} pair stored per channel. The group is the group
	 * index minus one, and the value is -1 when unset, the position itself for group 16, and
	 * group*8+position otherwise. For example, group index 3 with instrument 5 gives {2, 21}. It
	 * also rewrites the play mode from the mode combo.
	 */
	private void update(int chIdx){
		int ins_idx = instrumentComboBox.getSelectedIndex();
		int idx = soundGroupComboBox.getSelectedIndex();
		if(ins_idx<0){
			ins_idx = 0;
		}
		if(idx<0){
			idx = 0;
		}

		int[] set = new int[2];
		// 音色の値を計算
		set[0]=idx-1;
		if(set[0]==-1){
			set[1]=-1;
		}else if(set[0]==16){
			set[1]=ins_idx;
		}else{
			set[1]=set[0]*8+ins_idx;
		}
		// セッティングに値をセットする
		int mode_idx = modeChangeComboBox.getSelectedIndex();
		if(mode_idx<0){
			mode_idx = 0;
		}
		setting.setPlayMode(mode_idx);

		setting.setCurrentSetting(chIdx,set);
	}

 	private JTable createComponetTable() {
		tableModel = new SelectCompTblModel();

		JTable table = new JTable(tableModel) ;

		table.getTableHeader().setReorderingAllowed( false );
		table.getTableHeader().setResizingAllowed( false );
		table.setDefaultRenderer( Object.class, new SelectCompTblRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


		// Each column gets CEL_WIDTH tenths of the 460 pixel preferred width (46, 184 and 230)
		// unless the header text plus TABLE_COLUMN_MARGIN is wider. Equal minimum and maximum
		// widths with resizing off fix the column sizes.
		for(int i=0;i<columnNames.length;i++) {
			TableColumn tc = table.getColumnModel().getColumn(i)
				;
			int w = (int)(getPreferredSize().width * (CEL_WIDTH[i] /10.0));
			int wi = getFontMetrics(getFont()).stringWidth(columnNames[i])
				+TABLE_COLUMN_MARGIN
				;
			if(wi > w) {
				w = wi;
			}

			tc.setMinWidth(w)
				;
			tc.setMaxWidth(w);
			tc.setResizable(false);
		}

		// Row 0 is selected before the listener is attached, matching channel 0 set in the
		// constructor without firing SelectionListener.
		table.addRowSelectionInterval(0,0);
		lsmodel = table.getSelectionModel();
		enableSelectionListener(true);

		table.setGridColor(Color.gray);
		table.setShowGrid(true);
		return table;
	}
	/**
	 * Fixed size, which is also the base for the column widths and the combo width cap.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH , FRAME_HEIGHT);
	}
	private void enableSelectionListener(boolean flag){
		if(flag){
			lsmodel.addListSelectionListener(selectionListener);
		}else{
			lsmodel.removeListSelectionListener(selectionListener);
		}
	}
	/**
	 * Wraps every programmatic change of combo contents or selection, because removeAllItems,
	 * addItem and setSelectedIndex fire action events that would otherwise re-enter the handlers
	 * and write settings.
	 */
	private void enableEvent(boolean flag){
		if(flag){
			modeChangeComboBox.addActionListener(actionListener);
			soundLibComboBox.addActionListener(actionListener);
			deviceComboBox.addActionListener(actionListener);
			channelComboBox.addActionListener(actionListener);
			soundGroupComboBox.addActionListener(actionListener);
			instrumentComboBox.addActionListener(actionListener);
		}else{
			modeChangeComboBox.removeActionListener(actionListener);
			soundLibComboBox.removeActionListener(actionListener);
			deviceComboBox.removeActionListener(actionListener);
			channelComboBox.removeActionListener(actionListener);
			soundGroupComboBox.removeActionListener(actionListener);
			instrumentComboBox.removeActionListener(actionListener);
		}
	}

	SoundSettingWindow(AbstractWindow parent){
		super(parent);
		JLabel modeLabel;
		JLabel soundLibLabel;
		JLabel deviceLabel;
		JLabel channelLabel;
		JLabel soundGroupLabel;
		JLabel insLabel;
		JLabel curLabel;

		setLayout(new BorderLayout());

		actionListener = new ActionDispatcher(this);

		selectionListener = new SelectionListener();

		// Kept for the renderer, which paints locked cells with the panel background.
		bc = this.getBackground();

		// def or setting stays null when the static initializer failed. In that case only a message is shown
		// and no combos or table are built, which is why set and cancel check both.
		if(def == null || setting == null){
			JLabel noview = new JLabel(Resource.getString("SOUND_SETTING_ERR_OPEN_DEF"));
			JPanel np = new JPanel();
			np.setLayout(new FlowLayout(FlowLayout.CENTER));
			np.add(noview);
			setLayout(new GridLayout(3,1));
			add(new JPanel());
			add(np);
			add(new JPanel());
			return;
		}

		modeLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_MODE"));
		soundLibLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_SOUNDLIB"));
		deviceLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_SEL_DEVICE"));
		channelLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_CHANNEL"));
		soundGroupLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_SOUND_GROUP"));
		insLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_INSTRUMENT"));
		curLabel = new JLabel(Resource.getString("SOUND_SETTING_LBL_CUR_SETTING"));

		// Builds the 16 table rows and snapshots oldSetting and oldData before any chooser exists.
		compItemVector = getSubSoundSetting();

		modeChangeComboBox = new JComboBox(modeNames);
		modeChangeComboBox.setUI(new CustomWindowsComboBoxUI());

		String[] deviceNames = def.getSoundDeviceName();
		// Without devices, the mode is forced to 1 and the mode chooser is locked. devEnableFlag
		// set to false keeps enableComponent from unlocking the device combo.
		if(deviceNames==null){
			oldMode = 1;
			modeChangeComboBox.setEnabled(false);

			String[] ndnames = {Resource.getString("SOUND_SETTING_NO_DEVICE")};
			deviceComboBox = new JComboBox(ndnames);
			deviceComboBox.setUI(new CustomWindowsComboBoxUI());
			devEnableFlag = false;

			deviceComboBox.setEnabled(false);
		}else{
			oldMode = setting.getPlayMode();

			deviceComboBox = new JComboBox();
			deviceComboBox.setUI(new CustomWindowsComboBoxUI());
			for(int i=0;i<deviceNames.length;i++){
				deviceComboBox.addItem(makeItemObj(deviceNames[i]));
			}
		}
		curMode = oldMode;
		modeChangeComboBox.setSelectedIndex(oldMode);

		String[] soundLibNames = def.getSoundLibName();
		oldSoundLib = 0;
		// Without libraries, mode 0 is not allowed either, so a stored mode 0 is moved to 1.
		if(soundLibNames == null){
			if(oldMode == 0){
				oldMode = 1;
				curMode = oldMode;
				modeChangeComboBox.setSelectedIndex(oldMode);
			}
			modeChangeComboBox.setEnabled(false);

			String[] ndnames = {Resource.getString("SOUND_SETTING_NO_SOUNDLIB")};
			soundLibComboBox = new JComboBox(ndnames);
			soundLibComboBox.setUI(new CustomWindowsComboBoxUI());

			soundLibComboBox.setEnabled(false);
		}else{
			// An empty stored index, or one the definition does not know, falls back to library 0.
			String idx = setting.getLibraryIndex();
			if(idx==null || idx.equals("")){
				oldSoundLib = 0;
			}else{
				oldSoundLib = def.getSoundLibIndex(idx);
				if(oldSoundLib <0){
					oldSoundLib = 0;
				}
			}
			soundLibComboBox = new JComboBox();
			soundLibComboBox.setUI(new CustomWindowsComboBoxUI());
			for(int i=0;i<soundLibNames.length;i++){
				soundLibComboBox.addItem(makeItemObj(soundLibNames[i]));
			}
			soundLibComboBox.setSelectedIndex(oldSoundLib);
		}
		curSoundLib = oldSoundLib;

		String[] deviceGUID = def.getSoundDeviceGUID();
		oldDevice=0;
		// Selects the device whose GUID matches the stored one. If none matches, position 0 is
		// used.
		if(deviceGUID != null){
			for(int i=0;i<deviceGUID.length;i++){
				if (deviceGUID[i].equals(this.setting.getDevice())){
					oldDevice = i;
					break;
				}
			}
		}
		deviceComboBox.setSelectedIndex(oldDevice);

		channelComboBox = new JComboBox(getComboBoxList(0));
		channelComboBox.setUI(new CustomWindowsComboBoxUI());
		channelComboBox.setSelectedIndex(0);
		soundGroupComboBox = new JComboBox(getComboBoxList(1));
		soundGroupComboBox.setUI(new CustomWindowsComboBoxUI());
		// Channel 0's stored pair sets the group and instrument combos, using the same index
		// mapping as selectChannel.
		int[] setting0 = this.setting.getCurrentSetting(0);
		soundGroupComboBox.setSelectedIndex(setting0[0]+1);
		instrumentComboBox = new JComboBox(getComboBoxList(2));
		instrumentComboBox.setUI(new CustomWindowsComboBoxUI());
		if(setting0[0]==-1){
			instrumentComboBox.setSelectedIndex(0);
		}else if(setting0[0]==16){
			instrumentComboBox.setSelectedIndex(setting0[1]);
		}else{
			instrumentComboBox.setSelectedIndex(setting0[1]%8);
		}

		// Each command string equals the name of one of the select methods.
		modeChangeComboBox.setActionCommand("selectMode");
		soundLibComboBox.setActionCommand("selectSoundLib");
		deviceComboBox.setActionCommand("selectDevice");
		channelComboBox.setActionCommand("selectChannel");
		soundGroupComboBox.setActionCommand("selectSoundGroup");
		instrumentComboBox.setActionCommand("selectInstrument");

		// Listeners are attached only after all initial selections are made, so building the
		// choosers runs no handler.
		enableEvent(true);

		// Caps the shared combo width at the panel width minus the library label and 30 pixels of
		// slack.
		setFitSizeComboBox(getPreferredSize().width
				- 30
				- soundLibLabel.getPreferredSize().width);

		// North -----------
		JPanel mpanel = new JPanel();
		mpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		mpanel.add(modeLabel);
		mpanel.add(modeChangeComboBox);

		JPanel bpanel = new JPanel();
		bpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bpanel.add(soundLibLabel);
		bpanel.add(soundLibComboBox);

		JPanel apanel = new JPanel();
		apanel.setBorder(
			new TitledBorder(
				new EtchedBorder(),
				Resource.getString("SOUND_SETTING_BD_MODE")));
		apanel.setLayout(new BoxLayout(apanel,BoxLayout.Y_AXIS));
		apanel.add(mpanel);
		apanel.add(bpanel);

		JPanel cpanel = new JPanel();
		cpanel.setBorder(
			new TitledBorder(
				new EtchedBorder(),
				Resource.getString("SOUND_SETTING_BD_SET_DEVICE")));
		cpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		cpanel.add(deviceLabel);
		cpanel.add(deviceComboBox);

		JPanel npanel = new JPanel();
		npanel.setLayout(new BoxLayout(npanel,BoxLayout.Y_AXIS));
		npanel.add(apanel);
		npanel.add(cpanel);

		// Center ------------
		JPanel dpanel = new JPanel();
		dpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		dpanel.add(channelLabel);
		dpanel.add(channelComboBox);

		JPanel epanel = new JPanel();
		epanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		epanel.add(soundGroupLabel);
		epanel.add(soundGroupComboBox);

		JPanel fpanel = new JPanel();
		fpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		fpanel.add(insLabel);
		fpanel.add(instrumentComboBox);

		JPanel fpanel2 = new JPanel();
		fpanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		fpanel2.add(curLabel);

		JPanel cepanel = new JPanel();
		cepanel.setBorder(
			new TitledBorder(
				new EtchedBorder(),
				Resource.getString("SOUND_SETTING_BD_SET_SUB_SOUND")));
		cepanel.setLayout(new BoxLayout(cepanel,BoxLayout.Y_AXIS));

		cepanel.add(dpanel);
		cepanel.add(epanel);
		cepanel.add(fpanel);
		cepanel.add(fpanel2);

		JPanel tpanel = new JPanel();
        tpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		scwTable = createComponetTable();

		scrollpane = new JScrollPane(scwTable);
		tpanel.add(scrollpane);
		cepanel.add(scrollpane);

		add(BorderLayout.NORTH,npanel);
		add(BorderLayout.CENTER,cepanel);

		// Applies the enabled state for the starting mode and library once all widgets exist.
		enableComponent();
	}
	/**
	 * The returned object's toString gives the name, so the combo shows it while equal names
	 * remain distinct items by identity.
	 */
	private Object makeItemObj(final String name) {
		return new Object() { public String toString() { return name; } };
	}

    /**
     * Type 0 gives labels for channels 1 to 16, type 1 gives all sound group names, and type 2
     * gives the instruments of the selected group, with index 0 passed as group -1. Any other type
     * gives null. Type 2 reads soundGroupComboBox, so it needs that combo built first.
     */
    private String[] getComboBoxList(int type){
    	String[] list = null;
    	switch(type){
		case ChannelComboBoxIndex:
			list = new String[16];
		    for(int i=0;i<16;i++){
		    	list[i] = Resource.getString("SOUND_SETTING_CB_CHANNEL")+" "
		    		+(i+1);
		    }
			break;
		case SoundGroupComboBoxIndex:
			list = def.getSoundGroupAll();
			break;
		case InstrumentComboBoxIndex:
			{
				int idx = soundGroupComboBox.getSelectedIndex();
				if(idx<0){
					idx = 0;
				}
				idx = idx - 1;
		    	list = def.getInstrumentGropuInfo(idx);
			}
			break;
		default:
			break;
    	}
    	return list;
    }

    /**
     * Gives all six combos the mode combo's height and the widest preferred width among the five
     * besides the channel combo, capped at maxWidth.
     */
    private void setFitSizeComboBox(int maxWidth){
    	int width = modeChangeComboBox.getPreferredSize().width;
    	int height = modeChangeComboBox.getPreferredSize().height;

    	if(width<soundLibComboBox.getPreferredSize().width){
    		width = soundLibComboBox.getPreferredSize().width;
    	}
    	if(width<deviceComboBox.getPreferredSize().width){
    		width = deviceComboBox.getPreferredSize().width;
    	}
    	if(width<soundGroupComboBox.getPreferredSize().width){
    		width = soundGroupComboBox.getPreferredSize().width;
    	}
    	if(width<instrumentComboBox.getPreferredSize().width){
    		width = instrumentComboBox.getPreferredSize().width;
    	}
    	if(width>maxWidth){
    		width=maxWidth;
    	}
		Dimension d = new Dimension(width, height);
		modeChangeComboBox.setPreferredSize(d);
		soundLibComboBox.setPreferredSize(d);
		deviceComboBox.setPreferredSize(d);
		channelComboBox.setPreferredSize(d);
		soundGroupComboBox.setPreferredSize(d);
		instrumentComboBox.setPreferredSize(d);
    }

    /**
     * Saves, then takes the current mode, library, device and per-channel pairs as the new
     * snapshot for cancel, even when the save failed. The pairs are copied element by element so
     * later edits leave the snapshot alone. It returns false only on a write failure, and returns
     * true without acting when def or setting is null.
     */
    boolean set(){
    	boolean flag = true;

    	if(def != null && setting != null){
    		try{
    			setting.saveCurrentSetting();
    		}catch(Exception ex){
    			JOptionPane.showMessageDialog(this,
				Resource.getString("SOUND_SETTING_ERR_WRITE_SET"),
				Resource.getString("WNG"),
				JOptionPane.WARNING_MESSAGE);
    			flag = false;
    		}
    		oldMode = curMode;
    		oldSoundLib = curSoundLib;
    		oldDevice = deviceComboBox.getSelectedIndex();
    		int[][] setting = this.setting.getCurrentSetting();
    		oldSetting = new int[setting.length][2];
    		for(int i=0;i<setting.length;i++){
    			oldSetting[i][0] = setting[i][0];
    			oldSetting[i][1] = setting[i][1];
    		}
    	}
		return flag;
    }

	/**
	 * Writes the snapshot back into the shared setting and saves it. The library is not restored
	 * when its snapshot index has no index string, and a write failure only shows a warning.
	 */
	void cancel(){
		if(def != null && setting != null){
			setting.setPlayMode(oldMode);
			String[] idx = def.getSoundLibIndexString();
			if(idx!=null && oldSoundLib <idx.length && idx[oldSoundLib]!=null){
				setting.setLibraryIndex(idx[oldSoundLib]);
			}
			String[] guid = def.getSoundDeviceGUID();
			if(guid!=null){
				setting.setDevice(guid[oldDevice]);
			}
			setting.setCurrentSetting(oldSetting);
			try{
				setting.saveCurrentSetting();
			}catch(Exception ex){
				JOptionPane.showMessageDialog(this,
					Resource.getString("SOUND_SETTING_ERR_WRITE_SET"),
					Resource.getString("WNG"),
					JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Copies the current pairs into oldSetting and builds one String[3] row per channel: the
	 * number counted from 1, the group name and the instrument name. The two name cells are also
	 * kept in oldData, which the renderer compares against to mark changes. Only the first 16
	 * pairs are read.
	 */
	private Vector getSubSoundSetting() {
		Vector table = new Vector ();

		int[][] _setting = this.setting.getCurrentSetting();
		{
	    		oldSetting = new int[_setting.length][2];
	    		for(int i=0;i<_setting.length;i++){
	    			oldSetting[i][0] = _setting[i][0];
	    			oldSetting[i][1] = _setting[i][1];
	    		}
			 for(int s = 0;s< 16; s++) {
			    String[] rl = new String[3];
			    rl[0] = Integer.toString(s+1);

			    rl[1] =def.getSoundGroupInfo(oldSetting[s][0]);
			    rl[2] =def.getInstrumentInfo(oldSetting[s][0],
		    					oldSetting[s][1]);

			    oldData[s][1] = rl[1];
			    oldData[s][2] = rl[2];

			    table.addElement(rl);
			}
		}
		return table;
	}

	/**
	 * Model over compItemVector. Users cannot edit cells; the handlers write through setValueAt,
	 * which fires a cell update so the row redraws.
	 */
	class SelectCompTblModel	extends	AbstractTableModel
		implements	TableModelListener
	{
		SelectCompTblModel(){
			addTableModelListener(this);
		}

		public boolean isCellEditable(int row, int col){
			return(false);
		}

		public int getRowCount(){
			return(compItemVector!=null
				?compItemVector.size():0);
		}

		public int getColumnCount(){
			return(columnNames.length);
		}

		public String getColumnName(int col){
			if(col < columnNames.length)
			{
				return(columnNames[col]);
			}
			return(null);
		}

		/**
		 * A row beyond the vector yields a fresh Object instead of throwing.
		 */
		public Object getValueAt(int row, int col){
			if(row < compItemVector.size())
			{
				String[]    iData
					= (String[])compItemVector.get(row);
				return(iData[col]);
			}
			return(new Object());
		}

		/**
		 * Takes the class from row 0, so while rows exist each column reports String.
		 */
		public Class getColumnClass(int col){
			return(getValueAt(0,col).getClass());
		}

		public void setValueAt(Object aValue, int row, int col){
			String[]    iData
				= (String[])compItemVector.get(row);
			iData[col] =   (String)aValue;
			fireTableCellUpdated(row, col);
		}

		public void tableChanged(TableModelEvent e){
			int col = e.getColumn();
			int row = e.getLastRow();

			if(row < compItemVector.size())
			{
				String[]    iData
					= (String[])compItemVector.get(row);
			}
		}
	}
	class SelectCompTblRenderer	extends	JLabel
		implements	TableCellRenderer
	{
		/**
		 * Cells other than the channel number that differ from oldData are flagged and drawn red.
		 * In the locked state (a mode other than 0, or a UCS library) cells use the panel
		 * background. In the editable state rows alternate white and light gray, and the selected
		 * row is black with red text when changed and gray otherwise. Cells showing the unsetting
		 * text are gray unless changed.
		 */
		public Component
		getTableCellRendererComponent(JTable table, Object value,
		    boolean isSelected, boolean isFocused, int row, int col)
		{
			boolean flag = false;
			if(col!=0){
			 if(!oldData[row][col].equals((String)value)){
			 	flag =true;
			 }
			}

			setOpaque(true);
			if(col==0){
				setHorizontalAlignment(SwingConstants.CENTER);
			}else{
				setHorizontalAlignment(SwingConstants.LEFT);
			}

			if(curMode == 0){
				 if(def.isUcsEnabled(curSoundLib)){
				 	setBackground(bc);
				 } else{
					if ( row % 2 == 0 ){
					setBackground(Color.white);
					}else{
					setBackground(new Color(238,238,238));
					}
					setForeground(Color.black);
				 }
			}else{
				setBackground(bc);
			}

			if(isSelected && curMode == 0 && !def.isUcsEnabled(curSoundLib)){
				setBackground(Color.black );

				if(flag){
					setForeground(Color.red);
				}else{
					setForeground(Color.gray);
				}
			}else{
				if((value instanceof String)
					&& ((String)value).equals(Resource.getString("SOUND_SETTING_UNSETTING"))
					){
					if(flag){
						setForeground(Color.red);
					}else{
						setForeground(Color.gray);
					}
				}else{
					if(flag){
						setForeground(Color.red);
					}else{
						setForeground(Color.black);
					}
				}
			}

			setText( (String)value );
			setToolTipText((String)value);

			return(this);
		}
	}
    class SelectionListener implements ListSelectionListener{

    	/**
    	 * Ignores intermediate events while the selection is still moving, and falls back to row 0
    	 * if the selection is cleared. It mirrors the row into the channel combo and loads that
    	 * channel's group and instrument with action events off, so these combo changes write
    	 * nothing back to the settings.
    	 */
    	public synchronized void valueChanged(ListSelectionEvent e) {
    	    if(e.getValueIsAdjusting())
    	    	return;

    		enableEvent(false);
        	DefaultListSelectionModel lsm =(DefaultListSelectionModel)e.getSource();
        	int row;
    		row = lsm.getMaxSelectionIndex();

    		if(row<0){
    			row = 0;
    		}
        	channelComboBox.setSelectedIndex(row);

			int[] setting0 = setting.getCurrentSetting(row);
			soundGroupComboBox.setSelectedIndex(setting0[0]+1);
			String[] insList = getComboBoxList(2);
			instrumentComboBox.removeAllItems();
			for(int i=0;i<insList.length;i++){
				instrumentComboBox.addItem(insList[i]);
			}

			if(setting0[0]==-1){
				instrumentComboBox.setSelectedIndex(0);
			}else if(setting0[0]==16){
				instrumentComboBox.setSelectedIndex(setting0[1]);
			}else{
				instrumentComboBox.setSelectedIndex(setting0[1]%8);
			}
    		enableEvent(true);
    	}
    }

	private static final int FRAME_WIDTH = 460;
	private static final int FRAME_HEIGHT = 550;

	/**
	 * Settings file in the lib folder under the directory named by the emu.home system property.
	 */
	private static final String   soundSettingFilePath = System.getProperty("emu.home") + File.separator + "lib" + File.separator + "SoundConf.properties";

	private static final int TABLE_COLUMN_MARGIN = 18;

	/**
	 * Width of each column in tenths of the panel width.
	 */
	private final int[] CEL_WIDTH = { 1,4,5};

	private final String[] columnNames =
		{
			Resource.getString("SOUND_SETTING_ROW_CHANNEL"),
			Resource.getString("SOUND_SETTING_ROW_SOUND_GROUP"),
			Resource.getString("SOUND_SETTING_ROW_INSTRUMENT")
		};

	static private SoundDefinition def;
	static private SoundSetting setting;

	static {
		// Exceptions are swallowed, leaving def or setting null. The constructor, set and cancel
		// check for that case.
		try{ def = new SoundDefinition(); } catch(Exception ex){}
		try{ setting = new SoundSetting(soundSettingFilePath);} catch(Exception ex){}
	};

	private static final int ChannelComboBoxIndex = 0;
	private static final int SoundGroupComboBoxIndex = 1;
	private static final int InstrumentComboBoxIndex = 2;


	private final String[] modeNames =
		{
			Resource.getString("SOUND_SETTING_MODE_SOUND"),
			Resource.getString("SOUND_SETTING_MODE_VISUAL")
		};

	private Vector compItemVector;

	private JComboBox modeChangeComboBox;
	private JComboBox soundLibComboBox;
	private JComboBox deviceComboBox;
	/**
	 * oldMode, oldSoundLib, oldDevice and oldSetting form the snapshot that cancel restores, while
	 * the cur fields follow the choosers.
	 */
	private int oldMode;
	private int curMode;
	private int curSoundLib;
	private int oldSoundLib;
	private  Color bc;
	private boolean devEnableFlag = true;
	private int oldDevice;
	private int[][] oldSetting;

	/**
	 * Group and instrument names per channel as first loaded, compared by the renderer to colour
	 * changed cells.
	 */
	private String[][] oldData = new String[16][3];
}
