/*
 * Opens a project jar once to read its manifest. It then serves the manifest's attributes as a
 * five-slot row, gives the jar's modification date, and unpacks the jar into a directory. The
 * constructor checks java.version to decide whether manifest values need re-decoding, and
 * getRowItems applies that choice. unpack streams each entry through a growable buffer, skips
 * META-INF and any entry that would land outside the destination, and records the names of files
 * it replaced in a set that getOverWriteFiles hands out; nothing here clears that set, so it grows
 * across unpack calls.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/*
 * プロジェクトのjarファイルへのアクセス用インターフェースクラス。
 * プロジェクトのコンポーネント情報などを取り扱う。
 */

class JarAccess {
    /* テーブルの項目 */
    static final String COMP_TITLE = "Specification-Title";
    /**
     * Each COMP_ constant is a manifest main-attribute key, and the int after it is the slot in
     * the getRowItems array that receives its value, so these indexes must stay distinct and
     * within 0 to 4.
     */
    static final int    TITLE = 0;
    static final String COMP_VERSION = "Specification-Version";
    static final int    VERSION = 1;
    static final String COMP_VENDOR = "Specification-Vendor";
    static final int    VENDOR = 2;
    static final String COMP_AUTHOR = "Created-By";
    static final int    AUTHOR = 3;
    static final String COMP_PROFILE = "Build-By";
    static final int    PROFILE = 4;

    /**
     * 1000 * 1024 = 1,024,000 bytes; each entry starts with a buffer of this size, and the buffer
     * grows by the same step whenever it fills.
     */
    static final int BUFFER_SIZE = 1000 * 1024;    // プロジェクトをunpackする際に用意するバッファのサイズ

    private boolean changeCode = false;    // jdkのバージョンより文字コード変換の要否を識別する
    private boolean manifest;            // Manifestファイル有無の識別
    private JarFile jarFile;            // jarファイルのオブジェクト
    private String fileName = null;        // jarファイルのパス
    /**
     * Kept after the jar is closed; it is null when the jar couldn't be opened or has no manifest,
     * and the manifest flag mirrors that.
     */
    private Manifest mf;
    /**
     * A TreeSet, so names come back sorted and a file overwritten twice is listed once.
     */
    private TreeSet overWriteFiles = new TreeSet();    // 解凍時に上書きしたjar内資源ファイル名のリスト

    /*
     * JarAccessオブジェクトコンストラクタ。
     * 指定のjarファイルをopenし、Manifestを読み込む
     */
    JarAccess(String fileName) {
        this.fileName = fileName;

        manifest = false;

        if (isCodeChange())
            changeCode = true;
        else
            changeCode = false;

        // A missing or unreadable jar leaves mf null and manifest false instead of failing
        // construction.
        try {
            // The jar is held open only long enough to read the manifest; the finally block closes
            // it, and unpack later reopens the file by path.
            jarFile = new JarFile(this.fileName);            // プロジェクトjarファイル
            mf = jarFile.getManifest();
            if (mf != null)
                manifest = true;
        } catch (FileNotFoundException e) {
            // ファイルなし
        } catch (Exception e) {
        } finally {
            try {
                jarFile.close();
            } catch (Exception ignored) {
            }
        }
    }

    /*
     * 各項目を配列で取得する。(Property取得用)
     *
     * Return:
     * 指定のjarファイルのManifestファイルの、TabPanelで指定のコンポーネントに対する値
     *
     * throws:
     * IOException 文字コードの変換に失敗したとき
     */
    String[] getRowItems() throws IOException {
        // Needs a loaded manifest (isManifest() true), since mf is null otherwise.
        Attributes mf_atts = mf.getMainAttributes();    // マニフェストファイル情報
        // Slots whose attribute is absent stay as empty strings, so the caller always gets five
        // entries in TITLE..PROFILE order.
        String[] row = {"", "", "", "", ""};    // returnさせるための配列

        Set key_set = mf_atts.keySet();
        for (Iterator i = key_set.iterator(); i.hasNext();) {
            int elm_index;
            Attributes.Name key_name = (Attributes.Name) i.next();

            /* 取得したMainAttributesが行のどこに入るかの対応 */
            if (key_name.toString().equals(COMP_TITLE))
                elm_index = TITLE;
            else if (key_name.toString().equals(COMP_VERSION))
                elm_index = VERSION;
            else if (key_name.toString().equals(COMP_VENDOR))
                elm_index = VENDOR;
            else if (key_name.toString().equals(COMP_AUTHOR))
                elm_index = AUTHOR;
            else if (key_name.toString().equals(COMP_PROFILE))
                elm_index = PROFILE;
            else
                continue;

            // With changeCode set, the value's chars are turned back into their ISO-8859-1 bytes
            // and re-read as UTF-8, so a multibyte character held as several one-byte chars
            // becomes one char again; an unsupported charset name would raise
            // UnsupportedEncodingException, an IOException.
            if (changeCode)
                /* iso-8859-1をUTF-8形式へcode変換。 */
                row[elm_index] =
                        new String(mf_atts.getValue(key_name.toString()).getBytes("iso-8859-1"), "UTF-8");
            else
                row[elm_index] = new String(mf_atts.getValue(key_name.toString()));
        }

        return row;
    }

