package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

/*****************************************************************************
 * ToruCa(TM) object.
 */
public class ToruCaEntity {

	// exported

	// Toruca directory
	public static final String TORUCA_DIR =
			System.getProperty("emu.home") + File.separator +
			"lib" + File.separator + "toruca" +  File.separator;
	public static final String TORUCA_PREFIX = "toruca";
	public static final String TORUCA_EXT = ".dat";

	// ToruCa(TM) entry types.
	public static final String[] TYPE_ITEMS = {
		Resource.getString("TORUCA_TYPE_SNIP"),
		Resource.getString("TORUCA_TYPE_CARD"),
	};

	// ToruCa(TM) types.
	public static final int TORUCA_TYPE_SNIP = 0x0000;
	public static final int TORUCA_TYPE_CARD = 0x0001;

	// category genres and the category codes of each genre
	public static final String[] CATEGORY_GENRE_ITEMS = {
		"",
		Resource.getString("TORUCA_GENRE1"),
		Resource.getString("TORUCA_GENRE2"),
		Resource.getString("TORUCA_GENRE3"),
		Resource.getString("TORUCA_GENRE4"),
		Resource.getString("TORUCA_GENRE5"),
		Resource.getString("TORUCA_GENRE6"),
		Resource.getString("TORUCA_GENRE7"),
		Resource.getString("TORUCA_GENRE8"),
		Resource.getString("TORUCA_GENRE9"),
		Resource.getString("TORUCA_GENRE10"),
	};
	public static final String[][] CATEGORY_CODE_ITEMS = {
		{
			"0000",
		},
		{
			"0032",
			"0036",
			"00FB",
			"0034",
			"0035",
			"00F0",
			"00F1",
			"0033",
			"00C3",
			"00EF",
			"00F7",
		},
		{
			"00AA",
			"004F",
			"0041",
			"0046",
			"002A",
			"002B",
			"0025",
			"001E",
			"001F",
			"0020",
			"0023",
			"0024",
			"0028",
			"0029",
			"00BE",
			"002E",
			"002F",
			"004A",
			"004B",
			"001D",
			"0064",
			"00BD",
			"00B8",
			"004D",
			"0026",
			"0027",
			"00B9",
			"004C",
			"0077",
			"00B4",
			"00DA",
			"005E",
		},
		{
			"00F2",
			"002D",
			"0049",
			"00EE",
			"00F6",
			"00EA",
			"00E9",
			"00E7",
		},
		{
			"0066",
			"002C",
			"0093",
			"0039",
			"003A",
			"003C",
			"003F",
			"0040",
			"0016",
			"0017",
			"0018",
			"0019",
			"001A",
			"00B7",
			"001B",
			"0015",
			"001C",
			"0022",
			"00E4",
			"00E5",
			"00F5",
			"00F9",
			"0065",
			"00D1",
			"00FA",
			"00F3",
			"00F4",
			"0099",
			"009B",
			"009D",
			"00BA",
		},
		{
			"00B3",
			"00B6",
			"0037",
			"005C",
			"005D",
			"00C0",
			"00BF",
			"00C4",
			"00B0",
			"00C1",
			"0045",
			"00AB",
			"0047",
			"0048",
			"0094",
		},
		{
			"0038",
			"00B5",
			"00CC",
			"00D8",
			"0054",
			"0055",
			"005B",
			"0096",
			"00A2",
			"00CB",
		},
		{
			"004E",
			"0050",
			"0051",
			"0052",
			"0053",
			"0009",
			"000A",
			"000B",
			"000C",
			"000D",
			"000E",
			"000F",
			"0010",
			"0011",
			"0012",
			"0013",
			"0014",
			"0056",
			"0057",
			"0058",
			"009A",
		},
		{
			"008C",
			"003D",
			"0092",
			"00A7",
			"0021",
			"00C2",
			"00BB",
			"0044",
			"003E",
			"00E8",
		},
		{
			"00A9",
			"00E3",
			"0097",
			"00DF",
			"00EB",
		},
		{
			"0088",
			"0089",
			"008A",
			"008B",
			"0071",
			"008D",
			"008E",
			"008F",
			"0090",
			"00C5",
			"00C6",
			"00C7",
			"00C8",
			"00C9",
			"00CA",
			"00CD",
			"00CE",
			"00CF",
			"00D0",
			"00D2",
			"00D3",
			"00F8",
			"00FC",
			"00AC",
			"00ED",
			"00E6",
			"00EC",
			"0067",
			"0001",
			"0002",
			"0003",
			"0004",
			"0005",
			"0006",
			"0007",
			"0008",
			"0030",
			"0031",
			"003B",
			"0059",
			"005A",
			"0068",
			"0091",
			"009C",
			"00E1",
			"00E2",
			"0042",
			"0043",
			"005F",
			"0060",
			"0061",
			"0062",
			"0063",
			"0069",
			"006A",
			"006B",
			"006E",
			"00BC",
			"00B1",
			"00B2",
			"0074",
			"0075",
			"0079",
			"007A",
			"007B",
			"007C",
			"007D",
			"007E",
			"007F",
			"0080",
			"0081",
			"0082",
			"0083",
			"0084",
			"0085",
			"0086",
			"0087",
			"00D4",
			"0076",
			"0073",
			"0095",
			"0098",
			"009E",
			"009F",
			"00A0",
			"00A1",
			"00A3",
			"00A4",
			"00A5",
			"00A6",
			"00A8",
			"00AD",
			"00AE",
			"00AF",
			"00D5",
			"00D6",
			"00D7",
			"00DB",
			"00DC",
			"00D9",
			"00DD",
			"00DE",
			"00E0",
		},
	};

