/*
 * A Swing window edits one phone book entry in place. The constructor copies the entry's values
 * into text fields and stacks one labelled row per value. The group, set and cancel buttons share
 * one ActionDispatcher, and their action commands match the names of groupSelect, set and cancel.
 * set checks the input, writes it back into the same entry object and saves it to a .tel file
 * under emu.home/lib/phonebook. It renames that file when the family name changes. The window
 * closes only after a successful save or on cancel, and any failed check or write leaves it open
 * for another try.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An edit window bound to one MainWindow parent and one PhoneBookEntry, both given to the
 * constructor and kept for its whole life.
 */
class PhoneBookEntryWindow
	extends AbstractWindow
{
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;
	private JTextField familyNameField;
	private JTextField givenNameField;
	private JTextField familyKanaField;
	private JTextField givenKanaField;
	private JTextField phoneField1, phoneField2, phoneField3;
	private JTextField mailField1, mailField2, mailField3;
	private JTextField groupIDField;
	/**
	 * The caller's entry object, not a copy: set overwrites its fields directly, so the caller
	 * sees the edits without reloading.
	 */
	private PhoneBookEntry entry;
	/**
	 * Used only to show warning dialogs from set, with this window as their owner.
	 */
	private MainWindow parent = null;

	/**
	 * Phone book files are named "<memoryNo>_<familyName>.tel" in this directory, and set builds
	 * both old and new paths from it.
	 */
	private static final File phoneBookDir = new File(System.getProperty("emu.home") + File.separator + "lib"
									+	File.separator + "phonebook");
	/**
	 * Only a starting folder for the group file chooser; groupSelect falls back to the chooser's
	 * default folder when it does not exist.
	 */
	private static final File phoneGroupDir = new File(System.getProperty("emu.home") + File.separator + "lib"
									+	File.separator + "group");

	/**
	 * appearance is a resource key for the window title, not the title text itself.
	 */
	PhoneBookEntryWindow(MainWindow parent, PhoneBookEntry entry, String appearance)
	{
		super(parent, Resource.getString(appearance));
		this.parent = parent;
		this.entry = entry;
		addWindowListener();

		// One dispatcher serves all three buttons and tells them apart by the action command set
		// on each.
		ActionDispatcher	dispatcher = new ActionDispatcher(this);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		// create label
		JLabel nameLabel = new JLabel(Resource.getString("PHONEBOOK_NAME"));
		JLabel familyNameLabel = new JLabel(Resource.getString("PHONEBOOK_FAMILY_NAME"));
		JLabel givenNameLabel = new JLabel(Resource.getString("PHONEBOOK_GIVEN_NAME"));

		JLabel kanaLabel = new JLabel(Resource.getString("PHONEBOOK_KANA"));
		JLabel familyKanaLabel = new JLabel(Resource.getString("PHONEBOOK_FAMILY_KANA"));
		JLabel givenKanaLabel = new JLabel(Resource.getString("PHONEBOOK_GIVEN_KANA"));

		// Only the first phone row shows the section caption before its own label, so the caption
		// appears once above the three rows; the mail rows below do the same.
		JLabel phoneLabel1 = new JLabel(Resource.getString("PHONEBOOK_PHONE") +
										Resource.getString("PHONEBOOK_PHONE1"));
		JLabel phoneLabel2 = new JLabel(Resource.getString("PHONEBOOK_PHONE2"));
		JLabel phoneLabel3 = new JLabel(Resource.getString("PHONEBOOK_PHONE3"));

		JLabel mailLabel1 = new JLabel(Resource.getString("PHONEBOOK_MAIL") +
										Resource.getString("PHONEBOOK_MAIL1"));
		JLabel mailLabel2 = new JLabel(Resource.getString("PHONEBOOK_MAIL2"));
		JLabel mailLabel3 = new JLabel(Resource.getString("PHONEBOOK_MAIL3"));

		JLabel groupIDLabel = new JLabel(Resource.getString("PHONEBOOK_GROUP_ID"));

		// create text field
		familyNameField = new JTextField(20);
		givenNameField = new JTextField(20);
		familyKanaField = new JTextField(20);
		givenKanaField = new JTextField(20);
		phoneField1 = new JTextField(20);
		phoneField2 = new JTextField(20);
		phoneField3 = new JTextField(20);
		mailField1 = new JTextField(20);
		mailField2 = new JTextField(20);
		mailField3 = new JTextField(20);
		groupIDField = new JTextField(14);
		// The field's document is replaced with a HalfNumberDocument given 14, the same figure as
		// the column count; what text it lets in is decided by that class.
		groupIDField.setDocument(new HalfNumberDocument(14));

		// create button
		JButton groupSelectButton = new JButton(Resource.getString("PHONEBOOK_SELECT_GROUP"));
		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// These command strings must match what the dispatcher looks for, so renaming one here
		// without the other unhooks the button.
		groupSelectButton.setActionCommand("groupSelect");
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		groupSelectButton.addActionListener(dispatcher);
		setButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);

		familyNameField.setText(entry.getFamilyName());
		givenNameField.setText(entry.getGivenName());
		familyKanaField.setText(entry.getFamilyKana());
		givenKanaField.setText(entry.getGivenKana());
		this.entry.setMemoryNo(entry.getMemoryNo());
		phoneField1.setText(entry.getPhoneNumber1());
		phoneField2.setText(entry.getPhoneNumber2());
		phoneField3.setText(entry.getPhoneNumber3());
		mailField1.setText(entry.getMailAddress1());
		mailField2.setText(entry.getMailAddress2());
		mailField3.setText(entry.getMailAddress3());
		// Fields start from the entry's current values, so pressing set without edits saves the
		// entry unchanged apart from the trimming done in set.
		groupIDField.setText(entry.getGroupID());

		// create panel
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel givenNamePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel familyKanaPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel givenKanaPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel phonePanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel phonePanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel phonePanel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel mailPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel mailPanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel mailPanel3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel groupPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel groupIDPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// add component
		namePanel.add(nameLabel);
		namePanel.add(familyNameLabel);
		namePanel.add(familyNameField);

		givenNamePanel.add(givenNameLabel);
		givenNamePanel.add(givenNameField);

		familyKanaPanel.add(kanaLabel);
		familyKanaPanel.add(familyKanaLabel);
		familyKanaPanel.add(familyKanaField);

		givenKanaPanel.add(givenKanaLabel);
		givenKanaPanel.add(givenKanaField);

		phonePanel1.add(phoneLabel1);
		phonePanel1.add(phoneField1);

		phonePanel2.add(phoneLabel2);
		phonePanel2.add(phoneField2);

		phonePanel3.add(phoneLabel3);
		phonePanel3.add(phoneField3);

		mailPanel1.add(mailLabel1);
		mailPanel1.add(mailField1);

		mailPanel2.add(mailLabel2);
		mailPanel2.add(mailField2);

		mailPanel3.add(mailLabel3);
		mailPanel3.add(mailField3);

		// The group row nests the ID field and its select button in an inner panel so the pair
		// stays together to the right of the label.
		groupPanel.add(groupIDLabel);
		groupIDPanel.add(groupIDField);
		groupIDPanel.add(groupSelectButton);
		groupPanel.add(groupIDPanel);

		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);

		// layout
		JPanel allComponentPanel = new JPanel();
		// The Y_AXIS BoxLayout stacks the rows top to bottom in the order they are added below.
		allComponentPanel.setLayout(new BoxLayout(allComponentPanel, BoxLayout.Y_AXIS));
		allComponentPanel.add(namePanel);
		allComponentPanel.add(givenNamePanel);
		allComponentPanel.add(familyKanaPanel);
		allComponentPanel.add(givenKanaPanel);
		allComponentPanel.add(phonePanel1);
		allComponentPanel.add(phonePanel2);
		allComponentPanel.add(phonePanel3);
		allComponentPanel.add(mailPanel1);
		allComponentPanel.add(mailPanel2);
		allComponentPanel.add(mailPanel3);
		allComponentPanel.add(groupPanel);

		JPanel buttonArea = new JPanel();
		buttonArea.add(buttonPanel);

		// The string constraints are the BorderLayout region names, putting the form in the middle
		// and the buttons underneath.
		content.add("Center", allComponentPanel);
		content.add("South", buttonArea);

		setResizable(true);
		// pack sizes the window from the rows' preferred sizes.
		pack();
	}

	/**
	 * Lets the user pick a group file and copies that group's ID into the group field; on cancel,
	 * or if loading fails, the field keeps its old text and errors go only to standard error.
	 */
	void groupSelect()
	{
		File dir = null;
		JFileChooser filer = null;

		if (phoneGroupDir.exists())
			filer = new JFileChooser(phoneGroupDir);
		else
			filer = new JFileChooser();
		int ret = filer.showOpenDialog(this);
		if (ret == JFileChooser.APPROVE_OPTION) {
			String filename = filer.getSelectedFile().getAbsolutePath();
			// A fresh PhoneGroupEntry is read only to obtain its ID; it is not kept after this
			// method.
			PhoneGroupEntry entry = new PhoneGroupEntry();
			try {
				entry.load(filename);
				groupIDField.setText(entry.getGroupID());
			} catch (FileNotFoundException e) {
				System.err.println(Resource.format("NOT_FOUND_ERR", filename));
			} catch (IOException e) {
				System.err.println(Resource.format("READ_ERR", filename));
			}
		}
	}

	/**
	 * Checks run in a fixed order, and the first failure shows one warning and stops with the
	 * window still open. First come the characters of each phone number, then the characters of
	 * each mail address, then the required names and the length limits. Only when all pass are the
	 * values copied into the entry and saved.
	 */
	void set()
	{
		String filename = "";
		String oldFamilyName = "";
		String newFilePath = "";

		String familyName = familyNameField.getText();
		String givenName = givenNameField.getText();
		String familyKana = familyKanaField.getText();
		String givenKana = givenKanaField.getText();
		String phoneNumber1 = phoneField1.getText();
		String phoneNumber2 = phoneField2.getText();
		String phoneNumber3 = phoneField3.getText();
		String mailAddress1 = mailField1.getText();
		String mailAddress2 = mailField2.getText();
		String mailAddress3 = mailField3.getText();
		String groupID = groupIDField.getText();

		// check invalid charactor
		for (int i = 0; i < phoneNumber1.length(); i++) {
			char ch = phoneNumber1.charAt(i);
			if ((ch == '#') || (ch == '*') || (ch == '(') || (ch == ')') || (ch == '-')
				|| (ch == '.') || (ch == '+') || (ch == ' ')) {
				continue;
			} else if (Character.isDigit(ch)) {
				if (String.valueOf(ch).getBytes().length == 1) {
					continue;
				} else {
					parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
								Resource.getString("PHONEBOOK_PHONE") +
								Resource.getString("PHONEBOOK_PHONE1")),
								this, JOptionPane.WARNING_MESSAGE);
					return;
				}
			} else {
				parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_PHONE") +
							Resource.getString("PHONEBOOK_PHONE1")),
							this, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// Same rule as the first number, reported against the second phone label.
		for (int i = 0; i < phoneNumber2.length(); i++) {
			char ch = phoneNumber2.charAt(i);
			if ((ch == '#') || (ch == '*') || (ch == '(') || (ch == ')') || (ch == '-')
				|| (ch == '.') || (ch == '+') || (ch == ' ')) {
				continue;
			} else if (Character.isDigit(ch)) {
				if (String.valueOf(ch).getBytes().length == 1) {
					continue;
				} else {
					parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_PHONE") +
							Resource.getString("PHONEBOOK_PHONE2")),
							this, JOptionPane.WARNING_MESSAGE);
					return;
				}
			} else {
				parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_PHONE") +
							Resource.getString("PHONEBOOK_PHONE2")),
							this, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		// Same rule again for the third number.
		for (int i = 0; i < phoneNumber3.length(); i++) {
			char ch = phoneNumber3.charAt(i);
			if ((ch == '#') || (ch == '*') || (ch == '(') || (ch == ')') || (ch == '-')
				|| (ch == '.') || (ch == '+') || (ch == ' ')) {
				continue;
			} else if (Character.isDigit(ch)) {
				if (String.valueOf(ch).getBytes().length == 1) {
					continue;
				} else {
					parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_PHONE") +
							Resource.getString("PHONEBOOK_PHONE3")),
							this, JOptionPane.WARNING_MESSAGE);
					return;
				}
			} else {
				parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_PHONE") +
							Resource.getString("PHONEBOOK_PHONE3")),
							this, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		if (mailAddress1.length() != mailAddress1.getBytes().length) {
			parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_MAIL") +
							Resource.getString("PHONEBOOK_MAIL1")),
							this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (mailAddress2.length() != mailAddress2.getBytes().length) {
			parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_MAIL") +
							Resource.getString("PHONEBOOK_MAIL2")),
							this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (mailAddress3.length() != mailAddress3.getBytes().length) {
			parent.showDialog(Resource.format("INPUT_FORMAT_ERR",
							Resource.getString("PHONEBOOK_MAIL") +
							Resource.getString("PHONEBOOK_MAIL3")),
							this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// Only the family name and family kana are required; given names, phones, mails and group
		// ID may be empty. Lengths are counted in characters on the text before trimming, so 24
		// digits plus a trailing space (25) is rejected even though the saved value would be 24.
		if (familyName.length() == 0) {
			parent.showDialog(Resource.format("INPUT_EMPTY_ERR",
								Resource.getString("PHONEBOOK_NAME")),
								this, JOptionPane.WARNING_MESSAGE);
		} else if (familyKana.length() == 0) {
			parent.showDialog(Resource.format("INPUT_EMPTY_ERR",
								Resource.getString("PHONEBOOK_KANA")),
								this, JOptionPane.WARNING_MESSAGE);
		} else if (phoneNumber1.length() > 24) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_PHONE") + Resource.getString("PHONEBOOK_PHONE1")),
					this, JOptionPane.WARNING_MESSAGE);
		} else if (phoneNumber2.length() > 24) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_PHONE") + Resource.getString("PHONEBOOK_PHONE2")),
					this, JOptionPane.WARNING_MESSAGE);
		} else if (phoneNumber3.length() > 24) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_PHONE") + Resource.getString("PHONEBOOK_PHONE3")),
					this, JOptionPane.WARNING_MESSAGE);
		} else if (mailAddress1.length() > 50) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_MAIL") + Resource.getString("PHONEBOOK_MAIL1")),
					this, JOptionPane.WARNING_MESSAGE);
		} else if (mailAddress2.length() > 50) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_MAIL") + Resource.getString("PHONEBOOK_MAIL2")),
					this, JOptionPane.WARNING_MESSAGE);
		} else if (mailAddress3.length() > 50) {
			parent.showDialog(Resource.format("INPUT_LENGTH_ERR",
					Resource.getString("PHONEBOOK_MAIL") + Resource.getString("PHONEBOOK_MAIL3")),
					this, JOptionPane.WARNING_MESSAGE);
		} else {
			// The old family name must be read before it is overwritten, because it names the file
			// that already exists on disk.
			oldFamilyName = entry.getFamilyName();
			entry.setFamilyName(familyName);
			entry.setGivenName(givenName);
			entry.setFamilyKana(familyKana);
			entry.setGivenKana(givenKana);
			// Only phones and mails are trimmed; names, kana and group ID are stored exactly as
			// typed, including any spaces.
			entry.setPhoneNumber1(phoneNumber1.trim());		// cut leading and trailing space
			entry.setPhoneNumber2(phoneNumber2.trim());		// cut leading and trailing space
			entry.setPhoneNumber3(phoneNumber3.trim());		// cut leading and trailing space
			entry.setMailAddress1(mailAddress1.trim());		// cut leading and trailing space
			entry.setMailAddress2(mailAddress2.trim());		// cut leading and trailing space
			entry.setMailAddress3(mailAddress3.trim());		// cut leading and trailing space
			entry.setGroupID(groupID);
			entry.setTimeStamp(entry.getTimeStamp());
			entry.setAccuracy(entry.getAccuracy());
			entry.setLatitude(entry.getLatitude());
			entry.setLongitude(entry.getLongitude());
			entry.setDatum(entry.getDatum());

			try {
				// With an unchanged family name the file is written in place. For example, memory
				// number 5 and family name Sato give phonebook/5_Sato.tel.
				if (entry.getFamilyName().equals(oldFamilyName) || entry.getFamilyName().length() <= 0) {
					filename = phoneBookDir + File.separator + entry.getMemoryNo()
								+ "_" + entry.getFamilyName() + ".tel";
					entry.save(filename);
				} else {
					// With a changed name, say Sato to Ito, the new data is first written over
					// 5_Sato.tel and that file is then renamed to 5_Ito.tel. Writing first and
					// renaming after means a failed write never leaves two files for one memory
					// number.
					filename = phoneBookDir + File.separator + entry.getMemoryNo()
								+ "_" + oldFamilyName + ".tel";
					newFilePath = phoneBookDir + File.separator + entry.getMemoryNo()
								+ "_" + familyNameField.getText() + ".tel";
					File oldFile = new File(filename);
					File newFile = new File(newFilePath);

					entry.save(filename);
					if (!oldFile.renameTo(newFile)) {
						// The file keeps the old name, so it is saved back with the old family name.
						entry.setFamilyName(oldFamilyName);
						entry.save(filename);
						// Throwing here sends the rename failure through the same catch as a write
						// failure, so both report the old-name path and keep the window open.
						throw new IOException(newFilePath);
					}
				}
				// Reached only after every save and rename has succeeded, so a failure never
				// closes the window.
				this.setVisible(false);
				this.dispose();
			} catch (IOException e) {
				// In the rename case filename still holds the old-name path, so that is the path
				// reported even when the rename is what failed.
				System.err.println(Resource.format("WRITE_ERR", filename));
				// The window stays open. The old name is put back so that a retry finds the old file.
				entry.setFamilyName(oldFamilyName);
				parent.showDialog(Resource.format("WRITE_ERR", filename), this, JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Closes without saving; the entry itself is only ever changed by set.
	 */
	void cancel()
	{
		this.setVisible(false);
		this.dispose();
	}
}
