/*
 * Edits the emulator's Bluetooth settings in a Swing tab: the own device's name, six-byte address
 * and device type, a table of registered devices, and a host name to scan. The constructor builds
 * the three bordered panels through lazy getters and then calls loadValue, which reads
 * bluetooth.properties under emu.home/lib, saves defaults if the read fails, fills the fields and
 * loads the registered devices sorted by their last-selected number, largest first. Text edits,
 * deletions and device-type changes report to the tab listener through tabPanelEvent. set()
 * validates the name and address, writes every value into a new ini entity and saves it. Nested
 * types supply the device record, a table model that keeps records in step with its rows,
 * input-filtering documents and a striped cell renderer.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * Make a tab window for Bluetooth settings. 
 * 
 * This window contains 3 panels. Own Device panel, registered device panel, 
 * and scanning devices panel.
 *   
 */
@SuppressWarnings("serial")
public class BluetoothSettingWindow extends TabPanel implements DocumentListener {
    private JPanel mainContainer = null;
    private JPanel ownBTPanel = null;
    private JPanel scanningBTPanel = null;
    private JPanel registeredBTPanel = null;
    private JLabel deviceNameLabel = null;
    private JTextField deviceNameField = null;
    private JLabel bdAddrLabel = null;
    private JPanel bdaddrPanel = null;
    private JLabel deviceTypeLabel = null;
    private JComboBox codListBox = null;
    private JTextField hostField = null;
    private JPanel flowPanel = null;
    private JLabel hostLabel = null;
    private JScrollPane jScrollPane = null;
    private JTable registeredDevice = null;
    private JButton deleteButton = null;
    private JPanel buttonPanel = null;
    private DefaultTableModel defaultTableModel = null;
    /**
     * Row index of the registered-device table last reported by the selection listener, or -1 when
     * nothing is selected or right after a deletion; delete() acts on this value, not on the
     * table's current selection.
     */
    private int currentRegisteredDeviceIndex = -1;
    
    /**
     * Six two-digit hex fields, one per address byte, created on the first call to
     * getBDAddrFields; every other method reaches them through that getter.
     */
    private JTextField[] bdAddrFields;
    private AbstractWindow tabwin;

    private static final int FIELD_COLUMNS = 25;
    private static final int BD_ADDR_COLUMNS = 2;
    private static final String PROPS_FILE = "bluetooth.properties";
    private static final String OWN_SECTION = "OwnDevice";
    private static final String REGISTERED_DEVICE_SECTION = "RegisteredDevice";
    private static final String SCANNING_SECTION = "ScanningDevice";
    private static final String DEVICE_TYPE_ITEM_KEY = "deviceType";
    private static final String DEVICE_NAME_ITEM_KEY = "deviceName";
    private static final String BD_ADDR_ITEM_KEY = "deviceAddr";
    private static final String LAST_SELECTED_ITEM_KEY = "lastSelected";
    private static final String HOST_ITEM_KEY = "host";
    /**
     * Upper bound on the registered-device sections that loadValue reads, named RegisteredDevice0
     * through RegisteredDevice9.
     */
    private static final int MAX_DEVICES = 10;
    /**
     * Class-of-device values are stored as decimal text in the file: 0x204 is 516 and 0x104 is
     * 260.
     */
    private static final int COD_VALUE_MOBILE = 0x204;
    private static final int COD_VALUE_PC = 0x104;
    
    /**
     * Display labels for the two device types, index 0 for mobile and index 1 for PC; the combo
     * box items, loadValue's index mapping and set's index check all rely on this order.
     */
    private final String[] codLabel = new String[2];

    public BluetoothSettingWindow(){ }

    /**
     * Make a new instance of this class
     * @param tabwin Outer window of this tab.
     */
    public BluetoothSettingWindow(AbstractWindow tabwin){
        super(tabwin);
        this.tabwin = tabwin;
        codLabel[0]=Resource.getString("BT_COD_LABEL_MOBILE");
        codLabel[1]=Resource.getString("BT_COD_LABEL_PC");
        // The UI must exist before loadValue runs, because loadValue writes straight into
        // deviceNameField, codListBox and hostField, which only the getters reached through
        // getMainContainer create.
        setLayout(new BorderLayout());
        this.add(getMainContainer(), BorderLayout.NORTH);
        loadValue();
    }
    
    /**
     * Get the panel size.
     */
    public Dimension getPreferredSize(){
        return new Dimension(300,400);
    }
    
