/*
 * Holds one phone book entry as 18 string fields and moves it to and from a plain text file with
 * one field per line. The constructor and the setters keep every field non-null, so getters and
 * save() never meet null. load() feeds the lines, in a fixed order, through the setters, and
 * save() writes the fields back in that same order. A file written by save() reads back into an
 * equal entry, as long as no value contains a line break.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 電話帳エントリに当たる.
 * The corresponding to the phone book entry
 *
 */
class PhoneBookEntry {

	/**
	 * Every field is a String that is never null: the constructor sets each one to "", and every
	 * setter turns null into "". This lets save() write each field without checks.
	 */
	private String memoryNo;
	private String familyName;
	private String givenName;
	private String familyKana;
	private String givenKana;
	private String phoneNumber1;
	private String phoneNumber2;
	private String phoneNumber3;
	private String mailAddress1;
	private String mailAddress2;
	private String mailAddress3;
	private String groupID;
	private String timeStamp;
	/**
	 * The field order here matches the line order used by load() and save().
	 */
	private String accuracy;	private String latitude;	private String longitude;	private String altitude;
	private String datum;

	/**
	 * An entry saved without calling any setter gives a file of 18 empty lines. Loading that file
	 * gives back all empty fields.
	 */
	public PhoneBookEntry() {
		memoryNo = "";
		familyName = "";
		givenName = "";
		familyKana = "";
		givenKana = "";

		phoneNumber1 = "";
		phoneNumber2 = "";
		phoneNumber3 = "";
		mailAddress1 = "";
		mailAddress2 = "";
		mailAddress3 = "";
		groupID = "";
		timeStamp = "";
		accuracy = "";
		latitude = "";
		longitude = "";
		altitude = "";
		datum = "";
	}

	/**
	 * A null argument is stored as "". The same rule holds for every setter in this class.
	 */
	public void setMemoryNo( String memoryNo ) {
		if( memoryNo == null ) {
			this.memoryNo = "";
		} else {
			this.memoryNo = memoryNo;
		}
	}

	/**
	 * The result is never null, so callers can use String methods on it without a check.
	 */
	public String getMemoryNo() {
		return memoryNo;
	}

	public void setFamilyName( String familyName ) {
		if( familyName == null ) {
			this.familyName = "";
		} else {
			this.familyName = familyName;
		}
	}

