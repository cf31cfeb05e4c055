/*
 * Layout for a Panel driven by begin with a type such as P, LEFT, RIGHT or CENTER, then br and
 * end; it keeps a running ypos and an HTMLElements structure.
 */
package com.ixvano.ui;

import java.util.Vector;

public class HTMLLayout extends AbstractLayout {

	/**
	 * Private, unlike P and the alignment names, so callers start line breaks with br.
	 */
	private static final String BR = "BR";
	public static final String P = "P";
	public static final String LEFT = "LEFT";
	public static final String RIGHT = "RIGHT";
	public static final String CENTER = "CENTER";

	private Panel panel;
	private static final int x_margin = 2;
	private static final int y_margin = 1;

	private HTMLElements elements;

	/**
	 * Private codes 1 to 4.
	 */
	private static final int P_IN = 1;
	private static final int P_OUT = 2;
	private static final int BR_OUT = 3;
	private static final int NOM_OUT = 4;


	private int ypos;

	public void begin(String type) {
	}

	public void br() {
	}

	public void end() {
	}

	void setPanel(Panel panel) {
	}

	void addComponent(Component c) {
	}

	void layout() {
	}

	void processComponents(String type, Vector list) {
	}

	void process_P() {
	}

	void process_BR(boolean visible) {
	}

	/**
	 * Lays out one element with a position array, a type string and a Vector of components.
	 */
	void layout(HTMLElements elem, int[] pos, String type, Vector list) {
	}

}
