/*
 * Reads a daily pedometer summary CSV one line at a time and turns each line into a
 * PedometerSummaryCsvRecord with eight required fields: a yyyy/MM/dd date followed by seven
 * integers. readRecord pulls one line from the wrapped BufferedReader and bumps the line counter.
 * It then takes fields from that line with CsvUtil.readToken in a fixed order, checking and
 * storing each value before moving to the next. Any failure is raised as an IOException whose
 * message carries the line counter, field number and field name. Callers loop on readRecord until
 * it returns null, then call close.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 歩数計の日別集計CSVのリーダ<br>
 * すべての項目が必須項目です。<br>
 */
public class PedometerSummaryCsvReader {
	/**
	 * CSVリーダ
	 */
	private BufferedReader br;

	/**
	 * 読み込んだ行カウンタ
	 */
	private long lineCounter = 0;

	/**
	 * １項目目日付書式(date)
	 */
	private SimpleDateFormat fSimpleDateFormatDate;

	/**
	 * コンストラクタ。
	 * 
	 * @param br
	 *            CSVリーダ
	 */
	public PedometerSummaryCsvReader(BufferedReader br) {
		this.br = br;
		// The pattern is fixed to slash-separated year/month/day, and this one formatter is reused
		// for every line; SimpleDateFormat keeps mutable state while parsing, so one reader should
		// not be shared across threads.
		fSimpleDateFormatDate = new SimpleDateFormat("yyyy/MM/dd");
		// With lenient parsing off, an out-of-range part such as month 13 throws ParseException
		// instead of rolling over into the next year.
		fSimpleDateFormatDate.setLenient(false);
	}

	/**
	 * CSVを読み込み、１行分のレコードを返す。<br>
	 * ストリーム終了に達した場合はnullを返す。<br>
	 * 
	 * @return レコード
	 * @exception IOException
	 *                読み込みに失敗した
	 */
	public PedometerSummaryCsvRecord readRecord() throws IOException {
		// At end of stream this returns null before lineCounter is touched, so after the last
		// record the counter equals the number of lines consumed.
		String s = br.readLine();
		if (s == null) {
			return null;
		}
		// The line is counted before any field is checked, so error messages use a 1-based line
		// number, and a line that fails to parse still counts as read.
		lineCounter++;
		PedometerSummaryCsvRecord record = new PedometerSummaryCsvRecord();
		// The line is wrapped in a reader so that each readToken call continues from where the
		// previous call stopped; the fields must therefore be read in exactly this order.
		StringReader sr = new StringReader(s);

		String token = null;
		// fieldPos starts at 1 and only feeds the error messages; it never decides which field is
		// parsed.
		int fieldPos = 1;

		// 1項目目
		token = CsvUtil.readToken(sr, ',', false);
		// A null token is treated as the line ending before the required field was found.
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 1項目目。項目番号[" + fieldPos + "] 項目名[date/日付]の処理中において不正な終端を検知しました。");
		}

