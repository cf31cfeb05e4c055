/*
 * Keeps the HyperMulti on/off flag and mode number, backed by HyperMulti.properties under
 * emu.home/lib. The constructor runs load, which creates an empty file if none exists. It then
 * parses "Enable" and "Mode" lines and forces the mode into 1..3, or to 3 when the feature is
 * disabled. Setters change only the in-memory values; save rewrites the file with both keys. load
 * and save report 0 for success, -1 when the file cannot be opened and -2 for other errors.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class HyperMultiPropUtil {

    /**
     * Keys match case-sensitively against the trimmed text before the first '='.
     */
    private static final String PROP_KEY_ENABLE = "Enable";
    private static final String PROP_KEY_MODE = "Mode";

    private static final File PROPERTY_FILE_PATH = new File(System.getProperty("emu.home") +
            File.separator + "lib" + File.separator + "HyperMulti.properties");

    private boolean enable = false;     // HyperMulti有効無効(Defaultは無効)
    /**
     * 3 selects both A and B; it is also the fallback used for disabled or invalid settings.
     */
    private int mode = HYPER_MULTI_MODE_A_B;               // HyperMultiモード(Defaultは0-A,0-B)

    public static final int HYPER_MULTI_MODE_A = 1;        // HyperMulti-A
    public static final int HYPER_MULTI_MODE_B = 2;        // HyperMulti-B
    public static final int HYPER_MULTI_MODE_A_B = 3;      // HyperMulti-A + HyperMulti-B

    public HyperMultiPropUtil() {
        // プロパティファイルから設定を読み込む
        load();
    }

    /**
     * HyperMultiプロパティファイルのロード
     * @return int ファイルロード結果(正常=0,FileNotFoundException=-1,IOException=-2)
     */
    private int load() {
        int result = 0;
        BufferedReader reader = null;
        InputStreamReader isReader = null;
        FileInputStream fis = null;
        String lineStr;
        String token;
        int index;

        // ファイルが有るかのfileExistsチェック、なかったら生成
        existsFile();

        // existsFile has just created an empty file if none existed. A first run therefore reads
        // no lines, leaves enable false and mode 3, and returns 0.
        try {
            fis = new FileInputStream (PROPERTY_FILE_PATH);
            isReader = new InputStreamReader (fis);
            reader = new BufferedReader(isReader);

            lineStr = null;

            int useClasspathFontCount = 0;
            int sbStorageCount = 0;
            boolean checkStorage = false;
            String readStorage = null;

            while( ( lineStr = reader.readLine() ) != null ) {
                // Lines are trimmed first, so an indented '#' line still counts as a comment.
                lineStr = lineStr.trim(); // 前後の不要な文字を取り除いておく。

                if( lineStr.length() == 0 || lineStr.charAt( 0 ) == '#' ){
                    // 空行、または1文字目が#ならコメント（読み飛ばし）
                    continue;
                }
                // Requiring index > 0 skips lines with no '=' and lines such as "=x" whose key
                // would be empty.
                if (( index = lineStr.indexOf( '=' ) ) > 0 ) {
                    token = lineStr.substring( 0, index );
                    token = token.trim();

                    if (token.equals(PROP_KEY_ENABLE)) {
                        token = lineStr.substring(index + 1);
                        // Only the exact text "true" after trimming enables; "TRUE" or "yes" count
                        // as false.
                        if (token.trim().equals("true")) {
                            enable = true;
                        } else {
                            enable = false;
                            // Stopping here means a Mode line after "Enable = false" is never
                            // read; the mode ends as 3 either way.
                            break; // false の場合は読み飛ばし
                        }
                    }
                    if (token.equals(PROP_KEY_MODE)) {
                        token = lineStr.substring(index + 1);
                        token = token.trim();
                        try {
                            // A non-numeric value such as "A" falls back to 3; a number out of
                            // range is corrected below.
                            mode = Integer.parseInt(token,10);
                        } catch (NumberFormatException e) {
                            // Undefined属性は受け付けない(Default値で設定)
                            mode = HYPER_MULTI_MODE_A_B;
                        }
                    }
                }
            }

            // 値の補正
            if (enable) {
                // For example "Mode = 7" or "Mode = 0" becomes 3, while 1, 2 and 3 are kept.
                if ((mode < HYPER_MULTI_MODE_A) || (mode > HYPER_MULTI_MODE_A_B)) {
                    mode = HYPER_MULTI_MODE_A_B;
                }
            } else {
                // A disabled setting always ends with mode 3, whatever the file said.
                mode = HYPER_MULTI_MODE_A_B;
            }

        } catch (java.io.FileNotFoundException fnfe){
            // Also reached when PROPERTY_FILE_PATH is a directory. Values parsed before an
            // exception remain, and the range correction above is skipped.
            result = -1;
        } catch (java.io.IOException ioe){
            result = -2;
        } catch(Exception e){
            result = -2;
        } finally {
            try {
                if(reader!=null)
                    reader.close();
                if(isReader!=null)
                    isReader.close();
                if (fis != null)
                    fis.close();
            } catch (IOException ie){
             // 以後処理できない
            }
        }
        return result;
    }

    /**
     * HyperMultiプロパティセーブ処理
     * @return int ファイルセーブ結果(正常=0,FileNotFoundException=-1,IOException=-2)
     */
    public int save() {
        int result = 0;
        PrintStream ps = null;
        FileOutputStream fos = null;

        try {
            // Opening the stream truncates the file, so only the two lines written below remain.
            fos = new FileOutputStream(PROPERTY_FILE_PATH);
            ps = new PrintStream(fos);

            // PrintStream does not throw on write errors, so the result reflects only whether the
            // file could be opened.
            if (enable) {
                ps.println(PROP_KEY_ENABLE + " = true");
                ps.println(PROP_KEY_MODE + " = " + String.valueOf(mode));
            } else {
                ps.println(PROP_KEY_ENABLE + " = false");
                // When disabled, mode 3 is written whatever the field holds, matching what load
                // would produce.
                ps.println(PROP_KEY_MODE + " = " + String.valueOf(HYPER_MULTI_MODE_A_B));
            }

        } catch (java.io.FileNotFoundException fnfe){
            result = -1;
        } catch (java.io.IOException ioe){
            result = -2;
        } catch (Exception e){
            result = -2;
        } finally{
            try{
                if (ps != null)
                    ps.close();
                if(fos!=null)
                    fos.close();
            }catch (IOException ie){
                // 以後処理できない
            }
        }
        return(result);
    }

    /**
     * HyperMultiプロパティファイルの存在確認
     * @return 成功：ファイル作成に成功(1),既にprofファイルあり(0)エラー(-1)
     */
    private int existsFile(){
        int result = 0;
        // Returns 1 when the file is created, 0 when the path already exists (even as a directory)
        // and -1 on failure. load does not check this value.
        if ( !(PROPERTY_FILE_PATH.exists())) {
            try{
                PROPERTY_FILE_PATH.createNewFile();
                result = 1;
            }catch(IOException e){
                // 何もしない
                 result = -1;
            }
        }
        return result;
    }

    public boolean getEnabled() {
        return enable;
    }

    public void setEnabled(boolean flg) {
        enable = flg;
    }

    public int getMode() {
        return mode;
    }

    /**
     * No range check: save writes any value as-is while enabled, and the next load turns an
     * out-of-range value into 3.
     */
    public void setMode(int modeFlg) {
        mode = modeFlg;
    }
}
