/*
 * Shows the device entries flagged HDP from the list held by the BluetoothSettingWindow in a
 * two-column table of name and address, with Add, Edit and Delete buttons; a double-click or Enter
 * on the table also edits. Add and edit open a BluetoothHDPSetupWindow and read its result after
 * setVisible returns, while delete asks for confirmation first. Each change alters the list at
 * once, rebuilds the table and notifies the listener. Table rows count only the HDP entries, so
 * edit and delete map a row back to a list index by skipping the other entries. set() writes the
 * whole BluetoothBean out through BluetoothManager.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Bluetooth HDPデバイスの設定
 */
public class BluetoothHDPSettingWindow extends TabPanel {

    private JTableUtil jtuBluetoothDevice;
    private JTable tableBluetoothDevice;
    private JScrollPane scrollPaneBluetoothDevice;
    private JButton buttonAdd;
    private JButton buttonEdit;
    private JButton buttonDelete;

    /**
     * Device list from the setting window; it can hold entries without the HDP flag, which the
     * table hides, so a table row index is not a list index.
     */
    private List<BluetoothDeviceBean> bluetoothDeviceBeanList = null;

    private static final int COLUMN_WIDTH = 200;

    /**
     * Width and height passed to createBasicScrollPane each time the scroll pane is built.
     */
    private static final int DIMENSION_WIDTH = 250;

    private static final int DIMENSION_HEIGHT = 100;

    private BluetoothSettingWindow bsw;
    private JPanel panelMain;
    private JPanel panelBluetoothDeviceSetting;