    /*
     * 選択したプロジェクトの最終更新日を取得する。
     *
     * Return:
     * <プロジェクト選択時> 現在の該当jarファイルの更新日。指定フォーマット(yyyy/MM/dd)に則っている
     * <選択未時> 時刻0(1970/01/01)の日付
    */
    String lastModified() {
        // Zero is the epoch, so with no file name the epoch's date is shown.
        long mod_date = 0000;

        /* プロジェクト選択時は現在のファイルのタイムを返す。 */
        if (fileName != null) {
            // File.lastModified gives 0 for a path that no longer exists, which formats the same
            // as the no-project case.
            mod_date = new File(fileName).lastModified();
        }

        // SimpleDateFormat uses the default time zone, so the day shown follows local time.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(mod_date));
    }

    /*
     * jarファイルのパス名からパッケージを解凍する
     * @param    destination         解凍する先のディレクトリ
     */
    void unpack(String destination) throws IOException {
        // Overwrite messages are printed in this form.
        unpack(destination, true);
    }

    /*
     * jarファイルのパス名からパッケージを解凍する
     * @param    destination         解凍する先のディレクトリ
     * @param    showOverwrite       上書きするファイルがあった場合に表示するかどうか
     */
    void unpack(String destination, boolean showOverwrite) throws IOException {
        JarInputStream jis = null;        // 解凍用ストリーム
        int read_cnt = 0;
        JarEntry jarentry;
        byte[] temp = null;
        byte[] buffer = null;
        int buf_size = 0;
        FileOutputStream fos = null;
        int readLen = BUFFER_SIZE;
        BufferedInputStream bis = null;

        /* 解凍のためのバッファを確保。読み取り容量が満杯になった場合は自動的に再確保する */
        buffer = new byte[buf_size += readLen];

        try {
            // bis wraps jis, and jis supplies only the current entry's bytes, so bis.read returns
            // -1 at the end of each entry rather than at the end of the archive.
            jis = new JarInputStream(new FileInputStream(fileName));

            bis = new BufferedInputStream(jis);

            while ((jarentry = jis.getNextJarEntry()) != null) {
                String entName = jarentry.getName();
                // Names are upper-cased only for this test, so META-INF entries in any letter
                // case, manifest included, are never written out.
                if (entName.toUpperCase().startsWith("META-INF/")) {
                    continue;
                }

                if (jarentry.isDirectory()) {    // ディレクトリだったらディレクトリ作成。
                    File entryDir = new File(destination + File.separator + entName);
                    // An entry that resolves outside the destination, such as ../x, is skipped
                    // silently rather than stopping the unpack.
                    if (!isInsideDirectory(destination, entryDir)) {
                        continue;
                    }
                    // mkdirs also creates any missing parent levels.
                    entryDir.mkdirs();
                } else {
                    File entryFile = new File(destination + File.separator + entName);
                    if (!isInsideDirectory(destination, entryFile)) {
                        continue;
                    }
                    
                    //すでにエントリと同等のファイルが存在した場合
                    if(entryFile.exists()){
                        //ユーザに上書きを知らせる
                        if(showOverwrite) {
                        	// Resource.format puts the entry name into the OVERWRITE_FILE message;
                        	// the name is still recorded when the message is suppressed.
                        	System.out.println(Resource.format("OVERWRITE_FILE", entName));
                        }
                        
                        //上書きする資源ファイルとしてセット
                        overWriteFiles.add(entName);
                    }

                    /* ファイル読み込み。バッファが満杯になったら拡張して続きを読む */
                    int total = 0;
                    // The growth step keeps the requested length buf_size - total above zero, so
                    // the loop ends only on -1. Example: a 1,500,000-byte entry fills 1,024,000
                    // bytes, the buffer grows to 2,048,000 with those bytes copied, and reading
                    // resumes at offset 1,024,000.
                    while ((read_cnt = bis.read(buffer, total, buf_size - total)) > 0) {
                        total += read_cnt;
                        if (total == buf_size) {
                            temp = buffer;
                            buffer = new byte[buf_size += readLen];
                            System.arraycopy(temp, 0, buffer, 0, total);
                        }
                    }
                    // The loop's final -1 overwrote read_cnt, so it is reset to the entry's full
                    // length.
                    read_cnt = total;
		    jis.closeEntry();		// エントリを閉じる
                    // Parents are created here because a file entry may come before its directory
                    // entry, or have none.
                    entryFile.getParentFile().mkdirs();
                    // Opening the stream truncates an existing file, so an overwritten file holds
                    // only the new bytes.
                    fos = new FileOutputStream(entryFile);
                    fos.write(buffer, 0, read_cnt);

                    fos.flush();
                    fos.close();

                    // The buffer is reset to its starting size so that one large entry doesn't
                    // keep the enlarged array for all later entries.
                    buf_size = 0;
                    buffer = new byte[buf_size += readLen];
                }
            }
        } catch (Exception e) {
            // The original exception is kept as the cause, including the IOException that
            // canonical path lookup can raise.
            throw new IOException(e);
        } finally {
            // Any exception stops the unpack and is passed on to the caller; the remaining entries
            // are left unwritten.
            try {
                jis.close();
                fos.close();
            } catch (Exception ignored) {
            }
        }
    }