	// ToruCa(TM) number
	private int entryID = 0;

	// ToruCa(TM) format version
	private String[] version = {"", ""};

	// ToruCa(TM) type
	private int type = TORUCA_TYPE_SNIP;

	// ToruCa(TM) setup items
	private String url = "";
	private String data1 = "";
	private String data2 = "";
	private String data3 = "";

	// attributes
	private String category = "";
	private String ipID = "";
	private String sortID = "";
	private String redistributionID = "";
	private String colorID = "";
	private String expirationDate = "";
	private String body = "";

	/*************************************************************************
	 * Set the entry ID(an entry number) to this object.
	 */
	public void setEntryID(int id) { entryID = id; }

	/*************************************************************************
	 * Return the entry ID.
	 */
	public int getEntryID() { return entryID; }

	/*************************************************************************
	 * Set the format version to this object.
	 */
	public void setVersion(String[] version)
	{
		if((version == null) || (version.length != 2) || (version[0] == null) || (version[1] == null)) {
			this.version[0] = "";
			this.version[1] = "";
		} else {
			this.version[0] = version[0];
			this.version[1] = version[1];
		}
	}

	/*************************************************************************
	 * return the format version.
	 */
	public String[] getVersion() { return version; }

	/*************************************************************************
	 * Set the ToruCa type to this object.
	 */
	public void setType(int type)
	{
		if((type >= 0) && (type < TYPE_ITEMS.length)) {
			this.type = type;
		} else {
			this.type = TORUCA_TYPE_SNIP;
		}
	}

	/*************************************************************************
	 * Return the ToruCa type.
	 */
	public int getType() { return type; }

	/*************************************************************************
	 * Return the ToruCa type string.
	 */
	public String getTypeName()
	{
		return TYPE_ITEMS[getType()];
	}

	/*************************************************************************
	 * Set the URL to setup items.
	 */
	public void setURL(String url)
	{
		if(url == null) {
			url = "";
		}
		this.url = url;
	}

	/*************************************************************************
	 * Return the URL to setup items.
	 */
	public String getURL() { return url; }

	/*************************************************************************
	 * Set the data 1 to setup items.
	 */
	public void setData1(String data1)
	{
		if(data1 == null) {
			data1 = "";
		}
		this.data1 = data1;
	}

	/*************************************************************************
	 * Return the data 1 to setup items.
	 */
	public String getData1() { return data1; }

