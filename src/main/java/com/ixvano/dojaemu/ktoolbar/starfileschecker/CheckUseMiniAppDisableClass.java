/*
 * Gathers every file below a root directory, parses each one as a Java class file, and reports
 * which of them use zalbelix packages, classes or members listed in the three keyword tables. The
 * constructor walks the directory tree once and stores the parsed files in targetList. doCheck
 * then feeds that list, the optional library table and all keywords to AnalysisUseKeyWord. It
 * turns each detection into a localized warning, so the constructor's file scan must come before
 * doCheck. The warnings come back sorted, with duplicates removed.
 */
package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import com.ixvano.dojaemu.ktoolbar.Resource;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Scans every file under the given path for references to the zalbelix packages, classes and
 * members listed below, and turns each hit into a localized warning about use in a mini app.
 */
class CheckUseMiniAppDisableClass extends AbstractChecker{

	/**
	 * Every package constant ends with a slash and is built from its parent, so concatenation
	 * yields slash-separated internal names such as "com/zalbelix/device/felica/" that a class or
	 * member name can be appended to directly.
	 */
	protected final String PAC_ZALBELIX = "com/zalbelix/";
	protected final String PAC_DEVICE = PAC_ZALBELIX + "device/";
	protected final String PAC_FELICA = PAC_DEVICE + "felica/";
	protected final String PAC_GESTUREREADER = PAC_DEVICE + "gesturereader/";
	protected final String PAC_LOCATION = PAC_DEVICE + "location/";
	protected final String PAC_FS = PAC_ZALBELIX + "fs/";
	protected final String PAC_SD = PAC_FS + "sd/";
	protected final String PAC_IO = PAC_ZALBELIX + "io/";
	protected final String PAC_LANG = PAC_ZALBELIX + "lang/";
	protected final String PAC_MEDIA = PAC_ZALBELIX + "media/";
	protected final String PAC_AVCONTENT = PAC_MEDIA + "avcontent/";
	
	protected final String PAC_SECURITY = PAC_ZALBELIX + "security/";
	protected final String PAC_SYSTEM = PAC_ZALBELIX + "system/";
	protected final String PAC_UI = PAC_ZALBELIX + "ui/";
	protected final String PAC_AVPLAYER = PAC_UI + "avplayer/";
	protected final String PAC_FLASH = PAC_UI + "flashplayer/";
	protected final String PAC_G3D = PAC_UI + "graphics3d/";
	protected final String PAC_OGL = PAC_UI + "ogl/";
	protected final String PAC_MATH = PAC_OGL + "math/";
	protected final String PAC_S3D = PAC_UI + "sound3d/";
	protected final String PAC_U3D = PAC_UI + "util3d/";
	protected final String PAC_OPT =  PAC_ZALBELIX + "opt/";
	protected final String PAC_OPT_DEVICE = PAC_OPT + "device/";
	protected final String PAC_OPT_LOCATION = PAC_OPT_DEVICE + "location/";
	protected final String PAC_OPT_SYSTEM = PAC_OPT + "system/";
	protected final String PAC_OPT_FORMANL = PAC_OPT_SYSTEM + "formanalyzer/";
	protected final String PAC_OPT_UI = PAC_OPT + "ui/";
	protected final String PAC_OPT_UI_J3D = PAC_OPT_UI + "j3d/";
	protected final String PAC_OPT_UI_OGL = PAC_OPT_UI + "ogl/";
	/**
	 * Class-name constants also end with a slash, so that a member name appended after them forms
	 * the package/class/member keys used in KEY_WORD_METHOD.
	 */
	protected final String CLASS_ADHOC = "AdhocDataTransfer/";
	protected final String CLASS_TRKLISTENER = "TrackingListener/";
	protected final String CLASS_AVATARDATA = "AvatarData/";
	protected final String CLASS_MEDIAMOVIE = "MediaMovie/";
	protected final String CLASS_MEDIASOUND = "MediaSound/";
	protected final String CLASS_PHBOOKPARAM = "PhoneBookParam/";
	protected final String CLASS_SCHEDLPARAM = "ScheduleParam/";
	protected final String CLASS_SAM = "StarApplicationManager/";
	protected final String CLASS_FELICA = "Felica/";
	protected final String CLASS_MEDIAMANAGER = "MediaManager/";
	protected final String CLASS_PHONEBOOK = "PhoneBook/";
	protected final String CLASS_PHONESYSTEM = "PhoneSystem/";
	protected final String CLASS_SCHEDULE = "Schedule/";
	protected final String CLASS_FRAME = "Frame/";
	protected final String CLASS_GRAPHICS = "Graphics/";
	
