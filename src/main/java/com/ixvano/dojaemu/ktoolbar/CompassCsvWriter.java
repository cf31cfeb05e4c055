/*
 * Writes CompassCsvRecord objects as lines of the form Y,X through a BufferedWriter, the same
 * layout CompassCsvReader parses. Each writeRecord call writes one line. Flush and close pass
 * straight to the wrapped writer, so output may stay buffered until one of them is called.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * コンパス用のCSVファイルに1行出力するWriter。
 *
 */
public class CompassCsvWriter {
    /**
     * CSVへデータを書き出すためのWriter。
     */
    private BufferedWriter fWriter;

    /**
     * 出力行数の総数。
     */
    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     * @param writer Writer
     */
    public CompassCsvWriter(final BufferedWriter writer) {
        super();

        this.fWriter = writer;
    }

    /**
     * CSVレコードを1行をCSVファイルに出力する。
     * @param record CSVレコード
     * @exception IOException 出力に失敗した場合など
     */
    public void writeRecord(final CompassCsvRecord record) throws IOException {
        String token = null;

        // YAxis : BigDecimal
        if (record.getYAxis() == null) {
            // The counter counts only finished lines, so the line being written is reported as
            // counter + 1.
            throw new IOException("出力" + (this.fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[YAxis/Y軸]の処理中において必須項目にnullが与えられていることを検知しました。");
        }

        // BigDecimal.toString keeps the stored scale and may use exponent form; for example, a
        // value parsed from "1E+3" is written back as 1E+3.
        token = record.getYAxis().toString();
        if (token == null) {
            throw new IOException("出力" + (this.fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[YAxis/Y軸]の処理中において必須項目にnullが与えられていることを検知しました。");
        } else {
            this.fWriter.write(token);
        }

        this.fWriter.write((char)44);

        // XAxis : BigDecimal
        if (record.getXAxis() == null) {
            // When X is null, Y and the comma have already gone to the writer, so the exception
            // leaves that partial line in the output.
            throw new IOException("出力" + (this.fLineCounter + 1) + "行目 2項目目。項目番号[2] 項目名[XAxis/X軸]の処理中において必須項目にnullが与えられていることを検知しました。");
        }

        token = record.getXAxis().toString();
        if (token == null) {
            throw new IOException("出力" + (this.fLineCounter + 1) + "行目 2項目目。項目番号[2] 項目名[XAxis/X軸]の処理中において必須項目にnullが与えられていることを検知しました。");
        } else {
            this.fWriter.write(token);
        }

        this.fWriter.newLine();
        // The counter is raised only after the newline, so a record that fails partway through is
        // not counted.
        this.fLineCounter++;
    }

    /**
     * 出力行数の総数を返す。
     * @return 出力行数の総数
     */
    public long getLineCounter() {
        return this.fLineCounter;
    }

    /**
     * CSVファイルの内容をフラッシュする(BufferedWriter#flush()をコールする)。
     * @exception IOException 出力に失敗した場合など
     */
    public void flush() throws IOException {
        this.fWriter.flush();
    }

    /**
     * CSVファイルのクローズ処理(BufferedWriter#close()をコールする)。
     * @exception IOException 出力に失敗した場合など
     */
    public void close() throws IOException {
        this.fWriter.close();
    }
}
