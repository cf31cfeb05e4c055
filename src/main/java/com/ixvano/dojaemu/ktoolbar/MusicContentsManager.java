/*
 * Reads, writes, renames and deletes the per-track metadata files kept in the folder named by
 * Const.PATH_LIB_AVPLAYER_CONTENTS; each file name is joined straight onto that folder string,
 * with no separator added here. The files use the ".properties" extension but are parsed and
 * written by this class's own load and save, which treat a line as "key = value". read and
 * allContentsRead both run load and then setProp to fill a MusicContentsBean. write lays the
 * bean's fields over either the file's existing entries or getDefaultProperties before saving, so
 * keys the bean does not carry survive a rewrite.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * 楽曲コンテンツにかかる情報を取り扱うクラスです。
 * <p>楽曲コンテンツフォルダにある楽曲コンテンツに関する情報を読み書きします。</p>
 */
public class MusicContentsManager
{
	/**
	 * Fallback play time that setProp stores when the playTime entry is missing, not an integer,
	 * or zero or below.
	 */
	public static final int DEFAULT_PLAY_TIME = 60000;
	// 楽曲コンテンツファイルの拡張子
	public static final String MUSIC_CONTENTS_FILE_EXT = ".properties";
	
	// キーの定義
	// 基本情報
    private static final String KEY_TITLE = "title";
    private static final String KEY_ARTIST = "artist";
    private static final String KEY_ALBUM = "album";
    private static final String KEY_GENRE = "genre";
    private static final String KEY_JACKET_IMAGE_FILE_NAME = "jacketImageFileName";
    private static final String KEY_JACKET_IMAGE_SAVING = "isSavedJacketImage";
    private static final String KEY_STANDBY_IMAGE1_FILE_NAME = "standbyImage1FileName";
    private static final String KEY_STANDBY_IMAGE1_SAVING = "isSavedStandbyImage1";
    private static final String KEY_STANDBY_IMAGE2_FILE_NAME = "standbyImage2FileName";
    private static final String KEY_STANDBY_IMAGE2_SAVING = "isSavedStandbyImage2";
    /**
     * playTime is stored as a decimal integer string; the three isSaved keys hold "true" or
     * "false" as written by Boolean.toString in write.
     */
    private static final String KEY_PLAY_TIME = "playTime";
	
    /**
     * Every member is static, so no instance is ever created.
     */
    private MusicContentsManager(){};

    /**
     * プロパティファイルから値を読み込み、MusicContentsBeanオブジェクトに設定して返します。
     * @param mcBean ファイル名を保持する楽曲情報
     * @return 楽曲に関する情報を持つMusicContentsBeanオブジェクト。
     *         楽曲ファイルが存在しない場合や読み込みに失敗した場合は、null を返却します。
     */
    public static MusicContentsBean read(MusicContentsBean mcBean)
    {
        File jamContentsFile = new File(Const.PATH_LIB_AVPLAYER_CONTENTS + mcBean.getFileName());
        // isFile is false both for a missing path and for a directory, and either case returns
        // null.
        if (jamContentsFile.isFile()) {
            try {
                Properties prop = new Properties();
                InputStream is = new FileInputStream(jamContentsFile);
                load(is, prop);
                is.close();
                
                // setProp fills the passed bean in place, so the returned object is the argument
                // itself, not a copy.
                setProp(mcBean, prop);
                
                return mcBean;
            } catch (Exception e) {
            }
        }
        // Also reached when opening, loading or filling throws, because the catch above swallows
        // the exception; callers must check for null.
        return null;
    }
    
    /**
     * プロパティファイルから値を読み込み、MusicContentsBeanオブジェクトを読み込み、
     * List形式で返却します。
     * @return 楽曲リスト。
     */
    public static List<MusicContentsBean> allContentsRead()
    {
    	// 返却するBeanオブジェクトのリスト
    	List<MusicContentsBean> mcBeanList = new ArrayList<MusicContentsBean>();
    	
    	// Reused across loop iterations; a fresh Properties is assigned for each file, so one
    	// file's keys never leak into the next bean.
    	Properties prop = null;
    	InputStream is = null;
    	File[] list = null;
    	try{
			// listFiles returns null when the folder is missing or not a directory; that null is
			// turned into an exception so the method returns the still-empty list.
			list = new File(Const.PATH_LIB_AVPLAYER_CONTENTS).listFiles();
			if(list == null){
				throw new Exception();
			}
	    } catch(Exception e) {
	       return mcBeanList;
	    }
	    
    	// The list follows the order listFiles returns, which is not sorted here.
    	for(File file : list){
    		// Only regular files ending in ".properties" are read; subfolders and other files are
    		// skipped.
    		if(file.isFile()
    				&& file.getName().endsWith(MUSIC_CONTENTS_FILE_EXT)){
    	        try {
    	            prop = new Properties();
    	            is = new FileInputStream(file);
    	            load(is, prop);
    	            is.close();

    	            // The bean is keyed by the bare file name including its extension, for example
    	            // "song.properties".
    	            MusicContentsBean mcb  = new MusicContentsBean(file.getName());
    	            setProp(mcb, prop);

    	            // A file whose load or setProp throws is left out without notice, while the
    	            // remaining files are still read.
    	            mcBeanList.add(mcb);
    	        } catch (Exception e) {
    	        }
    		}
    	}
    	
       return mcBeanList;
    }
    
