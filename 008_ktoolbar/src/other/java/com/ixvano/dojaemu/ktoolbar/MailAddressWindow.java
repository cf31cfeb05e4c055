/*
 * Tab panel that lists mail addresses; the selected row becomes the user's own address. vAdd holds
 * the addresses shown and vLog holds pending edits, and both vectors are handed to each
 * MailAddressEditWindow. After that window closes, changeWindowState(false) rebuilds the list from
 * vAdd, and a non-empty vLog fires a tabPanelEvent to the listener. set() later replays vLog
 * through MailFileManager and then saves the selected address as the own address. A left
 * double-click or the Enter key on the list opens editing.
 */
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * メールアドレス一覧画面のクラス
 *
 */
class MailAddressWindow extends TabPanel
{
	private JList addressList = null;
	static final String DEFAULT_ADDRESS = "message_app_usr0@mail.example";

	private JButton editAddressButton = null;
	private JButton newAddressButton = null;

	/**
	 * Pending edits as MailAddressEditLog objects, processed front to back by set().
	 */
	private Vector vLog = new Vector();
	/**
	 * Addresses in display order; filled from MailFileManager once in the constructor and read
	 * back by changeWindowState(false).
	 */
	private Vector vAdd = new Vector();

	MailAddressWindow(AbstractWindow parent)
	{
		super(parent);

		editAddressButton = new JButton(Resource.getString("EDIT_MAIL"));

		newAddressButton = new JButton(Resource.getString("ADD"));

		addressList = new JList();

		addressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		addressList.setCellRenderer(new MailaddressTableCellRenderer(this));
		JScrollPane sc = new JScrollPane(addressList);
		addressList.addMouseListener(
			new MouseAdapter(){
				public void mouseClicked(MouseEvent me){
					if(SwingUtilities.isLeftMouseButton(me)){
						int count = me.getClickCount();
						if(count == 2)
							editAddress();
					}
				}
			}
			);
		addressList.addKeyListener(
			new KeyAdapter(){
				public void keyPressed(KeyEvent ke){
					int kc = ke.getKeyCode();
					if(kc == KeyEvent.VK_ENTER){
						editAddress();
					}
				}
			});

		// Loads the list and preselects the own address before the buttons are wired.
		changeWindowState(true);

		editAddressButton.setActionCommand("editAddress");
		newAddressButton.setActionCommand("newAddress");

 		ActionDispatcher ad = new ActionDispatcher(this);
		editAddressButton.addActionListener(ad);
		newAddressButton.addActionListener(ad);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(newAddressButton);
		buttonPanel.add(editAddressButton);

		setLayout(new BorderLayout());
		add("Center", sc);
		add("South", buttonPanel);
	}

    /**
     * Fixed preferred size of 300 x 400, regardless of list length.
     */
    public Dimension getPreferredSize() {
        return new Dimension(300, 400);
    }

