/*
 * Holds one gesture roll entry, made of X, Y and quality text values plus an integer id, and moves
 * it between memory and plain text files. rollLoad reads a comma-separated file into the fields,
 * skipping lines that start with '#'. rollSave rewrites a data file under ROLL_DIR, keeping that
 * file's '#' lines above the new data. When asked, it also adds the entry id to the shared order
 * file. The two directory constants are built from the emu.home system property when the class
 * loads.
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

class GestureTekRollEntry {

    /**
     * Used only by rollSave, which appends it to ROLL_ORDER when add is true; it stays 0 unless
     * set.
     */
    private int entryId = 0;
    /**
     * The three values are kept as the raw text tokens read from the file and are never parsed as
     * numbers; each starts as "0".
     */
    private String gestureTekX;
    private String gestureTekY;
    private String quality;
    public GestureTekRollEntry() {
        gestureTekX = "0";
        gestureTekY = "0";
        quality = "0";
    }

    public void setEntryId(int id) {
        this.entryId = id;
    }
    public int getEntryId() {
        return entryId;
    }
    public void setGestureTekX(String x) {
        this.gestureTekX = x;
    }
    public String getGestureTekX() {
        return gestureTekX;
    }
    public void setGestureTekY(String y) {
        this.gestureTekY = y;
    }

    public String getGestureTekY() {
        return gestureTekY;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    /**
     * rollSave resolves its filePath against this directory, but rollLoad uses its path exactly as
     * given.
     */
    public static final File ROLL_DIR = new File(System.getProperty("emu.home") +
            File.separator + "lib" +
            File.separator + "gesture" +
            File.separator + "roll");

    /**
     * Holds one entry id per line, in the order the entries were saved with add set.
     */
    public static final File ROLL_ORDER = new File(System.getProperty("emu.home")
            + File.separator + "lib" +
            File.separator + "gesture" +
            File.separator + "roll" +
            File.separator + "gesture_roll_order");
    /**
     * 初期化
     */
    public void init() {
        // Restores the same "0" values the constructor sets; rollLoad calls this when reading
        // fails.
        setGestureTekX("0");
        setGestureTekY("0");
        setQuality("0");
    }

    /**
     * ジェスチャーテックのロール設定をロード
     * @param filePath ファイルパス
     * @throws java.io.IOException
     * @return true:登録データあり false:登録データなし
     */
    public boolean rollLoad(String filePath) throws FileNotFoundException,IOException {
        BufferedReader br = null;
        File f = new File(filePath);
        boolean result = false;
        // A missing path or a directory returns false without touching the fields or throwing.
        if(f.exists() && f.isFile()){
            try {
                br = new BufferedReader(new FileReader(f));
                String inStr = null;
                while ((inStr = br.readLine()) != null) {
                    // Only lines whose very first character is '#' are skipped; there is no
                    // trimming, so " #x" is parsed as data.
                    if (inStr.startsWith("#")) {
                         continue;
                    }
                    StringTokenizer st = new StringTokenizer(inStr, ",");
                    // StringTokenizer merges runs of commas, so "1,,2" yields two tokens and is
                    // skipped. Tokens after the third are ignored, so "10,20,5,9" sets X=10, Y=20,
                    // quality=5.
                    if (st.countTokens() < 3) {
                        continue;
                    }
                    setGestureTekX(st.nextToken());
                    setGestureTekY(st.nextToken());
                    setQuality(st.nextToken());
                    // Each accepted line overwrites the fields, so the last valid line in the file
                    // wins; true means at least one line was accepted.
                    result=true;
                }
                br.close();
            } catch (Exception ex) {
                // 初期化
                init();
                // Any failure while opening or reading is caught here and resets every value to
                // "0". This happens even if earlier lines were accepted, so the caller sees only
                // false.
                result = false;
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * ジェスチャーテックのロール設定をセーブ
     * @param saveData 保存データ
     * @param filePath 保存ファイルパス
     * @param add 順序ファイルへ追記する(true:追記する false:追記しない)
     * @throws java.io.IOException
     */
    public void rollSave(String saveData, String filePath, boolean add)
            throws IOException {
        BufferedWriter bw = null;
        BufferedReader br = null;
        // The path string and f name the same file; f is used for the existence check and the
        // string for the reader and writer.
        String file = ROLL_DIR.getPath()
                    + File.separator + filePath;
        File f = new File(ROLL_DIR, filePath);
        String line = null;
         try {
             String comment = "";
             // From an existing file only the '#' lines survive; all other lines are replaced by
             // saveData.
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
             // Opening with append=false truncates the file, which is why the comment lines had to
             // be read into memory first.
             bw = new BufferedWriter(new FileWriter(file, false));
             // コメント行挿入
             if (!comment.equals("")) {
                 bw.write(comment);
             }
             // saveData is written exactly as given, with no newline added after it.
             bw.write(saveData);
             bw.flush();
             bw.close();
             // The order file is rewritten whole: its old lines are read and then written back
             // with the new id at the end. With "1\n2\n" and id 3 it becomes "1\n2\n3\n"; repeated
             // ids are not filtered out.
             if (add) {
                 String buff2 = "";
                 if (ROLL_ORDER.exists() && ROLL_ORDER.isFile()) {
                     br = null;
                     br = new BufferedReader(new FileReader(ROLL_ORDER));
                     while ((line = br.readLine()) != null) {
                         buff2 += line + '\n';
                     }
                     br.close();
                 }
                 bw = new BufferedWriter(new FileWriter(ROLL_ORDER, false));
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
             // Closes whatever is still open if an exception stopped the method partway. Closing a
             // reader or writer that is already closed has no effect.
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