	/**
	 * Library lookup table handed unchanged to AnalysisUseKeyWord.setLibHashtable; it is null when
	 * the single-argument constructor is used.
	 */
	protected Hashtable entryList;
	
	/**
	 * ClassFileAttribute entries, one per file found under path; it stays null when the directory
	 * has no files or cannot be listed, and doCheck then reports nothing.
	 */
	protected ArrayList targetList;

	/**
	 * Whole-package keywords, registered as kind 1; some entries nest inside others, for example
	 * PAC_SD lies under PAC_FS and the j3d and ogl packages lie under PAC_OPT_UI.
	 */
	protected final String[] KEY_WORD_PAC = {
			PAC_GESTUREREADER,
			PAC_FS,
			PAC_SD,
			PAC_AVCONTENT,
			PAC_SECURITY,
			PAC_AVPLAYER,
			PAC_FLASH,
			PAC_G3D,
			PAC_OGL,
			PAC_MATH,
			PAC_S3D,
			PAC_U3D,
			PAC_OPT_LOCATION,
			PAC_OPT_FORMANL,
			PAC_OPT_UI,
			PAC_OPT_UI_J3D,
			PAC_OPT_UI_OGL
	};


	/**
	 * Fully qualified class keywords, registered as kind 2; unlike the package and class constants
	 * they carry no trailing slash.
	 */
	protected final String[] KEY_WORD_CLASS = {
			PAC_ZALBELIX + "AudioOutputEvent",
			PAC_ZALBELIX + "CalledByDTVEvent",
			PAC_ZALBELIX + "FelicaAdhocEvent",
			PAC_ZALBELIX + "InvitedEvent",
			PAC_DEVICE + "BTStateListener",
			PAC_DEVICE + "SpeechListener",
			PAC_DEVICE + "SpeechResult",
			PAC_DEVICE + "Bluetooth",
			PAC_DEVICE + "BluetoothConnectionEvent",
			PAC_DEVICE + "BluetoothEvent",
			PAC_DEVICE + "Camera",
			PAC_DEVICE + "CodeReader",
			PAC_DEVICE + "DeviceDiscoveryResult",
			PAC_DEVICE + "RawImageCapture",
			PAC_DEVICE + "RemoteDevice",
			PAC_DEVICE + "SpeechAssistantInformation",
			PAC_DEVICE + "SpeechFeatureData",
			PAC_DEVICE + "SpeechRecognizer",
			PAC_DEVICE + "SpeechResultInformation",
			PAC_DEVICE + "SpeechResultNBEST",
			PAC_DEVICE + "StorageDevice",
			PAC_DEVICE + "BluetoothException",
			PAC_DEVICE + "felica/FelicaPushedEvent",
			PAC_DEVICE + "felica/ConnectionRefusedException",
			PAC_LOCATION + "AccelerationEventListener",
			PAC_LOCATION + "AccelerationData",
			PAC_LOCATION + "AccelerationSensor",
			PAC_LOCATION + "Compass",
			PAC_LOCATION + "GyroData",
			PAC_LOCATION + "GyroSensor",
			PAC_LOCATION + "WalkingNavigation",
			PAC_LOCATION + "WalkingNavigationData",
			PAC_IO + "BTConnection",
			PAC_IO + "ClientObexConnection",
			PAC_IO + "DDPConnection",
			PAC_IO + "HDPConnection",
			PAC_IO + "ObexConnection",
			PAC_IO + "RandomAccessible",
			PAC_IO + "ServerObexConnection",
			PAC_IO + "SocketConnection",
			PAC_IO + "SPPConnection",
			PAC_IO + "UDPDatagramConnection",
			PAC_IO + "FelicaClientObexConnection",
			PAC_IO + "FelicaServerObexConnection",
			PAC_IO + "FileDataInput",
			PAC_IO + "FileDataOutput",
			PAC_IO + "FileEntity",
			PAC_IO + "IrClientObexConnection",
			PAC_IO + "IrServerObexConnection",
			PAC_IO + "MCAPDataEndPoint",
			PAC_LANG + "ByteArrayClassLoader",
			PAC_LANG + "MemoryManager",
			PAC_MEDIA + "EncodedImage",
			PAC_SYSTEM + "ApplicationStore",
			PAC_SYSTEM + "AutoPositioning",
			PAC_SYSTEM + "AutoPositioningParam",
			PAC_SYSTEM + "AvatarStore",
			PAC_SYSTEM + "Bookmark",
			PAC_SYSTEM + "CertificateStore",
			PAC_SYSTEM + "Contents",
			PAC_SYSTEM + "ContentsDownloader",
			PAC_SYSTEM + "DataBoxFolder",
			PAC_SYSTEM + "ImageStore",
			PAC_SYSTEM + "Invitation",
			PAC_SYSTEM + "InvitationParam",
			PAC_SYSTEM + "Message",
			PAC_SYSTEM + "MessageAgent",
			PAC_SYSTEM + "MessageDraft",
			PAC_SYSTEM + "MessageFolderChangedEvent",
			PAC_SYSTEM + "MessageReceived",
			PAC_SYSTEM + "MessageSent",
			PAC_SYSTEM + "MovieStore",
			PAC_SYSTEM + "NativeMoviePlayer",
			PAC_SYSTEM + "PhoneBookGroup",
			PAC_SYSTEM + "PhoneTheme",
			PAC_SYSTEM + "SoundStore",
			PAC_SYSTEM + "Toruca",
			PAC_SYSTEM + "TorucaStore",
			PAC_SYSTEM + "ContentsException",
			PAC_SYSTEM + "InvitationException",
			PAC_UI + "Audio3DListener",
			PAC_UI + "Audio3DLocalization",
			PAC_UI + "ComponentListener",
			PAC_UI + "FocusManager",
			PAC_UI + "Interactable",
			PAC_UI + "KeyListener",
			PAC_UI + "LayoutManager",
			PAC_UI + "MediaListener",
			PAC_UI + "MediaPresenter",
			PAC_UI + "SoftKeyListener",
			PAC_UI + "AnchorButton",
			PAC_UI + "Audio3D",
			PAC_UI + "AudioPresenter",
			PAC_UI + "AudioTrackPresenter",
			PAC_UI + "Button",
			PAC_UI + "Component",
			PAC_UI + "Dialog",
			PAC_UI + "HTMLLayout",
			PAC_UI + "ImageButton",
			PAC_UI + "ImageEncoder",
			PAC_UI + "ImageLabel",
			PAC_UI + "Label",
			PAC_UI + "ListBox",
			PAC_UI + "Panel",
			PAC_UI + "Synthesizer",
			PAC_UI + "TextBox",
			PAC_UI + "Ticker",
			PAC_UI + "VisualPresenter",
			PAC_OPT_DEVICE + "Pulsemeter",
			PAC_OPT_DEVICE + "CameraFinder",
			PAC_OPT_DEVICE + "CameraPulsemeter",
			PAC_OPT_DEVICE + "CodeReader2",
			PAC_OPT_DEVICE + "FingerprintAuthenticator",
			PAC_OPT_DEVICE + "GyroData",
			PAC_OPT_DEVICE + "GyroSensor",
			PAC_OPT_DEVICE + "IrReceiver",
			PAC_OPT_DEVICE + "IrReceiverParam",
			PAC_OPT_DEVICE + "MediaPlayer",
			PAC_OPT_SYSTEM + "AttachmentData",
			PAC_OPT_SYSTEM + "MailAgent2",
			PAC_OPT_SYSTEM + "PhoneSystem2",
			PAC_OPT_SYSTEM + "AttachmentDataException"
	};

