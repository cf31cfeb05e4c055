/*
 * Writes PlaylistFileRecord objects as one line each, containing only the file name, to a
 * BufferedWriter, counting the lines written so errors can name the output line. The caller owns
 * the writer's lifetime through flush and close.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * プレイリストファイルライターの機能を提供するクラス。
 */
public class PlaylistFileWriter {

	/** 書き込み行数カウンタ */
	private long lineCounter;
	
	/** BufferedWriter */
	private BufferedWriter bw;
	
	/**
	 * 引数の出力先にプレイリストを書き込む。
	 * @param bw 出力先オブジェクト
	 */
	public PlaylistFileWriter(BufferedWriter bw){
		this.lineCounter = 0;
		this.bw = bw;
	}
	
	/**
	 * データを出力する。
	 * @param record プレイリストレコード(1行分のデータ)
	 * @throws IOException
	 */
	public void writeRecord(PlaylistFileRecord record) throws IOException{
		// A name is written only if it is non-null, non-empty and free of commas; otherwise an
		// IOException is thrown and nothing is written for that record.
		String writeStr = null;
		
		StringBuffer sb = new StringBuffer();
		
		if(record.getFileName() == null){
			throw new IOException("出力" + (lineCounter+1) + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中において必須項目にnullが与えられていることを検知しました。");
		}else if(record.getFileName().length() == 0){
			throw new IOException("出力" + (lineCounter+1) + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中において必須項目に長さ0の文字列が与えられていることを検知しました。");
		}else{
			if(record.getFileName() == null){
				throw new IOException("出力" + (lineCounter+1) + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中において必須項目にnullが与えられていることを検知しました。");
			}else{
				// Commas are rejected because the reader splits each line at the first comma, so
				// "a,b.mp3" would be read back as "a".
				if(record.getFileName().indexOf(",") < 0){
					sb.append(record.getFileName());
				}else{
					throw new IOException("出力" + (lineCounter+1) + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中においてデータ中[" + record.getFileName() + "]に項目のデリミタ[,]が含まれることを検知しました。");
				}
			}
		}
		
		writeStr = sb.toString();
		
		bw.write(writeStr);
		bw.newLine();
		// The counter is raised only after write and newLine both return, so a failed write leaves
		// the count unchanged.
		lineCounter++;
	}
	
	/**
	 * 出力された行数を取得する。
	 * @return 出力された行数
	 */
	public long getLineCounter(){
		return lineCounter;
	}
	
	/**
	 * Output stream をflushする。
	 * @throws IOException
	 */
	public void flush() throws IOException{
		bw.flush();
	}
	
	public void close() throws IOException{
		bw.close();
	}
}
