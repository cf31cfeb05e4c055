/*
 * Reads a playlist file one line at a time and turns each line into a PlaylistFileRecord holding
 * only the first comma-separated field as the file name, counting the lines read so errors can
 * name the input line.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * プレイリストファイルリーダクラス。
 */
public class PlaylistFileReader {
	/** BufferedReader */
	private BufferedReader br;
	/** 読み込み行数カウンタ */
	private long lineCounter;
	
	public PlaylistFileReader(BufferedReader br) {
		this.lineCounter = 0;
		
		this.br = br;
	}
	
	public PlaylistFileRecord readRecord() throws IOException{
		String line = br.readLine();
		
		if(line == null){
			return null;
		}
		
		lineCounter++;
		
		PlaylistFileRecord pfr = new PlaylistFileRecord();
		String token;
		
		StringReader sr = new StringReader(line);
		String eoCsv = CsvUtil.readToken(sr,',',true);
		
		// A null token is reported as a bad termination and an empty token as a missing required
		// value; either aborts the read with an IOException.
		if(eoCsv == null){
			throw new IOException("入力" + lineCounter + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中において不正な終端を検知しました。");
		}else if(eoCsv.length() == 0){
			throw new IOException("入力" + lineCounter + "行目" + " 1項目目。項目番号[1]" + " 項目名[fileName/ファイル名]の処理中において必須項目に値が入っていないことを検知しました。");
		}else{
			token = eoCsv;
		}
		
		pfr.setFileName(token);
		
		return pfr;
	}
	
	public long getLineCounter(){
		return lineCounter;
	}
	
	public void close() throws IOException{
		br.close();
	}
}