	/**
	 * Each entry is package path, class name and member name joined by slashes, e.g. PAC_MEDIA +
	 * CLASS_MEDIAMOVIE + "getWidth" gives "com/zalbelix/media/MediaMovie/getWidth". Fields such
	 * as REPLY_ACCEPT are listed the same way as methods.
	 */
	protected final String[] KEY_WORD_METHOD = {
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "REPLY_ACCEPT",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "REPLY_REJECT",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "getAdhocState",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "getIDm",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "reply",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "setup",
			PAC_DEVICE + "felica/" + CLASS_ADHOC + "terminateAdhoc",
			PAC_DEVICE + "location/" + CLASS_TRKLISTENER + "locationReceived",
			PAC_MEDIA + CLASS_AVATARDATA + "use",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "MP4_AUDIOTRACK",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "MP4_TEXTTRACK",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "MP4_VIDEOTRACK",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "getHeight",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "getWidth",
			PAC_MEDIA + CLASS_MEDIAMOVIE + "use",
			PAC_MEDIA + CLASS_MEDIASOUND + "AUDIO_3D_RESOURCES",
			PAC_MEDIA + CLASS_MEDIASOUND + "use",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "addMailAddress",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "addPhoneNumber",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getGroupId",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getGroupName",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getKana",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getLocation",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getMailAddress",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getMailAddresses",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getName",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getPhoneNumber",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "getPhoneNumbers",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setGroupId",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setGroupName",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setKana",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setLocation",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setMailAddresses",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setName",
			PAC_SYSTEM + CLASS_PHBOOKPARAM + "setPhoneNumbers",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "getAlarm",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "getDate",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "getDescription",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "getLocation",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "getSummary",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "setAlarm",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "setDate",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "setDescription",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "setLocation",
			PAC_SYSTEM + CLASS_SCHEDLPARAM + "setSummary",
			PAC_ZALBELIX + CLASS_SAM + "setLaunchTime",
			PAC_ZALBELIX + CLASS_SAM + "getLaunchTime",
			PAC_ZALBELIX + CLASS_SAM + "upgrade",
			PAC_ZALBELIX + "device/felica/" + "Felica/" + "getAdhocDataTransfer",
			PAC_ZALBELIX + "media/" +"MediaManager/" +"getSound",
			PAC_ZALBELIX + "media/" +"MediaManager/" +"getAvatarData",
			PAC_ZALBELIX + "media/" +"MediaManager/" +"getMovie",
			PAC_ZALBELIX + "media/" +"MediaManager/" +"use",
			PAC_ZALBELIX + "media/" +"MediaManager/" +"createMediaSound",
			PAC_ZALBELIX + "system/" +"PhoneBook/" +"addEntry",
			PAC_ZALBELIX + "system/" +"PhoneSystem/" +"playSound",
			PAC_ZALBELIX + "system/" +"PhoneSystem/" +"measureRSInfo",
			PAC_ZALBELIX + "system/" +"PhoneSystem/" +"getRSCP",
			PAC_ZALBELIX + "system/" +"PhoneSystem/" +"getEcNo",
			PAC_ZALBELIX + "system/" +"Schedule/" +"getSupportedTypes",
			PAC_ZALBELIX + "system/" +"Schedule/" +"getMultiRepeatableTypes",
			PAC_ZALBELIX + "system/" +"Schedule/" +"addEntry",
			PAC_ZALBELIX + "ui/" +"Frame/" +"setSoftLabelVisible",
			PAC_ZALBELIX + "ui/" +"Graphics/" +"drawRawImage",
			PAC_ZALBELIX + "ui/" +"Graphics/" +"drawScaledRawImage"
	};

