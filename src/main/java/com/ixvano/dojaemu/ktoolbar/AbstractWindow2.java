/*
 * A window base that fixes how AbstractWindow's parent and modality are chosen and requires
 * listeners to be added through the typed overload.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;

public abstract class AbstractWindow2 extends AbstractWindow {
	
	public AbstractWindow2( String title ) {
		// With no parent, the window is non-modal.
		super(null, title, false);
	}
	
	public AbstractWindow2( MainWindow parent, String title ) {
		super(parent, title, true);
	} 
	
	public AbstractWindow2( MainWindow parent, String title, boolean isModal ) {
		super( parent, title, isModal );
		// Only this constructor assigns the inherited parent field here.
		this.parent = parent;
	}
	
	/**
	 * この {@code AbstractWindow2} にウィンドウリスナを追加する。
	 * 
	 * @param listener 追加するウィンドウリスナ
	 */
	public void addWindowListener(BasicAbstractWindowWindowListener listener) {
		super.addWindowListener(listener);
	}
	
	/**
	 * サポートしない。{@link #addWindowListener(BasicAbstractWindowWindowListener)} を利用する。
	 */
	@Override
	protected void addWindowListener() {
		// Calls that pass no listener fail here, so every listener has to come through the typed
		// overload.
		throw new UnsupportedOperationException("addWindowListener(BasicAbstractWindowWindowListener) を利用せよ。");
	}

}
