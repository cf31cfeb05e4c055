/*
 * An image-only focusable button whose constructors and methods have empty bodies, so it keeps no
 * image or enabled state.
 */
package com.ixvano.ui;

public final class ImageButton extends Component implements Interactable {
	public ImageButton() {
	}

	public ImageButton(Image image) {
	}

	public void requestFocus() {
	}

	public void setEnabled(boolean enabled) {
	}

	public void setImage(Image image) {
	}
}