	/*************************************************************************
	 * Set the data 2 to setup items.
	 */
	public void setData2(String data2)
	{
		if(data2 == null) {
			data2 = "";
		}
		this.data2 = data2;
	}

	/*************************************************************************
	 * Return the data 2 to setup items.
	 */
	public String getData2() { return data2; }

	/*************************************************************************
	 * Set the data 3 to setup items.
	 */
	public void setData3(String data3)
	{
		if(data3 == null) {
			data3 = "";
		}
		this.data3 = data3;
	}

	/*************************************************************************
	 * Return the data 3 to setup items.
	 */
	public String getData3() { return data3; }

	/*************************************************************************
	 * Set the category to this object.
	 */
	public void setCategory(String category)
	{
		if(category == null) {
			category = "";
		}
		this.category = category;
	}

	/*************************************************************************
	 * Return the category.
	 */
	public String getCategory() { return category; }

	/*************************************************************************
	 * Set the IP-ID to this object.
	 */
	public void setIPID(String id)
	{
		if(id == null) {
			id = "";
		}
		ipID = id;
	}

	/*************************************************************************
	 * Return the IP-ID.
	 */
	public String getIPID() { return ipID; }

	/*************************************************************************
	 * Set the Sort-ID to this object.
	 */
	public void setSortID(String id)
	{
		if(id == null) {
			id = "";
		}
		sortID = id;
	}

	/*************************************************************************
	 * Return the Sort-ID.
	 */
	public String getSortID() { return sortID; }

	/*************************************************************************
	 * Set the Redistribution-ID to this object.
	 */
	public void setRedistributionID(String id)
	{
		if(id == null) {
			id = "";
		}
		redistributionID = id;
	}

	/*************************************************************************
	 * Return the Redistribution-ID.
	 */
	public String getRedistributionID() { return redistributionID; }

	/*************************************************************************
	 * Set the ColorID to this object.
	 */
	public void setColorID(String id)
	{
		if(id == null) {
			id = "";
		}
		colorID = id;
	}

	/*************************************************************************
	 * Return the Color-ID.
	 */
	public String getColorID() { return colorID; }

	/*************************************************************************
	 * Set the expiration date to this object.
	 */
	public void setExpirationDate(String str)
	{
		if(str == null) {
			str = "";
		}
		this.expirationDate = str;
	}

	/*************************************************************************
	 * Return the expiration date.
	 */
	public String getExpirationDate() { return expirationDate; }

	/*************************************************************************
	 * Set the body to this object.
	 */
	public void setBody(String body)
	{
		if(body == null) {
			body = "";
		}
		this.body = body;
	}

	/*************************************************************************
	 * Return the body.
	 */
	public String getBody() { return body; }

	/*************************************************************************
	 * Return the number of bytes left before the size limit of this type.
	 */
	public int getRemainingBytes()
	{
		int bytes = getRawDataLength();
		int max;
		if(getType() == TORUCA_TYPE_CARD) {
			max = TORUCA_CARD_SIZE_MAX;
		} else {
			max = TORUCA_SNIP_SIZE_MAX;
		}
		return max - bytes;
	}

	/*************************************************************************
	 * Return row data for table.
	 */
	public String[] getRowData()
	{
		return new String[] {
			getTypeName(),
			getCategory(),
			getURL(),
			getData1(),
		};
	}

