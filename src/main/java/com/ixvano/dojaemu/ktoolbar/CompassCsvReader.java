/*
 * Parses a text source line by line into CompassCsvRecord objects. Each readRecord call takes one
 * line from the wrapped BufferedReader, splits it on commas with CsvUtil.readToken, and parses the
 * first two fields as the Y and X values. A running line count goes into every error message so
 * that a bad line can be found. The caller owns the reader and ends its use with close, which
 * closes the wrapped reader.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;

/**
 * コンパス用のCSVファイルから1行読み込むReader。
 *
 */
public class CompassCsvReader {
    /**
     * CSVからデータを読み込むためのリーダー。
     */
    private BufferedReader fReader;

    /**
     * 入力行数の総数。
     */
    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     * @param reader BufferedReader
     */
    public CompassCsvReader(final BufferedReader reader) {
        super();

        this.fReader = reader;
    }

    /**
     * CSVレコードを1行読み込み、CompassCsvRecordオブジェクトに格納する。
     * @return CSVレコード
     * @exception IOException 入力に失敗した場合など
     */
    public CompassCsvRecord readRecord() throws IOException {
        String            line;
        String            token         = null;
        CompassCsvRecord record       = null;
        StringReader      stringReader  = null;

        // At end of input this returns null rather than throwing, so callers loop until null. The
        // counter is raised before parsing, so the first line is reported as 1.
        line = this.fReader.readLine();
        if (line == null) {
            return null;
        } else {
            this.fLineCounter++;
        }

        record       = new CompassCsvRecord();
        stringReader = new StringReader(line);

        // YAxis : BigDecimal
        token = CsvUtil.readToken(stringReader, (char)44, false);
        // A missing, empty or non-decimal first field aborts the whole line with an IOException,
        // and no partial record is returned.
        if (token == null) {
            throw new IOException("入力" + this.fLineCounter + "行目 1項目目。項目番号[1] 項目名[YAxis/Y軸]の処理中において不正な終端を検知しました。");
        } else if (token.length() == 0) {
            throw new IOException("入力" + this.fLineCounter + "行目 1項目目。項目番号[1] 項目名[YAxis/Y軸]の処理中において必須項目に値が入っていないことを検知しました。");
        } else {
            try {
                record.setYAxis(new BigDecimal(token));
            } catch (NumberFormatException e) {
                throw new IOException("入力" + this.fLineCounter + "行目 1項目目。項目番号[1] 項目名[YAxis/Y軸]の処理中において数値(decimal)としては解析できない文字[" + token + "]を検知しました。");
            }
        }

        // XAxis : BigDecimal
        token = CsvUtil.readToken(stringReader, (char)44, true);
        // Only two fields are read, so this method leaves any text after the second field unread.
        if (token == null) {
            throw new IOException("入力" + this.fLineCounter + "行目 2項目目。項目番号[2] 項目名[XAxis/X軸]の処理中において不正な終端を検知しました。");
        } else if (token.length() == 0) {
            throw new IOException("入力" + this.fLineCounter + "行目 2項目目。項目番号[2] 項目名[XAxis/X軸]の処理中において必須項目に値が入っていないことを検知しました。");
        } else {
            try {
                record.setXAxis(new BigDecimal(token));
            } catch (NumberFormatException e) {
                throw new IOException("入力" + this.fLineCounter + "行目 2項目目。項目番号[2] 項目名[XAxis/X軸]の処理中において数値(decimal)としては解析できない文字[" + token + "]を検知しました。");
            }
        }

        return record;
    }

    /**
     * 入力行数の総数を返す。
     * @return 入力行数の総数
     */
    public long getLineCounter() {
        return this.fLineCounter;
    }

    /**
     * CSVファイルのクローズ処理(BufferedReader#close()をコールする)。
     * @exception IOException 入力に失敗した場合など
     */
    public void close() throws IOException {
        this.fReader.close();
    }
}
