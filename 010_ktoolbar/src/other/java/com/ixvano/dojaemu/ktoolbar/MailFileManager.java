/*
 * Stores emulated mail as plain text files under a mailbox root taken from the emu.home property.
 * Each address has its own folder, with received, sent and unsent boxes that are each split by a
 * lowercase message code. A mail file is named from its date plus a numeric id and holds To, From,
 * Date and Subject header lines, a body, and an optional section that starts at a boundary line.
 * Each box also has a state file that keeps one tab-separated state per mail name. getMails parses
 * these files into MailInfo objects, and saveMail writes one back, renaming it when its date
 * changed and rewriting its state entry through changeMailState.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Instance methods resolve every folder from the address and message code given at construction,
 * while the static methods work only on the mailbox root.
 */
class MailFileManager{
	
	/**
	 * Used when the constructor gets a null code; it has the ten characters MESSAGE_CODE_LENGTH
	 * requires and passes checkMessageCode.
	 */
	static final String DEFAULT_MESSAGECODE = "0000000000";
	
	static final String SHORT_MAIL_STRING = "SMS";
	/**
	 * A line equal to BOUNDARY ends the body; from there through the first line starting with
	 * BOUNDARY_END the text is kept verbatim as the mail's boundary section.
	 */
	static final String BOUNDARY = "--B:P";
	static final String BOUNDARY_END = "--B:P--";
	static final int DEFAULT_RECEIVE_MAIL_NUM_MAX = 200;
	static final int DEFAULT_SENT_MAIL_NUM_MAX = 50;
	static final int MESSAGE_CODE_LENGTH = 10;
	
	private static final String MAIL_FILE_EXT = ".mail";
	private static final String RECEIVED_BOX_NAME = "received";
	private static final String SENT_BOX_NAME = "sent";
	private static final String UNSENT_BOX_NAME = "unsent";
	private static final String ADDRESS_FILE_NAME = "myAddress";
	/**
	 * Received mail keeps its states in this file, while sent and unsent boxes use
	 * XSTRING_FILE_NAME, as getStateFilePath chooses.
	 */
	private static final String STATE_FILE_NAME = "mail.state";

	private static final String XSTRING_FILE_NAME = "xstring.state";
	
	/**
	 * Read whole by getBinaryData from the mailbox root, not from an address folder.
	 */
	private static final String BODY_FILE_NAME = "boundary.data";
	private static final String SHORT_MAIL_ADDR_STRING = "(ｼｮｰﾄﾒｰﾙ)";
	private static final int YEAR_COLUMN = 4;
	private static final int OTHER_COLUMN = 2;
	
	private static final String SUBJECT  = "Subject:";
	private static final String TO = "To:";
	private static final String FROM = "From:";
	private static final String CC = "Cc:";
	private static final String BCC = "Bcc:";
	private static final String DATE = "Date:";
	
	private static final int MAIL_ID_COLUM = 3;
	private static final int MAIL_ID_MAX = 999;

	
	private static final String MAIL_STATE_SEPARATOR = "\t";
	
	private static final String MAIL_FILE_SEPARATOR = "_";
	
	
	private String mailAddress = null;
	private String messageCode = null;
	
	
	/**
	 * The code is lowercased so that checkMessageCode, which admits only a-z and 0-9, accepts
	 * mixed-case input such as AB12cd34EF; both fields get defaults on null because every folder
	 * path is built from them.
	 */
	MailFileManager(String mailAddress , String messageCode){	
		this.mailAddress = mailAddress;
		this.messageCode = messageCode;

		if(this.messageCode == null)
			this.messageCode = DEFAULT_MESSAGECODE;
		else
			this.messageCode = this.messageCode.toLowerCase();
		if(this.mailAddress == null)
			this.mailAddress = "user0@mail.example";
	}

