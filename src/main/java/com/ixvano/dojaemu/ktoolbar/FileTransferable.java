/*
 * Collects files through add and offers them under the file-list flavor alone; requesting any
 * other flavor throws UnsupportedFlavorException.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ファイルの一覧をクリップボードに渡す Transferable(DataFlavor.javaFileListFlavor)。
 */
class FileTransferable implements Transferable {
	/** ファイルの一覧 */
	private List files = new ArrayList();

	void add(File file) {
		files.add(file);
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DataFlavor.javaFileListFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.javaFileListFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// Returns the internal list itself, so a holder of it also sees files added afterwards.
		return files;
	}
}
