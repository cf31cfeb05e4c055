/*
 * Shows an address-book style form with absolute-positioned combos for entry number, name,
 * telephone and email, plus an event-type chooser, a message line and request, alarm and close
 * buttons. The constructor builds the widgets, fills the combos from ./res/address.csv through
 * loadAddressBook, and attaches small listener objects that call back into the on* handlers.
 * Loaded entries live in entries as PageSlot objects, indexed by the indexBox position, while each
 * text combo keeps a blank item at position 0. Handlers pack the current fields into a
 * ScheduleItem and pass its array form with a numeric command to ControlPanel.sendCommandToServer.
 * locked and setEditingEnabled track the state entered when event type 0 is sent and left again by
 * onNewEntry.
 */
package com.norvafen.jam;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class AddressBookDialog extends JDialog
{
	/**
	 * Set by the first addNotify so the inset padding of the window size is applied only once.
	 */
	boolean			sizeAdjusted;

	JComboBox		indexBox;
	JComboBox		nameBox;
	JComboBox		telBox;
	JComboBox		emailBox;
	JComboBox		eventTypeBox;

	JButton			reqTel1Button;
	JButton			reqTel2Button;

	JLabel			idLabel;
	JLabel			nameLabel;
	JLabel			telLabel;
	JLabel			emailLabel;

	JButton			newIdButton;
	JButton			setIdButton;

	JLabel			messageLabel;
	JTextField		messageField;
	JButton			alarmButton;

	JButton         	closeButton;

	/**
	 * Cleared together with locked by onNewEntry.
	 */
	String			pendingTel;
	String			pendingEmail;
	/**
	 * True after onSetEntry sends event type 0 and disables the form; onNewEntry sets it back to
	 * false.
	 */
	boolean			locked;

    /**
     * One PageSlot per address.csv line, in file order; the indexBox position selects the element
     * that onEntrySelected reads.
     */
    Vector entries;
    /**
     * names, telNumbers and emails each start with a blank string at 0 and then hold each distinct
     * trimmed value in first-seen order; a null value is appended again each time it occurs,
     * because indexIn never matches null.
     */
    Vector names;
    Vector telNumbers;
    Vector emails;
    /**
     * Messages queued by onAddSchedule; the size before each add becomes the new item's index.
     */
    Vector scheduleItems;
    /**
     * The owning frame cast to ControlPanel and used by onWindowClosing; a null frame leaves it
     * null.
     */
    private ControlPanel controlPanel;
    private Jam jam;

	public AddressBookDialog(String title)
	{
	    this();
	    setTitle(title);
	}

	public AddressBookDialog() {
        this((Frame)null);
    }

    public AddressBookDialog(Frame frame){
        super(frame);
        controlPanel = null;
        scheduleItems = null;
        jam = null;
        entries = null;
        names = null;
        telNumbers = null;
        emails = null;
        locked = false;
        pendingTel = null;
        pendingEmail = null;
        sizeAdjusted = false;
        indexBox = new JComboBox<>();
        nameBox = new JComboBox<>();
        telBox = new JComboBox<>();
        emailBox = new JComboBox<>();
        eventTypeBox = new JComboBox<>();
        reqTel1Button = new JButton();
        reqTel2Button = new JButton();
        idLabel = new JLabel();
        nameLabel = new JLabel();
        telLabel = new JLabel();
        emailLabel = new JLabel();
        newIdButton = new JButton();
        setIdButton = new JButton();
        messageLabel = new JLabel();
        messageField = new JTextField();
        alarmButton = new JButton();
        closeButton = new JButton();
        // With no layout manager, every component is placed by the setBounds rectangles below.
        getContentPane().setLayout(null);
        setSize(440, 320);
        // The second call wins, so the starting size is 420x300 before addNotify adds the insets.
        setSize(420, 300);
        setVisible(false);
        newIdButton.setText(Jam.getString("s_TEDNewID"));
        newIdButton.setBounds(new Rectangle(220, 7, 83, 27));
        setIdButton.setText(Jam.getString("s_TEDSetID"));
        setIdButton.setBounds(new Rectangle(313, 9, 80, 28));
        indexBox.setBounds(new Rectangle(72, 12, 60, 24));
        nameBox.setEditable(true);
        nameBox.setBounds(new Rectangle(72, 48, 336, 24));
        telBox.setEditable(true);
        telBox.setBounds(new Rectangle(72, 84, 336, 24));
        emailBox.setEditable(true);
        emailBox.setBounds(new Rectangle(72, 120, 336, 24));
        idLabel.setText(Jam.getString("s_TEDID"));
        idLabel.setBounds(new Rectangle(12, 12, 60, 24));
        nameLabel.setText(Jam.getString("s_TEDName"));
        nameLabel.setBounds(new Rectangle(12, 48, 60, 24));
        telLabel.setText(Jam.getString("s_TEDTelNo"));
        telLabel.setBounds(new Rectangle(12, 84, 60, 24));
        emailLabel.setText(Jam.getString("s_TEDEmail"));
        emailLabel.setBounds(new Rectangle(12, 120, 60, 24));
        reqTel1Button.setText(Jam.getString("s_TEDReqTEL1"));
        reqTel1Button.setBounds(new Rectangle(216, 156, 84, 24));
        reqTel2Button.setText(Jam.getString("s_TEDReqTEL2"));
        reqTel2Button.setBounds(new Rectangle(324, 156, 84, 24));
        eventTypeBox.setBounds(new Rectangle(108, 156, 96, 24));
        messageLabel.setText(Jam.getString("s_ScheduleMess"));
        messageLabel.setBounds(new Rectangle(12, 212, 60, 24));
        messageField.setBounds(new Rectangle(72, 212, 248, 24));
        alarmButton.setText(Jam.getString("s_ScheduleAlarm"));
        alarmButton.setBounds(new Rectangle(325, 212, 84, 24));
        closeButton.setText(Jam.getString("s_PanelClose"));
        closeButton.setBounds(new Rectangle(325, 268, 84, 24));
        setResizable(false);
        setTitle(Jam.getString("s_TEDTitle"));
        getContentPane().add(idLabel, null);
        getContentPane().add(nameLabel, null);
        getContentPane().add(telLabel, null);
        getContentPane().add(emailLabel, null);
        getContentPane().add(emailBox, null);
        getContentPane().add(indexBox, null);
        getContentPane().add(telBox, null);
        getContentPane().add(nameBox, null);
        getContentPane().add(eventTypeBox, null);
        getContentPane().add(reqTel1Button, null);
        getContentPane().add(reqTel2Button, null);
        getContentPane().add(messageLabel, null);
        getContentPane().add(messageField, null);
        getContentPane().add(alarmButton, null);
        getContentPane().add(closeButton, null);
        // Runs after the combos exist because it appends their items, and before any listener is
        // attached, so the items added here reach no handler.
        loadAddressBook();
        eventTypeBox.addItem(Jam.getString("s_TEDEvType0"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType1"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType2"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType3"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType4"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType5"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType6"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType7"));
        eventTypeBox.addItem(Jam.getString("s_TEDEvType8"));
        // The row count equals the nine event types, so the popup lists them all without a scroll
        // bar.
        eventTypeBox.setMaximumRowCount(eventTypeBox.getItemCount());
        nameBox.addActionListener(new SetNameListener(this));
        telBox.addActionListener(new KActionListener(this));
        emailBox.addActionListener(new ControllerActionListener(this));
        eventTypeBox.addActionListener(new HostOkListener(this));
        reqTel1Button.addActionListener(new HostStopListener(this));
        reqTel2Button.addActionListener(new HostCancelListener(this));
        newIdButton.addActionListener(new HostGoListener(this));
        setIdButton.addActionListener(new HostJumpListener(this));
        indexBox.addActionListener(new HostDispatchListener(this));
        alarmButton.addActionListener(new AddEntryListener(this));
        closeButton.addActionListener(new HActionListener(this));
        // The cast requires the frame to be a ControlPanel or null; any other Frame throws
        // ClassCastException here.
        controlPanel = (ControlPanel)frame;
        addWindowListener(new WindowCloseListener(this));
        // An empty address book leaves indexBox with no items, so nothing is selected.
        if(indexBox.getItemCount() > 0)
            indexBox.setSelectedIndex(0);
        // Starts with the inputs enabled, which leaves reqTel2Button disabled.
        setEditingEnabled(true);
    }

    private void placeholder(){}

    /**
     * Every showing moves the dialog back to screen position 50,50; hiding leaves the position
     * alone.
     */
    public void setVisible(boolean flag){
        if(flag)
            setLocation(50, 50);
        super.setVisible(flag);
    }

    public void setJam(Jam jam)
    {
        this.jam = jam;
    }

    /**
     * reqTel1Button and reqTel2Button are kept opposite: the first goes with the editable fields,
     * and the second is enabled only while those fields are disabled. messageField and alarmButton
     * are left as they are.
     */
    public void setEditingEnabled(boolean flag){
        if(flag){
            indexBox.setEnabled(true);
            nameBox.setEnabled(true);
            telBox.setEnabled(true);
            emailBox.setEnabled(true);
            eventTypeBox.setEnabled(true);
            reqTel1Button.setEnabled(true);
            reqTel2Button.setEnabled(false);
        }else{
            indexBox.setEnabled(false);
            nameBox.setEnabled(false);
            telBox.setEnabled(false);
            emailBox.setEnabled(false);
            eventTypeBox.setEnabled(false);
            reqTel1Button.setEnabled(false);
            reqTel2Button.setEnabled(true);
        }
    }

    /**
     * Unlike setEditingEnabled(false), this also disables reqTel2Button, messageField and
     * alarmButton, leaving closeButton as the only enabled control on the form.
     */
    public void disableInputs(){
        indexBox.setEnabled(false);
        nameBox.setEnabled(false);
        telBox.setEnabled(false);
        emailBox.setEnabled(false);
        eventTypeBox.setEnabled(false);
        reqTel1Button.setEnabled(false);
        reqTel2Button.setEnabled(false);
        messageField.setEnabled(false);
        alarmButton.setEnabled(false);
    }

    /**
     * Both branches first reset the five vectors and put a blank string at position 0 of names,
     * telNumbers, emails and the three text combos, so position 0 always means no value; a missing
     * file stops there with no entries.
     */
    private void loadAddressBook(){
        // The path is relative to the working directory.
        File file = new File("./res/address.csv");
        if(!file.exists()){
            entries = new Vector<>();
            names = new Vector<>();
            telNumbers = new Vector<>();
            emails = new Vector<>();
            scheduleItems = new Vector<>();
            names.add(new String(""));
            telNumbers.add(new String(""));
            emails.add(new String(""));
            nameBox.addItem(new String(""));
            telBox.addItem(new String(""));
            emailBox.addItem(new String(""));
        }else{
        try{
            entries = new Vector<>();
            names = new Vector<>();
            telNumbers = new Vector<>();
            emails = new Vector<>();
            scheduleItems = new Vector<>();
            names.add(new String(""));
            telNumbers.add(new String(""));
            emails.add(new String(""));
            nameBox.addItem(new String(""));
            telBox.addItem(new String(""));
            emailBox.addItem(new String(""));
            BufferedReader bufferedreader = new BufferedReader(new FileReader(file));
                int j = 1;
                // each line: name, tel, email
                for(String s = bufferedreader.readLine(); s != null; s = bufferedreader.readLine()){
                    int i;
                    PageSlot pageslot = new PageSlot(this);
                    // i, k and l are the first three comma positions; fields are cut between them
                    // and trimmed, and anything after the third comma is dropped. E.g. "Bo , 555
                    // ,x,y" gives name Bo, tel 555 and email x; "Bo,555" leaves email null; "Bo"
                    // leaves tel and email null.
                    i = s.indexOf(',');
                    int k = s.indexOf(',', i + 1);
                    int l = j;
                    if(i >= 0){
                        pageslot.name = s.substring(0, i);
                        if(k >= 0){
                            pageslot.tel = s.substring(i + 1, k);
                            l = s.indexOf(',', k + 1);
                            if(l >= 0)
                                pageslot.email = s.substring(k + 1, l);
                            else
                                pageslot.email = s.substring(k + 1, s.length());
                            if(pageslot.email != null)
                                pageslot.email = pageslot.email.trim();
                        }else{
                            pageslot.tel = s.substring(i + 1, s.length());
                        }
                        if(pageslot.tel != null)
                            pageslot.tel = pageslot.tel.trim();
                    }else{
                        pageslot.name = s.substring(0, s.length());
                    }
                    if(pageslot.name != null)
                        pageslot.name = pageslot.name.trim();
                    // A name that is already present reuses its index in names until the combo
                    // loop below points nameIndex at the entry's own item; tel and email follow
                    // the same rule.
                    l = indexIn(names, pageslot.name);
                    if(l >= 0)
                        pageslot.nameIndex = l;
                    else
                    {
                        pageslot.nameIndex = names.size();
                        names.add(pageslot.name);
                    }
                    l = indexIn(telNumbers, pageslot.tel);
                    if(l >= 0)
                        pageslot.telIndex = l;
                    else
                    {
                        pageslot.telIndex = telNumbers.size();
                        telNumbers.add(pageslot.tel);
                    }
                    l = indexIn(emails, pageslot.email);
                    if(l >= 0)
                        pageslot.emailIndex = l;
                    else
                    {
                        pageslot.emailIndex = emails.size();
                        emails.add(pageslot.email);
                    }
                    entries.add(pageslot);
                }
                bufferedreader.close();
                // Each entry's fields are appended to the combos in file order, so entry j1 sits
                // at combo position j1+1 behind the blank item, and indexBox item j1 is labelled
                // j1+1; e.g. the third line becomes label "3" and combo position 3.
                for(int j1 = 0; j1 < entries.size(); j1++)
                {
                    indexBox.addItem(Integer.toString(j1 + 1));
                    PageSlot pageslot = (PageSlot)entries.get(j1);
                    pageslot.nameIndex = j1 + 1;
                    pageslot.telIndex = j1 + 1;
                    pageslot.emailIndex = j1 + 1;
                    nameBox.addItem(((PageSlot)entries.get(j1)).name);
                    telBox.addItem(((PageSlot)entries.get(j1)).tel);
                    emailBox.addItem(((PageSlot)entries.get(j1)).email);
                }
            }catch(Exception exception){
                // A failure partway prints a fixed Japanese message reporting that reading the
                // address book failed. By then entries already holds the lines parsed so far, but
                // the combo loop has not run, so the combos keep only their blank items.
                System.out.println("住所録データベース読み込み中に異常が発生しました。");
            }
        }
    }
    /**
     * Linear search with String.equals that returns the first matching position; a null vector or
     * null string gives -1, so null values never match.
     */
    private int indexIn(Vector vector, String s){
        int i;
        if(vector == null || s == null)
            return -1;
        for(i = 0; i < vector.size(); i++)
            if(s.equals((String)vector.get(i)))
                return i;
        return -1;
    }

    /**
     * Same one-time inset padding as in AboutDialog: the 420x300 set in the constructor grows by
     * the frame borders, e.g. insets 4,4,30,4 make it 428x334.
     */
    public void addNotify(){
        Dimension dimension = getSize();
        super.addNotify();
        if(sizeAdjusted)
            return;
        sizeAdjusted = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
    }

    /**
     * Hides the dialog, then reuses the window-closing path so the control panel is updated as
     * well; the null event does no harm because onWindowClosing never reads it.
     */
    void onClose(ActionEvent actionevent){
        setVisible(false);
        onWindowClosing((WindowEvent)null);
    }

    void onNewId(ActionEvent actionevent){
    }

    void onNameChanged(ActionEvent actionevent){
    }

    void onEmailChanged(ActionEvent actionevent){
    }

    /**
     * Shows the selected entry by selecting its stored positions in the three combos. A negative
     * stored position falls back to the blank item 0, and having no selection (index -1) does
     * nothing. After loading, entry i selects position i+1 in each combo.
     */
    void onEntrySelected(ActionEvent actionevent){
        int i;
        i = indexBox.getSelectedIndex();
        if(i < 0)
            return;
        PageSlot pageslot = (PageSlot)entries.get(i);
        if(pageslot == null)
            return;
        if(pageslot.nameIndex < 0)
            nameBox.setSelectedIndex(0);
        else
            nameBox.setSelectedIndex(pageslot.nameIndex);
        if(pageslot.telIndex < 0)
            telBox.setSelectedIndex(0);
        else
            telBox.setSelectedIndex(pageslot.telIndex);
        if(pageslot.emailIndex < 0)
            emailBox.setSelectedIndex(0);
        else
            emailBox.setSelectedIndex(pageslot.emailIndex);
    }

    /**
     * Sends command 23 with no arguments and returns the form to its editable, unlocked state,
     * undoing what onSetEntry does for event type 0.
     */
    void onNewEntry(ActionEvent actionevent){
        ControlPanel.sendCommandToServer(23, (String[])null);
        pendingTel = null;
        pendingEmail = null;
        setEditingEnabled(true);
        locked = false;
    }

    /**
     * Packs the current name, tel and email selections and the event type's position into a
     * ScheduleItem with index -1. Position 0 also locks and disables the form before sending
     * command 22, and position 8, the last of the nine types, sends 20. Every other position,
     * including -1 when nothing is selected, sends 24.
     */
    void onSetEntry(ActionEvent actionevent){
        ScheduleItem scheduleItem = new ScheduleItem();
        scheduleItem.name = (String)nameBox.getSelectedItem();
        scheduleItem.tel = (String)telBox.getSelectedItem();
        scheduleItem.email = (String)emailBox.getSelectedItem();
        scheduleItem.eventType = eventTypeBox.getSelectedIndex();
        scheduleItem.index = -1;
        if(eventTypeBox.getSelectedIndex() == 0){
            locked = true;
            setEditingEnabled(false);
            ControlPanel.sendCommandToServer(22, scheduleItem.toArray());
        }else
            if(eventTypeBox.getSelectedIndex() == 8)
                ControlPanel.sendCommandToServer(20, scheduleItem.toArray());
            else
                ControlPanel.sendCommandToServer(24, scheduleItem.toArray());
    }

    /**
     * Queues the message text as the name of a ScheduleItem with no tel or email and event type
     * -1. Its index is the queue length before adding, so the first three messages get 0, 1 and 2.
     * The item is then sent with command 25.
     */
    void onAddSchedule(ActionEvent actionevent){
        ScheduleItem scheduleItem;
        scheduleItem = new ScheduleItem();
        scheduleItem.name = messageField.getText();
        scheduleItem.tel = null;
        scheduleItem.email = null;
        scheduleItem.eventType = -1;
        scheduleItem.index = scheduleItems.size();
        scheduleItems.add(scheduleItem);
        ControlPanel.sendCommandToServer(25, scheduleItem.toArray());
    }
    /**
     * The event is not read; only a present control panel gets setTelEventPanelVisible(false).
     */
    void onWindowClosing(WindowEvent actionevent){
        if(controlPanel != null)
            controlPanel.setTelEventPanelVisible(false);
    }

    void onSetId(ActionEvent actionevent){
    }

    void onTelChanged(ActionEvent actionevent){
    }

    void onEventTypeChanged(ActionEvent actionevent){
    }

    void onMessageEdited(ActionEvent actionevent){
    }

}