		// Every field is required, so an empty token is rejected before any parsing is attempted.
		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter
					+ "行目 1項目目。項目番号[" + fieldPos + "] 項目名[date/日付]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		try {
			// A ParseException is turned into an IOException, and the pattern is quoted in the
			// message so the expected format is visible to whoever reads the error.
			record.setDate(fSimpleDateFormatDate.parse(token));
		} catch (ParseException e) {
			throw new IOException("入力" + lineCounter
					+ "行目 1項目目。項目番号[" + fieldPos + "] 項目名[date/日付]の処理中において与えられた形式["
					+ fSimpleDateFormatDate.toPattern() + "]では解析できない文字列[" + token
					+ "]を検知しました。");
		}

		// fieldPos is advanced only after the field has been stored, so each message names the
		// field that actually failed.
		fieldPos++;

		// 2項目目
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 2項目目。項目番号[" + fieldPos + "] 項目名[interval/周期]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter
					+ "行目 2項目目。項目番号[" + fieldPos + "] 項目名[interval/周期]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		// Lengths are measured with getBytes in the platform default charset, so the limit counts
		// bytes, not characters; a non-ASCII character may count as several bytes.
		if (token.getBytes().length < 1) {
			throw new IOException("入力" + lineCounter
					+ "行目 2項目目。項目番号[" + fieldPos + "] 項目名[interval/周期]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		// Nine bytes caps a plain decimal at 999999999, below Integer.MAX_VALUE 2147483647, so a
		// token that passes this check cannot overflow int. For example, 1234567890 is ten bytes
		// and is rejected here before parseInt is reached.
		if (token.getBytes().length > 9) {
			throw new IOException("入力" + lineCounter
					+ "行目 2項目目。項目番号[" + fieldPos + "] 項目名[interval/周期]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			// Integer.parseInt accepts a leading sign but not spaces or a decimal point, so tokens
			// such as " 5" or "1.5" end up in the NumberFormatException branch below.
			record.setInterval(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException("入力" + lineCounter
					+ "行目 2項目目。項目番号[" + fieldPos + "] 項目名[interval/周期]の処理中において数値(int)としては解析できない文字["
					+ token + "]を検知しました。");
		}

		fieldPos++;

		// 3項目目
		token = CsvUtil.readToken(sr, ',', false);
		// Fields 3 through 7 repeat the same null, empty, byte-length and int checks as field 2;
		// they differ only in the setter called and the field name in the message.
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 3項目目。項目番号[" + fieldPos + "] 項目名[numberOfSteps/1日分の歩数]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter
					+ "行目 3項目目。項目番号[" + fieldPos + "] 項目名[numberOfSteps/1日分の歩数]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力" + lineCounter
					+ "行目 3項目目。項目番号[" + fieldPos + "] 項目名[numberOfSteps/1日分の歩数]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力" + lineCounter
					+ "行目 3項目目。項目番号[" + fieldPos + "] 項目名[numberOfSteps/1日分の歩数]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			record.setNumberOfSteps(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException("入力" + lineCounter
					+ "行目 3項目目。項目番号[" + fieldPos + "] 項目名[numberOfSteps/1日分の歩数]の処理中において数値(int)としては解析できない文字["
					+ token + "]を検知しました。");
		}

		fieldPos++;

		// 4項目目
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 4項目目。項目番号[" + fieldPos + "] 項目名[distance/1日分の歩行距離]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException("入力" + lineCounter
					+ "行目 4項目目。項目番号[" + fieldPos + "] 項目名[distance/1日分の歩行距離]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力" + lineCounter
					+ "行目 4項目目。項目番号[" + fieldPos + "] 項目名[distance/1日分の歩行距離]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力" + lineCounter
					+ "行目 4項目目。項目番号[" + fieldPos + "] 項目名[distance/1日分の歩行距離]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			// The distance is stored as a plain int, with no unit conversion or range check beyond
			// the byte length.
			record.setDistance(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException("入力" + lineCounter
					+ "行目 4項目目。項目番号[" + fieldPos + "] 項目名[distance/1日分の歩行距離]の処理中において数値(int)としては解析できない文字["
					+ token + "]を検知しました。");
		}

		fieldPos++;

		// 5項目目
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 5項目目。項目番号[" + fieldPos + "] 項目名[numberOfAerobicsSteps/1日分の有酸素運動の歩数]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 5項目目。項目番号[" + fieldPos
					+ "] 項目名[numberOfAerobicsSteps/1日分の有酸素運動の歩数]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 5項目目。項目番号[" + fieldPos
					+ "] 項目名[numberOfAerobicsSteps/1日分の有酸素運動の歩数]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 5項目目。項目番号[" + fieldPos
					+ "] 項目名[numberOfAerobicsSteps/1日分の有酸素運動の歩数]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			// As with the other counts, a negative value such as -5 passes both the length check
			// and parseInt and is stored unchanged.
			record.setNumberOfAerobicsSteps(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 5項目目。項目番号["
							+ fieldPos
							+ "] 項目名[numberOfAerobicsSteps/1日分の有酸素運動の歩数]の処理中において数値(int)としては解析できない文字["
							+ token + "]を検知しました。");
		}

		fieldPos++;

		// 6項目目
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 6項目目。項目番号[" + fieldPos + "] 項目名[aerobicsTime/1日分の有酸素運動の時間]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 6項目目。項目番号["
							+ fieldPos
							+ "] 項目名[aerobicsTime/1日分の有酸素運動の時間]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 6項目目。項目番号[" + fieldPos
					+ "] 項目名[aerobicsTime/1日分の有酸素運動の時間]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 6項目目。項目番号[" + fieldPos
					+ "] 項目名[aerobicsTime/1日分の有酸素運動の時間]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			record.setAerobicsTime(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 6項目目。項目番号["
							+ fieldPos
							+ "] 項目名[aerobicsTime/1日分の有酸素運動の時間]の処理中において数値(int)としては解析できない文字["
							+ token + "]を検知しました。");
		}

		fieldPos++;

		// 7項目目
		token = CsvUtil.readToken(sr, ',', false);
		if (token == null) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 7項目目。項目番号["
							+ fieldPos
							+ "] 項目名[amountOfCombustionFat/1日分の燃焼脂肪量]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 7項目目。項目番号["
							+ fieldPos
							+ "] 項目名[amountOfCombustionFat/1日分の燃焼脂肪量]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 7項目目。項目番号[" + fieldPos
					+ "] 項目名[amountOfCombustionFat/1日分の燃焼脂肪量]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 7項目目。項目番号[" + fieldPos
					+ "] 項目名[amountOfCombustionFat/1日分の燃焼脂肪量]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			record.setAmountOfCombustionFat(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 7項目目。項目番号["
							+ fieldPos
							+ "] 項目名[amountOfCombustionFat/1日分の燃焼脂肪量]の処理中において数値(int)としては解析できない文字["
							+ token + "]を検知しました。");
		}

		fieldPos++;

		// 8項目目
		token = CsvUtil.readToken(sr, ',', true);
		// The eighth field is the only call that passes true to readToken; its value is the last
		// one stored before the record is returned.
		if (token == null) {
			throw new IOException("入力" + lineCounter
					+ "行目 8項目目。項目番号[" + fieldPos + "] 項目名[consumptionCalorie/1日分の消費カロリー]の処理中において不正な終端を検知しました。");
		}

		if (token.length() == 0) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 8項目目。項目番号["
							+ fieldPos
							+ "] 項目名[consumptionCalorie/1日分の消費カロリー]の処理中において必須項目に値が入っていないことを検知しました。");
		}
		if (token.getBytes().length < 1) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 8項目目。項目番号[" + fieldPos
					+ "] 項目名[consumptionCalorie/1日分の消費カロリー]の処理中においてMIN長さ(" + 1
					+ ")よりも短い値[" + token + "]を検知しました。");
		}
		if (token.getBytes().length > 9) {
			throw new IOException("入力"
					+ lineCounter
					+ "行目 8項目目。項目番号[" + fieldPos
					+ "] 項目名[consumptionCalorie/1日分の消費カロリー]の処理中においてMAX長さ(" + 9
					+ ")よりも長い値[" + token + "]を検知しました。");
		}
		try {
			record.setConsumptionCalorie(Integer.parseInt(token));
		} catch (NumberFormatException e) {
			throw new IOException(
					"入力"
							+ lineCounter
							+ "行目 8項目目。項目番号["
							+ fieldPos
							+ "] 項目名[consumptionCalorie/1日分の消費カロリー]の処理中において数値(int)としては解析できない文字["
							+ token + "]を検知しました。");
		}

		// This is reached only when all eight fields have passed, so a returned record has had
		// every setter called; a failing line throws and no partial record escapes.
		return record;
	}

	/**
	 * 読み込んだ行カウンタ
	 * 
	 * @return 読み込んだ行カウンタ
	 */
	public long getLineCounter() {
		// The count includes a line whose parse threw, so after a failure it still points at the
		// offending line.
		return lineCounter;
	}

	/**
	 * クローズ。
	 * 
	 * @exception IOException
	 *                クローズに失敗した
	 */
	public void close() throws IOException {
		// This closes the BufferedReader given to the constructor, so the caller must not keep
		// reading from that reader afterwards.
		br.close();
	}

}
