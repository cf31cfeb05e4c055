/*
 * A focusable button component with constructors and setters for an image, plain or XString text,
 * enabled state and font. Every public constructor chains to the private three-argument
 * constructor with a null image, null text and false. No shown method keeps any state.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class AnchorButton extends Component implements Interactable {
	public AnchorButton() {
		this((Image) null, (String) null, false);
	}

	public AnchorButton(Image image) {
		this((Image) null, (String) null, false);
	}

	public AnchorButton(String text) {
		this((Image) null, (String) null, false);
	}

	public AnchorButton(XString text) {
		this((Image) null, (String) null, false);
	}

	public AnchorButton(Image image, String text) {
		this((Image) null, (String) null, false);
	}

	public AnchorButton(Image image, XString text) {
		this((Image) null, (String) null, false);
	}

	/**
	 * Every public constructor ends here. The trailing flag gives it a signature distinct from the
	 * public (Image, String) constructor, so the two can coexist.
	 */
	private AnchorButton(Image image, String text, boolean flag) {
	}

	public void requestFocus() {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setImage(Image image) {
	}

	public void setText(XString text) {
	}

	public void setText(String text) {
	}

	public void setFont(Font font) {
	}
}