	/**
	 * Placed between class name and member name in method-level warnings, e.g. class "Foo" and
	 * member "bar" appear as "Foo#bar".
	 */
	protected final String DELIMITER_SHARP = "#";


	/**
	 * Leaves path, entryList and targetList unset, so doCheck returns an empty array unless a
	 * subclass fills targetList itself.
	 */
	protected CheckUseMiniAppDisableClass(){
	}
	
	/**
	 * Same as the two-argument form with no library table.
	 */
	CheckUseMiniAppDisableClass(String path) throws CheckException {
		this(path, null);
	}

	/**
	 * Any CheckException raised while reading a file propagates out of here, so a successfully
	 * built checker has already read every file under path.
	 */
	CheckUseMiniAppDisableClass(String path,  Hashtable entryList) throws CheckException {
		File[] targetFileList = null; 
		this.path = path;
		this.entryList = entryList;
		// listFiles returns null for a path that is not a directory, so a plain file path ends up
		// with a null targetList.
		targetFileList = getFileList(new File(this.path));
		if(targetFileList != null)
			this.targetList = getClassList(targetFileList);
	}

	/**
	 * Keywords are registered on every call before analysis, so each call builds a fresh
	 * AnalysisUseKeyWord and does not share state with earlier calls.
	 */
	@Override
	public String[] doCheck() {
		AnalysisUseKeyWord analysisUseKeyWord;
		ArrayList resultList;
		String[] message = null;

		// No files were found at construction time, so an empty array is returned rather than
		// null.
		if(targetList == null)
			return new String[0];

		analysisUseKeyWord = new AnalysisUseKeyWord(targetList);
		analysisUseKeyWord.setLibHashtable(entryList);
		// keyword kinds: 1 = package, 2 = class, 3 = method/field
		for(int i=0; i<KEY_WORD_PAC.length; i++)
			analysisUseKeyWord.addKeyWord(new KeyWord(1, KEY_WORD_PAC[i]));
		for(int i=0; i<KEY_WORD_CLASS.length; i++)
			analysisUseKeyWord.addKeyWord(new KeyWord(2, KEY_WORD_CLASS[i]));
		for(int i=0; i<KEY_WORD_METHOD.length; i++)
			analysisUseKeyWord.addKeyWord(new KeyWord(3, KEY_WORD_METHOD[i]));

		// getResultList is read only after analysis has run; makeWarningMessage casts its elements
		// to DetectVariousKeyWordInfo.
		analysisUseKeyWord.analysis();
		resultList = analysisUseKeyWord.getResultList();
		message = makeWarningMessage(resultList);

		return message;
	}

