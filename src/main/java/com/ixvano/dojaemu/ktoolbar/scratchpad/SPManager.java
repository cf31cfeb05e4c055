/*
 * Reads, checks, resizes and writes a scratchpad file. The file is a 64-byte header of sixteen
 * little-endian int channel sizes, with -1 marking an unused channel, followed by each channel's
 * bytes in channel order. One constructor only builds the file path from a project folder, while
 * the other reads an existing file at once through analyzeSPFile. processScratchPad parses the
 * requested sizes into spSize, then either compares them with the sizes loaded from disk and
 * rewrites through resize and createSPFile, or builds zero-filled data with createSPData. spSize,
 * loadedSpSize, headerByteArray and dataByteArrays are the state these steps hand to one another.
 */
package com.ixvano.dojaemu.ktoolbar.scratchpad;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * SPファイルを操作するクラス。
 *
 */
public class SPManager {

    /**
     * SPの最大チャンネル数をあらわす定数。
     */
    protected final static int SP_NUM_MAX = 16;
    /**
     * ミニアプリのSPの最大チャンネル数をあらわす定数。
     */
    protected final static int MINIAPP_SP_NUM_MAX = 1;
    /**
     * intのバイト配列長をあらわす定数。
     */
    protected final static int INT_BYTE_LENGTH = 4;
    /**
     * フルアプリのSPファイルの最大サイズをあらわす定数。
     */
    protected final static int MAX_FULLAPP_SP_SIZE = 2 * 1024 * 1024;
    /**
     * ミニアプリのSPファイルの最大サイズをあらわす定数。
     */
    protected final static int MAX_MINIAPP_SP_SIZE = 200 * 1024;

    /**
     * ヘッダの大きさ。
     */
    private final static int HEADER_SIZE = INT_BYTE_LENGTH * SP_NUM_MAX;
    /**
     * SPファイルの置かれた親ディレクトリ<br>
     * ようはプロジェクトホーム。
     */
    private String projectHome;
    /**
     * プロジェクト名を表す変数。
     */
    private String projectName;
    /**
     * SPファイルのフルパスを表す変数。
     */
    private String SPFilePath;
    /**
     * SPファイルが格納されるディレクトリのパス。
     */
    private String SPFileDir;

    /**
     * SPファイルが格納されるディレクトリ名を表す定数。
     */
    private final static String STORE_DIR = "sp";
    /**
     * SPファイルの拡張子を表す定数。
     */
    private final static String SPFILE_SUFFIX = ".sp";

    /**
     * 各ch毎の設定されたバイト数を保持する。<br>
     * リサイズ時もこの変数を使う。
     */
    private int[] spSize = new int[SP_NUM_MAX];
    /**
     * SPファイルから実際に読み込んだ各チャンネルのバイト数。
     */
    private int[] loadedSpSize = new int[SP_NUM_MAX];
    /**
     * チャンネル毎の合計サイズを保持する<br>
     * ヘッダ作成時に、0以上のチャンネルサイズを加算する。
     */
    private int totalSize;
    /**
     * SPデータの格納された最大のチャンネル番号を保持する。<br>
     * 例えば、この値が10の時は0〜10チャンネルまで格納されていることを表す。
     */
    private int lastChannel;
    /**
     * 各チャンネルのサイズ情報を格納したヘッダのバイト配列。<br>
     * 書き出されるSPファイルに書かれているサイズ情報をバイト配列に変換したもの。
     */
    private byte[] headerByteArray = new byte[HEADER_SIZE];
    /**
     * SPファイルから読み込んでチャンネル毎に格納する変数。<br>
     * Objectになっているので使うときはキャストすること。
     */
    private Object[] dataByteArrays = new Object[SP_NUM_MAX];

    /**
     * 指定チャンネルのデータを設定する。
     *
     * @param ch
     *            保存対象のチャンネル
     * @param bytes
     *            保存対象のバイト配列
     */
    protected void setDataByteArray(int ch, byte[] bytes) {
        // Only the data array is stored; spSize is not changed here, unlike replace, which sets
        // both.
        dataByteArrays[ch] = bytes;
    }

