/*
 * Holds one location fix as text fields: an entry id, a GMT timestamp split into zero-padded
 * parts, an accuracy level, a latitude and a longitude split into head, degree, minute, second and
 * three-digit fraction, an altitude and a datum. init fills the fields with the current GMT time
 * and a zero position. load takes the first fully valid comma-separated row of a file, checks both
 * coordinates through parseDmsString and calls init after a row that fails partway.
 * parseStringTimestamp and parseStringDms rebuild epoch-millisecond text and D.M.S.L text from the
 * fields. save writes a caller-built buffer into locationDir and keeps the old file's "#" comment
 * lines.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

class LocationEntry {
	// 緯度経度情報
	private int entryId = 0;						// ID
	/**
	 * Each timestamp part is decimal text in GMT as set by init or load: the year is unpadded, the
	 * month is 01 to 12, the other parts are two digits and the milliseconds are three.
	 */
	private String timeStampYearPart = null;		// 時間部分：年
	private String timeStampMonthPart = null;		// 時間部分：月
	private String timeStampDayPart = null;			// 時間部分：日
	private String timeStampHourPart = null;		// 時間部分：時
	private String timeStampMinutePart = null;		// 時間部分：分
	private String timeStampSecondPart = null;		// 時間部分：秒
	private String timeStampMilliSecondPart = null;	// 時間部分：ミリ秒
	private String infoLevel = null;				// 情報レベル
	/**
	 * Holds the first character of the coordinate as typed (N, E, -, +, W or S), or an empty
	 * string when the degree was bare digits; the degree part holds the rest.
	 */
	private String latitudeHeadPart = null;			// 緯度部分：符号のみ
	private String latitudeDegreePart = null;		// 緯度部分：度
	private String latitudeMinutePart = null;		// 緯度部分：分
	private String latitudeSecondPart = null;		// 緯度部分：秒
	/**
	 * Holds exactly three digits, 000 to 999, as checked by parseDmsString.
	 */
	private String latitudeCentiSecondPart = null;	// 緯度部分：1/100秒
	private String longitudeHeadPart = null;		// 経度部分：符号のみ
	private String longitudeDegreePart = null;		// 経度部分：度
	private String longitudeMinutePart = null;		// 経度部分：分
	private String longitudeSecondPart = null;		// 経度部分：秒
	private String longitudeCentiSecondPart = null;	// 経度部分：1/100秒
	private String altitude = null;					// 海抜高度
	private String datum = null;					// 測地系（"0"固定）

	public static final int LOCATION_NO_USE = 0;
	public static final int LOCATION_USE = 1;
	/**
	 * parseDmsString and parseStringDms treat any value other than LATITUDE_PARAM as longitude.
	 */
	public static final int LATITUDE_PARAM = 0; // 緯度
	public static final int LONGITUDE_PARAM = 1; // 経度
	/**
	 * Resolved once when the class loads, so a later change to emu.home does not move the
	 * directory.
	 */
	public static final File locationDir = new File(
		(System.getProperty("emu.home")) +
		File.separator + "lib" + File.separator +
		"location" + File.separator +
		"location_information"
	);


	public LocationEntry() {}


	public void setEntryId(int id) {
		this.entryId = id;
	}

	public int getEntryId() {
		return this.entryId;
	}
	public void setTimeStampYearPart(String year) {
		timeStampYearPart = year;
	}
	public String getTimeStampYearPart() {
		return timeStampYearPart;
	}
	public void setTimeStampDayPart(String day) {
		timeStampDayPart = day;
	}
	public String getTimeStampDayPart() {
		return timeStampDayPart;
	}
	public void setTimeStampMonthPart(String month) {
		timeStampMonthPart = month;
	}
	public String getTimeStampMonthPart() {
		return timeStampMonthPart;
	}
	public void setTimeStampHourPart(String hour) {
		timeStampHourPart = hour;
	}
	public String getTimeStampHourPart() {
		return timeStampHourPart;
	}
	public void setTimeStampMinutePart(String minute) {
		timeStampMinutePart = minute;
	}
	public String getTimeStampMinutePart() {
		return timeStampMinutePart;
	}
	public void setTimeStampSecondPart(String second) {
		timeStampSecondPart = second;
	}
	public String getTimeStampSecondPart() {
		return timeStampSecondPart;
	}
	public void setTimeStampMilliSecondPart(String milliSecond) {
		timeStampMilliSecondPart = milliSecond;
	}
	public String getTimeStampMilliSecondPart() {
		return timeStampMilliSecondPart;
	}
	public void setInfoLevel(String level) {
		infoLevel = level;
	}
	public String getInfoLevel() {
		return infoLevel;
	}
	public void setLatitudeHeadPart(String head) {
		latitudeHeadPart = head;
	}
	public String getLatitudeHeadPart() {
		return latitudeHeadPart;
	}
	public void setLatitudeDegreePart(String degree) {
		latitudeDegreePart = degree;
	}
	public String getLatitudeDegreePart() {
		return latitudeDegreePart;
	}
	public void setLatitudeMinutePart(String minute) {
		latitudeMinutePart = minute;
	}
	public String getLatitudeMinutePart() {
		return latitudeMinutePart;
	}
	public void setLatitudeSecondPart(String second) {
		latitudeSecondPart = second;
	}
	public String getLatitudeSecondPart() {
		return latitudeSecondPart;
	}
	public void setLatitudeCentiSecondPart(String milliSecond) {
		latitudeCentiSecondPart = milliSecond;
	}
	public String getLatitudeCentiSecondPart() {
		return latitudeCentiSecondPart;
	}
	public void setLongitudeHeadPart(String head) {
		longitudeHeadPart = head;
	}
	public String getLongitudeHeadPart() {
		return longitudeHeadPart;
	}
	public void setLongitudeDegreePart(String degree) {
		longitudeDegreePart = degree;
	}
	public String getLongitudeDegreePart() {
		return longitudeDegreePart;
	}
	public void setLongitudeMinutePart(String minute) {
		longitudeMinutePart = minute;
	}
	public String getLongitudeMinutePart() {
		return longitudeMinutePart;
	}
	public void setLongitudeSecondPart(String second) {
		longitudeSecondPart = second;
	}
	public String getLongitudeSecondPart() {
		return longitudeSecondPart;
	}
	public void setLongitudeCentiSecondPart(String milliSecond) {
		longitudeCentiSecondPart = milliSecond;
	}
	public String getLongitudeCentiSecondPart() {
		return longitudeCentiSecondPart;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public String getAltitude() {
		return this.altitude;
	}
	public void setDatum(String datum) {
		this.datum = datum;
	}
	public String getDatum() {
		return this.datum;
	}

	// 緯度経度エントリの初期化
	public void init() {
		Calendar cal = null;
		long currentTime = System.currentTimeMillis();
		// GMT matches load and parseStringTimestamp, so calling parseStringTimestamp right after
		// init gives back the current time to the millisecond.
		cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"), Environment.getLocale());
		cal.setTime(new Date(currentTime));
		setTimeStampYearPart(Integer.toString(cal.get(Calendar.YEAR)));
		// Calendar.MONTH counts from 0, so 1 is added to store 01 to 12.
		setTimeStampMonthPart((fillZero(Integer.toString(cal.get(Calendar.MONTH)+1), 2)));
		setTimeStampDayPart(fillZero(Integer.toString(cal.get(Calendar.DAY_OF_MONTH)), 2));
		setTimeStampHourPart(fillZero(Integer.toString(cal.get(Calendar.HOUR_OF_DAY)), 2));
		setTimeStampMinutePart(fillZero(Integer.toString(cal.get(Calendar.MINUTE)), 2));
		setTimeStampSecondPart(fillZero(Integer.toString(cal.get(Calendar.SECOND)), 2));
		// Milliseconds are padded to three digits, for example 7 becomes "007".
		setTimeStampMilliSecondPart(fillZero(Integer.toString(cal.get(Calendar.MILLISECOND)), 3));
		// Level 3 lies inside the 1 to 3 range that load accepts.
		setInfoLevel("3");
		setLatitudeHeadPart(new String("N"));
		setLongitudeHeadPart(new String("E"));
		setLatitudeDegreePart(new String("00"));
		setLongitudeDegreePart(new String("000"));
		setLatitudeMinutePart(new String("00"));
		setLongitudeMinutePart(new String("00"));
		setLatitudeSecondPart(new String("00"));
		setLongitudeSecondPart(new String("00"));
		setLatitudeCentiSecondPart(new String("000"));
		setLongitudeCentiSecondPart(new String("000"));
		setAltitude("0");
		setDatum("0");
	}

	/*
	 * ファイルをロードし、LocationEntryオブジェクトに
	 * （緯度、経度情報）を保存 
	 */
	public boolean load(String targetFile) throws FileNotFoundException, IOException {
		// Returns true only when a row is fully accepted, and stops at that first row. A missing
		// path, or a path that is a directory, returns false and leaves the fields untouched.
		BufferedReader br = null;
		String inputLine = null;
		StringTokenizer st = null;
		boolean result = false;

		File targetFileInstance = new File(targetFile);

		if(targetFileInstance.exists() && targetFileInstance.isFile()) {
			try {
				br = new BufferedReader(new FileReader(targetFileInstance));
				while((inputLine = br.readLine()) != null) {
					if(inputLine.startsWith("#")) {
						continue;
					}
					st = new StringTokenizer(inputLine, ",");
					// Rows with exactly six tokens pass this test but then run out at the datum
					// token. The catch below resets them.
					if(st.countTokens() < 6) {
						continue;
					}
					try {
						setEntryId(Integer.parseInt(st.nextToken()));

						// The timestamp is split in GMT, so parseStringTimestamp, which also uses
						// GMT, returns the same value. For example, 0 becomes 1970/01/01
						// 00:00:00.000.
						TimeZone gmt = TimeZone.getTimeZone("GMT");
						GregorianCalendar gc = new GregorianCalendar();
						gc.setTimeZone(gmt);

						// The token is epoch milliseconds; for example 1000 gives second "01" and
						// millisecond "000".
						long timeStamp = Long.parseLong(st.nextToken());
						gc.setTime(new Date(timeStamp));

						setTimeStampYearPart(Integer.toString(gc.get(Calendar.YEAR)));
						setTimeStampMonthPart((fillZero(Integer.toString(gc.get(Calendar.MONTH)+1), 2)));
						setTimeStampDayPart(fillZero(Integer.toString(gc.get(Calendar.DAY_OF_MONTH)), 2));
						setTimeStampHourPart(fillZero(Integer.toString(gc.get(Calendar.HOUR_OF_DAY)), 2));
						setTimeStampMinutePart(fillZero(Integer.toString(gc.get(Calendar.MINUTE)), 2));
						setTimeStampSecondPart(fillZero(Integer.toString(gc.get(Calendar.SECOND)), 2));
						setTimeStampMilliSecondPart(fillZero(Integer.toString(gc.get(Calendar.MILLISECOND)), 3));

						setInfoLevel(st.nextToken());
						// A non-numeric level throws NumberFormatException, which the row catch
						// below handles like any other bad value.
						int koodo = Integer.parseInt(getInfoLevel());
						// Level must be 1 to 3. Altitude is stored without any check.
						if(koodo < 1 || 3 < koodo) {
							throw new IllegalArgumentException("Illegal value.");
						}

						// The literals 0 and 1 equal LATITUDE_PARAM and LONGITUDE_PARAM.
						// parseDmsString writes the coordinate fields only when it returns true.
						if(parseDmsString(st.nextToken(), 0) == false) { // 緯度パース
							throw new IllegalArgumentException("Illegal value.");
						}
						if(parseDmsString(st.nextToken(), 1) == false) { // 経度パース
							throw new IllegalArgumentException("Illegal value.");
						}

						setAltitude(st.nextToken());

						setDatum(st.nextToken());
						// Any datum that does not parse to 0 rejects the row.
						if(Integer.parseInt(getDatum())!= 0) {
							throw new IllegalArgumentException("Illegal value.");
						}
						// Breaking here keeps the accepted row's values; later rows are never
						// read.
						result = true;
						break;
					}
					catch(Exception e) {
						// Resets every field so that values from a partly parsed row are never
						// kept when the next row is tried.
						init();
					}
				}
				// BufferedReader.close may run twice, here and in finally, and the second call has
				// no effect.
				br.close();
			} catch (Exception e) {
				init();
			} finally {
				try {
					if(br != null) {
						br.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/*
	 * LocationEntry設定内容に基づいて
	 * 指定されたファイルを作成する 
	 */
	public void save(String buffer, String saveFileName) throws IOException {
		// The buffer is written verbatim after the kept comment lines, and all other lines of the
		// old file are dropped.
		BufferedWriter bw = null;
		BufferedReader br = null;
		String commentLine = "";
		String inputLine = null;

		// Both paths name the same file inside locationDir, which is built once from the emu.home
		// system property.
		String sFileFullPath = locationDir.getPath() + File.separator + saveFileName;

		File saveFileInstance = new File(locationDir, saveFileName);
		try {
			if(saveFileInstance.exists() && saveFileInstance.isFile()) {
				// 既存ファイルにコメント行があれば、保存する
				br = new BufferedReader(new FileReader(sFileFullPath));
				while((inputLine = br.readLine()) != null) {
					if(inputLine.startsWith("#")) {
						// Each kept comment gets '\n', so the buffer starts on a fresh line.
						commentLine = commentLine + inputLine + '\n';
					}
				}
				br.close();
			}
			// If locationDir does not exist, this throws IOException, which reaches the caller
			// through the catch below.
			bw = new BufferedWriter(new FileWriter(sFileFullPath, false));
			if(!commentLine.equals("")) {
				bw.write(commentLine);
			}
			bw.write(buffer);
			bw.flush();
			bw.close();
		}
		catch(IOException e) {
			throw e;
		}
		finally {
			try {
				if(br != null) {
					br.close();
				}
				if(bw != null) {
					bw.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/*
	 * DMS形式の緯度経度文字列をテキストファイル上整形可能な
	 * DMS形式の緯度経度文字列に変換する
	 */
	public boolean parseDmsString(String dddDotMmDotSsDotLll, int kubunKeido) {
		// Expects four dot-separated parts: degree with an optional head character, two-digit
		// minute, two-digit second and a three-digit fraction. Returns false on any check failure
		// and writes no field then.
		String nameZenhan = null;
		String dat_d = null;
		String dat_m = null;
		String dat_s = null;
		String dat_l = null;
		int day = 0;
		int jikan = 0;
		int byo = 0;
		int mbyo = 0;
		boolean ans = true;
		boolean reshiki = true;

	    StringTokenizer st = new StringTokenizer(dddDotMmDotSsDotLll, ".");
	    // With more than four tokens the extras are ignored but the result is false. With fewer,
	    // the nextToken calls below throw NoSuchElementException to the caller, and load treats
	    // that as a bad row.
	    if(st.countTokens() != 4) {
	    	ans = false;
	    }
	    nameZenhan = st.nextToken();
		dat_d = nameZenhan;
		dat_m = st.nextToken();
		dat_s = st.nextToken();
		dat_l = st.nextToken();

	    // 緯度の場合、度を表す部分は1～3桁です 経度の場合、度を表す部分は1～4桁です
	    if(kubunKeido == LATITUDE_PARAM) {
			// The length includes any head character. Latitude therefore allows "N35" or bare
			// "090", and longitude allows "E139" or bare "0139".
			if (dat_d.length() < 1 || dat_d.length() > 3) {
				ans = false;
			}
		} else { // 経度の場合
			if (dat_d.length() < 1 || dat_d.length() > 4) {
				ans = false;
			}
		}
		// Minute and second must be exactly two digits, and the last part exactly three (0 to
		// 999).
		if (dat_m.length() != 2 || dat_s.length() != 2 || dat_l.length() != 3) {
			ans = false;
		}
		try {
	        // dat_d cannot be empty here, because StringTokenizer never returns empty tokens.
	        switch (dat_d.charAt(0)) {
	        case '-':
	        case 'E':
	        case 'N':
	            // The sign taken here feeds only the range checks below. The stored head keeps the
	            // letter itself, so "N35" and "-35" both check as -35 but save different heads.
	            day = Integer.parseInt(dat_d.substring(1)) * -1;
	            break;
	        case '+':
	        case 'W':
	        case 'S':
	            // '+', 'W' and 'S' give a positive value, for example "W120" gives 120.
	            day = Integer.parseInt(dat_d.substring(1));
	            break;
	        // With no leading sign or letter, the whole part must be digits, and the head is
	        // stored as an empty string.
	        default:
	            // Bare digits are positive, for example "35" gives 35.
	            day = Integer.parseInt(dat_d);
	            reshiki = false;
	            break;
		    }
		    jikan = Integer.parseInt(dat_m);
		    byo = Integer.parseInt(dat_s);
		    mbyo = Integer.parseInt(dat_l);
		} catch(Exception e) {
			// A parse failure only clears ans, and the range checks below still run on whatever
			// values were set.
			ans = false;
		}
		if (kubunKeido == LATITUDE_PARAM) { // 緯度の時
			// Latitude allows -90 to 90 inclusive. Longitude allows -180 up to 179, so "E180"
			// (-180) passes and "W180" (180) fails.
			if (day < -90 || day > 90) {
				ans = false;
			}
		} else { // 経度の時
			if (day < -180 || day >= 180) {
				ans = false;
			}
		}
		if (jikan < 0 || jikan > 59) {
			ans = false;
		}
		if (byo < 0 || byo > 59) {
			ans = false;
		}
		if (mbyo < 0 || mbyo > 999) {
			ans = false;
		}
		if (kubunKeido == LATITUDE_PARAM) { // 緯度の時
			if (Math.abs(day) == 90 && (jikan != 0 || byo != 0 || mbyo != 0)) {
				ans = false;
			}
		} else { // 経度の時
			// Only -180 can reach this check, because +180 already failed the range test above.
			if (Math.abs(day) == 180 && (jikan != 0 || byo != 0 || mbyo != 0)) {
				ans = false;
			}
		}

		if(ans) {
		    if (kubunKeido == LATITUDE_PARAM) {
			if (reshiki) {
				// For example "N35" stores head "N" and degree "35".
				setLatitudeHeadPart(dat_d.substring(0, 1));
				setLatitudeDegreePart(dat_d.substring(1));
			} else {
				setLatitudeHeadPart("");
				setLatitudeDegreePart(dat_d);
			}
			setLatitudeMinutePart(dat_m);
			setLatitudeSecondPart(dat_s);
			setLatitudeCentiSecondPart(dat_l);
		    } else {
			if (reshiki) {
				setLongitudeHeadPart(dat_d.substring(0, 1));
				setLongitudeDegreePart(dat_d.substring(1));
			} else {
				setLongitudeHeadPart("");
				setLongitudeDegreePart(dat_d);
			}
			setLongitudeMinutePart(dat_m);
			setLongitudeSecondPart(dat_s);
			setLongitudeCentiSecondPart(dat_l);
		    }
		    return true;
		}
	    	return false;
	}
	
	/*
	 * LocationEntryオブジェクトに保存された形式の時間情報を、
	 * 緯度経度画面表示タイムスタンプに変換する
	 */
	public String parseStringTimestamp() {
		// A new GregorianCalendar starts at the current time, so all seven fields are set to avoid
		// leftover values. Any null or non-numeric part throws NumberFormatException.
		TimeZone gmt = TimeZone.getTimeZone("GMT");
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeZone(gmt);
		gc.set(Calendar.YEAR, Integer.parseInt(getTimeStampYearPart()));
		// Stored months are 1 to 12, and Calendar.MONTH expects 0 to 11.
		gc.set(Calendar.MONTH, (Integer.parseInt(getTimeStampMonthPart())-1));
		gc.set(Calendar.DAY_OF_MONTH, Integer.parseInt(getTimeStampDayPart()));
		gc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(getTimeStampHourPart()));
		gc.set(Calendar.MINUTE, Integer.parseInt(getTimeStampMinutePart()));
		gc.set(Calendar.SECOND, Integer.parseInt(getTimeStampSecondPart()));
		gc.set(Calendar.MILLISECOND, Integer.parseInt(getTimeStampMilliSecondPart()));

		// Returns epoch milliseconds as text; for example 1970/01/01 00:00:01.000 gives "1000",
		// which inverts the split made in load.
		return Long.toString(gc.getTime().getTime());
	}
	
	/*
	 * LocationEntryオブジェクトに保存された形式の緯度経度情報を、
	 * 緯度経度画面表示・テキストファイル上のDMS形式に変換する
	 */	
	public String parseStringDms(int kubun) {
		String head = null;
		String degree = null;
		String minute = null;
		String second = null;
		String milliSecond = null;

		if (kubun == LATITUDE_PARAM) { // 緯度の時
			head = getLatitudeHeadPart();
			degree = getLatitudeDegreePart();
			minute = getLatitudeMinutePart();
			second = getLatitudeSecondPart();
			milliSecond = getLatitudeCentiSecondPart();
		} else { // 経度の時
			head = getLongitudeHeadPart();
			degree = getLongitudeDegreePart();
			minute = getLongitudeMinutePart();
			second = getLongitudeSecondPart();
			milliSecond = getLongitudeCentiSecondPart();
		}

		return head + degree + "." + minute + "." + second + "." + milliSecond;
	}
	
	/*
	 * 指定された文字列の長さが一定に達するまで
	 * 左に'0'を挿入する
	 */
	public String fillZero(String str, int fillByteNum) {
		// Pads on the left only and returns longer strings unchanged; for example ("7", 2) gives
		// "07" and ("123", 2) gives "123".
		String retStr = new String(str);
		while(retStr.length() < fillByteNum) {
			retStr = '0' + retStr;
		}
		return retStr;
	}
}