    /**
     * Copies every known key from prop into mcBean, which must be non-null; text fields missing
     * from prop become empty strings rather than keeping earlier bean values.
     */
    protected static void setProp(MusicContentsBean mcBean, Properties prop)
    throws Exception
    {
    	int playTime;
    	try{
	        // Examples: an absent key gives parseInt(null), which throws, so the result is 60000;
	        // "-5" is rejected by the check below and also gives 60000; "30000" is kept as 30000.
	        playTime = Integer.parseInt( prop.getProperty(KEY_PLAY_TIME) );
	    	if(playTime <= 0){
	    		throw new Exception();
	    	}
    	}catch(Exception e){
    		//値が不正な場合は、既定値を値とする
    		playTime = DEFAULT_PLAY_TIME;
    	}

    	mcBean.setTitle(prop.getProperty(KEY_TITLE, ""));
        mcBean.setArtist(prop.getProperty(KEY_ARTIST, ""));
        mcBean.setAlbum(prop.getProperty(KEY_ALBUM, ""));
        mcBean.setGenre(prop.getProperty(KEY_GENRE, ""));
        mcBean.setJacketImageFileName(prop.getProperty(KEY_JACKET_IMAGE_FILE_NAME, ""));
        // Boolean.valueOf gives true only for "true" in any letter case, so an absent key (default
        // "") reads as false.
        mcBean.setJacketImageSaving( Boolean.valueOf( prop.getProperty(KEY_JACKET_IMAGE_SAVING, "") ));
        mcBean.setStandbyImage1FileName(prop.getProperty(KEY_STANDBY_IMAGE1_FILE_NAME, ""));
        mcBean.setStandbyImage1Saving(Boolean.valueOf( prop.getProperty(KEY_STANDBY_IMAGE1_SAVING, "") ));
        mcBean.setStandbyImage2FileName(prop.getProperty(KEY_STANDBY_IMAGE2_FILE_NAME, ""));
        mcBean.setStandbyImage2Saving(Boolean.valueOf( prop.getProperty(KEY_STANDBY_IMAGE2_SAVING, "") ));
        mcBean.setPlayTime(playTime);
    }
    
    /**
     * 指定したファイルを削除します。
     * @param bean ファイル名を保持する楽曲情報
     */
    public static void delete(MusicContentsBean bean)
    throws Exception
    {
    	File musicContentsFile = null;
    	try {
    		musicContentsFile = new File(Const.PATH_LIB_AVPLAYER_CONTENTS + bean.getFileName());

    		// File.delete reports failure by returning false rather than throwing, so false is
    		// turned into an exception for the caller; the catch rethrows it unchanged.
    		boolean bResult = musicContentsFile.delete();
    		if(!bResult) throw new Exception();
    	}
    	catch(Exception e) {
    		throw e;
    	}
    }

