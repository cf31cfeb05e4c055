package com.ixvano.dojaemu.ktoolbar.iapplibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * File List
 * 
 *
 */
class IAppLibFileList{
	
	// Root path String
	private String rootDir = "";
	// File List
	private ArrayList files = new ArrayList();
	// Directory List
	private ArrayList dirs = new ArrayList();
	
	/**
	 * Constructor
	 * @param rootDir Root path String
	 * @throws FileNotFoundException when Argument is not Directory
	 */
	IAppLibFileList(String rootDir) throws FileNotFoundException {
		// The root must already exist as a directory. It is checked only here, not again when the
		// tree is walked.
		File file = new File(rootDir);
		if(!file.isDirectory()) {
	        throw new
	            FileNotFoundException("Argument is not Directory") ;
	    }
		this.rootDir = rootDir;
	}
	
	/**
	 * Create File and Directory List from Root Directory.
	 * @param ext Extension of Search File
	 * @return File List ArrayList
	 */
	ArrayList getFileList(String ext) {
		// File
		ArrayList list = new ArrayList();
		
		// Start Directory
		list.add(this.rootDir);
		
		// Loop flag
		boolean flag = true;
		
		// Breadth-first walk. Each pass lists every directory in list, and the subdirectories
		// found become the next pass, so files come out one depth level at a time, starting with
		// the root.
		while(flag) {
			for(int i = 0; i < list.size(); i ++) {
				this.getListInDir((String)list.get(i), ext);
			}
			if(this.dirs.size() == 0) {
				flag = false;
			}
			else {
				list.clear();
				list.addAll(this.dirs);
				this.dirs.clear();
			}
		}
		
		// This returns the instance field itself. Every call appends to it, so one instance
		// gathers results from all its calls.
		return this.files;
	}
	
	/**
	 * Create File and Directory List from Root Directory.
	 * @return File List ArrayList
	 */
	ArrayList getFileList() {
		// A null extension means every regular file is listed.
		return this.getFileList((String)null);
	}
	
	/**
	 * Create File and Directory List from Directory in argument 
	 * @param path Directory Path
	 * @param ext Extension of Search File
	 */
	private void getListInDir(String path, String ext) {
		// File
		ArrayList temp = new ArrayList();
		// Directory
		ArrayList dirtemp = new ArrayList();
		
		// Get File Array
		File[] dir = new File(path).listFiles();
		if(dir == null) {
			return;
		}
		
		// File and Diretory
		for(int i = 0; i < dir.length; i ++) {
			if(dir[i].isFile()) {
				String fname = dir[i].getName();
				// The match is a case-insensitive suffix test. For example, ".class" matches
				// "A.CLASS".
				if(ext != null) {
					String cext = ext.toLowerCase();
					String used = fname.toLowerCase();
					if(used.endsWith(cext)) {
						temp.add(dir[i].getName());
					}
				}
				else {
					temp.add(dir[i].getName());
				}
			}
			else if(dir[i].isDirectory()) {
				// Directories keep their full path for the next pass, while files keep only their
				// name and are joined with path below.
				dirtemp.add(dir[i].getPath());
			}
		}
		
		// Sort
		Object[] disp = {  };
		disp = dirtemp.toArray();
		Arrays.sort(disp);
		this.dirs.addAll(Arrays.asList(disp));
		
		// Sort
		disp = null;
		disp = temp.toArray();
		Arrays.sort(disp);
		for(int i = 0; i < temp.size(); i ++) {
			this.files.add(
					path + File.separator + (String)disp[i]
					);
		}
	}

}
