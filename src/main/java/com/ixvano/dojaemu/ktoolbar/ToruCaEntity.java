/*
 * Holds one ToruCA entry (version, type, URL, three data fields, category and ID codes, expiry and
 * card body) and moves it to and from a per-entry ini-style file in the lib/toruca directory under
 * the "emu.home" system property. load reads the "Toruca" section through IniFileEntity, unpacks
 * the version number, Base64-decodes Data1–3 and unescapes the body. save does the inverse and
 * writes only non-empty values. The setters turn null into "", so the string getters never return
 * null. getRemainingBytes estimates the entry's size in the ToruCa text format and subtracts it
 * from the snip or card limit.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

// --------------------------------------------------
//   class ToruCaEntity
// --------------------------------------------------
//  ToruCA エントリデータを保持する
// --------------------------------------------------//
public class ToruCaEntity {

	//-------------------------
	// public static final field
	//-------------------------
	/** toruca ディレクトリ     */
	public static final String TORUCA_DIR    = System.getProperty("emu.home")+File.separator+"lib"+File.separator+"toruca"+File.separator;
	/** ファイル名プレフィクス */
	public static final String TORUCA_PREFIX = "toruca";
	/** ファイル名拡張子       */
	public static final String TORUCA_EXT    = ".dat";

	/** ToruCA 種別名           */
	public static final String[] TYPE_ITEMS
		= { Resource.getString("TORUCA_TYPE_SNIP") ,
			Resource.getString("TORUCA_TYPE_CARD")  };
	/** ToruCA 種別 -- スニップ */
	public final static int TORUCA_TYPE_SNIP =  0;
	/** ToruCA 種別 -- カード */
	public final static int TORUCA_TYPE_CARD =  1;

	/** ジャンル名              */
	public final static String[] CATEGORY_GENRE_ITEMS
		= { ""                       ,
		    Resource.getString("TORUCA_GENRE1") ,
		    Resource.getString("TORUCA_GENRE2") ,
		    Resource.getString("TORUCA_GENRE3") ,
		    Resource.getString("TORUCA_GENRE4") ,
		    Resource.getString("TORUCA_GENRE5") ,
		    Resource.getString("TORUCA_GENRE6") ,
		    Resource.getString("TORUCA_GENRE7") ,
		    Resource.getString("TORUCA_GENRE8") ,
		    Resource.getString("TORUCA_GENRE9") ,
		    Resource.getString("TORUCA_GENRE10")
		};

	/** カテゴリコード表（ジャンルごと）        */
	public final static String[][] CATEGORY_CODE_ITEMS = {
		{"0000"},
		{"0032",
		 "0036","00FB","0034","0035","00F0","00F1",
		 "0033",
		 "00C3","00EF","00F7"},

		{"00AA",
		 "004F","0041","0046",
		 "002A","002B","0025","001E","001F","0020","0023","0024",
		 "0028","0029","00BE","002E","002F","004A","004B",
		 "001D","0064","00BD","00B8","004D",
		 "0026","0027","00B9","004C","0077","00B4","00DA","005E"},

		{"00F2",
		 "002D","0049","00EE","00F6","00EA","00E9",
		 "00E7"},

		{"0066","002C",
		 "0093",
		 "0039","003A","003C","003F","0040",
		 "0016","0017","0018","0019","001A",
		 "00B7","001B",
		 "0015","001C","0022",
		 "00E4","00E5",
		 "00F5","00F9","0065","00D1","00FA",
		 "00F3","00F4","0099","009B","009D",
		 "00BA"},

		{"00B3","00B6",
		 "0037","005C","005D",
		 "00C0","00BF","00C4","00B0","00C1",
		 "0045","00AB","0047","0048",
		 "0094"},

		{"0038","00B5","00CC","00D8",
		 "0054","0055",
		 "005B","0096","00A2","00CB"},

		{"004E","0050","0051",
		 "0052","0053","0009","000A",
		 "000B","000C","000D","000E","000F","0010",
		 "0011","0012","0013","0014","0056","0057","0058","009A"},

		{"008C","003D",
		 "0092","00A7","0021",
		 "00C2","00BB","0044","003E",
		 "00E8"},

		{"00A9","00E3",
		 "0097","00DF","00EB"},

		{"0088","0089",
		 "008A","008B","0071","008D","008E",
		 "008F","0090","00C5","00C6","00C7",
		 "00C8","00C9","00CA","00CD","00CE",
		 "00CF","00D0","00D2","00D3","00F8",
		 "00FC","00AC","00ED","00E6","00EC",
		 "0067","0001","0002","0003","0004",
		 "0005","0006","0007","0008","0030",
		 "0031","003B","0059","005A","0068",
		 "0091","009C","00E1","00E2",
		 "0042","0043",
		 "005F","0060","0061","0062","0063",
		 "0069","006A","006B","006E",
		 "00BC",
		 "00B1","00B2",
		 "0074","0075","0079","007A","007B",
		 "007C","007D","007E","007F","0080",
		 "0081","0082","0083","0084","0085",
		 "0086","0087","00D4",
		 "0076","0073",
		 "0095","0098","009E","009F",
		 "00A0","00A1","00A3","00A4","00A5","00A6","00A8","00AD","00AE","00AF",
		 "00D5","00D6","00D7","00DB","00DC","00D9","00DD","00DE","00E0"}
	};


	//---------------------
	// private member field
	//---------------------
	private int      entryID          = 0;
	/**
	 * Two-part version, major then minor, as decimal strings. setVersion copies into this same
	 * array rather than replacing it, so the array returned by getVersion is the live field and
	 * writes to it change the entity.
	 */
	private String[] version          = { "" , "" };
	/**
	 * Starts as a snip; setType lets only index 0 (snip) or 1 (card) through, because TYPE_ITEMS
	 * has two names.
	 */
	private int      type             = TORUCA_TYPE_SNIP;
	private String   url              = "";
	/**
	 * Data1–3 are held decoded; they are Base64 only inside the file, and the size estimate counts
	 * their encoded length.
	 */
	private String   data1            = "";
	private String   data2            = "";
	private String   data3            = "";
	/**
	 * Category code kept as plain text; nothing in this class checks it against
	 * CATEGORY_CODE_ITEMS.
	 */
	private String   category         = "";
	private String   ipID             = "";
	private String   sortID           = "";
	private String   redistributionID = "";
	private String   colorID          = "";
	/**
	 * Expiry and body are written by save and counted by getRawDataLength only when the type is
	 * card.
	 */
	private String   expirationDate   = "";
	/**
	 * The body is held with real CR/LF line breaks; only its file form escapes them.
	 */
	private String   body             = "";

	//-------------------------------
	// private constant field  (Entity)
	//-------------------------------
	private static final String SECTION_TORUCA      = "Toruca";

	/**
	 * Attribute keys inside the "Toruca" ini section, shared by load and save so both sides use
	 * the same names.
	 */
	private static final String KEY_TORUCA_VERSION  = "Version";
	private static final String KEY_TORUCA_TYPE     = "Type";
	private static final String KEY_TORUCA_URL      = "URL";
	private static final String KEY_TORUCA_DATA1    = "Data1";
	private static final String KEY_TORUCA_DATA2    = "Data2";
	private static final String KEY_TORUCA_DATA3    = "Data3";
	private static final String KEY_TORUCA_CAT      = "Cat";
	private static final String KEY_TORUCA_IPID     = "IP-ID";
	private static final String KEY_TORUCA_SORTID   = "Sort-ID";
	private static final String KEY_TORUCA_DIST     = "Dist";
	private static final String KEY_TORUCA_COLORID  = "Color-ID";
	private static final String KEY_TORUCA_EXPIRES  = "Expires";
	private static final String KEY_TORUCA_BODY     = "Body";

	//-------------------------------
	// private constant field (ToruCA)
	//-------------------------------
	/** スニップサイズ上限値         */
	private static final int    TORUCA_SNIP_SIZE_MAX = 1024;
	/** カードサイズ上限値           */
	private static final int    TORUCA_CARD_SIZE_MAX = 100*1024;

	/**
	 * Header strings of the ToruCa text format, each key including its trailing ": ". They are
	 * used only in getRawDataLength, to count bytes.
	 */
	private static final String SIGNATURE        = "ToruCa";
	private static final String VERSION_KEY      = "Version: ";
	private static final String TYPE_KEY         = "Type: ";
	private static final String URL_KEY          = "URL: ";
	private static final String DATA1_KEY        = "Data1: ";
	private static final String DATA2_KEY        = "Data2: ";
	private static final String DATA3_KEY        = "Data3: ";
	private static final String CAT_KEY          = "Cat: ";
	private static final String IPID_KEY         = "IP-ID: ";
	private static final String SORTID_KEY       = "Sort-ID: ";
	private static final String DIST_KEY         = "Dist: ";
	private static final String COLORID_KEY      = "Color-ID: ";
	private static final String EXPIRES_KEY      = "Expires: ";

	/**
	 * Every line terminator adds two bytes to the size estimate.
	 */
	private static final String CRLF             = "\r\n";

	//-------------------------
	// Base 64 encode table
	//-------------------------
	private static final byte[] B64 = {
		   'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P'
		 , 'Q','R','S','T','U','V','W','X','Y','Z'
		 , 'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p'
		 , 'q','r','s','t','u','v','w','x','y','z'
		 , '0','1','2','3','4','5','6','7','8','9'
		 , '+','/','=' };

	//=====================================
	//  エントリ ID をセットする
	//=====================================
	//-------------------------------------
	//  @param _id
	//     エントリID
	//-------------------------------------
	public void setEntryID(int _id){ entryID = _id; }

	//=====================================
	//  エントリ ID を取得する
	//=====================================
	//-------------------------------------
	//  @return エントリID
	//-------------------------------------
	public int getEntryID(){return entryID;}
	
	//=====================================
	//  バージョン をセットする
	//    (バージョン番号)
	//=====================================
	//-------------------------------------
	//  @param _v
	//     バージョンコード
	//-------------------------------------
	public void setVersion(String[] _v){
		// A null or wrongly sized array clears both parts instead of keeping the old version.
		if ( _v==null || _v.length != 2 ){
			version[0] = "";
			version[1] = "";
		}
		else{
			// A null in either part clears both, so the pair is either fully set or fully empty.
			// save writes Version only when both parts are non-empty.
			if ( _v[0] == null || _v[1] == null ){
				version[0] = "";
				version[1] = "";
			}
			else{
				version[0] = _v[0];
				version[1] = _v[1];
			}
		}
	}

	//=====================================
	//  バージョン をを取得する
	//=====================================
	//-------------------------------------
	//  @return バージョンコード
	//-------------------------------------
	public String[] getVersion(){return version;}
	
	//=====================================
	//  種別 をセットする
	//=====================================
	//-------------------------------------
	//  @param _t
	//     種別
	//-------------------------------------
	public void setType(int _t){
		// Anything outside 0 to TYPE_ITEMS.length-1, e.g. 5 or -1, falls back to snip instead of
		// throwing; this keeps the array index in getTypeName in range.
		if (_t < TORUCA_TYPE_SNIP || _t >= TYPE_ITEMS.length){
			type = TORUCA_TYPE_SNIP;
		}
		else{
			type = _t;
		}
	}

	//=====================================
	//  種別 をを取得する
	//=====================================
	//-------------------------------------
	//  @return  種別
	//-------------------------------------
	public int getType(){return type;}

	//=====================================
	//  種別名 をを取得する
	//=====================================
	//-------------------------------------
	//  @return  種別名
	//-------------------------------------
	public String getTypeName(){
		// Cannot go out of range, since setType never stores a value beyond TYPE_ITEMS.
		return TYPE_ITEMS[getType()];
	}

	//=====================================
	//  URL をセットする
	//=====================================
	//-------------------------------------
	//  @param _u
	//     URL
	//-------------------------------------
	public void setURL(String _u){
		// Storing "" for null lets save and getRawDataLength call length() on every field without
		// a null check; the other string setters follow the same rule.
		if ( _u == null ){
			url = "";
		}
		else{
			url = _u;
		}
	}

	//=====================================
	//  URL を取得する
	//=====================================
	//-------------------------------------
	//  @return  URL
	//-------------------------------------
	public String getURL(){return url;}

	//=====================================
	//  ToruCA 付帯情報（第１情報）をセットする
	//=====================================
	//-------------------------------------
	//  @param _d
	//     付帯情報
	//-------------------------------------
	public void setData1(String _d){
		if (_d == null){
			data1 = "";
		}
		else{
			data1 = _d;
		}
	}
	//=====================================
	//  ToruCA 付帯情報（第１情報）を取得する
	//=====================================
	//-------------------------------------
	//  @return  付帯情報
	//-------------------------------------
	public String getData1(){ return data1; }

	//=====================================
	//  ToruCA 付帯情報（第２情報）をセットする
	//=====================================
	//-------------------------------------
	//  @param _d
	//     付帯情報
	//-------------------------------------
	public void setData2(String _d){
		if (_d == null){
			data2 = "";
		}
		else{
			data2 = _d;
		}
	}
	//=====================================
	//  ToruCA 付帯情報（第２情報）を取得する
	//=====================================
	//-------------------------------------
	//  @return  付帯情報
	//-------------------------------------
	public String getData2(){ return data2; }

	//=====================================
	//  ToruCA 付帯情報（第３情報）をセットする
	//=====================================
	//-------------------------------------
	//  @param _d
	//     付帯情報
	//-------------------------------------
	public void setData3(String _d){
		if (_d == null){
			data3 = "";
		}
		else{
			data3 = _d;
		}
	}

	//=====================================
	//  ToruCA 付帯情報（第３情報）を取得する
	//=====================================
	//-------------------------------------
	//  @return  付帯情報
	//-------------------------------------
	public String getData3(){ return data3; }

	//=====================================
	//  カテゴリコード をセットする
	//=====================================
	//-------------------------------------
	//  @param _c
	//     カテゴリコード
	//-------------------------------------
	public void setCategory(String _c){
		if (_c==null){
			category = "";
		}
		else{
			category = _c;
		}
	}

	//=====================================
	//  カテゴリコード を取得する
	//=====================================
	//-------------------------------------
	//  @return カテゴリコード
	//-------------------------------------
	public String getCategory(){return category;}
	
	//=====================================
	//  IP-ID コード をセットする
	//=====================================
	//-------------------------------------
	//  @param _ip
	//     IP-ID コード
	//-------------------------------------
	public void setIPID(String _ip){
		if (_ip==null){
			ipID = "";
		}
		else{
			ipID = _ip;
		}
	}
	//=====================================
	//  IP-ID コード を取得する
	//=====================================
	//-------------------------------------
	//  @return IP-ID コード
	//-------------------------------------
	public String getIPID(){ return ipID; }

	//=====================================
	//  Sort-ID をセットする
	//=====================================
	//-------------------------------------
	//  @param _s
	//     Sort-ID
	//-------------------------------------
	public void setSortID(String _s){
		if (_s==null){
			sortID = "";
		}
		else{
			sortID = _s;
		}
	}
	//=====================================
	//  Sort-ID を取得する
	//=====================================
	//-------------------------------------
	//  @return Sort-ID
	//-------------------------------------
	public String getSortID(){ return sortID; }

	//=====================================
	//  二次配布 ID をセットする
	//=====================================
	//-------------------------------------
	//  @param _id
	//     二次配布 ID
	//-------------------------------------
	public void setRedistributionID(String _id){
		if (_id==null){
			redistributionID = "";
		}
		else{
			redistributionID = _id;
		}
	}
	//=====================================
	//  二次配布 ID を取得する
	//=====================================
	//-------------------------------------
	//  @return 二次配布 ID
	//-------------------------------------
	public String getRedistributionID(){ return redistributionID; }

	//=====================================
	//  カラー ID をセットする
	//=====================================
	//-------------------------------------
	//  @param _colorID
	//     カラー ID
	//-------------------------------------
	public void setColorID(String _colorID){
		if (_colorID==null){
			colorID = "";
		}
		else{
			colorID = _colorID;
		}
	}
	//=====================================
	//  カラー ID を取得する
	//=====================================
	//-------------------------------------
	//  @return カラー ID
	//-------------------------------------
	public String getColorID(){ return colorID; }


	//=====================================
	//  有効期限 をセットする
	//=====================================
	//-------------------------------------
	//  @param _date
	//     有効期限
	//-------------------------------------
	public void setExpirationDate(String _date){
		if (_date==null){
			expirationDate = "";
		}
		else{
			expirationDate = _date;
		}
	}
	//=====================================
	//  有効期限 を取得する
	//=====================================
	//-------------------------------------
	//  @return 有効期限 
	//-------------------------------------
	public String getExpirationDate(){ return expirationDate; }

	//=====================================
	//  カードデータ／バイナリ をセットする
	//=====================================
	//-------------------------------------
	//  @param _body
	//     カードデータ／バイナリ
	//-------------------------------------
	public void setBody(String _body){
		if (_body==null){
			body = "";
		}
		else{
			body = _body;
		}
	}
	//=====================================
	//  カードデータ／バイナリ を取得する
	//=====================================
	//-------------------------------------
	//  @return カードデータ／バイナリ
	//-------------------------------------
	public String getBody(){ return body; }

	//=====================================
	//  エントリデータ残りバイト数を取得する
	//=====================================
	//-------------------------------------
	//  @return エントリデータ残りバイト数
	//-------------------------------------
	public int getRemainingBytes(){
		int curEntryBytes = getRawDataLength();
		if (getType()==TORUCA_TYPE_CARD){
			return TORUCA_CARD_SIZE_MAX-curEntryBytes;
		}
		else{
			return TORUCA_SNIP_SIZE_MAX-curEntryBytes;
		}
	}

	//------------------------------------
	//  テーブル表示用行データ生成
	//------------------------------------
	public String[] getRowData() {
		// Cells in fixed order: type name, category, URL, Data1.
		String[] data = {
			getTypeName(),
			getCategory(),
			getURL(),
			getData1()
		};
		return data;
	}

	//=====================================
	//   ファイルからロードする
	//=====================================
	//-------------------------------------
	//  @param _fname
	//     ファイル名
	//-------------------------------------
	public void load(String _fname) throws IOException{
		// ---------------------
		//  toruca ファイルを開く
		//  (ini ファイル形式)  
		// ---------------------
		IniFileEntity toruca = new IniFileEntity(ToruCaEntity.TORUCA_DIR+_fname );
		// The attribute lookups below work only on what read has loaded.
		toruca.read();
 
		// -------------------------
		//  ToruCA を エントリに読み込む
		// -------------------------
		String[] version = {"",""};
		try{
			// A missing or non-numeric Version makes parseInt throw NumberFormatException, which
			// is swallowed, leaving both version parts empty.
			int ver = Integer.parseInt(
				toruca.getSectionAttribute(
					SECTION_TORUCA,KEY_TORUCA_VERSION));
			// The stored number packs major in the high byte and minor in the low byte: 258
			// (0x0102) gives "1" and "2".
			version[0]=String.valueOf((ver>>8)&0x00ff);
			version[1]=String.valueOf(ver&0x00ff);
		}
		catch(NumberFormatException e){
		}
		setVersion(version);
		// Type stays 0 (snip) when the key is missing or non-numeric; setType then clamps any
		// out-of-range number.
		int type = 0;
		try{
			type = Integer.parseInt(
				toruca.getSectionAttribute(
					SECTION_TORUCA,KEY_TORUCA_TYPE));
		}
		catch(NumberFormatException e){
		}
		setType(type);
		setURL(toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_URL));
		// base64Decode returns input whose byte length is not a multiple of four unchanged. A null
		// attribute passes through as null, which setData1 stores as "".
		setData1(
            base64Decode(toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA1)));
		setData2(
            base64Decode(toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA2)));
		setData3(
            base64Decode(toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA3)));
		setCategory(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_CAT));
		setIPID(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_IPID));
		setSortID(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_SORTID));
		setRedistributionID(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DIST));
		setColorID(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_COLORID));
		setExpirationDate(
			toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_EXPIRES));
		// Body is read raw; when it is null the unescaping is skipped and setBody stores "".
		String body = toruca.getSectionAttribute(SECTION_TORUCA,KEY_TORUCA_BODY);
		if (body != null ){
			// Reverses the escaping in save: tab (0x09) becomes CR and vertical tab (0x0b) becomes
			// LF. The wrapping brackets are then stripped; a value without both brackets is kept
			// as is.
			body = body.replace((char)0x09,'\r');
			body = body.replace((char)0x0b,'\n');
			if ( body.startsWith("[") && body.endsWith("]") ){
				body = body.substring(1,body.length()-1);
			}
		}
		setBody(body);
	}

	//=====================================
	//   ファイルに保存する
	//=====================================
	//-------------------------------------
	//  @param _fname
	//     ファイル名
	//-------------------------------------
	public void save(String _fname) throws IOException{
		// ---------------------
		//  toruca ファイルを開く
		//  (ini ファイル形式)  
		// ---------------------
		IniFileEntity toruca = new IniFileEntity(ToruCaEntity.TORUCA_DIR+_fname );

		// ---------------------
		//   エントリから Toruca ファイルに変換し書き込む
		// ---------------------
		String[] version = getVersion();
		// Version is written only when both parts are set, packed as (major<<8)|minor, so "1","2"
		// gives 258. A non-numeric part silently drops the key.
		if ( version[0].length() > 0 && version[1].length() > 0){
			int ver;
			try{
				ver =
					(Integer.parseInt(version[0])<<8)
					| Integer.parseInt(version[1]);
				toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_VERSION,String.valueOf(ver));
			}
			catch(NumberFormatException e){ }
		}
		// Type is always written, even for the default snip.
		toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_TYPE,String.valueOf(getType()));
		String attrib = getURL();
		// Empty fields are left out of the file. On load, a missing key comes back as "" through
		// the setters' null handling, or through base64Decode("") returning "".
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_URL,attrib );
		}
		attrib = getData1();
		if (attrib.length() > 0){
			// Data1–3 go through base64Encode here and through base64Decode in load.
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA1,base64Encode(attrib));
		}
		attrib = getData2();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA2,base64Encode(attrib));
		}
		attrib = getData3();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DATA3,base64Encode(attrib));
		}
		attrib = getCategory();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_CAT,attrib);
		}
		attrib = getIPID();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_IPID,attrib);
		}
		attrib = getSortID();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_SORTID,attrib);
		}
		attrib = getRedistributionID();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_DIST,attrib);
		}
		attrib = getColorID();
		if (attrib.length() > 0){
			toruca.setSectionAttribute(SECTION_TORUCA,KEY_TORUCA_COLORID,attrib);
		}
		// Expires and Body are saved only for cards; a snip's expiration date and body stay in
		// memory but never reach the file.
		if (getType()==TORUCA_TYPE_CARD){
			attrib = getExpirationDate();
			if (attrib.length()>0){
				toruca.setSectionAttribute(
					SECTION_TORUCA,KEY_TORUCA_EXPIRES,attrib);
			}
			attrib = getBody();
			if (attrib.length() > 0) {
				// 単独の LF を CRLF に揃える
				StringBuffer hexData = new StringBuffer(attrib);
				// Trace on "a\nb\r\nc": the LF at index 1 has 'a' before it, so a CR is inserted
				// and cnt steps past the insert, giving "a\r\nb\r\nc". The LF already paired with
				// a CR is left alone. An LF at index 0 always gets a CR, since there is no
				// previous character to check.
				for (int cnt=0; cnt<hexData.length(); cnt++) {
					if ((hexData.charAt(cnt) == '\n')) {
						if (cnt != 0) {
							if (hexData.charAt(cnt-1) != '\r') {
								hexData.insert(cnt,'\r');
								cnt++;
							}
						} else {
							hexData.insert(cnt,'\r');
							cnt++;
						}
					}
				}
				attrib = hexData.toString();
				// After these swaps no CR or LF remains, so the body is stored as one value; the
				// brackets mark its ends, and load undoes both steps.
				attrib = attrib.replace('\r',(char)0x09);
				attrib = attrib.replace('\n',(char)0x0b);
				toruca.setSectionAttribute(
					SECTION_TORUCA,KEY_TORUCA_BODY,"["+attrib+"]");
			}
		}
		// Nothing reaches the file before this call; every setSectionAttribute above only fills
		// the IniFileEntity.
		toruca.save();
	}

	//=====================================
	//  ファイルを削除する
	//=====================================
	//-------------------------------------
	//  @param _fname
	//     ファイル名
	//-------------------------------------
	public void remove(String _fname){
		( new File(ToruCaEntity.TORUCA_DIR+_fname)).delete();
	}

	//=====================================
	//   エントリ番号をファイル名に変換
	//=====================================
	//   @param  entryNum
	//     エントリ番号
	//   @return ファイル名
	//-------------------------------------
	public static String entryNum2fName( int entryNum ){
		// Zero-pads the hex form to eight digits. Entry 26 gives "1a", padded and cut to
		// "0000001a", so the name is "toruca0000001a.dat". Negative numbers already give eight hex
		// digits.
		String temp = "00000000"+Integer.toHexString(entryNum);
		return ToruCaEntity.TORUCA_PREFIX
		    +temp.substring(temp.length()-8)
		    +ToruCaEntity.TORUCA_EXT;
	}

	//=====================================
	//   ファイル名をエントリ番号に変換
	//=====================================
	//   @param  fname
	//     ファイル名
	//   @return エントリ番号
	//   @exception NumberFormatException
	//-------------------------------------
	public static int fName2entryNum( String fname ){
		// Parses the hex text between the prefix and the first '.', so "toruca0000001a.dat" gives
		// 26. A name with no '.' throws StringIndexOutOfBoundsException, and non-hex text throws
		// NumberFormatException.
		return Integer.parseInt(
			fname.substring(
				ToruCaEntity.TORUCA_PREFIX.length(),fname.indexOf('.')),
				16 );
	}

	//=====================================
	//   ToruCA 付加情報フィールドの容量を計算する
	//    （プレフィクスを含む）
	//=====================================
	//   @param  pref
	//           プレフィクス
	//   @param  dataBody
	//           付加情報本文
	//   @return 付加情報フィールド容量
	//-------------------------------------
	private int TORUCA_DATA_STRING_FIELD_LENGTH(String pref,String dataBody){
		// Counts the key plus the value in chars (String.length), not bytes. An empty value counts
		// 0, so the caller adds no line for it.
		if (dataBody==null || dataBody.length()<=0){ return 0; }
		else{ return (pref.length())+(dataBody.length()); }
	}

	//=====================================
	//   base64 容量計算 
	//=====================================
	//   @param  src
	//           変換元文字数
	//   @return base64文字列字数
	//-------------------------------------
	private int COUNT_BASE64(int src){
		// Base64 size with padding: each whole group of three bytes gives four chars, and a
		// remainder adds a full group. For example, 5 bytes gives (1+1)*4 = 8.
		int mod = ( src % 3 ) >0 ? 1:0;
		return ( (src/3)+(mod) ) * 4;
	}


	//=====================================
	//  ToruCAデータファイル容量計算
	//=====================================
	//-------------------------------------
	//  @return
	//   今呼び出し時点のデータバッファ容量(byte)
	//-------------------------------------
	private int getRawDataLength(){
		// --------------------------------------------
		//   ToruCA ファイル容量を計算する
		//   (シグネチャ( "ToruCa" + CRLF ) + 固定項目+CRLF)
		// --------------------------------------------
		int size = 0
			+ SIGNATURE.length() + CRLF.length()	    // シグネチャ+ＣＲＬＦ
			+ (VERSION_KEY.length()+3) + CRLF.length()  // バージョン (Max3digit 値255まで) + CRLF
			+ (TYPE_KEY.length()+4)    + CRLF.length()  // 種別 (Max４digit) + CRLF
			+ CRLF.length()                             // fixed-data 終了
			;

		// ----------------------------------------------
		//  各付帯情報データを追加する
		//   (URL, DATA1-3, CAT, IP-ID, SORT-ID, DIST)
		//   (COLOR-ID, EXPIRES 以下はあるもののみ)
		// ----------------------------------------------
		int appendData = 0;
		// The fixed part above is "ToruCa"+CRLF (8), "Version: " with 3 digits and CRLF (14),
		// "Type: " with 4 digits and CRLF (12), and a closing CRLF (2), 36 bytes in all. Each
		// present field below adds key, value and CRLF; absent fields add nothing.
		appendData += TORUCA_DATA_STRING_FIELD_LENGTH(URL_KEY         ,getURL());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		// Data fields count their Base64 length, not the raw text. Data1 "AB" is 2 bytes and
		// encodes to 4 chars, so with "Data1: " and CRLF it adds 13.
		appendData  = getDataFieldLength(DATA1_KEY       ,getData1());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = getDataFieldLength(DATA2_KEY       ,getData2());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = getDataFieldLength(DATA3_KEY       ,getData3() );
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(CAT_KEY         ,getCategory());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(IPID_KEY        ,getIPID());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(SORTID_KEY      ,getSortID());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(DIST_KEY        ,getRedistributionID());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(COLORID_KEY     ,getColorID());
		if (appendData > 0) { size += (appendData + CRLF.length()); }
		// Expires counts only for cards, matching what save writes.
		if (getType() == TORUCA_TYPE_CARD) {
			appendData  = TORUCA_DATA_STRING_FIELD_LENGTH(EXPIRES_KEY     ,getExpirationDate());
			if (appendData > 0) { size += (appendData + CRLF.length()); }
		}
		// Closing CRLF after the field lines.
		size += CRLF.length();   // レコード終了 

		// --------------------------------------------
		//   ToruCA 本文を追加する
		// --------------------------------------------
		if (getType() == TORUCA_TYPE_CARD) {
			appendData = 0;
			String data = getBody();
			// The body counts its bytes in the platform default charset, so non-ASCII text counts
			// more than its char length.
			if (data != null && data.length() > 0){
				// The body adds only its encoded byte count, with no key or CRLF.
				appendData = data.getBytes().length;
			}
			size += appendData;
		}
		return size;
	}

	//=====================================
	//   base64 変換後の付加情報フィールド容量を計算する
	//=====================================
	private int getDataFieldLength(String pref, String data){
		if (data == null || data.length() <=0){
			return 0;
		}
		else{
			// Key chars plus the Base64 length of the value's default-charset bytes.
			return (pref.length()) + COUNT_BASE64(data.getBytes().length);
		}

	}

	/**
	 * Maps one Base64 character to its 6-bit value through its index in B64. '=' is checked first
	 * because B64 holds it at index 64; '=' and any character missing from the table both give 0.
	 */
	private static int VAL(byte c){ if (c == '=') return 0;
	                                else
	                                    {
	                                        int q = new String(B64).indexOf(c);
	                                        return (q==-1) ? 0 : q;
	                                    } }

	//=====================================
	// ToruCA Base64 Decode
	//=====================================
	//　 @param dat
	//    base64文字列
	//  @return
	//    デコード文字列
	//-------------------------------------
	public static String base64Decode(String dat){
		int    val = 0;
		int    i,cur;

		// null passes through unchanged. Input whose byte length is not a multiple of four is also
		// returned unchanged, so such text survives load as is.
		if (dat==null) return dat;
		cur = 0;
		byte[] d = dat.getBytes();
		int    l = d.length;
		// Validation
		if ((l % 4) > 0) return dat;
		i = 0;
		// i steps by 4 and l is a multiple of 4, and no i below l can contain every bit of l, so
		// the test ends exactly at i == l and works as i < l. Empty input skips it. Only the first
		// character of each four-character group is checked against B64.
		while ( ((i&l) != l) ){
			if ( new String(B64).indexOf(d[i]) == -1 ) { return dat; }
			i+=4;
		}
		// out gets l bytes, more than the 3*l/4 that decoding fills, so its tail stays zero.
		byte[] out = new byte[l];
		i = 0;
		while ( ((i&l) != l) ){
			// Each four characters give three bytes from their 6-bit values. Trace "QUI=": Q=16,
			// U=20, I=8 and '='=0 give 65, 66 and 0, i.e. "AB" followed by a zero byte.
			out[cur + 0] = (byte)((VAL(d[i + 0]) << 2) | ((VAL(d[i + 1]) & 0x30) >> 4));
			out[cur + 1] = (byte)((VAL(d[i + 1]) & 0xf) << 4 |((VAL(d[i + 2]) & 0x3c) >> 2));
			out[cur + 2] = (byte)((VAL(d[i + 2]) & 0x3) << 6 | (VAL(d[i + 3]) & 0x3f));
			cur += 3;
			i += 4;
		}
		// The result ends at the first zero byte. Padding and the unused tail of out are zero, so
		// any non-empty input finds one. A zero byte inside the decoded data also cuts the string
		// there, and the bytes become text through the default charset.
		for(int count=0;count<out.length;count++){
			if( out[count]==0 ){ val = count; break;}
		}
		return new String(out,0,val);
	}

	//=====================================
	// Base64 Encode
	//=====================================
	//　 @param src
	//    変換元文字列
	//  @return
	//    エンコード文字列
	//--------------------------------------
	public static String base64Encode( String src ){
		int cnt = 0;
		int caret = 0;
		if (src != null){
			byte[] item = src.getBytes();
			byte[] out = null;
			int nitem = item.length;
			int mod = nitem%3;
			// Output length rounds up to whole four-char groups: 2 bytes gives mod 2 and (2+1)/3*4
			// = 4.
			int ns = (mod == 0) ? ((nitem/3)*4):(((nitem + (3 - mod))/3)*4);
			out =  new byte[ns];
			if (nitem > 0){
				// Each full 3-byte group splits into four 6-bit indices into B64.
				while ( (nitem - cnt) >= 3){
					out[caret + 0] = B64[((item[cnt] & 0xfc) >> 2)];
					out[caret + 1] = B64[(((item[cnt] & 0x03) << 4) | ((item[cnt + 1] & 0xf0) >> 4))];
					out[caret + 2] = B64[(((item[cnt + 1] & 0x0f) << 2) | ((item[cnt + 2] & 0xc0) >> 6))];
					out[caret + 3] = B64[(item[cnt + 2] & 0x3f)];
					cnt += 3;
					caret += 4;
				}
				// One or two leftover bytes are zero-filled into a last group and padded with "=="
				// or "=". For example, "AB" (0x41, 0x42) encodes to "QUI=". Empty input yields "",
				// and null is returned as null.
				switch (mod) {
					case 1:
						out[caret + 0] =  B64[((item[cnt] & 0xfc) >> 2)];
						out[caret + 1] =  B64[((item[cnt] & 0x03) << 4)];
						out[caret + 2] =  '=';
						out[caret + 3] =  '=';
						break;
					case 2:
						out[caret + 0] =  B64[((item[cnt] & 0xfc) >> 2)];
						out[caret + 1] =  B64[(((item[cnt] & 0x03) << 4) | ((item[cnt + 1] & 0xf0) >> 4))];
						out[caret + 2] =  B64[((item[cnt + 1] & 0x0f) << 2)];
						out[caret + 3] =  '=';
						break;
				}
			}
			return new String(out);
		}
		else{
			return src;
		}
	}
}