	/**
	 * Every file is added whatever its extension, in the order given; the JavaClass stored in an
	 * entry is null for an empty file or for a file whose parsing raised a non-I/O exception.
	 */
	protected ArrayList getClassList(File[] targetFileList) throws CheckException {
		JavaClass inspectionClass = null;
		ClassFileAttribute attribute = null;
		ArrayList array = null;
		String fullName;

		array = new ArrayList();
		for(int i=0; i<targetFileList.length; i++) {
			fullName = targetFileList[i].getPath();
			inspectionClass = createJavaClass(fullName);
			// The first ClassFileAttribute argument is passed as null here; only the file path and
			// parsed class are supplied.
			attribute = new ClassFileAttribute(null, fullName, inspectionClass);
			array.add(attribute);
		}

		return array;
	}

	/**
	 * Depth-first walk that flattens all regular files from nested directories into one array,
	 * listing a directory's files before moving on to its next sibling.
	 */
	private File[] getFileList(File startPath) {
		Vector list = null;
		File[] fList = null;
		File[] tmpList = null;

		list = new Vector();
		fList = startPath.listFiles();
		// A null listing means startPath is not a readable directory; the null return lets the
		// caller skip it.
		if(fList == null)
			return null;
		else if(fList.length == 0)
			return null;

		for (int i = 0; i < fList.length; i++) {
			if (fList[i].isDirectory()) {
				tmpList = getFileList(fList[i]);
				// Subdirectories that are empty or unreadable return null and contribute nothing.
				if(tmpList != null){
					for(int j=0; j<tmpList.length; j++)
						list.addElement(tmpList[j]);
				}
			} else {
				list.addElement(fList[i]);
			}
		}

		list.trimToSize();
		// Null rather than an empty array signals that no files exist, which the constructor and
		// recursive callers both test for.
		if(list.size() == 0)
			return null;

		return (File[])list.toArray(new File[0]);
	}

