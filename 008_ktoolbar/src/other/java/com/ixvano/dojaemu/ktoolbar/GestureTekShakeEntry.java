/*
 * Holds one shake setting, a single text value with an integer id, and reads and writes it the
 * same way the roll entry does. shakeLoad takes the first comma token of each non-'#' line.
 * shakeSave rewrites a file under SHAKE_DIR, keeping its '#' lines first, and can append the id to
 * SHAKE_ORDER by rewriting that file.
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

class GestureTekShakeEntry {

    /**
     * Written out only when shakeSave is called with add true; it defaults to 0.
     */
    private int entryId = 0;
    /**
     * Stored as unparsed text, starting at "0".
     */
    private String shake;
    public GestureTekShakeEntry() {
        shake = "0";
    }

    public void setEntryId(int id) {
        this.entryId = id;
    }
    public int getEntryId() {
        return entryId;
    }
    public void setShake(String x) {
        this.shake = x;
    }
    public String getShake() {
        return shake;
    }

    /**
     * shakeSave places its files here; shakeLoad does not use this directory and takes whatever
     * path it is given.
     */
    public static final File SHAKE_DIR = new File(System.getProperty("emu.home") +
            File.separator + "lib" +
            File.separator + "gesture" +
            File.separator + "shake");

    /**
     * Lists saved entry ids one per line, in the order they were saved.
     */
    public static final File SHAKE_ORDER = new File(System.getProperty("emu.home")
            + File.separator + "lib" +
            File.separator + "gesture" +
            File.separator + "shake" +
            File.separator + "gesture_shake_order");
    /**
     * 初期化
     */
    public void init() {
        // Resets the value to the constructor's "0"; shakeLoad relies on this after a read error.
        setShake("0");
    }

    /**
     * ジェスチャーテックのShake設定をロード
     * @param filePath ファイルパス
     * @throws java.io.IOException
     * @return true:登録データあり false:登録データなし
     */
    public boolean shakeLoad(String filePath) throws FileNotFoundException,IOException {
        BufferedReader br = null;
        File f = new File(filePath);
        boolean result = false;
        // If the path is absent or is a directory, nothing is read and false is returned.
        if(f.exists() && f.isFile()){
            try {
                br = new BufferedReader(new FileReader(f));
                String inStr = null;
                while ((inStr = br.readLine()) != null) {
                    // Lines beginning exactly with '#' are comments; leading spaces make a line
                    // count as data.
                    if (inStr.startsWith("#")) {
                         continue;
                    }
                    StringTokenizer st = new StringTokenizer(inStr, ",");
                    // Fewer than one token happens only for an empty line or one made only of
                    // commas; such lines are skipped.
                    if (st.countTokens() < 1) {
                        continue;
                    }
                    // Only the first token is kept, so "3,x" sets shake to "3".
                    setShake(st.nextToken());
                    // Later lines overwrite earlier ones, so the last data line decides the value.
                    result=true;
                }
                br.close();
            } catch (Exception ex) {
                // 初期化
                init();
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ignored) {
                }
                // Any exception while opening or reading lands here, so a partly read file still
                // ends as "0" and false.
                result = false;
            }
        }
        return result;
    }

    /**
     * ジェスチャーテックのShake設定をセーブ
     * @param saveData 保存データ
     * @param filePath 保存ファイルパス
     * @param add 順序ファイルへ追記する(true:追記する false:追記しない)
     * @throws java.io.IOException
     */
    public void shakeSave(String saveData, String filePath, boolean add)
            throws IOException {
        BufferedWriter bw = null;
        BufferedReader br = null;
        // The string path and f point at the same file under SHAKE_DIR; one serves the existence
        // test, the other the streams.
        String file = SHAKE_DIR.getPath()
                    + File.separator + filePath;
        File f = new File(SHAKE_DIR, filePath);
        String line = null;
         try {
             String comment = "";
             // Only the existing '#' lines are carried over; the old data lines are dropped.
             if (f.exists() && f.isFile()) {
                 // コメント行を取得
                 br = null;
                 br = new BufferedReader(new FileReader(file));
                 while ((line = br.readLine()) != null) {
                     if (line.startsWith("#")) {
                         comment += line + '\n';
                     }
                 }
                 br.close();
             }
             // Truncating open; the comments buffered above are written back before saveData,
             // which gets no trailing newline.
             bw = new BufferedWriter(new FileWriter(file, false));
             // コメント行挿入
             if (!comment.equals("")) {
                 bw.write(comment);
             }
             bw.write(saveData);
             bw.flush();
             bw.close();
             // The whole order file is read into memory and written back with this id added. For
             // example "4\n" plus id 7 becomes "4\n7\n"; an id already present is added again.
             if (add) {
                 String buff2 = "";
                 if (SHAKE_ORDER.exists() && SHAKE_ORDER.isFile()) {
                     br = null;
                     br = new BufferedReader(new FileReader(SHAKE_ORDER));
                     while ((line = br.readLine()) != null) {
                         buff2 += line + '\n';
                     }
                     br.close();
                 }
                 bw = new BufferedWriter(new FileWriter(SHAKE_ORDER, false));
                 if (!buff2.equals("")) {
                     bw.write(buff2);
                 }
                 bw.write(Integer.toString(getEntryId()) + '\n');
                 bw.flush();
                 bw.close();
             }
         } catch (IOException ioe) {
             throw ioe;
         } finally {
             // Second close for a reader or writer left open by an exception; repeated closes are
             // harmless for these stream types.
             try{
                 if(br!=null)
                     br.close();
                 if(bw!=null)
                     bw.close();
             }catch(Exception e){

             }
         }
    }
}
