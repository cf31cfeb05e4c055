/*
 * Writes one record per call as the line "mdepId,type,role" to the BufferedWriter given at
 * construction, the same layout BluetoothMDEPCsvReader parses. Each value is turned into text with
 * String.valueOf and must fit the byte limits the reader enforces: one to three bytes for mdepId
 * and exactly one for type and role. lineCounter counts only records finished with a newline.
 * flush() and close() pass straight through to the wrapped writer.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * MDEPのCSV出力クラスです。
 */
public class BluetoothMDEPCsvWriter {

    /**
     * BufferedWriterです。
     */
    private BufferedWriter bw = null;
    
    /**
     * 処理した行数
     */
    private long lineCounter = 0;
    
    
    /**
     * @param bw openedBufferedWriter
     */
    public BluetoothMDEPCsvWriter(BufferedWriter bw) {
        super();
        this.bw = bw;
    }

    /**
     * 1レコード分出力します。
     * 
     * @param record 出力するレコードです
     * 
     * @throws IOException 各項目チェックでエラーを返した場合、入出力に関する例外が発生した場合
     */
    public void writeRecord(BluetoothMDEPCsvRecord record) throws IOException {

        // For example, mdepId 5, type 7 and role 0 are written as "5,7,0" followed by the line
        // separator.
        String elementValue = null;

        /*
		 * mdepId
		 */
        elementValue = String.valueOf(record.getMdepId());

        // 必須チェック
        if (elementValue == null) {
            // lineCounter counts finished records, so adding 1 gives the 1-based number of the
            // line being written.
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中において必須項目にnullが与えられていることを検知しました。"
                    );
        }

        // 項目最小値チェック
        if (elementValue.getBytes().length < 1) {
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elementValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elementValue.getBytes().length > 3) {
            // The limit applies to the decimal text: 127 and -1 (written as "-1", two bytes) pass,
            // while 1000 fails.
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中においてMAX長さ(" + 3 + ")よりも長い値["
                    + elementValue + "]を検知しました。");
        }
        

        // レコードの書き出し
        bw.write(elementValue);
        // 項目終端出力
        bw.write(',');
        /*
		 * type
		 */
        elementValue = String.valueOf(record.getType());

        // 必須チェック
        if (elementValue == null) {
            // Each field is written before the next one is checked, so an exception here or for
            // role leaves mdepId and its comma already in the writer with no line end.
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中において必須項目にnullが与えられていることを検知しました。"
                    );
        }

        // 項目最小値チェック
        if (elementValue.getBytes().length < 1) {
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elementValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elementValue.getBytes().length > 1) {
            // A two-digit type such as 10 fails here; 7 and 8 each give one byte.
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中においてMAX長さ(" + 1 + ")よりも長い値["
                    + elementValue + "]を検知しました。");
        }
        

        // レコードの書き出し
        bw.write(elementValue);
        // 項目終端出力
        bw.write(',');
        /*
		 * role
		 */
        elementValue = String.valueOf(record.getRole());

        // 必須チェック
        if (elementValue == null) {
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中において必須項目にnullが与えられていることを検知しました。"
                    );
        }

        // 項目最小値チェック
        if (elementValue.getBytes().length < 1) {
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elementValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elementValue.getBytes().length > 1) {
            // role 0 and 1 pass; any value outside 0 to 9, negatives included, fails because its
            // text needs more than one byte.
            throw new IOException("出力" + (lineCounter + 1) + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中においてMAX長さ(" + 1 + ")よりも長い値["
                    + elementValue + "]を検知しました。");
        }
        

        // レコードの書き出し
        bw.write(elementValue);

        // 改行出力
        bw.newLine();
        // 処理した行数を1加算
        lineCounter++;
   }

    /**
     * 処理した行数を戻します。
     * 
     * @return 処理した行数を戻します。
     */
    public long getLineCounter() {
        return lineCounter;
    }
    
    /**
     * BufferedWriterをflushします。
     * 
     * @throws IOException flushに失敗した場合
     */
    public void flush() throws IOException {
        // Records can stay in the buffer until flush() or close() is called.
        bw.flush();
    }

    /**
     * BufferedWriterをcloseします。
     * 
     * @throws IOException closeに失敗した場合
     */
    public void close() throws IOException {
        bw.close();
    }

}
