/*
 * Keeps pedometer entries as key=value text files, one per entry, in lib/pedom under the emu.home
 * system property. loadMasterEntry reads every file ending in .ped, sorts the entries by date and
 * caches the array. checkDate searches that cache, so it returns false until a load has run and
 * does not see later saves or deletes until the next load. setEntryData, delete and checkExists
 * each work on a single file named by the caller.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

class PedometerData {

	public static final String PATH = ".ped";

	private File PEDOM_BASE_DIR = new File(System.getProperty("emu.home") + File.separator 
				+ "lib" + File.separator + "pedom");

	private PedometerEntry[] pEntry = null;

	public PedometerData() {
	}

	/**
	 *  master　ＤＢ読込
	 */
	public PedometerEntry[] loadMasterEntry() throws Exception {
		if (! PEDOM_BASE_DIR.exists()) {
			pEntry = null;
			return null;
		}

		// The first pass sizes the array exactly to the number of .ped names, and the second pass
		// fills it in the same order.
		String str[] = PEDOM_BASE_DIR.list();

		int k = 0;
		for (int i = 0; i < str.length; i++) {
			if (str[i].endsWith(PATH)) {
				k++;
			}
		}

		pEntry = new PedometerEntry[k];

		int n = 0;
		for (int i = 0; i < str.length; i++) {
			if (str[i].endsWith(PATH)) {
				// A file that fails to read leaves a null slot in the array instead of shrinking
				// it.
				pEntry[n] = loadEntryData(str[i]);
				n++;
			}
		}

		// Sorted in ascending date order by the comparator below.
		Arrays.sort(pEntry,new DataComparator());

		return pEntry;
	}

	/**
	 *  master　ＤＢ登録
	 */
	public void setEntryData(PedometerEntry pEntry) throws Exception {

		if (pEntry == null) return;

		File f = new File(PEDOM_BASE_DIR.getPath() + File.separator + pEntry.getFileName());

		// Any old file is removed first. If writing fails, the partial file is removed too and a
		// bare Exception is thrown.
		if (f.exists()) {
			f.delete();
		}
		Hashtable h = new Hashtable();
		h.put("aerobicsTime", pEntry.getAerobicsTime());
		h.put("amountOfCombustionFat", pEntry.getAmountOfCombustionFat());
		h.put("consumptionCalorie", pEntry.getConsumptionCalorie());
		h.put("date", pEntry.getDate());
		h.put("distance", pEntry.getDistance());
		h.put("numberOfAerobicsSteps", pEntry.getNumberOfAerobicsSteps());
		h.put("numberOfSteps", pEntry.getNumberOfSteps());

		if (! save(h,f)) {
			f.delete();
			throw new Exception();
		}
	}

	public void delete(String key) {

		File pEntry = new File(PEDOM_BASE_DIR.getPath() + File.separator + key);
		if (pEntry.exists()) {
			pEntry.delete();
		}
	}

	public boolean checkDate(Date date) {
		// Matches on the yyyy/MM/dd text, so any time of day on the same calendar day counts. Null
		// slots are skipped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String str = sdf.format(date);

		boolean bl = false;
		if (pEntry == null) return bl;

		for (int i = 0; i < pEntry.length; i++) {
			if (pEntry[i] != null && str.equals(pEntry[i].getDate())) {
				bl = true;
			}
		}
		return bl;
	}

	public boolean checkExists(String name) {

		File f = new File(PEDOM_BASE_DIR.getPath() + File.separator + name);

		return f.exists();
	}

	private PedometerEntry loadEntryData(String str) throws Exception {
		File propFile = new File(PEDOM_BASE_DIR.getPath() + File.separator + str);
		PedometerEntry pEntry = new PedometerEntry();

		Hashtable h = new Hashtable();

		if (! load(h, propFile)) {
			System.out.println("load--error");
			return null;
		}

		pEntry.setFileName(str);
		pEntry.setDate((String)h.get("date"));
		pEntry.setAerobicsTime((String)h.get("aerobicsTime"));
		pEntry.setAmountOfCombustionFat((String)h.get("amountOfCombustionFat"));
		pEntry.setDistance((String)h.get("distance"));
		pEntry.setNumberOfAerobicsSteps((String)h.get("numberOfAerobicsSteps"));
		pEntry.setNumberOfSteps((String)h.get("numberOfSteps"));
		pEntry.setConsumptionCalorie((String)h.get("consumptionCalorie"));

		return pEntry;
	}

	/**
	 * Splits each line at its first '=' and trims both sides, so a value may itself contain '='.
	 * Lines with no '=', or that start with '=', are skipped. The text is read in the platform
	 * default charset. Returns false on any exception, keeping the keys already read.
	 */
	private boolean load(Hashtable h, File f) {

		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		boolean b = true;
		try {
			fis = new FileInputStream(f);
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);

			String s = null;
			String key = null;
			String value = null;
			int i = 0;
			String str1 = null;
			String str2 = null;

			while ((s = br.readLine()) != null) {
				i = s.indexOf("=");

				if (i > 0) {
					key = s.substring(0, i).trim();
					value = s.substring(i + 1).trim();

					if (key.length() > 0) {
						h.put(key, value);
					}
				}
			}
		} catch (Exception e) {
			b = false;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (isr != null) {
					isr.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) { }
		}
		return b;
	}

	/**
	 * Writes one key=value line per entry in Hashtable enumeration order, which is unspecified.
	 * PrintStream does not throw on write errors, so checkError is what reports a failed write.
	 */
	private boolean save(Hashtable h, File f) {

		FileOutputStream fos = null;
		PrintStream ps = null;

		boolean b = true;
		try {
			fos = new FileOutputStream(f);
			ps = new PrintStream(fos);

			String key = null;
			String value = null;

			for (Enumeration e = h.keys(); e.hasMoreElements();) {
				key = (String)e.nextElement();
				value = (String)h.get(key);
				ps.println(key + "=" + value);
			}
			if (ps.checkError()) {
				b = false;
			}

			
		} catch (Exception e) {
			b = false;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) { }
		}
		return b;
	}

	/**
	 * Orders entries by their yyyy/MM/dd date. A non-entry argument, such as a null slot, or a
	 * date that will not parse makes the pair compare as equal.
	 */
	class DataComparator implements Comparator {
		public int compare(Object no1, Object no2) {

			int k = 0;
			Date date1 = null;
			Date date2 = null;

			if ( (no1 instanceof PedometerEntry) && (no2 instanceof PedometerEntry) ) {
				PedometerEntry e1 = (PedometerEntry)no1;
				PedometerEntry e2 = (PedometerEntry)no2;

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				try {
					date1 = sdf.parse(e1.getDate());
					date2 = sdf.parse(e2.getDate());
					k = date1.compareTo(date2);
    			} catch (ParseException pe) {
					return 0;
				}
			}
		return k;
		}
	}
}
