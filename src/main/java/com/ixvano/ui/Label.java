/*
 * A text component with three alignment constants, LEFT, CENTER and RIGHT, numbered 0 to 2. It has
 * String and XString text setters, an alignment setter and a font setter, and none of them keeps
 * state.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class Label extends Component {
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;

	public Label() {
		// Every constructor except Label(String, int) chains to it with a null label and LEFT. The
		// (String) cast picks that target over Label(XString, int).
		this((String) null, LEFT);
	}

	public Label(XString label) {
		this((String) null, LEFT);
	}

	public Label(String label) {
		this((String) null, LEFT);
	}

	public Label(XString label, int alignment) {
		this((String) null, LEFT);
	}

	public Label(String label, int alignment) {
	}

	public void setText(XString text) {
	}

	public void setText(String text) {
	}

	public void setAlignment(int position) {
	}

	public void setFont(Font font) {
	}
}