	/**
	 * Reads the whole file into one buffer and parses it with JavaClass; a zero-length file
	 * returns null without being opened.
	 */
	private JavaClass createJavaClass(String path) throws CheckException
	{
		long size = 0;
		int read = 0;
		byte[] srcData = null;
		JavaClass tmpselected = null;
		File file = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;

		file = new File(path);
		size = file.length();
		if(size <=0) return null;

		srcData = new byte[(int)size];
		try{
			fis = new FileInputStream(path);
			bis = new BufferedInputStream(fis);
			// read may return fewer bytes than requested, so the loop keeps filling from the
			// current offset until size bytes are in the buffer.
			do{
				read += bis.read(srcData, read, (int)size-read);
			}while(read < size);
			tmpselected = new JavaClass(srcData);
		}catch(FileNotFoundException fe){
			// A missing file and other I/O failures map to different CheckException codes, each
			// carrying the path.
			throw new CheckException(1, 1, path);
		}catch(IOException ie){
			throw new CheckException(1, 3, path);
		}catch(Exception e){
		}finally{
			// Each stream is closed in its own try, so a failure closing one does not stop the
			// other from being closed or replace the method's result.
			try{
				if(bis!=null)
					bis.close();
			}catch(IOException ie){
			}
			try{
				if(fis!=null)
					fis.close();
			}catch(IOException ie){
			}
		}

		return tmpselected;
	}

	/**
	 * Four message keys are picked by two tests: whether the hit was inside a library (libName
	 * non-null) and whether it names a member (methotdName non-null). For example, libName null
	 * with methotdName "getWidth" uses WARNING_DISABLED_MINI_APP_METHOD_IN_STARAPP with
	 * className+"#getWidth".
	 */
	private String[] makeWarningMessage(ArrayList analysisResultList) {
		String className;
		String targetClassName;
		String methotdName;
		String libName;
		String msg;
		TreeSet messageSet;
		int	numLine;

		numLine = analysisResultList.size();
		// The TreeSet discards identical warnings produced by repeated hits and returns the rest
		// in natural string order.
		messageSet = new TreeSet();
		for(int i=0; i<numLine; i++) {
			DetectVariousKeyWordInfo detectType = null;
			detectType = (DetectVariousKeyWordInfo)analysisResultList.get(i);
			libName = detectType.getTargetLibName();
			targetClassName = detectType.getTargetClassName();
			className = detectType.getClassName();
			methotdName = detectType.getMethodName();
			// Application-level messages take two arguments; library-level messages add libName as
			// the first argument.
			if(libName==null){
				if(methotdName==null)
					msg = Resource.format("WARNING_DISABLED_MINI_APP_IN_STARAPP", new String[]{targetClassName, className});
				else
					msg = Resource.format("WARNING_DISABLED_MINI_APP_METHOD_IN_STARAPP", new String[]{targetClassName, className+DELIMITER_SHARP+methotdName});
			}else{
				if(methotdName==null)
					msg = Resource.format("WARNING_DISABLED_MINI_APP_IN_STARLIB", new String[]{libName, targetClassName, className});
				else
					msg = Resource.format("WARNING_DISABLED_MINI_APP_METHOD_IN_STARLIB", new String[]{libName, targetClassName, className+DELIMITER_SHARP+methotdName});
			}
			messageSet.add(msg);
		}
		
		// An empty result list yields an empty array, never null.
		return (String[])(messageSet.toArray(new String[0]));
	}
}