    /**
     * 指定チャンネルのデータを返す。
     *
     * @param ch
     *            読み出し対象のチャンネル。
     * @return 指定チャンネルのバイト配列。
     */
    protected byte[] getDataByteArray(int ch) {
        // Channels that were never filled hold null, so the cast returns null for them.
        return (byte[]) dataByteArrays[ch];
    }

    /**
     * SPファイルのフルパスを返す。
     * @return　SPファイルのフルパス。
     */
    private String getSPFilePath() {
        return SPFilePath;
    }

    /**
     * 新しくSPファイルを作成する場合、あるいは既存のファイルを編集する場合に使う。
     *
     * @param projectPath
     *            プロジェクトの置かれた絶対パス。
     * @param projectName
     *            プロジェクト名。
     */
    public SPManager(String projectPath, String projectName) {
        this.projectHome = projectPath;
        this.projectName = projectName;
        String sep = System.getProperty("file.separator");
        // For projectPath "/home/p" and projectName "app" with a '/' separator, this gives
        // "/home/p/app/sp", and the file path becomes "/home/p/app/sp/app.sp".
        SPFileDir = projectPath + sep + projectName + sep + STORE_DIR;
        SPFilePath = SPFileDir + sep + projectName + SPFILE_SUFFIX;
        // -1 marks a channel as unused, both in the requested sizes and in the sizes loaded from
        // the file.
        for (int i = 0; i < spSize.length; i++) {
            spSize[i] = -1;
            loadedSpSize[i] = -1;
        }
    }

    /**
     * 既存のSPファイルを読み込み、各チャンネルのSPサイズを取り出す。
     *
     * @param spFile
     *            読み込むSPファイル
     * @throws IOException
     * @throws FileNotFoundException
     */
    public SPManager(File spFile) throws IOException, FileNotFoundException {
        // Only the file path is set here; projectHome, projectName and SPFileDir stay null for
        // objects built this way.
        this.SPFilePath = spFile.getAbsolutePath();
        if (!getReadAttribute()) {
            throw new IOException("Illegal Data");
        }
        for (int i = 0; i < spSize.length; i++) {
            spSize[i] = -1;
            loadedSpSize[i] = -1;
        }
        // Reading fails when the sizes in the header do not add up to the file length.
        if (!analyzeSPFile()) {
            throw new IOException();
        }
        // From here spSize holds a copy of loadedSpSize, so later size changes do not show
        // through getLoadedSpSize.
        System.arraycopy(loadedSpSize, 0, spSize, 0, SP_NUM_MAX);
    }

    /**
     * 現在編集中のファイルが読み込み可能かどうかを返す。
     *
     * @return
     */
    public boolean getReadAttribute() {
        // File.canRead returns false for a missing file as well as for an unreadable one.
        File file = new File(getSPFilePath());
        return file.canRead();
    }

