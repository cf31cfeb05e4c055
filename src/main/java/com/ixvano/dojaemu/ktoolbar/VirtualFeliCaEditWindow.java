/*
 * Shows a modal dialog for editing three comma-separated hex values: a system code, a service ID
 * list and a node code list. The values are read from the caller's String array, checked, and
 * written back into that same array. Each input field gets a LimitedHexDocument that filters
 * keystrokes and pastes as they happen. set() then applies the full check through valueCheck
 * before anything is written back. showWindow blocks until the dialog is disposed and returns
 * whether set() got as far as saving. The caller should only read the array when that result is
 * true.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

class VirtualFeliCaEditWindow extends JDialog {
	private JTextField systemCd;
	private JTextField serviceID;
	private JTextArea nodeCode;
	/**
	 * Each field holds up to NUM codes, each exactly LENGTH hex digits, joined by single commas;
	 * these pairs size the fields, the typing filter and valueCheck alike.
	 */
	private final int SYSTEM_CODE_LENGTH = 4;
	private final int SYSTEM_CODE_NUM = 1;
	private final int SERVIVE_ID_LENGTH = 8;
	private final int SERVIVE_ID_NUM = 2;
	private final int NODE_CODE_LENGTH = 8;
	private final int NODE_CODE_NUM = 20;
	/**
	 * This is the caller's own array, not a copy, so the writes in set() are how results reach the
	 * caller.
	 */
	private String[] nodeData;
	/**
	 * Starts false and becomes true only at the end of a fully validated set(); cancel or closing
	 * the window leaves it false.
	 */
	private boolean saveFlag;

	/**
	 * rcvValues must have at least three entries: system code, service ID and node codes, in that
	 * order; a null entry is shown as an empty field.
	 */
	VirtualFeliCaEditWindow(String title, MainWindow frame, String[] rcvValues) {
		super(frame, title, true);
		nodeData = rcvValues;
		saveFlag = false;
		ActionDispatcher dispatcher = new ActionDispatcher(this);

		// get content pane
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());

		// Label
		JLabel SystemCodeName = new JLabel(Resource.getString("SET_FELICA_SYSTEM_CODE"));
		JLabel ServiceIDName = new JLabel(Resource.getString("SET_FELICA_SERVICE_ID"));
		JLabel nodeCodeName = new JLabel(Resource.getString("SET_FELICA_NODE_CODE"));

		// SystemCode
		systemCd = new JTextField(SYSTEM_CODE_LENGTH);

		// ServiceID
		serviceID = new JTextField(SERVIVE_ID_LENGTH * SERVIVE_ID_NUM + 1);

		// nodeCode
		nodeCode = new JTextArea(4, 54);
		// get monospaced font
		Font f = nodeCode.getFont();
		// A monospaced font gives every 8-digit node code the same width, so the wrapped codes
		// line up in the 54-column area.
		Font monofonts = new Font ("Monospaced", f.getStyle(), 12);
		nodeCode.setFont(monofonts);
		nodeCode.setLineWrap(true);
		nodeCode.setBorder(new LineBorder(Color.lightGray));

		// The documents are installed before setText, so initial values also pass the filter; a
		// whole value that fails it (too long, too many codes, non-hex) is dropped and the field
		// stays empty.
		systemCd.setDocument(new LimitedHexDocument(SYSTEM_CODE_LENGTH, SYSTEM_CODE_NUM));
		serviceID.setDocument(new LimitedHexDocument(SERVIVE_ID_LENGTH, SERVIVE_ID_NUM));
		nodeCode.setDocument(new LimitedHexDocument(NODE_CODE_LENGTH, NODE_CODE_NUM));
		if (rcvValues[0] == null) {
			systemCd.setText("");
		} else {
			systemCd.setText(rcvValues[0]);
		}
		if (rcvValues[1] == null) {
			serviceID.setText("");
		} else {
			serviceID.setText(rcvValues[1]);
		}
		if (rcvValues[2] == null) {
			nodeCode.setText("");
		} else {
			nodeCode.setText(rcvValues[2]);
		}

		// Button
		JButton setbutton = new JButton(Resource.getString("SET"));
		JButton cancelbutton = new JButton(Resource.getString("CANCEL"));
		setbutton.addActionListener(dispatcher);
		cancelbutton.addActionListener(dispatcher);
		// These command strings are what ActionDispatcher receives from the two buttons.
		setbutton.setActionCommand("set");
		cancelbutton.setActionCommand("cancel");

		// systemCode panel
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		JPanel systemCodePanel = new JPanel();
		systemCodePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		systemCodePanel.add(SystemCodeName);
		systemCodePanel.add(systemCd);

		// service panel
		JPanel serviceIDPanel = new JPanel();
		serviceIDPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		serviceIDPanel.add(ServiceIDName);
		serviceIDPanel.add(serviceID);

		// nodeCode label panel
		JPanel nodeCodeLabelPanel = new JPanel();
		nodeCodeLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		nodeCodeLabelPanel.add(nodeCodeName);

		// nodeCode text panel
		JPanel nodeCodePanel = new JPanel();
		nodeCodePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		nodeCodePanel.add(nodeCode);

		p.add(systemCodePanel);
		p.add(serviceIDPanel);
		p.add(nodeCodeLabelPanel);
		p.add(nodeCodePanel);

		// button panel
		JPanel bpanel = new JPanel();
		bpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		bpanel.add(setbutton);
		bpanel.add(cancelbutton);

		// add to content pane
		pane.add("North", new JPanel());
		pane.add("West", new JPanel());
		pane.add("Center", p);
		pane.add("East", new JPanel());
		pane.add("South", bpanel);
		pack();
		// pack() fixes the height first; the width is then stretched to match the owner frame.
		setSize(new Dimension(frame.getWidth(), getHeight()));
		setResizable(false);
	}

	/**
	 * The fields are checked in screen order and the first failure stops the save: a warning
	 * titled with that field's label is shown, the field gets focus, and the dialog stays open
	 * with nodeData untouched.
	 */
	void set() {
		try {
			valueCheck(systemCd.getText(), SYSTEM_CODE_LENGTH, SYSTEM_CODE_NUM);
		} catch (Exception ex) {
			dispDaialog(Resource.getString("SET_FELICA_SYSTEM_CODE"), ex);
			systemCd.requestFocus();
			return;
		}
		try {
			valueCheck(serviceID.getText(), SERVIVE_ID_LENGTH, SERVIVE_ID_NUM);
		} catch (Exception ex) {
			dispDaialog(Resource.getString("SET_FELICA_SERVICE_ID"), ex);
			serviceID.requestFocus();
			return;
		}
		try {
			valueCheck(nodeCode.getText(), NODE_CODE_LENGTH, NODE_CODE_NUM);
		} catch (Exception ex) {
			dispDaialog(Resource.getString("SET_FELICA_NODE_CODE"), ex);
			nodeCode.requestFocus();
			return;
		}
		// valueCheck accepts trailing commas because split drops trailing empty strings, so they
		// are stripped here. Fields are non-empty by now, so length - 1 is at least 0.
		nodeData[0] = systemCd.getText().toUpperCase();
		nodeData[1] = serviceID.getText().toUpperCase();
		nodeData[2] = nodeCode.getText().toUpperCase();
		for (int i = 0; i < nodeData.length; i++) {
			StringBuffer nodeCodeSplitData = new StringBuffer(nodeData[i]);
			int length = nodeData[i].length();
			// This strips every trailing comma, not just one: "0A0B0C0D,1122AABB,," loses both
			// commas and becomes "0A0B0C0D,1122AABB".
			while (length > 0 && nodeCodeSplitData.lastIndexOf(",") == length - 1) {
				length--;
				nodeCodeSplitData.setLength(length);
			}
			nodeData[i] = nodeCodeSplitData.toString();
		}
		saveFlag = true;
		// dispose ends the modal setVisible call inside showWindow, which then returns saveFlag.
		dispose();
	}

	/**
	 * Shows the exception's message in a modal warning owned by this dialog; the message is all
	 * that is shown, so the thrown text has to be readable on its own.
	 */
	void dispDaialog(String title, Exception ex) {
		JOptionPane optionPane = new JOptionPane(ex.getMessage(), JOptionPane.WARNING_MESSAGE);
		JDialog warnDialog = optionPane.createDialog(VirtualFeliCaEditWindow.this, title);
		warnDialog.setResizable(false);
		warnDialog.setVisible(true);
	}

	/**
	 * The input is split on commas. An empty value, more than limitNumber pieces, any piece whose
	 * length is not exactly limitLength, or any non-hex piece each throws an Exception carrying
	 * its own message. A doubled or leading comma yields an empty piece, which fails the length
	 * test.
	 */
	private void valueCheck(String rcvData, int limitLength, int limitNumber) throws Exception {
		int limitstrlen = (limitLength + 1) * limitNumber - 1;
		if (rcvData == null || rcvData.equals("")) {
			throw new Exception( Resource.getString("SET_FELICA_NODE_WNG_NOT_INPUT"));
		} else {
			String[] node = rcvData.split(",");
			if (node.length > limitNumber) {
				// Integer addition happens before string concatenation here, so for node codes the
				// message starts with 21, not "201".
				throw new Exception(limitNumber + 1 + Resource.getString("SET_FELICA_NODE_WNG_OVER_INPUT"));
			} else {
				for (int i = 0; i < node.length; i++) {
					if (node[i].length() != limitLength) {
						throw new Exception(Resource.getString("SET_FELICA_NODE_WNG_LENGTH_INPUT"));
					}
					try {
						// Long.parseLong accepts a leading '+' or '-', so "-1234567" has the right
						// length and would parse; requiring the first character to be a hex digit
						// rejects it. Eight hex digits (at most FFFFFFFF) always fit in a long.
						if (Character.digit(node[i].charAt(0), 16) < 0) {
							throw new NumberFormatException();
						}
						Long.parseLong(node[i], 16);
					} catch (Exception ex) {
						throw new Exception(Resource.getString("SET_FELICA_NODE_WNG_NOT_HEX_INPUT"));
					}
				}
			}
		}
	}

	/**
	 * Leaves nodeData and saveFlag unchanged, so showWindow reports false.
	 */
	void cancel() {
		dispose();
	}

	/**
	 * Because the dialog is modal, setVisible blocks here until set() or cancel() disposes it.
	 */
	public boolean showWindow() {
		setVisible(true);
		dispose();
		return saveFlag;
	}

	/**
	 * Filters every insertion into a field so that only hex digits and correctly placed commas get
	 * in. Rejected input is dropped silently. limit is the longest legal text: (length + 1) * num
	 * - 1, e.g. 4 for the system code, 17 for the service ID and 179 for node codes.
	 */
	private class LimitedHexDocument extends PlainDocument {
		int limit;
		int length;
		int num;

		LimitedHexDocument(int length, int num) {
			this.length = length;
			this.num = num;
			this.limit = (length + ",".length()) * num - ",".length();
		}

		public void insertString(int offs, String str, AttributeSet a) {
			try {
				// Text that an input method is still composing goes in unfiltered, so the
				// composition can be displayed.
				if (null != a && a.isDefined(StyleConstants.ComposedTextAttribute)) {
					super.insertString(offs, str, a);
					return;
				}
				int strSum = getLength() + str.length();
				if (strSum > limit) {
					return;
				} else if (str != null) {
					// In the platform charset, a string whose byte count differs from its
					// character count contains multibyte characters, which can never be hex, so it
					// is rejected.
					byte[] bs = str.getBytes();
					if (str.length() != bs.length) {
						return;
					}
					try {
						// Multi-character inserts (pastes, setText) are checked only for the
						// number of pieces and for hex content; piece lengths are left to
						// valueCheck in set().
						if (str.length() > 1) {
							String[] nodeCodeSplitData = str.split(",");
							if (nodeCodeSplitData.length > num) {
								return;
							}
							for (int i = 0; i < nodeCodeSplitData.length; i++) {
								if (nodeCodeSplitData[i].length() > 0) {
									Long.parseLong(nodeCodeSplitData[i], 16);
								}
							}
						} else {
							// separator position after the first code
							int nodeCodemaxlength = -1;
							// A comma may only be typed at a separator slot: offset length after
							// the first code, then every offset where (offs + 1) is a multiple of
							// (length + 1). For length 8 the slots are 8, 17, 26 and so on.
							if (offs == length) {
								nodeCodemaxlength = 0;
							}
							// separator positions after the following codes
							if (offs > length + 1) {
								nodeCodemaxlength = ((short) offs + 1) % (length + 1);
							}
							// At a slot only "," is accepted. Elsewhere nodeCodemaxlength is -1 or
							// nonzero, so a comma falls through to the hex parse below and is
							// rejected.
							if (nodeCodemaxlength == 0) {
								if (str.equals(",")) {
									super.insertString(offs, str, a);
									return;
								} else {
									return;
								}
							}
							// Check HEX
							Integer.parseInt(str, 16);
						}
					} catch (NumberFormatException ex) {
						return;
					}
				}

				super.insertString(offs, str, a);
			} catch (BadLocationException ex) {
				return;
			}
		}
	}

}