	/**
	 * Maps box type 0, 1 and 2 to the received, sent and unsent folder of this address; any other
	 * type yields null.
	 */
	private String getMailFolderPath(int boxType){
		String path = null;

		switch(boxType){
		case 0:
			path = 
				(getMailBoxPath() + 
					File.separator + 
					mailAddress + 
					File.separator + 
					RECEIVED_BOX_NAME);
			break;
		case 1:
			path = 
				(getMailBoxPath() + 
					File.separator + 
					mailAddress + 
					File.separator +
					SENT_BOX_NAME);
			break;
		case 2:
			path = 
				(getMailBoxPath() + 
					File.separator + 
					mailAddress + 
					File.separator +
					UNSENT_BOX_NAME);
			break;
		default:
			path = null;
		}
		return path;
	}
	
	/**
	 * Returns the message-code subfolder of a box and creates it if missing; mkdir makes only the
	 * last level, so the folder stays absent when the box folder is missing, which
	 * createMessageBox covers with mkdirs.
	 */
	private String getAppliFolderPath(int boxType){
		String folder = null;

		String keyString = messageCode;
		String mailPath = getMailFolderPath(boxType);
		folder = (mailPath + File.separator + keyString);

		File dir = new File(folder);
		if(!dir.exists() || !dir.isDirectory())
			dir.mkdir();
		return folder;
	}
	

	
	/**
	 * Parses each mail file of a box into a MailInfo, scanning the listing from last to first. A
	 * file counts only if it ends in .mail and its name yields an id. Any exception, including a
	 * null listing for a missing folder, ends the scan and returns the mails read so far.
	 */
	Vector getMails(int boxType){
		int i;
		Vector vmail = new Vector();
		File folder = new File(getAppliFolderPath(boxType));
		File[] files = folder.listFiles();
		BufferedReader reader = null;
		MailInfo mail;


		try{
			for(i = files.length - 1 ; i >= 0 ; i--){
				String msg = "";
				String boundary = "";
				boolean subjectFlag = false;
				if(files[i].isFile() &&
					(files[i].getName().endsWith(MAIL_FILE_EXT) && 
					(getMailId(files[i].getName()) != -1))){
					
					mail = new MailInfo(files[i] , boxType);
					reader = new BufferedReader(new FileReader(files[i]));

					// The date comes from the file name, not from the Date header, which the loop
					// below skips.
					mail.setDate(getMailDate(files[i].getName()));
					if(boxType == 0){
						mail.setState(getMailState(files[i].getName() ,
							getStateFilePath(0)));
					}

					String line;
					// Header loop: Cc, Bcc and Date lines are ignored, Subject, To and From keep
					// the text after the first colon, a boundary line ends the text part, and the
					// first other line becomes the first body line.
					while((line = reader.readLine()) != null){
						if(line.startsWith(CC) ||
							line.startsWith(BCC) ||
								line.startsWith(DATE))
							continue;
						else if(line.startsWith(SUBJECT)){
							subjectFlag = true;
							mail.setSubjectHeader(line.substring(line.indexOf(":") + 1));
							continue;
						}else if(line.startsWith(TO)){
							mail.setToHeader(line.substring(line.indexOf(":") + 1));
							continue;
						}else if(line.startsWith(FROM)){
							mail.setFromHeader(line.substring(line.indexOf(":") + 1));
							continue;
						}else if(line.equals(MailFileManager.BOUNDARY)){
							boundary = line;
							break;
						}else{
							msg = line;
							break;
						}
					}

					// The message body runs until the boundary line or the end of the file
					if(boundary.length() == 0){
						String nextLine;	
						// Lines are joined with CRLF, so body lines a and b become a\r\nb;
						// saveMail prints it back with no trailing line end.
						while((nextLine = reader.readLine()) != null){
							if(MailFileManager.BOUNDARY.equals(nextLine)){
								boundary = nextLine;
								break;
							}else
								msg += ("\r\n" + nextLine);
						}
					}
					
					if(!msg.equals(""))
						mail.setMessage(msg);
					
		
					// Collects the boundary section through the first line starting with
					// BOUNDARY_END; if the body loop reached end of file, this reads nothing.
					while((line = reader.readLine()) != null){
						if(line.startsWith(MailFileManager.BOUNDARY_END)){
							boundary += ("\r\n" + line);
							break;
						}else
							boundary += ("\r\n" + line);
					}
					
					// A non-blank section marks a mail with a boundary, whose recipient state is
					// looked up in the state file for sent and unsent boxes.
					if(boundary.trim().length() != 0){
						mail.setBoundary(boundary);
						if(boxType != 0){
							mail.setRecipientState(getMailState(
								mail.getMailPath().getName(),
								getStateFilePath(boxType)));
						}
					}else{
						// Without a boundary, sent and unsent mail gets recipient state 2, and a
						// mail lacking a Subject line is read as a short mail: the stored To text
						// moves to the subject and To becomes SMS, undoing the layout saveMail
						// writes for such mails.
						if(boxType != 0){
							mail.setRecipientState(2);
						}
						if(!subjectFlag){
							mail.setSubjectHeader(mail.getToHeader());
							mail.setToHeader(SHORT_MAIL_STRING);
						}
					}

					vmail.addElement(mail);
					// Closed and cleared per file so the finally block only closes a reader left
					// open by an exception.
					reader.close();
					reader = null;
				}
			}
		}catch(Exception e){
			
		}finally{
			try{
				if(reader != null) reader.close();
			}catch(Exception e){
				
			}
		}
		return vmail;
	}

