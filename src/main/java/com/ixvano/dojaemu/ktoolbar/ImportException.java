/*
 * Checked exception that carries a CSV column index (0-based, COLUMN_UNDEFINED when there is none)
 * and an error type. TYPE_FATAL_ERROR switches ImportErrorDialog to its fatal form.
 */
package com.ixvano.dojaemu.ktoolbar;

final class ImportException extends Exception {

	static final int COLUMN_UNDEFINED	= -1;
	static final int TYPE_FATAL_ERROR	= -1;
	static final int TYPE_UNDEFINED		= 0;
	static final int TYPE_INVALID_FORMAT	= 1;
	static final int TYPE_OUTSIDE_RANGE	= 2;
	static final int TYPE_INVALID_PREFIX	= 3;

	private int column;

	private int type;

	ImportException(int column, int type, String message) {
		super(message);
		this.column = column;
		this.type = type;
	}

	int getColumn() {
		return column;
	}

	int getType() {
		return type;
	}
}
