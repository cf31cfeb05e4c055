/*
 * Runnable that imports a CSV file one line at a time while driving a ProgressDialog. Each line is
 * split on commas and passed to the listener's check and then its add. The first entry id that add
 * returns is kept so that rollback can ask the listener to delete by it. An ImportException opens
 * an ImportErrorDialog, whose button code decides whether to continue, stop, or roll back and
 * stop. Progress updates reach the Swing event thread through invokeLater, and the finally block
 * closes the progress dialog.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class ImportNativeData implements Runnable {
	static final int TYPE_ENTRY_ID = 0;
	static final int TYPE_ADDITION = 1;

	private final String DELIM = ",";
	private ProgressDialog dlgProgress;
	private ImportListener listener;
	private String csvFilePath;
	private int type;
	private int bEntryID;
	private JProgressBar bar;

	ImportNativeData(ProgressDialog dlgProgress, ImportListener listener, String csvFilePath, int type) {
		this.dlgProgress = dlgProgress;
		this.listener = listener;
		this.csvFilePath = csvFilePath;
		this.type = type;
		bEntryID = -1;
		bar = dlgProgress.getBar();
		bar.setStringPainted(true);
	}

	public void run() {
		BufferedReader br = null;
		String line = null;

		long fLength = new File(csvFilePath).length();
		long fReadLength = 0;
		int lineNo = 0;	// 現在の行番号
		int rCode = 0;
		int per = 0;

		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(csvFilePath)));

			// バッファから１行ごとに読み込む
			while ((line = br.readLine()) != null) {
				if (dlgProgress.isCanceled()) break;

				// Bytes read are estimated as the line's default-charset bytes plus one newline
				// byte, so 500 counted bytes of a 2000-byte file give 25%.
				fReadLength += line.getBytes().length + "\n".getBytes().length;
				lineNo++;
				rCode = regist(line, lineNo);
				// 不正なファイルの場合とキャンセルされた場合、ロールバック
				if (rCode == 1 || rCode == 2) {
					if (bEntryID != -1) {
						rollback();
					}
					break;
				} else if (rCode == 3) {
					break;
				}

				per = (int)(((double)fReadLength / (double)fLength) * 100);
				paintBar(per);
				Thread.sleep(10);
			}

			if (rCode == ImportErrorDialog.BUTTON_DEFAULT || rCode == ImportErrorDialog.BUTTON_KEEP_ON) {
				if (!dlgProgress.isCanceled()) {
					paintBar(100);
				}
			}
			Thread.sleep(500);
		} catch (Exception e){
			// 取り込み途中のエラーでは登録済みデータを削除する
			if (bEntryID != -1 && (rCode == ImportErrorDialog.BUTTON_DEFAULT || rCode == ImportErrorDialog.BUTTON_KEEP_ON)) {
				rollback();
			}
			final Exception err = e;
			SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(null, err.toString(), Resource.getString("ERR"), JOptionPane.ERROR_MESSAGE);
					}
				}
			);
		} finally {
			try {
				if (br != null) br.close();
			} catch (Exception e) {};
			dlgProgress.close();
		}
	}

	public void paintBar(final int val) {
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					bar.setValue(val);
					bar.setString(Integer.toString(val) + "%");
				}
			}
		);

	}

	/**
	 * CSVのレコードを登録
	 * @param line CSVの1行
	 * @param lineNo 行番号
	 * @return エラー時に選択されたボタン種類
	 */
	private int regist(String line, int lineNo) {
		int bType = 0;	// エラー時のボタン選択種類
		final StringTokenizer st = new StringTokenizer(line, DELIM);

		// StringTokenizer skips empty fields, so "a,,b" yields two values and the later columns
		// shift left.
		String[] strData = new String[st.countTokens()];
		for (int cnt = 0; cnt < strData.length && st.hasMoreElements(); cnt++) {
			strData[cnt] = st.nextToken();
		}

		try {
			// 登録可能か検証
			listener.check(strData, this.type);
			// 登録を実行、EntryIDをキャッチ
			int entryId = listener.add(strData, this.type);
			if (bEntryID == -1) {
				bEntryID = entryId;
			}
		} catch (ImportException e) {
			int column = e.getColumn();
			// A column index in the exception picks the offending value to show in the dialog; a
			// negative index shows "-".
			String target = (0 <= column)? strData[column]: "-";
			bType = (new ImportErrorDialog(dlgProgress, e, lineNo, target)).open();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return bType;
	}

	/** 取り込みファイルにエラーが生じた場合の登録データの削除 */
	private boolean rollback() {
		boolean result = false;

		try {
			listener.delete(bEntryID);
			result = true;
		} catch (ImportException e) {
			(new ImportErrorDialog(dlgProgress, e, -1, "-")).open();
		} catch (Exception e) {
		}

		return result;
	}
}