	/**
	 * Rebuilds a display date from a file name: a name of the form Y_M_D_h_m_id.mail gives Y/M/D
	 * h:m, ignoring the id token; fewer than five tokens gives null.
	 */
	String getMailDate(String filename){
		String dateStr = getDateString(filename);
		StringTokenizer tokenizer = null;
		
		tokenizer = new StringTokenizer(
			dateStr,
			MAIL_FILE_SEPARATOR);
		
		String str = "";
		try{
			str = "";
			str += (tokenizer.nextToken());
			str += ("/");
			str += (tokenizer.nextToken());
			str += ("/");
			str += (tokenizer.nextToken());
			str += (" ");
			str += (tokenizer.nextToken());
			str += (":");
			str += (tokenizer.nextToken());
		}catch(NoSuchElementException e){
			return null;
		}

		return str;
	}
	
	/**
	 * Reads the sixth underscore token of the name without extension as the id, so
	 * Y_M_D_h_m_001.mail gives 1; fewer tokens or a non-numeric sixth token gives -1, which
	 * getMails and getIdArray use to skip files such as the state file.
	 */
	int getMailId(String filename){
		String dateStr = getDateString(filename);
		StringTokenizer tokenizer = null;
		
		if(dateStr == null) return -1;
		
		tokenizer = new StringTokenizer(dateStr , MAIL_FILE_SEPARATOR);
		try{
			tokenizer.nextToken();
			tokenizer.nextToken();
			tokenizer.nextToken();
			tokenizer.nextToken();
			tokenizer.nextToken();
			return Integer.parseInt(tokenizer.nextToken());
		}catch(Exception e){
			return -1;
		}
	}
	
	// State file lines have the form: <mail file name>\t<state>
	private int getMailState(String mailName , File stateFile){
		BufferedReader reader1 = null;
		String state = null;
		try{
			reader1 = new BufferedReader(new FileReader(stateFile));
			String line;
			while((line = reader1.readLine()) != null){
				if(line.startsWith(mailName)){
					StringTokenizer tokenizer = new StringTokenizer(line ,
						MAIL_STATE_SEPARATOR);
					tokenizer.nextToken();
					state = tokenizer.nextToken();
					break;
				}
			}
		}catch(Exception e){
			return -1;
		}finally{
			try{
				if(reader1 != null) reader1.close();
			}catch(Exception ie1){
				
			}
		}
		
		if(state == null)
			return -1;
		return Integer.parseInt(state);
	}


