/*
 * Classifies paths under the prefix returned by JAMManager.getProject() into the kinds of files
 * this toolbar manages, and also offers extension lookup, byte copying and checked renaming. Each
 * classifier follows one chain: an optional case-insensitive suffix test with checkExtension,
 * removal of the prefix by cutOffParentPath, splitting into path elements with splitPath, a check
 * on the element count and, for bin and sp files, on the middle element, then a case-insensitive
 * match of the first element against the file's base name in isFileSameAsProject. Each classifier
 * that calls cutOffParentPath reads the prefix afresh on every call.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ファイル系のユーティリティクラス
 *
 */
class ProjectExplorerFiles {
    /** 拡張子 .java */
    public static final String EXT_JAVA = ".java";
    /** 拡張子 .txt */
    public static final String EXT_TEXT = ".txt";

    /** 拡張子 .jam */
    public static final String EXT_JAM = ".jam";
    /** 拡張子 .sp */
    public static final String EXT_SP = ".sp";
    /** 拡張子 .properties */
    public static final String EXT_PROP = ".properties";
    /** 拡張子 .fc */
    public static final String EXT_FC = ".fc";
    /** 拡張子 .list */
    public static final String EXT_LIST = ".list";

    /** iAppliライブラリの一覧を示すファイル名 */
    private static final String IAPPLIB_LIST_FILE = "component.list";

    /** リネーム成功 */
    static final int RENAME_OK = 0;
    /** リネームエラー 引数エラー */
    static final int RENAME_ERR_ARG = -1;
    /** リネームエラー 対象なし */
    static final int RENAME_ERR_NOEXISTS = -2;
    /** リネームエラー すでにリネーム先と同じファイルあり */
    static final int RENAME_ERR_SAME = -3;
    /** リネームエラー その他 */
    static final int RENAME_ERR_OTHER = -4;
    /** リネームエラー ファイル名として不正 */
    static final int RENAME_FAILE_NAME = -5;

    /** 使うことのできない文字 */
    private static final char[] NA_CHARS = { '\\', '/', ':', '?', '*', '"', '>', '<', '|' };
    /** 使うことのできない文字列 ソート済み */
    private static String[] NA_STRS = { "aux", "com0", "com1", "com2", "com3", "com4", 
        "com5", "com6", "com7", "com8", "com9", "con", 
        "lpt0", "lpt1", "lpt2", "lpt3", "lpt4", "lpt5",
        "lpt6", "lpt7", "lpt8", "lpt9", "nul", "prn"
    };

    /** 編集可能(テキスト編集窓で開ける)拡張子の一覧 */
    private static final String[] EDIT_EXT = {
        EXT_JAVA, EXT_TEXT
    };

