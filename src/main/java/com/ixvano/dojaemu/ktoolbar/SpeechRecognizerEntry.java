/*
 * Keeps the settings and canned recognition result of one emulated speech-recognition entry and
 * stores them as text files under the lib/recog directory of the emu.home system property. Each
 * entry lives in a subdirectory named by its id zero-padded to four digits, holding a setting file
 * and a result file, while a separate file directly in lib/recog remembers a single entry id.
 * Callers select an entry with setEntryId, fill the fields through init or a load method, edit
 * them through the accessors and write them back with the save methods. listDirEntry and
 * sortEntryId scan every entry directory by reusing this same object, so they leave its id and
 * fields changed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

class SpeechRecognizerEntry {
    /** ドコモ設定ファイル読み込みパス */
    File RECOG_BASE_DIR = new File(System.getProperty("emu.home") + File.separator + "lib"
            + File.separator + "recog");

    /**
     * Holds one entry id as zero-padded digits with no line ending, written by saveEntry and read
     * back from its first line by loadMasterEntryData.
     */
    private String             settingEntryFileName       = "settinEntry.dat";                 // エントリ定義ファイル名
    private String             recogSettingFileName       = "recogSetting.dat";                // 各連番ごとの設定ファイル名
    private String             recogResultFileName        = "recogResult.dat";                 // 各連番ごとの認識結果ファイル名
    /**
     * Added to an id before the leading digit is cut off, giving four-digit directory names: id 7
     * gives 10007, then 0007. sortEntryId also uses it as the highest slot position it will try.
     */
    private int                entryLen                   = 10000;
    /**
     * Selects the directory used by every per-entry load and save; it starts at 0, which
     * saveEntry() refuses to write.
     */
    private int                entryId                    = 0;                                 // 各連番エントリID
    private String             settingTitle               = null;                              // 音声認識 設定名称FILE
    private String             settingDDP                 = null;                              // 音声認識
                                                                                               // 制約条件FILE
    private String             settingNegoRes             = null;                              // 音声認識
                                                                                               // 開始処理応答FILE
    private String             settingSendRes             = null;                              // 音声認識
                                                                                               // データ送信処理応答FILE
    private String             settingSendTime            = null;                              // 音声データ送信時間FILE
    private String             settingResultRes           = null;                              // 音声認識
                                                                                               // 結果取得処理応答FILE
    private String             settingCancelRes           = null;                              // 音声認識中断処理応答FILE
    private String             settingEndRes              = null;                              // 音声認識終了処理応答FILE
    /**
     * Holds every line of the setting file after the eighth, each ending with the platform line
     * separator, and saveSetting writes it back unchanged.
     */
    private String             settingOther               = null;                              // 音声認識その他設定FILE
    private String             settingName                = null;                              // 発音辞書登録名称
    private String             settingAvailableCode       = null;                              // サポートデータ種別
    private String             settingMaxSpeechTime       = null;                              // 最大音声フレーム数
    private String             settingMaxFeatureSize      = null;                              // 最大特徴フレーム数
    private String             settingFrameTime           = null;                              // 音声データサンプル数/秒
    private String             settingReadyTime           = null;                              // レスポンスまでの設定時間
    private String             settingPadding             = null;                              // フレームサイズ
    private String             settingLevel               = null;                              // 正規化パラメータ
    private String             settingSN                  = null;                              // SN比計算
    private String             settingVad                 = null;                              // 無音認識動作有無
    /**
     * May span several lines; it is kept without a trailing separator, which saveRecogRes adds and
     * loadRecogRes strips.
     */
    private String             recogRes                   = null;                              // 認識結果
    private String             featureData                = null;                              // 特徴量品質測定値(送信分のみ)
    /**
     * Numeric text; its setter also derives the recognized flag below.
     */
    private String             settingResultStatus        = null;                              // 音声認識
                                                                                               // ステータス種別値
    private String             settingRecoginized         = null;                              // 音声認識結果
                                                                                               // 確認FILE
    private String             settingResultType          = null;                              // 音声認識結果
                                                                                               // ステータス種別値
    private String             settingResultInformation   = null;                              // 音声認識結果
                                                                                               // エラー時結果情報
    private int                nextId                     = 0;


    /**
     * Leaves every string field null, so init or a load method should run before the save methods.
     */
    public SpeechRecognizerEntry(){

    }

    public void setEntryId(int entryId){
        this.entryId = entryId;
    }
    public int getEntryId(){
        return this.entryId;
    }

    public int getNextId(){
        return this.nextId;
    }

    public void setSettingTitle(String settingTitle){
        this.settingTitle = settingTitle;
    }
    public String getSettingTitle(){
        return this.settingTitle;
    }

    private void setRecoginized(String recoginized){
        this.settingRecoginized = recoginized;
    }
    private String getRecoginized(){
        return this.settingRecoginized;
    }

    public void setSettingResultStatus(String settingResultStatus){
        this.settingResultStatus = settingResultStatus;
        // parseInt throws NumberFormatException on null or non-numeric text, after the raw value
        // has already been stored.
        int status = Integer.parseInt(settingResultStatus);
        // A status below 200 marks the entry recognized: 0 from init gives Y, while 200 gives N.
        if(status < 200) this.settingRecoginized = "Y";
        else             this.settingRecoginized = "N";
    }
    public String getSettingResultStatus(){
        return this.settingResultStatus;
    }

    public void setSettingResultType(String settingResultType){
        this.settingResultType = settingResultType;
    }
    public String getSettingResultType(){
        // Ignores whatever setSettingResultType stored, so saveRecogRes always writes N-BEST.
        return "N-BEST";
    }

    public void setSettingDDP(String settingDDP){
        this.settingDDP = settingDDP;
    }
    public String getSettingDDP(){
        return this.settingDDP;
    }

    public void setSettingNegoRes(String settingNegoRes){
        this.settingNegoRes = settingNegoRes;
    }
    public String getSettingNegoRes(){
        return this.settingNegoRes;
    }

    public void setSettingSendRes(String settingSendRes){
        this.settingSendRes = settingSendRes;
    }
    public String getSettingSendRes(){
        return this.settingSendRes;
    }

    public void setSettingSendTime(String settingSendTime){
        this.settingSendTime = settingSendTime;
    }
    public String getSettingSendTime(){
        return this.settingSendTime;
    }

    public void setSettingResultRes(String settingResultRes){
        this.settingResultRes = settingResultRes;
    }
    public String getSettingResultRes(){
        return this.settingResultRes;
    }

    public void setSettingCancelRes(String settingCancelRes){
        this.settingCancelRes = settingCancelRes;
    }
    public String getSettingCancelRes(){
        return this.settingCancelRes;
    }

    public void setSettingEndRes(String settingEndRes){
        this.settingEndRes = settingEndRes;
    }
    public String getSettingEndRes(){
        return this.settingEndRes;
    }

    public void setSettingOther(String settingOther){
        this.settingOther = settingOther;
    }
    public String getSettingOther(){
        return this.settingOther;
    }

    public void setSettingName(String settingName){
        this.settingName = settingName;
    }
    public String getSettingName(){
        return this.settingName;
    }

    public void setSettingAvailableCode(String settingAvailableCode){
        this.settingAvailableCode = settingAvailableCode;
    }
    public String getSettingAvailableCode(){
        return this.settingAvailableCode;
    }

    public void setSettingMaxSpeechTime(String settingMaxSpeechTime){
        this.settingMaxSpeechTime = settingMaxSpeechTime;
    }
    public String getSettingMaxSpeechTime(){
        return this.settingMaxSpeechTime;
    }

    public void setSettingMaxFeatureSize(String settingMaxFeatureSize){
        this.settingMaxFeatureSize = settingMaxFeatureSize;
    }
    public String getSettingMaxFeatureSize(){
        return this.settingMaxFeatureSize;
    }

    public void setSettingFrameTime(String settingFrameTime){
        this.settingFrameTime = settingFrameTime;
    }
    public String getSettingFrameTime(){
        return this.settingFrameTime;
    }

    public void setSettingReadyTime(String settingReadyTime){
        this.settingReadyTime = settingReadyTime;
    }
    public String getSettingReadyTime(){
        return this.settingReadyTime;
    }

    public void setSettingPadding(String settingPadding){
        this.settingPadding = settingPadding;
    }
    public String getSettingPadding(){
        return this.settingPadding;
    }

    public void setSettingLevel(String settingLevel){
        this.settingLevel = settingLevel;
    }
    public String getSettingLevel(){
        return this.settingLevel;
    }

    public void setSettingSN(String settingSN){
        this.settingSN = settingSN;
    }
    public String getSettingSN(){
        return this.settingSN;
    }

    public void setSettingVad(String settingVad){
        this.settingVad = settingVad;
    }
    public String getSettingVad(){
        return this.settingVad;
    }

    public void setFeatureData(String featureData){
        this.featureData = featureData;
    }
    public String getFeatureData(){
        return this.featureData;
    }

    public void setSettingResultInformation(String settingResultInformation){
        this.settingResultInformation = settingResultInformation;
    }
    public String getSettingResultInformation(){
        return this.settingResultInformation;
    }

    public void setRecogRes(String recogRes){
        this.recogRes = recogRes;
    }
    public String getRecogRes(){
        return this.recogRes;
    }

    /**
     * Resets the fields to a default entry. An id of 0 becomes 1, but a negative id is raised by
     * one step only.
     */
    public void init(){
        if(this.entryId <= 0){
            this.entryId++;
        }
        this.setSettingTitle("");
        // Going through the setter, status 0 also sets the recognized flag to Y.
        this.setSettingResultStatus("0");
        this.setSettingDDP("0");
        this.setSettingNegoRes("200");
        this.setSettingSendRes("200");
        this.setSettingSendTime("1");
        this.setSettingResultRes("200");
        this.setSettingCancelRes("200");
        this.setSettingEndRes("200");
        this.setRecogRes("");
        // Builds twelve lines, the last two being an empty line and the result file name;
        // saveSetting writes them after the eight named lines, where loadRecogSettingEntry
        // collects them again.
        this.settingOther = "";
        this.settingOther += "AP-FDFE/1.0"+System.getProperty("line.separator");
        this.settingOther += "DCM-DSR"+System.getProperty("line.separator");
        this.settingOther += "30000"+System.getProperty("line.separator");
        this.settingOther += "140"+System.getProperty("line.separator");
        this.settingOther += "240"+System.getProperty("line.separator");
        this.settingOther += "100"+System.getProperty("line.separator");
        this.settingOther += "42"+System.getProperty("line.separator");
        this.settingOther += "100"+System.getProperty("line.separator");
        this.settingOther += "100"+System.getProperty("line.separator");
        this.settingOther += "1"+System.getProperty("line.separator");
        this.settingOther += System.getProperty("line.separator");
        this.settingOther += recogResultFileName+System.getProperty("line.separator");
    }

    /**
     * 最後のエントリIDを読み込むメソッド
     */
    public boolean loadMasterEntry() throws Exception{
        String res = this.loadMasterEntryData();
        // Null means the master file is missing or empty; a non-numeric first line makes parseInt
        // throw instead.
        if(res == null) return false;
        this.setEntryId(Integer.parseInt(res));
        return true;
    }

    /**
     * 最後のエントリIDを読み込むメソッド
     */
    public String loadMasterEntryData() throws Exception{
        BufferedReader br = null;
        File entryFile = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "recog" + File.separator + this.settingEntryFileName);
        int linpos = 0;
        String result = null;

        // A missing file returns null without error. Only the first line is kept; later lines are
        // read and discarded.
        if(entryFile.exists() && entryFile.isFile()){
            try {
                br = new BufferedReader(new FileReader(entryFile));
                String str = null;
                while((str = br.readLine()) != null){
                    linpos++;
                    switch(linpos){
                    case 1:
                        result = str;     // 最後のエントリIDを取得
                        break;
                    }
                }
            } catch (Exception e) {
                throw e;
            } finally{
                try{
                    if(br != null)br.close();
                } catch(Exception te){
                    // An exception thrown here while closing replaces any exception already
                    // propagating from the try block.
                    throw te;
                }
            }
        }
        return result;
    }

    /**
     * エントリIDごとの音声認識設定ファイルを読み込むメソッド
     */
    public boolean loadRecogSettingEntry() throws Exception{
        BufferedReader br = null;
        // For entry 3 the path is emu.home/lib/recog/0003/recogSetting.dat.
        File entryDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "recog"
            + File.separator + Integer.toString(entryLen + this.getEntryId()).substring(1)
            + File.separator + this.recogSettingFileName);

        boolean result = false;
        // Cleared before the existence check, so a missing file still empties it while leaving the
        // named fields unchanged; the method then returns false.
        this.settingOther = "";
        if(entryDir.exists() && entryDir.isFile()){
            try {
                br = new BufferedReader(new FileReader(entryDir));
                // The line order must match saveSetting. A shorter file gives null for each
                // missing line instead of failing.
                this.setSettingTitle(br.readLine());     // タイトルセット
                this.setSettingDDP(br.readLine());       // 制約条件ファイル名
                this.setSettingNegoRes(br.readLine());   // 音声認識開始処理応答ファイル名
                this.setSettingSendRes(br.readLine());   // 音声認識送信処理応答ファイル名
                this.setSettingSendTime(br.readLine());  // 音声データ送信時間設定値
                this.setSettingResultRes(br.readLine()); // 音声認識結果取得処理応答ファイル名
                this.setSettingCancelRes(br.readLine()); // 音声認識中断処理応答ファイル名
                this.setSettingEndRes(br.readLine());    // 音声認識終了処理応答ファイル名
                String str = null;
                // All remaining lines, including empty ones, are appended with a separator each,
                // so the block round-trips unchanged through saveSetting.
                while((str = br.readLine()) != null){
                    this.settingOther += str+System.getProperty("line.separator");
                }
                result = true;
            } catch (Exception e) {
                // Restores the defaults before rethrowing, so a failed read does not leave a mix
                // of old and new values.
                this.init();
                throw e;
            } finally{
                try{
                    if(br != null)br.close();
                } catch(Exception te){
                    throw te;
                }
            }
        }
        return result;
    }

    /**
     * 音声認識設定情報ファイルに保存するのメソッド
     */
    public void saveSetting() throws IOException,Exception{
        BufferedWriter bw = null;
        File entryDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "recog"
               + File.separator + Integer.toString(entryLen + this.getEntryId()).substring(1));
        String path = entryDir.getPath()+File.separator+this.recogSettingFileName;
        File outputFile = new File(entryDir, this.recogSettingFileName);
        try {
            // Each mkdir creates one level only; a missing lib directory makes the FileWriter
            // below throw.
            if(!RECOG_BASE_DIR.exists()){
                RECOG_BASE_DIR.mkdir();
            }
            if(!entryDir.exists()){
                entryDir.mkdir();
            }
            if(outputFile.exists() == false) {
                outputFile.createNewFile();
            }
            // Opened with append false, so an earlier file is overwritten completely.
            bw = new BufferedWriter(new FileWriter(path, false));

            // A null field is written as the text null, because string concatenation converts it.
            bw.write(this.getSettingTitle()+System.getProperty("line.separator"));
            bw.write(this.getSettingDDP()+System.getProperty("line.separator"));
            bw.write(this.getSettingNegoRes()+System.getProperty("line.separator"));
            bw.write(this.getSettingSendRes()+System.getProperty("line.separator"));
            bw.write(this.getSettingSendTime()+System.getProperty("line.separator"));
            bw.write(this.getSettingResultRes()+System.getProperty("line.separator"));
            bw.write(this.getSettingCancelRes()+System.getProperty("line.separator"));
            bw.write(this.getSettingEndRes()+System.getProperty("line.separator"));
            // settingOther already ends with separators, so nothing is appended after it.
            bw.write(this.settingOther);
            bw.write("");
            bw.flush();
        } catch (IOException e) {
            throw e;
        } finally{
            try{
                if(bw != null)bw.close();
            } catch(Exception te){
                throw te;
            }
        }
    }

    /**
     * エントリIDごとの音声認識結果ファイルを読み込むメソッド
     */
    public void loadRecogRes() throws Exception{
        BufferedReader br = null;
        File outputFile = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "recog"
                + File.separator +Integer.toString(entryLen + this.getEntryId()).substring(1)
                + File.separator + this.recogResultFileName);

        String line = "";
        int linpos = 0;
        // With no result file the fields keep their current values and no error is raised.
        if(outputFile.exists() && outputFile.isFile()){
            try {
                br = new BufferedReader(new FileReader(outputFile));
                // The flag from the first line is replaced on the next line, because
                // setSettingResultStatus derives it again from the status; a missing status line
                // makes parseInt throw.
                this.setRecoginized(br.readLine());           // 音声認識データ取得Flag
                this.setSettingResultStatus(br.readLine());   // 音声認識データステータス
                // Stored, but getSettingResultType still reports N-BEST.
                this.setSettingResultType(br.readLine());     // 音声認識データ結果種別
                String str = null;
                while((str = br.readLine()) != null){
                    // 残りの行を改行区切りで連結する
                    if(linpos != 0){
                        line += System.getProperty("line.separator");
                    }
                    line += str;
                    linpos++;
                }
                this.recogRes = line;
            } catch (Exception e) {
                throw e;
            } finally{
                try{
                    if(br != null)br.close();
                } catch(Exception te){
                    throw te;
                }
            }
        }
    }

    /**
     * 音声認識結果ファイルに保存するのメソッド
     */
    public void saveRecogRes() throws IOException,Exception{
        BufferedWriter bw = null;

        File entryDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "recog"
                + File.separator + Integer.toString(entryLen + this.getEntryId()).substring(1));
        String dirpath = entryDir.getPath()+File.separator+this.recogResultFileName;

        File outputFile = new File(entryDir, this.recogResultFileName);
        try {
            if(!RECOG_BASE_DIR.exists()){
                RECOG_BASE_DIR.mkdir();
            }
            if(!entryDir.exists()){
                entryDir.mkdir();
            }
            if(outputFile.exists() == false) {
                outputFile.createNewFile();
            }
            bw = new BufferedWriter(new FileWriter(dirpath, false));
            // Writes the flag derived from the most recently set status.
            bw.write(this.getRecoginized() + System.getProperty("line.separator"));
            bw.write(this.getSettingResultStatus() + System.getProperty("line.separator"));
            bw.write(this.getSettingResultType() + System.getProperty("line.separator"));

            // An empty result still produces a line, which loads back as an empty string.
            bw.write(this.recogRes);
            bw.write(System.getProperty("line.separator"));
            bw.flush();
        } catch (IOException e) {
            throw e;
        } finally{
            try{
                if(bw != null)bw.close();
            } catch(Exception te){
                throw te;
            }
        }
    }

    /**
     * 音声認識エントリ情報に保存するのメソッド
     */
    public void saveEntry() throws IOException,Exception{
        // Ids of 0 or below are never written, so the master file keeps its previous value.
        if(this.getEntryId() <= 0) return;
        saveEntry(this.getEntryId());
    }

    /**
     * 音声認識エントリ情報に保存するのメソッド
     */
    public void saveEntry(int entryId) throws IOException,Exception{
        BufferedWriter bw = null;
        File entryDir = new File(System.getProperty("emu.home") + File.separator + "lib"
                + File.separator + "recog");
        String path = entryDir.getPath()+File.separator+this.settingEntryFileName;
        try {
            // The recog directory is not created here; if it is missing FileWriter throws an
            // IOException.
            bw = new BufferedWriter(new FileWriter(path, false));
            // Id 12 is written as 0012 with no line ending; loadMasterEntry parses it back to 12.
            bw.write(Integer.toString(entryLen + entryId).substring(1));
            bw.write("");
            bw.flush();
        } catch (IOException e) {
            throw e;
        } finally{
            try{
                if(bw != null)bw.close();
            } catch(Exception te){
                throw te;
            }
        }
    }

    /**
     * 連番ごとの設定ディレクトリ一覧を取得するメソッド
     * @return String[]
     */
    public String[] listDirEntry(){
        String[] result = null;
        File settingDir = new File(System.getProperty("emu.home") + File.separator + "lib"
                + File.separator + "recog");
        if(settingDir.isDirectory()){
            // Children are visited in File.list order, so the fields left loaded afterwards belong
            // to the last valid name in that order.
            String[] list = settingDir.list();
            int number;
            Vector<String> tmp = new Vector<String>();
            for(int i =0; i < list.length; i++){
                File newFile = new File(settingDir, list[i]);
                if(newFile.isDirectory()){
                    try {
                        // Names that are not integers throw here and are skipped; loading failures
                        // are skipped through the same catch.
                        number = Integer.parseInt(list[i]);
                        // Changes this object's id and fields as a side effect of each check.
                        this.setEntryId(number);
                        // The setting file is looked up under the padded form of the number, so a
                        // directory named 3 counts only if 0003 holds a setting file.
                        if(this.loadRecogSettingEntry()){
                            tmp.add(list[i]);
                        }
                    } catch (Exception e) {
                        // 数字じゃない場合は対象外
                        continue;
                    }
                }
            }
            // When nothing qualifies the result stays null rather than an empty array, and nextId
            // keeps its previous value.
            if(tmp.size()>0){
                // File.list gives no guaranteed order, so the names are sorted by number first
                // and the last one is the largest.
                Collections.sort(tmp, new Comparator<String>(){
                    public int compare(String a, String b){
                        // Every name here parsed successfully in the loop, so parseInt cannot fail
                        // at this point.
                        return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
                    }
                });
                // For valid entries 0002 and 0007, nextId becomes 8.
                this.nextId = Integer.parseInt(tmp.get(tmp.size()-1))+1;
                result = tmp.toArray(new String[0]);
            }
        }
        return result;
    }

    /**
     * 連番ごとの設定ディレクトリを詰めて振り直すメソッド
     */
    public void sortEntryId() throws Exception{
        // Renumbers the valid entry directories to 1, 2, 3 in ascending order, renaming each one
        // that is out of place.
        int number = 0;
        int position = 0;
        int currentId = 0;
        int i = 0;
        String[]list = null;
        // With no valid entries the id is reset to 0 and nothing is renamed.
        if((list = this.listDirEntry()) == null){
            this.entryId = 0;
            return;
        }
        // Without a master file the id is reset to 0 and no directory is renamed either.
        String res = this.loadMasterEntryData();
        if(res == null){
            this.entryId = 0;
            return;
        }
        int tmpMasterId = Integer.parseInt(res);
        // For entries 0001, 0004 and 0007 with master id 7: 0001 stays, 0004 becomes 0002, 0007
        // becomes 0003, and the master file is rewritten to 0003.
        while(i < list.length){
            this.setEntryId(Integer.parseInt(list[i]));
            // position counts the slots tried so far, and number is the slot that the current
            // entry should take.
            number = position+1;
            // Bounds the loop at entryLen slots, which also ends it when an entry can never be
            // placed.
            if(position > this.entryLen){return;}
            // If the setting file can no longer be read, i does not advance, so the loop keeps
            // retrying that entry until the slot limit is reached; read exceptions propagate.
            if(this.loadRecogSettingEntry()){
                currentId = Integer.parseInt(list[i]);
                // An entry that already sits at its slot is left untouched.
                if(currentId == number){
                    i++;
                } else {
                    // 変更対象のディレクトリリネーム
                    File oldFile = new File(System.getProperty("emu.home") + File.separator
                            + "lib" + File.separator + "recog" + File.separator
                            + Integer.toString(entryLen + this.getEntryId()).substring(1));
                    File renamedFile = new File(System.getProperty("emu.home") + File.separator
                            + "lib" + File.separator + "recog" + File.separator
                            + Integer.toString(entryLen + number).substring(1));

                    // On a failed rename i stays put, so the next pass tries the same entry at the
                    // following number. Ascending order means each target is never higher than the
                    // current number.
                    if(oldFile.renameTo(renamedFile)){
                        // MasterID書き換え
                        if(tmpMasterId == this.getEntryId()){
                            this.saveEntry(number);
                        }
                        i++;
                    }
                }
            }
            position++;
        }
    }

    /**
     * 音声認識設定情報を削除するメソッド
     * @return boolean
     */
    public boolean deleteSettingEntry(String entryId){
        boolean result = false;
        // The name is used exactly as given, with no padding, so callers must pass the directory
        // name such as 0003.
        File settingDir = new File(System.getProperty("emu.home") + File.separator
                + "lib" + File.separator + "recog" + File.separator+entryId);
        if(settingDir.isDirectory()){
            String[] list = settingDir.list();
            // Only direct children are deleted, and each delete result is ignored.
            for(int i =0; i < list.length; i++){
                File newFile = new File(settingDir, list[i]);
                if(newFile.delete()){
                }
            }
            // Returns true only when the directory itself is removed, which requires every child
            // to have been deleted first; a missing directory returns false.
            if(settingDir.delete()){
                result = true;
            }
        }
        return result;
    }
}