	/**
	 * Keeps every line of the state file that does not start with the mail name, then rewrites the
	 * file and appends name, tab and newState unless delete is set, so saving a mail moves its
	 * entry to the end. A missing state file reads as empty and is created by the write.
	 */
	void changeMailState(File mailPath , 
		File stateFile , int newState , 
		boolean delete){
		String mailName = mailPath.getName();
		Vector vstate = new Vector();
		BufferedReader reader = null;
		PrintWriter writer = null;
		
		try{
			reader = null;
			writer = null;
			reader = new BufferedReader(new FileReader(stateFile));
			String line;
			while((line = reader.readLine()) != null){
				if(!line.startsWith(mailName))
					vstate.addElement(line);
			}
		}catch(Exception e){

		}finally{
			try{
				if(reader != null) reader.close();
				reader = null;
			}catch(Exception ie1){

			}
		}
		
		// The file is opened for writing only after the read has closed, because FileWriter
		// truncates it and the kept lines then exist only in vstate.
		try{
			writer = null;
			writer = new PrintWriter(
				new BufferedWriter(new FileWriter(stateFile)));
			Enumeration e = vstate.elements();
			while(e.hasMoreElements()){
				writer.println(e.nextElement());
			}
			if(!delete)
				writer.println(mailName + MAIL_STATE_SEPARATOR + newState);
		}catch(Exception e1){
			
		}finally{
			try{
				if(writer != null) writer.close();
			}catch(Exception ie2){

			}
		}
	}

	/**
	 * Writes a mail to its box and records its state. A mail with a path is rewritten in place
	 * when its date still matches its file name; otherwise it gets a fresh name from the new date,
	 * its old state entry is removed and the file is renamed first. A mail without a path gets a
	 * fresh name.
	 */
	boolean saveMail(MailInfo mail , String unusedString , int unusedInt1 , int unusedInt2){
		String date = mail.getDate();		

		if(mail.getMailPath() != null){
			if(date.equals(getMailDate(mail.getMailPath().getName()))){
			}else{
				File oldFile = mail.getMailPath();
				String newName = generateFileName(mail);
				if(newName == null)
					return false;
				File newFile = new File(getAppliFolderPath(mail.getMailType()) + File.separator + newName);
				changeMailState(oldFile , getStateFilePath(mail.getMailType()) , -1 , true);

				oldFile.renameTo(newFile);
				mail.setMailPath(newFile);
			}
		}else{
				
			String newName = generateFileName(mail);
			if(newName == null)
				return false;
			mail.setMailPath(new File(getAppliFolderPath(mail.getMailType()) + File.separator + newName));
		}
		
		FileWriter writer = null;
		PrintWriter printWriter = null;
		try{
			writer = new FileWriter(mail.getMailPath());
			printWriter = new PrintWriter(new BufferedWriter(writer));
			
				// For sent and unsent short mails (no boundary, To of SMS, recipient state 2) the
				// subject text is written as the To line and the Subject line is left out below,
				// the layout getMails reads back as a short mail.
				if( mail.getMailType() == 0){
					printWriter.println(TO + mail.getToHeader());
				}else{
					if(mail.getToHeader() == null)
						printWriter.println(TO + mail.getToHeader());
					else if(mail.getBoundary() == null && mail.getToHeader().trim().equals(SHORT_MAIL_STRING) && mail.getRecipientState() == 2)
						printWriter.println(TO + mail.getSubjectHeader());
					else
						printWriter.println(TO + mail.getToHeader());
			}
			printWriter.println(FROM + mail.getFromHeader());
			printWriter.println(DATE + mail.getDate());
			if(mail.getMailType() == 0){
				printWriter.println(SUBJECT + mail.getSubjectHeader());
			}else{
				if(mail.getToHeader() == null)
					printWriter.println(SUBJECT + mail.getSubjectHeader());
				else if(mail.getBoundary() == null && mail.getToHeader().trim().equals(SHORT_MAIL_STRING) && mail.getRecipientState() == 2)
				{}
				else
					printWriter.println(SUBJECT + mail.getSubjectHeader());
			}
			// The body is printed with no line end, and a boundary section starts on the next line
			// so getMails finds it as a line of its own.
			printWriter.print(mail.getMessage());
			if(mail.getBoundary() != null)
				printWriter.print("\r\n" + mail.getBoundary());
		}catch(Exception e){
			return false;
		}finally{
			try{
				if(printWriter != null)	
					printWriter.close();
			}catch(Exception e10){
			}
			try{
				if(writer != null) writer.close();
			}catch(Exception e){
			}
		}
		
		// The state is written after the file so the entry carries the final file name; received
		// mail stores its state, the other boxes their recipient state.
		File stateFile = getStateFilePath(mail.getMailType());

		if(mail.getMailType() == 0)
			changeMailState(mail.getMailPath() , stateFile , mail.getState() , false);
		else
			changeMailState(mail.getMailPath() , stateFile , mail.getRecipientState() , false);
		return true;
	}
	