	public void setGivenName( String givenName ) {
		if( givenName == null ) {
			this.givenName = "";
		} else {
			this.givenName = givenName;
		}
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setFamilyKana( String familyKana ) {
		if( familyKana == null ) {
			this.familyKana = "";
		} else {
			this.familyKana = familyKana;
		}
	}

	public void setGivenKana( String givenKana ) {
		if( givenKana == null ) {
			this.givenKana = "";
		} else {
			this.givenKana = givenKana;
		}
	}

	public String getFamilyKana() {
		return familyKana;
	}

	public String getGivenKana() {
		return givenKana;
	}

	public void setPhoneNumber1( String phoneNumber1 ) {
		if( phoneNumber1 == null ) {
			this.phoneNumber1 = "";
		} else {
			this.phoneNumber1 = phoneNumber1;
		}
	}

	public String getPhoneNumber1() {
		return phoneNumber1;
	}

	public void setPhoneNumber2( String phoneNumber2 ) {
		if( phoneNumber2 == null ) {
			this.phoneNumber2 = "";
		} else {
			this.phoneNumber2 = phoneNumber2;
		}
	}	
	
	public String getPhoneNumber2() {
		return phoneNumber2;
	}

	public void setPhoneNumber3( String phoneNumber3 ) {
		if( phoneNumber3 == null ) {
			this.phoneNumber3 = "";
		} else {
			this.phoneNumber3 = phoneNumber3;
		}
	}

	public String getPhoneNumber3() {
		return phoneNumber3;
	}

	public void setMailAddress1( String mailAddress1 ) {
		if( mailAddress1 == null ) {
			this.mailAddress1 = "";
		} else {
			this.mailAddress1 = mailAddress1;
		}
	}	
	
	public String getMailAddress1() {
		return mailAddress1;
	}

	public void setMailAddress2( String mailAddress2 ) {
		if( mailAddress2 == null ) {
			this.mailAddress2 = "";
		} else {
			this.mailAddress2 = mailAddress2;
		}
	}	
	
	public String getMailAddress2() {
		return mailAddress2;
	}

	public void setMailAddress3( String mailAddress3 ) {
		if( mailAddress3 == null ) {
			this.mailAddress3 = "";
		} else {
			this.mailAddress3 = mailAddress3;
		}
	}	
    
	public String getMailAddress3() {
		return mailAddress3;
	}

	public void setGroupID( String groupID ) {
		if( groupID == null ) {
			this.groupID = "";
		} else {
			this.groupID = groupID;
		}
	}	
    
	public String getGroupID() {
		return groupID;
	}
    
    /**
     * The value is kept as given, with no check of its format. load() passes it the 13th line of
     * the file.
     */
    public void setTimeStamp( String timeStamp ) {
    	if( timeStamp == null ) {
    		this.timeStamp = "";
    	} else {
    		this.timeStamp = timeStamp;
    	}
    }

    public String getTimeStamp() {
    	return timeStamp;
    }
    
    public void setAccuracy( String accuracy ) {
    	if( accuracy == null ) {
    		this.accuracy = "";
    	} else {
    		this.accuracy = accuracy;
    	}
    }
    
    public String getAccuracy() {
    	return accuracy;
    }

    public void setLatitude( String latitude ) {
    	if( latitude == null ) {
    		this.latitude = "";
    	} else {
    		this.latitude = latitude;
    	}
    }

    public String getLatitude() {
    	return latitude;
    }
    
    public void setLongitude( String longitude ) {
    	if( longitude == null ) {
    		this.longitude = "";
    	} else {
    		this.longitude = longitude;
    	}
    }

    public String getLongitude() {
    	return longitude;
    }
    
    public void setAltitude( String altitude ) {
    	if( altitude == null ) {
    		this.altitude = "";
    	} else {
    		this.altitude = altitude;
    	}
    }

    public String getAltitude() {
    	return altitude;
    }

    /**
     * The datum is the last field. A file of 17 lines loads with only this field empty.
     */
    public void setDatum( String datum ) {
    	if( datum == null ) {
    		this.datum = "";
    	} else {
    		this.datum = datum;
    	}
    }

    public String getDatum() {
    	return datum;
    }
    
    /**
     * This reads exactly 18 lines, in the order save() writes them. At end of file readLine
     * returns null and the setter stores "", so a short file loads with its trailing fields empty.
     * Extra lines are ignored. The platform default charset is used.
     */
    public void load(String fileName) throws FileNotFoundException, IOException {
        // Starting at null lets the finally block tell whether the file was opened at all.
        BufferedReader fBuffReader = null;	        
        try {
            // If the path cannot be opened, FileNotFoundException leaves every field as it was. An
            // IOException thrown later in the reads keeps the new values set so far, and later
            // fields keep their old values.
            fBuffReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
            // Each readLine call feeds exactly one setter, so the order of these calls defines the
            // file format. Moving or dropping one shifts every later field.
            setMemoryNo(fBuffReader.readLine());             setFamilyName(fBuffReader.readLine());             setGivenName(fBuffReader.readLine());
            setFamilyKana(fBuffReader.readLine());             setGivenKana(fBuffReader.readLine());
            setPhoneNumber1(fBuffReader.readLine());             setPhoneNumber2(fBuffReader.readLine());             setPhoneNumber3(fBuffReader.readLine());
            setMailAddress1(fBuffReader.readLine());             setMailAddress2(fBuffReader.readLine());             setMailAddress3(fBuffReader.readLine());
            setGroupID(fBuffReader.readLine());             setTimeStamp(fBuffReader.readLine());
            setAccuracy(fBuffReader.readLine());             setLatitude(fBuffReader.readLine());             setLongitude(fBuffReader.readLine());             setAltitude(fBuffReader.readLine());
            setDatum(fBuffReader.readLine());
            // This explicit close and the one in finally do not clash, because closing an already
            // closed BufferedReader has no effect.
            fBuffReader.close();
        } catch (FileNotFoundException e) {
            // Both catch blocks pass the exception to the caller unchanged; the finally block
            // still runs first.
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            if (fBuffReader != null) {
                // Any error while closing is dropped here, so it cannot replace an exception
                // already thrown from the reads.
                try { fBuffReader.close(); } catch (IOException ignored) { }
            }
        }
    }
    
    /**
     * This writes the 18 fields one per line, each ending in "\n" on every platform, with the
     * default charset. A value containing a line break would move every later field down one line
     * when it is loaded again.
     */
    public void save(String fileName) throws IOException {
        // Starting at null lets the finally block skip closing when the file could not be created.
        BufferedWriter fBuffWriter = null;	        
        try {
            // FileOutputStream replaces any existing file at this path.
            fBuffWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
            // The field "001" becomes the bytes for "001" followed by a single line feed. load()
            // reads it back as "001", because readLine strips the terminator.
            fBuffWriter.write(memoryNo + "\n");            
            fBuffWriter.write(familyName + "\n");
            fBuffWriter.write(givenName + "\n");
            fBuffWriter.write(familyKana + "\n");
            fBuffWriter.write(givenKana + "\n");
            fBuffWriter.write(phoneNumber1 + "\n");
            fBuffWriter.write(phoneNumber2 + "\n");
            fBuffWriter.write(phoneNumber3 + "\n");
            fBuffWriter.write(mailAddress1 + "\n");
            fBuffWriter.write(mailAddress2 + "\n");
            fBuffWriter.write(mailAddress3 + "\n");
            fBuffWriter.write(groupID + "\n");
            fBuffWriter.write(timeStamp + "\n");
            fBuffWriter.write(accuracy + "\n");
            fBuffWriter.write(latitude + "\n");
            fBuffWriter.write(longitude + "\n");
            fBuffWriter.write(altitude + "\n");
            // The datum line also ends in "\n", so the file always has exactly 18 terminated
            // lines.
            fBuffWriter.write(datum + "\n");            
            // The text is buffered, so closing the writer is what pushes it into the file. A
            // failure during that flush is thrown to the caller.
            fBuffWriter.close();
        } catch (IOException e) {
            throw e;
        } finally {
            if (fBuffWriter != null) {
                // When a write fails partway, the file has already been truncated and may hold
                // only some of the lines. A later load() then fills the fields it cannot find with
                // "".
                try { fBuffWriter.close(); } catch (IOException ignored) { }
            }
        }
    }

}