    /**
     * 指定したファイルをリネームします。
     * @param bean ファイル(リネーム元、リネーム先)を保持する楽曲情報
     */
    public static void rename(MusicContentsBean bean)
    throws Exception
    {
    	File fSrc = null;
    	File fDest = null;
    	try {
    		// The bean's original file name is the source and its current file name the target,
    		// both resolved in the same contents folder.
    		fSrc = new File(Const.PATH_LIB_AVPLAYER_CONTENTS + bean.getOriginalFileName());
    		fDest = new File(Const.PATH_LIB_AVPLAYER_CONTENTS + bean.getFileName());

    		// renameTo also signals failure only through its boolean result, which is converted
    		// into an exception.
    		boolean bResult = fSrc.renameTo(fDest);
    		if(!bResult) throw new Exception();
    	}
    	catch(Exception e) {
    		throw e;
    	}
    }

    
    /**
     * 楽曲に関する情報を楽曲コンテンツファイルに保存する。
     * ファイルが無い場合は、デフォルトのプロパティで補完を行ってから保存する。ファイルが
     * すでにある場合は、既にあるプロパティ値を読み込んだ上で上書きする。
     */
    public static void write(MusicContentsBean mcBean)
    throws Exception
    {
    	FileOutputStream fos = null;
    	Properties privateProp = new Properties();

    	try {

    		//楽曲コンテンツプロパティファイル
    		File jamContentsFile = new File(Const.PATH_LIB_AVPLAYER_CONTENTS + mcBean.getFileName());

    		// ファイルが存在しない場合、新規にファイルを作成し、プロパティを生成する
    		if(!jamContentsFile.exists()){
    			// A new file starts from the defaults, so it gets the extra entries from
    			// getDefaultProperties in addition to the bean fields set below.
    			jamContentsFile.createNewFile();
    			privateProp = getDefaultProperties();
    		}else{
    			// 既存プロパティファイル読み込み
    			privateProp = new Properties();
    			// Existing entries are loaded first so keys this class does not manage are kept
    			// when the file is rewritten.
    			InputStream is = new FileInputStream(jamContentsFile);
    			load( is, privateProp );
    			is.close();
    		}

    		// プロパティの値を設定
    		// 基本情報
    		privateProp.setProperty( KEY_TITLE, mcBean.getTitle() );
    		privateProp.setProperty( KEY_ARTIST, mcBean.getArtist() );
    		privateProp.setProperty( KEY_ALBUM, mcBean.getAlbum() );
    		privateProp.setProperty( KEY_GENRE, mcBean.getGenre() );
    		privateProp.setProperty( KEY_JACKET_IMAGE_FILE_NAME, mcBean.getJacketImageFileName() );
    		privateProp.setProperty( KEY_JACKET_IMAGE_SAVING, Boolean.toString(mcBean.isJacketImageSaving()) );
    		privateProp.setProperty( KEY_STANDBY_IMAGE1_FILE_NAME, mcBean.getStandbyImage1FileName() );
    		privateProp.setProperty( KEY_STANDBY_IMAGE1_SAVING, Boolean.toString(mcBean.isStandbyImage1Saving()) );
    		privateProp.setProperty( KEY_STANDBY_IMAGE2_FILE_NAME, mcBean.getStandbyImage2FileName() );
    		privateProp.setProperty( KEY_STANDBY_IMAGE2_SAVING, Boolean.toString(mcBean.isStandbyImage2Saving()) );
    		privateProp.setProperty( KEY_PLAY_TIME, Integer.toString(mcBean.getPlayTime()) );

    		// Opening the output stream truncates the file; it is opened only after every value is
    		// set, so a failure while setting values leaves the existing content as it was.
    		fos = new FileOutputStream(jamContentsFile);
    		save(fos, privateProp);
    	}
    	catch (Exception e) {
    		//書き込み失敗時は例外を発生させる
    		throw e;
    	}finally{
    		try{
    			// fos is still null when the failure happens before the stream is opened; the
    			// NullPointerException that follows is ignored here so the original exception
    			// still propagates.
    			fos.close();
    		}catch(Exception e){
    			//何もしない
    		}
    	}
    }

    /**
     * デフォルトのプロパティを生成し、返却します。
     * @return プロパティオブジェクト
     */
    public static Properties getDefaultProperties(){

    	// A new Properties is built on each call, so write can change entries without altering
    	// later defaults; none of these keys match the KEY_ constants, so all of them remain in a
    	// newly created file.
    	Properties defaultProp = new Properties();
    	// 一般プロパティ
    	defaultProp.setProperty( "fileFormat", "0");
    	defaultProp.setProperty( "year", "2010");
    	defaultProp.setProperty( "comment", "comment1");

    	// トラック情報
    	defaultProp.setProperty( "trackNumber", "1");
    	defaultProp.setProperty( "totalTrackNumber", "10");
 
    	// クレジット情報
    	defaultProp.setProperty( "composer", "composer1");
    	defaultProp.setProperty( "lyricist", "lyricist1");

    	// イベント配信者情報
    	defaultProp.setProperty( "rightsHolder", "rightsholder1");
    	defaultProp.setProperty( "sellingAgency", "sellingagency1");
    	defaultProp.setProperty( "rightsInfo", "rightsinfo1");
    	defaultProp.setProperty( "label", "label1");
    	defaultProp.setProperty( "url", "urlname1");
    	defaultProp.setProperty( "alturl", "alturlname1");

    	// コンテンツ着信タイプ
    	defaultProp.setProperty( "ringToneTypeFull", "true");
    	defaultProp.setProperty( "ringToneTypeRecommended", "true");
    	defaultProp.setProperty( "ringToneTypeFree", "true");

    	// 有効期限情報
    	defaultProp.setProperty( "restrictCount", "false");
    	defaultProp.setProperty( "restrictTerm", "false");
    	defaultProp.setProperty( "restrictTermStart", "2010/01/01 00:00:00");
    	defaultProp.setProperty( "restrictTermEnd", "2020/01/01 00:00:00");
    	defaultProp.setProperty( "restrictLimit", "false");
    	defaultProp.setProperty( "restrictLimitEnd", "2030/01/01 00:00:00");
		defaultProp.setProperty( "uimRestrict", "0");
    	defaultProp.setProperty( "gracePeriod", "2040/01/01 00:00:00");

    	//コーデック情報
    	defaultProp.setProperty( "isFileRestricted", "false");
    	defaultProp.setProperty( "codecName", "codecname1");
    	defaultProp.setProperty( "bitrate", "10001");
    	defaultProp.setProperty( "fileSize", "1024");

    	//実行制限情報
    	defaultProp.setProperty( "originated", "OriginName1");
    	defaultProp.setProperty( "storedDate", "2010/01/01 00:00:00");
    	defaultProp.setProperty( "importPermission", "0");
    	defaultProp.setProperty( "exportPermission", "0");

    	//リアルプレイヤー用情報
    	defaultProp.setProperty( "seekable", "true");

		return defaultProp;
    }