    /* 解凍先のファイルが解凍先ディレクトリの配下にあるかどうか */
    private static boolean isInsideDirectory(String directory, File target) throws IOException {
        // The trailing separator makes the check match whole path components: with destination
        // /tmp/out, /tmp/outer/a fails against /tmp/out/, ../x resolves to /tmp/x and fails, and
        // an entry resolving to the destination itself has no trailing separator and fails too.
        String base = new File(directory + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /* Manifestファイルが存在するjarファイルのオブジェクトかどうか */
    boolean isManifest() {
        return manifest;
    }

    /* jdkのバージョンを取得し、1.4.2未満なら文字コードを変換する */
    private boolean isCodeChange() {
        /* 当てはまるバージョンかどうかの基準値 */
        int[] standard_num = new int[]{1, 4, 2};

        // result is returned only when something in the outer try throws, so any failure means no
        // conversion.
        boolean result = false;
        String jdk_ver = null;

        int num_get_start = 0,        // 数値識別子の取得開始位置
                comma;                // 現在の数値識別子の開始位置

        int ver_index = 0;            // 上記トークンの、何ケタ目か

        // 46 is the char code of '.', the form both indexOf(int) and the charAt comparison take.
        int num_point = 46;           // 分離子(.)

        /*
         * バージョン識別子の分離子(.)を判断し、それまでの数値識別子とそれぞれの
         * 対応するstandard_numの値を比べる。
         * 基準値より小さければtrueを、大きければfalseになる
         */
        int num_end = 0;
        int cur_end;
        try {
            jdk_ver = System.getProperty("java.version");    // JDKバージョンの取得
            if (jdk_ver == null || jdk_ver.length() == 0)
                return false;

            num_get_start = 1;
            ver_index = 0;
            int num = 0;
            comma = 0;

            // num_end is the second '.', so the loop compares only the first two numbers; a
            // version with fewer than two dots, such as 17 or 11.0, returns false.
            int tmp_comma = jdk_ver.indexOf(num_point);

            num_end = jdk_ver.indexOf(num_point, tmp_comma + 1);
            if (num_end == -1)
                return false;

            /*
             * バージョン識別子の分離子(.)を判断し、それまでの数値識別子とそれぞれの
             * 対応するstandard_numの値を比べる
             */
            for (cur_end = num_get_start;
                cur_end <= num_end;
                cur_end++) {
                // Trace for 1.3.1: the dot at index 1 parses "1", equal to 1, so ver_index
                // advances; the dot at index 3 parses "3", below 4, giving true. For 11.0.2 the
                // first dot parses 11, above 1, giving false.
                if (jdk_ver.charAt(cur_end) == num_point) {
                    /* Numberでないとなった場合は処理を中断 */
                    try {
                        num = Integer.parseInt(
                            jdk_ver.substring(comma, cur_end));
                        comma = cur_end + 1;

                        /*
                        * それまでの数値識別子とそれぞれの対応するstandard_numの値を比べる。
                        * 基準値より小さければtrueを、大きければfalseを返し、
                        * 同じなら次のケタを比べる
                        */
                        if (num < standard_num[ver_index])
                            return true;
                        else if (num > standard_num[ver_index])
                            return false;

                        ver_index++;
                    } catch (NumberFormatException e) {
                        // After the break, the check below starts at this '.', reads no digits,
                        // fails to parse an empty string and returns false.
                        break;
                    }
                }
            }
            /* cur_endから数字が続く部分までを数値の識別子とする */
            try {
                // After two equal parts, cur_end sits just past the second dot; the digits from
                // there form the third number, and any suffix is ignored. Example: 1.4.2_05 reads
                // "2", not below 2, so false; 1.4.1 gives true.
                for (num_get_start = cur_end;
                    num_get_start < jdk_ver.length()
                        && Character.isDigit(jdk_ver.charAt(
                        num_get_start));
                    num_get_start++);

                num = Integer.parseInt(
                    jdk_ver.substring(cur_end, num_get_start));

                if (num < standard_num[ver_index])
                    return true;
                else
                    return false;
            } catch (NumberFormatException e) {
                return false;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /* プロジェクトjarファイルのフルパスを取得 */
    String getPath() {
        return fileName;
    }
    
    /*
     * 解凍時に上書きしたjar内のファイル名のリストを取得
     */
    Collection getOverWriteFiles() {
    	// Returns the live set rather than a copy, so later unpack calls show up in it.
    	return overWriteFiles;
    }

}
