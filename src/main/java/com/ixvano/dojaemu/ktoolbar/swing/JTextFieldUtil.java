/*
 * Static helpers that create or configure a text field with a column count, a filtering document
 * and an alignment that defaults to left. Every overload funnels into the four-argument
 * settingBasicTextField.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class JTextFieldUtil
{
	private JTextFieldUtil()
	{

	}

	public static JTextField createBasicTextField(int columns, Document doc, int horizontalAlignment)
	{
		JTextField jtf =new JTextField(columns);
		settingBasicTextField(jtf, columns, doc, horizontalAlignment);

		return jtf;
	}
	public static JTextField createBasicTextField(int columns, Document doc)
	{
		return createBasicTextField(columns, doc, JTextField.LEFT);
	}

	public static void settingBasicTextField(JTextField jtf, int columns, Document doc, int horizontalAlignment)
	{
		jtf.setColumns(columns);
		// Replacing the document makes its insert rules govern what the field accepts.
		jtf.setDocument(doc);
		jtf.setHorizontalAlignment(horizontalAlignment);
	}
	public static void settingBasicTextField(JTextField jtf, int columns, Document doc)
	{
		settingBasicTextField(jtf, columns, doc, JTextField.LEFT);
	}
	public static void settingBasicTextField(JTextField jtf, int columns, Document doc, DocumentListener documentListener)
	{
		// The listener is attached to the document, not the field, so it also hears changes made
		// through any other field sharing that document.
		doc.addDocumentListener(documentListener);
		settingBasicTextField(jtf, columns, doc, JTextField.LEFT);

	}
}
