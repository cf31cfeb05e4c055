/*
 * Manages playlist files kept in one library directory, where each .dat file is one playlist and
 * each line is a music file name. The static methods build the full path by concatenating the
 * directory constant with the bean's file name, then read through PlaylistFileReader, write
 * through PlaylistFileWriter, list, delete, rename, or add and strip the extension. Reading
 * resolves each name through MusicContentsManager, and a missing playlist file is created empty.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * プレイリストファイル管理クラス<br>
 * ファイル <file>.dat を1つのプレイリストとし、.dat の各行はプレイリストに登録されている音楽ファイル名とする
 */
public class PlaylistManager {
	/** プレイリストファイル特定拡張子 */
	private static final String PLAYLIST_FILE_EXT = ".dat";

	private PlaylistManager(){
	}

	/**
	 * 引数のプレイリストファイルに登録された音楽ファイル名を読み込み<br>
	 * PlaylistBean に追加して返す<br>
	 * ファイルが存在しない場合は空のファイルを作成する
	 * @param plb プレイリスト（以下の情報を保存している）
	 * - 調べたいプレイリストファイル名
	 * @return プレイリスト（以下の情報を保存している）
	 * - 音楽クラスのリスト
	 */
	public static PlaylistBean read(PlaylistBean plb) throws Exception{
		FileReader fr = null;
		BufferedReader br = null;
		PlaylistFileReader pfr = null;
		
		try{
			// The path is plain string concatenation, so the directory constant must already end
			// with any separator it needs.
			fr = new FileReader(Const.PATH_LIB_AVPLAYER_PLAYLIST + plb.getFileName());
			br = new BufferedReader(fr);
			pfr = new PlaylistFileReader(br);
			// The bean's list is created before any record is added, so the returned bean holds
			// only entries from this read.
			plb.createMcbList();
			MusicContentsBean mcb;
			
			while(true){
				PlaylistFileRecord record = pfr.readRecord();
				if(record == null){
					break;
				}else{
					MusicContentsBean mcbPlace = new MusicContentsBean(record.getFileName());
					// Names that MusicContentsManager cannot resolve come back null and are
					// skipped, so the playlist may hold fewer entries than the file has lines.
					mcb = MusicContentsManager.read(mcbPlace);
					if(mcb != null){
						plb.addMcbList(mcb);
					}
				}
			}
		}catch(FileNotFoundException e){
			// A missing file is created empty and the bean is returned with an empty list; if
			// createNewFile reports false, a plain Exception is thrown instead.
			File castFile = new File(Const.PATH_LIB_AVPLAYER_PLAYLIST + plb.getFileName());
			if(castFile.createNewFile() == true){
				plb.createMcbList();
			}else{
				throw new Exception();
			}
		}catch(IOException e){
			throw e;
		}finally{
            // Exceptions from closing are swallowed so they cannot replace the result or the
            // exception of the try block.
            try{
                pfr.close();
                br.close();
                fr.close();
            }catch(Exception e) { }
		}
		return plb;
	}
	
	/**
	 * 引数の音楽コンテンツをプレイリストファイルに書き込む
	 * @param plb プレイリスト（以下の情報を保持している）
	 * - ファイル名
	 * - 音楽クラスのリスト
	 */
	public static void write(PlaylistBean plb) throws Exception{
		FileWriter fw = null;
		BufferedWriter bw = null;
		PlaylistFileWriter pfw = null;
		
		try{
			// All records are built before the file is opened, so a failure while reading the
			// bean's list leaves the existing file untouched.
			List<PlaylistFileRecord> writeRecordList = new ArrayList<PlaylistFileRecord>();

			for(MusicContentsBean mcb:plb.getMcbList()){
				PlaylistFileRecord registRecord = new PlaylistFileRecord();
				registRecord.setFileName(mcb.getFileName());
				writeRecordList.add(registRecord);
			}

			// FileWriter opens the file for overwrite, so the existing playlist is truncated and
			// fully replaced by the current list.
			fw = new FileWriter(Const.PATH_LIB_AVPLAYER_PLAYLIST + plb.getFileName());
			bw = new BufferedWriter(fw);
			pfw = new PlaylistFileWriter(bw);
			for(PlaylistFileRecord record:writeRecordList){
				// If writeRecord rejects a name, the IOException propagates and only the lines
				// before it remain once close flushes the buffer.
				pfw.writeRecord(record);
			}
			
		}catch(IOException e){
			throw e;
		}finally{
            try{
                pfw.close();
                bw.close();
                fw.close();
            }catch(Exception e) { }
		}
    }

