/*
 * Validates that an image file chosen for the data box exists, lies under the given data box
 * directory, has a gif, jpg or jpeg extension and is named "Image" plus eight digits, then returns
 * those digits as an int ID. The entry point check runs these checks in a fixed order and throws a
 * plain Exception at the first one that fails. getSuffix and getFileName split the file name at
 * its last dot to supply the extension and the base name. The class holds no state and cannot be
 * instantiated.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;

/**
 * データボックス画像登録時のユーティリティです.
 * 
 */
public final class DataBoxImageEntryUtil {

    // /////////////////////////////////////////////////////////////
    // private field
    // /////////////////////////////////////////////////////////////
    // データボックスで制限されている画像ファイル名の先頭文字列定数値です
    /** 画像ファイル名頭文字 */
    private static final String FILE_NAME_FIRST_STR = "Image";

    // データボックスで制限されている画像ファイルIDの桁数定数値です
    /** 画像ファイル名 数値部桁数 */
    private static final int FILE_NAME_NUMBER_LENGTH = 8;

    // /////////////////////////////////////////////////////////////
    // public method
    // /////////////////////////////////////////////////////////////

    /**
     * ImageEntryIdを生成します。
     * 
     * @param fileName
     *            画像ファイルパス
     * @param dataBoxPath
     *            データボックスのパス
     * @return ImageEntryId
     * @throws Exception
     *             チェックエラーの場合
     */
    public static int check(String fileName, String dataBoxPath) throws Exception {

        // Declared outside the try so that the later location, extension and name checks can reuse
        // the same File object.
        File file = null;
        try {
            // ---------------------------------------------
            // 入力された値からFileオブジェクトを作成
            // ---------------------------------------------
            file = new File(fileName);

            // ---------------------------------------------
            // ファイル存在チェック
            // ---------------------------------------------
            if (!file.exists()) {
                // A missing file stops here, before any path resolution is attempted.
                throw new Exception("\u5b58\u5728\u30c1\u30a7\u30c3\u30af\u30a8\u30e9\u30fc");
            }
        } catch (Exception e) {
            throw e;
        }

        // ---------------------------------------------
        // ファイル存在場所チェック
        // DataBoxにあるかどうかチェック
        // ---------------------------------------------
        // 絶対パス取得
        String absolutePath;

        try {
            // The canonical path resolves relative parts such as "." and ".." against the working
            // directory, so the containment test below compares real locations; an IOException
            // from this resolution is rethrown as a plain Exception carrying its message.
            absolutePath = file.getCanonicalPath();
            // ファイル名まで切り取る
            absolutePath = absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));
            // Only the parent directory is kept and lowercased; with dataBoxPath lowercased below,
            // the comparison ignores case, so a directory "C:\DataBox\MyPicture" matches a data
            // box path "databox\mypicture".
            absolutePath = absolutePath.toLowerCase();
        } catch (IOException io) {
            throw new Exception("\u5b58\u5728\u5834\u6240\u30c1\u30a7\u30c3\u30af\u30a8\u30e9\u30fc " + io.getMessage());
        }

        dataBoxPath = dataBoxPath.toLowerCase();

        // mypicture以下の文字列を含んでいるかチェック
        boolean isJudge = (absolutePath.indexOf(dataBoxPath) == -1);

        // The data box path only has to occur somewhere inside the directory string, not
        // necessarily at its start.
        if (isJudge) {
            throw new Exception("\u5b58\u5728\u5834\u6240\u30c1\u30a7\u30c3\u30af\u30a8\u30e9\u30fc");
        }

        // ---------------------------------------------
        // 拡張子チェック
        // ---------------------------------------------
        // 拡張子取得
        String suffix = getSuffix(file);
        // A name with no dot fails here; a name ending in a dot yields an empty suffix and fails
        // the extension test instead.
        if (suffix == null) {
            throw new Exception("\u62e1\u5f35\u5b50\u53d6\u5f97\u30a8\u30e9\u30fc");
        } else if (!suffix.equalsIgnoreCase("gif") && !suffix.equalsIgnoreCase("jpg")) {
            // Extensions compare without regard to case, so "JPG" and "Jpeg" both pass.
            if (!suffix.equalsIgnoreCase("jpeg")) {
                throw new Exception("\u62e1\u5f35\u5b50\u30c1\u30a7\u30c3\u30af\u30a8\u30e9\u30fc");
            }
        }

        // ---------------------------------------------
        // ファイル名チェック
        // ---------------------------------------------
        // ファイル名取得
        String fileNameTemp = getFileName(file);
        if (fileNameTemp == null) {
            throw new Exception("\u30d5\u30a1\u30a4\u30eb\u540d\u53d6\u5f97\u30a8\u30e9\u30fc");
        }

        // ファイル名文字数チェック
        if (fileNameTemp.length() != FILE_NAME_FIRST_STR.length() + FILE_NAME_NUMBER_LENGTH) {
            // The base name must be exactly 13 characters, 5 for the prefix plus 8 digits;
            // "Image1.gif" fails here.
            throw new Exception("\u30d5\u30a1\u30a4\u30eb\u540d\u6587\u5b57\u6570\u30a8\u30e9\u30fc");
        }

        // 先頭がImageかチェック(大文字小文字を区別しない)
        if (!fileNameTemp.substring(0, FILE_NAME_FIRST_STR.length()).equalsIgnoreCase(FILE_NAME_FIRST_STR)) {
            // The length check above guarantees enough characters for this substring, and the
            // prefix match ignores case, so "image00000001" and "IMAGE00000001" both pass.
            throw new Exception("\u30d5\u30a1\u30a4\u30eb\u540d\u306e\u30d7\u30ea\u30d5\u30a3\u30af\u30b9\u30a8\u30e9\u30fc");
        }

        // 数字が入っているかどうかチェック
        String numStr = fileNameTemp.substring(FILE_NAME_FIRST_STR.length());
        // Rejects letters and signs, so parseInt only ever sees 8 digits.
        if (!numStr.matches("[0-9]+")) {
            throw new Exception("\u30d5\u30a1\u30a4\u30eb\u540d\u306e\u6570\u5024\u6841\u30a8\u30e9\u30fc");
        }

        // Eight decimal digits range from 0 to 99999999, which fits in an int, and leading zeros
        // are dropped: "Image00000012.JPG" returns 12.
        try {
            // 数値変換時の例外処理
            return Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            throw new Exception("\u30d5\u30a1\u30a4\u30eb\u540d \u6570\u5024\u5909\u63db\u30a8\u30e9\u30fc");
        }
    }

    // /////////////////////////////////////////////////////////////
    // private constructor and method
    // /////////////////////////////////////////////////////////////

    /**
     * コンストラクタ
     * 
     */
    private DataBoxImageEntryUtil() {
    }

    /**
     * 拡張子を取得します.
     * <p>
     * ファイル名の最後の「.」より後ろの文字列を取得します。
     * <p>
     * ファイルオブジェクトがnullの場合、nullを返します。 ファイルに「.」が含まれない場合、nullを返します。
     * 
     * @param f
     *            チェック対象のファイルオブジェクト
     * @return 拡張子文字列
     */
    public static String getSuffix(File f) {
        if (f == null) {
            return null;
        }
        // getName takes only the last path element, so dots in directory names never affect the
        // split.
        String fileName = f.getName();
        // The last dot splits: "a.b.gif" gives "gif", "name." gives "", and no dot gives null.
        int i = fileName.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        return fileName.substring(i + 1);
    }

    /**
     * ファイル名を取得します.
     * <p>
     * 「拡張子」を含まない、ファイル名のみの文字列を取得します。
     * <p>
     * ファイルオブジェクトがnullの場合、nullを返します。 ファイルに「.」が含まれない場合、nullを返します。
     * 
     * @param f
     *            チェック対象のファイルオブジェクト
     * @return ファイル名文字列
     */
    public static String getFileName(File f) {
        if (f == null) {
            return null;
        }
        String fileName = f.getName();
        // "Image00000001.jpg" gives "Image00000001". No dot gives null.
        int i = fileName.lastIndexOf(".");
        if (i == -1) {
            return null;
        }
        // Splits at the same dot as getSuffix, so for any name containing a dot, base name plus
        // "." plus suffix rebuilds the full name.
        return fileName.substring(0, i);
    }

}
