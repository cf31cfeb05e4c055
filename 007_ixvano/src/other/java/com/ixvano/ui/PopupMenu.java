/*
 * Panel whose parent is the given ListBox's panel. It keeps the ListBox and a font, and overrides
 * moveCursor and paint.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.PopupMenu<BR>
 */
class PopupMenu extends Panel {
	ListBox listBox;
	Font userFont;

	PopupMenu( ListBox lb, Font font ){
		// Reads lb.panel, so a null ListBox throws NullPointerException.
		super( lb.panel);
	}

	void moveCursor( int code ){

    }

    void paint( Graphics g ){
    }
}
