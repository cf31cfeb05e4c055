package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * This is the メーラー設定 window class.
 */
class MailAddressWindow extends TabPanel {
    /** It is メーラーアドレス list. */
    private JList addressList = null;

    /** It is the メーラーアドレス which is used at first. */
    static final String DEFAULT_ADDRESS = "app_user0@mail.example";

    /** 編集 button.  */
    private JButton editAddressButton = null;

    /** 追加 button.  */
    private JButton newAddressButton = null;

    /**
     * It is the log of the メーラーアドレス which is edited.
     */
    private Vector vLog = new Vector();

    /**
     * It is the vecter including the メーラーアドレス which is added.
     */
    private Vector vAdd = new Vector();

    /**
     * This is constructor.
     *
     * @param parent parent
     */
    MailAddressWindow(AbstractWindow parent) {
        super(parent);

        // It is initialized component.
        editAddressButton = new JButton(Resource.getString("EDIT_MAIL"));
        newAddressButton = new JButton(Resource.getString("ADD"));
        addressList = new JList();
        // Single selection matters because editAddress and set act only on getSelectedValue.
        addressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addressList.setCellRenderer(new MailaddressTableCellRenderer());
        JScrollPane addressPane = new JScrollPane(addressList);

        // It is made to call edit by a double click of the left button.
        addressList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
                    editAddress();
                }
            }
        });

        // It is made to call edit by pushing ENTER key.
        addressList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    editAddress();
                }
            }
        });

        // It arranges the component according to the state.
        changeWindowState(true);

        // It adds ActionListener to button.
        editAddressButton.setActionCommand("editAddress");
        // The command strings equal the names of the newAddress and editAddress methods, and both
        // buttons share one dispatcher.
        newAddressButton.setActionCommand("newAddress");
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        editAddressButton.addActionListener(dispatcher);
        newAddressButton.addActionListener(dispatcher);

        // It is set button pattern.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(newAddressButton);
        buttonPanel.add(editAddressButton);

        // It is taken button pattern in the screen side pattern.
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, addressPane);
        add(BorderLayout.SOUTH, buttonPanel);
    }

    /**
     * It returns an optimum dimension of this window.
     *
     * @return frame size
     */
    public Dimension getPreferredSize() {
        // The size is fixed whatever the content; long lists scroll inside the JScrollPane.
        return new Dimension(300, 400);
    }

    /**
     * New メーラーアドレス is added.
     */
    void newAddress() {
        // A null address and a false flag open the edit window for a new entry. It receives vLog
        // and vAdd themselves, so what it records there is what the rebuilt list and set() use
        // afterwards.
        MailAddressEditWindow mailNewWin =
                new MailAddressEditWindow(parent, null, false,
                                          vLog, vAdd);
        mailNewWin.setLocation(parent.getShowLocation(mailNewWin.getWidth(),
                                                      mailNewWin.getHeight(),
                                                      tabwin));
        mailNewWin.setVisible(true);
        // The rebuild below passes false, so the list comes from vAdd, which the edit window may
        // have changed, not from the stored addresses.
        mailNewWin.dispose();

        // It updates window state.
        changeWindowState(false);

        // The listener is notified of a state change when edits were made.
        if (vLog.size() > 0 && listener != null) {
            // The listener is told only while unapplied log entries remain; set() empties the log
            // once all of them are written.
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * Edit メーラーアドレス.
     */
    void editAddress() {
        // It obtains selected メーラーアドレス and me address.
        String address = (String) addressList.getSelectedValue();
        String myAddress = MailFileManager.getMyAddress();

        // When an address is not selected, it returns it without doing anything.
        if (address == null) {
            return;
        }

        // With an unconnected state, a warning is displayed.
        if (JAMManager.getState() != 4) {
            // Any state other than 4 blocks editing, even with an address selected.
            parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"),
                                    tabwin, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // It is specified by whether it can set me address pattern
        // to edit the window.
        boolean myAddressFlag = false;
        if (myAddress != null) {
            // Both sides are trimmed, so an entry that differs only in surrounding whitespace
            // still counts as the user's own address.
            if (myAddress.trim().equals(address.trim())) {
                myAddressFlag = true;
            }
        }

        MailAddressEditWindow mailEditWin =
                new MailAddressEditWindow(parent, address, myAddressFlag,
                                          vLog, vAdd);
        mailEditWin.setLocation(parent.getShowLocation(mailEditWin.getWidth(),
                                                       mailEditWin.getHeight(),
                                                       tabwin));
        mailEditWin.setVisible(true);
        mailEditWin.dispose();

        // It updates window state.
        changeWindowState(false);

        // The listener is notified of a state change when edits were made.
        if (vLog.size() > 0 && listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * Setting becomes effective by making a button to operate.
     *
     * @return When setting goes well, it is true.
     */
    boolean set() {
        // It is reflected to the metadata of the メーラーアドレス set by the window.
        if (vLog.size() > 0) {
            // Entries are applied in the order they were logged, so a rename sees the result of
            // earlier adds and renames. Type 1 goes to addAddress, type 2 to renameAddress, and
            // any other type is skipped. Each entry leaves the log once it is applied.
            while (vLog.size() > 0) {
                MailAddressEditLog log = (MailAddressEditLog) vLog.elementAt(0);
                int mode = log.getType();
                if (mode == 1) {
                    if (!MailFileManager.addAddress(log.getNewAddress())) {
                        parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("MY_ADDRESS")),
                                                tabwin, JOptionPane.WARNING_MESSAGE);
                        // Returning here keeps only the entries not yet written, and skips the
                        // address selection below.
                        return false;
                    }
                } else if (mode == 2) {
                    if (!MailFileManager.renameAddress(log.getOldAddress(), log.getNewAddress())) {
                        parent.showDialog(Resource.getString("RENAME_ADDRESS_ERR"), tabwin, JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                }
                vLog.removeElementAt(0);
            }
        }

        // When there is nothing to select, it returns false.
        String address = (String) addressList.getSelectedValue();
        if (address == null) {
            return false;
        }

        // If it is unconnection pattern, I reject it.
        if (JAMManager.getState() != 4) {
            parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"), tabwin, JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // It writes to me address pattern.
        if (!MailFileManager.setMyAddress(address)) {
            parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("MY_ADDRESS")),
                                    tabwin, JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * It cancels setting.
     */
    void cancel() {
    }

    /**
     * It changes the button of the tool and the state of the menu according
     * to the change in a situation of the application.
     *
     * @param getMailAddr Whether to obtain メーラーアドレス list from meta data
     * of the メーラーアドレス (true) / whether to use vector (false).
     */
    void changeWindowState(boolean getMailAddr) {
        String[] addressData = null;
        String address = null;
        boolean selectedFlag = false;
        int selectedNum = 0;

        // Read once and used to preselect the user's own address in either branch.
        String myAddress = MailFileManager.getMyAddress();

        // It removes the component first once.
        addressList.removeAll();

        // When getMailAddr is true, meta data is obtained and substituted.
        if (getMailAddr) {
            // Each address is appended to vAdd without clearing it first, so every call with true
            // adds all addresses again; the constructor calls it while vAdd is still empty.
            addressData = MailFileManager.getMailAddresses();

            // It cares how to null array.
            if (addressData == null) {
                addressData = new String[0];
            }

            for (int i = 0; i < addressData.length; i++) {
                address = addressData[i];
                // Whether the メーラーアドレス matches me address.
                if (myAddress != null) {
                    // Exact comparison with no trimming, unlike editAddress. If several entries
                    // match, the last one wins: for [a, me, me] selectedNum ends at 2.
                    if (address.equals(myAddress)) {
                        selectedNum = i;
                        selectedFlag = true;
                    }
                }
                vAdd.addElement(address);
            }
        } else {
            if (vAdd.size() == 0) {
                addressData = new String[0];
            } else {
                addressData = new String[vAdd.size()];
            }

            for (int i = 0; i < vAdd.size(); i++) {
                addressData[i] = (String) vAdd.elementAt(i);
                address = addressData[i];
                // Whether the メーラーアドレス matches me address.
                if (address != null) {
                    // address.equals(null) is false, so when there is no own address nothing is
                    // matched and the first entry gets selected.
                    if (address.equals(myAddress)) {
                        selectedNum = i;
                        selectedFlag = true;
                    }
                }
            }
        }

        if (addressData.length == 0) {
            // When there is no メーラーアドレス, the edit button is disabled.
            editAddressButton.setEnabled(false);
            addressList.setListData(addressData);
        } else {
            // When me address is not in the list, the first entry is selected.
            if (!selectedFlag) {
                selectedNum = 0;
            }
            editAddressButton.setEnabled(true);
            addressList.setListData(addressData);
            // Index 0 is always in range here because the array is not empty.
            addressList.setSelectedIndex(selectedNum);

            // Scrolls the preselected entry into view when it lies below the visible part of the
            // pane.
            addressList.ensureIndexIsVisible(selectedNum);
        }
    }

    /**
     * Unselected rows alternate white (even index) and light grey (odd index); the selected row is
     * white on black.
     */
    class MailaddressTableCellRenderer extends JLabel implements ListCellRenderer {
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            // JLabel is not opaque by default, so without this the backgrounds set below would not
            // be painted.
            setOpaque(true);
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            } else {
                if (index % 2 == 0) {
                    setBackground(Color.white);
                } else {
                    setBackground(new Color(0xEE, 0xEE, 0xEE));
                }
                setForeground(Color.black);
            }

            setText((String) value);

            // The same label instance is returned for every row, so every call sets both colours
            // and the text again.
            return this;
        }
    }
}
