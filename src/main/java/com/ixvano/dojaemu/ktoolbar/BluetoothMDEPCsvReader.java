/*
 * Parses one CSV line per call into a BluetoothMDEPCsvRecord with three integer fields in order:
 * mdepId, type and role. Each field is read with CsvUtil.readToken and must be present and
 * non-empty. It must also fit a byte limit, one to three bytes for mdepId and exactly one for type
 * and role, and parse as an int. Any failure throws an IOException naming the line and item.
 * readRecord() returns null at end of input, and values are stored as parsed, with no mapping to
 * known type or role codes. The caller supplies the open BufferedReader, and close() closes it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 *  MDEPのCSV読み込みクラスです。
 */
public class BluetoothMDEPCsvReader {

    /**
     * BufferedReaderです。
     */
    private BufferedReader br = null;

    /**
     * 処理した行数
     */
    private long lineCounter = 0;
    
    
    /**
     * @param br openedBufferedReader
     */
    public BluetoothMDEPCsvReader(BufferedReader br) {
        super();
        this.br = br;
    }

    /**
     * 1レコード分読み込みます。
     * 
     * @return 次のレコードが存在していれば、{@link BluetoothMDEPCsvRecord}のインスタンス、
     * 次のレコードが存在していなければnullを戻します。
     * 
     * @throws IOException 行の読み込みに失敗した場合、1レコードとして取れない場合、各バイト数チェックでエラーを返した場合、入出力に関する例外が発生した場合
     */
    public BluetoothMDEPCsvRecord readRecord() throws IOException {
        // 1行読み込む。
        String line = br.readLine();
        // 読み込み元がEOFに達した場合、nullを返します。
        if (line == null) {
            // End of input ends reading without an exception and without counting a line.
            return null;
        }
        // 処理した行数を1加算
        lineCounter++;

        // The counter has already been raised, so it holds the 1-based number of the line now
        // being parsed, which every error message below reports.
        BluetoothMDEPCsvRecord record = new BluetoothMDEPCsvRecord();

        /*
		 * mdepId
		 */
        StringReader sr = new StringReader(line);
        // One StringReader spans the whole line and is shared by the three readToken calls, so
        // each call continues where the previous one stopped and the fields must be read in the
        // order mdepId, type, role.
        String elemtValue;
        try {
            elemtValue = CsvUtil.readToken(sr, ',', false);
        } catch (IOException e) {
            // 読み込みに失敗した場合
            throw e;
        }
        // 準正常終了した場合
        if (elemtValue == null) {
            // A null token is reported as an improper end of the line. An empty token is reported
            // separately, just below, as a missing required value.
            throw new IOException("入力" + lineCounter + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中において不正な終端を検知しました。");
        } else {
            if (elemtValue.length() == 0) {
                throw new IOException("入力" + lineCounter + "行目 "
                        + 1 + "項目目。"
                        + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                        + "]の処理中において必須項目に値が入っていないことを検知しました。"
                        );
            }
        }
        
        // 項目最小値チェック
        if (elemtValue.getBytes().length < 1) {
            // Lengths are counted in bytes with getBytes() in the platform default charset; for
            // ASCII digits this equals the character count.
            throw new IOException("入力" + lineCounter + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elemtValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elemtValue.getBytes().length > 3) {
            // mdepId may be up to three bytes, so "255" and "-1" pass while "1000" fails here
            // before any parsing.
            throw new IOException("入力" + lineCounter + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中においてMAX長さ(" + 3 + ")よりも長い値["
                    + elemtValue + "]を検知しました。");
        }

        
        try{
			// Only the text is checked, not the numeric range. A value within the byte limit that
			// is not an int, such as "1a", fails here, and the NumberFormatException text is
			// appended to the message.
			record.setMdepId(Integer.parseInt(elemtValue));
		}   catch (NumberFormatException e) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 1 + "項目目。"
                    + "項目番号[" + 1 + "] " + "項目名[" + "mdepId/MDEP ID"
                    + "]の処理中において数値(int)としては解析できない文字["
                    + elemtValue + "]を検知しました。:" + e.toString());
		}
        /*
		 * type
		 */
        try {
            elemtValue = CsvUtil.readToken(sr, ',', false);
        } catch (IOException e) {
            // 読み込みに失敗した場合
            throw e;
        }
        // 準正常終了した場合
        if (elemtValue == null) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中において不正な終端を検知しました。");
        } else {
            if (elemtValue.length() == 0) {
                throw new IOException("入力" + lineCounter + "行目 "
                        + 2 + "項目目。"
                        + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                        + "]の処理中において必須項目に値が入っていないことを検知しました。"
                        );
            }
        }
        
        // 項目最小値チェック
        if (elemtValue.getBytes().length < 1) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elemtValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elemtValue.getBytes().length > 1) {
            // type must be exactly one byte, so "7" and "8" pass and "10" fails. Any other single
            // digit, such as "5", also passes and is stored in the record unchanged.
            throw new IOException("入力" + lineCounter + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中においてMAX長さ(" + 1 + ")よりも長い値["
                    + elemtValue + "]を検知しました。");
        }

        
        try{
			record.setType(Integer.parseInt(elemtValue));
		}   catch (NumberFormatException e) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 2 + "項目目。"
                    + "項目番号[" + 2 + "] " + "項目名[" + "type/Type"
                    + "]の処理中において数値(int)としては解析できない文字["
                    + elemtValue + "]を検知しました。:" + e.toString());
		}
        /*
		 * role
		 */
        try {
            elemtValue = CsvUtil.readToken(sr, ',', true);
        } catch (IOException e) {
            // 読み込みに失敗した場合
            throw e;
        }
        // 準正常終了した場合
        if (elemtValue == null) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中において不正な終端を検知しました。");
        } else {
            if (elemtValue.length() == 0) {
                throw new IOException("入力" + lineCounter + "行目 "
                        + 3 + "項目目。"
                        + "項目名[" + "role/Role"
                        + "]の処理中において必須項目に値が入っていないことを検知しました。"
                        );
            }
        }
        
        // 項目最小値チェック
        if (elemtValue.getBytes().length < 1) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中においてMIN長さ(" + 1 + ")よりも短い値["
                    + elemtValue + "]を検知しました。");
        }
        // 項目最大値チェック
        if (elemtValue.getBytes().length > 1) {
            // role has the same one-byte limit as type, so "0" and "1" pass, and other single
            // digits are accepted as given.
            throw new IOException("入力" + lineCounter + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中においてMAX長さ(" + 1 + ")よりも長い値["
                    + elemtValue + "]を検知しました。");
        }

        
        try{
			record.setRole(Integer.parseInt(elemtValue));
		}   catch (NumberFormatException e) {
            throw new IOException("入力" + lineCounter + "行目 "
                    + 3 + "項目目。"
                    + "項目名[" + "role/Role"
                    + "]の処理中において数値(int)としては解析できない文字["
                    + elemtValue + "]を検知しました。:" + e.toString());
		}

        // For example, the line "12,8,1" returns a record with mdepId 12, type 8 and role 1.
        return record;
    }

    /**
     * 処理した行数を戻します。
     * 
     * @return 処理した行数を戻します。
     */
    public long getLineCounter() {
        // Counts every line read, including one whose record then failed with an exception.
        return lineCounter;
    }

    /**
     * BufferedReaderをcloseします。
     * 
     * @throws IOException closeに失敗した場合
     */
    public void close() throws IOException {
        // Closes the BufferedReader given to the constructor; readRecord() leaves it open both at
        // end of input and on error.
        br.close();
    }

}
