/*
 * A text component with XString and String text and a font setter. The no-argument and XString
 * constructors chain to Ticker(String) with a cast null. The package-private shown and hidden
 * methods have empty bodies.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class Ticker extends Component {
	public Ticker() {
		this((String) null);
	}

	public Ticker(XString text) {
		this((String) null);
	}

	public Ticker(String text) {
	}

	public void setText(XString text) {
	}

	public void setText(String text) {
	}

	public void setFont(Font font) {
	}

	void shown() {
	}

	void hidden() {
	}
}