    /**
     * 楽曲ファイル名（拡張子を除く）を取得します。
     * @param musicFileNameWithExt 拡張子を含むファイル名
     * @return 音楽ファイル名
     * @throws Exception パスが不正な場合に発生します。
     */
    public static String getMusicFileNameWithoutExt(String musicFileNameWithExt)
    throws Exception
    {
    	// Cuts off a fixed eleven characters without checking the suffix: "song.properties"
    	// becomes "song". A name shorter than eleven characters throws
    	// StringIndexOutOfBoundsException, and null throws NullPointerException.
    	return musicFileNameWithExt.substring(0, musicFileNameWithExt.length() - MUSIC_CONTENTS_FILE_EXT.length());
    }

    /**
     * 楽曲ファイル名（拡張子を含む）を取得します。
     * @param musicFileNameOnly 拡張子を含まない音楽ファイル名
     * @return 拡張子を含むファイル名
     * @throws Exception パスが不正な場合に発生します。
     */
    public static String getMusicFileNameWithExt(String musicFileNameOnly)
    throws Exception
    {
    	// Null is rejected explicitly; otherwise "song" becomes "song.properties", the inverse of
    	// getMusicFileNameWithoutExt.
    	if(musicFileNameOnly == null){
    		throw new Exception();
    	}
		StringBuilder fullPathBuilder = new StringBuilder(musicFileNameOnly);
		fullPathBuilder.append(MUSIC_CONTENTS_FILE_EXT);

		return fullPathBuilder.toString();
    }      
    
    /**
     * PrintStreamを使ってプロパティを「キー = 値」の形式で保存する。
     * 
     * @param stream 出力先ストリーム
     * @param props プロパティ
     */
    private static void save(OutputStream stream, Properties props)
    throws Exception
    {
    	PrintStream strm = null;
    	try{
    	    strm = new PrintStream(stream);
	        
			// Entries come out in the hash order of propertyNames, not the order in which they
			// were set.
			Enumeration<?> it = props.propertyNames();
	        String key;
	        String val;
	        while(it.hasMoreElements()) {
	            key = (String)it.nextElement();
	            val = props.getProperty(key);
	
	            // Nothing is escaped, so load can read a pair back only when the key holds no "="
	            // and the value holds no line break; load splits at the first "=", so a value
	            // containing "=" survives.
	            strm.println(key + " = " + val);
	        }
	   	}
    	catch(Exception e){
    		throw e;
    	}
        finally{
        	// Closing the PrintStream also closes the stream passed in.
        	strm.close();
        }
    }
    
    
    /**
     * プロパティを読み込む。<br>
     * 「=」を含む行を「キー = 値」として読み込み、それ以外の行は無視する。<br>
     * @param stream 入力ストリーム
     * @param props プロパティ格納先
     */
    public static void load(InputStream stream, Properties props)
    throws Exception
    {        
        // No charset is given, so both reading here and writing in save use the platform default
        // encoding.
        InputStreamReader isr = new InputStreamReader(stream);
        BufferedReader reader = new BufferedReader(isr);
        try{
        	String line;
	        int index;
	        
	        while((line = reader.readLine()) != null) {
	            // index greater than zero skips lines with no "=" and lines starting with "=";
	            // "title = My Song" yields key "title" and value "My Song", and "a=b=c" yields key
	            // "a" and value "b=c".
	            if((index = line.indexOf("=")) > 0) {
	                // put replaces earlier entries, so the last line with a given key wins;
	                // trimming drops leading and trailing spaces from values.
	                props.put(line.substring(0,index).trim(), line.substring(index + 1).trim());
	            } else {
	                // ignore
	            }
	        }
        }
        finally{
        	// Closing the reader also closes the caller's stream.
        	reader.close();
        	isr.close();
        }
    }    
}