	void newAddress()
	{
		// A null address and false are passed for a new entry, which is not the own address.
		MailAddressEditWindow editWind =
			new MailAddressEditWindow(parent, null, false, vLog, vAdd);
		editWind.setLocation
			(parent.getShowLocation
			 (editWind.getWidth(), editWind.getHeight(), tabwin));
		editWind.setVisible(true);
		editWind.dispose();
		changeWindowState(false);
		// Fires whenever vLog still holds edits, including any left from earlier edits that set()
		// has not yet applied.
		if (vLog.size() > 0 && listener != null)
		{
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	void editAddress()
	{
		String mailddress
			= (String)addressList.getSelectedValue();
		String myAddress = MailFileManager.getMyAddress();
		boolean isMyAddress = false;

		if(mailddress == null) return;
		// Editing is refused with a warning unless JAMManager reports state 4.
		if(JAMManager.getState() != 4){
			parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"), tabwin, 2);
			return;
		}
		// Both sides are trimmed, so surrounding spaces don't prevent a match with the own
		// address.
		if (myAddress != null && myAddress.trim().equals(mailddress.trim()))
			isMyAddress = true;
		MailAddressEditWindow editWind =
			new MailAddressEditWindow(parent, mailddress, isMyAddress, vLog, vAdd);
		editWind.setLocation
			(parent.getShowLocation
			 (editWind.getWidth(), editWind.getHeight(), tabwin));
		editWind.setVisible(true);
		editWind.dispose();

		changeWindowState(false);
		if (vLog.size() > 0 && listener != null)
		{
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	/**
	 * アドレスの新規作成・変更に関する処理を行います。
	 *
	 * @return 動作が正常に実行されたかどうか
	 */
	boolean set()
	{
		// Pending edits are replayed in their recorded order: type 1 adds an address, type 2
		// renames one. Processing stops at the first failure. Each entry is removed from the log
		// once it succeeds.
		if (vLog.size() > 0)
		{
			// A failed entry stays at the head of vLog, so a later call to set() retries it first.
			while (vLog.size() > 0)
			{
				MailAddressEditLog log =
					(MailAddressEditLog)vLog.elementAt(0);
				int type = log.getType();
				if (type == 1)
				{
					if (! MailFileManager.
					    addAddress(log.getNewAddress()))
					{
						parent.showDialog
							(Resource.format
							 ("WRITE_ERR",
							  Resource.getString("MY_ADDRESS")),
							 tabwin, 2);
						return false;
					}
				}
				else if (type == 2)
				{
					if (! MailFileManager.
					    renameAddress(log.getOldAddress(),
							  log.getNewAddress()))
					{
						parent.showDialog
							(Resource.getString("RENAME_ADDRESS_ERR"),
							 tabwin, 2);
						return false;
					}
				}
				vLog.removeElementAt(0);
			}
			vLog.removeAllElements();
		}

		// Once the log is drained, the selected address must pass the same state-4 check as
		// editAddress before it is written as the own address; any failure returns false.
		String mailAddress = (String)addressList.getSelectedValue();
		if(mailAddress == null)
			return false;
		else if(JAMManager.getState() != 4){
			parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"), tabwin, 2);
			return false;
		}
		else if (! MailFileManager.setMyAddress(mailAddress))
		{
			parent.showDialog
				(Resource.format("WRITE_ERR",
						 Resource.getString("MY_ADDRESS")),
				 tabwin, 2);
			return false;
		}
		else return true;
	}

	/**
	 * キャンセルに関する処理を行いますが、何もしません。
	 */
	void cancel(){}

	/**
	 * Fills the list and selects the own address if it is present, otherwise row 0. With isFirst
	 * true, addresses are read from MailFileManager (null counts as empty) and appended to vAdd;
	 * otherwise vAdd alone is shown. An empty result disables the edit button.
	 */
	void changeWindowState(boolean isFirst)
	{
		String array[] = null;
		String myAddress = null;
		int selectedIndex = 0;
		boolean isChanged = false; // マイアドレスが一覧に見つかったかどうか
		myAddress = MailFileManager.getMyAddress();
                addressList.removeAll();

		if(isFirst){
			array = MailFileManager.getMailAddresses();
			if(array == null){
				array = new String[0];
			}
                        for (int i = 0 ; i < array.length; i++)
                        {
	                        // If the own address appears more than once, the last occurrence is
	                        // selected.
	                        if(myAddress != null
                               && array[i].equals(myAddress)){
                                    selectedIndex = i;
                                    isChanged = true;
                            }
                            vAdd.addElement(array[i]);
			}
		}else{
			// 変更処理でのみ使用
			if(vAdd.size() == 0)
				array = new String[0];
			else
				array = new String[vAdd.size()];
			int i = 0;
			for(i = 0; i < vAdd.size(); i++){
				array[i] = (String)vAdd.elementAt(i);
				if((array[i] != null) && array[i].equals(myAddress)){
					selectedIndex = i;
					isChanged = true;
				}
			}
		}
		if(array.length != 0){
			if(!isChanged)
				selectedIndex = 0;
			editAddressButton.setEnabled(true);
			addressList.setListData(array);
			addressList.setSelectedIndex(selectedIndex);
			addressList.ensureIndexIsVisible(selectedIndex);
		}else{
			editAddressButton.setEnabled(false);
		}

	}

	/**
	 * セルレンダラークラス。
	 */
	static class MailaddressTableCellRenderer extends JLabel
		implements ListCellRenderer
	{
		private final MailAddressWindow mailWindow;

		MailaddressTableCellRenderer(MailAddressWindow mailWindow)
		{
			this.mailWindow = mailWindow;
		}
		public Component getListCellRendererComponent(JList list, Object value,int index,
							      boolean isSelected, boolean cellHasFocus)
		{
			setOpaque(true);
			// Selected rows are white on black; the others alternate by index, so row 0 is white
			// and row 1 light gray.
			if(isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			}
			else {
				if(index % 2 == 0){
					setBackground(Color.white);
				}else{
					setBackground(new Color(0xee, 0xee, 0xee));
				}
				setForeground(Color.black);
			}
			setText((String)value);
			return this;
		}
	}
}
