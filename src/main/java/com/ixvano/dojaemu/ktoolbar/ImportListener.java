/*
 * Checks and adds one CSV record, and is asked to delete by entry id on rollback.
 */
package com.ixvano.dojaemu.ktoolbar;

interface ImportListener extends ImExportListener {
	void check(String[] strData, int type) throws ImportException;
	int add(String[] strData, int type) throws ImportException;
	int delete(int entryId) throws ImportException;
}