    /**
     * Fileの名前から拡張子を割り出す 拡張子は小文字で返す（ピリオドを含む）
     * 
     * @param file
     *            対象のFile
     * @return 拡張子の文字列
     */
    static String getExtension(File file) {

        // Only the last dot counts and the result is lowercased, so "Pack.Tar.JAVA" yields
        // ".java". A name without a dot yields an empty string, and a name ending in a dot yields
        // ".".
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index == -1) {
            return "";
        } else {
            return name.substring(index).toLowerCase();
        }
    }
    
    /**
     * KToolBarが持っている拡張子の一覧
     */
    private static final String[] EMU_EXT = {
        EXT_JAM, EXT_SP, EXT_PROP, EXT_FC, EXT_LIST
    };

    /**
     * 拡張子がKToolBarが使用する拡張子か調べる
     * 
     * @param extension
     *            調べたいファイルのパス
     * @return true KToolBarが使用する拡張子の場合
     */
    static boolean isKToolBarExtension(String extension) {

        // 拡張子がない
        extension = getExtension(new File(extension));
        // The argument is a full path, reduced here to its lowercased extension, so
        // "C:\work\App.JAM" becomes ".jam". Files with no extension are rejected before the table
        // scan.
        if (extension.length() == 0) {
            return false;
        }

        // 拡張子の一覧を確認
        for (int i = 0; i < EMU_EXT.length; i++) {
            // A plain equals is enough because getExtension already lowercased the value and every
            // EMU_EXT entry is lowercase.
            if (extension.equals(EMU_EXT[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 拡張子がテキスト編集窓での編集が可能か調べる それ以外の編集はできない
     * 
     * @param extension
     *            調べたいファイルのパス
     * @return true テキスト編集窓で編集可能の場合
     */
    static boolean isTextExtension(String extension) {

        // 拡張子がない
        extension = getExtension(new File(extension));
        // Same reduction as in isKToolBarExtension, but matched against EDIT_EXT, so only .java
        // and .txt qualify. For example, "Note.TXT" passes and "Note.text" does not.
        if (extension.length() == 0) {
            return false;
        }

        // 拡張子の一覧を確認
        for (int i = 0; i < EDIT_EXT.length; i++) {
            if (extension.equals(EDIT_EXT[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 指定ファイルがSDFか判別します<br>
     * このファイルかどうかの判断は拡張子では行わない
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true データファイルの場合
     */
    static boolean isSDF(String path) {

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // There is no extension test here, so any file lying directly in a first-level folder
        // whose base name equals that folder's name counts. With prefix "C:\apps",
        // "C:\apps\Game\game.dat" splits to ["Game","game.dat"] and matches, and so does
        // "Game\Game.properties".
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // 2つのパス要素になっているはず
        if (split.length != 2) {
            return false;
        }

        // ディレクトリ名と拡張子を除いたファイル名が一緒か比較します
        if (isFileSameAsProject(split[0], split[1])) {
            return true;
        }

        return false;
    }

    /**
     * 指定のFileがADFかを判断します
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true ADFファイルの場合
     */
    static boolean isADF(String path) {

        // jamかどうかを拡張子で判断
        if (!checkExtension(path, EXT_JAM)) {
            return false;
        }

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // Example: with prefix "C:\apps", the path "C:\apps\Game\bin\GAME.jam" trims to
        // "Game\bin\GAME.jam". That splits into three elements with "bin" in the middle, and base
        // name "GAME" matches "Game" case-insensitively. The "bin" comparison itself is
        // case-sensitive, so "Bin" is refused.
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // ...../bin/ADF.jam という3つのパス要素になっているはず
        if (split.length != 3) {
            return false;
        }

        // 2番目のパス要素が"bin"か調べます
        if (!split[1].equals("bin")) {
            return false;
        }

        // ディレクトリ名と拡張子を除いたファイル名が一緒か比較します
        if (isFileSameAsProject(split[0], split[2])) {
            return true;
        }

        return false;
    }

    /**
     * 指定のFileがプロパティファイル（実機用）かを判断します
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true Prop(Properties)ファイルの場合
     */
    static boolean isProp(String path) {

        // propertiesかどうかを拡張子で判断
        if (!checkExtension(path, EXT_PROP)) {
            return false;
        }

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // Same two-element shape as isSDF, so the properties file must sit directly in the
        // first-level folder and share its name, e.g. "Game\Game.properties".
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // ...../Prop.properties という2つのパス要素になっているはず
        if (split.length != 2) {
            return false;
        }

        // ディレクトリ名と拡張子を除いたファイル名が一緒か比較します
        if (isFileSameAsProject(split[0], split[1])) {
            return true;
        }

        return false;
    }

    /**
     * 指定のFileがScratchファイル（実機用）かを判断します
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true Scratchファイルの場合
     */
    static boolean isScratch(String path) {

        // spかどうかを拡張子で判断
        if (!checkExtension(path, EXT_SP)) {
            return false;
        }

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // Like isADF, but the middle folder must be exactly "sp", e.g. "Game\sp\game.sp". "SP" is
        // refused because that comparison keeps case.
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // ...../sp/Scratch.sp という3つのパス要素になっているはず
        if (split.length != 3) {
            return false;
        }

        // 2番目のパス要素が"sp"か調べます
        if (!split[1].equals("sp")) {
            return false;
        }

        // ディレクトリ名と拡張子を除いたファイル名が一緒か比較します
        if (isFileSameAsProject(split[0], split[2])) {
            return true;
        }

        return false;
    }

    /**
     * 指定のFileがFeliCaチップ（実機用）かを判断します
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true FC(FeliCaChip)ファイルの場合
     */
    static boolean isFeliCaChip(String path) {

        // fcかどうかを拡張子で判断
        if (!checkExtension(path, EXT_FC)) {
            return false;
        }

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // Two elements as in isProp, e.g. "Game\Game.fc". The suffix test lowercased both sides,
        // so "Game.FC" also qualifies.
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // ...../FeliCa.fc という2つのパス要素になっているはず
        if (split.length != 2) {
            return false;
        }

        // ディレクトリ名と拡張子を除いたファイル名が一緒か比較します
        if (isFileSameAsProject(split[0], split[1])) {
            return true;
        }

        return false;
    }

    /**
     * 指定のFileがiAppliライブラリ（実機用）かを判断します
     * 
     * @param path
     *            チェックするファイルのパス
     * @return true iAppliライブラリの一覧ファイルの場合
     */
    static boolean isIAppliLib(String path) {

        // listかどうかを拡張子で判断
        if (!checkExtension(path, EXT_LIST)) {
            return false;
        }

        // プロジェクトフォルダより親のフォルダは認めない
        // パスからプロジェクトフォルダまでの文字列を削除します
        final String trim = cutOffParentPath(path);
        // Unlike the other classifiers, the first element is not compared with the file name. Any
        // first-level folder holding a file whose lowercased name is "component.list" qualifies,
        // e.g. "Game\Component.LIST".
        if (trim == null) {
            return false;
        }

        // パスを分解して、コンポーネントごとに分けます
        final String[] split = splitPath(trim);

        // ...../component.list という2つのパス要素になっているはず
        if (split.length != 2) {
            return false;
        }

        // 2番目の要素が"IAPPLIB_LIST_FILE"か調べます
        if (split[1].toLowerCase().equals(IAPPLIB_LIST_FILE)) {
            return true;
        }

        return false;
    }

    /**
     * 指定のパスがプロジェクトのソースフォルダ（src とその下のフォルダ）かを判断します
     * 
     * @param path
     *            チェックするフォルダのパス
     * @return true ソースフォルダの場合
     */
    static boolean isSrcDir(String path) {

        // プロジェクトフォルダより親のフォルダは認めない
        final String trim = cutOffParentPath(path);
        // Only the second element is checked, so both the src folder and anything below it
        // qualify. "Game\src" and "Game\src\pkg\A.java" return true, while "Game\Src" does not
        // because equals keeps case.
        if (trim == null) {
            return false;
        }

        // ...../src/... の2番目のパス要素が"src"か調べます
        final String[] split = splitPath(trim);
        return split.length >= 2 && split[1].equals("src");
    }

    /**
     * ディレクトリ名と拡張子を除いたファイル名が同じか判断します。比較の際は小文字に変換して比較します。
     * 
     * @param dir
     *            ディレクトリ名
     * @param file
     *            ファイル名
     * @return true 同じ場合
     */
    private static boolean isFileSameAsProject(String dir, String file) {

        // 拡張子を切り落とします
        final int index = file.lastIndexOf(".");
        // Only the last extension is removed, so "Game.v2.jam" leaves "Game.v2", which does not
        // match a folder named "Game". A name without a dot is compared whole.
        if (index != -1) {
            file = file.substring(0, index);
        }

        // 小文字に変換して比較
        if (dir.toLowerCase().equals(file.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * パスから、プロジェクトフォルダより親のフォルダを切り落とします
     * 
     * @return 切り落とした結果
     */
    private static String cutOffParentPath(final String path) {
        // The byte array becomes a String in the platform default charset and is then used as a
        // plain text prefix.
        final byte[] project = JAMManager.getProject();
        String projectPath = new String(project);

        // プロジェクトフォルダのパスを含んでいるか調べる（含んでないと不正なパス）
        if (path.indexOf(projectPath) == -1) {
            // A path not containing the prefix yields null, which every caller treats as not
            // matching.
            return null;
        }

        // 完全一致
        if (path.length() <= projectPath.length()) {
            // Because the path contains the prefix, a length no greater than the prefix means the
            // path is the prefix itself, with nothing after it to classify. Otherwise the prefix
            // length plus one separator character is cut from the front, so "C:\apps" and
            // "C:\apps\Game\x" give "Game\x".
            return null;
        }

        // 先頭からプロジェクトフォルダまでの長さ + 区切り文字1文字分を切り落とす
        return path.substring(projectPath.length() + 1);

    }

    /**
     * パスをコンポーネント（ディレクトリ、ファイル名などのそれぞれ）ごとに分解します
     * 
     * @param trimPath
     *            分解したいパス
     * @return 分解したパスの配列
     */
    private static String[] splitPath(final String trimPath) {
        // Tokenizing on File.separator drops empty elements, so doubled or trailing separators do
        // not change the element count the callers test.
        StringTokenizer tokenizer = new StringTokenizer(trimPath, File.separator);
        Vector vec = new Vector();
        while (tokenizer.hasMoreTokens()) {
            vec.addElement(tokenizer.nextToken());
        }

        // The raw Vector is copied into a typed array. An empty input gives a zero-length array,
        // which fails every count check in the callers.
        return (String[]) vec.toArray(new String[0]);
    }

    /**
     * 指定したパスが指定した拡張子か確認します 小文字に変換して比較します
     * 
     * @param path
     *            チェックするパス
     * @param ext
     *            拡張子
     * @return 拡張子が一致した場合
     */
    private static boolean checkExtension(final String path, final String ext) {
        // 小文字に変換して比較
        if (path.toLowerCase().endsWith(ext.toLowerCase())) {
            // Both sides are lowercased, so "App.JAM" matches EXT_JAM. The extensions include
            // their dot, so "Appjam" does not match.
            return true;
        }
        return false;
    }

    /**
     * ファイルのコピーを行う 拡張子の変更チェックは行わない
     * 
     * @param iFile
     *            コピー元のファイル
     * @param oFile
     *            コピー先のファイル
     * @throws FileNotFoundException
     * @throws IOException
     */
    static void copyFile(File iFile, File oFile) throws FileNotFoundException, IOException {

        // Both files must already exist. A missing source or target raises FileNotFoundException
        // without a message, before any stream opens.
        if (!iFile.exists()) {
            throw new FileNotFoundException();
        }
        if (!oFile.exists()) {
            throw new FileNotFoundException();
        }

        FileInputStream in = new FileInputStream(iFile);
        try {
            // Opening the output truncates the existing target, so its old contents are replaced,
            // not appended to.
            FileOutputStream out = new FileOutputStream(oFile);
            try {
                byte buffer[] = new byte[1024];
                int len = 0;
                // Data moves in chunks of up to 1024 bytes. Only len bytes of each read are
                // written, so a final partial chunk is copied exactly.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // The nested finally blocks close the output before the input, and the input is
                // still closed if opening the output throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * ファイルの名前を変更する
     * 
     * @param file
     *            変更するファイル
     * @param name
     *            変更先の名前
     * @return 変更に成功した場合は0 失敗した場合は(RENAME_ERR_)以下の値
     */
    static int renameFile(File file, String name) {
        // The null and empty test runs before trimming; all later checks and the new path use the
        // trimmed name.
        if ((name == null) || (name.length() == 0)) {
            return RENAME_ERR_ARG;
        }

        name = name.trim();

        if (!file.exists()) {
            return RENAME_ERR_NOEXISTS;
        }

        // 大文字、小文字が違うだけの変更などのケース
        if (compareSpell(file, name)) {
            // A name that differs only in letter case from the current name returns success
            // without calling renameTo, so the file on disk keeps its old spelling.
            return 0;
        }

        final String parentPath = file.getParent();
        if (parentPath == null) {
            return RENAME_ERR_OTHER;
        }

        // The reserved-name test uses the part before the last dot. "CON.txt" gives "con" and is
        // refused, while "con.tar.gz" gives "con.tar" and passes. binarySearch relies on NA_STRS
        // staying in ascending order when entries are added.
        int index = name.lastIndexOf('.');
        // X.java などを一旦分割する
        String onlyFileName = name;
        if (index != -1) {
            onlyFileName = name.substring(0, index);
        }

        // 使用不能文字チェック
        if (Arrays.binarySearch(NA_STRS, onlyFileName.toLowerCase()) >= 0) {
            return RENAME_FAILE_NAME;
        }

        // Forbidden characters are searched in the whole name, extension included, so "a?b.java"
        // is refused.
        for (int i = 0; i < NA_CHARS.length; i++) {
            if (name.indexOf(NA_CHARS[i]) != -1) {
                return RENAME_FAILE_NAME;
            }
        }

        // 末尾が . の文字列はNG
        if (name.endsWith(".")) {
            return RENAME_FAILE_NAME;
        }

        // 名前の変更先が重複していないかチェック
        final String renamePath = parentPath + File.separator + name;
        // The target is built in the same parent folder, so this method never moves a file
        // elsewhere. Any existing entry with that name gives RENAME_ERR_SAME.
        File changeFile = new File(renamePath);
        if (changeFile.exists()) {
            return RENAME_ERR_SAME;
        }

        // renameTo reports failure only as false, which maps to RENAME_ERR_OTHER. Success returns
        // 0, the value of RENAME_OK.
        final boolean resultFlg = file.renameTo(changeFile);

        if (resultFlg) {
            // 成功
            return 0;
        } else {
            // 失敗
            return RENAME_ERR_OTHER;
        }
    }

    /**
     * ファイルの正しい名前と指定した名前が大文字小文字以外全く同じか調べる
     * 
     * @return true 一緒の場合
     */
    static boolean compareSpell(File file, String name) {

        // The whole name, extension included, is compared after lowercasing both sides.
        // "Main.java" and "MAIN.JAVA" match, and an identical name matches as well.
        String onlyName = file.getName();
        onlyName = onlyName.toLowerCase();

        name = name.toLowerCase();

        boolean hitFlg = true;
        if (!onlyName.equals(name)) {
            hitFlg = false;
        }

        return hitFlg;
    }
}