	/**
	 * Counts files ending in .mail without checking their ids, so the count can exceed what
	 * getMails returns.
	 */
	int getMailNum(int boxType){
		int num = 0;
		File folder = new File(getAppliFolderPath(boxType));
		File[] files = folder.listFiles();
		
		for(int i = 0 ; i < files.length ; i++){
			if(files[i].isFile()){
				if(files[i].getName().endsWith(MAIL_FILE_EXT)){
					num++;
				}
			}
		}
		return num;
	}
	

	
	/**
	 * Strips the last five characters, the length of .mail, without checking the extension; a null
	 * name or one shorter than that gives null.
	 */
	private String getDateString(String fileName){
		int start = 0;
		int end = 0;
		
		try{
			start = 0;
			end = fileName.length() - MAIL_FILE_EXT.length();
	
			return fileName.substring(start, end);
		}catch(Exception e){
		}
		return null;
	}

	/**
	 * Builds Y_M_D_h_m_ from the five fields of the mail date split on slash, space and colon,
	 * then picks an id unused in the box. It starts from the largest id in use (at least 1), wraps
	 * to 1 at 999, and counts up to the first free value: ids 1, 2, 5 give 6, no ids give 1, and
	 * 999 gives 1.
	 */
	private String generateFileName(MailInfo mail){
		String filename = "";
		int[] idArray = getIdArray(mail.getMailType());
		int max = 1;
		int idnum = 0;
		StringTokenizer tokenizer = new StringTokenizer(mail.getDate() , "/ :" );
		filename += (tokenizer.nextToken() + MAIL_FILE_SEPARATOR);
		filename += (tokenizer.nextToken() + MAIL_FILE_SEPARATOR);
		filename += (tokenizer.nextToken() + MAIL_FILE_SEPARATOR);
		filename += (tokenizer.nextToken() + MAIL_FILE_SEPARATOR);
		filename += (tokenizer.nextToken() + MAIL_FILE_SEPARATOR);

		for(int i = 0 ; i < idArray.length ; i++){
			if(idArray[i] > max)
				max = idArray[i];
		}

		if(max >= MAIL_ID_MAX)
			max = 1;
		for(int i = 0 ; i < MAIL_ID_MAX ; i++){
			idnum = 0;

			for(int j = 0 ; j < idArray.length ; j++){
				if(max == idArray[j]){
					idnum = 1;
					break;
				}
			}
			if(idnum == 0) break;
			max++;
		}
		return filename + MailEditWindow.intToString(max , 3) + MAIL_FILE_EXT;
	}
	
	/**
	 * Collects the ids from 0 to 999 that file names in the box yield, copied into an array sized
	 * to the count found.
	 */
	private int[] getIdArray(int boxType){
		File folder = new File(getAppliFolderPath(boxType));
		File[] files = folder.listFiles();
		int[] temp = new int[files.length];
		int num = 0;
	
		for(int i = 0; i < files.length; i++){
			int id = getMailId(files[i].getName());
			if(id >= 0 && id <= 999)
				temp[num++] = id;
		}
		int[] ids = new int[num];
		for(int i = 0 ; i < num ; i++){
			ids[i] = temp[i];
		}
		return ids;
	}

