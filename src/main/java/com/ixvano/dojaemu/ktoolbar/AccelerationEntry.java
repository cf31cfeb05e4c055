/*
 * Holds one acceleration entry as six string values plus the numeric id that names its file. It
 * also fixes the entry directory and order file under the emu.home system property. load reads an
 * entry's ".acc" file, and save writes it while keeping existing '#' lines, optionally appending
 * the id to the order file.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;


class AccelerationEntry {
	/**
	 * Used both as the "<id>.acc" file name and as the line written to the order file.
	 */
	private int entryId = 0;
	/**
	 * Values are kept as strings and never parsed here; each defaults to "0".
	 */
	private String accelerationX = "0";
	private String accelerationY = "0";
	private String accelerationZ = "0";
	private String roll = "0"; // roll角
	private String pitch = "0"; // pitch角
	private String screenOrientation = "0";
	public AccelerationEntry() {
	}
	public void setEntryId(int inEntryId) {
		entryId  = inEntryId;
	}
	public int getEntryId() {
		return entryId;
	}
	public void setAccelerationX(String inAccelerationX) {
		accelerationX  = inAccelerationX;
	}
	public String getAccelerationX() {
		return accelerationX;
	}
	public void setAccelerationY(String inAccelerationY) {
		accelerationY  = inAccelerationY;
	}
	public String getAccelerationY() {
		return accelerationY;
	}
	public void setAccelerationZ(String inAccelerationZ) {
		accelerationZ  = inAccelerationZ;
	}
	public String getAccelerationZ() {
		return accelerationZ;
	}
	public void setRoll(String inRoll) {
		roll  = inRoll;
	}
	public String getRoll() {
		return roll;
	}
	public void setPitch(String inPitch) {
		pitch  = inPitch;
	}
	public String getPitch() {
		return pitch;
	}
	public void setScreenOrientation(String inScreenOrientation) {
		screenOrientation  = inScreenOrientation;
	}
	public String getScreenOrientation() {
		return screenOrientation;
	}

	/**
	 * Resolves to <emu.home>/lib/location/acceleration; if the property is unset, StringBuffer
	 * appends the text "null" in its place.
	 */
	public static final File ACCELERATION_DIR =
		new File(new StringBuffer().append(System.getProperty("emu.home")).append(
				File.separator).append("lib").append(File.separator).append(
				"location").append(File.separator).append("acceleration").toString());

	/**
	 * Lives inside the entry directory and lists one id per line in display order.
	 */
	public static final File ACCELERATION_ORDER =
		new File(new StringBuffer().append(System.getProperty("emu.home")).append(
				File.separator).append("lib").append(File.separator).append(
				"location").append(File.separator).append("acceleration").append(
				File.separator).append("acceleration_order").toString());

	/**
	 * Resets the six values to "0" but leaves entryId unchanged.
	 */
	public void init() {
		setAccelerationX("0");
		setAccelerationY("0");
		setAccelerationZ("0");
		setRoll("0");
		setPitch("0");
		setScreenOrientation("0");
	}

	/**
	 * Returns false without touching the values when the path is not an existing plain file.
	 */
	public boolean load(String fileName) throws FileNotFoundException, IOException {
		File f = new File(fileName);
		BufferedReader input = null;
		FileReader fr = null;
		String tmp;
		boolean finished = false;
		if (f.exists() && f.isFile()) {
			try {
				fr = null; input = null;
				fr = new FileReader(f);
				input = new BufferedReader(fr);
				tmp = null;
				while ((tmp = input.readLine()) != null) {
					// Lines starting with '#' are comments; save carries them over.
					if (tmp.startsWith("#")) {
						continue;
					}
					// StringTokenizer skips empty fields, so "1,,2,3,4,5" yields five tokens and
					// the line is ignored. Extra tokens past the sixth are ignored. Every
					// qualifying line overwrites the values, so the last one wins.
					StringTokenizer stk = new StringTokenizer(tmp, ",");
					if (stk.countTokens() < 6) {
						continue;
					} else {
						setAccelerationX(stk.nextToken());
						setAccelerationY(stk.nextToken());
						setAccelerationZ(stk.nextToken());
						setRoll(stk.nextToken());
						setPitch(stk.nextToken());
						setScreenOrientation(stk.nextToken());
						finished = true;
					}
				}
				input.close();
			} catch (Exception e) {
				init(); // 失敗時の初期化
				finished = false;
			} finally {
				try {
					if (input != null) {
						input.close();
						input = null;
					}
				} catch (Exception e2) {}
			}
		}
		return finished;
	}

	/**
	 * 加速度ファイル(".acc"という拡張子のファイルの実体)を保存します。
	 * @param inputText
	 * @throws IOException
	 */
	public void save(String inputText, String defaultFileName, boolean accOrder) throws IOException {
		FileWriter fw = null;
		BufferedWriter output = null;
		FileReader fr = null;
		BufferedReader input = null;
		// Existing '#' lines in the target file are collected and written back before the new
		// text; all other old lines are discarded.
		String orgFileName =
			new StringBuffer().append(ACCELERATION_DIR.getPath()).append(File.separator)
			.append(defaultFileName).toString();
		File f = new File(ACCELERATION_DIR, defaultFileName);
		try {
			String comment = "";
			if (f.exists() && f.isFile()) {
				fr = null; input = null;
				fr = new FileReader(orgFileName);
				input = new BufferedReader(fr);
				String tmp = null;
				while ((tmp = input.readLine()) != null) {
					if (tmp.startsWith("#")) {
						comment  = new StringBuffer().append(comment).append(
							tmp).append('\n').toString();
					} else {
						continue;
					}
				}
				input.close();
			}
			fw = null; output = null;
			fw = new FileWriter(orgFileName, false);
			output = new BufferedWriter(fw);
			if (! comment.equals("")) {
				output.write(comment);
			}
			// inputText is written exactly as given, with no newline added.
			output.write(inputText);
			output.flush();
			output.close();
			// The order file is rewritten with its old lines, each ending in '\n', and the id is
			// appended last, even if it is already listed.
			if (accOrder) {
				String tmp = "";
				if (ACCELERATION_ORDER.exists() && ACCELERATION_ORDER.isFile()) {
					fr = null; input = null;
					fr = new FileReader(ACCELERATION_ORDER);
					input = new BufferedReader(fr);
					String str = null;
					while ((str = input.readLine()) != null) {
						tmp = new StringBuffer().append(tmp).append(str).append('\n').toString();
					}
					input.close();
				}
				fw = null; output = null;
				fw = new FileWriter(ACCELERATION_ORDER, false);
				output = new BufferedWriter(fw);
				if (! tmp.equals("")) {
					output.write(tmp);
				}
				output.write(new StringBuffer().append(
					Integer.toString(getEntryId())).append('\n').toString());
				output.flush();
				output.close();
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (input != null) {
					input.close();
					input = null;
				}
				if (output != null) {
					output.close();
					output = null;
				}
			} catch (Exception e) {}
		}
	}
}