	/**
	 * ライブラリ内プレイリストを調べ<br>
	 * PlaylistBean のリストとして返す
	 * @return List ライブラリファイル存在プレイリストのリスト（PlaylistBeanのリスト）
	 */
	public static List<PlaylistBean> allPlaylistFind(){
		//この関数の返り値(存在するファイルまとめたPlaylistBean)
		List<PlaylistBean> existPlaylistBean = new ArrayList<PlaylistBean>();

		// listFiles returns null when the directory is missing or unreadable; that case is turned
		// into an exception and caught, so the method returns an empty list rather than failing.
		File[] fileList = null;
		//Listファイル作成(Find)
		try{
			File findFile = new File(Const.PATH_LIB_AVPLAYER_PLAYLIST);

			//指定ディレクトリ内ファイル
			fileList = findFile.listFiles();

			if(fileList != null){
				//ディレクトリ内ファイル
				for(File castFile:fileList){
					if(castFile.isFile()){
                        //プレイリストデータ拡張子であるもの
						if(castFile.getName().endsWith(PLAYLIST_FILE_EXT)){
							// Each bean is created with the name including ".dat"; callers strip
							// it for display with getPlaylistFileNameWithoutExt.
							PlaylistBean playlistBeanPlace = new PlaylistBean(castFile.getName());
							existPlaylistBean.add(playlistBeanPlace);
						}
					}
				}
			}else{
				throw new Exception();
			}
		}catch(Exception e){
		}
		return existPlaylistBean;
	}

	/**
	 * 引数のプレイリストのファイルを削除する
	 * @param pb プレイリスト
	 * @throws Exception
	 */
	public static void delete(PlaylistBean pb) throws Exception{
		File fil = null;
		try{
		    fil = new File(Const.PATH_LIB_AVPLAYER_PLAYLIST + pb.getFileName());

			// A false result from File.delete is turned into an Exception, so callers learn the
			// file still exists.
			if(fil.delete()){
			}else{
				throw new Exception();
			}
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * 引数のプレイリストのファイルを元のファイル名から現在のファイル名に変更する
	 * @param pb プレイリスト
	 * @throws Exception
	 */
	public static void rename(PlaylistBean pb) throws Exception{
		File originalFile = null;
		File renamedFile = null;

		try{
			originalFile = new File(Const.PATH_LIB_AVPLAYER_PLAYLIST + pb.getOriginalFileName());
			renamedFile = new File(Const.PATH_LIB_AVPLAYER_PLAYLIST + pb.getFileName());
			// Renames from getOriginalFileName to getFileName in the same directory; a false
			// result from renameTo is raised as an Exception.
			if(originalFile.renameTo(renamedFile)){
			}else{
				throw new Exception();
			}
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * 引数のプレイリストファイル名からプレイリストファイル拡張子を削除します
	 * @param filenameWithExt プレイリストファイル名
	 * @return プレイリストファイル名(拡張子なし)
	 */
	public static String getPlaylistFileNameWithoutExt(String filenameWithExt) throws Exception {
		// The last four characters are removed without checking that they are ".dat": "rock.dat"
		// has length 8, 8 - 4 = 4, giving "rock"; a name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		int totalLen = filenameWithExt.length();
		int extLen = PLAYLIST_FILE_EXT.length();
		return filenameWithExt.substring(0,totalLen-extLen);
	}
	
	/**
	 * 引数のプレイリストファイル名にプレイリストファイル拡張子を追加します
	 * @param filenameWithoutExt プレイリストファイル名(拡張子なし)
	 * @return プレイリストファイル名(拡張子付き)
	 */
	public static String getPlaylistFileNameWithExt(String filenameWithoutExt) throws Exception {
		// Null is rejected; otherwise "rock" becomes "rock.dat".
		if (filenameWithoutExt == null) {
			throw new Exception();
		}
		return filenameWithoutExt + PLAYLIST_FILE_EXT;
	}
}
