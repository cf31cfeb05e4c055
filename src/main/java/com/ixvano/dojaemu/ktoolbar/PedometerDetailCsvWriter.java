/*
 * Turns each PedometerDetailCsvRecord into one CSV text line on a caller-supplied BufferedWriter
 * and counts the lines it finishes. writeRecord converts the six int fields to decimal text in a
 * fixed order. It checks each text against a length of 1 to 5 bytes, writes it, and puts a comma
 * between fields and a line break after the last one. The only state kept between calls is the
 * writer and the line count. flush and close pass straight through to the writer, so after close
 * no further writeRecord call can be expected to work.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * CSVデータ書き出しクラス::CSVデータベースの書き出しクラスです。
 */
public class PedometerDetailCsvWriter {
	
	/**
	 * 出力ライター
	 */
	private BufferedWriter writer;
	
	/**
	 * 処理中の行数
	 */
	private long lineCounter = 0L;

	/**
	 * コンストラクタ
	 * 
	 * @param iWriter 出力ライター
	 */
	public PedometerDetailCsvWriter(BufferedWriter iWriter) {
		// The writer is kept as given and used by every later call; close() closes this same
		// object.
		this.writer = iWriter;
	}

	/**
	 * 1レコードを検証し、CSVの1行として書き出します。
	 * 
	 * @param iRecord csv 1行分の情報
	 * @throws IOException ファイルIO例外
	 */
	public void writeRecord (PedometerDetailCsvRecord iRecord) throws IOException {
		// wWorkIndex is the 1-based column number of the field being checked and is used only in
		// error messages. lineCounter + 1 gives the 1-based number of the line being written.
		int wWorkIndex = 1;
		String wWriteBuffer = null;
		byte[] workBytes = null;
		StringBuffer wSB = null;
		
		// The int becomes its decimal text, for example 120 becomes "120" and -5 becomes "-5".
		// That text is both what the checks measure and what gets written.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicNumberOfSteps());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfSteps/周期ごとの歩数");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		// The length is measured in bytes from the platform default charset. Digits and the minus
		// sign take one byte each in single-byte or ASCII-compatible charsets.
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfSteps/周期ごとの歩数");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		// With the five-byte limit, 99999 ("99999") and -9999 ("-9999") pass. 100000 (six bytes)
		// and -10000 (six bytes) throw an IOException. The message gives the line number, the
		// column number, the field name and the rejected text.
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfSteps/周期ごとの歩数");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		// The field is written only after both length checks have passed, and a comma follows it
		// because another column comes next.
		writer.write(wWriteBuffer);
		writer.write(',');
		// This moves to the next column number and clears the work variables, so the next field
		// starts its checks afresh.
		wWorkIndex = wWorkIndex + 1;
		wWriteBuffer = null;
		workBytes = null;
		wSB = null;

		// Column 2 goes through the same convert, check and write steps, with the same 1 to 5 byte
		// range.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicDistance());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicDistance/周期ごとの歩行距離");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicDistance/周期ごとの歩行距離");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicDistance/周期ごとの歩行距離");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		writer.write(wWriteBuffer);
		writer.write(',');
		wWorkIndex = wWorkIndex + 1;
		wWriteBuffer = null;
		workBytes = null;
		wSB = null;

		// Column 3 uses the same steps.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicNumberOfAerobicsSteps());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicNumberOfAerobicsSteps/周期ごとの有酸素運動の歩数");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		writer.write(wWriteBuffer);
		writer.write(',');
		wWorkIndex = wWorkIndex + 1;
		wWriteBuffer = null;
		workBytes = null;
		wSB = null;

		// Column 4 uses the same steps.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicAerobicsTime());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAerobicsTime/周期ごとの有酸素運動の時間");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAerobicsTime/周期ごとの有酸素運動の時間");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAerobicsTime/周期ごとの有酸素運動の時間");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		writer.write(wWriteBuffer);
		writer.write(',');
		wWorkIndex = wWorkIndex + 1;
		wWriteBuffer = null;
		workBytes = null;
		wSB = null;

		// Column 5 uses the same steps.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicAmountOfCombustionFat());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicAmountOfCombustionFat/周期ごとの燃焼脂肪量");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		writer.write(wWriteBuffer);
		writer.write(',');
		wWorkIndex = wWorkIndex + 1;
		wWriteBuffer = null;
		workBytes = null;
		wSB = null;

		// Column 6 is the last column and is checked the same way.
		wWriteBuffer = String.valueOf(iRecord.getPeriodicConsumptionCalorie());
		if (wWriteBuffer == null) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicConsumptionCalorie/周期ごとの消費カロリー");
			wSB.append("]の");
			wSB.append("処理中において必須項目にnullが与えられていることを検知しました。");
			throw new IOException(wSB.toString());
		}
		workBytes = wWriteBuffer.getBytes();
		if (workBytes.length < 1) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicConsumptionCalorie/周期ごとの消費カロリー");
			wSB.append("]の");
			wSB.append("処理中においてMIN長さ(");
			wSB.append(1);
			wSB.append(")よりも短い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		if (workBytes.length > 5) {
			wSB = new StringBuffer();
			wSB.append("出力");
			wSB.append(lineCounter + 1);
			wSB.append("行目");
			wSB.append(" ");
			wSB.append(wWorkIndex);
			wSB.append("項目目。");
			wSB.append("項目番号[");
			wSB.append(wWorkIndex);
			wSB.append("] ");
			wSB.append("項目名[");
			wSB.append("periodicConsumptionCalorie/周期ごとの消費カロリー");
			wSB.append("]の");
			wSB.append("処理中においてMAX長さ(");
			wSB.append(5);
			wSB.append(")よりも長い値[");
			wSB.append(wWriteBuffer);
			wSB.append("]を検知しました。");
			throw new IOException(wSB.toString());
		}
		writer.write(wWriteBuffer);
		// The last field ends the line with a line break instead of a comma. The separator is the
		// system line separator, as newLine provides.
		writer.newLine();
		// The count goes up only after all six fields are written. If a later field fails, the
		// earlier fields and their commas are already in the writer, but lineCounter stays
		// unchanged. Later error messages then still report the same line number.
		lineCounter++;
	}

	/**
	 * 処理中の行数
	 * 
	 * @return 処理中の行数
	 */
	public long getLineCounter () {
		// This is the number of lines fully written so far. It starts at 0, and a writeRecord call
		// that throws does not increase it.
		return lineCounter;
	}

	/**
	 * 出力ライターをフラッシュします。
	 * 
	 * @throws IOException ファイルIO例外
	 */
	public void flush () throws IOException {
		// Buffered text reaches the underlying stream only when this is called or when the writer
		// is closed.
		writer.flush();
	}

	/**
	 * 出力ライターをクローズします。
	 * 
	 * @throws IOException ファイルIO例外
	 */
	public void close () throws IOException {
		// This closes the BufferedWriter that was passed to the constructor, so the caller should
		// not use that writer afterwards.
		writer.close();
	}
}