	/*************************************************************************
	 * Loading ToruCa(TM) entry data from system.
	 */
	public void load(String filename) throws IOException
	{
		IniFileEntity iniFile = new IniFileEntity(TORUCA_DIR + filename);
		iniFile.read();
		// version
		String[] version = new String[2];
		try {
			int verValue = Integer.parseInt(iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_VERSION));
			version[0] = String.valueOf((verValue >> 8) & 0xff);
			version[1] = String.valueOf(verValue & 0xff);
		} catch(NumberFormatException x) {
		}
		setVersion(version);
		// type
		int type;
		try {
			type = Integer.parseInt(iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_TYPE));
		} catch(NumberFormatException x) {
			type = TORUCA_TYPE_SNIP;
		}
		setType(type);
		// url
		String url = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_URL);
		setURL(url);
		// data1
		String data1 = base64Decode(iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA1));
		setData1(data1);
		// data2
		String data2 = base64Decode(iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA2));
		setData2(data2);
		// data3
		String data3 = base64Decode(iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA3));
		setData3(data3);
		// category
		String cat = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_CAT);
		setCategory(cat);
		// IP-ID
		String ipID = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_IPID);
		setIPID(ipID);
		// Sort-ID
		String sortID = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_SORTID);
		setSortID(sortID);
		// Redistribution-ID
		String redistID = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DIST);
		setRedistributionID(redistID);
		// Color-ID
		String colorID = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_COLORID);
		setColorID(colorID);
		// Expiration Date
		String expires = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_EXPIRES);
		setExpirationDate(expires);
		// body
		String body = iniFile.getSectionAttribute(SECTION_TORUCA, KEY_TORUCA_BODY);
		if(body != null) {
			body = body.replace('\t', '\r');
			body = body.replace('\u000B', '\n');
			if(body.startsWith("[") && body.endsWith("]")) {
				body = body.substring(1, body.length() - 1);
			}
		}
		setBody(body);
	}

	/*************************************************************************
	 * Saving ToruCa(TM) entry data to system.
	 */
	public void save(String filename) throws IOException
	{
		IniFileEntity iniFile = new IniFileEntity(TORUCA_DIR + filename);
		int value;
		// version
		String[] version = getVersion();
		if((version[0].length() > 0) && (version[1].length() > 0)) {
			try {
				value = (Integer.parseInt(version[0]) << 8) | Integer.parseInt(version[1]);
				iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_VERSION, String.valueOf(value));
			} catch(NumberFormatException x) {
			}
		}
		// type
		value = getType();
		iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_TYPE, String.valueOf(value));
		// url
		String str = getURL();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_URL, str);
		}
		// data1
		str = getData1();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA1, base64Encode(str));
		}
		// data2
		str = getData2();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA2, base64Encode(str));
		}
		// data3
		str = getData3();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DATA3, base64Encode(str));
		}
		// category
		str = getCategory();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_CAT, str);
		}
		// IP-ID
		str = getIPID();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_IPID, str);
		}
		// Sort-ID
		str = getSortID();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_SORTID, str);
		}
		// Redistribution-ID
		str = getRedistributionID();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_DIST, str);
		}
		// Color-ID
		str = getColorID();
		if(str.length() > 0) {
			iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_COLORID, str);
		}
		// Expiration date
		// body
		if(getType() == TORUCA_TYPE_CARD) {
			str = getExpirationDate();
			if(str.length() > 0) {
				iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_EXPIRES, str);
			}
			str = getBody();
			if(str.length() > 0) {
				StringBuffer sb = new StringBuffer(str);
				for(int i = 0; i < sb.length(); i++) {
					if(sb.charAt(i) == '\n') {
						if((i == 0) || (sb.charAt(i - 1) != '\r')) {
							sb.insert(i, '\r');
							i++;
						}
					}
				}
				str = sb.toString();
				str = str.replace('\r', '\t');
				str = str.replace('\n', '\u000B');
				iniFile.setSectionAttribute(SECTION_TORUCA, KEY_TORUCA_BODY, "[" + str + "]");
			}
		}
		iniFile.save();
	}

	/*************************************************************************
	 * Removing ToruCa(TM) entry data from system.
	 */
	public void remove(String filename)
	{
		new File(TORUCA_DIR + filename).delete();
	}

	/*************************************************************************
	 * Generate the file name from entry number.
	 */
	public static String entryNum2fName(int num)
	{
		String str = ("00000000" + Integer.toHexString(num));
		return TORUCA_PREFIX + str.substring(str.length() - 8) + TORUCA_EXT;
	}

	/*************************************************************************
	 * Generate the entry number from file name.
	 */
	public static int fName2entryNum(String fName)
	{
		String temp = fName.substring(TORUCA_PREFIX.length(), fName.indexOf('.'));
		return Integer.parseInt(temp, 16);
	}

	/*************************************************************************
	 * set up section name & section key in constant.
	 */
	private static final String SECTION_TORUCA = "Toruca";
	private static final String KEY_TORUCA_VERSION = "Version";
	private static final String KEY_TORUCA_TYPE = "Type";
	private static final String KEY_TORUCA_URL = "URL";
	private static final String KEY_TORUCA_DATA1 = "Data1";
	private static final String KEY_TORUCA_DATA2 = "Data2";
	private static final String KEY_TORUCA_DATA3 = "Data3";
	private static final String KEY_TORUCA_CAT = "Cat";
	private static final String KEY_TORUCA_IPID = "IP-ID";
	private static final String KEY_TORUCA_SORTID = "Sort-ID";
	private static final String KEY_TORUCA_DIST = "Dist";
	private static final String KEY_TORUCA_COLORID = "Color-ID";
	private static final String KEY_TORUCA_EXPIRES = "Expires";
	private static final String KEY_TORUCA_BODY = "Body";

	private static final int TORUCA_SNIP_SIZE_MAX = 1024;
	private static final int TORUCA_CARD_SIZE_MAX = 1024 * 100;

	private static final String SIGNATURE = "ToruCa";
	private static final String VERSION_KEY = "Version: ";
	private static final String TYPE_KEY = "Type: ";
	private static final String URL_KEY = "URL: ";
	private static final String DATA1_KEY = "Data1: ";
	private static final String DATA2_KEY = "Data2: ";
	private static final String DATA3_KEY = "Data3: ";
	private static final String CAT_KEY = "Cat: ";
	private static final String IPID_KEY = "IP-ID: ";
	private static final String SORTID_KEY = "Sort-ID: ";
	private static final String DIST_KEY = "Dist: ";
	private static final String COLORID_KEY = "Color-ID: ";
	private static final String EXPIRES_KEY = "Expires: ";
	private static final String CRLF = "\r\n";

	private int TORUCA_DATA_STRING_FIELD_LENGTH(String key, String value)
	{
		if((value != null) && (value.length() > 0)) {
			return key.length() + value.length();
		} else {
			return 0;
		}
	}

	private int COUNT_BASE64(int data)
	{
		return (((((data % 3) > 0) ? 1 : 0) + (data / 3)) * 4);
	}

	/*************************************************************************
	 * Estimate the size of this entry in its raw ToruCa(TM) text form.
	 */
	private int getRawDataLength()
	{
		int bytes = 0;

		bytes += SIGNATURE.length();
		bytes += CRLF.length();
		bytes += VERSION_KEY.length() + 3;
		bytes += CRLF.length();
		bytes += TYPE_KEY.length() + 4;
		bytes += CRLF.length();
		bytes += CRLF.length();
		int fieldBytes = 0;
		int temp = TORUCA_DATA_STRING_FIELD_LENGTH(URL_KEY, getURL());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = getDataFieldLength(DATA1_KEY, getData1());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = getDataFieldLength(DATA2_KEY, getData2());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = getDataFieldLength(DATA3_KEY, getData3());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = TORUCA_DATA_STRING_FIELD_LENGTH(CAT_KEY, getCategory());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = TORUCA_DATA_STRING_FIELD_LENGTH(IPID_KEY, getIPID());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = TORUCA_DATA_STRING_FIELD_LENGTH(SORTID_KEY, getSortID());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = TORUCA_DATA_STRING_FIELD_LENGTH(DIST_KEY, getRedistributionID());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		temp = TORUCA_DATA_STRING_FIELD_LENGTH(COLORID_KEY, getColorID());
		if(temp > 0) {
			fieldBytes += temp + CRLF.length();
		}
		if(getType() == TORUCA_TYPE_CARD) {
			temp = TORUCA_DATA_STRING_FIELD_LENGTH(EXPIRES_KEY, getExpirationDate());
			if(temp > 0) {
				fieldBytes += temp + CRLF.length();
			}
		}
		fieldBytes += CRLF.length();
		bytes += fieldBytes;
		int bodyBytes = 0;
		if(getType() == TORUCA_TYPE_CARD) {
			String str = getBody();
			if((str != null) && (str.length() > 0)) {
				bodyBytes += str.getBytes().length;
			}
		}
		bytes += bodyBytes;
		return bytes;
	}

	private int getDataFieldLength(String key, String data)
	{
		if((data != null) && (data.length() > 0)) {
			return key.length() + COUNT_BASE64(data.getBytes().length);
		} else {
			return 0;
		}
	}

	private static final byte[] B64 =
		new byte[] {
			'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
			'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
			'0','1','2','3','4','5','6','7','8','9','+','/','=',
		};

	private static int VAL(byte val) { return (val == '=' ? 0 : VAL(new String(B64).indexOf(val))); }
	private static int VAL(int val) { return (val == -1 ? 0 : val); }

	/*************************************************************************
	 * Decode a base64 string; input that is not base64 is returned as it is.
	 */
	public static String base64Decode(String str)
	{
		if(str == null) {
			return str;
		}
		int len1 = 0;
		byte[] cs = str.getBytes();
		int len0 = cs.length;
		if((len0 % 4) > 0) {
			return str;
		}
		for(int i = 0; (i & len0) != len0; i += 4) {
			if(new String(B64).indexOf(cs[i]) == -1) {
				return str;
			}
		}
		byte[] dec = new byte[len0];
		for(int i = 0; (i & len0) != len0; i += 4) {
			dec[len1]     = (byte)((VAL(cs[i])     << 2) | ((VAL(cs[i + 1]) & 0x30) >> 4));
			dec[len1 + 1] = (byte)((VAL(cs[i + 1]) << 4) | ((VAL(cs[i + 2]) & 0x3C) >> 2));
			dec[len1 + 2] = (byte)((VAL(cs[i + 2]) << 6) | VAL(cs[i + 3]));
			len1 += 3;
		}
		// the decoded text ends at the first zero byte
		len0 = 0;
		for(int i = 0; i < dec.length; i++) {
			if(dec[i] == 0) {
				len0 = i;
				break;
			}
		}
		return new String(dec, 0, len0);
	}

	public static String base64Encode(String str)
	{
		int len0 = 0;
		int len1 = 0;
		int len2 = 0;
		int len3 = 0;
		int len = 0;
		if(str != null) {
			byte[] cc = str.getBytes();
			len0 = cc.length;
			len1 = len0 % 3;
			if(len1 == 0) {
				len = len0 / 3 * 4;
			} else {
				len = (len0 + (3 - len1)) / 3 * 4;
			}
			byte[] pc = new byte[len];
			int i = 0;
			if(len0 > 0) {
				for(i = 0; (len0 - i) >= 3; i += 3) {
					pc[len2]     = B64[(cc[i]     & 0xFC) >> 2];
					pc[len2 + 1] = B64[((cc[i]    & 0x03) << 4) | ((cc[i + 1] & 0xF0) >> 4)];
					pc[len2 + 2] = B64[((cc[i + 1] & 0x0F) << 2) | ((cc[i + 2] & 0xC0) >> 6)];
					pc[len2 + 3] = B64[(cc[i + 2] & 0x3F)];
					len2 += 4;
				}
				if(len1 == 1) {
					pc[len2]     = B64[(cc[i]     & 0xFC) >> 2];
					pc[len2 + 1] = B64[(cc[i]     & 0x03) << 4];
					pc[len2 + 2] = '=';
					pc[len2 + 3] = '=';
				} else if(len1 == 2) {
					pc[len2]     = B64[(cc[i]     & 0xFC) >> 2];
					pc[len2 + 1] = B64[((cc[i]    & 0x03) << 4) | ((cc[i + 1] & 0xF0) >> 4)];
					pc[len2 + 2] = B64[((cc[i + 1] & 0x0F) << 2)];
					pc[len2 + 3] = '=';
				}
			}
			String temp = new String(pc);
			return temp;
		}
		return str;
	}
}