    /**
     * コンストラクタ
     */
    BluetoothHDPSettingWindow(AbstractWindow parent, BluetoothSettingWindow bsw) {
        super(parent);
        this.bsw = bsw;
        setLayout(new BorderLayout());
        ActionDispatcher2 dispatcher = new ActionDispatcher2(this);

        //追加系
        JPanel panelUpdate = new JPanel();
        panelUpdate.setLayout(new BoxLayout(panelUpdate, BoxLayout.Y_AXIS));
        buttonAdd = JButtonUtil.createBasicButton(
            Resource.getString("ADD"),
            "add",
            dispatcher);
        panelUpdate.add(buttonAdd);
        panelUpdate.add(new JLabel(" "));
        buttonEdit = JButtonUtil.createBasicButton(
            Resource.getString("EDIT"),
            "edit",
            dispatcher);
        panelUpdate.add(buttonEdit);
        panelUpdate.add(new JLabel(" "));
        buttonDelete = JButtonUtil.createBasicButton(
            Resource.getString("DELETE"),
            "delete",
            dispatcher);
        panelUpdate.add(buttonDelete);

        JPanel panel1 = new JPanel();
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
        panel1.add(new JLabel(" "));
        panel1.add(panelUpdate);
        panel1.add(new JLabel(" "));

        // Must be fetched before createBluetoothDeviceTable, which reads it; with the field still
        // null, convertAndFilterData would throw on list.size().
        bluetoothDeviceBeanList = this.bsw.getBluetoothDeviceBean();

        createBluetoothDeviceTable();

        panelBluetoothDeviceSetting = new JPanel();
        panelBluetoothDeviceSetting.setLayout(new BorderLayout());
        panelBluetoothDeviceSetting.setBorder(
            new TitledBorder(
                new EtchedBorder(),
                Resource.getString("BluetoothHDP.common.caption.deviceSetting")));

        panelBluetoothDeviceSetting.add(scrollPaneBluetoothDevice, "Center");
        panelBluetoothDeviceSetting.add(panel1, "East");

        panelMain = new JPanel();
        panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.Y_AXIS));

        panelMain.add(panelBluetoothDeviceSetting);

        add("North", panelMain);
    }

    /**
     * Keeps only entries whose isHdp() is true, in list order, each as a name and address pair
     * matching the two columns. For a list [SPP-only A, HDP B, HDP C], the rows are B and C, so
     * row 0 is list index 1.
     */
    private List<Vector<String>> convertAndFilterData(
        List<BluetoothDeviceBean> list) {
        List<Vector<String>> ret = new ArrayList<Vector<String>>();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isHdp()) {
                continue;
            }
            Vector<String> v = new Vector<String>();
            v.addElement((list.get(i).getBluetoothDeviceData().getDeviceName()));
            v
                .addElement((list
                    .get(i)
                    .getBluetoothDeviceData()
                    .getBluetoothAddress()));
            ret.add(v);
        }
        return ret;
    }

    private void createBluetoothDeviceTable() {
        String[] startColumns =
            new String[] {
                Resource.getString("Bluetooth.common.caption.deviceName"),
                Resource
                    .getString("Bluetooth.common.caption.bluetoothAddress")};

        List<WidthBean> beans = new ArrayList<WidthBean>();
        beans.add(new WidthBean(200, 200));
        beans.add(new WidthBean(200, 200));

        jtuBluetoothDevice = new JTableUtil();
        tableBluetoothDevice =
            jtuBluetoothDevice
                .createBasicTable(
                    startColumns,
                    beans,
                    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
                    convertAndFilterData(bluetoothDeviceBeanList));

        scrollPaneBluetoothDevice = JTableUtil.createBasicScrollPane(tableBluetoothDevice,
                DIMENSION_WIDTH, DIMENSION_HEIGHT);

        // A left double-click or Enter goes through the same edit() as the Edit button, so it also
        // does nothing unless exactly one row is selected.
        tableBluetoothDevice.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                if ((SwingUtilities.isLeftMouseButton(me))
                    && (me.getClickCount() == 2)) {
                    edit();
                }
            }
        });
        tableBluetoothDevice.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });
    }

    /**
     * Rebuilds the rows from the current list through the same JTableUtil and swaps in a new
     * scroll pane; the panel is hidden while the old pane is removed and the new one added.
     */
    private void updateBluetoothDeviceTable() {
        setVisible(false);
        panelBluetoothDeviceSetting.remove(scrollPaneBluetoothDevice);

        tableBluetoothDevice = jtuBluetoothDevice.updateBasicTable(convertAndFilterData(bluetoothDeviceBeanList));

        scrollPaneBluetoothDevice = JTableUtil.createBasicScrollPane(tableBluetoothDevice, DIMENSION_WIDTH, DIMENSION_HEIGHT);

        panelBluetoothDeviceSetting.add("Center", scrollPaneBluetoothDevice);

        setVisible(true);
    }

    /**
     * 追加
     */
    void add() {
        // This local bsw is the setup dialog and shadows the field; this.bsw still means the
        // setting window.
        BluetoothHDPSetupWindow bsw =
            new BluetoothHDPSetupWindow(parent, this.bsw);

        bsw.setLocation(parent.getShowLocation(bsw.getWidth(), bsw
            .getHeight(), tabwin));

        bsw.setVisible(true);

        if (!bsw.isCanceled()) {

            // The check is false when no entry has the address (compared ignoring case) or the
            // first match is SPP without HDP. Only then is an existing entry merged into the new
            // one. If the first match has HDP or lacks SPP, nothing is merged and the new entry is
            // added alongside it.
            if (!this.bsw
                .getBluetoothBean()
                .isDeviceAddressRepetitionSppOnly(
                    bsw.getBluetoothDeviceBean().getBluetoothAddress())) {
                //SPPのみの同一アドレスのエントリを新しいエントリに統合する
                BluetoothDeviceBean bdb =
                    this.bsw.getBluetoothBean().getDeviceAddressRepetition(
                        bsw.getBluetoothDeviceBean().getBluetoothAddress());
                this.bsw.getBluetoothBean().getBdbList().remove(bdb);

                // Null when the address was not found at all. Otherwise the new entry takes over
                // the SPP flag and keeps the old registered state, last selection and project
                // name.
                if (null != bdb) {
                    bsw.getBluetoothDeviceBean().setSpp(true);

                    //保持したいもの
                    bsw.getBluetoothDeviceBean().setRegistered(bdb.isRegistered());
                    bsw
                        .getBluetoothDeviceBean()
                        .setLastSelected(bdb.getLastSelected());
                    bsw.getBluetoothDeviceBean().setProjectName(bdb.getProjectName());
                }
            }

            // Appended at the end, so it becomes the last table row.
            bluetoothDeviceBeanList.add(bsw.getBluetoothDeviceBean());

            updateBluetoothDeviceTable();
            if (listener != null) {
                listener.tabPanelEvent(this, 1, 0);
            }
        }
    }

    /**
     * 編集
     */
    void edit() {

        // The table allows multiple selection, but edit acts only when exactly one row is
        // selected; with none or several it does nothing.
        int[] selectedRow = tableBluetoothDevice.getSelectedRows();

        //もし編集が選択されておれば
        if (1 == tableBluetoothDevice.getSelectedRowCount()) {

            // i counts positions in the full list and j counts HDP entries only. For [SPP A, HDP
            // B, HDP C] and row 1: A gives i=1; B has j=0, so j=1 and i=2; C matches, and index 2
            // is removed.
            int i = 0;
            int j = 0;
            BluetoothDeviceBean bdb = null;

            for (BluetoothDeviceBean temp : bluetoothDeviceBeanList) {
                if (!temp.isHdp()) {
                    i++;
                    continue;
                }
                if (j == selectedRow[0]) {
                    //リストから外す
                    bdb =
                        bluetoothDeviceBeanList.remove(i);
                    break;
                }
                j++;
                i++;
            }

            // The entry stays out of the list while the dialog is open. It goes back at index i
            // either way, so the order and table row are kept.
            BluetoothHDPSetupWindow bsw =
                new BluetoothHDPSetupWindow(parent, bdb,this.bsw);

            bsw.setLocation(parent.getShowLocation(bsw.getWidth(), bsw
                .getHeight(), tabwin));

            bsw.setVisible(true);

            if (!bsw.isCanceled()) {
                bluetoothDeviceBeanList.add(i, bsw.getBluetoothDeviceBean());

                updateBluetoothDeviceTable();
                if (listener != null) {
                    listener
                        .tabPanelEvent(this, 1, 0);
                }
            } else {
                // On cancel the original bean is put back unchanged at its old index.
                bluetoothDeviceBeanList.add(i, bdb);
            }
        }
    }

    /**
     * デバイスリストの削除ボタンが押された際に実行する処理。 選択されたアイテムが削除される。
     */
    public void delete() {
        int[] selectedRow = tableBluetoothDevice.getSelectedRows();

        //もし編集が選択されておれば
        if (1 == tableBluetoothDevice.getSelectedRowCount()) {

            int i = 0;
            int j = 0;
            BluetoothDeviceBean bdb = null;

            // Same row-to-index mapping as edit(), but the entry stays in the list until the user
            // confirms.
            for (BluetoothDeviceBean temp : bluetoothDeviceBeanList) {
                if (!temp.isHdp()) {
                    i++;
                    continue;
                }
                if (j == selectedRow[0]) {
                    bdb = temp;
                    break;
                }
                j++;
                i++;
            }

            //登録済みのデバイスは削除できない
            if (bdb.isRegistered()) {
                // Registered entries cannot be deleted; an error is shown and the list is left
                // untouched.
                parent.showDialog(Resource
                    .getString("BluetoothHDP.common.message.delete.error.registered"),
                    this, JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The message is formatted with the selected row count, which the guard above fixes at
            // 1.
            JOptionPane optionPane =
                new JOptionPane(Resource
                    .format(
                        "BluetoothHDP.common.message.delete.warn.bluetoothDevice",
                        String.valueOf(tableBluetoothDevice
                            .getSelectedRowCount())),
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION);
            JDialog dialog =
                optionPane.createDialog(this, Resource.getString("CONFIRM"));
            dialog.setResizable(false);
            dialog.setVisible(true);
            Object selectedValue = optionPane.getValue();

            // Only an explicit Yes deletes; closing the dialog gives no Integer value and deletes
            // nothing. The removed entry is passed to addDeleteBdb, so the BluetoothBean still has
            // it in its deletion list.
            if ((selectedValue instanceof Integer)
                && (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION)) {
                //Yesを選択した場合

                bsw.getBluetoothBean().addDeleteBdb(bluetoothDeviceBeanList.remove(i));

                //再更新する
                updateBluetoothDeviceTable();

                if (listener != null) {
                    listener.tabPanelEvent(this, 1, 0);
                }
            }
        }
    }

    /**
     * set する
     */
    @Override
    boolean set() {
        //書き込む
        try {
            // Writes the whole BluetoothBean, including the deletion list; any exception is
            // printed and turned into a false result.
            BluetoothManager.write(bsw.getBluetoothBean());
            return true;
        } catch (Exception e) {
            System.err.println(
                Resource.format("WRITE_ERR", e.getMessage()));
        }
        return false;
    }

    /**
     * Add, edit and delete have already changed the list, and only set() writes it, so there is
     * nothing to undo here.
     */
    @Override
    void cancel() {
    }
}
