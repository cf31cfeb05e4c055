/*
 * Holds one playlist line, the music file name, passed between the file reader, the file writer
 * and PlaylistManager.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * プレイリストファイルレコードクラス。
 */
public class PlaylistFileRecord {

	/** ファイル名 */
	private String fFileName;

	public PlaylistFileRecord(){
	}

	public void setFileName(String fileName){
		fFileName = fileName;
	}

	public String getFileName(){
		return fFileName;
	}
}