    /**
     * Any edit in the name, address or host fields reports event code 1 to the listener, if one is
     * attached; the three DocumentListener methods behave identically.
     */
    public void changedUpdate(DocumentEvent e){
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    public void insertUpdate(DocumentEvent e){
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }
    
    public void removeUpdate(DocumentEvent e){
        if(listener != null){
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * Splits the address string into consecutive two-character chunks, one per field; a chunk that
     * runs past the end of the string throws, and that field falls back to "00". For example
     * "1122" fills 11, 22, 00, 00, 00, 00, and a 13-character string leaves its last character
     * unused.
     */
    private void setBdAddrValue(String addr){
        JTextField[] field = getBDAddrFields();
        for(int i=0;i<field.length;i++){
            try{
                field[i].setText(addr.substring(i*2, i*2+2));
            }catch(StringIndexOutOfBoundsException _ignore){
                field[i].setText("00");
            }
        }
    }

    /**
     * Reads settings from lib/bluetooth.properties under the emu.home system property and pushes
     * them into the already built fields and a new table model.
     */
    private void loadValue(){
        IniFileEntity iniFile = null;
        String itemValue;
        int devcod = 0;
        int index = 0;
        /* Load parameter from setting file */
        iniFile = new IniFileEntity(System.getProperty("emu.home")
                + File.separator + "lib" + File.separator + PROPS_FILE);
        // On any read failure a default file is built and saved, but only a RuntimeException
        // prints READ_ERR. If saving the defaults succeeds they replace the failed entity, so the
        // fields below show the defaults; device type 516 is the mobile value 0x204.
        try{
            iniFile.read();
        }catch(Exception e){
            if(e instanceof RuntimeException){
                System.err.println(Resource.format("READ_ERR",iniFile.getName()));
            }
            IniFileEntity defaultFile = new IniFileEntity(System.getProperty("emu.home")
                    + File.separator + "lib" + File.separator + PROPS_FILE);
            defaultFile.setSectionAttribute(OWN_SECTION, DEVICE_NAME_ITEM_KEY, "DoJaBluetooth");
            defaultFile.setSectionAttribute(OWN_SECTION, BD_ADDR_ITEM_KEY, "112233445566");
            defaultFile.setSectionAttribute(OWN_SECTION, DEVICE_TYPE_ITEM_KEY, "516");
            defaultFile.setSectionAttribute(SCANNING_SECTION, HOST_ITEM_KEY, "localhost");
            try{
                defaultFile.save();
                iniFile = defaultFile;
            }catch(IOException e2){
                // keep the file that failed to read when the defaults can't be saved
            }
        }

        /* Set a name of Bluetooth device of this samurai. */
        deviceNameField.setText(iniFile.getSectionAttribute(OWN_SECTION, DEVICE_NAME_ITEM_KEY));
        
        /* Get the device type (== COD) of this samurai, and set the 
         * label on the combo box.*/
        itemValue = iniFile.getSectionAttribute(OWN_SECTION,DEVICE_TYPE_ITEM_KEY);
        // A missing or non-numeric type falls back to the PC value, and the switch maps every
        // value except 516 to index 1 (PC).
        try{                
            devcod = Integer.parseInt(itemValue);
        }catch(NumberFormatException e){
            //the default is 0x104
            devcod = COD_VALUE_PC;
        }
        switch(devcod){
            case COD_VALUE_PC:
                index = 1;
                break;
            case COD_VALUE_MOBILE:
                index = 0;
                break;
            default:
                index = 1;
                break;
        }
        codListBox.setSelectedIndex(index);
        
        /* Get the Bluetooth device address of this samurai and set
         * it in the field. */
        itemValue = iniFile.getSectionAttribute(OWN_SECTION,BD_ADDR_ITEM_KEY);
        // Without a stored address the six fields keep their current contents.
        if(itemValue != null){
            setBdAddrValue(itemValue);
        }

        /* Get the host name that will be scanned for Bluetooth secvices. */
        hostField.setText(iniFile.getSectionAttribute(SCANNING_SECTION,HOST_ITEM_KEY));
        
        /* Get the list of registered devices. */
        BluetoothDevice[] devlist = new BluetoothDevice[MAX_DEVICES];
        String name;
        String bdaddr;
        String type;
        String lastSelected;
        
        int listcount = 0;
        // Sections are read in the order RegisteredDevice0, RegisteredDevice1 and so on, stopping
        // at the first one whose name is missing or empty; later sections are ignored even if
        // present. This keeps devlist filled from index 0 with no gaps, which quicksort needs
        // because it reads every entry in its range.
        for(int i = 0; i < MAX_DEVICES; i++){
            name = iniFile.getSectionAttribute(REGISTERED_DEVICE_SECTION + i,
                    DEVICE_NAME_ITEM_KEY);
            bdaddr = iniFile.getSectionAttribute(REGISTERED_DEVICE_SECTION + i,
                    BD_ADDR_ITEM_KEY);
            type = iniFile.getSectionAttribute(REGISTERED_DEVICE_SECTION + i,
                    DEVICE_TYPE_ITEM_KEY);
            lastSelected= iniFile.getSectionAttribute(REGISTERED_DEVICE_SECTION + i,
                    LAST_SELECTED_ITEM_KEY);
            if(name == null || name.equals("")){
                break;
            }  else {
                devlist[i] = new BluetoothDevice(name, bdaddr, type);
                devlist[i].setLastSelected(lastSelected);
                listcount++;
            }
        }

        // The sort gets the last used index, listcount - 1, as its right bound, not the count;
        // with three devices it sorts indices 0 to 2.
        if (listcount > 0) {
            sortDeviceList(devlist, listcount - 1);
        }
        
        /* Display the list of devices in the table. */
        defaultTableModel = new BTDeviceTableModel(devlist);
        getRegisteredDevice().setModel(defaultTableModel);
    }
    
    void cancel(){
        //do nothing now.
    }
    
    /**
     * Validates the form, then writes the own-device, registered-device and scanning-host values
     * and saves; it returns false without saving when validation fails, and false when the save
     * fails.
     */
    boolean set() {
        IniFileEntity iniFile;
        String name;
        BluetoothDevice[] list;
        JTextField[] baddrField = getBDAddrFields();
        String[] baddrStr = new String[baddrField.length];
        String baddr = "";
        String host;
        
        name = deviceNameField.getText().trim();
        host = hostField.getText().trim();
        
        // An empty or whitespace-only name shows an error dialog and moves focus to the name
        // field.
        if(name.length() == 0){
            parent.showDialog(Resource.format("INPUT_EMPTY_ERR",
                    Resource.getString("BT_NAME_LABEL")), this, 2);
            deviceNameField.requestFocus();
            return false;
        }
        
        // Each of the six address fields must hold exactly two characters; the first field that
        // does not gets focus and stops the save. The pieces are joined without separators, so AA,
        // BB, CC, DD, EE, FF becomes AABBCCDDEEFF, the same form that setBdAddrValue splits on
        // load.
        for(int i = 0; i < baddrField.length; i++){
            baddrStr[i] = baddrField[i].getText();
            if(baddrStr[i].length() != 2){
                parent.showDialog(Resource.format("INPUT_EMPTY_ERR",
                        Resource.getString("BT_ADDR_LABRL")), this, 2);
                baddrField[i].requestFocus();
                return false;
            }
            baddr = baddr + baddrStr[i];
        }

        // A new entity is filled here rather than the one read in loadValue, so only the keys set
        // below are placed in it.
        iniFile = new IniFileEntity(System.getProperty("emu.home")
                + File.separator + "lib" + File.separator + PROPS_FILE);
        //Own Deivce settings
        iniFile.setSectionAttribute(OWN_SECTION, DEVICE_NAME_ITEM_KEY, name);
        iniFile.setSectionAttribute(OWN_SECTION, BD_ADDR_ITEM_KEY, baddr);
        // Combo index 0 stores 516 (mobile); any other index stores 260 (PC).
        iniFile.setSectionAttribute(OWN_SECTION, DEVICE_TYPE_ITEM_KEY, 
                String.valueOf((codListBox.getSelectedIndex() == 0) ? 
                        COD_VALUE_MOBILE: COD_VALUE_PC));
        //Registered Device settings
        String tmpName;
        String tmpBdAddr;
        String tmpType;
        String tmpLastSelected;
        // Devices are written in current table order to RegisteredDevice0 onward, so the sorted
        // order from loadValue, minus any deleted rows, becomes the stored order. The type is the
        // raw number kept in the device, not the label shown in the table.
        list =  ((BTDeviceTableModel)defaultTableModel).getDeviceArray();
        for(int i = 0; i < list.length; i++){
            tmpName = list[i].getDeviceName();
            tmpBdAddr = list[i].getDeviceAddr();
            tmpType = String.valueOf(list[i].getDeviceCodValue());
            tmpLastSelected = String.valueOf(list[i].getLastSelectedStr());
            iniFile.setSectionAttribute(REGISTERED_DEVICE_SECTION + i, DEVICE_NAME_ITEM_KEY, tmpName);
            iniFile.setSectionAttribute(REGISTERED_DEVICE_SECTION + i, BD_ADDR_ITEM_KEY, tmpBdAddr);
            iniFile.setSectionAttribute(REGISTERED_DEVICE_SECTION + i, DEVICE_TYPE_ITEM_KEY, tmpType);
            iniFile.setSectionAttribute(REGISTERED_DEVICE_SECTION + i, LAST_SELECTED_ITEM_KEY, tmpLastSelected);
        }
        //Scanning host name setting.
        iniFile.setSectionAttribute(SCANNING_SECTION, HOST_ITEM_KEY, host);
        
        // A failed save prints WRITE_ERR and returns false.
        try {
            iniFile.save();
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR",iniFile.getName()));
            return false;
        }
        return true;
    }
    
    //when the delete button pushed, this method will be invoked.
    void delete(){
        //nothing is selected and press delete bottun, return.
        if(currentRegisteredDeviceIndex == -1) return;
        // Asks for confirmation. On Yes the row is removed from both the table and the model's
        // device list, the stored index is cleared so a second press does nothing, and event code
        // 1 is reported.
        int result = JOptionPane.showConfirmDialog(this,
                Resource.getString("BT_DEL_MSG"), Resource.getString("BT_DEL_TITLE"), JOptionPane.YES_NO_OPTION);
        if(result == JOptionPane.YES_OPTION){
            defaultTableModel.removeRow(currentRegisteredDeviceIndex);
            currentRegisteredDeviceIndex = -1;
            if(listener != null){
                listener.tabPanelEvent(this, 1, 0);
            }
        }
    }

    /**
     * When the value in the device type field is changed, this method will
     * be invoked, and receives an action event from the combo box.
     */
    void deviceTypeChanged(){
        // Reports event code 2 to the listener when the combo box fires an action.
        if(listener != null){
            listener.tabPanelEvent(this, 2, 0);
        }
    }
    
    private void swap (BluetoothDevice[] list, int i, int j){
        BluetoothDevice temp;
        temp = list[i];
        list[i] = list[j];
        list[j] = temp;
    }

    /**
     * Hoare-style partition around the middle element's lastSelected value that orders entries
     * from largest to smallest. Trace with values 5, 9, 1: the pivot is 9, indices 0 and 1 swap to
     * give 9, 5, 1, then the right part 5, 1 is already in order, leaving 9, 5, 1.
     */
    private void quicksort (BluetoothDevice[] list, int left, int right){
        int i, j;
        long x;

        i = left; j = right;
        x = list[(left + right) / 2].getLastSelected();

        // The scans stop on entries equal to the pivot, so such entries get swapped and the two
        // indices still move past each other.
        do {
            while (list[i].getLastSelected() > x) i++;
            while (list[j].getLastSelected() < x) j--;

            if (i <= j) {
                swap(list, i, j);
                i++; j--;
            }
        } while (i <= j);


        // Recurse into each side that still holds more than one element.
        if (left < j ) quicksort(list, left, j);
        if (i < right) quicksort (list, i, right);
    }
    
    /**
     * Here count is the index of the last entry, as passed by loadValue.
     */
    private void sortDeviceList(BluetoothDevice[] list, int count){
        quicksort(list, 0, count);
    }

    /**
     * Gets Bluetooth settings panel.
     */
    private JPanel getMainContainer() {
        // Stacks the own-device panel at the top, the registered-device table in the middle and
        // the scanning-host panel at the bottom.
        if (this.mainContainer == null) {
            mainContainer = new JPanel();
            mainContainer.setLayout(new BorderLayout());
            mainContainer.add(getOwnBTPanel(), BorderLayout.NORTH);
            mainContainer.add(getRegisteredBTPanel(), BorderLayout.CENTER);
            mainContainer.add(getScanningBTPanel(), BorderLayout.SOUTH);
        }
        return mainContainer;
    }
    
    /**
     * Panel for settings own device.
     */
    private JPanel getOwnBTPanel() {
        // Lays out a two-column grid with labels in column 0 and the name field, address panel and
        // device type box in column 1, on rows 0 to 2 in that order.
        if (ownBTPanel == null) {
            GridBagConstraints constraint5 = new GridBagConstraints();
            constraint5.gridx = 1;
            constraint5.anchor = GridBagConstraints.WEST;
            constraint5.gridheight = 1;
            constraint5.gridy = 1;
            
            GridBagConstraints constraint4 = new GridBagConstraints();
            constraint4.gridx = 0;
            constraint4.gridy = 2;
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.insets = new Insets(0, 10, 0, 10);
            GridBagConstraints constraint2 = new GridBagConstraints();
            constraint2.fill = GridBagConstraints.NONE;
            constraint2.gridx = 1;
            constraint2.gridy = 2;
            constraint2.anchor = GridBagConstraints.WEST;
            constraint2.insets = new Insets(3, 0, 0, 3);
            constraint2.weightx = 1.0D;
            deviceTypeLabel = new JLabel();
            deviceTypeLabel.setText(Resource.getString("BT_COD_LABEL"));
            bdAddrLabel = new JLabel();
            bdAddrLabel.setText(Resource.getString("BT_ADDR_LABRL"));
            GridBagConstraints constraint1 = new GridBagConstraints();
            constraint1.fill = GridBagConstraints.NONE;
            constraint1.gridy = 0;
            constraint1.weightx = 1.0;
            constraint1.anchor = GridBagConstraints.WEST;
            constraint1.insets = new Insets(3, 0, 3, 0);
            constraint1.gridx = 1;
            GridBagConstraints constraint = new GridBagConstraints();
            constraint.insets = new Insets(5, 5, 5, 5);
            constraint.gridy = 0;
            constraint.anchor = GridBagConstraints.CENTER;
            constraint.gridx = 0;
            deviceNameLabel = new JLabel();
            deviceNameLabel.setText(Resource.getString("BT_NAME_LABEL"));
            ownBTPanel = new JPanel();
            ownBTPanel.setLayout(new GridBagLayout());

            ownBTPanel.setBorder(BorderFactory.createTitledBorder(null,
                    Resource.getString("BT_OWN_DEVICE_BORDER_TITLE"),
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            ownBTPanel.add(deviceNameLabel, constraint);
            ownBTPanel.add(getDeviceNameField(), constraint1);
            ownBTPanel.add(bdAddrLabel, gridBagConstraints2);
            ownBTPanel.add(getBdaddrPanel(), constraint5);
            ownBTPanel.add(deviceTypeLabel, constraint4);
            ownBTPanel.add(getCodListBox(), constraint2);
        }
        return ownBTPanel;
    }
    
    /**
     * This panel is for setting the host name that will be scanned
     * for Bluetooth services.
     */
    private JPanel getScanningBTPanel() {
        if (scanningBTPanel == null) {
            FlowLayout layout = new FlowLayout();
            layout.setAlignment(FlowLayout.LEFT);
            layout.setHgap(0);
            scanningBTPanel = new JPanel();
            scanningBTPanel.setBorder(BorderFactory.createTitledBorder(null,
                    Resource.getString("BT_SCAN_DEVICE_BORDER_TITLE"),
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            scanningBTPanel.setLayout(layout);
            scanningBTPanel.add(getFlowPanel(), null);
        }
        return scanningBTPanel;
    }
    
    /**
     * This panel provides a list of devices where the Bluetooth service
     * is available.
     */
    private JPanel getRegisteredBTPanel() {
        // Puts the table's scroll pane in the centre with the delete button panel on its right.
        if (registeredBTPanel == null) {
            registeredBTPanel = new JPanel();
            registeredBTPanel.setLayout(new BorderLayout());
            registeredBTPanel.setBorder(BorderFactory.createTitledBorder(null,
                    Resource.getString("BT_REG_DEVICE_BORDER_TITLE"),
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
            registeredBTPanel.add(getJScrollPane(), BorderLayout.CENTER);
            registeredBTPanel.add(getButtonPanel(), BorderLayout.EAST);
        }
        return registeredBTPanel;
    }
    
    /**
     * Gets the text box that sets the Bluetooth device name.
     */
    private JTextField getDeviceNameField() {
        // The name input accepts up to 32 single-byte letters or digits. The document replaces the
        // one the constructor created, so the listener is added after setDocument to land on the
        // filtering document.
        if (deviceNameField == null) {
            deviceNameField = new JTextField(32);
            deviceNameField.setColumns(FIELD_COLUMNS);
            deviceNameField.setDocument(new HalfLetterAndNumberDocument(32));
            deviceNameField.getDocument().addDocumentListener(this);
        }
        return deviceNameField;
    }

    /**
     * Gets the panel that sets the Bluetooth address.
     */
    private JPanel getBdaddrPanel() {

        // Places the six address fields left to right with a colon label between neighbours, five
        // colons in all.
        if (bdaddrPanel == null) {
            FlowLayout layout = new FlowLayout();
            layout.setAlignment(FlowLayout.LEFT);
            layout.setVgap(2);
            layout.setHgap(0);
            bdaddrPanel = new JPanel();
            bdaddrPanel.setLayout(layout);
            
            JTextField[] field = getBDAddrFields();
            for(int i=0;i<field.length-1;i++){
                bdaddrPanel.add(field[i],null);
                bdaddrPanel.add(new JLabel(":"),null);
            }
            bdaddrPanel.add(field[field.length -1],null);
        }
        return bdaddrPanel;
    }
    
    /**
     * This combo box provides two options: mobile phone and PC/notebook.
     * These options directly set the COD 
     * (0x204 is for mobile, and 0x104 is for PC) code of the samurai.
     */
    private JComboBox getCodListBox() {
        // The item order must match codLabel: index 0 mobile, index 1 PC. The action command
        // string equals the method name deviceTypeChanged, and the delete button uses the same
        // pattern with delete.
        if (codListBox == null) {
            codListBox = new JComboBox<>();
            codListBox.setUI(new CustomWindowsComboBoxUI());
            codListBox.addItem(codLabel[0]);
            codListBox.addItem(codLabel[1]);
            codListBox.setActionCommand("deviceTypeChanged");
            codListBox.addActionListener(new ActionDispatcher(this));
        }
        return codListBox;
    }
    
    /**
     * Gets the array of text fields for the Bluetooth device address.
     */
    private JTextField[] getBDAddrFields() {
        // Each field holds at most two hex digits via LimitedHexDocument and reports edits to this
        // panel; the listener goes on the replacement document.
        if (bdAddrFields == null) {
            bdAddrFields = new JTextField[6];
            for(int i=0;i<bdAddrFields.length;i++){
                bdAddrFields[i] = new JTextField();
                bdAddrFields[i].setColumns(BD_ADDR_COLUMNS);
                bdAddrFields[i].setDocument(new LimitedHexDocument(2));
                bdAddrFields[i].getDocument().addDocumentListener(this);
            }
        }
        return bdAddrFields;
    }
    
    /**
     * Gets the text field for the host name to be scanned.
     */
    private JTextField getHostField() {
        // As with the name field, the listener is attached after setDocument so that it watches
        // the document with the 255 limit.
        if (hostField == null) {
            hostField = new JTextField();
            hostField.setColumns(FIELD_COLUMNS);
            hostField.setDocument(new HostInfoDocument(255));
            hostField.getDocument().addDocumentListener(this);
        }
        return hostField;
    }
    
    /**
     * Returns a panel for scanning Bluetooth service. This panel is
     * displayed on the scanning devices panel.
     */
    private JPanel getFlowPanel() {
        // Puts the host label and field in one grid row; the field stretches horizontally with
        // weight 1.
        if (flowPanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.gridx = 1;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new Insets(5, 3, 5, 5);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.insets = new Insets(7, 28, 7, 28);
            gridBagConstraints3.gridy = 0;
            gridBagConstraints3.gridx = 0;
            hostLabel = new JLabel();
            hostLabel.setText(Resource.getString("BT_SCAN_DEVICE_LABEL"));
            flowPanel = new JPanel();
            flowPanel.setLayout(new GridBagLayout());
            flowPanel.add(hostLabel, gridBagConstraints3);
            flowPanel.add(getHostField(), gridBagConstraints4);
        }
        return flowPanel;
    }

    /**
     * Gets the scroll pane for registered Bluetooth services.
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setPreferredSize(new Dimension(380, 160));
            jScrollPane.setViewportView(getRegisteredDevice());
        }
        return jScrollPane;
    }
    
    /**
     * Gets the registered Bluetooth service list. This panel uses 
     * BluetoothTableCellRenderer.
     */
    private JTable getRegisteredDevice() {
        if (registeredDevice == null) {
            // The selected row is captured from every selection event, using the anchor index.
            // delete() relies on this field, not on the table's own selection.
            registeredDevice = new JTable() {
                // JTable receives row selection changes through this method. The anchor index is
                // the row most recently selected, which in single-selection mode is the row the
                // user picked.
                public void valueChanged(final ListSelectionEvent e) {
                    super.valueChanged(e);
                    if(e.getSource() instanceof DefaultListSelectionModel){
                        currentRegisteredDeviceIndex = ((DefaultListSelectionModel)e.getSource()).getAnchorSelectionIndex();
                    }
                }
            };
            registeredDevice.setFont(new Font("MS UI Gothic", Font.PLAIN, 12));
            registeredDevice.setCellSelectionEnabled(true);
            registeredDevice.setRowSelectionAllowed(true);
            registeredDevice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            registeredDevice.setColumnSelectionAllowed(false);
            registeredDevice.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            registeredDevice.setShowGrid(true);
            registeredDevice.setEnabled(true);
            // Every cell goes through the striped renderer, which expects the String values
            // produced by getDeviceInfo.
            registeredDevice.setDefaultRenderer(Object.class, new BluetoothTableCellRenderer());
        }
        return registeredDevice;
    }
    
    /**
     * Delete button for deleting Bluetooth service.
     */
    private JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton();
            deleteButton.setText(Resource.getString("BT_DEL_BUTTON_LABEL"));
            deleteButton.setActionCommand("delete");
            deleteButton.addActionListener(new ActionDispatcher(this));
        }
        return deleteButton;
    }

    /**
     * Delete button panel.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.add(getDeleteButton(), null);
        }
        return buttonPanel;
    }

    /**
     * Device record built from the three stored strings, plus a last-selected number that is used
     * for sort order and written back on save.
     */
    class BluetoothDevice {
        private String deviceName;
        private String deviceAddr;
        private int deviceCod;
        private long lastSelected;

        /**
         * A missing or non-numeric type becomes the PC value, so the record always carries a
         * number.
         */
        BluetoothDevice(String name, String addr, String typestr){
            deviceName = name;
            deviceAddr = addr;
            try{
                deviceCod = Integer.parseInt(typestr);
            }catch(NumberFormatException e){
                deviceCod = COD_VALUE_PC;
            }
        }

        public long getLastSelected() {
            return lastSelected;
        }

        public String getLastSelectedStr() {
            return String.valueOf(lastSelected);
        }

        /**
         * Missing or non-numeric text becomes 0, which sorts such devices after any with a
         * positive value.
         */
        public void setLastSelected(String str) {
            try{
                lastSelected = Long.parseLong(str);
            }catch(NumberFormatException e){
                lastSelected = 0L;
            }
        }

        public String getDeviceAddr() {
            return deviceAddr;
        }

        /**
         * Only exactly 0x204 maps to the mobile label; every other value, including unknown ones,
         * shows the PC label, while getDeviceCodValue still returns the original number.
         */
        public String getDeviceCod() {
            if(deviceCod == COD_VALUE_MOBILE){
                return codLabel[0];
            }
            return codLabel[1];
        }

        public int getDeviceCodValue() {
            return deviceCod;
        }

        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Returns the row cells for the table in column order: name, address, type label.
         */
        public String[] getDeviceInfo(){
            String[] ret = new String[3];
            ret[0] = deviceName;
            ret[1] = deviceAddr;
            ret[2] = (deviceCod == COD_VALUE_MOBILE) ? codLabel[0] : codLabel[1];
            return ret;
        }
    }

    /**
     * The table model for the Bluetooth device list.
     */
    public class BTDeviceTableModel extends DefaultTableModel{
        /**
         * Device objects kept at the same indices as the table rows, so getDeviceArray can return
         * the records behind the rows; the shown code adds to both only in the constructor and
         * removes from both in removeRow.
         */
        private ArrayList internalData = new ArrayList();
        
        /**
         * The columns are name, address and type; rows are copied from the array until its first
         * null entry.
         */
        public BTDeviceTableModel(BluetoothDevice[] list){
            super(new String[]{Resource.getString("BT_NAME_LABEL"),
                               Resource.getString("BT_ADDR_LABRL"),
                               Resource.getString("BT_COD_LABEL")},
                    0);
            if (list != null) {
                for(int i = 0; i < list.length; i++){
                    if (list[i] == null) break;
                    internalData.add(list[i]);
                    addRow(list[i].getDeviceInfo());
                }                
            }
        }
        
        /**
         * No cell can be edited, so the records never diverge from the displayed text.
         */
        public boolean isCellEditable(final int row, final int column) {
            return false;
        }
        
        /**
         * Removes the row first, then the device at the same index, keeping the two lists aligned.
         */
        public void removeRow(int row){
            super.removeRow(row);
            internalData.remove(row);
        }
        
        /**
         * Returns a new array of the records in row order; set() writes them in this order.
         */
        public BluetoothDevice[] getDeviceArray(){
            Object[] o = internalData.toArray();
            BluetoothDevice[] ret = new BluetoothDevice[o.length];
            for(int i=0;i<ret.length;i++){
                ret[i] = (BluetoothDevice)o[i];
            }
            return ret;
        }
    }
    
    //Customized PlainDocument for 2-digit hexadecimal number field.
    public class LimitedHexDocument extends PlainDocument {
        int limit;

        LimitedHexDocument(int limit)
        {
            super();
            this.limit = limit;
        }

        /**
         * Composed text from an input method passes through without checks. Otherwise an insert is
         * refused when the document already holds limit characters, when the byte count in the
         * platform encoding differs from the character count, or when the string does not parse as
         * base 16. With limit 2, typing a then 3 gives a3, while g is dropped.
         */
        public void insertString(int offs, String str,
                                        AttributeSet a)
        {
            try{
                //  Check whether the text is already fixed
                if (null != a) {
                    if(a.isDefined(StyleConstants.ComposedTextAttribute)) {
                        super.insertString(offs, str, a);
                        return;
                    }
                }
                //limit check
                if ((getLength()) >= limit) {
                    return;
                }

                //single-byte hexadecimal digits only.
                if (str != null) {
                    byte[] tmp = str.getBytes();
                    if (str.length() == tmp.length) {
                        try{
                            Integer.parseInt(str,16);
                        }catch(NumberFormatException nfe){
                            return;
                        }
                    } else {
                        return;
                    }
                }
                super.insertString(offs, str, a);
            } catch (BadLocationException e) { ; }
        }
    };
    
    //Customized PlainDocument for number-only field.
    public class HalfNumberDocument extends PlainDocument{
        /**
         * A limit of -1, set by the no-argument constructor, turns off the length check.
         */
        int limit;
        HalfNumberDocument(int limit)
        {
            super();
            this.limit = limit;
        }

        //no limit
        HalfNumberDocument()
        {
            super();
            limit = -1;
        }

        public void insertString(int offs, String str,
                                        AttributeSet a)
        {
            // Unlike the other documents, the length check runs before the composed-text check,
            // and every inserted character must satisfy Character.isDigit.
            try{
                if ((limit != -1) && ((getLength()) >= limit)) {
                    return;
                }

                // Check whether the text is already fixed
                if (null != a) {
                    if(a.isDefined(StyleConstants.ComposedTextAttribute)) {
                        super.insertString(offs, str, a);
                        return;
                    }
                }
                char[] car = str.toCharArray();
                for (int i = 0; i < car.length; i++) {
                    if (!Character.isDigit(car[i])) {
                        return;
                    }
                }

                super.insertString(offs, str, a);
            } catch (BadLocationException e) { ; }
        }
    };
    
    //Customized PlainDocument for general purpose of limitation.
    public class LimitedDocument extends PlainDocument {
        int limit;

        LimitedDocument(int limit)
        {
            super();
            this.limit = limit;
        }

        /**
         * Only caps the length: inserts stop once the document holds limit characters, and
         * composed text is exempt.
         */
        public void insertString(int offs, String str, AttributeSet a)
        {
            try{
            	// Check whether the text is already fixed
            	if (null != a) {
            	    if(a.isDefined(StyleConstants.ComposedTextAttribute)) {
            	        super.insertString(offs, str, a);
            	        return;
            	    }
            	}
                if ((getLength()) >= limit) {
                    return;
                }
                super.insertString(offs, str, a);
            } catch (BadLocationException e) { ; };
        }
    };

    //Customized PlainDocument for alphanumeric-only field.
    public class HalfLetterAndNumberDocument extends PlainDocument 
    {
        int limit;
        HalfLetterAndNumberDocument(int limit)
        {
            super();
            this.limit = limit;
        }

        /**
         * Accepts only single-byte letters and digits and cuts the insert to the room left. With
         * limit 32 and 30 characters present, pasting abcd inserts ab.
         */
        public void insertString(int offs, String str, AttributeSet a)
        {
            String newStr = null;
            int length = getLength();
            try{
                // Check whether the text is already fixed
                if (null != a) {
                    if(a.isDefined(StyleConstants.ComposedTextAttribute)) {
                        super.insertString(offs, str, a);
                        return;
                    }
                }
                if (length >= limit) {
                    return;
                }
                if (str != null) {
                    int newLength = 0;
                    
                    //length check
                    byte[] tmp = str.getBytes();
                    newLength = str.length();
                    if (newLength != tmp.length) {
                        return;
                    }
                    
                    //alphanumeric check
                    char[] car = str.toCharArray();
                    for (int i = 0; i < car.length; i++) {
                        if (!Character.isLetterOrDigit(car[i])) {
                            return;
                        }
                    }
                    if ((length + newLength) > limit) {
                        newStr = str.substring(0, limit - length);
                    } else {
                        newStr = str;
                    }
                } 
                super.insertString(offs, newStr, a);
            }catch (BadLocationException e) {;}
        }
    }

    /**
     * <code>TableCellRenderer</code> for the Bluetooth Device List.
     * It draws white/grey zebra stripes.
     */
    class BluetoothTableCellRenderer extends JLabel implements TableCellRenderer {
        /**
         * Selected cells are white on black; other cells alternate between white on even rows and
         * light grey (238, 238, 238) on odd rows. The same label is returned for every cell, so
         * each call sets every property again.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setOpaque(true);
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            } else {
                if ((row % 2) == 0)
                    setBackground(Color.white);
                else
                    setBackground(new Color(238, 238, 238));
                setForeground(Color.black);
            }
            setText((String)value);
            return this;
        }
    }
}