	/**
	 * Concatenates all lines of the boundary data file without line separators; a missing or
	 * unreadable file gives an empty string.
	 */
	String getBinaryData(){
		String data = "";
		File file = new File(getMailBoxPath() + File.separator + BODY_FILE_NAME);
		String line;
		BufferedReader reader = null;

		try{
			reader = new BufferedReader(new FileReader(file));

			while((line = reader.readLine()) != null){
				data += line;
			}
		}catch(Exception e){
			return "";
		}finally{
			try{
				if(reader != null) reader.close();
			}catch(Exception e1){
				
			}
		}
		return data;
	}
	
	
	/**
	 * Each box's state file sits inside its code folder, which getAppliFolderPath creates as a
	 * side effect; unknown types give null.
	 */
	File getStateFilePath(int boxType){
		File stateFile = null;
	
		if(boxType == 0){
			stateFile = new File(getAppliFolderPath(0)
				+ File.separator + STATE_FILE_NAME);
		}else if(boxType == 1){
			stateFile = new File(getAppliFolderPath(1)
				+ File.separator + XSTRING_FILE_NAME);
		}else if(boxType == 2){
			stateFile = new File(getAppliFolderPath(2)
				+ File.separator + XSTRING_FILE_NAME);
		}else{
			stateFile = null;
		}
		return stateFile;
	}
	
	/**
	 * Creates the code folder of all three boxes with mkdirs, which also makes missing address and
	 * box folders that the single-level mkdir in getAppliFolderPath cannot; stops with false at
	 * the first folder that cannot be made.
	 */
	boolean createMessageBox(){

		File file = null;
		
		try{
			file = new File(getAppliFolderPath(0));
			if(!file.isDirectory()){
				if(!file.mkdirs())
					return false;
			}

			file = new File(getAppliFolderPath(1));
			if(!file.isDirectory()){
				if(!file.mkdirs())
					return false;
			}
			file = new File(getAppliFolderPath(2));
			if(!file.isDirectory()){
				if(!file.mkdirs())
					return false;
			}
		}catch(Exception e){
			return false;
		}
		return true;
	}

	
	/**
	 * Accepts only ten characters from a to z and 0 to 9; since the constructor lowercases the
	 * code, uppercase ASCII letters in the given code pass.
	 */
	boolean checkMessageCode(){
		char[] chars = null;
		
		if(messageCode == null)
			return false;
		else if(messageCode.length() != MailFileManager.MESSAGE_CODE_LENGTH)
			return false;
		else{
			chars = messageCode.toCharArray();
			if(chars.length != MailFileManager.MESSAGE_CODE_LENGTH)
				return false;
		}
		
		for(int i = 0 ; i < chars.length ; i++){
			if(!((chars[i] >= 'a' && chars[i] <= 'z') || (chars[i] >= '0' && chars[i] <= '9'))){
				return false;
			}
		}
		return true;
	}

	/**
	 * Creates an address folder under the mailbox root; returns false for null, for an existing
	 * folder, or when mkdir fails, for example because the root itself is missing.
	 */
	static boolean addAddress(String address){		
		boolean result = true;
		File dir = null;
		if(address == null) return false;
		dir = new File(getMailBoxPath() + File.separator + address);
		if(dir.isDirectory())
			result = false;
		else{
			try{
				result = dir.mkdir();
			}catch(Exception e){
				result = false;
			}
		}
		return result;
	}