    /**
     * 新しく設定された各chのバイト数のリスト(0,0,8など)を検査してOKかNGかを判断する。
     *
     * @param appKind
     *            アプリの種別。4はミニアプリ。
     * @param str
     *            各chのSPサイズのバイト数のリスト。
     * @return 条件を満たした場合にtrueを返す。
     */
    public boolean valiateSPSize(int appKind, String str) {
        String commaToken = ",";
        StringTokenizer tokenizer = null;
        ArrayList list = new ArrayList();
        boolean bool = true;
        int spSizeForMiniapp = 0;
        if (str == null || "".equals(spSize)) {
            bool = false;
        } else {
            // A list passes only when each comma separates two non-empty values. StringTokenizer
            // drops empty tokens, so "8,,4" has two commas but two tokens and fails the count
            // check below, and so does a trailing comma as in "8,".
            int commaCount = 0;
            char[] chars = str.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (chars[i] == ',')
                    commaCount++;
            }
            tokenizer = new StringTokenizer(str, commaToken);
            // strを","で区切って、listの中に格納する
            while (tokenizer.hasMoreTokens()) {
                list.add(tokenizer.nextToken());
            }
            Object[] objs = list.toArray();
            if ((str.length() > 0 && objs.length == 0)
                    || commaCount + 1 != objs.length) {
                // 入力されたSP設定値の数とコンマの数が一致しないときはNG
                bool = false;
            }
            // 入力されたSP設定値が、各kind毎の最大チャンネル数を越えたらNG
            else if (appKind == 4
                    && objs.length > MINIAPP_SP_NUM_MAX) {
                bool = false;
            } else if (objs.length > SP_NUM_MAX) {
                bool = false;
            } else {
                // Sizes are summed as they are parsed, so the limit applies to the running total.
                // For appKind 4, "204801" fails. For other kinds the total must stay below
                // 2097152, so "1048576,1048576" fails.
                for (int i = 0; i < objs.length; i++) {
                    try {
                        // A non-numeric token such as "8a" is caught below and makes the method
                        // return false.
                        int spSize = Integer.parseInt((String) objs[i]);
                        // SPで数値0未満が設定されたら、NG。
                        if (spSize < 0) {
                            bool = false;
                            return false;
                        } else {
                            spSizeForMiniapp += spSize;
                        }
                        // ミニアプリではSPの合計が200KBを超えたら、それ以外では2MB以上になったらNG。
                        if (appKind == 4
                                && spSizeForMiniapp > MAX_MINIAPP_SP_SIZE
                                || appKind != 4
                                && spSizeForMiniapp >= MAX_FULLAPP_SP_SIZE) {
                            bool = false;
                            return false;
                        }
                    } catch (NumberFormatException ex) {
                        bool = false;
                        return false;
                    }
                }
            }
        }
        return bool;
    }

    /**
     * SPファイルが実際にディスク上に存在するかどうかを返す。
     *
     * @return
     */
    private boolean existSPFile() {
        File file = new File(getSPFilePath());
        return file.exists();
    }

    /**
     * SPファイルが格納されるはずのディレクトリが存在するかどうかを表す。
     *
     * @return
     */
    private boolean existSPFileDir() {
        File file = new File(SPFileDir);
        return file.exists();
    }

    /**
     * スクラッチパッドのサイズを処理する。<br>
     * SPファイルが存在するかしないかで動作が変わる。<br>
     * SPファイルが存在する場合はanalyzeSPFileで解析してから、サイズが変わっていればリサイズして書き出す。<br>
     *
     * スクラッチパッドの新規作成、編集等による一切のSPファイル作成、編集処理を行う。<br>
     *
     * @param numbers
     *            各chのバイト数をコンマ区切りで指定する
     * @throws FileNotFoundException
     * @throws IOException
     */
    public void processScratchPad(String numbers) throws FileNotFoundException,
            IOException {
        String commaToken = ",";
        // More than sixteen values would run past the end of spSize, and a non-numeric value
        // throws NumberFormatException. Channels beyond the given values keep whatever spSize held
        // before.
        StringTokenizer tokenizer = new StringTokenizer(numbers, commaToken);
        ArrayList list = new ArrayList();
        while (tokenizer.hasMoreTokens()) {
            list.add(tokenizer.nextToken());
        }
        Object[] objs = list.toArray();
        for (int i = 0; i < objs.length; i++) {
            String objss = (String) objs[i];
            spSize[i] = Integer.parseInt(objss);
        }

        try {
            // When the file exists, it is read again so that loadedSpSize and the channel data are
            // current, and it is rewritten only if any of the sixteen sizes differ.
            if (existSPFile()) {
                if (!analyzeSPFile()) {
                    throw new IOException();
                } else {
                    if (!compareNewSPSize()) {
                        resize();
                        createSPFile();
                    }
                }
            } else {
                // Without a file, one is created only if the sp directory exists and at least one
                // size was given. A missing directory with sizes throws FileNotFoundException,
                // while an empty list leaves everything as it was.
                if (existSPFileDir()) {
                    if (objs.length != 0) {
                        createSPData();
                        createSPFile();
                    }
                } else {
                    if (objs.length != 0) {
                        throw new FileNotFoundException();
                    }
                }
            }
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * SPファイルを削除する。
     *
     * @throws IOException
     */
    public void deleteScratchPad() throws IOException {
        if (existSPFile()) {
            File file = new File(getSPFilePath());
            file.delete();
        }
    }

    /**
     * SPファイルを読み込み、ヘッダ部を解析。<br>
     * データ部をバイト配列に読み込む。<br>
     *
     * @throws FileNotFoundException
     * @throws IOException
     * @return 実行結果。trueなら成功したことになる。
     */
    private boolean analyzeSPFile() throws IOException, FileNotFoundException {
        boolean isSucceeded = true;

        final File file = new File(getSPFilePath());
        // The whole file is read into one buffer sized from the file length.
        byte[] fileBuffer = new byte[(int) file.length()];
        DataInputStream dis = null;
        int offset = 0;
        byte[] currentBytesByArray = new byte[INT_BYTE_LENGTH];
        int currentSPBytesSize = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
            dis.readFully(fileBuffer);
            dis.close();
            bis.close();
            fis.close();
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }

        // The first 64 bytes hold sixteen 4-byte little-endian sizes, one per channel.
        byte[] headerByteArray = getHeader(fileBuffer);
        lastChannel = -1;

        for (int i = 0; i < spSize.length; i++) {
            offset = i * (INT_BYTE_LENGTH);
            System.arraycopy(headerByteArray, offset, currentBytesByArray, 0,
                    INT_BYTE_LENGTH);
            loadedSpSize[i] = getInt(currentBytesByArray);

            // lastChannel ends as the highest channel whose size is not -1, and currentSPBytesSize
            // sums the sizes of those channels.
            if (loadedSpSize[i] != -1) {
                currentSPBytesSize += loadedSpSize[i];
                lastChannel = i;
            } else if (loadedSpSize[i] < -1) {
                isSucceeded = false;
                return isSucceeded;
            }
        }
        // The file must be exactly the header plus the listed sizes: sizes {8,4} with the rest -1
        // need a 76-byte file. Any other length returns false before the header and the channel
        // data are stored.
        if (fileBuffer.length != currentSPBytesSize + HEADER_SIZE) {
            isSucceeded = false;
            return isSucceeded;
        } else {
            this.headerByteArray = headerByteArray;
            // Data is copied out for channels 0 through lastChannel.
            for (int i = 0; i < lastChannel + 1; i++) {
                byte[] tempArray = getData(i, fileBuffer, loadedSpSize);
                dataByteArrays[i] = tempArray;
            }
        }
        return isSucceeded;
    }

    /**
     * 各チャンネルのバイト数の配列から、先頭から連続して登録済みの最大チャンネル番号を返す。
     *
     * @param loadedSpSize
     *            各チャンネルのバイト数。未使用のチャンネルは-1。
     * @return 最大の登録済みチャンネル番号。
     */
    protected int findLastChannel(int[] loadedSpSize) {
        // Walks up from channel 0 and stops at the first -1, so {8,0,-1,4} gives 1. It also
        // returns 0 when channel 0 itself is -1.
        int id = 0;
        for (int i = 0; i < loadedSpSize.length; i++) {
            if (loadedSpSize[i] != -1) {
                id = i;
            } else {
                break;
            }
        }
        return id;
    }

    /**
     * リトルエンディアンのバイト配列からint値(1チャンネル分のSP領域サイズ)を求める。
     *
     * @param bytes
     *            int値を取得したいbyte配列。
     * @return 変換して得られたint値。
     */
    private int getInt(byte[] bytes) {
        // Byte 0 is the lowest, so {0x10,0,0,0} gives 16 and four 0xFF bytes give -1. Masking each
        // byte with 0xff keeps its sign from spreading into the higher bytes.
        int val = (bytes[3] & 0xff) << 24 | (bytes[2] & 0xff) << 16
                | (bytes[1] & 0xff) << 8 | (bytes[0] & 0xff) << 0;
        return val;
    }

    /**
     * SPファイルの内容からheaderのbyte配列を取得する。
     *
     * @param fileBuffer
     *            SPファイルを丸ごとbyte配列として読み込んだ配列。
     * @return
     */
    private byte[] getHeader(byte[] fileBuffer) {
        byte[] array = new byte[HEADER_SIZE];
        // A buffer shorter than 64 bytes makes this copy throw IndexOutOfBoundsException.
        System.arraycopy(fileBuffer, 0, array, 0, array.length);
        return array;
    }

    /**
     * 指定されたchannelがSPファイルのどの位置にあるかを返す。<br>
     * headerと各chのバイト数に基づいて算出する。
     *
     * @param channel
     *            位置が知りたいChannel番地を表す。
     * @param loadedSpSize
     *            各チャンネルのデータバイト数
     * @return SPファイル中のオフセット位置。
     */
    private int getAddressByChannel(int channel, int[] loadedSpSize) {
        // Data starts right after the header, and each earlier channel's size is added. With sizes
        // {8,4,...}, channel 2 starts at 64+8+4=76.
        int readIndex = HEADER_SIZE;
        for (int i = 0; i < loadedSpSize.length; i++) {
            if (i == channel) {
                break;
            }
            readIndex += loadedSpSize[i];
        }
        return readIndex;
    }

    /**
     * 指定されたchannelのデータをSPファイルからバイト配列として取り出す。
     *
     * @param channel
     *            SPデータを取り出したいChannel番地を表す。
     * @param fileBuffer
     *            SPファイルを丸ごとbyte配列として読み込んだ変数。
     * @param loadedSpSize
     *            各チャンネルのデータバイト数
     * @return
     *            チャンネルのデータを格納した配列。
     */
    private byte[] getData(int channel, byte[] fileBuffer, int[] loadedSpSize) {
        // The result array is sized from the channel's entry in the size table that is passed in.
        byte[] array = new byte[loadedSpSize[channel]];
        System.arraycopy(fileBuffer, getAddressByChannel(channel, loadedSpSize),
                array, 0, array.length);
        return array;
    }

    /**
     * 新しく設定された各chのバイト数とSPファイルから読み込んだ各chのバイト数を比較する。<br>
     * 中身が違うところが1つでもあるならば、false、すべて同じならばtrueを返す。
     *
     * @return 各chのバイト数が増減していればfalse、同じならばtrue。
     */
    private boolean compareNewSPSize() {
        // Returns true only when all sixteen requested sizes match the loaded ones; the loop stops
        // at the first difference.
        boolean isEqual = false;
        for (int i = 0; i < SP_NUM_MAX; i++) {
            if (spSize[i] != (loadedSpSize[i])) {
                isEqual = false;
                break;
            } else {
                isEqual = true;
                continue;
            }
        }
        return isEqual;
    }

    /**
     * 入力されたSPサイズにそってSPデータをリサイズする。<br>
     * 新しく設定されたサイズと、現在読み込んでいるSPファイルのサイズを比較して、
     * 中身の違う部分のみを更新する。
     */
    private void resize() {
        byte[] tempByteArray = null;
        // The header is rebuilt from the requested sizes, so it matches the data written next.
        headerByteArray = createHeaderByteArray(spSize);
        for (int i = 0; i < SP_NUM_MAX; i++) {
            int currentSize = spSize[i];
            // Only channels whose size changed are rebuilt; unchanged channels keep their loaded
            // arrays.
            if (currentSize != loadedSpSize[i]) {
                if (currentSize != -1) {
                    tempByteArray = new byte[currentSize];
                    for (int j = 0; j < tempByteArray.length; j++) {
                        tempByteArray[j] = 0;
                    }
                    byte[] dataBytes = (byte[]) dataByteArrays[i];
                    if (dataBytes != null) {
                        // Existing bytes are kept up to the smaller of the two sizes and the rest
                        // is zero. Loaded 8 and new 12 copies 8 bytes and leaves 4 zeros; loaded 8
                        // and new 4 keeps the first 4 bytes.
                        if (spSize[i] > loadedSpSize[i]) {
                            System.arraycopy(dataBytes, 0, tempByteArray, 0,
                                    dataBytes.length);
                        }
                        if (spSize[i] < loadedSpSize[i]) {
                            System.arraycopy(dataBytes, 0, tempByteArray, 0,
                                    tempByteArray.length);
                        }
                    }
                    dataByteArrays[i] = tempByteArray;
                } else {
                    // A new size of -1 drops the data held for that channel.
                    dataByteArrays[i] = null;
                }
            }
        }
    }

    /**
     * 設定されたサイズで0埋めの新しいSPデータを作成する。(実際のファイルには書き出さない)<br>
     * ユーザが設定した値でheaderを作成し、byte配列にセットする。<br>
     */
    protected void createSPData() {
        byte[] tempByteArray = null;
        // Arrays are made only for the run of channels from 0 up to the first -1, so a size set
        // after a gap gets no data.
        int dataChLength = findLastChannel(spSize) + 1;
        headerByteArray = createHeaderByteArray(spSize);
        for (int i = 0; i < dataChLength; i++) {
            tempByteArray = new byte[spSize[i]];
            for (int j = 0; j < tempByteArray.length; j++) {
                tempByteArray[j] = 0;
            }
            dataByteArrays[i] = tempByteArray;
        }
    }

    /**
     * SPファイルを実際に書き出す。<br>
     * createSPDataメソッド等で再作成したheaderとデータをファイルに書き出す。
     *
     * @throws FileNotFoundException
     * @throws IOException
     */
    protected void createSPFile() throws FileNotFoundException, IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream replaces the contents of any existing file at this path.
            fos = new FileOutputStream(getSPFilePath());
            bos = new BufferedOutputStream(fos);
            // The header is written first, then channel arrays in order. Writing stops at the
            // first channel with no array, so no data after such a gap is written.
            bos.write(headerByteArray);
            for (int i = 0; i < spSize.length; i++) {
                byte[] dataBytes = (byte[]) dataByteArrays[i];
                if (dataBytes == null) {
                    break;
                }
                bos.write(dataBytes);
            }
            bos.close();
            fos.close();
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (IOException ex) {
            throw ex;
        }
    }

    /**
     * SPファイルの先頭部分であるheaderをbyte配列として作成する。<br>
     *
     * @param spSize
     *            各チャンネルのバイト数。
     * @return
     */
    private byte[] createHeaderByteArray(int[] spSize) {
        byte[] array = null;
        int groupOffset = 0, intByteOffset = 0;
        int groupOffsetTime = INT_BYTE_LENGTH;
        array = new byte[HEADER_SIZE];
        // Each size goes in as 4 little-endian bytes at offset i*4, so -1 becomes FF FF FF FF and
        // channel 3 starts at byte 12.
        for (int i = 0; i < spSize.length; i++) {
            int currentSize = spSize[i];
            byte[] sizeBytes = getIntBytes(currentSize);
            groupOffset = i * groupOffsetTime;
            System.arraycopy(sizeBytes, intByteOffset, array, groupOffset,
                    INT_BYTE_LENGTH);
            // Only non-negative sizes are added to totalSize, which is a field that each call adds
            // to; it is not reset here.
            if (currentSize >= 0) {
                totalSize += currentSize;
            }
        }
        return array;
    }

    /**
     * あるint値を4要素のバイト配列(リトルエンディアン)に変換する。
     *
     * @param value
     *            変換するint値。
     * @return 変換したバイト配列。
     */
    private byte[] getIntBytes(int value) {
        byte[] bytes = new byte[4];
        // 300 (0x12C) becomes {0x2C,0x01,0x00,0x00}, since each byte cast keeps only the low 8
        // bits of the shifted value.
        bytes[0] = (byte) (value >>> 0);
        bytes[1] = (byte) (value >>> 8);
        bytes[2] = (byte) (value >>> 16);
        bytes[3] = (byte) (value >>> 24);
        return bytes;
    }

    /**
     * 指定チャンネルのデータを置き換え、そのサイズを設定する。
     *
     * @param chid
     *            チャンネル
     * @param value
     *            指定チャンネルに登録する配列データ
     */
    protected void replace(int chid, byte[] value) {
        // loadedSpSize is left as it was, so compareNewSPSize sees a change whenever the new
        // length differs from the loaded size.
        spSize[chid] = value.length;
        dataByteArrays[chid] = value;
    }

    /**
     * SPファイルから読み込んだ時点での各チャンネルのバイト数を返す。変更された後のを取得する場合はこのメソッドではダメ。
     *
     * @return 読み込んだ各チャンネルのバイト数。
     */
    protected int[] getLoadedSpSize() {
        // The field itself is returned, so changes a caller makes to the array show up in this
        // object.
        return loadedSpSize;
    }
}
