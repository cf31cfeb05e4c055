/*
 * Writes the lines supplied by an ExportListener to a CSV file, either overwriting it or appending
 * to it depending on type. run reports progress as a percentage on the dialog's bar and stops
 * early once the dialog reports a cancel. Every progress update is posted to the event dispatch
 * thread through paintBar. run sleeps for each line and at the end, so calling it on the event
 * dispatch thread would freeze the dialog it updates. Errors appear as a message dialog, and the
 * writer and the progress dialog are closed in the finally blocks.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * ネイティブデータをファイルへエクスポートする
 */
class ExportNativeData implements Runnable {

	private ProgressDialog	dlgProgress;	// 進捗表示ダイアログ
	private ExportListener	listener;		// ネイティブ側のデータ取得を行うオブジェクト
	private String			csvFilePath;
	private int				type;
	
	static final int	TYPE_OVERWRITE	= 0;		// 上書き
	static final int	TYPE_APPEND		= 1;		// 追記

	private final String	DELIM	= ",";	// 区切り文字
	private JProgressBar	bar;			// 進捗インジケータ
	
	/**
	 * コンストラクタ
	 * @param dlgProgress
	 * @param listener
	 * @param csvFilePath
	 * @param type
	 */
	ExportNativeData(ProgressDialog dlgProgress, ExportListener listener,
			String csvFilePath, int type) {
		this.dlgProgress	= dlgProgress;
		this.listener		= listener;
		this.csvFilePath	= csvFilePath;
		this.type			= type;
		
		this.bar = dlgProgress.getBar();
		bar.setStringPainted(true);
	}
	
	/**
	 * ファイルにデータを書き込む
	 */
	public void run() {
		// Any type other than TYPE_OVERWRITE appends.
		boolean					isAppend			= type == TYPE_OVERWRITE ? false : true;
		BufferedWriter			bWriter				= null;
		ArrayList<String>		data				= listener.get();
		Iterator<String>		iterator			= data.iterator();
		int						dataListSize		= data.size();
		int						fileLineCount		= 0;
		JProgressBar			bar					= dlgProgress.getBar();

		try {
			bWriter	= new BufferedWriter(
					new OutputStreamWriter(
					new FileOutputStream(csvFilePath, isAppend)));
			
			bar.setStringPainted(true);
			bar.setValue(0);
			// A cancel stops the loop before the next line; the lines already written stay in the
			// file.
			while (iterator.hasNext() && !dlgProgress.isCanceled()) {
				bWriter.write(iterator.next());
				bWriter.newLine();
				
				fileLineCount++;
				paintBar((int)(((double)fileLineCount / (double)dataListSize) * 100));
				
				// スレッドを停止
				Thread.sleep(10);
			}
			bWriter.flush();
			// After a cancel the bar keeps the last percentage instead of jumping to 100.
			if (!dlgProgress.isCanceled()) {
				paintBar(100);
			}
			Thread.sleep(500);
		} catch (Exception e) {
			final String message = e.toString();
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					JOptionPane.showMessageDialog(null, message, Resource.getString("ERR"), JOptionPane.ERROR_MESSAGE);
				}
			});
		} finally {
			try {
				if (bWriter != null) {
					bWriter.close();
				}
			} catch (Exception e) {
			} finally {
				// The dialog is closed even when closing the writer throws.
				dlgProgress.close();
			}
		}
	}
	
	public void paintBar(final int val) {
		// 進捗表示の更新はイベントディスパッチスレッドで行う
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				bar.setValue(val);
				bar.setString(new StringBuffer().append(Integer.toString(val)).append("%").toString());
			}
		});
	}

}