	/**
	 * Null and a missing folder count as success; File.delete removes only an empty directory, so
	 * an address that still holds boxes gives false.
	 */
	static boolean removeAddress(String address){
		boolean result = true;
		File dir = null;
		
		if(address == null)
			result = true;
		else{
			dir = new File(getMailBoxPath() + File.separator + address);
			if(dir.isDirectory()){
				try{
					result = dir.delete();
				}catch(Exception e){
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Fails for null names, a missing source folder or an existing target folder.
	 */
	static boolean renameAddress(String originalAddress , String newAddress){
		File originalFile = null;
		File newFile = null;		
		
		boolean result = true;
		if(originalAddress == null || newAddress == null)
			return false;
		originalFile = new File(getMailBoxPath() + File.separator + originalAddress);
		newFile = new File(getMailBoxPath() + File.separator + newAddress);

		if(!originalFile.isDirectory()){
			result = false;
		}else if(newFile.isDirectory()){
			result = false;
		}else{
			try{
				result = originalFile.renameTo(newFile);
			}catch(Exception e){
				result = false;
			}
		}
		return result;
	}
	
	static boolean addressExists(String destinationAddress){
		if(destinationAddress == null)
			return false;
		
		File file = new File(getMailBoxPath() + File.separator + destinationAddress);
		if(file.isDirectory())
			return true;
		return false;
	}

	/**
	 * Cuts the address at the short-mail marker, dropping the marker and anything after it, so abc
	 * followed by the marker gives abc; null gives an empty string.
	 */
	static String getShortMailAddress(String address){
		if(address == null)
			return "";
		if(address.indexOf(SHORT_MAIL_ADDR_STRING) != -1)
			return address.substring(0 , address.indexOf(SHORT_MAIL_ADDR_STRING));
		else
			return address;
	}
	
	/**
	 * Reads emu.home on every call, so the root follows later changes to that property.
	 */
	private static String getMailBoxPath(){
		String mailBoxPath = null;
		String mailBoxDir = null;
		mailBoxDir = System.getProperty("emu.home");
		mailBoxPath = mailBoxDir + File.separator + "lib" + File.separator + "mail";
		return mailBoxPath;
	}

	/**
	 * Lists address folders whose names are 1 to 50 characters, pass
	 * MailEditWindow.checkASCIICharacters, hold no space or comma and have no surrounding
	 * whitespace. Returns null, not an empty array, when the root is missing or empty or has no
	 * such folder.
	 */
	static String[] getMailAddresses(){
		int i;	
		File mailBox = new File(getMailBoxPath());
		Vector mailAddresses = new Vector();
		
		if(!mailBox.exists())
			return null;
	
		File[] mail = mailBox.listFiles();
		if(mail == null || mail.length == 0)
			return null;

		for(i = 0 ; i < mail.length ; i++){
			if(mail[i].isDirectory()){
				if(mail[i].getName().trim().length() == 0 || mail[i].getName().trim().length() > 50
					|| !MailEditWindow.checkASCIICharacters(mail[i].getName().trim())
					|| mail[i].getName().trim().indexOf(' ') >= 0
					|| mail[i].getName().trim().indexOf(',') >= 0
					|| mail[i].getName().trim().length() != mail[i].getName().length()){
					continue;
				}
				mailAddresses.addElement(mail[i].getName());
			}
		}
		if(mailAddresses.size() == 0)
			return null;

		String[] mailAddressArray = new String[mailAddresses.size()];
		mailAddresses.toArray(mailAddressArray);
		return mailAddressArray;
	}
	
	/**
	 * Returns the first non-blank line of the address file, trimmed, or null when the file is
	 * missing or blank.
	 */
	static String getMyAddress(){
		BufferedReader reader = null;
		String line = null;
		String myAddress = null;
		
		try{
			line = null;
			myAddress = null;
			reader = new BufferedReader(new FileReader(
				getMailBoxPath() + File.separator + ADDRESS_FILE_NAME));
	
			while((line = reader.readLine()) != null){
				if(line.trim().length() != 0){
					return line.trim();
				}
			}
			return myAddress;
		}catch(Exception e){
			return null;
		}finally{
			try{
				if(reader != null) reader.close();
			}catch(Exception ie){
				
			}
		}
	}
		
	/**
	 * Overwrites the address file with the address and no line end; getMyAddress trims what it
	 * reads back.
	 */
	static boolean setMyAddress(String myAddress){
		FileWriter writer = null;
		PrintWriter printWriter = null;
		
		if(myAddress == null) return false;
		
		try{
			writer = null;
			printWriter = null;
	
			File file = new File(getMailBoxPath() + File.separator + ADDRESS_FILE_NAME);
		
			writer = new FileWriter(file);
			printWriter = new PrintWriter(new BufferedWriter(writer));
			
			printWriter.print(myAddress);
			printWriter.close();
		}catch(Exception e){
			return false;
		}finally{
			try{
				if(printWriter != null)
					printWriter.close();
			}catch(Exception e10){
				
			}
			try{
				if(writer != null)
					writer.close();
			}catch(Exception e){
				
			}
		}
		
		return true;
	}

}
