/*
 * A focusable text button with label, enabled and font setters. All method bodies are empty.
 */
package com.ixvano.ui;

import com.ixvano.lang.XString;

public final class Button extends Component implements Interactable {
	public Button() {
		// The (String) cast is needed because Button(XString) also accepts null, so a bare null
		// would be ambiguous.
		this((String) null);
	}

	public Button(String label) {
	}

	public Button(XString label) {
		this((String) null);
	}

	public void setLabel(String label) {
	}

	public void setLabel(XString label) {
	}

	public void setEnabled(boolean enabled) {
	}

	public void requestFocus() {
	}

	public void setFont(Font font) {
	}
}
