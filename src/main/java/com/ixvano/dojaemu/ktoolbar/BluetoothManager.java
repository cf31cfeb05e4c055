/*
 * Loads and saves the emulator's Bluetooth settings as INI files plus a per-device HDP directory
 * tree. read() builds a BluetoothBean from bluetooth.ini (own device, numbered Device_n entries,
 * scanning settings), from each device's <address>.ini and mdep.dat, and from the project names in
 * remotelaunch.ini; failures while reading are caught and turned into defaults, skipped entries or
 * an empty bean. write() goes the other way in a fixed order (bluetooth.ini, remotelaunch.ini,
 * then per-device files and directories) and wraps each failure in an Exception whose message
 * names the file or path involved. The beans carry original and current addresses and MDEP IDs;
 * the write path compares them to decide on renames, then resets them so the next save sees no
 * change. Pending deletions sit in lists that are cleared only after every deletion succeeds.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BluetoothManager {
	/**
	 * Inclusive bounds for an MDEP ID; readMdep stops at the first record outside 0..255.
	 */
	public final static int MDEP_ID_MIN = 0;
	public final static int MDEP_ID_MAX = 255;
	
	/**
	 * Stored as the decimal text of COD_VALUE_MOBILE, so 0x0204 becomes "516".
	 */
	private final static String DEFAULT_DEVICETYPE = Integer.toString(BluetoothManager.COD_VALUE_MOBILE);
	private final static String DEFAULT_DEVICEADDR = "112233445566";
	private final static String DEFAULT_DEVICENAME = "StarBluetooth";
	private final static String DEFAULT_HOST = "127.0.0.1";
	private final static String DEFAULT_UUID = "1234";
	private final static String DEFAULT_LOCALNAME = "LocalName";
	private final static String DEFAULT_SPECDATA = "123456";
	private final static String DEFAULT_COUNT = "0";
	private final static String DEFAULT_MAXCONNECTION = "3";
	
	private final static String SECTION_OWNDEVICE = "OwnDevice";
	private final static String KEY_DEVICEADDR = "deviceAddr";
	private final static String KEY_DEVICENAME = "deviceName";
	private final static String KEY_DEVICETYPE = "deviceType";
	private final static String KEY_SPECDATA = "specData";
	private final static String KEY_LOCALNAME = "localName";
	private final static String KEY_UUID = "uuid";

	private final static String SECTION_DEVICE = "Device";
	private final static String KEY_COUNT = "count";
	
	/**
	 * Entries are numbered from 1, and the count key in the Device section sets how many are read:
	 * a count of 3 reads Device_1, Device_2 and Device_3.
	 */
	private final static String SECTION_DEVICE_PREFIX = "Device_";
	private final static String KEY_SPP = "spp";
	private final static String KEY_HDP = "hdp";
	private final static String KEY_REGISTERED = "registered";
	private final static String KEY_LASTSELECTED = "lastSelected";
	
	private final static String SECTION_SCANNINGDEVICE = "ScanningDevice";
	private final static String KEY_MAXCONNECTION = "maxConnection";
	private final static String KEY_HOST = "host";
	
	private final static String KEY_PROJECTNAME = "projectName";

	private final static String BLUETOOTH_FILE_NAME= "bluetooth.ini";
	/**
	 * File names are appended directly to Const.PATH_LIB_BLUETOOTH here and below, so that prefix
	 * has to end with a separator for the files to land inside the directory.
	 */
	private final static String BLUETOOTH_FILENAME_PATH = Const.PATH_LIB_BLUETOOTH + BLUETOOTH_FILE_NAME;
	private final static String DEVICE_FILE_NAME_SUFFIX = ".ini";
	private final static String REMOTELAUNCH_FILE_NAME = "remotelaunch.ini";
	private final static String INPUT_FILE_NAME = "input.dat";
	private final static String MDEP_FILE_NAME = "mdep.dat";

	public final static int COD_VALUE_PC = 0x0104;
	public final static int COD_VALUE_MOBILE = 0x0204;
	public final static int COD_VALUE_BLOOD_PRESSURE_MONITOR = 0x0007;
	public final static int COD_VALUE_THERMOMETER = 0x0008;
	/**
	 * Private constructor: the class is used only through its static methods.
	 */
	private BluetoothManager(){
	}

	/**
	 * Bluetooth用情報を取得する
	 * @return Bluetooth用情報
	 */
	
	public static BluetoothBean read(){

		BluetoothBean bb = new BluetoothBean();
		IniFileEntity ife = new IniFileEntity(BLUETOOTH_FILENAME_PATH);

		// When bluetooth.ini cannot be read, a fresh entity is filled with the defaults and saved;
		// a failed save is ignored and the defaults still feed the rest of the method, so a
		// missing file yields the default settings.
		try {
			ife.read();
		} catch (Exception e) {
			IniFileEntity ifeWrite = new IniFileEntity(BLUETOOTH_FILENAME_PATH);
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_DEVICEADDR, DEFAULT_DEVICEADDR);
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_DEVICENAME, DEFAULT_DEVICENAME);
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_DEVICETYPE, DEFAULT_DEVICETYPE);
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_SPECDATA, DEFAULT_SPECDATA);
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_LOCALNAME, DEFAULT_LOCALNAME);			
			ifeWrite.setSectionAttribute(SECTION_OWNDEVICE, KEY_UUID, DEFAULT_UUID);
			ifeWrite.setSectionAttribute(SECTION_DEVICE, KEY_COUNT, DEFAULT_COUNT);
			ifeWrite.setSectionAttribute(SECTION_SCANNINGDEVICE, KEY_MAXCONNECTION, DEFAULT_MAXCONNECTION);
			ifeWrite.setSectionAttribute(SECTION_SCANNINGDEVICE, KEY_HOST, DEFAULT_HOST);
			try{ifeWrite.save();}catch(Exception e1){}
			ife = ifeWrite;

		}
		// Any exception in this block leaves bb as the empty BluetoothBean created at the start,
		// so one malformed section discards all parsed data, not just part of it.
		try {
			IniFileEntity.IniSection ini = ife.getSection(SECTION_OWNDEVICE);
			BluetoothDeviceDataBean od = new BluetoothDeviceDataBean(
					ini.getAttribute(KEY_DEVICENAME,""),
					ini.getAttribute(KEY_DEVICEADDR,""),
					ini.getAttribute(KEY_DEVICETYPE),
					ini.getAttribute(KEY_SPECDATA,""),
					ini.getAttribute(KEY_LOCALNAME,""),
					ini.getAttribute(KEY_UUID,"")
					);
			
			List<BluetoothDeviceBean> si = new ArrayList<BluetoothDeviceBean>();
			int count = 0;
			// A missing or non-numeric count is treated as zero devices.
			try{
				String countStr;
				countStr = ife.getSectionAttribute(SECTION_DEVICE, KEY_COUNT);
				count = Integer.parseInt(countStr);
			}catch(Exception e){
				count = 0;
			}
			for(int i = 1; i <= count; i++){

				ini = ife.getSection(SECTION_DEVICE_PREFIX + i);
				String deviceAddr = "";
				// If reading the address throws, it stays empty and the entry is skipped instead
				// of aborting the whole read.
				try{deviceAddr = ini.getAttribute(KEY_DEVICEADDR,"");}catch(Exception e){}
				if(!"".equals(deviceAddr)){
					BluetoothDeviceBean bdb = new BluetoothDeviceBean(
							deviceAddr,
							ini.getAttribute(KEY_SPP),
							ini.getAttribute(KEY_HDP),
							ini.getAttribute(KEY_REGISTERED),
							ini.getAttribute(KEY_LASTSELECTED),
							readDevice(deviceAddr));
					// Only HDP devices have an <address>.ini. An HDP device whose file cannot be
					// read is dropped without error; other devices keep only their address.
					BluetoothDeviceDataBean dataBean = readDevice(deviceAddr);
					if(null == dataBean && !bdb.isHdp()){
						dataBean = new BluetoothDeviceDataBean("", deviceAddr, null, "", "", "");
					}
					if(null != dataBean){
						bdb.setBluetoothDeviceData(dataBean);
						si.add(bdb);
					}
				}
			}
			// Sorting here sets the order of the returned list and therefore the Device_n
			// numbering on the next writeBluetoothFile, which writes in list order.
			Collections.sort(si, new LastselectedComparator());
			
			ini = ife.getSection(SECTION_SCANNINGDEVICE);
			List<List<String>> remoteLaunch = readRemoteLaunch();
			// Each remotelaunch entry is [address, projectName]; it sets the name on the first
			// device with that address, a later entry for the same address overwrites an earlier
			// one, and addresses with no matching device are ignored.
			for(int i = 0; i < remoteLaunch.size(); i++ ){
				List<String> rBdb = remoteLaunch.get(i);
					for(int j = 0; j < si.size(); j++){
						BluetoothDeviceBean bdb = si.get(j);
						if(bdb.getBluetoothAddress().equals(rBdb.get(0))){
							bdb.setProjectName(rBdb.get(1));
							break;
					}
				}
			}
			
			// maxConnection and host come from the ScanningDevice section fetched before the
			// remote-launch loop.
			bb = new BluetoothBean(
					od,
					si,
					ini.getAttribute(KEY_MAXCONNECTION),
					ini.getAttribute(KEY_HOST));

		} catch (Exception e) {
		}

		return bb;
	}
	/**
	 * The address comes from the file name, not the file contents, which is why writeDeviceFile
	 * stores no deviceAddr key. Any failure, such as a missing file or Device section, yields
	 * null; readMdep supplies an empty or partial MDEP list rather than failing.
	 */
	protected static BluetoothDeviceDataBean readDevice(String deviceAddr){
		IniFileEntity ife = new IniFileEntity(Const.PATH_LIB_BLUETOOTH
				+ deviceAddr
				+ DEVICE_FILE_NAME_SUFFIX);
		try {
			ife.read();
			IniFileEntity.IniSection ini = ife.getSection(SECTION_DEVICE);
			BluetoothDeviceDataBean bdb = new BluetoothDeviceDataBean(
					ini.getAttribute(KEY_DEVICENAME,""),
					deviceAddr,
					ini.getAttribute(KEY_DEVICETYPE),
					ini.getAttribute(KEY_SPECDATA,""),
					ini.getAttribute(KEY_LOCALNAME,""),
					ini.getAttribute(KEY_UUID,"")
					);
			bdb.setBluetoothMDEPBeanList(readMdep(deviceAddr));
			return bdb;
		} catch (Exception e) {
			return null;
		}
	}

	protected static List<List<String>> readRemoteLaunch(){
		List<List<String>> launchRemotelaunch = new ArrayList<List<String>>();
		
		IniFileEntity ife = new IniFileEntity(Const.PATH_LIB_BLUETOOTH + REMOTELAUNCH_FILE_NAME);
		try{
			ife.read();
			// Each result element is a two-item list: address, then project name (empty if
			// absent). A failure part-way, such as a missing file or bad count, returns only the
			// entries collected so far.
			int count = Integer.parseInt(ife.getSectionAttribute(SECTION_DEVICE, KEY_COUNT));
			for(int i = 1; i <= count; i++){
				List<String> data = new ArrayList<String>();
				IniFileEntity.IniSection ini = ife.getSection(SECTION_DEVICE_PREFIX + i);
				String deviceAddr = "";
				deviceAddr = ini.getAttribute(KEY_DEVICEADDR,"");
				if(!"".equals(deviceAddr)){
					data.add(deviceAddr);
					data.add(ini.getAttribute(KEY_PROJECTNAME,""));
					launchRemotelaunch.add(data);
				}
			}
		}catch(Exception e){
		}
		
		return launchRemotelaunch;
	}

	protected static void writeBluetoothFile(BluetoothBean bb)throws Exception{
		try{
		// The entity is built from scratch rather than read, so only the sections set here are
		// saved: OwnDevice, Device with the count, Device_1 to Device_n in list order, and
		// ScanningDevice.
		IniFileEntity ife = new IniFileEntity(BLUETOOTH_FILENAME_PATH);
		IniFileEntity.IniSection ini = ife.new IniSection(SECTION_OWNDEVICE);
		ife.addSection(ini);
		ini.setAttribute(KEY_DEVICEADDR, bb.getOwnBluetoothDeviceData().getBluetoothAddress());
		ini.setAttribute(KEY_DEVICENAME, bb.getOwnBluetoothDeviceData().getDeviceName());
		ini.setAttribute(KEY_DEVICETYPE, bb.getOwnBluetoothDeviceData().getDeviceType());
		ini.setAttribute(KEY_SPECDATA, bb.getOwnBluetoothDeviceData().getSpecData());
		ini.setAttribute(KEY_LOCALNAME, bb.getOwnBluetoothDeviceData().getLocalname());
		ini.setAttribute(KEY_UUID, bb.getOwnBluetoothDeviceData().getUuid());
		ife.setSectionAttribute(SECTION_DEVICE,KEY_COUNT,Integer.toString(bb.getBdbList().size()));
		for(int i=1;i <= bb.getBdbList().size();i++){
			BluetoothDeviceBean bdb = bb.getBdbList().get(i-1);
			String key =  SECTION_DEVICE_PREFIX + Integer.toString(i);
			IniFileEntity.IniSection ini2 = ife.new IniSection(key);
			ife.addSection(ini2);
			ini2.setAttribute(KEY_DEVICEADDR, bdb.getBluetoothAddress());
			ini2.setAttribute(KEY_SPP, bdb.getSppString());
			ini2.setAttribute(KEY_HDP, bdb.getHdpString());
			ini2.setAttribute(KEY_REGISTERED,bdb.getRegisterdString());
			ini2.setAttribute(KEY_LASTSELECTED,bdb.getLastSelectedString());
		}
		IniFileEntity.IniSection ini3 = ife.new IniSection(SECTION_SCANNINGDEVICE);
		ife.addSection(ini3);
		ini3.setAttribute(KEY_MAXCONNECTION, bb.getMaxConnection());
		ini3.setAttribute(KEY_HOST, bb.getHostListString());
		ife.save();
		}catch(Exception e){
			// The cause is kept and the file name becomes the message, which is how write()
			// reports which file failed.
			throw new Exception(BLUETOOTH_FILE_NAME,e);
		}
	}

	protected static void writeRemoteLaunchFile(BluetoothBean bb)throws Exception{
		try{
		IniFileEntity ife = new IniFileEntity(Const.PATH_LIB_BLUETOOTH + REMOTELAUNCH_FILE_NAME);
		// Same layout as bluetooth.ini's device list: a count, then Device_1 to Device_n holding
		// address and project name.
		ife.setSectionAttribute(SECTION_DEVICE,KEY_COUNT,Integer.toString(bb.getRemoteLaunch().size()));
		for(int i=1;i <= bb.getRemoteLaunch().size();i++){
			BluetoothDeviceBean bdb = bb.getRemoteLaunch().get(i-1);
			String key =  SECTION_DEVICE_PREFIX + Integer.toString(i);
			IniFileEntity.IniSection ini = ife.new IniSection(key);
			ife.addSection(ini);
			ini.setAttribute(KEY_DEVICEADDR, bdb.getBluetoothAddress());
			ini.setAttribute(KEY_PROJECTNAME, bdb.getProjectName());
		}
		ife.save();
		}catch(Exception e){
			throw new Exception(REMOTELAUNCH_FILE_NAME,e);
		}
	}

	protected static void writeDeviceFile(BluetoothBean bb)throws Exception{

		// Only HDP devices get an <address>.ini and directory tree; other devices are saved solely
		// through bluetooth.ini.
		for(int i = 0;i < bb.getBdbList().size();i++){
			BluetoothDeviceBean bdb = bb.getBdbList().get(i);
			String originalName = Const.PATH_LIB_BLUETOOTH
			+ bdb.getOriginalBluetoothAddress()
			+ DEVICE_FILE_NAME_SUFFIX;
			String fileName = Const.PATH_LIB_BLUETOOTH
			+ bdb.getBluetoothAddress()
			+ DEVICE_FILE_NAME_SUFFIX;

			if(bdb.isHdp()){
	   	    	try{
	   	    		// When the address changed, the old <originalAddress>.ini is removed first;
	   	    		// File.delete also returns false for a file that does not exist, and any
	   	    		// failed delete aborts the whole save.
	   	    		if(bdb.getBluetoothDeviceData().isBluetoothAddressChanged()){
	   	    			File deleteFile = new File(originalName);
	   	    			if (!deleteFile.delete()) {
							throw new Exception();
						}
	   	    		}
			   	}catch(Exception e){
			   		throw new Exception(originalName,e);
			   	}

				try{
			   		IniFileEntity ife = new IniFileEntity(fileName);
			   		BluetoothDeviceDataBean bddb = bdb.getBluetoothDeviceData();

					// No deviceAddr key is written because readDevice takes the address from the
					// file name.
					ife.setSectionAttribute(SECTION_DEVICE, KEY_DEVICENAME, bddb.getDeviceName());
					ife.setSectionAttribute(SECTION_DEVICE, KEY_DEVICETYPE, bddb.getDeviceTypeString());
					ife.setSectionAttribute(SECTION_DEVICE, KEY_SPECDATA, bddb.getSpecData());
					ife.setSectionAttribute(SECTION_DEVICE, KEY_LOCALNAME, bddb.getLocalname());
					ife.setSectionAttribute(SECTION_DEVICE, KEY_UUID, bddb.getUuid());
					ife.save();
			   	}catch(Exception e){
			   		throw new Exception(fileName,e);
			   	}

			   	try{
			   		// This must follow the address-change check above, because write(bdb) resets
			   		// the original address; called first, it would hide the change and the old
			   		// .ini would stay.
			   		write(bdb);
			   	}catch(Exception e){
			   		throw e;
			   	}
			}
		}

		// A failed .ini delete counts as an error only if the file still exists, so a removed
		// device that never had one, such as a non-HDP device, passes.
		for(int i = 0;i < bb.getDeleteBdbList().size();i++){
			BluetoothDeviceBean bdb = bb.getDeleteBdbList().get(i);
			String fileName = Const.PATH_LIB_BLUETOOTH
			+ bdb.getBluetoothAddress()
			+ DEVICE_FILE_NAME_SUFFIX;

			try{
		    	File deleteFile = new File(fileName);
				if (!deleteFile.delete() && deleteFile.exists()) {
					throw new Exception();
				}
		    }catch(Exception e){
		    	throw new Exception(fileName,e);
		    }
			
			fileName = Const.PATH_LIB_BLUETOOTH_HDP
				+ bdb.getBluetoothAddress();
			
			try{
				// Removes the device's HDP directory recursively; delete() does not report
				// individual failed deletions.
				delete(new File(fileName));
			}catch(Exception e){
				throw new Exception(fileName,e);
			}
			
		}
		// Reached only when every deletion succeeded; an exception leaves the list intact, so a
		// later write with the same bean tries those deletions again.
		bb.getDeleteBdbList().clear();
	}
	
	/**
	 * ファイルまたはディレクトリを削除する
	 */
	private static void delete(File parent){
	    // Depth-first: children are removed before their directory, since File.delete fails on a
	    // non-empty directory. A missing path is a no-op.
	    if(!parent.exists()) return ;
	    
	    if(parent.isFile()) parent.delete();
	    if(parent.isDirectory()){
	        File[] files = parent.listFiles();
	        for(int i=0;i<files.length;i++){
	            delete(files[i]);
	        }
	        parent.delete();
	    }
	}


	/**
	 * An exception from one step skips the later ones, so a failed bluetooth.ini write leaves the
	 * remote-launch and device files untouched.
	 */
	public static void write(BluetoothBean bb)throws Exception{
		writeBluetoothFile(bb);
		writeRemoteLaunchFile(bb);
		writeDeviceFile(bb);
	}

	protected static void createDeviceAddressDir(BluetoothDeviceDataBean bdb)throws Exception{
		File deletefile = null;
	    try{

			// Uses mkdir, so PATH_LIB_BLUETOOTH_HDP itself must already exist; an existing
			// directory is left as is.
			File deleteFile = new File(Const.PATH_LIB_BLUETOOTH_HDP + bdb.getBluetoothAddress());
            	//ディレクトリが存在しない場合は作成する
            	if(!deleteFile.exists() && !deleteFile.mkdir()){
            		throw new Exception();
	            }
        }catch(Exception e){
            throw new Exception(bdb.getBluetoothAddress() + File.separator,e);
        }
	}
	/**
	 * When the ID changed, the directory of the original ID is renamed to the new one. A plain
	 * file at that path is replaced by an empty directory under the current ID.
	 */
	protected static void renameMdepIdDir(String deviceName,BluetoothMDEPBean bmb)throws Exception{
	    File file = null;
	    try{
			// This becomes the device directory with a trailing separator, to which an MDEP ID is
			// appended. When the ID is unchanged, source and target are the same directory.
			String deleteFileName = File.separator;

			deleteFileName = Const.PATH_LIB_BLUETOOTH_HDP + deviceName+ deleteFileName;
			if(bmb.isMdepidChanged()){
				file = new File(deleteFileName+bmb.getOrignalMdepId());
			}else{
				file = new File(deleteFileName+bmb.getMdepId());
			}
		    if(file.exists()&& file.isDirectory()){
		        // ファイルが存在するとき
				if(!file.renameTo(new File(deleteFileName+bmb.getMdepId()))){
                    throw new Exception();
                }
		    }else if(file.exists()&& !file.isDirectory()){
		        //ファイルだった場合
		        file.delete();
		        // The mkdir results in these branches are not checked, so a directory that could
		        // not be created shows up as a failure in createInputDataFile.
		        new File(deleteFileName+bmb.getMdepId()).mkdir();
		    }else if(!file.exists()){
		        //ファイルも存在しない
		    	new File(deleteFileName+bmb.getMdepId()).mkdir();
		    }
		    // Recording the current ID as the original means the next save sees no ID change.
		    bmb.setOriginalMdepId();
	    }catch(Exception e){
	        throw new Exception(file.getCanonicalPath() + File.separator,e);
	    }
	}
	protected static void createInputDataFile(String deviceName,BluetoothMDEPBean bmb)throws Exception{
	    File file = null;
	    try{
	    	// Relies on renameMdepIdDir having made the <mdepId> directory; an existing input.dat
	    	// is kept unchanged, so its data survives each save.
	    	file = new File(Const.PATH_LIB_BLUETOOTH_HDP + deviceName+File.separator+bmb.getMdepId()+File.separator+INPUT_FILE_NAME);
		    if(!file.exists()&&!file.createNewFile()){
		        throw new Exception();
		    }
	    }catch(Exception e){
	        throw new Exception(file.getCanonicalPath(),e);
	    }
	}

	/**
	 * Throws at the first bean whose ID equals targetNum: with IDs [1, 4], targetNum 4 throws and
	 * 5 returns. A null list has no conflicts.
	 */
	public static void checkRepetitionMdepId(List<BluetoothMDEPBean> bmb,int targetNum)throws Exception{
		if(null == bmb){return;}
		for(BluetoothMDEPBean mb:bmb){
			if(mb.getMdepId() == targetNum) {throw new Exception();}
		}
	}
	
	protected static void renameDeviceNameDir(BluetoothDeviceDataBean bdb)throws Exception{
	    File file = null;
	    try{
			// Unlike createDeviceAddressDir, this requires the original directory to exist; a
			// missing directory or failed rename throws with the new address as message.
			String fromFileName = Const.PATH_LIB_BLUETOOTH_HDP+ bdb.getOriginalBluetoothAddress();
			String toFileName = Const.PATH_LIB_BLUETOOTH_HDP+ bdb.getBluetoothAddress();
		    file = new File(fromFileName);
		    if(file.exists()&& file.isDirectory()){
				if(!file.renameTo(new File(toFileName))){
                    throw new Exception();
                }
		    }else{
		    	throw new Exception();
		    }
	    }catch(Exception e){
	        throw new Exception(bdb.getBluetoothAddress() + File.separator,e);
	    }
	}

	protected static List<BluetoothMDEPBean> readMdep(String deviceAddr){
		  List<BluetoothMDEPBean> b = new ArrayList<BluetoothMDEPBean>();
		  FileReader fs = null;
		  BufferedReader br = null;
		  BluetoothMDEPCsvReader dr = null;
		  try{
		   fs = new FileReader(new File(Const.PATH_LIB_BLUETOOTH_HDP+ deviceAddr+ File.separator + MDEP_FILE_NAME));
		   br = new BufferedReader(fs);
		   dr = new BluetoothMDEPCsvReader(br);
		   while(true){
		    BluetoothMDEPCsvRecord r = dr.readRecord();

		    if(null == r) { break;}

		    // An out-of-range or repeated ID throws into the empty catch below, so the records
		    // before it are returned: for IDs 1, 2, 2, 3 the result holds 1 and 2. A missing
		    // mdep.dat gives an empty list.
		    if((r.getMdepId() < MDEP_ID_MIN) || (r.getMdepId() > MDEP_ID_MAX)) {
		    	throw new Exception();
		    }

		    //IDの数値が重複してないかチェックする
		    checkRepetitionMdepId(b,r.getMdepId());

		    BluetoothMDEPBean bb = new BluetoothMDEPBean(r.getMdepId());
		    bb.setType(r.getType());
		    bb.setRole(r.getRole());
		    b.add(bb);
		   }
		  }catch (Exception e) {

		  }finally{
		   try{
		    dr.close();
		    br.close();
		    fs.close();
		   }catch(Exception e){}
		  }
		  return b;
	}

	protected static void writeMdep(BluetoothDeviceDataBean bdb)throws Exception{
	    FileWriter fw = null;
	    BufferedWriter bw = null;
	    BluetoothMDEPCsvWriter cw = null;
	    String deleteFileName = Const.PATH_LIB_BLUETOOTH_HDP + bdb.getBluetoothAddress() + File.separator+MDEP_FILE_NAME;
	    try{
	        // All records are built before the FileWriter opens and truncates mdep.dat, so an
	        // error while collecting them leaves the old file intact.
	        List<BluetoothMDEPCsvRecord> bmcr = new ArrayList<BluetoothMDEPCsvRecord>();
	        Iterator<BluetoothMDEPBean> it = bdb.getBluetoothMDEPBeanList().iterator();

	        while(it.hasNext()){
	        	BluetoothMDEPBean bm = it.next();
	        	BluetoothMDEPCsvRecord bmc = new BluetoothMDEPCsvRecord();
	        	bmc.setMdepId(bm.getMdepId());
	        	bmc.setType(bm.getType());
	        	bmc.setRole(bm.getRole());
	        	bmcr.add(bmc);
	        }

	        // The path uses the current address, so the device directory must already be renamed
	        // or created, which write(BluetoothDeviceBean) does first.
	        fw = new FileWriter(new File(deleteFileName));
	        bw = new BufferedWriter(fw);
	        cw = new BluetoothMDEPCsvWriter(bw);

	        Iterator<BluetoothMDEPCsvRecord> mi = bmcr.iterator();

	        while(mi.hasNext()){
	        	cw.writeRecord(mi.next());
	        }
	    }catch(Exception e){
	        throw new Exception(deleteFileName,e);
	    }finally{

	      try{
	    	  cw.close();
	    	  bw.close();
	    	  fw.close();
	      }catch(Exception e){	    }
	    }
	}

	protected static void write(BluetoothDeviceBean bdb)throws Exception{
		// This directory step must precede writeMdep and the MDEP loop, which all build paths from
		// the current address.
		if(bdb.getBluetoothDeviceData().isBluetoothAddressChanged()){
			renameDeviceNameDir(bdb.getBluetoothDeviceData());
		}else{
			createDeviceAddressDir(bdb.getBluetoothDeviceData());
		}
		// The current address becomes the original, so the next save sees no address change.
		bdb.getBluetoothDeviceData().setOriginalBluetoothAddress();
		writeMdep(bdb.getBluetoothDeviceData());
		Iterator<BluetoothMDEPBean> bmi = bdb.getBluetoothDeviceData().getBluetoothMDEPBeanList().iterator();
        while (bmi.hasNext()) {
            BluetoothMDEPBean bmb = bmi.next();
            //ディレクトリ名をMDEP IDに合わせる
            renameMdepIdDir(bdb.getBluetoothDeviceData().getBluetoothAddress(),bmb);
            //input.datファイルを作成する
            createInputDataFile(bdb.getBluetoothDeviceData().getBluetoothAddress(),bmb);
        }
       	// Directories of removed MDEPs are deleted after the kept ones are renamed; each path uses
       	// the device bean's address and the removed bean's current MDEP ID.
       	for(int i = 0; i < bdb.getBluetoothDeviceData().getDeleteMdepBeanList().size(); i++){
    		BluetoothMDEPBean bmb = bdb.getBluetoothDeviceData().getDeleteMdepBeanList().get(i);
    		String deleteFileName = Const.PATH_LIB_BLUETOOTH_HDP
	    	+ bdb.getBluetoothAddress()
	    	+ File.separator+bmb.getMdepId();
	    	try{
	    		delete(new File(deleteFileName));
	    	}catch(Exception e){
	    		throw new Exception(deleteFileName,e);
	    	}
    	}
    	// Reached only when every MDEP deletion succeeded, so a failure leaves the pending list
    	// for a later write.
    	bdb.getBluetoothDeviceData().getDeleteMdepBeanList().clear();
	}
}
