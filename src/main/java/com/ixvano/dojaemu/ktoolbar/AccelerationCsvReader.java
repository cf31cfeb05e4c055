/*
 * Reads one CSV line at a time into an AccelerationCsvRecord with six required fields in fixed
 * order: X, Y, Z, roll, pitch, screen orientation. Each field comes from CsvUtil.readToken on the
 * same StringReader, so the order of the calls decides which field each token fills. A missing or
 * empty field throws an IOException naming the line and field.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class AccelerationCsvReader {
	private BufferedReader br;
	/**
	 * Counts the lines read so far. This is the 1-based line number in error messages.
	 */
	private long lineCounter = 0;

	public AccelerationCsvReader(BufferedReader br) {
		this.br = br;
	}

	public AccelerationCsvRecord readRecord() throws IOException {
		String line = br.readLine();
		if (line == null) {
			// At end of input the method returns null and leaves the counter unchanged. Callers
			// loop until null.
			return null;
		}
		lineCounter++;
		AccelerationCsvRecord record = new AccelerationCsvRecord();

		StringReader sr = new StringReader(line);
		String token = null;
		token = CsvUtil.readToken(sr, ',', false);

		//accelerationX
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 1項目目。項目番号[1] 項目名[accelerationX/X軸]の処理中において不正な終端を検知しました。");
		}
		// An empty field such as ",2,3,4,5,6" is rejected as a missing required value.
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 1項目目。項目番号[1] 項目名[accelerationX/X軸]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setAccelerationX(token);

		//accelerationY
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 2項目目。項目番号[2] 項目名[accelerationY/Y軸]の処理中において不正な終端を検知しました。");
		}
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 2項目目。項目番号[2] 項目名[accelerationY/Y軸]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setAccelerationY(token);

		//accelerationZ
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 3項目目。項目番号[3] 項目名[accelerationZ/Z軸]の処理中において不正な終端を検知しました。");
		}
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 3項目目。項目番号[3] 項目名[accelerationZ/Z軸]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setAccelerationZ(token);

		//roll
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 4項目目。項目番号[4] 項目名[roll/ロール角]の処理中において不正な終端を検知しました。");
		}
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 4項目目。項目番号[4] 項目名[roll/ロール角]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setRoll(token);

		//pitch
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 5項目目。項目番号[5] 項目名[pitch/ピッチ角]の処理中において不正な終端を検知しました。");
		}
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 5項目目。項目番号[5] 項目名[pitch/ピッチ角]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setPitch(token);

		//screenOrientation
		token = CsvUtil.readToken(sr, ',', true);
		if (token == null) {
			throw new IOException("入力" + lineCounter + "行目 6項目目。項目番号[6] 項目名[screenOrientation/向き]の処理中において不正な終端を検知しました。");
		}
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter + "行目 6項目目。項目番号[6] 項目名[screenOrientation/向き]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		record.setScreenOrientation(token);

		return record;
	}

	/**
	 * After an exception, this count includes the line that failed.
	 */
	public long getLineCounter() {
		return lineCounter;
	}

	/**
	 * Closes the BufferedReader passed to the constructor.
	 */
	public void close() throws IOException {
		br.close();
	}
}
